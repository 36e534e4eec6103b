/*
 * Shows a day-by-day weather forecast for one location and lets the user change that location by a
 * GPS fix, by a city typed into the search box, or by falling back to a stored default. Every
 * location path ends in loadDayWeather, which builds its request from Globals.LATITUDE and
 * Globals.LONGITUDE, so each path writes those shared globals before calling it. The fetched JSON
 * becomes a WeekWeather that feelDataInUi spreads over a header for the first day and one row for
 * each later day. Network work runs in AsyncTasks whose onPostExecute updates views, and a GPS
 * lookup pairs a one-shot location listener with a watchdog thread of about a minute. A side panel
 * lists Globals.sWidgetList categories with an expandable, filterable detail view, and
 * Globals.IsFromWeather carries search state to the next instance of this screen.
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
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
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

import com.squareup.picasso.Picasso;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.DayWeather;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.WeekWeather;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WindSpeed;
import com.vs2.ImReady.Utilities.Day;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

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
 * View references are found once in initlGlobal and initlMenu; the boolean fields let callbacks
 * from dialogs, AsyncTasks, the timer and the location listener coordinate with each other on the
 * UI thread.
 */
@SuppressLint("DefaultLocale")
public class WeatherActivity extends Activity {

	/**
	 * Used as the log tag and written to Globals.activeActivity in onResume.
	 */
	public static final String tag = WeatherActivity.class.getSimpleName();

	/**
	 * City name last passed to loadDayWeather; refresh, onResume and the auto-refresh timer reload
	 * weather with it.
	 */
	private String mCity;
	private ImageView imageViewWeather;
	private TextView textDay;
	private TextView textTemp;
	private TextView textFeelsLikeTemp;
	private TextView textChangeOfvalue;
	private TextView textTime1;
	private TextView textTime2;

	/**
	 * Index 0 fills the header; index ii from 1 onward maps to child ii - 1 of
	 * linerLayoutDayWeather, and each entry's isOpen flag mirrors whether that row's detail is
	 * expanded.
	 */
	private ArrayList<DayWeather> dayWeatherList;
	private ScrollView scrollviewWeather;
	private LinearLayout linerLayoutMenu;
	private LinearLayout linerLayoutDayWeather;

	private ImageButton imgbtnHome;
	private ImageButton imgbtnWeather;

	private ImageButton imgbtnRoadWatch;

	private ImageButton imgbtnWaza;

	private ImageButton imgbtnSettings;

	/**
	 * Taken from the "roadposition" extra when present, otherwise stays 0.
	 */
	private int mRoadPosition = 0;

	private TextView textCity;

	private LinearLayout linerLayoutWeatherMore;
	private Button buttonMore;

	private TextView textTime;

	private ListView listviewWidget;

	private LinearLayout linerWidgetMenuDetail;
	private ExpandableListView expandableWidgetList;

	private ImageView imageViewWidgetIconFooter;

	/**
	 * True while the first day's detail panel is shown; onMoreClick toggles it, and moreHide and a
	 * tap on any day row clear it.
	 */
	private boolean isMoreButtonClick = false;
	/**
	 * True while the widget list panel is shown; onWidgetButtonClick opens or closes the panel
	 * based on it.
	 */
	private boolean isWidgetMenuShow = false;

	private ArrayList<WindSpeed> windSpeeds = null;

	private WidgetListAdapter widgetListAdapter;

	private RelativeLayout mRelativeRootView;

	private TextView textDayGreetings;

	private TextView textNoWeather;

	private ImageView imageviewWidget;

	/**
	 * Set when a typed search starts; on leaving, it is turned into Globals.IsFromWeather so the
	 * next instance reloads the searched city.
	 */
	private boolean isSearchClick = false;

	private AutoCompleteTextView autoCompleteText;

	/**
	 * Searchable cities from Search.getSearchList; feeds the autocomplete and is matched before
	 * falling back to the geocoder.
	 */
	private ArrayList<Search> mCityList;

	private LocationManager mlocManager;
	private MyLocationListener mylocationlistener;
	/**
	 * Dialog of the newest GPS lookup; the watchdog thread compares its own dialog against this
	 * field to tell whether a newer lookup replaced it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set when the user is sent to the location settings screen; onResume reads and clears it to
	 * start a GPS lookup on return.
	 */
	private boolean isForGPS = false;
	private boolean getingGPS = true;
	/**
	 * One-shot flag read and cleared by the next loadDayWeather to choose its progress message.
	 */
	private boolean isLoadingDefaultCity = false;

	/**
	 * Set in onPause so that onResume reloads weather only after a real pause, not on the first
	 * resume after onCreate.
	 */
	private boolean isActivityPause = false;

	/**
	 * Widget id, category and open request come from the "keyWidgetIndex" and "keyWidgetCategory"
	 * extras in launchWidgetForPN.
	 */
	private int widgetIndex = 0;
	private String widgetCategory = "";
	private boolean openWidget = false;
	/**
	 * Kept so the previous watcher can be removed before a new one is attached to the shared
	 * search box.
	 */
	private TextWatcher widgetSearchWatcher;

	/**
	 * Created only when the "autorefresh" preference is on; otherwise null, which onDestroy
	 * checks.
	 */
	Timer myTimer;
	MyTimerTask myTimerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		isSearchClick = false;
		isLoadingDefaultCity = false;
		isActivityPause = false;

		// Wind speed entries must be loaded before any forecast arrives, because feelDataInUi
		// indexes windSpeeds for every day.
		loadWindSpeedData();

		initlMenu();

		// Needed before any GPS path, including onResume and the search-failure dialog.
		mlocManager = (LocationManager) WeatherActivity.this
				.getSystemService(Context.LOCATION_SERVICE);

		// initlGlobal must run before getCityList and getIntentValue, which use autoCompleteText
		// and the header text views it finds.
		initlGlobal();
		getCityList();

		getIntentValue();
		// Hides the forecast until a load fills it; feelDataInUi shows it again.
		setDefaultView(false);
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();

		// 1000 * 60 * 5 = 300000 ms, so the first refresh comes five minutes after creation and
		// then every five minutes until onDestroy cancels the timer.
		if (PreferenceData.getEnableBooleanPrefs("autorefresh", this)) {
			myTimer = new Timer();
			myTimerTask = new MyTimerTask();
			myTimer.scheduleAtFixedRate(myTimerTask, 1000 * 60 * 5,
					1000 * 60 * 5);
		}

