/*
 * Shows job search results passed in through the intent extras, with entries whose source is
 * "iJobs" listed ahead of the rest. The user can narrow the list by source, reload it for a
 * ten-mile radius, or open one job. Each result is spread over eight parallel string lists that
 * share one index: the temps lists hold the full result set, the s lists collect non-iJobs entries
 * while sorting, and the i lists are the ones the adapter reads. Filtering and reloading both
 * rebuild the i lists in place and then notify the adapter, so those list objects must stay the
 * same. The reload geocodes the zip, runs a SOAP search and then a SOAP listing call, and hands
 * the merged lists to the UI thread.
 */
package com.melvazo.ijobs.searchagent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.myadapters.DetailJobSearchResultAdapter;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity that handles its own button clicks and list item clicks; every listener set in onCreate
 * points back to this instance.
 */
public class DetailJobAgentResults extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Button		btnBack, btnFilter;
	ListView	listViewDetailJobResult;
	ProgressDialog progressDialog;
	Button	btnFilterOptionDone , btnFilterOptionCancel;
	CheckBox	chkBoxIndeed , chkBoxOodle , chkBoxLinkup , chkBoxiJobs;

	/**
	 * Full, unfiltered result set, first from the extras and later from the last ten-mile reload;
	 * the source filter always rebuilds from these lists.
	 */
	ArrayList<String>	tempsJobTitle, tempsCompany, tempsLocation, tempsSearchEngine, tempsEntryDate, tempsURL, tempsJobDesc,tempsEmail;
	/**
	 * Scratch lists that hold non-iJobs entries while sorting; their contents are appended after
	 * the iJobs entries in the i lists.
	 */
	ArrayList<String>	sJobTitle, sCompany, sLocation, sSearchEngine, sEntryDate, sURL, sJobDesc, sEmail;
	/**
	 * Display lists handed to the adapter in onCreate, iJobs entries first; their positions match
	 * the row positions received by onItemClick.
	 */
	ArrayList<String>	iJobTitle, iCompany, iLocation, iSearchEngine, iEntryDate, iURL, iJobDesc,iEmail;
	DetailJobSearchResultAdapter	mJobSearchResultAdapter;

	/**
	 * Results of getiJobsJobs, recreated on each call so they are non-null afterwards even when
	 * the call fails.
	 */
	ArrayList<String>	sByiJobsJobTitle,sByiJobsCompany,sByiJobsLocation,sByiJobsSearchEngine, sByiJobsEntryDate,sByiJobsURL,sByiJobsJobDesc,sByiJobsEmail;

	/**
	 * Search criteria read from the extras; the reload's geocoding step can overwrite
	 * queryLocation.
	 */
	String	openFrom,queryRadius = "", queryLocation = "", queryJobTitle = "", queryCompany = "", queryZip = "", queryKeywords = "", queryCountry = "";

	TextView	textViewDetailedResults,textViewSearchTotal,textViewJobTitle,textViewWithin,
			textViewCountry,textViewFilterSource,textViewWithintenMiles, txtTitle;
	GlobalData		mGlobalData;
	View joblist_filterview;
	private boolean onlyijobs;


	String [] filtersources={"Indeed.com","Oodle.com","LinkUp.com","iJobs"};
	/**
	 * Names of the checked sources, each followed by a space, built when the filter is applied.
	 */
	String selectedType = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailjobresult);

		btnBack = (Button)findViewById(R.id.btnBack);
		mGlobalData = (GlobalData)getApplication();

		Bundle bundle = getIntent().getExtras();
		tempsJobTitle = bundle.getStringArrayList("sJobTitle");
		tempsCompany = bundle.getStringArrayList("sCompany");
		tempsLocation = bundle.getStringArrayList("sLocation");
		tempsSearchEngine = bundle.getStringArrayList("sSearchEngine");
		tempsEntryDate = bundle.getStringArrayList("sEntryDate");
		tempsURL = bundle.getStringArrayList("sURL");
		tempsJobDesc = bundle.getStringArrayList("sJobDesc");
		tempsEmail = bundle.getStringArrayList("sEmail");
		openFrom=bundle.getString("openFrom");
		queryJobTitle = bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany");
		queryZip = bundle.getString("queryZip");
		queryKeywords = bundle.getString("queryKeywords");
		queryRadius = bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation");
		queryCountry = bundle.getString("queryCountry");
		onlyijobs = bundle.getBoolean("onlyijobs");

		iJobTitle=new ArrayList<String>();
		iCompany=new ArrayList<String>();
		iLocation=new ArrayList<String>();
		iSearchEngine=new ArrayList<String>();
		iEntryDate=new ArrayList<String>();
		iURL=new ArrayList<String>();
		iJobDesc=new ArrayList<String>();
		iEmail=new ArrayList<String>();

		sJobTitle=new ArrayList<String>();
		sCompany=new ArrayList<String>();
		sLocation=new ArrayList<String>();
		sSearchEngine=new ArrayList<String>();
		sEntryDate=new ArrayList<String>();
		sURL=new ArrayList<String>();
		sJobDesc=new ArrayList<String>();
		sEmail=new ArrayList<String>();
		// Stable split by source. For engines [Indeed.com, iJobs, Oodle.com], the iJobs entry goes
		// to the i lists and Indeed.com then Oodle.com go to the s lists, in their original order.
		// Every extra list except the entry-date list must be at least as long as tempsJobTitle; a
		// missing entry-date list yields empty strings.
		for(int i=0;i<tempsJobTitle.size();i++){
			if(tempsSearchEngine.get(i).equals("iJobs")){
				iJobTitle.add(tempsJobTitle.get(i));
				iCompany.add(tempsCompany.get(i));
				iLocation.add(tempsLocation.get(i));
				iSearchEngine.add(tempsSearchEngine.get(i));
				if(tempsEntryDate!=null){
					iEntryDate.add(tempsEntryDate.get(i));
				}else{iEntryDate.add("");}

				iURL.add(tempsURL.get(i));
				iJobDesc.add(tempsJobDesc.get(i));
				iEmail.add(tempsEmail.get(i));
			}else{
				sJobTitle.add(tempsJobTitle.get(i));
				sCompany.add(tempsCompany.get(i));
				sLocation.add(tempsLocation.get(i));
				sSearchEngine.add(tempsSearchEngine.get(i));
				if(tempsEntryDate!=null){
					sEntryDate.add(tempsEntryDate.get(i));
				}else{
					sEntryDate.add("");
				}
				sURL.add(tempsURL.get(i));
				sJobDesc.add(tempsJobDesc.get(i));
				sEmail.add(tempsEmail.get(i));
			}
		}

		// Appending the non-iJobs entries fixes the display order: for the example above the rows
		// are iJobs, Indeed.com, Oodle.com.
		iJobTitle.addAll(sJobTitle);
		iCompany.addAll(sCompany);
		iLocation.addAll(sLocation);
		iSearchEngine.addAll(sSearchEngine);
		iEntryDate.addAll(sEntryDate);
		iURL.addAll(sURL);
		iJobDesc.addAll(sJobDesc);
		iEmail.addAll(sEmail);

		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);

		txtTitle = (TextView)findViewById(R.id.txtTitle);

		textViewDetailedResults =(TextView)findViewById(R.id.textViewDetailedResults);
		textViewSearchTotal =(TextView)findViewById(R.id.textViewSearchTotal);
		textViewJobTitle =(TextView)findViewById(R.id.textViewJobTitle);
		textViewWithin =(TextView)findViewById(R.id.textViewWithin);
		textViewCountry =(TextView)findViewById(R.id.textViewCountry);
		textViewFilterSource =(TextView)findViewById(R.id.textViewFilterSource);
		textViewWithintenMiles =(TextView)findViewById(R.id.textViewWithintenMiles);

		btnFilterOptionDone = (Button)findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel = (Button)findViewById(R.id.btnFilterOptionCancel);

		btnFilter = (Button)findViewById(R.id.btnFilter);

		chkBoxIndeed = (CheckBox) findViewById(R.id.chkBoxIndeed);
		chkBoxOodle = (CheckBox) findViewById(R.id.chkBoxOodle);
		chkBoxLinkup = (CheckBox) findViewById(R.id.chkBoxLinkup);
		chkBoxiJobs = (CheckBox) findViewById(R.id.chkBoxiJobs);

		joblist_filterview = findViewById(R.id.joblist_filterview);

		textViewJobTitle.setText(""+ queryJobTitle);
		textViewSearchTotal.setText(""+iJobTitle.size());
		textViewWithin.setText(String.format(getString(R.string.withinmiles), queryRadius, queryZip));
		textViewCountry.setText("" + queryCountry);
		textViewFilterSource.setText(getString(R.string.jobsearchoption));

		// One empty country per incoming result, built only here, so its size follows the original
		// extras and not later filtering or reloads.
		ArrayList<String> countries = new ArrayList<String>();
		for (int i = 0; i < tempsJobTitle.size(); i++) {
			countries.add("");
		}
		// The adapter keeps these exact i list objects; the filter and the reload change their
		// contents and call notifyDataSetChanged instead of creating a new adapter.
		mJobSearchResultAdapter = new DetailJobSearchResultAdapter(DetailJobAgentResults.this, iJobTitle, iCompany,
			iLocation, iSearchEngine, iURL, iJobDesc, openFrom, iEntryDate, countries, iEmail);
		listViewDetailJobResult.setAdapter(mJobSearchResultAdapter);

		listViewDetailJobResult.setOnItemClickListener(this);
		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		textViewWithintenMiles.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btnBack:
				// Navigation back goes through the activity group rather than finishing this
				// activity.
				SearchAgentGroup.group.back();
				break;
			case R.id.btnFilter:
					// The filter button toggles the panel; Cancel below only hides it and leaves
					// the checkboxes as they are.
					if(joblist_filterview.getVisibility()==View.VISIBLE){
						joblist_filterview.setVisibility(View.GONE);
					}else{
						joblist_filterview.setVisibility(View.VISIBLE);
					}
				break;
			case R.id.btnFilterOptionCancel:
				joblist_filterview.setVisibility(View.GONE);
				break;
			case R.id.textViewWithintenMiles:
				// A reload shows every source again, so the filter label and all four checkboxes
				// are reset to match.
				textViewFilterSource.setText(getString(R.string.jobsearchoption));
				// The dialog is created on the parent activity, and the reload's onProgressUpdate
				// dismisses it.
				progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs),getString(R.string.loading));
				progressDialog.show();
				chkBoxIndeed.setChecked(true);chkBoxOodle.setChecked(true);chkBoxLinkup.setChecked(true);chkBoxiJobs.setChecked(true);
				// The network calls run in the task's background thread, not on the UI thread.
				new showJobsWithinZTenMiles().execute();
				break;
			case R.id.btnFilterOptionDone:
				// Rebuilt from scratch on each apply; for example, with Indeed and iJobs checked
				// it becomes "Indeed.com iJobs ".
				selectedType = "";

				if (chkBoxIndeed.isChecked()) {
					selectedType += "Indeed.com ";
				}
				if (chkBoxOodle.isChecked()) {
					selectedType += "Oodle.com ";
				}
				if (chkBoxLinkup.isChecked()) {
					selectedType += "LinkUp.com ";
				}
				if (chkBoxiJobs.isChecked()) {
					selectedType += "iJobs ";
				}
				Log.e("", "selectedType  : "+selectedType);
				textViewFilterSource.setText(getString(R.string.filtersource_)+selectedType);
				joblist_filterview.setVisibility(View.GONE);

				// Cleared rather than replaced so the adapter keeps reading the same list objects.
				sJobTitle.clear();
				sCompany.clear();
				sLocation.clear();
				sSearchEngine.clear();
				sJobDesc.clear();
				sEntryDate.clear();
				sURL.clear();
				sEmail.clear();
				iJobTitle.clear();
				iCompany.clear();
				iLocation.clear();
				iSearchEngine.clear();
				iEntryDate.clear();
				iURL.clear();
				iJobDesc.clear();
				iEmail.clear();
				// The filter runs over the full temps lists, so unchecking a source and later
				// rechecking it brings its entries back.
				for (int i = 0; i < tempsSearchEngine.size(); i++) {
					String str = tempsSearchEngine.get(i);

					// Substring test against the space-separated names: with "Indeed.com iJobs ",
					// an "Oodle.com" entry is dropped, while "Indeed.com" and "iJobs" entries are
					// kept and sorted as in onCreate.
					if (selectedType.contains(str)) {
						if (tempsSearchEngine.get(i).equals("iJobs")) {
							iJobTitle.add(tempsJobTitle.get(i));
							iCompany.add(tempsCompany.get(i));
							iLocation.add(tempsLocation.get(i));
							iSearchEngine.add(tempsSearchEngine.get(i));
							if (tempsEntryDate != null) {
								iEntryDate.add(tempsEntryDate.get(i));
							} else {
								iEntryDate.add("");
							}
							iURL.add(tempsURL.get(i));
							iJobDesc.add(tempsJobDesc.get(i));
							iEmail.add(tempsEmail.get(i));
						} else {
							sJobTitle.add(tempsJobTitle.get(i));
							sCompany.add(tempsCompany.get(i));
							sLocation.add(tempsLocation.get(i));
							sSearchEngine.add(tempsSearchEngine.get(i));
							if (tempsEntryDate != null) {
								sEntryDate.add(tempsEntryDate.get(i));
							} else {
								sEntryDate.add("");
							}
							sURL.add(tempsURL.get(i));
							sJobDesc.add(tempsJobDesc.get(i));
							sEmail.add(tempsEmail.get(i));
						}
					}
				}
				// Non-iJobs matches go after the iJobs matches, keeping the same order as
				// onCreate.
				iJobTitle.addAll(sJobTitle);
				iCompany.addAll(sCompany);
				iLocation.addAll(sLocation);
				iSearchEngine.addAll(sSearchEngine);
				iEntryDate.addAll(sEntryDate);
				iURL.addAll(sURL);
				iJobDesc.addAll(sJobDesc);
				iEmail.addAll(sEmail);

				// The total reflects the filtered count, not the size of the full result set.
				textViewSearchTotal.setText(""+iJobTitle.size());
				mJobSearchResultAdapter.notifyDataSetChanged();
			break;
			
		}
	}



	/**
	 * pos indexes the i lists, which are in the adapter's row order, so every extra below
	 * describes the tapped row.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(this, JobDetailSearch.class);

		intent.putExtra("seljob_title", iJobTitle.get(pos));
		intent.putExtra("selcompany", iCompany.get(pos));
		intent.putExtra("sellocation", iLocation.get(pos));
		intent.putExtra("selsource", iSearchEngine.get(pos));
		intent.putExtra("seljob_desc", iJobDesc.get(pos));
		intent.putExtra("selentry_date",iEntryDate.get(pos));
		intent.putExtra("selURL", iURL.get(pos));
		intent.putExtra("openFrom", "searchagent");
		// Recruiters also send the jobseeker's name and profile URL from GlobalData, both looked
		// up by the first entry of profile; other roles send empty strings. The row's email goes
		// out as recruiterEmail in both cases.
		if(mGlobalData.userRole.equals("Recruiter")){
			intent.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
			intent.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
			intent.putExtra("recruiterEmail", iEmail.get(pos));
		}else{
			intent.putExtra("formattedName", "");
			intent.putExtra("profileUrl", "");
			intent.putExtra("recruiterEmail", iEmail.get(pos));
		}
		// Adds every extra this activity was started with, so the detail screen also receives the
		// original result lists and query fields.
		intent.putExtras(getIntent());

		// The detail screen replaces this view inside the same activity group.
		SearchAgentGroup.group.replaceContentView("JobDetail", intent);
	}

	// Escapes text placed into the search request XML; null keeps its "null" text.
	private static String xmlText(String value) {
		return value == null ? "null" : TextUtils.htmlEncode(value);
	}

	// Replaces the items of an adapter-backed list with those of a list built in the background.
	@SuppressWarnings("unchecked")
	private static void refill(ArrayList<String> target, Object source) {
		// Clearing and refilling in place keeps the adapter bound to the same list object.
		target.clear();
		// The source must be an ArrayList of strings, as passed through publishProgress; anything
		// else fails this cast.
		target.addAll((ArrayList<String>) source);
	}


	// Reloads the results within ten miles of the query zip, iJobs listings first.
	private class showJobsWithinZTenMiles extends AsyncTask<Object, Object, Object>{
		/**
		 * Runs on a worker thread and returns null; the UI changes only through onProgressUpdate,
		 * since onPostExecute is not overridden.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			// Filled off the UI thread and copied into the adapter's lists in onProgressUpdate.
			ArrayList<String> iJobTitle = new ArrayList<String>(), iCompany = new ArrayList<String>(),
					iLocation = new ArrayList<String>(), iSearchEngine = new ArrayList<String>(),
					iEntryDate = new ArrayList<String>(), iURL = new ArrayList<String>(),
					iJobDesc = new ArrayList<String>(), iEmail = new ArrayList<String>();
			// Fresh temps lists hold only this reload's results, so a later filter works on
			// them.
			tempsJobTitle= new ArrayList<String>();
			tempsCompany= new ArrayList<String>();
			tempsLocation= new ArrayList<String>();
			tempsSearchEngine= new ArrayList<String>();
			tempsEntryDate= new ArrayList<String>();
			tempsURL= new ArrayList<String>();
			tempsJobDesc= new ArrayList<String>();
			tempsEmail= new ArrayList<String>();

			// The s lists are not read by the adapter, so clearing them here off the UI thread
			// leaves the shown rows untouched.
			sJobTitle.clear();
			sCompany.clear();
			sLocation.clear();
			sSearchEngine.clear();
			sJobDesc.clear();
			sEntryDate.clear();
			sURL.clear();
			sEmail.clear();

			iJobTitle.clear();
			iCompany.clear();
			iLocation.clear();
			iSearchEngine.clear();
			iEntryDate.clear();
			iURL.clear();
			iJobDesc.clear();
			iEmail.clear();

			HttpClient httpclient = new DefaultHttpClient();
			// Built outside every try block, so queryZip must be non-null when the task runs.
			HttpPost httppost = new HttpPost("http://maps.googleapis.com/maps/api/geocode/json?address=" + Uri.encode(queryZip.trim())+ "&sensor=true");
			// A failure in geocoding, such as a missing "results" array, leaves countryCode empty
			// and the search still runs. Any failure in the search lands in the catch below. The
			// listing call after it still runs, and the lists keep whatever was added before the
			// failure.
			try {
				String countryCode ="";
				try {

				HttpResponse response = httpclient.execute(httppost);
				String res = EntityUtils.toString(response.getEntity());
				JSONObject resJson = new JSONObject(res);
				JSONArray results = resJson.optJSONArray("results");
				if(results.length() > 0)
				{
					// Only the first geocoding result is read. For each address component, its
					// first type decides: "country" supplies the short country code sent in the
					// search, and "administrative_area_level_1" overwrites queryLocation with its
					// short name.
					JSONObject obj0 = results.optJSONObject(0);
					JSONArray address_components = obj0.optJSONArray("address_components");

					for(int i =0;i<address_components.length();i++)
					{
						JSONObject jObj = address_components.optJSONObject(i);
						JSONArray jArr = jObj.optJSONArray("types");
						String type = jArr.optString(0);

						if(type.equals("country"))
							countryCode =jObj.optString("short_name");
                        else if(type.equals("administrative_area_level_1"))
							queryLocation = jObj.optString("short_name");
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The connection manager is shut down whether or not geocoding worked, before
					// the SOAP calls start.
					httpclient.getConnectionManager().shutdown();
				}

				// Every user value passes through xmlText so that characters such as < and &
				// cannot break the request; the radius is fixed at 10.
				String lclXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<iJobsSearchRequest><JobTitle>" + xmlText(queryJobTitle) + "</JobTitle><Company>" + xmlText(queryCompany) + "</Company><Keywords>"
						+ xmlText(queryKeywords) + "</Keywords>" + "<CountryCode>" + xmlText(countryCode)
						+ "</CountryCode><UserIp></UserIp><UserBrowser></UserBrowser><CityState>"+ xmlText(queryZip) +"</CityState>"
						+ "<Radius>10</Radius><EmployeeType></EmployeeType><Language></Language><GetoNetTitles>false</GetoNetTitles></iJobsSearchRequest>";
				Log.e("lclXml :", "" + lclXml);

				String SOAP_ACTION = "http://tempuri.org/JobSearchJson";
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "JobSearchJson";

				String URL = "http://search.zalvarex.com/ijobsjobsearch/ijobsjobsearch.asmx?op";

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				request.addProperty("lclXml", lclXml);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);

				// Waits up to 60000 ms for the search service.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject result = (SoapObject) envelope.bodyIn;

				// A first property of "0" means no jobs; the temps lists then stay empty and only
				// the listing results are shown.
				if (!"0".equals(result.getProperty(0).toString())) {

					String str = result.getProperty(0).toString();

					// The jobs sit at iJobsJobSearchResponse, then Jobs, then the job array. Each
					// job adds one entry to all eight temps lists, and the email is always empty
					// for these rows.
					JSONObject jsonObject = new JSONObject(str);
					JSONObject iJobsJobSearchResponse = jsonObject.optJSONObject("iJobsJobSearchResponse");
					JSONArray job = iJobsJobSearchResponse.optJSONObject("Jobs").optJSONArray("job");
					int i;
					for (i = 0; i < job.length(); i++) {
			            JSONObject obj = job.optJSONObject(i);
			            tempsJobTitle.add(""+obj.optString("JobTitle"));
			            tempsCompany.add(""+obj.optString("Company"));
			            tempsLocation.add(""+obj.optString("Location"));
			            tempsSearchEngine.add(""+obj.optString("SearchEngine"));
			            tempsEntryDate.add(""+obj.optString("EntryDate"));
			            tempsURL.add(""+obj.optString("URL"));
			            tempsJobDesc.add(""+obj.optString("JobDescription"));
			            tempsEmail.add("");
			        }

					// Same stable split by source as in onCreate, writing into the local i lists
					// and the shared s lists.
					for (i = 0; i < tempsSearchEngine.size(); i++) {

						if (tempsSearchEngine.get(i).equals("iJobs")) {
							iJobTitle.add(tempsJobTitle.get(i));
							iCompany.add(tempsCompany.get(i));
							iLocation.add(tempsLocation.get(i));
							iSearchEngine.add(tempsSearchEngine.get(i));
							if (tempsEntryDate != null) {
								iEntryDate.add(tempsEntryDate.get(i));
							} else {
								iEntryDate.add("");
							}

							iURL.add(tempsURL.get(i));
							iJobDesc.add(tempsJobDesc.get(i));
							iEmail.add(tempsEmail.get(i));
						} else {
							sJobTitle.add(tempsJobTitle.get(i));
							sCompany.add(tempsCompany.get(i));
							sLocation.add(tempsLocation.get(i));

							sSearchEngine.add(tempsSearchEngine.get(i));
							if (tempsEntryDate != null) {
								sEntryDate.add(tempsEntryDate.get(i));
							} else {
								sEntryDate.add("");
							}
							sURL.add(tempsURL.get(i));
							sJobDesc.add(tempsJobDesc.get(i));
							sEmail.add(tempsEmail.get(i));
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			// Called after the search whatever happened in it; its sByiJobs lists are empty when
			// the call fails.
			getiJobsJobs(queryJobTitle, queryKeywords, queryCompany, queryZip,"10");

			// Listing results are also added to the temps lists so that a later source filter
			// includes them.
			tempsJobTitle.addAll(sByiJobsJobTitle);
			tempsCompany.addAll(sByiJobsCompany);
			tempsLocation.addAll(sByiJobsLocation);
			tempsSearchEngine.addAll(sByiJobsSearchEngine);
			tempsEntryDate.addAll(sByiJobsEntryDate);
			tempsURL.addAll(sByiJobsURL);
			tempsJobDesc.addAll(sByiJobsJobDesc);
			tempsEmail.addAll(sByiJobsEmail);

			// Final order: iJobs rows from the search, then listing rows, then other sources from
			// the search. For example, 2 iJobs and 3 other search rows plus 4 listing rows give 9
			// rows ordered 2, 4, 3.
			iJobTitle.addAll(sByiJobsJobTitle);
			iCompany.addAll(sByiJobsCompany);
			iLocation.addAll(sByiJobsLocation);
			iSearchEngine.addAll(sByiJobsSearchEngine);
			iEntryDate.addAll(sByiJobsEntryDate);
			iURL.addAll(sByiJobsURL);
			iJobDesc.addAll(sByiJobsJobDesc);
			iEmail.addAll(sByiJobsEmail);

			iJobTitle.addAll(sJobTitle);
			iCompany.addAll(sCompany);
			iLocation.addAll(sLocation);

			iSearchEngine.addAll(sSearchEngine);
			iEntryDate.addAll(sEntryDate);
			iURL.addAll(sURL);
			iJobDesc.addAll(sJobDesc);
			iEmail.addAll(sEmail);


			// Passes the local lists to the UI thread instead of changing the adapter's lists from
			// this thread.
			publishProgress(iJobTitle, iCompany, iLocation, iSearchEngine, iEntryDate, iURL, iJobDesc, iEmail);
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			refill(iJobTitle, values[0]);
			refill(iCompany, values[1]);
			refill(iLocation, values[2]);
			refill(iSearchEngine, values[3]);
			refill(iEntryDate, values[4]);
			refill(iURL, values[5]);
			refill(iJobDesc, values[6]);
			refill(iEmail, values[7]);
			textViewSearchTotal.setText(""+iJobTitle.size());
			textViewWithin.setText(String.format(getString(R.string.withinmiles), "10", queryZip));
			mJobSearchResultAdapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}
	}

	/**
	 * Calls the listing SOAP service with title, keywords, company, zip and radius, always sending
	 * empty country and state, and stores each returned job in the sByiJobs lists. Errors only
	 * print a stack trace, leaving the lists with whatever was parsed before the failure.
	 */
	public void getiJobsJobs(String jTitle,String kWrds,String cpny,String zpc,String radius){
		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";

		String URL = "http://search.zalvarex.com/listalljobs/listalljobs.asmx?op";

		sByiJobsJobTitle =new ArrayList<String>();
		sByiJobsCompany =new ArrayList<String>();
		sByiJobsLocation =new ArrayList<String>();
		sByiJobsSearchEngine =new ArrayList<String>();
		sByiJobsEntryDate =new ArrayList<String>();
		sByiJobsURL =new ArrayList<String>();
		sByiJobsJobDesc =new ArrayList<String>();
		sByiJobsEmail =new ArrayList<String>();

		// With no zip the radius is sent empty; for example, radius "10" with zip "" sends "".
		if(zpc.equals("")){
			radius="";
		}
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("JobTitle", jTitle);
			request.addProperty("Keywords", kWrds);
			request.addProperty("Country", "");
			request.addProperty("Company", cpny);
			request.addProperty("State", "");

			request.addProperty("Zipcode", zpc);
			request.addProperty("Radius", radius);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;

			// The service returns JSON as the first property of the SOAP body, and the jobs sit
			// under its "Jobs" object.
			String jsonResult = result.getProperty(0).toString();

			Log.e("", "jsonResult : " + jsonResult);
			JSONObject jsonObject1 = null;
			JSONObject jsonObject;

			jsonObject = new JSONObject(jsonResult);
			jsonObject1 = jsonObject.optJSONObject("Jobs");

			// "JobOrder" is an array for several jobs and a single object for one job
			try {
				// For a single job, optJSONArray returns null and length() throws a
				// NullPointerException, which moves control to the single-object branch below.
				JSONArray JobOrder = jsonObject1.optJSONArray("JobOrder");

				for (int i = 0; i < JobOrder.length(); i++) {
		            JSONObject tempObj = JobOrder.optJSONObject(i);

		            sByiJobsJobTitle.add( tempObj.optString("JOBTITLE"));
		            sByiJobsCompany.add( tempObj.optString("COMPANY"));
		            sByiJobsLocation.add( tempObj.optString("LOCATION"));
		            sByiJobsSearchEngine.add( tempObj.optString("SOURCE"));
		            sByiJobsEntryDate.add( tempObj.optString("DATE"));
		            sByiJobsURL.add( tempObj.optString("URL"));
		            sByiJobsJobDesc.add( tempObj.optString("SOURCETEXT"));
		            sByiJobsEmail.add( tempObj.optString("EMAIL"));
		        }
			} catch (Exception e) {
				try {
					// If "Jobs" or "JobOrder" is missing, this branch fails too and the lists stay
					// empty.
					JSONObject tempObj = jsonObject1.optJSONObject("JobOrder");

					sByiJobsJobTitle.add( tempObj.optString("JOBTITLE"));
		            sByiJobsCompany.add( tempObj.optString("COMPANY"));
		            sByiJobsLocation.add( tempObj.optString("LOCATION"));
		            sByiJobsSearchEngine.add( tempObj.optString("SOURCE"));
		            sByiJobsEntryDate.add( tempObj.optString("DATE"));
		            sByiJobsURL.add( tempObj.optString("URL"));
		            sByiJobsJobDesc.add( tempObj.optString("SOURCETEXT"));
		            sByiJobsEmail.add( tempObj.optString("EMAIL"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
