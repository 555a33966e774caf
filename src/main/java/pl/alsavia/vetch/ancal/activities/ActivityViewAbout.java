/*
 * Fills the about text from the app name and the installed package's versionName.
 */
package pl.alsavia.vetch.ancal.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvarex.ijobs.R;

/**
 * About the calendar (ACTION_MODE_VIEW_ABOUT): the app's name and version.
 */
public class ActivityViewAbout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// If the package lookup fails, the version stays empty and the text is still shown.
		String sVersion = "";
		try {
			sVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.txtViewAbout)).setText(getString(R.string.titleDefaultAbout, getString(R.string.app_name), sVersion));
	}
}
