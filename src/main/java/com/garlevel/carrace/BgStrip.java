/*
 * Draws and scrolls the lighter horizontal bands of the race background. The bands live in one
 * static list, and each band walks down the background lane through stepIndex and blockId. init
 * must run after Constant.HEIGHT is set, and it sets MIN_BG_STRIP_HEIGHT before
 * BGLane.calculateParams reads it. update moves every band: it adds a new one when a band nears
 * the bottom and keeps the last band that left the screen for reuse. paint fills the base colour
 * and draws each band with a height that grows with its y.
 */
package com.garlevel.carrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;

import java.util.Vector;

public class BgStrip {

	private static Lane lane = Constant.LANE_BG_MIDDLE;
	Point point = new Point();
	private static Vector bgStripVector = new Vector();
	public int stepIndex;
	public int blockId = 0;
	public static int MAX_BG_STRIP_HEIGHT;
	private static BgStrip lastObject;
	public static int MIN_BG_STRIP_HEIGHT;
	private boolean markObject = false;
	public static void init() {

		MAX_BG_STRIP_HEIGHT = Constant.HEIGHT * 3 / 4;
		MIN_BG_STRIP_HEIGHT = Constant.HEIGHT >> 1;
		Constant.LANE_BG_MIDDLE.calculateParams();
		BgStrip strip = new BgStrip();
		bgStripVector.addElement(strip);
		
		// Advances the first band until its lower edge, less 10 pixels, reaches the screen bottom,
		// so play starts with a band already on screen.
		while (strip.point.getY() + MIN_BG_STRIP_HEIGHT - 10 < Constant.HEIGHT) {
			strip.updateStepIndex();
		}
	}

	/**
	 * stepIndex counts from 0 to gameSpeed-1 and then wraps, moving blockId to the next block.
	 * blockId stops at the lane point's userData minus 2, so it never passes the last segment.
	 */
	private void updateStepIndex() {
		point.copy(lane.getPoint(CarRaceEngine.getGameSpeed(), stepIndex, blockId));

		if (stepIndex >= CarRaceEngine.getGameSpeed() - 1) {
			stepIndex = 0;
			if (blockId < point.getUserData() - 2) {
				blockId++;
			}
		} else {
			stepIndex++;
		}
	}

	public void reset() {
		stepIndex = 0;
		blockId = 0;
		markObject = false;
	}

	public static void paint(Canvas g, Paint paintObject) {
		paintObject.setColor(0xff8e724f);
		GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT, g, paintObject);
		for (int i = 0; i < bgStripVector.size(); i++) {
			BgStrip strip = (BgStrip) bgStripVector.elementAt(i);
			int height = getCurrentHeight(strip.point.getY());
			paintObject.setColor(0xffa9865d);
			GraphicsUtil.fillRect(0, strip.point.getY(), Constant.WIDTH, height, g, paintObject);
		}
	}

	public static void update() {
		for (int i = 0; i < bgStripVector.size(); i++) {
			BgStrip strip = (BgStrip) bgStripVector.elementAt(i);
			strip.updateStepIndex();
			// markObject makes each band spawn its follower only once, on the first frame its
			// bottom passes the screen.
			if(strip.point.getY() + MAX_BG_STRIP_HEIGHT>Constant.HEIGHT && !strip.markObject){
				strip.markObject = true;
				// Reuse the strip that last went off screen, if any
				if(lastObject != null){
					lastObject.reset();
					bgStripVector.addElement(lastObject);
					lastObject = null;
				}else{
					bgStripVector.addElement(new BgStrip());
				}
			}
			if (strip.point.getY() > Constant.HEIGHT) {
				lastObject = (BgStrip) bgStripVector.elementAt(i);
				bgStripVector.removeElementAt(i);
				// Steps back after removal so the band that slid into this slot is not skipped.
				i--;
			}
		}
	}

	public static int getCurrentHeight(int currentY) {
		// Linear from MIN at y=0 to MAX at y=HEIGHT. For HEIGHT=800, MIN=400 and MAX=600, y=400
		// gives 400+200*400/800=500.
		int diffrence = MAX_BG_STRIP_HEIGHT - MIN_BG_STRIP_HEIGHT;
		return (MIN_BG_STRIP_HEIGHT + (diffrence * currentY / Constant.HEIGHT));
	}
}
