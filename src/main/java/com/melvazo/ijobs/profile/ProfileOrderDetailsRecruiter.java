/*
 * Shows a recruiter's profile with its job posting, filled from string extras of the launching
 * intent. onCreate copies the extras into fields, adds a scheme to the posting URL when needed,
 * binds the views, and writes title, location, source, name, company and experience into them. It
 * hides the connect button and registers this activity as the listener for the back, to-do,
 * who-do-I-know and web-posting views. onClick reads the same fields to open the browser, pass a
 * WhoDoIKnowActivity intent to ProfilesGroup.group, go back through that group, or open the
 * recruiter to-do dialog from CustomDialogs.
 */
package com.melvazo.ijobs.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;

public class ProfileOrderDetailsRecruiter extends Activity implements
		View.OnClickListener {
	TextView txtTitle, txt_see_web_postingJobOrderDetails, txt_JobTitle_JobDetail,txt_Location,txt_Source;
	TextView txt_who_do_i_knowJobOrderDetails, txt_JobTitle2_JobDetailJobOrderDetails;
	TextView txt_RecruiterNameJobOrderDetails ,txt_RecruiterLocationJobOrderDetails;
	TextView txt_RecruiterCompanyJobOrderDetails,txt_RecruiterExperienceJobOrderDetails;
	Button btn_to_dosJobOrderDetails, btnBackJobOrderDetails,
			btn_ijobs_connectJobOrderDetails;
	/**
	 * Extras copied in onCreate. recruiterpost_jobtitle, recruiterpost_url and Email are read only
	 * when the to-do dialog opens.
	 */
	String jobPostUrl, Email, Company, Experience,recruiterpost_jobtitle,recruiterpost_url;
	String JobTitle, RecuiterName , recuiterLocation;
	String openFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joborderdetail_profile);

		
		// Extras must be present. jobTitle, recuiterName, recuiterLocation and jobPostUrl must be
		// non-null, since methods are called on them below.
		Bundle b1 = getIntent().getExtras();		
		openFrom= b1.getString("openFrom");	
		JobTitle = getIntent().getExtras().getString("jobTitle");
		RecuiterName = getIntent().getExtras().getString("recuiterName");
		recuiterLocation= getIntent().getExtras().getString("recuiterLocation");

		jobPostUrl = getIntent().getExtras().getString("jobPostUrl");
		Email = getIntent().getExtras().getString("Email");
		Experience = getIntent().getExtras().getString("Experience");
		Company = getIntent().getExtras().getString("Company");
		recruiterpost_jobtitle= getIntent().getExtras().getString("recruiterpost_jobtitle");
		recruiterpost_url= getIntent().getExtras().getString("recruiterpost_url");
		
		// Add a scheme so the browser intent can open the posting
		if (!jobPostUrl.contains("http")) {
			jobPostUrl = "http://" + jobPostUrl;
		}

		txtTitle = (TextView) findViewById(R.id.txtJobOrderDetails);
		// The heading is set in code, replacing whatever text the layout gives it.
		txtTitle.setText("Profile Details");
		txt_see_web_postingJobOrderDetails = (TextView) findViewById(R.id.txt_see_web_postingJobOrderDetails);
		txt_who_do_i_knowJobOrderDetails = (TextView) findViewById(R.id.txt_who_do_i_knowJobOrderDetails);
		txt_JobTitle2_JobDetailJobOrderDetails = (TextView) findViewById(R.id.txt_JobTitle2_JobDetailJobOrderDetails);
		txt_RecruiterNameJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterNameJobOrderDetails);
		txt_RecruiterLocationJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterLocationJobOrderDetails);
		txt_RecruiterCompanyJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterCompanyJobOrderDetails);
		txt_RecruiterExperienceJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterExperienceJobOrderDetails);
		btn_ijobs_connectJobOrderDetails = (Button) findViewById(R.id.btn_ijobs_connectJobOrderDetails);
		btn_to_dosJobOrderDetails = (Button) findViewById(R.id.btn_to_dosJobOrderDetails);
		txt_JobTitle_JobDetail = (TextView) findViewById(R.id.txt_JobTitle_JobDetail);
		txt_Location=(TextView) findViewById(R.id.txt_Location);
		txt_Source=(TextView) findViewById(R.id.txt_Source);
		btnBackJobOrderDetails = (Button) findViewById(R.id.btnBackJobOrderDetails);

		// Concatenating with an empty string yields a String even when the extra is absent, so
		// unlike the toString() calls below it does not need the value to be present.
		txt_JobTitle_JobDetail.setText("" + JobTitle);
		txt_Location.setText(""+recuiterLocation);
		// The source label is the localized filter_source string followed by the fixed source
		// iJobs, the same source onClick passes on.
		txt_Source.setText(getString(R.string.filter_source)+": iJobs");
		
		txt_JobTitle2_JobDetailJobOrderDetails.setText(
				txt_JobTitle2_JobDetailJobOrderDetails.getText() + ": "
						+ JobTitle.toString());
		txt_RecruiterNameJobOrderDetails.setText(
				txt_RecruiterNameJobOrderDetails.getText() + " "
						+ RecuiterName.toString());
		txt_RecruiterLocationJobOrderDetails.append(" " + recuiterLocation.toString());
		
		txt_RecruiterCompanyJobOrderDetails.append(" " +  Company);
		txt_RecruiterExperienceJobOrderDetails.append(" " + Experience);

		btnBackJobOrderDetails.setOnClickListener(this);
		btn_to_dosJobOrderDetails.setOnClickListener(this);
		// The connect button is hidden and never given a listener, so onClick has no case for it.
		btn_ijobs_connectJobOrderDetails.setVisibility(View.GONE);
		txt_who_do_i_knowJobOrderDetails.setOnClickListener(this);
		txt_see_web_postingJobOrderDetails.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only four views are registered, so these cases cover every click that arrives. An id
		// with no case falls through with no effect.
		switch (v.getId()) {
		case R.id.txt_see_web_postingJobOrderDetails:
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(jobPostUrl));
			startActivity(browserIntent);
			break;
		case R.id.btnBackJobOrderDetails:
			ProfilesGroup.group.back();
			break;
		case R.id.txt_who_do_i_knowJobOrderDetails:
			Intent newMeetingIntent = new Intent(getApplicationContext(),
					WhoDoIKnowActivity.class);
			newMeetingIntent.putExtra("openFrom", "profiles");
			newMeetingIntent.putExtra("JobTitle", JobTitle);
			// The location is turned into a String by concatenation, while Company is passed as it
			// is.
			newMeetingIntent.putExtra("JobLocation", ""+recuiterLocation);
			newMeetingIntent.putExtra("JobSource", "iJobs");
			newMeetingIntent.putExtra("JobCompany", Company);
			ProfilesGroup.group.replaceContentView("newMeetingIntent",
					newMeetingIntent);

			break;
		case R.id.btn_to_dosJobOrderDetails:
			// The grandparent activity is the dialog's context, so this screen must sit two levels
			// deep. The false and profiles arguments are fixed, and the rest come from fields
			// filled in onCreate.
			CustomDialogs.showProfileListRedIconDialog_Recruiter(getParent().getParent(), JobTitle, RecuiterName, Company, recuiterLocation, "iJobs", jobPostUrl , false , "profiles",recruiterpost_jobtitle, recruiterpost_url,Email);
			
			break;
		}
	}
}
