package com.melvazo.ijobs.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zalvarex.ijobs.R;

/** The plain "details to know" dialog (layout dialog_details_to_know_new_meeting); NewMeeting builds its own inline. */
public class DialogDetailsToKnow extends Dialog {

	public DialogDetailsToKnow(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.detailtoknow);
		setContentView(R.layout.dialog_details_to_know_new_meeting);
	}
}
