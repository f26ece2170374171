/*
 * Shows one article from a shared list: a web view loads its link, and the header title comes from
 * the "title" extra. A button saves the article to favorites. Before starting this activity, the
 * caller must fill the list and set mtypo. The "id" extra is a position in that list and defaults
 * to 0.
 */
package mon.immeuble;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import mon.immeuble.model.Article;
import mon.immeuble.utils.Globals;

public class SelectedArticle extends BaseActivity {

	/**
	 * Which shared list the "id" extra indexes: 1 Globals.articles, 2 Globals.reglementations.
	 */
	public static int mtypo = 1;

	Article article;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_article);

		int id = getIntent().getIntExtra("id", 0);
		// Any mtypo value other than 2, including the default 1, selects Globals.articles.
		article = (mtypo == 2 ? Globals.reglementations : Globals.articles).get(id);

		((TextView) findViewById(R.id.text_titre)).setText(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webcontent)).loadUrl(article.link);

		findViewById(R.id.favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast appears only when addArticle returns true; otherwise a tap shows
				// nothing.
				if (Globals.dbHelper.addArticle(article))
					Toast.makeText(SelectedArticle.this, R.string.added_to_fav, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
