/*
 * Runs a seven-page swipeable user guide in portrait: one ImageView shows a help image per page,
 * while an IndicatorView in the footer marks the current page. Horizontal flings on the parent
 * layout go through a GestureDetector to CustomGestureDetector. It moves CURRENT_SCREEN with the
 * increment and decrement helpers, updates the indicator, and then picks the image and the
 * Skip/Exit label for the new page. The Skip button, the alert dialog and the Back key all leave
 * the guide for MainActivity or SettingActivity, depending on the boolean "from" extra. Resuming
 * after a pause may show the city widget popup.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.SlideNavigation.IndicatorView;
import com.vs2.ImReady.customDialog.WidgetAlertDialog;

import java.util.ArrayList;

public class HelpActivity extends Activity {

	// For Swip
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	private RelativeLayout relativeFooter;
	private RelativeLayout relativeCheckbox;

	/**
	 * Swipe thresholds are compared against raw MotionEvent coordinates in pixels and fling
	 * velocity in pixels per second. A fling counts only if it travels more than 120 horizontally,
	 * drifts at most 250 vertically and moves faster than 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private int TOTAL_NUM_SCREENS = 7;
	/**
	 * The current page is 1-based and is held within 1..TOTAL_NUM_SCREENS by the increment and
	 * decrement helpers.
	 */
	private int CURRENT_SCREEN;
	RelativeLayout mRelativeLayout;
	ImageView mImageViewHelp;
	IndicatorView mIndicatorView;
	/**
	 * Set from the "from" intent extra; true sends every exit to MainActivity and false sends it
	 * to SettingActivity.
	 */
	boolean fromMainActivity = false;
	CheckBox mCheckBox;

	/** opening city popup */
	private WidgetAlertDialog widgetAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and the layout, so the guide is set up in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_help);

		fromMainActivity = false;
		// Without the extra, fromMainActivity stays false and exits go to SettingActivity.
		if (getIntent().hasExtra("from")) {
			fromMainActivity = getIntent().getBooleanExtra("from", false);
		}
		mRelativeLayout = (RelativeLayout) findViewById(R.id.parentview);
		mImageViewHelp = (ImageView) findViewById(R.id.imageview_help);
		relativeFooter = (RelativeLayout) findViewById(R.id.relativeFooter);
		relativeCheckbox = (RelativeLayout) findViewById(R.id.relativeCheck);
		relativeCheckbox.setVisibility(View.VISIBLE);

		mIndicatorView = new IndicatorView(this);
		relativeFooter.addView(mIndicatorView);

		// Checkbox toggles whether the help is shown every time
		mCheckBox = (CheckBox) findViewById(R.id.checkbox_last_index);
		mCheckBox
				.setChecked(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", HelpActivity.this));
		mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Flips the stored isHelpShowEveryTime value rather than writing
						// isChecked. Because setChecked above runs before this listener is
						// attached, the initial state does not cause a flip.
						boolean status = PreferenceData.getBooleanPrefs("isHelpShowEveryTime",
										HelpActivity.this);
						if (status) {
							PreferenceData.setBooleanPrefs("isHelpShowEveryTime",
									HelpActivity.this, false);
						} else {
							PreferenceData.setBooleanPrefs("isHelpShowEveryTime",
									HelpActivity.this, true);
						}
					}
				});

		mIndicatorView
				.setDrawables(R.drawable.tutorial_number_active, R.drawable.tutorial_bullets_bg,
						R.drawable.tutorial_number_inactive);
		// Page 1 matches the help1 image and the Skip label set below.
		CURRENT_SCREEN = 1;

		mIndicatorView.setNumberofScreens(TOTAL_NUM_SCREENS);

		// Call switchToScreen one-time after the number of screens
		// (horizontal slides) to be iterated is set and the drawables for
		// active and inactive index is set
		mIndicatorView.switchToScreen(CURRENT_SCREEN, CURRENT_SCREEN);

		// Start - Swipe listner
		gestureDetector = new GestureDetector(HelpActivity.this,
				new CustomGestureDetector());

		mImageViewHelp.setImageResource(R.drawable.help1);
		Button bskip = (Button) findViewById(R.id.buttonSkip);
		bskip.setText("Skip");

		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result lets onDown's true claim ACTION_DOWN, so the
				// layout keeps receiving the move and up events that a fling needs.
				return gestureDetector.onTouchEvent(event);
			}
		};

		mRelativeLayout.setOnTouchListener(gestureListener);

		// End - Swipe

	}

	private boolean paused = false;

	@Override
	protected void onPause() {
		// Marks a real pause, so the city popup appears only when returning to this activity and
		// not on the first onResume after onCreate.
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (paused) {
			showCityAlert();
			paused = false;
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back leaves the guide like Skip, but it passes the "from" extra to the next activity and
		// does not set isHelpShow. Other keys return false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (fromMainActivity) {
				startActivity(new Intent(HelpActivity.this,
						MainActivity.class).putExtra("from", true));
				finish();

			} else {
				startActivity(new Intent(HelpActivity.this,
						SettingActivity.class).putExtra("from", false));
				finish();
			}

			handled = true;
		}

		return handled;
	}

	class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {
				// Mostly vertical drags are rejected before the horizontal checks.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;

				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// Arguments are evaluated left to right, so the first is the page before the
					// swipe and the second is the page after getScreenNumberIncrement advances
					// CURRENT_SCREEN. For example, from page 3 the call is switchToScreen(3, 4).
					mIndicatorView.switchToScreen(CURRENT_SCREEN,
							getScreenNumberIncrement());
					
					// Reads the already updated CURRENT_SCREEN; only page 7 relabels the button
					// Exit.
					if (CURRENT_SCREEN == 1) {
						mImageViewHelp
								.setImageResource(R.drawable.help1);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 2) {
						mImageViewHelp
								.setImageResource(R.drawable.help2);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 3) {
						mImageViewHelp
								.setImageResource(R.drawable.help3);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 4) {
						mImageViewHelp
								.setImageResource(R.drawable.help4);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 5) {
						mImageViewHelp
								.setImageResource(R.drawable.help5);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 6) {
						mImageViewHelp
								.setImageResource(R.drawable.help6);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 7) {
						mImageViewHelp
								.setImageResource(R.drawable.help7);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Exit");
					}
				}
				// left to right swipe
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// Same ordering as the forward swipe: from page 4 this calls switchToScreen(4,
					// 3), and at page 1 both arguments are 1.
					mIndicatorView.switchToScreen(CURRENT_SCREEN,
							getScreenNumberDecrement());
					if (CURRENT_SCREEN == 1) {
						mImageViewHelp
								.setImageResource(R.drawable.help1);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 2) {
						mImageViewHelp
								.setImageResource(R.drawable.help2);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 3) {
						mImageViewHelp
								.setImageResource(R.drawable.help3);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 4) {
						mImageViewHelp
								.setImageResource(R.drawable.help4);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 5) {
						mImageViewHelp
								.setImageResource(R.drawable.help5);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 6) {
						mImageViewHelp
								.setImageResource(R.drawable.help6);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Skip");
					} else if (CURRENT_SCREEN == 7) {
						mImageViewHelp
								.setImageResource(R.drawable.help7);
						Button bskip = (Button) findViewById(R.id.buttonSkip);
						bskip.setText("Exit");
					}
				}

			} catch (Exception e) {

			}

			// Reports every fling as unconsumed, even after a page change.
			return false;
		}
	}

	/**
	 * Advances CURRENT_SCREEN by one unless it is already on the last page, then returns the
	 * resulting page. From 6 it returns 7, and from 7 it stays 7.
	 */
	private int getScreenNumberIncrement() {

		if (CURRENT_SCREEN == TOTAL_NUM_SCREENS) {
			return (CURRENT_SCREEN = TOTAL_NUM_SCREENS);
		} else if (CURRENT_SCREEN < TOTAL_NUM_SCREENS) {
			CURRENT_SCREEN++;
		}

		return CURRENT_SCREEN;

	}

	/**
	 * Moves CURRENT_SCREEN back by one unless it is on page 1, then returns the resulting page.
	 * From 2 it returns 1, and from 1 it stays 1.
	 */
	private int getScreenNumberDecrement() {

		if (CURRENT_SCREEN == 1) {
			return (CURRENT_SCREEN = 1);
		} else if (CURRENT_SCREEN > 1) {
			CURRENT_SCREEN--;
		}

		return CURRENT_SCREEN;

	}

	/**
	 * Confirmation path for leaving the guide: OK stores isHelpShow as true and opens the same
	 * destination as onButtonSkipClick.
	 */
	public void onAlert(View v) {
		AlertDialog alertDialog = new AlertDialog.Builder(HelpActivity.this)
				.create();
		alertDialog.setTitle("User Guide");
		alertDialog
				.setMessage("You may view this User Guide again on the Settings page.");
		alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PreferenceData.setBooleanPrefs("isHelpShow", HelpActivity.this, true);
				if (fromMainActivity) {
					startActivity(new Intent(HelpActivity.this, MainActivity.class));
					finish();
				} else {
					startActivity(new Intent(HelpActivity.this, SettingActivity.class));
					finish();
				}

			}
		});
		alertDialog.show();
	}

	/**
	 * Stores isHelpShow as true, opens MainActivity or SettingActivity without the "from" extra,
	 * and finishes this activity.
	 */
	public void onButtonSkipClick(View view) {
		PreferenceData.setBooleanPrefs("isHelpShow", HelpActivity.this, true);
		if (fromMainActivity) {
			startActivity(new Intent(HelpActivity.this, MainActivity.class));
			finish();
		} else {
			startActivity(new Intent(HelpActivity.this, SettingActivity.class));
			finish();
		}

	}

	/**
	 * Shows the popup with the widgets found for the current city
	 */
	private void showCityAlert() {
		// The popup appears only when enablePopup is set, Globals.sWidgetList is non-empty, and
		// Widget.getWidgetSearchList returns at least one widget for Globals.CITY.
		if (PreferenceData.getEnableBooleanPrefs("enablePopup", HelpActivity.this)) {
			if (Globals.sWidgetList != null && Globals.sWidgetList.size() > 0) {
				ArrayList<Widget> searchedWidgetList = Widget
						.getWidgetSearchList(Globals.CITY);
				if (searchedWidgetList != null && searchedWidgetList.size() > 0) {
					// A still-showing earlier dialog is dismissed before the field is replaced, so
					// at most one popup from this activity stays on screen.
					if (widgetAlertDialog != null
							&& widgetAlertDialog.isShowing()) {
						widgetAlertDialog.dismiss();
					}
					widgetAlertDialog = new WidgetAlertDialog(HelpActivity.this,
							Globals.CITY, searchedWidgetList);
					widgetAlertDialog.show();
					// Applied after show(). The popup cannot be closed by Back or by an outside
					// touch, and its window background is made transparent.
					widgetAlertDialog.setCancelable(false);
					widgetAlertDialog.setCanceledOnTouchOutside(false);
					widgetAlertDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

				}

			}

		}
	}

}
