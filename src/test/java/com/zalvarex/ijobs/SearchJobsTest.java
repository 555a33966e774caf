package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.ijobs.dashboard.ContactListWhoDoIKnowActivity;
import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.melvazo.ijobs.dashboard.JobDetailsWhoDoIKnow;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.search.ContactBook;
import com.melvazo.ijobs.search.DetailJobResults;
import com.melvazo.ijobs.search.DetailJobResultsContactBook;
import com.melvazo.ijobs.search.DetailProfileResults;
import com.melvazo.ijobs.search.DetailProfileResultsContactbook;
import com.melvazo.ijobs.search.EditJobSearchActivity;
import com.melvazo.ijobs.search.EditProfileSearchActivity;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.JobSearchResults;
import com.melvazo.ijobs.search.ProfileDetailSearch;
import com.melvazo.ijobs.search.ProfileSearchResults;
import com.melvazo.ijobs.search.SearchActivity;
import com.melvazo.ijobs.search.SearchGroup;
import com.melvazo.ijobs.searchagent.SettingPageJob;
import com.melvazo.myadapters.MultiSpinner;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.PhoneContacts;
import com.zalvarex.ijobs.support.Server;
import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Search tab against the stand-in server's postings and people (stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	/**
	 * JUnit runs this after every test, passed or failed, so Wait.settle ends each one.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/**
	 * A new user with a plan and a LinkedIn profile (the result screens read the first profile),
	 * logged in, on the Search tab opened as the home grid opens it.
	 */
	private static SearchActivity searchTab(String role) throws Exception {
		// The selected field is set before the dashboard is created, so the value is in place when
		// the dashboard starts.
		Accounts.logIn(Accounts.withLinkedInProfile(role)).selected = 5;
		// With the static group cleared, current() returns null until the dashboard builds a new
		// SearchGroup, so next cannot pick up a screen from a group an earlier test left behind.
		SearchGroup.group = null;
		Robolectric.setupActivity(DashBoardActivity.class);
		// A null previous accepts the first SearchActivity that becomes current.
		return (SearchActivity) next(SearchActivity.class, null);
	}

	private static Activity current() {
		// Null while no group exists; otherwise whatever activity the group's manager currently
		// shows.
		return SearchGroup.group == null ? null : SearchGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Waits until the search group shows a new screen of this type. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Class<T> type, Activity previous) {
		// The screen must have the given type and be a different instance from previous. Passing
		// an earlier screen of the same type makes the wait hold until a fresh one replaces it, as
		// the second job search does with none.
		Wait.until(() -> type.isInstance(current()) && current() != previous);
		// The unchecked cast cannot fail here because the wait has just checked isInstance on the
		// current screen.
		return (T) current();
	}

	/**
	 * Sets the text directly, with no key events, so only what the screen reads from the field on
	 * the next click matters.
	 */
	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The count column of a results screen's categories: title, location, radius, company, keywords, source, iJobs. */
	private static List<String> counts(Activity results) {
		// The categories list of a job or people results screen, one row per category in the fixed
		// order named above.
		ListView list = (ListView) results.findViewById(R.id.listViewSearchResultsByTypes);
		List<String> counts = new ArrayList<>();
		// Each row is built from the adapter with a null convertView, so rows that would be off
		// screen are read as well. For example, the empty search yields seven rows, each "0".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			counts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text2)).getText().toString());
		}
		return counts;
	}

	/**
	 * The position doubles as the row id, and the clicked view is null, so the list's item-click
	 * listener must not rely on the view argument.
	 */
	private static void tapRow(Activity activity, int listId, int position) {
		((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
	}

	/**
	 * Collects visible buttons depth-first in child order. Only the button's own visibility is
	 * checked, so a visible button inside a hidden parent still counts. An invisible Button is
	 * skipped entirely, because a Button is not a ViewGroup and nothing below it is searched.
	 */
	private static List<Button> buttons(View view) {
		List<Button> buttons = new ArrayList<>();
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				buttons.addAll(buttons(((ViewGroup) view).getChildAt(i)));
			}
		}
		return buttons;
	}

	private static void asksToRegister(Activity activity) {
		// The latest alert dialog is taken as the prompt, so this must run right after the tap
		// that should raise it.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The message is compared with the app's own string resource, so the check follows any
		// change of wording.
		assertEquals(activity.getString(R.string.youneedtoregisterfirst), shadowOf(prompt).getMessage().toString());
		// Dismissing the prompt means that if a later tap fails to raise a new one, the isShowing
		// check fails rather than passing on this old dialog.
		prompt.dismiss();
	}

	/** Taps the opener, then one action of the dialog it opens, for every action in turn. */
	private static void everyActionAsksToRegister(Activity activity, int opener) {
		activity.findViewById(opener).performClick();
		// The number of actions is counted once, from the first dialog the opener shows.
		int actions = buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size();
		// A dialog with no buttons would otherwise let the loop below pass without checking
		// anything.
		assertTrue(actions > 0);
		for (int i = 0; i < actions; i++) {
			if (i > 0) {
				// For each action after the first, the opener is tapped again so a fresh dialog is
				// the latest. With three buttons, the opener is tapped three times and buttons 0,
				// 1 and 2 are each tapped once.
				activity.findViewById(opener).performClick();
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Button i is picked in the same depth-first order that buttons() gave when counting.
			buttons(dialog.getWindow().getDecorView()).get(i).performClick();
			asksToRegister(activity);
		}
	}

	/**
	 * An empty form finds nothing; the settings pick sources; a search counts by category, its list
	 * filters by source and narrows to 10 miles, a row opens the job.
	 */
	@Test
	public void searchJobs() throws Exception {
		SearchActivity search = searchTab("JobSeeker");
		// The job form is captured once and reused for every later fill, after Modify and Settings
		// as well.
		EditJobSearchActivity form = EditJobSearchActivity.curContext;
		// With every field empty, the search still opens a results screen showing a total of zero.
		search.findViewById(R.id.btnCreateNew).performClick();
		JobSearchResults none = next(JobSearchResults.class, null);
		assertEquals("Total: 0", text(none, R.id.totalcount));
		assertEquals(List.of("0", "0", "0", "0", "0", "0", "0"), counts(none));
		none.findViewById(R.id.btnModifySearchJob).performClick();

		form.findViewById(R.id.btnSetting_SearchAgent).performClick();
		SettingPageJob settings = next(SettingPageJob.class, null);
		// The sources spinner on the search settings screen, whose text lists the selected sources
		// joined by ", ".
		MultiSpinner sources = (MultiSpinner) settings.findViewById(R.id.multi_spinner);
		sources.performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's list is laid out, as on a screen, before Oodle is tapped off.
		View shown = pick.getWindow().getDecorView();
		shown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		shown.layout(0, 0, 480, 800);
		// Position 1 is unchecked, and OK commits it; the spinner's text then drops from the list
		// to the three asserted sources.
		pick.getListView().performItemClick(null, 1, 1);
		pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The spinner's text is polled because it may update after the dialog closes.
		Wait.until(() -> "Indeed, Linkup, iJobs".equals(sources.getSelectedItem()));
		settings.findViewById(R.id.btnDone).performClick();

		fill(form, R.id.edtjobtitleSearchAgent, "Software Engineer");
		fill(form, R.id.edtzipcodeSearchAgent, "94105");
		fill(form, R.id.edtRadiusSearchAgent, "50");
		// The second search passes none to next, so the empty results screen cannot satisfy the
		// wait.
		search.findViewById(R.id.btnCreateNew).performClick();
		JobSearchResults results = next(JobSearchResults.class, none);
		assertEquals("Total: 4", text(results, R.id.totalcount));
		// Three in San Francisco itself, one in San Jose, 42 miles away.
		assertEquals(List.of("4", "3", "1", "0", "0", "4", "0"), counts(results));

		// Row 5 is the source category, the sixth in title, location, radius, company, keywords,
		// source, iJobs order; it counted 4.
		tapRow(results, R.id.listViewSearchResultsByTypes, 5);
		DetailJobResults list = next(DetailJobResults.class, null);
		assertEquals("4", text(list, R.id.textViewSearchTotal));
		list.findViewById(R.id.btnFilter).performClick();
		((CheckBox) list.findViewById(R.id.chkBoxOodle)).setChecked(false);
		list.findViewById(R.id.btnFilterOptionDone).performClick();
		// Unchecking the Oodle box and confirming drops the list total from 4 to 2.
		assertEquals("2", text(list, R.id.textViewSearchTotal));
		// the filtered list is laid out, as on a screen, before the next tap
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.textViewWithintenMiles).performClick();
		// The within label is awaited because the reload is asynchronous; after it the total reads
		// 3.
		Wait.until(() -> text(list, R.id.textViewWithin).equals("Within 10 miles of 94105"));
		assertEquals("3", text(list, R.id.textViewSearchTotal));

		// Row 0 of the detail list opens the first job's own screen.
		tapRow(list, R.id.listViewDetailJobResult, 0);
		JobDetailSearch job = next(JobDetailSearch.class, null);
		assertEquals("Software Engineer", text(job, R.id.txt_JobTitle_JobDetail));
		assertEquals("Company: Acme Corp", text(job, R.id.txt_Company_JobDetail));
		assertEquals("Source: Indeed.com", text(job, R.id.txt_Source_JobDetail));
	}

	/** People by title near a zip: counts, the list and its source filter, a person; a previous search runs again. */
	@Test
	public void searchPeople() throws Exception {
		SearchActivity search = searchTab("Recruiter");
		// Tab 1 of the search tab host is the people form, and switching to it sets
		// EditProfileSearchActivity.curContext.
		search.getTabHost().setCurrentTab(1);
		EditProfileSearchActivity form = EditProfileSearchActivity.curContext;
		fill(form, R.id.edtjobtitleSearchAgent, "Product Manager");
		fill(form, R.id.edtzipcodeSearchAgent, "94105");
		fill(form, R.id.edtRadiusSearchAgent, "50");
		search.findViewById(R.id.btnCreateNew).performClick();
		ProfileSearchResults results = next(ProfileSearchResults.class, null);
		assertEquals("Total: 3", text(results, R.id.totalcount));
		// The people search must have gone over https on its path.
		assertEquals("https", Server.scheme(SEARCH));
		// LinkedIn and Data.com in San Francisco, Facebook in San Jose.
		assertEquals(List.of("3", "2", "0", "0", "0", "3", "0"), counts(results));

		// Row 5 is again the source category, counting 3 people.
		tapRow(results, R.id.listViewSearchResultsByTypes, 5);
		DetailProfileResults list = next(DetailProfileResults.class, null);
		assertEquals("3", text(list, R.id.textViewSearchTotal));
		list.findViewById(R.id.btnFilter).performClick();
		((CheckBox) list.findViewById(R.id.chkBoxOodle)).setChecked(false);
		list.findViewById(R.id.btnFilterOptionDone).performClick();
		// Unchecking Oodle leaves 2 of the 3 people.
		assertEquals("2", text(list, R.id.textViewSearchTotal));

		tapRow(list, R.id.listViewDetailJobResult, 0);
		ProfileDetailSearch person = next(ProfileDetailSearch.class, null);
		assertTrue(text(person, R.id.txt_JobTitle2_ProfileDetail).endsWith(" James Walker"));
		assertEquals("Source: Linkedin", text(person, R.id.txt_Source_ProfileDetail));

		// Back from the person returns to the list, which tenMiles then reloads and checks for
		// https.
		person.findViewById(R.id.btnBack).performClick();
		tenMiles(list);
		list.findViewById(R.id.btnBack).performClick();
		// New search clears the form, as the empty title confirms.
		results.findViewById(R.id.btnNewSearchProf).performClick();
		assertEquals("", text(form, R.id.edtjobtitleSearchAgent));
		ViewGroup previous = (ViewGroup) form.findViewById(R.id.prevSearchesLayout);
		// Clicking text3 of the first previous search, the Product Manager one, refills the form
		// and runs it again.
		previous.getChildAt(0).findViewById(R.id.text3).performClick();
		// The earlier results screen is passed as previous, so only the rerun's new screen
		// matches.
		ProfileSearchResults again = next(ProfileSearchResults.class, results);
		assertEquals("Product Manager", text(form, R.id.edtjobtitleSearchAgent));
		assertEquals(List.of("3", "2", "0", "0", "0", "3", "0"), counts(again));
	}

	/** A recruiter's job order and a job seeker's H-Card are found under iJobs, by title and place. */
	@Test
	public void searchFindsIJobsPostingsAndProfiles() throws Exception {
		String recruiter = Accounts.newUser("Recruiter");
		// Each SOAP call takes an operation name then alternating field names and values; this
		// creates a job order owned by the new recruiter in Portland, OR.
		Server.soap("http://search.jobboard.example/createjoborder/createjoborder.asmx?op", "Create",
				"DNNusername", recruiter, "JobTitle", "Lighthouse Keeper", "Equivalent", "", "Keywords", "",
				"Country", "US", "State", "OR", "City", "Portland", "Company", "Harbor Trust", "ZipCode", "97205",
				"Salary", "", "ShortDescription", "", "LongDescription", "");
		String seeker = Accounts.newUser("JobSeeker");
		// A job seeker's profile is created and then edited below, under the name seeker plus
		// "_Default", to give it a title, employer and zip.
		Server.soap("http://search.jobportal.example/createprofiles/createprofile.asmx?op", "NewProfile",
				"sDNNUsername", seeker);
		Server.soap("http://search.careerportal.example/editprofiles/editprofile.asmx?op", "Edit",
				"DNNusername", seeker, "ProfileName", seeker + "_Default", "Status", "Active", "ExperienceSummary", "",
				"JobObjective", "", "JobTitle", "Lighthouse Keeper", "CurrentEmployer", "Harbor Trust", "Details", "",
				"Accomplishments", "", "OptionalZip", "97205", "OptionalCity", "Portland", "OptionalCountry", "");

		// The searching recruiter is a third account, logged in only after both postings exist.
		SearchActivity search = searchTab("Recruiter");
		EditJobSearchActivity jobForm = EditJobSearchActivity.curContext;
		fill(jobForm, R.id.edtjobtitleSearchAgent, "Lighthouse Keeper");
		fill(jobForm, R.id.edtzipcodeSearchAgent, "97205");
		search.findViewById(R.id.btnCreateNew).performClick();
		// title, location, radius, company, keywords, source, iJobs
		assertEquals(List.of("1", "1", "0", "0", "0", "1", "1"), counts(next(JobSearchResults.class, null)));

		search.getTabHost().setCurrentTab(1);
		EditProfileSearchActivity peopleForm = EditProfileSearchActivity.curContext;
		fill(peopleForm, R.id.edtjobtitleSearchAgent, "Lighthouse Keeper");
		// The company is filled only on the people form, so only this search counts 1 under
		// company.
		fill(peopleForm, R.id.edtCompanySearchAgent, "Harbor Trust");
		fill(peopleForm, R.id.edtzipcodeSearchAgent, "97205");
		search.findViewById(R.id.btnCreateNew).performClick();
		assertEquals(List.of("1", "1", "0", "1", "0", "1", "1"), counts(next(ProfileSearchResults.class, null)));
	}

	/** The contact book, opened from the people search, of the phone's contacts at Acme Corp and Globex. */
	private static ContactBook contactBook(String role) throws Exception {
		// Contacts are given as name, company pairs: two at Acme Corp and one at Globex.
		PhoneContacts.install(Organization.CONTENT_ITEM_TYPE,
				"Ann Grey", "Acme Corp", "Bob Stone", "Acme Corp", "Cara West", "Globex");
		SearchActivity search = searchTab(role);
		search.getTabHost().setCurrentTab(1);
		// On a logged-in people form, the Save button opens the contact book instead of saving.
		EditProfileSearchActivity.curContext.findViewById(R.id.btnSave).performClick();
		ContactBook book = next(ContactBook.class, null);
		// The company list's adapter is set after the screen starts, so it is awaited before tests
		// read it.
		Wait.until(() -> ((ListView) book.findViewById(R.id.listViewContactList)).getAdapter() != null);
		return book;
	}

	/** The people search's path on the stand-in server. */
	private static final String SEARCH = "/services/home/search";

	/** A people list's reload within ten miles, sent over https as the user's id is in it. */
	static void tenMiles(Activity list) throws Exception {
		list.findViewById(R.id.textViewWithintenMiles).performClick();
		// The loading dialog is taken right after the tap, so it must be the one the reload opens.
		Dialog loading = ShadowDialog.getLatestDialog();
		// Waiting for the dialog to close means the reload's request has finished before its
		// scheme is read.
		Wait.until(() -> !loading.isShowing());
		assertEquals("https", Server.scheme(SEARCH));
	}

	/** Whether the search group shows this screen (back() swaps the group's view; the manager keeps the last child). */
	private static boolean shows(Activity screen) {
		// Compares the group's displayed content with the screen's decor view, because the
		// manager's current activity alone cannot tell after back().
		return ((ViewGroup) SearchGroup.group.findViewById(android.R.id.content)).getChildAt(0)
				== screen.getWindow().getDecorView();
	}

	/** The phone's contacts grouped by company; a company's jobs, then its people. */
	@Test
	public void contactBook() throws Exception {
		ContactBook book = contactBook("Recruiter");
		ListView companies = (ListView) book.findViewById(R.id.listViewContactList);
		// Two companies, since the three contacts share two employers.
		assertEquals("2", text(book, R.id.txtCompaniesContactCount));
		View acme = companies.getAdapter().getView(0, null, companies);
		assertEquals("Acme Corp", ((TextView) acme.findViewById(R.id.text1)).getText().toString());
		// Names at one company are joined by a bare comma, in the order the contacts were
		// installed.
		assertEquals("Ann Grey,Bob Stone", ((TextView) acme.findViewById(R.id.text2)).getText().toString());

		tapRow(book, R.id.listViewContactList, 0);
		// Tapping the company row on the first tab opens its jobs.
		DetailJobResultsContactBook jobs = next(DetailJobResultsContactBook.class, null);
		// Indeed.com's postings at Acme Corp: three in Austin, two in San Francisco.
		assertEquals("5", text(jobs, R.id.textViewSearchTotal));
		jobs.findViewById(R.id.btnBack).performClick();

		// Tab 1 lists the same companies, but a tap opens people rather than jobs.
		book.getTabHost().setCurrentTab(1);
		tapRow(book, R.id.listViewContactList, 0);
		DetailProfileResultsContactbook people = next(DetailProfileResultsContactbook.class, null);
		// Three on LinkedIn, one on Facebook, two on Data.com.
		assertEquals("6", text(people, R.id.textViewSearchTotal));
		assertEquals("https", Server.scheme(SEARCH));
	}

	/** A job's details, from a row of the contact book's jobs at a company; Back returns to the list. */
	@Test
	public void jobDetails() throws Exception {
		tapRow(contactBook("JobSeeker"), R.id.listViewContactList, 0);
		DetailJobResultsContactBook jobs = next(DetailJobResultsContactBook.class, null);
		tapRow(jobs, R.id.listViewDetailJobResult, 0);
		JobDetailSearch job = next(JobDetailSearch.class, null);
		assertEquals("Software Engineer", text(job, R.id.txt_JobTitle2_JobDetail));
		assertEquals("Company: Acme Corp", text(job, R.id.txt_Company_JobDetail));
		assertEquals("Location: Austin", text(job, R.id.txt_Location_JobDetail));
		assertEquals("Source: Indeed.com", text(job, R.id.txt_Source_JobDetail));
		assertEquals("Entry date: Mon, 2 Jun 2014 00:00:00 GMT", text(job, R.id.txt_EntryDate_JobDetail));
		assertTrue(text(job, R.id.txt_JobDescription_JobDetail).startsWith("Build and test Java services"));
		job.findViewById(R.id.btnBack).performClick();
		// Back must put the jobs list on display again, not merely leave it as the manager's
		// child.
		assertTrue(shows(jobs));
	}

	/** A person's details, from a row of the contact book's people at a company; Back returns to the list. */
	@Test
	public void personDetails() throws Exception {
		ContactBook book = contactBook("Recruiter");
		book.getTabHost().setCurrentTab(1);
		tapRow(book, R.id.listViewContactList, 0);
		DetailProfileResultsContactbook people = next(DetailProfileResultsContactbook.class, null);
		// Row 3 is the fourth person at Acme Corp, the first from Data.com after three LinkedIn
		// and one Facebook rows.
		tapRow(people, R.id.listViewDetailJobResult, 3);
		ProfileDetailSearch person = next(ProfileDetailSearch.class, null);
		assertTrue(text(person, R.id.txt_JobTitle2_ProfileDetail).endsWith(" Robert Hayes"));
		assertEquals("Title: VP of Engineering", text(person, R.id.txtJobTitle));
		assertEquals("Company: Acme Corp", text(person, R.id.txt_Company_ProfileDetail));
		assertEquals("Location: Austin, TX", text(person, R.id.txt_Location_ProfileDetail));
		// Data.com's people come as "JS".
		assertEquals("Source: Data.com", text(person, R.id.txt_Source_ProfileDetail));
		person.findViewById(R.id.btnBack).performClick();
		assertTrue(shows(people));
		// The reload after returning must still go over https.
		tenMiles(people);
	}

	/** Who do I know at a job's company: counts per network, a network's list, one contact. */
	@Test
	public void whoDoIKnow() throws Exception {
		searchTab("JobSeeker");
		// The posting is built directly as extras, with "openFrom" set to "search", rather than
		// reached through a search.
		Intent posting = new Intent(SearchGroup.group, JobDetailSearch.class).putExtra("openFrom", "search")
				.putExtra("seljob_title", "QA Analyst").putExtra("selcompany", "Acme Corp")
				.putExtra("sellocation", "Austin, TX").putExtra("selsource", "Indeed.com")
				.putExtra("seljob_desc", "Write test plans.").putExtra("selentry_date", "2014-05-27")
				.putExtra("selURL", "http://www.indeed.com/viewjob?jk=p002");
		// The group swaps its content to this JobDetail intent, so next finds the detail screen as
		// current.
		SearchGroup.group.replaceContentView("JobDetail", posting);
		next(JobDetailSearch.class, null).findViewById(R.id.txt_who_do_i_know).performClick();

		WhoDoIKnowActivity who = next(WhoDoIKnowActivity.class, null);
		// The counts are read only once the progress bar is gone, after the lookup finishes.
		Wait.until(() -> who.findViewById(R.id.progressbar_WhoDoIKnow).getVisibility() == View.GONE);
		assertEquals("https", Server.scheme(SEARCH));
		// Three LinkedIn, one Facebook and two Data.com contacts at Acme Corp.
		assertEquals("3", text(who, R.id.li_count));
		assertEquals("1", text(who, R.id.fb_count));
		assertEquals("2", text(who, R.id.data_count));

		who.findViewById(R.id.li_arrow).performClick();
		ContactListWhoDoIKnowActivity contacts = next(ContactListWhoDoIKnowActivity.class, null);
		ListView list = (ListView) contacts.findViewById(R.id.listView_contactListWoDoIKnow);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text1);
			// Rows without a text1 view are skipped, so only contact names are compared.
			if (name != null) {
				shown.add(name.getText().toString());
			}
		}
		assertEquals(List.of("Maria Lopez", "David Chen", "James Walker"), shown);

		// A freshly built row view of the first contact is clicked on its text3 to open that
		// person.
		list.getAdapter().getView(0, null, list).findViewById(R.id.text3).performClick();
		JobDetailsWhoDoIKnow person = next(JobDetailsWhoDoIKnow.class, null);
		assertEquals("Maria Lopez", text(person, R.id.txt_Name_JobDetail));
		assertEquals("Company: Acme Corp", text(person, R.id.txt_Company_JobDetail));
		assertTrue(text(person, R.id.txt_Location_JobDetail).endsWith("Austin, TX"));
	}

	/** The slides' free search, without an account: results and details show, every action asks to register. */
	@Test
	public void freeSearch() {
		SlidePageActivity slides = Robolectric.setupActivity(SlidePageActivity.class);
		slides.findViewById(R.id.btnFreeSearch).performClick();
		// The free-search button only starts the search group; Robolectric records the intent
		// without creating the activity.
		Intent opened = shadowOf(slides).getNextStartedActivity();
		assertEquals(SearchGroup.class.getName(), opened.getComponent().getClassName());
		// Cleared so next waits for the group that this test builds from the recorded intent.
		SearchGroup.group = null;
		Robolectric.buildActivity(SearchGroup.class, opened).setup();
		SearchActivity search = next(SearchActivity.class, null);

		EditJobSearchActivity jobForm = EditJobSearchActivity.curContext;
		fill(jobForm, R.id.edtjobtitleSearchAgent, "Software Engineer");
		fill(jobForm, R.id.edtzipcodeSearchAgent, "94105");
		// Without an account, Show Jobs runs the search from the form itself rather than the tab's
		// create button.
		jobForm.findViewById(R.id.btnShowJobs).performClick();
		JobSearchResults jobs = next(JobSearchResults.class, null);
		assertEquals("Total 3 results", text(jobs, R.id.txtTotalFreeJobSearchResult));
		// The free results show a total and a next button in place of the categories list.
		jobs.findViewById(R.id.nextFreeJobSearchResult).performClick();
		tapRow(next(DetailJobResults.class, null), R.id.listViewDetailJobResult, 0);
		JobDetailSearch job = next(JobDetailSearch.class, null);
		assertEquals("Software Engineer", text(job, R.id.txt_JobTitle_JobDetail));
		job.findViewById(R.id.txt_who_do_i_know).performClick();
		asksToRegister(job);
		everyActionAsksToRegister(job, R.id.txt_ijobs_connect);
		everyActionAsksToRegister(job, R.id.txt_to_dos);

		search.getTabHost().setCurrentTab(1);
		EditProfileSearchActivity peopleForm = EditProfileSearchActivity.curContext;
		// Without an account, the contact book button is refused with the register prompt.
		peopleForm.findViewById(R.id.btnSave).performClick();
		asksToRegister(peopleForm);
		fill(peopleForm, R.id.edtjobtitleSearchAgent, "Product Manager");
		fill(peopleForm, R.id.edtzipcodeSearchAgent, "94105");
		peopleForm.findViewById(R.id.btnShowJobs).performClick();
		ProfileSearchResults people = next(ProfileSearchResults.class, null);
		assertEquals("Total 3 results", text(people, R.id.txtTotalFreeJobSearchResult));
		people.findViewById(R.id.nextFreeJobSearchResult).performClick();
		tapRow(next(DetailProfileResults.class, null), R.id.listViewDetailJobResult, 0);
		ProfileDetailSearch person = next(ProfileDetailSearch.class, null);
		assertTrue(text(person, R.id.txt_JobTitle2_ProfileDetail).endsWith(" James Walker"));
		// Each of the person screen's three actions is tapped once, and each must ask to register.
		for (int action : new int[] { R.id.txt_ijobs_connect, R.id.txt_to_dos, R.id.txt_who_do_i_know_ProfileDetail }) {
			person.findViewById(action).performClick();
			asksToRegister(person);
		}
	}
}
