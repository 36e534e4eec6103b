/*
 * Shows a list of primary roads and a slide-up widget menu, with bottom buttons that lead to the
 * other screens. The road list is either downloaded as JSON by getRoadWatchList or reused from the
 * static Globals.sRoadWatchList, and LoadPrimaryRoads binds whichever is current. The
 * "loadroaddata" extra, a return from another screen (onPause then onResume) and the optional
 * five-minute timer all force a new download. The widget menu is built from Globals.sWidgetList.
 * When the intent carries "keyWidgetIndex", GetWidgetMenu is run, its onPostExecute callback calls
 * launchWidgetForPN, and that opens the menu, clicks the matching category row and expands the
 * group holding the matching sub-category id. Most cross-screen state lives in static Globals
 * fields rather than in this activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.vs2.ImReady.Adapters.RoadAdapter;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WidgetSubCategory;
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

public class MainroadActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener {
	
	/**
	 * Used both as the log tag and as the value stored in Globals.activeActivity on every
	 * onResume.
	 */
	public static final String tag = MainroadActivity.class.getSimpleName();
	/**
	 * True while the widget list is open; set by showWidgetMenu and onWidgetButtonClick2, cleared
	 * by widgetHide, and read by the two widget button handlers to decide between opening and
	 * closing.
	 */
	private boolean isWidgetMenuShow = false;
	private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch, imgbtnWaza, imgbtnSettings;
	private ListView mListViewRoads,listviewWidget;
	private ImageView imageViewWidgetIconFooter, imageviewWidget;
	private AutoCompleteTextView autoCompleteText;
	private TextView mTextViewNoData;
	private Button imageMMDALOGO;
	private RelativeLayout mRelativeRootView;
	/**
	 * Copied from the "loadroaddata" extra; when true, onCreate downloads even if a cached road
	 * list exists.
	 */
	private boolean isLoadDataAgain = false;
	/**
	 * Set in onPause and cleared in onCreate, so onResume re-downloads only when the activity
	 * comes back from the background, not on its first start.
	 */
	private boolean isActivityPause = false;
	private ExpandableListView expandableWidgetList;
	private ArrayList<Search> mCityList;
	/**
	 * widgetIndex and widgetCategory are filled by launchWidgetForPN from the intent: the category
	 * picks the menu row, and the index is compared, as text, with sub-category ids to pick the
	 * group to expand.
	 */
	private int widgetIndex = 0;
	private String widgetCategory = "";
	/**
	 * Reused across GetWidgetMenu runs; onPreExecute creates it only the first time.
	 */
	private ProgressDialog pdMenu; 
	/**
	 * True only while a widget launch is being replayed: launchWidgetForPN sets it, and it is
	 * cleared by the item listener when a matching group is expanded or by showWidgetMenu after
	 * its automatic click.
	 */
	private boolean openWidget = false;
	private WidgetAlertDialog widgetAlertDialog;
	private LinearLayout linerWidgetMenuDetail,linerLayoutMenu;
	private WidgetListAdapter widgetListAdapter;
	/**
	 * Kept so the next widget selection can remove the previous watcher before adding its own;
	 * otherwise every selection would leave another watcher filtering an old adapter.
	 */
	private TextWatcher widgetSearchWatcher;
	
	/**
	 * Only created when the "autorefresh" preference is on, so it stays null otherwise; onDestroy
	 * relies on its try/catch for that case.
	 */
	Timer myTimer;
	MyTimerTask myTimerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MainActivity.inAppPause = true;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come before any findViewById call in initlMenu and initGlobal.
		setContentView(R.layout.activity_mainroad);
		// Keeps the soft keyboard hidden when the window gains focus, even though the layout holds
		// the search field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		isLoadDataAgain = getIntentData();
		isActivityPause = false;
		
		// Both view lookups must run before getCityList, which uses autoCompleteText, and before
		// road loading, which uses mListViewRoads.
		initlMenu();
		initGlobal();
		
		getCityList();
		// Downloads when the extra asks for it or when nothing is cached; otherwise the cached
		// list is shown without any network call. For example, opened with loadroaddata=true while
		// five roads are cached, the list is still downloaded again.
		if(isLoadDataAgain){
			getRoadWatchList();
		}else{
			if(Globals.sRoadWatchList != null && Globals.sRoadWatchList.size() > 0){
				LoadPrimaryRoads();
			}else{
				getRoadWatchList();
			}
		}
		
		// Reflects whatever Globals.sWidgetList holds now; after a widget launch, onPostExecute
		// sets the icon again once the menu has been fetched.
		showWidgetIcon();
		Globals.makeWidgetSelectFlase();
		
		// A widget launch fetches the widget menu first; the widget itself is only opened in
		// onPostExecute, once the list is available.
		if(getIntent().hasExtra("keyWidgetIndex")){
			new GetWidgetMenu(this).execute();
		}
		
		if(PreferenceData.getEnableBooleanPrefs("autorefresh", this)) {			
			myTimer = new Timer();
			myTimerTask = new MyTimerTask();
			// Delay and period are both 300000 ms, which is five minutes. The task runs on the
			// Timer's own thread, and MyTimerTask moves its work to the UI thread.
			myTimer.scheduleAtFixedRate(myTimerTask, 300000, 300000);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Google Analytics
		EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	public void onRefreshClick(View view){
		// The new instance gets the loadroaddata extra, so it downloads the road list again.
		Intent mIntent = new Intent(MainroadActivity.this,MainroadActivity.class);
		mIntent.putExtra("loadroaddata", true);
		// finish() removes this instance, so the back stack keeps only the new one.
		startActivity(mIntent);
		finish();
	}
	
	/**
	 * A missing extra yields false, so a plain launch reuses the cached road list.
	 */
	private boolean getIntentData() {
		Intent in = getIntent();
		if (in.hasExtra("loadroaddata")) {
			return in.getBooleanExtra("loadroaddata", false);
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		try{
			// Stops future refresh runs. When autorefresh is off, myTimer is null and the catch
			// absorbs the resulting exception.
			myTimer.cancel();	
		}catch(Exception e){}
		
		super.onDestroy();
	}
	
	/**
	 * The icon is shown only when at least one widget is loaded. It wiggles until the menu has
	 * been opened once, because showWidgetMenu sets Globals.IsWigglineStop.
	 */
	private void showWidgetIcon(){
		if(Globals.sWidgetList != null && Globals.sWidgetList.size () > 0 ){
			imageviewWidget.setVisibility(View.VISIBLE);
			if(!Globals.IsWigglineStop){
				Animation shake = AnimationUtils.loadAnimation(this,R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		}else{
			imageviewWidget.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		Globals.activeActivity = tag;
		// Runs only after a pause and never for an intent that carries keyWidgetIndex. The city
		// popup is shown first and then the road list is downloaded again; clearing the flag here
		// stops a repeat until the next pause.
		if(!getIntent().hasExtra("keyWidgetIndex") && isActivityPause){
			showCityAlert();
			isActivityPause = false;
			getRoadWatchList();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isActivityPause = true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the stored intent lets later getIntent calls, in launchWidgetForPN, onResume,
		// onKeyDown and onHomeMenuClick, see the new extras.
		setIntent(intent);
		if(getIntent().hasExtra("keyWidgetIndex")){
			new GetWidgetMenu(this).execute();
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * Reached only from onPostExecute, when the intent has keyWidgetIndex and the widget list is
	 * non-empty. A missing index defaults to 0. A missing category is null, so no row matches in
	 * showWidgetMenu and the first widget is used.
	 */
	private void launchWidgetForPN(){
		openWidget = true;
		widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
		Logcat.e(tag,"widgetIndex : "+widgetIndex);
		widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
		Logcat.e(tag,"widgetCategory : "+widgetCategory);
		showWidgetMenu();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back restarts MainActivity when this screen was opened for a widget or from the
		// home-screen widget before the app was opened; otherwise it only finishes. Back is
		// consumed with true; other keys return false without calling super, so this activity does
		// not handle them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Globals.makeWidgetSelectFlase();
			if(getIntent().hasExtra("keyWidgetIndex") || (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)){
				Globals.IS_FROM_WIDGET = false;
				startActivity(new Intent(MainroadActivity.this, MainActivity.class));
				finish();
				overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			}else{
				finish();
				overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			}
			return true;
		}
		return false;
	}
	
	// ///////////// Menu start
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = new MenuInflater(this);
			inflater.inflate(R.menu.refreshmenu, menu);
			return super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// Downloads in place, unlike onRefreshClick, which restarts the activity.
			case R.id.action_refresh:
				getRoadWatchList();
				break;
			}
			return super.onOptionsItemSelected(item);
		}
		
		// ///////////// Menu end
		
	private void initGlobal(){
		mListViewRoads 	= (ListView)findViewById(R.id.listviewPrimaryRoad);
		mTextViewNoData = (TextView) findViewById(R.id.textViewNoRoadWatch);
		imageMMDALOGO   = (Button) findViewById(R.id.imageMMDALOGO);
		autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
		
		// Hides the list, the no-data text and the logo until the first load decides which of them
		// to show.
		setLoadingView(true);
		//List view widget
		listviewWidget  = (ListView) findViewById(R.id.listviewWidget);
		// The widget views start hidden, and isWidgetMenuShow is reset to match, so the first
		// widget button press opens the menu.
		imageViewWidgetIconFooter = (ImageView) findViewById(R.id.imageViewWidgetIconFooter);
		linerWidgetMenuDetail = (LinearLayout) findViewById(R.id.linerWidgetSearch); 
		expandableWidgetList  = (ExpandableListView) findViewById(R.id.ExpandableWidgetList);
		imageviewWidget = (ImageView) findViewById(R.id.imageviewWidget);
		
		linerWidgetMenuDetail.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		isWidgetMenuShow = false;
		mRelativeRootView = (RelativeLayout)findViewById(R.id.relativeRootView);
		
		linerLayoutMenu = (LinearLayout) findViewById(R.id.button_actionbar);
		// Hide the bottom menu while the soft keyboard is shown
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		  @Override
		  public void onGlobalLayout() {
		     Rect r = new Rect();
		     mRelativeRootView.getWindowVisibleDisplayFrame(r);
		     // The keyboard shrinks the visible frame but not the root view. For example, a root
		     // height of 1920 with a visible frame of 1100 gives 820, which is above 100, so the
		     // menu is hidden. A difference of exactly 100 changes nothing.
		     int heightDiff = mRelativeRootView.getRootView().getHeight() - (r.bottom - r.top);
		     if (heightDiff > 100) { 
		    	 try{
		    		linerLayoutMenu.setVisibility(View.GONE);	 
		    	 }catch(Exception e){}
		     }
		     if(heightDiff < 100){
		    	 try{
		    		 linerLayoutMenu.setVisibility(View.VISIBLE);
		    	 }catch(Exception e){}
		     }
		  }
		});
	}
	
	/**
	 * Unlike setLoadingView, true shows the no-data text and the logo, and false removes them with
	 * GONE.
	 */
	private void setNoData(boolean value){
		if(!value){
			mListViewRoads.setVisibility(View.VISIBLE);
			mTextViewNoData.setVisibility(View.GONE);
			imageMMDALOGO.setVisibility(View.GONE);
		}else{
			mListViewRoads.setVisibility(View.GONE);
			mTextViewNoData.setVisibility(View.VISIBLE);
			imageMMDALOGO.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * False makes the list visible and leaves the text and logo INVISIBLE, so they keep their
	 * layout space. LoadPrimaryRoads follows this with setNoData, which decides their final state.
	 */
	private void setLoadingView(boolean value){
		if(!value){
			mListViewRoads.setVisibility(View.VISIBLE);
			mTextViewNoData.setVisibility(View.INVISIBLE);
			imageMMDALOGO.setVisibility(View.INVISIBLE);
		}else{
			mListViewRoads.setVisibility(View.GONE);
			mTextViewNoData.setVisibility(View.GONE);
			imageMMDALOGO.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds Globals.sRoadWatchList to the list. An empty or null list shows the no-data view
	 * instead.
	 */
	private void LoadPrimaryRoads(){
		if (Globals.sRoadWatchList != null && Globals.sRoadWatchList.size() > 0) {
	    	RoadAdapter adapter = new RoadAdapter(this, Globals.sRoadWatchList);
	    	mListViewRoads.setAdapter(adapter);			    	
			setLoadingView(false);
		    setNoData(false);
		    mListViewRoads.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	@Override
		    	public void onItemClick(AdapterView<?> parent, View view,
		    			int position, long id) {
		    		
		    		// The list is read again at click time, and the list has no header, so
		    		// position indexes it directly. The "makati" line, matched regardless of case,
		    		// opens MakatiMainroadActivity with a fresh load. Any other line opens
		    		// TrafficActivity with its position and trafficDataLoad set to false. Both
		    		// paths finish this screen.
		    		Globals.CURRENT_LINE_SELECTED = Globals.sRoadWatchList.get(position).getmLine();
		    		if(Globals.sRoadWatchList.get(position).getmLine().equalsIgnoreCase("makati")){
		    			Globals.IsFromMakati = true;
		    			Intent intent = new Intent();
						intent.setClass(MainroadActivity.this, MakatiMainroadActivity.class);
						intent.putExtra("loadroaddata", true);
						startActivity(intent);
						overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
						finish();
		    		}else{
		    			Globals.IsFromMakati = false;
		    			Intent intent = new Intent();
						intent.setClass(MainroadActivity.this, TrafficActivity.class);
						intent.putExtra("roadposition", position);
						intent.putExtra("fromroadwatch", true);
						intent.putExtra("trafficDataLoad", false);
						Logcat.e(tag, "open traffic from MainRoadActivity");
						startActivity(intent);
						overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
						finish();
		    		}
		    	}
		    });
		}else{
			setLoadingView(true);
			setNoData(true);
		}
	}
 
	private void initlMenu(){
		imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
		imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
		imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
		// Marks the road-watch tab as the current one when the screen opens.
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
	}
	
	/**
	 * Resets all five bottom buttons to their normal images; each click handler calls this and
	 * then highlights its own button.
	 */
	private void defaultMenuButton(){
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome));
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather));
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch));
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze));
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns));
	}
	
	public void onHomeMenuClick(View view){
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome_select));
		
		// Uses the same rule as the back key to decide whether MainActivity must be restarted.
		if(getIntent().hasExtra("keyWidgetIndex") || (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED) ){
			Globals.IS_FROM_WIDGET = false;
			startActivity(new Intent(MainroadActivity.this, MainActivity.class));
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}else{
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}
	}

	public void onWeatherMenuClick(View view){
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather_select));
		Intent mIntent = new Intent(MainroadActivity.this, AdditionalWeatherActivity.class);
		// Passes the current Globals.CITY to the weather screen before this one finishes.
		mIntent.putExtra("city", Globals.CITY);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(mIntent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		finish();
	}
	
	/**
	 * Only moves the highlight, since this screen is already the road watch.
	 */
	public void onRoadWatchMenuClick(View view){
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
	}
	
	/**
	 * Asks before leaving the app. If the "com.waze" package is installed, Waze is opened at the
	 * current coordinates; otherwise its store page is opened. Every dialog button puts the
	 * highlight back on road watch because this screen stays open. Any exception while building
	 * the dialogs is dropped.
	 */
	public void onWazaMenuClick(View view){
		
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze_select));
		final Context activity = this;
		try {
			if (Utility.isPackageInstalled("com.waze", this)) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage("This will open Waze Application.").setTitle(R.string.app_name)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String url = "waze://?q="+Globals.LATITUDE+","+Globals.LONGITUDE;
								Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
								startActivity(intent);
								defaultMenuButton();
								imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menuroadwatch_select));
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();		
								defaultMenuButton();
								imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menuroadwatch_select));
							}
						});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			} else {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setMessage("This will install Waze Application.").setTitle(R.string.app_name)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
								try {
									// When no app can handle the market link, the exception is
									// caught and nothing opens.
									activity.startActivity(intent);
								} catch (ActivityNotFoundException e) {
								}
								defaultMenuButton();
								imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menuroadwatch_select));
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();	
								defaultMenuButton();
								imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menuroadwatch_select));
							}
						});
				AlertDialog dialog = dialogBuilder.create();
				dialog.show();
			}
		} catch (Exception e) {}
	}
	
	public void onSettingsMenuClick(View view){
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
		// finish() only marks the activity to close, so the settings screen is still started
		// below.
		finish();
		Intent intent = new Intent(MainroadActivity.this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}
	
	private void getRoadWatchList(){
		// Every call starts a new download with its own non-cancelable progress dialog that blocks
		// the screen until the result arrives. A successful result replaces Globals.sRoadWatchList
		// for every screen that reads it.
		AsyncTask<String, Void, ArrayList<RoadWatch>> download = new AsyncTask<String, Void, ArrayList<RoadWatch>>() {
    		ProgressDialog pd;
			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(MainroadActivity.this);
				pd.setMessage("Please wait, getting data...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}
			
			@Override
			protected ArrayList<RoadWatch> doInBackground(String... params) {
				ArrayList<RoadWatch> list = null;
				try{
					JSONParser parser = new JSONParser();
			        // The server answers with an object whose "content" array holds the road
			        // entries.
			        String url = "http://roadwatch.example/news/imready/roadwatch_mobile/json_mmdav2";
			        Logcat.e("roadwatch_mobile list URL", url);
			        JSONObject jObj = parser.getJSONFromUrl(url,null);
			        if(jObj != null){
			        	JSONArray jArray = jObj.getJSONArray("content");
					   // Only a non-empty array is parsed, so list stays null when the server
					   // returns no roads.
					   if(jArray != null && jArray.length() > 0){
						   list = RoadWatch.getRoadWatchList(jArray);
					   }
			        }
			        return list;
				}catch(Exception e){}
		        return list;
			}
			
			@Override
			protected void onPostExecute(ArrayList<RoadWatch> result) {
				try {
					// The dialog is dismissed before the list is rebound, on both branches.
					pd.dismiss();
					// A null or empty result, from a failed request, a missing "content" array or
					// an empty array, redisplays the cached road list, or shows the no-data view
					// when there is none.
					if(result != null && result.size() > 0){
						Globals.sRoadWatchList = result;
						LoadPrimaryRoads();
					}else{
						LoadPrimaryRoads();
					}
				} catch (Exception e) {}
			}
    	}; 
    	download.execute();
	}
    
    private void getCityList(){
    	// Copies each city name into an array, in list order, for the search suggestions. A null
    	// or empty list leaves the field without an adapter.
    	mCityList = Search.getSearchList();
    	if(mCityList != null && mCityList.size() > 0){
    		String[] city = new String[mCityList.size()];
			for (int i = 0; i < mCityList.size(); i++) {
				city[i] = mCityList.get(i).getCityName();
			}
			if(city != null && city.length > 0){
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, city);
				autoCompleteText.setAdapter(adapter);
			}
    	}
    }
    
    public void onHomeButtonClick(View view){
	   
    }
    
    public void onSearchButtonClick(View view){
		// Trimmed input must be non-empty, so input of only spaces shows the toast. Otherwise the
		// globals are reset, the city is stored in Globals.SEARCH_CITY and this screen closes.
		if(autoCompleteText.getText().toString().trim().length() > 0){
			Globals.setInilGlobalsVariable();
			String city = autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");
			Globals.SEARCH_CITY = city;
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		}else{
			Toast.makeText(this, "Please enter text to search", Toast.LENGTH_LONG).show();
		}
}
    
    /**
     * Toggles the widget menu. On close, the soft keyboard is hidden; any view's window token in
     * this window serves for that.
     */
    public void onWidgetButtonClick(View view){
    	Globals.makeWidgetSelectFlase();
    	
    	if(isWidgetMenuShow){//close existing
    		widgetHide();
    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
    	}else{//open widget
    		showWidgetMenu();
    	}
    }
    
    private void showWidgetMenu(){
    	// Stops the wiggle, and the global flag keeps showWidgetIcon from starting it again later.
    	Animation shake = AnimationUtils.loadAnimation(MainroadActivity.this,R.animator.stopwinggling);
		imageviewWidget.startAnimation(shake);
		Globals.IsWigglineStop = true;
		
		isWidgetMenuShow = true;
		if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
			listviewWidget.setVisibility(View.VISIBLE);
			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			// The adapter is created once, by loadWidgetMenu; on later openings it is only
			// refreshed.
			if(widgetListAdapter != null){
				widgetListAdapter.notifyDataSetChanged();
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
			}else{
				loadWidgetMenu();
			}
			// Runs only for a widget launch, to open the requested category without a user tap.
			if(openWidget){
				int menuPosition = 0;
				// Picks the first widget whose category equals widgetCategory exactly, ignoring
				// case differences not at all; when none matches, row 0, the first widget, is
				// used.
				for(int i=0;i<Globals.sWidgetList.size();i++){
					if(Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)){
						menuPosition = i;
						break;
					}
				}	
				
				// Skip the list header view
				menuPosition = menuPosition + 1;
				Logcat.e(tag, "menuPosition : "+menuPosition);
				// performItemClick calls the item listener directly, while openWidget is still
				// true, so the listener can expand the requested group. For example, a category
				// found at index 2 becomes position 3, and the listener subtracts 1 to get back to
				// index 2.
				listviewWidget.performItemClick(
					  listviewWidget.getAdapter().getView(menuPosition, null, null),
						    menuPosition,
						    listviewWidget.getAdapter().getItemId(menuPosition));
				openWidget = false;
			}
		}
    }
    
    /**
     * Same toggle as onWidgetButtonClick, but opening is inlined and never replays a widget
     * launch.
     */
    public void onWidgetButtonClick2(View view){
    	Globals.makeWidgetSelectFlase();
    	
    	if(isWidgetMenuShow){//close existing
    		widgetHide();
    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
    	}else{//open widget
    		Animation shake = AnimationUtils.loadAnimation(MainroadActivity.this,R.animator.stopwinggling);
    		Globals.IsWigglineStop = true;
    		imageviewWidget.startAnimation(shake);
    		
    		isWidgetMenuShow = true;
    		if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
    			listviewWidget.setVisibility(View.VISIBLE);
    			imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
    			if(widgetListAdapter != null){
    				widgetListAdapter.notifyDataSetChanged();
    				listviewWidget.setVisibility(View.VISIBLE);
    				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
    			}else{
    				loadWidgetMenu();
    			}
    		}
    	}
    }
    
    /**
     * Hides the list, the footer icon and the detail panel but keeps the adapter, so the next
     * opening only refreshes it.
     */
    private void widgetHide(){
    	isWidgetMenuShow = false;			
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);
    }
    
    /**
     * Builds the widget list once per activity instance. When no widgets are loaded, the menu is
     * hidden instead.
     */
    private void loadWidgetMenu(){
		if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
			try{
				listviewWidget.removeAllViews();
			}catch(Exception e){}
			
			//Widget List Footer
			LayoutInflater inflater = getLayoutInflater();
	        LinearLayout listFooterView = (LinearLayout)inflater.inflate(R.layout.widgetfooter_icon, null);
	        // The footer and header are added before setAdapter, which older list views require.
	        // This method only runs while widgetListAdapter is null, so they are added once per activity
	        // instance.
	        listviewWidget.addFooterView(listFooterView);
	        
	        //Widget List Header	
	        LinearLayout listHeaderView = (LinearLayout)inflater.inflate(R.layout.widgetheader_icon, null);
	        listviewWidget.addHeaderView(listHeaderView);
	        
	        widgetListAdapter = new WidgetListAdapter(MainroadActivity.this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);
			
			// Positions include the header row, so position-1 indexes Globals.sWidgetList. A tap
			// on the header (index -1) or on the footer (index past the end) throws, and the catch
			// below turns that into no action.
			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
					try{
						
						ImageView imageviewIcon = (ImageView) view.findViewById(R.id.imageViewWidgetIcon);
						
						// The icon is chosen by matching the category name; see
						// getWidgetImageFromWidgetName.
						WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList.get(position-1).getCategory());
						// Tapping the selected widget deselects it and hides the detail panel.
						// Tapping another selects it and fills the panel with its title, its "as
						// of" text, its grouped list and a search box.
						if(Globals.sWidgetList.get(position-1).isClick()){
							imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableNormal());
							Globals.sWidgetList.get(position-1).setIsClick(false);
							linerWidgetMenuDetail.setVisibility(View.GONE);
						}else{
							imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableSelect());
							Globals.sWidgetList.get(position-1).setIsClick(true);
							linerWidgetMenuDetail.setVisibility(View.VISIBLE);
							
							
							//Asof section
							TextView textViewCategoryOne = (TextView) findViewById (R.id.textviewCategoryOne);
							TextView textviewAsOf = (TextView) findViewById (R.id.textviewAsOf);
							
							textViewCategoryOne.setText(""+Globals.sWidgetList.get(position-1).getCategory());
							// The "as of" text comes from the last sub-category of the last
							// category. For example, with 3 categories and 4 sub-categories in the
							// last one, it is category 2, sub-category 3. It is blank when either
							// list is empty or null.
							if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList() != null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size() > 0){
								int categorySize = Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size();
								
									
								if(((WidgetCategory)Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory() != null && ((WidgetCategory)Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory().size() > 0){
									int subCategorySize = ((WidgetCategory)Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory().size();
									textviewAsOf.setText(""+((WidgetSubCategory)((WidgetCategory)Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory().get(subCategorySize - 1)).getAs_Of());
								}else{
									textviewAsOf.setText("");
								}
							}else{
								textviewAsOf.setText("");
							}
							
							// A new adapter is created for each selection, so the search box must
							// be rebound to it below.
							WidgetAdapters expandableAdapters = new WidgetAdapters(MainroadActivity.this,Globals.sWidgetList.get(position-1).getmWidgetCategoryList());
							expandableWidgetList.setAdapter(expandableAdapters);
							if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList() != null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size() > 0){
								// During a widget launch, each group is scanned for a sub-category
								// whose id equals widgetIndex as text; for example, widgetIndex 42
								// matches id "42", and that group is expanded.
								if(openWidget){
									
									for(int j=0; j<Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size();j++){
										for(int k=0; k<((WidgetCategory)Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(j)).getmWidgetSubCategory().size();k++){
											if(((WidgetSubCategory)((WidgetCategory)Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(j)).getmWidgetSubCategory().get(k)).getId().equals(""+widgetIndex)){
												expandableWidgetList.expandGroup(j);
												openWidget = false;
												break;
											}
										}
									}
								}
							}
							
							EditText editSearch = (EditText)findViewById(R.id.editWidgetSearchBox);
							// The old watcher is removed before the text is cleared, so clearing
							// does not filter the old adapter, and the new watcher is added after
							// it, so clearing does not filter the new one either.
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
					            public void afterTextChanged(Editable s) {}
					        });	
						}
						// Keeps at most one widget selected; the refresh redraws the other icons
						// in their normal state.
						makeAllWidgetClickFalse(position-1);
						widgetListAdapter.notifyDataSetChanged();
					}catch(Exception e){
						
					}
				}});
		}else{
			widgetHide();
		}
	}
    
    /**
     * position is an index into Globals.sWidgetList, already adjusted for the header, and is left
     * unchanged.
     */
    private void makeAllWidgetClickFalse(int position){
    	if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
    		for(int i=0;i<Globals.sWidgetList.size();i++){
    			if(i!=position)
    				Globals.sWidgetList.get(i).setIsClick(false);
    		}
    	}
    }
    
    /**
     * Loads the image list on first use. It returns the first entry whose trimmed name is
     * contained in the trimmed category name, so earlier entries win; for example, a category
     * named "Weather Update" matches an entry named "Weather". With no match, the first entry is
     * returned.
     */
    private WidgetImages getWidgetImageFromWidgetName(String name){
    	if(Globals.sWidgetImages == null)
    		Globals.sWidgetImages = WidgetImages.getWidgetImageList(this);
    	
    	for(int i=0;i<Globals.sWidgetImages.size();i++){
    		if(name.toString().trim().contains(Globals.sWidgetImages.get(i).getWidgetName().toString().trim())){
    			return Globals.sWidgetImages.get(i);
    		}
    	}
    	return Globals.sWidgetImages.get(0);
    }
    
    private void showCityAlert(){
		// Shown only when the "enablePopup" preference is on, widgets are loaded and at least one
		// widget matches Globals.CITY.
		if(PreferenceData.getEnableBooleanPrefs("enablePopup", this)){
			if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
				ArrayList<Widget> searchedWidgetList = Widget.getWidgetSearchList(Globals.CITY);
				if(searchedWidgetList != null && searchedWidgetList.size() > 0){
					// Any popup still open is dismissed first, so at most one is showing.
					if(widgetAlertDialog != null && widgetAlertDialog.isShowing())
						widgetAlertDialog.dismiss();
					widgetAlertDialog = new WidgetAlertDialog(this, Globals.CITY, searchedWidgetList);
					widgetAlertDialog.show();
					widgetAlertDialog.setCancelable(false);
					widgetAlertDialog.setCanceledOnTouchOutside(false);
					// Color 0 is fully transparent, so only the dialog's own layout is visible.
					ColorDrawable d = new ColorDrawable(0);
					widgetAlertDialog.getWindow().setBackgroundDrawable(d);
				}
			}
		}
	}
    
    /**
     * Called by GetWidgetMenu when it starts; the dialog blocks input until onPostExecute
     * dismisses it.
     */
    @Override
	public void onPreExecute() {
		if(pdMenu == null)
			pdMenu = new ProgressDialog(this);
		pdMenu.setMessage("Loading...");
		pdMenu.setCancelable(false);
		pdMenu.show();
	}

	@Override
	public void onPostExecute() {
		if(pdMenu != null)
			pdMenu.dismiss();
		// Unlike showWidgetIcon, this always restarts the wiggle, whatever Globals.IsWigglineStop
		// holds.
		if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
			imageviewWidget.setVisibility(View.VISIBLE);
			Animation shake = AnimationUtils.loadAnimation(MainroadActivity.this,R.animator.winggling);
			imageviewWidget.startAnimation(shake);
			
			// For a widget launch, the requested widget is opened now that the list has been
			// fetched.
			if(getIntent().hasExtra("keyWidgetIndex")){
				launchWidgetForPN();
			}
		}else{
			imageviewWidget.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each run posts to the UI thread, because the views and the AsyncTask started by
	 * getRoadWatchList must be used from the main thread. The list is made visible first, and the
	 * progress dialog then covers it until the new data is bound.
	 */
	public class MyTimerTask extends TimerTask {			
		@Override
		public void run() {			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					 try{
						setLoadingView(false);
						getRoadWatchList();
					 }catch(Exception e){}
				}
			});
		}    	
	}
}
