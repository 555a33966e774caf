/*
 * Robolectric tests that drive the meeting screens of the Activities tab against the server. Each
 * test builds a session and meetings through the support helpers and opens the tab through
 * DashBoardActivity. It then clicks through the screens that ActivitiesGroup hosts and checks view
 * texts and session.jArrUserRetrival. Static fields left by one screen or test
 * (ActivitiesGroup.group, Activities.currContext, ConfirmedMeetings.context) are cleared before a
 * screen is opened again. Every asynchronous step is followed by Wait.until on its AsyncTask, so
 * assertions read finished results.
 */
package com.melvazo.ijobs.activities;

import static com.zalvarex.ijobs.support.Meetings.DAYS;
import static com.zalvarex.ijobs.support.Meetings.TIMES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Meetings;
import com.zalvarex.ijobs.support.PhoneContacts;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import pl.alsavia.vetch.ancal.CalenderActivity;

@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

	/**
	 * JUnit runs this after every test, whether it passed or failed.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/** The stand-in server's test-only call: the invitee's answers per date (1 yes, 2 no, 3 maybe). */
	private static void answer(int meetingId, String invitee, String answers) throws Exception {
		// answers is a comma list with one code per meeting date, in date order. For example,
		// "1,3" answers yes to the first date and maybe to the second. The address is URL-encoded
		// because it contains an at sign.
		URL url = new URL("http://search.meetingsvc.example/test/answer?meeting=" + meetingId + "&email="
				+ URLEncoder.encode(invitee, "UTF-8") + "&answers=" + answers);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		// getResponseCode sends the POST. A rejected answer fails the test here rather than in a
		// later count.
		assertEquals(200, connection.getResponseCode());
	}

	/** A confirmed meeting to start from: its first date confirmed with the call the calendar sends. */
	private static void confirmFirstDate(GlobalData session, int meetingId) throws Exception {
		// The meeting must already be in session.jArrUserRetrival, which is why the tests call
		// this only after openActivities.
		String dateId = null;
		for (int i = 0; i < session.jArrUserRetrival.length(); i++) {
			JSONObject meeting = session.jArrUserRetrival.getJSONObject(i);
			if (meeting.getInt("MeetingID") == meetingId) {
				dateId = meeting.getJSONArray("MeetingDatesRetrival").getJSONObject(0).getString("MeetingDatesID");
			}
		}
		// Status "3" is what unconfirmedMeetings finds on a date confirmed through the calendar,
		// so this gives the same starting state without the screens. The server replies "1" on
		// success.
		assertEquals("1", Server.soap("http://service.example/actsrv/service.asmx?op", "UpdateMeetingStatusForDate",
				"MeetingDatesID", dateId, "Status", "3", "MeetingID", "" + meetingId));
	}

	private static String newEmail() {
		// Twelve hex characters of a random UUID with its dashes removed give a fresh address on
		// each call, so invitees never match those of earlier tests or runs.
		return "g" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "@mail.example";
	}

	/** Opens the Activities tab as the home grid does (DashBoardActivity, tab 3) once its meetings are loaded. */
	private static Activities openActivities(GlobalData session) {
		// Cleared so the wait below can only end on the instance this call creates, not on one
		// whose task finished in an earlier test.
		ActivitiesGroup.group = null;
		Activities.currContext = null;
		session.selected = 2;
		Robolectric.setupActivity(DashBoardActivity.class);
		// Waits until the new Activities has registered itself and its selectAllMeetings task has
		// finished, so the counts read next come from loaded data.
		Wait.until(() -> Activities.currContext != null && Activities.currContext.selectAllMeetings != null
				&& Activities.currContext.selectAllMeetings.getStatus() == AsyncTask.Status.FINISHED);
		return Activities.currContext;
	}

	private static Activity current() {
		// Screens are child activities of ActivitiesGroup. The casts in the tests depend on which
		// screen the last click made current.
		return ActivitiesGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Whether the activity's window is the one its group shows. */
	private static boolean onScreen(Activity activity) {
		return activity.getWindow().getDecorView().getParent() != null;
	}

	private static View row(UnConfirmedMeetings list, int position) {
		// A null convertView makes the adapter build a new row bound to that position, so clicks
		// on its buttons reach the adapter's listeners.
		return list.unconfirmMeetingAdapter.getView(position, null, list.viewMeetingDetails_un_confirmed_meetings);
	}

	private static void pick(int listId, int position) {
		// performItemClick takes no view here and uses the position as the row id too.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		list.performItemClick(null, position, position);
	}

	/** Types into the latest dialog's text field and presses its OK button. */
	private static void enter(int fieldId, String text, int okId) {
		// Uses the latest dialog, so the click that opens it must come just before this call.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(fieldId)).setText(text);
		dialog.findViewById(okId).performClick();
	}

	private static String latestAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void tap(View view) {
		// A touch down then up at (10, 10), for the views the tests tap instead of clicking.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	private static int background(View view, int id) {
		// Throws ClassCastException if the background is not a plain colour.
		return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
	}

	private static boolean shown(Activity activity, int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both give false.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void refresh(Activities activities) {
		activities.findViewById(R.id.refreshBtn_activities).performClick();
		// Waits on refreshAllMeetings, the task the Refresh click starts, so counts read after
		// this call are fresh.
		Wait.until(() -> activities.refreshAllMeetings.getStatus() == AsyncTask.Status.FINISHED);
	}

	/**
	 * The overview counts the unconfirmed meetings, one the user is invited to included, plus each date an
	 * invitee answered; Refresh fetches them again.
	 */
	@Test
	public void activitiesOverview() throws Exception {
		String guest = Accounts.newUser("Recruiter");
		Accounts.givePlan(guest);
		GlobalData session = Accounts.subscribedSession("Recruiter");
		// The other user is invited to this meeting, and the second meeting is the session user's
		// own, so after log-in the unconfirmed count covers both.
		Meetings.create(session, "Introduction", guest);
		Accounts.logIn(guest);
		String invitee = newEmail();
		int own = Meetings.create(session, "Phone discussion", invitee);

		Activities activities = openActivities(session);
		// Two meetings and no answers yet give 2. The confirmed count is hidden while there is
		// none.
		assertEquals("2", text(activities, R.id.un_confirmed_meetings_count));
		assertFalse(shown(activities, R.id.confirmed_meetings_count));
		assertEquals("0", text(activities, R.id.ijobs_connect_count));

		// Two answered dates on the own meeting raise the count from 2 to 4 after the refresh.
		answer(own, invitee, "1,3");
		refresh(activities);
		assertEquals("4", text(activities, R.id.un_confirmed_meetings_count));
	}

	/**
	 * With no invitee, or no subject, the invitation is refused; the subject, invitees typed (a bad address
	 * refused) and from the phone's contacts, two dates, the place and the details are sent, and it is listed.
	 */
	@Test
	public void scheduleMeeting() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		// Puts one contact with an email into the phone's contacts, which the phone-contact picker
		// lists at position 0.
		PhoneContacts.install(Email.CONTENT_ITEM_TYPE, "Ann Lee", "ann.lee@mail.example");
		// Capitals and a subdomain are a valid address too.
		String typed = newEmail().replace("@mail.example", "@Mail.co.example");
		Activities activities = openActivities(session);
		activities.findViewById(R.id.new_meeting_arrow).performClick();
		NewMeeting meeting = (NewMeeting) current();
		// The alert text expected whenever sending is refused.
		String refused = meeting.getString(R.string.selectallmeetingdetail);

		meeting.findViewById(R.id.btnChooseMeeting_new_meeting).performClick();
		// Item 1 of the choice list sets the subject to "Phone discussion".
		pick(R.id.listChooseMeeting_newMeeting, 1);
		assertEquals("Phone discussion", text(meeting, R.id.editTxt_new_meeting_text));
		// The subject is set but nobody is invited yet, so sending is refused.
		send(meeting);
		assertEquals(refused, latestAlert());

		meeting.findViewById(R.id.view_who_is_coming_newMeeting).performClick();
		WhosComing who = (WhosComing) current();
		who.findViewById(R.id.btnContactSource_whoIsComing).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnEnterEmail_whosComing).performClick();
		// A text without an at sign is refused with the valid-email alert and is not added.
		enter(R.id.emailTxtEnterMail_dialogContactSource, "ann at mail", R.id.btnOkEnterMail_dialogContactSource);
		assertEquals(who.getString(R.string.entervalidemail), latestAlert());
		who.findViewById(R.id.btnContactSource_whoIsComing).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnEnterEmail_whosComing).performClick();
		enter(R.id.emailTxtEnterMail_dialogContactSource, typed, R.id.btnOkEnterMail_dialogContactSource);
		who.findViewById(R.id.btnContactSource_whoIsComing).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoneContact_whosComing).performClick();
		// Adds the installed contact after the typed address, so the invited list holds two rows
		// in that order.
		pick(R.id.listview_contactlist, 0);
		LinearLayout invited = (LinearLayout) who.findViewById(R.id.invitedContacts_whoIsComing);
		assertEquals(2, invited.getChildCount());
		assertEquals("ann.lee@mail.example", text(invited.getChildAt(1), R.id.txtInvitedContact_whos_coming));
		who.findViewById(R.id.btnBack_whoIsComing).performClick();
		// The label is the invited string followed by the count, here 2.
		assertEquals(meeting.getString(R.string.invited) + 2, text(meeting, R.id.txtInvited_who_is_coming_newMeeting));

		((EditText) meeting.findViewById(R.id.editTxt_new_meeting_text)).setText("");
		// An emptied subject is refused even with invitees set; the subject is picked again before
		// the dates are added.
		send(meeting);
		assertEquals(refused, latestAlert());
		meeting.findViewById(R.id.btnChooseMeeting_new_meeting).performClick();
		pick(R.id.listChooseMeeting_newMeeting, 1);

		// When: the calendar lists each date added on StartDatesEndDatesActivity; its Back hands them on.
		meeting.findViewById(R.id.view_when_to_meet_newMeeting).performClick();
		CalenderActivity calendar = (CalenderActivity) current();
		// DAYS and TIMES run in step, one date and one time range per index; the child count
		// checked next shows there are two.
		for (int i = 0; i < DAYS.length; i++) {
			addDate(calendar, DAYS[i], TIMES[i]);
		}
		ViewGroup dates = (ViewGroup) calendar.findViewById(R.id.viewDateAndTime_calendar_meeting_details);
		assertEquals(2, dates.getChildCount());
		assertEquals(TIMES[1], text(dates.getChildAt(1), R.id.txtTime_calender));
		calendar.findViewById(R.id.btnBack_calendar_meeting_details).performClick();
		// Back hands both dates on, and the new-meeting screen shows the dates label with 2.
		assertEquals(meeting.getString(R.string.dates) + 2, text(meeting, R.id.txtDates_who_is_coming_newMeeting));
		meeting.findViewById(R.id.view_where_to_meet_newMeeting).performClick();
		enter(R.id.txtWhereToMeet_newMeeting, "Main office", R.id.btnOk_WhereToMeet_newMeeting);
		meeting.findViewById(R.id.view_details_to_know_newMeeting).performClick();
		enter(R.id.txtDetailsToKnow_newMeeting, "Bring your CV", R.id.btnOk_DetailsToKnow_newMeeting);
		send(meeting);

		// After a successful send, the group shows the Activities tab again with the new meeting
		// counted.
		assertTrue(onScreen(activities));
		assertEquals("1", text(activities, R.id.un_confirmed_meetings_count));
		activities.findViewById(R.id.un_confirmed_meetings_arrow).performClick();
		UnConfirmedMeetings list = (UnConfirmedMeetings) current();
		assertEquals(1, list.unconfirmMeetingAdapter.getCount());
		View row = row(list, 0);
		assertEquals("Phone discussion", text(row, R.id.txtMeetingName_un_confirmed_meeting));
		assertEquals("Bring your CV", text(row, R.id.txtDescription_un_confirmed_meeting));
		assertEquals("2", text(row, R.id.txtInvitedValue_un_confirmed_meeting));
		assertEquals("2", text(row, R.id.txtDatesValues_un_confirmed_meeting));
		JSONObject sent = session.jArrUserRetrival.getJSONObject(0);
		assertEquals("Main office", sent.getString("WhereToMeet"));
		// Invitees are stored in the order they were added: the typed address first, then the
		// phone contact.
		assertEquals(typed, sent.getJSONArray("UserRetrival").getJSONObject(0).getString("EmailID"));
		assertEquals("ann.lee@mail.example", sent.getJSONArray("UserRetrival").getJSONObject(1).getString("EmailID"));
		list.c.moveToFirst();
		// Dates are stored comma-joined in the order they were added, and start times likewise.
		assertEquals(DAYS[0] + "," + DAYS[1], list.c.getString(list.c.getColumnIndex("MeetingDate")));
		assertEquals("09:30,14:00", list.c.getString(list.c.getColumnIndex("StartDateTime")));
	}

	/** The calendar's add-date button, then a date, a start and an end time picked, and Done. */
	private static void addDate(CalenderActivity calendar, String day, String times) {
		calendar.findViewById(R.id.btnStartEnds_calendar_meeting_details).performClick();
		StartDatesEndDatesActivity slot = (StartDatesEndDatesActivity) current();
		slot.findViewById(R.id.view_dates_newMeeting).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// day is month/day/year: d[0] is the month, d[1] the day and d[2] the year. The month is
		// reduced by 1 because Calendar counts months from 0.
		String[] d = day.split("/");
		date.updateDate(Integer.parseInt(d[2]), Integer.parseInt(d[0]) - 1, Integer.parseInt(d[1]));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the date click posted on the main thread before the time rows are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		int[] rows = { R.id.view_start_time_newMeeting, R.id.view_ends_time_newMeeting };
		for (int i = 0; i < 2; i++) {
			slot.findViewById(rows[i]).performClick();
			TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
			// times is start-end. For example, "09:30-10:00" sets 9 and 30 on the first pass
			// (start) and 10 and 0 on the second (end).
			String[] t = times.split("-")[i].split(":");
			time.updateTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]));
			time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		slot.findViewById(R.id.btnDone_starts_ends_newMeeting).performClick();
		// Done closes the slot screen and leaves the calendar showing.
		assertTrue(onScreen(calendar));
	}

	private static void send(NewMeeting meeting) {
		meeting.findViewById(R.id.btnSend_invitation_newMeeting).performClick();
		// Waits on the send task in every case, whether the send was refused or succeeded.
		Wait.until(() -> meeting.sendInvitationObj.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** An unconfirmed meeting is resent (the same meeting, no new one), one gets a confirmed date, one is cancelled. */
	@Test
	public void unconfirmedMeetings() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		Meetings.create(session, "Introduction", newEmail());
		Meetings.create(session, "Reference Check", newEmail());
		Activities activities = openActivities(session);
		activities.findViewById(R.id.un_confirmed_meetings_arrow).performClick();
		UnConfirmedMeetings list = (UnConfirmedMeetings) current();
		assertEquals(2, list.unconfirmMeetingAdapter.getCount());

		// Resend returns to the Activities tab once it is done.
		row(list, 0).findViewById(R.id.btnResendInvitation_un_confirmed_meeting).performClick();
		Wait.until(() -> onScreen(activities));
		refresh(activities);
		// The count is still 2 after resending, so resending updates the meeting rather than
		// creating another.
		assertEquals("2", text(activities, R.id.un_confirmed_meetings_count));

		// Confirm opens the calendar on the meeting's dates; a tap on the first, confirmed, returns to the list.
		activities.findViewById(R.id.un_confirmed_meetings_arrow).performClick();
		UnConfirmedMeetings left = (UnConfirmedMeetings) current();
		row(left, 0).findViewById(R.id.btnConfirmMeeting_un_confirmed_meeting).performClick();
		// Back from the calendar, with no date confirmed, shows the list again.
		current().findViewById(R.id.btnBack_calendar_meeting_details).performClick();
		Wait.until(() -> onScreen(left));
		assertEquals(2, left.unconfirmMeetingAdapter.getCount());
		row(left, 0).findViewById(R.id.btnConfirmMeeting_un_confirmed_meeting).performClick();
		CalenderActivity calendar = (CalenderActivity) current();
		// While a date is being confirmed, the add-date button is hidden.
		assertFalse(shown(calendar, R.id.btnStartEnds_calendar_meeting_details));
		ViewGroup dates = (ViewGroup) calendar.findViewById(R.id.viewDateAndTime_calendar_meeting_details);
		assertEquals(2, dates.getChildCount());
		assertEquals("Introduction", text(dates.getChildAt(0), R.id.txtMeetingName));
		// Taps the first date row, which asks for confirmation; the positive button confirms it
		// and returns to the list.
		tap(dates.getChildAt(0));
		assertEquals(calendar.getString(R.string.confirm_date_txt), latestAlert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> onScreen(left));
		// The confirmed meeting moves from one count to the other, and only the second meeting
		// stays in the list.
		assertEquals("1", text(activities, R.id.un_confirmed_meetings_count));
		assertEquals("1", text(activities, R.id.confirmed_meetings_count));
		assertEquals(1, left.unconfirmMeetingAdapter.getCount());
		View row = row(left, 0);
		assertEquals("Reference Check", text(row, R.id.txtMeetingName_un_confirmed_meeting));
		row.findViewById(R.id.btnCancelMeeting_un_confirmed_meeting).performClick();
		Wait.until(() -> left.unconfirmMeetingAdapter.getCount() == 0);
		refresh(activities);
		// After the last unconfirmed meeting is cancelled, the count view is hidden rather than
		// showing 0.
		assertFalse(shown(activities, R.id.un_confirmed_meetings_count));
		assertEquals(1, session.jArrUserRetrival.length());
		JSONObject confirmed = session.jArrUserRetrival.getJSONObject(0);
		// The meeting Status "1" and the first date's Status "3" are the values left by confirming
		// one of its dates.
		assertEquals("1", confirmed.getString("Status"));
		assertEquals("3", confirmed.getJSONArray("MeetingDatesRetrival").getJSONObject(0).getString("Status"));
	}

	/** Cancel on a meeting's details screen; returns once the cancel task has ended. */
	private static void cancel(MeetingDetails details) {
		details.findViewById(R.id.btnCancelMeeting_meeting_deatils).performClick();
		Wait.until(() -> details.cancelInvitationObj.getStatus() == AsyncTask.Status.FINISHED);
	}

	/**
	 * Cancel on the details of a meeting from the Unconfirmed list right after log-in, then of one from the
	 * Confirmed list: both are gone from the server and the lists.
	 */
	@Test
	public void cancelFromMeetingDetails() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		Meetings.create(session, "Introduction", newEmail());
		int id = Meetings.create(session, "On-site interview", newEmail());
		// Cleared like the statics in openActivities, so no confirmed list left from an earlier
		// test is reused.
		ConfirmedMeetings.context = null;
		Activities activities = openActivities(session);
		// Confirms the second meeting before the refresh, so one meeting sits in each list.
		confirmFirstDate(session, id);
		refresh(activities);
		activities.findViewById(R.id.un_confirmed_meetings_arrow).performClick();
		UnConfirmedMeetings unconfirmed = (UnConfirmedMeetings) current();
		// The only unconfirmed meeting left is the first one created, so it is at row 0.
		row(unconfirmed, 0).performClick();
		cancel((MeetingDetails) current());
		unconfirmed.findViewById(R.id.btnActivities_un_confirmed_meetings).performClick();
		assertFalse(shown(activities, R.id.un_confirmed_meetings_count));

		activities.findViewById(R.id.confirmed_meetings_arrow).performClick();
		LinearLayout rows = (LinearLayout) current().findViewById(R.id.viewMeetingDetails_confirmed_meetings);
		rows.getChildAt(0).performClick();
		cancel((MeetingDetails) current());
		// The cancelled meeting's row is removed from the confirmed list that is still held here.
		assertEquals(0, rows.getChildCount());
		refresh(activities);
		// Both meetings are gone from the server's data, and the confirmed count is hidden.
		assertEquals(0, session.jArrUserRetrival.length());
		assertFalse(shown(activities, R.id.confirmed_meetings_count));
	}

	/** A confirmed meeting is listed under Confirmed; opening it marks it read, so the overview stops counting it. */
	@Test
	public void confirmedMeetings() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		int id = Meetings.create(session, "On-site interview", newEmail());
		Activities activities = openActivities(session);
		confirmFirstDate(session, id);
		refresh(activities);
		// A meeting with one confirmed date is counted under Confirmed after a refresh.
		assertEquals("1", text(activities, R.id.confirmed_meetings_count));

		activities.findViewById(R.id.confirmed_meetings_arrow).performClick();
		ConfirmedMeetings confirmed = (ConfirmedMeetings) current();
		LinearLayout rows = (LinearLayout) confirmed.findViewById(R.id.viewMeetingDetails_confirmed_meetings);
		assertEquals(1, rows.getChildCount());
		assertEquals("On-site interview", text(rows.getChildAt(0), R.id.txtMeetingName_confirmed_meeting));
		rows.getChildAt(0).performClick();
		MeetingDetails details = (MeetingDetails) current();
		assertEquals("On-site interview", text(details, R.id.editTxt_new_meeting_text));
		// Opening the details alone hides the count, so it needs no refresh.
		assertFalse(shown(activities, R.id.confirmed_meetings_count));
	}

	/**
	 * A meeting's details and who is coming, with each invitee's answer per date (opening them marks the
	 * answers read); the subject, place and details edited and the invitation resent to the same meeting.
	 */
	@Test
	public void meetingDetailsAndWhoIsComing() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		String ann = newEmail();
		String bob = newEmail();
		int id = Meetings.create(session, "Introduction", ann, bob);
		// The first invitee answers yes to the first date and maybe to the second; the second
		// invitee gives no answer.
		answer(id, ann, "1,3");
		Activities activities = openActivities(session);
		activities.findViewById(R.id.un_confirmed_meetings_arrow).performClick();
		row((UnConfirmedMeetings) current(), 0).performClick();
		MeetingDetails details = (MeetingDetails) current();
		assertEquals("Introduction", text(details, R.id.editTxt_new_meeting_text));
		assertEquals(details.getString(R.string.invited) + 2, text(details, R.id.txtInvited_who_is_coming_meeting_deatils));
		// The details text expected here is the one the meeting was created with.
		assertEquals("Bring your CV", text(details, R.id.txtOptional1_who_is_coming_meeting_deatils));

		details.findViewById(R.id.view_who_is_coming_meeting_deatils).performClick();
		WhosComing who = (WhosComing) current();
		LinearLayout rows = (LinearLayout) who.findViewById(R.id.invitedContacts_whoIsComing);
		assertEquals(2, rows.getChildCount());
		View annRow = rows.getChildAt(0);
		assertEquals(ann, text(annRow, R.id.txtInvitedContact_whos_coming));
		// The counts come from the "1,3" answer: one yes, one maybe and no no.
		assertEquals("1", text(annRow, R.id.txt_yes_whos_coming));
		assertEquals("1", text(annRow, R.id.txt_maybe_whos_coming));
		assertEquals("0", text(annRow, R.id.txt_no_whos_coming));
		assertEquals("0", text(rows.getChildAt(1), R.id.txt_yes_whos_coming));
		// Opening who is coming starts the task that marks the answers read; it is waited on
		// before the next screen opens.
		Wait.until(() -> who.changeReadUnreadStatusForMeeting.getStatus() == AsyncTask.Status.FINISHED);

		tap(annRow);
		ShowContactWhoIsComing answers = (ShowContactWhoIsComing) current();
		LinearLayout dates = (LinearLayout) answers.findViewById(R.id.dateViewList);
		assertEquals(2, dates.getChildCount());
		assertEquals(DAYS[0], text(dates.getChildAt(0), R.id.txtMeetingDate));
		assertEquals("09:30 - 10:00", text(dates.getChildAt(0), R.id.txtMeetingTime));
		// Each date shows the answer as a colour: green for yes on the first date and orange for
		// maybe on the second.
		assertEquals(Color.parseColor("#00FF00"), background(dates.getChildAt(0), R.id.txtYes));
		assertEquals(Color.parseColor("#FFA500"), background(dates.getChildAt(1), R.id.txtMayBe));
		answers.findViewById(R.id.btnBack_ShowContactWhoIsComing).performClick();
		who.findViewById(R.id.btnBack_whoIsComing).performClick();
		assertTrue(onScreen(details));

		details.findViewById(R.id.btnChooseMeeting_new_meeting).performClick();
		// Item 2 of the choice list gives the title "Face-to-face meeting", which is checked after
		// the resend.
		pick(R.id.listChooseMeeting_newMeeting, 2);
		details.findViewById(R.id.view_where_to_meet_meeting_deatils).performClick();
		enter(R.id.txtWhereToMeet_newMeeting, "Room 4", R.id.btnOk_WhereToMeet_newMeeting);
		details.findViewById(R.id.view_details_to_know_meeting_deatils).performClick();
		enter(R.id.txtDetailsToKnow_newMeeting, "Bring two references", R.id.btnOk_DetailsToKnow_newMeeting);
		details.findViewById(R.id.btnResend_invitation_meeting_deatils).performClick();
		Wait.until(() -> details.resendInvitationObj.getStatus() == AsyncTask.Status.FINISHED);
		refresh(activities);
		// Still one meeting with both invitees, so resending edited the existing meeting.
		assertEquals(1, session.jArrUserRetrival.length());
		JSONObject meeting = session.jArrUserRetrival.getJSONObject(0);
		assertEquals("Face-to-face meeting", meeting.getString("Title"));
		assertEquals("Room 4", meeting.getString("WhereToMeet"));
		assertEquals("Bring two references", meeting.getString("DetailsToKnow"));
		assertEquals(2, meeting.getJSONArray("UserRetrival").length());
		// After the answers were opened, the first invitee's ReadUnreadFlag is "2".
		assertEquals("2", meeting.getJSONArray("UserRetrival").getJSONObject(0).getString("ReadUnreadFlag"));
	}
}
