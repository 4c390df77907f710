/*
 * Pause menu for challenge levels, with the same layout and settings sync as InGameMenu. It adds a
 * restart row: itemClicked maps index 3 back into challenge state and 4 to the main menu. elements
 * therefore needs five rows in that order for keys and taps to reach both.
 */
package com.garlevel.carrace;

import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundServer;

public class InGameMenuLevel extends InGameMenu {

	public InGameMenuLevel(GFont gfont, String[][] elements, Object leftSoftKey, Object rightSoftKey) {
		super(gfont, elements, leftSoftKey, rightSoftKey);
	}
	@Override
	public void setSoundIndex(boolean isSoundOn) {
		if (isSoundOn) {
			indexes[Constant.INGAME_MENU_SOUND] = 0;
		} else {
			indexes[Constant.INGAME_MENU_SOUND] = 1;
		}
	}
	@Override
	public void setControlIndex(boolean isUsingTouchControl) {
		// Writes the incoming flag to standard output on every call.
		System.out.println("value==   "+isUsingTouchControl);
		if (isUsingTouchControl) {
			indexes[Constant.INGAME_MENU_CONTROL] = 0;
		} else {
			indexes[Constant.INGAME_MENU_CONTROL] = 1;
		}
	}
	
	@Override
	public void itemClicked(int index) {
		switch (index) {
		case Constant.INGAME_MENU_RESUME: {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_PLAY);
			break;
		}
		case Constant.INGAME_MENU_SOUND: {
			SoundServer.getInstance().soundSwitchToggle();
			break;
		}
		case Constant.INGAME_MENU_CONTROL: {
			CarRaceCanvas.getInstance().controlSwitchToggle();
			break;
		}
		// Switches straight to challenge state. Unlike GameOverLevel's right key, this does not
		// reset the engine here.
		case 3: {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE);
			break;
		}
		case 4: {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
			break;
		}

		default:
			break;
		}

	}
	
}
