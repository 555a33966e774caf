package com.melvazo.ijobs.buycontact;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvarex.ijobs.R;

/** Shows the web page given in the extra url: a Google, LinkedIn or Facebook search for a contact. */
public class Lookup extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookup);

		WebView webViewLookup = (WebView) findViewById(R.id.webViewLookup);
		// The page's links and redirects stay in this screen rather than opening the browser.
		webViewLookup.setWebViewClient(new WebViewClient());
		webViewLookup.loadUrl(getIntent().getStringExtra("url"));
	}
}
