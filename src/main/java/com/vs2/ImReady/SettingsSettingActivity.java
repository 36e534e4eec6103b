/*
 * Drives a settings screen that restores preferences (GPS, popup alerts, auto-refresh, unit
 * system, default city) through PreferenceData and writes each one back as its control changes; it
 * also hosts the bottom tab bar, a city search box and a slide-out widget menu. onCreate binds
 * views in InitlGlobal, fills the city spinner and auto-complete from Search.getSearchList(), then
 * restores the saved city. The widget menu works on the shared Globals.sWidgetList: tapping an
 * entry toggles its isClick flag, clears every other entry's flag and fills a detail panel with an
 * expandable, filterable category list. When the intent carries keyWidgetIndex, GetWidgetMenu runs
 * with this activity as listener, and onPostExecute calls launchWidgetForPN, which opens the menu
 * and simulates a tap on the matching category.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vs2.ImReady.Adapters.DefaultCityAdapter;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;
import com.vs2.ImReady.customDialog.WidgetAlertDialog;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SettingsSettingActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener{

	/**
	 * Written to Globals.activeActivity in onResume and used as the log tag.
	 */
	public static final String tag = SettingsSettingActivity.class.getSimpleName();

	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch,
			imgbtnWaza, imgbtnSettings;

	/**
	 * True while the widget list is meant to be open; set by showWidgetMenu and
	 * onWidgetButtonClick2 and cleared by widgetHide, so the widget buttons know whether to close
	 * or open the list.
	 */
	private boolean isWidgetMenuShow = false;

	/**
	 * Bound to the same view id as chBoxEnableAutoFresh, and read only in onCreate to pick the
	 * starting label.
	 */
	private CheckBox cb1;

	private RelativeLayout mRelativeRootView;

	private AutoCompleteTextView autoSearchCompleteText;

	private ArrayList<Search> mSearchList;

	private Spinner spinnerCity ;
	private String defaultCity;

	private ProgressDialog pdMenu;

	/**
	 * Set in onPause and consumed in onResume, so the city popup appears when the user returns to
	 * this screen but not on the first resume after onCreate.
	 */
	private boolean paused=false;
	private ListView listviewWidget;
	private ImageView imageViewWidgetIconFooter;
	private LinearLayout linerWidgetMenuDetail;

	private ExpandableListView expandableWidgetList;
	private WidgetListAdapter widgetListAdapter;
	/**
	 * Kept so that the next detail panel can detach it before attaching a watcher bound to its own
	 * adapter.
	 */
	private TextWatcher widgetSearchWatcher;
	/**
	 * True until the spinner delivers its first selection callback. That callback is swallowed, so
	 * restoring the saved city does not save it again or show the toast.
	 */
	private boolean isOnCreat;

	private CheckBox chBoxEnableGps;
	private CheckBox checkEnablePopup;
	private CheckBox checkImperial;
	private CheckBox checkMetric;

	private CheckBox chBoxEnableAutoFresh;
	private ImageView imageviewWidget;
	private Button buttonShowHelp;

	/**
	 * Kept so that an open dialog is dismissed before a new one replaces it.
	 */
	private WidgetAlertDialog widgetAlertDialog;

	private LinearLayout linerLayoutMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title bar
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settingssettings);

		// The keyboard stays hidden on entry even though the search box is on screen.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		isOnCreat = true;
		// Order matters: InitlGlobal binds the spinner, the auto-complete box and the widget views
		// that getSearchCityList and showWidgetIcon use.
		InitlGlobal();
		initlMenu();
		getSearchCityList();

		showWidgetIcon();

		// The checkbox was restored from "autorefresh" in InitlGlobal before its listener was
		// attached, so the listener never set the label; it is chosen here instead.
		cb1 = (CheckBox) findViewById(R.id.chBoxEnableAutoRefresh);
		if (cb1.isChecked()) {
			chBoxEnableAutoFresh.setText("Automatic : Feed updates every 5 minutes");
		}else {
			chBoxEnableAutoFresh.setText("Manual: MENU > Refresh");
		}

		Globals.makeWidgetSelectFlase();

		// Push-style entry: the widget data loads asynchronously, and onPostExecute continues by
		// opening the requested widget.
		if(getIntent().hasExtra("keyWidgetIndex")){
			new GetWidgetMenu(this).execute();
		}

		defaultCity = PreferenceData.getStringPrefs("dCity",this);

		// An empty saved city leaves the spinner on its first item. A saved name that no longer
		// appears in the list also falls back to position 0 through getSelectedCityPosition.
		if (defaultCity.length() > 0) {
			spinnerCity.setSelection(getSelectedCityPosition(defaultCity));
		}
	}

	/**
	 * Case-insensitive linear search of mSearchList. For example, "london" matches "London" at
	 * index 3 and returns 3. No match, a null list or an empty list all return 0, the first
	 * spinner entry.
	 */
	private int getSelectedCityPosition(String city) {
		if (mSearchList != null && mSearchList.size() > 0) {
			for (int i = 0; i < mSearchList.size(); i++) {
				if (mSearchList.get(i).getCityName().equalsIgnoreCase(city)) {
					return i;
				}
			}			
		}
		return 0;
	}


	/**
	 * Shows the widget icon only when Globals.sWidgetList has entries. The icon wiggles until
	 * Globals.IsWigglineStop is set, which showWidgetMenu does, so after the menu has been opened
	 * once the icon is shown still.
	 */
	private void showWidgetIcon() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);

			if(!Globals.IsWigglineStop){
				Animation shake = AnimationUtils.loadAnimation(this,
						R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}

		}else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		Globals.activeActivity = tag;
		try {

			// The city popup is skipped when the intent came with keyWidgetIndex, and also on the
			// first resume, because paused is still false then.
			if(!getIntent().hasExtra("keyWidgetIndex")){
				if (paused) {
					showCityAlert();
					paused=false;
				}
			}
			// Highlights the Settings tab. Any exception here is swallowed, so super.onResume
			// still runs.
			defaultMenuButton();
			imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));

		} catch (Exception ex) {
		}
		super.onResume();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the stored intent makes the later getIntent() calls in onPostExecute and
		// launchWidgetForPN read the new extras rather than the ones from the first launch.
		this.setIntent(intent);

		if(getIntent().hasExtra("keyWidgetIndex")){
			new GetWidgetMenu(this).execute();
		}
		super.onNewIntent(intent);
	}

	/**
	 * A pending open request taken from the intent. openWidget stays true from launchWidgetForPN
	 * until the simulated tap in showWidgetMenu has been handled.
	 */
	private int widgetIndex = 0;
	private String widgetCategory ="";
	private boolean openWidget = false;

	/**
	 * Reads the request and opens the menu. If keyWidgetIndex is missing, widgetIndex is 0. If
	 * keyWidgetCategory is missing, widgetCategory is null, no category matches in showWidgetMenu,
	 * and the first widget entry is opened.
	 */
	private void launchWidgetForPN() {
		this.openWidget = true;
		this.widgetIndex =getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : "+widgetIndex );

		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : "+widgetCategory );
		showWidgetMenu();
	}

	@Override
	protected void onPause() {
		paused=true;
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {

		// Back finishes the screen with the custom exit animation. Every other key returns false
		// without calling super.
		case KeyEvent.KEYCODE_BACK:
			Globals.makeWidgetSelectFlase();
			finish();
			overridePendingTransition( R.animator.entryanim, R.animator.exitanim);
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}



	/**
	 * Binds the views, restores the checkbox states from preferences and attaches their listeners.
	 * It also watches the root layout's height to tell when the soft keyboard is open.
	 */
	private void InitlGlobal() {

		spinnerCity = (Spinner) findViewById(R.id.spinnerCity);

		autoSearchCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);

		listviewWidget = (ListView) findViewById(R.id.listviewWidget);
		imageViewWidgetIconFooter = (ImageView)findViewById(R.id.imageViewWidgetIconFooter);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch); 
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);

		buttonShowHelp = (Button) findViewById(R.id.buttonShowHelp);

		chBoxEnableGps = (CheckBox) findViewById(R.id.chBoxEnableGPS);
		checkEnablePopup = (CheckBox)findViewById(R.id.check_enable_popup);
		chBoxEnableAutoFresh = (CheckBox) findViewById(R.id.chBoxEnableAutoRefresh);

		checkImperial = (CheckBox) findViewById(R.id.check_imperial);
		checkMetric = (CheckBox) findViewById(R.id.check_metric);

		// The widget panel starts hidden, which matches isWidgetMenuShow being false.
		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		isWidgetMenuShow = false;

		setUnitCheckBoxes();
		
		buttonShowHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens help with "from" set to false and finishes this screen.
				startActivity(new Intent(SettingsSettingActivity.this, HelpActivitySettings.class).putExtra("from", false));
				finish();
			}
		});

		// These states are restored before the listeners below are attached, so the setChecked
		// calls neither write the preferences back nor change the labels.
		chBoxEnableGps.setChecked((PreferenceData.getEnableBooleanPrefs("enablegps", this)));
		checkEnablePopup.setChecked((PreferenceData.getEnableBooleanPrefs("enablePopup", this)));
		chBoxEnableAutoFresh.setChecked(PreferenceData.getEnableBooleanPrefs("autorefresh", this));

		chBoxEnableGps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceData.setBooleanPrefs("enablegps", SettingsSettingActivity.this,isChecked);

			}
		});

		checkEnablePopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceData.setBooleanPrefs("enablePopup", SettingsSettingActivity.this,isChecked);
			}
		});

		chBoxEnableAutoFresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					chBoxEnableAutoFresh.setText("Automatic : Feed updates every 5 minutes");
					PreferenceData.setBooleanPrefs("autorefresh", SettingsSettingActivity.this,isChecked);
				}else {
					chBoxEnableAutoFresh.setText("Manual : MENU > Refresh");
					PreferenceData.setBooleanPrefs("autorefresh", SettingsSettingActivity.this,isChecked);
				}
			}
		});

		// The "enableMetricSystem" preference stores the imperial box's checked state, and the
		// metric box is set to the opposite. This matches setUnitCheckBoxes, where true means
		// imperial is checked: checking imperial stores true and unchecks metric, and unchecking
		// it stores false and checks metric.
		checkImperial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean metricCB = checkImperial.isChecked();
				PreferenceData.setBooleanPrefs("enableMetricSystem", SettingsSettingActivity.this, metricCB);
				// if imperial chbox is checked then uncheck metric 

				checkMetric.setChecked(!metricCB);
			}
		});

		// Stores the inverse of the metric box's state, so checking metric stores false and
		// unchecks imperial; the preference keeps the same meaning as in the imperial handler.
		checkMetric.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean enableMetricCB = checkMetric.isChecked();
				PreferenceData.setBooleanPrefs("enableMetricSystem", SettingsSettingActivity.this, !enableMetricCB);
				// if metric chbox is checked then uncheck imperial 

				checkImperial.setChecked(!enableMetricCB);
			}
		});

		mRelativeRootView = (RelativeLayout) findViewById(R.id.relativeRootView);
		linerLayoutMenu = (LinearLayout) findViewById(R.id.button_actionbar); 
		// Detects the soft keyboard by comparing the root height with the visible frame. For
		// example, a root of 1920 with a frame from 0 to 1100 gives 820, which is above 100, so
		// the tab bar hides. A difference of exactly 100 matches neither branch and leaves the bar
		// as it was.
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mRelativeRootView.getWindowVisibleDisplayFrame(r);
						int heightDiff = mRelativeRootView.getRootView()
								.getHeight() - (r.bottom - r.top);
						if (heightDiff > 100) { // if more than 100 pixels,
							try {
								linerLayoutMenu.setVisibility(LinearLayout.GONE);
							} catch (Exception ex) {
							}
						}
						if (heightDiff < 100) {
							try {
								linerLayoutMenu.setVisibility(LinearLayout.VISIBLE);
							} catch (Exception ex) {
							}
						}
					}
				});

	}
	
	/**
	 * Keeps the two unit boxes opposite each other: a stored false checks metric and a stored true
	 * checks imperial.
	 */
	private void setUnitCheckBoxes() {
		boolean isMetric = PreferenceData.getBooleanPrefs("enableMetricSystem", this);
		if(!isMetric){
			checkMetric.setChecked(true);
			checkImperial.setChecked(false);
		}
		else {
			checkMetric.setChecked(false);
			checkImperial.setChecked(true);
		}
	}

	private void initlMenu() {
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
	}

	/**
	 * Resets all five tab buttons to their unselected images. Each tab handler calls this before
	 * highlighting its own button, so only one button looks selected.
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
	 * Home is reached by finishing this screen, which returns to the activity below it.
	 */
	public void onHomeMenuClick(View view) {
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Finishes this screen and opens the weather screen for Globals.CITY, with the window
	 * animation suppressed by the flag in favour of the custom transition.
	 */
	public void onWeatherMenuClick(View view) {
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));
		finish();
		Intent intent = new Intent(this, AdditionalWeatherActivity.class);
		intent.putExtra("city", Globals.CITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Tablets and phones take the same steps: open MainroadActivity with "loadroaddata" set to
	 * true, then finish this screen.
	 */
	public void onRoadWatchMenuClick(View view) {
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));
		Intent intent;
		if (Utility.isTablet(this)) {
			intent = new Intent(this, MainroadActivity.class);
			intent.putExtra("loadroaddata",true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			finish();
		} else {
			intent = new Intent(this, MainroadActivity.class);
			intent.putExtra("loadroaddata",true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			finish();
		}
	}

	/**
	 * If Waze is installed, asks for confirmation and opens it at the current coordinates;
	 * otherwise offers the store page for installing it. Either way the Settings tab is
	 * highlighted again after the dialog, because the user stays on this screen.
	 */
	public void onWazaMenuClick(View view) {

		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));

		try {
			if (Utility.isPackageInstalled("com.waze", this)) {
				final Context activity = this;

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				dialogBuilder
				.setMessage("This will open Waze Application.")
				.setTitle(R.string.app_name)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// The query is built from Globals.LATITUDE and Globals.LONGITUDE joined by
						// a comma.
						String url = "waze://?q=" + Globals.LATITUDE
								+ "," + Globals.LONGITUDE;
						Intent intent = new Intent(
								Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);

						defaultMenuButton();
						imgbtnSettings
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.menusettigns_select));

					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {

						dialog.dismiss();
						defaultMenuButton();
						imgbtnSettings
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.menusettigns_select));
					}
				});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();

			} else {
				final Context activity = this;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				dialogBuilder
				.setMessage("This will install Waze Application.")
				.setTitle(R.string.app_name)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.waze"));
						// On a device with no store app the exception is swallowed and nothing
						// opens.
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}

						defaultMenuButton();
						imgbtnSettings
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.menusettigns_select));

					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {

						dialog.dismiss();

						defaultMenuButton();
						imgbtnSettings
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.menusettigns_select));

					}
				});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();

			}
		} catch (Exception exx) {
		}
	}

	public void onSettingsMenuClick(View view) {
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
	}
	
	/**
	 * Loads the city list once and uses it for both the default-city spinner (through
	 * loadCityList) and the names offered by the search auto-complete. A null or empty list leaves
	 * both without an adapter.
	 */
	private void getSearchCityList() {
		mSearchList = Search.getSearchList();
		
		loadCityList(); 
		String[] city = null;
		if (mSearchList != null && mSearchList.size() > 0) {
			city= new String[mSearchList.size()];
			
			for (int i = 0; i < mSearchList.size(); i++) {
				city[i] = mSearchList.get(i).getCityName();
			}

			if (city != null && city.length > 0) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, city);

				autoSearchCompleteText.setAdapter(adapter);
			}
		}
	}

	/**
	 * Attaches the spinner adapter and the selection listener that saves the chosen city's name
	 * and coordinates as the default.
	 */
	private void loadCityList() {
		if (mSearchList != null && mSearchList.size() > 0 ) {
			DefaultCityAdapter adapter = new DefaultCityAdapter(this, mSearchList);
			spinnerCity.setAdapter(adapter);
			spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View view,
						int position, long id) {
					// The first callback comes from the initial or restored selection rather than
					// from the user, so it only clears the flag.
					if (isOnCreat) {
						isOnCreat = false;
					}else {

						defaultCity = mSearchList.get(position).getCityName();

						// A city with an empty name is not saved; the user is asked to pick a
						// default city instead.
						if (defaultCity.length() == 0 ) {
							Utility.alert(SettingsSettingActivity.this, "Please set Default City");
						}else {					
							PreferenceData.setStringPrefs("dCity",SettingsSettingActivity.this, defaultCity);					

							Search city = mSearchList.get(position);

							if (city != null) {

								// The coordinates are stored as strings, built by concatenating
								// each value with an empty string.
								PreferenceData.setStringPrefs("dLatitude",SettingsSettingActivity.this, ""+city.getLatitude());
								PreferenceData.setStringPrefs("dLongitude",SettingsSettingActivity.this, ""+city.getLogitude());
								Toast.makeText(SettingsSettingActivity.this, "Setting Save Successfully", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(SettingsSettingActivity.this, "City not found to set default city", Toast.LENGTH_LONG).show();
							}
						}

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {				 
				}
			});
		}
	}

	public void onHomeButtonClick(View view) {
	}

	/**
	 * Takes the trimmed text from the box. Blank input only shows a toast. Otherwise it resets the
	 * globals, hands the city on through Globals.SEARCH_CITY rather than an activity result, and
	 * finishes.
	 */
	public void onSearchButtonClick(View view) {

		if (autoSearchCompleteText.getText().toString().trim().length() > 0) {
			Globals.setInilGlobalsVariable();
			String city = autoSearchCompleteText.getText().toString().trim();
			autoSearchCompleteText.setText("");

			Globals.SEARCH_CITY = city;
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);

		} else {
			Toast.makeText(SettingsSettingActivity.this, "Please enter text to search", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Toggles the widget menu. Closing also hides the keyboard, which the widget search box may
	 * have opened.
	 */
	public void onWidgetButtonClick(View view){

		Globals.makeWidgetSelectFlase(); 

		if(isWidgetMenuShow){
			widgetHide();

			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoSearchCompleteText.getWindowToken(), 0);
		}else {
			
			showWidgetMenu();
		}
	}

	/**
	 * Stops the icon wiggle for good, marks the menu as shown and, when widgets exist, shows the
	 * list. It reuses the adapter if there is one and builds it otherwise. With an empty list,
	 * isWidgetMenuShow is still set although nothing becomes visible.
	 */
	private void showWidgetMenu() {
		Animation shake = AnimationUtils.loadAnimation(this, R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop=true;

		isWidgetMenuShow = true;
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			if (widgetListAdapter != null) {
				widgetListAdapter.notifyDataSetChanged();
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			}else {
				loadWidgetMenu();
			}

			// Finds the first widget whose category equals the requested one. With no match, index
			// 0 is used.
			if(openWidget){
				int menuPosition = 0;
				for (int i = 0; i < Globals.sWidgetList.size() ; i++) {

					if(Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)){
						menuPosition = i;
						break;
					}
				}
				// shift by one for the list header view
				menuPosition = menuPosition+1;
				Logcat.e(tag, "menuPosition : "+menuPosition );
				// The list's adapter wraps the header, so menuPosition counts the header row: a
				// match at index 2 is tapped at position 3. A freshly built row view is passed
				// because the click listener looks up imageViewWidgetIcon inside it. openWidget is
				// still true during this call, so the listener expands the matching group.
				listviewWidget.performItemClick(
						listviewWidget.getAdapter().getView(menuPosition, null, null), 
						menuPosition, 
						listviewWidget.getAdapter().getItemId(menuPosition));
				// Cleared even when no subcategory id matched, so a later manual tap does not
				// auto-expand a group.
				openWidget = false;
			}

		}
	}
	
	/**
	 * Same toggle as onWidgetButtonClick, but it never simulates a tap for a pending open request.
	 */
	public void onWidgetButtonClick2(View view){

		Globals.makeWidgetSelectFlase(); 

		if(isWidgetMenuShow){
			widgetHide();

			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoSearchCompleteText.getWindowToken(), 0);
		}else {

			Animation shake = AnimationUtils.loadAnimation(this, R.animator.stopwinggling);
			Globals.IsWigglineStop=true;
			imageviewWidget.startAnimation(shake);

			isWidgetMenuShow = true;

			if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

				if (widgetListAdapter != null) {
					widgetListAdapter.notifyDataSetChanged();


					listviewWidget.setVisibility(View.VISIBLE);
					imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				}else {
					loadWidgetMenu();
				}

			}

		}

	}

	/**
	 * Hides the list, the footer icon and the detail panel together, and resets the shown flag.
	 */
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	/**
	 * Builds the list's header, footer and adapter once, and installs the tap handler that drives
	 * the detail panel. With no widgets it hides the menu instead.
	 */
	private void loadWidgetMenu() {

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

			try {
				// Header and footer are added before setAdapter, which older ListView versions
				// require. Callers reach this only while widgetListAdapter is null, so they are added
				// once.
				listviewWidget.removeAllViews();
			} catch (Exception ex) {
			}

			// footer
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout listFooterView = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);
			listviewWidget.addFooterView(listFooterView);

			// header
			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(listHeaderView);

			widgetListAdapter = new WidgetListAdapter(this);
			listviewWidget.setAdapter(widgetListAdapter);

			listviewWidget.setVisibility(View.VISIBLE);

			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						ImageView imageviewIcon = (ImageView) view.findViewById(R.id.imageViewWidgetIcon);

						// Positions are offset by the header, hence position - 1. Tapping the
						// header (-1) or footer (size) makes get() throw, and the catch below
						// swallows it.
						WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList.get(position - 1).getCategory());

						// A second tap on the selected widget deselects it and closes the panel; a
						// tap on any other widget selects it and fills the panel.
						if (Globals.sWidgetList.get(position - 1).isClick()) {
							imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableNormal());
							Globals.sWidgetList.get(position - 1).setIsClick(false);
							linerWidgetMenuDetail.setVisibility(View.GONE);

						} else {
							imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableSelect());

							Globals.sWidgetList.get(position - 1).setIsClick(true);
							linerWidgetMenuDetail.setVisibility(View.VISIBLE);
							TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
							TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);
						

							textViewCategoryOne.setText("" + Globals.sWidgetList.get(position - 1).getCategory());

							// The "as of" text comes from the last subcategory of the last
							// category. For example, with 3 categories whose last has 4
							// subcategories, it reads category 2, subcategory 3. Missing or empty
							// lists give an empty text.
							if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0) {
								int categorySize = Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size();

							
								if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory() != null && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory().size() > 0) {

									int subCategorySize = Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory().size();

									textviewAsOf.setText("" + Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory().get(subCategorySize - 1).getAs_Of());


								} else {

									textviewAsOf.setText("");

								}
							} else {
								textviewAsOf.setText("");
							}

							// Each time the panel opens, a new adapter is built over the tapped
							// widget's categories, and the search watcher below filters that
							// adapter.
							final WidgetAdapters expandableAdapters = new WidgetAdapters(
									SettingsSettingActivity.this,
									Globals.sWidgetList.get(position - 1).getmWidgetCategoryList());
							expandableWidgetList.setAdapter(expandableAdapters);


							if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0 ) {


								// For a pending open request, expands the group that contains a
								// subcategory whose id equals widgetIndex written as text; for
								// example, widgetIndex 42 matches id "42".
								if (openWidget) {
									for (int i = 0; i < Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size(); i++) {

										for (int j = 0; Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(i).getmWidgetSubCategory() != null && j < Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(i).getmWidgetSubCategory().size(); j++) {

											if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(i).getmWidgetSubCategory().get(j).getId().equals(""+widgetIndex)) {

												expandableWidgetList.expandGroup(i);

												openWidget = false;
												break;
											}
										}	
									}
								}
							}

							EditText editWidgetSearchBox = (EditText) findViewById(R.id.editWidgetSearchBox);
							// The old watcher is removed before the box is cleared, so clearing it
							// does not filter the previous panel's adapter.
							editWidgetSearchBox.removeTextChangedListener(widgetSearchWatcher);
							editWidgetSearchBox.setText("");
							widgetSearchWatcher = new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s, int arg1,int arg2, int arg3) {
									expandableAdapters.getFilter().filter(
											s.toString());

								}

								@Override
								public void beforeTextChanged(CharSequence arg0,int arg1, int arg2, int arg3) {
								}

								@Override
								public void afterTextChanged(Editable arg0) {
								}
							};
							editWidgetSearchBox.addTextChangedListener(widgetSearchWatcher);

						}
						// Clears the flag on every other entry, so at most one widget stays
						// selected; after a deselecting tap, none does. Refreshing the adapter
						// redraws the icons to match.
						makeAllWidgetClickFalse(position - 1);
						widgetListAdapter.notifyDataSetChanged();
					} catch (Exception ex) {
					}
				}
			});

		} else {
			widgetHide();
		}

	}

	/**
	 * Sets isClick to false on every entry except the one at position. A position outside the list
	 * clears them all.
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
	 * Loads Globals.sWidgetImages on first use, then returns the first image whose trimmed widget
	 * name occurs anywhere in the trimmed category. For example, a category "Road Traffic" matches
	 * an image named "Traffic".
	 */
	private WidgetImages getWidgetImageFromWidgetName(String category) {
		WidgetImages sWidgetImageDetails = null;
		
		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages.getWidgetImageList(this);
		}
		
		for (int j = 0; j < Globals.sWidgetImages.size(); j++) {
			if (category.toString().trim().contains(Globals.sWidgetImages.get(j).getWidgetName().toString().trim())) {
				sWidgetImageDetails = Globals.sWidgetImages.get(j);
				break;
			}
		}
		
		// Categories that match no name fall back to the first image in the list.
		if (sWidgetImageDetails == null) {
			sWidgetImageDetails =Globals.sWidgetImages.get(0);
		}
		
		return sWidgetImageDetails;
	}

	/**
	 * Finishes this screen and starts SettingActivity explicitly, instead of relying on the back
	 * stack.
	 */
	public void onBackButtonClick(View view) {

		finish();
		startActivity(new Intent(this, SettingActivity.class));

		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}
	
	
	/**
	 * Shows the city widget dialog only when the "enablePopup" preference is on, widgets are
	 * loaded, and the search for Globals.CITY returns entries.
	 */
	private void showCityAlert() {
		if(PreferenceData.getEnableBooleanPrefs("enablePopup", this))
		{
			 if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) 
			 {
				 ArrayList<Widget> searchedWidgetList =  Widget.getWidgetSearchList(Globals.CITY);
				 
				 if (searchedWidgetList != null && searchedWidgetList.size() > 0) {
					 // Dismissing the previous dialog first keeps repeated resumes from stacking
					 // dialogs.
					 if(widgetAlertDialog != null && widgetAlertDialog.isShowing()){
						 widgetAlertDialog.dismiss();
					 }
					 widgetAlertDialog = new WidgetAlertDialog(this,Globals.CITY,searchedWidgetList);
					 widgetAlertDialog.show();
					 // The dialog cannot be closed by Back or by an outside touch, and its window
					 // background is transparent.
					 widgetAlertDialog.setCancelable(false);
					 widgetAlertDialog.setCanceledOnTouchOutside(false);
					 widgetAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				 }

			 }

		}
	}

	/**
	 * Reuses one progress dialog across loads and makes it non-cancelable, so the screen is
	 * blocked while the widget menu loads.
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
	 * Closes the progress dialog and shows or hides the widget icon for the loaded list. When the
	 * current intent asks for a widget, it then opens it through launchWidgetForPN; with an empty
	 * list that request is dropped.
	 */
	@Override
	public void onPostExecute() {
		if (pdMenu != null) {
			pdMenu.dismiss();
		}
		  if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
				imageviewWidget.setVisibility(View.VISIBLE);
				Animation shake = AnimationUtils.loadAnimation(this, R.animator.winggling);
				imageviewWidget.startAnimation(shake);
				
				if(getIntent().hasExtra("keyWidgetIndex")){
					launchWidgetForPN();
				}

		}else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

}
