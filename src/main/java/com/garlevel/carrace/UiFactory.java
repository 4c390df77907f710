/*
 * Draws a translucent black box at the given rectangle, framed by translucent white lines that run
 * across the full screen width just above and below it.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;

public class UiFactory {
	public static void drawDeshBox( Canvas g, int x, int y, int width, int height, Paint paintObject ){
		
		paintObject.setColor(0x88ffffff);
		
		g.drawLine(0, y - 1, Constant.WIDTH, y - 1, paintObject);
		g.drawLine(0, y + height, Constant.WIDTH, y + height, paintObject);
		paintObject.setColor(0x88000000); 
		GraphicsUtil.fillRect( x, y, width, height, g, paintObject );
	}
}
