/*
 * Lists the names of the contacts held in the application-wide GlobalData contact array and lets
 * the user pick from them. The incoming extras bundle and the select value are passed unchanged to
 * the list adapter, which handles the selection. The back button returns through whichever
 * navigation group the openFrom extra names.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;
import com.melvazo.myadapters.ContactsWhoDoIKnowAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class ContactListWhoDoIKnowActivity extends Activity implements View.OnClickListener {
	
	GlobalData mGlobalData;
	ArrayList<TextView> viewTxtArr;
	Bundle dataBndle;
	String openFrom,select; 
	ListView listView_contactListWoDoIKnow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	
		setContentView(R.layout.activity_contact_list_who_do_i_know);
		
		mGlobalData=((GlobalData)getApplication());
		// The whole bundle is kept because the adapter receives it as-is, not just the two values
		// read here.
		dataBndle = getIntent().getExtras();
		openFrom=dataBndle.getString("openFrom");
		select=dataBndle.getString("select");
		
		Button btnWoDoIKnowBack=(Button) findViewById(R.id.btnWhoDoIKnowBack);
		listView_contactListWoDoIKnow=(ListView) findViewById(R.id.listView_contactListWoDoIKnow);
		// collect contact names for the list
		ArrayList<String> myItem=new ArrayList<String>();
		// An entry without a readable Name is logged and skipped. The list can then be shorter
		// than the array, and list positions stop matching array indexes.
		for (int i=0;i<mGlobalData.contactJsonArray.length();i++){
			try {
				myItem.add(mGlobalData.contactJsonArray.getJSONObject(i).getString("Name").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		// The parent activity is used as the adapter's context because this screen runs inside a
		// group.
		ContactsWhoDoIKnowAdapter cwkda =new ContactsWhoDoIKnowAdapter(this.getParent(), myItem,dataBndle,select);
		listView_contactListWoDoIKnow.setAdapter(cwkda);
				
		btnWoDoIKnowBack.setOnClickListener(this);

		  }
        
	
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btnWhoDoIKnowBack:
				// search and searchProfile share SearchGroup. Any value not listed, including a
				// missing openFrom, falls back to DashboardGroup, though a null openFrom throws on
				// the first equals call.
				if(openFrom.equals("search") ||openFrom.equals("searchProfile") )
					SearchGroup.group.back();
				else if(openFrom.equals("searchagent"))
					SearchAgentGroup.group.back();
				else if(openFrom.equals("profiles"))
					ProfilesGroup.group.back();
				else if(openFrom.equals("bookmark"))
					BookmarksGroup.group.back();
				else if(openFrom.equals("activities"))
					ActivitiesGroup.group.back();
				else DashboardGroup.group.back();
			break;
			
			}
		}
}
