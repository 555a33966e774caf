/*
 * Loads every Job_Bookmarks_Details row for the current user into parallel lists, one list per
 * column, and gives them to JobBookmarkAdapter for display. Each row adds exactly one entry to
 * every list, so index i refers to the same bookmark in all eleven lists. The database handle
 * opened in onCreate stays open until onDestroy, while the query cursor is closed as soon as the
 * rows are read.
 */
package com.melvazo.ijobs.bookmarks;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.myadapters.JobBookmarkAdapter;

import java.util.ArrayList;

public class JobBookmarks extends Activity implements AdapterView.OnItemClickListener {

	SQLiteDatabase database;
	DatabaseHelper bookmarksHelper;

	/**
	 * Parallel per-column lists: they must stay the same length, because the adapter reads them by
	 * a shared index.
	 */
	ArrayList<String> job_title = null;
	ArrayList<String> job_desc = null;
	ArrayList<String> company = null;
	ArrayList<String> search_engine = null;
	ArrayList<String> location = null;
	ArrayList<String> job_url = null;
	ArrayList<String> entry_date = null;
	ArrayList<String> country = null;
	ArrayList<String> formattedName = null;
	ArrayList<String> profileUrl = null;
	ArrayList<String> recruiterEmail=null;

	ListView listViewJobBookmark = null;
	JobBookmarkAdapter listAdapter = null;
	String openFrom = "";
	GlobalData mGlobalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobbookmark);

		mGlobalData = (GlobalData) this.getApplication();

		// Requires non-null extras. Bookmarks always puts "openFrom" on this tab's intent, so the
		// value arrives set when the screen is launched from there.
		openFrom = this.getIntent().getExtras().getString("openFrom");

		listViewJobBookmark = (ListView) findViewById(R.id.listViewJobBookmark);

		job_title = new ArrayList<String>();
		company = new ArrayList<String>();
		search_engine = new ArrayList<String>();
		job_desc = new ArrayList<String>();
		location = new ArrayList<String>();
		job_url = new ArrayList<String>();
		entry_date = new ArrayList<String>();
		country = new ArrayList<String>();
		formattedName = new ArrayList<String>();
		profileUrl= new ArrayList<String>();
		recruiterEmail= new ArrayList<String>();

		bookmarksHelper = new DatabaseHelper(this);
		database = bookmarksHelper.getWritableDatabase();

		Cursor c = database.query("Job_Bookmarks_Details", null, "User = ?",
				new String[] { mGlobalData.dnsUser }, null, null, null);

		// Column 0 is not read. Columns 1 to 11 are read by position, so changing the table's
		// column order changes what each list holds.
		while (c.moveToNext()) {

			job_title.add(c.getString(1));
			company.add(c.getString(2));
			search_engine.add(c.getString(3));
			location.add(c.getString(4));
			job_desc.add(c.getString(5));
			job_url.add(c.getString(6));
			entry_date.add(c.getString(7));
			country.add(c.getString(8));
			formattedName.add(c.getString(9));
			profileUrl.add(c.getString(10));
			
			// A null email is kept as "", so recruiterEmail stays aligned with the other lists.
			if(!c.isNull(11))
			{
				recruiterEmail.add(c.getString(11));
				Log.e("Recruiter", recruiterEmail.toString());
			}
			else
				recruiterEmail.add("");

		}
		c.close();

		// The adapter takes the lists in its own parameter order, not column order (job_desc
		// before job_url, location after them), so any new list must match the adapter's parameter
		// position. The parent tab host is used as the context.
		listAdapter = new JobBookmarkAdapter(this.getParent(), job_title,
				company, search_engine, job_desc, job_url, location, openFrom,
				entry_date, country, formattedName,profileUrl,recruiterEmail);

		listViewJobBookmark.setAdapter(listAdapter);
		listViewJobBookmark.setOnItemClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database handle that stayed open for the activity's whole life.
		database.close();
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
