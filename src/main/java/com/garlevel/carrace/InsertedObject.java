/*
 * Moves road objects (cars, trees, pickups, a boss) along a Lane and, through the static update(),
 * advances, removes and collision-tests a Vector of them each frame. Position is a block index
 * into the lane's divisions plus a step inside that block. updateStepIndex() copies the lane point
 * for the current counters and then advances them, so point trails the counters by one step.
 * update() recomputes speed from the global game speed, moves each object, removes it once it
 * leaves the lane or screen, then tests it against the user car and writes hit coordinates into
 * the shared static points. paint() draws from the point and counters that update() leaves behind.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.helper.SoundServer;
import com.garlevel.util.Util;
import com.garlevel.util.levels.LevelHelperAdaptor;

import java.util.Vector;

public class InsertedObject {

	/**
	 * When set, paint() renders this animation instead of the object type's frames, whatever the
	 * collision state.
	 */
	private GAnim anim;

	/**
	 * Linear progress along the lane, blockId * speed + stepIndex, recomputed after every step.
	 */
	public int distance;
	public int maxDistance;
	/**
	 * Offset added to the global game speed in update(); ObjectGenerator gives cars and the bike
	 * -1 here.
	 */
	public int relativeSpeed;
	/**
	 * Steps per lane block; starts at the game speed read at construction, then update()
	 * recomputes it and never lets it fall below 3.
	 */
	public int speed = CarRaceEngine.getGameSpeed();
	public int stepIndex;
	/**
	 * Lane segment index, capped at the division count minus 2 because Lane.getPoint also reads
	 * index + 1.
	 */
	public int blockId = 0;

	public Lane lane;
	Point point=new Point();

	public  ObjectType objectType;
	private boolean flip;
	/**
	 * Set to 1 after a full blast with the user car, which makes paint() draw a fixed frame.
	 */
	private int collisionState;
	
	/**
	 * Shared by all objects and overwritten by each hit; getBlastPoint() hands out this same
	 * mutable instance.
	 */
	public static Point blastPoint =new Point();
	public static Point lastPosition =new Point();
	public static Point getBlastPoint() {
		return blastPoint;
	}
	public static void setBlastPoint(int blastPointx,int blastPointy) {
		blastPoint.setX(blastPointx);
		blastPoint.setY(blastPointy);
	}
	public static Point getLastPosition() {
		return lastPosition;
	}
	public  ObjectType getObjectType() {  
		return objectType;
	}
	
	public void setCollisionState(int collisionState) {
		this.collisionState = collisionState;
	}

	public int getCollisionState() {
		return collisionState;
	}

	/**
	 * ObjectGenerator sets 2 for car lanes, 0 for left tree lanes and 1 for right tree lanes; only
	 * passed on to ObjectType.paint().
	 */
	private int laneDirection = 2;

	public void setLaneDirection(int laneDirection) {
		this.laneDirection = laneDirection;
	}


	/**
	 * The lane must already have run calculateParams(), because the first step reads its
	 * divisions; with speed above 1 the object starts with point at step 0 and stepIndex 1.
	 */
	public InsertedObject(ObjectType objectType, Lane lane) {
		this.objectType = objectType;
		this.lane = lane;
		updateStepIndex();
	}
	/**
	 * relativeSpeed is stored, but this first step still uses the plain game speed; the offset
	 * takes effect from the first update().
	 */
	public InsertedObject(ObjectType objectType, Lane lane, int speed) {
		this.objectType = objectType;
		this.lane = lane;
		this.relativeSpeed = speed;
		updateStepIndex();
	}

	public InsertedObject(ObjectType objectType, Lane lane, GAnim anime) {
		this(objectType, lane);
		this.anim = anime;
		objectType.setAnim(anime);
	}

	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	private void updateStepIndex() {
		// Reads the point before advancing, so point lags the counters by one step; the copy
		// matters because Lane.getPoint reuses a single Point for every call.
		point.copy(lane.getPoint(speed, stepIndex, blockId));

		// Example: with speed 4, stepIndex 3 wraps to 0 and blockId goes from 0 to 1, giving
		// distance 4; on the last usable block blockId stays and stepIndex keeps wrapping until
		// update() removes the object.
		if (stepIndex >= speed - 1) {
			stepIndex = 0;
			if (blockId < (point.getUserData() - 2)) {
				blockId++;
			}
		} else {
			stepIndex++;
		}
		distance = blockId * speed + stepIndex;
	}

	public Point getPoint() {
		return point;
	}

	public void paint(Canvas g, Paint paintObject) {

		if (anim != null) {
			anim.render( g, point.getX(), point.getY(), 0, true, paintObject);
		} else {
			// After a blast the object stays on the frame at index getMaxObjectx() - 1.
			if (collisionState == 1) {
				objectType
				.paintAtIndex(
						g,
						point.getX(),
						point.getY(),
						objectType.getMaxObjectx() - 1 , paintObject);
			} else {
				objectType.paint(point.getX(), point.getY(), blockId, speed,
						stepIndex, lane.getMaxDistance(speed), g, flip,
						laneDirection , paintObject);
			}
		}
	}

	public static void update(Vector insertedObjects, CarRaceEngine carRaceEngine) {
		for (int i = 0; i < insertedObjects.size(); i++) {
			InsertedObject insertedObject = (InsertedObject) insertedObjects
					.elementAt(i);
			// Example: relativeSpeed -1 with game speed 3 gives 2, which is raised to the floor of
			// 3.
			insertedObject.speed = insertedObject.relativeSpeed
					+ CarRaceEngine.getGameSpeed();
			if (insertedObject.speed <= 3) {
				insertedObject.speed = 3;
			}

			insertedObject.updateStepIndex();

			Point objectWidthHeight = insertedObject.objectType
					.getObjectWidthHeight(insertedObject.blockId, insertedObject.speed,
							insertedObject.stepIndex,
							insertedObject.lane.getMaxDistance(insertedObject.speed));

			// Removed once it finishes the last block, or its point is a full width past the left
			// edge, below the screen or past the right edge.
			if ((insertedObject.blockId == (insertedObject.point
					.getUserData() - 2) && insertedObject.stepIndex >= insertedObject.speed - 1)
					|| insertedObject.point.getX() <= -objectWidthHeight.getX()
					|| insertedObject.point.getY() > Constant.HEIGHT
					|| insertedObject.point.getX() > Constant.WIDTH) {
				insertedObjects.removeElementAt(i);
				// i is moved back so the element shifted into slot i is not skipped; the rest of
				// this pass still uses the removed object, so a pickup below removes it only if it
				// is still there.
				i--;
			}
			// Each frame the boss locks steering and places the user car so that its right edge is
			// half the boss width left of the boss point.
			if(insertedObject.objectType.getObjectId()==Constant.CONST_OBJECT_TYPE_BOSS){
				
				int colypos = insertedObject.getPoint().getY()
				+ (insertedObject.objectType.getMaxWidthHeight().getY() >>1);
				CarRaceCanvas.getInstance().carEngine.setFreezeUserMovement(true);
				CarRaceEngine.setCarPosX(insertedObject.getPoint().getX()-Constant.IMG_CAR_USER.getWidth()-(insertedObject.objectType.getMaxWidthHeight().getX()>>1));

				// The boss event fires only while the car's y is above colypos, the boss's
				// vertical middle.
				if(CarRaceEngine.getCurrentCarY()<colypos){
					carRaceEngine.getLevelHelper().helperEventOccured(LevelHelperAdaptor.COLLSION_WITH_BOSS, insertedObject, -1);	
				}
				
			}else if (insertedObject.objectType.getCollideState() == ObjectType.COLLIDABLE_POWER) { //Fancy object and player collide

				int uCol = CarRaceEngine.getCurrentCarX()
						+ (Constant.IMG_CAR_USER.getWidth() >> 1);
				int uRow = CarRaceEngine.getCurrentCarY()
						+ (Constant.IMG_CAR_USER.getHeight() >> 1);

				int objCol = insertedObject.point.getX();
				int objRow = insertedObject.point.getY();

				// Pickups count as hit only when their anchor point lies inside the user car
				// rectangle; their own size is ignored.
				if (Util.isInRect(CarRaceEngine.getCurrentCarX(), CarRaceEngine.getCurrentCarY(), 
						Constant.IMG_CAR_USER.getWidth(), 
						Constant.IMG_CAR_USER.getHeight(), 
						objCol, objRow)) {

					// Midpoint of the car centre and the object point: (100,300) and (120,260)
					// give (110,280).
					blastPoint.setX((uCol+objCol)/2);
					blastPoint.setY((uRow+objRow)/2);
					lastPosition.setX(objCol);
					lastPosition.setY(objRow);
					
					if( insertedObject.objectType.getObjectId()==Constant.CONST_OBJECT_TYPE_NOS){//if user touch NOS , provide it boost
						CarRaceEngine.setHelpType(Constant.HELP_NOS);
						Constant.IMG_CAR_USER.setCollisionState(UserCar.COLLISION_NOS);
						SoundServer.getInstance().playSound(SoundServer.SOUND_PICKUP_NITRO);
							if (insertedObjects.removeElement(insertedObject))
								i--;
							
					}else if(insertedObject.objectType.getObjectId()==Constant.CONST_OBJECT_TYPE_MONEY){
						
						carRaceEngine.getLevelHelper().helperEventOccured(LevelHelperAdaptor.COLLSION_WITH_MONEY, insertedObject, -1);	
						SoundServer.getInstance().playSound(SoundServer.SOUND_PICKUP_CASH);
						if (insertedObjects.removeElement(insertedObject))
							i--;		
						
					}else if(insertedObject.objectType.getObjectId()==Constant.CONST_OBJECT_TYPE_COIN){
						SoundServer.getInstance().playSound(SoundServer.SOUND_PICKUP_COIN);
						carRaceEngine.getLevelHelper().helperEventOccured(LevelHelperAdaptor.COLLISION_WITH_COIN, insertedObject, -1);	
						if (insertedObjects.removeElement(insertedObject))
							i--;
					}
					
				}

			} else if (insertedObject.objectType.getCollideState() == ObjectType.COLLIDABLE) {
				int uCol = CarRaceEngine.getCurrentCarX()
				+ (Constant.IMG_CAR_USER.getWidth() >> 1);
				int uRow = CarRaceEngine.getCurrentCarY()
						+ (Constant.IMG_CAR_USER.getHeight() >> 1);

				int objCol = insertedObject.point.getX();
				int objRow = insertedObject.point.getY();
				
				// The object's box is centred on its point, unlike the pickup test above.
				if (Util.isRectCollision(CarRaceEngine.getCurrentCarX(), CarRaceEngine.getCurrentCarY(),
						Constant.IMG_CAR_USER.getWidth(),
						Constant.IMG_CAR_USER.getHeight(),
						(insertedObject.point.getX()
								- (objectWidthHeight.getX() >> 1)),
								(insertedObject.point.getY()
										- (objectWidthHeight.getY() >> 1)),
										objectWidthHeight.getX(), objectWidthHeight.getY())) {
					
					blastPoint.setX((uCol+objCol)/2);
					blastPoint.setY((uRow+objRow)/2);
					lastPosition.setX(objCol);
					lastPosition.setY(objRow);
					// Only horizontal overlap chooses between a scratch and a blast; vertical
					// depth plays no part.
					if (isScratches(uCol, Constant.IMG_CAR_USER.getWidth()>>1, objCol,
							objectWidthHeight.getX() >> 1)) {
						Constant.IMG_CAR_USER.userCarScratched();
						Constant.IMG_CAR_USER.getUserCarListener().collisionOccured(UserCar.COLLISION_SPARK_CHECK);
						SoundServer.getInstance().playSound(SoundServer.SOUND_SPARK);
						CarRaceEngine.setHelpType(Constant.HELP_SLOWDOWN);
						carRaceEngine.addNewScratch(blastPoint.getX(), blastPoint.getY());
						Constant.IMG_CAR_USER.setIsUserCarUnderCollisionEffect(true);
					} else {
						// A blast moves the whole game into its collision state and freezes this
						// object's drawing through collisionState 1.
						CarRaceCanvas.getInstance().setGameState(Constant.GAME_COLLISION);
						insertedObject.setCollisionState(1);
						Constant.IMG_CAR_USER.setCollisionState(UserCar.COLLISION_BLAST);
						SoundServer.getInstance().playSound(SoundServer.SOUND_BLAST);
					}
				}
				
			}
		}

	}


	/**
	 * Returns true when the distance between the two centres differs from
	 * the sum of the half widths by less than Constant.CAR_SCRATCHES,
	 * i.e. the objects only touch at their edges.
	 *
	 * @param carX
	 * @param halfCarWidth
	 * @param objectX
	 * @param halfObjectWidth
	 */
	public static boolean isScratches(int carX, int halfCarWidth, int objectX, int halfObjectWidth) {

		// Example: centres 20 apart with half widths 10 and 12 give |22 - 20| = 2, a scratch when
		// CAR_SCRATCHES exceeds 2; centres 5 apart give 17.
		int dx = Math.abs(objectX - carX);
		dx = Math.abs(halfObjectWidth+halfCarWidth) - dx ;
		dx = Math.abs(dx);

		return dx < Constant.CAR_SCRATCHES;
	}

}
