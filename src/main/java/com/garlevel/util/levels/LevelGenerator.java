/*
 * Runs the rules of challenge levels. A per-level goal table decides which counters matter. Game
 * events arriving through helperEventOccured update those counters and spawn money, coin runs and
 * a boss, and the win and loss checks turn the counters into a won or lost game state. loadLevel
 * must run before events or HUD painting, because the icons and coin animations it loads are used
 * there, and clearLevelData releases them. reset clears progress for the level chosen by
 * setCurrentLevel or nextLevel.
 */
package com.garlevel.util.levels;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.CarRaceEngine;
import com.garlevel.carrace.CarRaceMidlet;
import com.garlevel.carrace.Constant;
import com.garlevel.carrace.InsertedObject;
import com.garlevel.carrace.Lane;
import com.garlevel.carrace.ObjectType;
import com.garlevel.carrace.Point;
import com.garlevel.carrace.boatai.BoatCar;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.LoadText;
import com.garlevel.util.Util;

import java.util.Vector;

public class LevelGenerator implements LevelHelperAdaptor, GAnimListener {

	/**
	 * One row per level, indexed by currentLevel, and a column value of -1 means that goal is
	 * unused in the level. BOSS only needs to differ from -1, and TIME is the countdown in seconds
	 * that reset loads. For example, row 0 asks for distance 60 with a boss, so it can only be won
	 * through a boss collision.
	 */
	private static final int[][] LEVEL_DATA = {
			// { DISTANCE, MONEY, COINS, BOSS, TIME, COPCARS }
			{   60,  -1,  -1,   1,  -1,  -1 },  
			{  -1,   -1,  30,  -1,  -1,  -1 },  
			{  -1,  200,  -1,  -1,  -1,  -1 }, 
			{  100,  -1,  -1,   1,  -1,  -1 },   
			{  -1,   -1,  45,  -1,  -1,  -1 },  
			{  -1,  300,  -1,  -1,  -1,  -1 },
			{  -1,  -1,  -1,  -1,  -1,   1 },  
			{  96,  -1,  -1,  -1,  120,  -1 },   
			{ 104,  -1,  65,  -1,  130,  -1 },  
			{  -1,  400,  -1, -1,  140,  -1 },  
			{  -1,  400,  75, -1,  -1,  -1 },  
			{  -1,  -1,  80,  -1,  160,  -1 },  
			{  -1,  500,  -1, -1,  180,  -1 },  
			{  -1,  -1,  85,  -1,  -1,   2 }, 
			{  -1,  500,  95, -1,  190,  -1 },  
			{ 160,  -1, 100,  -1,  200,  -1 },  
			{ 176,  -1,  -1,   1,  220,  -1 },  
			{ 200,  -1, 125,  -1,  250,  -1 },
			{ 192,  400,  -1,   1,  -1,  -1 },   
			{  -1,  900, 150, -1,  300,   1 },  
			{ 208,  700, 130,  -1,  260,  -1 },  
			{ 232,  800, 145,  -1,  290,  -1 },  
			{ 400,  900, 150,   1,  300,   2 },  
			{  -1,   -1,  -1,  -1,  -1,   5 },   
	};

	/**
	 * Added to totalMoney on each money pickup, so a money target of 200 needs two pickups.
	 */
	private static final int MONEY_VALUE = 100;
	/**
	 * Number of coins placed in one run before addingCoins is cleared.
	 */
	private static int MAX_COINS_TOGETHER = 8;
	private static final int PADDING = 2;
	/**
	 * Spawn periods in STEP_UPDATED ticks: index 1 is for money and index 2 for coin runs; the
	 * other entries are not read here.
	 */
	private int[] COUNTERS = { -1, 32, 16, 100, -1, -1 };
	private int currentLevel = 0;

	private Lane lastCoinLane;
	/**
	 * Last cop car counted, so repeated collision events from the same car are counted only once
	 * in a row.
	 */
	private BoatCar lastCopCar;
	private int copCarsDestroyed;
	private int coinCounter;
	/**
	 * time counts STEP_UPDATED ticks for the spawn periods; timeStored is the clock reading at the
	 * last one-second countdown step.
	 */
	private long time, timeStored;
	private int totalMoney;
	private int totalCoins;
	/**
	 * Seconds left in a timed level, meaningful only when the level's TIME column is not -1.
	 */
	private int totalTime;
	/**
	 * True while a coin run is being emitted, one coin per step, in lastCoinLane.
	 */
	private boolean addingCoins = false;

