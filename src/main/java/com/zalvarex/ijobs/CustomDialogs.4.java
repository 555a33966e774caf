package com.zalvarex.ijobs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.io.ByteArrayOutputStream;

/**
 * Static helpers that build the HTML bodies of outgoing mails and show the job-detail action
 * dialog.
 */
public class CustomDialogs {
	/**
	 * The click listeners read this field when clicked, not when the dialog is built, so they see
	 * the bundle passed to the most recent showTODOsDialog_JobDetails_WoDoIKnow call.
	 */
	static Bundle dataBndle;
	
	public static String createMailBodyForProfileTodo(final Context context,String postURL,String postTitle,String seekerurl, String seekername) {
		
		if(postURL==null){
			postURL="";
		}else{
			if(!postURL.contains("http") && !postURL.equals(""))
			postURL="http://"+postURL;
		}
		
		Log.e("Mail", "postURL "+postURL+" postTitle "+postTitle+" seekerurl"+seekerurl+" seekername "+seekername);
		
		// Same normalisation as postURL, applied to the seeker link.
		if(seekerurl==null){
			seekerurl="";
		}else{
			if(!seekerurl.contains("http") && !seekerurl.equals(""))
				seekerurl="http://"+seekerurl;
		}
		
		// Both lead-in texts stay empty here, so each paragraph starts directly with its link.
		String strR1="";
		String strR2="";
		String encodedImage="";
		
		// banner image is embedded inline as base64 PNG
		try{
			// If the asset is missing or cannot be decoded, the catch below swallows the failure,
			// encodedImage stays empty and the mail is still built with an empty data URI.
			Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open("ijobsbanner.png"));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// Base64.DEFAULT wraps the output into lines. The encoded text goes into the template
			// before String.format runs; the Base64 alphabet has no '%', so it cannot be read as a
			// format specifier.
			encodedImage=Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			Log.e("", "encodedImage "+encodedImage);
		}catch(Exception e){}
		        // The template holds exactly four %s placeholders, in this order: post href, post
		        // title, seeker href, seeker name. Any literal '%' added to this text must be
		        // written as "%%", or String.format will fail or shift the arguments.
		        String strHTMLMailBody = "<html><body><div ><table border=0 cellpadding=0 >" +
				"<tr ><td colspan=2 ><p> <img src=\"data:image/png;base64,"+encodedImage+"\" alt=\"image\"></p></td></tr>" +
				"<tr ><td><p>"+ strR1 +" <a href=\"%s\"> %s</a>.</p>" +
				"<p>"+strR2+" <a href=\"%s\"> %s</a>." +
				"</p><br><br><br><br><br><br><br> iJobs mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>." +
				"<br>Check for more details: <p><a href=\"http://www.jobsite.example\">www.jobportal.example</a></p></td>"+
				"<td ><table border=0>" +
				"<tr ><td ><p >Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=com.example.app/\">here</a>" +
				"&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p></td></tr>" +
				"<tr ><td ><p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideas" +
				"for you:</span></b><b><span style='font-size:18.0pt;font-family:" +
				"\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></b></p><p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;" +
				"font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>" +
				"/<span class=SpellE>iPad</span> Click&nbsp;</span><span><a href=\"https://itunes.apple.com/us/app/example-app/id000000000?ls=1&mt=8/\" " +
				"target=\"_blank\"><span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a>" +
				"</span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span " +
				"><a href=\"https://play.google.com/store/apps/details?id=com.example.app\" target=\"_blank\">" +
				"<span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"                    color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;" +
				"margin-left:45.1pt;text-indent:-.25in;line-height:normal;mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;" +
				"mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'>" +
				"<span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"Create multiple profiles and incrediblyaccurate search agents</span><span " +
				" style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;" +
				"mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>iJobs</span> <span>connect<sup>TM</sup></span></span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p></td></tr></table></td></tr></table><p>" +
				"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'> Email us directly by" +
				"visiting&nbsp;</span><span ><a href=\"http://sb1.jobportal.example/contactus.aspx\" target=\"_blank\">" +
				"<span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>" +
				"http://sb1.jobportal.example/contactus.aspx</span></a></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>.<br>Please do not reply to this email.</span>" +
				"<span  style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Add&nbsp;resume@mailer.example&nbsp;to your address book to ensure " +
				"delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'><o:p></o:p></span></p><p ><span ><o:p>&nbsp;</o:p></span></p></div></html></body>";
			
