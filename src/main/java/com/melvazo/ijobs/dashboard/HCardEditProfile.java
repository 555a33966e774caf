/*
 * Edits a hand-card profile. onCreate fills the form from the launching intent's extras, or from
 * the comma-joined cache in GlobalData.savedHCProfileData once a submit has succeeded, and then
 * selects the matching status in the spinner. Tapping submit shows a progress dialog and runs the
 * submitHCARD task. That task sends the form as a SOAP "Edit" call and rewrites the cache. It then
 * dismisses the dialog on the UI thread and steps back through ProfilesGroup or DashboardGroup, as
 * the openFrom extra selects. The back button does the same navigation without sending anything.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.profile.ProfilesGroup;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Edit Profile HadCard Data
 * 
 */
public class HCardEditProfile extends Activity implements View.OnClickListener {
	// global
	Button btnBack, btnSubmit;
	GlobalData mGlobalData;
	// local
	EditText edt_EditProfile_ProfileName,edt_EditProfile_JobTitle,edt_EditProfile_CurrentEmployee,edt_EditProfile_ZipCode,edt_EditProfile_City;
	Spinner edt_EditProfile_Staus;
	/**
	 * Copies of the intent extras; the submit task also rewrites profileName before it sends and
	 * caches it.
	 */
	String DNNusername,profileName,Status,Experience,JobObjective,JobTitle,CurrentPosition,CurrentEmployee,Details,Accomplishments,zipcode,location;

	// hard coded
	ProgressDialog progressDialog;
	String NAMESPACE = "http://tempuri.org/";
	String METHOD_NAME = "Edit";
	/**
	 * SOAP endpoint; the task posts here with SOAP_ACTION and a 60-second timeout.
	 */
	String URL = "http://search.careerportal.example/editprofiles/editprofile.asmx?op";
	String SOAP_ACTION = "http://tempuri.org/Edit";

	// openfrom
	String openFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates with the parent activity as context; the spinner adapter and the progress
		// dialog also use getParent().
		final View viewToLoad = LayoutInflater.from(this.getParent()).inflate(
				R.layout.activity_edithcard_profile, null);
		this.setContentView(viewToLoad);

		mGlobalData = ((GlobalData) this.getApplication());
		
		edt_EditProfile_ProfileName=(EditText)viewToLoad.findViewById(R.id.edt_EditProfile_ProfileName);
		edt_EditProfile_Staus=(Spinner)viewToLoad.findViewById(R.id.edt_EditProfile_Staus);
		edt_EditProfile_JobTitle=(EditText)viewToLoad.findViewById(R.id.edt_EditProfile_JobTitle);
		edt_EditProfile_CurrentEmployee=(EditText)viewToLoad.findViewById(R.id.edt_EditProfile_CurrentEmployee);
		edt_EditProfile_ZipCode=(EditText)viewToLoad.findViewById(R.id.edt_EditProfile_ZipCode);
		edt_EditProfile_City=(EditText)viewToLoad.findViewById(R.id.edt_EditProfile_City);
		// open from
		Bundle bundle = getIntent().getExtras();
		openFrom = bundle.getString("openFrom");

		DNNusername=bundle.getString("DNNusername");
		profileName=bundle.getString("profileName");
		Status=bundle.getString("Status");
		Experience=bundle.getString("Experience");
		JobObjective=bundle.getString("JobObjective");
		JobTitle=bundle.getString("JobTitle");
		CurrentPosition=bundle.getString("CurrentPosition");
		CurrentEmployee=bundle.getString("CurrentEmployee");
		Details=bundle.getString("Details");
		Accomplishments=bundle.getString("Accomplishments");
		zipcode=bundle.getString("zipcode");
		location=bundle.getString("location");
		// A non-empty global zip preference wins, and only an empty one is replaced by the extra.
		// For example, "" with zipcode "12345" becomes "12345", while "90210" stays "90210".
		mGlobalData.zipCodePreferences="".equals(mGlobalData.zipCodePreferences)?zipcode:mGlobalData.zipCodePreferences;
// An empty cache means no submit has succeeded yet, so the form shows the extras; otherwise it
// shows the values from the last submit.
if(mGlobalData.savedHCProfileData.length()==0){
	edt_EditProfile_ProfileName.setText(DNNusername+"_"+profileName);
	edt_EditProfile_JobTitle.setText(""+JobTitle);
	edt_EditProfile_CurrentEmployee.setText(""+CurrentEmployee);
	edt_EditProfile_ZipCode.setText(""+mGlobalData.zipCodePreferences);
	edt_EditProfile_City.setText(""+location);	
}
else {
	// keep trailing empty fields so every index is present
	String savedProfileData[]=mGlobalData.savedHCProfileData.split(",", -1);	
	// Indices follow the order the submit task joins them: 0 user name, 1 profile name, 2 status,
	// 3 job title, 4 employer, 5 zip, 6 city.
	edt_EditProfile_ProfileName.setText(savedProfileData[0]+"_"+savedProfileData[1]);
	// The cached status replaces the extra, so the spinner selection below reflects the last
	// submit.
	Status=savedProfileData[2];
	edt_EditProfile_JobTitle.setText(""+savedProfileData[3]);
	edt_EditProfile_CurrentEmployee.setText(""+savedProfileData[4]);
	edt_EditProfile_ZipCode.setText(""+savedProfileData[5]);
	edt_EditProfile_City.setText(""+savedProfileData[6]);
}
		
