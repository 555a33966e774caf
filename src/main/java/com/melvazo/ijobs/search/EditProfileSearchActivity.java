/*
 * Collects people-search criteria (names, job title, keywords, company, zip, radius), runs the
 * search in a background task and hands the merged results to a results screen shown inside the
 * SearchGroup container. startSearch records the criteria at the front of seven parallel history
 * lists in GlobalData, redraws up to three recent searches, and starts showProfiles unless one is
 * already running. showProfiles geocodes the zip to fill the country and region fields, queries an
 * HTTP JSON search service, then calls getijobsProfiles, which queries a SOAP service and fills
 * the second set of lists. onProgressUpdate appends that second set onto the first and passes
 * both, with the query values, to the results screen. The openFrom extra read at creation switches
 * between a reduced request mode and the full request that carries the user id.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.searchagent.SettingPageProfile;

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

public class EditProfileSearchActivity extends Activity implements OnClickListener{
	GlobalData mGlobalData;
	Button btnBack, btnEditZipCode_SearchAgent, btnEditRadius_SearchAgent,btnEditkeywords_SearchAgent,
	btnEditCompany_SearchAgent,btnSetting_SearchAgent,btnContactBook,btnCancel,
	btnShowJobs;
	EditText edtSelectedProfileSearchAgent,edtzipcodeSearchAgent, edtRadiusSearchAgent,
	edtjobtitleSearchAgent, edtkeywordsSearchAgent,edtCompanySearchAgent,
	edtFirstNameSearchAgent,edtLastNameSearchAgent;
	boolean isProfileExist = false;
	TextView txtTitle;
	Bundle bundle;
	String openFrom = "";
	SQLiteDatabase mDatabase;
	DatabaseHelper mDatabaseHelper;
	ToggleButton togglebtn_getmoreresult;
	public static EditProfileSearchActivity curContext;
	/**
	 * The running search task; it is replaced on each launch, and taskExcuted decides whether a
	 * new one may start.
	 */
	showProfiles mShowProfilesThread;
	/**
	 * Set when a task is launched and cleared in onPostExecute, so repeated taps on the search
	 * button while a request is in flight do not start a second task.
	 */
	boolean taskExcuted =false;
	/**
	 * Choices offered by showRadiusList; the last entry is not a number and is turned into "3000"
	 * before it is sent as a distance.
	 */
	String[] radiusList = { "10", "25", "50", "100", "250","Entire Country"};
	ProgressBar progressbar;	
	
	/**
	 * Filled from the geocoding response in the background task and later copied into the results
	 * intent on the UI thread; queryCountry can also be set by setCurrentLocation.
	 */
	String queryLocation = "",queryLocation2 = "",queryCountry = "",queryCity = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editprofilesearch);

		mGlobalData = (GlobalData)getApplication();
		curContext = this;
		mDatabaseHelper = new DatabaseHelper(this);
        mDatabase = mDatabaseHelper.getWritableDatabase();		
		
        // Reads openFrom from the launching intent's extras; the same bundle is later forwarded
        // whole to the results screen, so any extras given here reach it too.
        bundle = this.getIntent().getExtras();
	    openFrom = bundle.getString("openFrom");
	    // A missing mode becomes the empty string so the equals checks below and in onClick and
	    // doInBackground need no null test.
	    if(openFrom == null)
	    	openFrom = "";
	    
	    
		
		btnBack = (Button)findViewById(R.id.btnBack);
		
		btnEditZipCode_SearchAgent = (Button)findViewById(R.id.btnEditZipCode_SearchAgent);
		btnEditRadius_SearchAgent = (Button)findViewById(R.id.btnEditRadius_SearchAgent);
		btnEditkeywords_SearchAgent = (Button)findViewById(R.id.btnEditkeywords_SearchAgent);
		btnEditCompany_SearchAgent = (Button)findViewById(R.id.btnEditCompany_SearchAgent);
		btnSetting_SearchAgent = (Button)findViewById(R.id.btnSetting_SearchAgent);
		btnContactBook = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnShowJobs = (Button)findViewById(R.id.btnShowJobs);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		
		((RelativeLayout)findViewById(R.id.relativeLayout1)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.relativeLayout2)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.relativeLayout4)).setVisibility(View.GONE);
		
		edtSelectedProfileSearchAgent = (EditText)findViewById(R.id.edtSelectedProfileSearchAgent);
		edtzipcodeSearchAgent = (EditText)findViewById(R.id.edtzipcodeSearchAgent);
		edtRadiusSearchAgent = (EditText)findViewById(R.id.edtRadiusSearchAgent);
		edtjobtitleSearchAgent = (EditText)findViewById(R.id.edtjobtitleSearchAgent);
		edtkeywordsSearchAgent = (EditText)findViewById(R.id.edtkeywordsSearchAgent);
		edtCompanySearchAgent = (EditText)findViewById(R.id.edtCompanySearchAgent);
		edtLastNameSearchAgent = (EditText)findViewById(R.id.edtLastNameSearchAgent);
		edtFirstNameSearchAgent = (EditText)findViewById(R.id.edtFirstNameSearchAgent);
		togglebtn_getmoreresult = (ToggleButton)findViewById(R.id.togglebtn_getmoreresult);
		progressbar = (ProgressBar)findViewById(R.id.progressbar);
		
		
		btnBack.setOnClickListener(this);
		btnContactBook.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnShowJobs.setOnClickListener(this);
		btnEditZipCode_SearchAgent.setOnClickListener(this);
		btnEditRadius_SearchAgent.setOnClickListener(this);
		btnEditkeywords_SearchAgent.setOnClickListener(this);
		btnEditCompany_SearchAgent.setOnClickListener(this);
		btnSetting_SearchAgent.setOnClickListener(this);
	    
		
		btnContactBook.setText(getString(R.string.contactbook));
		// Default radius shown before the user picks one from the radius list.
		edtRadiusSearchAgent.setText("25");
		
		
		prevSearchesLayout = (LinearLayout)findViewById(R.id.prevSearchesLayout);
		// Needs prevSearchesLayout, so the layout must be looked up before this call.
		setPreviousSearches();
		
		
		// "sliderPage" relabels the show button as a plain search and later makes the contact-book
		// button open a register dialog; "search" hides that button and prefills zip from the
		// global current zip and company from the extras.
		if (openFrom.equals("sliderPage")) {
			btnShowJobs.setText(R.string.search);
			btnShowJobs.setBackgroundResource(R.drawable.bgorange);
		}else if (openFrom.equals("search")) {
			btnContactBook.setVisibility(View.GONE);
			edtzipcodeSearchAgent.setText(""+mGlobalData.currentZipcode);
			edtCompanySearchAgent.setText(bundle.getString("queryCompany"));
			((RelativeLayout)findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Rebuilds the recent-searches panel from the seven parallel history lists in GlobalData, all
	 * indexed by the same position as prevJobTitlep, so every list must have at least as many
	 * entries. With no history nothing is touched, so the panel keeps whatever it showed before.
	 */
	public void setPreviousSearches() {
		if(mGlobalData.prevJobTitlep.size() > 0)
		{
			prevSearchesLayout.removeAllViews();
			prevSearchesLayout.setVisibility(View.VISIBLE);
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Shows at most three entries, newest first, because startSearch inserts at index 0.
			for(int i = 0;i< mGlobalData.prevJobTitlep.size() && i < 3;i++)
			{
				View itemView = inflater.inflate(R.layout.item_acivity_detail2, null);
				TextView txtView1 = (TextView)itemView.findViewById(R.id.text1);
				((TextView)itemView.findViewById(R.id.text2)).setVisibility(View.GONE);
				TextView txtView3 = (TextView)itemView.findViewById(R.id.text3);
				// The first three parts add a separator only when text already precedes them, the
				// later parts always prepend a comma. Example: last "Doe", first "Ann", title "",
				// keywords "java", zip "10001", radius "25" gives "Doe Ann,java,10001,25".
				if(!mGlobalData.prevLastnamep.get(i).equals(""))
					txtView1.append(mGlobalData.prevLastnamep.get(i));
				if(!mGlobalData.prevFirstNamep.get(i).equals(""))
					txtView1.append((txtView1.length() > 0 ? " " : "")+mGlobalData.prevFirstNamep.get(i));
				if(!mGlobalData.prevJobTitlep.get(i).equals(""))
					txtView1.append((txtView1.length() > 0 ? "," : "")+mGlobalData.prevJobTitlep.get(i));
				if(!mGlobalData.prevKeywordsp.get(i).equals(""))
					txtView1.append(","+mGlobalData.prevKeywordsp.get(i));
				if(!mGlobalData.prevCompanyp.get(i).equals(""))
					txtView1.append(","+mGlobalData.prevCompanyp.get(i));
				if(!mGlobalData.prevZipp.get(i).equals(""))
					txtView1.append(","+mGlobalData.prevZipp.get(i));
				if(!mGlobalData.prevRadiusp.get(i).equals(""))
					txtView1.append(","+mGlobalData.prevRadiusp.get(i));
				
				
				prevSearchesLayout.addView(itemView);
				// A one-pixel black divider goes between entries only: after entry i when another
				// entry exists and i is below 2, so three entries get two dividers.
				if(mGlobalData.prevJobTitlep.size() > i + 1 && i < 2)
				{
					View view2 = new View(getApplicationContext());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					view2.setLayoutParams(params);
					view2.setBackgroundColor(Color.BLACK);
					prevSearchesLayout.addView(view2);
				}
				
				// Copied into a final local so the click listener remembers this row's index
				// rather than the loop variable.
				final int pos = i;
				// Tapping the third text view restores every field from that history entry and
				// runs the search again, which also pushes the restored criteria as a new front
				// entry.
				txtView3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						edtjobtitleSearchAgent.setText(mGlobalData.prevJobTitlep.get(pos));
						edtkeywordsSearchAgent.setText(mGlobalData.prevKeywordsp.get(pos));
						edtCompanySearchAgent.setText(mGlobalData.prevCompanyp.get(pos));
						edtzipcodeSearchAgent.setText(mGlobalData.prevZipp.get(pos));
						edtRadiusSearchAgent.setText(mGlobalData.prevRadiusp.get(pos));
						edtLastNameSearchAgent.setText(mGlobalData.prevLastnamep.get(pos));
						edtFirstNameSearchAgent.setText(mGlobalData.prevFirstNamep.get(pos));
						
						startSearch();
					}
				});
			}
		}	
	}

	LinearLayout prevSearchesLayout;

	ArrayList<String> sPositions2,sCompany2,sEmail2,sFirstName2,sLastName2,sLocation2,sSearchEngine2,sStatus2;
	ArrayList<String> sPictureUrl2,sPublicProfileUrl2,sDescription2;

	ArrayList<String> sPositions,sCompany,sEmail,sFirstName,sLastName,sLocation,sSearchEngine,sEntryDate,sSummary;
	ArrayList<String> sPictureUrl,sPublicProfileUrl;
	ArrayList<String> FirstName,LastName,JobTitle,Company,Keywords,ZipCode,Radius;
	ArrayList<String> Profile;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Navigation is handled by the SearchGroup container, which swaps content views
			// instead of finishing activities.
			SearchGroup.group.back();		
			break;
		case R.id.btnCancel:
			reSetSearchData();
			break;
		case R.id.btnShowJobs:
			startSearch();		
			break;
		case R.id.btnEditRadius_SearchAgent:
			showRadiusList();
			break;
		case R.id.btnSave:
			if(openFrom.equals("sliderPage"))
			{
				// Dialogs here are given getParent() as the window owner since this screen runs
				// embedded inside the group.
				CustomDialogs.needToRegisterDialog(getParent());
			}else {
				Intent mIntent2 = new Intent(getParent(), ContactBook.class);
				mIntent2.putExtra("openFrom", "profilesearch");
				SearchGroup.group.replaceContentView("ContactBook", mIntent2);
			}					
			break;
		case R.id.btnSetting_SearchAgent:
			Intent mIntent = new Intent(this, SettingPageProfile.class);
			mIntent.putExtra("openFrom", "profilesearch");
			SearchGroup.group.replaceContentView("SettingPage", mIntent);
		default:
			break;
		}
		// Hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm != null) 
	    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Saves the current criteria as the newest history entry before launching, so the history
	 * grows even when a task is already running and no new search starts.
	 */
	public void startSearch() {
		
		mGlobalData.prevJobTitlep.add(0, edtjobtitleSearchAgent.getText().toString());
		mGlobalData.prevKeywordsp.add(0, edtkeywordsSearchAgent.getText().toString());
		mGlobalData.prevCompanyp.add(0, edtCompanySearchAgent.getText().toString());
		mGlobalData.prevZipp.add(0, edtzipcodeSearchAgent.getText().toString());
		mGlobalData.prevRadiusp.add(0, edtRadiusSearchAgent.getText().toString());
		mGlobalData.prevLastnamep.add(0, edtLastNameSearchAgent.getText().toString());
		mGlobalData.prevFirstNamep.add(0, edtFirstNameSearchAgent.getText().toString());
		setPreviousSearches();
		
		if(!taskExcuted)
		{
			taskExcuted=true;
			progressbar.setVisibility(View.VISIBLE);
			
			mShowProfilesThread=new showProfiles();
			mShowProfilesThread.execute();
		}
	}

	/**
	 * Runs the HTTP search, geocoding and SOAP search off the UI thread, then uses publishProgress
	 * so that onProgressUpdate, on the UI thread, opens the results screen; onPostExecute only
	 * clears the running flag.
	 */
	class showProfiles extends AsyncTask<Object, Object, Object>  {
		
		@Override
		protected Object doInBackground(Object... params) {
			// Fresh result lists per run; each record appends one entry to each list, so equal
			// indexes across them describe the same person.
			sPositions = new ArrayList<String>();
			sCompany = new ArrayList<String>();
			sLocation = new ArrayList<String>();
			sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sSummary = new ArrayList<String>();
			sLastName = new ArrayList<String>();
			sFirstName = new ArrayList<String>();
			sPictureUrl = new ArrayList<String>();
			sPublicProfileUrl = new ArrayList<String>();
			sEmail = new ArrayList<String>();
			HttpClient httpclient = new DefaultHttpClient();
			// A typed zip is trimmed and used; an empty field falls back to the global current
			// zip.
			if(edtzipcodeSearchAgent.getText().length() > 0)			
				ziptouse = edtzipcodeSearchAgent.getText().toString().trim();
			else
				ziptouse = mGlobalData.currentZipcode;
			
			String radius = "";
			// queryCountry is not reset here, so if the geocoder returns no country it keeps the
			// value from setCurrentLocation or the previous run.
			queryLocation = queryLocation2 = queryCity = "";
			
 			try {
				// The geocoder address is "zip, selected country", URL-encoded by encodeParam;
				// spaces are also turned into %20 in the whole URL.
				HttpPost httppost = new HttpPost(("http://maps.googleapis.com/maps/api/geocode/json?address="+encodeParam(ziptouse+", "+mGlobalData.selCountry)+"&sensor=true").replace(" ", "%20"));

				String res = EntityUtils.toString(httpclient.execute(httppost).getEntity());
				JSONObject resJson = new JSONObject(res);
				JSONArray results = resJson.optJSONArray("results");
				// Only the first geocoding result is read; with no results the location fields
				// stay empty.
				if(results.length() > 0)
				{
					JSONObject obj0 = results.optJSONObject(0);
					JSONArray address_components = obj0.optJSONArray("address_components");
					
					for(int i = 0;i<address_components.length();i++)
					{
						JSONObject jObj = address_components.optJSONObject(i);
						JSONArray jArr = jObj.optJSONArray("types");
						// Each address component is classified by the first entry of its types
						// array: country into queryCountry, first-level area into queryLocation,
						// second-level area into queryCity, locality into queryLocation2.
						String type = jArr.optString(0);
						
						if(type.equals("country"))
						{
							queryCountry = jObj.optString("short_name");
						}
						else if(type.equals("administrative_area_level_1"))
						{
							queryLocation = jObj.optString("short_name");
						}
						else if(type.equals("administrative_area_level_2"))
						{
							queryCity = jObj.optString("short_name");
						}
						else if(type.equals("locality"))
						{
							queryLocation2 = jObj.optString("short_name");
						}
					}
				}
				radius = edtRadiusSearchAgent.getText().toString();
				// The "Entire Country" choice from radiusList is sent as distance 3000; numeric
				// choices pass through unchanged.
				if(radius.equals("Entire Country"))
				{
					radius = "3000";
				}
				String url = "";
				// The "sliderPage" request uses plain HTTP, sends no user id, uses a fixed
				// distance of 50 and always includes the JS flag; other modes use HTTPS with the
				// user id and the chosen radius.
				if(openFrom.equals("sliderPage"))
				{
					String freeSearchUrl = "http://search.talentfinder.example/services/home/search?&zip=" + encodeParam(ziptouse)
							+ "&distance=50" + "&company="
							+ encodeParam(edtCompanySearchAgent.getText().toString()) + "&title=" + encodeParam(edtjobtitleSearchAgent.getText().toString())
							+ "&keywords=" + encodeParam(edtkeywordsSearchAgent.getText().toString())
							+ "&first=" + encodeParam(edtFirstNameSearchAgent.getText().toString())
							+ "&last=" + encodeParam(edtLastNameSearchAgent.getText().toString()) + "&country=" + encodeParam(queryCountry)+"&JS=1"
							.replace(" ", "%20");
					url = freeSearchUrl;
				}else
				{
					url = "https://search.talentfinder.example/services/home/search?&userid="+mGlobalData.userID+"&zip=" + encodeParam(ziptouse)
							+ "&distance=" + encodeParam(radius) + "&company="
							+ encodeParam(edtCompanySearchAgent.getText().toString()) + "&title=" + encodeParam(edtjobtitleSearchAgent.getText().toString())
							+ "&keywords=" + encodeParam(edtkeywordsSearchAgent.getText().toString())
							+ "&first=" + encodeParam(edtFirstNameSearchAgent.getText().toString())
							+ "&last=" + encodeParam(edtLastNameSearchAgent.getText().toString()) + "&country=" + encodeParam(queryCountry);
				}

				// Source flags are chosen by substring tests on the space-separated
				// selectedSources string; with the default string all three flags are added.
				if(selectedSources.contains("LinkedIn"))
					url +="&LI=1";
				if(selectedSources.contains("Facebook"))
					url +="&FB=1";
				if(selectedSources.contains("Data.com"))
					url +="&JS=1";
				
				url = url.replace(" ", "%20");
				Log.e("url", "  : "+url);
				
				HttpPost httppost2 = new HttpPost(url);
				String result = EntityUtils.toString(httpclient.execute(httppost2).getEntity());
				JSONObject jsonObject = new JSONObject(result);
				
				JSONObject Counts = jsonObject.getJSONObject("Counts");
				
				// Result is read only when at least one of the three counts in Counts is positive;
				// otherwise the lists stay empty and the SOAP results alone are shown.
				if(Counts.getInt("LinkedInCount") > 0 || Counts.getInt("FacebookCount") > 0 || Counts.getInt("JigSawCount") > 0)
				{
					JSONArray Result = jsonObject.getJSONArray("Result");
					for(int i = 0;i<Result.length();i++)
					{
						// The HTTP service supplies no email, so an empty entry keeps sEmail
						// aligned with the other lists.
						sEmail.add("");					
						
						Log.e("","Result : "+Result.length());
						JSONObject obj1 = Result.getJSONObject(i);
						
						sFirstName.add(obj1.optString("FirstName"));
						sLastName.add(obj1.optString("LastName"));
						
						JSONObject Location = obj1.optJSONObject("Location");
						String location_name = Location != null ? Location.optString("Name") : "";
						sLocation.add(location_name);
						
						JSONArray Positions = obj1.optJSONArray("Positions");
						// Only the first position is used for title and company; a missing array
						// or first entry yields an empty object, so optString gives "".
						JSONObject obj2 = Positions != null && Positions.optJSONObject(0) != null ? Positions.optJSONObject(0) : new JSONObject();
						sPositions.add(obj2.optString("Title"));
						
						JSONObject Company = obj2.optJSONObject("Company");
						if(Company != null)
						{
							String company_name = Company.optString("Name");
							sCompany.add(company_name);
						}else
							sCompany.add("");
						
						sPictureUrl.add(obj1.optString("PictureUrl"));
						sPublicProfileUrl.add(obj1.optString("PublicProfileUrl"));
						sSummary.add(obj1.optString("Summary"));
						
						// Search Engine Name
						if(obj1.optString("Industry").equals("Jigsaw"))
							sSearchEngine.add("Data.com");
						else
							sSearchEngine.add(obj1.optString("Industry"));
					
					}
				}

			}catch (Exception e) {
				   e.printStackTrace();
				   // sSearchEngine is appended last for each record, so its size counts fully
				   // parsed records. Trimming every other list to that size drops a half-parsed
				   // record: if parsing fails after sFirstName got its third entry, n is 2 and
				   // every list is cut back to 2 entries.
				   int n = sSearchEngine.size();
				   sPositions.subList(n, sPositions.size()).clear();
				   sCompany.subList(n, sCompany.size()).clear();
				   sLocation.subList(n, sLocation.size()).clear();
				   sLastName.subList(n, sLastName.size()).clear();
				   sFirstName.subList(n, sFirstName.size()).clear();
				   sPictureUrl.subList(n, sPictureUrl.size()).clear();
				   sPublicProfileUrl.subList(n, sPublicProfileUrl.size()).clear();
				   sSummary.subList(n, sSummary.size()).clear();
				   sEmail.subList(n, sEmail.size()).clear();
				   
			}
 			
			// Releases the connections of this run's client; a new client is created on the next
			// run.
			httpclient.getConnectionManager().shutdown();
			// If the request failed before the radius was read, the raw field text is passed to
			// the SOAP search instead.
			if(radius=="")
				radius =""+edtRadiusSearchAgent.getText().toString();
			
			getijobsProfiles(edtkeywordsSearchAgent.getText().toString(), edtFirstNameSearchAgent.getText().toString(), 
					edtLastNameSearchAgent.getText().toString(), edtCompanySearchAgent.getText().toString(), edtjobtitleSearchAgent.getText().toString(),
					ziptouse, radius); 
			
			// Hands control to onProgressUpdate on the UI thread, which builds the results intent
			// from the lists filled above.
			publishProgress();
			return null;
		}
		
		@Override
        protected void onProgressUpdate(Object... values) {
        	super.onProgressUpdate(values);
        	progressbar.setVisibility(View.GONE);
        	// The results intent carries the original extras plus every query value; queryRadius
        	// is the field text, not the "3000" sent for the whole country.
        	Intent mIntent2 = new Intent(EditProfileSearchActivity.this, ProfileSearchResults.class);
			mIntent2.putExtras(bundle);
			mIntent2.putExtra("queryJobTitle", ""+edtjobtitleSearchAgent.getText().toString());
			mIntent2.putExtra("queryCompany", ""+edtCompanySearchAgent.getText().toString());
			mIntent2.putExtra("queryZip", ""+ziptouse);
			mIntent2.putExtra("queryKeywords", ""+edtkeywordsSearchAgent.getText().toString());
			mIntent2.putExtra("queryRadius", ""+edtRadiusSearchAgent.getText().toString());
			mIntent2.putExtra("queryLocation", ""+queryLocation);
			mIntent2.putExtra("queryLocation2", ""+queryLocation2);
			mIntent2.putExtra("queryFirstName", ""+edtFirstNameSearchAgent.getText().toString());
			mIntent2.putExtra("queryLastName", ""+edtLastNameSearchAgent.getText().toString());
			mIntent2.putExtra("queryCity", ""+queryCity);
			
			// Appends the SOAP results after the HTTP results so the combined lists keep one index
			// per person; sDescription2 is merged into sSummary. getijobsProfiles creates the
			// second lists before its try block, so they exist here even when the SOAP call
			// failed.
			sPositions.addAll(sPositions2);
			sCompany.addAll(sCompany2);
			sLocation.addAll(sLocation2);
			sSearchEngine.addAll(sSearchEngine2);
			sLastName.addAll(sLastName2);
			sFirstName.addAll(sFirstName2);
			sPictureUrl.addAll(sPictureUrl2);
			sPublicProfileUrl.addAll(sPublicProfileUrl2);
			sSummary.addAll(sDescription2);
			sEmail.addAll(sEmail2);
			
			mIntent2.putStringArrayListExtra("sPositions", sPositions);
			mIntent2.putStringArrayListExtra("sCompany", sCompany);
			mIntent2.putStringArrayListExtra("sLocation", sLocation);
			mIntent2.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			mIntent2.putStringArrayListExtra("sLastName", sLastName);
			mIntent2.putStringArrayListExtra("sFirstName", sFirstName);
			mIntent2.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			mIntent2.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl);
			mIntent2.putStringArrayListExtra("sSummary", sSummary);
			mIntent2.putStringArrayListExtra("sEmail", sEmail);
			
			// The SOAP results are also sent on their own under the suffixed keys, alongside the
			// merged lists.
			mIntent2.putStringArrayListExtra("sPositions2", sPositions2);
			mIntent2.putStringArrayListExtra("sCompany2", sCompany2);
			mIntent2.putStringArrayListExtra("sLocation2", sLocation2);
			mIntent2.putStringArrayListExtra("sSearchEngine2", sSearchEngine2);
			mIntent2.putStringArrayListExtra("sLastName2", sLastName2);
			mIntent2.putStringArrayListExtra("sFirstName2", sFirstName2);
			mIntent2.putStringArrayListExtra("sPictureUrl2", sPictureUrl2);
			mIntent2.putStringArrayListExtra("sPublicProfileUrl2", sPublicProfileUrl2);
			mIntent2.putStringArrayListExtra("sDescription2", sDescription2);
			mIntent2.putStringArrayListExtra("sEmail2", sEmail2);
			
			SearchGroup.group.replaceContentView("JobSearchResults", mIntent2);
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Clearing the flag here lets the next startSearch launch a new task.
			taskExcuted=false;
			
		}
		
	}
	/**
	 * Clears the toggle, zip, job title, keywords, company and selected-profile fields; radius and
	 * the name fields are left as they are.
	 */
	private void reSetSearchData() {
		
		togglebtn_getmoreresult.setChecked(false);

		edtzipcodeSearchAgent.setText("");
		edtjobtitleSearchAgent.setText("");
		edtkeywordsSearchAgent.setText("");
		edtCompanySearchAgent.setText("");
		
		edtSelectedProfileSearchAgent.setText("");
	}
	
	private void showRadiusList() {
		// The dialog and list use SearchGroup.group as their context because this activity is
		// embedded in that group.
		Dialog alertDialog = new Dialog(SearchGroup.group);
		// Not cancelable, so the dialog closes only when a radius is picked.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(getString(R.string.radius));
		ListView listView = new ListView(SearchGroup.group);
		listView.setBackgroundColor(Color.WHITE);
		alertDialog.setContentView(listView);
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SearchGroup.group,
				android.R.layout.simple_list_item_1, radiusList);
		listView.setAdapter(dataAdapter);
		
		alertDialog.show();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Stores the chosen text as is; doInBackground converts "Entire Country" when it
				// builds the request.
				edtRadiusSearchAgent.setText(""+radiusList[pos]);
				alertDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate.
		mDatabase.close();
	}

	public void newSearch() {
		reSetSearchData();
	}
	String selectedSources = "LinkedIn Facebook Data.com iJobs";
	String ziptouse = "";

	/**
	 * Form-encodes a value as UTF-8 and turns the encoder's '+' for spaces into %20; a literal
	 * plus is already %2B, so "C++ dev" becomes "C%2B%2B%20dev". Null or an encoding failure
	 * yields "".
	 */
	private static String encodeParam(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	/**
	 * Sets the country used for the HTTP search and replaces the source string whose substrings
	 * decide the request flags.
	 */
	public void setCurrentLocation(String selectedSources) {
		queryCountry = mGlobalData.selCountry;
		this.selectedSources = selectedSources;
	}
	
	/**
	 * Calls the SOAP method with the search criteria and fills the suffixed lists, one entry per
	 * profile in each list, with the engine label appended last for each profile. The response's
	 * first body property holds a JSON string whose Profiles object contains Profile, either an
	 * array or a single object.
	 */
	public void getijobsProfiles(String queryKeywords,String queryFirstName,String queryLastName,String queryCompany,String queryJobTitle,String queryZip,String queryRadius)
	{
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ListAllProfilesJSON";
		String URL = "http://search.talentfinder.example/selectijobsprofiles/ijobsprofiles.asmx?op";
		String SOAP_ACTION = "http://tempuri.org/ListAllProfilesJSON";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// ==============add parameters===============
		
		request.addProperty("Keywords", queryKeywords); 
		
		request.addProperty("FirstName", queryFirstName); 
		request.addProperty("LastName", queryLastName); 
		request.addProperty("Company", queryCompany); 
		request.addProperty("JobTitle", queryJobTitle); 
		request.addProperty("Zip", queryZip); 
		request.addProperty("Radius", queryRadius); 		
		

		// ========create envelope=============
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Sets ksoap2 to serialize in the .NET style the service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// =================add httpTransport =========

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		// Allocated before the call so every list is empty rather than null if the request or
		// parsing fails.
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

			// ============ call it================
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result2 = (SoapObject) envelope.bodyIn;
			if(result2.getProperty(0) == "0")
				return;
			String str = result2.getProperty(0).toString();
			
			JSONObject jsonObject2 = new JSONObject(str);
			
			JSONObject Profiles = jsonObject2.optJSONObject("Profiles");
			if(Profiles == null)
				return;
			
			JSONArray Profile;
			try
			{
				// When Profile is a single object rather than an array, optJSONArray returns null
				// and the length call throws, which sends control to the single-object branch
				// below.
				Profile = Profiles.optJSONArray("Profile");
				Log.e("Profile 1st try", Profiles.toString());
					
				for(int i = 0;i < Profile.length();i++)
				{					
					
					JSONObject tempObj = new JSONObject();
					tempObj = Profile.optJSONObject(i);
					JSONObject Resume = tempObj.optJSONObject("Resume");
					JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
					String Status = StructuredXMLResume.optString("Status");
					// The HCARDID value is stored as the public profile entry for this record.
					String HCARDID = StructuredXMLResume.optString("HCARDID");
					
					sStatus2.add(Status);
					sPublicProfileUrl2.add(HCARDID);
					
					JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
					
					JSONObject UserArea = Resume.optJSONObject("UserArea");
					// A missing UserArea gives an empty object, so the photo becomes "".
					JSONObject UserPersonal = UserArea != null ? UserArea.optJSONObject("UserPersonal") : new JSONObject();
					String Photo = UserPersonal.optString("Photo");					
					sPictureUrl2.add(Photo);
					
					if(ContactInfo!=null){
						JSONObject PersonName =  ContactInfo.optJSONObject("PersonName");
						if(PersonName!=null){
							// The first name is taken from PreferredGivenName and the last name
							// from MiddleName.
							String fname = PersonName.optString("PreferredGivenName");
							String lname = PersonName.optString("MiddleName");
				
							sFirstName2.add(""+fname);
							sLastName2.add(""+lname);
						}else{
							sFirstName2.add("");
							sLastName2.add("");
						}
						
					
						JSONArray ContactMethod =  ContactInfo.optJSONArray("ContactMethod");
						if(ContactMethod != null){
							
							// The first contact method supplies the municipality as location, the
							// second supplies the email; a missing second entry gives an empty
							// email.
							JSONObject contactarr0 = ContactMethod.optJSONObject(0);
							JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
							String  Municipality = PostalAddress.optString("Municipality");
							
							JSONObject contactarr1 = ContactMethod.optJSONObject(1);
							String  InternetEmailAddress = contactarr1 != null ? contactarr1.optString("InternetEmailAddress") : "";
							
							sLocation2.add(""+Municipality);
							sEmail2.add(""+InternetEmailAddress);
						}else{
							//for Location
							sLocation2.add("");
							
							sEmail2.add("");
						}
						
					}else{
						//for Location,Email,FirstName,LastName
						sFirstName2.add("");
						sLastName2.add("");
						sLocation2.add("");
						sEmail2.add("");
					}
					
					
					JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
				
					// EmployerOrg can be an array or a single object; when no array is found it is
					// read as one object, and a missing EmploymentHistory gives an empty object so
					// company, title and description become "".
					JSONArray EmployerOrg = EmploymentHistory != null ? EmploymentHistory.optJSONArray("EmployerOrg") : null;
					if(EmployerOrg == null){
						JSONObject EmployerOrg1 = EmploymentHistory != null ? EmploymentHistory.optJSONObject("EmployerOrg") : new JSONObject();
					
						String EmployerOrgName = EmployerOrg1.optString("EmployerOrgName");
						
						sCompany2.add(""+EmployerOrgName);
						
						JSONObject PositionHistory = EmployerOrg1.optJSONObject("PositionHistory");
						if(PositionHistory!=null){
							String Title =  PositionHistory.optString("Title");
							sPositions2.add(""+Title);
							
							String Description =  PositionHistory.optString("Description");
							sDescription2.add(""+Description);
						}else{
							sPositions2.add("");
							sDescription2.add("");
						}
					
					}else{
						if(EmployerOrg!=null){
							// With an array only the first employer is used.
							JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
							
							String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
							sCompany2.add(""+EmployerOrgName);
							JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
							if(PositionHistory!=null){
								String Title =  PositionHistory.optString("Title");
								sPositions2.add(""+Title);
								
								String Description =  PositionHistory.optString("Description");
								sDescription2.add(""+Description);
								
							}else{
								sPositions2.add("");
								sDescription2.add("");
							}
						}
						
					}	
					
					
					
					// Added last so the label list's length counts profiles that were fully
					// parsed.
					sSearchEngine2.add("iJobs");
				}
				
			}
			catch(Exception e)
			{
				// "Profile" is a single object instead of an array
				e.printStackTrace();
				JSONObject tempObj = new JSONObject();
				tempObj = Profiles.optJSONObject("Profile");
				Log.e("Profile 1st catch", Profiles.toString());
				
					// Parses the single Profile object with the same field mapping as the array
					// loop, but without the fallbacks for missing sections.
					JSONObject Resume = tempObj.optJSONObject("Resume");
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
				
					JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
					String fname = PersonName.optString("PreferredGivenName");
					sFirstName2.add(""+fname);
					
					String lname = PersonName.optString("MiddleName");
					sLastName2.add(""+lname);
					
					JSONArray ContactMethod =  ContactInfo.optJSONArray("ContactMethod");
				
					JSONObject contactarr0 = ContactMethod.optJSONObject(0);
					JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
					String  Municipality = PostalAddress.optString("Municipality");
					sLocation2.add(""+Municipality);
					
					JSONObject contactarr1 = ContactMethod.optJSONObject(1);
					String  InternetEmailAddress = contactarr1.optString("InternetEmailAddress");
					sEmail2.add(InternetEmailAddress);
				
					
					JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
					
					// Same array-or-object handling of EmployerOrg as in the loop above.
					JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
					if(EmployerOrg == null){
						
						JSONObject EmployerOrg1 = EmploymentHistory.optJSONObject("EmployerOrg");
	
						String EmployerOrgName = EmployerOrg1.optString("EmployerOrgName");
						
						sCompany2.add(""+EmployerOrgName);
						
						JSONObject PositionHistory = EmployerOrg1.optJSONObject("PositionHistory");
						if(PositionHistory!=null){
							String Title =  PositionHistory.optString("Title");
							sPositions2.add(""+Title);
							
							String Description =  PositionHistory.optString("Description");
							sDescription2.add(""+Description);
						}else{
							sPositions2.add("");
							sDescription2.add("");
						}
					}else{
						if(EmployerOrg!=null){
							JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
							
							String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
							sCompany2.add(""+EmployerOrgName);
							JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
							if(PositionHistory!=null){
								String Title =  PositionHistory.optString("Title");
								sPositions2.add(""+Title);
								
								String Description =  PositionHistory.optString("Description");
								sDescription2.add(""+Description);
							}else{
								sPositions2.add("");
								sDescription2.add("");
							}
						}
					}
					
					
					sSearchEngine2.add("iJobs");
			}
			
		} catch (Exception e) {

			// Any failure in the call or parsing is only logged, so the search still finishes with
			// whatever entries the lists already hold.
			Log.e("", "2nd catch");
			e.printStackTrace();
		}
	}

}
