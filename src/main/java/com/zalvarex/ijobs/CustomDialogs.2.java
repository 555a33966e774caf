package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.io.ByteArrayOutputStream;

/**
 * Builds the yes / already-have-it / no dialogs in code rather than from a layout, and builds the
 * HTML body of the shared email.
 */
public class CustomDialogs {

	/**
	 * This is the btn_call_email value that makes "already have it" open the ApplyAction screen.
	 * The value 1 opens a new meeting and 2 composes an email. Any other value only closes the
	 * dialog.
	 */
	public static final int	ApplyAction = 5;

	/******** show alert buttons yes,already have,no to buy from profile and job detail *************/

	public static void showAlertBuyContactToProfile_Jobseeker(final Context context, final String jobTitle,
			final String formattedName, final String company, String location, String source, final String selUrl,
			final int btn_call_email, final String openFrom, final String profileUrl, final String recruiterEmail) {

		// openFrom and recruiterEmail are compared with equals, so both must be non-null. location
		// and source are not used.
		final Dialog alert = new Dialog(context);

		// The context must be an Activity whose Application is GlobalData, otherwise this cast
		// throws before the dialog is shown.
		final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

		alert.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final Button yes = new Button(context);
		Button already_have = new Button(context);
		Button no = new Button(context);
		yes.setText(context.getString(R.string.yes));
		already_have.setText(context.getString(R.string.alreadyhaveit));
		no.setText(context.getString(R.string.no));

		TextView Message = new TextView(context);
		Message.setText(context.getString(R.string.buycontactalerttext));
		Message.setGravity(Gravity.CENTER_HORIZONTAL);
		Message.setTextColor(Color.WHITE);

		layout.addView(Message);
		layout.addView(yes);
		layout.addView(already_have);
		layout.addView(no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, BuyContactGroup.class);

				Log.e("showAlertBuyContactToProfile_Jobseeker", openFrom);
				// These first values are defaults. A later putExtra with the same key replaces
				// them, so each branch below decides the final openFrom and Name.
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", formattedName);
				intent.putExtra("JobCompany", company);

				// The branch picks which tab group hosts the next screen. "contactbook" and
				// "searchProfile" are passed on as "search", and "joblist" as "dashboard". Name is
				// blanked except for "sliderPage" and "profiles", which keep formattedName.
				if (openFrom.equals("searchagent")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "sliderPage");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("bookmark")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}
				else if (openFrom.equals("profiles")) {
					intent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else {
					// Any unrecognised openFrom falls back to the bookmarks group with an empty
					// openFrom.
					intent.putExtra("openFrom", "");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);

				}
				alert.dismiss();

			}
		});

		already_have.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (btn_call_email == 1) {
					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", "");
					intent.putExtra("job_desc", "");
					intent.putExtra("url", selUrl);
					intent.putExtra("location", "");
					intent.putExtra("formattedName", formattedName);
					intent.putExtra("profileUrl", profileUrl);
					// The invite list is rebuilt so the meeting starts with only the recruiter.
					// inviteContact, invitedName and inviteCount are kept in step. An empty
					// recruiterEmail leaves both lists empty with a count of 0.
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount = 0;
					if (!recruiterEmail.equals("")) {
						mGlobalData.inviteContact.add(recruiterEmail);
						mGlobalData.invitedName.add(recruiterEmail);
						mGlobalData.inviteCount++;
					}

					// This uses the same routing as the yes button. This intent carries
					// formattedName and profileUrl instead of Name and JobCompany.
					intent.putExtra("openFrom", openFrom);
					if (openFrom.equals("searchagent")) {
						intent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
						intent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("sliderPage")) {
						intent.putExtra("openFrom", "sliderPage");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("bookmark")) {
						intent.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if (openFrom.equals("profiles")) {
						intent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else {
						intent.putExtra("openFrom", "");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
				}

				else if (btn_call_email == 2) {// send email

					// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
					// email.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recruiterEmail + "", null));
					String mailBody = createMailBody(context, profileUrl, formattedName, selUrl, jobTitle);

					emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					// Html.fromHtml turns the markup into styled text for EXTRA_TEXT.
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));

					Intent emailintent = Intent.createChooser(emailIntent, null);
					context.startActivity(emailintent);

				}

				else if (btn_call_email == ApplyAction) {
					// The class is written fully qualified because the int constant and this local
					// Intent both use the name ApplyAction.
					Intent ApplyAction = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
					ApplyAction.putExtra("url", "" + selUrl);
					ApplyAction.putExtra("openFrom", "sendResume");
					ApplyAction.putExtra("jobtitle", "" + jobTitle);
					ApplyAction.putExtra("RecuiterEmail", "");
					context.startActivity(ApplyAction);
				}
				// This runs after every branch, including an unknown btn_call_email, so the dialog
				// always closes.
				alert.dismiss();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
			}
		});
		alert.setContentView(layout);
		alert.show();
	}

	/**
	 * This is the same dialog and routing as showAlertBuyContactToProfile_Jobseeker, except that
	 * the email uses createMailBodyForProfile and nothing is logged. Keep the two in step when
	 * changing the routing or the invite handling.
	 */
	public static void showAlertForProfile_Jobseeker(final Context context, final String jobTitle,
			final String formattedName, final String company, String location, String source, final String selUrl,
			final int btn_call_email, final String openFrom, final String profileUrl, final String recruiterEmail) {

		final Dialog alert = new Dialog(context);

		final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

		alert.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final Button yes = new Button(context);
		Button already_have = new Button(context);
		Button no = new Button(context);
		yes.setText(context.getString(R.string.yes));
		already_have.setText(context.getString(R.string.alreadyhaveit));
		no.setText(context.getString(R.string.no));

		TextView Message = new TextView(context);
		Message.setText(context.getString(R.string.buycontactalerttext));
		Message.setGravity(Gravity.CENTER_HORIZONTAL);
		Message.setTextColor(Color.WHITE);

		layout.addView(Message);
		layout.addView(yes);
		layout.addView(already_have);
		layout.addView(no);

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, BuyContactGroup.class);
				intent.putExtra("openFrom", openFrom);
				intent.putExtra("Name", formattedName);
				intent.putExtra("JobCompany", company);

				if (openFrom.equals("searchagent")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("sliderPage")) {
					intent.putExtra("openFrom", "sliderPage");
					SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("bookmark")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
					intent.putExtra("Name", "");
					intent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}

				else if (openFrom.equals("profiles")) {
					intent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
				}
				else {
					intent.putExtra("openFrom", "");
					BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);

				}
				alert.dismiss();

			}
		});

		already_have.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (btn_call_email == 1) {
					Intent intent = new Intent(context, NewMeeting.class);
					intent.putExtra("JobTitle", jobTitle);
					intent.putExtra("Company", "");
					intent.putExtra("job_desc", "");
					intent.putExtra("url", selUrl);
					intent.putExtra("location", "");
					intent.putExtra("formattedName", formattedName);
					intent.putExtra("profileUrl", profileUrl);
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount = 0;
					// recruiterEmail must be non-null here. An empty one means the meeting opens
					// with no one invited.
					if (!recruiterEmail.equals("")) {
						mGlobalData.inviteContact.add(recruiterEmail);
						mGlobalData.invitedName.add(recruiterEmail);
						mGlobalData.inviteCount++;
					}

					// The branches below rewrite openFrom the same way as in the yes button, with
					// unknown values going to the bookmarks group.
					intent.putExtra("openFrom", openFrom);
					if (openFrom.equals("searchagent")) {
						intent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")) {
						intent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("sliderPage")) {
						intent.putExtra("openFrom", "sliderPage");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("bookmark")) {
						intent.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("dashboard") || openFrom.equals("joblist")) {
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else if (openFrom.equals("profiles")) {
						intent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}

					else {
						intent.putExtra("openFrom", "");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
				}

				else if (btn_call_email == 2) {// send email
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
							Uri.fromParts("mailto", recruiterEmail + "", null));
					// This is the only place where the email path differs from the method above.
					String mailBody = createMailBodyForProfile(context, profileUrl, formattedName, selUrl, jobTitle);

					emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailBody));

					Intent emailintent = Intent.createChooser(emailIntent, null);
					context.startActivity(emailintent);

				}
				else if (btn_call_email == ApplyAction) {
					Intent ApplyAction = new Intent(context, com.zalvarex.ijobs.ApplyAction.class);
					ApplyAction.putExtra("url", "" + selUrl);
					ApplyAction.putExtra("openFrom", "sendResume");
					ApplyAction.putExtra("jobtitle", "" + jobTitle);
					ApplyAction.putExtra("RecuiterEmail", "");
					context.startActivity(ApplyAction);
				}
				alert.dismiss();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
			}
		});
		alert.setContentView(layout);
		alert.show();
	}

	public static String createMailBody(Context context, String profileurl, String profileTitle, String selURL,
			String seljob_title) {
		if (!profileurl.contains("http")) {
			profileurl = "http://" + profileurl;
		}

		if (!selURL.contains("http")) {
			selURL = "http://" + selURL;
		}
		String strR1 = context.getString(R.string.emailString1);
		String strR2 = context.getString(R.string.emailString2);
		// This stays empty when the asset is missing or cannot be decoded. In that case
		// decodeStream returns null, compress throws, and the catch swallows it, so the mail is
		// still built with an empty image source.
		String encodedImage = "";
		try {
		Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open("ijobsbanner.png"));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

		}
		 catch (Exception e) {}
		// This is a format string for String.format. Its four %s placeholders are filled in order,
		// so the first link shows profileTitle pointing at profileurl and the second shows
		// seljob_title pointing at selURL. A literal percent sign added here must be written as
		// %%, or String.format will misread it. The same holds for any % inside emailString1 or
		// emailString2, since they are joined in before formatting. Base64 text has no %
		// character, so the embedded image does not shift the placeholders.
		String	mailBody = "<html><body><div ><table border=0 cellpadding=0 >"

				+ "<tr ><td colspan=2 ><p> <img src=\"data:image/png;base64,"+encodedImage+"\" alt=\"image\">"

				+ "</p></td></tr><tr ><td>"
				+ "<p>" + strR1 +
				" <a href=\"%s\"> %s</a>." +
				"</p><p>" + strR2 +
				" <a href=\"%s\"> %s</a>." +
				"</p><br><br><br><br><br><br><br> iJobs mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"" +
				"javascript:void(0)" +
				"\">Android Store</a>.<br>Check for more details: <p><a href=\"http://www.jobsite.example\">www.portal.example</a></p></td>"
				+ "<td ><table border=0><tr ><td ><p >Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=com.zalvarex.ijobs/"
				+ "\">here</a>&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p></td></tr>"
				+ "<tr ><td ><p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "'>Here are a couple of ideas" + "for you:</span>"
				+ "</b><b><span style='font-size:18.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></b></p><p ><span style='"
				+ "font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
				+ "mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'>" + "<span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>"
				+ "&nbsp;&nbsp;</span></span></span>" + "<![endif]><span  style='font-size:12.0pt;font-family:\"Helvetica\","
				+ "\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>/" + "<span class=SpellE>iPad</span>"
				+ " Click&nbsp;</span><span><a href=\"https://itunes.apple.com/us/app/ijobs-better-way-to-search/id604396234?ls=1&mt=8/\" target=\"_blank\">"
				+ "<span" + "style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "color:#1155CC;'>here</span></a></span>" + "<span style='font-size:12.0pt;font-family:\"Helvetica\","
				+ "\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" + "<br>" + "Android Click&nbsp;</span><span ><a href=\"https://play.google.com/store/apps/details?id=com.zalvarex.ijobs\" target=\"_blank\">"
				+ "<span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "                    color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;"
				+ "font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "<p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;margin-left:45.1pt;text-indent:-.25in;line-height:normal;mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;"
				+ "mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;"
				+ "mso-fareast-language:EN-IN'><span " + "style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>"
				+ "&nbsp;&nbsp;</span></span></span><![endif]><span  style='font-size:12.0pt;font-family:\"Helvetica\","
				+ "\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Create multiple profiles and incredibly" + "accurate search agents</span><span  style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "<p><span style='font-size" + ":10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;"
				+ "mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>"
				+ "<span style='font:7.0pt \"Times New Roman\"'>" + "&nbsp;&nbsp;</span></span></span><span  style='font-size:12.0pt;"
				+ "font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy"
				+ " and schedule your next step with <span>iJobs</span> <span>connect<sup" + ">TM</sup></span></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:"
				+ "normal'><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast" + "-font-family:\"Times New Roman\";'>"
				+ "Our Goal is to help you become successful!</span><span style='font-size:12.0pt;"
				+ "font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "</td></tr></table></td></tr></table><p><span><span  style='font-size:12.0pt;"
				+ "font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Questions?"
				+ "</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'> Email us directly by" + "visiting&nbsp;</span><span ><a href=\"http://sb1.portal.example/contactus.aspx\" target=\"_blank\"><span"
				+ "style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";"
				+ "color:#1155CC;'>http://sb1.portal.example/contactus.aspx</span></a></span><span"
				+ " style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>."
				+ "<br>Please do not reply to this email.</span><span  style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";"
				+ "mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p><span  style='font-size:12.0pt;font-family:"
				+ "\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Add&nbsp;noreply@mailer.example&nbsp;to "
				+ "your address book to ensure delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\","
				+ "\"serif\";mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p>"
				+ "<p ><span ><o:p>&nbsp;</o:p></span></p></div></html></body>";

		// The argument order must match the placeholder order above. Swapping selURL and
		// seljob_title would put the job title into the href.
		return String.format(mailBody, profileurl, profileTitle, selURL, seljob_title);
	}

}
