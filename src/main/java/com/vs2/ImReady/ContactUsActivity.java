/*
 * Runs a portrait contact screen that links out to phone, fax, email, social pages and a
 * navigation app, and also carries the shared bottom menu, a city search box and a slide-out
 * widget panel. The panel is fed from Globals.sWidgetList: GetWidgetMenu calls back onPreExecute
 * and onPostExecute, and onPostExecute opens a specific widget when the intent carries
 * "keyWidgetIndex". showWidgetMenu builds the list once through loadWidgetMenu, whose item
 * listener toggles one selected entry, fills the detail pane and filters it from the search box.
 * Selection state lives in the shared Widget objects, so makeAllWidgetClickFalse keeps at most one
 * entry marked.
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

public class ContactUsActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener{
	/**
	 * Root layout watched in InitlGlobal to guess whether the soft keyboard is open.
	 */
	RelativeLayout mRelativeRootView;
	/**
	 * Bottom menu buttons; defaultMenuButton resets all five before one is highlighted.
	 */
	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch, imgbtnWaza,imgbtnSettings;
	
	private AutoCompleteTextView autoCompleteText;
	private ArrayList<Search> mCityList;
	private ListView listviewWidget;
	private WidgetListAdapter widgetListAdapter;
	private ImageView imageViewWidgetIconFooter;
	private LinearLayout linerWidgetMenuDetail;
	private ExpandableListView expandableWidgetList;
	/**
	 * True while the widget list is visible; the two widget button handlers use it to toggle.
	 */
	private boolean isWidgetMenuShow=false;
	/**
	 * Set in onPause so the next onResume knows it follows a pause rather than onCreate.
	 */
	private boolean paused=false;
	private WidgetAlertDialog widgetAlertDialog;
	private ImageView imageviewWidget;
	private LinearLayout linerLayoutMenu;
	/**
	 * Subcategory id to expand, compared as text; defaults to 0 when the extra is absent.
	 */
	private int widgetIndex=0;
	private String widgetCategory="";
	/**
	 * One-shot request from launchWidgetForPN to auto-select a category and expand a group;
	 * cleared once used.
	 */
	private boolean openWidget=false;
	
	public static final String tag = ContactUsActivity.class
			.getSimpleName();
	private ProgressDialog pdMenu;
	/**
	 * Kept so the previous watcher can be removed before a new category's watcher is attached.
	 */
	private TextWatcher widgetSearchWatcher;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation is requested before super.onCreate so the first layout is already portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contactus);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views must be looked up here before showWidgetIcon and the layout listener use them.
		InitlGlobal();
		initlMenu();
		getCityList();
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();
		// A launch carrying a widget index fetches the menu first; onPostExecute then opens that
		// widget.
		if(getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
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
	 * Shows the widget icon only when widgets are loaded, and wiggles it until the menu has been
	 * opened once (Globals.IsWigglineStop).
	 */
	private void showWidgetIcon() {
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0) {
			imageviewWidget.setVisibility(View.VISIBLE);
			if(!Globals.IsWigglineStop)  {
				Animation shake =AnimationUtils.loadAnimation(this, R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		} else {
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	private void InitlGlobal() {
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		listviewWidget=(ListView)findViewById(R.id.listviewWidget);
		imageViewWidgetIconFooter=(ImageView)findViewById(R.id.imageViewWidgetIconFooter);
		linerWidgetMenuDetail=(LinearLayout)findViewById(R.id.linerWidgetSearch);
		expandableWidgetList=(ExpandableListView)findViewById(R.id.ExpandableWidgetList);
		imageviewWidget=(ImageView)findViewById(R.id.imageviewWidget);
		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		isWidgetMenuShow=false;
		mRelativeRootView = (RelativeLayout)findViewById(R.id.relativeRootView);
		linerLayoutMenu=(LinearLayout) this.findViewById(R.id.button_actionbar);

		// Compares the root view height to the visible window frame; e.g. 1920 minus a 1200 px
		// visible frame gives 720, so the bottom menu is hidden while the keyboard is up. A
		// difference of exactly 100 matches neither branch and leaves the menu as it was.
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

	        @Override
	        public void onGlobalLayout() {
	            Rect r = new Rect();
	            mRelativeRootView.getWindowVisibleDisplayFrame(r);
	            int heightDiff = mRelativeRootView.getRootView().getHeight() - (r.bottom - r.top);

	            if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
					try {
						linerLayoutMenu.setVisibility(View.GONE);							
					} catch (Exception e) {}
	            } 
	            if(heightDiff < 100){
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
		Globals.activeActivity=tag;
		try {
			// The city popup is skipped for widget-index launches and on the first resume after
			// onCreate, because paused is still false then.
			if(!getIntent().hasExtra("keyWidgetIndex"))
			{
		if(paused){
			showCityAlert();
			paused=false;
				}
			}
			defaultMenuButton();
			// Settings stays highlighted, marking this screen as part of the settings section.
			imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
		} catch (Exception e) {}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		paused=true;
		super.onPause();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent is needed so the later getIntent calls in onPostExecute and launchWidgetForPN
		// read the new extras, not the ones from the first launch.
		setIntent(intent);
		if(getIntent().hasExtra("keyWidgetIndex")) {
			new GetWidgetMenu(this).execute();
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * Reads the target category and subcategory id from the intent, then arms openWidget so
	 * showWidgetMenu and the item listener act on them.
	 */
	private void launchWidgetForPN() {
		openWidget=true;
		widgetIndex=getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag, "widgetIndex : "+widgetIndex);
		widgetCategory=getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag, "widgetCategory : "+widgetCategory);
		showWidgetMenu();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Globals.makeWidgetSelectFlase();
		this.finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			ret = true;
		}

		return ret;
	}
	
	/**
	 * Must run before onResume, which calls defaultMenuButton on these fields.
	 */
	private void initlMenu() {
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
	}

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

	public void onHomeMenuClick(View view) {
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuhome_select));
		finish();
	}

	public void onWeatherMenuClick(View view) {
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuweather_select));
		Intent intent=new Intent(this, AdditionalWeatherActivity.class);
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
		// Both branches open the same activity; only the phone branch passes "loadroaddata".
		if(Utility.isTablet(this)) {
			Intent intent=new Intent(this, MainroadActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			finish();
		} else {

			Intent intent=new Intent(this, MainroadActivity.class);
			intent.putExtra("loadroaddata", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		finish();
		}
	}

	/**
	 * Asks before leaving the app: opens the navigation app at the current position if installed,
	 * otherwise offers the store page. Either answer restores the settings highlight.
	 */
	public void onWazaMenuClick(View view) {
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
			if (Utility.isPackageInstalled("com.waze", this)) {

				final Activity activity = this;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String url = "waze://?q=" + Globals.LATITUDE
										+ "," + Globals.LONGITUDE;
								Intent intent = new Intent(
										Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
								defaultMenuButton();
								imgbtnSettings.setBackgroundDrawable(activity
										.getResources().getDrawable(
												R.drawable.menusettigns_select));
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								defaultMenuButton();
								imgbtnSettings.setBackgroundDrawable(activity.getResources()
										.getDrawable(R.drawable.menusettigns_select));
							}
						});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			} else {
				final Activity activity = this;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage("This will install Waze Application.")
						.setTitle(R.string.app_name)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.waze"));
								// Devices without a store app throw ActivityNotFoundException; it
								// is ignored and the highlight is still restored.
								try {
									activity.startActivity(intent);
								} catch (ActivityNotFoundException e) {
								}
								defaultMenuButton();
								imgbtnSettings.setBackgroundDrawable(activity
										.getResources().getDrawable(
												R.drawable.menusettigns_select));
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								defaultMenuButton();
								imgbtnSettings.setBackgroundDrawable(activity.getResources()
										.getDrawable(R.drawable.menusettigns_select));
							}
						});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}

			
		} catch (Exception e) {
		}

	}
                 
	public void onSettingsMenuClick(View view) {

		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menusettigns_select));
		Intent intent=new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		
	}
	
	/**
	 * Feeds the search box's suggestions with every city name from Search.getSearchList; a null or
	 * empty list leaves it without an adapter.
	 */
	private void getCityList() {
		mCityList = Search.getSearchList();
		if(mCityList != null && mCityList .size() > 0){
			String[] city = new String[mCityList.size()];
			for(int i = 0; i < mCityList.size(); i++){
				city[i] = mCityList.get(i).getCityName();
			}
			if(city != null && city.length > 0){
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ContactUsActivity.this , android.R.layout.simple_list_item_1 , city);
				autoCompleteText.setAdapter(adapter);
			}
		}	
	}
	
	public void onHomeButtonClick(View v)
	{
	
	}

	public void onSearchButtonClick(View v)
	{
		// Input is trimmed, so whitespace alone counts as empty and only shows the toast.
		if(autoCompleteText.getText().toString().trim().length() > 0){
			Globals.setInilGlobalsVariable();
			String city = autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");
			// Assigned after setInilGlobalsVariable so the reset cannot undo the new city.
			Globals.SEARCH_CITY = city;
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}else{
			Toast.makeText(this, "Please enter text to search", Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Toggles the widget list; closing it also hides the keyboard that the widget search box may
	 * have opened.
	 */
	public void onWidgetButtonClick(View v) 
	{
		Globals.makeWidgetSelectFlase();
		if(isWidgetMenuShow) {
			widgetHide();
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		}
		else
		{
			showWidgetMenu();
		}
	}

	/**
	 * Stops the icon wiggle for good through the shared flag, shows the list and builds its
	 * adapter only on first use. When openWidget is set it clicks the first category equal to
	 * widgetCategory, or the first category if none matches.
	 */
	private void showWidgetMenu()
	{
		Animation shake =AnimationUtils.loadAnimation(this, R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop=true;
		isWidgetMenuShow=true;
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0) {
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			if(widgetListAdapter!=null) 
			{
				widgetListAdapter.notifyDataSetChanged();
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			} else {
				loadWidgetMenu();
			}
			if(openWidget) 
			{
				int menuPosition = 0;
				for(int i=0;i<Globals.sWidgetList.size();i++) {
					if(Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)) {
						menuPosition=i;
						break;
					}
				}
				// shift past the list header view
				menuPosition=menuPosition+1;
				Logcat.e(tag, "menuPosition : "+menuPosition);
				// A fresh row view is built from the adapter so the listener has an icon view to
				// restyle.
				listviewWidget.performItemClick(listviewWidget.getAdapter().getView(menuPosition, null, null), menuPosition, listviewWidget.getAdapter().getItemId(menuPosition));
				openWidget=false;
			}
		}
	}
	
	/**
	 * Same toggle as onWidgetButtonClick but never acts on openWidget.
	 */
	public void onWidgetButtonClick2(View v)
	{
		Globals.makeWidgetSelectFlase();
		if(isWidgetMenuShow)
		{
			widgetHide();
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		}
		else
		{
			Animation shake =AnimationUtils.loadAnimation(this, R.animator.stopwinggling);
			Globals.IsWigglineStop=true;
			imageviewWidget.startAnimation(shake);
			isWidgetMenuShow=true;
			if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0) {
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				if(widgetListAdapter!=null) 
				{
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
	 * Hides the list, its footer icon and the detail pane together, and clears the flag so the
	 * next button press reopens the list.
	 */
	private void widgetHide() {
		isWidgetMenuShow=false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
	}
	
	
	/**
	 * Builds the widget list once: adds the footer and header views, then sets the adapter. The
	 * click listener subtracts one from each position to skip the header.
	 */
	private void loadWidgetMenu() 
	{
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0) {
			try {
				listviewWidget.removeAllViews();
			} catch (Exception e) {}
			LayoutInflater inflater = getLayoutInflater();
			LinearLayout listFooterView = (LinearLayout) inflater.inflate(R.layout.widgetfooter_icon, null, false);
			listviewWidget.addFooterView(listFooterView);
			
			LinearLayout listHeaderView = (LinearLayout) inflater.inflate(R.layout.widgetheader_icon, null, false);
			listviewWidget.addHeaderView(listHeaderView);
			
			widgetListAdapter=new WidgetListAdapter(this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);

			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						ImageView imageviewIcon=(ImageView)view.findViewById(R.id.imageViewWidgetIcon);
						final WidgetImages widgetImage=getWidgetImageFromWidgetName(Globals.sWidgetList.get(position-1).getCategory());
						// Clicking a selected category deselects it and closes the detail pane;
						// clicking any other selects it and refills the pane.
						if(Globals.sWidgetList.get(position-1).isClick())
						{
							imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableNormal());
							Globals.sWidgetList.get(position-1).setIsClick(false);
							linerWidgetMenuDetail.setVisibility(View.GONE);
						}else
						{
							imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableSelect());
							Globals.sWidgetList.get(position-1).setIsClick(true);
							linerWidgetMenuDetail.setVisibility(View.VISIBLE);
							TextView textViewCategoryOne=(TextView)findViewById(R.id.textviewCategoryOne);
							TextView textviewAsOf=(TextView)findViewById(R.id.textviewAsOf);
							textViewCategoryOne.setText(""+Globals.sWidgetList.get(position-1).getCategory());
							// The "as of" text comes from the last subcategory of the last
							// category; any missing or empty level leaves it blank.
							if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList()!=null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size()>0)
							{
								int categorySize=Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size();
								if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory()!=null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory().size()>0)
								{
									int subCategorySize=Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory().size();
									textviewAsOf.setText(""+Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory().get(subCategorySize-1).getAs_Of());
								}else {
									textviewAsOf.setText("");
								}
							} else {
								textviewAsOf.setText("");
							}
							final WidgetAdapters expandableAdapters=new WidgetAdapters(ContactUsActivity.this,Globals.sWidgetList.get(position-1).getmWidgetCategoryList());
							expandableWidgetList.setAdapter(expandableAdapters);
							// For a widget-index launch, expands each group holding a subcategory
							// whose id equals the index as text, e.g. 42 matches "42"; break only
							// leaves the inner loop.
							if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList()!=null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size()>0 && openWidget) 
							{
								for(int j=0;j<Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size();j++) {
									for(int k=0;Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(j).getmWidgetSubCategory()!=null && k<Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(j).getmWidgetSubCategory().size();k++) {
										if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(j).getmWidgetSubCategory().get(k).getId().equals(""+widgetIndex)) {
											expandableWidgetList.expandGroup(j);
											openWidget=false;
											break;
										}
									}
								}
							}
							

							EditText editSearch=(EditText) findViewById(R.id.editWidgetSearchBox);
							// The old watcher is removed before clearing the box, so clearing does
							// not filter the previous adapter and watchers do not pile up.
							editSearch.removeTextChangedListener(widgetSearchWatcher);
							editSearch.setText("");
							editSearch.addTextChangedListener(widgetSearchWatcher=new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								expandableAdapters.getFilter().filter(s.toString());
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
							
							@Override
							public void afterTextChanged(Editable s) {}
							});
						}

						// Clears isClick on every other entry, so at most one category stays
						// selected before the list redraws its icons.
						makeAllWidgetClickFalse(position-1);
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
	 * Sets isClick false on every entry except the given index; a null or empty list is left
	 * alone.
	 */
	private void makeAllWidgetClickFalse(int position) {
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0) {
		for(int i=0;i<Globals.sWidgetList.size();i++) {
		if(i!=position) 
			Globals.sWidgetList.get(i).setIsClick(false);
			}
		}
	}
		
	
	/**
	 * Loads the image table lazily into Globals, then returns the first entry whose trimmed name
	 * is contained in the trimmed category. E.g. a category "Traffic Alerts" matches a name
	 * "Traffic"; with no match the first entry is returned.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String widgetNameFromMapObject) {
		if(Globals.sWidgetImages==null) {
			Globals.sWidgetImages=WidgetImages.getWidgetImageList(this);
		}
		for(int i=0;i<Globals.sWidgetImages.size();i++) {
		if(widgetNameFromMapObject.toString().trim().contains(Globals.sWidgetImages.get(i).getWidgetName().toString().trim())){
			return Globals.sWidgetImages.get(i);
			}
		}
		return Globals.sWidgetImages.get(0);
	}
	
	public void onBackButtonClick(View v)
	{
		Intent intent=new Intent(this, SettingActivity.class);
		startActivity(intent);	
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}
	
	private void openURLinBroswer(String url)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}
	
	private void callOnNumber(String number)
	{
		// ACTION_CALL places the call at once instead of opening the dialer, which needs the
		// call-phone permission.
		Intent intent = new Intent(Intent.ACTION_CALL); 
		intent.setData(Uri.parse("tel:" + number));
		startActivity(intent);
	}
	
	/**
	 * When online, tries the page in the installed app first; if starting it throws, the page
	 * opens in the browser instead.
	 */
	public void onFacebookClick(View v)
	{
		if(Utility.isOnline(this))
		{
			try {
				Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(facebookAppIntent);
			} catch (Exception e) {
				openURLinBroswer("https://www.facebook.com/examplepage");
			}
			
		}else
		{
			Utility.alert(this, "No internet connection found try again latter!");
		}
	}
	
	public void onInstgramClick(View v)
	{
		if(Utility.isOnline(this))
		{
			openURLinBroswer("http://instagram.com/examplepage");
		}else
		{
			Utility.alert(this, "No internet connection found try again latter!");
		}
	}
	
	public void onTwitterClick(View v)
	{
		if(Utility.isOnline(this))
		{
			openURLinBroswer("http://twitter.com/examplepage");
		}else
		{
			Utility.alert(this, "No internet connection found try again latter!");
		}
	}
	
	/**
	 * Same confirm-then-open or confirm-then-install flow as onWazaMenuClick, except it first
	 * hides the widget panel.
	 */
	public void onWazeClick(View v)
	{
		widgetHide();
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menuwaze_select));
		try {
		if(Utility.isPackageInstalled("com.waze", this))
		{
			
			final Activity activity=this;
			AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
			dialogBuilder.setMessage("This will open Waze Application.")
			.setTitle(R.string.app_name)
			.setPositiveButton("Yes",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) 
			{

				String url = "waze://?q=" + Globals.LATITUDE+","+Globals.LONGITUDE;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				defaultMenuButton();
				imgbtnSettings.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menusettigns_select));
			}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{

					dialog.dismiss();
					defaultMenuButton();
					imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
				}
			}
			);
			AlertDialog dialog=dialogBuilder.create();
			dialog.show();
			
		}else
		{
			final Activity activity=this;
			AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
			dialogBuilder.setMessage("This will install Waze application.")
			.setTitle(R.string.app_name)
			.setPositiveButton("Yes",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +"com.waze"));
			try {
				activity.startActivity(intent);	
			} catch (ActivityNotFoundException e) {
			}
			defaultMenuButton();
			imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
			}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					defaultMenuButton();
					imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
				}
			}
			);
			AlertDialog dialog=dialogBuilder.create();
			dialog.show();
		}
		} catch (Exception e) {
		}
	
	}
	
	public void onTelephoneClick(View v)
	{
		callOnNumber("+15555550100");
	}
	
	public void onFaxClick(View v)
	{
		callOnNumber("+15555550101");
	}
	
	public void onEmailClick(View v)
	{
		Intent intentEmail=new Intent(android.content.Intent.ACTION_SEND);
		intentEmail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
		intentEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "your subject");
		intentEmail.putExtra(android.content.Intent.EXTRA_TEXT, "message body");
		// The email MIME type limits the chooser to apps that handle email.
		intentEmail.setType("message/rfc822");
		startActivity(Intent.createChooser(intentEmail, "Choose an email provider :"));
	}	
	
	/**
	 * Shows the widget popup for the current city only when the "enablePopup" preference is on,
	 * widgets are loaded and the city has entries. Any dialog still open is dismissed first so
	 * only one is shown.
	 */
	private void showCityAlert() {
		if(PreferenceData.getEnableBooleanPrefs("enablePopup",this)) {
			if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0) {
				ArrayList<Widget> searchedWidgetList=Widget.getWidgetSearchList(Globals.CITY);
				if(searchedWidgetList!=null && searchedWidgetList.size()>0) {
					if(widgetAlertDialog!=null) {
						if(widgetAlertDialog.isShowing()) {
							widgetAlertDialog.dismiss();	
						}
					}
					widgetAlertDialog=new WidgetAlertDialog(this, Globals.CITY, searchedWidgetList);
					widgetAlertDialog.show();
					// The popup cannot be dismissed with back or an outside touch, so it must
					// close through its own controls.
					widgetAlertDialog.setCancelable(false);
					widgetAlertDialog.setCanceledOnTouchOutside(false);
					// A zero color makes the window background transparent, leaving only the
					// dialog's own layout visible.
					widgetAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				}
			}
		}
	}
	
	@Override
	public void onPreExecute() {
		// One progress dialog is created and reused across fetches.
		if (pdMenu == null) {
			pdMenu = new ProgressDialog(this);
		}
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
		
	}
	
	/**
	 * Once the fetch ends, shows and wiggles the icon if widgets arrived. A launch with
	 * "keyWidgetIndex" then opens the requested widget; an empty result hides the icon.
	 */
	@Override
	public void onPostExecute() {
		if (pdMenu != null)
			pdMenu.dismiss();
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
