package pl.alsavia.vetch.ancal.dataview;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Calendar;

import pl.alsavia.vetch.ancal.Prefs;
import pl.alsavia.vetch.ancal.database.Database;

/**
 * The Notes table in memory; notes have no date, so every note is shown.
 */
public class DataViewNote {

	private Database userdb;
	private ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> filtered = new ArrayList<ContentValues>();

	public DataViewNote(Database userdb, Prefs prefs) {
		this.userdb = userdb;
	}

	public void ReloadTable() {
		rows = userdb.GetRows("Notes");
	}

	public void FilterData(Calendar viewStart, int viewType) {
		filtered = rows;
	}
}
