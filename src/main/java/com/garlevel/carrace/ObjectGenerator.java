/*
 * Spawns traffic, pickups and roadside trees on a step-based schedule. The road calls stepJumped()
 * to count a step, and checkInsertObject() consumes that flag, so each call handles at most one
 * step however many steps have passed. Every step adds trees, and NOS appears every 20 steps;
 * every 30 steps an eight-step car pattern starts, otherwise a single random car comes every 6
 * steps. Nothing spawns while the level's boss is in.
 */
package com.garlevel.carrace;

import com.garlevel.carrace.adaptor.RoadListener;

public class ObjectGenerator implements RoadListener{


	/**
	 * Example: entry {0,1},{2} blocks the left and middle lanes, then the right lane seven steps
	 * later.
	 */
	private int[][][] patch;
	private int insertingPatchStep;
	private int currentPatchId;
	private boolean stepJumped = false;
	/**
	 * False right after a pattern ends, which skips the next random car.
	 */
	private boolean isPatchDelevered;
	
	private int speedOfObject;
	
	public ObjectGenerator() {

		// each patch: car lanes filled at the first step and at the last step
		patch = new int[][][] { { { 0, 1 }, { 2 } },
				{ { 1, 2 }, { 0 } }, { { 0, 2 }, { 1 } },
				{ { 1 }, { 0, 2 } },
				{ { 2 }, { 0, 1 } }, { { 0 }, { 1, 2 } },
				{ { 0 }, { 1, 2 } }, { { 0, 2 }, { 2 } },
				{ { 0, 2 }, { 0 } } };

		insertingPatchStep = -1;
		isPatchDelevered = true;
		// CarRaceCanvas and its engine must already exist; registering is what makes stepJumped()
		// arrive here.
		CarRaceCanvas.getInstance().carEngine.setRoadListener(this);
	}

	/**
	 * Static, so every instance shares one count.
	 */
	private static long stepCount = 0;

	public void checkInsertObject(CarRaceEngine carRaceEngine) {

		// While the boss is in, the stepJumped flag stays set and is handled after the boss
		// leaves.
		if (!carRaceEngine.getLevelGenerator().isBossEntered()) {
			if (stepJumped) {
				stepJumped = false;
				addAdditionItems(carRaceEngine);
				// Every 30th step is also a multiple of 6, but the random-car check sits in the
				// else branch, so no extra car is added on that step or during a pattern.
				if (stepCount % PATCH_COUNTER == 0) {
					insertingPatchStep = 0;
				}
				if (insertingPatchStep != -1) {
					if (insertingPatchStep == 0) {
						currentPatchId = MathUtil.getRandom(0, patch.length);
					}
					// Only pattern steps 0 and 7 insert cars; key picks the first or second lane
					// list.
					if (insertingPatchStep == 7 || insertingPatchStep == 0) {
						int key = insertingPatchStep != 0 ? 1 : 0;
						for (int i = 0; i < patch[currentPatchId][key].length; i++) {
							carRaceEngine
							.insertObject(getInsertedObject(
									patch[currentPatchId][key][i],
									carObjectIds[MathUtil.getRandom(0,
											carObjectIds.length)]));
						}
					}

					insertingPatchStep++;

					if (insertingPatchStep == 8) {
						isPatchDelevered = false;
						insertingPatchStep = -1;
					}
				} else if (stepCount % RANDOM_CAR_COUNTER == 0) {
					if (isPatchDelevered) {
						carRaceEngine
						.insertObject(getInsertedObject(MathUtil.getRandom(0, 3),
								carObjectIds[MathUtil.getRandom(0,
										carObjectIds.length)]));
					}
					// Reset here, so only the first 6-step slot after a pattern loses its car.
					isPatchDelevered = true;
				}
			}
		}
	}
	private static final int TREE_COUNTER = 1;
	private static final int NOS_COUNTER = 20;
	private static final int PATCH_COUNTER = 30;
	private static final int RANDOM_CAR_COUNTER = 6;
	private static final int BLOCK_DIFFRENCE = 7;
	private int carObjectIds[] = {
			Constant.CONST_OBJECT_TYPE_BIKE,
			Constant.CONST_OBJECT_TYPE_CARS_YELLOW,
			Constant.CONST_OBJECT_TYPE_CARS_BLUE,
			Constant.CONST_OBJECT_TYPE_CARS_RED,
			Constant.CONST_OBJECT_TYPE_CARS_SELVER
	};
	private int treeObjectIds[] = {
			Constant.CONST_OBJECT_TYPE_TREES_CO,
			Constant.CONST_OBJECT_TYPE_TREES
	};
	private boolean bridgeInserted = false;
	private int bridgeCounter = 0;

	
	public void addAdditionItems(CarRaceEngine c) {

			// stepCount == 1 makes sure a NOS shows up on the first step, before the 20-step cycle
			// comes round.
			if (stepCount % NOS_COUNTER == 0 || stepCount == 1) {
				c.insertObject(getInsertedObject(MathUtil.getRandom(0, 3),
						Constant.CONST_OBJECT_TYPE_NOS));
			}
			
			if (stepCount % TREE_COUNTER == 0) {
				// While bridgeInserted is set, trees are skipped and counted, and the flag clears
				// once bridgeCounter passes 6.
				if (bridgeInserted) {
					bridgeCounter++;
					if (bridgeCounter > (BLOCK_DIFFRENCE - 1)) {
						bridgeInserted = false;
					}
				} else {
					// getRandom(5, 7) yields 5 or 6, the outermost tree lanes; both trees may land
					// in the same lane.
					int firstTreeLane = MathUtil.getRandom(5, 7);
					int secondTreeLane = MathUtil.getRandom(5, 7);

					c.insertObject(getInsertedObject(firstTreeLane,
							treeObjectIds[MathUtil.getRandom(0,
									treeObjectIds.length)]));

					c.insertObject(getInsertedObject(secondTreeLane,
							treeObjectIds[MathUtil.getRandom(0,
									treeObjectIds.length)]));

				}
			}

	}

