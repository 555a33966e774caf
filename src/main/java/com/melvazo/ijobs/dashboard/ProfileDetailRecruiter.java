/*
 * Shows one recruiter-side profile result passed in through intent extras and routes the user
 * onward from it. onCreate reads the extras into fields, normalizes the source and link, fills the
 * labels, picks a source logo and registers this activity as the click listener. onClick reuses
 * those fields: back returns through DashboardGroup.group, the to-dos button opens a CustomDialogs
 * dialog, the who-do-I-know label swaps in WhoDoIKnowActivity, and the web-posting label either
 * opens the link in a browser or swaps in BuyContactGroup.
 */
package com.melvazo.ijobs.dashboard;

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
import com.melvazo.ijobs.buycontact.BuyContactGroup;

public class ProfileDetailRecruiter  extends Activity  implements  View.OnClickListener
{
	Button txt_to_dos ,txt_ijobs_connect,btnBack;
	TextView txtSeeWebPosting;
	TextView txt_Company_ProfileDetail, txt_JobTitle2_ProfileDetail;
	TextView txt_who_do_i_know_ProfileDetail, txt_Source_ProfileDetail,txt_Within_ProfileDetail , txt_JobTitle_ProfileDetail;
	TextView txt_Location_ProfileDetail,txt_JobDescription_ProfileDetail;
	ImageView imgSource;
	String seljob_title;
	String selcompany;
	String sellocation;
	String selsource;
	/**
	 * Link for the profile; onCreate gives it an http prefix when needed before the browser or the
	 * dialog receives it.
	 */
	String selHCARDID;
	String openFrom = "";
	String Name,recruiterpost_jobtitle,recruiterpost_url,EMAIL_JOBSEEKER;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profiledetail_search);
		openFrom = getIntent().getExtras().getString("openFrom");
		seljob_title = getIntent().getExtras().getString("selpositions");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		selHCARDID=getIntent().getExtras().getString("selHCARDID");
		Name=getIntent().getExtras().getString("Name");
		recruiterpost_jobtitle = getIntent().getExtras().getString("recruiterpost_jobtitle");
		recruiterpost_url = getIntent().getExtras().getString("recruiterpost_url");
		EMAIL_JOBSEEKER = getIntent().getExtras().getString("EMAIL_JOBSEEKER");



		if(!selHCARDID.contains("http"))
			selHCARDID="http://"+selHCARDID;

		txt_JobTitle_ProfileDetail=(TextView)findViewById( R.id.txt_JobTitle_ProfileDetail);
		txt_Within_ProfileDetail=(TextView)findViewById( R.id.txt_Within_ProfileDetail);
		txt_Source_ProfileDetail=(TextView)findViewById( R.id.txt_Source_ProfileDetail);
		txt_who_do_i_know_ProfileDetail=(TextView)findViewById( R.id.txt_who_do_i_know_ProfileDetail);

		txt_JobTitle2_ProfileDetail=(TextView)findViewById( R.id.txt_JobTitle2_ProfileDetail);
		txt_Company_ProfileDetail=(TextView)findViewById( R.id.txt_Company_ProfileDetail);
		txt_Location_ProfileDetail=(TextView)findViewById( R.id.txt_Location_ProfileDetail);
		txt_JobDescription_ProfileDetail=(TextView)findViewById( R.id.txt_JobDescription_ProfileDetail);


		imgSource= (ImageView) findViewById(R.id.imgSource);
		// Rewrites the JS code to its display name before anything else reads selsource, so the
		// labels, the dialog and the WhoDoIKnowActivity extras all receive "Data.com" rather than
		// "JS".
		if(selsource.equals("JS")) selsource="Data.com";

		// Any source that matches none of these branches gets the same app icon as iJobs.
		if(selsource.equals("Linkedin")){
			imgSource.setImageResource(R.drawable.linkedin);
		}
		else if(selsource.equals("Facebook")){
			imgSource.setImageResource(R.drawable.facebook);
		}
		else if(selsource.equals("Data.com")||selsource.equals("JS")){
			imgSource.setImageResource(R.drawable.datacom);
		}
		else if(selsource.equals("iJobs")){
			imgSource.setImageResource(R.drawable.icon);
		}
		else{
			imgSource.setImageResource(R.drawable.icon);
		}
		txtSeeWebPosting = (TextView)findViewById(R.id.txtSeeWebPosting);
		txtSeeWebPosting.setVisibility(View.VISIBLE);
		txtSeeWebPosting.setOnClickListener(this);

		txt_JobTitle_ProfileDetail.setText(""+Name);
		txt_Within_ProfileDetail.setText(String.format(getString(R.string.company), selcompany));
		txt_Source_ProfileDetail.setText(String.format(getString(R.string.filtersource), selsource));
		txt_JobTitle2_ProfileDetail.setText(""+Name);
		txt_Company_ProfileDetail.setText(String.format(getString(R.string.company), selcompany));
		txt_Location_ProfileDetail.setText(String.format(getString(R.string.location), sellocation));
		txt_JobDescription_ProfileDetail.setText(seljob_title+", \n"+selcompany);
		btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		txt_ijobs_connect=(Button)findViewById(R.id.txt_ijobs_connect);
		// The connect button is hidden here, so only back, to-dos, who-do-I-know and the
		// web-posting label react to taps.
		txt_ijobs_connect.setVisibility(View.GONE);
		txt_to_dos=(Button)findViewById(R.id.txt_to_dos);
		txt_to_dos.setOnClickListener(this);
		txt_who_do_i_know_ProfileDetail.setOnClickListener(this);
		Log.e("", "selHCARDID : "+selHCARDID);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btnBack:
				DashboardGroup.group.back();
				break;
			case R.id.txt_to_dos:
				// The dialog is shown on the parent activity rather than on this embedded one,
				// with false and "dashboard" passed alongside the profile fields.
				CustomDialogs.showProfileListRedIconDialog_Recruiter(getParent(),seljob_title, Name, selcompany, sellocation, selsource, selHCARDID, false, "dashboard",recruiterpost_jobtitle,recruiterpost_url,EMAIL_JOBSEEKER);
				break;
			case R.id.txt_who_do_i_know_ProfileDetail:
				// Only the job fields go to WhoDoIKnowActivity, with openFrom left empty, and that
				// screen replaces this one inside DashboardGroup under the id "newMeetingIntent".
				Intent newMeetingIntent = new Intent(getApplicationContext(), WhoDoIKnowActivity.class);
				newMeetingIntent.putExtra("openFrom", "");
				newMeetingIntent.putExtra("JobTitle",seljob_title);
				newMeetingIntent.putExtra("JobLocation",sellocation);
				newMeetingIntent.putExtra("JobSource",selsource);
				newMeetingIntent.putExtra("JobCompany",selcompany);

				DashboardGroup.group.replaceContentView("newMeetingIntent",newMeetingIntent);
				break;

			case R.id.txtSeeWebPosting:
				// iJobs postings open in the browser, others go to the buy-contact screen
				if (selsource.toLowerCase().equals("ijobs")) {
					// The match is case-insensitive, so "iJobs" and "IJOBS" both take this branch;
					// the trimmed selHCARDID is parsed as the URI, and the viewer is started from
					// the parent activity.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selHCARDID.toString().trim()));
					getParent().startActivity(browserIntent);
				} else {

					// Only the name, the company and a dashboard origin are forwarded to
					// BuyContactGroup, which is swapped in under the id "ProfileDetailSearch".
					Intent intent = new Intent(getParent(),BuyContactGroup.class);
						intent.putExtra("Name", Name);
						intent.putExtra("JobCompany", selcompany);
						intent.putExtra("openFrom", "dashboard");

						DashboardGroup.group.replaceContentView("ProfileDetailSearch",intent);


				}

			break;
			default:
				break;
		}

	}

}
