/*
 * Drives the computer-controlled pursuing cars loaded from the police sprite set, which weave
 * between road objects to reach the player's car and ram it. port() scales the speeds for the
 * screen. loadCar() loads the sprites and builds the lane-edge lines. Then each frame update()
 * spawns, steers, moves and removes cars, and paint() draws them by collision state. All cars
 * share static buffers of blocked x intervals and free gaps, rebuilt per car inside update().
 * Callbacks from the user car and the blast animation change a car's target and state between
 * frames.
 */
package com.garlevel.carrace.boatai;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.CarRaceEngine;
import com.garlevel.carrace.CarRaceMidlet;
import com.garlevel.carrace.Constant;
import com.garlevel.carrace.InsertedObject;
import com.garlevel.carrace.MathUtil;
import com.garlevel.carrace.ObjectType;
import com.garlevel.carrace.Point;
import com.garlevel.carrace.UserCar;
import com.garlevel.carrace.adaptor.UserCarListener;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.helper.SoundServer;
import com.garlevel.util.levels.LevelHelperAdaptor;
import com.garlevel.util.Util;

import java.util.Vector;

public class BoatCar implements UserCarListener, GAnimListener {



    /**
     * Values of collisionStateBoatCar used by paint(): 0 draws the running animation, 1 only the
     * wreck frame, 3 the wreck frame plus the blast. Any other value falls to paint's default
     * branch.
     */
    public static final int COLLISION_BOAT_CAR_NO = 0;
    public static final int COLLISION_BOAT_CAR_AFTER_BLAST = 1;
    public static final int COLLISION_BOAT_CAR_BLAST = 3;
    /**
     * All live cop cars, shared by every static method. update() adds one only when the list is
     * empty, and removes a blasted car once it passes the screen bottom.
     */
    private static Vector boatCars = new Vector();

    private static GAnimGroup animBoadCar;

    private static GTantra tantraBoadCar = new GTantra();
    private static GAnim animBlast;
    private static  GAnimGroup animCar;
    private int currentX;
    private int currentY = Constant.HEIGHT;

    private int finalX;
    private int finalY = Constant.HEIGHT;
    /**
     * Parallel arrays of blocked horizontal intervals at the current cop car's y: one entry per
     * opponent car plus one for the user car. They are rebuilt for each cop car every update, and
     * together they hold at most ten entries.
     */
    private static int[] checkY = new int[10];
    private static int[] checkX2 = new int[10];
    private static int[] checkX1 = new int[10];

    /**
     * Left x positions of free runs found by fillGaps, in ascending order; only the first
     * gapCounter entries are valid.
     */
    private static int[] gapX = new int[10];
    private static int checkXCounter = 0;
    private int collisionStateBoatCar;
    boolean isUnderCollisionEffect = false;
    boolean isGoForAttack = false;
    /**
     * Horizontal pixels moved per update, rescaled by port() for the screen width. Vertical
     * movement uses the unscaled CAR_SPEED_Y.
     */
    private static int CAR_SPEED = 20;
    private static int BLAST_BOATCAR_Y = 10;
    private boolean hasCollidedWithUser = false;
    private static int gapCounter = 0;
    public static int BOUNCE_BACK = 10;
    private static final int CAR_STEP = 2;
    private static final int CAR_SPEED_Y = 2;
    /**
     * Milliseconds between attack attempts. lastAttackTime is static, so this interval is shared
     * by all cop cars rather than counted per car.
     */
    public static int ATTACK_TIME = 10 * 1000;
    private static long lastAttackTime;
    /**
     * While false, the next update() reinitialises this car through reset(); setReset(false) makes
     * it restart.
     */
    public boolean reset =  false;
    boolean isBoatCarBlast = false;

    /**
     * Each new car registers itself as the user car's collision listener.
     */
    public BoatCar() {
        Constant.IMG_CAR_USER.setUserCarListener(this);
    }

