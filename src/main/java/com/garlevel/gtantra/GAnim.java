package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Plays one animation of a sheet, one frame per render call.
 */
public class GAnim {

	public GTantra gTantra;
	private int animId;
	private int currentFrame;
	private boolean over;
	private GAnimListener listener;
	private Object userData;

	public GAnim(GTantra gTantra, int animId) {
		this.gTantra = gTantra;
		this.animId = animId;
	}

	/**
	 * Draws the current frame at (x, y), then steps to the next one. At the end a looping
	 * animation starts again; otherwise it stays on its last frame and is over, and the listener
	 * is told once. The paint is not used: colours come from the sheet.
	 */
	public void render(Canvas g, int x, int y, int flags, boolean loop, Paint paint) {
		int[] frames = gTantra._iAnimFrames[animId];
		gTantra.DrawFrame(g, frames[currentFrame], x, y, flags);
		// An over animation still draws its last frame, but it no longer steps and never calls the
		// listener again.
		if (over) {
			return;
		}
		// A one-frame animation played without loop is over after its first render.
		if (currentFrame < frames.length - 1 || loop) {
			// Wraps only when looping: with 4 frames, index 3 goes back to 0.
			currentFrame = (currentFrame + 1) % frames.length;
			if (listener != null) {
				listener.frameChanged(this);
			}
		} else {
			over = true;
			if (listener != null) {
				listener.animationOver(this);
			}
		}
	}

	/** Back to the first frame, not over. */
	public void reset() {
		currentFrame = 0;
		over = false;
	}

	public boolean isAnimationOver() {
		return over;
	}

	public int getAnimId() {
		return animId;
	}

	/** Index of the current frame within the animation. */
	public int getCurrentFrame() {
		return currentFrame;
	}

	public void setAnimListener(GAnimListener listener) {
		this.listener = listener;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}
}
