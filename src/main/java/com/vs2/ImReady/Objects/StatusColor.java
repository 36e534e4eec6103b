/*
 * Supplies a fixed table that pairs traffic status codes with a "#RRGGBB" color string, short
 * display text and full status name. getStatusColorList builds a new list on each call, so one
 * caller's changes never reach the next call's result.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

public class StatusColor {

	/**
	 * The code that identifies an entry, such as "LM"; no code appears twice in the table.
	 */
	private String Status;
	private String Color;
	private String DisplayText;
	private String StatusName;

	public StatusColor(String status, String color, String displaytext,
			String statusname) {
		super();
		this.Status = status;
		this.Color = color;
		this.DisplayText = displaytext;
		this.StatusName = statusname;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		this.Color = color;
	}

	public String getDisplayText() {
		return DisplayText;
	}

	public void setDisplayText(String displaytext) {
		this.DisplayText = displaytext;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusname) {
		this.StatusName = statusname;
	}
	
	/**
	 * Holds nine entries. The reversed codes ML/LM and MH/HM carry identical color, text and name,
	 * so either order maps the same way. NA and N share color and name but show different text
	 * ("N/A" versus "N").
	 */
	public static ArrayList<StatusColor> getStatusColorList() {
		ArrayList<StatusColor> statusList = new ArrayList<>();
		StatusColor status = new StatusColor("NA", "#BABABA", "N/A", "NA");
		statusList.add(status);
		status = new StatusColor("N", "#BABABA", "N", "NA");
		statusList.add(status);
		status = new StatusColor("L", "#09BE00", "L", "LIGHT");
		statusList.add(status);
		status = new StatusColor("M", "#FFC000", "M", "MODERATE");
		statusList.add(status);
		status = new StatusColor("ML", "#FFFF00", "L - M", "LIGHT MODERATE");
		statusList.add(status);
		status = new StatusColor("LM", "#FFFF00", "L - M", "LIGHT MODERATE");
		statusList.add(status);
		status = new StatusColor("MH", "#FF0000", "M - H", "MODERATE HIGH");
		statusList.add(status);
		status = new StatusColor("HM", "#FF0000", "M - H", "MODERATE HIGH");
		statusList.add(status);
		status = new StatusColor("H", "#C00000", "H", "HIGH");
		statusList.add(status);
		
		return statusList;
	}
}
