/*
 * Holds one road's readings for two directions, each taken from an underscore-joined status string
 * in JSON. getTrafficList and getMAKATITrafficList walk a JSON array the same way: they read the
 * NBSTATUS and SBSTATUS strings, split each on "_", take fixed positions for status, time, elapse
 * and service status, and build one Trafic per element. The two differ in the key the road name
 * comes from and in the extra logging the second does. Any failure throws away the whole list and
 * returns null.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trafic {

	private String mRoadName;
	private String mShortName;
	private String mNBStatus;
	private String mSBStatus;
	private String mNBTime;
	private String mSBTIme;
	/**
	 * Set to an empty string when the status string has fewer than four parts.
	 */
	private String mNBElapse;
	private String mSBElapse;
	/**
	 * Null unless the status string has at least six parts. Position 4 is never read but must
	 * exist for position 5 to be reached.
	 */
	private String mServiceNBStatus;
	private String mServiceSBStatus;

	public Trafic(String mRoadName, String mShortName, String mNBStatus,
			String mSBStatus, String NBTime, String SBTIme, String NBElapse,
			String SBElapse, String NBStatus, String SSBStatus) {
		super();
		this.mRoadName = mRoadName;
		this.mShortName = mShortName;
		this.mNBStatus = mNBStatus;
		this.mSBStatus = mSBStatus;
		this.mNBTime = NBTime;
		this.mSBTIme = SBTIme;
		this.mNBElapse = NBElapse;
		this.mSBElapse = SBElapse;
		this.mServiceNBStatus = NBStatus;
		this.mServiceSBStatus = SSBStatus;
	}

	public String getmRoadName() {
		return mRoadName;
	}

	public void setmRoadName(String mRoadName) {
		this.mRoadName = mRoadName;
	}

	public String getmShortName() {
		return mShortName;
	}

	public void setmShortName(String mShortName) {
		this.mShortName = mShortName;
	}

	public String getmNBStatus() {
		return mNBStatus;
	}

	public void setmNBStatus(String mNBStatus) {
		this.mNBStatus = mNBStatus;
	}

	public String getmSBStatus() {
		return mSBStatus;
	}

	public void setmSBStatus(String mSBStatus) {
		this.mSBStatus = mSBStatus;
	}

	public String getmNBTime() {
		return mNBTime;
	}

	public void setmNBTime(String mNBTime) {
		this.mNBTime = mNBTime;
	}

	public String getmSBTIme() {
		return mSBTIme;
	}

	public void setmSBTIme(String mSBTIme) {
		this.mSBTIme = mSBTIme;
	}

	public String getmNBElapse() {
		return mNBElapse;
	}

	public void setmNBElapse(String mNBElapse) {
		this.mNBElapse = mNBElapse;
	}

	public String getmSBElapse() {
		return mSBElapse;
	}

	public void setmSBElapse(String mSBElapse) {
		this.mSBElapse = mSBElapse;
	}

	public String getmServiceNBStatus() {
		return mServiceNBStatus;
	}

	public void setmServiceNBStatus(String mNBStatus) {
		this.mServiceNBStatus = mNBStatus;
	}

	public String getmServiceSBStatus() {
		return mServiceSBStatus;
	}

	public void setmServiceSBStatus(String mSBStatus) {
		this.mServiceSBStatus = mSBStatus;
	}

	/**
	 * Returns null for a null or empty array, and also when any element fails, because the catch
	 * drops the entries already parsed. i is declared outside the loop so the log line can report
	 * which element failed.
	 */
	public static ArrayList<Trafic> getTrafficList(JSONArray jsonArray) {
		ArrayList<Trafic> trafics = null;
		int i = 0;
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				trafics = new ArrayList<>();
				for (i = 0; i < jsonArray.length(); ++i) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					String RoadName = jObj.getString("ShortName");
					String ShortName = jObj.getString("ShortName");
					String NBBound = jObj.getString("NBSTATUS");
					String SBBound = jObj.getString("SBSTATUS");
					String NBStatus = null;
					String NBTime = null;
					String NBElapse = "";
					String SBTime = null;
					String SBStatus = null;
					String SBElapse = "";
					
					String ServiceNBStatus = null;
					String ServiceSBStatus = null;
					
					// Example: "X_L_12:00" splits into three parts, giving status "L" and time
					// "12:00", while elapse stays "". "X_M_12:00_15_Y_H" splits into six, adding
					// elapse "15" and service status "H". Each string needs at least three parts
					// or values[2] throws and the list becomes null. String.split drops trailing
					// empty parts, so "X_L_" counts as only two.
					String[] values = NBBound.split("_");
					// parts: 1 = status, 2 = time, 3 = elapse, 5 = service road status
					if (values.length < 4) {
						NBStatus = values[1];
						NBTime = values[2];
					} else {
						NBStatus = values[1];
						NBTime = values[2];
						NBElapse = values[3];
					}
					
					if(values.length>=6) {
						ServiceNBStatus = values[5];
					}
					
					// The same array variable is reused, so the six-part check below tests the
					// SBSTATUS string, not the NBSTATUS one.
					values = SBBound.split("_");
					if (values.length < 4) {
						SBStatus = values[1];
						SBTime = values[2];
					} else {
						SBStatus = values[1];
						SBTime = values[2];
						SBElapse = values[3];
					}
					
					if(values.length>=6) {
						ServiceSBStatus = values[5];
					}

					Trafic traffic = new Trafic(RoadName, ShortName, NBStatus,
							SBStatus, NBTime, SBTime, NBElapse, SBElapse, ServiceNBStatus, ServiceSBStatus);
					trafics.add(traffic);
				}
			}
		} catch (Exception e) {
			Logcat.e("getTrafficList ERROR", ""+i+" : "+e.toString());
			trafics = null;
		}
		return trafics;
	}

	/**
	 * Parses exactly as getTrafficList does, except that the road name comes from "tertiary_road"
	 * and the short name is always empty.
	 */
	public static ArrayList<Trafic> getMAKATITrafficList(JSONArray jsonArray) {
		ArrayList<Trafic> trafics = null;
		int i = 0;
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				trafics = new ArrayList<>();
				for (i = 0; i < jsonArray.length(); ++i) {
					JSONObject jObj = jsonArray.getJSONObject(i);
					String RoadName = jObj.getString("tertiary_road");
					String ShortName = "";
					String NBBound = jObj.getString("NBSTATUS");
					String SBBound = jObj.getString("SBSTATUS");
					String NBStatus = null;
					String NBTime = null;
					String NBElapse = "";
					String SBTime = null;
					String SBStatus = null;
					String SBElapse = "";
					
					String ServiceNBStatus = null;
					String ServiceSBStatus = null;
					
					String[] values = NBBound.split("_");
					// parts: 1 = status, 2 = time, 3 = elapse, 5 = service road status
					if (values.length < 4) {
						NBStatus = values[1];
						NBTime = values[2];
					} else {
						NBStatus = values[1];
						NBTime = values[2];
						NBElapse = values[3];
					}
					
					if(values.length>=6) {
						ServiceNBStatus = values[5];
					}
					
					values = SBBound.split("_");
					if (values.length < 4) {
						SBStatus = values[1];
						SBTime = values[2];
					} else {
						SBStatus = values[1];
						SBTime = values[2];
						SBElapse = values[3];
					}
					
					if(values.length>=6) {
						ServiceSBStatus = values[5];
					}
					
					// Logs the raw strings for every element, and logs them again with both
					// service statuses when both are present.
					Logcat.e("Road", ""+SBBound+" : "+NBBound);
					
					if(ServiceNBStatus!=null && ServiceSBStatus!=null) {
						Logcat.e("Road", ""+SBBound+" : "+NBBound);
						Logcat.e("Service Road", ""+ServiceNBStatus+" : "+ServiceSBStatus+" : "+RoadName);
					}

					Trafic traffic = new Trafic(RoadName, ShortName, NBStatus,
							SBStatus, NBTime, SBTime, NBElapse, SBElapse, ServiceNBStatus, ServiceSBStatus);
					trafics.add(traffic);
				}
			}
		} catch (Exception e) {
			Logcat.e("getTrafficList ERROR", ""+i+" : "+e.toString());
			trafics = null;
		}
		return trafics;
	}

}
