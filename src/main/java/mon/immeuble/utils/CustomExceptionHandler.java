package mon.immeuble.utils;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before this one.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * This is captured when the object is built. A default installed later is not chained.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Log.e("CustomExceptionHandler", "Uncaught exception in " + thread.getName(), e);
		if (previous != null)
			previous.uncaughtException(thread, e);
	}
}
