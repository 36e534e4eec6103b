/*
 * Adapts a list of WidgetCategory groups, each holding WidgetSubCategory children, to an
 * expandable list, and filters it by search text. The constructor stores the same list in two
 * fields: DisplayCategoryList keeps the full data, while CategoryList is what the getters read and
 * what publishResults replaces with each filter result. Group rows show the HTML-rendered
 * CategoryTwo. Child rows show a sub-category's fields and, when the sub-category has a link, open
 * that link in a browser on tap.
 */
package com.vs2.ImReady.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

public class WidgetAdapters extends BaseExpandableListAdapter implements Filterable{

	private LayoutInflater mInflater; 
	private Context context;
	/**
	 * CategoryList is the list shown now and may be swapped for a filtered copy;
	 * DisplayCategoryList keeps the constructor's list and is where every filter pass starts.
	 */
	private ArrayList<WidgetCategory> CategoryList,DisplayCategoryList;

	public WidgetAdapters(Context ctx, ArrayList<WidgetCategory> arr) {
		context = ctx;
		mInflater = LayoutInflater.from(context);

		CategoryList=arr;
		DisplayCategoryList=arr;
	} 

	public Object getChild(int groupPosition, int childPosition) {
		return CategoryList.get(groupPosition).getmWidgetSubCategory().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition; 
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GroupViewHolder holder; 

		// A recycled row already carries its holder in its tag, so the TextView lookup runs only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_subcategory, null);
			holder = new GroupViewHolder();
			holder.textViewItem = (TextView) convertView.findViewById(R.id.textSubWidget);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Any exception while reading or formatting the row is logged, and the view is returned
		// with the text it already had.
		try{
			String item_category_three=((WidgetSubCategory) CategoryList.get(groupPosition).getmWidgetSubCategory().get(childPosition)).getCategoryThree();
			String item_category_item=((WidgetSubCategory) CategoryList.get(groupPosition).getmWidgetSubCategory().get(childPosition)).getCategoryItem();
			String item_remarks=((WidgetSubCategory) CategoryList.get(groupPosition).getmWidgetSubCategory().get(childPosition)).getRemarks();
			final String item_link_url=((WidgetSubCategory) CategoryList.get(groupPosition).getmWidgetSubCategory().get(childPosition)).getLinkUrl();
			
			// Fields are joined as "three - item remarks"; for example three "Fire", item "Station
			// 1" and remarks "open" give "Fire - Station 1 open".
			String sub_category_item=item_category_three+" - "+item_category_item+" "+item_remarks;
			
			// Only a non-empty link adds the Read More line and a click listener; otherwise the
			// listener is cleared so a recycled row does not keep the link of the row it showed
			// before.
			if(item_link_url!=null && item_link_url.length()>0){
				sub_category_item+="\n" +"(Read More)";
				holder.textViewItem.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						// The intent names one browser activity, so the link opens there when it
						// is installed, and otherwise in any app that can view it.
						i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

						// The stored link value is appended to a fixed site prefix to form the
						// page address.
						i.setData(Uri.parse("http://www.news.example/"+item_link_url));
						try {
							context.startActivity(i);
						} catch (ActivityNotFoundException e) {
							// If no app handles the address either, the error is only logged and
							// the tap does nothing.
							i.setComponent(null);
							try {
								context.startActivity(i);
							} catch (ActivityNotFoundException e2) {
								Logcat.e("Expandable ListVIew getChildView",""+e2.toString());
							}
						}
					}
				});
			} else {
				holder.textViewItem.setOnClickListener(null);
			}
			

			// The text goes through Html.fromHtml, so markup in the sub-category fields is
			// rendered rather than shown literally.
			Spanned sp = Html.fromHtml(sub_category_item);	      
			holder.textViewItem.setText(sp);
		}catch(Exception e){
			Logcat.e("Expandable ListVIew getChildView",""+e.toString());
		}

		return convertView;
	}

	/**
	 * Counts come from CategoryList, so after filtering they cover only the matching groups and
	 * children.
	 */
	public int getChildrenCount(int groupPosition) {
		return CategoryList.get(groupPosition).getmWidgetSubCategory().size();
	} 

	public Object getGroup(int groupPosition) {

		return CategoryList.get(groupPosition);
	}

	public int getGroupCount() {
		return CategoryList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_category, null);
			holder = new GroupViewHolder();
			holder.textViewItem = (TextView) convertView.findViewById(R.id.textWidget);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		} 
		
		try {
			Spanned sp = Html.fromHtml(CategoryList.get(groupPosition).getCategoryTwo());
			holder.textViewItem.setText(sp);
		} catch (Exception e) {
			Logcat.e("Expandable ListVIew getGroupView",""+e.toString());
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false; 
	}

	/**
	 * Children are not selectable; a tap on a linked row is handled by the TextView listener set
	 * in getChildView.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public class GroupViewHolder {
		TextView textViewItem;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Filter getFilter() {

		// performFiltering runs on the Filter's worker thread and only builds a result;
		// publishResults runs on the UI thread, swaps CategoryList and redraws.
		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if(constraint!=null){
					Logcat.e("PublishResults Constraint",""+constraint.toString());
				}

				CategoryList = (ArrayList<WidgetCategory>) results.values; // has the filtered values
				notifyDataSetChanged();  // notifies the data with new filtered values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
				ArrayList<WidgetCategory> FilteredArrList = new ArrayList<WidgetCategory>();

				// This local list shadows the field, so the search always runs over a copy of the
				// full data, never over an earlier filter result.
				ArrayList<WidgetCategory> CategoryList = new ArrayList<WidgetCategory>(DisplayCategoryList); // restores the original data before filtering

				// A null or empty constraint returns the whole list, which clears any earlier
				// filter.
				if (constraint == null || constraint.length() == 0) {

					// set the Original result to return  
					results.count = CategoryList.size();
					results.values = CategoryList;
				} else {
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < CategoryList.size(); i++) { 

						// Groups with a null or empty child list are skipped, and a group is kept
						// only if at least one child matches.
						if((CategoryList.get(i).getmWidgetSubCategory()!=null)&&CategoryList.get(i).getmWidgetSubCategory().size()>0){
							ArrayList<WidgetSubCategory>SearchList=new ArrayList<WidgetSubCategory>();

							for(int j=0;j<CategoryList.get(i).getmWidgetSubCategory().size();j++){
								// A child matches when its fields joined with ", " contain the
								// lowercased constraint anywhere; for example "fire" matches "Fire
								// Station, Main, open".
								String data=CategoryList.get(i).getmWidgetSubCategory().get(j).getCategoryThree()+", "+
										CategoryList.get(i).getmWidgetSubCategory().get(j).getCategoryItem()+", "+
										CategoryList.get(i).getmWidgetSubCategory().get(j).getRemarks();

								if (data.toLowerCase().startsWith(constraint.toString()))  {
									SearchList.add(CategoryList.get(i).getmWidgetSubCategory().get(j));
								} else if (data.toLowerCase().contains(constraint.toString()))    {
									SearchList.add(CategoryList.get(i).getmWidgetSubCategory().get(j));
								}
							} 

							if((SearchList!=null)&&(SearchList.size()>0)){
								// A new WidgetCategory is built with the group's CategoryTwo and
								// only the matching children, so the source groups are not
								// modified.
								FilteredArrList.add(new WidgetCategory(CategoryList.get(i).getCategoryTwo(),SearchList));
							} 

						}
					} 

					// set the Filtered result to return
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}

				return results;
			}
		};

		return filter;
	}

}
