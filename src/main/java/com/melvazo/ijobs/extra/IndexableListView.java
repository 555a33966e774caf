package com.melvazo.ijobs.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with an index bar of "#" and A to Z along its right edge. Touching a letter scrolls
 * to the first row whose text (the adapter's getItem) begins with it; "#" stands for any other
 * first character. StringMatcher compares the letters.
 */
public class IndexableListView extends ListView {

	private static final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barWidth;

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		barWidth = 20 * density;
		indexPaint.setColor(Color.GRAY);
		indexPaint.setTextSize(11 * density);
		indexPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float sectionHeight = (float) getHeight() / SECTIONS.length();
		for (int i = 0; i < SECTIONS.length(); i++) {
			canvas.drawText(SECTIONS.substring(i, i + 1), getWidth() - barWidth / 2,
					sectionHeight * i + (sectionHeight + indexPaint.getTextSize()) / 2, indexPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches on the bar scroll the list; the rest of the list handles its own.
		if (ev.getX() < getWidth() - barWidth || getAdapter() == null) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
			int section = Math.max(0, Math.min(SECTIONS.length() - 1, (int) (ev.getY() * SECTIONS.length() / getHeight())));
			int position = positionForSection(section);
			if (position >= 0) {
				setSelection(position);
			}
		}
		return true;
	}

	/** The first row under the section's letter, or -1 when there is none. */
	private int positionForSection(int section) {
		ListAdapter adapter = getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			String text = String.valueOf(adapter.getItem(i)).trim();
			if (text.length() == 0) {
				continue;
			}
			String first = text.substring(0, 1).toUpperCase();
			boolean letter = SECTIONS.indexOf(first) > 0;
			if (section == 0 ? !letter : StringMatcher.match(first, SECTIONS.substring(section, section + 1))) {
				return i;
			}
		}
		return -1;
	}
}
