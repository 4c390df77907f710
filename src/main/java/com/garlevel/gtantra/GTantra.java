package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A sprite sheet: modules (images), frames (modules placed at offsets from the frame origin) and
 * animations (lists of frames).
 * <p>
 * The .GT file layout, all numbers little-endian:
 * <pre>
 * u8   palette count
 * u16  module count, then per module: u16 width, u16 height
 * u16  frame count, then per frame: u16 module count, and per module: u16 module id, s16 x, s16 y
 * u16  animation count, then per animation: u16 frame count, and per frame: u16 frame id
 * for each palette, for each module: u32 length, then that many bytes of PNG
 * </pre>
 * Fonts use palette 0 for the normal colour and palette 1 for the highlight; sprite sheets have
 * one palette.
 */
public class GTantra {

	/** Size of each module. */
	public int[] _width;
	public int[] _height;
	/** Module ids of each frame. */
	public int[][] _iFrameModules;
	/** Frame ids of each animation. */
	public int[][] _iAnimFrames;

	private int[][] frameModuleX;
	private int[][] frameModuleY;
	/** Module images, [palette][module]. */
	Bitmap[][] modules;

	private byte[] data;
	private int pos;

	/**
	 * Reads a .GT file and decodes its module images. Callers always pass true for the flag.
	 */
	public void Load(byte[] gtData, boolean decodeNow) {
		data = gtData;
		pos = 0;
		// Every read advances pos, so the order of these calls must match the file layout above
		// exactly.
		int palettes = read(1);
		int count = read(2);
		_width = new int[count];
		_height = new int[count];
		for (int i = 0; i < count; i++) {
			_width[i] = read(2);
			_height[i] = read(2);
		}
		count = read(2);
		_iFrameModules = new int[count][];
		frameModuleX = new int[count][];
		frameModuleY = new int[count][];
		for (int i = 0; i < count; i++) {
			int n = read(2);
			_iFrameModules[i] = new int[n];
			frameModuleX[i] = new int[n];
			frameModuleY[i] = new int[n];
			for (int j = 0; j < n; j++) {
				_iFrameModules[i][j] = read(2);
				// The cast makes the u16 a signed offset: 0xFFFE reads as -2.
				frameModuleX[i][j] = (short) read(2);
				frameModuleY[i][j] = (short) read(2);
			}
		}
		count = read(2);
		_iAnimFrames = new int[count][];
		for (int i = 0; i < count; i++) {
			_iAnimFrames[i] = new int[read(2)];
			for (int j = 0; j < _iAnimFrames[i].length; j++) {
				_iAnimFrames[i][j] = read(2);
			}
		}
		// The images come after all tables, palette by palette; each PNG is decoded straight out
		// of the buffer at pos.
		modules = new Bitmap[palettes][_width.length];
		for (int p = 0; p < palettes; p++) {
			for (int m = 0; m < _width.length; m++) {
				int length = read(4);
				modules[p][m] = BitmapFactory.decodeByteArray(data, pos, length);
				pos += length;
			}
		}
		// The raw bytes are not kept; only the tables and the bitmaps remain.
		data = null;
	}

	/** Reads an unsigned little-endian number of the given byte count. */
	private int read(int bytes) {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			// Byte i fills bits 8i upwards, so the bytes 0x34 0x12 read as 0x1234; & 0xFF stops a
			// negative Java byte from spreading its sign.
			value |= (data[pos++] & 0xFF) << (i * 8);
		}
		return value;
	}

	/** Drops the module images; the tables stay. */
	public void unload() {
		// Drawing needs the images, so Load must run again before DrawFrame or any GFont drawing.
		modules = null;
	}

	/**
	 * Returns the bytes of a resource named like Resources.createImage(String): a leading "/" and
	 * everything from the first dot are dropped, the rest is a drawable's name.
	 */
	public static byte[] getFileByteData(String name, Context context) {
		// Example: "/car.png" becomes "car".
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		if (name.indexOf('.') >= 0) {
			name = name.substring(0, name.indexOf('.'));
		}
		// getIdentifier gives 0 for an unknown name; openRawResource then throws, which is
		// reported below as "cannot read".
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		try {
			InputStream in = context.getResources().openRawResource(id);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + name, e);
		}
	}

	/** Width of the box holding all modules of the frame. */
	public int getFrameWidth(int frame) {
		// Offsets may be negative: modules at x -10 (width 20) and x 5 (width 10) span -10 to 15,
		// so the width is 25.
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int i = 0; i < _iFrameModules[frame].length; i++) {
			min = Math.min(min, frameModuleX[frame][i]);
			max = Math.max(max, frameModuleX[frame][i] + _width[_iFrameModules[frame][i]]);
		}
		return max - min;
	}

	/** Height of the box holding all modules of the frame. */
	public int getFrameHeight(int frame) {
		// As in getFrameWidth, but along y.
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int i = 0; i < _iFrameModules[frame].length; i++) {
			min = Math.min(min, frameModuleY[frame][i]);
			max = Math.max(max, frameModuleY[frame][i] + _height[_iFrameModules[frame][i]]);
		}
		return max - min;
	}

	/**
	 * Draws the frame's modules (palette 0) at their offsets from (x, y). flags: callers only pass
	 * 0, the frame as stored.
	 */
	public void DrawFrame(Canvas g, int frame, int x, int y, int flags) {
		// Always uses palette 0; flags is not read.
		for (int i = 0; i < _iFrameModules[frame].length; i++) {
			g.drawBitmap(modules[0][_iFrameModules[frame][i]], x + frameModuleX[frame][i],
					y + frameModuleY[frame][i], null);
		}
	}
}
