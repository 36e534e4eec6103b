package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.vs2.ImReady.ImReadyAppWidgetProviderTest.HomeScreen;
import com.vs2.Widgets.ExampleAppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J22: the weather-only widget, in a process where no screen ran. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class ExampleAppWidgetProviderTest {

	@Test
	public void updateShowsTheDefaultCitysWeather() {
		ImReadyAppWidgetProviderTest.placeOnly(ExampleAppWidgetProvider.class);
		TestSupport.await("weather", () -> HomeScreen.face().contains("Chance of"));
		assertEquals(" | METRO MANILA | 32° | Feels like  | 37° | Moderate To Light Rain | Chance of Showers",
				HomeScreen.face());
		assertNotNull(((ImageView) HomeScreen.shown().findViewById(R.id.imageview_weather)).getDrawable());
	}
}
