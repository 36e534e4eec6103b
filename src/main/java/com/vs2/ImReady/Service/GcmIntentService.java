package com.vs2.ImReady.Service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vs2.ImReady.AdditionalWeatherActivity;
import com.vs2.ImReady.MainActivity;
import com.vs2.ImReady.NotificationActivity;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.R;
import com.vs2.ImReady.Receiver.GcmBroadcastReceiver;
import com.vs2.ImReady.TrafficActivity;
import com.vs2.ImReady.Utilities.Logcat;

import java.util.Random;

/**
 * Services will work based on GCM payload parameter
 * 
 * 
 *
 */
public class GcmIntentService extends IntentService {
    private static final String tag = GcmIntentService.class.getSimpleName();
	/**
	 * These values must match the numeric "tab_id" sent in the payload.
	 */
	private static final int TAB_OVERVIEW = 0;
	private static final int TAB_WEATHER_SCREEN = 1;
	private static final int TAB_TRAFFIC = 2;
	private static final int TAB_WIDGET = 3;
	private static final int TAB_WEATHER_STATUS_OVERVIEW = 4;
	private static final int TAB_WEATHER_STATUS_WEATHER = 5;
	/**
	 * Tab id taken from the last received payload
	 */
	private static int tabId = 0;
	/**
	 * Manager used to post the notifications
	 */
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder builder;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Start the long run operation from here 
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// An empty bundle is not handled at all, but the wake lock below is still released.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Only regular messages are handled; send errors and
			 * deleted-message notices are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

				/**
				 * Send errors are ignored
				 */
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {

				/**
				 * Deleted-message notices are ignored
				 */
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				// This waits 5 × 500 ms, about 2.5 seconds, before the notification is posted. An
				// interrupt only cuts one sleep short.
				for (int i = 0; i < 5; i++) {
					Log.e(tag, "Working... " + (i + 1)
							+ "/5 @ " + SystemClock.elapsedRealtime());
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				Log.e(tag, "Completed work @ " + SystemClock.elapsedRealtime());
				/**
				 * After completing, the notification is posted
				 */
				showNotification(extras);
				Log.e(tag, "Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Put the message into a notification and post it.
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(Bundle bundle) {
		String title = bundle.getString("title");
		String message = bundle.getString("message");
		// "tab_id" must be present and numeric. A null or non-numeric value throws
		// NumberFormatException here.
		tabId = Integer.valueOf(bundle.getString("tab_id"));

		Logcat.e(tag, "message"+" : "+message);
		Logcat.e(tag, "tab_id"+" : "+"|"+tabId+"|");
		Logcat.e(tag, "title"+" : "+title);

		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intentNotify;

		//Intent to MainActivity
		Intent intent1 = new Intent(this, MainActivity.class);
		// Default intent is intent to MainActivity
		intentNotify = intent1;

		// TAB_OVERVIEW and any unknown id both open MainActivity with no extras.
		switch (tabId){
		case TAB_OVERVIEW:
			break;

		case TAB_WEATHER_SCREEN:

			// This tab always uses the fixed city "METRO MANILA" and ignores any location in the
			// payload.
			Logcat.e(tag, "Default City"+" : "+"METRO MANILA");
			//Intent to Additional Weather Activity
			intentNotify = new Intent(this, AdditionalWeatherActivity.class);
			intentNotify.putExtra("city", "METRO MANILA");
			intentNotify.putExtra("fromPN", true);
			break;

		case TAB_TRAFFIC:
			String line = bundle.getString("line");
			Logcat.e(tag, "line"+" : "+line);
			//Intent to TrafficActivity if the payload of tab_id is 2
			intentNotify = new Intent(this, TrafficActivity.class);
			// The selected line is set in Globals when the message arrives, before the user taps
			// anything.
			Globals.CURRENT_LINE_SELECTED = line;
			intentNotify.putExtra("fromNotification",true);
			intentNotify.putExtra("trafficDataLoad",false);
			intentNotify.putExtra("fromLine", line);
			break;

		case TAB_WIDGET:
			String widgetCategory = bundle.getString("widget_category");
			// "widget_idx" must also be a numeric string, or this throws.
			int widgetIndex = Integer.valueOf(bundle.getString("widget_idx"));
			Logcat.e(tag, "widgetCategory"+" : "+widgetCategory);
			Logcat.e(tag, "widgetIndex"+" : "+widgetIndex);
			intentNotify = new Intent(this, NotificationActivity.class);
			intentNotify.putExtra("keyWidgetCategory",widgetCategory);
			intentNotify.putExtra("keyWidgetIndex",widgetIndex);
			break;

		// The location and coordinates are passed on as the strings received, without parsing.
		case TAB_WEATHER_STATUS_OVERVIEW:
			String location = bundle.getString("location");
			String lng = bundle.getString("longitude");
			String lat = bundle.getString("latitude");

			Logcat.e(tag, "location"+" : "+location);
			Logcat.e(tag, "lng"+" : "+lng);
			Logcat.e(tag, "lat"+" : "+lat);


			//Intent to Overview Page if the payload of tab_id is 4
			/**
			 * This is Overview Page for User Location and NOT WEATHER Tab Payload.
			 * This is InApp overview page for User Location
			 */

			intentNotify = new Intent(this, MainActivity.class);
			intentNotify.putExtra("keyNotifyLocation", location);
			intentNotify.putExtra("keyNotifyLng", lng);
			intentNotify.putExtra("keyNotifyLat", lat);
			break;

		case TAB_WEATHER_STATUS_WEATHER:
			String locationWeather = bundle.getString("location");
			String lngWeather = bundle.getString("longitude");
			String latWeather = bundle.getString("latitude");
			String dayWeather = bundle.getString("day");

			Logcat.e(tag, "locationWeather"+" : "+locationWeather);
			Logcat.e(tag, "lngWeather"+" : "+lngWeather);
			Logcat.e(tag, "latWeather"+" : "+latWeather);
			Logcat.e(tag, "dayWeather"+" : "+dayWeather);


			//Intent to Weather Page if the payload of tab_id is 5 
			intentNotify = new Intent(this, AdditionalWeatherActivity.class);
			intentNotify.putExtra("keyNotifyLocation", locationWeather);
			intentNotify.putExtra("keyNotifyLng", lngWeather);
			intentNotify.putExtra("keyNotifyLat", latWeather);
			intentNotify.putExtra("keyNotifyDay", dayWeather);
			intentNotify.putExtra("fromPN", true);
			break;

		default:
			break;
		}


		int notificationId = getRequestCode();
		PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId,
				intentNotify,PendingIntent.FLAG_UPDATE_CURRENT);

		/**
		 * Build the notification and post it
		 */
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentText(message);

		mBuilder.setContentIntent(contentIntent);
		// A random id keeps each notification separate. Two that draw the same id replace each
		// other.
		mNotificationManager.notify(notificationId, mBuilder.build());
	}

	/**
	 * Returns a random ID for each notification 
	 * @return  a random request code between 100 and 900099
	 */
	private static int getRequestCode() {
		int minintId=100;
		int maxintId =900100;
		Random r = new Random();
		// nextInt(900000) returns 0 to 899999, so the result is 100 to 900099.
		return r.nextInt(maxintId - minintId) + minintId;
	}
}
