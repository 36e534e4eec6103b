/*
 * Shows the about screen with the shared bottom menu, a city search box and a widget panel driven
 * by the static widget list in Globals. onCreate binds the views, fills the search suggestions and
 * shows the widget icon. When the intent carries "keyWidgetIndex", it runs GetWidgetMenu, whose
 * onPreExecute and onPostExecute callbacks here show a progress dialog and then open the requested
 * widget. The widget list's click handler keeps at most one entry flagged as clicked in the shared
 * list. It shows that entry's details in an expandable list that a search box filters. Menu
 * buttons start other activities and finish this one.
 */
package com.vs2.ImReady;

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
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;
import com.vs2.ImReady.customDialog.WidgetAlertDialog;

import java.util.ArrayList;

/**
 * Receives the onPreExecute and onPostExecute callbacks of GetWidgetMenu's listener interface,
 * because it passes itself to each GetWidgetMenu it creates.
 */
public class AboutUsActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener {

	/**
	 * Used as the log tag and written into Globals.activeActivity on every resume.
	 */
	public static final String	tag					= AboutUsActivity.class
															.getSimpleName();

	/**
	 * Bottom menu buttons; each handler resets all of them to their normal drawable and then gives
	 * the chosen one its _select drawable.
	 */
	private ImageButton			imgbtnHome, imgbtnWeather, imgbtnRoadWatch,
			imgbtnWaza, imgbtnSettings;

