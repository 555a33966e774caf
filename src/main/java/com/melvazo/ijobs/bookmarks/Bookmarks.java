/*
 * Hosts two tabs, job bookmarks and profile bookmarks, and each tab runs its own child activity
 * through an Intent. onCreate first settles openFrom. If the intent carries the key, its value is
 * kept and the back button is shown. If the extras or the key are missing, openFrom becomes
 * "bookmark" and the back button is hidden. That value is passed on to both child tabs, and
 * onClick uses it to choose which navigation group handles Back. The application-wide flag
 * isBookmarkProfileSelected opens the profile tab on start, and Back clears it.
 */
package com.melvazo.ijobs.bookmarks;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class Bookmarks extends TabActivity implements View.OnClickListener {

	Button btnBack;
	ImageView imgViewHome;
	TabHost tabHost;
	TabHost.TabSpec jobbookmark_spec;
	TabHost.TabSpec profilebookmark_spec;
	String openFrom;
	GlobalData mGlobalData;	
	Button btnHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmarks);

		mGlobalData = (GlobalData)this.getApplication(); 
		btnBack = (Button) findViewById(R.id.btnBack);
		imgViewHome = (ImageView) findViewById(R.id.imgViewHome);
		btnHelp = (Button) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				HelpDialog hd;
				
				// The dialog uses the parent activity as its context, since this tab activity is
				// embedded. FEATURE_NO_TITLE is requested before show(), because a window feature
				// cannot be requested after its content exists.
				hd=new HelpDialog(Bookmarks.this.getParent(), Bookmarks.this
						.getString(R.string.helptextbookmark));
				hd.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				hd.show();
				
			}
		});

		// Both fallback branches give the same result, openFrom "bookmark" with Back hidden, so
		// that later equals calls always have a non-null string.
		if(this.getIntent().getExtras()!=null)
		{
			openFrom = this.getIntent().getExtras()
					.getString("openFrom");
			
			if(openFrom!=null)
			{					
				btnBack.setVisibility(View.VISIBLE);
			}
			else
			{	
				openFrom = "bookmark";
				btnBack.setVisibility(View.GONE);
			}
		}
		else
		{
			openFrom = "bookmark";
			btnBack.setVisibility(View.GONE);
		}
		
		Log.e("", "bookmark openFrom : " + openFrom);


		tabHost = getTabHost();
		jobbookmark_spec = tabHost.newTabSpec("Jobs");
		jobbookmark_spec.setIndicator(getString(R.string.job));
		Intent jobbookmarkIntent = new Intent(this, JobBookmarks.class);
		
		// Both branches put the string openFrom already holds, so each child receives it
		// unchanged. The profile tab below does the same.
		if(openFrom.equals("dashboard"))
		{
			jobbookmarkIntent.putExtra("openFrom", "dashboard");
		}
		else
		jobbookmarkIntent.putExtra("openFrom", openFrom);
		
		jobbookmark_spec.setContent(jobbookmarkIntent);

		profilebookmark_spec = tabHost.newTabSpec("Profile");
		profilebookmark_spec.setIndicator(getString(R.string.profile));
		Intent profilebookmarkIntent = new Intent(this, ProfileBookmarks.class);
		
		Log.e("Bookmarks", openFrom);
		if(openFrom.equals("dashboard"))
		{
			profilebookmarkIntent.putExtra("openFrom", "dashboard");
		}
		else
		profilebookmarkIntent.putExtra("openFrom", openFrom);
		
		profilebookmark_spec.setContent(profilebookmarkIntent);

		// Adding all TabSpec to TabHost
		tabHost.addTab(jobbookmark_spec);
		tabHost.addTab(profilebookmark_spec);
		
		// Index 1 is the profile tab, because it is added second; if the flag is false, the first
		// tab, Jobs, stays selected.
		if(mGlobalData.isBookmarkProfileSelected){
			tabHost.setCurrentTab(1);
		}
		
		btnBack.setOnClickListener(this);
		imgViewHome.setOnClickListener(this);

		// Restyles each tab's built-in title view (android.R.id.title): centred, multi-line, bold,
		// 18sp, and as tall as the tab. Views that are missing or are not TextViews are skipped.
		int tabCount = tabHost.getTabWidget().getTabCount();
		for (int i = 0; i < tabCount; i++) {
			View view = tabHost.getTabWidget().getChildTabViewAt(i);
			if (view != null) {
				final View textView = view.findViewById(android.R.id.title);
				if (textView instanceof TextView) {
					((TextView) textView).setGravity(Gravity.CENTER);
					((TextView) textView).setSingleLine(false);
					((TextView) textView).setTextSize(18.0f);
					((TextView) textView).setTypeface(null,
							android.graphics.Typeface.BOLD);
					textView.getLayoutParams().height = LayoutParams.FILL_PARENT;
					textView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
				}
			}
		}
		
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			// Clearing the flag makes the next time this screen opens start on the Jobs tab.
			mGlobalData.isBookmarkProfileSelected = false;
			// Maps openFrom to the group whose back() is called. For example, "sliderPage" and
			// "searchProfile" use SearchGroup, "joblist" and "UserProfile" use DashboardGroup, and
			// any value not listed also falls to DashboardGroup.
			if (openFrom.equals("activities")) {
				ActivitiesGroup.group.back();
			} else if (openFrom.equals("joblist")||openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("searchagent")) {
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("search")||openFrom.equals("sliderPage")) {
				SearchGroup.group.back();
			}
			else if (openFrom.equals("UserProfile"))
			{
				DashboardGroup.group.back();
			}
			else if (openFrom.equals("searchProfile"))
			{
				SearchGroup.group.back();
			}
			else if (openFrom.equals("Targeted MainDashBoard"))
			{
				// This source is not a group, so Back starts HomeActivity and finishes this screen
				// instead.
				Intent i = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(i);
				finish();
			}
			else if(openFrom.equals("profiles"))
			{
				ProfilesGroup.group.back();
			}
			else if(openFrom.equals("bookmark"))
			{
				BookmarksGroup.group.back();
			}
			else
			{
				DashboardGroup.group.back();
			}
			break;
		case R.id.imgViewHome:
			// The home icon always goes to HomeActivity, whatever openFrom holds, and leaves the
			// bookmark flag unchanged.
			Intent i = new Intent(getApplicationContext(), HomeActivity.class);
			startActivity(i);
			finish();
			break;
		}
	}
}
