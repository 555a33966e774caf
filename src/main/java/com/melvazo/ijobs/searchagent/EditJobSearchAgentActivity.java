/*
 * Shows and edits one job search agent, the search settings stored for a profile in the local
 * SQLite table JobSearchAgent_Pref. onCreate reads the stored row into the form. Save writes the
 * form back to that table and, for new agents, also registers the agent with a remote SOAP
 * service. Show Jobs geocodes the zip code, runs two remote searches on a background thread,
 * merges their result lists and passes them to the results screen. The openFrom extra decides
 * which host group navigates back, which buttons are shown and which save path runs. Fields such
 * as ziptouse, radius and the query* values are written by the background tasks and read later on
 * the UI thread.
 */
package com.melvazo.ijobs.searchagent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * A single onClick dispatches every button by its view id, so adding a button means registering
 * this listener and adding a case to that switch.
 */
public class EditJobSearchAgentActivity extends Activity implements View.OnClickListener {

	/**
	 * The connection is opened in onCreate and closed once the stored row is read; the save path
	 * reopens it and closes it again, so every later use must reopen it first.
	 */
	SQLiteDatabase mDatabase;
	DatabaseHelper mDatabaseHelper;

	EditText edtSelectedProfileSearchAgent, edtzipcodeSearchAgent,
			edtRadiusSearchAgent, edtjobtitleSearchAgent,
			edtkeywordsSearchAgent, edtCompanySearchAgent;
	Button btnEditZipCode_SearchAgent, btnEditRadius_SearchAgent,
			btnEditkeywords_SearchAgent, btnEditCompany_SearchAgent, btnBack,
			btnSave, btnShowJobs, btnSetting_SearchAgent, btnCancel;
	ToggleButton togglebtn_nearcurrentlocation, togglebtn_getmoreresult;
	ProgressBar progressbar;
	TextView txtTitle;
	/**
	 * Becomes true only if onCreate finds at least one row for the profile; on save it picks
	 * update-then-insert over a plain insert.
	 */
	boolean isProfileExist = false;
	/**
	 * Parallel lists with one entry per matching row, so index i in every list describes the same
	 * row; only index 0 reaches the form.
	 */
	ArrayList<String> Profile, ZipCode, Radius, JobTitle, Keywords, Company,
			getmore;
	/**
	 * Choices offered by the radius dialog; the last entry is not a number and is replaced by
	 * "3000" before any request is built.
	 */
	String[] radiusList = { "10", "25", "50", "100", "250", "Entire Country" };

