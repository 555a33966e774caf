/*
 * Adapts either job search agents or profile search agents into list rows, the mode being fixed by
 * which constructor runs and recorded in Status. Each row shows the agent's name; a left swipe
 * swaps its next arrow for a delete button and a right swipe swaps them back. Delete removes the
 * agent from the matching SQLite table by name and drops its entry from every list of the active
 * mode, while the next arrow opens the matching edit screen through SearchAgentGroup.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.searchagent.EditJobSearchAgentActivity;
import com.melvazo.ijobs.searchagent.EditProfileSearchAgentActivity;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.util.ArrayList;

public class JobSearchAgentAdapter extends BaseAdapter {

	Context context;
	/**
	 * Job-search mode lists, filled only by the first constructor; lastName and firstName belong
	 * to profile mode.
	 */
	ArrayList<String> names, ZipCode, Radius, JobTitle, Keywords, Company, lastName, firstName;
	/**
	 * Profile-mode lists, null in job-search mode; getmore is set by both constructors and must
	 * match the active name list in length.
	 */
	ArrayList<String> profileNames, profileZipCodes, profileRadius, profileJobTitles, profileKeywords, profileCompanies;
	DatabaseHelper mDatabaseHelper;
	SQLiteDatabase mDatabase;
	/**
	 * Either "JobSearch" or "ProfileDetails"; every branch compares against "JobSearch", so any
	 * other value behaves as profile mode.
	 */
	String Status;
	ArrayList<String> getmore;
	/**
	 * Shared across all rows; a gesture's down and up X positions are compared to detect a swipe.
	 */
	float downx, upx;
	GlobalData mGlobalData;

	public JobSearchAgentAdapter(Context context, ArrayList<String> names, ArrayList<String> ZipCode,
			ArrayList<String> Radius, ArrayList<String> JobTitle, ArrayList<String> Keywords,
			ArrayList<String> Company, ArrayList<String> getmore) {
		this.context = context;
		this.names = names;
		this.ZipCode = ZipCode;
		this.Radius = Radius;
		this.JobTitle = JobTitle;
		this.Keywords = Keywords;
		this.Company = Company;
		this.getmore = getmore;

		Status = "JobSearch";
		mGlobalData = (GlobalData) ((Activity) context).getApplication();
	}

	public JobSearchAgentAdapter(Activity mainActivity, ArrayList<String> profileNames,
			ArrayList<String> profileZipCodes, ArrayList<String> profileRadius, ArrayList<String> profileJobTitles,
			ArrayList<String> profileKeywords, ArrayList<String> profileCompanies, ArrayList<String> lastName,
			ArrayList<String> firstName, ArrayList<String> getmore) {
		this.context = mainActivity;
		this.profileNames = profileNames;
		this.profileZipCodes = profileZipCodes;
		this.profileRadius = profileRadius;
		this.profileJobTitles = profileJobTitles;
		this.profileKeywords = profileKeywords;
		this.profileCompanies = profileCompanies;
		this.lastName = lastName;
		this.firstName = firstName;
		this.getmore = getmore;

		Status = "ProfileDetails";
		mGlobalData = (GlobalData) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		// Only the active mode's name list is counted, since the other mode's lists are null.
		if (Status.equals("JobSearch")) {
			return names.size();
		} else {
			return profileNames.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public boolean getTouchDirection() {
		return false;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout itemView;
		final Button btnDeleteJobSearchAgent;
		final TextView nextJobSearchAgent;
		// Each mode inflates its own row layout, but both layouts must contain the same three view
		// ids found below.
		if (Status.equals("JobSearch")) {
			itemView = (RelativeLayout) inflater.inflate(R.layout.item_job_search_agent, null);

			final TextView agentNameJobSearchAgent = (TextView) itemView.findViewById(R.id.agentNameJobSearchAgent);
			nextJobSearchAgent = (TextView) itemView.findViewById(R.id.nextJobSearchAgent);
			btnDeleteJobSearchAgent = (Button) itemView.findViewById(R.id.btnDeleteJobSearchAgent);

			agentNameJobSearchAgent.setText(names.get(pos).toString());
		} else {
			itemView = (RelativeLayout) inflater.inflate(R.layout.item_job_search_agent_profile, null);

			nextJobSearchAgent = (TextView) itemView.findViewById(R.id.nextJobSearchAgent);
			btnDeleteJobSearchAgent = (Button) itemView.findViewById(R.id.btnDeleteJobSearchAgent);

			final TextView agentNameJobSearchAgent = (TextView) itemView.findViewById(R.id.agentNameJobSearchAgent);

			agentNameJobSearchAgent.setText(profileNames.get(pos).toString());
		}

		btnDeleteJobSearchAgent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A new helper and writable database are opened per click and closed right after
				// the delete, before the lists change.
				mDatabaseHelper = new DatabaseHelper(context);
				mDatabase = mDatabaseHelper.getWritableDatabase();

				if (Status.equals("JobSearch")) {
					// Every row whose Profile column equals the agent's name is deleted, so
					// duplicate names vanish together from the table while only one list entry is
					// removed.
					mDatabase.delete("JobSearchAgent_Pref", "Profile = ?", new String[] { names.get(pos).toString() });
					mDatabase.close();
					// pos is the position captured when the row was built; notifyDataSetChanged
					// then rebuilds the rows so later clicks see fresh positions.
					names.remove(pos);
					ZipCode.remove(pos);
					Radius.remove(pos);
					JobTitle.remove(pos);
					Keywords.remove(pos);
					Company.remove(pos);
					getmore.remove(pos);
				} else {
					mDatabase.delete("ProfileSearchAgent_Pref", "Profile = ?",
							new String[] { profileNames.get(pos).toString() });
					mDatabase.close();
					profileNames.remove(pos);
					profileZipCodes.remove(pos);
					profileRadius.remove(pos);
					profileJobTitles.remove(pos);
					profileKeywords.remove(pos);
					profileCompanies.remove(pos);
					lastName.remove(pos);
					firstName.remove(pos);
					getmore.remove(pos);
				}
				notifyDataSetChanged();

			}
		});

		nextJobSearchAgent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (Status.equals("JobSearch")) {
					Intent intent = new Intent(context, EditJobSearchAgentActivity.class);
					intent.putExtra("profileName", names.get(pos));
					intent.putExtra("openFrom", "jobsearchagent");
					SearchAgentGroup.group.replaceContentView("EditSearchAgentActivity", intent);
				} else {
					Intent intent = new Intent(context, EditProfileSearchAgentActivity.class);
					intent.putExtra("profileName", profileNames.get(pos));
					intent.putExtra("openFrom", "profilesearchagent");
					SearchAgentGroup.group.replaceContentView("EditSearchAgentActivity", intent);
				}
			}
		});

		itemView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					downx = event.getX();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					upx = event.getX();

					// A 30 pixel threshold each way: e.g. down at 200 and up at 160 shows delete,
					// up at 240 shows the arrow again, and up at 215 changes nothing.
					if (upx < (downx - 30)) {

						nextJobSearchAgent.setVisibility(View.INVISIBLE);
						btnDeleteJobSearchAgent.setVisibility(View.VISIBLE);

					} else if (upx > (downx + 30)) {

						nextJobSearchAgent.setVisibility(View.VISIBLE);
						btnDeleteJobSearchAgent.setVisibility(View.INVISIBLE);

					}
				}

				// Returning true consumes the events, so the row itself has no tap action; only
				// its two buttons act.
				return true;
			}
		});

		return itemView;
	}
}
