// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.account;

import android.app.Activity;
import android.app.Dialog;

public class DialogContactList extends Dialog {

	public DialogContactList(Activity activity, ContactDetailAcivity owner) {
		super(activity);
	}
}
