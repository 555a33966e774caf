/*
 * Lays out 24 hour rows for the day at viewStartDate. Each row has a time label and the
 * appointments that start in that hour. Tapping a row sends a new-appointment request for that
 * hour to the item listener. Each step moves the view by one day.
 */
package pl.alsavia.vetch.ancal.agenda;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.views.ViewTodayItemHeader;

/**
 * One day by the hour; tapping an hour makes a new appointment at that hour.
 */
public class AgendaViewDay extends AgendaView {

	public AgendaViewDay(CalenderActivity main) {
		super(main, Calendar.DAY_OF_MONTH, 1);
	}

	public int GetViewType() {
		return 2;
	}

	protected void BuildView(ArrayList<ContentValues> appts) {
		parentLayout.removeAllViews();
		for (int h = 0; h < 24; h++) {
			final int iHour = h;
			Calendar hour = (Calendar) viewStartDate.clone();
			hour.set(Calendar.HOUR_OF_DAY, h);
			LinearLayout row = new LinearLayout(main);
			row.setMinimumHeight(48);
			TextView label = new TextView(main);
			label.setText(TimeText(hour.getTimeInMillis()));
			label.setWidth(96);
			row.addView(label);
			LinearLayout items = new LinearLayout(main);
			items.setOrientation(LinearLayout.VERTICAL);
			for (ContentValues appt : appts)
				if (CalendarOf(appt.getAsLong("StartDate")).get(Calendar.HOUR_OF_DAY) == h)
					items.addView(ApptView(appt, true));
			row.addView(items, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Bundle extras = new Bundle();
					extras.putInt("HourOfDay", iHour);
					extras.putInt("Minutes", 0);
					// Row id -1 with HourOfDay and Minutes asks for a new appointment on the full
					// hour; for example, the row built with h = 15 asks for 15:00.
					ItemClick(v, -1, ViewTodayItemHeader.ViewType.Appointments, extras);
				}
			});
			parentLayout.addView(row);
		}
	}
}
