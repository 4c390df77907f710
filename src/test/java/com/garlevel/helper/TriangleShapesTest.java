package com.garlevel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 21: House, Bridge, Building and Apartments fill triangles scaled between their min and max percent by speed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriangleShapesTest {

	@Test
	public void shapesFillTrianglesScaledBySpeed() {
		// These are static, so they are set here and the sizes do not depend on values left by
		// other tests.
		Constant.WIDTH = 360;
		Constant.HEIGHT = 640;
		TriangleHolder[] shapes = { new House(), new Bridge(), new Building(), new Apartments() };
		int[][] percents = { { 50, 100 }, { 10, 120 }, { 60, 150 }, { 30, 90 } };
		for (int i = 0; i < shapes.length; i++) {
			for (int speed = 0; speed <= 2; speed++) {
				// Percent goes linearly from min at speed 0 to max at speed 2, the top speed
				// passed below. For example, Bridge at speed 1 is 10 + 110 * 1 / 2 = 65.
				int percent = percents[i][0] + (percents[i][1] - percents[i][0]) * speed / 2;
				Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
				shapes[i].paint(new Canvas(bitmap), 300, 300, speed, 2, false, 2, new Paint());
				int[] pixels = new int[600 * 600];
				bitmap.getPixels(pixels, 0, 600, 0, 0, 600, 600);
				int minX = 600, maxX = -1, minY = 600, maxY = -1, filled = 0;
				for (int p = 0; p < pixels.length; p++) {
					if (pixels[p] != 0) {
						filled++;
						minX = Math.min(minX, p % 600);
						maxX = Math.max(maxX, p % 600);
						minY = Math.min(minY, p / 600);
						maxY = Math.max(maxY, p / 600);
					}
				}
				String shape = shapes[i].getClass().getSimpleName() + " at " + percent + "%";
				// Measured sizes may be off by up to 2 px from edge rounding.
				assertEquals(shape, shapes[i].getWidth() * percent / 100, maxX - minX + 1, 2);
				assertEquals(shape, shapes[i].getHeight() * percent / 100, maxY - minY + 1, 2);
				// More than a quarter of the bounding box must be painted. A filled triangle
				// covers about half; an outline covers far less.
				assertTrue(shape, filled * 4 > (maxX - minX + 1) * (maxY - minY + 1));
			}
		}
	}
}
