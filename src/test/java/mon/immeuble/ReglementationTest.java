package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ReglementationTest extends Host {

	@Test
	public void textsAreReloadedOnlyAfterTheActusTabAskedForIt() {
		MainActivity main = launchTabs();
		SelectedReglementation screen = tab(main, 1);
		Object loaded = screen.articles;
		tab(main, 2);
		tab(main, 1);
		assertSame(loaded, screen.articles);
		tab(main, 0);
		tab(main, 1);
		assertNotSame(loaded, screen.articles);
		assertFalse(SelectedReglementation.setview);
	}

	@Test
	public void theTabListsTheTextsAndATapOpensTheChosenOne() {
		SelectedReglementation screen = tab(launchTabs(), 1);
		ListView list = (ListView) screen.findViewById(R.id.list);
		assertEquals(8, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals("Cour de cassation, 3e civ., 9 octobre", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("Le syndic doit justifier de la mise en concurrence des contrats",
				((TextView) row.findViewById(R.id.text)).getText().toString());

		row.performClick();
		assertEquals(2, SelectedArticle.mtypo);
		SelectedArticle article = startedArticle();
		assertEquals("JURISPRUDENCES", ((TextView) article.findViewById(R.id.text_titre)).getText().toString());
		assertEquals("http://backend.example/app/texte.php?id=7", shadowOf((WebView) article.findViewById(R.id.webcontent)).getLastLoadedUrl());
	}
}
