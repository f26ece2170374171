package mon.immeuble.utils;

/**
 * registrationId is empty until onRegistered runs. The copy under reg_id in PREFS outlives a
 * restart.
 */
public class Utils {

	/**
	 * The push registration id handed over by the push service in this run.
	 */
	public static String registrationId = "";
}
