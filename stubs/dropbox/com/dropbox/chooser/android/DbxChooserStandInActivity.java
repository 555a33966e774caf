// Part of the stand-in for the Dropbox Chooser SDK, written for this project: the chooser screen,
// which reports the choice cancelled at once.
package com.dropbox.chooser.android;

import android.app.Activity;
import android.os.Bundle;

/** Finishes at once with RESULT_CANCELED. */
public class DbxChooserStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
