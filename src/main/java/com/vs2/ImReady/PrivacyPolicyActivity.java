/*
 * Shows a screen with a bottom navigation bar, a city search box and a pop-up widget menu built
 * from the shared Globals.sWidgetList. onCreate binds the views, fills the search suggestions from
 * Search.getSearchList, and, when the intent carries "keyWidgetIndex", runs GetWidgetMenu. That
 * task reports back through onPreExecute and onPostExecute, which show a progress dialog and then
 * call launchWidgetForPN to open the requested category. Menu state lives partly in static Globals
 * fields (per-widget click flags, IsWigglineStop, sWidgetImages) and partly in the flags
 * isWidgetMenuShow and openWidget. The list adapter, header and footer are built on the first
 * showWidgetMenu call, and each item click toggles one widget, fills the detail panel and re-binds
 * the search filter.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.util.ArrayList;

/**
 * Implements GetWidgetMenuListener so the GetWidgetMenu task started here can call back into
 * onPreExecute and onPostExecute on this instance.
 */
public class PrivacyPolicyActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener {
	/**
	 * Serves as the log tag and is written to Globals.activeActivity on each resume to mark this
	 * screen as the one in front.
	 */
	public static final String tag = PrivacyPolicyActivity.class.getSimpleName();

	private AutoCompleteTextView autoCompleteText;
	private LinearLayout linerWidgetMenuDetail;
	private ExpandableListView expandableWidgetList;
	private ProgressDialog pdMenu;
	private ListView listviewWidget;
	private WidgetListAdapter widgetListAdapter;
	/**
	 * True while the widget list is visible; onWidgetButtonClick reads it to decide between
	 * showing and hiding the list.
	 */
	private boolean isWidgetMenuShow = false;
	private ImageView imageviewWidget;
	/**
	 * Filled from the intent by launchWidgetForPN; the item click handler compares it, as a
	 * string, with subcategory ids to pick the group to expand.
	 */
	private int widgetIndex = 0;
	/**
	 * Category name from the intent; showWidgetMenu looks for the first widget whose category
	 * equals it.
	 */
	private String widgetCategory = "";
	/**
	 * When true, the next showWidgetMenu call clicks the matching category itself and the click
	 * handler expands the matching group; both places set it back to false once they have used it.
	 */
	private boolean openWidget = false;
	private ArrayList<Search> mCityList;
	/**
	 * Kept as a field so the previous watcher can be removed before a new one is attached;
	 * otherwise each widget click would stack another filter on the same search box.
	 */
	private TextWatcher widgetSearchWatcher;

