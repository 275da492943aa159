// Stand-in for the Facebook SDK's session states (com.facebook.SessionState).
package com.facebook;

public enum SessionState {
	/**
	 * Two of the SDK's states; it also has CREATED, OPENING, CLOSED and others.
	 */
	OPENED, CLOSED_LOGIN_FAILED
}
