/*
 * Builds the two pages of a weather detail ViewPager for one day, pulling day and hour data from
 * static state in AdditionalWeatherActivity (weekWeather, windSpeeds) and Globals (CITY,
 * sCloudImages), which must be filled before a page is created. Page 0 holds the day summary that
 * loadWeatherMoreData builds from the day list. Page 1 holds one row per hour. mType chooses where
 * those rows come from: 1 fetches them over the network in an AsyncTask, and 2 reads them from
 * weekWeather's time lists. Both hour paths share the row layout and the icon lookup through
 * getPositionOfCloudImageList.
 */
package com.vs2.ImReady.Adapters;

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

public class AdditionalWeatherViewPagerAdapter extends PagerAdapter {

	/**
	 * Activity used to inflate rows, read preferences, show the progress dialog and give Picasso
	 * its context.
	 */
	private Activity mActivity;
	/**
	 * Page view inflated most recently; each instantiateItem call overwrites it, so it refers only
	 * to the newest page.
	 */
	private View mLayout;
	/**
	 * Day summary that loadWeatherMoreData loads and then reads its values from.
	 */
	private DayWeather mDayWeather;
	/**
	 * mSize is fixed at 2 by the constructor; mDay indexes weekWeather's lists; mType picks the
	 * hour-data source.
	 */
	private int mSize,mDay,mType;

	public AdditionalWeatherViewPagerAdapter(Activity activity,int day,int type) {
		mActivity = activity;
		mSize = 2;
		mDay = day;
		mType = type;
	}

	/**
	 * Always 2, because mSize is set only in the constructor.
	 */
	@Override
	public int getCount() {
		return mSize;
	}

	/**
	 * instantiateItem returns the page view itself as the key, so an identity comparison is
	 * enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}
	/**
	 * Inflates the page for position 0 or 1 and adds it to the pager. For an mType other than 1 or
	 * 2 nothing is inflated, and the previous mLayout (null on the first call) is returned.
	 */
	@Override
	public Object instantiateItem(View container, int position) {

		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mType == 1) {
			if (position == 0) {
				
				mLayout = inflater.inflate(R.layout.fragment_weather, null);
				LinearLayout linerWeather = (LinearLayout) mLayout.findViewById(R.id.linerWeather);

				loadWeatherMoreData(linerWeather,mDay);
				
			}else {
				
				mLayout = inflater.inflate(R.layout.additional_weather_data, null);
				LinearLayout linerWeather = (LinearLayout) mLayout.findViewById(R.id.linerWeather);
				linerWeather.removeAllViews();
				TextView textViewNoWeatherData = (TextView) mLayout.findViewById(R.id.textViewNoWeatherData);
				
				// The network call is always passed "0" as its day string here, not mDay.
				callAPItoGetHoursData(Globals.CITY,"0", textViewNoWeatherData, linerWeather);
				
			}

			((ViewPager) container).addView(mLayout, 0);

		}
		if (mType == 2) {
			if (position == 0) {
				
				mLayout = inflater.inflate(R.layout.fragment_weather, null);
				LinearLayout linerWeather = (LinearLayout) mLayout.findViewById(R.id.linerWeather);

				loadWeatherMoreData(linerWeather,mDay);
				
			}else {

				mLayout = inflater.inflate(R.layout.additional_weather_data, null);

				LinearLayout linerWeather = (LinearLayout) mLayout.findViewById(R.id.linerWeather);

				linerWeather.removeAllViews();

				TextView view= (TextView) mLayout.findViewById(R.id.textViewNoWeatherData);

				LinearLayout linerWeather1= (LinearLayout) mLayout.findViewById(R.id.linerWeather);

				linerWeather1.removeAllViews();

				TextView textViewNoWeatherData = (TextView) mLayout.findViewById(R.id.textViewNoWeatherData);

				// loadDayValues reads the field mDay directly, so the city and day arguments
				// passed here do not change which list it shows.
				loadDayValues(Globals.CITY, ""+mDay,textViewNoWeatherData,linerWeather1);
			
			}

			((ViewPager) container).addView(mLayout, 0);
			

		}

