/*
 * Shows the companies found in the device's contacts and, on a tap, fetches jobs or people for the
 * chosen company. onCreate builds two tabs whose content views are hidden, so the tabs only switch
 * a mode held in selprof, and starts a background read that groups contact names by company into
 * GlobalData and then fills the list. A tap stores the row index in sel and starts showJobs or
 * showProfiles. Each task merges one JSON-over-HTTP source with one SOAP source and hands the
 * parallel lists to SearchGroup.group in an Intent. getiJobsJobs and getijobsProfiles write the
 * activity fields that onProgressUpdate later reads, so they must finish before publishProgress.
 */
package com.melvazo.ijobs.search;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.myadapters.ContactBookAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeMap;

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

public class ContactBook extends TabActivity implements OnItemClickListener, OnTabChangeListener {

	/**
	 * Shows the hint for the current tab; onTabChanged swaps its text.
	 */
	TextView txtTitle;
	/**
	 * Receives the number of distinct companies once the contact read finishes.
	 */
	TextView txtCompaniesContactCount;
	/**
	 * Receives the number of organization rows read, shown as "via N contacts".
	 */
	TextView txtTotalContactCount;
	GlobalData mGlobalData;
	ListView listViewContactList;
	/**
	 * Last job fetch started; onItemClick checks its status so only one runs at a time.
	 */
	showJobs mShowJobsThread;
	/**
	 * Last people fetch started; guarded the same way as mShowJobsThread.
	 */
	showProfiles mShowProfilesThread;
	/**
	 * Loading dialog shown by onItemClick and dismissed by whichever task it started.
	 */
	ProgressDialog progressdialog;
	/**
	 * Tag of the selected tab, "Jobs" or "Contacts"; it starts as "Jobs" because that tab is added
	 * first and is selected at start.
	 */
	String selprof = "Jobs";
	ContactBookAdapter mContactBookAdapter;
	/**
	 * Row index last tapped; both tasks use it to index mGlobalData.OrgnizationName.
	 */
	int sel = 0;
	String openFrom;
	/**
	 * Total match count from the HTTP job search; it is 0 when the reply has no such field.
	 */
	int totalResults;

	/**
	 * Parallel lists filled by getiJobsJobs: index i in every list describes the same job, and
	 * each call replaces them.
	 */
	ArrayList<String> sByiJobsJobTitle;
	ArrayList<String> sByiJobsCompany;
	ArrayList<String> sByiJobsLocation;
	ArrayList<String> sByiJobsSearchEngine;
	ArrayList<String> sByiJobsEntryDate;
	ArrayList<String> sByiJobsURL;
	ArrayList<String> sByiJobsJobDesc;
	ArrayList<String> sByiJobsEmail;

	/**
	 * Parallel lists filled by getijobsProfiles: index i in every list describes the same profile,
	 * and each call replaces them.
	 */
	ArrayList<String> sPositions2;
	ArrayList<String> sCompany2;
	ArrayList<String> sLocation2;
	ArrayList<String> sSearchEngine2;
	ArrayList<String> sLastName2;
	ArrayList<String> sFirstName2;
	ArrayList<String> sPictureUrl2;
	ArrayList<String> sPublicProfileUrl2;
	ArrayList<String> sEmail2;
	ArrayList<String> sStatus2;
	ArrayList<String> sDescription2;

