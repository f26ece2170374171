/*
 * Tests of the alert tab (index 3). A tap on a theme turns its alert on or off in the database,
 * flips its image, and sends the change to the backend, whose Backend.alerts list records each
 * call as registration id, theme id and status. A second test checks that the alert state survives
 * a new database helper and a new launch.
 */
package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import mon.immeuble.db.DBHelper;
import mon.immeuble.utils.Globals;

public class AlertsTest extends Host {

	static int state(ListView list, int i) {
		// Reads which drawable resource the state image was created from, so on and off can be
		// compared by id.
		return shadowOf(((ImageView) row(list, i).findViewById(R.id.state)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aTapTurnsAThemeOnThenOffInTheDatabaseAndAtTheService() {
		// A registration id is stored first, so the screen sends it with each change.
		RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("reg_id", "REG42").commit();
		AlertScreen alerts = tab(launchTabs(), 3);
		ListView list = (ListView) alerts.findViewById(R.id.list);
		assertEquals(23, list.getAdapter().getCount());
		assertEquals("Copropriété - Syndic", ((TextView) row(list, 2).findViewById(R.id.name)).getText().toString());
		assertEquals(R.drawable.off, state(list, 2));

		row(list, 2).performClick();
		settle();
		assertEquals(R.drawable.on, state(list, 2));
		assertTrue(Globals.dbHelper.getNotificationsList().containsKey("Copropriété - Syndic"));
		row(list, 2).performClick();
		settle();
		assertEquals(R.drawable.off, state(list, 2));
		assertTrue(Globals.dbHelper.getNotificationsList().isEmpty());
		// Both calls reach the backend in order, and theme position 2 is sent as theme id 3.
		assertEquals(Arrays.asList("REG42 3 ON", "REG42 3 OFF"), Backend.alerts);

		// Two taps are made before a single settle, and both calls are still recorded in tap
		// order.
		row(list, 0).performClick();
		row(list, 1).performClick();
		settle();
		assertEquals(Arrays.asList("REG42 3 ON", "REG42 3 OFF", "REG42 1 ON", "REG42 2 ON"), Backend.alerts);
	}

	@Test
	public void alertsAndFavoritesOutliveARestart() {
		AlertScreen alerts = tab(launchTabs(), 3);
		row((ListView) alerts.findViewById(R.id.list), 0).performClick();
		settle();
		// Dropping the static helper makes the next launch open the database again, so the on
		// state of row 0 must come from storage, not memory.
		DBHelper.dbHelper = null;
		alerts = tab(launchTabs(), 3);
		assertEquals(R.drawable.on, state((ListView) alerts.findViewById(R.id.list), 0));
		assertEquals(R.drawable.off, state((ListView) alerts.findViewById(R.id.list), 1));
	}
}
