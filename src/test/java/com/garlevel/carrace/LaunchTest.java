package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 1: the launcher schedules the ad alarms, stores its flag, starts the game and finishes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherSchedulesAlarmsAndStartsTheGame() throws Exception {
		// Read before the launcher starts; the alarm times below are measured from this value.
		long now = SystemClock.elapsedRealtime();
		GameHost host = new GameHost();
		AlarmManager alarms = (AlarmManager) host.launcher.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// The order of the scheduled list is not relied on. The one-shot alarm is the one with
		// interval 0.
		ScheduledAlarm once = scheduled.get(0).interval == 0 ? scheduled.get(0) : scheduled.get(1);
		ScheduledAlarm repeating = once == scheduled.get(0) ? scheduled.get(1) : scheduled.get(0);
		assertEquals(AlarmManager.ELAPSED_REALTIME, once.type);
		assertEquals(now + 10000, once.triggerAtTime);
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, repeating.type);
		assertEquals(now + 20000, repeating.triggerAtTime);
		// 12 hours: 12 × 60 × 60 × 1000 = 43,200,000 ms.
		assertEquals(12 * 60 * 60 * 1000, repeating.interval);
		// The default is true, so false here shows the launcher wrote the flag.
		assertFalse(host.launcher.getSharedPreferences("firstTime", Context.MODE_PRIVATE).getBoolean("showDialog", true));
		assertTrue(host.launcher.isFinishing());
		assertTrue(host.controller.get() instanceof CarRaceMidlet);
	}
}
