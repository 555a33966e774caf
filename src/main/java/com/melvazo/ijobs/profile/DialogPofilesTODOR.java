/*
 * Recruiter-facing variant of the listing dialog, with the web-posting button hidden and the apply
 * button relabeled "Contact" so that it composes an email. Bookmarking follows the same role split
 * as the other dialog. Recruiter rows here also keep the recruiter post title and URL plus the job
 * seeker's email. The constructor stores the fields and prefixes a scheme onto the URL, and
 * onCreate wires three buttons to onClick. The database helper is closed when the dialog detaches.
 */
package com.melvazo.ijobs.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;

public class DialogPofilesTODOR extends Dialog implements View.OnClickListener
{
	Context context;
	GlobalData mGlobalData;
	String openFrom,entry_date,country,name,email;
	String jobTitle,company,location,source,job_desc,url;
	Button btnWoDoIKnowId,btnBookmarksId,btnApplyContactId,
	btnSeeWebPosting;
	DatabaseHelper mBookmarksHelper;
	
	public DialogPofilesTODOR(Context context,String jobTitle,String company,String location,
			String source,String job_desc,String url,String openFrom,
			String entry_date,String country,String name,String email,String recruiterpost_jobtitle,String recruiterpost_url) 
	{
		super(context);
		this.context=context;
		// The context must be an Activity whose application is GlobalData; otherwise the casts
		// throw ClassCastException.
		mGlobalData=((GlobalData)((Activity)context).getApplication());
        this.jobTitle=jobTitle;
        this.company=company;
        this.location=location;
        this.source=source;
        this.job_desc=job_desc;
        this.url=url;
        this.openFrom=openFrom;
        this.country=country;
        this.entry_date=entry_date;
        if(source.equals("")){
        }
        this.name=name;
        this.email=email;
        mBookmarksHelper=new DatabaseHelper(context);
        if(!url.contains("http")){
        	this.url="http://"+url;
        }
        this.recruiterpost_jobtitle=recruiterpost_jobtitle;
        this.recruiterpost_url=recruiterpost_url;
		
	}

	String recruiterpost_jobtitle,recruiterpost_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_todos_joblist);     
		btnBookmarksId=(Button)findViewById(R.id.btnBookmarksId);
		btnApplyContactId=(Button)findViewById(R.id.btnApplyContactId);
		btnWoDoIKnowId =(Button)findViewById(R.id.btnWoDoIKnowId);
		btnSeeWebPosting =(Button)findViewById(R.id.btnSeeWebPosting);
		// The button is hidden and gets no listener, so clicks reach onClick only through the
		// other three buttons.
		btnSeeWebPosting.setVisibility(View.GONE);
		// The label is set in code, overriding the text from the layout shared with the other
		// dialog.
		btnApplyContactId.setText("Contact");
		btnBookmarksId.setOnClickListener(this);
		btnApplyContactId.setOnClickListener(this);
		btnWoDoIKnowId.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case R.id.btnWoDoIKnowId:
			Intent whoDoIKnowIntent=new Intent(context,WhoDoIKnowActivity.class);
			whoDoIKnowIntent.putExtra("JobTitle",jobTitle);
			whoDoIKnowIntent.putExtra("JobLocation",location);
			whoDoIKnowIntent.putExtra("JobCountry",country);
			whoDoIKnowIntent.putExtra("JobSource",source);
			whoDoIKnowIntent.putExtra("JobCompany",company);
			whoDoIKnowIntent.putExtra("JobURL",url);
			whoDoIKnowIntent.putExtra("JobDesc",job_desc);
			whoDoIKnowIntent.putExtra("JobEntryDate",entry_date);
			whoDoIKnowIntent.putExtra("openFrom","profiles");
			ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent", whoDoIKnowIntent);
			dismiss();
			break;
		case R.id.btnBookmarksId:
			if(openFrom.equals("sliderPage"))
			{
				CustomDialogs.needToRegisterDialog(context);
			}
			else
			{
				SQLiteDatabase db=mBookmarksHelper.getWritableDatabase();
				if(mGlobalData.userRole.equals("Recruiter"))	
				{
					ContentValues cv=new ContentValues();
					
					cv.put("User",""+mGlobalData.dnsUser);
					cv.put("names",""+name);
					cv.put("company",""+company);
					cv.put("search_engine",""+source);
					cv.put("location",""+location);
					cv.put("positions",""+jobTitle);
	
					// single-word names have no last name part
					String[] nameParts=name.trim().split("\\s+");
					cv.put("lastName",""+(nameParts.length>1?nameParts[nameParts.length-1]:""));
					cv.put("firstName",""+(nameParts[0]));
					cv.put("puburl",""+url);
					cv.put("picurl",""+"");
					// Instead of the description, this stores the title and company on two lines,
					// e.g. "Engineer" then "Acme".
					cv.put("job_desc",""+jobTitle+"\n"+company);
					// These three are put without the "" prefix, so a null value is stored as SQL
					// NULL rather than the text "null".
					cv.put("recruiterpost_jobtitle",recruiterpost_jobtitle);
					cv.put("recruiterpost_url",recruiterpost_url);
					cv.put("jobseekerEmail",email);
					
					mGlobalData.isBookmarkProfileSelected=true;
					db.insert("Profile_Bookmarks_Details",null,cv);
				}
				else
				{
					ContentValues cv=new ContentValues();
					cv.put("User",""+mGlobalData.dnsUser);
					cv.put("job_title",""+jobTitle);
					cv.put("company",""+company);
					cv.put("search_engine",""+source);
					cv.put("location",""+location);
					cv.put("job_desc",""+job_desc);
					cv.put("job_url",""+url);
					cv.put("entry_date",""+entry_date);
					cv.put("country",""+country);
					// Job rows leave formattedName, profileUrl and recruiterEmail unset, so those
					// columns are NULL.
					db.insert("Job_Bookmarks_Details",null,cv);
				}
				Intent BookmarksIntent=new Intent(context,Bookmarks.class);
				if(openFrom.equals("dashboard"))
				{
					BookmarksIntent.putExtra("openFrom", "dashboard");
					DashboardGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
				}
				else
				{
					BookmarksIntent.putExtra("openFrom", "profiles");
					ProfilesGroup.group.replaceContentView("BookmarksGroup", BookmarksIntent);
				}
				dismiss();
			}
			break;
		case R.id.btnApplyContactId:
			// ACTION_SENDTO with a mailto URI limits the chooser to email apps, with the email
			// field as the recipient.
			Intent iE=new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", ""+email,null));
			String datE="";
			// For source "ijobs" in any case, the body includes the listing URL; other sources
			// pass an empty string in its place.
			if(source.toLowerCase().equals("ijobs"))
    		{
        		datE=CustomDialogs.createMailBodyR(context,	recruiterpost_url,recruiterpost_jobtitle,url,jobTitle);
    		}
			else
    		{
        		datE=CustomDialogs.createMailBodyR(context,recruiterpost_url,recruiterpost_jobtitle,"",jobTitle);
    		}
    		iE.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
    		// Html.fromHtml converts the HTML body into styled text for the message.
    		iE.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(datE));
			context.startActivity(Intent.createChooser(iE, context.getString(R.string.sendemail)));
			dismiss();
			dismiss();
			break;
		case R.id.btnSeeWebPosting:
			Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			context.startActivity(i);
			dismiss();
			break;
		default:
			break;
		}
	}
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		// Releases the helper and any connection it opened for a bookmark insert.
		mBookmarksHelper.close();
	}

}
