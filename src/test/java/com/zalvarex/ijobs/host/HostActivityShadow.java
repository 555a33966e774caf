package com.zalvarex.ijobs.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host shadow: an activity's parent is the one Android itself recorded, so that children started through
 * LocalActivityManager see their ActivityGroup, as on a device.
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

	@RealObject
	private Activity hostedActivity;

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(hostedActivity, "mParent");
	}
}
