package com.zalvarex.ijobs.details;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvazo.ijobs.dashboard.DashBoardActivity;
import com.melvazo.ijobs.search.ProfileDetailSearch;
import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.support.Accounts;
import com.zalvarex.ijobs.support.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Sessions, the dashboard's tabs and the dialogs the detail screens open, as the app joins them. */
final class Screens {

	private Screens() {
	}

	/** A subscribed job seeker with one (LinkedIn) profile on the server, logged in. */
	static GlobalData jobSeeker() throws Exception {
		return Accounts.logIn(Accounts.withLinkedInProfile("JobSeeker"));
	}

	/** A person row's extras as DetailProfileResults puts them (no search query: the detail names the person). */
	static Intent person(Activity from, String source) {
		Intent intent = new Intent(from, ProfileDetailSearch.class);
		intent.putExtra("selpositions", "Data Engineer");
		intent.putExtra("selcompany", "Globex");
		intent.putExtra("sellocation", "Denver, CO");
		intent.putExtra("selsource", source);
		intent.putExtra("selsummary", "Pipelines and warehouses.");
		intent.putExtra("selLastName", "Smith");
		intent.putExtra("selFirstName", "Ann");
		intent.putExtra("selPictureUrl", "");
		intent.putExtra("selPublicProfileUrl", "profiles.example/ann-smith");
		intent.putExtra("jobseekerEmail", "ann@globex.example");
		intent.putExtra("recruiterpost_jobtitle", "");
		intent.putExtra("recruiterpost_url", "");
		intent.putExtra("showFrom", "");
		intent.putExtra("openFrom", "search");
		return intent;
	}

	/**
	 * The dashboard opened on a tab as the home grid opens it (GlobalData.selected), once the tab runs; what was
	 * started before is forgotten, so that started() sees only what the test's own steps start.
	 */
	static DashBoardActivity dashboard(GlobalData session, int selected) {
		session.selected = selected;
		DashBoardActivity dashboard = Robolectric.setupActivity(DashBoardActivity.class);
		Wait.until(() -> dashboard.getTabHost().getCurrentTab() == selected + 1);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return dashboard;
	}

	/** The screen a group shows on top. */
	static Activity top(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Whether the group shows this screen (back() swaps the group's view; the manager keeps the last child). */
	static boolean shows(ActivityGroup group, Activity screen) {
		ViewGroup content = (ViewGroup) group.findViewById(android.R.id.content);
		return content.getChildAt(0) == screen.getWindow().getDecorView();
	}

	/** The next activity the app started outside the groups (mail chooser, browser, ApplyAction...). */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The mail a chooser was opened for. */
	static Intent mail(Intent chooser) {
		if (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			throw new AssertionError("not a chooser: " + chooser);
		}
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The links of an HTML mail body, after its banner image (the asset ijobsbanner.png as a data URI). */
	static List<String> links(Intent mail) {
		Spanned body = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
		ImageSpan[] images = body.getSpans(0, body.length(), ImageSpan.class);
		String banner = images.length == 1 ? images[0].getSource() : "";
		if (!banner.startsWith("data:image/png;base64,") || banner.endsWith(",")) {
			throw new AssertionError("no banner in the mail");
		}
		List<String> links = new ArrayList<String>();
		for (URLSpan link : body.getSpans(0, body.length(), URLSpan.class)) {
			links.add(link.getURL());
		}
		return links;
	}

	/** The dialog shown last, and still showing. */
	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog showing");
		}
		return dialog;
	}

	/** Clicks the button with this text in the dialog shown last. */
	static void click(String label) {
		Button button = find(dialog().getWindow().getDecorView(), label);
		if (button == null) {
			throw new AssertionError("no button " + label);
		}
		button.performClick();
	}

	private static Button find(View view, String label) {
		if (view instanceof Button && view.getVisibility() == View.VISIBLE
				&& label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
