/*
 * Feeds a Spinner from a list of Search entries. getView and getDropDownView both go through
 * getRow, which differs only in the platform layout it inflates. getRow writes the entry's city
 * name into that layout's text1 view. The adapter keeps the list it was given and reads it on each
 * call; it makes no copy.
 */
package com.vs2.ImReady.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vs2.ImReady.Objects.Search;

import java.util.ArrayList;

/**
 * Spinner adapter over the city list; each row shows the city name, at the list's own index.
 */
public class DefaultCityAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<Search> mCities;
	LayoutInflater mInflater;

	public DefaultCityAdapter(Context context, ArrayList<Search> cities) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		mCities = cities;
	}

	public int getCount() {
		return mCities.size();
	}

	public Object getItem(int position) {
		return mCities.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id points to the same city only while the list
		// keeps its order.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		return getRow(position, view, parent, android.R.layout.simple_spinner_item);
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		return getRow(position, view, parent, android.R.layout.simple_spinner_dropdown_item);
	}

	private View getRow(int position, View view, ViewGroup parent, int layout) {
		if (view == null) {
			// A recycled row is reused as it is, so only a null view costs an inflate. The "" +
			// prefix below turns a null city name into the text "null".
			view = mInflater.inflate(layout, parent, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(""
				+ mCities.get(position).getCityName());
		return view;
	}
}
