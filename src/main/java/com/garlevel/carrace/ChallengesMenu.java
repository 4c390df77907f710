/*
 * Handles input on the challenge menu. Item 0, reached by a tap or by the right soft key, resets
 * the race engine and sends the canvas to the in-game loading state; other items are ignored.
 */
package com.garlevel.carrace;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;

public class ChallengesMenu extends HandleMenu implements CustomEventListener {

	public ChallengesMenu(GFont font, String[][] menuOptions, Object lskCustom, Object rskCustom) {
		super(font, menuOptions, lskCustom, rskCustom);
	}

	@Override
	public void listenMenu(int selectedItem) {
		switch (selectedItem) {
		case 0:
			CarRaceCanvas.getInstance().carEngine.reset();
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);	
			break;
		}
	}

	@Override
	public void listenSoftKeys(int selectedKey) {
		switch (selectedKey) {
		case Constant.RSK_VALUE:

			// Passes the inherited direction value as the chosen item, so the key acts only when
			// it is 0.
			listenMenu(direction);
			break;
		}
	}

	@Override
	public void itemClicked(int position) {
		switch (position) {
		case 0:
			CarRaceCanvas.getInstance().carEngine.reset();
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);	
			break;
		}
		
	}
}
