/*
 * Builds a two-page weather pager for one day. Page 0 shows a header and a detail row taken from
 * NewWeatherActivity.weekWeather. Page 1 starts an AsyncTask that downloads hourly data for the
 * city in Globals.CITY and fills a list of time rows. Each page's inflated view is both added to
 * the ViewPager and returned as the key object, which isViewFromObject compares by identity and
 * destroyItem removes. Icons come from the shared Globals.sCloudImages table when a name matches,
 * otherwise from a remote image loaded with Picasso.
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
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.DayWeather;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.TimeWeather;
import com.vs2.ImReady.Objects.WeatherTime;
import com.vs2.ImReady.PageSliding.NewWeatherActivity;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

class WeatherViewPagerAdapter extends PagerAdapter {


	/**
	 * Holds the last page built by instantiateItem; each call overwrites it.
	 */
	private View mLayout;
	private Activity mActivity;
	private int mSize;
	private int mType;
	private DayWeather mDayWeather;
	private int mDay;

	public WeatherViewPagerAdapter(Activity context, DayWeather days, int day) {
		this.mActivity = context;
		mSize = 2; 
		mDay  = day;
		// Day 0 selects type 1 and any other day selects type 2. The type-1 branch requests day
		// "0" and the type-2 branch requests mDay, so both ask for the same day number; for
		// example, day 3 gives type 2 and a request for "3".
		mType = (day == 0) ? 1 : 2;
		mDayWeather= days;
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {

		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if(mType == 1){	
			if(position == 0)
			{
				mLayout = inflater.inflate(R.layout.fragment_weather, null);
				LinearLayout linerWeather = (LinearLayout)mLayout.findViewById(R.id.linerWeather);
				loadWeatherMoreData(linerWeather,mDay);
			}
			else
			{
				mLayout = inflater.inflate(R.layout.additional_weather_data, null);
				LinearLayout linerWeather = (LinearLayout)mLayout.findViewById(R.id.linerWeather);
				linerWeather.removeAllViews();
				TextView textViewNoWeatherData = (TextView)mLayout.findViewById(R.id.textViewNoWeatherData);
				loadDayValues(Globals.CITY,"0",textViewNoWeatherData,linerWeather);
			}
			((ViewPager) container).addView(mLayout, 0);	
		}
		if(mType == 2){	
			if(position == 0)
			{
				mLayout = inflater.inflate(R.layout.fragment_weather, null);
				LinearLayout linerWeather = (LinearLayout)mLayout.findViewById(R.id.linerWeather);
				loadWeatherMoreData(linerWeather,mDay);
			}
			else
			{
				mLayout = inflater.inflate(R.layout.additional_weather_data, null);
				LinearLayout linerWeather = (LinearLayout)mLayout.findViewById(R.id.linerWeather);
				linerWeather.removeAllViews();
				TextView view = (TextView)mLayout.findViewById(R.id.textViewNoWeatherData);
				LinearLayout linerWeatherDay = (LinearLayout)mLayout.findViewById(R.id.linerWeather);
				linerWeatherDay.removeAllViews();
				TextView textViewNoWeatherData = (TextView)mLayout.findViewById(R.id.textViewNoWeatherData);
				loadDayValues(Globals.CITY,mDay+"",textViewNoWeatherData,linerWeatherDay);
			}
			((ViewPager) container).addView(mLayout, 0);		
		}
		return mLayout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Fetches the hourly forecast for city and day off the main thread and rebuilds linerWeather
	 * from it. textViewNoWeatherData is shown instead when the request yields nothing.
	 */
	private void loadDayValues(String city,String day,final TextView textViewNoWeatherData,final LinearLayout linerWeather)
	{
		new AsyncTask<String, Void, JSONObject>(){
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				// The dialog can't be cancelled, so the screen stays blocked until onPostExecute
				// dismisses it, which it does for every result, including null.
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
				JSONParser parser;
				JSONObject object = null;
				try {
					parser  = new JSONParser();
					// Encodes the city for a URL path: "New York, NY" becomes "New+York%2C+NY",
					// then "New%20York%2C%20NY", then "New%20York-%20NY". The %C2%A0 step turns a
					// UTF-8 non-breaking space into an ordinary %20 space.
					String nnNewCity = URLEncoder.encode(params[0],"utf-8").replace("%C2%A0", "%20").replace("+", "%20").replace("%2C","-");
					String url = "http://www.news-portal.example/news/imready/weather/get_days/"+nnNewCity+"/"+params[1];
					Logcat.e("Additional URL", ""+url);
					// Any exception, whether from encoding, the network or parsing, leaves object
					// null, which onPostExecute treats as no data.
					object = parser.getJSONFromUrl(url,null);
				} catch (Exception e) {

				}
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result)
			{
				pd.dismiss();
				if(result == null)
				{
					textViewNoWeatherData.setVisibility(View.VISIBLE);
					linerWeather.setVisibility(View.GONE);
				}
				else
				{
					linerWeather.removeAllViews();
					// A null parse result only logs, leaving both views hidden as onPreExecute set
					// them.
					TimeWeather time = TimeWeather.getTimerWeaterFromJson(result);
					if(time != null)
					{
						if(time.getmWeatherTimeList() != null && time.getmWeatherTimeList().size() > 0)
						{
							ArrayList<WeatherTime> timeWeatherList = time.getmWeatherTimeList();
							
							try{
								linerWeather.removeAllViews();
							}catch (Exception e) {
								
							}
							
							if(time != null && timeWeatherList.size() > 0)
							{
								// the first entry is skipped
								for(int i=1; i<timeWeatherList.size();i++)
								{
									View weatherView = View.inflate(mActivity, R.layout.additional_weather_time, null);
									TextView textTime = (TextView)weatherView.findViewById(R.id.textTime);
									TextView textDegree = (TextView)weatherView.findViewById(R.id.textDegree);
									TextView textPercentage = (TextView)weatherView.findViewById(R.id.textPercent);
									ImageView imageViewWeatherIcon = (ImageView)weatherView.findViewById(R.id.imageViewWeatherIcon);

									String localTime = timeWeatherList.get(i).getmLocalTime();
									String hours = Utility.getNumberFromTime(localTime);

									// Utility splits the local time into hours and a letter; only
									// "p" (any case) gives PM, and anything else gives AM.
									if(Utility.getStringFromTime(localTime).equalsIgnoreCase("p"))
									{
										textTime.setText(hours+"PM");
									}
									else
									{
										textTime.setText(hours+"AM");
									}
									textDegree.setText(Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(i).getmTemperature())+"°");

									// Rows 1 to 3, the first three shown, get an asterisk after
									// the rain chance.
									if(i <= 3)
									{
										textPercentage.setText(timeWeatherList.get(i).getmRainChance()+"%*");
									}
									else
									{
										textPercentage.setText(timeWeatherList.get(i).getmRainChance()+"%");
									}

									if(Globals.sCloudImages != null && Globals.sCloudImages.size() > 0)
									{
										int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(i).getmWeatherIconPhrase());
										imageViewWeatherIcon.setImageBitmap(null);

										// getPositionOfCloudImageList returns 0 both for no match
										// and for a match on the first entry. Both cases therefore
										// fall to the remote icon below, with entry 0 as
										// placeholder and error image.
										if(imagePosition > 0)
										{
											imageViewWeatherIcon.setBackgroundResource(Globals.sCloudImages.get(imagePosition).getIcon());
										}
										else
										{
											imageViewWeatherIcon.setImageBitmap(null);
											imageViewWeatherIcon.setImageDrawable(null);
											imageViewWeatherIcon.setBackgroundResource(android.R.color.transparent);

											String imageUrl  = "http://images.news-portal.example/imready/weather/weatherstatus_icons/top_"+timeWeatherList.get(i).getmWeatherIconPhrase();

											Picasso
											.with(mActivity)
											.load(imageUrl)
											.error(Globals.sCloudImages.get(0).getIcon())
											.placeholder(Globals.sCloudImages.get(0).getIcon())
											.into(imageViewWeatherIcon);
										}
									}
									linerWeather.addView(weatherView);
								}
							}
							else
							{
								textViewNoWeatherData.setVisibility(View.VISIBLE);
								linerWeather.setVisibility(View.INVISIBLE);
							}		
						}
						else
						{
							textViewNoWeatherData.setVisibility(View.VISIBLE);
							linerWeather.setVisibility(View.INVISIBLE);
						}
						linerWeather.setVisibility(View.VISIBLE);
					}
					else
					{
						Logcat.e("Time Weather Not found","true");
					}
				}
			}
		}.execute(city,day);
	}
	/**
	 * Returns the index of the first entry in Globals.sCloudImages whose name equals cloudimage
	 * without ".png", ignoring case, or 0 when none matches; for example, "sunny.png" is compared
	 * as "sunny". The list is filled from CloudImage.getCloudImageList on first use if it is still
	 * null.
	 */
	private int getPositionOfCloudImageList(String cloudimage)
	{
		if(Globals.sCloudImages == null)
		{
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}
		String imageName = cloudimage.replace(".png", "");
		if(Globals.sCloudImages != null && Globals.sCloudImages.size()>0) 
		{
			for(int i = 0;i<Globals.sCloudImages.size();i++)
			{
				if(Globals.sCloudImages.get(i).getName().equalsIgnoreCase(imageName))
				{
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Rebuilds the container as a header plus one detail row from entry day of the week list, and
	 * stores that entry in mDayWeather. Any failure is logged and keeps the views already added.
	 */
	private void loadWeatherMoreData(LinearLayout linerWeather,int day)
	{
		try{
			mDayWeather = NewWeatherActivity.weekWeather.getmDayWeatherList().get(day);
			linerWeather.removeAllViews();
			View weatherMoreTitle = View.inflate(mActivity,R.layout.weather_more_header, null);
			linerWeather.addView(weatherMoreTitle);

			View weatherMore = View.inflate(mActivity,R.layout.weather_more_detail, null);

			TextView textWAmountOfRaind = (TextView)weatherMore.findViewById(R.id.textAmountOfRain);
			TextView textWWindSpeed = (TextView)weatherMore.findViewById(R.id.textWindSpeed);
			TextView textWWindDirection = (TextView)weatherMore.findViewById(R.id.textWindDirection);
			TextView textWHumidity = (TextView)weatherMore.findViewById(R.id.textHumidity);

			textWAmountOfRaind.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainFall()));

			// The wind drawable is looked up by the mean-day wind direction name. An unknown name
			// falls back to drawable 0, and a null or empty windSpeeds list makes get throw into
			// the catch below.
			int pos = getPositionOfWindSpeedList(mDayWeather.getmWindDirectionMeanDay());

			textWWindSpeed.setBackgroundDrawable(NewWeatherActivity.windSpeeds.get(pos).getImageDrawable());
			textWWindSpeed.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmWindSpeedMaxDay()));
			textWWindDirection.setText(""+mDayWeather.getmWindDirection());
			textWHumidity.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainChance())+"%");
			linerWeather.addView(weatherMore);
		}catch (Exception e) {
			Logcat.e("Load Weather Data Error ", ""+e.toString());
		}
	}
	/**
	 * Does a linear, case-insensitive search of NewWeatherActivity.windSpeeds by name and returns
	 * the first matching index. It returns 0 when the list is null, empty or has no match, so
	 * callers can't tell index 0 from not found.
	 */
	private int getPositionOfWindSpeedList(String windSpeed)
	{
		if(NewWeatherActivity.windSpeeds != null && NewWeatherActivity.windSpeeds.size()>0)
		{
			for(int i=0;i<NewWeatherActivity.windSpeeds.size();i++)
			{
				if(NewWeatherActivity.windSpeeds.get(i).getName().equalsIgnoreCase(windSpeed))
				{
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Fills the detail fields directly inside mLayout for day mDay instead of inflating new rows.
	 * mLayout must already hold those text views; otherwise setText on a missing view throws and
	 * the catch logs it.
	 */
	private void loadWeatherMoreData(){
		try{
			mDayWeather = NewWeatherActivity.weekWeather.getmDayWeatherList().get(mDay);
			TextView textAmountOfRain = (TextView)mLayout.findViewById(R.id.textAmountOfRain);
			TextView textWindSpeed = (TextView)mLayout.findViewById(R.id.textWindSpeed);
			TextView textWindDirection = (TextView)mLayout.findViewById(R.id.textWindDirection);
			TextView textHumidity = (TextView)mLayout.findViewById(R.id.textHumidity);

			textAmountOfRain.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainFall()));

			int pos = getPositionOfWindSpeedList(mDayWeather.getmWindDirectionMeanDay());

			textWindSpeed.setBackgroundDrawable(NewWeatherActivity.windSpeeds.get(pos).getImageDrawable());
			textWindSpeed.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmWindSpeedMaxDay()));
			textWindDirection.setText(""+mDayWeather.getmWindDirection());
			textHumidity.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainChance())+"%");
		}
		catch (Exception e) {
			Logcat.e("Load Weather Data Error ", ""+e.toString());
		}
	}


}
