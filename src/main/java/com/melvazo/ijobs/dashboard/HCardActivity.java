/*
 * Shows an H-card screen for a profile or job order and lets the user move from it to related
 * screens. onCreate picks one of three background loaders from the user role and profile name: a
 * recruiter job order fetched over SOAP, a social profile read from JSON cached in GlobalData, or
 * a resume fetched over SOAP. Each loader parses JSON on a worker thread into activity fields and,
 * for the two non-recruiter loaders, into the workexpdeatail and educationexpdeatail maps of
 * GlobalData. The loaders then push the values to the views through onProgressUpdate, which also
 * closes the progress dialog. onClick builds intents from those loaded fields and hands them to
 * DashboardGroup or ProfilesGroup according to the openFrom extra, so most actions depend on a
 * loader having finished.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.searchagent.EditJobSearchAgentActivity;
import com.melvazo.ijobs.searchagent.EditProfileSearchAgentActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity hosted inside an activity group that acts as its own click listener for every button
 * and link on the card; all network and JSON work runs in the inner AsyncTask classes, which write
 * into this activity's fields.
 */
public class HCardActivity extends Activity implements View.OnClickListener {
	public static HCardActivity currHCardActivity;

	/**
	 * Holds whichever loader onCreate started, so onDestroy can cancel it when the screen goes
	 * away.
	 */
	AsyncTask<Object, Object, Object> mHcardAsynTask;
	/**
	 * Application object used as shared storage: it supplies the user name and role and receives
	 * the work and education lists read by the detail screens.
	 */
	GlobalData mGlobalData;

	Button btnBack, btnQR_staff_acc_Hcard, btnMap_staff_acc_Hcard;
	TextView txtTitle_staff_acc_Hcard, txtName_staff_acc_Hcard,
			txtWhenAvailable2_staff_acc_Hcard,
			txtLocation2_staff_acc_Hcard, txtEmail2_staff_acc_Hcard,
			txtObjective2_staff_acc_Hcard, textWorkExperinceDetails,
			textEducationDetails, textEditProfile, textEditProfile1,
			textBuyContact;
	ImageView img_Hcard_User_Photo;

	/**
	 * SOAP action, namespace and method name for the resume request; loadRecruiterHcard declares
	 * local variables with the same values that shadow these.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/JSON";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "JSON";
	/**
	 * Endpoint for the resume request made by loadHcard_FH_N_STAFF.
	 */
	private static String URL_FH_N_STAFF = "https://search.careerhub.example/h-card/hcard.asmx?op";
	private static String URL = "https://search.careerhub.example/userprofiles/userprofiles.asmx?op";

	/**
	 * The OtherProfile extra with the user-name prefix removed; recruiters match it against job
	 * IDs, other roles use it as a profile name. position is overwritten from GlobalData when the
	 * edit-profile link is clicked.
	 */
	String profileNameORJobID = "", position = "";
	/**
	 * Resume values written by loadHcard_FH_N_STAFF on the worker thread and read on the UI thread
	 * by its step-1 update and by the edit-profile click.
	 */
	String firstName, middleName, whenAvailabe, Municipality,
			Region, PostalCode, email, objective, photoUrl, curPosition,
			curEmployee, curDetail, Status, Accomplishments;

	String curExp;
	/**
	 * socialCurrentlocation comes from the social loader and feeds the map button; QRCodeUrl comes
	 * from the resume QRTag and feeds the QR screen.
	 */
	String socialCurrentlocation, QRCodeUrl;

	/**
	 * Parallel lists filled by loadRecruiterHcard with one entry per matching job order; the click
	 * handlers read only index 0, so they need at least one match.
	 */
	ArrayList<String> JobID, JobTitle, Keywords, Equivalent, Country, State,
			City, Company, ZipCode, Salary, Short_Desc, Long_Desc, URL_Profiles;

	/**
	 * Expected to be "dashboard" or "profile"; it picks the group that shows the next screen, and
	 * for most actions any other value means the click does nothing.
	 */
	String openFrom = "";
	/**
	 * Shown in onCreate and dismissed from the loaders' onProgressUpdate.
	 */
	ProgressDialog progressDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Sets up the layout and views, adjusts them for the recruiter role, then starts exactly
		// one loader.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hcard_user);

		mGlobalData = (GlobalData) getApplication();

		// Both extras must be present. Example: with dnsUser "ann" and OtherProfile "ann_Default
		// ", the stored name becomes "Default".
		profileNameORJobID = getIntent().getExtras().getString("OtherProfile")
				.replace(mGlobalData.dnsUser + "_", "").trim();
		openFrom = getIntent().getExtras().getString("openFrom");

		btnBack = (Button) findViewById(R.id.btnBack_Hcard);
		btnQR_staff_acc_Hcard = (Button) findViewById(R.id.btnQR_staff_acc_Hcard);
		btnMap_staff_acc_Hcard = (Button) findViewById(R.id.btnMap_staff_acc_Hcard);

		txtTitle_staff_acc_Hcard = (TextView) findViewById(R.id.txtTitle_staff_acc_Hcard);

		txtName_staff_acc_Hcard = (TextView) findViewById(R.id.txtName_staff_acc_Hcard);

		txtWhenAvailable2_staff_acc_Hcard = (TextView) findViewById(R.id.txtWhenAvailable2_staff_acc_Hcard);

		txtLocation2_staff_acc_Hcard = (TextView) findViewById(R.id.txtLocation2_staff_acc_Hcard);

		txtEmail2_staff_acc_Hcard = (TextView) findViewById(R.id.txtEmail2_staff_acc_Hcard);

		txtObjective2_staff_acc_Hcard = (TextView) findViewById(R.id.txtObjective2_staff_acc_Hcard);
		img_Hcard_User_Photo = (ImageView) findViewById(R.id.img_Hcard_User_Photo);

