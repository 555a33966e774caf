package com.melvazo.ijobs.dashboard;

import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;
import com.zalvarex.ijobs.GlobalData;

/**
 * Container of the home/dashboard tab; its root is the user profile screen of the user's role.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class DashboardGroup extends ViewStackGroup {

	static public DashboardGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		// The root depends on the user's role.
		GlobalData mGlobalData = (GlobalData) getApplication();
		Class<?> rootClass = UserProfileActivityJobSeeker.class;
		if (mGlobalData.userRole.equals("Recruiter")) {
			rootClass = UserProfileActivityRecruiter.class;
		}
		startRoot(rootClass);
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
