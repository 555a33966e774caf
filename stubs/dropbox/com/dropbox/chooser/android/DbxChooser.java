// Stand-in for the Dropbox Chooser SDK, written for this project: only the members the app calls.
// No file is ever chosen: launch opens DbxChooserStandInActivity, which reports the choice
// cancelled.
package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Lets the user pick a Dropbox file; the result comes back to onActivityResult. */
public class DbxChooser {

	public enum ResultType {
		FILE_CONTENT
	}

	/** As nothing is chosen, the app key and the result type change nothing. */
	public DbxChooser(String appKey) {
	}

	public DbxChooser forResultType(ResultType resultType) {
		return this;
	}

	public void launch(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, DbxChooserStandInActivity.class),
				requestCode);
	}

	/** A choice: the link to the chosen file is the result intent's data. */
	public static class Result {

		private final Uri link;

		public Result(Intent intent) {
			link = intent.getData();
		}

		public Uri getLink() {
			return link;
		}
	}
}
