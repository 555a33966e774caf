/*
 * Drives the contact-buying tab of the dashboard with Robolectric: it opens the tab, searches a
 * company, opens result rows, answers Yes to getting the contact, and checks the rows written to
 * the phone's contacts. The helpers current and next follow the screen shown inside
 * BuyContactGroup's local activity manager. The helper started reads an intent that a screen
 * launched outside the tab. One row is saved at once. Another leads to checkout, and its contact
 * is saved only after a purchase result is handed back.
 */
package com.melvazo.ijobs.buycontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseStandInActivity;
import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.PhoneContacts;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Buy contact tab against the stand-in server's people and Jigsaw, with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyContactJobTest {

	/**
	 * Runs after every test in the class, so Wait.settle is reached even when an assertion has
	 * failed.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	private static Activity current() {
		// Null until the tab group exists, so a poll can begin before the dashboard has built the
		// tab.
		return BuyContactGroup.group == null ? null : BuyContactGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Waits until the tab shows a new screen of this type. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Class<T> type, Activity previous) {
		// The identity check skips the screen already shown: when a second ContactDetail is
		// opened, the first would pass at once without it. A null previous accepts the first
		// instance found.
		Wait.until(() -> type.isInstance(current()) && current() != previous);
		return (T) current();
	}

	/** Waits until the screen starts an activity of this type, stand-alone; returns its intent. */
	private static Intent started(Activity activity, Class<?> type) {
		// Peeking leaves the intent queued; getNextStartedActivity then removes it, so the next
		// call sees the following start.
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens a result row and answers Yes to "Get this contact". */
	private static ContactDetail getContact(DetailBuyContactResults results, int row, Activity previous) {
		((ListView) results.findViewById(R.id.listViewDetailJobResult)).performItemClick(null, row, row);
		// Passing the earlier ContactDetail as previous makes the wait hold out for a new one.
		ContactDetail contact = next(ContactDetail.class, previous);
		contact.findViewById(R.id.btnGetThisContact).performClick();
		// The confirmation is the latest alert dialog, and its positive button is the Yes answer.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return contact;
	}

	/** One column of the phone contacts' data rows of one kind, in the order the app wrote them. */
	private static List<String> saved(String kind, String column) {
		List<String> values = new ArrayList<>();
		// The rows keep the order the app wrote them in, and only rows whose MIME type matches are
		// read. A row lacking the column adds a null, as ContentValues.getAsString does for a
		// missing key.
		for (ContentValues row : PhoneContacts.saved()) {
			if (kind.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
				values.add(row.getAsString(column));
			}
		}
		return values;
	}

	/**
	 * Search a company's people, look one up, get a LinkedIn contact free into the phone; a Data.com one
	 * stops at payment, and is handed over only once a purchase is made.
	 */
	@Test
	public void buyContact() throws Exception {
		PhoneContacts.install(Email.CONTENT_ITEM_TYPE);
		GlobalData session = Accounts.subscribedSession("Recruiter");
		// selected picks the tab the dashboard opens with. The wait for BuyContact below shows
		// that 4 is this tab.
		session.selected = 4;
		// The static group may still hold an earlier test's tab, and current() would then return
		// that test's screen.
		BuyContactGroup.group = null;
		Robolectric.setupActivity(DashBoardActivity.class);
		BuyContact form = next(BuyContact.class, null);
		((EditText) form.findViewById(R.id.edtcompany_text)).setText("Acme Corp");
		form.findViewById(R.id.btnSearch).performClick();
		DetailBuyContactResults results = next(DetailBuyContactResults.class, null);
		// Three on LinkedIn, one on Facebook, two on Data.com.
		assertEquals(6, ((ListView) results.findViewById(R.id.listViewDetailJobResult)).getAdapter().getCount());
		// Checks that the search request went out over https.
		assertEquals("https", Server.scheme("/services/home/search"));

		// Row 0 is saved straight into the phone, with a toast, and no payment screen opens.
		ContactDetail maria = getContact(results, 0, null);
		assertEquals("Maria Lopez", ((TextView) maria.findViewById(R.id.txtContactTitle)).getText().toString());
		Wait.until(() -> maria.getString(R.string.contactadded).equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one name row means the first contact was written once.
		assertEquals(List.of("Maria Lopez"), saved(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME));
		assertEquals(List.of("Engineering Manager"), saved(Organization.CONTENT_ITEM_TYPE, Organization.TITLE));
		maria.findViewById(R.id.imgLookUpGoogle).performClick();
		// The lookup screen is built on its own from the intent the detail screen started.
		Lookup lookup = Robolectric.buildActivity(Lookup.class, started(maria, Lookup.class)).setup().get();
		assertEquals("https://www.google.co.in/search?q=Maria+Lopez",
				shadowOf((WebView) lookup.findViewById(R.id.webViewLookup)).getLastLoadedUrl());

		maria.findViewById(R.id.btnBack).performClick();
		// maria is passed as previous so that the wait needs a new detail screen.
		ContactDetail robert = getContact(results, 3, maria);
		Intent checkout = started(robert, FinalPaymentGetContact.class);
		assertEquals("rec_buycontact", checkout.getStringExtra("sku"));
		FinalPaymentGetContact pay = Robolectric.buildActivity(FinalPaymentGetContact.class, checkout).setup().get();
		// the screen has the contact's details from the server before the user pays, as on a device
		Wait.until(() -> pay.isGetContactFromServer);
		// Runs the UI work posted to the main looper, so the name view is filled before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Robert Hayes", ((TextView) pay.findViewById(R.id.contactName)).getText().toString());
		((CheckBox) pay.findViewById(R.id.chkBxIAgree)).setChecked(true);
		pay.findViewById(R.id.btnCheckOut).performClick();
		// No purchase is registered yet, so checkout requests no purchase flow and nothing more is
		// saved.
		assertNull(shadowOf(pay).getLastIntentSenderRequest());
		assertEquals(1, saved(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME).size());

		// The finally clause clears this registered purchase, so later tests do not find it.
		IInAppBillingService.Stub.setTestPurchase(session, "rec_buycontact",
				"{\"productId\":\"rec_buycontact\",\"purchaseToken\":\"token-1\"}", "signature");
		try {
			pay.findViewById(R.id.btnCheckOut).performClick();
			// The purchase screen was started for a result. Its result is handed back through
			// receiveResult, the way the platform would return it.
			Intent buy = shadowOf(pay).getNextStartedActivityForResult().intent;
			ShadowActivity play = shadowOf(Robolectric.buildActivity(PurchaseStandInActivity.class, buy).setup().get());
			shadowOf(pay).receiveResult(buy, play.getResultCode(), play.getResultIntent());
			// The contact is written off the main thread, so the test polls until the saved rows
			// pass six.
			Wait.until(() -> PhoneContacts.saved().size() > 6);
			assertEquals(List.of("Maria Lopez", "Robert Hayes"),
					saved(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME));
			assertTrue(saved(Email.CONTENT_ITEM_TYPE, Email.DATA).contains("robert.hayes@acmecorp.example"));
		} finally {
			IInAppBillingService.Stub.clearTestPurchase();
		}
	}
}
