/*
 * Shows profile search results split into seven categories, each with a count, and opens the
 * detail screen for the category the user picks. onCreate reads parallel, index-aligned lists of
 * profile fields from the launching intent. It filters one record at a time into five bucket sets
 * by job title, location, company and keywords, and builds a count array in the same order as the
 * row labels. onItemClick later maps the tapped row to the matching bucket and forwards it, with
 * the original query strings, through SearchGroup.group.replaceContentView. onClick handles back,
 * modify, new-search, buy and the single "next" link shown when the screen was opened from the
 * slider page.
 */
package com.melvazo.ijobs.search;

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
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.myadapters.JobSearchResultAdapter;

import java.util.ArrayList;

/**
 * Activity acts as both the list's row-click listener and the click listener for every button and
 * the "next" link, switching on row position or view id.
 */
public class ProfileSearchResults extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	ListView listViewSearchResultsByTypes;
	Button btnBack,btnModifySearchProf,btnNewSearchProf,btnBuyProf;
	TextView nextFreeJobSearchResult,txtTotalFreeJobSearchResult,totalcount;
	RelativeLayout view_freeProfSearch ;
	TextView jobTitle,jobKeyWords,jobCompany,jobZip,jobRadius;
	/**
	 * Row labels filled by putJobtypes; index k here labels jobcounts[k] and matches case k in
	 * onItemClick, so all three must keep the same order of seven.
	 */
	private String[] jobtypes    = new String [7];
	/**
	 * Replaced wholesale in onCreate by the computed counts before the adapter is built, so these
	 * zeros never reach the list.
	 */
	int[] jobcounts={0,0,0,0,0,0,0};

	/**
	 * Per-category match counters incremented inside the filter loop; each equals the size of its
	 * bucket's lists once onCreate finishes.
	 */
	int foundByPositionsCount=0;
	int foundByLocationCount=0;
	int foundByRadiusCount=0;
	int foundByCompanyCount=0;
	int foundByKeywordsCount=0;
	int foundBySourceCount=0;
	int foundByiJobsCount=0;

	/**
	 * Primary result set from the intent; entry i of every list describes the same profile, so
	 * each list must have at least sPositions.size() entries or the filter loop throws
	 * IndexOutOfBoundsException.
	 */
	ArrayList<String> sLastName , sFirstName , sEmail,sPositions, sCompany, sLocation, sSearchEngine,sJobDesc,sPictureUrl,sPublicProfileUrl;
	/**
	 * Second result set from the intent; it is counted and forwarded unfiltered as row 6, never
	 * passed through the match loop.
	 */
	ArrayList<String> sLastName2 , sFirstName2 , sEmail2,sPositions2, sCompany2, sLocation2, sSearchEngine2,sDescription2,sPictureUrl2,sPublicProfileUrl2;
	ArrayList<String> sStatus2;
	/**
	 * Bucket for records whose position contains the job-title query, case-insensitively; every
	 * add keeps all ten lists aligned by index.
	 */
	ArrayList<String>sJPositions,sJCompany,sJLocation,sJSearchEngine,sJJobDesc;
	ArrayList<String>sJFirstName,sJLastName,sJPictureUrl,sJPublicProfileUrl ,sJEmail;
	/**
	 * Location bucket used when a location is given but the city is empty; it matches the raw
	 * location string case-sensitively.
	 */
	ArrayList<String>sRPositions,sRCompany,sRLocation,sRSearchEngine,sRLastName,sRFirstName,sRJobDesc,sRPictureUrl,sRPublicProfileUrl,sREmail;
	/**
	 * Location bucket used when both location and city are non-empty; a record can enter this one
	 * or the other location bucket, never both.
	 */
	ArrayList<String>sLPositions,sLCompany,sLLocation,sLSearchEngine,sLLastName,sLFirstName,sLJobDesc,sLPictureUrl,sLPublicProfileUrl,sLEmail;
	ArrayList<String>sCPositions,sCCompany,sCLocation,sCSearchEngine,sCLastName,sCFirstName,sCJobDesc,sCPictureUrl,sCPublicProfileUrl,sCEmail;
	ArrayList<String>sKPositions,sKCompany,sKLocation,sKSearchEngine,sKLastName,sKFirstName,sKJobDesc,sKPictureUrl,sKPublicProfileUrl,sKEmail;
	String queryKeywords, queryJobTitle, queryCompany, queryRadius, queryZip,queryLocation, queryCity, queryLocation2,queryFirstName , queryLastName;
	JobSearchResultAdapter adapter;
	GlobalData mGlobalData;
	Bundle bundle;
	/**
	 * Reads the extras, fills the buckets in one pass over the primary set, writes the query
	 * summary texts and picks between the list view and the single-total panel. The bundle must
	 * carry non-null queryJobTitle, queryLocation, queryCity, queryCompany, queryKeywords and
	 * openFrom strings, since each is dereferenced with equals.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_search_result);
		btnBack=(Button)findViewById(R.id.btnBack);
		btnModifySearchProf=(Button)findViewById(R.id.btnModifySearchProf);
		btnNewSearchProf=(Button)findViewById(R.id.btnNewSearchProf);
		btnBuyProf = (Button)findViewById(R.id.btnBuyProf);
		jobTitle=(TextView)findViewById(R.id.jobTitle);
		jobKeyWords=(TextView)findViewById(R.id.jobKeyWords);
		jobCompany=(TextView)findViewById(R.id.jobCompany);
		jobZip=(TextView)findViewById(R.id.jobZip);
		jobRadius=(TextView)findViewById(R.id.jobRadius);
		mGlobalData=(GlobalData)getApplication();
		listViewSearchResultsByTypes = (ListView)findViewById(R.id.listViewSearchResultsByTypes);
		view_freeProfSearch=(RelativeLayout) findViewById(R.id.view_freeProfSearchBottom);
		txtTotalFreeJobSearchResult=(TextView)findViewById(R.id.txtTotalFreeJobSearchResult);
		nextFreeJobSearchResult=(TextView)findViewById(R.id.nextFreeJobSearchResult);
		totalcount=(TextView)findViewById(R.id.totalcount);
		// Every later read comes from this bundle; a launch with no extras makes it null and the
		// first getString call throws.
		bundle = getIntent().getExtras();
		// Must run before the adapter is built at the end of this method, which reads jobtypes.
		putJobtypes();
		Log.e("Open FromTTTT",""+bundle.getString("openFrom"));
		sPositions=bundle.getStringArrayList("sPositions");
		sCompany=bundle.getStringArrayList("sCompany");
		sLocation=bundle.getStringArrayList("sLocation");
		sSearchEngine=bundle.getStringArrayList("sSearchEngine");
		sJobDesc = bundle.getStringArrayList("sSummary");
		sLastName=bundle.getStringArrayList("sLastName");
		sFirstName=bundle.getStringArrayList("sFirstName");
		sPictureUrl=bundle.getStringArrayList("sPictureUrl");
		sPublicProfileUrl=bundle.getStringArrayList("sPublicProfileUrl");
		sEmail=bundle.getStringArrayList("sEmail");


		sPositions2=bundle.getStringArrayList("sPositions2");
		sCompany2=bundle.getStringArrayList("sCompany2");
		sLocation2=bundle.getStringArrayList("sLocation2");
		sSearchEngine2=bundle.getStringArrayList("sSearchEngine2");
		sLastName2=bundle.getStringArrayList("sLastName2");
		sFirstName2=bundle.getStringArrayList("sFirstName2");
		sStatus2=bundle.getStringArrayList("sStatus2");
		sEmail2 = bundle.getStringArrayList("sEmail2");
		sDescription2 = bundle.getStringArrayList("sDescription2");
		sPublicProfileUrl2 = bundle.getStringArrayList("sPublicProfileUrl2");
		sPictureUrl2 = bundle.getStringArrayList("sPictureUrl2");
		// The count for the second set is simply its size, set before any filtering.
		foundByiJobsCount = sPositions2.size();

		queryZip= bundle.getString("queryZip");
		queryKeywords = bundle.getString("queryKeywords");
		queryJobTitle = bundle.getString("queryJobTitle");
		queryCompany = bundle.getString("queryCompany");
		queryRadius = bundle.getString("queryRadius");
		queryFirstName = bundle.getString("queryFirstName");
		queryLastName = bundle.getString("queryLastName");
		queryLocation=bundle.getString("queryLocation");
		queryLocation2=bundle.getString("queryLocation2");
		queryCity=bundle.getString("queryCity");
		// The header total is the size of the whole primary set, not a sum of bucket counts,
		// because one record can match several categories.
		totalcount.setText(String.format(getString(R.string.total), sPositions.size()));
		// Buckets are created fresh on each onCreate, so a recreated activity refills them from
		// the intent rather than appending to old data.
		sJPositions=new ArrayList<String>();
		sJCompany=new ArrayList<String>();
		sJLocation=new ArrayList<String>();
		sJSearchEngine=new ArrayList<String>();
		sJJobDesc = new ArrayList<String>();
		sJLastName=new ArrayList<String>();
		sJFirstName=new ArrayList<String>();
		sJPictureUrl=new ArrayList<String>();
		sJPublicProfileUrl = new ArrayList<String>();
		sJEmail=new ArrayList<String>();

		sRPositions=new ArrayList<String>();
		sRCompany=new ArrayList<String>();
		sRLocation=new ArrayList<String>();
		sRSearchEngine=new ArrayList<String>();
		sRJobDesc = new ArrayList<String>();
		sRLastName=new ArrayList<String>();
		sRFirstName=new ArrayList<String>();
		sRPictureUrl=new ArrayList<String>();
		sRPublicProfileUrl = new ArrayList<String>();
		sREmail=new ArrayList<String>();

		sLPositions=new ArrayList<String>();
		sLCompany=new ArrayList<String>();
		sLLocation=new ArrayList<String>();
		sLSearchEngine=new ArrayList<String>();
		sLJobDesc = new ArrayList<String>();
		sLLastName=new ArrayList<String>();
		sLFirstName=new ArrayList<String>();
		sLPictureUrl=new ArrayList<String>();
		sLPublicProfileUrl = new ArrayList<String>();
		sLEmail=new ArrayList<String>();

		sCPositions=new ArrayList<String>();
		sCCompany=new ArrayList<String>();
		sCLocation=new ArrayList<String>();
		sCSearchEngine=new ArrayList<String>();
		sCJobDesc = new ArrayList<String>();
		sCLastName=new ArrayList<String>();
		sCFirstName=new ArrayList<String>();
		sCPictureUrl=new ArrayList<String>();
		sCPublicProfileUrl = new ArrayList<String>();
		sCEmail=new ArrayList<String>();

		sKPositions=new ArrayList<String>();
		sKCompany=new ArrayList<String>();
		sKLocation=new ArrayList<String>();
		sKSearchEngine=new ArrayList<String>();
		sKJobDesc = new ArrayList<String>();
		sKLastName=new ArrayList<String>();
		sKFirstName = new ArrayList<String>();
		sKPictureUrl=new ArrayList<String>();
		sKPublicProfileUrl = new ArrayList<String>();
		sKEmail=new ArrayList<String>();
		// Each criterion is checked independently per record, so buckets overlap. For example,
		// position "Senior Java Developer" with title query "java" and keyword query "Java" lands
		// in both the title and keyword buckets; with keyword query "java" it lands only in the
		// title bucket, since the keyword test is case-sensitive.
		for(int i=0;i<sPositions.size();i++)
		{
			// An empty title query skips this category entirely, leaving its count 0, rather than
			// matching everything as contains("") would.
			if(!queryJobTitle.equals("") && sPositions.get(i).toLowerCase().contains(""+queryJobTitle.toLowerCase()))
			{

				foundByPositionsCount=foundByPositionsCount+1;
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
			// The whole location branch is skipped when the location query is empty, so both
			// location counts stay 0.
			if(!queryLocation.equals(""))
			{
				// A non-empty city sends matches to the city bucket; otherwise the else branch
				// compares against queryLocation itself and fills the second location bucket.
				if (!(queryCity.equals("")))
				{
					// Case-insensitive match on either the city or a non-empty queryLocation2, which
					// must be non-null on this path.
					if (sLocation.get(i).toLowerCase().contains(""+queryCity.toLowerCase()) || (!queryLocation2.equals("") && sLocation.get(i).toLowerCase().contains(""+queryLocation2.toLowerCase())))
					{
						foundByLocationCount=foundByLocationCount+1;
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
				}
				else 
				{
					// Unlike the city test above, this is case-sensitive: location "Austin, TX"
					// matches query "TX" but not "tx".
					if (sLocation.get(i).contains(""+queryLocation))

					{
						foundByRadiusCount=foundByRadiusCount+1;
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
			}
			// Company matching is case-sensitive substring containment on the company field only.
			if(!queryCompany.equals(""))
			{
				if (sCompany.get(i).contains(""+queryCompany))
				{
					foundByCompanyCount=foundByCompanyCount+1;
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
			}
			if(!queryKeywords.equals(""))
			{
				// Keywords are matched against the position text, not the description, and
				// case-sensitively.
				if(sPositions.get(i).contains(""+queryKeywords))
				{
					foundByKeywordsCount=foundByKeywordsCount+1;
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

		}
		// The source row counts every record in the primary set, with no filtering.
		foundBySourceCount=sPositions.size();	

		RelativeLayout relativeLayLsitView = (RelativeLayout) findViewById(R.id.relativeLayLsitView);
		// Order here must match jobtypes and the onItemClick cases: title, city location,
		// location, company, keywords, all primary results, second set.
		jobcounts = new int[]{foundByPositionsCount,foundByLocationCount,foundByRadiusCount,foundByCompanyCount,foundByKeywordsCount,foundBySourceCount,foundByiJobsCount};
		jobTitle.setText(String.format(getString(R.string.jobtitleformatted),queryJobTitle));
		jobKeyWords.setText(String.format(getString(R.string.keywords),queryKeywords));
		jobCompany.setText(String.format(getString(R.string.company),queryCompany));
		jobZip.setText(String.format(getString(R.string.zipcode),queryZip));
		// The radius format string receives two arguments, the radius and the zip, in that order.
		jobRadius.setText(String.format(getString(R.string.radiusmiles),queryRadius,queryZip));

		btnBack.setOnClickListener(this);
		btnNewSearchProf.setOnClickListener(this);
		btnModifySearchProf.setOnClickListener(this);
		btnBuyProf.setOnClickListener(this);

		// "sliderPage" shows only a total and the next link over the unfiltered set and hides the
		// category list; any other value shows the list.
		if(bundle.getString("openFrom").equals("sliderPage"))
		{
			Log.e("Open From Job Search Result",bundle.getString("openFrom"));
			view_freeProfSearch.setVisibility(View.VISIBLE);
			listViewSearchResultsByTypes.setVisibility(View.INVISIBLE);
			relativeLayLsitView.setVisibility(View.INVISIBLE);
			txtTotalFreeJobSearchResult.setText(getString(R.string.txt_total)+" "+sPositions.size()+" "+getString(R.string.results_txt));
			nextFreeJobSearchResult.setOnClickListener(this);
		}
		else
		{
			listViewSearchResultsByTypes.setVisibility(View.VISIBLE);
			view_freeProfSearch.setVisibility(View.INVISIBLE);
			relativeLayLsitView.setVisibility(View.VISIBLE);
		}
		// The adapter is bound in both branches, even when the list is invisible, so row clicks
		// stay wired.
		adapter = new JobSearchResultAdapter(this, jobtypes, jobcounts);
		listViewSearchResultsByTypes.setAdapter(adapter);
		listViewSearchResultsByTypes.setOnItemClickListener(this);
	}

	/**
	 * Loads the seven row labels from string resources; the last label gets a colon appended in
	 * code.
	 */
	private void putJobtypes() {
		jobtypes[0] = getString(R.string.job_title_);
		jobtypes[1] = getString(R.string.location_txt);
		jobtypes[2] = getString(R.string.radius_);
		jobtypes[3] = getString(R.string.comapany);
		jobtypes[4] = getString(R.string.keywords_);
		jobtypes[5] = getString(R.string.source_);
		jobtypes[6] = getString(R.string.ijobs)+":";

	}
	/**
	 * Builds a DetailProfileResults intent carrying the bucket for the tapped row under fixed
	 * extra keys, so every case supplies the same key set to the detail screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent intent = new Intent(this,DetailProfileResults.class);
		// Defaults to false and is overridden only by case 6, so the detail screen can tell the
		// second result set from the rest.
		intent.putExtra("onlyijobs", false);
		mGlobalData.sSearchEngine = this.sJSearchEngine;
		// Row position maps directly to bucket: 0 title, 1 city location, 2 location, 3 company, 4
		// keywords, 5 all primary results, 6 second set.
		switch (pos) {
		case 0:
			intent.putStringArrayListExtra("sPositions", sJPositions);
			intent.putStringArrayListExtra("sCompany", sJCompany);
			intent.putStringArrayListExtra("sLocation", sJLocation);
			intent.putStringArrayListExtra("sSearchEngine", sJSearchEngine);
			intent.putStringArrayListExtra("sJobDesc", sJJobDesc);
			intent.putStringArrayListExtra("sLastName", sJLastName);
			intent.putStringArrayListExtra("sFirstName", sJFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sJPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sJPublicProfileUrl);
			intent.putStringArrayListExtra("sEmail", sJEmail);
			break;
		case 1:
			intent.putStringArrayListExtra("sPositions", sLPositions);
			intent.putStringArrayListExtra("sCompany", sLCompany);
			intent.putStringArrayListExtra("sLocation", sLLocation);
			intent.putStringArrayListExtra("sSearchEngine", sLSearchEngine);
			intent.putStringArrayListExtra("sJobDesc", sLJobDesc);
			intent.putStringArrayListExtra("sLastName", sLLastName);
			intent.putStringArrayListExtra("sFirstName", sLFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sLPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sLPublicProfileUrl);
			intent.putStringArrayListExtra("sEmail", sLEmail);
			break;
		case 2:
			intent.putStringArrayListExtra("sPositions", sRPositions);
			intent.putStringArrayListExtra("sCompany", sRCompany);
			intent.putStringArrayListExtra("sLocation", sRLocation);
			intent.putStringArrayListExtra("sSearchEngine", sRSearchEngine);
			intent.putStringArrayListExtra("sJobDesc", sRJobDesc);
			intent.putStringArrayListExtra("sLastName", sRLastName);
			intent.putStringArrayListExtra("sFirstName", sRFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sRPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sRPublicProfileUrl);
			intent.putStringArrayListExtra("sEmail", sREmail);
			break;
		case 3:
			intent.putStringArrayListExtra("sPositions", sCPositions);
			intent.putStringArrayListExtra("sCompany", sCCompany);
			intent.putStringArrayListExtra("sLocation", sCLocation);
			intent.putStringArrayListExtra("sSearchEngine", sCSearchEngine);
			intent.putStringArrayListExtra("sJobDesc", sCJobDesc);
			intent.putStringArrayListExtra("sLastName", sCLastName);
			intent.putStringArrayListExtra("sFirstName", sCFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sCPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sCPublicProfileUrl);
			intent.putStringArrayListExtra("sEmail", sCEmail);
			break;
		case 4:
			intent.putStringArrayListExtra("sPositions", sKPositions);
			intent.putStringArrayListExtra("sCompany", sKCompany);
			intent.putStringArrayListExtra("sLocation", sKLocation);
			intent.putStringArrayListExtra("sSearchEngine", sKSearchEngine);
			intent.putStringArrayListExtra("sJobDesc", sKJobDesc);
			intent.putStringArrayListExtra("sLastName", sKLastName);
			intent.putStringArrayListExtra("sFirstName", sKFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sKPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sKPublicProfileUrl);
			intent.putStringArrayListExtra("sEmail", sKEmail);
			break;
		case 5:
			intent.putStringArrayListExtra("sPositions", sPositions);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sLastName", sLastName);
			intent.putStringArrayListExtra("sFirstName", sFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl);
			intent.putStringArrayListExtra("sEmail", sEmail);
			break;
		case 6:
			intent.putStringArrayListExtra("sPositions", sPositions2);
			intent.putStringArrayListExtra("sCompany", sCompany2);
			intent.putStringArrayListExtra("sLocation", sLocation2);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine2);
			// The second set's description list is sent under the same "sJobDesc" key the other
			// cases use for their summaries.
			intent.putStringArrayListExtra("sJobDesc", sDescription2);
			intent.putStringArrayListExtra("sLastName", sLastName2);
			intent.putStringArrayListExtra("sFirstName", sFirstName2);
			intent.putStringArrayListExtra("sPictureUrl", sPictureUrl2);
			intent.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl2);
			intent.putStringArrayListExtra("sEmail", sEmail2);
			// Overrides the false set before the switch; this is the only case that marks the
			// payload as coming from the second set.
			intent.putExtra("onlyijobs", true);
			break;

		// An unexpected position still launches the detail screen, but with no result lists
		// attached.
		default:
			break;
		}
		// Concatenating with "" turns a null query into the text "null" rather than omitting the
		// extra; the title, company, keyword and location queries were already used with equals
		// and so are non-null here.
		intent.putExtra("openFrom", "search");
		intent.putExtra("queryJobTitle", ""+queryJobTitle);
		intent.putExtra("queryCompany", ""+queryCompany);
		intent.putExtra("queryZip", ""+queryZip);
		intent.putExtra("queryKeywords", ""+queryKeywords);
		intent.putExtra("queryRadius", ""+queryRadius);
		intent.putExtra("queryLocation", ""+queryLocation);
		intent.putExtra("queryFirstName",  ""+queryFirstName);
		intent.putExtra("queryLastName", ""+queryLastName);
		intent.putExtra("showFrom", "profile");
		intent.putExtra("search", "");
		// The detail screen replaces this one inside the SearchGroup container instead of starting
		// as a separate activity, so SearchGroup.group.back() from it can return here.
		SearchGroup.group.replaceContentView("DetailJobResuls", intent);

	}
	/**
	 * Dispatches by view id; btnBack, btnModifySearchProf, btnNewSearchProf and btnBuyProf get
	 * their listener in onCreate, and the next link gets one only on the sliderPage path.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnBack:
			// The global field holds a reference assigned elsewhere, in onItemClick or the
			// next-link case, so clear() empties that same list object before navigating back.
			mGlobalData.sSearchEngine.clear();
			SearchGroup.group.back();
			break;
		case R.id.btnModifySearchProf:
			SearchGroup.group.back();
			break;
		case R.id.btnBuyProf:
			Intent intentSearchGroup = new Intent(ProfileSearchResults.this,BuyContact.class);
			intentSearchGroup.putExtra("openFrom", "SearchGroup");
			SearchGroup.group.replaceContentView("BuyContact", intentSearchGroup);
			break;
		case R.id.btnNewSearchProf:
			// The search form is reset through its static curContext first, so the form is already
			// cleared when back() returns to it.
			EditProfileSearchActivity.curContext.newSearch();
			SearchGroup.group.back();
			break;

		// Reachable only when opened from the slider page, where this link is the only way
		// forward; it forwards the whole unfiltered primary set.
		case R.id.nextFreeJobSearchResult:
			Intent intent = new Intent(this,DetailProfileResults.class);
			// Shares this activity's own list by reference, so a later clear() through mGlobalData
			// also empties sSearchEngine here.
			mGlobalData.sSearchEngine = this.sSearchEngine;
			intent.putStringArrayListExtra("sPositions", sPositions);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sLastName", sLastName);
			intent.putStringArrayListExtra("sFirstName", sFirstName);
			intent.putStringArrayListExtra("sPictureUrl", sPictureUrl);
			intent.putStringArrayListExtra("sPublicProfileUrl", sPublicProfileUrl);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sEmail", sEmail);		
			intent.putExtra("openFrom", "sliderPage");
			intent.putExtra("showFrom","");
			intent.putExtra("queryJobTitle", ""+queryJobTitle);
			intent.putExtra("queryCompany", ""+queryCompany);
			intent.putExtra("queryZip", ""+queryZip);
			intent.putExtra("queryKeywords", ""+queryKeywords);
			intent.putExtra("queryRadius", ""+queryRadius);
			intent.putExtra("queryLocation", ""+queryLocation);
			intent.putExtra("queryFirstName", ""+queryFirstName );
			intent.putExtra("queryLastName", ""+queryLastName );
			SearchGroup.group.replaceContentView("DetailProfileResults", intent);

			break;
		}

	}

}
