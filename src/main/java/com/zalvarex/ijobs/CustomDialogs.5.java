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
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

public class CustomDialogs 
{
	/**
	 * Shows the dialog of action buttons for a job listing or profile,
	 * wiring each button to its handler.
	 */
	public static void showiJobsConnectDashboardList(final Context context,
			final String url, final String jobTitle, 
			final String company, final String source, 
			final String location, 
			final String job_desc, final String openFrom, 
			final String name, final String recruiterEmail,
			final String selcountry, final String formattedName,
			final String profileUrl)
	{
		final Dialog dialog = new Dialog(context);
    	dialog.setTitle(context.getString(R.string.ijobs));
    	
    	LinearLayout linLayout = new LinearLayout(context);
    	linLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	Button BookmarkButton = new Button(context);
        Button BuyContactButton = new Button(context);
        Button WhoDoIKnowButton = new Button(context);
        Button EmailButton = new Button(context);
        Button SocialPublishButton = new Button(context);
        Button sendTxtButton = new Button(context);
    	
        // The button set depends on openFrom. "searchProfile" and "sliderPage" get four buttons,
        // and any other value gets six. WhoDoIKnowButton and sendTxtButton are only added in the
        // six-button case, so their listeners can only fire there.
        if(openFrom.equals("searchProfile") || openFrom.equals("sliderPage"))
        {
        	Log.e("showiJobsConnectDashboardList", openFrom);
        	BookmarkButton.setText(context.getString(R.string.bookmarktoapply));
        	BuyContactButton.setText(context.getString(R.string.contact));
        	SocialPublishButton.setText(context.getString(R.string.share));
        	EmailButton.setText(context.getString(R.string.setupmeeting));
        	
        	linLayout.addView(BookmarkButton);
            linLayout.addView(BuyContactButton);
			linLayout.addView(SocialPublishButton);
			linLayout.addView(EmailButton);
        }
        else
        {
        	BookmarkButton.setText(context.getString(R.string.bookmarktoapply));
        	BuyContactButton.setText(context.getString(R.string.needtocontact));
        	WhoDoIKnowButton.setText(context.getString(R.string.whodoiknow));
        	EmailButton.setText(context.getString(R.string.email));
        	SocialPublishButton.setText(context.getString(R.string.share));
        	sendTxtButton.setText(context.getString(R.string.sendatext));
        	
            Log.e("showiJobsConnectDashboardList", openFrom);
            linLayout.addView(BookmarkButton);
            linLayout.addView(BuyContactButton);
            linLayout.addView(WhoDoIKnowButton);
            linLayout.addView(EmailButton);
            linLayout.addView(SocialPublishButton);
            linLayout.addView(sendTxtButton);
        }
        
        // "profiles" always reaches the six-button branch, so the contact button is added first
        // and then hidden here.
        if(openFrom.equals("profiles"))  //means coming from profiles fragment
    	 {
    		 BuyContactButton.setVisibility(View.GONE);
    	 }
        
        final DatabaseHelper mBookmarksHelper = new DatabaseHelper(context);
        // The context must be an Activity whose Application is a GlobalData. Otherwise this cast
        // throws while the dialog is being built, before anything is shown.
        final GlobalData mGlobalData = (GlobalData)((Activity)context).getApplication();
         
        BookmarkButton.setOnClickListener(new View.OnClickListener() {
        	 
			@Override
			public void onClick(View v) {
				// With "sliderPage", every button only shows needToRegisterDialog and closes this
				// dialog. No bookmark, contact or share action runs.
				if(openFrom.equals("sliderPage"))  //means coming from intro slider
				{
					needToRegisterDialog(context);
					dialog.dismiss();
				}
				else
				{
					SQLiteDatabase db = mBookmarksHelper.getWritableDatabase();
					Log.e("showiJobsConnectDashboardList", openFrom);
					String selSource= source;
					
					// An empty source is stored as "iJobs". A null source throws here, and also in
					// the email handler.
					if (source.equals("")){
						selSource = "iJobs";
					}
					
					ContentValues contentValues = new ContentValues();
					// Concatenating with "" turns a null argument into the text "null", so no
					// column is ever written as SQL NULL.
					contentValues.put("User", ""+mGlobalData.dnsUser);
					contentValues.put("job_title", ""+jobTitle);
					contentValues.put("company", ""+company);
					contentValues.put("search_engine", ""+selSource);
					contentValues.put("location", ""+location);
					contentValues.put("job_desc", ""+job_desc);
					contentValues.put("job_url", ""+url);
					// entry_date is always stored as an empty string.
					contentValues.put("entry_date", "");
					contentValues.put("country", ""+selcountry);
					contentValues.put("formattedName", ""+formattedName);
					contentValues.put("profileUrl", ""+profileUrl);
					contentValues.put("recruiterEmail", ""+recruiterEmail);
	
					db.insert("Job_Bookmarks_Details", null, contentValues);
					
					dialog.dismiss();
					
					Intent BookmarksIntent=new Intent(context,Bookmarks.class);
	      			
	      			// The bookmark is already saved and the dialog already dismissed at this
	      			// point. An openFrom value that matches none of these branches saves the row
	      			// but does not navigate anywhere.
	      			if(openFrom.equals("joblist"))  //means coming form joblist listing fragment
	           		 {
	      				BookmarksIntent.putExtra("openFrom", "joblist");
	      				
	      				DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("searchagent"))  //means coming from searchagents listing fragment
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "searchagent");
	      				 SearchAgentGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("search"))  //means coming from search listing fragment
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "search");
	      				 SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("UserProfile"))  //means coming from Dashboard Myprofile
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "UserProfile");
	      				 DashboardGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("searchProfile"))  //means coming from search profile listing
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "searchProfile");
	      				 SearchGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
	      			else if(openFrom.equals("profiles"))  //means coming from profiles listing fragment
	           		 {
	      				 BookmarksIntent.putExtra("openFrom", "profiles");
	      				 ProfilesGroup.group.replaceContentView("BookmarksGroup",BookmarksIntent);
	           		 }
				}
			}
		});
    	
    	BuyContactButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) { 
            	if(openFrom.equals("sliderPage"))  //means coming from intro slider
				{
					needToRegisterDialog(context);
					dialog.dismiss();
				}
				else
				{
					// The dialog closes before navigating. For "searchProfile", a second alert
					// opens instead of a screen.
					dialog.dismiss();
					Log.e("showiJobsConnectDashboardList", openFrom);
					Intent BuyContactIntent = new Intent(context,BuyContact.class);
					BuyContactIntent.putExtra("JobCompany", company);
					
					if(openFrom.equals("joblist"))  //means coming form joblist listing fragment
					 {
						BuyContactIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("searchagent"))  //means coming from searchagents listing fragment
					 {
						BuyContactIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("search"))  //means coming from search listing fragment
					 {
						BuyContactIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("UserProfile"))  //means coming from Dashboard Myprofile
					 {
						BuyContactIntent.putExtra("openFrom", "UserProfile");
						DashboardGroup.group.replaceContentView("BuyContactGroup",BuyContactIntent);
					 }
					else if(openFrom.equals("searchProfile"))  //means coming from search profile Similarprofile listing
					{
						CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, jobTitle, formattedName, company, location, source, url, 2, openFrom, profileUrl, recruiterEmail);
					}
				}
            } 
        });
    	
    	WhoDoIKnowButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) { 
            	if(openFrom.equals("sliderPage"))  //means coming from intro slider
				{
					needToRegisterDialog(context);
					dialog.dismiss();
				}
				else
				{
					Intent WhoDoIKnowIntent = new Intent(context,WhoDoIKnowActivity.class);
					WhoDoIKnowIntent.putExtra("JobTitle", jobTitle);
					WhoDoIKnowIntent.putExtra("JobLocation", location);
					WhoDoIKnowIntent.putExtra("JobCountry", selcountry);
					WhoDoIKnowIntent.putExtra("JobSource", source);
					WhoDoIKnowIntent.putExtra("JobCompany", company);
					WhoDoIKnowIntent.putExtra("JobURL", url);
					WhoDoIKnowIntent.putExtra("JobDesc", job_desc);
					WhoDoIKnowIntent.putExtra("JobEntryDate", "");
					
					// Any value not listed here, such as "joblist" or "UserProfile", falls through
					// to the dashboard group and is passed on as "joblist".
					if(openFrom.equals("search"))  //means coming form search fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "search");
						SearchGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					else if(openFrom.equals("searchagent"))  //means coming from searchagent fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "searchagent");
						SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					else if(openFrom.equals("profiles"))  //means coming from profiles fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					else //means coming from dashboard fragment
					 {
						WhoDoIKnowIntent.putExtra("openFrom", "joblist");
						DashboardGroup.group.replaceContentView("WhoDoIKnowIntent",WhoDoIKnowIntent);
					 }
					dialog.dismiss();
				}
            } 
        });
    	    	
    	EmailButton.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
        	if(openFrom.equals("sliderPage"))  //means coming from intro slider
			{
				needToRegisterDialog(context);
				dialog.dismiss();
			}
			else if(openFrom.equals("searchProfile"))
			{
				CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, jobTitle, formattedName, company, location, source, url, 2, openFrom, profileUrl, recruiterEmail);
				dialog.dismiss();
			}
			else
			{
				// The comparison ignores case, so "IJOBS" or "iJobs" also match. Only these
				// listings email recruiterEmail directly. Every other source goes to the
				// buy-contact alert.
				if(source.toLowerCase().equals("ijobs".toLowerCase()))
				{
					String mailbodyText = CustomDialogs.createMailBody(context, profileUrl, formattedName, url, jobTitle);
					
					String to = recruiterEmail;
					// A null recruiterEmail becomes the address text "null" because of the ""
					// concatenation.
					Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",""+to,null));
					
					String subject = context.getString(R.string.ijobsbringyoulisting);
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					// The body is built as HTML and converted to styled text, so mail apps receive
					// formatted text rather than raw tags.
					mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailbodyText));
					// A null chooser title leaves the system default title on the app picker.
					Intent mailer = Intent.createChooser(mailIntent, null);
					context.startActivity(mailer);
					
				}
				else
				{
					CustomDialogs.showAlertBuyContactToProfile_Jobseeker(context, jobTitle, formattedName, company, location, source, url, 2, openFrom, profileUrl, recruiterEmail);
				}
				dialog.dismiss();
			}
        } 
    });
    	
    	SocialPublishButton.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
        	if(openFrom.equals("sliderPage"))  //means coming from intro slider
			{
				needToRegisterDialog(context);
				dialog.dismiss();
			}
			else
			{
				final String ENGAGE_APP_ID = "YOUR_ENGAGE_APP_ID";
	        	final String ENGAGE_TOKEN_URL = null;
	        	// The Engage instance is initialised again on every click. The dialog is dismissed
	        	// before the publishing dialog opens.
	        	JREngage mEngageSP = JREngage.initInstance(context, ENGAGE_APP_ID, ENGAGE_TOKEN_URL, mEngageDelegate);
	        	dialog.dismiss();
	        	// This also needs the context to be an Activity.
	        	mEngageSP.showSocialPublishingDialog((Activity)context,new JRActivityObject(context.getString(R.string.socialpublishstring)));
			}
        } 
    });
    	
    	sendTxtButton.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) { 
        	if(openFrom.equals("sliderPage"))  //means coming from intro slider
			{
				needToRegisterDialog(context);
				dialog.dismiss();
			}
			else
			{
				// opens the messaging app with the job details as message text
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		    	// Only the first 30 characters of the description are sent. Math.min keeps
		    	// substring in range, so a 12-character description is sent whole and an
		    	// 80-character one is cut to 30. A null job_desc throws here.
		    	String messagebody = "JobTitle : "+jobTitle+"\nCompany : "+company+
		    							"\nDescription : "+job_desc.substring(0, Math.min(30, job_desc.length()))+"\nUrl : "+url+context.getString(R.string.sendsmsbody);
		    	sendIntent.putExtra("sms_body", messagebody); 
		    	// This MIME type targets the messaging app, and sms_body prefills the message
		    	// text.
		    	sendIntent.setType("vnd.android-dir/mms-sms");
		    	context.startActivity(sendIntent);
				dialog.dismiss();
			}
        } 
    });
    	
        // The content is set only after every listener is attached, and the layout is shown as
        // built for this openFrom.
        dialog.setContentView(linLayout);
    	dialog.show();
	}
}
