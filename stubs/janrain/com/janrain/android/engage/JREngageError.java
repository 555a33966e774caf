// Stand-in for the Janrain Engage for Android library, written for this project: only the members
// the app calls. The stand-in JREngage never reports an error.
package com.janrain.android.engage;

/** An error reported to a delegate. */
public class JREngageError {

	private final String message;

	public JREngageError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
