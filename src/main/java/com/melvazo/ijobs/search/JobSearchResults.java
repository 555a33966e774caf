/*
 * Shows a summary of one set of job search results passed in through the launching intent's
 * extras, split into seven groups with a count for each, and opens DetailJobResults for a group
 * the user taps. onCreate reads the query strings and eight parallel lists, where index i in every
 * list describes the same job. One pass over those lists builds the title, location, radius,
 * company and keyword sublists and their counts, stored in jobcounts in the same order as the
 * labels putJobtypes writes into jobtypes. onItemClick maps the tapped row back to that order, and
 * onClick moves between screens through SearchGroup.group. mGlobalData.sSearchEngine is set to the
 * search-engine list of whatever is opened next, and the back button clears it.
 */
package com.melvazo.ijobs.search;

import android.annotation.SuppressLint;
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

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.myadapters.JobSearchResultAdapter;

import java.util.ArrayList;

public class JobSearchResults extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Header text views, filled once in onCreate from the query strings with String.format and
	 * string resources.
	 */
	private TextView totalcount ;
	private TextView jobTitle;
	private TextView jobKeyWords;
	private TextView jobCompany;
	private TextView jobZip;
	private TextView jobRadius;
	private ListView listViewSearchResultsByTypes;
	private Button btnBack, btnModifySearchJob, btnNewSearchJob;
	/**
	 * Extras of the launching intent; every query string and list below is read from it, so an
	 * intent with no extras makes onCreate throw.
	 */
	private Bundle bundle;

	/**
	 * The filter loop calls equals on queryJobTitle, queryCity, queryCompany and queryKeywords for
	 * every row, so these extras must be present whenever sJobTitle is non-empty.
	 */
	private String queryJobTitle;
	private String queryCompany;
	private String queryZip;
	private String queryKeywords;
	private String queryRadius;
	private String queryLocation;
	private String queryCountry;
	private String queryCity;
	private String queryLocation2;
	/**
	 * The loop in onCreate indexes every one of these lists with i < sJobTitle.size(), so each
	 * must hold at least as many entries as sJobTitle.
	 */
	private ArrayList<String> sJobTitle, sLocation, sSearchEngine, sEntryDate,
			sURL, sJobDesc, sEmail, sCompany; // Main ArrayList, all
												// data.
	private ArrayList<String> sRJobTitle, sRLocation, sRSearchEngine,
			sREntryDate, sRURL, sRJobDesc, sREmail, sRCompany; // Radius array,
																// data passed
																// to detail
																// page
	private ArrayList<String> sByJobTitleJobTitle, sByJobTitleLocation,
			sByJobTitleSearchEngine, sByJobTitleEntryDate, sByJobTitleURL,
			sByJobTitleJobDesc, sByJobTitleEmail, sByJobTitleCompany;// Job title
																		// array,
																		// data
																		// passed
																		// to
																		// detail
																		// page.
	private ArrayList<String> sByKeywordJobTitle, sByKeywordLocation,
			sByKeywordSearchEngine, sByKeywordEntryDate, sByKeywordURL,
			sByKeywordJobDesc, sByKeywordEmail, sByKeywordCompany;// job desc /
																	// keywords
																	// array,
																	// data
																	// passed to
																	// detail
																	// page
	private ArrayList<String> sByCompanyJobTitle, sByCompanyLocation,
			sByCompanySearchEngine, sByCompanyEntryDate, sByCompanyURL,
			sByCompanyJobDesc, sByCompanyEmail, sByCompanyCompany;// Company
																	// array,
																	// data
																	// passed to
																	// detail
																	// page.
	private ArrayList<String> sByLocationJobTitle, sByLocationLocation,
			sByLocationSearchEngine, sByLocationEntryDate, sByLocationURL,
			sByLocationJobDesc, sByLocationEmail, sByLocationCompany;// Location
																		// array,
																		// data
																		// passed
																		// to
																		// detail
																		// page.

	private ArrayList<String> sByiJobsJobTitle, sByiJobsLocation,
			sByiJobsSearchEngine, sByiJobsEntryDate, sByiJobsURL,
			sByiJobsJobDesc, sByiJobsEmail, sByiJobsCompany;// iJobs array, data
															// passed to detail
															// page.

	private String[] jobtypes = new String[7];
	/**
	 * Shares its index order with jobtypes: 0 title, 1 location, 2 radius, 3 company, 4 keywords,
	 * 5 all rows, 6 the prebuilt iJobs list. onCreate replaces this array with the computed
	 * counts, and the switch in onItemClick depends on the same order.
	 */
	int[] jobcounts = new int[7];

	/**
	 * Built from jobtypes and jobcounts, so it shows one row per group.
	 */
	private JobSearchResultAdapter adapter;

	/**
	 * Bottom panel holding the total and a link to every result; it is visible only when openFrom
	 * is "sliderPage".
	 */
	private RelativeLayout view_freeJobSearch;

	private TextView txtTotalFreeJobSearchResult;

	private TextView nextFreeJobSearchResult;

	private RelativeLayout searchResultViewId;

	/**
	 * Application-wide state; its sSearchEngine list is replaced before a detail screen opens and
	 * cleared by the back button.
	 */
	GlobalData mGlobalData;
	private String openFrom;

	/**
	 * Each counter goes up once for every row added to its sublist, so it always equals that
	 * sublist's size. foundBySourceCount is the size of the full list and foundByiJobsCount the
	 * size of the iJobs list.
	 */
	private int foundByJobTitleCount = 0;
	private int foundByLocationCount = 0;
	private int foundByRadiusCount = 0;
	private int foundByCompanyCount = 0;
	private int foundByKeywordsCount = 0;
	private int foundBySourceCount = 0;
	private int foundByiJobsCount = 0;

	/**
	 * String.format below uses the default locale, which is what the lint suppression covers.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_search_result);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnModifySearchJob = (Button) findViewById(R.id.btnModifySearchJob);
		btnNewSearchJob = (Button) findViewById(R.id.btnNewSearchJob);
		mGlobalData = (GlobalData) getApplication();

		txtTotalFreeJobSearchResult = (TextView) findViewById(R.id.txtTotalFreeJobSearchResult);

		nextFreeJobSearchResult = (TextView) findViewById(R.id.nextFreeJobSearchResult);
		searchResultViewId = (RelativeLayout) findViewById(R.id.searchResultViewId);
		
		totalcount = (TextView) findViewById(R.id.totalcount);
		jobTitle = (TextView) findViewById(R.id.jobTitle);
		jobKeyWords = (TextView) findViewById(R.id.jobKeyWords);
		jobCompany = (TextView) findViewById(R.id.jobCompany);
		jobZip = (TextView) findViewById(R.id.jobZip);
		jobRadius = (TextView) findViewById(R.id.jobRadius);

		listViewSearchResultsByTypes = (ListView) findViewById(R.id.listViewSearchResultsByTypes);

		view_freeJobSearch = (RelativeLayout) findViewById(R.id.view_freeJobSearchBottom);

		bundle = getIntent().getExtras();
		
		// The labels come only from string resources, so filling them before the extras are read
		// changes nothing.
		putJobtypes();

		queryJobTitle = bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany");
		queryZip = bundle.getString("queryZip");
		queryKeywords = bundle.getString("queryKeywords");
		queryRadius = bundle.getString("queryRadius");
		queryLocation = bundle.getString("queryLocation");
		queryLocation2 = bundle.getString("queryLocation2");
		queryCountry = bundle.getString("queryCountry");
		queryCity = bundle.getString("queryCity");

		sJobTitle = bundle.getStringArrayList("sJobTitle");
		sCompany = bundle.getStringArrayList("sCompany");

		sLocation = bundle.getStringArrayList("sLocation");
		sSearchEngine = bundle.getStringArrayList("sSearchEngine");
		sEntryDate = bundle.getStringArrayList("sEntryDate");
		sURL = bundle.getStringArrayList("sURL");
		sJobDesc = bundle.getStringArrayList("sJobDesc");
		sEmail = bundle.getStringArrayList("sEmail");

		// The iJobs lists arrive already built by the caller and are not filtered here; only their
		// size is taken.
		sByiJobsJobTitle = bundle.getStringArrayList("sByiJobsJobTitle");
		sByiJobsCompany = bundle.getStringArrayList("sByiJobsCompany");
		sByiJobsLocation = bundle.getStringArrayList("sByiJobsLocation");
		sByiJobsSearchEngine = bundle.getStringArrayList("sByiJobsSearchEngine");
		sByiJobsEntryDate = bundle.getStringArrayList("sByiJobsEntryDate");
		sByiJobsURL = bundle.getStringArrayList("sByiJobsURL");
		sByiJobsJobDesc = bundle.getStringArrayList("sByiJobsJobDesc");
		sByiJobsEmail = bundle.getStringArrayList("sByiJobsEmail");

		foundByiJobsCount = sByiJobsJobTitle.size();

		
		// The total is the size of the unfiltered sJobTitle list, not the sum of the group counts.
		totalcount.setText(String.format(getString(R.string.total),sJobTitle.size()));	
		jobTitle.setText(String.format(getString(R.string.jobtitleformatted), queryJobTitle));
		jobKeyWords.setText(String.format(getString( R.string.keywords), queryKeywords));
		jobCompany.setText(String.format(getString(R.string.company), queryCompany));
		jobZip.setText(String.format(getString(R.string.zipcode), queryZip));
		// The radius line takes two arguments, the radius and the zip code, in that order.
		jobRadius.setText(String.format(getString(R.string.radiusmiles), queryRadius,
				queryZip));
		
		Log.e("", "Com : " + queryCompany);
		// Fresh lists on each onCreate, so every sublist holds only the matches from this run.
		sByJobTitleJobTitle = new ArrayList<String>();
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

		// Each criterion is tested on its own, so one row can land in several groups. Matching is
		// a case-insensitive substring test. For example, the title "Senior Java Developer" with
		// queryJobTitle "java" and queryKeywords "developer" raises both foundByJobTitleCount and
		// foundByKeywordsCount. An empty query skips its criterion, and that count stays 0.
		for (int i = 0; i < sJobTitle.size(); i++) {
			if (!queryJobTitle.equals("")) {
				if (sJobTitle.get(i).toLowerCase()
						.contains("" + queryJobTitle.toLowerCase())) {

					foundByJobTitleCount++;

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

			// A location match needs queryCity to be non-empty. A row then matches on either
			// queryCity or a non-empty queryLocation2.
			if (!queryCity.equals("")) {
				if (sLocation.get(i).toLowerCase()
						.contains("" + queryCity.toLowerCase())
						|| (!queryLocation2.equals("") && sLocation.get(i)
								.toLowerCase()
								.contains("" + queryLocation2.toLowerCase()))) {

					foundByLocationCount++;

					sByLocationJobTitle.add(sJobTitle.get(i));
					sByLocationCompany.add(sCompany.get(i));
					sByLocationLocation.add(sLocation.get(i));
					sByLocationSearchEngine.add(sSearchEngine.get(i));
					sByLocationEntryDate.add(sEntryDate.get(i));
					sByLocationURL.add(sURL.get(i));
					sByLocationJobDesc.add(sJobDesc.get(i));
					sByLocationEmail.add(sEmail.get(i));
				} else if (!queryLocation.equals("")) {
					if (sLocation.get(i).toLowerCase()
							.contains("" + queryLocation.toLowerCase())) {

						foundByRadiusCount++;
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

			// Company matching looks only at the company field.
			if (!queryCompany.equals("")) {
				if (sCompany.get(i).toLowerCase()
						.contains("" + queryCompany.toLowerCase())) {

					foundByCompanyCount++;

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
			// A keyword matches if it appears in either the description or the job title.
			if (!queryKeywords.equals("")) {
				if (sJobDesc.get(i).toLowerCase()
						.contains("" + queryKeywords.toLowerCase())
						|| sJobTitle
								.get(i)
								.toLowerCase()
								.contains("" + queryKeywords.toLowerCase())) {

					foundByKeywordsCount++;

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
		// The source group is the full list, so its count is the full size.
		foundBySourceCount = sJobTitle.size();
		
		// Same order as the labels in jobtypes; swapping entries here would put counts against the
		// wrong labels.
		int[] temp = {foundByJobTitleCount, foundByLocationCount, foundByRadiusCount, foundByCompanyCount, foundByKeywordsCount, foundBySourceCount, foundByiJobsCount};
		
		jobcounts = temp;

		openFrom = bundle.getString("openFrom");
		// A missing extra becomes the empty string, so the equals call below cannot throw.
		openFrom = (openFrom == null) ? "" : openFrom;

		

		// Opened from "sliderPage", the screen shows only the bottom panel with the total.
		// INVISIBLE hides the list and header but keeps their layout space. Otherwise the panel is
		// GONE and the group list is used.
		if (openFrom.equals("sliderPage")) {
			Log.e("", "Open From Job Search Result" + openFrom);

			view_freeJobSearch.setVisibility(View.VISIBLE);

			listViewSearchResultsByTypes.setVisibility(View.INVISIBLE);

			searchResultViewId.setVisibility(View.INVISIBLE);

			txtTotalFreeJobSearchResult.setText(getString(R.string.txt_total)
					+ " " + sJobTitle.size() + " "
					+ getString(R.string.results_txt));

			// The listener is registered only here, so the nextFreeJobSearchResult branch of
			// onClick is reachable only in the sliderPage case.
			nextFreeJobSearchResult.setOnClickListener(this);
		} else {

			view_freeJobSearch.setVisibility(View.GONE);
		}

		adapter = new JobSearchResultAdapter(JobSearchResults.this, jobtypes, jobcounts);
		listViewSearchResultsByTypes.setAdapter(adapter);
		listViewSearchResultsByTypes.setOnItemClickListener(this);
		btnBack.setOnClickListener(this);
		btnModifySearchJob.setOnClickListener(this);
		btnNewSearchJob.setOnClickListener(this);

	}

	/**
	 * Writes the seven group labels in the index order that jobcounts and onItemClick use.
	 */
	private void putJobtypes() {
		jobtypes[0] = getString(R.string.job_title_);
		jobtypes[1] = getString(R.string.location_txt);			
		jobtypes[2] = getString(R.string.radius_);
		jobtypes[3] = getString(R.string.comapany);
		jobtypes[4] = getString(R.string.keywords_);			
		jobtypes[5] = getString(R.string.source_);	
		jobtypes[6] = getString(R.string.ijobs)+":";		
		
	};

	/**
	 * Back clears the global search-engine list before leaving. Modify leaves straight away. New
	 * search calls newSearch on EditJobSearchActivity's current instance first, then goes back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			mGlobalData.sSearchEngine.clear();
			SearchGroup.group.back();
			break;
		case R.id.btnModifySearchJob:
			SearchGroup.group.back();
			break;
		case R.id.btnNewSearchJob:
			EditJobSearchActivity.curContext.newSearch();
			SearchGroup.group.back();
			break;

		// Passes the full, unfiltered lists on with openFrom "sliderPage". queryCity and
		// queryLocation2 are not forwarded. The "" + concatenation makes each extra a String, so a
		// null query arrives as the text "null".
		case R.id.nextFreeJobSearchResult:
			Intent intent = new Intent(this, DetailJobResults.class);
			// Keeps the global list the same as the sSearchEngine extra the detail screen
			// receives.
			mGlobalData.sSearchEngine = sSearchEngine;

			intent.putStringArrayListExtra("sJobTitle", sJobTitle);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sEntryDate);
			intent.putStringArrayListExtra("sURL", sURL);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sEmail", sEmail);
			intent.putExtra("openFrom", "sliderPage");
			intent.putExtra("queryJobTitle", "" + queryJobTitle);
			intent.putExtra("queryCompany", "" + queryCompany);
			intent.putExtra("queryZip", "" + queryZip);
			intent.putExtra("queryKeywords", "" + queryKeywords);
			intent.putExtra("queryRadius", "" + queryRadius);
			intent.putExtra("queryLocation", "" + queryLocation);
			intent.putExtra("queryCountry", "" + queryCountry);

			// SearchGroup swaps its content to the detail screen under this id, instead of
			// starting a separate activity through startActivity.
			SearchGroup.group.replaceContentView("DetailJobResuls", intent);

			break;
		}
	}

	/**
	 * pos is the adapter row, which follows the index order of jobtypes and jobcounts: 0 to 4 are
	 * the filtered groups, 5 the full list and 6 the iJobs list.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		
		Intent intent = new Intent(this, DetailJobResults.class);
		intent.putExtras(new Intent());

		// Every case puts the same eight keys, so the detail screen reads one layout whatever the
		// group.
		switch (pos) {
		case 0:

			intent.putStringArrayListExtra("sJobTitle", sByJobTitleJobTitle);
			intent.putStringArrayListExtra("sCompany", sByJobTitleCompany);
			intent.putStringArrayListExtra("sLocation", sByJobTitleLocation);
			intent.putStringArrayListExtra("sSearchEngine",
					sByJobTitleSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sByJobTitleEntryDate);
			intent.putStringArrayListExtra("sURL", sByJobTitleURL);
			intent.putStringArrayListExtra("sJobDesc", sByJobTitleJobDesc);
			intent.putStringArrayListExtra("sEmail", sByJobTitleEmail);

			break;

		case 1:
			intent.putStringArrayListExtra("sJobTitle", sByLocationJobTitle);
			intent.putStringArrayListExtra("sCompany", sByLocationCompany);
			intent.putStringArrayListExtra("sLocation", sByLocationLocation);
			intent.putStringArrayListExtra("sSearchEngine",
					sByLocationSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sByLocationEntryDate);
			intent.putStringArrayListExtra("sURL", sByLocationURL);
			intent.putStringArrayListExtra("sJobDesc", sByLocationJobDesc);
			intent.putStringArrayListExtra("sEmail", sByLocationEmail);
			break;

		case 2:
			intent.putStringArrayListExtra("sJobTitle", sRJobTitle);
			intent.putStringArrayListExtra("sCompany", sRCompany);
			intent.putStringArrayListExtra("sLocation", sRLocation);
			intent.putStringArrayListExtra("sSearchEngine", sRSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sREntryDate);
			intent.putStringArrayListExtra("sURL", sRURL);
			intent.putStringArrayListExtra("sJobDesc", sRJobDesc);
			intent.putStringArrayListExtra("sEmail", sREmail);
			break;

		case 3:
			intent.putStringArrayListExtra("sJobTitle", sByCompanyJobTitle);
			intent.putStringArrayListExtra("sCompany", sByCompanyCompany);
			intent.putStringArrayListExtra("sLocation", sByCompanyLocation);
			intent.putStringArrayListExtra("sSearchEngine",
					sByCompanySearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sByCompanyEntryDate);
			intent.putStringArrayListExtra("sURL", sByCompanyURL);
			intent.putStringArrayListExtra("sJobDesc", sByCompanyJobDesc);
			intent.putStringArrayListExtra("sEmail", sByCompanyEmail);
			break;

		case 4:
			intent.putStringArrayListExtra("sJobTitle", sByKeywordJobTitle);
			intent.putStringArrayListExtra("sCompany", sByKeywordCompany);
			intent.putStringArrayListExtra("sLocation", sByKeywordLocation);
			intent.putStringArrayListExtra("sSearchEngine",
					sByKeywordSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sByKeywordEntryDate);
			intent.putStringArrayListExtra("sURL", sByKeywordURL);
			intent.putStringArrayListExtra("sJobDesc", sByKeywordJobDesc);
			intent.putStringArrayListExtra("sEmail", sByKeywordEmail);
			break;
		// The full lists, the same ones the sliderPage link passes.
		case 5:
			intent.putStringArrayListExtra("sJobTitle", sJobTitle);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sEntryDate);
			intent.putStringArrayListExtra("sURL", sURL);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sEmail", sEmail);
			break;
		// The iJobs group also sets onlyijobs to true; no other group sets it.
		case 6:
			intent.putStringArrayListExtra("sJobTitle", sByiJobsJobTitle);
			intent.putStringArrayListExtra("sCompany", sByiJobsCompany);
			intent.putStringArrayListExtra("sLocation", sByiJobsLocation);
			intent.putStringArrayListExtra("sSearchEngine",
					sByiJobsSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sByiJobsEntryDate);
			intent.putStringArrayListExtra("sURL", sByiJobsURL);
			intent.putStringArrayListExtra("sJobDesc", sByiJobsJobDesc);
			intent.putStringArrayListExtra("sEmail", sByiJobsEmail);

			intent.putExtra("onlyijobs", true);
			break;
		}

		// Reads back the search-engine list just chosen, so the global copy matches the group
		// being opened.
		mGlobalData.sSearchEngine = intent.getStringArrayListExtra("sSearchEngine");

		// Here openFrom is "search", while the sliderPage link sends "sliderPage", so the detail
		// screen receives different openFrom values on the two paths.
		intent.putExtra("openFrom", "search");
		intent.putExtra("queryJobTitle", "" + queryJobTitle);
		intent.putExtra("queryCompany", "" + queryCompany);
		intent.putExtra("queryZip", "" + queryZip);
		intent.putExtra("queryKeywords", "" + queryKeywords);
		intent.putExtra("queryRadius", "" + queryRadius);
		intent.putExtra("queryLocation", "" + queryLocation);
		intent.putExtra("queryCountry", "" + queryCountry);
		SearchGroup.group.replaceContentView("DetailJobResuls", intent);
	}

	/**
	 * Only logs the teardown; it does not clear the lists or the global state.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("Destroy ", "JobSearchResults");
	}
}
