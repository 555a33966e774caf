/*
 * Shows one profile's saved job postings in a list, with postings whose source is iJobs always
 * placed ahead of those from other sources. The postings come from the application-wide GlobalData
 * map as nine parallel lists. onCreate copies them into display lists and records, for each row,
 * which global index it came from. The list adapter needs the profile's display name and profile
 * URL: they are taken from GlobalData's caches when both are cached, otherwise from the cached
 * social hcard JSON (user names containing "Mobile") or from a SOAP call in a background task, and
 * then cached for the next visit. The filter panel rebuilds the display lists in place from the
 * untouched source lists, and reSetJobList deletes a row from the global data while keeping the
 * row-to-index mapping consistent.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.myadapters.JobListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class JobListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Button btnFilter, btnBack;
	GlobalData mGlobalData;
	LayoutInflater inflater;
	TextView txtTitle;

	/**
	 * Holds the instance most recently created; it is assigned in onCreate and never cleared here.
	 */
	public static JobListActivity jobListContext;

	ListView jobListView;
	String userName = "", openFrom, profile_name, pos;
	String profileNameORJobID = "";
	String formattedName;
	String profileUrl;

	/**
	 * Nine parallel lists read from GlobalData, in the order title, company, location, source,
	 * entry date, description, url, country, recruiter email; the same index in every list
	 * describes one posting.
	 */
	List<List<String>> jobDetails = new ArrayList<List<String>>();

	final int JOBLIST_TYPE = 1;
	final int FILTER_TYPE = 2;
	final int PROGRESS_DIALOG = 3;
	ProgressDialog progressDialog;

	CheckBox chkBoxIndeed, chkBoxOodle, chkBoxLinkup, chkBoxiJobs;
	Button btnFilterOptionDone, btnFilterOptionCancel;
	View joblist_filterview;
	TextView textFilterOptions;

	String[] sources = { "Indeed.com", "Oodle.com", "LinkUp.com",
			"iJobs"

	};

	/**
	 * Space-separated names of the sources ticked in the filter panel, matched against each
	 * posting's source with a substring test.
	 */
	String selectedType = "";
	public int totalcount = 0;
	TextView txtTotal;
	JobListAdapter mJobListAdapter;

	/**
	 * The i-prefixed lists hold the rows in display order and are handed to the adapter; the
	 * unprefixed lists collect non-iJobs rows before they are appended; the temp-prefixed lists
	 * are the GlobalData lists themselves.
	 */
	ArrayList<String> job_title, tempjob_title, ijob_title;
	ArrayList<String> company, tempcompany, icompany;
	ArrayList<String> country, tempcountry, icountry;
	ArrayList<String> RecruiterEmail, tempRecruiterEmail, iRecruiterEmail;
	/**
	 * For each display position, the index of that posting in the GlobalData lists, so a row can
	 * be traced back after reordering or filtering.
	 */
	ArrayList<Integer> tempUniqueId;
	ArrayList<String> location, templocation, ilocation;
	ArrayList<String> source, tempsource, isource;
	ArrayList<String> entry_date, tempentry_date, ientry_date;
	ArrayList<String> job_desc, tempjob_desc, ijob_desc;
	ArrayList<String> url, tempurl, iurl;
	ArrayList<String> filteroptions;
	boolean deleteClick;
	int jobSelected;
	int currenttab;
	int delPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_list);

		// Reads a static instance of the profile activity, so that activity must have been created
		// before this one or this line throws.
		deleteClick = UserProfileActivityJobSeeker.curContext.deleteClick;
		delPos = UserProfileActivityJobSeeker.curContext.delPos;

		txtTotal = (TextView) findViewById(R.id.txtTotal);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		textFilterOptions = (TextView) findViewById(R.id.textFilterOptions);
		textFilterOptions.setVisibility(View.GONE);

		chkBoxIndeed = (CheckBox) findViewById(R.id.chkBoxIndeed);
		chkBoxOodle = (CheckBox) findViewById(R.id.chkBoxOodle);
		chkBoxLinkup = (CheckBox) findViewById(R.id.chkBoxLinkup);
		chkBoxiJobs = (CheckBox) findViewById(R.id.chkBoxiJobs);
		btnFilterOptionDone = (Button) findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel = (Button) findViewById(R.id.btnFilterOptionCancel);
		btnFilter = (Button) findViewById(R.id.btnFilter);
		btnBack = (Button) findViewById(R.id.btnBack);

		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		jobListContext = this;

		joblist_filterview = findViewById(R.id.joblist_filterview);

		// getExtras() is assumed non-null here and below; the activity needs to be started with
		// these extras.
		Log.e("joblist for: ", "" + getIntent().getExtras().getString("OtherProfile"));
		mGlobalData = (GlobalData) getApplication();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		jobListView = (ListView) findViewById(R.id.jobListView);

		userName = getIntent().getExtras().getString("OtherProfile");
		openFrom = getIntent().getExtras().getString("openFrom");
		profile_name = getIntent().getExtras().getString("ProfileName");
		pos = getIntent().getExtras().getString("pos");

		// Strips the "dnsUser_" prefix for the title, e.g. dnsUser "bob" and user name
		// "bob_Default" give "Default Job List".
		txtTitle.setText(userName.replace(mGlobalData.dnsUser + "_", "")
				+ " Job List");
		// Null when no details are stored for this user; the else branch then hides the list.
		jobDetails = mGlobalData.all_usr_profile_details.get(userName);
		formattedName = mGlobalData.formattedName_jobseeker.get("" + userName);
		profileUrl = mGlobalData.profileUrl_jobseeker.get("" + userName);
		if (jobDetails != null) {
			// These casts keep references to the GlobalData lists rather than copies, so removals
			// made there are visible through these fields.
			tempjob_title = (ArrayList<String>) jobDetails.get(0);// Job Title
			tempcompany = (ArrayList<String>) jobDetails.get(1);// company
			templocation = (ArrayList<String>) jobDetails.get(2);// location
			tempsource = (ArrayList<String>) jobDetails.get(3);// source
			tempentry_date = (ArrayList<String>) jobDetails.get(4);// entry
																	// date
			tempjob_desc = (ArrayList<String>) jobDetails.get(5);// Description
			tempurl = (ArrayList<String>) jobDetails.get(6);// url
			tempcountry = (ArrayList<String>) jobDetails.get(7);// country
			tempRecruiterEmail = (ArrayList<String>) jobDetails.get(8);// email
			tempUniqueId = new ArrayList<Integer>();
			ijob_title = new ArrayList<String>();
			icompany = new ArrayList<String>();
			icountry = new ArrayList<String>();
			ilocation = new ArrayList<String>();
			isource = new ArrayList<String>();
			ientry_date = new ArrayList<String>();
			ijob_desc = new ArrayList<String>();
			iurl = new ArrayList<String>();
			iRecruiterEmail = new ArrayList<String>();

			job_title = new ArrayList<String>();
			company = new ArrayList<String>();
			country = new ArrayList<String>();
			location = new ArrayList<String>();
			source = new ArrayList<String>();
			entry_date = new ArrayList<String>();
			job_desc = new ArrayList<String>();
			url = new ArrayList<String>();
			RecruiterEmail = new ArrayList<String>();
			// iJobs postings are listed first, followed by the other sources
			for (int i = 0; i < tempjob_title.size(); i++) {
				if(tempsource.get(i).equals("iJobs")){
				ijob_title.add(tempjob_title.get(i));
				icompany.add(tempcompany.get(i));
				icountry.add(tempcountry.get(i));
				ilocation.add(templocation.get(i));
				isource.add(tempsource.get(i));
				ientry_date.add(tempentry_date.get(i));
				ijob_desc.add(tempjob_desc.get(i));
				iurl.add(tempurl.get(i));
				iRecruiterEmail.add(tempRecruiterEmail.get(i));
				// Inserts at the count of iJobs rows so far, so iJobs indices stay in a block at
				// the front, ahead of every non-iJobs index already appended.
				tempUniqueId.add(ijob_title.size() - 1, i);
				}
				else {
				job_title.add(tempjob_title.get(i));
				company.add(tempcompany.get(i));
				country.add(tempcountry.get(i));
				location.add(templocation.get(i));
				source.add(tempsource.get(i));
				entry_date.add(tempentry_date.get(i));
				job_desc.add(tempjob_desc.get(i));
				url.add(tempurl.get(i));
				RecruiterEmail.add(tempRecruiterEmail.get(i));
				tempUniqueId.add(i);	
				}
			}
			// Appending the non-iJobs rows after the iJobs rows gives the final display order,
			// matching the order in tempUniqueId.
			ijob_title.addAll(job_title);
			icompany.addAll(company);
			icountry.addAll(country);
			ilocation.addAll(location);
			isource.addAll(source);
			ientry_date.addAll(entry_date);
			ijob_desc.addAll(job_desc);
			iurl.addAll(url);
			iRecruiterEmail.addAll(RecruiterEmail);
			// Must be set before either name lookup below, since getHcardInfoSocial and the SOAP
			// task both read it.
			profileNameORJobID = userName.replace(mGlobalData.dnsUser + "_","");

			mGlobalData.profileUserName = (userName == null ? profileNameORJobID
					: userName);
			Log.e("UserName0", mGlobalData.profileUserName);
			// Both branches build the adapter at once when name and URL are already cached; they
			// differ only in where the missing values come from.
			if ((!userName.contains("Mobile")) ) {
				mGlobalData.profileUserName = userName;

				if ((formattedName != null) && (profileUrl != null)) {
					mJobListAdapter = new JobListAdapter(getParent(), pos,
							profile_name, ijob_title, icompany, ilocation,
							isource, ientry_date, ijob_desc, iurl, openFrom,
							icountry, formattedName, profileUrl, iRecruiterEmail);
					txtTotal.setText("" + mJobListAdapter.getCount());
					jobListView.setAdapter(mJobListAdapter);
					jobListView.setOnItemClickListener(this);
				} else {
					// The dialog stays open until the background task's onProgressUpdate dismisses
					// it.
					progressDialog = ProgressDialog.show(getParent(),
							getString(R.string.ijobs),
							getString(R.string.gettingmail));
					progressDialog.show();
					new loadHcard_DataFH_N_STAFF().execute();
				}
			} else if (userName.contains("Mobile")) {			
				if ((formattedName != null) && (profileUrl != null)) {
					mJobListAdapter = new JobListAdapter(getParent(), pos,
							profile_name, ijob_title, icompany, ilocation,
							isource, ientry_date, ijob_desc, iurl, openFrom,
							icountry, formattedName, profileUrl, iRecruiterEmail);
					txtTotal.setText("" + mJobListAdapter.getCount());
					jobListView.setAdapter(mJobListAdapter);
					jobListView.setOnItemClickListener(this);
				} else {
					progressDialog = ProgressDialog.show(getParent(),
							getString(R.string.ijobs),
							getString(R.string.gettingmail));
					progressDialog.show();
					// Runs on the main thread and builds the adapter itself, so the dialog is
					// dismissed right after it returns.
					getHcardInfoSocial();
					progressDialog.dismiss();
				}
			} else {
				mJobListAdapter = new JobListAdapter(getParent(), pos,
						profile_name, ijob_title, icompany, ilocation, isource,
						ientry_date, ijob_desc, iurl, openFrom, icountry,
						formattedName, profileUrl, iRecruiterEmail);
				txtTotal.setText("" + mJobListAdapter.getCount());
				jobListView.setAdapter(mJobListAdapter);
				jobListView.setOnItemClickListener(this);
			}
		} else {
			jobListView.setVisibility(View.INVISIBLE);
		}
		// Set again here so the value also exists when no job details were found.
		profileNameORJobID = userName.replace(mGlobalData.dnsUser + "_", "");
	}

	public void reSetTotalCount() {
		// Shows the adapter's current row count; mJobListAdapter must already have been built.
		txtTotal.setText("" + mJobListAdapter.getCount());
	}
	/**
	 * Deletes the posting shown at the given display position from the GlobalData lists and
	 * repairs the position mapping; the display lists are not changed here.
	 */
	public void reSetJobList(int posToRemove) {
		// Converts the display position to the posting's index in the GlobalData lists before the
		// mapping entry is dropped.
		int i = tempUniqueId.get(posToRemove);
		tempUniqueId.remove(posToRemove);
		// Removing index i shifts every later global entry down by one, so mapped indices above i
		// are decremented, e.g. [1,3,0,2] minus position 0 gives [2,0,1].
		for (int j = 0; j < tempUniqueId.size(); j++)
			if (tempUniqueId.get(j) > i)
				tempUniqueId.set(j, tempUniqueId.get(j) - 1);
		// All nine lists lose the same index so they stay parallel; the temp-prefixed fields share
		// these lists and shrink too.
		mGlobalData.all_usr_profile_details.get(userName).get(0).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(1).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(2).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(3).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(4).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(5).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(6).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(7).remove(i);
		mGlobalData.all_usr_profile_details.get(userName).get(8).remove(i);
		Log.e("Remove","removed from main page also!!!");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int k, long arg3) {
		Intent intent = new Intent(v.getContext(), JobDetailJobSeeker.class);
		// Shadows the field; stays empty when profileUserName is null.
		String profileUrl = "";

		Log.e("UserName", "" + mGlobalData.profileUserName);
		if (mGlobalData.profileUserName != null) {

			String profileNameORJobID = mGlobalData.profileUserName.replace(
					mGlobalData.dnsUser + "_", "");

			// Takes the URL from rsp.profile.url in the cached social hcard JSON; any exception,
			// such as no cached entry or a missing object, falls back to the field value.
			try {
				String socailprofilehcard = mGlobalData.socialHcardData.get(""
						+ profileNameORJobID);
				JSONObject jsonObject2 = new JSONObject(socailprofilehcard);
				JSONObject rsp = jsonObject2.optJSONObject("rsp");
				JSONObject profile = rsp.optJSONObject("profile");
				profileUrl = profile.optString("url");
			} catch (Exception e) {
				profileUrl = this.profileUrl;
			}
		}
		intent.putExtra("seljob_title", this.ijob_title.get(k));
		intent.putExtra("selcompany", this.icompany.get(k));
		intent.putExtra("selcountry", this.icountry.get(k));
		intent.putExtra("sellocation", this.ilocation.get(k));
		intent.putExtra("selsource", this.isource.get(k));
		intent.putExtra("seljob_desc", this.ijob_desc.get(k));
		intent.putExtra("selentry_date", this.ientry_date.get(k));

		intent.putExtra("formattedName", this.formattedName);
		intent.putExtra("profileUrl", profileUrl);
		intent.putExtra("RecruiterEmail", iRecruiterEmail.get(k));
		intent.putExtra("selURL", this.iurl.get(k));
		intent.putExtra("userName", userName);
		intent.putExtra("openFrom", "joblist");
		// Copied after the explicit extras, so for any key the incoming intent also has, the
		// incoming value is the one kept.
		intent.putExtras(getIntent());

		DashboardGroup.group.replaceContentView("JobDetail", intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			DashboardGroup.group.back();
			break;

		case R.id.btnFilter:
			// Toggles the filter panel between shown and hidden.
			if (joblist_filterview.getVisibility() == View.VISIBLE)
				joblist_filterview.setVisibility(View.GONE);
			else
				joblist_filterview.setVisibility(View.VISIBLE);
			break;

		case R.id.btnFilterOptionDone:
			// Builds a string such as "Indeed.com iJobs " from the ticked boxes; with nothing
			// ticked it stays empty and no posting matches.
			selectedType = "";
			if (chkBoxIndeed.isChecked())
				selectedType += "Indeed.com ";
			if (chkBoxOodle.isChecked())
				selectedType += "Oodle.com ";
			if (chkBoxLinkup.isChecked())
				selectedType += "LinkUp.com ";
			if (chkBoxiJobs.isChecked())
				selectedType += "iJobs ";

			// No job details were loaded, so there is nothing to filter.
			if (tempsource == null) {
				joblist_filterview.setVisibility(View.GONE);
				break;
			}
			// The lists are cleared and refilled in place rather than replaced, so the adapter
			// built over them can be refreshed with notifyDataSetChanged.
			ijob_title.clear();
			icompany.clear();
			icountry.clear();
			ilocation.clear();
			isource.clear();
			ientry_date.clear();
			ijob_desc.clear();
			iurl.clear();
			iRecruiterEmail.clear();

			job_title.clear();
			company.clear();
			country.clear();
			location.clear();
			source.clear();
			entry_date.clear();
			job_desc.clear();
			url.clear();
			RecruiterEmail.clear();
			tempUniqueId.clear();

			totalcount = 0;
			// Rebuilds the display from the unfiltered temp-prefixed lists with the same
			// iJobs-first ordering and position mapping as onCreate, keeping only matching
			// sources.
			for (int i = 0; i < tempsource.size(); i++) {
				String str = tempsource.get(i);

				if (selectedType.contains(str)) {
					if(tempsource.get(i).equals("iJobs")){
						ijob_title.add(tempjob_title.get(i));
						icompany.add(tempcompany.get(i));
						icountry.add(tempcountry.get(i));
						ilocation.add(templocation.get(i));
						isource.add(tempsource.get(i));
						ientry_date.add(tempentry_date.get(i));
						ijob_desc.add(tempjob_desc.get(i));
						iurl.add(tempurl.get(i));
						iRecruiterEmail.add(tempRecruiterEmail.get(i));	
						tempUniqueId.add(ijob_title.size() - 1, i);
						}
					else{
					job_title.add(tempjob_title.get(i));
					company.add(tempcompany.get(i));
					country.add(tempcountry.get(i));
					location.add(templocation.get(i));
					source.add(tempsource.get(i));
					entry_date.add(tempentry_date.get(i));
					job_desc.add(tempjob_desc.get(i));
					url.add(tempurl.get(i));
					RecruiterEmail.add(tempRecruiterEmail.get(i));
					tempUniqueId.add(i);
					}
					// Counts matches of both kinds, so it equals the final number of display rows.
					totalcount++;
				}
			}
			ijob_title.addAll(job_title);
			icompany.addAll(company);
			icountry.addAll(country);
			ilocation.addAll(location);
			isource.addAll(source);
			ientry_date.addAll(entry_date);
			ijob_desc.addAll(job_desc);
			iurl.addAll(url);
			iRecruiterEmail.addAll(RecruiterEmail);
			
			Log.e("", "selectedType  : " + selectedType);
			textFilterOptions.setText(selectedType);
			joblist_filterview.setVisibility(View.GONE);
			txtTotal.setText("" + totalcount);

			mJobListAdapter.notifyDataSetChanged();
			break;
		case R.id.btnFilterOptionCancel:

			joblist_filterview.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Reads the display name from rsp.profile.name.formatted, or preferredUsername when there is
	 * no name object, and the URL from rsp.merged_poco.profileUrl in the cached social hcard JSON
	 * for this profile.
	 */
	public void getHcardInfoSocial() {
		try {
			Log.e("getHcardInfoSocial() from JobListActy", mGlobalData.socialHcardData.toString());
			String socailprofilehcard = mGlobalData.socialHcardData.get(""
					+ profileNameORJobID);
			JSONObject jsonObject2 = new JSONObject(socailprofilehcard);
			JSONObject rsp = jsonObject2.optJSONObject("rsp");
			JSONObject profile = rsp.optJSONObject("profile");

			if (profile.has("name")) {
				JSONObject nameobj = profile.optJSONObject("name");
				formattedName = nameobj.optString("formatted");
			}

			else {
				formattedName = profile.optString("preferredUsername");
			}
			JSONObject merged_poco = rsp.optJSONObject("merged_poco");
			profileUrl = merged_poco.optString("profileUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mJobListAdapter = new JobListAdapter(getParent(), pos, profile_name,
				ijob_title, icompany, ilocation, isource, ientry_date,
				ijob_desc, iurl, openFrom, icountry, formattedName, profileUrl, iRecruiterEmail);

		jobListView.setAdapter(mJobListAdapter);
		txtTotal.setText("" + mJobListAdapter.getCount());
		jobListView.setOnItemClickListener(this);
		// Caching these under the full user name lets the next onCreate for this user build the
		// adapter directly.
		mGlobalData.formattedName_jobseeker.put("" + userName, formattedName);
		mGlobalData.profileUrl_jobseeker.put("" + userName, profileUrl);
	}

	/**
	 * Fetches the profile's name and hcard id from the SOAP service on a background thread, then
	 * builds the adapter on the main thread.
	 */
	class loadHcard_DataFH_N_STAFF extends AsyncTask<Object, Object, Object> {

		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL_FH_N_STAFF = "http://search.hcard-service.example/h-card/hcard.asmx?op";

		@Override
		protected Object doInBackground(Object... params) {

			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("DNNusername", mGlobalData.dnsUser);
				// Names containing "Default" are sent with the "dnsUser_" prefix restored; other
				// names are sent as stripped.
				if (profileNameORJobID.contains("Default"))
					request.addProperty("ProfileName", mGlobalData.dnsUser
							+ "_" + profileNameORJobID);
				else
					request.addProperty("ProfileName", profileNameORJobID);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Uses ksoap2's encoding for ASP.NET-style services; the transport below times out
				// after 60000 ms.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL_FH_N_STAFF, 60000);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject result = (SoapObject) envelope.bodyIn;

				// A first property of "0" is treated as no data, leaving name and URL unchanged.
				if (!"0".equals(String.valueOf(result.getProperty(0)))) {
					String str = result.getProperty(0).toString();
					JSONObject jsonObject2 = new JSONObject(str);
					JSONObject resume = jsonObject2.optJSONObject("Resume");
					JSONObject PersonName = resume.optJSONObject(
							"StructuredXMLResume").optJSONObject("ContactInfo")
							.optJSONObject("PersonName");
					String firstName = PersonName.optString("PreferredGivenName");
					String middleName = PersonName.optString("MiddleName");

					// Combines the preferred given name with the middle name into the display
					// name.
					formattedName = firstName + " " + middleName;
					JSONObject UserPersonal = resume
							.optJSONObject("UserArea")
							.optJSONObject("UserPersonal");
					profileUrl = UserPersonal.optString("HCARDID");
				}
			} catch (Exception e) {
			}
			// Moves the adapter setup to onProgressUpdate, which runs on the main thread as the
			// views require.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Closes the dialog opened in onCreate before the list is shown.
			progressDialog.dismiss();
			mJobListAdapter = new JobListAdapter(getParent(), pos, profile_name,
					ijob_title, icompany, ilocation, isource, ientry_date,
					ijob_desc, iurl, openFrom, icountry, formattedName,
					profileUrl, iRecruiterEmail);
			txtTotal.setText("" + mJobListAdapter.getCount());
			jobListView.setAdapter(mJobListAdapter);
			jobListView.setOnItemClickListener(JobListActivity.this);
			// Cached under the full user name so later visits skip the network call.
			mGlobalData.formattedName_jobseeker.put("" + userName,
					formattedName);
			mGlobalData.profileUrl_jobseeker.put("" + userName, profileUrl);

		}
	}

}
