/*
 * Shows saved job bookmarks as list rows, each drawn from the same index of eleven parallel lists,
 * and lets the user apply, delete or open a bookmark. Apply either shows a contact dialog or
 * starts ApplyAction, depending on whether the source is iJobs. Delete removes matching rows from
 * the Job_Bookmarks_Details table and the entry from every list, then redraws. A touch listener on
 * the row itself tells swipes from taps.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.ApplyAction;
import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.util.ArrayList;

public class JobBookmarkAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	ArrayList<String> job_title;
	ArrayList<String> company;
	ArrayList<String> search_engine;
	ArrayList<String> job_desc;
	ArrayList<String> job_url;
	ArrayList<String> location;
	ArrayList<String> entry_date;
	ArrayList<String> country;
	String openFrom;
	ArrayList<String> formattedName;
	ArrayList<String> profileUrl;
	ArrayList<String> recruiterEmail;

	DatabaseHelper mDatabaseHelper;
	SQLiteDatabase mDatabase;
	/**
	 * Shared by every row's touch listener: the x where the last press began and where it ended.
	 */
	float downx, upx;

	/**
	 * The lists are kept by reference and shrunk in place on delete, so the caller's lists change
	 * too.
	 */
	public JobBookmarkAdapter(Context context, ArrayList<String> job_title,
			ArrayList<String> company, ArrayList<String> search_engine,
			ArrayList<String> job_desc, ArrayList<String> job_url,
			ArrayList<String> location, String openFrom,
			ArrayList<String> entry_date, ArrayList<String> country,
			ArrayList<String> formattedName, ArrayList<String> profileUrl,
			ArrayList<String> recruiterEmail) {
		this.context = context;
		this.job_title = job_title;
		this.company = company;
		this.search_engine = search_engine;
		this.job_desc = job_desc;
		this.job_url = job_url;
		this.location = location;
		this.openFrom = openFrom;
		this.entry_date = entry_date;
		this.country = country;
		this.formattedName = formattedName;
		this.profileUrl = profileUrl;
		this.recruiterEmail = recruiterEmail;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return job_title.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int pos, View arg1, ViewGroup arg2) {
		RelativeLayout view = (RelativeLayout) this.inflater.inflate(
				R.layout.item_jobbookmark, null);
		// This check accepts exactly two spellings, while the apply button below compares
		// case-insensitively.
		if (search_engine.get(pos).equals("iJobs")||search_engine.get(pos).equals("ijobs")) {
			view.setBackgroundColor(Color.parseColor("#FBB117"));
		}
		TextView txtJobTitle = (TextView) view.findViewById(R.id.txtJobTitle);
		TextView txtCompany = (TextView) view.findViewById(R.id.txtCompany);
		TextView txtSearchEngine = (TextView) view
				.findViewById(R.id.txtSearchEngine);
		TextView txtJobDesc = (TextView) view.findViewById(R.id.txtJobDesc);
		final Button btnApply = (Button) view.findViewById(R.id.btnApply);
		final Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
		txtJobTitle.setText("Job Title : " + job_title.get(pos));
		txtCompany.setText("Company : " + company.get(pos));
		txtSearchEngine.setText("Search Engine : " + search_engine.get(pos));
		txtJobDesc.setText("Job Description : " + job_desc.get(pos));
		btnApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// JobBookmarks keeps one entry per row, "" where no address was stored.
				String recruiter_mail = recruiterEmail.get(pos);
				// Only the row's value needs lower-casing for the branch; any source other than
				// ijobs in some casing gets the contact dialog, which is passed 2 and this row's
				// fields.
				if (!search_engine.get(pos).toLowerCase().equals(
						"ijobs".toLowerCase())) {
					CustomDialogs.showAlertBuyContactToProfile_Jobseeker(
							((Activity) context).getParent(), job_title
									.get(pos), formattedName
									.get(pos), company.get(pos),
							location.get(pos),
							search_engine.get(pos), job_url.get(
									pos), 2,
							openFrom, profileUrl.get(pos), recruiter_mail);
				} else {

					Log.e("Recruiter  ", recruiterEmail.toString());

					// For iJobs bookmarks the resume-sending screen opens with the job URL, title
					// and recruiter address, the last under the key "RecuiterEmail".
					Intent ApplyAction1 = new Intent(
							JobBookmarkAdapter.this.context,
							ApplyAction.class);
					ApplyAction1.putExtra("url", "" + job_url.get(pos));
					ApplyAction1.putExtra("jobtitle", "" + job_title.get(pos));
					ApplyAction1.putExtra("RecuiterEmail", recruiter_mail);
					ApplyAction1.putExtra("openFrom", "sendResume");
					context.startActivity(ApplyAction1);
				}

			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The size check stops a delete on an empty list. The database delete matches by
				// title, so every stored bookmark with this exact title is removed.
				if (job_title.size() > 0) {

					mDatabaseHelper = new DatabaseHelper(context);
					mDatabase = mDatabaseHelper.getWritableDatabase();

					mDatabase.delete("Job_Bookmarks_Details",
							"job_title = ?", new String[] { job_title.get(pos)
									.toString() });

					// The database is closed before the lists change. All eleven lists lose the
					// same index so they stay aligned, and notifyDataSetChanged makes the list
					// call getView again.
					mDatabase.close();
					job_title.remove(pos);
					company.remove(pos);
					search_engine.remove(pos);
					job_desc.remove(pos);
					job_url.remove(pos);
					location.remove(pos);
					entry_date.remove(pos);
					country.remove(pos);
					formattedName.remove(pos);
					profileUrl.remove(pos);
					recruiterEmail.remove(pos);
					notifyDataSetChanged();

				}

			}
		});

		// A horizontal swipe toggles between the apply and delete buttons,
		// a tap opens the job details.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					downx = event.getX();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					upx = event.getX();
					// A move of more than 20 pixels either way counts as a swipe, and both
					// directions toggle the buttons the same way. Example: down at 100 and up at
					// 70 gives 70 < 80, a swipe; up at 110 lies within 80..120 and counts as a
					// tap.
					if (upx < (downx - 20)) {

						if (btnApply.getVisibility() == View.VISIBLE) {
							btnApply.setVisibility(Button.INVISIBLE);
							btnDelete.setVisibility(Button.VISIBLE);
						} else {
							btnApply.setVisibility(Button.VISIBLE);
							btnDelete.setVisibility(Button.INVISIBLE);
						}

					} else if (upx > (downx + 20)) {

						if (btnApply.getVisibility() == View.VISIBLE) {
							btnApply.setVisibility(Button.INVISIBLE);
							btnDelete.setVisibility(Button.VISIBLE);
						} else {
							btnApply.setVisibility(Button.VISIBLE);
							btnDelete.setVisibility(Button.INVISIBLE);
						}

					} else {

						final Intent intent = new Intent(context,
								JobDetailSearch.class);
						intent.putExtra("seljob_title", job_title.get(pos));
						intent.putExtra("selcompany", company.get(pos));
						intent.putExtra("selcountry", country.get(pos));
						intent.putExtra("sellocation", location.get(pos));
						intent.putExtra("selsource", search_engine.get(pos));
						intent.putExtra("seljob_desc", job_desc.get(pos));
						intent.putExtra("selentry_date", entry_date.get(pos));
						intent.putExtra("selURL", job_url.get(pos));
						intent.putExtra("formattedName", formattedName.get(pos));
						intent.putExtra("profileUrl", profileUrl.get(pos));
						intent
								.putExtra(
										"recruiterEmail",
										recruiterEmail.get(pos));
						// Extras from the hosting activity's intent are merged after the row
						// values, so a key present in both ends with the host's value; openFrom is
						// set afterwards in each branch.
						intent.putExtras(((Activity) context).getIntent());

						// openFrom picks which activity group's content is replaced and the
						// openFrom passed on. joblist and dashboard go to the dashboard group,
						// sliderPage goes to search, UserProfile also goes to the dashboard group,
						// and any unknown value falls back to bookmarks.
						if (openFrom.equals("joblist")
								|| openFrom.equals("dashboard")) {

							intent.putExtra("openFrom", "dashboard");
							DashboardGroup.group.replaceContentView(
									"JobDetailSearch", intent);

						} else if (openFrom.equals("searchagent")) {

							intent.putExtra("openFrom", "searchagent");
							SearchAgentGroup.group.replaceContentView(
									"JobDetailSearch", intent);

						} else if (openFrom.equals("search")
								|| openFrom.equals("sliderPage")) {

							intent.putExtra("openFrom", "search");
							SearchGroup.group.replaceContentView(
									"JobDetailSearch", intent);

						} else if (openFrom.equals("UserProfile")) {

							intent.putExtra("openFrom", "UserProfile");
							DashboardGroup.group.replaceContentView(
									"JobDetailSearch", intent);

						} else if (openFrom.equals("bookmark")) {

							intent.putExtra("openFrom", "bookmark");
							BookmarksGroup.group.replaceContentView(
									"JobDetailSearch", intent);
						} else if (openFrom.equals("profiles")) {
							intent.putExtra("openFrom", "profiles");
							ProfilesGroup.group.replaceContentView(
									"JobDetailSearch", intent);
						} else if (openFrom.equals("activities")) {
							intent.putExtra("openFrom", "activities");
							ActivitiesGroup.group.replaceContentView(
									"JobDetailSearch", intent);
						} else {
							intent.putExtra("openFrom", "bookmark");
							BookmarksGroup.group.replaceContentView(
									"JobDetailSearch", intent);
						}

					}
				}
				// Returning true consumes every touch event, including moves and cancels, so the
				// row gets no other click handling.
				return true;
			}
		});

		return view;
	}

}
