/*
 * Shows road-watch traffic on a Google map. It fetches a normal line list and a Makati line list
 * from two JSON endpoints and merges them into allLinesList. Each road's NB and SB coordinates are
 * then drawn as coloured polylines, each with a status marker, and the markers are kept in the
 * static mGoogleMarkerList. Many flags and views are static and shared with the static
 * zoomOnLocation, so onCreate resets them and onDestroy clears them. Tablets get a sliding
 * expandable list of lines beside the map, while phones show only the markers of
 * Globals.CURRENT_LINE_SELECTED. The same screen also hosts the widget menu, a city search box, a
 * GPS current-location request and an optional five-minute auto refresh.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.vs2.ImReady.Adapters.ExpandableTrafficDataAdapters;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.CordinatesList;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.GoogleMarkers;
import com.vs2.ImReady.Objects.Incidents;
import com.vs2.ImReady.Objects.MapMarker;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.RoadWatchCorrdinates;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.StatusColor;
import com.vs2.ImReady.Objects.Trafic;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetBitmapImage;
import com.vs2.ImReady.Objects.WidgetImages;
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
 * Map screen that also listens to GetWidgetMenu: the onPreExecute and onPostExecute methods at the
 * bottom are that task's callbacks, and onPostExecute opens one widget when the intent carries
 * keyWidgetIndex.
 */
