/*
 * Shows a contact passed in through intent extras, offers web lookups of the person's name and
 * lets the user get the contact after a confirmation dialog. For one source value, the app queries
 * in-app billing for the product price in the background and opens the payment screen. For any
 * other source, it fetches the contact's details over HTTP and writes them into the device
 * contacts in one batch. onStart binds the billing service, whose connection fills mService.
 * Fields act as the shared state between the dialog, the two AsyncTasks and createContact.
 */
package com.melvazo.ijobs.buycontact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactDetail extends Activity implements View.OnClickListener {
	/**
	 * Payment screen intent, built in the confirm handler and filled with sku and price by
	 * getContactPurchaseDetails before it is started.
	 */
	Intent intent;
	Button btnBack, btnGetThisContact;
	String selcompany, seljob_title, sellocation, selsource, selFirstName,
			selLastName, contactId, companyId;
	TextView txtFirstNameSearchContact, txtLastNameSearchContact,
			txtTitleSearchContact, txtCompanySearchContact,
			txtPhoneSearchContact, txtContactTitle;
	ImageView imgLookUpGoogle, imgLookUpLinkedin, imgLookUpFacebook;
	ProgressDialog progressDialog2;
	/**
	 * Filled by getContactDetailFromServer and read by createContact; website, address and zipCode
	 * are only ever read from these fields, not passed as parameters.
	 */
	String phoneNumber, email, city, state, country, companyName, jobTitle,
			zipCode, website, address, displayName, openFrom;
	/**
	 * Set true when the user confirms and false when they cancel the buy dialog.
	 */
	boolean buyStatus = false;

	/**
	 * SKU id and its price string as returned by the billing query.
	 */
	String productID, productPrice;
	/**
	 * Billing binder: null until mServiceConn connects, and reset to null on disconnect.
	 */
	IInAppBillingService mService;

	/**
	 * Application-wide object whose userRole selects which SKU is queried.
	 */
	GlobalData mGlobalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobalData = ((GlobalData) getApplication());

		setContentView(R.layout.activity_contactdetail);
		// getExtras() must be non-null here, so the launching intent has to carry extras.
		seljob_title = getIntent().getExtras().getString("selpositions");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		selFirstName = getIntent().getExtras().getString("selFirstName");
		selLastName = getIntent().getExtras().getString("selLastName");
		contactId = getIntent().getExtras().getString("selcontactid");
		companyId = getIntent().getExtras().getString("selcompanyid");
		openFrom = getIntent().getExtras().getString("openFrom");

		txtContactTitle = (TextView) findViewById(R.id.txtContactTitle);
		txtFirstNameSearchContact = (TextView) findViewById(R.id.txtFirstNameSearchContact);
		txtLastNameSearchContact = (TextView) findViewById(R.id.txtLastNameSearchContact);
		txtTitleSearchContact = (TextView) findViewById(R.id.txtTitleSearchContact);
		txtCompanySearchContact = (TextView) findViewById(R.id.txtCompanySearchContact);
		txtPhoneSearchContact = (TextView) findViewById(R.id.txtPhoneSearchContact);

		imgLookUpGoogle = (ImageView) findViewById(R.id.imgLookUpGoogle);
		imgLookUpLinkedin = (ImageView) findViewById(R.id.imgLookUpLinkedin);
		imgLookUpFacebook = (ImageView) findViewById(R.id.imgLookUpFacebook);

		txtContactTitle.setText(selFirstName + " " + selLastName);
		// Concatenating with "" turns a missing extra into the text "null" rather than passing
		// null to setText.
		txtFirstNameSearchContact.setText("" + selFirstName);
		txtLastNameSearchContact.setText("" + selLastName);
		txtTitleSearchContact.setText("" + seljob_title);
		txtCompanySearchContact.setText("" + selcompany);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnGetThisContact = (Button) findViewById(R.id.btnGetThisContact);

		btnBack.setOnClickListener(this);
		btnGetThisContact.setOnClickListener(this);

		imgLookUpGoogle.setOnClickListener(this);
		imgLookUpLinkedin.setOnClickListener(this);
		imgLookUpFacebook.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Created for every click but started only by the three lookup-image cases.
		Intent lookup = new Intent(getApplicationContext(), Lookup.class);

		switch (v.getId()) {

		case R.id.btnBack:

			// Chooses which activity-group stack to pop, based on the screen that opened this one.
			// Keys are matched exactly, several keys share a group and any unlisted value falls
			// back to BuyContactGroup. openFrom must not be null or equals throws.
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
			} else if (openFrom.equals("searchProfile")) {
				SearchGroup.group.back();
			} else if (openFrom.equals("bookmark")) {
				SearchGroup.group.back();
			} else {
				BuyContactGroup.group.back();
			}
			break;

		case R.id.btnGetThisContact:
			showAlert();
			break;

		case R.id.imgLookUpGoogle:
			// First and last name are joined with "+", which the search page reads as a space;
			// "Ann" and "Lee" give q=Ann+Lee. The names are inserted without encoding.
			lookup.putExtra("url", "https://www.google.co.in/search?q="
					+ selFirstName + "+" + selLastName);
			startActivity(lookup);
			break;
		case R.id.imgLookUpLinkedin:
			lookup.putExtra("url",
					"http://www.linkedin.com/search/fpsearch?type=people&keywords="
							+ selFirstName + "+" + selLastName);
			startActivity(lookup);
			break;
		case R.id.imgLookUpFacebook:
			lookup.putExtra("url",
					"http://www.facebook.com/search/results.php?q="
							+ selFirstName + "+" + selLastName);
			startActivity(lookup);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Binds by action through the application context. mService is assigned later,
		// asynchronously, in mServiceConn rather than here.
		getApplicationContext().bindService(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				mServiceConn, Context.BIND_AUTO_CREATE);
	}

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	/**
	 * Builds one batch of inserts: a raw contact, then data rows for name, mobile phone, work
	 * email, website, work postal address and organization. Each data row uses a back reference to
	 * the raw contact's position. Because the list is empty at the start, rawContactID is 0, so
	 * every row's RAW_CONTACT_ID gets the ID produced by operation 0 when the batch is applied.
	 */
	public void createContact(String displayName, String phoneNumber,
			String email, String city, String state, String country,
			String companyName, String jobTitle) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Index of the raw contact insert, referenced by the data rows below
		int rawContactID = ops.size();
		// Must stay the first operation; adding any operation before it changes the index the back
		// references point to. Null account type and name make a local contact with no sync
		// account.
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactID)
				.withValue(Phone.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
						displayName).build());
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE,
						Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, phoneNumber)
				.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE,
						Email.CONTENT_ITEM_TYPE)
				.withValue(Email.ADDRESS, email)
				.withValue(Email.TYPE, Email.TYPE_WORK).build());
		// Reads the website field rather than a parameter, so it holds whatever the last server
		// fetch stored.
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(ContactsContract.Data.MIMETYPE,
						Website.CONTENT_ITEM_TYPE)
				.withValue(Website.URL, website)
				.withValue(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_BLOG).build());
		// Street and postcode come from the address and zipCode fields; the other parts come from
		// the method's parameters.
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.STREET,
						address)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.CITY,
						city)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.REGION,
						state)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
						zipCode)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
						country)
				.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
				.build());

		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
						companyName)
				.withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
						jobTitle)
				.withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
						ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
				.build());

		// On any failure the stack trace is printed and no toast is shown.
		try {
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			Toast.makeText(getBaseContext(),
					getString(R.string.contactadded),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getParent() supplies the dialog's window, so this activity must be running inside a parent
	 * activity.
	 */
	public void showAlert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getParent());
		alertDialogBuilder.setTitle(getString(R.string.ijobs));

		alertDialogBuilder
				.setMessage(getString(R.string.buy_contact_alert))
				.setCancelable(false)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								buyStatus = false;
								dialog.dismiss();
							}
						})
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								buyStatus = true;
								// Only this source value goes through the paid flow. The payment
								// intent carries the contact and company ids plus a copy of every
								// extra from the launching intent.
								if (selsource.equals("Data.com")) {
									intent = null;
									intent = new Intent(getParent(),
											FinalPaymentGetContact.class);
									intent.putExtra("selcontactid", contactId);
									intent.putExtra("selcompanyid", companyId);
									intent.putExtras(getIntent());
									// The task fills intent with sku and price, then starts it
									// from onProgressUpdate.
									new getContactPurchaseDetails().execute();
								} else {
									new getContactDetailFromServer().execute();
								}

								// Assigned after execute(), but still before any task callback
								// uses it, because those callbacks are posted to the UI thread
								// this handler is running on.
								progressDialog2 = ProgressDialog
										.show(getParent(),
												"",
												getString(R.string.gettingproductdetail));
								progressDialog2.show();

								dialog.dismiss();
							}
						});
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Looks up the price of a single in-app SKU through billing API version 3, then opens the
	 * payment screen on the UI thread.
	 */
	class getContactPurchaseDetails extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			ArrayList<String> responseList;
			Bundle querySkus;
			ArrayList<String> skuList;
			int response;

			try {
				skuList = new ArrayList<String>();

				// The "Recruiter" role queries rec_buycontact; every other role queries
				// buycontact. A null userRole throws and takes the early-return path below.
				if (mGlobalData.userRole.equals("Recruiter")) {
					skuList.add("rec_buycontact");
				} else {
					skuList.add("buycontact");
				}

				querySkus = new Bundle();
				querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

			} catch (Exception e) {
				e.printStackTrace();
				publishProgress();
				return null;
			}

			try {
				// A RESPONSE_CODE of 0 means success. Any exception here, including mService still
				// being null, is swallowed, and the payment screen still opens, only without the
				// sku and price extras.
				Bundle skuDetails = mService.getSkuDetails(3, getPackageName(),
						"inapp", querySkus);

				response = skuDetails.getInt("RESPONSE_CODE");

				if (response == 0) {
					responseList = skuDetails.getStringArrayList("DETAILS_LIST");

					// Each DETAILS_LIST entry is a JSON string. Only entries whose productId
					// matches one of the two known SKUs copy their id and price into the intent.
					for (String thisResponse : responseList) {
						JSONObject object = new JSONObject(thisResponse);
						String sku = object.getString("productId");
						String price = object.getString("price");
						object.getString("title");

						if (sku.equals("buycontact")) {
							productID = sku;
							productPrice = price;

							intent.putExtra("sku", productID);
							intent.putExtra("price", productPrice);
						} else if (sku.equals("rec_buycontact")) {
							productID = sku;
							productPrice = price;

							intent.putExtra("sku", productID);
							intent.putExtra("price", productPrice);

							Log.e("SKU", "" + productID);
							Log.e("Price", "" + productPrice);
						}
					}
				}
			} catch (Exception e) {
			}

			// Both exit paths call publishProgress exactly once, so onProgressUpdate always
			// dismisses the dialog and starts the payment screen.
			publishProgress();
			return null;
		}

		/**
		 * Runs on the UI thread, which is required for dismissing the dialog and starting the
		 * activity.
		 */
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			progressDialog2.dismiss();
			startActivity(intent);
		}
	}

	/**
	 * Requests a contact by URL-encoded first name, last name and company, reads the whole
	 * response, and copies the first returned contact into the fields.
	 */
	class getContactDetailFromServer extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				String apiLink = "https://www.jigsaw.com/rest/searchContact.json?token=YOUR_API_TOKEN&"
						+ "firstname="
						+ URLEncoder.encode(selFirstName, "UTF-8")
						+ "&"
						+ "lastname="
						+ URLEncoder.encode(selLastName, "UTF-8") + "&" + "companyName="
						+ URLEncoder.encode(selcompany, "UTF-8");
				// URLEncoder already turns spaces into "+", so this replace only affects spaces in
				// the unencoded parts of the link.
				URL url = new URL(apiLink.replace(" ", "%20"));
				URLConnection urlConn = url.openConnection();
				InputStreamReader inputStreamReader = new InputStreamReader(
						urlConn.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				String line;
				StringBuilder builder = new StringBuilder();
				try {
					// Re-adds a newline after each line, and the reader is closed in finally even
					// if a read fails.
					while ((line = bufferedReader.readLine()) != null) {
						builder.append(line + "\n");
					}
				} finally {
					bufferedReader.close();
				}

				Log.e("", "buffer length : " + builder.length());

				JSONObject jsonObj = new JSONObject(builder.toString());
				JSONArray jsonArrContacts = jsonObj.optJSONArray("contacts");
				// A response without "contacts" makes jsonArrContacts null. The next line then
				// throws, so publishProgress is skipped and no contact is created. An empty array
				// gives cont == null.
				JSONObject cont = jsonArrContacts.optJSONObject(0);

				// The display name is always taken from the extras, not from the response.
				displayName = selFirstName + " " + selLastName;

				// When cont is null the detail fields keep earlier values (null on first use), and
				// the contact is saved with little more than its name. optString returns "" for
				// absent keys.
				if (cont != null) {
					phoneNumber = cont.optString("phone");
					email = cont.optString("email");
					city = cont.optString("city");
					state = cont.optString("state");
					country = cont.optString("country");
					companyName = cont.optString("companyName");
					jobTitle = cont.optString("title");
					zipCode = cont.optString("zip");
					website = cont.optString("contactURL");
					address = cont.optString("address");
				}

				// Reached only when parsing succeeds, so a contact is written only for a parsed
				// response.
				publishProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Writes the contact on the UI thread, then dismisses the dialog.
		 */
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			createContact(displayName, phoneNumber, email, city, state, country,
					companyName, jobTitle);
			progressDialog2.dismiss();
		}

		/**
		 * Dismisses the dialog on the failure path, where publishProgress was never called. The
		 * isShowing check avoids dismissing twice after success.
		 */
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (progressDialog2 != null && progressDialog2.isShowing()) {
				progressDialog2.dismiss();
			}
		}
	}
}
