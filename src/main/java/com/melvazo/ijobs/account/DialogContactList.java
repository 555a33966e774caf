package com.melvazo.ijobs.account;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalvarex.ijobs.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The phone's contacts that have an e-mail address, one row per address, to invite to the free
 * promotion. A tap adds the row to both of the owner's parallel lists and closes the dialog; the
 * owner listens for the dismissal and refreshes its list. The content is set in onCreate, because
 * the caller requests a window feature between construction and show().
 */
public class DialogContactList extends Dialog {

	ContactDetailAcivity owner;

	public DialogContactList(Activity activity, ContactDetailAcivity owner) {
		super(activity);
		this.owner = owner;
		setOnDismissListener(owner);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_invite_contactlist);

		final ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
		Cursor cur = getContext().getContentResolver().query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA },
				null, null, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " ASC");
		if (cur != null) {
			while (cur.moveToNext()) {
				HashMap<String, String> contact = new HashMap<String, String>();
				contact.put("name", cur.getString(0));
				contact.put("email", cur.getString(1));
				contacts.add(contact);
			}
			cur.close();
		}

		ListView listview_contactlist = (ListView) findViewById(R.id.listview_contactlist);
		listview_contactlist.setAdapter(new SimpleAdapter(getContext(), contacts, android.R.layout.simple_list_item_2,
				new String[] { "name", "email" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		listview_contactlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				owner.names_selected.add(contacts.get(position).get("name"));
				owner.emails_selected.add(contacts.get(position).get("email"));
				dismiss();
			}
		});

		Button btnBack_contactlist = (Button) findViewById(R.id.btnBack_contactlist);
		btnBack_contactlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
