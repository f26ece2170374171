/*
 * Shows the favorite articles kept in the local database and rereads them on every resume, so the
 * list matches the database when the tab is shown again. The adapter reads this activity's public
 * articles list and editMode flag directly. The modify button flips editMode and redraws the rows.
 * Opening a row copies the list into Globals and sets SelectedArticle.mtypo to 1, because
 * SelectedArticle looks up the article by the "id" extra as a position in that shared list.
 */
package mon.immeuble;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import mon.immeuble.adapters.FavoriteArticlesAdapter;
import mon.immeuble.model.Article;
import mon.immeuble.utils.Globals;
import mon.immeuble.utils.Util;

public class FavoriteScreen extends BaseActivity {

	/**
	 * Null until the first onResume, and replaced as a whole by each refresh, so a row position is
	 * only valid against the latest read.
	 */
	public ArrayList<Article> articles;

	/**
	 * When true, every row shows its remove button.
	 */
	public boolean editMode = false;

	FavoriteArticlesAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);

		adapter = new FavoriteArticlesAdapter(this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);

		findViewById(R.id.modify).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = !editMode;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * Rereads the saved articles, newest first, and shows the empty message when there is none.
	 */
	void refresh() {
		articles = Globals.dbHelper.getArticlesList();
		// The adapter is told to redraw before its count is read, so the empty message reflects
		// the list just loaded.
		adapter.notifyDataSetChanged();
		findViewById(R.id.inform_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	public void removeArticle(int id) {
		// The id parameter is a row position, while the delete uses the article's own id. The
		// refresh that follows rereads the list, so later positions shift down by one.
		Globals.dbHelper.deleteArticle(articles.get(id).id);
		refresh();
	}

	public void articleSelected(int id) {
		// This must run before the activity starts, because SelectedArticle reads Globals.articles
		// at the position given in the "id" extra.
		Globals.copyArticles(articles);
		SelectedArticle.mtypo = 1;
		Intent i = new Intent(this, SelectedArticle.class);
		i.putExtra("id", id);
		i.putExtra("title", Util.getTitleName(articles.get(id).type, articles.get(id).theme_id));
		startActivity(i);
	}
}
