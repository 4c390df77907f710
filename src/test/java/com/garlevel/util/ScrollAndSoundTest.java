package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.garlevel.carrace.CarRaceMidlet;
import com.garlevel.carrace.Probe;
import com.garlevel.carrace.R;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.helper.SoundServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Rules: ScrollableBox's scroll clamped to its text; SoundServer's 250 ms debounce and sound off, and
 * a sound still playing its own file after reloadAll, or after cleanup and a new server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollAndSoundTest {

	/**
	 * Box height and arrow image height, in px.
	 */
	private static final int HEIGHT = 100, ARROW = 10;
	private static final String LONG = "a b c d e f g h";

	@Test
	public void dragScrollIsClampedToTheText() {
		ScrollableBox box = box(LONG);
		// The text view is 100 - 2 * 10 - 4 = 76 px high, so the scroll limit is the text height
		// less 76.
		int max = box.getActualHeight() - (HEIGHT - 2 * ARROW - 4);
		assertTrue(max > 0);
		// At the bottom the picture must differ from the top, and 30 px more changes nothing.
		drag(box, -max);
		Bitmap bottom = paint(box);
		assertFalse(bottom.sameAs(paint(box(LONG))));
		drag(box, -30);
		assertTrue(paint(box).sameAs(bottom));
		ScrollableBox top = box(LONG);
		// Dragging down from the top stays at the top.
		drag(top, 30);
		assertTrue(paint(top).sameAs(paint(box(LONG))));
	}

	@Test
	public void fittingTextDoesNotScroll() {
		ScrollableBox box = box("a b");
		// Text shorter than the view has no room to scroll.
		drag(box, -30);
		assertTrue(paint(box).sameAs(paint(box("a b"))));
	}

	@Test
	public void soundIsDebouncedAndSwitchedOff() throws Exception {
		Robolectric.buildActivity(CarRaceMidlet.class).setup();
		SoundServer sound = SoundServer.getInstance();
		ShadowSoundPool pool = shadowOf(Probe.soundPool());
		// All four calls come at the same time. The repeated spark is dropped, yet spark plays
		// again after blast, giving 2 sparks and 1 blast.
		sound.playSound(SoundServer.SOUND_SPARK);
		sound.playSound(SoundServer.SOUND_SPARK);
		sound.playSound(SoundServer.SOUND_BLAST);
		sound.playSound(SoundServer.SOUND_SPARK);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.spark).size());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.blastsound).size());
		// Once 250 ms have passed, the same sound plays again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		sound.playSound(SoundServer.SOUND_SPARK);
		assertEquals(3, pool.getResourcePlaybacks(R.raw.spark).size());
		// With sound off, play is dropped and blast stays at 1.
		sound.setSoundOff(true);
		sound.playSound(SoundServer.SOUND_BLAST);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.blastsound).size());
		sound.setSoundOff(false);
		sound.reloadAll();
		sound.playSound(SoundServer.SOUND_BLAST);
		// Probe.soundPool() is read again. A count of 1 shows reloadAll made a fresh pool that
		// still maps blast to its own file.
		assertEquals(1, shadowOf(Probe.soundPool()).getResourcePlaybacks(R.raw.blastsound).size());
		SoundServer.cleanup();
		// A new server after cleanup also plays blast from its own file, in a fresh pool.
		SoundServer.getInstance().init();
		SoundServer.getInstance().playSound(SoundServer.SOUND_BLAST);
		assertEquals(1, shadowOf(Probe.soundPool()).getResourcePlaybacks(R.raw.blastsound).size());
	}

	private ScrollableBox box(String text) {
		GFont font = new GFont(GTantra.getFileByteData("/font18_verdana.GT", RuntimeEnvironment.getApplication()),
				"abcdefghijklmnopqrstuvwxyz", true);
		// The box is 30 px wide and 100 high; the arrow image is 20 by 10.
		return new ScrollableBox(text, font, 30, HEIGHT, Bitmap.createBitmap(20, ARROW, Bitmap.Config.ARGB_8888), 1);
	}

	private void drag(ScrollableBox box, int by) {
		for (int step; by != 0; by -= step) {
			// Each press-and-drag moves at most 40 px, so from y 50 the pointer stays between 10
			// and 90, inside the 100 px box.
			step = Math.max(-40, Math.min(40, by));
			box.pointerPressed(10, 50);
			box.pointerDragged(10, 50 + step);
		}
	}

	private Bitmap paint(ScrollableBox box) {
		Bitmap screen = Bitmap.createBitmap(40, HEIGHT, Bitmap.Config.ARGB_8888);
		box.paint(new Canvas(screen), 0, 0, null);
		return screen;
	}
}
