/*
 * On any broadcast, opens NotificationOnFiftDay in a new task, which starting from a receiver's
 * non-activity context requires.
 */
package com.zalvarex.ijobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FiftDayNotificationReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent i = new Intent(context, NotificationOnFiftDay.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i); 
	}

}
