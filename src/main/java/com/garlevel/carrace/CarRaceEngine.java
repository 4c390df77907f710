/*
 * Runs one race screen of a pseudo-3D road game: it loads and frees race assets, advances the road
 * each tick, moves the user car, and paints the road, traffic, effects and HUD. The road edges and
 * the lane divider are lines between fixed screen rows (YPOINT), stored as slope and intercept in
 * 14-bit fixed point, and the position of each element between two rows comes from stepIndex,
 * which runs from 0 to gameSpeed-1. Car positions, gameSpeed, the NOS count and the help flags are
 * static and are read by other classes through static accessors. loadIngame must run before reset,
 * and reset before update or paint, because reset uses animBlast and creates the object vectors.
 */
package com.garlevel.carrace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.adaptor.CustomEventListener;
import com.garlevel.carrace.adaptor.DragMovementListener;
import com.garlevel.carrace.adaptor.RoadListener;
import com.garlevel.carrace.boatai.BoatCar;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.helper.SoundServer;
import com.garlevel.util.GameActivity;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.TouchNevigation;
import com.garlevel.util.Util;
import com.garlevel.util.levels.LevelGenerator;
import com.garlevel.util.levels.LevelHelperAdaptor;

import java.util.Vector;

public class CarRaceEngine extends CustomCanvas implements
		DragMovementListener, GAnimListener, CustomEventListener {

	/**
	 * Scratch point reused by getPoint, which overwrites and returns this same instance, so
	 * callers read X and Y before the next getPoint call.
	 */
	private Point point = new Point();
	/**
	 * Sub-step inside the current gap between two rows, from 0 up to gameSpeed-1; updateStepIndex
	 * wraps it back to 0.
	 */
	private static int stepIndex = 0;

	/**
	 * Number of sub-steps per row gap, so a smaller value scrolls faster; the speedometer shows
	 * (SPEED_GAME_MAX - gameSpeed) * 20.
	 */
	public static int gameSpeed = 6;

	// help flags
	public static int help_motion = 0;
	/**
	 * Each counter is raised the first time its help kind is requested, and setHelpType shows an
	 * overlay only while the counter is 0; reset does not clear them.
	 */
	public static int help_touch = 0;
	public static int help_nos = 0;
	public static int help_slowdown = 0;
	/**
	 * Selects which help image paint centres on screen while isHelpDisplay is set.
	 */
	public static int helpType = 0;
	/**
	 * While true, update returns at once, which pauses the race; any pointer press clears it.
	 */
	public static boolean isHelpDisplay = false;
	/**
	 * Time of the last automatic speed-up, compared against TIME_GAME_SPEED_INCREASE in
	 * updateCarSpeed.
	 */
	private static long gameSpeedTime = System.currentTimeMillis();
	ObjectGenerator objectGenerator;
	/**
	 * Incremented together with distance each time stepIndex wraps; reset sets it back to 0.
	 */
	private long timer = 0;

	/**
	 * Count of row gaps travelled, shown on the speedometer and raised once per stepIndex wrap.
	 */
	public static int distance;
	public static int highscore;
	/**
	 * Slope (14-bit fixed point) and intercept of each road-edge segment from row i to row i+1;
	 * the last entry stays 0.
	 */
	private int[] left_m;
	private int[] left_c;
	/**
	 * X where the divider line crosses each row, derived from leftDividerM and leftDividerC.
	 */
	private int[] leftDivederX;
	private int leftDividerM;
	private int leftDividerC;

	/**
	 * Start point of each divider dash between rows, recomputed every update from stepIndex.
	 */
	private int[] currentLeftDivederX;
	private int[] currentLeftDivederY;
	private LevelGenerator levelGenerator;
	RoadListener roadListener;

	/**
	 * When true, keyPressed ignores left and right input; NOS still works.
	 */
	private boolean freezeUserMovement;
	/**
	 * Dash length bounds from calculateGameParams: half the last row gap and half the first row
	 * gap.
	 */
	public static int MAX_DIVIDER_HEIGHT;
	public static int MIN_DIVIDER_HEIGHT;

	// car positions
	private static int carPosX;
	private static int carPosY;
	/**
	 * Drawn car position; updateCarPosition moves currentCarX toward carPosX, which input sets as
	 * the target.
	 */
	private static int currentCarX;
	private static int currentCarY;
	/**
	 * insertedObjects are painted below the user car and traffic; the top-layer list is painted
	 * after the blast.
	 */
	private Vector insertedObjects;
	private Vector topLayerInsertedObjects;

	/**
	 * Blast animation with id 1, shared statically; its end calls animationOver, which ends the
	 * run.
	 */
	private static GAnim animBlast;

	public GTantra blastTantra = new GTantra();
	public GTantra carBlastTantra = new GTantra();

	/**
	 * Live spark animations, each holding its Point as user data, removed once their animation is
	 * over.
	 */
	private Vector scratches = new Vector();

	/**
	 * NOS charges held, kept between 0 and NOS_MAX_COUNT by setNosCouter.
	 */
	private static int nosCouter;

	/**
	 * Set when a press hits the NOS button so the drag or release that follows is swallowed
	 * instead of reaching TouchNevigation; that next event clears it.
	 */
	boolean isNosPressed = false;
	SpeedoMeter speedoMeter = new SpeedoMeter();

	/**
	 * Registers this engine as the drag listener and custom event listener and uses its own
	 * LevelGenerator as the level helper. No assets load here, so loadIngame and then reset must
	 * follow.
	 */
	public CarRaceEngine(Object lskImg, Object rskImg) {
		super(lskImg, rskImg);
		levelGenerator = new LevelGenerator();
		freezeUserMovement = false;
		TouchNevigation.getInstance().setDragMovementListener(this);
		setListener(this);
		setLevelHelper(levelGenerator);
	}

	/**
	 * Restores per-run state. It needs loadIngame first, because animBlast is created there and
	 * CAR_MAX_X is set there. The car target is centred, for example CAR_MIN_X 20 and CAR_MAX_X
	 * 200 give 110. It leaves the help counters and gameSpeedTime unchanged.
	 */
	public void reset() {

		topLayerInsertedObjects = new Vector();
		insertedObjects = new Vector();
		nosCouter = 0;
		stepIndex = 0;
		helpType = 0;
		isHelpDisplay = false;
		gameSpeed = 6;
		point = new Point();
		currentCarX = carPosX = (Constant.CAR_MIN_X + Constant.CAR_MAX_X) >> 1;
		timer = 0;
		distance = 0;
		animBlast.reset();
		Constant.IMG_CAR_USER.setCollisionState(UserCar.COLLISION_NO);
		speedoMeter = new SpeedoMeter();
		for (int i = 0; i < BoatCar.getBoatCars().size(); i++) {
			((BoatCar) BoatCar.getBoatCars().elementAt(i)).setReset(false);
		}
		CarRaceCanvas.getInstance().gameOver.reset();
		levelGenerator.reset();
		freezeUserMovement = false;
	}

	/**
	 * Spark uses animation id 2 of carBlastTantra, so animationOver, which acts only on id 1,
	 * ignores it.
	 */
	public void addNewScratch(int x, int y) {
		GAnim scratch = new GAnim(carBlastTantra, 2);
		scratch.setUserData(new Point(x, y));
		scratches.addElement(scratch);
	}

	public GTantra getCarBlastTantra() {
		return carBlastTantra;
	}

	public GTantra getBlastTantra() {
		return blastTantra;
	}

	public void setLevelHelper(LevelHelperAdaptor levelHelper) {
		this.levelHelper = levelHelper;
	}

	public LevelHelperAdaptor getLevelHelper() {
		return levelHelper;
	}

	/**
	 * The blast animation registers this engine as its listener, so its end reaches animationOver.
	 */
	private void blastLoad() {
		carBlastTantra.Load(GTantra.getFileByteData("/car_blast.GT",
				CarRaceMidlet.getInstance()), true);
		blastTantra.Load(GTantra.getFileByteData("/blast.GT",
				CarRaceMidlet.getInstance()), true);
		animBlast = new GAnim(blastTantra, 1);
		animBlast.setAnimListener(this);
	}

	/**
	 * Releases the help, background, road, tree, bike, car and NOS images, the speedometer and cop
	 * car data, and then the level data.
	 */
	public void unloadIngame() {
		carBlastTantra.unload();
		blastTantra.unload();

		Constant.IMG_HELP_MOTION.clear();
		Constant.IMG_HELP_NOS.clear();
		Constant.IMG_HELP_SLOWDOWN.clear();
		Constant.IMG_HELP_TOUCH.clear();
		Constant.IMG_CHALLENGE_ARROW.clear();

		Constant.IMG_BG.clear();
		SpeedoMeter.unloadSpeedometer();
		for (int i = Constant.IMG_LEFT_MOVING.length - 1; i >= 0; i--) {
			Constant.IMG_LEFT_MOVING[i].clear();
		}

		for (int i = Constant.IMG_TREES_CO.length - 1; i >= 0; i--) {
			Constant.IMG_TREES_CO[i].clear();
		}
		Constant.IMG_TREES[0].clear();
		Constant.IMG_SCORE_POST.clear();

		for (int i = Constant.IMG_BIKES.length - 1; i >= 0; i--) {
			Constant.IMG_BIKES[i].clear();
		}

		// car images
		for (int i = Constant.IMG_CARS_RED.length - 1; i >= 0; i--) {
			Constant.IMG_CARS_RED[i].clear();
		}
		for (int i = Constant.IMG_CARS_SELVER.length - 1; i >= 0; i--) {
			Constant.IMG_CARS_SELVER[i].clear();
		}
		for (int i = Constant.IMG_CARS_BLUE.length - 1; i >= 0; i--) {
			Constant.IMG_CARS_BLUE[i].clear();
		}
		for (int i = Constant.IMG_CARS_YELLOW.length - 1; i >= 0; i--) {
			Constant.IMG_CARS_YELLOW[i].clear();
		}

		for (int i = Constant.IMG_NOS.length - 1; i >= 0; i--) {
			Constant.IMG_NOS[i].clear();
		}
		Constant.IMG_NOS_BUTTON.clear();

		BoatCar.unloadCopCar();
		levelGenerator.clearLevelData();
	}

	/**
	 * Returns true when everything loads. Any exception is printed and false is returned, leaving
	 * whatever loaded before it in place. Array images are given new ImageLoadInfo entries whose
	 * names are built from the index, such as "left_0", "bi_2" or "nos_1".
	 */
	public boolean loadIngame() {
		// Load canvas stuffs
		try {

			blastLoad();
			Constant.IMG_HELP_MOTION.loadImage();
			Constant.IMG_HELP_NOS.loadImage();
			Constant.IMG_HELP_SLOWDOWN.loadImage();
			Constant.IMG_HELP_TOUCH.loadImage();
			Constant.IMG_CAR_USER.load();
			Constant.IMG_BG.loadImage();
			Constant.IMG_CHALLENGE_ARROW.loadImage();
			SpeedoMeter.speedoMeterLoad();
			for (int i = Constant.IMG_LEFT_MOVING.length - 1; i >= 0; i--) {
				Constant.IMG_LEFT_MOVING[i] = new ImageLoadInfo(
						"left_" + i, (byte) 3);
			}

			for (int i = Constant.IMG_TREES_CO.length - 1; i >= 0; i--) {
				Constant.IMG_TREES_CO[i] = new ImageLoadInfo("tr_co_"
						+ i, (byte) 3);
			}
			// The single IMG_TREES entry reuses the tr_co_1 image name.
			Constant.IMG_TREES[0] = new ImageLoadInfo("tr_co_" + 1,
					(byte) 3);
			Constant.IMG_SCORE_POST.loadImage();
			// BIKES
			for (int i = Constant.IMG_BIKES.length - 1; i >= 0; i--) {
				Constant.IMG_BIKES[i] = new ImageLoadInfo("bi_" + i,
						(byte) 3);
			}

			// car images
			for (int i = Constant.IMG_CARS_RED.length - 1; i >= 0; i--) {
				Constant.IMG_CARS_RED[i] = new ImageLoadInfo("car_r_"
						+ i, (byte) 3);
			}
			for (int i = Constant.IMG_CARS_SELVER.length - 1; i >= 0; i--) {
				Constant.IMG_CARS_SELVER[i] = new ImageLoadInfo("car_s_"
						+ i, (byte) 3);
			}
			for (int i = Constant.IMG_CARS_BLUE.length - 1; i >= 0; i--) {
				Constant.IMG_CARS_BLUE[i] = new ImageLoadInfo("b_" + i,
						(byte) 3);
			}
			for (int i = Constant.IMG_CARS_YELLOW.length - 1; i >= 0; i--) {
				Constant.IMG_CARS_YELLOW[i] = new ImageLoadInfo("y" + i,
						(byte) 3);
			}

			for (int i = Constant.IMG_NOS.length - 1; i >= 0; i--) {
				Constant.IMG_NOS[i] = new ImageLoadInfo("nos_" + i,
						(byte) 3);
			}
			Constant.IMG_NOS_BUTTON.loadImage();

			// The level is loaded before calculateGameParams, which builds the road geometry,
			// lanes, BoatCar data and a new ObjectGenerator.
			levelGenerator.loadLevel();
			calculateGameParams();
			// CAR_MAX_X depends on the car width loaded above, so the car's right edge stays at
			// CONSTANT_CAR_MAX_X; for example 300 - 40 = 260.
			Constant.CAR_MAX_X = Constant.CONSTANT_CAR_MAX_X
					- Constant.IMG_CAR_USER.getWidth();
			// Boat cars are cleared after calculateGameParams, so each run starts with an empty
			// traffic list.
			BoatCar.getBoatCars().removeAllElements();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Precomputes fixed geometry from the Constant row and point tables. Dash length bounds are
	 * half of a row gap: with rows at 100 and 110 first and 300 and 340 last, MIN_DIVIDER_HEIGHT
	 * is 5 and MAX_DIVIDER_HEIGHT is 20.
	 */
	private void calculateGameParams() {

		MAX_DIVIDER_HEIGHT = (Constant.YPOINT[Constant.TOTAL_BLOCKS - 1] - Constant.YPOINT[Constant.TOTAL_BLOCKS
				- 2]) >> 1;
		MIN_DIVIDER_HEIGHT = (Constant.YPOINT[1] - Constant.YPOINT[0]) >> 1;
		left_m = new int[Constant.TOTAL_BLOCKS];
		left_c = new int[Constant.TOTAL_BLOCKS];
		// Only TOTAL_BLOCKS-1 segments exist, one per pair of neighbouring rows.
		for (int i = 0; i < Constant.TOTAL_BLOCKS - 1; i++) {
			left_m[i] = MathUtil.getM(Constant.XPOINT[i], Constant.YPOINT[i],
					Constant.XPOINT[i + 1], Constant.YPOINT[i + 1]);
			left_c[i] = MathUtil.getC(Constant.XPOINT[i], Constant.YPOINT[i],
					left_m[i]);
		}

		// left side divider
		// since we have only one divider
		leftDividerM = MathUtil.getM(Constant.DIVIDER_POINTS[0][0],
				Constant.DIVIDER_POINTS[0][1], Constant.DIVIDER_POINTS[1][0],
				Constant.DIVIDER_POINTS[1][1]);
		leftDividerC = MathUtil.getC(Constant.DIVIDER_POINTS[0][0],
				Constant.DIVIDER_POINTS[0][1], leftDividerM);

		// Inverts y = m*x + c in fixed point as x = ((y - c) << 14) / m. For example, slope 2
		// stored as 32768, c 10 and y 50 give (40 << 14) / 32768 = 20.
		leftDivederX = new int[Constant.TOTAL_BLOCKS];
		currentLeftDivederX = new int[Constant.TOTAL_BLOCKS];
		currentLeftDivederY = new int[Constant.TOTAL_BLOCKS];

		for (int i = 0; i < Constant.TOTAL_BLOCKS; i++) {
			// Shift binds looser than minus, so this is (YPOINT[i] - c) << 14.
			leftDivederX[i] = (Constant.YPOINT[i] - leftDividerC << 14)
					/ leftDividerM;
		}

		// initial divider positions
		for (int i = 0; i < Constant.TOTAL_BLOCKS - 1; i++) {
			// At first load stepIndex is 0, so each dash starts exactly on its row.
			point = getPoint(leftDivederX[i], Constant.YPOINT[i],
					leftDivederX[i + 1], Constant.YPOINT[i + 1],
					getGameSpeed(), stepIndex, leftDividerM, leftDividerC);
			currentLeftDivederX[i] = point.getX();
			currentLeftDivederY[i] = point.getY();
		}

		// Initalize the car positions
		carPosX = Constant.CAR_MIN_X;
		// Car starts at CAR_MIN_X here; reset later moves it to the centre.
		carPosY = Constant.CAR_Y;
		currentCarX = carPosX;
		currentCarY = carPosY;

		// Each lane derives its own parameters from the Constant tables now that the road geometry
		// is fixed.
		Constant.LANE_TREE_LEFT.calculateParams();
		Constant.LANE_TREE_LEFT_MOST.calculateParams();
		Constant.LANE_TREE_RIGHT.calculateParams();
		Constant.LANE_TREE_RIGHT_MOST.calculateParams();
		Constant.LANE_CAR_RIGHT.calculateParams();
		Constant.LANE_CAR_MIDDLE.calculateParams();
		Constant.LANE_CAR_LEFT.calculateParams();
		Constant.LANE_DIVIDER_LEFT.calculateParams();
		Constant.LANE_DIVIDER_RIGHT.calculateParams();

		BgStrip.init();
		BoatCar.loadCar();
		distance = 0;

		objectGenerator = new ObjectGenerator();
	}

	/**
	 * Paints back to front: background strip, road and dividers, lower objects, user car, boat
	 * cars, blast, top-layer objects, sparks, HUD, arrows and then the help overlay, so each later
	 * item covers earlier ones.
	 */
	@Override
	public void paint(Canvas g, Paint paintObject) {
		g.clipRect(0, 0, Constant.WIDTH, Constant.HEIGHT);

		BgStrip.paint(g, paintObject);
		moveImeges(g, paintObject);
		// Iterates from the end, so objects inserted earlier are drawn over those inserted later.
		for (int i = insertedObjects.size() - 1; i >= 0; i--) {
			InsertedObject in = (InsertedObject) insertedObjects.elementAt(i);
			in.paint(g, paintObject);
		}
		checkCollisionPaint(g, paintObject);
		BoatCar.paint(g, paintObject);
		drawBlastAnimation(g, paintObject);

		// top layer
		for (int i = topLayerInsertedObjects.size() - 1; i >= 0; i--) {
			InsertedObject in = (InsertedObject) topLayerInsertedObjects
					.elementAt(i);
			in.paint(g, paintObject);
		}

		// The spark sound plays on every frame for each live scratch. The i-- after a removal
		// keeps the next element from being skipped.
		for (int i = 0; i < scratches.size(); i++) {
			SoundServer.getInstance().playSound(SoundServer.SOUND_SPARK);
			GAnim scratch = (GAnim) scratches.elementAt(i);
			Point p = (Point) scratch.getUserData();
			scratch.render(g, p.getX(), p.getY(), 0, false, paintObject);
			if (scratch.isAnimationOver()) {
				scratches.removeElement(scratch);
				i--;
			}
		}

		// Speed shown grows as gameSpeed drops; for example SPEED_GAME_MAX 10 and gameSpeed 6 give
		// 80.
		speedoMeter.drawSpeedoMeter(g, (Constant.SPEED_GAME_MAX - getGameSpeed()) * 20,
				CarRaceEngine.distance, CarRaceEngine.nosCouter, paintObject);
		levelGenerator.paintLevelHud(g, paintObject);

		// Outside level mode the text is drawn on every frame at gameOver.highScoreStrY, so that
		// field controls where it appears.
		if (!CarRaceCanvas.getInstance().carEngine.levelGenerator.isInLevelMode) {
			Constant.GFONT_SOFTKEY.drawString(g, "New High Score", Constant.WIDTH >> 1,
					CarRaceCanvas.getInstance().gameOver.highScoreStrY,
					17, paintObject);
		}
		// Same arrow image at the right edge and, through drawRegion with transform argument 8, at
		// the left edge.
		GraphicsUtil.drawBitmap(
				g,
				Constant.IMG_CHALLENGE_ARROW.getImage(),
				Constant.WIDTH - 4 - Constant.IMG_CHALLENGE_ARROW.getWidth(),
				Constant.HEIGHT >> 1, 0);
		GraphicsUtil.drawRegion(g, Constant.IMG_CHALLENGE_ARROW.getImage(),
				4, Constant.HEIGHT >> 1, 8, 0);

		// Each overlay is centred as WIDTH/2 - w/2 and HEIGHT/2 - h/2.
		if (isHelpDisplay) {
			if (helpType == Constant.HELP_MOTION) {
				GraphicsUtil.drawBitmap(g,
						Constant.IMG_HELP_MOTION.getImage(), (Constant.WIDTH >> 1)
								- (Constant.IMG_HELP_MOTION.getWidth() >> 1),
						(Constant.HEIGHT >> 1)
								- (Constant.IMG_HELP_MOTION.getHeight() >> 1), 0);

			} else if (helpType == Constant.HELP_TOUCH) {
				GraphicsUtil.drawBitmap(g,
						Constant.IMG_HELP_TOUCH.getImage(), (Constant.WIDTH >> 1)
								- (Constant.IMG_HELP_TOUCH.getWidth() >> 1),
						(Constant.HEIGHT >> 1)
								- (Constant.IMG_HELP_TOUCH.getHeight() >> 1), 0);
			} else if (helpType == Constant.HELP_NOS) {
				GraphicsUtil.drawBitmap(g,
						Constant.IMG_HELP_NOS.getImage(), (Constant.WIDTH >> 1)
								- (Constant.IMG_HELP_NOS.getWidth() >> 1),
						(Constant.HEIGHT >> 1)
								- (Constant.IMG_HELP_NOS.getHeight() >> 1), 0);
			} else if (helpType == Constant.HELP_SLOWDOWN) {
				GraphicsUtil.drawBitmap(g,
						Constant.IMG_HELP_SLOWDOWN.getImage(), (Constant.WIDTH >> 1)
								- (Constant.IMG_HELP_SLOWDOWN.getWidth() >> 1),
						(Constant.HEIGHT >> 1)
								- (Constant.IMG_HELP_SLOWDOWN.getHeight() >> 1),
						0);
			}
		}

	}

	/**
	 * For each row gap, the road-edge image is scaled by its y and drawn at the left edge and at
	 * the mirrored x on the right, and a divider dash is drawn on each side. The edge position is
	 * computed here from the current stepIndex, not in update.
	 */
	public void moveImeges(Canvas g, Paint paintObject) {

		GraphicsUtil.drawBitmap(g, Constant.IMG_BG.getImage(), 0, 0, 0);

		for (int i = 0; i < Constant.TOTAL_BLOCKS - 1; i++) {
			point = getPoint(Constant.XPOINT[i], Constant.YPOINT[i],
					Constant.XPOINT[i + 1], Constant.YPOINT[i + 1],
					getGameSpeed(), stepIndex, left_m[i], left_c[i]);
			Bitmap rescaleImeg = ObjectType.getResizedImage(point.getY(),
					Constant.IMG_LEFT_MOVING[0].getImage());
			GraphicsUtil.drawBitmap(g, rescaleImeg, point.getX() - 2,
					point.getY(), 0);
			GraphicsUtil.drawRegion(g, rescaleImeg, Constant.WIDTH - point.getX()
					- rescaleImeg.getWidth() + 2, point.getY(), 8, 0);
			// getResizedImage may return the source bitmap itself, so only a new scaled copy is
			// recycled; recycling the source would break later frames.
			if (!rescaleImeg.equals(Constant.IMG_LEFT_MOVING[0].getImage())) {
				rescaleImeg.recycle();
			}

			paintObject.setColor(0xffffffff);
			if (i < leftDivederX.length) {

				int startX = currentLeftDivederX[i];
				int startY = currentLeftDivederY[i];
				// Dash length grows with y, for example MIN 5, MAX 20, HEIGHT 480 and y 240 give 5
				// + 10 = 15.
				int endY = startY + getDividerHeight(startY);
				// get the x
				int endX = (endY - leftDividerC << 14) / leftDividerM;

				// paint the left side lane
				g.drawLine(startX, startY, endX, endY, paintObject);

				// right side lane
				startX = (((Constant.WIDTH >> 1) - startX) << 1) + startX;
				endX = (((Constant.WIDTH >> 1) - endX) << 1) + endX;
				g.drawLine(startX, startY, endX, endY, paintObject);
			}
		}
	}

	/**
	 * Paints the user car at its drawn position; no collision test happens here.
	 */
	private void checkCollisionPaint(Canvas g, Paint paintObject) {
		Constant.IMG_CAR_USER.paint(currentCarX, currentCarY, g, paintObject);
	}

	/**
	 * The blast is drawn only while the car is in the blast state, at the point InsertedObject
	 * records.
	 */
	private void drawBlastAnimation(Canvas g, Paint paintObject) {
		if (Constant.IMG_CAR_USER.getCollisionState() == UserCar.COLLISION_BLAST) {
			animBlast.render(g, InsertedObject.getBlastPoint().getX(),
					InsertedObject.getBlastPoint().getY(), 0, false, paintObject);
		}
	}

	/**
	 * Interpolates a point on the line y = (m*x)/2^14 + c between rows y1 and y2, splitting the
	 * gap into breakSteps+1 parts, so stepIndex up to breakSteps-1 never reaches y2. For example
	 * y1 100, y2 130, breakSteps 6 and stepIndex 3 give yDistance (30 << 14) / 7 = 70217, then 100
	 * + (210651 >> 14) = 112. x1 and x2 are not read. Returns the shared point field.
	 */
	public Point getPoint(int x1, int y1, int x2, int y2, int breakSteps,
			int stepIndex, int m, int c) {
		int yDistance = (y2 - y1 << 14) / (breakSteps + 1);
		int currentY = y1 + (yDistance * stepIndex >> 14);
		int currentX = (currentY - c << 14) / m;

		point.setX(currentX);
		point.setY(currentY);
		return point;
	}

	/**
	 * Dashes lengthen linearly from MIN_DIVIDER_HEIGHT at y 0 by a further MAX_DIVIDER_HEIGHT at y
	 * HEIGHT.
	 */
	private int getDividerHeight(int y) {
		return MIN_DIVIDER_HEIGHT + (MAX_DIVIDER_HEIGHT * y / Constant.HEIGHT);
	}

	/**
	 * One game tick, skipped entirely while help is shown. Divider positions use stepIndex before
	 * it advances; then objects move, the generator may add new ones, the car moves, and traffic
	 * updates with the car's new position.
	 */
	public void update() {
		if (isHelpDisplay) {
			return;
		}
		BgStrip.update();
		// Update the Left side lane
		for (int i = 0; i < Constant.TOTAL_BLOCKS - 1; i++) {
			if (i < leftDivederX.length) {
				point = getPoint(leftDivederX[i], Constant.YPOINT[i],
						leftDivederX[i + 1], Constant.YPOINT[i + 1],
						getGameSpeed(), stepIndex, leftDividerM, leftDividerC);
				currentLeftDivederX[i] = point.getX();
				currentLeftDivederY[i] = point.getY();
			}
		}

		updateStepIndex();

		InsertedObject.update(insertedObjects, this);

		// top layer
		InsertedObject.update(topLayerInsertedObjects, this);

		objectGenerator.checkInsertObject(this);
		updateCarPosition();

		BoatCar.update(insertedObjects, currentCarX, currentCarY, this);

		updateCarSpeed();
		TouchNevigation.getInstance().update();

	}

	/**
	 * With gameSpeed 6, stepIndex runs 0..5 and wraps on every sixth call. On a wrap, distance
	 * grows, the road listener is told, and the level helper gets both DISTANCE_UPDATED and
	 * STEP_UPDATED with stepIndex 0. Otherwise only DISTANCE_UPDATED is sent. The >= check also
	 * wraps at once if gameSpeed has just dropped below stepIndex.
	 */
	private void updateStepIndex() {
		if (stepIndex >= getGameSpeed() - 1) {
			timer += 1;
			stepIndex = 0;
			distance++;
			if (roadListener != null) {
				roadListener.stepJumped();
			}
			if (levelHelper != null) {
				levelHelper.helperEventOccured(LevelHelperAdaptor.DISTANCE_UPDATED, null, stepIndex);
				levelHelper.helperEventOccured(LevelHelperAdaptor.STEP_UPDATED, null, stepIndex);

			}
		} else {
			stepIndex++;
			if (levelHelper != null) {
				levelHelper.helperEventOccured(LevelHelperAdaptor.DISTANCE_UPDATED, null, stepIndex);
			}

		}
	}

	/**
	 * In tilt mode the accelerometer first resets the target. The drawn x then moves
	 * CAR_MOTION_SPEED toward carPosX and snaps to it when it reaches or passes it. At equality
	 * the else branch steps left and snaps back.
	 */
	private void updateCarPosition() {

		if (!CarRaceCanvas.getInstance().isTouchControl) {
			accelorometerListener(GameActivity.accelerometerPoint_x);
		}
		if (currentCarX < carPosX) {
			currentCarX += Constant.CAR_MOTION_SPEED;
			// Wall hit: with CAR_MAX_X 260 and speed 4 this fires above 264. The target is clamped
			// to the wall, so the car slides back on later ticks, and a spark is added at the
			// car's right edge.
			if (currentCarX > Constant.CAR_MAX_X + Constant.CAR_MOTION_SPEED) {
				carPosX = Constant.CAR_MAX_X;
				Constant.IMG_CAR_USER.userCarScratched();
				Constant.IMG_CAR_USER.getUserCarListener().collisionOccured(UserCar.COLLISION_SPARK_CHECK);
				setHelpType(Constant.HELP_SLOWDOWN);
				SoundServer.getInstance().playSound(SoundServer.SOUND_SPARK);
				addNewScratch(currentCarX + Constant.IMG_CAR_USER.getWidth(),
						currentCarY
								+ (Constant.IMG_CAR_USER.getHeight() >> 1));

			} else if (currentCarX >= carPosX) {
				Constant.IMG_CAR_USER.setIsUserCarUnderCollisionEffect(false);
				currentCarX = carPosX;
			}

		} else if (currentCarX >= carPosX) {
			currentCarX -= Constant.CAR_MOTION_SPEED;
			// Mirror of the right wall: the target is clamped to CAR_MIN_X and the spark sits at
			// the car's left edge.
			if (currentCarX < Constant.CAR_MIN_X - Constant.CAR_MOTION_SPEED) {

				carPosX = Constant.CAR_MIN_X;
				Constant.IMG_CAR_USER.userCarScratched();
				Constant.IMG_CAR_USER.getUserCarListener().collisionOccured(UserCar.COLLISION_SPARK_CHECK);
				setHelpType(Constant.HELP_SLOWDOWN);
				SoundServer.getInstance().playSound(SoundServer.SOUND_SPARK);
				addNewScratch(currentCarX, currentCarY
						+ (Constant.IMG_CAR_USER.getHeight() >> 1));
			} else if (currentCarX <= carPosX) {
				Constant.IMG_CAR_USER.setIsUserCarUnderCollisionEffect(false);
				currentCarX = carPosX;
			}
		}
	}

	/**
	 * Each TIME_GAME_SPEED_INCREASE milliseconds gameSpeed drops by one, making scrolling faster
	 * until the floor of 4.
	 */
	private void updateCarSpeed() {
		if ((System.currentTimeMillis() - gameSpeedTime) > Constant.TIME_GAME_SPEED_INCREASE) {
			setGameSpeed(1);// speed up over time
			gameSpeedTime = System.currentTimeMillis();
		}

	}

	/**
	 * Type 2 fires NOS only with a charge left and no blast: it spends one charge and jumps to
	 * SPEED_GAME_MIN. Type -1 slows down up to SPEED_GAME_MAX. Type 1 speeds up to no faster than
	 * 4. Other values change nothing.
	 */
	public static void setGameSpeed(int type) {

		if (type == 2
				&& nosCouter != 0
				&& Constant.IMG_CAR_USER.getCollisionState() != UserCar.COLLISION_BLAST) {
			SoundServer.getInstance().playSound(SoundServer.SOUND_NITROUSE);
			Constant.IMG_CAR_USER.setCollisionState(UserCar.COLLISION_NOS_FIRE);
			setNosCouter(-1);// use up one NOS
			gameSpeed = Constant.SPEED_GAME_MIN;
		} else if (type == -1) {
			if (gameSpeed < Constant.SPEED_GAME_MAX) {
				gameSpeed++;
			}

		} else if (type == 1) {
			if (gameSpeed > 4) {
				gameSpeed--;
			}

		}

	}

	/**
	 * Restarts the automatic speed-up interval; reset does not call this.
	 */
	public static void resetGameSpeedTime() {
		gameSpeedTime = System.currentTimeMillis();
	}

	private int getCarWidth() {
		return Constant.IMG_CAR_USER.getWidth();
	}

	/**
	 * Moves the target one fifth of the travel range, for example (220 - 20) / 5 = 40 px. It is
	 * blocked during the collision effect. The target may pass CAR_MIN_X, and updateCarPosition
	 * then handles the wall hit.
	 */
	public void leftKeyHandle() {

		if ((currentCarX > carPosX
				|| currentCarX > Constant.CAR_MIN_X - (getCarWidth() >> 2))
				&& !Constant.IMG_CAR_USER.getIsUserCarUnderCollisionEffect()) {
			carPosX -= (Constant.CAR_MAX_X - Constant.CAR_MIN_X) / 5;
		}
	}

	public void rightKeyHandle() {

		if ((currentCarX < carPosX || currentCarX < Constant.CAR_MAX_X
				+ (getCarWidth() >> 2))
				&& !Constant.IMG_CAR_USER.getIsUserCarUnderCollisionEffect()) {
			carPosX += (Constant.CAR_MAX_X - Constant.CAR_MIN_X) / 5;
		}
	}

	/**
	 * Drag variant: shifts the target by CAR_MOTION_SPEED + 1, one more than the car moves per
	 * tick, so the car keeps chasing it.
	 */
	public void leftKeyHandleLinear() {

		if ((currentCarX > carPosX
				|| currentCarX > Constant.CAR_MIN_X - (getCarWidth() >> 2))
				&& !Constant.IMG_CAR_USER.getIsUserCarUnderCollisionEffect()) {
			carPosX -= Constant.CAR_MOTION_SPEED + 1;
		}
	}

	public void rightKeyHandleLiner() {

		if ((currentCarX < carPosX || currentCarX < Constant.CAR_MAX_X
				+ (getCarWidth() >> 2))
				&& !Constant.IMG_CAR_USER.getIsUserCarUnderCollisionEffect()) {
			carPosX += Constant.CAR_MOTION_SPEED + 1;

		}
	}

	public void insertObject(InsertedObject io) {
		insertedObjects.addElement(io);
	}

	public void insertTopLayerObject(InsertedObject io) {
		topLayerInsertedObjects.addElement(io);
	}

	/**
	 * Fire sets the NOS timer even when setGameSpeed had no charge to spend; left and right are
	 * dropped while movement is frozen.
	 */
	@Override
	protected void keyPressed(int keyCode, int actionType) {

		if (Util.isFirePressed(keyCode, actionType)) {
			setGameSpeed(2);
			Constant.IMG_CAR_USER.setNosTimer(System.currentTimeMillis());
		} else if (Util.isLeftPressed(keyCode, actionType)) {
			if (!freezeUserMovement) {
				leftKeyHandle();
			}
		} else if (Util.isRightPressed(keyCode, actionType)) {
			if (!freezeUserMovement) {
				rightKeyHandle();
			}
		}
	}

	public void setFreezeUserMovement(boolean freezeUserMovement) {
		this.freezeUserMovement = freezeUserMovement;
	}

	@Override
	public void pointerDragged(int x, int y) {

		if (!isNosPressed) {
			TouchNevigation.getInstance().pointerDragged(x, y);
		} else {
			isNosPressed = false;
		}

	}

	@Override
	protected void pointerReleased(int x, int y) {
		if (!isNosPressed) {
			TouchNevigation.getInstance().pointerReleased(x, y);
		} else {
			isNosPressed = false;
		}
	}

	/**
	 * The NOS hit area spans from the button point minus its size to twice its size, so it is
	 * centred on NOS_BUTTON_XPOINT and NOS_BUTTON_YPOINT. Any press also clears the help overlay,
	 * which lets update run again.
	 */
	@Override
	protected void pointerPressed(int x, int y) {
		if (nosCouter > 0
				&& Util.isInRect(Constant.NOS_BUTTON_XPOINT
						- Constant.IMG_NOS_BUTTON.getWidth(),
						Constant.NOS_BUTTON_YPOINT
								- Constant.IMG_NOS_BUTTON.getHeight(),
						(Constant.IMG_NOS_BUTTON.getWidth() << 1),
						(Constant.IMG_NOS_BUTTON.getHeight() << 1), x, y)) {

			// Routes through keyPressed with FIRE so touch NOS takes the same path as the fire
			// key.
			keyPressed(1, Constant.FIRE);
			isNosPressed = true;
		} else if (CarRaceCanvas.getInstance().isTouchControl) {
			TouchNevigation.getInstance().pointerPressed(x, y);
		}

		if (isHelpDisplay) {
			isHelpDisplay = false;
		}

	}

	public void setRoadListener(RoadListener roadListener) {
		this.roadListener = roadListener;
	}

	public static GAnim getAnimBlast() {
		return animBlast;
	}

	public static int getCurrentCarY() {
		return currentCarY;
	}

	public static int getCarPosX() {
		return carPosX;
	}

	public static void setCarPosX(int carPosX) {
		CarRaceEngine.carPosX = carPosX;
	}

	public Vector getInsertedObjects() {
		return insertedObjects;
	}

	public static int getCarPosY() {
		return carPosY;
	}

	public static void setCarPosY(int carPosY) {
		CarRaceEngine.carPosY = carPosY;
	}

	/**
	 * Accepts only +1, up to NOS_MAX_COUNT, and -1, down to 0; any other value is ignored.
	 */
	public static void setNosCouter(int nos) {
		if (nos == 1 && nosCouter < Constant.NOS_MAX_COUNT) {
			nosCouter++;
		} else if (nos == -1 && nosCouter > 0) {
			nosCouter--;
		}
	}

	public static int getGameSpeed() {
		return gameSpeed;
	}

	public static int getCurrentCarX() {
		return currentCarX;
	}

	/**
	 * Passes the drag direction as the action type with Integer.MAX_VALUE as the key code, so a
	 * drag goes through the same keyPressed branches as a key.
	 */
	public void dragEventOccured(int direction) {
		keyPressed(Integer.MAX_VALUE, direction);
	}

	/**
	 * Only the blast animation (id 1) ends a run. In level mode the state becomes
	 * GAME_CHALLENGE_LOST, otherwise GAME_OVER. The isPlaying and state checks keep the state from
	 * being set twice.
	 */
	public void animationOver(GAnim anim) {
		if (anim.getAnimId() == 1 && animBlast.getAnimId() == 1) {
			if (isPlaying()) {
				if (getLevelGenerator().isInLevelMode
						&& CarRaceCanvas.getInstance().getGameState() != Constant.GAME_CHALLENGE_LOST) {
					CarRaceCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE_LOST);
				} else if (CarRaceCanvas.getInstance().getGameState() != Constant.GAME_OVER) {
					CarRaceCanvas.getInstance().setGameState(Constant.GAME_OVER);
				}
			}

		}

	}

	/**
	 * True for every game state except challenge lost and game over.
	 */
	public boolean isPlaying() {
		if (CarRaceCanvas.getInstance().getGameState() != Constant.GAME_CHALLENGE_LOST
				&& CarRaceCanvas.getInstance().getGameState() != Constant.GAME_OVER) {
			return true;
		}
		return false;
	}

	public void frameChanged(GAnim anim) {

	}

	/**
	 * The right soft key opens the in-game menu, using the level variant in level mode.
	 */
	public void listenSoftKeys(int key) {
		if (key == Constant.RSK_VALUE) {
			if (levelGenerator.isInLevelMode) {
				CarRaceCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU_LEVEL);
			} else {
				CarRaceCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU);
			}
		}
	}

	/**
	 * Set in the constructor to levelGenerator; it receives the distance and step events from
	 * updateStepIndex.
	 */
	private LevelHelperAdaptor levelHelper;

	public void listenMenu(int key) {
	}

	public void itemClicked(int key) {

	}

	public LevelGenerator getLevelGenerator() {
		return levelGenerator;
	}

	public void dragEventOccuredLinear(int direction) {
		if (direction == Constant.LEFT) {
			leftKeyHandleLinear();
		} else if (direction == Constant.RIGHT) {
			rightKeyHandleLiner();
		}
	}

	/**
	 * Tilt within the threshold is ignored. Speed runs linearly from MIN_ADDITION_VELOCITY at 0
	 * tilt to MAX at 9; for example MIN 1, MAX 10 and tilt 4.5 give 5.5. Positive tilt steers
	 * left: currentCarX 100 gives ceil(94.5) - 1 = 94. Negative tilt gives ceil(105.5) + 1 = 107.
	 */
	public void accelorometerListener(float tiltX) {
		if (Math.abs(tiltX) <= Constant.CAR_STATIC_DELAY_THRASHHOLD) {
			return;
		}
		// velocity grows with the tilt
		float additionVelocity = Constant.MIN_ADDITION_VELOCITY
				+ (Math.abs(tiltX) * (Constant.MAX_ADDITION_VELOCITY - Constant.MIN_ADDITION_VELOCITY) / 9.0F);
		if (tiltX > 0) {
			if ((currentCarX > carPosX || currentCarX > Constant.CAR_MIN_X - (getCarWidth() >> 2))
					&& !Constant.IMG_CAR_USER
							.getIsUserCarUnderCollisionEffect()) {
				carPosX = (int) Math.ceil(currentCarX - additionVelocity);
				carPosX--;
			}
		} else if (tiltX < 0) {
			if ((currentCarX < carPosX || currentCarX < Constant.CAR_MAX_X
					+ (getCarWidth() >> 2))
					&& !Constant.IMG_CAR_USER
							.getIsUserCarUnderCollisionEffect()) {
				carPosX = (int) Math.ceil(currentCarX + additionVelocity);
				carPosX++;
			}
		}
	}

	/**
	 * helpType changes on every call, but the overlay is raised only the first time each kind is
	 * requested. Unknown types change helpType without showing anything.
	 */
	public static void setHelpType(int type) {
		helpType = type;
		if (type == Constant.HELP_MOTION && help_motion == 0) {
			help_motion++;
			isHelpDisplay = true;
		} else if (type == Constant.HELP_TOUCH && help_touch == 0) {
			help_touch++;
			isHelpDisplay = true;
		} else if (type == Constant.HELP_NOS && help_nos == 0) {
			help_nos++;
			isHelpDisplay = true;
		} else if (type == Constant.HELP_SLOWDOWN && help_slowdown == 0) {
			help_slowdown++;
			isHelpDisplay = true;
		}
	}
}
