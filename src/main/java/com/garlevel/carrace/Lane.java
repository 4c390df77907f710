/*
 * Describes a straight lane between two screen points and samples it at the heights in
 * Constant.YPOINT, working out each x from the line equation in 14-bit fixed point. port()
 * rescales the endpoints and must run before calculateParams(), which builds the division arrays
 * that every getPoint call reads.
 */
package com.garlevel.carrace;

import com.garlevel.util.Util;

public class Lane {

	private Point point=new Point();
	private int laneId;

	private int mLane;
	private int cLane;


	int xStart;
	int yStart;
	int xEnd;
	int yEnd;
	protected int maxDistance;

	public Lane(int id, int xStart, int yStart, int xEnd, int yEnd) {
		this.laneId = id;
		this.xStart = xStart;
		this.yStart = yStart;
		this.xEnd = xEnd;
		this.yEnd = yEnd;
	}

	public void port(int widthScale, int heightScale) {
		this.xStart = Util.getScaleValue(xStart, widthScale);
		this.yStart = Util.getScaleValue(yStart, heightScale);
		this.xEnd = Util.getScaleValue(xEnd, widthScale);
		this.yEnd = Util.getScaleValue(yEnd, heightScale);
	}

	public int getLaneId() {
		return laneId;
	}

	/**
	 * xStart must differ from xEnd and yStart from yEnd, otherwise the slope or the inverse step
	 * divides by zero.
	 */
	public void calculateParams() {
		xDivisions = new int[Constant.XPOINT.length];
		yDivisions = new int[Constant.YPOINT.length];
		init(xStart, yStart, xEnd, yEnd, Constant.XPOINT, Constant.YPOINT);

		maxDistance = Constant.XPOINT.length;
	}

	protected int[] xDivisions;
	protected int[] yDivisions;

	protected void init(int x1, int y1, int x2, int y2, int xPoint[], int yPoint[]) {

		mLane = MathUtil.getM(x1, y1, x2, y2);
		cLane = MathUtil.getC(x1, y1, mLane);

		for (int i = 0; i < xDivisions.length; i++) {
			yDivisions[i] = yPoint[i];
			xDivisions[i] = MathUtil.getX(yDivisions[i], cLane, mLane);
		}
	}

	public int getPoint(int y1) {
		int id = 0;
		// Example: with divisions 0,10,20,30 and y1 15 the loop stops at index 2 and returns the x
		// at height 20; if even the second-to-last height is below y1, index 0 is used.
		for (int i = yDivisions.length - 2; i > 0 && yDivisions[i] >= y1; i--) {
			id = i;
		}
		return getPoint(2, 0, id).getX();
	}

	// values are in 14-bit fixed point
	public Point getPoint(int breakSteps, int stepIndex, int index) {
		// Splits the segment into breakSteps parts: heights 0 and 40 with 4 steps put step 1 at y
		// 10; userData carries the division count.
		int yDistance = (((yDivisions[index + 1] - yDivisions[index]) << 14) / breakSteps);
		int currentY = yDivisions[index] + ((yDistance * stepIndex) >> 14);
		int currentX = ((currentY - cLane) << 14) / mLane;

		point.setX(currentX);
		point.setY(currentY);
		point.setUserData(xDivisions.length);
		return point;
	}

	public int getMaxDistance(int speed) {
		return maxDistance * speed;
	}
}
