/*
 * Shows one job posting to a job seeker, filling its labels from string extras of the launching
 * intent. onCreate copies every extra into fields, adds a scheme to the posting URL when needed,
 * binds the views, and adds the values to the layout's label text. It then makes this activity the
 * click listener for the back, to-do, connect, who-do-I-know and web-posting views. onClick reads
 * those same fields to open the URL in a browser, pass a WhoDoIKnowActivity intent to
 * ProfilesGroup.group, step back through that group, or open one of two CustomDialogs dialogs.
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

public class ProfileOrderDetailsJobSeeker extends Activity implements
		View.OnClickListener {
	/**
	 * View references assigned in onCreate by findViewById, so each id must exist in the layout
	 * set just before the lookups.
	 */
	TextView txt_see_web_postingJobOrderDetails, txt_JobTitle_JobDetail;
	TextView txt_who_do_i_knowJobOrderDetails, txt_JobTitle2_JobDetailJobOrderDetails;
	TextView txt_RecruiterNameJobOrderDetails, txt_RecruiterEmailJobOrderDetails;
	TextView txt_RecruiterCompanyJobOrderDetails,
			txt_RecruiterLocationJobOrderDetails,
			txt_RecruiterDescriptionJobOrderDetails;
	TextView txt_Recruiter_Name, txt_Recruiter_Email;
	Button btn_to_dosJobOrderDetails, btnBackJobOrderDetails,
			btn_ijobs_connectJobOrderDetails;
	/**
	 * Copies of the launching intent's extras, set once in onCreate and read later by onClick when
	 * it builds intents and dialogs.
	 */
	String jobPostUrl, Company, Location, Description, EntryDate;
	String JobTitle, RecuiterName, RecuiterEmail;
	String formattedName ,openFrom,profileUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_job_orderdeatils_joobseeker);

		// The intent must carry extras, because getExtras() is dereferenced at once. jobTitle,
		// recuiterName, recuiterEmail and jobPostUrl must also be present, since methods are
		// called on each of them below.
		Bundle b1 = getIntent().getExtras();
		openFrom= b1.getString("openFrom");
		JobTitle = getIntent().getExtras().getString("jobTitle");
		RecuiterName = getIntent().getExtras().getString("recuiterName");
		RecuiterEmail = getIntent().getExtras().getString("recuiterEmail");
		jobPostUrl = getIntent().getExtras().getString("jobPostUrl");
		Company = getIntent().getExtras().getString("Company");
		Location = getIntent().getExtras().getString("Location");
		Description = getIntent().getExtras().getString("Description");
		EntryDate = getIntent().getExtras().getString("EntryDate");
		formattedName= getIntent().getExtras().getString("formattedName");
		profileUrl= getIntent().getExtras().getString("profileUrl");

		// Add a scheme so the browser intent can open the posting
		if (!jobPostUrl.contains("http")) {
			jobPostUrl = "http://" + jobPostUrl;
		}

		txt_see_web_postingJobOrderDetails = (TextView) findViewById(R.id.txt_see_web_postingJobOrderDetails);
		txt_who_do_i_knowJobOrderDetails = (TextView) findViewById(R.id.txt_who_do_i_knowJobOrderDetails);
		txt_JobTitle2_JobDetailJobOrderDetails = (TextView) findViewById(R.id.txt_JobTitle2_JobDetailJobOrderDetails);
		txt_RecruiterNameJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterNameJobOrderDetails);
		txt_RecruiterEmailJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterEmailJobOrderDetails);
		txt_RecruiterCompanyJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterCompanyJobOrderDetails);
		txt_RecruiterLocationJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterLocationJobOrderDetails);
		txt_RecruiterDescriptionJobOrderDetails = (TextView) findViewById(R.id.txt_RecruiterDescriptionJobOrderDetails);
		btn_ijobs_connectJobOrderDetails = (Button) findViewById(R.id.btn_ijobs_connectJobOrderDetails);
		btn_to_dosJobOrderDetails = (Button) findViewById(R.id.btn_to_dosJobOrderDetails);
		txt_JobTitle_JobDetail = (TextView) findViewById(R.id.txt_JobTitle_JobDetail);
		txt_Recruiter_Name = (TextView) findViewById(R.id.txt_Recruiter_Name);
		txt_Recruiter_Email = (TextView) findViewById(R.id.txt_Recruiter_Email);
		btnBackJobOrderDetails = (Button) findViewById(R.id.btnBackJobOrderDetails);

		// The layout's own label text is read back and the value is added after it, so the view
		// reads label, colon, title. This runs once per onCreate, so the label is not doubled.
		txt_JobTitle2_JobDetailJobOrderDetails.setText(
				txt_JobTitle2_JobDetailJobOrderDetails.getText() + ": "
						+ JobTitle.toString());
		txt_RecruiterNameJobOrderDetails.setText(
				txt_RecruiterNameJobOrderDetails.getText() + " "
						+ RecuiterName.toString());
		txt_RecruiterEmailJobOrderDetails.setText(
				txt_RecruiterEmailJobOrderDetails.getText() + " "
						+ RecuiterEmail.toString());
		
		// append keeps the layout text and adds a space plus the value. String concatenation turns
		// an absent extra into the text null instead of stopping.
		txt_RecruiterCompanyJobOrderDetails.append(" " + Company);
		txt_RecruiterLocationJobOrderDetails.append(" " + Location);
		txt_RecruiterDescriptionJobOrderDetails.append(" " + Description);
		// These three views get fixed prefixes written in code rather than reusing layout text,
		// unlike the labels filled above.
		txt_JobTitle_JobDetail.setText("JobTitle : " + JobTitle);
		txt_Recruiter_Name.setText("Name : " + RecuiterName);
		txt_Recruiter_Email.setText("Email : " + RecuiterEmail);

		btnBackJobOrderDetails.setOnClickListener(this);
		btn_to_dosJobOrderDetails.setOnClickListener(this);
		btn_ijobs_connectJobOrderDetails.setOnClickListener(this);
		txt_who_do_i_knowJobOrderDetails.setOnClickListener(this);
		txt_see_web_postingJobOrderDetails.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. Only the five views registered in onCreate
		// reach here, and an id with no case does nothing.
		switch (v.getId()) {
		case R.id.txt_see_web_postingJobOrderDetails:
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(jobPostUrl));
			startActivity(browserIntent);
			break;
		
		case R.id.txt_who_do_i_knowJobOrderDetails:
			Intent newMeetingIntent = new Intent(getApplicationContext(),
					WhoDoIKnowActivity.class);
			// openFrom is the literal profiles here, not the openFrom value this screen received.
			newMeetingIntent.putExtra("openFrom", "profiles");
			newMeetingIntent.putExtra("JobTitle", JobTitle);
			newMeetingIntent.putExtra("JobLocation", Location);
			newMeetingIntent.putExtra("JobSource", "iJobs");
			newMeetingIntent.putExtra("JobCompany", Company);
			// The intent goes to the shared ProfilesGroup.group under the key newMeetingIntent
			// instead of to startActivity.
			ProfilesGroup.group.replaceContentView("newMeetingIntent",
					newMeetingIntent);

			break;
		case R.id.btnBackJobOrderDetails:
			ProfilesGroup.group.back();
			break;
		case R.id.btn_ijobs_connectJobOrderDetails:
			// getParent().getParent() passes the activity two levels up as the dialog's context,
			// so this screen must run embedded under two parent activities.
			CustomDialogs.showiJobsConnectProfilesWhoChekedMe(
					getParent().getParent(),jobPostUrl,JobTitle,Company,"iJobs",Location,
					Description,
					openFrom,RecuiterName,RecuiterEmail,formattedName,profileUrl);
			break;
		case R.id.btn_to_dosJobOrderDetails:
			// Carries much the same data as the connect dialog, but in a different parameter order
			// and without the recruiter name, so the arguments must follow this method's own
			// order.
			CustomDialogs.showTODosProfilesWhoCheckMe(
					getParent().getParent(),
					jobPostUrl,
					JobTitle,
					openFrom,
					RecuiterEmail,
					Company,
					Description,
					Location,formattedName,profileUrl,"iJobs");
			
			
			break;
		}

	}

}
