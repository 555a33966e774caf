// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ContactListActivity extends Dialog {

	public ContactListActivity(Activity activity, ArrayList<String> names, ArrayList<String> emails,
			TextView p_name, TextView p_contact, LinearLayout invitedContacts, RelativeLayout layout) {
		super(activity);
	}
}
