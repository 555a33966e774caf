/*
 * The daily reminder screen: Guide me opens SlidePageActivity and closes the reminder.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** The daily reminder NotificationReceiver opens: Guide me opens the app and closes the reminder. */
public class DialyNotificationDialog extends Activity {
	Button btnGuideMe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailynotification);

		btnGuideMe = (Button) findViewById(R.id.btnGuideMe);
		btnGuideMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(DialyNotificationDialog.this, SlidePageActivity.class));
				// Finishing removes the reminder from the back stack, so Back from the slides does
				// not return to it.
				DialyNotificationDialog.this.finish();
			}
		});
	}
}