	/**
	 * Set in onCreate so other code can reach the live instance through the class.
	 */
	public static EditJobSearchAgentActivity curContext;
	GlobalData mGlobalData;
	/**
	 * openFrom takes the values compared in this class: "jobsearchagent", "jobsearchagentnew",
	 * "profilesearchagent", "profilesearchagentnew", "profilehcard" and "dasboardhcard", spelled
	 * exactly as in the comparisons.
	 */
	String profileName, openFrom;
	/**
	 * Filled from the geocoding reply inside the background tasks and read on the UI thread when
	 * the results intent is built.
	 */
	String queryLocation = "", queryLocation2 = "", queryCountry = "",
			queryCity = "";
	String queryCountry2;
	/**
	 * Computed in the background tasks; ziptouse is the trimmed typed zip or, when the field is
	 * empty, the device's current zip code from GlobalData.
	 */
	String radius = "", ziptouse = "";
	/**
	 * True while a showJobs task runs, so repeated taps on Show Jobs start no second task;
	 * onPostExecute resets it.
	 */
	boolean tastExecuted = false;
	/**
	 * Wires the views, loads the stored agent for the profile and adapts the layout to openFrom;
	 * both extras must be present, since openFrom is dereferenced straight away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editjobsearchagent);
		curContext = this;
		mGlobalData = (GlobalData) getApplication();

		profileName = getIntent().getExtras().getString("profileName");
		openFrom = getIntent().getExtras().getString("openFrom");
		mDatabaseHelper = new DatabaseHelper(this);
		mDatabase = mDatabaseHelper.getWritableDatabase();

		// Assign Id
		btnBack = (Button) findViewById(R.id.btnBack);
		btnEditZipCode_SearchAgent = (Button) findViewById(R.id.btnEditZipCode_SearchAgent);
		btnEditRadius_SearchAgent = (Button) findViewById(R.id.btnEditRadius_SearchAgent);
		btnEditkeywords_SearchAgent = (Button) findViewById(R.id.btnEditkeywords_SearchAgent);
		btnEditCompany_SearchAgent = (Button) findViewById(R.id.btnEditCompany_SearchAgent);
		btnSetting_SearchAgent = (Button) findViewById(R.id.btnSetting_SearchAgent);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnShowJobs = (Button) findViewById(R.id.btnShowJobs);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		edtSelectedProfileSearchAgent = (EditText) findViewById(R.id.edtSelectedProfileSearchAgent);
		edtzipcodeSearchAgent = (EditText) findViewById(R.id.edtzipcodeSearchAgent);
		edtRadiusSearchAgent = (EditText) findViewById(R.id.edtRadiusSearchAgent);
		edtjobtitleSearchAgent = (EditText) findViewById(R.id.edtjobtitleSearchAgent);
		edtkeywordsSearchAgent = (EditText) findViewById(R.id.edtkeywordsSearchAgent);
		edtCompanySearchAgent = (EditText) findViewById(R.id.edtCompanySearchAgent);

		togglebtn_nearcurrentlocation = (ToggleButton) findViewById(R.id.togglebtn_nearcurrentlocation);
		togglebtn_getmoreresult = (ToggleButton) findViewById(R.id.togglebtn_getmoreresult);

		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		// Assign Click
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnShowJobs.setOnClickListener(this);

		Log.e("Open From Where :- ", openFrom.toString());
		// An existing agent opened from the agent list starts read-only; the Cancel button,
		// relabeled Edit below, unlocks it.
		if (openFrom.equals("jobsearchagent")) {
			formEnableDisable("onCreate");
		}

		btnEditZipCode_SearchAgent.setOnClickListener(this);
		btnEditRadius_SearchAgent.setOnClickListener(this);
		btnEditkeywords_SearchAgent.setOnClickListener(this);
		btnEditCompany_SearchAgent.setOnClickListener(this);
		btnSetting_SearchAgent.setOnClickListener(this);

		// Default shown for a new agent; a stored row overwrites it in the loop below.
		edtRadiusSearchAgent.setText("25");

		edtSelectedProfileSearchAgent.setText(profileName);

		Cursor c = mDatabase.query("JobSearchAgent_Pref", null, "profile = ?",
				new String[] { profileName }, null, null, null);

		Profile = new ArrayList<String>();
		ZipCode = new ArrayList<String>();
		Radius = new ArrayList<String>();
		JobTitle = new ArrayList<String>();
		Keywords = new ArrayList<String>();
		Company = new ArrayList<String>();
		getmore = new ArrayList<String>();

		// Every row is appended to the lists, but the fields are set from index 0, so with several
		// matching rows the form shows the first row.
		while (c.moveToNext()) {
			
			isProfileExist = true;
			
			Profile.add(c.getString(c.getColumnIndex("Profile")));
			ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
			Radius.add(c.getString(c.getColumnIndex("Radius")));
			JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
			Keywords.add(c.getString(c.getColumnIndex("Keywords")));
			Company.add(c.getString(c.getColumnIndex("Company")));
			getmore.add(c.getString(c.getColumnIndex("getmore")));

			edtzipcodeSearchAgent.setText("" + ZipCode.get(0));
			edtRadiusSearchAgent.setText("" + Radius.get(0));
			edtjobtitleSearchAgent.setText("" + JobTitle.get(0));
			edtkeywordsSearchAgent.setText("" + Keywords.get(0));
			edtCompanySearchAgent.setText("" + Company.get(0));
			
			// getmore is stored as text; parseBoolean is true only for "true" ignoring case, so
			// "false", any other text or null leaves the toggle unchecked.
			togglebtn_getmoreresult.setChecked(true);
			if(!Boolean.parseBoolean(getmore.get(0)))
				togglebtn_getmoreresult.setChecked(false);
		}
		
		
		c.close();
		mDatabase.close();
		
		// For an existing agent the Cancel button becomes an Edit/Done toggle; otherwise Show Jobs
		// is hidden and Save is pinned to the right edge, vertically centered, with 10 px margins
		// and 20 px side padding.
		if (openFrom.equals("jobsearchagent")) {
			btnCancel.setText(getString(R.string.edit));
			if (openFrom.equals("profilesearchagent"))
				txtTitle.setText(getString(R.string.profilesearchagent));
		} else {
			btnShowJobs.setVisibility(View.GONE);

			btnCancel.setText(getString(R.string.cancel));

			RelativeLayout.LayoutParams layoutParamsSave = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			layoutParamsSave.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsSave.addRule(RelativeLayout.CENTER_VERTICAL);

			layoutParamsSave.rightMargin = 10;
			layoutParamsSave.topMargin = 10;
			layoutParamsSave.bottomMargin = 10;

			btnSave.setLayoutParams(layoutParamsSave);
			btnSave.setPadding(20, 0, 20, 0);
		}

		// Checking fills the zip field with the device's current zip code; unchecking clears the
		// field, including any zip the user had typed.
		togglebtn_nearcurrentlocation
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						Log.e("", "isChecked : " + isChecked);

						if (isChecked)
							edtzipcodeSearchAgent.setText(""
									+ mGlobalData.currentZipcode);
						else
							edtzipcodeSearchAgent.setText("");
					}
				});
		
		
	}

	/**
	 * "onCreate" or "done" disables all six text fields and both toggles; any other mode, such as
	 * "edit", enables them. Buttons are not touched.
	 */
	private void formEnableDisable(String mode) {
		if (mode.equals("onCreate") || mode.equals("done")) {

			edtSelectedProfileSearchAgent.setEnabled(false);
			edtzipcodeSearchAgent.setEnabled(false);
			edtRadiusSearchAgent.setEnabled(false);
			edtjobtitleSearchAgent.setEnabled(false);
			edtCompanySearchAgent.setEnabled(false);
			edtkeywordsSearchAgent.setEnabled(false);
			togglebtn_nearcurrentlocation.setEnabled(false);
			togglebtn_getmoreresult.setEnabled(false);

		} else {
			
			edtSelectedProfileSearchAgent.setEnabled(true);
			edtzipcodeSearchAgent.setEnabled(true);
			edtRadiusSearchAgent.setEnabled(true);
			edtjobtitleSearchAgent.setEnabled(true);
			edtCompanySearchAgent.setEnabled(true);
			edtkeywordsSearchAgent.setEnabled(true);
			togglebtn_nearcurrentlocation.setEnabled(true);
			togglebtn_getmoreresult.setEnabled(true);

		}
	}

