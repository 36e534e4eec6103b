/*
 * Feeds a two-page ViewPager for one forecast day. Page 0 inflates a detail layout and fills it at
 * once from the shared week list in NewWeatherActivity. Page 1 inflates an hourly layout whose
 * rows arrive later from a background JSON request. instantiateItem picks the layout by position,
 * hands it to a loader, adds it to the pager at index 0 and returns that same view as the page
 * key, which isViewFromObject compares by identity and destroyItem removes. Both loaders look up
 * icons by name in static lists (Globals.sCloudImages, NewWeatherActivity.windSpeeds) and fall
 * back to entry 0 or to a remote image when no name matches.
 */
package com.vs2.ImReady.PageSliding;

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
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * ViewPagerAdapter for the weather details of a day
 */
 class DayViewPagerAdapter extends PagerAdapter
{
    /** Activity reference */
    private Activity    mActivity;
    
    /** Layout reference */
    private View        mLayout;
    
    /** Size of viewPager */
    private int         mSize;
    
    /** View type of the pages, either 1 or 2 */
    private int         mType;
    
    /** Day index */
    private int         mDay;
	/** Day Weather reference */
	private DayWeather	mDayWeather;

    /**
     * Constructor method for this ViewPageAdapter. Pass activity, day weather, and day index
     * @param activity
     * @param dayWeather
     * @param day
     */
    public DayViewPagerAdapter(Activity activity, DayWeather dayWeather, int day)
    {
        mActivity = activity;
        // The page count is set only here, so the pager always has two pages: detail, then hourly.
        mSize = 2;
        // mType is never changed after construction, so instantiateItem always takes its type 2
        // branch, which passes mDay to the hourly request.
        mType = 2;
        mDay = day;
        mDayWeather = dayWeather; 
    }
    
    /**
     * Get the size of this page content
     */
    @Override
    public int getCount()
    {
        return mSize;
    }

    /**
     * Return if view, v, is appropriate to be associated with the object key.
     */
    @Override
    public boolean isViewFromObject(View v, Object key)
    {
        // The page key returned by instantiateItem is the inflated root view itself, so an
        // identity comparison is enough.
        return v == (View)key;
    }  
    
    /**
     * Create the page for the given position: weather details on the first page, hourly weather on the second
     */
    @Override
    public Object instantiateItem(View collection, int position)
    {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mType == 1)
        {
                // With type 1 the hourly page always requests day "0", whatever mDay is.
                if(position == 0)
                {
                    mLayout = inflater.inflate(R.layout.fragment_weather, null);
                    LinearLayout linerWeather =  (LinearLayout) mLayout.findViewById(R.id.linerWeather);
                    loadWeatherMoreData(linerWeather, mDay);
                }
                else
                {
                    mLayout = inflater.inflate(R.layout.additional_weather_data, null);
                    
                    LinearLayout linerWeather =  (LinearLayout) mLayout.findViewById(R.id.linerWeather);
                    linerWeather.removeAllViews();
                    TextView textViewNoWeatherData =  (TextView) mLayout.findViewById(R.id.textViewNoWeatherData);
                    loadDayValues(Globals.CITY, "0",textViewNoWeatherData, linerWeather);
                }
                ((ViewPager) collection).addView(mLayout,0);
                
        }
        
