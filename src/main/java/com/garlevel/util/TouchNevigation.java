/*
 * Turns a held touch into repeated left or right movement events. pointerPressed and
 * pointerDragged track the latest x, and pointerReleased stops the events. Each update while
 * pressed tells the DragMovementListener which half of Constant.WIDTH the touch is in, so the
 * listener must be set before update runs with a press active.
 */
package com.garlevel.util;

import com.garlevel.carrace.Constant;
import com.garlevel.carrace.adaptor.DragMovementListener;

public class TouchNevigation {

	
	public static TouchNevigation getInstance() {
		if(instance == null)
			instance = new TouchNevigation();
		return instance;
	}
	boolean isPointerPressed = false;
	
	private static TouchNevigation instance = null;
	
	private TouchNevigation() {
			
	}

	DragMovementListener dragMovementListener;
	
	private int storedX;
	
	public void pointerPressed(int x, int y) {
		isPointerPressed = true;
		storedX = x;
	}
	
	public void pointerReleased(int x, int y) {
		isPointerPressed = false;
	}
	
	public void update() {
		if(isPointerPressed) {
			if(storedX < (Constant.WIDTH>>1))
				dragMovementListener.dragEventOccuredLinear(Constant.LEFT);
			else
				dragMovementListener.dragEventOccuredLinear(Constant.RIGHT);
		}
	}
	
	public void pointerDragged(int x, int y) {
		storedX = x;
	}
	
	public void setDragMovementListener(DragMovementListener dragMovementListener) {
		this.dragMovementListener = dragMovementListener;
	}
}
