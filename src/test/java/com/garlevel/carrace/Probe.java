package com.garlevel.carrace;

import android.media.SoundPool;

import com.garlevel.helper.SoundServer;

import java.lang.reflect.Field;
import java.util.Random;

/** The tests' reach into the game's traffic and its private sound pool. */
public final class Probe {

	/** Seeds MathUtil's random numbers, which place the traffic, so that a run repeats. */
	public static void seedTraffic(long seed) throws Exception {
		Field random = MathUtil.class.getDeclaredField("random");
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(seed);
	}

	/** Sends a traffic car down the player's lane and runs frames until the race ends in a blast. */
	public static void crash(GameHost host) {
		CarRaceEngine engine = host.game().carEngine;
		engine.insertObject(engine.objectGenerator.getInsertedObject(1, 2));
		for (int i = 0; i < 200 && (host.game().getGameState() == 2 || host.game().getGameState() == 5); i++) {
			if (CarRaceEngine.isHelpDisplay) {
				host.tap(Constant.WIDTH / 2, Constant.HEIGHT / 3);
			}
			host.frames(1);
		}
	}

	public static SoundPool soundPool() throws Exception {
		Field pool = SoundServer.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}
}
