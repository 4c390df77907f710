package com.garlevel.carrace.facebook;

/**
 * Stand-in for the sign-in SDK's error of its login dialog.
 */
public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
