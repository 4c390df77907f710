/*
 * A single colored triangle, stored as vertex offsets at 100 percent, drawn scaled by a percentage
 * from a given origin and optionally mirrored horizontally about that origin.
 */
package com.garlevel.helper;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;

public class Triangle {
	int x1, y1, x2, y2, x3, y3;
	int color;

	public Triangle(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
		this.color = color;
	}
	public void paint(Canvas g, int persent, int x, int y, boolean flip,Paint paintObject) {
		paintObject.setColor(color);
		if(flip)
			GraphicsUtil.fillTriangle(g,paintObject,getFlipValue(x, x + getPort(x1, persent)), y + getPort(y1, persent),
					getFlipValue(x, x + getPort(x2, persent)), y + getPort(y2, persent),
					getFlipValue(x, x + getPort(x3, persent)), y + getPort(y3, persent));
		else
		GraphicsUtil.fillTriangle(g,paintObject,x + getPort(x1, persent), y + getPort(y1, persent),
					x + getPort(x2, persent), y + getPort(y2, persent),
					x + getPort(x3, persent), y + getPort(y3, persent));

	}
	public int getFlipValue(int center,int value)
	{
		// Mirrors value about center as 2 × center − value, e.g. center 100 and value 110 give 90.
		return ( (center<<1) -value) ;
	}
	public static int getPort(int value,int persent){
		// Integer percentage, truncated: getPort(33, 50) gives 16.
		return (value*persent)/100;
	}


}
