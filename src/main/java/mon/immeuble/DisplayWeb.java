package mon.immeuble;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page whose address comes in the "url" extra.
 */
public class DisplayWeb extends Activity {

	/**
	 * The caller must put a "url" extra, because no default is given.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		((WebView) findViewById(R.id.web)).loadUrl(getIntent().getStringExtra("url"));
	}
}
