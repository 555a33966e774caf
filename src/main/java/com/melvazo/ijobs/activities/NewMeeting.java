/*
 * Lets the user compose a meeting invitation (title, invitees, dates, details and a place) and
 * send it to a SOAP service as a CreateMeeting request. onCreate reads intent extras and the
 * shared GlobalData application object, builds the default details text and wires every clickable
 * view to the single onClick switch. Title, details and place come from dialogs on this screen.
 * Invitees and dates are picked on the WhosComing and CalenderActivity screens, which are opened
 * through the tab group chosen by openFrom and share their picks through GlobalData lists. Sending
 * runs SendInvitationAsyncTask: it builds and posts the envelope, and on a non-empty reply it adds
 * local calendar appointments, clears the shared state and navigates back.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.activities.ActivityAppointment;

/**
 * Runs embedded inside a parent activity, so dialogs, the progress dialog and the alert use
 * getParent() (or its parent) as their context, and navigation goes through the static group
 * objects rather than startActivity.
 */
public class NewMeeting extends Activity implements OnClickListener {
	// Init classes
	Bundle dataBundle;
	/**
	 * Endpoint that CallWebService posts the SOAP envelope to.
	 */
	private static String URL = "http://search.meetingsvc.example/actsrv/service.asmx?op";
	/**
	 * Sent as the SOAPAction header; it names the same CreateMeeting operation that the envelope
	 * body uses.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/CreateMeeting";

	// choose a meeting dialog
	Button btnOk_newMeeting, btnCancel_newMeeting;
	/**
	 * Declared as a TextView and cast to TextView in getUIResources, so the layout element only
	 * has to be some TextView subclass.
	 */
	TextView btnChooseMeeting_new_meeting;
	/**
	 * Holds the meeting title: it is sent as Title, used as the appointment title, and must be
	 * non-empty for checkSendInvitationData to pass.
	 */
	TextView editTxt_new_meeting_text;
	// who is comming dialog
	TextView txtInvited_who_is_coming_newMeeting,
			txtDates_who_is_coming_newMeeting,
			txtOptional1_who_is_coming_newMeeting,
			txtOptional2_who_is_coming_newMeeting;
	// rel layout
	RelativeLayout view_who_is_coming_newMeeting,
			view_where_to_meet_newMeeting, view_when_to_meet_newMeeting,
			view_details_to_know_newMeeting;
	// buttons
	Button btnActivities_newMeeting, btnSend_invitation_newMeeting;

	/**
	 * Rebuilt each time the choose dialog opens; the item click handler indexes it by list
	 * position, so its order must match the adapter's.
	 */
	ArrayList<String> meetingArr;

	/**
	 * Assigned in onCreate, so it refers to the most recently created instance of this screen.
	 */
	public static NewMeeting context;

	// selected meeting detail
	String detailToKnow;
	// selected meeting where to meet
	String whereToMeet;

	// count for no of contacts are added
	public static int contactAdded = 0;

	// detail to know dialog
	Button btnOk_DetailsToKnow_newMeeting,
			btnCancel_DetailsToKnow_newMeeting;
	/**
	 * Reassigned each time the details dialog opens; the OK listener reads whichever instance
	 * belongs to the open dialog.
	 */
	EditText edtDetailsToKnow_newMeeting;

	// where to meet dialog
	Button btnOk_WhereToMeet_newMeeting,
			btnCancel_WhereToMeet_newMeeting;
	/**
	 * Reassigned each time the place dialog opens, like the details field.
	 */
	EditText edtWhereToMeet_newMeeting;
	/**
	 * Names the tab group that opened this screen; onCreate sets it to "" when the extra is
	 * missing, and it selects which group's replaceContentView or back() is used.
	 */
	String openFrom;
	String jobTitle;
	String company;
	String job_desc;
	String url;
	ProgressDialog progressDialog;
	/**
	 * Kept in a field so onDestroy can cancel a send that is still running.
	 */
	SendInvitationAsyncTask sendInvitationObj;
	GlobalData mGlobalData;

	ArrayList<String> ent;
	ArrayList<String> serail;
	ArrayList<String> statusUserRetrival;
	ArrayList<String> statusDateRetrival;
	ArrayList<String> response;
	ArrayList<String> created_by;
	ArrayList<String> meeting_type;
	ArrayList<String> pk;
	ArrayList<String> category;

