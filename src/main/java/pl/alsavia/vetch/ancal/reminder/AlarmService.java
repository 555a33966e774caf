package pl.alsavia.vetch.ancal.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalvarex.ijobs.R;

import java.text.DateFormat;

import pl.alsavia.vetch.ancal.database.Database;

/**
 * Keeps one alarm set for the next appointment with a reminder; started when the calendar opens and again after
 * its data or options change. At that time Reminder shows a notification for each appointment then due and sets
 * the alarm for the next one.
 */
public class AlarmService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ScheduleNext(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Sets the alarm for the earliest appointment with a reminder still to come, or clears it when there is none. */
	static void ScheduleNext(Context context) {
		long lNext = 0;
		Database db = new Database(context);
		if (db.DatabaseReady())
			for (ContentValues row : db.GetRows("Appointments")) {
				long lStart = row.getAsLong("StartDate");
				if (row.getAsInteger("Alarm") == 1 && lStart > System.currentTimeMillis() && (lNext == 0 || lStart < lNext))
					lNext = lStart;
			}
		db.Close();
		Intent intent = new Intent(context, Reminder.class).putExtra("StartDate", lNext);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (lNext == 0)
			alarms.cancel(pending);
		else
			alarms.set(AlarmManager.RTC_WAKEUP, lNext, pending);
	}

	public static class Reminder extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			long lStart = intent.getLongExtra("StartDate", 0);
			NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				notifications.createNotificationChannel(new NotificationChannel("reminders", context.getString(R.string.labReminders),
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, "reminders");
			} else {
				builder = new Notification.Builder(context);
			}
			Database db = new Database(context);
			if (db.DatabaseReady())
				for (ContentValues row : db.GetRows("Appointments"))
					if (row.getAsInteger("Alarm") == 1 && row.getAsLong("StartDate") == lStart) {
						builder.setSmallIcon(R.drawable.icon).setContentTitle(row.getAsString("Subject"))
								.setContentText(DateFormat.getTimeInstance(DateFormat.SHORT).format(lStart)).setAutoCancel(true);
						notifications.notify(row.getAsInteger("_id"), builder.build());
					}
			db.Close();
			ScheduleNext(context);
		}
	}
}
