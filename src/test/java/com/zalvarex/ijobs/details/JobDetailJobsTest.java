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

import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.dashboard.DashboardGroup;
import com.melvazo.ijobs.dashboard.JobDetailJobSeeker;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.SearchGroup;
import com.zalvarex.ijobs.R;

import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Actions on a job's details (the details themselves: SearchJobsTest.jobDetails). */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobsTest {

	@After
	public void settle() {
		Wait.settle();
	}

	/** A job row's extras as the list screens put them (JobListActivity, DetailJobResults). */
	static Intent job(Activity from, Class<?> screen, String openFrom, String source) {
		Intent intent = new Intent(from, screen);
		intent.putExtra("seljob_title", "Java Developer");
		intent.putExtra("selcompany", "Acme");
		intent.putExtra("selcountry", "US");
		intent.putExtra("sellocation", "Austin, TX");
		intent.putExtra("selsource", source);
		intent.putExtra("seljob_desc", "Build and run the billing services of a growing shop.");
		intent.putExtra("selentry_date", "2024-05-01");
		intent.putExtra("selURL", "jobs.example/acme/1");
		intent.putExtra("formattedName", "Test JobSeeker");
		intent.putExtra("profileUrl", "profiles.example/test");
		intent.putExtra("recruiterEmail", "recruiter@acme.example");
		intent.putExtra("RecruiterEmail", "recruiter@acme.example");
		intent.putExtra("userName", "Test JobSeeker");
		intent.putExtra("openFrom", openFrom);
		return intent;
	}

	/** The dashboard list's job details, opened as JobListActivity opens them. */
	private static JobDetailJobSeeker dashboardJob() throws Exception {
		Screens.dashboard(Screens.jobSeeker(), 0);
		DashboardGroup.group.replaceContentView("JobDetail",
				job(top(DashboardGroup.group), JobDetailJobSeeker.class, "joblist", "Indeed.com"));
		return (JobDetailJobSeeker) top(DashboardGroup.group);
	}

	/** "Send a text" in the connect dialog opens the messaging app with the job in the message. */
	@Test
	public void sendJobByText() throws Exception {
		dashboardJob().findViewById(R.id.txt_ijobs_connect).performClick();
		Dialog connect = Screens.dialog();
		Screens.click("Send a text");
		Intent sms = started();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("JobTitle : Java Developer\nCompany : Acme\nDescription : Build and run the billing serv"
				+ "\nUrl : http://jobs.example/acme/1\nSent with iJobs", sms.getStringExtra("sms_body"));
		assertFalse(connect.isShowing());
	}

	/** "Share" publishes through Janrain (the stand-in reports it done); the dialog closes, the screen stays. */
	@Test
	public void shareJob() throws Exception {
		JobDetailJobSeeker detail = dashboardJob();
		detail.findViewById(R.id.txt_ijobs_connect).performClick();
		Dialog connect = Screens.dialog();
		Screens.click("Share");
		assertFalse(connect.isShowing());
		assertNull(started());
		assertTrue(Screens.shows(DashboardGroup.group, detail));
	}

	/**
	 * "See web posting" opens the job's posting in the browser, and an iJobs person's public profile;
	 * for a person from another source it opens the buy-contact search instead.
	 */
	@Test
	public void openWebPosting() throws Exception {
		Screens.dashboard(Screens.jobSeeker(), 5);
		SearchGroup search = SearchGroup.group;
		search.replaceContentView("JobDetail", job(top(search), JobDetailSearch.class, "search", "Indeed.com"));
		top(search).findViewById(R.id.txt_see_web_posting).performClick();
		Intent browser = started();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://jobs.example/acme/1", browser.getDataString());

		search.replaceContentView("ProfileDetailSearch", Screens.person(top(search), "iJobs"));
		top(search).findViewById(R.id.txtSeeWebPosting).performClick();
		assertEquals("http://profiles.example/ann-smith", started().getDataString());

		search.replaceContentView("ProfileDetailSearch", Screens.person(top(search), "Linkedin"));
		top(search).findViewById(R.id.txtSeeWebPosting).performClick();
		assertNull(started());
		Activity buy = top(search);
		assertTrue(buy instanceof BuyContactGroup);
		assertEquals("Ann Smith", buy.getIntent().getStringExtra("Name"));
		assertEquals("Globex", buy.getIntent().getStringExtra("JobCompany"));
		assertEquals("search", buy.getIntent().getStringExtra("openFrom"));
	}
}
