// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.agenda;

import pl.alsavia.vetch.ancal.CalenderActivity;

public class AgendaViewDay extends AgendaView {

	public AgendaViewDay(CalenderActivity main) {
	}
}
