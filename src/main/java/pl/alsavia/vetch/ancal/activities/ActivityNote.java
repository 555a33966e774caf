/*
 * Edits the Subject of one row of the Notes table. onCreate loads the row for "RowId", or treats
 * the screen as a new note and hides Delete. The Save and Delete buttons write through the
 * screen's own Database and then finish with the result. The database is opened in onCreate and
 * closed in onDestroy.
 */
package pl.alsavia.vetch.ancal.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvarex.ijobs.R;

import pl.alsavia.vetch.ancal.database.Database;

/**
 * The note editor (ACTION_MODE_NEW_NOTE, or ACTION_MODE_EDIT_NOTE with "RowId"). Saving or deleting returns
 * "TableUpdated" = "Notes".
 */
public class ActivityNote extends Activity {

	private Database userdb;
	private long lRowId;
	private EditText edSubject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note);
		userdb = new Database(this);
		edSubject = (EditText) findViewById(R.id.edNoteSubject);
		lRowId = getIntent().getLongExtra("RowId", -1);
		// An id of -1, or one that yields no row, opens an empty new note.
		ContentValues row = lRowId == -1 ? null : userdb.GetRow("Notes", lRowId);
		if (row != null) {
			edSubject.setText(row.getAsString("Subject"));
		} else {
			// Reset so that Save gets -1 and not an id that matched no row.
			lRowId = -1;
			findViewById(R.id.btnNoteDelete).setVisibility(View.GONE);
		}
		findViewById(R.id.btnNoteSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContentValues values = new ContentValues();
				values.put("Subject", edSubject.getText().toString());
				userdb.Save("Notes", lRowId, values);
				Done();
			}
		});
		findViewById(R.id.btnNoteDelete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userdb.Delete("Notes", lRowId);
				Done();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userdb.Close();
	}

	private void Done() {
		setResult(RESULT_OK, new Intent().putExtra("TableUpdated", "Notes"));
		finish();
	}
}