    /**
     * Each value is scaled by the percentage the screen exceeds the master size. For example, a
     * width of 360 against a master width of 240 passes 50. Horizontal values use width, and the
     * blast drop uses height.
     */
    public static void port() {
        CAR_SPEED = Util.getScaleValue(CAR_SPEED,
                (((Constant.WIDTH - Constant.MASTER_VERSION_WIDTH) * 100) / Constant.MASTER_VERSION_WIDTH));
        BLAST_BOATCAR_Y = Util.getScaleValue(BLAST_BOATCAR_Y,
                (((Constant.HEIGHT - Constant.MASTER_VERSION_HEIGHT) * 100) / Constant.MASTER_VERSION_HEIGHT));
        BOUNCE_BACK = Util.getScaleValue(BOUNCE_BACK,
                (((Constant.WIDTH - Constant.MASTER_VERSION_WIDTH) * 100) / Constant.MASTER_VERSION_WIDTH));
    }

    public boolean isHasCollidedWithUser() {
        return hasCollidedWithUser;
    }

    public void setHasCollidedWithUser(boolean hasCollidedWithUser) {
        this.hasCollidedWithUser = hasCollidedWithUser;
    }

    public static void unloadCopCar() {
        tantraBoadCar.unload();
    }

    /**
     * Loads the cop car sprites and takes both blast animations from the engine. It also builds
     * the two lane-edge lines x = f(y) that give minX and maxX in update(). update() and paint()
     * rely on these statics, so this must run first.
     */
    public static void loadCar() {
        // The first police car comes 10 s into the run.
        timePoliceHolder = System.currentTimeMillis();
        // car tantra
        tantraBoadCar.Load(GTantra.getFileByteData("/police.GT", CarRaceMidlet
                .getInstance()), true);
        animBoadCar = new GAnimGroup(tantraBoadCar);
        animBlast = new GAnim(CarRaceCanvas.getInstance().carEngine
                .getBlastTantra(), 1);
        animCar = new GAnimGroup(CarRaceCanvas.getInstance().carEngine
                .getCarBlastTantra());
        // The right line is shifted left by the car width, so maxX is the largest left x that
        // keeps the whole car inside the right lane edge.
        int rightTop = Constant.RIGHT_LANEX_BOAT_CAR[0] - getBoatCarWidth();
        int rightBottom = Constant.RIGHT_LANEX_BOAT_CAR[1] - getBoatCarWidth();
        // The left edge runs from LEFT_LANEX_BOAT_CAR[0] at y = 0 to LEFT_LANEX_BOAT_CAR[1] at y =
        // HEIGHT; MathUtil.getX later evaluates it at a car's y.
        leftM = MathUtil.getM(Constant.LEFT_LANEX_BOAT_CAR[0], 0,
                Constant.LEFT_LANEX_BOAT_CAR[1], Constant.HEIGHT);
        leftC = MathUtil.getC(Constant.LEFT_LANEX_BOAT_CAR[0], 0, leftM);
        rightM = MathUtil.getM(rightTop, 0, rightBottom, Constant.HEIGHT);
        rightC = MathUtil.getC(rightTop, 0, rightM);
    }

