/*
 * Event ids that a level helper receives, together with the callback that delivers each id and its
 * extra data.
 */
package com.garlevel.util.levels;

public interface LevelHelperAdaptor {
	static final int COLLISION_WITH_COIN = 0;
	static final int COPE_CAR_COLLIDED = 1;
	static final int DISTANCE_UPDATED = 2;
	static final int COLLSION_WITH_MONEY = 3;
	static final int COLLSION_WITH_BOSS = 4;
	static final int STEP_UPDATED = 5;
	
	public void helperEventOccured(int eventId, Object misc, int customData);
}
