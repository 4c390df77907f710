/*
 * Tracks the player car's collision state and renders the matching animation from one shared
 * animation group: normal driving, blast, or NOS fire, plus a NOS effect drawn at InsertedObject's
 * last position. load must run first, because animCar is static and every animation getter indexes
 * into it. State changes go through setCollisionState, which notifies the listener and starts the
 * effect animation for COLLISION_NOS. animationOver ends the spark state and drops the effect when
 * those animations finish.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.adaptor.UserCarListener;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;

public class UserCar implements GAnimListener {

	public static final int COLLISION_BLAST = 1;
	public static final int COLLISION_SPARK_CHECK = 2;
	public static byte COLLISION_NOS = 3;
	public static final int COLLISION_NOS_FIRE = 4;
	public static final int COLLISION_NO = 0;
	private int collisionState;
	/**
	 * Until a police car listens, a collision is told to no one.
	 */
	private UserCarListener userCarListener = new UserCarListener() {
		public void collisionOccured(int collisionState) {
		}
	};
	/**
	 * Restarted on every paint while no NOS fire is continuing, so it ends up holding the first
	 * frame of NOS fire.
	 */
	private long nosTimer;
	private boolean isUserCarUnderCollisionEffect = false;
	/**
	 * Static and shared: animation 0 is the car, and 1 to 4 are as the getters below name them.
	 */
	static GAnimGroup animCar;
	private GAnim nosEffectAnimation;
	private boolean nosEffectContinue = false;

	public void load() {
		animCar = new GAnimGroup(CarRaceCanvas.getInstance().carEngine.getCarBlastTantra());
		getSparkAnimation().setAnimListener(this);
		getBlastAnimation().setAnimListener(this);
		animCar.getAnim(0).setAnimListener(this);
	}

	public void userCarScratched(){

		// No speed penalty for a scratch while NOS fire is active.
		if(getCollisionState() != UserCar.COLLISION_NOS_FIRE)
		{
			CarRaceEngine.setGameSpeed(-1);
			CarRaceEngine.resetGameSpeedTime();	
		}
	}

	public void paint(int x, int y, Canvas g, Paint paintObject) {

		if(!nosEffectContinue)
			nosTimer = System.currentTimeMillis();
		
		if (getCollisionState() == UserCar.COLLISION_NOS_FIRE) {
			
			nosEffectContinue = true;
			// NOS fire ends TIME_NOS_HOLD milliseconds after its first painted frame.
			if (System.currentTimeMillis() - nosTimer >= Constant.TIME_NOS_HOLD) {
				setCollisionState(UserCar.COLLISION_NO);
				nosEffectContinue = false;
			}
			getNosAnimation().render(g, x, y - 5, 0, true, paintObject);
		} else if (getCollisionState() == UserCar.COLLISION_BLAST) {
			getBlastAnimation().render(g, x, y, 0, false, paintObject);

			// Calls setGameSpeed(-1) on every frame that the blast is showing.
			CarRaceEngine.setGameSpeed(-1);
			nosEffectContinue = false;
		} else {
			animCar.getAnim(0).render(g, x, y, 0, true, paintObject);

			if (CarRaceEngine.getGameSpeed() == 3) {
				CarRaceEngine.setGameSpeed(-1);
			}
		}

		if(nosEffectAnimation !=null){
			// Sets the field directly rather than through setCollisionState, so the listener is
			// not notified again and the effect animation is not restarted.
			if(nosEffectContinue)
			{
				collisionState = UserCar.COLLISION_NOS_FIRE;
			}
			nosEffectAnimation.render(g,
					InsertedObject.getLastPosition().getX(),
					InsertedObject.getLastPosition().getY(), 0, false,paintObject);
		}
	}

	public int getWidth() {
		return CarRaceCanvas.getInstance().carEngine.getCarBlastTantra().getFrameWidth(0);
	}

	public int getHeight() {
		return CarRaceCanvas.getInstance().carEngine.getCarBlastTantra().getFrameHeight(0);
	}

	public static GAnim getSparkAnimation() {
		return animCar.getAnim(2);
	}

	public static GAnim getBlastAnimation() {
		return animCar.getAnim(1);
	}

	public GAnim getNosAnimation() {
		return animCar.getAnim(3);
	}

	public GAnim getNosEffectAnimation() {
		return animCar.getAnim(4);
	}

	@Override
	public void animationOver(GAnim anim) {
		// Only the spark (2) and the NOS effect (4) endings act: a finished spark returns the car
		// to COLLISION_NO, and a finished effect stops paint from drawing it.
		if (anim.getAnimId() == 2) {
			getSparkAnimation().reset();
			setCollisionState(UserCar.COLLISION_NO);
		} else if(anim.getAnimId() == 4)
		{
			nosEffectAnimation = null;
		}
	}

	@Override
	public void frameChanged(GAnim anim) {
	}

	/**
	 * The listener is called on every set, including a repeat of the same state.
	 */
	public void setCollisionState(int collisionState) {
		this.collisionState = collisionState;
		if(collisionState == COLLISION_NOS)
		{
			// Restarts the effect from its beginning and calls setNosCouter(1) each time
			// COLLISION_NOS is set.
			nosEffectAnimation = getNosEffectAnimation();
			nosEffectAnimation.reset();
			nosEffectAnimation.setAnimListener(this);
			CarRaceEngine.setNosCouter(1);
		}

		// The check covers a null passed to setUserCarListener.
		if (userCarListener != null) {
			userCarListener.collisionOccured(collisionState);
		}
	}

	public UserCarListener getUserCarListener() {
		return userCarListener;
	}

	public int getCollisionState() {
		return collisionState;
	}
	public void setUserCarListener(UserCarListener userCarListener) {
		this.userCarListener = userCarListener;
	}
	public boolean getIsUserCarUnderCollisionEffect() {
		return isUserCarUnderCollisionEffect;
	}
	public void setIsUserCarUnderCollisionEffect(
			boolean isUserCarUnderCollisionEffect) {
		this.isUserCarUnderCollisionEffect = isUserCarUnderCollisionEffect;
	}
	public long getNosTimer() {
		return nosTimer;
	}
	public void setNosTimer(long nosTimer) {
		this.nosTimer = nosTimer;
	}
	  public boolean isNosEffectContinue() {
		return nosEffectContinue;
	}
}
