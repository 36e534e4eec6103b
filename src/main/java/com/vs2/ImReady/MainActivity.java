/*
 * Drives the home screen of a weather and road-traffic app. It first settles on a location from a
 * notification, the GPS, a typed search or the stored default city, then fetches road status for
 * those coordinates and, when a listed city lies within 20 km, weather for them. Location lookup,
 * road lookup and weather lookup run as a chain of AsyncTasks: getWeatherDetail is started only
 * from getRroadWatchDetail.onPostExecute, and the shared progress dialog pd opened by the road
 * task is closed by the weather task. State is shared through static Globals fields (CITY,
 * LATITUDE, LONGITUDE, CITY_TEXT, cached image and widget lists) and through preferences, so the
 * menu refresh, the five-minute timer and onResume simply replay the chain from Globals. A
 * slide-out panel lists widget categories loaded through GetWidgetMenu, and at start the activity
 * also registers the device for cloud push messages and uploads the token.
 */
package com.vs2.ImReady;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.StatusColor;
import com.vs2.ImReady.Objects.TimeWeather;
import com.vs2.ImReady.Objects.Trafic;
import com.vs2.ImReady.Objects.WeatherTime;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetBitmapImage;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Utilities.Day;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;
import com.vs2.ImReady.customDialog.WidgetAlertDialog;
import com.vs2.ImReady.interfaces.SearchKeyWord;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class MainActivity extends Activity implements SearchKeyWord,
		GetWidgetMenu.GetWidgetMenuListener {

	// Log tag for this screen; onResume also writes it to Globals.activeActivity.
	public static final String tag = MainActivity.class.getSimpleName();
	// Bound by InitlGlobal; textCity shows the upper-cased city, and onResume's IsFromWeather
	// branch reads its text back to use as the city to search.
	private TextView textTemp, textFeelTemp, textChanceOf, textTime1, textTime2,
			textCity, textTime, textDayGreetings, textModerate, textviewNoTraffic;
	private LinearLayout mLinerLayoutTrafic;
	private LinearLayout mLinerLayoutWeather;
	private LinearLayout mLinerLayoutWeatherData;
	private ImageView mImageViewWeather;
	private ScrollView scrollView;
	private LinearLayout linerLayoutMenu;
	private TextView textNoWeather;
	private RelativeLayout relativeGoToWeather, mRelativeRootView;
	private AutoCompleteTextView autoCompleteText;
	// Searchable cities from Search.getSearchList, used both to fill the autocomplete adapter and
	// for the exact-name match in checkSearchCityInList, which reloads the list if it is empty.
	private ArrayList<Search> mCityList;
	private ListView listviewWidget;
	private LinearLayout linerWidgetMenuDetail;
	private LinearLayout mLinerTrafficHeaderView;
	private ExpandableListView expandableWidgetList;
	private ImageView imageviewWidget, imageViewWidgetIconFooter;
	// Created once by loadWidgetMenu; whether it is null decides if opening the panel builds the
	// list or only calls notifyDataSetChanged.
	private WidgetListAdapter widgetListAdapter;
	// Kept in a field so the watcher attached for the previous category can be removed before a
	// new one is added; without that, each category click would stack another filter listener.
	private TextWatcher widgetSearchWatcher;
	// True while the widget list panel is open; the widget buttons toggle on it and widgetHide
	// clears it.
	private boolean isWidgetMenuShow = false;
	// Dialog shown only while waiting for a GPS fix; dismissed by the first fix or by the timeout
	// thread.
	private ProgressDialog progressDialog;
	private LocationManager mlocManager;
	// The one active GPS listener; checkMylocationListner replaces it and onDestroy removes it.
	private MyLocationListener mylocationlistener;
	private MyTimerTask myTimerTask;
	// Created only when the autorefresh preference is on, so it can be null when onDestroy runs.
	private Timer myTimer;
	// isForGPS is set when the user is sent to the location settings, so the next onResume
	// rechecks the provider; enbleGPS mirrors the "enablegps" preference.
	private boolean isForGPS = false, enbleGPS;
	// False only while a fix is awaited; the listener ignores fixes when it is true, and the
	// timeout sets it true so a late fix is dropped.
	private boolean getingGPS = true;
	// Set by loadNoTrafficData; on phones it sends the road watch button to the road list instead
	// of the traffic screen.
	private boolean isNoTrafficData = false;
	// isDataLoad turns true once a fix has been handled, which stops the timeout from loading the
	// default city; disablePopup suppresses the city popup for one weather result and is then
	// reset.
	private boolean isDataLoad = false, disablePopup = false;
	private Button btnRoadwatch;
	// At most one popup is kept; showCityAlert dismisses a showing one before making a new one.
	private WidgetAlertDialog widgetAlertDialog;
	// Reused across GetWidgetMenu runs; onPreExecute creates it only on first use.
	private ProgressDialog pdMenu;
	// Activity-wide progress dialog opened by getRroadWatchDetail and closed by getWeatherDetail
	// or noWeatherDataFound, so a whole road-plus-weather refresh shows one dialog.
	private ProgressDialog pd;
	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch,
			imgbtnWaza, imgbtnSettings;
	// Static flag read and cleared in onResume; when true, the refresh done on return from a pause
	// runs without the city popup.
	public static boolean inAppPause = false;
	// Set in onPause and cleared by the onResume refresh; while true, dismissal of pd is skipped
	// in the weather callbacks.
	private boolean isActivityPause;
	// Timeout thread started by checkMylocationListner and interrupted by getLocationonMap when a
	// fix arrives.
	private Thread sthread;
	private boolean isPhoneGPSOff;
	// One-shot flag set by setDefaultCity so the next road lookup's dialog reads "Loading default
	// location".
	private boolean isLoadingDefaultCity;
	// for widget notes
	private int widgetIndex = 0;
	// Category and index taken from a push-message intent; showWidgetMenu and the item click use
	// them to open the matching category and group, and openWidget marks that this is pending.
	private String widgetCategory = "";
	private boolean openWidget = false;
	// for admob
	private AdView adView;

	// The order of calls matters: the default city preferences are written before anything can
	// fall back to them, views are bound before any handler touches them, and mlocManager is set
	// before checkGPSEnableorNot reads the provider state.
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Logcat.e(tag, "onCreate");

		// make portrait mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// dont show title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set main layout
		setContentView(R.layout.activity_main);

		// Keeps the soft keyboard closed when the screen opens even though the search field can
		// take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// for push notification

		context = getApplicationContext();

		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (checkPlayServices()) {
			// When Play Services is present, a stored token valid for this app version is re-sent
			// to the server; otherwise a new one is requested in the background.
			gcm = GoogleCloudMessaging.getInstance(this);
			regid = getRegistrationId(context);
			Logcat.e(tag, "gcm regId : " + regid);
			if (regid.isEmpty()) {
				new RegisterInBackground().execute();
			} else {
				new RegistrationIdToServer().execute(regid);
			}
		} else {
			Logcat.e(tag, "No valid Google Play Services APK found.");
		}

		// Fresh per-creation state; Globals.IsWigglineStop and Globals.IsFromWeather are static
		// and would otherwise keep values from an earlier instance.
		isLoadingDefaultCity = false;
		isDataLoad = false;
		isPhoneGPSOff = false;
		isActivityPause = false;
		Globals.IsWigglineStop = false;
		Globals.IsFromWeather = false;
		// Runs before the cache loaders below, which only fill a Globals list while it is still
		// null.
		Globals.setInilGlobalsVariable();
		getWidgetImageList(); // for image caching
		// Must precede any path that reaches setDefaultCity, which parses the stored default
		// latitude and longitude.
		checkforDefaultCity();
		getCloudImageList(); // for image caching
		setStatusColor();

		// Binds every view and sets its listeners, and also starts the first widget menu load and
		// the ad request.
		InitlGlobal();

		// initlMenu binds the bottom buttons before defaultMenuButton dereferences them.
		initlMenu();

		defaultMenuButton();
		initlMenu();

		// Needs autoCompleteText, so it must run after InitlGlobal.
		getCityList();

		// Assigned before checkGPSEnableorNot, which asks it whether the GPS provider is enabled.
		mlocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		progressDialog = new ProgressDialog(this);

		//enable the GPS in the settings
		enbleGPS = PreferenceData.getEnableBooleanPrefs("enablegps", MainActivity.this);
		
		//check the GPS is enabled or not	
		checkGPSEnableorNot();			
		
		// The content stays hidden until a weather result (or its absence) calls
		// setDefaultView(true).
		setDefaultView(false);
		
		// Enable methods for auto-refresh 5 mins
		if(PreferenceData.getEnableBooleanPrefs("autorefresh", MainActivity.this)){
			// 300000 ms is five minutes: the first refresh runs five minutes after start and then
			// every five minutes, until onDestroy cancels the timer.
			myTimer = new Timer();
			myTimerTask = new MyTimerTask();
			myTimer.scheduleAtFixedRate(myTimerTask, 300000, 300000);
		}	
	}

	// **************** Push Notification *****************//

	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private GoogleCloudMessaging gcm = null;
	private String regid = null;
	private Context context = null;

	// Returns true only when Play Services reports SUCCESS; a recoverable problem shows the
	// platform's fix-it dialog, and an unsupported device closes the activity.
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Logcat.e(tag, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	// Returns "" when no token is stored or when it was stored under a different app version code,
	// and either case makes onCreate request a fresh token.
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Logcat.e(tag, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		// A missing stored version reads as Integer.MIN_VALUE, which never equals a real version
		// code, so a token saved without a version is treated as stale.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Logcat.e(tag, "App version changed.");
			return "";
		}
		return registrationId;
	}

	// Saves the token together with the current version code, so getRegistrationId can tell when
	// an update has made it stale.
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Logcat.e(tag, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// commit writes synchronously; this runs on the background thread of RegisterInBackground.
		editor.commit();
	}

	// Version code of the installed package; a missing own package is turned into an unchecked
	// exception.
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	// The token lives in a private preferences file named after this class, separate from the
	// PreferenceData settings.
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	// for GoogleCloudMessaging
	class RegisterInBackground extends AsyncTask<Void, Void, String> {
		/**
		 * Obtains a new push token, hands it to RegistrationIdToServer for upload and stores it
		 * locally; on IOException nothing is stored, so the next launch tries again.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String msg = "";
			try {
				// gcm is null when onCreate skipped setup, so it is fetched here from the
				// application context.
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}
				regid = gcm.register(SENDER_ID);
				msg = "Device registered, registration ID = " + regid;

				// send the registration ID to the server
				Logcat.e(tag, "gcm regId : " + regid);
				new RegistrationIdToServer().execute(regid);

				// Persist the regID - no need to register again.
				storeRegistrationId(context, regid);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
		}
	}

	// Sends the token and the device id to the app's push registration endpoint and records the
	// outcome in preferences.
	class RegistrationIdToServer extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				JSONParser jsonParser = new JSONParser();
				// Did = device id
				String gcmUrl ="http://push.example/imready_android/imready_reg.php?t="
						+ params[0]
						+ "&Did="
						+ Utility.getDeviceId(MainActivity.this)
						+ "&env=2";
				Logcat.e(tag, "gcm reg url : " + gcmUrl);
				// Runs off the UI thread; any failure is logged and leaves result null.
				result = jsonParser.getStringFromUrl(gcmUrl);
			} catch (Exception e) {
				Logcat.e(tag, "RegistrationIdToServer doInBackground Exception : "
						+ e.toString());
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// Only a body that reads exactly "Success" after trimming counts; the
					// "gcmRegistrationIdSent" preference is set only then.
					if (result.trim().equals("Success")) {
						Logcat.e(tag, "gcm registrationId sent successfully");
						PreferenceData.setBooleanPrefs(
								"gcmRegistrationIdSent", MainActivity.this,
								true);
					}
				} else {
					Logcat.e(tag, "gcm result null");
				}
			} catch (Exception e) {
				Logcat.e(tag, "RegistrationIdToServer Exception : "
						+ e.toString());
			}
			super.onPostExecute(result);
		}
	}

	// *********************** For Push Notification ******************//

	// ///////////////////////for pause//////////////////////
	@Override
	protected void onPause() {
		// Read by onResume to decide whether a full refresh is due and by the weather callbacks to
		// skip dismissing pd.
		isActivityPause = true;

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timer exists only when auto-refresh was enabled, and the listener only after a GPS
		// request, so both are null-checked before release.
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (mlocManager != null && mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics screen tracking starts and stops with the visible lifetime of the activity.
		EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// ////////////// admob //////////////////
	private void setupAd() {
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		// Requests an ad into the adMob view; called from InitlGlobal, so the layout must already
		// be set.
		adView = (AdView) findViewById(R.id.adMob);
		adView.loadAd(adRequest);
	}

	//////////////////////////////////////default city///////////////////////
	private void checkforDefaultCity() {
		// Writes the fallback city and coordinates only when they are missing, so a default chosen
		// elsewhere is never overwritten.
		String city = PreferenceData.getStringPrefs("dCity", MainActivity.this);
		String latitude = PreferenceData.getStringPrefs("dLatitude", MainActivity.this);
		String longitude = PreferenceData.getStringPrefs("dLongitude", MainActivity.this);

		if (city == null) {
			// set default city
			PreferenceData.setStringPrefs("dCity", MainActivity.this, "METRO MANILA");
		}
		if (latitude == null) {
			PreferenceData.setStringPrefs("dLatitude", MainActivity.this,
					"14.644");
		}
		if (longitude == null) {
			PreferenceData.setStringPrefs("dLongitude", MainActivity.this,
					"121.044");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater menuInflater = new MenuInflater(this);
		// Inflates the refresh and current-location actions handled in onOptionsItemSelected.
		menuInflater.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh repeats the current location's lookup from Globals without the city popup:
		// greeting and time labels are redrawn, the widget menu reloads and the road-then-weather
		// chain runs again.
		if (item.getItemId() == R.id.action_refresh) {

			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);
			// An empty CITY_TEXT, as set for a notification location, hides the greeting line
			// instead of showing a bare greeting.
			if (Globals.CITY_TEXT.length() > 0) {
				textDayGreetings.setVisibility(View.VISIBLE);
				textDayGreetings.setText(Day.wishDayGreetings()
						+ Globals.CITY_TEXT);
			} else {
				autoCompleteText.setCursorVisible(false);
				textDayGreetings.setText("");
				textDayGreetings.setVisibility(View.GONE);
			}
			textCity.setText(Globals.CITY.toUpperCase());
			textTime.setText("As of " + Day.getCurrentTime());
			new GetWidgetMenu(MainActivity.this).execute();

			new getRroadWatchDetail(false).execute(Globals.LATITUDE,
					Globals.LONGITUDE);

		}
		// Current location reruns the notification, GPS or default-city decision from scratch.
		if (item.getItemId() == R.id.action_currentLocation) {
			setDefaultView(false);
			checkGPSEnableorNot();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// Several cases share this method: a launch from a notification refreshes nothing, a
		// return from a pause refreshes and returns early, and the GPS-settings, search and
		// weather-screen returns each trigger their own reload.
		Globals.activeActivity = tag;

		// Rechecked on each resume, so the fix-it dialog reappears while Play Services stays
		// unavailable.
		checkPlayServices();

		try {
			defaultMenuButton();
			// Highlights Home, since any other menu button that started an activity left its own
			// highlight behind.
			imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.menuhome_select));

		} catch (Exception ex) {
			Logcat.e(tag, "onResume Exception : " + ex.toString());
		}

		// nothing to refresh when launched from a notification
		if (!getIntent().hasExtra("keyNotifyLocation")) {
			// general case: returning from pause
			if ((!newIntentLaunched || !getIntent().hasExtra("keyWidgetIndex"))
					&& !isForGPS && !Globals.IsFromWeather && isActivityPause) {

				// widgetAlertDialog is null until a popup was first shown, so the dismiss is
				// wrapped.
				try{
					widgetAlertDialog.dismiss();
				} catch (Exception e) {

				}

				try {			
					widgetHide();
					isActivityPause = false;

					// add to change the default view
					autoCompleteText.setCursorVisible(false);
					setDefaultView(false);
					if (Globals.CITY_TEXT.length() > 0) {
						textDayGreetings.setVisibility(View.VISIBLE);
						textDayGreetings.setText(Day.wishDayGreetings()
								+ Globals.CITY_TEXT);
					} else {
						autoCompleteText.setCursorVisible(false);
						textDayGreetings.setText("");
						textDayGreetings.setVisibility(View.GONE);
					}
					textCity.setText(Globals.CITY.toUpperCase());
					textTime.setText("As of " + Day.getCurrentTime());
					new GetWidgetMenu(MainActivity.this)
					.execute();

					// no city popup when resumed after an in-app pause
					if(inAppPause){
						new getRroadWatchDetail(false).execute(Globals.LATITUDE,
								Globals.LONGITUDE);
						inAppPause = false;
					}else{
						new getRroadWatchDetail(true).execute(Globals.LATITUDE,
								Globals.LONGITUDE);
					} 
					// super.onResume is required before the early return; the platform throws if
					// an activity's onResume does not call through.
					super.onResume();
					return;
				} catch (Exception ex) {

				}
			}

			// The user came back from the location settings: with GPS still off the default city
			// loads, otherwise a fix is awaited.
			if (isForGPS) {
				isForGPS = false;
				if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					try{
						setDefaultCity();
					}catch(Exception ex){
						
					}
					
				} else {
					checkMylocationListner();
				}
			}

			// Globals.SEARCH_CITY holds a city chosen on another screen; it is searched like typed
			// text and cleared again by checkSearchCityInList.onPostExecute.
			if (Globals.SEARCH_CITY.length() > 0) {
				Logcat.e("onresume Globals.SEARCH_CITY", "come " + Globals.SEARCH_CITY);
				Globals.setInilGlobalsVariable();
				getCloudImageList();
				setStatusColor();
				setDefaultView(false);
				autoCompleteText.setText("");
				Globals.CITY_TEXT = " You searched for";
				new checkSearchCityInList().execute(Globals.SEARCH_CITY);
			}

			try {
				// Replays the stop-wiggle animation on the widget icon once the menu has been
				// opened before.
				if (Globals.IsWigglineStop) {
					Animation shake = AnimationUtils.loadAnimation(this,
							R.animator.stopwinggling);
					imageviewWidget.startAnimation(shake);
				}
			} catch (Exception ex) {

			}

			try {
				// Coming back from the weather screen: the flag is cleared first so it fires once,
				// then the city shown in textCity is searched again.
				if (Globals.IsFromWeather) {
					Logcat.e("onresume Globals.IsFromWeather", "come " + Globals.SEARCH_CITY + ":" +Globals.IsFromWeather);
					Globals.IsFromWeather = false;
					textCity.setText(Globals.CITY.toUpperCase());
					textTime.setText("As of " + Day.getCurrentTime());
					Globals.setInilGlobalsVariable();
					getCloudImageList();
					setStatusColor();
					setDefaultView(false);
					String city = textCity.getText().toString().trim();
					Globals.CITY = city;
					new checkSearchCityInList().execute(city);
				}
			} catch (Exception ex) {

			}
		}
		super.onResume();
	}

	// Back always opens the exit confirmation and is consumed; any other key returns false without
	// calling the superclass.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean val = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openExitDialog();
			val = true;
		}

		return val;
	}

	// Loads the road-status colour table only once per process; getTraficDetail reads it to colour
	// each direction.
	private void setStatusColor() {
		if (Globals.sStatusColor == null) {
			Globals.sStatusColor = StatusColor.getStatusColorList();
		}
	}

	// Loads the local weather icon list only once; getPositionOfCloudImageList searches it.
	private void getCloudImageList() {
		if (Globals.sCloudImages == null) {
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}
	}

	// Binds all views, wires the search field, road watch button and keyboard detector, and starts
	// the first widget menu load with the panel hidden.
	private void InitlGlobal() {
		mRelativeRootView = (RelativeLayout) this
				.findViewById(R.id.relativeRootView);
		textTemp = (TextView) findViewById(R.id.textTemp);
		textFeelTemp = (TextView) findViewById(R.id.textFeelTemp);
		textChanceOf = (TextView) findViewById(R.id.textChanceof);
		textTime1 = (TextView) findViewById(R.id.textTime1);
		textTime2 = (TextView) findViewById(R.id.textTime2);
		textCity = (TextView) findViewById(R.id.txt_location);
		textTime = (TextView) findViewById(R.id.txt_time);
		textDayGreetings = (TextView) findViewById(R.id.txt_daygreetings);
		textModerate = (TextView) findViewById(R.id.textViewModerate);
		scrollView = (ScrollView) findViewById(R.id.scollerview01);
		linerLayoutMenu = (LinearLayout) findViewById(R.id.button_actionbar);
		textviewNoTraffic = (TextView) findViewById(R.id.textNoTraffic);
		mImageViewWeather = (ImageView) findViewById(R.id.weather_img);
		textNoWeather = (TextView) findViewById(R.id.textViewNoWeatherData);
		textNoWeather.setVisibility(View.GONE);
		mLinerLayoutWeatherData = (LinearLayout) findViewById(R.id.liner_WeatherLayout);
		relativeGoToWeather = (RelativeLayout) findViewById(R.id.relativeGoToWeather);
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		autoCompleteText.setCursorVisible(false);
		setupAd();
		// The cursor stays hidden until the field is tapped, and the search paths hide it again.
		autoCompleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoCompleteText.setCursorVisible(true);
			}
		});
		autoCompleteText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

					// Only the keyboard's Go action starts a search; returning false lets the
					// field keep its default handling for other actions.
					if (actionId == EditorInfo.IME_ACTION_GO) {

					autoCompleteText.setCursorVisible(false);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
					widgetHide();
					if (autoCompleteText.getText().toString().trim().length() > 0) {
						autoCompleteText.setCursorVisible(false);
						Globals.setInilGlobalsVariable();
						getCloudImageList();
						setStatusColor();
						setDefaultView(false);
						// The trimmed text is matched case-insensitively against a table of "NAME
						// city" forms and replaced with the bare name, for example "cebu city"
						// becomes "CEBU"; no replacement equals a later key, so at most one
						// rewrite applies.
						String city = autoCompleteText.getText().toString().trim();
						
						//For Searching
						if(city.equalsIgnoreCase("ALAMINOS city")){city = "ALAMINOS";}
						if(city.equalsIgnoreCase("BAGO city")){city = "BAGO";}	
						if(city.equalsIgnoreCase("BAIS city")){city = "BAIS";}	
						if(city.equalsIgnoreCase("BALANGA city")){city = "BALANGA";}	
						if(city.equalsIgnoreCase("BALER city")){city = "BALER";}	
						if(city.equalsIgnoreCase("BAYAWAN city")){city = "BAYAWAN";}	
						if(city.equalsIgnoreCase("BAYBAY city")){city = "BAYBAY";}	
						if(city.equalsIgnoreCase("BOGO city")){city = "BOGO";}	
						if(city.equalsIgnoreCase("BONGAO city")){city = "BONGAO";}	
						if(city.equalsIgnoreCase("BORONGAN city")){city = "BORONGAN";}	
						if(city.equalsIgnoreCase("CALAPAN city")){city = "CALAPAN";}	
						if(city.equalsIgnoreCase("CALBAYOG city")){city = "CALBAYOG";}	
						if(city.equalsIgnoreCase("CANDON city")){city = "CANDON";}	
						if(city.equalsIgnoreCase("CANLAON city")){city = "CANLAON";}	
						if(city.equalsIgnoreCase("CARCAR city")){city = "CARCAR";}	
						if(city.equalsIgnoreCase("CAVITE city")){city = "CAVITE";}	
						if(city.equalsIgnoreCase("COTABATO city")){city = "COTABATO";}	
						if(city.equalsIgnoreCase("DANAO city")){city = "DANAO";}	
						if(city.equalsIgnoreCase("DAPITAN city")){city = "DAPITAN";}	
						if(city.equalsIgnoreCase("DASMARINAS city")){city = "DASMARINAS";}	
						if(city.equalsIgnoreCase("DIGOS city")){city = "DIGOS";}	
						if(city.equalsIgnoreCase("DIPOLOG city")){city = "DIPOLOG";}	
						if(city.equalsIgnoreCase("ESCALANTE city")){city = "ESCALANTE";}	
						if(city.equalsIgnoreCase("GAPAN city")){city = "GAPAN";}	
						if(city.equalsIgnoreCase("GUIHULNGAN city")){city = "GUIHULNGAN";}	
						if(city.equalsIgnoreCase("HIMAMAYLAN city")){city = "HIMAMAYLAN";}	
						if(city.equalsIgnoreCase("ILAGAN city")){city = "ILAGAN";}	
						if(city.equalsIgnoreCase("IMUS city")){city = "IMUS";}	
						if(city.equalsIgnoreCase("IRIGA city")){city = "IRIGA";}	
						if(city.equalsIgnoreCase("ISABELA city")){city = "ISABELA";}	
						if(city.equalsIgnoreCase("KABANKALAN city")){city = "KABANKALAN";}	
						if(city.equalsIgnoreCase("KIDAPAWAN city")){city = "KIDAPAWAN";}	
						if(city.equalsIgnoreCase("KORONADAL city")){city = "KORONADAL";}	
						if(city.equalsIgnoreCase("LA CARLOTA city")){city = "LA CARLOTA";}	
						if(city.equalsIgnoreCase("LAHUG city")){city = "LAHUG";}	
						if(city.equalsIgnoreCase("LAMITAN city")){city = "LAMITAN";}	
						if(city.equalsIgnoreCase("LAOAG city")){city = "LAOAG";}	
						if(city.equalsIgnoreCase("LAPU LAPU city")){city = "LAPU-LAPU";}	
						if(city.equalsIgnoreCase("MAASIN city")){city = "MAASIN";}	
						if(city.equalsIgnoreCase("MAHATAO city")){city = "MAHATAO";}	
						if(city.equalsIgnoreCase("MALAYBALAY city")){city = "MALAYBALAY";}	
						if(city.equalsIgnoreCase("MARAWI city")){city = "MARAWI";}	
						if(city.equalsIgnoreCase("MEYCAUAYAN city")){city = "MEYCAUAYAN";}	
						if(city.equalsIgnoreCase("ORMOC city")){city = "ORMOC";}	
						if(city.equalsIgnoreCase("OROQUIETA city")){city = "OROQUIETA";}	
						if(city.equalsIgnoreCase("OZAMIS city")){city = "OZAMIS";}	
						if(city.equalsIgnoreCase("PALAYAN city")){city = "PALAYAN";}	
						if(city.equalsIgnoreCase("TARLAC city")){city = "TARLAC";}	
						if(city.equalsIgnoreCase("PASSI city")){city = "PASSI";}	
						if(city.equalsIgnoreCase("SAMAL city")){city = "SAMAL";}
						if(city.equalsIgnoreCase("SARANGANI city")){city = "SARANGANI";}	
						if(city.equalsIgnoreCase("SIARGAO city")){city = "SIARGAO";}	
						if(city.equalsIgnoreCase("SORSOGON city")){city = "SORSOGON";}	
						if(city.equalsIgnoreCase("SURIGAO city")){city = "SURIGAO";}	
						if(city.equalsIgnoreCase("TACLOBAN city")){city = "TACLOBAN";}	
						if(city.equalsIgnoreCase("TACURONG city")){city = "TACURONG";}	
						if(city.equalsIgnoreCase("TALISAY city")){city = "TALISAY";}	
						if(city.equalsIgnoreCase("TANDAG city")){city = "TANDAG";}	
						if(city.equalsIgnoreCase("BATANGAS city")){city = "BATANGAS";}	
						if(city.equalsIgnoreCase("BUTUAN city")){city = "BUTUAN";}	
						if(city.equalsIgnoreCase("CABADBARAN city")){city = "CABADBARAN";}	
						if(city.equalsIgnoreCase("CABANATUAN city")){city = "CABANATUAN";}	
						if(city.equalsIgnoreCase("CALOOCAN city")){city = "CALOOCAN";}	
						if(city.equalsIgnoreCase("CATBALOGAN city")){city = "CATBALOGAN";}	
						if(city.equalsIgnoreCase("CEBU city")){city = "CEBU";}	
						if(city.equalsIgnoreCase("DAVAO city")){city = "DAVAO";}	
						if(city.equalsIgnoreCase("ILOILO city")){city = "ILOILO";}	
						if(city.equalsIgnoreCase("LAS PINAS city")){city = "LAS PINAS";}	
						if(city.equalsIgnoreCase("LEGAZPI city")){city = "LEGAZPI";}	
						if(city.equalsIgnoreCase("MALABON city")){city = "MALABON";}	
						if(city.equalsIgnoreCase("MANDAUE city")){city = "MANDAUE";}	
						if(city.equalsIgnoreCase("MASBATE city")){city = "MASBATE";}	
						// In this table the bare "Mexico" becomes "Mexico pampanga"; the search
						// button's table instead turns "Mexico city" into "Mexico".
						if(city.equalsIgnoreCase("Mexico")){city = "Mexico pampanga";}	
						if(city.equalsIgnoreCase("NAVOTAS city")){city = "NAVOTAS";}	
						if(city.equalsIgnoreCase("PAGADIAN city")){city = "PAGADIAN";}	
						if(city.equalsIgnoreCase("ROXAS city")){city = "ROXAS";}	
						if(city.equalsIgnoreCase("SAN PABLO city")){city = "SAN PABLO";}	
						if(city.equalsIgnoreCase("TACLOBAN city")){city = "TACLOBAN";}	
						if(city.equalsIgnoreCase("TAGBILARAN city")){city = "TAGBILARAN";}	
						if(city.equalsIgnoreCase("VALENZUELA city")){city = "VALENZUELA";}	
						if(city.equalsIgnoreCase("VIGAN city")){city = "VIGAN";}	
						
						// The field is cleared and CITY_TEXT set before the lookup, because the
						// lookup's result shows the greeting from CITY_TEXT.
						autoCompleteText.setText("");
						Globals.CITY_TEXT = " You searched for";
						new checkSearchCityInList().execute(city);

					} else {
						autoCompleteText.setCursorVisible(false);
						Toast.makeText(MainActivity.this,
								"Please enter text to search", Toast.LENGTH_LONG)
								.show();
					}
				}

				// Returning false keeps the platform's own handling of the editor action.
				return false;
			}
		});

		listviewWidget = (ListView) findViewById(R.id.listviewWidget);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);
		imageViewWidgetIconFooter = (ImageView) findViewById(R.id.imageViewWidgetIconFooter);
		mLinerTrafficHeaderView = (LinearLayout) findViewById(R.id.TrafficHeaderView);
		// Fills the widget icon list; the panel itself stays hidden until the widget button is
		// pressed.
		new GetWidgetMenu(MainActivity.this).execute();
		// Starts with the traffic header and button visible and the no-traffic text hidden.
		loadNoTrafficData(false);
		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		imageviewWidget.setVisibility(View.GONE);

		isWidgetMenuShow = false;

		// On tablets the map screen opens for the line stored in Globals.sRoadWatch; on phones the
		// road list opens when no traffic data was shown, else the traffic screen for the current
		// coordinates.
		btnRoadwatch = (Button) findViewById(R.id.btn_roadwatch);
		btnRoadwatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isForGPS = false;
				widgetHide();
				if (Utility.isTablet(MainActivity.this)) {
					// Reads the last road lookup's result, which is null until one has succeeded.
					Globals.CURRENT_LINE_SELECTED = Globals.sRoadWatch.getmLine();
					Intent i = new Intent(MainActivity.this, MapActivity.class);
					i.putExtra("fromactivity", 1);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
					overridePendingTransition(R.animator.entryanim,
							R.animator.exitanim);
				} else {
					if (isNoTrafficData) {
						Intent i = new Intent(MainActivity.this,
								MainroadActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
						overridePendingTransition(R.animator.entryanim,
								R.animator.exitanim);
					} else {
						Intent i = new Intent(MainActivity.this,
								TrafficActivity.class);
						i.putExtra("latitude", Globals.LATITUDE);
						i.putExtra("longitude", Globals.LONGITUDE);
						i.putExtra("frommainactivity", true);
						i.putExtra("trafficDataLoad", true);
						startActivity(i);
						overridePendingTransition(R.animator.entryanim,
								R.animator.exitanim);
					}
				}
			}
		});

		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mRelativeRootView.getWindowVisibleDisplayFrame(r);

						// The difference between the root height and the visible frame is taken as
						// the soft keyboard's height; for example a 1920 px root with a visible
						// frame from 0 to 1100 gives 820.
						int heightDiff = mRelativeRootView.getRootView()
								.getHeight() - (r.bottom - r.top);
						// Above 100 px the bottom menu hides so it does not ride on the keyboard;
						// below 100 it shows again, and exactly 100 leaves it as it is.
						if (heightDiff > 100) { // if more than 100 pixels,
												// its probably a keyboard...
							try {
								linerLayoutMenu.setVisibility(View.GONE);
							} catch (Exception ex) {

							}
						}
						if (heightDiff < 100) {
							try {

								linerLayoutMenu.setVisibility(View.VISIBLE);
							} catch (Exception ex) {

							}
						}
					}
				});

	}

	// false hides the scroll content and bottom menu while data loads; true reveals them once
	// weather handling has finished.
	private void setDefaultView(boolean value) {
		if (value) {
			scrollView.setVisibility(View.VISIBLE);
			linerLayoutMenu.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.GONE);
			linerLayoutMenu.setVisibility(View.GONE);
		}
	}

	// Opens the detailed weather screen for Globals.CITY.
	public void onGoToWeatherClick(View v) {
		isForGPS = false;
		widgetHide();
		Intent i = new Intent(this, AdditionalWeatherActivity.class);
		i.putExtra("city", Globals.CITY);
		startActivity(i);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	// Returns the name value of the listed city nearest to the point, or "" when none is closer
	// than 20 km.
	private String getClosestCity(LatLng latlng) {

		String closestCity = "";
		ArrayList<Search> mCityList = Search.getSearchList();
		Location locationA = new Location("point A");
		locationA.setLatitude(latlng.latitude);
		locationA.setLongitude(latlng.longitude);
		// Starting the best distance at 20 means a city must be strictly closer than 20 km; with
		// cities at 5.3 km and 12 km, the 5.3 km one wins, and one at exactly 20 km is never
		// picked.
		float distance2 = 20;
		for (int i = 0; i < mCityList.size(); i++) {
			Location locationB = new Location("point B");
			locationB.setLatitude(mCityList.get(i).getLatitude());
			locationB.setLongitude(mCityList.get(i).getLogitude());
			// distanceTo gives metres; dividing by 1000 compares in kilometres.
			float distance = locationA.distanceTo(locationB);
			distance = distance / 1000;
			if (distance <= 20) {
				if (distance < distance2) {
					distance2 = distance;
					closestCity = mCityList.get(i).getCityValue();
				}
			}
		}
		Logcat.e("closestCity", " : " + closestCity);
		return closestCity;
	}

	// Hides the traffic section and shows the no-traffic text.
	private void setNoDataForRoadWatch() {
		loadNoTrafficData(true);
	}

	// Rebuilds the traffic block from the lookup's road list: roads with no status in either
	// direction are skipped, at most three are drawn, and each direction label takes the colour
	// and text of the matching status entry.
	private void getTraficDetail(ArrayList<Trafic> mTraficList) {
		this.mLinerLayoutTrafic = (LinearLayout) findViewById(R.id.linerlayout_trafic);
		try {
			// The container is emptied first so a refresh replaces rows instead of appending to
			// them.
			mLinerLayoutTrafic.removeAllViews();
		} catch (Exception exx) {

		}
		if (mTraficList != null && mTraficList.size() > 0) {
			// show header
			loadNoTrafficData(false);

			// keep at most three roads that have a status other than "N"
			ArrayList<Trafic> mTraffic = new ArrayList<>();

			for (int k = 0; k < mTraficList.size(); k++) {

				// Both statuses are read with toString, so a road missing a main-direction status
				// throws out of this method and into getRroadWatchDetail's catch, which shows no
				// traffic.
				String NBStatus = mTraficList.get(k).getmNBStatus().toString();
				String SBStatus = mTraficList.get(k).getmSBStatus().toString();
				// A road whose two directions are both "N" is left out entirely.
				if (NBStatus.equalsIgnoreCase("N")
						&& SBStatus.equalsIgnoreCase("N")) {
					// no status for both directions
				} else {
					// Rows are added while the list has at most two, so the cap is three; with
					// five roads where only the second is "N"/"N", roads 1, 3 and 4 are kept.
					if(mTraffic == null || mTraffic.size() <= 0){
						mTraffic.add(mTraficList.get(k));
					}else{
						if(mTraffic.size() <= 2){
							mTraffic.add(mTraficList.get(k));
						}
					}					
				}				
			}
			//set Traffic
			if(mTraffic != null && mTraffic.size() > 0){
				for (int i = 0; i < mTraffic.size(); i++) {

					View inflatedLayout = null;
					LinearLayout linerServiceRoad = null;
					TextView txtNorthboungLabel = null;
					TextView txtLocationLabel = null;
					TextView txtSouthbounglabel = null;
					TextView txtServiceNBLabel = null;
					TextView txtServiceSBLabel = null;
	

					inflatedLayout = View.inflate(this,
							R.layout.trafic_list_items, null);							

					linerServiceRoad = (LinearLayout) inflatedLayout
							.findViewById(R.id.linerServiceRoad);
					linerServiceRoad.setVisibility(View.GONE);
					txtNorthboungLabel = (TextView) inflatedLayout
							.findViewById(R.id.txt_northbound);
					txtLocationLabel = (TextView) inflatedLayout
							.findViewById(R.id.txt_location);
					txtSouthbounglabel = (TextView) inflatedLayout
							.findViewById(R.id.txt_southbound);
					txtServiceNBLabel = (TextView) inflatedLayout
							.findViewById(R.id.txt_servicenorthbound);
					txtServiceSBLabel = (TextView) inflatedLayout
							.findViewById(R.id.txt_servicesouthbound);
		
				// The service-road row shows only when both service directions carry a status.
				if (mTraffic.get(i)
							.getmServiceNBStatus() != null
							&& mTraffic.get(i)
									.getmServiceSBStatus() != null) {
						linerServiceRoad.setVisibility(View.VISIBLE);
					} else {
						linerServiceRoad.setVisibility(View.GONE);
					}

					// Each status entry is compared case-insensitively with every direction; a
					// direction with no matching entry keeps the layout's default text and colour.
					if (Globals.sStatusColor != null
							&& Globals.sStatusColor.size() > 0) {
						for (int k = 0; k < Globals.sStatusColor.size(); k++) {
							if (Globals.sStatusColor
									.get(k)
									.getStatus()
									.equalsIgnoreCase(
											mTraffic.get(i)
													.getmNBStatus())) {
								// The colour string goes through Color.parseColor, which throws on
								// a malformed value and, through the caller's catch, turns the
								// whole block into no traffic.
								txtNorthboungLabel
										.setBackgroundColor(Color
												.parseColor(Globals.sStatusColor
														.get(k)
														.getColor()));
								txtNorthboungLabel
										.setText("" + Globals.sStatusColor
												.get(k).getDisplayText());
							}
							if (Globals.sStatusColor
									.get(k)
									.getStatus()
									.equalsIgnoreCase(
											mTraffic.get(i)
													.getmSBStatus())) {
								txtSouthbounglabel
										.setBackgroundColor(Color
												.parseColor(Globals.sStatusColor
														.get(k)
														.getColor()));
								txtSouthbounglabel
										.setText("" + Globals.sStatusColor
												.get(k).getDisplayText());
							}
							if (mTraffic.get(i)
									.getmServiceNBStatus() != null) {

								if (Globals.sStatusColor
										.get(k)
										.getStatus()
										.equalsIgnoreCase(
												mTraffic.get(i)
														.getmServiceNBStatus())) {
									txtServiceNBLabel
											.setBackgroundColor(Color
													.parseColor(Globals.sStatusColor
															.get(k)
															.getColor()));
									txtServiceNBLabel
											.setText(""
													+ Globals.sStatusColor
															.get(k)
															.getDisplayText());
								}
							}
							if (mTraffic.get(i)
									.getmServiceSBStatus() != null) {
								if (Globals.sStatusColor
										.get(k)
										.getStatus()
										.equalsIgnoreCase(
												mTraffic.get(i)
														.getmServiceSBStatus())) {
									txtServiceSBLabel
											.setBackgroundColor(Color
													.parseColor(Globals.sStatusColor
															.get(k)
															.getColor()));
									txtServiceSBLabel
											.setText(""
													+ Globals.sStatusColor
															.get(k)
															.getDisplayText());
								}
							}
						}

					}
					// The middle label holds the road name.
					txtLocationLabel
							.setText(""
									+ mTraffic
											.get(i)
											.getmRoadName());
			

					// Rows are appended in the kept order, the first kept road on top.
					mLinerLayoutTrafic.addView(inflatedLayout);
				}
			}else{
				//no data
				loadNoTrafficData(true);
			}
		} else {
			loadNoTrafficData(true);
		}
	}

	private void loadNoTrafficData(boolean visible) {
		// true hides the road watch button and traffic views, shows the no-traffic text and sets
		// isNoTrafficData, which sends the road watch button to the road list. false shows them and
		// hides the no-traffic text.
		if (visible) {
			isNoTrafficData = true;
			textviewNoTraffic.setVisibility(View.VISIBLE);
			try {
				btnRoadwatch.setVisibility(View.GONE);
			} catch (Exception ex) {

			}

			try {
				mLinerLayoutTrafic.setVisibility(View.GONE);
				mLinerTrafficHeaderView.setVisibility(View.GONE);
			} catch (Exception ex) {

			}
		} else {
			isNoTrafficData = false;
			textviewNoTraffic.setVisibility(View.GONE);
			try {
				btnRoadwatch.setVisibility(View.VISIBLE);
			} catch (Exception ex) {

			}

			try {
				mLinerTrafficHeaderView.setVisibility(View.VISIBLE);
				mLinerLayoutTrafic.setVisibility(View.VISIBLE);
			} catch (Exception ex) {

			}
		}
	}

	// Hides the weather panels, shows the no-weather text, clears the hourly strip, and dismisses
	// pd unless paused.
	private void noWeatherDataFound() {

		try {
			if (pd != null) {
				if (!isActivityPause) {
					pd.dismiss();
				}
			}
		} catch (Exception ex) {
		}
		this.mLinerLayoutWeatherData.setVisibility(View.GONE);
		relativeGoToWeather.setVisibility(View.GONE);
		textNoWeather.setVisibility(View.VISIBLE);
		// The strip is fetched here because the field is otherwise bound only in getWeatherDetail,
		// and old hourly rows must not outlive a failed lookup.
		mLinerLayoutWeather = (LinearLayout) findViewById(R.id.linerWeather);
		mLinerLayoutWeather.removeAllViews();
	}

	// Binds the five bottom buttons; defaultMenuButton and the click handlers depend on these
	// fields.
	@SuppressWarnings("deprecation")
	private void initlMenu() {
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
	}

	// Highlights Weather and opens the weather screen for Globals.CITY.
	@SuppressWarnings("deprecation")
	public void onWeatherMenuClick(View v) {
		isForGPS = false;
		defaultMenuButton();
		widgetHide();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));
		Intent intent = new Intent(this, AdditionalWeatherActivity.class);
		intent.putExtra("city", Globals.CITY);
		// When this screen was opened from a notification, its location is forwarded with day "0"
		// so the weather screen shows the same place.
		if(getIntent().hasExtra("keyNotifyLocation")){
			intent.putExtra("keyNotifyLocation", Globals.CITY);
			intent.putExtra("keyNotifyLng", Globals.LONGITUDE);
			intent.putExtra("keyNotifyLat", Globals.LATITUDE);	
			intent.putExtra("keyNotifyDay", "0");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	// Resets all five bottom buttons to their unselected images; each handler then highlights its
	// own.
	@SuppressWarnings("deprecation")
	private void defaultMenuButton() {
		imgbtnHome.setBackgroundResource(R.drawable.menuhome);
		imgbtnWeather.setBackgroundResource(R.drawable.menuweather);
		imgbtnRoadWatch.setBackgroundResource(R.drawable.menuroadwatch);
		imgbtnWaza.setBackgroundResource(R.drawable.menuwaze);
		imgbtnSettings.setBackgroundResource(R.drawable.menusettigns);
	}

	// Home only re-highlights itself and closes the widget panel; no data is reloaded.
	@SuppressWarnings("deprecation")
	public void onHomeMenuClick(View v) {
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));
		widgetHide();
	}

	// Opens the road list with "loadroaddata" set.
	@SuppressWarnings("deprecation")
	public void onRoadWatchMenuClick(View v) {
		widgetHide();
		isForGPS = false;
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));
		Intent intent = new Intent(this, MainroadActivity.class);
		intent.putExtra("loadroaddata", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	
	// If the navigation app's package is installed, confirming opens it through its URI scheme
	// with the query set to "latitude,longitude" from Globals; otherwise confirming opens its
	// store page. Either answer returns the highlight to Home.
	@SuppressWarnings("deprecation")
	public void onWazaMenuClick(View v) {

		widgetHide();
		isForGPS = false;
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
			// Any exception in building or showing the dialogs is swallowed, so a failure leaves
			// the navigation button highlighted.
			if (Utility.isPackageInstalled("com.waze", MainActivity.this)) {
				final Context context = this;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										String navigate = "waze://?q="
												+ Globals.LATITUDE
												+ ","
												+ Globals.LONGITUDE;

										Intent intent = new Intent(
												android.content.Intent.ACTION_VIEW,
												Uri.parse(navigate));
										startActivity(intent);

										defaultMenuButton();
										imgbtnHome
												.setBackgroundDrawable(context
														.getResources()
														.getDrawable(
																R.drawable.menuhome_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// User cancelled the dialog
										dialog.dismiss();
										defaultMenuButton();
										imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
												R.drawable.menuhome_select));
									}
								});
				// Create the AlertDialog object and show it
				AlertDialog dialog = builder.create();
				dialog.show();

			} else {

				final Context context = this;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setMessage("This will install Waze application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// User clicked Yes button
										Intent intent = new Intent(
												android.content.Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.waze"));
										// A device without a store app throws
										// ActivityNotFoundException, which is ignored.
										try {
											context.startActivity(intent);
										} catch (ActivityNotFoundException e) {
										}

										defaultMenuButton();
										imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
												R.drawable.menuhome_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// User cancelled the dialog
										dialog.dismiss();
										defaultMenuButton();
										imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
												R.drawable.menuhome_select));
									}
								});
				// Create the AlertDialog object and show it
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		} catch (Exception ex) {

		}
	}

	// Opens the settings screen; preferences changed there, such as "enablegps" and "autorefresh",
	// are read again by later calls.
	@SuppressWarnings("deprecation")
	public void onSettingsMenuClick(View v) {
		widgetHide();
		isForGPS = false;
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		Intent intent = new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	// Handles only the first fix after checkMylocationListner: it passes the coordinates to
	// getLocationonMap and stops updates.
	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {

			// Fixes arriving after the timeout or after an earlier fix find getingGPS true and are
			// ignored.
			if (!getingGPS) {
				try {
					progressDialog.dismiss();
				} catch (Exception ex) {

				}

				getLocationonMap(loc.getLatitude(), loc.getLongitude());
				getingGPS = true;
				// Updates stop after one fix, so the GPS is not kept running.
				mlocManager.removeUpdates(this);

			}

		}

		@Override
		public void onProviderDisabled(String provider) {

			// Provider changes are only reported with short toasts; no reload happens here.
			Toast.makeText(getApplicationContext(), "Disable", Toast.LENGTH_SHORT)
					.show();

		}

		@Override
		public void onProviderEnabled(String provider) {

			Toast.makeText(getApplicationContext(), "Enable", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	// Shows a blocking dialog, starts a 60-second timeout thread and asks the GPS provider for
	// fixes; whichever comes first, a fix or the timeout, decides the location.
	public void checkMylocationListner() {
		progressDialog.setTitle("Working");
		progressDialog.setMessage("Getting current location");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Cleared before listening, so only a fix that arrives after this point sets them.
		getingGPS = false;
		isDataLoad = false;

		// Check if there is not location found after 60 Sec Hide is progress
		// dialog
		sthread = new Thread() {
			@Override
			public void run() {
				int wait = 0;
				try {
					// Sleeps in 100 ms steps while wait is at most 60000, which is 601 sleeps,
					// about 60.1 seconds.
					while (wait <= (1 * 60 * 1000)) {
						sleep(100);
						wait += 100;
					}
					getingGPS = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Runs on the UI thread; the default city loads only when no fix was
							// handled during the wait.
							if (!isDataLoad) {
								// Show if location is not found
								Utility.alert(MainActivity.this,"Cannot Get Current Location, Loading Default Location");
								setDefaultCity();
							}
							try {
								progressDialog.dismiss();
							} catch (Exception ex) {

							}
						}
					});
				} catch (InterruptedException ex) {
					// getLocationonMap interrupts this thread when a fix arrives; isDataLoad is
					// then already true, so this branch only closes the dialog.
					getingGPS = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!isDataLoad) {
								// Show if location is not found
								Utility.alert(MainActivity.this,"Cannot Get Current Location, Loading Default Location");
								setDefaultCity();
							}
							try {
								progressDialog.dismiss();
							} catch (Exception ex2) {

							}
						}
					});
				} catch (Throwable ex) {
					getingGPS = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!isDataLoad) {
								// Show if location is not found
								Utility.alert(MainActivity.this,"Cannot Get Current Location, Loading Default Location");
								setDefaultCity();
							}
							try {
								progressDialog.dismiss();
							} catch (Exception ex2) {

							}
						}
					});
					// Other throwables still close the dialog and fall back before being rethrown.
					throw ex;
				}
			}
		};

		sthread.start();
		// Any earlier listener is removed so at most one receives updates.
		if (mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		mylocationlistener = new MyLocationListener();
		// A minimum time of 0 ms and distance of 0 m asks for fixes as often as the provider gives
		// them.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mylocationlistener);

	}

	// The notification extra wins; otherwise GPS off with "enablegps" on asks to open settings,
	// GPS on with it on waits for a fix, and with "enablegps" off the default city loads whatever
	// the GPS state.
	public void checkGPSEnableorNot() {
		enbleGPS = PreferenceData.getEnableBooleanPrefs("enablegps",
				MainActivity.this);

		// for notification
		if (getIntent().hasExtra("keyNotifyLocation")) {
			defaultMenuButton();
			Logcat.e(tag, "show city from notification");
			setCityFromNotification(
					getIntent().getStringExtra("keyNotifyLocation"),
					getIntent().getStringExtra("keyNotifyLat"),
					getIntent().getStringExtra("keyNotifyLng"));
		} else {
			if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// Build the alert dialog
				Logcat.e(tag, "gps off");
				isPhoneGPSOff = true;
				if (enbleGPS) {
					buildAlertMessageNoGps();
				} else {
					setDefaultCity();
				}
			} else {
				// Get the current location*
				Logcat.e(tag, "gps on");
				isPhoneGPSOff = false;
				if (enbleGPS) {
					checkMylocationListner();
				} else {
					setDefaultCity();
				}
			}
		}
	}

	// Set once a new intent arrives; onResume's refresh then also needs the intent to lack
	// "keyWidgetIndex" before it runs.
	private boolean newIntentLaunched = false;

	// The activity is reused for later launches, so the new extras are adopted here; a
	// notification location is shown at once, and a widget index reloads the widget menu, whose
	// completion opens that widget.
	@Override
	protected void onNewIntent(Intent intent) {
		Logcat.e(tag, "onNewIntent");
		newIntentLaunched = true;
		// Later getIntent calls, in onResume and the menu handlers, now see this intent's extras.
		setIntent(intent); // for notification of the other launch
		if (getIntent().hasExtra("keyNotifyLocation")) {
			Logcat.e(tag, "show city from notification onNewIntent");
			setCityFromNotification(
					getIntent().getStringExtra("keyNotifyLocation"),
					getIntent().getStringExtra("keyNotifyLat"),
					getIntent().getStringExtra("keyNotifyLng"));
		} else if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(MainActivity.this).execute();
		}
		super.onNewIntent(intent);
	}

	/**
	 * Rounds the given location and looks up its city
	 * */
	public void getLocationonMap(Double lat, Double lon) {

		try {
				// Stops the timeout thread, whose interrupt branch then only dismisses the dialog
				// because isDataLoad is set next.
				sthread.interrupt();
			
		} catch (Exception ex) {

		}
		// Marks the fix as handled before the lookup, so the timeout cannot also load the default
		// city.
		isDataLoad = true;
		// Both coordinates go through Utility.setFourDecimalPoints before being stored in Globals
		// and joined as "lat,lon" for the reverse lookup.
		Double latt = Utility.setFourDecimalPoints(lat);
		Double longt = Utility.setFourDecimalPoints(lon);
		Globals.LATITUDE = "" + latt;
		Globals.LONGITUDE = "" + longt;
		String latlan = latt + "," + longt;
		getCityFromCordinates(latlan);

	}

	// Modal dialog that either sends the user to the location settings or falls back to the
	// default city.
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Please enable your phone\u2019s GPS, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						// isForGPS makes the next onResume recheck the provider when the user
						// returns from the settings.
						isForGPS = true;
						MainActivity.this.startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));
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

	// Reverse-geocodes "lat,lon" into a city name, shows it as the current city and starts the
	// road lookup for those coordinates; any failure loads the default city instead.
	public void getCityFromCordinates(final String cordinates) {

		new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(MainActivity.this);
				pd.setMessage("Please wait , Getting City");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject result = null;
				try {
					JSONParser jSONParser = new JSONParser();
					// The coordinate string goes into the query as given; an exception in the
					// request leaves result null, which also leads to the default city.
					String urltocall ="http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ params[0] + "&sensor=true";
					Logcat.e("URL", urltocall);
					result = jSONParser.getJSONFromUrl(urltocall, null);
				} catch (Exception ex) {
				}
				return result;
			}

			@Override
			protected void onPostExecute(JSONObject result) {

				try {
					pd.dismiss();
				} catch (Exception ex) {

				}

				if (result != null) {
					try {
						String mCity = getCityFromJson(result);
						// An empty name, for a response with no locality component, is treated the
						// same as a failed call.
						if (mCity != null && mCity.length() > 0) {
							PreferenceData.setStringPrefs("currentCity",
									MainActivity.this, mCity);
							textCity.setText("" + mCity.toUpperCase());
							textTime.setText("As of " + Day.getCurrentTime());
							textDayGreetings.setText(Day.wishDayGreetings()
									+ " You are in");
							textDayGreetings.setVisibility(View.VISIBLE);
							Globals.CITY_TEXT = " You are in";
							Globals.CITY = mCity;
							// The original coordinate string is split back into its two parts, so
							// "14.6,121.0" becomes "14.6" and "121.0" for the road lookup.
							String[] latlan = cordinates.split(",");
							new getRroadWatchDetail(true).execute(latlan[0]
									.toString(), latlan[1].toString());
							PreferenceData.setStringPrefs("currentCity",
									MainActivity.this, mCity);
						} else {
							// on error od parsing
							setDefaultCity();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						setDefaultCity();
					}

				} else {
					// on error in API
					setDefaultCity();
				}
			}
		}.execute(cordinates);
	}

	// Takes city and coordinates straight from notification extras with no lookup; CITY_TEXT is
	// left empty so later refreshes hide the greeting suffix.
	private void setCityFromNotification(String city, String lat, String lng) {
		Globals.LATITUDE = lat;
		Globals.LONGITUDE = lng;
		PreferenceData.setStringPrefs("currentCity", MainActivity.this, city);

		textCity.setText("" + city.toUpperCase());
		textTime.setText("As of " + Day.getCurrentTime());
		textDayGreetings.setText("" + Day.wishDayGreetings());
		textDayGreetings.setVisibility(View.VISIBLE);
		Globals.CITY_TEXT = "";
		Globals.CITY = city;

		// No city popup for a location opened from a notification.
		new getRroadWatchDetail(false).execute(lat, lng);
	}

	// Forward-geocodes a typed city that is not in the local list and, on success, shows it and
	// starts the road lookup; a null or unparsable response shows the try-again alert.
	public void getCordinatesfromCity(final String cityName) {

		new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(MainActivity.this);
				pd.setMessage("Please wait , Getting location");
				autoCompleteText.setCursorVisible(false);
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject result = null;
				try {
					JSONParser jSONParser = new JSONParser();
					// encode the typed city so it stays a single query value
					String city = URLEncoder.encode(params[0].toString(), "utf-8")
							.replace("+", "%20");
					// Spaces already arrive as %20 from the step above, so "San Pablo" is sent as
					// San%20Pablo.
					String urltocall ="https://maps.googleapis.com/maps/api/geocode/json?address="
							+ city + "&sensor=false";
					Logcat.e("URL", urltocall);
					result = jSONParser.getJSONFromUrl(urltocall, null);

				} catch (Exception ex) {
					Logcat.e("GetCoordinates From City Error",
							"back " + ex.toString());
				}
				return result;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				try {
					pd.dismiss();
				} catch (Exception ex) {

				}

				if (result != null) {
					try {

						Search mCityLocation = getLocationFromJson(result);

						if (mCityLocation != null) {

							// The country code is appended only when the response carried a
							// country component, for example "SAN PABLO, PH".
							if (mCityLocation.getCountry() != null
									&& mCityLocation.getCountry().length() > 0) {
								textCity.setText(mCityLocation.getCityName().toUpperCase()
										+ ", " + mCityLocation.getCountry());
							} else {
								textCity.setText("" + mCityLocation.getCityName()
										.toUpperCase());
							}

							textTime.setText("As of " + Day.getCurrentTime());
							textDayGreetings.setText(Day.wishDayGreetings()
									+ Globals.CITY_TEXT);
							textDayGreetings.setVisibility(View.VISIBLE);

							// Globals are updated before the road lookup so its refreshes and the
							// weather request use the new place.
							Globals.CITY = mCityLocation.getCityName();
							Globals.LATITUDE = "" + mCityLocation.getLatitude();
							Globals.LONGITUDE = ""
									+ mCityLocation.getLogitude();

							new getRroadWatchDetail(true).execute(""
									+ mCityLocation.getLatitude(), ""
									+ mCityLocation.getLogitude());

							PreferenceData.setStringPrefs("currentCity",
									MainActivity.this, Globals.CITY);

						} else {
							// parsing error
							showAlert();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showAlert();
					}

				} else {
					showAlert();
				}
			}
		}.execute(cityName);
	}

	// Confirming the alert reruns the notification, GPS or default-city decision, so a failed
	// search falls back to the device location.
	private void showAlert() {
		final String ALERT = "Search City";
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setTitle(ALERT)
				.setMessage("Can't find your searched location. \nPlease try again.")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@SuppressLint("DefaultLocale")
							public void onClick(DialogInterface dialog,
									int which) {
								setDefaultView(false);
								checkGPSEnableorNot();
							}
						}).setIcon(R.drawable.ic_launcher);
		dialog.show();
	}

	// Shows the stored default city and starts the road lookup for its stored coordinates with the
	// city popup enabled.
	private void setDefaultCity() {

		String city = PreferenceData.getStringPrefs("dCity", MainActivity.this);

		PreferenceData.setStringPrefs("currentCity", MainActivity.this, city);

		textCity.setText(city.toUpperCase());
		textTime.setText("As of " + Day.getCurrentTime());
		textDayGreetings.setText(Day.wishDayGreetings()
				+ " Your default location is");
		Globals.CITY_TEXT = " Your default location is";
		Globals.CITY = city;

		// Parsing relies on checkforDefaultCity having stored both coordinates; a missing value
		// makes Double.parseDouble throw.
		double mlatitude = Double.parseDouble(PreferenceData.getStringPrefs("dLatitude", MainActivity.this));
		double mlongitude = Double.parseDouble(PreferenceData.getStringPrefs("dLongitude", MainActivity.this));

		Double latt = Utility.setFourDecimalPoints(mlatitude);
		Double longt = Utility.setFourDecimalPoints(mlongitude);

		Globals.LATITUDE = "" + latt;
		Globals.LONGITUDE = "" + longt;

		// Changes the message of the road lookup's dialog started on the next line.
		isLoadingDefaultCity = true;
		new getRroadWatchDetail(true).execute(Globals.LATITUDE,
				Globals.LONGITUDE);

	}

	// Returns the long name of the first "locality" component of the first geocoder result, mapped
	// through the same "NAME city" table as the search field, or "" when no component is a
	// locality.
	public static String getCityFromJson(JSONObject jsonObj)
			throws JSONException {
		Logcat.e("GetCityFromJson Json", "" + jsonObj.toString());
		String mCity = "";
		if (jsonObj != null) {
			// A response without a "results" array throws JSONException, which the caller treats
			// as a failed lookup.
			JSONArray jsonArray = jsonObj.getJSONArray("results");
			if (jsonArray.length() > 0) {
				// The loop bound of 1 limits the scan to the first result.
				for (int i = 0; i < 1; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					JSONArray jsonArray2 = jsonObject
							.getJSONArray("address_components");
					if (jsonArray2 != null) {
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jresluts = jsonArray2.getJSONObject(j);
							JSONArray jarray = jresluts
									.getJSONArray("types");
							if (jarray != null) {
								for (int k = 0; k < jarray.length(); k++) {
									String type = jarray.getString(k);
									// Components are checked in order and any of a component's
									// types may be "locality"; the first match ends the method.
									if (type.equalsIgnoreCase("locality")) {
										String newCity = jresluts.getString("long_name");
										
										
										//For Searching
										if(newCity.equalsIgnoreCase("ALAMINOS city")){newCity = "ALAMINOS";}
										if(newCity.equalsIgnoreCase("BAGO city")){newCity = "BAGO";}	
										if(newCity.equalsIgnoreCase("BAIS city")){newCity = "BAIS";}	
										if(newCity.equalsIgnoreCase("BALANGA city")){newCity = "BALANGA";}	
										if(newCity.equalsIgnoreCase("BALER city")){newCity = "BALER";}	
										if(newCity.equalsIgnoreCase("BAYAWAN city")){newCity = "BAYAWAN";}	
										if(newCity.equalsIgnoreCase("BAYBAY city")){newCity = "BAYBAY";}	
										if(newCity.equalsIgnoreCase("BOGO city")){newCity = "BOGO";}	
										if(newCity.equalsIgnoreCase("BONGAO city")){newCity = "BONGAO";}	
										if(newCity.equalsIgnoreCase("BORONGAN city")){newCity = "BORONGAN";}	
										if(newCity.equalsIgnoreCase("CALAPAN city")){newCity = "CALAPAN";}	
										if(newCity.equalsIgnoreCase("CALBAYOG city")){newCity = "CALBAYOG";}	
										if(newCity.equalsIgnoreCase("CANDON city")){newCity = "CANDON";}	
										if(newCity.equalsIgnoreCase("CANLAON city")){newCity = "CANLAON";}	
										if(newCity.equalsIgnoreCase("CARCAR city")){newCity = "CARCAR";}	
										if(newCity.equalsIgnoreCase("CAVITE city")){newCity = "CAVITE";}	
										if(newCity.equalsIgnoreCase("COTABATO city")){newCity = "COTABATO";}	
										if(newCity.equalsIgnoreCase("DANAO city")){newCity = "DANAO";}	
										if(newCity.equalsIgnoreCase("DAPITAN city")){newCity = "DAPITAN";}	
										if(newCity.equalsIgnoreCase("DASMARINAS city")){newCity = "DASMARINAS";}	
										if(newCity.equalsIgnoreCase("DIGOS city")){newCity = "DIGOS";}	
										if(newCity.equalsIgnoreCase("DIPOLOG city")){newCity = "DIPOLOG";}	
										if(newCity.equalsIgnoreCase("ESCALANTE city")){newCity = "ESCALANTE";}	
										if(newCity.equalsIgnoreCase("GAPAN city")){newCity = "GAPAN";}	
										if(newCity.equalsIgnoreCase("GUIHULNGAN city")){newCity = "GUIHULNGAN";}	
										if(newCity.equalsIgnoreCase("HIMAMAYLAN city")){newCity = "HIMAMAYLAN";}	
										if(newCity.equalsIgnoreCase("ILAGAN city")){newCity = "ILAGAN";}	
										if(newCity.equalsIgnoreCase("IMUS city")){newCity = "IMUS";}	
										if(newCity.equalsIgnoreCase("IRIGA city")){newCity = "IRIGA";}	
										if(newCity.equalsIgnoreCase("ISABELA city")){newCity = "ISABELA";}	
										if(newCity.equalsIgnoreCase("KABANKALAN city")){newCity = "KABANKALAN";}	
										if(newCity.equalsIgnoreCase("KIDAPAWAN city")){newCity = "KIDAPAWAN";}	
										if(newCity.equalsIgnoreCase("KORONADAL city")){newCity = "KORONADAL";}	
										if(newCity.equalsIgnoreCase("LA CARLOTA city")){newCity = "LA CARLOTA";}	
										if(newCity.equalsIgnoreCase("LAHUG city")){newCity = "LAHUG";}	
										if(newCity.equalsIgnoreCase("LAMITAN city")){newCity = "LAMITAN";}	
										if(newCity.equalsIgnoreCase("LAOAG city")){newCity = "LAOAG";}	
										if(newCity.equalsIgnoreCase("LAPU LAPU city")){newCity = "LAPU-LAPU";}	
										if(newCity.equalsIgnoreCase("MAASIN city")){newCity = "MAASIN";}	
										if(newCity.equalsIgnoreCase("MAHATAO city")){newCity = "MAHATAO";}	
										if(newCity.equalsIgnoreCase("MALAYBALAY city")){newCity = "MALAYBALAY";}	
										if(newCity.equalsIgnoreCase("MARAWI city")){newCity = "MARAWI";}	
										if(newCity.equalsIgnoreCase("MEYCAUAYAN city")){newCity = "MEYCAUAYAN";}	
										if(newCity.equalsIgnoreCase("ORMOC city")){newCity = "ORMOC";}	
										if(newCity.equalsIgnoreCase("OROQUIETA city")){newCity = "OROQUIETA";}	
										if(newCity.equalsIgnoreCase("OZAMIS city")){newCity = "OZAMIS";}	
										if(newCity.equalsIgnoreCase("PALAYAN city")){newCity = "PALAYAN";}	
										if(newCity.equalsIgnoreCase("TARLAC city")){newCity = "TARLAC";}	
										if(newCity.equalsIgnoreCase("PASSI city")){newCity = "PASSI";}	
										if(newCity.equalsIgnoreCase("SAMAL city")){newCity = "SAMAL";}
										if(newCity.equalsIgnoreCase("SARANGANI city")){newCity = "SARANGANI";}	
										if(newCity.equalsIgnoreCase("SIARGAO city")){newCity = "SIARGAO";}	
										if(newCity.equalsIgnoreCase("SORSOGON city")){newCity = "SORSOGON";}	
										if(newCity.equalsIgnoreCase("SURIGAO city")){newCity = "SURIGAO";}	
										if(newCity.equalsIgnoreCase("TACLOBAN city")){newCity = "TACLOBAN";}	
										if(newCity.equalsIgnoreCase("TACURONG city")){newCity = "TACURONG";}	
										if(newCity.equalsIgnoreCase("TALISAY city")){newCity = "TALISAY";}	
										if(newCity.equalsIgnoreCase("TANDAG city")){newCity = "TANDAG";}	
										if(newCity.equalsIgnoreCase("BATANGAS city")){newCity = "BATANGAS";}	
										if(newCity.equalsIgnoreCase("BUTUAN city")){newCity = "BUTUAN";}	
										if(newCity.equalsIgnoreCase("CABADBARAN city")){newCity = "CABADBARAN";}	
										if(newCity.equalsIgnoreCase("CABANATUAN city")){newCity = "CABANATUAN";}	
										if(newCity.equalsIgnoreCase("CALOOCAN city")){newCity = "CALOOCAN";}	
										if(newCity.equalsIgnoreCase("CATBALOGAN city")){newCity = "CATBALOGAN";}	
										if(newCity.equalsIgnoreCase("CEBU city")){newCity = "CEBU";}	
										if(newCity.equalsIgnoreCase("DAVAO city")){newCity = "DAVAO";}	
										if(newCity.equalsIgnoreCase("ILOILO city")){newCity = "ILOILO";}	
										if(newCity.equalsIgnoreCase("LAS PINAS city")){newCity = "LAS PINAS";}	
										if(newCity.equalsIgnoreCase("LEGAZPI city")){newCity = "LEGAZPI";}	
										if(newCity.equalsIgnoreCase("MALABON city")){newCity = "MALABON";}	
										if(newCity.equalsIgnoreCase("MANDAUE city")){newCity = "MANDAUE";}	
										if(newCity.equalsIgnoreCase("MASBATE city")){newCity = "MASBATE";}	
										if(newCity.equalsIgnoreCase("Mexico")){newCity = "Mexico pampanga";}	
										if(newCity.equalsIgnoreCase("NAVOTAS city")){newCity = "NAVOTAS";}	
										if(newCity.equalsIgnoreCase("PAGADIAN city")){newCity = "PAGADIAN";}	
										if(newCity.equalsIgnoreCase("ROXAS city")){newCity = "ROXAS";}	
										if(newCity.equalsIgnoreCase("SAN PABLO city")){newCity = "SAN PABLO";}	
										if(newCity.equalsIgnoreCase("TACLOBAN city")){newCity = "TACLOBAN";}	
										if(newCity.equalsIgnoreCase("TAGBILARAN city")){newCity = "TAGBILARAN";}	
										if(newCity.equalsIgnoreCase("VALENZUELA city")){newCity = "VALENZUELA";}	
										if(newCity.equalsIgnoreCase("VIGAN city")){newCity = "VIGAN";}	
										
										 mCity =newCity ;
										try{
											
											mCity = newCity.replace("\u00e3", "a");
										}catch(Exception ex){
											Logcat.e("utf8", "conversion" + ex.toString());
										}
										// the first locality wins
										return mCity;
									}
								}

							}
						}
					}
				}
			}

		}
		return mCity;
	}

	// Turns the first geocoder result into a Search entry with city name, coordinates, country
	// code and an id-like city value, or returns null for an empty result list.
	public static Search getLocationFromJson(JSONObject jsonObj)
			throws JSONException {
		Search search = null;
		if (jsonObj != null) {
			JSONArray jsonArray = jsonObj.getJSONArray("results");

			if (jsonArray != null && jsonArray.length() > 0) {
				// The body always returns at its end, so only the first result is ever read.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// Get the Formatted address
					String Formatted_address = jsonObject
							.getString("formatted_address");
					String CityName = null;
					String CountryName = null;
					// A formatted address with commas takes its second-to-last part as the city,
					// for example "Cebu City, Cebu, Philippines" gives " Cebu"; one without commas
					// is used whole.
					if (Formatted_address.contains(",")) {

						String[] splitAddress = Formatted_address.split(",");
						// get the shortcountry name
						if (splitAddress != null && splitAddress.length > 0) {
							JSONArray jsonArray2 = jsonObject
									.getJSONArray("address_components");
							CountryName = "";

							if (jsonArray2 != null && jsonArray2.length() > 0) {

								for (int j = 0; j < jsonArray2.length(); j++) {
									JSONObject jresluts = jsonArray2
											.getJSONObject(j);
									JSONArray jarray = jresluts
											.getJSONArray("types");
									// A component counts as the country only when its first type
									// is "country", and the last such component wins.
									if (jarray != null
											&& jarray.getString(0)
													.toString().trim()
													.equalsIgnoreCase("country")) {
										CountryName = jresluts
												.getString("short_name");
									}

								}
							}
						}
						// With exactly one comma, such as "Manila, Philippines", the part before
						// it is used.
						CityName = splitAddress[splitAddress.length - 2];
					} else {
						CityName = Formatted_address;
					}
					

					// The picked part then goes through Utility.getStringFromNumbericleString and
					// is trimmed, which removes the leading space from " Cebu".
					CityName = Utility.getStringFromNumbericleString(CityName)
							.trim();

					try {
						String decodedString = new String(CityName.getBytes(),
								"WINDOWS-1250");
						Logcat.e("Decoded String", "" + decodedString);
					} catch (UnsupportedEncodingException e) {
						Logcat.e("utf8", "conversion" + e.toString());
					}

					// Accented sequences are folded to plain letters in the displayed name only;
					// cityValue below is built from the unfolded name.
					String mCity = CityName.replace("\u00c3\u00b1", "n");

					mCity = mCity.replace("\u00e3", "a");

					mCity = mCity.replace("%C3%83", "a");

					JSONObject jresluts = jsonObject.getJSONObject("geometry");

					// get the coordinates from geometry>location
					JSONObject jsonObject2 = jresluts.getJSONObject("location");

					// Commas become "-" and spaces "_", so "San Pablo" gives the value
					// "San_Pablo".
					String cityValue = CityName.replace(",", "-").replace(" ", "_");

					// save data
					search = new Search(mCity, jsonObject2.getDouble("lat"),
							jsonObject2.getDouble("lng"), CountryName, cityValue);
					return search;
				}
			}
		}
		return search;
	}

	// Finds a weather icon name, without ".png" and ignoring case and surrounding spaces, in
	// Globals.sCloudImages. It returns 0 both when nothing matches and when the first entry
	// matches, and callers treat only positive positions as local hits.
	private int getPositionOfCloudImageList(String imageName) {
		String weatherIcon = imageName.replace(".png", "");
		int position = 0;
		if (Globals.sCloudImages != null
				&& Globals.sCloudImages.size() > 0) {
			for (int i = 0; i < Globals.sCloudImages.size(); i++) {
				if (Globals.sCloudImages.get(i).getName().toString().trim()
						.equalsIgnoreCase(weatherIcon)) {
					position = i;
					return position;
				}
			}
		}
		return position;
	}

	// Fills the search field's dropdown with every listed city name in list order.
	private void getCityList() {
		mCityList = Search.getSearchList();

		if (mCityList != null && mCityList.size() > 0) {
			String[] city = new String[mCityList.size()];
			for (int i = 0; i < mCityList.size(); i++) {
				city[i] = mCityList.get(i).getCityName();
			}

			if (city != null && city.length > 0) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, city);

				autoCompleteText.setAdapter(adapter);
			}
		}
	}

	// Searches the local city list for an exact name, ignoring case and surrounding spaces; a hit
	// shows that city at once, and a miss falls back to forward geocoding through
	// getCordinatesfromCity.
	private class checkSearchCityInList extends
			AsyncTask<String, Void, Search> {
		ProgressDialog pd;
		String City;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MainActivity.this);

			// A non-empty Globals.SEARCH_CITY means the search came from another screen, which
			// only changes the dialog text.
			if (Globals.SEARCH_CITY.length() > 0) {
				pd.setMessage("Please Wait, Searching for your search");
			} else {
				pd.setMessage("Please Wait, Getting Data");
			}
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Search doInBackground(String... params) {

			Search mCityLocationList = null;
			try {
				// The typed name is kept so onPostExecute can pass it to the geocoding fallback.
				City = params[0];
				if (mCityList != null && mCityList.size() > 0) {
					for (int i = 0; i < mCityList.size(); i++) {
						// The loop does not stop on a match, so when two entries share a name the
						// later one wins.
						if (mCityList.get(i).getCityName().trim()
								.equalsIgnoreCase(params[0])) {
							mCityLocationList = mCityList.get(i);
						}
					}
				} else {
					// Reloaded here when the list from onCreate is empty or null.
					mCityList = Search.getSearchList();

					for (int i = 0; i < mCityList.size(); i++) {
						if (mCityList.get(i).getCityName().trim()
								.equalsIgnoreCase(params[0])) {
							mCityLocationList = mCityList.get(i);
						}
					}
				}
			} catch (Exception ex) {
				mCityLocationList = null;
			}

			return mCityLocationList;
		}

		@Override
		protected void onPostExecute(Search result) {
			try {
				// Cleared first so onResume does not repeat the same search.
				Globals.SEARCH_CITY = "";
				pd.dismiss();

				if (result != null) {

					// Shows "NAME, COUNTRY" in capitals, for example "CEBU, PH".
					textCity.setText(result.getCityName().toUpperCase() + ", "
							+ result.getCountry().toUpperCase());

					textTime.setText("As of " + Day.getCurrentTime());
					textDayGreetings.setText(Day.wishDayGreetings()
							+ Globals.CITY_TEXT);
					textDayGreetings.setVisibility(View.VISIBLE);

					String nNewCity = result.getCityName().replace("\u00f1", "n");
					nNewCity = nNewCity.replace("\u00e3", "a");

					Globals.CITY = nNewCity;
					Globals.LATITUDE = "" + result.getLatitude();
					Globals.LONGITUDE = "" + result.getLogitude();
					new getRroadWatchDetail(true).execute(""
							+ result.getLatitude(), ""
							+ result.getLogitude());

					PreferenceData.setStringPrefs("currentCity",
							MainActivity.this, result.getCityName());

				} else {
					Logcat.e("Call Get Cordinatesfromcity", "" + City);
					// Any exception in this block, for example from a null country, is swallowed
					// and leaves the screen as it was.
					getCordinatesfromCity(City);
				}
			} catch (Exception ex) {

			}
			super.onPostExecute(result);
		}
	}

	// Fetches road status for a coordinate pair, draws the traffic block, then starts
	// getWeatherDetail for the same point when a listed city is within 20 km; showCityAlert is
	// passed on to decide whether the city popup may appear.
	public class getRroadWatchDetail extends
			AsyncTask<String, Void, JSONArray> {

		double latitude;
		double longitude;
		/**
		 * True for a new location (GPS, search, default city or normal resume) and false for plain
		 * refreshes and notification locations.
		 */
		boolean showCityAlert = false;

		public getRroadWatchDetail(boolean showCityAlert) {
			this.showCityAlert = showCityAlert;
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog goes into the activity-level field pd. getWeatherDetail or
			// noWeatherDataFound dismisses it later, and each new run closes the previous one, which
			// a pause may have left open, before replacing it.
			if (pd != null) {
				pd.dismiss();
			}
			pd = new ProgressDialog(MainActivity.this);

			// The flag set by setDefaultCity is consumed by this run only.
			if (isLoadingDefaultCity) {
				isLoadingDefaultCity = false;
				pd.setMessage("Please wait. Loading default location");
			} else {
				pd.setMessage("Please wait , Getting Data");
			}
			autoCompleteText.setCursorVisible(false);
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(String... params) {

			JSONArray result = null;

			try {

				JSONParser jSONParser = new JSONParser();

				// A non-numeric parameter throws into the catch, which returns null; the
				// coordinate fields then stay 0.0 for the closest-city step.
				latitude = Double.parseDouble(params[0]);
				longitude = Double.parseDouble(params[1]);

				// The request and the later closest-city check both use
				// Utility.setFourDecimalPoints on the parsed values.
				latitude = Utility.setFourDecimalPoints(latitude);
				longitude = Utility.setFourDecimalPoints(longitude);

				String posturl ="http://data.example/news/imready/roadwatch_mobile/process_search_mobile?lat="
						+ latitude + "&lon=" + longitude;
				Logcat.e("roadwatch_mobile URL", posturl);
				result = jSONParser.getJSONArrayFromUrl(posturl);
			} catch (Exception ex) {
				result = null;
				Logcat.e("roadwatch_mobile Error", "" + ex.toString());
			}

			return result;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			try {
				if (result != null && result.length() > 0) {
					// Only the first element of the response array is read.
					JSONObject jsonObj = result.getJSONObject(0);

					result = new JSONArray();

					// Kept in Globals because the road watch button reads it for the tablet map.
					Globals.sRoadWatch = RoadWatch.getRoadWatch(jsonObj);

					if (Globals.sRoadWatch != null) {
						ArrayList<Trafic> mTraficList = new ArrayList<Trafic>();

						mTraficList = Globals.sRoadWatch.getmTraficList();

						if (mTraficList != null && mTraficList.size() > 0) {
							getTraficDetail(mTraficList);
						} else {
							setNoDataForRoadWatch();
						}
					} else {
						setNoDataForRoadWatch();
					}
				} else {
					setNoDataForRoadWatch();
				}
			} catch (Exception ex) {
				Logcat.e("roadwatch_mobile Error", "" + ex.toString());
				setNoDataForRoadWatch();
			}
			// Content stays hidden until the weather step finishes.
			setDefaultView(false);

			// The distance check uses the coordinates parsed above, not Globals.
			LatLng latLng = new LatLng(latitude, longitude);
			String closestCity = getClosestCity(latLng);
			// Weather is requested only when the point is within 20 km of a listed city; otherwise
			// the screen is revealed with the no-weather state.
			if (closestCity.length() > 0) {
				getWeatherDetail gh = new MainActivity.getWeatherDetail(
						showCityAlert);
				gh.execute(closestCity);
			} else {
				setDefaultView(true);
				noWeatherDataFound();
			}
			super.onPostExecute(result);
		}
	}

	// Fetches current and hourly weather, fills the header and the hourly strip, reveals the
	// screen and may show the city popup; it also closes the pd dialog left open by
	// getRroadWatchDetail.
	private class getWeatherDetail extends
			AsyncTask<String, Void, JSONObject> {

		boolean showCityAlert = false;

		public getWeatherDetail(boolean showCityAlert) {
			this.showCityAlert = showCityAlert;
		}

		@Override
		protected void onPreExecute() {
			// The weather panels are hidden while loading, so an old reading is not shown for a
			// new place.
			mLinerLayoutWeatherData.setVisibility(View.GONE);
			textNoWeather.setVisibility(View.GONE);
			relativeGoToWeather.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {

			JSONObject jsonObject = null;

			try {

				JSONParser jSONParser = new JSONParser();
				
				//For Search
				URLEncoder.encode(params[0].toString().trim(), "utf-8")
				.replace("%C2%A0", "%20")// for non breaking space
				.replace("+", "%20") // for space
				.replace("%2C", "-"); 
				
				// The request body sends "location" as Globals.LATITUDE and Globals.LONGITUDE
				// joined by "_", for example "14.644_121.044".
				String postURL ="http://data.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/"
						+ "1";
				Logcat.e("Weather Time URL : ", postURL);
				Logcat.e(tag, "location : " + Globals.LATITUDE + "_" + Globals.LONGITUDE);
				List<NameValuePair> params2 = new ArrayList<NameValuePair>();
				params2.add(new BasicNameValuePair("location", Globals.LATITUDE + "_"
						+ Globals.LONGITUDE));
				jsonObject = jSONParser.getJSONFromUrl(postURL, params2);
			}

			catch (Exception ex) {
				Logcat.e("Weather API", "" + ex.toString());
			}

			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {

			try {
				// Dismissal is skipped while the activity is paused; onPostExecute tries again at
				// its end, and the next road lookup's onPreExecute closes any leftover dialog.
				if (pd != null) {
					if (!isActivityPause) {
						pd.dismiss();
					}
				}
				if (jsonObject != null) {
					// The first WeatherTime entry drives the header; entries from index 1 on
					// become the hourly strip.
					TimeWeather mTimeWeather = TimeWeather
							.getTimerWeaterFromJson(jsonObject);

					if (mTimeWeather != null) {
						ArrayList<WeatherTime> weathertimeList = new ArrayList<WeatherTime>();
						mLinerLayoutWeatherData.setVisibility(View.VISIBLE);
						relativeGoToWeather.setVisibility(View.VISIBLE);
						textNoWeather.setVisibility(View.GONE);
						if (mTimeWeather.getmWeatherTimeList() != null
								&& mTimeWeather.getmWeatherTimeList().size() > 0) {

							weathertimeList = mTimeWeather
									.getmWeatherTimeList();

							String degree = "C";
							String temperature, feelTemp;
							// When "enableMetricSystem" is true the values are converted with
							// Utility.toFahrenheit and labelled F; otherwise the raw values are
							// labelled C.
							if (PreferenceData.getBooleanPrefs(
									"enableMetricSystem", MainActivity.this)) {
								degree = "F";
								temperature = Utility
										.toFahrenheit(weathertimeList.get(0)
												.getmTemperature());
								feelTemp = Utility
										.toFahrenheit(weathertimeList.get(0)
												.getmFeelsLike());
							} else {

								temperature = weathertimeList.get(0)
										.getmTemperature();
								feelTemp = weathertimeList.get(0)
										.getmFeelsLike();
							}
							temperature = Utility
									.getRoundOffValueFromDecimalValue(temperature)
									+ '\u00B0' + degree;
							feelTemp = Utility
									.getRoundOffValueFromDecimalValue(feelTemp)
									+ '\u00B0' + degree;

							textTemp.setText("" + temperature);
							textFeelTemp.setText("" + feelTemp);
							textModerate
									.setText(""
											+ weathertimeList.get(0)
													.getmRainChancePhrase());

							if (Globals.sCloudImages != null
									&& Globals.sCloudImages.size() > 0) {
								// A positive position uses the bundled icon; otherwise the icon is
								// loaded over the network with the first bundled icon as
								// placeholder and error image.
								int imagePosition = getPositionOfCloudImageList(weathertimeList
										.get(0).getmWeatherIconPhrase());

								mImageViewWeather.setImageBitmap(null);

								if (imagePosition > 0) {
									mImageViewWeather
											.setBackgroundResource(Globals.sCloudImages
													.get(imagePosition)
													.getIcon());
								} else {

									// get icon from http//
									String url ="http://images.example/imready/weather/weatherstatus_icons/top_"
											+ weathertimeList.get(0)
													.getmWeatherIconPhrase();

									// set default image while loading from
									// internet
									mImageViewWeather.setImageBitmap(null);

									// delete the old one
									mImageViewWeather.setImageDrawable(null);
									mImageViewWeather
											.setBackgroundResource(android.R.color.transparent);

									// load image from internet using url
									Picasso.with(MainActivity.this).load(url)
											.error(Globals.sCloudImages.get(imagePosition).getIcon())
											.placeholder(Globals.sCloudImages.get(imagePosition).getIcon())
											.into(mImageViewWeather);
								}
							}

							// The second rain phrase is shown in bold after "Chance of".
							Spanned sp = Html.fromHtml("Chance of <b>"
									+ weathertimeList.get(0)
											.getmRainChancePhrase2() + "</b>");

							textChanceOf.setText(sp);
							textTime1
									.setText(""
											+ Utility.getSunRiseTimeFormat(mTimeWeather
													.getmSunRise()));
							textTime2
									.setText(""
											+ Utility.getSunSetTimeFormat(mTimeWeather
													.getmSunSet()));

							// Rebound here because noWeatherDataFound also uses this field.
							mLinerLayoutWeather = (LinearLayout) findViewById(R.id.linerWeather);

							try {
								mLinerLayoutWeather.removeAllViews();
							} catch (Exception ex) {

							}

							if (mTimeWeather != null
									&& weathertimeList.size() > 0) {
								Logcat.e("timeWeatherList size",
										"" + weathertimeList.size());
								// With only the current entry there is no strip; the method
								// reveals the screen and returns here, before the popup check and
								// the trailing dismiss.
								if (weathertimeList.size() == 1) {
									mLinerLayoutWeather.setVisibility(View.GONE);
									setDefaultView(true);
									return;
								}
								// One row per later entry, in response order, starting at index 1.
								for (int k = 1; k < weathertimeList.size(); k++) {
									
									View inflatedLayout = null;
									TextView textViewTime = null;
									TextView textViewDegree = null;
									TextView textViewPercent = null;
									ImageView imageViewWeatherIcon = null;

									inflatedLayout = View.inflate(
											MainActivity.this,
											R.layout.weather_time, null);

									textViewTime = (TextView) inflatedLayout
											.findViewById(R.id.textTime);
									textViewDegree = (TextView) inflatedLayout
											.findViewById(R.id.textDegree);

									textViewPercent = (TextView) inflatedLayout
											.findViewById(R.id.textPercent);

									imageViewWeatherIcon = (ImageView) inflatedLayout
											.findViewById(R.id.imageViewWeatherIcon);

									String xt2 = weathertimeList.get(k)
											.getmLocalTime();
									String mNumber = Utility
											.getNumberFromTime(xt2);

									// Utility.getStringFromTime returning "p" marks an afternoon
									// time; anything else is labelled AM.
									if (Utility.getStringFromTime(xt2)
											.equalsIgnoreCase("p")) {
										textViewTime
												.setText(""
														+ mNumber
														+ "PM");
									} else {
										textViewTime
												.setText(""
														+ mNumber
														+ "AM");
									}

									String mDegree = "C";

									String mTemperature = null;
									if (PreferenceData.getBooleanPrefs(
											"enableMetricSystem",
											MainActivity.this)) {
										mDegree = "F";
										mTemperature = Utility
												.toFahrenheit(weathertimeList
														.get(k)
														.getmTemperature());
									} else {

										mTemperature = weathertimeList.get(k)
												.getmTemperature();
									}

									mTemperature = Utility
											.getRoundOffValueFromDecimalValue(mTemperature)
											+ '\u00B0' + mDegree;

									textViewDegree.setText("" + mTemperature);
									// An entry whose getmClimatex value is "1" gets an asterisk
									// after its percentage.
									if(weathertimeList.get(k).getmClimatex().equals("1")){
										textViewPercent
										.setText(""
												+ weathertimeList.get(k)
														.getmRainChance()+"%*");
									}else{
										textViewPercent
										.setText(""
												+ weathertimeList.get(k)
														.getmRainChance()+"%");
									}
							

									if (Globals.sCloudImages != null
											&& Globals.sCloudImages.size() > 0) {
										int imagePosition = getPositionOfCloudImageList(weathertimeList
												.get(k).getmWeatherIconPhrase());

										// Same local-or-network icon choice as the header, with
										// the first bundled icon as fallback.
										if (imagePosition > 0) {
											imageViewWeatherIcon
													.setBackgroundResource(Globals.sCloudImages
															.get(imagePosition)
															.getIcon());
										} else {
											// load from url
											String url ="http://images.example/imready/weather/weatherstatus_icons/top_"
													+ weathertimeList
															.get(k).getmWeatherIconPhrase();
											// load iamge using picasso
											Picasso.with(MainActivity.this)
													.load(url).error(Globals.sCloudImages.get(0).getIcon())
													.placeholder(Globals.sCloudImages.get(0).getIcon())
													.into(imageViewWeatherIcon);
										}
									}
									mLinerLayoutWeather.addView(inflatedLayout);
									mLinerLayoutWeather.setVisibility(View.VISIBLE);
								}
							} else {
								mLinerLayoutWeather
										.setVisibility(View.GONE);
							}
						} else {
							// no weather data
							noWeatherDataFound();
						}
					} else {

						noWeatherDataFound();
					}
				} else {
					noWeatherDataFound();
				}
				// in default city case when no weather data found then set
				// overall visibly
				setDefaultView(true);

				
				// The popup needs both this run's flag and no pending one-shot suppression; the
				// suppression is cleared afterwards either way, so it covers one result only.
				if(showCityAlert){
					if(!disablePopup){
						showCityAlert();
					}
					
				}
				
				if(disablePopup){
					disablePopup = false;
				}

			}
			catch (Exception ex) {
			
				// On an exception the method returns here, so the screen is not revealed by this
				// run and pd is not dismissed.
				Logcat.e(tag, "getWeatherDetail onPostExecute Exception : " + ex.toString());
				super.onPostExecute(jsonObject);
				return;
			
			}
			// Final dismiss for the case where pd was left open because the activity was paused.
			try {
				pd.dismiss();
			} catch (Exception ex) {

			}
			super.onPostExecute(jsonObject);
		}
	}

	

	// Clears the search and reruns the location decision, with disablePopup set so the resulting
	// weather load shows no city popup.
	public void onHomeButtonClick(View v) {
		widgetHide();
		autoCompleteText.setCursorVisible(false);
		autoCompleteText.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				autoCompleteText.getWindowToken(), 0);

		setDefaultView(false);
		disablePopup = true;
		checkGPSEnableorNot();
	}

	// Same flow as the keyboard's Go action: the trimmed text is normalized through the "NAME
	// city" table and searched locally first.
	public void onSearchButtonClick(View v) {
		autoCompleteText.setCursorVisible(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		widgetHide();
		if (autoCompleteText.getText().toString().trim().length() > 0) {
			Globals.setInilGlobalsVariable();
			getCloudImageList();
			setStatusColor();

			setDefaultView(false);
			String city = autoCompleteText.getText().toString().trim();
			
			//For Searching
			if(city.equalsIgnoreCase("ALAMINOS city")){city = "ALAMINOS";}
			if(city.equalsIgnoreCase("BAGO city")){city = "BAGO";}	
			if(city.equalsIgnoreCase("BAIS city")){city = "BAIS";}	
			if(city.equalsIgnoreCase("BALANGA city")){city = "BALANGA";}	
			if(city.equalsIgnoreCase("BALER city")){city = "BALER";}	
			if(city.equalsIgnoreCase("BAYAWAN city")){city = "BAYAWAN";}	
			if(city.equalsIgnoreCase("BAYBAY city")){city = "BAYBAY";}	
			if(city.equalsIgnoreCase("BOGO city")){city = "BOGO";}	
			if(city.equalsIgnoreCase("BONGAO city")){city = "BONGAO";}	
			if(city.equalsIgnoreCase("BORONGAN city")){city = "BORONGAN";}	
			if(city.equalsIgnoreCase("CALAPAN city")){city = "CALAPAN";}	
			if(city.equalsIgnoreCase("CALBAYOG city")){city = "CALBAYOG";}	
			if(city.equalsIgnoreCase("CANDON city")){city = "CANDON";}	
			if(city.equalsIgnoreCase("CANLAON city")){city = "CANLAON";}	
			if(city.equalsIgnoreCase("CARCAR city")){city = "CARCAR";}	
			if(city.equalsIgnoreCase("CAVITE city")){city = "CAVITE";}	
			if(city.equalsIgnoreCase("COTABATO city")){city = "COTABATO";}	
			if(city.equalsIgnoreCase("DANAO city")){city = "DANAO";}	
			if(city.equalsIgnoreCase("DAPITAN city")){city = "DAPITAN";}	
			if(city.equalsIgnoreCase("DASMARINAS city")){city = "DASMARINAS";}	
			if(city.equalsIgnoreCase("DIGOS city")){city = "DIGOS";}	
			if(city.equalsIgnoreCase("DIPOLOG city")){city = "DIPOLOG";}	
			if(city.equalsIgnoreCase("ESCALANTE city")){city = "ESCALANTE";}	
			if(city.equalsIgnoreCase("GAPAN city")){city = "GAPAN";}	
			if(city.equalsIgnoreCase("GUIHULNGAN city")){city = "GUIHULNGAN";}	
			if(city.equalsIgnoreCase("HIMAMAYLAN city")){city = "HIMAMAYLAN";}	
			if(city.equalsIgnoreCase("ILAGAN city")){city = "ILAGAN";}	
			if(city.equalsIgnoreCase("IMUS city")){city = "IMUS";}	
			if(city.equalsIgnoreCase("IRIGA city")){city = "IRIGA";}	
			if(city.equalsIgnoreCase("ISABELA city")){city = "ISABELA";}	
			if(city.equalsIgnoreCase("KABANKALAN city")){city = "KABANKALAN";}	
			if(city.equalsIgnoreCase("KIDAPAWAN city")){city = "KIDAPAWAN";}	
			if(city.equalsIgnoreCase("KORONADAL city")){city = "KORONADAL";}	
			if(city.equalsIgnoreCase("LA CARLOTA city")){city = "LA CARLOTA";}	
			if(city.equalsIgnoreCase("LAHUG city")){city = "LAHUG";}	
			if(city.equalsIgnoreCase("LAMITAN city")){city = "LAMITAN";}	
			if(city.equalsIgnoreCase("LAOAG city")){city = "LAOAG";}	
			if(city.equalsIgnoreCase("LAPU LAPU city")){city = "LAPU-LAPU";}	
			if(city.equalsIgnoreCase("MAASIN city")){city = "MAASIN";}	
			if(city.equalsIgnoreCase("MAHATAO city")){city = "MAHATAO";}	
			if(city.equalsIgnoreCase("MALAYBALAY city")){city = "MALAYBALAY";}	
			if(city.equalsIgnoreCase("MARAWI city")){city = "MARAWI";}	
			if(city.equalsIgnoreCase("MEYCAUAYAN city")){city = "MEYCAUAYAN";}	
			if(city.equalsIgnoreCase("ORMOC city")){city = "ORMOC";}	
			if(city.equalsIgnoreCase("OROQUIETA city")){city = "OROQUIETA";}	
			if(city.equalsIgnoreCase("OZAMIS city")){city = "OZAMIS";}	
			if(city.equalsIgnoreCase("PALAYAN city")){city = "PALAYAN";}	
			if(city.equalsIgnoreCase("TARLAC city")){city = "TARLAC";}	
			if(city.equalsIgnoreCase("PASSI city")){city = "PASSI";}	
			if(city.equalsIgnoreCase("SAMAL city")){city = "SAMAL";}
			if(city.equalsIgnoreCase("SARANGANI city")){city = "SARANGANI";}	
			if(city.equalsIgnoreCase("SIARGAO city")){city = "SIARGAO";}	
			if(city.equalsIgnoreCase("SORSOGON city")){city = "SORSOGON";}	
			if(city.equalsIgnoreCase("SURIGAO city")){city = "SURIGAO";}	
			if(city.equalsIgnoreCase("TACLOBAN city")){city = "TACLOBAN";}	
			if(city.equalsIgnoreCase("TACURONG city")){city = "TACURONG";}	
			if(city.equalsIgnoreCase("TALISAY city")){city = "TALISAY";}	
			if(city.equalsIgnoreCase("TANDAG city")){city = "TANDAG";}	
			if(city.equalsIgnoreCase("BATANGAS city")){city = "BATANGAS";}	
			if(city.equalsIgnoreCase("BUTUAN city")){city = "BUTUAN";}	
			if(city.equalsIgnoreCase("CABADBARAN city")){city = "CABADBARAN";}	
			if(city.equalsIgnoreCase("CABANATUAN city")){city = "CABANATUAN";}	
			if(city.equalsIgnoreCase("CALOOCAN city")){city = "CALOOCAN";}	
			if(city.equalsIgnoreCase("CATBALOGAN city")){city = "CATBALOGAN";}	
			if(city.equalsIgnoreCase("CEBU city")){city = "CEBU";}	
			if(city.equalsIgnoreCase("DAVAO city")){city = "DAVAO";}	
			if(city.equalsIgnoreCase("ILOILO city")){city = "ILOILO";}	
			if(city.equalsIgnoreCase("LAS PINAS city")){city = "LAS PINAS";}	
			if(city.equalsIgnoreCase("LEGAZPI city")){city = "LEGAZPI";}	
			if(city.equalsIgnoreCase("MALABON city")){city = "MALABON";}	
			if(city.equalsIgnoreCase("MANDAUE city")){city = "MANDAUE";}	
			if(city.equalsIgnoreCase("MASBATE city")){city = "MASBATE";}	
			// This table maps "Mexico city" to "Mexico", unlike the keyboard and geocoder tables.
			if(city.equalsIgnoreCase("Mexico city")){city = "Mexico";}	
			if(city.equalsIgnoreCase("NAVOTAS city")){city = "NAVOTAS";}	
			if(city.equalsIgnoreCase("PAGADIAN city")){city = "PAGADIAN";}	
			if(city.equalsIgnoreCase("ROXAS city")){city = "ROXAS";}	
			if(city.equalsIgnoreCase("SAN PABLO city")){city = "SAN PABLO";}	
			if(city.equalsIgnoreCase("TACLOBAN city")){city = "TACLOBAN";}	
			if(city.equalsIgnoreCase("TAGBILARAN city")){city = "TAGBILARAN";}	
			if(city.equalsIgnoreCase("VALENZUELA city")){city = "VALENZUELA";}	
			if(city.equalsIgnoreCase("VIGAN city")){city = "VIGAN";}	
			
			autoCompleteText.setText("");
			Globals.CITY_TEXT = " You searched for";
			new checkSearchCityInList().execute(city);

		} else {
			autoCompleteText.setCursorVisible(false);
			Toast.makeText(MainActivity.this, "Please enter text to search",
					Toast.LENGTH_LONG).show();
		}
	}

	// Toggles the widget panel; closing also hides the keyboard in case the widget search box had
	// it open.
	public void onWidgetButtonClick(View v) {

		Globals.makeWidgetSelectFlase();

		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);	
		} else {
			showWidgetMenu();
		}

	}

	// Timer task for auto-refresh; TimerTask runs on a background thread, so the work is posted to
	// the UI thread.
	public class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Same steps as the menu refresh, with the city popup off; any exception is
					// swallowed so a failed refresh does not stop later ones.
					try {
						//refresh data
						autoCompleteText.setCursorVisible(false);
						setDefaultView(false);
						if (Globals.CITY_TEXT.length() > 0) {
							textDayGreetings.setVisibility(View.VISIBLE);
							textDayGreetings.setText(Day.wishDayGreetings()
									+ Globals.CITY_TEXT);
						} else {
							autoCompleteText.setCursorVisible(false);
							textDayGreetings.setText("");
							textDayGreetings.setVisibility(View.GONE);
						}
						textCity.setText(Globals.CITY.toUpperCase());
						textTime.setText("As of " + Day.getCurrentTime());
						new GetWidgetMenu(MainActivity.this)
								.execute();

						new getRroadWatchDetail(false).execute(Globals.LATITUDE,
								Globals.LONGITUDE);
					} catch (Exception ex) {

					}

				}
			});
		}
	}

	// Opens the widget panel, building the list on first use, and when a push message asked for a
	// widget it clicks that category for the user.
	private void showWidgetMenu() {
		Animation shake = AnimationUtils.loadAnimation(this,
				R.animator.stopwinggling);
		Globals.IsWigglineStop = true;
		imageviewWidget.startAnimation(shake);
		isWidgetMenuShow = true;
		// With no widget data the panel stays hidden even though isWidgetMenuShow is set.
		if (Globals.sWidgetList != null
				&& Globals.sWidgetList.size() > 0) {
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			if (widgetListAdapter != null) {
				Logcat.e(tag, "widget menu notified");
				widgetListAdapter.notifyDataSetChanged();
			} else {
				Logcat.e(tag, "widget menu loaded");
				loadWidgetMenu();
			}
			

			// for notification
			if (openWidget){
				// list adapter has layout of header and footer hence adding 1 on position of cateogry
				int menuPosition = 0;
				// Finds the first category equal to widgetCategory; with no match the position
				// stays 0 and the first category opens.
				for (int i = 0; i < Globals.sWidgetList.size(); i++) {
						if(Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)){
							menuPosition = i;
							break;
						}
				}
				//add 1 for the header
				menuPosition = menuPosition + 1;
				// The header row shifts item positions by one, so category index 2 is clicked as
				// position 3.
				Logcat.e(tag, "menuPosition : " + menuPosition);
				listviewWidget
						.performItemClick(
								listviewWidget.getAdapter().getView(
										menuPosition, null, null),
								menuPosition, listviewWidget.getAdapter()
										.getItemId(menuPosition));
				openWidget = false;

			}

		}

	}

	// Posts a notification with fixed title and text that opens NotificationActivity when tapped;
	// the fixed id makes a repost replace the earlier one.
	public void showNotification() {
		// Sets an ID for the notification, so it can be updated
		int notifyID = 15968;
		String title = "title";
		String message = "message";

		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setContentTitle(title)
		        .setAutoCancel(true)
		        .setStyle(
		                new NotificationCompat.BigTextStyle().bigText(message))
		        .setDefaults(Notification.DEFAULT_SOUND)
		        .setContentText(message);

		NotificationManager mNotificationManager =
		    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Builds an intent for the activity
		Intent appIntent = new Intent(this, NotificationActivity.class);
		appIntent.setAction(Intent.ACTION_MAIN);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_UPDATE_CURRENT keeps one pending intent for this request code and refreshes its
		// extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(contentIntent);
		// Builds the notification and issues it.
		mNotificationManager.notify(notifyID, mBuilder.build());
	}

	// Same toggle as onWidgetButtonClick without the push-message auto-open.
	public void onWidgetButtonClick2(View v) {

		Globals.makeWidgetSelectFlase();

		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.animator.stopwinggling);
			Globals.IsWigglineStop = true;
			imageviewWidget.startAnimation(shake);
			isWidgetMenuShow = true;
			if (Globals.sWidgetList != null
					&& Globals.sWidgetList.size() > 0) {

				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

				if (widgetListAdapter != null) {
					widgetListAdapter.notifyDataSetChanged();
					listviewWidget.setVisibility(View.VISIBLE);
					imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				} else {
					loadWidgetMenu();
				}

			}
		}

	}

	// Search keyword callback; it only shows the keyword in a toast.
	@Override
	public void getSearchKeyword(String searchKeyword) {
		Toast.makeText(this, searchKeyword, Toast.LENGTH_LONG).show();
	}

	// Loads widget images once per process; getWidgetImageFromWidgetName also loads them on
	// demand.
	private void getWidgetImageList() {

		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages
					.getWidgetImageList(MainActivity.this);
		}
	}

	// Builds the widget list once, with header and footer rows, and installs the click handler
	// that toggles a category and fills the detail panel.
	private void loadWidgetMenu() {
		Logcat.e(tag, "loadWidgetMenu 1");
		if (Globals.sWidgetList != null
				&& Globals.sWidgetList.size() > 0) {
			try {

				listviewWidget.removeAllViews();

			} catch (Exception exx) {

			}
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout mlinerFooter = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);

			// Header and footer are added before setAdapter, which older platform versions require
			// of ListView.
			listviewWidget.addFooterView(mlinerFooter);

			LinearLayout mlinerLayoutHeader = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(mlinerLayoutHeader);

			// The adapter is created without a list argument and is refreshed through
			// notifyDataSetChanged after each click.
			widgetListAdapter = new WidgetListAdapter(MainActivity.this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

			// position counts the header row, so position - 1 indexes Globals.sWidgetList.
			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						Logcat.e(tag, "click position : " + position);
						Logcat.e(tag, "click : "
								+ Globals.sWidgetList.get(position - 1)
										.isClick());

						ImageView imageViewIcon = (ImageView) view
								.findViewById(R.id.imageViewWidgetIcon);

						// The icon comes from the bundled images when a name matches, otherwise
						// from the downloaded bitmaps.
						WidgetImages mWidgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
								.get(position - 1).getCategory());
						WidgetBitmapImage mWidgetBitmapImage = getWidgetBitmapFromWidgetName(Globals.sWidgetList
								.get(position - 1).getCategory());
						// Clicking an open category closes it and hides the detail panel; clicking
						// a closed one opens it and fills the panel.
						if (Globals.sWidgetList.get(position - 1)
								.isClick()) {

							if (mWidgetImage != null) {
								imageViewIcon
										.setBackgroundDrawable(mWidgetImage
												.getDrawableNormal());
							} else if (mWidgetBitmapImage != null) {
								Drawable drawable = new BitmapDrawable(
										mWidgetBitmapImage.getNormalBitmap());
								imageViewIcon
										.setBackgroundDrawable(drawable);
							}
							Globals.sWidgetList.get(position - 1)
									.setIsClick(false);
							linerWidgetMenuDetail
									.setVisibility(View.GONE);
						} else {
							if (mWidgetImage != null) {
								imageViewIcon
										.setBackgroundDrawable(mWidgetImage
												.getDrawableSelect());
							} else if (mWidgetBitmapImage != null) {
								Drawable drawable = new BitmapDrawable(
										mWidgetBitmapImage.getSelectBitmap());
								imageViewIcon
										.setBackgroundDrawable(drawable);
							}
							Globals.sWidgetList.get(position - 1)
									.setIsClick(true);
							linerWidgetMenuDetail
									.setVisibility(View.VISIBLE);

							// load widget detail according to its position
							final TextView textviewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
							final TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);

							textviewCategoryOne.setText(""
									+ Globals.sWidgetList
											.get(position - 1)
											.getCategory());
							if (Globals.sWidgetList.get(position - 1)
									.getmWidgetCategoryList() != null
									&& Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList()
											.size() > 0) {
								// The "as of" label comes from the last sub-category of the last
								// category; it is blank when either list is empty.
								int mWidgetCategorySize = Globals.sWidgetList
										.get(position - 1)
										.getmWidgetCategoryList().size();
								if (Globals.sWidgetList
										.get(position - 1)
										.getmWidgetCategoryList()
										.get(mWidgetCategorySize - 1)
										.getmWidgetSubCategory() != null
										&& Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.get(mWidgetCategorySize
														- 1)
												.getmWidgetSubCategory()
												.size() > 0) {

									int mWidgetSubCategory = Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList()
											.get(mWidgetCategorySize - 1)
											.getmWidgetSubCategory().size();

									textviewAsOf
											.setText(""
													+ Globals.sWidgetList
															.get(position - 1)
															.getmWidgetCategoryList()
															.get(mWidgetCategorySize
																	- 1)
															.getmWidgetSubCategory()
															.get((mWidgetSubCategory - 1))
															.getAs_Of());
								} else {
									textviewAsOf.setText("");
								}
							} else {
								textviewAsOf.setText("");
							}

							// A new adapter for the clicked category's groups; the search box
							// below filters this adapter.
							WidgetAdapters adapters = new WidgetAdapters(
									MainActivity.this, Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList());
							expandableWidgetList.setAdapter(adapters);

							// expanded by widget index
							if (Globals.sWidgetList.get(position - 1)
									.getmWidgetCategoryList() != null
									&& Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList()
											.size() > 0) {
								// For a push-message launch, the first group containing a
								// sub-category whose id equals widgetIndex as text is expanded,
								// and the request is then cleared.
								if (openWidget) {
									for (int i = 0; i < Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList()
											.size(); i++) {
										for (int j = 0; j < Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.get(i)
												.getmWidgetSubCategory()
												.size(); j++) {
											if ((Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.get(i)
													.getmWidgetSubCategory()
													.get(j).getId())
													.equals(""
															+ widgetIndex)) {
												expandableWidgetList
														.expandGroup(i);
												openWidget = false;
												// The break leaves only the inner loop; after
												// openWidget is cleared, the outer loop finds
												// nothing more to expand.
												break;
											}
										}
									}
								}
							}

							// The search box is emptied and unfocused for each newly opened
							// category.
							final EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
							editSearch.setText("");
							editSearch.clearFocus();

							final WidgetAdapters expandableAdapters = adapters;
							// The previous category's watcher is removed so only the current
							// adapter is filtered.
							editSearch.removeTextChangedListener(widgetSearchWatcher);
							widgetSearchWatcher = new TextWatcher() {
										@Override
										public void onTextChanged(
												CharSequence s, int start,
												int before, int count) {
											// Each keystroke filters the current category's groups
											// by the full box text.
											expandableAdapters.getFilter()
													.filter(s.toString());
										}

										@Override
										public void beforeTextChanged(
												CharSequence s, int start,
												int count, int after) {
										}

										@Override
										public void afterTextChanged(
												Editable s) {
										}
									};
							editSearch.addTextChangedListener(widgetSearchWatcher);

							editSearch
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Tapping or focusing the box expands every group, so
											// filtered matches are visible.
											for (int i = 0; i < expandableAdapters
													.getGroupCount(); i++) {
												expandableWidgetList
														.expandGroup(i);
											}
										}
									});

							editSearch
									.setOnFocusChangeListener(new View.OnFocusChangeListener() {

										@Override
										public void onFocusChange(View v,
												boolean hasFocus) {
											if (hasFocus) {
												for (int i = 0; i < expandableAdapters
														.getGroupCount(); i++) {
													expandableWidgetList
															.expandGroup(i);
												}
											}
										}
									});
						}

						// Marks every other category as closed so only one stays selected, then
						// redraws the list.
						makeAllWidgetClickFalse(position - 1);
						widgetListAdapter.notifyDataSetChanged();

					} catch (Exception ex) {
						Logcat.e(tag, "widgetClick Exception : "
								+ ex.toString());
					}
				}
			});

		} else {
			widgetHide();
		}

		Logcat.e(tag, "loadWidgetMenu 2");

	}

	// Opens the widget named by the push-message extras; widgetIndex defaults to 0 when the extra
	// is missing.
	private void launchWidgetForPN() {
		openWidget = true;
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : " + widgetIndex);
		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : " + widgetCategory);
		showWidgetMenu();
	}

	// Closes the list, footer icon and detail panel; the loaded list and adapter stay for the next
	// open.
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	// Clears the selected flag on every category except the given index.
	private void makeAllWidgetClickFalse(int position) {
		if (Globals.sWidgetList != null
				&& Globals.sWidgetList.size() > 0) {
			for (int i = 0; i < Globals.sWidgetList.size(); i++) {
				if (i != position) {
					Globals.sWidgetList.get(i).setIsClick(false);
				}
			}
		}
	}

	// Returns the first bundled image whose widget name is contained in the given name, after
	// trimming both; for example a category "Traffic Advisory" matches an image named "Traffic".
	// The order of Globals.sWidgetImages decides ties.
	private WidgetImages getWidgetImageFromWidgetName(String mWidgetName) {
		WidgetImages mWidgetImages = null;
		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages
					.getWidgetImageList(MainActivity.this);
		}

		for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
			if (mWidgetName.toString().trim()
					.contains(Globals.sWidgetImages.get(i).getWidgetName().toString().trim())) {
				mWidgetImages = Globals.sWidgetImages.get(i);
				break;
			}
		}

		return mWidgetImages;
	}

	// Same containment match against the downloaded bitmaps; returns null when that list is null
	// or has no match.
	private WidgetBitmapImage getWidgetBitmapFromWidgetName(String mCategory) {
		WidgetBitmapImage mWidgetBitmapImage = null;
		if (Globals.sWidgetBitmapList != null) {
			for (int i = 0; i < Globals.sWidgetBitmapList.size(); i++) {
				if (mCategory.toString().trim()
						.contains(Globals.sWidgetBitmapList.get(i).getmCategory().toString().trim())) {
					mWidgetBitmapImage = Globals.sWidgetBitmapList.get(i);
					break;
				}
			}
		}

		return mWidgetBitmapImage;
	}

	// Confirms closing; Yes calls Globals.setInilGlobalsVariable before finish, and No only closes
	// the dialog.
	private void openExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("Would you like to close ImReady?")
				.setTitle(R.string.app_name)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User clicked Yes button
								Globals.setInilGlobalsVariable();
								// The transition is overridden right after finish so the exit uses
								// the app's animation.
								finish();

								overridePendingTransition(
										R.animator.entryanim,
										R.animator.exitanim);

							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
								dialog.dismiss();
							}
						});
		// Create the AlertDialog object and show it
		AlertDialog dialog = builder.create();
		dialog.show();

	}
	
	// Shows the widget popup for Globals.CITY only when the "enablePopup" preference is on,
	// widgets are loaded and Widget.getWidgetSearchList returns entries for that city.
	private void showCityAlert() {
		if (PreferenceData.getEnableBooleanPrefs("enablePopup",
				MainActivity.this)) {
			if (Globals.sWidgetList != null
					&& Globals.sWidgetList.size() > 0) {
				ArrayList<Widget> searchedWidgetList = Widget
						.getWidgetSearchList(Globals.CITY);

				if (searchedWidgetList != null
						&& searchedWidgetList.size() > 0) {
					// A popup still showing from an earlier result is closed so at most one is on
					// screen.
					if (widgetAlertDialog != null) {
						if (widgetAlertDialog.isShowing()) {
							widgetAlertDialog.dismiss();
						}
					}
					widgetAlertDialog = new WidgetAlertDialog(
							MainActivity.this, Globals.CITY,
							searchedWidgetList);
					widgetAlertDialog.show();
					// The popup is made non-cancellable, so it closes only through its own
					// controls.
					widgetAlertDialog.setCancelable(false);
					widgetAlertDialog.setCanceledOnTouchOutside(false);
					widgetAlertDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
				}
			}
		}
	}

	// for GetWidgetMenu
	@Override
	public void onPreExecute() {
		// for loading icons
		if (pdMenu == null) {
			// Created once and reused, so overlapping menu loads share one dialog.
			pdMenu = new ProgressDialog(MainActivity.this);
		}
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
	}

	// Ends a GetWidgetMenu run: closes the loading dialog, shows the wiggling widget icon when
	// widgets exist, and opens a widget requested by a push message.
	@Override
	public void onPostExecute() {
		// finish icon loading progress dialog
		if (pdMenu != null) {
			pdMenu.dismiss();
		}
		// show icons
		if (Globals.sWidgetList != null
				&& Globals.sWidgetList.size() > 0) {
			// The icon shows only when the load returned widgets; otherwise it is hidden so the
			// empty panel cannot be opened from it.
			imageviewWidget.setVisibility(View.VISIBLE);
			Animation shake = AnimationUtils.loadAnimation(MainActivity.this,
					R.animator.winggling);
			imageviewWidget.startAnimation(shake);

			// notifications
			if (getIntent().hasExtra("keyWidgetIndex")) {
				// condition for widget launch
				launchWidgetForPN();
			}

		} else {
			// if no data then make it invisible for the menu icon
			imageviewWidget.setVisibility(View.GONE);
		}
	}

}
