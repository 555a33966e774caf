/*
 * Drives the calendar screen that the Activities tab group opens as a child. It checks how the
 * month, week, day and today views step and what they show, and what the options menu creates:
 * appointments, tasks and notes. Before each test the default time zone is moved so local time is
 * close to half past noon, a fresh user is set, and the group is built and allowed to finish its
 * meetings load. After each test the zone is restored. Editors launched from the menu run as
 * separate activities, and their results are handed back to the group under the calendar's child
 * id, as the platform would.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ComponentCaller;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.MeetingDetails;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.zalvarex.ijobs.support.Wait;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.activities.ActivityAppointment;
import pl.alsavia.vetch.ancal.activities.ActivityNote;
import pl.alsavia.vetch.ancal.activities.ActivityTask;
import pl.alsavia.vetch.ancal.reminder.AlarmService;

/**
 * The meeting calendar inside the Activities tab's group. Its meeting modes (NewMeeting's When with the add-date
 * screen, an unconfirmed meeting's Confirm with a date confirmed) run in MeetingJobsTest's scheduleMeeting and unconfirmedMeetings.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

	/**
	 * Captured when JUnit creates the instance for a test, before openActivitiesTab changes the
	 * default, so settle can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private GlobalData app;
	private ActivitiesGroup group;

	@After
	public void settle() {
		Wait.settle();
		TimeZone.setDefault(zone);
	}

	@Before
	public void openActivitiesTab() {
		// The app and the test read the same wall clock (Calendar.getInstance()) at different moments: a zone where
		// it is now half past noon keeps both on the same day and hour while the test runs.
		long minute = System.currentTimeMillis() / 60000 % (24 * 60);
		// minute counts minutes since midnight UTC, and the offset moves local time to 12:30 while
		// staying within -720..719 minutes. For 09:00 UTC, minute is 540: floorMod(750 - 540 +
		// 720, 1440) = 930, and 930 - 720 gives +210 minutes, so local time is 12:30. For 20:00
		// UTC, minute is 1200: 270 - 720 = -450, or -7:30, which again gives 12:30.
		long offset = Math.floorMod(12 * 60 + 30 - minute + 12 * 60, 24 * 60L) - 12 * 60;
		// The zone has only a raw offset in milliseconds and no daylight saving, so the hour does
		// not shift while the test runs.
		TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "Noon"));
		app = (GlobalData) RuntimeEnvironment.getApplication();
		// A new user has no entry in isMeetingDataGet until this group's own load sets it, so the
		// wait below cannot pass early.
		app.dnsUser = "cal-" + UUID.randomUUID() + "@example.com";
		group = Robolectric.buildActivity(ActivitiesGroup.class).setup().get();
		// the meetings refresh the Activities screen starts finishes
		Wait.until(() -> Boolean.TRUE.equals(app.isMeetingDataGet.get(app.dnsUser)));
	}

	@Test
	public void viewsStepAndShowAMeetingOnItsDay() {
		// The meeting is next month on the 15th at 10:00, so it appears only after one step
		// forward from the current month.
		Calendar meeting = Calendar.getInstance();
		meeting.add(Calendar.MONTH, 1);
		meeting.set(Calendar.DAY_OF_MONTH, 15);
		meeting.set(Calendar.HOUR_OF_DAY, 10);
		String title = "Interview " + UUID.randomUUID();
		ActivityAppointment.createMeeting(group, title, meeting);
		// Added twice with the same title and time; the month view still shows it once, as checked
		// below.
		ActivityAppointment.createMeeting(group, title, meeting);

		CalenderActivity cal = openCalendar();
		Button label = (Button) cal.findViewById(R.id.btnSelectViewItemToday);
		// Patterns of the label: the month view shows month and year, and the week and day views
		// show weekday and date, in the default locale.
		SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy");
		SimpleDateFormat day = new SimpleDateFormat("EE, MM-dd-yyyy");
		Calendar today = Calendar.getInstance();

		cal.findViewById(R.id.btnSetViewMonth).performClick();
		assertEquals(month.format(today.getTime()), label.getText().toString());
		assertEquals(0, find(cal, title).size());
		cal.findViewById(R.id.btnSelectViewItemNext).performClick();
		assertEquals(month.format(meeting.getTime()), label.getText().toString());
		ArrayList<TextView> shown = find(cal, title);
		assertEquals(1, shown.size());
		// A day cell holds its day number as its first child, so this places the meeting in the
		// cell for 15.
		assertEquals("15", ((TextView) ((ViewGroup) shown.get(0).getParent()).getChildAt(0)).getText().toString());
		cal.findViewById(R.id.btnSelectViewItemPrev).performClick();
		assertEquals(month.format(today.getTime()), label.getText().toString());

		cal.findViewById(R.id.btnSetViewWeek).performClick();
		// The week label shows the week's Monday. From a Thursday, the loop steps back three days;
		// Next moves it on seven.
		Calendar weekStart = (Calendar) today.clone();
		while (weekStart.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
			weekStart.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(day.format(weekStart.getTime()), label.getText().toString());
		cal.findViewById(R.id.btnSelectViewItemNext).performClick();
		weekStart.add(Calendar.DAY_OF_MONTH, 7);
		assertEquals(day.format(weekStart.getTime()), label.getText().toString());

		cal.findViewById(R.id.btnSetViewDay).performClick();
		assertEquals(day.format(today.getTime()), label.getText().toString());
		cal.findViewById(R.id.btnSelectViewItemPrev).performClick();
		Calendar yesterday = (Calendar) today.clone();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(day.format(yesterday.getTime()), label.getText().toString());
		cal.findViewById(R.id.btnSelectViewItemToday).performClick();
		assertEquals(day.format(today.getTime()), label.getText().toString());

		cal.findViewById(R.id.btnSetViewToday).performClick();
		// Today has no stepping, so its Next button is hidden.
		assertEquals(View.INVISIBLE, cal.findViewById(R.id.btnSelectViewItemNext).getVisibility());
		assertEquals(1, find(cal, cal.getString(R.string.labTodayItemNotes)).size());

		// tapping the meeting opens its details, from the meetings the app keeps
		ContentValues row = new ContentValues();
		// A Meeting_Details row with the same title and id 42 lets a tap find the meeting. The
		// other columns get "0" so each has a value.
		for (String column : new String[] { "StartDateTime", "EndDateTime", "MeetingDate", "CommentsByUser", "UserInvited", "zdetails_to_know",
				"znumber_of_invites", "znumber_of_dates", "zwhere_to_meet", "RespondedStatus", "RespondedReadStatus", "RespondedDateCount" })
			row.put(column, "0");
		row.put("User", app.dnsUser);
		row.put("ztitle", title);
		row.put("zmeeting_id", "42");
		row.put("zstatus", "1");
		row.put("InvitedOrHosted", "0");
		new DatabaseHelper(cal).getWritableDatabase().insert("Meeting_Details", null, row);
		// The month view opens on the current month again, so Next returns to the meeting's month.
		cal.findViewById(R.id.btnSetViewMonth).performClick();
		cal.findViewById(R.id.btnSelectViewItemNext).performClick();
		find(cal, title).get(0).performClick();
		// The tap records the meeting id on the Activities screen and pushes MeetingDetails into
		// the group with the title and the screen it was opened from.
		assertEquals("42", Activities.currContext.sMeetingId);
		MeetingDetails details = (MeetingDetails) current();
		assertEquals(title, details.getIntent().getStringExtra("Title"));
		assertEquals("allMeetingDetails", details.getIntent().getStringExtra("openFrom"));
	}

	@Test
	public void menuMakesAppointmentTaskAndNote() {
		CalenderActivity cal = openCalendar();
		// an appointment tomorrow, at the current hour, with a reminder
		cal.findViewById(R.id.btnSetViewDay).performClick();
		// Day view, one step on: tomorrow, the day the new appointment takes.
		cal.findViewById(R.id.btnSelectViewItemNext).performClick();
		String appt = "Call " + UUID.randomUUID();
		Activity editor = openFromMenu(cal, Menu.FIRST + 0, ActivityAppointment.class);
		((EditText) editor.findViewById(R.id.edAppointmentSubject)).setText(appt);
		((CheckBox) editor.findViewById(R.id.chkAppointmentAlarm)).setChecked(true);
		editor.findViewById(R.id.btnAppointmentSave).performClick();
		returnResult(editor);
		TextView shown = find(cal, appt).get(0);
		// The zone set in openActivitiesTab makes the current hour 12. The appointment therefore
		// starts tomorrow at 12:00 and is listed as "12:00 " followed by its subject.
		Calendar start = tomorrowAt(12);
		assertEquals(new SimpleDateFormat("HH:mm").format(start.getTime()) + " " + appt, shown.getText().toString());
		// the reminder service, restarted after the change, sets the alarm for it
		List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		// The save restarts the reminder service with TableUpdated set, and the last started
		// intent is that restart.
		Intent service = started.get(started.size() - 1);
		assertTrue(service.getBooleanExtra("TableUpdated", false));
		// Running the service with that intent schedules the alarm, whose trigger time must equal
		// the appointment's start.
		AlarmService reminders = Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1).get();
		AlarmManager alarms = (AlarmManager) reminders.getSystemService(Context.ALARM_SERVICE);
		assertEquals(start.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
		// tapping it opens it for editing
		shown.performClick();
		// Tapping starts the editor for a result through the group, in edit mode and with the
		// saved row's id.
		Intent edit = shadowOf((Activity) group).getNextStartedActivityForResult().intent;
		assertEquals("android.intent.action.AnCal.ACTION_MODE_EDIT_APPOINTMENT", edit.getAction());
		assertTrue(edit.getLongExtra("RowId", -1) > 0);

		// a task and a note, shown on Today
		cal.findViewById(R.id.btnSetViewToday).performClick();
		String task = "Send CV " + UUID.randomUUID();
		editor = openFromMenu(cal, Menu.FIRST + 1, ActivityTask.class);
		((EditText) editor.findViewById(R.id.edTaskSubject)).setText(task);
		editor.findViewById(R.id.btnTaskSave).performClick();
		returnResult(editor);
		assertEquals(1, find(cal, task).size());
		String note = "Ask about parking " + UUID.randomUUID();
		editor = openFromMenu(cal, Menu.FIRST + 2, ActivityNote.class);
		((EditText) editor.findViewById(R.id.edNoteSubject)).setText(note);
		editor.findViewById(R.id.btnNoteSave).performClick();
		returnResult(editor);
		assertEquals(1, find(cal, note).size());

		// the time zone item tells the phone's time zone
		pick(cal, Menu.FIRST + 5);
		// Menu item FIRST + 5 raises a toast with the time zone, starting with its long daylight
		// name.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(TimeZone.getDefault().getDisplayName(true, TimeZone.LONG)));
	}

	// Activities' "meeting details" arrow pushes the calendar under the id "meetingDetailsIntent"
	private CalenderActivity openCalendar() {
		current().findViewById(R.id.meeting_details_arrow).performClick();
		// The cast fails if the click pushes any other screen.
		return (CalenderActivity) current();
	}

	private Activity current() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Picks the menu item as the window would. */
	private static void pick(CalenderActivity cal, int item) {
		// The items exist only after onCreateOptionsMenu fills the menu; an id it never adds gives
		// a null item.
		Menu menu = new RoboMenu(cal);
		cal.onCreateOptionsMenu(menu);
		cal.onOptionsItemSelected(menu.findItem(item));
	}

	/** Picks the menu item and starts the screen its action resolves to. */
	private Activity openFromMenu(CalenderActivity cal, int item, Class<? extends Activity> screen) {
		pick(cal, item);
		// The calendar starts screens through its parent group, so the group's shadow records the
		// intent and request code.
		ShadowActivity.IntentForResult started = shadowOf((Activity) group).getNextStartedActivityForResult();
		// Resolves the intent against the manifest, so the editor that runs is the one the action
		// actually names.
		ResolveInfo target = app.getPackageManager().resolveActivity(started.intent, 0);
		assertEquals(screen.getName(), target.activityInfo.name);
		// Kept for returnResult, which must therefore come after this call.
		requestCode = started.requestCode;
		return Robolectric.buildActivity(screen, started.intent).setup().get();
	}

	private int requestCode;

	/** As ActivityThread does: the result goes to the group with the child's id, and the group passes it on. */
	private void returnResult(Activity editor) {
		assertTrue(editor.isFinishing());
		// dispatchActivityResult is hidden, so it is called by reflection. The parameter types
		// must match its signature in the SDK under test, or the lookup fails. The id routes the
		// result to the calendar child.
		ReflectionHelpers.callInstanceMethod(group, "dispatchActivityResult", ClassParameter.from(String.class, "meetingDetailsIntent"),
				ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, shadowOf(editor).getResultCode()),
				ClassParameter.from(Intent.class, shadowOf(editor).getResultIntent()), ClassParameter.from(ComponentCaller.class, null),
				ClassParameter.from(String.class, "ACTIVITY_RESULT"));
	}

	private static ArrayList<TextView> find(Activity activity, String text) {
		ArrayList<TextView> found = new ArrayList<TextView>();
		find(activity.getWindow().getDecorView(), text, found);
		return found;
	}

	private static void find(View view, String text, ArrayList<TextView> found) {
		// Matches by containment and collects every hit in depth-first order; the random titles
		// keep each match unique.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			found.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), text, found);
	}

	/**
	 * Minutes, seconds and milliseconds are zeroed so the time equals the alarm's trigger time to
	 * the millisecond.
	 */
	private static Calendar tomorrowAt(int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
