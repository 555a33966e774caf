package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

/**
 * Dialogs that offer contact, meeting, mail and apply actions for a selected profile or job.
 */
public class CustomDialogs {
    /**
     * Action code 5, passed to the buy contact flows when the user applies to a listing from
     * another source.
     */
    public static final int ApplyAction = 5;

    /**
     * Shows the message, meeting and, for sources other than ijobs, buy contact actions for a
     * profile. source, openFrom and jobseekerEmail must not be null, because each is read with
     * toLowerCase or equals. recruiterpost_url and recruiterpost_jobtitle describe the recruiter
     * post that is sent along in mails and meetings.
     */
    public static void showTODosButtonProfileDeatail(final Context context, final String url, final String jobTitle, final String openFrom, final String name, final String company, final String location, final String source, final String recruiterpost_url, final String recruiterpost_jobtitle, final String jobseekerEmail) {

        final Dialog dialog = new Dialog(context);
        dialog.setTitle(context.getString(R.string.ijobs));
        // The context must be an Activity whose application object is GlobalData. Any other
        // context fails this cast before the dialog is shown.
        final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button1 = new Button(context);
        Button button2 = new Button(context);
        Button button3 = new Button(context);
        button1.setText(context.getString(R.string.sendmessage));
        button2.setText(context.getString(R.string.setupmeeting));
        button3.setText(context.getString(R.string.buy_contact));

        // The source is compared to "ijobs" in lower case, so "iJobs" and "IJOBS" also count as
        // own listings. Only other sources get the buy contact button, and it is placed above the
        // other two.
        if (!source.toLowerCase().equals("ijobs")) {
            layout.addView(button3);
        }
        layout.addView(button1);
        layout.addView(button2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("showTODosButtonProfileDeatail", openFrom);

                if (!source.toLowerCase().equals("ijobs")) {

                    // Listings from other sources go through the buy contact flow first. The int
                    // tells that flow which action was asked for: 0 buy contact, 1 meeting, 2
                    // message, 5 apply (the same value as ApplyAction).
                    showAlertBuyContactToProfile_Recruiter(context, jobTitle, name, company, location, source, "", 2, openFrom, recruiterpost_url, recruiterpost_jobtitle);
                } else {
                    // Mails sent from a profile or a bookmark use the profile to-do body. Every
                    // other origin uses the recruiter body. The arguments are the same in each
                    // case.
                    if (openFrom.equals("profile"))
                    {
                        String mailBody = createMailBodyForProfileTodo(context, recruiterpost_url, recruiterpost_jobtitle, url, jobTitle);
                        // The address is built with "" + jobseekerEmail, so a null email becomes
                        // the text "null" and does not throw. ACTION_SENDTO with a mailto URI only
                        // matches mail apps, and the chooser has no title.
                        Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + jobseekerEmail, null));
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                        // The body is written as HTML. Html.fromHtml turns it into styled text so
                        // that mail apps show the links and formatting instead of raw tags.
                        mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                        Intent mailer = Intent.createChooser(mail, null);
                        context.startActivity(mailer);
                    } else if (openFrom.equals("bookmark")) {
                        String mailBody = createMailBodyForProfileTodo(context, recruiterpost_url, recruiterpost_jobtitle, url, jobTitle);
                        Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + jobseekerEmail, null));
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                        mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                        Intent mailer = Intent.createChooser(mail, null);
                        context.startActivity(mailer);
                    } else {
                        String mailBody = createMailBodyR(context, recruiterpost_url, recruiterpost_jobtitle, url, jobTitle);
                        Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + jobseekerEmail, null));
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                        mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                        Intent mailer = Intent.createChooser(mail, null);
                        context.startActivity(mailer);
                    }
                }
                // The dialog is closed after either branch has started, whether that is the mail
                // chooser or the buy contact prompt.
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is closed before navigating, so it does not stay on top of the new
                // view or the register prompt.
                dialog.dismiss();
                // Visitors from the slider page are asked to register instead of getting a
                // meeting. So "sliderPage" never reaches the search branch further down this
                // listener.
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                } else if (!source.toLowerCase().equals("ijobs")) {
                    showAlertBuyContactToProfile_Recruiter(context, jobTitle, name, company, location, source, "", 1, openFrom, recruiterpost_url, recruiterpost_jobtitle);
                } else {
                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", jobTitle);
                    NewMeeting.putExtra("Company", company);
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", url);
                    NewMeeting.putExtra("location", location);
                    NewMeeting.putExtra("formattedName", recruiterpost_jobtitle);
                    NewMeeting.putExtra("profileUrl", recruiterpost_url);
                    // The invite lists are cleared so that the new meeting starts with at most
                    // this one contact. inviteCount is kept equal to the number of entries added.
                    // An empty email leaves both lists empty and the count at 0.
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!jobseekerEmail.equals("")) {
                        mGlobalData.inviteContact.add(jobseekerEmail);
                        mGlobalData.invitedName.add(jobseekerEmail);
                        mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
                    }
                    // Each openFrom value maps to a tab group and to the openFrom extra that
                    // NewMeeting receives. "joblist" and "UserProfile" both open in the dashboard.
                    // For any other value nothing is opened, but the invite lists above have
                    // already been reset.
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("bookmark")) {
                        NewMeeting.putExtra("openFrom", "bookmark");
                        BookmarksGroup.group.replaceContentView("ProfileDetailSearch",
                                NewMeeting);
                    } else if (openFrom.equals("profiles")) {
                        NewMeeting.putExtra("openFrom", "profiles");
                        ProfilesGroup.group.replaceContentView("ProfileDetailSearch",
                                NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("activities")) {
                        NewMeeting.putExtra("openFrom", "activities");
                        ActivitiesGroup.group.replaceContentView("JobDetailSearch",
                                NewMeeting);
                    }
                }
            }
        });
        // This button is only added for sources other than ijobs (see the check when the layout is
        // built), so the listener has no branch for ijobs listings.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (openFrom.equals("sliderPage")) {
                    needToRegisterDialog(context);
                    dialog.dismiss();
                } else if (!source.toLowerCase().equals("ijobs")) {
                    dialog.dismiss();
                    // The first entry of mGlobalData.profile is the key for the recruiter post URL
                    // and title. These take the place of the values given to this method.
                    showAlertBuyContactToProfile_Recruiter(context, jobTitle, name, company, location, source, "", 0, openFrom, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }


    /**
     * Dialog for a job in the dashboard job list, offering apply, meeting and message. The
     * recruiter's name, profile URL and email come in as arguments, not from GlobalData. openFrom,
     * source and recruiterEmail must not be null.
     */
    public static void showDialogIntroduceYourselfDashBoardJobList(final Context context, final String openFrom, final String seljob_title, final String selURL, final String selcompany, final String seljob_desc, final String sellocation, final String formattedName, final String profileUrl, final String recruiterEmail, final String source) {

        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity) context)
                .getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button1 = new Button(context);
        Button button2 = new Button(context);
        Button button3 = new Button(context);
        button1.setText(context.getString(R.string.setupmeeting));
        button2.setText(context.getString(R.string.sendmessage));
        button3.setText(context.getString(R.string.apply));
        layout.addView(button3);
        layout.addView(button1);
        layout.addView(button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // "ijobs".toLowerCase() is just "ijobs". The test matches the source whatever its
                // case.
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {
                    Intent NewMeeting = new Intent(context,
                            NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    NewMeeting.putExtra("formattedName", formattedName);
                    NewMeeting.putExtra("profileUrl", profileUrl);
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!recruiterEmail.equals("")) {
                        mGlobalData.inviteContact.add(recruiterEmail);
                        mGlobalData.invitedName.add(recruiterEmail);
                        mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
                    }
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("bookmark")) {
                        NewMeeting.putExtra("openFrom", "bookmark");
                        BookmarksGroup.group.replaceContentView("ProfileDetailSearch",
                                NewMeeting);
                    }
                } else {
                    // For other sources the meeting first goes through the jobseeker buy contact
                    // flow with code 1.
                    showAlertBuyContactToProfile_Jobseeker(context, seljob_title, formattedName, selcompany, sellocation, source, selURL, 1, openFrom, profileUrl, recruiterEmail);
                }
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {
                    String mailBody = createMailBody(context, profileUrl, formattedName, selURL, seljob_title);
                    Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + recruiterEmail, null));
                    mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(mail, null);
                    context.startActivity(mailer);
                } else {
                    showAlertBuyContactToProfile_Jobseeker(context, seljob_title, formattedName, selcompany, sellocation, source, selURL, 2, openFrom, profileUrl, recruiterEmail);
                }
                dialog.dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                    // Recruiters apply with an empty name and profile URL. Jobseekers send the
                    // name and profile URL stored under their first profile key.
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 5, openFrom, "", "");
                    } else {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 5, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), "");
                    }
                } else {
                    // The activity class is named in full so it is not confused with the int
                    // constant ApplyAction declared in this class.
                    Intent ApplyAction1 = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
                    ApplyAction1.putExtra("url", "" + selURL);
                    ApplyAction1.putExtra("jobtitle", "" + seljob_title);
                    ApplyAction1.putExtra("openFrom", "sendResume");
                    ApplyAction1.putExtra("RecuiterEmail", "" + recruiterEmail);

                    context.startActivity(ApplyAction1);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Dialog for a job seen by either role, offering apply, meeting and message. The sender's name
     * and profile come from GlobalData, chosen by userRole and keyed by the first entry of
     * mGlobalData.profile. email is the recruiter's address. It must not be null, because it is
     * read with equals.
     */
    public static void showDialogIntroduceYourself(final Context context, final String openFrom, final String seljob_title, final String selURL, final String selcompany, final String seljob_desc, final String sellocation, final String email, final String source) {
        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity) context)
                .getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button1 = new Button(context);
        Button button2 = new Button(context);
        Button button3 = new Button(context);
        button1.setText(context.getString(R.string.setupmeeting));
        button2.setText(context.getString(R.string.sendmessage));
        button3.setText(context.getString(R.string.apply));
        layout.addView(button3);
        layout.addView(button1);
        layout.addView(button2);
        Log.e("RecuiterEmail__D__", "" + email);
        Log.e("RecuiterEmail__D__openFrom", "" + openFrom);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {

                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    // A jobseeker is presented by their own profile name and URL. A recruiter is
                    // presented by the title and URL of their recruiter post.
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        NewMeeting.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    } else {
                        NewMeeting.putExtra("formattedName", "" + mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", "" + mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    }
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!email.equals("")) {
                        mGlobalData.inviteContact.add(email);
                        mGlobalData.invitedName.add(email);
                        mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
                    }
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    } else if (openFrom.equals("bookmark")) {
                        NewMeeting.putExtra("openFrom", "bookmark");
                        BookmarksGroup.group.replaceContentView("BuyContactGroup",
                                NewMeeting);
                    }
                } else {
                    // For other sources a jobseeker goes through the jobseeker buy contact flow
                    // and a recruiter through the recruiter flow, both with code 1 for a meeting.
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 1, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    } else {
                        showAlertBuyContactToProfile_Recruiter(context, seljob_title, "", selcompany, sellocation, source, "", 1, openFrom, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    }
                }
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is closed first because both branches either leave the screen or open
                // another dialog.
                dialog.dismiss();
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {
                    String mailBody = "";
                    Intent mail = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email, null));
                    // Recruiters mail the recruiter body with their post. Jobseekers mail the
                    // standard body with their own profile. The subject is the same for both.
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        mailBody = createMailBodyR(context, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)), selURL, seljob_title);
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    } else {
                        mailBody = createMailBody(context, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selURL, seljob_title);
                        mail.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    }
                    mail.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(mail, null);
                    context.startActivity(mailer);
                } else {
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 2, openFrom, "", email);
                    } else {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 2, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    }
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own listings open ApplyAction directly. Others go through the buy contact flow
                // with code 5. Only the recruiter path sets openFrom to "sendResume" here.
                if (mGlobalData.userRole.equals("Recruiter")) {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 5, openFrom, "", email);
                    } else {
                        Intent ApplyAction1 = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
                        ApplyAction1.putExtra("url", "" + selURL);
                        ApplyAction1.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction1.putExtra("openFrom", "sendResume");
                        ApplyAction1.putExtra("RecuiterEmail", email);
                        context.startActivity(ApplyAction1);
                    }
                } else {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)), selcompany, sellocation, source, selURL, 5, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    } else {
                        Intent ApplyAction1 = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
                        ApplyAction1.putExtra("url", "" + selURL);
                        ApplyAction1.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction1.putExtra("RecuiterEmail", "" + email);
                        context.startActivity(ApplyAction1);
                    }
                }

                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

}
