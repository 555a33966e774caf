package com.melvazo.ijobs.extra;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * What the tab containers share, as in SearchGroup: child activities' windows shown as a stack of
 * views. Each container keeps its own static group, pointing at its latest instance, so that
 * children can push and pop.
 */
public abstract class ViewStackGroup extends ActivityGroup {

	// manages the ArrayList of view stack
	private ArrayList<View> history = new ArrayList<View>();

	/** Starts the root screen with this group's extras; some starts pass none. */
	protected void startRoot(Class<?> rootClass) {
		Intent root = new Intent(this, rootClass);
		if (getIntent().getExtras() != null) {
			root.putExtras(getIntent());
		}
		replaceContentView(rootClass.getSimpleName(), root);
	}

	public void replaceContentView(String id, Intent newIntent) {
		// The id keys the child in LocalActivityManager. Each call pushes another view, even
		// when the id repeats.
		View view = getLocalActivityManager().startActivity(id, newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		this.setContentView(view);
		history.add(view);
	}

	// go to previous view and drop the current one
	public void back() {
		// The first view is never popped; going back from it finishes the group.
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			this.setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}
}
