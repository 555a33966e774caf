/*
 * Lists the recruiter profile results stored in GlobalData under one profile name and lets the
 * user filter them by source or open one. onCreate looks up seven parallel lists for that name,
 * keeps them as unfiltered originals and hands shallow copies to ProfileListRecruiterAdapter. The
 * filter panel's Done button builds a source string and runs refreshFilteredJobList, which
 * rebuilds the copies from the originals and refreshes the adapter. A row tap reads the same index
 * from every copy and swaps ProfileDetailRecruiter into DashboardGroup.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.myadapters.ProfileListRecruiterAdapter;

import java.util.ArrayList;

public class ProfileListActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {

	/**
	 * Filtered working copies bound to the adapter; the same index across all of them describes
	 * one row.
	 */
	ArrayList<String> JobTitle ,HCARDID,EMAIL_JOBSEEKER;
	ArrayList<String> Company;
	ArrayList<String> Location;
	ArrayList<String> Source;
	ArrayList<String> Name;
	ArrayList<ArrayList<String>> jobDetails;
	ListView listViewSearchResultsByTypes;
	String[] jobtypes = {"Job Title", "Location", "Radius", "Company", "Keyword", "Source"};
	Button btnFilterOption, btnFilterOptionDone, btnFilterOptionCancel,btnBack;
	ImageView imgBtnHome;
	TextView totalcount;
	TextView txtTitle;
	int foundByJobTitleCount = 0, foundByLocationCount = 0, foundByRadiusCount = 0, foundByCompanyCount = 0, foundByKeywordsCount = 0, foundBySourceCount = 0;
	ProfileListRecruiterAdapter mProfileListRecruiterAdapter;
	String profileName = "";
	GlobalData mGlobalData;
	/**
	 * Unfiltered lists taken from GlobalData; filtering reads them but never changes them.
	 */
	ArrayList<String>tempJobTitle,tempCompany,tempLocation,tempSource,tempName,tempHCARDID,tempEMAIL_JOBSEEKER;
	CheckBox chkBoxLinkedin, chkBoxFacebook, chkBoxJS, chkBoxiJobs;
	String selectedType = "";
	TextView textFilterOptions;
	/**
	 * Most recent filter task, kept so that the next Done press can cancel it before starting
	 * another.
	 */
	refreshFilteredJobList mrefreshFilteredJobList;
	View joblist_filterview;
	String recruiterpost_jobtitle,recruiterpost_url;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_search_result_recruiter);
		mGlobalData = (GlobalData) getApplication();

		chkBoxLinkedin = (CheckBox) findViewById(R.id.chkBoxLinkedin);
		chkBoxFacebook = (CheckBox) findViewById(R.id.chkBoxFacebook);
		chkBoxJS = (CheckBox) findViewById(R.id.chkBoxJS);
		chkBoxiJobs = (CheckBox) findViewById(R.id.chkBoxiJobs);
		btnFilterOptionDone = (Button) findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel = (Button) findViewById(R.id.btnFilterOptionCancel);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnFilterOption = (Button) findViewById(R.id.btnFilterOption);
		imgBtnHome = (ImageView) findViewById(R.id.imgBtnHome);
		listViewSearchResultsByTypes = (ListView)findViewById(R.id.listViewSearchResultsByTypes);
		totalcount = (TextView)findViewById(R.id.totalcount);
		textFilterOptions = (TextView) findViewById(R.id.textFilterOptions);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		joblist_filterview = findViewById(R.id.joblist_filterview);


		profileName = getIntent().getExtras().getString("OtherProfile");
		// The recruiter post title and URL are looked up once per profile name and shared by every
		// row.
		recruiterpost_jobtitle = mGlobalData.recruiterpost_jobtitle.get( ""+profileName);
		recruiterpost_url = mGlobalData.recruiterpost_url.get(""+profileName);
		jobDetails = mGlobalData.ProfileListForRecruiter.get(profileName);

		txtTitle.setText(profileName+" Results");
		// jobDetails holds parallel lists in a fixed order: title, company, location, source,
		// name, HCARDID, email.
		tempJobTitle = jobDetails.get(0);
		tempCompany = jobDetails.get(1);
		tempLocation = jobDetails.get(2);
		tempSource = jobDetails.get(3);
		tempName= jobDetails.get(4);
		tempHCARDID = jobDetails.get(5);
		tempEMAIL_JOBSEEKER =jobDetails.get(6);
		// clone makes shallow copies, so clearing and refilling the working lists during filtering
		// leaves the stored lists whole, and a later filter still starts from the full set.
		JobTitle = (ArrayList<String>) tempJobTitle.clone();
		Company= (ArrayList<String>) tempCompany.clone();
		Location = (ArrayList<String>) tempLocation.clone();
		Source = (ArrayList<String>) tempSource.clone();
		Name =(ArrayList<String>) tempName.clone();
		HCARDID = (ArrayList<String>) tempHCARDID.clone();
		EMAIL_JOBSEEKER= (ArrayList<String>) tempEMAIL_JOBSEEKER.clone();

		// Until a filter runs, the total shows the full row count.
		totalcount.setText(String.format(getString(R.string.total), JobTitle.size()));
		mProfileListRecruiterAdapter = new ProfileListRecruiterAdapter(getParent(), JobTitle, Name, Company,Location,Source,HCARDID,recruiterpost_jobtitle,recruiterpost_url,EMAIL_JOBSEEKER);
		listViewSearchResultsByTypes.setAdapter(mProfileListRecruiterAdapter);
		listViewSearchResultsByTypes.setOnItemClickListener(this);

		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilterOption.setOnClickListener(this);


	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
							long arg3) {


		Intent intent = new Intent(this, ProfileDetailRecruiter.class);
		// pos indexes the working lists, so after filtering it still points at the row the user
		// sees.
		intent.putExtra("selpositions", JobTitle.get(pos));
		intent.putExtra("selcompany", Company.get(pos));
		intent.putExtra("sellocation", Location.get(pos));
		intent.putExtra("selsource", Source.get(pos));
		intent.putExtra("selHCARDID", HCARDID.get(pos));
		intent.putExtra("recruiterpost_jobtitle", recruiterpost_jobtitle);
		intent.putExtra("recruiterpost_url", recruiterpost_url);
		intent.putExtra("Name", Name.get(pos));
		intent.putExtra("EMAIL_JOBSEEKER", EMAIL_JOBSEEKER.get(pos));
		DashboardGroup.group.replaceContentView("ProfileDetailRecruiter",intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btnBack:
				DashboardGroup.group.back();
				break;
			case R.id.btnFilterOption:
				joblist_filterview.setVisibility(View.VISIBLE);
				break;
			case R.id.btnFilterOptionCancel:
				joblist_filterview.setVisibility(View.GONE);
				break;
			case R.id.btnFilterOptionDone:

				//for Job source checkbox.
				if(mrefreshFilteredJobList!=null)
					mrefreshFilteredJobList.cancel(true);
				// Each checked box appends its source code plus a space; for example, Linkedin and
				// iJobs together give "Linkedin iJobs ".
				selectedType = "";
				if (chkBoxLinkedin.isChecked())
					selectedType += "Linkedin ";
				if (chkBoxFacebook.isChecked())
					selectedType += "Facebook ";
				if (chkBoxJS.isChecked())
					selectedType += "JS ";
				if (chkBoxiJobs.isChecked())
					selectedType += "iJobs ";
				joblist_filterview.setVisibility(View.GONE);
				textFilterOptions.setText(selectedType);
				// A fresh task is created each time because an AsyncTask instance can be executed
				// only once.
				mrefreshFilteredJobList = new refreshFilteredJobList();
				mrefreshFilteredJobList.execute();

			default:
				break;
		}

	}

	/**
	 * Does no real background work: doInBackground only calls publishProgress, so the filtering in
	 * onProgressUpdate runs on the UI thread, where it may touch the lists and views.
	 */
	class refreshFilteredJobList extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			// The lists are cleared and refilled in place because these are the list objects
			// passed to the adapter, which notifyDataSetChanged then redraws.
			JobTitle.clear();
			Company.clear();
			Location.clear();
			Source.clear();
			Name.clear();
			HCARDID.clear();
			EMAIL_JOBSEEKER.clear();

			Log.e("", " tempSource.size() : "+tempSource.size());
			for(int j=0; j<tempSource.size(); j++){
				String mSource = tempSource.get(j);
				// Substring test against the space-separated string: with "Linkedin JS " a row
				// whose source is "JS" is kept and a "Facebook" row is dropped; with no box
				// checked, no non-empty source matches and the list empties.
				if(selectedType.contains(mSource)){
					JobTitle.add(tempJobTitle.get(j));
					Company.add(tempCompany.get(j));
					Location.add(tempLocation.get(j));
					Source.add(tempSource.get(j));
					Name.add(tempName.get(j));
					HCARDID.add(tempHCARDID.get(j));
					EMAIL_JOBSEEKER.add(tempEMAIL_JOBSEEKER.get(j));

				}


			}




			// The total is recomputed from the filtered size, so 3 kept rows out of 10 show 3.
			totalcount.setText(String.format(getString(R.string.total), JobTitle.size()));
			mProfileListRecruiterAdapter.notifyDataSetChanged();



		}

	}
}