	private void reSetSearchData() {

		edtSelectedProfileSearchAgent.setText("");
		edtzipcodeSearchAgent.setText("");
		edtjobtitleSearchAgent.setText("");
		edtCompanySearchAgent.setText("");
		edtkeywordsSearchAgent.setText("");

		togglebtn_nearcurrentlocation.setChecked(false);
		togglebtn_getmoreresult.setChecked(false);
	}

	// Escapes text placed inside the request XML
	private static String xmlText(String value) {
		// A null value passes through as null. Otherwise markup characters are entity-encoded so
		// user text cannot open or close elements; "A & B" becomes "A &amp; B".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * The dialog and list are created on getParent(), the activity hosting this one, because this
	 * screen runs inside a group's content view. The dialog cannot be cancelled, so only picking
	 * an entry closes it, and the picked text, including "Entire Country", goes into the radius
	 * field unchanged.
	 */
	private void showRadiusList() {
		final Dialog alertDialog = new Dialog(getParent());
		alertDialog.setCancelable(false);
		alertDialog.setTitle(getString(R.string.radius));
		ListView listView = new ListView(getParent());
		listView.setBackgroundColor(Color.WHITE);

		alertDialog.setContentView(listView);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, radiusList);
		listView.setAdapter(dataAdapter);

		alertDialog.show();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				edtRadiusSearchAgent.setText("" + radiusList[position]);

				alertDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Returns through the group that hosts this screen, chosen by openFrom; an openFrom value
		// outside the listed ones makes Back do nothing.
		case R.id.btnBack:
			if (openFrom.equals("profilehcard"))
				ProfilesGroup.group.back();
			else if (openFrom.equals("dasboardhcard"))
				DashboardGroup.group.back();
			else if (openFrom.equals("jobsearchagentnew")
					|| openFrom.equals("jobsearchagent")
					|| openFrom.equals("profilesearchagentnew")
					|| openFrom.equals("profilesearchagent"))
				SearchAgentGroup.group.back();
			break;

			
		// The button's own label is the state: Edit unlocks the form and turns into Done, Done
		// locks it and turns back into Edit. Opens other than the two existing-agent values ignore
		// the press.
		case R.id.btnCancel:
			if(openFrom.equals("jobsearchagent") || openFrom.equals("profilesearchagent"))
			{
				if(btnCancel.getText().equals(getString(R.string.edit)))
				{
					formEnableDisable("edit");
					btnCancel.setText(getString(R.string.done));
				}else if(btnCancel.getText().equals(getString(R.string.done))){
					formEnableDisable("done");
					btnCancel.setText(getString(R.string.edit));
				}
				
			}
			
			break;
			
		case R.id.btnEditRadius_SearchAgent:
			showRadiusList();
			break;

		// The "new" suffix is dropped from openFrom before it is passed on, so the settings page
		// sees only the group it must return to.
		case R.id.btnSetting_SearchAgent:
			Intent intent = new Intent(this, SettingPageJob.class);
			
			if (openFrom.equals("profilehcard")) {
				intent.putExtra("openFrom", "profilehcard");
				ProfilesGroup.group.replaceContentView("SettingPage", intent);
			} else if (openFrom.equals("dasboardhcard"))
			{
				intent.putExtra("openFrom", "dasboardhcard");
				DashboardGroup.group.replaceContentView("SettingPage", intent);
			}
				
			else if (openFrom.equals("jobsearchagentnew")
					|| openFrom.equals("jobsearchagent"))
			{
				intent.putExtra("openFrom", "jobsearchagent");
				SearchAgentGroup.group.replaceContentView("SettingPage", intent);
			}
			else if (openFrom.equals("profilesearchagentnew")
					|| openFrom.equals("profilesearchagent"))
			{
				intent.putExtra("openFrom", "profilesearchagent");
				SearchAgentGroup.group.replaceContentView("SettingPage", intent);
			}
				
			break;

		// Only new agents, whose openFrom contains "searchagentnew", are sent to the server. That
		// task runs in the background while the local write and navigation below happen at once,
		// without waiting for it.
		case R.id.btnSave:

			if (openFrom.contains("searchagentnew")) {
				SaveJobs saveJobs = new SaveJobs();
				progressbar.setVisibility(View.VISIBLE);
				saveJobs.execute();
			}

			// The "" + prefixes store every field as text; getmore is stored as "true" or "false",
			// which onCreate reads back with parseBoolean.
			ContentValues values = new ContentValues();

			values.put("User", mGlobalData.dnsUser);
			values.put("Profile", edtSelectedProfileSearchAgent.getText()
					.toString());
			values.put("ZipCode", "" + edtzipcodeSearchAgent.getText()
					.toString());
			values.put("Radius", "" + edtRadiusSearchAgent.getText()
					.toString());
			values.put("JobTitle", ""
					+ edtjobtitleSearchAgent.getText().toString());
			values.put("Keywords", ""
					+ edtkeywordsSearchAgent.getText().toString());
			values.put("Company", ""
					+ edtCompanySearchAgent.getText().toString());
			values.put("getmore", "" + togglebtn_getmoreresult.isChecked());

			// Opens from the profile search agent screens skip this local write and only reach the
			// server task above when they are new.
			if (openFrom.equals("jobsearchagentnew")
					|| openFrom.equals("jobsearchagent")) {

				mDatabase = mDatabaseHelper.getWritableDatabase();
				// The update matches User and the profile name the screen was opened with; if it
				// changes zero rows there is no row for this user yet, so a new one is inserted.
				if (isProfileExist) {
					if (mDatabase.update("JobSearchAgent_Pref", values,
							"User = ? AND profile = ? ", new String[] {
									mGlobalData.dnsUser, profileName }) == 0)
						mDatabase.insert("JobSearchAgent_Pref", null, values);
				} else {
					mDatabase.insert("JobSearchAgent_Pref", null, values);
				}
				mDatabase.close();

			} else if (openFrom.equals("dasboardhcard")
					|| openFrom.equals("profilehcard")) {
				mDatabase = mDatabaseHelper.getWritableDatabase();
				if (isProfileExist) {
					if (mDatabase.update("JobSearchAgent_Pref", values,
							"User = ? AND profile = ? ", new String[] {
									mGlobalData.dnsUser, profileName }) == 0)
						mDatabase.insert("JobSearchAgent_Pref", null, values);
				} else {
					mDatabase.insert("JobSearchAgent_Pref", null, values);
				}
				mDatabase.close();
			}

			// "Saved" is shown whatever the server result; a server failure is reported separately
			// when SaveJobs finishes. For the search agent group the agent list is refreshed
			// before going back, so the saved values appear in it.
			Toast.makeText(EditJobSearchAgentActivity.this, "Saved",
					Toast.LENGTH_SHORT).show();
			if (openFrom.equals("profilehcard"))
				ProfilesGroup.group.back();
			else if (openFrom.equals("dasboardhcard"))
				DashboardGroup.group.back();
			else if (openFrom.equals("jobsearchagentnew")
					|| openFrom.equals("jobsearchagent")) {
				JobSearchAgent.context.updateAgentList();
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("profilesearchagentnew")
					|| openFrom.equals("profilesearchagent")) {
				JobSearchAgent.context.updateAgentList();
				SearchAgentGroup.group.back();

			}

			break;
		case R.id.btnShowJobs:

			// The flag is set on the UI thread before execute, so a second tap is ignored until
			// onPostExecute clears it.
			if (!tastExecuted) {
				tastExecuted = true;
				mShowJobsThread = new showJobs();
				progressbar.setVisibility(View.VISIBLE);
				mShowJobsThread.execute();
			}

			break;
		default:
			break;
		}

