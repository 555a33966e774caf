/*
 * Shows a pop-up of actions for one job listing (bookmark it, look up contacts, open the posting,
 * or apply/contact) and routes the user to the next screen according to where the pop-up was
 * opened from. The constructor copies the listing's fields and opens a DatabaseHelper; onCreate
 * wires the buttons to onClick; onDetachedFromWindow closes the helper. Each onClick branch first
 * checks openFrom: "sliderPage" shows a needs-to-register dialog instead of acting, and other
 * values pick which tab group (search, search agent, profiles or dashboard) hosts the next
 * activity. Bookmarking writes one row to the Job_Bookmarks_Details table before navigating.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class DialogTODOSSearchJobList extends Dialog implements View.OnClickListener {

	/**
	 * btnSeeWebPosting is hidden in onCreate, so its click branch runs only if something makes it
	 * visible again.
	 */
	Button btnBookmarksId, btnApplyContactId, btnWoDoIKnowId,btnSeeWebPosting;
	Context context;
	/**
	 * Listing data supplied by the caller; onClick forwards it unchanged as intent extras or
	 * bookmark columns, and openFrom chooses both the extras' "openFrom" value and the tab group
	 * that shows the next screen.
	 */
	String openFrom,jobTitle, location,country, source, company,job_desc,url,entry_date,email;

	GlobalData mGlobalData;
	/**
	 * Created in the constructor and closed in onDetachedFromWindow, so a writable database is
	 * available for every click while the dialog is attached.
	 */
	DatabaseHelper mBookmarksHelper;

	public DialogTODOSSearchJobList(Context myContext, String jobTitle, String company,
			String location, String source, String job_desc,String url,String openFrom,
			 String entry_date, String country,String email) {
		super(myContext);
		this.context=myContext;
		// Requires the Context to be an Activity whose Application is GlobalData; any other
		// Context throws ClassCastException here.
		mGlobalData=(GlobalData) ((Activity) context).getApplication();
		this.jobTitle = jobTitle;
		this.company = company;
		this.location = location;
		this.source = source;
		this.job_desc=job_desc;
		this.url=url;
		this.openFrom=openFrom;
		this.country=country;
		this.entry_date=entry_date;
		this.email=email;
		if(source.equals(""))
		{
		}
		mBookmarksHelper = new DatabaseHelper(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all four button ids, or the setOnClickListener calls below fail
		// with a NullPointerException.
		setContentView(R.layout.dialog_todos_joblist);

		btnBookmarksId = (Button) this.findViewById(R.id.btnBookmarksId);
		btnSeeWebPosting = (Button) this
				.findViewById(R.id.btnSeeWebPosting);
		btnApplyContactId = (Button) this.findViewById(R.id.btnApplyContactId);
			btnApplyContactId.setText(context.getString(R.string.engage));
		btnSeeWebPosting.setVisibility(View.GONE);
		btnWoDoIKnowId = (Button) this.findViewById(R.id.btnWoDoIKnowId);
		
		btnBookmarksId.setOnClickListener(this);
		btnApplyContactId.setOnClickListener(this);
		btnWoDoIKnowId.setOnClickListener(this);
		btnSeeWebPosting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWoDoIKnowId:
			Log.e("","openFrom : "+openFrom);
			// openFrom must be non-null here and in every other branch, since each one calls
			// equals on it.
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.needToRegisterDialog(context);
			} else {

				// The job fields travel as extras so the next screen can show the same listing;
				// the value given for "openFrom" tells it which tab it belongs to.
				Intent whoDoIKnowIntent = new Intent(context,
						WhoDoIKnowActivity.class);
				whoDoIKnowIntent.putExtra("JobTitle", jobTitle);
				whoDoIKnowIntent.putExtra("JobLocation", location);
				whoDoIKnowIntent.putExtra("JobCountry", country);
				whoDoIKnowIntent.putExtra("JobSource", source);
				whoDoIKnowIntent.putExtra("JobCompany", company);
				whoDoIKnowIntent.putExtra("JobURL", url);
				whoDoIKnowIntent.putExtra("JobDesc", job_desc);
				whoDoIKnowIntent.putExtra("JobEntryDate", entry_date);
				if (openFrom.equals("search")) {
					whoDoIKnowIntent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("WhoDoIKnowIntent",
							whoDoIKnowIntent);
				} else if (openFrom.equals("searchProfile")) {
					whoDoIKnowIntent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BookmarksGroup",
							whoDoIKnowIntent);
				} else if (openFrom.equals("searchagent")) {
					whoDoIKnowIntent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView(
							"WhoDoIKnowIntent", whoDoIKnowIntent);
				} else if (openFrom.equals("profileDetails")) {
					whoDoIKnowIntent.putExtra("openFrom", "profileDetails");
					ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent",
							whoDoIKnowIntent);
				} else {
					whoDoIKnowIntent.putExtra("openFrom", "joblist");
					DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",
							whoDoIKnowIntent);
				}
				dismiss();
			}
			break;
		case R.id.btnBookmarksId:
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.needToRegisterDialog(context);
			} else {

				SQLiteDatabase myDatabase = mBookmarksHelper
						.getWritableDatabase();
				ContentValues initialValues = new ContentValues();

				// String concatenation turns a null field into the text "null", so missing values
				// are stored as that word rather than as SQL NULL.
				initialValues.put("User", "" + mGlobalData.dnsUser);
				initialValues.put("job_title", "" + jobTitle);
				initialValues.put("company", "" + company);
				initialValues.put("search_engine", "" + source);
				initialValues.put("location", "" + location);
				initialValues.put("job_desc", "" + job_desc);
				initialValues.put("job_url", "" + url);
				initialValues.put("entry_date", "" + entry_date);
				initialValues.put("country", "" + country);
				// Recruiters save the name and profile URL of the job seeker keyed by the first
				// entry of mGlobalData.profile, so that list must be non-empty for this role;
				// other roles store empty strings.
				if (mGlobalData.userRole.equals("Recruiter")) {
					initialValues.put("formattedName",
							"" + mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
					initialValues.put("profileUrl",
							"" +mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
					// email is put without concatenation, so a null email is stored as SQL NULL.
					initialValues.put("recruiterEmail", email);
				} else {
					initialValues.put("formattedName", "");
					initialValues.put("profileUrl", "");
					initialValues.put("recruiterEmail", email);
				}
				myDatabase.insert("Job_Bookmarks_Details", null, initialValues);

				// The dialog is dismissed before switching content, and the row is already
				// inserted whether or not a navigation branch matches.
				dismiss();

				if (openFrom.equals("joblist")) {

					Intent BookmarksIntent = new Intent(context,
							BookmarksGroup.class);
					BookmarksIntent.putExtra("openFrom", "joblist");
					DashboardGroup.group.replaceContentView("BookmarksGroup",
							BookmarksIntent);

				} else if (openFrom.equals("searchagent")) {
					Intent BookmarksIntent = new Intent(context,
							BookmarksGroup.class);
					BookmarksIntent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("BookmarksGroup",
							BookmarksIntent);

				} else if (openFrom.equals("search")
						|| openFrom.equals("sliderPage")) {
					Intent BookmarksIntent = new Intent(context,
							BookmarksGroup.class);
					BookmarksIntent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BookmarksGroup",
							BookmarksIntent);

				} else if (openFrom.equals("searchProfile")) {
					Intent BookmarksIntent = new Intent(context,
							BookmarksGroup.class);
					BookmarksIntent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BookmarksGroup",
							BookmarksIntent);

				} else if (openFrom.equals("UserProfile")) {
					Intent BookmarksIntent = new Intent(context,
							BookmarksGroup.class);
					BookmarksIntent.putExtra("openFrom", "UserProfile");
					DashboardGroup.group.replaceContentView("BookmarksGroup",
							BookmarksIntent);

				}
			}
			break;
			
		case R.id.btnSeeWebPosting:
			// Uri.parse accepts any string, so a malformed url reaches startActivity; if no app
			// handles ACTION_VIEW for it, startActivity throws.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(browserIntent);
			dismiss();
			break;
		case R.id.btnApplyContactId:
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.needToRegisterDialog(context);
			} else {
				// Uses the clicked view's context rather than the stored one; the extras carry the
				// listing plus email so Apply_Contact can address the contact.
				Intent intent = new Intent(v.getContext(), Apply_Contact.class);
				intent.putExtra("seljob_title", jobTitle);
				intent.putExtra("selcompany", company);
				intent.putExtra("selcountry", country);
				intent.putExtra("sellocation", location);
				intent.putExtra("selsource", source);
				intent.putExtra("seljob_desc", job_desc);
				intent.putExtra("selentry_date", entry_date);
				intent.putExtra("selURL", url);
				intent.putExtra("email", email);

				if (openFrom.equals("joblist")) {

					intent.putExtra("openFrom", "joblist");
					DashboardGroup.group.replaceContentView("BookmarksGroup",
							intent);
				} else if (openFrom.equals("searchagent")) {
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("BookmarksGroup",
							intent);
				} else if (openFrom.equals("search")
						|| openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BookmarksGroup",
							intent);
				} else if (openFrom.equals("searchProfile")) {
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BookmarksGroup",
							intent);

				} else if (openFrom.equals("UserProfile")) {
					intent.putExtra("openFrom", "UserProfile");
					DashboardGroup.group.replaceContentView("BookmarksGroup",
							intent);

				}
			}
			// Runs for both branches, so the dialog also closes after the needs-to-register dialog
			// is shown.
			dismiss();
			break;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Don't forget to close the connection
		super.onDetachedFromWindow();
		// Releases the helper opened in the constructor; a dialog shown again after detaching
		// would reuse the closed helper.
		mBookmarksHelper.close();
	}
}
