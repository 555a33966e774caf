// Part of the stand-in for Google Play's In-app Billing v3, written for this project. Opened only
// by the BUY_INTENT of a purchase a test set with IInAppBillingService.Stub.setTestPurchase.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Returns the test purchase at once, as a completed purchase flow would. */
public class PurchaseStandInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("RESPONSE_CODE", 0);
		result.putExtra("INAPP_PURCHASE_DATA", getIntent().getStringExtra("INAPP_PURCHASE_DATA"));
		result.putExtra("INAPP_DATA_SIGNATURE", getIntent().getStringExtra("INAPP_DATA_SIGNATURE"));
		setResult(RESULT_OK, result);
		finish();
	}
}
