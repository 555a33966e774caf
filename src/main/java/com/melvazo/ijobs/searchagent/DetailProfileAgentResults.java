/*
 * Shows profile search results passed in through the launching intent's extras, and lets the user
 * filter them by source or rerun the search within ten miles. Parallel string lists, matched by
 * index, carry each result field. The temps lists hold the full set, the s lists stage rows not
 * tagged "iJobs", and the i lists are what the adapter shows, rebuilt with iJobs-tagged rows ahead
 * of the rest. Filtering in onClick rebuilds the i lists from the temps lists.
 * showProfilesWithinZTenMiles replaces the temps lists with fresh web results plus
 * getijobsProfiles' SOAP results and merges them on the UI thread; tapping a row opens
 * ProfileDetailSearch.
 */
package com.melvazo.ijobs.searchagent;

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
import com.melvazo.ijobs.search.ProfileDetailSearch;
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

public class DetailProfileAgentResults extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	GlobalData mGlobalData;
	TextView txtTitle,jobTitle,jobKeyWords,jobCompany,jobZip,textViewFilterSource, textViewSearchTotal, textViewWithintenMiles;
	DetailProfileSearchResultAdapter mDetailProfileSearchResultAdapter;
	ListView listViewDetailJobResult;
	Button btnBack,btnFilterOptionDone, btnFilterOptionCancel, btnFilter;
	String queryJobTitle, queryCompany, queryZip, queryKeywords, queryFirstName, queryLastName, queryLocation, searchfor, queryRadius;
	View profilelist_filteroption;
	CheckBox chkBoxLinkedIn, chkBoxFacebook, chkBoxData, chkBoxiJobs;
	ProgressDialog progressDialog;
	Bundle bundle;
	
	String[] filtersources =  { "Linkedin","Facebook","Data.com","iJobs" };
	String selectedType = "";

	/**
	 * Three families of parallel lists, matched by index. The temps lists hold the full unfiltered
	 * result set, the s lists stage rows whose source is not "iJobs", and the i lists are the rows
	 * shown: iJobs rows first, then the contents of the s lists. Every list in a family must keep
	 * the same length, because each loop indexes all of them by one position.
	 */
	ArrayList<String> tempsPositions, tempsCompany, tempsLocation, tempsJobDesc, tempsSearchEngine, tempsLastName, tempsFirstName,tempsPictureUrl, tempsPublicProfileUrl, tempsEmail,
		sPositions, sCompany, sLocation, sJobDesc, sSearchEngine, sLastName, sFirstName,sPictureUrl, sPublicProfileUrl, sEmail,
		iPositions, iCompany, iLocation, iJobDesc, iSearchEngine, iLastName, iFirstName,iPictureUrl, iPublicProfileUrl, iEmail;

	/**
	 * Rows parsed from the SOAP service by getijobsProfiles, one entry per profile in each list,
	 * matched by index.
	 */
	ArrayList<String> sPositions2, sCompany2, sLocation2, sDescription2, sSearchEngine2, sLastName2, sFirstName2,sPictureUrl2, sPublicProfileUrl2, sEmail2, sStatus2;
	/**
	 * Display names in the form "first last", kept in the same order as the i lists, so one list
	 * position maps to the same row in both.
	 */
	ArrayList<String>names;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailprofileresult);
		
		mGlobalData = (GlobalData)getApplication();
		
		btnBack = (Button) findViewById(R.id.btnBack);
		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		jobTitle = (TextView) findViewById(R.id.jobTitle);
		jobKeyWords = (TextView) findViewById(R.id.jobKeyWords);
		jobCompany = (TextView) findViewById(R.id.jobCompany);
		jobZip = (TextView) findViewById(R.id.jobZip);
		textViewFilterSource = (TextView) findViewById(R.id.textViewFilterSource);
		textViewSearchTotal = (TextView) findViewById(R.id.textViewSearchTotal);
		textViewWithintenMiles = (TextView) findViewById(R.id.textViewWithintenMiles);
		btnFilterOptionDone = (Button) findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel = (Button) findViewById(R.id.btnFilterOptionCancel);
		btnFilter = (Button) findViewById(R.id.btnFilter);
		chkBoxLinkedIn = (CheckBox) findViewById(R.id.chkBoxIndeed);
		chkBoxFacebook = (CheckBox) findViewById(R.id.chkBoxOodle);
		chkBoxData = (CheckBox) findViewById(R.id.chkBoxLinkup);
		chkBoxiJobs = (CheckBox) findViewById(R.id.chkBoxiJobs);
		profilelist_filteroption = findViewById(R.id.profilelist_filteroption);
		
		// The caller must supply all ten string lists with equal length, because the split loop
		// below reads each of them by an index bounded only by the size of sPositions.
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
		
		
		// Splits rows by source: rows tagged "iJobs" go to the i lists and all others to the s
		// lists. For sources [A, iJobs, B], the i lists hold only the iJobs row after this loop.
		for(int i=0;i<tempsPositions.size();i++){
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
		
		// Appending the staged rows gives the display order iJobs first, then the rest in their
		// original order; [A, iJobs, B] becomes [iJobs, A, B].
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
		
		// Bounded by both name lists, so a length mismatch between them cannot index past either
		// one.
		for(int i = 0;i<iLastName.size() && i<iFirstName.size();i++){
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
		
		
		// The header shows the incoming radius and zip; the ten-mile refresh later rewrites it
		// with a fixed "10".
		jobZip.setText(String.format(getString(R.string.withinmiles),queryRadius,queryZip));
		
		txtTitle.setText(getString(R.string.detailprofileresults));
		jobTitle.setText(queryJobTitle+" "+queryFirstName+" "+queryLastName);
		jobKeyWords.setText(String.format(getString(R.string.keywords), queryKeywords));
		jobCompany.setText(String.format(getString(R.string.company), queryCompany));
		textViewFilterSource.setText(getString(R.string.filtersource_)+" Linkedin"+"Facebook"+"Data.com"+"iJobs");
		textViewSearchTotal.setText(iPositions.size()+"");
		
		// The shared ImageLoader instance is initialised with its default configuration and then
		// handed to the adapter below.
		ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The adapter receives the display lists themselves. Later code clears and refills these
		// same instances instead of replacing them, then calls notifyDataSetChanged. The recruiter
		// post URL and title come from GlobalData maps, keyed by the first entry of
		// mGlobalData.profile.
		mDetailProfileSearchResultAdapter = 
				new 
				DetailProfileSearchResultAdapter(
						this,
						names,
						iCompany,
						iLocation,
						iSearchEngine,
						iPositions,
						iLastName,
						iFirstName,
						iPictureUrl,
						imageLoader,
						iPublicProfileUrl,
						iJobDesc,
						iEmail,
						mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0))
						,mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)),
						"searchagent",
						false);
		
		listViewDetailJobResult.setAdapter(mDetailProfileSearchResultAdapter);
		listViewDetailJobResult.setOnItemClickListener(this);
		
		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		textViewWithintenMiles.setOnClickListener(this);
	}
	
	/**
	 * Handles clicks for the back button, the filter panel toggle, the ten-mile refresh, and the
	 * filter panel's Done and Cancel buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back navigation is handed to the hosting SearchAgentGroup.
			SearchAgentGroup.group.back();
			break;
		case R.id.btnFilter:
			if(profilelist_filteroption.getVisibility() == View.VISIBLE){
				profilelist_filteroption.setVisibility(View.GONE);
			}else{
				profilelist_filteroption.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.textViewWithintenMiles:
			// The dialog is shown on getParent(), the activity hosting this one. The task's
			// onProgressUpdate and onPostExecute both dismiss it.
			progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs), getString(R.string.loading));
			progressDialog.show();
			// All source boxes are checked so the filter panel matches the unfiltered list that
			// the refresh produces.
			chkBoxLinkedIn.setChecked(true);
			chkBoxFacebook.setChecked(true);
			chkBoxData.setChecked(true);
			chkBoxiJobs.setChecked(true);
			new showProfilesWithinZTenMiles().execute();
			break;
		case R.id.btnFilterOptionDone:
			// selectedType becomes the checked labels, each followed by a space; checking only the
			// last box gives "iJobs ".
			selectedType = "";
			if(chkBoxLinkedIn.isChecked()){
				selectedType += "Linkedin ";				
			}
	
			if(chkBoxFacebook.isChecked()){
				selectedType += "Facebook ";				
			}
			
			if(chkBoxData.isChecked()){
				selectedType += "Data.com ";			
			}
			
			if(chkBoxiJobs.isChecked()){
				selectedType += "iJobs ";			
			}
			
			Log.e("","selectedType  : "+selectedType);
			
			textViewFilterSource.setText(getString(R.string.filtersource_)+selectedType);
			profilelist_filteroption.setVisibility(View.GONE);
			// Filtering always restarts from the full temps lists, so unchecking and then
			// re-checking a source brings its rows back. The i, s and name lists are cleared first
			// so no row appears twice.
			names.clear();
			iPositions.clear();iCompany.clear();iLocation.clear();iSearchEngine.clear();iJobDesc.clear();iLastName.clear();iFirstName.clear();iPictureUrl.clear();iPublicProfileUrl.clear();iEmail.clear();
			sPositions.clear();sCompany.clear();sLocation.clear();sSearchEngine.clear();sJobDesc.clear();sLastName.clear();sFirstName.clear();sPictureUrl.clear();sPublicProfileUrl.clear();sEmail.clear();
			
			for(int i=0;i<tempsSearchEngine.size();i++){
				String tempstr = tempsSearchEngine.get(i);
				
				// This is a substring test against the label text: a row tagged "iJobs" is kept
				// when "iJobs " was appended. A row whose source is an empty string matches any
				// selectedType.
				if(selectedType.contains(tempstr)){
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

			}
			
			// As in onCreate, the kept iJobs rows come before the other kept rows, and names is
			// rebuilt in that same order.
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
			
			for(int i = 0;i<iLastName.size() && i<iFirstName.size();i++){
				names.add(iFirstName.get(i) + " " + iLastName.get(i));
			}
			
			textViewSearchTotal.setText(iPositions.size()+"");
			
			// The adapter's lists were refilled in place, so a notify is enough to redraw them.
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();
			break;
		case R.id.btnFilterOptionCancel:
			// Cancel only hides the panel; any checkbox changes stay and take effect at the next
			// Done.
			profilelist_filteroption.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
		// pos indexes the i lists, which share their order with names, so every field of the
		// tapped row is read from the same position.
		Intent intent = new Intent(this, ProfileDetailSearch.class);				
		intent.putExtra("selpositions", iPositions.get(pos));
		intent.putExtra("selcompany", iCompany.get(pos));
		intent.putExtra("sellocation", iLocation.get(pos));
		intent.putExtra("selsource", iSearchEngine.get(pos));
		intent.putExtra("selsummary", iJobDesc.get(pos));
		intent.putExtra("selLastName", iLastName.get(pos));
		intent.putExtra("selFirstName", iFirstName.get(pos));
		intent.putExtra("selPictureUrl", iPictureUrl.get(pos));
		intent.putExtra("selPublicProfileUrl", iPublicProfileUrl.get(pos));
		intent.putExtra("jobseekerEmail", iEmail.get(pos));
		intent.putExtra("recruiterpost_jobtitle", mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
		intent.putExtra("recruiterpost_url", mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
		intent.putExtra("queryFirstName", queryFirstName);
		intent.putExtra("queryLastName", queryLastName);
		intent.putExtra("queryRadius", queryRadius);
		intent.putExtra("queryZip", queryZip);
		intent.putExtra("queryJobTitle", queryJobTitle);
		intent.putExtra("openFrom", "searchagent");
		// The launching intent's extras are merged in last, so on any shared key their value
		// replaces the one set above. This also forwards the original result lists.
		intent.putExtras(getIntent());
		// The detail screen replaces this one inside SearchAgentGroup under the id
		// "ProfileDetail".
		SearchAgentGroup.group.replaceContentView("ProfileDetail", intent);
	}

	/**
	 * URL-encodes String.valueOf(value) as UTF-8 and turns the form-style '+' for a space into
	 * "%20", so "San Jose" becomes "San%20Jose". A literal '+' is already "%2B" before the
	 * replace, and null is encoded as the text "null".
	 */
	private static String encodeQueryValue(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
	}

	/**
	 * Removes trailing elements until each list is at most size long; shorter lists are left
	 * alone. With size 2, a list of 3 loses its last element.
	 */
	private static void trimTo(int size, ArrayList<?>... lists){
		for(ArrayList<?> list : lists){
			while(list.size() > size){
				list.remove(list.size() - 1);
			}
		}
	}

	/**
	 * Calls the ListAllProfilesJSON SOAP operation and parses its JSON payload into the lists
	 * ending in 2, one entry per profile. Of the arguments, only queryCompany is sent; the other
	 * fields go as empty strings, with Zip taken from mGlobalData.currentZipcode and a fixed
	 * Radius of 3000. Any failure is caught, leaving only fully parsed rows.
	 */
	public void getijobsProfiles(String queryKeywords,String queryFirstName,String queryLastName,String queryCompany,String queryJobTitle,String queryZip,String queryRadius){
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "ListAllProfilesJSON";
		final String URL = "http://search.talentsite.example/selectijobsprofiles/ijobsprofiles.asmx?op";
		final String SOAP_ACTION = "http://tempuri.org/"+ METHOD_NAME;
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Keywords", "");
		request.addProperty("FirstName", "");
		request.addProperty("LastName", "");
		request.addProperty("Company", queryCompany);
		request.addProperty("JobTitle", "");
		request.addProperty("Zip", mGlobalData.currentZipcode+"");
		request.addProperty("Radius", 3000+"");
		
		// Builds a SOAP 1.1 envelope; dotNet set to true makes ksoap2 serialize in the style .NET
		// services expect.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// The transport times out after 60000 ms.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		// Each call creates fresh lists, so rows from an earlier refresh never carry over. If the
		// call or parse fails early, the lists stay empty.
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
		JSONObject Profiles;
		
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The first property of the response body carries the whole result as a JSON string,
			// with "Profiles" as the object that holds the records.
			SoapObject result2 = (SoapObject)envelope.bodyIn;
			
			if(result2.getProperty(0) == "0"){
				return;
			}
			
			String str = result2.getProperty(0).toString();			
			JSONObject jsonObject2 = new JSONObject(str);		
			Profiles = jsonObject2.optJSONObject("Profiles");
		} catch (Exception e) {
			Log.e("","2nd catch");
			e.printStackTrace();
			return;
		}
		
		try {
			// The expected shape is an array under "Profile". If it is a single object,
			// optJSONArray returns null, Profile.length() throws, and the catch below parses that
			// one object.
			JSONArray Profile = Profiles.optJSONArray("Profile");
			for(int i=0;i<Profile.length();i++){
				JSONObject obj;
				JSONObject tempObj = Profile.optJSONObject(i);
				Log.e(i+"", tempObj + "");
				obj = tempObj.optJSONObject("Resume");
				
				JSONObject StructuredXMLResume = obj.optJSONObject("StructuredXMLResume");
				String Status = StructuredXMLResume.optString("Status");
				String HCARDID = StructuredXMLResume.optString("HCARDID");
				// Each list gets exactly one entry per profile, and sSearchEngine2 is appended
				// last, so its size counts the fully parsed records.
				sStatus2.add(Status);
				sPublicProfileUrl2.add(HCARDID);
				
				JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				
				JSONObject UserArea = obj.optJSONObject("UserArea");
				JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				String Photo = UserPersonal.optString("Photo");
				sPictureUrl2.add(Photo);
				
				if(ContactInfo!=null){
										
					JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
					if(PersonName!=null){
						// The first name comes from PreferredGivenName and the last name from
						// MiddleName. A missing PersonName adds empty strings so the lists stay
						// aligned.
						String fname = PersonName.optString("PreferredGivenName");
						String lname = PersonName.optString("MiddleName");
						sFirstName2.add(fname + "");
						sLastName2.add(lname + "");
					}else{
						sFirstName2.add("");
						sLastName2.add("");
					}
					
					JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
					if(ContactMethod!=null){
						
						// Location is read from the first contact method's PostalAddress, and
						// email from the second contact method.
						JSONObject contactarr0 = ContactMethod.optJSONObject(0);
						JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
						String Municipality = PostalAddress.optString("Municipality");
						
						JSONObject contactarr1 = ContactMethod.optJSONObject(1);
						String InternetEmailAddress = contactarr1.optString("InternetEmailAddress");
						
						sLocation2.add(Municipality + "");
						sEmail2.add(InternetEmailAddress + "");
						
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
				
				// Company, title and description come from the first employer only; title and
				// description come from its PositionHistory object.
				JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
				JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
				
				if(EmployerOrg!=null){
					JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
					String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
					sCompany2.add(EmployerOrgName + "");
					JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
					if(PositionHistory!=null){
						String Title = PositionHistory.optString("Title");
						sPositions2.add(Title + "");
						
						String Description = PositionHistory.optString("Description");
						sDescription2.add(Description + "");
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
			}
		} catch (Exception e) {
			// Reached for the single-object shape, and also when a record in the array throws
			// partway. In that second case, looking up "Profile" as an object returns null, and
			// the Resume lookup throws into the inner catch.
			try{
				Log.e("","1st catch");
				e.printStackTrace();
				
				// A single profile comes as an object instead of an array
				Profiles = Profiles.optJSONObject("Profile");
				JSONObject obj;
				obj = Profiles.optJSONObject("Resume");
				
				JSONObject StructuredXMLResume = obj.optJSONObject("StructuredXMLResume");
				String Status = StructuredXMLResume.optString("Status");
				String HCARDID = StructuredXMLResume.optString("HCARDID");
				sStatus2.add(Status);
				sPublicProfileUrl2.add(HCARDID);
				
				JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				
				JSONObject UserArea = obj.optJSONObject("UserArea");
				JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				String Photo = UserPersonal.optString("Photo");
				sPictureUrl2.add(Photo);
				
				if(ContactInfo!=null){
										
					JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
					if(PersonName!=null){
						String fname = PersonName.optString("PreferredGivenName");
						String lname = PersonName.optString("MiddleName");
						sFirstName2.add(fname + "");
						sLastName2.add(lname + "");
					}else{
						sFirstName2.add("");
						sLastName2.add("");
					}
					
					JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
					if(ContactMethod!=null){
						
						JSONObject contactarr0 = ContactMethod.optJSONObject(0);
						JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
						String Municipality = PostalAddress.optString("Municipality");
						
						JSONObject contactarr1 = ContactMethod.optJSONObject(1);
						String InternetEmailAddress = contactarr1.optString("InternetEmailAddress");
						
						sLocation2.add(Municipality + "");
						sEmail2.add(InternetEmailAddress + "");
						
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
				
				if(EmployerOrg!=null){
					JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
					String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
					sCompany2.add(EmployerOrgName + "");
					JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
					if(PositionHistory!=null){
						String Title = PositionHistory.optString("Title");
						sPositions2.add(Title + "");
						
						String Description = PositionHistory.optString("Description");
						sDescription2.add(Description + "");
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
			}catch(Exception e2){
				Log.e("","2nd catch");
				e2.printStackTrace();
				// Drops the entries a half-parsed record left behind. If a record failed after
				// adding its status, URL, picture and names, those lists hold one more entry than
				// sSearchEngine2 and lose it here.
				trimTo(sSearchEngine2.size(), sPositions2, sCompany2, sLocation2, sLastName2, sFirstName2, sStatus2, sEmail2, sDescription2, sPublicProfileUrl2, sPictureUrl2);
			}
		}
	}

	/**
	 * Reruns the search around queryZip at a fixed ten-mile distance. onPreExecute empties the
	 * shown lists on the UI thread, doInBackground fetches SOAP and web results into fresh temps
	 * lists, and publishProgress hands the merge to onProgressUpdate on the UI thread.
	 * onPostExecute then refreshes the total.
	 */
	class showProfilesWithinZTenMiles extends AsyncTask<Object, Object, Object>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears the same list instances the adapter holds, so the list shows empty while
			// loading.
			iPositions.clear();iCompany.clear();iLocation.clear();iSearchEngine.clear();iJobDesc.clear();iLastName.clear();iFirstName.clear();iPictureUrl.clear();iPublicProfileUrl.clear();iEmail.clear();
			sPositions.clear();sCompany.clear();sLocation.clear();sSearchEngine.clear();sJobDesc.clear();sLastName.clear();sFirstName.clear();sPictureUrl.clear();sPublicProfileUrl.clear();sEmail.clear();
			names.clear();
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			// Fills the lists ending in 2 first; they reach the screen only if onProgressUpdate
			// runs.
			getijobsProfiles("", "", "", queryCompany, "", "", "");
			
			// New temps lists replace the ones from the bundle, so later filtering in onClick
			// works on the refreshed results.
			tempsPositions 			= new ArrayList<String>();
			tempsCompany 			= new ArrayList<String>();
			tempsLocation 			= new ArrayList<String>();
			tempsSearchEngine 		= new ArrayList<String>();
			tempsJobDesc	 		= new ArrayList<String>();
			tempsLastName 			= new ArrayList<String>();
			tempsFirstName 			= new ArrayList<String>();
			tempsPictureUrl 		= new ArrayList<String>();
			tempsPublicProfileUrl 	= new ArrayList<String>();
			tempsEmail 				= new ArrayList<String>();
			
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;
			JSONObject obj;
			
			try{
				// The zip is geocoded first, and only the first result is read. For each address
				// component, only its first type decides whether it gives the country code or the
				// state-level short name stored in queryLocation.
				httppost = new HttpPost("http://maps.googleapis.com/maps/api/geocode/json?address="+encodeQueryValue(queryZip)+"&sensor=true");
				HttpResponse response = httpclient.execute(httppost);
				String res = EntityUtils.toString(response.getEntity());
				JSONObject resJson = new JSONObject(res);
				
				JSONArray reso = resJson.optJSONArray("results");
				
				// Stays empty when the geocoder returns no results, and is then sent as an empty
				// country parameter.
				String country_short_name = "";
				
				if(reso.length() >0){
					JSONObject obj0 = reso.optJSONObject(0);
					JSONArray address_components = obj0.optJSONArray("address_components");
					for(int i=0;i<address_components.length();i++){
						JSONObject jObj = address_components.optJSONObject(i);
						JSONArray jArr = jObj.optJSONArray("types");
						String type = jArr.optString(0);
						
						if(type.equals("country")){
							country_short_name = jObj.optString("short_name");	
						}else if(type.equals("administrative_area_level_1")){
							queryLocation = jObj.optString("short_name");
						}
					}
				}
				
				// The signed-in search includes the user id and sets three source flags to 1. The
				// free variant below omits the user id and keeps only the JS flag.
				String siteUrl = "https://search.talentsite.example/services/home/search?&userid="+ encodeQueryValue(mGlobalData.userID) +"&zip="+encodeQueryValue(queryZip)+"&distance=10&company="+encodeQueryValue(queryCompany)+"&title="+encodeQueryValue(queryJobTitle)+"&keywords="+encodeQueryValue(queryKeywords)+"&first="+encodeQueryValue(queryFirstName)+"&last="+encodeQueryValue(queryLastName)+"&country="+encodeQueryValue(country_short_name)+"&LI=1&FB=1&JS=1";
				
				String siteFreeSearchUrl = "http://search.talentsite.example/services/home/search?&zip="+encodeQueryValue(queryZip)+"&distance=10&company="+encodeQueryValue(queryCompany)+"&title="+encodeQueryValue(queryJobTitle)+"&keywords="+encodeQueryValue(queryKeywords)+"&first="+encodeQueryValue(queryFirstName)+"&last="+encodeQueryValue(queryLastName)+"&country="+encodeQueryValue(country_short_name)+"&JS=1";
								
				// The free search is chosen when the screen was opened with openFrom equal to
				// "sliderPage".
				if(bundle.getString("openFrom").equals("sliderPage")){					
					httppost = new HttpPost(siteFreeSearchUrl);
				}else{
					httppost = new HttpPost(siteUrl);
				}
				
				response = httpclient.execute(httppost);
				String result = EntityUtils.toString(response.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				JSONObject Counts = jsonObject.getJSONObject("Counts");

				// Result rows are parsed, and publishProgress called, only when at least one of
				// the three counts is positive. Otherwise onProgressUpdate never runs, and the
				// SOAP rows from getijobsProfiles are not shown.
				if((Counts.getInt("LinkedInCount")>0) || 
						(Counts.getInt("FacebookCount")>0) || 
						(Counts.getInt("JigSawCount")>0 )){
					JSONArray Result = jsonObject.getJSONArray("Result");
					Log.e("","Result : "+Result.length());
					for(int i=0;i<Result.length(); i++){
						// Web rows carry no email, so an empty string keeps tempsEmail aligned
						// with the other lists.
						tempsEmail.add("");
						obj = Result.getJSONObject(i);
						tempsFirstName.add(obj.optString("FirstName"));
						tempsLastName.add(obj.optString("LastName"));

						JSONObject Location = obj.optJSONObject("Location");
						String location_name = Location.optString("Name");
						tempsLocation.add(location_name);

						JSONArray Positions= obj.optJSONArray("Positions");
						// Title and company come from the first position only; a missing Company
						// object gives an empty name.
						JSONObject Positions_obj = Positions.optJSONObject(0);
						tempsPositions.add(Positions_obj.optString("Title"));

						JSONObject Company = Positions_obj.optJSONObject("Company");

						if(Company != null){
							String company_name = Company.optString("Name");
							tempsCompany.add(company_name);
						}else{
							tempsCompany.add("");
						}

						tempsPictureUrl.add(obj.optString("PictureUrl"));
						tempsPublicProfileUrl.add(obj.optString("sPublicProfileUrl"));
						tempsJobDesc.add(obj.optString("Summary"));
						// The industry value "Jigsaw" is relabelled to match the label appended
						// for chkBoxData in onClick. Any other value becomes the row's source tag
						// as it is.
						if(obj.optString("Industry").equals("Jigsaw")){
							tempsSearchEngine.add("Data.com");
						}else{
							tempsSearchEngine.add(obj.optString("Industry"));	
						}
					}
					// Called with no values, it only schedules onProgressUpdate on the UI thread,
					// which does the merge.
					publishProgress();
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// The connection manager is shut down whether or not a request failed.
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}
		
		/**
		 * Display order after the merge: iJobs-tagged web rows first, then the SOAP rows, then the
		 * remaining web rows. names and the total are rebuilt to match.
		 */
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			
			for(int i=0;i<tempsSearchEngine.size();i++){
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
			
			// The SOAP rows are also added to the temps lists, so later filtering in onClick can
			// keep or drop them by their "iJobs" tag.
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
			
			for(int i = 0;i<iLastName.size() && i<iFirstName.size();i++){
				names.add(iFirstName.get(i) + " " + iLastName.get(i));
			}
							
			textViewSearchTotal.setText(iPositions.size()+"");
			// The header now shows the fixed ten-mile distance the refresh used.
			jobZip.setText(String.format(getString(R.string.withinmiles),"10",queryZip));
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Runs even when no progress update happened, so the total reflects the lists cleared
			// in onPreExecute and the dialog is still dismissed.
			textViewSearchTotal.setText(iPositions.size()+"");
			mDetailProfileSearchResultAdapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}
	}
}
