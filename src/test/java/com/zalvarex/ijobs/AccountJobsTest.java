/*
 * Exercises the account screens with Robolectric: registration with its password checks, password
 * and social log-in, the welcome screen, log-out, the home grid by role and plan, and the prompt
 * shown when a plan has expired. Each test fills EditText fields, clicks buttons, and reads the
 * next intent the screen started. It then checks fields of the GlobalData application object,
 * which the screens of one test share. Accounts creates users and sessions beforehand. Wait polls
 * for results that come back asynchronously.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.melvazo.ijobs.account.FinalPayment;
import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Runs after every test, so Wait.settle is reached even when an assertion has failed.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	private static Intent nextStarted(Activity activity) {
		// Removes the intent it returns, so successive calls yield successive starts, and null
		// once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String name(Intent intent) {
		// Reads the explicit component's class name. An intent without a component would throw
		// here.
		return intent.getComponent().getClassName();
	}

	/**
	 * The cast fails if the id names no EditText in the activity's layout.
	 */
	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Registration as recruiter; a short or mismatched password is refused. */
	@Test
	public void registerAsRecruiter() throws Exception {
		RegisterJobActivity register = Robolectric.setupActivity(RegisterJobActivity.class);
		// Eight random characters give each run a fresh address, so registration never meets an
		// existing account.
		String email = "r" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
		fill(register, R.id.fnameTxtId, "Rita");
		fill(register, R.id.lnameTxtId, "Reed");
		fill(register, R.id.displayNameTxtId, "Rita Reed");
		fill(register, R.id.emailTxtId, email);
		// Clicking the radio button picks the role that session.userRole reports as "Recruiter"
		// below.
		register.findViewById(R.id.recruiterRdo).performClick();

		// A five-character password is refused with the length message before the two fields are
		// compared.
		fill(register, R.id.passwordTxtId, "short");
		fill(register, R.id.cnfPasswordTxtId, "short");
		register.findViewById(R.id.registerFrmBtnId).performClick();
		assertEquals(register.getString(R.string.passwordmustsevendigit), ShadowToast.getTextOfLatestToast());
		// Both passwords are long enough and differ only in the last character, so only the
		// mismatch message can apply.
		fill(register, R.id.cnfPasswordTxtId, "longpassword");
		fill(register, R.id.passwordTxtId, "longpassworx");
		register.findViewById(R.id.registerFrmBtnId).performClick();
		assertEquals(register.getString(R.string.passwordmissmatch), ShadowToast.getTextOfLatestToast());
		// Neither refusal has started any screen.
		assertNull(nextStarted(register));

		fill(register, R.id.passwordTxtId, "longpassword");
		register.findViewById(R.id.registerFrmBtnId).performClick();
		// Registration completes asynchronously, and the screen finishes only once it has
		// succeeded.
		Wait.until(register::isFinishing);
		assertEquals("https", Server.scheme("/desktopmodules/ijobsservice.asmx userRegistration"));
		assertEquals(HomeActivity.class.getName(), name(nextStarted(register)));
		GlobalData session = (GlobalData) register.getApplication();
		assertEquals(email, session.dnsUser);
		assertEquals("Recruiter", session.userRole);
		assertEquals("Rita Reed", session.fullName);
		// A new account gets a positive id but no plan: its expiration reads "Expired" and
		// isSubscription stays false.
		assertTrue(session.userID > 0);
		assertEquals("Expired", session.expirationDate.get(email));
		assertFalse(session.isSubscription);
	}

	/** A wrong password is refused with the app's message; the right one signs in and shows the welcome. */
	@Test
	public void logIn() throws Exception {
		String email = Accounts.newUser("JobSeeker");
		// With a plan, the log-in reaches the welcome screen and the session reports "30" and a
		// subscription.
		Accounts.givePlan(email);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.loginBtnId).performClick();
		// Empty fields are refused with a toast before any request is made.
		assertEquals(login.getString(R.string.enterusernamepassword), ShadowToast.getTextOfLatestToast());

		fill(login, R.id.userNameId, email);
		fill(login, R.id.passwordId, "wrong-password");
		login.findViewById(R.id.loginBtnId).performClick();
		// The server's refusal arrives asynchronously, so the test polls the latest toast text.
		Wait.until(() -> login.getString(R.string.userdoesnotexist).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		fill(login, R.id.passwordId, Accounts.PASSWORD);
		login.findViewById(R.id.loginBtnId).performClick();
		Wait.until(login::isFinishing);
		assertEquals(WelcomeDialog.class.getName(), name(nextStarted(login)));
		GlobalData session = (GlobalData) login.getApplication();
		assertEquals(email, session.dnsUser);
		assertEquals("JobSeeker", session.userRole);
		assertTrue(session.isSubscription);
		assertEquals("30", session.expirationDate.get(email));
	}

	/** A social sign-in of an unknown identity goes on to registration, prefilled from the signed-in profile. */
	@Test
	public void socialSignInOfAnUnknownUserOpensRegistration() {
		// The random identifier keeps the identity unknown to the server, so the sign-in leads to
		// registration.
		System.setProperty("janrain.identifier", "http://social.example/" + UUID.randomUUID());
		System.setProperty("janrain.provider", "LinkedIn");
		System.setProperty("janrain.givenName", "Lena");
		System.setProperty("janrain.familyName", "Ortiz");
		System.setProperty("janrain.email", "lena@mail.example");
		try {
			LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
			login.findViewById(R.id.socialBtnId).performClick();
			Wait.until(login::isFinishing);
			Intent register = nextStarted(login);
			assertEquals(RegisterJobActivity.class.getName(), name(register));
			assertEquals("LinkedIn", register.getStringExtra("socType"));
			RegisterJobActivity form = Robolectric.buildActivity(RegisterJobActivity.class, register).setup().get();
			assertEquals("Lena", ((EditText) form.findViewById(R.id.fnameTxtId)).getText().toString());
			assertEquals("Ortiz", ((EditText) form.findViewById(R.id.lnameTxtId)).getText().toString());
			// The display name stays empty even though the first and last names are filled from
			// the profile.
			assertEquals("", ((EditText) form.findViewById(R.id.displayNameTxtId)).getText().toString());
			assertEquals("lena@mail.example", ((EditText) form.findViewById(R.id.emailTxtId)).getText().toString());
		} finally {
			// Clears all five properties, so later tests in the same JVM do not sign in with this
			// identity.
			for (String setting : new String[] { "identifier", "provider", "givenName", "familyName", "email" }) {
				System.clearProperty("janrain." + setting);
			}
		}
	}

	/** The welcome message, then home. */
	@Test
	public void welcomeGoesHome() {
		WelcomeDialog welcome = Robolectric.setupActivity(WelcomeDialog.class);
		welcome.findViewById(R.id.btnGO_Welcome).performClick();
		assertEquals(HomeActivity.class.getName(), name(nextStarted(welcome)));
		// The welcome screen closes itself after starting home.
		assertTrue(welcome.isFinishing());
	}

	/** Log out from home: the session is reset and the log-in screen opens. */
	@Test
	public void logOut() throws Exception {
		GlobalData session = Accounts.subscribedSession("JobSeeker");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.logOutBtnId).performClick();
		assertEquals(LoginActivity.class.getName(), name(nextStarted(home)));
		// The same GlobalData object fetched before log-out now holds an empty user name and no
		// profiles.
		assertEquals("", session.dnsUser);
		assertEquals(0, session.profile.size());
	}

	/** The home grid by role; with a plan a cell opens its tab, without one the Account tab. */
	@Test
	public void homeMenu() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		GridView grid = (GridView) home.findViewById(R.id.listGridMain);
		// A recruiter's grid holds nine cells.
		assertEquals(9, grid.getAdapter().getCount());
		// Polls until the profile flag is set or some dialog has been shown before clicking a
		// cell.
		Wait.until(() -> session.isProfileGet || ShadowDialog.getLatestDialog() != null);
		grid.performItemClick(null, 2, 2);
		Intent activities = nextStarted(home);
		assertEquals(DashBoardActivity.class.getName(), name(activities));
		// With a plan, cell 2 opens the dashboard with selected set to 2.
		assertEquals(2, activities.getIntExtra("selected", -1));

		Accounts.logIn(Accounts.newUser("Recruiter"));
		HomeActivity unpaid = Robolectric.setupActivity(HomeActivity.class);
		((GridView) unpaid.findViewById(R.id.listGridMain)).performItemClick(null, 5, 5);
		// Without a plan, cell 5 still opens the dashboard, but on tab 3.
		assertEquals(3, nextStarted(unpaid).getIntExtra("selected", -1));
		// session was fetched before the second log-in and still reads 3, so both log-ins share
		// one application object.
		assertEquals(3, session.selected);
	}

	private static Dialog expiredPrompt() {
		Dialog prompt = null;
		// Keeps the last SubscriptionExpireDialog still on screen, or null if none shows, in which
		// case the caller's findViewById throws.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof SubscriptionExpireDialog && shown.isShowing()) {
				prompt = shown;
			}
		}
		return prompt;
	}

	/** Without a plan home opens the expired prompt: a plan goes to checkout, free days to the Account tab. */
	@Test
	public void subscriptionExpiredPrompt() throws Exception {
		Accounts.logIn(Accounts.newUser("JobSeeker"));
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		expiredPrompt().findViewById(R.id.btnGoMONTHLY).performClick();
		// Checkout is started asynchronously, so the test waits for a queued start before reading
		// it.
		Wait.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent checkout = nextStarted(home);
		assertEquals(FinalPayment.class.getName(), name(checkout));
		assertEquals("monthlysub", checkout.getStringExtra("sku"));
		assertEquals("Monthly", checkout.getStringExtra("period"));

		// A second home screen opens its own prompt, and expiredPrompt returns the last one still
		// showing.
		HomeActivity again = Robolectric.setupActivity(HomeActivity.class);
		Dialog prompt = expiredPrompt();
		prompt.findViewById(R.id.btnGoFreeExtraDays).performClick();
		// The free-days button closes the prompt and opens the dashboard on tab 3, as selected
		// shows.
		assertFalse(prompt.isShowing());
		assertEquals(DashBoardActivity.class.getName(), name(nextStarted(again)));
		assertEquals(3, ((GlobalData) home.getApplication()).selected);
	}
}
