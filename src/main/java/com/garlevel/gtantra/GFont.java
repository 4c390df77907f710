package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bitmap font on a sheet: character i of the charset is module i. A space or a character outside
 * the charset advances without drawing.
 */
public class GFont {

	private GTantra gTantra;
	private String charset;
	private int palette;
	private int fontHeight;

	/**
	 * The font height is the tallest module, so lines one font height apart never overlap; a sheet
	 * with no modules gives 0.
	 */
	public GFont(byte[] gtData, String charset, boolean decodeNow) {
		this.charset = charset;
		gTantra = new GTantra();
		gTantra.Load(gtData, decodeNow);
		for (int i = 0; i < gTantra._height.length; i++) {
			fontHeight = Math.max(fontHeight, gTantra._height[i]);
		}
	}

	public GTantra getgTantra() {
		return gTantra;
	}

	/** Picks the palette: 0 the normal colour, 1 the highlight. */
	public void setColor(int color) {
		palette = color;
	}

	/** Draws one line; the anchor is as in GraphicsUtil. The paint is not used. */
	public void drawString(Canvas g, String text, int x, int y, int anchor, Paint paint) {
		int drawX = (int) GraphicsUtil.alignX(x, getStringWidth(text), anchor);
		int drawY = (int) GraphicsUtil.alignY(y, fontHeight, anchor);
		for (int i = 0; i < text.length(); i++) {
			// indexOf finds the first match, so a character listed twice in the charset always
			// maps to its first module.
			int module = charset.indexOf(text.charAt(i));
			if (module >= 0) {
				g.drawBitmap(gTantra.modules[palette][module], drawX, drawY, null);
			}
			// The pen advances even when nothing is drawn, so unknown characters keep a space's
			// width.
			drawX += getCharWidth(text.charAt(i));
		}
	}

	/** Wraps the text to width, then draws it as drawPage(Canvas, String[], ...) does. */
	public void drawPage(Canvas g, String text, int x, int y, int width, int height, int anchor, Paint paint) {
		drawPage(g, new LineEnumeration(this, text, width).wrapText(text, width), x, y, width, height,
				anchor, paint);
	}

	/**
	 * Draws the lines one font height apart, placed in the box (x, y, width, height) by the anchor:
	 * left, right or centred in it, and at its top, bottom or middle.
	 */
	public void drawPage(Canvas g, String[] lines, int x, int y, int width, int height, int anchor, Paint paint) {
		int lineX = x;
		// lineX is the box's centre or right edge, and drawString then aligns each line to that
		// point.
		if ((anchor & 16) != 0) {
			lineX = x + width / 2;
		} else if ((anchor & 2) != 0) {
			lineX = x + width;
		}
		int lineY = y;
		if ((anchor & 256) != 0) {
			// Example: height 100 with 3 lines of 20 puts the first line at y + 20; text taller
			// than the box starts above y.
			lineY = y + (height - lines.length * fontHeight) / 2;
		} else if ((anchor & 8) != 0) {
			lineY = y + height - lines.length * fontHeight;
		}
		for (int i = 0; i < lines.length; i++) {
			// The vertical bits are dropped because lineY is already each line's top; drawString
			// then takes it as the top.
			drawString(g, lines[i], lineX, lineY, anchor & (16 | 2 | 1), paint);
			lineY += fontHeight;
		}
	}

	public int getFontHeight() {
		return fontHeight;
	}

	public int getCharHeight(char c) {
		int module = charset.indexOf(c);
		return module < 0 ? fontHeight : gTantra._height[module];
	}

	/** Width of the character's module; a character outside the charset is a space. */
	public int getCharWidth(char c) {
		int module = charset.indexOf(c);
		// A third of the font height, e.g. 12 for a font 36 high.
		return module < 0 ? fontHeight / 3 : gTantra._width[module];
	}

	public int getStringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += getCharWidth(text.charAt(i));
		}
		return width;
	}

	/** One font height per line of the text. */
	public int getStringHeight(String text) {
		int height = fontHeight;
		// Each '\n' adds a line, so a trailing newline counts one extra, empty line.
		for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
			height += fontHeight;
		}
		return height;
	}
}
