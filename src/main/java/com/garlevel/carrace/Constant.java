/*
 * Central store of the game's fixed settings and its screen-dependent layout values, all held in
 * static fields on a non-instantiable holder. Integer codes name menu rows, game states, object
 * kinds, keys and effects, while string tables supply the menu labels, and image descriptors,
 * lanes and object types are built once when the class loads. Coordinates are authored for a 360 x
 * 640 master screen; port() converts them in place for the real WIDTH and HEIGHT, so those two
 * fields must be set before port() runs, and code reading the mutable layout fields should run
 * after it.
 */
package com.garlevel.carrace;

import com.garlevel.carrace.boatai.BoatCar;
import com.garlevel.gtantra.GFont;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public final class Constant {

    public final static String CREDIT_STR = "MAFIA DRIVER \n Version 1.0 ~ 2012 \nExample Studio Pvt. Ltd.\n www.studio.example info@studio.example \n\n PROGRAMMER \n Mr.Developer One \n Mr.Developer Two \n\n ART DIRECTOR \n Artist One \n \n QUALITY ASSUR.\n Tester One \n\n C.T.O \n Officer One";
    public final static String HELP_STR = "1. Press Left side of screen or Press Left key to move car left. \n\n 2.  Press Right side of screen or Press Right key to move car right. \n\n 3.  Press NOS icon or Press Fire\\Center key to apply NOS.";
    public final static String LEVEL_WON_TEXT = "Congratulation!"+" "+"Level Completed.";
    public final static String LEVEL_LOST_TEXT = "You lost the challenge.";
    public final static int SPEEDOMETER_START_ANGLE_0_TO_70_KM = 135;
	public final static int SPEEDOMETER_ARC_ANGLE = 275;
    
    public static final int RSK_VALUE = 1;
    public static final int LSK_VALUE = 0;

    
    
    
	/**
	 * Blank final assigned in the static block below; it counts the road Y points, so with the ten
	 * master values it equals 10, matching the length of XPOINT and YPOINT.
	 */
	public final static int TOTAL_BLOCKS;
    public final static int FIRE = 1;
    public final static int LEFT = 2;
    public final static int RIGHT = 3;
    public final static int UP = 4;
    public final static int DOWN = 5;

    

    public static final int MENU_PLAY = 0;
    public static final int MENU_CHALLENGES = 1;
    public static final int MENU_SOUND = 2;
    public static final int MENU_CONTROL = 3;
    public static final int MENU_CREDIT = 4;
    public static final int MENU_HELP = 5;
    public static final int MENU_EXIT = 6;
    public static final int MASTER_VERSION_WIDTH = 360;
    public static final int MASTER_VERSION_HEIGHT = 640;
    public static final int FLOAT_POINT_CONSTANT = 14;
    // exit game key
    public static final int KEY_LSK = 6;
    public static final int KEY_RSK = 7;

    // Screen field
    public final static int SCREEN_LOGO = 0;

    /**
     * Paired X and Y samples of the road, one entry per block; port() rewrites both arrays in
     * place, so after porting they no longer hold these master numbers.
     */
    public static int[] XPOINT = { 106, 98, 89, 79, 69, 56, 42, 28, 14, 7 };
    public static int[] YPOINT = { -17, 38, 98, 165, 238, 321, 414, 513, 621, 675 };

    public static int CAR_MAX_X;

    // Value in Y Axis of raod
    static {
	// A local copy of the master Y values is used so the count does not depend on YPOINT, whose
	// contents port() later changes; only the length is kept.
	int[] masterYPoints = { -17, 38, 98, 165, 238, 321, 414, 513, 621, 675 };
	TOTAL_BLOCKS = masterYPoints.length;
    }

    public static ImageLoadInfo IMG_BG = new ImageLoadInfo("roadbg", (byte) 3);
    public static ImageLoadInfo IMG_LOGO = new ImageLoadInfo("appon_logo", (byte) 3);
    public static ImageLoadInfo IMG_SPLASH = new ImageLoadInfo("splash", (byte) 3);
    public static ImageLoadInfo IMG_PAUSE = new ImageLoadInfo("pause", (byte) 3);
    public static ImageLoadInfo IMG_BOSS = new ImageLoadInfo("boss", (byte) 0);
    public static ImageLoadInfo IMG_LEVEL_LOCKED = new ImageLoadInfo("challenges_0", (byte) 3);
    public static ImageLoadInfo IMG_LEVEL_UNLOCKED = new ImageLoadInfo("challenges_1", (byte) 3);
    public static ImageLoadInfo IMG_LEVEL_SELECTED = new ImageLoadInfo("challenges_2", (byte) 3);
    public static ImageLoadInfo IMG_CHALLENGE_ARROW = new ImageLoadInfo("arrow_01", (byte) 3);
    public static ImageLoadInfo IMG_LEADY = new ImageLoadInfo("lady", (byte) 3);
    public static ImageLoadInfo IMG_MONEY = new ImageLoadInfo("m_5", (byte) 3);

    // FOR CAR...
    public static UserCar IMG_CAR_USER = new UserCar();

    // FOR OBJECTS....
    public static final int CONST_OBJECT_TYPE_BIKE = 1;
    public static final int CONST_OBJECT_TYPE_CARS_BLUE = 2;
    public static final int CONST_OBJECT_TYPE_CARS_YELLOW = 3;
    public static final int CONST_OBJECT_TYPE_HOUSE = 4;
    public static final int CONST_OBJECT_TYPE_NOS = 5;
    public static final int CONST_OBJECT_TYPE_TREES_CO = 6;
    public static final int CONST_OBJECT_TYPE_BRIDGE = 7;
    public static final int CONST_OBJECT_TYPE_APARTMENTS = 8;
    public static final int CONST_OBJECT_TYPE_BUILDING = 9;
    public static final int CONST_OBJECT_TYPE_COIN = 10;
    public static final int CONST_OBJECT_TYPE_MONEY = 11;
    public static final int CONST_OBJECT_TYPE_BOSS = 12;
    public static final int CONST_OBJECT_TYPE_TREES = 13;
    public static final int CONST_OBJECT_TYPE_CARS_SELVER = 14;
    public static final int CONST_OBJECT_TYPE_CARS_RED = 15;

    /**
     * These counts size the image arrays below, so each array has exactly this many slots, for
     * example two bike images and one NOS image.
     */
    public static final int MAX_MONNY_IMAGES = 1;
    public static final int MAX_TREE_CO_IMAGES = 1;
    public static final int MAX_COIN_IMAGES = 1;
    public static final int MAX_CAR_BIKE_IMAGES = 2;
    public static final int MAX_CAR_BLUE_IMAGES = 2;
    public static final int MAX_CAR_SELVER_IMAGES = 2;
    public static final int MAX_CAR_RED_IMAGES = 2;
    public static final int MAX_CAR_YELLOW_IMAGES = 2;
    public static final int MAX_NOS_IMAGES = 1;

    /**
     * Arrays start with null slots; nothing in this class fills them.
     */
    public static ImageLoadInfo[] IMG_LEFT_MOVING = new ImageLoadInfo[1];
    public static ImageLoadInfo[] IMG_TREES = new ImageLoadInfo[MAX_TREE_CO_IMAGES];
    public static ImageLoadInfo[] IMG_TREES_CO = new ImageLoadInfo[MAX_TREE_CO_IMAGES];
    public static ImageLoadInfo[] IMG_BIKES = new ImageLoadInfo[MAX_CAR_BIKE_IMAGES];
    public static ImageLoadInfo[] IMG_CARS_SELVER = new ImageLoadInfo[MAX_CAR_SELVER_IMAGES];
    public static ImageLoadInfo[] IMG_CARS_RED = new ImageLoadInfo[MAX_CAR_RED_IMAGES];
    public static ImageLoadInfo[] IMG_CARS_BLUE = new ImageLoadInfo[MAX_CAR_BLUE_IMAGES];
    public static ImageLoadInfo[] IMG_CARS_YELLOW = new ImageLoadInfo[MAX_CAR_YELLOW_IMAGES];
    public static ImageLoadInfo[] IMG_NOS = new ImageLoadInfo[MAX_NOS_IMAGES];
    public static ImageLoadInfo IMG_NOS_BUTTON = new ImageLoadInfo("nos_button", (byte) 3);
    public static ImageLoadInfo IMG_RATEUS = new ImageLoadInfo("rate_us", (byte) 3);
    public static ImageLoadInfo IMG_SCORE_POST = new ImageLoadInfo("score_post", (byte) 3);
    public static ImageLoadInfo IMG_SPEEDOMETER = new ImageLoadInfo("speed_meter", (byte) 3);
    
    
    public static ImageLoadInfo IMG_HELP_MOTION = new ImageLoadInfo("help_motion", (byte) 3);
    public static ImageLoadInfo IMG_HELP_NOS = new ImageLoadInfo("help_nos", (byte) 3);
    public static ImageLoadInfo IMG_HELP_SLOWDOWN = new ImageLoadInfo("help_slowdown", (byte) 3);
    public static ImageLoadInfo IMG_HELP_TOUCH = new ImageLoadInfo("help_touch", (byte) 3);
    
    
    /**
     * Null until assigned; Credits.paint calls setColor on GFONT, so it must be assigned before a
     * Credits screen paints.
     */
    public static GFont GFONT;
    public static GFont GFONT_SOFTKEY;

   

    

    public static final int CAR_RED_OCCURED = 0;
    public static final int CAR_BLAST_OCCURED = 1;

    public static final int CAR_SPARK_OCCURED = 2;
    public static final int CAR_NOS_OCCURED = 3;
    public static final int CAR_NOS_EFFECT_OCCURED = 4;
    public static final int CAR_COIN_EFFECT_OCCURED = 5;
    public static final int CAR_MONNY_EFFECT_OCCURED = 6;
    public static final int LOADING_WAIT_TIME = 2000;

    /**
     * Background, tree and car lanes.
     */
    public static final BGLane LANE_BG_MIDDLE = new BGLane(2, 180, 0, 200, 641);
    /**
     * Built when the class loads with master-screen numbers, then converted by port();
     * LANE_DIVIDER_LEFT and LANE_DIVIDER_RIGHT stay null here and are not ported.
     */
    public static final Lane LANE_TREE_LEFT = new Lane(0, 79, 0, 0, 350);
    public static final Lane LANE_TREE_LEFT_MOST = new Lane(0, 50, 0, 0, 300);
    public static final Lane LANE_TREE_RIGHT = new Lane(4, 273, 0, 390, 641);
    public static final Lane LANE_TREE_RIGHT_MOST = new Lane(4, 285, 0, 360, 377);
    public static final Lane LANE_CAR_RIGHT = new Lane(1, 219, 0,  272, 641);
    public static final Lane LANE_CAR_MIDDLE = new Lane(2, 180, 0, 185, 641);
    public static final Lane LANE_CAR_LEFT = new Lane(3, 138, 0, 84, 641);
    public static Lane LANE_DIVIDER_LEFT;
    public static Lane LANE_DIVIDER_RIGHT;
    /**
     * Two [x, y] pairs; port() scales each x by the width percentage and each y by the height
     * percentage.
     */
    public static int[][] DIVIDER_POINTS = { { 159, 0 }, { 131, -1 } };

    /**
     * Object kinds reuse the CONST_OBJECT_TYPE_ codes above, so the first argument ties each
     * ObjectType to its integer code.
     */
    public static final ObjectType OBJECT_TYPE_TREES = new ObjectType(Constant.CONST_OBJECT_TYPE_TREES, 1, 2);
    public static final ObjectType OBJECT_TYPE_TREE_CO = new ObjectType(Constant.CONST_OBJECT_TYPE_TREES_CO, 1, 2);
    public static final ObjectType OBJECT_TYPE_CAR_BIKE = new ObjectType(Constant.CONST_OBJECT_TYPE_BIKE, 2, 1);
    public static final ObjectType OBJECT_TYPE_CAR_BLUE = new ObjectType(Constant.CONST_OBJECT_TYPE_CARS_BLUE, 2, 1);
    public static final ObjectType OBJECT_TYPE_CAR_SELVER = new ObjectType(Constant.CONST_OBJECT_TYPE_CARS_SELVER, 2, 1);
    public static final ObjectType OBJECT_TYPE_CAR_RED = new ObjectType(Constant.CONST_OBJECT_TYPE_CARS_RED, 2, 1);
    public static final ObjectType OBJECT_TYPE_CAR_YELLOW = new ObjectType(Constant.CONST_OBJECT_TYPE_CARS_YELLOW, 2, 1);
    public static final ObjectType OBJECT_TYPE_NOS = new ObjectType(Constant.CONST_OBJECT_TYPE_NOS, 1, 3);
    public static final ObjectType OBJECT_TYPE_COIN = new ObjectType(Constant.CONST_OBJECT_TYPE_COIN, 1, 3);
    public static final ObjectType OBJECT_TYPE_MONEY = new ObjectType(Constant.CONST_OBJECT_TYPE_MONEY, 1, 3);
    public static final ObjectType OBJECT_TYPE_BOSS = new ObjectType(Constant.CONST_OBJECT_TYPE_BOSS, -1, 3);

    /**
     * Left as non-final because port() overwrites it with the scaled value.
     */
    public static int CAR_MIN_X = 68;
 

    /**
     * Also non-final and rescaled by port(); CAR_MAX_X above is a separate field that this class
     * never assigns.
     */
    public static int CONSTANT_CAR_MAX_X = 292;
    public static int CAR_Y = 430;
    public static int CAR_SCRATCHES = 5;
    public static int CAR_MOTION_SPEED = 10;

    /**
     * Two X positions per side; port() scales both entries of each array by the width percentage.
     */
    public static int[] LEFT_LANEX_BOAT_CAR = { 118, 42 };
    public static int[] RIGHT_LANEX_BOAT_CAR = { 214, 316 };
    
    public static int MENU_DISPALAY_POSITION = 140;
    public static int MAIN_MENU_START_Y = 290;
    public static int GAMEOVER_MENU_START_Y = 100;
    public static final int MENU_DISPLAY_SPEED = 50;

    /**
     * Game state codes; Credits passes GAME_MENU to setGameState to leave its screen.
     */
    public static final int GAME_MENU = 1;
    public static final int GAME_PLAY = 2;
    public static final int GAME_HELP = 3;
    public static final int GAME_CREDIT = 4;
    public static final int GAME_COLLISION = 5;
    public static final int GAME_OVER = 6;
    public static final int GAME_CHALLENGE_LOST = 7;
    public static final int GAME_CHALLENGE_WON = 8;
    public static final int GAME_CHALLENGES_SCREEN = 9;
    public static final int GAME_CHALLENGE = 10;
    public static final int GAME_INGAME_MENU = 11;
    public static final int GAME_INGAME_MENU_LEVEL = 12;
    public static final int GAME_LOADING_MENU = 13;
    public static final int GAME_LOADING_INGAME = 14;
    public static final int GAME_SPLASH_SCREEN = 15;
    

    /**
     * Indexes into the rows of INGAME_MENU_STR, in the same order.
     */
    public static final int INGAME_MENU_RESUME = 0;
    public static final int INGAME_MENU_SOUND = 1;
    public static final int INGAME_MENU_CONTROL = 2;
    public static final int INGAME_MENU_MAIN_MENU = 3;

    public static final int SPEED_GAME_MIN = 3;
    public static final int SPEED_GAME_MAX = 8;
    public static final int TIME_GAME_SPEED_INCREASE = 5000;
    public static final int TIME_POLICE_HOLD_AFTER_BLAST = 10000;
    public static final int TIME_COIN_HOLD = 5000;
    public static final int TIME_NOS_HOLD = 5000;

    /**
     * One row per MENU_ constant, so MENU_SOUND (2) selects {"Sound On", "Sound Off"}; rows with
     * two labels hold the two states of a toggle.
     */
    public static final String MENU_STR[][] = { { "Play" }, { "Challenges" }, { "Sound On", "Sound Off" }, { "Control: Motion", "Control: Touch" }, { "Credit" }, { "Help" }, { "Exit" } };
    public static final String GAME_OVER_STR[][] = { { "GAME OVER " }, { "Distance covered" }, { " KM" }, { "Best Score" }, { "5000" } };
    public static final String INGAME_MENU_STR[][] = { { "Resume" }, { "Sound: On", "Sound: Off" }, { "Control: Motion", "Control: Touch" }, { "Menu" } };
    /**
     * Same as INGAME_MENU_STR but with "Challenges" inserted at index 3, which moves "Menu" to
     * index 4.
     */
    public static final String INGAME_MENU_STR_LEVEL[][] = { { "Resume" }, { "Sound: On", "Sound: Off" }, { "Control: Motion", "Control: Touch" }, { "Challenges" }, { "Menu" } };
    public static final String CHALLENGES_MENU_STR[][] = { { "Menu" } };

    public static final int NOS_MAX_COUNT = 3;
    public static int WIDTH_SPEEDO_DIGIT = 53;
    public static int HEIGHT_SPEEDO_DIGIT = 14;
    public static int SPEEDOMETER_WIDTH = 100;
    public static int SPEEDOMETER_HEIGHT = 100;
    public static int SPEEDOMETER_ARC_XPOINT = 254;
    public static int SPEEDOMETER_ARC_YPOINT = 8;
    public static int NOSBAR_XPOINT = 279;
    public static int NOSBAR_YPOINT = 87;

    public static int WIDTH_NITRO = 48;
    public static int HEIGHT_NITRO = 8;
    /**
     * At class load this uses the unscaled arc X, 254 + 27 = 281; port() recomputes it from the
     * scaled values.
     */
    public static int XPOINT_NITRO = SPEEDOMETER_ARC_XPOINT + 27;
    public static int NOS_BUTTON_XPOINT;
    public static int NOS_BUTTON_YPOINT;
    public static final int HELP_MOTION = 0;
    public static final int HELP_TOUCH = 1;
    public static final int HELP_NOS = 2;
    public static final int HELP_SLOWDOWN = 3;

    public static int MIN_ADDITION_VELOCITY = 1;
    public static int MAX_ADDITION_VELOCITY = 15;

    /**
     * Only port() changes this, lowering it to 0.8 on 240 density.
     */
    public static float CAR_STATIC_DELAY_THRASHHOLD = 1f;

    // device resolutions
    public static int WIDTH;
    /**
     * Device size; both must be set before port(), because with zero the scale percentages become
     * -100.
     */
    public static int HEIGHT;

    /**
     * Converts every master-screen value in one pass by mutating the static fields in place, so
     * each value is rescaled from whatever it currently holds; calling it a second time would
     * scale already-scaled values again.
     */
    public static void port() {
        // Percentage difference from the master size, truncated by integer division: WIDTH 480
        // gives (120 * 100) / 360 = 33, HEIGHT 800 gives (160 * 100) / 640 = 25, and WIDTH 240
        // gives -33.
        int scaleWidth = ((WIDTH - MASTER_VERSION_WIDTH) * 100) / MASTER_VERSION_WIDTH;
        int scaleHeight = ((HEIGHT - MASTER_VERSION_HEIGHT) * 100) / MASTER_VERSION_HEIGHT;
        // The velocity factor uses 240 as its base width instead of 360, so WIDTH 480 gives 100
        // here while scaleWidth is 33.
        int accelometerFactor = ((WIDTH - 240) * 100) / 240;

        // Velocity limits are scaled first; the density bonuses below are then added as unscaled
        // amounts on top.
        MIN_ADDITION_VELOCITY = Util.getScaleValue(MIN_ADDITION_VELOCITY, accelometerFactor);
        MAX_ADDITION_VELOCITY = Util.getScaleValue(MAX_ADDITION_VELOCITY, accelometerFactor);
        
        
        // The two density checks are separate ifs, but a device reports one density, so at most
        // one adjustment applies; other densities get none.
        if (Util.getDensity(CarRaceMidlet.getInstance()) == 160) {
        	MIN_ADDITION_VELOCITY += 1;
        	MAX_ADDITION_VELOCITY += 2;
        }
        
        // Besides larger velocity bonuses, this density also lowers CAR_STATIC_DELAY_THRASHHOLD
        // from 1 to 0.8.
        if (Util.getDensity(CarRaceMidlet.getInstance()) == 240) {
        	MIN_ADDITION_VELOCITY += 2;
        	MAX_ADDITION_VELOCITY += 10;
        	
        	CAR_STATIC_DELAY_THRASHHOLD = .8f;
        }

        
        // Each road array is converted on its own axis: X values use the width percentage and Y
        // values the height percentage.
        Util.portArray(XPOINT, scaleWidth);
        Util.portArray(YPOINT, scaleHeight);

        LANE_BG_MIDDLE.port(scaleWidth, scaleHeight);
        LANE_CAR_LEFT.port(scaleWidth, scaleHeight);
        LANE_CAR_MIDDLE.port(scaleWidth, scaleHeight);
        LANE_CAR_RIGHT.port(scaleWidth, scaleHeight);

        LANE_TREE_LEFT.port(scaleWidth, scaleHeight);
        LANE_TREE_LEFT_MOST.port(scaleWidth, scaleHeight);
        LANE_TREE_RIGHT.port(scaleWidth, scaleHeight);
        LANE_TREE_RIGHT_MOST.port(scaleWidth, scaleHeight);
        
        // Loads the unlocked-level image during porting, so the device size is already known when
        // it is loaded.
        IMG_LEVEL_UNLOCKED.loadImage();

        GAMEOVER_MENU_START_Y = Util.getScaleValue( GAMEOVER_MENU_START_Y, scaleHeight);
        // Each divider coordinate is scaled on its own axis, x by width and y by height.
        DIVIDER_POINTS[0][0] = Util.getScaleValue( DIVIDER_POINTS[0][0], scaleWidth);

        DIVIDER_POINTS[0][1] = Util.getScaleValue( DIVIDER_POINTS[0][1], scaleHeight);


        DIVIDER_POINTS[1][0] = Util.getScaleValue( DIVIDER_POINTS[1][0], scaleWidth);

        DIVIDER_POINTS[1][1] = Util.getScaleValue( DIVIDER_POINTS[1][1], scaleHeight);

        LEFT_LANEX_BOAT_CAR[0] = Util.getScaleValue( LEFT_LANEX_BOAT_CAR[0], scaleWidth);

        LEFT_LANEX_BOAT_CAR[1]=  Util.getScaleValue( LEFT_LANEX_BOAT_CAR[1], scaleWidth);

        RIGHT_LANEX_BOAT_CAR[0] = Util.getScaleValue( RIGHT_LANEX_BOAT_CAR[0], scaleWidth);

        RIGHT_LANEX_BOAT_CAR[1] = Util.getScaleValue( RIGHT_LANEX_BOAT_CAR[1], scaleWidth);

        CAR_MIN_X = Util.getScaleValue(CAR_MIN_X, scaleWidth);


        CONSTANT_CAR_MAX_X = Util.getScaleValue(CONSTANT_CAR_MAX_X, scaleWidth);

        CAR_Y = Util.getScaleValue(CAR_Y, scaleHeight);

        MAIN_MENU_START_Y = Util.getScaleValue(MAIN_MENU_START_Y, scaleHeight);
        
        MENU_DISPALAY_POSITION = Util.getScaleValue(MENU_DISPALAY_POSITION, scaleHeight);

        SPEEDOMETER_WIDTH = Util.getScaleValue(SPEEDOMETER_WIDTH, scaleWidth);

        SPEEDOMETER_HEIGHT = Util.getScaleValue(SPEEDOMETER_HEIGHT, scaleHeight);

        SPEEDOMETER_ARC_XPOINT = Util.getScaleValue(SPEEDOMETER_ARC_XPOINT, scaleWidth);

        SPEEDOMETER_ARC_YPOINT = Util.getScaleValue(SPEEDOMETER_ARC_YPOINT, scaleHeight);

        NOSBAR_XPOINT = Util.getScaleValue(NOSBAR_XPOINT, scaleWidth);

        NOSBAR_YPOINT = Util.getScaleValue(NOSBAR_YPOINT, scaleHeight);
        
        
        
        WIDTH_SPEEDO_DIGIT = Util.getScaleValue(WIDTH_SPEEDO_DIGIT, scaleWidth);
        
        
        HEIGHT_SPEEDO_DIGIT = Util.getScaleValue(HEIGHT_SPEEDO_DIGIT,scaleWidth);
        
        
        CAR_MOTION_SPEED = Util.getScaleValue( CAR_MOTION_SPEED, scaleWidth);

        WIDTH_NITRO = Util.getScaleValue(WIDTH_NITRO, scaleWidth);

        HEIGHT_NITRO = Util.getScaleValue(HEIGHT_NITRO, scaleHeight);

        // Recomputed after SPEEDOMETER_ARC_XPOINT has been scaled, with the 27 offset scaled
        // separately; moving this line above the arc scaling would mix a master X with a scaled
        // offset.
        XPOINT_NITRO = SPEEDOMETER_ARC_XPOINT + Util.getScaleValue(27, scaleWidth);

        // Boat car values are ported last, after every Constant field above has been converted.
        BoatCar.port();

    }
}
