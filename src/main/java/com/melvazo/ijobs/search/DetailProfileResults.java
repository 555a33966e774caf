/*
 * Shows a list of people-profile search results passed in the launching intent's extras, and lets
 * the user filter them by source or rerun the search within a fixed 10-mile radius.
 * loadProfileResults splits the incoming parallel "temps" lists into rows tagged "iJobs" (the
 * i-lists) and all other rows (the s-lists), then appends the s-lists to the i-lists so that iJobs
 * rows come first. The i-lists and names are the data behind the adapter. The filter handler and
 * the background task both rebuild those same list objects in place and then call
 * notifyDataSetChanged. The radius task geocodes the zip, queries an HTTP JSON search and a SOAP
 * profile service, merges both into new temps lists, and republishes them on the UI thread.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * A row index means the same person across every parallel list of a group, so each add, clear and
 * trim in this class touches all lists of a group together to keep the indexes aligned.
 */
public class DetailProfileResults extends Activity implements
		OnClickListener, OnItemClickListener {
	/**
	 * Strings 
	 */
	String searchfor, queryJobTitle, queryCompany, queryZip, queryKeywords, queryRadius, queryLocation,
	queryFirstName, queryLastName, showFrom; 
	
	/**
	 * UI
	 */
	TextView txtTitle, jobTitle,jobKeyWords,jobCompany,jobZip,textViewFilterSource,textViewSearchTotal,
	textViewWithintenMiles;
	Button btnBack,btnFilterOptionDone,btnFilterOptionCancel,btnFilter;
	ListView listViewDetailJobResult;
	/**
	 * Created when a radius search starts in onClick and dismissed at the end of the task's
	 * onProgressUpdate.
	 */
	ProgressDialog progressDialog;
	CheckBox chkBoxLinkedIn,chkBoxFacebook,chkBoxData,chkBoxiJobs;
	
	/**
	 * Global Variables 
	 */
	GlobalData mGlobalData;

	/**
	 * Array lists 
	 */
	ArrayList<String> tempsPositions, tempsCompany,tempsLocation, tempsSearchEngine,
	tempsJobDesc,tempsLastName, tempsFirstName,tempsPictureUrl, tempsPublicProfileUrl,tempsEmail,
			sPositions,sCompany,sLocation,sSearchEngine ,sJobDesc ,sLastName ,sFirstName ,
			sPictureUrl,sPublicProfileUrl,iPositions,iCompany,iLocation,iSearchEngine ,iJobDesc ,
			iLastName ,iFirstName ,iPictureUrl,iPublicProfileUrl,names,sEmail,iEmail;	

	/**
	 * Adapters 
	 */
	DetailProfileSearchResultAdapter mDetailProfileSearchResultAdapter;
	
	/**
	 * Extras of the launching intent, kept so that the click handler and the task can read
	 * "openFrom" later. Every use calls equals on that value, so the extra must be present.
	 */
	Bundle bundle ;
	
	/**
	 * Filter panel that btnFilter shows and hides; the Done and Cancel buttons hide it again.
	 */
	View profilelist_filteroption; 
	
	String[] filtersources ={"Linkedin", "Facebook", "Data.com" , "iJobs"};
	/**
	 * Space-separated source labels built by the Done handler. Rows are kept when their tag is a
	 * substring of this text.
	 */
	String selectedType ="";
	
	/**
	 * URLEncoder form-encodes a space as "+", which is then replaced by "%20". For example, "San
	 * Jose" becomes "San%20Jose" and "a&b" becomes "a%26b". A literal plus is already encoded as
	 * "%2B" before the replace, so it survives. String.valueOf turns a null argument into the text
	 * "null".
	 */
	private static String encodeParam(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
	}
	
	/**
	 * Drops trailing items until each list holds at most size entries; lists at or below size are
	 * left alone. For example, with size 3 a four-item list loses its last item. Callers pass the
	 * size of the list that is appended last in each parsed record, so a record cut short by an
	 * exception is removed from the other lists.
	 */
	private static void trimToSize(int size, ArrayList<?>... lists) {
		for (ArrayList<?> list : lists) {
			while (list.size() > size)
				list.remove(list.size() - 1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailprofileresult);

		// The application object carries the user id and the recruiter post maps that the adapter
		// and the detail screen read.
		mGlobalData = (GlobalData) getApplication();
		btnBack = (Button) findViewById(R.id.btnBack);
		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		
		jobTitle = (TextView) findViewById(R.id.jobTitle);
        jobKeyWords = (TextView) findViewById(R.id.jobKeyWords);
        jobCompany = (TextView) findViewById(R.id.jobCompany);
        jobZip = (TextView) findViewById(R.id.jobZip);
        textViewFilterSource = (TextView)findViewById(R.id.textViewFilterSource);
		 textViewSearchTotal= (TextView)findViewById(R.id.textViewSearchTotal); 
		textViewWithintenMiles = (TextView)findViewById(R.id.textViewWithintenMiles);
		textViewWithintenMiles.setText(""+getString(R.string.within_10_miles_));
		
		btnFilterOptionDone=(Button)findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel=(Button)findViewById(R.id.btnFilterOptionCancel);
		btnFilter=(Button)findViewById(R.id.btnFilter);
		chkBoxLinkedIn=(CheckBox)findViewById(R.id.chkBoxIndeed);
		chkBoxFacebook=(CheckBox)findViewById(R.id.chkBoxOodle);
		chkBoxData=(CheckBox)findViewById(R.id.chkBoxLinkup);
		
		chkBoxiJobs=(CheckBox)findViewById(R.id.chkBoxiJobs);
		
		profilelist_filteroption= findViewById(R.id.profilelist_filteroption);
		
		// Must run before the lines below, because they read the query fields and iPositions, and
		// the adapter needs the lists it creates.
		loadProfileResults();

		jobZip.setText(String.format(getString(R.string.withinmiles), queryRadius, queryZip));
		
		txtTitle.setText(getString(R.string.detailprofileresults));
		// String concatenation prints a missing extra as "null".
		jobTitle.setText(queryJobTitle+" "+queryFirstName+" "+queryLastName);
		jobKeyWords.setText(String.format(getString(R.string.keywords), queryKeywords));
		jobCompany.setText(String.format(getString(R.string.company), queryCompany));
		// Shows every source label because nothing is filtered yet.
		textViewFilterSource.setText(getString(R.string.filtersource_)+" Linkedin Facebook Data.com iJobs");
		// Counts every row from the intent, iJobs rows and other rows together.
		textViewSearchTotal.setText(""+iPositions.size());
		
		  // --- setup image loading ----
  		ImageLoader imageLoader = ImageLoader.getInstance(); 
  		// The shared ImageLoader instance is initialized with the default configuration before the
  		// adapter receives it.
  		imageLoader.init(ImageLoaderConfiguration.createDefault(this));	
		
		Log.e("Show","ssss  "+showFrom);
  		// The "profile" check runs first and passes "openFrom" through with blank recruiter
  		// values. "sliderPage" also gets blank values. Any other case reads the recruiter post URL
  		// and title keyed by the first element of mGlobalData.profile, so that list must not be
  		// empty.
  		if(showFrom.equals("profile")){
  			mDetailProfileSearchResultAdapter = new DetailProfileSearchResultAdapter(
  					DetailProfileResults.this, names,iCompany , iLocation,iSearchEngine ,
  					iPositions ,iLastName ,iFirstName,iPictureUrl, imageLoader, iPublicProfileUrl,
  					iJobDesc ,iEmail,"", "", bundle.getString("openFrom"),false);
  		}else if(bundle.getString("openFrom").equals("sliderPage")){
  			mDetailProfileSearchResultAdapter = new DetailProfileSearchResultAdapter(
  					DetailProfileResults.this, names,iCompany , iLocation,iSearchEngine ,
  					iPositions ,iLastName ,iFirstName,iPictureUrl, imageLoader, iPublicProfileUrl,
  					iJobDesc ,iEmail,"", "", "sliderPage",false);
  		}else{
  			mDetailProfileSearchResultAdapter = new DetailProfileSearchResultAdapter(
  					DetailProfileResults.this, names,iCompany , iLocation,iSearchEngine ,
  					iPositions ,iLastName ,iFirstName,iPictureUrl, imageLoader, iPublicProfileUrl,
  					iJobDesc ,iEmail, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0))
  					,mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)),"search",false);
  		}
  			
		// Later updates reach the list only by mutating names and the i-lists in place and then
		// calling notifyDataSetChanged. The fields are never reassigned after this point, outside
		// the task's temps lists.
		listViewDetailJobResult.setAdapter(mDetailProfileSearchResultAdapter);

		// --- on click listeners ----
		listViewDetailJobResult.setOnItemClickListener(this);
		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		textViewWithintenMiles.setOnClickListener(this);
		
	} 
	
	/**
	 * Requires every "s…" array extra to be present, with at least as many entries as sPositions,
	 * because each index i is read from all ten lists.
	 */
	private void loadProfileResults(){
		bundle = getIntent().getExtras();
		
		showFrom = bundle.getString("showFrom");
		
		// Keeps a non-null receiver for the equals call on showFrom in onCreate.
		if(showFrom == null)
			showFrom = "";
	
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
		
		sPositions =  new ArrayList<String>();
		sCompany =  new ArrayList<String>();
		sLocation =  new ArrayList<String>();;
		sSearchEngine =  new ArrayList<String>();;
		sJobDesc =  new ArrayList<String>();
		sLastName =  new ArrayList<String>();
		sFirstName =  new ArrayList<String>();
		sPictureUrl =  new ArrayList<String>();
		sPublicProfileUrl =  new ArrayList<String>();		
		sEmail =  new ArrayList<String>();
		
		 iPositions =  new ArrayList<String>();
		 iCompany =  new ArrayList<String>();
		 iLocation =  new ArrayList<String>();;
		 iSearchEngine =  new ArrayList<String>();;
		 iJobDesc =  new ArrayList<String>();
		 iLastName =  new ArrayList<String>();
		 iFirstName =  new ArrayList<String>();
		 iPictureUrl =  new ArrayList<String>();
		 iPublicProfileUrl =  new ArrayList<String>();
		 iEmail =  new ArrayList<String>();
		 
		 names = new ArrayList<String>();
		
		// Partitions by source tag. For example, tags ["A","iJobs","B"] put row 1 into the i-lists
		// and rows 0 and 2 into the s-lists, so after the append below the display order is rows
		// 1, 0, 2.
		for (int i=0; i<tempsPositions.size(); i++){
			if(tempsSearchEngine.get(i).equals("iJobs")){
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
			}else{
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
		
		// Appending places non-iJobs rows after iJobs rows. The s-lists keep their own entries,
		// and the filter and the task reuse them as scratch lists.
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
		
		// Builds one "First Last" entry per row in display order, for example "Ann Lee". After the
		// merge both name lists have the same size, so the bound covers every row.
		for(int j =0 ;j<iLastName.size() && j<iFirstName.size();j++){
			names.add(iFirstName.get(j)+" "+iLastName.get(j));
		}
		
		// A key missing from the extras leaves the matching query field null.
		searchfor = bundle.getString("searchfor");
		queryJobTitle = bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany");
		queryZip = bundle.getString("queryZip");
		queryKeywords = bundle.getString("queryKeywords");
		queryRadius = bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation");
		queryFirstName = bundle.getString("queryFirstName");
		queryLastName = bundle.getString("queryLastName");
	} 

	@Override
	public void onClick(View view) { 
		switch (view.getId()) {
			
		case R.id.btnBack: 
			SearchGroup.group.back();
			break;
			
		case R.id.btnFilter: 
			// Toggles the filter panel between visible and gone.
			if(profilelist_filteroption.getVisibility()==View.VISIBLE)
				profilelist_filteroption.setVisibility(View.GONE);
			else
			profilelist_filteroption.setVisibility(View.VISIBLE);
			break;
			
		case R.id.textViewWithintenMiles: 
			// Before the new search, resets the label and all four checkboxes to every source, so
			// the panel matches the unfiltered result that the task publishes.
			textViewFilterSource.setText(getString(R.string.filtersource_)+" Linkedin Facebook Data.com iJobs");
			// Uses the parent activity as the dialog's context.
			progressDialog = ProgressDialog.show(getParent(),
					getString(R.string.ijobs), getString(R.string.loading));
			progressDialog.show();
			
			chkBoxLinkedIn.setChecked(true);
			chkBoxFacebook.setChecked(true);
			chkBoxData.setChecked(true);
			chkBoxiJobs.setChecked(true);
			
			// A fresh task instance is needed on each tap, because an AsyncTask can be executed
			// only once.
			new showProfilesWithinZTenMiles().execute();
			break;
			
		case R.id.btnFilterOptionDone:
			
			  // Starts empty and appends each checked box's label followed by a space. For
			  // example, checking the first and last boxes gives those two labels, each with a
			  // trailing space.
			  selectedType = "";
			if(chkBoxLinkedIn.isChecked())
				selectedType +="Linkedin ";
			if(chkBoxFacebook.isChecked())
				selectedType +="Facebook ";
			if(chkBoxData.isChecked())
				selectedType +="Data.com ";
			if(chkBoxiJobs.isChecked())
				selectedType +="iJobs ";
			
			Log.e("","selectedType  : "+selectedType);
			
			textViewFilterSource.setText(getString(R.string.filtersource_)+selectedType);
			profilelist_filteroption.setVisibility(View.GONE);
			
			// Both groups are cleared and rebuilt from the full temps lists, so filters never
			// compound. Unchecking a source and later checking it again brings its rows back.
			names.clear();
			 iPositions.clear();;
			 iCompany.clear();;
			 iLocation.clear();;
			 iSearchEngine.clear();;
			 iJobDesc.clear();;
			 iLastName.clear();;
			 iFirstName.clear();;
			 iPictureUrl.clear();;
			 iPublicProfileUrl.clear();;
			 iEmail.clear();
			 
			 sPositions.clear();;
			 sCompany.clear();;
			 sLocation.clear();
			 sSearchEngine.clear();;
			 sJobDesc.clear();;
			 sLastName.clear();;
			 sFirstName.clear();;
			 sPictureUrl.clear();;
			 sPublicProfileUrl.clear();;
			 sEmail.clear();;
			 
			for(int i =0 ;i<tempsSearchEngine.size();i++){
				String type = tempsSearchEngine.get(i);
				
				// String.contains does a substring match. With nothing checked, selectedType is
				// empty and no row is kept, so the count shows 0. An empty tag matches any
				// selection.
				if(selectedType.contains(type)){
					if(tempsSearchEngine.get(i).equals("iJobs")){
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
					}else{
						sPositions.add(tempsPositions.get(i));
						 sCompany.add(tempsCompany.get(i));
						 sLocation.add(tempsLocation.get(i));
						 sSearchEngine.add(tempsSearchEngine.get(i)) ;
						 sJobDesc.add(tempsJobDesc.get(i));
						 sLastName.add(tempsLastName.get(i));
						 sFirstName.add(tempsFirstName.get(i));
						 sPictureUrl.add(tempsPictureUrl.get(i));
						 sPublicProfileUrl.add(tempsPublicProfileUrl.get(i));
						 sEmail.add(tempsEmail.get(i));
					}
				}
				
			}
			
			// Non-iJobs rows again follow iJobs rows, matching the order used in
			// loadProfileResults.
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
			
			for(int j =0 ;j<iLastName.size() && j<iFirstName.size();j++){
				names.add(iFirstName.get(j)+" "+iLastName.get(j));
			}
			
			// The count reflects only the rows that passed the filter.
			textViewSearchTotal.setText(""+iPositions.size());
			
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();
			break;
			
		case R.id.btnFilterOptionCancel: 
			profilelist_filteroption.setVisibility(View.GONE);
			break;
			
		}
	}

	/**
	 * pos indexes the i-lists, which share their row order with names, so each extra describes the
	 * tapped person.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int pos, long id) {

		Intent myIntent = new Intent(DetailProfileResults.this,
				ProfileDetailSearch.class);
		myIntent.putExtra("selpositions", iPositions.get(pos));
		myIntent.putExtra("selcompany", iCompany.get(pos));
		myIntent.putExtra("sellocation", iLocation.get(pos));
		myIntent.putExtra("selsource", iSearchEngine.get(pos));
		myIntent.putExtra("selsummary", iJobDesc.get(pos)); 
		myIntent.putExtra("selLastName", iLastName.get(pos));
		myIntent.putExtra("selFirstName", iFirstName.get(pos));  
		myIntent.putExtra("selPictureUrl", iPictureUrl.get(pos));
		myIntent.putExtra("selPublicProfileUrl", iPublicProfileUrl.get(pos));
		myIntent.putExtra("jobseekerEmail", iEmail.get(pos)); 
		
		myIntent.putExtra("queryFirstName", queryFirstName);
		myIntent.putExtra("queryLastName", queryLastName);
		myIntent.putExtra("queryRadius", queryRadius);
		myIntent.putExtra("queryZip", queryZip);
		myIntent.putExtra("queryJobTitle", queryJobTitle);

		// "sliderPage" sends blank recruiter values. Any other origin sends "search", showFrom,
		// and the recruiter post keyed by the first element of mGlobalData.profile.
		if(bundle.getString("openFrom").equals("sliderPage")){
			myIntent.putExtra("openFrom", "sliderPage");
			myIntent.putExtra("recruiterpost_jobtitle","");
			myIntent.putExtra("recruiterpost_url", "");
		}else{
			myIntent.putExtra("openFrom", "search");
			myIntent.putExtra("showFrom", showFrom);
			myIntent.putExtra("recruiterpost_jobtitle", mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
			myIntent.putExtra("recruiterpost_url", mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
		}

		// Copies all extras of the launching intent in last. Bundle.putAll replaces existing keys,
		// so any key set above that also exists there, such as openFrom or the query values, ends
		// up with the launching intent's value.
		myIntent.putExtras(getIntent());
 
		SearchGroup.group.replaceContentView("ProfileDetail", myIntent);
	} 
	
	/**
	 * doInBackground rebuilds the temps lists from two remote sources, then calls publishProgress,
	 * so onProgressUpdate rebuilds the display lists on the UI thread. onPostExecute is not
	 * overridden.
	 */
	private class showProfilesWithinZTenMiles extends
	AsyncTask<Object, Object, Object> {

	/**
	 * Parallel results of the SOAP call. getijobsProfiles creates them fresh on each call before
	 * any request is made.
	 */
	ArrayList<String> sPositions2, sCompany2, sLocation2, sSearchEngine2,
			sLastName2, sFirstName2, sPictureUrl2, sPublicProfileUrl2, sStatus2,
			sEmail2,sDescription2;

	@Override
	protected Object doInBackground(Object... arg0) {
		
		 
		// New temps lists replace the data from the intent, so a later filter works on the radius
		// results.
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
		 
		

		 // The s-lists are emptied here and refilled by the partition in onProgressUpdate.
		 sPositions.clear();;
		 sCompany.clear();;
		 sLocation.clear();
		 sSearchEngine.clear();;
		 sJobDesc.clear();;
		 sLastName.clear();;
		 sFirstName.clear();;
		 sPictureUrl.clear();;
		 sPublicProfileUrl.clear();;
		 sEmail.clear();
		
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost;
		
		try {

			
               // Geocodes only the zip, to learn its country and state-level area for the search
               // query.
               httppost = new HttpPost("https://maps.googleapis.com/maps/api/geocode/json?address="+encodeParam(queryZip)+"&sensor=true"); 
     
	           String res = EntityUtils.toString(httpclient.execute(httppost).getEntity()); 

                JSONObject resJson = new JSONObject(res);  
                  
                // With no results, countryCode stays "" and queryLocation keeps its earlier value.
                JSONArray results = resJson.optJSONArray("results"); 
                
                String countryCode ="";
                
                if(results.length() > 0){
                	JSONObject obj0 = results.optJSONObject(0);
                	JSONArray address_components = obj0.optJSONArray("address_components"); 
                	
                	 // Only the first result is used, and each component's kind is taken from the
                	 // first entry of its types array. The country's short name becomes
                	 // countryCode, and the first-level administrative area's short name
                	 // overwrites queryLocation.
                	 for(int i=0;i<address_components.length();i++){
                		 JSONObject jObj = address_components.optJSONObject(i);
                		 JSONArray jArr = jObj.optJSONArray("types");
                		 String type = jArr.optString(0);
                		
                		 if(type.equals("country")){
                			 countryCode = jObj.optString("short_name");
                		 
                		 }else if(type.equals("administrative_area_level_1")){
                				 queryLocation = jObj.optString("short_name");
                		 }
             		} 
                	
                	 
                }
               
               String result = "";

				// The signed-in variant sends the user id, a fixed distance of 10 and three source
				// flags. The free variant below has no user id and sends a single flag.
				String url = "https://search.jobsite.example/services/home/search?&userid="+
						encodeParam(mGlobalData.userID)+
						"&zip="+encodeParam(queryZip)+
						"&distance=10&company="+encodeParam(queryCompany)+
						"&title="+encodeParam(queryJobTitle)+
						"&keywords="+encodeParam(queryKeywords)+
						"&first="+encodeParam(queryFirstName)+
						"&last="+encodeParam(queryLastName)+
						"&country="+encodeParam(countryCode)+
						"&LI=1&FB=1&JS=1"; 
			
				url=url.replace(" ", "%20");
				
				
				String freeSearchUrl = "http://search.jobsite.example/services/home/search?&zip="+encodeParam(queryZip)+
						"&distance=10&company="+encodeParam(queryCompany)+
						"&title="+encodeParam(queryJobTitle)+
						"&keywords="+encodeParam(queryKeywords)+
						"&first="+encodeParam(queryFirstName)+
						"&last="+encodeParam(queryLastName)+
						"&country="+encodeParam(countryCode)+
						"&JS=1";
				
				freeSearchUrl = freeSearchUrl.replace(" ", "%20");
				
				// "sliderPage" uses the free variant; every other origin uses the signed-in URL.
				if(bundle.getString("openFrom").equals("sliderPage"))
	        	{
	        		httppost = new HttpPost(freeSearchUrl);
	        	} 
				else
				{
					httppost = new HttpPost(url);	
				}	 
				result = EntityUtils.toString(httpclient.execute(httppost)
						.getEntity());
				JSONObject jsonObject = null;
				
				jsonObject = new JSONObject(result);
				JSONObject Counts = jsonObject.getJSONObject("Counts");
				
				// Result is read only when at least one of the three counts is positive. Otherwise
				// the temps lists stay empty here and only the SOAP profiles fill them.
				if (Counts.getInt("LinkedInCount") > 0 || Counts.getInt("FacebookCount") > 0
						|| Counts.getInt("JigSawCount") > 0) { 
					JSONArray Result = jsonObject.getJSONArray("Result");
					Log.e("","Result : "+Result.length());
					// Each record adds the email first (always empty) and its source tag last.
					// trimToSize in the catch relies on that order to count complete records.
					for (int i = 0; i < Result.length(); i ++) {
						
						tempsEmail.add("");
						
						JSONObject obj1 = Result.getJSONObject(i);
						
						tempsFirstName.add(obj1.optString("FirstName")); 
						tempsLastName.add(obj1.optString("LastName")); 
						
						JSONObject location = obj1.optJSONObject("Location");
						// A record without a Location object, or without a Positions array below,
						// throws here and ends the loop through the catch.
						String location_name  = location.optString("Name");
						
						tempsLocation.add(location_name);
						
						 
						JSONArray arr = obj1.optJSONArray("Positions");
						// Only the first position supplies the title and the company.
						JSONObject obj2  = arr.optJSONObject(0);
						tempsPositions.add(obj2.optString("Title"));
						 							
						JSONObject Company = obj2.optJSONObject("Company");
						
						// A position without a Company object stores an empty company name.
						if(Company != null){							
							
							String company_name = Company.optString("Name");
							tempsCompany.add(company_name);	
						}else{
							tempsCompany.add("");
						}  
						 
						tempsPictureUrl.add(obj1.optString("PictureUrl"));  
						tempsPublicProfileUrl.add(obj1.optString("sPublicProfileUrl")); 
						tempsJobDesc.add(obj1.optString("Summary")); 
						
						// The Industry value checked here is stored under the label that the
						// filter checkbox uses. Any other Industry value is stored unchanged as
						// the tag.
						if(obj1.optString("Industry").equals("Jigsaw")){
							tempsSearchEngine.add("Data.com");
						}else{
						tempsSearchEngine.add(obj1.optString("Industry"));
						}
				    }
					
					 
				}
		} catch (Exception e) {
			e.printStackTrace();
			// Keeps the rows parsed before a network or JSON failure and drops the fields of any
			// record left incomplete.
			trimToSize(tempsSearchEngine.size(), tempsPositions, tempsCompany, tempsLocation,
					tempsJobDesc, tempsLastName, tempsFirstName, tempsPictureUrl,
					tempsPublicProfileUrl, tempsEmail);
		} finally {
			// Shuts down the client's connections after both HTTP requests, whether they succeeded
			// or failed.
			httpclient.getConnectionManager().shutdown();
		}

		// Runs whether or not the HTTP search succeeded, with the radius fixed at "10".
		getijobsProfiles(queryKeywords, queryFirstName, queryLastName,
				queryCompany, queryJobTitle, queryZip, "10");
		 
		// SOAP rows follow HTTP rows. The 2-lists are never null here, because getijobsProfiles
		// creates them before any early return.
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
		
		// Passes control to onProgressUpdate on the UI thread, where the display lists are
		// rebuilt.
		publishProgress();
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		  
		super.onProgressUpdate(values);
		
		// The s-lists were cleared in doInBackground, so only the i-lists and names need clearing
		// before the partition.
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
		
		// Same partition as in loadProfileResults: iJobs rows go to the i-lists and other rows to
		// the s-lists.
		for(int i =0 ;i<tempsSearchEngine.size();i++){
			if(tempsSearchEngine.get(i).equals("iJobs")){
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
			}else{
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
		
		for(int j =0 ;j<iLastName.size() && j<iFirstName.size();j++){
			names.add(iFirstName.get(j)+" "+iLastName.get(j));
		}
		
		// The count covers every merged row, since the filter checkboxes were reset to all
		// sources.
		textViewSearchTotal.setText(""+iPositions.size());
		
		// The radius label switches to the fixed 10 used by both searches.
		jobZip.setText(String.format(getString(R.string.withinmiles), "10", queryZip));
		
		mDetailProfileSearchResultAdapter.notifyDataSetChanged();
		
		// Dismisses the dialog that the textViewWithintenMiles click created.
		progressDialog.dismiss();
		
	}

	/**
	 * Calls the ListAllProfilesJSON SOAP operation with the query values. The first property of
	 * the reply is a JSON string, which is parsed into the 2-lists, and each complete record ends
	 * with an "iJobs" tag.
	 */
	public void getijobsProfiles( String queryKeywords2,
			String queryFirstName2, String queryLastName2, String queryCompany2,
			String queryJobTitle2, String queryZip2, String queryRadius2) {

		 String NAMESPACE = "http://tempuri.org/";
		 String METHOD_NAME = "ListAllProfilesJSON";
		 String URL="http://search.jobsite.example/selectijobsprofiles/ijobsprofiles.asmx?op";	
		 String SOAP_ACTION = "http://tempuri.org/ListAllProfilesJSON";
		
		  SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);
				   		  
		    request1.addProperty("Keywords", queryKeywords2);
		    request1.addProperty("FirstName", queryFirstName2);
		    request1.addProperty("LastName", queryLastName2);
		    request1.addProperty("Company", queryCompany2);
		    request1.addProperty("JobTitle", queryJobTitle2);
		    request1.addProperty("Zip", queryZip2);
		    String radius = "";
		    // Radius is sent only when a zip is given; with an empty zip the service receives an
		    // empty radius.
		    if(!queryZip2.equals("")){
		    	radius = queryRadius2;
		    }
		    request1.addProperty("Radius", radius);
		     
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
		    		SoapEnvelope.VER11);
		    // Makes ksoap2 serialize the request in the style that ASP.NET web services expect.
		    envelope.dotNet = true;
		    envelope.setOutputSoapObject(request1);
		    
		    // Timeout of 60000 ms, that is 60 seconds, for the SOAP call.
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
		    
		    // The lists are created before the call, so every early return leaves empty, non-null
		    // lists for the caller's addAll.
		    sPositions2 = new ArrayList<String>();
			sCompany2 = new ArrayList<String>();
			sLocation2 = new ArrayList<String>();
			sSearchEngine2 = new ArrayList<String>();
			sLastName2 = new ArrayList<String>();
			sFirstName2 = new ArrayList<String>();
			sStatus2= new ArrayList<String>();
			sEmail2= new ArrayList<String>();			
			sDescription2= new ArrayList<String>();		
			sPublicProfileUrl2 = new ArrayList<String>();			
			sPictureUrl2= new ArrayList<String>();
			 
		    JSONObject Profiles = null;
		    
		    
		    try{
		    
		    androidHttpTransport.call(SOAP_ACTION, envelope);
		    SoapObject result2 = (SoapObject)envelope.bodyIn;
		   
		    if(result2.getProperty(0) =="0"){
		    	return;
		    }else{
		    	String str = result2.getProperty(0).toString();
			    JSONObject jsonObject = new JSONObject(str);
			    Profiles = jsonObject.optJSONObject("Profiles");
		    }
		    
		    }catch(Exception e){
		    	// A transport or parse failure returns with the lists still empty.
		    	Log.e("","2nd catch");
		    	e.printStackTrace();
		    	return;
		    }
		    try {
		    	// When "Profile" is a single object rather than an array, optJSONArray returns
		    	// null, so Profile.length() throws and control moves to the single-record branch
		    	// below.
		    	JSONArray Profile = Profiles.optJSONArray("Profile");
		    	
				 for (int i = 0; i < Profile.length(); i ++) {
				 
				    JSONObject tempObj = Profile.optJSONObject(i);
				    Log.e(""+i, ""+tempObj);
				    	
				    JSONObject Resume = tempObj.optJSONObject("Resume");
				    JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
				    String Status = StructuredXMLResume.optString("Status");
				    // HCARDID is stored in the public-profile list that is later passed on as the
				    // profile URL.
				    String HCARDID = StructuredXMLResume.optString("HCARDID");
				    sStatus2.add(Status);
				    sPublicProfileUrl2.add(HCARDID);
				    
				    JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				    
				    JSONObject UserArea = Resume.optJSONObject("UserArea");
				    JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				    // The photo field becomes the picture URL shown by the adapter.
				    String Photo = UserPersonal.optString("Photo");
				    	sPictureUrl2.add(Photo);
				    	
				    	if(ContactInfo != null){
				    		JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
				    			
				    		if(PersonName != null){
				    			// PreferredGivenName fills the first-name list and MiddleName
				    			// fills the last-name list. A missing PersonName stores two empty
				    			// names.
				    			String fname = PersonName.optString("PreferredGivenName");
				    			String lname = PersonName.optString("MiddleName");
				    			sFirstName2.add(""+fname);
				    			sLastName2.add(""+lname);
				    		}else{
				    			sFirstName2.add("");
				    			sLastName2.add("");
				    		}
				    		
				    		JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
				    				    		
				    		if(ContactMethod != null){				    			
				    			// The first contact method supplies the location from its postal
				    			// municipality, and the second supplies the email address.
				    			JSONObject contactarr0 = ContactMethod.optJSONObject(0);
				    			JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
				    			String Municipality = PostalAddress.optString("Municipality");
				    			
				    			JSONObject contactarr1 = ContactMethod.optJSONObject(1);
				    			String InternetEmailAddress = contactarr1.optString("InternetEmailAddress");
				    		
				    			sLocation2.add(""+Municipality);
				    			sEmail2.add(""+InternetEmailAddress);
				    		}else{
				    			sLocation2.add("");
				    			sEmail2.add(""); 
				    		}
				    	}else{
				    		sFirstName2.add("");
			    			sLastName2.add(""); 
			    			sLocation2.add("");
			    			sEmail2.add("");
				    	}
				    	
				    	JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
				    	// Only the first employer is read, giving the company name plus the title
				    	// and description from its PositionHistory. Missing parts store empty
				    	// strings.
				    	JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
				    	
				    	if(EmployerOrg != null){
				    		JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
				    		String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
				    		
				    		sCompany2.add(""+EmployerOrgName);
				    		
				    		JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
				    		
				    		if(PositionHistory != null){
				    			String Title = PositionHistory.optString("Title");
				    			sPositions2.add(""+Title);
				    			
				    			String Description = PositionHistory.optString("Description");
				    			sDescription2.add(""+Description);
				    		}else{
				    			sPositions2.add("");
				    			sDescription2.add(""); 
				    		}
				    		
				    		
				    	}else{
				    		sCompany2.add("");
				    		sPositions2.add("");
				    		sDescription2.add(""); 
				    	}
				    
				
				 // Added last, so its size counts only fully parsed records.
				 sSearchEngine2.add("iJobs");
				 }
		    } catch (Exception e) {
				// a single profile comes back as an object instead of an array
				try{
					Log.e("","1st catch");
					e.printStackTrace();
					
					// Parses the one profile object with the same field mapping as the array loop.
					JSONObject jobj = Profiles.optJSONObject("Profile");
					
				    JSONObject Resume = jobj.optJSONObject("Resume");
				    JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
				    String Status = StructuredXMLResume.optString("Status");
				    String HCARDID = StructuredXMLResume.optString("HCARDID");
				    sStatus2.add(Status);
				    sPublicProfileUrl2.add(HCARDID);
				    
				    JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				    
				    JSONObject UserArea = Resume.optJSONObject("UserArea");
				    JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				    String Photo = UserPersonal.optString("Photo");
				    	sPictureUrl2.add(Photo);
				    	
				    	if(ContactInfo != null){
				    		JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
				    			
				    		if(PersonName != null){
				    			String fname = PersonName.optString("PreferredGivenName");
				    			String lname = PersonName.optString("MiddleName");
				    			sFirstName2.add(""+fname);
				    			sLastName2.add(""+lname);
				    		}else{
				    			sFirstName2.add("");
				    			sLastName2.add("");
				    		}
				    		
				    		JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
				    				    		
				    		if(ContactMethod != null){				    			
				    			JSONObject contactarr0 = ContactMethod.optJSONObject(0);
				    			JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
				    			String Municipality = PostalAddress.optString("Municipality");
				    			
				    			JSONObject contactarr1 = ContactMethod.optJSONObject(1);
				    			String InternetEmailAddress = contactarr1.optString("InternetEmailAddress");
				    		
				    			sLocation2.add(""+Municipality);
				    			sEmail2.add(""+InternetEmailAddress);
				    		}else{
				    			sLocation2.add("");
				    			sEmail2.add(""); 
				    		}
				    	}else{
				    		sFirstName2.add("");
			    			sLastName2.add(""); 
			    			sLocation2.add("");
			    			sEmail2.add("");
				    	}
				    	
				    	JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
				    	JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
				    	
				    	if(EmployerOrg != null){
				    		JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
				    		String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
				    		
				    		sCompany2.add(""+EmployerOrgName);
				    		
				    		JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
				    		
				    		if(PositionHistory != null){
				    			String Title = PositionHistory.optString("Title");
				    			sPositions2.add(""+Title);
				    			
				    			String Description = PositionHistory.optString("Description");
				    			sDescription2.add(""+Description);
				    		}else{
				    			sPositions2.add("");
				    			sDescription2.add(""); 
				    		}
				    		
				    		
				    	}else{
				    		sCompany2.add("");
				    		sPositions2.add("");
				    		sDescription2.add(""); 
				    	}
				    
				
				 sSearchEngine2.add("iJobs");
				
				}catch(Exception e1){
					Log.e("","2nd catch");
			    	e1.printStackTrace();
			    	// After a failure partway through the single record, cuts every list back to
			    	// the number of tagged records.
			    	trimToSize(sSearchEngine2.size(), sPositions2, sCompany2, sLocation2,
			    			sLastName2, sFirstName2, sPictureUrl2, sPublicProfileUrl2,
			    			sStatus2, sEmail2, sDescription2);
				}
			}
		    
		    
	}
	}

}
