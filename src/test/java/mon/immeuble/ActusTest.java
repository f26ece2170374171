/*
 * Robolectric tests of the news tab, run through the inherited Host helpers. Before each test the
 * first tab is opened from launchTabs, and settle is called after each action that starts a load,
 * before its results are checked. The tests cover paging at 15 articles per page, the "more"
 * footer, theme filtering, keyword search, the banner, opening and saving an article, and an
 * unreachable service.
 */
package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import mon.immeuble.model.Article;
import mon.immeuble.utils.Globals;

public class ActusTest extends Host {

	/**
	 * The full name of the newest article. Its row shows the first 74 characters followed by
	 * "...".
	 */
	static final String NEWEST = "Assemblée générale : ce qui change pour le vote des travaux en copropriété à partir de l'an prochain";

	ActusScreen actus;
	ListView articles;

	@Before
	public void openActus() {
		// Tab index 0 is the news tab, following the order of addTab calls in MainActivity.
		actus = tab(launchTabs(), 0);
		articles = (ListView) actus.findViewById(R.id.articlesList);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the visibility of the "more" footer in row i.
	 */
	static int more(ListView list, int i) {
		return row(list, i).findViewById(R.id.moreLayout).getVisibility();
	}

	/** Waits for the image loader, which works on its own threads, to fill the view. */
	void assertImageShows(ImageView view) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, so it waits about 5 seconds at most before the
		// assertion fails.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(50);
			settle();
		}
		assertNotNull(view.getDrawable());
	}

	void click(int id) {
		actus.findViewById(id).performClick();
		settle();
	}

	@Test
	public void firstPageShowsFifteenRowsWithThemeHeadersImagesAndMoreOnTheLast() throws InterruptedException {
		assertEquals("Actualités", text(actus.getWindow().getDecorView(), R.id.text_titre));
		// The first page gives 15 rows, and only the last, row 14, shows the "more" footer.
		assertEquals(15, articles.getAdapter().getCount());
		assertEquals("COPROPRIÉTÉ - SYNDIC", text(row(articles, 0), R.id.text_title));
		// The row title is cut to 74 characters and followed by "...".
		assertEquals(NEWEST.substring(0, 74) + "...", text(row(articles, 0), R.id.title));
		assertEquals("Rénovation énergétique : le calendrier des audits obligatoires précisé", text(row(articles, 1), R.id.title));
		assertEquals("ENERGIE", text(row(articles, 1), R.id.text_title));
		assertImageShows((ImageView) row(articles, 0).findViewById(R.id.image));
		assertEquals(View.GONE, more(articles, 13));
		assertEquals(View.VISIBLE, more(articles, 14));
	}

	@Test
	public void moreAppendsTheNextPageUntilAPartialOne() {
		// Each pass taps the footer of the current last row, loading pages 2, 3 and 4. That gives
		// 15, 30 and 45 rows, and the final short page adds 5 for 50. After that short page, no
		// row shows the footer, including rows 44 and 49.
		for (int page = 2; page <= 4; page++) {
			row(articles, articles.getAdapter().getCount() - 1).findViewById(R.id.moreLayout).performClick();
			settle();
		}
		assertEquals(50, articles.getAdapter().getCount());
		assertEquals("Syndic : la mise en concurrence obligatoire tous les trois ans", text(row(articles, 36), R.id.title));
		assertEquals(View.GONE, more(articles, 44));
		assertEquals(View.GONE, more(articles, 49));
	}

	@Test
	public void moreDuringASearchFetchesThePageAfterAllLoadedArticles() {
		// Loading page 2 first gives 30 articles. The search then filters them, and "more" during
		// the search fetches page 3 onto the full list, giving 45, with index 30 being the first
		// article of page 3.
		row(articles, 14).findViewById(R.id.moreLayout).performClick();
		settle();
		click(R.id.search);
		((EditText) actus.findViewById(R.id.keyword)).setText("les");
		click(R.id.valid);
		assertEquals(15, articles.getAdapter().getCount());
		row(articles, 14).findViewById(R.id.moreLayout).performClick();
		settle();
		assertEquals(45, actus.articles.size());
		assertEquals("20", actus.articles.get(30).id);
	}

	@Test
	public void aThemeShowsOnlyItsArticlesAndBackBringsAllBack() {
		// The theme button shows the theme list of 23 entries. Position 2 is the theme whose
		// articles all carry theme_id "3".
		click(R.id.theme);
		ListView themes = (ListView) actus.findViewById(R.id.themesList);
		assertEquals(View.VISIBLE, themes.getVisibility());
		assertEquals(23, themes.getAdapter().getCount());
		assertEquals("Copropriété - Syndic", text(row(themes, 2), R.id.name));
		row(themes, 2).performClick();
		settle();
		assertEquals(View.GONE, themes.getVisibility());
		assertEquals("COPROPRIÉTÉ - SYNDIC", text(actus.getWindow().getDecorView(), R.id.text_titre));
		assertEquals(6, articles.getAdapter().getCount());
		for (Article a : actus.articlesFiltered)
			assertEquals("3", a.theme_id);

		// The back button clears the filter and restores the title, the full first page and the
		// theme button.
		click(R.id.envoye);
		assertEquals("Actualités", text(actus.getWindow().getDecorView(), R.id.text_titre));
		assertEquals(15, articles.getAdapter().getCount());
		assertEquals(View.VISIBLE, actus.findViewById(R.id.theme).getVisibility());
	}

	@Test
	public void searchKeepsMatchingNamesInAnyCaseAndBackRestoresTheList() {
		click(R.id.search);
		EditText keyword = (EditText) actus.findViewById(R.id.keyword);
		assertEquals(View.VISIBLE, actus.findViewById(R.id.searchLayout).getVisibility());
		// Validating an empty keyword keeps all 15 rows.
		click(R.id.valid);
		assertEquals(15, articles.getAdapter().getCount());

		click(R.id.search);
		// An upper-case keyword still matches names stored in mixed case, giving 2 rows with the
		// newest first.
		keyword.setText("COPROPRIÉTÉ");
		click(R.id.valid);
		assertEquals(2, articles.getAdapter().getCount());
		assertEquals(NEWEST, actus.articlesFiltered.get(0).name);

		// Back is pressed twice, then the full 15 rows and a hidden search bar are expected.
		click(R.id.envoye);
		click(R.id.envoye);
		assertEquals(15, articles.getAdapter().getCount());
		assertEquals(View.GONE, actus.findViewById(R.id.searchLayout).getVisibility());
	}

	@Test
	public void theBannerShowsItsImageAndOpensItsLink() throws InterruptedException {
		ImageView banner = (ImageView) actus.findViewById(R.id.image);
		// The banner image loads on the loader's own threads. A tap starts a VIEW intent for the
		// banner's link.
		assertImageShows(banner);
		banner.performClick();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://backend.example/app/annonce.html", browser.getDataString());
	}

	@Test
	public void aTappedRowOpensItsArticleUnderItsThemeAndTheFavoriteButtonSavesIt() {
		// Row 1 is under the theme shown as ENERGIE. The article screen shows that theme name as
		// its title and loads the article's link.
		row(articles, 1).performClick();
		SelectedArticle article = startedArticle();
		assertEquals("ENERGIE", text(article.getWindow().getDecorView(), R.id.text_titre));
		WebView web = (WebView) article.findViewById(R.id.webcontent);
		assertEquals("http://backend.example/app/article.php?id=49", shadowOf(web).getLastLoadedUrl());

		// The favorite button stores the article, and the database read back returns it first with
		// its id and theme id.
		article.findViewById(R.id.favorite).performClick();
		assertEquals("Article ajouté aux favoris", ShadowToast.getTextOfLatestToast());
		assertEquals("49", Globals.dbHelper.getArticlesList().get(0).id);
		assertEquals("4", Globals.dbHelper.getArticlesList().get(0).theme_id);
	}

	@Test
	public void aServiceThatCannotBeReachedLeavesAnEmptyUsableScreen() throws Exception {
		// The proxy port is saved so it can be restored in finally.
		String port = System.getProperty("http.proxyPort");
		// The socket binds a free port and is closed at once, leaving a port number with nothing
		// listening. Using it as the proxy port makes every request fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			// Clearing the themes makes the reopened screen fetch them again. On failure
			// getThemesList returns null, so they stay null.
			Globals.themes = null;
			openActus();
			assertEquals(0, articles.getAdapter().getCount());
			assertNull(Globals.themes);
			click(R.id.search);
			((EditText) actus.findViewById(R.id.keyword)).setText("travaux");
			click(R.id.valid);
			assertEquals(0, articles.getAdapter().getCount());
			// With no banner answer, no banner link is set.
			assertNull(actus.link);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
