/*
 * Loads every Profile_Bookmarks_Details row for the current user into thirteen parallel lists, one
 * per column, and gives them to ProfileBookmarkAdapter together with GlobalData. Each row adds one
 * entry to every list, so a single index describes one bookmarked profile across all of them. The
 * screen reuses the job bookmark layout and list id. The database stays open until onDestroy,
 * while the cursor is closed right after reading.
 */
package com.melvazo.ijobs.bookmarks;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.myadapters.ProfileBookmarkAdapter;

import java.util.ArrayList;

public class ProfileBookmarks extends Activity implements AdapterView.OnItemClickListener {

	SQLiteDatabase database;
	DatabaseHelper bookmarksHelper;

	ArrayList<String> names = null;
	ArrayList<String> company = null;
	ArrayList<String> search_engine = null;
	ArrayList<String> location = null;
	ArrayList<String> lastName = null;
	ArrayList<String> firstName = null;
	ArrayList<String> puburl = null;
	ArrayList<String> picurl = null;
	ArrayList<String> job_desc = null;
	ArrayList<String> positions = null;
	ArrayList<String> recruiterpost_jobtitle=null;
	ArrayList<String> recruiterpost_url=null;
	ArrayList<String> jobseekerEmail=null;

	ListView listViewJobBookmark = null;
	ProfileBookmarkAdapter listAdapter = null;
	String openFrom = "";
	GlobalData mGlobalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as JobBookmarks, which is why the list is looked up as
		// listViewJobBookmark.
		setContentView(R.layout.activity_jobbookmark);

		mGlobalData = (GlobalData) this.getApplication();

		// Like JobBookmarks, this needs non-null extras, which the Bookmarks tab intent supplies.
		openFrom = this.getIntent().getExtras().getString("openFrom");

		listViewJobBookmark = (ListView) findViewById(R.id.listViewJobBookmark);

		bookmarksHelper = new DatabaseHelper(this);
		database = bookmarksHelper.getWritableDatabase();
		names = new ArrayList<String>();
		company = new ArrayList<String>();
		search_engine = new ArrayList<String>();
		location = new ArrayList<String>();
		positions = new ArrayList<String>();
		lastName = new ArrayList<String>();
		firstName = new ArrayList<String>();
		puburl = new ArrayList<String>();
		picurl = new ArrayList<String>();
		job_desc = new ArrayList<String>();
		recruiterpost_jobtitle= new ArrayList<String>();
		recruiterpost_url= new ArrayList<String>();
		jobseekerEmail= new ArrayList<String>();
				
		Cursor c = database.query("Profile_Bookmarks_Details", null,
				"User = ?", new String[] { mGlobalData.dnsUser }, null, null,
				null);

		// Column 0 is skipped, and columns 1 to 13 go into the lists by position. Here column 5
		// fills positions and columns 6 and 7 fill lastName and firstName, so the lists do not
		// follow declaration order.
		while (c.moveToNext()) {

			names.add(c.getString(1));
			company.add(c.getString(2));
			search_engine.add(c.getString(3));
			location.add(c.getString(4));
			positions.add(c.getString(5));
			lastName.add(c.getString(6));
			firstName.add(c.getString(7));
			puburl.add(c.getString(8));
			picurl.add(c.getString(9));
			job_desc.add(c.getString(10));
			recruiterpost_jobtitle.add(c.getString(11));
			recruiterpost_url.add(c.getString(12));
			jobseekerEmail.add(c.getString(13));

		}
		c.close();

		// The context comes from two levels up, the parent of the Bookmarks tab host, not from the
		// tab host itself as in JobBookmarks.
		listAdapter = new ProfileBookmarkAdapter(this.getParent()
				.getParent(), names, company, search_engine, location,
				positions, lastName, firstName, openFrom, puburl, picurl,
				job_desc, mGlobalData, recruiterpost_jobtitle, recruiterpost_url, jobseekerEmail);

		listViewJobBookmark.setAdapter(listAdapter);
		listViewJobBookmark.setOnItemClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database handle that was opened in onCreate and kept open while the list was
		// shown.
		database.close();
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
