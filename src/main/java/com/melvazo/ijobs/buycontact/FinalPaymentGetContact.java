/*
 * Confirms and pays for one contact, then writes the bought details into the device's contacts.
 * onCreate shows name, company and price from the extras, wires the checkout button to the in-app
 * billing service bound in onStart, and starts getContactDetailFromServer to fetch the contact's
 * full details. Two flags coordinate the two asynchronous paths. A successful purchase result sets
 * isPurchaced and consumes the purchase, and the download sets isGetContactFromServer; whichever
 * path finds the other's flag already set calls createContact. createContact inserts one raw
 * contact with its name, phone, email, website, address and organisation rows in a single batch.
 */
package com.melvazo.ijobs.buycontact;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.zalvarex.ijobs.R;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalPaymentGetContact extends Activity implements
		View.OnClickListener {

	Button btnBack;
	TextView contactName, contactCompany, contactTotal, contactTotal1,
			txtTermsAndCondition;
	RelativeLayout btnCheckOut;
	CheckBox chkBxIAgree;
	String selcompany, sellocation, selsource, seljob_title, selLastName,
			selFirstName, contactId, companyId, sku, price;
	/**
	 * Set and cleared by mServiceConn; null until the billing service connects.
	 */
	IInAppBillingService mService;

	/**
	 * Set when a purchase result comes back OK; the download task reads it to decide whether to
	 * save the contact as soon as details arrive.
	 */
	boolean isPurchaced = false;
	/**
	 * Set by the download task for each contact entry it reads; onActivityResult saves the contact
	 * only when this is already true.
	 */
	boolean isGetContactFromServer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalpaymentgetcontact);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		// Every value comes from the caller's extras; a missing key leaves its field null, which
		// the text views below show as the text "null".
		seljob_title = getIntent().getExtras().getString("seljob_title");
		selcompany = getIntent().getExtras().getString("selcompany");
		sellocation = getIntent().getExtras().getString("sellocation");
		selsource = getIntent().getExtras().getString("selsource");
		selFirstName = getIntent().getExtras().getString("selFirstName");
		selLastName = getIntent().getExtras().getString("selLastName");
		contactId = getIntent().getExtras().getString("selcontactid");
		companyId = getIntent().getExtras().getString("selcompanyid");
		sku = getIntent().getExtras().getString("sku");
		price = getIntent().getExtras().getString("price");

		contactName = (TextView) findViewById(R.id.contactName);
		contactCompany = (TextView) findViewById(R.id.contactCompany);
		contactTotal = (TextView) findViewById(R.id.contactTotal);
		contactTotal1 = (TextView) findViewById(R.id.contactTotal1);
		txtTermsAndCondition = (TextView) findViewById(R.id.txtTermsAndCondition);
		txtTermsAndCondition.setOnClickListener(this);

		contactName.setText(selFirstName + " " + selLastName);
		contactCompany.setText("" + selcompany);
		contactTotal.setText("" + price);
		contactTotal1.setText("" + price);

		// CheckOut Button
		chkBxIAgree = (CheckBox) findViewById(R.id.chkBxIAgree);
		// Checkout launches a purchase only after the agreement box is ticked; otherwise it just
		// shows a toast.
		btnCheckOut = (RelativeLayout) findViewById(R.id.btnCheckOut);
		btnCheckOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (chkBxIAgree.isChecked()) {
					try {
						// Calls getBuyIntent with billing API version 3 and the sku from the
						// extras; if the service is not bound yet, mService is null, the exception
						// is caught and the tap has no visible effect.
						Bundle buyIntentBundle = mService.getBuyIntent(3,
								getPackageName(), sku, "inapp", null);
						PendingIntent pendingIntent = buyIntentBundle
								.getParcelable("BUY_INTENT");

						// Request code 1001 is the value onActivityResult matches to recognise
						// this purchase's result.
						startIntentSenderForResult(
								pendingIntent.getIntentSender(), 1001,
								new Intent(), Integer.valueOf(0), Integer
										.valueOf(0), Integer.valueOf(0));
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(FinalPaymentGetContact.this,
							getString(R.string.pleasecheckiagree),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The download starts at once, in parallel with the user's choice, so details may arrive
		// before or after the purchase completes.
		new getContactDetailFromServer().execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.txtTermsAndCondition:
			Intent forgetpassword = new Intent(getApplicationContext(),
					TermsAndCondition.class);
			startActivity(forgetpassword);
			break;

		default:
			break;
		}
	}

	/**
	 * Tracks the binding: on connection mService gets a proxy for the service, and on
	 * disconnection it is cleared.
	 */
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

	@Override
	protected void onStart() {
		super.onStart();
		// Binds through the application context each time the activity starts; BIND_AUTO_CREATE
		// creates the service if it is not already running.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		getApplicationContext()
				.bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result of the checkout started with request code 1001 is handled; other request
		// codes are ignored.
		if (requestCode == 1001) {
			data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) {
				try {
					// INAPP_PURCHASE_DATA holds the purchase as JSON, and its purchaseToken is the
					// value consumption needs.
					JSONObject jo = new JSONObject(purchaseData);
					jo.getString("productId");
					String purchaseToken = jo.optString("purchaseToken");
					// Consumption runs off the main thread; once consumed, the same item can be
					// bought again.
					new consumeInAppPurchase_BuyContact()
							.execute(purchaseToken);

					// Recorded so that, if the download finishes later, its onProgressUpdate saves
					// the contact itself.
					isPurchaced=true;

					// The contact is saved once both the purchase and the server details are available
					if(isGetContactFromServer){
					createContact(displayName, phoneNumber, email, city, state,
							country, companyName, jobTitle, zipCode, website,
							address);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Consumes the purchase token passed as the first execute argument; failures, including an
	 * unbound service, are printed and dropped.
	 */
	class consumeInAppPurchase_BuyContact extends
			AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try {
				String purchaseToken = params[0].toString();
				mService.consumePurchase(3, getPackageName(), purchaseToken);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Downloads full details for the contactId and companyId that came in the extras, filling the
	 * shared fields below.
	 */
	class getContactDetailFromServer extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// Spaces anywhere in the built URL become %20 before the request; no other character
			// is escaped.
			String url = "https://www.jigsaw.com/rest/partnerContacts/"
					+ contactId
					+ ".json?token=YOUR_JIGSAW_API_TOKEN&endOrgId="
					+ companyId + "&endUserId=iJobsUser";

			HttpClient httpclient = new DefaultHttpClient();

			try {
				HttpGet httppost2 = new HttpGet(url.replace(" ", "%20"));
				HttpResponse response2 = httpclient.execute(httppost2);
				HttpEntity httpEntity2 = response2.getEntity();
				String result = EntityUtils.toString(httpEntity2);

				JSONObject jsonObject = new JSONObject(result);

				Log.e("Purchaged Contact", "" + result.length());

				// If contacts is absent, optJSONArray returns null and length() throws; the empty
				// catch then swallows it, so publishProgress never runs and no save happens from
				// this path.
				JSONArray jsonContacts = jsonObject.optJSONArray("contacts");

				// Each entry overwrites the same fields, so when several contacts come back the
				// last one's values are the ones saved.
				for (int i = 0; i < jsonContacts.length(); i++) {
					JSONObject jsonContact = jsonContacts.getJSONObject(i);

					displayName = jsonContact.optString("firstname") + " "
							+ jsonContact.optString("lastname");

					phoneNumber = jsonContact.optString("phone");

					email = jsonContact.optString("email");

					city = jsonContact.optString("city");

					state = jsonContact.optString("state");

					country = jsonContact.optString("country");

					companyName = jsonContact.optString("companyName");

					jobTitle = jsonContact.optString("title");

					zipCode = jsonContact.optString("zip");

					website = jsonContact.optString("contactURL");

					address = jsonContact.optString("address");

					isGetContactFromServer = true;
				}
				// Also reached when the array is empty; the flag then stays false and the fields
				// keep their earlier values.
				publishProgress();

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			// Saves now only if the purchase result has already arrived; otherwise
			// onActivityResult saves the contact when it sees isGetContactFromServer set.
			if(isPurchaced){
				createContact(displayName, phoneNumber, email, city, state,
						country, companyName, jobTitle, zipCode, website,
						address);	
			}

		}

	}

	/**
	 * Contact details filled by the download task and passed to createContact from both save
	 * points.
	 */
	String displayName;
	String phoneNumber;
	String email;
	String city;
	String state;
	String country;
	String companyName;
	String jobTitle;
	String zipCode;
	String website;
	String address;

	/**
	 * Collects all inserts in one list so the contact is written in one batch: one raw contact
	 * row, then data rows that point back to it.
	 */
	public void createContact(String displayName1, String phoneNumber1,
			String email1, String city1, String state1, String country1,
			String companyName1, String jobTitle1, String zipCode1,
			String website1, String address1) {

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// ops is still empty here, so this is 0, the index the raw contact insert takes; each data
		// row's back reference uses it so the provider fills in the new raw contact's id when the
		// batch is applied.
		int rawContactID = ops.size();

		// Adding insert operation to operations list
		// to insert a new raw contact in the table ContactsContract.RawContacts
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

		// Adding insert operation to operations list
		// to insert display name in the table ContactsContract.Data
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
						displayName1).build());

		// Adding insert operation to operations list
		// to insert Mobile Number in the table ContactsContract.Data
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
						rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
						phoneNumber1)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.build());

		// Adding insert operation to operations list
		// to insert Work Email in the table ContactsContract.Data
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
						rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Email.DATA,
						email1)
				.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				.build());

		// Adding insert operation to operations list
		// to insert Website in the table ContactsContract.Data
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID,
						rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Website.URL,
						website1)
				.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
						2)
				.build());

		// Adding insert operation to operations list
		// to insert Postal Address in the table ContactsContract.Data
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
						rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.STREET,
						address1)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.CITY,
						city1)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.REGION,
						state1)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
						zipCode1)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
						country1)
				.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
				.build());

		// Adding insert operation to operations list
		// to insert Organization in the table ContactsContract.Data
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
						rawContactID)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
						companyName1)
				.withValue(ContactsContract.CommonDataKinds.Organization.TITLE,
						jobTitle1)
				.withValue(
						ContactsContract.CommonDataKinds.Organization.TYPE,
						ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
				.build());

		// applyBatch runs all the operations together; if it throws, the error is printed and the
		// success toast is not shown.
		try {
			// Executing all the insert operations as a single database
			// transaction
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

			Toast.makeText(getBaseContext(),
					getString(R.string.contactadded), Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
