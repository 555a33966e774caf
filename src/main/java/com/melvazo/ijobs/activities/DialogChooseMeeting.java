package com.melvazo.ijobs.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zalvarex.ijobs.R;

/** The plain "choose a subject" dialog (layout dialog_choose_meeting_new_meeting); NewMeeting builds its own inline. */
public class DialogChooseMeeting extends Dialog {

	public DialogChooseMeeting(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.choosesubject);
		setContentView(R.layout.dialog_choose_meeting_new_meeting);
	}
}
