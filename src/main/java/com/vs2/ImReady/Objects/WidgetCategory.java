/*
 * Holds the middle level of the widget tree: a "category_two" name and the subcategories that
 * WidgetSubCategory parses from its "details" array. Widget.getWidgetFromJson calls
 * getWidgetCategoryFromJson for each widget's "value" array.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetCategory {

	private static final String tag = WidgetCategory.class.getSimpleName();
	private String CategoryTwo;
	private ArrayList<WidgetSubCategory> mWidgetSubCategory;
	
	public WidgetCategory(String CategoryTwo, ArrayList<WidgetSubCategory> mWidgetSubCategory){
		this.CategoryTwo = CategoryTwo;
		this.mWidgetSubCategory = mWidgetSubCategory;
	}
	
	public String getCategoryTwo() {
		return CategoryTwo;
	}
	public void setCategoryTwo(String categoryTwo) {
		CategoryTwo = categoryTwo;
	}
	public ArrayList<WidgetSubCategory> getmWidgetSubCategory() {
		return mWidgetSubCategory;
	}
	public void setmWidgetSubCategory(
			ArrayList<WidgetSubCategory> mWidgetSubCategory) {
		this.mWidgetSubCategory = mWidgetSubCategory;
	}
	
	/**
	 * Returns null only for a null array. A missing "category_two" or "details" key throws
	 * JSONException, which is printed and stops the loop, so the categories parsed before the bad
	 * element are returned. An empty "details" array still yields an empty, non-null subcategory
	 * list.
	 */
	public static ArrayList<WidgetCategory> getWidgetCategoryFromJson(JSONArray array){
		ArrayList<WidgetCategory> mWidgetCategoryList = null;
		if(array != null){
			mWidgetCategoryList = new ArrayList<WidgetCategory>();
			
			try {
				for(int i=0; i<array.length(); i++){
					JSONObject mObject = array.getJSONObject(i);
					ArrayList<WidgetSubCategory> widgetSubCategory = null;
					String CategoryTwo = mObject.getString("category_two");
					JSONArray array2 = mObject.getJSONArray("details");
					if(array2 != null){
						widgetSubCategory = WidgetSubCategory.getWidgetSubCategoryFromJson(array2);
					}
					WidgetCategory mWidgetCategory = new WidgetCategory(CategoryTwo, widgetSubCategory);
					mWidgetCategoryList.add(mWidgetCategory);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mWidgetCategoryList;
	}
}