		// Runs after every click, so the soft keyboard is dismissed whichever button was pressed.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Holds the most recently started Show Jobs task.
	 */
	showJobs mShowJobsThread;

	// Show Job
	class showJobs extends AsyncTask<Object, Object, Object> {

		/**
		 * Geocodes the zip, posts an XML search request, parses its JSON jobs into the s* lists,
		 * then calls getiJobsJobs to fill the sByiJobs* lists; all of it runs off the UI thread.
		 */
		@Override
		protected Object doInBackground(Object... params) {

			// New lists on each run, so jobs from an earlier search never pile up in this one.
			sJobTitle = new ArrayList<String>();
			sCompany = new ArrayList<String>();
			sLocation = new ArrayList<String>();
			sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sURL = new ArrayList<String>();
			sJobDesc = new ArrayList<String>();
			sEmail = new ArrayList<String>();

			HttpClient httpclient = new DefaultHttpClient();
			if (edtzipcodeSearchAgent.getText().length() > 0) {
				ziptouse = edtzipcodeSearchAgent.getText().toString().trim();
			} else {
				ziptouse = mGlobalData.currentZipcode;
			}
			// Cleared so a geocode that finds nothing leaves blanks, not the previous run's
			// values; queryCountry is not cleared here.
			queryLocation = queryLocation2 = queryCity = "";

			// Uri.encode escapes the address, so "New York" is sent as "New%20York".
			HttpPost httppost = new HttpPost(
					"http://maps.googleapis.com/maps/api/geocode/json?address="
							+ Uri.encode(ziptouse) + "&sensor=true");

			try {
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity httpEntity = response.getEntity();
				String res = EntityUtils.toString(httpEntity);

				JSONObject resJson = new JSONObject(res);
				JSONArray results = resJson.optJSONArray("results");

				// Only the first geocoding result is used, and each address component is
				// classified by the first entry of its types array; components whose first type is
				// none of the four tested are skipped.
				if (results.length() > 0) {
					JSONObject obj0 = results.optJSONObject(0);
					JSONArray address_components = obj0
							.optJSONArray("address_components");
					for (int i = 0; i < address_components.length(); i++) {

						JSONObject jObj = address_components
								.optJSONObject(i);

						JSONArray jArr = jObj.optJSONArray("types");
						String type = jArr.optString(0);

						// The country sent in this search comes from the country selected in
						// GlobalData; the geocoded long name only goes into queryCountry2.
						if (type.equals("country")) {
							queryCountry2 = jObj.optString("long_name");
							queryCountry = mGlobalData.selCountry;
						} else if (type
								.equals("administrative_area_level_1")) {
							queryLocation = jObj.optString("short_name");
						} else if (type
								.equals("administrative_area_level_2")) {
							queryCity = jObj.optString("short_name");
						} else if (type.equals("locality")) {
							queryLocation2 = jObj.optString("short_name");
						}
					}
				}

				// Read from the field as shown; "Entire Country" becomes "3000", and numeric
				// choices such as "25" pass through unchanged.
				radius = edtRadiusSearchAgent.getText().toString();
				if (radius.equals("Entire Country"))
					radius = "3000";

				// User text goes through xmlText so it cannot break the XML; GetoNetTitles carries
				// the toggle as the text "true" or "false".
				String lclXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<iJobsSearchRequest>";

				lclXml += "<JobTitle>"
						+ xmlText(edtjobtitleSearchAgent.getText().toString())
						+ "</JobTitle>";
				lclXml += "<Company>"
						+ xmlText(edtCompanySearchAgent.getText().toString())
						+ "</Company>";
				lclXml += "<Keywords>"
						+ xmlText(edtkeywordsSearchAgent.getText().toString())+ "</Keywords>";

				lclXml += "<CountryCode>" + xmlText(queryCountry)
						+ "</CountryCode>";
				lclXml += "<UserIp></UserIp>";
				lclXml += "<UserBrowser></UserBrowser>";
				lclXml += "<CityState>" + xmlText(ziptouse) + "</CityState>";

				lclXml += "<Radius>" + xmlText(radius) + "</Radius>";
				lclXml += "<EmployeeType>FT</EmployeeType>";
				lclXml += "<Language>en</Language>";

				lclXml += "<GetoNetTitles>"
						+ togglebtn_getmoreresult.isChecked()
						+ "</GetoNetTitles>";

				lclXml += "</iJobsSearchRequest>";

				String SOAP_ACTION = "http://tempuri.org/JobSearchJson";
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "JobSearchJson";
				String URL = "http://search.jobportal.example/jobsearch/jobsearch.asmx?op";

				// The XML travels as a single string property; dotNet = true sets the parameter
				// encoding that .NET services expect, and the transport waits up to 60000 ms.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("lclXml", lclXml);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL, 60000);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject result = (SoapObject) envelope.bodyIn;

				// A first property of "0" means no jobs. Otherwise it is JSON text whose jobs sit
				// at iJobsJobSearchResponse.Jobs.job, and optString returns "" for a missing key.
				if (!"0".equals(result.getProperty(0).toString())) {

					String str = result.getProperty(0).toString();

					JSONObject jsonObject = new JSONObject(str);

					JSONObject iJobsJobSearchResponse = jsonObject
							.optJSONObject("iJobsJobSearchResponse");
					JSONObject Jobs = iJobsJobSearchResponse
							.optJSONObject("Jobs");
					JSONArray job = Jobs.optJSONArray("job");

					for (int i = 0; i < job.length(); i++) {

						JSONObject obj = job.optJSONObject(i);

						sJobTitle.add("" + obj.optString("JobTitle"));
						sCompany.add("" + obj.optString("Company"));
						sLocation.add("" + obj.optString("Location"));
						sSearchEngine.add(""
								+ obj.optString("SearchEngine"));
						sEntryDate.add("" + obj.optString("EntryDate"));
						sURL.add("" + obj.optString("URL"));
						sJobDesc
								.add("" + obj.optString("JobDescription"));
						// No email comes from this search, so "" is added to keep all eight lists
						// the same length.
						sEmail.add("");
					}
					Log.e("", "sJobTitle : " + sJobTitle.size());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs whether or not the first search succeeded, using the zip and radius computed
			// above.
			getiJobsJobs(edtjobtitleSearchAgent.getText().toString(),
					edtkeywordsSearchAgent.getText().toString(),
					edtCompanySearchAgent.getText().toString(), ziptouse,
					radius);

			// Results are handed to the UI thread through onProgressUpdate; onPostExecute only
			// clears the guard flag.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			progressbar.setVisibility(View.GONE);

			Intent intent = new Intent(EditJobSearchAgentActivity.this,
					JobSearchAgentResults.class);

			intent.putExtra("queryJobTitle", ""
					+ edtjobtitleSearchAgent.getText().toString());
			intent.putExtra("queryCompany", ""
					+ edtCompanySearchAgent.getText().toString());
			intent.putExtra("queryZip", "" + ziptouse);
			intent.putExtra("queryKeywords", ""
					+ edtkeywordsSearchAgent.getText().toString());
			intent.putExtra("queryRadius", ""
					+ edtRadiusSearchAgent.getText().toString());
			intent.putExtra("queryLocation", "" + queryLocation);
			intent.putExtra("queryLocation2", "" + queryLocation2);
			intent.putExtra("queryCountry", "" + queryCountry);
			intent.putExtra("queryCity", "" + queryCity);

			// These addAll calls depend on getiJobsJobs having created the sByiJobs* lists, which
			// it does before any step that can fail.
			sJobTitle.addAll(sByiJobsJobTitle);
			sCompany.addAll(sByiJobsCompany);
			sLocation.addAll(sByiJobsLocation);
			sSearchEngine.addAll(sByiJobsSearchEngine);
			sEntryDate.addAll(sByiJobsEntryDate);
			sURL.addAll(sByiJobsURL);
			sJobDesc.addAll(sByiJobsJobDesc);
			sEmail.addAll(sByiJobsEmail);

			intent.putStringArrayListExtra("sJobTitle", sJobTitle);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sEntryDate);
			intent.putStringArrayListExtra("sURL", sURL);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sEmail", sEmail);

			intent.putStringArrayListExtra("sByiJobsJobTitle", sByiJobsJobTitle);
			intent.putStringArrayListExtra("sByiJobsCompany", sByiJobsCompany);
			intent.putStringArrayListExtra("sByiJobsLocation", sByiJobsLocation);
			intent.putStringArrayListExtra("sByiJobsSearchEngine",
					sByiJobsSearchEngine);
			intent.putStringArrayListExtra("sByiJobsEntryDate", sByiJobsEntryDate);
			intent.putStringArrayListExtra("sByiJobsURL", sByiJobsURL);
			intent.putStringArrayListExtra("sByiJobsJobDesc", sByiJobsJobDesc);
			intent.putStringArrayListExtra("sByiJobsEmail", sByiJobsEmail);

			// The results screen replaces this one inside the search agent group rather than being
			// started as a separate activity.
			SearchAgentGroup.group.replaceContentView("JobSearchResults",
					intent);

		}

		/**
		 * Clearing the flag here, after the hand-off, allows the next Show Jobs tap.
		 */
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			tastExecuted = false;
		}
	}

