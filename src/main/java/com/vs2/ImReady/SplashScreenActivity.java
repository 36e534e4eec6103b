/*
 * Shows a splash layout for about three seconds on a background thread, then picks the next
 * screen. When the help guide has not been shown, or its "show every time" option is set, it marks
 * the guide as shown and opens HelpActivityTab on tablets or HelpActivity otherwise, passing
 * "from" as true. Otherwise a stored "useremail" leads to MainActivity and its absence to
 * NotificationActivity. When offline, no thread starts and the alert's OK closes the screen.
 * Leaving the app finishes the screen, and the thread then opens nothing.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

public class SplashScreenActivity extends Activity{

	private static final String tag = SplashScreenActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_splashscreen);

		// Read before the wait, so routing uses the value from launch. The guide's "show every
		// time" checkbox makes it show again as on the first launch.
		final boolean isShowFirst = PreferenceData.getBooleanPrefs("isHelpShow", SplashScreenActivity.this)
				&& !PreferenceData.getBooleanPrefs("isHelpShowEveryTime", SplashScreenActivity.this);

		if(!Utility.isOnline(SplashScreenActivity.this))
			alert(SplashScreenActivity.this, getResources().getString(R.string.no_internet_message));
		else
		{
			Thread sthread = new Thread()
			{
				@Override
				public void run()
				{
					try	{
						int waited = 0;
						// Sleeps in 100 ms steps while waited is at most 3000: 31 sleeps, ending
						// at 3100 ms.
						while(waited <= 3 * 1000)
						{
							sleep(100);
							waited += 100;
						}
					}
					catch (InterruptedException e)
					{
						// An interrupt cuts the wait short, but routing in finally still runs.
						Logcat.e("InterruptedException", ""+e.toString());
					}
					finally
					{
						// Nothing is opened once the user has closed or left this screen.
						if(SplashScreenActivity.this.isFinishing())
							return;
						if(PreferenceData.getStringPrefs("useremail", SplashScreenActivity.this) != null) {
							// finish is called before startActivity; the finishing activity can
							// still start the next screen.
							SplashScreenActivity.this.finish();
							
							if(!isShowFirst)
							{
								// Marks the guide as shown, so later launches skip it unless
								// "isHelpShowEveryTime" is set.
								PreferenceData.setBooleanPrefs("isHelpShow", SplashScreenActivity.this, true);
								if(Utility.isTablet(SplashScreenActivity.this))
									startActivity(new Intent(SplashScreenActivity.this, HelpActivityTab.class)
											.putExtra("from", true));
								else
									startActivity(new Intent(SplashScreenActivity.this, HelpActivity.class)
											.putExtra("from", true));
							}
							else
								startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));

						}else{
							// Same guide decision as the registered branch; only the screen opened
							// after the guide differs.
							SplashScreenActivity.this.finish();
							
							if(!isShowFirst)
							{
								PreferenceData.setBooleanPrefs("isHelpShow", SplashScreenActivity.this, true);
								if(Utility.isTablet(SplashScreenActivity.this))
									startActivity(new Intent(SplashScreenActivity.this, HelpActivityTab.class)
											.putExtra("from", true));
								else
									startActivity(new Intent(SplashScreenActivity.this, HelpActivity.class)
											.putExtra("from", true));
							}
							else
							{
								Intent intentNotification = new Intent(SplashScreenActivity.this, NotificationActivity.class);
								intentNotification.putExtra("launchApp", true);
								startActivity(intentNotification);
							}
						}
					}
				}
			};
			sthread.start();
		}		
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// The user leaving via Home sets isFinishing, so the waiting thread returns without
		// opening another screen.
		finish();
	}

	private void alert(Context ctx, String message){
		AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
		bld.setMessage(message);
		bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closing here ends the app's launch, since the routing thread is only started
				// when online.
				SplashScreenActivity.this.finish();
			}
		});
		bld.create().show();
	}
}
