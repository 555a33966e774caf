// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal;

public class Prefs {

	public int iFirstDayOfWeek;
	public boolean b24HourMode;
	public int iSnoozeCount;
	public int iSnoozeMinutesOverdue;
	public boolean bShowAllTasks;

	public boolean Save() {
		return false;
	}

	public void Load() {
	}
}
