/*
 * Shows the hourly weather of one day for the city in Globals.CITY as a vertical list of rows. The
 * day index comes from the arguments set by newInstance. Each time the view is created,
 * inilHourlyGlobal finds the list and message views, and loadDayValues starts a background
 * request. The request builds a URL from the city and day and fetches JSON off the main thread.
 * onPostExecute then parses it with TimeWeather and inflates one row per hour, or shows the
 * no-data message; row icons come from the shared Globals.sCloudImages list, with a web image as
 * fallback.
 */
package com.vs2.ImReady.PageSliding;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.squareup.picasso.Picasso;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.TimeWeather;
import com.vs2.ImReady.Objects.WeatherTime;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public final class DayHourlyWeatherFragment extends SherlockFragment {

	/**
	 * The same key holds the day as an int in the arguments and mContent as a string in the saved
	 * state.
	 */
	private static final String KEY_CONTENT = "dayposition";
	private static final String KEY_POSITION = "position";
	private String mContent = "???";
	private int mDay;
	private View mView;
	private LinearLayout linerWeather;
	private TextView textViewNoWeatherData;

	/**
	 * The framework keeps the arguments across recreation of the fragment, so the day is still
	 * available in onCreateView.
	 */
	public static DayHourlyWeatherFragment newInstance(int day, int position) {
		DayHourlyWeatherFragment fragment = new DayHourlyWeatherFragment();

		Bundle args = new Bundle();
		args.putInt(KEY_CONTENT, day);
		args.putInt(KEY_POSITION, position);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDay = getArguments().getInt(KEY_CONTENT);

		mView = inflater.inflate(R.layout.additional_weather_data, container,
				false);
		inilHourlyGlobal();

		return mView;
	}

	private void inilHourlyGlobal() {
		linerWeather = (LinearLayout) mView.findViewById(R.id.linerWeather);
		linerWeather.removeAllViews();

		textViewNoWeatherData = (TextView) mView
				.findViewById(R.id.textViewNoWeatherData);

		loadDayValues(Globals.CITY, "" + mDay);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * Returns the index of the cloud image whose name matches the given
	 * file name (without ".png"), or 0 if none matches.
	 */
	public int getPositionOfCloudImageList(String cloudimage) {
		// Loads the shared list on first use, and later calls reuse it.
		if (Globals.sCloudImages == null) {
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}
		// Strips every ".png" and then compares case-insensitively, so "Rain.png" matches an image
		// named "rain". A match at index 0 returns the same value as no match.
		cloudimage = cloudimage.replace(".png", "");

		if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) {
			for (int i = 0; i < Globals.sCloudImages.size(); i++) {
				if (Globals.sCloudImages.get(i).getName()
						.equalsIgnoreCase(cloudimage)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Loads the hourly weather of the given city and day and fills the list.
	 */
	private void loadDayValues(final String city, String day) {
		new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(getActivity());
				pd.setMessage("Please wait, Getting data");
				// The dialog cannot be dismissed by the user; onPostExecute dismisses it, even when
				// the result is null, unless the activity and its window are gone.
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();

				// While the request runs, both the list and the message are hidden; onPostExecute
				// decides which one to show.
				textViewNoWeatherData.setVisibility(View.GONE);
				linerWeather.setVisibility(View.GONE);
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject result = null;
				try {
					JSONParser jsonParser = new JSONParser();
					// Spaces become %20 and commas become dashes in the path
					String nnNewCity = URLEncoder.encode(params[0], "utf-8");
					// A non-breaking space, which URLEncoder writes as %C2%A0, is treated as a
					// normal space. Trace: "New York, US" encodes to "New+York%2C+US", then
					// becomes "New%20York%2C%20US", and finally "New%20York-%20US".
					nnNewCity = nnNewCity.replace("%C2%A0", "%20");
					nnNewCity = nnNewCity.replace("+", "%20");
					nnNewCity = nnNewCity.replace("%2C", "-");

					String url = "http://www.news-site.example/news/imready/index.php/jsonmobileweather/get_days/"
							+ nnNewCity + "/" + params[1];

					Logcat.e("Additional URL", "" + url);

					result = jsonParser.getJSONFromUrl(url, null);
				} catch (Exception e) {
					// Any exception thrown here leaves result null, and onPostExecute shows that
					// as no data.
					Logcat.e("Additional weather error", "" + e);
				}
				return result;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				// A fragment that has left its activity (the user went back or the screen rotated)
				// has no window for the dialog or the rows any more.
				if (getActivity() == null) {
					return;
				}
				pd.dismiss();

				if (result == null) {
					// Invalid response
					textViewNoWeatherData.setVisibility(View.VISIBLE);
					linerWeather.setVisibility(View.GONE);
				} else {
					linerWeather.removeAllViews();
					TimeWeather mTimeWeather = TimeWeather
							.getTimerWeaterFromJson(result);
					if (mTimeWeather != null) {
						if (mTimeWeather.getmWeatherTimeList() == null
								|| mTimeWeather.getmWeatherTimeList().size() == 0) {
							textViewNoWeatherData.setVisibility(View.VISIBLE);
							linerWeather.setVisibility(View.INVISIBLE);
						} else {
							ArrayList<WeatherTime> mWeatherTimes = mTimeWeather
									.getmWeatherTimeList();
							try {
								linerWeather.removeAllViews();
							} catch (Exception e) {
							}
							if (mTimeWeather != null && mWeatherTimes.size() > 0) {

								// Rows start at index 1, so the first entry of the list is not
								// drawn; a list of 5 entries gives 4 rows.
								for (int timeSlot = 1; timeSlot < mWeatherTimes
										.size(); timeSlot++) {

									View mTimeWeatherView = View.inflate(
											getActivity(),
											R.layout.additional_weather_time,
											null);

									TextView textViewTime = (TextView) mTimeWeatherView
											.findViewById(R.id.textTime);
									TextView textViewDegree = (TextView) mTimeWeatherView
											.findViewById(R.id.textDegree);
									TextView textViewRain = (TextView) mTimeWeatherView
											.findViewById(R.id.textPercent);
									ImageView imageViewWeatherIcon = (ImageView) mTimeWeatherView
											.findViewById(R.id.imageViewWeatherIcon);

									String time = mWeatherTimes.get(timeSlot)
											.getmLocalTime();
									String numInTime = Utility
											.getNumberFromTime(time);
									String pmOrAm = Utility
											.getStringFromTime(time);

									// Only "p" (in either case) gives PM; any other string gives
									// AM.
									if (pmOrAm.equalsIgnoreCase("p")) {
										textViewTime.setText(numInTime + "PM");
									} else {
										textViewTime.setText(numInTime + "AM");
									}

									textViewDegree.setText(Utility
											.getRoundOffValueFromDecimalValue(mWeatherTimes
													.get(timeSlot)
													.getmTemperature())
											+ "°");

									// The first three drawn rows (slots 1 to 3) mark the rain
									// chance with an asterisk: a chance of 40 shows "40%*" at slot
									// 2 and "40%" at slot 4.
									if (timeSlot <= 3) {
										textViewRain.setText(mWeatherTimes
												.get(timeSlot)
												.getmRainChance() + "%*");
									} else {
										textViewRain.setText(mWeatherTimes
												.get(timeSlot)
												.getmRainChance() + "%");
									}

									// An icon is set only when the shared cloud list is already
									// loaded and not empty; otherwise the row keeps whatever its
									// layout gives it.
									if (Globals.sCloudImages != null
											&& Globals.sCloudImages.size() > 0) {

										int position = getPositionOfCloudImageList(mWeatherTimes
												.get(timeSlot)
												.getmWeatherIconPhrase());
										// A position of 0 covers both no match and a match on the
										// first image. In both cases the icon is fetched from the
										// web by its phrase, with the first cloud image as
										// placeholder and as error image.
										if (position > 0) {

											imageViewWeatherIcon
													.setBackgroundResource(Globals.sCloudImages
															.get(position)
															.getIcon());
										} else {

											String nnseTV = "http://images.weather-site.example/imready/weather/weatherstatus_icons/top_"
													+ mWeatherTimes.get(
															timeSlot)
															.getmWeatherIconPhrase();

											Picasso.with(getActivity())
													.load(nnseTV)
													.error(Globals.sCloudImages
															.get(0).getIcon())
													.placeholder(
															Globals.sCloudImages
																	.get(0)
																	.getIcon())
													.into(imageViewWeatherIcon);

										}
									}

									// Add View
									linerWeather.addView(mTimeWeatherView);

								}
							} else {
								textViewNoWeatherData
										.setVisibility(View.VISIBLE);
								linerWeather.setVisibility(View.INVISIBLE);
							}
						}
						// Runs for every result that TimeWeather parsed, after either branch
						// above.
						linerWeather.setVisibility(View.VISIBLE);
					} else {
						// When the JSON cannot be parsed, the list stays GONE from onPreExecute,
						// and the no-data message is shown.
						textViewNoWeatherData.setVisibility(View.VISIBLE);
						Logcat.e("Time Weather Not found", "true");
					}
				}
			}
		}.execute(city, day);
	}
}
