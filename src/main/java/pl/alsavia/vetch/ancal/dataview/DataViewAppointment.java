// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.dataview;

import java.util.Calendar;

import pl.alsavia.vetch.ancal.Prefs;
import pl.alsavia.vetch.ancal.database.Database;

public class DataViewAppointment {

	public DataViewAppointment(Database userdb, Prefs prefs) {
	}

	public void ReloadTable() {
	}

	public void FilterData(Calendar viewStart, int viewType) {
	}
}
