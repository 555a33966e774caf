package com.melvazo.ijobs.buycontact;

import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;

/**
 * Container of the buy-a-contact tab, also pushed into other groups; its root is BuyContact.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class BuyContactGroup extends ViewStackGroup {

	static public BuyContactGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		startRoot(BuyContact.class);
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