	public ObjectType getObjectType(int objectId) {
		// speedOfObject is a side output: -1 for cars and the bike, 0 for all else;
		// getInsertedObject reads it right after this call.
		speedOfObject = 0;
		try {
			switch (objectId) {

			case Constant.CONST_OBJECT_TYPE_BIKE:
				speedOfObject=-1;
				return Constant.OBJECT_TYPE_CAR_BIKE;
			case Constant.CONST_OBJECT_TYPE_CARS_BLUE:
				speedOfObject=-1;
				return Constant.OBJECT_TYPE_CAR_BLUE;
			case Constant.CONST_OBJECT_TYPE_CARS_YELLOW:
				speedOfObject=-1;
				return Constant.OBJECT_TYPE_CAR_YELLOW;
			case Constant.CONST_OBJECT_TYPE_NOS:
				return Constant.OBJECT_TYPE_NOS;
			case Constant.CONST_OBJECT_TYPE_TREES_CO:
				return Constant.OBJECT_TYPE_TREE_CO;
			case Constant.CONST_OBJECT_TYPE_TREES:
				return Constant.OBJECT_TYPE_TREES;
			case Constant.CONST_OBJECT_TYPE_CARS_SELVER:
				speedOfObject=-1;
				return Constant.OBJECT_TYPE_CAR_SELVER;
			case Constant.CONST_OBJECT_TYPE_CARS_RED:
				speedOfObject=-1;
				return Constant.OBJECT_TYPE_CAR_RED;
			// Unknown ids print a stack trace and fall back to the tree type.
			default:
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Constant.OBJECT_TYPE_TREE_CO;
	}

	public InsertedObject getInsertedObject(int laneId, int objectId) {
		InsertedObject insertedObject = null;
		Lane lane = null;
		boolean flip = false;

		int laneDirection = 2;

		// laneId must be 0 to 6; any other value leaves lane null and the InsertedObject
		// constructor fails on it.
		switch (laneId) {
		case 0: {
			lane = Constant.LANE_CAR_LEFT;
		}
			break;
		case 1: {
			lane = Constant.LANE_CAR_MIDDLE;
		}
			break;
		case 2: {
			lane = Constant.LANE_CAR_RIGHT;
		}
			break;
		case 3:
			lane = Constant.LANE_TREE_LEFT;
			laneDirection = 0;
			break;
		case 5:
			lane = Constant.LANE_TREE_LEFT_MOST;
			laneDirection = 0;
			break;
		case 4:

			lane = Constant.LANE_TREE_RIGHT;
			flip = true;
			laneDirection = 1;
			break;
		case 6:
			lane = Constant.LANE_TREE_RIGHT_MOST;
			flip = true;
			laneDirection = 1;
			break;
		}

		// Java evaluates arguments left to right, so getObjectType sets speedOfObject before it is
		// read here.
		insertedObject = new InsertedObject(getObjectType(objectId), lane, speedOfObject);
		insertedObject.setFlip(flip);
		insertedObject.setLaneDirection(laneDirection);

		return insertedObject;
	}

	@Override
	public void stepJumped() {
		// stepCount counts road steps and drives every counter modulo check in this class.
		stepCount++;
		stepJumped = true;
	}
}