	// Bottom Menu : Button
	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch,
			imgbtnWaza, imgbtnSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Steps run in a fixed order: the views must be found before getCityList and
		// showWidgetIcon use them, and initlMenu must run before onResume touches the menu
		// buttons.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacypolicy);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InitlGlobal();
		initlMenu();
		getCityList();
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();
		// Reloads the widget menu only for intents that name a widget. The category opens later,
		// in onPostExecute, after the data has loaded.
		if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(PrivacyPolicyActivity.this).execute();
		}
	}

	/**
	 * Shows the widget icon only when widget data exists. It wiggles only until the menu has been
	 * opened once, because showWidgetMenu sets the shared IsWigglineStop flag.
	 */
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

	/**
	 * Binds the widget views and starts with the list and detail panel hidden, so the menu state
	 * begins closed and matches isWidgetMenuShow.
	 */
	private void InitlGlobal() {
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		listviewWidget = (ListView) findViewById(R.id.listviewWidget);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);
		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		isWidgetMenuShow = false;
	}

	@Override
	protected void onResume() {
		Globals.activeActivity = tag;
		try {
			defaultMenuButton();
			imgbtnSettings
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.menusettigns_select));
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come first: onPostExecute and launchWidgetForPN read getIntent, so
		// without it they would see the old extras.
		setIntent(intent);
		if (getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(PrivacyPolicyActivity.this).execute();
		}
		super.onNewIntent(intent);
	}

	/**
	 * Loads the request from the intent and opens the menu with openWidget set. A missing index
	 * defaults to 0. A missing category leaves widgetCategory null, so no widget matches and the
	 * first one is chosen.
	 */
	private void launchWidgetForPN() {
		openWidget = true;
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : " + widgetIndex);
		widgetCategory = getIntent().getStringExtra(
				"keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : " + widgetCategory);
		showWidgetMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Globals.makeWidgetSelectFlase();
			this.finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			flag = true;
		}
		return flag;
	}

	private void initlMenu() {
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
	}

	// ///////////////////////////////////////Click
	// event///////////////
	/**
	 * Make all Menu Button default Image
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

	public void onHomeMenuClick(View view) {
		// Finishing drops back to the screen beneath this one in the back stack. The highlight is
		// set just before the activity closes.
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));
		this.finish();
	}

	/**
	 * Opens the weather screen for Globals.CITY and finishes this one, so Back from weather does
	 * not return here.
	 */
	public void onWeatherMenuClick(View view) {
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));
		Intent intent = new Intent(this, WeatherActivity.class);
		intent.putExtra("city", Globals.CITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Opens the road screen with its "loadroaddata" flag set, then finishes this screen in the
	 * same way as the weather button.
	 */
	public void onRoadWatchMenuClick(View view) {
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuroadwatch_select));
		Intent intent = new Intent(this, MainroadActivity.class);
		intent.putExtra("loadroaddata", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Asks before leaving the app. If the Waze package is installed, Yes launches it; if not, Yes
	 * opens its store page. Every dialog choice resets the bar to show Settings selected, because
	 * this screen stays open.
	 */
	public void onWazaMenuClick(View view) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
			if (Utility.isPackageInstalled("com.waze",
					PrivacyPolicyActivity.this)) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				final Activity activity = this;
				alertDialogBuilder
						.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Intent LaunchIntent = activity
												.getPackageManager()
												.getLaunchIntentForPackage(
														"com.waze");
										activity.startActivity(LaunchIntent);
										defaultMenuButton();
										imgbtnSettings.setBackgroundDrawable(activity
												.getResources().getDrawable(
														R.drawable.menusettigns_select));

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnSettings.setBackgroundDrawable(activity
												.getResources().getDrawable(
														R.drawable.menusettigns_select));
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);
				final Activity activity = this;
				alertDialogBuilder
						.setMessage("This will install Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("market://details?id=com.waze"));
										// Devices without a store app have nothing to handle the
										// market URI. That exception is ignored and the highlight
										// is still reset.
										try {
											activity.startActivity(intent);
										} catch (ActivityNotFoundException e) {
										}
										defaultMenuButton();
										imgbtnSettings.setBackgroundDrawable(activity
												.getResources().getDrawable(
														R.drawable.menusettigns_select));
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										defaultMenuButton();
										imgbtnSettings.setBackgroundDrawable(activity
												.getResources().getDrawable(
														R.drawable.menusettigns_select));
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}// else
		} catch (Exception e) {
		}
	}

	public void onSettingsMenuClick(View view) {
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		Intent intent = new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}

	/**
	 * Copies each Search entry's city name into an array for the autocomplete adapter. When the
	 * list is null or empty, no adapter is set and the box gives no suggestions.
	 */
	private void getCityList() {
		mCityList = Search.getSearchList();
		if (mCityList != null && mCityList.size() > 0) {
			String[] str = new String[mCityList.size()];
			for (int i = 0; i < mCityList.size(); i++) {
				str[i] = mCityList.get(i).getCityName();
			}
			if (str != null && str.length > 0) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, str);
				autoCompleteText.setAdapter(adapter);
			}
		}
	}

	public void onHomeButtonClick(View view) {

	}

	/**
	 * Stores the trimmed query in Globals.SEARCH_CITY after resetting the globals, clears the box
	 * and closes the screen. For example, "  Austin " is stored as "Austin". Blank input only
	 * shows a toast.
	 */
	public void onSearchButtonClick(View view) {
		if (autoCompleteText.getText().toString().trim().length() > 0) {
			Globals.setInilGlobalsVariable();
			String city = autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");
			Globals.SEARCH_CITY = city;
			this.finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		} else {
			Toast.makeText(this, "Please enter text to search",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clears every widget's selected flag before toggling, so a reopened menu starts with no
	 * widget highlighted.
	 */
	public void onWidgetButtonClick(View view) {
		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
		} else {
			showWidgetMenu();
		}
	}

	/**
	 * Stops the wiggle for good and marks the menu shown. The first call builds the list through
	 * loadWidgetMenu, and later calls only refresh it.
	 */
	private void showWidgetMenu() {
		Animation shake = AnimationUtils.loadAnimation(this,
				R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop = true;
		isWidgetMenuShow = true;
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			listviewWidget.setVisibility(View.VISIBLE);
			if (widgetListAdapter != null) {
				widgetListAdapter.notifyDataSetChanged();
				listviewWidget.setVisibility(View.VISIBLE);
			} else {
				loadWidgetMenu();
			}
			// Turns the requested category into a list position. If the matching widget sits at
			// index 2, the header shift makes position 3, and the click handler maps position - 1
			// back to index 2. When nothing matches, index 0 becomes position 1.
			if (openWidget) {
				int menuPosition = 0;
				for (int i = 0; i < Globals.sWidgetList.size(); i++) {
					if (Globals.sWidgetList.get(i).getCategory()
							.equals(widgetCategory)) {
						menuPosition = i;
						break;
					}
				}
				// shift past the list header view
				menuPosition = menuPosition + 1;
				Logcat.e(tag, "menuPosition : " + menuPosition);
				// performItemClick runs the item click handler at once, while openWidget is still
				// true, so the handler can expand the matching group. That is why openWidget is
				// cleared only after this call. The view passed in comes from getView, not from
				// the row on screen.
				listviewWidget.performItemClick(
						listviewWidget.getAdapter().getView(menuPosition, null,
								null),
						menuPosition,
						listviewWidget.getAdapter().getItemId(menuPosition));
				openWidget = false;
			}
		}
	}

	/**
	 * Hides both the list and the detail panel and clears the flag, so the next widget button tap
	 * opens the menu again.
	 */
	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	/**
	 * Builds the list once: a header and a footer, a WidgetListAdapter over the shared list, and
	 * the click handler. With no widget data it only hides the menu.
	 */
	private void loadWidgetMenu() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			try {
				listviewWidget.removeAllViews();
			} catch (Exception e) {
			}
			final LayoutInflater inflater = getLayoutInflater();
			final LinearLayout listFooterView = (LinearLayout) inflater
					.inflate(R.layout.widgetfooter_icon, null);
			// Footer and header are added before setAdapter, which older platform versions
			// require; this runs only while widgetListAdapter is null, so they are added once.
			listviewWidget.addFooterView(listFooterView);
			final LinearLayout listHeaderView = (LinearLayout) inflater
					.inflate(R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(listHeaderView);
			widgetListAdapter = new WidgetListAdapter(PrivacyPolicyActivity.this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);
			listviewWidget
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						// The position counts the header view at 0, so position - 1 indexes
						// Globals.sWidgetList; a header or footer tap falls outside the list and
						// the exception is absorbed by the catch.
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							try {
								// The icon is taken from the clicked row's view. Its drawable is
								// chosen by matching the category name in
								// getWidgetImageFromWidgetName.
								ImageView imageviewIcon = (ImageView) view
										.findViewById(R.id.imageViewWidgetIcon);
								WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
										.get(position - 1).getCategory());
								// A tap on the selected widget deselects it and closes the detail
								// panel. A tap on any other widget selects it and fills the panel.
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
													+ Globals.sWidgetList.get(
															position - 1)
															.getCategory());
									// The "as of" text comes from the last subcategory of the last
									// category. For example, with 3 categories whose last one
									// holds 2 subcategories, it reads category 2, subcategory 1.
									// If either list is empty, the text is cleared.
									if (Globals.sWidgetList.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0) {
										int categorySize = Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList().size();
										if (((WidgetCategory) Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList()
												.get(categorySize - 1))
												.getmWidgetSubCategory() != null
												&& ((WidgetCategory) Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(categorySize - 1))
														.getmWidgetSubCategory()
														.size() > 0) {
											int subCategorySize = ((WidgetCategory) Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.get(categorySize - 1))
													.getmWidgetSubCategory()
													.size();
											textviewAsOf
													.setText(""
															+ ((WidgetSubCategory) ((WidgetCategory) Globals.sWidgetList
																	.get(position - 1)
																	.getmWidgetCategoryList()
																	.get(categorySize - 1))
																	.getmWidgetSubCategory()
																	.get(subCategorySize - 1))
																	.getAs_Of());
										} else {
											textviewAsOf.setText("");
										}
									} else {
										textviewAsOf.setText("");
									}
									// Builds a fresh expandable adapter over this widget's
									// category list on every selection. The search watcher below
									// captures this adapter as well.
									final WidgetAdapters expandableAdapters = new WidgetAdapters(
											PrivacyPolicyActivity.this,
											Globals.sWidgetList.get(
													position - 1)
													.getmWidgetCategoryList());
									expandableWidgetList
											.setAdapter(expandableAdapters);
									// Runs only for a widget opened from the intent. It expands
									// each group that holds a subcategory whose id equals
									// widgetIndex, so index 7 matches id "7". The break leaves
									// only the inner loop, so the scan goes on through the later
									// groups.
									if (Globals.sWidgetList.get(position - 1)
											.getmWidgetCategoryList() != null
											&& Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.size() > 0
											&& openWidget) {
										for (int i = 0; i < Globals.sWidgetList
												.get(position - 1)
												.getmWidgetCategoryList().size(); i++) {
											for (int j = 0; j < ((WidgetCategory) Globals.sWidgetList
													.get(position - 1)
													.getmWidgetCategoryList()
													.get(i))
													.getmWidgetSubCategory()
													.size(); j++) {
												if (((WidgetSubCategory) ((WidgetCategory) Globals.sWidgetList
														.get(position - 1)
														.getmWidgetCategoryList()
														.get(i))
														.getmWidgetSubCategory()
														.get(j))
														.getId()
														.equals(widgetIndex
																+ "")) {
													expandableWidgetList
															.expandGroup(i);
													openWidget = false;
													break;
												}
											}
										}
									}
									// Removes the old watcher before clearing the text, so the
									// clear does not filter through an adapter that is no longer
									// shown. The new watcher then filters the current adapter on
									// each change.
									EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
									editSearch.removeTextChangedListener(widgetSearchWatcher);
									editSearch.setText("");
									widgetSearchWatcher = new TextWatcher() {

												@Override
												public void onTextChanged(
														CharSequence s,
														int start, int before,
														int count) {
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
								// Keeps at most one widget selected. notifyDataSetChanged then
								// redraws every row's icon from the updated flags.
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
	 * Sets isClick to false for every index except position. Passing -1 clears them all. A null or
	 * empty list is left as it is.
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
	 * Loads the image list into Globals the first time it is needed. It returns the first entry
	 * whose trimmed name appears inside the trimmed widget name; for example, "Traffic Alerts"
	 * matches an entry named "Traffic". If none matches, it returns entry 0.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String widgetName) {
		WidgetImages widgetImage;
		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages
					.getWidgetImageList(PrivacyPolicyActivity.this);
		}

		for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
			if (widgetName.toString().trim()
					.contains(Globals.sWidgetImages.get(i).getWidgetName()
							.toString().trim())) {
				widgetImage = Globals.sWidgetImages.get(i);
				return widgetImage;
			}
		}

		widgetImage = Globals.sWidgetImages.get(0);
		return widgetImage;
	}

	@Override
	public void onPreExecute() {
		if (pdMenu == null) {
			pdMenu = new ProgressDialog(PrivacyPolicyActivity.this);
		}
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
	}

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
			if (getIntent().hasExtra("keyWidgetIndex")) {
				launchWidgetForPN();
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}
}
