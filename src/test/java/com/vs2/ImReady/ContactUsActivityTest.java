/*
 * Drives the contact screen with Robolectric. Each test resets the shared globals and builds the
 * screen fresh. The sent helper clicks an entry through TestSupport.click and then pops the next
 * activity the application recorded as started. Because each read consumes the intent queued by
 * the click just before it, every assertion sees its own click's intent, and a null result means
 * nothing was started. The second test removes the active network and checks that the three social
 * links then show an alert instead of launching anything.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ContactUsActivity, opened as SettingActivity's "Contact us" opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ContactUsActivity contact;

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		// Built from an explicit intent and taken through setup (create, start, resume), so the
		// layout and its click handlers exist before any test clicks.
		contact = Robolectric.buildActivity(ContactUsActivity.class, new Intent(app, ContactUsActivity.class)).setup().get();
	}

	@Test
	public void eachContactSendsItsIntent() {
		assertEquals("fb://page/000000000000000", sent("Facebook").getDataString());
		assertEquals("http://instagram.com/examplepage", sent("Instagram").getDataString());
		assertEquals("http://twitter.com/examplepage", sent("Twitter").getDataString());
		Intent call = sent("Phone");
		assertEquals(Intent.ACTION_CALL + " tel:+15555550100", call.getAction() + " " + call.getDataString());
		assertEquals("tel:+15555550101", sent("Fax").getDataString());
		// The mail entry starts a wrapping intent whose EXTRA_INTENT carries the real mail intent,
		// so the type and first recipient are read from that inner one.
		Intent mail = sent("E-mail").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822 contact@mail.example", mail.getType() + " " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With no package of that name installed in the shadow package manager, this entry first
		// asks for confirmation, and only the positive button leads to the store link checked
		// below.
		TestSupport.click(contact, "Waze");
		assertTrue(TestSupport.screen(contact).contains("This will install Waze application."));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's click may post work to the main looper; idling the looper runs that work
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.waze", shadowOf(app).getNextStartedActivity().getDataString());
		// On this screen the Settings tab keeps the drawable it was given when selected.
		assertEquals(R.drawable.menusettigns_select,
				shadowOf(contact.findViewById(R.id.imagebutton_Settings).getBackground()).getCreatedFromResId());
	}

	@Test
	public void socialLinksOfflineAlert() {
		// A null active network is how the shadow ConnectivityManager reports being offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (String link : new String[] {"Facebook", "Instagram", "Twitter"}) {
			// Null means the click started no activity.
			assertNull(sent(link));
			// Checked after each link, so every one of the three shows the offline message.
			assertTrue(TestSupport.screen(contact).contains("No internet connection found try again latter!"));
		}
	}

	/**
	 * Clicks the entry with this visible label and pops the next started activity, or returns null
	 * if nothing was started.
	 */
	private Intent sent(String link) {
		TestSupport.click(contact, link);
		return shadowOf(app).getNextStartedActivity();
	}
}
