/*
 * Shows a meeting's invitees as a vertical list of swipeable rows, and lets the user add invitees
 * by typing an email address or picking from the phone's contacts. onCreate reads the Intent
 * extras, and setData then chooses how to build the rows. One way joins the local Meeting_Details
 * table with the JSON meeting array held in GlobalData (showInvitedUsers). The other uses the
 * pending invite lists in GlobalData (addInvitedContact). For confirmed or unconfirmed meetings,
 * onCreate also finds this meeting's unread user mappings and runs a SOAP task that marks each one
 * read on the server and in Meeting_Details. The invite lists and counts live in GlobalData and
 * are shared with NewMeeting, which the back button refreshes before the enclosing activity group
 * goes back.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WhosComing extends Activity implements OnClickListener {

	Button btnPhoneContact_whosComing, btnEnterEmail_whosComing,
			btnCancelEnterMail_dialogContactSource,
			btnOkEnterMail_dialogContactSource, btnBack_whoIsComing;
	EditText emailTxtEnterMail_dialogContactSource;
	TextView invitedName, invitedContact;
	EditText emailInput;
	public static WhosComing context;
	LayoutInflater inflater;
	ActivitiesGroup parentActivity;
	Context parentContext;
	LinearLayout invitedContacts_whoIsComing;
	RelativeLayout activity_who_is_coming;
	Bundle dataBundle;
	ImageButton btnContactSource_whoIsComing;
	/**
	 * X coordinates of the last touch-down and touch-up, shared by the touch listener of every
	 * row; they are only compared within a single gesture, so one row overwriting them for another
	 * is harmless.
	 */
	float upx, downx;
	String openFrom;
	String emailEntered;
	SQLiteDatabase database;
	String Meetings;
	String pos1;

	GlobalData mGlobalData;
	ArrayList<String> UserInvited, StartDateTime, EndDateTime, MeetingDate;
	String InvitedOrHosted;
	DatabaseHelper meetingDatabase;

	/**
	 * Overwritten for each meeting the JSON walks visit, so after a walk it holds the MeetingID of
	 * the last meeting entry.
	 */
	String currentMeetingId = "";
	ProgressDialog progressDialog;
	ChangeReadUnreadStatusForMeetingAsyncTask changeReadUnreadStatusForMeeting;
	String currentMeetingId1 = "";
	String meetingStatus;
	/**
	 * Slash-joined MeetingUserMapID of every row built by showInvitedUsers, in build order; a row
	 * tap splits it and picks the entry at that row's index.
	 */
	String UerMeetingMapId = "";
	String meetingReadStatus;
	int invitedCount = 0;

	/**
	 * Parallel lists filled by getPhoneContacts with one entry per email address, so a contact
	 * with two addresses appears twice; both are handed to ContactListActivity.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> emails = new ArrayList<String>();

	String URL1 = "http://soap.example/actsrv/service.asmx?op";
	String NAMESPACE = "http://tempuri.org/";

	/**
	 * SOAP action and method name of the service call that sets a user's read/unread flag for a
	 * meeting; used together with NAMESPACE and URL1 by the async task.
	 */
	String READ_SOAP_ACTION2 = "http://tempuri.org/ChangeReadUnreadStatusForMeeting";
	String METHOD2 = "ChangeReadUnreadStatusForMeeting";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_who_is_coming);
		mGlobalData = ((GlobalData) WhosComing.this.getApplication());

		// openFrom names the launching screen and later picks the group for back navigation and
		// for the detail screen; Meetings is "confMeeting", "unConfMeeting" or absent.
		dataBundle = getIntent().getExtras();
		openFrom = dataBundle.getString("openFrom");
		Meetings = dataBundle.getString("Meetings");
		InvitedOrHosted = dataBundle.getString("InvitedOrHosted");

		invitedContacts_whoIsComing = (LinearLayout) findViewById(R.id.invitedContacts_whoIsComing);

		btnBack_whoIsComing = (Button) findViewById(R.id.btnBack_whoIsComing);
		btnContactSource_whoIsComing = (ImageButton) findViewById(R.id.btnContactSource_whoIsComing);
		btnContactSource_whoIsComing.setOnClickListener(this);
		btnBack_whoIsComing.setOnClickListener(this);

		// A missing Meetings extra becomes empty so the many Meetings.equals calls below cannot
		// throw NullPointerException.
		if (Meetings == null) {
			Meetings = "";
		}
		// Confirmed and unconfirmed meeting views only show responses, so the button that opens
		// the add-contact dialog is hidden there.
		if (Meetings.equals("confMeeting") || Meetings.equals("unConfMeeting")) {
			btnContactSource_whoIsComing.setVisibility(View.GONE);
		}

		Log.e("Open From", openFrom);

		// Must be set before setData, because showInvitedUsers inflates its rows through this
		// field.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setData(mGlobalData.inviteContact, mGlobalData.invitedName,
				mGlobalData.inviteCount);

		// Compared with the fourth comma field of each record built by the two map-id methods; the
		// local update in the task reads the same extra.
		String zmeeting_id = getIntent().getExtras().getString(
				"CurrentMeetingId");

		// Example: the record "57,1,1,12" splits into map id 57, status 1, read flag 1 and meeting
		// 12; with CurrentMeetingId "12" it passes both checks, and a task sends flag "2" for map
		// id 57. Each match gets its own progress dialog and task.
		if (Meetings.equals("confMeeting")) {
			ArrayList<String> ConfMeetingUserMapID = getConfirmUserMapId(
					mGlobalData.jArrUserRetrival, Meetings);

			for (int i = 0; i < ConfMeetingUserMapID.size(); i++) {

				String user[] = ConfMeetingUserMapID.get(i).split(",");
				if ((Integer.parseInt(user[1]) != 0)
						&& (Integer.parseInt(user[2]) == 1)) {
					if (Integer.parseInt(user[3]) == Integer
							.parseInt(zmeeting_id)) {
						Log.e("MeetingUserMapID.get(i)", ConfMeetingUserMapID
								.get(i).toString());

						// The dialog is stored in progressDialog before the task is built, because
						// the task copies that field in its initializer and dismisses that copy.
						// getParent is used because this activity is hosted inside an activity
						// group.
						progressDialog = ProgressDialog.show(getParent(),
								getString(R.string.ijobs),
								getString(R.string.loading));
						progressDialog.show();

						changeReadUnreadStatusForMeeting = new ChangeReadUnreadStatusForMeetingAsyncTask(
								user[0], "2");
						changeReadUnreadStatusForMeeting.execute();

					}
				}
			}
		} else if (Meetings.equals("unConfMeeting")) {
			ArrayList<String> UnConfMeetingUserMapID = getUnConfirmUserMapId(
					mGlobalData.jArrUserRetrival, Meetings);

			for (int i = 0; i < UnConfMeetingUserMapID.size(); i++) {

				String user[] = UnConfMeetingUserMapID.get(i).split(",");
				if ((Integer.parseInt(user[1]) != 0)
						&& (Integer.parseInt(user[2]) == 1)) {
					if (Integer.parseInt(user[3]) == Integer
							.parseInt(zmeeting_id)) {
						Log.e("MeetingUserMapID.get(i)", UnConfMeetingUserMapID
								.get(i).toString());

						progressDialog = ProgressDialog.show(getParent(),
								getString(R.string.ijobs),
								getString(R.string.loading));
						progressDialog.show();

						changeReadUnreadStatusForMeeting = new ChangeReadUnreadStatusForMeetingAsyncTask(
								user[0], "2");
						changeReadUnreadStatusForMeeting.execute();

					}
				}
			}
		}

	}

	/**
	 * Walks the meeting array and, only when openFrom is "confMeeting" and a meeting's Status is
	 * 1, adds one "MeetingUserMapID,Status,ReadUnreadFlag,MeetingID" record per user entry. The
	 * openFrom parameter shadows the field, and currentMeetingId, meetingStatus and
	 * meetingReadStatus are left holding the last values read.
	 */
	private ArrayList<String> getConfirmUserMapId(JSONArray jArrUserRetrival,
			String openFrom) {
		ArrayList<String> UserMapID = new ArrayList<String>();

		for (int l = 0; l < jArrUserRetrival.length(); l++) {
			JSONObject jObjMain;
			try {
				jObjMain = jArrUserRetrival.getJSONObject(l);
				String status = jObjMain.optString("Status");
				currentMeetingId = jObjMain.optString("MeetingID");

				if (openFrom.trim().equals("confMeeting")) {
					if (Integer.parseInt(status) == 1) {
						JSONArray jArrUserRetrival1 = jObjMain
								.getJSONArray("UserRetrival");
						for (int j = 0; j < jArrUserRetrival1.length(); j++) {
							try {
								JSONObject jObjUserRetrival = jArrUserRetrival1
										.getJSONObject(j);
								meetingStatus = jObjUserRetrival
										.optString("Status");
								meetingReadStatus = jObjUserRetrival
										.optString("ReadUnreadFlag");
								String MapId = jObjUserRetrival
										.optString("MeetingUserMapID");
								// The record is added before DateRetrival is read, so a user entry
								// without that array is still recorded; the exception is swallowed
								// by the catch below and the loop moves on.
								UserMapID.add(MapId + "," + meetingStatus + ","
										+ meetingReadStatus + ","
										+ currentMeetingId);

								// Comments for user
								String CommentsByUser = "";

								JSONArray jArrDateRetrival = jObjUserRetrival
										.getJSONArray("DateRetrival");
								for (int k = 0; k < jArrDateRetrival.length(); k++) {
									JSONObject jObjDateRetrival = jArrDateRetrival
											.getJSONObject(k);

									CommentsByUser += (jObjDateRetrival
											.optString("Comments")) + ",";

								}
								CommentsByUser += "/";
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
	 * Same walk as getConfirmUserMapId, but it keeps only meetings whose Status is 0 and runs only
	 * when openFrom is "unConfMeeting".
	 */
	private ArrayList<String> getUnConfirmUserMapId(
			JSONArray jArrUserRetrival, String openFrom) {
		ArrayList<String> UserMapID = new ArrayList<String>();
		for (int l = 0; l < jArrUserRetrival.length(); l++) {
			JSONObject jObjMain;
			try {
				jObjMain = jArrUserRetrival.getJSONObject(l);
				String status = jObjMain.optString("Status");
				currentMeetingId = jObjMain.optString("MeetingID");

				if (openFrom.trim().equals("unConfMeeting")) {
					if (Integer.parseInt(status) == 0) {
						JSONArray jArrUserRetrival1 = jObjMain
								.getJSONArray("UserRetrival");
						for (int j = 0; j < jArrUserRetrival1.length(); j++) {
							try {
								JSONObject jObjUserRetrival = jArrUserRetrival1
										.getJSONObject(j);
								meetingStatus = jObjUserRetrival
										.optString("Status");
								meetingReadStatus = jObjUserRetrival
										.optString("ReadUnreadFlag");
								String MapId = jObjUserRetrival
										.optString("MeetingUserMapID");
								UserMapID.add(MapId + "," + meetingStatus + ","
										+ meetingReadStatus + ","
										+ currentMeetingId);
								// Comments for user
								String CommentsByUser = "";

								JSONArray jArrDateRetrival = jObjUserRetrival
										.getJSONArray("DateRetrival");
								for (int k = 0; k < jArrDateRetrival.length(); k++) {
									JSONObject jObjDateRetrival = jArrDateRetrival
											.getJSONObject(k);

									CommentsByUser += (jObjDateRetrival
											.optString("Comments")) + ",";

								}
								CommentsByUser += "/";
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
	 * Chooses the row source. Conf/unconf meetings and the two meeting-detail screens build rows
	 * from the database and JSON with status "1", "0" or the meetingstatus extra. Every other
	 * caller builds rows from the pending invite lists, but only when inviteCount is above zero.
	 */
	private void setData(ArrayList<String> inviteContact,
			ArrayList<String> inviteName, int inviteCount) {

		if ((Meetings.equals("confMeeting"))
				|| Meetings.equals("unConfMeeting")
				|| (openFrom.equals("allMeetingDetails"))
				|| (openFrom.equals("dashboardMeetingDetails"))) {

			if (Meetings.equals("confMeeting")) {
				Log.e("Set Data Call", "Who is coming... Confirm meeting");
				showInvitedUsers("1");
			} else if (Meetings.equals("unConfMeeting")) {
				Log.e("Set Data Call", "Who is coming... unConfirm meeting");
				showInvitedUsers("0");
			} else if (openFrom.equals("allMeetingDetails")
					|| (openFrom.equals("dashboardMeetingDetails"))) {
				String status = getIntent().getExtras().getString(
						"meetingstatus");

				showInvitedUsers(status);
			}
		} else {

			if (inviteCount > 0) {
				// The GlobalData lists are read by the same index, so inviteContact must be at
				// least as long as inviteName. When either list is empty, the UserInvited extra
				// supplies both the name and the contact text of each row.
				if (inviteName.size() > 0 && inviteContact.size() > 0) {
					for (int i = 0; i < inviteName.size(); i++) {
						addInvitedContact(inviteName.get(i),
								inviteContact.get(i), "setData");
					}
				} else {

					ArrayList<String> zmeeting_id = getIntent().getExtras()
							.getStringArrayList("UserInvited");

					ArrayList<String> name = getIntent().getExtras()
							.getStringArrayList("UserInvited");

					for (int i = 0; i < zmeeting_id.size(); i++) {
						addInvitedContact(zmeeting_id.get(i), name.get(i),
								"setData");
					}
				}
			}
		}
	}

	/**
	 * Queries Meeting_Details for rows matching the status, the current user, InvitedOrHosted and
	 * the meetingID extra. For each row found it scans the JSON array for meetings with the same
	 * status and id, and builds one list row per invited user with that user's yes/no/maybe
	 * tallies.
	 */
	private void showInvitedUsers(String status) {

		UserInvited = getIntent()
				.getStringArrayListExtra("UserInvited");
		StartDateTime = getIntent().getStringArrayListExtra(
				"StartDateTime");
		EndDateTime = getIntent().getStringArrayListExtra("EndDateTime");
		MeetingDate = getIntent().getStringArrayListExtra("MeetingDate");
		pos1 = getIntent().getStringExtra("pos");

		// Kept in a field because the async task reopens the database through it; the handle
		// opened here is closed in the finally block.
		meetingDatabase = new DatabaseHelper(this);

		// Reads the "meetingID" extra, while onCreate and the task read "CurrentMeetingId".
		final String meetingId = getIntent().getExtras().getString("meetingID");

		database = meetingDatabase.getWritableDatabase();

		String zmeeting_id = meetingId;
		final String zstatus = status;

		Cursor cur = database
				.query("Meeting_Details", null,
						"zstatus = ? and User = ? and InvitedOrHosted = ? and "
								+ "zmeeting_id = ?", new String[] { status,
								mGlobalData.dnsUser, InvitedOrHosted,
								meetingId }, null, null, null);

		try {
		while (cur.moveToNext()) {
			String Readstatus = cur.getString(cur
					.getColumnIndex("RespondedReadStatus"));

			String resstatus[] = Readstatus.split("/");

			String respondedReadString = cur.getString(cur
					.getColumnIndex("RespondedStatus"));
			Log.e("", "RespondedStatus : " + respondedReadString);

			// Final so the tap handler can pick this user's entry by row index: a RespondedStatus
			// of "a/b/c" gives "b" for the second row.
			final String[] resstatus1 = respondedReadString.split("/");
			Log.e("", "resstatus : " + resstatus1.length);

			JSONArray jArrUserRetrival = mGlobalData.jArrUserRetrival;

			for (int l = 0; l < jArrUserRetrival.length(); l++) {
				JSONObject jObjMain;
				try {
					jObjMain = jArrUserRetrival.getJSONObject(l);
					String statusMeeting = jObjMain.optString("Status");
					currentMeetingId = jObjMain.optString("MeetingID");

					JSONArray jArrUserRetrival1 = jObjMain
							.getJSONArray("UserRetrival");
					for (int i = 0; i < jArrUserRetrival1.length(); i++) {
						// Declared inside the user loop, so each row's tallies count only that
						// user's dates.
						int yesCnt = 0;
						int maybeCnt = 0;
						int noCnt = 0;

						// Both checks sit inside the user loop, so for a meeting that doesn't
						// match, its users are still walked but no rows are built.
						if (Integer.parseInt(statusMeeting) == Integer
								.parseInt(status)) {
							if (Integer.parseInt(currentMeetingId) == Integer
									.parseInt(zmeeting_id)) {

								try {
									JSONObject jObjUserRetrival = jArrUserRetrival1
											.getJSONObject(i);

									// Index of the user within this meeting's list; it indexes
									// UserInvited, resstatus1 and the split map ids.
									final int pos = i;
									final RelativeLayout layout = (RelativeLayout) inflater
											.inflate(
													R.layout.items_whos_coming,
													null);
									final TextView p_name = (TextView) layout
											.findViewById(R.id.txtInvitedName_whos_coming);
									final TextView p_contact = (TextView) layout
											.findViewById(R.id.txtInvitedContact_whos_coming);

									final TextView txt_yes_whos_coming = (TextView) layout
											.findViewById(R.id.txt_yes_whos_coming);
									final TextView txt_maybe_whos_coming = (TextView) layout
											.findViewById(R.id.txt_maybe_whos_coming);
									final TextView txt_no_whos_coming = (TextView) layout
											.findViewById(R.id.txt_no_whos_coming);
									
									
									JSONArray jArrDateRetrival = jObjUserRetrival
											.getJSONArray("DateRetrival");
									// Appended before the date loop with a trailing slash, which
									// split drops: "57/58/" becomes ["57","58"].
									UerMeetingMapId =UerMeetingMapId+ jObjUserRetrival
											.optString("MeetingUserMapID")
											.toString() + "/";
									// Count yes / no / maybe answers per date
									for (int k = 0; k < jArrDateRetrival
											.length(); k++) {
										JSONObject jObjDateRetrival = jArrDateRetrival
												.getJSONObject(k);

										String DateStatus = jObjDateRetrival
												.optString("Status");

										// Date status 1 counts toward yes, 2 toward no and 3
										// toward maybe; other values are not counted. A label is
										// only written once its count is nonzero, so a zero tally
										// keeps the layout's own text. Example: statuses 1, 3, 1
										// set yes to "2" and maybe to "1", and leave no untouched.
										if (Integer.parseInt(DateStatus) == 1) {
											yesCnt = yesCnt + 1;
											txt_yes_whos_coming
													.setText("" + yesCnt);
										} else if (Integer
												.parseInt(DateStatus) == 2) {
											noCnt = noCnt + 1;
											txt_no_whos_coming
													.setText("" + noCnt);
										} else if (Integer
												.parseInt(DateStatus) == 3) {
											maybeCnt = maybeCnt + 1;
											txt_maybe_whos_coming
													.setText("" + maybeCnt);
										}
									}
										
									p_name.setText(UserInvited.get(i).toString());
									p_contact.setText(UserInvited.get(i).toString());
									invitedContacts_whoIsComing
											.addView(layout);

									final Button btnDelete = (Button) layout
											.findViewById(R.id.btnDelete);
									btnDelete
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View arg0) {
													Log.e("Remove UserInvited",
															UserInvited
																	.toString());
													Log.e("Remove invitedContacts_whoIsComing",
															invitedContacts_whoIsComing
																	.toString());
													// Removes the first UserInvited entry equal to the
													// row's name text, along with the row view; neither
													// the database nor the server is changed.
													UserInvited.remove(p_name.getText().toString());
													invitedContacts_whoIsComing
															.removeView(layout);
												}
											});

									// Action 0 is ACTION_DOWN and 1 is ACTION_UP. A swipe more
									// than 20 px left shows delete and one more than 20 px right
									// hides it; anything shorter is a tap that opens the detail
									// screen. Example: down at 200 and up at 170 is below 180, so
									// delete shows; up at 195 is a tap. Returning true consumes
									// every event.
									layout.setOnTouchListener(new OnTouchListener() {
										public boolean onTouch(
												View paramView,
												MotionEvent paramMotionEvent) {
											if (paramMotionEvent.getAction() == 0)
												downx = paramMotionEvent.getX();
											if (paramMotionEvent.getAction() == 1) {
												upx = paramMotionEvent.getX();
												if (upx < downx - 20) {
													btnDelete
															.setVisibility(View.VISIBLE);
												} else if (upx > downx + 20) {
													btnDelete
															.setVisibility(View.INVISIBLE);
												} else {
													Intent intentShowContact = new Intent(
															
															WhosComing.this
																	.getParent(),
															ShowContactWhoIsComing.class);
													// Split at tap time, so it covers every row built so
													// far and not only the rows that existed when this
													// one was made.
													String meetingUser[] = UerMeetingMapId.split("/");
													intentShowContact.putExtra(
															"resstatus",
															resstatus1[pos]);
													intentShowContact
															.putExtra(
																	"StartDateTime",
																	StartDateTime);
													intentShowContact
															.putExtra(
																	"EndDateTime",
																	EndDateTime);
													intentShowContact
															.putExtra(
																	"MeetingDate",
																	MeetingDate);
													intentShowContact
															.putExtra(
																	"MeetingUserMapID",
																	meetingUser[pos]);
													intentShowContact.putExtra(
															"pos", pos1);
													intentShowContact
															.putExtra(
																	"Meetings",
																	Meetings);
													intentShowContact
															.putExtra(
																	"currentMeetingId",
																	meetingId);

													intentShowContact
															.putExtra(
																	"zstatus",
																	zstatus);

													// openFrom picks the group whose content view is
													// replaced. "dashboard" and
													// "dashboardMeetingDetails" go to DashboardGroup and
													// all others go to ActivitiesGroup; the value is
													// passed on, and any unlisted value is sent as an
													// empty string.
													if (openFrom
															.equals("dashboard")) {
														intentShowContact
																.putExtra(
																		"openFrom",
																		"dashboard");

														DashboardGroup.group
																.replaceContentView(
																		"",
																		intentShowContact);
													} else if (openFrom
															.equals("allMeetingDetails")) {
														intentShowContact
																.putExtra(
																		"openFrom",
																		"allMeetingDetails");

														ActivitiesGroup.group
																.replaceContentView(
																		"",
																		intentShowContact);
													} else if (openFrom
															.equals("dashboardMeetingDetails")) {
														intentShowContact
																.putExtra(
																		"openFrom",
																		"dashboardMeetingDetails");
														DashboardGroup.group
																.replaceContentView(
																		"",
																		intentShowContact);
													} else {
														intentShowContact
																.putExtra(
																		"openFrom",
																		"");
														ActivitiesGroup.group
																.replaceContentView(
																		"",
																		intentShowContact);
													}
												}
											}
											return true;
										}
									});
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

					}
				} catch (JSONException e3) {
					e3.printStackTrace();
				}
			}
		}
		} finally {
			cur.close();
			database.close();
		}
	}

	/**
	 * Shows a chooser dialog with two paths, phone contacts or a typed address; each button starts
	 * its flow and then dismisses the chooser.
	 */
	private void addContactSources() {

		final Dialog dialog = new Dialog(getParent());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout activity_contact_source_whos_comingV = (LinearLayout) inflater
				.inflate(R.layout.dialog_contact_source_whos_coming, null);

		btnPhoneContact_whosComing = (Button) activity_contact_source_whos_comingV
				.findViewById(R.id.btnPhoneContact_whosComing);
		btnEnterEmail_whosComing = (Button) activity_contact_source_whos_comingV
				.findViewById(R.id.btnEnterEmail_whosComing);

		btnPhoneContact_whosComing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads the contacts, then hands a new row and the list on to ContactListActivity.
				getPhoneContacts();
				dialog.dismiss();
			}
		});

		btnEnterEmail_whosComing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addEmailContact();
				dialog.dismiss();
			}
		});

		dialog.setContentView(activity_contact_source_whos_comingV);
		dialog.show();
	}

	/**
	 * Shows the address-entry dialog. OK adds a valid address as both the name and contact of a
	 * new row through the "email" path, which also records it in GlobalData; an invalid one raises
	 * an alert instead. Either way the field is cleared and the dialog closed.
	 */
	private void addEmailContact() {

		final Dialog dialog = new Dialog(getParent());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout dialog_enter_email_contact_sourceV = (RelativeLayout) inflater
				.inflate(R.layout.dialog_enter_email_contact_source, null);

		btnCancelEnterMail_dialogContactSource = (Button) dialog_enter_email_contact_sourceV
				.findViewById(R.id.btnCancelEnterMail_dialogContactSource);
		btnOkEnterMail_dialogContactSource = (Button) dialog_enter_email_contact_sourceV
				.findViewById(R.id.btnOkEnterMail_dialogContactSource);

		emailTxtEnterMail_dialogContactSource = (EditText) dialog_enter_email_contact_sourceV
				.findViewById(R.id.emailTxtEnterMail_dialogContactSource);

		btnCancelEnterMail_dialogContactSource
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		btnOkEnterMail_dialogContactSource
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// validateEmailId stores the typed text in mGlobalData.emailEntered, which
						// is why the add reads that field rather than the EditText.
						if (validateEmailId()) {
							addInvitedContact(mGlobalData.emailEntered,
									mGlobalData.emailEntered, "email");
							emailTxtEnterMail_dialogContactSource.setText("");

						} else {
							showAlertBox(getString(R.string.entervalidemail));
							emailTxtEnterMail_dialogContactSource.setText("");
						}
						dialog.dismiss();
					}
				});

		dialog.setContentView(dialog_enter_email_contact_sourceV);
		dialog.show();
	}

	@Override
	public void onClick(View view) {

		// Opens the contact-source chooser, or goes back. For back, each launching screen first
		// refreshes NewMeeting from the shared counts and then calls back() on its own group.
		switch (view.getId()) {
		case R.id.btnContactSource_whoIsComing:
			addContactSources();
			break;
		case R.id.btnBack_whoIsComing:
			Log.e("Open From1", openFrom);
			if (openFrom.equals("dashboard")
					|| openFrom.equals("dashboardMeetingDetails")) {
				String openFrom2 = getIntent().getStringExtra("openFrom2");

				// From the dashboard, NewMeeting is only refreshed when openFrom2 is present and
				// is neither conf nor unconf meeting, since those flows don't come from the
				// new-meeting form.
				if (openFrom2 != null
						&& !(getIntent().getStringExtra("openFrom2")
								.equals("confMeeting"))
						&& !(getIntent().getStringExtra("openFrom2")
								.equals("unConfMeeting"))) {

					NewMeeting.context
							.setData(mGlobalData.inviteCount,
									mGlobalData.dateNewCount,
									mGlobalData.selectedMeeting);
				}
				DashboardGroup.group.back();

			} else if (openFrom.equals("NewMeeting")) {
				NewMeeting.context.setData(mGlobalData.inviteCount,
						mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				ActivitiesGroup.group.back();

			} else if (openFrom.equals("search")) {
				NewMeeting.context.setData(mGlobalData.inviteCount,
						mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				SearchGroup.group.back();

			} else if (openFrom.equals("searchagent")) {
				NewMeeting.context.setData(mGlobalData.inviteCount,
						mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				SearchAgentGroup.group.back();

			} else if (openFrom.equals("profiles")) {
				NewMeeting.context.setData(mGlobalData.inviteCount,
						mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				ProfilesGroup.group.back();

			} else if (openFrom.equals("bookmark")) {
				NewMeeting.context.setData(mGlobalData.inviteCount,
						mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				BookmarksGroup.group.back();

			} else if (Meetings.equals("confMeeting")
					|| Meetings.equals("unConfMeeting")) {
				ActivitiesGroup.group.back();
			} else if (openFrom.equals("allMeetingDetails")) {
				ActivitiesGroup.group.back();
			}
			break;
		}
	}

	/**
	 * Runs one email query per contact and keeps each non-null address together with its display
	 * name. With no contacts at all, no row or picker appears; otherwise a blank "phone" row is
	 * started even when no addresses were found.
	 */
	private void getPhoneContacts() {

		names.clear();
		emails.clear();
		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor cur1 = cr.query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID
								+ " = ?", new String[] { id }, null);
				while (cur1.moveToNext()) {

					String name = cur1
							.getString(cur1
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
					String email = cur1
							.getString(cur1
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

					if (email != null) {

						names.add(name);
						emails.add(email);

					}
				}
				cur1.close();
			}
			addInvitedContact("", "", "phone");
		}
		cur.close();
	}

	/**
	 * The add mode decides what happens. "email" records the entry in GlobalData and shows the
	 * row. "phone" adds no view or GlobalData entry here; it wires the listeners and passes the
	 * blank row, its text views and the list to ContactListActivity. "setData" shows a row for an
	 * entry already held in GlobalData.
	 */
	public void addInvitedContact(String name, String contact, String add) {

		final RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.items_whos_coming, null);
		final TextView p_name = (TextView) layout
				.findViewById(R.id.txtInvitedName_whos_coming);
		final TextView p_contact = (TextView) layout
				.findViewById(R.id.txtInvitedContact_whos_coming);

		if (add.equals("email")) {

			mGlobalData.invitedName.add(name);
			mGlobalData.inviteContact.add(contact);
			mGlobalData.inviteCount++;

			p_name.setText(name);
			p_contact.setText(contact);
			invitedContacts_whoIsComing.addView(layout);

			final Button btnDelete = (Button) layout
					.findViewById(R.id.btnDelete);
			btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// remove(Object) drops the first equal string, so with duplicate addresses the
					// earliest one goes, not necessarily this row's; inviteCount is decremented
					// each time.
					mGlobalData.inviteContact.remove(p_contact.getText()
							.toString());
					mGlobalData.invitedName.remove(p_name.getText().toString());
					mGlobalData.inviteCount--;
					invitedContacts_whoIsComing.removeView(layout);

				}
			});

			// Unlike the rows in showInvitedUsers, a short tap here does nothing; only a swipe
			// left or right past 20 px toggles the delete button.
			layout.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View paramView,
						MotionEvent paramMotionEvent) {
					if (paramMotionEvent.getAction() == 0)
						downx = paramMotionEvent.getX();
					if (paramMotionEvent.getAction() == 1) {
						upx = paramMotionEvent.getX();
						if (upx < downx - 20) {
							btnDelete.setVisibility(View.VISIBLE);
						} else if (upx > downx + 20) {
							btnDelete.setVisibility(View.INVISIBLE);
						}
					}
					return true;
				}
			});

		} else if (add.equals("phone")) {

			final Button btnDelete = (Button) layout
					.findViewById(R.id.btnDelete);
			btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					mGlobalData.inviteContact.remove(p_contact.getText()
							.toString());
					mGlobalData.invitedName.remove(p_name.getText().toString());
					mGlobalData.inviteCount--;

					invitedContacts_whoIsComing.removeView(layout);

					Log.e("Remove mGlobalData.invitedName",
							mGlobalData.invitedName.toString());
					Log.e("Remove mGlobalData.inviteContact",
							mGlobalData.inviteContact.toString());

				}
			});

			layout.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View paramView,
						MotionEvent paramMotionEvent) {
					if (paramMotionEvent.getAction() == 0)
						downx = paramMotionEvent.getX();
					if (paramMotionEvent.getAction() == 1) {
						upx = paramMotionEvent.getX();
						if (upx < downx - 20) {
							btnDelete.setVisibility(View.VISIBLE);
						} else if (upx > downx + 20) {
							btnDelete.setVisibility(View.INVISIBLE);
						}
					}
					return true;
				}
			});
			getPhoneContact(p_name, p_contact, invitedContacts_whoIsComing,
					layout);

		} else if (add.equals("setData")) {

			p_name.setText(name);
			p_contact.setText(contact);
			invitedContacts_whoIsComing.addView(layout);

			final Button btnDelete = (Button) layout
					.findViewById(R.id.btnDelete);
			btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					mGlobalData.inviteContact.remove(p_contact.getText()
							.toString());
					mGlobalData.invitedName.remove(p_name.getText().toString());
					mGlobalData.inviteCount--;

					invitedContacts_whoIsComing.removeView(layout);

				}
			});

			layout.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View paramView,
						MotionEvent paramMotionEvent) {
					if (paramMotionEvent.getAction() == 0)
						downx = paramMotionEvent.getX();
					if (paramMotionEvent.getAction() == 1) {
						upx = paramMotionEvent.getX();
						if (upx < downx - 20) {
							btnDelete.setVisibility(View.VISIBLE);
						} else if (upx > downx + 20) {
							btnDelete.setVisibility(View.INVISIBLE);
						}
					}
					return true;
				}
			});
		}
	}

	private void getPhoneContact(final TextView p_name,
			final TextView p_contact, final LinearLayout invitedContacts,
			final RelativeLayout layout) {

		// ContactListActivity is used here as a dialog built on the parent context with the
		// collected names and emails, plus the row and list it may fill.
		ContactListActivity showContactDialog = new ContactListActivity(
				getParent(), names, emails, p_name, p_contact,
				invitedContacts, layout);
		showContactDialog.setCanceledOnTouchOutside(true);
		// The no-title feature is requested before show() is called.
		showContactDialog.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		showContactDialog.show();
	}

	private boolean validateEmailId() {

		mGlobalData.emailEntered = emailTxtEnterMail_dialogContactSource
				.getText().toString();
		String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

		if (mGlobalData.emailEntered.matches(emailPattern)
				&& mGlobalData.emailEntered.trim().length() > 0) {
			return true;
		} else {
			return false;
		}

	}

	// Alert Box
	private void showAlertBox(String msgHelp) {

		// A single-button alert whose handler is empty, so the button only closes it; being
		// non-cancelable, the back key does not close it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));
		alertDialogBuilder.setMessage(msgHelp).setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Sends a MeetingUserMapID and read flag to the SOAP service. It then marks the meeting read
	 * in Meeting_Details and refreshes the Activities screen, and on the UI thread dismisses the
	 * progress dialog it captured and updates the unread count.
	 */
	class ChangeReadUnreadStatusForMeetingAsyncTask extends
			AsyncTask<Object, Object, Object> {

		String MeetingUserMapID, flag, zmeeting_id;
		/**
		 * Captured when the task is built, so each task keeps the dialog shown just before it even
		 * after onCreate reassigns progressDialog for the next match.
		 */
		ProgressDialog taskDialog = progressDialog;

		public ChangeReadUnreadStatusForMeetingAsyncTask(
				String MeetingUserMapID, String flag) {
			this.MeetingUserMapID = MeetingUserMapID;
			this.flag = flag;

			// The local update is keyed by this meeting id, not by the map id sent to the server.
			zmeeting_id = getIntent().getExtras().getString("CurrentMeetingId");
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {

				SoapObject request2 = new SoapObject(NAMESPACE, METHOD2);
				request2.addProperty("MeetingUserMapID", MeetingUserMapID);
				request2.addProperty("ReadUnreadFlag", flag);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Marks the envelope for a .NET web service, the style used by the tempuri.org
				// namespace; the transport times out after 60000 ms.
				envelope2.dotNet = true;
				envelope2.setOutputSoapObject(request2);

				HttpTransportSE androidHttpTransport2 = new HttpTransportSE(
						URL1, 60000);
				androidHttpTransport2.call(READ_SOAP_ACTION2, envelope2);
				SoapObject so2 = (SoapObject) envelope2.bodyIn;
				// The service result is only logged; the local update below runs whenever the call
				// returned without throwing.
				String jsonResult = so2.getProperty(0).toString();

				Log.e("Final Read Status", "" + jsonResult);

				// Change Confirm Meeting Unread to Read
				ContentValues cv = new ContentValues();

				// The column is chosen by Meetings. "confMeeting" writes conflocalReadStatus, and
				// any other value writes unconflocalReadStatus.
				if (Meetings.equals("confMeeting")) {
					cv.put("conflocalReadStatus", "2");// Read

				} else {
					cv.put("unconflocalReadStatus", "2");// Read
				}
				// Reopened because showInvitedUsers closed its handle; this runs on the background
				// thread.
				database = meetingDatabase.getWritableDatabase();
				database.update("Meeting_Details", cv, "zmeeting_id = ? ",
						new String[] { "" + zmeeting_id });

				database.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Outside the try, so the list refresh and the dialog dismissal happen even when the
			// SOAP call or the update failed.
			Activities.currContext.getSelectAllMeetingById();
			// publishProgress is the route back to the UI thread here, where onProgressUpdate
			// dismisses the dialog and refreshes the unread count.
			publishProgress();

			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			taskDialog.dismiss();
			Activities.currContext.ReadUnReadCount();
		}
	}

}
