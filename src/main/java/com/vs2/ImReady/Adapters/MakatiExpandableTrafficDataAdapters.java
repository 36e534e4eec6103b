/*
 * Feeds the nested Makati ExpandableListView: each group is a Makati sub-line and each child is a
 * traffic entry, coloured from Globals.sStatusColor the same way as the outer list. A tap on a
 * group row expands or collapses that group and resizes the nested list to 625 pixels plus 50 per
 * child. This keeps the nested list tall enough inside its fixed-height host row. getGroupView
 * stores the parent ViewGroup, and both the click listeners and onGroupExpanded find the nested
 * list from it, so at least one group row must be bound before any expansion.
 */
package com.vs2.ImReady.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vs2.ImReady.MapActivity;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.Trafic;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

public class MakatiExpandableTrafficDataAdapters extends
		BaseExpandableListAdapter {

	private Context context;
	private ArrayList<RoadWatch> roadWatchList;
	private LayoutInflater mInflater;
	public static boolean isMakatiDataVisible = false;
	private int lastExpandedGroupPosition;
	/**
	 * Starts far above any normal group position, so the first tap on any row takes the
	 * different-row branch in the click listener.
	 */
	private int lastClickedPosition = 123456;
	/**
	 * Reassigned on every group bind. It stays null until the first getGroupView, and
	 * onGroupExpanded depends on it.
	 */
	private ViewGroup parentGroup;

	/**
	 * Constructor
	 */
	public MakatiExpandableTrafficDataAdapters(Context context,
			ArrayList<RoadWatch> roadwatchlist) {
		super();
		isMakatiDataVisible = false;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		roadWatchList = roadwatchlist;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each position maps to the traffic entry at the same index, as shown in that row.
		return roadWatchList.get(groupPosition)
				.getmTraficList().get(childPosition);

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public class ChildViewHolder {
		LinearLayout linearHeader, linerServiceRoad;
		TextView textViewLocation;
		TextView textViewNB;
		TextView textViewSB;
		TextView textViewServiceNB;
		TextView textViewServiceSB;
	}

	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder = null;
		// The entry is read before any view work and outside any try, so a bad group or child
		// index throws out of this method rather than returning a blank row.
		final Trafic trafficList = (Trafic) roadWatchList.get(groupPosition)
				.getmTraficList().get(childPosition);

		// Child rows are always inflated fresh instead of being recycled
		if (true) {
			convertView = mInflater.inflate(R.layout.map_trafic_list_items,
					null);
			holder = new ChildViewHolder();
			holder.linearHeader = (LinearLayout) convertView
					.findViewById(R.id.linearHeader);
			holder.linerServiceRoad = (LinearLayout) convertView
					.findViewById(R.id.linerServiceRoad);
			holder.textViewNB = (TextView) convertView
					.findViewById(R.id.txt_northbound);
			holder.textViewLocation = (TextView) convertView
					.findViewById(R.id.txt_location);
			holder.textViewSB = (TextView) convertView
					.findViewById(R.id.txt_southbound);
			holder.textViewServiceNB = (TextView) convertView
					.findViewById(R.id.txt_servicenorthbound);
			holder.textViewServiceSB = (TextView) convertView
					.findViewById(R.id.txt_servicesouthbound);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		if (childPosition == 0) {
			holder.linearHeader.setVisibility(View.VISIBLE);

		} else {
			holder.linearHeader.setVisibility(View.GONE);
		}

		if (trafficList != null) {

			if (trafficList.getmServiceNBStatus() != null
					&& trafficList.getmServiceSBStatus() != null) {
				holder.linerServiceRoad.setVisibility(View.VISIBLE);
			} else {
				holder.linerServiceRoad.setVisibility(View.GONE);
			}

			if (Globals.sStatusColor != null
					&& Globals.sStatusColor.size() > 0) {
				for (int j = 0; j < Globals.sStatusColor.size(); j++) {

					if (Globals.sStatusColor.get(j).getStatus()
							.equalsIgnoreCase(trafficList.getmNBStatus())) {

						holder.textViewNB.setBackgroundColor(Color
								.parseColor(Globals.sStatusColor.get(j)
										.getColor()));

						holder.textViewNB.setText(""
								+ Globals.sStatusColor.get(j).getDisplayText());

					}
					if (Globals.sStatusColor.get(j).getStatus()
							.equalsIgnoreCase(trafficList.getmSBStatus())) {

						holder.textViewSB.setBackgroundColor(Color
								.parseColor(Globals.sStatusColor.get(j)
										.getColor()));

						holder.textViewSB.setText(""
								+ Globals.sStatusColor.get(j).getDisplayText());
					}
					if (trafficList.getmServiceNBStatus() != null) {

						if (Globals.sStatusColor.get(j).getStatus()
								.equalsIgnoreCase(
										trafficList.getmServiceNBStatus())) {

							holder.textViewServiceNB
									.setBackgroundColor(Color.parseColor(Globals.sStatusColor.get(j)
											.getColor()));

							holder.textViewServiceNB.setText(""
									+ Globals.sStatusColor.get(j)
											.getDisplayText());

						}

					}

					if (trafficList.getmServiceSBStatus() != null) {

						if (Globals.sStatusColor.get(j).getStatus()
								.equalsIgnoreCase(
										trafficList.getmServiceSBStatus())) {

							holder.textViewServiceSB
									.setBackgroundColor(Color.parseColor(Globals.sStatusColor.get(j)
											.getColor()));

							holder.textViewServiceSB.setText(""
									+ Globals.sStatusColor.get(j)
											.getDisplayText());
						}
					}
				}
			}

			holder.textViewLocation.setText("" + trafficList.getmRoadName());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MapActivity.zoomOnLocation(trafficList.getmRoadName(),
							roadWatchList.get(groupPosition).getmLine());

				}
			});

		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// There is no catch here, so a group whose traffic list is null throws instead of
		// reporting 0 children.
		return roadWatchList.get(groupPosition).getmTraficList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return roadWatchList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return roadWatchList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public class GroupViewHolder {
		TextView textViewLine;
		TextView textViewAsof;
		LinearLayout linerLayoutExpand;
		ExpandableListView ExpandableMakatiData;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		parentGroup = parent;
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.line_list_, null);

			holder = new GroupViewHolder();

			holder.textViewLine = (TextView) convertView
					.findViewById(R.id.textRoadName);
			holder.textViewAsof = (TextView) convertView
					.findViewById(R.id.textAsOf);
			holder.linerLayoutExpand = (LinearLayout) convertView
					.findViewById(R.id.linerLayoutExpand);
			holder.ExpandableMakatiData = (ExpandableListView) convertView
					.findViewById(R.id.ExpandableMakatiData);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		try {
			holder.textViewLine.setText(roadWatchList.get(groupPosition)
					.getmLine());
		} catch (Exception e) {
			Logcat.e("Expandable ListVIew getGroupView", "" + e.toString());
		}

		try {
			holder.textViewAsof.setText("as of "
					+ roadWatchList.get(groupPosition).getmTraficList().get(0)
							.getmNBTime());
			holder.textViewAsof.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			holder.textViewAsof.setText("");
			// On failure the label is also hidden, so a recycled row cannot keep a stale "as of"
			// line.
			holder.textViewAsof.setVisibility(View.GONE);
		}

		// These rows never host a nested list themselves, so the container is always hidden.
		holder.linerLayoutExpand.setVisibility(View.GONE);
		// The nested list is found by its id, starting from the parent ViewGroup that was just
		// stored.
		final ExpandableListView expandable = (ExpandableListView) parentGroup
				.findViewById(R.id.ExpandableMakatiData);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int childCount = roadWatchList.get(groupPosition)
						.getmTraficList().size();
				// The expanded height is 50 pixels per child added to the 625-pixel base. For
				// example, 4 children give 200 + 625 = 825.
				int childItemsHeight = childCount * 50;
				int totalHeight = childItemsHeight + 625;
				// ExpandableListView.expandGroup returns true only when it actually expands a
				// collapsed group, so each condition below also expands the group. On repeat taps
				// of the same row, a collapsed group expands and grows to totalHeight, and an
				// expanded group is collapsed back to 625. The log lines call expandGroup again,
				// so they can expand the group too.
				if (groupPosition == lastClickedPosition) {

					if (expandable.expandGroup(groupPosition)) {
						expandable.expandGroup(groupPosition);
						Logcat.e(" collapse ConvertView Click", "Group: "
								+ groupPosition + " last: "
								+ lastClickedPosition + " expand: "
								+ expandable.expandGroup(groupPosition)
								+ " height = " + totalHeight);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, totalHeight);
						expandable.setLayoutParams(layoutParams);

					} else {
						Logcat.e(" expand ConvertView Click", "Group: "
								+ groupPosition + " last: "
								+ lastClickedPosition + " expand: "
								+ expandable.expandGroup(groupPosition)
								+ " height = 625");
						expandable.collapseGroup(groupPosition);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, 625);
						expandable.setLayoutParams(layoutParams);

					}

				} else {

					// For a row different from the last one tapped, the group is expanded. The
					// list grows only if the group was collapsed; a group that was already open is
					// left expanded at the base 625 pixels.
					if (expandable.expandGroup(groupPosition)) {
						Logcat.e("ConvertView Click", "Group: " + groupPosition
								+ " last: " + lastClickedPosition + " expand: "
								+ expandable.expandGroup(groupPosition)
								+ " height = " + totalHeight);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, totalHeight);
						expandable.setLayoutParams(layoutParams);
					} else {
						Logcat.e("ConvertView Click", "Group: " + groupPosition
								+ " last: " + lastClickedPosition + " expand: "
								+ expandable.expandGroup(groupPosition)
								+ " height = 625");
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, 625);
						expandable.setLayoutParams(layoutParams);
					}
					// Updated only on this branch. A repeat tap on the same row keeps it, so
					// further taps on that row keep toggling it.
					lastClickedPosition = groupPosition;
				}

			}
		});
		return convertView;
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
	public void onGroupExpanded(int groupPosition) {
		// Uses the ViewGroup stored by getGroupView. The order then matches the outer adapter:
		// collapse the previous group, notify super, then record the new position.
		ExpandableListView expandable = (ExpandableListView) parentGroup
				.findViewById(R.id.ExpandableMakatiData);
		if (groupPosition != lastExpandedGroupPosition) {
			expandable.collapseGroup(lastExpandedGroupPosition);
		}
		super.onGroupExpanded(groupPosition);
		lastExpandedGroupPosition = groupPosition;
	}
}
