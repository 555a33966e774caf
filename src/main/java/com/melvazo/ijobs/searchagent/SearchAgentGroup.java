package com.melvazo.ijobs.searchagent;

import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;

/**
 * Container of the search agent tab; its root is SearchAgentActivity.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class SearchAgentGroup extends ViewStackGroup {

	static public SearchAgentGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		startRoot(SearchAgentActivity.class);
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