		// A launch carrying widget extras opens the widget panel straight at the requested
		// category.
		if (getIntent().hasExtra("keyWidgetIndex")) {
			launchWidgetForPN();
		}
	}

	/**
	 * Shows the widget icon only when Globals.sWidgetList has entries, and makes it wiggle until
	 * the panel has been opened once, since showWidgetMenu sets Globals.IsWigglineStop.
	 */
	private void showWidgetIcon() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);
			if (!Globals.IsWigglineStop) {
				Animation shake = AnimationUtils.loadAnimation(
						WeatherActivity.this, R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// When the intent carries widget extras the reload is skipped, because launchWidgetForPN
		// already drove the screen.
		Globals.activeActivity = tag;

		if (!getIntent().hasExtra("keyWidgetIndex")) {
			// Reloads after a real pause, but not on return from the location settings screen,
			// which the GPS branch below handles instead.
			if (!isForGPS && isActivityPause) {
				isActivityPause = false;
				setDefaultView(false);
				loadDayWeather(mCity);
				textCity.setText("" + mCity);
				textTime.setText("as of " + Day.getCurrentTime());
				textDayGreetings.setText(Day.wishDayGreetings()
						+ Globals.CITY_TEXT);
				textDayGreetings.setVisibility(View.VISIBLE);
			}
			try {
				// Reached after buildAlertMessageNoGps sent the user to settings; the lookup
				// starts only if the user actually turned GPS on, otherwise the screen stays as it
				// was.
				if (isForGPS) {
					isForGPS = false;
					if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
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
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so launchWidgetForPN reads the new extras through getIntent.
		setIntent(intent);
		if (getIntent().hasExtra("keyWidgetIndex")) {
			launchWidgetForPN();
		}
		super.onNewIntent(intent);
	}

	/**
	 * Stores the notification's widget target and opens the panel; a missing category extra leaves
	 * widgetCategory null, which matches no entry, so showWidgetMenu falls back to list position
	 * 1, the first category.
	 */
	private void launchWidgetForPN() {
		openWidget = true;
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : " + widgetIndex);
		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : " + widgetCategory);
		showWidgetMenu();
	}

	@Override
	protected void onPause() {
		// Marks the pause so onResume can tell it apart from the first resume.
		super.onPause();
		isActivityPause = true;
	}

	@Override
	protected void onDestroy() {
		// Stops the refresh timer and any pending GPS listener so neither calls back into a
		// destroyed activity.
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed and returns true; other keys return false to report them
		// unhandled.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			Globals.makeWidgetSelectFlase();
			// A search made here is passed on through Globals.IsFromWeather so getIntentValue in
			// the next instance loads Globals.CITY.
			if (isSearchClick) {
				isSearchClick = false;
				Globals.IsFromWeather = true;
			} else {
				Globals.IsFromWeather = false;
			}

			finish();
			overridePendingTransition(R.animator.entryanim,
					R.animator.exitanim);
			break;
		}
		default: {
			result = false;
		}
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.refreshmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh closes the detail panel and keyboard, then reloads the current city and resets
		// the header texts.
		if (item.getItemId() ==
				R.id.action_refresh) {
			moreHide();
			autoCompleteText.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);
			loadDayWeather(mCity);
			textCity.setText("" + mCity);
			textTime.setText("as of " + Day.getCurrentTime());
			textDayGreetings.setVisibility(View.VISIBLE);
			textDayGreetings.setText(Day.wishDayGreetings()
					+ Globals.CITY_TEXT);
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * true shows the forecast and the bottom menu; false hides only the forecast and leaves the
	 * menu as it was.
	 */
	private void setDefaultView(boolean value) {
		if (value) {
			scrollviewWeather.setVisibility(View.VISIBLE);
			linerLayoutMenu.setVisibility(View.VISIBLE);
		} else {
			scrollviewWeather.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills windSpeeds, whose index 0 is the fallback image in getPositionOfWindSpeedList.
	 */
	private void loadWindSpeedData() {
		windSpeeds = WindSpeed.getWindSpeed(this);
	}

	private void initlGlobal() {

		textDay = (TextView) findViewById(R.id.textDay);
		textTemp = (TextView) findViewById(R.id.textTemp);
		textChangeOfvalue = (TextView) findViewById(R.id.textChanceOfValue);
		textTime1 = (TextView) findViewById(R.id.textTime1);
		textTime2 = (TextView) findViewById(R.id.textTime2);

		setLoadingView(true);

		textCity = (TextView) findViewById(R.id.txt_location);
		textTime = (TextView) findViewById(R.id.txt_time);
		textDayGreetings = (TextView) findViewById(R.id.txt_daygreetings);

		textFeelsLikeTemp = (TextView) findViewById(R.id.textFeelLikeTemp);

		buttonMore = (Button) findViewById(R.id.buttonMore);

		textNoWeather = (TextView) findViewById(R.id.textNoWeather);

		textNoWeather.setVisibility(View.GONE);

		// Initial greeting; later loads overwrite it with Globals.CITY_TEXT chosen by the path
		// that found the city.
		textDayGreetings.setText(Day.wishDayGreetings() + " "
				+ Globals.CITY_TEXT);

		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		// The cursor stays hidden until the box is tapped and is hidden again after each search or
		// load.
		autoCompleteText.setCursorVisible(false);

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
				// Only the keyboard's Go action searches; it runs the same steps as
				// onSearchButtonClick.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(autoCompleteText
							.getWindowToken(), 0);
					widgetHide();
					if (autoCompleteText.getText().toString().trim().length() > 0) {
						autoCompleteText.setCursorVisible(false);
						setDefaultView(false);
						isSearchClick = true;
						String city = autoCompleteText.getText().toString()
								.trim();
						// The box is cleared before the task starts, so the search text travels
						// only as the task argument.
						autoCompleteText.setText("");
						new checkSearchCityInList().execute(city);
					} else {
						Toast.makeText(WeatherActivity.this,
								"Please enter text to search",
								Toast.LENGTH_LONG).show();
						autoCompleteText.setCursorVisible(false);
					}
				}
				// Returning false lets the default editor action handling still run.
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

		// Hide the bottom menu while the soft keyboard takes up screen height
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Compares the root height with the visible frame; for a root of 1920 px
						// and a frame of 1100 px the difference is 820, more than 100, so the
						// keyboard is taken as open.
						Rect r = new Rect();
						mRelativeRootView.getWindowVisibleDisplayFrame(r);
						int heightDiff = mRelativeRootView.getRootView()
								.getHeight() - (r.bottom - r.top);
						if (heightDiff > 100) {
							try {
								linerLayoutMenu.setVisibility(View.GONE);
							} catch (Exception e) {
							}
						}
						// A difference of exactly 100 matches neither test and leaves the menu as
						// it was.
						if (heightDiff < 100) {
							try {
								linerLayoutMenu.setVisibility(View.VISIBLE);
							} catch (Exception e) {
							}
						}
					}
				});

	}

	/**
	 * Picks the first city: a search carried over from a previous instance, the "city" extra, or
	 * none, which shows the no-weather text.
	 */
	private void getIntentValue() {
		// Set by the previous instance when it left after a search, so that searched city is
		// reloaded and the search flag is kept.
		if (Globals.IsFromWeather) {
			setDefaultView(false);
			isSearchClick = true;
			mCity = Globals.CITY;
			loadDayWeather(mCity);
			textCity.setText("" + mCity);
			textTime.setText("as of " + Day.getCurrentTime());
			textDayGreetings.setVisibility(View.VISIBLE);
			textDayGreetings.setText(Day.wishDayGreetings() + " "
					+ Globals.CITY_TEXT);
		} else {
			isSearchClick = false;
			Intent intent = getIntent();
			if (intent.hasExtra("roadposition")) {
				mRoadPosition = intent.getIntExtra("roadposition", 0);
			}
			if (intent.hasExtra("city")) {
				// mCity takes the extra's value, while the label shows Globals.CITY in upper case.
				mCity = intent.getStringExtra("city");
				loadDayWeather(mCity);

				textCity.setText("" + Globals.CITY.toUpperCase());
				textTime.setText("as of " + Day.getCurrentTime());
				// An empty Globals.CITY_TEXT hides the greeting line.
				if (Globals.CITY_TEXT.length() > 0) {
					textDayGreetings.setText(Day.wishDayGreetings()
							+ Globals.CITY_TEXT);
					textDayGreetings.setVisibility(View.VISIBLE);
				} else {
					textDayGreetings.setVisibility(View.GONE);
				}
			} else {
				textNoWeather.setVisibility(View.VISIBLE);
				scrollviewWeather.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Finds the five bottom menu buttons and marks the weather button as the selected one.
	 */
	private void initlMenu() {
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
	 * Toggles the first day's detail panel and collapses every expanded later-day row so only one
	 * detail shows at a time.
	 */
	public void onMoreClick(View view) {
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

		try {
			// Row ii lives at child ii - 1 because index 0 is the header day; before any load
			// dayWeatherList is null and the exception is swallowed, leaving only the toggle.
			for (int ii = 1; ii < dayWeatherList.size(); ii++) {
				LinearLayout linerLayoutDayMore = (LinearLayout) linerLayoutDayWeather
						.getChildAt(ii - 1).findViewById(
								R.id.linerLayoutDayMore);
				if (dayWeatherList.get(ii).getIsOpen()) {
					dayWeatherList.get(ii).setIsOpen(false);
					linerLayoutDayMore.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the weekly forecast in the background behind a non-cancelable dialog and hands the
	 * JSON to feelDataInUi; a failed or null response shows the no-weather text.
	 */
	private void loadDayWeather(final String city) {

		new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				autoCompleteText.setCursorVisible(false);
				pd = new ProgressDialog(WeatherActivity.this);
				pd.setTitle("Weather");
				// The flag set by loadDefaultCity selects the default-location message once and is
				// cleared here.
				if (isLoadingDefaultCity) {
					isLoadingDefaultCity = false;
					pd.setMessage("Please wait. Loading default location");
				} else {
					pd.setMessage("Please wait , Getting Data");
				}
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject object = null;
				try {

					JSONParser paser = new JSONParser();
					String city = params[0];
					// mCity is updated as soon as the task runs, so refresh and the timer reload
					// the latest city.
					mCity = city;

					@SuppressWarnings("unused")
					String encodedCityName = URLEncoder.encode(city, "utf-8")
							.replace("%C2%A0", "%20").replace("+", "%20")
							.replace("%2C", "-");

					String strurl = "http://www.newsportal.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/2/weekly";

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// The request is keyed by Globals.LATITUDE and Globals.LONGITUDE joined with
					// an underscore, so callers set those globals before calling this method.
					nameValuePairs
							.add(new BasicNameValuePair("location",
									"" + Globals.LATITUDE + "_"
											+ Globals.LONGITUDE));

					Logcat.e("Wether URL", "" + strurl);
					object = paser.getJSONFromUrl(strurl, nameValuePairs);
				} catch (Exception e) {
				}
				// Stays null when the request or parsing throws, which onPostExecute treats as no
				// weather.
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result) {

				try {
					pd.dismiss();
					autoCompleteText.setCursorVisible(false);
					if (result == null) {
						textNoWeather.setVisibility(View.VISIBLE);
						textDayGreetings.setVisibility(View.VISIBLE);
						scrollviewWeather.setVisibility(View.GONE);
					} else {
						WeekWeather weekWeather = WeekWeather
								.getWeekWeather(result);
						feelDataInUi(weekWeather);
					}
				} catch (Exception e) {
					textNoWeather.setVisibility(View.VISIBLE);
					textDayGreetings.setVisibility(View.VISIBLE);
					scrollviewWeather.setVisibility(View.GONE);
				}
			}
		}.execute(city);
	}

	/**
	 * Fills the header from day 0 and builds one expandable row for each later day; a null
	 * WeekWeather or an empty day list shows the no-weather text.
	 */
	private void feelDataInUi(WeekWeather weekWeather) {
		if (weekWeather == null) {
			textNoWeather.setVisibility(View.VISIBLE);
			textDayGreetings.setVisibility(View.VISIBLE);
			scrollviewWeather.setVisibility(View.GONE);
		} else {

			dayWeatherList = weekWeather.getmDayWeatherList();

			if (dayWeatherList != null && dayWeatherList.size() > 0) {

				textNoWeather.setVisibility(View.GONE);
				scrollviewWeather.setVisibility(View.VISIBLE);

				// The header temperature shows the day's high and the feels-like view shows its
				// low, each rounded and followed by a degree sign.
				textDay.setText("" + dayWeatherList.get(0).getmDay());
				textTemp.setText(""
						+ Utility.getRoundOffValueFromDecimalValue(
								dayWeatherList.get(0).getmHighDay()) + (char) 0x00B0);
				textFeelsLikeTemp.setText(""
						+ Utility
								.getRoundOffValueFromDecimalValue(dayWeatherList
										.get(0).getmLowDay()) + (char) 0x00B0);

				try {
					// Index 0 is both the first cloud image and the not-found result, so only a
					// match above 0 uses the bundled icon; otherwise the icon is loaded from the
					// server by name.
					int position = getPositionOfCloudImageList(dayWeatherList
							.get(0).getmWeatherDay());
					if (position > 0) {
						imageViewWeather.setImageBitmap(null);
						imageViewWeather.setBackgroundResource(Globals.sCloudImages
								.get(position).getIcon());
					} else {
						String imageUrl = "http://images.newsportal.example/imready/weather/weatherstatus_icons/top_"
								+ dayWeatherList.get(0).getmWeatherDay();
						imageViewWeather.setImageBitmap(null);
						imageViewWeather.setImageDrawable(null);
						imageViewWeather
								.setBackgroundResource(android.R.color.transparent);
						// Cloud image 0 is shown while loading and if the download fails.
						Picasso.with(this)
								.load(imageUrl)
								.error(Globals.sCloudImages.get(0).getIcon())
								.placeholder(
										Globals.sCloudImages.get(0).getIcon())
								.into(imageViewWeather);
					}
				} catch (Exception e) {
				}

				// Both rain phrases are bold, with the second on a new line after "chance of".
				String rain = "<b>"
						+ dayWeatherList.get(0).getmRainChancePhrase()
						+ "</b>";
				String rainAmount = "<br>chance of <b>"
						+ dayWeatherList.get(0).getmRainChancePhrase2()
						+ "</b>";

				Spanned sp = Html
						.fromHtml(rain + " " + rainAmount);

				textChangeOfvalue.setText(sp);

				textTime1.setText(""
						+ Utility.getSunRiseTimeFormat(weekWeather.getSunRise()));
				textTime2.setText(""
						+ Utility.getSunSetTimeFormat(weekWeather.getSunSet()));

				// Clearing first keeps repeated loads from stacking duplicate detail views.
				linerLayoutWeatherMore.removeAllViews();
				View header = View.inflate(this,
						R.layout.weather_more_header, null);
				linerLayoutWeatherMore.addView(header);
				View viewC = View.inflate(this,
						R.layout.weather_more_detail, null);
				TextView textWAmountOfRaind = (TextView) viewC
						.findViewById(R.id.textAmountOfRain);

				TextView textWWindSpeed = (TextView) viewC
						.findViewById(R.id.textWindSpeed);

				TextView textWWindDirection = (TextView) viewC
						.findViewById(R.id.textWindDirection);

				TextView textWHumidity = (TextView) viewC
						.findViewById(R.id.textHumidity);

				textWAmountOfRaind
						.setText(""
								+ Utility
										.getRoundOffValueFromDecimalValue(dayWeatherList
												.get(0).getmRainFall()));

				int pos = getPositionOfWindSpeedList(dayWeatherList.get(0)
						.getmWindDirectionMeanDay());

				// An unmatched wind direction gets index 0 from getPositionOfWindSpeedList, so the
				// first wind image is the fallback.
				textWWindSpeed.setBackgroundDrawable(windSpeeds.get(pos)
						.getImageDrawable());
				textWWindSpeed
						.setText("" + Utility
								.getRoundOffValueFromDecimalValue(dayWeatherList
										.get(0).getmWindSpeedMaxDay()));
				textWWindDirection.setText(""
						+ dayWeatherList.get(0).getmWindDirection());
				// The humidity view shows the rain chance value with a percent sign.
				textWHumidity
						.setText(""
								+ Utility
										.getRoundOffValueFromDecimalValue(dayWeatherList
												.get(0).getmRainChance()) + "%");
				linerLayoutWeatherMore.addView(viewC);

					// Rows are rebuilt from scratch on each load; day ii becomes child ii - 1.
					linerLayoutDayWeather.removeAllViews();
					for (int ii = 1; ii < dayWeatherList.size(); ii++) {

						View view = View.inflate(this,
								R.layout.day_weather_list, null);
						
						LinearLayout linerLayoutDayMore = (LinearLayout) view
								.findViewById(R.id.linerLayoutDayMore);

						TextView textDay = (TextView) view
								.findViewById(R.id.textDay);

						TextView textMaxTemp = (TextView) view
								.findViewById(R.id.textMaxTemp);

						TextView textMinTemp = (TextView) view
								.findViewById(R.id.textMinTemp);

						TextView textAmountOfAir = (TextView) view
								.findViewById(R.id.textAmountOfRain);

						TextView textWindSpeed = (TextView) view
								.findViewById(R.id.textWindSpeed);

						TextView textWindDirection = (TextView) view
								.findViewById(R.id.textWindDirection);

						TextView textHumidity = (TextView) view
								.findViewById(R.id.textHumidity);

						textDay.setText("" + dayWeatherList.get(ii).getmDay());
						textMaxTemp
								.setText("H: "
										+ Utility
												.getRoundOffValueFromDecimalValue(dayWeatherList
														.get(ii).getmHighDay())
										+ (char) 0x00B0);

						textMinTemp
								.setText("L: "
										+ Utility
												.getRoundOffValueFromDecimalValue(dayWeatherList
														.get(ii).getmLowDay())
										+ (char) 0x00B0);

						textAmountOfAir
								.setText(""
										+ Utility
												.getRoundOffValueFromDecimalValue(dayWeatherList
														.get(ii).getmRainFall()));

						textWindSpeed
								.setText(""
										+ Utility
												.getRoundOffValueFromDecimalValue(dayWeatherList
														.get(ii)
														.getmWindSpeedMaxDay()));

						int value = getPositionOfWindSpeedList(dayWeatherList
								.get(ii).getmWindDirectionMeanDay());

						textWindSpeed.setBackgroundDrawable(windSpeeds.get(
								value).getImageDrawable());

						textWindDirection.setText(""
								+ dayWeatherList.get(ii).getmWindDirection());

						textHumidity
								.setText(""
										+ Utility
												.getRoundOffValueFromDecimalValue(dayWeatherList
														.get(ii).getmRainChance())
										+ "%");

						try {
							ImageView ImageViewDayWatherImage = (ImageView) view
									.findViewById(R.id.ImageViewDayWatherImage);

							ImageViewDayWatherImage
									.setBackgroundResource(Globals.sCloudImages
											.get(getPositionOfCloudImageList(dayWeatherList
													.get(ii).getmWeatherDay()))
											.getIcon());
						} catch (Exception e) {
						}

						// Rows alternate backgrounds starting with the odd background for day 1.
						if (Utility.isOdd(ii)) {
							view.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.odd_item_background));
						} else {
							view.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.even_item_background));
						}

						// Captured so the click handler knows which day it belongs to.
						final int position = ii;
						linerLayoutDayMore.setVisibility(View.GONE);
						linerLayoutDayWeather.addView(view);

						// Tapping a day expands it and collapses every other day
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// Opening a day row closes the first day's detail panel so
									// only one detail is open.
									if (isMoreButtonClick) {
										isMoreButtonClick = false;
										buttonMore.setText("more");
										linerLayoutWeatherMore
												.setVisibility(View.GONE);
									}
								} catch (Exception e) {
								}

								try {
									// Walks all rows: the tapped one toggles, every other one is
									// closed and its isOpen flag cleared.
									for (int ii = 1; ii < dayWeatherList.size(); ii++) {
										LinearLayout linerLayoutDayMore = (LinearLayout) linerLayoutDayWeather
												.getChildAt(ii - 1)
												.findViewById(
														R.id.linerLayoutDayMore);
										if (ii == position) {
											if (dayWeatherList.get(ii)
													.getIsOpen()) {
												dayWeatherList.get(ii)
														.setIsOpen(false);
												linerLayoutDayMore
														.setVisibility(View.GONE);
											} else {
												dayWeatherList.get(ii)
														.setIsOpen(true);
												linerLayoutDayMore
														.setVisibility(View.VISIBLE);
											}
										} else {
											dayWeatherList.get(ii).setIsOpen(
													false);
											linerLayoutDayMore
													.setVisibility(View.GONE);
										}
									}
								} catch (Exception e) {
									Logcat.e("652 OnDayClick",
											"" + e.toString());
								}

							}
						});

					// Runs once for each later-day row and also shows the bottom menu; with a
					// single day the loop body never runs and only the forecast made visible above
					// is shown.
					try{
						setDefaultView(true);
					}catch (Exception e){
					}
				}
			} else {
				// A forecast with no days shows the no-weather text.
				textNoWeather.setVisibility(View.VISIBLE);
				scrollviewWeather.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Resets all five bottom buttons to their unselected images; each menu handler then marks its
	 * own button.
	 */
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

	/**
	 * Leaves this screen, passing the search state on through Globals.IsFromWeather.
	 */
	public void onHomeMenuClick(View view) {
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));

		if (isSearchClick) {
			isSearchClick = false;
			Globals.IsFromWeather = true;
		} else {
			Globals.IsFromWeather = false;
		}

		finish();
		overridePendingTransition(R.animator.entryanim,
				R.animator.exitanim);

	}

	/**
	 * This screen is already the weather screen, so only the flag and the highlight change.
	 */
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

	/**
	 * Opens the road screen asking it to load road data, then finishes this one.
	 */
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

		Intent intent = new Intent(this, MainroadActivity.class);
		intent.putExtra("loadroaddata", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim,
				R.animator.exitanim);
		finish();

	}

	/**
	 * Asks before leaving the app: if the navigation app's package is installed it is opened at
	 * the current coordinates, otherwise its store listing is opened; both answers restore the
	 * weather button highlight.
	 */
	public void onWazaMenuClick(View view) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));

		try {
			final WeatherActivity activity = this;

			if (Utility.isPackageInstalled("com.waze", activity)) {

				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton(
								"Yes",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// The query carries "lat,lon" from the current globals.
										String urll = "waze://?q="
												+ Globals.LATITUDE + ","
												+ Globals.LONGITUDE;
										Intent intent2 = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(urll));
										startActivity(intent2);
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								})
						.setNegativeButton(
								"No",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								});
				AlertDialog ad = adb.create();
				ad.show();
			} else {
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton(
								"Yes",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										String uri2 = "market://details?id=com.waze";
										Intent goToMarket = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(uri2));
										// A device with no store app leaves the dialog closed with
										// nothing opened.
										try {
											activity.startActivity(goToMarket);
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
						.setNegativeButton(
								"No",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnWeather
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuweather_select));
									}
								});
				AlertDialog ad = adb.create();
				ad.show();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Finishes this screen and opens settings, passing the search state on first.
	 */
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
		overridePendingTransition(R.animator.entryanim,
				R.animator.exitanim);

	}

	/**
	 * Returns the index of the first entry whose name equals the direction ignoring case, or 0
	 * when there is no match or no list.
	 */
	private int getPositionOfWindSpeedList(String windSpeed) {
		if (windSpeeds != null && windSpeeds.size() > 0) {
			for (int ii = 0; ii < windSpeeds.size(); ii++) {
				if (windSpeeds.get(ii).getName()
						.equalsIgnoreCase(windSpeed)) {
					return ii;
				}
			}

		}
		return 0;
	}

	/**
	 * Loads the cloud image list once into Globals, then matches the name without ".png" ignoring
	 * case; "cloudy.png" matches an entry named "cloudy", and no match returns 0.
	 */
	private int getPositionOfCloudImageList(String cloudimage) {

		if (Globals.sCloudImages == null) {
			Globals.sCloudImages = CloudImage.getCloudImageList();
		}

		String imageName = cloudimage.replace(".png", "");
		if (Globals.sCloudImages != null && Globals.sCloudImages.size() > 0) {
			for (int ii = 0; ii < Globals.sCloudImages.size(); ii++) {
				if (Globals.sCloudImages.get(ii).getName()
						.equalsIgnoreCase(imageName)) {
					return ii;
				}
			}

		}
		return 0;

	}

	/**
	 * Puts the names of all searchable cities into the autocomplete; an empty list leaves the box
	 * without suggestions.
	 */
	private void getCityList() {
		mCityList = Search.getSearchList();
		if (mCityList != null && mCityList.size() > 0) {
		} else {
			return;
		}

		String[] city = new String[mCityList.size()];

		for (int ii = 0; ii < mCityList.size(); ii++) {
			city[ii] = mCityList.get(ii).getCityName();
		}

		if (city != null && city.length > 0) {

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, city);

			autoCompleteText.setAdapter(adapter);
		}

	}

	/**
	 * Clears the search state and finds the location again through the GPS decision in
	 * checkGPSEnableorNot.
	 */
	public void onHomeButtonClick(View view) {
		moreHide();
		autoCompleteText.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		autoCompleteText.setCursorVisible(false);
		setDefaultView(false);
		checkGPSEnableorNot();
	}

	/**
	 * A non-empty trimmed query hides the widget panel and looks the city up, first in the local
	 * list, then through the geocoder.
	 */
	public void onSearchButtonClick(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		widgetHide();
		if (autoCompleteText.getText().toString().trim().length() > 0) {
			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);
			isSearchClick = true;
			String city = autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");
			new checkSearchCityInList().execute(city);
		} else {
			autoCompleteText.setCursorVisible(false);
			Toast.makeText(WeatherActivity.this,
					"Please enter text to search", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Toggles the widget panel, resetting every widget's selection first.
	 */
	public void onWidgetButtonClick(View view) {
		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			showWidgetMenu();
		}
	}

	/**
	 * Stops the icon's wiggle for the rest of the session, shows the list, and, when opened from a
	 * notification, clicks the requested category for the user.
	 */
	private void showWidgetMenu() {
		Animation shake = AnimationUtils.loadAnimation(WeatherActivity.this,
				R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop = true;
		isWidgetMenuShow = true;
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			// The list and its header and footer are built only the first time; later openings
			// just refresh the adapter.
			if (widgetListAdapter != null) {
				widgetListAdapter.notifyDataSetChanged();
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			} else {
				loadWidgetMenu();
			}

			if (openWidget) {
				int menuPosition = 0;
				// The first category whose name equals widgetCategory wins; with no match
				// menuPosition stays 0.
				for (int i = 0; i < Globals.sWidgetList.size(); i++) {
					if (Globals.sWidgetList.get(i).getCategory()
							.equals(widgetCategory)) {
						menuPosition = i;
						break;
					}
				}
				// Skip the list header
				menuPosition++;
				Logcat.e(tag, "menuPosition : " + menuPosition);
				// performItemClick runs the click handler synchronously, so the handler still sees
				// openWidget true and can expand the group holding widgetIndex before it is
				// cleared here.
				listviewWidget.performItemClick(listviewWidget.getAdapter()
						.getView(menuPosition, null, null),
						menuPosition, listviewWidget.getAdapter().getItemId(
								menuPosition));
				openWidget = false;
			}

		}
	}

	/**
	 * Closes the list, its footer icon and the detail view together.
	 */
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	/**
	 * Closes the first day's detail panel and resets the button text.
	 */
	private void moreHide() {
		isMoreButtonClick = false;
		buttonMore.setText("more");
		linerLayoutWeatherMore.setVisibility(View.GONE);
	}

	/**
	 * Builds the widget list once, with header and footer, and installs the click handler that
	 * opens a category's detail view.
	 */
	private void loadWidgetMenu() {

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
		} else {
			widgetHide();
			return;
		}

		try {
			listviewWidget.removeAllViews();
		} catch (Exception e1) {
		}
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout footerView = (LinearLayout) inflater.inflate(
				R.layout.widgetfooter_icon, null);
		// Header and footer are added before setAdapter, which ListView requires on platform
		// versions before API 19. loadWidgetMenu runs only while widgetListAdapter is null, so they are
		// added once.
		listviewWidget.addFooterView(footerView);

		LinearLayout headerView = (LinearLayout) inflater.inflate(
				R.layout.widgetheader_icon, null);
		listviewWidget.addHeaderView(headerView);

		widgetListAdapter = new WidgetListAdapter(this);
		listviewWidget.setAdapter(widgetListAdapter);
		listviewWidget.setVisibility(View.VISIBLE);

		// Item positions are offset by one because of the header view
		listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {

					ImageView imageviewIcon = (ImageView) view
							.findViewById(R.id.imageViewWidgetIcon);
					// position is a list position with the header included. A tap on the header or
					// footer gives index -1 or size, get throws, and the catch ends the handler
					// before anything changes.
					WidgetImages widgetImages = getWidgetImageFromWidgetName(Globals.sWidgetList
							.get(position - 1).getCategory());
					// A second tap on the selected category closes its detail view; a tap on
					// another opens it.
					if (Globals.sWidgetList.get(position - 1).isClick()) {
						imageviewIcon.setBackgroundDrawable(widgetImages
								.getDrawableNormal());
						Globals.sWidgetList.get(position - 1).setIsClick(false);
						linerWidgetMenuDetail.setVisibility(View.GONE);
					} else {
						imageviewIcon.setBackgroundDrawable(widgetImages
								.getDrawableSelect());
						Globals.sWidgetList.get(position - 1).setIsClick(true);
						linerWidgetMenuDetail.setVisibility(View.VISIBLE);

						TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
						TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);
						textViewCategoryOne.setText(""
								+ Globals.sWidgetList.get(position - 1)
										.getCategory());

						// The "as of" text comes from the last subcategory of the last category
						// group; any missing or empty level leaves it blank.
						if (Globals.sWidgetList.get(position - 1)
								.getmWidgetCategoryList() != null
								&& Globals.sWidgetList.get(position - 1)
										.getmWidgetCategoryList().size() > 0) {
							int size = Globals.sWidgetList.get(position - 1)
									.getmWidgetCategoryList().size();
							if (Globals.sWidgetList.get(position - 1)
									.getmWidgetCategoryList().get(size - 1)
									.getmWidgetSubCategory() != null
									&& Globals.sWidgetList.get(position - 1)
											.getmWidgetCategoryList()
											.get(size - 1)
											.getmWidgetSubCategory().size() > 0) {
								int sizesubcat = Globals.sWidgetList.get(
										position - 1).getmWidgetCategoryList()
										.get(size - 1).getmWidgetSubCategory()
										.size();
								textviewAsOf
										.setText(""
												+ Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(size - 1)
														.getmWidgetSubCategory()
														.get(sizesubcat - 1)
														.getAs_Of());
							} else {
								textviewAsOf.setText("");
							}
						} else {
							textviewAsOf.setText("");
						}

						// The detail view is rebuilt for the tapped category each time it opens.
						final WidgetAdapters expandableAdapters = new WidgetAdapters(
								WeatherActivity.this, Globals.sWidgetList
										.get(position - 1)
										.getmWidgetCategoryList());

						expandableWidgetList.setAdapter(expandableAdapters);

						if (Globals.sWidgetList.get(position - 1)
								.getmWidgetCategoryList() != null
								&& Globals.sWidgetList.get(position - 1)
										.getmWidgetCategoryList().size() > 0) {
							
							// Expands each group that holds a subcategory whose id matches
							// widgetIndex as text, so widgetIndex 7 matches id "7".
							if(openWidget) {
								for (int groupPos = 0; groupPos < Globals.sWidgetList
										.get(position - 1).getmWidgetCategoryList()
										.size(); groupPos++) {
									for (int childPos = 0; childPos < Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList().get(groupPos)
											.getmWidgetSubCategory().size(); childPos++) {
										if (Globals.sWidgetList.get(position - 1)
												.getmWidgetCategoryList().get(groupPos)
												.getmWidgetSubCategory().get(childPos)
												.getId().equals(""+widgetIndex)) {
											expandableWidgetList.expandGroup(groupPos);
											openWidget = false;
											break;
										}
									}
								}
							}
						}

						EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
						editSearch.setText("");
						// Removing the old watcher first keeps a single watcher on the box,
						// filtering only the adapter just built.
						editSearch.removeTextChangedListener(widgetSearchWatcher);
						editSearch.addTextChangedListener(widgetSearchWatcher = new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
								expandableAdapters.getFilter().filter(
										s.toString());
							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
							}
						});

					}

					// Clears every other category so at most one is selected, then redraws the
					// icons.
					makeAllWidgetClickFalse(position - 1);

					widgetListAdapter.notifyDataSetChanged();

				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Sets isClick false on every widget except the one at position.
	 */
	private void makeAllWidgetClickFalse(int position) {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			for (int i = 0; i < Globals.sWidgetList.size(); i++) {
				if (i != position) {
					Globals.sWidgetList.get(i).setIsClick(false);
				}
			}

		}
	}

	/**
	 * Loads the widget images once into Globals, returns the first whose trimmed name is contained
	 * in the trimmed widget name, so "Traffic Updates" matches an image named "Traffic", and falls
	 * back to image 0.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String widgetName) {
		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages.getWidgetImageList(this);
		}

		for (int ii = 0; ii < Globals.sWidgetImages.size(); ii++) {
			if (widgetName.toString().trim()
					.contains(Globals.sWidgetImages.get(ii).getWidgetName().toString().trim())) {
				return Globals.sWidgetImages.get(ii);
			}
		}
		return Globals.sWidgetImages.get(0);
	}

	/**
	 * Forward-geocodes typed text; a match becomes the current city, its coordinates and the saved
	 * "currentCity", while no match or any error shows showAlert.
	 */
	public void getCordinatesfromCity(final String city) {

		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new ProgressDialog(WeatherActivity.this);
				pd.setMessage("Please wait , Getting location");
				autoCompleteText.setCursorVisible(false);
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject json = null;
				try {

					JSONParser paser = new JSONParser();
					// The typed text is URL-encoded, with spaces as %20.
					String str = URLEncoder.encode(params[0].toString(), "utf-8").replace("+", "%20");
					// The request goes to the public geocoding service with the encoded text as
					// the address.
					String urltocall = "https://maps.googleapis.com/maps/api/geocode/json?address="
							+ str + "&sensor=false";
					Logcat.e("URL", urltocall);
					json = paser.getJSONFromUrl(urltocall, null);
				} catch (Exception e) {
					Logcat.e("GetCoordinates From City Error", "back "
							+ e.toString());
				}
				return json;
			}

			@Override
			protected void onPostExecute(JSONObject result) {

				try {
					Logcat.e("Weather Result", "" + result);

					pd.dismiss();
				} catch (Exception e) {
				}

				if (result != null) {
					try {
						Search search = getLocationFromJson(result);
						if (search != null) {
							Logcat.e("Search class data",
									search.getCityName() + " : "
											+ search.getCountry() + " : "
											+ search.getLatitude() + ": "
											+ search.getLogitude());

							// The country code is appended only when one was found.
							if (search.getCountry() != null
									&& search.getCountry().length() > 0) {
								textCity.setText(search.getCityName()
										.toUpperCase()
										+ ", "
										+ search.getCountry());
							} else {
								textCity.setText(""
										+ search.getCityName().toUpperCase());
							}

							textTime.setText("as of "
									+ Day.getCurrentTime());
							textDayGreetings
									.setText(Day.wishDayGreetings()
											+ " You searched for");
							
							textDayGreetings.setVisibility(View.VISIBLE);
							
							// Shared with later reloads, which rebuild the greeting from this
							// text.
							Globals.CITY_TEXT = " You searched for";

							Globals.CITY = search.getCityName();
							// The coordinates must be set before loadDayWeather, whose request
							// reads them.
							Globals.LATITUDE = ""+search.getLatitude();
							Globals.LONGITUDE = ""+search.getLogitude();
							loadDayWeather(Globals.CITY);
							PreferenceData.setStringPrefs("currentCity",
									WeatherActivity.this, Globals.CITY);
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

	/**
	 * Reads only the first result: the city is a part of its formatted address and the country
	 * code comes from an address component of type "country".
	 */
	public static Search getLocationFromJson(JSONObject json)
			throws JSONException {
		if (json != null) {
			JSONArray jArray = json.getJSONArray("results");

			if (jArray != null && jArray.length() > 0) {
			} else {
				return null;
			}
			// The loop body runs once, for index 0, and returns from inside.
			for (int ii = 0; ii < 1; ii++) {
				JSONObject jobj = jArray.getJSONObject(ii);

				String Formatted_address = jobj.getString("formatted_address");

				String city;

				String shorCountry = null;

				if (Formatted_address.contains(",")) {
					String[] citysplit = Formatted_address.split(",");
					if (citysplit != null && citysplit.length > 0) {
						JSONArray ja = jobj
								.getJSONArray("address_components");
						shorCountry = "";
						if (ja != null && ja.length() > 0) {
							// Each component whose first type is "country" overwrites shorCountry,
							// so the last such component wins; without any, it stays empty.
							for (int ww = 0; ww < ja.length(); ww++) {
								JSONObject joa = ja.getJSONObject(ww);

								JSONArray joaa = joa.getJSONArray("types");
								if (joaa != null
										&& joaa.getString(0).toString().trim()
												.equalsIgnoreCase("country")) {
									shorCountry = joa.getString("short_name");
								}
							}
						}
					}
					// The city is the second-to-last part of the address
					city = citysplit[citysplit.length - 2];
				} else {
					// An address with no comma is used whole, and shorCountry stays null.
					city = Formatted_address;
				}

				city = Utility.getStringFromNumbericleString(city);
				city = city.trim();
				String newCity = city.replace("Ã±", "n");
				newCity = newCity.replace("%C3%83", "a");

				JSONObject jo = jobj.getJSONObject("geometry");

				JSONObject jjo = jo.getJSONObject("location");

				// The last argument is a key made from the city with commas as hyphens and spaces
				// as underscores, so "Alpha Beta" gives "Alpha_Beta".
				return new Search(newCity, jjo.getDouble("lat"),
						jjo.getDouble("lng"), shorCountry, city.replace(",", "-")
								.replace(" ", "_"));
			}
		}
		return null;
	}

	/**
	 * Reports a failed search; confirming runs the GPS decision again to pick a location.
	 */
	private void showAlert() {
		new AlertDialog.Builder(this).setTitle("Search City")
				.setMessage("Can't find your searched location. \nPlease try again.")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@SuppressLint("DefaultLocale")
					public void onClick(DialogInterface dialog, int which) {
						 checkGPSEnableorNot();
					}
				}).setIcon(R.drawable.ic_launcher).show();

		
	}

	/*
	 * 1. Check is GPS Enable on user device or not 2. If enable check in
	 * settings user enable GPS for this application
	 */

	public void checkGPSEnableorNot() {
		// GPS off with the "enablegps" preference off loads the default city, GPS off with it on
		// asks to enable GPS, GPS on with it on starts a lookup, and GPS on with it off loads the
		// default city.
		boolean isEnableGPSPrefs = PreferenceData.getEnableBooleanPrefs(
				"enablegps", this);

		if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (!isEnableGPSPrefs) {
				// Loading Default City
				setDefaultView(false);
				loadDefaultCity();
			} else {
				buildAlertMessageNoGps();
			}

		} else {
			if (isEnableGPSPrefs) {
				checkMylocationListner();
			} else {
				// Loading Default city
				setDefaultView(false);
				loadDefaultCity();
			}
		}

	}

	/*
	 * Ask the user to enable GPS on the device
	 */
	private void buildAlertMessageNoGps() {
		// Yes sends the user to location settings and sets isForGPS so onResume starts the lookup
		// on return; No loads the default city.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("GPS need to be enabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								isForGPS = true;
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						loadDefaultCity();
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Sets Globals.CITY, LATITUDE and LONGITUDE from the "dCity", "dLatitude" and "dLongitude"
	 * preferences, each with its own fallback, then loads weather with the default-location
	 * message.
	 */
	private void loadDefaultCity() {
		isLoadingDefaultCity = true;
		String city = PreferenceData.getStringPrefs("dCity", this);
		// Each fallback is used when its own key is not stored.
		if (city != null) {
			Globals.CITY = city;
		} else {
			Globals.CITY = "METRO MANILA";
		}

		String Latitude = PreferenceData.getStringPrefs("dLatitude", this);
		
		if (Latitude != null) {
			Globals.LATITUDE = Latitude;
		} else {
			Globals.LATITUDE = "14.644";
		}

		String Longitude = PreferenceData.getStringPrefs("dLongitude", this);
		
		if (Longitude != null) {
			Globals.LONGITUDE = Longitude;
		} else {
			Globals.LONGITUDE = "121.044";
		}
		
		textCity.setText("" + Globals.CITY);
		textTime.setText("as of " + Day.getCurrentTime());
		textDayGreetings.setVisibility(View.VISIBLE);
		textDayGreetings.setText(Day.wishDayGreetings()
				+ " Your defualt location is");

		// Later reloads rebuild the greeting from this text, and the search city is cleared so it
		// is not carried on.
		Globals.CITY_TEXT = " Your defualt location is";
		Globals.SEARCH_CITY = "";

		loadDayWeather(Globals.CITY);
	}

	/**
	 * Starts a one-shot GPS lookup: a dialog, a watchdog thread and a listener; whichever of the
	 * first fix or the timeout comes first decides the location.
	 */
	public void checkMylocationListner() {
		/*
		 * Starting Progress Dialog
		 */
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Working");
		progressDialog.setMessage("Getting current location");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// Marks the lookup as waiting; the listener and the watchdog each act only while this is
		// false.
		getingGPS = false;
		final ProgressDialog lookupDialog = progressDialog;

		// After about a minute with no fix, stop waiting and load the default city
		Thread sthread = new Thread() {
			@Override
			public void run() {
				int timer = 0;
				try {
					// The loop sleeps 100 ms until the counter passes 60000, which takes 601
					// sleeps, about 60.1 seconds.
					while (timer <= 60000) {
						sleep(100);
						timer += 100;
					}
				} catch (InterruptedException e) {
					Logcat.e("InterruptedException", "" + e.toString());
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A newer lookup has replaced progressDialog, so this stale watchdog
							// leaves that lookup alone.
							if (progressDialog != lookupDialog) {
								return;
							}
							// Still false means no fix arrived; setting it true then stops a late
							// fix from starting a second geocode.
							final boolean noFix = !getingGPS;
							getingGPS = true;
							mlocManager.removeUpdates(mylocationlistener);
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

		mylocationlistener = new MyLocationListener();

		// Zero minimum time and distance ask for every GPS update. The listener removes itself
		// on its first update.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mylocationlistener);
	}

	/**
	 * Receives GPS updates for the current lookup and hands the first fix to getLocationonMap.
	 */
	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {
			mlocManager.removeUpdates(this);
			// getingGPS is false only between checkMylocationListner and the first fix or the
			// timeout. The listener is removed on its first update, so only one fix per request
			// reaches the geocoder.
			if (!getingGPS) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}

				getLocationonMap(loc.getLatitude(), loc.getLongitude());
				getingGPS = true;
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Provider changes are only reported as short toasts.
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

	/**
	 * Passes both values through Utility.setFourDecimalPoints, stores them as the current
	 * coordinates, and reverse-geocodes "lat,lon".
	 */
	public void getLocationonMap(Double lat, Double lon) {
		lat = Utility.setFourDecimalPoints(lat);
		lon = Utility.setFourDecimalPoints(lon);

		Globals.LATITUDE = "" + lat;
		Globals.LONGITUDE = "" + lon;

		String latlan = lat + "," + lon;

		getCityFromCordinates(latlan);

	}

	/**
	 * Reverse-geocodes "lat,lon" to a city. A null response, a null or empty city or a JSON error
	 * loads the default city.
	 */
	public void getCityFromCordinates(final String latlng) {

		new AsyncTask<String, Void, JSONObject>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new ProgressDialog(WeatherActivity.this);
				pd.setMessage("Please wait , Getting City");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected JSONObject doInBackground(String... params) {
				JSONObject json = null;
				try {

					JSONParser paser = new JSONParser();

					// Reverse geocoding is asked of the public geocoding service for the "lat,lon"
					// string.
					String urltocall = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ params[0] + "&sensor=true";
					Logcat.e("URL", urltocall);
					json = paser.getJSONFromUrl(urltocall, null);
				} catch (Exception e) {
				}

				return json;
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
							PreferenceData.setStringPrefs("currentCity",
									WeatherActivity.this, city);
							Globals.CITY_TEXT = " You are in";
							// The city is stored in upper case and shown with the "You are in"
							// greeting.
							Globals.CITY = city.toUpperCase();
							textCity.setText("" + Globals.CITY.toUpperCase());
							textTime.setText("as of "
									+ Day.getCurrentTime());

							textDayGreetings.setVisibility(View.VISIBLE);
							textDayGreetings.setText(Day
									.wishDayGreetings()
									+ " "
									+ Globals.CITY_TEXT);

							// Clearing the search city keeps a GPS result from being treated as a
							// searched one.
							Globals.SEARCH_CITY = "";
							loadDayWeather(Globals.CITY);
							PreferenceData.setStringPrefs("currentCity",
									WeatherActivity.this, city);
							Logcat.e("Current Location ", Globals.CITY + " : "
									+ Globals.SEARCH_CITY);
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

	/**
	 * Returns the long name of the first address component of the first result whose types include
	 * "locality", or an empty string when there is none.
	 */
	public static String getCityFromJson(JSONObject json) throws JSONException {
		String city = "";

		if (json != null) {
			JSONArray jArray = json.getJSONArray("results");
			if (jArray.length() > 0) {
			} else {
				return city;
			}
			for (int ii = 0; ii < 1; ii++) {
				JSONArray jarray = jArray.getJSONObject(ii).getJSONArray(
						"address_components");
				if (jarray != null) {
				} else {
					return city;
				}
				for (int jj = 0; jj < jarray.length(); jj++) {
					JSONObject jo = jarray.getJSONObject(jj);
					JSONArray ja = jo.getJSONArray("types");
					if (ja != null) {
						for (int kk = 0; kk < ja.length(); kk++) {
							if (ja.getString(kk).equalsIgnoreCase("locality")) {
								city = jo.getString("long_name");
								return city;
							}
						}
					}
				}
			}
		}
		return city;
	}

	/**
	 * Timer callbacks run off the UI thread, so the reload is posted to it; loadDayWeather touches
	 * views and starts an AsyncTask.
	 */
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						setLoadingView(false);
						loadDayWeather(mCity);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Looks the typed city up in the local list; a match is used directly, otherwise the text goes
	 * to getCordinatesfromCity.
	 */
	private class checkSearchCityInList extends
			AsyncTask<String, Void, Search> {

		ProgressDialog pd;
		String City;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(WeatherActivity.this);
			pd.setMessage("Please Wait, Searching...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Search doInBackground(String... params) {
			try {
				City = params[0];
				// Reloads the list when it is empty; the last entry whose trimmed name equals the
				// query ignoring case wins.
				if (mCityList != null && mCityList.size() > 0) {

					Search search = null;
					for (int i = 0; i < mCityList.size(); i++) {
						if (mCityList.get(i).getCityName().trim().equalsIgnoreCase(params[0])) {
							search = mCityList.get(i);
						}
					}
					return search;
				} else {
					mCityList = Search.getSearchList();

					Search search = null;
					for (int i = 0; i < mCityList.size(); i++) {
						if (mCityList.get(i).getCityName().trim().equalsIgnoreCase(params[0])) {
							search = mCityList.get(i);
						}
					}
					return search;

				}

			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Search result) {

			Logcat.e("Weather Result", "" + result);

			try {
				Globals.SEARCH_CITY = "";
				pd.dismiss();
				if (result != null) {
					// Coordinates are set before loadDayWeather, whose request reads them.
					Globals.LATITUDE = ""+result.getLatitude();
					Globals.LONGITUDE = ""+result.getLogitude();
					
					// Two accented letters are replaced by plain "n" and "a" in the stored and
					// displayed name.
					String nNewCity = (result.getCityName().replace("\u00f1",
							"n")).replace("\u00e3", "a");

					Globals.CITY = nNewCity;
					Globals.SEARCH_CITY = nNewCity;
					loadDayWeather(nNewCity);
					Globals.CITY_TEXT = " You searched for";
					textCity.setText("" + nNewCity);
					
					textTime.setText("as of "
							+ Day.getCurrentTime());
					
					textDayGreetings.setVisibility(View.VISIBLE);
					
					textDayGreetings.setText(Day.wishDayGreetings()
							+ " You searched for");

					PreferenceData.setStringPrefs("currentCity", WeatherActivity.this, nNewCity);

				} else {
					// No local match, so the original text is sent to the geocoder.
					getCordinatesfromCity(City);
				}
			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}
	}

}
