/*
 * Edits one row of the Tasks table: its subject, its done flag and a due date that is either null
 * or set at midnight. onCreate loads the row for "RowId" or starts a new task due today. The date
 * picker may clear the date. Save stores a missing date as 0 and then finishes with the result.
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
import java.util.Calendar;

import pl.alsavia.vetch.ancal.Utils;
import pl.alsavia.vetch.ancal.database.Database;
import pl.alsavia.vetch.widgets.DateWidget;

/**
 * The task editor (ACTION_MODE_NEW_TASK, or ACTION_MODE_EDIT_TASK with "RowId"). A new task is due today; the due
 * date may be none. Saving or deleting returns "TableUpdated" = "Tasks".
 */
public class ActivityTask extends Activity {

	private Database userdb;
	private long lRowId;
	// null: no due date
	private Calendar due = Utils.DayStart(Calendar.getInstance());
	private EditText edSubject;
	private Button btnDueDate;
	private CheckBox chkDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task);
		userdb = new Database(this);
		edSubject = (EditText) findViewById(R.id.edTaskSubject);
		btnDueDate = (Button) findViewById(R.id.btnTaskDueDate);
		chkDone = (CheckBox) findViewById(R.id.chkTaskDone);
		lRowId = getIntent().getLongExtra("RowId", -1);
		ContentValues row = lRowId == -1 ? null : userdb.GetRow("Tasks", lRowId);
		if (row != null) {
			edSubject.setText(row.getAsString("Subject"));
			// A stored 0 means no due date, so it becomes null and not a date at the epoch.
			long lDue = row.getAsLong("DueDate");
			due = null;
			if (lDue != 0) {
				due = Calendar.getInstance();
				due.setTimeInMillis(lDue);
			}
			chkDone.setChecked(row.getAsInteger("Done") == 1);
		} else {
			// Reset so that Save gets -1 and not an id that matched no row.
			lRowId = -1;
			findViewById(R.id.btnTaskDelete).setVisibility(View.GONE);
		}
		ShowDue();
		btnDueDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateWidget.Open(ActivityTask.this, due, true, new DateWidget.OnDateSet() {
					public void OnSet(Calendar date) {
						// The callback may receive null, which clears the due date; any other pick
						// is cut to 00:00 of that day.
						due = date == null ? null : Utils.DayStart(date);
						ShowDue();
					}
				});
			}
		});
		findViewById(R.id.btnTaskSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				values.put("Subject", edSubject.getText().toString());
				// Example: no due date saves DueDate 0; a set date saves its time in milliseconds.
				values.put("DueDate", due == null ? 0 : due.getTimeInMillis());
				values.put("Done", chkDone.isChecked() ? 1 : 0);
				userdb.Save("Tasks", lRowId, values);
				Done();
			}
		});
		findViewById(R.id.btnTaskDelete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userdb.Delete("Tasks", lRowId);
				Done();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userdb.Close();
	}

	private void ShowDue() {
		// While due is null, the button shows the "none" text.
		btnDueDate.setText(due == null ? getString(R.string.strDateWidgetNone) : DateFormat.getDateInstance(DateFormat.MEDIUM).format(due.getTime()));
	}

	private void Done() {
		setResult(RESULT_OK, new Intent().putExtra("TableUpdated", "Tasks"));
		finish();
	}
}
