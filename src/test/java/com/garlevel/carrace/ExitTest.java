package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.PowerManager;


import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowPowerManager;

/** Job 14: menu row 6 releases the sounds and the wake lock, finishes and ends the process. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void exitRowReleasesAndEndsTheProcess() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		SecurityManager before = System.getSecurityManager();
		// NoExit turns the process's end into an exception, so the test carries on. The finally
		// puts the old manager back for the rest of the run.
		System.setSecurityManager(new NoExit());
		try {
			host.tap(Constant.WIDTH / 2, host.menuRowY(6));
			fail("the process did not end");
		} catch (SecurityException e) {
			// The message carries the exit status, so this checks for status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertFalse(lock.isHeld());
		assertTrue(host.controller.get().isFinishing());
		// The pool is released and its field left null.
		assertNull(Probe.soundPool());
	}

	/** Turns the process's end into an exception; left as it is, so Robolectric doesn't hook it. */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}
}
