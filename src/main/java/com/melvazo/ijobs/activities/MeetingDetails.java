/*
 * Shows one meeting passed in through Intent extras, and lets the user change its title, details
 * and place, resend the invitation, cancel it, or open its dates and invitee screens. onCreate
 * copies the extras into fields, and copies the date lists onto the shared GlobalData application
 * object. onClick then handles every tap: it opens an edit dialog, starts one of the inner
 * AsyncTask classes, or pushes a new screen through the static group of ActivitiesGroup or
 * DashboardGroup, chosen from the openFrom extra. The tasks call a SOAP service, and the cancel
 * task also deletes the local SQLite row and matching calendar events. Each task dismisses the
 * shared progressDialog field from onProgressUpdate on the UI thread. When openFrom is "dayView",
 * the title, details, place, resend and cancel taps do nothing.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.myadapters.UnconfirmMeetingAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.alsavia.vetch.ancal.CalenderActivity;

/**
 * Registered in onCreate as the click listener of every button and panel, so all taps arrive in
 * the single onClick below and are told apart by view id.
 */
public class MeetingDetails extends Activity implements View.OnClickListener{

	/**
	 * Second origin tag, read again from the extras on some taps; null is turned into "" so the
	 * equals() checks on it do not throw.
	 */
	String openFrom2 = "";
	RelativeLayout view_who_is_coming_meeting_deatils;
	RelativeLayout view_when_to_meet_meeting_deatils;
	RelativeLayout view_comments_received_meeting_deatils;

	RelativeLayout view_details_to_know_meeting_deatils;
	RelativeLayout view_where_to_meet_meeting_deatils;

	TextView btnChooseMeeting_new_meeting;
	Button btnOk_newMeeting,btnCancel_newMeeting;
	EditText editTxt_new_meeting_text;
	EditText txtDetailsToKnow_newMeeting;
	EditText txtWhereToMeet_newMeeting;
	Button btnOk_DetailsToKnow_newMeeting,btnOk_WhereToMeet_newMeeting;
	Button btnCancel_DetailsToKnow_newMeeting,btnCancel_WhereToMeet_newMeeting;
	ListView meetingList;
	/**
	 * Fixed subject choices, rebuilt each time the subject dialog opens; the row click reads its
	 * text back from here by position.
	 */
	ArrayList<String> meetingArr;
	GlobalData mGlobalData;
	/**
	 * Current details and place: they start from the extras, the two edit dialogs change them, and
	 * sendInvitation sends them.
	 */
	String detailToKnow,whereToMeet;
	
	/**
	 * Lists from the extras. sendInvitation reads MeetingDate, StartDateTime and EndDateTime with
	 * the same index, so the start and end lists need at least as many entries as MeetingDate.
	 */
	ArrayList<String> CommentsByUser;
	ArrayList<String> MeetingDate;
	ArrayList<String> StartDateTime;
	ArrayList<String> EndDateTime;
	ArrayList<String> UserInvited;
	Button btnActivities_meeting_deatils;
	Button btnResend_invitation_meeting_deatils;
	Button btnCancelMeeting_meeting_deatils;
	TextView txtInvited_who_is_coming_meeting_deatils;
	TextView txtDates_who_is_coming_meeting_deatils;
	TextView txtCommentsRreceivedValue_meeting_deatils;
	TextView txtOptional1_who_is_coming_meeting_deatils;
	TextView txtOptional2_who_is_coming_meeting_deatils;

