package mon.immeuble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The club's contact form, shown inside the Club tab. A valid form is handed to a mail app.
 */
public class Contact extends Activity {

	EditText email, message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);

		// These field ids are the ones declared in R and are used as they stand.
		email = (EditText) findViewById(R.id.edtEmai);
		message = (EditText) findViewById(R.id.edtCont);

		findViewById(R.id.btnSendVal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are checked, so each shows its own error.
				boolean valid = TextboxValidation.validateEditText(email);
				// The message check sits to the left of &&, so it runs even when the email check
				// has already failed.
				valid = TextboxValidation.validateEditText(message) && valid;
				if (valid) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("message/rfc822");
					// The typed address goes in as CC, not as the recipient.
					i.putExtra(Intent.EXTRA_CC, new String[] { email.getText().toString() });
					i.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
					// A null title gives the chooser its default heading.
					startActivity(Intent.createChooser(i, null));
				}
			}
		});
	}

	/**
	 * Back closes the form, and the Club tab shows the page it was opened from.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
