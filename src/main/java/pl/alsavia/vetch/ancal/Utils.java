package pl.alsavia.vetch.ancal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zalvarex.ijobs.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Resource strings, date texts and message boxes for the calendar screens.
 */
public class Utils {

	public static final int MSGTYPE_INFO = 0;
	public static final int MSGTYPE_ERROR = 1;

	private Context context;

	public Utils(Context context) {
		this.context = context;
	}

	public String GetResStr(int resId) {
		return context.getString(resId);
	}

	public String GetLongDate(Calendar date) {
		return DateFormat.getDateInstance(DateFormat.FULL).format(date.getTime());
	}

	public void ShowMsgResStr(int resId, int msgType) {
		// A screen inside an ActivityGroup shows its dialogs on the group's window.
		Context owner = context;
		if (context instanceof Activity && ((Activity) context).getParent() != null)
			owner = ((Activity) context).getParent();
		new AlertDialog.Builder(owner).setTitle(msgType == MSGTYPE_ERROR ? R.string.msgTypeError : R.string.msgTypeInfo).setMessage(resId).setPositiveButton(R.string.msgBoxButtonOk, null).show();
	}

	/**
	 * A copy of the date counting weeks as ISO 8601 does: weeks start on Monday, week 1 holds the first Thursday.
	 */
	public static Calendar getIso8601Calendar(Calendar date) {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setMinimalDaysInFirstWeek(4);
		cal.setTimeInMillis(date.getTimeInMillis());
		return cal;
	}

	/** A copy of the date at 00:00. */
	public static Calendar DayStart(Calendar date) {
		Calendar cal = (Calendar) date.clone();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}
}
