/*
 * Drives the Profiles tab and the H-Card end to end. Each test seeds users, plans, profiles or job
 * orders through the Accounts and Server helpers, logs in and opens the tab or the home screen. It
 * then clicks through the screens and checks both what they show and the GlobalData session fields
 * they fill. Screens inside the tab are reached through the static ProfilesGroup.group, so
 * openProfilesTab clears it first, and current() and showing() read the screen it last pushed and
 * the one it displays. Server.scheme checks that a named service call was made over https.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.melvazo.ijobs.dashboard.EditJobOrderRecruiter;
import com.melvazo.ijobs.dashboard.HCardQRCode;
import com.melvazo.ijobs.dashboard.HcardJobOrderDetail_Recruiter;
import com.melvazo.ijobs.dashboard.Hcard_Map;
import com.melvazo.ijobs.profile.ProfileActivity;
import com.melvazo.ijobs.profile.ProfileActivityR;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.UUID;

/** Profiles, job orders and the H-Card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/**
	 * JUnit runs this after every test, whether it passed or failed.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/** The next activity any screen started. */
	private static Intent nextStarted() {
		// Robolectric removes the intent it returns, so each call consumes one started activity
		// and a second call sees the next one, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The view under root showing exactly this text, or null. */
	private static View withText(View root, String text) {
		// Depth-first in child order; Button extends TextView, so buttons match by their label
		// too, and the match must be the whole text, not a part.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The showing dialog with a view of this text. */
	private static Dialog dialogWith(String text) {
		// The loop does not stop at a match, so when several showing dialogs hold the text the
		// last one in getShownDialogs' order is returned; dismissed dialogs are skipped.
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
				found = d;
			}
		}
		return found;
	}

	private static void click(Dialog dialog, String text) {
		// A missing text makes withText return null and this line throw NullPointerException;
		// idling the main looper then runs whatever the click posted before the test goes on.
		withText(dialog.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the Profiles (Positions) tab as the home grid does; returns its list screen. */
	private static Activity openProfilesTab(GlobalData session) {
		// The static group outlives a test, so without clearing it current() could return a screen
		// from an earlier test and the wait below would pass at once.
		ProfilesGroup.group = null; // an earlier test's
		session.selected = 1;
		Robolectric.setupActivity(DashBoardActivity.class);
		Wait.until(() -> current() != null);
		return current();
	}

	/** The screen last pushed into the Profiles tab. */
	private static Activity current() {
		// Returns null until a group exists, which lets Wait.until call it before the dashboard
		// has built the tab.
		return ProfilesGroup.group == null ? null : ProfilesGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Whether the Profiles tab shows this screen (back() shows an earlier screen without resuming it). */
	private static boolean showing(Activity screen) {
		// Compares by identity: the tab shows a screen by placing that screen's decor view as the
		// first child of its content view.
		return ((ViewGroup) ProfilesGroup.group.findViewById(android.R.id.content)).getChildAt(0)
				== screen.getWindow().getDecorView();
	}

	/** A new profile from home, a social profile through Janrain, and sending a résumé to have one made. */
	@Test
	public void createJobSeekerProfile() throws Exception {
		GlobalData session = Accounts.subscribedSession("JobSeeker");
		Activity home = Robolectric.setupActivity(HomeActivity.class);
		String createNew = home.getString(R.string.createnewprofile);
		// The create-new option is in a dialog that home shows after setup, so the test waits for
		// it before clicking.
		Wait.until(() -> dialogWith(createNew) != null);
		click(dialogWith(createNew), createNew);
		Wait.until(() -> session.formattedName_jobseeker.get("Default") != null);
		assertEquals(home.getString(R.string.yourprofilecreated), ShadowToast.getTextOfLatestToast());
		// Exactly one profile, named Default, after this first creation.
		assertEquals(Arrays.asList("Default"), session.profile);
		assertEquals("Test JobSeeker", session.formattedName_jobseeker.get("Default"));

		ProfileActivity profiles = (ProfileActivity) openProfilesTab(session);
		// A fresh random identifier each run means no earlier run's social profile can match; the
		// finally block clears both properties even when a step fails, so later tests never see
		// them.
		System.setProperty("janrain.identifier", "http://social.example/" + UUID.randomUUID());
		System.setProperty("janrain.provider", "LinkedIn");
		try {
			profiles.findViewById(R.id.btnCreateNew).performClick();
			click(dialogWith(profiles.getString(R.string.createsocialprofile)),
					profiles.getString(R.string.createsocialprofile));
			// The social profile is stored under the name MobileLI, which the asserts below also
			// expect in the profile list and on screen.
			Wait.until(() -> session.socialHcardData.get("MobileLI") != null);
			assertEquals("https", Server.scheme("/desktopmodules/ijobsservice.asmx userAssociation"));
		} finally {
			System.clearProperty("janrain.identifier");
			System.clearProperty("janrain.provider");
		}
		assertEquals(Arrays.asList("Default", "MobileLI"), session.profile);
		assertNotNull(withText(profiles.findViewById(R.id.mainView_myprofile), "MobileLI"));

		profiles.findViewById(R.id.btnCreateNew).performClick();
		click(dialogWith(profiles.getString(R.string.sendresume)), profiles.getString(R.string.sendresume));
		Dialog sendResume = dialogWith(profiles.getString(R.string.messagecreateprofilejobseeker));
		click(sendResume, profiles.getString(R.string.ok));
		// The OK of the send-résumé dialog starts ApplyAction; nextStarted() takes that intent so
		// the activity can be built here with its extras.
		Intent apply = nextStarted();
		assertEquals(ApplyAction.class.getName(), apply.getComponent().getClassName());
		ApplyAction action = Robolectric.buildActivity(ApplyAction.class, apply).setup().get();
		action.findViewById(R.id.edtOpenIn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnEmail).performClick();
		// The email button starts a chooser for a result; the mail intent itself rides inside it
		// as EXTRA_INTENT.
		Intent chooser = shadowOf(action).getNextStartedActivityForResult().intent;
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("resume@recruiting.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(action.getString(R.string.emailsubjectcreateprofile), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Handing RESULT_OK back as the chooser's result is what makes the profile-in-process
		// dialog appear.
		shadowOf(action).receiveResult(chooser, Activity.RESULT_OK, null);
		assertTrue(dialogWith(action.getString(R.string.profileinprocess)) != null);
	}

	/** A social profile made from the home screen's first dialog closes it. */
	@Test
	public void createSocialProfileFromHome() throws Exception {
		Accounts.subscribedSession("JobSeeker");
		Activity home = Robolectric.setupActivity(HomeActivity.class);
		String social = home.getString(R.string.createsocialprofile);
		Wait.until(() -> dialogWith(social) != null);
		Dialog dialog = dialogWith(social);
		System.setProperty("janrain.identifier", "http://social.example/" + UUID.randomUUID());
		System.setProperty("janrain.provider", "LinkedIn");
		try {
			click(dialog, social);
			// The dialog closing is the behaviour under test; the properties are cleared
			// afterwards in finally.
			Wait.until(() -> !dialog.isShowing());
		} finally {
			System.clearProperty("janrain.identifier");
			System.clearProperty("janrain.provider");
		}
		assertEquals("https", Server.scheme("/desktopmodules/ijobsservice.asmx userAssociation"));
	}

	/**
	 * Base addresses of the two SOAP services the tests call directly to seed data before logging
	 * in.
	 */
	private static final String JOBS = "http://search.jobboard.example";
	private static final String PORTAL = "http://search.jobportal.example";

	/** A recruiter's job order made as the app's form makes it; returns its JobID. */
	private static String jobOrder(String recruiter, String title) throws Exception {
		// Server.soap takes the endpoint, the operation and then alternating field names and
		// values; the reply is parsed as JSON and its JobID returned.
		String reply = Server.soap(JOBS + "/createjoborder/createjoborder.asmx?op", "Create", "DNNusername", recruiter,
				"JobTitle", title, "Equivalent", "", "Keywords", "java", "Country", "US", "State", "TX",
				"City", "Austin", "Company", "Acme", "ZipCode", "78701", "Salary", "90000",
				"ShortDescription", "Backend work", "LongDescription", "Backend work on the job board");
		return new JSONObject(reply).getString("JobID");
	}

	/** A job seeker with a plan and a stored profile (made as the home screen's dialog makes it). */
	private static String seekerWithProfile() throws Exception {
		// The profile is stored under the name Default; server calls address it as the email
		// followed by _Default.
		String seeker = Accounts.newUser("JobSeeker");
		Accounts.givePlan(seeker);
		Server.soap(PORTAL + "/createprofiles/createprofile.asmx?op", "NewProfile", "sDNNUsername", seeker);
		return seeker;
	}

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		// Reads from the decor view so both overloads share one lookup; an id that is not a
		// TextView throws ClassCastException.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Clicks the row of a profile list showing this name. */
	private static void clickRow(Activity list, String name) {
		((View) withText(list.findViewById(R.id.mainView_myprofile), name).getParent()).performClick();
	}

	/** A recruiter without positions creates a job order from home and finds it among the positions. */
	@Test
	public void createJobOrder() throws Exception {
		GlobalData session = Accounts.subscribedSession("Recruiter");
		Activity home = Robolectric.setupActivity(HomeActivity.class);
		// The wait checks for the create-job-order button itself, not just for any dialog being
		// shown.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateJobOrder) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateJobOrder).performClick();
		Intent form = nextStarted();
		// The form is started with openFrom set to newJobOrder, and the intent is passed on
		// unchanged when the form is built.
		assertEquals("newJobOrder", form.getStringExtra("openFrom"));
		EditJobOrderRecruiter create = Robolectric.buildActivity(EditJobOrderRecruiter.class, form).setup().get();
		fill(create, R.id.edt_JobTitle, "Java Developer");
		fill(create, R.id.edt_City, "Austin");
		fill(create, R.id.edt_Zipcode, "78701");
		fill(create, R.id.edt_Company, "Acme");
		create.findViewById(R.id.btnSubmit).performClick();
		// Waiting for the form to finish lets the submit's work run before the checks below.
		Wait.until(create::isFinishing);
		// Each label is an endpoint path and operation; it is also the assert message, so a
		// failure names the call.
		for (String op : new String[] { "/createjoborder/createjoborder.asmx Create",
				"/userprofiles/userprofiles.asmx JSON", "/recruiterjobs/recruiterjobs.asmx JSON" }) {
			assertEquals(op, "https", Server.scheme(op));
		}
		assertEquals(1, session.profile.size());
		// For a recruiter the profile list holds job IDs; the title is looked up under that ID.
		String jobId = session.profile.get(0);
		assertEquals("Java Developer", session.recruiterpost_jobtitle.get(jobId));

		Activity positions = openProfilesTab(session);
		assertTrue(positions instanceof ProfileActivityR);
		Wait.until(() -> session.JobID.contains(jobId));
		assertNotNull(withText(positions.findViewById(R.id.mainView_myprofile), jobId));
	}

	/** A job order's H-Card, its detail, and an edit that the H-Card then shows. */
	@Test
	public void viewAndEditJobOrder() throws Exception {
		String recruiter = Accounts.newUser("Recruiter");
		Accounts.givePlan(recruiter);
		// The order is created through SOAP before logging in, so the positions list already holds
		// it when the tab loads.
		String jobId = jobOrder(recruiter, "Java Developer");
		GlobalData session = Accounts.logIn(recruiter);
		Activity positions = openProfilesTab(session);
		Wait.until(() -> session.JobID.contains(jobId));
		clickRow(positions, jobId);
		Activity card = current();
		// The card has loaded this order once that field shows its job ID.
		Wait.until(() -> text(card, R.id.txtWhenAvailable2_staff_acc_Hcard).equals(jobId));
		assertEquals("Austin", text(card, R.id.txtLocation2_staff_acc_Hcard));

		card.findViewById(R.id.textWorkExperinceDetails).performClick();
		Activity detail = current();
		assertTrue(detail instanceof HcardJobOrderDetail_Recruiter);
		assertNotNull(withText(detail.getWindow().getDecorView(), "Job title: Java Developer"));
		assertNotNull(withText(detail.getWindow().getDecorView(), "Approximate salary: 90000"));
		detail.findViewById(R.id.btnBack).performClick();

		card.findViewById(R.id.textEducationDetails).performClick();
		Activity edit = current();
		assertEquals("Java Developer", text(edit, R.id.edt_JobTitle));
		fill(edit, R.id.edt_JobTitle, "Senior Java Developer");
		fill(edit, R.id.edt_ApproxSalary, "120000");
		edit.findViewById(R.id.btnSubmit).performClick();
		// Submitting the edit shows the card again; the edit itself is checked only after the card
		// is reopened below.
		Wait.until(() -> showing(card));
		assertEquals("https", Server.scheme("/editjoborder/editjoborder.asmx Edit"));

		// Back to the positions list and the same row again, so a newly pushed card and detail
		// load the order and show the stored edit; per showing(), a screen shown by back() is not
		// resumed.
		ProfilesGroup.group.back();
		clickRow(positions, jobId);
		Activity again = current();
		Wait.until(() -> text(again, R.id.txtWhenAvailable2_staff_acc_Hcard).equals(jobId));
		again.findViewById(R.id.textWorkExperinceDetails).performClick();
		View shown = current().getWindow().getDecorView();
		assertNotNull(withText(shown, "Job title: Senior Java Developer"));
		assertNotNull(withText(shown, "Approximate salary: 120000"));
	}

	/** The profile list with its targeted and viewed counts, from what other users did. */
	@Test
	public void profilesWithCounts() throws Exception {
		String seeker = seekerWithProfile();
		// Each hcard JSON call with the seeker's profile name counts as one view, so two
		// recruiters give a viewed count of 2 and, with no targeting, a targeted count of 0.
		for (int i = 0; i < 2; i++) {
			// Two recruiters open the seeker's H-Card.
			String recruiter = Accounts.newUser("Recruiter");
			Server.soap(PORTAL + "/h-card/hcard.asmx?op", "JSON", "DNNusername", recruiter,
					"ProfileName", seeker + "_Default");
		}
		GlobalData session = Accounts.logIn(seeker);
		Activity profiles = openProfilesTab(session);
		// The list is ready once some view shows 2.
		Wait.until(() -> withText(profiles.findViewById(R.id.mainView_myprofile), "2") != null);
		assertEquals(Arrays.asList("0"), session.profile_targeted_value);
		assertEquals(Arrays.asList("2"), session.profile_viewed_value);
		View row = (View) withText(profiles.findViewById(R.id.mainView_myprofile), "Default").getParent();
		// In each row text2 holds the targeted count and text3 the viewed count.
		assertEquals("0", text(row, R.id.text2));
		assertEquals("2", text(row, R.id.text3));
	}

	/** Opens the H-Card of the stored profile from the job seeker's profile list; returns it loaded. */
	private static Activity openHCard(GlobalData session, Activity profiles) {
		// The card counts as loaded only when both the name and the work-experience organization
		// are in, and later steps read both.
		Wait.until(() -> withText(profiles.findViewById(R.id.mainView_myprofile), "Default") != null);
		clickRow(profiles, "Default");
		Activity card = current();
		Wait.until(() -> text(card, R.id.txtName_staff_acc_Hcard).equals("Test JobSeeker")
				&& session.workexpdeatail.get("orgName") != null);
		return card;
	}

	/** The H-Card: header with photo, its QR code, the map, work and education. */
	@Test
	public void hCard() throws Exception {
		String seeker = seekerWithProfile();
		// Sets job title, employer, zip and city on the stored profile so the card has a location
		// and work experience to show.
		Server.soap("http://search.careerportal.example/editprofiles/editprofile.asmx?op", "Edit",
				"DNNusername", seeker, "ProfileName", seeker + "_Default", "Status", "Active", "ExperienceSummary", "",
				"JobObjective", "", "JobTitle", "Developer", "CurrentEmployer", "Acme", "Details", "",
				"Accomplishments", "", "OptionalZip", "78701", "OptionalCity", "Austin", "OptionalCountry", "");
		GlobalData session = Accounts.logIn(seeker);
		Activity card = openHCard(session, openProfilesTab(session));
		// The location is the city, a comma and a space, then the zip: Austin and 78701 give
		// Austin, 78701.
		assertEquals("Austin, 78701", text(card, R.id.txtLocation2_staff_acc_Hcard));
		assertEquals(seeker, text(card, R.id.txtEmail2_staff_acc_Hcard));
		assertNotNull(((ImageView) card.findViewById(R.id.img_Hcard_User_Photo)).getDrawable());

		card.findViewById(R.id.btnQR_staff_acc_Hcard).performClick();
		HCardQRCode qr = (HCardQRCode) current();
		Wait.until(() -> ((ImageView) qr.findViewById(R.id.imgQRCode)).getDrawable() != null);
		// performClick does nothing on a view with no listener, so the test waits until the QR
		// screen has set one.
		Wait.until(() -> qr.findViewById(R.id.btnBack_Hcard).hasOnClickListeners());
		qr.findViewById(R.id.btnBack_Hcard).performClick();
		assertTrue(showing(card));

		card.findViewById(R.id.btnMap_staff_acc_Hcard).performClick();
		Hcard_Map map = (Hcard_Map) current();
		// The map is given "Municipality,Region"; nothing the app sends stores a region.
		assertEquals("Austin,", text(map, R.id.txtTitle));
		GoogleMap shown = ((MapView) map.findViewById(R.id.mapView_hcard)).getMap();
		// The marker is awaited first; its coordinates are then matched within 1e-6 degrees.
		Wait.until(() -> shown.getMarkers().size() == 1);
		assertEquals(30.2711, shown.getMarkers().get(0).getPosition().latitude, 1e-6);
		assertEquals(-97.7437, shown.getMarkers().get(0).getPosition().longitude, 1e-6);
		map.findViewById(R.id.btnBack).performClick();
		assertTrue(showing(card));

		card.findViewById(R.id.textWorkExperinceDetails).performClick();
		Activity work = current();
		assertEquals("Acme", text(work, R.id.txtName2));
		assertEquals("Title: Developer", text(work, R.id.txtTitle2));
		work.findViewById(R.id.btnBack).performClick();

		card.findViewById(R.id.textEducationDetails).performClick();
		Activity education = current();
		// Nothing the app sends fills education in, so the list is empty.
		assertEquals(0, ((ViewGroup) education.findViewById(R.id.mainView)).getChildCount());
	}

	/** The job seeker edits the H-Card; opened again, it shows the edit. */
	@Test
	public void editHCard() throws Exception {
		String seeker = seekerWithProfile();
		GlobalData session = Accounts.logIn(seeker);
		Activity profiles = openProfilesTab(session);
		Activity card = openHCard(session, profiles);
		card.findViewById(R.id.textEditProfile).performClick();
		Activity edit = current();
		assertEquals(seeker + "_Default", text(edit, R.id.edt_EditProfile_ProfileName));
		assertEquals("Active", ((Spinner) edit.findViewById(R.id.edt_EditProfile_Staus)).getSelectedItem());
		((Spinner) edit.findViewById(R.id.edt_EditProfile_Staus)).setSelection(2);
		fill(edit, R.id.edt_EditProfile_JobTitle, "Developer");
		fill(edit, R.id.edt_EditProfile_CurrentEmployee, "Acme");
		fill(edit, R.id.edt_EditProfile_ZipCode, "78701");
		fill(edit, R.id.edt_EditProfile_City, "Austin");
		edit.findViewById(R.id.btnSubmit).performClick();
		Wait.until(() -> showing(card));

		// As in viewAndEditJobOrder, going back and reopening loads the card again.
		ProfilesGroup.group.back();
		Activity again = openHCard(session, profiles);
		assertEquals("Austin, 78701", text(again, R.id.txtLocation2_staff_acc_Hcard));
		// The work-experience lists hold exactly the employer and title entered above.
		assertEquals(Arrays.asList("Acme"), session.workexpdeatail.get("orgName"));
		assertEquals(Arrays.asList("Developer"), session.workexpdeatail.get("position"));
		again.findViewById(R.id.textEditProfile).performClick();
		// Position 2 chosen above reads back as Networking, so the status was saved and reloaded,
		// not just shown.
		assertEquals("Networking",
				((Spinner) current().findViewById(R.id.edt_EditProfile_Staus)).getSelectedItem());
	}

	/** Who checked the job seeker's profile: the recruiter and job order, and their details. */
	@Test
	public void whoCheckedMyProfile() throws Exception {
		String seeker = seekerWithProfile();
		String recruiter = Accounts.newUser("Recruiter");
		// The recruiter needs a job order, which the who-checked screen shows beside the
		// recruiter.
		jobOrder(recruiter, "Java Developer");
		// The recruiter opens the seeker's H-Card.
		Server.soap(PORTAL + "/h-card/hcard.asmx?op", "JSON", "DNNusername", recruiter,
				"ProfileName", seeker + "_Default");
		GlobalData session = Accounts.logIn(seeker);
		Activity profiles = openProfilesTab(session);
		// A 1 appears once the single view is counted.
		Wait.until(() -> withText(profiles.findViewById(R.id.mainView_myprofile), "1") != null);
		((View) withText(profiles.findViewById(R.id.mainView_myprofile), "Default").getParent())
				.findViewById(R.id.text4).performClick();
		// The text4 view in the Default row opened this who-checked screen.
		Activity detail = current();
		Wait.until(() -> withText(detail.getWindow().getDecorView(), "Java Developer") != null);
		assertEquals("Test Recruiter", text(detail, R.id.txtRecruiterDetail));
		assertEquals(recruiter, text(detail, R.id.txtRecruiterEmailDetail));

		((View) withText(detail.getWindow().getDecorView(), "Java Developer").getParent()).performClick();
		Activity order = current();
		// endsWith, because each field puts a label before the value.
		assertTrue(text(order, R.id.txt_RecruiterCompanyJobOrderDetails).endsWith(" Acme"));
		assertTrue(text(order, R.id.txt_RecruiterLocationJobOrderDetails).endsWith(" Austin, TX"));
		assertTrue(text(order, R.id.txt_RecruiterDescriptionJobOrderDetails).endsWith(" Backend work"));
		order.findViewById(R.id.txt_see_web_postingJobOrderDetails).performClick();
		// The web-posting link starts a view intent on the portal's job path.
		assertTrue(nextStarted().getDataString().startsWith(PORTAL + "/job/"));
	}
}
