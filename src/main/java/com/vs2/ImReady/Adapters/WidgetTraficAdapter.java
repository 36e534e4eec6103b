/*
 * Lists traffic readings, one row per Trafic item, with the road name in the middle and the north-
 * and southbound cells coloured by status. Colours come from the shared Globals.sStatusColor list,
 * whose status names are matched against each item's NB and SB status.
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

public class WidgetTraficAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	ArrayList<Trafic> mTrafics;
	
	public WidgetTraficAdapter(Context aContext,ArrayList<Trafic> aTraficList){
		mContext = aContext;
		mInflater = LayoutInflater.from(mContext);
		mTrafics = aTraficList;
	}
	
	@Override
	public int getCount() {
		return mTrafics.size();
	}

	@Override
	public Object getItem(int position) {
		return mTrafics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled with their holder, which is why both cells are reset to transparent
		// before colouring; otherwise a row would keep the colour of the item it showed before.
		if(convertView ==null){
			convertView = mInflater.inflate(R.layout.trafic_list_items, null);
			holder = new ViewHolder();
			holder.textNorthBound = (TextView) convertView.findViewById(R.id.txt_northbound);
			holder.textLocation = (TextView) convertView.findViewById(R.id.txt_location);
			holder.textSouthBound = (TextView) convertView.findViewById(R.id.txt_southbound);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// If sStatusColor is null or empty, the cells stay transparent.
		holder.textNorthBound.setBackgroundColor(Color.TRANSPARENT);
		holder.textSouthBound.setBackgroundColor(Color.TRANSPARENT);
		if(Globals.sStatusColor != null && Globals.sStatusColor.size() > 0){
			for(int j = 0; j < Globals.sStatusColor.size();j++){
				// Each status is matched against sStatusColor ignoring case; when several entries
				// match, the last one wins, and with no match the cell stays transparent.
				// Color.parseColor accepts values like "#FF0000" and throws
				// IllegalArgumentException on a format it does not know.
				if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(mTrafics.get(position).getmNBStatus()))
					holder.textNorthBound.setBackgroundColor(Color.parseColor(Globals.sStatusColor.get(j).getColor()));
				// The southbound cell is matched separately, so one row's cells can take different
				// colours or one can stay transparent. A null item status matches no entry, since
				// equalsIgnoreCase(null) is false.
				if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(mTrafics.get(position).getmSBStatus()))
					holder.textSouthBound.setBackgroundColor(Color.parseColor(Globals.sStatusColor.get(j).getColor()));
			}
		}
		
		// Prefixing an empty string turns the road name into a String for setText.
		holder.textLocation.setText(""+mTrafics.get(position).getmRoadName());
		
		return convertView;
	}

	public class ViewHolder {
		TextView textNorthBound;
		TextView textLocation;
		TextView textSouthBound;
	}
}
