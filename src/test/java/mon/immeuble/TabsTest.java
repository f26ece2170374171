package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import mon.immeuble.tab.TabClubMi;

public class TabsTest extends Host {

	@Test
	public void fiveTabsShowTheirScreensInOrder() {
		MainActivity main = launchTabs();
		TabWidget tabs = main.getTabWidget();
		String[] labels = { "Actus", "Réglementation", "Favoris", "Alertes", "Club" };
		Class<?>[] screens = { ActusScreen.class, SelectedReglementation.class, FavoriteScreen.class, AlertScreen.class, TabClubMi.class };
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++) {
			TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], label.getText().toString());
			assertEquals(screens[i], tab(main, i).getClass());
		}
	}

	@Test
	public void mflagShowsTheLegalNoticeOnceInsteadOfTheTabs() {
		MainActivity.mflag = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, MainActivity.mflag);
		assertEquals(0, main.getTabWidget().getTabCount());
		WebView web = (WebView) main.findViewById(R.id.webcontent);
		assertEquals("file:///android_asset/mentions_legales.html", shadowOf(web).getLastLoadedUrl());

		assertEquals(5, launchTabs().getTabWidget().getTabCount());
	}
}
