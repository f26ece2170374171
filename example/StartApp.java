/*
 * The start command's host part, not a test: it starts the service stand-in (through Host),
 * launches Splash as Android would, lets its second pass, runs the push service it started, then
 * prints what MainActivity shows. Run: mvn -B test -Dtest=StartApp
 */
package mon.immeuble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartApp extends Host {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent is Splash's own, and the second pass happens in settle.
		Robolectric.buildActivity(Splash.class).setup();
		settle();
		// This takes the intent Splash started for the push service. It must be taken before the
		// push service runs, since that service's callback is what stores reg_id.
		Intent push = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 0);
		// This moves the main looper clock on by one second, so posts delayed up to that long run
		// before MainActivity is built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		settle();

		// The empty default prints when onRegistered never ran.
		System.out.println("Push registration id: " + app.getSharedPreferences("PREFS", 0).getString("reg_id", ""));
		TabWidget tabs = main.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++)
			System.out.println("Tab " + (i + 1) + ": " + ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
		// The cast holds only while the first tab is the current one.
		ActusScreen actus = (ActusScreen) main.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) actus.findViewById(R.id.articlesList);
		System.out.println(((TextView) actus.findViewById(R.id.text_titre)).getText() + " (" + list.getAdapter().getCount() + " articles)");
		// At most five rows are printed.
		for (int i = 0; i < Math.min(5, list.getAdapter().getCount()); i++)
			System.out.println("  " + ((TextView) row(list, i).findViewById(R.id.text_title)).getText() + " | "
					+ ((TextView) row(list, i).findViewById(R.id.title)).getText());
	}
}
