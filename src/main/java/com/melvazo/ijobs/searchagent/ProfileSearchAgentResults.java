/*
 * Takes the parallel result lists and query strings passed in the intent extras and sorts each
 * result into five category buckets: job title, location, radius, company and keyword. Matching is
 * by substring against the query values. The screen then shows the seven category titles with
 * their counts. Index i in every incoming list (sPositions, sCompany, sLocation and so on)
 * describes the same profile, and each bucket keeps the same alignment. onCreate must fill the
 * buckets before a row tap in onItemClick can read them. A tap sends the chosen bucket's lists,
 * plus the query strings, to DetailProfileAgentResults through SearchAgentGroup.group instead of
 * starting a new activity. The back button also goes through SearchAgentGroup.group.
 */
package com.melvazo.ijobs.searchagent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.melvazo.myadapters.JobSearchResultAdapter;

import java.util.ArrayList;

/*
 * Result of profile search agent
 */

public class ProfileSearchAgentResults extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Shows the size of sPositions, formatted with R.string.total; the ijobs-only lists are not
	 * counted.
	 */
	TextView totalcount;
	ListView listViewSearchResultsByTypes;
	Button btnBack;

	/**
	 * Bottom area that onCreate hides as soon as the layout is loaded.
	 */
	RelativeLayout view_freeProfSearch;

	/* Array of result type titles */
	String[] jobtypes = { "Job Title", "Location", "Radius", "Company",
			"Keyword", "Source", "ijobs" };
	/**
	 * Per-category counters, each raised once for every index that matches its filter in onCreate;
	 * they stay 0 when the matching query value is empty.
	 */
	int foundByPositionsCount = 0;
	int foundByLocationCount = 0;
	int foundByRadiusCount = 0;
	int foundByCompanyCount = 0;
	int foundByKeywordsCount = 0;
	int foundBySourceCount = 0;
	int foundByiJobsCount = 0;
	/**
	 * Empty until onCreate replaces it with a seven-element array whose order matches jobtypes and
	 * the switch cases in onItemClick.
	 */
	int jobcounts[] = {};

	/* Array of jobs position */
	ArrayList<String> sPositions;

	/* Array of all jobs Company */
	ArrayList<String> sCompany;

	/* Array of jobs Location */
	ArrayList<String> sLocation;

	/* Array of jobs Source */
	ArrayList<String> sSearchEngine;
	// All jobs
	/* Array of jobs DESC */
	ArrayList<String> sJobDesc;
	/* Array of jobs lastname */
	ArrayList<String> sLastName;
	/* Array of jobs firstname */
	ArrayList<String> sFirstName;
	/* Array of jobs pictureurl */
	ArrayList<String> sPictureUrl;
	/* Array of jobs publicprofileurl */
	ArrayList<String> sPublicProfileUrl;
	/* Array of jobs email */
	ArrayList<String> sEmail;

	// Only ijobs results

	ArrayList<String> sPositions2;
	/**
	 * The ijobs-only lists are read from extras and forwarded unchanged for row 6; sDescription2
	 * takes the place of the job description there.
	 */
	ArrayList<String> sCompany2;
	ArrayList<String> sLocation2;
	ArrayList<String> sSearchEngine2;
	ArrayList<String> sLastName2;
	ArrayList<String> sFirstName2;
	ArrayList<String> sPictureUrl2;
	ArrayList<String> sPublicProfileUrl2;
	ArrayList<String> sEmail2;
	ArrayList<String> sStatus2;
	ArrayList<String> sDescription2;

	/* Array of jobs title */
	ArrayList<String> sJPositions;
	/* Array of jobs Company */
	ArrayList<String> sJCompany;
	/* Array of jobs Location */
	ArrayList<String> sJLocation;
	/* Array of jobs Source */
	ArrayList<String> sJSearchEngine;
	/* Array of jobs DESC */
	ArrayList<String> sJJobDesc;
	/* Array of jobs lastname */
	ArrayList<String> sJLastName;
	/* Array of jobs firstname */
	ArrayList<String> sJFirstName;
	/* Array of jobs pictureurl */
	ArrayList<String> sJPictureUrl;
	/* Array of jobs publicprofileurl */
	ArrayList<String> sJPublicProfileUrl;
	/* Array of jobs email */
	ArrayList<String> sJEmail;

	/**
	 * Radius bucket: profiles whose location contains queryLocation but matched neither queryCity
	 * nor queryLocation2.
	 */
	ArrayList<String> sRPositions;
	ArrayList<String> sRCompany;
	ArrayList<String> sRLocation;
	ArrayList<String> sRSearchEngine;
	ArrayList<String> sRJobDesc;
	ArrayList<String> sRLastName;
	ArrayList<String> sRFirstName;
	ArrayList<String> sRPictureUrl;
	ArrayList<String> sRPublicProfileUrl;
	ArrayList<String> sREmail;

	/**
	 * Location bucket: profiles whose location contains queryCity or queryLocation2, ignoring
	 * case.
	 */
	ArrayList<String> sLPositions;
	ArrayList<String> sLCompany;
	ArrayList<String> sLLocation;
	ArrayList<String> sLSearchEngine;
	ArrayList<String> sLJobDesc;
	ArrayList<String> sLLastName;
	ArrayList<String> sLFirstName;
	ArrayList<String> sLPictureUrl;
	ArrayList<String> sLPublicProfileUrl;
	ArrayList<String> sLEmail;

	/**
	 * Company bucket, filled by a case-sensitive match against queryCompany.
	 */
	ArrayList<String> sCPositions;
	ArrayList<String> sCCompany;
	ArrayList<String> sCLocation;
	ArrayList<String> sCSearchEngine;
	ArrayList<String> sCJobDesc;
	ArrayList<String> sCLastName;
	ArrayList<String> sCFirstName;
	ArrayList<String> sCPictureUrl;
	ArrayList<String> sCPublicProfileUrl;
	ArrayList<String> sCEmail;

	/**
	 * Keyword bucket; queryKeywords is matched against the position text, not the description, and
	 * case matters.
	 */
	ArrayList<String> sKPositions;
	ArrayList<String> sKCompany;
	ArrayList<String> sKLocation;
	ArrayList<String> sKSearchEngine;
	ArrayList<String> sKJobDesc;
	ArrayList<String> sKLastName;
	ArrayList<String> sKFirstName;
	ArrayList<String> sKPictureUrl;
	ArrayList<String> sKPublicProfileUrl;
	ArrayList<String> sKEmail;

	// query

	String queryZip;
	/**
	 * Query values from the extras; the filters call equals on them, so all of them except
	 * queryZip, queryRadius, queryFirstName and queryLastName must be non-null.
	 */
	String queryKeywords;
	String queryJobTitle;
	String queryCompany;
	String queryRadius;
	String queryFirstName;
	String queryLastName;
	String queryLocation;
	String queryLocation2;
	String queryCity;

	/**
	 * Built once in onCreate from jobtypes and jobcounts.
	 */
	JobSearchResultAdapter adapter;

	/* (non-Javadoc)
	 * Create and set local properties
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would find nothing.
		setContentView(R.layout.activity_profile_search_result);
		/* Button back */
		btnBack = (Button) findViewById(R.id.btnBack);
		listViewSearchResultsByTypes = (ListView) findViewById(R.id.listViewSearchResultsByTypes);
		view_freeProfSearch = (RelativeLayout) findViewById(R.id.view_freeProfSearchBottom);
		view_freeProfSearch.setVisibility(View.INVISIBLE);
		totalcount = (TextView) findViewById(R.id.totalcount);
		// Every list and query extra read below is expected to be present; the loop indexes all
		// ten main lists by positions in sPositions.
		Bundle b = this.getIntent().getExtras();
		sPositions = b.getStringArrayList("sPositions");
		sCompany = b.getStringArrayList("sCompany");
		sLocation = b.getStringArrayList("sLocation");
		sSearchEngine = b.getStringArrayList("sSearchEngine");
		// The description arrives under the key "sSummary" but is forwarded to the detail screen
		// as "sJobDesc".
		sJobDesc = b.getStringArrayList("sSummary");
		sLastName = b.getStringArrayList("sLastName");
		sFirstName = b.getStringArrayList("sFirstName");
		sPictureUrl = b.getStringArrayList("sPictureUrl");
		sPublicProfileUrl = b.getStringArrayList("sPublicProfileUrl");
		sEmail = b.getStringArrayList("sEmail");

		sPositions2 = b.getStringArrayList("sPositions2");
		sCompany2 = b.getStringArrayList("sCompany2");
		sLocation2 = b.getStringArrayList("sLocation2");
		sSearchEngine2 = b.getStringArrayList("sSearchEngine2");
		sLastName2 = b.getStringArrayList("sLastName2");
		sFirstName2 = b.getStringArrayList("sFirstName2");
		sStatus2 = b.getStringArrayList("sStatus2");
		sEmail2 = b.getStringArrayList("sEmail2");
		sDescription2 = b.getStringArrayList("sDescription2");
		sPublicProfileUrl2 = b.getStringArrayList("sPublicProfileUrl2");
		sPictureUrl2 = b.getStringArrayList("sPictureUrl2");

		// The ijobs row count comes only from the size of sPositions2; no filter is applied to it.
		foundByiJobsCount = sPositions2.size();

		queryZip = b.getString("queryZip");
		queryKeywords = b.getString("queryKeywords");
		queryJobTitle = b.getString("queryJobTitle");
		queryCompany = b.getString("queryCompany");
		queryRadius = b.getString("queryRadius");
		queryFirstName = b.getString("queryFirstName");
		queryLastName = b.getString("queryLastName");
		queryLocation = b.getString("queryLocation");
		queryLocation2 = b.getString("queryLocation2");
		queryCity = b.getString("queryCity");
		
		totalcount.setText(String.format(this.getString(R.string.total),sPositions.size()));

		// Fresh, empty buckets on every onCreate, so counts and lists never carry over from an
		// earlier instance.
		sJPositions = new ArrayList<String>();
		sJCompany = new ArrayList<String>();
		sJLocation = new ArrayList<String>();
		sJSearchEngine = new ArrayList<String>();
		sJJobDesc = new ArrayList<String>();
		sJLastName = new ArrayList<String>();
		sJFirstName = new ArrayList<String>();
		sJPictureUrl = new ArrayList<String>();
		sJPublicProfileUrl = new ArrayList<String>();
		sJEmail = new ArrayList<String>();

		sRPositions = new ArrayList<String>();
		sRCompany = new ArrayList<String>();
		sRLocation = new ArrayList<String>();
		sRSearchEngine = new ArrayList<String>();
		sRJobDesc = new ArrayList<String>();
		sRLastName = new ArrayList<String>();
		sRFirstName = new ArrayList<String>();
		sRPictureUrl = new ArrayList<String>();
		sRPublicProfileUrl = new ArrayList<String>();
		sREmail = new ArrayList<String>();

		sLPositions = new ArrayList<String>();
		sLCompany = new ArrayList<String>();
		sLLocation = new ArrayList<String>();
		sLSearchEngine = new ArrayList<String>();
		sLJobDesc = new ArrayList<String>();
		sLLastName = new ArrayList<String>();
		sLFirstName = new ArrayList<String>();
		sLPictureUrl = new ArrayList<String>();
		sLPublicProfileUrl = new ArrayList<String>();
		sLEmail = new ArrayList<String>();

		sCPositions = new ArrayList<String>();
		sCCompany = new ArrayList<String>();
		sCLocation = new ArrayList<String>();
		sCSearchEngine = new ArrayList<String>();
		sCJobDesc = new ArrayList<String>();
		sCLastName = new ArrayList<String>();
		sCFirstName = new ArrayList<String>();
		sCPictureUrl = new ArrayList<String>();
		sCPublicProfileUrl = new ArrayList<String>();
		sCEmail = new ArrayList<String>();

		sKPositions = new ArrayList<String>();
		sKCompany = new ArrayList<String>();
		sKLocation = new ArrayList<String>();
		sKSearchEngine = new ArrayList<String>();
		sKJobDesc = new ArrayList<String>();
		sKLastName = new ArrayList<String>();
		sKFirstName = new ArrayList<String>();
		sKPictureUrl = new ArrayList<String>();
		sKPublicProfileUrl = new ArrayList<String>();
		sKEmail = new ArrayList<String>();

		// Each index is tested against four independent filters, so one profile can appear in
		// several buckets, or in none. Every main list must be at least as long as sPositions or
		// get(i) fails.
		for (int i = 0; i < sPositions.size(); i++) {

			// Case-insensitive substring test, skipped when no title was given. For example, "Dev"
			// lowercases to "dev" and matches "Senior Developer" because that lowercases to
			// "senior developer".
			if (!queryJobTitle.equals("")
					&& sPositions.get(i).toLowerCase()
							.contains("" + queryJobTitle.toLowerCase())) {
				foundByPositionsCount++;
				sJPositions.add(sPositions.get(i));
				sJCompany.add(sCompany.get(i));
				sJLocation.add(sLocation.get(i));
				sJSearchEngine.add(sSearchEngine.get(i));
				sJJobDesc.add(sJobDesc.get(i));
				sJLastName.add(sLastName.get(i));
				sJFirstName.add(sFirstName.get(i));
				sJPictureUrl.add(sPictureUrl.get(i));
				sJPublicProfileUrl.add(sPublicProfileUrl.get(i));
				sJEmail.add(sEmail.get(i));

			}

			// Location and radius are only tested when a city was given; with an empty queryCity
			// both buckets stay empty even if queryLocation is set.
			if (!queryCity.equals("")) {

				// A match on the city, or on a non-empty queryLocation2, both ignoring case, puts
				// the profile in the location bucket. The else branch below means a location match
				// excludes the profile from the radius bucket.
				if (sLocation.get(i).toLowerCase()
						.contains("" + queryCity.toLowerCase())
						|| (!queryLocation2.equals("")
								&& sLocation.get(i).toLowerCase()
										.contains("" + queryLocation2.toLowerCase()))) {
					foundByLocationCount++;
					sLPositions.add(sPositions.get(i));
					sLCompany.add(sCompany.get(i));
					sLLocation.add(sLocation.get(i));
					sLSearchEngine.add(sSearchEngine.get(i));
					sLJobDesc.add(sJobDesc.get(i));
					sLLastName.add(sLastName.get(i));
					sLFirstName.add(sFirstName.get(i));
					sLPictureUrl.add(sPictureUrl.get(i));
					sLPublicProfileUrl.add(sPublicProfileUrl.get(i));
					sLEmail.add(sEmail.get(i));
				}

				else if (!queryLocation.equals("")
						&& sLocation.get(i).contains("" + queryLocation)) {

					foundByRadiusCount++;
					sRPositions.add(sPositions.get(i));
					sRCompany.add(sCompany.get(i));
					sRLocation.add(sLocation.get(i));
					sRSearchEngine.add(sSearchEngine.get(i));
					sRJobDesc.add(sJobDesc.get(i));
					sRLastName.add(sLastName.get(i));
					sRFirstName.add(sFirstName.get(i));
					sRPictureUrl.add(sPictureUrl.get(i));
					sRPublicProfileUrl.add(sPublicProfileUrl.get(i));
					sREmail.add(sEmail.get(i));
				}

			}

			// Unlike the title test, this comparison keeps case: "acme" does not match "Acme
			// Corp".
			if (!queryCompany.equals("")
					&& sCompany.get(i).contains("" + queryCompany)) {

				foundByCompanyCount++;
				sCPositions.add(sPositions.get(i));
				sCCompany.add(sCompany.get(i));
				sCLocation.add(sLocation.get(i));
				sCSearchEngine.add(sSearchEngine.get(i));
				sCJobDesc.add(sJobDesc.get(i));
				sCLastName.add(sLastName.get(i));
				sCFirstName.add(sFirstName.get(i));
				sCPictureUrl.add(sPictureUrl.get(i));
				sCPublicProfileUrl.add(sPublicProfileUrl.get(i));
				sCEmail.add(sEmail.get(i));
			}

			// The keyword filter looks at the position text with case kept, so "java" misses "Java
			// Developer".
			if (!queryKeywords.equals("")
					&& sPositions.get(i).contains("" + queryKeywords)) {

				foundByKeywordsCount++;
				sKPositions.add(sPositions.get(i));
				sKCompany.add(sCompany.get(i));
				sKLocation.add(sLocation.get(i));
				sKSearchEngine.add(sSearchEngine.get(i));
				sKJobDesc.add(sJobDesc.get(i));
				sKLastName.add(sLastName.get(i));
				sKFirstName.add(sFirstName.get(i));
				sKPictureUrl.add(sPictureUrl.get(i));
				sKPublicProfileUrl.add(sPublicProfileUrl.get(i));
				sKEmail.add(sEmail.get(i));
			}
		}

		// The source row counts every result, and row 5 forwards the full unfiltered lists.
		foundBySourceCount = sPositions.size();

		// Order must match jobtypes: index 0 is Job Title, through index 6 for ijobs. The adapter
		// pairs titles and counts by position, and onItemClick relies on the same order.
		int[] temp = { foundByPositionsCount, foundByLocationCount,
				foundByRadiusCount, foundByCompanyCount, foundByKeywordsCount,
				foundBySourceCount, foundByiJobsCount };
		jobcounts = temp;

		// The adapter pairs each title in jobtypes with the count at the same index in jobcounts.
		adapter = new JobSearchResultAdapter(this, jobtypes, jobcounts);
		listViewSearchResultsByTypes.setAdapter(adapter);
		listViewSearchResultsByTypes.setOnItemClickListener(this);
		btnBack.setOnClickListener(this);
	}
