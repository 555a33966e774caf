/*
 * Binds parallel lists of bookmarked profiles to list rows and lets each row be contacted, deleted
 * or opened. getView fills a row from index pos of every list. The contact button either emails an
 * iJobs jobseeker or shows a contact dialog. The delete button removes the entry from the
 * Profile_Bookmarks_Details table and from all lists. A touch listener tells a horizontal swipe,
 * which swaps the two buttons, from a tap, which opens ProfileDetailSearch in the tab group chosen
 * by openFrom.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.ProfileDetailSearch;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.util.ArrayList;

public class ProfileBookmarkAdapter extends BaseAdapter 
{
	Context context;
	/**
	 * Parallel lists: index i of every list describes the same profile, and names fixes the row
	 * count. The constructor keeps the caller's own list objects, so deletions here change them
	 * for the caller too.
	 */
	ArrayList<String> names;
	ArrayList<String> positions;
	ArrayList<String> company;
	ArrayList<String> search_engine;
	ArrayList<String> location;
	ArrayList<String> recruiterpost_jobtitle;
	ArrayList<String> recruiterpost_url;
	ArrayList<String> jobseekerEmail;
	ArrayList<String> lastName;
	ArrayList<String> firstName;
	ArrayList<String> puburl;
	ArrayList<String> picurl;
	ArrayList<String> job_desc;
	DatabaseHelper mDatabaseHelper ;
	SQLiteDatabase mDatabase ;
	LayoutInflater inflater;
	/**
	 * Press and release x positions of the current gesture; they live on the adapter and so are
	 * shared by all rows.
	 */
	float downx, upx;
	/**
	 * Names the screen hosting the list; the tap handler maps it to a tab group and an openFrom
	 * extra.
	 */
	String openFrom;
	
    GlobalData mGlobalData ;
	
	public ProfileBookmarkAdapter(Context context, ArrayList<String> names, ArrayList<String> company, ArrayList<String> search_engine, ArrayList<String> location, ArrayList<String> positions,ArrayList<String> lastName,ArrayList<String> firstName, String openFrom,ArrayList<String> puburl, ArrayList<String> picurl,ArrayList<String> job_desc,GlobalData mGlobalData,ArrayList<String> recruiterpost_jobtitle,ArrayList<String> recruiterpost_url,ArrayList<String> jobseekerEmail)
	{
		this.context = context;
		this.names = names;
		this.company = company;
		this.search_engine = search_engine;
		this.location = location;
		this.positions = positions;
		this.lastName = lastName;
		this.firstName = firstName;
		this.openFrom = openFrom;
		this.puburl=puburl;
		this.picurl=picurl;
		this.job_desc=job_desc;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.mGlobalData = mGlobalData;	
		this.recruiterpost_jobtitle = recruiterpost_jobtitle;
		this.recruiterpost_url = recruiterpost_url;
		this.jobseekerEmail = jobseekerEmail;

	}

	@Override
	public int getCount() {
	
		return names.size();
	}

	/**
	 * No item objects or ids are exposed; rows read the lists directly by position.
	 */
	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on each call, so button visibility and listeners start anew
		// every time.
		final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_profilebookmark, null);
		
		// Only these two spellings get the highlight; the contact handler lower-cases instead and
		// so matches any capitalisation.
		if(search_engine.get(pos).equals("iJobs") || search_engine.get(pos).equals("ijobs"))
		{
			view.setBackgroundColor(Color.parseColor("#FBB117"));
		}
		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		TextView txtJobTitle = (TextView) view.findViewById(R.id.txtJobTitle);
		TextView txtCompany = (TextView) view.findViewById(R.id.txtCompany);
		TextView txtLocation = (TextView) view.findViewById(R.id.txtLocation);
		final Button btnContact = (Button) view.findViewById(R.id.btnContact);
		final Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
		
		txtName.setText(context.getString(R.string.name_) + names.get(pos));
		txtJobTitle.setText(context.getString(R.string.jobtitle_) + positions.get(pos));
		txtCompany.setText(context.getString(R.string.comapany) + company.get(pos));
		txtLocation.setText(context.getString(R.string.location_) + location.get(pos));
		
		// Only the Recruiter role replaces the contact label; other roles keep the layout's text.
		if(mGlobalData.userRole.equals("Recruiter"))
		{
			btnContact.setText(context.getString(R.string.contact));
		}
		
		btnContact.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override
			public void onClick(View v) 
			{
				// iJobs entries carry a jobseeker email, so a mail chooser opens addressed to it
				// with an HTML body built from the public URL and position. Other sources go to a
				// dialog fed by the first entry of mGlobalData.profile.
				if(search_engine.get(pos).toLowerCase().equals("ijobs"))
				{
					Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto",""+jobseekerEmail.get(pos), null));
					String body = CustomDialogs.createMailBodyForProfile(context, "", "", puburl.get(pos),positions.get(pos));
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.ijobsbringyoulisting));
					intent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(body));
					Intent mailer = Intent.createChooser(intent, null);
					context.startActivity(mailer);
				}
				else
				{
					//Contact...
					CustomDialogs.showAlertForProfile_Jobseeker(context, positions.get(pos), names.get(pos), company.get(pos), location.get(pos), search_engine.get(pos), "", 2,openFrom, mGlobalData.profileUrl_jobseeker.get(mGlobalData.profile.get(0)), mGlobalData.formattedName_jobseeker.get(mGlobalData.profile.get(0)));
					 
				}
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The delete matches on the names column, so every stored row with the same name
				// is removed, not just this one.
				if(names.size() > 0)
					
				{
					
					mDatabaseHelper = new DatabaseHelper(context);
					//Opens database
					mDatabase = mDatabaseHelper.getWritableDatabase();
					mDatabase.delete("Profile_Bookmarks_Details", "names" + " = ?",new String[] {names.get(pos).toString() });
					mDatabase.close();
				
				// All thirteen lists drop the same index to stay aligned; notifyDataSetChanged
				// then rebuilds the rows with getCount one lower.
				names.remove(pos);
				company.remove(pos);
				search_engine.remove(pos);
				location.remove(pos);
				positions.remove(pos);				
				lastName.remove(pos);
				firstName.remove(pos);
				puburl.remove(pos);
				picurl.remove(pos);
				job_desc.remove(pos);
				recruiterpost_jobtitle.remove(pos);
				recruiterpost_url.remove(pos);
				jobseekerEmail.remove(pos);
				
				notifyDataSetChanged();
				}
			}
		});
		
		// A horizontal swipe toggles between the contact and delete buttons; a tap opens the profile detail
		view.setOnTouchListener(new android.view.View.OnTouchListener()
		{
			Intent intent;
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				downx = event.getX();
			}
			if(event.getAction() == MotionEvent.ACTION_UP)
			 {
				upx = event.getX();
				// A release more than 20 px from the press in either direction is a swipe, and
				// both directions toggle the same way. With a press at x=100, a release at 75
				// swipes, while a release at 110 is a tap.
				if(upx < (downx-20))
				{
					if(btnContact.getVisibility() == View.VISIBLE)
					{
						btnContact.setVisibility(View.INVISIBLE);
						btnDelete.setVisibility(View.VISIBLE);
					}
					else
					{
						btnContact.setVisibility(View.VISIBLE);
						btnDelete.setVisibility(View.INVISIBLE);
					}
				}

				else if(upx > (downx+20))
				{
					
					if(btnContact.getVisibility() == View.VISIBLE)
					{
						btnContact.setVisibility(View.INVISIBLE);
						btnDelete.setVisibility(View.VISIBLE);
					}
					else
					{
						btnContact.setVisibility(View.VISIBLE);
						btnDelete.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					// A tap copies every list value at this position into extras for the detail
					// page.
					intent = new Intent(context, ProfileDetailSearch.class);
					intent.putExtra("selpositions",positions.get(pos));
					intent.putExtra("selcompany", company.get(pos));
					intent.putExtra("sellocation", location.get(pos));
					intent.putExtra("selsource", search_engine.get(pos));
					intent.putExtra("selLastName",lastName.get(pos));
					intent.putExtra("selFirstName",firstName.get(pos));
					intent.putExtra("selPublicProfileUrl",puburl.get(pos));
					intent.putExtra("selPictureUrl",picurl.get(pos));
					intent.putExtra("selsummary", job_desc.get(pos));
					intent.putExtra("showFrom", "profile");
					intent.putExtra("recruiterpost_jobtitle",recruiterpost_jobtitle.get(pos));
					intent.putExtra("recruiterpost_url",recruiterpost_url.get(pos));
					intent.putExtra("jobseekerEmail",jobseekerEmail.get(pos));
			       	// The host activity's extras are merged after the row's own, so on a shared
			       	// key the host's value wins. openFrom is set afterwards, so it always reflects
			       	// the branch below. The cast requires the context to be an Activity.
			       	intent.putExtras(((Activity) context).getIntent());
			        Log.e("ProfileBookmarkAdapter", openFrom);
			       	// The source screen picks the group that swaps in the detail view. contactbook
			       	// and searchProfile are forwarded as search, and joblist as dashboard.
			       	// activities loads under the JobDetailSearch id, and any other value goes to
			       	// bookmarks with an empty openFrom.
			       	if(openFrom.equals("searchagent"))
			       	{
			       		intent.putExtra("openFrom", "searchagent");
			       		SearchAgentGroup.group.replaceContentView("ProfileDetailSearch", intent);
			       		
			       	}else if(openFrom.equals("search") || openFrom.equals("contactbook") || openFrom.equals("searchProfile")){
			       		intent.putExtra("openFrom", "search");
			       		SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}else if(openFrom.equals("sliderPage")){
						intent.putExtra("openFrom", "sliderPage");
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}					
			       	else if(openFrom.equals("bookmark"))
					{
						intent.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}			       	
				
					else if(openFrom.equals("dashboard") || openFrom.equals("joblist"))
					{
						intent.putExtra("openFrom", "dashboard");
						DashboardGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}					
					else if(openFrom.equals("profiles"))
					{
						intent.putExtra("openFrom", "profiles");
						ProfilesGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if(openFrom.equals("profile"))
					{
						intent.putExtra("openFrom", openFrom);
						SearchGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					else if(openFrom.equals("activities"))
					{
						intent.putExtra("openFrom", "activities");
						ActivitiesGroup.group.replaceContentView("JobDetailSearch", intent);
					}					
					else
					{
						intent.putExtra("openFrom", "");
						BookmarksGroup.group.replaceContentView("ProfileDetailSearch", intent);
					}
					
					}
				}
			
				// Returning true consumes every touch event, so the row's own click handling never
				// runs and taps are detected only here.
				return true;
				}
			});
		
		return view;
	}

}
