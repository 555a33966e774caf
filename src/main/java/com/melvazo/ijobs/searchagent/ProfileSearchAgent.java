/*
 * Loads the current user's saved search-agent profiles from the ProfileSearchAgent_Pref table and
 * shows them in a list through JobSearchAgentAdapter. Each column goes into its own list, so index
 * i across all nine lists is one saved profile. The activity stores itself in a static field so
 * other code can call updateAgentList. That method clears and refills the same list objects passed
 * to the adapter, then notifies it. The database opened in onCreate is closed in onDestroy.
 */
package com.melvazo.ijobs.searchagent;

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
import com.melvazo.myadapters.JobSearchAgentAdapter;

import java.util.ArrayList;

public class ProfileSearchAgent extends Activity implements AdapterView.OnItemClickListener {
	
	ListView listview_jobsearchagent;
	ArrayList<String> Profile,ZipCode,Radius,JobTitle,Keywords,Company,LastName,FirstName, getmore;
	GlobalData mGlobalData;
	SQLiteDatabase mDatabase;
	DatabaseHelper mDatabaseHelper;
	/**
	 * Set in onCreate and never cleared; it holds the last instance created.
	 */
	public static ProfileSearchAgent context;	
	JobSearchAgentAdapter listAdp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_profilesearchagent);
		
		// #####
		// Keeping a static reference to this activity
		context = this;		
		// #####
		mGlobalData = (GlobalData)getApplication();		
		listview_jobsearchagent = (ListView)findViewById(R.id.listview_jobsearchagent);
		// #####
		// Init the database
		mDatabaseHelper = new DatabaseHelper(ProfileSearchAgent.this);
		// The database stays open for the activity's lifetime because updateAgentList queries it
		// again.
		mDatabase = mDatabaseHelper.getWritableDatabase();
		// #####
		//Initialising the String array
		Profile = new ArrayList<String>();
		ZipCode = new ArrayList<String>();
		Radius = new ArrayList<String>();
		JobTitle = new ArrayList<String>();
		Keywords = new ArrayList<String>();
		Company = new ArrayList<String>();
		LastName = new ArrayList<String>();
		FirstName = new ArrayList<String>();		
		getmore = new ArrayList<String>();
		
		//Query the table
		String[] options= {mGlobalData.dnsUser};
		// All columns are selected for rows whose User equals the current user; the value is bound
		// as a selection argument, not concatenated into the SQL.
		Cursor c= mDatabase.query("ProfileSearchAgent_Pref", null, "User = ?", options, null, null, null);
		
		//We have profile database available so lets extract the value
		while(c.moveToNext()){
		
		//we have some data available from database
		Profile.add(c.getString(c.getColumnIndex("Profile")));
		// Each cursor row appends one value to every list, keeping all nine lists the same length.
		ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
		Radius.add(c.getString(c.getColumnIndex("Radius")));
		JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
		Keywords.add(c.getString(c.getColumnIndex("Keywords")));
		Company.add(c.getString(c.getColumnIndex("Company")));
		LastName.add(c.getString(c.getColumnIndex("LastName")));
		FirstName.add(c.getString(c.getColumnIndex("FirstName")));	
		getmore.add(c.getString(c.getColumnIndex("getmore")));
		
	}
	
	// The cursor is closed once it is read, while the database stays open.
	c.close();
	Log.e("", "Profile size: "+Profile.size());
		//Seting the Adapter to ListView
	listAdp = new JobSearchAgentAdapter(getParent(), Profile, ZipCode, Radius, JobTitle, Keywords, Company, LastName, FirstName, getmore);
	// The adapter gets getParent() rather than this as its context, that is, the activity hosting
	// this one.
	listview_jobsearchagent.setAdapter(listAdp);
	
	listview_jobsearchagent.setOnItemClickListener(this);
	
	}
	
	/**
	 * Taps are registered in onCreate, but this handler does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	}

	@Override
	protected void onDestroy() {
		// The helper is closed before the superclass teardown, which ends the connection opened in
		// onCreate.
		mDatabaseHelper.close();
		super.onDestroy();
	}

	/**
	 * This must run after onCreate, because it uses the lists, mDatabase and listAdp set there. It
	 * must also run on the UI thread, since it calls notifyDataSetChanged. It clears the lists in
	 * place instead of creating new ones so the adapter sees the refilled data.
	 */
	public void updateAgentList() {
		this.Profile.clear();
		this.ZipCode.clear();
		this.Radius.clear();
		this.JobTitle.clear();
		this.Keywords.clear();
		this.Company.clear();
		this.LastName.clear();
		this.FirstName.clear();
		this.getmore.clear();
		
		//we have profile database available so lets extract the value
						String[] options= {mGlobalData.dnsUser};
						Cursor c= mDatabase.query("ProfileSearchAgent_Pref", null, "User = ?", options, null, null, null);
						while(c.moveToNext()){
						
						//we have some data available from database
						Profile.add(c.getString(c.getColumnIndex("Profile")));
						ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
						Radius.add(c.getString(c.getColumnIndex("Radius")));
						JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
						Keywords.add(c.getString(c.getColumnIndex("Keywords")));
						Company.add(c.getString(c.getColumnIndex("Company")));
						LastName.add(c.getString(c.getColumnIndex("LastName")));
						FirstName.add(c.getString(c.getColumnIndex("FirstName")));	
						getmore.add(c.getString(c.getColumnIndex("getmore")));
						
				}
		
		c.close();
		// The notification comes only after the cursor is fully read and closed, so the list
		// redraws once with the complete set.
		listAdp.notifyDataSetChanged();
		
	}
	
}
