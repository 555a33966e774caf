/*
 * Shows a job's title, location, source and company from the launching intent's extras. It then
 * asks a remote contact-search service in the background how many contacts it has at that company,
 * and reveals a row with the count for each of three sources whose count is nonzero. The caller's
 * "openFrom" extra decides which tab group's back() or replaceContentView() every button uses, so
 * one screen serves several hosts. The background task stores the returned "Result" array in the
 * shared application object's contactJsonArray, and the back button clears it. Tapping a row's
 * arrow opens the contact list screen with the original extras plus a "select" source name.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.activities.ActivitiesGroup;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The activity itself handles the back and buy buttons; each arrow view gets its own anonymous
 * listener instead.
 */
public class WhoDoIKnowActivity extends Activity implements OnClickListener

{
	Button btnSearchandBuy, btnWhoDoIKnowBack;
	Bundle dataBndle;
	GlobalData mGlobalData;
	String openFrom;
	/**
	 * An AsyncTask instance can execute only once, so a fresh one is created in every onCreate.
	 */
	showContactList showContactListThread;
	ProgressBar progressbar_WhoDoIKnow;
	TextView txtJobTitle_WhoDoIKnow, txtJobLocation_WhoDoIKnow,
			txtJobCountry_WhoDoIKnow, txtJobSource_WhoDoIKnow, txtCompany_WhoDoIKnow,
			data_count, fb_count, li_count, data_arrow, fb_arrow, li_arrow,
			txtiJobCouldnotfind;
	RelativeLayout layoutitem_facebook, layoutitem_LinkedIn, layoutitem_Datacom;
	View view_data_com;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_who_do_i_know);
		mGlobalData = (GlobalData) getApplication();
		btnSearchandBuy = (Button) findViewById(R.id.btnSearchandBuy);
		btnWhoDoIKnowBack = (Button) findViewById(R.id.btnWhoDoIKnowBack);
		// Extras are required: getExtras() returns null when the intent has none, and "openFrom"
		// must be non-null because every click handler calls equals on it.
		dataBndle = getIntent().getExtras();
		Log.e("WhoDoIKnowActivity", "" + dataBndle.getString("openFrom"));
		openFrom = dataBndle.getString("openFrom");
		Log.e("WhoDoIKnowActivity Data From Parent", getIntent().getExtras().toString());
		Log.e("dataBndle sss", dataBndle.toString());

		// The task starts before the remaining views are looked up. This works because
		// onProgressUpdate runs on the main thread only after onCreate has returned and every
		// field below is assigned.
		showContactListThread = new showContactList();
		progressbar_WhoDoIKnow = (ProgressBar) findViewById(R.id.progressbar_WhoDoIKnow);
		Log.e("Thread Status", "" + showContactListThread.getStatus());
		progressbar_WhoDoIKnow.setVisibility(View.VISIBLE);
		showContactListThread.execute();

		view_data_com = findViewById(R.id.view_data_com);

		txtJobTitle_WhoDoIKnow = (TextView) findViewById(R.id.txtJobTitle_WhoDoIKnow);
		txtJobLocation_WhoDoIKnow = (TextView) findViewById(R.id.txtJobLocation_WhoDoIKnow);
		txtJobCountry_WhoDoIKnow = (TextView) findViewById(R.id.txtJobCountry_WhoDoIKnow);
		txtJobSource_WhoDoIKnow = (TextView) findViewById(R.id.txtJobSource_WhoDoIKnow);
		txtiJobCouldnotfind = (TextView) findViewById(R.id.txtiJobCouldnotfind);
		txtCompany_WhoDoIKnow = (TextView) findViewById(R.id.txtCompany_WhoDoIKnow);

		// Both a null and the literal text "null" count as absent; otherwise a newline is
		// prepended so the country sits under the location, e.g. "Austin" and "USA" become
		// "Austin\nUSA".
		String	country	= dataBndle.getString("JobCountry");
		if (country == null)
			country = "";
		else if (country.equals("null"))
			country = "";
		else
			country = "\n" + country;

		String	location	= dataBndle.getString("JobLocation");
		if (location == null || location.equals("null"))
			location = "";
		txtJobTitle_WhoDoIKnow.setText(dataBndle.getString("JobTitle"));
		txtJobLocation_WhoDoIKnow.setText(location + country);
		txtJobSource_WhoDoIKnow.setText(dataBndle.getString("JobSource"));
		txtCompany_WhoDoIKnow.setText(dataBndle.getString("JobCompany"));
		// The not-found message stays hidden until the task reports that all three counts are
		// zero.
		txtiJobCouldnotfind.setVisibility(RelativeLayout.GONE);

		layoutitem_facebook = (RelativeLayout) findViewById(R.id.layoutitem_facebook);
		layoutitem_LinkedIn = (RelativeLayout) findViewById(R.id.layoutitem_LinkedIn);
		layoutitem_Datacom = (RelativeLayout) findViewById(R.id.layoutitem_Datacom);

		data_count = (TextView) findViewById(R.id.data_count);
		data_arrow = (TextView) findViewById(R.id.data_arrow);
		fb_count = (TextView) findViewById(R.id.fb_count);
		fb_arrow = (TextView) findViewById(R.id.fb_arrow);
		li_count = (TextView) findViewById(R.id.li_count);
		li_arrow = (TextView) findViewById(R.id.li_arrow);

		btnWhoDoIKnowBack.setOnClickListener(this);
		btnSearchandBuy.setOnClickListener(this);

		// Every result row starts hidden; onProgressUpdate reveals only those with a nonzero
		// count.
		view_data_com.setVisibility(View.GONE);
		layoutitem_facebook.setVisibility(RelativeLayout.GONE);
		layoutitem_LinkedIn.setVisibility(RelativeLayout.GONE);
		layoutitem_Datacom.setVisibility(RelativeLayout.GONE);

		// Each arrow passes a fixed source tag as "select"; the data row uses "Jigsaw".
		li_arrow.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				gotoContactListWhoDoIKnow("LinkedIN");
			}
		});

		data_arrow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				gotoContactListWhoDoIKnow("Jigsaw");
			}
		});
		fb_arrow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				gotoContactListWhoDoIKnow("Facebook");
			}
		});

	}

	/**
	 * Empties the header texts and drops the shared contact array so it no longer holds this
	 * company's results after leaving.
	 */
	private void clearData()
	{
		txtJobTitle_WhoDoIKnow.setText("");
		txtJobLocation_WhoDoIKnow.setText("");
		txtJobCountry_WhoDoIKnow.setText("");
		txtJobSource_WhoDoIKnow.setText("");
		mGlobalData.contactJsonArray = null;

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// "search" and "searchProfile" both return through SearchGroup; any unrecognised
			// openFrom value falls through to DashboardGroup.
			case R.id.btnWhoDoIKnowBack:
				clearData();
				if (openFrom.equals("search") || openFrom.equals("searchProfile"))
				{
					SearchGroup.group.back();
				}
				else if (openFrom.equals("searchagent"))
				{
					SearchAgentGroup.group.back();
				}
				else if (openFrom.equals("profiles"))
				{
					ProfilesGroup.group.back();
				}
				else if (openFrom.equals("bookmark"))
				{
					BookmarksGroup.group.back();
				}
				else if (openFrom.equals("activities"))
				{
					ActivitiesGroup.group.back();
				}
				else
					DashboardGroup.group.back();
				break;
			// The purchase screen is hosted by the same group that opened this one. Most branches
			// overwrite openFrom with their own tag, but "searchProfile" copies the whole bundle,
			// keeping its openFrom and requiring a non-null "Name" extra. The activities branch
			// uses the view key "JobDetailSearch" rather than "BuyContact".
			case R.id.btnSearchandBuy:
				Intent		intentSearchandBuy	= new Intent(getParent(), BuyContact.class);
				// JobCompany must be present, otherwise toString() on the null result throws.
				intentSearchandBuy.putExtra("JobCompany", dataBndle.getString("JobCompany").toString());
				if (openFrom.equals("search"))
				{
					intentSearchandBuy.putExtra("openFrom", "dasboardhcardWhoDoIKnow0search");
					SearchGroup.group.replaceContentView("BuyContact", intentSearchandBuy);
				}
				else if (openFrom.equals("searchagent"))
				{
					intentSearchandBuy.putExtra("openFrom", "dasboardhcardWhoDoIKnow0searchagent");
					SearchAgentGroup.group.replaceContentView("BuyContact", intentSearchandBuy);
				}
				else
				{
					if (openFrom.equals("bookmark"))
					{
						intentSearchandBuy.putExtra("openFrom", "bookmark");
						BookmarksGroup.group.replaceContentView("BuyContact", intentSearchandBuy);
					}
					else
					{
						if (openFrom.equals("searchProfile"))
						{
							intentSearchandBuy.putExtras(dataBndle);
							intentSearchandBuy.putExtra("JobCompany", dataBndle.getString("JobCompany").toString());
							intentSearchandBuy.putExtra("Name", dataBndle.getString("Name").toString());
							SearchGroup.group.replaceContentView("BuyContact", intentSearchandBuy);
						}
						else if (openFrom.equals("profiles"))
						{
							intentSearchandBuy.putExtra("openFrom", "profiles");
							ProfilesGroup.group.replaceContentView("BuyContact", intentSearchandBuy);
						}
						else
						{
							if (openFrom.equals("activities"))
							{
								intentSearchandBuy.putExtra("openFrom", "activities");
								ActivitiesGroup.group.replaceContentView("JobDetailSearch", intentSearchandBuy);
							}
							else
							{
								intentSearchandBuy.putExtra("openFrom", "dasboardhcardWhoDoIKnow0");
								DashboardGroup.group.replaceContentView("BuyContact", intentSearchandBuy);
							}
						}
					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Copies all extras so the list screen receives the job fields, then adds "select". The six
	 * recognised openFrom values are passed on unchanged, while anything else becomes "dashboard".
	 * The host group matches the back button's routing, though the view key differs per group.
	 */
	public void gotoContactListWhoDoIKnow(String select)
	{
		Intent intentWhoDoIKnow = new Intent(getParent(), ContactListWhoDoIKnowActivity.class);
		intentWhoDoIKnow.putExtras(dataBndle);
		intentWhoDoIKnow.putExtra("select", select);
		if (openFrom.equals("search"))
		{
			intentWhoDoIKnow.putExtra("openFrom", "search");
			SearchGroup.group.replaceContentView("WhoDoIKnowIntent", intentWhoDoIKnow);
		}
		else if (openFrom.equals("searchProfile"))
		{
			intentWhoDoIKnow.putExtra("openFrom", "searchProfile");
			SearchGroup.group.replaceContentView("WhoDoIKnowIntent", intentWhoDoIKnow);
		}
		else if (openFrom.equals("searchagent"))
		{
			intentWhoDoIKnow.putExtra("openFrom", "searchagent");
			SearchAgentGroup.group.replaceContentView("WhoDoIKnowIntent", intentWhoDoIKnow);
		}
		else
		{
			if (openFrom.equals("profiles"))
			{
				intentWhoDoIKnow.putExtra("openFrom", "profiles");
				ProfilesGroup.group.replaceContentView("BuyContact", intentWhoDoIKnow);
			}
			else if (openFrom.equals("bookmark"))
			{
				intentWhoDoIKnow.putExtra("openFrom", "bookmark");
				BookmarksGroup.group.replaceContentView("BuyContact", intentWhoDoIKnow);
			}
			else if (openFrom.equals("activities"))
			{
				intentWhoDoIKnow.putExtra("openFrom", "activities");
				ActivitiesGroup.group.replaceContentView("JobDetailSearch", intentWhoDoIKnow);
			}
			else
			{
				intentWhoDoIKnow.putExtra("openFrom", "dashboard");
				DashboardGroup.group.replaceContentView("BuyContact", intentWhoDoIKnow);
			}
		}

	}

	/**
	 * The three counts are written on the background thread and read in onProgressUpdate after
	 * publishProgress; they start at 0, so a failed request shows the not-found message.
	 */
	class showContactList extends AsyncTask<Object, Object, Object>
	{
		int Datacount, FBcount, LIcount;

		@Override
		protected Object doInBackground(Object... params)
		{
			HttpClient httpclient = new DefaultHttpClient();
			JSONObject jsonContactList = new JSONObject();
			try
			{
				// The company is URL-encoded and its "+" signs turned into "%20", e.g. "Acme Corp"
				// becomes "Acme+Corp" and then "Acme%20Corp"; any spaces left in the full URL are
				// replaced the same way. LI, FB and JS are all requested.
				HttpPost httppost = new HttpPost(
						("https://search.contacts-service.example/services/home/search?&userid="
								+ mGlobalData.userID + "&company="
								+ URLEncoder.encode(dataBndle.getString("JobCompany").toString(), "UTF-8").replace("+", "%20")
								+ "&LI=1&FB=1&JS=1").replace(" ", "%20"));
				// Execute HTTP Post Request
				HttpResponse response2 = httpclient.execute(httppost);
				HttpEntity httpEntity = response2.getEntity();

				// The body must be a JSON object holding a "Result" array and a "Counts" object;
				// if either is missing, a JSONException is raised and handled by the catch below.
				jsonContactList = new JSONObject(EntityUtils.toString(httpEntity));

				// The empty array is immediately replaced by the server's "Result" array.
				mGlobalData.contactJsonArray = new JSONArray();
				mGlobalData.contactJsonArray = jsonContactList.getJSONArray("Result");
				JSONObject	counts	= jsonContactList.getJSONObject("Counts");
				{
					// optInt yields 0 for a missing or non-numeric key, so that source's row stays
					// hidden.
					Datacount = counts.optInt("JigSawCount");
					FBcount = counts.optInt("FacebookCount");
					LIcount = counts.optInt("LinkedInCount");
					Log.e("", "Datacount " + Datacount);
					Log.e("", "FBcount " + FBcount);
					Log.e("", "LIcount " + LIcount);
					// The UI is updated through publishProgress instead of onPostExecute;
					// doInBackground always returns null.
					publishProgress();

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Progress is still published so the spinner disappears; counts never assigned
				// remain 0, leading to the not-found message.
				publishProgress();

			}
			finally
			{
				// Runs on both success and failure, releasing the client's connections.
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values)
		{
			super.onProgressUpdate(values);
			// The spinner is hidden whatever the outcome.
			progressbar_WhoDoIKnow.setVisibility(View.GONE);
			// If any count is nonzero, the header shows and only the matching rows appear. For
			// example, counts 3, 0 and 5 reveal the data and LinkedIn rows but not Facebook. If
			// all are zero, the not-found text shows instead.
			if (Datacount != 0 || FBcount != 0 || LIcount != 0)
			{

				view_data_com.setVisibility(View.VISIBLE);
				if (Datacount != 0)
				{
					data_count.setText("" + Datacount);
					layoutitem_Datacom.setVisibility(View.VISIBLE);
				}
				if (FBcount != 0)
				{
					fb_count.setText("" + FBcount);
					layoutitem_facebook.setVisibility(View.VISIBLE);

				}
				if (LIcount != 0)
				{
					li_count.setText("" + LIcount);
					layoutitem_LinkedIn.setVisibility(View.VISIBLE);
				}

			}
			else
			{

				view_data_com.setVisibility(View.GONE);
				txtiJobCouldnotfind.setVisibility(View.VISIBLE);
			}

		}

	}

}
