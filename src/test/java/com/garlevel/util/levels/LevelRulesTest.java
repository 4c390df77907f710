package com.garlevel.util.levels;

import static com.garlevel.util.levels.LevelHelperAdaptor.COLLISION_WITH_COIN;
import static com.garlevel.util.levels.LevelHelperAdaptor.COLLSION_WITH_BOSS;
import static com.garlevel.util.levels.LevelHelperAdaptor.COLLSION_WITH_MONEY;
import static com.garlevel.util.levels.LevelHelperAdaptor.COPE_CAR_COLLIDED;
import static com.garlevel.util.levels.LevelHelperAdaptor.DISTANCE_UPDATED;
import static org.junit.Assert.assertEquals;

import com.garlevel.carrace.CarRaceCanvas;
import com.garlevel.carrace.CarRaceEngine;
import com.garlevel.carrace.GameHost;
import com.garlevel.carrace.boatai.BoatCar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Rules of job 9: the level goals, the boss and the timer decide the win (8) and the loss (7). */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	private LevelGenerator levels;

	@Test
	public void goalsBossAndTimeDecideTheLevel() throws Exception {
		GameHost host = new GameHost();
		host.toMenu();
		levels = CarRaceCanvas.getInstance().carEngine.getLevelGenerator();
		start(1, 0);
		// On level index 1, 30 coins leave the level undecided; the 31st, at the next tick, wins.
		assertEquals(2, send(COLLISION_WITH_COIN, null, 30));
		assertEquals(8, send(COLLISION_WITH_COIN, null, 1));
		start(10, 0);
		// Level 10 is won with 4 money hits and 76 coins.
		assertEquals(2, send(COLLSION_WITH_MONEY, null, 4));
		assertEquals(8, send(COLLISION_WITH_COIN, null, 76));
		start(23, 0);
		// On level 23, five hits from two cop cars leave the level undecided, and the sixth wins.
		BoatCar a = new BoatCar(), b = new BoatCar();
		a.setHasCollidedWithUser(true);
		b.setHasCollidedWithUser(true);
		for (BoatCar car : new BoatCar[] { a, a, b, a }) {
			send(COPE_CAR_COLLIDED, car, 1);
		}
		assertEquals(2, send(COPE_CAR_COLLIDED, b, 1));
		assertEquals(8, send(COPE_CAR_COLLIDED, a, 1));
		// A boss hit wins level 0 at distance 61 but loses level 3 at distance 100.
		start(0, 61);
		assertEquals(2, send(COLLISION_WITH_COIN, null, 0));
		levels.helperEventOccured(COLLSION_WITH_BOSS, null, -1);
		assertEquals(8, CarRaceCanvas.getInstance().getGameState());
		start(3, 100);
		levels.helperEventOccured(COLLSION_WITH_BOSS, null, -1);
		assertEquals(7, CarRaceCanvas.getInstance().getGameState());
		start(7, 0);
		// On level 7, 119 ticks of 1001 ms leave the level undecided and the 120th loses. Each
		// tick is 1001 ms rather than 1000 so that it passes a whole second.
		for (int second = 1; second < 120; second++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
			assertEquals(2, send(DISTANCE_UPDATED, null, 0));
		}
		ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
		assertEquals(7, send(DISTANCE_UPDATED, null, 0));
	}

	private void start(int level, int distance) {
		// State 2 is what every undecided check returns; setting it first keeps the last level's
		// win or loss from carrying over.
		CarRaceCanvas.getInstance().setGameState(2);
		levels.setCurrentLevel(level);
		levels.reset();
		CarRaceEngine.distance = distance;
	}

	/** The event sent times, then the engine's distance tick; gives the state reached. */
	private int send(int event, Object misc, int times) {
		for (int i = 0; i < times; i++) {
			levels.helperEventOccured(event, misc, -1);
		}
		// The state is read after this distance tick, so times 0 sends only the tick.
		levels.helperEventOccured(DISTANCE_UPDATED, null, 0);
		return CarRaceCanvas.getInstance().getGameState();
	}
}
