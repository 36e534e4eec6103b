/*
 * Shows a swipeable series of seven help images in portrait, with a footer IndicatorView marking
 * which one is in front, then returns the user to MainActivity or SettingActivity. onCreate reads
 * the boolean "from" extra into fromMainActivity, builds the indicator and the checkbox, and
 * routes touches on the parent layout to a GestureDetector. Each horizontal fling moves
 * CURRENT_SCREEN through getScreenNumberIncrement or getScreenNumberDecrement, then swaps the
 * image to the tablet or phone drawable for that number. CURRENT_SCREEN is the state that the
 * fling handler, the indicator and the two step methods share. The back key, onAlert and
 * onButtonSkipClick each start the screen chosen by fromMainActivity and then finish this
 * activity.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.SlideNavigation.IndicatorView;
import com.vs2.ImReady.Utilities.Utility;

public class HelpActivitySettings extends Activity{
	/**
	 * 1-based index of the help image in front; the two step methods keep it between 1 and
	 * TOTAL_NUM_SCREENS.
	 */
	private int CURRENT_SCREEN;
	/**
	 * Number of help images and indicator dots; the fling handler has a drawable branch for each
	 * screen from 1 to 7, so changing this count needs matching branches.
	 */
	private int TOTAL_NUM_SCREENS = 7;

	ImageView mImageViewHelp;
	CheckBox mCheckBox;
	IndicatorView mIndicatorView;
	RelativeLayout mRelativeLayout;

	private RelativeLayout relativeFooter,relativeCheckbox;
	/**
	 * True only when the launching intent carried "from" as true; it decides whether leaving goes
	 * to MainActivity or to SettingActivity.
	 */
	boolean fromMainActivity=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_help);

		fromMainActivity = false;
		Intent intent = getIntent();
		// With the hasExtra guard and the false default, a missing extra leaves fromMainActivity
		// false.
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
		// The indicator is built in code and is only drawn once it has been added to the footer
		// layout.
		relativeFooter.addView(mIndicatorView);

		mCheckBox = (CheckBox)findViewById(R.id.checkbox_last_index);

		// The box is synced from the stored preference before the listener below is attached, so
		// this initial setChecked does not run the toggle.
		mCheckBox.setChecked(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", HelpActivitySettings.this));

		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Flips the stored value instead of writing isChecked, so the preference follows
				// the box only because both start out equal when onCreate syncs them.
				if(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", HelpActivitySettings.this))
				{	
					PreferenceData.setBooleanPrefs("isHelpShowEveryTime", HelpActivitySettings.this, false);
				}
				else
				{
					PreferenceData.setBooleanPrefs("isHelpShowEveryTime", HelpActivitySettings.this, true);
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

		// Tablet and phone use separate image sets (tabN and helpN); the first image is chosen
		// here to match CURRENT_SCREEN = 1.
		if(Utility.isTablet(HelpActivitySettings.this))
		{
			mImageViewHelp.setImageResource(R.drawable.tab1);
		}
		else
		{
			mImageViewHelp.setImageResource(R.drawable.help1);
		}


gestureListener = new View.OnTouchListener() {
public boolean onTouch(View v, MotionEvent event) {

    // Every touch on the parent layout goes to the detector, and the listener consumes the event
    // only when the detector reports it as handled, which onDown does for each new press.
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
	 * Fling limits in pixels and pixels per second: a fling from x=500 to x=300 with velocityX
	 * -800 and 40 px of vertical drift passes (200 > 120, 800 > 200, 40 <= 250) and counts as
	 * right to left.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Turns horizontal flings into screen steps; the sign of the x difference picks the direction,
	 * and the image branches read CURRENT_SCREEN after the step method has already updated it.
	 */
	class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	try {
	// Flings that drift more than SWIPE_MAX_OFF_PATH vertically are dropped before any direction
	// test.
	if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	return false;
	// right to left swipe
	if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
	{
		// Java evaluates arguments left to right, so the first one is the old screen and the
		// second is the screen after the increment; on screen 7 both are 7 and image 7 is simply
		// set again.
		mIndicatorView.switchToScreen(CURRENT_SCREEN, getScreenNumberIncrement());

		// Each branch picks the tablet drawable tabN or the phone drawable helpN for the new
		// screen number.
		if(CURRENT_SCREEN==1)
		{	
			if(Utility.isTablet(HelpActivitySettings.this))
			{
				mImageViewHelp.setImageResource(R.drawable.tab1);
			}
			else
			{
				mImageViewHelp.setImageResource(R.drawable.help1);
			}

		}	
		else if(CURRENT_SCREEN==2)
		{
			if(Utility.isTablet(HelpActivitySettings.this))
			{
				mImageViewHelp.setImageResource(R.drawable.tab2);
			}
			else
			{
				mImageViewHelp.setImageResource(R.drawable.help2);
			}

		}
		else if(CURRENT_SCREEN==3)
		{
			if(Utility.isTablet(HelpActivitySettings.this))
			{
				mImageViewHelp.setImageResource(R.drawable.tab3);
			}
			else
			{
				mImageViewHelp.setImageResource(R.drawable.help3);
			}

		}
		else  if(CURRENT_SCREEN==4)
		{
			if(Utility.isTablet(HelpActivitySettings.this))
			{
				mImageViewHelp.setImageResource(R.drawable.tab4);
			}
			else
			{
				mImageViewHelp.setImageResource(R.drawable.help4);
			}

		}
		else  if(CURRENT_SCREEN==5)
		{
			if(Utility.isTablet(HelpActivitySettings.this))
			{
				mImageViewHelp.setImageResource(R.drawable.tab5);
			}
			else
			{	
				mImageViewHelp.setImageResource(R.drawable.help5);
			}
		}
		else  if(CURRENT_SCREEN==6)
		{
			if(Utility.isTablet(HelpActivitySettings.this))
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
			if(Utility.isTablet(HelpActivitySettings.this))
			{
				mImageViewHelp.setImageResource(R.drawable.tab7);
			}
			else
			{	
				mImageViewHelp.setImageResource(R.drawable.help7);
			}
		}
	}
		// left to right swipe
		else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			// Mirror of the forward case: on screen 1 getScreenNumberDecrement returns 1 again, so
			// the indicator is told 1 to 1 and image 1 is set again.
			mIndicatorView.switchToScreen(CURRENT_SCREEN, getScreenNumberDecrement());

			if(CURRENT_SCREEN==1)
			{
				if(Utility.isTablet(HelpActivitySettings.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab1);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help1);
				}

			}
			else if(CURRENT_SCREEN==2)
			{	
				if(Utility.isTablet(HelpActivitySettings.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab2);
				}
				else
				{	
					mImageViewHelp.setImageResource(R.drawable.help2);
				}
			}
			else if(CURRENT_SCREEN==3)
			{	
				if(Utility.isTablet(HelpActivitySettings.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab3);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help3);
				}

			}
			else  if(CURRENT_SCREEN==4)
			{	
				if(Utility.isTablet(HelpActivitySettings.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab4);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help4);
				}	
			}
			else  if(CURRENT_SCREEN==5)
			{
				if(Utility.isTablet(HelpActivitySettings.this))
				{
					mImageViewHelp.setImageResource(R.drawable.tab5);
				}
				else
				{
					mImageViewHelp.setImageResource(R.drawable.help5);
				}
			}
			else  if(CURRENT_SCREEN==6)
			{
				if(Utility.isTablet(HelpActivitySettings.this))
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
				if(Utility.isTablet(HelpActivitySettings.this))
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
		// Returns false even after a screen change, so the touch listener does not report the
		// fling as consumed; any exception thrown in the handler is swallowed and also ends here.
		return false;
	}
	/**
	 * Claiming every press makes the touch listener return true on ACTION_DOWN, so the layout
	 * keeps receiving the move and up events the detector needs in order to see a fling.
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
				Intent intent = new Intent(HelpActivitySettings.this, MainActivity.class)
						.putExtra("from", true);
				startActivity(intent);
				HelpActivitySettings.this.finish();
			} else {
				Intent intent = new Intent(HelpActivitySettings.this, SettingActivity.class)
						.putExtra("from", false);
				startActivity(intent);
				HelpActivitySettings.this.finish();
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
		// Clamps at the last screen: from 7 the result stays 7, from 3 it becomes 4; after the
		// call the field and the return value are equal.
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
		// Clamps at the first screen: from 1 the result stays 1, from 5 it becomes 4.
		if (CURRENT_SCREEN == 1) {
			CURRENT_SCREEN = 1;
			return CURRENT_SCREEN;
		}

		if (CURRENT_SCREEN > 1)
			CURRENT_SCREEN--;

		return CURRENT_SCREEN;
	}

	/**
	 * Marks the guide as seen through the "isHelpShow" preference, then leaves for the screen
	 * chosen by fromMainActivity; unlike the back key it puts no "from" extra on the intent.
	 */
	public void onAlert(View view) {
		PreferenceData.setBooleanPrefs("isHelpShow", HelpActivitySettings.this, true);
		if (fromMainActivity) {
			Intent intent = new Intent(HelpActivitySettings.this,
					MainActivity.class);
			startActivity(intent);
			HelpActivitySettings.this.finish();
		} else {
			Intent intent = new Intent(HelpActivitySettings.this,
					SettingActivity.class);
			startActivity(intent);
			HelpActivitySettings.this.finish();
		}
	}

	/**
	 * Same path as onAlert: records "isHelpShow" as true before starting the next screen and
	 * finishing this one.
	 */
	public void onButtonSkipClick(View view) {
		PreferenceData.setBooleanPrefs("isHelpShow", HelpActivitySettings.this,
				true);
		if (fromMainActivity) {
			Intent intent = new Intent(HelpActivitySettings.this,
					MainActivity.class);
			startActivity(intent);
			HelpActivitySettings.this.finish();
		} else {
			Intent intent = new Intent(HelpActivitySettings.this,
					SettingActivity.class);
			startActivity(intent);
			HelpActivitySettings.this.finish();
		}

	}
}
