// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.activities;

import android.app.Activity;

import java.util.Calendar;

public class ActivityAppointment extends Activity {

	public static void createMeeting(Activity parent, String title, Calendar start) {
	}
}
