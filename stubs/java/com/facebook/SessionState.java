// Stand-in for the Facebook Android SDK 3.x com.facebook.SessionState: the states the sign-in stand-in
// (Session) goes through.
package com.facebook;

public enum SessionState {
	CREATED,
	OPENED,
	CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
