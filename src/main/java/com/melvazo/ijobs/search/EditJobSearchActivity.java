/*
 * Runs a job search from the form and opens the results. startSearch records the form in
 * GlobalData's prev*j lists, newest first, redraws up to three of them as tappable rows, and
 * starts showJobs unless one is already running. On a background thread, showJobs geocodes the zip
 * and calls the job search SOAP service; it then calls getiJobsJobs for iJobs' own job orders,
 * which fills a second set of parallel lists. Back on the UI thread, it merges the two sets and
 * hands them, with the query fields it wrote (ziptouse, radius, queryLocation and the rest), to
 * JobSearchResults through SearchGroup.
 */
package com.melvazo.ijobs.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.searchagent.SettingPageJob;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The job search form of SearchActivity's Job tab. A search geocodes the zip (the typed one, else the
 * current one), asks the job search service and iJobs' own job orders, and opens JobSearchResults
 * with both. The last searches are kept in GlobalData's prev*j lists, where a tap runs one again.
 */
public class EditJobSearchActivity extends Activity implements OnClickListener {
	GlobalData mGlobalData;
	Button btnBack, btnEditRadius_SearchAgent, btnSetting_SearchAgent, btnCancel, btnShowJobs;
	EditText edtzipcodeSearchAgent, edtRadiusSearchAgent, edtjobtitleSearchAgent,
	edtkeywordsSearchAgent, edtCompanySearchAgent;
	ToggleButton togglebtn_getmoreresult;
	ProgressBar progressbar;
	LinearLayout prevSearchesLayout;
	Bundle bundle;
	String openFrom = "";
	/**
	 * Set in onCreate, so it holds the most recently created instance.
	 */
	public static EditJobSearchActivity curContext;
	showJobs mShowJobsThread;
	/**
	 * True from the start of a search until showJobs.onPostExecute, so only one task runs at a
	 * time.
	 */
	boolean taskExcuted = false;
	/**
	 * Labels for the radius dialog; at search time showJobs sends "Entire Country" as "3000".
	 */
	String[] radiusList = { "10", "25", "50", "100", "250", "Entire Country" };

	/**
	 * Filled by showJobs from the geocoded zip: queryLocation is the state's short name,
	 * queryLocation2 the locality and queryCity the second-level area.
	 */
	String queryLocation = "", queryLocation2 = "", queryCountry = "", queryCity = "";
	String ziptouse = "", radius = "";

