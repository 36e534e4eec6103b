/*
 * Pairs a category label with a mark flag and builds unmarked lists of them from arrays of labels.
 */
package com.vs2.Widgets;

import java.util.ArrayList;

public class WidgetCategory {
	
	private String category;
	private boolean isMark;
	
	public WidgetCategory(String category, boolean ismark){
		this.category = category;
		this.isMark = ismark;
	}
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isMark() {
		return isMark;
	}

	public void setMark(boolean isMark) {
		this.isMark = isMark;
	}

	/**
	 * Makes one unmarked entry per label, in array order; an empty array gives an empty list, and
	 * a null array throws NullPointerException.
	 */
	public static ArrayList<WidgetCategory> createWidgetCategory(String[] categoryList){		
		ArrayList<WidgetCategory> widgetCategories = new ArrayList<WidgetCategory>();
		for(int i=0; i<categoryList.length; i++){			
			widgetCategories.add(new WidgetCategory(categoryList[i], false));
		}		
		return widgetCategories;		
	}

}
