// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.views;

public class ViewTodayItemHeader {

	public enum ViewType {
		Appointments, Tasks, Notes
	}
}