	/**
	 * Parallel lists: index i across all eight describes one job from the search service; iJobs'
	 * jobs are appended in onProgressUpdate.
	 */
	ArrayList<String> sJobTitle, sCompany, sLocation, sSearchEngine, sEntryDate, sURL, sJobDesc, sEmail;
	/**
	 * The same layout for iJobs' job orders, rebuilt by each getiJobsJobs call.
	 */
	ArrayList<String> sByiJobsJobTitle, sByiJobsCompany, sByiJobsLocation, sByiJobsSearchEngine,
	sByiJobsEntryDate, sByiJobsURL, sByiJobsJobDesc, sByiJobsEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editjobsearch);

		mGlobalData = (GlobalData)getApplication();
		curContext = this;

		bundle = this.getIntent().getExtras();
		// The starting intent must carry extras, or getExtras returns null; a missing openFrom
		// becomes "".
		openFrom = bundle.getString("openFrom");
		if(openFrom == null)
			openFrom = "";

		btnBack = (Button)findViewById(R.id.btnBack);
		btnEditRadius_SearchAgent = (Button)findViewById(R.id.btnEditRadius_SearchAgent);
		btnSetting_SearchAgent = (Button)findViewById(R.id.btnSetting_SearchAgent);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnShowJobs = (Button)findViewById(R.id.btnShowJobs);

		edtzipcodeSearchAgent = (EditText)findViewById(R.id.edtzipcodeSearchAgent);
		edtRadiusSearchAgent = (EditText)findViewById(R.id.edtRadiusSearchAgent);
		edtjobtitleSearchAgent = (EditText)findViewById(R.id.edtjobtitleSearchAgent);
		edtkeywordsSearchAgent = (EditText)findViewById(R.id.edtkeywordsSearchAgent);
		edtCompanySearchAgent = (EditText)findViewById(R.id.edtCompanySearchAgent);
		togglebtn_getmoreresult = (ToggleButton)findViewById(R.id.togglebtn_getmoreresult);
		progressbar = (ProgressBar)findViewById(R.id.progressbar);

		btnBack.setOnClickListener(this);
		btnEditRadius_SearchAgent.setOnClickListener(this);
		btnSetting_SearchAgent.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnShowJobs.setOnClickListener(this);

		// The default radius is one of the radiusList labels.
		edtRadiusSearchAgent.setText("25");

		prevSearchesLayout = (LinearLayout)findViewById(R.id.prevSearchesLayout);
		setPreviousSearches();

		// The header with Back shows only when the form is pushed on top of other screens, as the
		// contact book's "refine search" does, pre-filled with its company.
		((RelativeLayout)findViewById(R.id.relativeLayout1)).setVisibility(View.GONE);
		// "sliderPage" only relabels the button. "search" pre-fills the zip with the current one
		// and the company with the queryCompany extra.
		if (openFrom.equals("sliderPage")) {
			btnShowJobs.setText(R.string.search);
			btnShowJobs.setBackgroundResource(R.drawable.bgorange);
		}else if (openFrom.equals("search")) {
			edtzipcodeSearchAgent.setText(""+mGlobalData.currentZipcode);
			edtCompanySearchAgent.setText(bundle.getString("queryCompany"));
			((RelativeLayout)findViewById(R.id.relativeLayout1)).setVisibility(View.VISIBLE);
		}
	}

	public void setPreviousSearches() {
		// With no saved searches nothing is touched, so the layout keeps its own visibility.
		if(mGlobalData.prevJobTitlej.size() > 0)
		{
			// Clearing first makes every call a full redraw rather than appending rows again.
			prevSearchesLayout.removeAllViews();
			prevSearchesLayout.setVisibility(View.VISIBLE);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// startSearch inserts at index 0, so these are the three newest searches.
			for(int i = 0;i< mGlobalData.prevJobTitlej.size() && i < 3;i++)
			{
				View itemView = inflater.inflate(R.layout.item_acivity_detail2, null);
				TextView txtView1 = (TextView)itemView.findViewById(R.id.text1);
				((TextView)itemView.findViewById(R.id.text2)).setVisibility(View.GONE);
				TextView txtView3 = (TextView)itemView.findViewById(R.id.text3);
				// The non-empty fields of the search, joined by commas.
				String[] fields = { mGlobalData.prevJobTitlej.get(i), mGlobalData.prevKeywordsj.get(i),
						mGlobalData.prevCompanyj.get(i), mGlobalData.prevZipj.get(i), mGlobalData.prevRadiusj.get(i) };
				// Example: title "Nurse", keywords "", company "", zip "10001" and radius "25"
				// give "Nurse,10001,25"; the length check keeps a comma off the front.
				for(String field : fields)
				{
					if(!field.equals(""))
						txtView1.append((txtView1.length() > 0 ? "," : "") + field);
				}
				prevSearchesLayout.addView(itemView);

				// The listener needs a final copy of i; only text3 reacts to a tap.
				final int pos = i;
				txtView3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						edtjobtitleSearchAgent.setText(mGlobalData.prevJobTitlej.get(pos));
						edtkeywordsSearchAgent.setText(mGlobalData.prevKeywordsj.get(pos));
						edtCompanySearchAgent.setText(mGlobalData.prevCompanyj.get(pos));
						edtzipcodeSearchAgent.setText(mGlobalData.prevZipj.get(pos));
						edtRadiusSearchAgent.setText(mGlobalData.prevRadiusj.get(pos));

						// Rerunning records the search again at the front, so it then shows twice.
						startSearch();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Pops this screen off SearchGroup's view stack.
			SearchGroup.group.back();
			break;
		case R.id.btnCancel:
			// Clears the text fields and the toggle; the radius keeps its value.
			reSetSearchData();
			break;
		case R.id.btnShowJobs:
			startSearch();
			break;
		case R.id.btnEditRadius_SearchAgent:
			showRadiusList();
			break;
		case R.id.btnSetting_SearchAgent:
			Intent mIntent = new Intent(this, SettingPageJob.class);
			mIntent.putExtra("openFrom", "jobsearch");
			// Settings replaces this screen inside SearchGroup, tagged with "jobsearch".
			SearchGroup.group.replaceContentView("SettingPage", mIntent);
			break;
		default:
			break;
		}
		// Hide the soft keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This runs after every click, known id or not.
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void startSearch() {

		// The search is recorded even when a task is already running and no new one starts.
		mGlobalData.prevJobTitlej.add(0, edtjobtitleSearchAgent.getText().toString());
		mGlobalData.prevKeywordsj.add(0, edtkeywordsSearchAgent.getText().toString());
		mGlobalData.prevCompanyj.add(0, edtCompanySearchAgent.getText().toString());
		mGlobalData.prevZipj.add(0, edtzipcodeSearchAgent.getText().toString());
		mGlobalData.prevRadiusj.add(0, edtRadiusSearchAgent.getText().toString());
		setPreviousSearches();

		// A press while a task runs only records the form; the running task reads the fields as
		// they are when it gets to them.
		if(!taskExcuted)
		{
			taskExcuted = true;
			progressbar.setVisibility(View.VISIBLE);

			mShowJobsThread = new showJobs();
			mShowJobsThread.execute();
		}
	}

	class showJobs extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// Fresh lists each run keep earlier results out of this one.
			sJobTitle = new ArrayList<String>();
			sCompany = new ArrayList<String>();
			sLocation = new ArrayList<String>();
			sSearchEngine = new ArrayList<String>();
			sEntryDate = new ArrayList<String>();
			sURL = new ArrayList<String>();
			sJobDesc = new ArrayList<String>();
			sEmail = new ArrayList<String>();

			// A typed zip wins over the current location's zip.
			if(edtzipcodeSearchAgent.getText().length() > 0)
				ziptouse = edtzipcodeSearchAgent.getText().toString().trim();
			else
				ziptouse = mGlobalData.currentZipcode;

			// Example: "Entire Country" is sent as "3000"; any other text goes as typed.
			radius = edtRadiusSearchAgent.getText().toString();
			if(radius.equals("Entire Country"))
				radius = "3000";

			// The zip is geocoded into state, county and city for the results screen's location
			// and radius rows; the country sent is the one chosen in the settings.
			queryLocation = "";
			queryLocation2 = "";
			queryCity = "";
			// The geocoding response body is parsed as JSON; only the first result's
			// address_components are used.
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpPost httppost = new HttpPost("http://maps.googleapis.com/maps/api/geocode/json?address="
						+ Uri.encode(ziptouse) + "&sensor=true");
				JSONObject resJson = new JSONObject(EntityUtils.toString(httpclient.execute(httppost).getEntity()));
				JSONArray results = resJson.optJSONArray("results");
				// With no results, queryLocation, queryLocation2 and queryCity stay "".
				// queryCountry is not cleared here, so it keeps any earlier value.
				if(results.length() > 0)
				{
					JSONArray address_components = results.optJSONObject(0).optJSONArray("address_components");
					for(int i = 0;i<address_components.length();i++)
					{
						JSONObject jObj = address_components.optJSONObject(i);
						// Only the first type of each component is checked.
						String type = jObj.optJSONArray("types").optString(0);

						// A country component only switches on the country chosen in the settings;
						// the geocoded country itself is not used.
						if(type.equals("country"))
							queryCountry = mGlobalData.selCountry;
						else if(type.equals("administrative_area_level_1"))
							queryLocation = jObj.optString("short_name");
						else if(type.equals("administrative_area_level_2"))
							queryCity = jObj.optString("short_name");
						else if(type.equals("locality"))
							queryLocation2 = jObj.optString("short_name");
					}
				}
			}catch (Exception e) {
				// Any failure here (network, JSON or a missing array) leaves these fields as they
				// are, and the search still goes on.
				e.printStackTrace();
			}

			try {
				// Each field is escaped by xmlText; GetoNetTitles carries the toggle as "true" or
				// "false".
				String lclXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><iJobsSearchRequest>"
						+ "<JobTitle>" + xmlText(edtjobtitleSearchAgent.getText().toString()) + "</JobTitle>"
						+ "<Company>" + xmlText(edtCompanySearchAgent.getText().toString()) + "</Company>"
						+ "<Keywords>" + xmlText(edtkeywordsSearchAgent.getText().toString()) + "</Keywords>"
						+ "<CountryCode>" + xmlText(queryCountry) + "</CountryCode>"
						+ "<UserIp></UserIp><UserBrowser></UserBrowser>"
						+ "<CityState>" + xmlText(ziptouse) + "</CityState>"
						+ "<Radius>" + xmlText(radius) + "</Radius>"
						+ "<EmployeeType>FT</EmployeeType><Language>en</Language>"
						+ "<GetoNetTitles>" + togglebtn_getmoreresult.isChecked() + "</GetoNetTitles>"
						+ "</iJobsSearchRequest>";

				SoapObject request = new SoapObject("http://tempuri.org/", "JobSearchJson");
				request.addProperty("lclXml", lclXml);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialize the request in the form ASP.NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// A 60000 ms timeout for the call.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						"http://search.jobportal.example/ijobsjobsearch/ijobsjobsearch.asmx?op", 60000);
				androidHttpTransport.call("http://tempuri.org/JobSearchJson", envelope);

				SoapObject result = (SoapObject) envelope.bodyIn;
				// The reply's first property is a JSON string; the jobs sit at
				// iJobsJobSearchResponse.Jobs.job. If any step is missing, the exception is caught
				// below and the lists stay empty.
				JSONArray job = new JSONObject(result.getProperty(0).toString())
						.optJSONObject("iJobsJobSearchResponse").optJSONObject("Jobs").optJSONArray("job");
				for (int i = 0; i < job.length(); i++) {
					// A null obj throws on its first optString, before any add, so the eight lists
					// always stay the same length.
					JSONObject obj = job.optJSONObject(i);
					sJobTitle.add("" + obj.optString("JobTitle"));
					sCompany.add("" + obj.optString("Company"));
					sLocation.add("" + obj.optString("Location"));
					sSearchEngine.add("" + obj.optString("SearchEngine"));
					sEntryDate.add("" + obj.optString("EntryDate"));
					sURL.add("" + obj.optString("URL"));
					sJobDesc.add("" + obj.optString("JobDescription"));
					// This service sends no e-mail; an empty one keeps the lists aligned.
					sEmail.add("");
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			// Runs whatever the first service returned, still on the background thread.
			getiJobsJobs(edtjobtitleSearchAgent.getText().toString(), edtkeywordsSearchAgent.getText().toString(),
					edtCompanySearchAgent.getText().toString(), ziptouse, radius);

			// Navigation happens in onProgressUpdate on the UI thread; onPostExecute runs after it
			// and clears taskExcuted.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressbar.setVisibility(View.GONE);

			Intent intent = new Intent(EditJobSearchActivity.this, JobSearchResults.class);
			intent.putExtra("openFrom", openFrom);
			intent.putExtra("queryJobTitle", ""+edtjobtitleSearchAgent.getText().toString());
			intent.putExtra("queryCompany", ""+edtCompanySearchAgent.getText().toString());
			// queryZip is the zip actually used, so it is the current zip when the field was
			// empty.
			intent.putExtra("queryZip", ""+ziptouse);
			intent.putExtra("queryKeywords", ""+edtkeywordsSearchAgent.getText().toString());
			// Unlike the request, this sends the radius label as shown, e.g. "Entire Country".
			intent.putExtra("queryRadius", ""+edtRadiusSearchAgent.getText().toString());
			intent.putExtra("queryLocation", ""+queryLocation);
			intent.putExtra("queryLocation2", ""+queryLocation2);
			intent.putExtra("queryCountry", ""+queryCountry);
			intent.putExtra("queryCity", ""+queryCity);

			// All jobs: the search service's first, then iJobs' job orders, which also go on their
			// own under the sByiJobs keys.
			sJobTitle.addAll(sByiJobsJobTitle);
			// Example: 20 service jobs and 3 job orders give lists of 23, and indices 20 to 22 are
			// iJobs' jobs.
			sCompany.addAll(sByiJobsCompany);
			sLocation.addAll(sByiJobsLocation);
			sSearchEngine.addAll(sByiJobsSearchEngine);
			sEntryDate.addAll(sByiJobsEntryDate);
			sURL.addAll(sByiJobsURL);
			sJobDesc.addAll(sByiJobsJobDesc);
			sEmail.addAll(sByiJobsEmail);

			intent.putStringArrayListExtra("sJobTitle", sJobTitle);
			intent.putStringArrayListExtra("sCompany", sCompany);
			intent.putStringArrayListExtra("sLocation", sLocation);
			intent.putStringArrayListExtra("sSearchEngine", sSearchEngine);
			intent.putStringArrayListExtra("sEntryDate", sEntryDate);
			intent.putStringArrayListExtra("sURL", sURL);
			intent.putStringArrayListExtra("sJobDesc", sJobDesc);
			intent.putStringArrayListExtra("sEmail", sEmail);

			intent.putStringArrayListExtra("sByiJobsJobTitle", sByiJobsJobTitle);
			intent.putStringArrayListExtra("sByiJobsCompany", sByiJobsCompany);
			intent.putStringArrayListExtra("sByiJobsLocation", sByiJobsLocation);
			intent.putStringArrayListExtra("sByiJobsSearchEngine", sByiJobsSearchEngine);
			intent.putStringArrayListExtra("sByiJobsEntryDate", sByiJobsEntryDate);
			intent.putStringArrayListExtra("sByiJobsURL", sByiJobsURL);
			intent.putStringArrayListExtra("sByiJobsJobDesc", sByiJobsJobDesc);
			intent.putStringArrayListExtra("sByiJobsEmail", sByiJobsEmail);

			SearchGroup.group.replaceContentView("JobSearchResults", intent);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Lets the next startSearch start a task.
			taskExcuted = false;
		}
	}

	/** Fills the sByiJobs lists with iJobs' job orders; a failure leaves them empty, never null. */
	public void getiJobsJobs(String queryJobTitle, String queryKeywords, String queryCompany, String queryZip,
			String queryRadius) {
		// Fresh lists on every call, so onProgressUpdate never sees null ones or rows from an
		// earlier search.
		sByiJobsJobTitle = new ArrayList<String>();
		sByiJobsCompany = new ArrayList<String>();
		sByiJobsLocation = new ArrayList<String>();
		sByiJobsSearchEngine = new ArrayList<String>();
		sByiJobsEntryDate = new ArrayList<String>();
		sByiJobsURL = new ArrayList<String>();
		sByiJobsJobDesc = new ArrayList<String>();
		sByiJobsEmail = new ArrayList<String>();

		// A radius is sent only with a zip code.
		if (queryZip.equals(""))
			queryRadius = "";
		try {
			// Operation "JSON" of the job orders service.
			SoapObject request = new SoapObject("http://tempuri.org/", "JSON");
			request.addProperty("JobTitle", queryJobTitle);
			request.addProperty("Keywords", queryKeywords);
			// Country and State are always sent empty.
			request.addProperty("Country", "");
			request.addProperty("Company", queryCompany);
			request.addProperty("State", "");
			request.addProperty("Zipcode", queryZip);
			request.addProperty("Radius", queryRadius);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"http://search.jobportal.example/listalljobs/listalljobs.asmx?op", 60000);
			androidHttpTransport.call("http://tempuri.org/JSON", envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			// A missing "Jobs" object gives null here, and the exception is caught below.
			JSONObject Jobs = new JSONObject(result.getProperty(0).toString()).optJSONObject("Jobs");
			// JobOrder is an array for several jobs and an object for one.
			JSONArray JobOrder = Jobs.optJSONArray("JobOrder");
			if (JobOrder == null)
				JobOrder = new JSONArray().put(Jobs.optJSONObject("JobOrder"));
			for (int i = 0; i < JobOrder.length(); i++) {
				// A null entry throws before any add, which keeps the eight lists aligned.
				JSONObject tempObj = JobOrder.optJSONObject(i);
				sByiJobsJobTitle.add(tempObj.optString("JOBTITLE"));
				sByiJobsCompany.add(tempObj.optString("COMPANY"));
				sByiJobsLocation.add(tempObj.optString("LOCATION"));
				sByiJobsSearchEngine.add(tempObj.optString("SOURCE"));
				sByiJobsEntryDate.add(tempObj.optString("DATE"));
				sByiJobsURL.add(tempObj.optString("URL"));
				sByiJobsJobDesc.add(tempObj.optString("SOURCETEXT"));
				sByiJobsEmail.add(tempObj.optString("EMAIL"));
			}
		} catch (Exception e) {
			// The failure is only logged; rows added before it stay.
			Log.e("getiJobsJobs", "" + e);
		}
	}

	// Escapes text placed inside the request XML
	private static String xmlText(String value) {
		// htmlEncode escapes markup characters: "R&D <QA>" becomes "R&amp;D &lt;QA&gt;".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	private void reSetSearchData() {
		// The radius field is not reset.
		togglebtn_getmoreresult.setChecked(false);

		edtzipcodeSearchAgent.setText("");
		edtjobtitleSearchAgent.setText("");
		edtkeywordsSearchAgent.setText("");
		edtCompanySearchAgent.setText("");
	}

	private void showRadiusList() {
		// Not cancelable, so the dialog closes only when a radius is picked.
		final Dialog alertDialog = new Dialog(SearchGroup.group);
		alertDialog.setCancelable(false);
		alertDialog.setTitle(getString(R.string.radius));
		ListView listView = new ListView(SearchGroup.group);
		listView.setBackgroundColor(Color.WHITE);
		alertDialog.setContentView(listView);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SearchGroup.group,
				android.R.layout.simple_list_item_1, radiusList);
		listView.setAdapter(dataAdapter);

		alertDialog.show();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Stores the label; showJobs maps "Entire Country" to a number when it sends it.
				edtRadiusSearchAgent.setText(""+radiusList[pos]);
				alertDialog.dismiss();
			}
		});
	}

	public void newSearch() {
		// The same reset as the Cancel button.
		reSetSearchData();
	}

	/** Settings' "near current location": search around the current zip, in the chosen country. */
	public void setCurrentLocation() {
		// showJobs only overwrites queryCountry when the geocoder returns a country component.
		queryCountry = mGlobalData.selCountry;
		edtzipcodeSearchAgent.setText(""+mGlobalData.currentZipcode);
	}
}
