package pl.alsavia.vetch.ancal.dataview;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.Prefs;
import pl.alsavia.vetch.ancal.Utils;
import pl.alsavia.vetch.ancal.database.Database;

/**
 * The Tasks table in memory; FilterData keeps every task when all tasks are to be shown, else the open tasks due
 * by the end of the shown day.
 */
public class DataViewTask {

	private Database userdb;
	private Prefs prefs;
	private ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> filtered = new ArrayList<ContentValues>();

	public DataViewTask(Database userdb, Prefs prefs) {
		this.userdb = userdb;
		this.prefs = prefs;
	}

	public void ReloadTable() {
		rows = userdb.GetRows("Tasks");
	}

	public void FilterData(Calendar viewStart, int viewType) {
		Calendar end = Utils.DayStart(viewStart);
		end.add(Calendar.DAY_OF_MONTH, 1);
		filtered.clear();
		for (ContentValues row : rows) {
			long due = row.getAsLong("DueDate");
			if (prefs.bShowAllTasks || (row.getAsInteger("Done") == 0 && due != 0 && due < end.getTimeInMillis()))
				filtered.add(row);
		}
	}
}
