// Stand-in for Google Play's In-app Billing v3 service interface, written for this project: only
// the members the app calls. It answers "unpaid": SKU details are given (every SKU at one fixed
// price), but getBuyIntent never starts a purchase and consumePurchase finds nothing to consume.
// Only a test can set a purchase, with Stub.setTestPurchase; nothing in the app does.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONObject;

/** The billing service as the app sees it. */
public interface IInAppBillingService extends IInterface {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken)
			throws RemoteException;

	public static abstract class Stub extends Binder implements IInAppBillingService {

		static final String PRICE = "$4.99";
		static final int BILLING_UNAVAILABLE = 3;
		static final int ITEM_NOT_OWNED = 8;

		private static String testSku;
		private static PendingIntent testBuyIntent;

		/** The stand-in service, whatever binder the connection hands over. */
		public static IInAppBillingService asInterface(IBinder obj) {
			return new StandIn(obj);
		}

		/**
		 * For tests only. From now on getBuyIntent(.., sku, ..) answers RESPONSE_CODE 0 and a
		 * BUY_INTENT that opens PurchaseStandInActivity, which returns RESULT_OK with
		 * INAPP_PURCHASE_DATA = purchaseDataJson and INAPP_DATA_SIGNATURE = signature; and
		 * consumePurchase answers 0.
		 */
		public static void setTestPurchase(Context context, String sku, String purchaseDataJson,
				String signature) {
			Intent intent = new Intent(context, PurchaseStandInActivity.class);
			intent.putExtra("INAPP_PURCHASE_DATA", purchaseDataJson);
			intent.putExtra("INAPP_DATA_SIGNATURE", signature);
			testSku = sku;
			testBuyIntent = PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		/** For tests only: removes the purchase set by setTestPurchase. */
		public static void clearTestPurchase() {
			testSku = null;
			testBuyIntent = null;
		}

		private static final class StandIn implements IInAppBillingService {

			private final IBinder binder;

			StandIn(IBinder binder) {
				this.binder = binder;
			}

			@Override
			public IBinder asBinder() {
				return binder;
			}

			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type,
					Bundle skusBundle) {
				ArrayList<String> details = new ArrayList<String>();
				for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
					details.add("{\"productId\":" + JSONObject.quote(sku)
							+ ",\"type\":" + JSONObject.quote(type)
							+ ",\"price\":" + JSONObject.quote(PRICE)
							+ ",\"title\":" + JSONObject.quote(sku)
							+ ",\"description\":\"\"}");
				}
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 0);
				answer.putStringArrayList("DETAILS_LIST", details);
				return answer;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku,
					String type, String developerPayload) {
				Bundle answer = new Bundle();
				if (testBuyIntent != null && testSku.equals(sku)) {
					answer.putInt("RESPONSE_CODE", 0);
					answer.putParcelable("BUY_INTENT", testBuyIntent);
				} else {
					answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
				}
				return answer;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				return testBuyIntent != null ? 0 : ITEM_NOT_OWNED;
			}
		}
	}
}
