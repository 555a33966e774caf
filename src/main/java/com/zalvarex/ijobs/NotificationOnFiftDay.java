/*
 * Shows a prompt asking the user to rate the app, with three buttons. Not now and No only close
 * the screen and leave any alarm scheduled for FiftDayNotificationReceiver in place. Rate it
 * cancels that alarm, opens the app's store page and then closes the prompt.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class NotificationOnFiftDay extends Activity{
    Button btnNo,btnNotNow,btnRateIt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fift_day_notification);

        btnNo=(Button)findViewById(R.id.btnNo);
        btnNotNow=(Button)findViewById(R.id.btnNotNow);
        btnRateIt=(Button)findViewById(R.id.btnRateIt);

        btnNotNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotificationOnFiftDay.this.finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotificationOnFiftDay.this.finish();
            }
        });

        btnRateIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // AlarmManager.cancel removes only alarms whose intent matches this one, so the
                // intent targets the same receiver class with request code 0.
                Intent intentAlarm5 = new Intent(NotificationOnFiftDay.this, FiftDayNotificationReceiver.class);
                PendingIntent pi5 = PendingIntent.getBroadcast(NotificationOnFiftDay.this, 0, intentAlarm5 , 0);
                AlarmManager alarmManager5 = (AlarmManager)getSystemService(ALARM_SERVICE);
                alarmManager5.cancel(pi5);

                // ACTION_VIEW on the https store address lets whatever app handles that link open
                // it. finish follows, so the prompt does not remain behind it.
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.zalvarex.ijobs");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                startActivity(marketIntent);

                NotificationOnFiftDay.this.finish();
            }
        });
    }
}
