/*
 * Shows a city's road-watch list, fetched as JSON from a remote endpoint and cached in
 * Globals.sMakatiRoadWatchList so later visits can redraw it without a network call; tapping a
 * road opens TrafficActivity. onCreate wires the bottom menu and widget views and fills the city
 * search box from Search.getSearchList. It then fetches the list or reuses the cache, depending on
 * the loadroaddata extra. A slide-out widget list driven by Globals.sWidgetList shows category
 * details in an expandable list, and an intent carrying keyWidgetIndex reloads that menu and opens
 * the matching widget automatically. An optional timer refetches the roads every five minutes.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vs2.ImReady.Adapters.RoadAdapter;
import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.Search;
import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetImages;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.Utilities.GetWidgetMenu;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements GetWidgetMenu.GetWidgetMenuListener, so the widget-menu task started from onCreate
 * and onNewIntent is paired with the onPreExecute and onPostExecute callbacks near the end of the
 * class, which show a progress dialog and then reveal the widget icon or open a push-selected
 * widget.
 */
public class MakatiMainroadActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener {
    
    /**
     * Used as the log tag and stored in Globals.activeActivity each time this screen resumes.
     */
    public static final String tag = MakatiMainroadActivity.class.getSimpleName();
    
    private ListView                mListViewRoads;
    
    private TextView                mTextViewNoData, mTextViewTitle;
    
    /**
     * True while the widget list is expanded; showWidgetMenu sets it and widgetHide clears it, and
     * both widget button handlers read it to decide whether a click opens or closes the menu.
     */
    private boolean                 isWidgetMenuShow     = false;
    /**
     * Only holds the loadroaddata extra while onCreate decides whether to fetch; it is reset to
     * false straight after.
     */
    private boolean                 isLoadData           = false;
    
    private ImageButton             imgbtnHome, imgbtnWeather, imgbtnRoadWatch, imgbtnWaza, imgbtnSettings;
    
    /* Global Widget */
    private LinearLayout            linerWidgetMenuDetail;
    private ExpandableListView      expandableWidgetList;
    private ListView                listviewWidget;
    /**
     * Stays null until loadWidgetMenu first runs; a null adapter tells showWidgetMenu that the
     * list still needs its header, footer and click listener, while a non-null one only needs a
     * refresh.
     */
    private WidgetListAdapter       widgetListAdapter;
    /**
     * Kept so the previous watcher can be detached before a new one is attached; otherwise every
     * widget opened earlier would leave a watcher filtering an old adapter.
     */
    private TextWatcher             mWidgetSearchWatcher;
    private ImageView               imageViewWidgetIconFooter;
    private ImageView               imageviewWidget;
    private LinearLayout            linerLayoutMenu;
    
    // When pushnotif comes
    private int                     widgetIndex          = 0;
    /**
     * Category name from the push extra, matched against each Globals.sWidgetList entry to pick
     * the row to click automatically.
     */
    private String                  widgetCategory       = "";
    /**
     * Set by launchWidgetForPN and cleared once the automatic click or group expansion has
     * happened, so later clicks by the user do not expand groups again.
     */
    private boolean                 openWidget           = false;
    
    private RelativeLayout          mRelativeRootView;
    
    private AutoCompleteTextView    autoCompleteText;
    private ArrayList<Search>       mCityList;
    
