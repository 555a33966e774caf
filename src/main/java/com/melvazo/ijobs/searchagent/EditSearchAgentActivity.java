/*
 * Lets the user view and edit one stored set of search-agent preferences. onCreate reads the
 * SearchAgent_Pref table into five string fields and copies them into the matching text boxes, and
 * the Save click writes the boxes back. The database handle opened in onCreate is shared with the
 * click handler and released in onDestroy, so saves work only between those two calls. Reading
 * takes every row, but saving targets only the row whose id is 1, so the two agree only when that
 * row is the last one read.
 */
package com.melvazo.ijobs.searchagent;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;

public class EditSearchAgentActivity extends Activity implements View.OnClickListener{
	
	Button btnBack,btnEditZipCode_SearchAgent,btnEditRadius_SearchAgent,btnEditkeywords_SearchAgent,btnEditCompany_SearchAgent,btnSetting_SearchAgent,btnSave,btnCancel;
	EditText edtzipcodeSearchAgent,edtRadiusSearchAgent,edtjobtitleSearchAgent,edtkeywordsSearchAgent,edtCompanySearchAgent;
	DatabaseHelper mDatabaseHelper;
	SQLiteDatabase mDatabase;
	ToggleButton togglebtn_nearcurrentlocation,togglebtn_getmoreresult;
	String ZipCode ="" ,Radius = "" ,JobTitle = "" ,Keywords = "" ,Company = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editjobsearchagent);
		
		mDatabaseHelper = new DatabaseHelper(this);
		// Opened once and kept for the activity's lifetime; every query and update in this class
		// goes through this handle.
		mDatabase  = mDatabaseHelper.getWritableDatabase();
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnEditZipCode_SearchAgent = (Button) findViewById(R.id.btnEditZipCode_SearchAgent);
		btnEditRadius_SearchAgent = (Button) findViewById(R.id.btnEditRadius_SearchAgent);
		btnEditkeywords_SearchAgent = (Button) findViewById(R.id.btnEditkeywords_SearchAgent);
		btnEditCompany_SearchAgent = (Button) findViewById(R.id.btnEditCompany_SearchAgent);
		btnSetting_SearchAgent  = (Button) findViewById(R.id.btnSetting_SearchAgent);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		edtzipcodeSearchAgent = (EditText) findViewById(R.id.edtzipcodeSearchAgent);
		edtRadiusSearchAgent = (EditText) findViewById(R.id.edtRadiusSearchAgent);
		edtjobtitleSearchAgent = (EditText) findViewById(R.id.edtjobtitleSearchAgent);
		edtkeywordsSearchAgent = (EditText) findViewById(R.id.edtkeywordsSearchAgent);
		edtCompanySearchAgent = (EditText) findViewById(R.id.edtCompanySearchAgent);
		
		
		togglebtn_nearcurrentlocation = (ToggleButton) findViewById(R.id.togglebtn_nearcurrentlocation);
		togglebtn_getmoreresult = (ToggleButton) findViewById(R.id.togglebtn_getmoreresult);
		
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnEditZipCode_SearchAgent.setOnClickListener(this);
		btnEditRadius_SearchAgent.setOnClickListener(this);
		btnEditkeywords_SearchAgent.setOnClickListener(this);
		btnEditCompany_SearchAgent.setOnClickListener(this);
		btnSetting_SearchAgent.setOnClickListener(this);
		
		// The last stored row wins
		Cursor c = mDatabase.query("SearchAgent_Pref", null,  null, null, null, null, null);
		// With zero rows the loop body never runs, so the fields keep their empty-string defaults
		// and the boxes show nothing.
		while(c.moveToNext()){
		
			 ZipCode =  c.getString(c.getColumnIndex("ZipCode"));
			 Radius = c.getString(c.getColumnIndex("Radius"));
			 JobTitle = c.getString(c.getColumnIndex("JobTitle"));
			 Keywords = c.getString(c.getColumnIndex("Keywords"));
			 Company = c.getString(c.getColumnIndex("Company"));
		}
		c.close();
		// If a column is NULL, getString returns null, and concatenating it with an empty string
		// shows the literal text "null" in the box instead of throwing.
		edtzipcodeSearchAgent.setText(""+ZipCode);
		edtRadiusSearchAgent.setText(""+Radius);
		edtjobtitleSearchAgent.setText(""+JobTitle);
		edtkeywordsSearchAgent.setText(""+Keywords);
		edtCompanySearchAgent.setText(""+Company);
	}

	@Override
	protected void onDestroy() {
		// Closing the helper also closes the database it returned, so mDatabase must not be used
		// after this point.
		mDatabaseHelper.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			 // Going back is handed to the shared DashboardGroup.group object; this activity is
			 // not finished here.
			 DashboardGroup.group.back();
			break;
		case R.id.btnSave:
			ContentValues values = new ContentValues();
			// Each value is the box's current text, so an empty box stores an empty string rather
			// than NULL.
			values.put("ZipCode",""+edtzipcodeSearchAgent.getText().toString());
			values.put("Radius",""+edtRadiusSearchAgent.getText().toString());
			values.put("JobTitle",""+edtjobtitleSearchAgent.getText().toString());
			values.put("Keywords",""+edtkeywordsSearchAgent.getText().toString());
			values.put("Company",""+edtCompanySearchAgent.getText().toString());
			// Only an existing row with id 1 is changed. If no such row exists, the update affects
			// zero rows and nothing is inserted, and the returned count is ignored.
			mDatabase.update("SearchAgent_Pref", values, "id = ?", new String[] { "1" });
			break;
			
		}
	}

}
