package mon.immeuble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mon.immeuble.utils.Utils;

public class LaunchTest extends Host {

	@Test
	public void splashRegistersForPushesThenOpensTheTabsAfterOneSecond() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 0);
		String regId = app.getSharedPreferences("PREFS", 0).getString("reg_id", null);
		assertTrue(regId.length() > 0);
		assertEquals(regId, Utils.registrationId);

		assertFalse(splash.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void theSplashClosesItsDialogWhenItHandsOffBeforeTheRegistrationEnds() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.get().isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		settle();
	}
}
