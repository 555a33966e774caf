/*
 * Shows one job posting passed in as intent extras, fills the title, source, company, location,
 * date and description views, and picks a source logo. The activity runs inside a group activity.
 * The back button and the who-do-i-know page are routed through DashboardGroup, SearchGroup,
 * SearchAgentGroup, ProfilesGroup or BookmarksGroup, chosen from the openFrom extra. The connect
 * and to-dos buttons hand the job fields to CustomDialogs on the grandparent activity. A static
 * context field exposes the live instance while it exists.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import org.json.JSONObject;

public class JobDetailJobSeeker extends Activity implements View.OnClickListener {
	Button btnBack;
	ImageView imgSource;
	/**
	 * Refers to the most recently created instance. onDestroy clears it only when it still points
	 * at the instance being destroyed, so an older screen closing late does not wipe a newer one.
	 */
	public static JobDetailJobSeeker context;

	TextView txt_JobTitle_JobDetail, txt_Within_JobDetail,
			txt_Country_JobDetail, txt_Source_JobDetail, txt_JobTitle2_JobDetail,
			txt_Company_JobDetail, txt_Location_JobDetail,
			txt_EntryDate_JobDetail, txt_JobDescription_JobDetail;
	Button txt_ijobs_connect,  txt_to_dos ;
	TextView  txt_see_web_posting, txt_who_do_i_know;
	/**
	 * The empty default is overwritten in onCreate from the extras. Both onClick and
	 * openWhoDoIKnow branch on this value.
	 */
	String openFrom = "";

	String seljob_title, selcountry, selcompany, sellocation, selsource,
			seljob_desc, selentry_date, selURL, RecruiterEmail;
	GlobalData mGlobalData;
	String profileUrl, userName = "";
	String formattedName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobdetail);
		context = this;
		openFrom = getIntent().getExtras().getString("openFrom");

		userName = getIntent().getExtras().getString("userName");
		Log.e("JobDetailSearch", openFrom);

		seljob_title = getIntent().getExtras().getString("seljob_title");
		selcountry = getIntent().getExtras().getString("selcountry");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		seljob_desc = getIntent().getExtras().getString("seljob_desc");

		selentry_date = getIntent().getExtras().getString(
				"selentry_date");
		selURL = getIntent().getExtras().getString("selURL");

		formattedName = getIntent().getExtras().getString("formattedName");
		profileUrl = getIntent().getExtras().getString("profileUrl");
		mGlobalData = (GlobalData) this.getApplication();

		if (mGlobalData.profileUserName != null) {

			String userName = mGlobalData.profileUserName.replace(
					mGlobalData.dnsUser + "_", "");
			try {
				String data = mGlobalData.socialHcardData.get(""+ userName);
				JSONObject jsonObject = new JSONObject(data);

				JSONObject object1 = jsonObject.optJSONObject("rsp");
				JSONObject object = object1.optJSONObject("profile");
				object.optString("url");

			} catch (Exception e) {
			}
		}

		RecruiterEmail = getIntent().getExtras().getString("RecruiterEmail");

		if (!selURL.contains("http")) {
			selURL = "http://" + selURL;
		}
		// A null country or the literal text null becomes empty. Any other country gets a leading
		// newline so it sits on its own line below the location: location Austin and country US
		// display as Austin, then US on the next line. This newline-prefixed value is also what
		// the dialogs and the who-do-i-know intent receive.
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

		txt_JobTitle_JobDetail.setText("" + seljob_title);

		// GONE removes the empty within line from the layout entirely, freeing its space rather
		// than leaving a blank gap.
		txt_Within_JobDetail.setText("");
		txt_Within_JobDetail.setVisibility(View.GONE);

		txt_Country_JobDetail.setText(sellocation + selcountry);
		txt_Source_JobDetail.setText(String.format(
				getString(R.string.filtersource),
				selsource));
		txt_JobTitle2_JobDetail.setText("" + seljob_title);
		txt_Company_JobDetail.setText(String.format(
				getString(R.string.company),
				selcompany));
		txt_Location_JobDetail
				.setText(String.format(getString(R.string.location), sellocation));
		txt_EntryDate_JobDetail.setText(String.format(
				getString(R.string.entrydate),
				selentry_date));
		txt_JobDescription_JobDetail.setText(""+ seljob_desc);

		btnBack = (Button) findViewById(R.id.btnBack);
		txt_ijobs_connect = (Button) findViewById(R.id.txt_ijobs_connect);
		txt_to_dos = (Button) findViewById(R.id.txt_to_dos);

		btnBack.setOnClickListener(this);
		txt_ijobs_connect.setOnClickListener(this);
		txt_to_dos.setOnClickListener(this);
		txt_see_web_posting.setOnClickListener(this);
		txt_who_do_i_know.setOnClickListener(this);

		// Source names must match exactly, case included. iJobs and any unrecognised source both
		// show the app icon.
		if (selsource.equals("Indeed.com")) {

			imgSource.setImageResource(R.drawable.indeed);
		} else if (selsource.equals("Oodle.com")) {

			imgSource.setImageResource(R.drawable.oodle);
		} else if (selsource.equals("LinkUp.com")) {

			// LinkUp.com: the source image is left unchanged
		} else if (selsource.equals("iJobs")) {

			imgSource.setImageResource(R.drawable.icon);
		} else {

			imgSource.setImageResource(R.drawable.icon);
		}

	}

	@Override
	protected void onDestroy() {
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:

			// Each openFrom value pops the group it came from. joblist, dashboard and UserProfile
			// all go back through DashboardGroup, and an unrecognised value leaves the screen in
			// place.
			if (openFrom.equals("joblist")||openFrom.equals("dashboard")) {
				DashboardGroup.group.back();

			} else if (openFrom.equals("searchagent")) {

				SearchAgentGroup.group.back();

			} else if (openFrom.equals("search")
					|| openFrom.equals("sliderPage")) {

				SearchGroup.group.back();

			} else if (openFrom.equals("UserProfile")) {
				DashboardGroup.group.back();
			}

			else if (openFrom.equals("bookmark")) {

				BookmarksGroup.group.back();
			}

			break;
			

		case R.id.txt_see_web_posting:

			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(selURL));
			startActivity(browserIntent);

			break;

		case R.id.txt_who_do_i_know:

			// The hosting parent activity is the context for the new intent, and openFrom decides
			// which group shows it.
			openWhoDoIKnow(JobDetailJobSeeker.this.getParent(), openFrom);
			break;

		case R.id.txt_ijobs_connect:

			// Both dialogs receive the grandparent activity, so this screen must be nested two
			// levels deep for getParent().getParent() to be non-null.
			CustomDialogs.showiJobsConnectDashboardList(
					JobDetailJobSeeker.this.getParent().getParent(), selURL,
					seljob_title, selcompany, selsource, sellocation,
					seljob_desc, openFrom, "", RecruiterEmail, selcountry,
					formattedName, profileUrl);

			break;

		case R.id.txt_to_dos:

			CustomDialogs.showTODosButtonDashboardJoblist(
					JobDetailJobSeeker.this.getParent().getParent(), selURL,
					seljob_title, openFrom, RecruiterEmail, selcompany,
					seljob_desc, sellocation, formattedName, profileUrl,
					selsource,userName);

			break;

		}
	}

	/**
	 * Packs the job fields into a WhoDoIKnowActivity intent and swaps it into the matching group's
	 * content under the id WhoDoIKnowIntent.
	 */
	public void openWhoDoIKnow(Context parent, String openFrom) {

		Intent WhoDoIKnow_detail = new Intent(parent,
				WhoDoIKnowActivity.class);
		WhoDoIKnow_detail.putExtra("JobTitle", seljob_title);
		WhoDoIKnow_detail.putExtra("JobLocation", sellocation);
		WhoDoIKnow_detail.putExtra("JobCountry", selcountry);
		WhoDoIKnow_detail.putExtra("JobSource", selsource);
		WhoDoIKnow_detail.putExtra("JobCompany", selcompany);
		WhoDoIKnow_detail.putExtra("JobURL", selURL);
		WhoDoIKnow_detail.putExtra("JobDesc", seljob_desc);
		WhoDoIKnow_detail.putExtra("JobEntryDate", selentry_date);

		// search, searchagent and profiles keep their own group and tag. sliderPage shows a
		// registration prompt instead of opening the page. Every other value, including dashboard,
		// bookmark and UserProfile, opens in DashboardGroup tagged joblist.
		if (openFrom.equals("search")) {
			WhoDoIKnow_detail.putExtra("openFrom", "search");
			SearchGroup.group.replaceContentView(
					"WhoDoIKnowIntent", WhoDoIKnow_detail);
		} else if (openFrom.equals("sliderPage")) {
			CustomDialogs.needToRegisterDialog(JobDetailJobSeeker.this.getParent());

		} else if (openFrom.equals("searchagent")) {
			WhoDoIKnow_detail.putExtra("openFrom", "searchagent");
			SearchAgentGroup.group.replaceContentView(
					"WhoDoIKnowIntent", WhoDoIKnow_detail);
		} else if (openFrom.equals("profiles")) {
			WhoDoIKnow_detail.putExtra("openFrom", "profiles");
			ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent",
					WhoDoIKnow_detail);
		} 
		else {
			WhoDoIKnow_detail.putExtra("openFrom", "joblist");
			DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",
					WhoDoIKnow_detail);
		}
	}

}
