/*
 * The checkout runs in three stages that share mService and mGlobalData. onStart binds the billing
 * service, and mServiceConn stores its interface. The checkout click asks that interface for a buy
 * intent for sku and launches it under request code 1001. onActivityResult then hands the purchase
 * token to ConsumeAndRefreshPlan, which consumes it, calls the Subscriptions SOAP operation,
 * copies the returned plan into the maps keyed by dnsUser and closes the screen. The purchase only
 * starts with the agreement box ticked.
 */
package com.melvazo.ijobs.account;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.melvazo.ijobs.buycontact.TermsAndCondition;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Checkout of a plan, opened stand-alone by ModifyPlanActivity and SubscriptionExpireDialog with
 * the extras sku, title, price and period (all absent when the price look-up failed). Buys the SKU
 * through Play billing like FinalPaymentGetContact; after a purchase it reads the plan back from
 * the server with the Subscriptions call into the GlobalData maps, as ModifyPlanActivity does.
 */
public class FinalPayment extends Activity implements View.OnClickListener {

	Button btnBack;
	TextView txtProductName, txtPlanPeriod, txtPlanPrice, txtPlanTotalPrice, txtTermsAndCondition;
	RelativeLayout btnCheckOut;
	CheckBox chkBxIAgree;
	String sku, title, price, period;
	/**
	 * Set by mServiceConn once the bind completes and cleared on disconnect; both the checkout
	 * click and ConsumeAndRefreshPlan call through it.
	 */
	IInAppBillingService mService;
	GlobalData mGlobalData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalpayment);
		mGlobalData = (GlobalData) getApplication();

		sku = getIntent().getStringExtra("sku");
		title = getIntent().getStringExtra("title");
		price = getIntent().getStringExtra("price");
		period = getIntent().getStringExtra("period");

		btnBack = (Button) findViewById(R.id.btnBack);
		txtProductName = (TextView) findViewById(R.id.txtProductName);
		txtPlanPeriod = (TextView) findViewById(R.id.txtPlanPeriod);
		txtPlanPrice = (TextView) findViewById(R.id.txtPlanPrice);
		txtPlanTotalPrice = (TextView) findViewById(R.id.txtPlanTotalPrice);
		txtTermsAndCondition = (TextView) findViewById(R.id.txtTermsAndCondition);
		chkBxIAgree = (CheckBox) findViewById(R.id.chkBxIAgree);
		btnCheckOut = (RelativeLayout) findViewById(R.id.btnCheckOut);

		// Concatenating with "" turns a missing extra into the text null instead of throwing.
		txtProductName.setText("" + title);
		txtPlanPeriod.setText("" + period);
		txtPlanPrice.setText("" + price);
		// The total repeats the plan price unchanged.
		txtPlanTotalPrice.setText("" + price);

		btnBack.setOnClickListener(this);
		txtTermsAndCondition.setOnClickListener(this);
		btnCheckOut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.txtTermsAndCondition:
			startActivity(new Intent(getApplicationContext(), TermsAndCondition.class));
			break;
		case R.id.btnCheckOut:
			if (chkBxIAgree.isChecked()) {
				// Billing answers without a BUY_INTENT when it sells nothing; the purchase then
				// does not start.
				try {
					// Billing API version 3, one-time item type inapp, with no developer payload.
					Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku, "inapp", null);
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					// Request code 1001 is the one onActivityResult matches; the three zeros leave
					// the fill-in intent's flags and extra flags unchanged.
					startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
							Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(FinalPayment.this, getString(R.string.pleasecheckiagree), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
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

	@Override
	protected void onStart() {
		super.onStart();
		// The bind is asynchronous: mService stays null until onServiceConnected runs.
		getApplicationContext().bindService(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				mServiceConn, BIND_AUTO_CREATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled or failed purchases are ignored, and the screen stays
		// open.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			try {
				// The purchase data is a JSON string; optString gives "" for a missing
				// purchaseToken, which still goes on to the task as params[0].
				JSONObject jo = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
				new ConsumeAndRefreshPlan().execute(jo.optString("purchaseToken"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Consumes the purchase so the plan can be bought again, then reads the user's plan from the
	 * server into the GlobalData subscription maps and isSubscription. The server is the one that
	 * grants the plan; this only reads what it says.
	 */
	class ConsumeAndRefreshPlan extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// A failed consume is only logged; the plan is still read from the server
				// afterwards.
				mService.consumePurchase(3, getPackageName(), params[0].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			SoapObject Request = new SoapObject("http://tempuri.org/", "Subscriptions");
			Request.addProperty("DNNusername", mGlobalData.dnsUser);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Makes ksoap2 write the parameters the way an ASP.NET service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://service.example/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx?op", 60000);
			try {
				androidHttpTransport.call("http://tempuri.org/Subscriptions", envelope);
				SoapObject response = (SoapObject) envelope.bodyIn;
				// The first property of the reply holds a JSON string; a reply without a
				// Subscriptions object leaves the maps and isSubscription as they were.
				JSONObject jobjSubscriptions = new JSONObject(response.getProperty(0).toString()).optJSONObject("Subscriptions");
				if (jobjSubscriptions != null) {
					JSONObject jobjSubscription = jobjSubscriptions.optJSONObject("Subscription");
					// Each map is keyed by dnsUser as a string and holds the text the server sent.
					mGlobalData.subscriptionType.put("" + mGlobalData.dnsUser, "" + jobjSubscription.optString("Name"));
					mGlobalData.paymentType.put("" + mGlobalData.dnsUser, jobjSubscription.optString("USD"));
					mGlobalData.expirationDate.put("" + mGlobalData.dnsUser, jobjSubscription.optString("DaysToExpiration"));
					mGlobalData.subscriptionPeriod.put("" + mGlobalData.dnsUser, jobjSubscription.optString("Period"));
					// "Expired" or no value counts as 0 days left.
					String exp = jobjSubscription.optString("DaysToExpiration");
					// Example: "12" gives true and "0" gives false; "Expired" or "" gives false
					// without parsing; other non-numeric text throws and is caught below, after
					// the maps were already written, leaving isSubscription at its earlier value.
					mGlobalData.isSubscription = !exp.equals("") && !exp.equals("Expired") && Integer.parseInt(exp) > 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread after the refresh attempt, whether or not it succeeded.
			finish();
		}
	}
}
