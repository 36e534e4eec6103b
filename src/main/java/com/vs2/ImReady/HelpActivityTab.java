/*
 * Shows five swipeable help images in portrait, with an IndicatorView footer marking the one in
 * front and a skip button whose label becomes "Exit" on the last image. onCreate reads the "from"
 * extra into fromMainActivity, sets up the indicator and the "isHelpShowEveryTime" checkbox, and
 * routes touches on the parent layout to a GestureDetector. Each horizontal fling steps
 * CURRENT_SCREEN with getScreenNumberIncrement or getScreenNumberDecrement, then sets the image
 * and the button label for the new number. The user leaves through the back key, through
 * onButtonSkipClick, or through onAlert once its dialog's OK button is pressed, and each of these
 * finishes this activity.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.SlideNavigation.IndicatorView;
import com.vs2.ImReady.Utilities.Utility;

public class HelpActivityTab extends Activity{
	/**
	 * 1-based index of the help image in front, shared by the fling handler, the indicator and the
	 * step methods.
	 */
	private int CURRENT_SCREEN;
	/**
	 * Number of images and indicator dots; the step methods clamp CURRENT_SCREEN to the range 1 to
	 * 5.
	 */
	private int TOTAL_NUM_SCREENS = 5;

	ImageView mImageViewHelp;
	CheckBox mCheckBox;
	IndicatorView mIndicatorView;
	RelativeLayout mRelativeLayout;

	private RelativeLayout relativeFooter,relativeCheckbox;
	/**
	 * True only when the launching intent carried "from" as true; it chooses MainActivity over
	 * SettingActivity as the screen to leave for.
	 */
	boolean fromMainActivity=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_helptab);

		fromMainActivity = false;
		Intent intent = getIntent();
		if (intent.hasExtra("from")) {
			fromMainActivity = intent.getBooleanExtra("from", false);
		}

		mRelativeLayout = (RelativeLayout) findViewById(R.id.parentview);
		mImageViewHelp = (ImageView)findViewById(R.id.imageview_help);
		relativeFooter = (RelativeLayout)findViewById(R.id.relativeFooter);
		relativeCheckbox = (RelativeLayout)findViewById(R.id.relativeCheck);
		relativeCheckbox.setVisibility(View.VISIBLE);

		//Create a new IndicatorView
		mIndicatorView = new IndicatorView(this);
		relativeFooter.addView(mIndicatorView);

		mCheckBox = (CheckBox)findViewById(R.id.checkbox_last_index);

		// Synced before the listener is attached, so this setChecked does not flip the stored
		// preference.
		mCheckBox.setChecked(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", HelpActivityTab.this));

		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Inverts the stored value rather than using isChecked, so the box and the
				// preference stay in step only because onCreate starts them equal.
				if(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", HelpActivityTab.this))
				{	
					PreferenceData.setBooleanPrefs("isHelpShowEveryTime", HelpActivityTab.this, false);
				}
				else
				{
					PreferenceData.setBooleanPrefs("isHelpShowEveryTime", HelpActivityTab.this, true);
				}

			}
		});

		//Set the Drawables for the indicators.
		//First Parameter == Resource Number for the drawable for the ACTIVE indicator,
		//Third Parameter == Resource Number for the drawable for the INACTIVE indicator
		mIndicatorView.setDrawables(R.drawable.tutorial_number_active,R.drawable.tutorial_bullets_bg,R.drawable.tutorial_number_inactive);

		//This variable is used to keep track of which Screen is currently active
		CURRENT_SCREEN = 1;

		//Determine the number of Screens so the View knows how many indicators to display
		mIndicatorView.setNumberofScreens(TOTAL_NUM_SCREENS);

		//Inform the View which Screen is at the Front
		mIndicatorView.switchToScreen(CURRENT_SCREEN,CURRENT_SCREEN);

		

		// Gesture detection
		gestureDetector = new GestureDetector(this, new CustomGestureDetector());

		// The image for screen 1 depends on the device type, and the skip label starts as "Skip"
		// on both.
		if(Utility.isTablet(HelpActivityTab.this))
		{
			mImageViewHelp.setImageResource(R.drawable.tab1);
			((Button)findViewById(R.id.buttonSkip)).setText("Skip");
		}
		else
		{
			mImageViewHelp.setImageResource(R.drawable.help1);
			((Button)findViewById(R.id.buttonSkip)).setText("Skip");
		}


gestureListener = new View.OnTouchListener() {
public boolean onTouch(View v, MotionEvent event) {

    // Touches on the parent layout are consumed only when the detector reports them as handled,
    // which onDown does for every new press.
    if (gestureDetector.onTouchEvent(event)){
                    return true;
            }
            return false;
    }
};
        
