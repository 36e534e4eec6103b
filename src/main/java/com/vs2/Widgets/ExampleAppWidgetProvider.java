/*
 * Drives a home-screen weather widget: every broadcast rebuilds the shared widget state, then
 * loads weather for the saved default city through an AsyncTask that shows a loading layout, posts
 * coordinates to a weather endpoint and fills the widget's text and icon. The weather icon comes
 * from a bundled image matched by name, then from bitmaps cached in Globals, and otherwise from a
 * download. A GPS path runs from checkGPSEnableorNot to a location listener, then to reverse
 * geocoding and the same weather task. A one-minute watchdog thread falls back to the default city
 * when no fix arrives. Static RemoteViews, the AppWidgetManager and Globals are the state all of
 * these callbacks share.
 */
package com.vs2.Widgets;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import com.vs2.ImReady.Objects.CloudBitmapImage;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.TimeWeather;
import com.vs2.ImReady.Objects.WeatherTime;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExampleAppWidgetProvider extends AppWidgetProvider {

	private static String KEY_ALARM_IDS = "alarmId";
	private static String KEY_TIME_INTERVAL = "milliseconds"; 
	
	private static Intent mIntent;
    private static PendingIntent pendingIntent;
	/**
	 * Set on each onReceive; the async callbacks use it to push whatever is in remoteViews to the
	 * widget.
	 */
	public static AppWidgetManager sAppWidgetManager;

	ComponentName thisWidget;

	private static int mCount = 0;
	public static final String PREFS_SETTINGS = "gmsnewsWidget";
	public static final String KEY_CATEGORY = "category";
	public static final int mainId = 123451;
	public static final int updateId = 123452;
	/**
	 * 1000 * 60 * 10 = 600,000 ms, ten minutes; the next constant is 10,000 ms, ten seconds.
	 */
	public static final long MAIN_TIME_MILISECONDS = 1000 * 60 * 10;
	public static final long UPDATE_TIME_MILISECONDS = 1000 * 10;
	/**
	 * These two strings equal the framework's APPWIDGET_UPDATE and APPWIDGET_ENABLED action names.
	 */
	public static String MY_WIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE";
	public static String MY_WIDGET_ENABLED = "android.appwidget.action.APPWIDGET_ENABLED";
	public static String MY_WIDGET_BUTTON_CLICK = "com.gmanews.widgets.NEWSWIDGET_RETRY";

	public static int mUpdateCount = 0;
	public Context mContext;

	/**
	 * Replaced with a fresh instance on every onReceive; tasks started later write into whichever
	 * instance is current when their callbacks run.
	 */
	public static RemoteViews remoteViews;

	public int[] appWidgetIds;
	private ProgressDialog pd;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every field that setDefaultCity and the tasks read is assigned here, so this must stay
		// before setDefaultCity.
		this.mContext = context;
		// Needed by checkGPSEnableorNot and checkMylocationListner, which call it without a null
		// check.
		mlocManager= (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		progressDialog = new ProgressDialog(mContext);
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisAppWidget = new ComponentName(context.getPackageName(), ExampleAppWidgetProvider.class.getName());
		appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		sAppWidgetManager = appWidgetManager;
		thisWidget = new ComponentName(context, ExampleAppWidgetProvider.class);

		// Starts a weather fetch for the saved default city on every broadcast, whatever the
		// intent's action.
		setDefaultCity();

		// Alway, always, always call the super at the end.
		super.onReceive(context, intent);
	}

	/**
	 * onPreExecute shows the loading layout, doInBackground requests weather for Globals'
	 * coordinates, and onPostExecute renders the first forecast entry; all three touch the static
	 * remoteViews.
	 */
	private class getWeatherDetail extends AsyncTask<String, Void, JSONObject>{
		@Override
		protected void onPreExecute() {
			displayLoadingText(true, 1);
			// Pushed right away so the widget shows the progress layout while the request is
			// running.
			sAppWidgetManager.updateAppWidget(thisWidget, remoteViews);
			super.onPreExecute();
		}
		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject result = null;
			try {
				JSONParser parser = new JSONParser();
				String city_name = URLEncoder.encode(params[0].toString().trim(), "utf-8");
				city_name = city_name.replace("%C2%A0", "%20");
				city_name = city_name.replace("+", "%20");
				city_name = city_name.replace("%2C", "-");
				String url = "http://www.weathernews.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/1";
				
				List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
				// The place is identified by Globals.LATITUDE and Globals.LONGITUDE joined by an
				// underscore, e.g. "12.3457_78.9012", as set by setDefaultCity or
				// getLocationonMap.
				urlParams.add(new BasicNameValuePair("location", Globals.LATITUDE+"_"+Globals.LONGITUDE));
				
				Logcat.e("Weather TIme URL", url);
				result = parser.getJSONFromUrl(url, urlParams);					
			} catch (Exception e) {
				Logcat.e("Weather API", ""+e.toString());
				// Any failure yields null, which onPostExecute turns into the "No Data found"
				// message.
				result = null;
			}
			return result;
		}		
		@Override
		protected void onPostExecute(JSONObject result) {
			if(result != null){
				displayLoadingText(false, 1);
				TimeWeather timeWeather  = TimeWeather.getTimerWeaterFromJson(result);
				// Only index 0 of the list is rendered; with an empty list the loading layout is
				// still hidden, but the old text stays.
				if(timeWeather != null && timeWeather.getmWeatherTimeList()!= null &&timeWeather.getmWeatherTimeList().size()>0){
					ArrayList<WeatherTime> timeWeatherList = timeWeather.getmWeatherTimeList();
					remoteViews.setTextViewText(R.id.text_city_name, ""+Globals.CITY);
					remoteViews.setTextViewText(R.id.text_temp, Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(0).getmTemperature())+"°");
					remoteViews.setTextViewText(R.id.text_feels, Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(0).getmFeelsLike())+"°");
					remoteViews.setTextViewText(R.id.text_moderate, "Moderate To "+timeWeatherList.get(0).getmRainChancePhrase());
					// The icon is picked in three tiers: a bundled image matched by name, then a
					// cached download, then a new download.
					if(Globals.sCloudImages != null && Globals.sCloudImages.size()>0){
						int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(0).getmWeatherIconPhrase());
						// getPositionOfCloudImageList returns -1 for "not found"; only then does
						// it go to the cache and download path.
						if(imagePosition >=0){
							Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),	Globals.sCloudImages.get(imagePosition).getIcon());
							remoteViews.setImageViewBitmap(R.id.imageview_weather, bitmap);
						}else{
							// Second tier: bitmaps downloaded earlier in this process, kept in
							// Globals.sCloudBitmapList.
							Bitmap cloudBitmap = getCloudBitmapFromWidgetName(timeWeatherList.get(0).getmWeatherIconPhrase());
							if(cloudBitmap != null){
								remoteViews.setImageViewBitmap(R.id.imageview_weather, cloudBitmap);
							}else{
								// The URL is built with spaces removed and lowercased, e.g.
								// "Partly Cloudy" gives ".../top_partlycloudy".
								String newFileName			= timeWeatherList.get(0).getmWeatherIconPhrase().replace(" ", "");
								String imageUrl1			= "http://images.weathernews.example/imready/weather/weatherstatus_icons/top_"+newFileName.toLowerCase();
								new AsyncTask<String, Void, CloudBitmapImage>(){
									@Override
									protected void onPreExecute() {
										// While the download runs, the first bundled image is
										// shown as a placeholder.
										Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),	Globals.sCloudImages.get(0).getIcon());
										remoteViews.setImageViewBitmap(R.id.imageview_weather, bitmap);
									}
									@Override
									protected CloudBitmapImage doInBackground(String... params) {
										CloudBitmapImage cloudBitmapImage = null;
										try {
											Bitmap icon =DownloadImage(params[0]);
											cloudBitmapImage = new CloudBitmapImage(newFileName, icon);
										} catch (Exception e) {
											Logcat.e("inBackground", ""+e.toString());
										}
										return cloudBitmapImage;
									}
									@Override
									protected void onPostExecute(CloudBitmapImage result) {
										try {
											if(result != null){
												remoteViews.setImageViewBitmap(R.id.imageview_weather, null);
												// Added to the shared list that
												// getCloudBitmapFromWidgetName searches.
												Globals.sCloudBitmapList.add(result);
												remoteViews.setImageViewBitmap(R.id.imageview_weather, result.getIcon());
											}else{
												// If the download gave nothing, the first bundled
												// image is shown instead.
												Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),	Globals.sCloudImages.get(0).getIcon());
												remoteViews.setImageViewBitmap(R.id.imageview_weather, bitmap);
											}
										} catch (Exception e) {
											Logcat.e("onPostExecute error", ""+e.toString());
										}
										// The outer onPostExecute has already pushed before this
										// download finishes, so this pushes again to show the
										// icon.
										sAppWidgetManager.updateAppWidget(thisWidget, remoteViews);
									}
								}.execute(imageUrl1);
							}
						}
						
					}
					// Html.fromHtml turns the b tags into bold spans in the widget text.
					String rainchance = "Chance of <b>"+timeWeatherList.get(0).getmRainChancePhrase2()+"</b>";
					Spanned sp = Html.fromHtml(rainchance);
					remoteViews.setTextViewText(R.id.text_chance, sp);
				}
			}else{
				displayLoadingText(false, 1);
				remoteViews.setTextViewText(R.id.text_city_name, "No Data found for weather.");
			}
			// Pushed for both null and non-null results.
			sAppWidgetManager.updateAppWidget(thisWidget, remoteViews);
			try {
				pd.dismiss();
			} catch (Exception e) {				
			}
			super.onPostExecute(result);
		}
		
		/**
		 * Strips ".png" from the phrase and compares it, ignoring case, with each trimmed bundled
		 * name, e.g. "Sunny.png" matches "sunny"; returns the first matching index, or -1 when
		 * nothing matches or the list is empty.
		 */
		private int getPositionOfCloudImageList(String cloudimage){
			int position = -1;
			String imageName = cloudimage.replace(".png", "");
			if(Globals.sCloudImages != null && Globals.sCloudImages.size()>0){
				for(int i=0; i< Globals.sCloudImages.size(); i++){
					if(Globals.sCloudImages.get(i).getName().toString().trim().equalsIgnoreCase(imageName)){
						position = i;
						return position;
					}
				}
			}
			return position;
		}
		
		/**
		 * Linear search that returns the first cached bitmap whose trimmed name equals the trimmed
		 * argument, ignoring case, or null.
		 */
		private Bitmap getCloudBitmapFromWidgetName(String name){
			Bitmap bitmap = null;
			if(Globals.sCloudBitmapList != null ){
				for(int i=0; i< Globals.sCloudBitmapList.size(); i++){
					if(name.toString().trim().equalsIgnoreCase(Globals.sCloudBitmapList.get(i).getName().toString().trim())){
						bitmap = Globals.sCloudBitmapList.get(i).getIcon();
						return bitmap;
					}
				}
			}
			return bitmap;
		}
		
		/**
		 * Throws IOException for a non-HTTP URL. Otherwise it sends a GET that follows redirects
		 * and returns the stream only on status 200; any other status, or an exception while
		 * connecting, returns null.
		 */
		private InputStream OpenHttpConnection(String urlString) throws IOException
	    {
	        InputStream in = null;
	        int response = -1;
	                
	        URL url = new URL(urlString); 
	        URLConnection conn = url.openConnection();
	                 
	        if (!(conn instanceof HttpURLConnection))                     
	            throw new IOException("Not an HTTP connection");
	        
	        try{
	            HttpURLConnection httpConn = (HttpURLConnection) conn;
	            httpConn.setAllowUserInteraction(false);
	            httpConn.setInstanceFollowRedirects(true);
	            httpConn.setRequestMethod("GET");
	            httpConn.connect(); 
	            response = httpConn.getResponseCode();                 
	            if (response == HttpURLConnection.HTTP_OK) {
	                in = httpConn.getInputStream();                                 
	            }                     
	        }
	        catch (Exception ex)
	        {
	        	Logcat.e("OpenHttpConnection error ", ""+ex.toString());
	        }
	        return in;     
	    }
	    
		/**
		 * IOExceptions are logged and give null; other exceptions reach the catch in the caller's
		 * doInBackground.
		 */
		private Bitmap DownloadImage(String URL)
	    {        
	        Bitmap bitmap = null;
	        InputStream in = null;        
	        try {
	            in = OpenHttpConnection(URL);
	            bitmap = BitmapFactory.decodeStream(in);
	            in.close();
	        } catch (IOException e1) {
	        	Logcat.e("downloadimage error ", ""+e1.toString());
	            e1.printStackTrace();
	        }              
	        return bitmap;                
	    }
	}

	/**
	 * Type 1 switches between the progress layout (status true) and the details layout (status
	 * false); any other type shows the progress layout without its spinner, plus the "No Data"
	 * text. It only edits remoteViews, so the caller must push it.
	 */
	private void displayLoadingText(boolean status, int type) {
			try {
				if(type == 1){
					if(status){
						remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
						remoteViews.setViewVisibility(R.id.layout_details, View.INVISIBLE);
						remoteViews.setTextViewText(R.id.textview_status, "Please Wait, Getting Data");
					}
					else{
						remoteViews.setViewVisibility(R.id.layout_details, View.VISIBLE);
						remoteViews.setViewVisibility(R.id.layout_progress, View.INVISIBLE);
						remoteViews.setTextViewText(R.id.textview_status, "");
					}
					
				}else{
					remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
					remoteViews.setViewVisibility(R.id.progressbar_loading, View.INVISIBLE);
					remoteViews.setTextViewText(R.id.text_city_name, "No Data found for weather.");
				}
				
			} catch (Exception e) {
			}
		}
    //*******************************************************Current Location**************************************************************************************************//
	private boolean enbleGPS;
	private LocationManager mlocManager;
	private MyLocationListener mylocationlistener;
	private Thread sthread;
	private ProgressDialog progressDialog;
	private boolean isForGPS = false;
	
	/**
	 * Provider on with the preference on starts location listening; provider on with it off loads
	 * the default city; provider off with it off loads the default city; provider off with it on
	 * does nothing.
	 */
	public void checkGPSEnableorNot(){
		enbleGPS = com.vs2.ImReady.Objects.PreferenceData.getEnableBooleanPrefs("enablegps", mContext);
		if(!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER )){
			if(!enbleGPS){
				setDefaultCity();
			}
		}else{
			if(enbleGPS){
				checkMylocationListner();
			}
			else{
				setDefaultCity();
			}
		}
	}
	
	/**
	 * "Yes" sets isForGPS and opens the system location settings; "No" loads the default city.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("Please enable your phone’s GPS, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								isForGPS =true;
								mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								setDefaultCity();
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Copies the saved "dCity" into "currentCity" and Globals, loads the bundled image list if it
	 * is still null, then parses the saved coordinates. A non-numeric coordinate makes parseDouble
	 * throw, and nothing here catches it.
	 */
	private void setDefaultCity() {			
		String city = com.vs2.ImReady.Objects.PreferenceData.getStringPrefs("dCity", mContext);
		com.vs2.ImReady.Objects.PreferenceData.setStringPrefs("currentCity", mContext , city);
		Globals.CITY_TEXT =" Your default location is";
		Globals.CITY = city;
		if(Globals.sCloudImages == null)
			Globals.sCloudImages = CloudImage.getCloudImageList();
		double lat			= Double.parseDouble(com.vs2.ImReady.Objects.PreferenceData.getStringPrefs("dLatitude", mContext));
		double lon			= Double.parseDouble(com.vs2.ImReady.Objects.PreferenceData.getStringPrefs("dLongitude", mContext));
		Double latt			= Utility.setFourDecimalPoints(lat);
		Double longt		= Utility.setFourDecimalPoints(lon);
		Globals.LATITUDE	= ""+latt;
		Globals.LONGITUDE	= ""+longt;
		isLoadingDefaultCity = true;
		// The request reads the Globals coordinates set just above, so they must be assigned
		// first.
		new getWeatherDetail().execute(Globals.CITY);
	}
	
	/**
	 * Volatile because the watchdog thread writes it while the main thread reads it; false means a
	 * fix is being awaited.
	 */
	private volatile boolean getingGPS = true;
	/**
	 * Set once a fix arrives; the watchdog's posted runnable reads it to decide whether to fall
	 * back.
	 */
	private boolean isDataLoad = false;
	private boolean isLoadingDefaultCity;
	
    public void checkMylocationListner(){
    	progressDialog.setTitle("Working");
    	progressDialog.setMessage("Getting current location");
    	progressDialog.setCancelable(false);
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.show();
    	// Cleared before the listener is registered so that the first fix is accepted.
    	getingGPS = false;
    	// Falls back to the default city if no location arrives within about a minute
    	sthread =new Thread(){
    		public void run() {
    			int wait = 0;
    			try {
    				// Counts from 0 to 60000 inclusive in 100 ms steps, so 601 sleeps, about 60.1
    				// seconds, unless interrupted.
    				while (wait <= 60000) {
    					sleep(100);
    					wait += 100;
    				}
    			}
    			catch (InterruptedException e) {
    				// interrupted once a location has been received
    			}finally{
    				// The finally runs on both timeout and interrupt, so later fixes are ignored
    				// either way.
    				getingGPS = true;
    				// Posted to the main looper because it removes the listener, shows an alert,
    				// dismisses the dialog and starts an AsyncTask.
    				new Handler(Looper.getMainLooper()).post(new Runnable() {
    					public void run() {
    						try {
    							mlocManager.removeUpdates(mylocationlistener);
    						} catch (Exception e) {
    						}
    						// After an interrupt from getLocationonMap, isDataLoad is already
    						// true, so only the cleanup runs.
    						if(!isDataLoad){
    							Utility.alert(mContext, "Cannot Get Current Location, Loading Default Location"); 
    							setDefaultCity();
    						}
    						try {
    							progressDialog.dismiss();
    						} catch (Exception e) {
    						}
    					}
    				});
    			} 
    		};
    	};
    	sthread.start();
    	mylocationlistener = new MyLocationListener();
    	// Zero minimum time and distance ask for every GPS update; the getingGPS flag keeps just
    	// the first.
    	mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mylocationlistener);
    	
    }
        
	public class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(final Location loc) {
			// Handles only the first fix while waiting; the flag is set afterwards so repeats are
			// skipped.
			if(!getingGPS){
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				getLocationonMap(loc.getLatitude(), loc.getLongitude());
				getingGPS =true;
			}
			
		}

		@Override
		public void onProviderDisabled(final String provider) {
		}

		@Override
		public void onProviderEnabled(final String provider) {
		}

		@Override
		public void onStatusChanged(final String provider, final int status,
				final Bundle extras) {
		}
	}
	
	
	public void getLocationonMap(final Double lat, final Double lon) {
		try {
			// Interrupting the watchdog runs its finally, which posts cleanup to the main thread.
			sthread.interrupt();
		} catch (Exception e) {
		}
		// Set on the main thread before the watchdog's posted runnable can run there, so that
		// runnable skips the fallback.
		isDataLoad = true;
		final Double latt = Utility.setFourDecimalPoints(lat);
		final Double longt = Utility.setFourDecimalPoints(lon);
		Globals.LATITUDE = "" + latt;
		Globals.LONGITUDE = "" + longt;
		// Uses comma form for the geocoding query, e.g. "12.3457,78.9012".
		final String latlan = latt + "," + longt;
		getCityFromCordinates(latlan);
	}
	
	
	/**
	 * Reverse-geocodes the coordinates behind a progress dialog. A found city is saved and put in
	 * Globals, and a weather fetch starts; a null response, an empty city or a JSONException loads
	 * the default city.
	 */
	public void getCityFromCordinates(final String latlng) {
		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(mContext);
				pd.setMessage("Please wait , Getting City");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(final String... params) {
				JSONObject object = null;
				try {
					final JSONParser parser = new JSONParser();
					final String urltocall = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + params[0]
							+ "&sensor=true";
					Logcat.e("URL", urltocall);
					object = parser.getJSONFromUrl(urltocall, null);
				} catch (final Exception e) {

				}
				return object;
			}

			@Override
			protected void onPostExecute(final JSONObject result) {
				try {
					pd.dismiss();
				} catch (final Exception e) {
				}
				if (result != null) {
					try {

						final String city = getCityFromJson(result);
						// getCityFromJson returns "" rather than null when no locality is found,
						// so that case is also checked here.
						if (city != null && city.length() > 0) {
							com.vs2.ImReady.Objects.PreferenceData.setStringPrefs(
									"currentCity",
									mContext, city);
							Globals.CITY_TEXT = "You are in";
							Globals.CITY = city;
							final String temp[] = latlng.split(",");
							// Shows "City : lat|lon" until the weather result replaces the label
							// with the city alone.
							remoteViews.setTextViewText(R.id.text_city_name,
									Globals.CITY + " : "+Globals.LATITUDE+"|"+Globals.LONGITUDE);
							new getWeatherDetail().execute(Globals.CITY);							
							com.vs2.ImReady.Objects.PreferenceData.setStringPrefs(
									"currentCity",
									mContext, city);
						} else {
							setDefaultCity();
						}
					} catch (final JSONException e) {
						e.printStackTrace();
						setDefaultCity();
					}
				} else {
					setDefaultCity();
				}
			}
		}.execute(latlng);
	}
	
	/**
	 * Looks at only the first result and returns the long_name of the first address component
	 * whose types include "locality", ignoring case. For example, a component with types
	 * ["locality","political"] and long_name "Springfield" gives "Springfield". It returns "" when
	 * there are no results or no match; a missing key throws JSONException.
	 */
	public static String getCityFromJson(final JSONObject json)
			throws JSONException {
		String city = "";
		if (json != null) {
			final JSONArray jArray = json.getJSONArray("results");
			if (jArray.length() > 0) {
				for (int i = 0; i < 1; i++) {
					final JSONArray jarray = jArray.getJSONObject(i).getJSONArray("address_components");
					if (jarray != null) {
						for (int j = 0; j < jarray.length(); j++) {
							final JSONObject jo = jarray.getJSONObject(j);
							final JSONArray ja = jo.getJSONArray("types");
							if (ja != null) {
								for (int k = 0; k < ja.length(); k++) {
									if (ja.getString(k).equalsIgnoreCase("locality")) {
										city = jo.getString("long_name");
										return city;
									}
								}
							}
						}
					}
				}
			}
		}
		return city;
	}
}
