package com.airpush.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push and smart-wall ad SDK (an ad service: nothing is fetched or shown). Each
 * start is only logged under the tag "Airpush".
 */
public class Airpush {

	private static final String TAG = "Airpush";

	public Airpush(Context context) {
	}

	public void startSmartWallAd() {
		Log.i(TAG, "smart wall ad");
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "push notification");
	}

	public void startIconAd() {
		Log.i(TAG, "icon ad");
	}
}
