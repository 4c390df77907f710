package com.garlevel.carrace;

import com.garlevel.util.GameActivity;

/**
 * The game's activity, started by MyAdViews through the manifest's "start" meta-data.
 */
public class CarRaceMidlet extends GameActivity {

	/**
	 * Throws ClassCastException if the current GameActivity is not a CarRaceMidlet.
	 */
	public static CarRaceMidlet getInstance() {
		return (CarRaceMidlet) GameActivity.getInstance();
	}

	public void destroyApp(boolean unconditional) {
		destory();
	}
}
