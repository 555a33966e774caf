/*
 * Shows a list of people profiles handed in by the previous screen, with entries whose source
 * label is "iJobs" placed before all others, and lets the user filter them by source or reload
 * them from two web services around the current zip code. Three families of parallel lists carry
 * the data: the temps lists hold the full base set, the s lists are scratch space for other
 * sources, and the i lists plus names are what the adapter shows. Position n in any list belongs
 * with position n in every other list of its family. Each rebuild clears the i and s lists, splits
 * the base set into iJobs and other entries, appends the others after the iJobs ones, derives
 * names and notifies the adapter. The reload task runs an HTTP search and then a SOAP search on a
 * background thread, and merges both on the UI thread through a progress update.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melvazo.myadapters.DetailProfileSearchResultAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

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

public class DetailProfileResultsContactbook extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Button btnBack, btnFilter, btnFilterOptionCancel, btnFilterOptionDone;
	ListView listViewDetailJobResult;
	TextView txtTitle, jobCompany, jobZip, jobCountry, textViewFilterSource,
			textViewSearchTotal, textViewWithintenMiles, textViewRefineSearch;
	String searchfor, queryKeywords, queryJobTitle, queryCompany, queryZip, queryLocation,
			queryFirstName, queryLastName, queryRadius;
	View profilelist_filteroption;
	Bundle bundle;
	CheckBox chkBoxLinkedIn, chkBoxFacebook, chkBoxData,chkBoxiJobs;

	/**
	 * Full base set that every rebuild starts from; filled from the intent extras in onCreate and
	 * replaced by the reload task, so filtering always starts again from all loaded results rather
	 * than narrowing the last filter.
	 */
	ArrayList<String> tempsPositions, tempsCompany, tempsLocation,
			tempsSearchEngine, tempsJobDesc, tempsPictureUrl, tempsLastName,
			tempsFirstName, tempsPublicProfileUrl, tempsEmail;
	/**
	 * Scratch lists for entries from sources other than iJobs; they are filled during a split and
	 * then appended after the iJobs entries.
	 */
	ArrayList<String> sPositions, sCompany, sLocation, sSearchEngine,
			sJobDesc, sLastName, sFirstName, sPictureUrl, sPublicProfileUrl,
			sEmail;
	/**
	 * Displayed lists handed to the adapter; they are cleared and refilled in place on every
	 * rebuild instead of being reassigned, so the list objects given to the adapter are the ones
	 * that change.
	 */
	ArrayList<String> iPositions, iCompany, iLocation, iSearchEngine, iJobDesc,
			iLastName, iFirstName, iPictureUrl, iPublicProfileUrl, iEmail;
	/**
	 * Display names built as first name, a space, then last name; for example "Ann" and "Lee" give
	 * "Ann Lee".
	 */
	ArrayList<String> names;
	DetailProfileSearchResultAdapter mDetailProfileSearchResultAdapter;
	boolean onlyijobs;
	GlobalData mGlobalData;
	String filtersources[] = { "Linkedin", "Facebook", "Data.com" ,"iJobs"};
	/**
	 * Space-separated source labels ticked in the filter panel, such as "Linkedin iJobs "; it is
	 * rebuilt from the checkboxes on each Done tap.
	 */
	String selectedType = "";
	/**
	 * Loading dialog opened when the 10-mile reload starts and dismissed by the reload task once
	 * its merged results are shown.
	 */
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailprofileresult_contactbook);
		mGlobalData = (GlobalData) getApplication();

		btnBack = (Button) findViewById(R.id.btnBack);
		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		jobCompany = (TextView) findViewById(R.id.jobCompany);
		jobZip = (TextView) findViewById(R.id.jobZip);
		jobCountry = (TextView) findViewById(R.id.jobCountry);
		textViewFilterSource = (TextView) findViewById(R.id.textViewFilterSource);
		textViewSearchTotal = (TextView) findViewById(R.id.textViewSearchTotal);
		textViewWithintenMiles = (TextView) findViewById(R.id.textViewWithintenMiles);
		textViewRefineSearch = (TextView) findViewById(R.id.textViewRefineSearch);
		btnFilterOptionDone = (Button) findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel = (Button) findViewById(R.id.btnFilterOptionCancel);
		btnFilter = (Button) findViewById(R.id.btnFilter);
		chkBoxLinkedIn = (CheckBox) findViewById(R.id.chkBoxIndeed);
		chkBoxFacebook = (CheckBox) findViewById(R.id.chkBoxOodle);
		chkBoxData = (CheckBox) findViewById(R.id.chkBoxLinkup);
		chkBoxiJobs = (CheckBox) findViewById(R.id.chkBoxiJobs);
		profilelist_filteroption = findViewById(R.id.profilelist_filteroption);

		// All ten temps lists are read as parallel lists, so each must have at least as many
		// entries as tempsPositions or the split loop below fails on get(i).
		bundle = getIntent().getExtras();
		tempsPositions = bundle.getStringArrayList("sPositions");
		tempsCompany = bundle.getStringArrayList("sCompany");
		tempsLocation = bundle.getStringArrayList("sLocation");
		tempsSearchEngine = bundle.getStringArrayList("sSearchEngine");
		tempsJobDesc = bundle.getStringArrayList("sJobDesc");
		tempsLastName = bundle.getStringArrayList("sLastName");
		tempsFirstName = bundle.getStringArrayList("sFirstName");
		tempsPictureUrl = bundle.getStringArrayList("sPictureUrl");
		tempsPublicProfileUrl = bundle.getStringArrayList("sPublicProfileUrl");
		tempsEmail = bundle.getStringArrayList("sEmail");

		onlyijobs = bundle.getBoolean("onlyijobs");

		sPositions = new ArrayList<String>();
		sCompany = new ArrayList<String>();
		sLocation = new ArrayList<String>();
		sSearchEngine = new ArrayList<String>();
		sJobDesc = new ArrayList<String>();
		sLastName = new ArrayList<String>();
		sFirstName = new ArrayList<String>();
		sPictureUrl = new ArrayList<String>();
		sPublicProfileUrl = new ArrayList<String>();
		sEmail = new ArrayList<String>();

		iPositions = new ArrayList<String>();
		iCompany = new ArrayList<String>();
		iLocation = new ArrayList<String>();
		iSearchEngine = new ArrayList<String>();
		iJobDesc = new ArrayList<String>();
		iLastName = new ArrayList<String>();
		iFirstName = new ArrayList<String>();
		iPictureUrl = new ArrayList<String>();
		iPublicProfileUrl = new ArrayList<String>();
		iEmail = new ArrayList<String>();

		names = new ArrayList<String>();

		// Splits the base set by source label: "iJobs" entries go straight into the displayed
		// lists and all others wait in the s lists, keeping the input order within each group.
		for (int i = 0; i < tempsPositions.size(); i++) {
			if (tempsSearchEngine.get(i).equals("iJobs")) {

				iPositions.add(tempsPositions.get(i));
				iCompany.add(tempsCompany.get(i));
				iLocation.add(tempsLocation.get(i));
				iSearchEngine.add(tempsSearchEngine.get(i));
				iJobDesc.add(tempsJobDesc.get(i));
				iLastName.add(tempsLastName.get(i));
				iFirstName.add(tempsFirstName.get(i));
				iPictureUrl.add(tempsPictureUrl.get(i));
				iPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
				iEmail.add(tempsEmail.get(i));

			} else {

				sPositions.add(tempsPositions.get(i));
				sCompany.add(tempsCompany.get(i));
				sLocation.add(tempsLocation.get(i));
				sSearchEngine.add(tempsSearchEngine.get(i));
				sJobDesc.add(tempsJobDesc.get(i));
				sLastName.add(tempsLastName.get(i));
				sFirstName.add(tempsFirstName.get(i));
				sPictureUrl.add(tempsPictureUrl.get(i));
				sPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
				sEmail.add(tempsEmail.get(i));
			}
		}

		// Appending the other sources after the split puts every iJobs entry first; for example
		// engines [Linkedin, iJobs, Facebook] display as [iJobs, Linkedin, Facebook].
		iPositions.addAll(sPositions);
		iCompany.addAll(sCompany);
		iLocation.addAll(sLocation);
		iSearchEngine.addAll(sSearchEngine);
		iJobDesc.addAll(sJobDesc);
		iLastName.addAll(sLastName);
		iFirstName.addAll(sFirstName);
		iPictureUrl.addAll(sPictureUrl);
		iPublicProfileUrl.addAll(sPublicProfileUrl);
		iEmail.addAll(sEmail);

		// Bounded by both name lists so names never outgrows the shorter of the two.
		for (int i = 0; i < iLastName.size() && i < iFirstName.size(); i++) {
			names.add(iFirstName.get(i) + " " + iLastName.get(i));
		}
		
		searchfor = bundle.getString("searchfor");
		queryJobTitle = bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany");
		queryZip = bundle.getString("queryZip");
		queryKeywords = bundle.getString("queryKeywords");
		queryRadius = bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation");
		queryFirstName = bundle.getString("queryFirstName");
		queryLastName = bundle.getString("queryLastName");

		txtTitle.setText(getString(R.string.detailprofileresults));

		// Concatenating with "" turns a missing company extra into the text "null" rather than
		// passing null to setText.
		jobCompany.setText("" + queryCompany);
		jobCountry.setText(queryLocation);
		jobZip.setText(getString(R.string.withinentire));
		textViewFilterSource.setText(getString(R.string.filtersource_)+" Linkedin Facebook Data.com iJobs");
		// The total shown is the number of displayed rows, which at this point is the whole base
		// set.
		textViewSearchTotal.setText("" + iPositions.size());

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The image loader is set up with its default configuration before the adapter receives
		// it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The recruiter post URL and job title are looked up with the first entry of the global
		// profile list as the key, and the same lookup is repeated when a row is opened.
		mDetailProfileSearchResultAdapter = new DetailProfileSearchResultAdapter(
				this, names, iCompany, iLocation, iSearchEngine, iPositions,
				iLastName, iFirstName, iPictureUrl, imageLoader,
				iPublicProfileUrl, iJobDesc, iEmail,
				mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
				mGlobalData.recruiterpost_jobtitle
						.get(mGlobalData.profile.get(0)), "search", true);
		listViewDetailJobResult.setAdapter(mDetailProfileSearchResultAdapter);
		listViewDetailJobResult.setOnItemClickListener(this);

		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		textViewWithintenMiles.setOnClickListener(this);
		textViewRefineSearch.setOnClickListener(this);
	}	

	@Override
	public void onClick(View vw) {
		switch (vw.getId()) {
		case R.id.btnBack:
			// Back navigation goes through the shared SearchGroup host instead of finishing this
			// activity.
			SearchGroup.group.back();
			break;
		case R.id.btnFilter:
			// The filter button toggles the filter panel between shown and gone.
			if (profilelist_filteroption.getVisibility() == View.VISIBLE) {
				profilelist_filteroption.setVisibility(View.GONE);
			} else {
				profilelist_filteroption.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.textViewWithintenMiles:
			// A reload returns unfiltered results, so the source label is reset to all four
			// sources and every checkbox is ticked to match.
			textViewFilterSource.setText(getString(R.string.filtersource_)+" Linkedin Facebook Data.com iJobs");
			// The parent activity is used as the dialog context.
			progressDialog = ProgressDialog.show(
					getParent(), getString(R.string.ijobs),
					getString(R.string.loading));
			progressDialog.show();
			chkBoxLinkedIn.setChecked(true);
			chkBoxFacebook.setChecked(true);
			chkBoxData.setChecked(true);
			chkBoxiJobs.setChecked(true);
			new showProfilesWithinZTenMiles().execute();
			break;
		case R.id.textViewRefineSearch:
			Intent i1 = new Intent(getParent(),
					EditProfileSearchActivity.class);
			i1.putExtra("openFrom", "search");
			i1.putExtra("queryCompany", queryCompany);
			// Refine search hands over only the company query and lets the host group swap in the
			// edit screen.
			SearchGroup.group.replaceContentView("EditProfileSearchActivity",
					i1);
			break;
		case R.id.btnFilterOptionDone:
			selectedType = "";
			// Builds the selection string in a fixed order; with LinkedIn and iJobs ticked it
			// becomes "Linkedin iJobs ".
			if (chkBoxLinkedIn.isChecked()) {
				selectedType += "Linkedin ";
			}
			if (chkBoxFacebook.isChecked()) {
				selectedType += "Facebook ";
			}
			if (chkBoxData.isChecked()) {
				selectedType += "Data.com ";
			}
			
			if (chkBoxiJobs.isChecked()) {
				selectedType += "iJobs ";
			}
			
			Log.e("", "selectedType  : " + selectedType);

			textViewFilterSource.setText(getString(R.string.filtersource_)+ selectedType);
			profilelist_filteroption.setVisibility(View.GONE);

			// Both the displayed and scratch lists are emptied so the rebuild below starts from
			// the base set only.
			iPositions.clear();
			iCompany.clear();
			iLocation.clear();
			iSearchEngine.clear();
			iJobDesc.clear();
			iLastName.clear();
			iFirstName.clear();
			iPictureUrl.clear();
			iPublicProfileUrl.clear();
			iEmail.clear();

			sPositions.clear();
			sCompany.clear();
			sLocation.clear();
			sSearchEngine.clear();
			sJobDesc.clear();
			sLastName.clear();
			sFirstName.clear();
			sPictureUrl.clear();
			sPublicProfileUrl.clear();
			sEmail.clear();
			names.clear();

			// An entry is kept when its source label appears as a substring of the selection
			// string. For example, with "Linkedin iJobs " selected and base engines [Linkedin,
			// iJobs, Facebook], the Facebook entry is dropped and the display becomes [iJobs
			// entry, Linkedin entry].
			for (int i = 0; i < tempsSearchEngine.size(); i++) {
				String engineName = tempsSearchEngine.get(i);
				if (selectedType.contains(engineName)) {
					if (tempsSearchEngine.get(i).equals("iJobs")) {
						
						iPositions.add(tempsPositions.get(i));
						iCompany.add(tempsCompany.get(i));
						iLocation.add(tempsLocation.get(i));
						iSearchEngine.add(tempsSearchEngine.get(i));
						iJobDesc.add(tempsJobDesc.get(i));
						iLastName.add(tempsLastName.get(i));
						iFirstName.add(tempsFirstName.get(i));
						iPictureUrl.add(tempsPictureUrl.get(i));
						iPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
						iEmail.add(tempsEmail.get(i));
						
					} else {
					
						sPositions.add(tempsPositions.get(i));
						sCompany.add(tempsCompany.get(i));
						sLocation.add(tempsLocation.get(i));
						sSearchEngine.add(tempsSearchEngine.get(i));
						sJobDesc.add(tempsJobDesc.get(i));
						sLastName.add(tempsLastName.get(i));
						sFirstName.add(tempsFirstName.get(i));
						sPictureUrl.add(tempsPictureUrl.get(i));
						sPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
						sEmail.add(tempsEmail.get(i));
					}
				}
			}
			
			// Same ordering rule as in onCreate: iJobs entries first, then the other kept entries
			// in base order.
			iPositions.addAll(sPositions);
			iCompany.addAll(sCompany);
			iLocation.addAll(sLocation);
			iSearchEngine.addAll(sSearchEngine);
			iJobDesc.addAll(sJobDesc);
			iLastName.addAll(sLastName);
			iFirstName.addAll(sFirstName);
			iPictureUrl.addAll(sPictureUrl);
			iPublicProfileUrl.addAll(sPublicProfileUrl);
			iEmail.addAll(sEmail);

			for (int i = 0; i < iLastName.size() && i < iFirstName.size(); i++) {
				names.add(iFirstName.get(i) + " " + iLastName.get(i));
			}

			// The total now counts only the filtered rows, and the adapter is told that its lists
			// changed in place.
			textViewSearchTotal.setText("" + iPositions.size());
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();

			break;
		case R.id.btnFilterOptionCancel:
			// Cancel only hides the panel; the displayed rows and the source label stay as they
			// were.
			profilelist_filteroption.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The row position indexes the displayed i lists, which share the adapter's order, so
		// every extra below comes from the same person.
		Intent i = new Intent(this, ProfileDetailSearch.class);
		i.putExtra("selpositions", iPositions.get(pos));
		i.putExtra("selcompany", iCompany.get(pos));
		i.putExtra("sellocation", iLocation.get(pos));
		i.putExtra("selsource", iSearchEngine.get(pos));
		i.putExtra("selsummary", iJobDesc.get(pos));
		i.putExtra("selLastName", iLastName.get(pos));
		i.putExtra("selFirstName", iFirstName.get(pos));
		i.putExtra("selPictureUrl", iPictureUrl.get(pos));
		i.putExtra("selPublicProfileUrl", iPublicProfileUrl.get(pos));
		i.putExtra("jobseekerEmail", iEmail.get(pos));
		
		i.putExtra("recruiterpost_jobtitle",
				mGlobalData.recruiterpost_jobtitle
						.get(mGlobalData.profile.get(0)));
		i.putExtra("recruiterpost_url",
				mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
		i.putExtra("queryFirstName",
				queryFirstName);
		i.putExtra("queryLastName",
				queryLastName);
		i.putExtra("queryRadius",
				queryRadius);
		i.putExtra("queryZip",
				queryZip );
		i.putExtra("queryJobTitle",
				queryJobTitle );
		// Passes the caller's openFrom on as "contactbook" when it matches and as "search"
		// otherwise; this throws if the received extras lack openFrom.
		if (getIntent().getExtras().getString("openFrom").equals("contactbook")) {
			i.putExtra("openFrom", "contactbook");
		} else {
			i.putExtra("openFrom", "search");
		}
		// Copies every extra this screen received into the new intent after the explicit ones, so
		// any key present in both ends up with the received value.
		i.putExtras(getIntent());
		SearchGroup.group.replaceContentView("ProfileDetail", i);

	}
	/**
	 * Background reload of profiles within 10 miles of the current zip code. doInBackground
	 * fetches into the temps lists and the SOAP lists below, and onProgressUpdate, which runs on
	 * the UI thread, merges them into the displayed lists.
	 */
	private class showProfilesWithinZTenMiles extends AsyncTask<Object, Object, Object> {
		/**
		 * Profiles parsed from the SOAP service, written on the background thread by
		 * getijobsProfiles and read in onProgressUpdate; sStatus2 is filled but not merged.
		 */
		ArrayList<String> sPositions2, sCompany2, sLocation2, sSearchEngine2,
				sDescription2, sLastName2, sFirstName2, sPictureUrl2,
				sPublicProfileUrl2, sStatus2, sEmail2;

		// Encodes a value for use as a query string parameter; null becomes "null"
		private String encodeParam(String value) throws UnsupportedEncodingException {
			// URLEncoder writes spaces as "+", so they are swapped for "%20"; "Sales Manager"
			// becomes "Sales%20Manager". A real plus in the input was already encoded as "%2B" and
			// is left untouched.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			
			// Fresh temps lists become the new base set, so filters used after the reload work on
			// the reloaded results and not on the extras from the intent.
			tempsPositions = new ArrayList<String>();
			tempsCompany = new ArrayList<String>();
			tempsLocation = new ArrayList<String>();
			tempsSearchEngine = new ArrayList<String>();
			tempsJobDesc = new ArrayList<String>();
			tempsLastName = new ArrayList<String>();
			tempsFirstName = new ArrayList<String>();
			tempsPictureUrl = new ArrayList<String>();
			tempsPublicProfileUrl = new ArrayList<String>();
			tempsEmail = new ArrayList<String>();
			
			HttpClient httpclient = new DefaultHttpClient();
			try {
				// The distance is fixed at 10 and the country is empty. The LI, FB and JS flags
				// are always sent as "1". Only the query fields pass through encodeParam; the user
				// id and zip are inserted as they are.
				String qUrl = "https://search.talentfinder.example/services/home/search?&userid="
						+ mGlobalData.userID
						+ "&zip="
						+ mGlobalData.currentZipcode
						+ "&distance="
						+ "10"
						+ "&company="
						+ encodeParam(queryCompany)
						+ "&title="
						+ encodeParam(queryJobTitle)
						+ "&keywords="
						+ encodeParam(queryKeywords)
						+ "&first="
						+ encodeParam(queryFirstName)
						+ "&last="
						+ encodeParam(queryLastName)
						+ "&country="
						+ ""
						+ "&LI="
						+ "1"
						+ "&FB="
						+ "1" + "&JS=" + "1";
				// Catches spaces in the unencoded user id or zip; the encoded parts no longer
				// contain spaces.
				qUrl = qUrl.replace(" ", "%20");

				HttpPost httppost = new HttpPost(qUrl);
				HttpResponse response = null;
				response = httpclient.execute(httppost);
				String result = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(result);

				JSONObject jsonCounts = json.getJSONObject("Counts");
				int linkedInCount = jsonCounts.getInt("LinkedInCount");
				int FacebookCount = jsonCounts.getInt("FacebookCount");
				int JigSawCount = jsonCounts.getInt("JigSawCount");
				// The Result array is read only when at least one of the three counts is positive;
				// otherwise this search adds nothing and the temps lists stay empty.
				if (linkedInCount > 0 || FacebookCount > 0 || JigSawCount > 0) {
					JSONArray jsonArr = json.getJSONArray("Result");
					Log.e("", "Result : " + jsonArr.length());

					for (int i = 0; i < jsonArr.length(); i++) {
						// Results from this search carry no email, so a blank is added first to
						// keep tempsEmail aligned with the other temps lists.
						tempsEmail.add("");
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						String fName = jsonObj.optString("FirstName");
						tempsFirstName.add(fName);
						String lName = jsonObj.optString("LastName");
						tempsLastName.add(lName);

						JSONObject location = jsonObj
								.optJSONObject("Location");
						// A missing Location object gives an empty location instead of failing.
						String loc_name = location != null ? location.optString("Name") : "";
						tempsLocation.add(loc_name);

						JSONArray positions = jsonObj
								.optJSONArray("Positions");
						// Only the first entry in Positions is used; its Title becomes the
						// position and its Company name becomes the company, each defaulting to ""
						// when absent.
						JSONObject posObj = positions != null ? positions.optJSONObject(0) : null;
						String position_title = posObj != null ? posObj.optString("Title") : "";
						tempsPositions.add(position_title);

						JSONObject company = posObj != null ? posObj.optJSONObject("Company") : null;

						if (company != null) {
							String comp_name = company.optString("Name");
							tempsCompany.add(comp_name);
						} else {
							tempsCompany.add("");
						}

						String pictureUrl = jsonObj.optString("PictureUrl");
						tempsPictureUrl.add(pictureUrl);

						String profileUrl = jsonObj
								.optString("sPublicProfileUrl");
						tempsPublicProfileUrl.add(profileUrl);
						String summary = jsonObj.optString("Summary");
						tempsJobDesc.add(summary);
						String industry = jsonObj.optString("Industry");
						// The source label comes from the Industry field, except that "Jigsaw" is
						// shown as "Data.com" so it matches the Data.com filter checkbox.
						if (industry.equals("Jigsaw")) {
							tempsSearchEngine.add("Data.com");
						} else {
							tempsSearchEngine.add(jsonObj.optString("Industry"));
						}
					}
				}
			} catch (Exception e1) {
				// Any network, HTTP or JSON failure is logged and the task continues with whatever
				// was collected, so the SOAP search still runs.
				e1.printStackTrace();
			} finally {
				// The client's connection manager is shut down whether or not the request
				// succeeded.
				httpclient.getConnectionManager().shutdown();
			}
			
			// The SOAP search runs on the same background thread after the HTTP search, using a
			// fixed radius of "10".
			getijobsProfiles(queryKeywords, queryFirstName, queryLastName,
					 queryCompany, queryJobTitle, queryZip, "10");
						
			// The merge is sent to the UI thread through a progress update; onPostExecute is not
			// overridden, so the task does its UI work here.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Starts the merge from empty displayed and scratch lists, in the same way as a filter
			// rebuild.
			names.clear();
			iPositions.clear();
			iCompany.clear();
			iLocation.clear();
			iSearchEngine.clear();
			iJobDesc.clear();
			iLastName.clear();
			iFirstName.clear();
			iPictureUrl.clear();
			iPublicProfileUrl.clear();
			iEmail.clear();

			sPositions.clear();
			sCompany.clear();
			sLocation.clear();
			sSearchEngine.clear();
			sJobDesc.clear();
			sLastName.clear();
			sFirstName.clear();
			sPictureUrl.clear();
			sPublicProfileUrl.clear();
			sEmail.clear();

			// Splits the HTTP results into iJobs and other sources, as onCreate does with the
			// intent data.
			for (int i = 0; i < tempsSearchEngine.size(); i++) {
				if (tempsSearchEngine.get(i).equals("iJobs")) {
					iPositions.add(tempsPositions.get(i));
					iCompany.add(tempsCompany.get(i));
					iLocation.add(tempsLocation.get(i));
					iSearchEngine.add(tempsSearchEngine.get(i));
					iJobDesc.add(tempsJobDesc.get(i));
					iLastName.add(tempsLastName.get(i));
					iFirstName.add(tempsFirstName.get(i));
					iPictureUrl.add(tempsPictureUrl.get(i));
					iPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
					iEmail.add(tempsEmail.get(i));

				} else {

					sPositions.add(tempsPositions.get(i));
					sCompany.add(tempsCompany.get(i));
					sLocation.add(tempsLocation.get(i));
					sSearchEngine.add(tempsSearchEngine.get(i));
					sJobDesc.add(tempsJobDesc.get(i));
					sLastName.add(tempsLastName.get(i));
					sFirstName.add(tempsFirstName.get(i));
					sPictureUrl.add(tempsPictureUrl.get(i));
					sPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
					sEmail.add(tempsEmail.get(i));
				}
			}

			// Merge order is HTTP iJobs entries, then SOAP profiles, then other sources. For
			// example, HTTP [Linkedin A, iJobs B] and SOAP [C] display as B, C, A.
			iPositions.addAll(sPositions2);
			iCompany.addAll(sCompany2);
			iLocation.addAll(sLocation2);
			iSearchEngine.addAll(sSearchEngine2);
			iLastName.addAll(sLastName2);
			iFirstName.addAll(sFirstName2);
			iPictureUrl.addAll(sPictureUrl2);
			iPublicProfileUrl.addAll(sPublicProfileUrl2);
			iJobDesc.addAll(sDescription2);
			iEmail.addAll(sEmail2);

			// SOAP profiles are appended to the base set as well, so later filtering by "iJobs"
			// can keep them. getijobsProfiles creates these lists before any network call, so
			// after a failure they are empty rather than null.
			tempsPositions.addAll(sPositions2);
			tempsCompany.addAll(sCompany2);
			tempsLocation.addAll(sLocation2);
			tempsSearchEngine.addAll(sSearchEngine2);
			tempsLastName.addAll(sLastName2);
			tempsFirstName.addAll(sFirstName2);
			tempsPictureUrl.addAll(sPictureUrl2);
			tempsPublicProfileUrl.addAll(sPublicProfileUrl2);
			tempsJobDesc.addAll(sDescription2);
			tempsEmail.addAll(sEmail2);

			iPositions.addAll(sPositions);
			iCompany.addAll(sCompany);
			iLocation.addAll(sLocation);
			iSearchEngine.addAll(sSearchEngine);
			iJobDesc.addAll(sJobDesc);
			iLastName.addAll(sLastName);
			iFirstName.addAll(sFirstName);
			iPictureUrl.addAll(sPictureUrl);
			iPublicProfileUrl.addAll(sPublicProfileUrl);
			iEmail.addAll(sEmail);

			for (int i = 0; i < iLastName.size() && i < iFirstName.size(); i++) {
				names.add(iFirstName.get(i) + " " + iLastName.get(i));
			}
			textViewSearchTotal.setText("" + iPositions.size());
			// The zip label switches to the 10-mile text filled with the current zip code from the
			// global data.
			jobZip.setText(String.format(getString(R.string.withinmiles),
					"10", ""+mGlobalData.currentZipcode));
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();
			// Dismissing here closes the dialog opened by the 10-mile click.
			progressDialog.dismiss();
		}
		
		public void getijobsProfiles(String keywords, String firstName,
				String lastName, String company, String jobTitle, String zip,
				String radius) {
			// Calls the ListAllProfilesJSON operation as a SOAP 1.1 request; dotNet is set so the
			// envelope is encoded for a .NET service.
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "ListAllProfilesJSON";
			String URL = "http://search.talentfinder.example/selectprofiles/profiles.asmx?op";
			String SOAP_ACTION = "http://tempuri.org/ListAllProfilesJSON";

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("Keywords", keywords);
			Request.addProperty("FirstName", firstName);
			Request.addProperty("LastName", lastName);
			Request.addProperty("Company", company);
			Request.addProperty("JobTitle", jobTitle);
			// The Zip property is taken from the global current zip code, not from the zip
			// argument.
			Request.addProperty("Zip", "" + mGlobalData.currentZipcode);
			Request.addProperty("Radius", radius);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			// The transport waits up to 60000 ms, 60 seconds, for the call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
					60000);

			// All result lists are created before the call, so callers find them non-null even if
			// the call fails or returns early.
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

			JSONObject json, Profiles;
			try {

				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The response body is cast to a SoapObject whose first property holds the JSON
				// text.
				SoapObject soapResponse = (SoapObject) envelope.bodyIn;

				// If this branch returns, every result list stays empty.
				if(soapResponse.getProperty(0)=="0"){
					return;
				}
				String getObjAsProperty = soapResponse.getProperty(0)
						.toString();
				json = new JSONObject(getObjAsProperty);
				// Profiles holds a Profile entry, read as an array here and as a single object in
				// the catch block below.
				Profiles = json.optJSONObject("Profiles");
				try {
					// optJSONArray returns null when Profile is not an array, so the length call
					// below then throws and control moves to the single-object catch.
					JSONArray Profile = Profiles.optJSONArray("Profile");

					// Every branch inside the loop adds exactly one value to each result list,
					// keeping all of them aligned per profile.
					for (int i = 0; i < Profile.length(); i++) {

						JSONObject tempObj = Profile.optJSONObject(i);
						Log.e("" + i, "" + tempObj);

						JSONObject Resume = tempObj.optJSONObject("Resume");

						JSONObject StructuredXMLResume = Resume
								.optJSONObject("StructuredXMLResume");
						String Status = StructuredXMLResume.optString("Status");
						String HCARDID = StructuredXMLResume
								.optString("HCARDID");

						sStatus2.add(Status);

						// The HCARDID value is stored in the public profile URL list.
						sPublicProfileUrl2.add(HCARDID);

						JSONObject ContactInfo = StructuredXMLResume
								.optJSONObject("ContactInfo");

						JSONObject UserArea = Resume.optJSONObject("UserArea");
						JSONObject UserPersonal = UserArea
								.optJSONObject("UserPersonal");
						// The photo comes from Resume.UserArea.UserPersonal, outside
						// StructuredXMLResume.
						String Photo = UserPersonal.optString("Photo");
						sPictureUrl2.add(Photo);

						if (ContactInfo != null) {
							JSONObject PersonName = ContactInfo
									.optJSONObject("PersonName");
							if (PersonName != null) {

								// The first name is read from PreferredGivenName and the last-name
								// list is filled from MiddleName.
								String fname = PersonName
										.optString("PreferredGivenName");
								String lname = PersonName
										.optString("MiddleName");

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

								// The first contact method supplies the municipality used as the
								// location and the second supplies the email; each falls back to
								// "" when missing.
								JSONObject PostalAddress = contactarr0 == null ? null
										: contactarr0.optJSONObject("PostalAddress");
								String Municipality = PostalAddress == null ? ""
										: PostalAddress.optString("Municipality");

								JSONObject contactarr1 = ContactMethod
										.optJSONObject(1);
								String InternetEmailAddress = contactarr1 == null ? ""
										: contactarr1.optString("InternetEmailAddress");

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

						// Only the first employer is used: its name becomes the company, and its
						// PositionHistory gives the title and description.
						JSONObject EmploymentHistory = StructuredXMLResume
								.optJSONObject("EmploymentHistory");
						JSONArray EmployerOrg = EmploymentHistory
								.optJSONArray("EmployerOrg");

						if (EmployerOrg != null) {
							JSONObject EmployerOrg0 = EmployerOrg
									.optJSONObject(0);
							String EmployerOrgName = EmployerOrg0
									.optString("EmployerOrgName");
							sCompany2.add("" + EmployerOrgName);
							JSONObject PositionHistory = EmployerOrg0
									.optJSONObject("PositionHistory");

							if (PositionHistory != null) {
								String Title = PositionHistory.optString("Title");
								sPositions2.add("" + Title);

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

						// Every profile from this service is labeled "iJobs", which places it with
						// the iJobs group when the lists are merged and filtered.
						sSearchEngine2.add("iJobs");

					}
				} catch (Exception e) {
					// "Profile" may be a single object instead of an array
					Log.e("", "1st catch");
					e.printStackTrace();
					// Parses the lone Profile object with the same field paths and empty-string
					// fallbacks as the loop body, producing one entry per list.
					JSONObject Profile = Profiles.optJSONObject("Profile");

					JSONObject Resume = Profile.optJSONObject("Resume");

					JSONObject StructuredXMLResume = Resume
							.optJSONObject("StructuredXMLResume");
					String Status = StructuredXMLResume.optString("Status");
					String HCARDID = StructuredXMLResume.optString("HCARDID");

					sStatus2.add(Status);
					sPublicProfileUrl2.add(HCARDID);
					JSONObject UserArea = Resume.optJSONObject("UserArea");
					JSONObject UserPersonal = UserArea
							.optJSONObject("UserPersonal");
					String Photo = UserPersonal.optString("Photo");
					sPictureUrl2.add(Photo);

					JSONObject ContactInfo = StructuredXMLResume
							.optJSONObject("ContactInfo");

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
							JSONObject PostalAddress = contactarr0 == null ? null
									: contactarr0.optJSONObject("PostalAddress");
							String Municipality = PostalAddress == null ? ""
									: PostalAddress.optString("Municipality");

							JSONObject contactarr1 = ContactMethod
									.optJSONObject(1);
							String InternetEmailAddress = contactarr1 == null ? ""
									: contactarr1.optString("InternetEmailAddress");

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
						String EmployerOrgName = EmployerOrg0
								.optString("EmployerOrgName");
						sCompany2.add("" + EmployerOrgName);

						JSONObject PositionHistory = EmployerOrg0
								.optJSONObject("PositionHistory");
						if (PositionHistory != null) {
							String Title = PositionHistory.optString("Title");
							sPositions2.add("" + Title);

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
					// The single profile is labeled "iJobs" as well.
					sSearchEngine2.add("iJobs");

				}

			} catch (Exception e) {
				// Any failure of the call, cast or parsing is logged, and the lists keep whatever
				// was added before the failure.
				Log.e("", "2nd catch");
				e.printStackTrace();
			}
		}
	}

}
