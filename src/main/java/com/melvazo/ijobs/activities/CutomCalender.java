/*
 * Draws a month grid of 6 rows by 7 equally weighted buttons into the "rows" container and redraws
 * it when the next or previous button moves the month by one. showCalender sets the calendar to
 * day 1, makes prevMonth and nextMonth one month either side of it, and works out a starting
 * offset from the weekday of the 1st. Leading cells show the previous month's last days and
 * trailing cells the next month's first days, computed from the shared curCount counter.
 */
package com.melvazo.ijobs.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvarex.ijobs.R;

import java.util.Calendar;

public class CutomCalender extends Activity {

	Calendar calendar, nextMonth, prevMonth;

	LinearLayout rows, cols;

	Calendar currentMonth;
	int FirstDayMonth = 0;
	int Maximum_DAY_OF_MONTH = 0;
	Button btnNext, btnPrev;
	int curCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customcalender);

		rows = (LinearLayout) findViewById(R.id.rows);
		rows.setOrientation(LinearLayout.VERTICAL);

		calendar = Calendar.getInstance();
		nextMonth = Calendar.getInstance();
		prevMonth = Calendar.getInstance();

		calendar.get(Calendar.MONTH);

		showCalender();

		btnNext = (Button) findViewById(R.id.btnNext);
		btnPrev = (Button) findViewById(R.id.btnPrev);

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Calendar is lenient by default, so moving past December rolls into January of
				// the next year, and moving before January rolls back the same way.
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
				showCalender();
			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
				showCalender();
			}
		});

	}

	public void showCalender() {
		rows.removeAllViews();
		// currentMonth is the same object as calendar, not a copy, so setting day 1 on either
		// changes both.
		currentMonth = calendar;

		calendar.set(Calendar.DAY_OF_MONTH, 1);
		nextMonth.setTimeInMillis(calendar.getTimeInMillis());
		nextMonth.add(Calendar.MONTH, 1);
		prevMonth.setTimeInMillis(calendar.getTimeInMillis());
		prevMonth.add(Calendar.MONTH, -1);

		currentMonth.set(Calendar.DAY_OF_MONTH, 1);// first day of the
														// month
		FirstDayMonth = currentMonth.get(Calendar.DAY_OF_WEEK);// weekday of
																// the 1st
		Maximum_DAY_OF_MONTH = currentMonth
				.getActualMaximum(Calendar.DAY_OF_MONTH);// month contain
															// days
		curCount = 2 - FirstDayMonth;

		// 42 cells always cover the month, since at most 6 leading cells plus 31 days is 37.
		for (int r = 0; r < 6; r++) {
			LinearLayout cols = new LinearLayout(this);
			cols.setWeightSum(7);

			for (int c = 0; c < 7; c++) {
				// not current month
				// for previous month number show to calendar 21,22,23,24,25

				if (curCount < 1) {
					cols.addView(createPrevMonthItem(curCount));
				}

				// not current month
				// for next month number show to calendar 1,2,3,4,5
				else if (curCount > Maximum_DAY_OF_MONTH) {
					cols.addView(createNextMonthItem(curCount));
				}

				// current month
				else {
					cols.addView(createCurrentMonthItem(curCount));
				}

				curCount++;

			}

			rows.addView(cols);
		}

	}

	public View createCurrentMonthItem(int curCount) {

		Button button = new Button(this);

		button.setText(curCount + "");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.weight = 1;
		button.setLayoutParams(params);
		return button;

	}

	public View createNextMonthItem(int curCount) {

		Button button = new Button(this);

		int lenghtmonth = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

		// A counter past the month's end wraps to the next month; in a 30-day month, 31 shows 1.
		button.setText((curCount - lenghtmonth) + "");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		button.setLayoutParams(params);
		return button;
	}

	public View createPrevMonthItem(int curCount) {

		Button button = new Button(this);

		int lenghtmonth = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Counters of 0 or below count back from the previous month's length; 0 shows that month's
		// last day.
		button.setText((lenghtmonth + curCount) + "");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		button.setLayoutParams(params);

		return button;
	}

}
