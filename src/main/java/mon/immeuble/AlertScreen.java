/*
 * Lets the user turn news alerts on or off for each theme. The themes come from Globals.themes,
 * and the set of enabled ones comes from the local database, held as a TreeMap keyed by theme
 * name. setAlert flips one theme. It updates the database first and, only if that succeeds, the
 * in-memory map and the list, and then the server registration in a background task.
 */
package mon.immeuble;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.TreeMap;

import mon.immeuble.adapters.AlertsAdapter;
import mon.immeuble.model.Theme;
import mon.immeuble.utils.Globals;
import mon.immeuble.utils.HTTPFunctions;
import mon.immeuble.utils.Utils;

public class AlertScreen extends BaseActivity {

    AlertScreen context;

    AlertsAdapter adapter;

    /**
     * Copy of Globals.themes; positions in it are the ids passed to setAlert. It stays empty while
     * the themes have not been loaded.
     */
    public ArrayList<Theme> themesList;

    /**
     * Names of the themes with alerts enabled; the values put here are empty strings.
     */
    public TreeMap<String, String> notifications;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        context = this;

        notifications = Globals.dbHelper.getNotificationsList();
        adapter = new AlertsAdapter(this);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);

        populate();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void populate() {
        if (themesList == null)
            themesList = new ArrayList<Theme>();
        else
            themesList.clear();
        if (Globals.themes != null)
            for (Theme th : Globals.themes) {
                themesList.add(th);
            }
        adapter.notifyDataSetChanged();
    }

    public void setAlert(int id) {
        Theme th = themesList.get(id);
        if (notifications.containsKey(th.name)) {
            if (Globals.dbHelper.deleteNotification(th.name)) {
                notifications.remove(th.name);
                adapter.notifyDataSetChanged();
                System.out.println("Alert name: ");
                // Status "0" is sent as OFF and "1" as ON. The id and status are handed to the
                // task, so a later tap cannot change them before it runs.
                new RegisterForNotificationTask().execute(th.id, "0");
            }

        } else {
            if (Globals.dbHelper.addNotification(th.name)) {
                notifications.put(th.name, "");
                adapter.notifyDataSetChanged();
                new RegisterForNotificationTask().execute(th.id, "1");
            }
        }
    }

    private class RegisterForNotificationTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... params) {
            String udid, tempstatus, id = params[0], status = params[1];
            // Sends the device registration id stored under reg_id, or "0" when none is stored,
            // together with the theme id and ON or OFF. Any status other than "0" counts as ON.
            SharedPreferences prefs = context.getSharedPreferences("PREFS", MODE_PRIVATE);
            udid = prefs.getString("reg_id", "0");
            if (status.equalsIgnoreCase("0"))
                tempstatus = "OFF";
            else
                tempstatus = "ON";
            HTTPFunctions.registerThemeForNotifications(udid, id, tempstatus);
            Log.i("alert status", tempstatus);
            Log.i("alert udid", udid);
            Log.i("alert theme id", id);
            Log.i("alert reg id", Utils.registrationId);
            Log.i("alert reg id", "test");
            return null;

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Void result) {

        }

    }

}