	private Point coinCollectAnimPoint = new Point();
	private Point moneyCollectAnimPoint = new Point();
	private boolean playCoinCollectAnim;
	private boolean playMonyCollectAnim;
	/**
	 * Set once a result is reported; after that checkLevelWonSubStep returns true without checking
	 * goals.
	 */
	private boolean levelCompleted;
	
	private GTantra coinAnim;
	private GAnim coinCollectAnim;
	private GAnim moneyCollectAnim;
	
	ImageLoadInfo timeIcon = new ImageLoadInfo("time_icon" , (byte)3);
	ImageLoadInfo copCarIcon = new ImageLoadInfo("police_car_icon" , (byte)3);
	ImageLoadInfo coinIcon = new ImageLoadInfo("coin_icon" , (byte)3);
	ImageLoadInfo moneyIcon = new ImageLoadInfo("money_icon" , (byte)3);
	GFont levelDataFont;
	
	public boolean bossEntered = false;
	public boolean isInLevelMode = true;
	
	private String levelText;
	
	/**
	 * Set when the boss trigger distance is passed; the boss object itself is inserted later, once
	 * no collidable object remains.
	 */
	private boolean timeToBossEnter = false;
	/**
	 * Level id whose text is cached in levelText; -1 forces the first load.
	 */
	private int lastTextLevelId = -1;
	
	/**
	 * Starts a fresh attempt at currentLevel, so setCurrentLevel must come first for the time
	 * limit to match; clearing each boat car's collided flag stops old hits from counting as cop
	 * car kills.
	 */
	public void reset() {
		copCarsDestroyed = 0;
		lastCopCar = null;
		coinCounter = 0;
		time = 0;
		totalMoney = 0;
		totalCoins = 0;
		totalTime = LEVEL_DATA[currentLevel][4];
		playCoinCollectAnim = false;
		bossEntered = false;
		levelCompleted = false;
		timeToBossEnter = false;
		addingCoins = false;
		
		Vector boatCars = BoatCar.getBoatCars();
		for(int i=0;i<boatCars.size();i++) {
			BoatCar boatCar = (BoatCar) boatCars.elementAt(i);
			boatCar.setHasCollidedWithUser(false);
		}
	}

	public void setCurrentLevel(int i) {
		// Level 0 also zeroes the engine's help counters.
		if(i==0){
			CarRaceEngine.help_motion=0;
			CarRaceEngine.help_nos=0;
			CarRaceEngine.help_slowdown=0;
			CarRaceEngine.help_touch=0;
		}
		currentLevel = i;
	}
	
