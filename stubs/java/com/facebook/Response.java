// Stand-in for the Facebook Android SDK 3.x com.facebook.Response: the outcome of a Graph request made by
// the sign-in stand-in. getError() is null on success, else the error message (the real SDK returns a
// FacebookRequestError object there).
package com.facebook;

public class Response {

	private final String error;

	Response(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
