/*
 * Shows the current 24-hour and week-start settings. Save copies both back into Prefs, persists
 * them and finishes; leaving without Save changes nothing.
 */
package pl.alsavia.vetch.ancal.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zalvarex.ijobs.R;

import java.util.Calendar;

import pl.alsavia.vetch.ancal.Prefs;

/**
 * The calendar's options (ACTION_MODE_EDIT_OPTIONS): 24-hour time and the first day of the week. Saving returns
 * "OptionsUpdated".
 */
public class ActivityOptions extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		final Prefs prefs = new Prefs(this);
		final CheckBox chk24HourMode = (CheckBox) findViewById(R.id.chkOptions24HourMode);
		// entries of R.array.firstDayOfWeek: Sunday, Monday
		final Spinner spinFirstDayOfWeek = (Spinner) findViewById(R.id.spinFirstDayOfWeek);
		chk24HourMode.setChecked(prefs.b24HourMode);
		// Any stored first day other than Sunday selects the Monday entry, so saving turns it into
		// Monday.
		spinFirstDayOfWeek.setSelection(prefs.iFirstDayOfWeek == Calendar.SUNDAY ? 0 : 1);
		findViewById(R.id.btnOptionsSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prefs.b24HourMode = chk24HourMode.isChecked();
				// Position 0 maps to Calendar.SUNDAY; any other position maps to Calendar.MONDAY.
				prefs.iFirstDayOfWeek = spinFirstDayOfWeek.getSelectedItemPosition() == 0 ? Calendar.SUNDAY : Calendar.MONDAY;
				prefs.Save();
				setResult(RESULT_OK, new Intent().putExtra("OptionsUpdated", true));
				finish();
			}
		});
	}
}
