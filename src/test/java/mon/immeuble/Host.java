package mon.immeuble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;
import mon.immeuble.adapters.ArticlesAdapter;
import mon.immeuble.db.DBHelper;
import mon.immeuble.utils.Globals;
import mon.immeuble.utils.Utils;

/**
 * What the tests share: the service stand-in on a free port of this machine, reached through the
 * proxy settings; the app's static state reset before each test; background tasks run on demand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	static HttpServer server;
	PausedExecutorService background;

	@Before
	public void resetApp() throws Exception {
		if (server == null) {
			server = Backend.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
		Backend.alerts.clear();
		Globals.themes = null;
		Globals.articles = null;
		Globals.reglementations = null;
		Globals.dbHelper = null;
		DBHelper.dbHelper = null;
		MainActivity.mflag = 0;
		SelectedArticle.mtypo = 1;
		SelectedReglementation.setview = false;
		ActusScreen.titleIndex = 0;
		ActusScreen.original_view = false;
		ArticlesAdapter.selected = "";
		ArticlesAdapter.mode = false;
		Utils.registrationId = "";
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited())
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs the background tasks and what they hand back to the main thread, until none is left. */
	void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity as the launcher's next screen starts it, with its first tab loaded. */
	MainActivity launchTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** The screen shown in tab i. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T tab(MainActivity main, int i) {
		main.getTabHost().setCurrentTab(i);
		settle();
		return (T) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The activity that the last tap started, as the app's SelectedArticle. */
	static SelectedArticle startedArticle() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(SelectedArticle.class, intent).setup().get();
	}

	/** Row i of a list, as its adapter builds it. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}
}
