package com.garlevel.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules: GTantra reads a sheet's tables, sizes frames by their modules, and ends or wraps animations. */
@RunWith(RobolectricTestRunner.class)
public class GTantraTest {

	private GTantra sheet;
	private final Canvas g = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
	/**
	 * Every anim made by listened shares these counters, and nothing resets them, so counts add up
	 * across a test.
	 */
	private int over, changed;

	@Before
	public void load() {
		sheet = new GTantra();
		sheet.Load(GTantra.getFileByteData("/car_blast.GT", RuntimeEnvironment.getApplication()), true);
	}

	@Test
	public void readsTheSheetTables() {
		// These figures are fixed by car_blast.GT; a new sheet means new figures.
		assertEquals(17, sheet._width.length);
		assertEquals(40, sheet._width[0]);
		assertEquals(70, sheet._height[0]);
		assertEquals(8, sheet._height[1]);
		assertEquals(18, sheet._iFrameModules.length);
		assertArrayEquals(new int[] { 2, 6 }, sheet._iFrameModules[5]);
		assertEquals(5, sheet._iAnimFrames.length);
		assertArrayEquals(new int[] { 8, 9, 10, 11 }, sheet._iAnimFrames[2]);
	}

	@Test
	public void frameSizeIsTheBoxOfItsModules() {
		// A frame is the box around all its modules, so frame 1 is taller than module 0's 70.
		assertEquals(40, sheet.getFrameWidth(1));
		assertEquals(78, sheet.getFrameHeight(1));
		assertEquals(80, sheet.getFrameWidth(5));
		assertEquals(80, sheet.getFrameHeight(5));
	}

	@Test
	public void animationStopsOnItsLastFrameOrWraps() {
		GAnim once = listened(2);
		// Anim 2 has four frames (8 to 11). Unlooped, it stops at index 3 after three changes and
		// reports over once, though it is rendered six times.
		for (int i = 0; i < 6; i++) {
			once.render(g, 50, 50, 0, false, null);
		}
		assertTrue(once.isAnimationOver());
		assertEquals(3, once.getCurrentFrame());
		assertEquals(1, over);
		assertEquals(3, changed);
		// Five looped renders run 0, 1, 2, 3, 0, 1 and never report over, so over stays 1.
		GAnim loop = listened(2);
		for (int i = 0; i < 5; i++) {
			loop.render(g, 50, 50, 0, true, null);
		}
		assertFalse(loop.isAnimationOver());
		assertEquals(1, loop.getCurrentFrame());
		assertEquals(1, over);
	}

	@Test
	public void animGroupKeepsOneAnimPerId() {
		GAnimGroup group = new GAnimGroup(sheet);
		// getAnim gives the same anim every time for one id.
		assertSame(group.getAnim(1), group.getAnim(1));
		assertNotSame(group.getAnim(1), group.getAnim(2));
		assertEquals(2, group.getAnim(2).getAnimId());
	}

	private GAnim listened(int animId) {
		GAnim anim = new GAnim(sheet, animId);
		anim.setAnimListener(new GAnimListener() {
			public void animationOver(GAnim a) {
				over++;
			}

			public void frameChanged(GAnim a) {
				changed++;
			}
		});
		return anim;
	}
}
