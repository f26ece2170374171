package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class CrashHandlerTest extends Host {

	@Test
	public void anUncaughtExceptionIsLoggedThenHandedToThePreviousHandler() {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		try {
			Robolectric.buildActivity(ClubScreen.class).setup();
			RuntimeException crash = new RuntimeException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(1, handedOn.size());
			assertSame(crash, handedOn.get(0));
			ShadowLog.LogItem logged = ShadowLog.getLogsForTag("CustomExceptionHandler").get(0);
			assertEquals(Log.ERROR, logged.type);
			assertSame(crash, logged.throwable);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
