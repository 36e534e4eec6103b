/*
 * Runs a help screen that has a bottom menu bar, a city search box and a widget menu, and each
 * part reads or writes static state in Globals. onCreate binds the views, fills the search
 * autocomplete and shows the widget icon only when Globals.sWidgetList has entries. When the
 * intent carries "keyWidgetIndex", a GetWidgetMenu task runs with this activity as its listener.
 * onPreExecute shows a progress dialog, and onPostExecute calls launchWidgetForPN, which opens the
 * widget menu and clicks the matching category in code. The openWidget flag carries that request
 * into the list's click handler, which then expands the group holding the subcategory whose id
 * equals the widget index.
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
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.util.ArrayList;

public class HowToUseActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener {
	/**
	 * Recorded in Globals.activeActivity by onResume, and compared by NotificationActivity to send
	 * notification taps back to this screen.
	 */
	public static final String tag = HowToUseActivity.class.getSimpleName();

	private ImageButton imgbtnHome;
	private ImageButton imgbtnWeather;
	private ImageButton imgbtnRoadWatch;
	private ImageButton imgbtnWaza;
	private ImageButton imgbtnSettings;

	/**
	 * City entries whose names fill the search autocomplete in getCityList.
	 */
	private ArrayList<Search> mCityList;

	private AutoCompleteTextView autoCompleteText;
	
	private ListView listviewWidget;
	private ExpandableListView expandableWidgetList;
	private WidgetListAdapter widgetListAdapter;
	private ImageView imageviewWidget;
	private LinearLayout linerWidgetMenuDetail;

	/**
	 * Lets onWidgetButtonClick toggle between showWidgetMenu and widgetHide.
	 */
	private boolean isWidgetMenuShow = false;

	/**
	 * Created on the first task run and reused on later runs.
	 */
	private ProgressDialog pdMenu;
	/**
	 * Holds the watcher currently on the widget search box, so the click handler can detach it
	 * before attaching a watcher bound to the newly opened category.
	 */
	private TextWatcher widgetSearchWatcher;
	
	/**
	 * Taken from the "keyWidgetIndex" extra and compared as text with subcategory ids, so 17
	 * matches the id "17".
	 */
	private int widgetIndex = 0;
	private String widgetCategory = "";
 	/**
 	 * Set only by launchWidgetForPN, and stays true until the category has been clicked in code
 	 * and, where a match exists, a group has been expanded.
 	 */
 	private boolean openWidget = false;

	/**
	 * The orientation is requested before super.onCreate, and requestWindowFeature must run before
	 * setContentView. The views are bound before getCityList and showWidgetIcon use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// set the orientation to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_howtouse);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		InitlGlobal();
		initlMenu();

		getCityList();
		showWidgetIcon();
		
		Globals.makeWidgetSelectFlase();

		// The widget data is fetched only for a launch that carries a widget request; the rest of
		// the flow continues in onPostExecute.
		if (getIntent().hasExtra("keyWidgetIndex")) { 
			new GetWidgetMenu(this).execute();
		}
	}

	/**
	 * The wiggle plays only until the menu has been opened once, because showWidgetMenu sets
	 * Globals.IsWigglineStop.
	 */
	private void showWidgetIcon() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			imageviewWidget.setVisibility(View.VISIBLE);
			if (!Globals.IsWigglineStop) {
				Animation shake = AnimationUtils.loadAnimation(HowToUseActivity.this, R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	private void InitlGlobal() {
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		listviewWidget = (ListView) findViewById(R.id.listviewWidget);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch);
		expandableWidgetList = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);

		// The list and the detail panel start hidden, which matches isWidgetMenuShow being false.
		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);

		isWidgetMenuShow = false;
	}

	@Override
	protected void onResume() {
		// This runs on every resume, so NotificationActivity routes to whichever screen was shown
		// last. Any exception from the drawable lookups is discarded.
		Globals.activeActivity = tag;
		try {
			defaultMenuButton();
			imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
		} catch (Exception e) {
		}
		super.onResume();
	}	

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls, including those in onPostExecute and
		// launchWidgetForPN, read the new extras and not the ones from creation.
		setIntent(intent);

		if (getIntent().hasExtra("keyWidgetIndex")) { 
			new GetWidgetMenu(this).execute();
		}

		super.onNewIntent(intent);
	}

	private void launchWidgetForPN() {
		openWidget = true;
		// A missing index defaults to 0. A missing category gives null, which matches no widget,
		// so showWidgetMenu falls back to the first row.
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : " + widgetIndex);
		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : " + widgetCategory);
		showWidgetMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the shared transition. Any other key returns false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Globals.makeWidgetSelectFlase();
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			return true;
		}
		return false;
	}

	private void initlMenu() {
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
	}

	/**
	 * Resets all five menu buttons to their normal drawables; every menu handler calls this first
	 * and then highlights one button.
	 */
	private void defaultMenuButton() {
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome));
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather));
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch));
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze));
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns));
	}

	public void onHomeMenuClick(View paramView) {		
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome_select));
		finish();
	}
		    
	public void onWeatherMenuClick(View paramView) {
		 defaultMenuButton();
		 imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather_select));
		 
		 // Globals.CITY is passed as "city", and this screen finishes so it is not kept on the
		 // back stack.
		 Intent weather = new Intent(this, WeatherActivity.class);
		 weather.putExtra("city", Globals.CITY);
	     weather.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	     startActivity(weather);
	     finish();
	     overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		
	}
    
	public void onRoadWatchMenuClick(View paramView) {
		 defaultMenuButton();
		 imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
		 
		 Intent trafficButtonIntent = new Intent(this, MainroadActivity.class);
		 trafficButtonIntent.putExtra("loadroaddata", true);
		 trafficButtonIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		 startActivity(trafficButtonIntent);
		 finish();
		 overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		 
	}
	    
	public void onWazaMenuClick(View paramView) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze_select));
	
		try {
		  // The dialog either launches the installed app or opens its store page. Either button
		  // puts the highlight back on the settings button, and any exception here is discarded.
		  if(Utility.isPackageInstalled("com.waze", HowToUseActivity.this)) {
		    final Activity activity = this;
		 	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage("This will open Waze Application.").setTitle(R.string.app_name)
			
			   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {			
					Intent LaunchIntent = activity.getPackageManager()
							.getLaunchIntentForPackage("com.waze");								
						activity.startActivity(LaunchIntent);						
						defaultMenuButton();
						imgbtnSettings.setBackgroundDrawable(
							activity.getResources().getDrawable(R.drawable.menusettigns_select));
					}
				})
							
			   .setNegativeButton("No", new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					defaultMenuButton();
					imgbtnSettings.setBackgroundDrawable(
						activity.getResources().getDrawable(R.drawable.menusettigns_select));
					}
				});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		  else {
			  final Activity activity = this;
			  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			  dialogBuilder.setMessage("This will install Waze Application.").setTitle(R.string.app_name)
			
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialogInterface, int i) {
					Intent intent =
					new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
			
					try {
						// An ActivityNotFoundException, raised when no app can handle the market
						// URI, is swallowed, and the menu is still reset.
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
			
					defaultMenuButton();
					imgbtnSettings.setBackgroundDrawable(
						activity.getResources().getDrawable(R.drawable.menusettigns_select));
					}
				})
			
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					
						defaultMenuButton();
						imgbtnSettings.setBackgroundDrawable(
							activity.getResources().getDrawable(R.drawable.menusettigns_select));
						}
					});
			
					AlertDialog dialog = dialogBuilder.create();
					dialog.show();
				}
			} catch (Exception e) {
		   }
	}
	    
	public void onSettingsMenuClick(View paramView) {
		 defaultMenuButton();
		 imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
		
		 Intent settingsButtonIntent = new Intent(this, SettingActivity.class);
		 settingsButtonIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		 startActivity(settingsButtonIntent);
		 finish();
		 overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		    
	}

	private void getCityList() {
		mCityList = Search.getSearchList();
		// When the list is null or empty, no adapter is set and the box gives no suggestions.
		// Names keep their list order.
		if (mCityList != null && mCityList.size() > 0) {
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
	}

	public void onHomeButtonClick(View v) {

	}

	public void onSearchButtonClick(View v) {
		// Input is trimmed, so "  abc " is stored as "abc", and input of spaces only gets the
		// toast. Globals.setInilGlobalsVariable runs before SEARCH_CITY is set, and then the
		// screen finishes.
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

	public void onWidgetButtonClick(View v) {
		Globals.makeWidgetSelectFlase();
		if (isWidgetMenuShow) {
			widgetHide();
		} else {
			showWidgetMenu();
		}
	}

	/**
	 * The adapter is built once, in loadWidgetMenu; later openings only call notifyDataSetChanged.
	 */
	private void showWidgetMenu() {
		Animation shake = AnimationUtils.loadAnimation(HowToUseActivity.this, R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);

		// Setting this stops showWidgetIcon from restarting the wiggle on later creations.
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

			if (openWidget) {
				int menuPosition = 0;
				// Finds the first widget whose category equals widgetCategory. If none does, index
				// 0 is kept.
				for (int i = 0; i < Globals.sWidgetList.size(); i++) {
					if (Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)) {
						menuPosition = i;
						break;
					}
				}
				// One is added because loadWidgetMenu places a header at list position 0. For
				// example, category index 2 becomes list position 3, and the handler maps it back
				// with position - 1.
				menuPosition = menuPosition + 1 ;
				Logcat.e(tag, "menuPosition : " + menuPosition);
				// performItemClick calls the listener synchronously with a freshly built row view,
				// so the handler still sees openWidget as true. The flag is cleared only after it
				// returns.
				listviewWidget.performItemClick(listviewWidget.getAdapter()
						.getView(menuPosition, null, null),
						menuPosition, listviewWidget.getAdapter().getItemId(menuPosition));
				openWidget = false;
			}
		}
	}

	private void widgetHide() {
		isWidgetMenuShow = false;
		listviewWidget.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}

	private void loadWidgetMenu() {
		if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
			try {
				// Any exception from clearing the views is discarded.
				listviewWidget.removeAllViews();
			} catch (Exception e) {
			}
			LayoutInflater inflater = getLayoutInflater();

			LinearLayout listFooterView = (LinearLayout) inflater.inflate(
					R.layout.widgetfooter_icon, null);
			// The footer and header are both added before setAdapter, so the list wraps the
			// adapter with them.
			listviewWidget.addFooterView(listFooterView);

			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(
					R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(listHeaderView);

			widgetListAdapter = new WidgetListAdapter(this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);

			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long arg3) {
					try {
						ImageView imageviewIcon = (ImageView) v
								.findViewById(R.id.imageViewWidgetIcon);

						// position - 1 turns a list position into a widget index, because the
						// header takes position 0. A tap on the header (-1) or the footer (size)
						// throws, and the catch below discards it.
						WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList
								.get(position - 1).getCategory());

						// A second tap on the selected widget deselects it and hides the details.
						// Otherwise the widget is selected and its details are filled in.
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

							if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null
									&& Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0) {

								// The "as of" text comes from the last subcategory of the last
								// category, and it is empty when either list is null or empty. For
								// example, with 3 categories whose last has 4 subcategories, it
								// reads category 2, subcategory 3.
								int categorySize = Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size();

								if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory() != null
										&& Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory().size() > 0) {
									int subCategorySize = Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory().size();
									textviewAsOf.setText(""
											+ Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1).getmWidgetSubCategory().get(subCategorySize - 1).getAs_Of());
								} else {
									textviewAsOf.setText("");
								}

							} else {
								textviewAsOf.setText("");
							}

							// A new expandable adapter is built each time a widget opens, and the
							// search watcher below is rebound to it.
							final WidgetAdapters expandableAdapters = new WidgetAdapters(
									HowToUseActivity.this, Globals.sWidgetList
											.get(position - 1)
											.getmWidgetCategoryList());
							expandableWidgetList.setAdapter(expandableAdapters);

							if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null
								&& Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0
								&& openWidget) {
								// The null check sits in the inner loop's condition, so a group
								// without subcategories is skipped. The break leaves only the
								// inner loop, so later groups are still scanned.
								for (int m = 0; m < Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size(); m++) {
									for (int k = 0; Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(m).getmWidgetSubCategory() != null && k < Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(m).getmWidgetSubCategory().size(); k++) {
										if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(m).getmWidgetSubCategory().get(k).getId().equals(widgetIndex + "")) {
											expandableWidgetList.expandGroup(m);

											openWidget = false;
											break;
										}
									}
								}
							}

							final EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
							// The old watcher is removed before the text is cleared, so the
							// clearing fires no filter, and the new adapter starts unfiltered.
							editSearch.removeTextChangedListener(widgetSearchWatcher);
							editSearch.setText("");
							editSearch.addTextChangedListener(widgetSearchWatcher = new TextWatcher() {
										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {
											expandableAdapters.getFilter().filter(s.toString());
										}

										@Override
										public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

										@Override
										public void afterTextChanged(Editable s) {
										}
							});


						}

						// Clears isClick on every other widget, so at most one stays selected.
						// notifyDataSetChanged then redraws the rows.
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
	 * Loads Globals.sWidgetImages on first use. It returns the first entry whose trimmed name is
	 * contained in the trimmed category name, so a category "Road Alerts" matches an entry named
	 * "Road", and earlier entries win. It falls back to entry 0.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String name) {
		if (Globals.sWidgetImages == null) {
			Globals.sWidgetImages = WidgetImages.getWidgetImageList(this);
		}
		for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
			if (name.toString().trim().contains(
					Globals.sWidgetImages.get(i).getWidgetName().toString()
							.trim())) {
				return Globals.sWidgetImages.get(i);
			}
		}

		// return default
		return Globals.sWidgetImages.get(0);
	}

	@Override
	public void onPreExecute() {
		if (pdMenu == null) {
			pdMenu = new ProgressDialog(this);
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
			Animation shake = AnimationUtils.loadAnimation(HowToUseActivity.this, R.animator.winggling);
			imageviewWidget.startAnimation(shake);

			if (getIntent().hasExtra("keyWidgetIndex")) { 
				launchWidgetForPN();
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

}
