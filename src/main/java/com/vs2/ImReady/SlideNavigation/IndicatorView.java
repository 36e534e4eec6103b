package com.vs2.ImReady.SlideNavigation;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The page dots of the help guide: one dot per screen on a background, the current screen's dot
 * in the active image and the others in the inactive one. Screens count from 1.
 */
public class IndicatorView extends LinearLayout {

	private int mActiveDrawable;
	private int mInactiveDrawable;

	public IndicatorView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setDrawables(int activeDrawable, int backgroundDrawable, int inactiveDrawable) {
		mActiveDrawable = activeDrawable;
		mInactiveDrawable = inactiveDrawable;
		setBackgroundResource(backgroundDrawable);
	}

	public void setNumberofScreens(int numberOfScreens) {
		removeAllViews();
		for (int i = 0; i < numberOfScreens; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(mInactiveDrawable);
			dot.setPadding(4, 4, 4, 4);
			addView(dot);
		}
	}

	public void switchToScreen(int oldScreen, int newScreen) {
		if (oldScreen >= 1 && oldScreen <= getChildCount()) {
			((ImageView) getChildAt(oldScreen - 1)).setImageResource(mInactiveDrawable);
		}
		if (newScreen >= 1 && newScreen <= getChildCount()) {
			((ImageView) getChildAt(newScreen - 1)).setImageResource(mActiveDrawable);
		}
	}
}
