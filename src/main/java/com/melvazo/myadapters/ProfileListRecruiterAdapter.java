/*
 * Shows a recruiter's list of profiles, one row per index of the parallel lists, with name giving
 * the count. Tapping the left logo opens a recruiter dialog for that row. The dialog gets the
 * row's values, its hCARDID and jobseeker email, plus the two recruiter-post strings shared by
 * every row, always with "dashboard" as origin.
 */
package com.melvazo.myadapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.R;

import java.util.ArrayList;

public class ProfileListRecruiterAdapter extends BaseAdapter
{
	Context context;
	ArrayList<String> jobTitle;
	/**
	 * These lists, with jobTitle, hCARDID and eMAIL_JOBSEEKER, must share one length; any shorter
	 * than name makes the row lookups fail.
	 */
	ArrayList<String> name,company,location, source;
	ArrayList<String> hCARDID;
	/**
	 * One job title and URL for the whole list rather than per row.
	 */
	String recruiterpost_jobtitle;
	String recruiterpost_url;
	ArrayList<String> eMAIL_JOBSEEKER;

	public ProfileListRecruiterAdapter(Context context,ArrayList<String> jobTitle,ArrayList<String> Name,ArrayList<String> Company,ArrayList<String> Location,ArrayList<String> Source,ArrayList<String> hCARDID,String recruiterpost_jobtitle,String recruiterpost_url,ArrayList<String> eMAIL_JOBSEEKER)
	{
		this.context=context;
		this.jobTitle=jobTitle;
		this.name=Name;
		this.company=Company;
		this.location=Location;
		this.source=Source;
		this.hCARDID = hCARDID;
		this.recruiterpost_jobtitle = recruiterpost_jobtitle;
		this.recruiterpost_url = recruiterpost_url;
		this.eMAIL_JOBSEEKER = eMAIL_JOBSEEKER;
	}
	@Override
	public int getCount()
	{
		return this.name.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_profilelist_activity_recruiter, null);
		// Only the exact spelling iJobs gets the highlight colour; other sources keep the layout
		// background.
		if(source.get(position).equals("iJobs"))
		{
			 itemView.setBackgroundColor(Color.parseColor("#FC9014"));
		}
		
		TextView txtjobTitle = (TextView)itemView.findViewById(R.id.txtJobTitleDetail);
		TextView Name = (TextView) itemView.findViewById(R.id.txtNameDetail);
		TextView Company = (TextView) itemView.findViewById(R.id.txtCompanyDetail);
		TextView Location = (TextView) itemView.findViewById(R.id.txtLocationDetail);
		final TextView logoLeft = (TextView) itemView.findViewById(R.id.logoLeft);
		
		txtjobTitle.setText(jobTitle.get(position).toString());
		Name.setText(name.get(position).toString());
		Company.setText(company.get(position).toString());
		Location.setText(location.get(position).toString());
		
		// The position is kept as the view's tag, while the listener itself uses the position
		// captured from getView.
		logoLeft.setTag(position);
		logoLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				CustomDialogs.showProfileListRedIconDialog_Recruiter(context, jobTitle.get(position)
						,name.get(position),company.get(position), location.get(position),source.get(position)
						, hCARDID.get(position), true, "dashboard",recruiterpost_jobtitle,recruiterpost_url,eMAIL_JOBSEEKER.get(position));
			}
		});
		

		return itemView;
	}

}
