package com.garlevel.carrace.facebook;

/**
 * Stand-in for the sign-in SDK's error reported by the service.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
