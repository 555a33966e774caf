package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class CustomDialogs {
    /**
     * Action code handed to showAlertBuyContactToProfile_Jobseeker by the apply button, next to 1
     * for meeting and 2 for message. Inside the apply listeners a local Intent of the same name
     * hides this constant, and ApplyAction.class names a class, not this int.
     */
    public static final int ApplyAction = 0x5;

    public static void showDialogIntroduceYourselfForContactBook(final Context context, final String openFrom,final String seljob_title, final String selURL, final String selcompany, final String seljob_desc,
            final String sellocation, final String email, final String source) {

        final Dialog dialog = new Dialog(context);
        // The context must be an Activity whose Application is GlobalData, otherwise this cast
        // throws ClassCastException before the dialog is built.
        final GlobalData mGlobalData = (GlobalData) ((Activity)context).getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        // creating LinearLayout
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // creating Buttons
        Button b1 = new Button(context);
        Button b2 = new Button(context);
        Button b3 = new Button(context);
        b1.setText(context.getString(R.string.setupmeeting));
        b2.setText(context.getString(R.string.sendmessage));
        b3.setText(context.getString(R.string.apply));
        // Buttons are added as apply, meeting, message, so the on-screen order differs from the
        // b1, b2, b3 names.
        ll.addView(b3);
        ll.addView(b1);
        ll.addView(b2);
        Log.e("RecuiterEmail__D__", "" + email);
        Log.e("RecuiterEmail__D__openFrom", "" + openFrom);

        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Both sides are lower-cased, so "iJobs" or "IJOBS" also take the direct meeting
                // path. A null source throws here when the button is clicked.
                if (source.toLowerCase().equals("ijobs".toLowerCase())) {

                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
                    if (!mGlobalData.userRole.equals("Recruiter")) {
                        // The first entry of profile is the key for every lookup of the current
                        // user's name, url or post, so profile must not be empty when a button is
                        // clicked.
                        NewMeeting.putExtra("formattedName", mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    } else {
                        NewMeeting.putExtra("formattedName", "" + mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("profileUrl", "" + mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)));
                        NewMeeting.putExtra("recruiterEmail", email);
                    }
                    // The invite list is rebuilt from scratch so the meeting screen starts with
                    // only this email. inviteCount stays equal to the size of inviteContact: 1
                    // with an email, 0 with an empty one.
                    mGlobalData.inviteContact.clear();
                    mGlobalData.invitedName.clear();
                    mGlobalData.inviteCount = 0;
                    if (!email.equals("")) {
                        mGlobalData.inviteContact.add(email);
                        mGlobalData.invitedName.add(email);
                        mGlobalData.inviteCount += 1;
                    }


                    // openFrom picks the tab group that hosts the meeting screen. "joblist" and
                    // "UserProfile" both report "dashboard", and "sliderPage" reports "search".
                    // Any other value opens nothing, but the dialog is still dismissed below.
                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    }

                } else {

                    if (!mGlobalData.userRole.equals("Recruiter")) {

                        // Sources other than ijobs go through the buy-contact flow with action 1
                        // instead of opening the meeting screen directly.
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selcompany, sellocation, source, selURL, 1, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);

                    } else {
                        // The recruiter branch passes an empty name and url and sends the
                        // recruiter's post url and title as the last two arguments.
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, "", selcompany, sellocation, source, "", 1, openFrom
                                , mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    }
                }
                dialog.dismiss();
            }
        });
        b2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is closed before the next dialog or the mail chooser is shown.
                dialog.dismiss();
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

                    if (mGlobalData.userRole.equals("Recruiter")) {
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, 2, openFrom,
                                "", email);
                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selcompany, sellocation, source, selURL, 2, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    }

                } else {

                    // Uri.fromParts encodes the address into a mailto URI. An empty email gives a
                    // mailto with no recipient, which the user fills in.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email, null));
                    String mailBody = "";
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        mailBody = createMailBodyR(context, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
                                mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    } else {
                        mailBody = createMailBodyForProfile(context, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)),
                                mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    }
                    // The HTML body is turned into styled text, so markup from the body builders
                    // shows as formatting rather than tags.
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    // A chooser with a null title lets the user pick any app that handles SENDTO
                    // mailto.
                    Intent mailer = Intent.createChooser(intent, null);
                    context.startActivity(mailer);

                }
            }

        });
        b3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The apply button branches first on role, then on source, which is the reverse
                // order of the meeting and message buttons.
                if (mGlobalData.userRole.equals("Recruiter")) {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        // The int constant ApplyAction is passed here. The local Intent below is
                        // only in scope in the else block.
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, "", selcompany, sellocation, source, selURL, ApplyAction,
                                openFrom, "", email);
                    } else {
                        Intent ApplyAction = new Intent(context, ApplyAction.class);
                        ApplyAction.putExtra("url", "" + selURL);
                        ApplyAction.putExtra("jobtitle", "" + seljob_title);
                        // Only the recruiter path marks the launch as "sendResume". The job seeker
                        // path below leaves openFrom unset.
                        ApplyAction.putExtra("openFrom","sendResume");
                        ApplyAction.putExtra("RecuiterEmail", email);
                        context.startActivity(ApplyAction);
                    }
                } else {
                    if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                        CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, seljob_title, mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selcompany, sellocation, source, selURL, ApplyAction, openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), email);
                    } else {
                        Intent ApplyAction = new Intent(context, ApplyAction.class);
                        ApplyAction.putExtra("url", "" + selURL);
                        ApplyAction.putExtra("jobtitle", "" + seljob_title);
                        ApplyAction.putExtra("RecuiterEmail", "" + email);
                        context.startActivity(ApplyAction);
                    }
                }
                // The dialog is dismissed after the next screen or dialog has been started.
                dialog.dismiss();
            }
        });
        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Same three-button layout as the contact book dialog, but non-ijobs actions always go through
     * the _Recruiter buy-contact variant, with names passed as the profile name.
     */
    public static void showDialogIntroduceYourselfProfile(final Context context, final String openFrom,final String seljob_title, final String selURL, final String selcompany, final String seljob_desc,
            final String sellocation, final String email, final String source, final String names) {

        final Dialog dialog = new Dialog(context);
        final GlobalData mGlobalData = (GlobalData) ((Activity)context).getApplication();
        dialog.setTitle(context.getString(R.string.ijobs));
        // creating LinearLayout
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // creating Buttons
        Button b1 = new Button(context);
        Button b2 = new Button(context);
        Button b3 = new Button(context);
        b1.setText(context.getString(R.string.setupmeeting));
        b2.setText(context.getString(R.string.sendmessage));

        b3.setText(context.getString(R.string.apply));
        // the apply button is not offered for profiles
        b3.setVisibility(View.GONE);
        // b3 is still added and wired even though it is GONE, so the layout order matches the
        // contact book dialog.
        ll.addView(b3);
        ll.addView(b1);
        ll.addView(b2);
        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (source.toLowerCase().equals("ijobs".toLowerCase())) {

                    Intent NewMeeting = new Intent(context, NewMeeting.class);
                    NewMeeting.putExtra("JobTitle", seljob_title);
                    NewMeeting.putExtra("Company", "");
                    NewMeeting.putExtra("job_desc", "");
                    NewMeeting.putExtra("url", selURL);
                    NewMeeting.putExtra("location", "");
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
                        mGlobalData.inviteCount += 1;
                    }


                    if (openFrom.equals("joblist")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("searchagent")) {
                        NewMeeting.putExtra("openFrom", "searchagent");
                        SearchAgentGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("search") || openFrom.equals("sliderPage")) {
                        NewMeeting.putExtra("openFrom", "search");
                        SearchGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    } else if (openFrom.equals("UserProfile")) {
                        NewMeeting.putExtra("openFrom", "dashboard");
                        DashboardGroup.group.replaceContentView("BuyContactGroup", NewMeeting);
                    }

                } else {

                    if (!mGlobalData.userRole.equals("Recruiter")) {

                        // A job seeker's own profile url and name are passed in the recruiter post
                        // slots here.
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 1, openFrom,
                                mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));

                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 1, openFrom
                                , mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    }
                }
                dialog.dismiss();
            }
        });
        b2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

                    if (mGlobalData.userRole.equals("Recruiter")) {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                    }

                } else {

                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "" + email, null));
                    String mailBody = "";
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        mailBody = createMailBodyR(context, mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)),
                                mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    } else {
                        // The job seeker path builds its body with createMailBody here, while the
                        // contact book dialog uses createMailBodyForProfile.
                        mailBody = createMailBody(context, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)),
                                mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)),
                                selURL, seljob_title);
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
                    Intent mailer = Intent.createChooser(intent, null);
                    context.startActivity(mailer);
                }
            }

        });
        b3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!source.toLowerCase().equals("ijobs".toLowerCase())) {
                    if (mGlobalData.userRole.equals("Recruiter")) {
                        // The apply button passes action 2 here, the same code the message button
                        // uses.
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.recruiterpost_url.get(mGlobalData.profile.get(0)), mGlobalData.recruiterpost_jobtitle.get(mGlobalData.profile.get(0)));
                    } else {
                        CustomDialogs.showAlertBuyContactToProfile_Recruiter(context, seljob_title, names, selcompany, sellocation, source, "", 2, openFrom,
                                mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
                    }
                } else {
                    Intent ApplyAction = new Intent(context, ApplyAction.class);
                    ApplyAction.putExtra("url", "" + selURL);
                    // openFrom is always "sendResume" here, whatever the caller's role.
                    ApplyAction.putExtra("openFrom", "sendResume");
                    ApplyAction.putExtra("jobtitle", "" + seljob_title);
                    ApplyAction.putExtra("RecuiterEmail", "" + email);
                    context.startActivity(ApplyAction);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Modal notice: back and outside taps do not close it, and the only button just dismisses it,
     * with no follow-up action.
     */
    public static void needToRegisterDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.ijobs));
        alertDialogBuilder.setMessage(context.getString(R.string.youneedtoregisterfirst))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).
                setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }
}