    /**
     * Created only when the autorefresh preference is on; it stays null otherwise, which onDestroy
     * checks before cancelling.
     */
    Timer                           myTimer;
    MyTimerTask                     myTimerTask;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_makatimainroad);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both init methods must run before getCityList and LoadPrimaryRoads, which use the views
        // found there; initGlobal also hides the road list until data arrives.
        initlMenu();
        initGlobal();
        getCityList();
        // A true loadroaddata extra forces a network fetch even when a cached list exists.
        // Otherwise the cached Globals.sMakatiRoadWatchList is reused if it is non-empty, and
        // fetched only when it is null or empty.
        isLoadData = getLoadDataValue();
        if (isLoadData) {
            isLoadData = false;
            getRoadWatchList(Globals.CITY);
        }
        else {
            if (Globals.sMakatiRoadWatchList != null && Globals.sMakatiRoadWatchList.size() > 0) {
                LoadPrimaryRoads();
            }
            else {
                getRoadWatchList(Globals.CITY);
            }
        }
        // Reflects whatever widget list is already in Globals; if GetWidgetMenu runs below, its
        // onPostExecute callback updates the icon again.
        showWidgetIcon();
        // Clears every widget's selected flag so no widget appears highlighted when the screen
        // opens.
        Globals.makeWidgetSelectFlase();
        
        // A keyWidgetIndex extra marks a launch from a push notification; the widget menu is
        // reloaded, and the onPostExecute callback then opens the requested widget.
        if (getIntent().hasExtra("keyWidgetIndex")) {
            new GetWidgetMenu(this).execute();
        }
        
        if (PreferenceData.getEnableBooleanPrefs("autorefresh", this)) {
            myTimer = new Timer();
            myTimerTask = new MyTimerTask();
            // 300000 ms is five minutes, used both as the first delay and as the period, so the
            // first refresh comes five minutes after creation; the task runs on the Timer thread
            // and hops to the UI thread itself.
            myTimer.scheduleAtFixedRate(myTimerTask, 300000L,
                    300000L);
        }
        
    }
    
    /**
     * Returns false when the extra is absent, so a plain launch takes the cached path in onCreate.
     */
    private boolean getLoadDataValue() {
        Intent intent = getIntent();
        if (intent.hasExtra("loadroaddata")) {
            return intent.getBooleanExtra("loadroaddata", false);
        }
        else {
            return false;
        }
    }
    
    /**
     * Hides the widget icon when Globals.sWidgetList is null or empty. Otherwise the icon is shown
     * and wiggles until Globals.IsWigglineStop is set. showWidgetMenu sets that static flag the
     * first time the menu is opened, and this class never clears it, so the wiggle does not come
     * back on later visits.
     */
    private void showWidgetIcon() {
        if (Globals.sWidgetList == null || Globals.sWidgetList.size() <= 0) {
            imageviewWidget.setVisibility(View.GONE);
        }
        else {
            imageviewWidget.setVisibility(View.VISIBLE);
            if (!Globals.IsWigglineStop) {
                Animation shake = AnimationUtils.loadAnimation(MakatiMainroadActivity.this, R.animator.winggling);
                imageviewWidget.startAnimation(shake);
            }
        }
    }
    
    /**
     * Only the back key is consumed. It clears Globals.IsFromMakati and the widget selections
     * before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Globals.IsFromMakati = false;
            Globals.makeWidgetSelectFlase();
            // Plain finish when the screen was not opened by a push extra and either was not
            // opened from the widget or the app is already open; otherwise MainActivity is started
            // explicitly first and IS_FROM_WIDGET is cleared.
            if (!getIntent().hasExtra("keyWidgetIndex") && (Globals.IS_FROM_WIDGET == false || Globals.IS_APP_OPENED)) {
                finish();
                overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
            }
            else {
                Globals.IS_FROM_WIDGET = false;
                Intent intent = new Intent(MakatiMainroadActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
            }
            handle = true;
        }
        return handle;
    }
    
    @Override
    protected void onResume() {
        // Records this screen's tag in Globals.activeActivity each time it comes to the
        // foreground.
        Globals.activeActivity = tag;
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        // Cancelling stops further timer refreshes from starting fetches for a destroyed activity;
        // myTimer is null when autorefresh is off.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls, in onPostExecute, launchWidgetForPN and the back
        // handling, see the new extras instead of the ones the activity was created with.
        setIntent(intent);
        if (getIntent().hasExtra("keyWidgetIndex")) {
            new GetWidgetMenu(this).execute();
        }
        super.onNewIntent(intent);
    }
    
    /**
     * Copies the push extras into fields and sets openWidget, then relies on showWidgetMenu to
     * click the matching row. If keyWidgetCategory is absent or matches no category, the search in
     * showWidgetMenu keeps position 0, so the first widget row is clicked.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.refreshmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh action refetches the road list behind the same modal progress dialog as the
        // first load.
        if (item.getItemId() == R.id.action_refresh) {
            getRoadWatchList(Globals.CITY);
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Finds the road-list and widget views and hides the widget panels. It also registers a layout
     * listener that hides the bottom menu bar while the soft keyboard is up.
     */
    private void initGlobal() {
        mListViewRoads = (ListView) findViewById(R.id.listviewPrimaryRoad);
        mTextViewNoData = (TextView) findViewById(R.id.textViewNoRoadWatch);
        mTextViewTitle = (TextView) findViewById(R.id.textviewTitle);
        
        autoCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);
        
        // Must follow the three findViewById calls above, because setLoadingView changes the
        // visibility of exactly those views.
        setLoadingView(true);
        
        // Initializing Global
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
        // Runs on every layout pass of the root view, so the menu bar follows the keyboard as it
        // opens and closes.
        mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                
                mRelativeRootView.getWindowVisibleDisplayFrame(r);
                
                // Root height minus the visible frame height. For example, with a root height of
                // 1920 and a frame from 75 to 1920 the difference is 75, so the menu stays
                // visible; a keyboard that lifts the frame bottom to 1100 makes it 895, and the
                // menu is hidden.
                int heightDiff = mRelativeRootView.getRootView().getHeight() - (r.bottom - r.top);
                
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    try {
                        linerLayoutMenu.setVisibility(View.GONE);
                    }
                    catch (Exception e) {
                        
                    }
                }
                
                if (heightDiff < 100) {
                    try {
                        linerLayoutMenu.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e) {
                        
                    }
                }
            }
        });
    }
    
    /**
     * true hides the list and title and shows only the no-data text; false does the reverse.
     */
    private void setNoData(boolean value) {
        if (!value) {
            mListViewRoads.setVisibility(View.VISIBLE);
            mTextViewTitle.setVisibility(View.VISIBLE);
            mTextViewNoData.setVisibility(View.GONE);
        }
        else {
            mListViewRoads.setVisibility(View.GONE);
            mTextViewTitle.setVisibility(View.GONE);
            mTextViewNoData.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Leaves for MainroadActivity and passes loadroaddata=false, the same extra this screen reads
     * to skip a fetch. IsFromMakati is cleared after the new screen is started.
     */
    public void onBackButtonClick(View view) {
        finish();
        Intent intent = new Intent();
        intent.setClass(MakatiMainroadActivity.this, MainroadActivity.class);
        intent.putExtra("loadroaddata", false);
        startActivity(intent);
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        Globals.IsFromMakati = false;
    }
    
    /**
     * true hides all three views while loading. false shows all three, including the no-data text,
     * so callers follow it with setNoData to settle which of them stays visible.
     */
    private void setLoadingView(boolean value) {
        if (!value) {
            mListViewRoads.setVisibility(View.VISIBLE);
            mTextViewNoData.setVisibility(View.VISIBLE);
            mTextViewTitle.setVisibility(View.VISIBLE);
        }
        else {
            mListViewRoads.setVisibility(View.GONE);
            mTextViewNoData.setVisibility(View.GONE);
            mTextViewTitle.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows the cached global list if it has entries; otherwise it hides everything and then shows
     * only the no-data text. It is used both for the cached path in onCreate and after every
     * fetch.
     */
    private void LoadPrimaryRoads() {
        if (Globals.sMakatiRoadWatchList != null && Globals.sMakatiRoadWatchList.size() > 0) {
            RoadAdapter adapter = new RoadAdapter(MakatiMainroadActivity.this, Globals.sMakatiRoadWatchList);
            mTextViewTitle.setText("Makati");
            mListViewRoads.setAdapter(adapter);
            // The order matters: setLoadingView(false) shows all three views, then
            // setNoData(false) hides the no-data text again.
            setLoadingView(false);
            setNoData(false);
            
            mListViewRoads.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This list has no header, so position indexes Globals.sMakatiRoadWatchList
                    // directly. The road's line is stored globally before TrafficActivity starts,
                    // and the extras tell that screen which row was picked, that it came from
                    // here, and that it should not reload traffic data.
                    Globals.CURRENT_LINE_SELECTED = Globals.sMakatiRoadWatchList.get(position).getmLine();
                    Intent intent = new Intent();
                    intent.setClass(MakatiMainroadActivity.this, TrafficActivity.class);
                    intent.putExtra("roadposition", position);
                    intent.putExtra("frommakatiroadwatch", true);
                    intent.putExtra("trafficDataLoad", false);
                    
                    startActivity(intent);
                    overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
                    // Finishing after the start removes this screen from the back stack.
                    finish();
                }
            });
            
        }
        else {
            setLoadingView(true);
            setNoData(true);
        }
        
    }
    
    /**
     * Finds the five bottom-menu buttons and marks road watch as the current tab.
     */
    private void initlMenu() {
        imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
        imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
        imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
        imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
        imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);
        
        imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
    }
    
    /**
     * Resets all five buttons to their unselected drawables; each menu handler calls this first
     * and then highlights its own button.
     */
    private void defaultMenuButton() {
        imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome));
        imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather));
        imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch));
        imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze));
        imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns));
        
    }
    
    /**
     * Leaves by the same rule as the back key: a plain finish, or an explicit start of
     * MainActivity when opened by a push or from the widget.
     */
    public void onHomeMenuClick(View view) {
        defaultMenuButton();
        Globals.IsFromMakati = false;
        imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome_select));
        
        if (!getIntent().hasExtra("keyWidgetIndex") && (Globals.IS_FROM_WIDGET == false || Globals.IS_APP_OPENED)) {
            finish();
            overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        }
        else {
            Globals.IS_FROM_WIDGET = false;
            Intent intent = new Intent(MakatiMainroadActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        }
    }
    
    /**
     * Opens the weather screen for Globals.CITY, passed as the "city" extra, and finishes this
     * one.
     */
    public void onWeatherMenuClick(View view) {
        defaultMenuButton();
        Globals.IsFromMakati = false;
        imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather_select));
        
        Intent intent = new Intent(MakatiMainroadActivity.this, AdditionalWeatherActivity.class);
        intent.putExtra("city", Globals.CITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        finish();
    }
    
    /**
     * Already on this screen, so only the highlight changes.
     */
    public void onRoadWatchMenuClick(View view) {
        defaultMenuButton();
        imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
    }
    
    /**
     * Checks whether the external navigation app's package is installed. If it is, a confirmation
     * dialog opens it with the current location; if not, a dialog offers the store page. Whichever
     * answer is chosen, the highlight returns to road watch because the user stays on this screen.
     * Any exception while building the dialogs is swallowed.
     */
    public void onWazaMenuClick(View view) {
        defaultMenuButton();
        imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze_select));
        
        try {
            if (Utility.isPackageInstalled("com.waze", MakatiMainroadActivity.this)) {
                final Context activity = MakatiMainroadActivity.this;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                
                String msgString = "This will open Waze Application.";
                
                dialogBuilder.setMessage(msgString).setTitle(R.string.app_name)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The query is latitude and longitude joined by a comma, so 10.5
                                // and 20.25 give q=10.5,20.25.
                                String url = "waze://?q=" + Globals.LATITUDE + "," + Globals.LONGITUDE;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                defaultMenuButton();
                                imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(
                                        R.drawable.menuroadwatch_select));
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                defaultMenuButton();
                                imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(
                                        R.drawable.menuroadwatch_select));
                            }
                        });
                
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
            // Waze is not installed
            else {
                // Open market://details?id=com.waze page
                final Context activity = MakatiMainroadActivity.this;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                String msgString = "This will install Waze Application.";
                
                dialogBuilder.setMessage(msgString).setTitle(R.string.app_name)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                                // An ActivityNotFoundException is absorbed when nothing can handle
                                // the store URI, and the highlight reset below still runs.
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                                defaultMenuButton();
                                imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(
                                        R.drawable.menuroadwatch_select));
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                defaultMenuButton();
                                imgbtnRoadWatch.setBackgroundDrawable(activity.getResources().getDrawable(
                                        R.drawable.menuroadwatch_select));
                            }
                        });
                
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        }
        catch (Exception e) {
        }
    }
    
    public void onSettingsMenuClick(View view) {
        defaultMenuButton();
        Globals.IsFromMakati = false;
        imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
        finish();
        Intent intent = new Intent(MakatiMainroadActivity.this, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
    }
    
    /**
     * Fetches and parses the road list on a background thread behind a modal dialog, then redraws
     * through LoadPrimaryRoads. It is called from onCreate, the refresh action and the
     * auto-refresh timer.
     */
    private void getRoadWatchList(String city) {
        new AsyncTask<String, Void, ArrayList<RoadWatch>>() {
            ProgressDialog pd;
            
            @Override
            protected void onPreExecute() {
                // The dialog cannot be cancelled or dismissed by touch, so the user cannot
                // interact until the fetch finishes.
                pd = new ProgressDialog(MakatiMainroadActivity.this);
                pd.setMessage("Please wait, getting data...");
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }
            
            @Override
            protected ArrayList<RoadWatch> doInBackground(String... params) {
                try {
                    JSONParser parser = new JSONParser();
                    String url = "http://roadwatch.example/news/imready/roadwatch_mobile/json_makativ2";
                    // The response is expected to be a JSON object holding a "content" array.
                    JSONObject jObj = parser.getJSONFromUrl(url, null);
                    
                    if (jObj != null) {
                        // getJSONArray throws a JSONException when the key is missing; the catch
                        // below turns that into a null result.
                        JSONArray jArray = jObj.getJSONArray("content");
                        
                        if (jArray != null && jArray.length() > 0) {
                            ArrayList<RoadWatch> roads = RoadWatch.getMakatiRoadList(jArray);
                            return roads;
                        }
                    }
                }
                catch (Exception e) {
                    Logcat.e("MakatiDoInBackground", "" + e.toString());
                }
                // null covers a missing response, an empty array and any exception, and
                // onPostExecute treats all of them like an empty list.
                return null;
                
            }
            
            @Override
            protected void onPostExecute(ArrayList<RoadWatch> result) {
                try {
                    // Dismissing first closes the dialog even if the redraw throws, since the
                    // catch below swallows that.
                    pd.dismiss();
                    if (result != null && result.size() > 0) {
                        // Only a non-empty result replaces the cache, so a failed refresh leaves
                        // the previous list on screen.
                        Globals.sMakatiRoadWatchList = result;
                        LoadPrimaryRoads();
                    }
                    else {
                        // LoadPrimaryRoads redisplays the cached list, or leaves only the no-data
                        // text visible when there is none.
                        LoadPrimaryRoads();
                    }
                }
                catch (Exception e) {
                    Logcat.e("onPostExecute", "" + e.toString());
                }
                
            }
            
        }.execute(city);
    }
    
    /**
     * Builds a String array of city names from Search.getSearchList for the autocomplete box; a
     * null or empty list leaves the box without suggestions.
     */
    private void getCityList() {
        mCityList = Search.getSearchList();
        if (mCityList != null && mCityList.size() > 0) {
            String[] city = new String[mCityList.size()];
            for (int i = 0; i < mCityList.size(); i++) {
                city[i] = mCityList.get(i).getCityName();
            }
            
            if (city != null && city.length > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, city);
                autoCompleteText.setAdapter(adapter);
            }
        }
    }
    
    public void onHomeButtonClick(View view) {
        
    }
    
    /**
     * Takes the trimmed text, so "  Manila " becomes "Manila". Blank input only shows a toast.
     * Otherwise Globals.setInilGlobalsVariable runs, the city is then stored in
     * Globals.SEARCH_CITY, the box is cleared and the screen finishes.
     */
    public void onSearchButtonClick(View view) {
        if (autoCompleteText.getText().toString().trim().length() > 0) {
            Globals.setInilGlobalsVariable();
            String city = autoCompleteText.getText().toString().trim();
            autoCompleteText.setText("");
            Globals.SEARCH_CITY = city;
            finish();
            overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        }
        else {
            Toast.makeText(this, "Please enter text to search", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Toggles the widget menu. Closing it also hides the soft keyboard, using the autocomplete
     * box's window token.
     */
    public void onWidgetButtonClick(View view) {
        Globals.makeWidgetSelectFlase();
        if (isWidgetMenuShow) {
            widgetHide();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
        }
        else {
            showWidgetMenu();
        }
    }
    
    /**
     * Stops the icon's wiggle for good through Globals.IsWigglineStop and shows the widget list,
     * building it on first use. When openWidget is set, it finds the row whose category equals
     * widgetCategory and clicks it in code.
     */
    private void showWidgetMenu() {
        Animation shake = AnimationUtils.loadAnimation(MakatiMainroadActivity.this, R.animator.stopwinggling);
        imageviewWidget.startAnimation(shake);
        Globals.IsWigglineStop = true;
        
        isWidgetMenuShow = true;
        if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
            listviewWidget.setVisibility(View.VISIBLE);
            imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
            if (widgetListAdapter != null) {
                widgetListAdapter.notifyDataSetChanged();
                listviewWidget.setVisibility(View.VISIBLE);
                imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
            }
            else {
                loadWidgetMenu();
            }
            
            if (openWidget) {
                // get the index position
                int menuPosition = 0;
                for (int i = 0; i < Globals.sWidgetList.size(); i++) {
                    if (Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)) {
                        menuPosition = i;
                        break;
                    }
                }
                // shift past the list header view
                menuPosition = menuPosition + 1;
                Logcat.e(tag, "menuPosition : " + menuPosition);
                // getAdapter() returns the header-wrapping adapter, so position 1 is the first
                // widget. getView with a null convertView inflates a fresh row, which gives the
                // click listener a view that contains imageViewWidgetIcon.
                listviewWidget.performItemClick(listviewWidget.getAdapter().getView(menuPosition, null, null),
                        menuPosition, listviewWidget.getAdapter().getItemId(menuPosition));
                // Cleared only after performItemClick returns; the listener runs synchronously and
                // still needs openWidget true to expand the matching group.
                openWidget = false;
                
            }
        }
    }
    
    /**
     * Same toggle as onWidgetButtonClick, but opening never performs the push-driven automatic
     * click.
     */
    public void onWidgetButtonClick2(View view) {
        Globals.makeWidgetSelectFlase();
        if (isWidgetMenuShow) {
            widgetHide();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
        }
        else {
            Animation shake = AnimationUtils.loadAnimation(MakatiMainroadActivity.this, R.animator.stopwinggling);
            Globals.IsWigglineStop = true;
            imageviewWidget.startAnimation(shake);
            isWidgetMenuShow = true;
            if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
                listviewWidget.setVisibility(View.VISIBLE);
                imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
                if (widgetListAdapter != null) {
                    widgetListAdapter.notifyDataSetChanged();
                    listviewWidget.setVisibility(View.VISIBLE);
                    imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
                }
                else {
                    loadWidgetMenu();
                }
            }
        }
    }
    
    /**
     * Hides the list, the detail panel and the footer icon; the selected flags in
     * Globals.sWidgetList are left for callers to clear.
     */
    private void widgetHide() {
        isWidgetMenuShow = false;
        listviewWidget.setVisibility(View.GONE);
        linerWidgetMenuDetail.setVisibility(View.GONE);
        imageViewWidgetIconFooter.setVisibility(View.GONE);
    }
    
    /**
     * Builds the widget list once per activity: header, footer, adapter and a click listener that
     * opens a category's details. With no widgets it just hides the menu.
     */
    private void loadWidgetMenu() {
        if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
            try {
                listviewWidget.removeAllViews();
            }
            catch (Exception e) {
            }
            
            // Add Header and Footer for Listview
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout listFooterView = (LinearLayout) inflater.inflate(R.layout.widgetfooter_icon, null);
            // Header and footer are added before setAdapter, which older Android versions require.
            // This runs only while widgetListAdapter is null, so they are added once per activity
            // instance.
            listviewWidget.addFooterView(listFooterView);
            
            // The header takes adapter position 0, which shifts every widget row down by one; this
            // is why the click listener uses position - 1, so tapping position 3 opens
            // Globals.sWidgetList entry 2.
            LinearLayout listHeaderView = (LinearLayout) inflater.inflate(R.layout.widgetheader_icon, null);
            listviewWidget.addHeaderView(listHeaderView);
            
            widgetListAdapter = new WidgetListAdapter(MakatiMainroadActivity.this);
            listviewWidget.setAdapter(widgetListAdapter);
            
            listviewWidget.setVisibility(View.VISIBLE);
            
            listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        ImageView imageviewIcon = (ImageView) view.findViewById(R.id.imageViewWidgetIcon);
                        
                        // The icon pair is picked by matching the category name against the known
                        // widget images.
                        WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList.get(position - 1)
                                .getCategory());
                        if (Globals.sWidgetList.get(position - 1).isClick()) {
                            
                            imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableNormal());
                            Globals.sWidgetList.get(position - 1).setIsClick(false);
                            linerWidgetMenuDetail.setVisibility(View.GONE);
                        }
                        else {
                            
                            imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableSelect());
                            Globals.sWidgetList.get(position - 1).setIsClick(true);
                            linerWidgetMenuDetail.setVisibility(View.VISIBLE);
                            
                            TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);
                            TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);
                            textViewCategoryOne.setText(""
                                    + Globals.sWidgetList.get(position - 1).getCategory());
                            // The "as of" text comes from the last subcategory of the last
                            // category. For example, with 3 categories whose last has 4
                            // subcategories, that is category 2, subcategory 3. If either list is
                            // null or empty, the text is blank.
                            if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null
                                    && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0) {
                                int categorySize = Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size();
                                if (((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList()
                                        .get(categorySize - 1)).getmWidgetSubCategory() != null
                                        && ((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList()
                                                .get(categorySize - 1)).getmWidgetSubCategory().size() > 0) {
                                    int subCategorySize = ((WidgetCategory) Globals.sWidgetList.get(position - 1)
                                            .getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory()
                                            .size();
                                    
                                    textviewAsOf.setText(""
                                            + ((WidgetSubCategory) ((WidgetCategory) Globals.sWidgetList.get(position - 1)
                                                    .getmWidgetCategoryList().get(categorySize - 1))
                                                    .getmWidgetSubCategory().get(subCategorySize - 1)).getAs_Of());
                                }
                                else {
                                    textviewAsOf.setText("");
                                }
                            }
                            else {
                                textviewAsOf.setText("");
                            }
                            
                            // Declared final so the TextWatcher below can filter this adapter.
                            final WidgetAdapters expandableAdapters = new WidgetAdapters(
                                    MakatiMainroadActivity.this,
                                    Globals.sWidgetList.get(position - 1).getmWidgetCategoryList());
                            expandableWidgetList.setAdapter(expandableAdapters);
                            
                            if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null
                                    && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0) {
                                // For a push launch, this scans each category's subcategories for
                                // an id equal to widgetIndex and expands the group that holds it.
                                if (openWidget) {
                                    
                                    for (int j = 0; j < Globals.sWidgetList.get(position - 1).getmWidgetCategoryList()
                                            .size(); j++) {
                                        for (int k = 0; k < ((WidgetCategory) Globals.sWidgetList.get(position - 1)
                                                .getmWidgetCategoryList().get(j)).getmWidgetSubCategory().size(); k++) {
                                            if (((WidgetSubCategory) ((WidgetCategory) Globals.sWidgetList
                                                    .get(position - 1).getmWidgetCategoryList().get(j))
                                                    .getmWidgetSubCategory().get(k)).getId().equals("" + widgetIndex)) {
                                                expandableWidgetList.expandGroup(j);
                                                openWidget = false;
                                                break;
                                            }
                                        }
                                    }
                                    
                                }
                            }
                            
                            EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
                            // Detaching the old watcher before setText("") stops the clearing from
                            // filtering the previous widget's adapter; a fresh watcher bound to
                            // the new adapter is then attached.
                            editSearch.removeTextChangedListener(mWidgetSearchWatcher);
                            editSearch.setText("");
                            mWidgetSearchWatcher = new TextWatcher() {
                                
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Filters the expandable list on every keystroke with the full
                                    // current text.
                                    expandableAdapters.getFilter().filter(s.toString());
                                    
                                }
                                
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    
                                }
                                
                                @Override
                                public void afterTextChanged(Editable s) {
                                    
                                }
                            };
                            editSearch.addTextChangedListener(mWidgetSearchWatcher);
                        }
                        // Keeps at most one widget selected: every flag except the clicked one is
                        // cleared, and the clicked one keeps the value just set.
                        makeAllWidgetClickFalse(position - 1);
                        // Redraws the rows so their icons match the updated flags.
                        widgetListAdapter.notifyDataSetChanged();
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
        else {
            widgetHide();
        }
    }
    
    /**
     * Clears the isClick flag of every widget except the one at position; a null or empty list is
     * left alone.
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
     * Loads Globals.sWidgetImages the first time it is needed. It returns the first image whose
     * widget name appears inside the trimmed category name, so a category "Flood Level Update"
     * would match a widget named "Flood". When nothing matches, it falls back to the first image.
     */
    private WidgetImages getWidgetImageFromWidgetName(String name) {
        if (Globals.sWidgetImages == null) {
            Globals.sWidgetImages = WidgetImages.getWidgetImageList(MakatiMainroadActivity.this);
        }
        
        for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
            if (name.toString().trim().contains(Globals.sWidgetImages.get(i).getWidgetName().toString().trim())) {
                return Globals.sWidgetImages.get(i);
            }
        }
        return Globals.sWidgetImages.get(0);
    }
    
    /**
     * Created on first use and reused on later widget-menu loads.
     */
    private ProgressDialog pdMenu;
    
    @Override
    public void onPreExecute() {
        if (pdMenu == null) {
            pdMenu = new ProgressDialog(MakatiMainroadActivity.this);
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
            Animation shake = AnimationUtils.loadAnimation(MakatiMainroadActivity.this, R.animator.winggling);
            imageviewWidget.startAnimation(shake);
            
            if (getIntent().hasExtra("keyWidgetIndex")) {
                launchWidgetForPN();
            }
        }
        else {
            imageviewWidget.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * AutoRefresh
     * */
    private class MyTimerTask extends TimerTask {
        
        /**
         * Runs on the Timer's own thread every five minutes, so the work is posted to the UI
         * thread, where views may be touched and AsyncTask can be started.
         */
        @Override
        public void run() {
            
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        // Makes the list views visible before the refetch shows its dialog; any
                        // exception is swallowed so that it does not escape on the UI thread.
                        setLoadingView(false);
                        getRoadWatchList(Globals.CITY);
                    }
                    catch (Exception ex) {
                        
                    }
                    
                }
            });
            
        }
    }
}
