/*
 * Shows categories as expandable groups with their sub categories as child rows, and narrows them
 * by text. Two lists share state: DisplayCategoryList keeps the list passed to the constructor,
 * while CategoryList is what every group and child getter reads and what publishResults replaces.
 * Each filter pass searches a copy of DisplayCategoryList, so every new query starts from the full
 * set and clearing the text restores it. Group and child text is rendered as HTML through
 * Html.fromHtml.
 */
package com.vs2.ImReady.Adapters;

import android.content.Context;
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

/**
 * CityAlertAdapter binds the widget categories and their sub categories into
 * an expandable list and filters them by text.
 */
public class CityAlertAdapter extends BaseExpandableListAdapter implements
		Filterable {
	/**
	 * Full list as given to the constructor; the filter copies from it and never replaces it.
	 */
	private ArrayList<WidgetCategory> DisplayCategoryList;
	/**
	 * List currently shown. It starts as the same list as DisplayCategoryList and is swapped for
	 * filter results, so positions passed to the getters index this list.
	 */
	private ArrayList<WidgetCategory> CategoryList;
	private LayoutInflater mInflater;
	private Context context;

	public CityAlertAdapter(Context context,
			ArrayList<WidgetCategory> CategoryList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.CategoryList = CategoryList;
		DisplayCategoryList = CategoryList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reads from the shown list, so after filtering a child position refers to the filtered
		// sub category list of that group.
		return CategoryList.get(groupPosition).getmWidgetSubCategory()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; hasStableIds returns false, so the list does not rely on them
		// across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup arg4) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			// A recycled convertView is reused with its cached holder; only a new view is inflated
			// and has its TextView looked up once and stored as the tag.
			convertView = mInflater.inflate(R.layout.widget_subcategory, null);
			holder = new GroupViewHolder();
			holder.textViewItem = (TextView) convertView
					.findViewById(R.id.textSubWidget);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		try {
			String categoryThree = CategoryList.get(groupPosition)
					.getmWidgetSubCategory().get(childPosition)
					.getCategoryThree();
			String categoryItem = CategoryList.get(groupPosition)
					.getmWidgetSubCategory().get(childPosition)
					.getCategoryItem();
			String Remarks = CategoryList.get(groupPosition)
					.getmWidgetSubCategory().get(childPosition).getRemarks();
			// Child text is "three - item remarks", e.g. "Main St - Closed <b>till noon</b>",
			// where any HTML in the fields is rendered by Html.fromHtml.
			String childValue = categoryThree + " - " + categoryItem + " "
					+ Remarks;
			Spanned sp = Html.fromHtml(childValue);
			holder.textViewItem.setText(sp);
		} catch (Exception e) {
			// Any failure while building the text is logged, and the view is returned as it is.
			Logcat.e("Expandable ListVIew getChildView", "" + e.toString());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return CategoryList.get(groupPosition).getmWidgetSubCategory().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return CategoryList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return CategoryList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup arg3) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_category, null);
			holder = new GroupViewHolder();
			holder.textViewItem = (TextView) convertView
					.findViewById(R.id.textWidget);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		try {
			// The group header shows only CategoryTwo, rendered as HTML.
			Spanned sp = Html.fromHtml(CategoryList.get(groupPosition)
					.getCategoryTwo());
			holder.textViewItem.setText(sp);
		} catch (Exception e) {
			Logcat.e("Expandable ListVIew getGroupView", "" + e.toString());
		}
		return convertView;
	}

	/**
	 * Holder shared by group and child rows; each row layout exposes one TextView.
	 */
	public class GroupViewHolder {
		TextView textViewItem;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				Logcat.e("PublishResults Constraint",
						"" + constraint);
				// Runs on the UI thread; replacing CategoryList and notifying makes the list
				// redraw from the filtered groups.
				CategoryList = (ArrayList<WidgetCategory>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<WidgetCategory> FilteredArrList = new ArrayList<WidgetCategory>();

				// Always filter against the full, unfiltered list
				ArrayList<WidgetCategory> CategoryList = new ArrayList<WidgetCategory>(
						DisplayCategoryList);

				// Null or empty text returns a copy of the full list, undoing any earlier filter.
				if (constraint == null || constraint.length() == 0) {
					results.count = CategoryList.size();
					results.values = CategoryList;
				} else {
					// Lowercasing both the constraint and the joined data makes the match
					// case-insensitive.
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < CategoryList.size(); i++) {
						if (CategoryList.get(i).getmWidgetSubCategory() != null
								&& CategoryList.get(i).getmWidgetSubCategory()
										.size() > 0) {
							ArrayList<WidgetSubCategory> searchList = new ArrayList<WidgetSubCategory>();
							for (int j = 0; j < CategoryList.get(i)
									.getmWidgetSubCategory().size(); j++) {
								// The three fields are joined with ", " and the sub category is
								// kept when the lowercased result starts with or contains the
								// constraint. Example: constraint "park" and fields "Road",
								// "Closed", "Near Park" give "road, closed, near park", which
								// contains "park", so it is kept.
								String data = CategoryList.get(i)
										.getmWidgetSubCategory().get(j)
										.getCategoryThree()
										+ ", "
										+ CategoryList.get(i)
												.getmWidgetSubCategory().get(j)
												.getCategoryItem()
										+ ", "
										+ CategoryList.get(i)
												.getmWidgetSubCategory().get(j)
												.getRemarks();
								if (data.toLowerCase().startsWith(
										constraint.toString())) {
									searchList.add(CategoryList.get(i)
											.getmWidgetSubCategory().get(j));
								} else if (data.toLowerCase().contains(
										constraint.toString())) {
									searchList.add(CategoryList.get(i)
											.getmWidgetSubCategory().get(j));
								}
							}
							if (searchList != null && searchList.size() > 0) {
								// A new WidgetCategory with the same CategoryTwo and only the
								// matching sub categories is added. Groups with no match, or with
								// a null or empty sub category list, are left out of the result.
								FilteredArrList.add(new WidgetCategory(
										CategoryList.get(i).getCategoryTwo(),
										searchList));
							}
						}
					}
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}

				return results;
			}

		};
		return filter;
	}
}
