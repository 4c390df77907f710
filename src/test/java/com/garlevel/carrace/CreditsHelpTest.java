package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: menu rows 4 and 5 show Credits and Help; a drag scrolls text taller than its box, clamped; "Menu" returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditsHelpTest {

	@Test
	public void creditsAndHelpScrollAndReturn() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		for (int row = 4; row <= 5; row++) {
			host.tap(Constant.WIDTH / 2, host.menuRowY(row));
			host.frames(1);
			// Row 4 gives state 4, row 5 state 3.
			assertEquals(row == 4 ? 4 : 3, host.game().getGameState());
			Bitmap top = Probe.shot(host);
			swipe(host, 1, true);
			Bitmap end = Probe.shot(host);
			// Only row 4's text is taller than its box, so only it scrolls; row 5's picture stays
			// the same.
			assertEquals(row == 5, top.sameAs(end));
			// The top arrow of scrolled text is drawn over the box, not in the screen's corner.
			int x = Constant.IMG_PAUSE.getWidth() / 2, y = Constant.IMG_PAUSE.getHeight() / 2;
			assertEquals(top.getPixel(x, y), end.getPixel(x, y));
			// A second drag changes nothing, since the scroll is clamped at the end.
			swipe(host, 1, true);
			assertTrue(end.sameAs(Probe.shot(host)));
			// Two drags back return to the top, which is clamped too.
			swipe(host, 2, false);
			assertTrue(top.sameAs(Probe.shot(host)));
			// The bottom-right corner is "Menu", back to state 1; ten frames pass before the next
			// row is tapped.
			host.tap(Constant.WIDTH - 2, Constant.HEIGHT - 2);
			assertEquals(1, host.game().getGameState());
			host.frames(10);
		}
	}

	/** Drags inside the text box, from its bottom to its top (up) or back, count times. */
	private static void swipe(GameHost host, int count, boolean up) {
		// Five pixels inside each end of the box, so both ends of the drag land in it.
		int top = Constant.MAIN_MENU_START_Y + Credits.MENU_PADDING_Y + 5;
		int bottom = Constant.HEIGHT - host.game().menuscreen.getSoftKeyHeight() - 5;
		for (int i = 0; i < count; i++) {
			// Down at one end, one move to the other, and up there make one drag.
			host.touch(MotionEvent.ACTION_DOWN, Constant.WIDTH / 4, up ? bottom : top);
			host.touch(MotionEvent.ACTION_MOVE, Constant.WIDTH / 4, up ? top : bottom);
			host.touch(MotionEvent.ACTION_UP, Constant.WIDTH / 4, up ? top : bottom);
		}
	}
}
