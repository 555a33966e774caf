// Stand-in for the Janrain Engage for Android library, written for this project: only the members
// the app calls.
package com.janrain.android.engage.types;

/** An activity to publish; the stand-in publishing reads none of it, so the action text is not kept. */
public class JRActivityObject {

	public JRActivityObject(String action) {
	}
}
