/*
 * Base vertical menu: draws the splash and rate-us images and a box sliding in, then centers the
 * text rows between MAIN_MENU_START_Y and the soft keys. Each row has either one fixed label or
 * two alternatives picked by indexes[i], which toggleMenu flips for the selected row. Keys move
 * the selection with wraparound, and fire calls listenMenu. Taps hit-test the same row positions
 * that paint uses and call itemClicked, but only after the slide-in has finished.
 */
package com.garlevel.carrace;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.util.Util;

public class HandleMenu extends CustomCanvas {
	protected GFont gfont;

	/**
	 * Index of the highlighted row, which is drawn in font color 1.
	 */
	protected int direction = 0;

	protected boolean animate = true;

	int noOfLineDisplay = 0;

	protected int textHeight;

	/**
	 * One slot per row; 0 or 1 picks which label a two-entry row shows. Every slot starts at 0.
	 */
	protected int[] indexes;

	protected String[][] elements;

	public static final int FILL_STEP = 8;

	protected int animBoxX;

	protected int animTextX;

	public HandleMenu(GFont gfont,String elements[][], Object leftSoftKey, Object rightSoftKey) {
		super(leftSoftKey, rightSoftKey);
		indexes = new int[elements.length];
		this.elements = elements;
		this.gfont = gfont;
		// reset reads gfont and elements, so both must be assigned before this call.
		reset();
	}

	public void reset() {
		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		animate = true;
		// Each row takes 1.5 character heights. Example: char height 20 and 4 rows give 30 × 4 =
		// 120.
		textHeight = (gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1)) * elements.length;
	 
	}

	@Override
	protected void paint(Canvas canvas, Paint paint) {
		GraphicsUtil.drawBitmap(canvas,Constant.IMG_SPLASH.getImage(),0,0, 0);
		GraphicsUtil.drawBitmap(canvas,Constant.IMG_RATEUS.getImage(),0,50, 0);
		animationMenu(canvas, paint);
		// Centers the row block in the space between the menu start and the soft keys. Example:
		// HEIGHT 480, start 200, soft keys 40 gives diffHeight 240 and a first row at 200 + (240 -
		// 120) / 2 = 260.
		int diffHeight = Constant.HEIGHT - Constant.MAIN_MENU_START_Y - getSoftKeyHeight();
		int tempY = Constant.MAIN_MENU_START_Y
				+ ((diffHeight - textHeight) / 2);
		for (int i = 0; i < elements.length; i++) {

			paint.setColor(0xffff0000);
			if (direction == i){
				gfont.setColor(1);
			} else {
				gfont.setColor(0);

			}

			
			// Rows with neither one nor two entries draw nothing but still advance tempY.
			if (elements[i].length == 1) {
				if (animate ) {
					gfont.drawString(canvas, elements[i][0], animTextX, tempY, 20, paint);
				} else {
					gfont.drawString(canvas, elements[i][0], Constant.WIDTH >> 1, tempY, 20, paint);
				}

			} else if (elements[i].length == 2) {
				if (animate ) {
					gfont.drawString(canvas, elements[i][indexes[i]], animTextX, tempY, 20,
							paint);
				} else {
					gfont.drawString(canvas, elements[i][indexes[i]], Constant.WIDTH >> 1, tempY, 20,
							paint);
				}
			}
			tempY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
		}

		gfont.setColor(0);
	}

	@Override
	public void pointerDragged(int x, int y) {

	}

	@Override
	public void pointerPressed(int x, int y) {
		if (!animate) {
			int diffHeight = Constant.HEIGHT - Constant.MAIN_MENU_START_Y - getSoftKeyHeight();
			int tempY = Constant.MAIN_MENU_START_Y + ((diffHeight - textHeight) / 2);
			
			for (int i = 0; i < elements.length; i++) {
				// Each row's tap area spans the full width, starting half a character above the
				// row's y, with a height of the string height plus half a character.
				if (Util.isInRect(0, tempY - (gfont.getCharHeight('A') >> 1), Constant.WIDTH, gfont.getStringHeight(elements[i][indexes[i]]) + (gfont.getCharHeight('A') >> 1), x, y)) {
					direction = i;
					if (listener != null) {
						listener.itemClicked(direction);
					}
				}
				tempY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
			}
			 // The rate-us area uses the y of 50 from paint; a tap opens the app's store listing
			 // through an ACTION_VIEW intent.
			 if (Util.isInRect(0, 50, Constant.IMG_RATEUS.getWidth(), Constant.IMG_RATEUS.getHeight(), x, y)) {
			     CarRaceMidlet.getInstance()
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.garlevel.carrace")));
 }

		}
	}

	@Override
	protected void keyPressed(int keyCode, int gameKey) {
			if (Util.isUpPressed(keyCode, gameKey)) {
				// Up from row 0 wraps to the last row, and down from the last row wraps to 0.
				direction = (direction > 0 ? direction - 1 : elements.length - 1);
			} else if (Util.isDownPressed(keyCode, gameKey)) {
				direction = (direction < elements.length - 1 ? direction + 1 : 0);
			} else if (Util.isFirePressed(keyCode, gameKey)) {
				if (listener != null) {
					listener.listenMenu(direction);
				}
			}

	}

	@Override
	protected void pointerReleased(int x, int y) {
	}

	protected void toggleMenu() {
		if (elements[direction].length == 2) {
			// 1 - index flips between 0 and 1; rows with one entry are left alone.
			indexes[direction] = 1 - indexes[direction];
		}
	}

	public void animationMenu(Canvas canvas, Paint paint) {
		// The box starts FILL_STEP above the menu start and reaches down to the top of the soft
		// keys.
		UiFactory.drawDeshBox(canvas, animBoxX, Constant.MAIN_MENU_START_Y
				- FILL_STEP, Constant.WIDTH,
				Constant.HEIGHT - Constant.MAIN_MENU_START_Y
				- getSoftKeyHeight() + FILL_STEP, paint);
		if (animate) {
			animBoxX += Constant.WIDTH / FILL_STEP;
			animTextX -= Constant.WIDTH / FILL_STEP;
			if (animBoxX >= 0) {
				animate = false;
			}
		}
	}

}
