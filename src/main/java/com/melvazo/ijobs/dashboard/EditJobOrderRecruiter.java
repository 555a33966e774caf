/*
 * A recruiter screen that creates a new job order or edits an existing one. onCreate fills the
 * form from intent extras when openFrom is "profilehcard" or "dasboardhcard"; otherwise it
 * retitles the screen for creation and hides the job order ID row. onClick either navigates back
 * through the host that matches openFrom, or starts one background SOAP call: Edit, which sends
 * the stored JobID, or Create, which sends no ID. Both calls build their request from the current
 * field text. When Create does not throw, checkProfiles reloads the user's profiles into
 * GlobalData, and if any exist, getHcardInfoRecruiter records the new post's title and URL and
 * zero counters are appended. The openFrom value, shared by both methods, decides where control
 * goes after Back or a submit that does not throw.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.profile.ProfilesGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditJobOrderRecruiter extends Activity implements View.OnClickListener {

	/**
	 * Application-wide state. It supplies dnsUser for every request and receives the profile and
	 * recruiter post data loaded after a create.
	 */
	GlobalData mGlobalData;

	Button btnSubmit, btnBack;
	EditText edt_JobOrderID, edt_DNNusername, edt_JobTitle, edt_Equivalent, edt_Keywords, edt_Country, 
	edt_State, edt_City, edt_Company, edt_Zipcode, edt_ApproxSalary, edt_ShortDescription, edt_LongDescription;
	/**
	 * Holds the submit task. While it is non-null, further Submit taps start nothing. It is
	 * cleared only when the SOAP call throws, which lets a failed submit be retried.
	 */
	AsyncTask<Object, Object, Object> submittask;
	TextView txtTitle;
	
	/**
	 * Copies of the intent extras in edit mode. JobID is what the Edit request sends as
	 * JobOrderID, because the text of the visible ID field is never read back.
	 */
	String JobID, JobTitle, Keywords, Country, State, City, Company, ZipCode, Equivalent, Salary, Short_Desc, Long_Desc, URL_Profiles;
	/**
	 * Tag for the caller. "profilehcard" and "dasboardhcard" select edit mode.
	 * "profile_createjoborder", "dasboard_createjoborder" and "newJobOrder" decide where Back and
	 * a finished create return.
	 */
	String openFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editjoborder_recruiter);

		mGlobalData = (GlobalData) getApplication();

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnBack = (Button) findViewById(R.id.btnBack);
		edt_DNNusername = (EditText) findViewById(R.id.edt_DNNusername);
		edt_JobOrderID = (EditText) findViewById(R.id.edt_JobOrderID);
		edt_JobTitle = (EditText) findViewById(R.id.edt_JobTitle);
		edt_Equivalent = (EditText) findViewById(R.id.edt_Equivalent);
		edt_Keywords = (EditText) findViewById(R.id.edt_Keywords);
		edt_Country = (EditText) findViewById(R.id.edt_Country);
		edt_State = (EditText) findViewById(R.id.edt_State);
		edt_City = (EditText) findViewById(R.id.edt_City);
		edt_Company = (EditText) findViewById(R.id.edt_Company);
		edt_Zipcode = (EditText) findViewById(R.id.edt_Zipcode);
		edt_ApproxSalary = (EditText) findViewById(R.id.edt_ApproxSalary);
		edt_ShortDescription = (EditText) findViewById(R.id.edt_ShortDescription);
		edt_LongDescription = (EditText) findViewById(R.id.edt_LongDescription);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		
		Bundle bundle = getIntent().getExtras();
		// Callers must pass an openFrom extra, because it is compared with equals here and in
		// onClick with no null check.
		openFrom = bundle.getString("openFrom");
		
		edt_DNNusername.setText(mGlobalData.dnsUser);
		if (openFrom.equals("profilehcard") || openFrom.equals("dasboardhcard")) {
			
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

			edt_JobOrderID.setText(JobID);
			edt_JobTitle.setText(JobTitle);
			// Concatenating with "" turns a missing extra into the text "null"; for example, an
			// intent without State shows "null" in the State field.
			edt_Equivalent.setText("" + Equivalent);
			edt_Keywords.setText(Keywords);
			edt_Country.setText(Country);
			edt_State.setText("" + State);
			edt_City.setText("" + City);
			edt_Company.setText("" + Company);
			edt_Zipcode.setText(ZipCode);
			edt_ApproxSalary.setText(Salary);
			edt_ShortDescription.setText(Short_Desc);
			edt_LongDescription.setText(Long_Desc);
		} else {
			txtTitle.setText(getString(R.string.create_a_job_order));
			// A new order has no ID yet, so its row is hidden and the title switches to the create
			// wording.
			findViewById(R.id.viewJobOrderID).setVisibility(View.GONE);
		}

		btnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back returns through the group that hosts this screen. "newJobOrder" means the
			// screen was started on its own, so it is finished instead. Any other openFrom value
			// leaves Back doing nothing.
			if (openFrom.equals("profilehcard") || openFrom.equals("profile_createjoborder"))
				ProfilesGroup.group.back();
			else if (openFrom.equals("dasboardhcard") || openFrom.equals("dasboard_createjoborder"))
				DashboardGroup.group.back();
			else if (openFrom.equals("newJobOrder"))
				finish();
			break;
		case R.id.btnSubmit:
			// This is the same edit-mode test as in onCreate, so the request type always matches
			// how the form was filled.
			if (openFrom.equals("profilehcard") || openFrom.equals("dasboardhcard")){
				// Skips the tap while an earlier submit task is still held.
				if (submittask == null) {
					submittask = new AsyncTask<Object, Object, Object>() {
						@Override
						protected Object doInBackground(Object... params) {
							SoapObject request = null;
							SoapSerializationEnvelope envelope = null;
							HttpTransportSE androidHttpTransport = null;
							String NAMESPACE = "http://tempuri.org/";
							String METHOD_NAME = "Edit";
							String URL = "https://search.jobboard.example/editjoborder/editjoborder.asmx?op";
							String SOAP_ACTION = "http://tempuri.org/Edit";

							request = new SoapObject(NAMESPACE, METHOD_NAME);
							request.addProperty("DNNusername", mGlobalData.dnsUser);
							// The ID from the extras, not the text of edt_JobOrderID, identifies
							// which order is changed.
							request.addProperty("JobOrderID", JobID);
							request.addProperty("JobTitle",
									"" + edt_JobTitle.getText().toString());
							request.addProperty("Equivalent",
									edt_Equivalent.getText().toString());
							request.addProperty("Keywords",
									edt_Keywords.getText().toString());
							request.addProperty("Country",
									edt_Country.getText().toString());
							request.addProperty("State",
									edt_State.getText().toString());
							request.addProperty("City",
									edt_City.getText().toString());
							request.addProperty("Company", edt_Company
									.getText().toString());
							request.addProperty("ZipCode",
									"" + edt_Zipcode.getText().toString());
							request.addProperty("Salary",
									"" + edt_ApproxSalary.getText().toString());
							request.addProperty(
									"ShortDescription",
									""
											+ edt_ShortDescription.getText()
													.toString());
							request.addProperty("LongDescription", ""
									+ edt_LongDescription.getText().toString());
							// A SOAP 1.1 envelope with dotNet set makes ksoap2 encode parameters
							// the way ASP.NET web services expect.
							envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);
							// Sets a 60000 ms (60 second) timeout for the HTTP call.
							androidHttpTransport = new HttpTransportSE(URL, 60000);
							try {
								androidHttpTransport.call(SOAP_ACTION, envelope);
								Log.e("", "submitted");
								// publishProgress serves as the success signal. onProgressUpdate
								// then runs on the UI thread and navigates back. The response body
								// is never inspected, so any reply that does not throw counts as
								// success.
								publishProgress();

							} catch (Exception e) {
								Log.e("", "submit error");
								// A failure is only logged. Clearing the task lets the next Submit
								// tap build a fresh request.
								submittask = null;
								e.printStackTrace();
							}

							return null;
						}

						// Only the two edit-mode callers are handled here. For any other tag, the
						// screen stays open after a successful edit.
						protected void onProgressUpdate(Object... values) {
							if (openFrom.equals("profilehcard")) {
								ProfilesGroup.group.back();
							} else if (openFrom.equals("dasboardhcard")) {
								DashboardGroup.group.back();
							}
						};
					}.execute();
				}
				
			} else {
				// Create mode sends the same fields as Edit, minus JobOrderID.
				if (submittask == null) {
					submittask = new AsyncTask<Object, Object, Object>() {

						@Override
						protected Object doInBackground(Object... params) {
							SoapObject request = null;
							SoapSerializationEnvelope envelope = null;
							HttpTransportSE androidHttpTransport = null;
							String NAMESPACE = "http://tempuri.org/";
							String METHOD_NAME = "Create";
							String URL = "https://search.jobboard.example/createjoborder/createjoborder.asmx?op";
							String SOAP_ACTION = "http://tempuri.org/Create";

							request = new SoapObject(NAMESPACE, METHOD_NAME);
							request.addProperty("DNNusername", mGlobalData.dnsUser);
							request.addProperty("JobTitle",
									""
											+ edt_JobTitle.getText().toString());
							request.addProperty("Equivalent",
									edt_Equivalent.getText().toString());
							request.addProperty("Keywords",
									edt_Keywords.getText().toString());
							request.addProperty("Country",
									edt_Country.getText().toString());
							request.addProperty("State",
									edt_State.getText().toString());
							request.addProperty("City",
									edt_City.getText().toString());
							request.addProperty("Company", edt_Company
									.getText().toString());
							request.addProperty("ZipCode",
									""
											+ edt_Zipcode.getText().toString());
							request.addProperty("Salary",
									""
											+ edt_ApproxSalary.getText()
													.toString());
							request.addProperty(
									"ShortDescription",
									""
											+ edt_ShortDescription.getText()
													.toString());
							request.addProperty("LongDescription", ""
									+ edt_LongDescription.getText().toString());
							envelope = new SoapSerializationEnvelope(
									SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);
							androidHttpTransport = new HttpTransportSE(URL,
									60000);
							try {
								androidHttpTransport.call(SOAP_ACTION, envelope);
								// These follow-up calls run only after Create returns. Title, URL
								// and the two "0" entries are added only when checkProfiles
								// reports at least one profile. If either follow-up call fails, it
								// logs its own error, and the create still counts as submitted.
								if (checkProfiles()){
									getHcardInfoRecruiter();
									mGlobalData.profile_targeted_value.add("0");
									mGlobalData.profile_viewed_value.add("0");
								}
								Log.e("", "submitted");
								publishProgress();

							} catch (Exception e) {
								Log.e("", "submit error");
								submittask = null;
								e.printStackTrace();
							}

							return null;
						}

						// Each creation caller is sent back to its host. "newJobOrder" closes this
						// activity.
						protected void onProgressUpdate(Object... values) {
							if (openFrom
									.equals("profile_createjoborder")) {
								ProfilesGroup.group.back();
							} else if (openFrom
									.equals("dasboard_createjoborder")) {
								DashboardGroup.group.back();
							}else if (openFrom
									.equals("newJobOrder")) {
								EditJobOrderRecruiter.this.finish();
							}
								
						};
					}.execute();
				}
				
				
			}
			break;
		}
		
		// Runs after every click, including Back, to hide the soft keyboard for this window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * Makes a blocking SOAP call, so it must stay off the UI thread; here it runs inside
	 * doInBackground. It returns true when GlobalData.profile holds at least one entry after the
	 * call, and false on any exception.
	 */
	private boolean checkProfiles() {

		SoapObject request = null;
		SoapSerializationEnvelope envelope = null;
		String METHOD_NAME = "JSON";
		String NAMESPACE = "http://tempuri.org/";
		String URL = "https://search.jobboard.example/userprofiles/userprofiles.asmx?op";
		String SOAP_ACTION = "http://tempuri.org/JSON";
		HttpTransportSE androidHttpTransport = null;

		try {

			request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("DNNusername", mGlobalData.dnsUser);
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(URL, 60000);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;

			// "0" is treated as the no-data reply. Parsing is skipped, and the size check below
			// then sees whatever profile already held.
			if (!result.getProperty(0).toString().equals("0")) {
				String jsonObject = result.getProperty(0).toString();
				mGlobalData.findUserProfile(jsonObject);
			}

			if (mGlobalData.profile.size() <= 0)
				return false;
			else
				return true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}
	
	/**
	 * Makes a blocking SOAP call for the recruiter's jobs. It stores the first returned entry's
	 * JobTitle and URL in two GlobalData maps, keyed by the string form of profile.get(0). It only
	 * logs failures and never reports them to the caller.
	 */
	private void getHcardInfoRecruiter() {
		SoapObject request = null;
		SoapSerializationEnvelope envelope = null;
		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "https://search.jobboard.example/recruiterjobs/recruiterjobs.asmx?op";
		request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("DNNusername", mGlobalData.dnsUser);

		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
		try {

			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (!result.getProperty(0).toString().equals("0")) {
				Log.e("","profiel result " +result);
				String jsonObject = result.getProperty(0).toString();
				// A malformed JSON reply throws here and is caught by the outer handler, leaving
				// both maps unchanged.
				JSONObject JSON = new JSONObject(jsonObject);
				JSONObject Profiles = JSON.optJSONObject("Profiles");
				// "Profile" comes either as an array or as a single object
				try {

					// If Profile is a single object rather than an array, optJSONArray returns
					// null. The next line then throws a NullPointerException, which sends control
					// to the fallback below.
					JSONArray profile_array = Profiles.optJSONArray("Profile");
					// When there are several entries, only the first is used.
					JSONObject profile_object = profile_array.optJSONObject(0);
					
					mGlobalData.recruiterpost_jobtitle.put(
							""+mGlobalData.profile.get(0), 
							profile_object.optString("JobTitle"));
					mGlobalData.recruiterpost_url.put(
							""+mGlobalData.profile.get(0),
							profile_object.optString("URL"));

				} catch (Exception e) {
					e.printStackTrace();
					try {
						// The fallback reads Profile as a single object. If that is also absent,
						// optString throws before either put runs, so nothing is stored.
						JSONObject profile_object = Profiles.optJSONObject("Profile");
						
						mGlobalData.recruiterpost_jobtitle.put(
								""+mGlobalData.profile.get(0),
								profile_object.optString("JobTitle"));
						mGlobalData.recruiterpost_url.put(
								""+mGlobalData.profile.get(0),
								profile_object.optString("URL"));
					} catch(Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
