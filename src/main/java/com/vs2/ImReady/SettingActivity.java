/*
 * Runs the settings screen: it saves a default city picked from a suggestion list, starts a city
 * search, moves between the bottom-menu screens and help pages, opens other apps or their store
 * listings, and shows a widget menu built from Globals.sWidgetList. onCreate finds the views,
 * fills both suggestion adapters and shows the widget icon. When the intent carries
 * keyWidgetIndex, a GetWidgetMenu load starts with this activity as its listener, and
 * onPostExecute then calls launchWidgetForPN to open the matching widget. Menu state is split
 * between shared Globals fields and the fields isWidgetMenuShow, widgetListAdapter and openWidget.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vs2.ImReady.Adapters.WidgetAdapters;
import com.vs2.ImReady.Adapters.WidgetListAdapter;
import com.vs2.ImReady.Objects.City;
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

/**
 * InflateParams lint is suppressed because loadWidgetMenu inflates the list header and footer
 * layouts with a null parent.
 */
@SuppressLint("InflateParams")
public class SettingActivity extends Activity implements GetWidgetMenu.GetWidgetMenuListener {

    /**
     * Used as the log tag and stored in Globals.activeActivity on every resume.
     */
    public static final String tag = SettingActivity.class.getSimpleName();
    private AutoCompleteTextView autoCompleteText;
    /**
     * Source of the default-city suggestions and of the lookup in getLocation; if it is null or
     * empty, no adapter is set and every save ends in the city-not-found toast.
     */
    private ArrayList<City> CityList;
    private ImageButton imgbtnHome, imgbtnWeather, imgbtnRoadWatch, imgbtnWaza, imgbtnSettings;
    private AutoCompleteTextView autoSearchCompleteText;
    /**
     * Feeds the suggestions of the search field, filled once in getSearchCityList.
     */
    private ArrayList<Search> mSearchList;
    private ImageView imageviewWidget;
    private ListView listviewWidget;
    private LinearLayout linerWidgetMenuDetail;
    /**
     * Set true by showWidgetMenu and onWidgetButtonClick2 and false by widgetHide; the widget
     * button reads it to decide whether to hide or show the menu.
     */
    private boolean isWidgetMenuShow = false;
    private ExpandableListView expandableWidgetList;
    private ImageView imageViewWidgetIconFooter;
    private LinearLayout linerLayoutMenu;
    private RelativeLayout mRelativeRootView;
    /**
     * Stays null until loadWidgetMenu runs with a non-empty widget list; once set, later openings
     * only refresh it, so the header and footer are never added twice.
     */
    private WidgetListAdapter widgetListAdapter;
    /**
     * Set in onPause and read in onResume, so the city alert appears on a return to this screen
     * but not on its first resume.
     */
    private boolean activityPaused = false;
    /**
     * Kept so an alert that is still showing can be dismissed before a new one is created.
     */
    private WidgetAlertDialog widgetAlertDialog;
    /**
     * Created lazily in onPreExecute and reused by later loads.
     */
    private ProgressDialog pdMenu;
    /**
     * Held in a field so the next widget selection can remove it before adding a new watcher;
     * otherwise earlier watchers would keep filtering the adapters of widgets selected before.
     */
    private TextWatcher widgetSearchWatcher;

    /**
     * Taken from the keyWidgetIndex extra and compared as a string with subcategory ids to choose
     * which group to expand.
     */
    private int widgetIndex = 0;
    /**
     * Taken from the keyWidgetCategory extra and compared with each widget's category to choose
     * which row to click.
     */
    private String widgetCategory = "";
    /**
     * Set only by launchWidgetForPN; while true, showWidgetMenu clicks a row for the caller and
     * the click handler expands the matching group.
     */
    private boolean openWidget = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.inAppPause = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        // Keeps the keyboard hidden on entry even though the two autocomplete fields could take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: InitlGlobal finds the two autocomplete fields and the widget views that
        // getCityList, getSearchCityList and showWidgetIcon then use, and initlMenu finds the
        // buttons that onResume restyles.
        InitlGlobal();
        initlMenu();
        getSearchCityList();
        showWidgetIcon();

