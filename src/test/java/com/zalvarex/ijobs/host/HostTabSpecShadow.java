package com.zalvarex.ijobs.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host shadow: the real TabSpec. */
@Implements(TabHost.TabSpec.class)
public class HostTabSpecShadow {
}
