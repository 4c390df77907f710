/*
 * A lane for the background strips whose point list runs from above the top of the road down along
 * it, so strips can start off the top of the screen before they reach the road.
 */
package com.garlevel.carrace;

public class BGLane extends Lane {

	/**
	 * The array must hold at least four values in the order xStart, yStart, xEnd, yEnd.
	 */
	public BGLane(int laneId, int[] startEndPoints) {
		super(laneId, startEndPoints[0], startEndPoints[1], startEndPoints[2], startEndPoints[3]);
	}

	public BGLane(int laneId, int xStart, int yStart, int xEnd, int yEnd) {
		super(laneId, xStart, yStart, xEnd, yEnd);
	}

	@Override
	public void calculateParams() {
		// Example: YPOINT[0]=100, MIN_BG_STRIP_HEIGHT=400 and YPOINT[1]=150 give checkY=-300,
		// diffY=50 and extraValues=6. That makes extra points at y=-300, -250 … -50, all at
		// mid-screen x.
		int checkY = Constant.YPOINT[0] - BgStrip.MIN_BG_STRIP_HEIGHT;
		int diffY = (Constant.YPOINT[1] - Constant.YPOINT[0]);
		int extraValues = Math.abs(checkY) / diffY;

		int roadX[] = new int[Constant.XPOINT.length + extraValues];
		int roadY[] = new int[Constant.XPOINT.length + extraValues];
		xDivisions = new int[Constant.XPOINT.length + extraValues];
		yDivisions = new int[Constant.XPOINT.length + extraValues];

		int i = 0;
		// Extra points above the road so the background strips start higher up
		for (i = 0; i < extraValues; i++) {
			roadX[i] = Constant.WIDTH >> 1;
			roadY[i] = i * diffY + checkY;
		}

		for (i = 0; i < Constant.XPOINT.length; i++) {
			roadX[extraValues + i] = Constant.XPOINT[i];
			roadY[extraValues + i] = Constant.YPOINT[i];
		}

		init(xStart, yStart, xEnd, yEnd, roadX, roadY);
		// The extra points are counted, so maxDistance is the road point count plus extraValues.
		maxDistance = roadX.length;
	}
}
