package pl.alsavia.vetch.ancal.agenda;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.zalvarex.ijobs.GlobalData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.Utils;
import pl.alsavia.vetch.ancal.dataview.DataViewAppointment;
import pl.alsavia.vetch.ancal.dataview.DataViewNote;
import pl.alsavia.vetch.ancal.dataview.DataViewTask;
import pl.alsavia.vetch.ancal.views.ViewTodayItemHeader;

/**
 * One of the calendar's four views (1 today, 2 day, 3 week, 4 month): the days it shows, stepping back and forward,
 * and the layout of its appointments. Tapping an appointment made for a meeting opens that meeting; any other item
 * goes to the listener set with SetItemClick.
 */
public abstract class AgendaView {

	public interface OnViewItemClick {
		public void OnClick(View v, Bundle extras);
	}

	private static OnViewItemClick itemClick = null;

	protected CalenderActivity main;
	protected LinearLayout parentLayout;
	// first day shown, at 00:00
	protected Calendar viewStartDate;
	// how far one step back or forward moves the view
	private int iStepField;
	private int iStepAmount;
	private boolean b24HourMode;

	protected AgendaView(CalenderActivity main, int iStepField, int iStepAmount) {
		this.main = main;
		this.iStepField = iStepField;
		this.iStepAmount = iStepAmount;
		b24HourMode = main.prefs.b24HourMode;
		parentLayout = new LinearLayout(main);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		SetViewStartDate(main.getDateToday());
	}

	public static void SetItemClick(OnViewItemClick click) {
		itemClick = click;
	}

	public View GetParentLayout() {
		return parentLayout;
	}

	public Calendar GetViewStartDate() {
		return viewStartDate;
	}

	public void SetViewStartDate(Calendar date) {
		viewStartDate = Utils.DayStart(date);
	}

	public abstract int GetViewType();

	public int GetViewIndex() {
		return GetViewType();
	}

	public Calendar GetCurrentSelectedMonthAsCalendar() {
		return viewStartDate;
	}

	public void SetPrevViewItem() {
		Step(-1);
	}

	public void SetNextViewItem() {
		Step(1);
	}

	private void Step(int iDir) {
		Calendar date = (Calendar) GetCurrentSelectedMonthAsCalendar().clone();
		date.add(iStepField, iDir * iStepAmount);
		SetViewStartDate(date);
	}

	public void SetTodayViewItem() {
		SetViewStartDate(main.getDateToday());
	}

	/** Lays the view out for its days, without data. */
	public void Rebuild() {
		BuildView(new ArrayList<ContentValues>());
	}

	public void RebuildViewAppointments(DataViewAppointment data) {
		BuildView(data.filtered);
	}

	public void RebuildViewTasks(DataViewTask data) {
	}

	public void RebuildViewNotes(DataViewNote data) {
	}

	/** Lays the view out for its days with the given appointments, sorted by start. */
	protected abstract void BuildView(ArrayList<ContentValues> appts);

	public boolean TimeFormatChanged() {
		return b24HourMode != main.prefs.b24HourMode;
	}

	public void UpdateTimeFormat() {
		b24HourMode = main.prefs.b24HourMode;
	}

	protected String TimeText(long millis) {
		return new SimpleDateFormat(b24HourMode ? "HH:mm" : "h:mm a").format(millis);
	}

	protected boolean SameDay(long millis, Calendar day) {
		return Utils.DayStart(day).getTimeInMillis() == Utils.DayStart(CalendarOf(millis)).getTimeInMillis();
	}

	/** The first day, at 00:00, of the week holding the date. */
	protected Calendar WeekStart(Calendar date) {
		Calendar day = Utils.DayStart(date);
		while (day.get(Calendar.DAY_OF_WEEK) != main.prefs.iFirstDayOfWeek)
			day.add(Calendar.DAY_OF_MONTH, -1);
		return day;
	}

	protected static Calendar CalendarOf(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal;
	}

	/** A tappable line for an appointment: its start time (when bWithTime) and subject. */
	protected TextView ApptView(final ContentValues row, boolean bWithTime) {
		TextView view = new TextView(main);
		String s = row.getAsString("Subject");
		view.setText(bWithTime ? TimeText(row.getAsLong("StartDate")) + " " + s : s);
		view.setPadding(4, 2, 4, 2);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ApptClick(v, row);
			}
		});
		return view;
	}

	/** A tappable line for a task or note. */
	protected TextView ItemView(final ContentValues row, final ViewTodayItemHeader.ViewType type) {
		TextView view = new TextView(main);
		view.setText(row.getAsString("Subject"));
		view.setPadding(4, 2, 4, 2);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ItemClick(v, row.getAsLong("_id"), type, null);
			}
		});
		return view;
	}

	protected void ItemClick(View v, long lRowId, ViewTodayItemHeader.ViewType type, Bundle more) {
		Bundle extras = more == null ? new Bundle() : more;
		extras.putLong("RowId", lRowId);
		extras.putString("type", type.toString());
		itemClick.OnClick(v, extras);
	}

	private void ApptClick(View v, ContentValues row) {
		String sTitle = row.getAsString("Subject");
		if (row.getAsInteger("Meeting") == 1) {
			String sIds = MeetingIds(sTitle);
			if (sIds.length() > 0) {
				Activities.currContext.sMeetingId = sIds;
				main.selectedMeetingTitle = sTitle;
				main.showDetailMeting();
				return;
			}
		}
		ItemClick(v, row.getAsLong("_id"), ViewTodayItemHeader.ViewType.Appointments, null);
	}

	/** The "/"-joined ids of the user's meetings with this title, from the meetings the app keeps. */
	private String MeetingIds(String sTitle) {
		SQLiteDatabase db = new DatabaseHelper(main).getReadableDatabase();
		Cursor c = db.query("Meeting_Details", new String[] { "zmeeting_id" }, "User = ? and ztitle = ?", new String[] {
				((GlobalData) main.getApplication()).dnsUser, sTitle }, null, null, null);
		String sIds = "";
		while (c.moveToNext())
			sIds += (sIds.length() > 0 ? "/" : "") + c.getString(0);
		c.close();
		db.close();
		return sIds;
	}
}
