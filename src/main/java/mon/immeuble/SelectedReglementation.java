/*
 * Lists regulation texts fetched from the web service on a background task, with a progress dialog
 * shown while loading. A load runs on the first resume and again on any resume after another
 * screen sets the static setview flag. The adapter reads articles from this activity. Opening a
 * row copies the list into Globals.reglementations and sets mtypo to 2, so SelectedArticle looks
 * it up there.
 */
package mon.immeuble;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import mon.immeuble.adapters.ReglementationsAdapter;
import mon.immeuble.model.Article;
import mon.immeuble.utils.Globals;
import mon.immeuble.utils.HTTPFunctions;
import mon.immeuble.utils.Util;

public class SelectedReglementation extends BaseActivity {

	/**
	 * Set by another screen to have the texts reloaded the next time this one resumes.
	 */
	public static boolean setview = false;

	/**
	 * Stays null until the first load finishes. Because the fetch returns an empty list rather
	 * than null, later resumes do not reload unless setview is set.
	 */
	public ArrayList<Article> articles;

	ReglementationsAdapter adapter;
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_reglementations);

		adapter = new ReglementationsAdapter(this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume loads the texts; later ones only when a reload was asked for.
		if (articles == null || setview) {
			// The flag is cleared before the task starts, so each request to reload causes exactly
			// one fetch.
			setview = false;
			new GetReglementationsTask().execute();
		}
	}

	public void articleSelected(int id) {
		Globals.copyReglementations(articles);
		SelectedArticle.mtypo = 2;
		Intent i = new Intent(this, SelectedArticle.class);
		i.putExtra("id", id);
		i.putExtra("title", Util.getTitleName(articles.get(id).type, articles.get(id).theme_id));
		startActivity(i);
	}

	private class GetReglementationsTask extends AsyncTask<Void, Void, ArrayList<Article>> {

		@Override
		public void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so it stays up until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(SelectedReglementation.this, "", getResources().getString(R.string.loading), true, false);
		}

		@Override
		public ArrayList<Article> doInBackground(Void... params) {
			// The network call runs on the task's background thread, not on the main thread.
			return HTTPFunctions.getReglementations();
		}

		@Override
		public void onPostExecute(ArrayList<Article> result) {
			// This runs on the main thread, where the list may be replaced and the list view told
			// to redraw.
			pd.dismiss();
			articles = result;
			adapter.notifyDataSetChanged();
		}
	}
}