	TabHost tabHost;
	TabHost.TabSpec jobs_spec; // Resusable TabSpec for tabs
	TabHost.TabSpec contact_spec; // Resusable TabSpec for tabs
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactbook);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtCompaniesContactCount = (TextView) findViewById(R.id.txtCompaniesContactCount);
		txtTotalContactCount = (TextView) findViewById(R.id.txtTotalContactCount);

		mGlobalData = (GlobalData) getApplication();
		
		// Reads the launcher's "openFrom" extra; getExtras() is called with no null check, so the
		// launching Intent must carry extras.
		openFrom = getIntent().getExtras().getString("openFrom");
		listViewContactList = (ListView) findViewById(R.id.listViewContactList);
		btnBack = (Button) findViewById(R.id.btnBack);
		listViewContactList.setOnItemClickListener(this);

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Back goes through the SearchGroup host, which swaps views inside its own window
				// rather than finishing this activity.
				SearchGroup.group.back();

			}
		});

		// Setup the tab widget that will present the tab switcher options
		TabHost.TabContentFactory mFactory = new TabHost.TabContentFactory() {

			@Override
			public View createTabContent(String tag) {

				// Every tab gets the same hidden, empty view; the list below the tabs stays
				// visible and only selprof changes.
				TextView tv = new TextView(getApplicationContext());
				tv.setVisibility(View.GONE);
				return tv;
			}
		};
		tabHost = getTabHost();
		jobs_spec = tabHost.newTabSpec("Jobs");
		jobs_spec.setIndicator(getString(R.string.job));
		jobs_spec.setContent(mFactory);
		contact_spec = tabHost.newTabSpec("Contacts");
		contact_spec.setIndicator(getString(R.string.contact));
		contact_spec.setContent(mFactory);
		tabHost.addTab(jobs_spec);
		tabHost.addTab(contact_spec);
		tabHost.setOnTabChangedListener(this);
		// Dialogs here use getParent() as their context, since this activity is hosted inside
		// another activity.
		gettingContactProgress = ProgressDialog.show(getParent(),
				getString(R.string.ijobs), getString(R.string.gettingcontacts));
		gettingContactProgress.show();
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected Object doInBackground(Object... arg0) {

				// Clears the shared lists and counters first, so that re-creating this screen does
				// not add to the earlier totals.
				mGlobalData.OrgnizationName.clear();
				mGlobalData.Names.clear();
				mGlobalData.CompaniesContactCount = 0;
				mGlobalData.TotalContactCount = 0;
				getPhoneContacts();
				// Hands off to onProgressUpdate, which runs on the main thread and may touch the
				// views.
				publishProgress();
				return null;
			}

			@Override
			protected void onProgressUpdate(Object... values) {

				super.onProgressUpdate(values);
				// The count is turned into a String first; setText(int) would treat the number as
				// a resource id.
				txtCompaniesContactCount.setText(""
						+ mGlobalData.CompaniesContactCount);
				// Html.fromHtml renders the bold and italic tags inside the TextView.
				txtTotalContactCount
						.setText(Html
								.fromHtml("<b>Companies</b> <br><i>via "
										+ mGlobalData.TotalContactCount
										+ " contacts</i>"));
				// The adapter gets two aligned lists: company i and the comma-joined contact names
				// for company i.
				mContactBookAdapter = new ContactBookAdapter(
						ContactBook.this.getParent(),
						mGlobalData.OrgnizationName, mGlobalData.Names);
				listViewContactList.setAdapter(mContactBookAdapter);
				gettingContactProgress.dismiss();
			}

		}.execute();
		// Styles each tab title, which sits in the default indicator view under
		// android.R.id.title. This runs at once and does not wait for the contact task.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			View v = tabHost.getTabWidget().getChildTabViewAt(i);
			if (v != null) {
				View tv = v.findViewById(android.R.id.title);
				// The instanceof check also filters out null, for indicators that have no title
				// view.
				if (tv instanceof TextView) {

					((TextView) tv).setGravity(Gravity.CENTER);
					((TextView) tv).setSingleLine(false);
					((TextView) tv).setTextSize(18);
					((TextView) tv).setTypeface(null, Typeface.BOLD);
					// Full height with wrap width keeps a two-line title centred vertically in its
					// tab.
					tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
				}

			}
		}

	}

	/**
	 * Opened in onCreate and dismissed when the contact read reports back.
	 */
	ProgressDialog gettingContactProgress;

	/**
	 * Reads every contact data row of the organization MIME type and groups display names by
	 * company name. For rows (Acme, Ann), (ACME, Bob), (Zed, Cy) the keys are [Acme, Zed], the
	 * names are ["Ann,Bob", "Cy"], CompaniesContactCount is 2 and TotalContactCount is 3. If the
	 * cursor is empty, the lists cleared by the caller stay empty.
	 */
	private void getPhoneContacts() {

		ContentResolver cr = getContentResolver();
		final String mimetype = Organization.CONTENT_ITEM_TYPE;
		String orgWhere = ContactsContract.Data.MIMETYPE + " = ?";
		String[] orgWhereParams = new String[] { mimetype };

		Cursor cur = cr
				.query(ContactsContract.Data.CONTENT_URI, null, orgWhere,
						orgWhereParams, null);
		// With the case-insensitive order, "Acme" and "ACME" land on one key, and the first
		// spelling seen is kept as the key. Sorted keys also make the list alphabetical.
		TreeMap<String, String> temporg = new TreeMap<String, String>(
				String.CASE_INSENSITIVE_ORDER);

		if (cur.getCount() > 0) {

			while (cur.moveToNext()) {
				// Counts every organization row, including rows whose company is null, so this can
				// be larger than the number of names grouped.
				mGlobalData.TotalContactCount++;
				String orgName = cur.getString(cur
						.getColumnIndex(Organization.COMPANY));

				if (orgName != null) {

					String name = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					// put returns the name already stored for the company; when there was one, the
					// entry is rewritten as old + "," + new.
					String lastValues = temporg.put(orgName, name);
					if (lastValues != null) {
						temporg.put(orgName, lastValues + "," + name);
					}
				}
			}
			// keySet() and values() iterate in the same key order, so position i in both lists
			// refers to the same company.
			mGlobalData.OrgnizationName = new ArrayList<String>(temporg
					.keySet());
			mGlobalData.Names = new ArrayList<String>(temporg.values());
			mGlobalData.CompaniesContactCount = temporg.size();
		}
		cur.close();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.e("Profile name clicked...", "" + arg2);

		// Saved for the task's background and UI steps, which read the company at this index.
		sel = arg2;

		if (selprof.equals("Jobs")) {
			// A new task is made for each run because an AsyncTask can execute only once. A tap
			// while the previous task is still pending or running starts nothing.
			if (mShowJobsThread == null) {
				progressdialog = ProgressDialog.show(getParent(),
						getString(R.string.ijobs), getString(R.string.loading));

				mShowJobsThread = new showJobs();
				mShowJobsThread.execute();

			} else if (mShowJobsThread.getStatus() == Status.FINISHED) {
				progressdialog = ProgressDialog.show(getParent(),
						getString(R.string.ijobs), getString(R.string.loading));

				mShowJobsThread = new showJobs();
				mShowJobsThread.execute();

			}
		} else if (selprof.equals("Contacts")) {
			// Same guard as the jobs branch, applied to the people fetch.
			if (mShowProfilesThread == null) {
				progressdialog = ProgressDialog.show(getParent(),
						getString(R.string.ijobs), getString(R.string.loading));

				mShowProfilesThread = new showProfiles();
				mShowProfilesThread.execute();

			} else if (mShowProfilesThread.getStatus() == Status.FINISHED) {

				progressdialog = ProgressDialog.show(getParent(),
						getString(R.string.ijobs), getString(R.string.loading));

				mShowProfilesThread = new showProfiles();

				mShowProfilesThread.execute();

			}

		}

	}

	/**
	 * Job fetch for the tapped company: an HTTP JSON search first, then the SOAP search through
	 * getiJobsJobs, merged on the main thread into one Intent.
	 */
	class showJobs extends AsyncTask<Object, Object, Object> {

		ArrayList<String> sJobTitle;
		ArrayList<String> sCompany;
		ArrayList<String> sLocation;
		ArrayList<String> sSearchEngine;
		ArrayList<String> sEntryDate;
		ArrayList<String> sURL;
		ArrayList<String> sJobDesc;
		ArrayList<String> sEmail;

		ArrayList<String> sSummary;
		ArrayList<String> sPictureUrl;
		ArrayList<String> sPublicProfileUrl;

		String queryLocation = "";

		@Override
		protected Object doInBackground(Object... arg0) {

			// Fresh lists per run; every result below adds exactly one entry to each of the eight,
			// keeping them aligned.
			sJobTitle = new ArrayList<String>();
			sCompany = new ArrayList<String>();
			sLocation = new ArrayList<String>();
			sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sURL = new ArrayList<String>();
			sJobDesc = new ArrayList<String>();
			sEmail = new ArrayList<String>();

			String url = "", buffer = null;

			try {
				// company name, query-encoded so characters like '&' stay inside the parameter
				String company = URLEncoder.encode(mGlobalData.OrgnizationName
						.get(sel).replaceAll("[-+.^:,]", " "), "UTF-8");
				// Asks for the first page, up to 25 full-time results, with the company put in the
				// title, query and company parameters, as JSON.
				url = "http://api.indeed.com/ads/apisearch?publisher=YOUR_PUBLISHER_ID&co="
						+ mGlobalData.currentCountry
						+ // country
						"&as_ttl="
						+ company + "&q=company:"
						+ company +
						"&sort=&jt=FT&start=0&limit=25&fromage=any&psf=advsrch&filter=1"
						+ "&as_cmp="
						+ company + "&format=json";

				// The company is already encoded, so this replacement only affects spaces coming
				// from other parts such as currentCountry.
				URL urlobj = new URL(url.replace(" ", "%20"));

				URLConnection yc = urlobj.openConnection();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						yc.getInputStream()));
				String inputLine;
				StringBuilder sb = new StringBuilder();
				try {
					// readLine drops line breaks, so each one is put back to keep the body as
					// received.
					while ((inputLine = in.readLine()) != null) {
						sb.append(inputLine + "\n");
					}
				} finally {
					in.close();
				}

				buffer = sb.toString();
				Log.e("", "buffer : " + buffer);

				JSONObject jsonobj = new JSONObject(buffer);
				totalResults = jsonobj.optInt("totalResults");
				// When "results" is missing, job is null and the loop throws; the catch below
				// handles it, the lists stay empty, and the SOAP search still runs.
				JSONArray job = jsonobj.optJSONArray("results");

				for (int i = 0; i < job.length(); i++) {

					JSONObject obj = job.optJSONObject(i);
					// optString gives "" for a missing key, so gaps become empty strings rather
					// than nulls.
					sJobTitle.add("" + obj.optString("jobtitle"));
					sCompany.add("" + obj.optString("company"));
					sLocation.add("" + obj.optString("city"));

					sSearchEngine.add("Indeed.com");
					sEntryDate.add("" + obj.optString("date"));
					sURL.add("" + obj.optString("url"));
					sJobDesc.add("" + obj.optString("snippet"));
					// This source provides no email, so a blank keeps sEmail as long as the other
					// lists.
					sEmail.add("");

				}
				Log.e("", "sJobTitle : " + sJobTitle.size());

			} catch (Exception e) {
				e.printStackTrace();

			}

			// Called outside the try so that a failed HTTP search does not stop the SOAP search.
			// Only the company argument is used by the request; it fills the sByiJobs* fields that
			// onProgressUpdate reads.
			getiJobsJobs(
					"",
					"",
					mGlobalData.OrgnizationName.get(sel),
					"",
					""

			);
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			// Closes the dialog opened by onItemClick before the view is replaced.
			progressdialog.dismiss();

			Intent intent = new Intent(ContactBook.this,
					DetailJobResultsContactBook.class);
			intent.putExtra("queryJobTitle", "");
			// The same characters are replaced as in the request, but the name here is not
			// URL-encoded.
			intent.putExtra("queryCompany", "" + mGlobalData.OrgnizationName.get(sel)
                    .replaceAll("[-+.^:,]", " "));
			intent.putExtra("queryZip", "");
			intent.putExtra("queryKeywords", "");
			intent.putExtra("queryRadius", "");
			intent.putExtra("queryLocation", "" + mGlobalData.currentCountry);
			intent.putExtra("queryLocation2", "");
			intent.putExtra("queryCountry", "");
			intent.putExtra("queryCity", "");
			intent.putExtra("totalResults", totalResults);
			// SOAP results are appended after the HTTP ones: with 25 HTTP jobs and 3 SOAP jobs,
			// indexes 0 to 24 are HTTP and 25 to 27 are SOAP.
			sJobTitle.addAll(sByiJobsJobTitle);
            sCompany.addAll(sByiJobsCompany);
            sLocation.addAll(sByiJobsLocation);
            sSearchEngine.addAll(sByiJobsSearchEngine);
            sEntryDate.addAll(sByiJobsEntryDate);
            sURL.addAll(sByiJobsURL);
			sJobDesc.addAll(sByiJobsJobDesc);
			sEmail.addAll(sByiJobsEmail);

			intent.putExtra("openFrom", "search");
			intent.putStringArrayListExtra("sJobTitle", sJobTitle);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sEntryDate);
			intent.putStringArrayListExtra("sURL", sURL);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sEmail", sEmail);

			// The SOAP lists are also sent on their own, so the receiver can tell the two sources
			// apart.
			intent.putStringArrayListExtra("sByiJobsJobTitle", sByiJobsJobTitle);
			intent.putStringArrayListExtra("sByiJobsCompany", sByiJobsCompany);
			intent.putStringArrayListExtra("sByiJobsLocation", sByiJobsLocation);
			intent.putStringArrayListExtra("sByiJobsSearchEngine",
					sByiJobsSearchEngine);
			intent.putStringArrayListExtra("sByiJobsEntryDate", sByiJobsEntryDate);
			intent.putStringArrayListExtra("sByiJobsURL", sByiJobsURL);
			intent.putStringArrayListExtra("sByiJobsJobDesc", sByiJobsJobDesc);
			intent.putStringArrayListExtra("sByiJobsEmail", sByiJobsEmail);

			// Both tasks load their screen under the same "JobSearchResults" id in the SearchGroup
			// host.
			SearchGroup.group.replaceContentView("JobSearchResults", intent);
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);

		}
	}

	/**
	 * People fetch for the tapped company: the SOAP profile search first, through
	 * getijobsProfiles, then an HTTP JSON search, merged on the main thread into one Intent.
	 */
	class showProfiles extends AsyncTask<Object, Object, Object> {

		ArrayList<String> sPositions;
		ArrayList<String> sCompany;
		ArrayList<String> sLocation;
		ArrayList<String> sSearchEngine;
		ArrayList<String> sEntryDate;
		ArrayList<String> sURL;
		ArrayList<String> sSummary;
		ArrayList<String> sLastName;
		ArrayList<String> sFirstName;
		ArrayList<String> sPictureUrl;
		ArrayList<String> sPublicProfileUrl;
		ArrayList<String> sEmail;

		String queryLocation = "";

		@Override
		protected Object doInBackground(Object... arg0) {

			// Runs before the HTTP request; it fills the *2 fields that onProgressUpdate appends.
			getijobsProfiles(
					"",
					"",
					"",
					mGlobalData.OrgnizationName.get(sel),
					"",
					"",
					""
			);

			// Fresh lists per run; each result below adds one entry to ten of them, all except
			// sEntryDate, which stays empty.
			sPositions = new ArrayList<String>();
			sCompany = new ArrayList<String>();
			sLocation = new ArrayList<String>();
			sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sLastName = new ArrayList<String>();
			sFirstName = new ArrayList<String>();
			sSummary = new ArrayList<String>();
			sPictureUrl = new ArrayList<String>();
			sPublicProfileUrl = new ArrayList<String>();
			sEmail = new ArrayList<String>();

			try {

				HttpClient httpclient = new DefaultHttpClient();

				// The request carries the user id, zip, encoded company and a distance of 3000,
				// and leaves the other filters empty.
				String httppost_ = "https://search.jobportal.example/services/home/search?&userid="
						+ mGlobalData.userID
						+ "&zip="
						+ mGlobalData.currentZipcode
						+ "&distance=3000"
						+ "&company="
						+ URLEncoder.encode(mGlobalData.OrgnizationName.get(sel), "UTF-8")
						+ "&title="
						+ "&keywords=" 
						+ "&first=" 
						+ "&last=" 
						+ "&country="
						+ "&LI=1&FB=1&JS=1";

				HttpPost httppost = new HttpPost(httppost_.replace(" ", "%20"));
				Log.e("Http Request...", "" + httppost.getURI());

				HttpResponse response2 = httpclient.execute(httppost);
				String result = EntityUtils.toString(response2.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				// getJSONObject and getInt throw when a key is missing; the catch below then
				// leaves the lists empty.
				JSONObject Counts = jsonObject.getJSONObject("Counts");
				// Results are read only when at least one of the three counts is above zero; with
				// || the later counts are read only when the earlier ones are not.
				if ((Counts.getInt("LinkedInCount") > 0)
						|| (Counts.getInt("FacebookCount") > 0)
						|| (Counts.getInt("JigSawCount") > 0)) {
					JSONArray Result = jsonObject.getJSONArray("Result");
					for (int i = 0; i < Result.length(); i++) {
						sEmail.add("");
						Log.e("Http Result : ", "" + Result.length());
						JSONObject obj1 = Result.getJSONObject(i);

						sFirstName.add(obj1.optString("FirstName"));
						sLastName.add(obj1.optString("LastName"));
						JSONObject Location = obj1.optJSONObject("Location");
						// A missing Location object gives an empty name instead of an exception.
						String location_name = Location != null ? Location.optString("Name") : "";
						sLocation.add(location_name);

						JSONArray Positions = obj1.optJSONArray("Positions");
						// Only the first entry of Positions supplies the title and company; if the
						// array is missing or empty, both become "".
						JSONObject obj2 = Positions != null ? Positions.optJSONObject(0) : null;

						sPositions.add(obj2 != null ? obj2.optString("Title") : "");
						JSONObject Company = obj2 != null ? obj2.optJSONObject("Company") : null;
						if (Company != null) {
							String company_name = Company.optString("Name");
							sCompany.add(company_name);
						} else {
							sCompany.add("");

						}

						sPictureUrl.add(obj1.optString("PictureUrl"));
						sPublicProfileUrl.add(obj1.optString("sPublicProfileUrl"));
						sSummary.add(obj1.optString("Summary"));

						// The "Jigsaw" industry value is shown under a different source label; any
						// other value is used as is.
						if (obj1.optString("Industry").equals("Jigsaw")) {
							sSearchEngine.add("Data.com");
						} else {
							sSearchEngine.add(obj1.optString("Industry"));
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			progressdialog.dismiss();

			Intent intent = new Intent(ContactBook.this,
					DetailProfileResultsContactbook.class);
			// Marks the receiver as opened from this screen, unlike the "search" value used by
			// showJobs.
			intent.putExtra("openFrom", "contactbook");
			intent.putExtra("queryJobTitle", "");
			intent.putExtra("queryCompany", "" + mGlobalData.OrgnizationName.get(sel));
			intent.putExtra("queryZip", "");
			intent.putExtra("queryKeywords", "");
			intent.putExtra("queryRadius", "");
			intent.putExtra("queryLocation", "" + mGlobalData.currentCountry);
			intent.putExtra("queryFirstName", "");
			intent.putExtra("queryLastName", "");

			// HTTP results come first and the SOAP profiles follow, so an index past the HTTP
			// count points into the *2 data.
			sPositions.addAll(sPositions2);
			sCompany.addAll(sCompany2);
			sLocation.addAll(sLocation2);
			sSearchEngine.addAll(sSearchEngine2);
			sLastName.addAll(sLastName2);
			sFirstName.addAll(sFirstName2);
			sPictureUrl.addAll(sPictureUrl2);
			sPublicProfileUrl.addAll(sPublicProfileUrl2);
			// The summaries and SOAP descriptions travel together under the "sJobDesc" key.
			sSummary.addAll(sDescription2);
			sEmail.addAll(sEmail2);

			intent.putStringArrayListExtra("sPositions", sPositions);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sLastName", sLastName);
			intent.putStringArrayListExtra("sFirstName", sFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl",
					sPublicProfileUrl);
			intent.putStringArrayListExtra("sJobDesc", sSummary);
			// sEmail goes through the Serializable putExtra overload, unlike the lists sent with
			// putStringArrayListExtra.
			intent.putExtra("sEmail", sEmail);

			intent.putStringArrayListExtra("sPositions2", sPositions2);
			intent.putStringArrayListExtra("sCompany2", sCompany2);
			intent.putStringArrayListExtra("sLocation2", sLocation2);
			intent.putStringArrayListExtra("sSearchEngine2", sSearchEngine2);
			intent.putStringArrayListExtra("sLastName2", sLastName2);
			intent.putStringArrayListExtra("sFirstName2", sFirstName2);
			intent.putStringArrayListExtra("sPictureUrl2", sPictureUrl2);
			intent.putStringArrayListExtra("sPublicProfileUrl2",
					sPublicProfileUrl2);
			intent.putStringArrayListExtra("sDescription2", sDescription2);
			intent.putExtra("sEmail2", sEmail2);

			SearchGroup.group.replaceContentView("JobSearchResults", intent);
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);

		}
	}

	
	/**
	 * Calls the SOAP 1.1 job service in .NET style and parses the JSON string it returns into the
	 * sByiJobs* fields. The request sends the company argument, the current zipcode and a radius
	 * of 3000. Any failure is logged, and the lists keep whatever was added before it.
	 */
	public void getiJobsJobs(String queryJobTitle, String queryKeywords,
			String queryCompany, String queryZip, String queryRadius) {

		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.jobportal.example/listalljobs/listalljobs.asmx?op";

		// The lists are rebuilt on each call, so the results of an earlier company never carry
		// over.
		sByiJobsJobTitle = new ArrayList<String>();
		sByiJobsCompany = new ArrayList<String>();
		sByiJobsLocation = new ArrayList<String>();
		sByiJobsSearchEngine = new ArrayList<String>();
		sByiJobsEntryDate = new ArrayList<String>();
		sByiJobsURL = new ArrayList<String>();
		sByiJobsJobDesc = new ArrayList<String>();
		sByiJobsEmail = new ArrayList<String>();

		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			// Queries....
			request.addProperty("JobTitle", "");
			request.addProperty("Keywords", "");
			request.addProperty("Country", "");
			request.addProperty("Company", queryCompany);
			request.addProperty("State", "");
			request.addProperty("Zipcode", "" + mGlobalData.currentZipcode);
			request.addProperty("Radius", "3000");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// Timeout of 60000 ms, that is 60 seconds.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
					60000);

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			// Property 0 of the response body holds the JSON text.
			String jsonResult = (result.getProperty(0)).toString();
			Log.e("", "jsonResult : " + jsonResult);

			JSONObject j_m_obj = new JSONObject(jsonResult);
			JSONObject Jobs = j_m_obj.optJSONObject("Jobs");
			try {
				// for multiple jobs...........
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
			} catch (Exception e) {
				// single job........

				JSONObject tempObj = Jobs.optJSONObject("JobOrder");

				sByiJobsJobTitle.add(tempObj.optString("JOBTITLE"));
				sByiJobsCompany.add(tempObj.optString("COMPANY"));
				sByiJobsLocation.add(tempObj.optString("LOCATION"));
				sByiJobsSearchEngine.add(tempObj.optString("SOURCE"));
				sByiJobsEntryDate.add(tempObj.optString("DATE"));
				sByiJobsURL.add(tempObj.optString("URL"));
				sByiJobsJobDesc.add(tempObj.optString("SOURCETEXT"));
				sByiJobsEmail.add(tempObj.optString("EMAIL"));

			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Calls the SOAP profile service and parses its JSON into the *2 fields, one entry per profile
	 * in every list. Only the company argument, the current zip and a radius of 3000 are sent.
	 */
	public void getijobsProfiles(String queryKeywords, String queryFirstName,
			String queryLastName, String queryCompany, String queryJobTitle,
			String queryZip, String queryRadius) {

		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ListAllProfilesJSON";
		String URL = "http://search.jobportal.example/selectijobsprofiles/ijobsprofiles.asmx?op";
		String SOAP_ACTION = "http://tempuri.org/ListAllProfilesJSON";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty("Keywords", "");
		request.addProperty("FirstName", "");
		request.addProperty("LastName", "");
		request.addProperty("Company", queryCompany);
		request.addProperty("JobTitle", "");
		request.addProperty("Zip", "" + mGlobalData.currentZipcode);
		request.addProperty("Radius", "3000");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		SoapObject result;
		// The lists are created before the call, so showProfiles can append them even when the
		// call fails.
		sPositions2 = new ArrayList<String>();
		sCompany2 = new ArrayList<String>();
		sLocation2 = new ArrayList<String>();
		sSearchEngine2 = new ArrayList<String>();
		sLastName2 = new ArrayList<String>();
		sFirstName2 = new ArrayList<String>();
		sStatus2 = new ArrayList<String>();
		sEmail2 = new ArrayList<String>();
		sDescription2 = new ArrayList<String>();
		sPublicProfileUrl2 = new ArrayList<String>();
		sPictureUrl2 = new ArrayList<String>();

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result2 = (SoapObject) envelope.bodyIn;
			if (result2.getProperty(0) != "0") {

				result = (SoapObject) envelope.bodyIn;

				String str = (result.getProperty(0)).toString();
				JSONObject jsonObject2 = new JSONObject(str);

				JSONObject Profiles = jsonObject2.optJSONObject("Profiles");
				try {
					// Profile is either an array or a single object; for a single object,
					// optJSONArray returns null and the loop throws into the catch below.
					JSONArray Profile = Profiles.optJSONArray("Profile");
					for (int i = 0; i < Profile.length(); i++) {

						JSONObject tempObj = Profile.optJSONObject(i);

						Log.e("JsonObj " + i, "" + tempObj);

						JSONObject Resume = tempObj.optJSONObject("Resume");
						JSONObject StructuredXMLResume = Resume
								.optJSONObject("StructuredXMLResume");
						String Status = StructuredXMLResume.optString("Status");
						String HCARDID = StructuredXMLResume
								.optString("HCARDID");
						// Applied Status
						sStatus2.add(Status);
						// HCARDID is what fills the public-profile slot for these profiles.
						sPublicProfileUrl2.add(HCARDID);

						JSONObject ContactInfo = StructuredXMLResume
								.optJSONObject("ContactInfo");

						JSONObject UserArea = Resume.optJSONObject("UserArea");
						JSONObject UserPersonal = UserArea
								.optJSONObject("UserPersonal");

						// PictureURL
						String Photo = UserPersonal.optString("Photo");
						// The photo value is used as the picture URL.
						sPictureUrl2.add(Photo);

						if (ContactInfo != null) {
							JSONObject PersonName = ContactInfo
									.optJSONObject("PersonName");

							if (PersonName != null) {

								String fname = PersonName
										.optString("PreferredGivenName");

								String lname = PersonName
										.optString("MiddleName");

								// The first name comes from PreferredGivenName and the last-name
								// slot from MiddleName.
								sFirstName2.add("" + fname);
								sLastName2.add("" + lname);
							} else {
								sFirstName2.add("");
								sLastName2.add("");
							}
							JSONArray ContactMethod = ContactInfo
									.optJSONArray("ContactMethod");
							if (ContactMethod != null) {

								// Entry 0 of ContactMethod supplies the postal municipality and
								// entry 1 the email; a missing second entry gives "".
								JSONObject contactarr0 = ContactMethod
										.optJSONObject(0);
								JSONObject PostalAddress = contactarr0
										.optJSONObject("PostalAddress");

								// LocationName
								String Municipality = PostalAddress
										.optString("Municipality");

								JSONObject contactarr1 = ContactMethod
										.optJSONObject(1);

								// Email
								String InternetEmailAddress = contactarr1 == null ? "" : contactarr1
										.optString("InternetEmailAddress");

								sLocation2.add("" + Municipality);
								sEmail2.add("" + InternetEmailAddress);
							} else {
								sLocation2.add("");
								sEmail2.add("");
							}
						} else {
							sFirstName2.add("");
							sLastName2.add("");
							sLocation2.add("");
							sEmail2.add("");
						}

						JSONObject EmploymentHistory = StructuredXMLResume
								.optJSONObject("EmploymentHistory");
						JSONArray EmployerOrg = EmploymentHistory
								.optJSONArray("EmployerOrg");

						if (EmployerOrg != null) {

							// Only the first employer is read, with its PositionHistory title and
							// description.
							JSONObject EmployerOrg0 = EmployerOrg
									.optJSONObject(0);

							// Company
							String EmployerOrgName = EmployerOrg0
									.optString("EmployerOrgName");

							sCompany2.add("" + EmployerOrgName);

							JSONObject PositionHistory = EmployerOrg0
									.optJSONObject("PositionHistory");
							if (PositionHistory != null) {

								// Title
								String Title = PositionHistory
										.optString("Title");

								sPositions2.add("" + Title);

								// Description
								String Description = PositionHistory
										.optString("Description");

								sDescription2.add("" + Description);
							} else {
								sPositions2.add("");
								sDescription2.add("");
							}
						} else {
							sCompany2.add("");
							sPositions2.add("");
							sDescription2.add("");
						}
						// Each SOAP profile is labelled with the fixed source "iJobs".
						sSearchEngine2.add("iJobs");
					}
				} catch (Exception e) {
					// Single-profile form: the same steps are repeated on Profiles' "Profile"
					// object.
					Log.e("Exception Block", "1st catch");
					e.printStackTrace();

					JSONObject Profile = Profiles.optJSONObject("Profile");
					JSONObject Resume = Profile.optJSONObject("Resume");
					JSONObject StructuredXMLResume = Resume
							.optJSONObject("StructuredXMLResume");

					// Applied Status
					String Status = StructuredXMLResume.optString("Status");

					String HCARDID = StructuredXMLResume
							.optString("HCARDID");
					sStatus2.add(Status);
					sPublicProfileUrl2.add(HCARDID);

					JSONObject ContactInfo = StructuredXMLResume
							.optJSONObject("ContactInfo");

					JSONObject UserArea = Resume.optJSONObject("UserArea");
					JSONObject UserPersonal = UserArea
							.optJSONObject("UserPersonal");
					// PictureURL
					String Photo = UserPersonal.optString("Photo");
					sPictureUrl2.add(Photo);

					if (ContactInfo != null) {
						JSONObject PersonName = ContactInfo
								.optJSONObject("PersonName");

						if (PersonName != null) {

							String fname = PersonName
									.optString("PreferredGivenName");
							String lname = PersonName.optString("MiddleName");

							sFirstName2.add("" + fname);
							sLastName2.add("" + lname);
						} else {
							sFirstName2.add("");
							sLastName2.add("");
						}
						JSONArray ContactMethod = ContactInfo
								.optJSONArray("ContactMethod");

						if (ContactMethod != null) {
							JSONObject contactarr0 = ContactMethod
									.optJSONObject(0);
							JSONObject PostalAddress = contactarr0
									.optJSONObject("PostalAddress");

							// LocationName
							String Municipality = PostalAddress
									.optString("Municipality");

							JSONObject contactarr1 = ContactMethod
									.optJSONObject(1);

							// Email
							String InternetEmailAddress = contactarr1 == null ? "" : contactarr1
									.optString("InternetEmailAddress");

							sLocation2.add("" + Municipality);
							sEmail2.add("" + InternetEmailAddress);
						} else {
							sLocation2.add("");
							sEmail2.add("");
						}
					} else {
						sFirstName2.add("");
						sLastName2.add("");
						sLocation2.add("");
						sEmail2.add("");
					}

					JSONObject EmploymentHistory = StructuredXMLResume
							.optJSONObject("EmploymentHistory");
					JSONArray EmployerOrg = EmploymentHistory
							.optJSONArray("EmployerOrg");

					if (EmployerOrg != null) {
						JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);

						// Company
						String EmployerOrgName = EmployerOrg0
								.optString("EmployerOrgName");
						sCompany2.add("" + EmployerOrgName);

						JSONObject PositionHistory = EmployerOrg0
								.optJSONObject("PositionHistory");

						if (PositionHistory != null) {
							// Title
							String Title = PositionHistory.optString("Title");
							sPositions2.add("" + Title);

							// Description
							String Description = PositionHistory
									.optString("Description");
							sDescription2.add("" + Description);
						} else {
							sPositions2.add("");
							sDescription2.add("");
						}
					} else {
						sCompany2.add("");
						sPositions2.add("");
						sDescription2.add("");
					}

					sSearchEngine2.add("iJobs");

				}
			} else {
				// No result
			}
		} catch (Exception e)

		{

			// Catches any failure in the call or parsing; the lists keep whatever was added before
			// it.
			Log.e("Exception Block", "2nd catch");
			e.printStackTrace();

		}

	}

	@Override
	public void onTabChanged(String arg0) {
		// The tag is the one given to newTabSpec; any tag other than "Jobs" shows the contacts
		// hint.
		selprof = arg0;
		if (selprof.equals("Jobs"))
			txtTitle.setText(getString(R.string.clickpickerforjobs));
		else
			txtTitle.setText(getString(R.string.clickpickerforcontacts));

	}
}
