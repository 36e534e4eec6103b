/*
 * Shows the traffic status of one road-watch line as a list of road rows, each with northbound and
 * southbound status and, when present, service-road status, coloured from the shared status-colour
 * table. getIntentValue reads the launching Intent's extras to choose the line. It either reuses
 * the road-watch lists cached in Globals or fetches them in an AsyncTask, then renders them
 * through getTraficDetail. setNoDataForRoadWatch switches the screen between loading, no-data and
 * data states. The same Intent re-read serves the refresh button, the menu refresh, the optional
 * timer and the refresh after a resume. A widget panel lists Globals.sWidgetList, which is loaded
 * through the GetWidgetMenu listener callbacks and can auto-open a category named in the Intent.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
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
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.StatusColor;
import com.vs2.ImReady.Objects.Trafic;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Utilities.Day;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;
import com.vs2.ImReady.customDialog.WidgetAlertDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements GetWidgetMenu.GetWidgetMenuListener, so the onPreExecute and onPostExecute methods
 * near the end are callbacks from GetWidgetMenu and not methods of an AsyncTask in this class.
 */
public class TrafficActivity extends Activity implements
		GetWidgetMenu.GetWidgetMenuListener {

	/**
	 * Used as the log tag, and onResume stores it in Globals.activeActivity to record that this
	 * screen is in front.
	 */
	public static final String tag = TrafficActivity.class.getSimpleName();
	private ArrayList<Trafic> mTrafficList;
	private ArrayList<Search> mCityList;
	/**
	 * Index of the selected line in the fetched road-watch list. It is read from the
	 * "roadposition" extra, replaced when a notification picks a line by name, and forwarded to
	 * MapActivity.
	 */
	private int mRoadPosition = 0;
	private TextView mTextLocation, mTextViewNoTrafficData, mTextTime;
	private ScrollView mScrollViewTraffic;
	private AutoCompleteTextView autoCompleteText;
	private LinearLayout linerLayoutTrafficDetail,
			linerTrafficData;
	// widget
	private ListView listviewWidgetList;
	private ImageView imageViewWidgetIconFooter, imageViewWidget;
	private LinearLayout linerWidgetDetail;
	private ExpandableListView expandableWidgetDescriptionList;
	private WidgetListAdapter widgetListAdapters;
	/**
	 * True while the widget list panel is visible; the widget buttons read it to choose between
	 * showing and hiding.
	 */
	private boolean isWidgetMenuShow = false;
	private LinearLayout linerLayoutMenu;
	/**
	 * Holds the "frommainactivity" extra, which is forwarded unchanged to MapActivity so that
	 * screen sees the same origin.
	 */
	private boolean fromactivity;
	/**
	 * These values 1, 2 and 3 match the case labels in setNoDataForRoadWatch: loading (all
	 * hidden), no data, and data shown.
	 */
	private int DEFAULT_LOADING = 1, NO_DATA_FOUND = 2, HASH_DATA = 3;
	private RelativeLayout mRelativeRootView;
	/**
	 * lantitude and longitude are filled from the "latitude" and "longitude" extras.
	 * checkRoadWatchDetail uses them for a location search only when Globals.sRoadWatch is null.
	 */
	private String mLine, lantitude, longitude;
	/**
	 * isActivityPause is set in onPause and consumed once in onResume, so a refresh happens after
	 * the user returns, not on the first resume after onCreate.
	 */
	private boolean isRefreshing = false, isActivityPause = false;
	/**
	 * Taken from the "trafficDataLoad" extra. When true, the first frommainactivity pass fetches
	 * fresh data from the network and then clears it, so later refreshes reuse the cached Globals
	 * lists.
	 */
	private boolean isLoadingData = false;
	private Button imageMMDALOGO;
	/**
	 * Once set true by a notification Intent it is never reset here, and while true getIntentValue
	 * skips checkRoadWatchDetail.
	 */
	boolean from_notification = false;
	private WidgetAlertDialog widgetAlertDialog;
	/**
	 * widgetIndex, widgetCategory and openWidget carry a requested widget from launchWidgetForPN.
	 * showWidgetMenu uses the category to pick a list row, and the item listener uses the index to
	 * expand a matching group.
	 */
	private int widgetIndex = 0;
	private String widgetCategory = "";
	private boolean openWidget = false;
	/**
	 * A single dialog reused across GetWidgetMenu runs; onPreExecute creates it only the first
	 * time.
	 */
	private ProgressDialog pdMenu;
	/**
	 * The current search-box watcher is kept so it can be removed before a new one is attached.
	 * Without that, filters for earlier categories would keep running on every keystroke.
	 */
	private TextWatcher widgetSearchWatcher;

	// Menu
	private ImageButton imgbtnHome, imgbtnRoadWatch, imgbtnWaza, imgbtnWeather,
			imgbtnSettings;

	/**
	 * Setup order matters. Views are looked up in initlMenu and initlGlobal before getCityList and
	 * getIntentValue use them. setStatusColor runs before any rendering because getTraficDetail
	 * reads Globals.sStatusColor. isLoadingData must be read before getIntentValue consults it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// requestWindowFeature must come before setContentView; Android throws if a window feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_traffic);

		MainActivity.inAppPause = true;

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Both flags start false, so onResume does nothing extra until a real onPause has
		// happened.
		isRefreshing = false;
		isActivityPause = false;
		setStatusColor();
		initlMenu();
		initlGlobal();
		getCityList();
		isLoadingData = getLoadingDataValue();
		getIntentValue(false);
		// Clears every widget's selected state, so the panel opens with no category highlighted.
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();

		// A widget-index extra starts a widget-menu load. Its onPostExecute callback then calls
		// launchWidgetForPN to open the requested category.
		if (getIntent().hasExtra("keyWidgetIndex")) {

			new GetWidgetMenu(this).execute();
		}

		// The timer is created only when the "autorefresh" preference is on. Otherwise myTimer
		// stays null, which onDestroy checks before cancelling.
		if (PreferenceData.getEnableBooleanPrefs("autorefresh",
				TrafficActivity.this)) {
			myTimer = new Timer();
			myTimerTask = new MyTimerTask();
			// refresh every 5 minutes
			myTimer.scheduleAtFixedRate(myTimerTask, 300000, 300000);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Cancelling the timer stops MyTimerTask from posting refreshes to an activity that is being
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (myTimer != null) {
			myTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Returns the "trafficDataLoad" extra, or false when the Intent does not carry it.
	 */
	private boolean getLoadingDataValue() {

		Intent intent = getIntent();

		if (intent.hasExtra("trafficDataLoad")) {

			return intent.getBooleanExtra("trafficDataLoad", false);
		} else {

			return false;
		}
	}

	/**
	 * Handler for the refresh view. It re-runs the whole Intent decision with isRefresh true,
	 * which reloads the same line the screen was opened for.
	 */
	public void onRefreshClick(View v) {

		isRefreshing = true;
		getIntentValue(true);
	}

	/**
	 * The widget icon is visible only when widgets are loaded. It wiggles until
	 * Globals.IsWigglineStop is set, which happens the first time the panel is opened.
	 */
	private void showWidgetIcon() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageViewWidget.setVisibility(View.VISIBLE);

			if (!Globals.IsWigglineStop) {
				Animation shake = AnimationUtils.loadAnimation(
						TrafficActivity.this, R.animator.winggling);
				imageViewWidget.startAnimation(shake);
			}

		} else {
			imageViewWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * Back from a screen reached by push notification, by a widget-index Intent, or by a widget
	 * while the app was not yet open goes to MainActivity and clears those origin flags. Otherwise
	 * the screen just finishes. Other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isHandled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Globals.IsFromMakati = false;
			Globals.makeWidgetSelectFlase();

			if ((Globals.IS_FROM_PN || getIntent().hasExtra(
					"keyWidgetIndex"))
					|| (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)) {
				Globals.IS_FROM_WIDGET = false;
				Globals.IS_FROM_PN = false;
				Intent intent = new Intent(TrafficActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.animator.entryanim,
						R.animator.exitanim);
			} else {

				finish();
				overridePendingTransition(R.animator.entryanim,
						R.animator.exitanim);
			}
			isHandled = true;
			break;

		default:
			break;
		}
		return isHandled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the refresh menu resource into the options menu.
		MenuInflater menuInflater = new MenuInflater(this);
		menuInflater.inflate(R.menu.refreshmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The only case is the refresh item; it falls through to the super call, and other items
		// go straight there.
		switch (item.getItemId()) {
		case R.id.action_refresh:
			isRefreshing = true;
			getIntentValue(true);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityPause = true;
	}

	/**
	 * After a pause, this shows the city widget popup and refreshes the line. It skips that for
	 * widget-index and notification Intents so their content is not replaced on return.
	 */
	@Override
	protected void onResume() {
		Globals.activeActivity = tag;
		super.onResume();

		try {

			if (!getIntent().hasExtra("keyWidgetIndex") && isActivityPause && !getIntent().hasExtra("fromNotification")) {

				showCityAlert();

				isActivityPause = false;

				isRefreshing = true;

				getIntentValue(true);

			}


		} catch (Exception e) {


		}
	}

	/**
	 * Looks up the traffic and widget views, puts the screen in the loading state, hides the
	 * widget panel, and installs a layout listener that tracks the soft keyboard.
	 */
	private void initlGlobal() {

		mTextLocation = (TextView) findViewById(R.id.txt_trafficLocation);
		mTextTime = (TextView) findViewById(R.id.txt_trafficTime);

		mScrollViewTraffic = (ScrollView) findViewById(R.id.scrollviewTraffic);

		mTextViewNoTrafficData = (TextView) findViewById(R.id.textViewNoTrafficData);
		imageMMDALOGO = (Button) findViewById(R.id.imageMMDALOGO);

		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);

		linerLayoutTrafficDetail = (LinearLayout) findViewById(R.id.linerLayoutTrafficDetail);

		linerTrafficData = (LinearLayout) findViewById(R.id.linerTrafficData);

		// Must run after the four views above are found, because setNoDataForRoadWatch changes
		// their visibility.
		setNoDataForRoadWatch(DEFAULT_LOADING);

		listviewWidgetList = (ListView) findViewById(R.id.listviewWidget);

		imageViewWidgetIconFooter = (ImageView) findViewById(R.id.imageViewWidgetIconFooter);

		linerWidgetDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);

		expandableWidgetDescriptionList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);

		imageViewWidget = (ImageView) findViewById(R.id.imageviewWidget);

		// The panel starts hidden with isWidgetMenuShow false, so the first widget-button press
		// opens it.
		linerWidgetDetail.setVisibility(View.GONE);
		listviewWidgetList.setVisibility(View.GONE);

		imageViewWidgetIconFooter.setVisibility(View.GONE);
		isWidgetMenuShow = false;

		mRelativeRootView = (RelativeLayout) findViewById(R.id.relativeRootView);

		linerLayoutMenu = (LinearLayout) findViewById(R.id.button_actionbar);

		// hide the bottom menu while the soft keyboard is shown
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// Runs on every layout pass of the root view, so the menu visibility follows
					// the keyboard as it opens and closes.
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mRelativeRootView.getWindowVisibleDisplayFrame(r);

						// The root view's height minus the visible frame height. For example, a
						// root of 1920 and a frame of 1100 give 820, which hides the menu; a frame
						// of 1900 gives 20, which shows it. A difference of exactly 100 matches
						// neither test and leaves the menu as it was.
						int heightDiff = mRelativeRootView.getRootView()
								.getHeight()
								- (r.bottom - r.top);

						if (heightDiff > 100) {
							try {
								linerLayoutMenu.setVisibility(View.GONE);
							} catch (Exception e) {


							}
						}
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
	 * Decides which line to show from the Intent extras, in order. First the Makati-lines case,
	 * which returns on a match. Then it records the widget and notification origin. Then either
	 * the frommainactivity branch, which uses cached or freshly fetched lists, or the roadposition
	 * and notification branch, with a fallback to checkRoadWatchDetail.
	 */
	private void getIntentValue(boolean isRefresh) {

		Intent intent = getIntent();

		// The match is by line name, compared case-insensitively with
		// Globals.CURRENT_LINE_SELECTED. When nothing matches, the loop ends and execution
		// continues with the checks below.
		if (intent.hasExtra("loadMakatiLines")) {
			boolean isMakatiRoadwatchLine = intent.getBooleanExtra(
					"loadMakatiLines", false);

			if (isMakatiRoadwatchLine) {

				for (int i = 0; i < Globals.sMakatiRoadWatchList.size(); i++) {

					if (Globals.sMakatiRoadWatchList.get(i).getmLine()
							.equalsIgnoreCase(Globals.CURRENT_LINE_SELECTED)) {
						getTraficDetail(
								Globals.sMakatiRoadWatchList.get(i)
										.getmTraficList(),
								Globals.sMakatiRoadWatchList.get(i).getmLine());
						return;
					}
				}
			}
		}

		boolean from_widget = false, from_roadWatch = false;

		// The origin is copied into Globals so the back key and the home button know to return to
		// MainActivity instead of just finishing.
		if (intent.hasExtra("fromwidget")) {

			from_widget = intent.getBooleanExtra("fromwidget", false);

			Globals.IS_FROM_WIDGET = from_widget;

		}

		if (intent.hasExtra("fromNotification")) {

			boolean fromPN = intent.getBooleanExtra("fromNotification", false);

			Globals.IS_FROM_PN = fromPN;

		}

		// When "frommainactivity" is present but false, the screen goes straight to no data.
		if (intent.hasExtra("frommainactivity")) {

			fromactivity = intent.getBooleanExtra("frommainactivity", false);

			if (fromactivity) {

				// Recording the line here lets a later onBackButtonClick and the loadMakatiLines
				// path see which line is open.
				Globals.CURRENT_LINE_SELECTED = Globals.sRoadWatch.getmLine();

				// Makati needs its own matching. When the city is Makati and the line is "MAKATI",
				// entries are matched against the road name of the first traffic item of
				// Globals.sRoadWatch, not against its line.
				if (Globals.CITY.trim().equalsIgnoreCase("makati")) {

					if (Globals.sRoadWatch.getmLine().equalsIgnoreCase(
							"MAKATI")) {
						if (isLoadingData) {
							isLoadingData = false;
							getRoadWatchList();
						} else {
							if (Globals.sMakatiRoadWatchList != null
									&& Globals.sMakatiRoadWatchList.size() > 0) {

								boolean isNoDataFound = false;

								// isNoDataFound becomes true on the first non-matching pass, so if
								// no entry matches, no data is shown. For example, three cached
								// entries with none equal to the first road name leave the flag
								// true after the loop.
								for (int i = 0; i < Globals.sMakatiRoadWatchList
										.size(); i++) {

									if (Globals.sRoadWatch.getmTraficList() != null
											&& Globals.sRoadWatch
													.getmTraficList().size() > 0) {
										if (Globals.sMakatiRoadWatchList.get(i)
												.getmLine()
												.equalsIgnoreCase(
														Globals.sRoadWatch
																.getmTraficList()
																.get(0)
																.getmRoadName())) {

											setNoDataForRoadWatch(HASH_DATA);
											getTraficDetail(
													Globals.sMakatiRoadWatchList
															.get(i)
															.getmTraficList(),
													Globals.sMakatiRoadWatchList
															.get(i).getmLine());
											return;
										}
										isNoDataFound = true;
									}
									else {
										isNoDataFound = true;
									}
								}

								if (isNoDataFound) {
									setNoDataForRoadWatch(NO_DATA_FOUND);
								}
							} else {
								getRoadWatchList();
							}
						}
					} else {

						// A Makati city with a line other than "MAKATI" uses the MMDA list,
						// matched by line name. When no entry matches, nothing is changed and the
						// screen stays as it was, which is the loading state on first creation.
						if (isLoadingData) {
							isLoadingData = false;
							getRoadWatchMMDAVList();
						} else {
							if (Globals.sRoadWatchList != null
									&& Globals.sRoadWatchList.size() > 0) {

								for (int i = 0; i < Globals.sRoadWatchList
										.size(); i++) {

									if (Globals.sRoadWatch.getmTraficList() != null
											&& Globals.sRoadWatch
													.getmTraficList().size() > 0) {
										if (Globals.sRoadWatchList.get(i)
												.getmLine()
												.equalsIgnoreCase(
														Globals.sRoadWatch
																.getmLine())) {

											setNoDataForRoadWatch(HASH_DATA);
											getTraficDetail(
													Globals.sRoadWatchList.get(
															i).getmTraficList(),
													Globals.sRoadWatchList.get(
															i).getmLine());
											return;
										}
									}
								}
							} else {
								getRoadWatchMMDAVList();
							}
						}

					}
				} else {

					// Cities other than Makati use the MMDA list with the same line-name matching
					// and the same fetch-once behaviour of isLoadingData.
					if (isLoadingData) {
						isLoadingData = false;
						getRoadWatchMMDAVList();
					} else {
						if (Globals.sRoadWatchList != null
								&& Globals.sRoadWatchList.size() > 0) {

							for (int i = 0; i < Globals.sRoadWatchList.size(); i++) {

								if (Globals.sRoadWatch.getmTraficList() != null
										&& Globals.sRoadWatch.getmTraficList()
												.size() > 0) {
									if (Globals.sRoadWatchList.get(i).getmLine()
											.equalsIgnoreCase(
													Globals.sRoadWatch
															.getmLine())) {

										setNoDataForRoadWatch(HASH_DATA);
										getTraficDetail(Globals.sRoadWatchList
												.get(i).getmTraficList(),
												Globals.sRoadWatchList.get(i)
														.getmLine());
										return;
									}
								}
							}
						} else {
							getRoadWatchMMDAVList();
						}
					}
				}
			} else {

				setNoDataForRoadWatch(NO_DATA_FOUND);
				return;
			}
		} else {

			// The caller passed a list index. "fromroadwatch" is checked before
			// "frommakatiroadwatch", and each one chooses the MMDA or the Makati list for
			// loadRoadWatchTrafic.
			if (intent.hasExtra("roadposition")) {

				mRoadPosition = intent.getIntExtra("roadposition", 0);

				Logcat.e(tag, "RoadPosition : " + mRoadPosition);

				if (intent.hasExtra("fromroadwatch")) {
					Logcat.e(tag, "traffic call 17");

					from_roadWatch = intent.getBooleanExtra("fromroadwatch",
							false);

					if (from_roadWatch)
						loadRoadWatchTrafic(mRoadPosition, false, isRefresh,
								false, "");
				} else if (intent.hasExtra("frommakatiroadwatch")) {

					from_roadWatch = intent.getBooleanExtra(
							"frommakatiroadwatch", false);

					if (from_roadWatch)
						loadRoadWatchTrafic(mRoadPosition, true, isRefresh,
								false, "");
				}
			} else {

				// With no index, a notification Intent loads the MMDA list and selects the line
				// named by the "fromLine" extra.
				if (intent.hasExtra("fromNotification")) {

					from_notification = intent.getBooleanExtra(
							"fromNotification", false);
					String line = intent.getStringExtra("fromLine");

					if (from_notification)
						loadRoadWatchTrafic(mRoadPosition, false, isRefresh,
								from_notification, line);
				}

			}

			// Coordinates are stored for checkRoadWatchDetail, which runs below only when neither
			// a road-watch nor a notification load was started.
			if (intent.hasExtra("latitude")) {

				lantitude = intent.getStringExtra("latitude");

				Logcat.e(tag, "lat : " + lantitude);

			}

			if (intent.hasExtra("longitude")) {

				longitude = intent.getStringExtra("longitude");

				Logcat.e(tag, "lon : " + longitude);
			}

			if (!from_roadWatch && !from_notification)
				checkRoadWatchDetail();
		}
	}

	/**
	 * setIntent makes later getIntent calls from refresh, onResume and the back button see the new
	 * extras. A notification takes priority over a widget index, and the notification load runs
	 * with isRefresh false.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);

		if (intent.hasExtra("fromNotification")) {

			from_notification = intent.getBooleanExtra(
					"fromNotification", false);
			String line = intent.getStringExtra("fromLine");

			if (from_notification)
				loadRoadWatchTrafic(mRoadPosition, false, false,
						from_notification, line);
		}
		else if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
		}
		super.onNewIntent(intent);

	}

	/**
	 * Stores the requested widget category and sub-category index and sets openWidget, so that
	 * showWidgetMenu clicks the matching row and the row listener expands the matching group.
	 */
	private void launchWidgetForPN() {

		openWidget = true;
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : " + widgetIndex);
		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : " + widgetCategory);
		showWidgetMenu();
	}

	/**
	 * Fetches the Makati road-watch list behind a non-cancellable progress dialog. On success it
	 * replaces Globals.sMakatiRoadWatchList, then matches an entry against the first road name of
	 * Globals.sRoadWatch, the same way getIntentValue does for cached data.
	 */
	private void getRoadWatchList() {
		new AsyncTask<String, Void, ArrayList<RoadWatch>>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(TrafficActivity.this);
				pd.setMessage("Please wait, getting data...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}

			@Override
			protected ArrayList<RoadWatch> doInBackground(String... params) {

				// Stays null when the request fails, returns no object, or has an empty "content"
				// array. onPostExecute treats null and empty alike as no data.
				ArrayList<RoadWatch> MakatiRoadWatchList = null;

				try {

					JSONParser mJSONParser = new JSONParser();

					String url = "http://www.roadwatch-news.example/news/imready/roadwatch_mobile/json_makativ2";

					Logcat.e("roadwatch_mobile list URL", url);

					JSONObject jObj = mJSONParser.getJSONFromUrl(url, null);

					if (jObj != null) {

						JSONArray mJsonArray = jObj.getJSONArray("content");

						if (mJsonArray != null && mJsonArray.length() > 0) {

							MakatiRoadWatchList = RoadWatch
									.getMakatiRoadList(mJsonArray);

						}

					}
				} catch (Exception e) {

					Logcat.e("MakatiDoInBackground", "" + e.toString());
				}

				return MakatiRoadWatchList;
			}

			// Runs on the UI thread after the fetch. The dialog is dismissed first so it also
			// closes on the no-data path.
			@Override
			protected void onPostExecute(ArrayList<RoadWatch> result) {
				try {
					pd.dismiss();

					if (result != null && result.size() > 0) {

						Globals.sMakatiRoadWatchList = result;

						if (Globals.sMakatiRoadWatchList != null
								&& Globals.sMakatiRoadWatchList.size() > 0) {

							boolean isNoDataFound = false;
							for (int i = 0; i < Globals.sMakatiRoadWatchList
									.size(); i++) {
								if (Globals.sRoadWatch.getmTraficList() != null
										&& Globals.sRoadWatch.getmTraficList()
												.size() > 0) {

									if (Globals.sMakatiRoadWatchList.get(i)
											.getmLine()
											.equalsIgnoreCase(
													Globals.sRoadWatch
															.getmTraficList()
															.get(0)
															.getmRoadName())) {
										setNoDataForRoadWatch(HASH_DATA);

										getTraficDetail(
												Globals.sMakatiRoadWatchList
														.get(i).getmTraficList(),
												Globals.sMakatiRoadWatchList
														.get(i).getmLine());
										return;
									}

									isNoDataFound = true;

								} else {
									isNoDataFound = true;
								}
							}

							if (isNoDataFound) {
								setNoDataForRoadWatch(NO_DATA_FOUND);
							}
						}
					} else {

						setNoDataForRoadWatch(NO_DATA_FOUND);
					}

				} catch (Exception e) {

					Logcat.e("onPostExecute", "" + e.toString());
					// The exception text is shown to the user in an alert as well as logged.
					Utility.alert(TrafficActivity.this, "" + e.toString());
					setNoDataForRoadWatch(NO_DATA_FOUND);
				}
			}
		}.execute();
	}

	/**
	 * Fetches the MMDA road-watch list and matches it by line name against Globals.sRoadWatch.
	 * Unlike the cached MMDA path in getIntentValue, a failed match here ends in the no-data
	 * state.
	 */
	private void getRoadWatchMMDAVList() {
		new AsyncTask<String, Void, ArrayList<RoadWatch>>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(TrafficActivity.this);
				pd.setMessage("Please wait, getting data...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}

			@Override
			protected ArrayList<RoadWatch> doInBackground(String... params) {

				ArrayList<RoadWatch> RoadWatchList = null;

				try {

					JSONParser mJSONParser = new JSONParser();

					String url = "http://www.roadwatch-news.example/news/imready/roadwatch_mobile/json_mmdav2";

					JSONObject jObj = mJSONParser.getJSONFromUrl(url, null);

					if (jObj != null) {

						JSONArray mJsonArray = jObj.getJSONArray("content");

						if (mJsonArray != null && mJsonArray.length() > 0) {

							RoadWatchList = RoadWatch
									.getRoadWatchList(mJsonArray);

						}

					}
				} catch (Exception e) {

					Logcat.e("MakatiDoInBackground", "" + e.toString());
				}

				return RoadWatchList;
			}

			@Override
			protected void onPostExecute(ArrayList<RoadWatch> result) {
				try {
					pd.dismiss();

					if (result != null && result.size() > 0) {

						Globals.sRoadWatchList = result;

						for (int i = 0; i < Globals.sRoadWatchList.size(); i++) {

							if (Globals.sRoadWatch.getmTraficList() != null
									&& Globals.sRoadWatch.getmTraficList()
											.size() > 0) {

								if (Globals.sRoadWatchList.get(i).getmLine()
										.equalsIgnoreCase(
												Globals.sRoadWatch.getmLine())) {

									setNoDataForRoadWatch(HASH_DATA);
									getTraficDetail(Globals.sRoadWatchList
											.get(i).getmTraficList(),
											Globals.sRoadWatchList.get(i)
													.getmLine());
									return;
								}
							}
						}
						// Reached when no entry's line matches, or when Globals.sRoadWatch has no
						// traffic items.
						setNoDataForRoadWatch(NO_DATA_FOUND);

					} else {

						setNoDataForRoadWatch(NO_DATA_FOUND);
					}

				} catch (Exception e) {

					Logcat.e("onPostExecute", "" + e.toString());
					setNoDataForRoadWatch(NO_DATA_FOUND);
				}
			}
		}.execute();
	}

	/**
	 * A cached Globals.sRoadWatch with traffic is rendered directly. A cached one without traffic
	 * leaves the screen unchanged. When none is cached, a location search runs only if both
	 * coordinates are non-empty strings.
	 */
	private void checkRoadWatchDetail() {

		if (Globals.sRoadWatch != null) {

			if (Globals.sRoadWatch.getmTraficList() != null
					&& Globals.sRoadWatch.getmTraficList().size() > 0) {

				getTraficDetail(Globals.sRoadWatch.getmTraficList(),
						Globals.sRoadWatch.getmLine());

			}
		} else {

			if (lantitude != null && longitude != null
					&& lantitude.length() > 0 && longitude.length() > 0) {

				getRoadWatchDetail(lantitude, longitude);
			}
		}
	}

	/**
	 * Fetches either the Makati or the MMDA list again and renders one entry. The entry is chosen
	 * by position, or by line name for notifications.
	 */
	private void loadRoadWatchTrafic(final int position, boolean isMakati,
			boolean isRefresh, final boolean from_notification, final String line) {

		if (isMakati) {

			new AsyncTask<String, Void, ArrayList<RoadWatch>>() {

				ProgressDialog pd;

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(TrafficActivity.this);
					pd.setMessage("Please wait, getting data...");
					pd.setCancelable(false);
					pd.setCanceledOnTouchOutside(false);
					pd.show();
				}

				@Override
				protected ArrayList<RoadWatch> doInBackground(String... params) {

					ArrayList<RoadWatch> MakatiRoadWatchList = null;

					try {

						JSONParser mJSONParser = new JSONParser();

						String url = "http://www.roadwatch-news.example/news/imready/roadwatch_mobile/json_makativ2";

						Logcat.e("roadwatch_mobile list URL", url);

						JSONObject jObj = mJSONParser.getJSONFromUrl(url, null);

						if (jObj != null) {

							JSONArray mJsonArray = jObj.getJSONArray("content");

							if (mJsonArray != null && mJsonArray.length() > 0) {

								MakatiRoadWatchList = RoadWatch
										.getMakatiRoadList(mJsonArray);

							}

						}
					} catch (Exception e) {

						Logcat.e("MakatiDoInBackground", "" + e.toString());
					}

					return MakatiRoadWatchList;
				}

				@Override
				protected void onPostExecute(ArrayList<RoadWatch> result) {
					try {
						pd.dismiss();

						if (result != null && result.size() > 0) {

							Globals.sMakatiRoadWatchList = result;

							if (Globals.sMakatiRoadWatchList != null
									&& Globals.sMakatiRoadWatchList.size() > 0) {

								// position must be a valid index into the newly fetched list. An
								// out-of-range value throws inside the try, which leads to the
								// alert and the no-data state below.
								getTraficDetail(
										Globals.sMakatiRoadWatchList.get(
												position).getmTraficList(),
										Globals.sMakatiRoadWatchList.get(
												position).getmLine());

							}

						} else {
							setNoDataForRoadWatch(NO_DATA_FOUND);
						}

					} catch (Exception e) {

						Logcat.e("onPostExecute", "" + e.toString());
						Utility.alert(TrafficActivity.this, "" + e.toString());
						setNoDataForRoadWatch(NO_DATA_FOUND);
					}
				}
			}.execute();

		} else {

			new AsyncTask<String, Void, ArrayList<RoadWatch>>() {

				ProgressDialog pd;

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(TrafficActivity.this);
					pd.setMessage("Please wait, getting data...");
					pd.setCancelable(false);
					pd.setCanceledOnTouchOutside(false);
					pd.show();
				}

				@Override
				protected ArrayList<RoadWatch> doInBackground(String... params) {

					ArrayList<RoadWatch> RoadWatchList = null;

					try {

						JSONParser mJSONParser = new JSONParser();

						String url = "http://www.roadwatch-news.example/news/imready/roadwatch_mobile/json_mmdav2";

						JSONObject jObj = mJSONParser.getJSONFromUrl(url, null);

						if (jObj != null) {

							JSONArray mJsonArray = jObj.getJSONArray("content");

							if (mJsonArray != null && mJsonArray.length() > 0) {

								RoadWatchList = RoadWatch
										.getRoadWatchList(mJsonArray);

							}
						}
					} catch (Exception e) {

						Logcat.e("MakatiDoInBackground", "" + e.toString());
					}

					return RoadWatchList;
				}

				@Override
				protected void onPostExecute(ArrayList<RoadWatch> result) {
					try {
						pd.dismiss();

						if (result != null && result.size() > 0) {

							Globals.sRoadWatchList = result;

							if (Globals.sRoadWatchList != null
									&& Globals.sRoadWatchList.size() > 0) {

								// The loop does not break, so if several entries share the name,
								// the last match wins. If none matches, the empty list reaches
								// getTraficDetail, which shows its null alert. mRoadPosition is
								// updated so the map button opens the same line.
								if (from_notification) {
									ArrayList<Trafic> mTrafficList = new ArrayList<>();
									for (int i = 0; i < Globals.sRoadWatchList
											.size(); i++) {

										if (Globals.sRoadWatchList.get(i)
												.getmLine().equals(line)) {

											mTrafficList = Globals.sRoadWatchList
													.get(i).getmTraficList();
											mRoadPosition = i;
										}
									}

									getTraficDetail(mTrafficList, line);
								} else {
									getTraficDetail(Globals.sRoadWatchList
											.get(position).getmTraficList(),
											Globals.sRoadWatchList
													.get(position).getmLine());
								}
							}

						} else {

							setNoDataForRoadWatch(NO_DATA_FOUND);
						}

					} catch (Exception e) {

						Logcat.e("onPostExecute", "" + e.toString());
						setNoDataForRoadWatch(NO_DATA_FOUND);
					}
				}
			}.execute();
		}
	}

	/**
	 * Looks up the road watch nearest to a coordinate pair, stores the first result in
	 * Globals.sRoadWatch, and renders its traffic. Any missing piece ends in the no-data state.
	 */
	private void getRoadWatchDetail(String latitude, String longitude) {
		new AsyncTask<String, Void, JSONArray>() {
			ProgressDialog pd;

			protected void onPreExecute() {
				pd = new ProgressDialog(TrafficActivity.this);
				pd.setMessage("Please wait , Getting RoadWatch Data");
				pd.setCancelable(false);
				pd.show();
			};

			protected JSONArray doInBackground(String... params) {
				JSONArray jsonArray = null;

				try {

					JSONParser mJsonParser = new JSONParser();
					// params[0] and params[1] are the latitude and longitude in the order they are
					// passed to execute at the end of this method.
					String url = "http://www.roadwatch-news.example/news/imready/roadwatch_mobile/process_search_mobile?lat="
							+ params[0] + "&lon=" + params[1];
					Logcat.e("URL", url);
					jsonArray = mJsonParser.getJSONArrayFromUrl(url);
				} catch (Exception e) {

				}

				return jsonArray;
			};

			// Only the first element of the returned array is used. It replaces Globals.sRoadWatch
			// even when that element has no traffic.
			protected void onPostExecute(JSONArray result) {

				try {
					pd.dismiss();

					if (result != null && result.length() > 0) {

						JSONObject jobject = result.getJSONObject(0);

						Globals.sRoadWatch = RoadWatch.getRoadWatch(jobject);

						if (Globals.sRoadWatch != null) {

							ArrayList<Trafic> trafficList = Globals.sRoadWatch.getmTraficList();

							if (trafficList != null && trafficList.size() > 0) {
								setNoDataForRoadWatch(HASH_DATA);
								getTraficDetail(
										trafficList,
										Globals.sRoadWatch.getmLine());
							} else {
								setNoDataForRoadWatch(NO_DATA_FOUND);
							}
						} else {
							setNoDataForRoadWatch(NO_DATA_FOUND);
						}
					} else {
						setNoDataForRoadWatch(NO_DATA_FOUND);
					}

				} catch (Exception e) {
					setNoDataForRoadWatch(NO_DATA_FOUND);
				}
			};

		}.execute(latitude, longitude);
	}

	/**
	 * Switches between the three screen states. Case 1 hides the message, logo and data. Case 2
	 * shows the no-data message and logo. Case 3 shows the scrolling traffic data. Any other value
	 * leaves the views unchanged.
	 */
	private void setNoDataForRoadWatch(int value) {
		switch (value) {
		case 1:
			try {

				mTextViewNoTrafficData.setVisibility(View.INVISIBLE);
				imageMMDALOGO.setVisibility(View.INVISIBLE);
				mScrollViewTraffic.setVisibility(View.INVISIBLE);
				linerTrafficData.setVisibility(View.INVISIBLE);
			} catch (Exception e) {

			}
			break;

		case 2:
			try {
				mTextViewNoTrafficData.setVisibility(View.VISIBLE);
				imageMMDALOGO.setVisibility(View.VISIBLE);
				mScrollViewTraffic.setVisibility(View.INVISIBLE);
				linerTrafficData.setVisibility(View.INVISIBLE);
			} catch (Exception e) {

			}
			break;

		case 3:
			try {
				mTextViewNoTrafficData.setVisibility(View.INVISIBLE);
				imageMMDALOGO.setVisibility(View.INVISIBLE);
				mScrollViewTraffic.setVisibility(View.VISIBLE);
				linerTrafficData.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Rebuilds the traffic rows for one line. It sets the header and state first, clears the old
	 * rows, then inflates one row per traffic item with its status colours and a click handler
	 * that opens the map for that road.
	 */
	private void getTraficDetail(final ArrayList<Trafic> trafficList,
			final String line) {
		setNoDataForRoadWatch(HASH_DATA);

		mTextLocation.setText("" + line);
		// The current time is only a default. When the list is non-empty it is replaced just below
		// by the first item's northbound time.
		mTextTime.setText("as of " + Day.getCurrentTime());

		linerLayoutTrafficDetail = (LinearLayout) this
				.findViewById(R.id.linerLayoutTrafficDetail);

		try {

			// Clearing first stops a refresh from appending a second copy of every row.
			linerLayoutTrafficDetail.removeAllViews();

		} catch (Exception e) {

		}

		if (trafficList != null && trafficList.size() > 0) {

			mTextTime.setText("as of " + trafficList.get(0).getmNBTime());

			for (int i = 0; i < trafficList.size(); i++) {

				View traficView = View.inflate(TrafficActivity.this,
						R.layout.trafic_list_items, null);

				final LinearLayout linerServiceRoad = (LinearLayout) traficView
						.findViewById(R.id.linerServiceRoad);

				final TextView textViewNB = (TextView) traficView
						.findViewById(R.id.txt_northbound);
				TextView textViewLocation = (TextView) traficView
						.findViewById(R.id.txt_location);
				final TextView textViewSB = (TextView) traficView
						.findViewById(R.id.txt_southbound);

				final TextView textViewServiceNB = (TextView) traficView
						.findViewById(R.id.txt_servicenorthbound);

				final TextView textViewServiceSB = (TextView) traficView
						.findViewById(R.id.txt_servicesouthbound);

				// The service-road block is shown only when both service statuses are present; if
				// only one is set, the whole block is hidden.
				if (trafficList.get(i).getmServiceNBStatus() != null
						&& trafficList.get(i).getmServiceSBStatus() != null) {
					linerServiceRoad.setVisibility(View.VISIBLE);
				} else {
					linerServiceRoad.setVisibility(View.GONE);
				}

				if (Globals.sStatusColor != null
						&& Globals.sStatusColor.size() > 0) {

					// Each status-colour entry is compared, ignoring case, with each direction's
					// status. A matching entry sets that direction's background and display text.
					// A status with no matching entry keeps the layout's defaults, and if two
					// entries match, the later one wins. For example, status "heavy" matches an
					// entry whose status is "HEAVY".
					for (int j = 0; j < Globals.sStatusColor.size(); j++) {

						if (Globals.sStatusColor
								.get(j)
								.getStatus()
								.equalsIgnoreCase(
										trafficList.get(i).getmNBStatus())) {

							textViewNB.setBackgroundColor(Color
									.parseColor(Globals.sStatusColor.get(j)
											.getColor()));

							textViewNB.setText(""
									+ Globals.sStatusColor.get(j)
											.getDisplayText());

						}

						if (Globals.sStatusColor
								.get(j)
								.getStatus()
								.equalsIgnoreCase(
										trafficList.get(i).getmSBStatus())) {

							textViewSB.setBackgroundColor(Color
									.parseColor(Globals.sStatusColor.get(j)
											.getColor()));

							textViewSB.setText(""
									+ Globals.sStatusColor.get(j)
											.getDisplayText());
						}

						if (trafficList.get(i).getmServiceNBStatus() != null) {

							if (Globals.sStatusColor
									.get(j)
									.getStatus()
									.equalsIgnoreCase(
											trafficList.get(i)
													.getmServiceNBStatus())) {

								textViewServiceNB.setBackgroundColor(Color
										.parseColor(Globals.sStatusColor.get(j)
												.getColor()));

								textViewServiceNB.setText(""
										+ Globals.sStatusColor.get(j)
												.getDisplayText());
							}
						}

						if (trafficList.get(i).getmServiceSBStatus() != null) {

							if (Globals.sStatusColor
									.get(j)
									.getStatus()
									.equalsIgnoreCase(
											trafficList.get(i)
													.getmServiceSBStatus())) {

								textViewServiceSB.setBackgroundColor(Color
										.parseColor(Globals.sStatusColor.get(j)
												.getColor()));

								textViewServiceSB.setText(""
										+ Globals.sStatusColor.get(j)
												.getDisplayText());

							}
						}
					}
				}

				textViewLocation.setText("" + trafficList.get(i).getmRoadName());

				// Copying the loop index into a final local lets the click listener below refer to
				// this row's item.
				final int position = i;

				// Tapping a row finishes this screen and opens MapActivity. selectedRoad is built
				// as road name, a slash, then line, for example "Road A/Line B".
				// CURRENT_LINE_SELECTED is updated to this line.
				traficView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

						Intent intent = new Intent();

						intent.setClass(TrafficActivity.this,
								MapActivity.class);
						intent.putExtra("frommainactivity", fromactivity);
						intent.putExtra("roadposition", mRoadPosition);
						intent.putExtra("selectedRoad",
								trafficList.get(position).getmRoadName() + "/"
										+ line);

						Globals.CURRENT_LINE_SELECTED = (String) line;
						TrafficActivity.this.startActivity(intent);
						TrafficActivity.this.overridePendingTransition(
								R.animator.entryanim, R.animator.exitanim);

					}
				});

				linerLayoutTrafficDetail.addView(traficView);
			}

		} else {
			// The rows were already cleared above, so a null or empty list leaves the data area
			// blank behind this alert.
			Utility.alert(this, "getTraficDetail null");
		}
	}

	/**
	 * Builds the shared status-colour table only once; later screens reuse the list already held
	 * in Globals.
	 */
	private void setStatusColor() {

		if (Globals.sStatusColor == null) {
			Globals.sStatusColor = StatusColor.getStatusColorList();
		}

	}

	/**
	 * Finds the bottom menu buttons and marks the road-watch button as selected, because this
	 * screen belongs to that section.
	 */
	private void initlMenu() {

		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);

		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));
	}

	/**
	 * Resets every menu button to its unselected drawable. Each caller then highlights the button
	 * that was pressed.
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
	 * Uses the same routing as the back key: notification, widget-index and widget-launched
	 * entries return to MainActivity, and other entries just finish.
	 */
	public void onHomeMenuClick(View view) {
		defaultMenuButton();
		Globals.IsFromMakati = false;
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));

		if (Globals.IS_FROM_PN || getIntent().hasExtra("keyWidgetIndex")
				|| (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)) {
			Globals.IS_FROM_WIDGET = false;
			Globals.IS_FROM_PN = false;
			Intent intent = new Intent(TrafficActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		} else {

			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}
	}

	/**
	 * Opens the weather screen for Globals.CITY and closes this one.
	 */
	public void onWeatherMenuClick(View view) {
		defaultMenuButton();
		Globals.IsFromMakati = false;
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));

		Intent intent = new Intent(TrafficActivity.this,
				AdditionalWeatherActivity.class);
		intent.putExtra("city", Globals.CITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * This screen already is the road-watch section, so only the highlight is reset.
	 */
	public void onRoadWatchMenuClick(View view) {
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));
	}

	/**
	 * Asks before leaving the app. If Waze is installed, it opens Waze at the global coordinates;
	 * if not, it opens the store page for Waze. Both answers in both dialogs restore the
	 * road-watch highlight, because this activity stays open.
	 */
	public void onWazaMenuClick(View view) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));

		try {
			if (Utility.isPackageInstalled("com.waze", TrafficActivity.this)) {
				final Activity activity = TrafficActivity.this;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				dialogBuilder
						.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton)

											 {

										// The query is the global latitude and longitude joined by
										// a comma.
										String url = "waze://?q="
												+ Globals.LATITUDE + ","
												+ Globals.LONGITUDE + "";
										Intent i = new Intent(
												Intent.ACTION_VIEW,

												Uri.parse(url));
										startActivity(i);

										defaultMenuButton();
										imgbtnRoadWatch
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

										defaultMenuButton();

										imgbtnRoadWatch
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								});

				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			} else {

				final Activity activity = TrafficActivity.this;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				dialogBuilder
						.setMessage("This will install Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										final String appPackageName = "com.waze";
										Intent intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id="
														+ appPackageName));
										// ActivityNotFoundException is thrown when no installed
										// app handles market links; it is caught so the highlight
										// below is still restored.
										try {
											activity.startActivity(intent);
										} catch (ActivityNotFoundException e) {
										}

										defaultMenuButton();
										imgbtnRoadWatch
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnRoadWatch
												.setBackgroundDrawable(activity
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Finishes this screen and opens settings without the default window animation.
	 */
	public void onSettingsMenuClick(View view) {
		defaultMenuButton();
		Globals.IsFromMakati = false;
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		finish();
		Intent intent = new Intent(TrafficActivity.this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Goes back to the Makati main-road list when the current line is "makati" (ignoring case) or
	 * the Makati flag is set, and to the general main-road list otherwise. Both are told not to
	 * reload road data.
	 */
	public void onBackButtonClick(View view) {

		if (Globals.CURRENT_LINE_SELECTED.equalsIgnoreCase("makati")
				|| Globals.IsFromMakati) {

			finish();
			Intent intent = new Intent();
			intent.setClass(TrafficActivity.this, MakatiMainroadActivity.class);
			intent.putExtra("loadroaddata", false);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		} else {

			finish();
			Intent intent = new Intent();
			intent.setClass(TrafficActivity.this, MainroadActivity.class);
			intent.putExtra("loadroaddata", false);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}
	}

	/**
	 * Opens the map for the current line with the same origin and position extras as a row tap,
	 * but without a selectedRoad extra.
	 */
	public void onMapButtonClick(View view) {

		finish();
		Intent intent = new Intent();
		intent.setClass(TrafficActivity.this, MapActivity.class);
		intent.putExtra("frommainactivity", fromactivity);
		intent.putExtra("roadposition", mRoadPosition);
		TrafficActivity.this.startActivity(intent);
		TrafficActivity.this.overridePendingTransition(R.animator.entryanim,
				R.animator.exitanim);
	}

	/**
	 * Copies the city names from the search list into an array for the autocomplete adapter. When
	 * the list is null or empty, no adapter is set.
	 */
	private void getCityList() {

		mCityList = Search.getSearchList();

		if (mCityList != null && mCityList.size() > 0) {

			String city[] = new String[mCityList.size()];

			for (int i = 0; i < mCityList.size(); i++) {
				city[i] = mCityList.get(i).getCityName();
			}

			if (city != null && city.length > 0) {

				ArrayAdapter adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, city);

				autoCompleteText.setAdapter(adapter);
			}
		}
	}

	public void onHomeButtonClick(View view) {
	}

	/**
	 * Text that is empty after trimming only shows a toast. Otherwise the globals are reset, the
	 * city is stored in Globals.SEARCH_CITY, and this screen finishes, which returns to the
	 * activity below it.
	 */
	public void onSearchButtonClick(View view) {

		if (autoCompleteText.getText().toString().trim().length() > 0) {

			Globals.setInilGlobalsVariable();
			String city = autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");

			Globals.SEARCH_CITY = city;

			finish();

			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		} else {
			Toast.makeText(this, "Please enter text to search",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Toggles the widget panel. Hiding it also hides the soft keyboard, using the autocomplete
	 * field's window token.
	 */
	public void onWidgetButtonClick(View view) {

		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			showWidgetMenu();
		}
	}

	/**
	 * Stops the icon's wiggle for good through Globals.IsWigglineStop and marks the panel as
	 * shown. The adapter is built once by loadWidgetMenu and only refreshed after that. When
	 * openWidget is set, the row for the requested category is clicked programmatically.
	 */
	private void showWidgetMenu() {

		Animation shake = AnimationUtils.loadAnimation(TrafficActivity.this,
				R.animator.stopwinggling);
		imageViewWidget.startAnimation(shake);
		Globals.IsWigglineStop = true;

		isWidgetMenuShow = true;

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

			listviewWidgetList.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

			if (widgetListAdapters != null) {

				widgetListAdapters.notifyDataSetChanged();

				listviewWidgetList.setVisibility(View.VISIBLE);

				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

			} else {

				loadWidgetMenu();
			}

			if (openWidget) {

				int menuPosition = 0;

				// The first widget whose category equals the requested one exactly
				// (case-sensitive) is chosen.
				for (int i = 0; i < Globals.sWidgetList.size(); i++) {

					if (Globals.sWidgetList.get(i).getCategory()
							.equals(widgetCategory)) {

						menuPosition = (i);
						break;
					}
				}

				// skip the list header view
				menuPosition = menuPosition + 1;

				Logcat.e(tag, "menuPosition : " + menuPosition);

				// The position is a row in the ListView's adapter, which counts the header, so it
				// goes through the same position - 1 mapping in the item listener. A category that
				// is not found leaves menuPosition at 0, which opens the first widget.
				listviewWidgetList.performItemClick(listviewWidgetList
						.getAdapter()
						.getView(menuPosition, null, null), menuPosition,
						listviewWidgetList.getAdapter()
								.getItemId(menuPosition));
				openWidget = false;

			}

		}
	}

	/**
	 * Same toggle as onWidgetButtonClick, except that opening never auto-selects a requested
	 * widget.
	 */
	public void onWidgetButtonClick2(View view) {

		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {

			Animation shake = AnimationUtils.loadAnimation(TrafficActivity.this,
					R.animator.stopwinggling);
			imageViewWidget.startAnimation(shake);
			Globals.IsWigglineStop = true;

			isWidgetMenuShow = true;

			if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

				listviewWidgetList.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

				if (widgetListAdapters != null) {

					widgetListAdapters.notifyDataSetChanged();

					listviewWidgetList.setVisibility(View.VISIBLE);

					imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

				} else {

					loadWidgetMenu();
				}

			}

		}
	}

	/**
	 * Hides the list, its footer icon and the detail panel, and clears the shown flag so the next
	 * button press opens the panel again.
	 */
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidgetList.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetDetail.setVisibility(View.GONE);
	}

	/**
	 * Builds the widget list once. The footer and header views are added before setAdapter, which
	 * older Android releases require for header views. The item listener toggles a category's
	 * detail panel and fills it from that widget's category list.
	 */
	private void loadWidgetMenu() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

			try {
				listviewWidgetList.removeAllViews();
			} catch (Exception e) {

			}
			LayoutInflater inflater = getLayoutInflater();

			LinearLayout listFooterView = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);
			listviewWidgetList.addFooterView(listFooterView);

			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidgetList.addHeaderView(listHeaderView);

			widgetListAdapters = new WidgetListAdapter(this);

		
			Logcat.e("Adpaterss", "" + widgetListAdapters.getCount());

			listviewWidgetList.setAdapter(widgetListAdapters);

			listviewWidgetList.setVisibility(View.VISIBLE);
		
			Logcat.e("Adpaterss", "ListVIewVisible");

			listviewWidgetList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							try {
								ImageView imageviewIcon = (ImageView) view
										.findViewById(R.id.imageViewWidgetIcon);

								// Row positions include the header view at position 0, so the
								// widget at list index n is at row n + 1. The position - 1 here
								// converts a row back to an index into Globals.sWidgetList.
								WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
										.get(position - 1).getCategory());

								// A second tap on the selected widget deselects it and hides the
								// detail panel; otherwise it is selected and the panel is filled.
								if (Globals.sWidgetList.get(position - 1)
										.isClick()) {

									imageviewIcon
											.setBackgroundDrawable(widgetImage
													.getDrawableNormal());
									Globals.sWidgetList.get(position - 1)
											.setIsClick(false);
									linerWidgetDetail.setVisibility(View.GONE);

								} else {

									imageviewIcon
											.setBackgroundDrawable(widgetImage
													.getDrawableSelect());
									Globals.sWidgetList.get(position - 1)
											.setIsClick(true);
									linerWidgetDetail
											.setVisibility(View.VISIBLE);

									TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
									final TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);
									textViewCategoryOne.setText(Globals.sWidgetList
											.get(position - 1).getCategory()
											+ "");

									if (Globals.sWidgetList.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0) {

										// The "as of" text comes from the last sub-category of the
										// last category. For example, three categories with four
										// sub-categories in the last one read index 2, then index
										// 3.
										int mCategorySize = Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.size();

										if (Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.get(mCategorySize - 1)
												.getmWidgetSubCategory() != null
												&& Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(mCategorySize - 1)
														.getmWidgetSubCategory()
														.size() > 0) {

											int mSubCategorySize = Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.get(mCategorySize - 1)
													.getmWidgetSubCategory()
													.size();

											textviewAsOf
													.setText(Globals.sWidgetList
															.get(position - 1)
															.getmWidgetCategoryList()
															.get(
																	mCategorySize - 1)
															.getmWidgetSubCategory()
															.get(
																	mSubCategorySize - 1)
															.getAs_Of()
															+ "");
										} else {
											textviewAsOf.setText("");
										}
									} else {

										textviewAsOf.setText("");
									}

									final WidgetAdapters expandableAdapters = new WidgetAdapters(
											TrafficActivity.this,
											Globals.sWidgetList.get(
													position - 1)
													.getmWidgetCategoryList());
									expandableWidgetDescriptionList
											.setAdapter(expandableAdapters);

									if (Globals.sWidgetList.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0) {
										// For an auto-open request, the group containing a
										// sub-category whose id equals widgetIndex as text is
										// expanded; for example, widgetIndex 42 matches id "42".
										if (openWidget) {

											for (int k = 0; k < Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size(); k++) {
												for (int l = 0; l < Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(k)
														.getmWidgetSubCategory()
														.size(); l++) {

													if (Globals.sWidgetList
															.get(position - 1)
															.getmWidgetCategoryList()
															.get(k)
															.getmWidgetSubCategory()
															.get(l).getId()
															.equals(widgetIndex
																	+ "")) {

														expandableWidgetDescriptionList
																.expandGroup(k);
														openWidget = false;
														break;
													}
												}
											}
										}
									}

									// The search box is cleared and gets a new watcher that
									// filters this category's expandable adapter on every change.
									EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
									editSearch.removeTextChangedListener(widgetSearchWatcher);
									editSearch.setText("");
									editSearch
											.addTextChangedListener(widgetSearchWatcher = new TextWatcher() {

												public void onTextChanged(
														CharSequence s,
														int start, int before,
														int count) {

													expandableAdapters
															.getFilter()
															.filter(s.toString());
												}

												public void beforeTextChanged(
														CharSequence s,
														int start, int count,
														int after) {

												}

												public void afterTextChanged(
														Editable s) {

												}
											});

								}

								// Runs after either branch, so at most the tapped widget keeps its
								// selected flag; the notify call then redraws the icons.
								makeAllWidgetClickFalse(position - 1);

								widgetListAdapters.notifyDataSetChanged();

							} catch (Exception e) {

							}

						}
					});

		} else {
			widgetHide();
		}

	}

	/**
	 * Clears the selected flag on every widget except the one at position; a position outside the
	 * list clears them all.
	 */
	private void makeAllWidgetClickFalse(int position) {

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

			for (int i = 0; i < Globals.sWidgetList.size(); i++) {

				if (i != position)
					Globals.sWidgetList.get(i).setIsClick(false);
			}
		}
	}

	/**
	 * Loads the widget image table once, then returns the first entry whose trimmed name is
	 * contained in the trimmed category name. For example, category "Weather Update" matches an
	 * entry named "Weather". When nothing matches, the first entry is returned.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String category_name) {

		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages
					.getWidgetImageList(TrafficActivity.this);
		}

		for (int i = 0; i < Globals.sWidgetImages.size(); i++) {

			if (category_name
					.toString()
					.trim()
					.contains(
							Globals.sWidgetImages.get(i).getWidgetName()
									.toString().trim())) {
				return Globals.sWidgetImages.get(i);
			}
		}

		return Globals.sWidgetImages.get(0);

	}

	/**
	 * Shows the city widget popup only when the "enablePopup" preference is on, widgets are
	 * loaded, and the search for Globals.CITY finds something. Any popup already showing is
	 * dismissed first, so only one is on screen.
	 */
	private void showCityAlert() {
		if (PreferenceData.getEnableBooleanPrefs("enablePopup",
				TrafficActivity.this)) {

			if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
				ArrayList<Widget> searchedWidgetList = Widget
						.getWidgetSearchList(Globals.CITY);

				if (searchedWidgetList != null && searchedWidgetList.size() > 0) {

					if (widgetAlertDialog != null && widgetAlertDialog.isShowing()) {
						widgetAlertDialog.dismiss();
					}

					widgetAlertDialog = new WidgetAlertDialog(this, Globals.CITY,
							searchedWidgetList);

					widgetAlertDialog.show();

					widgetAlertDialog.setCancelable(false);
					widgetAlertDialog.setCanceledOnTouchOutside(false);
					// A transparent window background lets the dialog's own layout set its visible
					// shape.
					widgetAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				}
			}
		}
	}

	/**
	 * Called by GetWidgetMenu before it loads the widget list; a non-cancellable dialog blocks
	 * input until onPostExecute dismisses it.
	 */
	@Override
	public void onPreExecute() {
		if (pdMenu == null) {
			pdMenu = new ProgressDialog(TrafficActivity.this);
		}
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
	}

	/**
	 * Called by GetWidgetMenu after loading. It shows the widget icon with its wiggle whether or
	 * not the wiggle was stopped before, or hides the icon when the list is empty. A widget-index
	 * Intent then opens the requested widget.
	 */
	@Override
	public void onPostExecute() {
		if (pdMenu != null) {
			pdMenu.dismiss();
		}

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageViewWidget.setVisibility(View.VISIBLE);

			Animation shake = AnimationUtils.loadAnimation(
					TrafficActivity.this, R.animator.winggling);
			imageViewWidget.startAnimation(shake);

			if (getIntent().hasExtra("keyWidgetIndex")) {

				launchWidgetForPN();

			}

		} else {
			imageViewWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * Created in onCreate only when auto-refresh is enabled, otherwise null; onDestroy cancels the
	 * timer.
	 */
	Timer myTimer;
	MyTimerTask myTimerTask;

	/**
	 * Runs on the Timer's background thread. Each tick posts the refresh to the UI thread, because
	 * getIntentValue changes views and starts AsyncTasks.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			runOnUiThread(new Runnable() {

				// Performs the same refresh as the refresh button, using whatever Intent is
				// current, including one set by onNewIntent.
				@Override
				public void run() {
					try {
						isRefreshing = true;
						getIntentValue(true);
					} catch (Exception e) {

					}
				}
			});
		}
	}

}
