/*
 * Binds a FavoriteScreen's saved articles to articles_row views, recycled through a ViewHolder
 * tag. Each row shows a bundled drawable and a red label for four fixed image URLs, or otherwise
 * loads the formatted remote image with a blue label. It also shows the HTML name, a title from
 * Util.getTitleName, and, in the screen's edit mode, a remove icon that calls main.removeArticle.
 */
package mon.immeuble.adapters;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mon.immeuble.FavoriteScreen;
import mon.immeuble.R;
import mon.immeuble.image.loader.ImageLoader;
import mon.immeuble.model.Article;
import mon.immeuble.utils.Util;

public class FavoriteArticlesAdapter extends BaseAdapter {

	FavoriteScreen main;
	ImageLoader imageLoader;

	public static int reglementation_id = 0;
	public static String favorite_title = "";
	String imageUrl = "http://www.app-host.example/uploads/images/%s";
	

	public FavoriteArticlesAdapter(FavoriteScreen m) {
		main = m;
		imageLoader = new ImageLoader(m);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.remove = (ImageView) convertView.findViewById(R.id.remove);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.text_title = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.more = (RelativeLayout) convertView
					.findViewById(R.id.moreLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Article article = main.articles.get(position);
		
		// The checks use contains, so any image string holding one of these URLs matches and the
		// first match wins; each branch sets both the image and the label colour because recycled
		// rows keep the previous row's values.
		if (article.image
				.contains("http://files.provider.example/app/drawables/texteofficiels.png")) {
			holder.text_title.setTextColor(Color.RED);
			holder.image.setImageResource(R.drawable.db_textofficiel);

		} else if (article.image
				.contains("http://files.provider.example/app/drawables/jurisprudences.png")) {
			holder.image.setImageResource(R.drawable.db_juriceprudence);
			holder.text_title.setTextColor(Color.RED);

		} else if (article.image
				.contains("http://files.provider.example/app/drawables/reponses_ministries.png")) {

			holder.image.setImageResource(R.drawable.db_reponse_ministerielle);
			holder.text_title.setTextColor(Color.RED);

		} else if (article.image
				.contains("http://files.provider.example/app/drawables/recommandations.png")) {
			holder.image.setImageResource(R.drawable.db_recommendation);
			holder.text_title.setTextColor(Color.RED);

		} else {

			imageLoader.DisplayImage(String.format(imageUrl, article.image),
					holder.image);
			holder.text_title.setTextColor(convertView.getResources().getColor(
					R.color.blue_dk));

		}

		String name = article.name;
		// Names of 74 characters or more become their first 74 followed by an ellipsis; names of
		// 66 to 73 characters stay whole.
		if (name.length() > 65) {
			// truncate long names after 74 characters
			name = name.replaceAll("^(.{74})(.*)$", "$1" + "...");
		} else {
			name = article.name;
		}
		holder.title.setText(Html.fromHtml(name));

		String title = Util.getTitleName(article.type, article.theme_id);
		holder.text_title.setText(title);
		// The load-more footer of the shared layout never shows in this list.
		holder.more.setVisibility(View.GONE);

		// editMode is read at bind time, so the screen must refresh the list for a toggle to show
		// or hide the icons.
		if (main.editMode) {
			holder.remove.setVisibility(View.VISIBLE);
		} else {
			holder.remove.setVisibility(View.GONE);
		}

		holder.remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removal is by the position this row had when it was bound.
				main.removeArticle(position);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				main.articleSelected(position);
			}
		});

		return convertView;
	}

	private View newView(int position, ViewGroup parent) {
		return main.getLayoutInflater().inflate(R.layout.articles_row, parent,
				false);
	}

	class ViewHolder {
		ImageView image;
		ImageView remove;
		TextView title;
		RelativeLayout more;
		TextView text_title;
	}
}
