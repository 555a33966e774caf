/*
 * Each broadcast this receiver gets opens the DialyNotificationDialog activity.
 */
package com.zalvarex.ijobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent arg1)
    {
        Intent i = new Intent(context, DialyNotificationDialog.class);

        // A receiver's context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }
}
