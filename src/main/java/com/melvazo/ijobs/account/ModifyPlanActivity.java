/*
 * Shows the signed-in user's subscription plan and starts the purchase of a new one. On creation a
 * background task fetches the plan over SOAP, stores it in per-user maps on the shared GlobalData
 * application object, and then fills the three text views. onStart binds the in-app billing
 * service, whose connection sets mService. Each plan button runs a second task that reads product
 * details from mService, puts the chosen plan's extras on the shared intent field and opens
 * FinalPayment. A plan button tapped before mService is connected still opens FinalPayment, but
 * with no extras.
 */
package com.melvazo.ijobs.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.HomeActivity;
import com.zalvarex.ijobs.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ModifyPlanActivity extends Activity implements View.OnClickListener {
	Button btnSilverweek, btnGoldmonth, btnPlatinumquarter;
	Button btnBack;
	ImageView imgBtnHome;
	TextView txtSubscriptionType, txtPaymentTerm, txtExpiresOn;
	GlobalData mGlobalData;
	GetSubscriptionsDetail mGetSubscriptionsDetail;
	ProgressDialog progressDialog, progressDialog2;
	IInAppBillingService mService;
	Intent intent;

	/**
	 * Product IDs sent in every product-details query and matched against the tapped button's
	 * type.
	 */
	String WEEKLY_SUB = "weeklysub";
	String MONTHLY_SUB = "monthlysub";
	String QUATER_SUB = "quatersub";

	/**
	 * Display titles passed to FinalPayment as the "title" extra.
	 */
	String wSubTitle = "Silver";
	String mSubTitle = "Gold";
	String qSubTitle = "Platinum";

	/**
	 * Filled by GetProductsDetails from the billing response and cleared at the start of each run,
	 * so they hold only the latest lookup.
	 */
	String wSubPrice = "";
	String mSubPrice = "";
	String qSubPrice = "";

	String wSubSku = "";
	String mSubSku = "";
	String qSubSku = "";

	/**
	 * Callbacks arrive asynchronously after bindService, so mService stays null until
	 * onServiceConnected runs and again after a disconnect.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name,
				IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyplan);
		// GlobalData holds the per-user plan maps, keyed by dnsUser, that GetSubscriptionsDetail
		// writes and reads.
		mGlobalData = (GlobalData) getApplication();
		btnBack =  (Button) findViewById(R.id.btnBack);
		btnSilverweek =  (Button) findViewById(R.id.btnSilverweek);
		btnGoldmonth =  (Button) findViewById(R.id.btnGoldmonth);
		btnPlatinumquarter =  (Button) findViewById(R.id.btnPlatinumquarter);
		imgBtnHome = (ImageView)findViewById(R.id.imgBtnHome);
		txtSubscriptionType = (TextView)findViewById(R.id.txtSubscriptionType);
		txtPaymentTerm = (TextView)findViewById(R.id.txtPaymentTerm);
		txtExpiresOn = (TextView)findViewById(R.id.txtExpiresOn);
		
		btnBack.setOnClickListener(this);
		imgBtnHome.setOnClickListener(this);
		btnSilverweek.setOnClickListener(this);
		btnGoldmonth.setOnClickListener(this);
		btnPlatinumquarter.setOnClickListener(this);

		showPlanInfo();
	}

	public void showPlanInfo() {
		// The dialog is built on getParent(), the activity this one is embedded in, and is
		// dismissed in GetSubscriptionsDetail.onProgressUpdate.
		progressDialog = ProgressDialog.show(getParent(), "", getString(R.string.gettinginfo));
		progressDialog.show();
		mGetSubscriptionsDetail = new GetSubscriptionsDetail();
		mGetSubscriptionsDetail.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			AccountGroup.group.back();
			break;
		case R.id.imgBtnHome:
			// Copies this activity's extras onto the home intent and finishes this screen, so it
			// is not kept on the back stack.
			Intent intent = new Intent(getApplicationContext(),	HomeActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
			break;
		case R.id.btnSilverweek:
			// progressDialog2 is replaced on each tap and dismissed by the GetProductsDetails task
			// started next.
			progressDialog2 = ProgressDialog.show(getParent(), "", getString(R.string.gettingproductdetail));
			progressDialog2.show();  
			new GetProductsDetails(WEEKLY_SUB).execute();
			break;
		case R.id.btnGoldmonth:
			progressDialog2 = ProgressDialog.show(getParent(), "", getString(R.string.gettingproductdetail));
			progressDialog2.show();
			new GetProductsDetails(MONTHLY_SUB).execute();
			break;
		case R.id.btnPlatinumquarter:
			progressDialog2 = ProgressDialog.show(getParent(), "", getString(R.string.gettingproductdetail));
			progressDialog2.show();
			new GetProductsDetails(QUATER_SUB).execute();
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binding uses the application context and BIND_AUTO_CREATE; the result comes back later
		// through mServiceConn, not from this call.
		getApplicationContext().bindService(
				new Intent(
						"com.android.vending.billing.InAppBillingService.BIND"),
				mServiceConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Fetches the user's plan on a worker thread, then updates the views on the UI thread through
	 * publishProgress.
	 */
	class GetSubscriptionsDetail extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			String subscriptionsUrl = "https://service.example/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx?op";
			String subAction = "http://tempuri.org/Subscriptions";
			String subMethod = "Subscriptions";
			String NAMESPACE = "http://tempuri.org/";
			SoapObject Request = new SoapObject(NAMESPACE, subMethod);
			// dnsUser is the only request parameter and is also the key for every GlobalData map
			// written below.
			Request.addProperty("DNNusername", mGlobalData.dnsUser);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// ksoap2's dotNet flag encodes the request in the form ASMX (.NET) services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					subscriptionsUrl, 60000);
			try {
				androidHttpTransport.call(subAction, envelope);
				SoapObject response = (SoapObject) envelope.bodyIn;
				// The first property of the SOAP body is a JSON string whose
				// "Subscriptions.Subscription" object holds the plan fields.
				String result = response.getProperty(0).toString();
				JSONObject jobjRoot = new JSONObject(result);
				JSONObject jobjSubscriptions = jobjRoot.optJSONObject("Subscriptions");
				// Without a "Subscriptions" object the maps and isSubscription keep their earlier
				// values.
				if(jobjSubscriptions != null) {
					JSONObject jobjSubscription = jobjSubscriptions.optJSONObject("Subscription");
					mGlobalData.subscriptionType.put(""+mGlobalData.dnsUser, ""+jobjSubscription.optString("Name"));
					mGlobalData.paymentType.put(""+mGlobalData.dnsUser, jobjSubscription.optString("USD"));
					mGlobalData.expirationDate.put(""+mGlobalData.dnsUser, jobjSubscription.optString("DaysToExpiration"));
					mGlobalData.subscriptionPeriod.put(""+mGlobalData.dnsUser, jobjSubscription.optString("Period"));
					
					// Days to expiry: null or "Expired" count as 0, any other value is parsed. For
					// example "12" gives 12 > 0, so isSubscription is true, while "0" gives false.
					// A non-numeric value throws and is caught below, leaving isSubscription
					// unchanged.
					String exp = mGlobalData.expirationDate.get(""+mGlobalData.dnsUser);
					String daysToExpire = "0";
					if (exp == null) {
						exp = "0";
						daysToExpire = "0";
					} else if (exp.equals("Expired")) {
						exp = "0";
						daysToExpire = "0";
					}else{
						daysToExpire = exp;
					}
					if (Integer.parseInt(daysToExpire) > 0) {
						mGlobalData.isSubscription = true;
					} else {
						mGlobalData.isSubscription = false;
					}
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			publishProgress();
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Strips "- " and matches by substring, so "- Gold Monthly" becomes "Gold Monthly" and
			// shows the gold string. A name matching none of the three leaves the text unchanged.
			String textSeeker = mGlobalData.subscriptionType.get(""+mGlobalData.dnsUser).replace("- ", "");
			if(textSeeker.contains("Silver")){
				txtSubscriptionType.setText(String.format(getString(R.string.job_seeker_silver)));	
			}else if(textSeeker.contains("Gold")){
				txtSubscriptionType.setText(String.format(getString(R.string.job_seeker_gold)));
			}else if(textSeeker.contains("Platinum")){
				txtSubscriptionType.setText(String.format(getString(R.string.job_seeker_platinum)));			
			}		

			txtPaymentTerm.setText("$"+mGlobalData.paymentType.get(""+mGlobalData.dnsUser));
			txtExpiresOn.setText(String.format(getString(R.string.expires_on), mGlobalData.expirationDate.get(""+mGlobalData.dnsUser)+""));
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Looks up the chosen plan's price and product ID and opens FinalPayment with them as extras.
	 */
	class GetProductsDetails extends AsyncTask<Object, Object, Object>{
		String type = "";
		public GetProductsDetails(String type) {
			// Runs on the UI thread when onClick builds the task, replacing the activity's intent
			// field so extras from an earlier tap are not carried over.
			intent = new Intent(ModifyPlanActivity.this.getParent(), FinalPayment.class);
			this.type = type;
		}
		@Override
		protected Object doInBackground(Object... params) {
			ModifyPlanActivity.this.wSubPrice = "";
			ModifyPlanActivity.this.mSubPrice = "";
			ModifyPlanActivity.this.qSubPrice = "";
			ModifyPlanActivity.this.wSubSku = "";
			ModifyPlanActivity.this.mSubSku = "";
			ModifyPlanActivity.this.qSubSku = "";
			
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add(WEEKLY_SUB);
			skuList.add(MONTHLY_SUB);
			skuList.add(QUATER_SUB);

			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

			try {
				// get skus from google play server
				Bundle skuDetailList = mService.getSkuDetails(
						3, getPackageName(),
						"inapp", querySkus);
				if (skuDetailList.getInt("RESPONSE_CODE") == 0) {
					ArrayList<String> responseList = skuDetailList
							.getStringArrayList("DETAILS_LIST");

					for (String thisResponse : responseList) {
						JSONObject object = new JSONObject(
								thisResponse);
						// getString throws if a field is missing, which ends the loop and skips to
						// the catch.
						String sku = object.getString("productId");
						String price = object.getString("price");
						String title = object.getString("title");
						// The first two checks test both sku and type. The third tests only sku,
						// so it handles QUATER_SUB: for type "quatersub" both earlier checks fail,
						// and the entry whose productId is "quatersub" lands in the third branch.
						if (sku.equals(type) && type.equals(WEEKLY_SUB)) {
							wSubPrice = price;
							wSubSku = sku;
							intent.putExtra("sku", wSubSku);
							intent.putExtra("title", wSubTitle);
							intent.putExtra("price", wSubPrice);
							intent.putExtra("period", "Weekly");
							Log.e("", "type : "+type);
							break;
						}
						if (sku.equals(type) && type.equals(MONTHLY_SUB)) {
							mSubPrice = price;
							mSubSku = sku;
							intent.putExtra("sku", mSubSku);
							intent.putExtra("title", mSubTitle);
							intent.putExtra("price", mSubPrice);
							intent.putExtra("period", "Monthly");
							Log.e("", "type : "+type);
							break;
						} 

						if (sku.equals(type)) {
							qSubPrice = price;
							qSubSku = sku;
							intent.putExtra("sku", qSubSku);
							intent.putExtra("title", qSubTitle);
							intent.putExtra("price", qSubPrice);
							intent.putExtra("period", "Quaterly");
							Log.e("", "type : "+type);
							break;
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when no entry matched or the query failed, so FinalPayment may open
			// without any plan extras.
			publishProgress();
			return null;
		}
		   @Override
		    protected void onProgressUpdate(Object... values) {
		        super.onProgressUpdate(values);
		            // Runs on the UI thread, dismissing the dialog from onClick before starting
		            // FinalPayment with the intent built in the constructor.
		            progressDialog2.dismiss(); 
		            startActivity(intent);
		    }
				
	}
}
