package com.garlevel.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rules: GFont's widths, wrapping, alignment anchors and highlight palette. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GFontTest {

	private static final String TEXT = "Play";
	private GFont font;

	@Before
	public void load() {
		font = new GFont(GTantra.getFileByteData("/font18_verdana.GT", RuntimeEnvironment.getApplication()),
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", true);
	}

	@Test
	public void widthsAddUpAndUnknownCharsOnlyAdvance() {
		// Space is not in the char list, yet it must have a positive width; it only moves the pen
		// and paints nothing.
		int a = font.getCharWidth('A'), space = font.getCharWidth(' ');
		assertTrue(space > 0);
		// A string's width is the plain sum of its char widths, with nothing added between chars.
		assertEquals(a + space + font.getCharWidth('B'), font.getStringWidth("A B"));
		Bitmap apart = draw("A", 10, 10, 0);
		// B drawn alone where "A B" would put it must give the same pixels as drawing "A B" whole.
		font.drawString(new Canvas(apart), "B", 10 + a + space, 10, 0, null);
		assertTrue(draw("A B", 10, 10, 0).sameAs(apart));
	}

	@Test
	public void wrapsAtNewlinesAndBetweenWords() {
		int width = font.getStringWidth("one two");
		// The wrap width fits "one two" exactly, so those two words share a line, the next words
		// go one per line, and the newline always breaks before "five".
		assertArrayEquals(new String[] { "one two", "three", "four", "five" },
				new LineEnumeration(font, "", width).wrapText("one two three four\nfive", width));
	}

	@Test
	public void anchorsPlaceTheText() {
		int w = font.getStringWidth(TEXT), h = font.getFontHeight();
		// Anchor 16 centres the text on x, so it starts w / 2 left of 180. Adding 1 changes
		// nothing, and 1 alone does not centre.
		Bitmap centred = draw(TEXT, 180 - w / 2, 100, 0);
		assertTrue(draw(TEXT, 180, 100, 16).sameAs(centred));
		assertTrue(draw(TEXT, 180, 100, 17).sameAs(centred));
		// Anchor 2 puts the right edge at x, and 8 puts the bottom at y.
		assertTrue(draw(TEXT, 180, 100, 2).sameAs(draw(TEXT, 180 - w, 100, 0)));
		assertTrue(draw(TEXT, 180, 100, 8).sameAs(draw(TEXT, 180, 100 - h, 0)));
		// Anchors 256 and 64 both centre the text on y, starting h / 2 above it.
		Bitmap middle = draw(TEXT, 180, 100 - h / 2, 0);
		assertTrue(draw(TEXT, 180, 100, 256).sameAs(middle));
		assertTrue(draw(TEXT, 180, 100, 64).sameAs(middle));
		assertFalse(draw(TEXT, 180, 100, 1).sameAs(centred));
		Bitmap page = draw("", 0, 0, 0);
		// With 16 | 256 the line is centred in the 360 by 200 box: x is 180 - w / 2 and y is (200
		// - h) / 2.
		font.drawPage(new Canvas(page), new String[] { TEXT }, 0, 0, 360, 200, 16 | 256, null);
		assertTrue(page.sameAs(draw(TEXT, 180 - w / 2, (200 - h) / 2, 0)));
	}

	@Test
	public void highlightUsesTheSecondPalette() {
		Bitmap normal = draw(TEXT, 10, 10, 0);
		font.setColor(1);
		assertFalse(draw(TEXT, 10, 10, 0).sameAs(normal));
		// Colour 0 brings back the first palette exactly.
		font.setColor(0);
		assertTrue(draw(TEXT, 10, 10, 0).sameAs(normal));
	}

	private Bitmap draw(String text, int x, int y, int anchor) {
		Bitmap screen = Bitmap.createBitmap(360, 200, Bitmap.Config.ARGB_8888);
		font.drawString(new Canvas(screen), text, x, y, anchor, null);
		return screen;
	}
}