        Globals.makeWidgetSelectFlase();

        //check if Push notification for widget data update
        if (getIntent().hasExtra("keyWidgetIndex")) {
            // The activity is passed as the GetWidgetMenuListener, which ties this load to
            // onPreExecute and onPostExecute below; onPostExecute is where the widget named by the
            // extras is opened.
            GetWidgetMenu getWeatherData = new GetWidgetMenu(SettingActivity.this);
            getWeatherData.execute();

        }

    }

    /**
     * Shows the widget icon only when Globals.sWidgetList has entries, and wiggles it until
     * Globals.IsWigglineStop has been set by opening the menu.
     */
    private void showWidgetIcon() {
        if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
            imageviewWidget.setVisibility(View.VISIBLE);
            if (!Globals.IsWigglineStop) {
                Animation shake = AnimationUtils.loadAnimation(SettingActivity.this,
                        R.animator.winggling);
                imageviewWidget.startAnimation(shake); //to start animation
            }
        } else {
            imageviewWidget.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Records this screen as the active one in shared state.
        Globals.activeActivity = tag;
        try {
            // A screen opened with keyWidgetIndex opens a widget instead, so the city alert is
            // skipped on that path.
            if (!getIntent().hasExtra("keyWidgetIndex")) {
                if (activityPaused) { //Front city will alert on resumed
                    showCityAlert();
                    // Reset so a later resume without a pause does not show the alert again.
                    activityPaused = false;
                }
            }

            // Every icon is reset first and Settings is then highlighted, so a return from another
            // screen shows this screen's button as selected.
            defaultMenuButton();
            imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
        } catch (Exception ex) {

        }

        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent, so the later getIntent checks in onResume,
        // onKeyDown, onHomeMenuClick and launchWidgetForPN see the new extras.
        setIntent(intent);
        //check if Push notification for widget data update
        if (getIntent().hasExtra("keyWidgetIndex")) {
            GetWidgetMenu getWeatherData = new GetWidgetMenu(SettingActivity.this);
            getWeatherData.execute();
        }
        super.onNewIntent(intent);
    }

    /**
     * Copies the notification extras into widgetIndex and widgetCategory, sets openWidget and then
     * opens the menu, where showWidgetMenu performs the row click.
     */
    private void launchWidgetForPN() {

        openWidget = true;
        // A missing index reads as 0; a missing category reads as null, which matches no widget,
        // so showWidgetMenu falls back to the first widget.
        widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
        Logcat.e(tag, "widgetIndex : " + widgetIndex);
        widgetCategory = getIntent().getStringExtra("keyWidgetCategory");
        Logcat.e(tag, "widgetCategory : " + widgetCategory);
        showWidgetMenu();

    }

    /**
     * Handles only the back key; other keys return false without calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Globals.makeWidgetSelectFlase();
            // When the screen was opened from a notification, or from the widget while the app was
            // not already open, MainActivity is started before finishing; otherwise finishing
            // alone returns to whatever started this screen.
            if (getIntent().hasExtra("keyWidgetIndex") || (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)) {
                Globals.IS_FROM_WIDGET = false;
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
            } else {
                finish();
                overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
            }
            return true;
        }
        return false;
    }

    /**
     * Finds the views, fills the default-city field from the dCity preference, starts with every
     * part of the widget menu hidden and registers a layout listener that watches the keyboard.
     */
    private void InitlGlobal() {
        autoCompleteText = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewCity);
        // autoCompleteText must already be found here, because getCityList sets its adapter.
        getCityList();
        autoCompleteText.setText("" + PreferenceData.getStringPrefs("dCity", SettingActivity.this));
        autoSearchCompleteText = (AutoCompleteTextView) findViewById(R.id.AutoCompleteSearchText);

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

        // hide the bottom menu while the soft keyboard is showing
        mRelativeRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The visible frame is subtracted from the root height; for example a root
                        // of 1920 and a frame of 1200 give 720, over 100, so the menu is hidden
                        // while the keyboard covers the screen.
                        Rect r = new Rect();
                        mRelativeRootView.getWindowVisibleDisplayFrame(r);
                        int heightDiff = mRelativeRootView.getRootView()
                                .getHeight() - (r.bottom - r.top);
                        if (heightDiff > 100) {

                            try {
                                linerLayoutMenu.setVisibility(View.GONE);
                            } catch (Exception ex) {
                            }

                        }
                        // A difference of exactly 100 matches neither test, so the menu keeps
                        // whatever visibility it had.
                        if (heightDiff < 100) {

                            try {
                                linerLayoutMenu.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
    }


    /**
     * Bound from the layout; a blank field gives an alert and nothing is saved.
     */
    public void onSaveButtonClick(View sView) {
        if (autoCompleteText.getText().toString().trim().length() == 0) {
            Utility.alert(SettingActivity.this, "Please set Default City");
            return;
        }


        String defaultCity = autoCompleteText.getText().toString().trim();
        // dCity is saved only with the coordinates of a city found in CityList.
        City ctLocation = getLocation(defaultCity);
        if (ctLocation != null) {
            PreferenceData.setStringPrefs("dCity", SettingActivity.this, defaultCity);
            // Coordinates are stored as strings built with "" +, so readers of dLatitude and
            // dLongitude must parse them back to numbers.
            PreferenceData.setStringPrefs("dLatitude", SettingActivity.this, "" + ctLocation.getLatitude());
            PreferenceData.setStringPrefs("dLongitude", SettingActivity.this, "" + ctLocation.getLongitude());
            Toast.makeText(this, "Setting Save Successfully", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "City not found to set default city", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a name array in CityList order and sets it as the default-city adapter; with no
     * cities the field stays without suggestions.
     */
    private void getCityList() {
        CityList = City.getSearchList();
        if (CityList == null || CityList.size() <= 0) {
            return;
        }

        String[] city = new String[CityList.size()];

        for (int i = 0; i < CityList.size(); i++) {
            city[i] = CityList.get(i).getCityName();
        }

        if (city != null && city.length > 0) {
            ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, city);
            autoCompleteText.setAdapter(adapter);
        }


    }


    /**
     * Returns the first city whose trimmed name equals the trimmed input, so duplicate names
     * resolve to the earliest entry.
     */
    private City getLocation(String defautlCity) {
        if (CityList == null || CityList.size() <= 0)
            return null;

        for (int i = 0; i < CityList.size(); i++) {
            // The match is exact and case-sensitive after trimming: " Springfield " matches
            // "Springfield", but "springfield" does not.
            if (CityList.get(i).getCityName().toString().trim().equals(defautlCity.toString().trim())) {
                return CityList.get(i);
            }
        }

        return null;
    }

    //==============================================
    // Menu button events
    //==============================================

    private void initlMenu() {
        // These five buttons must be found before defaultMenuButton or any menu click handler
        // runs.
        imgbtnHome = (ImageButton) findViewById(R.id.imagebutton_Home);
        imgbtnWeather = (ImageButton) findViewById(R.id.imagebutton_Weather);
        imgbtnRoadWatch = (ImageButton) findViewById(R.id.imagebutton_RoadWatch);
        imgbtnWaza = (ImageButton) findViewById(R.id.imagebutton_Waza);
        imgbtnSettings = (ImageButton) findViewById(R.id.imagebutton_Settings);

    }

    /**
     * Puts all five menu buttons back to their plain drawables; each click handler calls it and
     * then highlights its own button.
     */
    private void defaultMenuButton() {
        imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome));
        imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather));
        imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch));
        imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze));
        imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns));
    }

    public void onHomeMenuClick(View sView) {
        defaultMenuButton();
        imgbtnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuhome_select));

        // Same exit rule as the back key: MainActivity is started first when the screen came from
        // a notification or from the widget without the app open.
        if (getIntent().hasExtra("keyWidgetIndex") || (Globals.IS_FROM_WIDGET && !Globals.IS_APP_OPENED)) {
            Globals.IS_FROM_WIDGET = false;
            startActivity(new Intent(SettingActivity.this, MainActivity.class));
            finish();
            overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        } else {
            finish();
            overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        }
    }

    public void onWeatherMenuClick(View sView) {
        defaultMenuButton();
        imgbtnWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuweather_select));
        // This screen finishes before the weather screen starts; the city is passed as the "city"
        // extra from Globals.CITY.
        finish();
        Intent additionalweather = new Intent(SettingActivity.this, AdditionalWeatherActivity.class);
        additionalweather.putExtra("city", Globals.CITY);
        // NO_ANIMATION suppresses the default transition so the overridePendingTransition below
        // sets the animation.
        additionalweather.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(additionalweather);
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
    }

    public void onRoadWatchMenuClick(View sView) {
        defaultMenuButton();
        imgbtnRoadWatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuroadwatch_select));
        Intent mainroadintent = new Intent(SettingActivity.this, MainroadActivity.class);
        mainroadintent.putExtra("loadroaddata", true);  // to load all road data
        mainroadintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mainroadintent);
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
        finish();
    }

    /**
     * Checks whether the navigation app's package is installed and asks for confirmation either to
     * open it at the current coordinates or to open its store listing.
     */
    public void onWazaMenuClick(View sView) {
        defaultMenuButton();
        imgbtnWaza.setBackgroundDrawable(getResources().getDrawable(R.drawable.menuwaze_select));

        try {


            if (Utility.isPackageInstalled("com.waze", SettingActivity.this)) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                final Context activity = SettingActivity.this;
                dialogBuilder.setMessage("This will open Waze Application.").setTitle(R.string.app_name)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The query joins Globals.LATITUDE and Globals.LONGITUDE
                                        // with a comma, for example "q=14.5,121.0".
                                        String url = "waze://?q=" + Globals.LATITUDE + "," + Globals.LONGITUDE;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);

                                        defaultMenuButton();
                                        // This screen stays open after either choice, so Settings
                                        // is highlighted again in place of the navigation button.
                                        imgbtnSettings.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menusettigns_select));
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                        defaultMenuButton();
                        imgbtnSettings.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menusettigns_select));
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();

            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                final Context activity = SettingActivity.this;
                dialogBuilder.setMessage("This will install Waze Application.").setTitle(R.string.app_name)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                                        // If no activity handles the market URI, the
                                        // ActivityNotFoundException is caught and the icons are
                                        // still reset.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                        }
                                        defaultMenuButton();
                                        imgbtnSettings.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menusettigns_select));
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        defaultMenuButton();
                        imgbtnSettings.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menusettigns_select));
                    }
                });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();


            }
        } catch (Exception ex) {

        }

    }

    /**
     * Already on this screen, so the press only restores the Settings highlight.
     */
    public void onSettingsMenuClick(View sView) {
        defaultMenuButton();
        imgbtnSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.menusettigns_select));
    }

    /**
     * Same as getCityList but for the search field, with names from Search.getSearchList.
     */
    private void getSearchCityList() {
        mSearchList = Search.getSearchList();
        if (mSearchList == null || mSearchList.size() <= 0) {
            return;
        }

        String[] city = new String[mSearchList.size()];

        for (int i = 0; i < mSearchList.size(); i++) {
            city[i] = mSearchList.get(i).getCityName();
        }

        if (city != null && city.length > 0) {
            ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, city);
            autoSearchCompleteText.setAdapter(adapter);
        }


    }

    public void onHomeButtonClick(View sView) {

    }

    /**
     * The trimmed search text is passed to the next screen only through Globals.SEARCH_CITY, not
     * through an intent, and the field is cleared before the screen finishes.
     */
    public void onSearchButtonClick(View sView) {
        if (autoSearchCompleteText.getText().toString().trim().length() > 0) {
            Globals.setInilGlobalsVariable();
            String city = autoSearchCompleteText.getText().toString().trim();
            autoSearchCompleteText.setText("");
            Globals.SEARCH_CITY = city;
            finish();
            overridePendingTransition(R.animator.entryanim, R.animator.exitanim);

        } else {
            Toast.makeText(this, "Please enter text to search", Toast.LENGTH_LONG).show();
        }
    }

    public void onWidgetButtonClick(View sView) {

        Globals.makeWidgetSelectFlase();
        if (isWidgetMenuShow) {
            widgetHide();
            //off soft keyboard if it is showing
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view in this window provides the token the keyboard needs, so the default-city
            // field's token hides it whichever field has focus.
            imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
        } else {

            showWidgetMenu();

        }


    }


    /**
     * Stops the icon animation and sets Globals.IsWigglineStop so showWidgetIcon no longer wiggles
     * it, then shows the list and, for a notification launch, clicks the requested row.
     */
    private void showWidgetMenu() {
        Animation shake = AnimationUtils.loadAnimation(SettingActivity.this,
                R.animator.stopwinggling);
        imageviewWidget.startAnimation(shake); //to start animation
        Globals.IsWigglineStop = true;
        isWidgetMenuShow = true;
        if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {

            listviewWidget.setVisibility(View.VISIBLE);
            imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
            // The adapter is built only once, so loadWidgetMenu adds the header and footer only
            // once. A second header would shift every position by one more and break the position
            // - 1 mapping.
            if (widgetListAdapter != null) {
                widgetListAdapter.notifyDataSetChanged();
                listviewWidget.setVisibility(View.VISIBLE);
                imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
            } else {
                loadWidgetMenu(); // widget load from database
            }

            // openWidget is set only by launchWidgetForPN, and cleared once the click has run.
            if (openWidget) {
                // Example: with categories [A, B, C] and widgetCategory "B", the loop stops at i =
                // 1 and menuPosition becomes 2 after the header skip; with no match it stays 0 and
                // becomes 1, the first widget.
                int menuPosition = 0;
                for (int i = 0; i < Globals.sWidgetList.size(); i++) {
                    if (Globals.sWidgetList.get(i).getCategory().equals(widgetCategory)) {
                        menuPosition = i;
                        break;
                    }
                }
                // skip the list header view
                menuPosition++;
                Logcat.e(tag, "menuPosition : " + menuPosition);

                // The list adapter includes the header, so menuPosition indexes it directly; the
                // click listener set in loadWidgetMenu runs with a newly built row view rather
                // than the row shown on screen.
                listviewWidget.performItemClick(listviewWidget.getAdapter().getView(menuPosition, null, null),
                        menuPosition, listviewWidget.getAdapter().getItemId(menuPosition));
                openWidget = false;
            }

        }
    }

    /**
     * Toggles the menu like onWidgetButtonClick, but builds the view inline and never checks
     * openWidget, so it never clicks a row by itself.
     */
    public void onWidgetButtonClick2(View sView) {

        Globals.makeWidgetSelectFlase();

        if (isWidgetMenuShow) {
            widgetHide();
            //off soft keyboard if it is showing
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
        } else {

            Animation shake = AnimationUtils.loadAnimation(SettingActivity.this,
                    R.animator.stopwinggling);
            Globals.IsWigglineStop = true;
            imageviewWidget.startAnimation(shake); //to start animation
            isWidgetMenuShow = true;
            if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
                listviewWidget.setVisibility(View.VISIBLE);
                imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
                if (widgetListAdapter != null) {
                    widgetListAdapter.notifyDataSetChanged();
                    listviewWidget.setVisibility(View.VISIBLE);
                    imageViewWidgetIconFooter.setVisibility(View.VISIBLE);
                } else {
                    loadWidgetMenu(); // widget load from database
                }

            }
        }
    }

    /**
     * Hides the list, footer icon and detail panel, but leaves each widget's isClick flag and the
     * adapter in place for the next opening.
     */
    private void widgetHide() {
        isWidgetMenuShow = false;
        listviewWidget.setVisibility(View.GONE);
        imageViewWidgetIconFooter.setVisibility(View.GONE);
        linerWidgetMenuDetail.setVisibility(View.GONE);
    }

    private void loadWidgetMenu() {

        // With no widgets the menu is hidden and no adapter is created, so widgetListAdapter stays null.
        if (Globals.sWidgetList == null || Globals.sWidgetList.size() <= 0) {
            widgetHide();
            return;

        }

        try {
            listviewWidget.removeAllViews();
        } catch (Exception ex) {
        }

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout listFooterView = (LinearLayout) inflater.inflate(R.layout.widgetfooter_icon, null);
        // The footer and header are added before setAdapter because older platform ListViews
        // accept header views only before an adapter is set.
        listviewWidget.addFooterView(listFooterView);

        LinearLayout listHeaderView = (LinearLayout) inflater.inflate(R.layout.widgetheader_icon, null);
        listviewWidget.addHeaderView(listHeaderView);

        // Created only after the list has widgets, which keeps the null check in showWidgetMenu
        // meaningful.
        widgetListAdapter = new WidgetListAdapter(SettingActivity.this);
        listviewWidget.setAdapter(widgetListAdapter);
        listviewWidget.setVisibility(View.VISIBLE);


        // Toggles the clicked widget: a second click deselects it and hides the detail panel,
        // while a first click selects it and fills the panel with its categories, as-of text and a
        // search box.
        listviewWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                try {


                    //1. change icon to select and normal
                    ImageView imageviewIcon = (ImageView) view.findViewById(R.id.imageViewWidgetIcon);

                    // The list has one header view at adapter position 0, so a clicked position
                    // maps to Globals.sWidgetList index position - 1. For example, position 1 is
                    // widget 0. A click on the header or footer gives an index outside the list,
                    // and the catch below only logs it.
                    WidgetImages widgetImage = getWidgetImageFromWidgetName(Globals.sWidgetList.get(position - 1).getCategory());
                    // The flag read here is what makes a second click on the same row close the
                    // panel.
                    if (Globals.sWidgetList.get(position - 1).isClick()) {
                        imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableNormal()); //change to normal image
                        Globals.sWidgetList.get(position - 1).setIsClick(false);
                        linerWidgetMenuDetail.setVisibility(View.GONE);
                    } else {
                        imageviewIcon.setBackgroundDrawable(widgetImage.getDrawableSelect()); //change to select image
                        Globals.sWidgetList.get(position - 1).setIsClick(true);

                        //2. make detail menu for selected menu
                        linerWidgetMenuDetail.setVisibility(View.VISIBLE);
                        // The detail views are looked up in the activity layout, not in the
                        // clicked row.
                        TextView textViewCategoryOne = (TextView) findViewById(R.id.textviewCategoryOne);

                        TextView textviewAsOf = (TextView) findViewById(R.id.textviewAsOf);


                        textViewCategoryOne.setText("" + Globals.sWidgetList.get(position - 1).getCategory());
                        //Get As of date
                        if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0) {
                            int categorySize = Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size();
                            // The as-of text comes from the last subcategory of the last category:
                            // with 3 categories and 2 subcategories in the last, it reads category
                            // 2, subcategory 1; an empty level leaves the text blank.
                            if (((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory() != null
                                    && ((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory().size() > 0) {
                                int subCategorySize = ((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory().size();
                                textviewAsOf.setText("" + ((WidgetSubCategory) ((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(categorySize - 1)).getmWidgetSubCategory().get(subCategorySize - 1)).getAs_Of()); //as of data diplay
                            } else {
                                textviewAsOf.setText("");
                            }

                        } else {
                            textviewAsOf.setText(""); //as of data diplay
                        }

                        // A new adapter is built for each selection and bound to that widget's
                        // category list; the listeners below capture it.
                        final WidgetAdapters expandableAdapters = new WidgetAdapters(SettingActivity.this, Globals.sWidgetList.get(position - 1).getmWidgetCategoryList());
                        expandableWidgetList.setAdapter(expandableAdapters);

                        // Only for a notification launch: each group is scanned for a subcategory
                        // whose id string equals widgetIndex, so widgetIndex 42 matches id "42";
                        // break ends only the scan of the current group, and later groups are
                        // still checked.
                        if (Globals.sWidgetList.get(position - 1).getmWidgetCategoryList() != null
                                && Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size() > 0
                                && openWidget) {
                            for (int i = 0; i < Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().size(); i++) {
                                for (int j = 0; j < ((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(i)).getmWidgetSubCategory().size(); j++) {
                                    if (((WidgetSubCategory) ((WidgetCategory) Globals.sWidgetList.get(position - 1).getmWidgetCategoryList().get(i)).getmWidgetSubCategory().get(j)).getId()
                                            .equals("" + widgetIndex)) {
                                        expandableWidgetList.expandGroup(i);
                                        openWidget = false;
                                        break;
                                    }
                                }
                            }

                        }

                        // The search box is emptied on each selection, and a click or focus on it
                        // expands every group so filtered children stay visible.
                        final EditText editSearch = (EditText) findViewById(R.id.editWidgetSearchBox);
                        editSearch.setText("");
                        editSearch.clearFocus();
                        editSearch.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                for (int i = 0; i < expandableAdapters.getGroupCount(); i++) {
                                    expandableWidgetList.expandGroup(i);
                                }

                            }
                        });
                        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    for (int i = 0; i < expandableAdapters.getGroupCount(); i++) {
                                        expandableWidgetList.expandGroup(i);
                                    }
                                }
                            }
                        });

                        // to apply text changed for search
                        editSearch.removeTextChangedListener(widgetSearchWatcher);
                        // The new watcher replaces the field's old one so the next selection can
                        // remove it in turn.
                        widgetSearchWatcher = new TextWatcher() {

                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {
                                // Abstract Method of TextWatcher Interface.
                            }

                            public void onTextChanged(CharSequence s,
                                                      int start, int before, int count) {

                                // Filters on the full current text at each change, so deleting
                                // characters widens the results again.
                                expandableAdapters.getFilter().filter(s.toString());
                            }

                            public void afterTextChanged(Editable s) {
                            }
                        };
                        editSearch.addTextChangedListener(widgetSearchWatcher);
                    }

                    // Clears every other widget's flag, so at most one widget stays selected; the
                    // clicked index keeps whatever value the branch above gave it.
                    makeAllWidgetClickFalse(position - 1);
                    // Redraws the rows so their icons follow the updated flags.
                    widgetListAdapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    Logcat.e(tag, "WidgetMenuListOnClick exception : " + ex.toString());
                }


            }


        });


    }

    /**
     * Sets isClick false on every widget except the given index; an index outside the list, such
     * as -1, clears all of them.
     */
    private void makeAllWidgetClickFalse(int position) {
        if (Globals.sWidgetList == null || Globals.sWidgetList.size() <= 0)
            return;

        for (int i = 0; i < Globals.sWidgetList.size(); i++) {
            if (i != position) {
                Globals.sWidgetList.get(i).setIsClick(false);
            }
        }


    }

    /**
     * Loads Globals.sWidgetImages on first use and returns the first image whose trimmed name is
     * contained in the trimmed category, so earlier entries win; with no match the first image is
     * used.
     */
    private WidgetImages getWidgetImageFromWidgetName(String name) {
        if (Globals.sWidgetImages == null) {
            Globals.sWidgetImages = WidgetImages.getWidgetImageList(SettingActivity.this);
        }
        for (int i = 0; i < Globals.sWidgetImages.size(); i++) {
            // Containment, not equality: a category "Traffic Updates" matches an image named
            // "Traffic".
            if (name.toString().trim().contains(Globals.sWidgetImages.get(i).getWidgetName().toString().trim())) {
                return Globals.sWidgetImages.get(i);
            }
        }

        return Globals.sWidgetImages.get(0);
    }

    //==============================================
    // Help button inside setting
    //==============================================

    public void onAboutClick(View sView) {
        // Each help-section handler starts its screen and finishes this one, so back from there
        // does not return here.
        Intent iData = new Intent(SettingActivity.this, AboutUsActivity.class);
        startActivity(iData);
        finish();
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
    }

    public void onHowToUseClick(View sView) {
        Intent iData = new Intent(SettingActivity.this, HowToUseActivity.class);
        startActivity(iData);
        finish();
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);

    }

    public void onPrivcyPoliceClick(View sView) {
        Intent iData = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
        startActivity(iData);
        finish();
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
    }

    public void onContactUsClick(View sView) {
        Intent iData = new Intent(SettingActivity.this, ContactUsActivity.class);
        startActivity(iData);
        finish();
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
    }

    //==============================================
    // Your other apps button inside setting
    //==============================================

    public void onGMANewsClick(View sView) {

        // Opens the app through its launch intent when the package is installed, otherwise its
        // store listing; any exception is ignored and the screen stays as it is.
        try {

            if (Utility.isPackageInstalled("com.gmanews.eleksyon", SettingActivity.this)) {
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.gmanews.eleksyon");
                startActivity(LaunchIntent);
            } else {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gmanews.eleksyon"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } catch (Exception ex) {

        }

    }

    public void onYouScoopClick(View sView) {

        // Same launch-or-store pattern as onGMANewsClick for a different package.
        try {

            if (Utility.isPackageInstalled("com.gmanmi.youscoop", SettingActivity.this)) {
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.gmanmi.youscoop");
                startActivity(LaunchIntent);
            } else {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gmanmi.youscoop"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } catch (Exception ex) {

        }

    }

    public void onPopeClick(View sView) {

        // Same launch-or-store pattern again for a third package.
        try {

            if (Utility.isPackageInstalled("com.gmanmi.news.papalvisit2014.mobile", SettingActivity.this)) {
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.gmanmi.news.papalvisit2014.mobile");
                startActivity(LaunchIntent);
            } else {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gmanmi.news.papalvisit2014.mobile"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } catch (Exception ex) {

        }

    }


    public void onSettingsClick(View sView) {
        // Finishes first, so the next settings screen replaces this one instead of stacking on it.
        finish();
        startActivity(new Intent(SettingActivity.this, SettingsSettingActivity.class));
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);


    }


    public void onHelpButtonClick(View sView) {
        // HelpActivity is told through the "from" extra, set to false here, and this screen
        // finishes.
        startActivity(new Intent(SettingActivity.this, HelpActivity.class).putExtra("from", false));
        finish();
        overridePendingTransition(R.animator.entryanim, R.animator.exitanim);
    }


    /**
     * Shows an alert only when the enablePopup preference is on, widgets exist and
     * Widget.getWidgetSearchList finds entries for Globals.CITY.
     */
    private void showCityAlert() { //city will alert
        if (PreferenceData.getEnableBooleanPrefs("enablePopup", SettingActivity.this) && Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
            ArrayList<Widget> mSearchedWidgetList = Widget.getWidgetSearchList(Globals.CITY);
            if (mSearchedWidgetList != null && mSearchedWidgetList.size() > 0) {
                // An alert still showing is dismissed so two alerts never stack.
                if (widgetAlertDialog != null && widgetAlertDialog.isShowing()) {
                    widgetAlertDialog.dismiss();
                }
                widgetAlertDialog = new WidgetAlertDialog(SettingActivity.this, Globals.CITY, mSearchedWidgetList);
                widgetAlertDialog.show();
                // The alert can close only through its own controls, not the back key or a touch
                // outside.
                widgetAlertDialog.setCancelable(false);
                widgetAlertDialog.setCanceledOnTouchOutside(false);
                // The window background is made transparent so only the dialog's content view is
                // drawn.
                widgetAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            }
        }
    }

    @Override
    protected void onPause() {
        // Flags the pause so the next onResume shows the city alert.
        activityPaused = true;
        super.onPause();
    }

    @Override
    public void onPreExecute() {
        // Reuses one dialog across loads; it cannot be cancelled, so the screen waits for
        // onPostExecute to dismiss it.
        if (pdMenu == null)
            pdMenu = new ProgressDialog(SettingActivity.this);
        pdMenu.setMessage("Loading...");
        pdMenu.setCancelable(false);
        pdMenu.show();
    }

    @Override
    public void onPostExecute() {
        // Dismisses the progress dialog first, then shows the icon and starts its animation
        // without checking Globals.IsWigglineStop, unlike showWidgetIcon.
        if (pdMenu != null)
            pdMenu.dismiss();
        if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
            imageviewWidget.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(SettingActivity.this,
                    R.animator.winggling);
            imageviewWidget.startAnimation(shake); //to start animation

            // Only a notification launch goes on to open a widget; with an empty list the icon is
            // hidden and nothing opens.
            if (getIntent().hasExtra("keyWidgetIndex")) {
                launchWidgetForPN();
            }
        } else {
            imageviewWidget.setVisibility(View.GONE);
        }

    }
}
