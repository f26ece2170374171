package mon.immeuble;

import android.content.Context;

import com.google.android.gcm.GCMBaseIntentService;

import mon.immeuble.utils.Utils;

/**
 * Called back by the push service: the registration id it hands over is kept for the alerts.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// commit writes before returning, so the id is stored even if the process ends soon after.
		// Utils keeps the copy for this run.
		context.getSharedPreferences("PREFS", MODE_PRIVATE).edit().putString("reg_id", registrationId).commit();
		Utils.registrationId = registrationId;
	}
}
