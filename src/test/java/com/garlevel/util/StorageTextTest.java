package com.garlevel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garlevel.carrace.CarRaceMidlet;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules: LoadText reads level i's text from langfile or gives its fallback; GlobalStorage round-trips. */
@RunWith(RobolectricTestRunner.class)
public class StorageTextTest {

	private static final String FALLBACK = "Error while loading text";

	@Test
	public void loadsEachLevelsText() {
		LoadText loader = loader();
		// The index is zero-based: index 1 holds level 2's text.
		assertEquals("Level 2\nCollect 30 coins.", loader.loadText("langfile", 1, 0));
		Vector texts = new Vector();
		loader.loadText(texts, "langfile", 0);
		// The file holds 24 texts, one per level, each starting with its level line.
		assertEquals(24, texts.size());
		for (int i = 0; i < 24; i++) {
			assertEquals(texts.get(i), loader.loadText("langfile", i, 0));
			assertEquals("Level " + (i + 1), ((String) texts.get(i)).split("\n")[0]);
		}
	}

	@Test
	public void brokenTextFileGivesTheFallback() {
		LoadText loader = loader();
		// Index 24, one past the last, gives the fallback; so does a file that is not text, with
		// no exception thrown.
		assertEquals(FALLBACK, loader.loadText("langfile", 24, 0));
		assertEquals(FALLBACK, loader.loadText("/splash.png", 0, 0));
	}

	@Test
	public void storageRoundTripsAndMissesUnknownKeys() {
		GlobalStorage storage = GlobalStorage.getInstance();
		storage.init(RuntimeEnvironment.getApplication());
		storage.addValue("record", new byte[] { 3, 1, 4 });
		assertArrayEquals(new byte[] { 3, 1, 4 }, (byte[]) storage.getValue("record"));
		// An unknown key gives null.
		assertNull(storage.getValue("missing"));
	}

	private LoadText loader() {
		Robolectric.buildActivity(CarRaceMidlet.class).setup();
		return new LoadText();
	}
}
