/*
 * Hosts the search screens as embedded activities and keeps their decor views as a back stack.
 * onCreate publishes itself through the static group field, which other screens use to push views
 * with replaceContentView and pop them with back. It then pushes SearchActivity with the incoming
 * openFrom.
 */
package com.melvazo.ijobs.search;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class SearchGroup extends ActivityGroup {

	// manages the ArrayList of view stack
	private ArrayList<View> history;

	static public SearchGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		history = new ArrayList<View>();
		group = this;
		String openFrom = getIntent().getExtras().getString("openFrom");
		if(openFrom == null) {
			openFrom = "";
		}

		replaceContentView("SearchAgentActivity",new Intent(this, SearchActivity.class).putExtra("openFrom", openFrom));
	}

	public void replaceContentView(String id, Intent newIntent) {
		Log.e("","newIntent : "+newIntent.getStringExtra("openFrom"));
			// The id keys the embedded activity in the LocalActivityManager; its decor view is
			// shown and pushed onto history.
			View view = getLocalActivityManager().startActivity(id, newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			this.setContentView(view);
			history.add(view);
	}

	public void replaceView(View newview) {
		this.setContentView(newview);
	}

	// go to previous view and drop the current one
	public void back() {

		// The first view is never popped: with one view left, back finishes the group instead.
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			this.setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}
	// show the current view
	public void showCurrentView(){
		this.setContentView(history.get(history.size() - 1));
	}

	// return the number of views held by this ActivityGroup
	public int getGroupChildCount(){
		return history.size();
	}

	@Override
	public void onBackPressed() {
		group.back();
	}
}
