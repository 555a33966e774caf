/*
 * Works like the job search adapter but adds a trailing "See More" row and touches no shared
 * application state. Rows below sJobTitle.size() are inflated from item_joblist_activity and
 * filled from parallel lists indexed by position. Their logoLeft opens a DialogTODOSSearchJobList
 * with every field of that row. When the engine list is empty, each job row is a blank TextView.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.search.DialogTODOSSearchJobList;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////////
//
//
// This class is using for Detail Job Search ListView
//
//
//////////////////////////////////////////////////////////////////////////////////

public class DetailJobSearchResultAdapterContactBook extends BaseAdapter {

	Context context;
	ArrayList<String> sJobTitle;
	ArrayList<String> sCompany;
	ArrayList<String> sLocation;
	ArrayList<String> sSearchEngine;
	ArrayList<String> sURL;
	ArrayList<String> sJobDesc;
	ArrayList<String> sEntryDate;
	ArrayList<String> countries;
	String openFrom;
	ArrayList<String> sEmail;

	public DetailJobSearchResultAdapterContactBook(Context context,
												   ArrayList<String> sJobTitle, ArrayList<String> sCompany,
												   ArrayList<String> sLocation, ArrayList<String> sSearchEngine, ArrayList<String> sURL,
												   ArrayList<String> sJobDesc, String openFrom, ArrayList<String> sEntryDate,
												   ArrayList<String> countries, ArrayList<String> sEmail) {

		this.context = context;
		this.sJobTitle = sJobTitle;
		this.sCompany = sCompany;
		this.sLocation = sLocation;
		this.sSearchEngine = sSearchEngine;
		this.sURL = sURL;
		this.sJobDesc = sJobDesc;
		this.sEntryDate = sEntryDate;
		this.countries = countries;
		this.openFrom = openFrom;
		this.sEmail = sEmail;

	}

	@Override
	public int getCount() {

		// one extra row for the "See More" footer
		return sJobTitle.size() + 1;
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

		RelativeLayout itemView;
		TextView view;
		Log.e("", "position : " + pos);
		// The footer sits one index past the last job: three titles give job rows 0 to 2 and the
		// footer at 3, and with no titles the only row is the footer at 0. It is a plain TextView
		// with no click handler set here.
		if (pos == sJobTitle.size()) {
			{
				view = new TextView(context);
				view.setText("See More");
				view.setGravity(Gravity.CENTER_HORIZONTAL);
				view.setPadding(0, 10, 0, 10);

				return view;
			}
		} else if (sSearchEngine.size() > 0) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = (RelativeLayout) mInflater.inflate(
					R.layout.item_joblist_activity, null);

			TextView txtJobTitleDetail = (TextView) itemView
					.findViewById(R.id.txtJobTitleDetail);
			TextView txtCompanyDetail = (TextView) itemView
					.findViewById(R.id.txtCompanyDetail);
			TextView txtLocationDetail = (TextView) itemView
					.findViewById(R.id.txtLocationDetail);
			TextView txtSourceDetail = (TextView) itemView
					.findViewById(R.id.txtSourceDetail);
			TextView logoLeft = (TextView) itemView.findViewById(R.id.logoLeft);

			// Two case spellings of the app's engine name get the highlight; every other engine
			// keeps the layout background.
			if (sSearchEngine.get(pos).equals("iJobs")|| sSearchEngine.get(pos).equals("ijobs")) {
				itemView.setBackgroundColor(Color.parseColor("#FBB117"));
			}

			txtJobTitleDetail.setText(sJobTitle.get(pos).toString());
			txtCompanyDetail.setText(sCompany.get(pos).toString());
			txtLocationDetail.setText(sLocation.get(pos).toString());
			txtSourceDetail.setText(sSearchEngine.get(pos).toString());

			logoLeft.setTag(pos);

			final int k = pos;

			logoLeft.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The dialog gets the hosting activity's parent as its context, which
					// Activity.getParent gives only for an embedded child activity. Entry date,
					// country and email go in without toString.
					DialogTODOSSearchJobList mDialogTODOSJobList = new DialogTODOSSearchJobList(
							((Activity) context).getParent(),
							sJobTitle.get(k).toString(),
							sCompany.get(k).toString(),
							sLocation.get(k).toString(),
							sSearchEngine.get(k).toString(),
							sJobDesc.get(k).toString(),
							sURL.get(k).toString(), openFrom,
							sEntryDate.get(k), countries.get(k),
							sEmail.get(k));

					// Removes the title bar and uses the transperent_grey resource as the window
					// background; touching outside the dialog closes it.
					mDialogTODOSJobList
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
						mDialogTODOSJobList
						.getWindow()
						.setBackgroundDrawableResource(R.color.transperent_grey);

					Log.e("", "item click : " + v.getTag());

					mDialogTODOSJobList.setCanceledOnTouchOutside(true);
					mDialogTODOSJobList.show();

				}
			});

			return itemView;
		} else
			return new TextView(context);

	}

}
