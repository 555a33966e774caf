// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.myadapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ContactDetailAdapter extends BaseAdapter {

	public ContactDetailAdapter(Activity activity, ArrayList<String> names, ArrayList<String> emails) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
