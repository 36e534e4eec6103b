/*
 * Robolectric test that MainActivity gets a push registration id, stores it in its "MainActivity"
 * preferences and sends it to the stub registration server. A second start sends the same stored
 * id again. Counts are taken relative to the starting size, so registrations already held by the
 * shared stub server do not matter.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;
import stubserver.StubServer.Registration;

/** MainActivity registers for push and sends the id to the registration server. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		PreferenceData.setBooleanPrefs("enablegps", app, false);
		PreferenceData.setBooleanPrefs("autorefresh", app, false);
	}

	@Test
	public void firstStartRegistersAndNextStartSendsTheStoredIdAgain() {
		int before = StubServer.registrations().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The "gcmRegistrationIdSent" preference is set once the send finishes, so the test waits
		// on that.
		TestSupport.await("id sent", () -> PreferenceData.getBooleanPrefs("gcmRegistrationIdSent", app));
		String stored = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
				.getString(MainActivity.PROPERTY_REG_ID, "");
		List<Registration> sent = StubServer.registrations();
		assertEquals(before + 1, sent.size());
		// The entry added by this start carries the stored id.
		assertEquals(stored, sent.get(before).t());

		Robolectric.buildActivity(MainActivity.class).setup();
		// The second start adds exactly one more registration with the same id, rather than
		// registering anew.
		TestSupport.await("id sent again", () -> StubServer.registrations().size() == before + 2);
		assertEquals(stored, StubServer.registrations().get(before + 1).t());
	}
}
