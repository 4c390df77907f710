package com.garlevel.util.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.Constant;
import com.garlevel.carrace.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rule of job 9: only a win of the newest level unlocks the next; the record "challange" is read
 * back. Rule of job 8: on a screen taller than the 640 master, the grid looks the same each load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class UnlockRulesTest {

	@Test
	public void onlyTheNewestLevelUnlocksAndItsRecordIsReadBack() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		CarRaceCanvas game = CarRaceCanvas.getInstance();
		// Play starts with one level unlocked.
		assertEquals(1, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		// Wins of levels 0 and 1 unlock up to 3. Winning 0 again, no longer the newest, leaves it
		// at 3.
		for (int level : new int[] { 0, 1, 0 }) {
			game.carEngine.getLevelGenerator().setCurrentLevel(level);
			game.setGameState(8);
		}
		assertEquals(3, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		// The static is set back to 1, so the next assert shows the screen loads 3 from the stored
		// record.
		ChallengesMenu.MAX_UNLOCKED_LEVELS = 1;
		game.getChallengesMenu().loadchallagesScreen();
		assertEquals(3, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		Bitmap once = shot(game.getChallengesMenu());
		// Loading twice must paint the same grid on this 800 dp high screen.
		game.getChallengesMenu().loadchallagesScreen();
		assertTrue(once.sameAs(shot(game.getChallengesMenu())));
	}

	private static Bitmap shot(ChallengesMenu menu) {
		Bitmap screen = Bitmap.createBitmap(Constant.WIDTH, Constant.HEIGHT, Bitmap.Config.ARGB_8888);
		menu.paintUi(new Canvas(screen), new Paint());
		return screen;
	}
}