	public void paintLevelHud(Canvas g, Paint objPaint) {
		if(isInLevelMode) {
			int imgx = 2;
			int imgy = 2;
			
			// The text column starts right of the widest icon among the goals this level shows,
			// plus 4 pixels, so all values line up.
			int textx = 0;
			
			if(LEVEL_DATA[currentLevel][1]!=-1) {
				textx = Math.max(textx, moneyIcon.getWidth());
			}
			if(LEVEL_DATA[currentLevel][2]!=-1) {
				textx = Math.max(textx, coinIcon.getWidth());
			}
			if(LEVEL_DATA[currentLevel][5]!=-1) {
				textx = Math.max(textx, copCarIcon.getWidth());
			}
			if(LEVEL_DATA[currentLevel][4]!=-1) {
				textx = Math.max(textx, timeIcon.getWidth());
			}

			textx +=4;
			objPaint.setColor(0xffff0000);
			GFont meterFont = levelDataFont;
			
			// Rows stack downward, each moving down by the taller of icon and font plus PADDING;
			// only goals the level uses get a row.
			if(LEVEL_DATA[currentLevel][1]!=-1) {
				GraphicsUtil.drawBitmap( g, moneyIcon.getImage() , imgx , imgy,  0 );
				meterFont.drawString(g, totalMoney + "\\" + LEVEL_DATA[currentLevel][1], textx, 3,  5, objPaint);
				imgy += Math.max(moneyIcon.getHeight() , meterFont.getFontHeight()) + PADDING;
			}
			
			if(LEVEL_DATA[currentLevel][2]!=-1) {
				GraphicsUtil.drawBitmap( g, coinIcon.getImage() , imgx , imgy,  0 );
				meterFont.drawString(g, totalCoins + "\\" + LEVEL_DATA[currentLevel][2], textx , imgy+1,  5, objPaint);
				imgy += Math.max(coinIcon.getHeight() , meterFont.getFontHeight()) + PADDING;;
			}
			
			if(LEVEL_DATA[currentLevel][4]!=-1) {
				GraphicsUtil.drawBitmap( g, timeIcon.getImage() , imgx , imgy,  0 );
				 meterFont.drawString(g, totalTime + "", textx , imgy,  5, objPaint);
				imgy += Math.max(timeIcon.getHeight() , meterFont.getFontHeight()) + PADDING;;
			}
			
			if(LEVEL_DATA[currentLevel][5]!=-1) {
				GraphicsUtil.drawBitmap( g, copCarIcon.getImage() , imgx , imgy,  0 );
				// Shows the cop cars still to destroy, target minus destroyed.
				meterFont.drawString(g, (LEVEL_DATA[currentLevel][5]-copCarsDestroyed) + "", textx, imgy+1,  5, objPaint);
			}
			
			// Pickup animations play at the spot saved when the pickup happened and are switched
			// off in animationOver.
			if(playCoinCollectAnim) {
				coinCollectAnim.render(g, coinCollectAnimPoint.getX(), coinCollectAnimPoint.getY(), 0, false , objPaint);
			}
			
			if(playMonyCollectAnim) {
				moneyCollectAnim.render(g, moneyCollectAnimPoint.getX(), moneyCollectAnimPoint.getY(), 0, false , objPaint);
			}
		}
	}
	