	/**
	 * Sets queryCountry to the country selected in GlobalData, the same value the geocoding loop
	 * stores for a country component.
	 */
	public void setCurrentLocation() {

		queryCountry = mGlobalData.selCountry;

	}

	/**
	 * Results of the second listing service, rebuilt on every getiJobsJobs call.
	 */
	ArrayList<String> sByiJobsCompany, sByiJobsJobDesc, sByiJobsEmail,
			sByiJobsEntryDate, sByiJobsLocation, sByiJobsJobTitle,
			sByiJobsURL, sByiJobsSearchEngine;

	/**
	 * Calls the listing service with separate SOAP properties instead of an XML string, sending
	 * Country and State empty. JSON under Jobs.JobOrder may be an array or, for a single job, one
	 * object. A failed call returns with the lists empty.
	 */
	public void getiJobsJobs(String queryJobTitle, String queryKeywords,
			String queryCompany, String queryZip, String queryRadius) {

		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.jobportal.example/listalljobs/listalljobs.asmx?op";

		sByiJobsJobTitle = new ArrayList<String>();
		sByiJobsCompany = new ArrayList<String>();
		sByiJobsLocation = new ArrayList<String>();
		sByiJobsSearchEngine = new ArrayList<String>();
		sByiJobsEntryDate = new ArrayList<String>();
		sByiJobsURL = new ArrayList<String>();
		sByiJobsJobDesc = new ArrayList<String>();
		sByiJobsEmail = new ArrayList<String>();
		JSONObject Jobs;

		// Without a zip the radius is meaningless, so a zip of "" with radius "25" sends radius
		// "".
		if (queryZip.equals(""))
			queryRadius = "";
		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("JobTitle", queryJobTitle);
			request.addProperty("Keywords", queryKeywords);
			request.addProperty("Country", "");
			request.addProperty("Company", queryCompany);
			request.addProperty("State", "");
			request.addProperty("Zipcode", queryZip);
			request.addProperty("Radius", queryRadius);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
					60000);
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			String jsonResult = result.getProperty(0).toString();

