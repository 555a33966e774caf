/*
 * Shows the recruiter-side entries of one profile as a list of rows, read from parallel lists in
 * the application's GlobalData map. Every lookup key is the field name joined to the
 * "ProfileDetail" intent extra. The recruiter post job title and URL are read from their own
 * GlobalData caches. Rows are built straight away in onCreate. Tapping a row opens
 * ProfileOrderDetailsRecruiter through ProfilesGroup, and tapping a row's logo opens
 * DialogPofilesTODOR on the grandparent activity.
 */
package com.melvazo.ijobs.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;

import java.util.ArrayList;

public class ProfileDetailR extends Activity implements OnClickListener {
	/**
	 * Parallel lists: index n of each list belongs to the same entry, so each must hold at least
	 * as many items as JobTitle.
	 */
	ArrayList< String > UserID = new ArrayList< String >();
	ArrayList< String > Name = new ArrayList< String >();
	ArrayList< String > URL = new ArrayList< String >();
	ArrayList< String > City = new ArrayList< String >();
	ArrayList< String > Zip = new ArrayList< String >();
	ArrayList< String > Experience = new ArrayList< String >();
	ArrayList< String > JobTitle = new ArrayList< String >();
	ArrayList< String > Education = new ArrayList< String >();
	ArrayList< String > Company = new ArrayList< String >();
	ArrayList< String > Email = new ArrayList< String >();
	
	/**
	 * profile is the intent extra used as the suffix of every GlobalData key.
	 */
	String profile,openFrom;
	LinearLayout mainView_profiledetail;
	LayoutInflater inflater;
	Button btnBack;
	GlobalData mGlobalData;
	String recruiterpost_jobtitle,recruiterpost_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_detail);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		mGlobalData = (GlobalData) getApplication();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		profile = getIntent().getExtras().getString("ProfileDetail");
		// Cached recruiter post title and URL for this profile. Both are passed unchanged to the
		// details screen and to the dialog, and may be null if nothing is cached.
		recruiterpost_jobtitle = mGlobalData.recruiterpost_jobtitle.get(""+profile);
		recruiterpost_url = mGlobalData.recruiterpost_url.get(""+profile);
		Log.e("profile recruter : ",profile);
		openFrom = getIntent().getStringExtra("openFrom");
		if (openFrom == null) {openFrom="";}
		
		//get profile detail from gobal data.
		UserID = mGlobalData.profiledeatil.get("UserID"+profile);
		Name = mGlobalData.profiledeatil.get("Name"+profile);
		URL = mGlobalData.profiledeatil.get("URL"+profile);
		City = mGlobalData.profiledeatil.get("City"+profile);
		Zip = mGlobalData.profiledeatil.get("Zip"+profile);
		Experience = mGlobalData.profiledeatil.get("Experience"+profile);
		JobTitle = mGlobalData.profiledeatil.get("JobTitle"+profile);
		Education = mGlobalData.profiledeatil.get("Education"+profile);
		Company = mGlobalData.profiledeatil.get("Company"+profile);
		Email = mGlobalData.profiledeatil.get("Email"+profile);
		Log.e("profile recruter : jobTitle ",""+JobTitle.size());
		mainView_profiledetail = (LinearLayout) findViewById(R.id.mainView_profiledetail);
		// An empty JobTitle list hides the container; showProfileDetail then adds no rows.
		if (JobTitle.size() > 0) {
			mainView_profiledetail.setVisibility(View.VISIBLE);
		} else {
			mainView_profiledetail.setVisibility(View.GONE);
		}
		showProfileDetail();
	}

	/**
	 * Appends one row per job title, showing the title, name and city, without clearing rows
	 * already present.
	 */
	public void showProfileDetail() {
		for (int j = 0; j < JobTitle.size(); j++) {
			RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.item_activity_profile_details_r, null);
			TextView txtJobTitleDetail = (TextView) mView
					.findViewById(R.id.txtJobTitleDetail);
			TextView txtRecruiterName = (TextView) mView
					.findViewById(R.id.txtRecruiterName);
			TextView txtRecruiterLocation = (TextView) mView
					.findViewById(R.id.txtRecruiterLocation);
			TextView logoLeft = (TextView) mView.findViewById(R.id.logoLeft);

			txtJobTitleDetail.setText(""+JobTitle.get(j));
			txtRecruiterName.setText(""+Name.get(j));
			txtRecruiterLocation .setText(""+City.get(j));
			
			// Final copies of j keep each listener bound to its own row index.
			final int i = j;
			mView.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(ProfileDetailR.this.getParent(), ProfileOrderDetailsRecruiter.class);
					intent.putExtra("jobTitle", JobTitle.get(i));
					intent.putExtra("recuiterName", Name.get(i));
					intent.putExtra("recuiterLocation", City.get(i));
					intent.putExtra("jobPostUrl", URL.get(i));
					intent.putExtra("Experience", Experience.get(i));
					intent.putExtra("Company", Company.get(i));
					intent.putExtra("Email", Email.get(i));
					intent.putExtra("openFrom", "profiles");
					intent.putExtra("recruiterpost_jobtitle", recruiterpost_jobtitle);
					intent.putExtra("recruiterpost_url", recruiterpost_url);
					// Replaces the current content in ProfilesGroup under the id "ProfileDetail"
					// with the recruiter details screen.
					ProfilesGroup.group.replaceContentView("ProfileDetail",intent);
				}
			});

			final int k = j;
			logoLeft.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Hosted on the grandparent activity; the literal "iJobs" and empty strings
					// fill the description and date arguments.
					DialogPofilesTODOR mDialogTODOSJobList = new DialogPofilesTODOR(ProfileDetailR.this.getParent().getParent(), JobTitle.get(k), Company.get(k),City.get(k), "iJobs", "", URL.get(k),openFrom,"","",Name.get(k),Email.get(k),recruiterpost_jobtitle,recruiterpost_url);
					mDialogTODOSJobList.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialogTODOSJobList.getWindow().setBackgroundDrawableResource (R.color.transperent_grey);
						   Log.e("", "item click : "+v.getTag());
					mDialogTODOSJobList.setCanceledOnTouchOutside(true);
					mDialogTODOSJobList.show();
				}
			});

			mainView_profiledetail.addView(mView);

			// Adds a one-pixel black divider after every row except the last; 2 entries give 1
			// divider.
			if (i < (JobTitle.size() - 1)) {
				View blankLine = new View(ProfileDetailR.this);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
				blankLine.setLayoutParams(params);
				blankLine.setBackgroundColor(Color.BLACK);
				mainView_profiledetail.addView(blankLine);
			}
		}
	}

	/**
	 * Only btnBack is wired to this listener; it steps back through ProfilesGroup.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			ProfilesGroup.group.back();
			break;
		default:
			break;
		}
	}

}
