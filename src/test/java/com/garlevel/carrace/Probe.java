package com.garlevel.carrace;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;

import com.garlevel.helper.SoundServer;

import java.lang.reflect.Field;
import java.util.Random;

/** The tests' reach into the game's traffic, its private fields and sound pool, and its screen. */
public final class Probe {

	/** Seeds MathUtil's random numbers, which place the traffic, so that a run repeats. */
	public static void seedTraffic(long seed) throws Exception {
		// MathUtil's random is a private static field.
		Field random = MathUtil.class.getDeclaredField("random");
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(seed);
	}

	/** Sends a traffic car down the player's lane and runs frames until the game reaches the state. */
	public static void crash(GameHost host, int state) {
		CarRaceEngine engine = host.game().carEngine;
		engine.insertObject(engine.objectGenerator.getInsertedObject(1, 2));
		run(host, state);
	}

	/** Runs frames, tapping away any help, until the game reaches the state. */
	public static void run(GameHost host, int state) {
		// Capped at 200 frames, so a state never reached fails the check below instead of looping
		// forever.
		for (int i = 0; i < 200 && host.game().getGameState() != state; i++) {
			// Help holds the race, so it is tapped away.
			if (CarRaceEngine.isHelpDisplay) {
				host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
			}
			host.frames(1);
		}
		assertEquals(state, host.game().getGameState());
	}

	/** A field of the game's, private or not, made accessible. */
	public static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** What the game's view shows now. */
	public static Bitmap shot(GameHost host) {
		Bitmap screen = Bitmap.createBitmap(Constant.WIDTH, Constant.HEIGHT, Bitmap.Config.ARGB_8888);
		host.view().draw(new Canvas(screen));
		return screen;
	}

	/**
	 * The SoundServer pool, read by reflection; it is null once released.
	 */
	public static SoundPool soundPool() throws Exception {
		Field pool = SoundServer.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}
}
