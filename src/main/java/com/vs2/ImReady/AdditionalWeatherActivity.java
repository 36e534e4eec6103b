/*
 * Shows a multi-day weather forecast for one place and lets the user change the place by typed
 * search, device location or a stored default. Every route ends in loadDayWeather, which picks the
 * nearest listed city to Globals.LATITUDE and LONGITUDE, posts those coordinates to the weather
 * service in the background and hands the parsed WeekWeather to feelDataInUi, which fills the top
 * panel and builds one tappable row for each later day. The current place lives in static Globals
 * fields shared with other screens, so the search, geocoding, location and default-city paths each
 * write Globals.CITY, LATITUDE and LONGITUDE before loading. A widget menu built from
 * Globals.sWidgetList can be opened by the user, or opened and drilled into automatically when the
 * intent carries keyWidgetIndex and GetWidgetMenu has finished. The bottom menu buttons and the
 * Back key leave this screen, starting MainActivity instead of only finishing when the screen was
 * entered from a notification or a widget.
 */
package com.vs2.ImReady;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.vs2.ImReady.Adapters.AdditionalWeatherViewPagerAdapter;
import com.vs2.ImReady.Adapters.CurrentDayWeatherViewPagerAdapter;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.DayWeather;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.WeekWeather;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.Objects.WindSpeed;
import com.vs2.ImReady.Utilities.Day;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;
import com.vs2.ImReady.customDialog.WidgetAlertDialog;
import com.vs2.ImReady.interfaces.HorizontalScrollingEnd;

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

/**
 * Implements HorizontalScrollingEnd so paging views can ask it to reset its pagers, and
 * GetWidgetMenu.GetWidgetMenuListener so it can show progress and reveal the widget icon around
 * the widget menu download.
 */
@SuppressLint({ "DefaultLocale", "InflateParams" })
public class AdditionalWeatherActivity extends Activity implements HorizontalScrollingEnd,GetWidgetMenu.GetWidgetMenuListener {

	// Replaced by each successful weather response in loadDayWeather; public and static, so the
	// last forecast outlives this activity instance.
	public static WeekWeather weekWeather;
	// Pager for the current-day panel, created in feelDataInUi; it stays null until the first
	// forecast is shown, which is why onHorizontalScrollingEnd guards its use.
	private ViewPager mPager;
	private TextView textTime, textCity, textNoWeather, textTime1, textTime2,
			textFeelsLikeTemp;
	private TextView textDay, textTemp, textChangeOfvalue, textDayGreetings;
	private AutoCompleteTextView autoCompleteText;
	private ScrollView scrollviewWeather;
	// Read from the "roadposition" extra in getIntentValue; nothing else in this class reads it.
	private int mRoadPosition = 0;
	private LinearLayout linerLayoutMenu, linerLayoutWeatherMore,
			linerLayoutDayWeather;
	private ImageView imageViewWeather;
	// City used by the refresh menu, the auto refresh timer and the resume reload; loadDayWeather
	// overwrites it with the nearest listed city whenever one lies within 20 km.
	private String mCity;
	private LinearLayout linerWidgetMenuDetail;
	private ListView listviewWidget;
	private ExpandableListView expandableWidgetList;
	// True while the "more" detail panel for the current day is open; onMoreClick toggles it, and
	// moreHide and day-row clicks reset it.
	private boolean isMoreButtonClick = false;
	private Button buttonMore;
	// True while the widget list is visible; the two widget buttons use it to decide between
	// hiding and showing.
	private boolean isWidgetMenuShow = false;
	// Wind arrow drawables, filled in onCreate before any forecast is drawn and indexed through
	// getPositionOfWindSpeedList.
	public static ArrayList<WindSpeed> windSpeeds = null;
	private ViewPager viewPagerDay1;
	private ViewPager viewPagerDay2;

	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch,
			imgbtnWaza, imgbtnSettings;
	public static final String tag = AdditionalWeatherActivity.class
			.getSimpleName();
	private ImageView imageViewWidgetIconFooter;
	// Set when the place on screen came from a typed search; leaving through Back or a menu button
	// turns it into Globals.IsFromWeather, so the next launch of this screen reloads the searched
	// city.
	private boolean isSearchClick = false;

	ProgressDialog progressDialog;
	private LocationManager mlocManager;
	// Set only when the user goes to the system location settings from the no-GPS dialog; onResume
	// reads and clears it to start a location request on return.
	private boolean isForGPS = false;
	// False while a location request is waiting for its first reading; the listener acts only
	// while it is false, and both the listener and the 60 second watchdog set it back to true.
	private boolean getingGPS = true;
	// Tells the next loadDayWeather progress dialog to show the default-location message;
	// onPreExecute clears it so the message applies to one load only.
	private boolean isLoadingDefaultCity = false;
	private MyLocationListener mylocationlistener;
	// Set in onPause so onResume reloads the weather only when coming back from a pause, not on
	// the first resume after onCreate.
	private boolean isActivityPause = false;
	private WidgetListAdapter widgetListAdapter;
	// Auto refresh timer, created only when the "autorefresh" preference is enabled and cancelled
	// in onDestroy.
	Timer myTimer;
	MyTimerTask myTimerTask;
	private ProgressDialog pdMenu;
	private WidgetAlertDialog widgetAlertDialog;
	// Days of the current forecast; index 0 feeds the top panel and index i feeds the row at child
	// position i - 1 of linerLayoutDayWeather, and each entry's open flag tracks whether its row
	// is expanded.
	private ArrayList<DayWeather> dayWeatherList;
	private ImageView imageviewWidget;
	private RelativeLayout mRelativeRootView;
	// Subcategory id from the "keyWidgetIndex" extra; the widget click handler expands the group
	// holding the subcategory whose id equals this number as text.
	private int widgetIndex = 0;
    private String widgetCategory = "";
    // Set by launchWidgetForPN so the next showWidgetMenu clicks the matching category and the
    // click handler expands the matching group; both places clear it after use.
    private boolean openWidget = false;
    // Day number from the notification extras; when above zero, feelDataInUi opens row mDay - 1,
    // which is forecast day mDay.
    private int mDay;
	// Kept so the previous watcher can be removed before a new one is added each time a widget
	// category is opened.
	private TextWatcher widgetSearchWatcher;
	// City list loaded once by getCityList; used for the search dropdown and reused by
	// checkSearchCityInList.
	private ArrayList<Search> mCityList;
	
