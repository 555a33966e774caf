package com.melvazo.ijobs.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.melvazo.myadapters.DetailJobSearchResultAdapter;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DetailJobResults extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * List views are used for display item list.</br>
	 *  </br>
	 * Input: List items</br>
	 * Output: List items are displayed in detail.</br>
	 * */
	private ListView listViewDetailJobResult;

	
	
	
	
	/**
	 * This is the TextView used to display Tile page title 
	 * Input: Title name 
	 * Output: Title pagename
	 */
	private TextView txtTitle;

	/**Textview used as header*/
	private TextView textViewDetailedResults;

	/**Textview used for show the result or done filter, it displays number of the jobs*/
	private TextView textViewSearchTotal;

	/**Textview used as header*/
	private TextView textViewJobTitle;

	/**Textview used for show already given searched City and selected mile*/
	private TextView textViewWithin;

	/**Textview used for show already given searched country name*/
	private TextView textViewCountry;

	

	/**Textview used for show already given searched Filter Source used*/
	private TextView textViewFilterSource;

	/**Textview used for to refine search within 10 miles*/
	private TextView textViewWithintenMiles;

	
	/**Back button*/
	private Button btnBack;
	

	/**Check box for selecting indeed search engine*/
	private CheckBox chkBoxIndeed;
	
	/**Check box for selecting Oodle search engine*/
	private CheckBox chkBoxOodle;
	
	/**Check box for selecting Linkup search engine*/
	private CheckBox chkBoxLinkup;
	
	/**Check box for selecting iJobs search engine*/
	private CheckBox chkBoxiJobs;
	
	/**Done Button for filter option*/
	private Button btnFilterOptionDone;

	/**Cancel Button for filter option*/
	private Button btnFilterOptionCancel;

	/**Filter button*/
	private Button btnFilter;
	
	/**Filter View*/
	private View joblist_filterview;
	
	/**
	 * mJobSearchResultAdapter is custom array adapter class used to provide views for an AdapterView. 
	 * and perform simple operations on list items.</br>
	 * </br>
	 * Input: List name, maximum List items</br>
	 * Output: List items</br>
	 */
	private DetailJobSearchResultAdapter mJobSearchResultAdapter;

	/**Array list used collect Job Title*/
	private ArrayList<String> sJobTitle;

	/**Array list used collect Company name*/
	private ArrayList<String> sCompany;

	/**Array list used collect location*/
	private ArrayList<String> sLocation;

	/**Array list used collect Search Engine name used*/
	private ArrayList<String> sSearchEngine;

	/**Array list used collect entry date*/
	private ArrayList<String> sEntryDate;

	/**Array list used collect URL*/
	private ArrayList<String> sURL;

	/**Array list used collect Job desc*/
	private ArrayList<String> sJobDesc;
	
	/**Array list used collect email*/
	private ArrayList<String> sEmail;
	
	/**Array list used collect Job Title*/
	private ArrayList<String> iJobTitle;

	/**Array list used collect Company name*/
	private ArrayList<String> iCompany;

	/**Array list used collect location*/
	private ArrayList<String> iLocation;

	/**Array list used collect Search Engine name used*/
	private ArrayList<String> iSearchEngine;

	/**Array list used collect entry date*/
	private ArrayList<String> iEntryDate;

	/**Array list used collect URL*/
	private ArrayList<String> iURL;

	/**Array list used collect Job desc*/
	private ArrayList<String> iJobDesc;
	
	/**Array list used collect email*/
	private ArrayList<String> iEmail;
	
	/**Array list used collect Job Title*/
	private ArrayList<String> tempsJobTitle;

	/**Array list used collect Company name*/
	private ArrayList<String> tempsCompany;

	/**Array list used collect location*/
	private ArrayList<String> tempsLocation;

	/**Array list used collect Search Engine name used*/
	private ArrayList<String> tempsSearchEngine;

	/**Array list used collect entry date*/
	private ArrayList<String> tempsEntryDate;

	/**Array list used collect URL*/
	private ArrayList<String> tempsURL;

	/**Array list used collect Job desc*/
	private ArrayList<String> tempsJobDesc;
	
	/**Array list used collect email*/
	private ArrayList<String> tempsEmail;
	

	/**String declared used used collect retrieve search values in previous Activity 
	 *and show as text values in text views respectively*/
	private String queryJobTitle="", queryCompany="",queryZip="", queryKeywords="", 
			queryRadius="", queryLocation="", queryCountry="";

	/**
	 * These lists hold only the results of getiJobsJobs and are replaced on each call.
	 */
	ArrayList<String> sByiJobsJobTitle,sByiJobsCompany,sByiJobsLocation,sByiJobsSearchEngine, 
				sByiJobsEntryDate, sByiJobsURL, sByiJobsJobDesc, sByiJobsEmail;
	
	/**
	 * Open from which page*/
	private String openFrom;
	
	
	private boolean onlyijobs;

	GlobalData mGlobalData;
	
	ProgressDialog progressDialog;
	
	private String[] filtersources={"Indeed.com","Oodle.com","LinkUp.com","iJobs"};
	
	  String selectedType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailjobresult);

		
		
		/** Button is used to go back */
		btnBack = (Button) findViewById(R.id.btnBack);

		// The cast requires the application object to be a GlobalData.
		mGlobalData = (GlobalData)getApplication();
		
		// The extras must be present; the result lists and query strings below are all read from
		// them.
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
		
		
		tempsJobTitle = bundle.getStringArrayList("sJobTitle");
		tempsCompany = bundle.getStringArrayList("sCompany");
		tempsLocation = bundle.getStringArrayList("sLocation");
		tempsSearchEngine = bundle.getStringArrayList("sSearchEngine");
		tempsEntryDate = bundle.getStringArrayList("sEntryDate");
		tempsURL = bundle.getStringArrayList("sURL");
		tempsJobDesc = bundle.getStringArrayList("sJobDesc");
		tempsEmail = bundle.getStringArrayList("sEmail");
		queryJobTitle= bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany") ;
		queryZip= bundle.getString("queryZip") ;
		queryKeywords = bundle.getString("queryKeywords") ;
		queryRadius= bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation") ;
		queryCountry = bundle.getString("queryCountry") ;
		onlyijobs = bundle.getBoolean("onlyijobs");
		
		/** iJobs results are listed first, results of other sources follow */
		for(int i=0;i<tempsJobTitle.size();i++)
		{
			
			if(tempsSearchEngine.get(i).equals("iJobs"))
			{
					iJobTitle.add(tempsJobTitle.get(i));
					iCompany.add(tempsCompany.get(i));
					iLocation.add(tempsLocation.get(i));
					iSearchEngine.add(tempsSearchEngine.get(i));
					
					// An empty date keeps the date list aligned with the others when no dates came
					// with the extras.
					if(tempsEntryDate!=null)
					{
						iEntryDate.add(tempsEntryDate.get(i));
					}
					else
					{
						iEntryDate.add("");
					}
					
					iURL.add(tempsURL.get(i));
					iJobDesc.add(tempsJobDesc.get(i));
					iEmail.add(tempsEmail.get(i));		
					
			}
			else
			{
				sJobTitle.add(tempsJobTitle.get(i));
				sCompany.add(tempsCompany.get(i));
				sLocation.add(tempsLocation.get(i));
				sSearchEngine.add(tempsSearchEngine.get(i));
				
				if(tempsEntryDate!=null)
				{
					sEntryDate.add(tempsEntryDate.get(i));
				}
				else
				{
					sEntryDate.add("");
				}
				
				sURL.add(tempsURL.get(i));
				sJobDesc.add(tempsJobDesc.get(i));
				sEmail.add(tempsEmail.get(i));
			}
	
		}

		// Appending the other sources after the iJobs entries gives the display order. For
		// example, sources [Indeed, iJobs, Oodle] become [iJobs, Indeed, Oodle]. All eight i*
		// lists must stay the same length because rows and clicks read them by position.
		iJobTitle.addAll(sJobTitle);
		iCompany.addAll(sCompany);
		iLocation.addAll(sLocation);
		iSearchEngine.addAll(sSearchEngine);
		iEntryDate.addAll(sEntryDate);
		iURL.addAll(sURL);
		iJobDesc.addAll(sJobDesc);
		iEmail.addAll(sEmail);

		openFrom= bundle.getString("openFrom");
		/**listViewDetailJobResult is used to show the list of job  results*/
		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);

		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		
		textViewDetailedResults=(TextView)findViewById(R.id.textViewDetailedResults);
		textViewSearchTotal = (TextView) findViewById(R.id.textViewSearchTotal);
		textViewJobTitle=(TextView)findViewById(R.id.textViewJobTitle);
		textViewWithin=(TextView)findViewById(R.id.textViewWithin);
		textViewCountry=(TextView)findViewById(R.id.textViewCountry);
		textViewFilterSource=(TextView)findViewById(R.id.textViewFilterSource);
		textViewWithintenMiles=(TextView)findViewById(R.id.textViewWithintenMiles);
		textViewWithintenMiles.setText(""+getString(R.string.within_10_miles_));
		textViewWithin.setText(getString(R.string.within)+ " : ");
		
		btnFilterOptionDone=(Button)findViewById(R.id.btnFilterOptionDone);
		btnFilterOptionCancel=(Button)findViewById(R.id.btnFilterOptionCancel);
		btnFilter = (Button) findViewById(R.id.btnFilter);
	

		/**Get id of check box from layout*/
		chkBoxIndeed = (CheckBox)findViewById(R.id.chkBoxIndeed);
		chkBoxOodle = (CheckBox)findViewById(R.id.chkBoxOodle);
		chkBoxLinkup = (CheckBox)findViewById(R.id.chkBoxLinkup);
		chkBoxiJobs = (CheckBox)findViewById(R.id.chkBoxiJobs);
		joblist_filterview=findViewById(R.id.joblist_filterview);
	
		
		/**Set text in a text view retrieve values from previous activity used for 
		 * show already searched job */
		textViewJobTitle.setText("" + queryJobTitle);
		textViewSearchTotal.setText("" + iJobTitle.size());
		// The withinmiles format takes the radius first, then the zip.
		textViewWithin.setText(String.format(getString(R.string.withinmiles),queryRadius, queryZip));
		textViewCountry.setText("" + queryCountry);
		textViewFilterSource.setText(getString(R.string.jobsearchoption));
		ArrayList<String> countries=new ArrayList<String>();

		// There is one empty country per result received in the extras; the count is fixed when
		// the adapter is built.
		for(int i=0;i<tempsJobTitle.size();i++)
		{
			countries.add("");
		}


		// The adapter holds these same list objects, so every later change clears and refills them
		// in place and then calls notifyDataSetChanged. Assigning new lists to the i* fields would
		// leave the adapter showing the old data.
		mJobSearchResultAdapter = new DetailJobSearchResultAdapter(this,iJobTitle, iCompany, iLocation,iSearchEngine,iURL,iJobDesc,openFrom,iEntryDate,countries,iEmail);
		/** Set the custom list adapter to list view*/
		listViewDetailJobResult.setAdapter(mJobSearchResultAdapter);
		// Set the item click listener to list view
		listViewDetailJobResult.setOnItemClickListener(this);
		
		/**Set listener for all button*/
		btnBack.setOnClickListener(this);
		btnFilterOptionDone.setOnClickListener(this);
		btnFilterOptionCancel.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		textViewWithintenMiles.setOnClickListener(this);
		

	}

	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{

		/**Click event for back button*/
		case R.id.btnBack:
			

			// Back navigation goes through the hosting SearchGroup rather than finishing this
			// activity.
			SearchGroup.group.back();		
			break;

		
		case R.id.btnFilter:	
			if(joblist_filterview.getVisibility()==View.VISIBLE)
			{
				joblist_filterview.setVisibility(View.GONE);	
			}
			else
			{
				joblist_filterview.setVisibility(View.VISIBLE);
			}
			break;
		
		case R.id.textViewWithintenMiles:

			textViewFilterSource.setText(getString(R.string.jobsearchoption));

			
			// The dialog is created on the parent activity because this screen is hosted inside
			// the search group. It is dismissed in onProgressUpdate.
			progressDialog = ProgressDialog.show(
					getParent(), getString(R.string.ijobs),
					getString(R.string.loading));
			progressDialog.show();
		
			// All sources are checked so that the filter panel matches the fresh, unfiltered
			// ten-mile results.
			chkBoxIndeed.setChecked(true);
			chkBoxOodle.setChecked(true);
			chkBoxLinkup.setChecked(true);
			chkBoxiJobs.setChecked(true);
			new showJobsWithinZTenMiles().execute();

			break;
		
		case R.id.btnFilterOptionDone:
			
			/**Check condition whether the checkbox are checked or not*/
			selectedType="";
			// Each selected name is followed by a space, for example "Indeed.com iJobs ", and is
			// shown as-is in the filter-source text.
			if(chkBoxIndeed.isChecked()){
				selectedType+="Indeed.com ";
			}
			if(chkBoxOodle.isChecked()){
				selectedType+="Oodle.com ";
			}
			if(chkBoxLinkup.isChecked()){
				selectedType+="LinkUp.com ";
			}
			if(chkBoxiJobs.isChecked()){
				selectedType+="iJobs ";
			}
			
			

			Log.e("","selectedType  : "+selectedType);

			textViewFilterSource.setText(getString(R.string.filtersource_)+selectedType);
			joblist_filterview.setVisibility(View.GONE);
			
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
			
			// Filtering always starts from the temps* lists, so a source unchecked earlier comes
			// back when it is checked again.
			for(int i=0;i<tempsSearchEngine.size();i++)
			{
				String byfrom = tempsSearchEngine.get(i);
					// Matching is a substring test against the space-separated selection built
					// above. A source not among the four checkbox names never matches. With no box
					// checked, the list empties and the total shows 0.
					if(selectedType.contains(byfrom))
					{	

						if(tempsSearchEngine.get(i).equals("iJobs"))
						{
								iJobTitle.add(tempsJobTitle.get(i));
								iCompany.add(tempsCompany.get(i));
								iLocation.add(tempsLocation.get(i));
								iSearchEngine.add(tempsSearchEngine.get(i));
								if(tempsEntryDate!=null)
								{
									iEntryDate.add(tempsEntryDate.get(i));
								}
								else
								{
									iEntryDate.add("");
								}
								iURL.add(tempsURL.get(i));
								iJobDesc.add(tempsJobDesc.get(i));
								iEmail.add(tempsEmail.get(i));
								
						}
						else
						{
							sJobTitle.add(tempsJobTitle.get(i));
							sCompany.add(tempsCompany.get(i));
							sLocation.add(tempsLocation.get(i));
							sSearchEngine.add(tempsSearchEngine.get(i));
							if(tempsEntryDate!=null)
							{
								sEntryDate.add(tempsEntryDate.get(i));
							}
							else
							{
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
				
			textViewSearchTotal.setText("" + iJobTitle.size());
		
			mJobSearchResultAdapter.notifyDataSetChanged();
			
			break;
		
		case R.id.btnFilterOptionCancel:
			joblist_filterview.setVisibility(View.GONE);
			break;
		
		default:
			break;
		}
		
	}
	
	
	/**
	 * When list item is clicked and Get details of job particular item selected.
	 * Input  : List Items
	 * Output : Item based Job details
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) 
	{

		Intent jobdetail = new Intent(this, JobDetailSearch.class);

		// Position indexes the combined i* lists, the same lists that produce the adapter's rows.
		jobdetail.putExtra("seljob_title", iJobTitle.get(position));
		jobdetail.putExtra("selcompany", iCompany.get(position));
		jobdetail.putExtra("sellocation",iLocation.get(position));
		jobdetail.putExtra("selsource", iSearchEngine.get(position));
		jobdetail.putExtra("seljob_desc",iJobDesc.get(position));
		jobdetail.putExtra("selentry_date",iEntryDate.get(position));
		jobdetail.putExtra("selURL", iURL.get(position));
		
		// From the slider page, no profile or recruiter email extras are sent. Otherwise
		// non-recruiters send the values for the first profile entry, which must exist, and
		// recruiters send empty strings.
		if(!openFrom.equals("sliderPage"))
		{	
			if(!mGlobalData.userRole.equals("Recruiter"))
			{	
				jobdetail.putExtra("formattedName",mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
				jobdetail.putExtra("profileUrl",mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
				jobdetail.putExtra("recruiterEmail", iEmail.get(position));
			}
			else
			{
				jobdetail.putExtra("formattedName", "");
				jobdetail.putExtra("profileUrl","");
				jobdetail.putExtra("recruiterEmail", iEmail.get(position));
			}
		}

		
		jobdetail.putExtra("openFrom", openFrom);
		
		
		// The detail screen replaces this one inside the SearchGroup rather than starting as a
		// separate activity.
		SearchGroup.group.replaceContentView("JobDetail", jobdetail);
	}

	
	/**
	 * This method fills the sByiJobs* lists, creating them fresh on each call. On any network or
	 * parse failure it only prints the stack trace and leaves the lists empty or partly filled,
	 * never null.
	 */
	public void getiJobsJobs(String queryJobTitle,String queryKeywords,String queryCompany, String queryZip ,String queryRadius) 
	{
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
		
	/** Radius is only sent together with a zip code */
	if(queryZip.equals(""))
	{
		queryRadius = "";
	}
	
	try 
	{
		

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("JobTitle", queryJobTitle);
		request.addProperty("Keywords", queryKeywords);
		request.addProperty("Country", "");
		request.addProperty("Company", queryCompany);
		request.addProperty("State", "");
		request.addProperty("Zipcode", queryZip);
		request.addProperty("Radius", queryRadius);
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// This sets ksoap2's .NET-style serialization for the service's element namespaces.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);


		
		// The timeout is 60000 ms, so each call can block its thread for up to a minute.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);

		androidHttpTransport.call(SOAP_ACTION, envelope);
		SoapObject result = (SoapObject) envelope.bodyIn;
		// The first body property holds the response as a JSON text, which is parsed below.
		String jsonResult = result.getProperty(0).toString();

		Log.e("","jsonResult : "+jsonResult);

		JSONObject obj = new JSONObject(jsonResult);

		JSONObject Jobs = obj.optJSONObject("Jobs");
		/** JobOrder is an array for several jobs and a single object for one job */
		try
		{
			// optJSONArray gives null when JobOrder holds a single object, so Job.length() throws
			// and the catch below reads it as one object instead. If Jobs itself is absent, both
			// paths fail and nothing is added.
			JSONArray Job = Jobs.optJSONArray("JobOrder");
			for (int i = 0; i < Job.length(); i++)
			{
				JSONObject tempObj = Job.optJSONObject(i);
				sByiJobsJobTitle.add(tempObj.optString("JOBTITLE"));
				sByiJobsCompany.add(tempObj.optString("COMPANY"));
				sByiJobsLocation.add(tempObj.optString("LOCATION"));
				sByiJobsSearchEngine.add(tempObj.optString("SOURCE"));
				sByiJobsEntryDate.add(tempObj.optString("DATE"));
				sByiJobsURL.add(tempObj.optString("URL"));
				sByiJobsJobDesc.add(tempObj.optString("SOURCETEXT"));	
				sByiJobsEmail.add(tempObj.optString("EMAIL"));	
			}
		}
		catch (Exception e) 
		{
			try
			{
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
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}

	}
	catch (Exception me) 
	{
		me.printStackTrace();
	}

  
	
	}
	
	/**Escapes a value for use as XML element text; null is kept as is*/
	private static String escapeXml(String value)
	{
		if(value == null)
		{
			return null;
		}
		// The & is replaced first so that the &lt; and &gt; produced afterwards are not escaped
		// again. For example, "a<b&c" becomes "a&lt;b&amp;c".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
	/**
	 * This class is used to show detailed job result within 10 miles of searched zip code.
	 */
	private class showJobsWithinZTenMiles extends AsyncTask<Object, Object, Object> 
	{
		

		@Override
		protected Object doInBackground(Object... arg0) 
		{
	

			// The temps* lists are replaced rather than cleared, so a later Done filter works on
			// the ten-mile results instead of the ones passed in the extras.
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
    		

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(
				"http://maps.googleapis.com/maps/api/geocode/json?address="
						+ Uri.encode(queryZip.trim()) + "&sensor=true");
		
		try {

		
			 // The request is one XML string sent as a single SOAP property, so user-entered
			 // values are escaped before concatenation. The radius is always 10 and the zip goes
			 // in CityState.
			 String lclXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><iJobsSearchRequest><JobTitle>"+escapeXml(queryJobTitle)+"</JobTitle><Company>"+escapeXml(queryCompany)+"</Company><Keywords>"+escapeXml(queryKeywords)+"</Keywords><CountryCode>"+escapeXml(queryCountry)+"</CountryCode><UserIp></UserIp><UserBrowser></UserBrowser><CityState>"+escapeXml(queryZip)+"</CityState><Radius>10</Radius><EmployeeType></EmployeeType><Language></Language><GetoNetTitles>false</GetoNetTitles></iJobsSearchRequest>";
				 Log.e("lclXml :", ""+lclXml);
			 	 String SOAP_ACTION = "http://tempuri.org/JobSearchJson";
			 	 String NAMESPACE = "http://tempuri.org/";
			 	 String METHOD_NAME = "JobSearchJson";
			 	 String URL = "http://search.jobportal.example/ijobsjobsearch/ijobsjobsearch.asmx?op";
		
			 	 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			     request.addProperty("lclXml", lclXml);
			 	 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			 	 envelope.dotNet = true; envelope.setOutputSoapObject(request);
			 	
				
			 	 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				
				
				 androidHttpTransport.call(SOAP_ACTION, envelope);
				 SoapObject result = (SoapObject)envelope.bodyIn;
				 Log.e("Results form DetailJobResults",""+result.toString());
				
				if (!"0".equals(result.getProperty(0).toString()))
				{
		
					String json = result.getProperty(0).toString();

					JSONObject jsonobjs = new JSONObject(json);

					JSONObject jsonResp = jsonobjs.optJSONObject("iJobsJobSearchResponse");

					JSONObject jsonjobs = jsonResp.optJSONObject("Jobs");
					JSONArray jsonarray = jsonjobs.optJSONArray("job");
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject result1 = jsonarray.optJSONObject(i);

						tempsJobTitle.add(""+result1.optString("JobTitle"));
						tempsCompany.add(""+result1.optString("Company"));
						tempsLocation.add(""+result1.optString("Location"));
						tempsSearchEngine.add(""+result1.optString("SearchEngine"));
						tempsEntryDate.add(""+result1.optString("EntryDate"));
						tempsURL.add(""+result1.optString("URL"));
						tempsJobDesc.add(""+result1.optString("JobDescription"));
						// This service returns no email, so an empty entry keeps the email list
						// aligned with the others.
						tempsEmail.add("");
						
					}
					
					for(int i=0;i<tempsSearchEngine.size();i++)
					{
						if(tempsSearchEngine.get(i).equals("iJobs"))
						{
								iJobTitle.add(tempsJobTitle.get(i));
								iCompany.add(tempsCompany.get(i));
								iLocation.add(tempsLocation.get(i));
								iSearchEngine.add(tempsSearchEngine.get(i));
								if(tempsEntryDate!=null)
								{
									iEntryDate.add(tempsEntryDate.get(i));
								}
								else
								{
									iEntryDate.add("");
								}
								iURL.add(tempsURL.get(i));
								iJobDesc.add(tempsJobDesc.get(i));
								iEmail.add(tempsEmail.get(i));
								
						}
						else
						{
							sJobTitle.add(tempsJobTitle.get(i));
							sCompany.add(tempsCompany.get(i));
							sLocation.add(tempsLocation.get(i));
							sSearchEngine.add(tempsSearchEngine.get(i));
							if(tempsEntryDate!=null)
							{
								sEntryDate.add(tempsEntryDate.get(i));
							}
							else
							{
								sEntryDate.add("");
							}
							
							sURL.add(tempsURL.get(i));
							sJobDesc.add(tempsJobDesc.get(i));
							sEmail.add(tempsEmail.get(i));
						}
			
					}
				
					
				}
				

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		// Final order: iJobs-source results from the JobSearchJson call (already added above),
		// then the results of this call, then all other sources. For example, [iJobs A] + [B from
		// this call] + [Indeed C] gives A, B, C.
		getiJobsJobs(queryJobTitle, queryKeywords, queryCompany, queryZip, "10");
		iJobTitle.addAll(sByiJobsJobTitle);
		iJobTitle.addAll(sJobTitle);
		iCompany.addAll(sByiJobsCompany);
		iCompany.addAll(sCompany);
		iLocation.addAll(sByiJobsLocation);
		iLocation.addAll(sLocation);
		iSearchEngine.addAll(sByiJobsSearchEngine);
		iSearchEngine.addAll(sSearchEngine);
		iEntryDate.addAll(sByiJobsEntryDate);
		iEntryDate.addAll(sEntryDate);
		iURL.addAll(sByiJobsURL);
		iURL.addAll(sURL);
		iJobDesc.addAll(sByiJobsJobDesc);
		iJobDesc.addAll(sJobDesc);
		iEmail.addAll(sByiJobsEmail);
		iEmail.addAll(sEmail);
		tempsJobTitle.addAll(sByiJobsJobTitle);
		tempsCompany.addAll(sByiJobsCompany);
		tempsLocation.addAll(sByiJobsLocation);
		tempsSearchEngine.addAll(sByiJobsSearchEngine);
		tempsEntryDate.addAll(sByiJobsEntryDate);
		tempsURL.addAll(sByiJobsURL);
		tempsJobDesc.addAll(sByiJobsJobDesc);
		tempsEmail.addAll(sByiJobsEmail);
		
		// This line is reached after both searches, even when either one fails, because each
		// catches its own exceptions. It runs onProgressUpdate on the UI thread, which dismisses
		// the dialog.
		publishProgress(iJobTitle, iCompany, iLocation, iSearchEngine, iEntryDate, iURL, iJobDesc, iEmail);
		
		return null;
			
	}
	
		@Override
		protected void onProgressUpdate(Object... values)
		{
			super.onProgressUpdate(values);
			replaceList(iJobTitle, values[0]);
			replaceList(iCompany, values[1]);
			replaceList(iLocation, values[2]);
			replaceList(iSearchEngine, values[3]);
			replaceList(iEntryDate, values[4]);
			replaceList(iURL, values[5]);
			replaceList(iJobDesc, values[6]);
			replaceList(iEmail, values[7]);
			textViewSearchTotal.setText("" + iJobTitle.size());
			// The header now reflects the fixed 10-mile radius used by both searches.
			textViewWithin.setText(String.format(getString(R.string.withinmiles),"10", queryZip));
			mJobSearchResultAdapter.notifyDataSetChanged();
			progressDialog.dismiss();
		}

		/**Refills an adapter-backed list in place with the given list's items*/
		@SuppressWarnings("unchecked")
		private void replaceList(ArrayList<String> target, Object source)
		{
			target.clear();
			target.addAll((ArrayList<String>) source);
		}

		}

	



}
