package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.garlevel.util.GlobalStorage;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;
import com.garlevel.util.levels.ChallengesMenu;
import com.garlevel.util.levels.LevelGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 8: the challenge grid pages with its arrows, ignores locked levels, loads and plays an unlocked
 * one. The back arrow is drawn where it is tapped, and a tap low in a cell picks that cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengesTest {

	@Test
	public void gridPagesAndPlaysAnUnlockedLevel() throws Exception {
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
		// Stored before the host starts, so level 11 is unlocked and level 12 is not.
		Util.updateRecord("challange", "11".getBytes());
		GameHost host = new GameHost();
		host.toMenu();
		// Row 1 of the main menu opens the challenge grid, state 9.
		host.tap(Constant.WIDTH / 2, host.menuRowY(1));
		host.frames(1);
		assertEquals(9, host.game().getGameState());
		int w = Constant.IMG_LEVEL_UNLOCKED.getWidth();
		// The side margin of a row of three cells with padding between them; e.g. width 480, cell
		// 100 and padding 20 give (480 - 300 - 40) / 2 = 70.
		int margin = (Constant.WIDTH - 3 * w - 2 * ChallengesMenu.MENU_PADDING_X) / 2;
		// The arrows sit halfway down the area between MAIN_MENU_START_Y and the soft keys.
		int arrowY = Constant.MAIN_MENU_START_Y + (Constant.HEIGHT - Constant.MAIN_MENU_START_Y
				- host.game().getChallengesMenu().getSoftKeyHeight() + ChallengesMenu.MENU_PADDING_Y + 15) / 2;
		// Two pixels above the bottom of a first-row cell, so that taps land low in the cell.
		int rowY = Constant.MAIN_MENU_START_Y + Constant.GFONT.getFontHeight() + ChallengesMenu.MENU_PADDING_Y - 15 + Constant.IMG_LEVEL_UNLOCKED.getHeight() - 2;
		// A point of the back arrow in the left margin; its pixel changes once there is a page to
		// go back to.
		int backX = (margin + Constant.IMG_CHALLENGE_ARROW.getWidth()) / 2 - 1;
		int before = Probe.shot(host).getPixel(backX, arrowY);
		// Pages 2 and 3, back to 2: its third cell is level 12 (locked), its second level 11.
		host.tap(Constant.WIDTH - margin / 2, arrowY);
		assertNotEquals(before, Probe.shot(host).getPixel(backX, arrowY));
		host.tap(Constant.WIDTH - margin / 2, arrowY);
		host.tap(margin / 2, arrowY);
		// One cell and padding right of centre is the third cell, level 12, which is locked, so
		// the state stays 9.
		host.tap(Constant.WIDTH / 2 + w + ChallengesMenu.MENU_PADDING_X, rowY);
		assertEquals(9, host.game().getGameState());
		// The middle cell, level 11, starts loading (14), and the level text follows (10).
		host.tap(Constant.WIDTH / 2, rowY);
		assertEquals(14, host.game().getGameState());
		host.framesUntil(10, 5);
		assertEquals(10, host.game().getGameState());
		LevelGenerator level = host.game().carEngine.getLevelGenerator();
		assertEquals("Level 11\nCollect 400 in cash.\nCollect 75 coins.", level.getLevelText());
		// A bottom-right tap leaves the level text for play (2).
		host.tap(Constant.WIDTH - 5, Constant.HEIGHT - 5);
		assertEquals(2, host.game().getGameState());
		assertTrue(level.isInLevelMode);
		Bitmap icon = new ImageLoadInfo("money_icon", (byte) 3).getImage();
		// Screen pixel (14, 14) matches icon pixel (12, 12), so the money icon is drawn 2 pixels
		// in from the corner.
		assertEquals(icon.getPixel(12, 12), Probe.shot(host).getPixel(14, 14));
	}
}
