/*
 * Feeds an ExpandableListView in which each group is a road line and each child is one of that
 * line's traffic entries. Each child's northbound, southbound and service-road cells are coloured
 * by matching their status strings against the shared Globals.sStatusColor table. The group row
 * named "Makati" does not expand children. Instead it toggles a nested ExpandableListView backed
 * by MakatiExpandableTrafficDataAdapters over Globals.sMakatiRoadWatchList, and whether that list
 * shows is kept in the static isMakatiDataVisible flag. Other group rows expand and collapse
 * through MapActivity.expandableListView, and onGroupExpanded collapses the group expanded before.
 */
package com.vs2.ImReady.Adapters;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class ExpandableTrafficDataAdapters extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<RoadWatch> roadWatchList;
	private LayoutInflater mInflater;
	/**
	 * Static, so it is shared by every instance of this adapter. The constructor resets it, so
	 * building a new adapter also hides the nested Makati list for any adapter already bound.
	 */
	public static boolean isMakatiDataVisible = false;
	/**
	 * This field defaults to 0, so the first expansion of any group other than 0 also calls
	 * collapseGroup(0).
	 */
	private int lastExpandedGroupPosition;

	/**
	 * Constructor
	 */
	public ExpandableTrafficDataAdapters(Context context,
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
		// Child and group ids are plain positions, which matches hasStableIds returning false.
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

		try {
			// The column header is shown only above the first child, so the headings appear once
			// per group.
			if (childPosition == 0) {
				holder.linearHeader.setVisibility(View.VISIBLE);

			} else {
				holder.linearHeader.setVisibility(View.GONE);
			}

			final Trafic trafficList = (Trafic) roadWatchList.get(groupPosition)
					.getmTraficList().get(childPosition);

			if (trafficList != null) {

				// The service-road section needs both service statuses. If either one is null the
				// whole section is hidden.
				if (trafficList.getmServiceNBStatus() != null
						&& trafficList.getmServiceSBStatus() != null) {
					holder.linerServiceRoad.setVisibility(View.VISIBLE);
				} else {
					holder.linerServiceRoad.setVisibility(View.GONE);
				}

				// Every status entry is compared case-insensitively with every direction, and each
				// match overwrites the cell, so the last matching entry wins. A status with no
				// match keeps the layout's default colour and text. If Color.parseColor rejects a
				// colour string, the outer catch ends binding and the row is left partly filled.
				if (Globals.sStatusColor != null
						&& Globals.sStatusColor.size() > 0) {
					for (int j = 0; j < Globals.sStatusColor.size(); j++) {

						if (Globals.sStatusColor.get(j).getStatus()
								.equalsIgnoreCase(trafficList.getmNBStatus())) {

							holder.textViewNB.setBackgroundColor(Color
									.parseColor(Globals.sStatusColor.get(j)
											.getColor()));

							holder.textViewNB.setText(""
									+ Globals.sStatusColor.get(j)
											.getDisplayText());

						}
						if (Globals.sStatusColor.get(j).getStatus()
								.equalsIgnoreCase(trafficList.getmSBStatus())) {

							holder.textViewSB.setBackgroundColor(Color
									.parseColor(Globals.sStatusColor.get(j)
											.getColor()));

							holder.textViewSB.setText(""
									+ Globals.sStatusColor.get(j)
											.getDisplayText());
						}
						if (trafficList.getmServiceNBStatus() != null) {

							if (Globals.sStatusColor.get(j).getStatus()
									.equalsIgnoreCase(
											trafficList.getmServiceNBStatus())) {

								holder.textViewServiceNB
										.setBackgroundColor(Color
												.parseColor(Globals.sStatusColor
														.get(j)
														.getColor()));

								holder.textViewServiceNB
										.setText(""
												+ Globals.sStatusColor.get(j)
														.getDisplayText());

							}

						}

						if (trafficList.getmServiceSBStatus() != null) {

							if (Globals.sStatusColor.get(j).getStatus()
									.equalsIgnoreCase(
											trafficList.getmServiceSBStatus())) {

								holder.textViewServiceSB
										.setBackgroundColor(Color
												.parseColor(Globals.sStatusColor
														.get(j)
														.getColor()));

								holder.textViewServiceSB
										.setText(""
												+ Globals.sStatusColor.get(j)
														.getDisplayText());
							}
						}
					}
				}

				// String concatenation shows a null road name as the text "null" instead of
				// throwing.
				holder.textViewLocation.setText(""
						+ trafficList.getmRoadName());

				// The listener captures this row's entry and group, so a tap zooms the map to that
				// road on its line.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MapActivity.zoomOnLocation(trafficList.getmRoadName(),
								roadWatchList.get(groupPosition).getmLine());

					}
				});

			}

		} catch (Exception e) {
		}

		// Every exception above is swallowed, and the view is returned however far binding got.
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The catch makes a group with a missing traffic list or a bad index report 0 children
		// instead of failing.
		int count = 0;
		try {
			count = roadWatchList.get(groupPosition).getmTraficList().size();

		} catch (Exception e) {
		}

		return count;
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

		GroupViewHolder holder = null;
		// Group rows are recycled, unlike child rows. That is why each visibility below is set on
		// both branches: a reused row would otherwise keep a previous group's state.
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
			// Uses the first entry's northbound time. With an empty list the exception is
			// swallowed and the label is cleared.
			holder.textViewAsof.setText("as of "
					+ roadWatchList.get(groupPosition).getmTraficList().get(0)
							.getmNBTime());
			holder.textViewAsof.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Only the text is cleared here. The label keeps whatever visibility the recycled row
			// last had.
			holder.textViewAsof.setText("");
		}

		try {
			// The Makati row hides its as-of label and nested list here; only the code
			// below can show the nested list.
			if (holder.textViewLine.getText().toString().trim()
					.equalsIgnoreCase("Makati")) {
				holder.linerLayoutExpand.setVisibility(View.VISIBLE);
				holder.ExpandableMakatiData.setVisibility(View.GONE);
				try {
					holder.textViewAsof.setText("");
					holder.textViewAsof.setVisibility(View.GONE);
				} catch (Exception e) {
				}
				holder.ExpandableMakatiData.setVisibility(View.GONE);
				holder.linerLayoutExpand.setVisibility(View.GONE);
			} else {
				holder.linerLayoutExpand.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logcat.e("Expandable List get LIse Error", "" + e.toString());
		}

		final int gp = groupPosition;
		// This check reads the line from the data, not from the label set above, so the
		// nested-list logic runs even if setting the label failed.
		if (roadWatchList.get(groupPosition).getmLine()
				.equalsIgnoreCase("Makati")) {
			// A selected Makati line opens the nested list once; after that each bind shows the
			// list as the row's clicks left it. The nested adapter is built when the row has none,
			// and the shown list's height is fixed at 625 pixels.
			if (Globals.IS_MAKATI_LINE_SELECTED) {
				Globals.IS_MAKATI_LINE_SELECTED = false;
				isMakatiDataVisible = true;
			}
			if (isMakatiDataVisible) {
				if (holder.ExpandableMakatiData.getExpandableListAdapter() == null) {
					MakatiExpandableTrafficDataAdapters adpaters = new MakatiExpandableTrafficDataAdapters(
							context, Globals.sMakatiRoadWatchList);
					holder.ExpandableMakatiData.setAdapter(adpaters);
				}
				holder.ExpandableMakatiData.setVisibility(View.VISIBLE);
				holder.linerLayoutExpand.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 625);
				holder.ExpandableMakatiData.setLayoutParams(layoutParams);
			} else {

				holder.ExpandableMakatiData.setVisibility(View.GONE);
				holder.linerLayoutExpand.setVisibility(View.GONE);
			}
		}
		// A final copy of the holder lets the click listener reach this row's nested views.
		final GroupViewHolder holder1 = holder;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opening the Makati row always installs a fresh nested adapter, so any groups
				// opened inside the nested list before start collapsed again. Its height is fixed
				// at 625 pixels, as on bind.
				if (roadWatchList.get(gp).getmLine()
						.equalsIgnoreCase("Makati")) {

					if (isMakatiDataVisible) {
						isMakatiDataVisible = false;
						holder1.ExpandableMakatiData.setVisibility(View.GONE);
						holder1.linerLayoutExpand.setVisibility(View.GONE);

					} else {

						isMakatiDataVisible = true;
						MakatiExpandableTrafficDataAdapters adpaters = new MakatiExpandableTrafficDataAdapters(
								context, Globals.sMakatiRoadWatchList);
						holder1.ExpandableMakatiData.setAdapter(adpaters);
						holder1.ExpandableMakatiData
								.setVisibility(View.VISIBLE);
						holder1.linerLayoutExpand.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT, 625);
						holder1.ExpandableMakatiData
								.setLayoutParams(layoutParams);
					}
					// After a Makati click, any other group that was expanded is collapsed, so the
					// nested list and an open group do not show together.
					try {
						if (gp != lastExpandedGroupPosition) {
							MapActivity.expandableListView
									.collapseGroup(lastExpandedGroupPosition);
						}

					} catch (Exception e) {
						Logcat.e("Convert view error", "" + e.toString());
					}

				} else {
					// Other rows hide the nested views, then toggle their own group on the shared
					// list. That expansion then goes through onGroupExpanded.
					holder1.ExpandableMakatiData.setVisibility(View.GONE);
					holder1.linerLayoutExpand.setVisibility(View.GONE);
					try {

						if (MapActivity.expandableListView
								.isGroupExpanded(gp)) {

							MapActivity.expandableListView.collapseGroup(gp);

						} else {

							MapActivity.expandableListView.expandGroup(gp);

						}

					} catch (Exception e) {
					}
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
		// Children are not selectable. Their taps go only through the click listener set on each
		// child view.
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// The previous group is collapsed before the new one is recorded. For example, if group 2
		// is open and group 5 expands, group 2 collapses and 5 becomes lastExpandedGroupPosition.
		if (groupPosition != lastExpandedGroupPosition) {
			MapActivity.expandableListView
					.collapseGroup(lastExpandedGroupPosition);

		}
		super.onGroupExpanded(groupPosition);
		lastExpandedGroupPosition = groupPosition;
	}

}
