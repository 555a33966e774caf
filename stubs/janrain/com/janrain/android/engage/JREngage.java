// Stand-in for the Janrain Engage for Android library, written for this project: only the members
// the app calls. No sign-in dialog and no network: each call answers the delegates at once, on
// the caller's thread, from Java system properties:
//   janrain.identifier  - the signed-in user's identifier (profile "identifier")
//   janrain.provider    - the provider's name, e.g. "Facebook" (profile "providerName")
//   janrain.givenName, janrain.familyName - the profile's "name" ("givenName", "familyName")
//   janrain.displayName, janrain.email    - the profile's "displayName" and "email"
// The last four are optional: an entry not set is left out of the profile. With the first two
// set, showAuthenticationDialog reports a successful sign-in; otherwise it reports that the
// sign-in did not complete. showSocialPublishingDialog always reports the activity published,
// with janrain.provider as the provider.
package com.janrain.android.engage;

import android.app.Activity;
import android.content.Context;

import com.janrain.android.engage.types.JRActivityObject;
import com.janrain.android.engage.types.JRDictionary;

import java.util.ArrayList;

/** Holds the delegates and answers them as a finished sign-in or publishing would. */
public class JREngage {

	private final ArrayList<JREngageDelegate> delegates = new ArrayList<JREngageDelegate>();

	private JREngage() {
	}

	/** Every call returns a new instance holding only the given delegate. */
	public static JREngage initInstance(Context context, String appId, String tokenUrl,
			JREngageDelegate delegate) {
		JREngage engage = new JREngage();
		if (delegate != null) {
			engage.addDelegate(delegate);
		}
		return engage;
	}

	/** A delegate already held is not added twice. */
	public void addDelegate(JREngageDelegate delegate) {
		if (!delegates.contains(delegate)) {
			delegates.add(delegate);
		}
	}

	public void removeDelegate(JREngageDelegate delegate) {
		delegates.remove(delegate);
	}

	public void showAuthenticationDialog(Activity activity) {
		String identifier = System.getProperty("janrain.identifier");
		String provider = System.getProperty("janrain.provider");
		for (JREngageDelegate delegate : new ArrayList<JREngageDelegate>(delegates)) {
			if (identifier == null || provider == null) {
				delegate.jrAuthenticationDidNotComplete();
				continue;
			}
			JRDictionary profile = new JRDictionary();
			profile.put("identifier", identifier);
			profile.put("providerName", provider);
			JRDictionary name = new JRDictionary();
			putSetting(name, "givenName");
			putSetting(name, "familyName");
			profile.put("name", name);
			putSetting(profile, "displayName");
			putSetting(profile, "email");
			JRDictionary authInfo = new JRDictionary();
			authInfo.put("profile", profile);
			delegate.jrAuthenticationDidSucceedForUser(authInfo, provider);
		}
	}

	/** Puts the system property janrain.<key> under key, if it is set. */
	private static void putSetting(JRDictionary dictionary, String key) {
		String value = System.getProperty("janrain." + key);
		if (value != null) {
			dictionary.put(key, value);
		}
	}

	public void showSocialPublishingDialog(Activity activity, JRActivityObject activityObject) {
		String provider = System.getProperty("janrain.provider");
		for (JREngageDelegate delegate : new ArrayList<JREngageDelegate>(delegates)) {
			delegate.jrSocialDidPublishJRActivity(activityObject, provider);
			delegate.jrSocialDidCompletePublishing();
		}
	}
}
