/*
 * Shows one job posting passed in through Intent extras and lets the user go back, open the
 * posting's URL in a browser, open a who-do-I-know screen, start the BuyContact screen, or open an
 * introduce-yourself dialog. The openFrom extra, read once in onCreate, decides which activity
 * group (dashboard, search agent or search) handles back navigation and hosts the next screen, so
 * the same screen can sit inside any of those tabs. Every action reuses the sel* fields captured
 * in onCreate, so onCreate must have run before any click is handled.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class Apply_Contact extends Activity implements View.OnClickListener {
	/**
	 * Buttons for back, connect and to-dos; the connect and to-dos views are looked up and cast as
	 * Button.
	 */
	Button btnBack, txt_ijobs_connect, txt_to_dos;
	TextView txt_JobTitle_JobDetail, txt_Within_JobDetail,
			txt_Country_JobDetail, txt_Source_JobDetail,
			txt_JobTitle2_JobDetail, txt_Company_JobDetail,
			txt_Location_JobDetail, txt_EntryDate_JobDetail,
			txt_JobDescription_JobDetail, txt_see_web_posting,
			txt_who_do_i_know;
	/**
	 * Names the screen that launched this one; compared against joblist, searchagent, search,
	 * sliderPage and UserProfile to pick the hosting group.
	 */
	String openFrom = "";
	/**
	 * Job fields copied from the launching Intent; they fill the labels here and are forwarded
	 * unchanged to the next screens.
	 */
	String seljob_title, selcountry, selcompany, sellocation, selsource,
			seljob_desc, selentry_date, selURL, email;
	/**
	 * Points to the most recently created instance, set in onCreate and cleared in onDestroy.
	 */
	public static Apply_Contact context;
	ImageView imgSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycontact);
		context = this;
		// The extras bundle must carry openFrom and selsource, because both are later compared
		// with equals.
		openFrom = getIntent().getExtras().getString("openFrom");
		Log.e("JobDetailSearch", openFrom);
		seljob_title = getIntent().getExtras().getString("seljob_title");
		selcountry = getIntent().getExtras().getString("selcountry");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		seljob_desc = getIntent().getExtras().getString("seljob_desc");
		selentry_date = getIntent().getExtras().getString("selentry_date");
		selURL = getIntent().getExtras().getString("selURL");
		email = getIntent().getExtras().getString("email");
		Log.e("RecuiterEmail____", "" + email);
		Log.e("RecuiterEmail____openFrom", "" + openFrom);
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
		// Only the first two named sources get their own drawable; every other source, including
		// Linkup and iJobs, shows the app icon.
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

		// Concatenating with "" turns a missing extra into the text null instead of passing a null
		// reference to setText.
		txt_JobTitle_JobDetail.setText("" + seljob_title);
		// This screen has no value for the within label, so it is emptied and removed from the
		// layout with GONE.
		txt_Within_JobDetail.setText("");
		txt_Within_JobDetail.setVisibility(View.GONE);
		txt_Country_JobDetail.setText("" + selcountry);
		// Each localized format string receives the raw extra as its argument, so a null value is
		// formatted as the text null.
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
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this instance, so a newer
		// instance that already replaced it keeps its reference.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back is delegated to the hosting group: joblist and UserProfile return through the
			// dashboard group, sliderPage through the search group, and an unrecognised openFrom
			// makes the button do nothing.
			if (openFrom.equals("joblist")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("searchagent")) {
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("search")
					|| openFrom.equals("sliderPage")) {
				SearchGroup.group.back();
			} else if (openFrom.equals("UserProfile")) {
				DashboardGroup.group.back();
			}
			break;
		case R.id.txt_see_web_posting:
			// Opens the posting as a separate activity rather than inside the hosting group;
			// selURL needs a scheme some installed app can view.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(selURL));
			startActivity(browserIntent);
			break;
		case R.id.txt_who_do_i_know:
			openWhoDoIKnow();
			break;
		case R.id.txt_ijobs_connect:
			// BuyContact receives only the company name and the origin; sliderPage is passed on as
			// search, and an unrecognised origin builds the Intent but never shows it.
			Intent BuyContactIntent = new Intent(this, BuyContact.class);
			BuyContactIntent.putExtra("JobCompany", selcompany);
			if (openFrom.equals("joblist")) {
				BuyContactIntent.putExtra("openFrom", "joblist");
				DashboardGroup.group.replaceContentView("BuyContactGroup",
						BuyContactIntent);
			} else if (openFrom.equals("searchagent")) {
				BuyContactIntent.putExtra("openFrom", "searchagent");
				SearchAgentGroup.group.replaceContentView("BuyContactGroup",
						BuyContactIntent);
			} else if (openFrom.equals("search")
					|| openFrom.equals("sliderPage")) {
				BuyContactIntent.putExtra("openFrom", "search");
				SearchGroup.group.replaceContentView("BuyContactGroup",
						BuyContactIntent);
			} else if (openFrom.equals("UserProfile")) {
				BuyContactIntent.putExtra("openFrom", "UserProfile");
				DashboardGroup.group.replaceContentView("BuyContactGroup",
						BuyContactIntent);
			}
			break;
		case R.id.txt_to_dos:
			// The dialog is attached to the parent activity that embeds this screen and receives
			// every job field plus the email extra.
			CustomDialogs.showDialogIntroduceYourselfForContactBook(
					getParent(), openFrom, seljob_title, selURL, selcompany,
					seljob_desc, sellocation, email, selsource);
			break;
		}
	}

	/**
	 * Forwards all job fields under new Job* keys and hosts WhoDoIKnowActivity in the group that
	 * matches openFrom.
	 */
	public void openWhoDoIKnow() {
		Intent whoDoIKnowIntent = new Intent(getParent(),
				WhoDoIKnowActivity.class);
		whoDoIKnowIntent.putExtra("JobTitle", seljob_title);
		whoDoIKnowIntent.putExtra("JobLocation", sellocation);
		whoDoIKnowIntent.putExtra("JobCountry", selcountry);
		whoDoIKnowIntent.putExtra("JobSource", selsource);
		whoDoIKnowIntent.putExtra("JobCompany", selcompany);
		whoDoIKnowIntent.putExtra("JobURL", selURL);
		whoDoIKnowIntent.putExtra("JobDesc", seljob_desc);
		whoDoIKnowIntent.putExtra("JobEntryDate", selentry_date);
		// Branch order differs from onClick: sliderPage gets a registration dialog instead of the
		// screen, and the final else sends joblist, UserProfile and any unrecognised origin to the
		// dashboard group tagged as joblist.
		if (openFrom.equals("search")) {
			whoDoIKnowIntent.putExtra("openFrom", "search");
			SearchGroup.group.replaceContentView("WhoDoIKnowIntent",
					whoDoIKnowIntent);
		} else if (openFrom.equals("sliderPage")) {
			CustomDialogs.needToRegisterDialog(getParent());
		} else if (openFrom.equals("searchagent")) {
			whoDoIKnowIntent.putExtra("openFrom", "searchagent");
			SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent",
					whoDoIKnowIntent);
		} else {
			whoDoIKnowIntent.putExtra("openFrom", "joblist");
			DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",
					whoDoIKnowIntent);
		}
	}
}
