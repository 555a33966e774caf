/*
 * Drives the Search agent tab through the dashboard. Agents are created in the editor screens,
 * listed through the static JobSearchAgent.context and ProfileSearchAgent.context and opened again
 * for editing. They are also run to their results and detail screens and deleted by swiping.
 * Screens are reached through the static SearchAgentGroup.group, whose current screen next() waits
 * on. What the server stored is read back through serverAgents, which shows that each test ends
 * with one agent there and that later edits add none.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.melvazo.ijobs.profile.ProfileActivityR;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.ProfileDetailSearch;
import com.melvazo.ijobs.searchagent.DetailJobAgentResults;
import com.melvazo.ijobs.searchagent.DetailProfileAgentResults;
import com.melvazo.ijobs.searchagent.EditJobSearchAgentActivity;
import com.melvazo.ijobs.searchagent.EditProfileSearchAgentActivity;
import com.melvazo.ijobs.searchagent.JobSearchAgent;
import com.melvazo.ijobs.searchagent.JobSearchAgentResults;
import com.melvazo.ijobs.searchagent.ProfileSearchAgent;
import com.melvazo.ijobs.searchagent.ProfileSearchAgentResults;
import com.melvazo.ijobs.searchagent.SearchAgentActivity;
import com.melvazo.ijobs.searchagent.SearchAgentGroup;
import com.melvazo.ijobs.searchagent.SettingPageJob;
import com.melvazo.ijobs.searchagent.SettingPageProfile;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The Search agent tab: job and profile search agents, kept on the phone and sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchAgentJobsTest {

	@After
	public void settle() {
		Wait.settle();
	}

	/** The user logged in, on the Search agent tab opened as the home grid opens it. */
	private static SearchAgentActivity agentTab(String email) {
		Accounts.logIn(email).selected = 6;
		// Cleared so current() cannot return a screen left by an earlier test before this
		// dashboard builds the group.
		SearchAgentGroup.group = null;
		Robolectric.setupActivity(DashBoardActivity.class);
		return next(SearchAgentActivity.class, null);
	}

	private static Activity current() {
		// Null until the dashboard creates the group, so the wait in next() can call it early.
		return SearchAgentGroup.group == null ? null
				: SearchAgentGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Waits until the search agent group shows a new screen of this type. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Class<T> type, Activity previous) {
		// Requiring a screen other than previous matters when the same type is shown again, as
		// when a saved agent reopens in the editor while the form is still current; null accepts
		// the first instance.
		Wait.until(() -> type.isInstance(current()) && current() != previous);
		return (T) current();
	}

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks a radius from the editor's radius list. */
	private static void pickRadius(Activity editor, int position) {
		editor.findViewById(R.id.btnEditRadius_SearchAgent).performClick();
		Dialog radii = ShadowDialog.getLatestDialog();
		// The radius list is the first child of the dialog's content view, and the position
		// doubles as the item id; position 2 gives a radius of 50.
		ListView list = (ListView) ((ViewGroup) radii.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, position, position);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row on each call, not the one on
		// screen, so swipeDelete sends every touch to the single row it built.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowName(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.agentNameJobSearchAgent)).getText().toString();
	}

	/** The count column of a results screen's categories. */
	private static List<String> counts(Activity results) {
		// One entry per category row, read from text2; the tests see seven categories.
		ListView list = (ListView) results.findViewById(R.id.listViewSearchResultsByTypes);
		List<String> counts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			counts.add(((TextView) row(list, i).findViewById(R.id.text2)).getText().toString());
		}
		return counts;
	}

	/** Swipes a row to the left, which shows its delete button, and taps that. */
	private static void swipeDelete(ListView list, int position) {
		View row = row(list, position);
		// DOWN at x 300 and UP at x 100 on the same y is a 200-pixel move to the left within 100
		// ms.
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 20, 0));
		View delete = row.findViewById(R.id.btnDeleteJobSearchAgent);
		// The delete button must be visible first, which shows the swipe was recognized before it
		// is tapped.
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
	}

	/** The agents the stand-in server holds for a user (its test-only call). */
	private static JSONArray serverAgents(String email) {
		// The email is URL-encoded as the user parameter, and the whole body is read as UTF-8 and
		// parsed as a JSON array.
		try (InputStream in = new URL("http://search.jobportal.example/test/agents?user="
				+ URLEncoder.encode(email, "UTF-8")).openStream()) {
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			// Any failure becomes an AssertionError, so callers, including the condition given to
			// Wait.until, need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** The one agent the server got for the user, once the editor's background call has sent it. */
	private static JSONObject sentAgent(String email) throws Exception {
		// Waits for at least one agent, then asserts exactly one, so a second send of the same
		// agent fails the test.
		Wait.until(() -> serverAgents(email).length() > 0);
		assertEquals(1, serverAgents(email).length());
		return serverAgents(email).getJSONObject(0);
	}

	/**
	 * A new job agent is saved on the phone and sent to the server; its settings page; it is
	 * edited, shows its jobs and a job, and is swiped away.
	 */
	@Test
	public void jobSearchAgents() throws Exception {
		// A job seeker without a profile is sent to Profiles.
		String email = Accounts.withLinkedInProfile("JobSeeker");
		SearchAgentActivity tab = agentTab(email);
		tab.findViewById(R.id.btnCreateNew).performClick();
		EditJobSearchAgentActivity form = next(EditJobSearchAgentActivity.class, null);
		// An unsaved agent has no show-jobs button.
		assertEquals(View.GONE, form.findViewById(R.id.btnShowJobs).getVisibility());
		fill(form, R.id.edtSelectedProfileSearchAgent, "Bay engineers");
		fill(form, R.id.edtjobtitleSearchAgent, "Software Engineer");
		fill(form, R.id.edtzipcodeSearchAgent, "94105");
		pickRadius(form, 2);
		assertEquals("50", text(form, R.id.edtRadiusSearchAgent));

		form.findViewById(R.id.btnSetting_SearchAgent).performClick();
		SettingPageJob settings = next(SettingPageJob.class, form);
		// The settings page is opened and left with Done before saving, so the save follows a
		// round trip through it.
		settings.findViewById(R.id.btnDone).performClick();

		form.findViewById(R.id.btnSave).performClick();
		// The list lives in the static JobSearchAgent.context screen, so rows added later show up
		// in this same adapter.
		ListView agents = (ListView) JobSearchAgent.context.findViewById(R.id.listview_jobsearchagent);
		assertEquals(1, agents.getAdapter().getCount());
		assertEquals("Bay engineers", rowName(agents, 0));
		JSONObject sent = sentAgent(email);
		assertEquals(email, sent.getString("UserName"));
		assertEquals("Software Engineer", sent.getString("JobTitle"));
		assertEquals("94105", sent.getString("CityState"));
		// CountryCode is US even though the form never filled in a country.
		assertEquals("US", sent.getString("CountryCode"));
		assertEquals("50", sent.getString("Radius"));

		row(agents, 0).findViewById(R.id.nextJobSearchAgent).performClick();
		EditJobSearchAgentActivity saved = next(EditJobSearchAgentActivity.class, form);
		assertEquals("Software Engineer", text(saved, R.id.edtjobtitleSearchAgent));
		// A saved agent opens read-only; Cancel makes its fields editable.
		assertFalse(saved.findViewById(R.id.edtjobtitleSearchAgent).isEnabled());
		saved.findViewById(R.id.btnCancel).performClick();
		assertTrue(saved.findViewById(R.id.edtjobtitleSearchAgent).isEnabled());
		fill(saved, R.id.edtkeywordsSearchAgent, "Java");
		saved.findViewById(R.id.btnSave).performClick();
		// Still one row, so saving an opened agent replaces its row rather than adding one.
		assertEquals(1, agents.getAdapter().getCount());
		// An edit stays on the phone.
		assertEquals(1, serverAgents(email).length());

		row(agents, 0).findViewById(R.id.nextJobSearchAgent).performClick();
		EditJobSearchAgentActivity edited = next(EditJobSearchAgentActivity.class, saved);
		assertEquals("Java", text(edited, R.id.edtkeywordsSearchAgent));
		edited.findViewById(R.id.btnShowJobs).performClick();
		JobSearchAgentResults results = next(JobSearchAgentResults.class, null);
		assertEquals("Total: 4", text(results, R.id.totalcount));
		// Three in San Francisco itself, one in San Jose.
		assertEquals(List.of("4", "3", "1", "0", "4", "4", "0"), counts(results));
		((ListView) results.findViewById(R.id.listViewSearchResultsByTypes)).performItemClick(null, 5, 5);
		// Category 5 has count 4, the same 4 this list shows as its total.
		DetailJobAgentResults list = next(DetailJobAgentResults.class, null);
		assertEquals("4", text(list, R.id.textViewSearchTotal));
		// Cancel only closes the filter options.
		list.findViewById(R.id.btnFilter).performClick();
		list.findViewById(R.id.btnFilterOptionCancel).performClick();
		// Settling before reading the total gives any work started by Cancel a chance to change
		// it, so an unchanged 4 means Cancel applied no filter.
		Wait.settle();
		assertEquals("4", text(list, R.id.textViewSearchTotal));
		((ListView) list.findViewById(R.id.listViewDetailJobResult)).performItemClick(null, 0, 0);
		JobDetailSearch job = next(JobDetailSearch.class, null);
		assertEquals("Software Engineer", text(job, R.id.txt_JobTitle_JobDetail));
		assertEquals("Company: Acme Corp", text(job, R.id.txt_Company_JobDetail));

		// Each screen is closed in turn, from the job detail back to the editor, before the agent
		// is deleted.
		job.findViewById(R.id.btnBack).performClick();
		list.findViewById(R.id.btnBack).performClick();
		results.findViewById(R.id.btnBack).performClick();
		edited.findViewById(R.id.btnBack).performClick();
		swipeDelete(agents, 0);
		assertEquals(0, agents.getAdapter().getCount());
	}

	/**
	 * The recruiter H-Card's "edit profile" opens an agent filled from the job order, saved under
	 * its job ID; a new candidate agent is saved and sent to the server, edited, shows its people and
	 * a person, and is swiped away.
	 */
	@Test
	public void profileSearchAgents() throws Exception {
		String email = Accounts.newUser("Recruiter");
		Accounts.givePlan(email);
		// A job order created directly through SOAP; its JobID becomes the agent's name below.
		String jobId = new JSONObject(Server.soap("http://search.jobboard.example/createjoborder/createjoborder.asmx?op",
				"Create", "DNNusername", email, "JobTitle", "Product Manager", "Equivalent", "", "Keywords", "roadmap",
				"Country", "US", "State", "CA", "City", "San Francisco", "Company", "Initech", "ZipCode", "94105",
				"Salary", "", "ShortDescription", "", "LongDescription", "")).getString("JobID");
		GlobalData session = Accounts.logIn(email);
		session.selected = 1;
		// Both static groups are cleared, since this test reaches screens in both tabs.
		ProfilesGroup.group = null;
		SearchAgentGroup.group = null;
		DashBoardActivity dashboard = Robolectric.setupActivity(DashBoardActivity.class);
		// The job order's row in the Positions tab opens its H-Card.
		Wait.until(() -> ProfilesGroup.group != null && session.JobID.contains(jobId)
				&& ProfilesGroup.group.getLocalActivityManager().getCurrentActivity() instanceof ProfileActivityR);
		((ViewGroup) ProfilesGroup.group.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.mainView_myprofile)).getChildAt(0).performClick();
		Activity card = ProfilesGroup.group.getLocalActivityManager().getCurrentActivity();
		Wait.until(() -> text(card, R.id.txtWhenAvailable2_staff_acc_Hcard).equals(jobId));
		card.findViewById(R.id.textEditProfile).performClick();
		EditProfileSearchAgentActivity order = (EditProfileSearchAgentActivity) ProfilesGroup.group
				.getLocalActivityManager().getCurrentActivity();
		// Opening edit-profile on a job order's card fills a profile search agent from the order,
		// named by its job ID.
		assertEquals(jobId, text(order, R.id.edtSelectedProfileSearchAgent));
		assertEquals("94105", text(order, R.id.edtzipcodeSearchAgent));
		assertEquals("Product Manager", text(order, R.id.edtjobtitleSearchAgent));
		assertEquals("Initech", text(order, R.id.edtCompanySearchAgent));
		assertEquals("roadmap", text(order, R.id.edtkeywordsSearchAgent));
		order.findViewById(R.id.btnSave).performClick();

		// Index 7 of the dashboard's tab host brings up the Search agent tab, as the wait on the
		// next line checks.
		dashboard.getTabHost().setCurrentTab(7);
		SearchAgentActivity tab = next(SearchAgentActivity.class, null);
		// The inner tab at index 1 is the one whose list is read below through
		// ProfileSearchAgent.context.
		tab.getTabHost().setCurrentTab(1);
		ListView agents = (ListView) ProfileSearchAgent.context.findViewById(R.id.listview_jobsearchagent);
		assertEquals(1, agents.getAdapter().getCount());
		// The agent saved from the card is already listed, under the job ID.
		assertEquals(jobId, rowName(agents, 0));

		tab.findViewById(R.id.btnCreateNew).performClick();
		EditProfileSearchAgentActivity form = next(EditProfileSearchAgentActivity.class, null);
		fill(form, R.id.edtSelectedProfileSearchAgent, "Bay PMs");
		fill(form, R.id.edtjobtitleSearchAgent, "Product Manager");
		fill(form, R.id.edtzipcodeSearchAgent, "94105");
		pickRadius(form, 2);
		form.findViewById(R.id.btnSetting_SearchAgent).performClick();
		next(SettingPageProfile.class, form).findViewById(R.id.btnDone).performClick();
		form.findViewById(R.id.btnSave).performClick();
		assertEquals(2, agents.getAdapter().getCount());
		// The new agent is added after it, at index 1.
		assertEquals("Bay PMs", rowName(agents, 1));
		// Still exactly one agent on the server after both saves.
		JSONObject sent = sentAgent(email);
		assertEquals("Product Manager", sent.getString("JobTitle"));
		assertEquals("94105", sent.getString("CityState"));
		assertEquals("50", sent.getString("Radius"));

		row(agents, 1).findViewById(R.id.nextJobSearchAgent).performClick();
		EditProfileSearchAgentActivity saved = next(EditProfileSearchAgentActivity.class, form);
		assertFalse(saved.findViewById(R.id.edtjobtitleSearchAgent).isEnabled());
		saved.findViewById(R.id.btnCancel).performClick();
		fill(saved, R.id.edtkeywordsSearchAgent, "checkout");
		saved.findViewById(R.id.btnSave).performClick();
		// The edit adds nothing on the server.
		assertEquals(1, serverAgents(email).length());

		row(agents, 1).findViewById(R.id.nextJobSearchAgent).performClick();
		EditProfileSearchAgentActivity edited = next(EditProfileSearchAgentActivity.class, saved);
		assertEquals("checkout", text(edited, R.id.edtkeywordsSearchAgent));
		edited.findViewById(R.id.btnShowJobs).performClick();
		ProfileSearchAgentResults results = next(ProfileSearchAgentResults.class, null);
		assertEquals("Total: 1", text(results, R.id.totalcount));
		assertEquals(List.of("1", "1", "0", "0", "0", "1", "0"), counts(results));
		((ListView) results.findViewById(R.id.listViewSearchResultsByTypes)).performItemClick(null, 5, 5);
		// As in the job test, category 5 opens the detail list, and its count of 1 matches the
		// list total.
		DetailProfileAgentResults list = next(DetailProfileAgentResults.class, null);
		assertEquals("1", text(list, R.id.textViewSearchTotal));
		((ListView) list.findViewById(R.id.listViewDetailJobResult)).performItemClick(null, 0, 0);
		ProfileDetailSearch person = next(ProfileDetailSearch.class, null);
		assertTrue(text(person, R.id.txt_JobTitle2_ProfileDetail).endsWith(" James Walker"));
		assertEquals("Source: Linkedin", text(person, R.id.txt_Source_ProfileDetail));
		// The people search behind these results was made over https.
		assertEquals("https", Server.scheme("/services/home/search"));

		person.findViewById(R.id.btnBack).performClick();
		// Reuses SearchJobsTest's tenMiles step on this detail list before backing out.
		SearchJobsTest.tenMiles(list);
		list.findViewById(R.id.btnBack).performClick();
		results.findViewById(R.id.btnBack).performClick();
		edited.findViewById(R.id.btnBack).performClick();
		swipeDelete(agents, 1);
		// One row remains, the agent named by the job ID.
		assertEquals(1, agents.getAdapter().getCount());
	}
}
