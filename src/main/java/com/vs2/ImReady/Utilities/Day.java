/*
 * Builds time-of-day strings from the current clock: a 12-hour time with an AM/PM marker, and a
 * greeting picked from the AM/PM marker plus the 24-hour hour and minute.
 */
package com.vs2.ImReady.Utilities;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Day {
	/**
	 * @return current time in "hh:mm a" format
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		String currentDateandTime = sdf.format(new Date());
		return currentDateandTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static String wishDayGreetings(){
		String wish="";
		// Each of the three formats reads the clock with its own new Date().
		SimpleDateFormat sdf = new SimpleDateFormat("a");
		String ampm = sdf.format(new Date());
		
		SimpleDateFormat time = new SimpleDateFormat("HH");
		int hours = Integer.parseInt(time.format(new Date()));
		
		SimpleDateFormat mintues = new SimpleDateFormat("mm");
		int mint = Integer.parseInt(mintues.format(new Date()));
		
		// In the AM half the 24-hour value is 0 to 11, so 07:15 gives Good Morning and 03:00 gives
		// Good Night.
		if(ampm.toString().equalsIgnoreCase("am")){
			if(hours >= 24 && hours <= 5){
				wish = "Good Night!";
			}else if(hours >=5 && hours <=12){
				wish = "Good Morning!";
			}else{
				wish = "Good Night!";
			}
		}else{
			Logcat.e("Hours & Minitus", hours+" : "+mint);
			// For example, 14:00 gives Good Afternoon, 18:30 gives Good Evening and 22:00 gives
			// Good Night.
			if(hours >= 12 && hours < 18 ){
				wish = "Good Afternoon!";
			}else if(hours >= 18 && mint > 0 && hours < 22){
				wish = "Good Evening!";
			}else{
				wish = "Good Night!";
			}
		}

		return wish;
	}
}
