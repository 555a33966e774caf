package com.zalvarex.ijobs.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host shadow: TabActivity runs Android's own getTabHost and tab content. */
@Implements(TabActivity.class)
public class HostTabActivityShadow extends HostActivityShadow {
}
