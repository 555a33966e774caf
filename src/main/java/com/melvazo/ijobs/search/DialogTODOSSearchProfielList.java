/*
 * Shows a pop-up of actions for one person's profile from search results: bookmark it, contact the
 * person, or cancel. The constructor stores the profile fields, the source and openFrom, and opens
 * a DatabaseHelper that onDetachedFromWindow closes. Bookmarking inserts a row into
 * Profile_Bookmarks_Details, flags GlobalData so the profile bookmark view is chosen, and then
 * shows the Bookmarks screen in the search group. Contacting depends on isFromContactBook and the
 * source: it either composes an e-mail, shows a buy-contact alert, or opens Apply_Contact_Profile
 * in a tab group picked from openFrom. A "sliderPage" origin replaces bookmarking and contacting
 * with a needs-to-register dialog.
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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class DialogTODOSSearchProfielList extends Dialog implements
		View.OnClickListener {
	
	/**
	 * Caller's screen tag; compared with equals in every branch, so it must not be null.
	 */
	String openFrom;
	Button btnBookmarksId, btnContactId,btnCancel;
	Context context;
	String names, location, positions, source, company,job_desc;
	/**
	 * The "" defaults for puburl and picurl are overwritten by the constructor, so null arguments
	 * still end up as null.
	 */
	String lastName, firstName, puburl = "", picurl = "", jobseekerEmail, recruiterpost_jobtitle, recruiterpost_url;
	GlobalData mGlobalData;
	DatabaseHelper mBookmarksHelper;
	/**
	 * True routes the contact button to the Apply_Contact_Profile screen instead of the e-mail or
	 * buy-contact path.
	 */
	boolean isFromContactBook;

	public DialogTODOSSearchProfielList(Context myContext, String names,
			String company, String location, String source, String positions,
			String lastName, String firstName, String puburl, String picurl,String job_desc,
			String jobseekerEmail, String recruiterpost_url,String recruiterpost_jobtitle,String openFrom,boolean isFromContactBook) {
		super(myContext);
		this.context = myContext;
		// The Context must be an Activity whose Application is GlobalData, or this cast throws.
		this.mGlobalData=(GlobalData) ((Activity) context).getApplication();
		this.names = names;
		this.company = company;
		this.location = location;
		this.source = source;
		this.positions = positions;
		this.lastName = lastName;
		this.firstName = firstName;
		this.puburl = puburl;
		this.picurl = picurl;
		this.job_desc=job_desc;
		this.jobseekerEmail=jobseekerEmail;
		this.recruiterpost_url=recruiterpost_url;
		this.recruiterpost_jobtitle=recruiterpost_jobtitle;
		this.openFrom=openFrom;
		mBookmarksHelper = new DatabaseHelper(context);
		this.isFromContactBook=isFromContactBook;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_todos_profilelist);

		btnBookmarksId = (Button) this.findViewById(R.id.btnBookmarksId);
		btnContactId = (Button) this.findViewById(R.id.btnContactId);
		btnCancel= (Button) this.findViewById(R.id.btnCancel);
		btnBookmarksId.setOnClickListener(this);
		btnContactId.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			dismiss();
			break;
		case R.id.btnBookmarksId:
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.needToRegisterDialog(context);
			} else {
				SQLiteDatabase myDatabase = mBookmarksHelper
						.getWritableDatabase();
				ContentValues initialValues = new ContentValues();

				// Concatenation with "" stores a null value as the text "null"; the last three
				// columns are put directly, so their nulls stay SQL NULL.
				initialValues.put("User", "" + mGlobalData.dnsUser);
				initialValues.put("names", "" + names);
				initialValues.put("company", "" + company);
				initialValues.put("search_engine", "" + source);
				initialValues.put("location", "" + location);
				initialValues.put("positions", "" + positions);
				initialValues.put("lastName", "" + lastName);
				initialValues.put("firstName", "" + firstName);
				initialValues.put("puburl", "" + puburl);
				initialValues.put("picurl", "" + picurl);
				initialValues.put("job_desc", "" + job_desc);
				initialValues.put("recruiterpost_jobtitle", recruiterpost_jobtitle);
				initialValues.put("recruiterpost_url", recruiterpost_url);
				initialValues.put("jobseekerEmail", jobseekerEmail);
				// Set before the insert and regardless of its outcome, so the bookmarks screen
				// opens on the profile view even if the row is not written.
				mGlobalData.isBookmarkProfileSelected=true;
				myDatabase.insert("Profile_Bookmarks_Details", null,
						initialValues);

				
				Intent BookmarksIntent = new Intent(context, Bookmarks.class);
				// Only "profile" is passed through; every other origin, including "joblist" or
				// "searchagent", is reported as "search" and shown in the search group.
				if (openFrom.equals("profile")) {
					BookmarksIntent.putExtra("openFrom", openFrom);
				} else {
					BookmarksIntent.putExtra("openFrom", "search");
				}
				SearchGroup.group.replaceContentView("BookmarksGroup",
						BookmarksIntent);
			}
			// Closes the dialog after either branch, including the needs-to-register one.
			dismiss();
			break;
		case R.id.btnContactId:
			Log.e("DialogTODOSSearchProfielList",openFrom);
			if (openFrom.equals("sliderPage")) {
				CustomDialogs.needToRegisterDialog(context);
			} else {
				if(!isFromContactBook)
				{
					// Case-insensitive match on the source, e.g. "IJOBS" or "iJobs" both take the
					// e-mail path; a null source throws here.
					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
							Log.e("R","Call11111 "+openFrom);
							String str;
							// Both the "profile" and "contactbook" origins use the
							// profile-specific mail body; any other origin uses the generic one.
							if(openFrom.equals("profile") || openFrom.equals("contactbook"))
							{
								str = CustomDialogs.createMailBodyForProfileTodo(context,recruiterpost_url,recruiterpost_jobtitle,puburl,positions);
							}
							else
							{	
								str = CustomDialogs.createMailBodyR(context,recruiterpost_url,recruiterpost_jobtitle,puburl,positions);
							}
							// ACTION_SENDTO with a mailto URI limits the chooser to mail apps; a
							// null jobseekerEmail becomes the address "null" through the
							// concatenation.
							Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
									Uri.fromParts("mailto", ""+jobseekerEmail, null));
							sendIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
							// The body is built as HTML and converted to styled text, so mail apps
							// receive formatting rather than raw tags.
							sendIntent.putExtra(Intent.EXTRA_TEXT,
									Html.fromHtml(str));
							Intent mailer = Intent.createChooser(sendIntent, null);
							context.startActivity(mailer);
					} else {
						Log.e("D","Call22222");
						if(openFrom.equals("profile") || openFrom.equals("contactbook"))
						{
							// Non-matching sources can't be e-mailed directly, so the user is
							// offered to buy the contact; origins other than "profile" and
							// "contactbook" are reported as "search".
							CustomDialogs.showAlertBuyContactToProfile_Recruiter(
									context, positions, names, company,
									location, source, "", 2, openFrom, recruiterpost_url, recruiterpost_jobtitle);
						}
						else
						{	
							CustomDialogs.showAlertBuyContactToProfile_Recruiter(
									context, positions, names, company,
									location, source, "", 2,"search",recruiterpost_url,recruiterpost_jobtitle);
						}
					}
				}
				else
				{
					// Country and entry date are blank because a profile has none; puburl stands
					// in for the listing URL and positions for the job title.
					Intent intentApply_Contact = new Intent(v.getContext(),
							Apply_Contact_Profile.class);
					intentApply_Contact.putExtra("seljob_title", positions);
					intentApply_Contact.putExtra("selcompany", company);
					intentApply_Contact.putExtra("selcountry", "");
					intentApply_Contact.putExtra("sellocation", location);
					intentApply_Contact.putExtra("selsource", source);
					intentApply_Contact.putExtra("seljob_desc", job_desc);
					intentApply_Contact.putExtra("selentry_date", "");
					intentApply_Contact.putExtra("selURL", puburl);
					intentApply_Contact.putExtra("email", jobseekerEmail);
					intentApply_Contact.putExtra("names", names);
					
					Log.e("S","Call33333");
					if (openFrom.equals("joblist")) {
						intentApply_Contact.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("BookmarksGroup",
								intentApply_Contact);
					} else if (openFrom.equals("searchagent")) {
						intentApply_Contact.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("BookmarksGroup",
								intentApply_Contact);

					} else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
						intentApply_Contact.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BookmarksGroup",
								intentApply_Contact);
					}
					else if(openFrom.equals("searchProfile"))
					{
						intentApply_Contact.putExtra("openFrom","search");
						SearchGroup.group.replaceContentView("BookmarksGroup", intentApply_Contact);
					}
					else if(openFrom.equals("UserProfile"))
					{
						intentApply_Contact.putExtra("openFrom","UserProfile");
						DashboardGroup.group.replaceContentView("BookmarksGroup", intentApply_Contact);
					}
				}
			}
			dismiss();
			break;
		}

	}

	@Override
	public void onDetachedFromWindow() {
		// Don't forget to close the connection
		super.onDetachedFromWindow();
		// Closes the helper opened in the constructor once the dialog leaves the window.
		mBookmarksHelper.close();
	}

}