        if(mType == 2)
        {
            if(position == 0)
            {
                // Position 0 is the detail page, filled synchronously before it is added to the
                // pager.
                mLayout = inflater.inflate(R.layout.fragment_weather, null);
                LinearLayout linerWeather =  (LinearLayout) mLayout.findViewById(R.id.linerWeather);
                loadWeatherMoreData(linerWeather, mDay);
                
            }
            else
            {
                // Any position other than 0 gets the hourly layout; it is added empty, and its
                // rows appear when the background request completes.
                mLayout = inflater.inflate(R.layout.additional_weather_data, null);
                
                LinearLayout linerWeather =  (LinearLayout) mLayout.findViewById(R.id.linerWeather);
                linerWeather.removeAllViews();
                TextView view =  (TextView) mLayout.findViewById(R.id.textViewNoWeatherData);
                
                // These lookups repeat the ones above on the same layout, so linerWeather1 and
                // linerWeather are the same view.
                LinearLayout linerWeather1 =  (LinearLayout) mLayout.findViewById(R.id.linerWeather);
                linerWeather1.removeAllViews();
                TextView textViewNoWeatherData =  (TextView) mLayout.findViewById(R.id.textViewNoWeatherData);
                
                // The day goes out as a decimal string; day 3 becomes "3", the last path segment
                // of the request URL.
                loadDayValues(Globals.CITY, ""+mDay,textViewNoWeatherData, linerWeather1);
            }
            ((ViewPager)collection).addView(mLayout,0);
        }
        // The returned key is the same view just added to the pager, which isViewFromObject and
        // destroyItem rely on.
        return mLayout;
    }

    /**
     * Remove a page for the given position. The adapter is responsible 
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from finishUpdate(ViewGroup). 
     */
    @Override
    public void destroyItem(View collection, int position, Object view)
    {
        ((ViewPager) collection).removeView((View) view);
    }

    /**
     * Fetches the hourly forecast for a city and day on a background thread and fills linerWeather
     * with one row per entry, skipping index 0. The caller supplies both target views, so each
     * hourly page owns its own message view and row container.
     */
    private void loadDayValues(String city, String day, final TextView textViewNoWeatherData, final LinearLayout linerWeather) {

        new AsyncTask<String, Void, JSONObject>() {

            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses
                // it; both target views stay hidden in the meantime.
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
                // The object stays null on any exception, and onPostExecute treats null as no
                // data.
                JSONObject object = null;
                try {
                    JSONParser parser = new JSONParser();
                    // Example: "New York, NY" encodes to "New+York%2C+NY", and the replacements
                    // turn it into "New%20York-%20NY"; an encoded non-breaking space also becomes
                    // %20.
                    String nnNewCity = URLEncoder.encode(params[0], "utf-8").replace("%C2%A0", "%20")
                            .replace("+", "%20").replace("%2C", "-");
                    String RequestURL = "http://www.weatherdesk.example/news/imready/index.php/jsonmobileweather/get_days/"
                            + nnNewCity + "/" + params[1];
                    Logcat.e("Additional URL", "" + RequestURL);
                    object = parser.getJSONFromUrl(RequestURL, null);
                } catch (Exception e) {
                }
                return object;
            }

            @Override
            protected void onPostExecute(JSONObject result) {

                // The dialog is dismissed on every path before any result is handled.
                pd.dismiss();
                // Null means the request failed or threw: the message is shown and the row
                // container stays hidden.
                if (result == null) {
                    textViewNoWeatherData.setVisibility(View.VISIBLE);
                    linerWeather.setVisibility(View.GONE);
                } else {
                    linerWeather.removeAllViews();

                    // The parser can return null; that case is handled at the end by logging and
                    // showing the message.
                    TimeWeather timeWeather = TimeWeather.getTimerWeaterFromJson(result);
                    if (timeWeather != null) {
                        if (timeWeather.getmWeatherTimeList() != null && timeWeather.getmWeatherTimeList().size() > 0) {
                            ArrayList<WeatherTime> timeWeatherList = timeWeather.getmWeatherTimeList();
                            try {
                                linerWeather.removeAllViews();
                            } catch (Exception e) {
                            }
                            if (timeWeather != null && timeWeatherList.size() > 0) 
                            {
                                // The loop starts at 1, so entry 0 gets no row; a list of 5
                                // entries yields 4 rows, for indices 1 to 4.
                                for (int i = 1; i < timeWeatherList.size(); i++) {

                                    View weatherView = View.inflate(mActivity, R.layout.additional_weather_time, null);
                                    TextView textTime = (TextView) weatherView.findViewById(R.id.textTime);
                                    TextView textDegree = (TextView) weatherView.findViewById(R.id.textDegree);
                                    TextView textPercentage = (TextView) weatherView.findViewById(R.id.textPercent);
                                    ImageView imageViewWeatherIcon = (ImageView) weatherView
                                            .findViewById(R.id.imageViewWeatherIcon);
                                    String localTime = timeWeatherList.get(i).getmLocalTime();
                                    // Utility extracts both the hour number and the AM/PM flag
                                    // from the local time string; a flag of "p" in either case
                                    // gives PM, and anything else gives AM.
                                    String hours = Utility.getNumberFromTime(localTime);
                                    
                                    if (Utility.getStringFromTime(localTime).equalsIgnoreCase("p")) {
                                        textTime.setText(hours + "PM");
                                    } else {
                                        textTime.setText(hours + "AM");
                                    }
                                    textDegree.setText(Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(i)
                                            .getmTemperature()) + "°");
                                    // Indices 1 to 3, the first three rows, get an asterisk after
                                    // the rain percentage (for example 40%*); later rows show a
                                    // plain 40%.
                                    if(i <= 3)
                                    {
                                        textPercentage.setText(timeWeatherList.get(i).getmRainChance() + "%*");
                                    }
                                    else
                                    {
                                        textPercentage.setText(timeWeatherList.get(i).getmRainChance() + "%");
                                    }
                                    
                                    // Icons are set only while the shared cloud image list is
                                    // loaded and non-empty; otherwise the row keeps whatever its
                                    // layout defines.
                                    if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) 
                                    {
                                        int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(i).getmWeatherIconPhrase());
                                        
                                        imageViewWeatherIcon.setImageBitmap(null);
                                        
                                        // The lookup returns -1 when nothing matches. That case
                                        // loads the remote icon, with entry 0's icon as
                                        // placeholder and error image.
                                        if(imagePosition >= 0)
                                        {
                                            // A match sets the bundled icon as the view's
                                            // background, not as its image.
                                            imageViewWeatherIcon.setBackgroundResource(Globals.sCloudImages.get(imagePosition).getIcon());    
                                        }
                                        else
                                        {
                                            // Bitmap, drawable and background are all cleared so
                                            // that only what Picasso loads is shown.
                                            imageViewWeatherIcon.setImageBitmap(null);
                                            imageViewWeatherIcon.setImageDrawable(null);
                                            imageViewWeatherIcon.setBackgroundResource(android.R.color.transparent);
                                            // The remote file name is "top_" followed by the icon
                                            // phrase exactly as it was received.
                                            String imageUrl = "http://images.weatherdesk.example/imready/weather/weatherstatus_icons/top_"
                                                    + timeWeatherList.get(i).getmWeatherIconPhrase();
                                            Picasso.with(mActivity).load(imageUrl).error(Globals.sCloudImages.get(0).getIcon()).placeholder(Globals.sCloudImages.get(0).getIcon()).into(imageViewWeatherIcon);
                                        }

                                    }
                                    // Rows are appended in list order, so the first row is entry
                                    // 1.
                                    linerWeather.addView(weatherView);

                                }
                            }
                            else
                            {
                                textViewNoWeatherData.setVisibility(View.VISIBLE);
                                linerWeather.setVisibility(View.INVISIBLE);
                            }
                        } else {
                                textViewNoWeatherData.setVisibility(View.VISIBLE);
                                linerWeather.setVisibility(View.INVISIBLE);
                        }
                        
                        linerWeather.setVisibility(View.VISIBLE);   
                    } else {
                        // Only the message is shown here; the row container stays GONE from
                        // onPreExecute.
                        Logcat.e("Time Weather Not found", "true");
                        textViewNoWeatherData.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.execute(new String[] { city, day });
    }

	/**
	 * Search specific cloud images in list
	 */
	private int getPositionOfCloudImageList(String cloudimage) {
		// Builds the shared list on first use and stores it in Globals, so later calls reuse it.
		if (Globals.sCloudImages == null) {
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}

		// Every ".png" substring is removed (case-sensitively), then names are compared ignoring
		// case; "cloudy.png" matches an entry named "Cloudy".
		String imageName = cloudimage.replace(".png", "");
		if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) {
			// The first match wins, so a duplicate name later in the list is never returned.
			for (int loop = 0; loop < Globals.sCloudImages.size(); loop++) {
				if (Globals.sCloudImages.get(loop).getName().equalsIgnoreCase(imageName)) {
					return loop;
				}
			}
		}

		// -1 means no entry matched.
		return -1;
	}
    
    /**
	 * Load more data
	 */
	private void loadWeatherMoreData(LinearLayout l, int day) {
		// If the day lookup throws (for example an index outside the week list), the container is
		// left untouched; a failure after the header is added leaves only the header. Either way
		// the exception is logged.
		try {
			// This reads entry day of the shared week list, and the result replaces
			// mDayWeather.
			mDayWeather = (DayWeather) NewWeatherActivity.weekWeather.getmDayWeatherList().get(day);

			// The container is cleared first so a second fill does not stack another header and
			// detail block.
			l.removeAllViews();

			View viewTitle = View.inflate(mActivity, R.layout.weather_more_header, null);
			
			l.addView(viewTitle);

			View view = View.inflate(mActivity, R.layout.weather_more_detail, null);
			TextView textWAmountOfRaind = (TextView) view.findViewById(R.id.textAmountOfRain);
			TextView textWWindSpeed = (TextView) view.findViewById(R.id.textWindSpeed);
			TextView textWWindDirection = (TextView) view.findViewById(R.id.textWindDirection);
			TextView textWHumidity = (TextView) view.findViewById(R.id.textHumidity);

			textWAmountOfRaind.setText("" + Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainFall()));
			// The wind icon is chosen by matching the day's mean wind direction against windSpeeds
			// names; no match gives index 0.
			int pos = getPositionOfWindSpeedList(mDayWeather.getmWindDirectionMeanDay());
			
			// If windSpeeds is null or empty, get(pos) throws here and the catch below logs it.
			textWWindSpeed.setBackgroundDrawable(NewWeatherActivity.windSpeeds.get(pos).getImageDrawable());
			textWWindSpeed.setText("" + Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmWindSpeedMaxDay()));
			textWWindDirection.setText("" + mDayWeather.getmWindDirection());
			textWHumidity.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainChance()) + "%");

			
			l.addView(view);

		} catch (Exception e) {
			Logcat.e("Load Weather Data Error ", "" + e.toString());
		}
	}
	/**
	 * Get position of wind speed from list
	 */
	private int getPositionOfWindSpeedList(String windSpeed) {
		// Returns the first name match (ignoring case), or 0 when the list is null, empty or has
		// no match, so callers always get a usable default index.
		if (NewWeatherActivity.windSpeeds != null && NewWeatherActivity.windSpeeds.size() > 0) {
			for (int loop = 0; loop < NewWeatherActivity.windSpeeds.size(); loop++) {
				if (NewWeatherActivity.windSpeeds.get(loop).getName().equalsIgnoreCase(windSpeed)) {
					return loop;
				}
			}
		}
		return 0;
	}

    /**
     * Load more data
     */
    private void loadWeatherMoreData()
    {
        // Fills the same four detail fields as the two-argument version, but adds no header and
        // looks the views up in mLayout. If mLayout is not a detail layout, findViewById gives
        // null, and the resulting exception is caught and logged.
        try
        {
            // The day comes from mDay rather than from a parameter.
            mDayWeather = (DayWeather) NewWeatherActivity.weekWeather.getmDayWeatherList().get(mDay);
           
            TextView textAmountOfRain = (TextView) mLayout.findViewById(R.id.textAmountOfRain);
            TextView textWindSpeed = (TextView) mLayout.findViewById(R.id.textWindSpeed);
            TextView textWindDirection = (TextView) mLayout.findViewById(R.id.textWindDirection);
            TextView textHumidity = (TextView) mLayout.findViewById(R.id.textHumidity);
            
            textAmountOfRain.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainFall()));
            int pos = getPositionOfWindSpeedList(mDayWeather.getmWindDirectionMeanDay());
            textWindSpeed.setBackgroundDrawable(NewWeatherActivity.windSpeeds.get(pos).getImageDrawable());
            textWindSpeed.setText(""+Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmWindSpeedMaxDay()));
            textWindDirection.setText(""+mDayWeather.getmWindDirection());
			textHumidity.setText(Utility.getRoundOffValueFromDecimalValue(mDayWeather.getmRainChance()) + "%");
            
        }
        catch(Exception e)
        {
            Logcat.e("Load Weather Data Error ", ""+e.toString());
        }
    }
    
}
