package com.melvazo.myadapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The invitees of the free promotion, one row per name and e-mail. It reads the caller's parallel
 * lists as they are, so rows added there show after notifyDataSetChanged().
 */
public class ContactDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> names, emails;

	public ContactDetailAdapter(Activity activity, ArrayList<String> names, ArrayList<String> emails) {
		inflater = LayoutInflater.from(activity);
		this.names = names;
		this.emails = emails;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	/** The name: what the index bar of IndexableListView looks at. */
	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(names.get(position));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(emails.get(position));
		return convertView;
	}
}
