/*
 * Shows the signed-in user's positions as rows, each with a targeted count and a viewed count, and
 * opens job and viewer details from those rows. onCreate either reuses counts cached in GlobalData
 * or starts loadprofile, which builds rows through showProfileList and then fills their counts
 * through setProfilesValues on the UI thread. Rows, counts, JobIDs and viewer details are all kept
 * in parallel GlobalData lists and maps indexed by position, so index k must mean the same
 * position everywhere. A social sign-in delegate checks the subscription, creates a mobile profile
 * for the chosen provider, refreshes the user profile and reloads the counts.
 */
package com.melvazo.ijobs.profile;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;
import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.JREngageDelegate;
import com.janrain.android.engage.JREngageError;
import com.janrain.android.engage.net.async.HttpResponseHeaders;
import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;
import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.melvazo.ijobs.dashboard.HCardActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Runs as a child of a parent activity: dialogs and toasts use getParent() as their context, and
 * rows open detail screens through ProfilesGroup.group.replaceContentView instead of
 * startActivity.
 */
public class ProfileActivityR extends Activity implements OnClickListener {
	GlobalData mGlobalData;
	LinearLayout mainView_myprofile;
	Button btnCreateNew, btnHelp;
	TextView text1;
	LayoutInflater inflater;
	/**
	 * Current loader; onDestroy cancels it, and detail buttons ignore taps until it reaches
	 * FINISHED.
	 */
	loadprofile mloadprofileTask;
	/**
	 * Caller tag read from the intent: "dashboard" skips the progress spinner, and the value is
	 * forwarded to ProfileDetailR.
	 */
	String openFrom;
	/**
	 * Count views for each row, in row order, filled by showProfileList; setProfilesValues writes
	 * count j into element j, so rows must be built before counts are set.
	 */
	ArrayList<TextView> targeted_textviews, viewed_textviews;
	ImageView btnHome;
	TextView txtTitle;
	private JREngage mEngage = null;
    private JREngageDelegate mEngageDelegate = null;
    private String providerName = "";
    private String userName = "";
	private static final String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
	private static final String ENGAGE_TOKEN_URL = null;
	/**
	 * Stays null when opened from the dashboard; setProfilesValues dismisses it only if it exists
	 * and is showing.
	 */
	ProgressDialog progressDialog;
    createSocialProfleDetails mCreateSocialProfleDetails;
	/**
	 * SOAP namespace for the loader and createSocialProfleDetails; several methods declare a local
	 * of the same value.
	 */
	private static String NAMESPACE = "http://tempuri.org/";

