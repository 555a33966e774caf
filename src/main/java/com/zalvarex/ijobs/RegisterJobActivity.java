/*
 * Collects a new account's names, email, password and role, checks the password pair, and
 * registers the account through a SOAP web service on a background task. The form may be prefilled
 * from intent extras passed on from a social login. The same extras supply the token and provider
 * type sent with the request, and the provider type picks a follow-up profile call. After a
 * successful registration the task queries the user's subscription, stores the results in the
 * application-wide GlobalData, shows a toast and opens the home screen. getFormData copies the
 * views into strings on the UI thread before the task starts, so the background code works from
 * those strings rather than the views.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RegisterJobActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private EditText fName,lName;
	private EditText dispName;
	private EditText Email;
	private EditText currPass,confPass;
	private RadioButton jobseekerRdo,recruiterRdo;
	private static String SOAP_ACTION = "http://tempuri.org/userRegistration";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "userRegistration";
	private static String URL = "https://sb1.careerportal.example/desktopmodules/ijobsservice.asmx?op";

	/**
	 * Snapshot of the form taken by getFormData. userrole is the exception: the radio buttons keep
	 * it current, and it starts as JobSeeker.
	 */
	private String fname,lname,displayname,email,userrole,password,username,authtoken,soctype;
	private Bundle dataBndle;
	registrationAsyncTask mRegistrationTask;
	/**
	 * Written by onRegisterCallSOAPRequest on the worker thread and read right afterwards by
	 * doInBackground. It is true only when the service answered with something other than "0" and
	 * that reply was processed without an exception.
	 */
	private volatile boolean mRegistered;

	GlobalData mGlobalData;
	Button mainBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_job);

		// The Application object is cast to GlobalData, which holds the user name and subscription
		// maps that other screens also read.
		mGlobalData = (GlobalData)getApplication();

		userrole = "JobSeeker";
		fName = (EditText)findViewById(R.id.fnameTxtId);
		lName = (EditText)findViewById(R.id.lnameTxtId);
		dispName = (EditText)findViewById(R.id.displayNameTxtId);
		Email = (EditText)findViewById(R.id.emailTxtId);
		currPass = (EditText)findViewById(R.id.passwordTxtId);
		confPass = (EditText)findViewById(R.id.cnfPasswordTxtId);

		Button regBtn = (Button)findViewById(R.id.registerFrmBtnId);
		Button regEmailBtn = (Button)findViewById(R.id.registerEmailBtnId);


		mainBtn = (Button)findViewById(R.id.mainBtn);

		jobseekerRdo = (RadioButton)findViewById(R.id.jobseekerRdo);
		recruiterRdo = (RadioButton)findViewById(R.id.recruiterRdo);

		jobseekerRdo.setOnCheckedChangeListener(this);
		recruiterRdo.setOnCheckedChangeListener(this);
		regBtn.setOnClickListener(this);
		regEmailBtn.setOnClickListener(this);
		mainBtn.setOnClickListener(this);

		// Extras exist only when another screen passed social-login details. Their keys fname,
		// lname, dispname and email fill the form, while authToken and socType are read later in
		// getFormData.
		dataBndle = getIntent().getExtras();
		Log.e("","extras present: "+(dataBndle != null));
		//prefill the form with the details passed in from a social login
		if(dataBndle!=null){
			String fnameStr = new String(dataBndle.getString("fname"));
			String lnameStr = new String(dataBndle.getString("lname"));
			String dispnameStr = new String(dataBndle.getString("dispname"));
			String emailStr = new String(dataBndle.getString("email"));

			fName.setText(fnameStr);
			lName.setText(lnameStr);
			dispName.setText(dispnameStr);
			Email.setText(emailStr);
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.registerFrmBtnId:
			// The raw password texts are compared untrimmed here, while getFormData stores a
			// trimmed copy for sending.
			String cpsd = currPass.getEditableText().toString();
			String cnfpsd = confPass.getEditableText().toString();
			getFormData();
			// A new task is created for each valid click; mRegistrationTask keeps only the latest
			// one, which onDestroy cancels.
			if(passwordCheck(cpsd,cnfpsd)){
				mRegistrationTask = new registrationAsyncTask();
				mRegistrationTask.execute();
			}

			break;
		case R.id.registerEmailBtnId:
			Intent jobListIntent = new Intent(this, ApplyAction.class);
			jobListIntent.putExtra("openFrom", "registeruser");
			startActivity(jobListIntent);
			break;
		case R.id.mainBtn:
			Intent regIntent = new Intent(getApplicationContext(), SlidePageActivity.class);
			startActivity(regIntent);
			finish();
			break;
		}
		// Runs after every button, including those that open another screen, so the soft keyboard
		// does not stay open.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private void getFormData() {
		fname = fName.getText().toString().trim();
		lname = lName.getText().toString().trim();
		password = currPass.getText().toString().trim();
		displayname = dispName.getText().toString().trim();
		email = Email.getText().toString().trim();
		username = displayname;
		// Without extras both values are empty strings, which match none of the provider names
		// checked after registration, so no profile call is made.
		authtoken = (dataBndle == null) ? "" : new String(dataBndle.getString("authToken"));
		soctype = (dataBndle == null) ? "" : new String(dataBndle.getString("socType"));
	}

	/**
	 * Runs on the worker thread. It sends the registration request and, when the reply's first
	 * property is anything but "0", makes at most one provider-specific profile call. It then
	 * hands that first property to GlobalData.findUserRoleData and marks success. A transport
	 * failure returns early with mRegistered still false.
	 */
	private void onRegisterCallSOAPRequest() {

		// Reset first so that a failed or aborted call never leaves an earlier success visible.
		mRegistered = false;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty("firstName", fname);
		request.addProperty("lastName", lname);
		request.addProperty("displayName", displayname);
		request.addProperty("Email", email);
		request.addProperty("userName", email);
		request.addProperty("password", password);
		request.addProperty("userRole", userrole);
		request.addProperty("authToken", "" + authtoken);
		request.addProperty("socType", "" + soctype);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 serialize the request in the form an ASP.NET service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// Stored before the call so that the profile calls and checkSubscriptions can use the
		// email as the user name.
		mGlobalData.dnsUser = email;
		// The timeout is 20000 ms; the later profile and subscription calls allow 60000 ms.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 20000);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A fault reply is not a SoapObject, so it yields null and the success branch is skipped.
		SoapObject result = (envelope.bodyIn instanceof SoapObject) ? (SoapObject) envelope.bodyIn : null;

		// Example: a reply whose first property is "0" leaves mRegistered false; any other value
		// counts as success and is passed on as JSON text.
		if (result != null && !result.getProperty(0).toString().equals("0")) {
			try {
				String provider = soctype;
				String identifier = authtoken;

				// Each provider block sends only the user name to its own MobileProfile method on
				// the profile service; the token itself is only tested for presence in the log. An
				// exception from any of these calls skips findUserRoleData and leaves registration
				// marked as failed.
				if (provider.equals("Facebook")) {
					SoapObject mGfbSaveTokenRequest = new SoapObject(NAMESPACE,
							"MobileProfileFB");
					Log.e("", "identifier present: " + (identifier != null && identifier.length() > 0));
					mGfbSaveTokenRequest.addProperty("DNNUsername",
                            mGlobalData.dnsUser);
					SoapSerializationEnvelope mGfbSaveTokenEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					mGfbSaveTokenEnvelope.dotNet = true;
					mGfbSaveTokenEnvelope
							.setOutputSoapObject(mGfbSaveTokenRequest);

					String mGfbManageTokenURL = "http://search.careerportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
					HttpTransportSE mfbSaveTokenHttpTransport = new HttpTransportSE(
							mGfbManageTokenURL, 60000);
					mfbSaveTokenHttpTransport.call(
							"http://tempuri.org/MobileProfileFB",
							mGfbSaveTokenEnvelope);
				}

				if (provider.equals("LinkedIn")) {
					SoapObject mGfbSaveTokenRequest = new SoapObject(NAMESPACE,
							"MobileProfileLI");
					Log.e("", "identifier present: " + (identifier != null && identifier.length() > 0));
					mGfbSaveTokenRequest.addProperty("DNNUsername",
                            mGlobalData.dnsUser);
					SoapSerializationEnvelope mGfbSaveTokenEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					mGfbSaveTokenEnvelope.dotNet = true;
					mGfbSaveTokenEnvelope
							.setOutputSoapObject(mGfbSaveTokenRequest);

					String mGfbManageTokenURL = "http://search.careerportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
					HttpTransportSE mfbSaveTokenHttpTransport = new HttpTransportSE(
							mGfbManageTokenURL, 60000);
					mfbSaveTokenHttpTransport.call(
							"http://tempuri.org/MobileProfileLI",
							mGfbSaveTokenEnvelope);
				}

				if (provider.equals("Twitter")) {
					SoapObject mGfbSaveTokenRequest = new SoapObject(NAMESPACE,
							"MobileProfileTW");
					Log.e("", "identifier present: " + (identifier != null && identifier.length() > 0));
					mGfbSaveTokenRequest.addProperty("DNNUsername",
                            mGlobalData.dnsUser);
					SoapSerializationEnvelope mGfbSaveTokenEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					mGfbSaveTokenEnvelope.dotNet = true;
					mGfbSaveTokenEnvelope
							.setOutputSoapObject(mGfbSaveTokenRequest);

					String mGfbManageTokenURL = "http://search.careerportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
					HttpTransportSE mfbSaveTokenHttpTransport = new HttpTransportSE(
							mGfbManageTokenURL, 60000);
					mfbSaveTokenHttpTransport.call(
							"http://tempuri.org/MobileProfileTW",
							mGfbSaveTokenEnvelope);
				}

				if (provider.equals("Google")) {
					SoapObject mGfbSaveTokenRequest = new SoapObject(NAMESPACE,
							"MobileProfileGoogle");
					Log.e("", "identifier present: " + (identifier != null && identifier.length() > 0));
					mGfbSaveTokenRequest.addProperty("DNNUsername",
                            mGlobalData.dnsUser);
					SoapSerializationEnvelope mGfbSaveTokenEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					mGfbSaveTokenEnvelope.dotNet = true;
					mGfbSaveTokenEnvelope
							.setOutputSoapObject(mGfbSaveTokenRequest);

					String mGfbManageTokenURL = "http://search.careerportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
					HttpTransportSE mfbSaveTokenHttpTransport = new HttpTransportSE(
							mGfbManageTokenURL, 60000);
					mfbSaveTokenHttpTransport.call(
							"http://tempuri.org/MobileProfileGoogle",
							mGfbSaveTokenEnvelope);
				}

				if (provider.equals("Yahoo")) {
					SoapObject mGfbSaveTokenRequest = new SoapObject(NAMESPACE,
							"MobileProfileYahoo");
					Log.e("", "identifier present: " + (identifier != null && identifier.length() > 0));
					mGfbSaveTokenRequest.addProperty("DNNUsername",
                            mGlobalData.dnsUser);
					SoapSerializationEnvelope mGfbSaveTokenEnvelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					mGfbSaveTokenEnvelope.dotNet = true;
					mGfbSaveTokenEnvelope
							.setOutputSoapObject(mGfbSaveTokenRequest);

					String mGfbManageTokenURL = "http://search.careerportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
					HttpTransportSE mfbSaveTokenHttpTransport = new HttpTransportSE(
							mGfbManageTokenURL, 60000);
					mfbSaveTokenHttpTransport.call(
							"http://tempuri.org/MobileProfileYahoo",
							mGfbSaveTokenEnvelope);
				}

				String jsonObject = result.getProperty(0).toString();
                // GlobalData parses the reply, and success is marked only after that returns
                // without throwing.
                mGlobalData.findUserRoleData(jsonObject);
				mRegistered = true;

			} catch (Exception e) {
				Log.e("", "registration processing failed", e);
				mRegistered = false;
			}
		}
	}

	/**
	 * Example: "secret12" entered twice passes; "secret12" and "secret13" show the mismatch toast;
	 * "abc" twice shows the length toast. Either field reaching seven characters opens the inner
	 * check, which then requires equality, so in practice both must be at least seven long.
	 */
	private boolean passwordCheck(String cpsd, String cnfpsd) {

		boolean passcheck = false;

		if(cpsd.length()!=0 && cpsd.length() >= 7 || cnfpsd.length()!=0  && cnfpsd.length() >= 7){
			if(!cpsd.equals(cnfpsd)){
				Toast.makeText(this, getString(R.string.passwordmissmatch), Toast.LENGTH_SHORT).show();
			} else {
				passcheck = true;
			}
		}else{
			Toast.makeText(this, getString(R.string.passwordmustsevendigit), Toast.LENGTH_SHORT).show();
		}

		return passcheck;
	}

	/**
	 * Only a button becoming checked changes the role; uncheck events are ignored, so the role
	 * follows whichever button was checked last.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.jobseekerRdo && isChecked){
			userrole = "JobSeeker";
			Log.e("","jobseekerRdo ched");
		}
		if(buttonView.getId() == R.id.recruiterRdo && isChecked){
			userrole = "Recruiter";
			Log.e("","recruiterRdo ched");
		}
	}

	/**
	 * doInBackground returns Boolean.FALSE on failure and null on success, and onPostExecute uses
	 * this to decide whether to show the failure toast.
	 */
	class registrationAsyncTask extends AsyncTask<Object,Object,Object>{

		@Override
		protected Object doInBackground(Object... params) {
			onRegisterCallSOAPRequest();
			if (!mRegistered) {
				return Boolean.FALSE;
			}
			// Its return value is ignored. The call runs for its side effect of filling
			// GlobalData's subscription maps and isSubscription flag.
			checkSubscriptions();
			// publishProgress hands the success toast to onProgressUpdate, which runs on the UI
			// thread.
			publishProgress();

			Intent intent = new Intent(RegisterJobActivity.this, HomeActivity.class);

			startActivity(intent);
			finish();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			Toast.makeText(RegisterJobActivity.this, getString(R.string.userregistered),Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (Boolean.FALSE.equals(result)) {
				Toast.makeText(RegisterJobActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no failure
		// toast is shown for a destroyed activity.
		if (mRegistrationTask != null)
			mRegistrationTask.cancel(true);
	}

	/**
	 * Besides the default finish, this explicitly opens the login screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent regIntent = new Intent(getApplicationContext(), LoginActivity.class);
		startActivity(regIntent);
		finish();
	}



	/**
	 * Asks the subscriptions service about mGlobalData.dnsUser and copies the subscription's Name,
	 * USD, DaysToExpiration and Period into GlobalData's per-user maps. It returns true only when
	 * the days to expiration parse to a positive number.
	 */
	public boolean checkSubscriptions() {

		String subscriptionsUrl = "http://search.careerportal.example/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx?op";
		String subAction = "http://tempuri.org/Subscriptions";
		String subMethod = "Subscriptions";

		SoapObject request = new SoapObject(NAMESPACE, subMethod);
		request.addProperty("DNNusername",  mGlobalData.dnsUser);
		boolean isSubscribed = false;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(subscriptionsUrl, 60000);
		try {
			androidHttpTransport.call(subAction, envelope);
			String response = ((SoapObject) envelope.bodyIn).getProperty(0)
					.toString();
			/**
			 * SubscriptionDetails
			 * **/
			JSONObject jobjSubscriptions = new JSONObject(response).optJSONObject("Subscriptions");
			// Without a Subscriptions object nothing is stored, and the method returns false.
			if (jobjSubscriptions != null) {
				JSONObject jobjSubscription = jobjSubscriptions.optJSONObject("Subscription");
                mGlobalData.subscriptionType.put(""+mGlobalData.dnsUser, ""+jobjSubscription.optString("Name"));
                mGlobalData.paymentType.put(""+mGlobalData.dnsUser, jobjSubscription.optString("USD"));
                mGlobalData.expirationDate.put(""+mGlobalData.dnsUser, jobjSubscription.optString("DaysToExpiration"));
                mGlobalData.subscriptionPeriod.put(""+mGlobalData.dnsUser, jobjSubscription.optString("Period"));

				// Example: "12" marks the user as subscribed; "Expired", a missing value or "0" do
				// not. Any other non-numeric text makes parseInt throw, and the catch then returns
				// false.
				String exp = mGlobalData.expirationDate.get(""+mGlobalData.dnsUser);
				if(exp==null){
					exp = "0";
				}else if (exp.equals("Expired")){
					exp = "0";
				}
				if(Integer.parseInt(exp) > 0){
					mGlobalData.isSubscription = true;
					isSubscribed = true;
				}else{
					mGlobalData.isSubscription = false;
					isSubscribed = false;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			isSubscribed = false;
		}
		return isSubscribed;
	}
}
