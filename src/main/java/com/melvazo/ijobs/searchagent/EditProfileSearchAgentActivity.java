/*
 * Lets the user view, edit, save and run a stored people-search agent made of a profile name, zip,
 * radius, job title, keywords, company, first and last name, and a get-more flag. onCreate fills
 * the form from intent extras and then from any matching ProfileSearchAgent_Pref row. onClick
 * routes each button: Save writes the form back to that table and, for new agents, also posts it
 * to a SOAP service through SaveJobs, while Show Jobs starts showProfiles. showProfiles geocodes
 * the zip, queries a JSON search endpoint, calls getijobsProfiles for a second source and hands
 * both result sets to the results screen. The tasks and getijobsProfiles share many ArrayList and
 * query string fields, so each list is rebuilt before it is filled.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
 * The screen runs inside group hosts (ProfilesGroup, DashboardGroup, SearchAgentGroup), and the
 * openFrom extra decides which one it navigates through. The activity itself is the click listener
 * for every button it wires up.
 */
public class EditProfileSearchAgentActivity  extends Activity implements OnClickListener {

	/**
	 * openFrom names the caller. The values this code checks are profilesearchagent,
	 * profilesearchagentnew, jobsearchagent, jobsearchagentnew, profilehcard, dasboardhcard and
	 * profile, and they drive form locking, button labels, insert or update on save, and back
	 * navigation.
	 */
	String profileName,openFrom;
	Button btnBack,btnEditZipCode_SearchAgent,btnEditRadius_SearchAgent,btnEditkeywords_SearchAgent,btnEditCompany_SearchAgent,
	btnSetting_SearchAgent,btnCancel,btnSave,btnShowJobs;
	TextView txtTitle;
	EditText edtSelectedProfileSearchAgent,edtzipcodeSearchAgent,edtRadiusSearchAgent,edtjobtitleSearchAgent
	,edtkeywordsSearchAgent,edtCompanySearchAgent,edtLastNameSearchAgent,edtFirstNameSearchAgent;
	ToggleButton togglebtn_nearcurrentlocation,togglebtn_getmoreresult;
	/**
	 * Column lists filled from the ProfileSearchAgent_Pref cursor in onCreate; the form reads back
	 * only index 0 of each.
	 */
	ArrayList<String> Company,LastName,FirstName,getmore;
	ArrayList<String> Profile,ZipCode,Radius,JobTitle,Keywords;
	DatabaseHelper mDatabaseHelper;SQLiteDatabase mDatabase;
	GlobalData mGlobalData;
	/**
	 * Set when the cursor returns at least one row; for the two card callers it decides whether
	 * Save updates or inserts.
	 */
	boolean isProfileExist = false;
	/**
	 * Prefill values taken from the intent; onCreate turns missing extras into empty strings so
	 * the setText calls never show null.
	 */
	String zip ="",jobtitle ="",company ="",keywords ="";
	/**
	 * Static handle to the most recently created instance of this activity.
	 */
	public static EditProfileSearchAgentActivity curContext;
	/**
	 * Result columns: lists without the 2 suffix are filled by the JSON search in showProfiles,
	 * and lists ending in 2 by getijobsProfiles. Each parsed record appends one entry to every
	 * list of its family.
	 */
	ArrayList<String> sPositions,sPositions2,sCompany,sCompany2,sLocation,sLocation2,sSearchEngine,sSearchEngine2;
	ArrayList<String> sEntryDate,sSummary,sStatus2,sFirstName,sFirstName2,sLastName,sLastName2,sURL,sJobDesc;
	ArrayList<String> sPublicProfileUrl,sPublicProfileUrl2,sEmail,sPictureUrl,sPictureUrl2,sJobTitle;
	ArrayList<String> sDescription2,sEmail2;
	/**
	 * radiusList feeds the radius picker dialog; its Entire Country entry is replaced by a
	 * distance of 3000 before any request is built.
	 */
	ProgressBar progressbar;String radiusList[] = {"10","25","50","100","250","Entire Country"};
	/**
	 * queryLocation, queryLocation2 and queryCity come from geocoding and are forwarded to the
	 * results screen. selectedSources is matched by substring to add source flags to the search
	 * URL, and setCurrentLocation replaces it.
	 */
	String queryLocation = "",queryLocation2 = "",queryCountry = "",queryCity ="",selectedSources = "LinkedIn Facebook Data.com iJobs";
	/**
	 * Geocoded country short name that SaveJobs uses only as the CountryCode element of the agent
	 * XML.
	 */
	String queryCountry2;
	/**
	 * taskExcuted stops a second search from starting while one is running and is cleared in
	 * onPostExecute. radius holds the last radius that SaveJobs sent.
	 */
	boolean taskExcuted = false;showProfiles mShowProfilesThread;String radius = "";
	