@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public class MapActivity extends FragmentActivity implements
		GetWidgetMenu.GetWidgetMenuListener {

	/**
	 * Simple class name, written to Globals.activeActivity on every resume and used as a log tag.
	 */
	public static final String tag = MapActivity.class.getSimpleName();

	private ImageView imageViewWidget, imageViewWidgetIconFooter;
	/**
	 * True while the widget list is open; the onWidgetButtonClick variants use it to choose
	 * between opening the menu and calling widgetHide.
	 */
	private boolean isWidgetMenuShow = false;
	private ListView listviewWidgetList;
	private LinearLayout linerLayoutMenu;
	private WidgetListAdapter widgetListAdapters;
	private ExpandableListView expandableWidgetDescriptionList;
	private LinearLayout linerWidgetDetail;
	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch,
			imgbtnWaza, imgbtnSettings, buttonCL;
	private AutoCompleteTextView autoCompleteText;
	private ArrayList<Search> mCityList;
	private ImageButton imageMMDATab;
	private SupportMapFragment sMapFragment;
	/**
	 * Static so the static zoomOnLocation can move the camera; assigned in initlGlobal and nulled
	 * in onDestroy only by the instance that owns the current views.
	 */
	private static GoogleMap googleMap;
	/**
	 * One entry per marker added by drawLineOnMap, pairing the marker with its polyline, its type
	 * (1 for NB coordinates, 2 for SB) and its line name; public static so static code can walk
	 * it. It is emptied whenever loadRoadWatchCoordinates clears the map and is refilled as lines
	 * are drawn.
	 */
	public static ArrayList<GoogleMarkers> mGoogleMarkerList;
	/**
	 * Icon table from MapMarker; drawLineOnMap picks the entry whose NB and SB values both equal
	 * the road's statuses.
	 */
	private ArrayList<MapMarker> mMarkerList;
	/**
	 * Filled by gettingIncidets; incident markers are matched back to entries by title in
	 * getIncidentsFromTitle.
	 */
	private ArrayList<Incidents> mIncidentList;
	private static ImageButton imgbtnSlidingButton;
	public static ExpandableListView expandableListView;
	private static ImageButton imageMMDALOGO;
	private static ImageView imageViewMMDA, imageViewMMDAFooter;
	private TextView mTextViewNoTrafficData;
	private static TextView mTextViewNoData;
	private Button buttonNoTrafficRefresh;
	private TextView textViewSelectedLine;
	private Button buttonBack;
	private static Button buttonShowPin;
	private Button buttonAll;
	private RelativeLayout relativeRoadLine, mRelativeRootView, relativeMap;
	/**
	 * Set as soon as any code moves the camera, so the fallback zooms in drawLineOnMap and
	 * loadIncidentListOnMap run only when nothing else has zoomed yet.
	 */
	private static boolean isMapZoomToLocation = false;
	/**
	 * True while status pins are hidden; also decides whether buttonShowPin shows its show or its
	 * hide image.
	 */
	private static boolean isPinHide = false;
	/**
	 * Tablet only: whether the sliding line list is open; onSlidButtonClick toggles it and
	 * loadLineData resets it to closed.
	 */
	private static boolean isRoadWatchShow = false;
	private MyLocationListener mylocationlistener;
	private ProgressDialog progressDialog;
	/**
	 * Shared builder reused for the plain n_n road markers and for incident markers; every use
	 * sets position, title and icon before addMarker, so nothing from an earlier marker carries
	 * over.
	 */
	private  MarkerOptions markerOption;
	private WidgetAlertDialog widgetAlertDialog;
	/**
	 * Codes passed to setNoDataForRoadWatch: 1 and 3 hide the no-data text and its refresh button,
	 * 2 shows them.
	 */
	private int DEFAULT_LOADING = 1, NO_DATA_FOUND = 2, HASH_DATA = 3;
	/**
	 * Normal lines followed by Makati lines, built by combineNormalandMakatiLines; the colour
	 * lookup in drawLineOnMap and getDetailFromLine search this merged list, so Makati roads get
	 * statuses too.
	 */
	private ArrayList<RoadWatch> allLinesList;
	/**
	 * Exists only when the autorefresh preference was on at creation; cancelled in onDestroy.
	 */
	private Timer myTimer;
	private MyTimerTask myTimerTask;

	/**
	 * Labels cycled on buttonAll by onAllClick; the current label names the direction filter that
	 * the next click applies.
	 */
	private final String ALL = "All", NB = "NB", SB = "SB";
	/**
	 * isForGPS marks a trip to the location settings so onResume can start listening on return.
	 * getingGPS is false only while checkMylocationListner's timeout runs, the only time a
	 * location is accepted. isDataLoad records that one arrived, so the timeout alert is skipped.
	 */
	private boolean isForGPS = false, getingGPS = true, isDataLoad = false;
	/**
	 * isActivityPause makes the next onResume reload the data; paused makes it show the city
	 * widget alert.
	 */
	private boolean isActivityPause = false, paused = false;
	/**
	 * Sent back to TrafficActivity by onBackButtonClick so that screen can return to the same
	 * road.
	 */
	private int mRoadPosition;
	/**
	 * Filled from the selectedRoad extra, which has the form road/line; a non-null road makes
	 * loadDataOnMap show only that line's pins with that road's info window open.
	 */
	private String mSelectedRoad = null, mSelectedLine = null;
	/**
	 * Current-location marker; loadRoadWatchCoordinates re-adds it after googleMap.clear and
	 * getLocationonMap replaces it on each new position.
	 */
	private Marker mCLMarker = null;
	/**
	 * Timeout thread of the location request; getLocationonMap interrupts it when a location
	 * arrives.
	 */
	private Thread sthread;
	private ProgressDialog pdMenu;
	/**
	 * Source screen code from the fromactivity extra, default 3; only the value 1 makes
	 * loadLineData preselect and expand the line of Globals.sRoadWatch.
	 */
	private int mFromValue = 3;
	/**
	 * True when opened with frommainactivity; decides which extras onBackButtonClick sends to
	 * TrafficActivity.
	 */
	private boolean fromActivity;
	private LocationManager mlocManager;
	/**
	 * Kept so the widget item click handler can remove the previous watcher before adding one
	 * bound to the newly chosen widget's adapter; otherwise every selection would add another
	 * filter to the search box.
	 */
	private TextWatcher widgetSearchWatcher;

	/**
	 * Setup runs in a fixed order: initlMenu and initlGlobal must bind the views and the map
	 * before any data is drawn, since loadDataOnMap and setNoDataForRoadWatch use them. Static
	 * flags are reset here because an earlier instance may have left them set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		MainActivity.inAppPause = true;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A fresh list each time: the static list may still hold markers that belonged to an
		// earlier instance's map.
		mGoogleMarkerList = new ArrayList<GoogleMarkers>();
		mMarkerList = MapMarker.getMarkerImages();
		markerOption = new MarkerOptions();
		isMapZoomToLocation = false;
		isPinHide = false;
		isRoadWatchShow = false;
		mSelectedRoad = null;
		mSelectedLine = null;
		isActivityPause = false;
		Globals.IS_MAKATI_LINE_SELECTED = false;
		getIntentValues();
		initlMenu();
		initlGlobal();
		getCityList();
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();
		// ============showing pin===============
		isPinHide = true;
		// Pins start hidden; loadDataOnMap turns the selected line's pins back on when a road was
		// passed in.
		buttonShowPin.setBackgroundResource(R.drawable.show);
		// When both line lists are already cached in Globals, the map is drawn without a network
		// call; otherwise getRoadWatchMMDAVList fetches them and draws in its onPostExecute.
		if (Globals.sRoadWatchList != null && Globals.sMakatiRoadWatchList != null) {
			combineNormalandMakatiLines();
			loadDataOnMap(false);
		} else {
			getRoadWatchMMDAVList(false);
		}
		// An intent carrying keyWidgetIndex fetches the widget menu; that task's onPostExecute
		// callback then opens the widget through launchWidgetForPN.
		if (getIntent().hasExtra("keyWidgetIndex"))
		{
			new GetWidgetMenu(this).execute();
		}		
		// Auto refresh runs first after 300000 ms and then every 300000 ms, so every five minutes.
		// MyTimerTask runs on the Timer thread and posts the reload to the UI thread.
		if (PreferenceData.getEnableBooleanPrefs("autorefresh", this)) {
			myTimer = new Timer();
			myTimerTask = new MyTimerTask();
			myTimer.scheduleAtFixedRate(myTimerTask, 300000, 300000);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(MapActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds allLinesList as every normal line followed by every Makati line. Each copy has its
	 * own try, so a null list throws, is skipped, and the other list is still copied. With both
	 * lists null the result is empty. It runs on the background thread of getRoadWatchMMDAVList
	 * and on the UI thread from onCreate.
	 */
	private void combineNormalandMakatiLines() {
		allLinesList = new ArrayList<RoadWatch>();
		try {
			for (int i = 0; i < Globals.sRoadWatchList.size(); i++) {
				allLinesList.add(Globals.sRoadWatchList.get(i));
			}
		} catch (Exception e) {

		}
		try {
			for (int i = 0; i < Globals.sMakatiRoadWatchList.size(); i++) {
				allLinesList.add(Globals.sMakatiRoadWatchList.get(i));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Shows or hides the map and its overlay controls together; buttonAll stays invisible either
	 * way. Called with false while data loads and when none came back.
	 */
	private void setVisibaleView(boolean value) {
		if (value) {
			relativeMap.setVisibility(View.VISIBLE);
			textViewSelectedLine.setVisibility(View.VISIBLE);
			imageMMDATab.setVisibility(View.VISIBLE);
			buttonBack.setVisibility(View.VISIBLE);
			buttonShowPin.setVisibility(View.VISIBLE);
			buttonAll.setVisibility(View.INVISIBLE);
			buttonCL.setVisibility(View.VISIBLE);
		} else {
			relativeMap.setVisibility(View.INVISIBLE);
			textViewSelectedLine.setVisibility(View.INVISIBLE);
			imageMMDATab.setVisibility(View.INVISIBLE);
			buttonBack.setVisibility(View.INVISIBLE);
			buttonShowPin.setVisibility(View.INVISIBLE);
			buttonAll.setVisibility(View.INVISIBLE);
			buttonCL.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Redraws the map from the cached lists and then decides which pins show. A first load
	 * (isRefresh false) hides every pin and, if a road was passed in, reveals only that line's
	 * pins. A refresh keeps the user's current pin choice instead. Tablets also fill and open the
	 * side list and zoom on the first road.
	 */
	private void loadDataOnMap(boolean isRefresh) {
		setVisibaleView(true);
		loadRoadWatchCoordinates();
		if (Utility.isTablet(this)) {
			textViewSelectedLine.setVisibility(View.VISIBLE);
			relativeRoadLine.setVisibility(View.VISIBLE);
			// loadLineData ends by closing the side list and setting isRoadWatchShow false, so the
			// list visibility below must be set after it for the list to stay open.
			loadLineData(isRefresh);
			buttonBack.setVisibility(View.VISIBLE);
			textViewSelectedLine.setText("" + Globals.CURRENT_LINE_SELECTED);
			isRoadWatchShow = true;
			if (Globals.sRoadWatchList != null && Globals.sRoadWatchList.size() > 0) {
				expandableListView.setVisibility(View.VISIBLE);
				mTextViewNoData.setVisibility(View.GONE);
			} else {
				expandableListView.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.VISIBLE);
			}

			imageViewMMDA.setVisibility(View.VISIBLE);
			imageViewMMDAFooter.setVisibility(View.VISIBLE);
			imgbtnSlidingButton.setBackgroundResource(R.drawable.tablet_arrow_close);

		} else {
			buttonBack.setVisibility(View.VISIBLE);
			textViewSelectedLine.setVisibility(View.VISIBLE);
			relativeRoadLine.setVisibility(View.GONE);
			textViewSelectedLine.setText("" + Globals.CURRENT_LINE_SELECTED);
		}
			if (!isRefresh) {
				//============ hiding all pins =========
				
				if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
					for (int i = 0; i < mGoogleMarkerList.size(); i++) {
						mGoogleMarkerList.get(i).getmMarker().setVisible(false);
					}
				}
				// Marker titles have the form road/line, so split gives the road at index 0 and
				// the line at index 1. Every pin of the selected line becomes visible and the pin
				// button switches to its hide image, but only the selected road's marker opens its
				// info window. Example: a selectedRoad extra of A/L1 shows every L1 pin and opens
				// the window on road A.
				if (mSelectedRoad != null) {
					try {
						for (int i = 0; i < mGoogleMarkerList.size(); i++) {
							String[] title = mGoogleMarkerList.get(i)
									.getmMarker().getTitle().split("/");
							String roadName = title[0];
							String lineName = title[1];

							if (lineName
									.equalsIgnoreCase(mSelectedLine)) {
								isPinHide = false;
								buttonShowPin
										.setBackgroundResource(R.drawable.hide);
								mGoogleMarkerList.get(i).getmMarker()
										.setVisible(true);
								if (roadName
										.equalsIgnoreCase(mSelectedRoad)) {
									mGoogleMarkerList.get(i)
											.getmMarker()
											.showInfoWindow();
								} else {
									try {
										mGoogleMarkerList.get(i)
												.getmMarker()
												.hideInfoWindow();
									} catch (Exception ex) {

									}
								}
							} else {
								try {
									mGoogleMarkerList.get(i).getmMarker()
											.setVisible(false);
									mGoogleMarkerList.get(i).getmMarker()
											.hideInfoWindow();
								} catch (Exception ex) {

								}
							}
						}
					} catch (Exception ex) {
						Logcat.e("Show Marker and InfoWindow", ex.toString()
								+ "");
					}

				}
			} else {

				// On refresh with pins hidden, every pin stays hidden whether or not a line was
				// selected.
				if (isPinHide) {
					// ============ enabling pin again ===========
					isPinHide = true;
					buttonShowPin.setBackgroundResource(R.drawable.show);
					if (mSelectedLine != null && mSelectedLine.length() > 0) {
						if (mGoogleMarkerList != null
								&& mGoogleMarkerList.size() > 0) {
							for (int i = 0; i < mGoogleMarkerList.size(); i++) {
								mGoogleMarkerList.get(i).getmMarker()
										.setVisible(false);
							}
						}

					} else {
						if (mGoogleMarkerList != null
								&& mGoogleMarkerList.size() > 0) {
							for (int i = 0; i < mGoogleMarkerList.size(); i++) {
								mGoogleMarkerList.get(i).getmMarker()
										.setVisible(false);
							}
						}
					}

				} else {
					// Pins were visible: tablets show all of them, phones only those whose line
					// equals Globals.CURRENT_LINE_SELECTED, ignoring case.
					isPinHide = false;
					buttonShowPin.setBackgroundResource(R.drawable.hide);
					boolean isTablet = Utility.isTablet(this);
					if (mGoogleMarkerList != null
							&& mGoogleMarkerList.size() > 0) {
						for (int i = 0; i < mGoogleMarkerList.size(); i++) {
							if (isTablet) {
								String[] title = mGoogleMarkerList.get(i)
										.getmMarker().getTitle().split("/");
								String lineName = title[1];

								mGoogleMarkerList.get(i).getmMarker()
										.setVisible(true);
							} else {

								if (mGoogleMarkerList
										.get(i)
										.getMline()
										.equalsIgnoreCase(
												Globals.CURRENT_LINE_SELECTED)) {
									mGoogleMarkerList.get(i).getmMarker()
									.setVisible(true);
								} else {
									mGoogleMarkerList.get(i).getmMarker()
									.setVisible(false);
								}	
							}
						}
					}
				}
			}
			// Reads Globals.sRoadWatch, so that must be set and hold at least one traffic entry
			// whenever markers exist on a tablet.
			if (Utility.isTablet(this)) {

				if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
					String firstRoad = Globals.sRoadWatch.getmTraficList()
							.get(0).getmRoadName();
					if (firstRoad != null && firstRoad.length() > 0) {
						zoomOnFirstRoadLocation(firstRoad, mSelectedLine);
					}
				}
			}
	}

	/**
	 * Reads the launch extras. selectedRoad must contain a slash, since index 1 of its split is
	 * read. In the else branch fromactivity is read with its default but the result is not stored,
	 * so mFromValue keeps its initial 3.
	 */
	private void getIntentValues() {
		Intent intent = getIntent();
		if (intent.hasExtra("frommainactivity")) {
			fromActivity = intent.getBooleanExtra("frommainactivity", false);
		}
		if (intent.hasExtra("roadposition")) {
			mRoadPosition = intent.getIntExtra("roadposition", 0);
		}
		if (intent.hasExtra("selectedRoad")) {
			String[] values = intent.getStringExtra("selectedRoad").split("/");
			mSelectedRoad = values[0];
			mSelectedLine = values[1];
		}
		if (intent.hasExtra("fromactivity")) {
			mFromValue = intent.getIntExtra("fromactivity", 3);
		} else {
			intent.getIntExtra("fromactivity", 3);
		}
	}

	/**
	 * Records this screen as the active one. After a pause it shows the city widget alert, unless
	 * the screen was opened for a widget, and it reloads the data. After a return from the
	 * location settings it starts the location request if GPS is now on. Exceptions are swallowed
	 * so the super.onResume below still runs.
	 */
	@Override
	protected void onResume() {
		Globals.activeActivity = tag;
		try {
			if (getIntent().hasExtra("keyWidgetIndex")) {
				super.onResume();
			}
			else
			{
				if (paused) {
					showCityAlert();
		            paused = false;
		        }
			}
			if (!isForGPS) {
				if (isActivityPause) {
					isActivityPause = false;
					// true keeps the user's pin choice instead of re-hiding all pins as a first
					// load would.
					getRoadWatchMMDAVList(true);
				}
			} else {
				isForGPS = false;
				// mlocManager is set by onCLClick, which precedes the settings trip that made
				// isForGPS true.
				if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					checkMylocationListner();
				}
			}
		} catch (Exception ex) {

		}
		super.onResume();
	}

	/**
	 * setIntent comes first so later getIntent calls in onResume and launchWidgetForPN see the new
	 * extras; the widget menu is then fetched again to open the requested widget.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	    setIntent(intent); 
	    if(getIntent().hasExtra("keyWidgetIndex"))
		{
	    	new GetWidgetMenu(this).execute();
		}
	    super.onNewIntent(intent);
	}

	/**
	 * Widget to open from a notification: the index is compared with subcategory ids as text, the
	 * category with widget categories. openWidget stays true until showWidgetMenu's simulated
	 * click or the group expansion clears it.
	 */
	private int widgetIndex = 0;
	private String widgetCategory = "";
	private boolean openWidget = false;

	/**
	 * Called only from onPostExecute when the intent has keyWidgetIndex; a missing index reads as
	 * 0.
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
	 * These flags make the next onResume reload data and show the city alert.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isActivityPause = true;
		paused = true;
	}

	/**
	 * Stops the timer and location updates so neither calls back into a destroyed screen. The
	 * static views are nulled only when the static slide button is still this instance's view; if
	 * a newer MapActivity has already stored its own views, they are left alone.
	 */
	@Override
	protected void onDestroy() {
		if (myTimer != null) {
			myTimer.cancel();
		}
		if (mlocManager != null && mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		// findViewById returns this instance's button, so the comparison holds only when no other
		// instance has replaced the static reference.
		if (imgbtnSlidingButton == findViewById(R.id.buttonSlide)) {
			googleMap = null;
			imgbtnSlidingButton = null;
			expandableListView = null;
			imageMMDALOGO = null;
			imageViewMMDA = null;
			imageViewMMDAFooter = null;
			mTextViewNoData = null;
			buttonShowPin = null;
		}
		super.onDestroy();
	}

	/**
	 * Reloads coordinates from RoadWatchCorrdinates, moves the camera, then clears the map and
	 * redraws every line: all NB polylines first (type 1), then all SB polylines (type 2). The
	 * second if also runs after the first fills a null cache, so every call animates to the
	 * default centre at zoom 13 and reloads the list before the zoom to 15 on the selected line or
	 * road.
	 */
	private void loadRoadWatchCoordinates() {

		if (Globals.sRoadWatchCoordinates == null) {
			LatLng latlang = new LatLng(14.610993, 121.053514);
			isMapZoomToLocation = true;
			googleMap.animateCamera(CameraUpdateFactory
					.newLatLngZoom(latlang, 13.0f));
			Globals.sRoadWatchCoordinates = RoadWatchCorrdinates
					.getCoordinatesList();
		}
		if (Globals.sRoadWatchCoordinates != null) {
			LatLng latlang = new LatLng(14.610993, 121.053514);
			isMapZoomToLocation = true;
			googleMap.animateCamera(CameraUpdateFactory
					.newLatLngZoom(latlang, 13.0f));
			Globals.sRoadWatchCoordinates = RoadWatchCorrdinates
					.getCoordinatesList();
		}
		if (Globals.sRoadWatchCoordinates != null
				&& Globals.sRoadWatchCoordinates.size() > 0) {
			try {
				if (mSelectedRoad == null) {
					// With no road passed in, the target is the line point of
					// Globals.CURRENT_LINE_SELECTED; otherwise it is that road's point on the
					// selected line. A null result keeps the zoom-13 view.
					LatLng latlang = zoomOnSelectedLine(Globals.CURRENT_LINE_SELECTED);
					if (latlang != null) {
						isMapZoomToLocation = true;
						googleMap.animateCamera(CameraUpdateFactory
								.newLatLngZoom(latlang, 15.0f));
					}
				} else {
					LatLng latlang = zoominOnSelectedRoad(mSelectedRoad,
							mSelectedLine);
					if (latlang != null) {
						isMapZoomToLocation = true;
						googleMap.animateCamera(CameraUpdateFactory
								.newLatLngZoom(latlang, 15.0f));
					}
				}
			} catch (Exception ex) {

			}
			// The current location marker is put back after the map is cleared.
			LatLng currentLocation = mCLMarker != null ? mCLMarker.getPosition() : null;
			// clear removes every marker and polyline, so mGoogleMarkerList is emptied to match
			// before drawLineOnMap refills it.
			googleMap.clear();
			mGoogleMarkerList.clear();
			mCLMarker = null;
			if (currentLocation != null) {
				mCLMarker = googleMap.addMarker(new MarkerOptions()
						.position(currentLocation)
						.title("Your current location.")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.current_location)));
			}
			// Two passes keep every NB polyline and marker ahead of the SB ones in
			// mGoogleMarkerList and on the map.
			for (int i = 0; i < Globals.sRoadWatchCoordinates.size(); i++) {
				drawLineOnMap(Globals.sRoadWatchCoordinates.get(i), 1);
			}
			for (int i = 0; i < Globals.sRoadWatchCoordinates.size(); i++) {
				drawLineOnMap(Globals.sRoadWatchCoordinates.get(i), 2);
			}

		} else {
			// An empty coordinate list leaves the map empty and shows the no-data text and refresh
			// button.
			Toast.makeText(MapActivity.this, "NO Coordinates Found",
					Toast.LENGTH_SHORT).show();
			setNoDataForRoadWatch(NO_DATA_FOUND);
		}
	}

	/**
	 * The first coordinate entry whose line equals the argument, ignoring case, gives the
	 * line-level point (getLineLatitude, getLineLongitude). Returns null when nothing matches, or
	 * when the list is null, which throws inside and is logged.
	 */
	private LatLng zoomOnSelectedLine(String line) {
		LatLng latlang = null;
		try {
			for (int i = 0; i < Globals.sRoadWatchCoordinates.size(); i++) {
				if (Globals.sRoadWatchCoordinates.get(i).getLine()
						.equalsIgnoreCase(line)) {

					Logcat.e("match found ", line
							+ " : "
							+ Globals.sRoadWatchCoordinates.get(i)
									.getLineLongitude() + ":"
							+ Globals.sRoadWatchCoordinates.get(i)
									.getLineLatitude() + "");

					latlang = new LatLng(Globals.sRoadWatchCoordinates.get(i)
							.getLineLatitude(), Globals.sRoadWatchCoordinates
							.get(i).getLineLongitude());
					return latlang;
				}
			}
		} catch (Exception ex) {
			Logcat.e("zoomOnSelectedLine Error", ex.toString() + "");
		}
		return latlang;
	}

	/**
	 * Static so zoomOnLocation can use it. Like zoomOnSelectedLine, but both line and road must
	 * match, and it returns the road's own point rather than the line point.
	 */
	private static LatLng zoominOnSelectedRoad(String road, String line) {
		LatLng latlang = null;
		try {
			for (int i = 0; i < Globals.sRoadWatchCoordinates.size(); i++) {
				if (Globals.sRoadWatchCoordinates.get(i).getLine()
						.equalsIgnoreCase(line)
						&& Globals.sRoadWatchCoordinates.get(i).getRoad()
								.equalsIgnoreCase(road)) {
					latlang = new LatLng(Globals.sRoadWatchCoordinates.get(i)
							.getLatitude(), Globals.sRoadWatchCoordinates
							.get(i).getLongitude());
					return latlang;
				}
			}
		} catch (Exception ex) {
			Logcat.e("zoomOnSelectedLine Error", ex.toString() + "");
		}
		return latlang;
	}

	/**
	 * Draws one direction of one road: type 1 uses the NB coordinates and NB status, type 2 the SB
	 * ones. The polyline colour comes from the road's status in allLinesList, mapped through
	 * Globals.sStatusColor. A marker is then added at the road point and recorded in
	 * mGoogleMarkerList. Nothing is drawn when the chosen coordinate list is null or empty.
	 */
	@SuppressLint("InflateParams")
	private void drawLineOnMap(RoadWatchCorrdinates roadWatchCoordinates,
			int type) {
		if (roadWatchCoordinates != null) {
			ArrayList<CordinatesList> coordinateList = null;
			if (type == 1
					&& roadWatchCoordinates.getNBCoordinates() != null
					&& roadWatchCoordinates.getNBCoordinates().size() > 0) {
				coordinateList = roadWatchCoordinates.getNBCoordinates();
			}
			if (type == 2
					&& roadWatchCoordinates.getSBCoordinates() != null
					&& roadWatchCoordinates.getSBCoordinates().size() > 0) {
				coordinateList = roadWatchCoordinates.getSBCoordinates();
			}
			if (coordinateList != null && coordinateList.size() > 0) {
				PolylineOptions line = new PolylineOptions();
				for (int i = 0; i < coordinateList.size(); i++) {
					line.add(new LatLng(coordinateList.get(i).getLatitude(),
							coordinateList.get(i).getLongitude()));
					line.width(10);
				}

				// Setting line color as per lines status colors coming from
				// server.
				if (allLinesList != null && allLinesList.size() > 0) {
					for (int i = 0; i < allLinesList.size(); i++) {
						if (allLinesList
								.get(i)
								.getmLine()
								.equalsIgnoreCase(
										roadWatchCoordinates.getLine())) {
							if (allLinesList.get(i).getmTraficList() != null
									&& allLinesList.get(i).getmTraficList()
											.size() > 0) {
								for (int j = 0; j < allLinesList.get(i)
										.getmTraficList().size(); j++) {
									if (allLinesList
											.get(i)
											.getmTraficList()
											.get(j)
											.getmRoadName()
											.equalsIgnoreCase(
													roadWatchCoordinates
															.getRoad())) {
										if (Globals.sStatusColor != null
												&& Globals.sStatusColor.size() > 0) {
											for (int k = 0; k < Globals.sStatusColor
													.size(); k++) {
												String status = "NA";

												if (type == 1) {
													status = allLinesList
															.get(i)
															.getmTraficList()
															.get(j)
															.getmNBStatus();
												}
												if (type == 2) {
													status = allLinesList
															.get(i)
															.getmTraficList()
															.get(j)
															.getmSBStatus();
												}
												if (status.equals("NA")) {
													line.color(Color
															.parseColor("#dddddd"));
												} else {
													if (Globals.sStatusColor
															.get(k)
															.getStatus()
															.equalsIgnoreCase(
																	status)) {
														line.color(Color
																.parseColor(Globals.sStatusColor
																		.get(k).getColor()));
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// A PolylineOptions colour never set stays black; that case, like an explicit
				// black, is drawn as #BABABA gray.
				if (line.getColor() == Color.parseColor("#000000")) {
					line.color(Color.parseColor("#BABABA"));
				}
				if (line.getColor() == Color.BLACK) {
					line.color(Color.parseColor("#BABABA"));
				}
				// The polyline is stored with its marker so onAllClick can show or hide whole
				// directions.
				Polyline polyline = googleMap.addPolyline(line);
				// Only the first line drawn, if nothing has zoomed yet, moves the camera to its
				// road point.
				if (!isMapZoomToLocation) {
					isMapZoomToLocation = true;
					googleMap.animateCamera(CameraUpdateFactory
							.newLatLngZoom(new LatLng(roadWatchCoordinates
									.getLatitude(), roadWatchCoordinates
									.getLongitude()), 15.0f));
				}
				// This method runs once per direction, so a road with both NB and SB coordinates
				// gets two markers at the same point, one of type 1 and one of type 2. With
				// traffic detail, every mMarkerList entry matching both statuses adds a marker, so
				// no match adds none. Without detail the n_n icon is used.
				Trafic detail = getDetailFromLine(
						roadWatchCoordinates.getRoad(),
						roadWatchCoordinates.getLine());
				if (detail != null) {
					if (mMarkerList != null && mMarkerList.size() > 0) {
						for (int i = 0; i < mMarkerList.size(); i++) {
							if (mMarkerList.get(i).getNB()
									.equalsIgnoreCase(detail.getmNBStatus())
									&& mMarkerList.get(i).getSB()
											.equalsIgnoreCase(detail.getmSBStatus())) {
								Marker marker = googleMap.addMarker(new MarkerOptions()
										.position(new LatLng(roadWatchCoordinates.getLatitude(), roadWatchCoordinates.getLongitude()))
												.title(roadWatchCoordinates.getRoad() + "/" + roadWatchCoordinates.getLine())
												.icon(BitmapDescriptorFactory.fromResource(mMarkerList.get(i).getImageDrawable())));
						        	// The title road/line is what the info window, loadDataOnMap
						        	// and the zoom methods split to find a marker's road and line.
						        	mGoogleMarkerList.add(new GoogleMarkers(marker, polyline,type, roadWatchCoordinates.getLine()));
							}
						}
					}

				} else {

					Marker marker = googleMap.addMarker(markerOption
							.position(
									new LatLng(roadWatchCoordinates
											.getLatitude(),
											roadWatchCoordinates.getLongitude()))
							.title(roadWatchCoordinates.getRoad() + "/"
									+ roadWatchCoordinates.getLine())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.n_n)));
					mGoogleMarkerList.add(new GoogleMarkers(marker, polyline,
							type, roadWatchCoordinates.getLine()));
				}

				// The map keeps a single info window adapter, so each call replaces the previous
				// one with an equal one; loadIncidentListOnMap later replaces it with its own.
				googleMap
						.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

							// Builds the status window from the marker's road/line title. A null
							// return makes the map ask getInfoContents, which also returns null,
							// so the map falls back to its default window with the title. That
							// happens when neither coordinates nor detail exist, when there is no
							// detail, or on any exception.
							@Override
							public View getInfoWindow(Marker marker) {
								View layout = null;

								try {
									// ** This ContextWrapper is to remove
									// white background
									ContextThemeWrapper cw = new ContextThemeWrapper(
											getApplicationContext(),
											R.style.Transparent);

									LayoutInflater inflater = (LayoutInflater) cw
											.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

									layout = inflater
											.inflate(
													R.layout.view_marker_accident_detail,
													null);

									LinearLayout linerServiceLayout = (LinearLayout) layout
											.findViewById(R.id.linerLayoutServiceRoad);

									TextView textViewNorthBound = (TextView) layout
											.findViewById(R.id.text_northbound_result);
									TextView textViewSouthBound = (TextView) layout
											.findViewById(R.id.text_southbound_result);
									TextView textViewLine = (TextView) layout
											.findViewById(R.id.text_Line);
									TextView textViewRoad = (TextView) layout
											.findViewById(R.id.text_RoadName);
									TextView textViewUpdateTime = (TextView) layout
											.findViewById(R.id.text_updated_time);

									TextView textViewServiceNbStatus = (TextView) layout
											.findViewById(R.id.text_sidenorthbound_result);
									TextView textViewServiceSbStatus = (TextView) layout
											.findViewById(R.id.text_sidesouthbound_result);

									LinearLayout linerNorthBound = (LinearLayout) layout
											.findViewById(R.id.layout_northbound);
									LinearLayout linerSouthBound = (LinearLayout) layout
											.findViewById(R.id.layout_southbound);
									LinearLayout linerServiceNorthBound = (LinearLayout) layout
											.findViewById(R.id.layout_sidenorthbound);
									LinearLayout linerServiceSouthBound = (LinearLayout) layout
											.findViewById(R.id.layout_sidesouthbound);

									// A title without a slash makes index 1 throw, which the catch
									// below turns into a toast and a null window.
									String title = marker.getTitle();
									String[] titleSplit = title.split("/");
									String roadName = titleSplit[0];
									String lineName = titleSplit[1];
									RoadWatchCorrdinates coordinates = getRoadWatchCoordinatesFromROAD(
											roadName, lineName);
									Trafic detail = getDetailFromLine(roadName,
											lineName);
									if (coordinates != null || detail != null) {

										// The service row shows only when detail has both service
										// NB and SB statuses. Each status goes through
										// getStatusColor to a display name and background colour,
										// with NA on #BABABA when the status has no colour entry.
										if (detail != null) {
											if (detail.getmServiceNBStatus() != null
													&& detail
															.getmServiceSBStatus() != null) {
												linerServiceLayout
														.setVisibility(View.VISIBLE);
												textViewServiceNbStatus
														.setText(""
																+ detail.getmServiceNBStatus());
												textViewServiceNbStatus
														.setText(""
																+ detail.getmServiceSBStatus());
												StatusColor servicenbStatusColor = getStatusColor(detail
														.getmServiceNBStatus());
												if (servicenbStatusColor != null) {
													textViewServiceNbStatus
															.setText(""
																	+ servicenbStatusColor
																			.getStatusName());
													linerServiceNorthBound
															.setBackgroundColor(Color
																	.parseColor(servicenbStatusColor
																			.getColor()));
												} else {
													textViewServiceNbStatus
															.setText("NA");
													linerServiceNorthBound
															.setBackgroundColor(Color
																	.parseColor("#BABABA"));
												}

												servicenbStatusColor = getStatusColor(detail
														.getmServiceSBStatus());
												if (servicenbStatusColor != null) {
													textViewServiceSbStatus
															.setText(""
																	+ servicenbStatusColor
																			.getStatusName());
													linerServiceSouthBound
															.setBackgroundColor(Color
																	.parseColor(servicenbStatusColor
																			.getColor()));
												} else {
													textViewServiceSbStatus
															.setText("NA");
													linerServiceSouthBound
															.setBackgroundColor(Color
																	.parseColor("#BABABA"));
												}
											} else {
												linerServiceLayout
														.setVisibility(View.GONE);
											}

											// The raw statuses are written first and replaced by
											// the colour entry's status name when one exists; the
											// update time shown is the NB time.
											textViewNorthBound.setText(""
													+ detail.getmNBStatus());
											textViewSouthBound.setText(""
													+ detail.getmSBStatus());
											textViewUpdateTime
													.setText("updated: "
															+ detail.getmNBTime());

											StatusColor nbStatusColor = getStatusColor(detail
													.getmNBStatus());

											if (nbStatusColor != null) {
												textViewNorthBound
														.setText(""
																+ nbStatusColor
																		.getStatusName());
												linerNorthBound
														.setBackgroundColor(Color
																.parseColor(nbStatusColor
																		.getColor()));

											} else {
												textViewNorthBound
														.setText("NA");
												linerNorthBound
														.setBackgroundColor(Color
																.parseColor("#BABABA"));
											}
											nbStatusColor = getStatusColor(detail
													.getmSBStatus());
											if (nbStatusColor != null) {

												textViewSouthBound
														.setText(""
																+ nbStatusColor
																		.getStatusName());
												linerSouthBound
														.setBackgroundColor(Color
																.parseColor(nbStatusColor
																		.getColor()));
											} else {
												textViewSouthBound
														.setText("NA");
												linerSouthBound
														.setBackgroundColor(Color
																.parseColor("#BABABA"));
											}

										} else {
											Toast.makeText(MapActivity.this,
													"No Data found to Display",
													Toast.LENGTH_LONG).show();
											layout.setVisibility(View.GONE);
											layout = null;
										}
										// split never yields null parts, so the title's road and
										// line always fill the header here.
										if (lineName != null) {
											textViewLine.setText(""
													+ lineName);
											textViewRoad.setText(""
													+ roadName);

										} else if (coordinates != null) {
											textViewLine.setText(""
													+ coordinates.getLine());
											textViewRoad.setText(""
													+ coordinates.getRoad());

										} else {
											Toast.makeText(MapActivity.this,
													"No Data found to Display",
													Toast.LENGTH_LONG).show();
											layout.setVisibility(View.GONE);
											layout = null;
										}

									} else {
										layout = null;
									}
								} catch (Exception ex) {
									Toast.makeText(MapActivity.this,
											"No Data found to Display",
											Toast.LENGTH_LONG).show();
									layout = null;
								}
								return layout;
							}

							@Override
							public View getInfoContents(Marker arg0) {
								return null;
							}

						});

			}
		}
	}

	/**
	 * Case-insensitive lookup of a status in Globals.sStatusColor; null when the list is empty or
	 * nothing matches, which callers show as NA on #BABABA.
	 */
	private StatusColor getStatusColor(String status) {
		if (Globals.sStatusColor != null && Globals.sStatusColor.size() > 0) {
			for (int i = 0; i < Globals.sStatusColor.size(); i++) {
				if (Globals.sStatusColor.get(i).getStatus()
						.equalsIgnoreCase(status)) {
					return Globals.sStatusColor.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first coordinate entry whose line and road both match, ignoring case, or null
	 * when none does or the list is empty.
	 */
	private RoadWatchCorrdinates getRoadWatchCoordinatesFromROAD(String road,
			String line) {
		if (Globals.sRoadWatchCoordinates != null
				&& Globals.sRoadWatchCoordinates.size() > 0) {
			for (int i = 0; i < Globals.sRoadWatchCoordinates.size(); i++) {
				if (Globals.sRoadWatchCoordinates.get(i).getLine()
						.equalsIgnoreCase(line)
						&& Globals.sRoadWatchCoordinates.get(i).getRoad()
								.equalsIgnoreCase(road)) {
					return Globals.sRoadWatchCoordinates.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Searches the merged allLinesList for the line and then for the road within it, ignoring
	 * case, and returns that road's Trafic with its NB and SB statuses, or null.
	 */
	private Trafic getDetailFromLine(String roadName, String lineName) {
		if (allLinesList != null && allLinesList.size() > 0) {
			for (int i = 0; i < allLinesList.size(); i++) {
				if (allLinesList.get(i).getmTraficList() != null
						&& allLinesList.get(i).getmTraficList().size() > 0) {
					for (int j = 0; j < allLinesList.get(i).getmTraficList()
							.size(); j++) {
						if (allLinesList.get(i).getmLine()
								.equalsIgnoreCase(lineName)
								&& allLinesList.get(i).getmTraficList()
										.get(j).getmRoadName()
										.equalsIgnoreCase(roadName)) {
							return allLinesList.get(i).getmTraficList()
									.get(j);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Shows the widget button only when widgets are loaded; it wiggles until the menu has been
	 * opened once, which sets Globals.IsWigglineStop.
	 */
	private void showWidgetIcon() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageViewWidget.setVisibility(View.VISIBLE);

			if (!Globals.IsWigglineStop) {
				Animation shake = AnimationUtils.loadAnimation(this,
						R.animator.winggling);
				imageViewWidget.startAnimation(shake);
			}
		} else {
			imageViewWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * Back clears the Makati and widget selections and leaves the screen. When Globals marks the
	 * screen as opened from a widget while the app was not open, MainActivity is started first so
	 * back leads somewhere inside the app. Returns true only for back and false for every other
	 * key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Globals.IsFromMakati = false;
			Globals.makeWidgetSelectFlase();
			flag = true;
			if (Globals.IS_FROM_WIDGET == true && Globals.IS_APP_OPENED == false) {
				Globals.IS_FROM_WIDGET = false;
				startActivity(new Intent(MapActivity.this, MainActivity.class));
				finish();
				overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			}else{
				finish();
				overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			}
			break;

		}
		return flag;
	}

	/**
	 * Adds the refresh item, handled in onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.refreshmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Refresh keeps the user's pin choice (isRefresh true).
		case R.id.action_refresh:
			getRoadWatchMMDAVList(true);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds the map and the overlay views that every later step uses. It also sets the slide
	 * button image from isRoadWatchShow, starts buttonAll labelled NB with all directions visible,
	 * and hides the widget panel.
	 */
	private void initlGlobal() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		relativeMap = (RelativeLayout) findViewById(R.id.relativeMapLayout);
		sMapFragment = ((SupportMapFragment) fragmentManager
				.findFragmentById(R.id.map));
		googleMap = sMapFragment.getMap();

		mTextViewNoTrafficData = (TextView) findViewById(R.id.textViewNoTrafficData);
		mTextViewNoData = (TextView) findViewById(R.id.textViewNoData);
		mTextViewNoData.setVisibility(View.GONE);
		buttonNoTrafficRefresh = (Button) findViewById(R.id.buttonNoTrafficRefresh);
		textViewSelectedLine = (TextView) findViewById(R.id.textViewSelectedLine);
		imageMMDATab = (ImageButton) findViewById(R.id.imageMMDATab);
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonShowPin = (Button) findViewById(R.id.buttonHidePin);
		buttonAll = (Button) findViewById(R.id.buttonAll);
		buttonCL = (ImageButton) findViewById(R.id.buttonCL);
		imageMMDALOGO = (ImageButton) findViewById(R.id.imageMMDALOGO);
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		setNoDataForRoadWatch(DEFAULT_LOADING);

		listviewWidgetList = (ListView) findViewById(R.id.listviewWidget);
		imageViewWidgetIconFooter = (ImageView) findViewById(R.id.imageViewWidgetIconFooter);
		linerWidgetDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetDescriptionList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageViewWidget = (ImageView) findViewById(R.id.imageviewWidget);

		imgbtnSlidingButton = (ImageButton) findViewById(R.id.buttonSlide);
		if (isRoadWatchShow) {
			imgbtnSlidingButton.setBackgroundResource(R.drawable.tablet_arrow_close);
		} else {
			imgbtnSlidingButton.setBackgroundResource(R.drawable.tablet_arrow_open);
		}
		expandableListView = (ExpandableListView) findViewById(R.id.ExpandableTrafficData);
		expandableListView.setVisibility(View.GONE);
		imageViewMMDA = (ImageView) findViewById(R.id.imageMMDALOGO);
		imageViewMMDA.setVisibility(View.GONE);
		imageViewMMDAFooter = (ImageView) findViewById(R.id.imageMMDALOGOFooter);
		imageViewMMDAFooter.setVisibility(View.GONE);
		relativeRoadLine = (RelativeLayout) findViewById(R.id.relativeRoadLine);

		buttonAll.setText("NB");

		linerWidgetDetail.setVisibility(View.GONE);
		listviewWidgetList.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		isWidgetMenuShow = false;
		
		mRelativeRootView = (RelativeLayout)findViewById(R.id.relativeRootView);
		linerLayoutMenu = (LinearLayout)findViewById(R.id.button_actionbar);

		// Infers the soft keyboard from the gap between the root view height and the visible
		// frame: a gap over 100 px hides the bottom menu, under 100 shows it, and exactly 100
		// changes nothing. Example: a root of 1920 and a visible frame 1100 high give 820, so the
		// menu hides.
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
                mRelativeRootView.getWindowVisibleDisplayFrame(r);
                int heightDiff = mRelativeRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    try {
                    	linerLayoutMenu.setVisibility(View.GONE);
					} catch (Exception e) {
						
					}
                    
                }
                if (heightDiff < 100) { // less than 100 pixels, the keyboard is probably hidden
                    try {
                    	linerLayoutMenu.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						
					}
                }
			}
		});
	}

	/**
	 * Any value other than 1, 2 or 3 changes nothing.
	 */
	private void setNoDataForRoadWatch(int value) {
		switch (value) {
		case 1:
			try {
				mTextViewNoTrafficData.setVisibility(View.INVISIBLE);
				buttonNoTrafficRefresh.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				mTextViewNoTrafficData.setVisibility(View.VISIBLE);
				buttonNoTrafficRefresh.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			break;
		case 3:
			try {
				mTextViewNoTrafficData.setVisibility(View.INVISIBLE);
				buttonNoTrafficRefresh.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Binds the five bottom menu buttons and highlights the road watch one, since this screen is
	 * that section.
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
	 * Resets all five bottom menu icons to unselected so the caller can then highlight one.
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
	 * Leaves this screen the same way the back key does, after highlighting the home icon.
	 */
	public void onHomeMenuClick(View view) {
		defaultMenuButton();
		Globals.IsFromMakati = false;
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));
		if (Globals.IS_FROM_WIDGET == true && Globals.IS_APP_OPENED == false) {
			Globals.IS_FROM_WIDGET = false;
			startActivity(new Intent(MapActivity.this, MainActivity.class));
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}else{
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
		Intent intent = new Intent(MapActivity.this,
				AdditionalWeatherActivity.class);
		intent.putExtra("city", Globals.CITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	public void onRoadWatchMenuClick(View view) {
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));
	}

	/**
	 * Checks whether the navigation app is installed with Utility.isPackageInstalled. If it is,
	 * the dialog offers to open it with Globals.LATITUDE and Globals.LONGITUDE as the query; if
	 * not, it offers the app's store page. Either answer puts the road watch icon back as
	 * selected. Exceptions while building the dialogs are swallowed.
	 */
	public void onWazaMenuClick(View view) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
			boolean isWazeInstall = Utility.isPackageInstalled("com.waze",
					this);

			if (isWazeInstall) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						MapActivity.this);

				dialogBuilder
						.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										String url = "waze://?q="
												+ Globals.LATITUDE + ","
												+ Globals.LONGITUDE + "";
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url));
										startActivity(intent);
										defaultMenuButton();
										imgbtnRoadWatch
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										defaultMenuButton();
										MapActivity.this.imgbtnRoadWatch
												.setBackgroundDrawable(MapActivity.this
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						MapActivity.this);

				dialogBuilder
						.setMessage("This will install Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										String url = "market://details?id=com.waze";
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(url));
										try {
											// A device without a store app raises
											// ActivityNotFoundException, caught so the dialog
											// still closes.
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
										}
										defaultMenuButton();
										MapActivity.this.imgbtnRoadWatch
												.setBackgroundDrawable(MapActivity.this
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										defaultMenuButton();
										MapActivity.this.imgbtnRoadWatch
												.setBackgroundDrawable(MapActivity.this
														.getResources()
														.getDrawable(
																R.drawable.menuroadwatch_select));
									}
								});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Finishes this screen and opens the settings screen without an animation.
	 */
	public void onSettingsMenuClick(View view) {
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		finish();
		Globals.IsFromMakati = false;
		Intent intent = new Intent(MapActivity.this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	public void onRefreshClick(View view) {
		getRoadWatchMMDAVList(true);
	}

	/**
	 * Three routes back to TrafficActivity. Makati mode asks it to load Makati lines. Otherwise,
	 * when not opened from MainActivity, the road position is sent back with fromroadwatch; when
	 * opened from it, the global coordinates are sent with frommainactivity. Both non-Makati
	 * routes pass trafficDataLoad false.
	 */
	public void onBackButtonClick(View view) {

		if (Globals.IsFromMakati == true) {
			finish();
			Intent intent = new Intent();
			intent.setClass(MapActivity.this, TrafficActivity.class);
			intent.putExtra("loadMakatiLines", true);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		} else {

			if (!fromActivity) {
				Intent intent = new Intent();
				intent.setClass(MapActivity.this, TrafficActivity.class);
				intent.putExtra("roadposition", mRoadPosition);
				intent.putExtra("fromroadwatch", true);
				intent.putExtra("trafficDataLoad", false);
				startActivity(intent);
				overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
				finish();
			} else {

				Intent i = new Intent(MapActivity.this, TrafficActivity.class);
				i.putExtra("latitude", Globals.LATITUDE);
				i.putExtra("longitude", Globals.LONGITUDE);
				i.putExtra("frommainactivity", true);
				i.putExtra("trafficDataLoad", false);
				startActivity(i);
				overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
				finish();
			}

		}
	}

	/**
	 * Fills the search box suggestions with the city names from Search.getSearchList; with no
	 * cities the box gets no adapter.
	 */
	private void getCityList() {
		mCityList = Search.getSearchList();

		if (mCityList != null && mCityList.size() > 0) {
			String arraySpinner[] = new String[mCityList.size()];
			for (int i = 0; i < mCityList.size(); i++) {
				arraySpinner[i] = mCityList.get(i).getCityName();
			}
			if (arraySpinner != null && arraySpinner.length > 0) {
				// `ArrayAdapter` is used with `AutoCompleteTextView`
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						MapActivity.this, android.R.layout.simple_list_item_1,
						arraySpinner);
				autoCompleteText.setAdapter(adapter);
			}
		}
	}

	/**
	 * Starts a new MapActivity with no extras and finishes this one, so the screen reloads with no
	 * selected road and source code 3.
	 */
	public void onHomeButtonClick(View view) {
		Intent intent = new Intent(MapActivity.this, MapActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Resets the global state, stores the trimmed city in Globals.SEARCH_CITY and finishes; the
	 * city is passed on only through that global. Blank input only shows a toast.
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
			Toast.makeText(MapActivity.this, "Please enter text to search",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Toggles the widget list; closing it also hides the soft keyboard opened from the search box.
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
	 * Opens the widget list and stops the wiggle for good. The list is built on first use by
	 * loadWidgetMenu and only refreshed afterwards. When launched from a notification it simulates
	 * a click on the row of widgetCategory; with no match the position stays 0 and becomes row 1,
	 * the first widget.
	 */
	private void showWidgetMenu() {
		Animation shake = AnimationUtils.loadAnimation(MapActivity.this,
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
				for (int i = 0; i < Globals.sWidgetList.size(); i++) {
					if (Globals.sWidgetList.get(i).getCategory()
							.equals(widgetCategory)) {
						menuPosition = i;
						break;
					}
				}
				// the list has a header view, so positions are shifted by one
				menuPosition++;
				Logcat.e(tag, "menuPosition : " + menuPosition);
				// performItemClick runs the item click handler synchronously while openWidget is
				// still true, so that handler can also expand the group that holds widgetIndex.
				listviewWidgetList.performItemClick(
						listviewWidgetList.getAdapter().getView(menuPosition,
								null, null), menuPosition, listviewWidgetList
								.getAdapter().getItemId(menuPosition));
				openWidget = false;
			}
		}		
	}

	/**
	 * Same toggle as onWidgetButtonClick, without the notification handling.
	 */
	public void onWidgetButtonClick23(View view) {

		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			Animation shake = AnimationUtils.loadAnimation(MapActivity.this,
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
	 * Same toggle as onWidgetButtonClick, without the notification handling.
	 */
	public void onWidgetButtonClick2(View view) {

		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {
			Animation shake = AnimationUtils.loadAnimation(MapActivity.this,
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
	 * Closes the list, its footer icon and the detail panel, and clears the open flag so the next
	 * click opens again.
	 */
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidgetList.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetDetail.setVisibility(View.GONE);
	}

	/**
	 * Wraps WidgetListAdapter in one header and one footer row, so list positions are one more
	 * than Globals.sWidgetList indexes. The onWidgetButtonClick variants call this only while
	 * widgetListAdapters is null and it sets that field, so the header and footer are added once.
	 * With no widgets it hides the menu instead.
	 */
	private void loadWidgetMenu() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			try {
				listviewWidgetList.removeAllViews();
			} catch (Exception ex) {
			}
			// ----------- add footer to listview---------------
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout listFooterView = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);
			listviewWidgetList.addFooterView(listFooterView);
			// ----------- add Header to listview---------------
			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidgetList.addHeaderView(listHeaderView);
			widgetListAdapters = new WidgetListAdapter(this);
			listviewWidgetList.setAdapter(widgetListAdapters);
			listviewWidgetList.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			listviewWidgetList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Tapping a widget toggles it. A selected widget returns to its normal
							// icon and closes the detail panel. An unselected one gets its
							// selected icon and opens the detail panel with its category, as-of
							// text and expandable list, and the search box is rewired to it. Every
							// other widget is then deselected and the list redrawn.
							try {

								final WidgetAdapters expandableAdapters;
								ImageView imageviewIcon = (ImageView) view
										.findViewById(R.id.imageViewWidgetIcon);

								// List positions count the header row, so position - 1 is the
								// index into Globals.sWidgetList. Tapping the header gives -1 and
								// the footer gives size(), which is past the end. Either throws,
								// the catch below swallows it, and nothing changes.
								WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
										.get(position - 1).getCategory());
								WidgetBitmapImage widgetBitmap = getWidgetBitmapFromWidgetName(Globals.sWidgetList
										.get(position - 1).getCategory());

								if (Globals.sWidgetList.get(position - 1)
										.isClick()) {
									// Bundled images take precedence over downloaded bitmaps; with
									// neither found the icon is left as it is.
									if (widgetImage != null) {
										imageviewIcon
												.setBackgroundDrawable(widgetImage
														.getDrawableNormal());

									} else if (widgetBitmap != null) {
										Drawable d = new BitmapDrawable(
												widgetBitmap.getNormalBitmap());
										imageviewIcon
												.setBackgroundDrawable(d);
									}
									Globals.sWidgetList.get(position - 1)
											.setIsClick(false);
									linerWidgetDetail.setVisibility(View.GONE);
								} else {
									if (widgetImage != null) {
										imageviewIcon
												.setBackgroundDrawable(widgetImage
														.getDrawableSelect());

									} else if (widgetBitmap != null) {
										Drawable d = new BitmapDrawable(
												widgetBitmap
														.getSelectBitmap());
										imageviewIcon
												.setBackgroundDrawable(d);
									}
									Globals.sWidgetList.get(position - 1)
											.setIsClick(true);
									linerWidgetDetail
											.setVisibility(View.VISIBLE);

									TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
									TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);

									textViewCategoryOne.setText(""
											+ Globals.sWidgetList.get(
													position - 1).getCategory());
									if (Globals.sWidgetList.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0) {
										// The as-of text comes from the last subcategory of the
										// last category, and is blank when either list is empty.
										// Example: 3 categories whose last holds 4 subcategories
										// read category index 2, subcategory index 3.
										int categorySize = Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.size();
										if (Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.get(categorySize - 1)
												.getmWidgetSubCategory() != null
												&& Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(categorySize - 1)
														.getmWidgetSubCategory()
														.size() > 0) {
											int subCategorySize = Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.get(categorySize - 1)
													.getmWidgetSubCategory()
													.size();
											textviewAsOf.setText(""
													+ Globals.sWidgetList
															.get(position - 1)
															.getmWidgetCategoryList()
															.get(categorySize - 1)
															.getmWidgetSubCategory()
															.get(subCategorySize - 1)
															.getAs_Of());
										} else {
											textviewAsOf.setText("");
										}

									} else {
										textviewAsOf.setText("");
									}
									expandableAdapters = new WidgetAdapters(
											MapActivity.this,
											Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList());
									expandableWidgetDescriptionList
											.setAdapter(expandableAdapters);
									// expand the group holding the widget opened from a notification
									if(Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList() != null && Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList().size() > 0)
									{
										// Notification launch: each category holding a subcategory
										// whose id equals widgetIndex as text is expanded; break
										// ends only the scan of that category.
										if(openWidget)
										{
											for (int j = 0; j < Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList().size(); j++) {
												for (int k = 0; k < Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList().get(j).getmWidgetSubCategory().size(); k++) {		
													if(Globals.sWidgetList
															.get(position - 1)
															.getmWidgetCategoryList().get(j).getmWidgetSubCategory().get(k).getId().equals(""+widgetIndex))
													{
														expandableWidgetDescriptionList.expandGroup(j);
														openWidget = false;
														break;
													}		
												}												
											}		
										}		
									}									

									// The old watcher is removed before the box is cleared and the
									// new one added, so clearing filters nothing and typing
									// filters only the widget now shown.
									EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
									editSearch.removeTextChangedListener(widgetSearchWatcher);
									editSearch.setText("");
									widgetSearchWatcher = new TextWatcher() {

												@Override
												public void onTextChanged(
														CharSequence s,
														int start,
														int before, int count) {
													expandableAdapters
															.getFilter()
															.filter(s.toString());
												}

												@Override
												public void beforeTextChanged(
														CharSequence s,
														int start, int count,
														int after) {

												}

												@Override
												public void afterTextChanged(
														Editable s) {

												}
											};
									editSearch.addTextChangedListener(widgetSearchWatcher);
								}
								// Deselects every other widget so only the tapped one can stay
								// selected.
								makeAllWidgetClickFalse(position - 1);
								widgetListAdapters.notifyDataSetChanged();
							} catch (Exception ex) {

							}
						}
					});
		} else {
			widgetHide();
		}
	}

	/**
	 * Clears the click flag of every widget except the given index.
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
	 * Returns the first downloaded bitmap whose trimmed category text is contained in the trimmed
	 * name, so list order decides between several candidates. Example: a name Flood Alerts matches
	 * an entry whose category is Flood. Null when the list is null or nothing matches.
	 */
	private WidgetBitmapImage getWidgetBitmapFromWidgetName(String name) {
		if (Globals.sWidgetBitmapList != null) {
			for (int i = 0; i < Globals.sWidgetBitmapList.size(); i++) {
				if (name
						.toString()
						.trim()
						.contains(
								Globals.sWidgetBitmapList.get(i).getmCategory()
										.toString().trim())) {
					return Globals.sWidgetBitmapList.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Loads the bundled image list into Globals on first use, then applies the same containment
	 * rule against each image's widget name.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String name) {

		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages.getWidgetImageList(this);
		}
		for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
			if (name
					.toString()
					.trim()
					.contains(
							Globals.sWidgetImages.get(i).getWidgetName()
									.toString().trim())) {
				return Globals.sWidgetImages.get(i);
			}
		}
		// When nothing matches, null is returned so that a downloaded bitmap can be used.
		return null;
	}

	/**
	 * Loads the incident list and shows it on the map.
	 * */

	private class gettingIncidets extends
			AsyncTask<Void, Void, JSONArray> {
		/**
		 * Fetches the incident JSON array off the UI thread behind a dialog that cannot be
		 * cancelled, then parses it and puts incident markers on the map; a null array, including
		 * one from a failed request, only shows a toast.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(MapActivity.this);
			pd.setMessage("Please wait, Getting data...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			JSONArray array = null;
			try {
				String urlToCall = "http://www.newsbroadcaster.example/news/imready/overview/list_incidents";
				JSONParser parser = new JSONParser();
				array = parser.getJSONArrayFromUrl(urlToCall);
			} catch (Exception ex) {
			}
			return array;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			try {
				pd.dismiss();
				try {
					if (result != null) {

						// mIncidentList must be set before loadIncidentListOnMap, whose info
						// windows look incidents up by title in it.
						mIncidentList = Incidents.getIncidentsFromJsonArray(result);
						loadIncidentListOnMap();
					} else {
						Toast.makeText(MapActivity.this,
								"No incident data found", Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception ex) {
					Logcat.e("Incident Error", ex.toString() + "");
				}

			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Adds one marker per incident at its parsed latitude and longitude, with the icon chosen by
	 * type (incident, event or geohazard, ignoring case). The first incident zooms to level 10
	 * unless the camera was already moved. A value that fails to parse throws to the caller's
	 * catch, which logs it, and no further markers are added.
	 */
	private void loadIncidentListOnMap() {
		if (mIncidentList != null && mIncidentList.size() > 0) {
			for (int i = 0; i < mIncidentList.size(); i++) {
				double latitude = Double.parseDouble(mIncidentList.get(i).getLatitude());
				double longitude = Double.parseDouble(mIncidentList.get(i).getLongitude());
				int drawableImage = 0;
				if (mIncidentList.get(i).getType().equalsIgnoreCase("incident")) {
					drawableImage = R.drawable.incident;
				}
				if (mIncidentList.get(i).getType().equalsIgnoreCase("event")) {
					drawableImage = R.drawable.event;
				}
				if (mIncidentList.get(i).getType().equalsIgnoreCase("geohazard")) {
					drawableImage = R.drawable.geohazard;
				}
				googleMap.addMarker(markerOption
						.position(new LatLng(latitude, longitude))
						.title(mIncidentList.get(i).getTitle())
						.icon(BitmapDescriptorFactory
								.fromResource(drawableImage)));
				if (!isMapZoomToLocation) {
					 isMapZoomToLocation = true;
					googleMap.animateCamera(CameraUpdateFactory
							.newLatLngZoom(new LatLng(latitude, longitude),
									10.0f));
				}
				// Replaces the map's info window adapter with an equal one on each iteration; from
				// then on it also serves the road markers drawn earlier.
				googleMap
						.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
							// Incident markers show their title and public description. Any other
							// marker gets a status layout only when its whole title matches a
							// coordinate entry as the road with an empty line and that road has
							// detail. Otherwise a toast appears and null lets the map show its
							// default window.
							@Override
							public View getInfoWindow(
									final Marker marker) {
								ContextThemeWrapper cw = new ContextThemeWrapper(
										getApplicationContext(),
										R.style.Transparent);
								LayoutInflater inflater = (LayoutInflater) cw
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View layout = inflater
										.inflate(
												R.layout.view_marker_traffic_detail,
												null);
								ImageButton imageButton = (ImageButton) layout
										.findViewById(R.id.image_cancel);
								TextView text_accident = (TextView) layout
										.findViewById(R.id.text_accident);
								TextView text_accident_details = (TextView) layout
										.findViewById(R.id.text_accident_details);

								Incidents incident = getIncidentsFromTitle(marker
										.getTitle());
								if (incident != null) {
									text_accident.setText(""
											+ incident.getTitle());
									text_accident_details.setText(""
											+ incident.getPublicDescription());
								} else {

									RoadWatchCorrdinates coordinates = getRoadWatchCoordinatesFromROAD(
											marker.getTitle(), "");

									Trafic detail = coordinates != null ? getDetailFromLine(
											marker.getTitle(),
											coordinates.getLine()) : null;
									if (coordinates != null && detail != null) {
										layout = inflater
												.inflate(
														R.layout.view_marker_accident_detail,
														null);

										TextView textViewNorthBound = (TextView) layout
												.findViewById(R.id.text_northbound_result);
										TextView textViewSouthBound = (TextView) layout
												.findViewById(R.id.text_southbound_result);
										TextView textViewLine = (TextView) layout
												.findViewById(R.id.text_Line);
										TextView textViewRoad = (TextView) layout
												.findViewById(R.id.text_RoadName);
										TextView textViewUpdateTime = (TextView) layout
												.findViewById(R.id.text_updated_time);
										TextView textViewAgoTime = (TextView) layout
												.findViewById(R.id.text_ago_time);

										LinearLayout linerNorthBound = (LinearLayout) layout
												.findViewById(R.id.layout_northbound);
										LinearLayout linerSouthBound = (LinearLayout) layout
												.findViewById(R.id.layout_southbound);

										textViewNorthBound.setText(""
												+ detail.getmNBStatus());
										textViewSouthBound.setText(""
												+ detail.getmSBStatus());

										StatusColor nbStatusColor = getStatusColor(detail
												.getmNBStatus());

										if (nbStatusColor != null) {
											textViewNorthBound
													.setText(""
															+ nbStatusColor
																	.getStatusName());
											linerNorthBound
													.setBackgroundColor(Color
															.parseColor(nbStatusColor
																	.getColor()));
										} else {
											textViewNorthBound
													.setText("NA");
											linerNorthBound
													.setBackgroundColor(Color
															.parseColor("#BABABA"));
										}
										nbStatusColor = getStatusColor(detail
												.getmSBStatus());
										if (nbStatusColor != null) {

											textViewSouthBound
													.setText(""
															+ nbStatusColor
																	.getStatusName());
											linerSouthBound
													.setBackgroundColor(Color
															.parseColor(nbStatusColor
																	.getColor()));
										} else {
											textViewSouthBound
													.setText("NA");
											linerSouthBound
													.setBackgroundColor(Color
															.parseColor("#BABABA"));
										}
										textViewLine.setText(""
												+ coordinates.getLine());
										textViewRoad.setText(""
												+ coordinates.getRoad());
										
									} else {
										Toast.makeText(MapActivity.this,
												"No data found to display",
												Toast.LENGTH_LONG).show();
										layout = null;
									}

								}
								// The listener is set on the first inflated layout, which is the
								// one returned for incidents.
								imageButton
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												marker.hideInfoWindow();
											}
										});
								return layout;
							}

							@Override
							public View getInfoContents(Marker arg0) {

								return null;
							}

						});
			}
		}
	}

	/**
	 * First incident whose title matches, ignoring case; of two incidents with the same title,
	 * only the first one's text is ever shown.
	 */
	private Incidents getIncidentsFromTitle(String title) {
		Logcat.e("GetIncidentsFromTitle Title", "" + title);
		if (mIncidentList != null && mIncidentList.size() > 0) {
			for (int i = 0; i < mIncidentList.size(); i++) {
				if (mIncidentList.get(i).getTitle()
						.equalsIgnoreCase(title)) {
					return mIncidentList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Sets mlocManager, which checkGPSEnableorNot and the settings return path in onResume both
	 * need.
	 */
	public void onCLClick(View view) {
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		checkGPSEnableorNot();
	}

	/**
	 * Toggles the pins. Hiding covers every marker; showing uses the same rule as a refresh in
	 * loadDataOnMap, where tablets show all pins and phones only those of
	 * Globals.CURRENT_LINE_SELECTED.
	 */
	public void onShowPinClick(View view) {
		if (!isPinHide) {
			isPinHide = true;
			buttonShowPin.setBackgroundResource(R.drawable.show);
			if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					mGoogleMarkerList.get(i).getmMarker().setVisible(false);
				}
			}

		} else {
			isPinHide = false;
			buttonShowPin.setBackgroundResource(R.drawable.hide);
			boolean isTablet = Utility.isTablet(this);
			if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					if (isTablet) {
						mGoogleMarkerList.get(i).getmMarker()
								.setVisible(true);
					} else {
						if(mGoogleMarkerList.get(i).getMline().equalsIgnoreCase(Globals.CURRENT_LINE_SELECTED))
						{
							mGoogleMarkerList.get(i).getmMarker().setVisible(true);
						}
						else
						{
							mGoogleMarkerList.get(i).getmMarker().setVisible(false);
						}
					}
				}
			}
		}
	}
 
	/**
	 * Cycles the direction filter through the label. NB shows only type 1 polylines and becomes
	 * SB; SB shows only type 2 and becomes All; All shows every polyline and becomes NB. Example
	 * from the starting label NB: successive clicks show NB only, SB only, then both. Labels are
	 * compared ignoring case.
	 */
	public void onAllClick(View View) {
		if (buttonAll.getText().toString().equalsIgnoreCase(ALL)) {
			buttonAll.setText(NB);
			if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					mGoogleMarkerList.get(i).getmPolyline().setVisible(true);
				}
			}
		} else if (buttonAll.getText().toString().equalsIgnoreCase(SB)) {
			buttonAll.setText(ALL);
			if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					if (mGoogleMarkerList.get(i).getType() == 2) {
						mGoogleMarkerList.get(i).getmPolyline()
								.setVisible(true);
					} else {
						mGoogleMarkerList.get(i).getmPolyline()
								.setVisible(false);
					}
				}
			}
		} else if (buttonAll.getText().toString().equalsIgnoreCase(NB)) {
			buttonAll.setText(SB);
			if (mGoogleMarkerList != null && mGoogleMarkerList.size() > 0) {
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					if (mGoogleMarkerList.get(i).getType() == 1) {
						mGoogleMarkerList.get(i).getmPolyline()
								.setVisible(true);
					} else {
						mGoogleMarkerList.get(i).getmPolyline()
								.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Needs mlocManager from onCLClick; with GPS off the user is asked to enable it, otherwise the
	 * request starts at once.
	 */
	public void checkGPSEnableorNot() {
		if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			buildAlertMessageNoGps();
		} else {
			checkMylocationListner();
		}

	}

	/**
	 * Yes sets isForGPS before opening the location settings, so the next onResume starts the
	 * request if GPS was turned on; No only closes the dialog.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Please enable your phone\u2019s GPS, do you want to enable it?")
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
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts one GPS location attempt: a dialog that cannot be cancelled, a timeout thread, and a
	 * fresh listener with no minimum time or distance. Any earlier listener is removed first so
	 * only one stays registered.
	 */
	public void checkMylocationListner() {
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage("Please Wait, Getting your current location");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		getingGPS = false;
		isDataLoad = false;
		sthread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				// waits up to two minutes, then reports that no location was found
				try {
					// Sleeps in 100 ms steps until waited exceeds 120000, which takes 1201 steps,
					// about two minutes; an interrupt from getLocationonMap ends the wait early.
					while (waited <= 120000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
				} finally {
					// The finally block runs after the timeout and after an interrupt alike. The
					// alert shows only when no fix came (getLocationonMap sets isDataLoad).
					getingGPS = true;
					// Runs on the UI thread after getLocationonMap, itself on the UI thread, has
					// set isDataLoad, so an attempt that got a location shows no alert; a timeout
					// shows one.
					runOnUiThread(new Runnable() {
						public void run() {
							if (!isDataLoad) {
								Utility.alert(MapActivity.this,
										"Cannot Get Current Location.");
							}
							try {
								progressDialog.dismiss();
							} catch (Exception ex) {
							}
						}
					});
				}
			}
		};
		sthread.start();
		if (mylocationlistener != null) {
			mlocManager.removeUpdates(mylocationlistener);
		}
		mylocationlistener = new MyLocationListener();
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mylocationlistener);

	}

	public class MyLocationListener implements LocationListener {

		/**
		 * Accepts a location only while the timeout is running (getingGPS false): it dismisses the
		 * dialog and puts the location on the map. It then marks the attempt finished and
		 * unregisters itself, so each attempt uses at most one location; one arriving after the
		 * timeout only unregisters.
		 */
		@Override
		public void onLocationChanged(Location loc) { // when the location has
													  // changed this method is
													  // called with the new
													  // location found
			if (!getingGPS) {
				try {
					progressDialog.dismiss();
				} catch (Exception ex) {
				}
				getLocationonMap(loc.getLatitude(), loc.getLongitude());
			}
			getingGPS = true;
			mlocManager.removeUpdates(this);
		}

		/**
		 * Toasts only; the running attempt keeps waiting for its timeout.
		 */
		@Override
		public void onProviderDisabled(String provider) {

			Toast.makeText(getApplicationContext(), "Disable",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProviderEnabled(String provider) {
			Toast.makeText(getApplicationContext(), "Enable",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	/**
	 * Interrupting the timeout thread ends its wait, and isDataLoad true keeps its alert from
	 * showing. The position, passed through Utility.setFourDecimalPoints, is zoomed to at level 15
	 * and gets a new current-location marker; an earlier marker is hidden and replaced.
	 */
	public void getLocationonMap(Double lat, Double lon) {
		try {
			sthread.interrupt();
		} catch (Exception ex) {
		}
		isDataLoad = true;
		Double latt = Utility.setFourDecimalPoints(lat);
		Double longt = Utility.setFourDecimalPoints(lon);
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				latt.doubleValue(), longt.doubleValue()), 15.0f));
		if (mCLMarker == null) {
			mCLMarker = googleMap.addMarker(new MarkerOptions()
					.position(new LatLng(latt, longt))
					.title("Your current location.")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.current_location)));

		} else {
			try {
				mCLMarker.setVisible(false);
			} catch (Exception ex) {

			}
			mCLMarker = null;
			mCLMarker = googleMap.addMarker(new MarkerOptions()
					.position(new LatLng(latt, longt))
					.title("Your current location.")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.current_location)));
		}
	}

	/**
	 * Fetches both line lists in the background and then redraws. onPreExecute resets both global
	 * lists to empty, so a request that throws leaves an empty list, while a missing response or
	 * empty content array sets null. Only the normal list decides success in onPostExecute; a
	 * missing Makati list just means no Makati lines. isRefresh is passed to loadDataOnMap to keep
	 * or reset the pin choice.
	 */
	private void getRoadWatchMMDAVList(final boolean isRefresh) {
		new AsyncTask<String, Void, Void>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(MapActivity.this);
				pd.setMessage("Please wait, getting data...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
				// The map and its controls stay hidden until the data is drawn or the no-data
				// state shows.
				setVisibaleView(false);
				Globals.sRoadWatchList = new ArrayList<RoadWatch>();
				Globals.sMakatiRoadWatchList = new ArrayList<RoadWatch>();
			}

			@Override
			protected Void doInBackground(String... params) {
				// ============ all lines ==============
				try {
					JSONParser parser = new JSONParser();
					String url = "http://www.newsbroadcaster.example/news/imready/roadwatch_mobile/json_mmdav2";// mmdav

					Logcat.e("MapActivity url to call", url + "");
					JSONObject jObj = parser.getJSONFromUrl(url, null);
					if (jObj != null) {

						// Both endpoints return their lines under the content key.
						JSONArray jArray = jObj.getJSONArray("content");
						if (jArray != null && jArray.length() > 0) {
							Globals.sRoadWatchList = RoadWatch
									.getRoadWatchList(jArray);
						} else {
							Globals.sRoadWatchList = null;
						}
					} else {
						Globals.sRoadWatchList = null;
					}
				} catch (Exception ex) {
				}
				// ============ Makati Lines ============
				try {
					JSONParser parser = new JSONParser();
					String url = "http://www.newsbroadcaster.example/news/imready/roadwatch_mobile/json_makativ2";// makati

					JSONObject jObj = parser.getJSONFromUrl(url, null);
					if (jObj != null) {
						JSONArray jArray = jObj.getJSONArray("content");
						if (jArray != null && jArray.length() > 0) {
							Globals.sMakatiRoadWatchList = RoadWatch
									.getMakatiRoadList(jArray);
						} else {
							Globals.sMakatiRoadWatchList = null;
						}
					} else {
						Globals.sMakatiRoadWatchList = null;
					}
				} catch (Exception ex) {
				}

				// ============Combine Two Lines============
				try {
					// Runs on the background thread; the resulting allLinesList is read by
					// drawLineOnMap on the UI thread once onPostExecute runs.
					combineNormalandMakatiLines();
				} catch (Exception ex) {
					Logcat.e("MakatiDoInBackground", ex.toString()+"");
					Globals.sRoadWatchList = null;
					Globals.sMakatiRoadWatchList = null;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					pd.dismiss();
					// Without normal lines the map stays hidden and the no-data text and refresh
					// button show; an exception while drawing falls back to the same no-data
					// state.
					if (Globals.sRoadWatchList != null
							&& Globals.sRoadWatchList.size() > 0) {
						loadDataOnMap(isRefresh);
					} else {
						setVisibaleView(false);
						mTextViewNoTrafficData.setVisibility(View.VISIBLE);
						buttonNoTrafficRefresh.setVisibility(View.VISIBLE);
					}
				} catch (Exception ex) {
					Logcat.e("onPostExecute", ex.toString() + "");
					setNoDataForRoadWatch(NO_DATA_FOUND);
				}
			}
		}.execute();
	}

	/**
	 * Returns the index of Globals.sRoadWatch's line in Globals.sRoadWatchList, ignoring case, or
	 * the sentinel 11111 when it is absent or a list is null. It also sets mSelectedLine to that
	 * line name, which loadLineData then zooms on.
	 */
	private int getSelectedLinePosition() {
		int position = 11111;
		try {
			mSelectedLine = Globals.sRoadWatch.getmLine();
			for (int i = 0; i < Globals.sRoadWatchList.size(); i++) {
				if (Globals.sRoadWatchList.get(i).getmLine()
						.equalsIgnoreCase(Globals.sRoadWatch.getmLine())) {
					return position = i;
				}
			}
		} catch (Exception ex) {

		}
		return position;
	}

	/**
	 * Road name of the first traffic entry of the first matching line that has entries, or null
	 * when none qualifies.
	 */
	@SuppressWarnings("unused")
	private String getFirstRoadFromLine(String line) {
		String road = null;
		try {
			for (int i = 0; i < Globals.sRoadWatchList.size(); i++) {
				if (Globals.sRoadWatchList.get(i).getmLine().equalsIgnoreCase(line)) {
					if (Globals.sRoadWatchList.get(i).getmTraficList() != null
							&& Globals.sRoadWatchList.get(i).getmTraficList()
									.size() > 0) {
						return Globals.sRoadWatchList.get(i).getmTraficList()
								.get(0).getmRoadName();
					}
				}
			}
		} catch (Exception ex) {
		}
		return road;
	}

	/**
	 * Fills the tablet side list from Globals.sRoadWatchList. Tapping a line zooms to it, and
	 * returning false keeps the default expand and collapse. With source code 1 it also preselects
	 * the line of Globals.sRoadWatch. The list always ends closed, so callers that want it open
	 * set visibility afterwards. An empty list starts a new fetch instead.
	 */
	public void loadLineData(boolean isRefresh) {
		if (Globals.sRoadWatchList != null && Globals.sRoadWatchList.size() > 0) {
			for (int i = 0; i < Globals.sRoadWatchList.size(); i++) {
				Logcat.e("RoadWatch Lines", Globals.sRoadWatchList.get(i)
						.getmLine()
						+ "");
			}

			ExpandableTrafficDataAdapters adapters = new ExpandableTrafficDataAdapters(this,
					Globals.sRoadWatchList);
			expandableListView.setAdapter(adapters);
			expandableListView
					.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

						@Override
						public boolean onGroupClick(
								ExpandableListView parent, final View v,
								int groupPosition, long id) {
							LatLng latlang = zoomOnSelectedLine(Globals.sRoadWatchList
									.get(groupPosition).getmLine());
							if (latlang != null) {
								MapActivity.isMapZoomToLocation = true;
								googleMap
										.animateCamera(CameraUpdateFactory
												.newLatLngZoom(
														latlang, 15.0f));
							}
							return false;
						}
					});

			// A line counts as Makati when it is named Makati or appears in the Makati list; such
			// a line sets Globals.IS_MAKATI_LINE_SELECTED and refreshes the adapter, any other
			// line expands its group. Example: a selected line L2 missing from the Makati list
			// leaves count 0, so group selectedPosition expands.
			if (mFromValue == 1) {
				int selectedPosition = getSelectedLinePosition();

				// 11111 is the not-found sentinel from getSelectedLinePosition.
				if (selectedPosition != 11111) {
					LatLng latlang = zoomOnSelectedLine(mSelectedLine);
					if (latlang != null) {
						googleMap.animateCamera(CameraUpdateFactory
								.newLatLngZoom(latlang, 15.0f));
					}
					if (mSelectedLine.equalsIgnoreCase("Makati")) {
						Globals.IS_MAKATI_LINE_SELECTED = true;
						adapters.notifyDataSetChanged();
					} else {
						int count = 0;
						if (Globals.sMakatiRoadWatchList != null
								&& Globals.sMakatiRoadWatchList.size() > 0) {
							for (int i = 0; i < Globals.sMakatiRoadWatchList
									.size(); i++) {
								if (Globals.sMakatiRoadWatchList.get(i)
										.getmLine()
										.equalsIgnoreCase(mSelectedLine)) {
									count++;
								}
							}
						} else {
							Globals.IS_MAKATI_LINE_SELECTED = false;
							expandableListView.expandGroup(selectedPosition);
						}
						if (count > 0) {
							Globals.IS_MAKATI_LINE_SELECTED = true;
							adapters.notifyDataSetChanged();
						} else {
							Globals.IS_MAKATI_LINE_SELECTED = false;
							expandableListView.expandGroup(selectedPosition);
						}
					}
				}
			}

		} else {
			getRoadWatchMMDAVList(isRefresh);
		}
		isRoadWatchShow = false;
		mTextViewNoData.setVisibility(View.GONE);
		expandableListView.setVisibility(View.GONE);
		imageViewMMDA.setVisibility(View.GONE);
		imageViewMMDAFooter.setVisibility(View.GONE);
		imgbtnSlidingButton
		.setBackgroundResource(R.drawable.tablet_arrow_open);
	}

	/*
	 * handling expand my Traffics tab
	 */

	public void onSlidButtonClick(View view) {
		// Toggles the tablet side list; when it opens with no lines loaded, the no-data text shows
		// in place of the list.
		if (isRoadWatchShow) {
			isRoadWatchShow = false;
			expandableListView.setVisibility(View.GONE);
			imageViewMMDA.setVisibility(View.GONE);
			imageViewMMDAFooter.setVisibility(View.GONE);
			mTextViewNoData.setVisibility(View.GONE);
			imgbtnSlidingButton
					.setBackgroundResource(R.drawable.tablet_arrow_open);
		} else {
			isRoadWatchShow = true;
			if (Globals.sRoadWatchList != null && Globals.sRoadWatchList.size() > 0) {
				expandableListView.setVisibility(View.VISIBLE);
				mTextViewNoData.setVisibility(View.GONE);
			} else {
				expandableListView.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.VISIBLE);
			}
			imageViewMMDA.setVisibility(View.VISIBLE);
			imageViewMMDAFooter.setVisibility(View.VISIBLE);
			imgbtnSlidingButton
					.setBackgroundResource(R.drawable.tablet_arrow_close);

		}
	}

	/**
	 * Zooms to level 16 on the road's point and makes every marker visible. The marker matching
	 * both road and line opens its info window and the pin button switches to hide. A road that is
	 * not found changes nothing.
	 */
	private void zoomOnFirstRoadLocation(final String roadname,
			final String lineName) {
		try {
			LatLng latlang = zoominOnSelectedRoad(roadname, lineName);
			if (latlang != null) {
				MapActivity.isMapZoomToLocation = true;
				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						latlang, 16.0f));
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					String[] title = mGoogleMarkerList.get(i).getmMarker()
							.getTitle().split("/");
					String roadName = title[0];
					String lineName1 = title[1];

					if (roadName.equalsIgnoreCase(roadname)
							&& lineName.equalsIgnoreCase(lineName1)) {
						isPinHide = false;
						buttonShowPin.setBackgroundResource(R.drawable.hide);
						mGoogleMarkerList.get(i).getmMarker()
								.setVisible(true);
						mGoogleMarkerList.get(i).getmMarker().showInfoWindow();

					} else {
						try {
							mGoogleMarkerList.get(i).getmMarker()
									.setVisible(true);
							mGoogleMarkerList.get(i).getmMarker()
									.hideInfoWindow();
						} catch (Exception ex) {

						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Static entry point that works only through the static fields, so it needs a live MapActivity
	 * whose initlGlobal has run; once onDestroy has nulled them the call throws and is swallowed.
	 * Besides doing what zoomOnFirstRoadLocation does, it closes the tablet side list.
	 */
	public static void zoomOnLocation(final String roadname,
			final String lineName) {
		try {
			LatLng latlang = zoominOnSelectedRoad(roadname, lineName);
			if (latlang != null) {
				MapActivity.isMapZoomToLocation = true;
				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						latlang, 16.0f));
				MapActivity.isRoadWatchShow = false;
				expandableListView.setVisibility(View.GONE);
				imageViewMMDA.setVisibility(View.GONE);
				imageViewMMDAFooter.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.GONE);
				imgbtnSlidingButton
						.setBackgroundResource(R.drawable.tablet_arrow_open);
				imgbtnSlidingButton
						.setBackgroundResource(R.drawable.tablet_arrow_open);
				for (int i = 0; i < mGoogleMarkerList.size(); i++) {
					String[] title = mGoogleMarkerList.get(i).getmMarker()
							.getTitle().split("/");
					String roadName = title[0];
					String lineName1 = title[1];

					if (roadName.equalsIgnoreCase(roadname)
							&& lineName.equalsIgnoreCase(lineName1)) {
						mGoogleMarkerList.get(i).getmMarker()
								.setVisible(true);
						mGoogleMarkerList.get(i).getmMarker().showInfoWindow();
					} else {
						try {
							mGoogleMarkerList.get(i).getmMarker()
									.setVisible(true);
							mGoogleMarkerList.get(i).getmMarker()
									.hideInfoWindow();
						} catch (Exception ex) {

						}
					}
					// The pin state is set inside the loop, so it changes only when at least one
					// marker exists.
					isPinHide = false;
					buttonShowPin.setBackgroundResource(R.drawable.hide);
				}

			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Timer callbacks run on a background thread, so the reload is posted to the UI thread, where
	 * the AsyncTask must start and the views change.
	 */
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						getRoadWatchMMDAVList(true);
					} catch (Exception ex) {

					}
				}
			});
		}
	}

	/**
	 * Shows the widget popup for Globals.CITY when the enablePopup preference is on, widgets are
	 * loaded and some match the city. An open popup is dismissed first so only one shows, and the
	 * new one cannot be cancelled by back or an outside touch.
	 */
	private void showCityAlert() {
		if (PreferenceData.getEnableBooleanPrefs("enablePopup", this)
				&& Globals.sWidgetList != null
				&& Globals.sWidgetList.size() > 0) {
			ArrayList<Widget> searchedWidgetList = Widget.getWidgetSearchList(Globals.CITY);
			if (searchedWidgetList != null && searchedWidgetList.size() > 0) {
				if (widgetAlertDialog != null) {
					if (widgetAlertDialog.isShowing()) {
						widgetAlertDialog.dismiss();
					}
				}
				widgetAlertDialog = new WidgetAlertDialog(this, Globals.CITY, searchedWidgetList);
				widgetAlertDialog.show();
				widgetAlertDialog.setCancelable(false);
				widgetAlertDialog.setCanceledOnTouchOutside(false);
				widgetAlertDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
			}
		}
	}

	/**
	 * GetWidgetMenu callback: one progress dialog is created lazily and reused for every fetch.
	 */
	@Override
	public void onPreExecute() {
		if (pdMenu == null) {
			pdMenu = new ProgressDialog(this);
		}
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
	}

	/**
	 * GetWidgetMenu callback: hides the dialog, then shows and wiggles the widget button when
	 * widgets exist. If the intent has keyWidgetIndex it opens that widget; with no widgets the
	 * button is hidden.
	 */
	@Override
	public void onPostExecute() {
		if (pdMenu != null) {
			pdMenu.dismiss();
		}
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageViewWidget.setVisibility(View.VISIBLE);

			Animation shake = AnimationUtils.loadAnimation(this,
					R.animator.winggling);
			imageViewWidget.startAnimation(shake);
			if(this.getIntent().hasExtra("keyWidgetIndex"))
			{
				launchWidgetForPN();
			}	
		} else {
			imageViewWidget.setVisibility(View.GONE);
		}
	}
}
