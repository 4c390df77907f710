package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;
import com.garlevel.util.levels.ChallengesMenu;
import com.garlevel.util.levels.LevelGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: a crash loses the level (7, Retry), its goal met wins it (8) and unlocks the next (Next), Home. */
@RunWith(RobolectricTestRunner.class)
public class LevelResultTest {

	@Test
	public void levelIsLostOnACrashAndWonOnItsGoal() throws Exception {
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
		// The stored record "3" unlocks levels up to 3 before the game reads it.
		Util.updateRecord("challange", "3".getBytes());
		GameHost host = new GameHost();
		host.toMenu();
		host.tap(Constant.WIDTH / 2, host.menuRowY(1));
		host.frames(1);
		// The cell this tap hits must hold level 3, as the check below requires.
		host.tap(Constant.WIDTH / 2 + Constant.IMG_LEVEL_UNLOCKED.getWidth() + ChallengesMenu.MENU_PADDING_X,
				Constant.MAIN_MENU_START_Y + Constant.GFONT.getFontHeight() + ChallengesMenu.MENU_PADDING_Y - 15 + Constant.IMG_LEVEL_UNLOCKED.getHeight() / 2);
		host.framesUntil(10, 5);
		LevelGenerator level = host.game().carEngine.getLevelGenerator();
		assertTrue(level.getLevelText().startsWith("Level 3\n"));
		rightSoftKey(host, 2);
		Probe.crash(host, 7);
		// On the lost screen, state 7, the right soft key retries the same level in state 10.
		rightSoftKey(host, 10);
		assertTrue(level.getLevelText().startsWith("Level 3\n"));
		rightSoftKey(host, 2);
		// Steered onto the left divider, the lane where the generator drops the money.
		for (int i = 0; i < 10 && CarRaceEngine.getCurrentCarX() > 130; i++) {
			host.tilt(6);
			host.frames(1);
		}
		host.tilt(0);
		// Two money pickups in the car's lane meet level 3's goal, which wins it (state 8).
		host.game().carEngine.insertObject(new InsertedObject(Constant.OBJECT_TYPE_MONEY, Constant.LANE_DIVIDER_LEFT));
		host.game().carEngine.insertObject(new InsertedObject(Constant.OBJECT_TYPE_MONEY, Constant.LANE_DIVIDER_LEFT));
		Probe.run(host, 8);
		assertEquals(4, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		// Winning raises the unlock count and writes it to the record.
		assertEquals("4", new String(Util.getRmsData("challange")));
		rightSoftKey(host, 10);
		assertTrue(level.getLevelText().startsWith("Level 4\n"));
		rightSoftKey(host, 2);
		Probe.crash(host, 7);
		// The left soft key on the lost screen goes home: state 13 now, then 1 after one frame.
		host.tap(5, Constant.HEIGHT - 5);
		assertEquals(13, host.game().getGameState());
		host.frames(1);
		assertEquals(1, host.game().getGameState());
	}

	/**
	 * Taps the bottom-right soft key and checks the state it leads to.
	 */
	private static void rightSoftKey(GameHost host, int state) {
		host.tap(Constant.WIDTH - 5, Constant.HEIGHT - 5);
		assertEquals(state, host.game().getGameState());
	}
}