		// The arguments must keep the same order as the placeholders in the template. A null title
		// or name is rendered as the text "null".
		return String.format(strHTMLMailBody,postURL,postTitle,seekerurl,seekername);
		
	}
	
	public static String createMailBodySendResume(final Context context,String selURL,String seljob_title) {
		
		if(!selURL.contains("http")){
			selURL="http://"+selURL;
		}
		
		// These resource strings are inserted before formatting, so a '%' in their translations
		// would be treated as a format specifier.
		String strR1=context.getString(R.string.emailString1)+" "+ context.getString(R.string.seeattachedresume);
		String strR2=context.getString(R.string.emailString2);
		String encodedImage="";
		
		try{
			Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open("ijobsbanner.png"));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			encodedImage=Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		}catch(Exception e){}

		// This template has two %s placeholders, the job href and then the job title; the rest
		// matches the profile mail.
		String strHTMLMailBody = "<html><body><div ><table border=0 cellpadding=0 >" +
				"<tr ><td colspan=2 ><p> <img src=\"data:image/png;base64,"+encodedImage+"\" alt=\"image\"></p></td></tr>" +
				"<tr ><td><p> "+ strR1 +"</p>" +
				"<p> "+strR2+" <a href=\"%s\"> %s</a>." +
				"</p><br><br><br><br><br><br><br> iJobs mobile sent you this information. If you want to try it, please download from the <a href=\"javascript:void(0)\">App store</a> or <a href=\"javascript:void(0)\">Android Store</a>." +
				"<br>Check for more details: <p><a href=\"http://www.jobsite.example\">www.jobportal.example</a></p></td>"+
				"<td ><table border=0>" +
				"<tr ><td ><p >Download&nbsp;<a href=\"https://play.google.com/store/apps/details?id=com.example.app/\">here</a>" +
				"&nbsp;our&nbsp;Mobile application!<i><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></i></p></td></tr>" +
				"<tr ><td ><p c><b><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'>Here are a couple of ideas" +
				"for you:</span></b><b><span style='font-size:18.0pt;font-family:" +
				"\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></b></p><p ><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;" +
				"font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Download the Application:<br><span class=SpellE>iPhone</span>" +
				"/<span class=SpellE>iPad</span> Click&nbsp;</span><span><a href=\"https://itunes.apple.com/us/app/example-app/id000000000?ls=1&mt=8/\" " +
				"target=\"_blank\"><span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>here</span></a>" +
				"</span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'><br>Android Click&nbsp;</span><span " +
				"><a href=\"https://play.google.com/store/apps/details?id=com.example.app\" target=\"_blank\">" +
				"<span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"                    color:#1155CC;'>here</span></a></span><span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";" +
				"mso-fareast-font-family:\"Times New Roman\";'><o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;" +
				"margin-left:45.1pt;text-indent:-.25in;line-height:normal;mso-list:l0 level1 lfo1;tab-stops:list .5in'><![if !supportLists]><span style='font-size:10.0pt;" +
				"mso-bidi-font-size:12.0pt;font-family:Symbol;mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'>" +
				"<span style='mso-list:Ignore'><span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span><![endif]><span " +
				" style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"Create multiple profiles and incrediblyaccurate search agents</span><span " +
				" style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span style='font-size:10.0pt;mso-bidi-font-size:12.0pt;font-family:Symbol;" +
				"mso-fareast-font-family:Symbol;mso-bidi-font-family:Symbol;mso-fareast-language:EN-IN'><span style='mso-list:Ignore'>" +
				"<span style='font:7.0pt \"Times New Roman\"'>&nbsp;&nbsp;</span></span></span>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Enjoy and schedule your next step with <span>iJobs</span> <span>connect<sup>TM</sup></span></span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p class=MsoNormal style='mso-margin-top-alt:auto;mso-margin-bottom-alt:auto;line-height:normal'>" +
				"<span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>Our Goal is to help you become successful!</span>" +
				"<span style='font-size:12.0pt;font-family:\"Arial\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p></td></tr></table></td></tr></table><p>" +
				"<span><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Questions?</span></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'> Email us directly by" +
				"visiting&nbsp;</span><span ><a href=\"http://sb1.jobportal.example/contactus.aspx\" target=\"_blank\">" +
				"<span" +
				"style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";color:#1155CC;'>" +
				"http://sb1.jobportal.example/contactus.aspx</span></a></span><span style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>.<br>Please do not reply to this email.</span>" +
				"<span  style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";'>" +
				"<o:p></o:p></span></p><p><span  style='font-size:12.0pt;font-family:\"Helvetica\",\"sans-serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'>Add&nbsp;resume@mailer.example&nbsp;to your address book to ensure " +
				"delivery of emails.</span><span style='font-size:12.0pt;font-family:\"Times New Roman\",\"serif\";mso-fareast-font-family:\"Times New Roman\";" +
				"'><o:p></o:p></span></p><p ><span ><o:p>&nbsp;</o:p></span></p></div></html></body>";
		
		// The URL is inserted once as the href and the title once as the link text.
		return String.format(strHTMLMailBody,selURL,seljob_title);
		
	}
	
	/**
	 * Shows a dialog with call, save-contact and, except from "searchProfile", email actions. The
	 * bundle must contain "openFrom", "JobURL" and "JobTitle"; calling toString on a missing value
	 * throws before the dialog appears.
	 */
	public static void showTODOsDialog_JobDetails_WoDoIKnow(final Context context, final Bundle bndle,final String posTitle, final String Company, final String Location) {

		final Dialog dialog = new Dialog(context);
		dataBndle = bndle;
		Log.e("open from  ", dataBndle.getString("openFrom"));
		dataBndle.getString("JobURL").toString();
		dataBndle.getString("JobTitle").toString();
		
		// create layout
		dialog.setTitle(context.getString(R.string.ijobs));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		// Buttons are added in this order: call, save contact, then email when it is shown.
		Button call = new Button(context);
		Button mail = new Button(context);
		Button buyContact = new Button(context);

		call.setText(context.getString(R.string.schedulecall));
		mail.setText(context.getString(R.string.email));
		buyContact.setText(context.getString(R.string.savecontact));

		layout.addView(call);
		layout.addView(buyContact);
		
		// This null-safe check runs before the listeners. The listeners call equals on openFrom
		// directly, so a missing value throws only when a button is clicked.
		if("searchProfile".equals(dataBndle.getString("openFrom"))){
			mail.setVisibility(View.GONE);
		}else{
			mail.setVisibility(View.VISIBLE);
			layout.addView(mail);
		}

		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// putExtras runs before the explicit extras, so posTitle overrides any "JobTitle"
				// already in the bundle.
				Intent iCallScheduler = new Intent(context,NewMeeting.class);
				iCallScheduler.putExtras(dataBndle);
				iCallScheduler.putExtra("JobTitle", posTitle);
				iCallScheduler.putExtra("Company", Company);
				iCallScheduler.putExtra("job_desc", "");
				iCallScheduler.putExtra("url", "");
				iCallScheduler.putExtra("location", Location);
				// "search" and "searchProfile" both open in SearchGroup, and openFrom is rewritten
				// to "search".
				if(dataBndle.getString("openFrom").equals("search") || dataBndle.getString("openFrom").equals("searchProfile")){
					iCallScheduler.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("profiles")){
					iCallScheduler.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("searchagent")){
					// No override here, so the "openFrom" copied from the bundle, "searchagent",
					// goes through unchanged.
					SearchAgentGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("activities")){
					iCallScheduler.putExtra("openFrom", "activities");
					// In the activities group the meeting screen is registered under the id
					// "JobDetailSearch", not "NewMeeting".
					ActivitiesGroup.group.replaceContentView("JobDetailSearch", iCallScheduler);
				}else{
					// Any other openFrom value is treated as the dashboard.
					iCallScheduler.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("NewMeeting", iCallScheduler);
				}
				// The dialog closes only after navigation, and only if replaceContentView did not
				// throw.
				dialog.dismiss();
			}
		});
		
		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String emailReplacementsForprofile = "";
				String strSubject = "";
				// The mailto scheme with an empty address limits the chooser to mail apps and
				// leaves the recipient for the user to fill in.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
				intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailReplacementsForprofile));
				Intent mailer = Intent.createChooser(intent, null);
				context.startActivity(mailer);
				dialog.dismiss();
			}
		});
		
		buyContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent iCallScheduler = new Intent(context,BuyContact.class);
				// "JobCompany" and "Name" must be present in the bundle, or toString throws.
				// Because putExtras runs after these lines, the bundle's own values for these keys
				// are the ones that are sent.
				iCallScheduler.putExtra("JobCompany", dataBndle.getString("JobCompany").toString());
				iCallScheduler.putExtra("Name", dataBndle.getString("Name").toString());
				iCallScheduler.putExtras(dataBndle);
				if(dataBndle.getString("openFrom").equals("search") && dataBndle.getString("openFrom").equals("searchProfile")){
					DashboardGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("searchagent")){
					SearchAgentGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("profiles")){
					ProfilesGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}else if(dataBndle.getString("openFrom").equals("activities")){
					// This override comes after putExtras, so "activities" replaces the bundle's
					// openFrom. In this group the screen is again registered under
					// "JobDetailSearch".
					iCallScheduler.putExtra("openFrom", "activities");
					ActivitiesGroup.group.replaceContentView("JobDetailSearch", iCallScheduler);
				}else{
					// Any openFrom value not matched above opens BuyContact in SearchGroup.
					SearchGroup.group.replaceContentView("BuyContact", iCallScheduler);
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}
}
