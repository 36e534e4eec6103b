/*
 * Robolectric tests of the alert menu shared by the settings, about, contact, privacy and how-to
 * screens, and of the city popup. The first test sends an alert push through NotificationActivity
 * to each screen in turn, then follows the pushed category, its icons, its search filter and a
 * news link. The second returns to SettingActivity from MainActivity and checks the animated alert
 * icon, a category's panel, the city popup on resume and the setting that stops the popup.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The alert menu of the settings screens and the pages, and the city popup. */
@RunWith(RobolectricTestRunner.class)
public class AlertMenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshStart();
		// Set after freshStart, so both tests start with METRO MANILA as the default city.
		PreferenceData.setStringPrefs("dCity", app, "METRO MANILA");
	}

	/** An alert push reaches the screen in front, which loads the categories and opens the pushed one. */
	@Test
	public void pushOpensItsCategoryOnEachScreen() throws Exception {
		Class<?>[] screens = {SettingActivity.class, SettingsSettingActivity.class, AboutUsActivity.class,
				ContactUsActivity.class, PrivacyPolicyActivity.class, HowToUseActivity.class};
		Activity screen = null;
		for (Class<?> type : screens) {
			// Built first so that it is the screen NotificationActivity forwards to; the forwarded
			// intent must name this class.
			Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
			// The extras name the pushed category; the forwarded screen must expand it, as group 1
			// of its list, and show that closure.
			Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)
					.putExtra("keyWidgetCategory", "Road Closures").putExtra("keyWidgetIndex", 202)).setup();
			Intent forwarded = shadowOf(app).getNextStartedActivity();
			assertEquals(type.getName(), forwarded.getComponent().getClassName());
			// The screen variable keeps the last screen built, HowToUseActivity, for the checks
			// after the loop.
			Activity shown = screen = Robolectric.buildActivity(type.asSubclass(Activity.class), forwarded).setup().get();
			TestSupport.await("the pushed category", () -> TestSupport.screen(shown).contains("Road Closures | June 3, 2024 5:30 PM"));
			ExpandableListView groups = shown.findViewById(R.id.ExpandableWidgetList);
			assertTrue(groups.isGroupExpanded(1));
			assertTrue(TestSupport.screen(shown).contains("Pasig - Shaw Blvd. eastbound near Kapitolyo One lane closed, expect delays (Read More)"));
		}

		// The icon list: Flooded Areas has a bundled icon, Road Closures one downloaded from the server.
		ListView icons = screen.findViewById(R.id.listviewWidget);
		// Row 1 uses a bundled drawable, while row 2 gets a bitmap fetched later, hence the wait
		// before reading it.
		assertEquals(R.drawable.flooded, shadowOf(icons.getChildAt(1).findViewById(R.id.imageViewWidgetIcon).getBackground()).getCreatedFromResId());
		TestSupport.await("the downloaded icon", () -> icons.getChildAt(2).findViewById(R.id.imageViewWidgetIcon).getBackground() instanceof BitmapDrawable);
		assertNotNull(((BitmapDrawable) icons.getChildAt(2).findViewById(R.id.imageViewWidgetIcon).getBackground()).getBitmap());

		ExpandableListView groups = screen.findViewById(R.id.ExpandableWidgetList);
		((EditText) screen.findViewById(R.id.editWidgetSearchBox)).setText("PARADE");
		// The filter ignores case: PARADE leaves the single closure whose text says "parade".
		TestSupport.await("the filter", () -> groups.getExpandableListAdapter().getChildrenCount(0) == 1);
		View row = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
		assertTrue(TestSupport.texts(row).contains("C. Raymundo Ave. Closed to traffic for a parade"));
		// A tap on the row's text starts an activity whose data is the item's news link.
		row.findViewById(R.id.textSubWidget).performClick();
		assertEquals("http://www.news.example/news/closures/203", shadowOf(app).getNextStartedActivity().getDataString());
	}

	/** Back on Settings from the main screen: the wiggling alert icon, a category's panel and the popup for the city. */
	@Test
	public void menuAndCityPopupOnSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("launchApp", true)).setup().get();
		// The fix is given again on each try of the wait, until the main screen's dialog for Pasig
		// appears.
		TestSupport.await("the main screen", () -> {
			TestSupport.fix(14.5764, 121.0851);
			return TestSupport.screen(main).contains("--- dialog: | Pasig");
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
		main.findViewById(R.id.imagebutton_Settings).performClick();
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		SettingActivity settings = controller.get();
		View icon = settings.findViewById(R.id.imageviewWidget);
		// On Settings the alert icon must be visible and have an animation set.
		assertTrue(icon.getVisibility() == View.VISIBLE && icon.getAnimation() != null);

		icon.performClick();
		ListView icons = settings.findViewById(R.id.listviewWidget);
		// Idling the main looper lets the list lay out its rows before one is clicked and before
		// the panel is read.
		shadowOf(Looper.getMainLooper()).idle();
		icons.performItemClick(icons.getChildAt(1), 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.screen(settings).contains("Flooded Areas | June 3, 2024 5:20 PM | Quezon City | Manila"));

		controller.pause().resume();
		// Resuming Settings shows the popup for the city of the last fix, Pasig, with its road
		// closures numbered.
		assertTrue(TestSupport.screen(settings), TestSupport.screen(settings).contains("--- dialog: | Pasig | Road Closures | Pasig | "
				+ "1. Pasig, Shaw Blvd. eastbound near Kapitolyo, One lane closed, expect delays | 2. Pasig, C. Raymundo Ave."));
		Dialog popup = ShadowDialog.getLatestDialog();

		// Popup switched off in the app settings: no popup on the next return.
		SettingsSettingActivity appSettings = Robolectric.buildActivity(SettingsSettingActivity.class).setup().get();
		// One click on the popup check box is enough: the same dialog object after the next resume
		// means no new popup opened.
		appSettings.findViewById(R.id.check_enable_popup).performClick();
		controller.pause().resume();
		assertSame(popup, ShadowDialog.getLatestDialog());

		// The main screen's alert list: a tap on its header or its footer opens nothing.
		main.findViewById(R.id.imageviewWidget).performClick();
		ListView mainIcons = main.findViewById(R.id.listviewWidget);
		TestSupport.await("the alert icons", () -> mainIcons.getCount() > 2);
		// Position 0 and the last position are the list's header and footer. No assert follows, so
		// the test fails here only if one of these clicks throws.
		mainIcons.performItemClick(null, 0, 0);
		mainIcons.performItemClick(null, mainIcons.getCount() - 1, 0);
	}
}
