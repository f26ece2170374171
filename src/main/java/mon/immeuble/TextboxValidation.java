package mon.immeuble;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class TextboxValidation {


	/**
	 * Returns whether the field's text is acceptable, and sets or clears the field's error message
	 * to match.
	 */
	static boolean validateEditText(EditText editText) {
		String input = editText.getText().toString();

		// check the input types
		boolean isEmail = ((editText.getInputType()
				& InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		// True when the input type has the decimal-number flag set.
		boolean isNumber = ((editText.getInputType()
				& InputType.TYPE_NUMBER_FLAG_DECIMAL) == InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// validate the input
		boolean valid = true;

		// if the field is empty
		if (TextUtils.isEmpty(input))
			valid = (isNumber && TextUtils.isDigitsOnly(editText.getHint()));
		// if the input needs to be an email address
		else if (isEmail)
			valid = Patterns.EMAIL_ADDRESS.matcher(input).matches();

		// set the error if invalid
		if (!valid) {
			// The message depends on the input type: email fields get the email message, all
			// others get the empty-field one.
			if (isEmail) 
				editText.setError("Veuillez saisir une addresse email valide");
			else 
				editText.setError("Le champ ne peut être vide.");
			
		} else
			editText.setError(null);

		return valid;
	}
}
