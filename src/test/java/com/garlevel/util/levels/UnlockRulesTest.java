package com.garlevel.util.levels;

import static org.junit.Assert.assertEquals;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rule of job 9: only a win of the newest level unlocks the next; the record "challange" is read back. */
@RunWith(RobolectricTestRunner.class)
public class UnlockRulesTest {

	@Test
	public void onlyTheNewestLevelUnlocksAndItsRecordIsReadBack() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		CarRaceCanvas game = CarRaceCanvas.getInstance();
		assertEquals(1, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		for (int level : new int[] { 0, 1, 0 }) {
			game.carEngine.getLevelGenerator().setCurrentLevel(level);
			game.setGameState(8);
		}
		assertEquals(3, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		ChallengesMenu.MAX_UNLOCKED_LEVELS = 1;
		game.getChallengesMenu().loadchallagesScreen();
		assertEquals(3, ChallengesMenu.MAX_UNLOCKED_LEVELS);
	}
}
