// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.account;

import android.app.Activity;

public class AboutActivity extends Activity {
}
