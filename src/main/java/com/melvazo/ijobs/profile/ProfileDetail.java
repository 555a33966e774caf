/*
 * Shows the job entries saved under one profile and makes sure a display name and a profile URL
 * are known for that profile before the rows are built. The entry data comes from parallel lists
 * in the application's GlobalData map, and the name and URL come from GlobalData caches. When
 * either cached value is missing, keys containing "Mobile" are resolved at once from cached social
 * JSON by getHcardInfoSocial. Other keys are fetched over SOAP by a background AsyncTask. Both
 * paths write the results back to the caches and then call showProfileDetail, which adds one row
 * per job title: tapping a row opens the order details screen through ProfilesGroup, and tapping
 * its logo opens a dialog.
 */
package com.melvazo.ijobs.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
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

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProfileDetail extends Activity implements OnClickListener {
	/**
	 * Parallel lists: index n of every list describes the same job entry, so each must hold at
	 * least as many items as jobTitle. onCreate replaces them with the lists stored in GlobalData.
	 */
	ArrayList< String > jobTitle = new ArrayList< String >();
	ArrayList< String > recruiter = new ArrayList< String >();
	ArrayList< String > recruiterEmail = new ArrayList< String >();
	ArrayList< String > jobPostUrl = new ArrayList< String >();
	ArrayList< String > Company = new ArrayList< String >();
	ArrayList< String > Location = new ArrayList< String >();
	ArrayList< String > Description = new ArrayList< String >();
	ArrayList< String > EntryDate = new ArrayList< String >();
	/**
	 * profileDetail is the "ProfileDetail" intent extra, and every GlobalData lookup key on this
	 * screen ends with it.
	 */
	String profileDetail, openFrom;
	LinearLayout mainView_profiledetail;
	LayoutInflater inflater;
	Button btnBack;
	GlobalData mGlobalData;
	String formattedName, profileUrl, profileNameORJobID;
	ProgressDialog progressDialog;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_detail);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		mGlobalData = (GlobalData) getApplication();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		profileDetail = getIntent().getExtras().getString("ProfileDetail");
		// Removes the "dnsUser_" prefix so the SOAP request and the social cache use the bare
		// profile name or job id. For example, with dnsUser "ann" the key "ann_Default" becomes
		// "Default".
		profileNameORJobID = profileDetail.replace(mGlobalData.dnsUser+"_", "");
		// These fresh lists last only until the GlobalData lookups below replace them.
		jobTitle = new ArrayList< String >();recruiter = new ArrayList< String >();
		recruiterEmail = new ArrayList< String >();
		jobPostUrl = new ArrayList< String >();
		Company = new ArrayList< String >();
		Location = new ArrayList< String >();
		Description = new ArrayList< String >();
		EntryDate = new ArrayList< String >();
		Log.e("ProfileDetail ",profileDetail);
		openFrom = getIntent().getStringExtra("openFrom");
		// Defaults to an empty string so the dialog never receives null for openFrom.
		if (openFrom == null) {openFrom="";}
		
		//get profile detail from gobal data.
		jobTitle = mGlobalData.profiledeatil.get("jobTitle"+profileDetail);
		recruiter = mGlobalData.profiledeatil.get("recruiter"+profileDetail);
		recruiterEmail = mGlobalData.profiledeatil.get("recruiterEmail"+profileDetail);
		jobPostUrl = mGlobalData.profiledeatil.get("jobPostUrl"+profileDetail);
		Company = mGlobalData.profiledeatil.get("Company"+profileDetail);
		Location = mGlobalData.profiledeatil.get("Location"+profileDetail);
		Description = mGlobalData.profiledeatil.get("Description"+profileDetail);
		EntryDate = mGlobalData.profiledeatil.get("EntryDate"+profileDetail);

		mainView_profiledetail = (LinearLayout) findViewById(R.id.mainView_profiledetail);
		// With no job titles the container is hidden, and showProfileDetail adds nothing to it.
		if (jobTitle.size() > 0) {
			mainView_profiledetail.setVisibility(View.VISIBLE);
		} else {
			mainView_profiledetail.setVisibility(View.GONE);
		}
		// Name and URL cached by an earlier visit to the same profile; when both are present, no
		// lookup is needed.
		formattedName = mGlobalData.formattedName_jobseeker.get(""+profileDetail);
		profileUrl = mGlobalData.profileUrl_jobseeker.get(""+profileDetail);
		// The activity is nested two levels deep inside parent activities, so the progress dialog
		// is attached to the grandparent as its window host.
		context=this.getParent().getParent();
		// Keys without "Mobile" use the SOAP task, and their rows are built only after the fetch,
		// in onProgressUpdate.
		if (profileDetail.contains("Mobile")==false) {
			if (formattedName == null || profileUrl == null) {
				Log.e("", profileDetail + " formattedName "+ formattedName);
				Log.e("", profileDetail + " profileUrl " + profileUrl);
				progressDialog = ProgressDialog.show(context, "iJobs","Getting Email");
				progressDialog.show();
				new loadHcard_DataFH_N_STAFF().execute();
			} else {
				showProfileDetail();
			}
		} else if (profileDetail.contains("Mobile")) {
			if (formattedName == null || profileUrl == null) {
				Log.e("", "formattedName " + formattedName);
				Log.e("", "profileUrl " + profileUrl);
				progressDialog = ProgressDialog.show(context, getString(R.string.ijobs), getString(R.string.gettingmail));
				progressDialog.show();
				// Runs on the UI thread and builds the rows itself, so the dialog is dismissed
				// only after the rows exist.
				getHcardInfoSocial();
				progressDialog.dismiss();
			} else {
				showProfileDetail();
			}
		}
	}

	/**
	 * Rows are appended without clearing the container, so each call adds a complete set.
	 */
	public void showProfileDetail() {
		for (int j = 0; j < jobTitle.size(); j++) {
			RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.item_activity_profile_details, null);
			TextView txtJobTitleDetail = (TextView) mView
					.findViewById(R.id.txtJobTitleDetail);
			TextView txtRecruiterDetail = (TextView) mView
					.findViewById(R.id.txtRecruiterDetail);
			TextView txtRecruiterEmailDetail = (TextView) mView
					.findViewById(R.id.txtRecruiterEmailDetail);
			TextView logoLeft = (TextView) mView.findViewById(R.id.logoLeft);

			txtJobTitleDetail.setText(""+jobTitle.get(j));
			txtRecruiterDetail.setText(""+recruiter.get(j));
			txtRecruiterEmailDetail .setText(""+recruiterEmail.get(j));
			
			// The final copy lets each anonymous listener keep the index of its own row.
			final int i = j;
			mView.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(ProfileDetail.this.getParent(), ProfileOrderDetailsJobSeeker.class);
					intent.putExtra("jobTitle", jobTitle.get(i));
					intent.putExtra("recuiterName", recruiter.get(i));
					intent.putExtra("recuiterEmail", recruiterEmail.get(i));
					intent.putExtra("jobPostUrl", jobPostUrl.get(i));
					intent.putExtra("Company", Company.get(i));
					intent.putExtra("Location", Location.get(i));
					intent.putExtra("Description", Description.get(i));
					intent.putExtra("EntryDate", EntryDate.get(i));
					intent.putExtra("openFrom", "profiles");
					intent.putExtra("formattedName", formattedName);
					intent.putExtra("profileUrl", profileUrl);
					// Passes the chosen entry plus the resolved name and URL to the details
					// screen, which ProfilesGroup swaps in under the id "ProfileDetail".
					ProfilesGroup.group.replaceContentView("ProfileDetail",intent);
				}
			});

			final int k = j;
			logoLeft.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Uses the grandparent as the dialog's context, matching the progress dialog;
					// "iJobs" and "" are fixed arguments.
					DialogPofilesTODO mDialogTODOSJobList = new DialogPofilesTODO(ProfileDetail.this.getParent().getParent(), jobTitle.get(k), Company.get(k),
							Location.get(k), "iJobs", Description.get(k), jobPostUrl.get(k),openFrom,EntryDate.get(k),"",recruiter.get(k),recruiterEmail.get(k),formattedName,profileUrl);
					mDialogTODOSJobList.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialogTODOSJobList.getWindow().setBackgroundDrawableResource (R.color.transperent_grey);
					mDialogTODOSJobList.setCanceledOnTouchOutside(true);
					mDialogTODOSJobList.show();
				}
			});

			mainView_profiledetail.addView(mView);

			// Dividers go only between rows: with 3 jobs, lines follow rows 0 and 1 but not row 2.
			if (i < (jobTitle.size() - 1)) {
				View blankLine = new View(ProfileDetail.this);
				// Full-width divider one pixel high.
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
				blankLine.setLayoutParams(params);
				blankLine.setBackgroundColor(Color.BLACK);
				mainView_profiledetail.addView(blankLine);
			}
		}
	}

	/**
	 * Only the back button is registered with this listener, and it returns through ProfilesGroup.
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
	//================JOB SEEKER====================
		class loadHcard_DataFH_N_STAFF extends AsyncTask<Object, Object, Object> {
			String SOAP_ACTION = "http://tempuri.org/JSON";
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME, URL_FH_N_STAFF;

			loadHcard_DataFH_N_STAFF() {
				METHOD_NAME = "JSON";
				URL_FH_N_STAFF = "http://search.jobportal.example/h-card/hcard.asmx?op";
			}

			@Override
			protected Object doInBackground(Object... params) {
				try {
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("DNNusername",mGlobalData.dnsUser);
					// Names containing "Default" are sent with the "dnsUser_" prefix put back; all
					// other names are sent bare.
					if (profileNameORJobID.contains("Default")) {
						request.addProperty("ProfileName",mGlobalData.dnsUser+"_"+profileNameORJobID);
					} else {
						request.addProperty("ProfileName",profileNameORJobID);
					}

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					// Allows 60000 ms for the call.
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_FH_N_STAFF,60000);
					androidHttpTransport.call(SOAP_ACTION, envelope);
					SoapObject result = (SoapObject) envelope.bodyIn;

					// A first property of "0" means there is no data, so formattedName and
					// profileUrl keep their previous values.
					if (!"0".equals(String.valueOf(result.getProperty(0)))) {
						String str = result.getProperty(0).toString();
						JSONObject jsonObject = new JSONObject(str);
						JSONObject resume = jsonObject.optJSONObject("Resume");
						// optJSONObject returns null for a missing key, so a missing level causes
						// a NullPointerException, which the catch below handles.
						JSONObject StructuredXMLResume = resume.optJSONObject("StructuredXMLResume");
						JSONObject ContactInfo = StructuredXMLResume.optJSONObject("ContactInfo");
						JSONObject PersonName = ContactInfo.optJSONObject("PersonName");
						String firstName = PersonName.optString("PreferredGivenName");
						String middleName = PersonName.optString("MiddleName");
						// Joins the preferred given name and the middle name with a space, for
						// example "Ann" and "Lee" give "Ann Lee".
						formattedName = firstName + " "+ middleName;
						
						JSONObject UserArea = resume.optJSONObject("UserArea");
						JSONObject UserPersonal = UserArea.optJSONObject("UserPersonal");
						profileUrl = UserPersonal.optString("HCARDID");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// publishProgress runs onProgressUpdate on the UI thread, where the views can be
				// changed.
				publishProgress();
				return null;
			}
			
			@Override
			protected void onProgressUpdate(Object... values) {
				super.onProgressUpdate(values);
				progressDialog.dismiss();
				Log.e("", profileDetail + " formattedName "+ formattedName);
				Log.e("", profileDetail + " profileUrl "+ profileUrl);
				// Caches whatever was resolved, including null; a null value means the next visit
				// fetches again.
				mGlobalData.formattedName_jobseeker.put(""+profileDetail, formattedName);
				mGlobalData.profileUrl_jobseeker.put(""+profileDetail,profileUrl);
				showProfileDetail();
			}
		}
	/**
	 * Reads the social JSON cached under the bare profile name: the name comes from
	 * rsp.profile.name.formatted and the URL from rsp.merged_poco.profileUrl.
	 */
	public void getHcardInfoSocial() {
		try {
			String socailprofilehcard = mGlobalData.socialHcardData.get(""+ profileNameORJobID);
			JSONObject jsonObject = new JSONObject(socailprofilehcard);
			JSONObject Response = jsonObject.optJSONObject("rsp");
			JSONObject responseObject = Response.optJSONObject("profile");
			JSONObject name = responseObject.optJSONObject("name");
			formattedName = name.optString("formatted");
			
			JSONObject merged_poco = Response.optJSONObject("merged_poco");
			profileUrl = merged_poco.optString("profileUrl");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Saved even when parsing failed, so the caches then hold whatever formattedName and
		// profileUrl contained before.
		mGlobalData.formattedName_jobseeker.put(""+profileDetail, formattedName);
		mGlobalData.profileUrl_jobseeker.put(""+profileDetail, profileUrl);
		showProfileDetail();
	}

}
