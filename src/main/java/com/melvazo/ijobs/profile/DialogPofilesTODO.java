/*
 * A dialog offering four actions for a selected listing: open the who-do-I-know screen, save a
 * bookmark, start the apply screen, or view the posting in a browser. The constructor stores the
 * listing fields and normalizes the URL, and onCreate wires the buttons to onClick, which
 * dispatches on the view id. Bookmarks go to Profile_Bookmarks_Details when the shared user role
 * is "Recruiter" and to Job_Bookmarks_Details otherwise. After a bookmark is saved, the Bookmarks
 * screen replaces the content of either the dashboard group or the profiles group. The database
 * helper opened here is closed when the dialog leaves the window.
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
import android.view.View;
import android.widget.Button;

import com.zalvarex.ijobs.ApplyAction;
import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.database.DatabaseHelper;

public class DialogPofilesTODO extends Dialog implements View.OnClickListener
{
	Context context;
	GlobalData mGlobalData;
	String openFrom,entry_date,country,name,email;
	String jobTitle,company,location,source,job_desc,url;
	Button btnWoDoIKnowId,btnBookmarksId,btnApplyContactId,
	btnSeeWebPosting;
	DatabaseHelper mBookmarksHelper;
	
	public DialogPofilesTODO(Context context,String jobTitle,String company,String location,
			String source,String job_desc,String url,String openFrom,
			String entry_date,String country,String name,String email,String formattedName,String profileUrl) 
	{
		super(context);
		this.context=context;
		// The context must be an Activity whose application object is GlobalData, or these casts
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
        this.formattedName=formattedName;
        this.profileUrl=profileUrl;
		
	}

	/**
	 * Set by the constructor. These are written into the job bookmark row, and profileUrl is also
	 * sent as the apply screen's url.
	 */
	String formattedName,profileUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_todos_joblist);     
		btnBookmarksId=(Button)findViewById(R.id.btnBookmarksId);
		btnApplyContactId=(Button)findViewById(R.id.btnApplyContactId);
		btnWoDoIKnowId =(Button)findViewById(R.id.btnWoDoIKnowId);
		btnSeeWebPosting =(Button)findViewById(R.id.btnSeeWebPosting);
		btnBookmarksId.setOnClickListener(this);
		btnApplyContactId.setOnClickListener(this);
		btnWoDoIKnowId.setOnClickListener(this);
		btnSeeWebPosting.setOnClickListener(this);
		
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
			// The screen is always hosted in ProfilesGroup, whatever openFrom holds, and the
			// dialog closes once the view is replaced.
			ProfilesGroup.group.replaceContentView("WhoDoIKnowIntent", whoDoIKnowIntent);
			dismiss();
			break;
		case R.id.btnBookmarksId:
			// From "sliderPage", nothing is written; a registration prompt is shown instead and
			// the dialog stays open.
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
					
					// Prefixing with "" turns a null field into the text "null" rather than a NULL
					// column value.
					cv.put("User",""+mGlobalData.dnsUser);
					cv.put("names",""+name);
					cv.put("company",""+company);
					cv.put("search_engine",""+source);
					cv.put("location",""+location);
					cv.put("positions",""+jobTitle);
	
					// single-word names have no last name part
					String[] nameParts=name.trim().split("\\s+");
					// For example, "Ann Lee Smith" gives firstName "Ann" and lastName "Smith". Middle
					// words are dropped.
					cv.put("lastName",""+(nameParts.length>1?nameParts[nameParts.length-1]:""));
					// A blank name splits into one empty part, so both firstName and lastName are
					// stored as empty strings.
					cv.put("firstName",""+(nameParts[0]));
					cv.put("puburl",""+url);
					cv.put("picurl",""+"");
					cv.put("job_desc",""+job_desc);
					// Set in shared application state before the insert, marking that a profile
					// bookmark was just saved.
					mGlobalData.isBookmarkProfileSelected=true;
					// The table has no uniqueness constraint, so bookmarking the same listing
					// twice stores two rows.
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
					cv.put("formattedName",""+formattedName);
					cv.put("profileUrl",""+profileUrl);
					cv.put("recruiterEmail",""+email);
					db.insert("Job_Bookmarks_Details",null,cv);
				}
				Intent BookmarksIntent=new Intent(context,Bookmarks.class);
				// Any openFrom other than "dashboard" sends the Bookmarks screen into
				// ProfilesGroup.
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
			// The comparison ignores case, so "iJobs" also matches. Only listings from that source
			// pass the recruiter email; others pass an empty one. Both branches send profileUrl as
			// the url.
			if(source.toLowerCase().equals("ijobs".toLowerCase()))
			{
				Intent ApplyAction=new Intent(context,ApplyAction.class);
				ApplyAction.putExtra("url", ""+(profileUrl));
				ApplyAction.putExtra("jobtitle", ""+jobTitle);
				ApplyAction.putExtra("openFrom", "sendResume");
				ApplyAction.putExtra("RecuiterEmail",email);
				context.startActivity(ApplyAction);
			}
			else
			{
				Intent ApplyAction=new Intent(context,ApplyAction.class);
				ApplyAction.putExtra("url", ""+(profileUrl));
				ApplyAction.putExtra("jobtitle", ""+jobTitle);
				ApplyAction.putExtra("openFrom", "sendResume");
				ApplyAction.putExtra("RecuiterEmail", "");
				context.startActivity(ApplyAction);
			}
			break;
		case R.id.btnSeeWebPosting:
			// Uses the URL as normalized in the constructor, so a bare host still parses as an
			// http link.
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
		// Releases the helper and any database connection opened for a bookmark insert.
		mBookmarksHelper.close();
	}

}
