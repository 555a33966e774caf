/*
 * Shows one job posting received through intent extras and routes the user's actions from that
 * screen. onCreate copies the extras into fields, cleans up the URL and country, fills the views
 * and picks a source logo. onClick reuses those same fields to go back, open the posting in a
 * browser, open WhoDoIKnowActivity, or show CustomDialogs popups. The openFrom extra decides which
 * group's back() or replaceContentView is called and which ancestor activity hosts each dialog.
 * The static context field exposes the live instance between onCreate and onDestroy.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class JobDetailSearch extends Activity implements OnClickListener {
	Button btnBack;
	TextView txt_JobTitle_JobDetail, txt_Within_JobDetail,
			txt_Country_JobDetail, txt_Source_JobDetail,
			txt_JobTitle2_JobDetail, txt_Company_JobDetail,
			txt_Location_JobDetail, txt_EntryDate_JobDetail,
			txt_JobDescription_JobDetail, txt_see_web_posting,
			txt_who_do_i_know;
	Button txt_ijobs_connect, txt_to_dos;
	String seljob_title;
	String selcountry;
	String selcompany;
	String sellocation;
	String selsource;
	String seljob_desc;
	String selentry_date;
	String selURL;
	ImageView imgSource;
	/**
	 * Holds the most recently created instance until it is destroyed; each onCreate overwrites it.
	 */
	public static JobDetailSearch context;
	/**
	 * Compared by exact string in onClick to choose the group and dialog host; onCreate replaces
	 * this default with the "openFrom" extra.
	 */
	String openFrom = "";
	String formattedName;
	String recruiterEmail;
	String profileUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobdetail);
		context = this;
		// Extras must be present, since every field below is read from them; a missing key yields
		// null from getString.
		Bundle extras = getIntent().getExtras();
		openFrom = extras.getString("openFrom");
		Log.e("JobDetailSearch", openFrom);
		seljob_title = getIntent().getExtras().getString("seljob_title");
		selcountry = getIntent().getExtras().getString("selcountry");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		seljob_desc = getIntent().getExtras().getString("seljob_desc");
		selentry_date = getIntent().getExtras().getString("selentry_date");
		selURL = getIntent().getExtras().getString("selURL");
		formattedName = getIntent().getExtras().getString("formattedName");
		profileUrl = getIntent().getExtras().getString("profileUrl");
		recruiterEmail = getIntent().getExtras().getString("recruiterEmail");
		
		if (!selURL.contains("http")) {
			selURL = "http://" + selURL;
		}
		// Null or the literal text "null" become empty; any other country gets a leading newline
		// so the line below shows it under the location, e.g. "Austin, TX" + "\nUS". This same
		// prefixed value is later passed as JobCountry and to the dialogs.
		if (selcountry != null) {
			if (selcountry.equals("null")) {
				selcountry = "";
			} else {
				selcountry = "\n" + selcountry;
			}
		} else {
			selcountry = "";
		}

		txt_JobTitle_JobDetail = (TextView) findViewById(R.id.txt_JobTitle_JobDetail);
		txt_Within_JobDetail = (TextView) findViewById(R.id.txt_Within_JobDetail);
		txt_Country_JobDetail = (TextView) findViewById(R.id.txt_Country_JobDetail);
		txt_Source_JobDetail = (TextView) findViewById(R.id.txt_Source_JobDetail);

		txt_JobTitle2_JobDetail = (TextView) findViewById(R.id.txt_JobTitle2_JobDetail);
		txt_Company_JobDetail = (TextView) findViewById(R.id.txt_Company_JobDetail);
		txt_Location_JobDetail = (TextView) findViewById(R.id.txt_Location_JobDetail);
		txt_EntryDate_JobDetail = (TextView) findViewById(R.id.txt_EntryDate_JobDetail);
		txt_JobDescription_JobDetail = (TextView) findViewById(R.id.txt_JobDescription_JobDetail);
		txt_see_web_posting = (TextView) findViewById(R.id.txt_see_web_posting);
		txt_who_do_i_know = (TextView) findViewById(R.id.txt_who_do_i_know);
		imgSource = (ImageView) findViewById(R.id.imgSource);

		// Concatenating with "" turns a null title into the text "null" rather than failing.
		txt_JobTitle_JobDetail.setText("" + seljob_title);
		txt_Within_JobDetail.setText("");
		// The "within" line is cleared and hidden, so it takes no layout space.
		txt_Within_JobDetail.setVisibility(View.GONE);
        txt_Country_JobDetail.setText(sellocation + selcountry);
		// Each format resource supplies a label pattern and the value fills its placeholder.
		txt_Source_JobDetail.setText(String.format(
				getString(R.string.filtersource), selsource));

		txt_JobTitle2_JobDetail.setText("" + seljob_title);
		txt_Company_JobDetail.setText(String.format(
				getString(R.string.company), selcompany));
        
		txt_Location_JobDetail.setText(String.format(
				getString(R.string.location), sellocation));
		txt_EntryDate_JobDetail.setText(String.format(
				getString(R.string.entrydate), selentry_date));
		txt_JobDescription_JobDetail.setText("" + seljob_desc);

		btnBack = (Button) findViewById(R.id.btnBack);
		txt_ijobs_connect = (Button) findViewById(R.id.txt_ijobs_connect);
		txt_to_dos = (Button) findViewById(R.id.txt_to_dos);
		btnBack.setOnClickListener(this);
		txt_ijobs_connect.setOnClickListener(this);
		txt_to_dos.setOnClickListener(this);
		txt_see_web_posting.setOnClickListener(this);
		txt_who_do_i_know.setOnClickListener(this);
		// Only Indeed.com and Oodle.com get their own logo; Linkup, iJobs and every other source
		// fall back to the app icon. selsource must be non-null because equals is called on it.
		if (selsource.equals("Indeed.com")) {
			imgSource.setImageResource(R.drawable.indeed);
		} else if (selsource.equals("Oodle.com")) {
			imgSource.setImageResource(R.drawable.oodle);
		} else if (selsource.equals("Linkup")) {
			imgSource.setImageResource(R.drawable.icon);
		} else if (selsource.equals("iJobs")) {
			imgSource.setImageResource(R.drawable.icon);
		} else {
			imgSource.setImageResource(R.drawable.icon);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Pops the back stack of the group that opened this screen; "joblist", "dashboard" and
			// "UserProfile" all use DashboardGroup, and any unlisted value such as "contactbook"
			// does nothing.
			if (openFrom.equals("joblist") || openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("searchagent")) {
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("search")
					|| openFrom.equals("sliderPage")
					|| openFrom.equals("searchProfile")) {
				SearchGroup.group.back();
			} else if (openFrom.equals("UserProfile")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("profiles")) {
				ProfilesGroup.group.back();
			} else if (openFrom.equals("bookmark")) {
				BookmarksGroup.group.back();
			} else if (openFrom.equals("activities")) {
				ActivitiesGroup.group.back();
			}

			break;

		case R.id.txt_see_web_posting:
			Intent browserIntent;
			// Uses the URL already normalised in onCreate, so a bare host still opens in the
			// browser.
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selURL));
			startActivity(browserIntent);
			break;
		case R.id.txt_who_do_i_know:
			// Job fields are passed under new key names that WhoDoIKnowActivity reads; JobCountry
			// carries the empty or newline-prefixed country.
			Intent whoDoIKnowIntent = new Intent(this,
					WhoDoIKnowActivity.class);
			whoDoIKnowIntent.putExtra("JobTitle", seljob_title);
			whoDoIKnowIntent.putExtra("JobLocation", sellocation);
			whoDoIKnowIntent.putExtra("JobCountry", selcountry);
			whoDoIKnowIntent.putExtra("JobSource", selsource);
			whoDoIKnowIntent.putExtra("JobCompany", selcompany);
			whoDoIKnowIntent.putExtra("JobURL", selURL);
			whoDoIKnowIntent.putExtra("JobDesc", seljob_desc);
			whoDoIKnowIntent.putExtra("JobEntryDate", selentry_date);
			// The openFrom passed on is rewritten for the next screen: "searchProfile" becomes
			// "search", and any unmatched value, including "dashboard" and "UserProfile", falls to
			// DashboardGroup as "joblist".
			if (openFrom.equals("search") || openFrom.equals("searchProfile")) {
				whoDoIKnowIntent.putExtra("openFrom", "search");
				SearchGroup.group.replaceContentView("WhoDoIKnowIntent",
						whoDoIKnowIntent);
			} else if (openFrom.equals("sliderPage")) {
				// From the slider page no screen is opened; a registration prompt is shown on the
				// parent activity instead.
				CustomDialogs.needToRegisterDialog(this.getParent());
			} else if (openFrom.equals("searchagent")) {
				whoDoIKnowIntent.putExtra("openFrom", "searchagent");
				SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent",
						whoDoIKnowIntent);
			} else if (openFrom.equals("bookmark")) {
				whoDoIKnowIntent.putExtra("openFrom", "bookmark");
				BookmarksGroup.group.replaceContentView("WhoDoIKnowIntent",
						whoDoIKnowIntent);
			} else if (openFrom.equals("profiles")) {
				whoDoIKnowIntent.putExtra("openFrom", "profiles");
				ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent",
						whoDoIKnowIntent);
			} else if (openFrom.equals("activities")) {
				whoDoIKnowIntent.putExtra("openFrom", "activities");
				// Unlike the other branches, this one registers the view under the id
				// "JobDetailSearch".
				ActivitiesGroup.group.replaceContentView("JobDetailSearch",
						whoDoIKnowIntent);
			} else {
				whoDoIKnowIntent.putExtra("openFrom", "joblist");
				DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",
						whoDoIKnowIntent);
			}
			break;
		case R.id.txt_ijobs_connect:
			// The slider page hosts the dialog on the direct parent; every other origin uses the
			// grandparent, so there this activity must sit two levels deep or getParent() returns
			// null.
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.showiJobsConnect(this.getParent(), selURL,
						seljob_title, selcompany, selsource, sellocation,
						seljob_desc, "searchjob", "", recruiterEmail,
						selcountry, openFrom, formattedName, profileUrl);
			} else {
				// "searchjob" and the empty string are passed as fixed arguments, while the rest
				// are the job fields read in onCreate.
				CustomDialogs.showiJobsConnect(this.getParent().getParent(),
						selURL, seljob_title, selcompany, selsource,
						sellocation, seljob_desc, "searchjob", "",
						recruiterEmail, selcountry, openFrom, formattedName,
						profileUrl);
			}

			break;
		case R.id.txt_to_dos:
			// Dialog host follows the same parent versus grandparent rule as the connect button
			// above.
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.showTODosButtonJobDeatail(this.getParent(), selURL,
						seljob_title, openFrom, recruiterEmail, selcompany,
						seljob_desc, sellocation, selsource, formattedName,
						profileUrl);
			} else if (openFrom.equals("contactbook")) {
				// For the contact book origin, the job title and profile URL are sent as empty
				// strings.
				CustomDialogs.showTODosButtonJobDeatail(
						this.getParent().getParent(), selURL, "", openFrom,
						recruiterEmail, selcompany, seljob_desc, sellocation,
						selsource, formattedName, "");
			} else {
				CustomDialogs.showTODosButtonJobDeatail(
						this.getParent().getParent(), selURL, seljob_title,
						openFrom, recruiterEmail, selcompany, seljob_desc,
						sellocation, selsource, formattedName, profileUrl);
			}

			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}

	}
}
