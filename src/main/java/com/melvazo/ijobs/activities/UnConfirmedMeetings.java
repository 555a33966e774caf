/*
 * Shows the current user's unconfirmed meetings from the Meeting_Details table, with two buttons
 * that switch between two filters and a third that returns to the previous screen. onCreate and
 * each filter button follow the same steps: open the database, query with that filter's arguments,
 * give the cursor and the database to a new UnconfirmMeetingAdapter, then close the database. The
 * cursor field c is shared by onCreate, onClick and onDestroy. Each filter switch closes the
 * previous cursor, and onDestroy closes whichever one is current.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.myadapters.UnconfirmMeetingAdapter;

public class UnConfirmedMeetings extends Activity implements View.OnClickListener {
	/**
	 * Static handle to the most recently created instance, set in onCreate, so other classes can
	 * reach this screen.
	 */
	public static UnConfirmedMeetings context;

	ActivitiesGroup parentActivity;
	Button btnActivities_un_confirmed_meetings;
	Button btnHosted_un_confirmed_meetings;
	Button btnInvited_un_confirmed_meetings;
	ListView viewMeetingDetails_un_confirmed_meetings;
	DatabaseHelper meetingDatabase;
	public UnconfirmMeetingAdapter unconfirmMeetingAdapter;
	SQLiteDatabase database = null;
	public Cursor c;
	String openFrom;
	int inviteID = 0;
	GlobalData mGlobalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_confirmed_meetings);
		context = this;

		mGlobalData = (GlobalData) this.getApplication();

		meetingDatabase = new DatabaseHelper(this);

		// getExtras() must be non-null here, but the "openFrom" key may be absent; it becomes ""
		// so the equals check in onClick never runs on null.
		openFrom = this.getIntent().getExtras().getString("openFrom");
		if (openFrom == null) {
			openFrom = "";
		}

		btnActivities_un_confirmed_meetings = (Button) this
				.findViewById(R.id.btnActivities_un_confirmed_meetings);
		btnHosted_un_confirmed_meetings = (Button) this
				.findViewById(R.id.btnHosted_un_confirmed_meetings);
		btnInvited_un_confirmed_meetings = (Button) this
				.findViewById(R.id.btnInvited_un_confirmed_meetings);
		btnHosted_un_confirmed_meetings.setOnClickListener(this);
		btnInvited_un_confirmed_meetings.setOnClickListener(this);
		btnActivities_un_confirmed_meetings.setOnClickListener(this);

		// The first list uses the same arguments as the Hosted button ("0", user, "0"), so Invited
		// starts deselected to match.
		btnInvited_un_confirmed_meetings.setBackgroundResource(R.drawable.btn_invited_hosted_bg_deselect);
		viewMeetingDetails_un_confirmed_meetings = (ListView) findViewById(R.id.viewMeetingDetails_un_confirmed_meetings);

		database = meetingDatabase.getWritableDatabase();

		c = database
				.query("Meeting_Details", null,
						"zstatus = ? and User = ? and InvitedOrHosted = ?",
						new String[] { "0", mGlobalData.dnsUser, "0" }, null,
						null, null);

		// The adapter gets the parent activity as its context, because this screen runs inside a
		// group, and it also gets the database handle.
		unconfirmMeetingAdapter = new UnconfirmMeetingAdapter(this.getParent(),
				c, mGlobalData, database, openFrom);
		viewMeetingDetails_un_confirmed_meetings
				.setAdapter(unconfirmMeetingAdapter);
		database.close();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Refreshes the read and unread counts on the Activities screen, then goes back through
		// the group this screen was opened from: "dashboard" uses DashboardGroup, and any other
		// value, including "", uses ActivitiesGroup.
		case R.id.btnActivities_un_confirmed_meetings:
			Activities.currContext.ReadUnReadCount();
			if (openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else
				ActivitiesGroup.group.back();
			break;
		case R.id.btnHosted_un_confirmed_meetings:
			btnHosted_un_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_hosted_invite_bg_selected);
			btnInvited_un_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_invited_hosted_bg_deselect);
			database = meetingDatabase.getWritableDatabase();

			// Closes the old cursor before replacing c, so that only one cursor is ever open and
			// onDestroy needs to close just the last one.
			if (c != null) c.close();
			c = database.query(
					"Meeting_Details",
					null,
					"zstatus = ? and User = ? and InvitedOrHosted = ?",
					new String[] { "0", mGlobalData.dnsUser, "0" }, null,
					null, null);

			// A new adapter is built for each switch instead of swapping the cursor in the old
			// one, and setAdapter makes the list show it.
			unconfirmMeetingAdapter = new UnconfirmMeetingAdapter(this.getParent(),
					c, mGlobalData, database, openFrom);
			unconfirmMeetingAdapter.notifyDataSetChanged();
			viewMeetingDetails_un_confirmed_meetings
					.setAdapter(unconfirmMeetingAdapter);
			database.close();
			break;
		case R.id.btnInvited_un_confirmed_meetings:
			btnHosted_un_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_hosted_invited_bg_deselect);
			btnInvited_un_confirmed_meetings
					.setBackgroundResource(R.drawable.btn_invited_hosted_bg_selected);
			database = meetingDatabase.getWritableDatabase();

			if (c != null) c.close();
			// The Invited filter differs from Hosted only in the values bound to zstatus and
			// InvitedOrHosted; the user argument is the same.
			c = database.query(
					"Meeting_Details",
					null,
					"zstatus = ? and User = ? and InvitedOrHosted = ?",
					new String[] { "7", mGlobalData.dnsUser, "8" }, null,
					null, null);

			unconfirmMeetingAdapter = new UnconfirmMeetingAdapter(this.getParent(),
					c, mGlobalData, database, openFrom);
			unconfirmMeetingAdapter.notifyDataSetChanged();
			viewMeetingDetails_un_confirmed_meetings
					.setAdapter(unconfirmMeetingAdapter);
			database.close();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Closes the cursor the list was last showing before the activity is torn down.
		if (c != null) c.close();
		super.onDestroy();
	}

}
