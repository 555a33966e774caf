/*
 * Builds one header and one section for each ViewTodayItemHeader.ViewType once, in enum order.
 * After that, only the section whose data arrived is refilled: appointments through BuildView,
 * tasks and notes through their own rebuild methods. A step amount of 0 keeps every step on the
 * same day.
 */
package pl.alsavia.vetch.ancal.agenda;

import android.content.ContentValues;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.CalenderActivity;
import pl.alsavia.vetch.ancal.dataview.DataViewNote;
import pl.alsavia.vetch.ancal.dataview.DataViewTask;
import pl.alsavia.vetch.ancal.views.ViewTodayItemHeader;
import pl.alsavia.vetch.ancal.views.ViewTodayItemHeader.ViewType;

/**
 * Today: the day's appointments, the tasks due and the notes, each under its header.
 */
public class AgendaViewToday extends AgendaView {

	private LinearLayout[] sections;

	public AgendaViewToday(CalenderActivity main) {
		super(main, Calendar.DAY_OF_MONTH, 0);
		// Sections are indexed by ordinal, so the array lines up with the enum whatever its order.
		sections = new LinearLayout[ViewType.values().length];
		for (ViewType type : ViewType.values()) {
			parentLayout.addView(new ViewTodayItemHeader(main, type));
			sections[type.ordinal()] = new LinearLayout(main);
			sections[type.ordinal()].setOrientation(LinearLayout.VERTICAL);
			parentLayout.addView(sections[type.ordinal()]);
		}
	}

	public int GetViewType() {
		return 1;
	}

	/**
	 * Clears every section but keeps the headers, which are built only once in the constructor.
	 */
	public void Rebuild() {
		for (LinearLayout section : sections)
			section.removeAllViews();
	}

	protected void BuildView(ArrayList<ContentValues> appts) {
		// Only the appointment section is cleared, so tasks and notes keep their lines.
		sections[ViewType.Appointments.ordinal()].removeAllViews();
		for (ContentValues row : appts)
			sections[ViewType.Appointments.ordinal()].addView(ApptView(row, true));
	}

	public void RebuildViewTasks(DataViewTask data) {
		Fill(ViewType.Tasks, data.filtered);
	}

	public void RebuildViewNotes(DataViewNote data) {
		Fill(ViewType.Notes, data.filtered);
	}

	private void Fill(ViewType type, ArrayList<ContentValues> rows) {
		// Each row becomes a line that opens that item by its _id and section type.
		sections[type.ordinal()].removeAllViews();
		for (ContentValues row : rows)
			sections[type.ordinal()].addView(ItemView(row, type));
	}
}