		textWorkExperinceDetails = (TextView) findViewById(R.id.textWorkExperinceDetails);
		textEducationDetails = (TextView) findViewById(R.id.textEducationDetails);

		textEditProfile1 = (TextView) findViewById(R.id.textEditProfile1);

		textEditProfile = (TextView) findViewById(R.id.textEditProfile);
		textBuyContact = (TextView) findViewById(R.id.textBuyContact);

		// Recruiters see the bare job ID as the title; other roles get the profile name with "
		// H-Card" appended.
		if (mGlobalData.userRole.equals("Recruiter")) {
			txtTitle_staff_acc_Hcard.setText(profileNameORJobID); 
		} else {
			txtTitle_staff_acc_Hcard.setText(profileNameORJobID+" H-Card");
		}

		// The dialog is attached to the activity two levels up, which requires this activity to be
		// nested inside two parent activities.
		progressDialog = ProgressDialog.show(this.getParent().getParent(),
				getString(R.string.ijobs), getString(R.string.loading));
		progressDialog.show();

		btnBack.setOnClickListener(this);
		btnQR_staff_acc_Hcard.setOnClickListener(this);
		btnMap_staff_acc_Hcard.setOnClickListener(this);
		textWorkExperinceDetails.setOnClickListener(this);
		textEducationDetails.setOnClickListener(this);
		textEditProfile.setOnClickListener(this);
		textBuyContact.setOnClickListener(this);