	String Title;
	String Invited;
	String Dates;
	String Desc;
	/**
	 * Kept as a String and forwarded unchanged to the calendar and invitee screens.
	 */
	String pos;
	String DatesConfirm;
	String InvitedOrHosted;
	DatabaseHelper meetingDatabase;
	SQLiteDatabase database;
	String meetingstatus;
	/**
	 * Origin tag of this screen. It picks the group used for back and forward navigation, and
	 * "dayView" blocks edits. onCreate does not default it, and later code calls trim() and
	 * equals() on it, so the caller must supply it.
	 */
	String openFrom;
	/**
	 * Each SOAP action pairs with a method name under NAMESPACE. ChangeMeetingStatus is used by
	 * the cancel task and UpdateMeetingReadUnreadFlagForMeeting by the read-flag task.
	 * UPDATE_SOAP_ACTION is the header sent with the hand-built CreateMeeting envelope in
	 * sendInvitation.
	 */
	String CANCEL_SOAP_ACTION = "http://tempuri.org/ChangeMeetingStatus";
	String URL = "http://api.example/actsrv/service.asmx?op";
	String NAMESPACE = "http://tempuri.org/";
	String METHOD = "ChangeMeetingStatus";
	String UPDATE_SOAP_ACTION = "http://tempuri.org/UpdateMeeting";
	/**
	 * Holds the same endpoint text as URL; only the read-flag task uses it.
	 */
	String URL1 = "http://api.example/actsrv/service.asmx?op";
	String READ_SOAP_ACTION = "http://tempuri.org/UpdateMeetingReadUnreadFlagForMeeting";
	String METHOD1 = "UpdateMeetingReadUnreadFlagForMeeting";
	cancelInvitationAsyncTask cancelInvitationObj;
	reSendInvitationAsyncTask resendInvitationObj;
	/**
	 * Shared by onClick and all three tasks. Each new show() replaces the field, so a task
	 * dismisses whichever dialog the field holds when the task reports back.
	 */
	ProgressDialog progressDialog;
	/**
	 * Overwritten by both user-map parsers with the MeetingID of each top-level entry they visit.
	 */
	String currentMeetingId ="";
	/**
	 * Scratch values written while parsing invitees; after a parse they hold the last invitee's
	 * values.
	 */
	String meetingReadStatus;
	String meetingStatus;
	/**
	 * Meeting id from the extras. The parsers compare it with Integer.parseInt, so it must be
	 * numeric whenever they run.
	 */
	String meetingID;
	ActivitiesGroup parentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_details);
		mGlobalData = (GlobalData) getApplication();
		meetingDatabase = new DatabaseHelper(this);

		// getExtras() is dereferenced directly, so the starting Intent must carry at least one
		// extra.
		openFrom = getIntent().getExtras().getString("openFrom");
		DatesConfirm = getIntent().getExtras().getString("DatesConfirm");

		InvitedOrHosted = getIntent().getExtras().getString("InvitedOrHosted");
		// A missing value becomes "" before it is forwarded to the next screens.
		if(InvitedOrHosted == null){
			InvitedOrHosted = "";
		}

		btnChooseMeeting_new_meeting = (TextView) findViewById(R.id.btnChooseMeeting_new_meeting);
		txtInvited_who_is_coming_meeting_deatils = (TextView) findViewById(R.id.txtInvited_who_is_coming_meeting_deatils);
		txtDates_who_is_coming_meeting_deatils = (TextView) findViewById(R.id.txtDates_who_is_coming_meeting_deatils);
		txtCommentsRreceivedValue_meeting_deatils = (TextView) findViewById(R.id.txtCommentsRreceivedValue_meeting_deatils);
		txtOptional1_who_is_coming_meeting_deatils = (TextView) findViewById(R.id.txtOptional1_who_is_coming_meeting_deatils);
		txtOptional2_who_is_coming_meeting_deatils = (TextView) findViewById(R.id.txtOptional2_who_is_coming_meeting_deatils);		   		   
		editTxt_new_meeting_text = (EditText) findViewById(R.id.editTxt_new_meeting_text);		
		btnResend_invitation_meeting_deatils = (Button) findViewById(R.id.btnResend_invitation_meeting_deatils);
		btnCancelMeeting_meeting_deatils = (Button) findViewById(R.id.btnCancelMeeting_meeting_deatils);
		btnActivities_meeting_deatils = (Button) findViewById(R.id.btnActivities_meeting_deatils);
		view_who_is_coming_meeting_deatils = (RelativeLayout) findViewById(R.id.view_who_is_coming_meeting_deatils);
		view_when_to_meet_meeting_deatils = (RelativeLayout) findViewById(R.id.view_when_to_meet_meeting_deatils);
		view_comments_received_meeting_deatils = (RelativeLayout) findViewById(R.id.view_comments_received_meeting_deatils);

		view_details_to_know_meeting_deatils = (RelativeLayout) findViewById(R.id.view_details_to_know_meeting_deatils);
		view_where_to_meet_meeting_deatils = (RelativeLayout) findViewById(R.id.view_where_to_meet_meeting_deatils);

		btnActivities_meeting_deatils.setOnClickListener(this);
		btnChooseMeeting_new_meeting.setOnClickListener(this);
		btnResend_invitation_meeting_deatils.setOnClickListener(this);
		btnCancelMeeting_meeting_deatils.setOnClickListener(this);
		view_who_is_coming_meeting_deatils.setOnClickListener(this);
		view_when_to_meet_meeting_deatils.setOnClickListener(this);
		view_where_to_meet_meeting_deatils.setOnClickListener(this);
		view_details_to_know_meeting_deatils.setOnClickListener(this);
		view_comments_received_meeting_deatils.setOnClickListener(this);

		Title = getIntent().getStringExtra("Title");
		Invited = getIntent().getStringExtra("Invited");
		Dates = getIntent().getStringExtra("Dates");
		Desc = getIntent().getStringExtra("Desc");
		pos = getIntent().getStringExtra("pos");
		meetingstatus = getIntent().getStringExtra("meetingstatus");
		meetingID = getIntent().getStringExtra("meetingID");
		StartDateTime = getIntent().getStringArrayListExtra("StartDateTime");
		EndDateTime = getIntent().getStringArrayListExtra("EndDateTime");
		MeetingDate = getIntent().getStringArrayListExtra("MeetingDate");
		CommentsByUser = getIntent().getStringArrayListExtra("CommentsByUser");
		UserInvited = getIntent().getStringArrayListExtra("UserInvited");


		// The assignment shares these list objects with GlobalData, so other screens reading
		// GlobalData see the same lists.
		mGlobalData.MeetingDate = MeetingDate;
		mGlobalData.MeetingStartTime = StartDateTime;
		mGlobalData.MeetingEndTime = EndDateTime;
		editTxt_new_meeting_text.setText(Title);
		// inviteCount gates sendInvitation. A non-numeric Invited throws NumberFormatException
		// here. A missing one leaves whatever count GlobalData already held.
		if(Invited!=null){
			mGlobalData.inviteCount =Integer.parseInt(Invited);
			txtInvited_who_is_coming_meeting_deatils.setText(getString(R.string.invited)+Invited);
		}
		// A null Dates prints as the text "null", because string concatenation turns null into
		// "null".
		txtDates_who_is_coming_meeting_deatils.setText(getString(R.string.dates)+ Dates);
		txtOptional1_who_is_coming_meeting_deatils.setText(Desc);
		detailToKnow =  getIntent().getStringExtra("Desc");
		// The whereToMeet extra is required: if it is missing, the toString() call throws
		// NullPointerException.
		whereToMeet =  getIntent().getStringExtra("whereToMeet").toString();
		
		progressDialog = ProgressDialog.show(getParent(), getString(R.string.ijobs), getString(R.string.loading));
		progressDialog.show();
		progressDialog.dismiss();
	}


	/**
	 * Opens a dialog of fixed subjects. Tapping a row stores its text in
	 * GlobalData.selectedMeeting, copies it into the title field and closes the dialog.
	 */
	private void chooseMeetingTitle() {
		final Dialog dialogChooseMeeting = new Dialog(getParent());
		dialogChooseMeeting.setTitle(getString(R.string.choosesubject));
		RelativeLayout layoutChooseMeeting = (RelativeLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choose_meeting_new_meeting, null);
		meetingList = (ListView)layoutChooseMeeting. findViewById(R.id.listChooseMeeting_newMeeting);
		btnOk_newMeeting = (Button)layoutChooseMeeting.findViewById(R.id.btnOk_newMeeting);
		btnCancel_newMeeting = (Button)layoutChooseMeeting.findViewById(R.id.btnCancel_newMeeting);

		meetingArr = new ArrayList<String>();
		meetingArr.add("Introduction");
		meetingArr.add("Phone discussion");
		meetingArr.add("Face-to-face meeting");
		meetingArr.add("On-site interview");
		meetingArr.add("Reference Check");
		meetingArr.add("Other(please see notes)");
		ArrayAdapter<String> meetingAdptr = new ArrayAdapter<String>(getParent(),android.R.layout.simple_list_item_1,meetingArr);
		meetingList.setAdapter(meetingAdptr);
		// The pos parameter here shadows the pos field and is the tapped row index; for example,
		// row 2 gives "Face-to-face meeting".
		meetingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {			  
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				mGlobalData.selectedMeeting = meetingArr.get(pos).toString();					
				editTxt_new_meeting_text.setText(mGlobalData.selectedMeeting.trim().toString());
				dialogChooseMeeting.dismiss();
			}
		});

		// OK copies the current GlobalData.selectedMeeting without a new choice. trim() is called
		// on it, so a value must already be set or this throws.
		btnOk_newMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				editTxt_new_meeting_text.setText(mGlobalData.selectedMeeting.trim().toString());
				dialogChooseMeeting.dismiss();
			}
		});

		btnCancel_newMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {					
				dialogChooseMeeting.dismiss();
			}
		});

		dialogChooseMeeting.setContentView(layoutChooseMeeting);
		dialogChooseMeeting.show();		
	}

	/**
	 * Edits the details text in a dialog. OK writes it back to detailToKnow and to the label on
	 * screen; Cancel leaves both unchanged. The server sees the new text only when a later resend
	 * runs sendInvitation.
	 */
	private void detailToKnowDialog(){
		final Dialog dialog = new Dialog(getParent());
		dialog.setTitle(getString(R.string.detailtoknow));
		RelativeLayout layout = (RelativeLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_details_to_know_new_meeting, null);
		btnOk_DetailsToKnow_newMeeting = (Button) layout.findViewById(R.id.btnOk_DetailsToKnow_newMeeting);
		btnCancel_DetailsToKnow_newMeeting = (Button) layout.findViewById(R.id.btnCancel_DetailsToKnow_newMeeting);
		txtDetailsToKnow_newMeeting = (EditText) layout.findViewById(R.id.txtDetailsToKnow_newMeeting);
		txtDetailsToKnow_newMeeting.setText(detailToKnow);
		btnOk_DetailsToKnow_newMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				detailToKnow = txtDetailsToKnow_newMeeting.getText().toString();
				txtOptional1_who_is_coming_meeting_deatils.setText(detailToKnow);
				dialog.dismiss();
			}
		});

		btnCancel_DetailsToKnow_newMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {					
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();		
	}

	/**
	 * Same pattern as detailToKnowDialog, but for the meeting place. The method and the
	 * whereToMeet field share a name, which Java keeps apart.
	 */
	private void whereToMeet(){
		final Dialog dialog = new Dialog(getParent());
		dialog.setTitle(getString(R.string.wheretomeet));
		RelativeLayout layout = (RelativeLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_where_to_meet_new_meeting, null);
		btnOk_WhereToMeet_newMeeting = (Button) layout.findViewById(R.id.btnOk_WhereToMeet_newMeeting);
		btnCancel_WhereToMeet_newMeeting = (Button) layout.findViewById(R.id.btnCancel_WhereToMeet_newMeeting);
		txtWhereToMeet_newMeeting = (EditText) layout.findViewById(R.id.txtWhereToMeet_newMeeting);
		txtWhereToMeet_newMeeting.setText(whereToMeet);
		btnOk_WhereToMeet_newMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				whereToMeet = txtWhereToMeet_newMeeting.getText().toString();
				txtOptional2_who_is_coming_meeting_deatils.setText(whereToMeet);
				dialog.dismiss();
			}
		});

		btnCancel_WhereToMeet_newMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {					
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Back navigation. The group whose back() runs follows openFrom, and for "dayView" also
		// openFrom2. Example: "dayView" with openFrom2 "dashboard" goes back in DashboardGroup;
		// any other "dayView" goes back in ActivitiesGroup.
		case R.id.btnActivities_meeting_deatils:
			openFrom2 = getIntent().getExtras().getString("openFrom2");
			if(openFrom2 == null){
				openFrom2 = "";
			}
			if(openFrom.trim().equals("dayView")){
				if(openFrom2.equals("dashboard")){
					DashboardGroup.group.back();
				}else{
					ActivitiesGroup.group.back();
				}
			}
			else if(openFrom.equals("dashboardMeetingDetails")){
				DashboardGroup.group.back();
			} else if(openFrom.equals("dashboard")){
				DashboardGroup.group.back();
			}
			else{
				ActivitiesGroup.group.back();
			}
			break;
		// Resend and cancel show a progress dialog before starting their task; the task's
		// onProgressUpdate dismisses it.
		case R.id.btnResend_invitation_meeting_deatils:
			if(!openFrom.trim().equals("dayView")){
				progressDialog = ProgressDialog.show(getParent(), "ijobs", getString(R.string.sending));
				progressDialog.show();
				resendInvitationObj = new reSendInvitationAsyncTask();
				resendInvitationObj.execute();
			}
			break;
		case R.id.btnCancelMeeting_meeting_deatils:
			if(!openFrom.trim().equals("dayView")){
				progressDialog = ProgressDialog.show(getParent(), "ijobs", getString(R.string.sending));
				progressDialog.show();
				cancelInvitationObj = new cancelInvitationAsyncTask();
				cancelInvitationObj.execute();	
			}
			break;
		case R.id.btnChooseMeeting_new_meeting:
			if(!openFrom.trim().equals("dayView")){
				chooseMeetingTitle();
			}
			break;
		// Opens CalenderActivity with all the meeting lists and ids. The Meetings extra tells it
		// whether the meeting is confirmed or unconfirmed.
		case R.id.view_when_to_meet_meeting_deatils:

			Intent meetingDetails = new Intent(getParent(), CalenderActivity.class);

			meetingDetails.putExtra("pos", ""+pos);
			// Read from the original extras under the same key as the meetingID field.
			String zmeeting_id11 = getIntent().getExtras().getString("meetingID");

			meetingDetails.putExtra("StartDateTime", StartDateTime);
			meetingDetails.putExtra("EndDateTime", EndDateTime);
			meetingDetails.putExtra("MeetingDate", MeetingDate);

			meetingDetails.putExtra("CommentsByUser", CommentsByUser);
			meetingDetails.putExtra("UserInvited", UserInvited);

			meetingDetails.putExtra("Title", Title);
			meetingDetails.putExtra("meetingID", zmeeting_id11);
			meetingDetails.putExtra("InvitedOrHosted", InvitedOrHosted);
			meetingDetails.putExtra("openFrom", openFrom);
			meetingDetails.putExtra("btnConfirm", getIntent().getExtras().getString("btnConfirm"));
			// From the dashboard, openFrom2 is required here, since a missing extra throws on
			// equals(). Any value other than "confMeeting" counts as unconfirmed.
			if(openFrom.equals("dashboard")){ 
				if(getIntent().getStringExtra("openFrom2").equals("confMeeting")){
					meetingDetails.putExtra("openFrom2", "confMeeting");
					meetingDetails.putExtra("Meetings", "confMeeting");
				}else{
					meetingDetails.putExtra("openFrom2", "unConfMeeting");
					meetingDetails.putExtra("Meetings", "unConfMeeting");
				}
			}else if(openFrom.trim().equals("confMeeting")){
				meetingDetails.putExtra("Meetings", "confMeeting");
			}else if(openFrom.trim().equals("unConfMeeting")){
				meetingDetails.putExtra("Meetings", "unConfMeeting");
			}else if(openFrom.trim().equals("allMeetingDetails") || openFrom.trim().equals("dashboardMeetingDetails")){
				meetingstatus = getIntent().getExtras().getString("meetingstatus");
				if(meetingstatus != null && meetingstatus.equals("0")){
					meetingDetails.putExtra("Meetings", "unConfMeeting");
				}else{
					meetingDetails.putExtra("Meetings", "confMeeting");
				}
			}

			// Dashboard origins replace content in DashboardGroup and all others in
			// ActivitiesGroup, under the key "meetingDetails". Origins other than the three named
			// here are forwarded with openFrom set to "".
			if(openFrom.equals("dashboard")){
				meetingDetails.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("meetingDetails", meetingDetails);
			}
			else if(openFrom.equals("dashboardMeetingDetails")){
				meetingDetails.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				meetingDetails.putExtra("openFrom", "dashboardMeetingDetails");
				DashboardGroup.group.replaceContentView("meetingDetails", meetingDetails);
			}
			else if(openFrom.equals("allMeetingDetails")){
				meetingDetails.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				meetingDetails.putExtra("openFrom", openFrom);
				ActivitiesGroup.group.replaceContentView("meetingDetails", meetingDetails);
			}else{
				meetingDetails.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				meetingDetails.putExtra("openFrom", "");
				ActivitiesGroup.group.replaceContentView("meetingDetails", meetingDetails);
			} 
			break;
		case R.id.view_who_is_coming_meeting_deatils:

			// Opens WhosComing. For confirmed and unconfirmed origins, it first updates invitees'
			// read flags on the server.
			Intent whosComingIntent = new Intent(getParent(), WhosComing.class);
			whosComingIntent.putExtra("pos", ""+pos);

			whosComingIntent.putExtra("InvitedOrHosted", InvitedOrHosted);

			whosComingIntent.putExtra("StartDateTime", StartDateTime);
			whosComingIntent.putExtra("EndDateTime", EndDateTime);
			whosComingIntent.putExtra("MeetingDate", MeetingDate);
			whosComingIntent.putExtra("CommentsByUser", CommentsByUser);
			whosComingIntent.putExtra("UserInvited", UserInvited);
			whosComingIntent.putExtra("meetingstatus", meetingstatus);

			whosComingIntent.putExtra("openFrom", openFrom);
			whosComingIntent.putExtra("meetingID", getIntent().getExtras().getString("meetingID"));
			Log.e("Open From MD", openFrom);

			if(openFrom.equals("dashboard")){
				if(getIntent().getStringExtra("openFrom2").equals("confMeeting")){
					whosComingIntent.putExtra("openFrom2", "confMeeting");
					whosComingIntent.putExtra("Meetings", "confMeeting");
				}else{
					whosComingIntent.putExtra("openFrom2", "unConfMeeting");
					whosComingIntent.putExtra("Meetings", "unConfMeeting");
				}
			}else if(openFrom.trim().equals("allMeetingDetails") || openFrom.trim().equals("dashboardMeetingDetails")){
				meetingstatus = getIntent().getExtras().getString("meetingstatus");
				if(meetingstatus != null && meetingstatus.equals("0")){
					whosComingIntent.putExtra("Meetings", "unConfMeeting");
				}else{
					whosComingIntent.putExtra("Meetings", "confMeeting");
				}
			}else if(openFrom.equals("confMeeting")){
				String zmeeting_id = getIntent().getExtras().getString("meetingID");
				// Each entry is "mapId,status,readFlag,meetingId". A read-flag task with flag "2"
				// starts for each invitee whose status is not 0, whose read flag is 1 and whose
				// meeting id matches. Example: "57,1,1,12" with meetingID "12" starts one task for
				// map id 57. Any non-numeric part throws NumberFormatException.
				ArrayList<String> MeetingUserMapID = getConfirmUserMapId(mGlobalData.jArrUserRetrival,openFrom);
				for (int i = 0; i < MeetingUserMapID.size(); i++) {
					String mapUser =  MeetingUserMapID.get(i);
					Log.e("MeetingUserMapID.get(i)", MeetingUserMapID.get(i).toString());
					String[] user = mapUser.split(",");

					if(Integer.parseInt(user[1])!=0 && Integer.parseInt(user[2])==1 && Integer.parseInt(user[3])==Integer.parseInt(zmeeting_id)){
						// Each match replaces the shared dialog with a new one, and the tasks
						// dismiss the field's current dialog when they finish.
						progressDialog.dismiss();
						progressDialog = ProgressDialog.show(getParent(), "ijobs", getString(R.string.loading));
						progressDialog.show();

						// The tasks run in the background while the navigation below goes ahead at
						// once; their replies are only logged.
						updateReadMeetingAsyncTask1 updateReadMeetingAsync = new updateReadMeetingAsyncTask1(user[0],zmeeting_id,"2");
						updateReadMeetingAsync.execute();
					}
				}
				whosComingIntent.putExtra("Meetings", "confMeeting");
			}else if(openFrom.equals("unConfMeeting")){
				String zmeeting_id = getIntent().getExtras().getString("meetingID");
				// Same as the confirmed branch, but uses getUnConfirmUserMapId, which keeps only
				// top-level entries with status 0.
				ArrayList<String> MeetingUserMapID = getUnConfirmUserMapId(mGlobalData.jArrUserRetrival,openFrom);
				for (int i = 0; i < MeetingUserMapID.size(); i++) {
					String mapUser =  MeetingUserMapID.get(i);
					Log.e("MeetingUserMapID.get(i)", MeetingUserMapID.get(i).toString());
					String[] user = mapUser.split(",");

					if(Integer.parseInt(user[1])!=0 && Integer.parseInt(user[2])==1 && Integer.parseInt(user[3])==Integer.parseInt(zmeeting_id)){
						progressDialog.dismiss();
						progressDialog = ProgressDialog.show(getParent(), "ijobs", getString(R.string.loading));
						progressDialog.show();

						updateReadMeetingAsyncTask1 updateReadMeetingAsync = new updateReadMeetingAsyncTask1(user[0],zmeeting_id,"2");
						updateReadMeetingAsync.execute();
					}
				}
				whosComingIntent.putExtra("Meetings", "unConfMeeting");
			}

			openFrom2 = getIntent().getExtras().getString("openFrom2");
			if(openFrom2 == null){
				openFrom2 = "";
			}


			// Same group routing as the calendar branch, but under the key "whosComingIntent".
			if(openFrom.equals("dashboard")){
				whosComingIntent.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				whosComingIntent.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("whosComingIntent", whosComingIntent);
			}
			else if(openFrom.equals("dashboardMeetingDetails")){
				whosComingIntent.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				whosComingIntent.putExtra("openFrom", "dashboardMeetingDetails");
				DashboardGroup.group.replaceContentView("whosComingIntent", whosComingIntent);
			}
			else if(openFrom.equals("allMeetingDetails")){
				whosComingIntent.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				whosComingIntent.putExtra("openFrom", openFrom);
				ActivitiesGroup.group.replaceContentView("whosComingIntent", whosComingIntent);
			}else{
				whosComingIntent.putExtra("CurrentMeetingId", getIntent().getExtras().getString("meetingID"));
				whosComingIntent.putExtra("openFrom", "");
				ActivitiesGroup.group.replaceContentView("whosComingIntent", whosComingIntent);
			}
			break;

		case R.id.view_details_to_know_meeting_deatils:
			// The edit dialogs are not offered in dayView.
			if(!openFrom.trim().equals("dayView")){
				detailToKnowDialog();
			}
			break;
		case R.id.view_where_to_meet_meeting_deatils:
			if(!openFrom.trim().equals("dayView")){
				whereToMeet();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Scans the shared retrieval array for top-level entries whose Status is 1 and whose MeetingID
	 * equals meetingID. It returns one "MeetingUserMapID,Status,ReadUnreadFlag,MeetingID" string
	 * for each invitee in their UserRetrival arrays. The openFrom check means only "confMeeting"
	 * yields entries. A missing or non-numeric Status or MeetingID gives "" or bad text to
	 * parseInt, and the NumberFormatException is not caught by the JSONException handler, so it
	 * reaches onClick.
	 */
	private ArrayList<String> getConfirmUserMapId(JSONArray jArrUserRetrival,String openFrom) {
		JSONArray jsonArray = jArrUserRetrival;
		ArrayList<String> UserMapID = new ArrayList<String>();
		// Each matching entry adds its invitees, so duplicate entries for one meeting add
		// duplicate strings.
		for (int l = 0; l < jsonArray.length(); l++) {
			try {
				JSONObject jObjMain = jsonArray.getJSONObject(l);
				//retrieving status of main JSONObject  
				String status;
				status = jObjMain.optString("Status");
				//retrieving meeting id of main JSONObject

				currentMeetingId = jObjMain.optString("MeetingID");

				if(openFrom.trim().equals("confMeeting") && Integer.parseInt(status)==1 &&  Integer.parseInt(currentMeetingId)==Integer.parseInt(meetingID)){
					//retrieving UserRetrival array

					JSONArray jArrUserRetrival1 = jObjMain.getJSONArray("UserRetrival");
					String MapId;
					for (int j = 0; j < jArrUserRetrival1.length(); j++) {
						// An invitee without a DateRetrival array still gets its entry, because
						// the add runs before getJSONArray and this catch swallows that failure.
						try {
							JSONObject jObjUserRetrival = jArrUserRetrival1.getJSONObject(j);

							//retrieving meeting status and read status of UserRetrival JSONObject
							meetingStatus = jObjUserRetrival.optString("Status");
							meetingReadStatus = jObjUserRetrival.optString("ReadUnreadFlag");
							MapId = jObjUserRetrival.optString("MeetingUserMapID");
							// Example: map id "57", status "1" and read flag "1" in meeting "12"
							// give "57,1,1,12", which onClick splits on commas.
							UserMapID.add(MapId + "," +meetingStatus  + "," + meetingReadStatus +  "," + currentMeetingId);

							JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
							String CommentsByUser = "";
							for (int k = 0; k < jArrDateRetrival.length(); k++) {
								//retrieving DateRetrival JSONObject
								JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(k);

								//retrieving comments of DateRetrival JSONObject
								CommentsByUser = CommentsByUser + jObjDateRetrival.optString("Comments") + ",";
							}
							CommentsByUser = CommentsByUser + "/";
						} catch (Exception e) {
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return UserMapID;
	}
	/**
	 * Mirror of getConfirmUserMapId. It keeps top-level entries with Status 0, and only when
	 * openFrom is not "confMeeting".
	 */
	private ArrayList<String> getUnConfirmUserMapId(JSONArray jArrUserRetrival,String openFrom) {
		JSONArray jsonArray = jArrUserRetrival;
		ArrayList<String> UserMapID = new ArrayList<String>();
		for (int l = 0; l < jsonArray.length(); l++) {
			try {
				JSONObject jObjMain = jsonArray.getJSONObject(l);
				//retrieving status of main JSONObject  
				String status;
				status = jObjMain.optString("Status");
				//retrieving meeting id of main JSONObject

				currentMeetingId = jObjMain.optString("MeetingID");

				if(!openFrom.trim().equals("confMeeting") && Integer.parseInt(status)==0 &&  Integer.parseInt(currentMeetingId)==Integer.parseInt(meetingID)){
					//retrieving UserRetrival array

					JSONArray jArrUserRetrival1 = jObjMain.getJSONArray("UserRetrival");
					String MapId;
					for (int j = 0; j < jArrUserRetrival1.length(); j++) {
						try {
							JSONObject jObjUserRetrival = jArrUserRetrival1.getJSONObject(j);

							//retrieving meeting status and read status of UserRetrival JSONObject
							meetingStatus = jObjUserRetrival.optString("Status");
							meetingReadStatus = jObjUserRetrival.optString("ReadUnreadFlag");
							MapId = jObjUserRetrival.optString("MeetingUserMapID");
							UserMapID.add(MapId + "," +meetingStatus  + "," + meetingReadStatus +  "," + currentMeetingId);

							JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
							String CommentsByUser = "";
							for (int k = 0; k < jArrDateRetrival.length(); k++) {
								//retrieving DateRetrival JSONObject
								JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(k);

								//retrieving comments of DateRetrival JSONObject
								CommentsByUser = CommentsByUser + jObjDateRetrival.optString("Comments") + ",";
							}
							CommentsByUser = CommentsByUser + "/";
						} catch (Exception e) {
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return UserMapID;
	}

	// Escapes user text for the SOAP body; null stays null
	private static String escapeXml(String value) {
		// Example: "Lunch & <notes>" becomes "Lunch &amp; &lt;notes&gt;".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Returns "" when the send is skipped because there are no invitees or the title is
	 * empty, or when the call fails. Otherwise it returns the response body.
	 */
	private String sendInvitation() {
		String res="";
		int i;
		// The title is read from the edit field when the task runs, so the text on screen is what
		// gets sent.
		if(mGlobalData.inviteCount>0 && editTxt_new_meeting_text.getText().toString().length()>0){
			if(checkSendInvitationData(mGlobalData.inviteCount)){
				String strDate="";
				// Adds one Dates block per MeetingDate entry, with the same index into the start
				// and end lists. Only the text before the first "-" of each time is sent, so "x-y"
				// sends "x".
				for(i=0;i<MeetingDate.size();i++){
					strDate+="<Dates>"+
							"<Date>"+MeetingDate.get(i).toString()+"</Date>"+
							"<StartDateTime>"+StartDateTime.get(i).toString().split("-")[0]+"</StartDateTime>"+
							"<EndDateTime>"+EndDateTime.get(i).toString().split("-")[0]+"</EndDateTime>"+
							"</Dates>";
				}
				String strEmail="";
				// The loop bound and the addresses both come from UserInvited.
				for(i=0;i<UserInvited.size();i++){
					strEmail+="<PersonsInvited>"+
							"<EmailID>"+UserInvited.get(i).toString()+"</EmailID>"+
							"</PersonsInvited>";
				}
				// The SOAP 1.1 envelope is built as a string and posted with HttpClient. Only the
				// three free-text fields go through escapeXml. A null detailToKnow is written as
				// the text "null".
				String envelope=
						"<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
								"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
								"<soap:Body>" +
								"<CreateMeeting xmlns=\"http://tempuri.org/\">" +
								"<Title>"+escapeXml(editTxt_new_meeting_text.getText().toString())+"</Title>"+
								"<WhereToMeet>"+escapeXml(whereToMeet)+"</WhereToMeet>"+
								"<DetailsToKnow>"+escapeXml(detailToKnow)+"</DetailsToKnow>"+
								"<CreatedBy>"+mGlobalData.userID+"</CreatedBy>"+
								"<MeetingDates>"+strDate+"</MeetingDates>"+
								"<PersonsInvited>"+strEmail+"</PersonsInvited>"+
								"<strSenderEmailID>"+mGlobalData.dnsUser+"</strSenderEmailID>"+
								"</CreateMeeting>" +
								"</soap:Body>" +
								"</soap:Envelope>";
				// CallWebService returns "Nothingggg" when the post throws. It is turned into ""
				// so the task sees a failed send the same as a skipped one.
				res = CallWebService(URL, UPDATE_SOAP_ACTION, envelope);		
				Log.e("req",""+envelope);
				Log.e("res",""+res);
				if(res.equals("Nothingggg")){
					res = "";
				}
			}
		}
		return res;
	}

	/**
	 * Returns true only for a positive count and a non-empty title. sendInvitation checks the same
	 * pair just before calling it.
	 */
	public boolean checkSendInvitationData(int inviteCount){
		if(inviteCount>0 && editTxt_new_meeting_text.getText().toString().length()>0){
			return true;
		}else {
			return false;
		}	
	}
	/**
	 * Posts the envelope with the given SOAPAction header and returns the whole response body as
	 * text, or "Nothingggg" if any exception occurs. The connection and read timeouts are both
	 * 600000 ms, ten minutes. The call blocks, so it has to run off the UI thread, as it does
	 * inside reSendInvitationAsyncTask.
	 */
	public String CallWebService(String url,String SOAP_ACTION,String envelop){
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		final HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 600000);
		HttpConnectionParams.setSoTimeout(params, 600000);
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("SOAPAction", SOAP_ACTION);
		httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
		String responseString = "Nothingggg";
		try {
			HttpEntity entity = new StringEntity(envelop, "UTF-8");
			httppost.setEntity(entity);
			// Create a response handler
			ResponseHandler<String> rh = new ResponseHandler<String>() {
				@Override
				public String handleResponse(HttpResponse response)
						throws org.apache.http.client.ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					StringBuffer out = new StringBuffer();
					// The body bytes are decoded with the platform default charset.
					final byte[] b = EntityUtils.toByteArray(entity);
					out.append(new String(b, 0, b.length));
					return out.toString();
				}
			};
			responseString = httpClient.execute(httppost, rh);
		} catch (Exception e) {
			e.printStackTrace();			
			Log.e("me", "Exc : "+ e.toString());
		}
		// The connection manager is shut down after each call, so every call builds and releases
		// its own client.
		httpClient.getConnectionManager().shutdown();
		return responseString;
	}	 
	/**
	 * Shows a message with one button over the parent activity; it cannot be cancelled any other
	 * way, and the button only closes it.
	 */
	private void showAlertBox(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Cancels the meeting. It sends ChangeMeetingStatus with Status "2" first, then deletes the
	 * local row and the matching calendar events. Because the server call comes first, nothing is
	 * deleted when it throws.
	 */
	class cancelInvitationAsyncTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			// Set only after the server call returns, so it records that the cancel reached the
			// server even if the local clean-up below then throws.
			boolean cancelled = false;
			try {
				SoapObject request2 = new SoapObject(NAMESPACE, METHOD);	
				request2.addProperty("MeetingID", ""+meetingID);
				request2.addProperty("Status", "2");
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);			
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);	

				// The transport timeout is 10000 ms.
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL, 10000);
				androidHttpTransport2.call(CANCEL_SOAP_ACTION, envelope2);
				cancelled = true;

				database = meetingDatabase.getWritableDatabase();

				//Delete meetings from table(Meeting_Details).
				database.delete("Meeting_Details", "zmeeting_id = ? ", new String[] {""+meetingID});

				//Delete event from events table
				Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
				// Deletes every calendar event whose DESCRIPTION equals the meeting id. The query
				// only checks that the events table has rows before deleting.
				ContentResolver crr = getContentResolver();
				Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
				if(cc!=null){
					if (cc != null && cc.getCount() > 0) {
						Log.e("Calendar Events", ""+cc.getCount());
						crr.delete(CALENDAR_URI, "DESCRIPTION = ?", new String[] {meetingID});
						crr.notifyChange(CALENDAR_URI, null);
					}
					cc.close();
				}

				// Refreshes the list screen the user came from through its static reference. The
				// cursor is swapped for the remaining rows of the same status for the current
				// user.
				if(openFrom.trim().equals("confMeeting")){
					ConfirmedMeetings.context.c.close();
					ConfirmedMeetings.context.c = database.query("Meeting_Details",
							null, "zstatus = ? and User = ?",
							new String[] {"1",mGlobalData.dnsUser}, null,
							null, null);
					ConfirmedMeetings.context.setData();
				}

				if(openFrom.trim().equals("unConfMeeting")){
					UnconfirmMeetingAdapter.contextAdptr.c.close();
					UnconfirmMeetingAdapter.contextAdptr.c = database.query("Meeting_Details",
							null, "zstatus = ? and User = ?",
							new String[] {"0",mGlobalData.dnsUser}, null,
							null, null);
					UnconfirmMeetingAdapter.contextAdptr.notifyDataSetChanged();
					// The list is not on screen now: its rows are read in before the database closes below.
					UnconfirmMeetingAdapter.contextAdptr.c.getCount();
				}
				// The database is opened only after the network call, so no handle stays open while
				// waiting on the server.
				database.close();

				// Reloads the activities list through its static reference after the delete.
				Activities.currContext.getSelectAllMeetingById();	

			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside the try, so the progress dialog is dismissed whether or not the
			// cancel succeeded; the screen goes back only when the server call went through.
			publishProgress(cancelled);

			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);
			progressDialog.dismiss();
			// values[0] is the cancelled flag published above; a false flag shows the message and
			// stays on this screen.
			if(!(Boolean) values[0]){
				showAlertBox("Could not cancel the meeting. Please try again.");
				return;
			}
			// setData runs again here, this time on the UI thread, after the background refresh.
			if(openFrom.trim().equals("confMeeting")){
				ConfirmedMeetings.context.setData();	
			}

			if(openFrom.equals("dashboard") || openFrom.equals("dashboardMeetingDetails")){
				DashboardGroup.group.back();

			}else{
				ActivitiesGroup.group.back();
			}	
		}
	}
	/**
	 * Resends the invitation. It publishes 1 when sendInvitation returns text, which goes back,
	 * and 0 when nothing was sent or the send failed, which stays on the screen without a message.
	 */
	class reSendInvitationAsyncTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected Object doInBackground(Object... params) {
			// sendInvitation runs on the background thread, and its network call blocks until a
			// reply arrives or the ten-minute timeout passes.
			if(sendInvitation().length()>0){				
				publishProgress(1);
			}else{
				publishProgress(0);
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressDialog.dismiss();
			// The published Integer is parsed back from its text. 1 navigates back and 0 does
			// nothing.
			switch (Integer.parseInt(values[0].toString())) {
			case 1:
				if(openFrom.equals("dashboard") || openFrom.equals("dashboardMeetingDetails")){
					DashboardGroup.group.back();

				}else{
					ActivitiesGroup.group.back();
				}
				break;
			case 0:
				break;
			}
		}

	}
	/**
	 * Sends one read/unread flag update for a single invitee mapping and logs the first property
	 * of the reply. onClick starts one of these for each matching invitee.
	 */
	class updateReadMeetingAsyncTask1 extends AsyncTask<Object, Object, Object>{
		String MeetingUserMapID, zmeeting_id;
		String flag;

		public updateReadMeetingAsyncTask1(String MeetingUserMapID, String zmeeting_id, String flag) {
			this.MeetingUserMapID = MeetingUserMapID;
			this.zmeeting_id = zmeeting_id;
			this.flag = flag;
		}
		@Override
		protected Object doInBackground(Object... params) {

			try {
				SoapObject request2 = new SoapObject(NAMESPACE, METHOD1);	
				request2.addProperty("MeetingUserMapID", MeetingUserMapID);
				request2.addProperty("MeetingReadUnreadFlag", flag);
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);			
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);	

				// Uses a 60000 ms timeout. Failures are only printed, and the dialog is still
				// dismissed because publishProgress sits after the catch.
				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL1, 60000);

				androidHttpTransport2.call(READ_SOAP_ACTION, envelope2);

				// A reply body that is not a SoapObject throws ClassCastException, which the catch
				// takes.
				SoapObject s_response=(SoapObject)envelope2.bodyIn;
				String jsonResult = s_response.getProperty(0).toString();
				Log.e("Final Read Result", openFrom+" "+jsonResult);

			} catch (Exception e) {
				e.printStackTrace();
			}
			publishProgress();

			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			super.onProgressUpdate(values);	
			progressDialog.dismiss();
		}
	}



}
