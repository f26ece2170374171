/*
 * Builds five tabs, each backed by its own activity class, unless the static mflag is 1. In that
 * case it shows the bundled legal notice page in a web view instead, and the tabs are not built.
 */
package mon.immeuble;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TabHost;

import mon.immeuble.tab.TabClubMi;

public class MainActivity extends TabActivity {

	/**
	 * Set to 1 by the club page before it starts this activity: the next start shows the legal
	 * notice instead of the tabs.
	 */
	public static int mflag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mflag == 1) {
			// The flag is reset first, so only this one start shows the notice and the next start
			// builds the tabs again.
			mflag = 0;
			setContentView(R.layout.mention_legale);
			((WebView) findViewById(R.id.webcontent)).loadUrl("file:///android_asset/mentions_legales.html");
			// Returning here skips the main layout and tab setup, so this instance never adds any
			// tabs.
			return;
		}
		setContentView(R.layout.main);

		TabHost tabHost = getTabHost();
		addTab(tabHost, R.string.tab_actus, ActusScreen.class);
		addTab(tabHost, R.string.tab_reglement, SelectedReglementation.class);
		addTab(tabHost, R.string.tab_fav, FavoriteScreen.class);
		addTab(tabHost, R.string.tab_alert, AlertScreen.class);
		addTab(tabHost, R.string.tab_club, TabClubMi.class);
	}

	private void addTab(TabHost tabHost, int label, Class<?> screen) {
		String name = getString(label);
		// The label string is used as both the tab tag and the indicator text. The order of the
		// addTab calls fixes the tab indices 0 to 4.
		tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name).setContent(new Intent(this, screen)));
	}
}
