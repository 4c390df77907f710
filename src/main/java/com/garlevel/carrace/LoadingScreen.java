/*
 * Draws a fixed loading screen: the screen is filled with colour 0, two yellow lines mark a band
 * 15 percent of the height above the bottom, and an image and the loading text sit just above them
 * at the right and left edges. Every input callback is empty, so keys and touches are ignored
 * while it shows.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;

public class LoadingScreen extends CustomCanvas{

	private static final String LOADING_TEXT = "Loading...";
	public static final int DOWN_PERSET = 15;


	public LoadingScreen() {
		super(null, null);
	}


@Override
protected void keyPressed(int keyCode, int gameKey) {
}

@Override
public void pointerDragged(int x, int y) {
	
}
@Override
protected void pointerPressed(int x, int y) {
	
}
@Override
protected void pointerReleased(int x, int y) {
	
}


	protected void paint(Canvas g, Paint paintObject) {
		paintObject.setColor(0);
		GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT, g, paintObject);
		// With a height of 480 this gives 72, which puts the lines at y 408 and 410.
		int downPadding = (Constant.HEIGHT * DOWN_PERSET) / 100;

		paintObject.setColor(Color.YELLOW);
		g.drawLine(0, Constant.HEIGHT - downPadding, Constant.WIDTH,
				Constant.HEIGHT - downPadding, paintObject);
		g.drawLine(0, Constant.HEIGHT - downPadding + 2, Constant.WIDTH,
				Constant.HEIGHT - downPadding + 2, paintObject);


		GraphicsUtil.drawBitmap(g, Constant.IMG_LEADY.getImage(), Constant.WIDTH - Constant.IMG_LEADY.getWidth(), Constant.HEIGHT - downPadding - Constant.IMG_LEADY.getHeight(), 0);
		Constant.GFONT_SOFTKEY.drawString(g, LOADING_TEXT, 2,
				Constant.HEIGHT - downPadding - 2, 9, paintObject);
	}

}
