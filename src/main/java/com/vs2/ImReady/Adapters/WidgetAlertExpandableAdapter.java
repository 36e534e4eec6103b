/*
 * Feeds an expandable list of alert data from WidgetCategory groups, showing each group's
 * CategoryTwo as a header and each WidgetSubCategory as one line of text. The constructor keeps
 * the given list as is, and every call indexes straight into it. Child rows are inflated new on
 * each call and joined from up to three fields, and no row is selectable.
 */
package com.vs2.ImReady.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vs2.ImReady.Objects.WidgetCategory;
import com.vs2.ImReady.Objects.WidgetSubCategory;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class WidgetAlertExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<WidgetCategory> widgetCategoryList;
	/**
	 * Shared by all instances and reset to false whenever an adapter is constructed.
	 */
	public static boolean isMakatiDataVisible = false;

	public WidgetAlertExpandableAdapter(Context ctx,
			ArrayList<WidgetCategory> widgetcategorylist) {
		isMakatiDataVisible = false;
		context = ctx;
		mInflater = LayoutInflater.from(context);

		widgetCategoryList = widgetcategorylist;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each position maps to the sub-category at the same index, as shown in the rows.
		return widgetCategoryList.get(groupPosition).getmWidgetSubCategory()
				.get(childPosition);
	}

	/**
	 * Child and group ids are their positions, which hasStableIds declares not stable.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// a fresh row is always inflated, recycled views are not reused
		if (true) {
			convertView = mInflater.inflate(R.layout.alert_category_data_item,
					null);
			holder = new ChildViewHolder();
			holder.textViewWidgetItem = (TextView) convertView
					.findViewById(R.id.textWidget_item);
			holder.viewDivider = (View) convertView
					.findViewById(R.id.view_divider);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// The divider is removed from the layout under the last child and kept as blank space
		// under the others, since INVISIBLE still takes room while GONE does not.
		if (isLastChild) {
			holder.viewDivider.setVisibility(View.GONE);
		} else {
			holder.viewDivider.setVisibility(View.INVISIBLE);
		}
		// The text starts with CategoryThree; CategoryItem and Remarks are each added after ", "
		// only when non-null and non-empty. For example "Hospital", "" and "24 hours" give
		// "Hospital, 24 hours".
		String widgetItem = "";
		widgetItem += widgetCategoryList.get(groupPosition)
				.getmWidgetSubCategory().get(childPosition).getCategoryThree();
		if (widgetCategoryList.get(groupPosition).getmWidgetSubCategory()
				.get(childPosition).getCategoryItem() != null
				&& widgetCategoryList.get(groupPosition)
						.getmWidgetSubCategory().get(childPosition)
						.getCategoryItem().length() > 0)
			widgetItem += ", "
					+ widgetCategoryList.get(groupPosition)
							.getmWidgetSubCategory().get(childPosition)
							.getCategoryItem();
		if (widgetCategoryList.get(groupPosition).getmWidgetSubCategory()
				.get(childPosition).getRemarks() != null
				&& widgetCategoryList.get(groupPosition)
						.getmWidgetSubCategory().get(childPosition)
						.getRemarks().length() > 0)
			widgetItem += ", "
					+ widgetCategoryList.get(groupPosition)
							.getmWidgetSubCategory().get(childPosition)
							.getRemarks();
		holder.textViewWidgetItem.setText("" + widgetItem);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return widgetCategoryList.get(groupPosition).getmWidgetSubCategory()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return widgetCategoryList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return widgetCategoryList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// Group headers, unlike child rows, reuse the recycled view and its tagged holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.alert_category_data, null);
			holder = new GroupViewHolder();
			holder.textViewCategory = (TextView) convertView
					.findViewById(R.id.textWidget);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The header shows CategoryTwo as plain text; on any exception it is logged and the header
		// keeps its earlier text.
		try {
			holder.textViewCategory.setText(widgetCategoryList
					.get(groupPosition).getCategoryTwo());
		} catch (Exception e) {
			Logcat.e("Expandable ListVIew getGroupView", "" + e.toString());
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are display only; the adapter installs no click handling.
		return false;
	}

	public class GroupViewHolder {
		TextView textViewCategory;
	}

	public class ChildViewHolder {
		TextView textViewWidgetItem;
		View viewDivider;
	}

}
