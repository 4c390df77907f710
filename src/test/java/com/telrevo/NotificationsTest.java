package com.telrevo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 18 and 19: the ad service starts the ads of its type (all three without an intent); DemoApp opens empty. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private static List<String> start(Intent intent) {
		// The log is cleared first, so each call sees only the ads it started.
		ShadowLog.clear();
		// onStartCommand is called directly with flags 0 and start id 1; a null intent is passed
		// on as is.
		Robolectric.buildService(NotificationServices.class).create().get().onStartCommand(intent, 0, 1);
		List<String> ads = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Airpush")) {
			ads.add(item.msg);
		}
		return ads;
	}

	@Test
	public void eachTypeStartsItsAds() {
		assertEquals(asList("smart wall ad"), start(new Intent().putExtra("type", 1)));
		assertEquals(asList("push notification", "icon ad"), start(new Intent().putExtra("type", 2)));
		// No intent starts all three ads, in this order.
		assertEquals(asList("smart wall ad", "push notification", "icon ad"), start(null));
	}

	@Test
	public void demoAppOpensWithNoContent() {
		Activity demo = Robolectric.buildActivity(DemoApp.class).setup().get();
		// The content view has no children.
		assertEquals(0, ((ViewGroup) demo.findViewById(android.R.id.content)).getChildCount());
	}
}
