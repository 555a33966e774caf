/*
 * Takes a set of job results, sent as parallel string lists in intent extras along with the user's
 * query strings, and sorts them into per-criterion buckets in onCreate using case-insensitive
 * substring matches. A seven-row list shows each criterion name from jobtypes next to its match
 * count from jobcounts. Tapping a row packs that row's bucket and the query strings into an intent
 * for DetailJobAgentResults and hands it to SearchAgentGroup.group for display; the back button
 * asks the same group to go back. The indexes of jobtypes and jobcounts and the cases of the
 * switch in onItemClick must stay aligned.
 */
package com.melvazo.ijobs.searchagent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.melvazo.myadapters.JobSearchResultAdapter;

import java.util.ArrayList;

public class JobSearchAgentResults extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	Button btnBack;
	ListView listViewSearchResultsByTypes;
	
	// ################
	// View freeJob Search
	RelativeLayout view_freeJobSearch;
	
	// ################
	
	String[] jobtypes = new String[]{"Job Title", "Location", "Radius", "Company", "Keyword", "Source", "iJobs"};
	/**
	 * Starts empty and is replaced in onCreate; entry k is the count shown beside jobtypes[k].
	 */
	int[] jobcounts = new int[]{};
	
	/**
	 * Built once in onCreate from jobtypes and the final jobcounts array.
	 */
	JobSearchResultAdapter adapter;
	
	// ################
	// Queries by user
	String queryCompany;
	/**
	 * These stay null until onCreate reads them from the extras; the matching loop calls equals()
	 * on several of them, so the caller must send each key.
	 */
	String queryZip;
	String queryJobTitle;
	String queryKeywords;
	String queryRadius;
	String queryLocation;
	String queryLocation2;
	String queryCountry;
	String queryCity;
	// ################
		
	TextView totalcount;
	TextView jobTitle, jobKeyWords, jobCompany, jobZip, jobRadius;
	//Detail String array
	ArrayList<String> sJobTitle;
	/**
	 * These eight lists are parallel: index i of each describes the same job. Every bucket below
	 * therefore copies all eight values at one index together, which keeps the buckets parallel
	 * too.
	 */
	ArrayList<String> sCompany;
	ArrayList<String> sLocation;
	ArrayList<String> sSearchEngine;
	ArrayList<String> sEntryDate;
	ArrayList<String> sURL;
	ArrayList<String> sJobDesc;
	ArrayList<String> sEmail;
	
	//Searrch By iJobs
	ArrayList<String> sByiJobsJobTitle;
	ArrayList<String> sByiJobsCompany;
	ArrayList<String> sByiJobsLocation;
	ArrayList<String> sByiJobsSearchEngine;
	ArrayList<String> sByiJobsEntryDate;
	ArrayList<String> sByiJobsURL;
	ArrayList<String> sByiJobsJobDesc;
	ArrayList<String> sByiJobsEmail;
	
	// Search By Job Title
	ArrayList<String> sByJobTitleJobTitle;
	ArrayList<String> sByJobTitleCompany;
	ArrayList<String> sByJobTitleLocation;
	ArrayList<String> sByJobTitleSearchEngine;
	ArrayList<String> sByJobTitleEntryDate;
	ArrayList<String> sByJobTitleURL;
	ArrayList<String> sByJobTitleJobDesc;
	ArrayList<String> sByJobTitleEmail;
	//Search By Location
	ArrayList<String> sByLocationJobTitle;
	ArrayList<String> sByLocationCompany;
	ArrayList<String> sByLocationLocation;
	ArrayList<String> sByLocationSearchEngine;
	ArrayList<String> sByLocationEntryDate;
	ArrayList<String> sByLocationURL;
	ArrayList<String> sByLocationJobDesc;
	ArrayList<String> sByLocationEmail;
	//Search by Company
	ArrayList<String> sByCompanyJobTitle;
	ArrayList<String> sByCompanyCompany;
	ArrayList<String> sByCompanyLocation;
	ArrayList<String> sByCompanySearchEngine;
	ArrayList<String> sByCompanyEntryDate;
	ArrayList<String> sByCompanyURL;
	ArrayList<String> sByCompanyJobDesc;
	ArrayList<String> sByCompanyEmail;
	//Search By Keywords
	ArrayList<String> sByKeywordJobTitle;
	ArrayList<String> sByKeywordCompany;
	ArrayList<String> sByKeywordLocation;
	ArrayList<String> sByKeywordSearchEngine;
	ArrayList<String> sByKeywordEntryDate;
	ArrayList<String> sByKeywordURL;
	ArrayList<String> sByKeywordJobDesc;
	ArrayList<String> sByKeywordEmail;
	//Search by Radius
	ArrayList<String> sRJobTitle;
	ArrayList<String> sRCompany;
	ArrayList<String> sRLocation;
	ArrayList<String> sRSearchEngine;
	ArrayList<String> sREntryDate;
	ArrayList<String> sRURL;
	ArrayList<String> sRJobDesc;
	ArrayList<String> sREmail;
	
	// counting Variables
	int foundByJobTitleCount = 0;
	/**
	 * Filled by the loop in onCreate and copied into jobcounts in the order of jobtypes.
	 */
	int foundByLocationCount = 0;
	int foundByRadiusCount = 0;
	int foundByCompanyCount = 0;
	int foundByKeywordsCount = 0;
	int foundBySourceCount = 0;
	int foundByiJobsCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_job_search_result);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		listViewSearchResultsByTypes = (ListView) findViewById(R.id.listViewSearchResultsByTypes);
				
		view_freeJobSearch = (RelativeLayout) findViewById(R.id.view_freeJobSearchBottom);
		// The bottom free-search panel in this layout is hidden on this screen.
		view_freeJobSearch.setVisibility(View.GONE);
		
		totalcount = (TextView)findViewById(R.id.totalcount);
		
		jobTitle = (TextView) findViewById(R.id.jobTitle);
		jobKeyWords = (TextView) findViewById(R.id.jobKeyWords);
		jobCompany = (TextView) findViewById(R.id.jobCompany);
		jobZip = (TextView) findViewById(R.id.jobZip);
		jobRadius = (TextView) findViewById(R.id.jobRadius);
		
		// Every key read below must be present. A missing result list would throw at the first
		// size() call, and a missing query string would throw at its equals() check in the loop.
		Bundle extras = getIntent().getExtras();
		
		// Receiving queries from the intent
		queryJobTitle = extras.getString("queryJobTitle");
		queryCompany = extras.getString("queryCompany");
		queryZip = extras.getString("queryZip");
		queryKeywords = extras.getString("queryKeywords");
		queryRadius = extras.getString("queryRadius");
		queryLocation = extras.getString("queryLocation");
		queryLocation2 = extras.getString("queryLocation2");
		queryCountry = extras.getString("queryCountry");
		queryCity = extras.getString("queryCity");
		
		sJobTitle = extras.getStringArrayList("sJobTitle");
		sCompany = extras.getStringArrayList("sCompany");
		sLocation = extras.getStringArrayList("sLocation");
		sSearchEngine = extras.getStringArrayList("sSearchEngine");
		sEntryDate = extras.getStringArrayList("sEntryDate");
		sURL = extras.getStringArrayList("sURL");
		sJobDesc = extras.getStringArrayList("sJobDesc");
		sEmail = extras.getStringArrayList("sEmail");
		
		// Showing the user's queries in the header
		jobTitle.setText(String.format(getString(R.string.jobtitleformatted), queryJobTitle));
		jobKeyWords.setText(String.format(getString(R.string.keywords), queryKeywords));
		jobCompany.setText(String.format(getString(R.string.company), queryCompany));
		jobZip.setText(String.format(getString(R.string.zipcode), queryZip));
		// The radius line takes two arguments, the radius and then the zip code.
		jobRadius.setText(String.format(getString(R.string.radiusmiles), queryRadius, queryZip));
		
		Log.e("", "Com : " + queryCompany);
		
		
		sByiJobsJobTitle = extras.getStringArrayList("sByiJobsJobTitle");
		sByiJobsCompany = extras.getStringArrayList("sByiJobsCompany");
		sByiJobsLocation = extras.getStringArrayList("sByiJobsLocation");
		sByiJobsSearchEngine = extras.getStringArrayList("sByiJobsSearchEngine");
		sByiJobsEntryDate = extras.getStringArrayList("sByiJobsEntryDate");
		sByiJobsURL = extras.getStringArrayList("sByiJobsURL");
		sByiJobsJobDesc = extras.getStringArrayList("sByiJobsJobDesc");
		sByiJobsEmail = extras.getStringArrayList("sByiJobsEmail");
		
		// The count for the seventh row is simply the size of a list the caller supplies
		// separately; the loop below never adds to this bucket.
		foundByiJobsCount = sByiJobsJobTitle.size();
				
		//Injecting the total count
		totalcount.setText(String.format(getString(R.string.total), sJobTitle.size()));
		
		//Array will hold array list by ou search queries
		sByJobTitleJobTitle = new ArrayList<String>();
		// Each bucket is rebuilt on every onCreate, so its count and contents always come from the
		// current extras.
		sByJobTitleCompany = new ArrayList<String>();
		sByJobTitleLocation = new ArrayList<String>();
		sByJobTitleSearchEngine = new ArrayList<String>();
		sByJobTitleEntryDate = new ArrayList<String>();
		sByJobTitleURL = new ArrayList<String>();
		sByJobTitleJobDesc = new ArrayList<String>();		
		sByJobTitleEmail = new ArrayList<String>();
		
		sByLocationJobTitle = new ArrayList<String>();
		sByLocationCompany = new ArrayList<String>();
		sByLocationLocation = new ArrayList<String>();
		sByLocationSearchEngine = new ArrayList<String>();
		sByLocationEntryDate = new ArrayList<String>();
		sByLocationURL = new ArrayList<String>();
		sByLocationJobDesc = new ArrayList<String>();		
		sByLocationEmail = new ArrayList<String>();
		
		sByCompanyJobTitle = new ArrayList<String>();
		sByCompanyCompany = new ArrayList<String>();
		sByCompanyLocation = new ArrayList<String>();
		sByCompanySearchEngine = new ArrayList<String>();
		sByCompanyEntryDate = new ArrayList<String>();
		sByCompanyURL = new ArrayList<String>();
		sByCompanyJobDesc = new ArrayList<String>();		
		sByCompanyEmail = new ArrayList<String>();
		
		sByKeywordJobTitle = new ArrayList<String>();
		sByKeywordCompany = new ArrayList<String>();
		sByKeywordLocation = new ArrayList<String>();
		sByKeywordSearchEngine = new ArrayList<String>();
		sByKeywordEntryDate = new ArrayList<String>();
		sByKeywordURL = new ArrayList<String>();
		sByKeywordJobDesc = new ArrayList<String>();		
		sByKeywordEmail = new ArrayList<String>();
		
		sRJobTitle = new ArrayList<String>();
		sRCompany = new ArrayList<String>();
		sRLocation = new ArrayList<String>();
		sRSearchEngine = new ArrayList<String>();
		sREntryDate = new ArrayList<String>();
		sRURL = new ArrayList<String>();
		sRJobDesc = new ArrayList<String>();		
		sREmail = new ArrayList<String>();
		
		// Running a loop to pick the data from user entered queries
		// One by one		
		for(int i=0; i<sJobTitle.size(); i++){
			
			// An empty query skips its criterion, leaving that bucket empty and its count at 0.
			// Example: the query "Dev" and the title "Android Developer" both lowercase, and
			// "android developer" contains "dev", so the job is added here.
			if(!queryJobTitle.equals(""))
			{
				// Checking the job title
				if(sJobTitle.get(i).toLowerCase().contains(""+queryJobTitle.toLowerCase())){
					
					foundByJobTitleCount++;
					// Putting data to perticular array
					sByJobTitleJobTitle.add(sJobTitle.get(i));
					sByJobTitleCompany.add(sCompany.get(i));
					sByJobTitleLocation.add(sLocation.get(i));
					sByJobTitleSearchEngine.add(sSearchEngine.get(i));
					sByJobTitleEntryDate.add(sEntryDate.get(i));
					sByJobTitleURL.add(sURL.get(i));
					sByJobTitleJobDesc.add(sJobDesc.get(i));
					sByJobTitleEmail.add(sEmail.get(i));
				}
			}
			
			// The location test runs only when queryCity is non-empty. A job matches on the city,
			// or on queryLocation2 if that is non-empty. Only a job that fails both is tested
			// against queryLocation for the radius bucket, so no job lands in both buckets.
			// Example: city "austin", queryLocation "tx", job location "Dallas, TX": "dallas, tx"
			// lacks "austin" but contains "tx", so the radius count becomes 1.
			if(!queryCity.equals("")){
				// Checking the job Location
				if(sLocation.get(i).toLowerCase().contains(""+queryCity.toLowerCase()) || (!queryLocation2.equals("") && sLocation.get(i).toLowerCase().contains(""+queryLocation2.toLowerCase()))){
					
					foundByLocationCount++;
					// Putting data to perticular array
					sByLocationJobTitle.add(sJobTitle.get(i));
					sByLocationCompany.add(sCompany.get(i));
					sByLocationLocation.add(sLocation.get(i));
					sByLocationSearchEngine.add(sSearchEngine.get(i));
					sByLocationEntryDate.add(sEntryDate.get(i));
					sByLocationURL.add(sURL.get(i));
					sByLocationJobDesc.add(sJobDesc.get(i));
					sByLocationEmail.add(sEmail.get(i));
				}
				else if(!queryLocation.equals("")){
						if(sLocation.get(i).toLowerCase().contains(""+queryLocation.toLowerCase())){
							
							foundByRadiusCount++;
							// Putting data to perticular array
							sRJobTitle.add(sJobTitle.get(i));
							sRCompany.add(sCompany.get(i));
							sRLocation.add(sLocation.get(i));
							sRSearchEngine.add(sSearchEngine.get(i));
							sREntryDate.add(sEntryDate.get(i));
							sRURL.add(sURL.get(i));
							sRJobDesc.add(sJobDesc.get(i));
							sREmail.add(sEmail.get(i));
						}
				}
			}
			
			// The checks are independent, so one job can appear in several buckets at once.
			if(!queryCompany.equals("")){
				// Checking the job Company
				if(sCompany.get(i).toLowerCase().contains(""+queryCompany.toLowerCase())){
					
					foundByCompanyCount++;
					// Putting data to perticular array
					sByCompanyJobTitle.add(sJobTitle.get(i));
					sByCompanyCompany.add(sCompany.get(i));
					sByCompanyLocation.add(sLocation.get(i));
					sByCompanySearchEngine.add(sSearchEngine.get(i));
					sByCompanyEntryDate.add(sEntryDate.get(i));
					sByCompanyURL.add(sURL.get(i));
					sByCompanyJobDesc.add(sJobDesc.get(i));
					sByCompanyEmail.add(sEmail.get(i));
				}
			}
			
			// The whole keyword string is matched as one substring against the description or the
			// title; it is not split into words. "java spring" matches only where that exact
			// phrase appears.
			if(!queryKeywords.equals("")){
				// Checking the job Keywords
				if(sJobDesc.get(i).toLowerCase().contains(""+queryKeywords.toLowerCase())||sJobTitle.get(i).toLowerCase().contains(""+queryKeywords.toLowerCase())){
					
					foundByKeywordsCount++;
					// Putting data to perticular array
					sByKeywordJobTitle.add(sJobTitle.get(i));
					sByKeywordCompany.add(sCompany.get(i));
					sByKeywordLocation.add(sLocation.get(i));
					sByKeywordSearchEngine.add(sSearchEngine.get(i));
					sByKeywordEntryDate.add(sEntryDate.get(i));
					sByKeywordURL.add(sURL.get(i));
					sByKeywordJobDesc.add(sJobDesc.get(i));
					sByKeywordEmail.add(sEmail.get(i));
				}
			}		
		}
		// The count for the source row is the full unfiltered result size, matching case 5, which
		// forwards the original lists.
		foundBySourceCount = sJobTitle.size();
		
		// The order must match jobtypes: title, location, radius, company, keyword, source, then
		// the separately supplied list.
		int[] temp = new int[] { foundByJobTitleCount, foundByLocationCount, foundByRadiusCount,
				foundByCompanyCount, foundByKeywordsCount, foundBySourceCount, foundByiJobsCount};
	
		jobcounts = temp;
		
		// Initializing and setting up the adapter
		adapter = new JobSearchResultAdapter(this, jobtypes, jobcounts);
		listViewSearchResultsByTypes.setAdapter(adapter);
		
		// Row taps go to onItemClick and button taps go to onClick, both on this activity.
		listViewSearchResultsByTypes.setOnItemClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){		
		case R.id.btnBack:
		// Navigation goes through the shared static group rather than finish(), because this
		// activity is shown inside that group.
		SearchAgentGroup.group.back();
		break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		
		// This intent is never started directly; it is passed to the group at the end of the
		// method.
		Intent i = new Intent(this, DetailJobAgentResults.class);
		
		// pos is the row index, so it equals the jobtypes index of the tapped row.
		switch(pos){
		
		// Searching By Job Title
		case 0:
			
			i.putStringArrayListExtra("sJobTitle", sByJobTitleJobTitle);
			i.putStringArrayListExtra("sCompany",sByJobTitleCompany);
			i.putStringArrayListExtra("sLocation",sByJobTitleLocation);
			i.putStringArrayListExtra("sSearchEngine",sByJobTitleSearchEngine);
			i.putStringArrayListExtra("sEntryDate",sByJobTitleEntryDate);
			i.putStringArrayListExtra("sURL",sByJobTitleURL);
			i.putStringArrayListExtra("sJobDesc",sByJobTitleJobDesc);
			i.putStringArrayListExtra("sEmail",sByJobTitleEmail);
			
		break;
			
		// Searching By Location
		case 1:

			i.putStringArrayListExtra("sJobTitle", sByLocationJobTitle);
			i.putStringArrayListExtra("sCompany",sByLocationCompany);
			i.putStringArrayListExtra("sLocation",sByLocationLocation);
			i.putStringArrayListExtra("sSearchEngine",sByLocationSearchEngine);
			i.putStringArrayListExtra("sEntryDate",sByLocationEntryDate);
			i.putStringArrayListExtra("sURL",sByLocationURL);
			i.putStringArrayListExtra("sJobDesc",sByLocationJobDesc);
			i.putStringArrayListExtra("sEmail",sByLocationEmail);
			
		break;
			
		//Searching By Radius
		case 2:
			
			i.putStringArrayListExtra("sJobTitle", sRJobTitle);
			i.putStringArrayListExtra("sCompany",sRCompany);
			i.putStringArrayListExtra("sLocation",sRLocation);
			i.putStringArrayListExtra("sSearchEngine",sRSearchEngine);
			i.putStringArrayListExtra("sEntryDate",sREntryDate);
			i.putStringArrayListExtra("sURL",sRURL);
			i.putStringArrayListExtra("sJobDesc",sRJobDesc);
			i.putStringArrayListExtra("sEmail",sREmail);
		
		break;
		
		// Searching By Company
		case 3:	
			
			i.putStringArrayListExtra("sJobTitle", sByCompanyJobTitle);
			i.putStringArrayListExtra("sCompany",sByCompanyCompany);
			i.putStringArrayListExtra("sLocation",sByCompanyLocation);
			i.putStringArrayListExtra("sSearchEngine",sByCompanySearchEngine);
			i.putStringArrayListExtra("sEntryDate",sByCompanyEntryDate);
			i.putStringArrayListExtra("sURL",sByCompanyURL);
			i.putStringArrayListExtra("sJobDesc",sByCompanyJobDesc);
			i.putStringArrayListExtra("sEmail",sByCompanyEmail);
			
		break;
		
		// Searching By Keywords
		case 4:
			
			i.putStringArrayListExtra("sJobTitle", sByKeywordJobTitle);
			i.putStringArrayListExtra("sCompany",sByKeywordCompany);
			i.putStringArrayListExtra("sLocation",sByKeywordLocation);
			i.putStringArrayListExtra("sSearchEngine",sByKeywordSearchEngine);
			i.putStringArrayListExtra("sEntryDate",sByKeywordEntryDate);
			i.putStringArrayListExtra("sURL",sByKeywordURL);
			i.putStringArrayListExtra("sJobDesc",sByKeywordJobDesc);
			i.putStringArrayListExtra("sEmail",sByKeywordEmail);
			
		break;
			
		//Searching By Source
		case 5:
			// These are the unfiltered lists received in the extras.
			i.putStringArrayListExtra("sJobTitle", sJobTitle);
			i.putStringArrayListExtra("sCompany",sCompany);
			i.putStringArrayListExtra("sLocation",sLocation);
			i.putStringArrayListExtra("sSearchEngine",sSearchEngine);
			i.putStringArrayListExtra("sEntryDate",sEntryDate);
			i.putStringArrayListExtra("sURL",sURL);
			i.putStringArrayListExtra("sJobDesc",sJobDesc);
			i.putStringArrayListExtra("sEmail",sEmail);
			
		break;
		
		//Searching By iJobs
		case 6:
		i.putStringArrayListExtra("sJobTitle", sByiJobsJobTitle);
		i.putStringArrayListExtra("sCompany",sByiJobsCompany);
		i.putStringArrayListExtra("sLocation",sByiJobsLocation);
		i.putStringArrayListExtra("sSearchEngine",sByiJobsSearchEngine);
		i.putStringArrayListExtra("sEntryDate",sByiJobsEntryDate);
		i.putStringArrayListExtra("sURL",sByiJobsURL);
		i.putStringArrayListExtra("sJobDesc",sByiJobsJobDesc);
		i.putStringArrayListExtra("sEmail",sByiJobsEmail);
		// This flag is set only for this row; the other rows leave it unset.
		i.putExtra("onlyijobs", true);
		break;
		}
		
		// These extras are added for every row. Appending "" turns a null query into the text
		// "null" instead of leaving the extra null.
		i.putExtra("openFrom", "searchagent");
		i.putExtra("queryJobTitle", queryJobTitle+"");
		i.putExtra("queryCompany", queryCompany+"");
		i.putExtra("queryZip", queryZip+"");
		i.putExtra("queryKeywords", queryKeywords+"");
		i.putExtra("queryRadius", queryRadius+"");
		i.putExtra("queryLocation", queryLocation+"");
		i.putExtra("queryCountry", queryCountry+"");
		// The group swaps its content to the detail screen under this tag, so back navigation
		// returns here.
		SearchAgentGroup.group.replaceContentView("DetailJobResuls", i);
	}

}
