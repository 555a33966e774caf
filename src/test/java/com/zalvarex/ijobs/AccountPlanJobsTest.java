/*
 * Robolectric tests that walk the Account tab through its screens: the plan it shows, changing the
 * plan through checkout, inviting friends, and the help, about and terms screens. Each test first
 * sets up a user and a session with the Accounts helpers. It then builds the tab the way the
 * dashboard does and reads whichever child screen the group is showing at that moment. Much of the
 * work runs asynchronously, so the tests wait with Wait.until for a view or flag to change, and
 * idle the main looper after clicks that post work. The share prompt the account screen raises on
 * start is answered or dismissed before the screen is used further.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseStandInActivity;
import com.melvazo.ijobs.account.AboutActivity;
import com.melvazo.ijobs.account.AccountGroup;
import com.melvazo.ijobs.account.ContactDetailAcivity;
import com.melvazo.ijobs.account.FinalPayment;
import com.melvazo.ijobs.account.ModifyPlanActivity;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.buycontact.TermsAndCondition;
import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.PhoneContacts;
import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountPlanJobsTest {

	@After
	public void settle() {
		Wait.settle();
	}

	/** The Account tab as DashBoardActivity starts it. */
	private static AccountGroup accountTab() {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), AccountGroup.class)
				.putExtra("openFrom", "Account MainDashBoard");
		// setup() takes the group through create, start and resume, so its first child screen is
		// already current when this returns.
		return Robolectric.buildActivity(AccountGroup.class, tab).setup().get();
	}

	/**
	 * The group hosts each screen as a child activity. A click that opens a new screen replaces
	 * this value, so read it again after each such click rather than keeping the old one.
	 */
	private static Activity current(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * The id must name a TextView or a subclass such as Button. An id that is not in the layout
	 * gives null and so a NullPointerException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only an AlertDialog has a message here; any other Dialog fails the cast.
	 */
	private static String message(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	/**
	 * Takes the intent off the shadow's queue, so each call returns the next started intent, or
	 * null when none is left.
	 */
	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Whether a TextView under the view shows the text. */
	private static boolean shows(View view, String text) {
		// Depth-first search for an exact match that stops at the first hit. EditText and Button
		// count too, since they are TextViews.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().equals(text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The account screen shows the plan the server holds, or the free trial without one; its buttons. */
	@Test
	public void accountScreen() throws Exception {
		// This session carries a plan, so the screen shows its type and price rather than the free
		// trial.
		Accounts.subscribedSession("Recruiter");
		AccountGroup group = accountTab();
		Activity account = current(group);
		assertEquals("Gold - Monthly", text(account, R.id.subsType));
		assertEquals("Payment terms: $9.99", text(account, R.id.paymentTerms));
		// The account screen raises this share prompt when it starts. The negative button only
		// closes it, and idling the looper runs the posted dismissal before isShowing is read.
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(account.getString(R.string.sharewithfriends), message(share));
		share.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(share.isShowing());

		// With the prompt gone, the screen's own buttons can be clicked; this one only raises a
		// coming soon message.
		account.findViewById(R.id.btnNewAssociations).performClick();
		assertEquals(account.getString(R.string.comingsoon), message(ShadowDialog.getLatestDialog()));
		account.findViewById(R.id.btnEmail).performClick();
		// The started intent wraps the mail under EXTRA_INTENT, so the action, recipient and blind
		// copy are read from the inner intent.
		Intent mail = nextStarted(account).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertArrayEquals(new String[] { account.getString(R.string.androidemail) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "promo@company.example" }, mail.getStringArrayExtra(Intent.EXTRA_BCC));
		account.findViewById(R.id.btnBuyContact).performClick();
		assertTrue(current(group) instanceof BuyContactGroup);
		// back() leaves the buy contact group before the account screen's home button is clicked.
		group.back();
		account.findViewById(R.id.imgBtnHome).performClick();
		assertEquals(HomeActivity.class.getName(), nextStarted(account).getComponent().getClassName());

		// Without a plan every tab leads to the Account tab, which shows the free trial.
		GlobalData session = Accounts.logIn(Accounts.newUser("JobSeeker"));
		// A user fresh from Accounts.newUser has no plan set, so the dashboard below runs in its
		// free trial mode.
		session.selected = 3;
		DashBoardActivity dashboard = Robolectric.setupActivity(DashBoardActivity.class);
		// The dashboard adds its tabs after setup, so the switch waits until all nine exist.
		Wait.until(() -> dashboard.getTabHost().getTabWidget().getChildCount() == 9);
		dashboard.getTabHost().setCurrentTab(6);
		// Asking for tab 6 lands on tab 4, the Account tab, and the text below confirms the free
		// trial.
		assertEquals(4, dashboard.getTabHost().getCurrentTab());
		// The dashboard's current child is the Account group, so current() reads the screen inside
		// it.
		Activity free = current((ActivityGroup) dashboard.getLocalActivityManager().getCurrentActivity());
		assertEquals("Free trial", text(free, R.id.subsType));
		assertEquals("Payment terms: Free trial", text(free, R.id.paymentTerms));
		free.findViewById(R.id.btnLogout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(free).getComponent().getClassName());
	}

	/** The plan screen reads the plan; a plan opens checkout with its price, which ends unpaid until a purchase. */
	@Test
	public void changePlan() throws Exception {
		// The e-mail is kept because Accounts.givePlan and the session's plan maps are keyed by
		// it.
		String email = Accounts.newUser("JobSeeker");
		GlobalData session = Accounts.logIn(email);
		AccountGroup group = accountTab();
		// Closes the share prompt the account screen raised, so it is not left over the plan
		// screen.
		ShadowDialog.getLatestDialog().dismiss();
		current(group).findViewById(R.id.btnAddUpgradePlan).performClick();
		Activity plan = current(group);
		assertTrue(plan instanceof ModifyPlanActivity);
		// The plan loads after the screen opens. Once the expiry text is filled, a user without a
		// plan reads Expired and a $0 term.
		Wait.until(() -> text(plan, R.id.txtExpiresOn).length() > 0);
		assertEquals(plan.getString(R.string.expires_on, "Expired"), text(plan, R.id.txtExpiresOn));
		assertEquals("$0", text(plan, R.id.txtPaymentTerm));

		// The button opens checkout only after its work finishes, hence the wait for a started
		// activity.
		plan.findViewById(R.id.btnPlatinumquarter).performClick();
		Wait.until(() -> shadowOf(plan).peekNextStartedActivity() != null);
		Intent checkout = nextStarted(plan);
		assertEquals(FinalPayment.class.getName(), checkout.getComponent().getClassName());
		// The sku and period are compared exactly as the app spells them.
		assertEquals("quatersub", checkout.getStringExtra("sku"));
		assertEquals("Quaterly", checkout.getStringExtra("period"));
		// Built from the same intent, checkout reads the plan from its extras: quatersub shows as
		// Platinum at $4.99.
		FinalPayment pay = Robolectric.buildActivity(FinalPayment.class, checkout).setup().get();
		assertEquals("Platinum", text(pay, R.id.txtProductName));
		assertEquals("$4.99", text(pay, R.id.txtPlanTotalPrice));

		// Without the agreement box ticked, checkout only raises a toast.
		pay.findViewById(R.id.btnCheckOut).performClick();
		assertEquals(pay.getString(R.string.pleasecheckiagree), ShadowToast.getTextOfLatestToast());
		((CheckBox) pay.findViewById(R.id.chkBxIAgree)).setChecked(true);
		// The box is ticked, but no purchase is set up in the billing service. No purchase screen
		// is requested, checkout stays open and the session stays without a plan.
		pay.findViewById(R.id.btnCheckOut).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pay).getLastIntentSenderRequest());
		assertFalse(pay.isFinishing());
		assertFalse(session.isSubscription);

		// A purchase made, the checkout reads the plan back from the server, which alone grants it.
		IInAppBillingService.Stub.setTestPurchase(session, "quatersub",
				"{\"productId\":\"quatersub\",\"purchaseToken\":\"token-1\"}", "signature");
		// setTestPurchase sets state on the billing stub class itself. The finally clears it even
		// when an assertion fails, so later tests do not see it.
		try {
			// The plan bought and the plan granted differ. quatersub is bought, yet the session
			// ends with Gold - Monthly and an expiry of 30, the values read back after givePlan.
			Accounts.givePlan(email);
			pay.findViewById(R.id.btnCheckOut).performClick();
			// Checkout starts the purchase for a result. The test runs the screen the intent names
			// and hands its result code and data back through receiveResult, as the platform would
			// deliver them.
			Intent buy = shadowOf(pay).getNextStartedActivityForResult().intent;
			ShadowActivity play = shadowOf(Robolectric.buildActivity(PurchaseStandInActivity.class, buy).setup().get());
			shadowOf(pay).receiveResult(buy, play.getResultCode(), play.getResultIntent());
			// Checkout finishes only after it reads the plan back, which happens after the click
			// returns, so the test waits for it.
			Wait.until(pay::isFinishing);
			assertTrue(session.isSubscription);
			assertEquals("Gold - Monthly", session.subscriptionType.get(email));
			assertEquals("30", session.expirationDate.get(email));
		} finally {
			IInAppBillingService.Stub.clearTestPurchase();
		}
	}

	/** Invite a phone contact and a typed e-mail (a bad one is refused); sending counts them off the seven. */
	@Test
	public void inviteFriends() throws Exception {
		// One phone contact with an e-mail address: the entry the phone contact list offers at
		// position 0.
		PhoneContacts.install(Email.CONTENT_ITEM_TYPE, "Zoe Adams", "zoe@mail.example");
		GlobalData session = Accounts.logIn(Accounts.newUser("JobSeeker"));
		AccountGroup group = accountTab();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity invite = current(group);
		assertTrue(invite instanceof ContactDetailAcivity);
		// A new user starts with all seven invites.
		assertEquals("Remaining invites: 7", text(invite, R.id.remainingFriendRequest));

		invite.findViewById(R.id.imgBtnAdd).performClick();
		// The add button opens a choice of source. The phone contact option opens the contact
		// list, and picking an entry adds it and closes the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoneContact_whosComing).performClick();
		Dialog phone = ShadowDialog.getLatestDialog();
		shadowOf((ListView) phone.findViewById(R.id.listview_contactlist)).performItemClick(0);
		assertFalse(phone.isShowing());
		// A malformed address is refused with a dialog and not added. The list below therefore
		// holds two entries: the contact, then the typed address.
		typeEmail(invite, "not-an-address");
		assertEquals(invite.getString(R.string.entervalidemail), message(ShadowDialog.getLatestDialog()));
		typeEmail(invite, "Pal@mail.co.example");
		ListView invitees = (ListView) invite.findViewById(R.id.listViewContactDetail);
		assertEquals(2, invitees.getAdapter().getCount());
		// Phone contacts are listed by name, not by address.
		assertEquals("Zoe Adams", invitees.getAdapter().getItem(0));

		// Sending starts the mail through the group, where results for child screens arrive, with
		// request code SEND_SOME. The recipients keep the order in which they were added.
		invite.findViewById(R.id.btnSend).performClick();
		ShadowActivity.IntentForResult send = shadowOf((Activity) group).getNextStartedActivityForResult();
		assertEquals(ContactDetailAcivity.SEND_SOME, send.requestCode);
		Intent mail = send.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "zoe@mail.example", "Pal@mail.co.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "promo@company.example" }, mail.getStringArrayExtra(Intent.EXTRA_BCC));
		// A RESULT_OK through the group counts the two sent: 7 - 2 leaves 5 remaining, the list
		// empties, and the session records 2 for the user.
		shadowOf((Activity) group).receiveResult(send.intent, Activity.RESULT_OK, null);
		assertEquals("Remaining invites: 5", text(invite, R.id.remainingFriendRequest));
		assertEquals(0, invitees.getAdapter().getCount());
		assertEquals(Integer.valueOf(2), session.freePromoEmailSents.get(session.dnsUser));
	}

	/**
	 * Each call goes through the add button again, since the e-mail dialog is opened fresh each
	 * time. The address is checked when OK is clicked.
	 */
	private static void typeEmail(Activity invite, String email) {
		invite.findViewById(R.id.imgBtnAdd).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnEnterEmail_whosComing).performClick();
		Dialog typed = ShadowDialog.getLatestDialog();
		((EditText) typed.findViewById(R.id.emailTxtEnterMail_dialogContactSource)).setText(email);
		typed.findViewById(R.id.btnOkEnterMail_dialogContactSource).performClick();
	}

	private static void help(ActivityGroup tab, int text) {
		current(tab).findViewById(R.id.btnHelp).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof HelpDialog);
		// The help text is a string resource with HTML markup, so it is compared after
		// Html.fromHtml drops the tags.
		assertEquals(Html.fromHtml(tab.getString(text)).toString(), ((TextView) help.findViewById(R.id.txtViewHelpText)).getText().toString());
		help.findViewById(R.id.btnClose).performClick();
		assertFalse(help.isShowing());
	}

	/** Each tab's help, about us, and the terms of a checkout. */
	@Test
	public void helpAboutAndTerms() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		AccountGroup group = accountTab();
		ShadowDialog.getLatestDialog().dismiss();
		// The about screen is pushed inside the group. Back must restore the same account screen,
		// which is checked by its decor view being the group's content child again.
		Activity account = current(group);
		account.findViewById(R.id.btnAboutUS).performClick();
		Activity about = current(group);
		assertTrue(about instanceof AboutActivity);
		assertTrue(shows(about.getWindow().getDecorView(), about.getString(R.string.about_us_text)));
		about.findViewById(R.id.btnBack).performClick();
		assertSame(account.getWindow().getDecorView(), ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0));

		// Started without extras, checkout still links to the terms screen, and the terms screen's
		// Back finishes it.
		FinalPayment pay = Robolectric.setupActivity(FinalPayment.class);
		pay.findViewById(R.id.txtTermsAndCondition).performClick();
		Intent terms = nextStarted(pay);
		assertEquals(TermsAndCondition.class.getName(), terms.getComponent().getClassName());
		TermsAndCondition termsScreen = Robolectric.buildActivity(TermsAndCondition.class, terms).setup().get();
		assertTrue(shows(termsScreen.getWindow().getDecorView(), termsScreen.getString(R.string.terms_conditions)));
		termsScreen.findViewById(R.id.btnBack).performClick();
		assertTrue(termsScreen.isFinishing());

		// The help of each tab: a recruiter's positions, then a job seeker's eight tabs.
		session.selected = 1;
		DashBoardActivity recruiter = Robolectric.setupActivity(DashBoardActivity.class);
		Wait.until(() -> recruiter.getTabHost().getTabWidget().getChildCount() == 9);
		help((ActivityGroup) recruiter.getCurrentActivity(), R.string.helptextposition);

		// A second subscribed session, this time a job seeker, replaces the recruiter one before
		// the next dashboard is built.
		Accounts.subscribedSession("JobSeeker").selected = 7;
		DashBoardActivity seeker = Robolectric.setupActivity(DashBoardActivity.class);
		Wait.until(() -> seeker.getTabHost().getTabWidget().getChildCount() == 9);
		int[] texts = { R.string.helptextdashboard, R.string.helptextprofiles, R.string.helptextactivities,
				R.string.helptextaccount, R.string.helptextbuycontact, R.string.helptextsearch,
				R.string.helptextsearchagent, R.string.helptextbookmark };
		// Walks tabs 8 down to 1 using texts[tab - 1]. Tab 8 expects the bookmark help and tab 1
		// the dashboard help; tab 0 is not visited.
		for (int tab = 8; tab >= 1; tab--) {
			seeker.getTabHost().setCurrentTab(tab);
			help((ActivityGroup) seeker.getCurrentActivity(), texts[tab - 1]);
		}
	}
}
