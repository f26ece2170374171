/*
 * Tests of the club tab (index 4), whose children run under its local activity manager. The club
 * page opens the sign-up links in a browser, and it opens the legal notice by setting
 * MainActivity.mflag and starting MainActivity. The contact form checks both fields, sends through
 * a chooser, and back returns the tab to the club page. A last test checks that a name field is
 * not validated as an email.
 */
package mon.immeuble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import mon.immeuble.tab.TabClubMi;

public class ClubTest extends Host {

	TabClubMi club;
	ShadowApplication app;

	@Before
	public void openClub() {
		club = tab(launchTabs(), 4);
		app = shadowOf(RuntimeEnvironment.getApplication());
		// Activities started while the tabs launched are cleared, so getNextStartedActivity
		// returns only what this test starts.
		app.clearNextStartedActivities();
	}

	Activity shown() {
		// This returns the manager's current activity, which is not necessarily the one on screen
		// after back; shownInTab checks the screen instead.
		return club.getLocalActivityManager().getCurrentActivity();
	}

	/** The child whose window the tab shows. */
	Activity shownInTab() {
		// The tab shows a child by placing that child's decor view as the first child of its
		// content view, so that view identifies the child on screen.
		ViewGroup content = (ViewGroup) club.findViewById(android.R.id.content);
		// Only children under these two ids are considered. The method returns null when neither
		// of their windows is on screen.
		for (String id : new String[] { "contact", "Contact" }) {
			Activity child = club.getLocalActivityManager().getActivity(id);
			if (child != null && child.getWindow().getDecorView() == content.getChildAt(0))
				return child;
		}
		return null;
	}

	@Test
	public void theClubPageOpensTheSignUpPagesAndTheLegalNotice() {
		ClubMi page = (ClubMi) shown();
		assertEquals("file:///android_asset/monimm.html", shadowOf((WebView) page.findViewById(R.id.webcontent)).getLastLoadedUrl());

		// Each sign-up button starts a VIEW intent for its own address.
		page.findViewById(R.id.boutton_clubmi).performClick();
		Intent browser = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.residence-site.example/inscription?compte=particulier", browser.getDataString());
		page.findViewById(R.id.boutton_club_pro).performClick();
		assertEquals("http://residence-site.example/inscription?compte=professionnel", app.getNextStartedActivity().getDataString());

		page.findViewById(R.id.mentions_legales).performClick();
		// The tab does not show the notice itself: it sets the flag to 1 and starts MainActivity,
		// which shows the notice on that start.
		assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, MainActivity.mflag);
	}

	@Test
	public void theContactFormChecksItsFieldsSendsByMailAndBackReturnsToTheClub() {
		shown().findViewById(R.id.mail).performClick();
		Contact contact = (Contact) shown();
		assertEquals(contact, shownInTab());
		EditText email = (EditText) contact.findViewById(R.id.edtEmai);
		EditText message = (EditText) contact.findViewById(R.id.edtCont);

		// An empty form marks both fields at once, because both are validated before the results
		// are combined.
		contact.findViewById(R.id.btnSendVal).performClick();
		assertEquals("Veuillez saisir une addresse email valide", email.getError().toString());
		assertEquals("Le champ ne peut être vide.", message.getError().toString());
		// An address without a domain suffix still fails the email check while the message passes,
		// so nothing is started.
		email.setText("jean.dupont@example");
		message.setText("Bonjour");
		contact.findViewById(R.id.btnSendVal).performClick();
		assertEquals("Veuillez saisir une addresse email valide", email.getError().toString());
		assertNull(message.getError());
		assertNull(app.getNextStartedActivity());

		email.setText("jean.dupont@example.org");
		contact.findViewById(R.id.btnSendVal).performClick();
		assertNull(email.getError());
		// The started intent is a chooser that wraps the mail intent in its EXTRA_INTENT extra.
		Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Bonjour", mail.getStringExtra(Intent.EXTRA_TEXT));
		// The address is sent as a one-element CC array.
		assertArrayEquals(new String[] { "jean.dupont@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_CC));

		// After back, the club page is expected on screen again and the form's activity no longer
		// exists under "Contact".
		contact.onBackPressed();
		settle();
		assertEquals(ClubMi.class, shownInTab().getClass());
		assertNull(club.getLocalActivityManager().getActivity("Contact"));
	}

	@Test
	public void aFilledNameFieldIsNotCheckedAsAnEmail() {
		EditText name = new EditText(club);
		// This input type marks the field as a person's name, and the test expects the filled
		// field to pass with no error.
		name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		name.setText("Jean Dupont");
		assertTrue(TextboxValidation.validateEditText(name));
		assertNull(name.getError());
	}
}
