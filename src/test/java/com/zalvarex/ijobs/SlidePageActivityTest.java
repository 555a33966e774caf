/*
 * Drives SlidePageActivity under Robolectric with the location service shadowed, along two
 * start-up paths. With GPS on and a fixed last known position, the application object must end up
 * with a zipcode and a country. The five-page pager must keep its dot row in step, the two pages
 * holding a ViewFlipper must flip on their arrow, and Register and Login must start their screens.
 * With the GPS and network providers both off, an alert must appear whose positive button opens
 * the system location settings, while the zipcode stays empty. Each test sets the shadowed
 * providers before setupActivity, because the checks that follow expect start-up to have seen them
 * already.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class SlidePageActivityTest {

	/**
	 * Called after every test in this class; each test class here uses Wait.settle as its shared
	 * teardown step.
	 */
	@After
	public void settle() {
		Wait.settle();
	}

	/** The position becomes a zip, the dots follow the slides, the arrows flip pages 3 and 4; Register, Login. */
	@Test
	public void tourShowsSlidesWithDotsAndFlipPages_thenRegisterAndLogin() {
		// A fixed GPS position. With the provider enabled and this set as the last known location,
		// the app is expected to yield zipcode "94105" and country "US".
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(37.79);
		here.setLongitude(-122.40);
		// The same shadow is used to enable the provider and to set the last known fix, both
		// before the activity exists.
		ShadowLocationManager location = locationManager();
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		// setupActivity takes the activity through creation to a resumed, visible state, so its
		// pager and dots are built when this returns.
		SlidePageActivity slides = Robolectric.setupActivity(SlidePageActivity.class);
		GlobalData global = (GlobalData) slides.getApplication();
		// Zipcode and country are written to the shared GlobalData application object, not to the
		// activity. They may arrive after setupActivity returns, so the test waits for both before
		// checking the pager.
		Wait.until(() -> "94105".equals(global.currentZipcode) && "US".equals(global.currentCountry));

		ViewPager pager = (ViewPager) slides.findViewById(R.id.slidePager);
		LinearLayout dots = (LinearLayout) slides.findViewById(R.id.scrollCircleLayout);
		// Five slides and five dots, one dot per page.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		// setCurrentItem with smoothScroll false switches pages at once. On each page only dot i
		// == page may show circleselected; for example, on page 2, dots 0, 1, 3 and 4 are
		// unselected and dot 2 is selected.
		for (int page = 0; page < 5; page++) {
			pager.setCurrentItem(page, false);
			for (int i = 0; i < 5; i++) {
				// Drawables are compared by ConstantState, which drawables loaded from the same
				// resource share, so assertSame can tell which image each dot holds.
				assertSame(drawable(slides, i == page ? R.drawable.circleselected : R.drawable.circleunselected),
						((ImageView) dots.getChildAt(i)).getDrawable().getConstantState());
			}
		}

		// Pages 3 and 4 are in the pager now: each arrow flips its page to the second image and back.
		int flipped = 0;
		// A page counts as flippable when its first child is a ViewFlipper; its second child is
		// then taken to be the arrow Button.
		for (int c = 0; c < pager.getChildCount(); c++) {
			View page = pager.getChildAt(c);
			if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ViewFlipper) {
				ViewFlipper flipper = (ViewFlipper) ((ViewGroup) page).getChildAt(0);
				Button arrow = (Button) ((ViewGroup) page).getChildAt(1);
				Object first = ((ImageView) flipper.getChildAt(0)).getDrawable().getConstantState();
				// The image shown first is one of the two flip-page images; which one depends on
				// which page this child is.
				assertTrue(first == drawable(slides, R.drawable.recruiter) || first == drawable(slides, R.drawable.buycontact));
				arrow.performClick();
				// One click advances to child 1, and a second click brings child 0 back.
				assertEquals(1, flipper.getDisplayedChild());
				arrow.performClick();
				assertEquals(0, flipper.getDisplayedChild());
				flipped++;
			}
		}
		// Exactly two pages must carry a flipper: a count of 0 means those pages were never
		// attached to the pager.
		assertEquals(2, flipped);

		Button register = (Button) slides.findViewById(R.id.btnRegister);
		Button login = (Button) slides.findViewById(R.id.btnLogin);
		assertEquals(View.VISIBLE, register.getVisibility());
		assertEquals(View.VISIBLE, login.getVisibility());
		assertTrue(register.getText().length() > 0 && login.getText().length() > 0);
		// Register starts RegisterJobActivity and finishes the slide screen.
		// getNextStartedActivity consumes that intent, so the next check sees only Login's.
		register.performClick();
		assertEquals(RegisterJobActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
		assertTrue(slides.isFinishing());
		// Even while the activity is finishing, its Login button still starts LoginActivity.
		login.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withLocationOff_theSettingsAlertOpensLocationSettings() {
		// Both providers are switched off, leaving no position source, so the activity should ask
		// the user to turn location on.
		locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

		SlidePageActivity slides = Robolectric.setupActivity(SlidePageActivity.class);
		// The alert must already have been shown during setupActivity, so the test reads it back
		// from ShadowAlertDialog rather than opening it.
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertEquals(slides.getString(R.string.gps_not_enabled), shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work queued by the click run before the started intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(slides).getNextStartedActivity().getAction());
		// With no position, the zipcode stays the empty string.
		assertEquals("", ((GlobalData) slides.getApplication()).currentZipcode);
	}

	/**
	 * Wraps the application's LocationManager in its Robolectric shadow so a test can set which
	 * providers are enabled and the last known fix.
	 */
	private static ShadowLocationManager locationManager() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Returns a resource drawable's ConstantState, the value that the dot and flipper checks
	 * compare with assertSame.
	 */
	private static Object drawable(Context context, int id) {
		return context.getResources().getDrawable(id).getConstantState();
	}
}
