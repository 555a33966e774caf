// Stand-in for the Janrain Engage for Android library, written for this project: only the members
// the app calls.
package com.janrain.android.engage.types;

/** An activity to publish: the action text. */
public class JRActivityObject {

	private final String action;

	public JRActivityObject(String action) {
		this.action = action;
	}
}
