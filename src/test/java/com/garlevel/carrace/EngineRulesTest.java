package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.carrace.adaptor.DragMovementListener;
import com.garlevel.util.TouchNevigation;
import com.garlevel.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of jobs 4, 5 and 7: speed and NOS bounds, scratch against crash, touch halves, high score. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	@Test
	public void speedAndNosChargeStayInBounds() {
		CarRaceEngine.gameSpeed = 5;
		// Mode 1 speeds up by one, but never below 4: 5 becomes 4 and then stays 4.
		CarRaceEngine.setGameSpeed(1);
		CarRaceEngine.setGameSpeed(1);
		assertEquals(4, CarRaceEngine.gameSpeed);
		CarRaceEngine.gameSpeed = 7;
		// Mode -1 slows down by one, but never above 8: 7 becomes 8 and then stays 8.
		CarRaceEngine.setGameSpeed(-1);
		CarRaceEngine.setGameSpeed(-1);
		assertEquals(8, CarRaceEngine.gameSpeed);
		CarRaceEngine.setNosCouter(-1);
		// Four pickups still leave a charge of 3, so only three of the five boosts take.
		for (int i = 0; i < 4; i++) {
			CarRaceEngine.setNosCouter(1);
		}
		assertEquals(3, boosts(5));
		CarRaceEngine.setNosCouter(-1);
		CarRaceEngine.setNosCouter(1);
		// While the car is blasted no boost takes, and the one charge is kept: it is used once the
		// collision clears.
		Constant.IMG_CAR_USER.setCollisionState(UserCar.COLLISION_BLAST);
		assertEquals(0, boosts(1));
		Constant.IMG_CAR_USER.setCollisionState(UserCar.COLLISION_NO);
		assertEquals(1, boosts(2));
	}

	/** NOS asked for tries times from the slowest speed; gives how many set speed 3. */
	private int boosts(int tries) {
		int count = 0;
		for (int i = 0; i < tries; i++) {
			CarRaceEngine.gameSpeed = 8;
			CarRaceEngine.setGameSpeed(2);
			count += CarRaceEngine.gameSpeed == 3 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void edgeTouchScratchesAndDeepOverlapCrashes() {
		// The far edge is 100 + 20 + 15 = 135. A touch within CAR_SCRATCHES of it scratches; one
		// exactly that deep, or deeper as at 100, does not.
		int edge = 100 + 20 + 15;
		assertTrue(InsertedObject.isScratches(100, 20, edge - Constant.CAR_SCRATCHES + 1, 15));
		assertFalse(InsertedObject.isScratches(100, 20, edge - Constant.CAR_SCRATCHES, 15));
		assertFalse(InsertedObject.isScratches(100, 20, 100, 15));
	}

	@Test
	public void heldTouchSteersByScreenHalfUntilReleased() {
		// A width of 360 splits at 180. x 179 is the left half and x 180 the right, so one pixel
		// switches direction 2 to 3, and the release sends nothing.
		Constant.WIDTH = 360;
		final StringBuilder sent = new StringBuilder();
		TouchNevigation touch = TouchNevigation.getInstance();
		touch.setDragMovementListener(new DragMovementListener() {
			public void dragEventOccuredLinear(int direction) {
				sent.append(direction);
			}

			public void dragEventOccured(int direction) {
			}
		});
		touch.pointerPressed(179, 300);
		touch.update();
		touch.pointerDragged(180, 300);
		touch.update();
		touch.pointerReleased(180, 300);
		touch.update();
		assertEquals("23", sent.toString());
	}

	@Test
	public void highScoreIsStoredOnlyWhenBeaten() throws Exception {
		new GameHost();
		// The second run, 30, is below the stored 50, so neither the field nor the record changes.
		for (int distance : new int[] { 50, 30 }) {
			CarRaceEngine.distance = distance;
			CarRaceCanvas.getInstance().setGameState(6);
		}
		assertEquals(50, CarRaceEngine.highscore);
		assertEquals("50", new String(Util.getRmsData(CarRaceCanvas.RMS_HIGHSCORE)));
	}
}
