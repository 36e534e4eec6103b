/*
 * Places only the weather widget, with Manila saved as the default city, using placeOnly and the
 * HomeScreen shadow from ImReadyAppWidgetProviderTest. It then waits for the downloaded icon list
 * to fill before checking the face's text. A width of 16 shows that the server's icon, not a
 * bundled one, is on the face.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;

import com.vs2.ImReady.ImReadyAppWidgetProviderTest.HomeScreen;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.Widgets.ExampleAppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weather-only widget, in a process where no screen ran. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class ExampleAppWidgetProviderTest {

	@Test
	public void updateShowsTheDefaultCitysWeather() {
		ImReadyAppWidgetProviderTest.placeOnly(ExampleAppWidgetProvider.class, "MANILA", "14.5995", "120.9842");
		TestSupport.await("the downloaded icon", () -> !Globals.sCloudBitmapList.isEmpty());
		assertEquals(" | MANILA | 33° | Feels like  | 40° | Moderate To Hazy | Chance of No Rain",
				HomeScreen.face());
		assertEquals(16, ImReadyAppWidgetProviderTest.iconWidth());
	}
}
