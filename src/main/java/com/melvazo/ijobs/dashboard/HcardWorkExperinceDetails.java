/*
 * Builds a work-experience screen by inflating one row per organisation in the shared GlobalData
 * workexpdeatail map and stacking the rows in a vertical container. The lists under orgName,
 * position, location and description are read as parallel arrays that share one index. When
 * GlobalData holds a non-empty savedHCProfileData string, the name, title and location come from
 * its comma-separated fields instead. The back button returns through the group named by the
 * openFrom extra.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.profile.ProfilesGroup;

import java.util.ArrayList;

public class HcardWorkExperinceDetails extends Activity implements
		View.OnClickListener {
	Button btnBack;
	GlobalData mGlobalData;
	LinearLayout mainView_activity_Hcard_work_exp;
	LayoutInflater inflater;
	String openFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hcard_work_exp);
		mGlobalData = (GlobalData) getApplication();
		mainView_activity_Hcard_work_exp = (LinearLayout) findViewById(R.id.mainView_activity_Hcard_work_exp);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Callers must pass openFrom as profilehcard or dasboardhcard; any other value makes the
		// back button do nothing.
		openFrom = getIntent().getExtras().getString("openFrom");
		ArrayList<String> orgName = mGlobalData.workexpdeatail.get("orgName");
		ArrayList<String> position = mGlobalData.workexpdeatail.get("position");
		ArrayList<String> location = mGlobalData.workexpdeatail.get("location");
		ArrayList<String> description = mGlobalData.workexpdeatail
				.get("description");
		ArrayList<String> startdate = mGlobalData.workexpdeatail
				.get("startdate");
		ArrayList<String> enddate = mGlobalData.workexpdeatail.get("enddate");
		// No organisation list means no rows. The row count follows orgName alone, so position
		// must hold at least as many entries.
		if (orgName != null) {
			for (int i = 0; i < orgName.size(); i++) {

				View view = inflater.inflate(
						R.layout.activity_hcard_work_exp_item, null);

				TextView txtName2 = (TextView) view.findViewById(R.id.txtName2);
				TextView txtLocationId = (TextView) view
						.findViewById(R.id.txtLocation_);
				TextView txtTitle2Id = (TextView) view
						.findViewById(R.id.txtTitle2);
				TextView txtDescriptionId = (TextView) view
						.findViewById(R.id.txtDescription);
				TextView txtStartDate1 = (TextView) view
						.findViewById(R.id.txtStartDate1);
				TextView txtEndDate1 = (TextView) view
						.findViewById(R.id.txtEndDate1);
				// An empty saved string selects the per-row list values. Otherwise every row shows
				// the same fields 4, 3 and 6 of the split string for name, title and location, so
				// that string needs at least seven comma-separated parts.
				if (mGlobalData.savedHCProfileData.length() == 0) {
					txtName2.setText(orgName.get(i));
					Log.e("Location", location.toString() + " "
							+ location.size() + " i " + i);
					// Location is set only when both lists have equal length: three organisations
					// with two locations leave every location view with its layout text.
					if (location.size() == orgName.size()) {
						txtLocationId.setText(String
								.format(getString(R.string.location_))
										+ " "
										+ location.get(i));
					}
					txtTitle2Id.setText(String.format(
							getString(R.string.titleformated), position.get(i)));
					// A shorter description list hides the text for trailing rows. With two
					// descriptions, row index 2 needs size 3, so it is made invisible and still
					// keeps its space.
					if (description.size() < i + 1) {
						txtDescriptionId.setVisibility(View.INVISIBLE);
					}
					else {
						txtDescriptionId.setText(String.format(
								getString(R.string.description),
								description.get(i)));
					}
				} else {
					String [] savedProfileData=mGlobalData.savedHCProfileData
							.split(",");
					txtName2.setText(savedProfileData[4]);

					Log.e("", "Location dd"+savedProfileData[6]);
					txtLocationId.setText(String
							.format(getString(R.string.location_))
									+ " "
									+ savedProfileData[6]);
					txtTitle2Id.setText(String.format(
							getString(R.string.titleformated),""+savedProfileData[3]));
					if (description.size() < i + 1) {
						txtDescriptionId.setVisibility(View.INVISIBLE);
					} else {
						txtDescriptionId
								.setText(String.format(
										getString(R.string.description),
										description.get(i)));
					}
					
				}
				
				// Rows are appended in list order, so the screen order matches the order of
				// orgName.
				mainView_activity_Hcard_work_exp.addView(view);
			}
		}
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			if(openFrom.equals("profilehcard")){
				ProfilesGroup.group.back();
			}
			else if(openFrom.equals("dasboardhcard"))
			{
				DashboardGroup.group.back();
			}
			break;

		default:
			break;
		}
	}
}
