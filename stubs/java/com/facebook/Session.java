// Stand-in for the Facebook Android SDK 3.x com.facebook.Session: a sign-in service stand-in. There is no
// signed-in user unless a test sets one with the static hook Session.setTestUser(GraphUser) (null clears
// it). openForRead(request) then "logs in" that user: the session becomes OPENED with the requested
// permissions. With no user set the login fails as a real failed login would: the state becomes
// CLOSED_LOGIN_FAILED, the callbacks get an exception, and the session is not opened.
// Like the real SDK, the state change and the status callbacks (those added with addCallback plus the
// OpenRequest's callback) run later, posted to the main looper with new Handler(Looper.getMainLooper());
// under Robolectric they run at shadowOf(Looper.getMainLooper()).idle(). No activity is started, so
// onActivityResult has no pending login to finish and returns false.
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class OpenRequest {

		private List<String> permissions = Collections.emptyList();
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}
	}

	private static final String SAVE_KEY = "com.facebook.sdk.Session.saveSessionKey";

	private static Session activeSession;
	private static GraphUser testUser;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private List<String> permissions = Collections.emptyList();
	private GraphUser user;

	public Session(Context context) {
	}

	/** Test hook: the user the next login signs in, or null (the default) for a failed login. */
	public static void setTestUser(GraphUser user) {
		testUser = user;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null && bundle != null) {
			bundle.putString(SAVE_KEY, session.state.name());
		}
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final SessionState getState() {
		return state;
	}

	public final List<String> getPermissions() {
		return permissions;
	}

	GraphUser getUser() {
		return user;
	}

	public final void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void openForRead(OpenRequest openRequest) {
		if (state != SessionState.CREATED) {
			throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
		}
		addCallback(openRequest.callback);
		final GraphUser signedIn = testUser;
		final List<String> requested = openRequest.permissions;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Exception exception = null;
				if (signedIn != null) {
					user = signedIn;
					permissions = new ArrayList<String>(requested);
					state = SessionState.OPENED;
				} else {
					state = SessionState.CLOSED_LOGIN_FAILED;
					exception = new Exception("Log in attempt failed: no user is signed in");
				}
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					callback.call(Session.this, state, exception);
				}
			}
		});
	}
}
