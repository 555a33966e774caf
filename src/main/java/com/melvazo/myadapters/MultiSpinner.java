// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package com.melvazo.myadapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.List;

public class MultiSpinner extends Spinner {

	public interface MultiSpinnerListener {
		public void onItemsSelected(boolean[] selected);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<String> items, String allText, MultiSpinnerListener listener) {
	}
}
