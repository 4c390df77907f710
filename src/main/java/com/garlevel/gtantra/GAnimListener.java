package com.garlevel.gtantra;

/**
 * Hears a GAnim's steps and its end.
 */
public interface GAnimListener {

	/** Told once when an animation played without looping reaches its last frame. */
	public void animationOver(GAnim anim);

	/** Told on each step to another frame, the wrap of a looping animation included. */
	public void frameChanged(GAnim anim);
}
