/*
 * Shows a dialog listing a city name and a three-level hierarchy of widget data. The constructor
 * only stores the activity, city and list. onCreate inflates the layout, binds the views through
 * inilGlobal and then fills the list through loadDataIntoList; the views must be bound first
 * because filling uses those fields. loadDataIntoList adds one block per Widget and hands each
 * block's inner container to addSubCategories, which adds a heading per WidgetCategory followed by
 * numbered rows per WidgetSubCategory. The close button dismisses the dialog.
 */
package com.vs2.ImReady.customDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vs2.ImReady.Objects.Widget;
import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

public class WidgetAlertDialog extends Dialog implements View.OnClickListener{
		
	private static final String tag = "WidgetAlertDialogScrolable";
	
	private Activity activity;
	
	private LinearLayout mLinerWidgetData;
	
	private TextView  mTextCity;
	
	private TextView  mTextErrorMessage;
	
	private Button mButtonClose;
	
	private String city = "";
	
	private ArrayList<Widget> mWidgetList;
	
	/**
	 * Only keeps references; no view is touched until onCreate runs.
	 */
	public WidgetAlertDialog(Activity activity, String city, ArrayList<Widget> widgetList) {
		super(activity);
		this.activity = activity;
		mWidgetList=widgetList;
		this.city=city;
	}

	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
	}//end of onAttachedToWindow()
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_city);
		inilGlobal(); 
		// Hidden on every creation; nothing in this class shows it again.
		mTextErrorMessage.setVisibility(TextView.GONE);
		loadDataIntoList();		
	}//end of onCreate()
	
	/*
	 * inilGlobal()to inilate global variable.
	 */
	private void inilGlobal(){
		mLinerWidgetData = (LinearLayout) findViewById(R.id.linerWidgetData);
		mTextCity = (TextView) findViewById(R.id.text_city);
		mTextErrorMessage = (TextView) findViewById(R.id.text_error_message);
		mButtonClose = (Button) findViewById(R.id.buttonClose);
		
		// String concatenation makes a null city appear as the text "null".
		mTextCity.setText(""+city);
		
		mButtonClose.setOnClickListener(this);
		
	}//end of inilGlobal()
	
	private void loadDataIntoList(){
		View view;
		LinearLayout  layoutSubCategories;
		TextView mTextCategory;
		try {
			// Clears earlier rows so that building the list again does not duplicate blocks.
			mLinerWidgetData .removeAllViews();
			// check if mWidgetList is not null and size is greater than 0
			if((mWidgetList!=null) && (mWidgetList.size()>0)){
				for(int i=0; i<mWidgetList.size(); i++){
					// Each Widget gets its own inflated block, with its category text and a
					// container that addSubCategories fills.
					view = View.inflate(activity, R.layout.alert_category, null);
				
					//define mTextCategory and set Category
					mTextCategory = (TextView) view.findViewById(R.id.textWidgetCategory);
					mTextCategory.setText(""+mWidgetList.get(i).getCategory());
					
					//define linear layout
					layoutSubCategories = (LinearLayout) view.findViewById(R.id.layout_subcategories);
					//add the widget items into list 
					addSubCategories(layoutSubCategories,mWidgetList.get(i).getmWidgetCategoryList());

					mLinerWidgetData.addView(view);
					
				}// end of for loop
			}//end of if condition
		} catch (Exception e) {
			// Any exception stops the build at that point; blocks already added stay visible and
			// the error is only logged.
			Logcat.e("",""+"loadDataIntoList Exception : "+e.toString());
		}
	}//end of loadDataIntoList()
	
	
	/**
	 * Adds, for each second-level category, a heading row and then one numbered row per sub
	 * category, all into the same container in that order. It runs inside loadDataIntoList's try
	 * block, so its exceptions are caught there.
	 */
	private void addSubCategories(LinearLayout layoutSubCategories, ArrayList<WidgetCategory> widgetCategoryList) {
		View view;
		TextView text;
		TextView textSubCategoryItem;
		for(int i=0; i<widgetCategoryList.size(); i++){
			view = View.inflate(activity, R.layout.alert_category_data, null);
			
			//define text and set the second level category
			text = (TextView) view.findViewById(R.id.textWidget);
			text.setText(""+widgetCategoryList.get(i).getCategoryTwo());
			
			layoutSubCategories.addView(view);
			
			// The count is used only to recognise the last row for the divider rule.
			int totalSubCategories =0;
			totalSubCategories=widgetCategoryList.get(i).getmWidgetSubCategory().size();
			View viewDivider;
			for(int j=0; j<widgetCategoryList.get(i).getmWidgetSubCategory().size(); j++){
				view = View.inflate(activity, R.layout.alert_category_data_item, null);
				
				//define textSubCategoryItem for the sub category item
				textSubCategoryItem = (TextView) view.findViewById(R.id.textWidget_item);
				//define divider view 
				viewDivider = (View) view.findViewById(R.id.view_divider);
				
				// The last row's divider is GONE and takes no space; earlier ones are INVISIBLE
				// and keep their space. With 3 items, j=0 and 1 keep the gap and j=2 drops it.
				if(j==totalSubCategories-1){
					viewDivider.setVisibility(View.GONE);
				}
				else{
					viewDivider.setVisibility(View.INVISIBLE);
				}
				
				// The row text starts with category three, and the item and remarks are appended
				// only when non-null and non-empty, each after ", ". For example, "Tent", "Blue"
				// and an empty remark give "Tent, Blue".
				String categoryItemString =""+((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getCategoryThree();
				
				if((((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getCategoryItem()!=null) 
						&& (((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getCategoryItem().length()>0)){
					categoryItemString +=", "+((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getCategoryItem();
				}
				if((((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getRemarks()!=null) 
						&& (((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getRemarks().length()>0)){
					categoryItemString +=", "+((WidgetSubCategory) widgetCategoryList.get(i).getmWidgetSubCategory().get(j)).getRemarks();
				}
				// Numbering restarts at 1 under each heading, giving "1. Tent, Blue".
				textSubCategoryItem.setText(""+(j+1)+". "+categoryItemString);
				
				layoutSubCategories.addView(view);
				
			}//end of for loop j
		
		}//end of for loop i
		
	}//end of addSubCategories()

	/*
	 * This is onClick listener method
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Only the close button has this listener set, so the default branch does nothing.
		switch (view.getId()) {
		//if user click on buttonClose
		case R.id.buttonClose:
			dismiss();
			break;

		default:
			break;
		}
	}
}
