package pl.alsavia.vetch.ancal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zalvarex.ijobs.R;

import java.util.ArrayList;

/**
 * The calendar's own store, AnCalDatabase.db, with the tables Appointments, Tasks and Notes. Dates are kept in
 * milliseconds; a task's DueDate of 0 means none. Appointments made for meetings have Meeting = 1.
 */
public class Database {

	public static final int RESULT_OK = 0;
	public static final int ERR_CANT_OPEN_DB = 1;
	public static final int ERR_CANT_CREATE_TABLE = 2;

	private static final String[] TABLES = {
			"create table if not exists Appointments (_id integer primary key autoincrement, Subject text, StartDate integer, Alarm integer, Meeting integer)",
			"create table if not exists Tasks (_id integer primary key autoincrement, Subject text, DueDate integer, Done integer)",
			"create table if not exists Notes (_id integer primary key autoincrement, Subject text)" };

	private SQLiteDatabase db;
	private int iCreationResult = RESULT_OK;

	public Database(Context context) {
		try {
			db = context.openOrCreateDatabase("AnCalDatabase.db", Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			iCreationResult = ERR_CANT_OPEN_DB;
			return;
		}
		try {
			for (String sql : TABLES)
				db.execSQL(sql);
		} catch (Exception e) {
			iCreationResult = ERR_CANT_CREATE_TABLE;
		}
	}

	public boolean DatabaseReady() {
		return iCreationResult == RESULT_OK;
	}

	public int TablesCreationResult() {
		return iCreationResult;
	}

	public static int GetErrDesc(int result) {
		if (result == ERR_CANT_OPEN_DB)
			return R.string.errCantOpenDb;
		if (result == ERR_CANT_CREATE_TABLE)
			return R.string.errCantCreateTable;
		return R.string.errUnknown;
	}

	/** All rows of a table, each with its _id. */
	public ArrayList<ContentValues> GetRows(String table) {
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
		Cursor c = db.query(table, null, null, null, null, null, "_id");
		while (c.moveToNext()) {
			ContentValues row = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, row);
			rows.add(row);
		}
		c.close();
		return rows;
	}

	/** One row, or null when there is none with that id. */
	public ContentValues GetRow(String table, long rowId) {
		ContentValues row = null;
		Cursor c = db.query(table, null, "_id = ?", new String[] { Long.toString(rowId) }, null, null, null);
		if (c.moveToFirst()) {
			row = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, row);
		}
		c.close();
		return row;
	}

	/** Inserts the values as a new row when rowId is -1, else updates that row. */
	public void Save(String table, long rowId, ContentValues values) {
		if (rowId == -1)
			db.insert(table, null, values);
		else
			db.update(table, values, "_id = ?", new String[] { Long.toString(rowId) });
	}

	public void Delete(String table, long rowId) {
		db.delete(table, "_id = ?", new String[] { Long.toString(rowId) });
	}

	public void Close() {
		if (db != null)
			db.close();
	}
}
