package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.types.JRActivityObject;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

/**
 * Static builders for the app's dialogs. They hold no state between calls.
 */
public class CustomDialogs {

    // Dialog of action buttons (bookmark, who do I know, email, share, text message)
    public static void showiJobsConnectProfilesWhoChekedMe(final Context context, final String url,
            final String jobTitle, final String company, final String source, final String location,
            final String job_desc, final String openFrom, String name, final String RecuiterEmail,
            final String formattedName, final String profileUrl) {

        // Built in code, not from a layout. Button order below is the order shown to the user.
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(context.getString(R.string.ijobs));
        LinearLayout llDialog = new LinearLayout(context);
        llDialog.setOrientation(android.widget.LinearLayout.VERTICAL);

        Button btn1 = new Button(context);
        Button btn2 = new Button(context);
        Button btn3 = new Button(context);
        Button btn4 = new Button(context);
        Button btn5 = new Button(context);

        btn1.setText(context.getString(R.string.bookmarktoapply));
        btn2.setText(context.getString(R.string.whodoiknow));
        btn3.setText(context.getString(R.string.email));
        btn4.setText(context.getString(R.string.share));
        btn5.setText(context.getString(R.string.sendatext));

        llDialog.addView(btn1);
        llDialog.addView(btn2);
        llDialog.addView(btn3);
        llDialog.addView(btn4);
        llDialog.addView(btn5);

        // One helper serves the whole dialog. A writable database is opened only when a bookmark
        // is actually saved.
        final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);
        // The context must be an Activity whose Application is GlobalData, or this cast throws
        // ClassCastException before the dialog is built.
        final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

        // bookmark
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    // Every button checks openFrom first, and openFrom must not be null or
                    // equals() throws. From the slider page no action runs; the user only sees the
                    // register prompt.
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    String user = mGlobalData.dnsUser;
                    if (source.equals("")) {
                    }

                    SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // String concatenation turns a null value into the text "null", so a missing
                    // field is stored as that word and not as SQL NULL.
                    values.put("User", "" + user);
                    values.put("job_title", "" + jobTitle);
                    values.put("company", "" + company);
                    values.put("search_engine", "" + source);
                    values.put("location", "" + location);
                    values.put("job_desc", "" + job_desc);
                    values.put("job_url", "" + url);
                    // These columns have no source here and are stored as empty strings.
                    values.put("entry_date", "");
                    values.put("country", "");
                    db.insert("Job_Bookmarks_Details", null, values);
                    // The row is inserted and this dialog is closed before the group swaps its
                    // content, whatever insert returned.
                    dialog.dismiss();
                    // Only the values listed below open the Bookmarks screen. For any other
                    // openFrom value the row is still saved and the dialog closes, but no screen
                    // changes.
                    Intent BookmarksIntent = new Intent(context, Bookmarks.class);
                    // If bookmark has been selected from main job list screen
                    if (openFrom.equals("joblist")) {
                        // The Bookmarks screen reads openFrom to know which activity group it was
                        // placed in. "UserProfile" reuses the Dashboard group and "searchProfile"
                        // reuses the Search group.
                        BookmarksIntent.putExtra("openFrom", "joblist");
                        // using replaceContentView method to replace Dashboard
                        // screen with Bookmarks screen in Dashboard activity
                        // group
                        DashboardGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }

                    // If bookmark has been selected from search agent
                    // screen
                    else if (openFrom.equals("searchagent")) {
                        BookmarksIntent.putExtra("openFrom", "searchagent");
                        // using replaceContentView method to replace Search
                        // Agent
                        // screen with Bookmarks screen in Search Agent
                        // activity group
                        SearchAgentGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }

