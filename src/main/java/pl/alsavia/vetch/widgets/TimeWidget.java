// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.widgets;

public class TimeWidget {

	public static void setStrings(String s1, String s2, String s3) {
	}
}
