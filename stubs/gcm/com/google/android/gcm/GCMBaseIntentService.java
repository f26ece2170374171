/*
 * Stand-in for the push service's client library (GCM): the base of the app's GCMIntentService.
 * A registration delivered by GCMRegistrar.register() is stored and passed to onRegistered().
 */
package com.google.android.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GCMBaseIntentService extends Service {

	protected abstract void onRegistered(Context context, String registrationId);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
		if (regId != null) {
			GCMRegistrar.setRegistrationId(this, regId);
			onRegistered(this, regId);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
