// Stand-in for the Facebook Android SDK 3.x com.facebook.Request: only executeMeRequestAsync. No network
// is used: the "me" request answers with the user the session was opened with (see Session.setTestUser);
// when the session is null or not opened, the callback gets a null user and a Response with an error.
// As in the real SDK the callback runs later, posted to the main looper (under Robolectric: after
// shadowOf(Looper.getMainLooper()).idle()).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request() {
	}

	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		final GraphUser user = (session != null && session.isOpened()) ? session.getUser() : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				if (user != null) {
					callback.onCompleted(user, new Response(null));
				} else {
					callback.onCompleted(null, new Response("An active access token must be used to query information about the current user."));
				}
			}
		});
	}
}
