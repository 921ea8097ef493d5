// Stand-in for Facebook SDK 3 com.facebook.FacebookOperationCanceledException.
package com.facebook;

/**
 * The user gave up the operation (no local account to sign in with, a dialog cancelled).
 */
public class FacebookOperationCanceledException extends FacebookException {

	private static final long serialVersionUID = 1L;

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
