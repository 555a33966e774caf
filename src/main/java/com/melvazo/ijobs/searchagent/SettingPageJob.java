/*
 * Settings screen for job searches, shown inside an activity group. It edits app-wide options held
 * in the GlobalData application object: job title and social toggles, country,
 * near-current-location, and a set of job sources. onCreate loads the saved country and
 * near-location state from GlobalData and seeds the source multi-spinner. onItemsSelected rebuilds
 * the space-separated source string. onClick either returns to the group named by the openFrom
 * extra, or on Done writes the toggles and country back to GlobalData. When near-location is on,
 * Done also asks the calling editor to refresh its location, then goes back.
 */
package com.melvazo.ijobs.searchagent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.EditJobSearchActivity;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.myadapters.MultiSpinner;
import com.melvazo.myadapters.MultiSpinner.MultiSpinnerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingPageJob extends Activity implements
		MultiSpinnerListener, OnClickListener {

	Button btnBack, btnDone;
	ToggleButton togglebtn_JobTitle, togglebtn_Social,
			togglebtn_nearcurrentlocation;
	Spinner Spinner_Country;
	GlobalData mGlobalData;
	/**
	 * Tag naming the screen that opened this page. It decides which group's back() runs in
	 * onClick.
	 */
	String openFrom;

	/**
	 * Spinner positions index directly into this array on Done, and the saved country is restored
	 * through indexOf. Reordering it therefore changes which country a position means.
	 */
	String[] CountryList = { "United States", "Argentina", "Australia",
			"Austria", "Belgium", "Brazil", "Canada", "Chile", "Colombia",
			"China", "Denmark", "Finland", "France", "Germany", "Greece",
			"Hong Kong", "India", "Ireland", "Italy", "Israel", "Japan",
			"Luxembourg", "Mexico", "Netherlands", "NewZealand", "Norway",
			"Peru", "Philippines", "Portugal", "Russia", "Saudi Arabia",
			"Singapore", "South Africa", "Spain", "Sweden", "Switzerland",
			"United Arab Emirates", "United Kingdom", "Venezuela" };

	MultiSpinner multiSpinner;
	List<String> items;
	/**
	 * Kept in the same order as items, because onItemsSelected maps selected[i] to sources[i].
	 */
	String[] sources = { "Indeed", "Oodle", "Linkup", "iJobs" };
	/**
	 * Starts with all four sources, so the multi-spinner opens with every item selected.
	 */
	String selectedSources = "Indeed Oodle Linkup iJobs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated through the parent's inflater because this activity runs embedded inside a
		// group activity.
		View view = ((LayoutInflater) getParent().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.activity_setting, null);
		setContentView(view);

		mGlobalData = (GlobalData) getApplication();
		// Callers must put an openFrom extra. With no extras at all, getExtras() returns null and
		// this line throws. The equals checks in onClick also need a non-null value.
		openFrom = getIntent().getExtras().getString("openFrom");

		Spinner_Country = (Spinner) view.findViewById(R.id.Spinner_Country);
		btnBack = (Button) view.findViewById(R.id.btnBack);
		btnDone = (Button) view.findViewById(R.id.btnDone);
		togglebtn_JobTitle = (ToggleButton) view
				.findViewById(R.id.togglebtn_JobTitle);
		togglebtn_nearcurrentlocation = (ToggleButton) view
				.findViewById(R.id.togglebtn_nearcurrentlocation);
		togglebtn_Social = (ToggleButton) view
				.findViewById(R.id.togglebtn_Social);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getParent(),
				android.R.layout.simple_spinner_item, CountryList);
		Spinner_Country.setAdapter(adapter);
		final List<String> tempcon = Arrays.asList(CountryList);
		// Restores the spinner to the country saved in GlobalData.
		Spinner_Country.setSelection(tempcon.indexOf(mGlobalData.selCountry));

		items = new ArrayList<String>();
		items.add("Indeed");
		items.add("Oodle");
		items.add("Linkup");
		items.add("iJobs");

		multiSpinner = (MultiSpinner) findViewById(R.id.multi_spinner);

		// Passing this as the listener routes every change of selection to onItemsSelected.
		multiSpinner.setItems(items, selectedSources, this);
		Spinner_Country
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// While near-location is on, picking any country other than the saved one
						// clears the toggle. Choosing the saved country again does not set it back
						// on.
						if (mGlobalData.nearLocation) {
							if (arg2 != tempcon.indexOf(mGlobalData.selCountry)) {
								togglebtn_nearcurrentlocation.setChecked(false);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Set after the listener is attached, from GlobalData's saved near-location state.
		if (mGlobalData.nearLocation)
			togglebtn_nearcurrentlocation.setChecked(true);
		else
			togglebtn_nearcurrentlocation.setChecked(false);

		btnBack.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	@Override
	public void onItemsSelected(boolean[] selected) {
		selectedSources = "";
		// For example, selected {true, false, true, false} gives "Indeed Linkup " with a trailing
		// space. All false gives an empty string.
		for (int i = 0; i < selected.length; i++) {
			Log.e("2", "multiSpinner.getSelectedItems()   " + selected[i]);
			if (selected[i]) {
				selectedSources += sources[i] + " ";
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back saves nothing; it only returns to the group matching openFrom. A tag that
			// matches none of these does nothing.
			if (openFrom.equals("profilehcard"))
				ProfilesGroup.group.back();
			else if (openFrom.equals("dasboardhcard"))
				DashboardGroup.group.back();
			else if (openFrom.equals("jobsearchagentnew")
					|| openFrom.equals("jobsearchagent"))
				SearchAgentGroup.group.back();
			else if (openFrom.equals("profilesearchagentnew")
					|| openFrom.equals("profilesearchagent"))
				SearchAgentGroup.group.back();
			else if (openFrom.equals("jobsearch"))
				SearchGroup.group.back();
			else if (openFrom.equals("profilesearch"))
				SearchGroup.group.back();
			break;
		case R.id.btnDone:

			// Done copies each toggle's state into the matching GlobalData flag.
			if (togglebtn_JobTitle.isChecked()) {
				mGlobalData.jobTitle = true;
			} else {
				mGlobalData.jobTitle = false;
			}

			if (togglebtn_Social.isChecked()) {
				mGlobalData.Social = true;
			} else {
				mGlobalData.Social = false;
			}

			// The spinner position indexes CountryList, so the saved country is always one of its
			// entries.
			mGlobalData.selCountry = CountryList[Spinner_Country
					.getSelectedItemPosition()];
			if (togglebtn_nearcurrentlocation.isChecked()) {
				mGlobalData.nearLocation = true;
			} else {
				mGlobalData.nearLocation = false;
			}

			// After saving, the page returns to the group matching openFrom, as Back does.
			if (openFrom.equals("profilehcard"))
				ProfilesGroup.group.back();
			else if (openFrom.equals("dasboardhcard"))
				DashboardGroup.group.back();
			else if (openFrom.equals("jobsearchagentnew")
					|| openFrom.equals("jobsearchagent")) {
				// This relies on the editor having stored itself in the static curContext before
				// this page opened.
				if (mGlobalData.nearLocation) {
					EditJobSearchAgentActivity.curContext
							.setCurrentLocation();
				}
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("jobsearch")){
				if (mGlobalData.nearLocation) {
					EditJobSearchActivity.curContext.setCurrentLocation();
				}
				SearchGroup.group.back();
			}
			break;
		default:
			break;
		}
	}
}
