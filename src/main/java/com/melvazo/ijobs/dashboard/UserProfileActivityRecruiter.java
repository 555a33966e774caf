/*
 * Builds the recruiter dashboard. It shows one row per job order in the shared GlobalData profile
 * list, then tiles for activities, connections, search agents and views, and up to ten candidate
 * rows for the first job order. onCreate loads search-agent preferences from the local SQLite
 * database and then shows either the job order rows or a prompt to create one. On first load or on
 * refresh, GetUserProfleDetailsAsyncTask makes SOAP calls on a background thread and stores the
 * results in GlobalData: job orders, meetings, targeted and who-checked data, and per-order
 * candidate lists. Back on the UI thread, it recounts unread meeting activity and starts
 * showMainProfileSearch, which fills the candidate rows, totals the views and dismisses the
 * progress dialog. getSelectAllMeetingById replaces the user's Meeting_Details rows and their
 * calendar events with server data, and keeps each meeting's local read flags by meeting id.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.LoginActivity;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.alsavia.vetch.ancal.activities.ActivityAppointment;

/**
 * Handles the logout, home, refresh and create-job-order taps itself through onClick; the other
 * views get anonymous listeners.
 */
public class UserProfileActivityRecruiter extends Activity implements OnClickListener {
	LayoutInflater inflater;
	DatabaseHelper mDatabaseHelper;
	SQLiteDatabase database;
	private GlobalData mGlobalData;
	/**
	 * Keywords, Company, ZipCode, Radius, Profile and JobTitle are parallel lists: the same index
	 * in each is one ProfileSearchAgent_Pref row. The upper-case lists from JOBTITLE to
	 * EMAIL_JOBSEEKER are recreated for each job order in getProfileJobList and handed to
	 * GlobalData. rec_zipcode holds zip codes from the job order service, in response order.
	 */
	ArrayList<String> 
	ztitle,zstatus,zdetails_to_know,zwhere_to_meet,zcreated_date,zresponse_url,znumber_of_comments,znumber_of_dates,znumber_of_responses,zread_status,znumber_of_invites,zinvited_by,zmeeting_isread_unread,meeting_type,
	Keywords,HCARDID,Company,
	ent,SOURCE,NAME,created_by,category,response,JOBTITLE,COMPANY,serail,ZipCode,LOCATION,EMAIL_JOBSEEKER,rec_zipcode,
	Radius,Profile,pk,JobTitle,statusDateRetrival,statusUserRetrival;
	ArrayList<Integer> zmeeting_id;

	/**
	 * Set to the newest instance in onCreate, so other code reaching it through the class sees the
	 * latest dashboard.
	 */
	public static UserProfileActivityRecruiter curContext;
	/**
	 * Reset for each meeting in getSelectAllMeetingById and counts dates with non-empty comments
	 * across all invitees of that meeting.
	 */
	private int number_of_comments = 0;
	/**
	 * Overwritten for each invitee, so after a meeting it holds the date count of that meeting's
	 * last invitee.
	 */
	private int number_of_dates = 0;
	/**
	 * Unread items for pending (zstatus "0") and confirmed (zstatus "1") meetings; their sum is
	 * the activities tile count.
	 */
	int unConfCnt=0,confCnt=0;
	
	/**
	 * Shown before each run of the detail task and dismissed in step 2 of showMainProfileSearch,
	 * or in showUserProfile when cached data is reused.
	 */
	ProgressDialog progressDialogUserProfileDetail;
	/**
	 * Assigned in showOtherDashboard; the async tasks write to them later, so that method must run
	 * before the tasks publish.
	 */
	TextView textViewYou_Have_been_viewed,textActivitiesCount;
	/**
	 * One entry per Meeting_Details row in the form "meetingId/unconfRead/confRead", used to
	 * restore local read flags after the rows are rebuilt.
	 */
	ArrayList<String> dbBackup = new ArrayList<String>();

	ImageView imgRefresh_UserProfile;
	/**
	 * Used by getSelectAllMeetingById; NAMESPACE is also used by getYouHaveBeenViewed.
	 * getProfileDetails and getJobIDsRecruiter declare locals with the same names that shadow
	 * these.
	 */
	private static String SOAP_ACTION  = "http://tempuri.org/SelectMeetingByID";
	private static String NAMESPACE  = "http://tempuri.org/";
	private static String METHOD_NAME = "SelectMeetingByID";
	private static String URL= "http://search.jobportal.example/ijobsactsrv/service.asmx?op";
	GetUserProfleDetailsAsyncTask mDetailsAsyncTask;
	Button btnHelp;
	/**
	 * One count view per job order, at the same index as mGlobalData.profile; setLoadedValues and
	 * showMainProfileSearchDeatil index it by profile position.
	 */
	ArrayList<TextView> viewTxtArr;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any view is built, so the static reference is valid for the whole life
		// of this screen.
		curContext = this;
		setContentView(R.layout.user_profile_layout_recruiter);
		
