package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: a hard hit blasts the car, game over keeps a new best score (HighScoreDB), Replay and Home.
 * A hit car is drawn at the size of its row, as it was before the hit.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

	@Test
	public void hardHitEndsTheRunAndKeepsTheBestScore() throws Exception {
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
		// A best score of 3 is stored before the start; the engine holds it once the menu is
		// reached.
		Util.updateRecord(CarRaceCanvas.RMS_HIGHSCORE, "3".getBytes());
		GameHost host = new GameHost();
		host.toMenu();
		Probe.seedTraffic(1);
		assertEquals(3, CarRaceEngine.highscore);
		host.play();
		crash(host);
		// The run went past 3, so its distance replaces the best score and is saved as text.
		assertTrue(CarRaceEngine.distance > 3);
		assertEquals(CarRaceEngine.distance, CarRaceEngine.highscore);
		assertEquals(CarRaceEngine.distance + "", new String(Util.getRmsData(CarRaceCanvas.RMS_HIGHSCORE)));
		// The bottom-right corner of the game-over box is Replay, straight back to play.
		host.tap(Constant.WIDTH - 5, Constant.HEIGHT - 5);
		assertEquals(2, host.game().getGameState());
		crash(host);
		// The bottom-left corner is Home: state 13, then the main menu (1) a frame later.
		host.tap(5, Constant.HEIGHT - 5);
		assertEquals(13, host.game().getGameState());
		host.frames(1);
		assertEquals(1, host.game().getGameState());
		ObjectType car = new ObjectType(2, Constant.IMG_CARS_BLUE.length, 1);
		Bitmap hit = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Bitmap driving = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// Both cars go onto blank 200 by 200 bitmaps at (100, 60), so sameAs compares only the
		// car: the next-to-last image against the car as painted for its row.
		car.paintAtIndex(new Canvas(hit), 100, 60, Constant.IMG_CARS_BLUE.length - 2, new Paint());
		car.paint(100, 60, 0, 3, 0, 30, new Canvas(driving), false, 2, new Paint());
		assertTrue(hit.sameAs(driving));
	}

	/** A traffic car sent down the player's lane: the blast (5), then the game-over box (6). */
	private static void crash(GameHost host) {
		Probe.crash(host, 5);
		assertEquals(UserCar.COLLISION_BLAST, Constant.IMG_CAR_USER.getCollisionState());
		Probe.run(host, 6);
	}
}
