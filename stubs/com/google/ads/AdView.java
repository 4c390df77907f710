package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad SDK's banner view (an ad service: no ad is fetched). It takes the banner's
 * size and shows a plain grey strip where the ad would be.
 */
public class AdView extends RelativeLayout {

	private AdRequest request;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		// Pixels here; the real SDK's sizes are in dp.
		setMinimumWidth(adSize.width);
		setMinimumHeight(adSize.height);
		setBackgroundColor(Color.GRAY);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void stopLoading() {
		request = null;
	}
}
