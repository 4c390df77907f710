/*
 * Static helpers shared by the game: random numbers, rectangle hit tests, bitmap scaling, storage
 * wrappers over GlobalStorage, percentage scaling, key checks against Constant codes and density
 * bucketing.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.garlevel.carrace.Constant;

import java.util.Random;

public class Util {
	public static Random random = new Random();
	public static boolean isPortraitMode = false;

	/**
	 * @return GetRandom Number
	 */

	public static int getRandomNumber(int min, int max) {
		// The result lies from min to max - 1: min 5 and max 8 give 5, 6 or 7. Equal min and max
		// throw ArithmeticException from the modulo. The outer abs covers nextInt returning
		// Integer.MIN_VALUE, whose abs stays negative.
		int randomNum = Math.abs(random.nextInt());
		return (Math.abs(randomNum % (max - min)) + min);
	}

	public static boolean isInRect(int xPos, int yPos, int width, int height, int x, int y) {
		// Edges are inclusive, so a box of width 10 accepts 11 x values.
		if (x >= xPos && x <= (xPos + width) && y >= yPos && y <= (yPos + height)) {
			return true;
		}
		return false;
	}

	public static boolean isRectCollision(int xPos1, int ypos1, int width1, int height1, int xPos2, int ypos2, int width2, int height2) {
		// Only the four corners of the second rectangle are tested against the first.
		if (Util.isInRect(xPos1, ypos1, width1, height1, xPos2, ypos2) ||
				Util.isInRect(xPos1, ypos1, width1, height1, xPos2 + width2, ypos2) ||
				Util.isInRect(xPos1, ypos1, width1, height1, xPos2, ypos2 + height2) ||
				Util.isInRect(xPos1, ypos1, width1, height1, xPos2 + width2, ypos2 + height2)) {
			return true;
		}
		return false;
	}

	public static Bitmap resizeImageWithTransperency( Bitmap bm, int newWidth, int newHeight) {

		int width = bm.getWidth();

		int height = bm.getHeight();

		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;

		// An unchanged size returns the input bitmap itself rather than a new one.
		if (scaleWidth == 1 && scaleHeight == 1) {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		bm = null;
		return resizedBitmap;
	}

	public static void deleteRMS(String rms) {
		try{
			GlobalStorage.getInstance().remove(rms);
		}catch (Exception e) {
		}
	}

	public static void updateRecord(String rmsname, byte[] data) {
		// Replaces the record: any stored value is removed first, with errors ignored in
		// deleteRMS.
		deleteRMS(rmsname);
		GlobalStorage.getInstance().addValue(rmsname, data);
	}
	public static byte[] getRmsData(String rmsName) {
		return (byte[]) GlobalStorage.getInstance().getValue(rmsName);
	}

	public static void portArray(int[] values, int percentVal) {

		for (int i = 0; i < values.length; i++) {

			values[i] = getScaleValue(values[i], percentVal);

		}

	}

	/**
	 * Adds or removes a percentage using integer division: 200 by 10 gives 220, and 200 by -10
	 * gives 180. With a negative scale the change uses abs(val), so -200 by -10 gives -220.
	 */
	public static int getScaleValue(int val, int scaleBy) {

		if (scaleBy < 0) {
			int percentVal = Math.abs(scaleBy);
			return (val - (Math.abs(val) * percentVal) / 100);
		}

		return (val + (val * scaleBy) / 100);

	}

	/**
	 * Direction checks read only gamekey, and soft-key checks read only keyCode; the other
	 * argument is ignored.
	 */
	public static boolean isRightPressed(int keyCode, int gamekey) {
		return (gamekey == Constant.RIGHT);
	}

	public static boolean isDownPressed(int keyCode, int gamekey) {
		return (gamekey == Constant.DOWN);
	}

	public static boolean isFirePressed(int keyCode, int gamekey) {
		return (gamekey == Constant.FIRE);
	}

	public static boolean isUpPressed(int keyCode, int gamekey) {
		return (gamekey == Constant.UP);
	}

	public static boolean isRightSoftkeyPressed(int keyCode, int gamekey) {
		return (keyCode == Constant.KEY_RSK);
	}

	public static boolean isLeftSoftkeyPressed(int keyCode, int gamekey) {
		return (keyCode == Constant.KEY_LSK);
	}

	public static boolean isLeftPressed(int keyCode, int gamekey) {
		return (gamekey == Constant.LEFT);
	}
	public static int getDensity(Context context){
		int denisity = context.getResources().getDisplayMetrics().densityDpi;
		// Buckets the screen density: up to LOW gives LOW, up to MEDIUM gives MEDIUM, and anything
		// higher gives HIGH.
		if(denisity > DisplayMetrics.DENSITY_LOW){
			if(denisity > DisplayMetrics.DENSITY_LOW && denisity <= DisplayMetrics.DENSITY_MEDIUM ){
				denisity = DisplayMetrics.DENSITY_MEDIUM;
			}else if(denisity > DisplayMetrics.DENSITY_MEDIUM && denisity <= DisplayMetrics.DENSITY_HIGH ){
				denisity = DisplayMetrics.DENSITY_HIGH;
			}else {

				denisity = DisplayMetrics.DENSITY_HIGH;
			}
		}else {

			denisity = DisplayMetrics.DENSITY_LOW;
		}
		return denisity;
	}
}
