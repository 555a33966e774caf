/*
 * Shows a merged list of job search results for one company passed in through the launching
 * Intent, with rows whose source is "iJobs" ahead of the others. onCreate keeps the incoming
 * parallel lists as the full set in temps*, splits them by source into i* and s*, and appends s*
 * to i*, the lists given to the list adapter. The filter panel rebuilds i* from temps* for the
 * checked sources. The ten-mile option refetches from the JSON search API and a SOAP service on a
 * background task, and tapping the row after the last job pages in more JSON results. Each group
 * of eight lists is index-aligned, so every list must get one entry per job in the same order.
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
import com.melvazo.myadapters.DetailJobSearchResultAdapterContactBook;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Handles clicks for every button and text view registered in onCreate, switching on the view id,
 * and handles row taps for the result list.
 */
public class DetailJobResultsContactBook extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Built over the i* lists in onCreate; the code changes those lists in place and then calls
	 * notifyDataSetChanged, so the i* fields are never reassigned.
	 */
	private DetailJobSearchResultAdapterContactBook mJobSearchResultAdapter;
	private ListView listViewDetailJobResult;
	
	/**
	 * Index-aligned rows currently on screen; position pos in each list describes the same job.
	 */
	private ArrayList<String> iJobTitle;
	private ArrayList<String> iCompany;
	private ArrayList<String> iLocation;
	private ArrayList<String> iSearchEngine;
	private ArrayList<String> iEntryDate;
	private ArrayList<String> iURL;
	private ArrayList<String> iJobDesc;
	private ArrayList<String> iEmail;
	
	/**
	 * Staging lists for rows whose source is not exactly "iJobs"; they are appended to the i*
	 * lists once a split finishes.
	 */
	private ArrayList<String> sJobTitle;
	private ArrayList<String> sCompany;
	private ArrayList<String> sLocation;
	private ArrayList<String> sSearchEngine;
	private ArrayList<String> sEntryDate;
	private ArrayList<String> sURL;
	private ArrayList<String> sJobDesc;
	private ArrayList<String> sEmail;
	
	/**
	 * Rows from the most recent getiJobsJobs call; that method creates all eight lists anew on
	 * every call.
	 */
	ArrayList<String> sByiJobsJobTitle;
	ArrayList<String> sByiJobsCompany ;
	ArrayList<String> sByiJobsLocation ;
	ArrayList<String> sByiJobsSearchEngine ;
	ArrayList<String> sByiJobsEntryDate ;
	ArrayList<String> sByiJobsURL ;
	ArrayList<String> sByiJobsJobDesc ;
	ArrayList<String> sByiJobsEmail ;
	
	/**
	 * Full, unfiltered result set. The filter rebuilds the shown rows from these, so unchecked
	 * rows leave the screen but stay here. The ten-mile search replaces these lists and paging
	 * appends to them.
	 */
	private ArrayList<String> tempsJobTitle;
	private ArrayList<String> tempsCompany;
	private ArrayList<String> tempsLocation;
	private ArrayList<String> tempsSearchEngine;
	private ArrayList<String> tempsEntryDate;
	private ArrayList<String> tempsURL;
	private ArrayList<String> tempsJobDesc;
	private ArrayList<String> tempsEmail;
	
	private TextView textViewSearchTotal;
	private TextView textViewWithin;
	private TextView textViewCountry;
	private TextView jobCompany;
	private TextView textViewDetailedResults;
	private TextView textViewWithintenMiles;
	private TextView textViewRefineSearch;
	private TextView textViewFilterSource;
	private TextView txtTitle;
	private Button btnBack;
	
	private View joblist_filterview;
	private Button btnFilter;
	private Button btnFilterOptionDone;
	private Button btnFilterOptionCancel;
	private CheckBox chkBoxIndeed;
	private CheckBox chkBoxiJobs;
	
	private String queryRadius = "";
	private String queryLocation = "";
	private boolean onlyijobs;
	
	private String openFrom;
	
	private String[] filtersources = {"Indeed.com", "iJobs"};
	/**
	 * Space-separated names of the checked sources, rebuilt on each filter Done, for example
	 * "Indeed.com iJobs ".
	 */
	String selectedType = "";
	
	ProgressDialog progressDialog;
	ProgressDialog progressDialog2;
	
	/**
	 * Total count used to decide whether more pages exist; the ten-mile search replaces it with
	 * the JSON API's totalResults.
	 */
	int totalResults;
	/**
	 * Offset of the next page to request. It starts at 25, grows by one for each row a page
	 * returns, and is reset to 25 by the ten-mile search.
	 */
	int lastResultCount = 25;
	GlobalData mGlobalData;
	
	/**
	 * Query used by SeeMoreJobsJobs. Its start and limit are rewritten before each request, and
	 * the ten-mile option swaps in a version limited by radius and location.
	 */
	String querySeeMoreUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// The application object is cast to GlobalData, which supplies the country, zipcode, role
		// and profile data used below.
		mGlobalData = (GlobalData)getApplication();		
		setContentView(R.layout.activity_detailjobresult_contactbook);
				
		btnBack = (Button) findViewById(R.id.btnBack);
				
		Bundle bundle = getIntent().getExtras();		
		
		iJobTitle = new ArrayList<String>();
		iCompany = new ArrayList<String>();
		iLocation = new ArrayList<String>();
		iSearchEngine = new ArrayList<String>();
		iEntryDate = new ArrayList<String>();
		iURL = new ArrayList<String>();
		iJobDesc = new ArrayList<String>();
		iEmail = new ArrayList<String>();
		
		sJobTitle = new ArrayList<String>();
		sCompany = new ArrayList<String>();
		sLocation = new ArrayList<String>();
		sSearchEngine = new ArrayList<String>();
		sEntryDate = new ArrayList<String>();
		sURL = new ArrayList<String>();
		sJobDesc = new ArrayList<String>();
		sEmail = new ArrayList<String>();
			
		// The incoming lists become the full set. Every list except sEntryDate is indexed by the
		// loop below, so each must be non-null and at least as long as sJobTitle.
		tempsJobTitle = bundle.getStringArrayList("sJobTitle");
		tempsCompany = bundle.getStringArrayList("sCompany");
		tempsLocation = bundle.getStringArrayList("sLocation");
		tempsSearchEngine = bundle.getStringArrayList("sSearchEngine");
		tempsEntryDate = bundle.getStringArrayList("sEntryDate");
		tempsURL = bundle.getStringArrayList("sURL");
		tempsJobDesc = bundle.getStringArrayList("sJobDesc");
		tempsEmail = bundle.getStringArrayList("sEmail");
		
		queryJobTitle = bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany");
		queryZip = bundle.getString("queryZip");
		queryKeywords = bundle.getString("queryKeywords");
		queryRadius = bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation");
		onlyijobs = bundle.getBoolean("onlyijobs");
		
		// iJobs results are listed first, followed by the other sources
		for(int i=0; i<tempsJobTitle.size(); i++){
			
			// Only an exact "iJobs" source goes first; any other value, including "Indeed.com" or
			// an empty string, goes to the s* lists. For example, sources [Indeed.com, iJobs,
			// Indeed.com] are shown in the order [iJobs, Indeed.com, Indeed.com].
			if(tempsSearchEngine.get(i).equals("iJobs")){
				iJobTitle.add(tempsJobTitle.get(i));
				iCompany.add(tempsCompany.get(i));
				iLocation.add(tempsLocation.get(i));
				iSearchEngine.add(tempsSearchEngine.get(i));
				// When sEntryDate is missing, each row gets an empty date instead of failing.
				if(tempsEntryDate != null){
					iEntryDate.add(tempsEntryDate.get(i));	
				}else{
					iEntryDate.add("");
				}
				iURL.add(tempsURL.get(i));
				iJobDesc.add(tempsJobDesc.get(i));
				iEmail.add(tempsEmail.get(i));				
			}else{		
				sJobTitle.add(tempsJobTitle.get(i));
				sCompany.add(tempsCompany.get(i));
				sLocation.add(tempsLocation.get(i));
				sSearchEngine.add(tempsSearchEngine.get(i));
				if(tempsEntryDate != null){
					sEntryDate.add(tempsEntryDate.get(i));	
				}else{
					sEntryDate.add("");
				}
				sURL.add(tempsURL.get(i));
				sJobDesc.add(tempsJobDesc.get(i));
				sEmail.add(tempsEmail.get(i));				
			}			
		}
		
		// Appending keeps the non-iJobs rows in their incoming order after the iJobs rows.
		iJobTitle.addAll(sJobTitle);
		iCompany.addAll(sCompany);
		iLocation.addAll(sLocation);
		iSearchEngine.addAll(sSearchEngine);
		iEntryDate.addAll(sEntryDate);
		iURL.addAll(sURL);
		iJobDesc.addAll(sJobDesc);
		iEmail.addAll(sEmail);

		openFrom = bundle.getString("openFrom");
		queryRadius = bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation");
		
		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		textViewDetailedResults = (TextView) findViewById(R.id.textViewDetailedResults);
		textViewSearchTotal = (TextView) findViewById(R.id.textViewSearchTotal);
		textViewWithin = (TextView) findViewById(R.id.textViewWithin);		
		textViewCountry = (TextView) findViewById(R.id.textViewCountry);		
		jobCompany= (TextView) findViewById(R.id.jobCompany);
		textViewFilterSource = (TextView) findViewById(R.id.textViewFilterSource);

		textViewRefineSearch = (TextView) findViewById(R.id.textViewRefineSearch);
		textViewWithintenMiles = (TextView) findViewById(R.id.textViewWithintenMiles);

		btnFilterOptionDone = (Button) findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel = (Button) findViewById(R.id.btnFilterOptionCancel);
		btnFilter = (Button) findViewById(R.id.btnFilter);
		chkBoxIndeed = (CheckBox)findViewById(R.id.chkBoxIndeed);
		chkBoxiJobs = (CheckBox)findViewById(R.id.chkBoxiJobs);
														
		joblist_filterview = findViewById(R.id.joblist_filterview);
		
		// For example, totalResults 40 in the bundle and 3 titles in sByiJobsJobTitle display 43.
		// The sByiJobsJobTitle list must be present in the bundle, because its size is read
		// directly.
		totalResults = bundle.getInt("totalResults");
		totalResults += bundle.getStringArrayList("sByiJobsJobTitle").size();
		
		textViewSearchTotal.setText(totalResults+"");
		
		textViewWithin.setText(getString(R.string.withinentire));
		textViewCountry.setText(queryLocation+"");
		jobCompany.setText(""+queryCompany);
		// Both sources are named because the initial list is unfiltered.
		textViewFilterSource.setText(getString(R.string.filtersource_)+" Indeed.com " + "iJobs");			
		
		// One empty country is added per incoming row, matching the number of rows in the i* lists
		// at this point.
		ArrayList<String> countries = new ArrayList<String>();
		for(int i=0; i<tempsJobTitle.size(); i++){
			countries.add("");
		}
		
		mJobSearchResultAdapter = 
				new DetailJobSearchResultAdapterContactBook(DetailJobResultsContactBook.this, iJobTitle,
				iCompany, iLocation, iSearchEngine, iURL, iJobDesc, openFrom, iEntryDate, countries, iEmail);
		
		listViewDetailJobResult.setAdapter(mJobSearchResultAdapter);
		listViewDetailJobResult.setOnItemClickListener(this);
				
		
		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		textViewWithintenMiles.setOnClickListener(this);
		textViewRefineSearch.setOnClickListener(this);
		// start and limit are built here as start=25 and limit=50 with lastResultCount at 25.
		// SeeMoreJobsJobs sets them from the current lastResultCount before each request.
		querySeeMoreUrl = 
				"http://api.indeed.com/ads/apisearch?publisher=YOUR_INDEED_PUBLISHER_ID&co="
				+ mGlobalData.currentCountry + "&as_ttl="
		+encodeQuery(queryCompany) +"&q=company:"+encodeQuery(queryCompany)+"&sort=&jt=FT&start="
		+lastResultCount+"&limit="+(lastResultCount+25)+"&fromage=any&psf=advsrch&filter=1&as_cmp="
		+encodeQuery(queryCompany)+"&format=json";
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btnBack:
			SearchGroup.group.back();
			break;

		case R.id.btnFilter:
			// The same button both shows and hides the filter panel.
			if(joblist_filterview.getVisibility() == View.VISIBLE){
				joblist_filterview.setVisibility(View.GONE);
			}
			else{
				joblist_filterview.setVisibility(View.VISIBLE);
			}
			
			break;
			
		case R.id.textViewWithintenMiles:
			// Resets the filter label and both check boxes to all sources, matching the unfiltered
			// rows the ten-mile search will load.
			textViewFilterSource.setText(getString(R.string.filtersource_)+" Indeed.com " + "iJobs");			
			// The task dismisses this dialog in its onProgressUpdate. It always reaches
			// publishProgress, because failures in both of its requests are caught.
			progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs), getString(R.string.loading));
			progressDialog.show();
			
			chkBoxIndeed.setChecked(true);
			chkBoxiJobs.setChecked(true);
			// After a ten-mile search, later pages use this radius-limited query; SeeMoreJobsJobs
			// replaces its start and limit before each request.
			querySeeMoreUrl = 
					"http://api.indeed.com/ads/apisearch?publisher=YOUR_INDEED_PUBLISHER_ID&co="
					+ mGlobalData.currentCountry + "&as_ttl="
			+encodeQuery(queryCompany) +"&q=company:"+encodeQuery(queryCompany)+"&sort=&jt=FT&start="
			+lastResultCount+"&limit="+(lastResultCount+25)+"&fromage=any&psf=advsrch&filter=1&as_cmp="
			+encodeQuery(queryCompany)+"&format=json"+"&radius=10"+"&l="+mGlobalData.currentZipcode;

			
			new showJobsWithinZTenMiles().execute();
			break;
			
			
		case R.id.textViewRefineSearch:
			// Opens the search editor with the current company filled in, through the SearchGroup
			// container.
			Intent intent = new Intent(getParent(), EditJobSearchActivity.class);
			intent.putExtra("openFrom", "search");
			intent.putExtra("queryCompany", queryCompany);
			SearchGroup.group.replaceContentView("EditProfileSearchActivity", intent);
			break;

		case R.id.btnFilterOptionDone:
			// Example: with only iJobs checked, selectedType becomes "iJobs ", and the label reads
			// that way too.
			selectedType = "";
            if(chkBoxIndeed.isChecked()){
                selectedType += "Indeed.com ";
            }
            if(chkBoxiJobs.isChecked()){
            	selectedType += "iJobs ";
            }
            Log.e("", "selectedType  : " + selectedType);
            textViewFilterSource.setText(getString(R.string.filtersource_)+selectedType);
            joblist_filterview.setVisibility(View.GONE);
            
            // The shown lists are cleared in place, not reassigned, so the adapter keeps the same
            // list objects.
            iJobTitle.clear();
			iCompany.clear();
			iLocation.clear();
			iSearchEngine.clear();
			iEntryDate.clear();
			iURL.clear();
			iJobDesc.clear();
			iEmail.clear();
			
			sJobTitle.clear();
			sCompany.clear();
			sLocation.clear();
			sSearchEngine.clear();
			sJobDesc.clear();
			sEntryDate.clear();
			sURL.clear();
			sEmail.clear();
			// Rebuilds from temps*, so unchecking a source and later rechecking it brings its rows
			// back, including pages loaded by SeeMoreJobsJobs.
			for(int i=0; i<tempsSearchEngine.size(); i++){
				String str = tempsSearchEngine.get(i);
				
				// The row's source is matched as a substring of selectedType. With "iJobs "
				// selected, "Indeed.com" rows are skipped. A row with an empty source always
				// passes, because every string contains the empty string.
				if(selectedType.contains(str)){
					if(tempsSearchEngine.get(i).equals("iJobs")){
						iJobTitle.add(tempsJobTitle.get(i));
						iCompany.add(tempsCompany.get(i));
						iLocation.add(tempsLocation.get(i));
						iSearchEngine.add(tempsSearchEngine.get(i));
						if(tempsEntryDate != null){
							iEntryDate.add(tempsEntryDate.get(i));	
						}else{
							iEntryDate.add("");
						}
						iURL.add(tempsURL.get(i));
						iJobDesc.add(tempsJobDesc.get(i));
						iEmail.add(tempsEmail.get(i));				
					}else{		
						sJobTitle.add(tempsJobTitle.get(i));
						sCompany.add(tempsCompany.get(i));
						sLocation.add(tempsLocation.get(i));
						sSearchEngine.add(tempsSearchEngine.get(i));
						if(tempsEntryDate != null){
							sEntryDate.add(tempsEntryDate.get(i));	
						}else{
							sEntryDate.add("");
						}
						sURL.add(tempsURL.get(i));
						sJobDesc.add(tempsJobDesc.get(i));
						sEmail.add(tempsEmail.get(i));				
					}
				}				
			}
			
			iJobTitle.addAll(sJobTitle);
			iCompany.addAll(sCompany);
			iLocation.addAll(sLocation);
			iSearchEngine.addAll(sSearchEngine);
			iEntryDate.addAll(sEntryDate);
			iURL.addAll(sURL);
			iJobDesc.addAll(sJobDesc);
			iEmail.addAll(sEmail);
            
            // Without this call the list would keep drawing the old rows from the changed lists.
            mJobSearchResultAdapter.notifyDataSetChanged();
            
			break;

		case R.id.btnFilterOptionCancel:
			// Hiding the panel leaves the check boxes and the shown rows as they are.
			joblist_filterview.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// The position right after the last job is the "see more" row
		if(pos == iJobTitle.size()){
			// Paging runs only while lastResultCount is below totalResults. For example,
			// totalResults 60 and lastResultCount 25 fetch start=25&limit=50.
			if(lastResultCount<totalResults){
				progressDialog2 = ProgressDialog.show(getParent(), getString(R.string.ijobs), getString(R.string.loading));
				progressDialog2.show();
				new SeeMoreJobsJobs().execute();
			}
			
		}else{
			// Each extra comes from the same index of the aligned i* lists, so pos must be below
			// their size, as the branch above ensures.
			Intent intent = new Intent(this, JobDetailSearch.class);
			intent.putExtra("seljob_title", iJobTitle.get(pos));
			intent.putExtra("selcompany", iCompany.get(pos));
			intent.putExtra("sellocation", iLocation.get(pos));
			intent.putExtra("selsource", iSearchEngine.get(pos));
			intent.putExtra("seljob_desc", iJobDesc.get(pos));
			intent.putExtra("selentry_date", iEntryDate.get(pos));
			intent.putExtra("selURL", iURL.get(pos));
			
			
			// Non-recruiters also pass the name and profile URL looked up with the first entry of
			// mGlobalData.profile, while recruiters send empty strings. Both send the row's email.
			if(!mGlobalData.userRole.equals("Recruiter")){
				intent.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
				intent.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
				intent.putExtra("recruiterEmail", iEmail.get(pos));
			}else{
				intent.putExtra("formattedName", "");
				intent.putExtra("profileUrl", "");
				intent.putExtra("recruiterEmail", iEmail.get(pos));
			}			
			
			intent.putExtra("openFrom", openFrom);			
	
			SearchGroup.group.replaceContentView("JobDetail", intent);
		}				
	}				
	
	/**Refills an adapter-backed list in place with the given list's items*/
	private static void replaceList(ArrayList<String> target, Object source){
		// Clearing first means the target ends up holding exactly the source's items, in order.
		target.clear();
		addRows(target, source);
	}
	
	/**Appends the given list's items to an adapter-backed list*/
	@SuppressWarnings("unchecked")
	private static void addRows(ArrayList<String> target, Object source){
		// The source must be an ArrayList of strings, as the tasks pass to publishProgress; any
		// other type throws ClassCastException here on the UI thread.
		target.addAll((ArrayList<String>) source);
	}
	
	/**
	 * Percent-encodes text as UTF-8 for a query parameter, so "Acme Co" becomes "Acme+Co". A null
	 * value is encoded as the text "null". The raw text is returned only if UTF-8 were
	 * unsupported.
	 */
	private static String encodeQuery(String value){
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	
	/**
	 * These defaults are replaced in onCreate by the bundle's values, which may be null.
	 */
	private String queryJobTitle = "";
	private String queryCompany = "";
	private String queryZip = "";
	private String queryKeywords = "";
	/**
	 * Calls the SOAP JSON operation and fills the sByiJobs* lists. It blocks on the network, so it
	 * runs from a background task. The request carries queryCompany and mGlobalData.currentZipcode
	 * with a fixed radius of "10", and the other properties go out empty. Any failure is printed,
	 * and the lists keep whatever rows were added before it.
	 */
	public void getiJobsJobs(String queryJobTitle, String queryKeywords, String queryCompany, String queryZip, String queryRadius){
		final String SOAP_ACTION = "http://tempuri.org/JSON";
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "JSON";		
		final String URL = "http://search.jobsvc.example/listalljobs/listalljobs.asmx?op";
		
		// Fresh lists on each call mean callers see only this call's rows, and empty lists when
		// the call fails early.
		sByiJobsJobTitle = new ArrayList<String>();
		sByiJobsCompany = new ArrayList<String>();
		sByiJobsLocation = new ArrayList<String>();
		sByiJobsSearchEngine = new ArrayList<String>();
		sByiJobsEntryDate = new ArrayList<String>();
		sByiJobsURL = new ArrayList<String>();
		sByiJobsJobDesc = new ArrayList<String>();
		sByiJobsEmail = new ArrayList<String>();
		
		queryZip.equals("");
		
		try{

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("JobTitle", "");
			request.addProperty("Keywords", "");
			request.addProperty("Country", "");
			request.addProperty("Company", queryCompany);
			request.addProperty("State", "");
			request.addProperty("Zipcode", ""+mGlobalData.currentZipcode);
			request.addProperty("Radius", "10");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet mode makes ksoap2 format the envelope the way a .NET ASMX service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The transport waits up to 60000 milliseconds for the service.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject)envelope.bodyIn;
			// The first property of the response body holds the JSON text, which carries a Jobs
			// object.
			String jsonResult = result.getProperty(0).toString();
			Log.e("", "jsonResult : " + jsonResult);
			JSONObject jsonObject = new JSONObject(jsonResult);
			JSONObject Jobs = jsonObject.optJSONObject("Jobs");
			JSONObject tempObj;
			JSONArray JobOrder;
			try {
				// optJSONArray returns null when JobOrder is a single object. In that case
				// length() throws, and the catch below reads JobOrder as one object instead.
				JobOrder = Jobs.optJSONArray("JobOrder");
				for(int i=0; i<JobOrder.length(); i++){
					tempObj = JobOrder.optJSONObject(i);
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
				// A single job comes back as an object instead of an array
				tempObj = Jobs.optJSONObject("JobOrder");
				sByiJobsJobTitle.add(tempObj.optString("JOBTITLE"));
				sByiJobsCompany.add(tempObj.optString("COMPANY"));
				sByiJobsLocation.add(tempObj.optString("LOCATION"));
				sByiJobsSearchEngine.add(tempObj.optString("SOURCE"));
				sByiJobsEntryDate.add(tempObj.optString("DATE"));
				sByiJobsURL.add(tempObj.optString("URL"));
				sByiJobsJobDesc.add(tempObj.optString("SOURCETEXT"));
				sByiJobsEmail.add(tempObj.optString("EMAIL"));
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Replaces the results with jobs within 10 miles of the current zipcode. Indeed results go
	 * first into the s* lists, and then the iJobs rows of getiJobsJobs go into new i* lists.
	 * Adding the s* lists afterwards keeps iJobs first.
	 */
	private class showJobsWithinZTenMiles extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			
			
			// New temps lists replace the full set, so a later filter works on the ten-mile rows
			// only; they are filled near the end of this method.
			tempsJobTitle = new ArrayList<String>();
			tempsCompany = new ArrayList<String>();
			tempsLocation = new ArrayList<String>();
			tempsSearchEngine = new ArrayList<String>();
			tempsEntryDate = new ArrayList<String>();
			tempsURL = new ArrayList<String>();
			tempsJobDesc = new ArrayList<String>();
			tempsEmail = new ArrayList<String>();
			// These locals hide the adapter-backed i* fields, so the shown lists are not changed
			// off the UI thread; onProgressUpdate copies them into the fields.
			ArrayList<String> iJobTitle = new ArrayList<String>(), iCompany = new ArrayList<String>(),
					iLocation = new ArrayList<String>(), iSearchEngine = new ArrayList<String>(),
					iEntryDate = new ArrayList<String>(), iURL = new ArrayList<String>(),
					iJobDesc = new ArrayList<String>(), iEmail = new ArrayList<String>();
			
			// The s* fields are reused here to stage the JSON rows; they are not passed to the
			// adapter.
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
			try {
				String myUrl = 
						"http://api.indeed.com/ads/apisearch?publisher=YOUR_INDEED_PUBLISHER_ID&co="
						+ mGlobalData.currentCountry + "&as_ttl="
				+encodeQuery(queryCompany) +"&q=company:"+encodeQuery(queryCompany)+"&sort=&jt=FT&start=0&limit=25&fromage=any"
				+"&psf=advsrch&filter=1&as_cmp=" +encodeQuery(queryCompany)+
				"&format=json" +"&radius=10" +"&l="+mGlobalData.currentZipcode;
				
				// Any space left in the URL is replaced by '+' before the connection is opened.
				URL url = new URL(myUrl.replaceAll(" ", "+"));
				URLConnection connection = url.openConnection();				
				BufferedReader in = new BufferedReader(
						new InputStreamReader(
								connection.getInputStream()));
				String inputLine;
				StringBuffer strbuff = new StringBuffer();
				try {
					while ((inputLine = in.readLine()) != null) {
						strbuff.append(inputLine + "\n");
					}
				} finally {
					in.close();
				}
				
				String buffer = strbuff.toString();
				Log.e("", "buffer : " + buffer);
				
				JSONObject jsonObject = new JSONObject(buffer);
				// totalResults now counts only the JSON API's matches. lastResultCount returns to
				// 25 because this request loaded start=0&limit=25.
				totalResults = jsonObject.optInt("totalResults");
				lastResultCount = 25;
				JSONObject obj;
				JSONArray job = jsonObject.optJSONArray("results");
				// Each API result becomes one row labelled "Indeed.com" with an empty email, and a
				// missing field becomes an empty string through optString.
				for(int i=0; i<job.length(); i++){
					obj = job.optJSONObject(i);
					sJobTitle.add(""+obj.optString("jobtitle"));
					sCompany.add(""+obj.optString("company"));
					sLocation.add(""+obj.optString("city"));	
					sSearchEngine.add("Indeed.com");	
					sEntryDate.add(""+obj.optString("date"));
					sURL.add(""+obj.optString("url"));
					sJobDesc.add(""+obj.optString("snippet"));
					sEmail.add("");
				}	
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when the JSON request failed. Its rows go before the JSON rows in the
			// final order.
			getiJobsJobs(queryJobTitle, queryKeywords, queryCompany, queryZip, "10");			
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
			
			// Example: 2 SOAP rows and 25 JSON rows give 27 rows, with the two SOAP rows first, in
			// both the temps and the shown lists.
			tempsJobTitle.addAll(iJobTitle);
			tempsCompany.addAll(iCompany);
			tempsLocation.addAll(iLocation);
			tempsSearchEngine.addAll(iSearchEngine);
			tempsEntryDate.addAll(iEntryDate);
			tempsURL.addAll(iURL);
			tempsJobDesc.addAll(iJobDesc);
			tempsEmail.addAll(iEmail);
			
			Log.e("", "sSearchEngine : " + iSearchEngine.size());
			Log.e("", "sJobTitle : " + iJobTitle.size());
			// The eight lists reach onProgressUpdate as Object values in this fixed order, and the
			// indexes used there depend on it.
			publishProgress(iJobTitle, iCompany, iLocation, iSearchEngine, iEntryDate, iURL, iJobDesc, iEmail);
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Here the names refer to the activity's adapter-backed fields, which are refilled on
			// the UI thread.
			replaceList(iJobTitle, values[0]);
			replaceList(iCompany, values[1]);
			replaceList(iLocation, values[2]);
			replaceList(iSearchEngine, values[3]);
			replaceList(iEntryDate, values[4]);
			replaceList(iURL, values[5]);
			replaceList(iJobDesc, values[6]);
			replaceList(iEmail, values[7]);
			
			// The total shows the number of rows now listed, not totalResults, for example 27 in
			// the case above.
			textViewSearchTotal.setText(iJobTitle.size()+"");
			// The template receives the fixed radius "10" and the current zipcode.
			textViewWithin.setText(String.format(getString(R.string.withinmiles), "10", ""+mGlobalData.currentZipcode));
			mJobSearchResultAdapter.notifyDataSetChanged();
			progressDialog.dismiss();
			
		}
	}	
	
	/**
	 * Loads the next page of the querySeeMoreUrl search and appends it to both the shown lists and
	 * the temps set. The caller shows progressDialog2 before calling execute.
	 */
	class SeeMoreJobsJobs extends AsyncTask<Object, Object, Object>{
		String queryLocation = "";
		
		@Override
		protected Object doInBackground(Object... params) {	
			// The new rows are collected in locals and appended to the adapter's lists in
			// onProgressUpdate, on the UI thread.
			ArrayList<String> iJobTitle = new ArrayList<String>(), iCompany = new ArrayList<String>(),
					iLocation = new ArrayList<String>(), iSearchEngine = new ArrayList<String>(),
					iEntryDate = new ArrayList<String>(), iURL = new ArrayList<String>(),
					iJobDesc = new ArrayList<String>(), iEmail = new ArrayList<String>();
			try {
				// replaceFirst inserts the current offset whatever values the stored URL held; for
				// example, lastResultCount 50 yields &start=50&limit=75.
				URL url = new URL(querySeeMoreUrl.replaceAll(" ", "+").replaceFirst("&start=\\d+&limit=\\d+",
						"&start="+lastResultCount+"&limit="+(lastResultCount+25)));
				URLConnection connection = url.openConnection();				
				BufferedReader in = new BufferedReader(
						new InputStreamReader(
								connection.getInputStream()));
				String inputLine;
				StringBuffer strbuff = new StringBuffer();
				try {
					while ((inputLine = in.readLine()) != null) {
						strbuff.append(inputLine + "\n");
					}
				} finally {
					in.close();
				}
				
				String buffer = strbuff.toString();
				Log.e("", "buffer : " + buffer);
				
				JSONObject jsonObject = new JSONObject(buffer);
				JSONObject obj;
				JSONArray job = jsonObject.optJSONArray("results");
				for(int i=0; i<job.length(); i++){
					obj = job.optJSONObject(i);
					iJobTitle.add(""+obj.optString("jobtitle"));
					iCompany.add(""+obj.optString("company"));
					iLocation.add(""+obj.optString("city"));	
					iSearchEngine.add("Indeed.com");	
					iEntryDate.add(""+obj.optString("date"));
					iURL.add(""+obj.optString("url"));
					iJobDesc.add(""+obj.optString("snippet"));
					iEmail.add("");	
					// Each returned row is counted, so a short page advances the offset only by
					// the rows it held; the check in onItemClick stops paging once the offset
					// reaches totalResults.
					lastResultCount ++;
				}
				
				// The newly loaded rows are also appended to the temps lists so a later filter keeps
				// them along with every earlier row.
				tempsJobTitle.addAll(iJobTitle);
				tempsCompany.addAll(iCompany);
				tempsLocation.addAll(iLocation);
				tempsSearchEngine.addAll(iSearchEngine);
				tempsEntryDate.addAll(iEntryDate);
				tempsURL.addAll(iURL);
				tempsJobDesc.addAll(iJobDesc);
				tempsEmail.addAll(iEmail);
				// Reached only when the whole request and parse succeed, so a failed page adds
				// nothing.
				publishProgress(iJobTitle, iCompany, iLocation, iSearchEngine, iEntryDate, iURL, iJobDesc, iEmail);
			} catch (Exception e) {
				e.printStackTrace();
			}			
			
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Dismissing here closes the dialog as soon as the new rows arrive.
			progressDialog2.dismiss();
			// The new rows go after the rows already shown, so earlier pages keep their positions.
			addRows(iJobTitle, values[0]);
			addRows(iCompany, values[1]);
			addRows(iLocation, values[2]);
			addRows(iSearchEngine, values[3]);
			addRows(iEntryDate, values[4]);
			addRows(iURL, values[5]);
			addRows(iJobDesc, values[6]);
			addRows(iEmail, values[7]);
			mJobSearchResultAdapter.notifyDataSetChanged();
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Also dismissed here, so the dialog closes when the request fails and publishProgress
			// is never reached.
			progressDialog2.dismiss();
		}
	}
}
