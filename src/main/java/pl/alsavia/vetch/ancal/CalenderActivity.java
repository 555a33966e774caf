/*
 * Shows a calendar screen with two parts: agenda views (today, day, week, month) built from the
 * local appointment, task and note tables, and a list of proposed dates for one meeting, taken
 * from the launching intent and the application-wide GlobalData JSON. onCreate sets up the agenda
 * first, then viewForMeetingList reads the intent extras and setData builds one row per meeting
 * date, which can switch the agenda to week view. One shared Calendar, dateToday, is refreshed
 * every five seconds by a Handler loop and read by most label and view-switching methods.
 * iCurrentAgendaViewType (1 today, 2 day, 3 week, 4 month) selects both the AgendaView held in
 * CurrentAgendaView and which data gets filtered. Tapping a date row of an unconfirmed meeting
 * confirms it through a background SOAP call and replaces the meeting's device calendar event, and
 * openFrom decides which activity group handles back and forward navigation.
 */
package pl.alsavia.vetch.ancal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract.Events;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.MeetingDetails;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.activities.StartDatesEndDatesActivity;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;
import com.melvazo.myadapters.UnconfirmMeetingAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pl.alsavia.vetch.ancal.agenda.AgendaView;
import pl.alsavia.vetch.ancal.agenda.AgendaViewDay;
import pl.alsavia.vetch.ancal.agenda.AgendaViewMonth;
import pl.alsavia.vetch.ancal.agenda.AgendaViewToday;
import pl.alsavia.vetch.ancal.agenda.AgendaViewWeek;
import pl.alsavia.vetch.ancal.database.Database;
import pl.alsavia.vetch.ancal.dataview.DataViewAppointment;
import pl.alsavia.vetch.ancal.dataview.DataViewNote;
import pl.alsavia.vetch.ancal.dataview.DataViewTask;
import pl.alsavia.vetch.ancal.reminder.AlarmService;
import pl.alsavia.vetch.ancal.views.ViewImgButton;
import pl.alsavia.vetch.ancal.views.ViewTodayItemHeader;
import pl.alsavia.vetch.widgets.DateWidget;
import pl.alsavia.vetch.widgets.TimeWidget;

/**
 * Activity presenting the agenda views (today, day, week and month) together with the list of meeting dates.
 */
public class CalenderActivity extends CommonActivity implements View.OnClickListener {
	/**
	 * Static handle to the latest instance, assigned in viewForMeetingList; showAlertBox uses it
	 * to reach the parent activity for its progress dialog and to get a content resolver.
	 */
	public static CalenderActivity context;
	/**
	 * Period of handlerUpdateDateTask in milliseconds; at 5000 ms a change of minute is noticed at
	 * most five seconds late.
	 */
	private final static int iHandlerUpdateTime = 5000;
	GlobalData mGlobalData;
	Intent intent1;
	/**
	 * Set to this in onCreate, before any view is initialised.
	 */
	protected CalenderActivity base = null;
	/**
	 * Shared mutable calendar behind every date shown here: UpdateTodayDate resets it to now,
	 * UpdateMonthDate moves it to a meeting time, and getDateToday returns this instance itself
	 * rather than a new Calendar. After LatestMonths moves it to a meeting date, the next tick of
	 * handlerUpdateDateTask sets it back to the current time.
	 */
	private Calendar dateToday = Calendar.getInstance();
	/**
	 * Caption format for the day and week views: abbreviated weekday, then month-day-year joined
	 * by dashes.
	 */
	private SimpleDateFormat dateFormatFull = new SimpleDateFormat("EE, MM-dd-yyyy");
	/**
	 * Caption format for the month view: full month name and four-digit year.
	 */
	private SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM yyyy");
	// constants
	private final int miNewAppt = Menu.FIRST + 0;
	private final int miNewTask = Menu.FIRST + 1;
	private final int miNewNote = Menu.FIRST + 2;
	private final int miShowAllTasks = Menu.FIRST + 3;
	private final int miOptions = Menu.FIRST + 4;
	private final int mTimeZone = Menu.FIRST + 5;
	private final int miAbout = Menu.FIRST + 6;
	// current view type
	private int iCurrentAgendaViewType = 1;
	// - AtAll
	private ScrollView scrollViewAgenda = null;
	protected RelativeLayout rlayAgendaTop = null;
	protected RelativeLayout rlayAgenda = null;
	protected RelativeLayout rlayAgendaView = null;
	protected LinearLayout llayAgendaData = null;
	// - agenda view item
	private AgendaView CurrentAgendaView = null;
	/**
	 * The four views are built once in InitAgendaViewToday and swapped into CurrentAgendaView by
	 * SetAgendaView.
	 */
	private AgendaViewToday AgendaViewToday = null;
	private AgendaViewDay AgendaViewDay = null;
	private AgendaViewWeek AgendaViewWeek = null;
	private AgendaViewMonth AgendaViewMonth = null;
	// - data view
	protected DataViewAppointment dataViewAppt = null;
	protected DataViewTask dataViewTask = null;
	protected DataViewNote dataViewNote = null;
	// special
	private Handler handlerUpdateDate = new Handler();
	/**
	 * Posts the delayed relayout queued by ForceUpdateLayout.
	 */
	private Handler handlerUpdateView = new Handler();
	/**
	 * Minute last seen by handlerUpdateDateTask; because it starts at 0, the first tick refreshes
	 * the today view unless the clock minute is also 0.
	 */
	private int iUpdateDate_minute = 0;
	// - views: top
	protected TextView labWeekStr = null;
	protected TextView labWeekNr = null;
	private TextView labSelectViewItem = null;
	private ViewImgButton btnSelectViewItemPrev = null;
	private Button btnSelectViewItemToday = null;
	private ViewImgButton btnSelectViewItemNext = null;
	// - views: bottom
	private Button btnSetViewToday = null;
	private Button btnSetViewDay = null;
	private Button btnSetViewWeek = null;
	private Button btnSetViewMonth = null;
	private Button btnSetViewListMeeting = null;
	SQLiteDatabase database = null;
	String meetinIDD = "";
	public String selectedMeetingTitle = "";
	public String sMeetingId = "";
	/**
	 * Meeting ids that showDetailMeting gets by splitting Activities.currContext.sMeetingId on
	 * '/'.
	 */
	public String[] smeetingId;
	/**
	 * Date entries of the meeting picked in setData; LatestMonths reads it, so until setData fills
	 * it the bottom buttons fall back to today's date.
	 */
	JSONArray MeetingRetrival = null;
	LinearLayout viewDateAndTime_calendar_meeting_details;
	Button btnBack_calendar_meeting_details;
	Button btnStartEnds_calendar_meeting_details;
	CalendarView myCalenderView;
	DatabaseHelper meetingDatabase;
	ProgressDialog progressDialogUserProfileDetail;
	/**
	 * Parallel lists with one entry per meeting date, filled from intent extras in setData or from
	 * the database row in showDetailMeting; setData indexes all three with the same position it
	 * uses in MeetingRetrival.
	 */
	ArrayList<String> StartDateTime;
	ArrayList<String> EndDateTime;
	ArrayList<String> MeetingDate;
	String meetingID;
	String pos;
	String Title;
	/**
	 * Origin of this screen, read from the intent extras; it picks the activity group for back and
	 * forward navigation and decides the read-status reset in updateMeetingStatusForDate.
	 */
	String openFrom;
	/**
	 * confMeeting and unConfMeeting each get their own list builder in setData; any other value,
	 * including a missing extra turned into an empty string, falls through to
	 * setDataAfterDeleteDate.
	 */
	String Meetings;
	String MeetingsView;
	String meetingDateId = "";
	/**
	 * Horizontal touch positions shared by the touch listeners of all date rows; each row judges
	 * its swipe from the down and up events it receives itself.
	 */
	float upx;
	float downx;

	// forces the agenda layouts to be redrawn
	private Runnable handlerUpdateViewTask = new Runnable() {
		public void run() {
			// Invalidates both agenda containers and requests layout on them, so the size and
			// visibility changes made by ShowTopControls take effect.
			rlayAgenda.postInvalidate();
			rlayAgenda.requestLayout();
			rlayAgendaView.postInvalidate();
			rlayAgendaView.requestLayout();
		}
	};

	// periodically refreshes today's date and the today-view when the minute changes
	private Runnable handlerUpdateDateTask = new Runnable() {
		public void run() {
			try {
				UpdateTodayDate();
				// The today view is moved to the new current date and its data refiltered only
				// when the minute rolls over; in other view types only dateToday is updated.
				if (iUpdateDate_minute != dateToday.get(Calendar.MINUTE)) {
					iUpdateDate_minute = dateToday.get(Calendar.MINUTE);
					if (iCurrentAgendaViewType == 1) {
						if (CurrentAgendaView != null)
							CurrentAgendaView.SetViewStartDate(LatestDateToday());
						RefreshData();
					}
				}
			} finally {
				// Reposting in finally keeps the five-second loop alive even when UpdateTodayDate
				// or RefreshData throws; onDestroy removes it.
				handlerUpdateDate.postDelayed(this, iHandlerUpdateTime);
			}
		}
	};

