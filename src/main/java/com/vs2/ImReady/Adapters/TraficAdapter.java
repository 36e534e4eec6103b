/*
 * Backs a list view with Trafic entries, one row per road showing its name and two status cells
 * whose backgrounds are coloured from Globals.sStatusColor. Every getView call reads that shared
 * colour list, so filling or changing it affects rows drawn afterwards. Row views are recycled
 * through a ViewHolder tag.
 */
package com.vs2.ImReady.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.Trafic;
import com.vs2.ImReady.R;

import java.util.ArrayList;

public class TraficAdapter extends BaseAdapter{
	
	Context mContext;
	ArrayList<Trafic> mTrafics;
	LayoutInflater mInflater;
	
	public TraficAdapter(Context context,ArrayList<Trafic> traffic)
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		mTrafics = traffic;
	}

	public int getCount() {
		return mTrafics.size();
	}

	public Object getItem(int position) {
		return mTrafics.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		
		// First use of a row inflates the layout and caches the three TextViews in a ViewHolder,
		// so recycled rows only read the tag.
		if(view == null){
			view = mInflater.inflate(R.layout.trafic_list_items, null);
			holder = new ViewHolder();
			holder.textNorthBound = (TextView)view.findViewById(R.id.txt_northbound);
			holder.textLocation = (TextView)view.findViewById(R.id.txt_location);
			holder.textSouthBound  = (TextView) view.findViewById(R.id.txt_southbound);
			view.setTag(holder);
			
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		// Statuses are matched ignoring case against the shared colour list, and a later matching
		// entry overrides an earlier one. A reused row is cleared to transparent when nothing
		// matches, and Color.parseColor throws on a colour string it cannot read.
		holder.textNorthBound.setBackgroundColor(Color.TRANSPARENT);
		holder.textSouthBound.setBackgroundColor(Color.TRANSPARENT);
		// A null or empty colour list leaves both status cells transparent.
		if(Globals.sStatusColor!= null && Globals.sStatusColor.size() >0)
		{
			for(int j=0;j<Globals.sStatusColor.size();j++)
			{
				if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(mTrafics.get(index).getmNBStatus()))
				{
					holder.textNorthBound.setBackgroundColor(Color.parseColor(Globals.sStatusColor.get(j).getColor()));
				}
				if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(mTrafics.get(index).getmSBStatus()))
				{
					holder.textSouthBound.setBackgroundColor(Color.parseColor(Globals.sStatusColor.get(j).getColor()));
				}
			}
		}
		// Concatenating "" shows a null road name as the text "null".
		holder.textLocation.setText(mTrafics.get(index).getmRoadName()+"");
		return view;
	}
	/**
	 * Holds the views found once per inflated row.
	 */
	public class ViewHolder
	{
		TextView textLocation;
		TextView textNorthBound;
		TextView textSouthBound;
	}
}
