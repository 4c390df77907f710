package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: holding a screen half steers in touch control, a tilt in motion control, and the road side scratches and slows the car. */
@RunWith(RobolectricTestRunner.class)
public class SteeringTest {

	@Test
	public void touchAndTiltSteerAndTheRoadSideScratches() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		// The control row switches to touch control.
		host.tap(Constant.WIDTH / 2, host.menuRowY(Constant.MENU_CONTROL));
		assertTrue(host.game().isTouchControl);
		Probe.seedTraffic(1);
		host.play();
		int y = Constant.HEIGHT / 2, x = CarRaceEngine.getCurrentCarX();
		// Holding the left quarter steers left; moving to the right quarter without lifting steers
		// right.
		host.touch(MotionEvent.ACTION_DOWN, Constant.WIDTH / 4, y);
		host.frames(3);
		assertTrue(CarRaceEngine.getCurrentCarX() < x);
		x = CarRaceEngine.getCurrentCarX();
		host.touch(MotionEvent.ACTION_MOVE, Constant.WIDTH * 3 / 4, y);
		host.frames(3);
		assertTrue(CarRaceEngine.getCurrentCarX() > x);
		int speed = CarRaceEngine.gameSpeed;
		// Held right, the car reaches the road side. Up to 30 frames are allowed for the scratch,
		// which slows speed by one and leaves one scratch.
		for (int i = 0; i < 30 && CarRaceEngine.gameSpeed == speed; i++) {
			host.frames(1);
		}
		host.touch(MotionEvent.ACTION_UP, Constant.WIDTH * 3 / 4, y);
		assertEquals(speed + 1, CarRaceEngine.gameSpeed);
		Field scratches = CarRaceEngine.class.getDeclaredField("scratches");
		scratches.setAccessible(true);
		assertEquals(1, ((Vector<?>) scratches.get(host.game().carEngine)).size());
		host.tap(Constant.WIDTH - 2 - Constant.IMG_PAUSE.getWidth() / 2, Constant.HEIGHT - Constant.IMG_PAUSE.getHeight() / 2);
		host.frames(HandleMenu.FILL_STEP);
		// The control row turns motion back on. Resume then brings back the help, tapped away
		// below.
		host.tap(Constant.WIDTH / 2, pauseRowY(Constant.INGAME_MENU_CONTROL));
		host.tap(Constant.WIDTH / 2, pauseRowY(Constant.INGAME_MENU_RESUME));
		host.frames(1);
		host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
		host.frames(3);
		assertEquals(2, host.game().getGameState());
		x = CarRaceEngine.getCurrentCarX();
		// A tilt of 5 moves the car to smaller x.
		host.tilt(5);
		host.frames(3);
		assertTrue(CarRaceEngine.getCurrentCarX() < x);
	}

	/** The y of a pause menu row, laid out as InGameMenu lays it out. */
	private static int pauseRowY(int row) {
		int ch = Constant.GFONT.getCharHeight('A'), h = Constant.HEIGHT;
		return (h >> 2) + ((h >> 1) - 2 * ch * Constant.INGAME_MENU_STR.length) / 2 + 2 * ch * row + ch / 3;
	}
}
