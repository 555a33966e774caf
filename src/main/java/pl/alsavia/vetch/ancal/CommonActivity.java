/*
 * Gives each calendar screen its settings, database and helpers when it is created, and closes the
 * database when the screen is destroyed. It builds the seven-item options menu and starts the
 * other calendar screens by intent action, waiting for their result. Extras gathered in
 * bundleOtherDataStartup go with every screen opened through OpenActivity. A recreated screen gets
 * restoreStateFromFreeze only after its fields are set.
 */
package pl.alsavia.vetch.ancal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.zalvarex.ijobs.R;

import pl.alsavia.vetch.ancal.database.Database;

/**
 * Base of the calendar screen: its settings, store and helpers, the options menu whose items
 * (Menu.FIRST + 0..6) the screen handles, and the opening of the calendar's other screens by their actions.
 */
public abstract class CommonActivity extends Activity {

	public Prefs prefs;
	public Database userdb;
	public Utils utils;
	// extras handed to the next screen opened with OpenActivity
	public Bundle bundleOtherDataStartup;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		prefs = new Prefs(this);
		userdb = new Database(this);
		utils = new Utils(this);
		bundleOtherDataStartup = new Bundle();
		// Restoring runs only when the system recreates the screen from saved state, and after
		// prefs, userdb and utils exist, so subclasses can use them there.
		if (icicle != null)
			restoreStateFromFreeze();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each screen opens its own Database in onCreate and closes it here.
		userdb.Close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, Menu.FIRST + 0, 0, R.string.actionNewAppointment);
		menu.add(0, Menu.FIRST + 1, 1, R.string.actionNewTask);
		menu.add(0, Menu.FIRST + 2, 2, R.string.actionNewNote);
		// The show-all-tasks item reflects prefs.bShowAllTasks twice: in its check mark and in the
		// choice of icon.
		menu.add(0, Menu.FIRST + 3, 3, R.string.actionShowAllTasks).setCheckable(true).setChecked(prefs.bShowAllTasks)
				.setIcon(prefs.bShowAllTasks ? R.drawable.menuiconshowtasksdue : R.drawable.menuiconshowtasks);
		menu.add(0, Menu.FIRST + 4, 4, R.string.actionOptions);
		menu.add(0, Menu.FIRST + 5, 5, R.string.actionTimeZone);
		menu.add(0, Menu.FIRST + 6, 6, R.string.actionAbout);
		return true;
	}

	public void OpenActivity(int requestCode, String action) {
		Intent intent = new Intent(action);
		intent.putExtras(bundleOtherDataStartup);
		startActivityForResult(intent, requestCode);
	}

	public void OpenActivity(int requestCode, String action, long rowId) {
		// The row id is written into the shared extras bundle and stays there, so later screens
		// opened through the two-argument form carry it too until it is replaced.
		bundleOtherDataStartup.putLong("RowId", rowId);
		OpenActivity(requestCode, action);
	}

	public Bundle getIntentExtras(Intent data) {
		// Returns null when the finished screen gave no result intent.
		return data == null ? null : data.getExtras();
	}

	public void SetActivityTitle(String title) {
		setTitle(title);
	}

	protected void restoreStateFromFreeze() {
	}
}
