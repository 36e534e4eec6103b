// Stand-in for the Facebook Android SDK 3.x com.facebook.SessionLoginBehavior: only the value the app
// passes. The sign-in stand-in (Session) ignores it.
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
