/*
 * Lists the current user's meetings from the local Meeting_Details table, one inflated row per
 * record, in a single container that is cleared on each reload. The hosted view loads on create
 * and shows rows with zstatus "1"; the invited view shows rows with zstatus "7". Both views
 * replace one shared cursor, c, and the hosted row click handlers reposition that same cursor to
 * their own row when tapped. A tap marks the meeting read in the database, refreshes the unread
 * count in Activities, and swaps MeetingDetails in through DashboardGroup or ActivitiesGroup
 * depending on openFrom. The cursor and database are closed in onDestroy, or the database earlier
 * by the back button.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Commets :ConfirmedMeetings class used for show confirmed meeting
 * 
 */

public class ConfirmedMeetings extends Activity implements View.OnClickListener {

	/**
	 * Set to this instance in onCreate so that code outside the activity can reach the live
	 * screen.
	 */
	public static ConfirmedMeetings context;
	public static ConfirmedMeetings currContext;
	Button btnActivities_confirmed_meetings, btnHosted_confirmed_meetings,
			btnInvited_confirmed_meetings;
	LinearLayout viewMeetingDetails_confirmed_meetings;
	/**
	 * Opened writable in onCreate and kept open for the cursor queries until the back button or
	 * onDestroy closes it.
	 */
	SQLiteDatabase database = null;
	DatabaseHelper meetingDatabase;
	ProgressDialog progressDialog;
	String openFrom;
	/**
	 * Shared by both views and by every row click listener; each reload closes the previous cursor
	 * before replacing it.
	 */
	Cursor c;
	ActivitiesGroup parentActivity;
	GlobalData mGlobalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_confirmed_meetings);

		context = this;

		meetingDatabase = new DatabaseHelper(this);

		database = meetingDatabase.getWritableDatabase();

		mGlobalData = (GlobalData) getApplication();

		// getExtras() must not be null; a missing "openFrom" string becomes "" so the later equals
		// checks and Log.e calls do not get null.
		openFrom = getIntent().getExtras().getString("openFrom");
		if (openFrom == null) {
			openFrom = "";
		}

		btnActivities_confirmed_meetings = (Button) findViewById(R.id.btnActivities_confirmed_meetings);
		btnHosted_confirmed_meetings = (Button) findViewById(R.id.btnHosted_confirmed_meetings);
		btnInvited_confirmed_meetings = (Button) findViewById(R.id.btnInvited_confirmed_meetings);
		viewMeetingDetails_confirmed_meetings = (LinearLayout) findViewById(R.id.viewMeetingDetails_confirmed_meetings);

		btnActivities_confirmed_meetings.setOnClickListener(this);
		btnHosted_confirmed_meetings.setOnClickListener(this);
		btnInvited_confirmed_meetings.setOnClickListener(this);

		// "Invitation Button" starts deselected
		btnInvited_confirmed_meetings
				.setBackgroundResource(R.drawable.btn_invited_hosted_bg_deselect);

		// Show Hosted Button on Default
		setData();

		Log.e("Confirmed Meeting", openFrom);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Back: the unread count in Activities is refreshed before leaving. The database is closed
		// here, which is why onDestroy checks isOpen before closing it again.
		case R.id.btnActivities_confirmed_meetings:
			// Update Unread value
			Activities.currContext.ReadUnReadCount();
			database.close();

			if (openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else {
				ActivitiesGroup.group.back();
			}

			break;

		// Hosted: swap the tab backgrounds and reload the zstatus "1" rows with their click
		// handlers.
		case R.id.btnHosted_confirmed_meetings:

			// Selected "Hosted Button" background change
			btnHosted_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_hosted_invite_bg_selected);
			btnInvited_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_invited_hosted_bg_deselect);

			setData();
			break;

		// Invited: swap the tab backgrounds and reload the zstatus "7" rows.
		case R.id.btnInvited_confirmed_meetings:

			// Selected "Invitation Button" background change
			btnHosted_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_hosted_invited_bg_deselect);
			btnInvited_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_invited_hosted_bg_selected);

			invitedMeetingShow();

			break;

		default:
			break;
		}

	}

	/**
	 * Builds a "/"-terminated list of MeetingUserMapID values from every entry whose Status is 1,
	 * and only when the openFrom argument is "confMeeting"; any other argument returns "". For
	 * example, one entry with Status "1" and users with map IDs 12 and 15 gives "12/15/". A Status
	 * that is not an integer throws NumberFormatException out of the method, because only
	 * JSONException is caught here.
	 */
	private String getConfirmUserMapId(JSONArray jArrUserRetrival,
			String openFrom) {

		String UserMapID = "";

		for (int l = 0; l < jArrUserRetrival.length(); l++) {
			JSONObject jObjMain;
			try {

				jObjMain = jArrUserRetrival.getJSONObject(l);

				String status = jObjMain.optString("Status");

				if (openFrom.trim().equals("confMeeting")) {

					if (Integer.parseInt(status) == 1) {

						JSONArray jArrUserRetrival1 = jObjMain
								.getJSONArray("UserRetrival");

						for (int j = 0; j < jArrUserRetrival1.length(); j++) {
							try {
								JSONObject jObjUserRetrival = jArrUserRetrival1
										.getJSONObject(j);
								// The ID is appended before DateRetrival is read, so a user entry
								// without DateRetrival still contributes its ID; the empty catch
								// below only drops the rest of that entry.
								UserMapID = UserMapID
										+ jObjUserRetrival
												.optString("MeetingUserMapID")
										+ "/";

								JSONArray jArrDateRetrival = jObjUserRetrival
										.getJSONArray("DateRetrival");

								String CommentsByUser = "";
								for (int k = 0; k < jArrDateRetrival.length(); k++) {
									JSONObject jObjDateRetrival = jArrDateRetrival
											.getJSONObject(k);
									// Joins the comments for one user with commas and ends them
									// with "/", e.g. "ok,late,/".
									CommentsByUser = CommentsByUser
											+ jObjDateRetrival
													.optString("Comments")
											+ ",";
								}

								CommentsByUser = CommentsByUser + "/";

							} catch (Exception e) {
							}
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
	 * Rebuilds the list for rows with zstatus "1" belonging to mGlobalData.dnsUser, attaching a
	 * click handler to each row.
	 */
	public void setData() {
		viewMeetingDetails_confirmed_meetings.removeAllViews();

		if (c != null) {
			c.close();
		}
		c = database.query("Meeting_Details", null,
				"zstatus = ? and User = ?", new String[] { "1",
						mGlobalData.dnsUser }, null, null, null); // where
		// condition

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.e("conf", openFrom);
		try {
			// With no matching rows the container simply stays empty.
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					ArrayList<String> StartDateTime = new ArrayList<String>();
					ArrayList<String> EndDateTime = new ArrayList<String>();
					ArrayList<String> MeetingDate = new ArrayList<String>();
					ArrayList<String> CommentsByUser = new ArrayList<String>();
					ArrayList<String> UserInvited = new ArrayList<String>();

					RelativeLayout layout = (RelativeLayout) inflater.inflate(
							R.layout.items_confirmed_meeting, null); // getting
					// view

					TextView txtMeetingName_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtMeetingName_confirmed_meeting);
					TextView txtDescription__confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtDescription__confirmed_meeting);
					TextView txtRespondedValue_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtRespondedValue_confirmed_meeting);
					TextView txtDatesValues_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtDatesValues_confirmed_meeting);
					TextView txtInvitedValue_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtInvitedValue_confirmed_meeting);

					// The row position is captured as final so the click handler can move the
					// shared cursor back to this row later.
					final int pos = c.getPosition();

					txtMeetingName_confirmed_meeting.setText(c.getString(c
							.getColumnIndex("ztitle")).toString());
					txtDescription__confirmed_meeting.setText(c.getString(c
							.getColumnIndex("zdetails_to_know")).toString());
					txtInvitedValue_confirmed_meeting.setText(c.getString(c
							.getColumnIndex("znumber_of_invites")).toString()
						);
					// RespondedDateCount is either "0" or groups of comma-separated counts, each
					// group ending in "/". The trailing "/" is removed before splitting. For
					// example, "1,0/2,3/" becomes "1,0/2,3", which splits into ["1,0","2,3"]; the
					// positive values 1, 2 and 3 give cnt = 3.
					String dr = c.getString(c
							.getColumnIndex("RespondedDateCount")).toString();
					if (!dr.equals("0")) {
						dr = dr.substring(0, dr.length() - 1);
					}

					String[] alldateRespondedByUser = dr.split("/");// Remove
																	// "/" with
																	// last
																	// String
																	// for do
																	// not
																	// create
																	// issue
					int cnt = 0;

					for (int i = 0; i < alldateRespondedByUser.length; i++) {
						String[] resDateCount = alldateRespondedByUser[i]
								.split(",");

						for (int j = 0; j < resDateCount.length; j++) {

							// The responded text is only set when a positive count is found, so a
							// row with all zeros keeps the layout's default text. A non-numeric
							// piece throws to the outer catch, which stops the loop; rows already
							// added stay on screen.
							if (Integer.parseInt(resDateCount[j]) > 0) {
								cnt++;
								txtRespondedValue_confirmed_meeting
										.setText(String.valueOf(cnt));
							}
						}

					}

					txtDatesValues_confirmed_meeting.setText(c.getString(c
							.getColumnIndex("znumber_of_dates")).toString());

					String sdate = c.getString(c
							.getColumnIndex("StartDateTime"));
					String edate = c.getString(c
							.getColumnIndex("EndDateTime"));
					String mdate = c.getString(c
							.getColumnIndex("MeetingDate"));
					String com1 = c.getString(c
							.getColumnIndex("CommentsByUser"));
					String uinvited = c.getString(c
							.getColumnIndex("UserInvited"));

					// Dates are comma-separated in the row, and each piece becomes one list entry
					// for MeetingDetails; String.split drops trailing empty pieces, so "a,b,"
					// yields two entries.
					for (int i = 0; i < sdate.split(",").length; i++) {
						StartDateTime.add(sdate.split(",")[i]);
					}
					for (int i = 0; i < edate.split(",").length; i++) {
						EndDateTime.add(edate.split(",")[i]);
					}

					for (int i = 0; i < mdate.split(",").length; i++) {
						MeetingDate.add(mdate.split(",")[i]);
					}

					// Comments and invited users are grouped with "/" rather than ",", matching
					// the "/"-terminated groups built in getConfirmUserMapId.
					for (int i = 0; i < com1.split("/").length; i++) {
						CommentsByUser.add(com1.split("/")[i]);
					}

					for (int i = 0; i < uinvited.split("/").length; i++) {
						UserInvited.add(uinvited.split("/")[i]);
					}

					final String respondedString = c.getString(c
							.getColumnIndex("RespondedStatus"));

							// By the time of a tap, the while loop has moved c past the last row,
							// so the handler moves it back to pos before reading any column.
							layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									c.moveToPosition(pos);
									Log.e("conf", openFrom);
									String zmeeting_id = c.getString(
											c.getColumnIndex("zmeeting_id"))
											.toString();

									// Map IDs come from the global JSON array, not from this
									// cursor row, so every row gets the same list.
									String MeetingUserMapID = getConfirmUserMapId(
											mGlobalData.jArrUserRetrival,
											"confMeeting");
									String[] UserMapID = MeetingUserMapID
											.split("/");

									Log.e("UserMapID", "" + MeetingUserMapID);

									Intent confMeetingDetailsIntent = new Intent();

									confMeetingDetailsIntent.setClass(
											ConfirmedMeetings.this,
											MeetingDetails.class);

									// The position is sent as a string, not an int extra.
									confMeetingDetailsIntent.putExtra("pos", ""
											+ pos);
									confMeetingDetailsIntent
											.putExtra(
													"Title",
													c.getString(
															c.getColumnIndex("ztitle")).toString());

									confMeetingDetailsIntent
											.putExtra(
													"Desc",
													c.getString(
															c.getColumnIndex("zdetails_to_know")).toString());
									confMeetingDetailsIntent
											.putExtra(
													"Invited",
													c.getString(
															c.getColumnIndex("znumber_of_invites")).toString());
									confMeetingDetailsIntent
											.putExtra(
													"Dates",
													c.getString(
															c.getColumnIndex("znumber_of_dates")).toString());

									confMeetingDetailsIntent
											.putExtra(
													"whereToMeet",
													c.getString(
															c.getColumnIndex("zwhere_to_meet")).toString());
									confMeetingDetailsIntent
											.putExtra(
													"meetingstatus",
													c.getString(
															c.getColumnIndex("zstatus")).toString());
									
									confMeetingDetailsIntent
											.putExtra(
													"meetingID",
													c.getString(
															c.getColumnIndex("zmeeting_id")).toString());

									 // These fixed marker extras tell MeetingDetails it was opened
									 // from the confirmed-meetings list.
									 confMeetingDetailsIntent.putExtra("DatesConfirm","formConfirmMeeting");
									 confMeetingDetailsIntent.putExtra("Confirm","ConfirmedMeeting");

									confMeetingDetailsIntent.putExtra("btnConfirm", "btnConfirm");

									confMeetingDetailsIntent.putExtra("StartDateTime",
											StartDateTime);
									confMeetingDetailsIntent.putExtra("EndDateTime",
											EndDateTime);
									confMeetingDetailsIntent.putExtra("MeetingDate",
											MeetingDate);
									confMeetingDetailsIntent
											.putExtra("CommentsByUser",
													CommentsByUser);
									confMeetingDetailsIntent.putExtra("UserInvited",
											UserInvited);
									confMeetingDetailsIntent.putExtra(
											"respondedString", respondedString);

									confMeetingDetailsIntent
											.putExtra(
													"InvitedOrHosted",
													""
															+ c.getString(c
																	.getColumnIndex("InvitedOrHosted")));

									/**
									 * Mark this meeting as read in the local
									 * database
									 */
									ContentValues contentValues = new ContentValues();
									contentValues.put("conflocalReadStatus", "1");

									// A separate helper and connection are opened for the write
									// and closed straight away; the local variables shadow the
									// fields, so the activity's own database, still needed by
									// cursor c, stays open.
									DatabaseHelper meetingDatabase = new DatabaseHelper(
											context);
									SQLiteDatabase database = meetingDatabase
											.getWritableDatabase();

									// Sets conflocalReadStatus to "1" only for this user's copy of
									// the meeting. The unread count is refreshed after the write
									// so that it includes this change.
									database.update(
											"Meeting_Details",
											contentValues,
											"User = ? and zmeeting_id = ?",
											new String[] {
													mGlobalData.dnsUser,
													zmeeting_id });

									database.close();

									Activities.currContext.ReadUnReadCount();

									// A dashboard launch keeps "dashboard" as openFrom and records
									// "confMeeting" in openFrom2; otherwise openFrom becomes
									// "confMeeting". The details screen then replaces this one
									// inside the matching group.
									if (openFrom.equals("dashboard")) {
										confMeetingDetailsIntent.putExtra("openFrom","dashboard");
										confMeetingDetailsIntent.putExtra("openFrom2","confMeeting");
										DashboardGroup.group
												.replaceContentView(
														"confMeetingDetailsIntent",
														confMeetingDetailsIntent);
									} else {
										confMeetingDetailsIntent.putExtra("openFrom",
												"confMeeting");
										ActivitiesGroup.group
												.replaceContentView(
														"confMeetingDetailsIntent",
														confMeetingDetailsIntent);
									}

								}
							});

							viewMeetingDetails_confirmed_meetings
									.addView(layout);

				}
			}
		} catch (Exception e) {

			// Any failure while building rows ends up here, and only the rows added before it
			// remain.
			Log.e("Error on Meeting Call By Id", e.getMessage());

		}
	}

	/**
	 * Same row building as setData, but for zstatus "7". Here RespondedDateCount is one flat comma
	 * list with no "/" groups, and rows get no click handler.
	 */
	public void invitedMeetingShow() {
		viewMeetingDetails_confirmed_meetings.removeAllViews();

		if (c != null) {
			c.close();
		}
		c = database.query("Meeting_Details", null,
				"zstatus = ? and User = ?", new String[] { "7",
						mGlobalData.dnsUser }, null, null, null); // where
		// condition

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		try {

			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					ArrayList<String> StartDateTime = new ArrayList<String>();
					ArrayList<String> EndDateTime = new ArrayList<String>();
					ArrayList<String> MeetingDate = new ArrayList<String>();
					ArrayList<String> CommentsByUser = new ArrayList<String>();
					ArrayList<String> UserInvited = new ArrayList<String>();

					RelativeLayout layout = (RelativeLayout) inflater.inflate(
							R.layout.items_confirmed_meeting, null); // getting
					// view

					TextView txtMeetingName_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtMeetingName_confirmed_meeting);
					TextView txtDescription__confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtDescription__confirmed_meeting);
					TextView txtRespondedValue_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtRespondedValue_confirmed_meeting);
					TextView txtDatesValues_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtDatesValues_confirmed_meeting);
					TextView txtInvitedValue_confirmed_meeting = (TextView) layout
							.findViewById(R.id.txtInvitedValue_confirmed_meeting);

					final int pos = c.getPosition();

					txtMeetingName_confirmed_meeting.setText(c.getString(c
							.getColumnIndex("ztitle")).toString());
					txtDescription__confirmed_meeting.setText(c.getString(c
							.getColumnIndex("zdetails_to_know")).toString());
					txtInvitedValue_confirmed_meeting.setText(c.getString(c
							.getColumnIndex("znumber_of_invites")).toString()
						);

					String respondedDateCount = c.getString(c
							.getColumnIndex("RespondedDateCount")).toString();
					// For example, "0,2,1" gives cnt = 2, from the two positive values.
					String[] resDateCount = respondedDateCount.split(",");

					int cnt = 0;

					for (int i = 0; i < resDateCount.length; i++) {

						if (Integer.parseInt(resDateCount[i]) > 0) {
							cnt++;
							txtRespondedValue_confirmed_meeting
									.setText(String.valueOf(cnt));

						}
					}

					txtDatesValues_confirmed_meeting.setText(c.getString(c
							.getColumnIndex("znumber_of_dates")).toString());

					String sdate = c.getString(c
							.getColumnIndex("StartDateTime"));
					String edate = c.getString(c
							.getColumnIndex("EndDateTime"));
					String mdate = c.getString(c
							.getColumnIndex("MeetingDate"));
					String com1 = c.getString(c
							.getColumnIndex("CommentsByUser"));
					String uinvited = c.getString(c
							.getColumnIndex("UserInvited"));

					for (int i = 0; i < sdate.split(",").length; i++) {
						StartDateTime.add(sdate.split(",")[i]);
					}
					for (int i = 0; i < edate.split(",").length; i++) {
						EndDateTime.add(edate.split(",")[i]);
					}

					for (int i = 0; i < mdate.split(",").length; i++) {
						MeetingDate.add(mdate.split(",")[i]);
					}

					for (int i = 0; i < com1.split("/").length; i++) {
						CommentsByUser.add(com1.split("/")[i]);
					}

					for (int i = 0; i < uinvited.split("/").length; i++) {
						UserInvited.add(uinvited.split("/")[i]);
					}

					final String respondedString = c.getString(c
							.getColumnIndex("RespondedStatus"));

					viewMeetingDetails_confirmed_meetings.addView(layout);

				}
			}
		} catch (Exception e) {

			Log.e("Error on Meeting Call By Id", e.getMessage());

		}
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor, then the database only if the back button has not already closed it.
		if (c != null) {
			c.close();
		}
		if (database != null && database.isOpen()) {
			database.close();
		}
		super.onDestroy();
	}

}
