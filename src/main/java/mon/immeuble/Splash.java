/*
 * Shows the splash layout and posts a delayed message that, after splashDelay milliseconds, opens
 * MainActivity, dismisses the progress dialog and finishes. At the same time an AsyncTask
 * registers the device for GCM push notifications in the background, keeping a progress dialog up
 * from onPreExecute to onPostExecute. The dialog field pd is shared by both paths.
 */
package mon.immeuble;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class Splash extends BaseActivity {


	ProgressDialog pd;

	SharedPreferences prefs;

	String regPref;

	/**
	 * Milliseconds the splash stays before moveToNextScreen runs.
	 */
	long splashDelay = 1000;

	private final Handler splashHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			moveToNextScreen();
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		Message msg = splashHandler.obtainMessage(0);
		splashHandler.sendMessageDelayed(msg, splashDelay);

		// execute runs onPreExecute on this thread at once, so pd exists before the delayed
		// message is handled.
		new GCMRegistrationTask().execute();


	}





	public void moveToNextScreen() {
		Intent intent = new Intent(Splash.this, MainActivity.class);
		startActivity(intent);
		pd.dismiss();
		finish();
	}



	void registerForNotifications() {

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar.getRegistrationId(this);

		// An empty id means none is stored, so registration is requested; otherwise the stored id
		// is only logged.
		if (regId.length() == 0) {

			GCMRegistrar.register(Splash.this, "YOUR_GCM_SENDER_ID");


			System.out.println("regId "+regId);

		} else {


			Log.d(getClass().getSimpleName(), "Existing registration: " + regId);
		}

	}


	/**
	 * Runs registerForNotifications off the UI thread, showing a progress dialog from onPreExecute
	 * until onPostExecute, or until moveToNextScreen if that comes first.
	 */
	private class GCMRegistrationTask extends AsyncTask<Void, Void, Void> {


		@Override
		public Void doInBackground(Void... params) {

			registerForNotifications();

			return null;
		}


		@Override
		public void onPreExecute() {

			pd = ProgressDialog.show(Splash.this, "",
					"L'enregistrement des notifications...", true, false);
		}


		@Override
		public void onPostExecute(Void result) {


			pd.dismiss();

		}
	}



}
