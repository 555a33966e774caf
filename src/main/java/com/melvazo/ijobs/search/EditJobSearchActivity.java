// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.search;

import android.app.Activity;

public class EditJobSearchActivity extends Activity {

	public static EditJobSearchActivity curContext;

	public void startSearch() {
	}

	public void newSearch() {
	}

	public void setCurrentLocation() {
	}
}