			JSONObject jsonObject = new JSONObject(jsonResult);

			Jobs = jsonObject.optJSONObject("Jobs");

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// When JobOrder is a single object, optJSONArray returns null and length() throws,
			// which sends control to the single-object branch below.
			JSONArray JobOrder = Jobs.optJSONArray("JobOrder");
			for (int i = 0; i < JobOrder.length(); i++) {
				JSONObject tempObj = JobOrder.optJSONObject(i);

				sByiJobsJobTitle.add(tempObj.optString("JOBTITLE"));
				sByiJobsCompany.add(tempObj.optString("COMPANY"));
				sByiJobsLocation.add(tempObj.optString("LOCATION"));
				sByiJobsSearchEngine.add(tempObj.optString("SOURCE"));
				sByiJobsEntryDate.add(tempObj.optString("DATE"));
				sByiJobsURL.add(tempObj.optString("URL"));
				sByiJobsJobDesc.add(tempObj.optString("SOURCETEXT"));
				sByiJobsEmail.add(tempObj.optString("EMAIL"));
			}
		} catch (Exception e1) {
			// A single result comes as an object instead of an array
			try {
				// If JobOrder is missing entirely, optJSONObject returns null, the first optString
				// throws, the error is only logged and the lists stay empty.
				JSONObject JobOrder = Jobs.optJSONObject("JobOrder");
				
				JSONObject tempObj = JobOrder;
				sByiJobsJobTitle.add(tempObj.optString("JOBTITLE"));
				sByiJobsCompany.add(tempObj.optString("COMPANY"));
				sByiJobsLocation.add(tempObj.optString("LOCATION"));
				sByiJobsSearchEngine.add(tempObj.optString("SOURCE"));
				sByiJobsEntryDate.add(tempObj.optString("DATE"));
				sByiJobsURL.add(tempObj.optString("URL"));
				sByiJobsJobDesc.add(tempObj.optString("SOURCETEXT"));
				sByiJobsEmail.add(tempObj.optString("EMAIL"));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}

	}

	/**
	 * Combined result lists: showJobs fills them with the first search and appends the second
	 * source's results in onProgressUpdate.
	 */
	ArrayList<String> sJobTitle, sCompany, sLocation, sSearchEngine,
			sEntryDate, sURL, sJobDesc, sEmail;

	/**
	 * Registers a new agent on the server. It geocodes the zip like showJobs, but sends the
	 * geocoded country short name, the user name and the more-results toggle as 1 or 0 to
	 * AddJobSearchAgent, only logs the reply and reports failure through saveFailed.
	 */
	class SaveJobs extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			// These lists are reset here but not filled by this task.
			sJobTitle = new ArrayList<String>();
			sCompany = new ArrayList<String>();
			sLocation = new ArrayList<String>();
			sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sURL = new ArrayList<String>();
			sJobDesc = new ArrayList<String>();
			sEmail = new ArrayList<String>();

			HttpClient httpclient = new DefaultHttpClient();
			// The same zip choice as in showJobs: the trimmed typed zip, else the device's current
			// zip.
			if (edtzipcodeSearchAgent.getText().length() > 0) {
				ziptouse = edtzipcodeSearchAgent.getText().toString().trim();
			} else {
				ziptouse = mGlobalData.currentZipcode;
			}

			HttpPost httppost = new HttpPost(
					"http://maps.googleapis.com/maps/api/geocode/json?address="
						+ Uri.encode(ziptouse) + "&sensor=true");

			try {
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity httpEntity = response.getEntity();
				String res = EntityUtils.toString(httpEntity);

				JSONObject resJson = new JSONObject(res);
				JSONArray results = resJson.optJSONArray("results");

				Log.e("maps.googleapis.com", "" + results.toString());

				if (results.length() > 0) {
					JSONObject obj0 = results.optJSONObject(0);
					JSONArray address_components = obj0
							.optJSONArray("address_components");
					for (int i = 0; i < address_components.length(); i++) {

						JSONObject jObj = address_components
								.optJSONObject(i);

						JSONArray jArr = jObj.optJSONArray("types");
						String type = jArr.optString(0);

						if (type.equals("country")) {
							// Unlike the search, the agent request's CountryCode uses this
							// geocoded short name; if the geocode holds no country component, the
							// value left by an earlier geocode is kept.
							queryCountry2 = jObj.optString("short_name");
							queryCountry = mGlobalData.selCountry;
						} else if (type
								.equals("administrative_area_level_1")) {
							queryLocation = jObj.optString("short_name");
						} else if (type
								.equals("administrative_area_level_2")) {
							queryCity = jObj.optString("short_name");
						} else if (type.equals("locality")) {
							queryLocation2 = jObj.optString("short_name");
						}
					}
				}

				radius = edtRadiusSearchAgent.getText().toString();
				if (radius.equals("Entire Country"))
					radius = "3000";

				// The toggle is sent as "1" when checked and "0" otherwise.
				boolean ijobState = togglebtn_getmoreresult.isChecked();

				String lclXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<iJobsCreateSearchAgent>";

				lclXml += "<UserName>" + xmlText(mGlobalData.dnsUser) + "</UserName>";

				lclXml += "<JobTitle>"
						+ xmlText(edtjobtitleSearchAgent.getText().toString())
						+ "</JobTitle>";
				lclXml += "<Keywords>"
						+ xmlText(edtkeywordsSearchAgent.getText().toString())
						+ "</Keywords>";
				lclXml += "<Company>"
						+ xmlText(edtCompanySearchAgent.getText().toString())
						+ "</Company>";
				lclXml += "<CountryCode>" + xmlText(queryCountry2)
						+ "</CountryCode>";
				lclXml += "<CityState>" + xmlText(ziptouse) + "</CityState>";
				lclXml += "<Radius>" + xmlText(radius) + "</Radius>";
				lclXml += "<Language>en</Language>";

				lclXml += "<iJobsPlus>" + ((ijobState) ? "1" : "0")
						+ "</iJobsPlus>";

				lclXml += "</iJobsCreateSearchAgent>";

				String SOAP_ACTION = "http://tempuri.org/AddJobSearchAgent";
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "AddJobSearchAgent";
				String URL = "http://search.jobportal.example/jobsearch/jobsearch.asmx?op";

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("jsaXML", lclXml);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				Log.e("lclXml", lclXml.toString());

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL, 60000);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject result = (SoapObject) envelope.bodyIn;

				Log.e("AddJobSearchAgent", "" + result.toString());
			} catch (Exception e) {
				// Any exception, from the geocode through the SOAP call, marks the save as failed;
				// no retry is made.
				e.printStackTrace();
				saveFailed = true;
			}

			// publishProgress moves the result onto the UI thread, where the progress bar is
			// hidden and a failure toast may be shown.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			progressbar.setVisibility(View.GONE);
			if (saveFailed)
				Toast.makeText(getApplicationContext(), "Search agent could not be saved to the server", Toast.LENGTH_SHORT).show();

		}
		/**
		 * Each Save press creates a new SaveJobs, so this flag starts false on every attempt and
		 * an earlier failure never carries over.
		 */
		boolean saveFailed = false;
	}
	
}
