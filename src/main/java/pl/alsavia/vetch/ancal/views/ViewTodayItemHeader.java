/*
 * A bold white-on-dark-grey label that heads one section of the Today view, its text chosen by the
 * section type.
 */
package pl.alsavia.vetch.ancal.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.zalvarex.ijobs.R;

/**
 * Section header of the Today view: Appointments, Tasks or Notes.
 */
public class ViewTodayItemHeader extends TextView {

	public enum ViewType {
		Appointments, Tasks, Notes
	}

	public ViewTodayItemHeader(Context context, ViewType type) {
		super(context);
		// The order must match the enum's, since ordinals 0, 1 and 2 pick the appointments, tasks
		// and notes labels.
		int[] labels = { R.string.labTodayItemAppointments, R.string.labTodayItemTasks, R.string.labTodayItemNotes };
		setText(labels[type.ordinal()]);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setPadding(8, 4, 8, 4);
	}
}
