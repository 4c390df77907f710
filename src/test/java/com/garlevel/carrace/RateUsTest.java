package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: a tap on the main menu's rate-us image opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

	@Test
	public void rateUsOpensTheStorePage() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		// The centre of the rate-us image, which sits at x 0 and y 50.
		host.tap(Constant.IMG_RATEUS.getWidth() / 2, 50 + Constant.IMG_RATEUS.getHeight() / 2);
		// Takes the intent the tap started off the activity's queue.
		Intent intent = shadowOf(host.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.garlevel.carrace", intent.getDataString());
	}
}
