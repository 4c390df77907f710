package com.garlevel.carrace;

import android.media.SoundPool;

import com.garlevel.helper.SoundServer;

import java.lang.reflect.Field;
import java.util.Random;

/** The tests' reach into the game's private traffic randomness and sound pool. */
public final class Probe {

	/** Seeds MathUtil's random numbers, which place the traffic, so that a run repeats. */
	public static void seedTraffic(long seed) throws Exception {
		Field random = MathUtil.class.getDeclaredField("random");
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(seed);
	}

	public static SoundPool soundPool() throws Exception {
		Field pool = SoundServer.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}
}
