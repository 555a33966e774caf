package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.janrain.android.engage.JREngage;
import com.janrain.android.engage.types.JRActivityObject;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

/**
 * Static helper that builds the per-job action menu and routes each choice into the tab group it
 * was opened from.
 */
public class CustomDialogs {

    /**
     * Builds and shows the job action menu. openFrom2 chooses which buttons appear, and openFrom
     * chooses where each action navigates and whether the registration prompt replaces it.
     * openFrom, openFrom2 and source must be non-null, because equals and toLowerCase are called
     * on them directly.
     */
    public static void showiJobsConnect(final Context context, final String url,final String jobTitle,final String company,final String source,final String location,
    		final String job_desc,final String openFrom2,final String name,final String RecuiterEmail,final String selcountry,final String openFrom,final String formattedName,final String profileUrl){

    	final Dialog dialog = new Dialog(context);
    	dialog.setTitle(context.getString(R.string.ijobs));
    	LinearLayout lay=new LinearLayout(context);
    	lay.setOrientation(LinearLayout.VERTICAL);
    	Button btn_bookmarkToapply=new Button(context);
    	Button btn_needtoContact=new Button(context);
    	Button btn_whodoiKnow=new Button(context);
    	Button btn_Email=new Button(context);
    	Button btn_Share=new Button(context);
    	Button btn_SendText=new Button(context);
    	// All seven buttons receive listeners, but only those added to lay in the branch below can
    	// be tapped.
    	Button btn_SetupMeeting=new Button(context);

    	// The slider page and job search get a shorter menu with a meeting option
    	if(openFrom2.equals("sliderPage") ||openFrom2.equals("searchjob")){
    		btn_bookmarkToapply.setText(context.getString(R.string.bookmarktoapply));
        	btn_needtoContact.setText(context.getString(R.string.contact));
        	btn_Share.setText(context.getString(R.string.share));
        	btn_SetupMeeting.setText(context.getString(R.string.setupmeeting));
    		lay.addView(btn_bookmarkToapply);
        	lay.addView(btn_needtoContact);
        	lay.addView(btn_Share);
        	lay.addView(btn_SetupMeeting);

    	}else{
    	btn_bookmarkToapply.setText(context.getString(R.string.bookmarktoapply));
    	btn_needtoContact.setText(context.getString(R.string.needtocontact));
    	btn_whodoiKnow.setText(context.getString(R.string.whodoiknow));
    	btn_Email.setText(context.getString(R.string.email));
    	btn_Share.setText(context.getString(R.string.share));
    	btn_SendText.setText(context.getString(R.string.sendatext));
    	lay.addView(btn_bookmarkToapply);
    	lay.addView(btn_needtoContact);
    	lay.addView(btn_whodoiKnow);
    	lay.addView(btn_Email);
    	lay.addView(btn_Share);
    	lay.addView(btn_SendText);
    	}
    	
    	// The contact button is hidden for profile origins in both layouts.
    	if(openFrom.equals("profiles")){
    		btn_needtoContact.setVisibility(Button.GONE);
    	}

    	final DatabaseHelper mBookmarksHelper=new DatabaseHelper(context);
    	// This cast requires context to be an Activity whose Application is GlobalData. Any other
    	// context throws here, while the dialog is still being built and before anything is shown.
    	final GlobalData mGlobalData = (GlobalData) ((Activity) context).getApplication();

    	
    	btn_SetupMeeting.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A "sliderPage" origin is checked against openFrom, not openFrom2 which chose the
				// layout. Every action then shows the registration prompt instead of acting.
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				// Only iJobs listings, matched case-insensitively, open NewMeeting. Other sources
				// go to the buy-contact alert with 1 here, while the contact and email buttons
				// pass 2.
				if(source.toLowerCase().equals("ijobs".toLowerCase())){
					Intent NewMeeting=new Intent(context,NewMeeting.class);
					NewMeeting.putExtra("JobTitle", jobTitle);
					NewMeeting.putExtra("Company","");
					NewMeeting.putExtra("job_desc","");
					NewMeeting.putExtra("url",url);
					NewMeeting.putExtra("location","");
					NewMeeting.putExtra("formattedName",formattedName);
					NewMeeting.putExtra("profileUrl",profileUrl);
					
					// The invite lists are cleared before seeding, so invitees from an earlier
					// meeting never carry over. A recruiter email leaves both lists holding that
					// one address with inviteCount 1. A null or empty email leaves them empty at
					// 0.
					mGlobalData.inviteContact.clear();
					mGlobalData.invitedName.clear();
					mGlobalData.inviteCount = 0;
					String To;
					if (RecuiterEmail == null)
						To = "";
					else
						To = RecuiterEmail;

					if (!To.equalsIgnoreCase("")) {
						mGlobalData.inviteContact.add(To);
						// The address is also used as the display name, so both lists stay the
						// same length and aligned by index.
						mGlobalData.invitedName.add(To);
						mGlobalData.inviteCount = mGlobalData.inviteCount + 1;
					}
					
					// If openFrom matches none of these, no screen opens, yet the invite lists are
					// already reset and the dialog still closes.
					if(openFrom.equals("joblist") ||openFrom.equals("dashboard")){
						NewMeeting.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("searchagent")){
						NewMeeting.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					
					else if(openFrom.equals("search") || openFrom2.equals("searchProfile")){
						NewMeeting.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("UserProfile")){	
						NewMeeting.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("bookmark")){
						NewMeeting.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("profiles")){
						NewMeeting.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("bookmark")){
						NewMeeting.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("NewMeeting",NewMeeting);
					}
					else if(openFrom.equals("activities")){
						NewMeeting.putExtra("openFrom", "activities");
						ActivitiesGroup.group.replaceContentView("JobDetailSearch",NewMeeting);
					}
					}else{
						showAlertBuyContactToProfile_Jobseeker(context,jobTitle,formattedName,company,location,source,url,1,openFrom,profileUrl,RecuiterEmail);
					}
					dialog.dismiss();
					}
			}
		});
    	
    	btn_bookmarkToapply.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
					SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();	
					// An empty source is stored under "iJobs".
					String Jobsource = "iJobs";
					if(!source.equals(""))
						Jobsource = source;
					ContentValues values = new ContentValues(); 
					// The "+''" suffix turns a null argument into the four-character text "null",
					// so a null company is stored as "null" rather than as SQL NULL.
					values.put("User", mGlobalData.dnsUser+"");			
					values.put("job_title", jobTitle+""); 
					values.put("company", company+""); 
					values.put("search_engine", Jobsource+""); 
					values.put("location", location+"");
					values.put("job_desc", job_desc+""); 
					values.put("job_url", url+"");
					// No lookup precedes the insert, so tapping twice adds a second row unless the
					// table forbids it. Navigation to Bookmarks follows whatever insert returns.
					db.insert("Job_Bookmarks_Details", null, values); 
					dialog.dismiss();
					final Intent BookmarksIntent = new Intent();
					if(openFrom.equals("joblist")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("searchagent")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}	

					else if(openFrom.equals("search") ||openFrom2.equals("searchProfile")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("UserProfile")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("searchProfile")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "searchProfile");
						SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);

					}

					else if(openFrom.equals("profiles")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
					}
					else if(openFrom.equals("bookmark")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("NewMeeting",BookmarksIntent);
					}
					else if(openFrom.equals("activities")){
						BookmarksIntent.setClass(context, Bookmarks.class);
						BookmarksIntent.putExtra("openFrom", "activities");
						ActivitiesGroup.group.replaceContentView("JobDetailSearch",BookmarksIntent);
					}
				}

							}
		});
    	
    	btn_needtoContact.setOnClickListener(new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
					// The menu closes before any chooser or new screen starts.
					dialog.dismiss();
					// From these origins an iJobs listing is mailed directly, and other sources
					// get the buy-contact alert. All remaining origins open the BuyContact screen,
					// which receives only the company.
					if(openFrom.equals("sliderPage") || openFrom.equals("bookmark") || openFrom.equals("joblist") || openFrom.equals("dashboard") || openFrom.equals("activities")){
						if(source.toLowerCase().equals("ijobs".toLowerCase())){
							String recuiterEmail = RecuiterEmail;
							String profileUrls = profileUrl;
							if (recuiterEmail == null)
								recuiterEmail="";
							if (profileUrls == null)
								profileUrls="";
							// The mailto URI carries no address; the recipient travels in
							// EXTRA_EMAIL instead. Nulls were replaced by "" above, so the array
							// never holds null.
							Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts( 
									"mailto","", null));
							emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recuiterEmail}) ;
							String emailBody = null;
							if(mGlobalData.userRole.equals("Recruiter")){
								emailBody = createMailBodyR(context,profileUrls,formattedName,url,jobTitle);
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
							}else{
								emailBody = createMailBody(context,profileUrls,formattedName,url,jobTitle);
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
							}
							// Both body builders produce HTML; fromHtml turns it into styled text
							// for the mail app.
							emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

							Intent mailer = Intent.createChooser(emailIntent, null);
							context.startActivity(mailer);
						}else{
							showAlertBuyContactToProfile_Jobseeker(context,jobTitle,formattedName,company,location,source,url,2,openFrom,profileUrl,RecuiterEmail);
						}
					}else{
						Intent BuyContactIntent=new Intent(context,BuyContact.class);
						BuyContactIntent.putExtra("JobCompany", company);

						if(openFrom.equals("joblist")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "joblist");
							DashboardGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("searchagent")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "searchagent");
							SearchAgentGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("search") ||openFrom2.equals("searchProfile")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "search");
							SearchGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("UserProfile")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "UserProfile");
							DashboardGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("searchProfile")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "searchProfile");
							SearchGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}					
						else if(openFrom.equals("profiles")){
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "profiles");
							ProfilesGroup.group.replaceContentView("BuyContact",BuyContactIntent);
						}
						else if(openFrom.equals("bookmark")){//never used
							BuyContactIntent.setClass(context, BuyContact.class);
							BuyContactIntent.putExtra("openFrom", "bookmark");
							BookmarksGroup.group.replaceContentView("NewMeeting",BuyContactIntent);
						}					
					}
				}
									
			}
		});

    	btn_whodoiKnow.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				Intent WhoDoIKnowIntent =new Intent(context,WhoDoIKnowActivity.class);
				WhoDoIKnowIntent.putExtra("JobTitle", jobTitle);
				WhoDoIKnowIntent.putExtra("JobLocation", location);
				WhoDoIKnowIntent.putExtra("JobCountry", selcountry);
				WhoDoIKnowIntent.putExtra("JobSource", source);
				WhoDoIKnowIntent.putExtra("JobCompany", company);
				WhoDoIKnowIntent.putExtra("JobURL", url);
				WhoDoIKnowIntent.putExtra("JobDesc", job_desc);
				// No entry date is known here, so an empty string is passed.
				WhoDoIKnowIntent.putExtra("JobEntryDate", "");
				if(openFrom.equals("joblist")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "joblist");
					DashboardGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("searchagent")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "searchagent");
					SearchAgentGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("search") ||openFrom2.equals("searchProfile")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "search");
					SearchGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("UserProfile")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "UserProfile");
					DashboardGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("searchProfile")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "searchProfile");
					SearchGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}					
				else if(openFrom.equals("profiles")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("BuyContact",WhoDoIKnowIntent);
				}
				else if(openFrom.equals("bookmark")){
					WhoDoIKnowIntent.setClass(context, WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("openFrom", "bookmark");
					BookmarksGroup.group.replaceContentView("NewMeeting",WhoDoIKnowIntent);
				}	
				else //This is the default
				{
					WhoDoIKnowIntent.putExtra("openFrom", "joblist");

					DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
				}
				dialog.dismiss();
				}

			}
		});
    	
    	btn_Email.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				dialog.dismiss();
				
					if(!source.toLowerCase().equals("ijobs".toLowerCase())){
						showAlertBuyContactToProfile_Jobseeker(context,jobTitle,formattedName,company,location,source,url,2,openFrom,profileUrl,RecuiterEmail);
					}else{
						Intent i;
						// Unlike the contact button, this one puts the address in the mailto URI
						// itself. Recruiters get an empty body.
						if(RecuiterEmail == null || RecuiterEmail.equals(""))
							i = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "", null));
						else
							i = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", RecuiterEmail+"", null));
						String emailBody="";
						if(mGlobalData.userRole.equals("Recruiter")){
							emailBody="";
							i.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
						}else{
							emailBody = createMailBody(context,profileUrl,formattedName,url,jobTitle);
							i.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.ijobsbringyoulisting));
						}
						i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

						Intent mailer = Intent.createChooser(i, null);
						context.startActivity(mailer);
					}
				}
			}
			
		});
    	btn_Share.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				// Janrain Engage credentials for social publishing
				String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
				String ENGAGE_TOKEN_URL = null;
				// The Engage instance is re-initialised on every tap with a null token URL. The
				// publishing dialog again needs context to be an Activity.
				JREngage mEngage = JREngage.initInstance(context, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
				// The menu closes before the publishing dialog opens, so the two are never shown
				// together.
				dialog.dismiss();
				mEngage.showSocialPublishingDialog((Activity) context, new JRActivityObject(context.getString(R.string.socialpublishstring)));
				}
			}
		});
    	
    	btn_SendText.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				if(openFrom.equals("sliderPage")){
					needToRegisterDialog(context);
					dialog.dismiss();
				}else{
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
				// The description is cut to its first 30 characters. Math.min keeps substring in
				// range, so a 12-character text is used whole and a 100-character one gives 30. A
				// null job_desc throws. The sendsmsbody string follows the url with no separator.
				String messagebody="JobTitle : "+jobTitle+"\n"+"Company : "+company+"\n"+"Description : "+job_desc.substring(0, Math.min(30, job_desc.length()))+"\n"+"Url : "+url+context.getString(R.string.sendsmsbody);
				sendIntent.putExtra("sms_body",messagebody);  
				// ACTION_VIEW with this type opens the messaging app prefilled through "sms_body".
				// No recipient is set.
				sendIntent.setType("vnd.android-dir/mms-sms");
				context.startActivity(sendIntent);
				dialog.dismiss();
				}
			}
		});
    	
    	// The content view is set only after every listener is attached, then shown.
    	dialog.setContentView(lay);
    	dialog.show();
    }
}