		btnBack = (Button) viewToLoad.findViewById(R.id.btnBack);
		btnSubmit = (Button) viewToLoad.findViewById(R.id.btnSubmit);

		// Spinner entries; their order defines the index that setSelection receives.
		final String statues[] = { "Always Open","Active", "Networking","Not Looking"};
		ArrayList<String> statusList=new  ArrayList<String>();
		for(int i=0;i<statues.length;i++){
			statusList.add(statues[i]);	
		}
		
		Log.e(""+mGlobalData.savedHCProfileData, "Status : "+Status+" gg "+mGlobalData.savedHCProfileData.length());
		ArrayAdapter<String> adapterCountry = new ArrayAdapter<String>(this.getParent(),android.R.layout.simple_spinner_item, statues);
		adapterCountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edt_EditProfile_Staus.setAdapter(adapterCountry);
		// Picks the entry whose text equals Status; for example, "Networking" selects index 2.
		edt_EditProfile_Staus.setSelection(statusList.indexOf(Status));	
		
		btnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

	}

	// onClicklistener
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Only "profilehcard" and "dasboardhcard" navigate; any other openFrom value leaves
			// the screen as it is.
			if(openFrom.equals("profilehcard")){
				ProfilesGroup.group.back();
			}else if(openFrom.equals("dasboardhcard")){
				DashboardGroup.group.back();
			}
			break;
		case R.id.btnSubmit:

			// The typed zip becomes the global preference before the request starts, so it stays
			// set even if the call later throws.
			mGlobalData.zipCodePreferences="";
			mGlobalData.zipCodePreferences=edt_EditProfile_ZipCode.getText().toString();
			progressDialog = android.app.ProgressDialog.show(this.getParent(),
					getString(R.string.ijobs), getString(R.string.loading));
			progressDialog.show();
			// The task closes the screen itself through onProgressUpdate, so nothing else follows
			// here.
			new submitHCARD().execute();
			break;
		default:
			break;
		}

		// to hide key board after every tap
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

	}
/**
 * doInBackground sends the request and updates the cache; onProgressUpdate then runs on the UI
 * thread to close the dialog and navigate.
 */
class submitHCARD extends AsyncTask<Object, Object, Object>{
	@Override
	protected Object doInBackground(Object... params) {
		
		//for initializing SOAP object
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			//Adding key & values
				request.addProperty("DNNusername", DNNusername);
				// Prefixes default profile names with the user name; for example, "jdoe" and
				// "Default" give "jdoe_Default". The field itself is updated, so the cache stores
				// the prefixed form.
				if(profileName.contains("Default"))
					profileName=DNNusername+"_"+profileName;
				// The profile-name text box is not read here; the name sent comes from the
				// profileName field.
				request.addProperty("ProfileName", profileName.trim());
				request.addProperty("Status", edt_EditProfile_Staus.getSelectedItem().toString());
				// Experience summary, objective, details, accomplishments and country are always
				// sent empty, whatever the extras held.
				request.addProperty("ExperienceSummary",  "");
				request.addProperty("JobObjective",  "");
				request.addProperty("JobTitle",  edt_EditProfile_JobTitle.getText().toString());
				request.addProperty("CurrentEmployer",  edt_EditProfile_CurrentEmployee.getText().toString());
				request.addProperty("Details",  "");
				request.addProperty("Accomplishments",  "");
				request.addProperty("OptionalZip",  ""+edt_EditProfile_ZipCode.getText().toString());
				request.addProperty("OptionalCity", ""+edt_EditProfile_City.getText().toString());
				request.addProperty("OptionalCountry", "");
				
				
				
				
				//to create the envelope of the request
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Makes ksoap2 serialize the envelope in the form an ASP.NET web service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				
				//to create new transport of httptransport
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				
				try{
					
					//for posting the SOap request to SoapServer..
					androidHttpTransport.call(SOAP_ACTION, envelope);
					SoapObject result = (SoapObject)envelope.bodyIn;	
					String card="";
					if(result.getProperty(0)!="0")
					{
						card = result.getProperty(0).toString();
					}
					Log.e("", "submitted "+card);
				
					// Caches seven values in the order onCreate's split reads them; this line is
					// reached only when the call returns without throwing.
					mGlobalData.savedHCProfileData=DNNusername+","+profileName+","+edt_EditProfile_Staus.getSelectedItem().toString()
							+","+edt_EditProfile_JobTitle.getText().toString()+","+edt_EditProfile_CurrentEmployee.getText().toString()
							+","+edt_EditProfile_ZipCode.getText().toString()+","+edt_EditProfile_City.getText().toString();
					
					// Signals success; onProgressUpdate then runs on the UI thread, which a
					// background thread cannot touch directly.
					publishProgress();
				}
				catch(Exception e){
					Log.e("", "submit error");
					e.printStackTrace();
				}
		
		return null;
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		// Navigation mirrors the back button's openFrom check.
		progressDialog.dismiss();
		if(openFrom.equals("profilehcard")){
			ProfilesGroup.group.back();
		}else if(openFrom.equals("dasboardhcard")){
			DashboardGroup.group.back();
		}
	}
	
}

}