                    // If bookmark has been selected from search screen
                    else if (openFrom.equals("search")) {
                        BookmarksIntent.putExtra("openFrom", "search");
                        // using replaceContentView method to replace Search
                        // screen with Bookmarks screen in Search activity
                        // group
                        SearchGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                    // If bookmark has been selected from user profile screen
                    else if (openFrom.equals("UserProfile")) {
                        BookmarksIntent.putExtra("openFrom", "UserProfile");
                        // using replaceContentView method to replace Dashboard
                        // screen with Bookmarks screen in Dashboard activity
                        // group
                        DashboardGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                    // If bookmark has been selected from search profile screen
                    else if (openFrom.equals("searchProfile")) {
                        BookmarksIntent.putExtra("openFrom", "searchProfile");
                        // using replaceContentView method to replace Search
                        // screen with Bookmarks screen in Search activity
                        // group
                        SearchGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                    // If bookmark has been selected from Connect profiles
                    // screen
                    else if (openFrom.equals("profiles")) {
                        BookmarksIntent.putExtra("openFrom", "profiles");
                        // using replaceContentView method to replace Connect
                        // profiles
                        // screen with Bookmarks screen in Profiles activity
                        // group
                        ProfilesGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
                    }
                }
            }
        });

        // who do i know
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    // Unlike the bookmark button, any openFrom value not matched below falls
                    // through to the job list branch. So "UserProfile" and "searchProfile" open
                    // this screen in the Dashboard group tagged as "joblist".
                    Intent WhoDoIKnowIntent = new Intent(context, WhoDoIKnowActivity.class);
                    WhoDoIKnowIntent.putExtra("JobTitle", jobTitle);
                    WhoDoIKnowIntent.putExtra("JobLocation", location);
                    WhoDoIKnowIntent.putExtra("JobCountry", "");
                    WhoDoIKnowIntent.putExtra("JobSource", source);
                    WhoDoIKnowIntent.putExtra("JobCompany", company);
                    WhoDoIKnowIntent.putExtra("JobURL", url);
                    WhoDoIKnowIntent.putExtra("JobDesc", job_desc);
                    WhoDoIKnowIntent.putExtra("JobEntryDate", "");

                    // If who do i know has been selected from search screen
                    if (openFrom.equals("search")) {
                        WhoDoIKnowIntent.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }

                    // If who do i know has been selected from searchAgent
                    else if (openFrom.equals("searchagent")) {
                        WhoDoIKnowIntent.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }

                    // If who do i know has been selected from Connect Profiles
                    // screen
                    else if (openFrom.equals("profiles")) {
                        WhoDoIKnowIntent.putExtra("openFrom", "profiles");
                        ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }

                    // Otherwise treated as opened from the main job list
                    // screen
                    else {
                        WhoDoIKnowIntent.putExtra("openFrom", "joblist");
                        DashboardGroup.group.replaceContentView("WhoDoIKnowIntent", WhoDoIKnowIntent);
                    }
                    // Here the dialog closes only after the group has swapped its content view.
                    dialog.dismiss();
                }
            }
        });

        // email
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    String mailbodyData = createMailBody(context, profileUrl, formattedName, url, jobTitle);
                    Intent MailIntents = null;
                    // RecuiterEmail must not be null. An empty address gives a bare mailto: URI,
                    // so the mail app opens with no recipient and the user fills one in.
                    if (RecuiterEmail.equals(""))
                        MailIntents = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                    else
                        MailIntents = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", ""
                                + RecuiterEmail, null));

                    MailIntents.putExtra(android.content.Intent.EXTRA_SUBJECT,
                            context.getString(R.string.ijobsbringyoulisting));

                    // The body is built as HTML and handed over as styled text, so mail apps that
                    // keep spans show the links and formatting.
                    MailIntents.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailbodyData));
                    // A chooser is always shown, even when only one mail app can take the intent.
                    // A null title leaves the platform default.
                    Intent chooser = Intent.createChooser(MailIntents, (String) null);
                    context.startActivity(chooser);
                    dialog.dismiss();
                }
            }
        });

        // Share
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
                    String ENGAGE_TOKEN_URL = null;
                    // The Engage instance is set up again on every Share click. The token URL is
                    // null.
                    JREngage mEngage = JREngage.initInstance(context, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
                    // This dialog is dismissed before the publishing dialog opens, so the two are
                    // never on screen together.
                    dialog.dismiss();
                    JRActivityObject socialActivity = new JRActivityObject(context.getString(R.string.socialpublishstring));
                    // The publishing dialog needs an Activity, which again relies on the context
                    // being one.
                    mEngage.showSocialPublishingDialog((Activity) context, socialActivity);

                }
            }
        });

        // text
        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opened from the slider page: ask the user to register first
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else {
                    Log.e("ghjkghjk", job_desc.toString());
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    String sms = "JobTitle : " + jobTitle + "\nCompany : " + company + "\nDescription : " + "Url : " + url
                            + context.getString(R.string.sendsmsbody);
                    sendIntent.putExtra("sms_body", sms);
                    // The MIME type picks the messaging app, and the text reaches it through the
                    // sms_body extra.
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    context.startActivity(sendIntent);
                    dialog.dismiss();
                }
            }
        });

        // The content is attached after all listeners are set, then the dialog is shown right
        // away.
        dialog.setContentView(llDialog);
        dialog.show();
    }
}
