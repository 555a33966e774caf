// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pl.alsavia.vetch.ancal.database.Database;

public abstract class CommonActivity extends Activity {

	protected Prefs prefs;
	protected Database userdb;
	protected Utils utils;
	protected Bundle bundleOtherDataStartup;

	public void OpenActivity(int requestCode, String action) {
	}

	public void OpenActivity(int requestCode, String action, long rowId) {
	}

	public Bundle getIntentExtras(Intent data) {
		return null;
	}

	public void SetActivityTitle(String title) {
	}

	protected void restoreStateFromFreeze() {
	}
}