	/**
	 * Wires views and clicks, chooses between cached counts and a fresh load, shows the create
	 * dialog once for a new user, then builds the sign-in delegate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		
		mGlobalData = (GlobalData) this.getApplication();
		
		mainView_myprofile = (LinearLayout) findViewById(R.id.mainView_myprofile);
		btnCreateNew = (Button) findViewById(R.id.btnCreateNew);
		btnHome=(ImageView)findViewById(R.id.btnHome);
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		btnHelp = (Button) findViewById(R.id.btnHelp);
		text1 = (TextView) findViewById(R.id.text1);
		text1.setText(getString(R.string.positions));
		btnHelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HelpDialog helpDialog = new HelpDialog(getParent(),getString(R.string.helptextposition));
				helpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				helpDialog.show();
				}
		});
		btnCreateNew.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		targeted_textviews = new ArrayList<TextView>();
		viewed_textviews = new ArrayList<TextView>();

		// getExtras() must be non-null, so the activity must be started with an extras bundle; a
		// missing key becomes "" so the equals check below cannot hit null.
		openFrom = getIntent().getExtras().getString("openFrom");
		if (openFrom == null)
			openFrom = "";
		// Only non-dashboard openings get the spinner; both the cached and the loading path end in
		// setProfilesValues, which dismisses it.
		if (!openFrom.equals("dashboard")) {
			progressDialog = ProgressDialog.show(getParent(),
					getString(R.string.ijobs), getString(R.string.loading));
			progressDialog.show();
		}

		// Reuse cached counts when present, otherwise load them from the services; a row opens
		// its job order by JobID, so the cache also needs every position's JobID
		if (mGlobalData.profile_targeted_value.size() != 0
				&& mGlobalData.profile_viewed_value.size() != 0
				&& mGlobalData.JobID.size() == mGlobalData.profile.size()) {
			// Rows go first so the TextView lists exist before their counts are written.
			showProfileList();
			setProfilesValues();
		} else {
			// The task itself posts row building and count filling back to the UI thread.
			mloadprofileTask = new loadprofile();
			mloadprofileTask.execute();
		}
		if(mGlobalData.userRole.equals("Recruiter"))
		{
			txtTitle.setText(getString(R.string.positions));
		}
		// Clearing the flag before showing means the create dialog appears only on the first
		// visit.
		if (mGlobalData.newUser) {
			mGlobalData.newUser = false;
			showCreateNewProfileDialog(false);
		}
				// Sign-in callbacks: success, authentication failure, dialog failure and
				// incomplete publishing act; the other callbacks are empty.
				mEngageDelegate = new JREngageDelegate()
				{
					
					// Set from the signed-in profile on success and only used in log lines of the
					// background task.
					private String identifier;

					@Override
					public void jrAuthenticationDidFailWithError(JREngageError error, String provider){
						// A null error is shown as "unknown" instead of being dereferenced.
						String message = (error == null) ? "unknown" : error.getMessage();
						showResultDialog(getString(R.string.authenticationfailed),  message);
					}

					@Override
					public void jrAuthenticationDidNotComplete(){
					}

					@Override
					public void jrAuthenticationCallToTokenUrlDidFail( String tokenUrl, JREngageError error, String provider){ }

					@Override
					public void jrEngageDialogDidFailToShowWithError(JREngageError error){
						String message = "iJobs:\nJREngage dialog failed to show.\n"
										 +  "Error: " + ((error == null) ? "unknown" : error.getMessage());
						Toast.makeText(getParent(), message, Toast.LENGTH_LONG).show();
					}

					@Override
					public void jrAuthenticationDidReachTokenUrl(String tokenUrl, HttpResponseHeaders response, String tokenUrlPayload, String provider){ }

					@Override
					public void jrAuthenticationDidSucceedForUser(JRDictionary auth_info, String provider){
						Log.e("",auth_info.toJSON().toString() +"");
						// Success needs auth_info holding a "profile" dictionary with an
						// "identifier" entry.
						JRDictionary profile = auth_info == null ? null : auth_info.getAsDictionary("profile");
						
						
						identifier = profile.getAsString("identifier");
						
						// Only a subscription with days remaining goes on to create the mobile
						// profile; otherwise the dashboard opens with mGlobalData.selected set to
						// 3 before startActivity.
						if( checkSubscriptions())
						{
												
							// Receives the profile dictionary as params[0]; its providerName picks
							// one MobileProfile method, then the user profile JSON is fetched and
							// the loader restarted. Any exception is printed and skips the
							// remaining steps, including the reload.
							AsyncTask<Object, Object, Object> mcreateSocialProfleDetails = new AsyncTask<Object, Object, Object>() {
								
								
								@Override
								protected Object doInBackground(Object... params) {
									JRDictionary profile = (JRDictionary)params[0];
									try
									{
										String provider=profile.getAsString("providerName");
										
									// Create the mobile profile for the provider the user signed in with
									if(provider.equals("Facebook"))
									{
									 SoapObject request21 = new SoapObject(NAMESPACE,"MobileProfileFB");
									 Log.e("","identifier" +identifier +"");
									 request21.addProperty("DNNUsername", mGlobalData.dnsUser);
									 SoapSerializationEnvelope envelope21 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									 // dotNet mode makes ksoap2 encode parameters the way an
									 // ASP.NET .asmx service expects; every request in this class
									 // sets it.
									 envelope21.dotNet = true;
									 
									 envelope21.setOutputSoapObject(request21);
									 String URL = "http://search.service-host.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									 // 60000 ms timeout for profile and subscription calls,
									 // against 12000 ms for each count request in the loader.
									 HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL,60000);
									 
									 
									 String SOAP_ACTION1="http://tempuri.org/MobileProfileFB";
									 androidHttpTransport1.call(SOAP_ACTION1, envelope21);
									}
									if(provider.equals("LinkedIn"))
									{
									 SoapObject request21 = new SoapObject(NAMESPACE,"MobileProfileLI");
									 Log.e("","identifier" +identifier +"");
									 request21.addProperty("DNNUsername", mGlobalData.dnsUser);
									 SoapSerializationEnvelope envelope21 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									 envelope21.dotNet = true;
									 
									 envelope21.setOutputSoapObject(request21);
									 String URL = "http://search.service-host.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									 HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL,60000);
									 
									 
									 String SOAP_ACTION1="http://tempuri.org/MobileProfileLI";
									 androidHttpTransport1.call(SOAP_ACTION1, envelope21);
									}
									if(provider.equals("Twitter"))
									{
									 SoapObject request21 = new SoapObject(NAMESPACE,"MobileProfileTW");
									 Log.e("","identifier" +identifier +"");
									 request21.addProperty("DNNUsername", mGlobalData.dnsUser);
									 SoapSerializationEnvelope envelope21 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									 envelope21.dotNet = true;
									 
									 envelope21.setOutputSoapObject(request21);
									 String URL = "http://search.service-host.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									 HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL,60000);
									 
									 
									 String SOAP_ACTION1="http://tempuri.org/MobileProfileTW";
									 androidHttpTransport1.call(SOAP_ACTION1, envelope21);
									}
									if(provider.equals("Google"))
									{
									 SoapObject request21 = new SoapObject(NAMESPACE,"MobileProfileGoogle");
									 Log.e("","identifier" +identifier +"");
									 request21.addProperty("DNNUsername", mGlobalData.dnsUser);
									 SoapSerializationEnvelope envelope21 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									 envelope21.dotNet = true;
									 
									 envelope21.setOutputSoapObject(request21);
									 String URL = "http://search.service-host.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									 HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL,60000);
									 
									 
									 String SOAP_ACTION1="http://tempuri.org/MobileProfileGoogle";
									 androidHttpTransport1.call(SOAP_ACTION1, envelope21);
									}
									if(provider.equals("Yahoo"))
									{
									 SoapObject request21 = new SoapObject(NAMESPACE,"MobileProfileYahoo");
									 Log.e("","identifier" +identifier +"");
									 request21.addProperty("DNNUsername", mGlobalData.dnsUser);
									 SoapSerializationEnvelope envelope21 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									 envelope21.dotNet = true;
									 
									 envelope21.setOutputSoapObject(request21);
									 String URL = "http://search.service-host.example/mobileprofile_ws/mobileprofile_ws.asmx?op";
									 HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL,60000);
									 
									 
									 String SOAP_ACTION1="http://tempuri.org/MobileProfileYahoo";
									 androidHttpTransport1.call(SOAP_ACTION1, envelope21);
									}
									
									// Fetches the user's profile JSON from the userprofiles
									// service and hands the first result property to
									// mGlobalData.findUserProfile before counts are reloaded.
									String SOAP_ACTION="http://tempuri.org/JSON";
									String NAMESPACE = "http://tempuri.org/";
									String METHOD_NAME ="JSON";
									String URL ="http://search.service-host.example/userprofiles/userprofiles.asmx?op";
									 
									
									SoapObject request2 = new SoapObject(NAMESPACE, METHOD_NAME);
									request2.addProperty("DNNusername",mGlobalData.dnsUser);
									SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
									envelope2.dotNet = true;
									envelope2.setOutputSoapObject(request2);
									
									HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL,60000);
									androidHttpTransport2.call(SOAP_ACTION, envelope2);
									SoapObject result =  (SoapObject)envelope2.bodyIn;
									if(result.getProperty(0) != "0")
									{
									String jsonObject= result.getProperty(0).toString();
									mGlobalData.findUserProfile(jsonObject);
									
									}

									// Replacing mloadprofileTask lets onDestroy cancel this new
									// load and makes the detail buttons wait for it.
									mloadprofileTask = new loadprofile();
									mloadprofileTask.execute();
									
								}
									catch (Exception e) 
									{
										e.printStackTrace();
									}
									
									return null;
								}

							};
							// The signed-in profile dictionary becomes params[0] of the task
							// above.
							mcreateSocialProfleDetails.execute(profile);
						}
						else
						{
							// Reached when checkSubscriptions returns false, which includes
							// network or parse failures.
							Intent in = new Intent(getApplicationContext(),DashBoardActivity.class);
							mGlobalData.selected = 3;
							startActivity(in);
						}
					}

					@Override
					public void jrSocialDidNotCompletePublishing(){
						showResultDialog(getString(R.string.authenticationnotcompleted));
						
					}

					@Override
					public void jrSocialDidCompletePublishing(){
									
					}

					@Override
					public void jrSocialDidPublishJRActivity(JRActivityObject activity, String provider) { }
					
					@Override
					public void jrSocialPublishJRActivityDidFail(JRActivityObject activity, JREngageError error, String provider) { }
					
					// Title-only variant; a null message leaves the dialog without body text.
					private void showResultDialog(String title) {
						showResultDialog(title, null);
					}

					private void showResultDialog(String title, String message) {
						new AlertDialog.Builder(getParent())
						.setTitle(title)
						.setMessage(message)
						.setNeutralButton(getString(R.string.ok), null)
						.show();
					}	
					
				};
	}

		/**
		 * Blocking SOAP call that stores the subscription Name, USD, DaysToExpiration and Period
		 * for dnsUser in GlobalData maps, then returns true only for a positive day count. A
		 * missing Subscriptions object, a network or parse error, or a missing Subscription object
		 * (optString on null throws) all return false.
		 */
		public boolean checkSubscriptions()
		{
						
			String URL2="http://search.service-host.example/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx?op";
			String SOAP_ACTION="http://tempuri.org/Subscriptions";
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME ="Subscriptions";
			
			
			SoapObject request2 = new SoapObject(NAMESPACE, METHOD_NAME);
			request2.addProperty("DNNusername",mGlobalData.dnsUser);
			
			SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope2.dotNet = true;
			envelope2.setOutputSoapObject(request2);
			
			HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL2,60000);
			String jsonObject ;
			try {
				androidHttpTransport2.call(SOAP_ACTION, envelope2);
			
			 SoapObject result =  (SoapObject)envelope2.bodyIn;
			  jsonObject= result.getProperty(0).toString();
		
			 JSONObject JSON = new JSONObject(jsonObject);
			 JSONObject Subscriptions= JSON.optJSONObject("Subscriptions");
			if(Subscriptions!=null){
	       	 
  	      	JSONObject Subscription= Subscriptions.optJSONObject("Subscription");
  	      	
  	      	// Keys are built as ""+dnsUser, so a null user name is stored under "null"; optString
  	      	// yields "" for any missing field.
  	      	mGlobalData.subscriptionType.put(""+mGlobalData.dnsUser, ""+Subscription.optString("Name").toString());
  	      	mGlobalData.paymentType.put(""+mGlobalData.dnsUser, Subscription.optString("USD"));
  	      	mGlobalData.expirationDate.put(""+mGlobalData.dnsUser, Subscription.optString("DaysToExpiration"));
  	      	mGlobalData.subscriptionPeriod.put(""+mGlobalData.dnsUser, Subscription.optString("Period"));
		    
  	      		// The subscription is active only while days remain before expiration
  	      		String days=mGlobalData.expirationDate.get(""+mGlobalData.dnsUser);
		    	if(days==null)
		    		days="0";
		    	else if(days.equals("Expired"))
		    			days="0";
		    	
		    	// Worked cases: "12" returns true; "0", "Expired" or a null entry become 0 and
		    	// return false; "" from a missing field fails parseInt and the catch returns
		    	// false.
		    	if(Integer.parseInt(days)>0)
		    	  return true;
		    	else
		    		return false;	
	       	
			 }
			 else
			 {
				 return false;
			 }
	        	     
	        } 
		 catch (Exception e1) 
		{
			 return false;
		}
		 
		}

	/**
	 * Cancelling stops AsyncTask from delivering later progress stages into the views of this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mloadprofileTask != null)
			mloadprofileTask.cancel(true);
	}

	/**
	 * Appends one row per position, labelled with the position name minus the "<dnsUser>_" prefix,
	 * with both counts preset to "0"; for dnsUser "u1", "u1_Driver" shows "Driver". Neither the
	 * container nor the TextView lists are cleared, so it must run only once per activity
	 * instance.
	 */
	public void showProfileList() {
			for (int j = 0; j < mGlobalData.profile.size(); j++) {
				// k fixes the row index for the listeners; it indexes profile, JobID and both
				// count lists.
				final int k = j;
				 RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_profile, null);
				 TextView p_name = (TextView) layout.findViewById(R.id.text1);
				 TextView target = (TextView) layout.findViewById(R.id.text2);
				 TextView viewed = (TextView) layout.findViewById(R.id.text3);
				 TextView btndetail = (TextView) layout.findViewById(R.id.text4);
				 p_name.setText("" + mGlobalData.profile.get(j).replace(mGlobalData.dnsUser + "_", ""));
				 target.setText("0");
				 viewed.setText("0");
				 mainView_myprofile.addView(layout);
				// Separator line between rows
				if (j < mGlobalData.profile.size() - 1) {
					View view = new View(this);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					view.setLayoutParams(lp);
					view.setBackgroundColor(Color.BLACK);
					mainView_myprofile.addView(view);
				}
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// JobID can be shorter than profile when the job list load fails or
						// returns fewer entries; such rows ignore taps.
						if (k >= mGlobalData.JobID.size())
							return;
						Intent intent = new Intent(getApplicationContext(),
								HCardActivity.class);
						intent.putExtra("OtherProfile", mGlobalData.JobID.get(k));
						intent.putExtra("openFrom", "profile");
						ProfilesGroup.group.replaceContentView("mHCardActivity", intent);
					}
				});

				targeted_textviews.add(target);
				viewed_textviews.add(viewed);
				// Positions whose names contain "Mobile" get no detail listener; the loader also
				// skips their counts, so they stay "0".
				if(!mGlobalData.profile.get(k).contains("Mobile"))
				btndetail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps wait for the loader to finish so profile_viewed_value holds an
						// entry for every row.
						if (mloadprofileTask != null
								&& mloadprofileTask.getStatus() != AsyncTask.Status.FINISHED)
							return;
						// Opens the viewer list only for a positive count: "0" does nothing, "3"
						// opens ProfileDetailR with the full position name, the same name that
						// keys the profiledeatil entries.
						if (Integer.parseInt(mGlobalData.profile_viewed_value.get(k)) > 0) {
							Intent intent = new Intent(
									getApplicationContext(),
									ProfileDetailR.class);
							intent.putExtra("ProfileDetail",
									mGlobalData.profile.get(k));
							intent.putExtra("openFrom", openFrom);
							Log.e("",
									"mGlobalData.profiledeatil : "
											+ mGlobalData.profiledeatil.size()
											+ "  "
											+ mGlobalData.profile.get(k));
							ProfilesGroup.group.replaceContentView("ProfileDetail", intent);
						}
					}
				});
			}
		 
	}

	/**
	 * Dismisses the spinner, then copies count j into the TextViews at index j; targeted_textviews
	 * must be at least as long as profile_targeted_value, and viewed_textviews and
	 * profile_viewed_value at least that long as well.
	 */
	public void setProfilesValues() {
		
				if(progressDialog != null)
				{
					if(progressDialog.isShowing())
						progressDialog.dismiss();
				}
				for (int j = 0; j < mGlobalData.profile_targeted_value.size(); j++)
				{
					
					Log.e("","viewed_textviews :" +viewed_textviews.size() +"   mGlobalData.profile_targeted_value :" +mGlobalData.profile_targeted_value.size());
					Log.e("","targeted_textviews :" +targeted_textviews.size() +"   mGlobalData.profile_viewed_value :" +mGlobalData.profile_viewed_value.size());
					targeted_textviews.get(j).setText("" + mGlobalData.profile_targeted_value.get(j));
					viewed_textviews.get(j).setText("" + mGlobalData.profile_viewed_value.get(j));
				}
		}

	/**
	 * Shows the shared create-job-order dialog on the grandparent activity, tagged with source
	 * "profile".
	 */
	public void showCreateNewProfileDialog(boolean rotate) {

		CustomDialogs.showCreateJobOrderDialog(this.getParent().getParent(),
				"profile");
	}

	/**
	 * Replaces mGlobalData.JobID with the recruiter's job IDs in service order, which the loader
	 * pairs with profile by index. A "0" response leaves it empty; an error partway can leave it
	 * partly filled.
	 */
	public void getJobIDsRecruiter() {
		mGlobalData.JobID = new ArrayList<>();
		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.service-host.example/recruiterjobs/recruiterjobs.asmx?op";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("DNNusername", mGlobalData.dnsUser);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE(URL, 60000);
		try {
			ht.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			// A first property equal to "0" means no jobs, so JobID stays empty.
			if(result.getProperty(0).equals("0"))
				return;
			Log.e("", "profiel result " +result +"");
			String jsonObject = result.getProperty(0).toString();
			
			JSONObject JSON = new JSONObject(jsonObject);
			JSONObject	Profiles=JSON.optJSONObject("Profiles");
		try{
			// With a single job, optJSONArray returns null and length() throws, so the catch below
			// reads "Profile" as one object.
			JSONArray profile_array=Profiles.optJSONArray("Profile");
			for (int j = 0; j < profile_array.length(); j++) {
				JSONObject profile_object =profile_array.optJSONObject(j);
				mGlobalData.JobID.add(profile_object.optString("JobID"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A single profile comes back as an object instead of an array
			try{
			// If "Profile" is missing, the null object throws into the inner catch and JobID stays
			// as it is.
			JSONObject profile_object =Profiles.optJSONObject("Profile");
				mGlobalData.JobID.add(profile_object.optString("JobID"));
				return;
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
			}
		}
			
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Home opens HomeActivity and finishes this screen; create-new shows the create dialog for
	 * both roles.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHome:
		{
			Intent in = new Intent(getApplicationContext(),
					HomeActivity.class);
			// Copies this activity's intent extras, including openFrom, to the home screen.
			in.putExtras(getIntent());
			startActivity(in);
			finish();
		}
		break;
		case R.id.btnCreateNew:
			if (mGlobalData.userRole.equals("Recruiter"))
				showCreateNewProfileDialog(true);
			else
				showCreateNewProfileDialog(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs both count passes on a worker thread; publishProgress(1) builds the rows and
	 * publishProgress(2) fills the counts, both on the UI thread.
	 */
	class loadprofile extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			try {
				// Fresh lists are assigned before any row exists; each pass adds exactly one entry
				// per position, so index k in a count list matches profile index k.
				mGlobalData.profile_targeted_value = new ArrayList<String>();
				mGlobalData.profile_viewed_value = new ArrayList<String>();
				// Rows are built as soon as the count lists are reset; stage 2 fills their
				// TextViews later.
				publishProgress(1);
				 String urlTargeted = "http://search.service-host.example/Targeted/Targeted.asmx?op";
					String actionTargeted = "http://tempuri.org/TargetedCount";
					String methodTargeted = "TargetedCount";
					for (int k = 0; k < mGlobalData.profile.size(); k++) {
						mGlobalData.profile_targeted_value.add("0");
						// "Mobile" positions keep the "0" just added and send no request.
						if(!mGlobalData.profile.get(k).contains("Mobile"))
						{
						SoapObject request2 = new SoapObject(NAMESPACE,
								methodTargeted);
						request2.addProperty("DNNusername", mGlobalData.dnsUser);
						request2.addProperty("ProfileName", mGlobalData.profile.get(k).trim()
								.toString());

						SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope2.dotNet = true;
						envelope2.setOutputSoapObject(request2);

						HttpTransportSE androidHttpTransport2 = new HttpTransportSE(
								urlTargeted,12000);

						androidHttpTransport2.call(actionTargeted, envelope2);
						SoapObject result2 = (SoapObject) envelope2.bodyIn;
						// A "0" reply keeps the placeholder; otherwise Profiles.Profile.Targeted
						// becomes the count, e.g. {"Profiles":{"Profile":{"Targeted":"5"}}} gives
						// "5", and a reply without Profiles gives "0".
						if (!"0".equals(result2.getProperty(0).toString())) {
							String jsonObj = result2.getProperty(0)
									.toString();
							String Targeted;
							JSONObject jsonObject3 = new JSONObject(jsonObj);
							JSONObject profiles2 = jsonObject3
									.optJSONObject("Profiles");
							if (profiles2 != null) {
								JSONObject profile2 = profiles2
										.getJSONObject("Profile");
								Targeted = profile2.optString("Targeted");

								mGlobalData.profile_targeted_value.set(k,
										Targeted);
							} else {
								mGlobalData.profile_targeted_value.set(k, "0");
							}
						}
					}
					}
					String urlwhocheckedme = "http://search.service-host.example/whocheckedmeR/whocheckedmer.asmx?op=";
					String actionwhocheckedme = "http://tempuri.org/WhoChecked";
					String methodwhocheckedme = "WhoChecked";
					// JobIDs must be loaded before this pass because WhoChecked is queried with
					// the JobID at the same index; a shorter JobID list throws and ends the pass
					// in the outer catch.
					getJobIDsRecruiter();
					// Viewer details are rebuilt from scratch on every load.
					mGlobalData.profiledeatil.clear();
					for (int k = 0; k < mGlobalData.profile.size(); k++) {

						mGlobalData.profile_viewed_value.add("0");

						if(!mGlobalData.profile.get(k).contains("Mobile"))
						{
						SoapObject request2 = new SoapObject(NAMESPACE,
								methodwhocheckedme);
						request2.addProperty("DNNusername",
								mGlobalData.dnsUser);
						request2.addProperty("JobNumber",
								mGlobalData.JobID.get(k));
						SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						envelope2.dotNet = true;
						envelope2.setOutputSoapObject(request2);

						HttpTransportSE androidHttpTransport2 = new HttpTransportSE(
								urlwhocheckedme,12000);
						androidHttpTransport2.call(actionwhocheckedme,
								envelope2);
						SoapObject result2 = (SoapObject) envelope2.bodyIn;
						Log.e("Profile Activity", "" + result2.toString());
						// Any reply other than "0" writes profiledeatil entries, with empty lists
						// when RecruiterCheckJobs is absent.
						if (!"0".equals(result2.getProperty(0).toString())) {
							String jsonObj = result2.getProperty(0).toString();

							// Ten parallel lists with one entry per viewer, in response order;
							// missing fields become "".
							ArrayList<String> UserID = new ArrayList<String>();
							ArrayList<String> Name = new ArrayList<String>();
							ArrayList<String> URL = new ArrayList<String>();
							ArrayList<String> City = new ArrayList<String>();
							ArrayList<String> Zip = new ArrayList<String>();
							ArrayList<String> Experience = new ArrayList<String>();
							ArrayList<String> JobTitle = new ArrayList<String>();
							ArrayList<String> Education = new ArrayList<String>();
							ArrayList<String> Company = new ArrayList<String>();
							ArrayList<String> Email = new ArrayList<String>();

							JSONObject jsonObject3 = new JSONObject(jsonObj);

							JSONObject profiles2 = jsonObject3
							.optJSONObject("RecruiterCheckJobs");
							if (profiles2 != null) {

								try{
									// The count is the array length, e.g. three WhoCheckJob
									// entries give "3".
									JSONArray profile2 = profiles2.getJSONArray("WhoCheckJob");
									
									mGlobalData.profile_viewed_value.set(k,
											""+profile2.length());
									
									
									for (int i = 0; i < profile2.length(); i++) {
										JSONObject arrObj = profile2.optJSONObject(i);
										UserID.add(arrObj.optString("UserID"));
										Name.add(arrObj.optString("Name"));
										URL.add(arrObj.optString("URL"));
										City.add(arrObj.optString("City"));
										Zip.add(arrObj.optString("Zip"));
										Experience.add(arrObj
												.optString("Experience"));
										JobTitle.add(arrObj.optString("JobTitle"));
										Education.add(arrObj.optString("Education"));
										Company.add(arrObj.optString("Company"));
										Email.add(arrObj.optString("Email"));
									}
								}
								catch(Exception e)
								{
									// A single viewer comes back as an object instead of an array
									e.printStackTrace();
									// If WhoCheckJob is neither an array nor an object, this
									// throws to the outer catch, which pads the count lists.
									JSONObject arrObj =profiles2.getJSONObject("WhoCheckJob");
									mGlobalData.profile_viewed_value.set(k,""+1);
									UserID.add(arrObj.optString("UserID"));
									Name.add(arrObj.optString("Name"));
									URL.add(arrObj.optString("URL"));
									City.add(arrObj.optString("City"));
									Zip.add(arrObj.optString("Zip"));
									Experience.add(arrObj
											.optString("Experience"));
									JobTitle.add(arrObj.optString("JobTitle"));
									Education.add(arrObj.optString("Education"));
									Company.add(arrObj.optString("Company"));
									Email.add(arrObj.optString("Email"));
								}
								
								Log.e("","profilesList.get(k) : " +mGlobalData.profile.get(k) +"");
								
								
							} else {
								mGlobalData.profile_viewed_value.set(k, "0");
							}
							

							// Keys join the field name and full position name, e.g. "Name" and
							// "u1_Driver" give "Nameu1_Driver"; that full name is also what the
							// detail button sends as ProfileDetail.
							mGlobalData.profiledeatil.put("UserID"
									+ mGlobalData.profile.get(k), UserID);
							mGlobalData.profiledeatil.put("Name"
									+ mGlobalData.profile.get(k), Name);
							mGlobalData.profiledeatil.put("URL"
									+ mGlobalData.profile.get(k), URL);
							mGlobalData.profiledeatil.put("City"
									+ mGlobalData.profile.get(k), City);
							mGlobalData.profiledeatil.put("Zip"
									+ mGlobalData.profile.get(k), Zip);
							mGlobalData.profiledeatil.put("Experience"
									+ mGlobalData.profile.get(k), Experience);
							mGlobalData.profiledeatil.put("JobTitle"
									+ mGlobalData.profile.get(k), JobTitle);
							mGlobalData.profiledeatil.put("Education"
									+ mGlobalData.profile.get(k), Education);
							mGlobalData.profiledeatil.put("Company"
									+ mGlobalData.profile.get(k), Company);
							mGlobalData.profiledeatil.put("Email"
									+ mGlobalData.profile.get(k), Email);

						}
						
					}
					}
					
					Log.e("", "mGlobalData.profiledeatil : " +mGlobalData.profiledeatil.size() +"");
				
			
				
			} catch (Exception e) {
				e.printStackTrace();
				// After a failure partway through, both lists are padded with "0" up to the
				// profile size so stage 2 and the detail buttons can index every row; values
				// already set are kept.
				while (mGlobalData.profile_targeted_value.size() < mGlobalData.profile.size())
					mGlobalData.profile_targeted_value.add("0");
				while (mGlobalData.profile_viewed_value.size() < mGlobalData.profile.size())
					mGlobalData.profile_viewed_value.add("0");
			}
			// Stage 2 runs after success and after failure alike, so the spinner is always
			// dismissed.
			publishProgress(2);
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Stage codes arrive as Integer and are parsed through toString; codes other than 1
			// and 2 are ignored.
			int i = Integer.parseInt(values[0].toString());
			switch (i) {
			case 1:
				
				showProfileList();
				break;

			case 2:
				setProfilesValues();

				break;

			default:
				break;
			}
		}
	}
	class createSocialProfleDetails extends  AsyncTask<Object, Object, Object>
	{

		@Override
		protected Object doInBackground(Object... params) {
			try
			{
			// socialHcardData is reset to an empty map before the request, so it stays empty even
			// if the call fails.
			mGlobalData.socialHcardData = new HashMap<>();
			String socialType = params[0].toString();
			String createProfileType = "MobileProfile" +socialType.toString();
			String Soap_Action = "http://tempuri.org/" +createProfileType.toString();
			Log.e("","createProfileType : " +createProfileType);
			SoapObject request = new SoapObject(NAMESPACE, createProfileType);
			
			request.addProperty("DNNUsername", mGlobalData.dnsUser.toString());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://search.service-host.example/mobileprofile_ws/mobileprofile_ws.asmx?op",60000);


			androidHttpTransport.call(Soap_Action, envelope);
			SoapObject results =  (SoapObject)envelope.bodyIn;
			if(results.getProperty(0) != "0")
			{
			String jsonObject= results.getProperty(0).toString();
			}
			
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return null;
		}
		
	}

}