	/**
	 * The order matters: InitViews creates the layouts and data views, InitStateOnce loads the
	 * tables and shows the month view, and only then does viewForMeetingList read the intent and
	 * build the date list, which replaces the agenda content and may switch to week view through
	 * setData.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		base = this;
		setContentView(R.layout.agenda);
		InitViews();
		InitStateOnce();
		StartReminderService();
		viewForMeetingList();
	}

	/**
	 * Opens the detail screen for the meeting titled selectedMeetingTitle. Each id is queried in
	 * Meeting_Details for the current user, and the scan stops at the first row whose id and title
	 * both match; that cursor row then supplies every extra of the MeetingDetails intent.
	 */
	public void showDetailMeting() {
		database = meetingDatabase.getWritableDatabase();
		// Ids are separated by '/', so a value such as '12/15' is searched as 12 and then as 15.
		smeetingId = Activities.currContext.sMeetingId.split("/");

		Cursor c = null;
		int pos1 = -1;

		for (int m = 0; m < smeetingId.length; m++) {
			c = database.query("Meeting_Details", null, "User = ? and zmeeting_id = ?", new String[] { mGlobalData.dnsUser, smeetingId[m] }, null, null, null);
			while (c.moveToNext()) {
				if (smeetingId[m].equals(c.getString(c.getColumnIndex("zmeeting_id"))) && selectedMeetingTitle.equals(c.getString(c.getColumnIndex("ztitle")))) {
					pos1 = c.getPosition();
					break;
				}
			}
			// Leaves the outer loop once a match is found, so c stays on the matching row.
			if (pos1 > -1) {
				break;
			}
		}

		if (c != null) {
			Intent meetingDetailsIntent = new Intent();
			meetingDetailsIntent.setClass(this, MeetingDetails.class);
			meetingDetailsIntent.putExtra("Title", selectedMeetingTitle);
			StartDateTime = new ArrayList<String>();
			EndDateTime = new ArrayList<String>();
			MeetingDate = new ArrayList<String>();
			ArrayList<String> CommentsByUser = new ArrayList<String>();
			ArrayList<String> UserInvited = new ArrayList<String>();

			String sdate = c.getString(c.getColumnIndex("StartDateTime"));
			String edate = c.getString(c.getColumnIndex("EndDateTime"));
			String mdate = c.getString(c.getColumnIndex("MeetingDate"));
			String com1 = c.getString(c.getColumnIndex("CommentsByUser"));
			String uinvited = c.getString(c.getColumnIndex("UserInvited"));

			// The row stores dates and times comma-separated, one entry per proposed date, while
			// comments and invited users below use '/'; a MeetingDate value 'a,b' becomes the list
			// [a, b].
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

			meetingDetailsIntent.putExtra("Desc", c.getString(c.getColumnIndex("zdetails_to_know")).toString());
			meetingDetailsIntent.putExtra("Invited", c.getString(c.getColumnIndex("znumber_of_invites")).toString());
			meetingDetailsIntent.putExtra("Dates", c.getString(c.getColumnIndex("znumber_of_dates")).toString());
			meetingDetailsIntent.putExtra("whereToMeet", c.getString(c.getColumnIndex("zwhere_to_meet")).toString());
			meetingDetailsIntent.putExtra("meetingstatus", c.getString(c.getColumnIndex("zstatus")).toString());
			meetingDetailsIntent.putExtra("meetingID", c.getString(c.getColumnIndex("zmeeting_id")));
			meetingDetailsIntent.putExtra("StartDateTime", StartDateTime);
			meetingDetailsIntent.putExtra("EndDateTime", EndDateTime);
			meetingDetailsIntent.putExtra("MeetingDate", MeetingDate);
			meetingDetailsIntent.putExtra("CommentsByUser", CommentsByUser);
			meetingDetailsIntent.putExtra("UserInvited", UserInvited);
			meetingDetailsIntent.putExtra("respondedString", c.getString(c.getColumnIndex("RespondedStatus")).toString());

			meetingDetailsIntent.putExtra("btnConfirm", "btnConfirm");
			meetingDetailsIntent.putExtra("openFrom", "dayView");
			meetingDetailsIntent.putExtra("DatesConfirm", "");
			meetingDetailsIntent.putExtra("Calender", "");
			// Position of the matched row within its own query result, sent as text.
			meetingDetailsIntent.putExtra("pos", c.getPosition() + "");
			meetingDetailsIntent.putExtra("InvitedOrHosted", c.getString(c.getColumnIndex("InvitedOrHosted")) + "");

			// Opening the details marks the meeting as read in the flag that matches its state:
			// zstatus '0' sets unconflocalReadStatus, and any other status sets
			// conflocalReadStatus.
			ContentValues contentValues = new ContentValues();
			if (c.getString(c.getColumnIndex("zstatus")).toString().equals("0")) {
				contentValues.put("unconflocalReadStatus", "1");
			} else {
				contentValues.put("conflocalReadStatus", "1");
			}
			database.update("Meeting_Details", contentValues, "User = ? and zmeeting_id = ?", new String[] { mGlobalData.dnsUser, c.getString(c.getColumnIndex("zmeeting_id")) });
			// Recounts the unread meetings after the update above.
			Activities.currContext.ReadUnReadCount();
			// Both dashboard origins show the details inside the dashboard group and forward the
			// origin as openFrom2; every other origin uses the activities group.
			if (openFrom.equals("dashboard")) {
				meetingDetailsIntent.putExtra("openFrom", "dashboardMeetingDetails");
				meetingDetailsIntent.putExtra("openFrom2", openFrom);

				DashboardGroup.group.replaceContentView("unConfMeetingDetailsIntent", meetingDetailsIntent);
			}

			else if (openFrom.equals("dashboardMeetingDetails")) {
				meetingDetailsIntent.putExtra("openFrom", "dashboardMeetingDetails");
				meetingDetailsIntent.putExtra("openFrom2", openFrom);
				DashboardGroup.group.replaceContentView("unConfMeetingDetailsIntent", meetingDetailsIntent);
			}

			else {
				meetingDetailsIntent.putExtra("openFrom", "allMeetingDetails");
				ActivitiesGroup.group.replaceContentView("unConfMeetingDetailsIntent", meetingDetailsIntent);
			}

		}

	}

	public void onStart() {
		super.onStart();
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();
		// Stops the date refresh loop started in InitStateOnce.
		handlerUpdateDate.removeCallbacks(handlerUpdateDateTask);
	}

