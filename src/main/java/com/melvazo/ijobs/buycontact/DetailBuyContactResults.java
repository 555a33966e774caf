/*
 * Shows a list of contact search results that arrive as parallel string lists. A tap first looks
 * up the chosen person's contact and company IDs over HTTP, then opens a ContactDetail screen.
 * onCreate reads the lists from the intent extras and builds the adapter. onItemClick shows a
 * progress dialog and starts GettingContactID, which fetches the IDs in the background and then,
 * on the UI thread, fills an intent from the same position in every list. The openFrom extra picks
 * which activity group hosts the next screen and which group the back button returns through.
 */
package com.melvazo.ijobs.buycontact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvarex.ijobs.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;
import com.melvazo.myadapters.DetailBuyContactSearchResultAdapter;
import com.melvazo.myadapters.DetailProfileSearchResultAdapter;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DetailBuyContactResults extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	Button btnBack;
	EditText editTextFilterSearch;
	ListView listViewDetailJobResult;
	TextView txtTitle, txtTotalSearch;
	/**
	 * Parallel lists from the caller's extras: index i in each list describes the same result, so
	 * every list that a tapped position reads must be longer than that position.
	 */
	ArrayList<String> sPositions, sCompany, sLocation, sSearchEngine, sSummary,
			sLastName, sFirstName, sPictureUrl, sPublicProfileUrl;
	DetailProfileSearchResultAdapter mDetailProfileSearchResultAdapter;

	/**
	 * Origin tag from the caller; both the back button and the forward navigation after a lookup
	 * branch on it, so a null value would throw on either path.
	 */
	String openFrom;
	/**
	 * Written by GettingContactID on its background thread and read afterwards in onProgressUpdate
	 * as extras for the next screen; a failed lookup leaves the values from before in place.
	 */
	String ContactId = "";
	String CompanyId = "";
	/**
	 * Created in onItemClick and dismissed by GettingContactID once its lookup ends, whether it
	 * succeeded or not.
	 */
	ProgressDialog progressContactID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailcontactresult);

		btnBack = (Button) findViewById(R.id.btnBack);
		listViewDetailJobResult = (ListView) findViewById(R.id.listViewDetailJobResult);
		editTextFilterSearch = (EditText) findViewById(R.id.editTextFilterSearch);
		txtTotalSearch = (TextView) findViewById(R.id.txtTotalSearch);

		// getExtras returns null when the starting intent has no extras, so this screen must be
		// opened with at least openFrom and the name lists set.
		Bundle bundle = getIntent().getExtras();
		openFrom = bundle.getString("openFrom");
		Log.e("", "buy contact openFrom : " + openFrom);

		editTextFilterSearch.setVisibility(View.GONE);

		sPositions = bundle.getStringArrayList("sPositions");
		sCompany = bundle.getStringArrayList("sCompany");
		sLocation = bundle.getStringArrayList("sLocation");
		sSearchEngine = bundle.getStringArrayList("sSearchEngine");
		sSummary = bundle.getStringArrayList("sSummary");
		sLastName = bundle.getStringArrayList("sLastName");
		sFirstName = bundle.getStringArrayList("sFirstName");
		sPictureUrl = bundle.getStringArrayList("sPictureUrl");
		sPublicProfileUrl = bundle.getStringArrayList("sPublicProfileUrl");

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getString(R.string.contactsearchresults));

		// Names are built only up to the shorter of the two name lists: with 3 last names and 2
		// first names, 2 entries result, and that count is what gets appended to the total label.
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < sLastName.size() && i < sFirstName.size(); i++) {
			names.add((sFirstName.get(i) + " " + sLastName.get(i)));
		}

		// Set total result count
		txtTotalSearch.setText(txtTotalSearch.getText() + " " + names.size());

		// The shared ImageLoader is initialised with default settings for this context before the
		// adapter uses it to load pictures.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		DetailBuyContactSearchResultAdapter adapter = new DetailBuyContactSearchResultAdapter(
				DetailBuyContactResults.this, names, sCompany, sLocation,
				sSearchEngine, sPositions, sLastName, sFirstName, sPictureUrl,
				imageLoader);

		listViewDetailJobResult.setAdapter(adapter);

		listViewDetailJobResult.setOnItemClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:

			// Each origin sends the back action to the group that hosted this screen; any tag not
			// listed here falls back to BuyContactGroup.
			if (openFrom.equals("profilehcard")) {
				ProfilesGroup.group.back();
			} else if (openFrom.equals("dasboardhcard")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("buycontact")) {
				BuyContactGroup.group.back();
			} else if (openFrom.equals("joblist")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("searchagent")) {
				SearchAgentGroup.group.back();
			} else if (openFrom.equals("search")
					|| openFrom.equals("sliderPage")) {
				SearchGroup.group.back();
			} else if (openFrom.equals("UserProfile")) {
				DashboardGroup.group.back();
			} else if (openFrom.equals("bookmark")) {
				BookmarksGroup.group.back();
			} else if (openFrom.equals("searchProfile")) {
				SearchGroup.group.back();
			} else {
				BuyContactGroup.group.back();
			}

			Log.e("", "ContactDetail");
			break;

		default:
			break;
		}
	}

	// Looks up the contact and company IDs of the selected result
	class GettingContactID extends AsyncTask<Object, Object, Object> {
		/**
		 * Tapped row index; it selects the names and company for the query and every value put on
		 * the next intent.
		 */
		int position;

		public GettingContactID(int pos) {
			position = pos;
		}

		@Override
		protected Object doInBackground(Object... params) {
			HttpClient httpclient = new DefaultHttpClient();

			try {
				// Only the company name is escaped: & becomes %26 and spaces become %20, so "Smith
				// & Co" goes out as "Smith%20%26%20Co", while first and last names are appended
				// unchanged.
				String contactUrl = "https://www.jigsaw.com/rest/searchContact.json?&token=YOUR_JIGSAW_API_TOKEN&firstname="
						+ sFirstName.get(position)
						+ "&lastname="
						+ sLastName.get(position)
						+ "&companyName="
						+ sCompany.get(position).toString().replace("&", "%26")
								.replace(" ", "%20");

				HttpGet httppost2 = new HttpGet(contactUrl.toString());
				Log.e("URL", "" + httppost2.getURI().getPath());
				HttpResponse response2 = httpclient.execute(httppost2);
				HttpEntity httpEntity2 = response2.getEntity();
				String result = EntityUtils.toString(httpEntity2);

				Log.e("GettingContactID Result", "" + result);

				JSONObject jsonObject = new JSONObject(result);
				// optJSONArray returns null when contacts is absent, so the getJSONObject call
				// below then throws, the catch swallows it and ContactId and CompanyId keep their
				// earlier values.
				JSONArray jsonContacts = jsonObject.optJSONArray("contacts");

				// Only the first matching contact is used
				for (int i = 0; i < 1; i++) {
					JSONObject jsonContact = jsonContacts.getJSONObject(0);

					CompanyId = jsonContact.optString("companyId");
					ContactId = jsonContact.optString("contactId");
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Releases the client's connections whether the request succeeded or threw.
				httpclient.getConnectionManager().shutdown();
			}

			// Runs after the try block, so navigation follows every attempt, successful or not;
			// the UI work sits in onProgressUpdate because that runs on the main thread.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			Log.e("", "ContactDetail");
			progressContactID.dismiss();
			Intent moveToTab2 = new Intent(DetailBuyContactResults.this,
					ContactDetail.class);
			moveToTab2.putExtra("selpositions", sPositions.get(position));
			moveToTab2.putExtra("selcompany", sCompany.get(position));
			moveToTab2.putExtra("sellocation", sLocation.get(position));
			moveToTab2.putExtra("selsource", sSearchEngine.get(position));
			moveToTab2.putExtra("selsummary", sSummary.get(position));
			moveToTab2.putExtra("selLastName", sLastName.get(position));
			moveToTab2.putExtra("selFirstName", sFirstName.get(position));
			moveToTab2.putExtra("selPictureUrl", sPictureUrl.get(position));
			moveToTab2.putExtra("selPublicProfileUrl",
					sPublicProfileUrl.get(position));

			moveToTab2.putExtra("selcontactid", ContactId);
			moveToTab2.putExtra("selcompanyid", CompanyId);

			// No branch matches an unknown openFrom, so in that case the dialog closes but no
			// screen opens.
			if (openFrom.equals("profilehcard")) {

				moveToTab2.putExtra("openFrom", "profilehcard");
				// putExtras copies every incoming extra after the line above, and keys with the
				// same name replace earlier ones, so the next screen gets this screen's incoming
				// openFrom and any other shared keys.
				moveToTab2.putExtras(getIntent());
				ProfilesGroup.group.replaceContentView("profilehcard",
						moveToTab2);

			} else if (openFrom.equals("dasboardhcard")) {
				moveToTab2.putExtra("openFrom", "dasboardhcard");
				moveToTab2.putExtras(getIntent());
				DashboardGroup.group.replaceContentView("dasboardhcard",
						moveToTab2);
			} else if (openFrom.equals("buycontact")) {
				moveToTab2.putExtra("openFrom", "buycontact");
				moveToTab2.putExtras(getIntent());
				BuyContactGroup.group
						.replaceContentView("ContactDetail", moveToTab2);
			} else if (openFrom.equals("joblist")) {
				moveToTab2.putExtra("openFrom", "joblist");
				moveToTab2.putExtras(getIntent());
				DashboardGroup.group.replaceContentView("ContactDetail",
						moveToTab2);
			} else if (openFrom.equals("searchagent")) {
				moveToTab2.putExtra("openFrom", "searchagent");
				moveToTab2.putExtras(getIntent());
				SearchAgentGroup.group.replaceContentView("ContactDetail",
						moveToTab2);
			} else if (openFrom.equals("search")
					|| openFrom.equals("sliderPage")) {
				// Because putExtras runs next, a screen opened from sliderPage forwards openFrom
				// as sliderPage, not search.
				moveToTab2.putExtra("openFrom", "search");
				moveToTab2.putExtras(getIntent());
				SearchGroup.group.replaceContentView("ContactDetail",
						moveToTab2);
			} else if (openFrom.equals("UserProfile")) {
				moveToTab2.putExtra("openFrom", "UserProfile");
				moveToTab2.putExtras(getIntent());
				DashboardGroup.group.replaceContentView("ContactDetail",
						moveToTab2);
			} else if (openFrom.equals("searchProfile")) {
				moveToTab2.putExtra("openFrom", "searchProfile");
				moveToTab2.putExtras(getIntent());
				SearchGroup.group.replaceContentView("ContactDetail",
						moveToTab2);
			} else if (openFrom.equals("bookmark")) {
				moveToTab2.putExtra("openFrom", "bookmark");
				moveToTab2.putExtras(getIntent());
				BookmarksGroup.group.replaceContentView("ContactDetail",
						moveToTab2);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Shown on the parent activity's window, as this activity runs embedded in a group host.
		progressContactID = ProgressDialog.show(getParent(),
				getString(R.string.ijobs), getString(R.string.loading));
		GettingContactID gettingContactID = new GettingContactID(pos);
		// Each tap starts a new task, and each task writes its IDs into the shared fields before
		// navigating.
		gettingContactID.execute();
	}
}