    /**
     * Draws each cop car by its collision state. In the blast state it also moves the car down, so
     * painting changes position.
     */
    public static void paint(Canvas g, Paint paint) {
        for (int i = 0; i < boatCars.size(); i++) {
            BoatCar copCar = (BoatCar) boatCars.elementAt(i);
            switch (copCar.collisionStateBoatCar) {
                case COLLISION_BOAT_CAR_NO:
                    animBoadCar.getAnim(0).render(g, copCar.currentX, copCar.currentY, 0, true, paint);
                    break;
                case COLLISION_BOAT_CAR_AFTER_BLAST:
                    tantraBoadCar.DrawFrame(g, 2, copCar.currentX, copCar.currentY, 0);
                    break;

                case COLLISION_BOAT_CAR_BLAST:
                    tantraBoadCar.DrawFrame(g, 2, copCar.currentX, copCar.currentY,  0);
                    animBlast.render(g, copCar.currentX + (getBoatCarWidth() >> 1),
                            copCar.currentY , 0, true, paint);
                    // While play continues and the user car is not blasting, the wreck drifts down
                    // by BLAST_BOATCAR_Y plus twice the shortfall from top speed. For example, 10
                    // + (8 - 5) * 2 gives 16 px per paint; update() removes the car once it is
                    // below the screen.
                    if (Constant.IMG_CAR_USER.getCollisionState() != UserCar.COLLISION_BLAST && CarRaceCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {
                        copCar.currentY = copCar.currentY + (BLAST_BOATCAR_Y + ((Constant.SPEED_GAME_MAX - CarRaceEngine.getGameSpeed()) * 2));
                    }
                    break;
                default:
                    // Any other state draws the car only while the user car is in its own blast
                    // state.
                    if (Constant.IMG_CAR_USER.getCollisionState() == UserCar.COLLISION_BLAST) {
                        animBoadCar.getAnim(0).render(g, copCar.currentX, copCar.currentY, 0, true, paint);
                    }
                    break;
            }

        }
    }

    public void setFinalY(int finalY) {
        this.finalY = finalY;
    }

    private static long timePoliceHolder;
    /**
     * Per-frame AI for every cop car. It scans road objects for hits and blocked lanes, chooses a
     * target x, steps toward (finalX, finalY), and resolves contact with the user car.
     */
    public static void update(Vector insertedObjects, int userCarX, int userCarY, CarRaceEngine carRaceCarEnginte) {
        // A new car appears only during play, with no cop car alive, and after
        // TIME_POLICE_HOLD_AFTER_BLAST ms since timePoliceHolder. That timer is set on load and on
        // every blast.
        if ((System.currentTimeMillis() - timePoliceHolder) > Constant.TIME_POLICE_HOLD_AFTER_BLAST && CarRaceCanvas.getInstance().getGameState() == Constant.GAME_PLAY && boatCars.size() == 0) {
            addNewCar();

        }
        if (boatCars.size() == 0) {
            return;
        }
        for (int i = 0; i < boatCars.size(); i++) {
            BoatCar copCar = (BoatCar) boatCars.elementAt(i);
            // A blasting car takes no AI steps during play. Once paint has moved it below HEIGHT
            // it is removed, and i-- stops the next car from being skipped after the shift.
            if (copCar.collisionStateBoatCar == COLLISION_BOAT_CAR_BLAST && CarRaceCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {
                if (copCar.currentY > Constant.HEIGHT) {
                    boatCars.removeElementAt(i);
                    i--;
                }
                continue;
            }

            // Runs only once per car until setReset(false) is called. It places the car at the
            // left lane start just below the screen, with a target half its height above the
            // bottom.
            copCar.reset();
            // Limits for the car's left x at its current y, taken from the lane-edge lines built
            // in loadCar.
            int minX = MathUtil.getX(copCar.currentY, leftC, leftM);
            int maxX = MathUtil.getX(copCar.currentY, rightC, rightM);
            checkXCounter = 0;
            // The scan stops as soon as this car blasts in the same frame.
            for (int j = 0; j < insertedObjects.size() && COLLISION_BOAT_CAR_BLAST != copCar.collisionStateBoatCar; j++) {
                InsertedObject roadObject = (InsertedObject) insertedObjects.elementAt(j);
                Point ObjectWidthHeight = roadObject.objectType.getObjectWidthHeight(roadObject.blockId, roadObject.speed, roadObject.stepIndex, roadObject.lane.getMaxDistance(roadObject.speed));

                int cop_carx = copCar.currentX + (getBoatCarWidth() >> 1);
                int cop_cary = copCar.currentY + (getBoatCarHeight() >> 1);
                if (roadObject.objectType.getCollideState() == ObjectType.COLLIDABLE) {
                    int _objectx = roadObject.getPoint().getX();
                    int _objecty = roadObject.getPoint().getY();
                    // Each object's point is treated as the centre of its box; the blast point is
                    // the midpoint of the two centres.
                    if (Util.isRectCollision(copCar.currentX, copCar.currentY, getBoatCarWidth(), getBoatCarHeight(), _objectx - (ObjectWidthHeight.getX() >> 1), _objecty - (ObjectWidthHeight.getY() >> 1), ObjectWidthHeight.getX(), ObjectWidthHeight.getY())) {
                        copCar.isGoForAttack = false;
                        InsertedObject.blastPoint.setX((cop_carx + _objectx) / 2);
                        InsertedObject.blastPoint.setY((cop_cary + _objecty) / 2);
                        // A true result from isScratches only leaves a scratch mark, and only when
                        // that mark is on screen. A false result blasts the cop car, restarts the
                        // spawn timer and reports COPE_CAR_COLLIDED to the level helper.
                        boolean blastDis = InsertedObject.isScratches(cop_carx, getBoatCarWidth() >> 1, _objectx, ObjectWidthHeight.getX() >> 1);
                        if (blastDis) {
                            if (InsertedObject.blastPoint.getY() < Constant.HEIGHT ) {
                                carRaceCarEnginte.addNewScratch(InsertedObject.blastPoint.getX(), InsertedObject.blastPoint.getY());
                            }
                        } else {
                            timePoliceHolder = System.currentTimeMillis();
                            animBlast.reset();
                            // This car becomes the blast animation's listener, so animationOver
                            // can end the blast state.
                            animBlast.setAnimListener(copCar);
                            copCar.setBoatCarState(COLLISION_BOAT_CAR_BLAST);
                            if (copCar.currentY < Constant.HEIGHT) {
                                SoundServer.getInstance().playSound(SoundServer.SOUND_BLAST);
                            }
                            carRaceCarEnginte.getLevelHelper().helperEventOccured(LevelHelperAdaptor.COPE_CAR_COLLIDED, copCar, -1);

                        }

                    }
                }
                // Objects with collide state 1 are stored as blocked intervals. Each interval is
                // centred on the object's lane x at the cop car's y and is 20 px wider than the
                // object's maximum width.
                if (isOppenetCar(roadObject.getObjectType().getCollideState())) {
                    int _y = roadObject.getPoint().getY();
                    int px = roadObject.lane.getPoint(copCar.currentY);
                    int w = roadObject.getObjectType().getMaxWidthHeight().getX() + 20;
                    checkX1[checkXCounter] = px - (w >> 1);
                    checkX2[checkXCounter] = checkX1[checkXCounter] + w;
                    checkY[checkXCounter] = _y;
                    checkXCounter++;
                }
            }
            // The user car is always the last entry, so gaps and attack paths avoid it as well.
            checkX1[checkXCounter] = userCarX;
            checkX2[checkXCounter] = userCarX + Constant.IMG_CAR_USER.getWidth();
            checkY[checkXCounter] = copCar.currentY;
            checkXCounter++;
            // get gaps

            if (!copCar.isGoForAttack) {
                // Gaps are only needed when a new target may be chosen, which an attack skips.
                fillGaps(minX, maxX);
            }

            if (!copCar.isGoForAttack && !copCar.isUnderCollisionEffect) {
                // True when the user car's top or bottom edge lies strictly inside the cop car's
                // vertical span, so the two are side by side. The cop then heads for the first gap
                // beyond the user on its own side.
                if ((copCar.currentY < CarRaceEngine.getCurrentCarY() && copCar.currentY + getBoatCarHeight() > CarRaceEngine.getCurrentCarY())
                        || (copCar.currentY < CarRaceEngine.getCurrentCarY() + Constant.IMG_CAR_USER.getHeight() && copCar.currentY + getBoatCarHeight() > CarRaceEngine.getCurrentCarY() + Constant.IMG_CAR_USER.getHeight())) {
                    if (copCar.currentX > CarRaceEngine.getCurrentCarX()) {
                        int rightGap = getRightGaps();
                        if (rightGap != -1) {
                            copCar.finalX = gapX[rightGap];
                        }
                    } else {
                        // getLeftGaps returns the lowest-indexed match, which is the leftmost gap
                        // left of the user.
                        int leftGap = getLeftGaps();
                        if (leftGap != -1) {
                            copCar.finalX = gapX[leftGap];
                        }
                    }
                } else {
                    // pick a random gap
                    if (gapCounter == 0) {
                        // With no free gap found, the car heads for the user's x instead.
                        copCar.finalX = userCarX;
                    } else {
                        copCar.finalX = gapX[getRandomGapIndex()];
                    }
                }
            }
            // periodic attack attempt
            if ((System.currentTimeMillis() - lastAttackTime) > ATTACK_TIME && (
                    !copCar.isGoForAttack && !copCar.isUnderCollisionEffect && !copCar.isUnderCollisionEffect && ((copCar.currentY < CarRaceEngine.getCurrentCarY() && copCar.currentY + getBoatCarHeight() > CarRaceEngine.getCurrentCarY())
                            || (copCar.currentY < CarRaceEngine.getCurrentCarY() + Constant.IMG_CAR_USER.getHeight() && copCar.currentY + getBoatCarHeight() > CarRaceEngine.getCurrentCarY() + Constant.IMG_CAR_USER.getHeight())))


            ) {
                // Stamped before the safety check, so a blocked attack still waits a full
                // ATTACK_TIME before the next try.
                lastAttackTime = System.currentTimeMillis();
                // An attack aims at the far lane edge through the user car. It starts only if
                // every 2 px step between the cop car and the user car is free.
                if (copCar.currentX > CarRaceEngine.getCurrentCarX()) {
                    if (isSafeToAttackToLeft(copCar)) {
                        copCar.finalX = minX;
                        copCar.isGoForAttack = true;
                    }
                } else {
                    if (isSafeToAttackToRight(copCar)) {
                        copCar.finalX = maxX;
                        copCar.isGoForAttack = true;
                    }

                }
            }

            // On contact, two MathUtil.getSKipPoint calls on both centres and half-widths push the
            // cars apart. A scratch is then marked at the average of the two results.
            if (Util.isRectCollision(
                    copCar.currentX,
                    copCar.currentY,
                    getBoatCarWidth(),
                    getBoatCarHeight(),
                    CarRaceEngine.getCurrentCarX(),
                    CarRaceEngine.getCurrentCarY(),
                    Constant.IMG_CAR_USER.getWidth(),
                    Constant.IMG_CAR_USER.getHeight())) {
                copCar.hasCollidedWithUser = true;
                copCar.isGoForAttack = false;
                // get blast position
                int cop_carx = copCar.currentX + (getBoatCarWidth() >> 1);
                int cop_cary = copCar.currentY + (getBoatCarHeight() >> 1);
                Point skipPoint = MathUtil.getSKipPoint(CarRaceEngine.getCurrentCarX()
                                + (Constant.IMG_CAR_USER.getWidth() >> 1),
                        CarRaceEngine.getCurrentCarY()
                                + (Constant.IMG_CAR_USER.getHeight() >> 1),
                        Constant.IMG_CAR_USER.getWidth() >> 1, cop_carx, cop_cary,
                        getBoatCarWidth() >> 1);

                blastPointX = skipPoint.getX();
                blastPointY = skipPoint.getY();
                // The first result, shifted back by half the cop width, becomes the cop car's
                // target x.
                copCar.finalX = skipPoint.getX() - (getBoatCarWidth() >> 1);

                // find user final position
                skipPoint = MathUtil
                        .getSKipPoint(
                                cop_carx,
                                cop_cary,
                                getBoatCarWidth() >> 1,
                                CarRaceEngine.getCurrentCarX()
                                        + (Constant.IMG_CAR_USER.getWidth() >> 1),
                                CarRaceEngine.getCurrentCarY()
                                        + (Constant.IMG_CAR_USER.getHeight() >> 1),
                                Constant.IMG_CAR_USER.getWidth() >> 1);
                // The second result, recentred, becomes the user car's new top-left position.
                int user_posx = skipPoint.getX() - (Constant.IMG_CAR_USER.getWidth() >> 1);
                int user_posy = skipPoint.getY() - (Constant.IMG_CAR_USER.getHeight() >> 1);
                blastPointX = blastPointX + skipPoint.getX();
                blastPointX = blastPointX / 2;
                blastPointY = blastPointY + skipPoint.getY();
                blastPointY = blastPointY / 2;
                // The user car is moved only if it is not already under a collision effect, so one
                // crash does not push it again on later frames.
                if (!Constant.IMG_CAR_USER.getIsUserCarUnderCollisionEffect( )) {
                    CarRaceEngine.setCarPosX(user_posx);
                    CarRaceEngine.setCarPosY(user_posy);
                    Constant.IMG_CAR_USER.setIsUserCarUnderCollisionEffect( true);
                }
                if (copCar.currentY < Constant.HEIGHT) {
                    carRaceCarEnginte.addNewScratch(blastPointX, blastPointY);
                }
                // Stops this car from choosing new targets until it reaches both finalX and
                // finalY.
                copCar.isUnderCollisionEffect = true;
            }

            // Moves by CAR_SPEED per update; a rightward move that reaches the target snaps onto
            // it.
            if (copCar.currentX < copCar.finalX) {
                copCar.currentX += CAR_SPEED;
                // Running past the right edge by more than an eighth of the car width snaps the
                // target back to maxX and leaves a scratch at the car's right side.
                if (copCar.currentX > maxX + (getBoatCarWidth() >> 3)) {
                    copCar.finalX = maxX;

                    blastSidePointX = copCar.currentX + getBoatCarWidth();
                    blastSidePointY = copCar.currentY + (getBoatCarHeight() >> 1);
                    carRaceCarEnginte.addNewScratch(blastSidePointX, blastSidePointY);

                } else if (copCar.currentX >= copCar.finalX) {
                    copCar.currentX = copCar.finalX;
                }
            } else if (copCar.currentX > copCar.finalX) {
                copCar.currentX -= CAR_SPEED;
                // Going past the left edge by more than a quarter car width snaps the target to
                // minX and leaves a scratch at the car's left side.
                if (copCar.currentX < minX - (getBoatCarWidth() >> 2)) {
                    copCar.finalX = minX;

                    blastSidePointX = copCar.currentX;
                    blastSidePointY = copCar.currentY + (getBoatCarHeight() >> 1);
                    carRaceCarEnginte.addNewScratch(blastSidePointX, blastSidePointY);


                }
            }

            // Steps toward finalY by CAR_SPEED_Y without passing it; for example, from 318 toward
            // 312 the car goes 316, 314, 312.
            if (copCar.currentY < copCar.finalY) {
                copCar.currentY += CAR_SPEED_Y;
                if (copCar.currentY > copCar.finalY) {
                    copCar.currentY = copCar.finalY;
                }
            }
            if (copCar.currentY > copCar.finalY) {
                copCar.currentY -= CAR_SPEED_Y;
                if (copCar.currentY < copCar.finalY) {
                    copCar.currentY = copCar.finalY;
                }
            }


            // Reaching both targets ends the collision effect and any attack, so the next update
            // can choose a fresh target.
            if (copCar.currentX == copCar.finalX
                    && copCar.currentY == copCar.finalY) {
                copCar.isUnderCollisionEffect = false;
                copCar.isGoForAttack = false;
            }
            // The siren plays when a car moves from below the screen into view. lastCopCarY is
            // static, so it holds the y of the last car processed.
            if (lastCopCarY >= Constant.HEIGHT && copCar.currentY < Constant.HEIGHT) {
                SoundServer.getInstance().playSound(SoundServer.SOUND_POLICE);
            }
            lastCopCarY = copCar.currentY    ;

        }
    }

    /**
     * Bubble sort of the blocked intervals by y. checkX1 and checkX2 are swapped in step so each
     * entry stays together.
     */
    private static void sortCheckY() {
        for (int i = 0; i < checkXCounter; i++) {
            for (int j = 0; j < checkXCounter - i - 1; j++) {
                if (checkY[j] > checkY[j + 1]) {
                    swapAtArrayLoc(checkY, j, j + 1);
                    swapAtArrayLoc(checkX1, j, j + 1);
                    swapAtArrayLoc(checkX2, j, j + 1);
                }
            }

        }
    }

    private static void swapAtArrayLoc(int[] array, int loc, int loc1) {
        int tmpInt = array[loc];
        array[loc] = array[loc1];
        array[loc1] = tmpInt;
    }

    private static int getRandomGapIndex() {
        return Util.getRandomNumber(0, gapCounter);
    }

    private static int getLeftGaps() {
        for (int i = 0; i < gapCounter; i++) {
            if (gapX[i] < CarRaceEngine.getCurrentCarX()) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Returns the first gap that starts right of the user's right edge. Since gapX ascends, this
     * is the nearest gap on that side; -1 means there is none.
     */
    private static int getRightGaps() {
        for (int i = 0; i < gapCounter; i++) {
            if (gapX[i] > CarRaceEngine.getCurrentCarX()
                    + Constant.IMG_CAR_USER.getWidth()) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Walks from the cop car's left x down to the user's right edge in 2 px steps. Any x inside a
     * blocked interval makes the attack unsafe.
     */
    private static boolean isSafeToAttackToLeft(BoatCar copCar) {
        boolean isAttackSafe = true;
        for (int tmpX = copCar.currentX; tmpX > CarRaceEngine.getCurrentCarX()
                + Constant.IMG_CAR_USER.getWidth(); tmpX -= 2) {
            if (!isAvailable(tmpX)) {
                isAttackSafe = false;
                break;
            }
        }
        return isAttackSafe;
    }

    /**
     * The same walk going right, from the cop car's left x up to the user's left x.
     */
    private static boolean isSafeToAttackToRight(BoatCar copCar) {
        boolean isAttackSafe = true;
        for (int tmpX = copCar.currentX; tmpX < CarRaceEngine.getCurrentCarX(); tmpX += 2) {
            if (!isAvailable(tmpX)) {
                isAttackSafe = false;
                break;
            }
        }
        return isAttackSafe;
    }

    /**
     * Bounds are exclusive, so an x exactly on an interval edge counts as free.
     */
    private static boolean isAvailable(int x) {
        for (int i = 0; i < checkXCounter; i++) {
            if (x > checkX1[i] && x < checkX2[i]) {
                return false;
            }
        }
        return true;

    }

    /**
     * Scans from minX to the lane's right edge (maxX plus the car width) in 2 px steps, recording
     * the start of each free run longer than the car width. Runs are cut once they exceed width +
     * 5. With width 40 and 0..100 all free, gaps start at 0 and 46, and the last 8 px are too
     * short. A blocked x advances the scan by 2.
     */
    private static void fillGaps(int minX, int maxX) {

        maxX = maxX + getBoatCarWidth();
        gapCounter = 0;
        while (minX < maxX) {
            int xLoc = minX;
            while (isAvailable(xLoc) && xLoc < maxX) {
                xLoc += 2;
                if (xLoc - minX > (getBoatCarWidth() + 5)) {
                    break;
                }
            }
            if (xLoc - minX > getBoatCarWidth()) {
                gapX[gapCounter] = minX;
                gapCounter++;
            }
            if ((xLoc - minX) > 0) {
                minX = xLoc;
            } else {
                minX += 2;
            }
        }
    }

    public static int getBoatCarWidth() {
        return tantraBoadCar.getFrameWidth(0);
    }

    public static int getBoatCarHeight() {
        return tantraBoadCar.getFrameHeight(0);
    }

    /**
     * Matches collide state 1; update() stores such objects as blocked intervals.
     */
    private static boolean isOppenetCar(int collideState) {
        return collideState == 1;
    }

    private static int blastPointX, blastPointY;
    private static int blastSidePointX, blastSidePointY;
    private static int lastCopCarY;

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /**
     * lastCopCarY is also set to HEIGHT, so the siren sounds when this car first comes into view.
     */
    private void reset() {
        if (!reset) {
            animBlast.reset();
            animCar.getAnim(2).reset();
            currentX = finalX = Constant.LEFT_LANEX_BOAT_CAR[0];
            finalY = Constant.HEIGHT - (getBoatCarHeight() >> 1);
            lastCopCarY = currentY = Constant.HEIGHT;
            collisionStateBoatCar = COLLISION_BOAT_CAR_NO;
            reset = true;
        }
    }

    private static int leftM, leftC;
    private static int rightM, rightC;

    public static void addNewCar() {
        boatCars.addElement(new BoatCar());
    }

    /**
     * A spark-check collision without an active NOS effect lifts this car's target by a quarter of
     * the distance from CAR_Y to the bottom, never above CAR_Y. For example, with HEIGHT 320,
     * CAR_Y 240 and finalY 300, finalY becomes 280. NOS fire sends the target back down to HEIGHT.
     */
    public void collisionOccured(int eventState) {
        if (boatCars.size() == 0) {
            return;
        }
        if (eventState == UserCar.COLLISION_SPARK_CHECK
                && !Constant.IMG_CAR_USER.isNosEffectContinue()) {
            if (finalY > Constant.CAR_Y) {
                finalY = (finalY - ((Constant.HEIGHT - Constant.CAR_Y) / 4));
            }
            if (finalY < Constant.CAR_Y) {
                finalY = Constant.CAR_Y;
            }
        } else if (eventState == UserCar.COLLISION_NOS_FIRE) {
            if (finalY < Constant.HEIGHT) {
                finalY = Constant.HEIGHT;
            }
        }
    }

    public static Vector getBoatCars() {
        return boatCars;
    }

    public  void setBoatCarState(int collisionState) {
        collisionStateBoatCar = collisionState;
    }

    /**
     * Called when the blast animation ends. During play the car returns to the running state at
     * the bottom; otherwise it keeps showing the wreck frame.
     */
    public void animationOver(GAnim anim) {
        if (CarRaceCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {
            setBoatCarState(COLLISION_BOAT_CAR_NO);
            currentY = Constant.HEIGHT;
            finalY = Constant.HEIGHT;
        } else {
            setBoatCarState(COLLISION_BOAT_CAR_AFTER_BLAST);
        }

    }

    public void frameChanged(GAnim anim) {
    }
}
