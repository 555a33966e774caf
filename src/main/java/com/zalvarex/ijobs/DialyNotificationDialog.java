// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.zalvarex.ijobs;

import android.app.Activity;

public class DialyNotificationDialog extends Activity {
}
