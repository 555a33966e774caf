/*
 * Edits one row of the Appointments table. onCreate either loads the row or prepares a start time
 * for a new one, and the date and time pickers each change only their own fields of start. Save
 * and Delete write through Database and then finish with the result. createMeeting works without
 * the screen: it inserts a meeting appointment unless one with the same subject and exact start
 * already exists, and it is synchronized on the class so concurrent callers cannot both miss the
 * row and add it twice.
 */
package pl.alsavia.vetch.ancal.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvarex.ijobs.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.Prefs;
import pl.alsavia.vetch.ancal.database.Database;
import pl.alsavia.vetch.widgets.DateWidget;
import pl.alsavia.vetch.widgets.TimeWidget;

/**
 * The appointment editor (ACTION_MODE_NEW_APPOINTMENT, or ACTION_MODE_EDIT_APPOINTMENT with "RowId"). A new
 * appointment starts on "AgendaViewStartDate" at "HourOfDay":"Minutes" when given, else at the current hour.
 * Saving or deleting returns "TableUpdated" = "Appointments".
 */
public class ActivityAppointment extends Activity {

	private Database userdb;
	private Prefs prefs;
	/**
	 * -1 marks a new appointment: the Delete button is hidden for it, and Meeting is set to 0 when
	 * it is saved.
	 */
	private long lRowId;
	private Calendar start = Calendar.getInstance();
	private EditText edSubject;
	private Button btnStartDate;
	private Button btnStartTime;
	private CheckBox chkAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment);
		userdb = new Database(this);
		prefs = new Prefs(this);
		edSubject = (EditText) findViewById(R.id.edAppointmentSubject);
		btnStartDate = (Button) findViewById(R.id.btnAppointmentStartDate);
		btnStartTime = (Button) findViewById(R.id.btnAppointmentStartTime);
		chkAlarm = (CheckBox) findViewById(R.id.chkAppointmentAlarm);
		lRowId = getIntent().getLongExtra("RowId", -1);
		// When no row comes back for the id, the screen falls into the new-appointment path below.
		ContentValues row = lRowId == -1 ? null : userdb.GetRow("Appointments", lRowId);
		if (row != null) {
			edSubject.setText(row.getAsString("Subject"));
			start.setTimeInMillis(row.getAsLong("StartDate"));
			chkAlarm.setChecked(row.getAsInteger("Alarm") == 1);
		} else {
			// Reset so that Save gets -1 and not an id that matched no row.
			lRowId = -1;
			// Example: at 09:37 with no extras, start becomes today at 09:00:00.000; with
			// AgendaViewStartDate for some day and HourOfDay 14, it becomes 14:00 on that day.
			start.setTimeInMillis(getIntent().getLongExtra("AgendaViewStartDate", start.getTimeInMillis()));
			start.set(Calendar.HOUR_OF_DAY, getIntent().getIntExtra("HourOfDay", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
			start.set(Calendar.MINUTE, getIntent().getIntExtra("Minutes", 0));
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			findViewById(R.id.btnAppointmentDelete).setVisibility(View.GONE);
		}
		ShowStart();
		btnStartDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateWidget.Open(ActivityAppointment.this, start, false, new DateWidget.OnDateSet() {
					public void OnSet(Calendar date) {
						// Only year, month and day are copied, so the time already chosen survives
						// a change of date.
						start.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
						ShowStart();
					}
				});
			}
		});
		btnStartTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TimeWidget.Open(ActivityAppointment.this, start, prefs.b24HourMode, new TimeWidget.OnTimeSet() {
					public void OnSet(Calendar time) {
						// Seconds and milliseconds keep their loaded values.
						start.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
						start.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
						ShowStart();
					}
				});
			}
		});
		findViewById(R.id.btnAppointmentSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				values.put("Subject", edSubject.getText().toString());
				values.put("StartDate", start.getTimeInMillis());
				values.put("Alarm", chkAlarm.isChecked() ? 1 : 0);
				// Meeting is put only for a new row; an edit sends no Meeting value.
				if (lRowId == -1)
					values.put("Meeting", 0);
				userdb.Save("Appointments", lRowId, values);
				Done();
			}
		});
		findViewById(R.id.btnAppointmentDelete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userdb.Delete("Appointments", lRowId);
				Done();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userdb.Close();
	}

	private void ShowStart() {
		btnStartDate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(start.getTime()));
		// The 24-hour pattern prints e.g. 14:05, the 12-hour one 2:05 PM.
		btnStartTime.setText(new SimpleDateFormat(prefs.b24HourMode ? "HH:mm" : "h:mm a").format(start.getTime()));
	}

	private void Done() {
		setResult(RESULT_OK, new Intent().putExtra("TableUpdated", "Appointments"));
		finish();
	}

	/**
	 * Adds a meeting's date to the calendar as an appointment, once: the meeting screens call this for each date on
	 * every refresh, also from background threads.
	 */
	public static synchronized void createMeeting(Activity parent, String title, Calendar start) {
		Database db = new Database(parent);
		// Nothing is written when the database is not ready, but the connection is still closed
		// below.
		if (db.DatabaseReady()) {
			boolean bFound = false;
			// Every appointment is scanned. A match needs the same subject and exactly the same
			// start in milliseconds, so the same title at another time is added as a new row.
			for (ContentValues row : db.GetRows("Appointments"))
				if (title.equals(row.getAsString("Subject")) && row.getAsLong("StartDate") == start.getTimeInMillis())
					bFound = true;
			if (!bFound) {
				ContentValues values = new ContentValues();
				values.put("Subject", title);
				values.put("StartDate", start.getTimeInMillis());
				values.put("Alarm", 0);
				values.put("Meeting", 1);
				db.Save("Appointments", -1, values);
			}
		}
		db.Close();
	}
}
