/*
 * Keeps two dates: selectedMonth, the first day of the month shown, and viewStartDate, the start
 * of the week that holds it. A fixed grid of 6 by 7 days is drawn from viewStartDate under a row
 * of weekday names. Stepping works on selectedMonth one month at a time, so the grid start is
 * worked out again after each step. Days outside the month are greyed and today is shaded.
 */
package pl.alsavia.vetch.ancal.agenda;

import android.content.ContentValues;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.Utils;

/**
 * One month as six weeks of days, each day with the subjects of its appointments.
 */
public class AgendaViewMonth extends AgendaView {

	// first day of the month shown; set while the base class is built, so it has no initialiser
	private Calendar selectedMonth;

	public AgendaViewMonth(CalenderActivity main) {
		super(main, Calendar.MONTH, 1);
	}

	public int GetViewType() {
		return 4;
	}

	/**
	 * Example: given the 17th of a month with weeks starting on Monday, selectedMonth becomes the
	 * 1st and viewStartDate becomes the Monday on or before it.
	 */
	public void SetViewStartDate(Calendar date) {
		selectedMonth = Utils.DayStart(date);
		selectedMonth.set(Calendar.DAY_OF_MONTH, 1);
		viewStartDate = WeekStart(selectedMonth);
	}

	/**
	 * Stepping clones this date and not viewStartDate, so a month step starts from the 1st.
	 * Starting from a grid day in the previous month would land back in the same month.
	 */
	public Calendar GetCurrentSelectedMonthAsCalendar() {
		return selectedMonth;
	}

	protected void BuildView(ArrayList<ContentValues> appts) {
		parentLayout.removeAllViews();
		Calendar day = (Calendar) viewStartDate.clone();
		LinearLayout names = new LinearLayout(main);
		for (int d = 0; d < 7; d++) {
			TextView name = new TextView(main);
			name.setText(new SimpleDateFormat("EEE").format(day.getTime()));
			names.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		parentLayout.addView(names);
		day = (Calendar) viewStartDate.clone();
		// Six weeks cover 42 days. Even a 31-day month whose 1st falls on the last day of a week
		// needs only 6 + 31 = 37 of them.
		for (int w = 0; w < 6; w++) {
			LinearLayout week = new LinearLayout(main);
			for (int d = 0; d < 7; d++) {
				LinearLayout cell = new LinearLayout(main);
				cell.setOrientation(LinearLayout.VERTICAL);
				if (SameDay(main.getDateToday().getTimeInMillis(), day))
					cell.setBackgroundColor(Color.LTGRAY);
				TextView nr = new TextView(main);
				nr.setText(Integer.toString(day.get(Calendar.DAY_OF_MONTH)));
				// Only the month field is compared, so leading and trailing days from the
				// neighbouring months are greyed.
				if (day.get(Calendar.MONTH) != selectedMonth.get(Calendar.MONTH))
					nr.setTextColor(Color.GRAY);
				cell.addView(nr);
				for (ContentValues appt : appts)
					if (SameDay(appt.getAsLong("StartDate"), day)) {
						TextView item = ApptView(appt, false);
						item.setTextSize(10);
						cell.addView(item);
					}
				week.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			parentLayout.addView(week, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}
}
