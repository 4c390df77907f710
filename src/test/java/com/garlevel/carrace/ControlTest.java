package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: menu row 3 and the pause menu's Control row switch motion/touch; all menus show it, steering follows. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	@Test
	public void controlRowsSwitchSteeringAndTheLabels() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		assertLabels(host.game(), 0);
		// Row 3 switches to touch, and the label index becomes 1 in all three menus.
		host.tap(Constant.WIDTH / 2, host.menuRowY(3));
		assertTrue(host.game().isTouchControl);
		assertLabels(host.game(), 1);
		host.play();
		int x = CarRaceEngine.getCurrentCarX();
		// Under touch control a tilt must leave the car where it is.
		host.tilt(-9);
		host.frames(5);
		assertEquals(x, CarRaceEngine.getCurrentCarX());
		// A bottom-right tap opens the pause menu, shown after the frames below.
		host.tap(Constant.WIDTH - 20, Constant.HEIGHT - 20);
		host.frames(10);
		// Pause row 2 switches back to motion; row 0 then resumes, and the help tap returns to
		// play.
		host.tap(Constant.WIDTH / 2, SoundTest.pauseRowY(2));
		assertFalse(host.game().isTouchControl);
		assertLabels(host.game(), 0);
		host.tap(Constant.WIDTH / 2, SoundTest.pauseRowY(0));
		host.frames(1);
		host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
		host.frames(5);
		// Under motion control the car has now moved away from x.
		assertNotEquals(x, CarRaceEngine.getCurrentCarX());
	}

	private static void assertLabels(CarRaceCanvas game, int label) {
		// Index 3 in the main menu and 2 in both pause menus: the Control row of each.
		assertEquals(label, game.menuscreen.indexes[3]);
		assertEquals(label, game.getInGameMenu().indexes[2]);
		assertEquals(label, game.getInGameMenuLevel().indexes[2]);
	}
}
