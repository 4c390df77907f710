package com.garlevel.gtantra;

/**
 * One GAnim per animation of a loaded sheet, so every call for an id gets the same one.
 */
public class GAnimGroup {

	private GAnim[] anims;

	public GAnimGroup(GTantra gTantra) {
		// Sized from the sheet as loaded now; an id at or past that count throws
		// ArrayIndexOutOfBoundsException.
		anims = new GAnim[gTantra._iAnimFrames.length];
		for (int i = 0; i < anims.length; i++) {
			anims[i] = new GAnim(gTantra, i);
		}
	}

	public GAnim getAnim(int animId) {
		return anims[animId];
	}
}
