package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: menu "Play" loads the endless race, whose first-time help waits for a tap and whose speed rises every 5 s. */
@RunWith(RobolectricTestRunner.class)
public class EndlessRaceTest {

	@Test
	public void playLoadsTheRaceThatSpeedsUp() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		host.tap(Constant.WIDTH / 2, host.menuRowY(Constant.MENU_PLAY));
		// A tap on Play enters state 14 first; the race, state 2, follows within 10 frames.
		assertEquals(14, host.game().getGameState());
		host.framesUntil(2, 10);
		assertEquals(2, host.game().getGameState());
		host.frames(3);
		assertTrue(CarRaceEngine.isHelpDisplay);
		// While the first-time help shows, the race holds, so distance stays 0 until the tap
		// below.
		assertEquals(0, CarRaceEngine.distance);
		host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
		assertFalse(CarRaceEngine.isHelpDisplay);
		host.frames(20);
		assertTrue(CarRaceEngine.distance > 0);
		assertFalse(host.game().carEngine.getInsertedObjects().isEmpty());
		int speed = CarRaceEngine.gameSpeed;
		// A smaller gameSpeed is faster, and it drops by one every 5 s. After 4800 ms more the
		// next step is still 200 ms away, and at 10 s it drops again.
		idle(host, 5000);
		assertEquals(speed - 1, CarRaceEngine.gameSpeed);
		idle(host, 4800);
		assertEquals(speed - 1, CarRaceEngine.gameSpeed);
		idle(host, 200);
		assertEquals(speed - 2, CarRaceEngine.gameSpeed);
		assertEquals(2, host.game().getGameState());
	}

	/** The clock moved, then one frame. */
	private static void idle(GameHost host, long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		host.frames(1);
	}
}
