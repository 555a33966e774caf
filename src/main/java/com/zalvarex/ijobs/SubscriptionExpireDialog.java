/*
 * Shows a dialog saying the user's trial has ended, offering three subscription tiers, a
 * free-extra-days route and a back button. While the dialog is started it binds to the Play in-app
 * billing service, and the connection callback fills mService. Choosing a tier shows a progress
 * dialog and runs GetProductsDetails, which queries all three SKUs and copies the chosen one's
 * SKU, title, price and period into the shared intent. It then closes the progress dialog on the
 * UI thread and opens FinalPayment.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.melvazo.ijobs.account.FinalPayment;
import com.melvazo.ijobs.dashboard.DashBoardActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class SubscriptionExpireDialog extends Dialog implements
		View.OnClickListener {
	TextView txtSub1;
	GlobalData mGlobalData;
	Context context;
	Button btnBack;
	ProgressDialog progressDialog2;
	Button btnGoWEEKLY;
	Button btnGoMONTHLY;
	Button btnGoQUATERLY;
	Button btnGoFreeExtraDays;

	/**
	 * SKU ids sent to the billing service; each also serves as the type tag passed to
	 * GetProductsDetails.
	 */
	String WEEKLY_SUB = "weeklysub";
	String MONTHLY_SUB = "monthlysub";
	String QUATER_SUB = "quatersub";

	/**
	 * Display titles sent as the title extra for the weekly, monthly and quarterly SKUs
	 * respectively.
	 */
	String wSubTitle = "Silver";
	String mSubTitle = "Gold";
	String qSubTitle = "Platinum";

	/**
	 * Filled by GetProductsDetails from the billing response and reset to empty at the start of
	 * each query.
	 */
	String wSubPrice = "";
	String mSubPrice = "";
	String qSubPrice = "";

	String wSubSku = "";
	String mSubSku = "";
	String qSubSku = "";

	/**
	 * Shared with GetProductsDetails: its constructor creates a fresh FinalPayment intent, and the
	 * task adds extras before onProgressUpdate launches it.
	 */
	Intent intent;

	IInAppBillingService mService;

	/**
	 * mService stays null until the bind in onStart connects, and goes back to null if the service
	 * disconnects.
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

	public SubscriptionExpireDialog(Context context) {
		super(context);
		// The casts require context to be an Activity whose application is GlobalData; otherwise a
		// ClassCastException is thrown.
		mGlobalData = (GlobalData) ((Activity) context).getApplication();
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_subscriptionexpire);

		txtSub1 = (TextView) findViewById(R.id.txtSub1);

		// The expiry message resource is a format string filled with mGlobalData.dnsUser.
		txtSub1.setText(String.format(
				mGlobalData.getString(R.string.youtrailperiodexpire),
				mGlobalData.dnsUser));

		btnBack = (Button) findViewById(R.id.btnBack);
		btnGoWEEKLY = (Button) findViewById(R.id.btnGoWEEKLY);
		btnGoMONTHLY = (Button) findViewById(R.id.btnGoMONTHLY);
		btnGoQUATERLY = (Button) findViewById(R.id.btnGoQUATERLY);
		btnGoFreeExtraDays = (Button) findViewById(R.id.btnGoFreeExtraDays);

		btnBack.setOnClickListener(this);

		btnGoWEEKLY.setOnClickListener(this);

		btnGoMONTHLY.setOnClickListener(this);

		btnGoQUATERLY.setOnClickListener(this);

		btnGoFreeExtraDays.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:

			this.dismiss();
			break;
		case R.id.btnGoWEEKLY:
			// ProgressDialog.show already displays the dialog. It is attached to the activity
			// context, so it stays up after this dialog is dismissed below and is closed by the
			// task.
			progressDialog2 = ProgressDialog.show(context, "",
					context.getString(R.string.gettingproductdetail));

			progressDialog2.show();
			new GetProductsDetails(WEEKLY_SUB).execute();

			this.dismiss();
			break;
		case R.id.btnGoMONTHLY:
			progressDialog2 = ProgressDialog.show(context, "",
					context.getString(R.string.gettingproductdetail));

			progressDialog2.show();
			new GetProductsDetails(MONTHLY_SUB).execute();

			this.dismiss();
			break;

		case R.id.btnGoQUATERLY:

			progressDialog2 = ProgressDialog.show(context, "",
					context.getString(R.string.gettingproductdetail));

			progressDialog2.show();
			new GetProductsDetails(QUATER_SUB).execute();

			this.dismiss();
			break;

		case R.id.btnGoFreeExtraDays:

			// This local intent shadows the field of the same name, which stays reserved for the
			// payment flow.
			Intent intent = new Intent(context, DashBoardActivity.class);
			// The selection is stored on the shared application object before the dashboard
			// starts.
			mGlobalData.selected = 3;
			context.startActivity(intent);
			// Finishing the host activity removes it from the back stack once the dashboard is
			// launched.
			this.dismiss();
			((Activity) context).finish();

			break;

		default:
			break;

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binding is asynchronous, so mService is only set once onServiceConnected runs.
		context.getApplicationContext().bindService(
				new Intent(
						"com.android.vending.billing.InAppBillingService.BIND"),
				mServiceConn, Context.BIND_AUTO_CREATE);
	}

	class GetProductsDetails extends AsyncTask<Object, Object, Object> {

		/**
		 * The SKU the user chose, compared against each productId in the response.
		 */
		String type = "";

		public GetProductsDetails(String type) {
			// The intent is created on the UI thread before the task runs, so it exists even if
			// the query adds no extras.
			intent = new Intent(context, FinalPayment.class);
			this.type = type;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Clears results from any earlier query so that stale prices or SKUs are not reused.
			wSubPrice = "";
			mSubPrice = "";
			qSubPrice = "";

			wSubSku = "";
			mSubSku = "";
			qSubSku = "";

			ArrayList<String> skuList = new ArrayList<String>();

			skuList.add(WEEKLY_SUB);
			skuList.add(MONTHLY_SUB);
			skuList.add(QUATER_SUB);

			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

			try {
				// A billing API version 3 query for in-app items; response code 0 means success,
				// and any other code leaves the intent without extras.
				Bundle skuDetails = mService.getSkuDetails(3,
						context.getPackageName(), "inapp", querySkus);

				int response = skuDetails.getInt("RESPONSE_CODE");

				if (response == 0) {

					ArrayList<String> responseList = skuDetails
							.getStringArrayList("DETAILS_LIST");

					// pick the details of the requested subscription only
					for (String thisResponse : responseList) {

						JSONObject object = new JSONObject(thisResponse);

						String sku = object.getString("productId");
						String price = object.getString("price");
						object.getString("title");

						// The first match ends the loop. Example: with type monthlysub, a
						// weeklysub entry fails the sku check, and a monthlysub entry fills the
						// monthly fields with period Monthly. The last branch takes any other
						// matching type, which from this dialog means quatersub.
						if (sku.equals(type) && type.equals(WEEKLY_SUB)) {

							wSubPrice = price;
							wSubSku = sku;

							intent.putExtra("sku", wSubSku);
							intent.putExtra("title", wSubTitle);
							intent.putExtra("price", wSubPrice);
							intent.putExtra("period", "Weekly");

							Log.e("", "type : " + type);

							break;

						} else if (sku.equals(type) && type.equals(MONTHLY_SUB)) {

							mSubPrice = price;
							mSubSku = sku;

							intent.putExtra("sku", mSubSku);
							intent.putExtra("title", mSubTitle);
							intent.putExtra("price", mSubPrice);
							intent.putExtra("period", "Monthly");

							Log.e("", "type : " + type);

							break;

						} else if (sku.equals(type)) {

							qSubPrice = price;
							qSubSku = sku;

							intent.putExtra("sku", qSubSku);
							intent.putExtra("title", qSubTitle);
							intent.putExtra("price", qSubPrice);
							intent.putExtra("period", "Quaterly");

							Log.e("", "type : " + type);

							break;

						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached after success, non-zero codes and caught exceptions alike, so the payment
			// screen opens in every case, without extras when the query failed.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			// onProgressUpdate runs on the UI thread, which is where the dialog can be dismissed
			// and the activity started.
			progressDialog2.dismiss();
			context.startActivity(intent);
		}

	}

}
