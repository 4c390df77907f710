/*
 * Turns main-menu choices into game actions: it registers itself as its own HandleMenu listener,
 * and both the right soft key and a clicked item run listenMenu with the current direction. Play
 * clears the level generator's level-mode flag and challenges set it before the state changes;
 * sound and control toggle their settings, and exit shuts the app down.
 */
package com.garlevel.carrace;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundServer;

public class MainMenuScreen extends HandleMenu implements CustomEventListener{

	public MainMenuScreen(GFont font, String[][] storeNames, Object upkey, Object downkey) {
		super(font, storeNames, upkey, downkey);
		setListener(this);
	}

	public void setSoundIndex(boolean isOn) {
		if (isOn) {
			// Selects which of the entry's options is shown: 0 when sound is on, 1 when off.
			indexes[Constant.MENU_SOUND] = 0;
		} else {
			indexes[Constant.MENU_SOUND] = 1;
		}
	}

	public void setControlIndex(boolean isAccelerometer) {
		if (isAccelerometer) {
			indexes[Constant.MENU_CONTROL] = 0;
		} else {
			indexes[Constant.MENU_CONTROL] = 1;
		}

	}

	public void listenMenu(int menuIndex) {
		switch (menuIndex) {
		case Constant.MENU_PLAY:
			CarRaceCanvas.getInstance().carEngine.getLevelGenerator().isInLevelMode = false;
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
			break;
		case Constant.MENU_CHALLENGES:
			CarRaceCanvas.getInstance().carEngine.getLevelGenerator().isInLevelMode = true;
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGES_SCREEN);
			break;
		case Constant.MENU_SOUND:
			SoundServer.getInstance().soundSwitchToggle();
			break;
		case Constant.MENU_CONTROL:
			CarRaceCanvas.getInstance().controlSwitchToggle();
			break;
		case Constant.MENU_CREDIT:
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CREDIT);
			break;
		case Constant.MENU_HELP:
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_HELP);
			break;
		case Constant.MENU_EXIT:
			CarRaceMidlet.getInstance().destroyApp(true);
			break;
		default:
			// error case
			break;
		}
	}
	@Override
	public void listenSoftKeys(int keyName) {
		switch (keyName) {
		case Constant.RSK_VALUE:
			listenMenu(direction);
			break;
		default:
			// error case
			break;
		}
	}
	@Override
	public void itemClicked(int numItem) {
		// numItem is not used; the inherited direction selects the action.
		listenMenu(direction);
	}

}
