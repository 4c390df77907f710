/*
 * A shape built from Triangles that is drawn larger the higher the current velocity. Subclasses
 * set a vertex table with setVertexy and add triangles either by 1-based vertex numbers or by raw
 * coordinates. paint then computes one scale percentage and places every triangle relative to a
 * shared anchor, and port rescales the percentage range to the screen size.
 */
package com.garlevel.helper;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carrace.Constant;
import com.garlevel.util.Util;

import java.util.Vector;

public abstract class TriangleHolder {
	private Vector triangles;

	public TriangleHolder(int width,int height) {
		this.triangles = new Vector();
		maxPersent = 100;
		minPersent = 50;
		this.width = width;
		this.height = height;
	}
	public void clearVertex()
	{
		vertexy=null;
	}

	int[][] vertexy;
	public void setVertexy(int[][] vertexy) {
		this.vertexy = vertexy;

	}

	int maxPersent;
	int minPersent;
	int width;
	int height;

	public void addTraingle(int x1, int y1, int x2, int y2, int x3, int y3,
			int color) {
		// Inserted at the front, so paint draws the most recently added triangle first and earlier
		// ones over it.
		triangles.insertElementAt(new Triangle(x1, y1, x2, y2, x3, y3, color),0);
	}

	public void addTraingle(int vertex1, int vertex2, int vertex3, int color) {
		// Vertex numbers are 1-based; setVertexy must have been called, since vertexy is null at
		// first and after clearVertex.
		vertex1--;
		vertex2--;
		vertex3--;

		addTraingle(vertexy[vertex1][0], vertexy[vertex1][1], vertexy[vertex2][0], vertexy[vertex2][1], vertexy[vertex3][0], vertexy[vertex3][1], color);

	}

	public void paint(Canvas g, int x, int y, int currentValocity,
			int maxVelocity, boolean flip, int lenDirection,Paint paintObject) {
		// Scale grows linearly with speed, e.g. min 50, max 100 and velocity 30 of 60 give 75;
		// maxVelocity must not be zero.
		int persent = (minPersent + ((maxPersent - minPersent)
				* currentValocity / maxVelocity));
		int portedWidth = Triangle.getPort(width, persent);
		int portedHeight = Triangle.getPort(height, persent);

		for (int i = 0; i < triangles.size(); i++) {
			Triangle triangle = (Triangle) triangles.elementAt(i);
			int _x = x - (portedWidth >> 1);

			if (flip) {
				// The flipped anchor sits at x + 3/4 of the scaled width instead of x − 1/2, e.g.
				// width 80 gives x + 60 versus x − 40; Triangle then mirrors about it.
				_x =  x - (portedWidth >> 1) + portedWidth + (portedWidth >> 2);
			}

			// direction 0 shifts left, 1 shifts right
			if (lenDirection == 0) {
				// Other direction values leave the anchor unshifted.
				_x -= (portedWidth >> 1);
			} else if (lenDirection == 1) {
				_x += (portedWidth >> 1);
			}

			triangle.paint(g, persent, _x, y - (portedHeight >> 1), flip,paintObject);

		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected void port() {
		// The percentage by which the screen exceeds the master size on each axis, e.g. width 480
		// against 240 gives 100; the larger axis value is used for both limits.
		int widthScale = (Constant.WIDTH - Constant.MASTER_VERSION_WIDTH) * 100 / Constant.MASTER_VERSION_WIDTH;
		int heightScale = (Constant.HEIGHT - Constant.MASTER_VERSION_HEIGHT) * 100 / Constant.MASTER_VERSION_HEIGHT;

		maxPersent = Util.getScaleValue(maxPersent,
				heightScale < widthScale ? widthScale : heightScale);
		minPersent = Util.getScaleValue(minPersent,
				heightScale < widthScale ? widthScale : heightScale);

	}
}
