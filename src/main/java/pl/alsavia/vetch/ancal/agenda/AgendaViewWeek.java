/*
 * Builds the week page of the agenda: seven rows from viewStartDate, one per day, each holding a
 * day label and that day's appointments stacked. GetViewType's 3 is the type for which
 * DataViewAppointment.FilterData keeps seven days from the view start, so the rows and the
 * filtered data cover the same span.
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

/**
 * One week, a row a day, from the first day of the week the settings give.
 */
public class AgendaViewWeek extends AgendaView {

	public AgendaViewWeek(CalenderActivity main) {
		super(main, Calendar.DAY_OF_MONTH, 7);
	}

	public int GetViewType() {
		return 3;
	}

	public void SetViewStartDate(Calendar date) {
		viewStartDate = WeekStart(date);
	}

	protected void BuildView(ArrayList<ContentValues> appts) {
		parentLayout.removeAllViews();
		// Works on a copy, because day is advanced on each pass and viewStartDate must stay on the
		// week's first day.
		Calendar day = (Calendar) viewStartDate.clone();
		for (int d = 0; d < 7; d++) {
			LinearLayout row = new LinearLayout(main);
			if (SameDay(main.getDateToday().getTimeInMillis(), day))
				row.setBackgroundColor(Color.LTGRAY);
			TextView label = new TextView(main);
			label.setText(new SimpleDateFormat("EEE d").format(day.getTime()));
			label.setWidth(96);
			row.addView(label);
			LinearLayout items = new LinearLayout(main);
			items.setOrientation(LinearLayout.VERTICAL);
			for (ContentValues appt : appts)
				if (SameDay(appt.getAsLong("StartDate"), day))
					items.addView(ApptView(appt, true));
			// Zero size with weight 1: the items take the row width left after the 96-pixel label,
			// and the seven rows share the height equally.
			row.addView(items, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			parentLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
