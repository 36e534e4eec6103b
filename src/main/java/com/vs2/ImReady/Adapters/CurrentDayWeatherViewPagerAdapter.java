/*
 * Shows one day's weather in a single-page pager, using the static weekly data held on
 * AdditionalWeatherActivity. instantiateItem inflates fragment_weather and hands its linerWeather
 * container to loadWeatherMoreData, which adds a header row and a detail row for the day at mDay.
 * Two lookups map an icon phrase or wind direction to an index in Globals.sCloudImages or
 * AdditionalWeatherActivity.windSpeeds, with 0 as the fallback. Hourly rows are built either from
 * the cached week data (loadDayValues) or from a background fetch (callAPItoGetHoursData), and
 * both paths lay out each hour the same way.
 */
package com.vs2.ImReady.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vs2.ImReady.AdditionalWeatherActivity;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.DayWeather;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.TimeWeather;
import com.vs2.ImReady.Objects.WeatherTime;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class CurrentDayWeatherViewPagerAdapter extends PagerAdapter {

	private Activity mActivity;
	/**
	 * mDay is the index into the weekWeather lists and is fixed at construction.
	 */
	private int mSize, mDay, mType;
	/**
	 * Last page inflated by instantiateItem; the no-argument loadWeatherMoreData looks its views
	 * up here, so it needs instantiateItem to have run first.
	 */
	private View mLayout;
	private DayWeather mDayWeather;

	public CurrentDayWeatherViewPagerAdapter(Activity activity, int day,
			int type) {
		mActivity = activity;
		// The pager always has exactly one page.
		mSize = 1;
		mDay = day;
		mType = type;
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the page view itself, so identity
		// comparison is enough.
		return view == (View) object;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(View container, int position) {
		mLayout = ((LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_weather, null);

		LinearLayout linerWeather = (LinearLayout) mLayout
				.findViewById(R.id.linerWeather);

		// The page is filled before it is added to the pager at index 0.
		loadWeatherMoreData(linerWeather, mDay);
		((ViewPager) container).addView(mLayout, 0);

		return mLayout;

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Fills linerWeather with one row per hour from the cached week data. The hourly list is
	 * chosen by mDay.
	 */
	private void loadDayValues(String city, String day,
			TextView textViewNoWeatherData, LinearLayout linerWeather) {
		textViewNoWeatherData.setVisibility(View.GONE);
		linerWeather.setVisibility(View.GONE);
		// Hourly lists are indexed by mDay - 1, while the daily summary uses mDay; with mDay 1
		// this reads entry 0. A null entry shows the no-data text instead.
		ArrayList<WeatherTime> timeWeatherList = AdditionalWeatherActivity.weekWeather
				.getmWeatherTimeList().get((mDay - 1));
		if (timeWeatherList == null) {
			textViewNoWeatherData.setVisibility(View.VISIBLE);
			linerWeather.setVisibility(View.GONE);
		} else {
			try {
				// Clearing first keeps rows from piling up when the same container is filled
				// again.
				linerWeather.removeAllViews();
			} catch (Exception e) {

			}
			// Starts at 1, so the first hourly entry is not drawn; for example, a list of 8
			// entries gives 7 rows.
			for (int i = 1; i < timeWeatherList.size(); i++) {
				View weatherView = View.inflate(mActivity,
						R.layout.additional_weather_time, null);
				TextView textTime = (TextView) weatherView
						.findViewById(R.id.textTime);
				TextView textDegree = (TextView) weatherView
						.findViewById(R.id.textDegree);
				TextView textPercentage = (TextView) weatherView
						.findViewById(R.id.textPercent);
				ImageView imageViewWeatherIcon = (ImageView) weatherView
						.findViewById(R.id.imageViewWeatherIcon);
				String localTime = timeWeatherList.get(i).getmLocalTime();
				String hours = Utility.getNumberFromTime(localTime);
				// When the letter part of the local time is "p" (any case), the hour gets "PM";
				// anything else gets "AM".
				if (Utility.getStringFromTime(localTime)
						.equalsIgnoreCase("p")) {
					textTime.setText(hours + "PM");
				} else {
					textTime.setText(hours + "AM");
				}

				textDegree.setText(Utility
						.getRoundOffValueFromDecimalValue(timeWeatherList
								.get(i).getmTemperature()) + "°");
				// The first three drawn rows (i from 1 to 3) mark the rain chance with "%*", and
				// later rows with a plain "%".
				if (i <= 3) {
					textPercentage.setText(timeWeatherList.get(i)
							.getmRainChance() + "%*");
				} else {
					textPercentage
							.setText(timeWeatherList.get(i).getmRainChance()
									+ "%");
				}

				if (Globals.sCloudImages != null
						&& Globals.sCloudImages.size() > 0) {
					int imagePosition = getPositionOfCloudImageList(timeWeatherList
							.get(i).getmWeatherIconPhrase());
					imageViewWeatherIcon.setImageBitmap(null);
					// Position 0 is treated as no match, because getPositionOfCloudImageList
					// returns 0 both when nothing matches and when the first entry matches. Those
					// rows fetch the icon by name from the server, with entry 0 as the placeholder
					// and error image.
					if (imagePosition > 0) {
						imageViewWeatherIcon.setBackgroundResource(Globals.sCloudImages
								.get(imagePosition).getIcon());

					} else {
						// No bundled icon matched: load it from the server,
						// using the first bundled icon as fallback
						imageViewWeatherIcon.setImageBitmap(null);
						// Image and background are cleared first so a previous icon does not show
						// while Picasso loads.
						imageViewWeatherIcon.setImageDrawable(null);
						imageViewWeatherIcon
								.setBackgroundResource(android.R.color.transparent);

						String imageUrl = "http://images.weather.example/imready/weather/weatherstatus_icons/top_"
								+ timeWeatherList.get(i)
										.getmWeatherIconPhrase();
						Picasso.with(mActivity).load(imageUrl)
								.error(Globals.sCloudImages.get(0).getIcon())
								.placeholder(Globals.sCloudImages.get(0).getIcon())
								.into(imageViewWeatherIcon);
					}
				}

				linerWeather.addView(weatherView);
				linerWeather.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns the index of the cloud image whose name equals the phrase with ".png" removed,
	 * ignoring case; for example, "Sunny.png" matches the name "sunny". It returns 0 when nothing
	 * matches. Globals.sCloudImages is filled from CloudImage.getCloudImageList when it is null.
	 */
	private int getPositionOfCloudImageList(String cloudimage) {
		if (Globals.sCloudImages == null) {
			Globals.sCloudImages = CloudImage.getCloudImageList();

		}
		String imageName = cloudimage.replace(".png", "");
		if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) {
			for (int i = 0; i < Globals.sCloudImages.size(); i++) {
				if (Globals.sCloudImages.get(i).getName()
						.equalsIgnoreCase(imageName)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Builds the header and detail rows for the day at mDay. Any exception, such as a missing day
	 * entry or an unparsable rain value, is logged and leaves the rows added so far in place.
	 */
	private void loadWeatherMoreData(LinearLayout linerWeather, int day) {
		try {
			// Read once, so the header labels and the converted values below follow the same
			// setting.
			boolean isMetric = PreferenceData.getBooleanPrefs(
					"enableMetricSystem", mActivity);

			mDayWeather = AdditionalWeatherActivity.weekWeather.getmDayWeatherList().get(
					mDay);
			linerWeather.removeAllViews();
			View weatherMoreTitle = View.inflate(mActivity,
					R.layout.weather_more_header, null);
			TextView textAmountRain = (TextView) weatherMoreTitle.findViewById(R.id.txt_northbound);
			TextView textWindSpeed = (TextView) weatherMoreTitle.findViewById(R.id.txt_location);
			// Header label strings are picked to match the conversion applied below under the same
			// flag.
			if (isMetric) {
				
				textAmountRain.setText(R.string.amount_of_rain_in);
				textWindSpeed.setText(R.string.wind_speed);
			} else {
				textAmountRain.setText(R.string.amount_of_rain);
				textWindSpeed.setText(R.string.wind_speed_kph);
			}
			
			
			linerWeather.addView(weatherMoreTitle);
			
			View weatherMore = View.inflate(mActivity,
					R.layout.weather_more_detail, null);
			TextView textWAmountOfRaind = (TextView) weatherMore
					.findViewById(R.id.textAmountOfRain);
			TextView textWWindSpeed = (TextView) weatherMore
					.findViewById(R.id.textWindSpeed);
			TextView textWWindDirection = (TextView) weatherMore
					.findViewById(R.id.textWindDirection);
			TextView textWHumidity = (TextView) weatherMore
					.findViewById(R.id.textHumidity);
			String amount;
			if(isMetric){
				// With the flag set, rain goes through Utility.toInch; otherwise the stored value
				// is parsed as a double and rounded to one digit.
				amount = Utility.toInch(mDayWeather.getmRainFall());
			} else {
				amount = Utility.roundOffOneDigit(Double.valueOf(mDayWeather.getmRainFall()));
			}
			textWAmountOfRaind.setText(amount);
			// The wind speed background image is chosen by matching the mean wind direction
			// against windSpeeds names, using entry 0 when no name matches.
			int pos = getPositionOfWindSpeedList(mDayWeather
					.getmWindDirectionMeanDay());

			textWWindSpeed
					.setBackgroundDrawable(AdditionalWeatherActivity.windSpeeds
							.get(pos).getImageDrawable());
			String speed;
			if(isMetric){
				// Under the same flag, the wind speed goes through Utility.toKilometer or stays as
				// stored; either result is then rounded for display.
				speed = Utility.toKilometer(mDayWeather.getmWindSpeedMaxDay());
			} else {
				speed = mDayWeather.getmWindSpeedMaxDay();
			}
			textWWindSpeed.setText(""
					+ Utility.getRoundOffValueFromDecimalValue(speed));
			textWWindDirection.setText(""
					+ mDayWeather.getmWindDirection());
			// The humidity field shows the rain chance, rounded, followed by "%".
			textWHumidity.setText(Utility
					.getRoundOffValueFromDecimalValue(mDayWeather
							.getmRainChance())
					+ "%");
			linerWeather.addView(weatherMore);
		} catch (Exception e) {
			Logcat.e("Load Weather Data Error ", "" + e.toString());
		}

	}

	/**
	 * A linear, case-insensitive search by name. A null or empty list and a failed match all give
	 * 0, so callers then use entry 0.
	 */
	private int getPositionOfWindSpeedList(String windSpeed) {
		if (AdditionalWeatherActivity.windSpeeds != null
				&& AdditionalWeatherActivity.windSpeeds.size() > 0) {
			for (int i = 0; i < AdditionalWeatherActivity.windSpeeds.size(); i++) {
				if (AdditionalWeatherActivity.windSpeeds.get(i).getName()
						.equalsIgnoreCase(windSpeed)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Fills the detail views found in mLayout for mDay, with plain rounding and no unit
	 * conversion.
	 */
	private void loadWeatherMoreData() {
		try {
			mDayWeather = AdditionalWeatherActivity.weekWeather
					.getmDayWeatherList().get(mDay);
			TextView textAmountOfRain = (TextView) mLayout
					.findViewById(R.id.textAmountOfRain);

			TextView textWindSpeed = (TextView) mLayout
					.findViewById(R.id.textWindSpeed);

			TextView textWindDirection = (TextView) mLayout
					.findViewById(R.id.textWindDirection);

			TextView textHumidity = (TextView) mLayout
					.findViewById(R.id.textHumidity);
			textAmountOfRain.setText(""
					+ Utility.getRoundOffValueFromDecimalValue(mDayWeather
							.getmRainFall()));

			int pos = getPositionOfWindSpeedList(mDayWeather
					.getmWindDirectionMeanDay());

			textWindSpeed
					.setBackgroundDrawable(AdditionalWeatherActivity.windSpeeds
							.get(pos).getImageDrawable());

			textWindSpeed.setText(""
					+ Utility.getRoundOffValueFromDecimalValue(mDayWeather
							.getmWindSpeedMaxDay()));
			textWindDirection.setText(""
					+ mDayWeather.getmWindDirection());

			textHumidity
					.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather
							.getmRainChance()) + "%");
		} catch (Exception e) {
			Logcat.e("Load Weather Data Error ", "" + e.toString());
		}

	}

	/**
	 * Fetches hourly data for the given city and day off the UI thread, then fills linerWeather
	 * with the same kind of rows as loadDayValues.
	 */
	private void callAPItoGetHoursData(final String city, final String day,
			final TextView textViewNoWeatherData,
			final LinearLayout linerWeather) {
		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				// A non-cancellable progress dialog blocks input until onPostExecute dismisses it.
				pd = new ProgressDialog(mActivity);
				pd.setMessage("Please wait, Getting data");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
				textViewNoWeatherData.setVisibility(View.GONE);
				linerWeather.setVisibility(View.GONE);
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject object = null;
				try {
					JSONParser parser = new JSONParser();
					// Spaces must be %20 in the path and commas become dashes
					String nnNewCity = URLEncoder.encode(params[0], "utf-8")
							.replace("%C2%A0", "%20").replace("+", "%20")
							.replace("%2C", "-");

					String url = "http://www.weather.example/imready/weather/get_days/" + nnNewCity
							+ "/" + params[1];
					Logcat.e("Additional URL", "" + url);
					// Any exception, including a network failure, leaves object null, which
					// onPostExecute shows as no data.
					object = parser.getJSONFromUrl(url, null);
				} catch (Exception e) {

				}
				return object;
			}

			@SuppressLint("InflateParams")
			@Override
			protected void onPostExecute(JSONObject result) {
				// Runs on the UI thread, so the views can be changed directly.
				pd.dismiss();

				if (result == null) {
					textViewNoWeatherData.setVisibility(View.VISIBLE);
					linerWeather.setVisibility(View.GONE);
				} else {
					linerWeather.removeAllViews();
					TimeWeather timeWeather = TimeWeather
							.getTimerWeaterFromJson(result);
					if (timeWeather != null) {
						// A missing or empty hour list shows the no-data text and hides the rows.
						if (timeWeather.getmWeatherTimeList() == null
								|| timeWeather.getmWeatherTimeList().size() <= 0) {

							textViewNoWeatherData.setVisibility(View.VISIBLE);
							linerWeather.setVisibility(View.INVISIBLE);
						} else {
							ArrayList<WeatherTime> timeWeatherList = timeWeather
									.getmWeatherTimeList();
							try {
								linerWeather.removeAllViews();
							} catch (Exception e) {

							}
							if (timeWeather != null
									&& timeWeatherList.size() > 0) {
								// Follows the same rules as loadDayValues: entry 0 is skipped, the
								// first three rows get "%*", and an icon lookup result of 0 loads
								// the icon from the server.
								for (int i = 1; i < timeWeatherList.size(); i++) {
									View weatherView = View
											.inflate(
													mActivity,
													R.layout.additional_weather_time,
													null);
									TextView textTime = (TextView) weatherView
											.findViewById(R.id.textTime);
									TextView textDegree = (TextView) weatherView
											.findViewById(R.id.textDegree);
									TextView textPercentage = (TextView) weatherView
											.findViewById(R.id.textPercent);

									ImageView imageViewWeatherIcon = (ImageView) weatherView
											.findViewById(R.id.imageViewWeatherIcon);
									String localTime = timeWeatherList.get(i)
											.getmLocalTime();
									String hours = Utility
											.getNumberFromTime(localTime);
									if (Utility.getStringFromTime(localTime)
											.equalsIgnoreCase("p")) {
										textTime.setText(hours + "PM");
									} else {
										textTime.setText(hours + "AM");
									}

									textDegree
											.setText(Utility
													.getRoundOffValueFromDecimalValue(timeWeatherList
															.get(i)
															.getmTemperature())
													+ "°");

									if (i <= 3) {
										textPercentage.setText(timeWeatherList
												.get(i).getmRainChance()
												+ "%*");
									} else {
										textPercentage
												.setText(timeWeatherList.get(i)
														.getmRainChance() + "%");
									}

									if (Globals.sCloudImages != null
											&& Globals.sCloudImages.size() > 0) {
										int imagePosition = getPositionOfCloudImageList(timeWeatherList
												.get(i)
												.getmWeatherIconPhrase());
										imageViewWeatherIcon.setImageBitmap(null);
										if (imagePosition > 0) {

											imageViewWeatherIcon
													.setBackgroundResource(Globals.sCloudImages
															.get(imagePosition)
															.getIcon());

										} else {
											imageViewWeatherIcon
													.setImageBitmap(null);
											imageViewWeatherIcon
													.setImageDrawable(null);
											imageViewWeatherIcon
													.setBackgroundResource(android.R.color.transparent);

											String imageUrl = "http://images.weather.example/imready/weather/weatherstatus_icons/top_"
													+ timeWeatherList.get(i)
															.getmWeatherIconPhrase();
											Picasso.with(mActivity)
													.load(imageUrl)
													.error(Globals.sCloudImages
															.get(0).getIcon())
													.placeholder(
															Globals.sCloudImages
																	.get(0)
																	.getIcon())
													.into(imageViewWeatherIcon);
										}
									}

									linerWeather.addView(weatherView);
								}
							} else {
								textViewNoWeatherData
										.setVisibility(View.VISIBLE);
								linerWeather.setVisibility(View.INVISIBLE);
							}
						}
						// Reached whenever parsing produced a TimeWeather, including the
						// empty-list branch above.
						linerWeather.setVisibility(View.VISIBLE);
					} else {
						// When parsing returns null, only a log entry is written, and both views
						// stay hidden as onPreExecute left them.
						Logcat.e("Time Weather Not found", "true");
					}
				}
			}
		}.execute(city, day);
	}

}
