/*
 * Shows the platform date picker seeded from a date and hands the picked date, or null for none,
 * to a callback. setStrings must run before Open, because Open reads the static title and button
 * texts when it builds the dialog.
 */
package pl.alsavia.vetch.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Picks a date in a dialog; with bAllowNone it also offers "none", reported as null.
 */
public class DateWidget {

	public interface OnDateSet {
		public void OnSet(Calendar date);
	}

	private static String sSelect = "";
	private static String sSelected = "";
	private static String sNone = "";

	public static void setStrings(String select, String selected, String none) {
		sSelect = select;
		sSelected = selected;
		sNone = none;
	}

	public static void Open(Context context, Calendar date, boolean bAllowNone, final OnDateSet listener) {
		// The copy leaves the caller's calendar alone. A null date starts the picker at the
		// current date, and the copy's hour and minutes reach the listener unchanged.
		final Calendar cal = (Calendar) (date == null ? Calendar.getInstance() : date).clone();
		final DatePickerDialog dlg = new DatePickerDialog(context, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dlg.setTitle(sSelect);
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, sSelected, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DatePicker picker = dlg.getDatePicker();
				cal.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				listener.OnSet(cal);
			}
		});
		if (bAllowNone) {
			dlg.setButton(DialogInterface.BUTTON_NEUTRAL, sNone, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.OnSet(null);
				}
			});
		}
		dlg.show();
	}
}