		return mLayout;
	}
	/**
	 * Removes the same view that instantiateItem returned as the key.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Shows hour rows for element mDay-1 of weekWeather's time lists, so mDay 1 reads element 0.
	 * mDay must be at least 1, and the cast assumes that element is an ArrayList.
	 */
	private void loadDayValues(String city,String day,TextView textViewNoWeatherData,LinearLayout linerWeather) 
	{
		
		// Both views stay hidden until the code below knows whether there is data to show.
		textViewNoWeatherData.setVisibility(View.GONE);
		linerWeather.setVisibility(View.GONE);
		
		ArrayList<WeatherTime> timeWeatherList= (ArrayList<WeatherTime>) AdditionalWeatherActivity.weekWeather.getmWeatherTimeList().get(mDay-1);
		
		if (timeWeatherList==null) {
			
			Logcat.e("timeweatherlist adapter", "true");
			textViewNoWeatherData.setVisibility(View.VISIBLE);
			linerWeather.setVisibility(View.GONE);
			
		}else {
			
			try {
				// The removal is wrapped in a try whose catch is empty, so a failure here does not
				// stop the rows from being built.
				linerWeather.removeAllViews();
			} catch (Exception e) {
			}

			for (int i = 0; i < timeWeatherList.size(); i++) {

				View weatherView = View.inflate(mActivity, R.layout.additional_weather_time, null);

				TextView textTime = (TextView) weatherView.findViewById(R.id.textTime);
				TextView textDegree = (TextView) weatherView.findViewById(R.id.textDegree);
				TextView textPercentage = (TextView) weatherView.findViewById(R.id.textPercent);
				ImageView imageViewWeatherIcon = (ImageView) weatherView.findViewById(R.id.imageViewWeatherIcon);

				String localTime = timeWeatherList.get(i).getmLocalTime();
				// The hour number comes from the time string. A marker of "p" (in any case) gives
				// PM, and any other marker gives AM.
				String hours = Utility.getNumberFromTime(localTime);

				if (Utility.getStringFromTime(localTime).equalsIgnoreCase("p")) {
					textTime.setText(hours+"PM");
				}else {
					textTime.setText(hours+"AM");
				}

				String unit;
				String degree;
				// When the enableMetricSystem preference is true, the temperature goes through
				// Utility.toFahrenheit and is labelled F. Otherwise the raw value is shown and
				// labelled C.
				if (PreferenceData.getBooleanPrefs("enableMetricSystem", mActivity))
				{
					unit="F";
					degree = Utility.toFahrenheit(timeWeatherList.get(i).getmTemperature());
				}else {
					unit="C";
					degree = timeWeatherList.get(i).getmTemperature();
				}
				
				textDegree.setText(Utility.getRoundOffValueFromDecimalValue(degree)+"\u00B0"+unit);

				// Rows whose getmClimatex() equals "1" get an asterisk after the percentage.
				if (timeWeatherList.get(i).getmClimatex().equals("1")) {
					textPercentage.setText(timeWeatherList.get(i).getmRainChance()+"%*");
				}else {
					textPercentage.setText(timeWeatherList.get(i).getmRainChance()+"%");
				}

				// If sCloudImages is null or empty, no icon is set at all and the row keeps the
				// layout's default.
				if (Globals.sCloudImages!=null && Globals.sCloudImages.size()>0) {

					int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(i).getmWeatherIconPhrase());
					imageViewWeatherIcon.setImageBitmap(null);

					// Index 0 means both "no match" and the fallback icon. A phrase that matches
					// entry 0 therefore also goes down the download path.
					if (imagePosition > 0) {
						imageViewWeatherIcon.setBackgroundResource(Globals.sCloudImages.get(imagePosition).getIcon());
					} else {
						imageViewWeatherIcon.setImageBitmap(null);
						imageViewWeatherIcon.setImageDrawable(null);
						imageViewWeatherIcon.setBackgroundResource(android.R.color.transparent);

						String imageUrl = "http://images.weather-feed.example/imready/weather/weatherstatus_icons/top_"+ timeWeatherList.get(i).getmWeatherIconPhrase();

						// Entry 0's icon is shown while the image loads and stays if the download
						// fails.
						Picasso.with(mActivity).load(imageUrl).error(Globals.sCloudImages.get(0).getIcon()).placeholder(Globals.sCloudImages.get(0).getIcon()).into(imageViewWeatherIcon);

					}
				}
				linerWeather.addView(weatherView);
				// The list is made visible inside the loop, so an empty time list leaves both the
				// list and the no-data text hidden.
				linerWeather.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Finds the index of a cloud icon by name, filling Globals.sCloudImages first if it is null.
	 * For example, "Cloudy.png" becomes "Cloudy", which matches a name such as "cloudy" because
	 * the comparison ignores case. It returns 0 when nothing matches.
	 */
	private int getPositionOfCloudImageList(String cloudimage) 
	{
		if (Globals.sCloudImages==null) {
			Globals.sCloudImages=CloudImage.getCloudImageList();
		}
		String imageName = cloudimage.replace(".png", "");
		
		if (Globals.sCloudImages!=null && Globals.sCloudImages.size()>0) {
			for (int i = 0; i < Globals.sCloudImages.size(); i++) {
				if (Globals.sCloudImages.get(i).getName().equalsIgnoreCase(imageName)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Builds the header and the detail row for the day summary. The day parameter is not read: the
	 * day list is indexed by mDay itself, with no minus one. Any exception, including a bad index
	 * or an unparseable number, is logged and leaves the page partly built.
	 */
	private void loadWeatherMoreData(LinearLayout linerWeather,int day) 
	{
		
		try {
			mDayWeather = AdditionalWeatherActivity.weekWeather.getmDayWeatherList().get(mDay);
	
			linerWeather.removeAllViews();
			View weatherMoreTitle = View.inflate(mActivity, R.layout.weather_more_header, null);
			
			TextView textAmountRain = (TextView) weatherMoreTitle.findViewById(R.id.txt_northbound);
			TextView textWindSpeed = (TextView) weatherMoreTitle.findViewById(R.id.txt_location);
			
			// One preference read drives both the header labels and the unit conversions below.
			boolean isMetric =PreferenceData.getBooleanPrefs("enableMetricSystem", mActivity);
			
			if (isMetric) {
				textAmountRain.setText(R.string.amount_of_rain_in);
				textWindSpeed.setText(R.string.wind_speed);
			}else {
				textAmountRain.setText(R.string.amount_of_rain);
				textWindSpeed.setText(R.string.wind_speed_kph);
			}

			linerWeather.addView(weatherMoreTitle);
	
			View weatherMore = View.inflate(mActivity, R.layout.weather_more_detail, null);
			TextView textAmountOfRain = (TextView) weatherMore.findViewById(R.id.textAmountOfRain);
			TextView textWindSpeed1 = (TextView) weatherMore.findViewById(R.id.textWindSpeed);
			TextView textWindDirection = (TextView) weatherMore.findViewById(R.id.textWindDirection);
			TextView textHumidity = (TextView) weatherMore.findViewById(R.id.textHumidity);
	
			String amount;
			
			if (isMetric)
			{
				amount = Utility.toInch(mDayWeather.getmRainFall());
			}else {
				// Double.valueOf throws on non-numeric rainfall text, and the catch below handles
				// it.
				amount =Utility.roundOffOneDigit(Double.valueOf(mDayWeather.getmRainFall())); 
			}
		
			textAmountOfRain.setText(amount);
	
			// The wind-speed background is chosen by matching the day's mean wind direction
			// against the windSpeeds names. No match falls back to entry 0.
			int pos = getPositionOfWindSpeedList(mDayWeather.getmWindDirectionMeanDay());
	
			textWindSpeed1.setBackgroundDrawable(AdditionalWeatherActivity.windSpeeds.get(pos).getImageDrawable());
	
			String speed;
			if (isMetric)
			{
				speed = Utility.toKilometer(mDayWeather.getmWindSpeedMaxDay());;
			}else {
				speed = mDayWeather.getmWindSpeedMaxDay();
			}
			
			textWindSpeed1.setText(""+Utility.getRoundOffValueFromDecimalValue(speed));
			textWindDirection.setText(""+mDayWeather.getmWindDirection());
			// The humidity view is filled from the rain chance, rounded and followed by "%".
			textHumidity.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainChance())+"%");
			
			linerWeather.addView(weatherMore);
		
		} catch (Exception e) {
			Logcat.e("Load Weather Data Error ", ""+e.toString());
		}

	}

	/**
	 * Does a linear, case-insensitive search of AdditionalWeatherActivity.windSpeeds by name. It
	 * returns 0 for no match, and also when the list is null or empty.
	 */
	private int getPositionOfWindSpeedList(String windSpeed) 
	{
		if (AdditionalWeatherActivity.windSpeeds!=null && AdditionalWeatherActivity.windSpeeds.size()>0) {
			for (int i = 0; i < AdditionalWeatherActivity.windSpeeds.size(); i++) {
				if (AdditionalWeatherActivity.windSpeeds.get(i).getName().equalsIgnoreCase(windSpeed)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Fills detail views expected to exist already inside mLayout, with no inflation and no unit
	 * conversion. Any error is logged the same way as in the overload above.
	 */
	private void loadWeatherMoreData()
	{
		try {
			mDayWeather = AdditionalWeatherActivity.weekWeather.getmDayWeatherList().get(mDay);
	
			TextView textAmountOfRain = (TextView) mLayout.findViewById(R.id.textAmountOfRain);
			TextView textWindSpeed = (TextView) mLayout.findViewById(R.id.textWindSpeed);
			TextView textWindDirection = (TextView) mLayout.findViewById(R.id.textWindDirection);
			TextView textHumidity = (TextView) mLayout.findViewById(R.id.textHumidity);
	
			textAmountOfRain.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainFall()));
	
			int pos = getPositionOfWindSpeedList(mDayWeather.getmWindDirectionMeanDay());
	
			textWindSpeed.setBackgroundDrawable(AdditionalWeatherActivity.windSpeeds.get(pos).getImageDrawable());
	
			textWindSpeed.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmWindSpeedMaxDay()));
			textWindDirection.setText(""+mDayWeather.getmWindDirection());
			textHumidity.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainChance())+"%");
		} catch (Exception e) {
			Logcat.e("Load Weather Data Error ", ""+e.toString());
		}

	}

	/**
	 * Fetches hourly data off the main thread. execute(city, day) delivers the city as params[0]
	 * and the day as params[1].
	 */
	private void callAPItoGetHoursData(String city,String day,TextView textViewNoWeatherData,LinearLayout linerWeather){

		new AsyncTask<String,Void,JSONObject>()
		{
			// Created in onPreExecute and dismissed in onPostExecute, both of which run on the
			// main thread.
			ProgressDialog pd;
			@Override
			protected void onPreExecute() 
			{
				pd = new ProgressDialog(mActivity);
				pd.setMessage("Please wait, Getting data");
				// The dialog cannot be dismissed, so the user waits until the request completes or
				// fails.
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();

				textViewNoWeatherData.setVisibility(View.GONE);
				linerWeather.setVisibility(View.GONE);
			}
			@Override
			protected JSONObject doInBackground(String... params) 
			{
				JSONObject object = null;
				try {
					JSONParser parser = new JSONParser();
					// URLEncoder turns spaces into "+", which is replaced with %20. An encoded
					// non-breaking space also becomes %20, and an encoded comma becomes "-". For
					// example, "New York, NY" becomes "New+York%2C+NY", then "New%20York%2C%20NY",
					// then "New%20York-%20NY".
					String nnNewCity = URLEncoder.encode(params[0], "utf-8").replace("%C2%A0", "%20").replace("+", "%20").replace("%2C","-");
					String url = "http://www.weather-feed.example/news/imready/weather/get_days/"+nnNewCity+"/"+params[1];
					Logcat.e("Additional URL", ""+url);
					// Any exception leaves object null, and onPostExecute treats null as no data.
					object=parser.getJSONFromUrl(url, null);
				} catch (Exception e) {
					Logcat.e("Additional URL Error", ""+e.toString());
				}
				return object;
			}

			@Override
			protected void onPostExecute(final JSONObject result) 
			{
				// The dialog is dismissed first so it closes on every branch below.
				pd.dismiss();
				if (result==null) {
					textViewNoWeatherData.setVisibility(View.VISIBLE);
					linerWeather.setVisibility(View.GONE);
				}else {

					linerWeather.removeAllViews();
					// If parsing yields null, a log line is written and the no-data text is
					// shown.
					TimeWeather timeWeather = TimeWeather.getTimerWeaterFromJson(result);

					if (timeWeather!=null) {

						if (timeWeather.getmWeatherTimeList()!=null && timeWeather.getmWeatherTimeList().size()>0) {

							ArrayList<WeatherTime> timeWeatherList = timeWeather.getmWeatherTimeList();

							try {
								linerWeather.removeAllViews();
							} catch (Exception e) {
							}

							if (timeWeather!=null && timeWeatherList.size()>0) {
								for (int i = 0; i < timeWeatherList.size(); i++) {

									View weatherView = View.inflate(mActivity, R.layout.additional_weather_time, null);

									TextView textTime = (TextView) weatherView.findViewById(R.id.textTime);
									TextView textDegree = (TextView) weatherView.findViewById(R.id.textDegree);
									TextView textPercentage = (TextView) weatherView.findViewById(R.id.textPercent);

									ImageView imageViewWeatherIcon = (ImageView) weatherView.findViewById(R.id.imageViewWeatherIcon);

									String localTime = timeWeatherList.get(i).getmLocalTime();
									String hours = Utility.getNumberFromTime(localTime);

									if (Utility.getStringFromTime(localTime).equalsIgnoreCase("p")) {
										textTime.setText(hours+"PM");
									}else {
										textTime.setText(hours+"AM");
									}

									String unit;
									String degree;
									// Uses the same unit rule as loadDayValues: a true preference
									// means a Fahrenheit conversion with the F label.
									if (PreferenceData.getBooleanPrefs("enableMetricSystem", mActivity))
									{
										unit="F";
										degree = Utility.toFahrenheit(timeWeatherList.get(i).getmTemperature());
									}else {
										unit="C";
										degree = timeWeatherList.get(i).getmTemperature();
									}

									textDegree.setText(Utility.getRoundOffValueFromDecimalValue(degree)+"\u00B0"+unit);

									// Rows whose getmClimatex() equals "1" get the "%*" suffix,
									// as in loadDayValues.
									if (timeWeatherList.get(i).getmClimatex().equals("1")) {
										textPercentage.setText(timeWeatherList.get(i).getmRainChance()+"%*");
									}else {
										textPercentage.setText(timeWeatherList.get(i).getmRainChance()+"%");
									}

									// Uses the same icon rules as loadDayValues: a match above
									// index 0 uses the bundled icon, and anything else is
									// downloaded with entry 0 as the placeholder.
									if (Globals.sCloudImages!=null && Globals.sCloudImages.size()>0)
									{

										int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(i).getmWeatherIconPhrase());

										imageViewWeatherIcon.setImageBitmap(null);

										if (imagePosition > 0) {
											imageViewWeatherIcon.setBackgroundResource(Globals.sCloudImages.get(imagePosition).getIcon());
										}else
										{

											imageViewWeatherIcon.setImageBitmap(null);
											imageViewWeatherIcon.setImageDrawable(null);
											imageViewWeatherIcon.setBackgroundResource(android.R.color.transparent);

											String imageUrl = "http://images.weather-feed.example/imready/weather/weatherstatus_icons/top_"+timeWeatherList.get(i).getmWeatherIconPhrase();
											Picasso.with(mActivity).load(imageUrl).error(Globals.sCloudImages.get(0).getIcon()).placeholder(Globals.sCloudImages.get(0).getIcon()).into(imageViewWeatherIcon);
										}
									}

									linerWeather.addView(weatherView);
								}
							}else {
								textViewNoWeatherData.setVisibility(View.VISIBLE);
								linerWeather.setVisibility(View.INVISIBLE);
							}
						}else {
							// An empty or null hour list shows the no-data text.
							textViewNoWeatherData.setVisibility(View.VISIBLE);
							linerWeather.setVisibility(View.INVISIBLE);
						}
						// This runs after both branches above, so whenever parsing succeeds the
						// list ends up VISIBLE, even next to the no-data text.
						linerWeather.setVisibility(View.VISIBLE);
					}else {
						Logcat.e("Time Weather Not found", "true");
						textViewNoWeatherData.setVisibility(View.VISIBLE);
					}

				}
			}

		}.execute(city,day);

	}	

}
