// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.activities;

import android.app.Dialog;
import android.content.Context;

public class DialogDetailsToKnow extends Dialog {

	public DialogDetailsToKnow(Context context) {
		super(context);
	}
}
