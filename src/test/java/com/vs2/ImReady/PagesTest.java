/*
 * Robolectric test for the three text pages opened from SettingActivity. For each page it checks
 * the text and then the shared header search. An empty query shows a toast, and "MAKATI" stores
 * the city and finishes the page. It then reopens the page and checks that the bottom menu's
 * Settings button starts SettingActivity.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.vs2.ImReady.Objects.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About us, How to use and Privacy policy, each opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
	}

	@Test
	public void pagesShowTheirTextWithHeaderSearchAndBottomMenu() throws Exception {
		// Each pair is the link text in Settings and a snippet its page must show.
		String[][] pages = {{"About us", "This app shows the weather"}, {"How to use", "Type a city in the search bar"},
				{"Privacy policy", "uses your location"}};
		for (String[] page : pages) {
			Activity shown = openFromSettings(page[0]);
			// The screen text is the failure message, so a missing snippet shows what the page
			// displayed instead.
			assertTrue(TestSupport.screen(shown), TestSupport.screen(shown).contains(page[1]));

			TestSupport.click(shown, "Search");
			assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());
			((AutoCompleteTextView) shown.findViewById(R.id.AutoCompleteSearchText)).setText("MAKATI");
			TestSupport.click(shown, "Search");
			assertEquals("MAKATI", Globals.SEARCH_CITY);
			assertTrue(shown.isFinishing());

			// The search finished the page, so a fresh copy is opened for the Settings button.
			shown = openFromSettings(page[0]);
			shown.findViewById(R.id.imagebutton_Settings).performClick();
			assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Clicks the link in a new Settings screen, then builds whichever activity the click started,
	 * found by class name from the recorded intent. One helper therefore serves all three pages.
	 */
	private Activity openFromSettings(String link) throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TestSupport.click(settings, link);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}
}
