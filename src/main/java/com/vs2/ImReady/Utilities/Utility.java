package com.vs2.ImReady.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.vs2.ImReady.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utility {

	/**
	 * @return true when the device has a connected network
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * @return true on a large or extra large screen
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void alert(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Double setFourDecimalPoints(double value) {
		return Math.round(value * 10000d) / 10000d;
	}

	/**
	 * Removes the digits (a postcode) from an address part: "1100 Quezon City" gives
	 * " Quezon City".
	 */
	public static String getStringFromNumbericleString(String value) {
		return value.replaceAll("[0-9]", "");
	}

	/**
	 * @return the number rounded to a whole number, as text; the text itself when it is no number
	 */
	public static String getRoundOffValueFromDecimalValue(String value) {
		try {
			return "" + Math.round(Double.parseDouble(value.trim()));
		} catch (Exception e) {
			return value;
		}
	}

	/** Celsius to Fahrenheit. */
	public static String toFahrenheit(String celsius) {
		return "" + (Double.parseDouble(celsius) * 9 / 5 + 32);
	}

	/** Kilometres per hour to miles per hour, for the imperial wind speed. */
	public static String toKilometer(String kph) {
		return "" + (Double.parseDouble(kph) * 0.621371);
	}

	/** Millimetres to inches, two decimals. */
	public static String toInch(String mm) {
		return String.format(Locale.US, "%.2f", Double.parseDouble(mm) / 25.4);
	}

	public static String roundOffOneDigit(double value) {
		return String.format(Locale.US, "%.1f", value);
	}

	public static boolean isOdd(int value) {
		return value % 2 != 0;
	}

	public static boolean isNightWordInImageName(String imageName) {
		return imageName.toLowerCase(Locale.US).contains("night");
	}

	/**
	 * The feed gives 24-hour times such as "5:45" or "18:02"; they show as "5:45 AM" and
	 * "6:02 PM". Other text is shown as it is.
	 */
	public static String getSunRiseTimeFormat(String time) {
		return formatTime(time);
	}

	public static String getSunSetTimeFormat(String time) {
		return formatTime(time);
	}

	private static String formatTime(String time) {
		try {
			return new SimpleDateFormat("h:mm a", Locale.US).format(new SimpleDateFormat(
					"H:mm", Locale.US).parse(time.trim()));
		} catch (ParseException e) {
			return time;
		}
	}

	/** The hour of a feed time such as "7p": "7". */
	public static String getNumberFromTime(String localTime) {
		return localTime.replaceAll("[^0-9]", "");
	}

	/** The marker of a feed time such as "7p": "p" (or "a"). */
	public static String getStringFromTime(String localTime) {
		return localTime.replaceAll("[0-9]", "").trim();
	}
}
