/*
 * An activity used as a welcome screen. It renders the welcome text justified in a WebView and,
 * when GO is pressed, stores the toggle state on GlobalData and moves to HomeActivity.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class WelcomeDialog extends Activity implements View.OnClickListener {

	Context context;
	Button btnGO_Welcome;
	WebView view;
	GlobalData mGlobalData;
	TextView txtViewWelcomeText;
	ToggleButton toggle_ONOFF_Welcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_welcome);

		view = (WebView) findViewById(R.id.textWebWelcom);

		btnGO_Welcome = (Button) findViewById(R.id.btnGO_Welcome);

		toggle_ONOFF_Welcome = (ToggleButton) findViewById(R.id.toggle_ONOFF_Welcome);

		context = this;

		mGlobalData = (GlobalData) getApplication();

		// The string resource is wrapped in a justified paragraph and loaded as UTF-8 HTML with a
		// null base URL.
		String welcomtext = "<html><body><p align=\"justify\">";
		welcomtext = welcomtext + context.getString(R.string.textWelcomeDialog);
		welcomtext = welcomtext + "</p></body></html>";

		view.getSettings().setDefaultTextEncodingName("utf-8");
		view.loadDataWithBaseURL(null, welcomtext, "text/html", "UTF-8", null);

		btnGO_Welcome.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnGO_Welcome:

			// The global flag mirrors the toggle exactly: checked sets it to true and unchecked to
			// false.
			if (toggle_ONOFF_Welcome.isChecked()) {
				mGlobalData.isToggle_ONOFF_Welcome = true;
			} else {
				mGlobalData.isToggle_ONOFF_Welcome = false;
			}

			Intent jobListIntent = new Intent(this, HomeActivity.class);
			startActivity(jobListIntent);

			// Finishing removes this screen from the back stack, so Back from HomeActivity does
			// not return here.
			finish();

			break;
		default:
			break;

		}
	}
}
