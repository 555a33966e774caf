/*
 * Shows the terms layout; Back finishes it and returns to the checkout beneath.
 */
package com.melvazo.ijobs.buycontact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvarex.ijobs.R;

/** The terms text, opened stand-alone from a checkout; Back closes it. */
public class TermsAndCondition extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsandcondition);

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain finish() rather than a group's back(), since this is started with
				// startActivity outside any view stack.
				finish();
			}
		});
	}
}
