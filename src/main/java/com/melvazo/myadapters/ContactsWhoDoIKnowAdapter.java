/*
 * Lists contact names but fills only the rows whose industry matches select. For each position it
 * reads the "Industry" field at the same index of the application-wide
 * GlobalData.contactJsonArray, so the JSON array must line up with names. A matching row hides its
 * description and gets a click handler on text3. That handler copies the contact's "Name" into the
 * shared bundle and opens JobDetailsWhoDoIKnow inside the activity group chosen by the bundle's
 * "openFrom" value.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.JobDetailsWhoDoIKnow;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.util.ArrayList;

import org.json.JSONException;

public class ContactsWhoDoIKnowAdapter extends BaseAdapter {

	ArrayList<String> names;
	/**
	 * One Bundle object serves every row; each click writes its own contact's Name into it before
	 * copying it into the intent.
	 */
	Bundle dataBndle; 
	LayoutInflater inflater;

	GlobalData mGlobalData;
	Context context;
	String select;
	public ContactsWhoDoIKnowAdapter(Context context, ArrayList<String> names,
			Bundle dataBndle, String select) {

		this.context = context;
		this.names = names;
		this.dataBndle=dataBndle;

		// context must be an Activity whose Application is GlobalData, otherwise these casts throw
		// ClassCastException.
		mGlobalData = (GlobalData) ((Activity) context).getApplication();

		this.select = select;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return names.size();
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
		
		// A row whose Industry differs from select (in more than case), or whose JSON lookup throws,
		// is returned as this empty View.
		View itemView = new View(context);
		
		try {

			// The comparison ignores case, so "IT" matches "it". An index past the end of
			// contactJsonArray makes getJSONObject throw JSONException, which the catch below
			// turns into the empty row.
			if (select.equalsIgnoreCase(mGlobalData.contactJsonArray
					.getJSONObject(pos).getString("Industry")
					.toString())) {
				itemView = inflater.inflate(R.layout.item_acivity_detail2, null);

				TextView txtName = (TextView) itemView.findViewById(R.id.text1);
				TextView txtDesc = (TextView) itemView.findViewById(R.id.text2);
				TextView txtStatus = (TextView) itemView
						.findViewById(R.id.text3);

				txtDesc.setVisibility(View.GONE);
				txtName.setText(names.get(pos).toString());		
				txtStatus.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Intent intentJobDetails = new Intent(context,
								JobDetailsWhoDoIKnow.class);
						
						intentJobDetails.putExtra("select", select);
						// A missing Name is only logged; the intent is still sent, carrying
						// whatever Name the bundle held before.
						try {
							dataBndle.putString("Name", mGlobalData.contactJsonArray
									.getJSONObject(pos).getString("Name")
									.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						intentJobDetails.putExtra("pos", pos);

						// The bundle is copied into the intent only after Name was written, so the
						// new name travels with it.
						intentJobDetails.putExtras(dataBndle);

						// The bundle must contain openFrom, since each branch calls equals on its
						// value; the values searchProfile and search both lead to SearchGroup.
						if (dataBndle.getString("openFrom")
								.equals("searchProfile")) {

							SearchGroup.group.replaceContentView(
									"JobDetailsWhoDoIKnow" , intentJobDetails);

						} else if (dataBndle.getString("openFrom").equals(
								"search")) {

							SearchGroup.group.replaceContentView(
									"JobDetailsWhoDoIKnow" , intentJobDetails);

						}  else if (dataBndle.getString("openFrom").equals(
								"profiles")) {

							ProfilesGroup.group.replaceContentView(
									"JobDetailsWhoDoIKnow" , intentJobDetails);

						} else if (dataBndle.getString("openFrom").equals(
								"searchagent")) {

							SearchAgentGroup.group.replaceContentView(
									"JobDetailsWhoDoIKnow" , intentJobDetails);

						} else if (dataBndle.getString("openFrom").equals(
								"bookmark")) {

							BookmarksGroup.group.replaceContentView(
									"JobDetailsWhoDoIKnow" , intentJobDetails);

						} else if (dataBndle.getString("openFrom").equals(
								"activities")) {
							// Only this branch adds openFrom to the intent itself, and it
							// registers the view under JobDetailSearch instead of
							// JobDetailsWhoDoIKnow.
							intentJobDetails.putExtra("openFrom",
									"activities");

							ActivitiesGroup.group.replaceContentView(
									"JobDetailSearch", intentJobDetails);

						} else {

							// Any other openFrom value falls back to the dashboard group.
							DashboardGroup.group.replaceContentView(
									"JobDetailsWhoDoIKnow" , intentJobDetails);

						}
					}
				});


			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return itemView;
	}

}
