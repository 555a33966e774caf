package com.zalvarex.ijobs.host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host shadow: an implicit service intent is refused as Android refuses it, only for apps that target
 * Lollipop or later (Robolectric's own shadow refuses it for every app).
 */
@Implements(className = "android.app.ContextImpl")
public class HostContextImplShadow extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
