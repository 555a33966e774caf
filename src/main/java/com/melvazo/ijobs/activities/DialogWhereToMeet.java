package com.melvazo.ijobs.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zalvarex.ijobs.R;

/** The plain "where to meet" dialog (layout dialog_where_to_meet_new_meeting); NewMeeting builds its own inline. */
public class DialogWhereToMeet extends Dialog {

	public DialogWhereToMeet(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.wheretomeet);
		setContentView(R.layout.dialog_where_to_meet_new_meeting);
	}
}
