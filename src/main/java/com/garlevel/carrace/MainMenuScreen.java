package com.garlevel.carrace;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundServer;

/**
 * Menu handler; item order sets the action, and indexes 2 and 3 store the current sound and
 * control option shown.
 */
public class MainMenuScreen extends HandleMenu implements CustomEventListener{

	public MainMenuScreen(GFont font, String[][] storeNames, Object upkey, Object downkey) {
		super(font, storeNames, upkey, downkey);
		setListener(this);
	}

	public void setSoundIndex(boolean isOn) {
		if (isOn) {
			// 0 selects the first label (on) and 1 the second.
			indexes[2] = 0;
		} else {
			indexes[2] = 1;
		}
	}

	public void setControlIndex(boolean isAccelerometer) {
		if (isAccelerometer) {
			indexes[3] = 0;
		} else {
			indexes[3] = 1;
		}

	}

	/**
	 * Both entries 0 and 1 set the level mode flag before switching state, so the next screen
	 * reads it.
	 */
	public void listenMenu(int direction) {
		switch (direction) {
		case 0:
			CarRaceCanvas.getInstance().carEngine.getLevelGenerator().isInLevelMode = false;
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
			break;
		case 1:
			CarRaceCanvas.getInstance().carEngine.getLevelGenerator().isInLevelMode = true;
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGES_SCREEN);
			break;
		case 2:
			SoundServer.getInstance().soundSwitchToggle();
			break;
		case 3:
			CarRaceCanvas.getInstance().controlSwitchToggle();
			break;
		case 4:
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CREDIT);
			break;
		case 5:
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_HELP);
			break;
		case 6:
			CarRaceMidlet.getInstance_2().destroyApp(true);
			break;
		default:
			// error case
			break;
		}
	}
	@Override
	public void listenSoftKeys(int keyName) {
		switch (keyName) {
		case 1:
			// Only soft key 1 confirms the highlighted item; other keys are ignored.
			listenMenu(direction);
			break;
		default:
			// error case
			break;
		}
	}
	@Override
	public void itemClicked(int numItem) {
		listenMenu(direction);
	}

}
