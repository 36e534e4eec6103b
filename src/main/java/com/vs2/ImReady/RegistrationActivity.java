/*
 * Collects a first name, last name and email, either typed into three fields or read from the
 * user's Facebook profile, saves them as preferences and moves on to MainActivity. The Facebook
 * path runs onFacebookLoginClick, onClickLogin and then getUserDetail, which opens a new read
 * session, makes it the active one, and on success fills the fields and calls
 * userLoginUsingFacebook. Between onStart and onStop, statusCallback is attached to the active
 * session. Login results arrive in onActivityResult, which passes them to that session and then
 * calls updateView, which fetches the profile again once the session is open. Skip opens
 * MainActivity without saving anything.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.util.Arrays;

public class RegistrationActivity extends Activity {

	// Facebook SDK
	private SessionStatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Bound in InitlGlobals after setContentView; read by the submit checks and overwritten with
	 * Facebook profile values.
	 */
	private EditText editTextFirstName, editTextLastName,  editTextEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Force portrait orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// requestWindowFeature has to run before setContentView, or Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);

		InitlGlobals();

		// Only warns; the screen stays usable while offline.
		if(!Utility.isOnline(RegistrationActivity.this)) {
			Utility.alert(RegistrationActivity.this, getResources().getString(R.string.no_internet_message));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.registration, menu);
		return true;
	}

	private void InitlGlobals() {
		editTextFirstName = (EditText) findViewById(R.id.edit_firstname);
		editTextLastName = (EditText) findViewById(R.id.edit_lastname);
		editTextEmail = (EditText) findViewById(R.id.edit_emailaddress);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Any exception here is only logged, so the screen still starts without the status
		// callback attached.
		try {
			Session.getActiveSession().addCallback(statusCallback);
		} catch(Exception e){
			Log.e("On start",""+e.toString());
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		try {
			Session.getActiveSession().removeCallback(statusCallback);
		}catch (Exception e){
			Log.e("On stop", "" + e.toString());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the active session finish the login that returned here, before updateView checks
		// whether it is open.
		Session.getActiveSession().onActivityResult(RegistrationActivity.this, requestCode, resultCode, data);

		try {
			updateView();
		}catch (Exception e){}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Stores the session's state in the bundle so it can be restored with the activity.
		Session.saveSession(session, outState);
	}

	public void onSubmitButtonClick(View v) {
		// Fields are checked in order and only the first empty one is reported; a field holding
		// just " " has length 1 and passes.
		if(editTextFirstName.getText().toString().length() == 0)
			Utility.alert(RegistrationActivity.this, "Please enter First Name");
		else if(editTextLastName.getText().toString().length() == 0)
			Utility.alert(RegistrationActivity.this, "Please enter Last Name");
		else if(editTextEmail.getText().toString().length() == 0)
			Utility.alert(RegistrationActivity.this, "Please enter Email Name");
		else
			userLoginUsingFacebook(editTextFirstName.getText().toString(), editTextLastName.getText().toString(), editTextEmail.getText().toString());
			
	}
	
	public void onSkipButtonClick(View v) {
		
		if(!Utility.isOnline(RegistrationActivity.this))
			Utility.alert(RegistrationActivity.this, getResources().getString(R.string.no_internet_message));
		else
		{
			// No preferences are written, so SplashScreenActivity will not see a stored
			// "useremail" on the next launch; finish drops this screen from the back stack.
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();
			
		}
	
	}
	
	public void onFacebookLoginClick(View v) {
		try {
			if(!Utility.isOnline(RegistrationActivity.this))
				Utility.alert(RegistrationActivity.this, getResources().getString(R.string.no_internet_message));
			else
				onClickLogin();
		}catch (Exception e){
			Logcat.e("OnFacebookLoginError", "" + e.toString());
		}
	}

	private void updateView() {
		Session session = Session.getActiveSession();
		if(session.isOpened()) {
			shareOnFacebook();
		}
	}

	private void shareOnFacebook() {
		try {
			Session session = Session.getActiveSession();
			if (session.isOpened()) {
				getUserDetail(session);
			} else {
				onClickLogin();
			}
		}catch (Exception e){
			Log.e("Share ON facebook",""+e.toString());
		}
	}

	private void onClickLogin() {
		final Session session = Session.getActiveSession();
		if(session != null && session.isOpened()){
			Logcat.e("Session", "Opened");
			getUserDetail(session);
		}else{
			Logcat.e("Session", "Null");
			getUserDetail(session);
		}
	}
	
	/**
	 * The session passed in is not used; a fresh Session is built below and opened with its own
	 * request.
	 */
	private void getUserDetail(Session s) {		
		final ProgressDialog pd = new ProgressDialog(RegistrationActivity.this);
		pd.setTitle("Getting User Detail from Facebook");
		// The dialog cannot be closed by the user; each branch of the callbacks dismisses it.
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		Session session = new Session(RegistrationActivity.this);
		Session.OpenRequest request = new Session.OpenRequest(RegistrationActivity.this);
		// The "email" permission is what lets the profile expose the "email" property read below.
		request.setPermissions(Arrays.asList("basic_info","email"));
		request.setCallback(statusCallback);
		request.setCallback(new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened()) {

					Logcat.e("Session","Login success!");
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						// callback after Graph API response with user
						// object
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								String fName = user.getFirstName();
								String lName = user.getLastName();

								// If the profile has no email, getProperty gives null, toString
								// throws, the catch swallows it, and this placeholder is what gets
								// saved.
								String Email = "Email id not found";

							
								try {
									Email = user.getProperty("email").toString();
								}catch (Exception e1){}

								if (fName != null)
								{
									editTextFirstName.setText(""+ fName);
								}

								if (lName != null)
								{
									editTextLastName.setText(""+ lName);
								}

								if(Email != null)
								{
									editTextEmail.setText(""+ Email);
								}

								try {
									pd.dismiss();
								}
								catch (Exception e)
								{
									
								}
								
								// A null first or last name makes this call do nothing, leaving
								// the user here with whatever fields were filled.
								userLoginUsingFacebook(fName, lName, Email);

							} else {
								pd.dismiss();
							}
						}
					});

				}else
				{
					pd.dismiss();
					Logcat.e("Session","Login unsuccess!");
				}
			}
		});
		// SUPPRESS_SSO makes the SDK log in through its web dialog instead of the installed
		// Facebook app.
		request.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
		session.openForRead(request);
		// Setting it active makes it the session that onActivityResult, onStart, onStop and
		// updateView work with.
		Session.setActiveSession(session);
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Every state change of the active session funnels into updateView, which only acts
			// once the session is open.
			updateView();
		}
	}

	/**
	 * Does nothing if any value is null, or once the screen is finishing (a repeated Facebook
	 * sign-in). A stored "useremail" is what SplashScreenActivity treats as registered.
	 */
	private void userLoginUsingFacebook(String fname, String lname, String email) {
		if(fname != null && lname != null && email != null && !isFinishing())
		{
			String firstName = fname.toString();
			String lastName = lname.toString();
			String emailId = email.toString();
			PreferenceData.setStringPrefs("firstname", RegistrationActivity.this, firstName);
			PreferenceData.setStringPrefs("lastname", RegistrationActivity.this, lastName);
			PreferenceData.setStringPrefs("useremail", RegistrationActivity.this, emailId);
			Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
			startActivity(intent);
			RegistrationActivity.this.finish();
		}
	}
}
