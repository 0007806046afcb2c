/*
 * Shows the splash layout for SPLASH_TIME_OUT milliseconds, then starts AdvertisementActivity and
 * finishes. Before that it clears the values held by Controller and handles push registration.
 * Without a stored GCM id it asks GCMRegistrar to register. With an id it starts a thread that,
 * when online and DBAdapter has no user row, posts the id to the server's register script and
 * stores it locally once a JSON reply arrives. Both branches that have an id upload the same way
 * and differ only in logging and the toast, and the delayed navigation does not wait for them.
 */
package com.lanrano;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.ixrovia.advertisement.AdvertisementActivity;
import com.ixrovia.database.DBAdapter;
import com.pridanex.model.ConnectionDetector;
import com.shivsena.controller.Controller;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SplashScreen extends Activity {
	// Splash screen timer
	private static int SPLASH_TIME_OUT = 3000;
	/**
	 * Read and written from the registration threads as well as the main thread.
	 */
	DBAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		adapter = new DBAdapter(getApplicationContext());
		// Controller's values are set to null so a launch in a process that is still alive does
		// not reuse what an earlier session left there.
		Controller.setFragmentFirst(null);
		Controller.setListDataChild(null);
		Controller.setListDataHeader(null);
		Controller.setScrollingJahirat(null);
		Controller.setScrollingText(null);
		Controller.setChildList(null);
		Controller.setVideoId(null);
		ImageView imgLogo = (ImageView) findViewById(R.id.imglogo);

		// These GCM checks throw when the device or manifest cannot use GCM, which ends onCreate
		// before the navigation timer is posted.
		GCMRegistrar.checkDevice(SplashScreen.this);
		GCMRegistrar.checkManifest(SplashScreen.this);
		// Declared final so the registration threads can read it; an empty id means the device is
		// not registered yet.
		final String regId = GCMRegistrar.getRegistrationId(SplashScreen.this);
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(SplashScreen.this, "YOUR_GCM_SENDER_ID");

		}

		// Device already registered on GCM Server
		else {
			// This flag only picks the logging and toast; in both branches the upload is gated by
			// the local DB check instead.
			if (GCMRegistrar.isRegisteredOnServer(SplashScreen.this)) {

				// The request runs on its own thread because network calls are not allowed on the
				// main thread.
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						ConnectionDetector cd = new ConnectionDetector(
								SplashScreen.this);
						if (cd.isConnectingToInternet()) {
							// Internet Connection is Present
							// make HTTP requests

							if (!adapter.isUserInfoPresent()) {

								JSONParser jParser = new JSONParser();
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("name", "reader"));
								params.add(new BasicNameValuePair("email",
										"abcd"));
								params.add(new BasicNameValuePair("regId",
										regId));
								JSONObject json = jParser
										.makeHttpRequest(
												"http://backend.example/mobileapp/pushnotification/register.php",
												"POST", params);

								// Stored only once the server answered, so a failed call is tried again
								if (json != null)
									adapter.insertUser(regId);

							}
						}
					}
				});
				// The toast appears at once and does not report whether the upload succeeded.
				t.start();

				// Device is already registered on GCM
				Toast.makeText(getApplicationContext(),
						"Already registered with GCM", Toast.LENGTH_LONG)
						.show();
			} else {
				// Register with the app server, off the UI thread.

				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						Log.d("yui", "reg id obtained");

						ConnectionDetector cd = new ConnectionDetector(
								SplashScreen.this);
						if (cd.isConnectingToInternet()) {
							// Internet Connection is Present
							// make HTTP requests

							if (!adapter.isUserInfoPresent()) {

								JSONParser jParser = new JSONParser();
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("name", "reader"));
								params.add(new BasicNameValuePair("email",
										"abcd"));
								params.add(new BasicNameValuePair("regId",
										regId));
								JSONObject json = jParser
										.makeHttpRequest(
												"http://backend.example/mobileapp/pushnotification/register.php",
												"POST", params);

								if (json != null) {
									Log.d("jjkkk",
											"reponse : " + json.toString());

									// Save the reg id in the local DB once the server has it
									adapter.insertUser(regId);
								}

							} else {
								Log.d("jjkkk", "already reg");
							}

						} else {
							Log.d("jjkkk", "no netwrk connn");
						}

					}
				});
				t.start();
				AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
					}

				};
				mRegisterTask.execute(null, null, null);

			}
		}

		// Show the splash screen for SPLASH_TIME_OUT ms, then open the advertisement screen
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// finish removes the splash from the back stack, so Back from the advertisement
				// screen does not return here; registration threads keep running after this.
				Intent i = new Intent(SplashScreen.this, AdvertisementActivity.class);
				startActivity(i);

				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
}
