package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import mon.immeuble.utils.Globals;

public class FavoritesTest extends Host {

	@Test
	public void savedTextsAndArticlesShowNewestFirstAndCanBeRemoved() {
		MainActivity main = launchTabs();
		FavoriteScreen favorites = tab(main, 2);
		ListView list = (ListView) favorites.findViewById(R.id.list);
		assertEquals(View.VISIBLE, favorites.findViewById(R.id.inform_empty).getVisibility());
		assertEquals("Vous n'avez pas encore de favoris.", ((TextView) favorites.findViewById(R.id.inform_empty)).getText().toString());

		SelectedReglementation texts = tab(main, 1);
		row((ListView) texts.findViewById(R.id.list), 1).performClick();
		startedArticle().findViewById(R.id.favorite).performClick();
		ActusScreen actus = tab(main, 0);
		row((ListView) actus.findViewById(R.id.articlesList), 0).performClick();
		startedArticle().findViewById(R.id.favorite).performClick();

		tab(main, 2);
		assertEquals(View.GONE, favorites.findViewById(R.id.inform_empty).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		TextView news = (TextView) row(list, 0).findViewById(R.id.text_title);
		assertEquals("COPROPRIÉTÉ - SYNDIC", news.getText().toString());
		assertEquals(favorites.getResources().getColor(R.color.blue_dk), news.getCurrentTextColor());
		View text = row(list, 1);
		assertEquals("JURISPRUDENCES", ((TextView) text.findViewById(R.id.text_title)).getText().toString());
		assertEquals(Color.RED, ((TextView) text.findViewById(R.id.text_title)).getCurrentTextColor());
		assertEquals(R.drawable.db_juriceprudence, shadowOf(((ImageView) text.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, text.findViewById(R.id.remove).getVisibility());

		favorites.findViewById(R.id.modify).performClick();
		View removable = row(list, 0);
		assertEquals(View.VISIBLE, removable.findViewById(R.id.remove).getVisibility());
		removable.findViewById(R.id.remove).performClick();
		assertEquals(1, Globals.dbHelper.getArticlesList().size());
		assertEquals("7", Globals.dbHelper.getArticlesList().get(0).id);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aTappedFavoriteOpensItsArticle() {
		MainActivity main = launchTabs();
		row((ListView) ((ActusScreen) tab(main, 0)).findViewById(R.id.articlesList), 3).performClick();
		startedArticle().findViewById(R.id.favorite).performClick();
		SelectedArticle.mtypo = 2;
		FavoriteScreen favorites = tab(main, 2);
		row((ListView) favorites.findViewById(R.id.list), 0).performClick();
		assertEquals(1, SelectedArticle.mtypo);
		SelectedArticle article = startedArticle();
		assertEquals("FISCALITÉ", ((TextView) article.findViewById(R.id.text_titre)).getText().toString());
		assertEquals("http://backend.example/app/article.php?id=47", shadowOf((android.webkit.WebView) article.findViewById(R.id.webcontent)).getLastLoadedUrl());
	}
}
