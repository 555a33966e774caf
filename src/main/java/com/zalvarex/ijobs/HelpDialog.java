package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a screen's help text, given as HTML. The content is set in onCreate, not in the
 * constructor, because callers request window features between construction and show().
 */
public class HelpDialog extends Dialog {

	private String helpText;

	public HelpDialog(Activity activity, String helpText) {
		super(activity);
		this.helpText = helpText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		TextView txtViewHelpText = (TextView) findViewById(R.id.txtViewHelpText);
		txtViewHelpText.setText(Html.fromHtml(helpText));

		Button btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
