/*
 * Shows the about layout; its Back button pops this view from the shared AccountGroup stack.
 */
package com.melvazo.ijobs.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalvarex.ijobs.R;

/** The "about us" page, pushed into AccountGroup; Back pops it. */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the latest AccountGroup instance; if this were its only view,
				// back() would finish the group.
				AccountGroup.group.back();
			}
		});
	}
}
