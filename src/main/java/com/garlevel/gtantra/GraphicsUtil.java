package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Canvas helpers.
 * <p>
 * Anchors say which point of the image or text lies at (x, y): 16 the horizontal centre, 2 the
 * right edge, otherwise the left edge (16 wins over 1 and 2); 256 or 64 the vertical centre, 8 the
 * bottom, otherwise the top. So 0 and 5 are the top-left corner, 80 and 272 the centre.
 */
public class GraphicsUtil {

	static float alignX(float x, int width, int anchor) {
		if ((anchor & 16) != 0) {
			// Width 50 at x 100: the centre anchor gives a left edge of 75, the right anchor 50.
			return x - width / 2f;
		}
		if ((anchor & 2) != 0) {
			return x - width;
		}
		return x;
	}

	static float alignY(float y, int height, int anchor) {
		// Height 40 at y 100: the centre anchor gives a top of 80, the bottom anchor 60.
		if ((anchor & (256 | 64)) != 0) {
			return y - height / 2f;
		}
		if ((anchor & 8) != 0) {
			return y - height;
		}
		return y;
	}

	public static void fillRect(int x, int y, int width, int height, Canvas g, Paint paint) {
		g.drawRect(x, y, x + width, y + height, paint);
	}

	public static void drawBitmap(Canvas g, Bitmap image, float x, float y, int anchor) {
		g.drawBitmap(image, alignX(x, image.getWidth(), anchor),
				alignY(y, image.getHeight(), anchor), null);
	}

	/**
	 * Draws the image mirrored: transform 8 left-right, 2 top-bottom (0 as it is).
	 */
	public static void drawRegion(Canvas g, Bitmap image, float x, float y, int transform, int anchor) {
		float left = alignX(x, image.getWidth(), anchor);
		float top = alignY(y, image.getHeight(), anchor);
		// save and restore keep the mirroring scales from reaching later drawing on this canvas.
		g.save();
		if ((transform & 8) != 0) {
			// Mirrors about the image's own centre line, so the image stays in its anchored box.
			g.scale(-1, 1, left + image.getWidth() / 2f, 0);
		}
		if ((transform & 2) != 0) {
			g.scale(1, -1, 0, top + image.getHeight() / 2f);
		}
		g.drawBitmap(image, left, top, null);
		g.restore();
	}

	public static void fillTriangle(Canvas g, Paint paint, int x1, int y1, int x2, int y2, int x3, int y3) {
		// The path is closed; only a paint with FILL style fills it, while STROKE draws just the
		// outline.
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		g.drawPath(path, paint);
	}
}
