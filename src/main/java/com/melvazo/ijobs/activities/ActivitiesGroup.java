package com.melvazo.ijobs.activities;

import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;

/**
 * Container of the activities (meetings) tab; its root is Activities.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class ActivitiesGroup extends ViewStackGroup {

	static public ActivitiesGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		startRoot(Activities.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A nested instance overwrites group; claim it back once this one shows again.
		group = this;
	}

	@Override
	public void onBackPressed() {
		group.back();
	}
}
