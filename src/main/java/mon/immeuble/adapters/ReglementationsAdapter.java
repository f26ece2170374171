/*
 * Binds a SelectedReglementation's articles to reglement_row views with a title and an HTML
 * description. A click calls main.articleSelected and then records the clicked article's text in
 * the static selected_text. The static mflag and mytitle can switch every row's title to one
 * shared HTML string.
 */
package mon.immeuble.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mon.immeuble.R;
import mon.immeuble.SelectedReglementation;
import mon.immeuble.image.loader.ImageLoader;
import mon.immeuble.model.Article;

public class ReglementationsAdapter extends BaseAdapter {
	SelectedReglementation main;
	ImageLoader imageLoader;

	/**
	 * 0 shows each article's own text as its title; any other value shows mytitle on every row.
	 */
	public static int mflag=0;
	public static String mytitle = "";
	String imageUrl = "http://www.app-host.example/uploads/images/%s";
	/**
	 * Holds the last clicked article's text, shared across instances; it starts as the string
	 * "null", not a null reference.
	 */
	public static String selected_text = "null";

	public ReglementationsAdapter(SelectedReglementation m) {
		main = m;
		imageLoader = new ImageLoader(m);
	}

	@Override
	public int getCount() {
		return main.articles != null ? main.articles.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = newView(position, parent);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.description = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		final Article article = main.articles.get(position);
		if(mflag == 0)
		{
		holder.title.setText(article.text);
		}else 
		{
		holder.title.setText(Html.fromHtml(mytitle));
		}
		holder.description.setText(Html.fromHtml(article.name));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// articleSelected runs before selected_text is updated, so code it triggers
				// synchronously still sees the previous selection.
				main.articleSelected(position);
				System.out.println("reg select: "+article.text);
				ReglementationsAdapter.selected_text = article.text; 
				System.out.println("reg selected text: "+selected_text);
		
			}
		});

		return convertView;
	}

	private View newView(int position, ViewGroup parent) {
		return main.getLayoutInflater().inflate(R.layout.reglement_row, parent,
				false);
	}

	class ViewHolder {
		TextView title;
		TextView description;
	}
}