	/**
	 * Acts only in level mode; misc carries the BoatCar for cop collisions and is otherwise
	 * unread, and customData is not used.
	 */
	public void helperEventOccured(int eventId, Object misc, int customData) {
		if(isInLevelMode) {
			CarRaceEngine carEngine = CarRaceCanvas.getInstance().carEngine;
			
			switch (eventId) {
			case COLLISION_WITH_COIN: {
				// A pickup while the animation is running adds to the count but does not restart
				// the animation.
				if(!playCoinCollectAnim) {
					coinCollectAnimPoint.copy(InsertedObject.blastPoint);
					playCoinCollectAnim = true;
				}
				
				totalCoins++;
			}
			break;

			case COPE_CAR_COLLIDED: {
				// Cop hits count only in levels with a cop target.
				if(LEVEL_DATA[currentLevel][5]==-1) {
					break;
				}
				BoatCar copCar = (BoatCar) misc;
				
				if(copCar.isHasCollidedWithUser()) {
					// A car counts only if it has collided with the user and differs from the last
					// counted car, so hits that alternate between two cars are each counted.
					if(lastCopCar==null || (lastCopCar!=null && !lastCopCar.equals(copCar))) {
						copCarsDestroyed++;
						lastCopCar = copCar;
					}
				} 
			}
			break;

			case DISTANCE_UPDATED: {
				// The countdown follows the wall clock and drops by one only when more than 1000
				// ms have passed since the last drop; it stops at zero.
				if(System.currentTimeMillis()-timeStored>1000) {
					if(totalTime>0) {
						totalTime--;
						timeStored = System.currentTimeMillis();
					}
				}

				// Win is checked before loss, so meeting the goals as the timer reaches zero still
				// wins.
				if(isLevelWon()) {
					levelCompleted(true);
				} else if(isLevelLost()) {
					levelCompleted(false);
				}
			}
			break;
			case COLLSION_WITH_MONEY: {
				totalMoney+=MONEY_VALUE;
				if(!playMonyCollectAnim) {
					moneyCollectAnimPoint.copy(InsertedObject.blastPoint);
					playMonyCollectAnim = true;
				}
			}
			break;
			case COLLSION_WITH_BOSS: {
				// Touching the boss ends the level either way: won if the other goals are met,
				// lost otherwise.
				if(checkLevelWonSubStep()) {
					levelCompleted(true);
				} else { 
					levelCompleted(false);
				}
			}
			break;

			case STEP_UPDATED: {
				time+=1;
				// All spawning stops once the boss has been inserted.
				if(!bossEntered) {
					// Only boss levels with a distance goal trigger, at half the YPOINT length
					// before the target distance; for example, a length of 20 against distance 60
					// triggers past 50. Boat cars are then sent to Constant.HEIGHT.
					if(LEVEL_DATA[currentLevel][3]!=-1 && !timeToBossEnter && !bossEntered && LEVEL_DATA[currentLevel][0]!=-1 && CarRaceEngine.distance> (LEVEL_DATA[currentLevel][0] - (Constant.YPOINT.length >> 1)) ) {
						timeToBossEnter = true;
						Vector boatCars = BoatCar.getBoatCars();
						for(int i=0;i<boatCars.size();i++) {
							BoatCar boatCar = (BoatCar) boatCars.elementAt(i);
							boatCar.setFinalY(Constant.HEIGHT);
						}
					}
					
					// The boss waits until no collidable object is left in the engine's inserted
					// list.
					if(timeToBossEnter && !isCollidableObjectThere()) {
						carEngine.insertObject(new InsertedObject( Constant.OBJECT_TYPE_BOSS , Constant.LANE_CAR_RIGHT));
						bossEntered = true; 
					}
					
					// With COUNTERS[1] at 32, money appears on every 32nd step, and only in money
					// levels.
					if((time%COUNTERS[1])==0) {
						if(LEVEL_DATA[currentLevel][1]!=-1) {
							carEngine.insertObject(new InsertedObject( Constant.OBJECT_TYPE_MONEY ,getRandomLane()));			
						}
					}
					
					if(!addingCoins) {
						// A new coin run can start on every 16th step, and only when no run is
						// active.
						if(LEVEL_DATA[currentLevel][2]!=-1 && (time%COUNTERS[2])==0) {
							lastCoinLane = getRandomLane();
							addingCoins = true;
							coinCounter = 0;
						}
					}
					
					if(addingCoins) {
						// Places one coin per step in the same lane, then spends one step with no
						// coin to close the run; with 8 coins, the ninth step ends it.
						if(coinCounter<MAX_COINS_TOGETHER) {
							carEngine.insertObject(new InsertedObject( Constant.OBJECT_TYPE_COIN , lastCoinLane , new GAnim(coinAnim, 0)));	
							coinCounter++;
						} else {
							addingCoins = false;
						}
					}
				}
			}
			break;
				
			}
		}
	}
	
