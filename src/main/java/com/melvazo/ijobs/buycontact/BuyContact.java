/*
 * Lets the user search for contacts by first name, last name, company, job title, department and
 * level, then opens a results screen inside whichever tab group launched this one. onCreate builds
 * the form. When the caller passed a non-empty openFrom value, it also shows a back button and
 * prefills the name and company from the extras. Tapping search starts the showJobs task, which
 * first turns the stored zip code and country into a country code through a geocoding request. It
 * then calls the search service and fills the result lists held as fields on the activity. When
 * the background work ends, publishProgress hands control to the UI thread, which packs those
 * lists into an intent and replaces the content of the tab group chosen by openFrom.
 */
package com.melvazo.ijobs.buycontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.account.AccountGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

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
 * Runs embedded in a parent activity: getParent() supplies the context for inflating the layout,
 * for both spinner adapters and for the help dialog, so the activity expects to be hosted by one.
 */
public class BuyContact extends Activity implements OnClickListener{
	
	Button btnReset,btnSearch,btnHelp,btnBack;
	ImageView imgBtnHome;
	GlobalData mGlobalData;
	EditText edtfname_text,edtlname_text,edtcompany_text,edtJobTitle;
	ProgressBar progressbar;
	/**
	 * Name of the screen that opened this one. Null or "" hides the back button, and the value
	 * also picks which tab group handles back and where results are shown.
	 */
	String openFrom=null;
	/**
	 * The task currently searching; onClick checks its status so that a second search cannot start
	 * while one is still running.
	 */
	showJobs mShowJobsThread;
	Spinner department_Spinner,level_Spinner;
	
	ArrayList<String> Profile,
	FirstName,Keywords,
	Radius,ZipCode,
	JobTitle,
	LastName,Company;
	
