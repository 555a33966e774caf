package com.melvazo.ijobs.profile;

import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;
import com.zalvarex.ijobs.GlobalData;

/**
 * Container of the profile/positions tab; its root is the profile list of the user's role.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class ProfilesGroup extends ViewStackGroup {

	static public ProfilesGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		// The root depends on the user's role.
		GlobalData mGlobalData = (GlobalData) getApplication();
		Class<?> rootClass = ProfileActivity.class;
		if (mGlobalData.userRole.equals("Recruiter")) {
			rootClass = ProfileActivityR.class;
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