	/**
	 * True if any inserted engine object is collidable; an empty list gives false.
	 */
	public boolean isCollidableObjectThere() {
		CarRaceEngine carEngine = CarRaceCanvas.getInstance().carEngine;
		Vector objects = carEngine.getInsertedObjects();
		
		for(int i=0;i<objects.size();i++) {
			InsertedObject object = (InsertedObject)objects.elementAt(i);
			if(object.getObjectType().getCollideState()==ObjectType.COLLIDABLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Releases what loadLevel loaded; calling it again without loadLevel in between fails on the
	 * null coinAnim.
	 */
	public void clearLevelData() {
		Constant.IMG_BOSS.clear();
		levelDataFont=null;
		coinAnim.unload();
		coinAnim = null;
		
		timeIcon.clear();
		copCarIcon.clear();
		coinIcon.clear();
		Constant.IMG_MONEY.clear();
		moneyIcon.clear();
	}

	public void loadLevel() throws Exception {
		Constant.IMG_BOSS.loadImage();
		moneyIcon.loadImage();
		coinIcon.loadImage();
		timeIcon.loadImage();
		copCarIcon.loadImage();
		Constant.IMG_MONEY.loadImage();
		levelDataFont = Constant.GFONT_SOFTKEY;
		
		// Both pickup animations come from this one coin file as animation ids 1 and 2, which
		// animationOver uses to tell them apart; level coins use id 0.
		coinAnim = new GTantra();
		coinAnim.Load(GTantra.getFileByteData("/coinanim.GT", CarRaceMidlet.getInstance()), true);
		
		coinCollectAnim = new GAnim(coinAnim, 1);
		coinCollectAnim.setAnimListener(this);
		
		moneyCollectAnim = new GAnim(coinAnim, 2);
		moneyCollectAnim.setAnimListener(this);
	}

	public Lane getRandomLane() {
		// A value of 0 gives the left divider lane, and any other value gives the right one.
		int val = Util.getRandomNumber(0, 2);
		Lane lane;
		switch (val) {
		case 0:
			lane = Constant.LANE_DIVIDER_LEFT;
			break;

		default:
			lane = Constant.LANE_DIVIDER_RIGHT;
			break;
		}
		return lane;
	}
	
	@Override
	public void animationOver(GAnim anim) {
		// Resetting lets the next pickup replay the animation from its start.
		if(anim.getAnimId()==1) {
			playCoinCollectAnim = false;
			anim.reset();
		} else if(anim.getAnimId()==2) {
			playMonyCollectAnim = false;
			anim.reset();
		}
	}

	@Override
	public void frameChanged(GAnim anim) {

	}

	public boolean isBossEntered() {
		return timeToBossEnter;
	}
	
	/**
	 * A level is lost only when it is timed and the countdown has reached zero.
	 */
	public boolean isLevelLost() {
		if(LEVEL_DATA[currentLevel][4]!=-1 && totalTime<=0) {
			return true;
		}
		return false;
	}
	
	/**
	 * ANDs every goal the level uses, and orCondition requires at least one to be used, so a row
	 * with none of these four goals set gives false. Coins and distance must exceed the target,
	 * while money and cop cars need only reach it. For example, row 2 with 200 money is met at
	 * totalMoney 200.
	 */
	public boolean checkLevelWonSubStep() {
		boolean value = true;
		if(!levelCompleted) {
			boolean condition = true;
			boolean orCondition = false;
			// money
			if(LEVEL_DATA[currentLevel][1]!=-1) {
				if(totalMoney>=LEVEL_DATA[currentLevel][1]){
					orCondition = true;
					condition = condition & true;
				} else {
					condition = condition & false;
				}
			}
			
			// coins
			if(LEVEL_DATA[currentLevel][2]!=-1) {
				if(totalCoins>LEVEL_DATA[currentLevel][2]) {
					orCondition = true;
					condition = condition & true;
				} else {
					condition = condition & false;
				}
			}
			
			// copCar
			if(LEVEL_DATA[currentLevel][5]!=-1) {
				if(copCarsDestroyed>=LEVEL_DATA[currentLevel][5]) {
					orCondition = true;
					condition = condition & true;
				} else {
					condition = condition & false;
				}
			}
			
			// distance
			if(LEVEL_DATA[currentLevel][0]!=-1) {
				if(CarRaceEngine.distance>LEVEL_DATA[currentLevel][0]) {
					orCondition = true;
					condition = condition & true;
				} else {
					condition = condition & false;
				}
			}
			
			value = condition & orCondition;
		}
		
		return value;
	}
	
	/**
	 * Boss levels are never won here; they end only through a boss collision.
	 */
	public boolean isLevelWon() {
		boolean value = checkLevelWonSubStep();
		if(LEVEL_DATA[currentLevel][3]!=-1) {
			value = false;
		}
		return value;
	}

	/**
	 * Records that a result exists and switches the canvas to the won or lost challenge state.
	 */
	public void levelCompleted(boolean success) {
		levelCompleted = true;
		if(success) {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE_WON);
		} else {
			CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE_LOST);
		}
	}
	
	public boolean isLevelCompleted() {
		return levelCompleted;
	}

	public void updateLevel() {
		// 24 is the LEVEL_DATA row count, so the last level asks the challenges menu for no
		// update.
		if(currentLevel+1<24) {
			CarRaceCanvas.getInstance().getChallengesMenu().updateChallange(currentLevel+1);
		}
	}
	
	public boolean isNextLevelThere() {
		return (currentLevel+1<24); 
	}
	
	public void nextLevel() {
		if(currentLevel+1<24) {
			currentLevel++;
		}
	}
	
	/**
	 * Loads the level text once per level id and keeps it cached until currentLevel changes.
	 */
	public String getLevelText() {
		if(lastTextLevelId!=currentLevel) {
			LoadText textLoder = new LoadText();
			levelText = textLoder.loadText("langfile", currentLevel,
					0);
			lastTextLevelId = currentLevel;
		}
		
		return levelText;
	}
	
}
