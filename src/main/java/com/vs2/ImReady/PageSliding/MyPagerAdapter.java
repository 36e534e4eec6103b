package com.vs2.ImReady.PageSliding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.vs2.ImReady.MainActivity;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.R;
import com.vs2.ImReady.SettingActivity;

/**
 * Pager adapter for the help screens
 * 
 *
 */
public class MyPagerAdapter extends PagerAdapter {
	private Context mContext;
	private boolean isFromMainActivity = false;
	/**
	 * Class Constructor
	 * 
	 * @param context the Activity Context
	 * @param isFromMain True if from MainActivity & False if from Setting Activity 
	 */
	public MyPagerAdapter(Context context, boolean isFromMain) {
		isFromMainActivity = isFromMain;
		mContext = context;
	}

	@Override
	public int getCount() {
		/**
		 * Five help images plus one note page.
		 * If the number of images changes, update this limit accordingly.
		 * The note with the checkbox is the last index.
		 */
		return 5+1;
	}

	/****
	 * @param container the ViewPager the page is added to
	 * @param position the index of the page to create
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) container.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Positions 0 to 4 are image pages. getCount() returns 6, so only position 5 reaches the
		// note page below.
		if(position < 5){
			view = inflater.inflate(R.layout.help_activity_image, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView);

			// Position n shows help(n+1). Adding an image means adding a case here and raising
			// getCount().
			switch (position) {
			case 0:
				imageView.setBackgroundResource(R.drawable.help1);
				break;
			case 1:
				imageView.setBackgroundResource(R.drawable.help2);
				break;
			case 2:
				imageView.setBackgroundResource(R.drawable.help3);
				break;
			case 3:
				imageView.setBackgroundResource(R.drawable.help4);
				break;
			case 4:
				imageView.setBackgroundResource(R.drawable.help5);
				break;
			}
			((ViewPager) container).addView(view, 0);
		}else{
			view = inflater.inflate(R.layout.help_note, null);
			CheckBox chBox = (CheckBox)view.findViewById(R.id.checkboxHelp);
			Button buttonSkip =  (Button)view.findViewById(R.id.buttonSkip);
			// The checkbox starts from the stored "isHelpShowEveryTime" value.
			chBox.setChecked(PreferenceData.getBooleanPrefs("isHelpShowEveryTime", mContext));
			chBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					/** 
					 * True if the user wishes to view Help Screen  
					 */
					PreferenceData.setBooleanPrefs("isHelpShowEveryTime", mContext, isChecked);
					// Any change to the checkbox saves it and at once leaves the help screens.
					// mContext must be an Activity, or these casts fail.
					if(isFromMainActivity){
						mContext.startActivity(new Intent(mContext,MainActivity.class));
						((Activity)mContext).finish();
					}else{
						mContext.startActivity(new Intent(mContext,SettingActivity.class));
						((Activity)mContext).finish();
					}
					
				}
			});

			buttonSkip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Skip writes a different key, "isHelpShow", from the one the checkbox writes.
					PreferenceData.setBooleanPrefs("isHelpShow", mContext, true);
					if(isFromMainActivity){
						mContext.startActivity(new Intent(mContext,MainActivity.class));
						((Activity)mContext).finish();
					}else{
						mContext.startActivity(new Intent(mContext,SettingActivity.class));
						((Activity)mContext).finish();
					}
				}
			});

			((ViewPager) container).addView(view, 0);
		}
		// The view itself is the page key, which is why isViewFromObject compares by identity. The
		// field is overwritten on every call, so it holds the last page created, not necessarily
		// the one on screen.
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Parcelable saveState() {
		// Returning null means there is no pager state to restore.
		return null;
	}

	/*
	 * Most recently inflated page
	 */
	View view;

}
