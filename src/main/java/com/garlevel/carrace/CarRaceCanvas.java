/*
 * The game screen drives a state machine stored in gameState. update() calls updateLoading, which
 * does the one-time loading for the current state; the init flag guards it and setGameState clears
 * the flag on each change. Each paint runs updateGame, which holds per-state logic, then
 * paintGame, which draws the matching screen or screens. Pointer and accelerometer input go only
 * to the object for the current state. setGameState handles the sound changes, the screen resets
 * and saving the high score. The path runs from logo to splash to menu, then through loading
 * states into play or a challenge, with overlay states drawn on top of the engine.
 */
package com.garlevel.carrace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.SoundServer;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.Util;
import com.garlevel.util.levels.Challenge;

public class CarRaceCanvas extends GameCanvas {

	Bitmap bufferedImage;
	/**
	 * Set by the constructor. getInstance returns null until a canvas has been built.
	 */
	private static CarRaceCanvas carRaceCanvas;
	/**
	 * Record key; the high score is stored as its decimal digits in text.
	 */
	public static String RMS_HIGHSCORE = "HighScoreDB";
	public MainMenuScreen menuscreen;
	public CarRaceEngine carEngine;
	private InGameMenu inGameMenu;
	private InGameMenuLevel inGameMenuLevel;
	private Credits help;
	private Credits credits;
	private GameOverLevel levelWon;
	private GameOverLevel levelLost;
	private Challenge challange;
	LoadingScreen loadingScreen;
	private final static int LOGO_WAIT_TIME = 2000;
	// 0 logo, 1 main menu, 2 gameplay, 3 help, 4 credits, 5 resume, 6 game over,
	// 7 level lost, 8 level won, 9 challenges, 10 challenge text, 11 in-game menu,
	// 12 in-game level menu, 13 loading menu, 14 loading in-game, 15 loading menu screen / splash
	private int gameState = Constant.SCREEN_LOGO;
	/**
	 * Counts splash frames; its parity drives the blinking prompt.
	 */
	private int splashScreenCounter = 0;
	/**
	 * Start time for the logo wait. It is set while the logo is drawn and again when splash
	 * loading starts.
	 */
	private long timeHolder;
	GameOver gameOver;
	/**
	 * false means tilt control; accelerometer input is forwarded only while this is false.
	 */
	public boolean isTouchControl = false;

	public CarRaceCanvas(Context context) {
		super(context);	
		 
		 
		carRaceCanvas = this;		
	}
	
	public static CarRaceCanvas getInstance() {
		return carRaceCanvas;
	}
	public InGameMenu getInGameMenu() {
		return inGameMenu;
	}
	public InGameMenuLevel getInGameMenuLevel() {
		return inGameMenuLevel;
	}
	/**
	 * Returns null until the splash-screen loading step has built the menu.
	 */
	public com.garlevel.util.levels.ChallengesMenu getChallengesMenu() {
		return challengesMenu;
	}
	 
	/**
	 * Sleeps only for what is left of LOGO_WAIT_TIME since timeHolder. If loading already took
	 * 2000 ms or more, it returns at once. An interrupt ends the wait early without error.
	 */
	private void checkNWait() {
		if (System.currentTimeMillis() - timeHolder < LOGO_WAIT_TIME) {
			try {
				Thread.sleep(LOGO_WAIT_TIME- (System.currentTimeMillis() - timeHolder));
			} catch (Exception e) {
			}
		}
	}
	com.garlevel.util.levels.ChallengesMenu challengesMenu;
	/**
	 * Undoes unloadMenu; used when returning from play through the loading state.
	 */
	private void loadMenu() {
		challengesMenu.loadchallagesScreen();
		Constant.IMG_SPLASH.loadImage();
		Constant.IMG_RATEUS.loadImage();
	}
	private void unloadMenu() {
		challengesMenu.clearLevelsScreen();	
		Constant.IMG_SPLASH.clear();
		Constant.IMG_RATEUS.clear();
	}
	
	/**
	 * true once the current state's loading has run; setGameState resets it to false.
	 */
	boolean init = false; 

