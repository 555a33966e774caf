/*
 * Builds a two-tab screen that lists job and profile search agents. Its title follows the selected
 * tab, and a Create New button opens an editor for a new agent of the selected kind. onCreate
 * gives each tab an Intent for its list activity and restyles the tab titles. onTabChanged keeps
 * selprof in step with the visible tab, and onClick reads selprof to choose which editor to open.
 * The editor is swapped into SearchAgentGroup.group's content view instead of being started as a
 * separate activity.
 */
package com.melvazo.ijobs.searchagent;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zalvarex.ijobs.HelpDialog;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;

public class SearchAgentActivity extends TabActivity implements
		OnClickListener, OnTabChangeListener {
	TextView txtTitle;
	Button btnCreateNew, btnHelp;
	ImageView imgBtnHome;
	TabSpec jobsearchagent_spec, profilesearchagent_spec;
	TabHost tabHost;
	/**
	 * Kind of agent that Create New opens. It starts as "job" because the job tab is added first
	 * and is the one shown initially.
	 */
	String selprof = "job";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchagent);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getString(R.string.jobsearchagent));
		btnCreateNew = (Button) findViewById(R.id.btnCreateNew);
		imgBtnHome = (ImageView) findViewById(R.id.imgBtnHome);

		btnHelp = (Button) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is built on the activity two levels up the parent chain, not on this
				// embedded tab activity.
				HelpDialog custom = new HelpDialog(SearchAgentActivity.this
						.getParent().getParent(), getString(R.string.helptextsearchagent));
				// The no-title feature is requested before show(), while the dialog window can
				// still accept feature requests.
				custom.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				custom.show();
			}
		});

		// The tab order is job first, then profile. onTabChanged's flip of selprof depends on
		// there being exactly these two tabs.
		tabHost = getTabHost();

		// job search agent tab
		jobsearchagent_spec = tabHost.newTabSpec(getString(R.string.job));
		jobsearchagent_spec.setIndicator(getString(R.string.job));
		Intent jobsearchagentIntent = new Intent(this, JobSearchAgent.class);
		jobsearchagent_spec.setContent(jobsearchagentIntent);

		// profile search agent tab
		profilesearchagent_spec = tabHost
				.newTabSpec(getString(R.string.profile));
		profilesearchagent_spec.setIndicator(getString(R.string.profile));
		Intent profilesearchagentIntent = new Intent(this,
				ProfileSearchAgent.class);
		profilesearchagent_spec.setContent(profilesearchagentIntent);

		// Adding all TabSpec to TabHost
		tabHost.addTab(jobsearchagent_spec); // Adding job search agent tab
		tabHost.addTab(profilesearchagent_spec); // Adding profile search agent
													// tab

		tabHost.setOnTabChangedListener(this);

		btnCreateNew.setOnClickListener(this);
		imgBtnHome.setOnClickListener(this);

		// Each tab's built-in title view (android.R.id.title) is restyled after both tabs exist,
		// so the count here is two.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			View tabView = tabHost.getTabWidget().getChildTabViewAt(i);
			if (tabView != null) {
				View tv = tabView.findViewById(android.R.id.title);
				// let the tab title wrap, center it and fill the tab height
				if (tv instanceof TextView) {
					((TextView) tv).setGravity(Gravity.CENTER);
					((TextView) tv).setSingleLine(false);
					((TextView) tv).setTextSize(18f);
					((TextView) tv).setTypeface(null, Typeface.BOLD);
					// The title fills the tab's height and is centred, so two-line wrapped titles
					// stay vertically centred.
					tv.getLayoutParams().height = LayoutParams.MATCH_PARENT;
					tv.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnHome:
			Intent intent = new Intent(SearchAgentActivity.this,
					HomeActivity.class);
			startActivity(intent);
			// Finishing removes this screen after the home screen opens.
			finish();
			break;
		case R.id.btnCreateNew:
			// With selprof "job", openFrom becomes "jobsearchagentnew". This is one of the tags
			// SettingPageJob checks when choosing where Back and Done return.
			if (selprof.toLowerCase().equals("job")) {
				Intent new_jobsearchagent = new Intent(
						SearchAgentActivity.this,
						EditJobSearchAgentActivity.class);
				// An empty profileName is passed for a new agent.
				new_jobsearchagent.putExtra("profileName", "");
				new_jobsearchagent
						.putExtra(
								"openFrom",
								(selprof + "searchagentnew").toString()
										.toLowerCase());
				// Both branches use the same group id, "EditSearchAgentActivity", for the editor
				// view.
				SearchAgentGroup.group.replaceContentView(
						"EditSearchAgentActivity", new_jobsearchagent);
			} else if (selprof.toLowerCase().equals("profile")) {
				// With selprof "profile", openFrom becomes "profilesearchagentnew".
				Intent new_jobsearchagent = new Intent(
						SearchAgentActivity.this,
						EditProfileSearchAgentActivity.class);
				new_jobsearchagent.putExtra("profileName", "");
				new_jobsearchagent
						.putExtra(
								"openFrom",
								(selprof + "searchagentnew").toString()
										.toLowerCase());
				SearchAgentGroup.group.replaceContentView(
						"EditSearchAgentActivity", new_jobsearchagent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// tabId is the tag given to newTabSpec, which is the localized job or profile string. The
		// title becomes that string, a space, then the searchaggent string.
		txtTitle.setText(tabId + " " + getString(R.string.searchaggent));
		// only two tabs, so every change flips the selected kind
		if (selprof.equals("job"))
			selprof = "profile";
		else
			selprof = "job";
	}
}
