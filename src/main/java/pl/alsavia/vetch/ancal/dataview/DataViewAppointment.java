package pl.alsavia.vetch.ancal.dataview;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import pl.alsavia.vetch.ancal.Prefs;
import pl.alsavia.vetch.ancal.Utils;
import pl.alsavia.vetch.ancal.database.Database;

/**
 * The Appointments table in memory; FilterData keeps the appointments of the shown days, by start time.
 */
public class DataViewAppointment {

	// days shown by the view types 1 today, 2 day, 3 week, 4 month (six weeks)
	private static final int[] VIEW_DAYS = { 1, 1, 7, 42 };

	private Database userdb;
	private ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> filtered = new ArrayList<ContentValues>();

	public DataViewAppointment(Database userdb, Prefs prefs) {
		this.userdb = userdb;
	}

	public void ReloadTable() {
		rows = userdb.GetRows("Appointments");
	}

	public void FilterData(Calendar viewStart, int viewType) {
		Calendar end = Utils.DayStart(viewStart);
		long from = end.getTimeInMillis();
		end.add(Calendar.DAY_OF_MONTH, VIEW_DAYS[viewType - 1]);
		filtered.clear();
		for (ContentValues row : rows) {
			long start = row.getAsLong("StartDate");
			if (start >= from && start < end.getTimeInMillis())
				filtered.add(row);
		}
		Collections.sort(filtered, new Comparator<ContentValues>() {
			public int compare(ContentValues a, ContentValues b) {
				return a.getAsLong("StartDate").compareTo(b.getAsLong("StartDate"));
			}
		});
	}
}