	/**
	 * Each branch sets init first, so the work runs once per entry into a state. States with no
	 * branch do nothing here.
	 */
	private void updateLoading() {
		if (init) {
			return;
		}
		if (gameState == Constant.SCREEN_LOGO) {
			init = true;
			
			Constant.IMG_LOGO.loadImage();

			// Screen size must be known before port and before the lanes below, which are built
			// from WIDTH and HEIGHT.
			Constant.WIDTH = getWidth();
			Constant.HEIGHT = getHeight();
			Constant.port();
 
			
			ObjectType.loadStaticObjects();

			Constant.DIVIDER_POINTS[1][1] = Constant.HEIGHT;
			// The right divider's x is x + 2*(W/2 - x), which equals W - x. With W=480, a left x
			// of 100 gives 380.
			Constant.LANE_DIVIDER_LEFT = new Lane(10, Constant.DIVIDER_POINTS[0][0], 0, Constant.DIVIDER_POINTS[1][0], Constant.HEIGHT);
			// Right divider mirrors the left one around the screen centre
			Constant.LANE_DIVIDER_RIGHT = new Lane(10, Constant.DIVIDER_POINTS[0][0] + (((Constant.WIDTH >> 1) - Constant.DIVIDER_POINTS[0][0]) << 1), 0, Constant.DIVIDER_POINTS[1][0] + (((Constant.WIDTH >> 1) - Constant.DIVIDER_POINTS[1][0]) << 1), Constant.HEIGHT);
			
			SoundServer.getInstance().init();
		
			Constant.GFONT = new GFont(GTantra.getFileByteData("/font30_franklin.GT",CarRaceMidlet.getInstance()),"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>'", true);

			Constant.IMG_SPLASH.loadImage();
			

			Constant.IMG_PAUSE.loadImage();
			Constant.IMG_RATEUS.loadImage();
		} else if (gameState == Constant.GAME_SPLASH_SCREEN) {
			init = true;
			timeHolder = System.currentTimeMillis();
			// Drops the logo reference once the splash state is reached; the logo is not drawn
			// after this.
			Constant.IMG_LOGO = null;
			Constant.GFONT_SOFTKEY = new GFont(GTantra.getFileByteData("/font18_verdana.GT"	,CarRaceMidlet.getInstance()),"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>â€™", true);
			
			Constant.IMG_LEADY.loadImage();
			
			loadingScreen = new LoadingScreen();
			menuscreen = new MainMenuScreen(Constant.GFONT, Constant.MENU_STR, null, null);
			carEngine = new CarRaceEngine(null, Constant.IMG_PAUSE);
			 
			gameOver = new GameOver(Constant.GFONT, Constant.GAME_OVER_STR, "Home", "Replay");
			levelWon = new GameOverLevel("Congratulation! Level Completed.", "Home", "Next");
			levelLost = new GameOverLevel("You lost the challenge.", "Home", "Retry");
			challengesMenu = new com.garlevel.util.levels.ChallengesMenu("Home", "Select", "Challenge");
			credits = new Credits(Constant.GFONT_SOFTKEY, null, "Menu", "Credits", "MAFIA DRIVER \n Version 1.0 ~ 2012 \nSample Studio Inc.\n www.studio.example info@studio.example \n\n PROGRAMMER \n Mr.John Doe \n Mr.Sam Roe \n\n ART DIRECTOR \n K.Miller \n \n QUALITY ASSUR.\n Alex Stone \n\n C.T.O \n Chris Field");
			help = new Credits(Constant.GFONT_SOFTKEY, null, "Menu", "Help", "1. Press Left side of screen or Press Left key to move car left. \n\n 2.  Press Right side of screen or Press Right key to move car right. \n\n 3.  Press NOS icon or Press Fire\\Center key to apply NOS.");
			inGameMenu = new InGameMenu(Constant.GFONT, Constant.INGAME_MENU_STR, null, "Select");
			inGameMenuLevel = new InGameMenuLevel(Constant.GFONT, Constant.INGAME_MENU_STR_LEVEL, null, "Select");
			
			challange = new Challenge();
			
			challengesMenu.loadchallagesScreen();
			
			// Makes the logo plus loading take at least LOGO_WAIT_TIME in total, counting from
			// timeHolder set just above.
			checkNWait();
		} else if (gameState == Constant.GAME_LOADING_INGAME) {
			init = true;
			
			// Menu images are freed before the in-game assets load, so both sets are not held at
			// once.
			unloadMenu();
			carEngine.loadIngame();	
			carEngine.reset();
			
			// The level generator decides whether loading ends in the challenge intro or in free
			// play.
			if (carEngine.getLevelGenerator().isInLevelMode) {
				setGameState(Constant.GAME_CHALLENGE);
			} else {
				setGameState(Constant.GAME_PLAY);
			}
		} else if (gameState == Constant.GAME_LOADING_MENU) {
			init = true;
			
			carEngine.unloadIngame();	
			loadMenu();
			
			setGameState(Constant.GAME_MENU);
		}
	}