	ArrayList<String> zcreated_date;
	ArrayList<String> zdetails_to_know;
	ArrayList<String> zinvited_by;
	ArrayList<Integer> zmeeting_id;
	ArrayList<String> zmeeting_isread_unread;
	ArrayList<String> znumber_of_comments;
	ArrayList<String> znumber_of_dates;
	ArrayList<String> znumber_of_invites;
	ArrayList<String> znumber_of_responses;
	ArrayList<String> zread_status;
	ArrayList<String> zresponse_url;
	ArrayList<String> zstatus;
	ArrayList<String> ztitle;
	ArrayList<String> zwhere_to_meet;

	TextView newMeetingField;
	DialogDetailsToKnow showDetailsToKnowDialog;
	DialogChooseMeeting showMeetingDialog;
	DialogWhereToMeet showWhereToMeetDialog;

	ListView meetingList;

	public String profileType = "";
	/**
	 * Set in onCreate from GlobalData.profileUserName with the dnsUser prefix removed; it is also
	 * the key into socialHcardData.
	 */
	public String profileNameORJobID = "";
	public String userName = "";
	String location;
	String formattedName;
	String profileUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_meeting);

		context = this;
		mGlobalData = (GlobalData) getApplication();
		
		dataBundle = getIntent().getExtras();
		userName = getIntent().getExtras().getString("userName");
		// Starts the date count and the parallel date/time lists empty, so dates from an earlier
		// invitation are not shown or sent; invitees are not reset here.
		mGlobalData.dateNewCount = 0;
		mGlobalData.txtDate_calender.clear();
		mGlobalData.txtTime_calender.clear();
		// Placeholder texts, used unless the bundle logic below replaces them.
		detailToKnow = getResources()
				.getString(R.string.option1_txt);
		openFrom = dataBundle.getString("openFrom");
		whereToMeet = getResources()
				.getString(R.string.option2_txt);

		if (dataBundle != null) {
			openFrom = dataBundle.getString("openFrom");
			if (openFrom == null)
				openFrom = "";
			jobTitle = dataBundle.getString("JobTitle");
			company = dataBundle.getString("Company");
			job_desc = dataBundle.getString("job_desc");
			url = dataBundle.getString("url");
			//---------------------------------
			location =  dataBundle.getString("location");
			formattedName =  dataBundle.getString("formattedName");
			profileUrl =  dataBundle.getString("profileUrl");

			if(location == null)
				location = "";
			if(formattedName == null)
				formattedName = "";
			if(profileUrl == null)
				profileUrl = "";
			// Defaulting to "" keeps the replace calls below and in the title display from failing
			// on a missing extra.
			if(jobTitle == null)
				jobTitle = "";
			
			// Escapes ampersands so the title is valid inside the HTML anchor built below.
			jobTitle = jobTitle.replace("&", "&amp;");
			//---------------------------------
			Log.e("UserName", "" + mGlobalData.profileUserName);

			//####################################################################### profileLink changer
			if (mGlobalData.profileUserName != null){	
				
				// Removes the dnsUser prefix plus underscore. Example: with dnsUser "x", the value
				// "x_123" becomes "123", which is then looked up in socialHcardData.
				profileNameORJobID = mGlobalData.profileUserName.replace(mGlobalData.dnsUser+"_", "");
				profileType = mGlobalData.socialHcardData.get(""+profileNameORJobID);
				
				try {
					// The stored value is JSON text. Any failure, such as a null value, malformed
					// text or a missing rsp or profile node (optJSONObject returns null, so the
					// next call throws), falls back to the profileUrl extra.
					JSONObject tempJson = 	new JSONObject(profileType);
					
					profileUrl = (tempJson.optJSONObject("rsp").optJSONObject("profile").optString("url"));
					
				} catch (Exception e) {
					profileUrl = dataBundle.getString("profileUrl");
				}
			}
			//#######################################################################

			if (mGlobalData.userRole.equals("Recruiter")) {
				detailToKnow = "<html>"
						+ getString(R.string.emailStringR1)
						+ " <a href=\""
						+ profileUrl
						+ "\">"
						+ formattedName
						+ "</a> , "
						+ getString(R.string.emailStringR2)
						+ " <a href=\""
						+ url
						+ "\">"
						+ jobTitle + "</a> </html>";
			} else {
				detailToKnow = "<html>"
						+ getString(R.string.emailString1)
						+ " <a href=\""
						+ profileUrl
						+ "\">"
						+ formattedName
						+ "</a> , "
						+ getString(R.string.emailString2)
						+ " <a href=\""
						+ url
						+ "\">"
						+ jobTitle
						+ "</a> </html>";
			Log.e("","" + detailToKnow);
			}
			
			// Any non-empty openFrom other than "dashboard" replaces the HTML with the plain
			// optional text. Together with the check below, the HTML survives only when openFrom
			// is "dashboard" and openFrom2 is not "jobseeker".
			if (!openFrom.equals("")) {
				if (openFrom.equals("dashboard")) {

				} else {
					detailToKnow = getResources().getString(
							R.string.optional_txt);
				}
			}
			String das = getIntent().getExtras().getString("openFrom2");
			if (das == null)
				das = "";
			if (das.equals("jobseeker") || openFrom.equals("")) {
				detailToKnow = getResources().getString(
						R.string.optional_txt);

			}
		}
		// Must run before the setText calls below, which use the views it looks up.
		getUIResources();
		// The title field is found inside the view_new_meeting container, not directly in the
		// content view.
		editTxt_new_meeting_text = (TextView) findViewById(
				R.id.view_new_meeting).findViewById(
				R.id.editTxt_new_meeting_text);
		txtOptional1_who_is_coming_newMeeting.setText(detailToKnow);
		txtOptional2_who_is_coming_newMeeting.setText(whereToMeet);
		// Undo the "&amp;" escaping so the user sees "R&D" rather than "R&amp;D".
		editTxt_new_meeting_text.setText(jobTitle.replace("&amp;", "&"));
		
		// On gaining or losing focus, the typed title is copied into GlobalData.selectedMeeting,
		// so it survives a trip to WhosComing or the calendar and can be restored by setData.
		editTxt_new_meeting_text
				.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						mGlobalData.selectedMeeting = editTxt_new_meeting_text
								.getText().toString();
					}
				});

		settingListenerOnUIResources();
		// For these two origins the counts and title are restored from GlobalData; in every other
		// case only the invite count is shown.
		if (openFrom.equals("Activities MainDashBoard")
				|| openFrom.equals("dashboard")) {
			setData(mGlobalData.inviteCount, mGlobalData.dateNewCount,
					mGlobalData.selectedMeeting);
		} else {
			txtInvited_who_is_coming_newMeeting.setText(getString(R.string.invited)
					+ mGlobalData.inviteCount);
		}
	}

	/**
	 * This method associates Listeners to UI Resources
	 */
	private void settingListenerOnUIResources() {
		// All registrations use this activity as listener, so every tap ends up in the onClick
		// switch.
		btnChooseMeeting_new_meeting.setOnClickListener(this);
		view_who_is_coming_newMeeting.setOnClickListener(this);
		view_where_to_meet_newMeeting.setOnClickListener(this);
		view_when_to_meet_newMeeting.setOnClickListener(this);
		view_details_to_know_newMeeting.setOnClickListener(this);

		btnActivities_newMeeting.setOnClickListener(this);
		btnSend_invitation_newMeeting.setOnClickListener(this);

	}

	/**
	 * This method associates UI Resources to Variables
	 */
	private void getUIResources() {
		btnChooseMeeting_new_meeting = (TextView) findViewById(R.id.btnChooseMeeting_new_meeting);
		txtInvited_who_is_coming_newMeeting = (TextView) findViewById(R.id.txtInvited_who_is_coming_newMeeting);
		txtDates_who_is_coming_newMeeting = (TextView) findViewById(R.id.txtDates_who_is_coming_newMeeting);
		txtOptional1_who_is_coming_newMeeting = (TextView) findViewById(R.id.txtOptional1_who_is_coming_newMeeting);
		txtOptional2_who_is_coming_newMeeting = (TextView) findViewById(R.id.txtOptional2_who_is_coming_newMeeting);
		view_who_is_coming_newMeeting = (RelativeLayout) findViewById(R.id.view_who_is_coming_newMeeting);
		view_where_to_meet_newMeeting = (RelativeLayout) findViewById(R.id.view_where_to_meet_newMeeting);
		view_when_to_meet_newMeeting = (RelativeLayout) findViewById(R.id.view_when_to_meet_newMeeting);
		view_details_to_know_newMeeting = (RelativeLayout) findViewById(R.id.view_details_to_know_newMeeting);
		btnActivities_newMeeting = (Button) findViewById(R.id.btnActivities_newMeeting);
		btnSend_invitation_newMeeting = (Button) findViewById(R.id.btnSend_invitation_newMeeting);

	}

	protected void onDestroy() {
		super.onDestroy();

		// cancel the running thread if back button is clicked
		if (sendInvitationObj != null)
			sendInvitationObj.cancel(true);

	}

	/**
	 * Prefixes each count with its label. The title is replaced only when selectedMeeting is
	 * non-empty. Example: setData(2, 1, "") shows the invited label with 2 and the dates label
	 * with 1, and keeps the current title.
	 */
	public void setData(int inviteCount, int dateCount, String selectedMeeting) {
		Log.e("Set Data Call", "New Meeting...");
		txtInvited_who_is_coming_newMeeting.setText(getString(R.string.invited) + inviteCount);
		txtDates_who_is_coming_newMeeting.setText(getString(R.string.dates) + dateCount);
		if (selectedMeeting.length() > 0) {
			editTxt_new_meeting_text.setText(selectedMeeting.trim().toString());
		}
	}

	private void chooseMeetingTitle() {
		// Built on the parent activity's context because this activity is embedded in it.
		final Dialog dialogChooseMeeting = new Dialog(getParent());
		RelativeLayout linearLayoutChooseMeeting_newMeeting = (RelativeLayout) ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_choose_meeting_new_meeting, null);

		dialogChooseMeeting.setTitle(getString(R.string.choosesubject));
		// UI Resources
		meetingList = (ListView) linearLayoutChooseMeeting_newMeeting
				.findViewById(R.id.listChooseMeeting_newMeeting);
		btnOk_newMeeting = (Button) linearLayoutChooseMeeting_newMeeting
				.findViewById(R.id.btnOk_newMeeting);
		btnCancel_newMeeting = (Button) linearLayoutChooseMeeting_newMeeting
				.findViewById(R.id.btnCancel_newMeeting);
		
		// Fixed list of subjects; a tap copies the chosen text straight into GlobalData and the
		// title field.
		meetingArr = new ArrayList<String>();
		meetingArr.add("Introduction");
		meetingArr.add("Phone discussion");
		meetingArr.add("Face-to-face meeting");
		meetingArr.add("On-site interview");
		meetingArr.add("Reference Check");
		meetingArr.add("Other(please see notes)");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getParent(),
				android.R.layout.simple_list_item_1, meetingArr);
		meetingList.setAdapter(adapter);
		meetingList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		meetingList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				mGlobalData.selectedMeeting = meetingArr.get(position)
						.toString();
				// Title and GlobalData.selectedMeeting are both updated, so the choice is kept
				// when the user leaves for another screen and comes back.
				editTxt_new_meeting_text.setText(mGlobalData.selectedMeeting
						.trim().toString());
				dialogChooseMeeting.dismiss();
			}

		});

		btnOk_newMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// OK re-applies whatever selectedMeeting already holds (the last pick or the
				// focus-copied text); it does not read the list's checked item.
				editTxt_new_meeting_text.setText(mGlobalData.selectedMeeting
						.trim().toString());
				dialogChooseMeeting.dismiss();
			}
		});

		btnCancel_newMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChooseMeeting.dismiss();
			}
		});

		// Initialize Dialog
		dialogChooseMeeting
				.setContentView(linearLayoutChooseMeeting_newMeeting);
		dialogChooseMeeting.show();
	}

	/**
	 * This method is used to clear Global Variables to freshly next time Send
	 * Invitation Screen for Calendar Activity.
	 */
	private void clearCalenderGlobalData() {
		// Resets all shared invitation state (invitees, count, title, dates and times); called
		// when the user leaves with the Activities button and after a successful send.
		mGlobalData.inviteContact.clear();
		mGlobalData.invitedName.clear();
		mGlobalData.inviteCount = 0;
		mGlobalData.selectedMeeting = "";
		mGlobalData.dateNewCount = 0;
		mGlobalData.txtDate_calender.clear();
		mGlobalData.txtTime_calender.clear();
	}

	private void detailToKnowDialog() {
		// Built on the grandparent activity's context, one level above the choose-meeting dialog.
		final Dialog dialog = new Dialog(getParent().getParent());
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_details_to_know_new_meeting, null);

		// UI Resorces
		btnOk_DetailsToKnow_newMeeting = (Button) layout
				.findViewById(R.id.btnOk_DetailsToKnow_newMeeting);
		btnCancel_DetailsToKnow_newMeeting = (Button) layout
				.findViewById(R.id.btnCancel_DetailsToKnow_newMeeting);
		edtDetailsToKnow_newMeeting = (EditText) layout
				.findViewById(R.id.txtDetailsToKnow_newMeeting);
		// Prefill rule: the field is empty for a "jobseeker" openFrom2 or an empty openFrom;
		// otherwise it shows the current details only when openFrom2 is missing or empty, and
		// keeps the inflated text for other values.
		String das = getIntent().getExtras().getString("openFrom2");
		if (das == null)
			das = "";
		if (das.equals("jobseeker") || openFrom.equals("")) {
			edtDetailsToKnow_newMeeting.setText("");
		} else {
			if (das.equals("")) {
				edtDetailsToKnow_newMeeting.setText(detailToKnow);
			}
		}
		btnOk_DetailsToKnow_newMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Whatever is typed here replaces detailToKnow entirely, and that text is what is
				// sent.
				detailToKnow = edtDetailsToKnow_newMeeting.getText().toString();
				Log.e("","" + detailToKnow);

				txtOptional1_who_is_coming_newMeeting.setText(detailToKnow);
				dialog.dismiss();
			}
		});

		btnCancel_DetailsToKnow_newMeeting
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		// Initialize Dialog
		dialog.setContentView(layout);
		dialog.show();
	}

	private void whereToMeet() {
		final Dialog dialog = new Dialog(getParent().getParent());
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_where_to_meet_new_meeting, null);

		// UI Resorces
		btnOk_WhereToMeet_newMeeting = (Button) layout
				.findViewById(R.id.btnOk_WhereToMeet_newMeeting);
		btnCancel_WhereToMeet_newMeeting = (Button) layout
				.findViewById(R.id.btnCancel_WhereToMeet_newMeeting);
		edtWhereToMeet_newMeeting = (EditText) layout
				.findViewById(R.id.txtWhereToMeet_newMeeting);
		// Always opens empty; the earlier place stays in whereToMeet until OK overwrites it, and
		// Cancel leaves it unchanged.
		edtWhereToMeet_newMeeting.setText("");
		btnOk_WhereToMeet_newMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				whereToMeet = edtWhereToMeet_newMeeting.getText().toString();

				txtOptional2_who_is_coming_newMeeting.setText(whereToMeet);
				dialog.dismiss();
			}
		});

		btnCancel_WhereToMeet_newMeeting
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		// Initialize Dialog
		dialog.setContentView(layout);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// One handler for all registered views, dispatched by view id.
		switch (v.getId()) {

		case R.id.btnChooseMeeting_new_meeting:
			chooseMeetingTitle();
			break;

		case R.id.view_who_is_coming_newMeeting:
			// The extras tell WhosComing which group opened it. The bookmark branch registers the
			// view under the id "NewMeeting" instead of "whosComingIntent".
			intent = new Intent(this, WhosComing.class);
			if (openFrom.equals("dashboard")) {
				intent.putExtra("openFrom", "dashboard");
				intent.putExtra("openFrom2", "");
				DashboardGroup.group.replaceContentView("whosComingIntent",
						intent);
			} else if(openFrom.equals("search")) {
            	intent.putExtra("openFrom", "search");
        		SearchGroup.group.replaceContentView("whosComingIntent", intent);

      } else if(openFrom.equals("searchagent")) {
        intent.putExtra("openFrom", "searchagent");
        SearchAgentGroup.group.replaceContentView("whosComingIntent", intent);

      } else if (openFrom.equals("bookmark")) {
				intent.putExtra("openFrom", "bookmark");
				BookmarksGroup.group.replaceContentView("NewMeeting", intent);
			} else if (openFrom.equals("profiles")) {
				intent.putExtra("openFrom", "profiles");
				ProfilesGroup.group.replaceContentView("whosComingIntent",
						intent);
			} else {
				intent.putExtra("openFrom", "NewMeeting");
				ActivitiesGroup.group.replaceContentView("whosComingIntent",
						intent);
			}
			break;

		case R.id.view_where_to_meet_newMeeting:
			whereToMeet();
			break;

		case R.id.view_when_to_meet_newMeeting:
			// The "btnConfirm" extra is passed to the calendar screen, which then goes through the
			// same group routing as the WhosComing intent.
			intent = new Intent(getParent(), CalenderActivity.class);
			intent.putExtra("btnConfirm", "btnConfirm");
			if (openFrom.equals("dashboard")) {
				intent.putExtra("openFrom", "dashboard");
				intent.putExtra("openFrom2", "");
				DashboardGroup.group.replaceContentView("whenToMeetIntent",
						intent);
			} else if(openFrom.equals("search")) {
            	intent.putExtra("openFrom", "search");
        		SearchGroup.group.replaceContentView("whenToMeetIntent", intent);

      } else if(openFrom.equals("searchagent")) {
        intent.putExtra("openFrom", "searchagent");
        SearchAgentGroup.group.replaceContentView("whenToMeetIntent", intent);

      } else if (openFrom.equals("bookmark")) {
				intent.putExtra("openFrom", "bookmark");
				BookmarksGroup.group.replaceContentView("NewMeeting", intent);
			} else if (openFrom.equals("profiles")) {
				intent.putExtra("openFrom", "profiles");
				ProfilesGroup.group.replaceContentView("whenToMeetIntent",
						intent);
			} else {
				intent.putExtra("openFrom", "NewMeeting");
				ActivitiesGroup.group.replaceContentView("whenToMeetIntent",
						intent);
			}
			break;

		case R.id.view_details_to_know_newMeeting:
			detailToKnowDialog();
			break;

		case R.id.btnActivities_newMeeting:
			// Shared state is discarded before going back. UserProfile and joblist origins return
			// through the dashboard group, the named origins through their own groups, and
			// anything else through the activities group.
			clearCalenderGlobalData();
			if (!openFrom.equals("UserProfile") && !openFrom.equals("joblist")) {
				if (openFrom.equals("dashboard")) {
					DashboardGroup.group.back();
				} else if(openFrom.equals("search")) {
					SearchGroup.group.back();
			  } else if(openFrom.equals("searchagent")) {
          SearchAgentGroup.group.back();
				} else if (openFrom.equals("NewMeeting")) {
					ActivitiesGroup.group.back();
				} else if (openFrom.equals("bookmark")) {
					BookmarksGroup.group.back();
				} else if (openFrom.equals("profiles")) {
					ProfilesGroup.group.back();
				} else {
					ActivitiesGroup.group.back();
				}
			} else {
				DashboardGroup.group.back();
			}
			break;

		case R.id.btnSend_invitation_newMeeting:
			// Dismissed by progress code 3 in SendInvitationAsyncTask once the send has finished.
			progressDialog = ProgressDialog.show(this.getParent(), "",
					getString(R.string.send_invitation));
			progressDialog.show();
			sendInvitationObj = new SendInvitationAsyncTask();
			sendInvitationObj.execute();
			break;

		default:
			break;
		}
	}

	/**
	 * This class is responsible for sending Calendar Details to the server
	 */
	class SendInvitationAsyncTask extends AsyncTask<Object, Object, Object> {
		protected Object doInBackground(Object... params) {
			String responce;
			responce = sendInvitation();
			// Any non-empty reply counts as success; the body is not parsed. An empty string means
			// that validation failed or that the request threw, because both paths return "".
			if (responce.length() > 0) {
				// Refreshes the Activities screen's meeting data and unread count on this
				// background thread, before success is published.
				Activities.currContext.getSelectAllMeetingById();
				Activities.currContext.ReadUnReadCount();

				publishProgress(1);
			} else {
				publishProgress(2);
			}
			publishProgress(3);
			return null;
		}

		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			switch (Integer.parseInt(values[0].toString())) {

			case 1:
				try {
					SimpleDateFormat inputFormat = new SimpleDateFormat(
							"MM/dd/yyyy");

					// Date and time lists are parallel by index. The start part of "start-end"
					// gives the hour and minute. Example: "09:30-10:00" gives start "09:30", so
					// hours 9 and minutes 30 are set on the parsed MM/dd/yyyy day.
					for (int i = 0; i < mGlobalData.txtDate_calender.size(); i++) {
						Calendar res = Calendar.getInstance();
						Date date = inputFormat
								.parse(mGlobalData.txtDate_calender.get(i));

						String time = mGlobalData.txtTime_calender.get(i);
						String[] startTime = time.split("-");
						String[] stTime = startTime[0].split(":");
						int startHours = Integer.parseInt(stTime[0]);
						int startMinutes = Integer.parseInt(stTime[1]);
						date.setHours(startHours);
						date.setMinutes(startMinutes);
						res.setTimeInMillis(date.getTime());
						// Adds a local calendar appointment for each date, titled with the meeting
						// title.
						ActivityAppointment.createMeeting(getParent(),
								editTxt_new_meeting_text.getText().toString(),
								res);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Runs after the loop because the loop reads the date and time lists that this
				// clears.
				clearCalenderGlobalData();

				if (!openFrom.equals("UserProfile") && !openFrom.equals("joblist")) {
					if (openFrom.equals("dashboard")) {
						DashboardGroup.group.back();
					} else if(openFrom.equals("search")) {
						SearchGroup.group.back();
				  } else if(openFrom.equals("searchagent")) {
            SearchAgentGroup.group.back();
					} else if (openFrom.equals("NewMeeting")) {
						// Sets a flag on the Activities screen before returning to it; this is
						// done only for the NewMeeting origin.
						Activities.currContext.newMeeting  = true;
						ActivitiesGroup.group.back();
					} else if (openFrom.equals("bookmark")) {
						BookmarksGroup.group.back();
					} else if (openFrom.equals("profiles")) {
						ProfilesGroup.group.back();
					} else {
						ActivitiesGroup.group.back();
					}
				} else {
					DashboardGroup.group.back();
				}
				break;

			case 2:
				if (openFrom.equals("dasboardhcardWhoDoIKnow1")
						&& openFrom.equals("searchProfile")) {

				} else {
					// Shown both when validation fails and when the request returned nothing.
					showAlertBox(getString(R.string.selectallmeetingdetail));
				}
				break;

			case 3:
				// Published after code 1 or 2, so the progress dialog closes after navigation or
				// the alert.
				progressDialog.dismiss();
				break;
			}
		}
	}

	/**
	 * This method is used to send Calendar details to the server
	 */
	private String sendInvitation() {
		// Returns "" without any network call when checkSendInvitationData fails.
		String strDate = "";
		String strEmail = "";
		// Holds the invite count, not an id.
		int selectedId = mGlobalData.inviteCount;

		String responce = "";

		if (checkSendInvitationData(selectedId)) {
			/*
			 * Add Date and Time in string format to send to server
			 */
			for (int i = 0; i < mGlobalData.txtDate_calender.size(); i++) {
				// Each date/time pair becomes one Dates element, and each time string must contain
				// "-". Example: "09:30-10:00" gives StartDateTime 09:30 and EndDateTime 10:00.
				strDate = strDate
						+ "<Dates>"
						+ "<Date>"
						+ escapeXml(mGlobalData.txtDate_calender.get(i).toString()
								.toString()) + "</Date>"
						+ "<StartDateTime>"
						+ escapeXml(mGlobalData.txtTime_calender.get(i).toString()
								.split("-")[0]) + "</StartDateTime>"
						+ "<EndDateTime>"
						+ escapeXml(mGlobalData.txtTime_calender.get(i).toString()
								.split("-")[1]) + "</EndDateTime>" + "</Dates>";
			}

			/*
			 * Add selected friends email id to string format to send in server
			 */
			for (int i = 0; i < mGlobalData.inviteContact.size(); i++) {
				// Each invited address is wrapped in its own PersonsInvited element, inside the
				// outer PersonsInvited written below.
				strEmail = strEmail
						+ "<PersonsInvited>"
						+ "<EmailID>"
						+ escapeXml(mGlobalData.inviteContact.get(i).toString()
								.toString()) + "</EmailID>"
						+ "</PersonsInvited>";
			}

			// The CreateMeeting body carries title, place, details, creator id, dates, invitees
			// and sender address; user text goes through escapeXml so characters such as & or < do
			// not break the XML.
			String requestEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><CreateMeeting xmlns=\"http://tempuri.org/\"><Title>"
					+ escapeXml(editTxt_new_meeting_text.getText().toString())
					+ "</Title>"
					+ "<WhereToMeet>"
					+ escapeXml(whereToMeet
							.toString())
					+ "</WhereToMeet>"
					+ "<DetailsToKnow>"
					+ escapeXml(detailToKnow)
					+ "</DetailsToKnow>"
					+ "<CreatedBy>"
					+ mGlobalData.userID
					+ "</CreatedBy>"
					+ "<MeetingDates>"
					+ strDate
					+ "</MeetingDates>"
					+ "<PersonsInvited>" + strEmail + "</PersonsInvited>"
					+ "<strSenderEmailID>" + mGlobalData.dnsUser
					+ "</strSenderEmailID>" + "</CreateMeeting></soap:Body></soap:Envelope>";

			// Returns "" on any exception, which doInBackground treats as failure.
			responce = CallWebService(URL, SOAP_ACTION, requestEnvelope);

			Log.e("req", "" + requestEnvelope);
			Log.e("res", "" + responce);
			return responce;

		}

		return responce;

	}

	/**
	 * The ampersand must be replaced first; otherwise the "&" inside "&lt;" and the other entities
	 * added here would be escaped again. For example "a<b" must become "a&lt;b", not "a&amp;lt;b".
	 * Null becomes an empty element rather than the text "null".
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return "";
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	public boolean checkSendInvitationData(int inviteCount) {
		// Requires at least one invitee and a non-empty title; dates, place and details are not
		// checked.
		if (inviteCount > 0
				&& editTxt_new_meeting_text.getText().toString().length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Posts the envelope as UTF-8 text/xml with the SOAPAction header and returns the response
	 * body, or "" if anything throws.
	 */
	public String CallWebService(String url, String soapAction, String envelope) {
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		// request parameters
		HttpParams params = httpClient.getParams();
		// 10000 ms connection and read timeouts, so a dead server fails after about ten seconds
		// per phase instead of hanging the task.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);

		// POST the envelope
		HttpPost httppost = new HttpPost(url);
		// add headers
		httppost.setHeader("SOAPAction", soapAction);
		httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

		String responseString = "";
		try {
			// the entity holds the request
			HttpEntity entity = new StringEntity(envelope, "UTF-8");
			httppost.setEntity(entity);

			// Response handler
			ResponseHandler<String> rh = new ResponseHandler<String>() {
				// invoked when client receives response
				public String handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					// get response entity
					HttpEntity entity = response.getEntity();
					// read the response as byte array
					StringBuffer out = new StringBuffer();
					// The raw response bytes are decoded with the platform default charset, not
					// with a charset from the response headers.
					byte[] b = EntityUtils.toByteArray(entity);
					// write the response byte array to a string buffer
					out.append(new String(b, 0, b.length));
					return out.toString();
				}
			};

			responseString = httpClient.execute(httppost, rh);
		} catch (Exception e) {
			// show error
			e.printStackTrace();
			Log.e("me", "Exc : " + e.toString());
		}

		// A new client is made on each call, so its connection manager is shut down here whether
		// or not the request succeeded.
		httpClient.getConnectionManager().shutdown();
		return responseString;
	}

	/**
	 * Not cancelable, so it closes only through its single button, whose listener does nothing
	 * beyond the default dismissal.
	 */
	private void showAlertBox(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