/* (non-Javadoc)
 * Open the detail results for the selected result type
 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) 
	{
		// Builds the request for the detail screen; it is handed to the group below rather than
		// started directly.
		Intent i = new Intent(this, DetailProfileAgentResults.class);
		// Default for rows 0 to 5; case 6 overwrites it with true.
		i.putExtra("onlyijobs", false);
		// pos is the row index, which matches the order of jobtypes and jobcounts.
		switch (pos) {
		case 0:
			// Bucket lists go out under the same keys for every row, so the detail screen reads
			// one set of names whatever row was chosen.
			i.putStringArrayListExtra("sPositions", sJPositions);
			i.putStringArrayListExtra("sCompany", sJCompany);
			i.putStringArrayListExtra("sLocation", sJLocation);
			i.putStringArrayListExtra("sSearchEngine", sJSearchEngine);
			i.putStringArrayListExtra("sJobDesc", sJJobDesc);
			i.putStringArrayListExtra("sLastName", sJLastName);
			i.putStringArrayListExtra("sFirstName", sJFirstName);
			i.putStringArrayListExtra("sPictureUrl", sJPictureUrl);
			i.putStringArrayListExtra("sPublicProfileUrl", sJPublicProfileUrl);
			i.putStringArrayListExtra("sEmail", sJEmail);
			break;

		case 1:
			i.putStringArrayListExtra("sPositions", sLPositions);
			i.putStringArrayListExtra("sCompany", sLCompany);
			i.putStringArrayListExtra("sLocation", sLLocation);
			i.putStringArrayListExtra("sSearchEngine", sLSearchEngine);
			i.putStringArrayListExtra("sJobDesc", sLJobDesc);
			i.putStringArrayListExtra("sLastName", sLLastName);
			i.putStringArrayListExtra("sFirstName", sLFirstName);
			i.putStringArrayListExtra("sPictureUrl", sLPictureUrl);
			i.putStringArrayListExtra("sPublicProfileUrl", sLPublicProfileUrl);
			i.putStringArrayListExtra("sEmail", sLEmail);

			break;

		case 2:

			i.putStringArrayListExtra("sPositions", sRPositions);
			i.putStringArrayListExtra("sCompany", sRCompany);
			i.putStringArrayListExtra("sLocation", sRLocation);
			i.putStringArrayListExtra("sSearchEngine", sRSearchEngine);
			i.putStringArrayListExtra("sJobDesc", sRJobDesc);
			i.putStringArrayListExtra("sLastName", sRLastName);
			i.putStringArrayListExtra("sFirstName", sRFirstName);
			i.putStringArrayListExtra("sPictureUrl", sRPictureUrl);
			i.putStringArrayListExtra("sPublicProfileUrl", sRPublicProfileUrl);
			i.putStringArrayListExtra("sEmail", sREmail);

			break;

		case 3:

			i.putStringArrayListExtra("sPositions", sCPositions);
			i.putStringArrayListExtra("sCompany", sCCompany);
			i.putStringArrayListExtra("sLocation", sCLocation);
			i.putStringArrayListExtra("sSearchEngine", sCSearchEngine);
			i.putStringArrayListExtra("sJobDesc", sCJobDesc);
			i.putStringArrayListExtra("sLastName", sCLastName);
			i.putStringArrayListExtra("sFirstName", sCFirstName);
			i.putStringArrayListExtra("sPictureUrl", sCPictureUrl);
			i.putStringArrayListExtra("sPublicProfileUrl", sCPublicProfileUrl);
			i.putStringArrayListExtra("sEmail", sCEmail);

			break;

		case 4:
			i.putStringArrayListExtra("sPositions", sKPositions);
			i.putStringArrayListExtra("sCompany", sKCompany);
			i.putStringArrayListExtra("sLocation", sKLocation);
			i.putStringArrayListExtra("sSearchEngine", sKSearchEngine);
			i.putStringArrayListExtra("sJobDesc", sKJobDesc);
			i.putStringArrayListExtra("sLastName", sKLastName);
			i.putStringArrayListExtra("sFirstName", sKFirstName);
			i.putStringArrayListExtra("sPictureUrl", sKPictureUrl);
			i.putStringArrayListExtra("sPublicProfileUrl", sKPublicProfileUrl);
			i.putStringArrayListExtra("sEmail", sKEmail);

			break;

		case 5:
			// Row 5 forwards the original lists, the same object references read from the extras
			// in onCreate.
			i.putStringArrayListExtra("sPositions", sPositions);
			i.putStringArrayListExtra("sCompany", sCompany);
			i.putStringArrayListExtra("sLocation", sLocation);
			i.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			i.putStringArrayListExtra("sJobDesc", sJobDesc);
			i.putStringArrayListExtra("sLastName", sLastName);
			i.putStringArrayListExtra("sFirstName", sFirstName);
			i.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			i.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl);
			i.putStringArrayListExtra("sEmail", sEmail);

			break;

		case 6:

			// The ijobs lists are read under the same keys as other rows except the email, which
			// is sent as "sEmail2".
			i.putStringArrayListExtra("sPositions", sPositions2);
			i.putStringArrayListExtra("sCompany", sCompany2);
			i.putStringArrayListExtra("sLocation", sLocation2);
			i.putStringArrayListExtra("sSearchEngine", sSearchEngine2);
			i.putStringArrayListExtra("sJobDesc", sDescription2);
			i.putStringArrayListExtra("sLastName", sLastName2);
			i.putStringArrayListExtra("sFirstName", sFirstName2);
			i.putStringArrayListExtra("sPictureUrl", sPictureUrl2);
			i.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl2);
			i.putStringArrayListExtra("sEmail2", sEmail2);
			// Later putExtra with the same key replaces the earlier false.
			i.putExtra("onlyijobs", true);
			break;
		}
		// Extras added after the switch are sent for every row, including any pos outside 0 to 6,
		// which sends no lists.
		i.putExtra("openFrom", "searchagent");
		// Appending "" turns a null query value into the text "null" rather than passing null.
		i.putExtra("queryJobTitle", queryJobTitle + "");
		i.putExtra("queryCompany", queryCompany + "");
		i.putExtra("queryZip", queryZip + "");
		i.putExtra("queryKeywords", queryKeywords + "");
		i.putExtra("queryRadius", queryRadius + "");
		i.putExtra("queryLocation", queryLocation + "");
		i.putExtra("queryFirstName", queryFirstName + "");
		i.putExtra("queryLastName", queryLastName + "");
		i.putExtra("search", "");
		// Replaces the content shown by the shared SearchAgentGroup, using the id
		// "DetailJobResuls", instead of starting a separate activity.
		SearchAgentGroup.group.replaceContentView("DetailJobResuls", i);
	}
	/**
	 * Perform the click action for the button
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		// Only btnBack is registered with this listener, so other ids fall through without action.
		switch (v.getId()) {
		case R.id.btnBack:
			// Navigation back is left to the group holding this screen.
			SearchAgentGroup.group.back();
			break;
		}

	}
}
