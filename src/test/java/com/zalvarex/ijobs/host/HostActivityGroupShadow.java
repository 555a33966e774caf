package com.zalvarex.ijobs.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host shadow: ActivityGroup runs Android's own code, with the real parent of HostActivityShadow. */
@Implements(ActivityGroup.class)
public class HostActivityGroupShadow extends HostActivityShadow {
}
