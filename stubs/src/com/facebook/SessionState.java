// Stand-in for Facebook SDK 3 com.facebook.SessionState (the states of the local sign-in session).
package com.facebook;

/**
 * States a {@link Session} goes through: created, opening, opened (again when permissions are
 * added), closed after a failed login or closed by the app.
 */
public enum SessionState {
	CREATED,
	OPENING,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
