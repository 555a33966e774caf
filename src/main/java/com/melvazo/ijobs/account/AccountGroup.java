package com.melvazo.ijobs.account;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvarex.ijobs.GlobalData;

import java.util.ArrayList;

/**
 * Container of the account tab; its root is AccountActivity.
 * Shows child activities' windows as a stack of views, like SearchGroup. The static group points
 * at the latest instance so children can push and pop.
 */
public class AccountGroup extends ActivityGroup {

	// manages the ArrayList of view stack
	private ArrayList<View> history;

	static public AccountGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		history = new ArrayList<View>();
		group = this;
		// The root gets this group's extras; some starts pass none.
		Intent root = new Intent(this, AccountActivity.class);
		if (getIntent().getExtras() != null) {
			root.putExtras(getIntent());
		}
		replaceContentView("AccountActivity", root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A nested instance overwrites group; claim it back once this one shows again.
		group = this;
	}

	public void replaceContentView(String id, Intent newIntent) {
		// The id keys the child in LocalActivityManager. Each call pushes another view, even
		// when the id repeats.
		View view = getLocalActivityManager().startActivity(id, newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		this.setContentView(view);
		history.add(view);
	}

	// go to previous view and drop the current one
	public void back() {
		// The first view is never popped; going back from it finishes the group.
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			this.setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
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