	/**
	 * Kept so that a dialog still showing can be dismissed before a new one is shown.
	 */
	private WidgetAlertDialog	widgetAlertDialog;
	/**
	 * Filled from Search.getSearchList; its city names become the search box suggestions.
	 */
	private ArrayList<Search>	mCityList;
	private AutoCompleteTextView autoCompleteText;
	private ListView			listviewWidget;
	private WidgetListAdapter	widgetListAdapter;
	private ExpandableListView	expandableWidgetList;
	private ImageView			imageviewWidget, imageViewWidgetIconFooter;
	private RelativeLayout		mRelativeRootView;
	private LinearLayout		linerWidgetMenuDetail, linerLayoutMenu;
	/**
	 * Toggled by both widget button handlers. showWidgetMenu sets it to true even when the widget
	 * list is empty and nothing becomes visible.
	 */
	private boolean				isWidgetMenuShow	= false;
	/**
	 * Set in onPause and read in onResume, so the city alert appears only when the screen returns
	 * from a pause, never on the first resume after onCreate.
	 */
	private boolean				paused				= false;
	private ProgressDialog		pdMenu;
	/**
	 * widgetIndex, widgetCategory and openWidget come from the intent extras in launchWidgetForPN.
	 * openWidget stays true until the matching category row has been clicked.
	 */
	private int					widgetIndex			= 0;
	private String				widgetCategory		= "";
	private boolean				openWidget			= false;
	/**
	 * Holds the watcher currently attached to the widget search box, so the next selection can
	 * remove it before attaching its own.
	 */
	private TextWatcher			widgetSearchWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView; Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutus);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// InitlGlobal and initlMenu must run before getCityList, showWidgetIcon and onResume,
		// which use the views they bind.
		InitlGlobal();
		initlMenu();
		getCityList();
		showWidgetIcon();

		// The back key handler and both widget button handlers make this same global reset.
		Globals.makeWidgetSelectFlase();

		// The widget list is fetched in the background; onPostExecute then opens the widget named
		// by the extras.
		if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		/** Get an Analytics tracker. */
		EasyTracker.getInstance(this);
		/** Send a screen view when the Activity is displayed to the user. */
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with activityStart in onStart, so the tracker sees when the screen stops being
		// visible.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Shows the widget icon only if the global widget list has entries. The wiggle plays until
	 * Globals.IsWigglineStop is set, which opening the widget menu does once for all later
	 * screens.
	 */
	private void showWidgetIcon() {

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);
			if (!Globals.IsWigglineStop) {
				Animation shake = AnimationUtils.loadAnimation(
						AboutUsActivity.this, R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the widget views and starts with the list, footer icon and detail panel hidden. It
	 * also watches layout changes to track the keyboard.
	 */
	private void InitlGlobal() {

		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		listviewWidget = (ListView) findViewById(R.id.listviewWidget);
		imageViewWidgetIconFooter = (ImageView) findViewById(R.id.imageViewWidgetIconFooter);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);

		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);

		isWidgetMenuShow = false;

		mRelativeRootView = (RelativeLayout) findViewById(R.id.relativeRootView);
		linerLayoutMenu = (LinearLayout) findViewById(R.id.button_actionbar);

		// Hide the bottom menu while the soft keyboard takes up screen space
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mRelativeRootView.getWindowVisibleDisplayFrame(r);
						// Root height minus visible frame height. Example: 1920 minus a 1100-pixel
						// frame gives 820, above 100, so the keyboard is taken as open and the
						// menu is hidden. At exactly 100, neither branch runs and the menu keeps
						// its visibility.
						int heightDiff = mRelativeRootView.getRootView()
								.getHeight() - (r.bottom - r.top);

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

	@Override
	protected void onResume() {
		// Records this screen as the active one in shared global state each time it becomes
		// visible.
		Globals.activeActivity = tag;
		try {
			// No city alert when launched to open a widget, so the dialog doesn't cover the
			// requested widget.
			if (!getIntent().hasExtra("keyWidgetIndex")) {
				if (paused == true) {
					showCityAlert();
					paused = false;
				}
			}
			// Resets all menu buttons, then marks the settings button selected while this screen
			// is visible. Any exception here is ignored, so super.onResume is still reached.
			defaultMenuButton();
			imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.menusettigns_select));
		} catch (Exception e) {

		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so that onPostExecute, launchWidgetForPN and onResume read
		// the new extras rather than those of the first launch.
		setIntent(intent);

		if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
		}

		super.onNewIntent(intent);
	}

	/**
	 * Reads the index (defaulting to 0) and category from the extras and sets openWidget.
	 * showWidgetMenu then clicks the category row, and the row handler expands the group holding a
	 * subcategory whose id equals the index.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; for any other key this returns false.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Globals.makeWidgetSelectFlase();
			finish();
			overridePendingTransition(R.animator.entryanim,
					R.animator.exitanim);
			handled = true;
		}
		return handled;
	}

	private void initlMenu() {
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
	}

	/**
	 * Puts every menu button back to its normal drawable; callers set the selected one afterwards.
	 */
	private void defaultMenuButton() {
		imgbtnHome
				.setBackgroundDrawable(getResources().getDrawable(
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
	 * Only finishes, so the screen below in the back stack comes forward.
	 */
	public void onHomeMenuClick(View view) {
		widgetHide();
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));

		finish();
	}

	public void onWeatherMenuClick(View view) {
		widgetHide();
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));

		// The current global city is passed along as the "city" extra.
		Intent intent = new Intent(this, AdditionalWeatherActivity.class);
		intent.putExtra("city", Globals.CITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	public void onRoadWatchMenuClick(View view) {
		widgetHide();
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));

		// Both branches start MainroadActivity; only the non-tablet branch adds "loadroaddata" set
		// to true.
		if (Utility.isTablet(AboutUsActivity.this)) {
			Intent intent = new Intent(this, MainroadActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim,
					R.animator.exitanim);
			finish();
		} else {
			Intent intent = new Intent(this, MainroadActivity.class);
			intent.putExtra("loadroaddata", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim,
					R.animator.exitanim);
			finish();
		}

	}

	/**
	 * If package com.waze is installed, a dialog offers to open it at the current global position.
	 * Otherwise it offers the store page for that package. Every dialog button puts the highlight
	 * back on settings, since this screen stays open. Any exception while building the dialogs is
	 * ignored.
	 */
	public void onWazaMenuClick(View view) {
		widgetHide();
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
			if (Utility.isPackageInstalled("com.waze", this)) {

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				final Context context = this;
				dialogBuilder
						.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										String url = "waze://?q="
												+ Globals.LATITUDE
												+ ","
												+ Globals.LONGITUDE;
										Intent intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(url));
										startActivity(intent);
										defaultMenuButton();
										imgbtnSettings
												.setBackgroundDrawable(context
														.getResources()
														.getDrawable(
																R.drawable.menusettigns_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnSettings
												.setBackgroundDrawable(context
														.getResources()
														.getDrawable(
																R.drawable.menusettigns_select));
									}
								});

				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				final Context context = this;

				dialogBuilder
						.setMessage("This will install Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The market URI opens the store listing; if no activity
										// handles it, the exception is caught and nothing opens.
										Intent intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.waze"));
										try {
											context.startActivity(intent);
										} catch (ActivityNotFoundException e) {
										}

										defaultMenuButton();
										imgbtnSettings
												.setBackgroundDrawable(context
														.getResources()
														.getDrawable(
																R.drawable.menusettigns_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										defaultMenuButton();
										imgbtnSettings
												.setBackgroundDrawable(context
														.getResources()
														.getDrawable(
																R.drawable.menusettigns_select));
									}
								});

				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		} catch (Exception er) {

		}
	}

	public void onSettingsMenuClick(View view) {
		widgetHide();
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		Intent intent = new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Leaves the search box without suggestions when the search list is null or empty; otherwise
	 * each city name becomes one suggestion, in list order.
	 */
	private void getCityList() {
		mCityList = Search.getSearchList();
		if (mCityList == null || mCityList.size() <= 0) {
			return;
		}
		String city[] = new String[mCityList.size()];
		for (int i = 0; i < mCityList.size(); i++) {
			city[i] = mCityList.get(i).getCityName();
		}
		if (city != null && city.length > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, city);
			autoCompleteText.setAdapter(adapter);
		}
	}

	public void onHomeButtonClick(View view) {

	}

	/**
	 * Whitespace-only input only shows a toast. Otherwise the globals are reset first and the
	 * trimmed city is stored afterwards, so the reset cannot clear it. The screen then finishes,
	 * leaving the value in Globals.SEARCH_CITY.
	 */
	public void onSearchButtonClick(View view) {

		if (autoCompleteText.getText().toString().trim().length() > 0) {
			Globals.setInilGlobalsVariable();
			String city = autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");

			Globals.SEARCH_CITY = city;
			finish();
			overridePendingTransition(R.animator.entryanim,
					R.animator.exitanim);
		} else {
			Toast.makeText(AboutUsActivity.this,
					"Please enter text to search", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Toggles the widget list; hiding it also closes the keyboard opened from the search box.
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
	 * Stops the wiggle and marks the menu shown before checking the list. The adapter is built
	 * once by loadWidgetMenu, and later calls only refresh it. With openWidget set, it clicks the
	 * first category equal to widgetCategory in code. Example: a match at index 2 gives position
	 * 3. If nothing matches, or the category extra is null, index 0 is used.
	 */
	private void showWidgetMenu() {

		Animation shake = AnimationUtils.loadAnimation(AboutUsActivity.this,
				R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop = true;

		isWidgetMenuShow = true;

		if (Globals.sWidgetList == null || Globals.sWidgetList.size() <= 0) {
			return;
		}
		listviewWidget.setVisibility(View.VISIBLE);
		imageViewWidgetIconFooter.setVisibility(View.VISIBLE);

		if (widgetListAdapter != null) {
			widgetListAdapter.notifyDataSetChanged();
			listviewWidget.setVisibility(View.VISIBLE);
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
			// Skip the list header view
			menuPosition += 1;
			Logcat.e(tag, "menuPosition : " + menuPosition);

			// The click goes through the listener set in loadWidgetMenu. The row view passed in is
			// newly built by getView, so the icon change lands on that view; notifyDataSetChanged
			// in the listener then redraws the visible rows.
			listviewWidget.performItemClick(
					listviewWidget.getAdapter().getView(menuPosition, null,
							null), menuPosition, listviewWidget.getAdapter()
							.getItemId(menuPosition));
			// Cleared only after the click, because the click handler reads openWidget to decide
			// whether to expand the matching group.
			openWidget = false;
		}
	}

	/**
	 * Same toggle as onWidgetButtonClick, with the show logic written inline; it never performs
	 * the openWidget click.
	 */
	public void onWidgetButtonClick2(View view) {

		Globals.makeWidgetSelectFlase();

		if (isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		} else {

			Animation shake = AnimationUtils.loadAnimation(AboutUsActivity.this,
					R.animator.stopwinggling);
			Globals.IsWigglineStop = true;
			imageviewWidget.startAnimation(shake);

			isWidgetMenuShow = true;

			if (Globals.sWidgetList == null || Globals.sWidgetList.size() <= 0) {
				return;
			}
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

	/**
	 * Hides the list, footer icon and detail panel but leaves the entries' clicked flags as they
	 * are.
	 */
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	/**
	 * Header and footer views are added before setAdapter, as ListView on older Android versions
	 * requires. An empty global list only hides the widget views.
	 */
	private void loadWidgetMenu() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

			try {
				listviewWidget.removeAllViews();
			} catch (Exception e) {

			}

			LayoutInflater inflater = getLayoutInflater();

			LinearLayout listFooterView = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);
			listviewWidget.addFooterView(listFooterView);

			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(listHeaderView);

			widgetListAdapter = new WidgetListAdapter(this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);
			// List positions are shifted by one because of the header view
			listviewWidget
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							try {
								// Example: tapping the first entry gives position 1, which reads
								// widget list index 0.
								ImageView imageviewIcon = (ImageView) view
										.findViewById(R.id.imageViewWidgetIcon);
								WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
										.get(position - 1).getCategory());
								// A second tap on the selected entry deselects it and closes the
								// detail panel; a tap on any other entry selects it and fills the
								// panel.
								if (Globals.sWidgetList.get(position - 1)
										.isClick()) {
									imageviewIcon
											.setBackgroundDrawable(widgetImage
													.getDrawableNormal());
									Globals.sWidgetList.get(position - 1)
											.setIsClick(false);
									linerWidgetMenuDetail
											.setVisibility(View.GONE);
								} else {
									imageviewIcon
											.setBackgroundDrawable(widgetImage
													.getDrawableSelect());
									Globals.sWidgetList.get(position - 1)
											.setIsClick(true);
									linerWidgetMenuDetail
											.setVisibility(View.VISIBLE);

									TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
									TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);

									textViewCategoryOne
											.setText(""
													+ Globals.sWidgetList
															.get(position - 1)
															.getCategory());

									// The "as of" text comes from the last subcategory of the last
									// category entry. Example: 3 categories whose last has 4
									// subcategories reads category 2, subcategory 3. It is blank
									// if either list is null or empty.
									if (Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0) {
										if (Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.get(Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.size() - 1)
												.getmWidgetSubCategory() != null
												&& Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(Globals.sWidgetList
																.get(position - 1)
																.getmWidgetCategoryList()
																.size() - 1)
														.getmWidgetSubCategory()
														.size() > 0) {

											textviewAsOf
													.setText(""
															+ Globals.sWidgetList
																	.get(position - 1)
																	.getmWidgetCategoryList()
																	.get(Globals.sWidgetList
																			.get(position - 1)
																			.getmWidgetCategoryList()
																			.size() - 1)
																	.getmWidgetSubCategory()
																	.get(Globals.sWidgetList
																			.get(position - 1)
																			.getmWidgetCategoryList()
																			.get(Globals.sWidgetList
																					.get(position - 1)
																					.getmWidgetCategoryList()
																					.size() - 1)
																			.getmWidgetSubCategory()
																			.size() - 1)
																	.getAs_Of());
										} else {
											textviewAsOf.setText("");
										}
									} else {
										textviewAsOf.setText("");
									}

									// A new adapter is built on each selection over this entry's
									// category list, and the search box filters it.
									final WidgetAdapters expandableAdapters = new WidgetAdapters(
											AboutUsActivity.this,
											Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList());
									expandableWidgetList
											.setAdapter(expandableAdapters);

									// Runs only when opening from the intent. Example: widgetIndex
									// 42 matches a subcategory whose id is "42" and expands its
									// group j. Categories with a null subcategory list are
									// skipped. The break leaves only the inner loop, so later
									// groups holding a matching id are expanded too.
									if (Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0
											&& openWidget) {

										for (int j = 0; j < Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.size(); j++) {

											if (Globals.sWidgetList.get(position - 1)
													.getmWidgetCategoryList().get(j)
													.getmWidgetSubCategory() == null) {
												continue;
											}

											for (int k = 0; k < Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.get(j)
													.getmWidgetSubCategory()
													.size(); k++) {

												if (Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(j)
														.getmWidgetSubCategory()
														.get(k)
														.getId()
														.equals(""
																+ widgetIndex)) {

													expandableWidgetList
															.expandGroup(j);

													openWidget = false;
													break;
												}
											}
										}
									}

									final EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
									// Cleared before the new watcher is attached, so this reset
									// does not run a filter on the new adapter. Each opening
									// replaces the watcher left by the previous one.
									editSearch.removeTextChangedListener(widgetSearchWatcher);
									editSearch.setText("");
									editSearch
											.addTextChangedListener(widgetSearchWatcher = new TextWatcher() {
												@Override
												public void onTextChanged(
														CharSequence s,
														int start,
														int before,
														int count) {
													// Every edit filters the adapter by the box's whole
													// current text.
													expandableAdapters
															.getFilter()
															.filter(s
																	.toString());
												}

												@Override
												public void beforeTextChanged(
														CharSequence s,
														int start,
														int count,
														int after) {

												}

												@Override
												public void afterTextChanged(
														Editable s) {

												}
											});

								}
								// Clears every other entry's flag so at most one stays selected,
								// then redraws the rows so their icons match. Any exception in
								// this handler is ignored, leaving the changes made up to that
								// point.
								makeAllWidgetClickFalse(position - 1);
								widgetListAdapter.notifyDataSetChanged();
							} catch (Exception e) {

							}
						}
					});
		} else {
			widgetHide();
		}
	}

	/**
	 * Clears the clicked flag on every entry except the given index. An index outside the list,
	 * such as -1, clears them all.
	 */
	private void makeAllWidgetClickFalse(int position) {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

			for (int i = 0; i < Globals.sWidgetList.size(); i++) {
				if (i != position) {
					Globals.sWidgetList.get(i).setIsClick(false);
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Loads the image list into Globals on first use. It returns the first entry whose trimmed
	 * widget name occurs in the given name, so list order decides ties. Example: "Road News"
	 * matches an entry named "News". With no match it falls back to the first entry.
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
		return Globals.sWidgetImages.get(0);
	}

	/**
	 * Unlike the back key, which only finishes, this starts SettingActivity explicitly before
	 * finishing.
	 */
	public void onBackButtonClick(View view) {
		startActivity(new Intent(this, SettingActivity.class));
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Shown only when the "enablePopup" preference is on, the widget list is loaded and the search
	 * for the current global city finds widgets. The old dialog is dismissed first so alerts never
	 * stack. A ColorDrawable of 0 is fully transparent, so only the dialog's own layout is drawn.
	 */
	private void showCityAlert() {
		if (PreferenceData.getEnableBooleanPrefs("enablePopup", this)) {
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
					widgetAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				}
			}
		}
	}

	/**
	 * One progress dialog is reused across runs and cannot be cancelled by the user while loading.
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
	 * Unlike showWidgetIcon, this always restarts the wiggle when widgets exist. It opens the
	 * requested widget only when the current intent still has "keyWidgetIndex".
	 */
	@Override
	public void onPostExecute() {

		if (pdMenu != null) {
			pdMenu.dismiss();
		}

		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);

			Animation shake = AnimationUtils.loadAnimation(AboutUsActivity.this,
					R.animator.winggling);
			imageviewWidget.startAnimation(shake);

			if (getIntent().hasExtra("keyWidgetIndex")) {
				launchWidgetForPN();
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}

	}
}
