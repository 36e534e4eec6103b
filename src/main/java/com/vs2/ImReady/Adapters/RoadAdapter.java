/*
 * Backs a list view with a list of RoadWatch objects, one row per item showing its line text. The
 * list is held by reference, so changes to it appear once the owner notifies the adapter, and
 * getItemId is just the row position.
 */
package com.vs2.ImReady.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.R;

import java.util.ArrayList;

public class RoadAdapter extends BaseAdapter{
	
	Context mContext;
	ArrayList<RoadWatch> mRoads;
	LayoutInflater mInflater;
	
	public RoadAdapter(Context context,ArrayList<RoadWatch> roadwatch)
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		mRoads = roadwatch;
	}

	public int getCount() {
		return mRoads.size();
	}

	public Object getItem(int position) {
		return mRoads.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		
		// A null view means there is no row to recycle, so the layout is inflated and its TextView
		// is cached in a ViewHolder tag.
		if(view == null){
			view = mInflater.inflate(R.layout.road_list_items, null);
			holder = new ViewHolder();
			holder.textPrimaryRoad = (TextView)view.findViewById(R.id.textRoadName);
			view.setTag(holder);
			
		}else{
			holder = (ViewHolder)view.getTag();
		}
		// Appending "" shows a null line as the text "null" instead of passing null.
		holder.textPrimaryRoad.setText(mRoads.get(index).getmLine()+"");
		return view;
	}
	public class ViewHolder
	{
		TextView textPrimaryRoad;
		
	}
}
