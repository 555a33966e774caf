/*
 * Shows a job order for a recruiter. onCreate copies the job's fields from the intent extras and
 * creates one TextView per field in code. It fills each view through a formatted string resource
 * and appends them in a fixed order to joborderDetailLayout. The back button returns through
 * ProfilesGroup or DashboardGroup, depending on the openFrom extra.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.profile.ProfilesGroup;

public class HcardJobOrderDetail_Recruiter extends Activity {
	LinearLayout joborderDetailLayout;
	Button btnBack;

	/**
	 * These fields hold the extras as read; Bundle.getString gives null for any key that is
	 * missing.
	 */
	String JobID;
	String JobTitle;
	String Keywords;
	String Equivalent;
	String Country;
	String State;
	String City;
	String Company;
	String ZipCode;
	String Salary;
	String Short_Desc;
	String Long_Desc;
	String URL_Profiles;
	String openFrom;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_job_orderdetails_recruiter);

		joborderDetailLayout = (LinearLayout) findViewById(R.id.joborderDetailLayout);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		
		// get data from bundle sent with intent
				Bundle bundle = this.getIntent().getExtras();
				// This value decides the back target in the click listener below.
				openFrom = bundle.getString("openFrom");
				
				JobID = bundle.getString("JobID");
				JobTitle = bundle.getString("JobTitle");
				Keywords = bundle.getString("Keywords");
				Equivalent = bundle.getString("Equivalent");
				Country = bundle.getString("Country");
				State = bundle.getString("State");
				City = bundle.getString("City");
				Company = bundle.getString("Company");
				ZipCode = bundle.getString("ZipCode");
				Salary = bundle.getString("Salary");
				Short_Desc = bundle.getString("Short_Desc");
				Long_Desc = bundle.getString("Long_Desc");
				URL_Profiles = bundle.getString("URL_Profiles");

				// allocate memory for textViews
				TextView txtJobTitle = new TextView(this);
				TextView txtKeywords = new TextView(this);
				TextView txtEquivalent = new TextView(this);
				TextView txtCountry = new TextView(this);
				TextView txtState = new TextView(this);
				TextView txtCity = new TextView(this);
				TextView txtCompany = new TextView(this);
				TextView txtZipCode = new TextView(this);
				TextView txtSalary = new TextView(this);
				TextView txtShort_Desc = new TextView(this);
				TextView txtLong_Desc = new TextView(this);
				// These views are built in code, so they get this activity as context and default
				// layout parameters from the LinearLayout.
				TextView txtURL_Profiles = new TextView(this);


				// set text
				txtJobTitle.setText(String.format(getString(R.string.jobtitleformatted),JobTitle));
				// Each label's format comes from string resources, with the extra passed as its
				// single argument.
				txtKeywords.setText(String.format(getString(R.string.keywords),Keywords));
				txtEquivalent.setText(String.format(getString(R.string.equivalent),Equivalent));
				txtCountry.setText(String.format(getString(R.string.country),Country));
				txtState.setText(String.format(getString(R.string.state),State));
				txtCity.setText(String.format(getString(R.string.cityformatted),City));
				txtCompany.setText(String.format(getString(R.string.company),Company));
				txtZipCode.setText(String.format(getString(R.string.zipcode),ZipCode));
				txtSalary.setText(String.format(getString(R.string.approxsalary),Salary));
				txtShort_Desc.setText(String.format(getString(R.string.shortdesc),Short_Desc));
				txtLong_Desc.setText(String.format(getString(R.string.LongDesc),Long_Desc));
				// The profile URL is shown as it is, without a format string.
				txtURL_Profiles.setText(URL_Profiles);


				// add them to layout
				joborderDetailLayout.addView(txtJobTitle);
				// Views appear top to bottom in the order they are added.
				joborderDetailLayout.addView(txtKeywords);
				joborderDetailLayout.addView(txtEquivalent);
				joborderDetailLayout.addView(txtCountry);
				joborderDetailLayout.addView(txtState);
				joborderDetailLayout.addView(txtCity);
				joborderDetailLayout.addView(txtCompany);
				joborderDetailLayout.addView(txtZipCode);
				joborderDetailLayout.addView(txtSalary);
				joborderDetailLayout.addView(txtShort_Desc);
				joborderDetailLayout.addView(txtLong_Desc);
				joborderDetailLayout.addView(txtURL_Profiles);


		
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This screen compares openFrom against "profile", and every other value goes to
				// the dashboard group.
				if(openFrom.equals("profile")){
				ProfilesGroup.group.back();
				}else{
					DashboardGroup.group.back();
				}
			}
		});
		
	}
}
