/*
 * Shows a calendar screen with one back button, which returns through whichever activity group
 * opened it, chosen by the "openFrom" extra read in onCreate.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;

public class AllMeetingCalenderViewActivity extends Activity implements
		View.OnClickListener {

	public static AllMeetingCalenderViewActivity context;
	String openFrom;
	CalendarView calendarView;
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.activity_allmeeting_calendarview);

		openFrom = getIntent().getExtras().getString("openFrom");

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		calendarView = (CalendarView) findViewById(R.id.calendarView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			// openFrom is read straight from the extras with no null check, so it must be present;
			// any value other than "dashboard" goes back through ActivitiesGroup.
			if (openFrom.equals("dashboard")) {
				DashboardGroup.group.back();
			} else {
				ActivitiesGroup.group.back();
			}
			break;

		default:
			break;
		}
	}

}