	// search results
	ArrayList<String> sPositions,sCompany,sLocation,sSearchEngine,sEntryDate,
	sSummary,sLastName,sFirstName,sPictureUrl,sPublicProfileUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.activity_buy_contacts, null);
		
		this.setContentView(viewToLoad);
		
		// Extras are optional; without them openFrom stays null, and the form opens empty with no
		// back button.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null)
		{
			openFrom = bundle.getString("openFrom"); 
		}
		
		mGlobalData = (GlobalData)getApplication();
		
		imgBtnHome = (ImageView) findViewById(R.id.imgBtnHome);
		
		btnBack = (Button) findViewById(R.id.btnBack);

		
		edtfname_text = (EditText) viewToLoad.findViewById(R.id.edtfname_text);
		edtlname_text = (EditText) viewToLoad.findViewById(R.id.edtlname_text);
		edtcompany_text = (EditText) viewToLoad.findViewById(R.id.edtcompany_text);
		edtJobTitle = (EditText) viewToLoad.findViewById(R.id.edtJobTitle);
		
		btnHelp=(Button)viewToLoad.findViewById(R.id.btnHelp);
		
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the contact-search help text in a dialog with no title bar, using the
				// parent as context.
				HelpDialog helpDialog = new HelpDialog(BuyContact.this.getParent(), getString(R.string.helptextbuycontact));
				helpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				helpDialog.show();
				
			}
		});
		
		
		department_Spinner=(Spinner)viewToLoad.findViewById(R.id.department_Spinner);
		level_Spinner=(Spinner)viewToLoad.findViewById(R.id.level_Spinner);
		
		// Index 0, "None", is the default of each spinner and the target of reset(). The selected
		// text itself, "None" included, is later sent as the level and departments parameters.
		String[] depArr={"None","sales","marketing","finance","HR","support","engineering","operations","IT","other"};
		String[] lvlArr={"None","C-level","VP","Director","Manager","Staff"};
		
		ArrayAdapter<String> depAdp=new ArrayAdapter<String>(getParent(),android.R.layout.simple_spinner_item,depArr);
		depAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		department_Spinner.setAdapter(depAdp);
		
		
		
		ArrayAdapter<String> lvlAdp=new ArrayAdapter<String>(getParent(),android.R.layout.simple_spinner_item,lvlArr);
		lvlAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		level_Spinner.setAdapter(lvlAdp);
		
		progressbar = (ProgressBar) viewToLoad.findViewById(R.id.progressbar);
		
		btnReset = (Button) viewToLoad.findViewById(R.id.btnReset);
		btnSearch = (Button) viewToLoad.findViewById(R.id.btnSearch);
		
		btnReset.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		imgBtnHome.setOnClickListener(this);
		
		
		
		// Only a non-empty openFrom shows back and prefills the form; null and "" both hide the
		// button. bundle cannot be null in the middle branch, because openFrom could only have
		// been set from it.
		if(openFrom==null)
		{
			btnBack.setVisibility(View.GONE);
		}
		else if(!openFrom.equals(""))
		{
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(this);
			
			// "Name" and "JobCompany" extras prefill the form; a missing name leaves both name
			// fields empty, and a missing company leaves the company field empty.
			String name = bundle.getString("Name");
			String company = bundle.getString("JobCompany");
			
			if(name!=null && !name.equals(""))
			{
				// Keeps the first and last words: "Ann Lee Smith" gives first "Ann" and last
				// "Smith"; "Ann" gives last "".
				String[] nameParts = name.trim().split("\\s+");
				String fname = nameParts[0];
				String lname = nameParts.length > 1 ? nameParts[nameParts.length - 1] : "";
				edtfname_text.setText(fname);
				edtlname_text.setText(lname);
				
			}
			if(company!=null)
			{
				edtcompany_text.setText(company);
			}
			
			
		}
		else
		{
			btnBack.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Percent-encodes a query value as UTF-8, so "Ann Lee" becomes "Ann+Lee". Only the checked
	 * encoding exception is caught, and it yields "".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	/**
	 * Clears the four text fields and puts both spinners back on "None". The result lists from an
	 * earlier search are left as they are.
	 */
	public void reset() {
		edtfname_text.setText("");
		edtlname_text.setText("");
		edtcompany_text.setText("");
		edtJobTitle.setText("");
		
		department_Spinner.setSelection(0);
		level_Spinner.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		
		// Handles back, home, reset and search; whichever one was tapped, the soft keyboard is
		// hidden after the switch.
		switch (v.getId()) {
		case R.id.btnBack:
			
			// Each known openFrom value pops the tab group it came from.
			// "showAlertContactToProfile_Recruiter" finishes this activity instead, and any other
			// non-null value pops the BuyContactGroup stack. A null openFrom does nothing here;
			// the button is hidden in that case anyway.
			if(openFrom!=null)
			{
				if(openFrom.equals("profilehcard"))
				{
					ProfilesGroup.group.back();
				}
				else if(openFrom.equals("dasboardhcard") || openFrom.equals("dasboardhcardWhoDoIKnow0") || openFrom.equals("dasboardhcardWhoDoIKnow1"))
				{
					DashboardGroup.group.back();
				}
				else if(openFrom.equals("showAlertContactToProfile_Recruiter"))
				{
					finish();
				}
				else if(openFrom.equals("dasboardhcardWhoDoIKnow0search"))
				{
					SearchGroup.group.back();
				}
				else if(openFrom.equals("dasboardhcardWhoDoIKnow0searchagent"))
				{
					SearchAgentGroup.group.back();
				}
				else if(openFrom.equals("SearchGroup"))
				{
					SearchGroup.group.back();
				}
				else if(openFrom.equals("joblist") || openFrom.equals("dashboard"))
				{
					DashboardGroup.group.back();
				}
				else if(openFrom.equals("searchagent"))
				{
					SearchAgentGroup.group.back();
				}
				else if(openFrom.equals("search") || openFrom.equals("searchProfile"))
				{
					SearchGroup.group.back();
				}
				else if(openFrom.equals("UserProfile"))
				{
					DashboardGroup.group.back();
				}
				else if(openFrom.equals("profileDetails"))
				{
					ProfilesGroup.group.back();
				}
				else if(openFrom.equals("account"))
				{
					AccountGroup.group.back();
				}
				else if(openFrom.equals("bookmark"))
				{
					BookmarksGroup.group.back();
				}
				else
				{
					BuyContactGroup.group.back();
				}
			}
			
			
			break;
		case R.id.imgBtnHome:
			// Opens HomeActivity and finishes this screen, so pressing back from home does not
			// return here.
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.btnReset:
			
			reset();
			
			break;
		case R.id.btnSearch:
			
			// A new task is created only when none exists or the last one has FINISHED, because an
			// AsyncTask instance can execute only once. Taps while a search is running are
			// ignored.
			if(mShowJobsThread == null)
			{
				progressbar.setVisibility(View.VISIBLE);
				
				mShowJobsThread = new showJobs();
				mShowJobsThread.execute();
			}
			else
			{
				if(mShowJobsThread.getStatus() == Status.FINISHED)
				{
					progressbar.setVisibility(View.VISIBLE);
					
					mShowJobsThread = new showJobs();
					mShowJobsThread.execute();
				}
			}
			break;



		default:
			break;
		}
		
		// Runs for every click, so the keyboard closes after a search, a reset or a navigation.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
		}
		
	}
	
	/**
	 * Does the search off the UI thread. doInBackground makes both network calls and parses the
	 * replies, then publishProgress lets onProgressUpdate open the results view on the UI thread.
	 */
	class showJobs extends AsyncTask<Object, Object, Object>
	 {
		 String queryLocation="";
		@Override
		protected Object doInBackground(Object... arg0) {
			// Fresh lists on each run, so results from an earlier search never mix into this one;
			// the task writes the activity's fields directly.
			sPositions = new ArrayList<String>();
			sCompany  = new ArrayList<String>();
			sLocation  = new ArrayList<String>();
			sSearchEngine  = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sSummary  = new ArrayList<String>();
			sLastName = new ArrayList<String>();
			sFirstName = new ArrayList<String>();
			sPictureUrl = new ArrayList<String>();
			sPublicProfileUrl = new ArrayList<String>();
			
			
			HttpClient httpclient1 = new DefaultHttpClient();
			String queryCountry="";
			
			{
				// Geocodes "zip, country" and keeps the short name of the component whose first
				// type is "country". If the request or the parsing fails, queryCountry stays ""
				// and the contact search still runs.
				String ziptouse = mGlobalData.currentZipcode;
				
				try
				{
					HttpPost httppost = new HttpPost("http://maps.googleapis.com/maps/api/geocode/json?" + "address="+ encodeParam(ziptouse +", "+mGlobalData.selCountry)+"&sensor=true");
					String res = EntityUtils.toString(httpclient1.execute(httppost).getEntity());
					
					JSONObject resJson = new JSONObject(res);
					
					JSONArray results = resJson.optJSONArray("results");
					if(results.length()>0)
					{
						JSONObject obj0 = results.optJSONObject(0);
						// Only the first geocoding result is inspected; if several components
						// matched, the last one would win.
						JSONArray address_components = obj0.optJSONArray("address_components");
						
						for(int i=0;i<address_components.length();i++)
						{
							JSONObject jObj = address_components.optJSONObject(i);
							JSONArray jArr = jObj.optJSONArray("types");
							String type = jArr.optString(0);
							
							if(type.equals("country"))
							{
								queryCountry = jObj.optString("short_name");
								Log.e("Current Country", ""+queryCountry);
							}
						}
					}
				}
				catch(Exception errlocation){}
				// Releases this client's connections before the second client is created for the
				// search request.
				httpclient1.getConnectionManager().shutdown();
				
			}
			
			
			
			
			HttpClient httpclient = new DefaultHttpClient();
			try 
			{
				
				String title = edtJobTitle.getText().toString();
				String fName = edtfname_text.getText().toString();
				String lName = edtlname_text.getText().toString();
				String company = edtcompany_text.getText().toString();
				Log.e("Current Zip in Contact", ""+mGlobalData.currentZipcode);
				
				HttpPost httppost;
				// Title-only search, for example title "Engineer" with blank names and company,
				// sends the stored zip with distance 3000. Any other mix of fields sends zip,
				// distance and keywords as empty values.
				if(!title.equals("") && fName.equals("") && lName.equals("") && company.equals(""))
				{
					//radius = 3000
					httppost = new HttpPost("https://search.talentsite.example/services/home/search?&userid="+encodeParam(""+mGlobalData.userID)+"&first="+encodeParam(fName)+"&last="+encodeParam(lName)+"&company="+encodeParam(company)+"&title="+encodeParam(title)+"&country="+encodeParam(queryCountry)+"&zip="+encodeParam(""+mGlobalData.currentZipcode)+"&distance=3000&keywords="+"&level="+			encodeParam(level_Spinner.getSelectedItem().toString())+"&departments="+				encodeParam(department_Spinner.getSelectedItem().toString())+"&LI=1&FB=1&JS=1");
				}
				else
				{
					//radius = ""
					httppost = new HttpPost("https://search.talentsite.example/services/home/search?&userid="+encodeParam(""+mGlobalData.userID)+"&first="+encodeParam(fName)+"&last="+encodeParam(lName)+"&company="+encodeParam(company)+"&title="+encodeParam(title)+"&country="+encodeParam(queryCountry)+"&zip="+""+"&distance="+""+"&keywords="+""+"&level="+			encodeParam(level_Spinner.getSelectedItem().toString())+"&departments="+				encodeParam(department_Spinner.getSelectedItem().toString())+"&LI=1&FB=1&JS=1");
				}
				
				// Blocking network call, which is acceptable here because this code runs in
				// doInBackground.
				String result = EntityUtils.toString(httpclient.execute(httppost).getEntity());
				Log.e("","result buy contact :"+result);
				
				JSONObject jsonObject = new JSONObject(result);
				
				// getJSONObject and getInt throw on missing keys. That jumps to the catch and
				// leaves the lists empty, yet the results screen still opens.
				JSONObject Counts = jsonObject.getJSONObject("Counts");
				// Results are read only when at least one of the three source counts is positive.
				if(Counts.getInt("LinkedInCount") > 0 || Counts.getInt("FacebookCount") > 0 || Counts.getInt("JigSawCount") > 0)
				{
					JSONArray Result = jsonObject.getJSONArray("Result");
					
					for(int i=0;i<Result.length();i++)
					{
						Log.e("", "Result : " + Result.length());
						JSONObject obj1 = Result.getJSONObject(i);
						
						// Each result appends exactly one entry to each of nine lists (all except
						// sEntryDate). This keeps the lists parallel, so index i describes one
						// contact.
						sFirstName.add(obj1.optString("FirstName"));
						sLastName.add(obj1.optString("LastName"));
						
						// A missing location or missing positions give "" entries; only the first
						// position supplies the title and the company.
						JSONObject Location = obj1.optJSONObject("Location");
						String location_name = Location != null ? Location.optString("Name") : "";
						sLocation.add(location_name);
						
						JSONArray Positions = obj1.optJSONArray("Positions");
						JSONObject obj2 = Positions != null && Positions.optJSONObject(0) != null ? Positions.optJSONObject(0) : new JSONObject();
						
						sPositions.add(obj2.optString("Title"));
						
						JSONObject Company = obj2.optJSONObject("Company");
						
						if(Company != null)
						{
							String company_name = Company.optString("Name");
							sCompany.add(company_name);
						}
						else
						{
							sCompany.add("");
						}
						
						sPictureUrl.add(obj1.optString("PictureUrl"));
						sPublicProfileUrl.add(obj1.optString("sPublicProfileUrl"));
						sSummary.add(obj1.optString("Summary"));
						
						// One Industry value is relabelled for display; any other value is shown
						// unchanged as the source name.
						if(obj1.optString("Industry").equals("Jigsaw"))
						{
							sSearchEngine.add("Data.com");
						}
						else
						{
							sSearchEngine.add(obj1.optString("Industry"));
						}
						
						
						
					}
				}
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}
			// Reached whether the search succeeded or threw an Exception, so the connection is
			// released and the UI is still told to move on.
			httpclient.getConnectionManager().shutdown();
			// This single progress update is what switches screens. Because it is published last,
			// the UI step runs once, after all lists are filled.
			publishProgress();
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			// Hides the spinner and builds the results intent. It passes the four typed fields,
			// passes zip, keywords, radius and location as "", and adds the nine result lists.
			progressbar.setVisibility(View.GONE);
			Intent intent = new Intent(BuyContact.this, DetailBuyContactResults.class);
			intent.putExtra("queryJobTitle", ""+edtJobTitle.getText().toString());
			intent.putExtra("queryCompany", ""+edtcompany_text.getText().toString());
			intent.putExtra("queryZip", ""+"");
			intent.putExtra("queryKeywords", ""+"");
			intent.putExtra("queryRadius", ""+"");
			intent.putExtra("queryLocation", ""+"");
			intent.putExtra("queryFirstName", ""+edtfname_text.getText().toString());
			intent.putExtra("queryLastName", ""+edtlname_text.getText().toString());
			
			intent.putStringArrayListExtra("sPositions", sPositions);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sLastName", sLastName);
			intent.putStringArrayListExtra("sFirstName", sFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl);
			intent.putStringArrayListExtra("sSummary", sSummary);
			
			// Picks the tab group that hosts the results and the openFrom value the results screen
			// receives. The three dashboard hcard variants collapse to "dasboardhcard" and
			// "sliderPage" maps to "search". Null or unrecognised values go to BuyContactGroup as
			// "buycontact".
			if(openFrom!=null)
			{
				if(openFrom.equals("profilehcard"))
				{
					intent.putExtra("openFrom", "profilehcard");
					ProfilesGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("dasboardhcard") || openFrom.equals("dasboardhcardWhoDoIKnow0") || openFrom.equals("dasboardhcardWhoDoIKnow1"))
				{
					intent.putExtra("openFrom", "dasboardhcard");
					DashboardGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("joblist"))
				{
					intent.putExtra("openFrom", "joblist");
					DashboardGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("searchagent"))
				{
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("search") || openFrom.equals("sliderPage"))
				{
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("UserProfile"))
				{
					intent.putExtra("openFrom", "UserProfile");
					DashboardGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("searchProfile"))
				{
					intent.putExtra("openFrom", "searchProfile");
					SearchGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else if(openFrom.equals("bookmark"))
				{
					intent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("BuyContantResults", intent);
				}
				else
				{
					intent.putExtra("openFrom", "buycontact");
					BuyContactGroup.group.replaceContentView("BuyContantResults", intent);
				}
			}
			else
			{
				intent.putExtra("openFrom", "buycontact");
				BuyContactGroup.group.replaceContentView("BuyContantResults", intent);
				
			}
		}
		
		/**
		 * Nothing to add here, because navigation already happened in onProgressUpdate.
		 */
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
		}
	
	/**
	 * Queries a SOAP service for profiles and appends them to the same result lists, so the lists
	 * that doInBackground creates must exist before this runs. Property 0 of the response is JSON
	 * text whose "Profiles" object holds either an array of "Profile" entries or a single one.
	 */
	public void getijobsProfiles(String queryKeywords, String queryFirstName,
			String queryLastName, String queryCompany, String queryJobTitle,
			String queryZip, String queryRadius) {
		
		// Create request
		String result = "";
		
		
		String NAMESPACE = "http://tempuri.org/",
		METHOD_NAME = "ListAllProfilesJSON",
		URL = "http://search.talentsite.example/selectijobsprofiles/ijobsprofiles.asmx?op",
		SOAP_ACTION = "http://tempuri.org/ListAllProfilesJSON";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("Keywords", queryKeywords);
		request.addProperty("FirstName", queryFirstName);
		request.addProperty("LastName", queryLastName);
		request.addProperty("Company", queryCompany);
		request.addProperty("JobTitle", queryJobTitle);
		request.addProperty("Zip", queryZip);
		// Radius is sent only together with a zip: zip "" and radius "25" sends Radius "", while
		// zip "10001" and radius "25" sends "25".
		request.addProperty("Radius", queryZip.equals("")? "":queryRadius);

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 serialize the request in the form ASP.NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		// The transport above times out after 60000 ms. Any failure in the call or in the JSON
		// parsing is logged and returns before the lists are touched.
		JSONObject Profiles;
		try {

			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// Get the response
			
			SoapObject  resultsRequestSOAP = (SoapObject)envelope.bodyIn;
	    	

			if(resultsRequestSOAP.getProperty(0)=="0")
				return ;
			
			else 
			{
				result = resultsRequestSOAP.getProperty(0).toString();
				
				JSONObject jsonObject2 = new JSONObject(result);
				
				Profiles = jsonObject2.optJSONObject("Profiles");
			}

		} catch (Exception e) {
			Log.e("", "2nd catch");
			e.printStackTrace();
			
			return ;
			
			
		}
		
		try
		{
			// If "Profile" is a single object, optJSONArray returns null and length() throws,
			// which sends control to the catch below that reads it as one object.
			JSONArray Profile = Profiles.optJSONArray("Profile");
			
			
			
			for(int i=0;i<Profile.length();i++)
			{
				JSONObject tempObj = Profile.optJSONObject(i);
				
				Log.e(""+ i, "" + tempObj);
				
				// Each profile is read through Resume and then StructuredXMLResume. HCARDID fills
				// sPublicProfileUrl, and the Photo under UserArea and UserPersonal fills
				// sPictureUrl.
				JSONObject Resume = tempObj.optJSONObject("Resume");
				JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
				String Status = StructuredXMLResume.optString("Status");
				String HCARDID = StructuredXMLResume.optString("HCARDID");
				
				sPublicProfileUrl.add(HCARDID);
				
				JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				
				JSONObject UserArea = Resume.optJSONObject("UserArea");
				JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				String Photo = UserPersonal.optString("Photo");
				
				sPictureUrl.add(Photo);
				
				if(ContactInfo != null)
				{
					JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
					if(PersonName != null)
					{
						// The last name is taken from MiddleName. A missing PersonName gives ""
						// for both names, so the lists stay aligned.
						String fname = PersonName.optString("PreferredGivenName");
						String lname = PersonName.optString("MiddleName");
						
						sFirstName.add(""+fname);
						sLastName.add(""+lname);
					}
					else
					{
						sFirstName.add("");
						sLastName.add("");
					}
					
					// Location is the Municipality in the postal address of the first contact
					// method; with no ContactMethod array it is "".
					JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
					if(ContactMethod != null)
					{
						JSONObject contactarr0 = ContactMethod.optJSONObject(0);
						JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
						String Municipality = PostalAddress.optString("Municipality");
						
						JSONObject contactarr1 = ContactMethod.optJSONObject(1);
						String InternetEmailAddress = contactarr1.optString("InternetEmailAddress");

						sLocation.add(""+Municipality);
					}
					else
					{
						sLocation.add("");
					}
				}
				else
				{
					sFirstName.add("");
					sLastName.add("");
					sLocation.add("");
				}
				
				// Company comes from the first employer, and title and summary from its
				// PositionHistory. Each missing level gives "" for the lists it would have filled.
				JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
				JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
				if(EmployerOrg != null)
				{
					JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
					String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
					sCompany.add(""+EmployerOrgName);
			
					JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
					if(PositionHistory != null)
					{
						String Title = PositionHistory.optString("Title");
						sPositions.add(""+Title);
						
						String Description = PositionHistory.optString("Description");
						sSummary.add(""+Description);
					}
					else
					{
						sPositions.add("");
						sSummary.add("");
					}
				}
				else
				{
					sCompany.add("");
					sPositions.add("");
					sSummary.add("");
				}
					
				// Marks the source of each profile added by this loop.
				sSearchEngine.add("ijobs");
				
				
			}
		}
		catch (Exception e) {
			
			// retry reading "Profile" as a single object instead of an array
			try
			{
				Log.e("", "1st catch");
				e.printStackTrace();
				// Same field mapping as the loop, applied to one profile. Here ContactInfo,
				// PersonName and ContactMethod are read without null checks, so any missing one
				// ends in the inner catch.
				JSONObject tempObj = Profiles.optJSONObject("Profile");
				
				
				JSONObject Resume = tempObj.optJSONObject("Resume");
				JSONObject StructuredXMLResume = Resume.optJSONObject("StructuredXMLResume");
				String Status = StructuredXMLResume.optString("Status");
				String HCARDID = StructuredXMLResume.optString("HCARDID");
				
				sPublicProfileUrl.add(HCARDID);
				
				JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
				
				JSONObject UserArea = Resume.optJSONObject("UserArea");
				JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
				String Photo = UserPersonal.optString("Photo");
				
				sPictureUrl.add(Photo);
				
				
				
					JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
						String fname = PersonName.optString("PreferredGivenName");
						String lname = PersonName.optString("MiddleName");
						
						sFirstName.add(""+fname);
						sLastName.add(""+lname);
					
					
					JSONArray ContactMethod = ContactInfo.optJSONArray("ContactMethod");
					JSONObject contactarr0 = ContactMethod.optJSONObject(0);
					JSONObject PostalAddress = contactarr0.optJSONObject("PostalAddress");
					String Municipality = PostalAddress.optString("Municipality");
				
					JSONObject contactarr1 = ContactMethod.optJSONObject(1);
					String InternetEmailAddress = contactarr1.optString("InternetEmailAddress");

					sLocation.add(""+Municipality);
				
					
					JSONObject EmploymentHistory = StructuredXMLResume.optJSONObject("EmploymentHistory");
					JSONArray EmployerOrg = EmploymentHistory.optJSONArray("EmployerOrg");
					if(EmployerOrg != null)
					{
						JSONObject EmployerOrg0 = EmployerOrg.optJSONObject(0);
						String EmployerOrgName = EmployerOrg0.optString("EmployerOrgName");
						sCompany.add(""+EmployerOrgName);
				
						JSONObject PositionHistory = EmployerOrg0.optJSONObject("PositionHistory");
						if(PositionHistory != null)
						{
							String Title = PositionHistory.optString("Title");
							sPositions.add(""+Title);
							
							String Description = PositionHistory.optString("Description");
							sSummary.add(""+Description);
						}
						else
						{
							sPositions.add("");
							sSummary.add("");
						}
					}
					else
					{
						sCompany.add("");
						sPositions.add("");
						sSummary.add("");
					}
						
					sSearchEngine.add("iJobs");
					
				
				
			}
			catch (Exception e2) {
				// A failure here is only logged; whatever was already appended stays in the lists.
				Log.e("", "2nd catch");
				e2.printStackTrace();
				
			}
			
		}
	}
	 
	 }
}
