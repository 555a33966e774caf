/*
 * Runs the dashboard screen for a job seeker. On creation it loads the user's saved search
 * preferences from SQLite and, if the account's expiration value parses to a positive number,
 * builds the dashboard rows and starts GetUserProfleDetailsAsyncTask. That task calls several SOAP
 * services for viewed and targeted counts, meetings and per-profile job counts, and stores the
 * results in the shared GlobalData application object. Back on the UI thread it recounts
 * activities from Meeting_Details and starts showMainProfileSearch, which lists up to ten jobs of
 * the first profile. The count views in viewTxtArr must line up index by index with
 * mGlobalData.profile and profile_cnt, so showUserProfile has to run before any count is written
 * into them.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.LoginActivity;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.alsavia.vetch.ancal.activities.ActivityAppointment;

/**
 * Activity that is embedded in a parent activity group: dialogs use getParent() as their context
 * and navigation goes through DashboardGroup.group.replaceContentView. It is its own click
 * listener for the logout button, the home image and the refresh image.
 */
public class UserProfileActivityJobSeeker extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Per-meeting scratch counter, reset to zero for each meeting in getSelectAllMeetingById and
	 * InviteHostMeetingCheckTask; it counts DateRetrival entries with non-empty Comments across
	 * all invitees of that meeting.
	 */
	private int number_of_comments = 0;
	/**
	 * Overwritten with each invitee's DateRetrival length, so after a meeting is parsed it holds
	 * the last invitee's count, which is then copied into mGlobalData.dateCount.
	 */
	private int number_of_dates = 0;
	/**
	 * Entries of the form "meetingId/unconfReadStatus/confReadStatus", snapshotted before the
	 * user's Meeting_Details rows are deleted and matched by meeting id afterwards to restore the
	 * local read flags. When it is empty, no earlier rows existed, and each downloaded meeting's
	 * calendar events are deleted one by one instead.
	 */
	ArrayList<String> dbBackup = new ArrayList<String>();
	ArrayList<String> pk;
	ArrayList<String> ent;
	ArrayList<String> ztitle;
	ArrayList<String> zwhere_to_meet;
	ArrayList<String> zdetails_to_know;
	ArrayList<String> zcreated_date;
	ArrayList<String> created_by;
	ArrayList<String> meeting_type;
	ArrayList<String> zstatus;
	ArrayList<String> znumber_of_comments;
	ArrayList<String> znumber_of_invites;
	ArrayList<String> znumber_of_responses;
	ArrayList<String> znumber_of_dates;
	ArrayList<String> zread_status;
	ArrayList<String> serail;
	ArrayList<String> response;
	ArrayList<String> zinvited_by;
	ArrayList<String> zmeeting_isread_unread;
	ArrayList<String> zresponse_url;
	ArrayList<String> statusUserRetrival;
	ArrayList<String> statusDateRetrival;

	ArrayList<String> category;

	/**
	 * SOAP settings for the meeting service. getSelectAllMeetingById uses all four,
	 * InviteHostMeetingCheckTask reuses NAMESPACE and URL, and getYouHaveBeenViewed reuses
	 * NAMESPACE; getFHProfileCountDetails declares locals with the same names that shadow these.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/SelectMeetingByID";
	private static String NAMESPACE = "http://tempuri.org/";
	private static String METHOD_NAME = "SelectMeetingByID";
	private static String URL = "http://search.careerboard.example/ijobsactsrv/service.asmx?op";
	/**
	 * Opened writable in onCreate and closed in onDestroy; it is used both on the UI thread and
	 * from the background task's doInBackground.
	 */
	SQLiteDatabase database;
	DatabaseHelper mDatabaseHelper;
	ArrayList<Integer> zmeeting_id;
	/**
	 * Six parallel lists with one entry per JobSearchAgent_Pref row of the current user, sharing
	 * the same index. getProfileDetailFromDatabase fills them and getSocialCount reads them to
	 * pick search options.
	 */
	ArrayList<String> Profile;
	ArrayList<String> ZipCode;
	ArrayList<String> Radius;
	ArrayList<String> JobTitle;
	ArrayList<String> Keywords;
	ArrayList<String> Company;
	public int delPos;
	public boolean deleteClick;
	/**
	 * Holds the most recently created instance; it is assigned in onCreate.
	 */
	public static UserProfileActivityJobSeeker curContext;

	/**
	 * Application-wide state shared with other screens: the profile list, per-profile counts,
	 * cached job details, the viewed count and the load flags isProfileGet and isMeetingDataGet.
	 */
	private GlobalData mGlobalData;
	LayoutInflater inflater;
	Button btnHelp;

	/**
	 * Count views in profile order: index 0 is the main profile row and later indexes are the
	 * inflated rows. onProgressUpdate, setLoadedValues and reSetProfileJobListCount write
	 * profile_cnt.get(i) into view i.
	 */
	ArrayList<TextView> viewTxtArr;
	TextView textViewYou_Have_been_viewed;
	/**
	 * Assigned in showUserProfile. setActivitiesCount uses it without a null check, while the
	 * task's onProgressUpdate checks it first.
	 */
	TextView textActivitiesCount;
	ImageView imgRefresh_UserProfile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_layout);

		// Static handle updated on every creation, so it points at the latest instance.
		curContext = this;
		Button btnLogOut = (Button) findViewById(R.id.btnLogout);
		ImageView imgBtnHome = (ImageView) findViewById(R.id.imgBtnHome);

		btnHelp = ((Button) this.findViewById(R.id.btnHelp));
		btnHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog uses the parent activity as its context, and the no-title feature is
				// requested before show(), since Android only accepts window features before the
				// content is set up.
				HelpDialog helpDialog = new HelpDialog(
						UserProfileActivityJobSeeker.this.getParent(),
						getString(R.string.helptextdashboard));
				helpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				helpDialog.show();
			}
		});

		imgRefresh_UserProfile = (ImageView) findViewById(R.id.imgRefresh_UserProfile);
		imgRefresh_UserProfile.setOnClickListener(this);
		// Shared application state; it has to be fetched before the database query below, which
		// filters on mGlobalData.dnsUser.
		mGlobalData = ((GlobalData) getApplication());
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewTxtArr = new ArrayList<TextView>();
		TextView titleTxt = (TextView) findViewById(R.id.txtTitle);
		titleTxt.setText(getString(R.string.Dashboard));
		btnLogOut.setOnClickListener(this);
		imgBtnHome.setOnClickListener(this);

		mDatabaseHelper = new DatabaseHelper(this);
		// Opened once for the activity's lifetime and closed in onDestroy.
		database = mDatabaseHelper.getWritableDatabase();
		// Loads the preference lists up front so that getSocialCount can match them during the
		// first refresh.
		getProfileDetailFromDatabase();

		// Check if it was expired
		String exp = mGlobalData.expirationDate.get("" + mGlobalData.dnsUser);
		// expirationDate is keyed by the user name; a missing entry or "Expired" becomes "0".
		// Example: "30" parses to 30 > 0, so the dashboard is built; "Expired" becomes 0 and the
		// rows are not built. Any other non-numeric value makes parseInt throw
		// NumberFormatException out of onCreate.
		if (exp == null) {
			exp = "0";
		} else if (exp.equals("Expired")) {
			exp = "0";
		}

		// Only a positive remaining value builds the rows and triggers loading.
		if (Integer.parseInt(exp) > 0) {
			dashboardTabSelected();
		}

	}

	/**
	 * Rebuilds the six preference lists from scratch on each call, one entry per
	 * JobSearchAgent_Pref row whose User matches the current user; null columns are stored as
	 * null. It is called from onCreate and again before each manual refresh.
	 */
	public void getProfileDetailFromDatabase() {
		Cursor c = database.query("JobSearchAgent_Pref", null, "User = ?",
				new String[] { mGlobalData.dnsUser }, null, null, null);
		Profile = new ArrayList<String>();
		ZipCode = new ArrayList<String>();
		Radius = new ArrayList<String>();
		JobTitle = new ArrayList<String>();
		Keywords = new ArrayList<String>();
		Company = new ArrayList<String>();
		// Row order decides list order; getSocialCount keeps the last matching row, so later rows
		// win.
		while (c.moveToNext()) {
			Profile.add(c.getString(c.getColumnIndex("Profile")));
			ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
			Radius.add(c.getString(c.getColumnIndex("Radius")));
			JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
			Keywords.add(c.getString(c.getColumnIndex("Keywords")));
			Company.add(c.getString(c.getColumnIndex("Company")));
		}
		// Closing the cursor after the loop releases it; the lists keep only copies of the
		// strings.
		c.close();
	}

	/**
	 * Shared between dashboardTabSelected, the refresh click and showMainProfileSearch, which
	 * dismisses it when it handles step 2.
	 */
	ProgressDialog progressDialogUserProfileDetail;

	/**
	 * Builds all rows first, so viewTxtArr and textActivitiesCount exist. Then it either starts a
	 * full download, when mGlobalData.isProfileGet is false, or redraws the first profile's job
	 * list from the cached all_usr_profile_details.
	 */
	public void dashboardTabSelected() {
		showUserProfile();

		// Fetch the details only if they were not loaded yet
		if (mGlobalData.isProfileGet == false) {
			// The dialog is attached to the parent activity and stays open until
			// showMainProfileSearch handles step 2.
			progressDialogUserProfileDetail = ProgressDialog.show(
					getParent(), getString(R.string.ijobs),
					getString(R.string.loading));
			mDetailsAsyncTask = new GetUserProfleDetailsAsyncTask();
			mDetailsAsyncTask.execute();
		} else {
			// Cached path. all_usr_profile_details maps a profile key to lists whose index 0 holds
			// job titles; the click handler in showMainProfileSearchDeatil reads indexes 0 to 7.
			// This path needs at least one profile, because profile.get(0) throws
			// IndexOutOfBoundsException on an empty list.
			ArrayList<String> job_title = new ArrayList<String>();
			List<List<String>> jobDetails = mGlobalData.all_usr_profile_details
					.get(mGlobalData.profile.get(0).toString());
			if (jobDetails != null) {
				job_title = (ArrayList<String>) jobDetails.get(0);
				showMainProfileSearchDeatil(job_title);
			}

			// The dialog may be left over from an earlier load; a null check covers the case where
			// none was ever shown.
			if (progressDialogUserProfileDetail != null) {
				progressDialogUserProfileDetail.dismiss();
			}
		}

	}

	/**
	 * Runs the network calls one after another in doInBackground, then calls publishProgress once
	 * so that onProgressUpdate updates the views on the UI thread; it has no onPostExecute.
	 */
	class GetUserProfleDetailsAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			Log.e("", "mGlobalData.profile.size() : "
					+ mGlobalData.profile.size());
			// Cleared so that the count entries appended during this run start from index 0, to
			// line up with profile index i and with viewTxtArr.
			mGlobalData.profile_cnt.clear();
			mGlobalData.viewed_count = 0;

			// The viewed and targeted fetch only runs while profiledeatil is empty;
			// getYouHaveBeenViewed clears it and refills it for the profiles that answer.
			if (mGlobalData.profiledeatil.size() == 0) {
				getYouHaveBeenViewed();
			}

			// Per-user guard for the meeting download. A null or false flag is set to true before
			// the call, so later refreshes skip the download; getSelectAllMeetingById puts false
			// back if it fails, which allows a retry.
			if (mGlobalData.isMeetingDataGet.get(""
					+ mGlobalData.dnsUser) == null) {
				mGlobalData.isMeetingDataGet.put("" + mGlobalData.dnsUser,
						true);
				getSelectAllMeetingById();
			} else {
				if (mGlobalData.isMeetingDataGet.get(""
						+ mGlobalData.dnsUser) == false) {
					mGlobalData.isMeetingDataGet.put(""
							+ mGlobalData.dnsUser, true);
					getSelectAllMeetingById();
				}
			}

			// Profile names containing "Mobile" are handled as social profiles:
			// createSocialProfleDetails, then getSocialCount. Others go through
			// getFHProfileCountDetails. Exceptions are swallowed, and for non-social profiles a 0
			// count and an empty details string are recorded.
			for (int i = 0; i < mGlobalData.profile.size(); i++) {
				if (mGlobalData.profile.get(i).contains("Mobile")) {
					Log.e("", "mGlobalData.profile Mobile");
					try {
						createSocialProfleDetails(i);
						getSocialCount(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						getFHProfileCountDetails(i);
					} catch (Exception e1) {
						e1.printStackTrace();
						mGlobalData.profile_cnt.add(0);
						mGlobalData.userProfileDetails.put(mGlobalData.profile
								.get(i).toString(), "");
					}
				}

			}

			// No values are passed; onProgressUpdate only needs the signal to run on the UI
			// thread.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			// Marks the data as loaded, so later dashboardTabSelected calls take the cached path.
			mGlobalData.isProfileGet = true;

			// Recomputes the activity counts with the same rules as setActivitiesCount, but
			// null-checks textActivitiesCount before writing it.
			unConfCnt = 0;
			confCnt = 0;
			database.query("Job_Bookmarks_Details", null, null, null, null,
					null, null).close();

			// Unconfirmed meetings (zstatus "0") of this user feed unConfCnt.
			Cursor cur = database.query("Meeting_Details", null,
					"User = ? and zstatus = ?", new String[] {
							mGlobalData.dnsUser, "0" }, null, null, null);
			int numberOfUnConfMeetings = cur.getCount();

			for (int i = 0; i < numberOfUnConfMeetings; i++) {
				cur.moveToPosition(i);
				int localReadStatusChk = 0;
				// RespondedReadStatus holds one read flag per invitee separated by "/", and
				// RespondedDateCount holds each invitee's date statuses separated by "," with
				// invitees separated by "/". Index j in both refers to the same invitee.
				String respondedReadString = cur.getString(cur
						.getColumnIndex("RespondedReadStatus"));
				String[] responseReadByUser = respondedReadString.split("/");

				if (cur.getString(cur.getColumnIndex("unconflocalReadStatus")) != null) {
					localReadStatusChk = Integer.parseInt(cur.getString(cur
							.getColumnIndex("unconflocalReadStatus")));
				}

				String dr = cur.getString(cur
						.getColumnIndex("RespondedDateCount"));
				// A missing RespondedDateCount becomes "0", which yields a single invitee group
				// with a single zero date.
				if (dr == null)
					dr = "0";

				String[] alldateRespondedByUser = dr.split("/");

				// An unread meeting (local flag null or 0) counts once for itself.
				if (localReadStatusChk == 0) {
					unConfCnt += 1;
				}

				// Each invitee whose read flag is 1 adds one for every nonzero date status; local
				// flags 0 and 1 both add, and any other flag value adds nothing here. Example:
				// local flag 0, RespondedReadStatus "1/0", RespondedDateCount "2,0/0,0" gives 1
				// for the meeting plus 1 for the date "2", so 2.
				for (int j = 0; j < responseReadByUser.length; j++) {
					if (Integer.parseInt(responseReadByUser[j]) == 1) {
						String[] dateRespondedByUser = alldateRespondedByUser[j]
								.split(",");
						for (int x = 0; x < dateRespondedByUser.length; x++) {
							int dateResponded = 0;
							if (Integer.parseInt(dateRespondedByUser[x]) != 0) {
								dateResponded++;
							}

							if (localReadStatusChk == 0) {
								unConfCnt += dateResponded;
							} else if (localReadStatusChk == 1) {
								unConfCnt += dateResponded;

							}
						}
					}
				}

			}

			cur.close();

			// Confirmed meetings (zstatus "1") repeat the same counting into confCnt, keyed on
			// conflocalReadStatus.
			Cursor cur1 = database.query("Meeting_Details", null,
					"User = ? and zstatus = ?", new String[] {
							mGlobalData.dnsUser, "1" }, null, null, null);
			int numberOfConfMeetings = cur1.getCount();

			for (int i = 0; i < numberOfConfMeetings; i++) {
				cur1.moveToPosition(i);
				int localReadStatusChk = 0;
				String respondedReadString = cur1.getString(cur1
						.getColumnIndex("RespondedReadStatus"));
				String[] responseReadByUser = respondedReadString.split("/");

				if (cur1.getString(cur1.getColumnIndex("conflocalReadStatus")) != null) {
					localReadStatusChk = Integer.parseInt(cur1.getString(cur1
							.getColumnIndex("conflocalReadStatus")));
				}

				String dr = cur1.getString(cur1
						.getColumnIndex("RespondedDateCount"));
				if (dr == null)
					dr = "0";

				String[] alldateRespondedByUser = dr.split("/");

				if (localReadStatusChk == 0) {
					confCnt += 1;
				}

				for (int j = 0; j < responseReadByUser.length; j++) {
					if (Integer.parseInt(responseReadByUser[j]) == 1) {
						String[] dateRespondedByUser = alldateRespondedByUser[j]
								.split(",");
						for (int x = 0; x < dateRespondedByUser.length; x++) {
							int dateResponded = 0;
							if (Integer.parseInt(dateRespondedByUser[x]) != 0) {
								dateResponded++;
							}

							if (localReadStatusChk == 0) {
								confCnt += dateResponded;
							} else if (localReadStatusChk == 1) {
								confCnt += dateResponded;

							}
						}
					}
				}

			}

			cur1.close();

			Log.e("confCnt  " + confCnt, "unConfCnt " + unConfCnt);

			// The total shown is unconfirmed plus confirmed; both fields are kept for the
			// Activities click.
			if (textActivitiesCount != null) {
				textActivitiesCount.setText("" + (confCnt + unConfCnt));
			}

			Log.e("", "mGlobalData.social_cnt : "+mGlobalData.profile_cnt.size());
			Log.e("", "viewTxtArr. :"+viewTxtArr.size());
			Log.e("", "mGlobalData.profile."+mGlobalData.profile.size());
			
			// Needs profile_cnt to hold at least viewTxtArr.size() entries, or get(i) throws
			// IndexOutOfBoundsException on the UI thread.
			for (int i = 0; i < viewTxtArr.size(); i++) {
				viewTxtArr.get(i).setText("" + String.valueOf(mGlobalData.profile_cnt.get(i)));
			}

			// A second task loads the first profile's job list and closes the progress dialog.
			new showMainProfileSearch().execute();

		}
	}

	/**
	 * UI-thread version of the activity count: each meeting of the user adds 1 if its local read
	 * flag is null or 0, plus one for every nonzero date status of each invitee whose read flag is
	 * 1. Results go to unConfCnt and confCnt, which the Activities row passes on. It must run
	 * after showUserProfile has assigned textActivitiesCount.
	 */
	public void setActivitiesCount() {

		unConfCnt = 0;
		confCnt = 0;
		database.query("Job_Bookmarks_Details", null, null, null, null, null,
				null).close();

		// Unconfirmed meetings, keyed on unconflocalReadStatus.
		Cursor cur = database.query("Meeting_Details", null,
				"User = ? and zstatus = ?", new String[] {
						mGlobalData.dnsUser, "0" }, null, null, null);
		int numberOfUnConfMeetings = cur.getCount();

		for (int i = 0; i < numberOfUnConfMeetings; i++) {
			cur.moveToPosition(i);
			int localReadStatusChk = 0;
			String respondedReadString = cur.getString(cur
					.getColumnIndex("RespondedReadStatus"));
			String[] responseReadByUser = respondedReadString.split("/");

			if (cur.getString(cur.getColumnIndex("unconflocalReadStatus")) != null) {
				localReadStatusChk = Integer.parseInt(cur.getString(cur
						.getColumnIndex("unconflocalReadStatus")));
			}

			String dr = cur
					.getString(cur.getColumnIndex("RespondedDateCount"));
			if (dr == null)
				dr = "0";

			String[] alldateRespondedByUser = dr.split("/");

			if (localReadStatusChk == 0) {
				unConfCnt += 1;
			}

			// The per-invitee loop matches the "/" groups of RespondedReadStatus and
			// RespondedDateCount by index.
			for (int j = 0; j < responseReadByUser.length; j++) {
				if (Integer.parseInt(responseReadByUser[j]) == 1) {
					String[] dateRespondedByUser = alldateRespondedByUser[j]
							.split(",");
					for (int x = 0; x < dateRespondedByUser.length; x++) {
						int dateResponded = 0;
						if (Integer.parseInt(dateRespondedByUser[x]) != 0) {
							dateResponded++;
						}

						if (localReadStatusChk == 0) {
							unConfCnt += dateResponded;
						} else if (localReadStatusChk == 1) {
							unConfCnt += dateResponded;

						}
					}
				}
			}

		}

		cur.close();

		// Confirmed meetings, keyed on conflocalReadStatus.
		Cursor cur1 = database.query("Meeting_Details", null,
				"User = ? and zstatus = ?", new String[] {
						mGlobalData.dnsUser, "1" }, null, null, null);
		int numberOfConfMeetings = cur1.getCount();

		for (int i = 0; i < numberOfConfMeetings; i++) {
			cur1.moveToPosition(i);
			int localReadStatusChk = 0;
			String respondedReadString = cur1.getString(cur1
					.getColumnIndex("RespondedReadStatus"));
			String[] responseReadByUser = respondedReadString.split("/");

			if (cur1.getString(cur1.getColumnIndex("conflocalReadStatus")) != null) {
				localReadStatusChk = Integer.parseInt(cur1.getString(cur1
						.getColumnIndex("conflocalReadStatus")));
			}

			String dr = cur1.getString(cur1
					.getColumnIndex("RespondedDateCount"));
			if (dr == null)
				dr = "0";

			String[] alldateRespondedByUser = dr.split("/");

			if (localReadStatusChk == 0) {
				confCnt += 1;
			}

			for (int j = 0; j < responseReadByUser.length; j++) {
				if (Integer.parseInt(responseReadByUser[j]) == 1) {
					String[] dateRespondedByUser = alldateRespondedByUser[j]
							.split(",");
					for (int x = 0; x < dateRespondedByUser.length; x++) {
						int dateResponded = 0;
						if (Integer.parseInt(dateRespondedByUser[x]) != 0) {
							dateResponded++;
						}

						if (localReadStatusChk == 0) {
							confCnt += dateResponded;
						} else if (localReadStatusChk == 1) {
							confCnt += dateResponded;

						}
					}
				}
			}

		}

		cur1.close();

		Log.e("confCnt  " + confCnt, "unConfCnt " + unConfCnt);
		// No null check here; a call before showUserProfile throws NullPointerException.
		textActivitiesCount.setText("" + (confCnt + unConfCnt));

	}

	/**
	 * Builds every dashboard row: one per profile, then the activities, connect, search agent and
	 * viewed rows. It finishes by copying any counts already loaded. Each profile row's count view
	 * is appended to viewTxtArr in profile order.
	 */
	private void showUserProfile() {
		
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout mainView;
		mainView = (LinearLayout) findViewById(R.id.view_other_profile);
		// The list of extra profiles starts hidden and is made visible only when a second profile
		// exists.
		mainView.setVisibility(View.GONE);
		
		for (int z = 0; z < mGlobalData.profile.size(); z++) {
			// The display name drops the user prefix. Example: user "u1" with profile "u1_Default"
			// shows "Default".
			final String profile_name = mGlobalData.profile.get(z).replace(
					mGlobalData.dnsUser + "_", "");

			// The first profile uses the fixed view_MainProfile layout. Its text3 opens
			// JobListActivity with pos "0", and tapping the row opens HCardActivity.
			if (z == 0) {
				View viewMain = findViewById(R.id.view_MainProfile);

				final TextView textView1 = (TextView) viewMain
						.findViewById(R.id.text1);
				final TextView textView2 = (TextView) viewMain
						.findViewById(R.id.text2);
				final TextView textView3 = (TextView) viewMain
						.findViewById(R.id.text3);
				textView1.setText(profile_name);
				viewTxtArr.add(textView2);
				Log.e("", "added textview");
				textView3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mGlobalData.profile.size() > 0) {

							Intent intent = new Intent(getApplicationContext(),
									JobListActivity.class);
							intent.putExtra("OtherProfile", mGlobalData.profile
									.get(0));
							intent.putExtra("ProfileName", profile_name);
							intent.putExtra("openFrom", "joblist");
							intent.putExtra("pos", "0");
							DashboardGroup.group.replaceContentView(
									"JobListActivity", intent);

						}
					}

				});

				viewMain.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mGlobalData.profile.size() > 0) {

							Intent intent = new Intent(getApplicationContext(),
									HCardActivity.class);
							intent.putExtra("OtherProfile", mGlobalData.profile
									.get(0));
							intent.putExtra("openFrom", "dashboard");
							DashboardGroup.group.replaceContentView(
									"HCardActivity", intent);
						}
					}

				});

			} else {

				// Every further profile gets an inflated row in view_other_profile, starting with
				// a count of "0".
				mainView.setVisibility(View.VISIBLE);
				View itemView = null;
				itemView = inflater.inflate(R.layout.item_acivity_detail2, null);

				TextView txtView1 = ((TextView) itemView.findViewById(R.id.text1));
				TextView textView2 = ((TextView) itemView.findViewById(R.id.text2));
				TextView txtView3 = ((TextView) itemView.findViewById(R.id.text3));

				Log.e("mGlobalData.profile.get(j) : ",
						"" + mGlobalData.profile.get(z));
				txtView1.setText("" + profile_name);
				textView2.setText("0");

				viewTxtArr.add(textView2);
				Log.e("viewTxtArr", "added textview");
				mainView.addView(itemView);

				// A 1-pixel black divider follows every extra row except the one for the last
				// profile.
				if (z < mGlobalData.profile.size() - 1) {
					View view2 = new View(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					view2.setLayoutParams(params);
					view2.setBackgroundColor(Color.BLACK);
					mainView.addView(view2);
				}

				// Final copy of z, so each listener keeps its own profile index.
				final int j = z;
				txtView3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getApplicationContext(),
								JobListActivity.class);
						intent.putExtra("OtherProfile", mGlobalData.profile
								.get(j));
						intent.putExtra("ProfileName", profile_name);
						intent.putExtra("openFrom", "joblist");
						intent.putExtra("pos", "" + j);
						// Extra profiles are opened under the keys "mJobListActivity" and
						// "mHCardActivity", while the main profile uses "JobListActivity" and
						// "HCardActivity".
						DashboardGroup.group.replaceContentView(
								"mJobListActivity", intent);
					}

				});

				itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								HCardActivity.class);
						intent.putExtra("OtherProfile", mGlobalData.profile
								.get(j));
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView(
								"mHCardActivity", intent);
					}

				});
			}
			

		}

		/* Showing user profile details ends */

		/* Showing activities */
		View activitiesView = findViewById(R.id.view_activities);
		TextView txtActivitiesView1 = (TextView) activitiesView
				.findViewById(R.id.text1);
		// Assigned before setActivitiesCount, which writes into it without checking.
		textActivitiesCount = (TextView) activitiesView
				.findViewById(R.id.text2);
		final TextView txtActivitiesView3 = (TextView) activitiesView
				.findViewById(R.id.text3);
		setActivitiesCount();
		txtActivitiesView1.setText(getString(R.string.activities));
		
		txtActivitiesView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The counts are captured at click time and passed as strings together with where
				// the screen was opened from.
				Intent intent = new Intent(UserProfileActivityJobSeeker.this,
						Activities.class);
				intent.putExtra("openFrom", "dashboard");
				intent.putExtra("openFrom2", "jobseeker");
				intent.putExtra("unConfCnt", unConfCnt + "");
				intent.putExtra("confCnt", confCnt + "");
				DashboardGroup.group.replaceContentView("MyActivitiesGroup",
						intent);
			}

		});

		/* Showing activities ends */

		/* Showing iJobs connect */
		View iJobsView = findViewById(R.id.view_ijobconnect);
		TextView txtiJobsView1 = (TextView) iJobsView.findViewById(R.id.text1);
		textViewYou_Have_been_viewed = (TextView) iJobsView
				.findViewById(R.id.text2);
		final TextView txtiJobsView3 = (TextView) iJobsView
				.findViewById(R.id.text3);
		// Shows the viewed_count known at build time; showMainProfileSearch overwrites the text
		// after summing the targeted values.
		textViewYou_Have_been_viewed.setText(mGlobalData.viewed_count + "");
		txtiJobsView1.setText(getString(R.string.ijobconnect));
		txtiJobsView1.setTextColor(Color.RED);
		txtiJobsView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserProfileActivityJobSeeker.this,
						ProfilesGroup.class);
				intent.putExtra("openFrom", "dashboard");
				// ProfilesGroup is opened with an empty key.
				DashboardGroup.group.replaceContentView("", intent);
			}

		});
		/* Showing iJobs connect ends */

		/* Showing search aggents */
		View searchView = findViewById(R.id.view_searchagents);
		TextView txtiSearchView1 = (TextView) searchView
				.findViewById(R.id.text1);
		TextView textSearchAgentCount = (TextView) searchView
				.findViewById(R.id.text2);
		// The search agent row has no count; the whole row is clickable.
		textSearchAgentCount.setVisibility(View.GONE);
		TextView view = (TextView) searchView.findViewById(R.id.text3);
		txtiSearchView1.setText(getString(R.string.searchaggent));
		searchView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						SearchAgentGroup.class);
				DashboardGroup.group.replaceContentView("SearchAgentGroup",
						intent);
			}

		});
		/* Showing search aggents ends */

		/* Showing you have been viewed */
		View viewedView = findViewById(R.id.view_totalviewed);
		TextView txtViewedView1 = (TextView) viewedView
				.findViewById(R.id.text1);
		TextView txtViewedView2 = (TextView) viewedView
				.findViewById(R.id.text2);
		TextView txtViewedView3 = (TextView) viewedView
				.findViewById(R.id.text3);
		txtViewedView1.setText(getString(R.string.youhavebeenviewed));
		// The viewed row's count view stays blank; its text3 opens the same ProfilesGroup screen.
		txtViewedView2.setText("");
		txtViewedView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getParent(), ProfilesGroup.class);
				intent.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("", intent);
			}

		});
		/* Showing you have been viewed ends */

		setLoadedValues();
	}

	/**
	 * Copies cached counts into the count views only when profile_cnt is non-empty. It needs both
	 * viewTxtArr and profile_cnt to be at least as long as mGlobalData.profile.
	 */
	private void setLoadedValues() {
		// Load the values
		for (int i = 0; i < mGlobalData.profile.size(); i++) {
			if (mGlobalData.profile_cnt.size() > 0) {
				viewTxtArr.get(i).setText("" + String.valueOf(mGlobalData.profile_cnt.get(i)));
			}
		}
	}
	
	/**
	 * Redraws a single count view after profile_cnt.get(pos) has changed; pos is the profile
	 * index, which is also the index in viewTxtArr.
	 */
	public void reSetProfileJobListCount(final int pos) {

		viewTxtArr.get(pos).setText("" + String.valueOf(mGlobalData.profile_cnt.get(pos)));

	}

	/**
	 * Requests one non-social profile's job data from the dashboard JSON SOAP method, with a 60000
	 * ms timeout. The first property of the reply goes to findUserProfileDetailsNonSocial in mode
	 * 1 under the full profile key. Any exception records a 0 count and an empty details string,
	 * then calls getProfileDetails for that key.
	 */
	private void getFHProfileCountDetails(final int i) {

		String SOAP_ACTION = "http://tempuri.org/JSON";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "JSON";
		String URL = "http://search.careerboard.example/dashboardmobile/dashboard_v2.asmx?op";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("DNNusername", mGlobalData.dnsUser);

		// The user prefix is stripped and added back only for names containing "Default". Example:
		// "u1_Default" is sent as "u1_Default", while "u1_Sales" is sent as "Sales".
		String profile = mGlobalData.profile.get(i).toString()
				.replace(mGlobalData.dnsUser + "_", "");

		// For the default add the user prefix back
		if (profile.contains("Default")) {
			request.addProperty("Profile", mGlobalData.dnsUser + "_" + profile);
		} else {
			request.addProperty("Profile", profile);
		}

		request.addProperty("SelectONET", false);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet encoding on a SOAP 1.1 envelope, as every call in this class uses.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

		try {

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			Log.e("Result getFHProfleCountDetails", "" + result.toString());
			if (result.getProperty(0) != "0") {
				String jsonObject = result.getProperty(0).toString();
				mGlobalData.findUserProfileDetailsNonSocial(jsonObject, 1,
						mGlobalData.profile.get(i).toString());
			}
		} catch (Exception e) {
			mGlobalData.profile_cnt.add(0);
			mGlobalData.userProfileDetails.put(mGlobalData.profile.get(i)
					.toString(), "");
			mGlobalData.getProfileDetails(mGlobalData.profile.get(i).toString());

			e.printStackTrace();
		}
	}

	/**
	 * Calls the mobile profile service method named after the social type and stores the reply's
	 * first property in socialHcardData under "Mobile" plus that type. Exceptions are only
	 * printed, so no count is recorded here.
	 */
	public void createSocialProfleDetails(final int i) {

		try {
			// Remove mobile from profile name
			Log.e("Social Type ",
					""
							+ mGlobalData.profile.get(i).replace(
									mGlobalData.dnsUser + "_Mobile", "")
							+ " all " + mGlobalData.profile.get(i));

			String socialType = "";
			// Social type derivation. A name without the "user_Mobile" prefix loses "Mobile", so
			// "MobileLI" gives "LI". A name with it loses the whole prefix, so "u1_MobileLI" gives
			// "LI".
			if (mGlobalData.profile.get(i).contains("Mobile")
					&& !mGlobalData.profile.get(i).contains(
							mGlobalData.dnsUser + "_Mobile")) {
				socialType = mGlobalData.profile.get(i).replace("Mobile", "");
			} else if (mGlobalData.profile.get(i).contains("_Mobile")) {
				// User_Mobile
				socialType = "_Mobile";
				socialType = mGlobalData.profile.get(i).replace(
						mGlobalData.dnsUser + socialType, "");
			}

			String createProfileType = "";
			// "YAH" is the one type mapped to a different method name, MobileProfileYahoo; every
			// other type becomes "MobileProfile" plus the type, and an empty type gives
			// "MobileProfile".
			if (socialType.equals("YAH")) {
				createProfileType = "MobileProfileYahoo";
			} else {
				createProfileType = "MobileProfile" + socialType.toString();
			}

			String Soap_Action = "http://tempuri.org/"
					+ createProfileType.toString();
			String NAMESPACE = "http://tempuri.org/";
			SoapObject request = new SoapObject(NAMESPACE, createProfileType);

			request.addProperty("DNNUsername", mGlobalData.dnsUser.toString());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://search.careerboard.example/mobileprofile_ws/mobileprofile_ws.asmx?op",
					60000);
			androidHttpTransport.call(Soap_Action, envelope);
			SoapObject results = (SoapObject) envelope.bodyIn;
			Log.e("Result createSocialProfleDetails", "" + results.toString());

			if (results != null || results.getProperty(0) != "0") {
				String strRes = results.getProperty(0).toString();
				mGlobalData.socialHcardData.put("Mobile" + socialType, strRes);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests one social profile's job count from the dashboard_v3 JSON method, with a 600000 ms
	 * (ten-minute) timeout. It uses the same type derivation as createSocialProfleDetails and
	 * fills the optional search fields from the saved preferences. A reply that parses is passed
	 * to findUserProfileDetails in mode 3; a parse or call failure records a 0 count and an empty
	 * details string.
	 */
	public void getSocialCount(final int i) {

		try {

			String socialType = "";
			String Soap_Action = "http://tempuri.org/JSON";
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "JSON";

			if (mGlobalData.profile.get(i).contains("Mobile")
					&& !mGlobalData.profile.get(i).contains(
							mGlobalData.dnsUser + "_Mobile")) {
				socialType = mGlobalData.profile.get(i).replace("Mobile", "");
			} else if (mGlobalData.profile.get(i).contains("_Mobile")) {
				// User_Mobile
				socialType = "_Mobile";
				socialType = mGlobalData.profile.get(i).replace(
						mGlobalData.dnsUser + socialType, "");
			}

			String socialType2;
			// The comparison ignores case, so "yah" or "YAH" is sent as "YH"; other types are sent
			// unchanged after trimming.
			if (socialType.toUpperCase().equals("YAH")) {
				socialType2 = "YH";
			} else {
				socialType2 = socialType;
			}

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("DNNusername", mGlobalData.dnsUser.trim()
					.toString());
			request.addProperty("SocialNetType", socialType2.trim().toString());

			String zip = "";
			String jobtitle = "";
			String company = "";
			String keywords = "";
			String radius = "";

			// Take the search preferences stored for this social profile
			for (int j = 0; j < Profile.size(); j++) {
				if (Profile.get(j).contains(socialType)) {
					zip = ZipCode.get(j);
					jobtitle = JobTitle.get(j);
					company = Company.get(j);
					keywords = Keywords.get(j);
					radius = Radius.get(j);
				}
			}

			Log.e("getSocialCount socialType", "" + socialType + " zip " + zip);
			// For LI the zip code is always the current one
			if (mGlobalData.profile.get(i).contains("MobileLI")) {
				// Profiles containing "MobileLI" send mGlobalData.currentZipcode instead of the
				// saved zip.
				request.addProperty("OptionalZip", ""
						+ mGlobalData.currentZipcode);
			} else {
				request.addProperty("OptionalZip", "" + zip);
			}

			request.addProperty("OptionalJobTitle", "" + jobtitle);
			request.addProperty("OptionalRadius", "" + radius);
			request.addProperty("OptionalKeyword", "" + keywords);
			request.addProperty("OptionalCompany", "" + company);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://search.careerboard.example/dashboard1/dashboard_v3.asmx?op",
					600000);

			androidHttpTransport.call(Soap_Action, envelope);

			SoapObject results = (SoapObject) envelope.bodyIn;

			Log.e("getSocialCount Result  jsonObject", "" + results.toString());

			if (results.getProperty(0) != "0") {
				String jsonObject = results.getProperty(0).toString();

				JSONObject jsonObject2;
				try {
					// Parsing into a JSONObject first means malformed JSON ends in the inner catch
					// and records 0, instead of being passed on.
					jsonObject2 = new JSONObject(jsonObject);
					mGlobalData.findUserProfileDetails(jsonObject2.toString(),
							3, mGlobalData.profile.get(i).toString());

				} catch (Exception e2) {

					mGlobalData.profile_cnt.add(0);
					mGlobalData.userProfileDetails.put(mGlobalData.profile.get(i)
							.toString(), "");
				}

			}

		} catch (Exception e) {
			Log.e("", "error at " + mGlobalData.profile.get(i));
			e.printStackTrace();
			mGlobalData.profile_cnt.add(0);
			mGlobalData.userProfileDetails.put(mGlobalData.profile.get(i), "");

		}

	}


	/**
	 * Loads the first profile's job titles in the background and then updates the UI. On success
	 * it publishes 1 and then 2; on failure it publishes only 2, so the dialog is still dismissed.
	 */
	class showMainProfileSearch extends AsyncTask<Object, Object, Object> {

		ArrayList<String> job_title;

		@Override
		protected Object doInBackground(Object... params) {

			try {

				// getProfileDetails runs first, and the titles are then read from index 0 of the
				// cached entry for the first profile; a missing entry ends in the catch.
				mGlobalData.getProfileDetails(mGlobalData.profile.get(0));
				Log.e("", "mGlobalData.profile : " + mGlobalData.profile.get(0));

				job_title = new ArrayList<String>();
				job_title = (ArrayList<String>) mGlobalData.all_usr_profile_details
						.get(mGlobalData.profile.get(0).toString()).get(0);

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

			try {
				switch (Integer.parseInt(values[0].toString())) {
				case 1:
					// Step 1 redraws the job list with the titles loaded in the background.
					showMainProfileSearchDeatil(job_title);
					break;
				case 2:
					progressDialogUserProfileDetail.dismiss();

					// Step 2 rebuilds viewed_count as the sum of profile_targeted_value and skips
					// entries that do not parse, logging them. Example: ["3", "x", "2"] gives 5.
					mGlobalData.viewed_count  = 0;
					for (int i = 0; i < mGlobalData.profile_targeted_value
							.size(); i++) {
						try {
							mGlobalData.viewed_count += Integer
									.parseInt(mGlobalData.profile_targeted_value.get(i));
						} catch (NumberFormatException nfe) {
							Log.e("", "targeted value : "
									+ mGlobalData.profile_targeted_value.get(i));
						}
					}

					textViewYou_Have_been_viewed.setText(mGlobalData.viewed_count
							+ "");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception in either step still closes the dialog when one exists.
				if (progressDialogUserProfileDetail != null) {
					progressDialogUserProfileDetail.dismiss();
				}
			}

		}

	}

	/**
	 * Replaces the contents of view_main_profile_search with at most ten title rows. Each row's
	 * text3 opens JobDetailSearch for the job at the same position.
	 */
	public void showMainProfileSearchDeatil(ArrayList<String> job_title) {

		LinearLayout mainProfileView;
		mainProfileView = (LinearLayout) findViewById(R.id.view_main_profile_search);
		mainProfileView.removeAllViews();
		int size;
		// min(10, size). Example: 25 titles give 10 rows and 3 titles give 3 rows.
		if (job_title.size() >= 10) {
			size = 10;
		} else {
			size = job_title.size();
		}
		for (int j = 0; j < size; j++) {
			View itemView = null;
			itemView = inflater.inflate(R.layout.item_acivity_detail2, null);

			TextView txtView1 = ((TextView) itemView.findViewById(R.id.text1));
			TextView txtView2 = ((TextView) itemView.findViewById(R.id.text2));
			TextView txtView3 = ((TextView) itemView.findViewById(R.id.text3));

			txtView1.setText(job_title.get(j));
			txtView2.setText("");
			mainProfileView.addView(itemView);

			final int pos = j;
			txtView3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(UserProfileActivityJobSeeker.this,
							JobDetailSearch.class);
					ArrayList<String> job_title = new ArrayList<String>();
					// The details are looked up again at click time, and lists 0 to 7 are read at
					// pos as title, company, location, source, entry date, description, URL and
					// country. Every list must have an entry at pos, or get throws.
					List<List<String>> jobDetails = mGlobalData.all_usr_profile_details
							.get(mGlobalData.profile.get(0).toString());

					intent.putExtra("seljob_title", jobDetails.get(0).get(pos));
					intent.putExtra("selcompany", jobDetails.get(1).get(pos));
					intent.putExtra("sellocation", jobDetails.get(2).get(pos));
					intent.putExtra("selsource", jobDetails.get(3).get(pos));
					intent.putExtra("selentry_date", jobDetails.get(4).get(pos));
					intent.putExtra("seljob_desc", jobDetails.get(5).get(pos));
					intent.putExtra("selURL", jobDetails.get(6).get(pos));
					intent.putExtra("selcountry", jobDetails.get(7).get(pos));
					intent.putExtra("openFrom", "UserProfile");

					DashboardGroup.group.replaceContentView("JobDetail", intent);

				}

			});

			// Dividers follow rows 0 to 8; with fewer than ten titles the last row is also
			// followed by one.
			if (j < 9) {
				View view = new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				view.setLayoutParams(params);
				view.setBackgroundColor(Color.BLACK);
				mainProfileView.addView(view);
			}

		}

	}

	/**
	 * Logout resets the global data, opens the login screen and finishes this activity. Home opens
	 * HomeActivity and finishes. Refresh reloads the preferences and runs the detail task again
	 * whatever isProfileGet is, reusing the rows already built.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogout:
			mGlobalData.resetGlobalData();
			Intent intent = new Intent(getApplicationContext(),
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.imgBtnHome:
			Intent intent2 = new Intent(getApplicationContext(),
					HomeActivity.class);
			startActivity(intent2);
			finish();
			break;

		case R.id.imgRefresh_UserProfile:

			// Zeroed before reloading; showMainProfileSearch recomputes it from the targeted
			// values.
			mGlobalData.viewed_count  = 0;
			progressDialogUserProfileDetail = ProgressDialog.show(
					getParent(), getString(R.string.ijobsworkingforyou),
					getString(R.string.loading));
			getProfileDetailFromDatabase();
			mDetailsAsyncTask = new GetUserProfleDetailsAsyncTask();
			mDetailsAsyncTask.execute();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate.
		database.close();
	}

	/**
	 * The most recently started detail task; every start replaces it.
	 */
	GetUserProfleDetailsAsyncTask mDetailsAsyncTask;

	/**
	 * Fetches targeted and who-checked-me data for every non-Mobile profile in two phases, each
	 * with its own try block. profile_targeted_value and profile_viewed_value get a "0" slot per
	 * profile first, so index k matches profile k. Recruiter lists are stored in profiledeatil
	 * under field name plus profile key.
	 */
	private void getYouHaveBeenViewed() {
		mGlobalData.profile_targeted_value = new ArrayList<String>();
		mGlobalData.profile_viewed_value = new ArrayList<String>();

		String urlTargeted = "http://search.careerboard.example/Targeted/Targeted.asmx?op";
		String actionTargeted = "http://tempuri.org/TargetedCount";
		String methodTargeted = "TargetedCount";

		try {
			JSONObject jsonObj;
			for (int k = 0; k < mGlobalData.profile.size(); k++) {
				// The placeholder comes first, so the set(k, ...) calls below land on the right
				// slot. An exception ends the loop early, leaving later profiles without a slot.
				mGlobalData.profile_targeted_value.add("0");

				// Skip anything related to Mobile
				if (mGlobalData.profile.get(k).contains("Mobile") == false) {

					SoapObject request2 = new SoapObject(NAMESPACE,
							methodTargeted);
					request2.addProperty("DNNusername", mGlobalData.dnsUser);

					// Same name rule as getFHProfileCountDetails: strip "user_", and add it back
					// only for names containing "Default". The timeout is 12000 ms.
					String profile = mGlobalData.profile.get(k).toString()
							.replace(mGlobalData.dnsUser + "_", "");

					// For the default add the user prefix back
					if (profile.contains("Default")) {
						request2.addProperty("ProfileName", mGlobalData.dnsUser
								+ "_" + profile);
					} else {
						request2.addProperty("ProfileName", profile);
					}

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request2);

					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(
							urlTargeted, 12000);
					androidHttpTransport2.call(actionTargeted, envelope2);
					SoapObject result2 = (SoapObject) envelope2.bodyIn;

					// A reply of exactly "0" leaves the slot at "0"; otherwise
					// Profiles.Profile.Targeted fills it, and a missing Profiles object also gives
					// "0".
					if (!"0".equals(result2.getProperty(0).toString())) {
						String jsonObj1 = result2.getProperty(0).toString();
						jsonObj = new JSONObject(jsonObj1);

						JSONObject profiles = jsonObj.optJSONObject("Profiles");

						if (profiles != null) {
							JSONObject profile1 = profiles
									.getJSONObject("Profile");
							String Targeted = profile1.optString("Targeted");
							mGlobalData.profile_targeted_value.set(k, Targeted);
						} else {
							mGlobalData.profile_targeted_value.set(k, "0");
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String urlwhocheckedme = "http://search.careerboard.example/whocheckedme/whocheckedme.asmx?op";
			String actionwhocheckedme = "http://tempuri.org/WhoChecked";
			String methodwhocheckedme = "WhoChecked";
			// The map is cleared here, so profiles that fail or answer "0" keep no entries from
			// earlier loads.
			mGlobalData.profiledeatil.clear();

			for (int k = 0; k < mGlobalData.profile.size(); k++) {
				mGlobalData.profile_viewed_value.add("0");

				// Skip anything related to Mobile
				if (mGlobalData.profile.get(k).contains("Mobile") == false) {

					SoapObject request2 = new SoapObject(NAMESPACE,
							methodwhocheckedme);
					request2.addProperty("DNNusername", mGlobalData.dnsUser);
					// Unlike the targeted call, the full profile key is sent, trimmed, with its
					// user prefix left on.
					request2.addProperty("ProfileName", mGlobalData.profile
							.get(k).trim().toString());

					SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope2.dotNet = true;
					envelope2.setOutputSoapObject(request2);

					HttpTransportSE androidHttpTransport2 = new HttpTransportSE(
							urlwhocheckedme, 60000);
					androidHttpTransport2.call(actionwhocheckedme, envelope2);
					SoapObject result2 = (SoapObject) envelope2.bodyIn;
					Log.e("Profile Activity", "" + result2.toString());

					if (!"0".equals(result2.getProperty(0).toString())) {
						String jsonObj1 = result2.getProperty(0).toString();
						JSONObject jsonObj = new JSONObject(jsonObj1);

						JSONObject profiles = jsonObj
								.optJSONObject("RecruiterCheckJobs");
						Log.e("Profile Activity", "" + jsonObj.toString());

						ArrayList<String> jobTitle = new ArrayList<String>();
						ArrayList<String> recruiter = new ArrayList<String>();
						ArrayList<String> recruiterEmail = new ArrayList<String>();
						ArrayList<String> jobPostUrl = new ArrayList<String>();
						ArrayList<String> Company = new ArrayList<String>();
						ArrayList<String> Location = new ArrayList<String>();
						ArrayList<String> Description = new ArrayList<String>();
						ArrayList<String> EntryDate = new ArrayList<String>();

						if (profiles != null) {

							try {
								// RecruiterCheckJob may be an array, whose length becomes the
								// viewed count, or a single object, handled in the catch with a
								// count of "1". Element 1 of each JobID array is kept as the job
								// post URL.
								JSONArray profile1 = profiles
										.getJSONArray("RecruiterCheckJob");
								mGlobalData.profile_viewed_value.set(
										k,
										new StringBuilder().append(
												profile1.length()).toString());

								for (int i = 0; i < profile1.length(); i++) {

									JSONObject arrObj = profile1
											.getJSONObject(i);

									JSONArray arrjobid = null;

									jobTitle.add(""
											+ arrObj.getString("JobTitle"));
									recruiter.add(""
											+ arrObj.getString("Recruiter"));
									recruiterEmail.add(""
											+ arrObj.getString("RecruiterEmail"));
									Company.add(""
											+ arrObj.getString("Company"));
									Location.add(""
											+ arrObj.getString("Location"));
									Description.add(""
											+ arrObj.getString("Description"));
									EntryDate.add(""
											+ arrObj.getString("DateCreated"));

									arrjobid = arrObj.getJSONArray("JobID");
									jobPostUrl.add("" + arrjobid.getString(1));

								}

							} catch (Exception e) {
								// A single entry comes as an object, not an array
								e.printStackTrace();

								JSONObject arrObj = profiles
										.getJSONObject("RecruiterCheckJob");

								mGlobalData.profile_viewed_value.set(k, "1");
								JSONArray arrjobid = null;

								jobTitle.add("" + arrObj.getString("JobTitle"));
								recruiter.add(""
										+ arrObj.getString("Recruiter"));
								recruiterEmail.add(""
										+ arrObj.getString("RecruiterEmail"));
								Company.add("" + arrObj.getString("Company"));
								Location.add("" + arrObj.getString("Location"));
								Description.add(""
										+ arrObj.getString("Description"));
								EntryDate.add(""
										+ arrObj.getString("DateCreated"));

								arrjobid = arrObj.getJSONArray("JobID");
								jobPostUrl.add("" + arrjobid.getString(1));

							}

							Log.e("", "profilesList.get(k) : "
									+ mGlobalData.profile.get(k));

						} else {
							mGlobalData.profile_viewed_value.set(k, "0");
						}

						// Keys join the field name and the full profile key. Example: the titles
						// for "u1_Default" are stored as "jobTitleu1_Default".
						mGlobalData.profiledeatil.put(
								"jobTitle" + mGlobalData.profile.get(k),
								jobTitle);
						mGlobalData.profiledeatil.put(
								"recruiter" + mGlobalData.profile.get(k),
								recruiter);
						mGlobalData.profiledeatil.put(
								"recruiterEmail" + mGlobalData.profile.get(k),
								recruiterEmail);
						mGlobalData.profiledeatil.put(
								"jobPostUrl" + mGlobalData.profile.get(k),
								jobPostUrl);
						mGlobalData.profiledeatil.put(
								"Company" + mGlobalData.profile.get(k), Company);
						mGlobalData.profiledeatil.put(
								"Location" + mGlobalData.profile.get(k),
								Location);
						mGlobalData.profiledeatil.put(
								"Description" + mGlobalData.profile.get(k),
								Description);
						mGlobalData.profiledeatil.put(
								"EntryDate" + mGlobalData.profile.get(k),
								EntryDate);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Downloads the user's meetings and rebuilds their Meeting_Details rows inside a transaction.
	 * Before deleting, it keeps each old row's local read flags and removes its calendar events.
	 * It inserts one row per meeting with delimited per-invitee strings, adds calendar events,
	 * commits, restores the kept flags by meeting id and finally calls InviteHostMeetingCheckTask.
	 * On failure it rolls back and clears isMeetingDataGet.
	 */
	private void getSelectAllMeetingById() {
		Log.e("", "mGlobalData.userID : " + mGlobalData.userID);
		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// userID must be numeric; Integer.valueOf throws otherwise, and the catch below resets
			// the load flag.
			request.addProperty("UserID", Integer.valueOf(mGlobalData.userID));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;

			String jsonResult = result.getProperty(0).toString();
			// Both markers are removed before the text is parsed as a JSON array.
			jsonResult = jsonResult.replaceAll("#@!", "");
			jsonResult = jsonResult.replaceAll("!@#", "");

			JSONArray jsonArray = new JSONArray(jsonResult);

			Log.e("getSelectAllMeetingById JasonArry", jsonArray.length()
					+ "Data " + jsonArray);

			// Snapshot of the existing rows, taken before they are deleted further down.
			Cursor curdb = database.query("Meeting_Details", null, "User = ?",
					new String[] { mGlobalData.dnsUser }, null, null, null);

				dbBackup = null;
				dbBackup = new ArrayList<String>();

				// Keep the local read states and remove the old calendar events
				while (curdb.moveToNext()) {
					String str = curdb.getString(
							curdb.getColumnIndex("zmeeting_id")).toString();
					String str1 = curdb.getString(
							curdb.getColumnIndex("unconflocalReadStatus"))
							.toString();
					String str2 = curdb.getString(
							curdb.getColumnIndex("conflocalReadStatus"))
							.toString();
					if (str1 == null) {
						str1 = "0";
					}
					if (str2 == null) {
						str2 = "0";
					}

					// Stored as "id/unconf/conf" and split on "/" during the restore below.
					dbBackup.add(str + "/" + str1 + "/" + str2);

					// Events are found by DESCRIPTION, which this method fills with the meeting id
					// when inserting. The provider is queried first and delete is only called when
					// it has any events.
					Uri CALENDAR_URI = Uri
							.parse("content://com.android.calendar/events");
					ContentResolver crr = getContentResolver();
					Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
					if (cc != null && cc.getCount() > 0) {
						Log.e("Calendar Events", "" + cc.getCount());

						crr.delete(
								CALENDAR_URI,
								"DESCRIPTION = ?",
								new String[] {
										curdb.getString(
												curdb.getColumnIndex("zmeeting_id"))
												.toString(), });
						crr.notifyChange(CALENDAR_URI, null);
					}
					if (cc != null) {
						cc.close();
					}

				}
				curdb.close();

				Log.e("localCur count", "" + curdb.getCount());

				// The delete and the inserts share one transaction, so a failure before
				// setTransactionSuccessful leaves the old rows in place.
				database.beginTransaction();
				database.delete("Meeting_Details", "User = ?",
						new String[] { mGlobalData.dnsUser });
				try {
					// The Appointments table of AnCalDatabase.db is emptied completely, and
					// failures there are ignored.
					SQLiteDatabase db = openOrCreateDatabase("AnCalDatabase.db", MODE_PRIVATE, null);
					db.delete("Appointments", null, null);
					db.close();
				} catch (Exception e) {
				}

			// The raw array is kept on the shared state as well.
			mGlobalData.jArrUserRetrival = jsonArray;

			// Per meeting: per-invitee values are joined with "/" (UserInvited, RespondedStatus,
			// RespondedReadStatus) or "," (ReadUnreadFlag, MeetingUserMapID). Date statuses are
			// joined with "," inside an invitee and closed with "/". Example: statuses 2,0 then
			// 0,0 give "2,0,/0,0,/", stored as "2,0,/0,0,".
			for (int i = 0; i < jsonArray.length(); i++) {
				String znumber_of_invites = "";
				String statusDateRetrival = "";
				String StartDateTime = "";
				String EndDateTime = "";
				String MeetingDate = "";
				String UserInvited = "";
				String CommentsByUser = "";
				String ReadUnreadFlag = "";
				String MeetingUserMapID = "";
				String RespondedStatus = "";
				String RespondedReadStatus = "";
				String StartDateTimeInMillis = "";
				number_of_comments = 0;
				number_of_dates = 0;

				JSONObject jObjMain = jsonArray.getJSONObject(i);

				String ztitle = jObjMain.optString("Title");
				String created_by = jObjMain.optString("CreatedBy");
				String zdetails_to_know = jObjMain.optString("DetailsToKnow");
				String zstatus = jObjMain.optString("Status").toString();
				String zstatusLocal = jObjMain.optString("Status").toString();

				// Reduces a value such as "/Date(123)/" to "123" by removing "/", "Date", "(" and
				// ")".
				String zcreated_date = jObjMain.optString("CreatedDate")
						.replace("/", "").replace("Date", "").replace("(", "")
						.replace(")", "");

				String zwhere_to_meet = jObjMain.optString("WhereToMeet");
				int zmeeting_id = jObjMain.optInt("MeetingID");

				JSONArray jArrUserRetrival = jObjMain
						.getJSONArray("UserRetrival");
				znumber_of_invites = "" + jArrUserRetrival.length() + "";
				int responded_count = 0;
				int respondedDateCount = 0;

				String allRespondedCount = "";
				String allDateResponededCount = "";

				for (int j = 0; j < jArrUserRetrival.length(); j++) {
					JSONObject jObjUserRetrival = jArrUserRetrival
							.getJSONObject(j);

					String localreadUnread = jObjUserRetrival
							.optString("ReadUnreadFlag");

					ReadUnreadFlag = ReadUnreadFlag + localreadUnread + ",";
					MeetingUserMapID += jObjUserRetrival
							.optString("MeetingUserMapID") + ",";
					UserInvited += jObjUserRetrival.optString("EmailID") + "/";
					RespondedStatus += jObjUserRetrival.optString("Status")
							+ "/";

					RespondedReadStatus += jObjUserRetrival
							.optString("ReadUnreadFlag") + "/";
					// Each invitee with a nonzero Status appends the running count. Example:
					// statuses 1, 0, 2 give "1,2,".
					if (Integer.parseInt(jObjUserRetrival.optString("Status")) != 0) {
						responded_count++;
						allRespondedCount = allRespondedCount
								+ responded_count + ",";
					}

					JSONArray jArrDateRetrival = jObjUserRetrival
							.getJSONArray("DateRetrival");

					// getting the number of dates he was invited and how dates
					// responded

					number_of_dates = jArrDateRetrival.length();

					for (int k = 0; k < jArrDateRetrival.length(); k++) {
						JSONObject jObjDateRetrival = jArrDateRetrival
								.getJSONObject(k);
						String drStatus = jObjDateRetrival.getString("Status");
						statusDateRetrival = statusDateRetrival + drStatus
								+ "/";
						// Positive statuses keep their value and other statuses append "0", so
						// every date keeps its position in the group.
						if (Integer
								.parseInt(jObjDateRetrival.getString("Status")) > 0) {
							respondedDateCount++;
							allDateResponededCount = allDateResponededCount
									+ jObjDateRetrival.getString("Status")
									+ ",";
						} else {
							allDateResponededCount = allDateResponededCount
									+ "0,";
						}

						// getting the number of comments by the user
						if (jObjDateRetrival.getString("Comments").length() > 0) {
							number_of_comments++;
						}

						CommentsByUser += jObjDateRetrival.optString("Comments")
								+ ",";
					}

					CommentsByUser = CommentsByUser + "/";
					allDateResponededCount = allDateResponededCount + "/";

					String metReadStatus = jObjUserRetrival.optString("Status");

					Log.e("getSelectAllMeetingById MeetingFinalReadStatus :",
							"" + metReadStatus);
					Log.e("getSelectAllMeetingById RespondedStatus :",
							"" + RespondedStatus.toString());
					Log.e("getSelectAllMeetingById allDateResponededCount :",
							"" + allDateResponededCount.toString());
					Log.e("getSelectAllMeetingById allRespondedCount :", ""
							+ allRespondedCount.toString());

				}

				Log.e("Response Count", "" + responded_count);
				Log.e("Responded Date Count", "" + respondedDateCount);

				// Without a snapshot, no per-row deletion happened above, so events carrying this
				// meeting's id are deleted here.
				if (dbBackup.size() == 0) {
					Uri CALENDAR_URI = Uri
							.parse("content://com.android.calendar/events");
					ContentResolver crr = getContentResolver();
					Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
					if (cc != null && cc.getCount() > 0) {
						Log.e("Delete Events", "" + cc.getCount());

						crr.delete(CALENDAR_URI, "DESCRIPTION = ?",
								new String[] { zmeeting_id + "", });
						crr.notifyChange(CALENDAR_URI, null);
					}
					if (cc != null) {
						cc.close();
					}
				}
				
				JSONArray jArrMeetingDatesRetrival = jObjMain
						.getJSONArray("MeetingDatesRetrival");
				// One Calendar is reused across all dates of the meeting.
				Calendar calendar = Calendar.getInstance();
				Date sChktime1 = null;
				for (int l = 0; l < jArrMeetingDatesRetrival.length(); l++) {
					JSONObject jObjMeetingDatesRetrival = jArrMeetingDatesRetrival
							.getJSONObject(l);

					String stime = jObjMeetingDatesRetrival
							.optString("StartDateTime").replace("/", "")
							.replace("Date", "").replace("(", "")
							.replace(")", "");
					String etime = jObjMeetingDatesRetrival
							.optString("EndDateTime").replace("/", "")
							.replace("Date", "").replace("(", "")
							.replace(")", "");
					String mdate = jObjMeetingDatesRetrival
							.optString("MeetingDate").replace("/", "")
							.replace("Date", "").replace("(", "")
							.replace(")", "");

					// stime1 and etime1 subtract the device zone's raw offset and feed the
					// displayed times; stime2 and etime2 keep the server value for the calendar
					// provider. Example: 36000000 with a 3600000 offset gives 32400000 for
					// display.
					java.util.TimeZone timeZone = calendar.getTimeZone();
					Date stime1 = new Date(Long.parseLong(stime)
							- timeZone.getRawOffset());
					Date etime1 = new Date(Long.parseLong(etime)
							- timeZone.getRawOffset());

					calendar.setTimeZone(timeZone);

					Date stime2 = new Date(Long.parseLong(stime));
					Date etime2 = new Date(Long.parseLong(etime));

					DateFormat formatter1 = new SimpleDateFormat("HH:mm");

					calendar.setTimeInMillis(stime1.getTime());
					StartDateTime += formatter1.format(calendar.getTime())
							+ ",";

					// Unconfirmed meetings get a calendar event for the first date only
					if (sChktime1 == null) {
						// Marks the first date as handled, so only that date can produce an event
						// for an unconfirmed meeting.
						sChktime1 = stime1;
						android.content.ContentResolver cr = getContentResolver();
						ContentValues values = new ContentValues();
						if (zstatus.equals("0")) {
							ActivityAppointment.createMeeting(
									getParent(),
									ztitle,
									calendar);
							values.put(Events.DTSTART, stime2.getTime());
							values.put(Events.DTEND, etime2.getTime());
							values.put(Events.TITLE, ztitle);
							values.put(Events.DESCRIPTION, zmeeting_id + "");
							values.put(Events.CALENDAR_ID, 1);
							values.put(Events.EVENT_TIMEZONE, TimeZone
									.getDefault().getID());
							cr.insert(Uri
									.parse("content://com.android.calendar/events"),
									values);
						}
					}
					// Confirmed meetings get an event for each date whose Status is above zero.
					// The event stores the meeting id as DESCRIPTION and uses calendar id 1 in the
					// default time zone.
					if (zstatus.equals("1")) {
						if (Integer
								.parseInt(jObjMeetingDatesRetrival
										.optString("Status")) > 0) {

							android.content.ContentResolver cr = getContentResolver();

							ContentValues values = new ContentValues();
							ActivityAppointment.createMeeting(
									getParent(),
									ztitle,
									calendar);
							values.put(Events.DTSTART, stime2.getTime());
							values.put(Events.DTEND, etime2.getTime());
							values.put(Events.TITLE, ztitle);
							values.put(Events.DESCRIPTION, zmeeting_id + "");
							values.put(Events.CALENDAR_ID, 1);
							values.put(Events.EVENT_TIMEZONE, TimeZone
									.getDefault().getID());
							cr.insert(Uri
									.parse("content://com.android.calendar/events"),
									values);

						}
					}

					// Records the calendar's current time, which was last set to the shifted
					// start.
					StartDateTimeInMillis += calendar.getTimeInMillis() + "/";

					calendar.setTimeInMillis(etime1.getTime());
					EndDateTime += formatter1.format(calendar.getTime()) + ",";
					Log.e("getSelectAllMeetingById stime : ",
							"" + formatter1.format(calendar.getTime()));
					Log.e("getSelectAllMeetingById etime : ",
							"" + formatter1.format(calendar.getTime()));
					Log.e("getSelectAllMeetingById mdate : ", "" + mdate);
					// MeetingDate is formatted from the shifted end time as MM/dd/yyyy; the parsed
					// mdate is only logged.
					DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					MeetingDate += formatter.format(calendar.getTime()) + ",";
				}

				mGlobalData.dateCount = number_of_dates;
				String znumber_of_comments = "" + number_of_comments;
				String znumber_of_dates = "" + number_of_dates;

				ContentValues contentValues = new ContentValues();
				contentValues.put("User", mGlobalData.dnsUser);
				contentValues.put("created_by", created_by);
				contentValues.put("ztitle", ztitle);
				contentValues.put("zdetails_to_know", zdetails_to_know);
				contentValues.put("zstatus", zstatus);
				contentValues.put("zcreated_date", zcreated_date);
				contentValues.put("zwhere_to_meet", zwhere_to_meet);
				contentValues.put("zmeeting_id", zmeeting_id);
				contentValues.put("znumber_of_comments", znumber_of_comments);
				contentValues.put("znumber_of_dates", znumber_of_dates);
				contentValues.put("znumber_of_invites", znumber_of_invites);
				// substring drops the trailing separator, so each string needs at least one
				// appended entry; an empty one makes substring(0, -1) throw and ends the refresh
				// in the catch.
				contentValues.put("StartDateTime", StartDateTime.substring(0,
						StartDateTime.length() - 1));
				contentValues.put("StartDateTimeInMillis",
						StartDateTimeInMillis.substring(0,
								StartDateTimeInMillis.length() - 1));
				contentValues.put("EndDateTime", EndDateTime.substring(0,
						EndDateTime.length() - 1));
				contentValues.put("MeetingDate", MeetingDate.substring(0,
						MeetingDate.length() - 1));
				contentValues.put("CommentsByUser", CommentsByUser.substring(0,
						CommentsByUser.length() - 1));
				contentValues.put("UserInvited", UserInvited.substring(0,
						UserInvited.length() - 1));
				// Stored with its trailing comma.
				contentValues.put("MeetingUserMapID", MeetingUserMapID);
				// With no invitees these default to "0," so that the substring leaves "0".
				if (RespondedStatus.length() == 0) {
					RespondedStatus = "0,";
				}
				contentValues.put("RespondedStatus", RespondedStatus.substring(
						0, RespondedStatus.length() - 1));
				if (allRespondedCount.length() == 0) {
					allRespondedCount = "0,";
				}
				contentValues.put("responded_count", allRespondedCount
						.substring(0, allRespondedCount.length() - 1));
				contentValues.put("ReadUnreadFlag", ReadUnreadFlag.substring(0,
						ReadUnreadFlag.length() - 1));
				contentValues.put("RespondedReadStatus",
						RespondedReadStatus.substring(0,
								RespondedReadStatus.length() - 1));
				// Both local flags start at "0"; the restore loop after the commit puts back any
				// kept values.
				contentValues.put("InvitedOrHosted", "0");
				contentValues.put("statusDateRetrival", statusDateRetrival);
				contentValues.put("unconflocalReadStatus", "0");
				contentValues.put("conflocalReadStatus", "0");
				if (allDateResponededCount.length() == 0) {
					allDateResponededCount = "0,";
				}
				contentValues.put("RespondedDateCount", allDateResponededCount
						.substring(0, allDateResponededCount.length() - 1));

				database.insert("Meeting_Details", null, contentValues);

			}
			// Commits the delete and the inserts together.
			database.setTransactionSuccessful();
			database.endTransaction();
			// Restore the local read states kept before the refresh
			Cursor curdb1 = database.query("Meeting_Details", null, "User = ?",
					new String[] { mGlobalData.dnsUser }, null, null, null);

				int y = 0;
				// For each new row, every kept entry with the same meeting id writes its two flags
				// back, limited to this user.
				while (curdb1.moveToNext()) {

					for (y = 0; y < dbBackup.size(); y++) {
						String[] dbbk = dbBackup.get(y).split("/");
						int mid = Integer.parseInt(curdb1.getString(
								curdb1.getColumnIndex("zmeeting_id")).toString());
						if (Integer.parseInt(dbbk[0]) == mid) {
							ContentValues locContentValues = new ContentValues();
							locContentValues.put("unconflocalReadStatus",
									dbbk[1]);
							locContentValues.put("conflocalReadStatus", dbbk[2]);

							database.update("Meeting_Details", locContentValues,
									"zmeeting_id = ? and User = ?", new String[] {
											dbbk[0], mGlobalData.dnsUser });
						}
					}
					y++;
				}
				curdb1.close();
			// The invited-meetings check runs only after a successful rebuild.
			InviteHostMeetingCheckTask();
		} catch (Exception e) {
			e.printStackTrace();
			// Ending the transaction without marking it successful rolls back the delete and the
			// inserts.
			if (database.inTransaction()) {
				database.endTransaction();
			}
			// false lets the next detail task retry the download.
			mGlobalData.isMeetingDataGet.put("" + mGlobalData.dnsUser, false);
		}
	}

	/**
	 * Written by the counting code and read when the Activities row is clicked.
	 */
	int unConfCnt = 0;
	int confCnt = 0;

	/**
	 * Calls SelectMeetingByUserIDForInvited on the meeting service with no properties and parses
	 * each meeting the same way getSelectAllMeetingById does. Responses only count when an
	 * invitee's Status is exactly 1, and date statuses are appended only when they are positive.
	 * Times are not shifted, and MeetingDate comes from mdate in dd/MM/yyyy. The strings are built
	 * in local variables.
	 */
	public void InviteHostMeetingCheckTask() {

		try {
			SoapObject request2 = new SoapObject(NAMESPACE,
					"SelectMeetingByUserIDForInvited");
			SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope2.dotNet = true;
			envelope2.setOutputSoapObject(request2);

			HttpTransportSE androidHttpTransport2 = new HttpTransportSE(URL,
					60000);
			androidHttpTransport2.call(
					"http://tempuri.org/SelectMeetingByUserIDForInvited",
					envelope2);
			SoapObject result = (SoapObject) envelope2.bodyIn;

			Log.e("Result Invited", result.toString());

			String jsonResult = result.getProperty(0).toString();
			jsonResult = jsonResult.replaceAll("#@!", "");
			jsonResult = jsonResult.replaceAll("!@#", "");

			JSONArray jsonArray = new JSONArray(jsonResult);

			Log.e("InviteHostMeetingCheckTask JasonArry", jsonArray.length()
					+ "Data " + jsonArray);

			for (int i = 0; i < jsonArray.length(); i++) {
				String znumber_of_invites = "";
				String statusDateRetrival = "";
				String StartDateTime = "";
				String EndDateTime = "";
				String MeetingDate = "";
				String UserInvited = "";
				String CommentsByUser = "";
				String ReadUnreadFlag = "";
				String MeetingUserMapID = "";
				String RespondedStatus = "";
				String RespondedReadStatus = "";
				// Queries all Meeting_Details rows only to log their count.
				Cursor localCur = database.query("Meeting_Details", null,
						null, null, null, null, null);

				Log.e("localCur count", "" + localCur.getCount());
				localCur.close();

				number_of_comments = 0;
				number_of_dates = 0;

				JSONObject jObjMain = jsonArray.getJSONObject(i);

				String title = jObjMain.optString("Title");
				String createdBy = jObjMain.optString("CreatedBy");
				String detailToKnow = jObjMain.optString("DetailsToKnow");
				String metingStatus = jObjMain.optString("Status").toString();
				String metingStatusLocal = jObjMain.optString("Status")
						.toString();

				String createdDate = jObjMain.optString("CreatedDate")
						.replace("/", "").replace("Date", "").replace("(", "")
						.replace(")", "");

				String whereToMeet = jObjMain.optString("WhereToMeet");
				int meetingID = jObjMain.optInt("MeetingID");

				JSONArray jArrUserRetrival = jObjMain
						.getJSONArray("UserRetrival");
				znumber_of_invites = "" + jArrUserRetrival.length() + "";
				int responded_count = 0;
				int respondedDateCount = 0;

				String allRespondedCount = "";
				String allDateResponededCount = "";
				for (int j = 0; j < jArrUserRetrival.length(); j++) {
					JSONObject jObjUserRetrival = jArrUserRetrival
							.getJSONObject(j);

					String localreadUnread = jObjUserRetrival
							.optString("ReadUnreadFlag");

					ReadUnreadFlag = ReadUnreadFlag + localreadUnread + ",";
					MeetingUserMapID += jObjUserRetrival
							.optString("MeetingUserMapID") + ",";
					UserInvited += jObjUserRetrival.optString("EmailID") + "/";
					RespondedStatus += jObjUserRetrival.optString("Status")
							+ "/";

					RespondedReadStatus += jObjUserRetrival
							.optString("ReadUnreadFlag") + "/";
					// Only a Status of exactly 1 counts here, while the meeting download counts
					// any nonzero Status.
					if (Integer.parseInt(jObjUserRetrival.optString("Status")) == 1) {
						responded_count++;
						allRespondedCount = allRespondedCount
								+ responded_count + ",";
					}

					JSONArray jArrDateRetrival = jObjUserRetrival
							.getJSONArray("DateRetrival");

					// getting the number of dates he was invited and how dates
					// responded

					number_of_dates = jArrDateRetrival.length();

					for (int k = 0; k < jArrDateRetrival.length(); k++) {
						JSONObject jObjDateRetrival = jArrDateRetrival
								.getJSONObject(k);
						String drStatus = jObjDateRetrival.getString("Status");
						statusDateRetrival = statusDateRetrival + drStatus
								+ "/";
						if (Integer
								.parseInt(jObjDateRetrival.getString("Status")) > 0) {
							allDateResponededCount = allDateResponededCount
									+ jObjDateRetrival.getString("Status")
									+ ",";
						}

						// getting the number of comments by the user
						if (jObjDateRetrival.getString("Comments").length() > 0) {
							number_of_comments++;
						}

						CommentsByUser += jObjDateRetrival.optString("Comments")
								+ ",";
					}
					String metReadStatus = jObjUserRetrival.optString("Status");

					Log.e("getSelectAllMeetingById MeetingFinalReadStatus :",
							"" + metReadStatus);
					Log.e("getSelectAllMeetingById RespondedStatus :",
							"" + RespondedStatus.toString());
					Log.e("getSelectAllMeetingById allDateResponededCount :",
							"" + allDateResponededCount.toString());
					Log.e("getSelectAllMeetingById allRespondedCount :", ""
							+ allRespondedCount.toString());

					CommentsByUser = CommentsByUser + "/";

				}

				Log.e("Response Count", "" + responded_count);
				Log.e("Responded Date Count", "" + respondedDateCount);

				JSONArray jArrMeetingDatesRetrival = jObjMain
						.getJSONArray("MeetingDatesRetrival");
				for (int l = 0; l < jArrMeetingDatesRetrival.length(); l++) {
					JSONObject jObjMeetingDatesRetrival = jArrMeetingDatesRetrival
							.getJSONObject(l);

					String stime = jObjMeetingDatesRetrival
							.optString("StartDateTime").replace("/", "")
							.replace("Date", "").replace("(", "")
							.replace(")", "");
					String etime = jObjMeetingDatesRetrival
							.optString("EndDateTime").replace("/", "")
							.replace("Date", "").replace("(", "")
							.replace(")", "");
					String mdate = jObjMeetingDatesRetrival
							.optString("MeetingDate").replace("/", "")
							.replace("Date", "").replace("(", "")
							.replace(")", "");

					Calendar calendar = Calendar.getInstance();

					DateFormat formatter1 = new SimpleDateFormat("HH:MM");
					// Start and end are formatted from the server milliseconds unchanged, without
					// the raw offset subtracted in getSelectAllMeetingById.
					calendar.setTimeInMillis(Long.parseLong(stime));
					StartDateTime += formatter1.format(calendar.getTime())
							+ ",";

					calendar.setTimeInMillis(Long.parseLong(etime));
					EndDateTime += formatter1.format(calendar.getTime()) + ",";
					Log.e("getSelectAllMeetingById stime : ",
							"" + formatter1.format(calendar.getTime()));
					Log.e("getSelectAllMeetingById etime : ",
							"" + formatter1.format(calendar.getTime()));
					Log.e("getSelectAllMeetingById mdate : ", "" + mdate);
					calendar.setTimeInMillis(Long.parseLong(mdate));
					DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
					MeetingDate += formatter.format(calendar.getTime()) + ",";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
