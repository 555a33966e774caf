/*
 * A dialog over an activity. The constructor takes the shared name and e-mail lists plus the
 * caller's row views, and onCreate joins each index pair into a two-line row. A tap writes that
 * pair into the row's text views, appends it to GlobalData's invite lists, bumps inviteCount,
 * attaches the row to invitedContacts and closes.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;

import java.util.ArrayList;

/**
 * Lists the phone contacts' e-mail addresses (names and emails are index-aligned). A pick fills
 * the given WhosComing row, records the invitee in GlobalData and adds the row to the invited list.
 */
public class ContactListActivity extends Dialog {

	GlobalData mGlobalData;
	ArrayList<String> names;
	ArrayList<String> emails;
	TextView p_name;
	TextView p_contact;
	/**
	 * The row container and the prepared row; the row joins the container only on a pick, so
	 * leaving with Back keeps it detached.
	 */
	LinearLayout invitedContacts;
	RelativeLayout layout;

	public ContactListActivity(Activity activity, ArrayList<String> names, ArrayList<String> emails,
			TextView p_name, TextView p_contact, LinearLayout invitedContacts, RelativeLayout layout) {
		super(activity);
		mGlobalData = (GlobalData) activity.getApplication();
		this.names = names;
		this.emails = emails;
		this.p_name = p_name;
		this.p_contact = p_contact;
		this.invitedContacts = invitedContacts;
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, not in the constructor: the caller requests FEATURE_NO_TITLE before show().
		setContentView(R.layout.dialog_contactlist);

		ArrayList<String> rows = new ArrayList<String>();
		// Loops over the length of names, so emails needs at least as many entries.
		for (int i = 0; i < names.size(); i++) {
			rows.add(names.get(i) + "\n" + emails.get(i));
		}
		ListView listview_contactlist = (ListView) findViewById(R.id.listview_contactlist);
		listview_contactlist.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, rows));
		listview_contactlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				p_name.setText(names.get(position));
				p_contact.setText(emails.get(position));
				// invitedName, inviteContact and inviteCount grow together: one pick adds one
				// entry to each list and one to the count.
				mGlobalData.invitedName.add(names.get(position));
				mGlobalData.inviteContact.add(emails.get(position));
				mGlobalData.inviteCount++;
				invitedContacts.addView(layout);
				dismiss();
			}
		});

		Button btnBack_contactlist = (Button) findViewById(R.id.btnBack_contactlist);
		btnBack_contactlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing without a pick changes neither the row nor GlobalData.
				dismiss();
			}
		});
	}
}
