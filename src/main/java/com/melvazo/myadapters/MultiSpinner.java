/*
 * A spinner that lets the user pick several items from a dialog; every item starts out picked. The
 * dialog toggles a boolean array aligned with the items, and closing the dialog redraws the label
 * and passes that array to the listener.
 */
package com.melvazo.myadapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

/**
 * A spinner whose dialog picks several items, all picked at first. It shows allText while every item
 * is picked, else the picked names, and reports the picks, aligned to the items, when the dialog
 * closes.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
		DialogInterface.OnCancelListener {

	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected);
	}

	private List<String> items;
	private boolean[] selected;
	private String allText;
	private MultiSpinnerListener listener;

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This must be called before the first click, since performClick reads items and selected.
	 */
	public void setItems(List<String> items, String allText, MultiSpinnerListener listener) {
		this.items = items;
		this.allText = allText;
		this.listener = listener;
		selected = new boolean[items.size()];
		Arrays.fill(selected, true);
		showText(allText);
	}

	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The dialog shows the checks from selected and reports each toggle to onClick.
		builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OK cancels the dialog, so OK and the back key both end in onCancel.
				dialog.cancel();
			}
		});
		builder.setOnCancelListener(this);
		builder.show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		StringBuilder picked = new StringBuilder();
		boolean all = true;
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) {
				// Example: items A, B, C with B unchecked give "A, C", and all becomes false.
				picked.append(picked.length() > 0 ? ", " : "").append(items.get(i));
			} else {
				all = false;
			}
		}
		showText(all ? allText : picked.toString());
		// The listener gets the spinner's own array, not a copy.
		listener.onItemsSelected(selected);
	}

	private void showText(String text) {
		// An adapter with one entry makes the spinner display just this text.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				new String[] { text }));
	}
}
