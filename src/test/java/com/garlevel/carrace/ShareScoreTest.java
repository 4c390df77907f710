package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.garlevel.util.Util;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the score-post image on game over posts the best score with a network, else asks to check it. */
@RunWith(RobolectricTestRunner.class)
public class ShareScoreTest {

	@Test
	public void scorePostNeedsANetworkAndPostsTheBestScore() throws Exception {
		// Both seeds make the race end in state 6 within the 300 frames below.
		Util.random.setSeed(1);
		Probe.seedTraffic(1);
		GameHost host = new GameHost();
		host.toMenu();
		host.play();
		host.framesUntil(6, 300);
		assertEquals(6, host.game().getGameState());
		host.frames(10);
		ConnectivityManager net = (ConnectivityManager) host.controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		network(net, NetworkInfo.State.DISCONNECTED);
		int charH = Constant.GFONT.getCharHeight('A');
		int imageH = Constant.IMG_SCORE_POST.getHeight();
		// Two stacks of five text rows plus the image are centred, and the tap goes to the image's
		// centre under five rows of 1.5 char heights. For height 640, charH 10, imageH 40: boxY =
		// 230 + 40 = 270, y = 270 + 10 + 75 + 20 = 375.
		int boxY = ((Constant.HEIGHT - 2 * (charH * 5 + imageH)) >> 1) + imageH;
		int y = boxY + charH + 5 * (charH + (charH >> 1)) + imageH / 2;
		host.tap(Constant.WIDTH / 2, y);
		assertEquals("Please Check your connection", ShadowToast.getTextOfLatestToast());
		// Without a network nothing is posted.
		assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
		network(net, NetworkInfo.State.CONNECTED);
		host.tap(Constant.WIDTH / 2, y);
		assertEquals("Score is uploaded ", ShadowToast.getTextOfLatestToast());
		List<LogItem> posts = ShadowLog.getLogsForTag("Facebook");
		assertEquals(1, posts.size());
		assertTrue(CarRaceEngine.highscore > 0);
		String msg = posts.get(0).msg;
		assertTrue(msg, msg.startsWith("POST me/feed  ") && msg.endsWith(", My highscore is " + CarRaceEngine.highscore));
	}

	private static void network(ConnectivityManager net, NetworkInfo.State state) {
		DetailedState detail = state == NetworkInfo.State.CONNECTED ? DetailedState.CONNECTED : DetailedState.DISCONNECTED;
		// Types 0 and 1, mobile and Wi-Fi, are both set, so either one the game checks matches.
		for (int type = 0; type <= 1; type++) {
			shadowOf(net).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, true, state));
		}
	}
}
