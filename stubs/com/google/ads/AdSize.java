package com.google.ads;

/**
 * Stand-in for the ad SDK's banner size (an ad service: no ad is fetched). Sizes are in pixels.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
