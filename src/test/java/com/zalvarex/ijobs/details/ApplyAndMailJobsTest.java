/*
 * Tests two ways of reaching a recruiter from a search result's job details: applying with a
 * résumé through ApplyAction, and mailing the recruiter from the to-dos dialog. Each test opens
 * the job-seeker dashboard and swaps in a JobDetailSearch screen built by JobDetailJobsTest.job,
 * so the recruiter address and posting URL come from that fixed intent. Robolectric only records
 * activities started for a result, so answer builds the requested screen itself, lets the test act
 * on it and feeds its result back to ApplyAction. Mail intents are unwrapped through Screens.mail
 * before their extras are checked.
 */
package com.zalvarex.ijobs.details;

import static com.zalvarex.ijobs.details.Screens.started;
import static com.zalvarex.ijobs.details.Screens.top;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.dropbox.chooser.android.DbxChooserStandInActivity;
import com.melvazo.filechooser.FileChooser;
import com.melvazo.ijobs.buycontact.BuyContactGroup;
import com.melvazo.ijobs.search.JobDetailSearch;
import com.melvazo.ijobs.search.SearchGroup;
import com.zalvarex.ijobs.ApplyAction;
import com.zalvarex.ijobs.R;

import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.Consumer;

/** Applying with a résumé, and e-mailing a recruiter. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAndMailJobsTest {

	/**
	 * Shared teardown; Wait.settle runs after every test, as in the other test classes.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/** A search result's details, opened as DetailJobResults opens them. */
	private static SearchGroup searchResult(String source) throws Exception {
		// SearchGroup.group is static, so it is read after Screens.dashboard rather than cached,
		// which picks up the group for this test's dashboard.
		Screens.dashboard(Screens.jobSeeker(), 5);
		SearchGroup search = SearchGroup.group;
		// The source chooses the to-dos branch later on: "iJobs" mails at once, while "Indeed.com"
		// shows the buy-contact prompt first, as mailRecruiter checks.
		search.replaceContentView("JobDetail", JobDetailJobsTest.job(top(search), JobDetailSearch.class, "search", source));
		return search;
	}

	/** Lets the activity started for a result run and hands its result back, as Android would. */
	private static void answer(ApplyAction apply, Class<? extends Activity> screen, Consumer<Activity> use) {
		// getNextStartedActivityForResult consumes the recorded request, so each answer call
		// handles exactly one request; the assertion fails if a different screen was asked for.
		IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// The requested screen is built from the same intent, so it sees the extras that
		// ApplyAction sent.
		Activity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		use.accept(activity);
		// The screen must have finished itself, or no result would be handed back.
		assertTrue(activity.isFinishing());
		// receiveResult delivers the screen's result code and intent to ApplyAction's
		// onActivityResult. A screen that set nothing gives RESULT_CANCELED and a null intent, as
		// the Dropbox case relies on.
		shadowOf(apply).receiveResult(started.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
	}

	/**
	 * Clicks the first row whose adapter item equals name; folders are listed with a trailing
	 * slash, as "Documents/" shows. The click passes a null view, so the chooser has to act on the
	 * position alone.
	 */
	private static void pick(FileChooser files, String name) {
		ListView list = (ListView) files.findViewById(R.id.listFiles);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test when no row matches, naming the missing entry.
		throw new AssertionError("no row " + name);
	}

	/**
	 * "Apply with e-mail" opens the apply screen; a Dropbox choice (the stand-in cancels) attaches nothing,
	 * a local file chosen in the file browser is attached to the mail to the recruiter; then the confirmation.
	 */
	@Test
	public void applyWithResume() throws Exception {
		// The résumé is a small file written under external storage so the file browser can list
		// it under Documents/; its bytes are not checked later.
		File resume = new File(Environment.getExternalStorageDirectory(), "Documents/resume.pdf");
		resume.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(resume)) {
			out.write("%PDF-1.4 resume".getBytes("US-ASCII"));
		}
		SearchGroup search = searchResult("iJobs");
		top(search).findViewById(R.id.txt_to_dos).performClick();
		// The to-dos item "Apply with e-mail" must start ApplyAction; started() returns that
		// intent, and the screen is built from it.
		Screens.click("Apply with e-mail");
		ApplyAction apply = Robolectric.buildActivity(ApplyAction.class, started()).setup().get();
		assertEquals(apply.getString(R.string.please_send_your_resume), Screens.text(apply, R.id.txtMessage));

		// edtOpenIn opens the choice dialog with the Dropbox and local-file buttons.
		apply.findViewById(R.id.edtOpenIn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDropbox).performClick();
		// The Dropbox chooser screen finishes without the test doing anything, so ApplyAction gets
		// no file and keeps the send button hidden.
		answer(apply, DbxChooserStandInActivity.class, standIn -> {
		});
		assertEquals(View.GONE, apply.findViewById(R.id.sendApplication).getVisibility());

		apply.findViewById(R.id.edtOpenIn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnLocalFile).performClick();
		// The folder is opened first and then the file, so the chosen path is Documents/resume.pdf
		// under external storage, which is the URI the mail must carry.
		answer(apply, FileChooser.class, files -> {
			pick((FileChooser) files, "Documents/");
			pick((FileChooser) files, "resume.pdf");
		});
		// Only once a file is chosen do the send button and the ready-to-upload label appear.
		assertEquals(View.VISIBLE, apply.findViewById(R.id.sendApplication).getVisibility());
		assertEquals(View.VISIBLE, apply.findViewById(R.id.txtViewFileReadyToUpload).getVisibility());

		// Sending starts the mail for a result; that result is held back until receiveResult
		// below.
		apply.findViewById(R.id.sendApplication).performClick();
		IntentForResult sent = shadowOf(apply).getNextStartedActivityForResult();
		Intent mail = Screens.mail(sent.intent);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "recruiter@acme.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The attachment is the file URI of exactly the file chosen.
		assertEquals(Uri.fromFile(resume), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(apply.getString(R.string.ijobsbringyoulisting), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains(apply.getString(R.string.seeattachedresume)));
		assertTrue(Screens.links(mail).contains("http://jobs.example/acme/1"));

		// RESULT_OK from the mail app makes ApplyAction show the success alert.
		shadowOf(apply).receiveResult(sent.intent, Activity.RESULT_OK, null);
		AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirmation.isShowing());
		assertEquals("Your Message has been successfully sent", shadowOf(confirmation).getMessage().toString());
	}

	/**
	 * "Send message" mails an iJobs posting's recruiter at once; for an outside posting the buy-contact prompt
	 * comes first: "I already have it" goes on to the mail, "Yes" to buying the contact.
	 */
	@Test
	public void mailRecruiter() throws Exception {
		SearchGroup search = searchResult("iJobs");
		top(search).findViewById(R.id.txt_to_dos).performClick();
		Screens.click("Send message");
		// For an iJobs posting, "Send message" starts a SENDTO mail at once; the address is in the
		// data URI, and its scheme-specific part is the bare address.
		Intent mail = Screens.mail(started());
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("recruiter@acme.example", mail.getData().getSchemeSpecificPart());
		assertEquals(Arrays.asList("http://profiles.example/test", "http://jobs.example/acme/1"), Screens.links(mail).subList(0, 2));

		// The same job from an outside source: the prompt comes before any mail.
		search.replaceContentView("JobDetail", JobDetailJobsTest.job(top(search), JobDetailSearch.class, "search", "Indeed.com"));
		top(search).findViewById(R.id.txt_to_dos).performClick();
		Screens.click("Send message");
		// Nothing is started until the prompt is answered.
		assertNull(started());
		Screens.click("I already have it");
		mail = Screens.mail(started());
		assertEquals("recruiter@acme.example", mail.getData().getSchemeSpecificPart());
		assertEquals(Arrays.asList("http://profiles.example/test", "http://jobs.example/acme/1"), Screens.links(mail).subList(0, 2));

		// A third round on the same outside posting, where "Yes" leads to buying the contact
		// instead.
		top(search).findViewById(R.id.txt_to_dos).performClick();
		Screens.click("Send message");
		Screens.click("Yes");
		// Buying opens inside the search group rather than as a started activity, so started() is
		// null and the group's top screen is checked.
		assertNull(started());
		Activity buy = top(search);
		assertTrue(buy instanceof BuyContactGroup);
		assertEquals("Acme", buy.getIntent().getStringExtra("JobCompany"));
		assertEquals("search", buy.getIntent().getStringExtra("openFrom"));
		// The prompt dialog closes once a choice is made.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
