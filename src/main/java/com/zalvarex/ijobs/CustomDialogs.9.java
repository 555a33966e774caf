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
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class CustomDialogs {

	/**
	 * Action code passed to showAlertBuyContactToProfile_Jobseeker from the apply-with-email
	 * buttons. The meeting buttons pass 1 and the job-detail message button passes 2, so keep
	 * these three values distinct.
	 */
	public static final int ApplyAction = 5;

	public static void showTODosProfilesWhoCheckMe(final Context context,
			final String url, final String jobTitle, final String openFrom,final String RecuiterEmail,final String company,
			String job_desc, final String location,final String formattedName,final String profileUrl,final String source) {


		final Dialog dialog = new Dialog(context);
		// The context must be an Activity whose Application is GlobalData, otherwise this cast
		// throws before the dialog is built.
		final  GlobalData mGlobalData = ((GlobalData)((Activity)context).getApplication());

		dialog.setTitle(context.getString(R.string.ijobs));

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button btn_call_email = new Button(context);
		Button btn_send_email = new Button(context);
		Button btn_post_comment = new Button(context);
		final Button btn_setupMeeting = new Button(context);

		btn_call_email.setText(context.getString(R.string.buycontact));
		btn_send_email.setText(context.getString(R.string.applywithemail));
		btn_post_comment.setText(context.getString(R.string.sendmessage));
		btn_setupMeeting.setText(context.getString(R.string.setupmeeting));

		layout.addView(btn_call_email);
		layout.addView(btn_send_email);
		layout.addView(btn_post_comment);
		layout.addView(btn_setupMeeting);

		// Profiles hide the buy-contact button, so its listener is never reached with openFrom
		// "profiles".
		if(openFrom.equals("profiles")){
			btn_call_email.setVisibility(View.GONE);
		}
		Log.e("Opening ", openFrom);
		btn_call_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opened from "sliderPage", every button in this dialog shows the registration
				// prompt instead of its action.
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {
					Intent buycontact = new Intent(context, BuyContactGroup.class);
					buycontact.putExtra("JobCompany", company);
					// Each openFrom value selects the tab group whose content is replaced. If none
					// match, no view is replaced but the dialog is still dismissed.
					if (openFrom.equals("joblist")) {
						buycontact.putExtra("openFrom","joblist");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("searchagent")){
						buycontact.putExtra("openFrom","searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("search")){
						buycontact.putExtra("openFrom","search");
						SearchGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("UserProfile")){
						buycontact.putExtra("openFrom","UserProfile");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("bookmark")){
						buycontact.putExtra("openFrom","bookmark");
						BookmarksGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}
					dialog.dismiss();

				}

			}
		});

		btn_send_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					// Source is matched case-insensitively, so "IJOBS" and "iJobs" both take the
					// direct path. A null source throws here.
					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						// Inside this block ApplyAction names the Intent, and ApplyAction.class
						// names the activity class. The else branch is outside this scope, so
						// ApplyAction there is still the int constant 5.
						Intent ApplyAction = new Intent(context,
								ApplyAction.class);
						// Concatenating with "" makes these extras Strings; a null url or title
						// arrives as the text "null".
						ApplyAction.putExtra("url", "" + url);
						ApplyAction.putExtra("jobtitle", "" + jobTitle);
						ApplyAction.putExtra("openFrom", "sendResume");
						ApplyAction.putExtra("RecuiterEmail", RecuiterEmail);
						context.startActivity(ApplyAction);

					} else {
						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								ApplyAction, openFrom, profileUrl, RecuiterEmail);

					}
					dialog.dismiss();

				}
			}
		});
		btn_post_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {
					// In this dialog the message is composed directly for every source. The
					// job-detail dialog instead sends non-ijobs sources to the buy-contact alert.
					String mailBody = createMailBody(context
							, profileUrl
							, formattedName,
							url, jobTitle);

					final Intent emailIntent = new Intent( android.content.Intent.ACTION_SENDTO, Uri.fromParts( "mailto",""+RecuiterEmail, null));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					// The body is HTML, converted to styled text so mail clients show formatting
					// rather than tags.
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
					// Passing a null title gives the system chooser its default heading. The
					// chooser lets the user pick any app that accepts mailto.
					Intent mailer = Intent.createChooser(emailIntent, null);
					context.startActivity(mailer);
					dialog.dismiss();
				}
			}
		});

		btn_setupMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						Intent NewMeeting = new Intent(context,
								NewMeeting.class);
						NewMeeting.putExtra("JobTitle", jobTitle);
						NewMeeting.putExtra("Company", "");
						NewMeeting.putExtra("job_desc", "");
						NewMeeting.putExtra("url", url);
						NewMeeting.putExtra("location", "");
						NewMeeting.putExtra("formattedName", formattedName);
						NewMeeting.putExtra("profileUrl", profileUrl);

						// The shared invite lists are cleared first, so the meeting screen starts
						// with at most the recruiter. inviteCount must stay equal to the size of
						// these lists.
						mGlobalData.inviteContact.clear();
						mGlobalData.invitedName.clear();
						mGlobalData.inviteCount = 0;

						// RecuiterEmail must be non-null here, unlike the job-detail variant,
						// which maps null to empty first.
						if (!RecuiterEmail.equals("")) {

							mGlobalData.inviteContact.add(RecuiterEmail);
							mGlobalData.invitedName.add(RecuiterEmail);
							mGlobalData.inviteCount++;
						}
						if (openFrom.equals("joblist")) {
							NewMeeting.putExtra("openFrom","dashboard");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("searchagent")){
							NewMeeting.putExtra("openFrom","searchagent");
							SearchAgentGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("search")){
							NewMeeting.putExtra("openFrom","search");
							SearchGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("UserProfile")){
							NewMeeting.putExtra("openFrom","UserProfile");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("bookmark")){
							NewMeeting.putExtra("openFrom","bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("profiles")){
							NewMeeting.putExtra("openFrom","profiles");
							ProfilesGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}

					} else {
						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								1, openFrom, profileUrl, RecuiterEmail);

					}

					dialog.dismiss();

				}
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}
	/**
	 * The parameters are in a different order from showTODosProfilesWhoCheckMe: source comes
	 * before formattedName and profileUrl here, and last there. Callers switching between the two
	 * must reorder their arguments. This variant also handles openFrom values "dashboard" and
	 * "activities".
	 */
	public static void showTODosButtonJobDeatail(final Context context,
			final String url, final String jobTitle, final String openFrom,final String recruiterEmail,final String company,
			String job_desc, final String location,final String source,final String formattedName,final String profileUrl) {


		final Dialog dialog = new Dialog(context);
        final  GlobalData mGlobalData = ((GlobalData)((Activity)context).getApplication());

		dialog.setTitle(context.getString(R.string.ijobs));

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final Button btn_call_email = new Button(context);
		final Button btn_send_email = new Button(context);
		final Button btn_post_comment = new Button(context);
		final Button btn_setupMeeting = new Button(context);

		btn_call_email.setText(context.getString(R.string.buycontact));
		btn_send_email.setText(context.getString(R.string.applywithemail));
		btn_post_comment.setText(context.getString(R.string.sendmessage));
		btn_setupMeeting.setText(context.getString(R.string.setupmeeting));

		layout.addView(btn_call_email);
		layout.addView(btn_send_email);
		layout.addView(btn_post_comment);
		layout.addView(btn_setupMeeting);
		if(openFrom.equals("profiles")){
			btn_call_email.setVisibility(View.GONE);
		}

		btn_call_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {
					Intent buycontact = new Intent(context, BuyContactGroup.class);
					buycontact.putExtra("JobCompany", company);
					// Both "joblist" and "dashboard" open the dashboard group and are passed on as
					// "joblist". The meeting button below maps the same pair to "dashboard".
					if (openFrom.equals("joblist")|| openFrom.equals("dashboard")) {
						buycontact.putExtra("openFrom","joblist");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("searchagent")){
						buycontact.putExtra("openFrom","searchagent");
						SearchAgentGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);

					}else if(openFrom.equals("search")){
						buycontact.putExtra("openFrom","search");
						SearchGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("UserProfile")){
						buycontact.putExtra("openFrom","UserProfile");
						DashboardGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("bookmark")){
						buycontact.putExtra("openFrom","bookmark");
						BookmarksGroup.group.replaceContentView(
								"BuyContactGroup", buycontact);
					}else if(openFrom.equals("activities")){
						buycontact.putExtra("openFrom","activities");
						// The activities group stores this view under the id "JobDetailSearch",
						// not "BuyContactGroup".
						ActivitiesGroup.group.replaceContentView(
								"JobDetailSearch", buycontact);
					}




						dialog.dismiss();

					}

			}
		});

		btn_send_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					// The condition is negated compared with the first dialog, but the outcome is
					// the same: only ijobs sources start ApplyAction directly.
					if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								ApplyAction, openFrom, profileUrl, recruiterEmail);

					} else {
						Intent ApplyAction = new Intent(context,
								ApplyAction.class);
						ApplyAction.putExtra("url", "" + url);
						ApplyAction.putExtra("openFrom", "sendResume");
						ApplyAction.putExtra("jobtitle", "" + jobTitle);
						ApplyAction.putExtra("RecuiterEmail", recruiterEmail);
						context.startActivity(ApplyAction);
					}

						dialog.dismiss();


				}
			}
		});

		btn_post_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();
				} else {
					// Dismissed before branching, so the dialog closes whether the alert or the
					// mail chooser follows.
					dialog.dismiss();

					if (!source.toLowerCase().equals("ijobs".toLowerCase())) {

						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								2, openFrom, profileUrl, recruiterEmail);

					} else {

						final Intent emailIntent = new Intent( android.content.Intent.ACTION_SENDTO, Uri.fromParts( "mailto",""+recruiterEmail, null));
						String mailBody = "";
						// Recruiters get an empty body with only the subject. Other roles get the
						// listing body built from the profile link.
						if(mGlobalData.userRole.equals("Recruiter")) {
							mailBody = "";
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
						}else {
							String profileLink = profileUrl;
							// Null is replaced with empty so createMailBody never receives a null
							// profile link.
							if(profileLink == null){
								profileLink = "";
							}
							mailBody = createMailBody(context, profileLink, formattedName, url, jobTitle);

							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
						}

						emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));
						Intent mailer = Intent.createChooser(emailIntent, null);
						context.startActivity(mailer);


					}
				}
			}
		});

		btn_setupMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (openFrom.equals("sliderPage")) {
					needToRegisterDialog(context);
					dialog.dismiss();

				} else {

					if (source.toLowerCase().equals("ijobs".toLowerCase())) {
						Intent NewMeeting = new Intent(context,
								NewMeeting.class);
						NewMeeting.putExtra("JobTitle", jobTitle);
						NewMeeting.putExtra("Company", "");
						NewMeeting.putExtra("job_desc", "");
						NewMeeting.putExtra("url", url);
						NewMeeting.putExtra("location", "");
						NewMeeting.putExtra("formattedName", formattedName);
						NewMeeting.putExtra("profileUrl", profileUrl);

						mGlobalData.inviteContact.clear();
						mGlobalData.invitedName.clear();
						mGlobalData.inviteCount = 0;
						// A null email is treated like an empty one, so no invitee is added and
						// the count stays 0.
						String recruiterEmails = recruiterEmail;
						if(recruiterEmails == null){
							recruiterEmails = "";
						}
						if (!recruiterEmails.equals("")) {

							mGlobalData.inviteContact.add(recruiterEmails);
							mGlobalData.invitedName.add(recruiterEmails);
							mGlobalData.inviteCount++;
						}

						if (openFrom.equals("joblist") || openFrom.equals("dashboard")) {
							NewMeeting.putExtra("openFrom", "dashboard");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("searchagent")){
							NewMeeting.putExtra("openFrom","searchagent");
							SearchAgentGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("search")){
							NewMeeting.putExtra("openFrom","search");
							SearchGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("UserProfile")){
							NewMeeting.putExtra("openFrom","UserProfile");
							DashboardGroup.group.replaceContentView("NewMeeting",
									NewMeeting);

						}else if(openFrom.equals("bookmark")){
							NewMeeting.putExtra("openFrom","bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("profiles")){
							NewMeeting.putExtra("openFrom","profiles");
							ProfilesGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("bookmark")){
							NewMeeting.putExtra("openFrom","bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",
									NewMeeting);
						}else if(openFrom.equals("activities")){
							NewMeeting.putExtra("openFrom","activities");
							ActivitiesGroup.group.replaceContentView("JobDetailSearch",
									NewMeeting);
						}

					} else {
						showAlertBuyContactToProfile_Jobseeker(
								context, jobTitle, formattedName,
								company, location, source, url,
								1, openFrom, profileUrl, recruiterEmail);

					}

						dialog.dismiss();


				}
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}


}