		// Recruiter layout: the contact and objective rows are cleared or hidden, the availability
		// label becomes the job title label, and the two detail links are relabelled for job
		// orders.
		if (mGlobalData.userRole.equals("Recruiter")) {
			textEditProfile1.setText(getString(R.string.modifysearchparameter));
			txtName_staff_acc_Hcard.setText("");
			txtEmail2_staff_acc_Hcard.setText("");
			txtLocation2_staff_acc_Hcard.setText("");
			((TextView) findViewById(R.id.txtWhenAvailable_staff_acc_Hcard))
			.setText(getString(R.string.jobtitle));
			txtObjective2_staff_acc_Hcard.setVisibility(View.INVISIBLE);
			btnQR_staff_acc_Hcard.setVisibility(View.GONE);
			btnMap_staff_acc_Hcard.setVisibility(View.GONE);
			findViewById(R.id.txtObjective_staff_acc_Hcard).setVisibility(View.INVISIBLE);
			findViewById(R.id.buyContactView).setVisibility(View.GONE);
			findViewById(R.id.txtEmail_staff_acc_Hcard).setVisibility(View.GONE);
			((TextView) findViewById(R.id.stringWorkExperinceDetails))
					.setText(getString(R.string.joborderdetail));
			((TextView) findViewById(R.id.stringEducationDetails))
					.setText(getString(R.string.editjoborder));

			// Recruiters always load job orders, whatever the profile name.
			mHcardAsynTask = new loadRecruiterHcard();
			mHcardAsynTask.execute();
		} else {
			// A name containing "Mobile", for example "MobileLI", means a social profile from the
			// cache; every other name goes to the resume service.
			if (profileNameORJobID.contains("Mobile")) {
				textEditProfile1
						.setText(getString(R.string.modifysearchparameter));
				mHcardAsynTask = new loadHcard_Social();
				mHcardAsynTask.execute();
			} else {
				mHcardAsynTask = new loadHcard_FH_N_STAFF();
				mHcardAsynTask.execute();
			}
		}

	}

	/**
	 * Each case builds an intent from the loaded data and asks the group chosen by openFrom to
	 * swap it in as the current view, rather than starting a new activity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack_Hcard:

			// Back pops the current view off whichever group opened this card.
			if (openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("profile")) {
				ProfilesGroup.group.back();
			}
			break;

		case R.id.btnQR_staff_acc_Hcard:
			// The QR screen receives the QRTag URL from the resume loader, which is still null if
			// that loader has not run.
			Intent QRCode = new Intent(v.getContext(), HCardQRCode.class);
			QRCode.putExtra("QRCodeUrl", QRCodeUrl);
			if (openFrom.equals("dashboard")) {
				// The "dasboardhcard" and "profilehcard" values are the literal tags the next
				// screen receives; they must stay exactly as written.
				QRCode.putExtra("openFrom", "dasboardhcard");
				DashboardGroup.group.replaceContentView("HCardQRCode", QRCode);
			} else if (openFrom.equals("profile")) {
				QRCode.putExtra("openFrom", "profilehcard");
				ProfilesGroup.group.replaceContentView("HCardQRCode", QRCode);
			}
			break;

		case R.id.btnMap_staff_acc_Hcard:
			Intent map = new Intent(v.getContext(), Hcard_Map.class);

			// The map location depends on the source. Recruiters use the first job zip code,
			// social profiles use the formatted current location, and resumes use municipality and
			// region, for example "Austin,TX".
			if (mGlobalData.userRole.equals("Recruiter")) {
				map.putExtra("MRlocation", ZipCode.get(0));
			}else if (profileNameORJobID.contains("Mobile")) {

				map.putExtra("MRlocation", socialCurrentlocation);

			} else {

				map.putExtra("MRlocation", Municipality + "," + Region);

			}

			if (openFrom.equals("dashboard")) {
				map.putExtra("openFrom", "dasboardhcard");
				DashboardGroup.group.replaceContentView("Hcard_Map", map);
			} else if (openFrom.equals("profile")) {
				map.putExtra("openFrom", "profilehcard");
				ProfilesGroup.group.replaceContentView("Hcard_Map", map);
			}

			break;
		case R.id.textWorkExperinceDetails:

			// For recruiters this link opens the full job order detail; for other roles it opens
			// the work-experience list that the loader stored in GlobalData.
			if (mGlobalData.userRole.equals("Recruiter")) {

				Intent intent = null;
				intent = new Intent(v.getContext(),
						HcardJobOrderDetail_Recruiter.class);
				// Each value is prefixed with "" so that a missing entry is passed as the text
				// "null" rather than a null extra.
				intent.putExtra("JobID", "" + JobID.get(0));
				intent.putExtra("JobTitle", "" + JobTitle.get(0));
				intent.putExtra("Keywords", "" + Keywords.get(0));
				intent.putExtra("Equivalent", "" + Equivalent.get(0));
				intent.putExtra("Country", "" + Country.get(0));
				intent.putExtra("State", "" + State.get(0));
				intent.putExtra("City", "" + City.get(0));
				intent.putExtra("Company", "" + Company.get(0));
				intent.putExtra("ZipCode", "" + ZipCode.get(0));
				intent.putExtra("Salary", "" + Salary.get(0));
				intent.putExtra("Short_Desc", "" + Short_Desc.get(0));
				intent.putExtra("Long_Desc", "" + Long_Desc.get(0));
				intent.putExtra("URL_Profiles", "" + URL_Profiles.get(0));

				// In this branch any openFrom other than "profile" goes to the dashboard. The
				// plain "profile" or "dashboard" tag is passed here, while the other screens
				// receive the hcard forms.
				if (openFrom.equals("profile")) {
					intent.putExtra("openFrom", "profile");
					ProfilesGroup.group.replaceContentView(
							"JobOrderDetail_Recruiter", intent);
				} else {
					intent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView(
							"JobOrderDetail_Recruiter", intent);
				}

			} else {
				Intent WE = new Intent(v.getContext(),
						HcardWorkExperinceDetails.class);
				if (openFrom.equals("dashboard")) {
					WE.putExtra("openFrom", "dasboardhcard");
					DashboardGroup.group.replaceContentView(
							"HcardWorkExperinceDetails", WE);
				} else if (openFrom.equals("profile")) {
					WE.putExtra("openFrom", "profilehcard");
					ProfilesGroup.group.replaceContentView(
							"HcardWorkExperinceDetails", WE);
				}
			}
			break;

		case R.id.textEducationDetails:

			// For recruiters this link opens the job order editor with the same fields as the
			// detail screen; for other roles it opens the education list stored in GlobalData.
			if (mGlobalData.userRole.equals("Recruiter")) {

				Intent intent = null;
				intent = new Intent(v.getContext(), EditJobOrderRecruiter.class);
				intent.putExtra("JobID", "" + JobID.get(0));
				intent.putExtra("JobTitle", "" + JobTitle.get(0));
				intent.putExtra("Keywords", "" + Keywords.get(0));
				intent.putExtra("Equivalent", "" + Equivalent.get(0));
				intent.putExtra("Country", "" + Country.get(0));
				intent.putExtra("State", "" + State.get(0));
				intent.putExtra("City", "" + City.get(0));
				intent.putExtra("Company", "" + Company.get(0));
				intent.putExtra("ZipCode", "" + ZipCode.get(0));
				intent.putExtra("Salary", "" + Salary.get(0));
				intent.putExtra("Short_Desc", "" + Short_Desc.get(0));
				intent.putExtra("Long_Desc", "" + Long_Desc.get(0));
				intent.putExtra("URL_Profiles", "" + URL_Profiles.get(0));

				if (openFrom.equals("profile")) {
					intent.putExtra("openFrom", "profilehcard");
					ProfilesGroup.group.replaceContentView(
							"EditJobOrderRecruiter", intent);
				} else {
					intent.putExtra("openFrom", "dasboardhcard");
					DashboardGroup.group.replaceContentView(
							"EditJobOrderRecruiter", intent);
				}
			} else {
				Intent HE = new Intent(v.getContext(),
						HcardEducationDetail.class);
				if (openFrom.equals("dashboard")) {
					HE.putExtra("openFrom", "dasboardhcard");
					DashboardGroup.group.replaceContentView(
							"HcardEducationDetail", HE);
				} else if (openFrom.equals("profile")) {
					HE.putExtra("openFrom", "profilehcard");
					ProfilesGroup.group.replaceContentView(
							"HcardEducationDetail", HE);
				}

			}
			break;

		case R.id.textEditProfile:
			// Recruiters edit the search agent of the job order, seeded from the first match's zip
			// code, title, company and keywords.
			if (mGlobalData.userRole.equals("Recruiter")) {

				Intent intent = new Intent(v.getContext(),
						EditProfileSearchAgentActivity.class);
				intent.putExtra("profileName", profileNameORJobID);

				intent.putExtra("zip", ZipCode.get(0));
				intent.putExtra("jobtitle", JobTitle.get(0));
				intent.putExtra("company", Company.get(0));
				intent.putExtra("keywords", Keywords.get(0));


				if (openFrom.equals("profile")) {
					intent.putExtra("openFrom", "profilehcard");
					ProfilesGroup.group.replaceContentView(
							"EditJobSearchAgentActivity", intent);
				} else {
					intent.putExtra("openFrom", "dasboardhcard");
					DashboardGroup.group.replaceContentView(
							"EditJobSearchAgentActivity", intent);
				}
				
			} else {
				// Social profiles open the search-agent editor with just the profile name; resume
				// profiles open the profile editor prefilled from the loaded resume.
				if (profileNameORJobID.contains("Mobile")) {
					Intent intent = new Intent(v.getContext(),
							EditJobSearchAgentActivity.class);
					intent.putExtra("profileName", profileNameORJobID);
					if (openFrom.equals("dashboard")) {
						intent.putExtra("openFrom", "dasboardhcard");
						DashboardGroup.group.replaceContentView(
								"EditSearchAgentActivity", intent);
					} else if (openFrom.equals("profile")) {
						intent.putExtra("openFrom", "profilehcard");
						ProfilesGroup.group.replaceContentView(
								"EditSearchAgentActivity", intent);
					}

				} else {

					Intent intent = null;

					// Takes the first work-history title collected by the resume loader; the
					// "position" list must already be stored in GlobalData. If the list is empty,
					// position keeps its previous value, which starts as "".
					if (mGlobalData.workexpdeatail.get("position").size()>0) {
						position = mGlobalData.workexpdeatail.get("position").get(
							0);
					}

					intent = new Intent(v.getContext(), HCardEditProfile.class);
					intent.putExtra("DNNusername", "" + mGlobalData.dnsUser);
					intent.putExtra("profileName", profileNameORJobID);
					intent.putExtra("Status", "" + Status);

					// Experience is always sent empty; the remaining values come from the resume
					// fields, and a field that was never loaded is sent as the text "null".
					intent.putExtra("Experience", "");
					intent.putExtra("JobObjective", "" + objective);
					intent.putExtra("JobTitle", "" + position);
					intent.putExtra("CurrentPosition", "" + curPosition);
					intent.putExtra("CurrentEmployee", "" + curEmployee);
					intent.putExtra("Details", "" + curDetail);
					intent.putExtra("Accomplishments", "" + Accomplishments);
					intent.putExtra("zipcode", "" + PostalCode);
					intent.putExtra("location", "" + Municipality);

					if (openFrom.equals("dashboard")) {
						intent.putExtra("openFrom", "dasboardhcard");
						DashboardGroup.group.replaceContentView(
								"HCardEditProfile", intent);
					} else if (openFrom.equals("profile")) {
						intent.putExtra("openFrom", "profilehcard");
						ProfilesGroup.group.replaceContentView(
								"HCardEditProfile", intent);
					}

				}
			}
			break;

		case R.id.textBuyContact:
			Intent buy = new Intent(v.getContext(), BuyContact.class);

			if (openFrom.equals("dashboard")) {
				buy.putExtra("openFrom", "dasboardhcard");
				DashboardGroup.group.replaceContentView("BuyContact", buy);
			} else if (openFrom.equals("profile")) {
				buy.putExtra("openFrom", "profilehcard");
				ProfilesGroup.group.replaceContentView("BuyContact", buy);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Builds a confirmation dialog that cannot be cancelled by tapping outside; both of its
	 * buttons only dismiss it.
	 */
	protected void deleteProfileDialog(final Context context) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(context.getString(R.string.ijobs));

		// set dialog message
		alertDialogBuilder
				.setMessage(context.getString(R.string.warning_delete))
				.setCancelable(false)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(context.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();

							}
						}).setCancelable(false);

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Cancelling with interruption stops an in-flight load, so its onPostExecute does not run
	 * against a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHcardAsynTask != null) {
			mHcardAsynTask.cancel(true);
		}
	}

	/**
	 * Loads the resume of a profile over SOAP and parses the JSON returned as the first response
	 * property. It publishes step 1 once the header values and photo are ready, then fills the
	 * work and education lists, and publishes step 2 from onPostExecute.
	 */
	class loadHcard_FH_N_STAFF extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {

			// Fresh maps replace any earlier ones right away. The lists are local and are only
			// stored at the end, so readers see empty lists until the load finishes and after it
			// fails.
			mGlobalData.workexpdeatail = new HashMap<String, ArrayList<String>>();
			ArrayList<String> orgName = new ArrayList<String>();
			ArrayList<String> position = new ArrayList<String>();
			ArrayList<String> location = new ArrayList<String>();
			ArrayList<String> description = new ArrayList<String>();
			ArrayList<String> startdate = new ArrayList<String>();
			ArrayList<String> enddate = new ArrayList<String>();
			ArrayList<String> zipcode = new ArrayList<String>();

			mGlobalData.educationexpdeatail = new HashMap<String, ArrayList<String>>();

			ArrayList<String> schoolName = new ArrayList<String>();
			ArrayList<String> degreeName = new ArrayList<String>();

			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("DNNusername", mGlobalData.dnsUser);
				// Names containing "Default" are sent with the user prefix restored, for example
				// "ann_Default"; other names are sent as stored.
				if (profileNameORJobID.contains("Default")) {
					request.addProperty("ProfileName", mGlobalData.dnsUser
							+ "_" + profileNameORJobID);
				} else {
					request.addProperty("ProfileName", profileNameORJobID);
				}

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet mode makes ksoap2 encode the request the way ASP.NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// The timeout of 1000 * 60 gives 60000 ms, one minute.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL_FH_N_STAFF, 1000 * 60);

				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject result = (SoapObject) envelope.bodyIn;
				// A reply of "0" means there is nothing to show: parsing is skipped, no step 1 is
				// published, and only the step-2 update closes the dialog.
				if (!result.getProperty(0).toString().equals("0")) {

					String str = result.getProperty(0).toString();

					JSONObject jsonObject = new JSONObject(str);

					JSONObject Resume = jsonObject.optJSONObject("Resume");

					JSONObject StructuredXMLResume = Resume
							.optJSONObject("StructuredXMLResume");

					objective = StructuredXMLResume.optString("Objective");
					Status = StructuredXMLResume.optString("Status");
					Accomplishments = StructuredXMLResume
							.optString("Accomplishments");
					Log.e("HCardActivity loadHcard_FH_N_STAFF", "objective: "
							+ objective.toString());

					// ContactInfo section
					JSONObject ContactInfo = StructuredXMLResume
							.optJSONObject("ContactInfo");

					JSONObject Name = ContactInfo.optJSONObject("PersonName");
					firstName = Name.optString("PreferredGivenName");
					middleName = Name.optString("MiddleName");

					// The ContactMethod array is read by position: entry 0 holds availability and
					// the postal address, entry 1 the email. If either entry is missing, the
					// following lines throw and the outer catch ends the parse before step 1.
					JSONArray ContactMethodArray = ContactInfo
							.getJSONArray("ContactMethod");

					JSONObject ContactMethod_0 = ContactMethodArray
							.optJSONObject(0);

					whenAvailabe = ContactMethod_0.optString("WhenAvailable");

					JSONObject PostalAddress = ContactMethod_0
							.optJSONObject("PostalAddress");
					Municipality = PostalAddress.optString("Municipality");


					Region = PostalAddress.optString("Region");
					PostalCode = PostalAddress.optString("PostalCode");
					Log.e("loadHcard_FH_N_STAFF PostalCode",
							PostalAddress.optString("PostalCode").toString());

					JSONObject ContactMethod_1 = ContactMethodArray
							.optJSONObject(1);

					email = ContactMethod_1.optString("InternetEmailAddress");

					JSONObject UserArea = Resume.optJSONObject("UserArea");

					JSONObject UserPersonal = UserArea
							.optJSONObject("UserPersonal");

					photoUrl = UserPersonal.optString("Photo");

					Log.e("Gettin QR HCardActivity loadHcard_FH_N_STAFF", ""
							+ UserPersonal.optString("QRTag").toString());

					QRCodeUrl = UserPersonal.optString("QRTag");

					// The photo is fetched with a separate HTTP GET; any failure is caught here,
					// so photo stays null and the header still fills.
					Drawable photo = null;
					DefaultHttpClient httpClient = new DefaultHttpClient();
					try {
						HttpGet requestphoto = new HttpGet(photoUrl);

						org.apache.http.HttpResponse response = httpClient
								.execute(requestphoto);
						InputStream is = response.getEntity().getContent();

						photo = Drawable.createFromStream(is, "src");
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						httpClient.getConnectionManager().shutdown();
					}

					// Step 1 fills every header field at once, so all ContactInfo values must be
					// parsed before this call. If the photo request fails, step 1 still runs
					// without a photo.
					publishProgress(1, photo);

					JSONObject EmploymentHistory = StructuredXMLResume
							.optJSONObject("EmploymentHistory");
					// We have an issue here
					// the section can be a couple array objects or a single
					// object
					try {
						// getJSONArray throws when EmployerOrg is a single object instead of an
						// array, and that exception is what sends control to the single-object
						// branch below.
						JSONArray EmployerOrgArray = EmploymentHistory
								.getJSONArray("EmployerOrg");
						// The first employer is treated as the current job; its title, name and
						// description feed the edit-profile screen.
						JSONObject curEmployerOrg = EmployerOrgArray
								.optJSONObject(0);
						JSONObject curPositionHistory = curEmployerOrg
								.optJSONObject("PositionHistory");
						curPosition = curPositionHistory.optString("Title");
						curEmployee = curEmployerOrg
								.optString("EmployerOrgName");
						curDetail = curPositionHistory.optString("Description");

						// Each employer adds one entry to orgName, position, description,
						// location, startdate and enddate. zipcode grows only when a contact
						// method exists, so its indexes need not line up with the others.
						for (int i = 0; i < EmployerOrgArray.length(); i++) {

							JSONObject tmpEmployerOrg = EmployerOrgArray
									.optJSONObject(i);
							orgName.add(tmpEmployerOrg
									.optString("EmployerOrgName"));
							position.add(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optString("Title"));
							Log.e("",
									"position  " + position.get(0).toString());

							// optString returns the text "null" for a JSON null, and this check
							// turns that into an empty description.
							if (!(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optString("Description")
									.equals("null"))) {
								description
										.add(tmpEmployerOrg.optJSONObject(
												"PositionHistory").optString(
												"Description"));
							} else {
								description.add("");
							}
							JSONObject tmpEmployerContactInfo = tmpEmployerOrg
									.optJSONObject("EmployerContactInfo");
							// The address sits under EmployerContactInfo, then ContactMethod, then
							// ContactMethod again, then PostalAddress; a "null" contact method
							// gives an empty location.
							if (!(tmpEmployerContactInfo.optString(
									"ContactMethod").equals("null"))) {
								JSONObject ContactMethod = tmpEmployerContactInfo
										.optJSONObject("ContactMethod");
								JSONObject tmpContactMethod = ContactMethod
										.optJSONObject("ContactMethod");
								JSONObject tmpPostalAddress = tmpContactMethod
										.optJSONObject("PostalAddress");

								// Built as municipality, comma and region, for example "Austin,
								// TX".
								location.add(tmpPostalAddress
										.optString("Municipality")
										+ ", "
										+ tmpPostalAddress.optString("Region"));
								zipcode.add("" + tmpPostalAddress.optString("PostalCode"));
							} else {
								location.add("");
							}
							startdate.add(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optJSONObject(
									"StartDate")
									.optString("YearMonth"));
							enddate.add(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optJSONObject("EndDate")
									.optString("YearMonth"));
						}
					} catch (Exception e1) {
						// Single-employer form: the lone object is both the current job and the
						// only history entry, and enddate is always empty here.
						try {
							JSONObject tmpEmployerOrg = EmploymentHistory
									.optJSONObject("EmployerOrg");
							JSONObject curEmployerOrg = EmploymentHistory
									.optJSONObject("EmployerOrg");
							JSONObject curPositionHistory = curEmployerOrg
									.optJSONObject("PositionHistory");
							curPosition = curPositionHistory.optString("Title");
							curEmployee = curEmployerOrg
									.optString("EmployerOrgName");
							curDetail = curPositionHistory
									.optString("Description");

							orgName.add(tmpEmployerOrg
									.optString("EmployerOrgName"));
							position.add(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optString("Title"));
							Log.e("",
									"position  " + position.get(0).toString());

							if (!(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optString("Description")
									.equals("null"))) {
								description
										.add(tmpEmployerOrg.optJSONObject(
												"PositionHistory").optString(
												"Description"));
							} else {
								description.add("");
							}
							JSONObject tmpEmployerContactInfo = tmpEmployerOrg
									.optJSONObject("EmployerContactInfo");
							if (!(tmpEmployerContactInfo.optString(
									"ContactMethod").equals("null"))) {
								JSONObject ContactMethod = tmpEmployerContactInfo
										.optJSONObject("ContactMethod");
								JSONObject tmpContactMethod = ContactMethod
										.optJSONObject("ContactMethod");
								JSONObject tmpPostalAddress = tmpContactMethod
										.optJSONObject("PostalAddress");

								location.add(tmpPostalAddress
										.optString("Municipality")
										+ ", "
										+ tmpPostalAddress
												.optString("Region"));
								zipcode.add("" + tmpPostalAddress.optString("PostalCode"));
							} else {
								location.add("");
							}
							startdate.add(tmpEmployerOrg.optJSONObject(
									"PositionHistory").optJSONObject(
									"StartDate")
									.optString("YearMonth"));
							enddate.add("");
						} catch (Exception e2) {
							// skips the education section
							throw e2;
						}
					}

					// Education History
					try {
						JSONObject EducationHistory = StructuredXMLResume
								.optJSONObject("EducationHistory");
						// optJSONArray returns null when SchoolOrInstitution is not an array;
						// length() then throws, the catch below logs it, and the education lists
						// stay empty.
						JSONArray SchoolOrInstitution = EducationHistory
								.optJSONArray("SchoolOrInstitution");
						for (int i = 0; i < SchoolOrInstitution.length(); i++) {
							JSONObject tmpSchoolOrInstitution = SchoolOrInstitution
									.optJSONObject(i);
							// Each institution always adds one school entry and one degree entry,
							// using "" when the School or Degree object is missing, so the two
							// lists stay index-aligned.
							try {
								JSONObject School = tmpSchoolOrInstitution
										.optJSONObject("School");
								schoolName
										.add("" + School.optString("SchoolName"));
							} catch (Exception e) {
								schoolName.add("");
							}
							try {
								JSONObject Degree = tmpSchoolOrInstitution
										.optJSONObject("Degree");
								degreeName.add("" + Degree.optString("Degree"));
							} catch (Exception e) {
								degreeName.add("");
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			// The lists are stored even after failures, so the detail screens always find these
			// keys, possibly with empty lists.
			mGlobalData.workexpdeatail.put("orgName", orgName);
			mGlobalData.workexpdeatail.put("position", position);
			mGlobalData.workexpdeatail.put("location", location);
			mGlobalData.workexpdeatail.put("description", description);
			mGlobalData.workexpdeatail.put("startdate", startdate);
			mGlobalData.workexpdeatail.put("enddate", enddate);
			mGlobalData.workexpdeatail.put("zipcode", zipcode);

			mGlobalData.educationexpdeatail.put("schoolName", schoolName);
			mGlobalData.educationexpdeatail.put("degreeName", degreeName);

			return null;
		}

		/**
		 * Runs on the UI thread. Step 1 fills the header from the fields written in doInBackground
		 * and closes the dialog; any other step only closes it.
		 */
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			if (Integer.parseInt(values[0].toString()) == 1) {
				Drawable photo = (Drawable) values[1];

				Log.e("H-CardActivity PostalCode & Region", PostalCode + " "
						+ Region);

				txtName_staff_acc_Hcard.setText(firstName + " " + middleName);
				txtWhenAvailable2_staff_acc_Hcard.setText("" + whenAvailabe);
				// The location row shows municipality and postal code, for example "Austin,
				// 78701", while region is used only for the map.
				txtLocation2_staff_acc_Hcard.setText(Municipality + ", "
						+ PostalCode);
				txtEmail2_staff_acc_Hcard.setText("" + email);
				txtObjective2_staff_acc_Hcard.setText("" + objective);
				img_Hcard_User_Photo.setImageDrawable(photo);

				progressDialog.dismiss();
			} else {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Publishing step 2 here closes the dialog even when the load never reached step 1.
			publishProgress(2);
		}

	}

	/**
	 * Builds the card from social-profile JSON stored in GlobalData.socialHcardData under the
	 * profile name. The job-type organizations become work entries and all other organizations
	 * become education entries.
	 */
	class loadHcard_Social extends AsyncTask<Object, Object, Object> {
		/**
		 * Fields owned by this task; this photoUrl shadows the activity field of the same name.
		 */
		String socailprofileName, photoUrl, emailsocail;

		@Override
		protected Object doInBackground(Object... arg0) {

			ArrayList<String> orgName = new ArrayList<String>();
			ArrayList<String> position = new ArrayList<String>();
			ArrayList<String> location = new ArrayList<String>();
			ArrayList<String> description = new ArrayList<String>();
			ArrayList<String> startdate = new ArrayList<String>();
			ArrayList<String> enddate = new ArrayList<String>();

			ArrayList<String> schoolName = new ArrayList<String>();
			ArrayList<String> degreeName = new ArrayList<String>();

			try {
				JSONObject merged_poco = null;

				if (mGlobalData.socialHcardData.get("" + profileNameORJobID) != null) {
					String hcardjson = mGlobalData.socialHcardData.get(""
							+ profileNameORJobID);

				}
				String socailprofilehcard = "";
				// Every branch reads the cache entry keyed by the profile name.
				if (profileNameORJobID.equals("MobileYAH")) {
					socailprofilehcard = mGlobalData.socialHcardData
							.get(profileNameORJobID);
				} else if (profileNameORJobID.equals("MobileLI")) {

					socailprofilehcard = mGlobalData.socialHcardData
							.get(profileNameORJobID);

				} else {
					socailprofilehcard = mGlobalData.socialHcardData
							.get("" + profileNameORJobID);

				}

				Log.e("socailprofilehcard", " " + socailprofilehcard + " 0hh"
						+ mGlobalData.socialHcardData);
				Log.e("profileNameORJobID", "" + profileNameORJobID);

				// With no cached entry, empty lists are stored in the existing GlobalData maps so
				// the detail screens find the keys; no step 1 follows, and step 2 closes the
				// dialog.
				if (socailprofilehcard == null) {

					socailprofilehcard = "";
					mGlobalData.workexpdeatail.put("orgName", orgName);
					mGlobalData.workexpdeatail.put("position", position);
					mGlobalData.workexpdeatail.put("startdate", startdate);
					mGlobalData.workexpdeatail.put("enddate", enddate);
					mGlobalData.workexpdeatail.put("location", location);
					mGlobalData.workexpdeatail.put("description", description);

					mGlobalData.educationexpdeatail.put("schoolName",
							schoolName);
					mGlobalData.educationexpdeatail.put("degreeName", degreeName);

				}

				if (socailprofilehcard != "") {

					JSONObject jsonObject = new JSONObject(socailprofilehcard);
					if (jsonObject != null) {
						// Expects rsp.profile for the name, photo and email, and rsp.merged_poco
						// for location and organizations.
						if (jsonObject.optJSONObject("rsp") != null) {
							JSONObject rsp = jsonObject.optJSONObject("rsp");
							String profileName;
							try {
								JSONObject profile = rsp
										.optJSONObject("profile");

								Log.e("Name :", ""
										+ profile.optString("preferredUsername"));
								// The formatted full name is preferred; without a name object,
								// preferredUsername is used.
								if (profile.has("name")) {
									JSONObject nameobj = profile
											.optJSONObject("name");
									profileName = nameobj
											.optString("formatted");
								} else {
									profileName = profile
											.optString("preferredUsername");
								}
								socailprofileName = profileName;

								photoUrl = profile.optString("photo");

								merged_poco = rsp.optJSONObject("merged_poco");

								// emails is read as a single object and only its value field is
								// used.
								JSONObject emails = merged_poco
										.optJSONObject("emails");

								emailsocail = emails.optString("value");

							} catch (Exception e) {

								// A failure here leaves the name, photo or email unset. If
								// merged_poco was not reached, the next statement throws and the
								// outer catch skips the rest of the parse.
								Log.e("socailprofilehcard Exception", ""
										+ mGlobalData.socialHcardData.get(""
												+ profileNameORJobID));

							}
							JSONObject address = merged_poco
									.optJSONObject("currentLocation");

							// The current location gives the one work location entry and also the
							// value used by the map button.
							if (address != null) {
								socialCurrentlocation = address
										.optString("formatted");
								location.add(socialCurrentlocation);
							} else {
								socialCurrentlocation = "";
								location.add("");
							}

							JSONArray organizations = merged_poco
									.optJSONArray("organizations");
							if (organizations != null) {
								for (int j = 0; j < organizations.length(); j++) {

									try {
										JSONObject tempobj = organizations
												.optJSONObject(j);
										// Organizations of type "job" fill the work lists; every
										// other type is treated as a school, with the name as
										// school and the title as degree.
										if (tempobj.optString("type").equals(
												"job")) {
											orgName.add(tempobj
													.optString("name"));
											position.add(tempobj
													.optString("title"));
											startdate.add(tempobj
													.optString("startDate"));
											enddate.add(tempobj
													.optString("endDate"));

										} else {
											// Names and titles that are empty or contain "Not
											// Specified" are stored as "" so that each non-job
											// organization still adds one entry to both education
											// lists.
											if (!tempobj.optString("name")
													.contains("Not Specified")
													&& !tempobj.optString("name")
															.equals("")) {
												schoolName.add(tempobj
														.optString("name"));

											} else {
												schoolName.add("");
											}

											if (!tempobj.optString("title")
													.contains("Not Specified")
													&& !tempobj.optString(
															"title").equals("")) {
												degreeName.add(tempobj
														.optString("title"));
											} else {
												degreeName.add("");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							try {

								// The header fields are filled only through step 1. A failed photo
								// download fills them without a photo; step 2 then closes the dialog.
								if (photoUrl != null) {

									DefaultHttpClient httpClient = new DefaultHttpClient();

									HttpGet requestphoto = new HttpGet(photoUrl);

									org.apache.http.HttpResponse response = httpClient
											.execute(requestphoto);
									InputStream is = response.getEntity()
											.getContent();

									Drawable photo = Drawable.createFromStream(
											is, "src");
									is.close();
									httpClient.getConnectionManager().shutdown();
									// Step 1 is published only after a successful download, or
									// from the catch below with a null photo.
									publishProgress(1, photo);
								}

							} catch (Exception e) {
								e.printStackTrace();
								publishProgress(1, null);
							}

							// Stored after the photo step, so the detail screens may briefly see
							// the lists from a previous load.
							mGlobalData.workexpdeatail.put("orgName", orgName);
							mGlobalData.workexpdeatail.put("position", position);
							mGlobalData.workexpdeatail.put("startdate",
									startdate);
							mGlobalData.workexpdeatail.put("enddate", enddate);
							mGlobalData.workexpdeatail.put("location", location);
							mGlobalData.workexpdeatail.put("description",
									description);

							mGlobalData.educationexpdeatail.put("schoolName",
									schoolName);
							mGlobalData.educationexpdeatail.put("degreeName",
									degreeName);

						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Step 1 fills the name, location, email and photo and hides the availability and
		 * objective rows, which social profiles do not supply. Step 2 closes the dialog.
		 */
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			if (Integer.parseInt(values[0].toString()) == 1) {
				Log.e("", "in progress update hcard");
				if (socailprofileName == null) {
					txtName_staff_acc_Hcard.setText("");
				} else {
					txtName_staff_acc_Hcard.setText(socailprofileName);
				}

				txtWhenAvailable2_staff_acc_Hcard.setVisibility(View.INVISIBLE);

				findViewById(R.id.txtWhenAvailable_staff_acc_Hcard)
						.setVisibility(View.INVISIBLE);
				txtLocation2_staff_acc_Hcard.setText(""
						+ socialCurrentlocation);
				txtEmail2_staff_acc_Hcard.setText(emailsocail);
				txtObjective2_staff_acc_Hcard.setVisibility(View.INVISIBLE);
				findViewById(R.id.txtObjective_staff_acc_Hcard).setVisibility(View.INVISIBLE);

				Drawable photo = (Drawable) values[1];
				img_Hcard_User_Photo.setImageDrawable(photo);

			} else {

				// For MobileYAH the name is replaced by the full name held in GlobalData once
				// loading ends, whatever step 1 showed.
				if (profileNameORJobID.equals("MobileYAH")) {
					txtName_staff_acc_Hcard.setText(mGlobalData.fullName
							.toString());
				}

				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			publishProgress(2);
		}
	}
	
	/**
	 * Fetches all job orders of the recruiter over SOAP and keeps those whose JobID matches the
	 * card, filling the parallel lists that the click handlers read.
	 */
	class loadRecruiterHcard extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... arg0) {
			// The lists are recreated on each run so that results from an earlier card do not
			// remain.
			JobID = new ArrayList<String>();
			JobTitle = new ArrayList<String>();
			Keywords = new ArrayList<String>();
			Equivalent = new ArrayList<String>();
			Country = new ArrayList<String>();
			State = new ArrayList<String>();
			City = new ArrayList<String>();
			Company = new ArrayList<String>();
			ZipCode = new ArrayList<String>();
			Salary = new ArrayList<String>();
			Short_Desc = new ArrayList<String>();
			Long_Desc = new ArrayList<String>();
			URL_Profiles = new ArrayList<String>();

			String SOAP_ACTION = "http://tempuri.org/JSON";
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "JSON";
			// Recruiter jobs come from their own endpoint; the other local values equal the
			// activity constants they shadow.
			String URL = "https://search.careerhub.example/recruiterjobs/recruiterjobs.asmx?op";

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("DNNusername", mGlobalData.dnsUser);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE se = new HttpTransportSE(URL, 1000 * 60);
			SoapObject result;

			try {

				se.call(SOAP_ACTION, envelope);
				result = (SoapObject) envelope.bodyIn;
				if (!result.getProperty(0).toString().equals("0")) {
					Log.e("", "profiel result " + result);
					String jsonObject = result.getProperty(0).toString();

					JSONObject JSON = new JSONObject(jsonObject);
					JSONObject Profiles = JSON.optJSONObject("Profiles");

					try {
						JSONArray profile_array = Profiles
								.optJSONArray("Profile");
						// When Profile is a single object, optJSONArray returns null and length()
						// throws; the catch then handles that single object.
						for (int j = 0; j < profile_array.length(); j++) {
							JSONObject profile_object = profile_array
									.optJSONObject(j);

							// A job order matches when its JobID equals the stored ID or contains
							// it; for example, a stored "12" matches both "12" and "412".
							if (profileNameORJobID.equals(profile_object
									.optString("JobID"))
									|| profile_object.optString("JobID")
											.contains(profileNameORJobID)) {

								JobID.add((profile_object.optString("JobID")));
								JobTitle.add((profile_object
										.optString("JobTitle")));
								Keywords.add((profile_object
										.optString("Keywords")));
								Equivalent.add((profile_object
										.optString("Equivalent")));
								Country.add((profile_object.optString("Country")));
								State.add((profile_object.optString("State")));
								City.add((profile_object.optString("City")));
								Company.add((profile_object.optString("Company")));
								ZipCode.add((profile_object
										.optString("Zipcode")));
								Salary.add((profile_object.optString("Salary")));
								Short_Desc.add((profile_object
										.optString("ShortDescription")));
								Long_Desc.add((profile_object
										.optString("LongDescription")));
								Salary.add((profile_object.optString("Salary")));
								URL_Profiles.add((profile_object
										.optString("URL")));

							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();

						try {
							JSONObject profile_object = Profiles
									.optJSONObject("Profile");
							if (profileNameORJobID.equals(profile_object
									.optString("JobID"))
									|| profile_object.optString("JobID")
											.contains(profileNameORJobID)) {

								JobID.add((profile_object.optString("JobID")));
								JobTitle.add((profile_object
										.optString("JobTitle")));
								Keywords.add((profile_object
										.optString("Keywords")));
								Equivalent.add((profile_object
										.optString("Equivalent")));
								Country.add((profile_object.optString("Country")));
								State.add((profile_object.optString("State")));
								City.add((profile_object.optString("City")));
								Company.add((profile_object.optString("Company")));
								ZipCode.add((profile_object
										.optString("Zipcode")));
								Salary.add((profile_object.optString("Salary")));
								Short_Desc.add((profile_object
										.optString("ShortDescription")));
								Long_Desc.add((profile_object
										.optString("LongDescription")));
								Salary.add((profile_object.optString("Salary")));
								URL_Profiles.add((profile_object
										.optString("URL")));

							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Called with no values; onProgressUpdate reads the lists directly, and this is the
			// only update this task sends.
			publishProgress();
			return null;
		}

		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			// The availability row, relabelled as job title for recruiters, shows the first
			// matching JobID, and the location row shows its city.
			if (JobID.size()>0) {
				txtWhenAvailable2_staff_acc_Hcard.setText("" + JobID.get(0));
				txtLocation2_staff_acc_Hcard.setText("" + City.get(0));
			}
				// The dialog closes whether or not any job order matched.
				progressDialog.dismiss();
		}
	}
	

}
