/*
 * Builds job search result rows from parallel lists indexed by position and publishes the engine
 * list to the application-wide GlobalData when the adapter is constructed. Each getView inflates
 * item_joblist_activity. Unless the list came from sliderPage or has no engines, it fills the
 * title, company, location and source. It also makes logoLeft open a DialogTODOSSearchJobList
 * carrying every field of that row. The count comes from sJobTitle, so every list read here must
 * be at least as long.
 */
package com.melvazo.myadapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.search.DialogTODOSSearchJobList;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////////
//
//
//  This class is using for Detail Job Search ListView
//
//
//////////////////////////////////////////////////////////////////////////////////

@SuppressLint("InflateParams")
public class DetailJobSearchResultAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> sJobTitle;
	ArrayList<String> sCompany;
	ArrayList<String> sLocation; 
	ArrayList<String> sSearchEngine;
	ArrayList<String> sURL;
	ArrayList<String> sJobDesc;
	ArrayList<String> sEntryDate;
	ArrayList<String> countries;
	/**
	 * Opener tag: "sliderPage" blanks every row, and the value is also handed to the dialog.
	 */
	String openFrom;
	ArrayList<String> sEmail;

	GlobalData mGlobalData;

	public DetailJobSearchResultAdapter(Context context,
			ArrayList<String> sJobTitle, ArrayList<String> sCompany,
			ArrayList<String> sLocation, ArrayList<String> sSearchEngine,
			ArrayList<String> sURL, ArrayList<String> sJobDesc,
			String openFrom, ArrayList<String> sEntryDate,
			ArrayList<String> countries, ArrayList<String> sEmail) {

		// context must be an Activity whose Application is GlobalData, otherwise this cast throws
		// ClassCastException.
		mGlobalData = (GlobalData) ((Activity) context).getApplication();

		this.context = context;
		this.sJobTitle = sJobTitle;
		this.sCompany = sCompany;
		this.sLocation = sLocation;
		// The engine list is kept on this adapter for its own rows, and is also published to the
		// application-wide GlobalData for every other reader of mGlobalData.sSearchEngine.
		this.sSearchEngine = sSearchEngine;
		mGlobalData.sSearchEngine = sSearchEngine;
		this.sURL = sURL;
		this.sJobDesc = sJobDesc;
		this.sEntryDate = sEntryDate;
		this.countries = countries;
		this.openFrom = openFrom;
		this.sEmail = sEmail;
	}

	@Override
	public int getCount() {

		return sJobTitle.size();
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

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout itemView = (RelativeLayout) mInflater.inflate(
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

		// From sliderPage, or when there are no engines, the row is returned blank with no click
		// handler. Otherwise this adapter's engine list must be as long as sJobTitle, because
		// position indexes both.
		if (!openFrom.equals("sliderPage")
				&& sSearchEngine.size() != 0) {

			// Only this one exact, case-sensitive spelling gets the highlight; other engines keep
			// the layout background.
			if (sSearchEngine.get(pos).equals("iJobs")) {
				itemView.setBackgroundColor(Color.parseColor("#FBB117"));
			}

			Log.e("sSearchEngine.size", ""+ sSearchEngine.size());
			Log.e("arg0", "" + pos);

			txtSourceDetail.setText(sSearchEngine.get(pos).toString());
			txtJobTitleDetail.setText(sJobTitle.get(pos).toString());
			txtCompanyDetail.setText(sCompany.get(pos).toString());
			txtLocationDetail.setText(sLocation.get(pos).toString());

			logoLeft.setTag(pos);

			// pos is already final; k holds the same value and is read by the listener when the
			// tap happens.
			final int k = pos;

			logoLeft.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("InflateParams")
				public void onClick(View v) {

					// The dialog gets the hosting activity's parent as its context, which
					// Activity.getParent returns only for an embedded child activity and is null
					// otherwise. Entry date, country and email are passed without toString, so
					// null entries reach the dialog as null.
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

					// The title bar is removed and the transperent_grey colour resource becomes
					// the window background; with setCanceledOnTouchOutside(true), a tap outside
					// closes the dialog.
					mDialogTODOSJobList.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialogTODOSJobList.getWindow().setBackgroundDrawableResource(R.color.transperent_grey);

					// Logs the tapped view's tag, which is the row position set by setTag above.
					Log.e("", "item click : " + v.getTag());

					mDialogTODOSJobList.setCanceledOnTouchOutside(true);
					mDialogTODOSJobList.show();

				}
			});
		}
		return itemView;
	}
}
