/*
 * Binds the filtered article list of an ActusScreen to articles_row views, recycling row views
 * through a ViewHolder stored as the view tag. Each row loads its image by formatting
 * article.image into imageUrl and shows the name as HTML. It shows a theme label taken from the
 * static selected field, or from the article's theme_id when ActusScreen.titleIndex is 0, which
 * also rewrites selected. A "more" footer on the last row calls main.loadMore, and row clicks call
 * main.articleSelected.
 */
package mon.immeuble.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mon.immeuble.ActusScreen;
import mon.immeuble.R;
import mon.immeuble.SelectedArticle;
import mon.immeuble.image.loader.ImageLoader;
import mon.immeuble.model.Article;

public class ArticlesAdapter extends BaseAdapter {
	ActusScreen main;
	ImageLoader imageLoader;
	/**
	 * Static label shared across instances; every row shows it upper-cased unless the theme branch
	 * below overwrites both the label and this field.
	 */
	static public String selected = "";
	public static boolean mode = false;
	String imageUrl = "http://www.app-host.example/uploads/images/%s";
	public static int bine = 0;
	/**
	 * Theme number parsed from the current article, reused on each getView call.
	 */
	int x=0;

	public ArticlesAdapter(ActusScreen m) {
		main = m;
		imageLoader = new ImageLoader(m);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no getView call happens before articlesFiltered is set.
		return main.articlesFiltered != null ? main.articlesFiltered.size() : 0;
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
		// New rows are inflated and their child views cached in a ViewHolder tag; recycled rows
		// reuse that tag, so every field below must be reset for each position.
		if (convertView == null) {
			convertView = newView(position, parent);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.image);
			holder.remove = (ImageView) convertView
					.findViewById(R.id.remove);
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			holder.text_title = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.more = (RelativeLayout) convertView
					.findViewById(R.id.moreLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Article article = main.articlesFiltered.get(position);
		imageLoader.DisplayImage(String.format(imageUrl, article.image),
				holder.image);

		String name = article.name;
		// Names over 65 characters get the pattern: a 100-character name keeps its first 74 and
		// gains an ellipsis, while a 70-character name does not match and stays unchanged.
		if (name.length() > 65) {
			// truncate long names after 74 characters
			name = name.replaceAll("^(.{74})(.*)$", "$1" + "...");
		} else {
			name = article.name;
		}

		holder.title.setText(Html.fromHtml(name));
		holder.text_title.setText(selected.toUpperCase());
		// The remove icon from the shared row layout is always hidden in this list.
		holder.remove.setVisibility(View.GONE);

		if(holder.text_title.equals(null)){
			holder.text_title.setText("t");
		}
		
		
		

		// The footer shows only on the last row when the list size is 15, 30 or 45; for example 30
		// items show it on position 29, but 31 or 60 items show none.
		if (position == main.articlesFiltered.size() - 1
				&& main.articlesFiltered.size() <= 45
				&& ((main.articlesFiltered.size() % 15) == 0)) {
			holder.more.setVisibility(View.VISIBLE);
		} else {
			holder.more.setVisibility(View.GONE);
		}
		
		
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured as final per binding, so the listener reports the row
				// currently shown.
				main.articleSelected(position);
				SelectedArticle.mtypo=1;
			}
		});

		holder.more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				main.loadMore();
			}
		});

		// With titleIndex 0 each row's label comes from its theme_id, parsed with
		// Integer.parseInt, which throws NumberFormatException on a non-numeric value; ids 1 to 23
		// map to fixed theme names and any other id copies the label already set into selected.
		if (ActusScreen.titleIndex == 0) {

			
			 System.out.println("articles theme: "+article.theme_id);
			 
			x = Integer.parseInt(article.theme_id);
				 
			if(x == 1){
				
				holder.text_title.setText("Construction - Travaux".toUpperCase());
				selected = "Construction - Travaux".toUpperCase();
			}else if(x == 2){
				
				holder.text_title.setText("Diagnostics".toUpperCase());
				selected = "Diagnostics";
			}else if(x == 3){
				
				holder.text_title.setText("Copropriété - Syndic".toUpperCase());
				selected = "Copropriété - Syndic".toUpperCase();
			}else if(x == 4){
				
				holder.text_title.setText("Energie".toUpperCase());
				selected = "Energie".toUpperCase();
			}else if(x == 5){
				
				holder.text_title.setText("Fiscalité".toUpperCase());
				selected = "Fiscalité".toUpperCase();
			}else if(x == 6){
				
				holder.text_title.setText("Immobilier".toUpperCase());
				selected = "Immobilier".toUpperCase();
			}else if(x == 7){
				
				holder.text_title.setText("Aides au logement".toUpperCase());
				selected = "Aides au logement".toUpperCase();
			}else if(x == 8){
				
				holder.text_title.setText("Prêts - Financement".toUpperCase());
				selected = "Prêts - Financement".toUpperCase();
			}else if(x == 9){
				
				holder.text_title.setText("Salariés".toUpperCase());
				selected = "Salariés".toUpperCase();
			}else if(x == 10){
				
				holder.text_title.setText("Santé".toUpperCase());
				selected = "Santé".toUpperCase();
			}else if(x == 11){
				
				holder.text_title.setText("Sécurité - Assurance".toUpperCase());
				selected = "Sécurité - Assurance".toUpperCase();
			}else if(x == 12){
				
				holder.text_title.setText("Urbanisme".toUpperCase());
				selected = "Urbanisme".toUpperCase();
			}else if(x == 13){
				
				holder.text_title.setText("Voisinage".toUpperCase());
				selected = "Voisinage".toUpperCase();
			}else if(x == 14){
				
				holder.text_title.setText("Divers".toUpperCase());
				selected = "Divers".toUpperCase();
			}else if(x == 15){
				
				holder.text_title.setText("International".toUpperCase());
				selected = "International".toUpperCase();
			}else if(x == 16){
				
				holder.text_title.setText("Développement durable".toUpperCase());
				selected = "Développement durable".toUpperCase();
			}else if(x == 17){
				
				holder.text_title.setText("Insolite".toUpperCase());
				selected = "Insolite".toUpperCase();
			}else if(x == 18){
				
				holder.text_title.setText("Technologie".toUpperCase());
				selected = "Technologie".toUpperCase();
			}else if(x == 19){
				
				holder.text_title.setText("Livre".toUpperCase());
				selected = "Livre";
			}else if(x == 20){
				
				holder.text_title.setText("Nomination".toUpperCase());
				selected = "Nomination".toUpperCase();
			}else if(x == 21){
				
				holder.text_title.setText("Manifestation".toUpperCase());
				selected = "Manifestation".toUpperCase();
			}else if(x == 22){
				
				holder.text_title.setText("Consommation".toUpperCase());
				selected = "Consommation".toUpperCase();
			}else if(x == 23){
				
				holder.text_title.setText("Patrimoine".toUpperCase());
				selected = "Patrimoine".toUpperCase();
			}else {
				
				selected = holder.text_title.getText().toString();
			}
		}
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
		TextView text_title;
		RelativeLayout more;
	}
}
