/*
 * Tests saving job and person bookmarks and using them from the bookmarks tab, checking both the
 * screens and the SQLite tables Job_Bookmarks_Details and Profile_Bookmarks_Details. A test either
 * bookmarks through the UI or inserts rows directly with bookmarkJob and bookmarkPerson before the
 * dashboard opens, then reads the lists back through the Bookmarks screen's adapter. Rows belong
 * to the session's dnsUser, and a row stored for another user must not show. Row views come from
 * the adapter and are driven with synthetic touches, where the distance between finger-down and
 * finger-up picks a tap or a swipe.
 */
package com.zalvarex.ijobs.details;

import static com.zalvarex.ijobs.details.Screens.started;
import static com.zalvarex.ijobs.details.Screens.text;
import static com.zalvarex.ijobs.details.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvazo.ijobs.bookmarks.Bookmarks;
import com.melvazo.ijobs.bookmarks.BookmarksGroup;
import com.melvazo.ijobs.database.DatabaseHelper;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.ProfileDetailSearch;
import com.melvazo.ijobs.search.SearchGroup;
import com.zalvarex.ijobs.ApplyAction;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.R;

import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bookmarks of jobs and people, and the bookmarks tab. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {

	/**
	 * Shared teardown; Wait.settle runs after every test, as in the other test classes.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/**
	 * Every call opens a new DatabaseHelper on the application context; the rows the app stored
	 * are read back through it.
	 */
	private static SQLiteDatabase bookmarksDb() {
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** The user's rows of a bookmark table, in insertion order. */
	private static Cursor rows(String table, GlobalData session) {
		// The User = ? filter leaves out other users' rows, so a count here counts only this
		// session's bookmarks.
		return bookmarksDb().query(table, null, "User = ?", new String[] { session.dnsUser }, null, null, null);
	}

	private static String column(Cursor row, String name) {
		// getColumnIndexOrThrow makes a misspelled column fail the test with
		// IllegalArgumentException instead of reading index -1.
		return row.getString(row.getColumnIndexOrThrow(name));
	}

	private static ListView list(Bookmarks bookmarks) {
		// The list is looked up in the current tab's activity. Both tabs use this id, so after
		// setCurrentTab(1) it returns the people list.
		return (ListView) bookmarks.getCurrentActivity().findViewById(R.id.listViewJobBookmark);
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row view from the adapter with no recycled view; its listeners are those
		// the adapter sets, but it is not the view shown inside the ListView.
		return list.getAdapter().getView(position, null, list);
	}

	/** A finger down and up on a row: within 20 px a tap, further a swipe. */
	private static void touch(View row, float downX, float upX) {
		// Both events are at y = 10, with down at time 0 and up at 10 ms. For example, 100 to 100
		// moves 0 px and is a tap, while 100 to 40 moves 60 px and is a swipe.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, 10, 0));
	}

	/** "Bookmark to apply" on a job and on a person stores the rows for this user and opens Bookmarks. */
	@Test
	public void bookmarkJobAndPerson() throws Exception {
		// The session's dnsUser is the value that the stored rows are checked against.
		GlobalData session = Screens.jobSeeker();
		Screens.dashboard(session, 5);
		SearchGroup search = SearchGroup.group;
		search.replaceContentView("JobDetail", JobDetailJobsTest.job(top(search), JobDetailSearch.class, "search", "iJobs"));
		// txt_ijobs_connect opens the dialog holding "Bookmark to apply".
		top(search).findViewById(R.id.txt_ijobs_connect).performClick();
		Screens.click("Bookmark to apply");
		Bookmarks bookmarks = (Bookmarks) top(search);
		// A job bookmark opens Bookmarks on tab 0, the job list, holding the one new row.
		assertEquals(0, bookmarks.getTabHost().getCurrentTab());
		assertEquals(1, list(bookmarks).getAdapter().getCount());
		Cursor job = rows("Job_Bookmarks_Details", session);
		assertEquals(1, job.getCount());
		job.moveToFirst();
		assertEquals("Java Developer", column(job, "job_title"));
		assertEquals("Acme", column(job, "company"));
		assertEquals("iJobs", column(job, "search_engine"));
		assertEquals("http://jobs.example/acme/1", column(job, "job_url"));

		// Person details from iJobs, whose bookmark lands on tab 1 and in
		// Profile_Bookmarks_Details.
		search.replaceContentView("ProfileDetailSearch", Screens.person(top(search), "iJobs"));
		top(search).findViewById(R.id.txt_ijobs_connect).performClick();
		Screens.click("Bookmark to apply");
		bookmarks = (Bookmarks) top(search);
		assertEquals(1, bookmarks.getTabHost().getCurrentTab());
		assertEquals(1, list(bookmarks).getAdapter().getCount());
		Cursor person = rows("Profile_Bookmarks_Details", session);
		assertEquals(1, person.getCount());
		person.moveToFirst();
		assertEquals("Ann Smith", column(person, "names"));
		assertEquals("Ann", column(person, "firstName"));
		assertEquals("Smith", column(person, "lastName"));
		assertEquals("Globex", column(person, "company"));
		assertEquals("http://profiles.example/ann-smith", column(person, "puburl"));
	}

	private static void bookmarkJob(String user, String title, String company, String source, String location) {
		ContentValues values = new ContentValues();
		values.put("User", user);
		values.put("job_title", title);
		values.put("company", company);
		values.put("search_engine", source);
		values.put("location", location);
		values.put("job_desc", title + " at " + company);
		values.put("job_url", "http://jobs.example/" + company);
		values.put("recruiterEmail", "jobs@" + company.toLowerCase() + ".example");
		bookmarksDb().insert("Job_Bookmarks_Details", null, values);
	}

	private static void bookmarkPerson(String user, String first, String last, String source) {
		ContentValues values = new ContentValues();
		values.put("User", user);
		values.put("names", first + " " + last);
		values.put("company", "Globex");
		values.put("search_engine", source);
		values.put("location", "Denver, CO");
		values.put("positions", "Data Engineer");
		values.put("firstName", first);
		values.put("lastName", last);
		values.put("puburl", "http://profiles.example/" + first);
		values.put("picurl", "");
		values.put("job_desc", "Data Engineer\nGlobex");
		values.put("jobseekerEmail", first.toLowerCase() + "@globex.example");
		bookmarksDb().insert("Profile_Bookmarks_Details", null, values);
	}

	/** Bookmarks opened from a profile's to-dos: a person opens in the Profiles tab, and Back returns there. */
	@Test
	public void bookmarksFromProfiles() throws Exception {
		GlobalData session = Screens.jobSeeker();
		// The bookmark is stored before the dashboard opens, so the list is filled on its first
		// load.
		bookmarkPerson(session.dnsUser, "Ann", "Smith", "iJobs");
		Screens.dashboard(session, 1);
		ProfilesGroup group = ProfilesGroup.group;
		// As the to-dos dialog of a profile's job opens them.
		group.replaceContentView("BookmarksGroup", new Intent(group, Bookmarks.class).putExtra("openFrom", "profiles"));
		Bookmarks bookmarks = (Bookmarks) top(group);
		// Tab 1 holds the person bookmarks.
		bookmarks.getTabHost().setCurrentTab(1);
		// A tap with no movement on the first row opens the person's details inside ProfilesGroup.
		touch(row(list(bookmarks), 0), 100, 100);
		assertTrue(top(group) instanceof ProfileDetailSearch);
		top(group).findViewById(R.id.btnBack).performClick();
		// Screens.shows checks that, after Back, the group shows this same Bookmarks instance.
		assertTrue(Screens.shows(group, bookmarks));
	}

	/** A job bookmarked without a recruiter's address applies with none; the next one keeps its own. */
	@Test
	public void bookmarkWithoutEmail() throws Exception {
		GlobalData session = Screens.jobSeeker();
		bookmarkJob(session.dnsUser, "Cook", "Diner", "iJobs", "Reno, NV");
		// Clears the address of the only row stored so far, so only the Cook bookmark has a null
		// recruiterEmail; the Acme row is inserted afterwards and keeps its own.
		bookmarksDb().execSQL("update Job_Bookmarks_Details set recruiterEmail = null");
		bookmarkJob(session.dnsUser, "Java Developer", "Acme", "iJobs", "Austin, TX");
		Screens.dashboard(session, 7);
		ListView jobs = list((Bookmarks) top(BookmarksGroup.group));
		row(jobs, 0).findViewById(R.id.btnApply).performClick();
		// Row 0 is the Cook bookmark, inserted first; its null address reaches ApplyAction as the
		// empty string, not null.
		assertEquals("", started().getStringExtra("RecuiterEmail"));
		row(jobs, 1).findViewById(R.id.btnApply).performClick();
		assertEquals("jobs@acme.example", started().getStringExtra("RecuiterEmail"));
	}

	/**
	 * The tab lists this user's job and person bookmarks; a tap opens one, Apply and Contact act on it, a
	 * swipe offers Delete, and the rows left keep their own details.
	 */
	@Test
	public void bookmarksTab() throws Exception {
		GlobalData session = Screens.jobSeeker();
		bookmarkJob(session.dnsUser, "Java Developer", "Acme", "iJobs", "Austin, TX");
		bookmarkJob(session.dnsUser, "QA Engineer", "Initech", "Indeed.com", "Dallas, TX");
		// This row is stored for another user, so the job list shows 2 rows, not 3.
		bookmarkJob("someone@else.example", "Cook", "Diner", "iJobs", "Reno, NV");
		bookmarkPerson(session.dnsUser, "Ann", "Smith", "iJobs");
		bookmarkPerson(session.dnsUser, "Bob", "Jones", "Linkedin");
		Screens.dashboard(session, 7);
		BookmarksGroup group = BookmarksGroup.group;
		Bookmarks bookmarks = (Bookmarks) top(group);
		ListView jobs = list(bookmarks);
		assertEquals(2, jobs.getAdapter().getCount());

		// Row 0 is Java Developer, inserted first; a tap opens its details inside BookmarksGroup.
		touch(row(jobs, 0), 100, 100);
		Activity detail = top(group);
		assertTrue(detail instanceof JobDetailSearch);
		assertEquals("Java Developer", text(detail, R.id.txt_JobTitle_JobDetail));
		detail.findViewById(R.id.btnBack).performClick();
		assertTrue(Screens.shows(group, bookmarks));

		row(jobs, 0).findViewById(R.id.btnApply).performClick();
		Intent apply = started();
		assertEquals(ApplyAction.class.getName(), apply.getComponent().getClassName());
		// Apply from a bookmark starts ApplyAction with openFrom "sendResume" and the bookmark's
		// own URL, title and address.
		assertEquals("sendResume", apply.getStringExtra("openFrom"));
		assertEquals("http://jobs.example/Acme", apply.getStringExtra("url"));
		assertEquals("Java Developer", apply.getStringExtra("jobtitle"));
		assertEquals("jobs@acme.example", apply.getStringExtra("RecuiterEmail"));

		// The same row view is swiped and then has its Delete clicked, because the swipe reveals
		// Delete only on that view.
		View first = row(jobs, 0);
		// A 60 px swipe from right to left shows Delete; the people list later swipes from left to
		// right (40 to 100), so both directions are exercised.
		touch(first, 100, 40);
		assertEquals(View.VISIBLE, first.findViewById(R.id.btnDelete).getVisibility());
		first.findViewById(R.id.btnDelete).performClick();
		// Deleting removes the row from the adapter and from the table, leaving the Initech row.
		assertEquals(1, jobs.getAdapter().getCount());
		assertEquals(1, rows("Job_Bookmarks_Details", session).getCount());
		touch(row(jobs, 0), 100, 100);
		// The remaining row opens with its own location, Dallas and not Austin, so the delete did
		// not shift data between rows.
		assertEquals("Location: Dallas, TX", text(top(group), R.id.txt_Location_JobDetail));
		top(group).findViewById(R.id.btnBack).performClick();

		bookmarks.getTabHost().setCurrentTab(1);
		ListView people = list(bookmarks);
		assertEquals(2, people.getAdapter().getCount());
		// Contact starts an intent that carries the mail under EXTRA_INTENT; the inner SENDTO
		// intent holds Ann's address.
		row(people, 0).findViewById(R.id.btnContact).performClick();
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("ann@globex.example", mail.getData().getSchemeSpecificPart());

		first = row(people, 0);
		// A 60 px swipe from left to right.
		touch(first, 40, 100);
		first.findViewById(R.id.btnDelete).performClick();
		assertEquals(1, rows("Profile_Bookmarks_Details", session).getCount());
		// With Ann's row deleted, Bob's row is now row 0 and opens his details.
		touch(row(people, 0), 100, 100);
		detail = top(group);
		assertTrue(detail instanceof ProfileDetailSearch);
		assertEquals("Bob Jones", text(detail, R.id.txt_JobTitle_ProfileDetail));
		// The details screen stays open rather than finishing.
		assertFalse(detail.isFinishing());
	}
}
