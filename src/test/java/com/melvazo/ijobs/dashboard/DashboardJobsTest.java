package com.melvazo.ijobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.ijobs.activities.Activities;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.LoginActivity;
import com.zalvarex.ijobs.R;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Meetings;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dashboards of both roles and their matched lists, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

	@After
	public void settle() {
		Wait.settle();
	}

	private static final String PORTAL = "http://search.jobportal.example";

	/** A job order as the app's form makes it; returns its JobID. */
	private static String jobOrder(String recruiter, String title, String zip) throws Exception {
		String reply = Server.soap("http://search.jobboard.example/createjoborder/createjoborder.asmx?op", "Create",
				"DNNusername", recruiter, "JobTitle", title, "Equivalent", "", "Keywords", "", "Country", "US",
				"State", "", "City", "", "Company", "Wayne Enterprises", "ZipCode", zip, "Salary", "",
				"ShortDescription", "", "LongDescription", "");
		return new JSONObject(reply).getString("JobID");
	}

	/** A job seeker with a plan and a stored profile, its H-Card edited to this title and place. */
	private static String seeker(String title, String zip, String city) throws Exception {
		String seeker = Accounts.newUser("JobSeeker");
		Accounts.givePlan(seeker);
		Server.soap(PORTAL + "/createprofiles/createprofile.asmx?op", "NewProfile", "sDNNUsername", seeker);
		Server.soap("http://search.careerportal.example/editprofiles/editprofile.asmx?op", "Edit",
				"DNNusername", seeker, "ProfileName", seeker + "_Default", "Status", "Active", "ExperienceSummary", "",
				"JobObjective", "", "JobTitle", title, "CurrentEmployer", "Wayne Enterprises", "Details", "",
				"Accomplishments", "", "OptionalZip", zip, "OptionalCity", city, "OptionalCountry", "");
		return seeker;
	}

	/** Opens the dashboard tab as the home grid does; returns its root screen. */
	private static Activity openDashboard(GlobalData session) {
		DashboardGroup.group = null; // an earlier test's
		session.selected = 0;
		Robolectric.setupActivity(DashBoardActivity.class);
		Wait.until(() -> current() != null);
		return current();
	}

	/** The job seeker's dashboard, once its counts are in. */
	private static UserProfileActivityJobSeeker jobSeekerDashboard(GlobalData session) {
		UserProfileActivityJobSeeker dashboard = (UserProfileActivityJobSeeker) openDashboard(session);
		Wait.until(() -> session.isProfileGet && !dashboard.progressDialogUserProfileDetail.isShowing());
		return dashboard;
	}

	/** The recruiter's dashboard, once its counts are in. */
	private static UserProfileActivityRecruiter recruiterDashboard(GlobalData session) {
		UserProfileActivityRecruiter dashboard = (UserProfileActivityRecruiter) openDashboard(session);
		Wait.until(() -> session.isProfileGet && !dashboard.progressDialogUserProfileDetail.isShowing());
		return dashboard;
	}

	/** The screen last pushed into the dashboard tab. */
	private static Activity current() {
		return DashboardGroup.group == null ? null : DashboardGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Clicks the view and checks that it pushed a screen of that class into the tab; goes back. */
	private static Activity opens(View link, Class<?> screen) {
		link.performClick();
		Activity shown = current();
		assertEquals(screen, shown.getClass());
		DashboardGroup.group.back();
		return shown;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void swipeLeft(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 10, 0));
	}

	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Ticks only the given source boxes of a list's filter and applies it. */
	private static void filter(Activity list, int... ticked) {
		for (int box : new int[] { R.id.chkBoxIndeed, R.id.chkBoxOodle, R.id.chkBoxLinkup, R.id.chkBoxLinkedin,
				R.id.chkBoxFacebook, R.id.chkBoxJS, R.id.chkBoxiJobs }) {
			CheckBox check = (CheckBox) list.findViewById(box);
			if (check != null) {
				check.setChecked(false);
			}
		}
		for (int box : ticked) {
			((CheckBox) list.findViewById(box)).setChecked(true);
		}
		list.findViewById(R.id.btnFilterOptionDone).performClick();
	}

	/**
	 * The job seeker's dashboard: the matches of the stored and the social profile, the top ten with iJobs
	 * postings first, the meetings, how often the profile was viewed, and where its links go.
	 */
	@Test
	public void jobSeekerDashboard() throws Exception {
		String seeker = seeker("Software Engineer", "", "");
		// The social profile's jobs follow the search agent named after it: here, those near Seattle.
		Server.soap(PORTAL + "/mobileprofile_ws/mobileprofile_ws.asmx?op", "MobileProfileFB", "DNNUsername", seeker);
		ContentValues agent = new ContentValues();
		for (String column : new String[] { "Radius", "JobTitle", "Keywords", "Company", "getmore" }) {
			agent.put(column, "");
		}
		agent.put("User", seeker);
		agent.put("Profile", "MobileFB");
		agent.put("ZipCode", "98101");
		String recruiter = Accounts.newUser("Recruiter");
		String jobId = jobOrder(recruiter, "Software Engineer", "");
		// The recruiter's dashboard lists the seeker's profile among the job order's candidates.
		Server.soap(PORTAL + "/rdash/recdash.asmx?op", "JSON", "DNNusername", recruiter, "JobNumber", jobId,
				"JobRadius", "25", "OptionalZip", "");
		GlobalData session = Accounts.logIn(seeker);
		new DatabaseHelper(session).getWritableDatabase().insert("JobSearchAgent_Pref", null, agent);
		Meetings.create(session, "Interview", "guest@mail.example");

		UserProfileActivityJobSeeker dashboard = jobSeekerDashboard(session);
		View main = dashboard.findViewById(R.id.view_MainProfile);
		assertEquals("Default", text(main, R.id.text1));
		int matches = session.all_usr_profile_details.get("Default").get(0).size();
		// Thirteen outside postings, and the job orders with that title.
		assertTrue(matches >= 14);
		assertEquals("" + matches, text(main, R.id.text2));
		View social = ((ViewGroup) dashboard.findViewById(R.id.view_other_profile)).getChildAt(0);
		assertEquals("MobileFB", text(social, R.id.text1));
		assertEquals("3", text(social, R.id.text2));
		ViewGroup top = (ViewGroup) dashboard.findViewById(R.id.view_main_profile_search);
		assertEquals(10 + 9, top.getChildCount()); // ten jobs, lines between
		assertEquals("iJobs", session.all_usr_profile_details.get("Default").get(3).get(0));
		assertEquals("1", text(dashboard.findViewById(R.id.view_activities), R.id.text2));
		assertEquals("1", text(dashboard.findViewById(R.id.view_ijobconnect), R.id.text2));

		Activity job = opens(top.getChildAt(0).findViewById(R.id.text3), JobDetailSearch.class);
		assertEquals(session.all_usr_profile_details.get("Default").get(0).get(0),
				job.getIntent().getStringExtra("seljob_title"));
		assertEquals("Default", opens(main.findViewById(R.id.text3), JobListActivity.class).getIntent()
				.getStringExtra("OtherProfile"));
		assertEquals("Default", opens(main, HCardActivity.class).getIntent().getStringExtra("OtherProfile"));
		opens(dashboard.findViewById(R.id.view_activities).findViewById(R.id.text3), Activities.class);
		opens(dashboard.findViewById(R.id.view_ijobconnect).findViewById(R.id.text3), ProfilesGroup.class);
		opens(dashboard.findViewById(R.id.view_searchagents), SearchAgentGroup.class);
	}

	/**
	 * The recruiter's dashboard: candidates per job order, how often it was viewed, its links; a recruiter
	 * without a job order is asked to create one.
	 */
	@Test
	public void recruiterDashboard() throws Exception {
		String recruiter = Accounts.newUser("Recruiter");
		Accounts.givePlan(recruiter);
		String jobId = jobOrder(recruiter, "Project Manager", "02108");
		jobOrder(recruiter, "Nurse Manager", "60601");
		String seeker = seeker("Project Manager", "02108", "Boston");
		// The seeker's dashboard lists the job order.
		Server.soap("http://search.careerboard.example/dashboardmobile/dashboard_v2.asmx?op", "JSON",
				"DNNusername", seeker, "Profile", seeker + "_Default", "SelectONET", "false");
		GlobalData session = Accounts.logIn(recruiter);
		// A meeting with two invitees: their read flags are stored comma-joined.
		Meetings.create(session, "Interview", "guest@mail.example", "other@mail.example");

		UserProfileActivityRecruiter dashboard = recruiterDashboard(session);
		View main = dashboard.findViewById(R.id.view_MainProfile);
		assertEquals(jobId, text(main, R.id.text1));
		// The seeker, and Chloe Martin on LinkedIn, project managers in Boston.
		assertEquals("2", text(main, R.id.text2));
		assertEquals("1", text(dashboard.findViewById(R.id.view_activities), R.id.text2));
		assertEquals("1", text(dashboard.findViewById(R.id.view_ijobconnect), R.id.text2));
		// The rows are the first job order's candidates; View opens one.
		ViewGroup top = (ViewGroup) dashboard.findViewById(R.id.view_main_profile_search);
		assertEquals(2 + 2, top.getChildCount());
		assertEquals("Project Manager", text(top.getChildAt(0), R.id.text1));
		ProfileDetailRecruiter person = (ProfileDetailRecruiter) opens(top.getChildAt(0).findViewById(R.id.text3),
				ProfileDetailRecruiter.class);
		assertEquals(session.ProfileListForRecruiter.get(jobId).get(4).get(0), text(person, R.id.txt_JobTitle_ProfileDetail));
		dashboard.findViewById(R.id.imgRefresh_UserProfile).performClick();
		Wait.until(() -> !dashboard.progressDialogUserProfileDetail.isShowing());
		assertEquals(2 + 2, top.getChildCount());

		assertEquals(jobId, opens(main.findViewById(R.id.text3), ProfileListActivity.class).getIntent()
				.getStringExtra("OtherProfile"));
		assertEquals(jobId, opens(main, HCardActivity.class).getIntent().getStringExtra("OtherProfile"));
		opens(dashboard.findViewById(R.id.view_activities).findViewById(R.id.text3), Activities.class);
		opens(dashboard.findViewById(R.id.view_ijobconnect).findViewById(R.id.text3), ProfilesGroup.class);
		dashboard.findViewById(R.id.btnLogout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

		UserProfileActivityRecruiter empty = (UserProfileActivityRecruiter) openDashboard(
				Accounts.subscribedSession("Recruiter"));
		View prompt = empty.findViewById(R.id.textDialogCreateProfileRecruiter);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		prompt.performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnCreateJobOrder));
	}

	/** A profile's matched jobs: one deleted stays gone, filtered by source, one opened. */
	@Test
	public void profileMatchedJobs() throws Exception {
		GlobalData session = Accounts.logIn(seeker("Registered Nurse", "", ""));
		UserProfileActivityJobSeeker dashboard = jobSeekerDashboard(session);
		View main = dashboard.findViewById(R.id.view_MainProfile);
		// LinkUp.com's in Dallas, Oodle.com's in San Francisco, Indeed.com's in Chicago.
		assertEquals("3", text(main, R.id.text2));
		main.findViewById(R.id.text3).performClick();
		JobListActivity list = (JobListActivity) current();
		Wait.until(() -> list.mJobListAdapter != null);
		assertEquals("3", text(list, R.id.txtTotal));

		ListView rows = (ListView) list.findViewById(R.id.jobListView);
		View first = list.mJobListAdapter.getView(0, null, rows);
		assertEquals("LinkUp.com", text(first, R.id.txtSourceDetail));
		swipeLeft(first);
		first.findViewById(R.id.btnDelete).performClick();
		assertEquals("2", text(list, R.id.txtTotal));
		assertEquals("2", text(main, R.id.text2));

		list.findViewById(R.id.btnFilter).performClick();
		filter(list, R.id.chkBoxOodle);
		assertEquals("1", text(list, R.id.txtTotal));
		tap(list.mJobListAdapter.getView(0, null, rows));
		JobDetailJobSeeker job = (JobDetailJobSeeker) current();
		assertEquals("Registered Nurse", text(job, R.id.txt_JobTitle_JobDetail));
		assertEquals("Source: Oodle.com", text(job, R.id.txt_Source_JobDetail));

		DashboardGroup.group.back();
		DashboardGroup.group.back();
		dashboard.findViewById(R.id.imgRefresh_UserProfile).performClick();
		Wait.until(() -> !dashboard.progressDialogUserProfileDetail.isShowing());
		assertEquals("2", text(main, R.id.text2));
		assertEquals(2 + 2, ((ViewGroup) dashboard.findViewById(R.id.view_main_profile_search)).getChildCount());
		assertEquals(-1, session.all_usr_profile_details.get("Default").get(3).indexOf("LinkUp.com"));
	}

	/** A job order's candidates, filtered by source; one opened. */
	@Test
	public void jobOrderCandidates() throws Exception {
		String recruiter = Accounts.newUser("Recruiter");
		Accounts.givePlan(recruiter);
		jobOrder(recruiter, "Nurse Manager", "60601");
		seeker("Nurse Manager", "60601", "Chicago");
		UserProfileActivityRecruiter dashboard = recruiterDashboard(Accounts.logIn(recruiter));
		dashboard.findViewById(R.id.view_MainProfile).findViewById(R.id.text3).performClick();
		ProfileListActivity list = (ProfileListActivity) current();
		// The seeker, and Grace Okafor on LinkedIn, nurse managers in Chicago.
		assertEquals("Total: 2", text(list, R.id.totalcount));

		list.findViewById(R.id.btnFilterOption).performClick();
		filter(list, R.id.chkBoxiJobs);
		// The filter rebuilds the list's rows in the background: the list is laid out again once it has.
		Wait.background();
		Wait.until(() -> text(list, R.id.totalcount).equals("Total: 1"));
		ListView rows = (ListView) list.findViewById(R.id.listViewSearchResultsByTypes);
		rows.performItemClick(null, 0, 0);
		ProfileDetailRecruiter person = (ProfileDetailRecruiter) current();
		assertEquals("Test JobSeeker", text(person, R.id.txt_JobTitle_ProfileDetail));
		assertEquals("Source: iJobs", text(person, R.id.txt_Source_ProfileDetail));
		assertEquals("Nurse Manager, \nWayne Enterprises", text(person, R.id.txt_JobDescription_ProfileDetail));
	}
}
