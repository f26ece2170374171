/*
 * Tests ClubScreen started on its own, outside the tab. Its web view loads a bundled page, and
 * three buttons start DisplayWeb with the page address. The contact button starts a send intent
 * aimed at one mail app package, and shows a toast when no activity can take it.
 */
package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class ClubScreenTest extends Host {

	/**
	 * The shadow records activities started through the application, which getNextStartedActivity
	 * returns one at a time in start order.
	 */
	ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	/**
	 * Checks that the next started activity is DisplayWeb, then builds DisplayWeb from that same
	 * intent and checks the address its web view loaded.
	 */
	void assertOpensInDisplayWeb(ClubScreen club, int button, String url) {
		club.findViewById(button).performClick();
		Intent intent = app.getNextStartedActivity();
		assertEquals(DisplayWeb.class.getName(), intent.getComponent().getClassName());
		DisplayWeb web = Robolectric.buildActivity(DisplayWeb.class, intent).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void theClubPageOpensItsThreePagesInDisplayWeb() {
		ClubScreen club = Robolectric.buildActivity(ClubScreen.class).setup().get();
		assertEquals("file:///android_asset/monimm.html", shadowOf((WebView) club.findViewById(R.id.web)).getLastLoadedUrl());
		assertOpensInDisplayWeb(club, R.id.part, "http://residence-site.dev.partner-host.example/inscription?compte=particulier");
		assertOpensInDisplayWeb(club, R.id.pro, "http://residence-site.dev.partner-host.example/inscription?compte=professionnel");
		assertOpensInDisplayWeb(club, R.id.mentions_legales, "file:///android_asset/mentions_legales.html");
	}

	@Test
	public void contactComposesInTheMailAppOrToastsWithoutOne() {
		ClubScreen club = Robolectric.buildActivity(ClubScreen.class).setup().get();
		club.findViewById(R.id.contact).performClick();
		Intent mail = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The send intent names a specific package, so only that mail app can receive it.
		assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
		assertNull(ShadowToast.getTextOfLatestToast());

		// With checkActivities on, starting an intent that no known activity resolves throws,
		// which the screen turns into its toast.
		app.checkActivities(true);
		club.findViewById(R.id.contact).performClick();
		assertEquals("Sorry, but it appears you can't send mail right now.", ShadowToast.getTextOfLatestToast());
	}
}
