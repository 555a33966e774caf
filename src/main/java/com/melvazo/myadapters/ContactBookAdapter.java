/*
 * Fills a contact search list from two index-aligned lists. The row count comes from
 * OrgnizationName, and each getView inflates item_contactbook_search anew, writing the
 * organization name in text1 and the person's name in text2. Names must hold at least as many
 * entries as OrgnizationName, or get(pos) throws IndexOutOfBoundsException.
 */
package com.melvazo.myadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;

import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////////////////
//
//
// This class using for List Contact Book Search ListView
//
//
//////////////////////////////////////////////////////////////////////////////////

public class ContactBookAdapter extends BaseAdapter {

	LayoutInflater inflater;

	ArrayList<String> OrgnizationName;
	ArrayList<String> Names;
	Context context;

	public ContactBookAdapter(Context context, ArrayList<String> orgnizationName, ArrayList<String> name) {

		this.context = context;
		this.OrgnizationName = orgnizationName;
		this.Names = name;
		// The inflater is fetched once here and reused by every getView call.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return OrgnizationName.size();
	}

	@Override
	public Object getItem(int position) {

		// Do Nothing
		return null;
	}

	@Override
	public long getItemId(int position) {

		// Do Nothing
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_contactbook_search, null);

		TextView txtOrganizationName = (TextView) itemView.findViewById(R.id.text1);
		TextView txtName = (TextView) itemView.findViewById(R.id.text2);
		// text3 is looked up, but nothing in this method sets it, so it keeps whatever the layout
		// defines.
		TextView txtPosition = (TextView) itemView.findViewById(R.id.text3);

		txtOrganizationName.setText(OrgnizationName.get(pos));
		txtName.setText(Names.get(pos));
		// The single-argument setTextSize takes scaled pixels, so 15 follows the user's font-size
		// setting; a null typeface with BOLD selects the default family in bold.
		txtOrganizationName.setTextSize(15);
		txtOrganizationName.setTypeface(null, Typeface.BOLD);

		return itemView;

	}

}
