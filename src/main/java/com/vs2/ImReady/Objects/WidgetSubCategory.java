/*
 * Leaf of the widget tree: one detail row with an id, CategoryThree, CategoryItem, remarks, an "as
 * of" text and a link. getWidgetSubCategoryFromJson fills rows from a "details" array and defaults
 * absent or null keys to empty strings. That default is what lets Widget.getWidgetSearchList call
 * toLowerCase on the getters of parsed rows. getSearchSubCategoryList filters a category list with
 * a prefix test over the same three text fields.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetSubCategory {
	
	private static final String tag = WidgetSubCategory.class.getSimpleName();
	private String CategoryThree;
	private String CategoryItem;
	private String Remarks;
	private String As_Of;
	private String LinkUrl;
	private String id;
	
	/**
	 * All six parameters are strings, so swapping two of them still compiles. The order is id,
	 * CategoryThree, CategoryItem, Remarks, As_Of, LinkUrl.
	 */
	public WidgetSubCategory(String id,String CategoryThree,String CategoryItem,String Remarks,String As_Of,String LinkUrl){
		this.id = id;
		this.CategoryThree = CategoryThree;
		this.CategoryItem = CategoryItem;
		this.Remarks = Remarks;
		this.As_Of = As_Of;
		this.LinkUrl = LinkUrl;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryThree() {
		return CategoryThree;
	}
	public void setCategoryThree(String categoryThree) {
		CategoryThree = categoryThree;
	}
	public String getCategoryItem() {
		return CategoryItem;
	}
	public void setCategoryItem(String categoryItem) {
		CategoryItem = categoryItem;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getAs_Of() {
		return As_Of;
	}
	public void setAs_Of(String as_Of) {
		As_Of = as_Of;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	
	/**
	 * Returns null only for a null array, and an empty list for an empty array. Every key is
	 * optional, so a JSONException here comes from an element that is not an object or a value
	 * that cannot be read as a string. The exception is logged and stops the loop, which leaves
	 * the rows parsed before it.
	 */
	public static ArrayList<WidgetSubCategory> getWidgetSubCategoryFromJson(JSONArray array){
		ArrayList<WidgetSubCategory> mWidgetSubCategoryList = null;
		
		if(array != null){
			mWidgetSubCategoryList = new ArrayList<WidgetSubCategory>();
			
			try {
				for(int i=0; i<array.length(); i++){
					JSONObject mObject = array.getJSONObject(i);
					
					String id = "";
					String CategoryThree = "";
					String CategoryItem = "";
					String Remarks = "";
					String As_Of = "";
					String LinkUrl = "";
					
					// The isNull check makes a JSON null keep the "" default instead of being read
					// through getString.
					if(mObject.has("id") && !mObject.isNull("id")){
						id = mObject.getString("id");
					}
					
					if(mObject.has("category_three") && !mObject.isNull("category_three")){
						CategoryThree = mObject.getString("category_three");
					}
					
					if(mObject.has("category_item") && !mObject.isNull("category_item")){
						CategoryItem = mObject.getString("category_item");
					}
					
					if(mObject.has("remarks") && !mObject.isNull("remarks")){
						Remarks = mObject.getString("remarks");
					}
					
					if(mObject.has("as_of") && !mObject.isNull("as_of")){
						As_Of = mObject.getString("as_of");
					}
					
					if(mObject.has("link_url") && !mObject.isNull("link_url")){
						LinkUrl = mObject.getString("link_url");
					}
					
					WidgetSubCategory mWidgetSubCategory = new WidgetSubCategory(id, CategoryThree, CategoryItem, Remarks, As_Of, LinkUrl);
					mWidgetSubCategoryList.add(mWidgetSubCategory);
				}
			} catch (JSONException e) {
				Logcat.e(tag, "getWidgetSubCategoryFromJson Exception : "+e.toString());
			}
		}

		return mWidgetSubCategoryList;
	}
	
	public static ArrayList<WidgetCategory> getSearchSubCategoryList(String keyword,ArrayList<WidgetCategory> widgetcategory){
		ArrayList<WidgetCategory> sSearchCategoryList = null;
		
		try{
			if(widgetcategory != null && widgetcategory.size() > 0){
				
				sSearchCategoryList = new ArrayList<WidgetCategory>();
				
				for(int i=0; i<widgetcategory.size(); i++){
					
					if(widgetcategory.get(i).getmWidgetSubCategory() != null &&
							widgetcategory.get(i).getmWidgetSubCategory().size() > 0)
					{
						
						ArrayList<WidgetSubCategory> sSearchSubList = new ArrayList<WidgetSubCategory>();
						
						for(int j=0; j<widgetcategory.get(i).getmWidgetSubCategory().size(); j++){
							// Builds "three, item, remarks" and tests it with regionMatches, which
							// is a case-sensitive prefix test. Example: keyword "Road" matches
							// "Road, Closed, Heavy" but not "road, ..." or "Main Road, ...". An
							// empty keyword matches every row, and a keyword longer than the text
							// never matches.
							String value = widgetcategory.get(i).getmWidgetSubCategory().get(j).getCategoryThree()+", "+
											widgetcategory.get(i).getmWidgetSubCategory().get(j).getCategoryItem()+", "+
											widgetcategory.get(i).getmWidgetSubCategory().get(j).getRemarks();
							Logcat.e("SubCategory match", widgetcategory.get(i).getmWidgetSubCategory().get(j).getCategoryThree()+" : "+keyword+" : "+value.regionMatches(0, keyword, 0, keyword.length()));
							if(value.regionMatches(0, keyword, 0, keyword.length())){
								sSearchSubList.add(widgetcategory.get(i).getmWidgetSubCategory().get(j));
							}
						}
						
						if(sSearchSubList != null && sSearchSubList.size() > 0){
							for(int k=0; k< sSearchSubList.size(); k++){
								Logcat.e("SearchSubCategoryList", sSearchSubList.get(k).getCategoryThree()+"");
							}
							// The original category is added with all its subcategories.
							// sSearchSubList only decides whether the category is included, and it
							// is logged.
							sSearchCategoryList.add(widgetcategory.get(i));
						}
					}
				}
				if(sSearchCategoryList != null && sSearchCategoryList.size() > 0){
					for(int l=0; l<sSearchCategoryList.size(); l++){
						// Every category added above had a non-empty subcategory list, so get(0)
						// always finds an element.
						Logcat.e("search list", sSearchCategoryList.get(l).getmWidgetSubCategory().get(0).getCategoryThree()+"");
					}
				}
			}
		}catch (Exception e) {
			// A null keyword throws at keyword.length() and lands here, giving null. A null or
			// empty input also gives null, while no matches gives an empty list.
			sSearchCategoryList = null;
		}
		
		return sSearchCategoryList;
	}
}
