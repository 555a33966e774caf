/*
 * Copies the five calendar settings into public fields when built, and writes all of them back in
 * one commit when Save is called; setting a field alone does not persist it.
 */
package pl.alsavia.vetch.ancal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The calendar's settings, kept in the SharedPreferences "AnCalPrefs".
 */
public class Prefs {

	public int iFirstDayOfWeek;
	public boolean b24HourMode;
	public int iSnoozeCount;
	public int iSnoozeMinutesOverdue;
	public boolean bShowAllTasks;

	private SharedPreferences sp;

	public Prefs(Context context) {
		sp = context.getSharedPreferences("AnCalPrefs", Context.MODE_PRIVATE);
		Load();
	}

	public boolean Save() {
		// commit writes synchronously and returns whether the write succeeded.
		return sp.edit().putInt("iFirstDayOfWeek", iFirstDayOfWeek).putBoolean("b24HourMode", b24HourMode).putInt("iSnoozeCount", iSnoozeCount)
				.putInt("iSnoozeMinutesOverdue", iSnoozeMinutesOverdue).putBoolean("bShowAllTasks", bShowAllTasks).commit();
	}

	public void Load() {
		// Defaults for keys never saved: weeks start on Monday, 24-hour time, snooze count 2,
		// snooze after 5 minutes, and show-all-tasks off.
		iFirstDayOfWeek = sp.getInt("iFirstDayOfWeek", Calendar.MONDAY);
		b24HourMode = sp.getBoolean("b24HourMode", true);
		iSnoozeCount = sp.getInt("iSnoozeCount", 2);
		iSnoozeMinutesOverdue = sp.getInt("iSnoozeMinutesOverdue", 5);
		bShowAllTasks = sp.getBoolean("bShowAllTasks", false);
	}
}
