/*
 * Lists the current user's stored job search agents. Rows of JobSearchAgent_Pref whose User column
 * equals the application's dnsUser are read into seven parallel string lists, so index i of each
 * list holds one column of the i-th row. Those lists are handed to a JobSearchAgentAdapter that
 * drives the ListView. updateAgentList repeats the same query into the same list objects and then
 * notifies the adapter, so it depends on onCreate having run first. The static context field holds
 * the most recently created instance.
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

public class JobSearchAgent extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * All seven lists must stay the same length and in the same row order, because each row is
	 * split across them by index.
	 */
	ArrayList<String> Profile, ZipCode, Radius, JobTitle, Keywords, Company, getmore;
	ListView listview_jobsearchagent;
	public static JobSearchAgent context; 
	JobSearchAgentAdapter listAdp;
	DatabaseHelper mDatabaseHelper;
	SQLiteDatabase mDatabase;
	GlobalData mGlobalData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobsearchagent);
		context = this;
		mGlobalData = (GlobalData) getApplication();
		listview_jobsearchagent = (ListView) findViewById(R.id.listview_jobsearchagent);
		mDatabaseHelper = new DatabaseHelper(this);
		mDatabase  = mDatabaseHelper.getWritableDatabase();
		Profile = new ArrayList<String>();
		ZipCode = new ArrayList<String>();
		Radius = new ArrayList<String>();
		JobTitle = new ArrayList<String>();
		Keywords = new ArrayList<String>();
		Company = new ArrayList<String>();
		getmore = new ArrayList<String>();
		
				// Filtering by the user name from GlobalData keeps other users' agents out of the
				// list.
				Cursor c = mDatabase.query("JobSearchAgent_Pref", null, "User = ?", new String[]{mGlobalData.dnsUser}, null,null, null);
				while(c.moveToNext()){
					Profile.add(c.getString(c.getColumnIndex("Profile")));
					ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
					Radius.add(c.getString(c.getColumnIndex("Radius")));
					JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
					Keywords.add(c.getString(c.getColumnIndex("Keywords")));
					Company.add(c.getString(c.getColumnIndex("Company")));
					getmore.add(c.getString(c.getColumnIndex("getmore")));
					
				}
			
				c.close();
				Log.e("","Profile size: "+Profile.size());
				// The adapter's context is the parent activity, which is null when this activity
				// is not embedded in another.
				listAdp = new JobSearchAgentAdapter(getParent(),Profile,ZipCode,Radius,JobTitle,Keywords,Company,getmore);
				listview_jobsearchagent.setAdapter(listAdp);
				
				listview_jobsearchagent.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
	}
	
	@Override
	protected void onDestroy() {
		// Closing the helper also closes mDatabase, so updateAgentList must not run after this.
		mDatabaseHelper.close();
		super.onDestroy();
	}
	
	public void updateAgentList(){
		
		// The lists are cleared in place rather than replaced, which keeps the same objects that
		// were given to the adapter.
		Profile.clear();
		ZipCode.clear();
		Radius.clear();
		JobTitle.clear();
		Keywords.clear();
		Company.clear();
		getmore.clear();
		
		Cursor c = mDatabase.query("JobSearchAgent_Pref", null, "User = ?", new String[]{mGlobalData.dnsUser}, null,null, null);
		while(c.moveToNext()){
			Profile.add(c.getString(c.getColumnIndex("Profile")));
			ZipCode.add(c.getString(c.getColumnIndex("ZipCode")));
			Radius.add(c.getString(c.getColumnIndex("Radius")));
			JobTitle.add(c.getString(c.getColumnIndex("JobTitle")));
			Keywords.add(c.getString(c.getColumnIndex("Keywords")));
			Company.add(c.getString(c.getColumnIndex("Company")));
			getmore.add(c.getString(c.getColumnIndex("getmore")));
		
			}
		
		c.close();
		// Called after refilling so the ListView reads the new row count and contents.
		listAdp.notifyDataSetChanged();
		
	}
}
