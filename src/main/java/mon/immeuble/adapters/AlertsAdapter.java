/*
 * Builds one row per theme in the screen's themesList. The state image shows on when the screen's
 * notifications map has the theme's name as a key. The adapter keeps no data of its own: its count
 * and rows read the screen's fields on each call, so the screen updates those fields and then
 * notifies the adapter. A tap on a row passes its position to setAlert.
 */
package mon.immeuble.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mon.immeuble.AlertScreen;
import mon.immeuble.R;
import mon.immeuble.model.Theme;

/**
 * List adapter for AlertScreen.themesList: each theme with its alert on or off; a tap toggles it.
 */
public class AlertsAdapter extends BaseAdapter {
	AlertScreen main;

	public AlertsAdapter(AlertScreen m) {
		main = m;
	}

	@Override
	public int getCount() {
		// Shows zero rows while the list is still null.
		return main.themesList != null ? main.themesList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are tied to positions, not items, so no item or id lookup is provided.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. Its text, image and listener are all set again, because it may
		// now show a different position.
		if (convertView == null)
			convertView = main.getLayoutInflater().inflate(R.layout.alert_row, parent, false);
		// The notification key is the theme's name, not its id.
		Theme theme = main.themesList.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(Html.fromHtml(theme.name));
		((ImageView) convertView.findViewById(R.id.state)).setImageResource(
				main.notifications.containsKey(theme.name) ? R.drawable.on : R.drawable.off);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				main.setAlert(position);
			}
		});
		return convertView;
	}
}
