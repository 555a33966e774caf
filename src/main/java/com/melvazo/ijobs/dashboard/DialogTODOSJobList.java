/*
 * Shows an action dialog for one job listing with four actions: bookmark it, open its posting in a
 * browser, apply/contact, and who-do-I-know. The constructor copies the listing fields and opens a
 * DatabaseHelper, which is closed when the dialog detaches. onClick dispatches on the button id,
 * and openFrom chooses which activity group's replaceContentView shows the next screen and what
 * openFrom that screen receives. When openFrom is "sliderPage", every action except the browser
 * one shows a registration prompt instead.
 */
package com.melvazo.ijobs.dashboard;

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
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class DialogTODOSJobList extends Dialog implements
        android.view.View.OnClickListener {

    Button btnBookmarksId, btnSeeWebPosting, btnApplyContactId,
            btnWoDoIKnowId;
    DatabaseHelper mBookmarksHelper;
    String source, jobTitle, company, entry_date, url, location, country,
            job_desc, openFrom;
    Context context;
    String formattedName, profileUrl, recruiterEmail;
    GlobalData mGlobalData;

    /**
     * context must be an Activity, because it is cast to reach the GlobalData application object;
     * any other Context fails with a ClassCastException.
     */
    public DialogTODOSJobList(Context context, String jobTitle, String company,
                              String location, String source, String job_desc, String url,
                              String openFrom, String entry_date, String country,
                              String formattedName, String profileUrl, String recruiterEmail) {
        super(context);
        this.context = context;
        mGlobalData = (GlobalData) ((Activity) context).getApplication();

        this.jobTitle = jobTitle;
        this.company = company;
        this.location = location;
        this.source = source;
        this.job_desc = job_desc;
        this.url = url;
        this.openFrom = openFrom;
        this.country = country;
        this.entry_date = entry_date;
        this.formattedName = formattedName;
        this.profileUrl = profileUrl;
        this.recruiterEmail = recruiterEmail;
        if (source.equals("")) {
        }
        // Opened for the dialog's lifetime and closed in onDetachedFromWindow.
        mBookmarksHelper = new DatabaseHelper(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain all four button ids below, or the setOnClickListener calls throw
        // NullPointerException.
        setContentView(R.layout.dialog_todos_joblist);

        btnBookmarksId = findViewById(R.id.btnBookmarksId);
        btnSeeWebPosting = findViewById(R.id.btnSeeWebPosting);
        btnApplyContactId = findViewById(R.id.btnApplyContactId);
        btnWoDoIKnowId = findViewById(R.id.btnWoDoIKnowId);

        btnBookmarksId.setOnClickListener(this);
        btnApplyContactId.setOnClickListener(this);
        btnWoDoIKnowId.setOnClickListener(this);
        btnSeeWebPosting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBookmarksId: {
                // In the slider page nothing is saved; the user is only prompted to register.
                if (openFrom.equals("sliderPage")) {
                    CustomDialogs.needToRegisterDialog(context);
                } else {
                    SQLiteDatabase database = mBookmarksHelper
                            .getWritableDatabase();

                    // Each value is concatenated with "", so a null field is stored as the text
                    // "null" rather than as SQL NULL.
                    ContentValues values = new ContentValues();
                    values.put("User", "" + mGlobalData.dnsUser);
                    values.put("job_title", "" + jobTitle);
                    values.put("company", "" + company);
                    values.put("search_engine", "" + source);
                    values.put("location", "" + location);
                    values.put("job_desc", "" + job_desc);
                    values.put("job_url", "" + url);
                    values.put("entry_date", "" + entry_date);
                    values.put("country", "" + country);

                    values.put("formattedName", "" + formattedName);
                    values.put("profileUrl", "" + profileUrl);
                    values.put("recruiterEmail", "" + recruiterEmail);
                    // Nothing here checks for an existing row first, so each tap inserts another
                    // bookmark row for the current user.
                    database.insert("Job_Bookmarks_Details", null, values);

                    dismiss();

                    Intent BookmarksIntent = new Intent(context,
                            Bookmarks.class);

                    // Chooses the host group for the Bookmarks screen: "joblist" and "UserProfile"
                    // go through DashboardGroup. For an openFrom value not listed, the bookmark is
                    // still saved and the dialog closed, but no screen is opened.
                    if (openFrom.equals("joblist")) {

                        BookmarksIntent.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BookmarksGroup",
                                BookmarksIntent);

                    } else if (openFrom.equals("searchagent")) {
                        BookmarksIntent.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView(
                                "BookmarksGroup", BookmarksIntent);

                    } else if (openFrom.equals("search")
                            || openFrom.equals("sliderPage")) {
                        BookmarksIntent.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BookmarksGroup",
                                BookmarksIntent);

                    } else if (openFrom.equals("UserProfile")) {

                        BookmarksIntent.putExtra("openFrom", "UserProfile");
                        DashboardGroup.group.replaceContentView("BookmarksGroup",
                                BookmarksIntent);

                    }
                }
                break;

            }

            // Available in every mode, sliderPage included, and hands the posting URL to whatever
            // app handles ACTION_VIEW.
            case R.id.btnSeeWebPosting: {

                Intent browserIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                context.startActivity(browserIntent);
                dismiss();
                break;
            }

            case R.id.btnApplyContactId: {

                if (openFrom.equals("sliderPage")) {
                    CustomDialogs.needToRegisterDialog(context);
                } else {
                    // The receiving screen reads these exact extra keys, including
                    // "RecruiterEmail" with a capital R, so renaming one here breaks it there.
                    Intent intent = new Intent(v.getContext(),
                            Apply_ContactDashboardJobList.class);
                    intent.putExtra("seljob_title", jobTitle);
                    intent.putExtra("selcompany", company);
                    intent.putExtra("selcountry", country);
                    intent.putExtra("sellocation", location);
                    intent.putExtra("selsource", source);
                    intent.putExtra("seljob_desc", job_desc);
                    intent.putExtra("selentry_date", entry_date);
                    intent.putExtra("selURL", url);
                    intent.putExtra("formattedName", formattedName);
                    intent.putExtra("profileUrl", profileUrl);
                    intent.putExtra("RecruiterEmail", recruiterEmail);
                    // Uses the same routing as the bookmark case and the view id "BookmarksGroup"
                    // for every host. Here the dialog is dismissed after navigation, whereas the
                    // bookmark case dismisses before it.
                    if (openFrom.equals("joblist")) {

                        intent.putExtra("openFrom", "joblist");
                        DashboardGroup.group.replaceContentView("BookmarksGroup",
                                intent);

                    } else if (openFrom.equals("searchagent")) {
                        intent.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView(
                                "BookmarksGroup", intent);

                    } else if (openFrom.equals("search")
                            || openFrom.equals("sliderPage")) {
                        intent.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BookmarksGroup",
                                intent);

                    } else if (openFrom.equals("UserProfile")) {
                        intent.putExtra("openFrom", "UserProfile");
                        DashboardGroup.group.replaceContentView(
                                "BookmarksGroup", intent);
                    }
                    dismiss();
                }
                break;
            }

            case R.id.btnWoDoIKnowId: {
                Log.e("", "openFrom : " + openFrom);
                if (openFrom.equals("sliderPage")) {
                    CustomDialogs.needToRegisterDialog(context);
                } else {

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

                    // Unlike the other actions, any openFrom other than search, searchagent or
                    // profileDetails, including "UserProfile", falls back to DashboardGroup with
                    // openFrom "joblist".
                    if (openFrom.equals("search")) {

                        whoDoIKnowIntent.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("WhoDoIKnowIntent",
                                whoDoIKnowIntent);

                    } else if (openFrom.equals("searchagent")) {

                        whoDoIKnowIntent.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView(
                                "WhoDoIKnowIntent", whoDoIKnowIntent);

                    } else if (openFrom.equals("profileDetails")) {

                        whoDoIKnowIntent.putExtra("openFrom", "profileDetails");
                        ProfilesGroup.group.replaceContentView(
                                "WhoDoIKnowIntent", whoDoIKnowIntent);
                    } else {

                        whoDoIKnowIntent.putExtra("openFrom", "joblist");
                        DashboardGroup.group.replaceContentView(
                                "WhoDoIKnowIntent", whoDoIKnowIntent);
                    }

                    dismiss();
                }
                break;
            }
        }
    }

    /**
     * Pairs with the constructor: releases the database helper once the dialog window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBookmarksHelper.close();
    }
}
