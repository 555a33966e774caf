// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal;

import java.util.Calendar;

public class Utils {

	public static final int MSGTYPE_ERROR = 0;

	public String GetResStr(int resId) {
		return "";
	}

	public String GetLongDate(Calendar date) {
		return "";
	}

	public void ShowMsgResStr(int resId, int msgType) {
	}

	public static Calendar getIso8601Calendar(Calendar date) {
		return null;
	}
}
