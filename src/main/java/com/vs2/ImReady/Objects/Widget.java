/*
 * Models the top level of a three-level widget tree (Widget, then WidgetCategory, then
 * WidgetSubCategory) and offers two ways to build lists of it. getWidgetFromJson parses the tree
 * from a JSON array and hands each "value" array to WidgetCategory. getWidgetSearchList instead
 * filters the shared Globals.sWidgetList. It copies matching branches into new Widget and
 * WidgetCategory objects and reuses the matched WidgetSubCategory instances.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Widget {

	private static final String tag = Widget.class.getSimpleName();
	private String Category;
	/**
	 * Starts false in both factory methods.
	 */
	private boolean isClick;
	private ArrayList<WidgetCategory> mWidgetCategoryList;
	
	public Widget(String Category,ArrayList<WidgetCategory> mWidgetCategoryList,boolean isClick){
		this.Category = Category;
		this.mWidgetCategoryList = mWidgetCategoryList;
		this.isClick = isClick;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public ArrayList<WidgetCategory> getmWidgetCategoryList() {
		return mWidgetCategoryList;
	}
	public void setmWidgetSubCategoryList(
			ArrayList<WidgetCategory> widgetCategoryList) {
		mWidgetCategoryList = widgetCategoryList;
	}
	public boolean isClick() {
		return isClick;
	}
	public void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}
	
	/**
	 * Returns null only for a null array. If an element fails to parse, the JSONException is
	 * printed and the widgets parsed before it are returned. An empty "value" array leaves that
	 * widget's category list null.
	 */
	public static ArrayList<Widget> getWidgetFromJson(JSONArray object){
		ArrayList<Widget> mWidgetList = null;
		if(object != null){
			mWidgetList = new ArrayList<Widget>();
			try {
				for(int i=0; i<object.length(); i++){
					JSONObject mObject = object.getJSONObject(i);
					String category_one = mObject.getString("category_one");
					JSONArray array = mObject.getJSONArray("value");
					ArrayList<WidgetCategory> mWidgetCategoryList = null;
					if(array != null && array.length() > 0){
						mWidgetCategoryList = WidgetCategory.getWidgetCategoryFromJson(array);
					}
					Widget mWidget = new Widget(category_one, mWidgetCategoryList,false);
					mWidgetList.add(mWidget);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return mWidgetList;
	}
	
	public static ArrayList<Widget> getWidgetSearchList(String data){
		ArrayList<Widget> mWidgetList = null;
		// data is read before the try block, so a null argument throws instead of returning null.
		// Example: "Manila City" gives searchcity "manila city" and exactcity "manila", after
		// removing "city", turning non-breaking spaces (U+00A0) into plain spaces and trimming. An
		// input of only "city" leaves exactcity empty, and since every string contains "", every
		// entry then matches.
		String searchcity = data.toLowerCase();
		String exactcity = searchcity;
		String condition = "city";
		exactcity = exactcity.replace(condition, "");
		char ch = 0xA0;
		exactcity = exactcity.replace(String.valueOf(ch), " ").trim();

		try{
			mWidgetList = new ArrayList<Widget>();
			
			if(Globals.sWidgetList != null && Globals.sWidgetList.size() > 0){
				for(int j=0; j<Globals.sWidgetList.size(); j++){
					ArrayList<WidgetCategory> sWidgetCategory = new ArrayList<WidgetCategory>();
					
					if(Globals.sWidgetList.get(j).getmWidgetCategoryList() != null && 
							Globals.sWidgetList.get(j).getmWidgetCategoryList().size() > 0){
						
						ArrayList<WidgetCategory> widgetCategoryList = Globals.sWidgetList.get(j).getmWidgetCategoryList();
						
						for(int k=0; k<widgetCategoryList.size(); k++){
							
							ArrayList<WidgetSubCategory> sWidgetSubcategory = new ArrayList<WidgetSubCategory>();
							
							if(widgetCategoryList.get(k).getmWidgetSubCategory() != null && 
									widgetCategoryList.get(k).getmWidgetSubCategory().size() > 0){
								
								ArrayList<WidgetSubCategory> widgetSubCategoryList = widgetCategoryList.get(k).getmWidgetSubCategory();
								
								for(int l=0; l<widgetSubCategoryList.size(); l++){
									
									// The subcategory text is CategoryThree, CategoryItem and
									// Remarks joined by spaces and lowercased. It matches if it
									// contains either search form.
									String searchvalue = widgetSubCategoryList.get(l).getCategoryThree().toLowerCase()+" "+widgetSubCategoryList.get(l).getCategoryItem().toLowerCase()+" "+widgetSubCategoryList.get(l).getRemarks().toLowerCase();
									
									if(searchvalue.contains(searchcity) || searchvalue.contains(exactcity)){
										WidgetSubCategory subCategory = widgetSubCategoryList.get(l);
										sWidgetSubcategory.add(subCategory);
									}
								}
							}
							
							String CategoryTwo = widgetCategoryList.get(k).getCategoryTwo();
							// A category whose own name matches keeps its matching subcategories,
							// or all of them when none match. A category whose name does not match
							// is kept only if some of its subcategories matched.
							if(CategoryTwo.toLowerCase().contains(searchcity) || CategoryTwo.toLowerCase().contains(exactcity)){
								WidgetCategory widgetCategory = null;
								if(sWidgetSubcategory != null && sWidgetSubcategory.size() > 0){
									widgetCategory = new WidgetCategory(CategoryTwo, sWidgetSubcategory);
								}else{
									widgetCategory = new WidgetCategory(CategoryTwo, widgetCategoryList.get(k).getmWidgetSubCategory());
								}
								sWidgetCategory.add(widgetCategory);
								
							}else{
								if(sWidgetSubcategory != null && sWidgetSubcategory.size() > 0){
									WidgetCategory widgetCategory = new WidgetCategory(CategoryTwo, sWidgetSubcategory);
									sWidgetCategory.add(widgetCategory);
								}
							}
							
						}
						
					}
					// Widgets with no surviving categories are dropped. The result is empty when
					// Globals.sWidgetList is null or empty, and null if any exception occurs
					// during the walk.
					if(sWidgetCategory != null && sWidgetCategory.size() > 0){
						String Category = Globals.sWidgetList.get(j).getCategory();
						Widget mWidget = new Widget(Category, sWidgetCategory,false);
						mWidgetList.add(mWidget);
					}
				}
			}
		}catch (Exception e) {
			mWidgetList = null;
		}
		
		return mWidgetList;
	}
}
