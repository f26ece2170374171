/*
 * Base for the app's screens: each creation installs the crash handler for all threads and sets
 * the shared database helper before subclass code uses it.
 */
package mon.immeuble;

import android.app.Activity;
import android.os.Bundle;

import mon.immeuble.db.DBHelper;
import mon.immeuble.utils.CustomExceptionHandler;
import mon.immeuble.utils.Globals;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
		Globals.dbHelper = DBHelper.getInstance(this);
	}
}
