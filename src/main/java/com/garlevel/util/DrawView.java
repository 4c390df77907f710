package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's view. It paints the GameCanvas and hands it the touches; the canvas runs its frame
 * loop on this view's handler.
 */
public class DrawView extends View {

	/**
	 * Bound to the looper of the thread that creates the view, so the posted frames run there.
	 */
	Handler handler = new Handler();
	private GameCanvas canvas;

	/**
	 * game is the GameCanvas kept across a configuration change, or null for a new game.
	 */
	public DrawView(Context context, Object game) {
		super(context);
		if (game instanceof GameCanvas) {
			canvas = (GameCanvas) game;
			// The old view's frame loop stops, so only this view drives the game.
			if (canvas.parentView != null) {
				canvas.parentView.handler.removeCallbacksAndMessages(null);
			}
		} else {
			canvas = GameCanvas.getNewInstance(context);
		}
		// This must come after the check above, which reads the old parentView before this call
		// replaces it.
		canvas.setParent(this);
	}

	public GameCanvas getCanvas() {
		return canvas;
	}

	@Override
	protected void onDraw(Canvas g) {
		canvas.paint(g);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			canvas.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			canvas.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			canvas.pointerReleased(x, y);
			break;
		}
		// Returning true claims the gesture; otherwise the MOVE and UP events after a DOWN would
		// not arrive.
		return true;
	}
}
