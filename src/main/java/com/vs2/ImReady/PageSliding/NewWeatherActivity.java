/*
 * Shows a multi-day weather forecast for one location, inside a screen that also has a bottom
 * navigation menu, a city search box and a slide-out widget list. A location comes from one of
 * four sources: a search term matched against the local city list, a search term geocoded over the
 * network, a GPS fix turned back into a locality name, or the stored or built-in default city.
 * Each source puts its coordinates into the shared Globals fields before it calls loadDayWeather.
 * That method fetches the weekly forecast for those coordinates on a background thread.
 * feelDataInUi then fills the headline for the first day and inflates one tappable row per later
 * day. Flags such as isSearchClick, isActivityPause, isFirstLoad and isSecondLoad carry state
 * between lifecycle callbacks and clicks, and an optional Timer reloads the current city every
 * five minutes.
 */
package com.vs2.ImReady.PageSliding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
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

import com.squareup.picasso.Picasso;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.MainroadActivity;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.DayWeather;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.WeekWeather;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WindSpeed;
import com.vs2.ImReady.R;
import com.vs2.ImReady.SettingActivity;
import com.vs2.ImReady.Utilities.Day;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;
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
 * The DefaultLocale lint suppression covers the toUpperCase calls on city names in this class,
 * which use the device's default locale.
 */
@SuppressLint("DefaultLocale")
public class NewWeatherActivity extends Activity implements HorizontalScrollingEnd{

	/**
	 * Read from the "roadposition" intent extra; it stays 0 when the extra is absent.
	 */
	private int mRoadPosition=0;
	/**
	 * City handed to loadDayWeather by refresh, resume and the timer. The background task also
	 * overwrites it with each requested city, so later reloads repeat the most recent request.
	 */
	private String mCity;
	private TextView  textDay,textTemp,textChangeOfvalue,textTime1,textTime2,textCity,textCity3; 
	private Button buttonMore;
	private TextView textFeelsLikeTemp;
	private AutoCompleteTextView autoCompleteText;
	/**
	 * True while the extra panel linerLayoutWeatherMore is shown. onMoreClick, moreHide and the
	 * day-row click handler keep this flag and the button's more/hide text in step.
	 */
	private boolean isMoreButtonClick=false;
	/**
	 * True after a search, or when the screen was opened with Globals.IsFromWeather set. Every
	 * exit path copies it into Globals.IsFromWeather, so the next instance reloads Globals.CITY
	 * instead of reading the intent.
	 */
	private boolean isSearchClick=false;
	private ImageButton imgbtnHome,imgbtnWeather,imgbtnRoadWatch,imgbtnWaza,imgbtnSettings;
	private ScrollView scrollviewWeather;
	private TextView textTime,textNoWeather,textDayGreetings,textDayGreetings3;
	private LinearLayout linerLayoutMenu,top_layout_search,linerLayoutDayWeather,linerLayoutWeatherMore;
	private ImageView imageViewWeather;
	/**
	 * Created only when the "autorefresh" preference is on; otherwise it stays null, which
	 * onDestroy checks before cancelling.
	 */
	Timer myTimer;
	MyTimerTask myTimerTask;
	/**
	 * Index 0 is the headline day. Each index i of 1 or more is drawn by child i-1 of
	 * linerLayoutDayWeather, and every loop that walks the rows relies on that offset.
	 */
	private ArrayList<DayWeather> dayWeatherList;
	private LinearLayout linerWidgetMenuDetail;
	private ListView listviewWidget;
	private ImageView imageViewWidgetIconFooter,imageviewWidget;
	private boolean isWidgetMenuShow=false;
	private WidgetListAdapter widgetListAdapter;
	/**
	 * Kept as a field so the previous watcher can be removed from the widget search box before a
	 * new one is attached.
	 */
	private TextWatcher widgetSearchWatcher;
	private ExpandableListView expandableWidgetList;
	/**
	 * Local list of searchable cities. It feeds the autocomplete adapter and is the first place a
	 * typed search is looked up.
	 */
	private ArrayList<Search> mCityList;
	/**
	 * Set when the user is sent to the system location settings. onResume then clears it, skips
	 * the normal reload and retries GPS if the provider is now enabled.
	 */
	private boolean isForGPS=false;
	private LocationManager mlocManager; 
	ProgressDialog progressDialog ;
	private MyLocationListener mylocationlistener;
	/**
	 * False while a GPS fix is awaited. The timeout thread and the location listener each act only
	 * if they see false and then set it true, so only one of them handles the outcome.
	 */
	private boolean getingGPS = true;
	/**
	 * Together with isSecondLoad, this makes the first opening of day rows 1 and 2 after a
	 * (re)load mark the row open without showing its pager. From the next opening on, the pager is
	 * shown.
	 */
	private boolean isFirstLoad=false; 
	private boolean isSecondLoad=false;
	private ViewPager mPager;
	/**
	 * Picks the progress message in loadDayWeather and is cleared as soon as that dialog is shown,
	 * so only one load uses the default-location wording.
	 */
	private boolean isLoadingDefaultCity=false;
	private ViewPager viewPagerDay1;
	private ViewPager viewPagerDay2;
	private RelativeLayout mRelativeRootView;
	/**
	 * Set in onPause so that the following onResume reloads the forecast. It is false on the
	 * onResume that directly follows onCreate, which avoids loading twice.
	 */
	private boolean isActivityPause=false;
	/**
	 * Last parsed forecast. Being public static, it is reachable from other classes and outlives
	 * this activity instance.
	 */
	public static WeekWeather weekWeather;
	
	/**
	 * Filled once in onCreate; getPositionOfWindSpeedList searches it by name and the day rows
	 * take their wind background images from it.
	 */
	public static ArrayList<WindSpeed> windSpeeds=null;

