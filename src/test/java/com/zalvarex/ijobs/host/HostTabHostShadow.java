package com.zalvarex.ijobs.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host shadow: the real TabHost starts each tab's content. */
@Implements(TabHost.class)
public class HostTabHostShadow extends ShadowViewGroup {
}
