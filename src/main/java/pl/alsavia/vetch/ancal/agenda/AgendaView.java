// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.agenda;

import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

import pl.alsavia.vetch.ancal.dataview.DataViewAppointment;
import pl.alsavia.vetch.ancal.dataview.DataViewNote;
import pl.alsavia.vetch.ancal.dataview.DataViewTask;

public abstract class AgendaView {

	public interface OnViewItemClick {
		public void OnClick(View v, Bundle extras);
	}

	public static void SetItemClick(OnViewItemClick itemClick) {
	}

	public View GetParentLayout() {
		return null;
	}

	public Calendar GetViewStartDate() {
		return null;
	}

	public void SetViewStartDate(Calendar date) {
	}

	public int GetViewType() {
		return 0;
	}

	public int GetViewIndex() {
		return 0;
	}

	public Calendar GetCurrentSelectedMonthAsCalendar() {
		return null;
	}

	public void SetPrevViewItem() {
	}

	public void SetNextViewItem() {
	}

	public void SetTodayViewItem() {
	}

	public void Rebuild() {
	}

	public boolean TimeFormatChanged() {
		return false;
	}

	public void UpdateTimeFormat() {
	}

	public void RebuildViewAppointments(DataViewAppointment data) {
	}

	public void RebuildViewTasks(DataViewTask data) {
	}

	public void RebuildViewNotes(DataViewNote data) {
	}
}
