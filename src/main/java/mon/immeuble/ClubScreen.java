/*
 * Club screen: shows a bundled HTML page in a web view that keeps links inside itself, and sends
 * its four controls through onClick. The sign-up buttons and the legal notice open in the
 * DisplayWeb screen, which receives the address in its url extra. The contact button opens a mail
 * composer.
 */
package mon.immeuble;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ClubScreen extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club);

        WebView myWebView = (WebView) findViewById(R.id.web);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning true after loading the URL keeps navigation in this view instead of handing it
        // to another app.
        myWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        myWebView.loadUrl("file:///android_asset/monimm.html");

        Button contact = (Button) findViewById(R.id.contact);
        contact.setOnClickListener(this);

        Button part = (Button) findViewById(R.id.part);
        part.setOnClickListener(this);

        Button pro = (Button) findViewById(R.id.pro);
        pro.setOnClickListener(this);

        TextView text_mention = (TextView) findViewById(R.id.mentions_legales);
        text_mention.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact:
                email();
                break;
            case R.id.pro:
                displayWeb("http://residence-site.dev.partner-host.example/inscription?compte=professionnel");
                break;
            case R.id.part:
                displayWeb("http://residence-site.dev.partner-host.example/inscription?compte=particulier");
                break;
            case R.id.mentions_legales:
                displayWeb("file:///android_asset/mentions_legales.html");
                break;
        }
    }

    public void displayWeb(String url) {
        Intent i = new Intent(this, DisplayWeb.class);
        i.putExtra("url", url);
        startActivity(i);
    }

    /**
     * Starts a send intent aimed at one named compose activity of a particular mail app, with type
     * text/html and no recipient or body. If that activity is not installed, startActivity throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    public void email() {
        String packageName = "com.google.android.gm";
        String className = "com.google.android.gm.ComposeActivityGmail";
        ComponentName name = new ComponentName(packageName, className);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setComponent(name);
        i.setType("text/html");
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Sorry, but it appears you can't send mail right now.", Toast.LENGTH_SHORT).show();
        }
    }
}
