/*
 * Checks the two repeating alarms that setting up the slide screen schedules. Each alarm is found
 * in Robolectric's shadow AlarmManager through the receiver class its PendingIntent targets, then
 * fired, and the test follows the screens it opens and the buttons on them. The rate prompt's two
 * buttons are tried on two screens built from the same intent, so the later alarm count shows what
 * each button did.
 */
package com.zalvarex.ijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalvarex.ijobs.support.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/** The daily reminder and the five-day rate prompt, both armed on first start. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	@After
	public void settle() {
		Wait.settle();
	}

	@Test
	public void firstStartArmsTheDailyReminderAndTheRatePrompt() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupActivity(SlidePageActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Exactly two, so scheduling either alarm twice on start would fail here.
		assertEquals(2, alarms.getScheduledAlarms().size());

		// The daily reminder: 17:00 every day; it opens DialyNotificationDialog, whose button opens the app.
		ScheduledAlarm daily = alarm(alarms, NotificationReceiver.class);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.getTriggerAtMs());
		// Calendar.getInstance() uses the default time zone, so the hour is checked in local time.
		assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
		alarms.fireAlarm(daily);
		// Firing only delivers the broadcast; idling the main looper runs the receiver, and the
		// activity it starts is then recorded on the application.
		shadowOf(Looper.getMainLooper()).idle();
		Intent reminder = shadowOf(app).getNextStartedActivity();
		assertEquals(DialyNotificationDialog.class.getName(), reminder.getComponent().getClassName());
		DialyNotificationDialog dialog = Robolectric.buildActivity(DialyNotificationDialog.class, reminder).setup().get();
		dialog.findViewById(R.id.btnGuideMe).performClick();
		assertEquals(SlidePageActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dialog.isFinishing());

		// The rate prompt: every five days; Not now only closes it, Rate cancels it and opens the store page.
		ScheduledAlarm rate = alarm(alarms, FiftDayNotificationReceiver.class);
		assertEquals(5 * AlarmManager.INTERVAL_DAY, rate.getIntervalMs());
		// 4 * INTERVAL_DAY is 345,600,000 ms, so the first prompt comes more than four days after
		// start, not on the first day.
		assertTrue(rate.getTriggerAtMs() > System.currentTimeMillis() + 4 * AlarmManager.INTERVAL_DAY);
		alarms.fireAlarm(rate);
		shadowOf(Looper.getMainLooper()).idle();
		Intent prompt = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationOnFiftDay.class.getName(), prompt.getComponent().getClassName());

		NotificationOnFiftDay notNow = Robolectric.buildActivity(NotificationOnFiftDay.class, prompt).setup().get();
		notNow.findViewById(R.id.btnNotNow).performClick();
		assertTrue(notNow.isFinishing());
		assertNull(shadowOf(notNow).getNextStartedActivity());
		// alarm() throws AssertionError when no alarm matches, so this call alone asserts that Not
		// now left the alarm scheduled.
		alarm(alarms, FiftDayNotificationReceiver.class); // still armed

		NotificationOnFiftDay rateIt = Robolectric.buildActivity(NotificationOnFiftDay.class, prompt).setup().get();
		rateIt.findViewById(R.id.btnRateIt).performClick();
		Intent store = shadowOf(rateIt).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.zalvarex.ijobs", store.getDataString());
		assertTrue(rateIt.isFinishing());
		// Only the daily reminder remains, as the next line confirms, so Rate cancelled the
		// five-day alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());
		alarm(alarms, NotificationReceiver.class);
	}

	/**
	 * Returns the first scheduled alarm whose saved intent names this receiver class; with two
	 * alarms for one receiver the earlier in the list wins, and no match fails the test.
	 */
	private static ScheduledAlarm alarm(ShadowAlarmManager alarms, Class<?> receiver) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + receiver.getSimpleName());
	}
}
