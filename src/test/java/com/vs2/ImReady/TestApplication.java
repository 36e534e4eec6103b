package com.vs2.ImReady;

import android.app.Application;

/**
 * The application of every test (robolectric.properties). Robolectric ends it as a test ends: the
 * background tasks the test started finish then, not while the next test sets up with no application.
 */
public class TestApplication extends Application {

	@Override
	public void onTerminate() {
		TestSupport.finishBackgroundTasks();
		super.onTerminate();
	}
}
