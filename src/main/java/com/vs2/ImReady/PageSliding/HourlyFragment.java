/*
 * A fragment that shows one row per hourly forecast entry for the city in Globals.CITY, always for
 * day "0". onCreateView inflates the layout, and inilGlobal resets sizeOfHour, finds the row
 * container and message views and starts a background JSON request. onPostExecute later fills the
 * container and sets sizeOfHour to the entry count. Icons come by name from the shared Globals
 * cloud image list, or from a remote image when the lookup gives index 0.
 */
package com.vs2.ImReady.PageSliding;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public final class HourlyFragment extends SherlockFragment 
{
    /**
     * onSaveInstanceState stores mContent in the Bundle under this key.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";

    private String mContent = "???";
    
    private View mView;
	
	private LinearLayout linerWeather;
	private TextView textViewNoWeatherData;

    /**
     * The field is static, so every instance shares it: inilGlobal resets it to 0, and a
     * successful load sets it to the full list size.
     */
    public static int sizeOfHour;

    
    private HorizontalScrollView horizantalscrollview;
    
    /**
     * Stores the content repeated 20 times with single spaces between; "a" gives twenty "a"s with
     * 19 spaces, since deleteCharAt drops the trailing space.
     */
    public static HourlyFragment newInstance(String content)
    {
    	HourlyFragment fragment = new HourlyFragment();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(content).append(" ");
        }
        builder.deleteCharAt(builder.length() - 1);
        fragment.mContent = builder.toString();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	// Inflated with attachToRoot false, because the fragment manager adds the returned view to
    	// the container itself.
    	mView = inflater.inflate(R.layout.additional_weather_data, container, false);
    	inilGlobal();
        return mView;
    }
    
    /**
     * Initialize global variable
     */
    private void inilGlobal()
    {
    	sizeOfHour = 0;
    	
  	  	linerWeather =  (LinearLayout) mView.findViewById(R.id.linerWeather);
        linerWeather.removeAllViews();
        
        textViewNoWeatherData =  (TextView) mView.findViewById(R.id.textViewNoWeatherData);
		// The request always asks for day "0".
		loadDayValues(Globals.CITY, ""+"0");
     
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
    
    private void loadDayValues(String city, String day) 
	{

		new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(getActivity());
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
					// Spaces become %20 and commas become "-"; for example "New York, NY" becomes
					// "New%20York-%20NY".
					String nnNewCity = URLEncoder.encode(params[0], "utf-8").replace("%C2%A0", "%20")
							.replace("+", "%20").replace("%2C", "-");
					String RequestURL = "http://www.weatherdesk.example/news/imready/index.php/jsonmobileweather/get_days/"
							+ nnNewCity + "/" + params[1];
					Logcat.e("Additional URL", "" + RequestURL);
					object = parser.getJSONFromUrl(RequestURL, null);
				} catch (Exception e) {
					// do nothing
				}
				return object;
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
					textViewNoWeatherData.setVisibility(View.VISIBLE);
					linerWeather.setVisibility(View.GONE);
				} else {
					linerWeather.removeAllViews();

					TimeWeather timeWeather = TimeWeather.getTimerWeaterFromJson(result);
					if (timeWeather != null) 
					{
						if(timeWeather.getmWeatherTimeList() != null && timeWeather.getmWeatherTimeList().size() > 0)
						{
							ArrayList<WeatherTime> timeWeatherList = timeWeather.getmWeatherTimeList();
							try 
							{
								linerWeather.removeAllViews();
							} catch (Exception e) {
							}
							if (timeWeather != null && timeWeatherList.size() > 0) {

								// Entry 0 is counted too, so sizeOfHour is one more than the
								// number of rows added: 6 entries give sizeOfHour 6 and 5 rows.
								sizeOfHour = timeWeatherList.size();
								
								// The loop starts at 1, so entry 0 gets no row.
								for (int i = 1; i < timeWeatherList.size(); i++) {

									View weatherView = View.inflate(getActivity(),
											R.layout.additional_weather_time, null);
									TextView textTime = (TextView) weatherView.findViewById(R.id.textTime);
									TextView textDegree = (TextView) weatherView.findViewById(R.id.textDegree);
									TextView textPercentage = (TextView) weatherView.findViewById(R.id.textPercent);
									ImageView imageViewWeatherIcon = (ImageView) weatherView
											.findViewById(R.id.imageViewWeatherIcon);
									String localTime = timeWeatherList.get(i).getmLocalTime();
									String hours = Utility.getNumberFromTime(localTime);
									
									if (Utility.getStringFromTime(localTime).equalsIgnoreCase("p")) {
										textTime.setText(hours + "PM");
									} else {
										textTime.setText(hours + "AM");
									}
									textDegree.setText(Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(i)
											.getmTemperature()) + "°");
									// The first three rows, indices 1 to 3, get an asterisk after
									// the rain percentage.
									if (i <= 3) {
										textPercentage.setText(timeWeatherList.get(i).getmRainChance() + "%*");
									} else {
										textPercentage.setText(timeWeatherList.get(i).getmRainChance() + "%");
									}
									if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) {
										int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(i).getmWeatherIconPhrase());
										// The lookup returns 0 when nothing matches, so this test
										// treats index 0 as a miss. Both an unmatched phrase and a
										// match on entry 0 load the remote icon, with entry 0's
										// icon as placeholder and error image.
										if(imagePosition > 0)
										{
											imageViewWeatherIcon.setBackgroundResource(Globals.sCloudImages.get(imagePosition).getIcon());
										}
										else
										{
											String imageUrl = "http://images.weatherdesk.example/imready/weather/weatherstatus_icons/top_"
													+ timeWeatherList.get(i).getmWeatherIconPhrase();
											Picasso.with(getActivity()).load(imageUrl).error(Globals.sCloudImages.get(0).getIcon()).placeholder(Globals.sCloudImages.get(0).getIcon()).into(imageViewWeatherIcon);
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
						// Neither view is made visible here, so both stay GONE from onPreExecute.
						Logcat.e("Time Weather Not found", "true");
					}
				}
			}
		}.execute(new String[] { city, day });
	}

    private int getPositionOfCloudImageList(String cloudimage)
	{
		if(Globals.sCloudImages == null)
		{
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}
		
		String imageName = cloudimage.replace(".png", "");
        if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) 
        {
        	for (int loop =0; loop < Globals.sCloudImages.size(); loop++)
			{
                if(Globals.sCloudImages.get(loop).getName().equalsIgnoreCase(imageName))
				{
					return loop;
				}
			}
		}
		
		// 0 stands for no match, which the caller's > 0 test treats as a miss.
		return 0;
	}
    
    
}
