/*
 * Shows a time picker in an alert dialog seeded from a calendar. When the set button is pressed,
 * it hands a copy with the picked hour and minute to a callback.
 */
package pl.alsavia.vetch.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a time of day in a dialog.
 */
public class TimeWidget {

	public interface OnTimeSet {
		public void OnSet(Calendar time);
	}

	private static String sSelect = "";
	private static String sSet = "";

	// the calendar's times are never left empty, so "none" is not offered
	public static void setStrings(String select, String none, String set) {
		sSelect = select;
		sSet = set;
	}

	public static void Open(Context context, Calendar time, boolean b24HourMode, final OnTimeSet listener) {
		// time must not be null. It is cloned so the caller's calendar stays as it was, and its
		// date and seconds pass through unchanged.
		final Calendar cal = (Calendar) time.clone();
		final TimePicker picker = new TimePicker(context);
		picker.setIs24HourView(b24HourMode);
		picker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(cal.get(Calendar.MINUTE));
		// There is only a positive button, so closing the dialog any other way calls no listener.
		new AlertDialog.Builder(context).setTitle(sSelect).setView(picker).setPositiveButton(sSet, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cal.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
				cal.set(Calendar.MINUTE, picker.getCurrentMinute());
				listener.OnSet(cal);
			}
		}).show();
	}
}
