/*
 * Checks that free search stops three days after install: it stores an install time that old, taps
 * free search on the slide screen and expects the trial-expired alert rather than a new screen.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The free search on the first slide ends three days after install (SearchJobsTest.freeSearch: before). */
@RunWith(RobolectricTestRunner.class)
public class FreeSearchTrialTest {

	@After
	public void settle() {
		Wait.settle();
	}

	@Test
	public void threeDaysAfterInstall_freeSearchShowsTheTrialEnded() {
		// 3L * 24 * 60 * 60 * 1000 is 259,200,000 ms, exactly three days before now; commit()
		// writes synchronously, so the values are stored before the activity is set up.
		RuntimeEnvironment.getApplication().getSharedPreferences("InstallTimeData", Context.MODE_PRIVATE).edit()
				.putLong("InstallTime", System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000)
				.putBoolean("isInstallTimeSaved", true).commit();

		SlidePageActivity slides = Robolectric.setupActivity(SlidePageActivity.class);
		slides.findViewById(R.id.btnFreeSearch).performClick();

		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(slides.getString(R.string.trailperiodexpire), shadowOf(alert).getMessage().toString());
		// Null here means the click started no activity, so the expired trial blocks the search.
		assertNull(shadowOf(slides).getNextStartedActivity());
	}
}
