// Stand-in for the Facebook Android SDK 3.x com.facebook.model.GraphUser: only the members the app calls.
// Tests implement it to make the user they hand to Session.setTestUser.
package com.facebook.model;

public interface GraphUser {

	String getFirstName();

	String getLastName();

	/** The named profile field (the app asks for "email"), or null when the profile has none. */
	Object getProperty(String propertyName);
}
