package mon.immeuble.tab;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab whose screens stack inside it: each child started here replaces the one shown, and a
 * child that finishes brings back the one before it.
 */
public class TabGroupActivity extends ActivityGroup {

	private ArrayList<String> idList = new ArrayList<String>();

	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		// A null window is neither recorded nor shown.
		if (window != null) {
			idList.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		int last = idList.size() - 1;
		// With one child or none left, the whole tab finishes.
		if (last < 1) {
			finish();
			return;
		}
		// For example, with ids [club, contact], last is 1: contact is destroyed and club is shown
		// again.
		getLocalActivityManager().destroyActivity(idList.remove(last), true);
		setContentView(getLocalActivityManager().getActivity(idList.get(last - 1)).getWindow().getDecorView());
	}
}
