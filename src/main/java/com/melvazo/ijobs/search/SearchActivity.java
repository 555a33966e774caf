/*
 * Hosts the job and profile search forms as two tabs, with a title-bar button that runs the search
 * of whichever tab is showing. onCreate starts a current-location lookup, embeds
 * EditJobSearchActivity and EditProfileSearchActivity, and styles the tab labels. The selprof
 * field tracks the visible tab and is flipped by onTabChanged. onClick uses it to call startSearch
 * on that form's static curContext. When opened with openFrom 'sliderPage', the button becomes
 * Back; it trims the saved search history and pops SearchGroup.
 */
package com.melvazo.ijobs.search;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.zalvarex.ijobs.UserCurrentLocation;

public class SearchActivity  extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener{
	TextView txtTitle;
	String openFrom = "";
	Button btnCreateNew, btnHelp;
	ImageView imgBtnHome;
	String selprof = "job";
	GlobalData mGlobalData;
	UserCurrentLocation mUserCurrentZipCode;
	TabHost tabHost;
	TabHost.TabSpec jobsearchagent_spec,profilesearchagent_spec;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mGlobalData=(GlobalData)getApplication();
		// The lookup is started with the hosting parent as context, before any views are bound.
		mUserCurrentZipCode = new UserCurrentLocation(getParent());
		mUserCurrentZipCode.findCurrentLocation();
		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(getString(R.string.jobsearch));
		
		Bundle bundle = getIntent().getExtras();
		
		btnCreateNew = (Button)findViewById(R.id.btnCreateNew);
		imgBtnHome = (ImageView)findViewById(R.id.imgBtnHome);
		btnHelp = (Button)findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				{
					HelpDialog mHelpDialog = new HelpDialog(getParent(),getString(R.string.helptextsearch));
					mHelpDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);	
					mHelpDialog.show();
				}
			}
		});
		
		btnCreateNew.setText(getString(R.string.search));
		// A missing extra leaves openFrom null, so the check below tests for null before
		// comparing.
		openFrom = bundle.getString("openFrom");
		
		// This is the default handler. For a 'sliderPage' open it is replaced just below, so in
		// that case the search branch of onClick is never reached.
		btnCreateNew.setOnClickListener(this);
		
		if(openFrom!=null && openFrom.equals("sliderPage"))
		{
			btnCreateNew.setText(getString(R.string.back));
			
			btnCreateNew.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					// keep only the first three entries of the previous searches
					if(mGlobalData.prevJobTitlej.size()>3)
					{
						// Removes from the end down to index 3 so that earlier indices do not
						// shift mid-loop, and removes the same index from each parallel list to
						// keep them aligned. For example, a size of 5 removes 4 and then 3,
						// leaving 3.
						for(int i=mGlobalData.prevJobTitlej.size()-1;i>=3;i--)
						{
							mGlobalData.prevJobTitlej.remove(i);
							mGlobalData.prevKeywordsj.remove(i);
							mGlobalData.prevCompanyj.remove(i);
							mGlobalData.prevZipj.remove(i);
							mGlobalData.prevRadiusj.remove(i);
						}									
					}
					
					if(mGlobalData.prevJobTitlep.size()>3)
					{
						// The profile history has two more parallel lists, last and first name,
						// which are trimmed the same way.
						for(int i=mGlobalData.prevJobTitlep.size()-1;i>=3;i--)
						{
							mGlobalData.prevJobTitlep.remove(i);
							mGlobalData.prevKeywordsp.remove(i);
							mGlobalData.prevCompanyp.remove(i);
							mGlobalData.prevZipp.remove(i);
							mGlobalData.prevRadiusp.remove(i);
							mGlobalData.prevLastnamep.remove(i);
							mGlobalData.prevFirstNamep.remove(i);
						}									
					}
					SearchGroup.group.back();
				}
			});		
			
			btnCreateNew.setVisibility(View.VISIBLE);
			imgBtnHome.setVisibility(View.GONE);
		}
		
		
		
		tabHost = getTabHost();
		
		jobsearchagent_spec  = tabHost.newTabSpec(getString(R.string.job));
		jobsearchagent_spec.setIndicator(getString(R.string.job));
		// Each tab embeds its form and forwards the same openFrom, so both forms see the origin
		// this screen was opened from.
		Intent jobsearchagentIntent = new Intent(this.getParent(), EditJobSearchActivity.class);
		jobsearchagentIntent.putExtra("openFrom", openFrom);
		jobsearchagent_spec.setContent(jobsearchagentIntent);
		profilesearchagent_spec = tabHost.newTabSpec(getString(R.string.profile));
		profilesearchagent_spec.setIndicator(getString(R.string.profile));
		Intent profilesearchagentIntent = new Intent(this, EditProfileSearchActivity.class);
		profilesearchagentIntent.putExtra("openFrom", openFrom);
		
		profilesearchagent_spec.setContent(profilesearchagentIntent);
		tabHost.addTab(jobsearchagent_spec);
		tabHost.addTab(profilesearchagent_spec);
		tabHost.setOnTabChangedListener(this);
		imgBtnHome.setOnClickListener(this);
		
		for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
		{
			 View tv = tabHost.getTabWidget().getChildTabViewAt(i);
			if (tv == null) {
				continue;
			} 
			View nextChild = tv.findViewById(android.R.id.title);
			if (nextChild instanceof TextView) {
				((TextView) nextChild).setGravity(Gravity.CENTER);
				((TextView) nextChild).setSingleLine(false);
				((TextView) nextChild).setTextSize(18);
				((TextView) nextChild).setTypeface(null,Typeface.BOLD);
				nextChild.getLayoutParams().height = LayoutParams.FILL_PARENT;
				nextChild.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.imgBtnHome:
			Intent intentSocial = new Intent(this, HomeActivity.class);
			startActivity(intentSocial);
			finish();
			break;
		case R.id.btnCreateNew:
			if(selprof.toLowerCase().equals("job")){
				// Runs startSearch through the static curContext of the form that selprof names.
				EditJobSearchActivity.curContext.startSearch();
			}else if(selprof.toLowerCase().equals("profile")){
				EditProfileSearchActivity.curContext.startSearch();
			}			
			break;			
		default:
			break;
		}
	}
	@Override
	public void onTabChanged(String tabId) {
		// tabId is not read. With two tabs, every change flips selprof, which starts as 'job' for
		// the first tab, and sets the matching title.
		if(selprof.equals("job")){		
			
			selprof = "profile";
			txtTitle.setText(getString(R.string.profile_search_agent));
		}else{
			txtTitle.setText(getString(R.string.job_search_jobseeker));
			selprof = "job";
		}
	}
}