	/**
	 * Overlay states draw the engine first with its right soft key hidden, then their own screen
	 * on top. Play and collision draw the engine with the key shown.
	 */
	public void paintGame(Canvas g, Paint paintObject) throws Exception {
			
		switch (gameState) {
		case Constant.SCREEN_LOGO:
			// Resets the wait start here, so checkNWait below blocks the paint call for the full
			// 2000 ms while the logo shows.
			timeHolder = System.currentTimeMillis();
			paintObject.setColor(0xffffffff);
			GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT, g, paintObject);
			GraphicsUtil.drawBitmap(g,Constant.IMG_LOGO.getImage(), Constant.WIDTH >> 1, Constant.HEIGHT >> 1,80);
			
			checkNWait();
			// The change clears init, so the next update() runs the splash loading branch.
			setGameState(Constant.GAME_SPLASH_SCREEN);
			break;
		case Constant.GAME_MENU:
			menuscreen.paintUi(g, paintObject);						
			break;
		case Constant.GAME_PLAY:
		case Constant.GAME_COLLISION:
			carEngine.setVisible_rsk(true);
			carEngine.paintUi(g, paintObject);			
			break;
		case Constant.GAME_HELP:
			help.paintUi(g,paintObject);			
			break;
		case Constant.GAME_CREDIT:
			credits.paintUi(g,paintObject);
			break;
		case Constant.GAME_OVER:			

			carEngine.setVisible_rsk(false);
			carEngine.paintUi(g, paintObject);
			gameOver.paintUi(g, paintObject);
			break;
		case Constant.GAME_CHALLENGE_LOST:
			carEngine.setVisible_rsk(false);
			carEngine.paintUi(g,paintObject);
			levelLost.paintUi(g,paintObject);
			break;
		case Constant.GAME_CHALLENGE_WON:
			carEngine.setVisible_rsk(false);
			carEngine.paintUi(g,paintObject);
			levelWon.paintUi(g,paintObject);
			break;
		case Constant.GAME_CHALLENGES_SCREEN:
			challengesMenu.paintUi(g,paintObject);
			break;
		case Constant.GAME_CHALLENGE:
			carEngine.setVisible_rsk(false);
			carEngine.paintUi(g, paintObject);
			challange.paintUi(g, paintObject);
			break;
		case Constant.GAME_INGAME_MENU:

			carEngine.setVisible_rsk(false);
			carEngine.paintUi(g, paintObject);
			inGameMenu.paintUi(g, paintObject);

			break;
		case Constant.GAME_INGAME_MENU_LEVEL:
			carEngine.setVisible_rsk(false);
			carEngine.paintUi(g, paintObject);
			inGameMenuLevel.paintUi(g, paintObject);

			break;
		case Constant.GAME_LOADING_MENU:
		case Constant.GAME_LOADING_INGAME:
			loadingScreen.paintUi(g,paintObject);			
			break;
		case Constant.GAME_SPLASH_SCREEN:
			GraphicsUtil.drawBitmap(g,Constant.IMG_SPLASH.getImage(), 0, 0,0);	
			GraphicsUtil.drawBitmap(g,Constant.IMG_RATEUS.getImage(), 0,50,0);
			Constant.GFONT.setColor(1);
			splashScreenCounter++;
			// Blink the prompt every other frame
			if(splashScreenCounter%2==0){
				Constant.GFONT.drawPage(g, "TOUCH TO CONTINUE", 0, Constant.HEIGHT-(Constant.GFONT.getFontHeight()<<1), Constant.WIDTH, (Constant.GFONT.getFontHeight()<<1), 20,paintObject);
			}
			break;
		}
	}

	/**
	 * Logic runs before drawing in every frame. Any exception from either step is printed and the
	 * frame is skipped.
	 */
	protected void paint(Canvas g,Paint paintObject) {
		try {			
			updateGame();
			paintGame(g,paintObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateGame() {
		switch (gameState) {
		case Constant.SCREEN_LOGO:
			// Load highscore value.
			byte[] data = Util.getRmsData(RMS_HIGHSCORE);
			// Runs on every logo frame. The bytes are parsed as decimal text, the same form
			// setGameState writes.
			if (data != null) {
				CarRaceEngine.highscore = Integer.parseInt(new String(data));
			}
			break;
		case Constant.GAME_PLAY:
			// The help hint for the active control type is requested only while its counter is 0.
			if (!isTouchControl) {
				if (CarRaceEngine.help_motion == 0) {
					CarRaceEngine.setHelpType(Constant.HELP_MOTION);
				}
			} else {
				if (CarRaceEngine.help_touch == 0) {
					CarRaceEngine.setHelpType(Constant.HELP_TOUCH);
				}
			}
			// Adverts stay off during play and are turned on again in the over, menu and challenge
			// result states.
			GameActivity.disableAdvertise();
			carEngine.update();
			gameOver.update();
			break;
		case Constant.GAME_OVER:
			GameActivity.enableAdvertise();
			break;
		case Constant.GAME_CHALLENGE_LOST:
			GameActivity.enableAdvertise();
			// Puts the speed back to the maximum after a challenge ends, whether it was won or
			// lost.
			CarRaceEngine.gameSpeed = Constant.SPEED_GAME_MAX;
			break;
		case Constant.GAME_CHALLENGE_WON:
			GameActivity.enableAdvertise();
			CarRaceEngine.gameSpeed = Constant.SPEED_GAME_MAX;
			break;
		case Constant.GAME_INGAME_MENU:
			GameActivity.enableAdvertise();
			break;
		case Constant.GAME_INGAME_MENU_LEVEL:
			GameActivity.enableAdvertise();
			break;
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		switch (gameState) {
		case Constant.GAME_MENU:
			menuscreen.callPointerPressed(x, y);
			break;
		case Constant.GAME_PLAY:
			carEngine.callPointerPressed(x, y);
			break;
		case Constant.GAME_HELP:
			help.callPointerPressed(x,y);
			break;
		case Constant.GAME_CREDIT:
			credits.callPointerPressed(x,y);
			break;
		case Constant.GAME_OVER:
			gameOver.callPointerPressed(x,y);
			break;
		case Constant.GAME_CHALLENGE_LOST:
			levelLost.callPointerPressed(x,y);
			break;
		case Constant.GAME_CHALLENGE_WON:
			levelWon.callPointerPressed(x,y);
			break;
		case Constant.GAME_CHALLENGES_SCREEN:
			challengesMenu.callPointerPressed(x,y);
			break;
		case Constant.GAME_CHALLENGE:
			challange.callPointerPressed(x,y);
			break;
		case Constant.GAME_INGAME_MENU:
			inGameMenu.callPointerPressed(x, y);
			break;
		case Constant.GAME_INGAME_MENU_LEVEL:
			inGameMenuLevel.callPointerPressed(x, y);
			break;
		case Constant.GAME_SPLASH_SCREEN:
			setGameState(Constant.GAME_MENU);
			break;
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		// Only play, the challenge intro, credits and help use drags; only play uses releases.
		if (getGameState() == Constant.GAME_PLAY) {
			carEngine.pointerDragged(x, y);
		} else if (getGameState() == Constant.GAME_CHALLENGE) {
			challange.pointerDragged(x, y);
		} else if (getGameState() == Constant.GAME_CREDIT) {
			credits.pointerDragged(x, y);
		} else if (getGameState() == Constant.GAME_HELP) {
			help.pointerDragged(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (getGameState() == Constant.GAME_PLAY) {
			carEngine.pointerReleased(x, y);
		}
	}

	/**
	 * Busy-waits, yielding the thread, for LOGO_WAIT_TIME from the moment of the call, whatever
	 * timeHolder holds.
	 */
	public void waitFlashTime() {
		long holdtime = System.currentTimeMillis();
		while (System.currentTimeMillis() - holdtime < LOGO_WAIT_TIME) {
			Thread.yield();
		}
	}
	
	public void setGameState(int state) {
		// Cleared first so updateLoading runs the new state's loading on the next update().
		init = false;
		if (state == Constant.GAME_PLAY) {
			SoundServer.getInstance().stopSound(SoundServer.SOUND_MAFDRIVERMUSEIC);
			SoundServer.getInstance().playSound(SoundServer.SOUND_ENGINE_STEADY);
		}
		if (state == Constant.GAME_CHALLENGE_LOST) {
			levelLost.reset();
			// Compares with the old state, since gameState is only assigned at the end.
			// Re-entering the lost state does not replay the sound.
			if (this.gameState != Constant.GAME_CHALLENGE_LOST) {
				SoundServer.getInstance().stopSound(SoundServer.SOUND_ENGINE_STEADY);
				SoundServer.getInstance().playSound(SoundServer.SOUND_LOSE);
			}
		}
		if (state == Constant.GAME_CHALLENGE_WON) {
			// Reached through the static instance, so it needs the canvas and engine to be built.
			getInstance().carEngine.getLevelGenerator().updateLevel();
			levelWon.reset();

			SoundServer.getInstance().stopSound(SoundServer.SOUND_ENGINE_STEADY);
			SoundServer.getInstance().playSound(SoundServer.SOUND_CONGRATULATION);
		}
		if (state == Constant.GAME_MENU) {
			try {
				menuscreen.reset();

				// Stops the menu music if it was the last sound played, then starts it again. The
				// menu music therefore always starts from a fresh play. Any exception here is
				// ignored.
				if (SoundServer.SOUND_MAFDRIVERMUSEIC == SoundServer.getInstance().lastPlayedSound) {
					SoundServer.getInstance().stopSound(SoundServer.SOUND_MAFDRIVERMUSEIC);
				}
				SoundServer.getInstance().playSound(SoundServer.SOUND_MAFDRIVERMUSEIC);
			} catch (Exception e) {

			}
		}
		if (state == Constant.GAME_INGAME_MENU) {
			SoundServer.getInstance().stopSound(SoundServer.SOUND_ENGINE_STEADY);
			inGameMenu.reset();
		}
		if (state == Constant.GAME_INGAME_MENU_LEVEL) {
			SoundServer.getInstance().stopSound(SoundServer.SOUND_ENGINE_STEADY);
			inGameMenuLevel.reset();
		}
		if (state == Constant.GAME_CHALLENGE) {
			challange.setText(carEngine.getLevelGenerator().getLevelText());
		}
		if (state == Constant.GAME_OVER) {
			SoundServer.getInstance().stopSound(SoundServer.SOUND_ENGINE_STEADY);
			SoundServer.getInstance().playSound(SoundServer.SOUND_LOSE);
			// Record new highscore in RMS.
			if (CarRaceEngine.highscore < CarRaceEngine.distance) {
				CarRaceEngine.highscore = CarRaceEngine.distance;
				Util.updateRecord(RMS_HIGHSCORE, (CarRaceEngine.highscore + "").getBytes());
			}
		}
		// Assigned last so the checks above can read the previous state.
		gameState = state;
	}
	
	public int getGameState() {
		return gameState;
	}
	
	@Override
	public void hideNotify() {
		SoundServer.getInstance().stopMedia();
		if (gameState == Constant.GAME_PLAY) {
			if (carEngine.getLevelGenerator().isInLevelMode) {
				setGameState(Constant.GAME_INGAME_MENU_LEVEL);
			} else {
				setGameState(Constant.GAME_INGAME_MENU);
			}
		} else if (gameState == Constant.GAME_CHALLENGE) {
			setGameState(Constant.GAME_INGAME_MENU_LEVEL);
		}

	}

	@Override
	public void paint(Canvas canvas) {
		// A new Paint is built for every frame.
		paint(canvas, new Paint());
	}

	@Override
	public void update() {
		updateLoading();
	}

	@Override
	public int  getSplashScreenId(){
		return R.drawable.splash;
		
	}

	@Override
	public void accelorometerListener(int value) {
		if (!isTouchControl) {
			if (carEngine != null) {
				if(gameState == Constant.GAME_PLAY  ||  gameState == Constant.GAME_COLLISION){
					carEngine.accelorometerListener(value);
				}
			}
		}
	}
	
	/**
	 * The menus get the inverse of isTouchControl. All three must already exist, or this throws.
	 */
	public void controlSwitchToggle() {
		isTouchControl = !isTouchControl;
		getInstance().menuscreen.setControlIndex(!isTouchControl);
		getInstance().getInGameMenu().setControlIndex(!isTouchControl);
		getInstance().getInGameMenuLevel().setControlIndex(!isTouchControl);
		
	}
}
