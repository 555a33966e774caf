package com.melvazo.ijobs.bookmarks;

import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;

/**
 * Container of the bookmarks tab; its root is Bookmarks.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class BookmarksGroup extends ViewStackGroup {

	static public BookmarksGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		startRoot(Bookmarks.class);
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
