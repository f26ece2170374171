/*
 * Club page shown inside a tab group. A web view displays a bundled HTML page and keeps followed
 * links inside itself. The mail button opens the contact screen as a child of the tab group, and
 * the legal-notice button sets MainActivity's flag and then starts it. Two more buttons open the
 * private and professional sign-up pages in an external browser.
 */
package mon.immeuble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mon.immeuble.tab.TabGroupActivity;

public class ClubMi extends Activity {

	WebView webView;

	TabGroupActivity parentActivity;

	Intent mention;
	Intent con;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.sample);

		findViewById(R.id.mail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getParent() must be a TabGroupActivity, so this screen works only when it is
				// started inside one.
				Intent intentContact = new Intent(getParent(), Contact.class);
				((TabGroupActivity) getParent()).startChildActivity("Contact", intentContact);
			}
		});

		findViewById(R.id.mentions_legales).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.mflag = 1;
				mention = new Intent(getParent(), MainActivity.class);
				startActivity(mention);
			}
		});
		
		try {
			webView = ((WebView) findViewById(R.id.webcontent));
			webView.setPadding(0, 0, 0, 0);
			webView.setInitialScale(getScale());
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(new WebViewClient() {
				// Links load in this web view rather than in a browser, and the padding and scale
				// are set again for each new page.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					webView.setPadding(0, 0, 0, 0);
					webView.setInitialScale(getScale());
					return true;
				}
			});

			webView.getSettings().setJavaScriptEnabled(true);
			String url = "file:///android_asset/monimm.html";
			webView.loadUrl(url);

		} catch (Exception e) {
			System.out.println("catch block....");
		}

		
		findViewById(R.id.boutton_clubmi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.residence-site.example/inscription?compte=particulier";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		
		findViewById(R.id.boutton_club_pro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://residence-site.example/inscription?compte=professionnel";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

	/**
	 * Initial zoom, in percent, that fits a page 500 pixels wide to the screen width; for example,
	 * a 1080-pixel display gives 1080 / 500 * 100 = 216.
	 */
	private int getScale() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		return (int) (width / 500d * 100d);
	}

}
