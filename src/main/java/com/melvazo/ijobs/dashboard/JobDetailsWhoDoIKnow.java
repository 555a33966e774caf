/*
 * Shows one contact from the shared GlobalData contactJsonArray, selected by the pos extra, with
 * name, first position, location, picture and a link to the public profile. Fields are read from
 * the contact JSON with opt lookups, so missing keys leave views with their layout text. The
 * select extra picks the network logo, and openFrom picks which group's back() the back button
 * uses. The to-dos button passes the intent bundle, with the contact's industry added, plus title,
 * company and location to CustomDialogs.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarex.ijobs.CustomDialogs;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailsWhoDoIKnow extends Activity implements View.OnClickListener {

	TextView txt_Name_JobDetail, txt_Jobtitle_JobDetail,
			txt_Company_JobDetail, txt_Location_JobDetail;
	TextView txt_see_web_posting;
	Button btnProfileDetailBack;
	Button btnToDosJobDetails;
	GlobalData mGlobalData;
	String selsource;
	String posTitle, company, Location, profileURL;
	/**
	 * Holds the intent extras. onCreate adds JobIndustry to this Bundle and later hands the same
	 * Bundle to the to-dos dialog.
	 */
	Bundle dataBndle;
	ImageView imgProfile, imgSource;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile_details_who_do_i_know);

		mGlobalData = (GlobalData) JobDetailsWhoDoIKnow.this.getApplication();
		dataBndle = this.getIntent().getExtras();

		txt_Name_JobDetail = (TextView) findViewById(R.id.txt_Name_JobDetail);
		txt_Company_JobDetail = (TextView) findViewById(R.id.txt_Company_JobDetail);
		txt_Location_JobDetail = (TextView) findViewById(R.id.txt_Location_JobDetail);
		txt_Jobtitle_JobDetail = (TextView) findViewById(R.id.txt_Jobtitle_JobDetail);
		txt_see_web_posting = (TextView) findViewById(R.id.txt_see_web_posting);

		btnProfileDetailBack = (Button) findViewById(R.id.btnProfileDetailBack);
		btnToDosJobDetails = (Button) findViewById(R.id.btnToDosJobDetails);
		imgProfile = (ImageView) findViewById(R.id.imgProfile);
		imgSource = (ImageView) findViewById(R.id.imgSource);

		btnProfileDetailBack.setOnClickListener(this);
		btnToDosJobDetails.setOnClickListener(this);

		// Without a pos extra, the first contact (index 0) is shown.
		int pos = getIntent().getIntExtra("pos", 0);

		imageLoader = ImageLoader.getInstance();

		imageLoader.init(ImageLoaderConfiguration
				.createDefault(JobDetailsWhoDoIKnow.this));
		// A failing call makes the catch skip everything after it, including the picture and the
		// web-posting listener, and those views keep their layout state.
		try {
			JSONObject tempObject = mGlobalData.contactJsonArray
					.getJSONObject(pos);

			JSONObject jsonObjectLocation = tempObject
					.optJSONObject("Location");

			JSONArray jsonArray = tempObject.optJSONArray("Positions");
			Log.e("", "jsonArray : " + jsonArray);

			// optString yields an empty string for a missing Industry, so JobIndustry is present
			// in the bundle whenever this line runs.
			dataBndle.putString("JobIndustry",
					tempObject.optString("Industry").toString());

			txt_Name_JobDetail
					.setText(tempObject.optString("Name").toString());

			// Only the first entry of Positions feeds the title and company. With no entries,
			// posTitle and company stay null and reach the to-dos dialog that way.
			if (jsonArray != null && jsonArray.optJSONObject(0) != null) {

				JSONObject compObj = jsonArray.optJSONObject(0).optJSONObject(
						"Company");

				// A position without a Company object shows an empty company name.
				if (compObj != null) {

					company = compObj.optString("Name").toString();

				} else {
					company = "";
				}

				posTitle = jsonArray.optJSONObject(0).optString("Title")
						.toString();

				txt_Company_JobDetail.setText(String.format(
						getString(R.string.company),
						company));
				txt_Jobtitle_JobDetail.setText(posTitle + "\n" + company);
			}

			if (jsonObjectLocation != null) {

				Location = jsonObjectLocation.optString("Name").toString();

				// append keeps any text the layout already puts in the view and adds the location
				// name after it.
				txt_Location_JobDetail.append(Location);
			}

			String picURL = tempObject.optString("PictureUrl");

			if (picURL != null) {

				// Pictures are scaled exactly to the view, decoded as 16-bit RGB_565, cached in
				// memory and on disk, and drawn with corners rounded to radius 10.
				DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
						.cacheOnDisc(true)
						.displayer(new RoundedBitmapDisplayer(10)).build();

				imageLoader.displayImage(picURL, imgProfile, displayOption);

			}

			profileURL = tempObject.optString("PublicProfileUrl");
			Log.e("", "profileURL " + profileURL);

			txt_see_web_posting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// optString turns a JSON null into the text null and a missing key into an
					// empty string; in both cases the click does nothing. Otherwise the browser is
					// launched from the parent activity.
					if (!"null".equals(profileURL) && profileURL.length() > 0) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(profileURL));
						JobDetailsWhoDoIKnow.this.getParent().startActivity(
								intent);
					}
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

		selsource = dataBndle.getString("select");
		Log.e("", "selsource" + selsource);

		// Names compare case-sensitively, so only the exact LinkedIN spelling gets that logo.
		// iJobs and unknown values use the app icon, and the select extra must be present.
		if (selsource.equals("LinkedIN")) {
			imgSource.setImageResource(R.drawable.linkedin);
		} else if (selsource.equals("Facebook")) {
			imgSource.setImageResource(R.drawable.facebook);
		} else if (selsource.equals("Jigsaw")) {
			imgSource.setImageResource(R.drawable.datacom);
		} else if (selsource.equals("iJobs")) {
			imgSource.setImageResource(R.drawable.icon);
		} else {
			imgSource.setImageResource(R.drawable.icon);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnProfileDetailBack:
			// search and searchProfile both go back through SearchGroup. Any openFrom value not
			// listed falls back to DashboardGroup.
			if (dataBndle.getString("openFrom").equals("search")
					|| dataBndle.getString("openFrom").equals("searchProfile")) {
				{
					SearchGroup.group.back();
				}
			} else if (dataBndle.getString("openFrom").equals("profiles")) {
				ProfilesGroup.group.back();
			} else if (dataBndle.getString("openFrom").equals("searchagent")) {
				SearchAgentGroup.group.back();
			} else if (dataBndle.getString("openFrom").equals("bookmark")) {
				BookmarksGroup.group.back();
			}else if (dataBndle.getString("openFrom").equals("activities")) {
				ActivitiesGroup.group.back();
			}

			else {
				DashboardGroup.group.back();
			}
			break;

		case R.id.btnToDosJobDetails:
			// posTitle, company and Location hold whatever onCreate managed to read, and are null
			// where the JSON lacked them.
			CustomDialogs.showTODOsDialog_JobDetails_WoDoIKnow(JobDetailsWhoDoIKnow.this.getParent(),dataBndle, posTitle, company, Location);
			break;

		}

	}

}