		Button btnLogOut=(Button) findViewById(R.id.btnLogout);
		ImageView imgBtnHome=(ImageView) findViewById(R.id.imgBtnHome);
		btnHelp=(Button) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// The help dialog is attached to the parent activity from getParent(), the same
			// context used for the progress dialogs and the create-job-order dialog.
			HelpDialog custom = new HelpDialog(getParent(),getString(R.string.helptextdashboard));
			// The title feature must be removed before show(), because window features cannot be
			// requested after the dialog content is created.
			custom.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			custom.show();
			}
		});
		imgRefresh_UserProfile = (ImageView) findViewById(R.id.imgRefresh_UserProfile);
		imgRefresh_UserProfile.setOnClickListener(this);

		// The application object holds the state shared across dashboard screens: user name, role,
		// profile list, JobID, counts and cached candidate lists.
		mGlobalData = (GlobalData) getApplication();
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		viewTxtArr = new ArrayList<TextView>();
		
		TextView titleTxt = (TextView) findViewById(R.id.txtTitle);
		titleTxt.setText(getString(R.string.Dashboard));

		btnLogOut.setOnClickListener(this);
		imgBtnHome.setOnClickListener(this);

		//Database intialization
		mDatabaseHelper = new DatabaseHelper(this);
		// This writable handle is used by every query in this class and is closed in onDestroy.
		database = mDatabaseHelper.getWritableDatabase();
		// Must run before any job list fetch, because getProfileJobList looks up zip and radius in
		// the lists filled here.
		getProfileDetailFromDatabase();

		//show user profile
		String exp = mGlobalData.expirationDate.get(""+mGlobalData.dnsUser);
		if (exp == null) {
			exp="0";
		}else if (exp.equals("Expired")) {
			exp="0";
		}
		// Example: exp "30" with role "Jobseeker" shows the profile rows directly. With role
		// "Recruiter" the else branch runs and shows the rows only if at least one job order
		// exists.
		if (Integer.parseInt(exp)>0 && !mGlobalData.userRole.equals("Recruiter")) {
			showUserProfile();
		}else {
			
			if (mGlobalData.profile.size() > 0) {
				showUserProfile();
			}else{
				
				// With no job orders, only the create prompt and the shared tiles are shown; the
				// prompt's click goes to the textDialogCreateProfileRecruiter case in onClick.
				TextView textDialogCreateProfileRecruiter=(TextView) findViewById(R.id.textDialogCreateProfileRecruiter);
				textDialogCreateProfileRecruiter.setVisibility(View.VISIBLE);
				textDialogCreateProfileRecruiter.setOnClickListener(this);
				findViewById(R.id.partToHideForRecruiter).setVisibility(View.GONE);
				showOtherDashboard();
			}
			
		}

	}

	/**
	 * Rebuilds all six preference lists from scratch on every call, so a refresh replaces earlier
	 * rows instead of adding to them; a user with no rows leaves them empty.
	 */
	public void getProfileDetailFromDatabase() {
		Cursor c = database.query("ProfileSearchAgent_Pref", null, "User = ?", new String[] {mGlobalData.dnsUser}, null, null, null);
		Profile = new ArrayList<String>();
		ZipCode = new ArrayList<String>();
		Radius = new ArrayList<String>();
		JobTitle = new ArrayList<String>();
		Keywords = new ArrayList<String>();
		Company = new ArrayList<String>();
		while (c.moveToNext()) {
			Profile.add(c.getString(c.getColumnIndex("Profile")));
			ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
			Radius.add(c.getString(c.getColumnIndex("Radius")));
			JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
			Keywords.add(c.getString(c.getColumnIndex("Keywords")));
			Company.add(c.getString(c.getColumnIndex("Company")));
		}
		c.close();

	}
	
	

	private void showUserProfile() {

		// Row 0 fills the fixed main view, and each later job order is inflated into
		// view_other_profile. That container stays hidden unless a second job order exists.
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		LinearLayout mainView = (LinearLayout) findViewById(R.id.view_other_profile);	
		mainView.setVisibility(View.GONE);

		for (int z = 0; z < mGlobalData.profile.size(); z++) {
			// Strips the "user_" prefix for display. Example: user "u1" with job order "u1_Nurse"
			// shows "Nurse".
			final String profile_name=mGlobalData.profile.get(z).replace(mGlobalData.dnsUser+"_", "");

			if (z == 0) {
				final View viewMain = findViewById(R.id.view_MainProfile);	
				TextView textView1 = (TextView) viewMain.findViewById(R.id.text1);
				TextView textView2 = (TextView) viewMain.findViewById(R.id.text2);
				TextView textView3 = (TextView) viewMain.findViewById(R.id.text3);
				textView1.setText(profile_name);
				// The main row's count view takes index 0 of viewTxtArr, which keeps it aligned
				// with profile index 0.
				viewTxtArr.add(textView2);
				Log.e("", "added textview");
				
				textView3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mGlobalData.profile.size()>0) {
							Intent intent = new Intent(getApplicationContext(), ProfileListActivity.class);
							// The profile and JobID lists are read when the user taps, so JobID
							// must be filled by then for the main view's click.
							intent.putExtra("OtherProfile", mGlobalData.profile.get(0));
							DashboardGroup.group.replaceContentView("JobListActivity",intent);

						}
					}
				});					
				viewMain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mGlobalData.profile.size()>0) {
							Intent intent = new Intent(getApplicationContext(), HCardActivity.class);
							intent.putExtra("OtherProfile", mGlobalData.JobID.get(0));
							intent.putExtra("openFrom", "dashboard");
							DashboardGroup.group.replaceContentView("HCardActivity",intent);
						}
					}
				});					
			}else{

				mainView.setVisibility(View.VISIBLE);
				View itemView = inflater.inflate(R.layout.item_acivity_detail2, null);
				TextView txtView1 = (TextView) itemView.findViewById(R.id.text1);
				TextView textView2 = (TextView) itemView.findViewById(R.id.text2);
				TextView txtView3 = (TextView) itemView.findViewById(R.id.text3);

				Log.e("","mGlobalData.profile.get(j) : "+mGlobalData.profile.get(z));

				txtView1.setText(profile_name);
				// Starts at "0" until setLoadedValues or showMainProfileSearchDeatil writes the
				// real count.
				textView2.setText("0");
				viewTxtArr.add(textView2);
				Log.e("", "added textview");

				mainView.addView(itemView);

				// Adds a one-pixel divider after every extra row except the last. Example: three
				// job orders give rows for z=1 and z=2, with a divider only after z=1.
				if (z < mGlobalData.profile.size()-1) {
					View view2 = new View(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 1);
					view2.setLayoutParams(params);
					view2.setBackgroundColor(Color.BLACK);
					mainView.addView(view2);
				}

				// A final copy of the loop index, so each row's listeners open their own job
				// order.
				final int j  = z;
				txtView3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), ProfileListActivity.class);
						intent.putExtra("OtherProfile", mGlobalData.profile.get(j));
						DashboardGroup.group.replaceContentView("mJobListActivity",intent);
					}
				});
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), HCardActivity.class);
						intent.putExtra("OtherProfile", mGlobalData.JobID.get(j));
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("mHCardActivity",intent);
					}
				});

			}
		}

		// On first load the viewed total is reset and the background task is started. Otherwise
		// cached candidate lists are reused, and rows are drawn only if the first job order has a
		// cached list.
		if (!mGlobalData.isProfileGet) {
			mGlobalData.viewed_count = 0;
			progressDialogUserProfileDetail = ProgressDialog.show(getParent(), getString(R.string.ijobs), getString(R.string.loading));
			mDetailsAsyncTask = new GetUserProfleDetailsAsyncTask();
			mDetailsAsyncTask.execute();
		} else {
			ArrayList<ArrayList<String>> temp = new ArrayList<ArrayList<String>>();
			temp = mGlobalData.ProfileListForRecruiter.get(mGlobalData.profile.get(0).toString());
			if (temp!=null) {
				showMainProfileSearchDeatil();
			}
			if (progressDialogUserProfileDetail != null) {
				progressDialogUserProfileDetail.dismiss();
			}
		}
		// Applies cached per-profile counts, then builds the shared tiles, which also sets the
		// activities count from the database.
		setLoadedValues();
		showOtherDashboard();

	}

	
	//-------- Start Setting activity count-----------------------------------------
	public void setActivitiesCount() {
		// Recounts from zero on each call. Each of the user's meeting rows adds 1 when the first
		// comma-separated ReadUnreadFlag is 0, plus 1 for each slash-separated index whose read
		// status is 0 and whose response status is non-zero.
		unConfCnt = 0;
		confCnt = 0;
		
		Cursor cur = database.query("Meeting_Details", null, "User =  ?",new String[] { mGlobalData.dnsUser }, null, null, null);
		while (cur.moveToNext()) {
			// Example: ReadUnreadFlag "0,1", RespondedReadStatus "0/1" and RespondedStatus "2/0"
			// add 1 for the flag and 1 for index 0, so 2 in total.
			if (cur.getString(cur.getColumnIndex("zstatus")).equals("0")) {
				if (Integer.parseInt(cur.getString(cur.getColumnIndex("ReadUnreadFlag")).split(",")[0]) == 0) {
					unConfCnt++;
				}
				
				String[] resReadstatus = cur.getString(cur.getColumnIndex("RespondedReadStatus")).split("/");
				String[] resstatus = cur.getString(cur.getColumnIndex("RespondedStatus")).split("/");
				// RespondedStatus is read at the same indexes as RespondedReadStatus, so it must
				// have at least as many entries. getSelectAllMeetingById writes both with one
				// entry per invitee.
				for (int i = 0; i < resReadstatus.length; i++) {
					if (Integer.parseInt(resReadstatus[i]) == 0 &&
							Integer.parseInt(resstatus[i])!=0) {
						unConfCnt++;
					}
				}
				
				
			}else if (cur.getString(cur.getColumnIndex("zstatus")).equals("1")) {
				if (Integer.parseInt(cur.getString(cur.getColumnIndex("ReadUnreadFlag")).split(",")[0]) == 0) {
					confCnt++;
				}
				
				String[] resstatus = cur.getString(cur.getColumnIndex("RespondedStatus")).split("/");
				String[] resReadstatus = cur.getString(cur.getColumnIndex("RespondedReadStatus")).split("/");
				for (int i = 0; i < resReadstatus.length; i++) {
					if (Integer.parseInt(resReadstatus[i]) == 0 &&
							Integer.parseInt(resstatus[i])!=0) {
						confCnt++;
					}
				}
			} 
		}
		cur.close();
		// Relies on showOtherDashboard having assigned textActivitiesCount first.
		textActivitiesCount.setText(""+(confCnt+unConfCnt));
	}
	//-------- End Setting activity count-----------------------------------------


	public void showOtherDashboard(){

		// Each tile reuses the same layout ids text1 (label), text2 (count) and text3 (link)
		// inside its own container view.
		final View activitiesView   = findViewById(R.id.view_activities);	

		TextView txtActivitiesView1   = (TextView) activitiesView.findViewById(R.id.text1);
		// Assigned before setActivitiesCount below, which writes to it.
		textActivitiesCount   = (TextView) activitiesView.findViewById(R.id.text2);
		TextView txtActivitiesView3   = (TextView) activitiesView.findViewById(R.id.text3);

		setActivitiesCount();
		txtActivitiesView1.setText(getString(R.string.activities));

		// Tapping the link opens the Activities screen inside the dashboard group; tapping
		// elsewhere on the tile switches the host to tab index 3.
		txtActivitiesView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserProfileActivityRecruiter.this, Activities.class);
				intent.putExtra("openFrom", "dashboard");
				intent.putExtra("openFrom2", "recruiter");
				DashboardGroup.group.replaceContentView("MyActivitiesGroup",intent);
			}
		});
		activitiesView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DashBoardActivity.tabContext.setCurrentTab(3);				
			}
		});


		final View iJobsView   = findViewById(R.id.view_ijobconnect);
		TextView txtiJobsView1   = (TextView) iJobsView.findViewById(R.id.text1);
		textViewYou_Have_been_viewed   =(TextView) iJobsView.findViewById(R.id.text2);
		TextView txtiJobsView3   = (TextView) iJobsView.findViewById(R.id.text3);

		// Shows the stored total, which is 0 on first load until step 2 of showMainProfileSearch
		// sums the targeted values.
		textViewYou_Have_been_viewed.setText(mGlobalData.viewed_count+"");
		txtiJobsView1.setText(getString(R.string.ijobconnect));
		txtiJobsView1.setTextColor(Color.RED);

		txtiJobsView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getParent(), ProfilesGroup.class);
				intent.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("Bookmarks", intent);
			}
		});


		final View searchView   = findViewById(R.id.view_searchagents);	

		TextView txtiSearchView1   = (TextView) searchView.findViewById(R.id.text1);
		TextView searchViewCount   = (TextView) searchView.findViewById(R.id.text2);
		// The search agent tile shows no count.
		searchViewCount.setVisibility(View.GONE);
		TextView txtSearchView3   = (TextView) searchView.findViewById(R.id.text3);

		txtiSearchView1.setText(getString(R.string.searchaggent));

		searchView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserProfileActivityRecruiter.this.getApplicationContext(), SearchAgentGroup.class);
				DashboardGroup.group.replaceContentView("SearchAgentActivity",
						intent);
			}
		});




		final View viewedView   = findViewById(R.id.view_totalviewed);	

		TextView txtViewedView1   = (TextView) viewedView.findViewById(R.id.text1);
		TextView textiJobsView2   =(TextView) viewedView.findViewById(R.id.text2);
		TextView txtViewedView3   = (TextView) viewedView.findViewById(R.id.text3);

		txtViewedView1.setText(getString(R.string.youhavebeenviewed));
		// The viewed tile's count is left blank; its link opens the same bookmarks screen as the
		// connections tile.
		textiJobsView2.setText("");

		txtViewedView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getParent(), ProfilesGroup.class);
				intent.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("Bookmarks", intent);			
			}
		});
	}
	private void setLoadedValues() {
		// Expects profile_cnt to have at least as many entries as profile whenever it is not
		// empty, and viewTxtArr to have one view per profile, as showUserProfile adds.
		for (int i = 0; i < mGlobalData.profile.size(); i++) {
			if (mGlobalData.profile_cnt.size() > 0) {
				viewTxtArr.get(i).setText(""+String.valueOf(mGlobalData.profile_cnt.get(i)));				
			}
		}
	}


	/******************
	 * getting Record Id Zip Code 
	 * *************
	 */	
	private void getProfileDetails(){
		// Fetches the recruiter's job orders with one SOAP call. When the first property is not
		// "0", it holds JSON text of the form {"Profiles":{"Profile":...}}, where Profile is an
		// array for several orders or a single object for one.
		rec_zipcode = new ArrayList<String>();
		String SOAP_ACTION  = "http://tempuri.org/JSON";
		String NAMESPACE  = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.jobportal.example/recruiterjobs/recruiterjobs.asmx?op";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("DNNusername",mGlobalData.dnsUser);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		// The transport timeout is 60000 ms, so this blocks the background thread for up to a
		// minute.
		HttpTransportSE se = new HttpTransportSE(URL,60000);
		try{
			se.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject)envelope.bodyIn;
			
			if (result.getProperty(0).equals("0")) {
				return;
			}
			
			Log.e("", "profiel result "+result);
			
			String jsonObject = result.getProperty(0).toString();
			JSONObject JSON = new JSONObject(jsonObject);
			JSONObject Profiles = JSON.optJSONObject("Profiles");
			
			try {
				// Assumes the server lists job orders in the same order as mGlobalData.profile.
				// Element j's title and URL are keyed by profile j, and JobID and rec_zipcode get
				// one entry per element.
				JSONArray profile_array = Profiles.optJSONArray("Profile");
				for (int j = 0; j < profile_array.length(); j++) {
					JSONObject profile_object = profile_array.optJSONObject(j);
					mGlobalData.JobID.add(profile_object.optString("JobID"));
					mGlobalData.recruiterpost_jobtitle.put(""+mGlobalData.profile.get(j), profile_object.optString("JobTitle"));
					mGlobalData.recruiterpost_url.put(""+mGlobalData.profile.get(j), profile_object.optString("URL"));
					rec_zipcode.add(profile_object.optString("Zipcode"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					JSONObject profile_object = Profiles.optJSONObject("Profile");
					mGlobalData.JobID.add(profile_object.optString("JobID"));
					mGlobalData.recruiterpost_jobtitle.put(""+mGlobalData.profile.get(0), profile_object.optString("JobTitle"));
					mGlobalData.recruiterpost_url.put(""+mGlobalData.profile.get(0), profile_object.optString("URL"));
					rec_zipcode.add(profile_object.optString("Zipcode"));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void getProfileJobList(int i) {
		try {
			// Fresh lists on each call, so each job order's map entry owns its own lists; the
			// fields end up pointing at the last order's.
			JOBTITLE = new ArrayList<String>();
			COMPANY = new ArrayList<String>();
			LOCATION = new ArrayList<String>(); 
			SOURCE = new ArrayList<String>(); 
			NAME = new ArrayList<String>();
			HCARDID = new ArrayList<String>();
			EMAIL_JOBSEEKER = new ArrayList<String>();	

			
			String url2="http://search.jobportal.example/rdash/recdash.asmx?op";
			String Soap_Action  = "http://tempuri.org/JSON";
			String NAMESPACE  = "http://tempuri.org/";
			String METHOD_NAME = "JSON";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			String zip = "",radius = "";
			int j =0;
			// Finds the preference row whose Profile contains the job order name with the user
			// name removed. Example: "u1_Nurse" becomes "_Nurse", which matches "u1_Nurse". When
			// several rows match, the last one wins.
			for(j=0;j<Profile.size();j++){
				if (Profile.get(j).contains(mGlobalData.profile.get(i).replace(mGlobalData.dnsUser,""))) {
					zip=ZipCode.get(j);
					String s=JobTitle.get(j);
					String s1=Company.get(j);
					String s2=Keywords.get(j);
					radius=Radius.get(j);
				}
			}
			// Example: no matching row gives radius "25", and the zip comes from rec_zipcode at
			// the same index, which getProfileDetails must have filled.
			if (radius.equals("")) {
				radius="25";
			}
			
			if(zip.equals("")){
				zip=rec_zipcode.get(i);
			}
			
			request.addProperty("DNNusername",mGlobalData.dnsUser);
			request.addProperty("JobNumber",mGlobalData.JobID.get(i)+"");
			request.addProperty("JobRadius",radius+"");
			request.addProperty("OptionalZip",zip+"");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// This call uses a 600000 ms timeout, ten minutes, unlike the one-minute and
			// twelve-second timeouts elsewhere.
			HttpTransportSE androidHttpTransport2 = new HttpTransportSE(url2,600000);
			androidHttpTransport2.call(Soap_Action, envelope);
			
			SoapObject results = (SoapObject) envelope.bodyIn;
			// A "0" reply stores nothing, so any earlier cached list for this job order stays in
			// the map.
			if (!results.getProperty(0).equals("0")) {
				
				String jsonObj = results.getProperty(0).toString();
				JSONObject jsonObject3 = new JSONObject(jsonObj);
				
				JSONObject DocumentElement = jsonObject3.optJSONObject("DocumentElement");
				
				// Dashboard must be a JSON array here; any other shape ends in the catch below,
				// and nothing is stored for this order.
				JSONArray Dashboard = DocumentElement.optJSONArray("Dashboard");
				for (j = 0; j < Dashboard.length(); j++) {
					
					JSONObject tempObj = Dashboard.optJSONObject(j);
					
					JOBTITLE.add(tempObj.optString("JOBTITLE"));
					
					COMPANY.add(tempObj.optString("COMPANY"));

					LOCATION.add(tempObj.optString("LOCATION"));
					
					SOURCE.add(tempObj.optString("SOURCE"));
					
					NAME.add(tempObj.optString("NAME"));
					
					HCARDID.add(tempObj.optString("HCARDID"));
					
					EMAIL_JOBSEEKER.add(tempObj.optString("EMAIL"));

				}
				
				// Column order is fixed: 0 title, 1 company, 2 location, 3 source, 4 name, 5 HCARD
				// id, 6 email. showMainProfileSearchDeatil reads candidates by these indexes.
				ArrayList<ArrayList<String>> te = new ArrayList<ArrayList<String>>();
				te.add(JOBTITLE);
				te.add(COMPANY);
				te.add(LOCATION);
				te.add(SOURCE);
				te.add(NAME);
				te.add(HCARDID);
				te.add(EMAIL_JOBSEEKER);
				mGlobalData.ProfileListForRecruiter.put(mGlobalData.profile.get(i), te);
				
			}
		} catch (Exception e) {
			// Failures are only logged with the job order name, so one bad order does not stop the
			// caller's loop over the others.
			Log.e("","error at "+mGlobalData.profile.get(i));
			e.printStackTrace();
		}
	}
	
	public void showMainProfileSearchDeatil(){
		ArrayList<String> job_title = new ArrayList<String>();
		Log.e("","mGlobalData.social_cnt : "+mGlobalData.profile_cnt.size());
		Log.e("","viewTxtArr. :"+viewTxtArr.size());
		Log.e("","mGlobalData.profile."+mGlobalData.profile.size());
		ArrayList<ArrayList<String>> jobDetails = new ArrayList<ArrayList<String>>();
		// Sets each job order's count to its number of candidates, the size of its title list. Job
		// orders without a cached list keep their previous text.
		for (int i = 0; i < mGlobalData.profile.size(); i++) {
			jobDetails = mGlobalData.ProfileListForRecruiter.get(mGlobalData.profile.get(i).toString());
			
			if (jobDetails!=null) {
				
				job_title = jobDetails.get(0);
				viewTxtArr.get(i).setText(""+job_title.size());				
			}
		}
		if (mGlobalData.profile.size() == 0) {
			return;
		}
		// the rows are the first job order's candidates
		final String profileName = mGlobalData.profile.get(0);
		final ArrayList<ArrayList<String>> candidates = mGlobalData.ProfileListForRecruiter.get(profileName);
		// If the first order has no cached list, an empty title list is used and no rows are
		// drawn.
		job_title = candidates == null ? new ArrayList<String>() : candidates.get(0);
		
		LinearLayout mainProfileView = (LinearLayout) findViewById(R.id.view_main_profile_search);
		// Clears earlier rows, so a refresh redraws the list instead of appending to it.
		mainProfileView.removeAllViews();
		int size = 0;
		// Shows at most ten candidates. Example: 14 candidates give 10 rows, and 3 give 3.
		if (job_title.size()>= 10) {
			size = 10;
		}else{
			size = job_title.size();
		}
		for (int j = 0; j < size; j++) {			
			View itemView = inflater.inflate(R.layout.item_acivity_detail2, null);
			TextView txtView1 = (TextView) itemView.findViewById(R.id.text1);
			TextView txtView2 = (TextView) itemView.findViewById(R.id.text2);
			TextView txtView3 = (TextView) itemView.findViewById(R.id.text3);
			txtView1.setText(job_title.get(j));
			txtView2.setText("");
			mainProfileView.addView(itemView);

			final int pos = j;
			txtView3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Passes every candidate column at the tapped position, plus the job order's
					// posted title and URL taken from the maps filled in getProfileDetails.
					Intent intent = new Intent(UserProfileActivityRecruiter.this, ProfileDetailRecruiter.class);
					intent.putExtra("selpositions", candidates.get(0).get(pos));
					intent.putExtra("selcompany", candidates.get(1).get(pos));
					intent.putExtra("sellocation", candidates.get(2).get(pos));
					intent.putExtra("selsource", candidates.get(3).get(pos));
					intent.putExtra("selHCARDID", candidates.get(5).get(pos));
					intent.putExtra("recruiterpost_jobtitle", mGlobalData.recruiterpost_jobtitle.get(profileName));
					intent.putExtra("recruiterpost_url", mGlobalData.recruiterpost_url.get(profileName));
					intent.putExtra("Name", candidates.get(4).get(pos));
					intent.putExtra("EMAIL_JOBSEEKER", candidates.get(6).get(pos));
					DashboardGroup.group.replaceContentView("ProfileDetailRecruiter",intent);
				}
			});

			// Dividers follow rows 0 to 8 whatever the row count, so with fewer than ten rows the
			// last row is also followed by one.
			if (j<9) {
				View view2 = new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1);
				view2.setLayoutParams(params);
				view2.setBackgroundColor(Color.BLACK);
				mainProfileView.addView(view2);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btnLogout:
			// Clears shared state before going back to login, so the next user starts without this
			// user's cached data.
			mGlobalData.resetGlobalData();
			Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.imgBtnHome:
			Intent i = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(i);
			finish();
			break;
			
		case R.id.imgRefresh_UserProfile:
			// A refresh reloads preferences from the database first, then reruns the whole
			// background fetch, whether or not isProfileGet is already set.
			progressDialogUserProfileDetail = ProgressDialog.show(getParent(), getString(R.string.ijobs), getString(R.string.ijobsworkingforyou));
			getProfileDetailFromDatabase();
			mDetailsAsyncTask = new GetUserProfleDetailsAsyncTask();
			mDetailsAsyncTask.execute();

			break;
			
		case R.id.textDialogCreateProfileRecruiter:
			CustomDialogs.showCreateJobOrderDialog(getParent(),"dasboard");
			break;

		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate.
		super.onDestroy();
		database.close();
	}

	// Targeted counts and who-checked-job details for each profile
	private void getYouHaveBeenViewed() {
		// Both lists get one slot per job order, starting at "0". Job orders whose name contains
		// "Mobile" skip the network and keep "0".
		mGlobalData.profile_targeted_value = new ArrayList<String>();
		mGlobalData.profile_viewed_value = new ArrayList<String>();

		String urlTargeted="http://search.jobportal.example/Targeted/Targeted.asmx?op";
		String actionTargeted = "http://tempuri.org/TargetedCount";
		String methodTargeted = "TargetedCount"; 
		int k = 0;
		// One try wraps the whole loop, so an exception stops the targeted phase and leaves the
		// list with fewer entries than there are job orders.
		try {
			String Targeted;
			for(k=0;k<mGlobalData.profile.size();k++){
				mGlobalData.profile_targeted_value.add("0");
				if (!mGlobalData.profile.get(k).contains("Mobile")) {
					SoapObject request2 = new SoapObject(NAMESPACE, methodTargeted);
					request2.addProperty("DNNusername",mGlobalData.dnsUser);
					request2.addProperty("ProfileName",mGlobalData.profile.get(k).trim().toString());

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request2);

					// Each targeted request uses a twelve-second timeout.
					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(	urlTargeted,12000);
					androidHttpTransport2.call(actionTargeted, envelope2);
					SoapObject result2 = (SoapObject) envelope2.bodyIn;
					if (!result2.getProperty(0).toString().equals("0")) {
						String jsonObj = result2.getProperty(0).toString();
						JSONObject jsonObject3 = new JSONObject(jsonObj);
						JSONObject profile2 = jsonObject3.optJSONObject("Profiles");
						if (profile2!=null) {
							// Targeted must be an integer string, because showMainProfileSearch
							// parses and sums these values.
							profile2 = profile2.getJSONObject("Profile");
							Targeted = profile2.optString("Targeted");
							mGlobalData.profile_targeted_value.set(k, Targeted);
						}else{
							mGlobalData.profile_targeted_value.set(k, "0");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Who Checked Job
		try {
			String urlwhocheckedme = "http://search.jobportal.example/whocheckedmeR/whocheckedmer.asmx?op=";
			JSONArray profile_array;
			String actionwhocheckedme = "http://tempuri.org/WhoChecked";
			String methodwhocheckedme = "WhoChecked";
			// Rebuilds JobID from the job order service before the loop, because JobNumber for
			// each job order is read from JobID at that job order's index.
			getJobIDsRecruiter();
			// Clears earlier who-checked lists before rebuilding them.
			mGlobalData.profiledeatil.clear();

			for (int k1 = 0; k1 < mGlobalData.profile.size(); k1++) {
				mGlobalData.profile_viewed_value.add("0");
				if (!mGlobalData.profile.get(k1).contains("Mobile")) {
					SoapObject request2 = new SoapObject(NAMESPACE, methodwhocheckedme);
					request2.addProperty("DNNusername",	mGlobalData.dnsUser);
					request2.addProperty("JobNumber",mGlobalData.JobID.get(k1));

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request2);

					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(urlwhocheckedme,12000);
					androidHttpTransport2.call(actionwhocheckedme, envelope2);
					SoapObject result2 = (SoapObject) envelope2.bodyIn;
					Log.e("Profile Activity", "" + result2.toString());
					JSONObject profile2,arrObj;
					if (!result2.getProperty(0).toString().equals("0")) {
						String jsonObj = result2.getProperty(0).toString();
						JSONObject jsonObject3 = new JSONObject(jsonObj);
						profile2 = jsonObject3.optJSONObject("RecruiterCheckJobs");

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

						if (profile2!=null) {
							try {
								// getJSONArray throws when WhoCheckJob is a single object; the
								// catch then reads that one entry and records a count of 1.
								profile_array = profile2.getJSONArray("WhoCheckJob");
								mGlobalData.profile_viewed_value.set(k1,profile_array.length()+"");
								for (int i = 0; i < profile_array.length(); i++) {
									arrObj = profile_array.optJSONObject(i);
									UserID.add(arrObj.optString("UserID"));
									Name.add(arrObj.optString("Name"));
									URL.add(arrObj.optString("URL"));
									City.add(arrObj.optString("City"));
									Zip.add(arrObj.optString("Zip"));
									Experience.add(arrObj.optString("Experience"));
									JobTitle.add(arrObj.optString("JobTitle"));
									Education.add(arrObj.optString("Education"));
									Company.add(arrObj.optString("Company"));
									Email.add(arrObj.optString("Email"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								arrObj = profile2.getJSONObject("WhoCheckJob");
								mGlobalData.profile_viewed_value.set(k1,1+"");
								UserID.add(arrObj.optString("UserID"));
								Name.add(arrObj.optString("Name"));
								URL.add(arrObj.optString("URL"));
								City.add(arrObj.optString("City"));
								Zip.add(arrObj.optString("Zip"));
								Experience.add(arrObj.optString("Experience"));
								JobTitle.add(arrObj.optString("JobTitle"));
								Education.add(arrObj.optString("Education"));
								Company.add(arrObj.optString("Company"));
								Email.add(arrObj.optString("Email"));
							}
							Log.e("","profilesList.get(k) : "+mGlobalData.profile.get(k1));
						}else{
							mGlobalData.profile_viewed_value.set(k1,"0");
						}

						// Keys join the field name and the full job order name. Example: "Name"
						// with "u1_Nurse" gives "Nameu1_Nurse". These lists are written only when
						// the reply is not "0".
						mGlobalData.profiledeatil.put("UserID"	+ mGlobalData.profile.get(k1), UserID);
						mGlobalData.profiledeatil.put("Name"	+ mGlobalData.profile.get(k1), Name);
						mGlobalData.profiledeatil.put("URL" + mGlobalData.profile.get(k1), URL);
						mGlobalData.profiledeatil.put("City"+ mGlobalData.profile.get(k1), City);
						mGlobalData.profiledeatil.put(
								"Zip" + mGlobalData.profile.get(k1), Zip);
						mGlobalData.profiledeatil.put("Experience"
								+ mGlobalData.profile.get(k1), Experience);
						mGlobalData.profiledeatil.put("JobTitle"+ mGlobalData.profile.get(k1), JobTitle);
						mGlobalData.profiledeatil.put("Education"+ mGlobalData.profile.get(k1), Education);
						mGlobalData.profiledeatil.put("Company"+ mGlobalData.profile.get(k1), Company);
						mGlobalData.profiledeatil.put("Email"+ mGlobalData.profile.get(k1), Email);

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getJobIDsRecruiter(){
		// Replaces JobID with a new empty list before the call, so an early return or a failure
		// leaves it empty rather than stale.
		mGlobalData.JobID = new ArrayList<String>();
		String SOAP_ACTION  = "http://tempuri.org/JSON";
		String NAMESPACE  = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.jobportal.example/recruiterjobs/recruiterjobs.asmx?op";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("DNNusername",mGlobalData.dnsUser);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE se = new HttpTransportSE(URL,60000);
		try{
			se.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject)envelope.bodyIn;
			
			if (result.getProperty(0).equals("0")) {
				return;
			}
			
			Log.e("", "profiel result "+result);
			
			String jsonObject = result.getProperty(0).toString();
			JSONObject JSON = new JSONObject(jsonObject);
			JSONObject Profiles = JSON.optJSONObject("Profiles");
			
			try {
				// Same response shape as getProfileDetails, but only JobID is kept: one entry per
				// array element, or one entry when Profile is a single object.
				JSONArray profile_array = Profiles.optJSONArray("Profile");
				for (int j = 0; j < profile_array.length(); j++) {
					JSONObject profile_object = profile_array.optJSONObject(j);
					mGlobalData.JobID.add(profile_object.optString("JobID"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					JSONObject profile_object = Profiles.optJSONObject("Profile");
					mGlobalData.JobID.add(profile_object.optString("JobID"));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}




	class GetUserProfleDetailsAsyncTask extends
	        AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {

			// Order matters. getProfileDetails must fill JobID and rec_zipcode before
			// getProfileJobList uses them by index. If getYouHaveBeenViewed runs, it rebuilds
			// JobID from the same service before the job lists are fetched.
			int i;
			Log.e("","mGlobalData.profile.size() : "+mGlobalData.profile.size());
			mGlobalData.profile_cnt.clear();
			mGlobalData.JobID = new ArrayList<String>();
			
			getProfileDetails();
			// Meetings are fetched once per user: a null or false flag in isMeetingDataGet
			// triggers the fetch, and the flag is then set true.
			if (mGlobalData.isMeetingDataGet.get(""+mGlobalData.dnsUser)==null) {
				getSelectAllMeetingById();
				mGlobalData.isMeetingDataGet.put(""+mGlobalData.dnsUser, true);
			}else if(!mGlobalData.isMeetingDataGet.get(""+mGlobalData.dnsUser)){
				getSelectAllMeetingById();
				mGlobalData.isMeetingDataGet.put(""+mGlobalData.dnsUser, true);
			}
			
			// Targeted and viewed data are fetched only if either list is empty, so a refresh
			// keeps the earlier values once both are filled.
			if (mGlobalData.profile_targeted_value.size() == 0 || mGlobalData.profile_viewed_value.size() == 0) {
				getYouHaveBeenViewed();
			}

			for (i = 0; i < mGlobalData.profile.size(); i++) {
				try {
					getProfileJobList(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// publishProgress moves the rest of the work to the UI thread through
			// onProgressUpdate; onPostExecute is not overridden.
			publishProgress();

			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			
			// Marks the data as loaded, so a later showUserProfile reuses the cache instead of
			// starting this task again.
			mGlobalData.isProfileGet = true;
			unConfCnt = 0;
			confCnt = 0;
			
			// Same counting rule as setActivitiesCount, applied to the meeting rows just rebuilt
			// by getSelectAllMeetingById.
			Cursor cur = database.query("Meeting_Details", null, "User =  ?",new String[] { mGlobalData.dnsUser }, null, null, null);
			while (cur.moveToNext()) {
				if (cur.getString(cur.getColumnIndex("zstatus")).equals("0")) {
					if (Integer.parseInt(cur.getString(cur.getColumnIndex("ReadUnreadFlag")).split(",")[0]) == 0) {
						unConfCnt++;
					}

					String[] resReadstatus = cur.getString(cur.getColumnIndex("RespondedReadStatus")).split("/");
					String[] resstatus = cur.getString(cur.getColumnIndex("RespondedStatus")).split("/");
					for (int i = 0; i < resReadstatus.length; i++) {
						if (Integer.parseInt(resReadstatus[i]) == 0 &&
								Integer.parseInt(resstatus[i])!=0) {
							unConfCnt++;
						}
					}


				}else if (cur.getString(cur.getColumnIndex("zstatus")).equals("1")) {
					if (Integer.parseInt(cur.getString(cur.getColumnIndex("ReadUnreadFlag")).split(",")[0]) == 0) {
						confCnt++;
					}

					String[] resstatus = cur.getString(cur.getColumnIndex("RespondedStatus")).split("/");
					String[] resReadstatus = cur.getString(cur.getColumnIndex("RespondedReadStatus")).split("/");
					for (int i = 0; i < resReadstatus.length; i++) {
						if (Integer.parseInt(resReadstatus[i]) == 0 &&
								Integer.parseInt(resstatus[i])!=0) {
							confCnt++;
						}
					}
				} 
			}
			cur.close();
			textActivitiesCount.setText(""+(confCnt+unConfCnt));
			
			// Starts the second task from the UI thread, and that task publishes the candidate
			// rows and the viewed total.
			new showMainProfileSearch().execute();
		}
	}
	// End Async Task ===========================================================
	
	class showMainProfileSearch extends AsyncTask<Object, Object, Object> {

		/**
		 * Publishes 1 and then 2, so onProgressUpdate fills the candidate rows before it dismisses
		 * the dialog and sums the views.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			
			try {
				publishProgress(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			publishProgress(2);
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			switch (Integer.parseInt(values[0].toString())) {
			case 1:
				showMainProfileSearchDeatil();
				break;

			case 2:
				// Assumes progressDialogUserProfileDetail was set; both paths that start the first
				// task assign it just before.
				progressDialogUserProfileDetail.dismiss();
				int i;
				mGlobalData.viewed_count = 0;
				// Sums the targeted values into viewed_count. Example: "3", "0", "5" give 8. A
				// non-numeric value makes parseInt throw.
				for (i = 0; i < mGlobalData.profile_targeted_value.size(); i++) {
					mGlobalData.viewed_count += Integer
							.parseInt(mGlobalData.profile_targeted_value
									.get(i));
				}
				textViewYou_Have_been_viewed.setText(mGlobalData.viewed_count+"");
				break;
			default:
				break;
			}
		}

	}
	
	private void getSelectAllMeetingById() {
		
			// Sends the numeric user id to SelectMeetingByID; a non-numeric id makes
			// Integer.valueOf throw, and the outer catch ends the method.
			Log.e("","mGlobalData.userID : " + mGlobalData.userID);
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("UserID",Integer.valueOf(mGlobalData.userID));
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject result = (SoapObject) envelope.bodyIn;			
				
				String jsonResult = result.getProperty(0).toString();
				
				// Removes the "#@!" and "!@#" markers from the reply before it is parsed as a JSON
				// array of meetings.
				jsonResult = jsonResult.replaceAll("#@!","");
				jsonResult = jsonResult.replaceAll("!@#","");
				
				JSONArray jsonArray = new JSONArray(jsonResult);
				Log.e("getSelectAllMeetingById JasonArry", jsonArray.length()+ "Data " + jsonArray);

				
//--------------------------------- Start Localreadstatus-------------------------------------------------------------------
				String   str = null,str1 = null,str2 = null;
				// Backs up every Meeting_Details row, of any user, as "id/unconf/conf", with null
				// flags stored as "0". Example: id 42, unconf null, conf "1" gives "42/0/1".
				Cursor curdb = database.query("Meeting_Details", null, null, null, null, null, null);
				dbBackup = null;
				dbBackup = new ArrayList<String>();
				while (curdb.moveToNext()) {
					str = curdb.getString(curdb.getColumnIndex("zmeeting_id")).toString();

					//unconflocalReadStatus
					str1 = curdb.getString(curdb.getColumnIndex("unconflocalReadStatus"));
					str2 = curdb.getString(curdb.getColumnIndex("conflocalReadStatus"));
					if (str1 == null) {
						str1= "0";
					}
					if (str2 == null) {
						str2= "0";
					}
					dbBackup.add(str+"/"+str1+"/"+str2);
					
					//-------------------------------DeleteAlleventsFromCalender-------------------------------				
					Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
					ContentResolver crr = getContentResolver();
					 Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
					 // For each backed-up row, deletes calendar events whose DESCRIPTION equals
					 // that meeting id. The delete happens only when the provider returns a
					 // non-empty cursor.
					 if (cc != null) {
						if (cc.getCount() > 0) {
							 Log.e("Calendar Events", ""+cc.getCount());
							 crr.delete(CALENDAR_URI, "DESCRIPTION = ?",new String[] {
									curdb.getString(curdb.getColumnIndex("zmeeting_id")).toString()	});
							 crr.notifyChange(CALENDAR_URI, null);
						}
						cc.close();
					}
				}
				curdb.close();
				
				Log.e("localCur count", ""+ curdb.getCount());
				
//--------------------------------- End Localreadstatus-------------------------------------------------------------------
				
				//---------------------------------Deleting user's meetings from database--------------------------------------------------------
				database.delete("Meeting_Details", "User = ?", new String[] { mGlobalData.dnsUser });
				try {
					SQLiteDatabase db = openOrCreateDatabase("AnCalDatabase.db", SQLiteDatabase.OPEN_READWRITE, null);
					db.delete("Appointments", null, null);
					db.close();
				} catch (Exception e) {
				}
				
				// Keeps the raw meeting array in GlobalData.
				mGlobalData.jArrUserRetrival = jsonArray;
				
				JSONObject jObjMain;
				
				for (int i = 0; i < jsonArray.length(); i++) {
					
					String statusDateRetrival ="";
					String MeetingDate2 = "", UserInvited2 = "",CommentsByUser2="",ReadUnreadFlag2 = "", MeetingUserMapID2 ="",RespondedStatus2 ="",RespondedReadStatus2 ="";
					String StartDateTime2 ="", EndDateTime2="";
					String StartDateTimeInMillis2 = "";
					// Counters and joined strings start empty for each meeting, so every meeting
					// gets its own row.
					number_of_comments = 0;
					number_of_dates = 0;
					
					jObjMain = jsonArray.getJSONObject(i);
					
					String ztitle = jObjMain.optString("Title");
					String created_by = jObjMain.optString("CreatedBy");
					String zdetails_to_know = jObjMain.optString("DetailsToKnow");
					String zstatus = jObjMain.optString("Status").toString();
					String MeetingFinalReadStatus = jObjMain.optString("Status").toString();
					String zcreated_date = jObjMain.optString("CreatedDate").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");
					String zwhere_to_meet = jObjMain.optString("WhereToMeet");
					int zmeeting_id = jObjMain.optInt("MeetingID");
					
					JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");
					String znumber_of_invites = ""+jArrUserRetrival.length();
					
					int responded_count1 =0, respondedDateCount =0;
					
					String allRespondedCount = "",allDateResponededCount = "";
					
					for (int j = 0; j < jArrUserRetrival.length(); j++) {
						
						JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(j);
						
						// Per invitee: ReadUnreadFlag and MeetingUserMapID are joined with commas,
						// and EmailID, Status and read flag with slashes. Example: two invitees
						// with flags 0 and 1 and statuses 2 and 0 give "0,1," and "2/0/". These
						// are the formats setActivitiesCount splits.
						ReadUnreadFlag2 += jObjUserRetrival.optString("ReadUnreadFlag")+",";
						
						MeetingUserMapID2 += jObjUserRetrival.optString("MeetingUserMapID")+",";
						
						UserInvited2 += jObjUserRetrival.optString("EmailID")+"/";
						
						RespondedStatus2 += jObjUserRetrival.optString("Status")+"/";
						
						RespondedReadStatus2 += jObjUserRetrival.optString("ReadUnreadFlag")+"/";
						
						// Status must be an integer string. Each non-zero status raises the
						// running count, and that count is appended. Example: statuses 2, 0, 1
						// give "1,2,".
						if (Integer.parseInt(jObjUserRetrival.optString("Status"))!=0) {
							responded_count1++;
							allRespondedCount += responded_count1+",";
						}
						
						JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
						
						// Replaced for each invitee, so after the loop it holds the last invitee's
						// date count.
						number_of_dates = jArrDateRetrival.length();
						
						JSONObject jObjDateRetrival;
						
						for (int k = 0; k < jArrDateRetrival.length(); k++) {
							
							jObjDateRetrival = jArrDateRetrival.getJSONObject(k);
							// All date statuses of all invitees go into one slash-separated list;
							// it is stored with its trailing slash.
							statusDateRetrival += jObjDateRetrival.getString("Status")+"/";
							
							if (Integer.parseInt(jObjDateRetrival.getString("Status")) > 0) {
								respondedDateCount++;
								// Per date, the status if it is above zero or else 0, grouped per
								// invitee with "/". Example: two invitees with date statuses 2,0
								// and 1,0 give "2,0,/1,0,/".
								allDateResponededCount += jObjDateRetrival.getString("Status")+",";
							}else{
								allDateResponededCount += "0,";
							}
							if (jObjDateRetrival.getString("Comments").length() > 0) {
								number_of_comments++;
							}
							CommentsByUser2 += jObjDateRetrival.optString("Comments").toString()+",";
						}
						// Comments are comma-joined per invitee, and each invitee's group ends
						// with "/".
						CommentsByUser2+="/";
						allDateResponededCount += "/";
					
					Log.e("getSelectAllMeetingById MeetingFinalReadStatus :",jObjUserRetrival.optString("Status").toString());
					Log.e("getSelectAllMeetingById RespondedStatus :",RespondedStatus2.toString());
					Log.e("getSelectAllMeetingById allDateResponededCount :",""+allDateResponededCount.toString());
					Log.e("getSelectAllMeetingById allRespondedCount :",""+allRespondedCount.toString());

				}
				// ---------------------------------------------------------------------------- Putting Records in Local Database---------------------------------------------------------------------------------------------------			
				Log.e("Response Count", ""+responded_count1);
				Log.e("Responded Date Count", ""+respondedDateCount);
				
				// When the table was empty before this fetch, calendar events are cleared here by
				// this meeting's id, since no backed-up row triggered the earlier delete.
				if (dbBackup.size() == 0) {
					//-------------------------------DeleteAlleventsFromCalender-------------------------------				
					Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
					ContentResolver crr = getContentResolver();
					Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
					if (cc != null) {
						if (cc.getCount() > 0) {
							Log.e("Delete Events", ""+cc.getCount());
							crr.delete(CALENDAR_URI, "DESCRIPTION = ?",new String[] { zmeeting_id+"" });
							crr.notifyChange(CALENDAR_URI, null);
						}
						cc.close();
					}
				}
				
				
				JSONObject jObjMeetingDatesRetrival;
				JSONArray jArrMeetingDatesRetrival = jObjMain.getJSONArray("MeetingDatesRetrival");
				
				Calendar calendar = Calendar.getInstance();
				java.util.Date date;
				
				java.util.Date sChktime1 = null;
				for (int l = 0; l < jArrMeetingDatesRetrival.length(); l++) {
					
					jObjMeetingDatesRetrival = jArrMeetingDatesRetrival.getJSONObject(l);

					// Date strings lose "/", "Date", "(" and ")" before parsing, so a value like
					// /Date(N)/ becomes N, read as epoch milliseconds.
					String stime = jObjMeetingDatesRetrival.optString("StartDateTime").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");
					String etime = jObjMeetingDatesRetrival.optString("EndDateTime").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");
					String mdate = jObjMeetingDatesRetrival.optString("MeetingDate").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");

					//***************Taking TimeZone from Calendar
					TimeZone timeZone = calendar.getTimeZone();
					
					//***************TimeZone Mechanism
					date = new java.util.Date(Long.parseLong(stime) - timeZone.getRawOffset());
					// Subtracts the zone's raw offset, which leaves out daylight saving. Example:
					// a zone at +2h subtracts 7200000 ms.
					java.util.Date stime1 = date;
					date = new java.util.Date(Long.parseLong(etime) - timeZone.getRawOffset());
					java.util.Date etime1 = date;
					
					calendar.setTimeZone(timeZone);
					DateFormat formatter2 = new SimpleDateFormat("HH:mm");
					calendar.setTimeInMillis(stime1.getTime());
					StartDateTime2 +=formatter2.format(calendar.getTime())+",";
					
					// Only the first date of a meeting is handled here. A pending meeting (status
					// "0") gets one appointment and one event on calendar id 1, with the meeting
					// id as DESCRIPTION; the deletes above match on that id.
					if (sChktime1==null) {
						sChktime1 = stime1;
						ContentResolver cr = getContentResolver();
						ContentValues values = new ContentValues();

						if (zstatus.equals("0")) {
							ActivityAppointment.createMeeting(getParent(), ztitle, calendar);
							
							values.put(CalendarContract.Events.DTSTART,stime1.getTime());
							values.put(CalendarContract.Events.DTEND,etime1.getTime());
							values.put(CalendarContract.Events.TITLE,ztitle);
							values.put(CalendarContract.Events.DESCRIPTION,zmeeting_id+"");
							values.put(CalendarContract.Events.CALENDAR_ID, 1);
							values.put(CalendarContract.Events.EVENT_TIMEZONE,calendar.getTimeZone().getID());
							
							// --------------------------------Start Adding Event to Calendar--------------------------------
							Uri event = cr.insert(Uri.parse("content://com.android.calendar/events"), values);
						
							// --------------------------------End of Adding Event to Calendar--------------------------------
						}
							
						
					}
					
					// A confirmed meeting (status "1") gets an appointment and a calendar event
					// for every date whose Status is above zero.
					if (zstatus.equals("1") && Integer.parseInt(jObjMeetingDatesRetrival.optString("Status")) > 0) {
						
						ContentResolver cr = getContentResolver();
						ContentValues values = new ContentValues();
						
						// =======================Addingeventtocalendar================================================
						ActivityAppointment.createMeeting(getParent(), ztitle, calendar);
						
						values.put(CalendarContract.Events.DTSTART,stime1.getTime());
						values.put(CalendarContract.Events.DTEND,etime1.getTime());
						values.put(CalendarContract.Events.TITLE,ztitle);
						values.put(CalendarContract.Events.DESCRIPTION,zmeeting_id+"");
						values.put(CalendarContract.Events.CALENDAR_ID, 1);
						values.put(CalendarContract.Events.EVENT_TIMEZONE,calendar.getTimeZone().getID());
						
						// --------------------------------Start Adding Event to Calendar--------------------------------
						Uri event = cr.insert(Uri.parse("content://com.android.calendar/events"), values);
					
						// --------------------------------End of Adding Event to Calendar--------------------------------
					}
					// The calendar still holds the start time at this point, so the millis list
					// stores start times.
					StartDateTimeInMillis2 +=calendar.getTimeInMillis()+"/";
					
					
					
					// The calendar is moved to the end time here, so the following logs and
					// MeetingDate are formatted from the end time.
					calendar.setTimeInMillis(etime1.getTime());
					EndDateTime2 +=formatter2.format(calendar.getTime())+",";
					
					
					Log.e("getSelectAllMeetingById stime : ",""+formatter2.format(calendar.getTime()));
					Log.e("getSelectAllMeetingById etime : ",""+formatter2.format(calendar.getTime()));
					Log.e("getSelectAllMeetingById mdate : ",""+mdate);
					
					DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					// Dates are formatted as MM/dd/yyyy and comma-joined.
					MeetingDate2 +=formatter.format(calendar.getTime())+",";
					
				}
				
				// The shared date count is the last invitee's count for the most recent meeting.
				mGlobalData.dateCount = number_of_dates;
				
				String znumber_of_comments = ""+number_of_comments;
				String znumber_of_dates = ""+number_of_dates;
				
				ContentValues contentValues = new ContentValues();
				contentValues.put("User", mGlobalData
						.dnsUser);
				contentValues.put("created_by", created_by);
				contentValues.put("ztitle", ztitle);
				contentValues.put("zdetails_to_know", zdetails_to_know);
				contentValues.put("zstatus", zstatus);
				contentValues.put("zcreated_date", zcreated_date);
				contentValues.put("zwhere_to_meet", zwhere_to_meet);
				contentValues.put("zmeeting_id",  zmeeting_id);
				contentValues.put("znumber_of_comments", znumber_of_comments);
				contentValues.put("znumber_of_dates", znumber_of_dates);
				contentValues.put("znumber_of_invites",	znumber_of_invites);
				
				// Each substring removes the trailing separator. A meeting with no dates or no
				// invitees leaves some of these strings empty, and substring(0, -1) then throws,
				// ending the method in the outer catch.
				contentValues.put("StartDateTime", StartDateTime2.substring(0, StartDateTime2.length()-1));
				contentValues.put("StartDateTimeInMillis", StartDateTimeInMillis2.substring(0, StartDateTimeInMillis2.length()-1));
				contentValues.put("EndDateTime", EndDateTime2.substring(0, EndDateTime2.length()-1));
				contentValues.put("MeetingDate", MeetingDate2.substring(0, MeetingDate2.length()-1));
				contentValues.put("CommentsByUser", CommentsByUser2.substring(0, CommentsByUser2.length()-1));
				contentValues.put("UserInvited", UserInvited2.substring(0, UserInvited2.length()-1));
				// Stored with its trailing comma, unlike the other joined fields.
				contentValues.put("MeetingUserMapID", MeetingUserMapID2);
				// RespondedStatus, responded_count and RespondedDateCount fall back to "0," when
				// empty, so trimming leaves "0".
				if (RespondedStatus2.length() == 0) {
					RespondedStatus2 = "0,";
				}
				contentValues.put("RespondedStatus", RespondedStatus2.substring(0, RespondedStatus2.length()-1));
				
				if (allRespondedCount.length() == 0) {
					allRespondedCount = "0,";
				}
				
				contentValues.put("responded_count", allRespondedCount.substring(0, allRespondedCount.length()-1));
				contentValues.put("ReadUnreadFlag",	ReadUnreadFlag2.substring(0, ReadUnreadFlag2.length()-1));
				
				contentValues.put("RespondedReadStatus", RespondedReadStatus2.substring(0, RespondedReadStatus2.length()-1));
				contentValues.put("InvitedOrHosted", "0");
				contentValues.put("statusDateRetrival", statusDateRetrival);
				// Local read flags start at "0" and are restored from dbBackup after all meetings
				// are inserted.
				contentValues.put("unconflocalReadStatus", "0");
				contentValues.put("conflocalReadStatus", "0");
				if (allDateResponededCount.length() == 0) {
					allDateResponededCount = "0,";
				}

				contentValues.put("RespondedDateCount", allDateResponededCount.substring(0, allDateResponededCount.length()-1));
				database.insert("Meeting_Details", null, contentValues);
			}
				
				
				//unconflocalReadStatus
				Cursor curdb1 = database.query("Meeting_Details", null, null, null, null, null, null);
				String[] dbbk;
				int y=0;
				ContentValues locContentValues;
				while (curdb1.moveToNext()) {
					 for (y = 0; y < dbBackup.size(); y++) {
						dbbk = dbBackup.get(y).split("/");
						if (Integer.parseInt(dbbk[0]) == Integer.parseInt(curdb1.getString(curdb1.getColumnIndex("zmeeting_id")).toString())) {
							locContentValues = new ContentValues();
							locContentValues.put("unconflocalReadStatus", dbbk[1]);
							locContentValues.put("conflocalReadStatus", dbbk[2]);
							database.update("Meeting_Details",locContentValues, "zmeeting_id = ?",new String[] { dbbk[0]});
						}
					}
					y++;
				}
			} catch (Exception e) {
				// Any parse, network or database error is only logged. Rows inserted before the
				// error remain, and the restore step is skipped.
				e.printStackTrace();
			}
		
	}
}