	/**
	 * Order matters here: initlMenu and initlGlobal must bind the views before getCityList,
	 * getIntentValue and showWidgetIcon use them. mlocManager must also be set before any GPS
	 * check can run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather_additional);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Resets the flags explicitly so a recreated activity starts from the same state as a
		// fresh one.
		isFirstLoad=false; 
		isSecondLoad=false;
		isSearchClick=false;
		isLoadingDefaultCity=false;
		isActivityPause=false;
		// load wind speed data
		loadWindSpeedData();
		// init the menu
		initlMenu();
		mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// init the views
		initlGlobal();
		// get the city list
		getCityList();
		// get intent value
		getIntentValue();
		//disabled default view
		setDefaultView(false);
		//show widget icon
		showWidgetIcon();
		// set boolen to false for selct widget
		Globals.makeWidgetSelectFlase();
		// check refresh timer is on/off
		boolean enableRefreshTimer= PreferenceData.getEnableBooleanPrefs("autorefresh", this);
		if(enableRefreshTimer)
		{
			 myTimer = new Timer();
			 myTimerTask = new MyTimerTask();
			 // 300000 ms is five minutes; the first reload runs five minutes after creation and
			 // then every five minutes until onDestroy cancels the timer.
			 myTimer.scheduleAtFixedRate(myTimerTask, 300000,300000);
		}
	}

	

	/**
	 * Shows the widget icon only when Globals.sWidgetList has entries. It wiggles until the widget
	 * menu has been opened once, because opening it sets Globals.IsWigglineStop, which persists
	 * across activity instances.
	 */
	private void showWidgetIcon() {
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0)
		{
			imageviewWidget.setVisibility(View.VISIBLE);
			if(!Globals.IsWigglineStop)
			{
				Animation shake = AnimationUtils.loadAnimation(this, R.animator.winggling);
				imageviewWidget.startAnimation(shake);
			}
		}
		else
		{
			imageviewWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles two separate returns. After an ordinary pause it reloads mCity, refreshes the labels
	 * and collapses any open day rows. After a trip to location settings (isForGPS) it starts
	 * listening for a fix if GPS is now on, and otherwise only logs.
	 */
	@Override
	protected void onResume() {

		if(!isForGPS)
		{
			if(isActivityPause)
			{
				isActivityPause=false;
				isFirstLoad=false; 
				isSecondLoad=false;
				setDefaultView(false);
				loadDayWeather(mCity);
				textCity.setText(""+mCity);
				textCity3.setText(""+mCity);
				textTime.setText("as of "+Day.getCurrentTime());
				textDayGreetings.setText(Day.wishDayGreetings()+""+Globals.CITY_TEXT);	
				textDayGreetings.setVisibility(View.VISIBLE);
				try{
					// The loop starts at 1 and uses child j-1, matching the row layout built in
					// feelDataInUi. dayWeatherList is null until the first forecast arrives, and
					// the surrounding catch absorbs that case.
					for(int j=1;j<dayWeatherList.size();j++)
					{
						View viewMore=linerLayoutDayWeather.getChildAt(j-1);
						LinearLayout dayMore=(LinearLayout)viewMore.findViewById(R.id.linerLayoutDayMore);
						LinearLayout linerViewPager=(LinearLayout)viewMore.findViewById(R.id.linerViewPager);
						if(dayWeatherList.get(j).getIsOpen())
						{
							dayWeatherList.get(j).setIsOpen(false);
							dayMore.setVisibility(View.GONE);
							linerViewPager.setVisibility(View.GONE);
						}
					}
				}catch(Exception e){
					
				}
			}
		}

		try
		{
			// isForGPS is cleared before checking the provider, so a second resume without another
			// settings trip takes the ordinary path.
			if(isForGPS)
			{
				isForGPS=false;
				if(!mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
					Logcat.e("OnResume", "GPS False");
				}

				else
				{
					setDefaultView(false);

					Logcat.e("OnResume", "checkmylocationlistner");
					checkMylocationListner();

				}
			}
		}catch(Exception e)
		{
			Logcat.e("OnResume error", ""+e.toString());
		}
		super.onResume();
	}
	
	/**
	 * Marks the pause so that the next onResume reloads the forecast and collapses the rows.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		isActivityPause=true;
	}

	/**
	 * Cancels the refresh timer and unregisters the location listener so neither keeps calling
	 * into this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		if(myTimer!=null)
		{
			myTimer.cancel();
		}
		if(mylocationlistener!=null)
		{
			mlocManager.removeUpdates(mylocationlistener);
		}
		super.onDestroy();
	}

	/**
	 * Back finishes the screen with the custom transition and hands isSearchClick over through
	 * Globals.IsFromWeather. It returns true to consume Back; any other key returns false without
	 * being handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Globals.makeWidgetSelectFlase();
			if(isSearchClick)
			{
				isSearchClick=false;
				Globals.IsFromWeather=true;
			}
			else
			{
				Globals.IsFromWeather=false;
			}
			finish();
			overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.refreshmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Refresh repeats the resume reload: it clears the row-open flags, hides the More panel,
	 * clears and unfocuses the search box, hides the forecast and reloads mCity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_refresh:

			isFirstLoad=false; 
			isSecondLoad=false;
			moreHide();
			autoCompleteText.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);	
			loadDayWeather(mCity);
			textCity.setText(""+mCity);
			textCity3.setText(""+mCity);
			textTime.setText("as of "+Day.getCurrentTime());
			textDayGreetings.setVisibility(View.VISIBLE);
			textDayGreetings.setText(Day.wishDayGreetings()+""+Globals.CITY_TEXT);
			textDayGreetings3.setText(Day.wishDayGreetings()+""+Globals.CITY_TEXT);

			break;

		}
		return super.onOptionsItemSelected(item);

	}
	/**
	 * Passing true shows both the forecast scroll view and the bottom menu. Passing false hides
	 * only the scroll view and leaves the menu as it was.
	 */
	private void setDefaultView(boolean isHide)
	{
		if(isHide)
		{
			scrollviewWeather.setVisibility(View.VISIBLE);	
			linerLayoutMenu.setVisibility(View.VISIBLE);
		}
		else
		{
			scrollviewWeather.setVisibility(View.GONE);	
		}
	}


	private void loadWindSpeedData()
	{
		windSpeeds=WindSpeed.getWindSpeed(this);
	}

	/**
	 * Binds the views, sets their starting visibility (no-weather text, search bar, More panel and
	 * widget list hidden) and wires the search box. It must run before any other method touches
	 * these fields.
	 */
	private void initlGlobal() {
		textDay=(TextView)findViewById(R.id.textDay);
		textTemp=(TextView)findViewById(R.id.textTemp);
		textChangeOfvalue=(TextView)findViewById(R.id.textChanceOfValue);
		textTime1=(TextView)findViewById(R.id.textTime1);
		textTime2=(TextView)findViewById(R.id.textTime2);
		setLoadingView(true);
		textCity=(TextView)findViewById(R.id.txt_location);
		textTime=(TextView)findViewById(R.id.txt_time);	
		textDayGreetings=(TextView)findViewById(R.id.txt_daygreetings);
		textCity3=(TextView)findViewById(R.id.txt_location3);
		textDayGreetings3=(TextView)findViewById(R.id.txt_daygreetings3);
		top_layout_search=(LinearLayout)findViewById(R.id.top_layout_search);
		textFeelsLikeTemp=(TextView)findViewById(R.id.textFeelLikeTemp);
		buttonMore=(Button)findViewById(R.id.buttonMore);
		textNoWeather=(TextView)findViewById(R.id.textNoWeather);
		textNoWeather.setVisibility(View.GONE);
		textDayGreetings3.setVisibility(View.GONE);
		// Starts the secondary greeting with "You are in"; the location and search paths replace
		// or reveal it later.
		textDayGreetings3.setText(Day.wishDayGreetings()+" You are in");
		autoCompleteText=(AutoCompleteTextView)findViewById(R.id.AutoCompleteSearchText);


		autoCompleteText.setCursorVisible(false);

		// The cursor appears only after the user taps the box; every search and load hides it
		// again.
		autoCompleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoCompleteText.setCursorVisible(true);
			}
		});

		// The keyboard's Go action runs the same steps as onSearchButtonClick. It returns false so
		// the default editor handling still runs.
		autoCompleteText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
					widgetHide();
					if(autoCompleteText.getText().toString().trim().length()>0)
					{
						autoCompleteText.setCursorVisible(false);
						setDefaultView(false);
						isSearchClick=true;
						// The text is read before the box is cleared, because the cleared box
						// would give an empty search.
						String city=""+autoCompleteText.getText().toString().trim();
						autoCompleteText.setText("");
						new checkSearchCityInList().execute(city);
					}
					else
					{
						Toast.makeText(NewWeatherActivity.this, "Please enter text to search", Toast.LENGTH_LONG).show();
						autoCompleteText.setCursorVisible(false);
					}
				}
				return false;
			}
		});

		scrollviewWeather=(ScrollView)findViewById(R.id.scollerviewWeather);
		linerLayoutMenu=(LinearLayout)findViewById(R.id.button_actionbar);
		imageViewWeather=(ImageView)findViewById(R.id.imageViewWeather);
		linerLayoutDayWeather=(LinearLayout)findViewById(R.id.linerLayoutDayWeather);

		linerLayoutWeatherMore=(LinearLayout)findViewById(R.id.linerLayoutWeatherMore);
		linerLayoutWeatherMore.setVisibility(View.GONE);
		isMoreButtonClick=false;
		top_layout_search.setVisibility(View.GONE);


		listviewWidget=(ListView)findViewById(R.id.listviewWidget);
		linerWidgetMenuDetail=(LinearLayout)findViewById(R.id.linerWidgetSearch);
		expandableWidgetList=(ExpandableListView)findViewById(R.id.ExpandableWidgetList);
		imageViewWidgetIconFooter=(ImageView)findViewById(R.id.imageViewWidgetIconFooter);
		imageviewWidget=(ImageView)findViewById(R.id.imageviewWidget);

		linerWidgetMenuDetail.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		listviewWidget.setVisibility(View.GONE);
		isWidgetMenuShow=false;

		mRelativeRootView=(RelativeLayout)findViewById(R.id.relativeRootView);
		// hide the bottom menu while the soft keyboard takes up the screen
		mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Compares the full root height with the visible window frame. For example, a root of
			// 1920 with a visible frame of 1200 gives 720, which is over 100, so the menu is
			// hidden; equal heights give 0 and show it. A difference of exactly 100 matches
			// neither branch and leaves the menu unchanged.
			@Override
			public void onGlobalLayout()
			{
				Rect r = new Rect();
				mRelativeRootView.getWindowVisibleDisplayFrame(r);
				int heightDiff = mRelativeRootView.getRootView().getHeight() - (r.bottom - r.top);

				if (heightDiff > 100)
				{
					try{
						linerLayoutMenu.setVisibility(View.GONE);
					}catch(Exception e){}
				}

				if (heightDiff < 100)
				{
					try{
						linerLayoutMenu.setVisibility(View.VISIBLE);
					}catch(Exception e){}
				}
			}
		});
	}

	/**
	 * Chooses the starting location. With Globals.IsFromWeather it reloads Globals.CITY. Otherwise
	 * it uses the "city" intent extra if present, or shows the search panel and the no-weather
	 * message when there is no city at all.
	 */
	private void getIntentValue() {
		if(Globals.IsFromWeather)
		{
			setDefaultView(false);
			isSearchClick=true;
			// In this branch the city comes from Globals.CITY, not from the intent.
			mCity=Globals.CITY;
			loadDayWeather(mCity);
			textCity.setText(""+mCity);
			textCity3.setText(""+mCity);
			textTime.setText("as of "+Day.getCurrentTime());
			textDayGreetings.setVisibility(View.VISIBLE);
			textDayGreetings.setText(Day.wishDayGreetings()+""+Globals.CITY_TEXT);
		}
		else
		{
			isSearchClick=false;
			Intent intent=getIntent();
			if(intent.hasExtra("roadposition"))
			{
				mRoadPosition=intent.getIntExtra("roadposition",0);
			}
			if(intent.hasExtra("city"))
			{
				mCity=intent.getStringExtra("city");
				loadDayWeather(mCity);
				// The labels show Globals.CITY in upper case, while the forecast load is given the
				// intent's city value.
				textCity.setText(""+Globals.CITY.toUpperCase());
				textCity3.setText(""+Globals.CITY.toUpperCase());
				textTime.setText("as of "+Day.getCurrentTime());
				// An empty Globals.CITY_TEXT hides both greeting lines instead of showing a
				// greeting with no suffix.
				if(Globals.CITY_TEXT.length()>0)
				{
					textDayGreetings.setText(Day.wishDayGreetings()+""+Globals.CITY_TEXT);
					textDayGreetings.setVisibility(View.VISIBLE);
					textDayGreetings3.setVisibility(View.VISIBLE);
				}
				else
				{
					textDayGreetings.setVisibility(View.GONE);
					textDayGreetings3.setVisibility(View.GONE);
				}
			}
			else
			{
				textNoWeather.setVisibility(View.VISIBLE);
				textDayGreetings3.setVisibility(View.VISIBLE);
				textDayGreetings.setVisibility(View.VISIBLE);
				top_layout_search.setVisibility(View.VISIBLE);
				scrollviewWeather.setVisibility(View.GONE);	
			}


		}
	}

	/**
	 * Binds the five menu buttons and highlights Weather as the current screen.
	 */
	private void initlMenu()
	{
		imgbtnHome=(ImageButton)findViewById(R.id.imagebutton_Home);
		imgbtnWeather=(ImageButton)findViewById(R.id.imagebutton_Weather);
		imgbtnRoadWatch=(ImageButton)findViewById(R.id.imagebutton_RoadWatch);
		imgbtnWaza=(ImageButton)findViewById(R.id.imagebutton_Waza);
		imgbtnSettings=(ImageButton)findViewById(R.id.imagebutton_Settings);

		// set for weather
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather_select));

	}
	private void setLoadingView(boolean isLoadingview)
	{
	}

	/**
	 * Toggles the More panel and its button text, then collapses every open day row so the panel
	 * and an expanded row are never open together.
	 */
	public void onMoreClick(View view)
	{

		Button buttonMore=(Button)findViewById(R.id.buttonMore); 
		buttonMore.setText("more");
		if(!isMoreButtonClick)
		{
			isMoreButtonClick=true;
			buttonMore.setText("hide");
			linerLayoutWeatherMore.setVisibility(View.VISIBLE);
		}
		else
		{
			isMoreButtonClick=false;
			buttonMore.setText("more");
			linerLayoutWeatherMore.setVisibility(View.GONE);
		}

		try
		{

			for(int j=1;j<dayWeatherList.size();j++)
			{
				View viewMore=linerLayoutDayWeather.getChildAt(j-1);
				LinearLayout dayMore=(LinearLayout)viewMore.findViewById(R.id.linerLayoutDayMore);
				LinearLayout linerViewPager=(LinearLayout)viewMore.findViewById(R.id.linerViewPager);
				if(dayWeatherList.get(j).getIsOpen())
				{
					dayWeatherList.get(j).setIsOpen(false);
					dayMore.setVisibility(View.GONE);
					linerViewPager.setVisibility(View.GONE);
				}
			}
		}
		catch(Exception e)
		{
			Logcat.e("MoreClick Error", ""+e.toString());
		}

	}

	/**
	 * Runs the forecast request as an AsyncTask behind a progress dialog that cannot be cancelled
	 * by the user. It must be started from the UI thread, which is why the timer task posts to
	 * runOnUiThread before calling it.
	 */
	private void loadDayWeather(String city)
	{


		AsyncTask<String, Void, JSONObject> getRoadData=new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute()
			{

				autoCompleteText.setCursorVisible(false);
				pd = new ProgressDialog(NewWeatherActivity.this);
				pd.setTitle("Weather");
				// The flag is consumed here, so only the load started by loadDefaultCity shows the
				// default-location message.
				if(isLoadingDefaultCity)
				{
					isLoadingDefaultCity=false;
					pd.setMessage("Please wait. Loading default location");
				}
				else
				{
					pd.setMessage("Please wait , Getting Data");
				}

				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();   
			}


			protected JSONObject doInBackground(String... params) {

				JSONObject object=null;
				String city="";
				try 
				{
					JSONParser parser = new JSONParser(); 
					city=params[0];
					// Records the requested city even when the request later fails, so refresh and
					// resume retry the same name.
					mCity=city;
					String cityVal=URLEncoder.encode(city, "utf-8").replace("%C2%A0", "%20").replace("+", "%20").replace("%2C", "-");
					String url= "http://www.weather-news.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/2/weekly";
					List<NameValuePair> params1 = new ArrayList< NameValuePair>();		
					// The forecast is chosen only by this "location" parameter, built as
					// latitude_longitude from Globals, for example "10.5_20.25". Callers must
					// update Globals.LATITUDE and LONGITUDE before calling; the city argument only
					// sets mCity.
					params1.add(new BasicNameValuePair("location", ""+Globals.LATITUDE+"_"+Globals.LONGITUDE));
					Logcat.e("Wether URL", ""+url);
					// Any exception leaves object null, which onPostExecute treats as no weather.
					object=parser.getJSONFromUrl(url,params1);
				} 
				catch (Exception e) {
				}
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result)
			{

				try
				{
					// Both a null result and any exception while parsing or filling the UI end in
					// the same state: the no-weather text and search bar are shown and the
					// forecast is hidden.
					pd.dismiss();
					autoCompleteText.setCursorVisible(false);
					if(result==null)
					{
						textNoWeather.setVisibility(View.VISIBLE);
						top_layout_search.setVisibility(View.VISIBLE);
						textDayGreetings3.setVisibility(View.VISIBLE);
						scrollviewWeather.setVisibility(View.GONE);
					}
					else
					{
						// The parsed forecast is kept in the static weekWeather before the UI is
						// filled.
						weekWeather=	WeekWeather.getWeekWeather(result);
						feelDataInUi(weekWeather);
					}


				}catch(Exception e)
				{
					textNoWeather.setVisibility(View.VISIBLE);
					textDayGreetings3.setVisibility(View.VISIBLE);
					top_layout_search.setVisibility(View.VISIBLE);
					scrollviewWeather.setVisibility(View.GONE);
				}

			}
		};
		getRoadData.execute(city);
	}


	/**
	 * Fills the headline from day 0 and rebuilds one row per later day. A null forecast or an
	 * empty day list shows the no-weather state instead.
	 */
	private void feelDataInUi(WeekWeather weekWeather)
	{
		if(weekWeather==null)
		{
			textNoWeather.setVisibility(View.VISIBLE);
			textDayGreetings3.setVisibility(View.VISIBLE);
			top_layout_search.setVisibility(View.VISIBLE);
			scrollviewWeather.setVisibility(View.GONE);
		}
		else
		{
			dayWeatherList=weekWeather.getmDayWeatherList();

			if(dayWeatherList!=null && dayWeatherList.size()>0)
			{
				textNoWeather.setVisibility(View.GONE);
				top_layout_search.setVisibility(View.GONE);
				scrollviewWeather.setVisibility(View.VISIBLE);
				// The headline shows day 0's high in the main temperature view and its low in the
				// textFeelsLikeTemp view, both rounded by Utility, with a degree sign.
				textDay.setText(""+dayWeatherList.get(0).getmDay());
				textTemp.setText(""+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(0).getmHighDay())+'\u00B0');
				textFeelsLikeTemp.setText(""+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(0).getmLowDay())+'\u00B0');
				try
				{
					// getPositionOfCloudImageList returns 0 both for a match on the first entry
					// and for no match. So only a position above 0 uses the bundled drawable; 0
					// loads a remote icon, with the first bundled icon as placeholder and error
					// image.
					int imagePosition=getPositionOfCloudImageList(dayWeatherList.get(0).getmWeatherDay());
					if(imagePosition>0)
					{
						imageViewWeather.setImageBitmap(null);
						imageViewWeather.setBackgroundResource(Globals.sCloudImages.get(imagePosition).getIcon());
					}
					else
					{
						// The remote icon name is the day's weather value with a "top_" prefix.
						String imageUrl="http://images.weather-news.example/imready/weather/weatherstatus_icons/top_"+dayWeatherList.get(0).getmWeatherDay();
						imageViewWeather.setImageBitmap(null);
						imageViewWeather.setImageDrawable(null);
						imageViewWeather.setBackgroundResource(android.R.color.transparent);
						// The bitmap, drawable and background are cleared first so the previous
						// icon does not show behind the image Picasso loads.
						Picasso.with(this)
						.load(imageUrl)
						.error(Globals.sCloudImages.get(0).getIcon())
						.placeholder(Globals.sCloudImages.get(0).getIcon())
						.into(imageViewWeather);
					}
					
				}catch(Exception e){}

				// Produces bold first phrase, a line break, then "chance of" followed by the bold
				// second phrase, rendered as HTML spans.
				String rain="<b>"+dayWeatherList.get(0).getmRainChancePhrase()+"</b>";
				String rainAmount="<br>chance of <b>"+dayWeatherList.get(0).getmRainChancePhrase2()+"</b>";
				Spanned sp = Html.fromHtml(rain+" "+rainAmount);   
				textChangeOfvalue.setText(sp);
				textTime1.setText(""+Utility.getSunRiseTimeFormat(weekWeather.getSunRise()));
				textTime2.setText(""+Utility.getSunSetTimeFormat(weekWeather.getSunSet()));

				// Old rows are removed first so repeated loads from refresh, resume or the timer
				// do not stack rows. This keeps child i-1 aligned with list index i.
				linerLayoutDayWeather.removeAllViews();
				for(int i=1;i<dayWeatherList.size();i++)
				{
					View dayWeatherView=View.inflate(NewWeatherActivity.this, R.layout.additional_day_weather_list, null);


					LinearLayout linerLayoutDayMore=(LinearLayout)dayWeatherView.findViewById(R.id.linerLayoutDayMore);


					TextView textDay=(TextView)dayWeatherView.findViewById(R.id.textDay);
					TextView textMaxTemp=(TextView)dayWeatherView.findViewById(R.id.textMaxTemp);
					TextView textMinTemp=(TextView)dayWeatherView.findViewById(R.id.textMinTemp);
					TextView textAmountOfAir=(TextView)dayWeatherView.findViewById(R.id.textAmountOfRain);
					TextView textWindSpeed=(TextView)dayWeatherView.findViewById(R.id.textWindSpeed);
					TextView textWindDirection=(TextView)dayWeatherView.findViewById(R.id.textWindDirection);
					TextView textHumidity=(TextView)dayWeatherView.findViewById(R.id.textHumidity);


					textDay.setText(""+dayWeatherList.get(i).getmDay());
					textMaxTemp.setText("H: "+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(i).getmHighDay())+'\u00B0');
					textMinTemp.setText("L: "+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(i).getmLowDay())+'\u00B0');
					textAmountOfAir.setText(""+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(i).getmRainFall()));

					textWindSpeed.setText(""+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(i).getmWindSpeedMaxDay()));
					// An unmatched wind direction gives index 0, so the first wind image becomes
					// the background.
					int value=getPositionOfWindSpeedList(dayWeatherList.get(i).getmWindDirectionMeanDay());
					textWindSpeed.setBackgroundDrawable(windSpeeds.get(value).getImageDrawable());
					textWindDirection.setText(""+dayWeatherList.get(i).getmWindDirection());
					textHumidity.setText(""+Utility.getRoundOffValueFromDecimalValue(dayWeatherList.get(i).getmRainChance())+"%");

					try
					{
					ImageView ImageViewDayWatherImage=(ImageView)dayWeatherView.findViewById(R.id.ImageViewDayWatherImage);
					// Unlike the headline, the row icon has no remote fallback: an unmatched
					// weather value shows the first bundled icon.
					ImageViewDayWatherImage.setBackgroundResource(Globals.sCloudImages.get(getPositionOfCloudImageList(dayWeatherList.get(i).getmWeatherDay())).getIcon());
					
			    }catch(Exception e){}

					// Alternates row backgrounds by list index, so the first row (index 1) gets
					// the odd background.
					if(Utility.isOdd(i))
					{
						dayWeatherView.setBackgroundDrawable(getResources().getDrawable(R.drawable.odd_item_background));	
					}
					else
					{
						dayWeatherView.setBackgroundDrawable(getResources().getDrawable(R.drawable.even_item_background));	
					}
					linerLayoutDayMore.setVisibility(View.GONE);

					linerLayoutDayWeather.addView(dayWeatherView);
					// The row's list index is captured in a final local so each click handler
					// knows which row it belongs to.
					final int position=i;
					// A tap first hides the More panel, then walks every row: the tapped row
					// toggles and all others close. Rows 1 and 2 open their pager instead of the
					// detail block, but only from the second opening after a load. For example, on
					// row 1 the first tap marks it open and sets isFirstLoad with nothing shown,
					// the second tap closes it, and the third shows the pager. Rows 3 and up show
					// the detail block.
					dayWeatherView.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							try
							{
								if(isMoreButtonClick)
								{
									isMoreButtonClick=false;
									buttonMore.setText("more");
									linerLayoutWeatherMore.setVisibility(View.GONE);
								}
							}catch(Exception e){}
							try
							{
								for(int j=1;j<dayWeatherList.size();j++)
								{
									View view=linerLayoutDayWeather.getChildAt(j-1);
									LinearLayout dayMore=(LinearLayout)view.findViewById(R.id.linerLayoutDayMore);
									LinearLayout linerViewPager=(LinearLayout)view.findViewById(R.id.linerViewPager);
									if(j==position)
									{
										if(dayWeatherList.get(j).getIsOpen())
										{
											dayWeatherList.get(j).setIsOpen(false);
											dayMore.setVisibility(View.GONE);
											linerViewPager.setVisibility(View.GONE);
										}
										else
										{
											if(j<3)
											{
												dayWeatherList.get(j).setIsOpen(true);
												dayMore.setVisibility(View.GONE);
												if(j==1)
												{
													if(isFirstLoad)
													{
														linerViewPager.setVisibility(View.VISIBLE);
													}
													else
													{
														isFirstLoad=true;
													}
												}
												if(j==2)
												{
													if(isSecondLoad)
													{
														linerViewPager.setVisibility(View.VISIBLE);
													}
													else
													{
														isSecondLoad=true;
													}
												}
											}
											else
											{
												dayWeatherList.get(j).setIsOpen(true);
												dayMore.setVisibility(View.VISIBLE);
												linerViewPager.setVisibility(View.GONE);
											}

										}
									}
									else
									{
										dayWeatherList.get(j).setIsOpen(false);
										dayMore.setVisibility(View.GONE);
										linerViewPager.setVisibility(View.GONE);
									}
								}
							}
							catch(Exception e)
							{
								Logcat.e("652 OnDayClick",""+e.toString());
							}

						}
					});
					try
					{

						// This also makes the bottom menu visible. It runs once per row, so with a
						// single forecast day only the earlier scroll-view change applies.
						setDefaultView(true);	
					}catch(Exception e)
					{

					}

				}

			}
			else
			{
				textNoWeather.setVisibility(View.VISIBLE);
				top_layout_search.setVisibility(View.VISIBLE);
				scrollviewWeather.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Resets all five menu buttons to their unselected images so that the caller can then
	 * highlight exactly one.
	 */
	private void defaultMenuButton()
	{
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome));
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather));
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch));
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze));
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns));
	}

	/**
	 * Finishes this screen and returns to whatever is below it, passing isSearchClick on through
	 * Globals.IsFromWeather.
	 */
	public void onHomeMenuClick(View view)
	{
		defaultMenuButton();
		imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome_select));
		if(isSearchClick)
		{
			isSearchClick=false;
			Globals.IsFromWeather=true;
		}
		else
		{
			Globals.IsFromWeather=false;
		}
		finish();
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);

	}
	/**
	 * Stays on this screen and only updates the highlight. Because isSearchClick is cleared here,
	 * a later exit reports IsFromWeather as false unless another search is made.
	 */
	public void onWeatherMenuClick(View view)
	{
		if(isSearchClick)
		{
			isSearchClick=false;
			Globals.IsFromWeather=true;
		}
		else
		{
			Globals.IsFromWeather=false;
		}
		defaultMenuButton();
		imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather_select));



	}
	/**
	 * Opens MainroadActivity with "loadroaddata" set to true, then finishes this screen, after
	 * handing over the search flag.
	 */
	public void onRoadWatchMenuClick(View view)
	{
		if(isSearchClick)
		{
			isSearchClick=false;
			Globals.IsFromWeather=true;
		}
		else
		{
			Globals.IsFromWeather=false;
		}
		defaultMenuButton();
		imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
	
		
		Intent intentNewsFeed =new Intent(this,MainroadActivity.class);
		intentNewsFeed.putExtra("loadroaddata", true);
		intentNewsFeed.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intentNewsFeed);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
		finish();


	}
	/**
	 * Asks for confirmation before leaving for the external navigation app. If the package is
	 * installed, it opens a query at the Globals coordinates; if not, it opens the app's store
	 * listing. Either button restores the Weather highlight afterwards.
	 */
	public void onWazaMenuClick(View view)
	{
		defaultMenuButton();
		imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze_select));
		try
		{

			if(Utility.isPackageInstalled("com.waze", this))
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The query uses the coordinates of the forecast location
								// currently held in Globals.
								String url = "waze://?q="+Globals.LATITUDE+","+Globals.LONGITUDE;
								Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
								startActivity( intent );
								defaultMenuButton();
								imgbtnWeather.setBackgroundDrawable(NewWeatherActivity.this.getResources().getDrawable(R.drawable.menuweather_select));


							}
						});
				dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						defaultMenuButton();
						imgbtnWeather.setBackgroundDrawable(NewWeatherActivity.this.getResources().getDrawable(R.drawable.menuweather_select));

					}
				});
				AlertDialog alert = dialog.create();
				alert.show();
			}
			else
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage("This will open Waze Application.")
						.setTitle(R.string.app_name).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.waze" ) );
								// With no store app to handle the link, ActivityNotFoundException
								// is caught and nothing opens.
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
								}
								defaultMenuButton();
								imgbtnWeather.setBackgroundDrawable(NewWeatherActivity.this.getResources().getDrawable(R.drawable.menuweather_select));


							}
						});
				dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						defaultMenuButton();
						imgbtnWeather.setBackgroundDrawable(NewWeatherActivity.this.getResources().getDrawable(R.drawable.menuweather_select));

					}
				});
				AlertDialog alert = dialog.create();
				alert.show();
			}
		}catch(Exception e)
		{}


	}

	/**
	 * Hands over the search flag, then finishes and starts SettingActivity. finish only marks this
	 * activity for finishing, so the startActivity call after it still runs.
	 */
	public void onSettingsMenuClick(View view)
	{
		if(isSearchClick)
		{
			isSearchClick=false;
			Globals.IsFromWeather=true;
		}
		else
		{
			Globals.IsFromWeather=false;
		}
		defaultMenuButton();
		imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));

		finish();
		Intent intentSettings = new Intent(this, SettingActivity.class);
		intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intentSettings);
		overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
	}



	/**
	 * Returns the index of the first wind entry whose name matches the value, ignoring case. A
	 * null or empty list, a null value or no match gives 0.
	 */
	private int getPositionOfWindSpeedList(String value)
	{
		if(windSpeeds!=null && windSpeeds.size()>0)
		{
			for(int i=0;i<windSpeeds.size();i++)
			{
				if(windSpeeds.get(i).getName().equalsIgnoreCase(value))
				{
					return i;
				}

			}
		}
		return 0;
	}

	

	/**
	 * Runs on the Timer's background thread, so the reload is posted to the UI thread, where
	 * loadDayWeather can create its dialog and start its AsyncTask.
	 */
	public class MyTimerTask extends TimerTask {

	    public void run() 
	    {
	        runOnUiThread(new Runnable() 
	        {
	            public void run() 
	            {
	            	try{
	            	setLoadingView(false);
	            	loadDayWeather(mCity);
	            	}catch(Exception e){}
	            }
	        });
	    }
	}
	
	/**
	 * Builds Globals.sCloudImages on first use, removes ".png" from the value (so "abc.png" is
	 * compared as "abc") and returns the index of the first name that matches ignoring case, or 0.
	 * A null value throws at replace; both callers call it inside try blocks.
	 */
	private int getPositionOfCloudImageList(String value)
	{
	   
		if(Globals.sCloudImages==null)
		{
			Globals.sCloudImages=CloudImage.getCloudImageList();
		}
		String newValue=value.replace(".png", "");
		if(Globals.sCloudImages!=null && Globals.sCloudImages.size()>0)
		{
			for(int i=0;i<Globals.sCloudImages.size();i++)
			{
				if(Globals.sCloudImages.get(i).getName().equalsIgnoreCase(newValue))
				{
					return i;
				}

			}
		}
		return 0;
	}
	
	/**
	 * Copies every city name from Search.getSearchList into an array that backs the search box's
	 * autocomplete suggestions. A null or empty list leaves the box without an adapter.
	 */
	private void getCityList()
	{
		 mCityList = Search.getSearchList();
		 if(mCityList!=null && mCityList.size()>0)
	      {
	      	String[] city=new String[mCityList.size()];
	      	for(int i=0;i<mCityList.size();i++)
	      	{
	      		city[i]=mCityList.get(i).getCityName();
	      	}
	      	if(city!=null && city.length>0)
	    	{
	    	 ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewWeatherActivity.this,android.R.layout.simple_list_item_1,city);
	         autoCompleteText.setAdapter(adapter);
	    	}
	      	
	      }
		
	}

	/**
	 * Resets the view state like refresh, then goes through the GPS or default-city decision in
	 * checkGPSEnableorNot instead of reloading mCity.
	 */
	public void onHomeButtonClick(View view)
	{
		isFirstLoad=false; 
		isSecondLoad=false;
		moreHide();
		autoCompleteText.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		autoCompleteText.setCursorVisible(false);
		setDefaultView(false);	
		checkGPSEnableorNot();
	}
	
	/**
	 * Hides the keyboard and widget list, then starts a lookup for the trimmed text. Empty or
	 * blank input only shows a toast.
	 */
	public void onSearchButtonClick(View view)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		widgetHide();
		if(autoCompleteText.getText().toString().trim().length()>0)
		{
			autoCompleteText.setCursorVisible(false);
			setDefaultView(false);
			isSearchClick=true;
			String city=""+autoCompleteText.getText().toString().trim();
			autoCompleteText.setText("");
			new checkSearchCityInList().execute(city);
		}
		else
		{
			autoCompleteText.setCursorVisible(false);
			Toast.makeText(NewWeatherActivity.this, "Please enter text to search", Toast.LENGTH_LONG).show();
			
		}
		
	}
	
	/**
	 * Toggles the widget list. Opening it stops the icon wiggle for good through
	 * Globals.IsWigglineStop. The first opening builds the list with loadWidgetMenu, and later
	 * openings only refresh the existing adapter.
	 */
	public void onWidgetButtonClick(View view)
	{
		Globals.makeWidgetSelectFlase();
		if(isWidgetMenuShow)
		{
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		}
		else
		{
			Animation shake = AnimationUtils.loadAnimation(this, R.animator.stopwinggling);
			imageviewWidget.startAnimation(shake);
			Globals.IsWigglineStop=true;
			isWidgetMenuShow=true;
			if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0)
			{
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				if(widgetListAdapter!=null)
				{
					widgetListAdapter.notifyDataSetChanged();
					listviewWidget.setVisibility(View.VISIBLE);
					imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				}
				else
				{
					loadWidgetMenu();
				}
			}
		}

	}
	
	/**
	 * Performs the same steps as onWidgetButtonClick.
	 */
	public void onWidgetButtonClick2(View view)
	{
		Globals.makeWidgetSelectFlase();
		if(isWidgetMenuShow)
		{
			widgetHide();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
		}
		else
		{
			Animation shake = AnimationUtils.loadAnimation(this, R.animator.stopwinggling);
			Globals.IsWigglineStop=true;
			imageviewWidget.startAnimation(shake);
			isWidgetMenuShow=true;
			if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0)
			{
				listviewWidget.setVisibility(View.VISIBLE);
				imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				if(widgetListAdapter!=null)
				{
					widgetListAdapter.notifyDataSetChanged();
					listviewWidget.setVisibility(View.VISIBLE);
					imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
				}
				else
				{
					loadWidgetMenu();
				}
			}
		}
	}
	/**
	 * Hides the widget list, its footer icon and the detail panel, and clears isWidgetMenuShow so
	 * the next widget click opens it again.
	 */
	private void widgetHide()
	{
		isWidgetMenuShow=false;
		listviewWidget.setVisibility(View.GONE);
		imageViewWidgetIconFooter.setVisibility(View.GONE);
		linerWidgetMenuDetail.setVisibility(View.GONE);

	}
	 
	private void moreHide()
	{
		isMoreButtonClick=false;
		buttonMore.setText("more");
		linerLayoutWeatherMore.setVisibility(View.GONE);

	}
	
	/**
	 * The footer and header are added before setAdapter, and the header takes position 0. So a
	 * tapped position p maps to Globals.sWidgetList index p-1; for example, the first widget is
	 * position 1 and index 0. Header or footer taps give an index out of range, which the catch
	 * absorbs. It is only reached while widgetListAdapter is null, so the header and footer are
	 * added once.
	 */
	private void loadWidgetMenu()
	{
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0)
		{

			try
			{
				listviewWidget.removeAllViews();
			}catch(Exception e){}
			LayoutInflater inflater=getLayoutInflater();
			LinearLayout listFooterView =(LinearLayout)inflater.inflate(R.layout.widgetfooter_icon, null);
			listviewWidget.addFooterView(listFooterView);
			LinearLayout listHeaderView =(LinearLayout)inflater.inflate(R.layout.widgetheader_icon, null);
			listviewWidget.addHeaderView(listHeaderView);
			widgetListAdapter = new WidgetListAdapter(this);
			listviewWidget.setAdapter(widgetListAdapter);
			listviewWidget.setVisibility(View.VISIBLE);

			listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {


					try
					{

						{

							ImageView imageviewIcon=(ImageView) view.findViewById(R.id.imageViewWidgetIcon);
							// The icon pair comes from the first entry in the widget image list
							// whose name is contained in this widget's category name.
							WidgetImages widgetImage=getWidgetImageFromWidgetName(Globals.sWidgetList.get(position-1).getCategory());
							// A tap on a selected widget unselects it and hides the detail panel.
							// A tap on an unselected one selects it and fills the panel.
							if(Globals.sWidgetList.get(position-1).isClick())
							{
								imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableNormal());
								Globals.sWidgetList.get(position-1).setIsClick(false);
								linerWidgetMenuDetail.setVisibility(View.GONE);

							}
							else
							{
								imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableSelect());
								Globals.sWidgetList.get(position-1).setIsClick(true);
								linerWidgetMenuDetail.setVisibility(View.VISIBLE);

								TextView textViewCategoryOne=(TextView)findViewById(R.id.textviewCategoryOne);
								TextView textviewAsOf=(TextView)findViewById(R.id.textviewAsOf);
								textViewCategoryOne.setText(""+Globals.sWidgetList.get(position-1).getCategory());

								// The "as of" text comes from the last subcategory of the last
								// category. It is empty when either list is missing or empty.
								if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList()!=null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size()>0)
								{
									int categorySize=Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size();
									if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory()!=null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory().size()>0)
									{
										int subCategorySize=Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory().size();
										textviewAsOf.setText(""+Globals.sWidgetList.get(position-1).getmWidgetCategoryList().get(categorySize-1).getmWidgetSubCategory().get(subCategorySize-1).getAs_Of());
									}
									else
									{
										textviewAsOf.setText("");
									}

								}
								else
								{
									textviewAsOf.setText("");
								}


								final WidgetAdapters expandableAdapters = new WidgetAdapters(NewWeatherActivity.this,Globals.sWidgetList.get(position-1).getmWidgetCategoryList());
								expandableWidgetList.setAdapter(expandableAdapters);

								if(Globals.sWidgetList.get(position-1).getmWidgetCategoryList()!=null && Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size()>0)
								{
									for(int i=0;i<Globals.sWidgetList.get(position-1).getmWidgetCategoryList().size();i++)
									{
									}
								}
								final EditText editSearch=(EditText)findViewById(R.id.editWidgetSearchBox);

								// The old watcher is removed before the box is cleared, so
								// clearing does not filter the previous adapter. The new watcher
								// then filters the new adapter on every change.
								editSearch.removeTextChangedListener(widgetSearchWatcher);
								editSearch.setText("");
								widgetSearchWatcher=new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s, int start, int before,
											int count) {
										expandableAdapters.getFilter().filter(s.toString());
									}

									@Override
									public void beforeTextChanged(CharSequence s, int start, int count,
											int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {
									}
								};
								editSearch.addTextChangedListener(widgetSearchWatcher);







							}

							// Clears the selection flag of every other widget, so at most one
							// stays selected, then asks the adapter to redraw.
							makeAllWidgetClickFalse(position-1);
							widgetListAdapter.notifyDataSetChanged();
						}

					}catch(Exception e){}


				}

			});
		}
		else
		{
			widgetHide();
		}

	}
	
	/**
	 * Sets isClick to false on every widget except the one at the given index; an index outside
	 * the list clears them all.
	 */
	private void makeAllWidgetClickFalse(int position)
	{
		if(Globals.sWidgetList!=null && Globals.sWidgetList.size()>0)
		{
			for(int i=0;i<Globals.sWidgetList.size();i++)
			{
				if(i!=position)
				{
					Globals.sWidgetList.get(i).setIsClick(false);
				}
			}
		}
	}
	

	
	/**
	 * Loads Globals.sWidgetImages on first use. It returns the first entry whose trimmed name is a
	 * substring of the trimmed category name, so list order decides between overlapping names (a
	 * name "ab" matches the category "ab cd"). With no match it falls back to the first entry.
	 */
	private WidgetImages getWidgetImageFromWidgetName(String name)
	{
		if(Globals.sWidgetImages==null)	
		{
			Globals.sWidgetImages=WidgetImages.getWidgetImageList(this);
		}
		for(int i=0;i<Globals.sWidgetImages.size();i++)
		{
			if(name.toString().trim().contains(Globals.sWidgetImages.get(i).getWidgetName().toString().trim()))
			{
				return Globals.sWidgetImages.get(i);
			}
		}
		return Globals.sWidgetImages.get(0);
	}
	
	/**
	 * Geocodes a typed place name through the Google Geocoding API. On success it updates the
	 * labels and Globals, loads the forecast and saves the city as "currentCity". A null response,
	 * no usable result or a JSON error shows the not-found alert.
	 */
	public void getCordinatesfromCity(String addres)
	{
		AsyncTask<String, Void, JSONObject> getRoadData=new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd=new ProgressDialog(NewWeatherActivity.this);
				pd.setMessage("Please wait , Getting location");
				autoCompleteText.setCursorVisible(false);
				pd.setCancelable(false);
				pd.show();
			}


			protected JSONObject doInBackground(String... params) {

				JSONObject object=null;
				try
				{
					JSONParser parser = new JSONParser(); 
					// URL encoding turns spaces into "+", which is then replaced with "%20"; for
					// example "New Town" becomes "New%20Town".
					String addres = URLEncoder.encode(params[0], "utf-8").replace("+", "%20");
					String url = "https://maps.googleapis.com/maps/api/geocode/json?address="+addres+"&sensor=false";
					Logcat.e("URL", url);
					object=parser.getJSONFromUrl(url,null);
				} 
				catch (Exception e) {
					Logcat.e("GetCoordinates From City Error", "back "+e.toString());
				}
				return object;
			}

			@Override
			protected void onPostExecute(JSONObject result) {


				try {
					Logcat.e("Weather Result", ""+result);
					pd.dismiss();
				} catch (Exception e) {
				}
				if(result==null)
				{
					showAlert();
				}
				else
				{

					try {
						Search search = getLocationFromJson (result);
						if(search!=null)
						{
							Logcat.e("Search class data", ""+search.getCityName()+" : "+search.getCountry()+" : "+search.getLatitude()+": "+search.getLogitude());
							// The country code is appended to the label only when the parser found
							// a non-empty one.
							if(search.getCountry()!=null && search.getCountry().length()>0)
							{
								textCity.setText(""+search.getCityName().toUpperCase()+", "+search.getCountry());
								textCity3.setText(""+search.getCityName().toUpperCase()+", "+search.getCountry());
							}
							else
							{
								textCity.setText(""+search.getCityName().toUpperCase());
								textCity3.setText(""+search.getCityName().toUpperCase());
							}
							
							textTime.setText("as of "+Day.getCurrentTime());
							textDayGreetings.setText(Day.wishDayGreetings()+" You searched for");
							textDayGreetings.setVisibility(View.VISIBLE);
							// Globals are updated before loadDayWeather because the forecast
							// request reads its coordinates from them.
							Globals.CITY_TEXT=" You searched for";
							Globals.CITY=search.getCityName();
							Globals.LATITUDE=""+search.getLatitude();
							Globals.LONGITUDE=""+search.getLogitude();
							loadDayWeather(Globals.CITY);
							PreferenceData.setStringPrefs("currentCity", NewWeatherActivity.this, Globals.CITY);
						}
						else
						{
							showAlert();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showAlert();
					}
				}

			}
		};
		getRoadData.execute(addres);
	}

	
	/**
	 * Only the first result is used, because the loop returns on its first pass. When the
	 * formatted address has commas, the second-to-last piece becomes the city: "A, B, C" gives "
	 * B", which is then passed through Utility and trimmed. The country is the short_name of a
	 * component whose first type is "country", or "" if none; it stays null when there is no
	 * comma. An empty results array gives null, and a missing one throws JSONException.
	 */
	public static Search getLocationFromJson (JSONObject json) throws JSONException
	{
		String country=null;
	
		
		if(json != null)
		{
			JSONArray jArray=json.getJSONArray("results");
			if ( jArray!=null && jArray.length()>0)
			{	
				for(int i=0;i<jArray.length();i++)
				{
					JSONObject jobj=jArray.getJSONObject(i);
					String Formatted_address=jobj.getString("formatted_address");
					String newCity=Formatted_address;
					if(Formatted_address.contains(","))
					{

						String [] address=Formatted_address.split(",");
						
						if(address!=null && address.length>0)
						{
							JSONArray ja=jobj.getJSONArray("address_components");
							country="";
							if(ja!=null && ja.length()>0)
							{
								for(int j=0;j<ja.length();j++)
								{
									JSONObject joa=ja.getJSONObject(j);
									JSONArray joaa=joa.getJSONArray("types");
									if(joaa!=null && joaa.getString(0).toString().trim().equalsIgnoreCase("country"))
									{
										country=joa.getString("short_name");
									}
								}
							}
						}
						
						// With exactly one comma, as in "A, B", this picks "A".
						newCity=address[address.length-2];
						Formatted_address=newCity;
						
					}
					
					Formatted_address = Utility.getStringFromNumbericleString(Formatted_address).trim();
					newCity=Formatted_address.replace("Ã±", "n");
					newCity=newCity.replace("%C3%83", "a");
					
					
					// The coordinates come from geometry.location of the same result.
					JSONObject jo=jobj.getJSONObject("geometry");
					JSONObject jjo=jo.getJSONObject("location");
					// The last Search field is the cleaned name with commas turned into "-" and
					// spaces into "_"; for example "New Town" becomes "New_Town".
					String cityValue1 = Formatted_address.replace(",", "-").replace(" ", "_");
					return new Search(newCity, jjo.getDouble("lat"), jjo.getDouble("lng"), country,cityValue1);
				}

			}

		}
		return null;

	}

	/**
	 * Tells the user the search failed. Its button falls back to the GPS or default-city decision,
	 * so the screen still ends up with a location.
	 */
	private void showAlert()
	{
		 new AlertDialog.Builder(this)
		    .setTitle("Search City")
		    .setMessage("Can't find your searched location. \nPlease try again.")
		    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		        @SuppressLint("DefaultLocale")
				public void onClick(DialogInterface dialog, int which) { 
		        	checkGPSEnableorNot();
		        }
		     })
		     .setIcon(R.drawable.ic_launcher)
		     .show();
	}
	 
	/**
	 * The "enablegps" preference decides first. When it is off, the default city loads whatever
	 * the provider state. When it is on, an enabled GPS provider starts listening for a fix and a
	 * disabled one prompts the user to enable it.
	 */
	public void checkGPSEnableorNot()
	{
		boolean enbleGPS= PreferenceData.getEnableBooleanPrefs("enablegps", this);

		if (!mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {

			if(enbleGPS)
			{
				buildAlertMessageNoGps(); 
			}
			else
			{
				setDefaultView(false);
				loadDefaultCity();
			}
		}
		else
		{
			if(enbleGPS)
			{
				checkMylocationListner();
			}
			else
			{
				setDefaultView(false);
				loadDefaultCity();
			}
		}
	}

	/**
	 * A dialog that cannot be dismissed. Yes sets isForGPS and opens the location settings, and
	 * onResume picks up from there; No loads the default city.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("GPS need to be enabled, do you want to enable it?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				isForGPS=true;
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				loadDefaultCity();
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Reads the city, latitude and longitude preferences one by one and falls back to built-in
	 * values for each missing one, so a stored city can be paired with a built-in coordinate. It
	 * sets isLoadingDefaultCity first so the load's dialog shows the default-location message.
	 */
	private void loadDefaultCity()
	{
		isLoadingDefaultCity=true;
		String city= PreferenceData.getStringPrefs("dCity", this);
		if(city!=null)
		{
			Globals.CITY=city;
		}
		else
		{
			Globals.CITY="METRO MANILA";
		}
		
		String Latitude= PreferenceData.getStringPrefs("dLatitude", this);
		if(Latitude!=null)
		{
			Globals.LATITUDE=Latitude;
		}
		else
		{
			Globals.LATITUDE="14.644";
		}
		
		String Longitude= PreferenceData.getStringPrefs("dLongitude", this);
		if(Longitude!=null)
		{
			Globals.LONGITUDE=Longitude;
		}
		else
		{
			Globals.LONGITUDE="121.044";
		}
		
		textCity.setText(""+Globals.CITY);
		textCity3.setText(""+Globals.CITY);
		textTime.setText("as of "+Day.getCurrentTime());
		textDayGreetings.setVisibility(View.VISIBLE);
		textDayGreetings.setText(Day.wishDayGreetings()+" Your defualt location is");
		Globals.CITY_TEXT=" Your defualt location is";
		// SEARCH_CITY is also set here, so every location path leaves Globals.SEARCH_CITY holding
		// the shown city.
		Globals.SEARCH_CITY=Globals.CITY;
		loadDayWeather(Globals.CITY);
		
	}

	
	
	
	/**
	 * Shows a progress dialog, starts a timeout thread and registers a GPS listener with no
	 * minimum time or distance. Any previous listener is removed first so only one is registered.
	 */
	public void checkMylocationListner() {
		
		progressDialog = new ProgressDialog(NewWeatherActivity.this);

		progressDialog.setTitle("Working");
		progressDialog.setMessage("Getting current location");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		getingGPS=false;
		Thread sthread=new Thread()
		{

			@Override
			public void run(){
				// The loop ends when waited passes 60000, after 601 sleeps of 100 ms, about 60.1
				// s. The thread always waits the full time, even if a fix arrives earlier, and
				// then checks the flag.
				int waited = 0;
				try {
					// wait about a minute for a GPS fix before falling back to the default city
					while(waited <= 60000) {
						sleep(100);
						waited += 100;
					}
				} catch(InterruptedException e) {
					Logcat.e("InterruptedException", ""+e.toString());
				} finally {
					// done waiting
					if(!getingGPS)
					{
						// The flag is claimed before posting, so a fix arriving after this point
						// is ignored by the listener.
						getingGPS=true;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Runs on the UI thread because loadDefaultCity updates views and
								// starts an AsyncTask.
								mlocManager.removeUpdates(mylocationlistener);
								loadDefaultCity();
								 try {
										progressDialog.dismiss();
									} catch (Exception e) {
									}
							}
						}); 
					}
				}
			}
		};
		sthread.start();

		if(mylocationlistener!=null)
		{
			mlocManager.removeUpdates(mylocationlistener);
		}
		mylocationlistener = new MyLocationListener();
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,mylocationlistener);

	}

	/**
	 * Handles a GPS fix and provider changes. It removes itself on the first fix, so at most one
	 * fix is used, and it ignores the fix if the timeout thread has already loaded the default
	 * city.
	 */
	public class MyLocationListener implements LocationListener
	{

		@Override
		public void onLocationChanged(Location loc) {
			mlocManager.removeUpdates(this);
			if(!getingGPS)
			{
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				// Reverse geocoding runs before getingGPS is set; both happen on the UI thread.
				getLocationonMap(loc.getLatitude(),loc.getLongitude());
				getingGPS=true;
			}

		}

		@Override
		public void onProviderDisabled(String provider) {


			// Turning the provider off or on only shows a short toast; neither case changes the
			// ongoing wait.
			Toast.makeText( getApplicationContext(), "Disable", Toast.LENGTH_SHORT ).show();
		}

		@Override
		public void onProviderEnabled(String provider) {
			Toast.makeText( getApplicationContext(), "Enable", Toast.LENGTH_SHORT ).show();


		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}


	}
	/**
	 * Passes both coordinates through Utility.setFourDecimalPoints and stores them in Globals for
	 * the forecast request. It then builds a "lat,lng" string, such as "10.5,20.25", for reverse
	 * geocoding.
	 */
	public void getLocationonMap(Double lat,Double lon)
	{
		Double latt=  Utility.setFourDecimalPoints(lat);
		Double longt =  Utility.setFourDecimalPoints(lon);
	
		Globals.LATITUDE=""+latt;
		Globals.LONGITUDE=""+longt;
	
		String latlan=latt+","+longt;
		getCityFromCordinates(latlan);

	}

	
	/**
	 * Reverse-geocodes the GPS coordinates to a locality name. On success it updates the labels
	 * and greetings and loads the forecast under the upper-case name stored in
	 * Globals.SEARCH_CITY. A null response, no locality or a JSON error loads the default city.
	 */
	public void getCityFromCordinates(String latlng)
	{

		AsyncTask<String, Void, JSONObject> getRoadData=new AsyncTask<String, Void, JSONObject>() {

			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd=new ProgressDialog(NewWeatherActivity.this);
				pd.setMessage("Please wait , Getting City");
				pd.setCancelable(false);
				pd.show();
			}


			protected JSONObject doInBackground(String... params) {

				JSONObject object=null;
				try
				{
					JSONParser parser = new JSONParser(); 
					String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="+params[0]+"&sensor=true";
					Logcat.e("URL", url);
					object=parser.getJSONFromUrl(url,null);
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
				if(result==null)
				{
					loadDefaultCity();
				}
				else
				{

					try {
						// getCityFromJson returns "" rather than null when no locality is found,
						// so an empty name is treated like a missing one.
						String city = getCityFromJson (result);
						// Globals.CITY is left unchanged here; mCity takes the upper-case name
						// once the forecast load starts.
						if(city!=null && city.length()>0)
						{
							PreferenceData.setStringPrefs("currentCity", NewWeatherActivity.this, city);
							Globals.CITY_TEXT="You are in";
							Globals.SEARCH_CITY=city.toUpperCase();
							textCity.setText(""+city.toUpperCase());
							textCity3.setText(""+city.toUpperCase());
							textTime.setText("as of "+Day.getCurrentTime());
							textDayGreetings.setVisibility(View.VISIBLE);
							textDayGreetings3.setVisibility(View.VISIBLE);
							textDayGreetings.setText(Day.wishDayGreetings()+" "+Globals.CITY_TEXT);
							textDayGreetings3.setText(Day.wishDayGreetings()+" "+Globals.CITY_TEXT);
							loadDayWeather(Globals.SEARCH_CITY);
							PreferenceData.setStringPrefs("currentCity", NewWeatherActivity.this, city);
						}
						else
						{
							loadDefaultCity();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loadDefaultCity();
					}
				}

			}
		};
		getRoadData.execute(latlng);
	}

	
	/**
	 * Looks only at the first result and returns the long_name of its first address component that
	 * has "locality" among its types. It returns "" when no result or locality exists, and a
	 * missing "results" array throws JSONException.
	 */
	public static String getCityFromJson (JSONObject json) throws JSONException
	{

		String city="";
	
		if(json != null)
		{
			JSONArray jArray=json.getJSONArray("results");
			if(jArray.length()>0)
			{
				for(int i=0;i<1;i++)
				{
					JSONObject jobj1 =jArray.getJSONObject(i);
					JSONArray jarray = jobj1.getJSONArray("address_components");

					if(jarray!=null)
					{
						for(int j = 0;j<jarray.length();j++)
						{
							JSONObject jo= jarray.getJSONObject(j);
							JSONArray ja =jo.getJSONArray("types");
							if(ja!=null)
							{
								for(int k=0;k<ja.length();k++)
								{
									if(ja.getString(k).equalsIgnoreCase("locality"))
									{
										return jo.getString("long_name");
									}
								}
							}
						}
					}
				}
				return city;
			}
		}
		return city;
	}

	/**
	 * Callback from HorizontalScrollingEnd that returns the pagers to their first page. The hourly
	 * pager is reset only when HourlyFragment.sizeOfHour is at least 3, and the two day pagers are
	 * each reset inside their own try.
	 */
	@Override
	public void onHorizontalScrollingEnd() {
		if(HourlyFragment.sizeOfHour>=3)
		{
			mPager.setCurrentItem(0);
		}
		try
		{
			viewPagerDay1.setCurrentItem(0);
		}catch(Exception e){}
		try
		{
		viewPagerDay2.setCurrentItem(0);
		}catch(Exception e){}
	}
	

	/**
	 * Looks up a typed city in the local list on a background thread and loads its forecast from
	 * the stored coordinates. With no local match it falls back to network geocoding through
	 * getCordinatesfromCity.
	 */
	private class checkSearchCityInList extends AsyncTask<String, Void, Search>
	{
		ProgressDialog pd;
		String City;

		@Override
		protected void onPreExecute() {

			pd=new ProgressDialog(NewWeatherActivity.this);
			pd.setMessage("Please Wait, Searching...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Search doInBackground(String... params)
		{
			Search search=null;
			try
			{
				// The typed text is kept so the geocoding fallback can use it after a miss.
				City=params[0];
				if(mCityList!=null && mCityList.size()>0)
				{
					for(int i=0;i<mCityList.size();i++)
					{
						// The match is on the trimmed name, ignoring case. The loop does not stop
						// at a hit, so with duplicate names the last match wins.
						if(mCityList.get(i).getCityName().trim().equalsIgnoreCase(params[0]))
						{
							search=mCityList.get(i);
						}
					}

				}
				else
				{
					// An empty local list is reloaded once. If the reload yields null, the
					// resulting exception is caught and the search falls back to geocoding.
					mCityList = Search.getSearchList();
					for(int i=0;i<mCityList.size();i++)
					{
						if(mCityList.get(i).getCityName().trim().equalsIgnoreCase(params[0]))
						{
							search=mCityList.get(i);
						}
					}
				}
			}catch(Exception e)
			{
				search=null;
			}

			return search;
		}

		@Override
		protected void onPostExecute(Search result) {
			Logcat.e("Weather Result", ""+result);
			try
			{
				// SEARCH_CITY is cleared first so a failed lookup does not leave the previous city
				// there.
				Globals.SEARCH_CITY="";
				pd.dismiss();
				if(result!=null)
				{
					Globals.LATITUDE=""+result.getLatitude();
					Globals.LONGITUDE=""+result.getLogitude();
					// Replaces ñ with n and ã with a before the name is shown, stored in Globals
					// and used for the load.
					String  nNewCity=result.getCityName().replace("\u00f1", "n");
					  nNewCity=nNewCity.replace("\u00e3", "a");
					Globals.CITY=nNewCity;
					Globals.SEARCH_CITY=nNewCity;
					loadDayWeather(nNewCity);
					Globals.CITY_TEXT=" You searched for";
					textCity.setText(""+nNewCity);
					textCity3.setText(""+nNewCity);
					textTime.setText("as of "+Day.getCurrentTime());
					textDayGreetings.setVisibility(View.VISIBLE);
					textDayGreetings.setText(Day.wishDayGreetings()+" You searched for");
					PreferenceData.setStringPrefs("currentCity", NewWeatherActivity.this, nNewCity);
					
				}
				else
				{
					getCordinatesfromCity(City);
				}
			}catch(Exception e){}

			super.onPostExecute(result);
		}

	}
	


}