	/**
	 * Sets the icon of the show-all-tasks item to match its checked state.
	 */
	public void menuItemUpdateIcons(MenuItem item) {
		if (item.getItemId() == miShowAllTasks) {
			if (item.isChecked()) {
				item.setIcon(R.drawable.menuiconshowtasksdue);
			} else {
				item.setIcon(R.drawable.menuiconshowtasks);
			}
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		switch (item.getItemId()) {
		case miNewAppt:
			openActAppointment(-1, -1, -1);
			break;
		case miNewTask:
			openActTask(-1);
			break;
		case miNewNote:
			openActNote(-1);
			break;
		case miShowAllTasks:
			// Toggles the filter, stores it through prefs.Save and refilters the view, and only
			// then updates the icon.
			item.setChecked(!item.isChecked());
			prefs.bShowAllTasks = item.isChecked();
			prefs.Save();
			RefreshData();
			menuItemUpdateIcons(item);
			break;
		case miOptions:
			openActOptions();
			break;

		case mTimeZone:
			showTimeZone();
			break;
		case miAbout:
			openActViewAbout();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Initialization run after app layout creation
	 */
	private void InitViews() {
		// Widget captions are set from resources before any date or time widget is used.
		DateWidget.setStrings(utils.GetResStr(R.string.strDateWidgetSelect), utils.GetResStr(R.string.strDateWidgetSelected), utils.GetResStr(R.string.strDateWidgetNone));
		TimeWidget.setStrings(utils.GetResStr(R.string.strTimeWidgetSelect), utils.GetResStr(R.string.strTimeWidgetNone), utils.GetResStr(R.string.strTimeWidgetSet));
		// main layout controls
		rlayAgendaTop = (RelativeLayout) findViewById(R.id.rlayAgendaTop);
		rlayAgenda = (RelativeLayout) findViewById(R.id.rlayAgenda);
		rlayAgendaView = (RelativeLayout) findViewById(R.id.rlayAgendaView);
		llayAgendaData = (LinearLayout) findViewById(R.id.llayAgendaData);
		// - top controls
		btnSelectViewItemPrev = (ViewImgButton) findViewById(R.id.btnSelectViewItemPrev);
		btnSelectViewItemPrev.SetButtonIcon(R.drawable.btnprev, -1);
		btnSelectViewItemPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rebuild is called before stepping back, and the Next button does the same; the
				// Today button steps without it.
				CurrentAgendaView.Rebuild();
				CurrentAgendaView.SetPrevViewItem();
				RefreshAgendaAfterViewItemChange();
			}
		});
		btnSelectViewItemToday = (Button) findViewById(R.id.btnSelectViewItemToday);
		btnSelectViewItemToday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Jumps to the item that holds today and refreshes only the header and the
				// appointments.
				CurrentAgendaView.SetTodayViewItem();
				RefreshAgendaAfterViewItemChange();
			}
		});
		btnSelectViewItemNext = (ViewImgButton) findViewById(R.id.btnSelectViewItemNext);
		btnSelectViewItemNext.SetButtonIcon(R.drawable.btnnext, 0);
		btnSelectViewItemNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CurrentAgendaView.Rebuild();
				CurrentAgendaView.SetNextViewItem();
				RefreshAgendaAfterViewItemChange();
			}
		});
		labWeekStr = (TextView) findViewById(R.id.labWeekStr);
		labWeekNr = (TextView) findViewById(R.id.labWeekNr);
		labSelectViewItem = (TextView) findViewById(R.id.labSelectViewItem);
		// - bottom controls
		btnSetViewToday = (Button) findViewById(R.id.btnSetViewToday);
		btnSetViewToday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each bottom button passes LatestMonths, so for a confirmed or unconfirmed
				// meeting, or when opened from the dashboard, the chosen view starts at the
				// meeting date instead of today.
				SetAgendaView(1, LatestMonths());
			}
		});
		btnSetViewDay = (Button) findViewById(R.id.btnSetViewDay);
		btnSetViewDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetAgendaView(2, LatestMonths());
			}
		});
		btnSetViewWeek = (Button) findViewById(R.id.btnSetViewWeek);
		btnSetViewWeek.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetAgendaView(3, LatestMonths());
			}
		});
		btnSetViewMonth = (Button) findViewById(R.id.btnSetViewMonth);
		btnSetViewMonth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetAgendaView(4, LatestMonths());
			}
		});
		// data views
		dataViewAppt = new DataViewAppointment(userdb, prefs);
		dataViewTask = new DataViewTask(userdb, prefs);
		dataViewNote = new DataViewNote(userdb, prefs);
		// agenda views
		InitAgendaViewToday();
	}

	/**
	 * Set view type for items button
	 * 
	 * @param btnClicked
	 */
	public void ToggleBottomButtonsState(CompoundButton btnClicked) {
		// Disables and focuses the pressed button, then re-enables whichever of the day, week and
		// month buttons were not pressed, so at most one of those three stays disabled.
		btnClicked.setEnabled(false);
		btnClicked.requestFocus();
		if (btnClicked != btnSetViewDay)
			btnSetViewDay.setEnabled(true);
		if (btnClicked != btnSetViewWeek)
			btnSetViewWeek.setEnabled(true);
		if (btnClicked != btnSetViewMonth)
			btnSetViewMonth.setEnabled(true);

	}

	/**
	 * Adjust state of buttons depending on last selected view type
	 */
	public void UpdateBottomButtonsStateByCurrentView() {
	}

	/**
	 * Initialize agenda views
	 */
	public void InitAgendaViewToday() {
		// today
		AgendaViewToday = new AgendaViewToday(this);
		AgendaViewToday.Rebuild();
		// The click handler is registered on AgendaView itself and shared by all four views.
		// Extras carry a type and a RowId: an appointment click that includes HourOfDay opens a
		// new appointment at that time, one without it edits the existing row, and task and note
		// clicks open their editors.
		AgendaView.SetItemClick(new AgendaView.OnViewItemClick() {
			public void OnClick(View v, Bundle extras) {
				long lRowId = extras.getLong("RowId");
				if (extras.getString("type").equals(ViewTodayItemHeader.ViewType.Appointments.toString())) {
					// create new appointment
					if (extras.containsKey("HourOfDay"))
						openActAppointment(lRowId, extras.getInt("HourOfDay"), extras.getInt("Minutes"));
					// edit existing appointment
					else {
						openActAppointment(lRowId, -1, -1);
					}
				}
				if (extras.getString("type").equals(ViewTodayItemHeader.ViewType.Tasks.toString())) {
					// edit existing task
					openActTask(lRowId);
				}
				if (extras.getString("type").equals(ViewTodayItemHeader.ViewType.Notes.toString())) {
					// edit existing note
					openActNote(lRowId);
				}
			}
		});
		// day
		AgendaViewDay = new AgendaViewDay(this);
		AgendaViewDay.Rebuild();
		// week
		AgendaViewWeek = new AgendaViewWeek(this);
		AgendaViewWeek.Rebuild();
		// month
		AgendaViewMonth = new AgendaViewMonth(this);
		AgendaViewMonth.Rebuild();
		// adjust layout
		scrollViewAgenda = new ScrollView(this);
		// The scroll view fills its parent; VisibleLayoutContentAdd wraps only the today and day
		// layouts in it.
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		scrollViewAgenda.setLayoutParams(layParams);
	}

	/**
	 * Initial state that can only be set once
	 */
	private void InitStateOnce() {
		// load data
		ReloadAllDataTables();
		// set default view type
		SetAgendaView(4, LatestDateToday());
		// force all elements layout update for all layout types and orientations
		ForceUpdateLayout();
		// start handlers
		handlerUpdateDate.removeCallbacks(handlerUpdateDateTask);
		// Removing before posting leaves a single pending copy of the loop if this code runs
		// twice.
		handlerUpdateDate.postDelayed(handlerUpdateDateTask, iHandlerUpdateTime);
	}

	/**
	 * Force update layout
	 */
	private void ForceUpdateLayout() {
		// Any relayout still pending is dropped, so several calls within 100 ms lead to one
		// relayout.
		handlerUpdateView.removeCallbacks(handlerUpdateViewTask);
		handlerUpdateView.postDelayed(handlerUpdateViewTask, 100);
	}

	/**
	 * Update date/time today variables for today time
	 */
	public synchronized void UpdateTodayDate() {
		// The first day of week is read from prefs again on each call, so a changed option takes
		// effect on the next tick.
		dateToday.setTimeInMillis(System.currentTimeMillis()); // update
		dateToday.setFirstDayOfWeek(prefs.iFirstDayOfWeek);
	}

	public synchronized void UpdateMonthDate(Long dateTine) {
		// Sets the shared date to a meeting timestamp in milliseconds; LatestMonths calls this for
		// every date, so the last one is what remains.
		dateToday.setTimeInMillis(dateTine); // get the setting of meeting date.
		dateToday.setFirstDayOfWeek(prefs.iFirstDayOfWeek);
	}

	/**
	 * Refresh data and adjust labels
	 */
	public synchronized void RefreshData() {
		// - title text: date
		SetActivityTitle(utils.GetLongDate(dateToday));
		// - top labels text
		SetWeekNrText(CurrentAgendaView.GetViewStartDate());
		UpdateWeekNrInfoVisibility();
		UpdateSelectViewText(iCurrentAgendaViewType);
		UpdateCurrentViewItemDate();
		// - filter data
		if (userdb.DatabaseReady()) {
			// Without a ready database only the labels change. Appointments are filtered for every
			// view type, while tasks and notes are filtered and drawn only in the today view (type
			// 1).
			dataViewAppt.FilterData(CurrentAgendaView.GetViewStartDate(), CurrentAgendaView.GetViewType());
			if (iCurrentAgendaViewType == 1) {
				dataViewTask.FilterData(CurrentAgendaView.GetViewStartDate(), CurrentAgendaView.GetViewType());
				dataViewNote.FilterData(CurrentAgendaView.GetViewStartDate(), CurrentAgendaView.GetViewType());
			}
			// - rebuild appearance
			CurrentAgendaView.RebuildViewAppointments(dataViewAppt);
			if (iCurrentAgendaViewType == 1) {
				CurrentAgendaView.RebuildViewTasks(dataViewTask);
				CurrentAgendaView.RebuildViewNotes(dataViewNote);
			}
		}

		// - scroll back to top
		scrollViewAgenda.scrollTo(0, 0);
	}

	/**
	 * Refresh some parts of agenda after view item was changed
	 */
	public void RefreshAgendaAfterViewItemChange() {
		// The placeholder is overwritten by UpdateCurrentViewItemDate at the end of this method.
		btnSelectViewItemToday.setText("..."); // update so that button does not blink
		// - set top text
		SetWeekNrText(CurrentAgendaView.GetViewStartDate());
		UpdateWeekNrInfoVisibility();
		// - refresh required parts
		dataViewAppt.FilterData(CurrentAgendaView.GetViewStartDate(), CurrentAgendaView.GetViewType());
		CurrentAgendaView.RebuildViewAppointments(dataViewAppt);
		UpdateCurrentViewItemDate();
	}

	public void UpdateCurrentViewItemDate() {
		String s = "";
		// Day and week captions show the view start date and the month caption shows the selected
		// month; in the today view the caption stays empty.
		if (iCurrentAgendaViewType == 2)
			s = dateFormatFull.format(CurrentAgendaView.GetViewStartDate().getTime()).toString();
		if (iCurrentAgendaViewType == 3)
			s = dateFormatFull.format(CurrentAgendaView.GetViewStartDate().getTime()).toString();
		if (iCurrentAgendaViewType == 4)
			s = dateFormatMonth.format(CurrentAgendaView.GetCurrentSelectedMonthAsCalendar().getTime()).toString();

		btnSelectViewItemToday.setText(s); // update so that button does not blink
	}

	/**
	 * Return calendar date for today
	 * 
	 * @return
	 */
	public Calendar getDateToday() {
		// Returns the shared instance itself after the first day of week is applied to it again.
		dateToday.setFirstDayOfWeek(prefs.iFirstDayOfWeek);
		return dateToday;
	}

	public Calendar LatestDateToday() {
		UpdateTodayDate();
		return getDateToday();
	}

	public Calendar LatestMonths() {
		// Chooses the start date for the bottom view buttons. For a confirmed or unconfirmed
		// meeting, or a dashboard origin, with dates loaded, each MeetingDate is parsed in turn
		// and the last one remains in dateToday; in every other case dateToday is reset to now.
		if (Meetings.equals("confMeeting") || Meetings.equals("unConfMeeting") || openFrom.equals("dashboard")) {
			if (MeetingRetrival != null) {
				for (int i = 0; i < MeetingRetrival.length(); i++) {
					try {
						// The wire value wraps milliseconds in slashes, the word Date and
						// parentheses, and stripping those leaves the number, so '/Date(1500)/'
						// becomes 1500 ms. A JSONException on one entry is logged and the loop
						// goes on, but a NumberFormatException from other characters is not caught
						// here.
						UpdateMonthDate(Long.parseLong(MeetingRetrival.getJSONObject(i).optString("MeetingDate").replace("/", "").replace("Date", "").replace("(", "")
								.replace(")", "")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				UpdateTodayDate();
			}
		} else {
			UpdateTodayDate();

		}
		return getDateToday();
	}

	/**
	 * Set label text for week nr by date
	 */
	public void SetWeekNrText(Calendar date) {
		// Shows the week-of-year field of the calendar that Utils.getIso8601Calendar returns for
		// the given date.
		int iNr = Utils.getIso8601Calendar(date).get(Calendar.WEEK_OF_YEAR);
		labWeekNr.setText(Integer.toString(iNr));
	}

	/**
	 * Adjust whether elements displaying week number should be visible or invisible
	 */
	public void UpdateWeekNrInfoVisibility() {
		// The week number is hidden only in the month view; INVISIBLE keeps its space in the
		// layout.
		if (iCurrentAgendaViewType == 4) {
			labWeekStr.setVisibility(View.INVISIBLE);
			labWeekNr.setVisibility(View.INVISIBLE);
		} else {
			labWeekStr.setVisibility(View.VISIBLE);
			labWeekNr.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reload data in desired database table without reloading all databases
	 * 
	 * @param String
	 *            sTableNameToReload
	 */
	public void ReloadDataTable(String sTableNameToReload) {
		// Only the names Appointments, Tasks and Notes reload anything; any other name, or a
		// database that is not ready, leaves the data unchanged.
		if (userdb.DatabaseReady()) {
			if (sTableNameToReload.equals("Appointments"))
				dataViewAppt.ReloadTable();
			if (sTableNameToReload.equals("Tasks"))
				dataViewTask.ReloadTable();
			if (sTableNameToReload.equals("Notes"))
				dataViewNote.ReloadTable();
		}
	}

	/**
	 * Reload data in all tables (applied after data edition in other app views))
	 */
	public void ReloadAllDataTables() {
		if (userdb.DatabaseReady()) {
			dataViewAppt.ReloadTable();
			dataViewTask.ReloadTable();
			dataViewNote.ReloadTable();
		}
	}

	/**
	 * Update label text for view selected
	 */
	private void UpdateSelectViewText(int viewType) {
		String s = "";
		// The text follows iCurrentAgendaViewType, and the today view gets an empty label.
		if (iCurrentAgendaViewType == 2)
			s = utils.GetResStr(R.string.labSelectViewDay);
		if (iCurrentAgendaViewType == 3)
			s = utils.GetResStr(R.string.labSelectViewWeek);
		if (iCurrentAgendaViewType == 4)
			s = utils.GetResStr(R.string.labSelectViewMonth);

		labSelectViewItem.setText(s);
	}

	/**
	 * Set view mode to desired chart view(Today/Day/Week/Month)
	 * 
	 * @param int viewType Type of view to be set
	 */
	public synchronized void SetAgendaView(int viewType, Calendar calViewDate) {
		// check if db is created and ready to set view
		if (userdb.DatabaseReady()) {
			// The type is stored first because ShowTopControls, RefreshData and the layout swap
			// below all read it. A type outside 1 to 4 keeps the previous CurrentAgendaView.
			iCurrentAgendaViewType = viewType;
			// hide top controls for today-view
			ShowTopControls((iCurrentAgendaViewType != 1));
			// select agenda view item by type
			if (iCurrentAgendaViewType == 1)
				CurrentAgendaView = AgendaViewToday;
			if (iCurrentAgendaViewType == 2)
				CurrentAgendaView = AgendaViewDay;
			if (iCurrentAgendaViewType == 3)
				CurrentAgendaView = AgendaViewWeek;
			if (iCurrentAgendaViewType == 4)
				CurrentAgendaView = AgendaViewMonth;
			// assign date and update view for new selected view
			if (CurrentAgendaView != null)
				CurrentAgendaView.SetViewStartDate(calViewDate);
			RefreshData();
			// adjust bottom buttons enabled state according to selected view type
			UpdateBottomButtonsStateByCurrentView();
			// update chart view
			VisibleLayoutContentRemove();
			// Clearing and re-adding puts the chosen view's layout in place of whatever was shown,
			// including the meeting list added by viewForMeetingList.
			VisibleLayoutContentAdd();
		} else {
			utils.ShowMsgResStr(Database.GetErrDesc(userdb.TablesCreationResult()), Utils.MSGTYPE_ERROR);
		}
	}

	/**
	 * Remove data layouts displayed on this screen
	 */
	private void VisibleLayoutContentRemove() {
		// Both containers are cleared because the today and day layouts sit inside the scroll
		// view, and Android refuses to add a view that still has a parent.
		llayAgendaData.removeAllViews();
		scrollViewAgenda.removeAllViews();
	}

	/**
	 * Add data layouts to be seen on this screen Depending on the chart view type
	 */
	private void VisibleLayoutContentAdd() {
		// Today and day layouts go through the scroll view; week and month layouts are added
		// directly.
		if (iCurrentAgendaViewType == 1) {
			scrollViewAgenda.addView(CurrentAgendaView.GetParentLayout());
			llayAgendaData.addView(scrollViewAgenda);
		}
		if (iCurrentAgendaViewType == 2) {
			scrollViewAgenda.addView(CurrentAgendaView.GetParentLayout());
			llayAgendaData.addView(scrollViewAgenda);
		}
		if (iCurrentAgendaViewType == 3)
			llayAgendaData.addView(CurrentAgendaView.GetParentLayout());
		if (iCurrentAgendaViewType == 4)
			llayAgendaData.addView(CurrentAgendaView.GetParentLayout());
	}

	/**
	 * Show or hide top controls
	 * 
	 * @param boolean bEnable
	 */
	private void ShowTopControls(boolean bEnable) {
		// Disabled controls are also made unfocusable and invisible, and the top bar is collapsed
		// below.
		btnSelectViewItemPrev.setEnabled(bEnable);
		btnSelectViewItemToday.setEnabled(bEnable);
		btnSelectViewItemNext.setEnabled(bEnable);
		rlayAgendaTop.setEnabled(bEnable);
		btnSelectViewItemPrev.setFocusable(bEnable);
		btnSelectViewItemToday.setFocusable(bEnable);
		btnSelectViewItemNext.setFocusable(bEnable);
		rlayAgendaTop.setFocusable(bEnable);
		btnSelectViewItemPrev.setVisibility(bEnable ? View.VISIBLE : View.INVISIBLE);
		btnSelectViewItemToday.setVisibility(bEnable ? View.VISIBLE : View.INVISIBLE);
		btnSelectViewItemNext.setVisibility(bEnable ? View.VISIBLE : View.INVISIBLE);
		// Sets the top-bottom margin
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rlayAgendaTop.getLayoutParams();
		// Hidden state uses zero height and no margins; shown state uses wrap-content height and a
		// bottom margin of 6 pixels.
		mlp.setMargins(0, 0, 0, 0);
		rlayAgendaTop.getLayoutParams().height = 0;
		if (bEnable) {
			rlayAgendaTop.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mlp.setMargins(0, 0, 0, 6);
		}
		// The new size is applied through the delayed relayout that ForceUpdateLayout posts.
		ForceUpdateLayout();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	// -------------------------------------------------------------------------------
	// interface actions
	// -------------------------------------------------------------------------------
	/**
	 * Open appointment activity. Start activity depending on passed parameter.
	 * 
	 * @param long lRowId Selected Row ID for Database entry (-1 if Appointment called for new entry)
	 * @param int iHourOfDay Selected hour of day for adding appointment (-1 if not appropriate)
	 * @param int iMinutes Selected minutes of hour for adding appointment (-1 if not appropriate)
	 */
	public void openActAppointment(long lRowId, int iHourOfDay, int iMinutes) {
		// reset startup data
		bundleOtherDataStartup.clear();
		// start activity appointment
		if (lRowId == -1) {
			// A new appointment carries the current view index and the view start date in
			// milliseconds, plus the hour and minute when a time slot was tapped; -1 means no
			// value, and such a value is left out.
			bundleOtherDataStartup.putInt("CurrentAgendaView", CurrentAgendaView.GetViewIndex());
			bundleOtherDataStartup.putLong("AgendaViewStartDate", CurrentAgendaView.GetViewStartDate().getTimeInMillis());
			if (iHourOfDay != -1)
				bundleOtherDataStartup.putInt("HourOfDay", iHourOfDay);
			if (iMinutes != -1)
				bundleOtherDataStartup.putInt("Minutes", iMinutes);
			// The action string selects new or edit mode, and an edit also passes the row id.
			OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_NEW_APPOINTMENT");
		} else {
			OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_EDIT_APPOINTMENT", lRowId);
		}
	}

	/**
	 * Open task activity. Start activity depending on passed parameter.
	 * 
	 * @param long lRowId Selected Row ID for Database entry (-1 if Task called for new entry)
	 */
	public void openActTask(long lRowId) {
		// reset startup data
		bundleOtherDataStartup.clear();
		// start activity task
		if (lRowId == -1)
			OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_NEW_TASK");
		else
			OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_EDIT_TASK", lRowId);
	}

	/**
	 * Open note activity. Start activity depending on passed parameter.
	 * 
	 * @param long lRowId Selected Row ID for Database entry (-1 if Note called for new entry)
	 */
	public void openActNote(long lRowId) {
		// reset startup data
		bundleOtherDataStartup.clear();
		// start activity note
		if (lRowId == -1)
			OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_NEW_NOTE");
		else
			OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_EDIT_NOTE", lRowId);
	}

	/**
	 * Open options activity.
	 */
	public void openActOptions() {
		// reset startup data
		bundleOtherDataStartup.clear();
		OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_EDIT_OPTIONS");
	}

	/**
	 * Open about view activity.
	 */
	public void openActViewAbout() {
		// reset startup data
		bundleOtherDataStartup.clear();
		OpenActivity(0, "android.intent.action.AnCal.ACTION_MODE_VIEW_ABOUT");
	}

	/**
	 * On activity finish run
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only when they come back with RESULT_OK and extras.
		Bundle extras = getIntentExtras(data);
		// handle all activities return actions
		if (extras != null && resultCode == RESULT_OK) {
			// generic update data action
			if (extras.containsKey("TableUpdated")) {
				// TableUpdated names the table the finished screen changed; only that table is
				// reloaded, and then the view is refiltered and the reminder service is told.
				String sTableNameToReload = extras.getString("TableUpdated");
				ReloadDataTable(sTableNameToReload);
				RefreshData();
				UpdateReminderService(this, prefs, "TableUpdated");
			}
			// generic update preferences
			if (extras.containsKey("OptionsUpdated")) {
				// reload options
				prefs.Load();
				// update current view if time format has changed
				if (CurrentAgendaView.TimeFormatChanged())
					CurrentAgendaView.UpdateTimeFormat();
				// call user settings-related view functions
				CurrentAgendaView.SetTodayViewItem();
				// After the new options are loaded, the view jumps to today and is refreshed, and
				// then the reminder service receives the new preferences.
				RefreshData();
				UpdateReminderService(this, prefs, "OptionsUpdated");
			}
		}
	}

	/**
	 * Get width of available space to widen agenda view items
	 * 
	 * @return
	 */
	public int GetViewSpaceWidth() {
		// Screen width in pixels of the default display.
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Get height of available space to widen agenda view items
	 * 
	 * @return
	 */
	public int GetViewSpaceHeight() {
		return getWindowManager().getDefaultDisplay().getWidth();

	}

	/**
	 * Start reminder service
	 */
	public boolean StartReminderService() {
		// startService returns the component name when the service is found, so the result is true
		// when the service was started or was already running, and false when null comes back.
		ComponentName cpn = startService(new Intent(this, AlarmService.class));
		return (cpn != null);
	}

	/**
	 * Update reminder service with new parameters
	 * 
	 * @param Context context Context of calling app view
	 * @param String sKey Key of updated action
	 */
	public static boolean UpdateReminderService(Context context, Prefs prefs, String sKey) {
		// fill parameters for service
		Bundle localBundle = new Bundle();
		// The bundle holds the updated key as true plus four preference values, and is sent as
		// extras of a startService call; the return value means the same as in
		// StartReminderService.
		localBundle.putBoolean(sKey, true);
		localBundle.putBoolean("b24HourMode", prefs.b24HourMode);
		localBundle.putInt("iFirstDayOfWeek", prefs.iFirstDayOfWeek);
		localBundle.putInt("iSnoozeCount", prefs.iSnoozeCount);
		localBundle.putInt("iSnoozeMinutesOverdue", prefs.iSnoozeMinutesOverdue);
		// start service with new values
		Intent intentUpdateService = new Intent(context, AlarmService.class);
		intentUpdateService.putExtras(localBundle);
		ComponentName cpn = context.startService(intentUpdateService);
		return (cpn != null);
	}

	@Override
	protected void restoreStateFromFreeze() {
	}

	public void showTimeZone() {
		// The system configuration is read into a copy to get its locale; the resulting Calendar
		// uses the device default time zone. The toast shows the long daylight-saving name of that
		// zone followed by the short one in parentheses.
		Configuration userConfig = new Configuration(getResources().getConfiguration());
		Settings.System.getConfiguration(getContentResolver(), userConfig);
		Calendar cal = Calendar.getInstance(userConfig.locale);

		TimeZone tz = cal.getTimeZone();
		Toast.makeText(this, new StringBuilder(String.valueOf(tz.getDisplayName(true, TimeZone.LONG))).append(" (").append(tz.getDisplayName(true, TimeZone.SHORT)).append(")")
				.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		switch (view.getId()) {
		// Back button: the origin decides which activity group pops this screen, and most origins
		// first hand the invite count, new-date count and selected meeting from GlobalData back to
		// NewMeeting.context.
		case R.id.btnBack_calendar_meeting_details:
			if (openFrom.equals("NewMeeting")) {
				NewMeeting.context.setData(mGlobalData.inviteCount, mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				ActivitiesGroup.group.back();
			} else if (openFrom.equals("dashboard") || openFrom.equals("dashboardMeetingDetails")) {
				// From the dashboard, a confirmed or unconfirmed meeting origin in openFrom2 only
				// pops the screen; any other non-null openFrom2 also restores NewMeeting's data
				// first.
				String openFrom2 = getIntent().getStringExtra("openFrom2");
				if (openFrom2 != null) {
					if (getIntent().getStringExtra("openFrom2").equals("confMeeting") || getIntent().getStringExtra("openFrom2").equals("unConfMeeting")) {
						DashboardGroup.group.back();
					} else {
						NewMeeting.context.setData(mGlobalData.inviteCount, mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
						DashboardGroup.group.back();
					}

				} else {
					DashboardGroup.group.back();
				}

			} else if (openFrom.equals("search")) {
				NewMeeting.context.setData(mGlobalData.inviteCount, mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				SearchGroup.group.back();
			} else if (openFrom.equals("searchagent")) {
				NewMeeting.context.setData(mGlobalData.inviteCount, mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("profiles")) {
				NewMeeting.context.setData(mGlobalData.inviteCount, mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				ProfilesGroup.group.back();
			} else if ((Meetings.equals("confMeeting") || Meetings.equals("unConfMeeting")) && openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("bookmark")) {
				NewMeeting.context.setData(mGlobalData.inviteCount, mGlobalData.dateNewCount, mGlobalData.selectedMeeting);
				BookmarksGroup.group.back();
			} else {
				ActivitiesGroup.group.back();
			}

			break;
		case R.id.btnStartEnds_calendar_meeting_details:
			// Forward button: StartDatesEndDatesActivity opens in the group that matches the
			// origin, with openFrom passed through, and otherwise in the activities group with an
			// empty origin. viewForMeetingList hides this button for confirmed and unconfirmed
			// meetings.
			intent.setClass(getParent(), StartDatesEndDatesActivity.class);
			if (openFrom.equals("dashboard")) {
				intent.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("StartDatesEndDatesActivity", intent);
			} else if (openFrom.equals("search")) {
				intent.putExtra("openFrom", "search");
				SearchGroup.group.replaceContentView("StartDatesEndDatesActivity", intent);
			} else if (openFrom.equals("searchagent")) {
				intent.putExtra("openFrom", "searchagent");
				SearchAgentGroup.group.replaceContentView("StartDatesEndDatesActivity", intent);
			} else if (openFrom.equals("profiles")) {
				intent.putExtra("openFrom", "profiles");
				ProfilesGroup.group.replaceContentView("StartDatesEndDatesActivity", intent);
			} else {
				intent.putExtra("openFrom", "");
				ActivitiesGroup.group.replaceContentView("StartDatesEndDatesActivity", intent);
			}
			break;

		default:
			break;
		}

	}

	public void viewForMeetingList() {
		// Fills context, mGlobalData, openFrom and Meetings, which setData and the bottom buttons
		// read, so it has to run before them.
		context = this;
		mGlobalData = (GlobalData) getApplication();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View meetingListView = inflater.inflate(R.layout.activity_calendar_meeting_details, null);

		// The back, forward and list buttons are looked up in the activity layout, while the
		// inflated meeting layout supplies only the date container.
		btnBack_calendar_meeting_details = (Button) findViewById(R.id.btnBack_calendar_meeting_details);
		btnStartEnds_calendar_meeting_details = (Button) findViewById(R.id.btnStartEnds_calendar_meeting_details);
		btnSetViewListMeeting = (Button) findViewById(R.id.btnSetViewListMeeting);
		// The meeting list replaces the agenda content; the list button puts the same inflated
		// view back after a view switch has detached it.
		llayAgendaData.removeAllViews();
		llayAgendaData.addView(meetingListView);

		btnSetViewListMeeting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				llayAgendaData.removeAllViews();
				llayAgendaData.addView(meetingListView);
			}
		});

		btnBack_calendar_meeting_details.setOnClickListener(this);
		btnStartEnds_calendar_meeting_details.setOnClickListener(this);
		openFrom = getIntent().getExtras().getString("openFrom");
		Meetings = getIntent().getExtras().getString("Meetings");
		MeetingsView = getIntent().getExtras().getString("MeetingsView");
		// Without a Meetings extra both strings become empty, which sends setData to
		// setDataAfterDeleteDate.
		if (Meetings == null) {
			Meetings = "";
			MeetingsView = "";
		}
		// Existing meetings hide the start and end dates button.
		if (Meetings.equals("confMeeting") || Meetings.equals("unConfMeeting")) {
			btnStartEnds_calendar_meeting_details.setVisibility(View.GONE);
		}
		viewDateAndTime_calendar_meeting_details = (LinearLayout) meetingListView.findViewById(R.id.viewDateAndTime_calendar_meeting_details);
		meetingID = getIntent().getStringExtra("meetingID");
		// A JSONException from setData is only logged, and rows added before it stay on screen.
		try {
			setData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setData() throws JSONException {
		// "," separates the meeting dates and the start and end times
		meetingDatabase = new DatabaseHelper(this);
		// The writable database is kept in the database field for the later status updates and for
		// the adapter requery.
		database = meetingDatabase.getWritableDatabase();
		Log.e("Meetings ", "" + mGlobalData.dateNewCount);
		// Unconfirmed meeting: one row for each entry of MeetingDatesRetrival, with date and time
		// text taken from the intent lists at the same index.
		if (Meetings.equals("unConfMeeting")) {
			pos = getIntent().getExtras().getString("pos");
			StartDateTime = getIntent().getStringArrayListExtra("StartDateTime");
			EndDateTime = getIntent().getStringArrayListExtra("EndDateTime");
			MeetingDate = getIntent().getStringArrayListExtra("MeetingDate");
			Title = getIntent().getStringExtra("Title");
			meetingID = getIntent().getStringExtra("meetingID");

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			// Each element of the global array is a meeting, and only the one whose MeetingID
			// equals meetingID as a number is used, so '007' matches '7'.
			JSONArray jsonArray = mGlobalData.jArrUserRetrival;

			for (int i = 0; i < jsonArray.length(); i++) {
				// Reset for each meeting. These act as flags: each becomes 1 once any invitee with
				// a nonzero status gave a date answer of that kind (1 yes, 2 no, 3 maybe), and the
				// same three values are shown on every date row of the meeting.
				int maybeCnt = 0, yesCnt = 0, noCnt = 0;
				try {
					JSONObject jObjMain = jsonArray.getJSONObject(i);
					String statusMeeting = jObjMain.optString("Status");
					JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");

					if (Integer.parseInt(meetingID) == Integer.parseInt(jObjMain.optString("MeetingID"))) {

						for (int j = 0; j < jArrUserRetrival.length(); j++) {
							// Answers are read only while the meeting status is 0; an exception
							// from one invitee's data is swallowed and the next invitee is read.
							if (Integer.parseInt(statusMeeting) == 0) {

								try {
									JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(j);
									if (Integer.parseInt(jObjUserRetrival.optString("Status")) != 0) {
										JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
										for (int k = 0; k < jArrDateRetrival.length(); k++) {
											JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(k);
											String DateStatus = jObjDateRetrival.optString("Status");
											switch (Integer.parseInt(DateStatus)) {
											case 1:
												yesCnt = 1;
												break;
											case 2:
												noCnt = 1;
												break;
											case 3:
												maybeCnt = 1;
												break;
											}
										}
									}

								} catch (Exception e) {
								}
							}
						}
						// MeetingRetrival takes the date array of the matching meeting, and
						// LatestMonths reads it later.
						MeetingRetrival = jObjMain.getJSONArray("MeetingDatesRetrival");
						for (int l = 0; l < MeetingRetrival.length(); l++) {

							final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_calender, null);
							TextView txtDate_calender = (TextView) layout.findViewById(R.id.txtDate_calender);
							TextView txtTime_calender = (TextView) layout.findViewById(R.id.txtTime_calender);
							TextView txtMeetingName = (TextView) layout.findViewById(R.id.txtMeetingName);

							TextView txtZeroGreen_calender = (TextView) layout.findViewById(R.id.txtZeroGreen_calender);
							TextView txtZeroYellow_calender = (TextView) layout.findViewById(R.id.txtZeroYellow_calender);
							TextView txtZeroRed_calender = (TextView) layout.findViewById(R.id.txtZeroRed_calender);

							txtMeetingName.setText(Title);
							txtDate_calender.setText(MeetingDate.get(l));
							txtTime_calender.setText(StartDateTime.get(l) + " - " + EndDateTime.get(l));
							txtZeroGreen_calender.setText(yesCnt + "");
							txtZeroRed_calender.setText(noCnt + "");
							txtZeroYellow_calender.setText(maybeCnt + "");

							final Button btnDelete = (Button) layout.findViewById(R.id.btnDelete);

							final String meetingId1 = meetingID;
							// Start and end are parsed from the wrapped millisecond form,
							// '/Date(1500)/' giving 1500, and are captured with the date id for
							// the confirmation dialog.
							final long sTime = Long.parseLong(MeetingRetrival.getJSONObject(l).optString("StartDateTime").replace("/", "").replace("Date", "").replace("(", "")
									.replace(")", ""));
							final long eTime = Long.parseLong(MeetingRetrival.getJSONObject(l).optString("EndDateTime").replace("/", "").replace("Date", "").replace("(", "")
									.replace(")", ""));
							final String dateMapId = MeetingRetrival.optJSONObject(l).optString("MeetingDatesID");

							// swipe left shows the delete button, swipe right hides it, a tap asks to confirm the date
							layout.setOnTouchListener(new View.OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									// Swipe test with a 20-pixel threshold: down at 200 and up at
									// 150 is a left swipe (150 < 180) that shows the delete
									// button, up at 250 hides it, and an up between 180 and 220
									// counts as a tap.
									if (event.getAction() == MotionEvent.ACTION_DOWN) {
										downx = event.getX();
									}
									if (event.getAction() == MotionEvent.ACTION_UP) {
										upx = event.getX();
										if (upx < downx - 20) {
											btnDelete.setVisibility(View.VISIBLE);
										} else if (upx > downx + 20) {
											btnDelete.setVisibility(View.INVISIBLE);
										} else {
											Log.e(" ", "MeetingsView " + MeetingsView);
											// Defaulted here because MeetingsView stays null when
											// its extra is missing while Meetings is present.
											MeetingsView = MeetingsView == null ? "" : MeetingsView;
											// A tap asks for confirmation only when the screen was
											// opened to check an unconfirmed meeting.
											if (Meetings.equals("unConfMeeting") && MeetingsView.equals("checkMeeting")) {
												showAlertBox(getString(R.string.confirm_date_txt), v, "", "", "", meetingId1, sTime, eTime, dateMapId);
											}
										}

									}
									// Returning true consumes the gesture, so the row keeps
									// receiving events after the down and sees the up event.
									return true;
								}
							});

							viewDateAndTime_calendar_meeting_details.addView(layout);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else if (Meetings.equals("confMeeting")) {
			pos = getIntent().getExtras().getString("pos");
			StartDateTime = getIntent().getStringArrayListExtra("StartDateTime");
			EndDateTime = getIntent().getStringArrayListExtra("EndDateTime");
			MeetingDate = getIntent().getStringArrayListExtra("MeetingDate");
			Title = getIntent().getStringExtra("Title");
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			JSONArray jsonArray = mGlobalData.jArrUserRetrival;
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jObjMain = jsonArray.getJSONObject(i);
					String statusMeeting = jObjMain.optString("Status");
					JSONArray jArrUserRetrival = jObjMain.getJSONArray("UserRetrival");
					// Confirmed meeting: the dates of the matching meeting are listed only where
					// the date status is '3'.
					if (Integer.parseInt(meetingID) == Integer.parseInt(jObjMain.optString("MeetingID"))) {
						MeetingRetrival = jObjMain.getJSONArray("MeetingDatesRetrival");
						for (int l = 0; l < MeetingRetrival.length(); l++) { // only confirmed dates are listed
							if (MeetingRetrival.getJSONObject(l).optString("Status").equals("3")) {
								final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_calender, null);
								TextView txtDate_calender = (TextView) layout.findViewById(R.id.txtDate_calender);
								TextView txtTime_calender = (TextView) layout.findViewById(R.id.txtTime_calender);
								TextView txtMeetingName = (TextView) layout.findViewById(R.id.txtMeetingName);

								TextView txtZeroGreen_calender = (TextView) layout.findViewById(R.id.txtZeroGreen_calender);
								TextView txtZeroYellow_calender = (TextView) layout.findViewById(R.id.txtZeroYellow_calender);
								TextView txtZeroRed_calender = (TextView) layout.findViewById(R.id.txtZeroRed_calender);

								String cnfDateId = MeetingRetrival.getJSONObject(l).optString("MeetingDatesID");
								// Counters start at 0, and setConfrimDateStatus raises the
								// matching ones to 1.
								txtZeroGreen_calender.setText("0");
								txtZeroRed_calender.setText("0");
								txtZeroYellow_calender.setText("0");
								setConfrimDateStatus(jArrUserRetrival, statusMeeting, cnfDateId, txtZeroGreen_calender, txtZeroRed_calender, txtZeroYellow_calender);
								txtMeetingName.setText(Title);
								// The text lists are indexed by the JSON position l, skipped
								// entries included, so they must line up with MeetingDatesRetrival
								// one to one.
								txtDate_calender.setText(MeetingDate.get(l));
								txtTime_calender.setText(StartDateTime.get(l) + " - " + EndDateTime.get(l));

								viewDateAndTime_calendar_meeting_details.addView(layout);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else
			setDataAfterDeleteDate();

		// Unless the launcher passed btnConfirm, the agenda switches to week view at today's date,
		// which replaces the meeting list in llayAgendaData until the list button brings it back.
		String check = getIntent().getExtras().getString("btnConfirm");
		if (check == null)
			check = "";

		if (!check.equals("btnConfirm")) {
			SetAgendaView(3, LatestDateToday());
		}

	}

	/**
	 * Marks which answers invitees gave for one confirmed date. It acts only while the meeting
	 * status is nonzero: for each invitee with a nonzero status, the first date answer with the
	 * same numeric MeetingDatesID sets green (1), red (2) or yellow (3) to '1'. Parse or JSON
	 * errors for one invitee are swallowed.
	 */
	private void setConfrimDateStatus(JSONArray jArrUserRetrival, String statusMeeting, String cnfDateId, TextView txtZeroGreen_calender, TextView txtZeroRed_calender,
			TextView txtZeroYellow_calender) {
		for (int j = 0; j < jArrUserRetrival.length(); j++) {
			if (Integer.parseInt(statusMeeting) != 0) {
				try {
					JSONObject jObjUserRetrival = jArrUserRetrival.getJSONObject(j);
					if (Integer.parseInt(jObjUserRetrival.optString("Status")) != 0) {
						JSONArray jArrDateRetrival = jObjUserRetrival.getJSONArray("DateRetrival");
						for (int k = 0; k < jArrDateRetrival.length(); k++) {
							JSONObject jObjDateRetrival = jArrDateRetrival.getJSONObject(k);
							String DateStatus = jObjDateRetrival.optString("Status");
							String cnfUDateId = jObjDateRetrival.optString("MeetingDatesID");
							if (Integer.parseInt(cnfDateId) == Integer.parseInt(cnfUDateId)) {
								switch (Integer.parseInt(DateStatus)) {
								case 1:
									txtZeroGreen_calender.setText("1");
									break;
								case 2:
									txtZeroRed_calender.setText("1");
									break;
								case 3:
									txtZeroYellow_calender.setText("1");
									break;
								}
								// Stops at the first matching answer of this invitee.
								break;
							}
						}
					}

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Lists the dates held in GlobalData for a new meeting: dateNewCount rows built from
	 * txtDate_calender and txtTime_calender, each with a delete button revealed by swiping.
	 * Clearing the container first makes a second call rebuild the whole list.
	 */
	private void setDataAfterDeleteDate() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		viewDateAndTime_calendar_meeting_details.removeAllViews();
		if (mGlobalData.dateNewCount > 0) {
			for (int i = 0; i < mGlobalData.dateNewCount; i++) {
				final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_calender, null);
				TextView txtDate_calender = (TextView) layout.findViewById(R.id.txtDate_calender);
				TextView txtTime_calender = (TextView) layout.findViewById(R.id.txtTime_calender);
				TextView txtMeetingName = (TextView) layout.findViewById(R.id.txtMeetingName);

				TextView txtZeroGreen_calender = (TextView) layout.findViewById(R.id.txtZeroGreen_calender);
				TextView txtZeroYellow_calender = (TextView) layout.findViewById(R.id.txtZeroYellow_calender);
				TextView txtZeroRed_calender = (TextView) layout.findViewById(R.id.txtZeroRed_calender);
				// Only the date and time text is filled for these rows.
				txtDate_calender.setText(mGlobalData.txtDate_calender.get(i).toString());
				txtTime_calender.setText(mGlobalData.txtTime_calender.get(i).toString());

				final Button btnDelete = (Button) layout.findViewById(R.id.btnDelete);
				// Index of this row at the time the list was built.
				final int pos1 = i;

				layout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							downx = event.getX();
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							upx = event.getX();
							// Same 20-pixel swipe rule as the unconfirmed rows, but here a tap
							// does nothing.
							if (upx < downx - 20) {
								btnDelete.setVisibility(View.VISIBLE);
							} else if (upx > downx + 20) {
								btnDelete.setVisibility(View.INVISIBLE);
							}
						}
						return true;
					}
				});
				btnDelete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A delete removes the entry from both global lists and lowers the count,
						// then the list is rebuilt so each remaining row gets the index of its new
						// position; deleting row 1 of 3 moves the old row 2 to index 1.
						mGlobalData.txtDate_calender.remove(pos1);
						mGlobalData.txtTime_calender.remove(pos1);
						mGlobalData.dateNewCount--;
						viewDateAndTime_calendar_meeting_details.removeViewAt(pos1);
						setDataAfterDeleteDate();
					}
				});

				viewDateAndTime_calendar_meeting_details.addView(layout);
			}
		}
	}

	/**
	 * Asks the user to confirm one date. Confirming shows a progress dialog, starts
	 * SelectAllMeetingByIdAsyncTask to send the date to the server and replaces the meeting's
	 * device calendar event; cancelling does nothing.
	 */
	private void showAlertBox(String message, final View view, final String DatesID, final String openFrom, String mId, final String meetingId1, final long sTime,
			final long eTime, final String dateMapId) {
		intent1 = new Intent(view.getContext(), Activities.class);
		// The dialog, like the progress dialog below, is built on the parent activity returned by
		// getParent.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				progressDialogUserProfileDetail = ProgressDialog.show(context.getParent(), getString(R.string.ijobs), getString(R.string.loading));
				// The task receives dateMapId as the date id; openFrom here is the empty string
				// that the tap handler passes, not the field.
				SelectAllMeetingByIdAsyncTask taskDo = new SelectAllMeetingByIdAsyncTask(DatesID, openFrom, meetingId1, dateMapId);
				taskDo.execute();

				// replace any device calendar event previously stored for this meeting
				Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
				// When the events query returns any rows, device calendar events whose description
				// equals the meeting id are deleted, so a repeated confirmation replaces the event
				// instead of adding another.
				ContentResolver crr = context.getContentResolver();
				Cursor cc = crr.query(CALENDAR_URI, null, null, null, null);
				if (cc != null) {
					if (cc.getCount() > 0) {
						Log.e("Calendar Events", "" + cc.getCount());
						crr.delete(CALENDAR_URI, "DESCRIPTION = ?", new String[] { meetingId1 });
						crr.notifyChange(CALENDAR_URI, null);
					}
					cc.close();
				}

				Calendar calendar = Calendar.getInstance();
				TimeZone timeZone = calendar.getTimeZone();
				// The raw offset is subtracted from both times, so a raw offset of one hour takes
				// 3,600,000 ms off each; getRawOffset does not include daylight saving.
				long offsetFromUTC = timeZone.getRawOffset();

				Date stime = new Date(sTime - offsetFromUTC);
				Date etime = new Date(eTime - offsetFromUTC);

				calendar.setTimeZone(timeZone);
				timeZone = calendar.getTimeZone();
				// The title comes from the Title extra, and the event gets the id of the default
				// time zone.
				addEventToDeviceCalender(getIntent().getExtras().get("Title").toString(), stime.getTime(), etime.getTime(), timeZone.getID(), meetingId1);
			}
		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		}).setCancelable(false);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Inserts one event into the calendar provider with start and end in milliseconds, the title,
	 * the given time zone and calendar id 1; the meeting id goes in the description, which is the
	 * key the delete in showAlertBox matches.
	 */
	private void addEventToDeviceCalender(String title, long startMillis, long endMillis, String timeZone, String meetingIda) {
		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put(Events.DTSTART, startMillis);
		values.put(Events.DTEND, endMillis);
		values.put(Events.TITLE, title);
		values.put(Events.DESCRIPTION, meetingIda);
		values.put(Events.CALENDAR_ID, 1);
		values.put(Events.EVENT_TIMEZONE, timeZone);
		cr.insert(Uri.parse("content://com.android.calendar/events"), values);
	}

	/**
	 * Tells the server that one date of a meeting was chosen, sending MeetingDatesID, status '3'
	 * and the meeting id through a SOAP 1.1 call with a 60-second timeout. A positive integer
	 * reply sets zstatus to '1' on the local row for meetingID and the current user and returns
	 * true; any exception, a reply that is not a number included, returns false.
	 */
	private boolean updateMeetingStatusForDate(String MeetingDatesID, String mId) {
		try {
			final String SOAP_ACTION = "http://tempuri.org/UpdateMeetingStatusForDate";
			final String NAMESPACE = "http://tempuri.org/";
			final String URL = "http://service.example/actsrv/service.asmx?op";
			final String METHOD_NAME = "UpdateMeetingStatusForDate";

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("MeetingDatesID", MeetingDatesID);
			Request.addProperty("Status", "3");
			Request.addProperty("MeetingID", mId);
			SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Switches ksoap2 to the serialization style that .NET services expect.
			envelope2.dotNet = true;

			envelope2.setOutputSoapObject(Request);
			HttpTransportSE aht = new HttpTransportSE(URL, 60000);
			aht.call(SOAP_ACTION, envelope2);

			SoapObject response = (SoapObject) envelope2.bodyIn;
			String jsonResult = response.getProperty(0).toString();
			Log.e("Confirm Date and Meeting", jsonResult);

			// The reply may wrap its value in the markers #@! and !@#, which are stripped before
			// parsing, so '#@!5!@#' becomes 5.
			if (jsonResult.contains("@")) {
				jsonResult = jsonResult.replace("#@!", "");
				jsonResult = jsonResult.replace("!@#", "");
			}
			if (Integer.parseInt(jsonResult.trim()) > 0) {
				ContentValues cv = new ContentValues();
				// The openFrom field of the activity, not the task's, decides whether
				// conflocalReadStatus is reset to '0'.
				if (openFrom.equals("confMeeting")) {
					cv.put("conflocalReadStatus", "0"); // for Conf meeting
				}
				cv.put("zstatus", "1"); // for both
				database.update("Meeting_Details", cv, "zmeeting_id = ? and User = ?", new String[] { meetingID, mGlobalData.dnsUser });
				return true;
			}
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		return false;
	}

	/**
	 * Same exchange as updateMeetingStatusForDate but for the whole meeting, calling
	 * ChangeMeetingStatus with status 1. A positive reply marks the local row confirmed and read
	 * (both read flags when openFrom is confMeeting, otherwise the unconfirmed one); a
	 * non-positive reply or any exception returns false.
	 */
	private boolean confirmMeeting() {
		try {
			final String SOAP_ACTION = "http://tempuri.org/ChangeMeetingStatus";
			final String NAMESPACE = "http://tempuri.org/";
			final String URL = "http://service.example/actsrv/service.asmx?op";
			final String METHOD_NAME = "ChangeMeetingStatus";

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("MeetingID", meetingID);
			Request.addProperty("Status", 1);
			SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope2.dotNet = true;

			envelope2.setOutputSoapObject(Request);
			HttpTransportSE aht = new HttpTransportSE(URL, 60000);
			aht.call(SOAP_ACTION, envelope2);

			SoapObject response = (SoapObject) envelope2.bodyIn;
			String jsonResult = response.getProperty(0).toString();

			if (jsonResult.contains("@")) {
				jsonResult = jsonResult.replace("#@!", "");
				jsonResult = jsonResult.replace("!@#", "");
			}
			if (Integer.parseInt(jsonResult.trim()) > 0) {
				ContentValues cv = new ContentValues();
				if (openFrom.equals("confMeeting")) {
					cv.put("conflocalReadStatus", "1"); // for Conf meeting
					cv.put("unconflocalReadStatus", "1"); // for un-Conf meeting
				} else {
					cv.put("unconflocalReadStatus", "1");
				}

				cv.put("zstatus", "1"); // for both
				database.update("Meeting_Details", cv, "zmeeting_id = ? and User = ?", new String[] { meetingID, mGlobalData.dnsUser });
			} else {
				return false;
			}
		} catch (Exception ie) {
			ie.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Runs the date confirmation off the main thread, then does all UI work in onProgressUpdate:
	 * dismisses the progress dialog, recounts unread items, requeries the unconfirmed-meeting
	 * adapter and pops the screen in the group that matches openFrom.
	 */
	class SelectAllMeetingByIdAsyncTask extends AsyncTask<Object, Object, Object> {
		String DatesID = "";
		String openFrom = "";
		String mId;

		/**
		 * The date id kept by the task is dateMapId.
		 */
		public SelectAllMeetingByIdAsyncTask(String MeetingDatesID, String openFrom, String mId, String dateMapId) {
			DatesID = dateMapId;
			this.openFrom = openFrom;
			this.mId = mId;

		}

		@Override
		protected Object doInBackground(Object... params) {
			if (openFrom.equals("")) {
				updateMeetingStatusForDate(DatesID, mId);
			} else {
				updateMeetingStatusForDate(DatesID, mId);
			}

			// The full meeting list is reloaded on this background thread whether or not the
			// update succeeded.
			Activities.currContext.getSelectAllMeetingById();
			// publishProgress passes control to onProgressUpdate on the main thread, after which
			// doInBackground returns null.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... result) {
			super.onProgressUpdate(result);
			progressDialogUserProfileDetail.dismiss();
			Activities.currContext.ReadUnReadCount();
			// The adapter's old cursor is closed and replaced by a query for the current user's
			// unconfirmed (zstatus 0) meetings with InvitedOrHosted 0, and then the list is
			// notified.
			UnconfirmMeetingAdapter.contextAdptr.c.close();
			UnconfirmMeetingAdapter.contextAdptr.c = database.query("Meeting_Details", null, "zstatus = ? and User = ? and InvitedOrHosted = ?",
					new String[] { "0", mGlobalData.dnsUser, "0" }, null, null, null);
			UnconfirmMeetingAdapter.contextAdptr.notifyDataSetChanged();
			// With the empty openFrom passed from showAlertBox, the final branch pops the
			// activities group.
			if (openFrom.equals("UserProfile") || openFrom.equals("joblist")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("search")) {
				SearchGroup.group.back();
			} else if (openFrom.equals("searchagent")) {
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("NewMeeting")) {
				ActivitiesGroup.group.back();
			} else if (openFrom.equals("bookmark")) {
				BookmarksGroup.group.back();
			} else if (openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("profiles")) {
				ProfilesGroup.group.back();
			} else {
				ActivitiesGroup.group.back();
			}
		}

	}
}
