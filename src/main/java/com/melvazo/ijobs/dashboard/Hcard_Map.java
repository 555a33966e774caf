// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.ijobs.dashboard;

import android.app.Activity;

public class Hcard_Map extends Activity {
}
