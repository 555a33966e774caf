/*
 * Tests the to-dos menu on two kinds of person details. On a recruiter's dashboard, a matched
 * candidate built by candidate gets "Save contact", which opens the phone's contact editor or, for
 * a non-iJobs source, a buy-contact prompt. On a job seeker's search tab, the test goes from a
 * posting through its who-do-I-know list to a contact's details, where "Save contact" and
 * "Schedule a call" each put a new screen on top of the search group. Apart from the contact
 * editor, results are checked on the group's top screen rather than as started intents.
 */
package com.zalvarex.ijobs.details;

import static com.zalvarex.ijobs.details.Screens.started;
import static com.zalvarex.ijobs.details.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.melvazo.ijobs.activities.NewMeeting;
import com.melvazo.ijobs.buycontact.BuyContact;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.JobDetailsWhoDoIKnow;
import com.melvazo.ijobs.dashboard.ProfileDetailRecruiter;
import com.melvazo.ijobs.dashboard.WhoDoIKnowActivity;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.SearchGroup;
import com.zalvarex.ijobs.R;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The to-dos on a person's details (the details themselves: SearchJobsTest.personDetails). */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailJobsTest {

	/**
	 * Shared teardown; Wait.settle runs after every test, as in the other test classes.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/** A matched candidate's extras as ProfileListActivity puts them. */
	private static Intent candidate(Activity from, String source) {
		// The source extra chooses the branch: "iJobs" saves straight to contacts, while other
		// values go through the buy-contact prompt.
		Intent intent = new Intent(from, ProfileDetailRecruiter.class);
		intent.putExtra("selpositions", "Data Engineer");
		intent.putExtra("selcompany", "Globex");
		intent.putExtra("sellocation", "Denver, CO");
		intent.putExtra("selsource", source);
		intent.putExtra("selHCARDID", "profiles.example/ann-smith");
		intent.putExtra("recruiterpost_jobtitle", "Data Engineer");
		intent.putExtra("recruiterpost_url", "jobs.example/acme/7");
		intent.putExtra("Name", "Ann Smith");
		// EMAIL_JOBSEEKER is the address the contact editor receives.
		intent.putExtra("EMAIL_JOBSEEKER", "ann@globex.example");
		return intent;
	}

	/**
	 * "Save contact" opens the phone's contact editor with an iJobs candidate's e-mail; for a candidate from
	 * another source it shows the buy-contact prompt, whose "I already have it" does nothing more.
	 */
	@Test
	public void saveCandidateToContacts() throws Exception {
		// Accounts.subscribedSession("Recruiter") gives the session under which the candidate
		// screen is shown.
		Screens.dashboard(Accounts.subscribedSession("Recruiter"), 0);
		DashboardGroup home = DashboardGroup.group;
		home.replaceContentView("ProfileDetailRecruiter", candidate(top(home), "iJobs"));
		top(home).findViewById(R.id.txt_to_dos).performClick();
		Screens.click("Save contact");
		Intent contact = started();
		// The editor is opened with ACTION_INSERT_OR_EDIT on the contact item type, and the e-mail
		// is the extra checked here.
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, contact.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, contact.getType());
		assertEquals("ann@globex.example", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));

		// The same candidate with source "Linkedin": nothing starts until the prompt is answered.
		home.replaceContentView("ProfileDetailRecruiter", candidate(top(home), "Linkedin"));
		top(home).findViewById(R.id.txt_to_dos).performClick();
		Screens.click("Save contact");
		Dialog prompt = Screens.dialog();
		Screens.click("I already have it");
		assertFalse(prompt.isShowing());
		assertNull(started());
	}

	/**
	 * A who-do-I-know contact's to-dos: "Save contact" opens the buy-contact search for that person,
	 * "Schedule a call" a new meeting about the contact's position.
	 */
	@Test
	public void whoDoIKnowContactToDos() throws Exception {
		// Opens the job-seeker dashboard; SearchGroup.group is read only after this call.
		Screens.dashboard(Screens.jobSeeker(), 5);
		SearchGroup search = SearchGroup.group;
		// As SearchJobsTest.whoDoIKnow gets there: a posting's who-do-I-know, its LinkedIn list, the first contact.
		Intent posting = new Intent(search, JobDetailSearch.class).putExtra("openFrom", "search")
				.putExtra("seljob_title", "QA Analyst").putExtra("selcompany", "Acme Corp")
				.putExtra("sellocation", "Austin, TX").putExtra("selsource", "Indeed.com")
				.putExtra("seljob_desc", "Write test plans.").putExtra("selentry_date", "2014-05-27")
				.putExtra("selURL", "http://www.indeed.com/viewjob?jk=p002");
		// The posting becomes the search group's JobDetail screen, the starting point of the
		// who-do-I-know path.
		search.replaceContentView("JobDetail", posting);
		top(search).findViewById(R.id.txt_who_do_i_know).performClick();
		// The test waits until the who-do-I-know screen is on top and its progress bar is gone
		// before it touches the contact list.
		Wait.until(() -> top(search) instanceof WhoDoIKnowActivity
				&& top(search).findViewById(R.id.progressbar_WhoDoIKnow).getVisibility() == View.GONE);
		// The arrow must be clicked before listView_contactListWoDoIKnow has rows to read.
		top(search).findViewById(R.id.li_arrow).performClick();
		ListView list = (ListView) top(search).findViewById(R.id.listView_contactListWoDoIKnow);
		// text3 of a freshly built first row opens that contact's JobDetailsWhoDoIKnow screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.text3).performClick();
		Activity detail = top(search);
		assertTrue(detail instanceof JobDetailsWhoDoIKnow);

		detail.findViewById(R.id.btnToDosJobDetails).performClick();
		Screens.click("Save contact");
		Activity buy = top(search);
		assertTrue(buy instanceof BuyContact);
		// The buy-contact screen receives the contact's name, Maria Lopez, and the company Acme
		// Corp.
		assertEquals("Maria Lopez", buy.getIntent().getStringExtra("Name"));
		assertEquals("Acme Corp", buy.getIntent().getStringExtra("JobCompany"));

		// The details screen is still held here, so its to-dos button can be clicked again for the
		// second item.
		detail.findViewById(R.id.btnToDosJobDetails).performClick();
		Screens.click("Schedule a call");
		Activity meeting = top(search);
		assertTrue(meeting instanceof NewMeeting);
		// The meeting's title is the contact's position, Engineering Manager, not the posting's QA
		// Analyst.
		assertEquals("Engineering Manager", meeting.getIntent().getStringExtra("JobTitle"));
		assertEquals("Acme Corp", meeting.getIntent().getStringExtra("Company"));
		assertEquals("search", meeting.getIntent().getStringExtra("openFrom"));
		// The meeting screen's window is visible, not left hidden.
		assertEquals(View.VISIBLE, meeting.getWindow().getDecorView().getVisibility());
	}
}
