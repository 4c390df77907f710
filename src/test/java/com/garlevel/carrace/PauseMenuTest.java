package com.garlevel.carrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Job 10: the pause button or the app leaving the screen opens the pause menu; Resume plays on, Menu
 * goes home. While paused the wake lock and the tilt listener are let go, and taken again on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {

	@Test
	public void pauseMenuResumesOrGoesHome() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		host.play();
		// The centre of the pause button, 2 px in from the right edge at the bottom.
		host.tap(Constant.WIDTH - 2 - Constant.IMG_PAUSE.getWidth() / 2, Constant.HEIGHT - Constant.IMG_PAUSE.getHeight() / 2);
		assertEquals(11, host.game().getGameState());
		InGameMenu menu = host.game().getInGameMenu();
		// Each row shows the label at its current index in that row's options.
		String[] labels = new String[menu.elements.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = menu.elements[i][menu.indexes[i]];
		}
		assertArrayEquals(new String[] { "Resume", "Sound: On", "Control: Motion", "Menu" }, labels);
		int distance = CarRaceEngine.distance;
		// FILL_STEP frames in the pause menu must not add distance.
		host.frames(HandleMenu.FILL_STEP);
		assertEquals(distance, CarRaceEngine.distance);
		host.tap(Constant.WIDTH / 2, rowY(Constant.INGAME_MENU_RESUME));
		assertEquals(2, host.game().getGameState());
		host.frames(10);
		assertTrue(CarRaceEngine.distance > distance);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		SensorEventListener activity = (SensorEventListener) host.controller.get();
		ShadowSensorManager sensors = shadowOf((SensorManager) host.controller.get().getSystemService(Context.SENSOR_SERVICE));
		// The app leaving the screen pauses the game, releases the wake lock and drops the tilt
		// listener.
		host.controller.pause();
		assertEquals(11, host.game().getGameState());
		assertFalse(lock.isHeld());
		assertFalse(sensors.hasListener(activity));
		host.controller.resume();
		assertTrue(lock.isHeld());
		assertTrue(sensors.hasListener(activity));
		// Lets the menu slide in before the row is tapped.
		host.frames(HandleMenu.FILL_STEP);
		host.tap(Constant.WIDTH / 2, rowY(Constant.INGAME_MENU_MAIN_MENU));
		// Menu goes home through state 13, then 1 after one frame.
		assertEquals(13, host.game().getGameState());
		host.frames(1);
		assertEquals(1, host.game().getGameState());
	}

	/** The y of a pause menu row, laid out as InGameMenu lays it out. */
	private static int rowY(int row) {
		int ch = Constant.GFONT.getCharHeight('A'), h = Constant.HEIGHT;
		// Rows are 2·ch apart, centred in the middle half that starts at h/4, with ch/3 inside the
		// row. For h 640, ch 10 and 4 rows: 160 + 120 + 20·row + 3.
		return (h >> 2) + ((h >> 1) - 2 * ch * Constant.INGAME_MENU_STR.length) / 2 + 2 * ch * row + ch / 3;
	}
}
