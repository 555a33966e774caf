// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.locationlistener;

import android.content.Context;

public class GPSTracker {

	public GPSTracker(Context context) {
	}

	public boolean canGetLocation() {
		return false;
	}

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	public void showSettingsAlert() {
	}
}
