/*
 * Builds rows for the shared Globals.themes list. Each row shows the theme name with HTML
 * rendered, and a tap tells ActusScreen which position was chosen. The count is zero while the
 * themes are not loaded.
 */
package mon.immeuble.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mon.immeuble.ActusScreen;
import mon.immeuble.R;
import mon.immeuble.utils.Globals;

/**
 * List adapter for Globals.themes; a tap selects the theme in ActusScreen.
 */
public class ThemesAdapter extends BaseAdapter {
	ActusScreen main;

	public ThemesAdapter(ActusScreen m) {
		main = m;
	}

	@Override
	public int getCount() {
		return Globals.themes != null ? Globals.themes.size() : 0;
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
		// A recycled row is reused, but its listener is replaced so a tap reports the position the
		// row shows now.
		if (convertView == null)
			convertView = main.getLayoutInflater().inflate(R.layout.themes_row, parent, false);
		((TextView) convertView.findViewById(R.id.name)).setText(Html.fromHtml(Globals.themes.get(position).name));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position indexes Globals.themes, the same list the row's name came from.
				main.themeSelected(position);
			}
		});
		return convertView;
	}
}