	/**
	 * Loads extras, binds views, opens the database and fills the form: intent values first, then
	 * a stored row for this profile, which overrides them. The button layout is then adjusted for
	 * the caller.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editprofilesearchagent);
		
		curContext = EditProfileSearchAgentActivity.this;
		mGlobalData = (GlobalData) getApplication();
		
		// getExtras() must be non-null and openFrom must be present, because openFrom is
		// dereferenced below without a check.
		profileName = getIntent().getExtras().getString("profileName");
		openFrom = getIntent().getExtras().getString("openFrom");
		
		zip = getIntent().getExtras().getString("zip");
		jobtitle = getIntent().getExtras().getString("jobtitle");
		company = getIntent().getExtras().getString("company");
		keywords = getIntent().getExtras().getString("keywords");
		if(zip == null)zip ="";
		if(jobtitle == null)jobtitle ="";
		if(company == null)company ="";
		if(keywords == null)keywords ="";
		
		// One writable database handle is kept for the activity's whole life and closed in
		// onDestroy.
		mDatabaseHelper = new DatabaseHelper(EditProfileSearchAgentActivity.this);
		mDatabase = mDatabaseHelper.getWritableDatabase();
		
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
		edtLastNameSearchAgent = (EditText) findViewById(R.id.edtLastNameSearchAgent);
		edtFirstNameSearchAgent = (EditText) findViewById(R.id.edtFirstNameSearchAgent);
		
		togglebtn_nearcurrentlocation = (ToggleButton) findViewById(R.id.togglebtn_nearcurrentlocation);
		togglebtn_getmoreresult = (ToggleButton) findViewById(R.id.togglebtn_getmoreresult);
		
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		
		Log.e ("Open From Where0 :- ",openFrom.toString());
		// An existing agent opened from the search agent list starts read-only until the Edit
		// button unlocks it.
		if(openFrom.equals("profilesearchagent"))
		{
			formEnableDisable("onCreate");
		}
		// Intent values are shown first; any stored row read below overwrites them.
		edtzipcodeSearchAgent.setText(""+zip);
		edtjobtitleSearchAgent.setText(""+jobtitle);
		edtkeywordsSearchAgent.setText(""+keywords);
		edtCompanySearchAgent.setText(""+company);
		
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnShowJobs.setOnClickListener(this);
		
		btnEditZipCode_SearchAgent.setOnClickListener(this);
		btnEditRadius_SearchAgent.setOnClickListener(this);
		btnEditkeywords_SearchAgent.setOnClickListener(this);
		btnEditCompany_SearchAgent.setOnClickListener(this);
		
		btnSetting_SearchAgent.setOnClickListener(this);
		// The radius defaults to 25 unless a stored row supplies a value.
		edtRadiusSearchAgent.setText("25");
		edtSelectedProfileSearchAgent.setText(profileName);
		
		// Rows are matched on the profile name alone. The update on Save additionally filters by
		// User.
		Cursor c = mDatabase.query("ProfileSearchAgent_Pref", null, "profile = ?",
	            new String[] { profileName }, null, null, null);
		Profile = new ArrayList<String>();
		ZipCode = new ArrayList<String>();
		Radius = new ArrayList<String>();
		
		JobTitle = new ArrayList<String>();
		Keywords = new ArrayList<String>();
		Company = new ArrayList<String>();
		
		LastName = new ArrayList<String>();
		FirstName = new ArrayList<String>();
		getmore = new ArrayList<String>();
		
		// Each row is appended to the lists, but the form is reset from index 0 every time, so
		// with several matching rows the first one is what is displayed.
		while(c.moveToNext())
		{
	      Profile.add(c.getString(c.getColumnIndex("Profile")));
	      ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
	      Radius.add(c.getString(c.getColumnIndex("Radius")));
	      
	      JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
	      Keywords.add(c.getString(c.getColumnIndex("Keywords")));
	      Company.add(c.getString(c.getColumnIndex("Company")));
	      
	      LastName.add(c.getString(c.getColumnIndex("LastName")));
	      FirstName.add(c.getString(c.getColumnIndex("FirstName")));
	      getmore.add(c.getString(c.getColumnIndex("getmore")));
	      
	      edtzipcodeSearchAgent.setText(""+ ZipCode.get(0));
		  edtRadiusSearchAgent.setText(""+ Radius.get(0));
		  edtjobtitleSearchAgent.setText(""+ JobTitle.get(0));
		  edtkeywordsSearchAgent.setText(""+ Keywords.get(0));
		  edtCompanySearchAgent.setText(""+ Company.get(0));
		  edtLastNameSearchAgent.setText(""+ LastName.get(0));
		  edtFirstNameSearchAgent.setText(""+ FirstName.get(0));
		  
		 
		  // getmore is stored as boolean text. parseBoolean returns false for anything other than
		  // true (ignoring case), including null, so such values leave the toggle unchecked.
		  togglebtn_getmoreresult.setChecked(true);
		  if(!Boolean.parseBoolean(getmore.get(0))){
			  togglebtn_getmoreresult.setChecked(false);
		  }
		  
		  isProfileExist = true;
		}
		c.close();
		// Viewing an existing agent labels the button Edit. New profile agents, or a Recruiter
		// role with any other caller, hide Show Jobs and keep Cancel.
		if(openFrom.equals("profilesearchagent"))
		{
			btnCancel.setText(getString(R.string.edit));
		}
		else if(openFrom.equals("profilesearchagentnew") || mGlobalData.userRole.equals("Recruiter"))
		{
			btnShowJobs.setVisibility(View.GONE);
			
			btnCancel.setText(getString(R.string.cancel));
			// With Show Jobs gone, Save is laid out alone at the right edge, vertically centred,
			// with 10px margins and 20px side padding.
			RelativeLayout.LayoutParams layoutParamsSave = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			layoutParamsSave.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsSave.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParamsSave.rightMargin = 10;
			layoutParamsSave.topMargin =10;layoutParamsSave.bottomMargin = 10;
			btnSave.setLayoutParams(layoutParamsSave);
			btnSave.setPadding(20, 0, 20, 0);
		}
		// Turning the toggle on fills the zip with the app-wide current zipcode; turning it off
		// clears the field instead of restoring the earlier value.
		togglebtn_nearcurrentlocation.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				Log.e("", "isChecked : "+isChecked);
				if(isChecked){
					edtzipcodeSearchAgent.setText(""+ mGlobalData.currentZipcode);
				}else {
					edtzipcodeSearchAgent.setText("");
				}
			}
		});
	}
	/**
	 * Shows radiusList in a non-cancelable dialog built on the parent activity, since this screen
	 * is hosted inside a group. Tapping an item writes that value to the radius field and is the
	 * only way the dialog closes.
	 */
	private void showRadiusList() 
	{
		final Dialog alertDialog = new Dialog(getParent());
		alertDialog.setCancelable(false);
		alertDialog.setTitle(getString(R.string.radius));
		final ListView listView = new ListView(getParent());listView.setBackgroundColor(Color.WHITE);
		alertDialog.setContentView(listView);
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, radiusList);
		listView.setAdapter(dataAdapter);
		alertDialog.show();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) 
			{
				edtRadiusSearchAgent.setText(""+ radiusList[pos]);
				alertDialog.dismiss();
			}
		});
	}
	/**
	 * Dispatches every wired button by view id. After any branch, the soft keyboard is hidden for
	 * the clicked view's window.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.btnBack:
			// Back returns through the host that opened the screen; any openFrom not listed here
			// falls back to SearchAgentGroup.
			if(openFrom.equals("profilehcard")){
				ProfilesGroup.group.back();
			}else if(openFrom.equals("dasboardhcard")){
				DashboardGroup.group.back();
			}else if(openFrom.equals("profile")){
				ProfilesGroup.group.back();
			}else{
				SearchAgentGroup.group.back();
			}
			break;
		case R.id.btnCancel:
			// The button's current label is compared with the literal texts Edit and Done to
			// decide whether to unlock the form or lock it again, and the label then flips.
			if(btnCancel.getText().equals("Edit")){
				formEnableDisable("edit");
				btnCancel.setText(getString(R.string.done));
			}else if(btnCancel.getText().equals("Done")){
				formEnableDisable("done");
				btnCancel.setText(getString(R.string.edit));
			}
			break;
		// The zip, keywords and company edit buttons have no action in this handler.
		case R.id.btnEditZipCode_SearchAgent:
			break;
		case R.id.btnEditRadius_SearchAgent:
			showRadiusList();
			break;
		case R.id.btnEditkeywords_SearchAgent:
			break;
		case R.id.btnEditCompany_SearchAgent:
			break;
		case R.id.btnSetting_SearchAgent:
			{
				// Settings opens inside the same host group with a normalised openFrom, so new and
				// existing agents share one value. Callers not listed here, such as profile, open
				// nothing.
				Intent intent = new Intent(EditProfileSearchAgentActivity.this, SettingPageProfile.class);
				if(openFrom.equals("profilehcard"))
				{
					intent.putExtra("openFrom", "profilehcard");
					ProfilesGroup.group.replaceContentView("SettingPage", intent);
				}
				else if(openFrom.equals("dasboardhcard"))
				{
					intent.putExtra("openFrom", "dasboardhcard");
					DashboardGroup.group.replaceContentView("SettingPage", intent);
				}
				else if(openFrom.equals("jobsearchagentnew") || openFrom.equals("jobsearchagent")){
					intent.putExtra("openFrom", "jobsearchagent");
					SearchAgentGroup.group.replaceContentView("SettingPage", intent);
				}
				else if(openFrom.equals("profilesearchagentnew") || openFrom.equals("profilesearchagent"))
				{
					intent.putExtra("openFrom", "profilesearchagent");
					SearchAgentGroup.group.replaceContentView("SettingPage", intent);
				}
			}
			break;
		case R.id.btnSave:
			{
				// Any openFrom containing searchagentnew (job or profile) is also sent to the
				// server. SaveJobs runs in the background while the code below writes the local
				// row and navigates away without waiting for it.
				if(openFrom.contains("searchagentnew"))
				{
					SaveJobs saveJobs = new SaveJobs();
					progressbar.setVisibility(View.VISIBLE);
					saveJobs.execute();
				}
				// Every field is stored as text, with getmore saved as true or false so that
				// onCreate can parse it back.
				ContentValues values = new ContentValues();
				values.put("User", mGlobalData.dnsUser);
				values.put("Profile",edtSelectedProfileSearchAgent.getText().toString());
				values.put("ZipCode",""+edtzipcodeSearchAgent.getText().toString());
				values.put("Radius",""+edtRadiusSearchAgent.getText().toString());
				values.put("JobTitle",""+edtjobtitleSearchAgent.getText().toString());
				
				values.put("Keywords",""+edtkeywordsSearchAgent.getText().toString());
				values.put("Company",""+edtCompanySearchAgent.getText().toString());
				
				values.put("LastName",""+edtLastNameSearchAgent.getText().toString());
				values.put("FirstName",""+edtFirstNameSearchAgent.getText().toString());
				values.put("getmore",""+togglebtn_getmoreresult.isChecked());
				
				// Existing agents update the row keyed by user and the original profileName, so a
				// renamed profile rewrites that row. New profile agents insert a row, and card
				// callers choose by isProfileExist. Other callers write nothing but still see the
				// Saved toast.
				if(openFrom.equals("profilesearchagent"))
				{
					mDatabase.update("ProfileSearchAgent_Pref", values,"User = ? AND profile = ? ", new String[] { mGlobalData.dnsUser,profileName });
				}
				else if(openFrom.equals("profilesearchagentnew")){
					mDatabase.insert("ProfileSearchAgent_Pref", null, values);
				}
				else if(openFrom.equals("dasboardhcard") || openFrom.equals("profilehcard"))
				{
					if(isProfileExist){
						mDatabase.update("ProfileSearchAgent_Pref", values,"User = ? AND profile = ? ", new String[] { mGlobalData.dnsUser,profileName });
					}else {
						mDatabase.insert("ProfileSearchAgent_Pref", null, values);
					}
				}
				
				Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
				if(openFrom.equals("profilehcard")){
					ProfilesGroup.group.back();
				}else if(openFrom.equals("dasboardhcard")){
					DashboardGroup.group.back();
				}else if(openFrom.equals("profile")){
					ProfilesGroup.group.back();
				}else if(openFrom.equals("profilesearchagentnew") || openFrom.equals("profilesearchagent")){
					ProfileSearchAgent.context.updateAgentList();
					SearchAgentGroup.group.back();
				}
			}
			break;
		case R.id.btnShowJobs:
			{
				// The flag ignores repeated taps until the running search's onPostExecute clears
				// it.
				if (taskExcuted == false) 
				{
					taskExcuted = true;
					progressbar.setVisibility(View.VISIBLE);
					mShowProfilesThread = new showProfiles();
					mShowProfilesThread.execute();
				 }
			}
			break;
		default:
			break;
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	/**
	 * Runs a search in three steps on a background thread: geocode the zip, call the JSON search,
	 * then call getijobsProfiles. Results are opened from onProgressUpdate on the UI thread, and
	 * onPostExecute only clears the busy flag.
	 */
	class showProfiles extends AsyncTask<Object, Object, Object> 
	{
		@Override
		protected Object doInBackground(Object... params) 
		{
			// The first-family lists are recreated on each run so results from an earlier search
			// do not carry over.
			sPositions = new ArrayList<String>();sCompany = new ArrayList<String>();sLocation = new ArrayList<String>();sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();sSummary = new ArrayList<String>();sLastName = new ArrayList<String>();sFirstName = new ArrayList<String>();
			sPictureUrl = new ArrayList<String>();sPublicProfileUrl = new ArrayList<String>();sEmail = new ArrayList<String>();
			
			HttpClient httpclient = new DefaultHttpClient();
			String ziptouse = "";
			// An empty zip field falls back to the app-wide current zipcode.
			if(edtzipcodeSearchAgent.getText().length() >0)
			{
				ziptouse = edtzipcodeSearchAgent.getText().toString().trim();
			}else{
				ziptouse = mGlobalData.currentZipcode;
			}
			String radius = "";
			// Location fields are cleared before geocoding so an address with fewer components
			// leaves them empty. queryCountry is not cleared and keeps its previous value.
			queryLocation = queryLocation2 = queryCity = "";
			// Geocodes the zip together with the selected country. Spaces are replaced with %20
			// and nothing else is encoded.
			String url = "http://maps.googleapis.com/maps/api/geocode/json?address="+ziptouse+", "+mGlobalData.selCountry+"&sensor=true";
			url = url.replace(" ", "%20");
		    HttpPost httppost = new HttpPost(url);
		    try {
			    HttpResponse response = httpclient.execute(httppost);
			    HttpEntity entity2 = response.getEntity();
			    String res = EntityUtils.toString(entity2);
			    JSONObject resJson = new JSONObject(res);
			    JSONArray results = resJson.optJSONArray("results");
				if(results.length() > 0)
				{
					JSONObject obj0 = results.optJSONObject(0);
					
					JSONArray address_components = obj0.optJSONArray("address_components");
					// Each address component is classified only by its first type. Its short name
					// becomes the country, the state-level location, the county-level city or the
					// locality; other types are ignored.
					for (int i = 0; i < address_components.length(); i++)
					{
						JSONObject jObj = address_components.optJSONObject(i);
						
						JSONArray jArr = jObj.optJSONArray("types");
						String type = jArr.optString(0);
						
						if(type.equals("country")){
							queryCountry = jObj.optString("short_name");
						}
						else if(type.equals("administrative_area_level_1")){
							queryLocation = jObj.optString("short_name");
						}
						else if(type.equals("administrative_area_level_2")){
							queryCity = jObj.optString("short_name");
						}
						else if(type.equals("locality")){
							queryLocation2 = jObj.optString("short_name");
						}
					}
				}
		    
		    // Entire Country is sent as distance 3000; for example a pick of 50 is sent as 50
		    // unchanged.
		    radius = edtRadiusSearchAgent.getText().toString();
		    if(radius.equals("Entire Country"))
		    	radius = "3000";
			// Free-text fields are URL-encoded with Uri.encode, while userid, radius and country
			// are appended as they are.
			url = "https://search.jobportal.example/services/home/search?" +
		    		"&userid="+mGlobalData.userID+"" +
		    		"&zip="+Uri.encode(ziptouse)+"" +
					"&distance="+radius+"" +
					"&company="+Uri.encode(edtCompanySearchAgent.getText().toString())+"" +
					"&title="+Uri.encode(edtjobtitleSearchAgent.getText().toString())+"" +
					"&keywords="+Uri.encode(edtkeywordsSearchAgent.getText().toString())+"" +
					"&first="+Uri.encode(edtFirstNameSearchAgent.getText().toString())+"" +
					"&last="+Uri.encode(edtLastNameSearchAgent.getText().toString())+"" +
					"&country="+queryCountry+"";
		    // Source flags come from substring checks on selectedSources. With the default value,
		    // all three flags are appended.
		    if(selectedSources.contains("LinkedIn")) url += "&LI=1";
			if(selectedSources.contains("Facebook")) url += "&FB=1";
			if(selectedSources.contains("Data.com")) url += "&JS=1";
			url = url.replace(" ", "%20");
			
			HttpPost httppost2 = new HttpPost(url);
			Log.e("httppost2", ""+httppost2.getURI().toString());
			HttpResponse response2 = httpclient.execute(httppost2);
		    HttpEntity entity3 = response2.getEntity();
		    String lclResponse = EntityUtils.toString(entity3);		    	
			JSONObject jsonObject = new JSONObject(lclResponse);
			JSONObject Counts = jsonObject.getJSONObject("Counts");
			// Records are read only when at least one of the three counts is above zero. getInt
			// throws if a count is missing, which lands in the catch below and leaves the lists as
			// far as they got.
			if(Counts.getInt("LinkedInCount") > 0 || Counts.getInt("FacebookCount")> 0 || Counts.getInt("JigSawCount")> 0)
			{
				JSONArray Result = jsonObject.getJSONArray("Result");
				for (int i = 0; i < Result.length(); i++)
				{
					// This parser reads no email for this source, so one empty string per record
					// keeps sEmail the same length as the other lists.
					sEmail.add("");
					Log.e("", "Result : "+Result.length());
					JSONObject obj1 = Result.getJSONObject(i);
					
					sFirstName.add(obj1.optString("FirstName"));
					sLastName.add(obj1.optString("LastName"));
					
					JSONObject Location = obj1.optJSONObject("Location");
					// Missing Location, Positions or Company objects become empty strings, and
					// only the first position supplies the title and company.
					String location_name = Location != null ? Location.optString("Name") : "";
					sLocation.add(location_name);
					
					JSONArray Positions = obj1.optJSONArray("Positions");
					JSONObject obj2 = (Positions != null && Positions.optJSONObject(0) != null) ? Positions.optJSONObject(0) : new JSONObject();
					sPositions.add(obj2.optString("Title"));
					
					JSONObject Company = obj2.optJSONObject("Company");
					if(Company !=null){
						String company_name = Company.optString("Name");
						sCompany.add(company_name);
					}
					else{
						sCompany.add("");
					}
					
					sPictureUrl.add(obj1.optString("PictureUrl"));
					
					sPublicProfileUrl.add(obj1.optString("PublicProfileUrl"));
					
					sSummary.add(obj1.optString("Summary"));
					// The Industry value is stored as the record's source label, and one value is
					// relabelled before it is stored.
					if(obj1.optString("Industry").equals("Jigsaw")){
						sSearchEngine.add("Data.com");
					}
					else sSearchEngine.add(obj1.optString("Industry"));
				}
			}
		    
		    } catch (Exception e) {
		    // Any failure in geocoding or the JSON search is only logged, so the SOAP source below
		    // still runs.
		    e.printStackTrace();
		    }
		    
		    // radius is still empty here if the catch fired before the radius field was read.
		    getijobsProfiles(edtkeywordsSearchAgent.getText().toString(),edtFirstNameSearchAgent.getText().toString()
		    		,edtLastNameSearchAgent.getText().toString(),edtCompanySearchAgent.getText().toString()
		    		,edtjobtitleSearchAgent.getText().toString(),ziptouse,radius);
			
			// Results are handed over in onProgressUpdate, after getijobsProfiles has filled the
			// second family.
			publishProgress();
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) 
		{
			super.onProgressUpdate(values);
			// Builds the results intent. Note that queryZip carries the geocoded queryCity, not
			// the typed zip.
			progressbar.setVisibility(View.GONE);
			Intent intent = new Intent(EditProfileSearchAgentActivity.this, ProfileSearchAgentResults.class);
			intent.putExtra("queryJobTitle",""+ edtjobtitleSearchAgent.getText().toString());
			intent.putExtra("queryCompany",""+ edtCompanySearchAgent.getText().toString());
			intent.putExtra("queryZip",""+ queryCity);
			intent.putExtra("queryKeywords",""+ edtkeywordsSearchAgent.getText().toString());
			intent.putExtra("queryRadius",""+ edtRadiusSearchAgent.getText().toString());
			intent.putExtra("queryLocation",""+ queryLocation);
			intent.putExtra("queryLocation2",""+ queryLocation2);
			intent.putExtra("queryFirstName",""+ edtFirstNameSearchAgent.getText().toString());
			intent.putExtra("queryLastName",""+ edtLastNameSearchAgent.getText().toString());
			intent.putExtra("queryCity",""+ queryCity);
			
			// The second family is appended to the first, so with 3 search records and 2 SOAP
			// profiles each combined list holds 5 entries in that order. sDescription2 merges into
			// sSummary, and the 2 lists are also sent separately.
			sPositions.addAll(sPositions2);sCompany.addAll(sCompany2);sLocation.addAll(sLocation2);sSearchEngine.addAll(sSearchEngine2);
			sLastName.addAll(sLastName2);sFirstName.addAll(sFirstName2);sPictureUrl.addAll(sPictureUrl2);sPublicProfileUrl.addAll(sPublicProfileUrl2);
			sSummary.addAll(sDescription2);sEmail.addAll(sEmail2);
			
			intent.putStringArrayListExtra("sPositions", sPositions);intent.putStringArrayListExtra("sCompany", sCompany);intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sLastName", sLastName);intent.putStringArrayListExtra("sFirstName", sFirstName);intent.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl);intent.putStringArrayListExtra("sSummary", sSummary);intent.putStringArrayListExtra("sEmail", sEmail);
			
			intent.putStringArrayListExtra("sPositions2", sPositions2);intent.putStringArrayListExtra("sCompany2", sCompany2);intent.putStringArrayListExtra("sLocation2", sLocation2);
			intent.putStringArrayListExtra("sSearchEngine2", sSearchEngine2);
			intent.putStringArrayListExtra("sLastName2", sLastName2);intent.putStringArrayListExtra("sFirstName2", sFirstName2);intent.putStringArrayListExtra("sPictureUrl2", sPictureUrl2);
			intent.putStringArrayListExtra("sPublicProfileUrl2", sPublicProfileUrl2);
			intent.putStringArrayListExtra("sDescription2", sDescription2);intent.putStringArrayListExtra("sEmail2", sEmail2);
			// The results screen replaces this one inside SearchAgentGroup under the
			// JobSearchResults id.
			SearchAgentGroup.group.replaceContentView("JobSearchResults", intent);
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Clears the guard so Show Jobs can start another search.
			taskExcuted = false;
		}	
		
	}
	/**
	 * Posts the form to a SOAP AddJobSearchAgent call as a new search agent, after geocoding the
	 * zip for a country code. Any failure sets saveFailed, which produces a toast.
	 */
	class SaveJobs extends AsyncTask<Object, Object, Object> 
	{
		@Override
		protected Object doInBackground(Object... params) 
		{
			
			
			// These shared lists, including some that showProfiles fills, are reset here, but
			// nothing in this task fills them.
			sJobTitle = new ArrayList<String>();sCompany  = new ArrayList<String>();sLocation  = new ArrayList<String>();sSearchEngine = new ArrayList<String>();sEntryDate  = new ArrayList<String>();
			sURL  = new ArrayList<String>();sJobDesc = new ArrayList<String>();sEmail = new ArrayList<String>();
			HttpClient httpclient = new DefaultHttpClient();
			// The chosen zip is kept in the ziptouse field and used in the XML as CityState.
			if(edtzipcodeSearchAgent.getText().length() >0)
			{
				ziptouse = edtzipcodeSearchAgent.getText().toString().trim();
			}else{
				ziptouse = mGlobalData.currentZipcode;
			}
			// This geocode sends the zip without the selected country, unlike the one in
			// showProfiles.
			String url = "http://maps.googleapis.com/maps/api/geocode/json?address="+ziptouse+"&sensor=true";
			url = url.replace(" ", "%20");
		    HttpPost httppost = new HttpPost(url);
		    try {
			    HttpResponse response = httpclient.execute(httppost);
			    HttpEntity entity2 = response.getEntity();
			    
			    String res = EntityUtils.toString(entity2);
			    
			    JSONObject resJson = new JSONObject(res);
			    JSONArray results = resJson.optJSONArray("results");
				Log.e("maps.googleapis.com", ""+results.toString());
				if(results.length() > 0)
				{
					JSONObject obj0 = results.optJSONObject(0);
					
					JSONArray address_components = obj0.optJSONArray("address_components");
					for (int i = 0; i < address_components.length(); i++)
					{
						JSONObject jObj = address_components.optJSONObject(i);
						
						JSONArray jArr = jObj.optJSONArray("types");
						String type = jArr.optString(0);
						
						// The geocoded country short name goes into queryCountry2 for the XML, and
						// queryCountry is set to the app-wide selected country.
						if(type.equals("country")){
							queryCountry2 = jObj.optString("short_name");
							queryCountry = mGlobalData.selCountry;
							
						}
						else if(type.equals("administrative_area_level_1")){
							queryLocation = jObj.optString("short_name");
						}
						else if(type.equals("administrative_area_level_2")){
							queryCity = jObj.optString("short_name");
						}
						else if(type.equals("locality")){
							queryLocation2 = jObj.optString("short_name");
						}
					}
				}
				
				radius = edtRadiusSearchAgent.getText().toString();
			    if(radius.equals("Entire Country")) radius = "3000";
				// The get-more toggle becomes the iJobsPlus element, as 1 or 0.
				boolean ijobState = togglebtn_getmoreresult.isChecked();
				
				// User text passes through escapeXml, so a company of A&B is written as A&amp;B.
				// CountryCode and Radius are inserted as they are.
				String lclXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
						"<iJobsCreateSearchAgent>" +
						"<UserName>"+escapeXml(mGlobalData.dnsUser)+"</UserName>" +
						"<JobTitle>"+escapeXml(edtjobtitleSearchAgent.getText().toString())+"</JobTitle>" +
						"<Keywords>"+escapeXml(edtkeywordsSearchAgent.getText().toString())+"</Keywords>" +
						"<Company>"+escapeXml(edtCompanySearchAgent.getText().toString())+"</Company>" +
						"<CountryCode>"+queryCountry2+"</CountryCode>" +
						"<CityState>"+escapeXml(ziptouse)+"</CityState>" +
						"<Radius>"+radius+"</Radius>" +
						"<Language>en</Language>" +
						"<iJobsPlus>"+((ijobState) ? "1":"0")+"</iJobsPlus>" +
						"</iJobsCreateSearchAgent>";
		    	
				String SOAP_ACTION = "http://tempuri.org/AddJobSearchAgent";
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "AddJobSearchAgent";
				String URL = "http://search.jobportal.example/ijobsjobsearch/ijobsjobsearch.asmx?op";
		        // The whole XML document is sent as the single string property jsaXML. dotNet mode
		        // sets ksoap2's serialization for .NET services, and the transport times out after
		        // 60000 ms.
		        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		        request.addProperty("jsaXML", lclXml);
		        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		        envelope.dotNet = true;
		        envelope.setOutputSoapObject(request); 
		        Log.e("lclXml", lclXml.toString());
		        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		            androidHttpTransport.call(SOAP_ACTION, envelope);
		            
		            // The reply is only logged; the save counts as successful whenever no
		            // exception is thrown.
		            SoapObject result = (SoapObject)envelope.bodyIn;
		            Log.e("AddJobSearchAgent", ""+result.toString());
			}
		    catch (Exception e) {
		    // Any exception, whether from geocoding, the XML or the SOAP call, marks the save as
		    // failed.
		    e.printStackTrace();
		    saveFailed = true;
		    }
			publishProgress();
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressbar.setVisibility(View.GONE);
			// Only failure is reported here; the Saved toast is already shown by onClick.
			if(saveFailed){
				Toast.makeText(getApplicationContext(), "Search agent could not be saved to the server", Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * Written in doInBackground and read in onProgressUpdate of the same task instance.
		 */
		boolean saveFailed = false;
	}
	
	/**
	 * Zip chosen by the last SaveJobs run; showProfiles uses its own local variable of the same
	 * name.
	 */
	String  ziptouse = "";

	/**
	 * Closes the database handle opened in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDatabase.close();
	}

	// Escapes user text placed inside XML elements; null stays null
	private static String escapeXml(String value) {
		// htmlEncode turns &, <, >, and quote characters into entities, so for example a < b
		// becomes a &lt; b.
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * onCreate and done lock the agent fields and both toggles, and any other value unlocks them.
	 * The first and last name fields are never touched, so they stay editable in both states.
	 */
	private void formEnableDisable(String string) 
	{
		if(string.equals("onCreate") || string.equals("done")){
			edtSelectedProfileSearchAgent.setEnabled(false);
			edtzipcodeSearchAgent.setEnabled(false);
			edtRadiusSearchAgent.setEnabled(false);
			edtjobtitleSearchAgent.setEnabled(false);
			edtCompanySearchAgent.setEnabled(false);
			edtkeywordsSearchAgent.setEnabled(false);
			
			togglebtn_nearcurrentlocation.setEnabled(false);
			togglebtn_getmoreresult.setEnabled(false);
		}
		else
		{
			edtSelectedProfileSearchAgent.setEnabled(true);
			edtzipcodeSearchAgent.setEnabled(true);
			edtRadiusSearchAgent.setEnabled(true);
			edtjobtitleSearchAgent.setEnabled(true);
			edtCompanySearchAgent.setEnabled(true);
			togglebtn_nearcurrentlocation.setEnabled(true);
			edtkeywordsSearchAgent.setEnabled(true);
			togglebtn_getmoreresult.setEnabled(true);
		}
	}
	
	/**
	 * Clears the profile, zip, title, company and keyword fields and unchecks get-more. Radius,
	 * the names and the location toggle keep their values.
	 */
	private void reSetSearchData() {
		edtSelectedProfileSearchAgent.setText("");
		edtzipcodeSearchAgent.setText("");edtjobtitleSearchAgent.setText("");
		edtCompanySearchAgent.setText("");edtkeywordsSearchAgent.setText("");
		
		//get more
		togglebtn_getmoreresult.setChecked(false);
	}
	/**
	 * Sets queryCountry to the app-wide selected country and replaces the source string that
	 * showProfiles checks when adding URL flags; the zip is not changed.
	 */
	public void setCurrentLocation(String selectedSources2) 
	{
		queryCountry = mGlobalData.selCountry;
		selectedSources  = selectedSources2;
	}
	
	/**
	 * Calls the profile SOAP service with the form values and parses its JSON reply into the lists
	 * ending in 2. It runs on the showProfiles background thread and returns nothing, leaving its
	 * results in those fields.
	 */
	public void getijobsProfiles(String queryKeywords,String queryFirstName,String queryLastName,String queryCompany
			,String queryJobTitle,String queryZip,String queryRadius) 
	{
		String SOAP_ACTION = "http://tempuri.org/ListAllProfilesJSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ListAllProfilesJSON";
		String URL = "http://search.jobportal.example/selectijobsprofiles/ijobsprofiles.asmx?op";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Keywords", queryKeywords);
        request.addProperty("FirstName", queryFirstName);
        request.addProperty("LastName", queryLastName);
        request.addProperty("Company", queryCompany);
        request.addProperty("JobTitle", queryJobTitle);
        request.addProperty("Zip", queryZip);
        request.addProperty("Radius", queryRadius);
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request); 
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
    	// The lists are recreated before the call, so after any failure they are empty rather than
    	// stale, and the merge in onProgressUpdate still has lists to read.
    	sPositions2 = new ArrayList<String>();
		sCompany2 = new ArrayList<String>();
		sLocation2 = new ArrayList<String>();
		sSearchEngine2 = new ArrayList<String>();
		sLastName2 = new ArrayList<String>();sFirstName2 = new ArrayList<String>();
		sStatus2 = new ArrayList<String>();sEmail2 = new ArrayList<String>();
		sDescription2 = new ArrayList<String>();sPublicProfileUrl2 = new ArrayList<String>();sPictureUrl2 = new ArrayList<String>();
	   try {
	        androidHttpTransport.call(SOAP_ACTION, envelope);

		    SoapObject result = (SoapObject)envelope.bodyIn;
		    
			// A first property equal to 0 is treated as a no-results marker and leaves the lists
			// empty.
			if(result.getProperty(0) == "0")
			{
				return;
			}
			// Otherwise the first property holds the JSON text of the profiles.
			String lclResponse = result.getProperty(0).toString();
			JSONObject jsonObject = new JSONObject(lclResponse);
			JSONObject Profiles = jsonObject.optJSONObject("Profiles");
			try
			{
				// The normal path expects Profile to be an array. When it is a single object,
				// optJSONArray returns null, length() throws, and the inner catch parses that one
				// object instead.
				JSONArray Profile = Profiles.optJSONArray("Profile");
				for(int i=0;i<Profile.length();i++)
				{
					JSONObject tempObj = Profile.optJSONObject(i);
					Log.e(""+i, ""+tempObj);
				
					JSONObject Resume = tempObj.optJSONObject("Resume");
					// Status and HCARDID come from StructuredXMLResume, and the HCARDID is stored
					// as the profile's public reference.
					JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
					String Status = StructuredXMLResume.optString("Status");
					String HCARDID = StructuredXMLResume.optString("HCARDID");
					sStatus2.add(Status);
					sPublicProfileUrl2.add(HCARDID);
					
					JSONObject UserArea = Resume.optJSONObject("UserArea");
					JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
					String Photo = UserPersonal.optString("Photo");
					sPictureUrl2.add(Photo);
					// Missing contact parts add empty strings so the name, location and email
					// lists keep one entry per profile. The last name is taken from MiddleName.
					JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
					if(ContactInfo !=null)
					{
						JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
						if(PersonName !=null)
						{
							String fname = PersonName.optString("PreferredGivenName");
							String lname = PersonName.optString("MiddleName");
							sFirstName2.add(""+fname);
							sLastName2.add(""+lname);
						}else{
							sFirstName2.add("");
							sLastName2.add("");
						}
						JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
						if(ContactMethod !=null)
						{
							// The first contact method supplies the municipality, and the second,
							// when present, supplies the email address.
							JSONObject contactarr0 = ContactMethod.optJSONObject(0);
							JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
							String Municipality = PostalAddress.optString("Municipality");
							
							JSONObject contactarr1 = ContactMethod.optJSONObject(1);
							String InternetEmailAddress = contactarr1 != null ? contactarr1.optString("InternetEmailAddress") : "";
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
					// Only the first employer and its PositionHistory give the company, title and
					// description.
					JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
					JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
					if(EmployerOrg !=null)
					{
						JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
						String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
						sCompany2.add(""+EmployerOrgName);
						
						JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
						if(PositionHistory !=null)
						{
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
					// Every profile from this service gets the same fixed source label.
					sSearchEngine2.add("iJobs");
				}
			}
			catch (Exception e)
			{
				Log.e("", "1st catch");
				e.printStackTrace();
				
				// "Profile" may be a single object instead of an array
				JSONObject Resume = Profiles.optJSONObject("Profile").optJSONObject("Resume");
				JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
				String Status = StructuredXMLResume.optString("Status");
				String HCARDID = StructuredXMLResume.optString("HCARDID");
				sStatus2.add(Status);
				sPublicProfileUrl2.add(HCARDID);
				
				JSONObject UserArea = Resume.optJSONObject("UserArea");
				JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				String Photo = UserPersonal.optString("Photo");
				sPictureUrl2.add(Photo);
				JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				if(ContactInfo !=null)
				{
					JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
					if(PersonName !=null)
					{
						String fname = PersonName.optString("PreferredGivenName");
						String lname = PersonName.optString("MiddleName");
						sFirstName2.add(""+fname);
						sLastName2.add(""+lname);
					}else{
						sFirstName2.add("");
						sLastName2.add("");
					}
					JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
					if(ContactMethod !=null)
					{
						JSONObject contactarr0 = ContactMethod.optJSONObject(0);
						JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
						String Municipality = PostalAddress.optString("Municipality");
						
						JSONObject contactarr1 = ContactMethod.optJSONObject(1);
						String InternetEmailAddress = contactarr1 != null ? contactarr1.optString("InternetEmailAddress") : "";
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
				if(EmployerOrg !=null)
				{
					JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
					String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
					sCompany2.add(""+EmployerOrgName);
					
					JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
					if(PositionHistory !=null)
					{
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
				
			}
			
		}
			catch (Exception e)
			{
				// Failures in the call or the outer parsing are only logged, and the lists keep
				// whatever entries were added before the failure.
				Log.e("", "2nd catch");
			e.printStackTrace();}
	    
	}

}
