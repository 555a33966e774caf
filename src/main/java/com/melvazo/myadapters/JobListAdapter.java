/*
 * Adapts a set of parallel job lists into list rows, each showing title, company, location and
 * source. A tap on a row's logo opens a DialogTODOSJobList with that job's details and a profile
 * URL looked up in GlobalData. A plain tap elsewhere on the row opens JobDetailJobSeeker inside
 * DashboardGroup, and a horizontal swipe shows or hides the row's delete button. Deleting sends a
 * SOAP request on a background AsyncTask while the job is removed from every list at once, after
 * which JobListActivity and UserProfileActivityJobSeeker refresh their counts.
 */
package com.melvazo.myadapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.DialogTODOSJobList;
import com.melvazo.ijobs.dashboard.JobDetailJobSeeker;
import com.melvazo.ijobs.dashboard.JobListActivity;
import com.melvazo.ijobs.dashboard.UserProfileActivityJobSeeker;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// ListView adapter showing the jobs of a profile
public class JobListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Parallel lists: index i of each describes the same job, and job_title's size sets the row
	 * count, so every add or remove must touch all nine together.
	 */
	ArrayList<String> job_title, company, location, source, entry_date, job_desc, url, country, recruiterEmail;
	/**
	 * pos is the profile's index as a decimal string, parsed when a deletion updates profile_cnt;
	 * openFrom is passed to both the dialog and the detail screen.
	 */
	String openFrom, formattedName, profileUrl, profile_name, pos;
	/**
	 * Touch X coordinates shared by every row's listener; a gesture's down and up values are
	 * compared to tell a swipe from a tap.
	 */
	float downx, upx;
	ProgressDialog progressDialog;
	GlobalData mGlobalData;

	public JobListAdapter(Context con, String pos, String profile_name, ArrayList<String> job_title,
			ArrayList<String> company, ArrayList<String> location, ArrayList<String> source,
			ArrayList<String> entry_date, ArrayList<String> job_desc, ArrayList<String> url, String OpenFrom,
			ArrayList<String> country, String formattedName, String profileUrl, ArrayList<String> recruiterEmail) {
		context = con;

		// The context must be an Activity whose Application is GlobalData, or this cast throws.
		mGlobalData = (GlobalData) ((Activity) context).getApplication();

		this.job_title = job_title;
		this.company = company;
		this.location = location;
		this.source = source;
		this.entry_date = entry_date;
		this.job_desc = job_desc;
		this.url = url;
		this.openFrom = OpenFrom;
		this.country = country;
		this.formattedName = formattedName;
		this.profileUrl = profileUrl;
		this.recruiterEmail = recruiterEmail;
		this.profile_name = profile_name;
		this.pos = pos;
	}

	@Override
	public int getCount() {
		// Only job_title is measured; getView reads the same position from every other list, so
		// they must be at least as long.
		return job_title.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so each listener
		// below captures this row's own views and position.
		final RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.item_joblist_activity, null);

		if (source.get(position).equals("iJobs")) {
			itemView.setBackgroundColor(Color.parseColor("#FC9014"));
		}

		final TextView jobTitle = (TextView) itemView.findViewById(R.id.txtJobTitleDetail);
		final TextView companyName = (TextView) itemView.findViewById(R.id.txtCompanyDetail);
		final TextView locationName = (TextView) itemView.findViewById(R.id.txtLocationDetail);
		final TextView sourceName = (TextView) itemView.findViewById(R.id.txtSourceDetail);

		final TextView logoLeft = (TextView) itemView.findViewById(R.id.logoLeft);

		jobTitle.setText(job_title.get(position).toString());
		companyName.setText(company.get(position).toString());
		locationName.setText(location.get(position).toString());
		sourceName.setText(source.get(position).toString());

		logoLeft.setTag(position);

		// attach a click listener to the logo
		final int index = position;
		logoLeft.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mGlobalData = (GlobalData) ((Activity) context).getApplication();
				Log.e("UserName Adapter", String.valueOf(mGlobalData.profileUserName));

				String profileNameORJobID = "";
				String pinUrl = "";

				if (mGlobalData.profileUserName != null) {
					// The lookup key removes every occurrence of dnsUser plus an underscore; e.g.
					// dnsUser "u1" and profileUserName "u1_sales" give the key "sales".
					profileNameORJobID = mGlobalData.profileUserName.replace(mGlobalData.dnsUser + "_", "");
					try {
						String getSocialResult = mGlobalData.socialHcardData.get("" + profileNameORJobID);
						JSONObject obj;

						// Expected shape is {"rsp":{"profile":{"url":...}}}; a missing entry,
						// malformed JSON or absent object ends in the catch, leaving pinUrl empty.
						obj = new JSONObject(getSocialResult);
						JSONObject rsp = obj.optJSONObject("rsp");
						JSONObject merged_poco = rsp.optJSONObject("profile");
						pinUrl = merged_poco.optString("url");

					} catch (Exception e) {

					}
				}

				// The dialog gets the job at the captured index plus pinUrl, which stays empty
				// when no profile user name is set.
				DialogTODOSJobList mDialogTODOSJobList = new DialogTODOSJobList(context,
						job_title.get(index).toString(), company.get(index).toString(),
						location.get(index).toString(), source.get(index).toString(), job_desc.get(index).toString(),
						url.get(index).toString(), openFrom, entry_date.get(index), country.get(index), formattedName,
						pinUrl, recruiterEmail.get(index));

				mDialogTODOSJobList.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialogTODOSJobList.getWindow().setBackgroundDrawableResource(R.color.transperent_grey);

				Log.e("", "item click : " + v.getTag());
				mDialogTODOSJobList.setCanceledOnTouchOutside(true);
				mDialogTODOSJobList.show();
			}
		});

		final Button btnDelete = (Button) itemView.findViewById(R.id.btnDelete);

		// A left swipe of more than 5 pixels shows the delete button, a right swipe of more than 5
		// hides it, and anything in between counts as a tap; e.g. down at 100 and up at 90 shows
		// it, while up at 103 opens the detail screen.
		itemView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					downx = event.getX();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					upx = event.getX();

					if (upx < (downx - 5)) {

						btnDelete.setVisibility(View.VISIBLE);

					} else if (upx > (downx + 5)) {

						btnDelete.setVisibility(View.INVISIBLE);

					} else {

						Intent intent = new Intent(v.getContext(), JobDetailJobSeeker.class);
						// This writes the adapter field, not a local, so dialogs opened afterwards
						// from any row's logo also receive "joblist".
						openFrom = "joblist";
						intent.putExtra("seljob_title", job_title.get(index));
						intent.putExtra("selcompany", company.get(index));
						intent.putExtra("selcountry", country.get(index));
						intent.putExtra("sellocation", location.get(index));
						intent.putExtra("selsource", source.get(index));
						intent.putExtra("seljob_desc", job_desc.get(index));
						intent.putExtra("selentry_date", entry_date.get(index));
						intent.putExtra("formattedName", formattedName);
						intent.putExtra("profileUrl", profileUrl);
						intent.putExtra("RecruiterEmail", recruiterEmail.get(index));
						intent.putExtra("selURL", url.get(index));
						intent.putExtra("userName", formattedName);
						intent.putExtra("openFrom", openFrom);

						// DashboardGroup.group must already exist, since the detail screen
						// replaces the group's content instead of starting as its own activity.
						DashboardGroup.group.replaceContentView("JobDetail", intent);
					}

				}

				// Consuming every event means the row never gets normal click handling; taps are
				// recognised only through the ACTION_UP branch above.
				return true;
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				deleteJobFromList(index, itemView);
			}
		});

		return itemView;
	}

	/**
	 * Sends the deletion of one job, matched by user, profile name, title, company and location,
	 * to a SOAP service; profile_name and mGlobalData are read from the enclosing adapter.
	 */
	class DeleteJobList extends AsyncTask<Object, Object, Object> {

		String SOAP_ACTION = "http://tempuri.org/Deleted";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "Deleted";
		String delUrl = "http://search.careers-portal.example/deletedjobs/deletedjobs.asmx?op";
		String jTitle, cName, loc;

		public DeleteJobList(String jTitle, String cName, String loc) {
			this.jTitle = jTitle;
			this.cName = cName;
			this.loc = loc;
		}

		@Override
		protected Object doInBackground(Object... params) {

			try {
				SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				Request.addProperty("DNNusername", mGlobalData.dnsUser);
				Request.addProperty("ProfileName", profile_name);
				Request.addProperty("JobTitle", jTitle);
				Request.addProperty("Company", cName);
				Request.addProperty("Location", loc);

				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				soapEnvelope.dotNet = true;
				soapEnvelope.setOutputSoapObject(Request);

				// The HTTP call times out after 60000 milliseconds.
				HttpTransportSE httpTransport = new HttpTransportSE(delUrl, 60000);
				httpTransport.call(SOAP_ACTION, soapEnvelope);

				SoapObject response = (SoapObject) soapEnvelope.bodyIn;

				Log.e("Job is Deleted", "" + response.toString());
			} catch (Exception e) {
			}
			// Reached whether the call succeeded or threw, so the progress dialog is closed in
			// every case; onProgressUpdate runs on the UI thread.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows a progress dialog, starts the server deletion, then removes the job locally and
	 * refreshes dependent screens; position must be valid in all nine lists.
	 */
	void deleteJobFromList(int position, RelativeLayout itemView) {
		// The dialog is attached to the parent of the context activity, so context must be an
		// activity nested inside another.
		progressDialog = ProgressDialog.show(((Activity) context).getParent(),
				((Activity) context).getString(R.string.ijobs), ((Activity) context).getString(R.string.loading));

		DeleteJobList deleteJobList = new DeleteJobList(job_title.get(position), company.get(position),
				location.get(position));

		// execute returns the task itself, so this branch runs at once and the local removal does
		// not wait for the server's answer.
		if (deleteJobList.execute() != null) {

			// The same position is removed from all nine lists to keep them aligned; the task
			// already copied the title, company and location it sends.
			job_title.remove(position);
			company.remove(position);
			location.remove(position);
			source.remove(position);
			entry_date.remove(position);
			job_desc.remove(position);
			url.remove(position);
			country.remove(position);
			recruiterEmail.remove(position);

			notifyDataSetChanged();

			// To change the text of profile and update the number of job
			JobListActivity.jobListContext.reSetJobList(position);

			// profile_cnt at the profile's index gets the remaining job count, e.g. 3 after
			// deleting one of 4 jobs; pos must parse as an int.
			mGlobalData.profile_cnt.set(Integer.parseInt(pos), job_title.size());
			UserProfileActivityJobSeeker.curContext.reSetProfileJobListCount(Integer.parseInt(pos));

			// To update the count of total jobs in joblist
			JobListActivity.jobListContext.reSetTotalCount();
		}

	}

}
