/*
 * Holds one road line (its name, a source string, the Trafic entries parsed for it and an open
 * flag) and builds these objects from server JSON. Three static factories each read a different
 * JSON shape, hand the "road" array to a Trafic parser and always pass false for the open flag. On
 * failure getRoadWatch returns null, and the two list builders return null for the whole list.
 * Only getRoadWatchList tolerates a missing "road" array.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoadWatch {
	
	private String mLine;
	private String mSouce;
	/**
	 * Null when the "road" array is empty, when it is missing in getRoadWatchList, or when the
	 * Trafic parser gave up and returned null.
	 */
	private ArrayList<Trafic> mTraficList;
	/**
	 * Every factory starts this at false, and setOpen is the only way to change it.
	 */
	private boolean isOpen;

	public RoadWatch(String mLine, String mSouce,
			ArrayList<Trafic> traficList, boolean isOpen) {
		super();
		this.mLine = mLine;
		this.mSouce = mSouce;
		this.mTraficList = traficList;
		this.isOpen = isOpen;
	}

	public String getmLine() {
		return mLine;
	}

	public void setmLine(String mLine) {
		this.mLine = mLine;
	}

	public String getmSouce() {
		return mSouce;
	}

	public void setmSouce(String mSouce) {
		this.mSouce = mSouce;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public ArrayList<Trafic> getmTraficList() {
		return mTraficList;
	}

	public void setmTraficList(ArrayList<Trafic> traficList) {
		this.mTraficList = traficList;
	}
	
	/**
	 * Reads "line", "source" and "road". A JSONException, including one from a missing key, is
	 * caught and logged, and the method then returns null, as it also does for null input.
	 */
	public static RoadWatch getRoadWatch(JSONObject jObj) {
		RoadWatch road = null;
		if (jObj != null) {
			try {
				String Line = jObj.getString("line");
				String Souce = jObj.getString("source");
				ArrayList<Trafic> traficList = null;
				JSONArray jarry = jObj.getJSONArray("road");
				if (jarry != null && jarry.length() > 0) {
					traficList = Trafic.getTrafficList(jarry);
				}
				
				road = new RoadWatch(Line, Souce, traficList, false);
			} catch (Exception e) {
				Logcat.e("GetRoadWatch", ""+e.toString());
			}
		}
		return road;
	}

	/**
	 * Returns an empty list for a null or empty array, but null if any element fails, so callers
	 * must tell these two results apart. Each element needs only "line", and source is always set
	 * to an empty string.
	 */
	public static ArrayList<RoadWatch> getRoadWatchList(JSONArray jsonArray) {
		ArrayList<RoadWatch> roadWatchList = null;
		try {
			roadWatchList = new ArrayList<>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					if (jObj != null) {
						String line = jObj.getString("line");
						ArrayList<Trafic> trafficlist = null;
						JSONArray jarray = null;
						// This inner catch makes "road" optional: if it is missing or is not an
						// array, jarray stays null and the entry is still added with a null
						// traffic list.
						try {
							jarray = jObj.getJSONArray("road");
						} catch (Exception ee) {
						}
						if (jarray != null && jarray.length() > 0) {
							trafficlist = Trafic.getTrafficList(jarray);
						}
						RoadWatch road = new RoadWatch(line, "", trafficlist, false);
						roadWatchList.add(road);
					}
				}
				return roadWatchList;
			} else {
				return roadWatchList;
			}
		} catch (Exception e) {
			Logcat.e("getRoadWatchList Error", ""+e.toString());
			return null;
		}
	}
	
	/**
	 * Names each entry from "secondary_road", requires a "road" array on every element and parses
	 * it with getMAKATITrafficList. Any failure returns null without logging.
	 */
	public static ArrayList<RoadWatch> getMakatiRoadList(JSONArray json) {
		ArrayList<RoadWatch> roadlist = null;
		try {
			roadlist = new ArrayList<>();
			if (json != null && json.length() > 0) {
				for (int i=0; i<json.length(); ++i) {
					JSONObject jObj = json.getJSONObject(i);
					if (jObj != null) {
						String roadName = jObj.getString("secondary_road");
						ArrayList<Trafic> trafficlist = null;
						JSONArray jarray = jObj.getJSONArray("road");
						if (jarray != null && jarray.length() > 0) {
							trafficlist = Trafic.getMAKATITrafficList(jarray);
						}
						
						RoadWatch road = new RoadWatch(roadName, "", trafficlist, false);
						roadlist.add(road);
					}
				}
				return roadlist;
			} else {
				return roadlist;
			}
		} catch (Exception e) {
			return null;
		}
	}
}