	// Order matters: views must be found by initlMenu and initlGlobal before getCityList sets the
	// dropdown adapter and before getIntentValue writes text, and windSpeeds and mlocManager must
	// exist before any forecast is drawn or location is requested.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	
		Logcat.e(tag, "onCreate");
		// Writes a static flag of MainActivity; its meaning is defined there.
		MainActivity.inAppPause = true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather_additional);
		// Keeps the soft keyboard closed on entry even though the search box is on screen.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		isSearchClick = false;
		isLoadingDefaultCity = false;
		isActivityPause = false;
		// Loaded before getIntentValue because a forecast drawn later indexes windSpeeds directly.
		loadWindSpeedData();
		initlMenu();
		mlocManager = (LocationManager) AdditionalWeatherActivity.this
				.getSystemService(Context.LOCATION_SERVICE);
		initlGlobal();
		getCityList();
		// May start an asynchronous weather load, so the forecast arrives after onCreate returns;
		// setDefaultView(false) below hides the scroll view until feelDataInUi shows it.
		getIntentValue();
		setDefaultView(false);
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();
		// With a widget index in the intent the widget menu is downloaded; onPostExecute then
		// opens the requested widget.
		if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
		}
		if (PreferenceData.getEnableBooleanPrefs("autorefresh", this)) {
			myTimer = new Timer();
			myTimerTask = new MyTimerTask();
			// 5 * 60000 ms is 300000 ms, so the first refresh comes five minutes after start and
			// then every five minutes.
			myTimer.scheduleAtFixedRate(myTimerTask, 5 * 60000, 5 * 60000);
		}

	}

	// The icon appears only when widgets are loaded, and it wiggles until the widget menu has been
	// opened once, since showWidgetMenu sets Globals.IsWigglineStop.
	private void showWidgetIcon() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);
			if (!Globals.IsWigglineStop) {
				Animation shake = AnimationUtils.loadAnimation(this,
						R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	// Sets Globals.activeActivity first so the shared state names this screen while it is in
	// front.
	@Override
	protected void onResume() {
		Globals.activeActivity = tag;
		Logcat.e(tag, "onResume");

		if (getIntent().hasExtra("keyWidgetIndex")) {
			// super.onResume() runs once, at the end of this method.
		} else {
			// When isForGPS is true the ternary gives false, so the GPS branch below handles the
			// return from settings instead; otherwise the reload runs only if the intent has no
			// keyNotifyLocation and the activity was paused before this resume.
			if ((isForGPS ? !isForGPS : !getIntent().hasExtra(
					"keyNotifyLocation"))/* check for notification */
			&& isActivityPause
			/*
			 * check for pause the activity after the onResume for reload the
			 * main menu and weather view.
			 */
			) {
				// Shows the widget pop up for Globals.CITY before the reload, then reloads mCity
				// and restores the header text from Globals.CITY_TEXT.
				showCityAlert();
				isActivityPause = false;
				setDefaultView(false);
				loadDayWeather(mCity);
				textCity.setText("" + mCity);
				textTime.setText("As of " + Day.getCurrentTime());
				textDayGreetings.setText("" + Globals.CITY_TEXT);
				textDayGreetings.setVisibility(View.VISIBLE);
				/**
				 * close any day weather panel that is still open
				 */
				try {
					// Rows start at forecast index 1 and child index 0, so row i - 1 belongs to
					// day i; every open row is closed so the reloaded forecast starts collapsed.
					for (int i = 1; i < dayWeatherList.size(); i++) {
						View view = linerLayoutDayWeather.getChildAt(i - 1);
						LinearLayout linerLayoutDayMore = (LinearLayout) view
								.findViewById(R.id.linerLayoutDayMore);
						ViewPager viewPagerDay1 = (ViewPager) view
								.findViewById(R.id.viewpager1);
						if (dayWeatherList.get(i).getIsOpen()) {
							dayWeatherList.get(i).setIsOpen(false);
							linerLayoutDayMore.setVisibility(View.GONE);
							viewPagerDay1.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {

				}
			}
		}

		try {
			// Same as checking isForGPS; the flag is cleared first so one return from the settings
			// screen triggers at most one location request.
			if (!isForGPS ? false : true) {
				isForGPS = false;
				// If the user came back without turning GPS on, nothing is loaded here and the
				// screen keeps its current state.
				if (!mlocManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					Logcat.e("OnResume", "GPS False");
				} else {
					setDefaultView(false);
					Logcat.e("OnResume", "checkmylocationlistner");
					checkMylocationListner();
				}
			}
		} catch (Exception e) {
			Logcat.e("OnResume error", "" + e.toString());
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read by the next onResume to decide whether to reload.
		isActivityPause = true;
	}

	// Cancelling the timer and removing the listener stops refreshes and location callbacks from
	// reaching this finished activity.
	@Override
	protected void onDestroy() {
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logcat.e(tag, "onNewIntent");
		// Replaces the stored intent so every later getIntent() call, in onResume and onKeyDown
		// too, sees the new extras.
		setIntent(intent);
		if (getIntent().hasExtra("keyNotifyLocation")) {
			setWeatherFromNotification();
		} else if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
		}
		super.onNewIntent(intent);
	}

	// Loads one banner ad into the adMob view; called from initlGlobal during onCreate.
	private void setupAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView = (AdView) findViewById(R.id.adMob);
		adView.loadAd(adRequest);
	}

	private AdView adView;

	// Back always consumes the key and closes this screen; other keys return false and are left to
	// the system.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Deselects every widget in the shared list so the next screen starts with none
			// selected.
			Globals.makeWidgetSelectFlase();
			if (isSearchClick) {
				isSearchClick = false;
				Globals.IsFromWeather = true;
			} else {
				Globals.IsFromWeather = false;
			}
			// Entered from a notification, a widget link or a widget while the app was not open,
			// there may be no MainActivity beneath this screen, so one is started; otherwise
			// finishing returns to the previous screen.
			if (Globals.IS_FROM_PN || getIntent().hasExtra("keyWidgetIndex")
					|| (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)) {
				Globals.IS_FROM_WIDGET = false;
				Globals.IS_FROM_PN = false;
				Intent intentMain = new Intent(this, MainActivity.class);
				// Passes the current place on so MainActivity can show the same location.
				if (getIntent().hasExtra("keyNotifyLocation")) {
					intentMain.putExtra("keyNotifyLocation", Globals.CITY);
					intentMain.putExtra("keyNotifyLng", Globals.LONGITUDE);
					intentMain.putExtra("keyNotifyLat", Globals.LATITUDE);
				}
				startActivity(intentMain);
				finish();
				overridePendingTransition(R.animator.entryanim,
						R.animator.exitanim);
			} else {
				finish();
				overridePendingTransition(R.animator.entryanim,
						R.animator.exitanim);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.refreshmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// Refresh closes the more panel, clears and hides the search box, and reloads mCity with the
	// header reset from Globals.CITY_TEXT.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			moreHide();
			autoCompleteText.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);
			loadDayWeather(mCity);
			textCity.setText("" + mCity);
			textTime.setText("As of " + Day.getCurrentTime());
			textDayGreetings.setVisibility(View.VISIBLE);
			textDayGreetings.setText("" + Globals.CITY_TEXT);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * this will set default view
	 */
	private void setDefaultView(boolean value) {
		// True shows the forecast scroll view and bottom menu; false hides only the scroll view,
		// used while a load is in progress.
		if (value) {
			scrollviewWeather.setVisibility(View.VISIBLE);
			linerLayoutMenu.setVisibility(View.VISIBLE);
		} else {
			scrollviewWeather.setVisibility(View.GONE);
		}
	}

	/*
	 * This function will load the wind speed information
	 */
	private void loadWindSpeedData() {
		// Must run before any forecast is drawn, because feelDataInUi reads windSpeeds without a
		// null check.
		windSpeeds = WindSpeed.getWindSpeed(this);
	}

	/**
	 * Initialize all global variable
	 */
	private void initlGlobal() {
		// Binds the views, installs the search box listeners and the keyboard detector; later
		// methods use these fields without null checks, so this must run before them.
		textDay = (TextView) findViewById(R.id.textDay);
		textTemp = (TextView) findViewById(R.id.textTemp);
		textChangeOfvalue = (TextView) findViewById(R.id.textChanceOfValue);
		textTime1 = (TextView) findViewById(R.id.textTime1);
		textTime2 = (TextView) findViewById(R.id.textTime2);
		// Has an empty body, so this call changes nothing.
		setLoadingView(true);

		textCity = (TextView) findViewById(R.id.txt_location);
		textTime = (TextView) findViewById(R.id.txt_time);
		textDayGreetings = (TextView) findViewById(R.id.txt_daygreetings);
		textFeelsLikeTemp = (TextView) findViewById(R.id.textFeelLikeTemp);
		buttonMore = (Button) findViewById(R.id.buttonMore);

		textNoWeather = (TextView) findViewById(R.id.textNoWeather);
		textNoWeather.setVisibility(View.GONE);
		// Restores the greeting line saved in the shared globals by an earlier load.
		textDayGreetings.setText("" + Globals.CITY_TEXT);
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		autoCompleteText.setCursorVisible(false);
		// Called here so the ad loads as soon as the layout exists.
		setupAd();
		// The cursor is hidden on entry and after each search, and shown again only when the user
		// taps the box.
		autoCompleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				autoCompleteText.setCursorVisible(true);

			}
		});
		// Handles the keyboard Go action the same way as onSearchButtonClick.
		autoCompleteText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only IME_ACTION_GO starts a search; the listener returns false, so the
						// system's default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_GO) {
							InputMethodManager imm = (InputMethodManager) AdditionalWeatherActivity.this
									.getSystemService(AdditionalWeatherActivity.this.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(autoCompleteText
									.getWindowToken(), 0);
							widgetHide();
							// Whitespace-only input counts as empty and gets the toast instead of
							// a search.
							if (autoCompleteText.getText().toString().trim()
									.length() > 0) {
								autoCompleteText.setCursorVisible(false);
								setDefaultView(false);
								isSearchClick = true;
								String city = autoCompleteText.getText()
										.toString().trim();

								// Strips a trailing " city" from listed names, matching
								// case-insensitively, so the text lines up with names in the city
								// list; for example "cebu city" becomes "CEBU". A few entries map
								// to other forms as written, such as "LAPU LAPU city" to
								// "LAPU-LAPU".
								if (city.equalsIgnoreCase("ALAMINOS city")) {
									city = "ALAMINOS";
								}
								if (city.equalsIgnoreCase("BAGO city")) {
									city = "BAGO";
								}
								if (city.equalsIgnoreCase("BAIS city")) {
									city = "BAIS";
								}
								if (city.equalsIgnoreCase("BALANGA city")) {
									city = "BALANGA";
								}
								if (city.equalsIgnoreCase("BALER city")) {
									city = "BALER";
								}
								if (city.equalsIgnoreCase("BAYAWAN city")) {
									city = "BAYAWAN";
								}
								if (city.equalsIgnoreCase("BAYBAY city")) {
									city = "BAYBAY";
								}
								if (city.equalsIgnoreCase("BOGO city")) {
									city = "BOGO";
								}
								if (city.equalsIgnoreCase("BONGAO city")) {
									city = "BONGAO";
								}
								if (city.equalsIgnoreCase("BORONGAN city")) {
									city = "BORONGAN";
								}
								if (city.equalsIgnoreCase("CALAPAN city")) {
									city = "CALAPAN";
								}
								if (city.equalsIgnoreCase("CALBAYOG city")) {
									city = "CALBAYOG";
								}
								if (city.equalsIgnoreCase("CANDON city")) {
									city = "CANDON";
								}
								if (city.equalsIgnoreCase("CANLAON city")) {
									city = "CANLAON";
								}
								if (city.equalsIgnoreCase("CARCAR city")) {
									city = "CARCAR";
								}
								if (city.equalsIgnoreCase("CAVITE city")) {
									city = "CAVITE";
								}
								if (city.equalsIgnoreCase("COTABATO city")) {
									city = "COTABATO";
								}
								if (city.equalsIgnoreCase("DANAO city")) {
									city = "DANAO";
								}
								if (city.equalsIgnoreCase("DAPITAN city")) {
									city = "DAPITAN";
								}
								if (city.equalsIgnoreCase("DASMARINAS city")) {
									city = "DASMARINAS";
								}
								if (city.equalsIgnoreCase("DIGOS city")) {
									city = "DIGOS";
								}
								if (city.equalsIgnoreCase("DIPOLOG city")) {
									city = "DIPOLOG";
								}
								if (city.equalsIgnoreCase("ESCALANTE city")) {
									city = "ESCALANTE";
								}
								if (city.equalsIgnoreCase("GAPAN city")) {
									city = "GAPAN";
								}
								if (city.equalsIgnoreCase("GUIHULNGAN city")) {
									city = "GUIHULNGAN";
								}
								if (city.equalsIgnoreCase("HIMAMAYLAN city")) {
									city = "HIMAMAYLAN";
								}
								if (city.equalsIgnoreCase("ILAGAN city")) {
									city = "ILAGAN";
								}
								if (city.equalsIgnoreCase("IMUS city")) {
									city = "IMUS";
								}
								if (city.equalsIgnoreCase("IRIGA city")) {
									city = "IRIGA";
								}
								if (city.equalsIgnoreCase("ISABELA city")) {
									city = "ISABELA";
								}
								if (city.equalsIgnoreCase("KABANKALAN city")) {
									city = "KABANKALAN";
								}
								if (city.equalsIgnoreCase("KIDAPAWAN city")) {
									city = "KIDAPAWAN";
								}
								if (city.equalsIgnoreCase("KORONADAL city")) {
									city = "KORONADAL";
								}
								if (city.equalsIgnoreCase("LA CARLOTA city")) {
									city = "LA CARLOTA";
								}
								if (city.equalsIgnoreCase("LAHUG city")) {
									city = "LAHUG";
								}
								if (city.equalsIgnoreCase("LAMITAN city")) {
									city = "LAMITAN";
								}
								if (city.equalsIgnoreCase("LAOAG city")) {
									city = "LAOAG";
								}
								if (city.equalsIgnoreCase("LAPU LAPU city")) {
									city = "LAPU-LAPU";
								}
								if (city.equalsIgnoreCase("MAASIN city")) {
									city = "MAASIN";
								}
								if (city.equalsIgnoreCase("MAHATAO city")) {
									city = "MAHATAO";
								}
								if (city.equalsIgnoreCase("MALAYBALAY city")) {
									city = "MALAYBALAY";
								}
								if (city.equalsIgnoreCase("MARAWI city")) {
									city = "MARAWI";
								}
								if (city.equalsIgnoreCase("MEYCAUAYAN city")) {
									city = "MEYCAUAYAN";
								}
								if (city.equalsIgnoreCase("ORMOC city")) {
									city = "ORMOC";
								}
								if (city.equalsIgnoreCase("OROQUIETA city")) {
									city = "OROQUIETA";
								}
								if (city.equalsIgnoreCase("OZAMIS city")) {
									city = "OZAMIS";
								}
								if (city.equalsIgnoreCase("PALAYAN city")) {
									city = "PALAYAN";
								}
								if (city.equalsIgnoreCase("TARLAC city")) {
									city = "TARLAC";
								}
								if (city.equalsIgnoreCase("PASSI city")) {
									city = "PASSI";
								}
								if (city.equalsIgnoreCase("SAMAL city")) {
									city = "SAMAL";
								}
								if (city.equalsIgnoreCase("SARANGANI city")) {
									city = "SARANGANI";
								}
								if (city.equalsIgnoreCase("SIARGAO city")) {
									city = "SIARGAO";
								}
								if (city.equalsIgnoreCase("SORSOGON city")) {
									city = "SORSOGON";
								}
								if (city.equalsIgnoreCase("SURIGAO city")) {
									city = "SURIGAO";
								}
								if (city.equalsIgnoreCase("TACLOBAN city")) {
									city = "TACLOBAN";
								}
								if (city.equalsIgnoreCase("TACURONG city")) {
									city = "TACURONG";
								}
								if (city.equalsIgnoreCase("TALISAY city")) {
									city = "TALISAY";
								}
								if (city.equalsIgnoreCase("TANDAG city")) {
									city = "TANDAG";
								}
								if (city.equalsIgnoreCase("BATANGAS city")) {
									city = "BATANGAS";
								}
								if (city.equalsIgnoreCase("BUTUAN city")) {
									city = "BUTUAN";
								}
								if (city.equalsIgnoreCase("CABADBARAN city")) {
									city = "CABADBARAN";
								}
								if (city.equalsIgnoreCase("CABANATUAN city")) {
									city = "CABANATUAN";
								}
								if (city.equalsIgnoreCase("CALOOCAN city")) {
									city = "CALOOCAN";
								}
								if (city.equalsIgnoreCase("CATBALOGAN city")) {
									city = "CATBALOGAN";
								}
								if (city.equalsIgnoreCase("CEBU city")) {
									city = "CEBU";
								}
								if (city.equalsIgnoreCase("DAVAO city")) {
									city = "DAVAO";
								}
								if (city.equalsIgnoreCase("DIGOS city")) {
									city = "DIGOS";
								}
								if (city.equalsIgnoreCase("ILOILO city")) {
									city = "ILOILO";
								}
								if (city.equalsIgnoreCase("LAS PINAS city")) {
									city = "LAS PINAS";
								}
								if (city.equalsIgnoreCase("LEGAZPI city")) {
									city = "LEGAZPI";
								}
								if (city.equalsIgnoreCase("MALABON city")) {
									city = "MALABON";
								}
								if (city.equalsIgnoreCase("MANDAUE city")) {
									city = "MANDAUE";
								}
								if (city.equalsIgnoreCase("MASBATE city")) {
									city = "MASBATE";
								}
								if (city.equalsIgnoreCase("Mexico")) {
									city = "Mexico pampanga";
								}
								if (city.equalsIgnoreCase("NAVOTAS city")) {
									city = "NAVOTAS";
								}
								if (city.equalsIgnoreCase("PAGADIAN city")) {
									city = "PAGADIAN";
								}
								if (city.equalsIgnoreCase("ROXAS city")) {
									city = "ROXAS";
								}
								if (city.equalsIgnoreCase("SAN PABLO city")) {
									city = "SAN PABLO";
								}
								if (city.equalsIgnoreCase("TACLOBAN city")) {
									city = "TACLOBAN";
								}
								if (city.equalsIgnoreCase("TAGBILARAN city")) {
									city = "TAGBILARAN";
								}
								if (city.equalsIgnoreCase("VALENZUELA city")) {
									city = "VALENZUELA";
								}
								if (city.equalsIgnoreCase("VIGAN city")) {
									city = "VIGAN";
								}

								// The box is cleared before the background lookup, which receives
								// the normalised name rather than the typed text.
								autoCompleteText.setText("");
								new checkSearchCityInList()
								.execute(city);
								
							} else {
								Toast.makeText(
										AdditionalWeatherActivity.this,
										"Please enter text to search",
										Toast.LENGTH_LONG).show();
								autoCompleteText.setCursorVisible(false);
							}
						}
						return false;
					}
				});
		scrollviewWeather = (ScrollView) findViewById(R.id.scollerviewWeather);
		linerLayoutMenu = (LinearLayout) findViewById(R.id.button_actionbar);
		imageViewWeather = (ImageView) findViewById(R.id.imageViewWeather);
		linerLayoutDayWeather = (LinearLayout) findViewById(R.id.linerLayoutDayWeather);
		linerLayoutWeatherMore = (LinearLayout) findViewById(R.id.linerLayoutWeatherMore);
		linerLayoutWeatherMore.setVisibility(View.GONE);
		isMoreButtonClick = false;

		listviewWidget = (ListView) findViewById(R.id.listviewWidget);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageViewWidgetIconFooter = (ImageView) findViewById(R.id.imageViewWidgetIconFooter);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);

		linerWidgetMenuDetail.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		isWidgetMenuShow = false;
		mRelativeRootView = (RelativeLayout) findViewById(R.id.relativeRootView);
		// Runs on every layout pass and compares the root view height with the visible window
		// frame to tell whether the soft keyboard is up.
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mRelativeRootView.getWindowVisibleDisplayFrame(r);
						// Example: a root view 1920 px tall with a visible frame of 1100 px gives
						// 820, which hides the menu; a difference of exactly 100 px matches
						// neither check and leaves the menu as it was.
						int heightDiff = mRelativeRootView.getRootView()
								.getHeight()
								- (r.bottom - r.top);
						if (heightDiff > 100) { // keyboard shown: hide the
												// bottom menu
							try {
								linerLayoutMenu.setVisibility(View.GONE);
							} catch (Exception e) {
							}
						}
						if (heightDiff < 100) { // keyboard hidden: show the
												// bottom menu
							try {
								linerLayoutMenu.setVisibility(View.VISIBLE);
							} catch (Exception e) {
							}
						}
					}
				});
	}

	// Picks the start-up place in priority order: notification extras, a city kept from a previous
	// search, a "fromPN" launch that uses the default city, then a "city" extra; with none of
	// these the no-weather message is shown.
	private void getIntentValue() {
		if (getIntent().hasExtra("keyNotifyLocation")) {
			setWeatherFromNotification();
		} else {
			// Globals.IsFromWeather is set when this screen was left after a search, so the
			// searched city stays on screen on return.
			if (Globals.IsFromWeather) {
				setDefaultView(false);
				isSearchClick = true;
				mCity = Globals.CITY;
				loadDayWeather(mCity);
				textCity.setText("" + mCity);
				textTime.setText("As of " + Day.getCurrentTime());
				textDayGreetings.setVisibility(View.VISIBLE);
				textDayGreetings.setText("" + Globals.CITY_TEXT);
			} else if (getIntent().hasExtra("fromPN")) {
				Globals.IS_FROM_PN = getIntent()
						.getBooleanExtra("fromPN", false);
				loadDefaultCity();
			} else {
				isSearchClick = false;
				Intent intent = getIntent();
				if (intent.hasExtra("roadposition")) {
					mRoadPosition = intent.getIntExtra("roadposition", 0);
				}
				if (intent.hasExtra("city")) {
					mCity = intent.getStringExtra("city");
					loadDayWeather(mCity);
					// The header shows Globals.CITY, upper-cased, while the load uses the extra;
					// the two are expected to name the same place.
					textCity.setText("" + Globals.CITY.toUpperCase());
					textTime.setText("As of " + Day.getCurrentTime());
					if (Globals.CITY_TEXT.length() > 0) {
						textDayGreetings.setText("" + Globals.CITY_TEXT);
						textDayGreetings.setVisibility(View.VISIBLE);
					} else {
						textDayGreetings.setVisibility(View.GONE);
					}
					// Stores whether the launch came from a widget; onKeyDown and onHomeMenuClick
					// use this to decide whether to start MainActivity.
					if (intent.hasExtra("fromwidget")) {
						Globals.IS_FROM_WIDGET = intent.getBooleanExtra(
								"fromwidget", false);
					}
				} else {
					textNoWeather.setVisibility(View.VISIBLE);
					scrollviewWeather.setVisibility(View.GONE);
				}
			}

		}

	}

	// Copies the notification's place and coordinates into Globals, clears the greeting and search
	// flags, and loads that place; Globals.LATITUDE and LONGITUDE must be set before
	// loadDayWeather because the request is built from them.
	private void setWeatherFromNotification() {
		Globals.IS_FROM_PN = getIntent().getBooleanExtra("fromPN", false);
		mCity = getIntent().getStringExtra("keyNotifyLocation");
		// The day arrives as a string extra and is parsed to a number; feelDataInUi uses it to
		// open that day's row.
		mDay = Integer.valueOf(getIntent().getStringExtra("keyNotifyDay"));
		Globals.LATITUDE = getIntent().getStringExtra("keyNotifyLat");
		Globals.LONGITUDE = getIntent().getStringExtra("keyNotifyLng");
		Globals.CITY = mCity;
		textCity.setText("" + Globals.CITY);
		textTime.setText("As of " + Day.getCurrentTime());
		textDayGreetings.setText("");
		Globals.CITY_TEXT = "";
		Globals.SEARCH_CITY = "";
		loadDayWeather(Globals.CITY);
	}

	/**
	 * Initlize the Containts
	 */
	private void initlMenu() {

		// Binds the five bottom menu buttons and marks the weather button as the current screen.
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);

		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));
	}

	private void setLoadingView(boolean value) {
	}

	/**
	 * the method that is called onclick
	 * 
	 * @param view
	 */
	public void onMoreClick(View view) {

		// Toggles the detail panel for the current day and its button label between "more" and
		// "hide"; any open day row is then closed so only one detail area shows at a time.
		Button buttonMore = (Button) findViewById(R.id.buttonMore);
		buttonMore.setText("more");
		if (!isMoreButtonClick) {
			isMoreButtonClick = true;
			buttonMore.setText("hide");
			linerLayoutWeatherMore.setVisibility(View.VISIBLE);
		} else {
			isMoreButtonClick = false;
			buttonMore.setText("more");
			linerLayoutWeatherMore.setVisibility(View.GONE);
		}
		// Wrapped in try because dayWeatherList is null until the first forecast arrives.
		try {
			for (int i = 1; i < dayWeatherList.size(); i++) {
				View view1 = linerLayoutDayWeather.getChildAt(i - 1);
				LinearLayout linerLayoutDayMore = (LinearLayout) view1
						.findViewById(R.id.linerLayoutDayMore);
				ViewPager viewPagerDay1 = (ViewPager) view1
						.findViewById(R.id.viewpager1);
				if (dayWeatherList.get(i).getIsOpen()) {
					dayWeatherList.get(i).setIsOpen(false);
					linerLayoutDayMore.setVisibility(View.GONE);
					viewPagerDay1.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * this async task is used to get the day weather using async task and imlmented
	 * it in required activity
	 */
	private void loadDayWeather(String city) {
		// Shows a blocking progress dialog, fetches the weekly forecast on a worker thread and
		// fills the screen on the UI thread, showing the no-weather message when nothing usable
		// comes back.
		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				autoCompleteText.setCursorVisible(false);
				pd = new ProgressDialog(AdditionalWeatherActivity.this);
				pd.setTitle("Weather");
				// The flag is consumed here, so only the load started by loadDefaultCity gets the
				// default-location message.
				if (isLoadingDefaultCity) {
					isLoadingDefaultCity = false;
					pd.setMessage("Please"
							+ " wait. Loading default location");
				} else {
					pd.setMessage("Please"
							+ " wait , Getting Data");
				}

				// Not cancellable, so the user can't interact until onPostExecute dismisses it.
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject object = null;
				try {
					JSONParser parser = new JSONParser();
					String urltocall = params[0];
					// Runs on the worker thread; an exception here, for example when
					// Globals.LATITUDE does not parse as a number, lands in the catch below and
					// the task returns null.
					String nearestCity = getClosestCity();
					// No listed city within 20 km gives an empty string, so nothing is requested
					// and the null result shows the no-weather message.
					if (nearestCity.length() > 0) {
						// mCity becomes the matched city's value, so later refreshes and resumes
						// use it.
						mCity = nearestCity;
						String paramss = URLEncoder.encode(nearestCity, "utf-8")
								.replace("%C2%A0", "%20").replace("+", "%20")
								.replace("%2C", "-");
						
						urltocall = "http://www.weatherportal.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/2/weekly";

						Logcat.e("Wether URL", "" + urltocall);
						Logcat.e(tag, "location : "
								+ Globals.LATITUDE + "_" + Globals.LONGITUDE);
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						// The service receives one "location" parameter of latitude and longitude
						// joined by an underscore, for example "14.644_121.044".
						param.add(new BasicNameValuePair("location",
								Globals.LATITUDE + "_" + Globals.LONGITUDE));
						object = parser.getJSONFromUrl(urltocall, param);
					} else {
						object = null;
					}
				} catch (Exception e) {
					Logcat.e(tag, "loadDayWeather doInBackground Exception : " + e.toString());
				}
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				// A null result or any exception while parsing or drawing leads to the same
				// no-weather state.
				try {
					if (pd != null)
						pd.dismiss();
					autoCompleteText.setCursorVisible(false);
					if (result == null) {
						textNoWeather.setVisibility(View.VISIBLE);
						textDayGreetings.setVisibility(View.VISIBLE);
						scrollviewWeather.setVisibility(View.GONE);
					} else {
						// The static field is replaced before drawing so the newest forecast is
						// the one kept.
						weekWeather = null;
						weekWeather = WeekWeather.getWeekWeather(result);
						feelDataInUi(weekWeather);
					}
				} catch (Exception e) {
					Logcat.e(tag, "loadDayWeather Exception : " + e.toString());
					textNoWeather.setVisibility(View.VISIBLE);
					textDayGreetings.setVisibility(View.VISIBLE);
					scrollviewWeather.setVisibility(View.GONE);
				}
			}
		}.execute(city);
	}

	// Returns the value of the nearest entry in the search list within 20 km of Globals.LATITUDE
	// and LONGITUDE, or an empty string when none is that close.
	private String getClosestCity() {
		String city = "";
		ArrayList<Search> mCitylist = Search.getSearchList();
		Location locationA = new Location("point A");
		// Double.valueOf throws when the coordinates are null or not numeric; the caller's try
		// handles that.
		locationA.setLatitude(Double.valueOf(Globals.LATITUDE));
		locationA.setLongitude(Double.valueOf(Globals.LONGITUDE));
		// Starting the best distance at 20 km makes 20 km the search radius and the first cut-off.
		float distance2 = 20.0f;
		for (int i = 0; i < mCitylist.size(); i++) {
			Location locationB = new Location("point B");
			locationB.setLatitude(mCitylist.get(i).getLatitude());
			locationB.setLongitude(mCitylist.get(i).getLogitude());

			// distanceTo gives metres, so dividing by 1000 gives kilometres.
			float distance = locationA.distanceTo(locationB) / 1000;

			// Example: entries at 25, 12 and 8 km give "" then the 12 km city then the 8 km city,
			// since 25 is outside the radius and each later entry must be strictly closer; an
			// exact tie keeps the earlier entry.
			if (distance <= 20.0) {
				if (distance < distance2) {
					distance2 = distance;
					city = mCitylist.get(i).getCityValue();
				}
			}
		}
		Logcat.e("closestCity", " : " + city);
		return city;
	}

	/**
	 * this function is responsible to show weekly weather in ui
	 * 
	 * @param weekWeather
	 */
	private void feelDataInUi(WeekWeather weekWeather) {
		// Draws the current day into the top panel from index 0, then rebuilds one row for each
		// remaining day; a null forecast or an empty day list shows the no-weather message
		// instead.
		if (weekWeather == null) {
			textNoWeather.setVisibility(View.VISIBLE);
			textDayGreetings.setVisibility(View.VISIBLE);
			scrollviewWeather.setVisibility(View.GONE);
		} else {
			dayWeatherList = weekWeather.getmDayWeatherList();
			if (dayWeatherList != null && dayWeatherList.size() > 0) {
				textNoWeather.setVisibility(View.GONE);
				scrollviewWeather.setVisibility(View.VISIBLE);

				String tempMetric = "";
				String FeelTempMetric = "";
				String metric = "";

				// Everything in the top panel comes from dayWeatherList.get(0).
				textDay.setText("" + dayWeatherList.get(0).getmDay());

				// When "enableMetricSystem" is true, the high and low pass through
				// Utility.toFahrenheit and are marked F; otherwise the raw values are marked C.
				// The rows below follow the same preference.
				if (PreferenceData.getBooleanPrefs("enableMetricSystem", this)) {
					metric = "F";
					tempMetric = Utility.toFahrenheit(dayWeatherList.get(0)
							.getmHighDay());
					FeelTempMetric = Utility.toFahrenheit(dayWeatherList.get(0)
							.getmLowDay());
				} else {
					metric = "C";
					tempMetric = dayWeatherList.get(0).getmHighDay();
					FeelTempMetric = dayWeatherList.get(0).getmLowDay();
				}

				// Shows the high as the main temperature and the low in the feels-like field, each
				// rounded by Utility and followed by a degree sign and the unit letter.
				textTemp.setText(""
						+ Utility.getRoundOffValueFromDecimalValue(tempMetric)
						+ '\u00b0' + "" + metric);
				textFeelsLikeTemp
						.setText(""
								+ Utility
										.getRoundOffValueFromDecimalValue(FeelTempMetric)
								+ '\u00b0' + "" + metric);

				/*
				 * loading cloud image day weather
				 */
				try{
				// Wrapped in try so a missing icon name or empty image list leaves the image as it
				// was instead of stopping the rest of the panel.
				int position = getPositionOfCloudImageList(dayWeatherList.get(0)
						.getmWeatherDay());
				
				// Index 0 is both the not-found result and the fallback icon, so any name at index
				// 0 also takes the remote-image path.
				if (position > 0) {
					imageViewWeather.setImageBitmap(null);
					imageViewWeather.setBackgroundResource(Globals.sCloudImages
							.get(position).getIcon());
				} else {
					// The remote icon name is the day's weather value with a "top_" prefix,
					// different from the plain name used for the row icons.
					String imageUrl = "http://images.weatherportal.example/imready/weather/weatherstatus_icons/top_"
							+ dayWeatherList.get(0).getmWeatherDay();
					imageViewWeather.setImageBitmap(null);
					imageViewWeather.setImageDrawable(null);
					imageViewWeather
							.setBackgroundResource(android.R.color.transparent);
					// Picasso shows the first bundled icon while loading and keeps it if the
					// download fails.
					Picasso.with(this)
							.load(imageUrl)
							.error(Globals.sCloudImages.get(0).getIcon())
							.placeholder(
									Globals.sCloudImages.get(0).getIcon())

							.into(imageViewWeather);
				}
				}catch(Exception e){
					
				}

				// Two lines built as HTML, the first phrase in bold and a second line of "chance
				// of" with the second phrase in bold, rendered by Html.fromHtml.
				String string1 = "<b>" + dayWeatherList.get(0).getmRainChancePhrase()
						+ "</b>";

				String string2 = "<br>chance of <b>"
						+ dayWeatherList.get(0).getmRainChancePhrase2() + "</b>";
				// Setting Text
				Spanned sp = Html.fromHtml(string1 + " " + string2);

				textChangeOfvalue.setText(sp);

				textTime1.setText(""
						+ Utility.getSunRiseTimeFormat(weekWeather.getSunRise()));
				textTime2.setText(""
						+ Utility.getSunSetTimeFormat(weekWeather.getSunSet()));

				// The adapter receives only index 0 and the count 1, not the forecast data.
				CurrentDayWeatherViewPagerAdapter adpater = new CurrentDayWeatherViewPagerAdapter(
						this, 0, 1);
				mPager = (ViewPager) findViewById(R.id.pager);
				mPager.setAdapter(adpater);

				// Inflated but never attached to the screen, so the texts set on it below are not
				// displayed.
				View weatherMore = View.inflate(this,
						R.layout.weather_more_detail, null);
				TextView textWAmountOfRaind = (TextView) weatherMore
						.findViewById(R.id.textAmountOfRain);
				TextView textWWindSpeed = (TextView) weatherMore
						.findViewById(R.id.textWindSpeed);
				TextView textWWindDirection = (TextView) weatherMore
						.findViewById(R.id.textWindDirection);
				TextView textWHumidity = (TextView) weatherMore
						.findViewById(R.id.textHumidity);
				
				boolean isMetric=false;
				
				isMetric = PreferenceData.getBooleanPrefs("enableMetricSystem", this);
				
				String amountOfRain = "";
				if (isMetric) {
					amountOfRain = Utility.toInch(dayWeatherList.get(0)
							.getmRainFall());
				} else {
					amountOfRain = dayWeatherList.get(0).getmRainFall();
				}
				textWAmountOfRaind.setText(""
						+ Utility.getRoundOffValueFromDecimalValue(amountOfRain));
				// Unknown directions map to index 0, so the first arrow drawable is the fallback.
				int pos = getPositionOfWindSpeedList(dayWeatherList.get(0)
						.getmWindDirectionMeanDay());
				textWWindSpeed.setBackgroundDrawable(windSpeeds.get(
						(pos > 0 ? (pos) : pos)).getImageDrawable());

				String windSpeedMaxDay = "";
				if (isMetric) {
					windSpeedMaxDay = Utility.toKilometer(dayWeatherList.get(0)
							.getmWindSpeedMaxDay());
				} else {
					windSpeedMaxDay = dayWeatherList.get(0).getmWindSpeedMaxDay();
				}
				textWWindSpeed.setText(""
						+ Utility.getRoundOffValueFromDecimalValue(windSpeedMaxDay));
				textWWindDirection.setText(""
						+ dayWeatherList.get(0).getmWindDirection());
				textWHumidity.setText(""
						+ Utility.getRoundOffValueFromDecimalValue(dayWeatherList
								.get(0).getmRainChance()) + "%");

				// Clears the old rows first so a reload doesn't stack a second set under the
				// first.
				linerLayoutDayWeather.removeAllViews();
				// Row i shows forecast day i and sits at child index i - 1; index 0 is the top
				// panel, so a list of n days gives n - 1 rows.
				for (int i = 1; i < dayWeatherList.size(); i++) {
					View dayWeatherView = View.inflate(this,
							R.layout.additional_day_weather_list, null);
					
					TextView textAmountRain=(TextView) dayWeatherView.findViewById(R.id.txt_northbound);
					TextView textWindSpeedHeader=(TextView) dayWeatherView.findViewById(R.id.txt_location);
					
					// Swaps the row headers to the labels that match the unit preference.
					if(isMetric){
						textAmountRain.setText(R.string.amount_of_rain_in);
						textWindSpeedHeader.setText(R.string.wind_speed);
					}else{
						textAmountRain.setText(R.string.amount_of_rain);
						textWindSpeedHeader.setText(R.string.wind_speed_kph);
					}

					final LinearLayout linerViewPager = (LinearLayout) dayWeatherView
							.findViewById(R.id.linerViewPager);
					ViewPager pager = (ViewPager) dayWeatherView
							.findViewById(R.id.viewpager1);

					
					final LinearLayout linerLayoutDayMore = (LinearLayout) dayWeatherView
							.findViewById(R.id.linerLayoutDayMore);
					
					TextView textDay = (TextView) dayWeatherView
							.findViewById(R.id.textDay);
					TextView textMaxTemp = (TextView) dayWeatherView
							.findViewById(R.id.textMaxTemp);
					TextView textMinTemp = (TextView) dayWeatherView
							.findViewById(R.id.textMinTemp);
					TextView textAmountOfAir = (TextView) dayWeatherView
							.findViewById(R.id.textAmountOfRain);
					TextView textWindSpeed = (TextView) dayWeatherView
							.findViewById(R.id.textWindSpeed);
					TextView textWindDirection = (TextView) dayWeatherView
							.findViewById(R.id.textWindDirection);
					TextView textHumidity = (TextView) dayWeatherView
							.findViewById(R.id.textHumidity);

					textDay.setText("" + dayWeatherList.get(i).getmDay());
					String meteric = "";
					String meteticTempMax = "";
					String meteticTempMin = "";
					String rainfall = "";
					String winSpeed = "";

					if (isMetric) {
						meteric = "F";
						meteticTempMax = Utility.toFahrenheit(
								dayWeatherList.get(i).getmHighDay());

						meteticTempMin = Utility.toFahrenheit(dayWeatherList
								.get(i).getmLowDay());
						rainfall = Utility.toInch(dayWeatherList.get(i)
								.getmRainFall());
						winSpeed = Utility.toKilometer(dayWeatherList.get(i)
								.getmWindSpeedMaxDay());
					} else {
						meteric = "C";
						meteticTempMax = dayWeatherList.get(i).getmHighDay();
						meteticTempMin = dayWeatherList.get(i).getmLowDay();
						// In this branch the rainfall is rounded by Utility.roundOffOneDigit;
						// Double.valueOf throws on a non-numeric value, and nothing in this method
						// catches it.
						rainfall = Utility.roundOffOneDigit(Double
								.valueOf(dayWeatherList.get(i).getmRainFall()));
								
						winSpeed = dayWeatherList.get(i).getmWindSpeedMaxDay();
					}

					textMaxTemp
							.setText("H: "
									+ Utility
											.getRoundOffValueFromDecimalValue(meteticTempMax)
									+ '\u00b0' + meteric);
					textMinTemp
							.setText("L: "
									+ Utility
											.getRoundOffValueFromDecimalValue(meteticTempMin)
									+ '\u00b0' + meteric);
					textAmountOfAir.setText(""
									+ rainfall );
					
					textWindSpeed.setText(""
							+ Utility.getRoundOffValueFromDecimalValue(winSpeed));
					// Same index 0 fallback as the top panel when the direction name isn't in the
					// list.
					int position = getPositionOfWindSpeedList(dayWeatherList
							.get(i).getmWindDirectionMeanDay());
					textWindSpeed.setBackgroundDrawable(windSpeeds.get(position).getImageDrawable());
					
					textWindDirection.setText(""
							+ dayWeatherList.get(i).getmWindDirection());
					textHumidity.setText(Utility
							.getRoundOffValueFromDecimalValue(dayWeatherList
									.get(i).getmRainChance()) + "%");
					try {
						ImageView ImageViewDayWatherImage = (ImageView) dayWeatherView
								.findViewById(R.id.ImageViewDayWatherImage);
						// Same rule as the top panel: a positive index uses a bundled icon,
						// anything else downloads by name with the first icon as placeholder and
						// error image.
						int positionInList = getPositionOfCloudImageList(dayWeatherList
								.get(i).getmWeatherDay());
						if (positionInList > 0) {
							ImageViewDayWatherImage
									.setBackgroundResource(Globals.sCloudImages
											.get(positionInList).getIcon());
						} else {
							String imageUrl = "http://images.weatherportal.example/imready/weather/weatherstatus_icons/"
									+ dayWeatherList.get(i).getmWeatherDay();
							ImageViewDayWatherImage.setImageBitmap(null);
							ImageViewDayWatherImage.setImageDrawable(null);
							ImageViewDayWatherImage
									.setBackgroundResource(android.R.color.transparent);
							Picasso.with(this)
									.load(imageUrl)
									.error(Globals.sCloudImages.get(0).getIcon())
									.placeholder(
											Globals.sCloudImages.get(0)
													.getIcon())

									.into(ImageViewDayWatherImage);
						}
					} catch (Exception e) {

					}
					// Alternates row backgrounds; row 1 counts as odd.
					if (Utility.isOdd(i)) {
						dayWeatherView
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.odd_item_background));
					} else {
						dayWeatherView
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.even_item_background));
					}

					// Only rows 1 and 2 get a pager adapter and are kept in fields so
					// onHorizontalScrollingEnd can reset them; later rows hide their pager and
					// show the plain detail panel when opened.
					if (i == 1) {
						AdditionalWeatherViewPagerAdapter pagerAdapter = new AdditionalWeatherViewPagerAdapter(
								this, i, 2);
						viewPagerDay1 = (ViewPager) dayWeatherView
								.findViewById(R.id.viewpager1);
						viewPagerDay1.setAdapter(pagerAdapter);
					} else if (i == 2) {
						AdditionalWeatherViewPagerAdapter pagerAdapter = new AdditionalWeatherViewPagerAdapter(
								this, i, 2);
						viewPagerDay2 = (ViewPager) dayWeatherView
								.findViewById(R.id.viewpager1);
						viewPagerDay2.setAdapter(pagerAdapter);
					} else {
						ViewPager viewPagerDay1 = (ViewPager) dayWeatherView
								.findViewById(R.id.viewpager1);
						viewPagerDay1.setVisibility(View.GONE);
					}
					// Both pagers start hidden; before row 1 or 2 has been built the field can be
					// null, and the try skips that case.
					try {
						viewPagerDay1.setVisibility(View.GONE);
					} catch (Exception e) {

					}
					try {
						viewPagerDay2.setVisibility(View.GONE);
					} catch (Exception e) {

					}
					// Each row is added collapsed, matching the open flag that starts closed.
					linerLayoutDayMore.setVisibility(View.GONE);
					linerLayoutDayWeather.addView(dayWeatherView);

					/**
					 * this Onclick listner is for openeing more weather panel
					 * for partiuclar day
					 */
					final int position1 = i;
					dayWeatherView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Opening a day row closes the top more panel so only one detail
								// area is open.
								if (isMoreButtonClick) {
									isMoreButtonClick = false;
									buttonMore.setText("more");
									linerLayoutWeatherMore
											.setVisibility(View.GONE);
								}
							} catch (Exception e) {

							}
							try {
								// Walks every row so the clicked one toggles and every other row
								// closes; the open flags in dayWeatherList mirror what is visible.
								for (int i = 1; i < dayWeatherList.size(); i++) {
									View view = linerLayoutDayWeather
											.getChildAt(i - 1);
									LinearLayout linerLayoutDayMore1 = (LinearLayout) view
											.findViewById(R.id.linerLayoutDayMore);
									ViewPager viewPagerDay1 = (ViewPager) view
											.findViewById(R.id.viewpager1);

									if (i == position1) {
										if (dayWeatherList.get(i).getIsOpen()) {
											dayWeatherList.get(i).setIsOpen(
													false);
											linerLayoutDayMore1
													.setVisibility(View.GONE);
											viewPagerDay1
													.setVisibility(View.GONE);
										} else {
											dayWeatherList.get(i).setIsOpen(
													true);
											// Days 1 and 2 open their pager and days 3 and later
											// open the static detail panel, matching the pagers
											// created above.
											if (i < 3) {
												linerLayoutDayMore1
														.setVisibility(View.GONE);
												viewPagerDay1
														.setVisibility(View.VISIBLE);
											} else {
												linerLayoutDayMore1
														.setVisibility(View.VISIBLE);
												viewPagerDay1
														.setVisibility(View.GONE);
											}
										}
									} else {
										dayWeatherList.get(i).setIsOpen(false);
										linerLayoutDayMore1
												.setVisibility(View.GONE);
										viewPagerDay1.setVisibility(View.GONE);
									}

								}
							} catch (Exception e) {
								Logcat.e("652 OnDayClick" , "" + e.toString());
							}
						}
					});
                    // Shows the scroll view and menu once rows are added; it runs for every row
                    // but has the same effect each time.
                    try{
						setDefaultView(true);
					}catch (Exception e){}
				}

				// Opens the day named by the notification after all rows exist; for example mDay 2
				// clicks child 1, which is forecast day 2.
				if (getIntent().hasExtra("keyNotifyLocation") && mDay > 0) {
					linerLayoutDayWeather.getChildAt(mDay - 1).performClick();
				}

			} else {
				textNoWeather.setVisibility(View.VISIBLE);
				scrollviewWeather.setVisibility(View.GONE);
			}
		}
	}

	// Resets all five bottom buttons to their unselected drawables; callers then mark the one just
	// tapped.
	private void defaultMenuButton() {
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome));
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather));
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch));
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze));
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns));
	}

	// Same exit rule as the Back key: start MainActivity when entered from a notification or
	// widget, otherwise just finish this screen.
	public void onHomeMenuClick(View view) {
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));
		// Keeps a searched city for the next launch of this screen by setting
		// Globals.IsFromWeather.
		if (isSearchClick) {
			isSearchClick = false;
			Globals.IsFromWeather = true;
		} else {
			Globals.IsFromWeather = false;
		}
		if (Globals.IS_FROM_PN || getIntent().hasExtra("keyWidgetIndex")
				|| (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)) {
			Logcat.e(tag, "onHomeMenuClick start main");
			Globals.IS_FROM_WIDGET = false;
			Globals.IS_FROM_PN = false;
			Intent intentMain = new Intent(this, MainActivity.class);
			if (getIntent().hasExtra("keyNotifyLocation")) {
				intentMain.putExtra("keyNotifyLocation", Globals.CITY);
				intentMain.putExtra("keyNotifyLng", Globals.LONGITUDE);
				intentMain.putExtra("keyNotifyLat", Globals.LATITUDE);
			}
			startActivity(intentMain);
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		} else {
			Logcat.e(tag, "onHomeMenuClick finish weather");
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}
	}

	// Already on the weather screen, so this only records the search flag and re-marks the weather
	// button.
	public void onWeatherMenuClick(View view) {
		if (isSearchClick) {
			isSearchClick = false;
			Globals.IsFromWeather = true;
		} else {
			Globals.IsFromWeather = false;
		}
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));
	}

	// Opens MainroadActivity with "loadroaddata" set and closes this screen.
	public void onRoadWatchMenuClick(View view) {
		if (isSearchClick) {
			isSearchClick = false;
			Globals.IsFromWeather = true;
		} else {
			Globals.IsFromWeather = false;
		}
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));

		if (Utility.isTablet(AdditionalWeatherActivity.this)) {
			Intent intent = new Intent(this, MainroadActivity.class);
			intent.putExtra("loadroaddata", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);

			finish();
		} else {
			Intent intent = new Intent(this, MainroadActivity.class);
			intent.putExtra("loadroaddata", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			finish();
		}
	}

	// Offers to hand the current coordinates to the navigation app whose package name is checked;
	// when it isn't installed the same prompt opens its store page instead. Either way the weather
	// button is marked as selected again.
	public void onWazaMenuClick(View view) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
			final Activity activity = this;
			if (Utility.isPackageInstalled("com.waze",
					AdditionalWeatherActivity.this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setMessage(
						"This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										// The query passes Globals.LATITUDE and LONGITUDE as
										// "lat,lng".
										String url = "waze://?q="
												+ Globals.LATITUDE
												+ ","
												+ Globals.LONGITUDE;
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url));
										startActivity(intent);
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setMessage(
						"This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {

										String url = "market://details?id=com.waze";
										Intent i = new Intent(
												Intent.ACTION_VIEW);
										i.setData(Uri.parse(url));
										// A device with no app to handle the store link throws
										// ActivityNotFoundException, which is caught and ignored.
										try {
											activity.startActivity(i);
										} catch (ActivityNotFoundException e) {
										}
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								});
				AlertDialog dialog = builder.create();
				dialog.show();
			}

		} catch (Exception e) {

		}

	}

	// Finishes this screen and opens SettingActivity.
	public void onSettingsMenuClick(View view) {
		if (isSearchClick) {
			isSearchClick = false;
			Globals.IsFromWeather = true;
		} else {
			Globals.IsFromWeather = false;
		}
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		finish();
		Intent intent = new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * this function is responsible for getting wind speed arrow images
	 * 
	 * @param value
	 * @return
	 */
	private int getPositionOfWindSpeedList(String value) {
		// Case-insensitive linear search of the wind arrow names; returns the first match, or 0
		// when the list is empty or nothing matches.
		if (windSpeeds != null && windSpeeds.size() > 0) {
			for (int i = 0; i < windSpeeds.size(); i++) {
				if (windSpeeds.get(i).getName().equalsIgnoreCase(value)) {
					return i;
				}
			}
		}
		return 0;
	}

	private int getPositionOfCloudImageList(String value) {

		// The shared icon list is created on first use, so this works even if no other screen has
		// built it.
		if (Globals.sCloudImages == null) {
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}

		// Drops any ".png" so a value such as "rain.png" matches an entry named "rain"; returns 0
		// when nothing matches.
		String newValue = value.replace(".png", "");
		if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) {
			for (int i = 0; i < Globals.sCloudImages.size(); i++) {
				if (Globals.sCloudImages.get(i).getName()
						.equalsIgnoreCase(newValue)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Get City list * and implement in the autocompletetextview for searching in particular Activity
	 */

	private void getCityList() {
		// Fills the search dropdown with the display names from Search.getSearchList and keeps the
		// list in mCityList; with a null or empty list the box gets no suggestions.
		mCityList = Search.getSearchList();
		if (!(mCityList == null) && mCityList.size() > 0) {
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

	// Clears the search state and re-runs the location choice: GPS, the enable-GPS prompt or the
	// default city.
	public void onHomeButtonClick(View view) {
		moreHide();
		autoCompleteText.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		autoCompleteText.setCursorVisible(false);
		setDefaultView(false);
		checkGPSEnableorNot();
	}

	// Button twin of the keyboard Go handler in initlGlobal: same empty check, same " city" name
	// rules and the same lookup in checkSearchCityInList.
	public void onSearchButtonClick(View view) {
		InputMethodManager imm = (InputMethodManager) AdditionalWeatherActivity.this
				.getSystemService(AdditionalWeatherActivity.this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		widgetHide();
		if (autoCompleteText.getText().toString().trim().length() > 0) {
			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);
			isSearchClick = true;
			String city = autoCompleteText.getText().toString().trim();
			// The same suffix rules as the keyboard handler, except that "Mexico city" becomes
			// "Mexico" here.
			if (city.equalsIgnoreCase("ALAMINOS city")) {
				city = "ALAMINOS";
			}
			if (city.equalsIgnoreCase("BAGO city")) {
				city = "BAGO";
			}
			if (city.equalsIgnoreCase("BAIS city")) {
				city = "BAIS";
			}
			if (city.equalsIgnoreCase("BALANGA city")) {
				city = "BALANGA";
			}
			if (city.equalsIgnoreCase("BALER city")) {
				city = "BALER";
			}
			if (city.equalsIgnoreCase("BAYAWAN city")) {
				city = "BAYAWAN";
			}
			if (city.equalsIgnoreCase("BAYBAY city")) {
				city = "BAYBAY";
			}
			if (city.equalsIgnoreCase("BOGO city")) {
				city = "BOGO";
			}
			if (city.equalsIgnoreCase("BONGAO city")) {
				city = "BONGAO";
			}
			if (city.equalsIgnoreCase("BORONGAN city")) {
				city = "BORONGAN";
			}
			if (city.equalsIgnoreCase("CALAPAN city")) {
				city = "CALAPAN";
			}
			if (city.equalsIgnoreCase("CALBAYOG city")) {
				city = "CALBAYOG";
			}
			if (city.equalsIgnoreCase("CANDON city")) {
				city = "CANDON";
			}
			if (city.equalsIgnoreCase("CANLAON city")) {
				city = "CANLAON";
			}
			if (city.equalsIgnoreCase("CARCAR city")) {
				city = "CARCAR";
			}
			if (city.equalsIgnoreCase("CAVITE city")) {
				city = "CAVITE";
			}
			if (city.equalsIgnoreCase("COTABATO city")) {
				city = "COTABATO";
			}
			if (city.equalsIgnoreCase("DANAO city")) {
				city = "DANAO";
			}
			if (city.equalsIgnoreCase("DAPITAN city")) {
				city = "DAPITAN";
			}
			if (city.equalsIgnoreCase("DASMARINAS city")) {
				city = "DASMARINAS";
			}
			if (city.equalsIgnoreCase("DIGOS city")) {
				city = "DIGOS";
			}
			if (city.equalsIgnoreCase("DIPOLOG city")) {
				city = "DIPOLOG";
			}
			if (city.equalsIgnoreCase("ESCALANTE city")) {
				city = "ESCALANTE";
			}
			if (city.equalsIgnoreCase("GAPAN city")) {
				city = "GAPAN";
			}
			if (city.equalsIgnoreCase("GUIHULNGAN city")) {
				city = "GUIHULNGAN";
			}
			if (city.equalsIgnoreCase("HIMAMAYLAN city")) {
				city = "HIMAMAYLAN";
			}
			if (city.equalsIgnoreCase("ILAGAN city")) {
				city = "ILAGAN";
			}
			if (city.equalsIgnoreCase("IMUS city")) {
				city = "IMUS";
			}
			if (city.equalsIgnoreCase("IRIGA city")) {
				city = "IRIGA";
			}
			if (city.equalsIgnoreCase("ISABELA city")) {
				city = "ISABELA";
			}
			if (city.equalsIgnoreCase("KABANKALAN city")) {
				city = "KABANKALAN";
			}
			if (city.equalsIgnoreCase("KIDAPAWAN city")) {
				city = "KIDAPAWAN";
			}
			if (city.equalsIgnoreCase("KORONADAL city")) {
				city = "KORONADAL";
			}
			if (city.equalsIgnoreCase("LA CARLOTA city")) {
				city = "LA CARLOTA";
			}
			if (city.equalsIgnoreCase("LAHUG city")) {
				city = "LAHUG";
			}
			if (city.equalsIgnoreCase("LAMITAN city")) {
				city = "LAMITAN";
			}
			if (city.equalsIgnoreCase("LAOAG city")) {
				city = "LAOAG";
			}
			if (city.equalsIgnoreCase("LAPU LAPU city")) {
				city = "LAPU-LAPU";
			}
			if (city.equalsIgnoreCase("MAASIN city")) {
				city = "MAASIN";
			}
			if (city.equalsIgnoreCase("MAHATAO city")) {
				city = "MAHATAO";
			}
			if (city.equalsIgnoreCase("MALAYBALAY city")) {
				city = "MALAYBALAY";
			}
			if (city.equalsIgnoreCase("MARAWI city")) {
				city = "MARAWI";
			}
			if (city.equalsIgnoreCase("MEYCAUAYAN city")) {
				city = "MEYCAUAYAN";
			}
			if (city.equalsIgnoreCase("ORMOC city")) {
				city = "ORMOC";
			}
			if (city.equalsIgnoreCase("OROQUIETA city")) {
				city = "OROQUIETA";
			}
			if (city.equalsIgnoreCase("OZAMIS city")) {
				city = "OZAMIS";
			}
			if (city.equalsIgnoreCase("PALAYAN city")) {
				city = "PALAYAN";
			}
			if (city.equalsIgnoreCase("TARLAC city")) {
				city = "TARLAC";
			}
			if (city.equalsIgnoreCase("PASSI city")) {
				city = "PASSI";
			}
			if (city.equalsIgnoreCase("SAMAL city")) {
				city = "SAMAL";
			}
			if (city.equalsIgnoreCase("SARANGANI city")) {
				city = "SARANGANI";
			}
			if (city.equalsIgnoreCase("SIARGAO city")) {
				city = "SIARGAO";
			}
			if (city.equalsIgnoreCase("SORSOGON city")) {
				city = "SORSOGON";
			}
			if (city.equalsIgnoreCase("SURIGAO city")) {
				city = "SURIGAO";
			}
			if (city.equalsIgnoreCase("TACLOBAN city")) {
				city = "TACLOBAN";
			}
			if (city.equalsIgnoreCase("TACURONG city")) {
				city = "TACURONG";
			}
			if (city.equalsIgnoreCase("TALISAY city")) {
				city = "TALISAY";
			}
			if (city.equalsIgnoreCase("TANDAG city")) {
				city = "TANDAG";
			}
			if (city.equalsIgnoreCase("BATANGAS city")) {
				city = "BATANGAS";
			}
			if (city.equalsIgnoreCase("BUTUAN city")) {
				city = "BUTUAN";
			}
			if (city.equalsIgnoreCase("CABADBARAN city")) {
				city = "CABADBARAN";
			}
			if (city.equalsIgnoreCase("CABANATUAN city")) {
				city = "CABANATUAN";
			}
			if (city.equalsIgnoreCase("CALOOCAN city")) {
				city = "CALOOCAN";
			}
			if (city.equalsIgnoreCase("CATBALOGAN city")) {
				city = "CATBALOGAN";
			}
			if (city.equalsIgnoreCase("CEBU city")) {
				city = "CEBU";
			}
			if (city.equalsIgnoreCase("DAVAO city")) {
				city = "DAVAO";
			}
			if (city.equalsIgnoreCase("ILOILO city")) {
				city = "ILOILO";
			}
			if (city.equalsIgnoreCase("LAS PINAS city")) {
				city = "LAS PINAS";
			}
			if (city.equalsIgnoreCase("LEGAZPI city")) {
				city = "LEGAZPI";
			}
			if (city.equalsIgnoreCase("MALABON city")) {
				city = "MALABON";
			}
			if (city.equalsIgnoreCase("MANDAUE city")) {
				city = "MANDAUE";
			}
			if (city.equalsIgnoreCase("MASBATE city")) {
				city = "MASBATE";
			}
			if (city.equalsIgnoreCase("Mexico city")) {
				city = "Mexico";
			}
			if (city.equalsIgnoreCase("NAVOTAS city")) {
				city = "NAVOTAS";
			}
			if (city.equalsIgnoreCase("PAGADIAN city")) {
				city = "PAGADIAN";
			}
			if (city.equalsIgnoreCase("ROXAS city")) {
				city = "ROXAS";
			}
			if (city.equalsIgnoreCase("SAN PABLO city")) {
				city = "SAN PABLO";
			}
			if (city.equalsIgnoreCase("TACLOBAN city")) {
				city = "TACLOBAN";
			}
			if (city.equalsIgnoreCase("TAGBILARAN city")) {
				city = "TAGBILARAN";
			}
			if (city.equalsIgnoreCase("VALENZUELA city")) {
				city = "VALENZUELA";
			}
			if (city.equalsIgnoreCase("VIGAN city")) {
				city = "VIGAN";
			}

			// The box is cleared before the background lookup starts.
			autoCompleteText.setText("");
			new checkSearchCityInList()
			.execute(city);
			
		} else {
			autoCompleteText.setCursorVisible(false);
			Toast.makeText(this, "Please enter text to search",
					Toast.LENGTH_LONG).show();
		}

	}

	// Toggles the widget list; hiding also closes the keyboard in case the widget search box had
	// focus.
	@SuppressLint("NewApi")
	public void onWidgetButtonClick(View view) {
		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) AdditionalWeatherActivity.this
					.getSystemService(AdditionalWeatherActivity.this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			showWidgetMenu();
		}
	}

	// Stops the icon's wiggle for good via Globals.IsWigglineStop and shows the widget list,
	// building it on first use and only refreshing it afterwards.
	private void showWidgetMenu(){
		Animation shake = AnimationUtils.loadAnimation(this,
				R.animator.stopwinggling);

		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop = true;
		isWidgetMenuShow = true;
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			// An existing adapter only needs a refresh because it reads the shared widget list.
			if (widgetListAdapter != null) {
				Logcat.e(tag, "widget menu notified");
				widgetListAdapter.notifyDataSetChanged();
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			} else {
				Logcat.e(tag, "widget menu loaded");
				loadWidgetMenu();
			}
			// openWidget is still true during performItemClick, which calls the click handler
			// directly, so the handler can expand the requested group before the flag is cleared
			// below.
			if(openWidget) {
			    int menuPosition = 0;
			    // A missing or unmatched category leaves the position at 0, so the first widget is
			    // opened; for example a category at list index 2 becomes list row 3 after the
			    // header shift.
			    for (int position = 0; position < Globals.sWidgetList.size(); position++) {
			        if (Globals.sWidgetList.get(position).getCategory().equals(widgetCategory)) {
    			        menuPosition = position;
    			        break;
    			    }
			    }

			    menuPosition++; //it will start from 1 because we already included a header in listview
			    Logcat.e(tag, "menuPosition : " + menuPosition);
			    listviewWidget.performItemClick(
			    		listviewWidget.getAdapter().getView(menuPosition, null, null),
	                    menuPosition,
			    		listviewWidget.getAdapter().getItemId(menuPosition));
			    openWidget = false;
			}
		}
	}

    // Reads the widget index and category from the intent and opens the widget menu on that
    // category; onPostExecute calls this once the widget list has been downloaded.
    private void launchWidgetForPN() {
		openWidget = true;
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : " + widgetIndex);
		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : " + widgetCategory);
		showWidgetMenu();
    }

	// Same toggle as onWidgetButtonClick without the automatic opening of a requested widget.
	@SuppressLint("NewApi")
	public void onWidgetButtonClick2(View view) {
		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) AdditionalWeatherActivity.this
					.getSystemService(AdditionalWeatherActivity.this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.animator.stopwinggling);
			Globals.IsWigglineStop = true;
			imageviewWidget.startAnimation(shake);
			isWidgetMenuShow = true;
			if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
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

	/**
	 * this method is responsible for hiding the widget window
	 */
	private void widgetHide() {
		// Hides the list, its footer icon and the detail panel together and clears the shown flag
		// so the next button press opens the menu.
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	// Closes the current day's more panel and resets its button label.
	private void moreHide() {
		isMoreButtonClick = false;
		buttonMore.setText("more");
		linerLayoutWeatherMore.setVisibility(View.GONE);
	}

	/**
	 * Set Widgets Landing activity
	 */
	private void loadWidgetMenu() {
		// Builds the widget list with a header and footer and installs the click handler; with no
		// widgets the whole menu is hidden instead.
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			try {
				listviewWidget.removeAllViews();
			} catch (Exception e) {

			}
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout listFooterView = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);
			// Header and footer are added each time this runs. It is only called while widgetListAdapter
			// is null, so they are added once.
			listviewWidget.addFooterView(listFooterView);
			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(listHeaderView);

			// Created once; showWidgetMenu only refreshes it afterwards, which keeps this method
			// to a single call.
			widgetListAdapter = new WidgetListAdapter(this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);
			// List positions include the header at 0, so position p maps to Globals.sWidgetList
			// entry p - 1. A click toggles that widget: selecting it shows its detail panel and
			// deselects the others, selecting it again hides the panel.
			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int itemPosition, long id) {
					try {
						ImageView imageviewIcon = (ImageView) view
								.findViewById(R.id.imageViewWidgetIcon);
						// Picks the icon pair for this category by name.
						WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
								.get(itemPosition - 1).getCategory());
						if (Globals.sWidgetList.get(itemPosition - 1).isClick()) {
							imageviewIcon.setBackgroundDrawable(widgetImage
									.getDrawableNormal());
							Globals.sWidgetList.get(itemPosition - 1)
									.setIsClick(false);
							linerWidgetMenuDetail.setVisibility(View.GONE);

						} else {
							imageviewIcon.setBackgroundDrawable(widgetImage
									.getDrawableSelect());
							Globals.sWidgetList.get(itemPosition - 1)
									.setIsClick(true);

							linerWidgetMenuDetail.setVisibility(View.VISIBLE);
							TextView textviewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
							TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);
							textviewCategoryOne.setText(""
									+ Globals.sWidgetList.get(itemPosition - 1)
											.getCategory());
							
							// The "as of" text comes from the last subcategory of the last
							// category; for example 3 categories with 4 subcategories in the last
							// one give category 2, subcategory 3. Empty lists leave the text
							// blank.
							if (Globals.sWidgetList.get(itemPosition - 1)
									.getmWidgetCategoryList() != null
									&& Globals
											.sWidgetList
											.get(itemPosition - 1)
											.getmWidgetCategoryList().size() > 0) {
								int subcategoryList = Globals.sWidgetList
										.get(itemPosition - 1)
										.getmWidgetCategoryList().size();
								if (Globals.sWidgetList
										.get(itemPosition - 1)
										.getmWidgetCategoryList()
										.get(subcategoryList - 1)
										.getmWidgetSubCategory() != null
										&& Globals.sWidgetList
												.get(itemPosition - 1)
												.getmWidgetCategoryList()
												.get(subcategoryList - 1)
												.getmWidgetSubCategory().size() > 0) {
									int subcategory = Globals.sWidgetList
											.get(itemPosition - 1)
											.getmWidgetCategoryList()
											.get(subcategoryList - 1)
											.getmWidgetSubCategory().size();
									textviewAsOf
											.setText(""
													+ Globals.sWidgetList
															.get(itemPosition - 1)
															.getmWidgetCategoryList()
															.get(subcategoryList - 1)
															.getmWidgetSubCategory()
															.get(subcategory - 1)
															.getAs_Of());
								} else {
									textviewAsOf.setText("");
								}
							} else {
								textviewAsOf.setText("");
							}

							// A new expandable adapter is made for each click, so the filter and
							// search listeners below are rebound to it each time.
							final WidgetAdapters expandableAdapters = new WidgetAdapters(
									AdditionalWeatherActivity.this,
									Globals.sWidgetList.get(itemPosition - 1)
											.getmWidgetCategoryList());
							expandableWidgetList
									.setAdapter(expandableAdapters);
							if (Globals.sWidgetList.get(itemPosition - 1)
									.getmWidgetCategoryList() != null
									&& Globals
											.sWidgetList
											.get(itemPosition - 1)
											.getmWidgetCategoryList().size() > 0) {
								// For an opened widget, expands the group holding the subcategory
								// whose id equals widgetIndex; the break ends only the inner loop,
								// while the flag is cleared so later clicks don't expand anything.
								if (openWidget) {
								    for (int position = 0; position < Globals.sWidgetList
                                            .get(itemPosition - 1)
                                            .getmWidgetCategoryList().size(); position++) {
    								    for (int subPosition = 0; subPosition < Globals.sWidgetList
    								            .get(itemPosition - 1)
    								            .getmWidgetCategoryList().get(position)
    								            .getmWidgetSubCategory()
    								            .size(); subPosition++) {
    								        if (Globals.sWidgetList
    								                .get(itemPosition - 1)
    								                .getmWidgetCategoryList().get(position)
    								                .getmWidgetSubCategory().get(subPosition)
    								                .getId().equals(widgetIndex + "")) {
        								        expandableWidgetList.expandGroup(position);
        								        openWidget = false;
        								        break;
    								        }
    								    }
    								}
								}
							}

							// Resets the search box for the newly opened category.
							EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
							editSearch.setText("");
							editSearch.clearFocus();
							// Tapping or focusing the search box expands every group so filtered
							// matches are visible.
							editSearch
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											int count = expandableAdapters
													.getGroupCount();
											for (int i = 0; i < count; i++) {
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
												int count = expandableAdapters
														.getGroupCount();
												for (int i = 0; i < count; i++) {
													expandableWidgetList
															.expandGroup(i);
												}
											}
										}
									});
							// Without removing the previous watcher, each click would add one more
							// and old watchers would keep filtering adapters no longer shown.
							editSearch.removeTextChangedListener(widgetSearchWatcher);
							editSearch.addTextChangedListener(widgetSearchWatcher = new TextWatcher() {
								@Override
								public void beforeTextChanged(
										CharSequence s, int start, int count,
										int after) {
								}

								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
									expandableAdapters.getFilter().filter(
											s.toString());
								}

								@Override
								public void afterTextChanged(
										Editable s) {
								}
							});

						}
						// Runs after the toggle so only the clicked widget can stay selected; the
						// adapter refresh then redraws every icon.
						makeAllWidgetClickFalse(itemPosition - 1);
						widgetListAdapter.notifyDataSetChanged();
					} catch (Exception e) {

					}
				}
			});
		} else {
			// No widgets means nothing to show, so the menu state is reset.
			widgetHide();
		}
	}

	/**
	 * Deselects every widget except the one at the given position.
	 * 
	 * @param position
	 */
	private void makeAllWidgetClickFalse(int position) {
		// Position is an index into Globals.sWidgetList, not a list row, so callers subtract the
		// header first.
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			for (int i = 0; i < Globals.sWidgetList.size(); i++) {
				if (i != position) {
					Globals.sWidgetList.get(i).setIsClick(false);
				}
			}
		}
	}

	/**
	 * this function is responsible to give the image of a particular widget
	 * 
	 * @param name
	 * @return
	 */
	private WidgetImages getWidgetImageFromWidgetName(String name) {

		// The image list is built on first use and cached in Globals for later calls.
		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages
					.getWidgetImageList(AdditionalWeatherActivity.this);
		}

		// Matches when the category name contains an image's widget name after trimming; the first
		// match wins, so list order decides between overlapping names, and no match returns the
		// first image.
		for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
			if (name.toString()
					.trim()
					.contains(
							Globals.sWidgetImages.get(i).getWidgetName()
									.toString().trim())) {
				return Globals.sWidgetImages.get(i);
			}
		}
		return Globals.sWidgetImages.get(0);
	}

	// Geocodes a typed place name that isn't in the city list, then shows and loads it; used by
	// checkSearchCityInList when its lookup finds nothing.
	public void getCordinatesfromCity(String city) {
		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(AdditionalWeatherActivity.this);
				pd.setMessage("Please wait , Getting location");
				autoCompleteText.setCursorVisible(false);
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject object = null;
				try {
					JSONParser parser = new JSONParser();
					// The name is URL-encoded as UTF-8, with spaces sent as %20.
					String city = URLEncoder.encode(params[0].toString(), "utf-8")
							.replace("+", "%20");
					// Calls the public geocoding web service with the encoded name.
					String urltocall = "https://maps.googleapis.com/maps/api/geocode/json?address="
							+ city + "&sensor=false";

					Logcat.e("URL", urltocall);
					object = parser.getJSONFromUrl(urltocall, null);
				} catch (Exception e) {
					Logcat.e("GetCoordinates From City Error", "back " + e.toString());
				}
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				try {
					Logcat.e("Weather Result", "" + result);
					pd.dismiss();
				} catch (Exception e) {

				}
				// Any failure, from no response to no usable result or a JSON error, ends in the
				// same alert, whose button re-runs the location choice.
				if (result != null) {
					try {
						Search search = getLocationFromJson(result);
						if (search != null) {
							Logcat.e(
									"Search class data",
									search.getCityName() + " : "
											+ search.getCountry() + " : "
											+ search.getLatitude() + ": "
											+ search.getLogitude());
							// Shows "NAME, CC" when a country code was found, otherwise just the
							// upper-cased name.
							if (search.getCountry() != null
									&& search.getCountry().length() > 0) {
								textCity.setText(search.getCityName()
										.toUpperCase() + ", "
										+ search.getCountry());
							} else {
								textCity.setText("" + search.getCityName().toUpperCase());
							}
							textTime.setText("As of " + Day.getCurrentTime());
							textDayGreetings.setText(" You searched for");
							textDayGreetings.setVisibility(View.VISIBLE);
							// The greeting and place are stored in Globals, so other screens and a
							// later resume show the same text.
							Globals.CITY_TEXT = " You searched for";
							Globals.CITY = search.getCityName();
							Globals.LATITUDE = "" + search.getLatitude();
							Globals.LONGITUDE = "" + search.getLogitude();
							loadDayWeather(Globals.CITY);
							// Saved as "currentCity" after the load has been started.
							PreferenceData
									.setStringPrefs("currentCity",
											AdditionalWeatherActivity.this,
											Globals.CITY);
						} else {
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
		}.execute(city);

	}

	// Builds a Search from the first geocoding result only, since the loop returns on its first
	// pass; returns null when the response has no results and throws JSONException when a required
	// key is missing.
	public static Search getLocationFromJson(JSONObject json)
			throws JSONException {
		if (json != null) {
			JSONArray jArray = json.getJSONArray("results");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jobj = jArray.getJSONObject(i);
					String City = null;
					String shortCountryName = null;
					String Formatted_address = jobj
							.getString("formatted_address");
					// Example: "Town, Province, Country" splits into three parts, and the
					// second-to-last, " Province", becomes the name before trimming; an address
					// with no comma is used whole.
					if (Formatted_address.contains(",")) {
						String[] address = Formatted_address.split(",");
						if (address != null && address.length > 0) {
							JSONArray ja = jobj
									.getJSONArray("address_components");
							// The country code comes from the last component whose first type is
							// "country", left empty when none matches.
							shortCountryName = "";
							if (ja != null && ja.length() > 0) {
								for (int j = 0; j < ja.length(); j++) {
									JSONObject joa = ja.getJSONObject(j);
									JSONArray joaa = joa
											.getJSONArray("types");
									if (joaa != null
											&& joaa.getString(0)
													.toString().trim()
													.equalsIgnoreCase("country")) {
										shortCountryName = joa
												.getString("short_name");
									}
								}
							}
						}
						City = address[address.length - 2]; // city
					} else {
						City = Formatted_address;
					}

					// The name goes through Utility.getStringFromNumbericleString and is trimmed
					// before any other use.
					City = Utility.getStringFromNumbericleString(City).trim();

					String newCity = City.replace("\u00c3\u00b1", "n");
					newCity = newCity.replace("%C3%83", "a");
					JSONObject jo = jobj.getJSONObject("geometry");
					JSONObject jjo = jo.getJSONObject("location");

					// The lookup value uses dashes for commas and underscores for spaces, for
					// example "San Pablo" gives "San_Pablo"; it is built from City, not from
					// newCity.
					String cityValue = City.replace(",", "-")
							.replace(" ", "_");

					Search search = new Search(newCity,
							jjo.getDouble("lat"), jjo.getDouble("lng"),
							shortCountryName, cityValue);

					return search;
				}
			}
		}

		return null;

	}

	// Tells the user the search failed; confirming falls back to the location choice so the screen
	// still gets a place.
	private void showAlert() {
		new AlertDialog.Builder(this)
				.setTitle("Search City")
				.setMessage(
						"Can't find your searched location. \nPlease try again.")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@SuppressLint("DefaultLocale")
					public void onClick(DialogInterface dialog, int which) {
						checkGPSEnableorNot();
					}
				}).setIcon(R.drawable.ic_launcher).show();
	}

	// Location choice: with the "enablegps" preference off, the default city always loads; with it
	// on, GPS on starts a location request and GPS off asks the user to turn it on.
	public void checkGPSEnableorNot() {
		boolean enbleGPS = PreferenceData.getEnableBooleanPrefs("enablegps",
				AdditionalWeatherActivity.this);
		if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (enbleGPS) {
				buildAlertMessageNoGps();
			} else {
				setDefaultView(false);
				loadDefaultCity();
			}
		} else {
			if (enbleGPS) {
				checkMylocationListner();
			} else {
				setDefaultView(false);
				loadDefaultCity();
			}
		}
	}

	// Yes opens the system location settings and sets isForGPS so onResume starts the location
	// request on return; No loads the default city.
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"GPS need to be enabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								isForGPS = true;
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog, final int id) {
								loadDefaultCity();
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	// Loads the default place from the "dCity", "dLatitude" and "dLongitude" preferences, each
	// falling back on its own, so a saved city name can be paired with the built-in coordinates
	// 14.644, 121.044.
	private void loadDefaultCity() {
		// Set before loadDayWeather so its progress dialog says the default location is loading.
		isLoadingDefaultCity = true;
		String city = PreferenceData.getStringPrefs("dCity",
				AdditionalWeatherActivity.this);
		if (city != null) {
			Globals.CITY = city;
		} else {
			Globals.CITY = "METRO MANILA";
		}
		String Latitude = PreferenceData.getStringPrefs("dLatitude",
				AdditionalWeatherActivity.this);
		if (Latitude != null) {
			Globals.LATITUDE = Latitude;
		} else {
			Globals.LATITUDE = "14.644";
		}
		String Longitude = PreferenceData.getStringPrefs("dLongitude",
				AdditionalWeatherActivity.this);
		if (Longitude != null) {
			Globals.LONGITUDE = Longitude;
		} else {
			Globals.LONGITUDE = "121.044";
		}

		textCity.setText("" + Globals.CITY);
		textTime.setText("As of " + Day.getCurrentTime());
		textDayGreetings.setText(" Your default location is");
		textDayGreetings.setVisibility(View.VISIBLE);
		Globals.CITY_TEXT = " Your default location is";
		Globals.SEARCH_CITY = "";
		loadDayWeather(Globals.CITY);
	}

	// Shows a blocking dialog, asks the GPS provider for updates and starts a watchdog thread; the
	// first reading reverse-geocodes the place, and if none arrives within about 60 seconds the
	// default city is loaded.
	public void checkMylocationListner() {

		progressDialog = new ProgressDialog(AdditionalWeatherActivity.this);
		progressDialog.setTitle("Working");
		progressDialog.setMessage("Getting current location");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Marks a request as waiting; the listener ignores readings once this is true again.
		getingGPS = false;
		Thread sthread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Sleeps in 100 ms steps while waited is at most 60000, so 601 sleeps, about
					// 60.1 seconds; it always waits the full time, even after a reading has
					// arrived.
					while (waited <= 60000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					Logcat.e("InterruptedException", "" + e.toString());
				} finally {
					// After the wait, when no fix came, the default city is loaded and the dialog
					// dismissed.
					final boolean noFix = !getingGPS;
					// Reset here too, so a late reading after the timeout is ignored by the
					// listener.
					getingGPS = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (noFix) {
								loadDefaultCity();
							}
							try {
								progressDialog.dismiss();
							} catch (Exception e) {

							}
						}
					});
				}
			}
		};
		sthread.start();
		// Only one listener is registered at a time; the old one is removed before a new request.
		if (mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		mylocationlistener = new MyLocationListener();
		// A minimum time of 0 ms and distance of 0 m asks for readings as often as the provider
		// delivers them; the listener removes itself after the first one it uses.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mylocationlistener);
	}

	// Rounds both coordinates to four decimals through Utility, stores them in Globals as text and
	// reverse-geocodes "lat,lng".
	public void getLocationonMap(Double lati, Double longi) {
		Double latt = Utility.setFourDecimalPoints(lati);
		Double longt = Utility.setFourDecimalPoints(longi);
		Globals.LATITUDE = "" + latt;
		Globals.LONGITUDE = "" + longt;
		String latlan = latt + "," + longt;
		getCityFromCordinates(latlan);

	}

	/**
	 * this async task is responsible to get the city provinces code from latitude and
	 * longiture and load the weather data for that code
	 * 
	 * @param latlng
	 */
	public void getCityFromCordinates(String latlng) {
		// Reverse-geocodes the coordinates to a city name, shows it as the current place and loads
		// its weather; a failed request, an unparseable response or no locality falls back to the
		// default city.
		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(AdditionalWeatherActivity.this);
				pd.setMessage("Please wait , Getting City");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject object = null;
				try {
					JSONParser parser = new JSONParser();
					String posi = params[0].toString();
					String urltocall = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ posi + "&sensor=true";
					Logcat.e("URL", urltocall);
					object = parser.getJSONFromUrl(urltocall, null);
				} catch (Exception e) {

				}
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				try {
					pd.dismiss();
				} catch (Exception e) {

				}
				if (result != null) {
					try {
						String city = getCityFromJson(result);
						if (city != null && city.length() > 0) {
							PreferenceData
									.setStringPrefs("currentCity",
											AdditionalWeatherActivity.this,
											city);
							// The greeting is stored with a leading space and another space is
							// added when shown.
							Globals.CITY_TEXT = " You are in";
							Globals.CITY = city.toUpperCase();
							textCity.setText("" + city.toUpperCase());
							textTime.setText("As of " + Day.getCurrentTime());
							textDayGreetings.setVisibility(View.VISIBLE);
							textDayGreetings.setText(" " + Globals.CITY_TEXT);
							Globals.SEARCH_CITY = "";
							loadDayWeather(Globals.CITY);
							PreferenceData
									.setStringPrefs("currentCity",
											AdditionalWeatherActivity.this,
											city);
							Logcat.e("Current Location ", Globals.CITY
									+ " : " + Globals.SEARCH_CITY);
						} else {
							loadDefaultCity();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loadDefaultCity();
					}
				} else {
					loadDefaultCity();
				}
			}
		}.execute(latlng);

	}

	// Returns the long name of the first "locality" component of the first result, with a trailing
	// " city" stripped by the same rules as search; returns an empty string when no component has
	// that type.
	public static String getCityFromJson(JSONObject json) throws JSONException {
		String city = "";
		if (json != null) {
			JSONArray jArray = json.getJSONArray("results");
			if (jArray != null && jArray.length() > 0) {
				// The loop bound of 1 limits the scan to results[0].
				for (int i = 0; i < 1; i++) {
					JSONArray jarray = jArray.getJSONObject(i).getJSONArray(
							"address_components");
					if (jarray != null) {
						for (int j = 0; j < jarray.length(); j++) {
							JSONObject jo = jarray.getJSONObject(j);
							JSONArray ja = jo.getJSONArray("types");
							if (ja != null) {
								for (int k = 0; k < ja.length(); k++) {
									// Any entry in the component's types list can match, not only
									// the first.
									if (ja.getString(k).equalsIgnoreCase(
											"locality")) {
										city = jo.getString("long_name");

										if (city.equalsIgnoreCase("ALAMINOS city")) {
											city = "ALAMINOS";
										}
										if (city.equalsIgnoreCase("BAGO city")) {
											city = "BAGO";
										}
										if (city.equalsIgnoreCase("BAIS city")) {
											city = "BAIS";
										}
										if (city.equalsIgnoreCase("BALANGA city")) {
											city = "BALANGA";
										}
										if (city.equalsIgnoreCase("BALER city")) {
											city = "BALER";
										}
										if (city.equalsIgnoreCase("BAYAWAN city")) {
											city = "BAYAWAN";
										}
										if (city.equalsIgnoreCase("BAYBAY city")) {
											city = "BAYBAY";
										}
										if (city.equalsIgnoreCase("BOGO city")) {
											city = "BOGO";
										}
										if (city.equalsIgnoreCase("BONGAO city")) {
											city = "BONGAO";
										}
										if (city.equalsIgnoreCase("BORONGAN city")) {
											city = "BORONGAN";
										}
										if (city.equalsIgnoreCase("CALAPAN city")) {
											city = "CALAPAN";
										}
										if (city.equalsIgnoreCase("CALBAYOG city")) {
											city = "CALBAYOG";
										}
										if (city.equalsIgnoreCase("CANDON city")) {
											city = "CANDON";
										}
										if (city.equalsIgnoreCase("CANLAON city")) {
											city = "CANLAON";
										}
										if (city.equalsIgnoreCase("CARCAR city")) {
											city = "CARCAR";
										}
										if (city.equalsIgnoreCase("CAVITE city")) {
											city = "CAVITE";
										}
										if (city.equalsIgnoreCase("COTABATO city")) {
											city = "COTABATO";
										}
										if (city.equalsIgnoreCase("DANAO city")) {
											city = "DANAO";
										}
										if (city.equalsIgnoreCase("DAPITAN city")) {
											city = "DAPITAN";
										}
										if (city.equalsIgnoreCase("DASMARINAS city")) {
											city = "DASMARINAS";
										}
										if (city.equalsIgnoreCase("DIGOS city")) {
											city = "DIGOS";
										}
										if (city.equalsIgnoreCase("DIPOLOG city")) {
											city = "DIPOLOG";
										}
										if (city.equalsIgnoreCase("ESCALANTE city")) {
											city = "ESCALANTE";
										}
										if (city.equalsIgnoreCase("GAPAN city")) {
											city = "GAPAN";
										}
										if (city.equalsIgnoreCase("GUIHULNGAN city")) {
											city = "GUIHULNGAN";
										}
										if (city.equalsIgnoreCase("HIMAMAYLAN city")) {
											city = "HIMAMAYLAN";
										}
										if (city.equalsIgnoreCase("ILAGAN city")) {
											city = "ILAGAN";
										}
										if (city.equalsIgnoreCase("IMUS city")) {
											city = "IMUS";
										}
										if (city.equalsIgnoreCase("IRIGA city")) {
											city = "IRIGA";
										}
										if (city.equalsIgnoreCase("ISABELA city")) {
											city = "ISABELA";
										}
										if (city.equalsIgnoreCase("KABANKALAN city")) {
											city = "KABANKALAN";
										}
										if (city.equalsIgnoreCase("KIDAPAWAN city")) {
											city = "KIDAPAWAN";
										}
										if (city.equalsIgnoreCase("KORONADAL city")) {
											city = "KORONADAL";
										}
										if (city.equalsIgnoreCase("LA CARLOTA city")) {
											city = "LA CARLOTA";
										}
										if (city.equalsIgnoreCase("LAHUG city")) {
											city = "LAHUG";
										}
										if (city.equalsIgnoreCase("LAMITAN city")) {
											city = "LAMITAN";
										}
										if (city.equalsIgnoreCase("LAOAG city")) {
											city = "LAOAG";
										}
										if (city.equalsIgnoreCase("LAPU LAPU city")) {
											city = "LAPU-LAPU";
										}
										if (city.equalsIgnoreCase("MAASIN city")) {
											city = "MAASIN";
										}
										if (city.equalsIgnoreCase("MAHATAO city")) {
											city = "MAHATAO";
										}
										if (city.equalsIgnoreCase("MALAYBALAY city")) {
											city = "MALAYBALAY";
										}
										if (city.equalsIgnoreCase("MARAWI city")) {
											city = "MARAWI";
										}
										if (city.equalsIgnoreCase("MEYCAUAYAN city")) {
											city = "MEYCAUAYAN";
										}
										if (city.equalsIgnoreCase("ORMOC city")) {
											city = "ORMOC";
										}
										if (city.equalsIgnoreCase("OROQUIETA city")) {
											city = "OROQUIETA";
										}
										if (city.equalsIgnoreCase("OZAMIS city")) {
											city = "OZAMIS";
										}
										if (city.equalsIgnoreCase("PALAYAN city")) {
											city = "PALAYAN";
										}
										if (city.equalsIgnoreCase("TARLAC city")) {
											city = "TARLAC";
										}
										if (city.equalsIgnoreCase("PASSI city")) {
											city = "PASSI";
										}
										if (city.equalsIgnoreCase("SAMAL city")) {
											city = "SAMAL";
										}
										if (city.equalsIgnoreCase("SARANGANI city")) {
											city = "SARANGANI";
										}
										if (city.equalsIgnoreCase("SIARGAO city")) {
											city = "SIARGAO";
										}
										if (city.equalsIgnoreCase("SORSOGON city")) {
											city = "SORSOGON";
										}
										if (city.equalsIgnoreCase("SURIGAO city")) {
											city = "SURIGAO";
										}
										if (city.equalsIgnoreCase("TACLOBAN city")) {
											city = "TACLOBAN";
										}
										if (city.equalsIgnoreCase("TACURONG city")) {
											city = "TACURONG";
										}
										if (city.equalsIgnoreCase("TALISAY city")) {
											city = "TALISAY";
										}
										if (city.equalsIgnoreCase("TANDAG city")) {
											city = "TANDAG";
										}
										if (city.equalsIgnoreCase("BATANGAS city")) {
											city = "BATANGAS";
										}
										if (city.equalsIgnoreCase("BUTUAN city")) {
											city = "BUTUAN";
										}
										if (city.equalsIgnoreCase("CABADBARAN city")) {
											city = "CABADBARAN";
										}
										if (city.equalsIgnoreCase("CABANATUAN city")) {
											city = "CABANATUAN";
										}
										if (city.equalsIgnoreCase("CALOOCAN city")) {
											city = "CALOOCAN";
										}
										if (city.equalsIgnoreCase("CATBALOGAN city")) {
											city = "CATBALOGAN";
										}
										if (city.equalsIgnoreCase("CEBU city")) {
											city = "CEBU";
										}
										if (city.equalsIgnoreCase("DAVAO city")) {
											city = "DAVAO";
										}
										if (city.equalsIgnoreCase("ILOILO city")) {
											city = "ILOILO";
										}
										if (city.equalsIgnoreCase("LAS PINAS city")) {
											city = "LAS PINAS";
										}
										if (city.equalsIgnoreCase("LEGAZPI city")) {
											city = "LEGAZPI";
										}
										if (city.equalsIgnoreCase("MALABON city")) {
											city = "MALABON";
										}
										if (city.equalsIgnoreCase("MANDAUE city")) {
											city = "MANDAUE";
										}
										if (city.equalsIgnoreCase("MASBATE city")) {
											city = "MASBATE";
										}
										if (city.equalsIgnoreCase("Mexico")) {
											city = "Mexico pampanga";
										}
										if (city.equalsIgnoreCase("NAVOTAS city")) {
											city = "NAVOTAS";
										}
										if (city.equalsIgnoreCase("PAGADIAN city")) {
											city = "PAGADIAN";
										}
										if (city.equalsIgnoreCase("ROXAS city")) {
											city = "ROXAS";
										}
										if (city.equalsIgnoreCase("SAN PABLO city")) {
											city = "SAN PABLO";
										}
										if (city.equalsIgnoreCase("TACLOBAN city")) {
											city = "TACLOBAN";
										}
										if (city.equalsIgnoreCase("TAGBILARAN city")) {
											city = "TAGBILARAN";
										}
										if (city.equalsIgnoreCase("VALENZUELA city")) {
											city = "VALENZUELA";
										}
										if (city.equalsIgnoreCase("VIGAN city")) {
											city = "VIGAN";
										}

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

	// Receives GPS readings for checkMylocationListner; only the first reading while a request is
	// waiting is used.
	public class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location loc) {
			if (!getingGPS) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				// Uses the reading before flagging the request done and removing itself, so later
				// readings are ignored.
				getLocationonMap(loc.getLatitude(), loc.getLongitude());
				getingGPS = true;
				mlocManager.removeUpdates(this);
			}
		}

		/**
		 * Tells the user when the GPS provider is turned off or on while the listener is
		 * registered.
		 */
		public void onProviderDisabled(String provider) {
			Toast.makeText(getApplicationContext(), "Disable",
					Toast.LENGTH_SHORT).show();
		}

		public void onProviderEnabled(String provider) {
			Toast.makeText(getApplicationContext(), "Enable", Toast.LENGTH_SHORT)
					.show();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	// Returns each pager to its first page; every call is guarded because the pagers are null
	// until a forecast with enough days has been drawn.
	@Override
	public void onHorizontalScrollingEnd() {
		try {
			mPager.setCurrentItem(0);
		} catch (Exception e) {

		}
		try {
			viewPagerDay1.setCurrentItem(0);
		} catch (Exception e) {

		}
		try {
			viewPagerDay2.setCurrentItem(0);
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the widget pop up for the current city when it has matching
	 * widgets.
	 */
	private void showCityAlert() {
		// Shown only when the "enablePopup" preference is on, widgets are loaded and at least one
		// widget matches Globals.CITY.
		if (PreferenceData
				.getEnableBooleanPrefs("enablePopup", AdditionalWeatherActivity.this)) {
			if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

				ArrayList<Widget> searchedWidgetList = Widget
						.getWidgetSearchList(Globals.CITY);
				if (searchedWidgetList != null && searchedWidgetList.size() > 0) {
					// Dismisses an earlier pop up so only one is on screen.
					if (widgetAlertDialog != null && widgetAlertDialog.isShowing()) {
						widgetAlertDialog.dismiss();
					}
					widgetAlertDialog = new WidgetAlertDialog(
							AdditionalWeatherActivity.this, Globals.CITY,
							searchedWidgetList);
					widgetAlertDialog.show();
					// The pop up can only be closed by its own controls.
					widgetAlertDialog.setCancelable(false);
					widgetAlertDialog.setCanceledOnTouchOutside(false);
					widgetAlertDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
				}
			}
		}
	}

	// Runs on the timer thread, so the work is posted to the UI thread where views may be changed
	// and loadDayWeather may start its task.
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						textTime.setText("As of " + Day.getCurrentTime());
						setLoadingView(false);
						// Reloads mCity, the nearest listed city from the last load.
						loadDayWeather(mCity);
					} catch (Exception e) {

					}
				}
			});
		}
	}

	// Called by GetWidgetMenu when the download starts; one dialog is created once and reused on
	// later downloads.
	@Override
	public void onPreExecute() {
		if (pdMenu == null) {
			pdMenu = new ProgressDialog(this);
		}
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
	}

	// Called when the widget download ends; shows the wiggling icon when widgets arrived and, for
	// an intent with keyWidgetIndex, opens the requested widget straight away.
	@Override
	public void onPostExecute() {
		if (pdMenu != null) {
			pdMenu.dismiss();
		}
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);
			Animation shake = AnimationUtils.loadAnimation(this,
					R.animator.winggling);
			imageviewWidget.startAnimation(shake);
			if(getIntent().hasExtra("keyWidgetIndex")) {
			    launchWidgetForPN();
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Check entered searched city is in our list or not
	 * 
	 */
	private class checkSearchCityInList extends AsyncTask<String, Void, Search> {
		/**
		 * Blocking progress dialog shown while the lookup runs.
		 */
		ProgressDialog pd;
		/**
		 * Keeps the searched name so onPostExecute can pass it to the geocoder when the list has
		 * no match.
		 */
		String City;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AdditionalWeatherActivity.this);
			pd.setMessage("Please Wait, Searching...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		/**
		 * Case-insensitive match of the trimmed list names against the search text; the loop has
		 * no break, so with duplicate names the last match wins. Any exception gives null.
		 */
		@Override
		protected Search doInBackground(String... params) {
			Search search = null;
			try {

				City = params[0];

				if (null != mCityList && mCityList.size() > 0) {

					for (int i = 0; i < mCityList.size(); i++) {
						if (mCityList.get(i).getCityName().trim()
								.equalsIgnoreCase(params[0]))
							search = mCityList.get(i);
					}
				} else {
					// Loads the list here when getCityList left it null or empty, so a failed
					// first load is retried on each search.
					mCityList = Search.getSearchList();
					for (int i = 0; i < mCityList.size(); i++) {
						if (mCityList.get(i).getCityName().trim()
								.equalsIgnoreCase(params[0]))
							search = mCityList.get(i);
					}
				}
			} catch (Exception e) {
				search = null;
			}

			return search;
		}

		@Override
		protected void onPostExecute(Search result) {
			Logcat.e("Weather Result", "" + result);
			try {
				// Cleared first so a failed lookup doesn't leave an older searched city marked.
				Globals.SEARCH_CITY = "";
				pd.dismiss();
				if (result != null) {

					Globals.LATITUDE = "" + result.getLatitude();
					Globals.LONGITUDE = "" + result.getLogitude();

					// Folds the two escaped characters to plain n and a for the stored and loaded
					// name; the header below still shows the name as listed.
					String nNewCity = result.getCityName().replace("\u00f1", "n")
							.replace("\u00e3", "a");
					Globals.CITY = nNewCity;
					/**
					 * Setting that its the searched city
					 */
					Globals.SEARCH_CITY = nNewCity;
					loadDayWeather(nNewCity);
					Globals.CITY_TEXT = " You searched for";
					
					// Header shows the listed name and country in capitals; getCountry() returning
					// null throws here and skips the rest of the block.
					textCity.setText(result.getCityName().toUpperCase() + ", "+ result.getCountry().toUpperCase());
					
					textTime.setText("As of " + Day.getCurrentTime());
					textDayGreetings.setVisibility(View.VISIBLE);
					textDayGreetings.setText(" You searched for");
					PreferenceData.setStringPrefs("currentCity", AdditionalWeatherActivity.this, nNewCity);

				} else {
					// Not in the local list, so the name is geocoded instead; that path shows its
					// own alert if it fails.
					getCordinatesfromCity(City);
				}

			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}

	}
}
