package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.garlevel.helper.SoundServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/** Job 11: menu row 2 and the pause menu's Sound row turn sound off and on; all three menus show it. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void soundRowsSwitchSoundAndTheLabels() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		ShadowSoundPool pool = shadowOf(Probe.soundPool());
		// Menu row 2 turns sound off; all three menus then show label 1.
		host.tap(Constant.WIDTH / 2, host.menuRowY(2));
		assertTrue(SoundServer.getInstance().isSoundOff());
		assertLabels(host.game(), 1);
		// Cleared so the engine-loop checks cover only this race.
		pool.clearPlayed();
		host.play();
		host.frames(3);
		assertFalse(pool.wasResourcePlayed(R.raw.enginesteadyloop));
		// 20 px in from the bottom-right corner lands on the pause button.
		host.tap(Constant.WIDTH - 20, Constant.HEIGHT - 20);
		host.frames(10);
		assertEquals(11, host.game().getGameState());
		// Row 1 turns sound back on; row 0 resumes, and only then does the engine loop play.
		host.tap(Constant.WIDTH / 2, pauseRowY(1));
		assertFalse(SoundServer.getInstance().isSoundOff());
		assertLabels(host.game(), 0);
		host.tap(Constant.WIDTH / 2, pauseRowY(0));
		assertEquals(2, host.game().getGameState());
		assertTrue(pool.wasResourcePlayed(R.raw.enginesteadyloop));
	}

	private static void assertLabels(CarRaceCanvas game, int label) {
		assertEquals(label, game.menuscreen.indexes[2]);
		assertEquals(label, game.getInGameMenu().indexes[1]);
		assertEquals(label, game.getInGameMenuLevel().indexes[1]);
	}

	/** The y of a row of the four-row pause menu, as InGameMenu lays it out. */
	static int pauseRowY(int row) {
		int step = Constant.GFONT.getCharHeight('A') * 2;
		// The upper half, rounded up: for height 641 this gives 321, where HEIGHT >> 1 gives 320.
		int half = Constant.HEIGHT - (Constant.HEIGHT >> 1);
		return half - (Constant.HEIGHT >> 2) + (half - step * Constant.INGAME_MENU_STR.length) / 2 + step * row;
	}
}
