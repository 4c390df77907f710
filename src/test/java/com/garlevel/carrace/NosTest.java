package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: NOS pickups fill the bar up to 3; the NOS button boosts speed for 5 s and uses one, and does
 * nothing uncharged. A NOS that ends its lane under the car is taken once.
 */
@RunWith(RobolectricTestRunner.class)
public class NosTest {

	@Test
	public void pickupsFillTheBarAndTheButtonBoostsFiveSeconds() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		host.play();
		// The centre of the NOS button.
		int x = Constant.NOS_BUTTON_XPOINT + Constant.IMG_NOS_BUTTON.getWidth() / 2;
		int y = Constant.NOS_BUTTON_YPOINT + Constant.IMG_NOS_BUTTON.getHeight() / 2;
		int speed = CarRaceEngine.gameSpeed;
		// With no charge the button does nothing.
		host.tap(x, y);
		host.frames(1);
		assertEquals(speed, CarRaceEngine.gameSpeed);
		CarRaceEngine engine = host.game().carEngine;
		// Four pickups are sent, but the charge is capped at 3.
		for (int i = 0; i < 4; i++) {
			engine.insertObject(engine.objectGenerator.getInsertedObject(1, Constant.CONST_OBJECT_TYPE_NOS));
		}
		for (int i = 0; i < 200 && nos() < 3; i++) {
			host.frames(1);
		}
		assertEquals(3, nos());
		host.tap(x, y);
		host.frames(1);
		// A boost sets speed 3 and uses one charge.
		assertEquals(3, CarRaceEngine.gameSpeed);
		assertEquals(2, nos());
		// 4800 ms into the boost it still holds; 200 ms more reaches 5 s and the speed slows above
		// 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
		host.frames(2);
		assertEquals(3, CarRaceEngine.gameSpeed);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		host.frames(2);
		assertTrue(CarRaceEngine.gameSpeed > 3);
		assertEquals(2, host.game().getGameState());
		InsertedObject last = engine.objectGenerator.getInsertedObject(1, Constant.CONST_OBJECT_TYPE_NOS);
		// Steps per block as the lane counts them, never fewer than 3. The object is put two steps
		// before the end of its second-to-last block.
		int steps = Math.max(3, last.relativeSpeed + CarRaceEngine.getGameSpeed());
		last.blockId = Constant.YPOINT.length - 2;
		last.stepIndex = steps - 2;
		Point end = last.lane.getPoint(steps, last.stepIndex, last.blockId);
		// The car is centred on the object's end point, so the object finishes its lane under the
		// car.
		Probe.field(CarRaceEngine.class, "currentCarX").setInt(null, end.getX() - Constant.IMG_CAR_USER.getWidth() / 2);
		Probe.field(CarRaceEngine.class, "currentCarY").setInt(null, end.getY() - Constant.IMG_CAR_USER.getHeight() / 2);
		// Only this object is updated. It is taken once, leaves the list and sets the NOS
		// collision.
		Vector<InsertedObject> objects = new Vector<InsertedObject>();
		objects.add(last);
		InsertedObject.update(objects, engine);
		assertTrue(objects.isEmpty());
		assertEquals(UserCar.COLLISION_NOS, Constant.IMG_CAR_USER.getCollisionState());
	}

	/** The NOS charge that the speedometer's bar shows. */
	private static int nos() throws Exception {
		// The charge field is private, so it is read by reflection.
		Field nos = CarRaceEngine.class.getDeclaredField("nosCouter");
		nos.setAccessible(true);
		return nos.getInt(null);
	}
}
