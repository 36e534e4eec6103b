/*
 * Robolectric tests for RegistrationActivity. Submit checks the fields in order and names the
 * first empty one. Once all three are filled, it saves the email and last name, starts
 * MainActivity and finishes. Skip goes to MainActivity without saving. Sign in with Facebook shows
 * a progress message and then either fails and stays, or fills the fields from the test user and
 * registers. The Session test user and active session are static, so teardown clears them.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** RegistrationActivity (registered in the manifest; no screen starts it). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<RegistrationActivity> controller;
	private RegistrationActivity registration;

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
		registration = controller.get();
	}

	@After
	public void tearDown() {
		Session.setTestUser(null);
		Session.setActiveSession(null);
	}

	@Test
	public void submitNamesTheEmptyFieldThenSavesAndOpensMain() {
		// Only the first name is filled, so submit must stop at the last name and start nothing.
		type(R.id.edit_firstname, "Juan");
		TestSupport.click(registration, "Submit");
		assertTrue(TestSupport.screen(registration).contains("Please enter Last Name"));
		assertNull(shadowOf(app).getNextStartedActivity());

		type(R.id.edit_lastname, "Cruz");
		type(R.id.edit_emailaddress, "juan@mail.example");
		TestSupport.click(registration, "Submit");
		assertEquals("juan@mail.example", PreferenceData.getStringPrefs("useremail", app));
		assertEquals("Cruz", PreferenceData.getStringPrefs("lastname", app));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(registration.isFinishing());
	}

	@Test
	public void skipOpensMain() {
		TestSupport.click(registration, "Skip");
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Skipping stores no email.
		assertNull(PreferenceData.getStringPrefs("useremail", app));
	}

	@Test
	public void facebookWithNoSignedInUserFailsAndStays() {
		// No test user is set, so the sign-in fails. The progress message appears and then goes
		// away, and nothing is saved or started.
		TestSupport.click(registration, "Sign in with Facebook");
		assertTrue(TestSupport.screen(registration).contains("Getting User Detail from Facebook"));
		TestSupport.await("the failed sign-in", () -> !TestSupport.screen(registration).contains("Getting User"));
		assertNull(PreferenceData.getStringPrefs("useremail", app));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(registration.isFinishing());
	}

	/** The login screen covers this one, so onStart hooks updateView to the session: a second sign-in runs. */
	@Test
	public void facebookUserFillsSavesAndOpensMainOnce() {
		Session.setTestUser(new GraphUser() {
			public String getFirstName() { return "Maria"; }
			public String getLastName() { return "Santos"; }
			public Object getProperty(String name) { return "email".equals(name) ? "maria@mail.example" : null; }
		});
		TestSupport.click(registration, "Sign in with Facebook");
		// The full stop-and-restart cycle stands in for the login screen covering this one.
		controller.pause().stop().restart().start().resume();
		TestSupport.await("registration", () -> registration.isFinishing());
		// Waits for every sign-in's progress message to clear, not only the first.
		TestSupport.await("every sign-in", () -> !TestSupport.screen(registration).contains("Getting User"));

		assertTrue(TestSupport.texts(registration.getWindow().getDecorView()).contains("Maria | Santos | maria@mail.example"));
		assertEquals("maria@mail.example", PreferenceData.getStringPrefs("useremail", app));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Two sign-ins ran, but MainActivity was started only once.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private void type(int id, String text) {
		((EditText) registration.findViewById(id)).setText(text);
	}
}
