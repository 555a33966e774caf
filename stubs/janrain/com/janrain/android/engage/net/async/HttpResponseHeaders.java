// Stand-in for the Janrain Engage for Android library, written for this project: the app uses
// this type only as a callback parameter, so it has no members.
package com.janrain.android.engage.net.async;

/** The headers of the token URL's reply. */
public class HttpResponseHeaders {
}
