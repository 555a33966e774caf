package com.melvazo.ijobs.account;

import android.content.Intent;
import android.os.Bundle;

import com.melvazo.ijobs.extra.ViewStackGroup;
import com.zalvarex.ijobs.GlobalData;

/**
 * Container of the account tab; its root is AccountActivity.
 * A stack of views, like SearchGroup (see ViewStackGroup).
 */
public class AccountGroup extends ViewStackGroup {

	static public AccountGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = this;
		startRoot(AccountActivity.class);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ContactDetailAcivity starts the invite e-mail from this group, so the result comes here.
		// The sent addresses are counted once, then the selection is emptied for the next send.
		if (requestCode == ContactDetailAcivity.SEND_EMAIL || requestCode == ContactDetailAcivity.SEND_SOME) {
			ContactDetailAcivity invites = ContactDetailAcivity.curContext;
			invites.setRemainingCount();
			invites.names_selected.clear();
			invites.emails_selected.clear();
			invites.adapter_contactdetail.notifyDataSetChanged();
			// With seven invites sent the promotion is reached; the account screen stops suggesting it.
			if (invites.prevsentmailcount >= 7) {
				GlobalData mGlobalData = (GlobalData) getApplication();
				mGlobalData.freePromoGet.put("" + mGlobalData.dnsUser, true);
			}
		}
	}
}
