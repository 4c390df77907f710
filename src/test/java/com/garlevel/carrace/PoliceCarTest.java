package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlevel.carrace.boatai.BoatCar;
import com.garlevel.util.Util;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: 10 s into play a police car drives in, rams the player and blasts on traffic; one that
 * runs past the right edge of its lane turns back to that edge.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliceCarTest {

	@Test
	public void policeCarComesAfterTenSecondsRamsAndBlastsOnTraffic() throws Exception {
		// Both random sources are seeded, so the police car and the traffic repeat run to run.
		Util.random.setSeed(3);
		Probe.seedTraffic(3);
		GameHost host = new GameHost();
		host.toMenu();
		// 15 s pass on the menu first, and no police car shows right after play: the 10 s count
		// starts with play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		host.play();
		host.frames(2);
		assertTrue(BoatCar.getBoatCars().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		host.frames(1);
		assertEquals(1, BoatCar.getBoatCars().size());
		BoatCar cop = (BoatCar) BoatCar.getBoatCars().get(0);
		Field state = BoatCar.class.getDeclaredField("collisionStateBoatCar");
		state.setAccessible(true);
		CarRaceEngine engine = host.game().carEngine;
		// Up to 200 frames, until the police car blasts.
		for (int i = 0; i < 200 && state.getInt(cop) != BoatCar.COLLISION_BOAT_CAR_BLAST; i++) {
			if (CarRaceEngine.isHelpDisplay) {
				host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
			}
			// Scratches on the left wall call the police car up, then the car waits between two lanes.
			host.tilt(i < 15 ? 6 : CarRaceEngine.getCurrentCarX() < 115 ? -4 : 0);
			// Once it has rammed, traffic in lanes 1 and 2 every 30 frames gives it something to
			// blast on.
			if (cop.isHasCollidedWithUser() && i % 30 == 0) {
				engine.insertObject(engine.objectGenerator.getInsertedObject(1, 2));
				engine.insertObject(engine.objectGenerator.getInsertedObject(2, 2));
			}
			host.frames(1);
		}
		assertTrue(cop.isHasCollidedWithUser());
		assertEquals(BoatCar.COLLISION_BOAT_CAR_BLAST, state.getInt(cop));
		assertEquals(2, host.game().getGameState());
		BoatCar.addNewCar();
		BoatCar next = (BoatCar) BoatCar.getBoatCars().lastElement();
		BoatCar.update(new Vector(), 0, 0, engine);
		Probe.field(BoatCar.class, "currentY").setInt(next, 0);
		Probe.field(BoatCar.class, "finalY").setInt(next, 0);
		// A second car at the right edge, heading past the screen width while attacking.
		Probe.field(BoatCar.class, "currentX").setInt(next, Constant.WIDTH - BoatCar.getBoatCarWidth());
		Probe.field(BoatCar.class, "finalX").setInt(next, Constant.WIDTH);
		Probe.field(BoatCar.class, "isGoForAttack").setBoolean(next, true);
		BoatCar.update(new Vector(), 0, 0, engine);
		// One update turns it back to the right lane's edge less its width, within 1 px.
		assertEquals(Constant.RIGHT_LANEX_BOAT_CAR[0] - BoatCar.getBoatCarWidth(),
				Probe.field(BoatCar.class, "finalX").getInt(next), 1);
	}
}
