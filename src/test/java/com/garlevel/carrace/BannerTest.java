package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the banner sits at the top of the game's layout, hidden in play and shown in the pause menu and on game over. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	@Test
	public void bannerHidesInPlayAndShowsInMenusAndGameOver() throws Exception {
		GameHost host = new GameHost();
		ViewGroup layout = (ViewGroup) ((ViewGroup) host.controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// The banner is taken to be the layout's last child; a top of 0 puts it at the top of the
		// layout.
		View banner = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(0, banner.getTop());
		host.toMenu();
		Probe.seedTraffic(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.play();
		host.frames(2);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// A tap near the bottom-right corner opens the pause menu, state 11 after 12 frames.
		host.tap(Constant.WIDTH - 10, Constant.HEIGHT - 10);
		host.frames(12);
		assertEquals(11, host.game().getGameState());
		assertEquals(View.VISIBLE, banner.getVisibility());
		int charHeight = Constant.GFONT.getCharHeight('A');
		// Aims at the top of a block eight character heights tall, centred in the middle half of
		// the screen; this tap takes the game back to play.
		host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 4 + (Constant.HEIGHT / 2 - 8 * charHeight) / 2);
		host.frames(2);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// Game over, state 6, shows the banner again.
		Probe.crash(host, 6);
		host.frames(2);
		assertEquals(6, host.game().getGameState());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