mRelativeLayout.setOnTouchListener(gestureListener);

	}

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	/**
	 * Fling limits in pixels and pixels per second: a fling from x=100 to x=260 (160 px) with
	 * velocityX 450 and 30 px of vertical drift counts as left to right.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	try {
	// A fling that drifts more than 250 px vertically is ignored in both directions.
	if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	return false;
	// right to left swipe
	if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
	{
		// Arguments run left to right, so the indicator gets the old screen and then the stepped
		// one; on screen 5 both are 5.
		mIndicatorView.switchToScreen(CURRENT_SCREEN, getScreenNumberIncrement());

		// Forward steps always use the tabN drawables without a device check, and only screen 5
		// relabels the skip button "Exit".
		if(CURRENT_SCREEN==1)
		{	
				mImageViewHelp.setImageResource(R.drawable.tab1);
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");

		}	
		else if(CURRENT_SCREEN==2)
		{
				mImageViewHelp.setImageResource(R.drawable.tab2);
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");

		}
		else if(CURRENT_SCREEN==3)
		{
				mImageViewHelp.setImageResource(R.drawable.tab3);
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");

		}
		else  if(CURRENT_SCREEN==4)
		{
				mImageViewHelp.setImageResource(R.drawable.tab4);
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");

		}
		else  if(CURRENT_SCREEN==5)
		{
				mImageViewHelp.setImageResource(R.drawable.tab5);
				((Button)findViewById(R.id.buttonSkip)).setText("Exit");
		}
	}
		// left to right swipe
		else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			// On backward swipes the image and label follow the new screen on every device type.
			mIndicatorView.switchToScreen(CURRENT_SCREEN, getScreenNumberDecrement());

			// Screen 1 is the only backward case that checks the device type; screens 2 to 5 use
			// tabN drawables, and stepping back from 5 to 4 restores the "Skip" label.
			if(CURRENT_SCREEN==1)
			{
				if(Utility.isTablet(HelpActivityTab.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab1);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help1);
				}
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");

			}
			else if(CURRENT_SCREEN==2)
			{
				{
				mImageViewHelp.setImageResource(R.drawable.tab2);
			
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");
				}
			}
			else if(CURRENT_SCREEN==3)
			{
				{
				mImageViewHelp.setImageResource(R.drawable.tab3);
			
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");
				}

			}
			else  if(CURRENT_SCREEN==4)
			{
				{
				mImageViewHelp.setImageResource(R.drawable.tab4);
			
				((Button)findViewById(R.id.buttonSkip)).setText("Skip");
				}
			}
			else  if(CURRENT_SCREEN==5)
			{
				{
				mImageViewHelp.setImageResource(R.drawable.tab5);
			
				((Button)findViewById(R.id.buttonSkip)).setText("Exit");
				}
			}
			else  if(CURRENT_SCREEN==6)
			{
				if(Utility.isTablet(HelpActivityTab.this))	
				{
					mImageViewHelp.setImageResource(R.drawable.tab6);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help6);
				}
			}
			else  if(CURRENT_SCREEN==7)
			{
				if(Utility.isTablet(HelpActivityTab.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab7);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help7);
				}
			}
		}
		} catch (Exception e) {
		// ignore
		}
		// Always reports the fling as unconsumed, and exceptions from the handler are swallowed
		// before reaching here.
		return false;
	}
	/**
	 * Returning true on each press keeps the following move and up events flowing to the detector,
	 * so a fling can be recognised.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (fromMainActivity) {
				Intent intent = new Intent(HelpActivityTab.this,
						MainActivity.class).putExtra("from",
						true);
				startActivity(intent);
				HelpActivityTab.this.finish();
			} else {
				Intent intent = new Intent(HelpActivityTab.this,
						SettingActivity.class).putExtra("from",
						false);
				startActivity(intent);
				HelpActivityTab.this.finish();
			}

			bRet = true;
			break;
		}
		return bRet;
	}

	/**
	 * Determines the number of the screen to show when the user swipes to the
	 * right. Will stop when it encounters the edges
	 * 
	 * @return the new current screen number
	 */
	private int getScreenNumberIncrement() {
		// Stops at the last image: from 5 the result stays 5, from 2 it becomes 3.
		if (CURRENT_SCREEN == TOTAL_NUM_SCREENS) {
			CURRENT_SCREEN = TOTAL_NUM_SCREENS;
			return CURRENT_SCREEN;
		}

		if (CURRENT_SCREEN < TOTAL_NUM_SCREENS)
			CURRENT_SCREEN++;

		return CURRENT_SCREEN;
	}

	/**
	 * Determines the number of the screen to show when the user swipes to the
	 * left. Will stop when it encounters the edges
	 * 
	 * @return the new current screen number
	 */
	private int getScreenNumberDecrement() {
		// Stops at the first image: from 1 the result stays 1, from 4 it becomes 3.
		if (CURRENT_SCREEN == 1) {
			CURRENT_SCREEN = 1;
			return CURRENT_SCREEN;
		}

		if (CURRENT_SCREEN > 1)
			CURRENT_SCREEN--;

		return CURRENT_SCREEN;
	}

	/**
	 * Leaving is deferred: show() returns at once, and only the OK button's click sets
	 * "isHelpShow" and starts MainActivity or SettingActivity.
	 */
	public void onAlert(View view) {

		AlertDialog alertDialog = new AlertDialog.Builder(HelpActivityTab.this).create();
		alertDialog.setTitle("User Guide");
		alertDialog.setMessage("You may view this User Guide again on the Settings page.");
		
		alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	    	  PreferenceData.setBooleanPrefs("isHelpShow", HelpActivityTab.this, true);
	  		if (fromMainActivity) {
	  			Intent intent = new Intent(HelpActivityTab.this,
	  					MainActivity.class);
	  			startActivity(intent);
	  			HelpActivityTab.this.finish();
	  		} else {
	  			Intent intent = new Intent(HelpActivityTab.this,
	  					SettingActivity.class);
	  			startActivity(intent);
	  			HelpActivityTab.this.finish();
	  		}
	        return;
	   } }); 

		
		
		alertDialog.show();
		
	}
	

	/**
	 * Same result as the dialog's OK button but without the dialog: sets "isHelpShow", starts the
	 * next screen and finishes this one.
	 */
	public void onButtonSkipClick(View view) {
		PreferenceData.setBooleanPrefs("isHelpShow", HelpActivityTab.this,true);
		if (fromMainActivity) {
			Intent intent = new Intent(HelpActivityTab.this,
					MainActivity.class);
			startActivity(intent);
			HelpActivityTab.this.finish();
		} else {
			Intent intent = new Intent(HelpActivityTab.this,
					SettingActivity.class);
			startActivity(intent);
			HelpActivityTab.this.finish();
		}

	}
}
