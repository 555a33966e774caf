// Part of the stand-in server for the app's backend: meetings, their proposed dates and their
// invitees.
package stubserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * /ijobsactsrv/service.asmx and /actsrv/service.asmx (the same service): CreateMeeting (raw SOAP;
 * with SOAPAction UpdateMeeting the same body is a resend), SelectMeetingByID,
 * SelectMeetingByUserIDForInvited, ChangeMeetingStatus, UpdateMeetingStatusForDate,
 * ChangeReadUnreadStatusForMeeting, UpdateMeetingReadUnreadFlagForMeeting.
 * POST /test/answer: for tests only, nothing in the app calls it.
 */
final class Meetings {

	private static final String[] PATHS = { "/ijobsactsrv/service.asmx", "/actsrv/service.asmx" };
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("H:mm");

	/** Status 0 unconfirmed, 1 confirmed, 2 cancelled. */
	static final class Meeting {
		final int id;
		final int createdBy;
		final long created;
		String title;
		String where;
		String details;
		int status;
		final List<MeetingDate> dates = new ArrayList<>();
		final List<Invitee> invitees = new ArrayList<>();

		Meeting(int id, int createdBy, long created) {
			this.id = id;
			this.createdBy = createdBy;
			this.created = created;
		}
	}

	/** A proposed date: the day and times as sent ("MM/dd/yyyy", "HH:mm"); status 0 pending, 3 confirmed. */
	static final class MeetingDate {
		final int id;
		final String day;
		final String start;
		final String end;
		int status;

		MeetingDate(int id, String day, String start, String end) {
			this.id = id;
			this.day = day;
			this.start = start;
			this.end = end;
		}
	}

	/** Status 0 no answer, 1 answered; readFlag 0 unread, 1 answered but unread by the host, 2 read. */
	static final class Invitee {
		final int mapId;
		final String email;
		int status;
		int readFlag;
		/** Per date, in the meeting's date order: 0 none, 1 yes, 2 no, 3 maybe. */
		final List<Integer> answers = new ArrayList<>();
		final List<String> comments = new ArrayList<>();

		Invitee(int mapId, String email) {
			this.mapId = mapId;
			this.email = email;
		}
	}

	private static final List<Meeting> meetings = new ArrayList<>();
	private static int nextId = 1;

	private Meetings() {
	}

	static void register(Routes routes, Store store) {
		for (String path : PATHS) {
			// NewMeeting posts SOAPAction CreateMeeting; MeetingDetails and UnconfirmMeetingAdapter post
			// the same body with SOAPAction UpdateMeeting and no MeetingID.
			routes.soap(path, "CreateMeeting", r -> {
				Meeting sent = read(r.call);
				boolean resend = r.action.endsWith("UpdateMeeting");
				return String.valueOf(resend ? resend(sent) : create(sent));
			});

			routes.soap(path, "SelectMeetingByID", r -> {
				int userId = Integer.parseInt(r.text("UserID").trim());
				Store.User user = store.userById(userId);
				return Json.write(list(userId, user == null ? null : user.email));
			});

			// Sent with no parameters, so it cannot tell whose invitations are meant.
			routes.soap(path, "SelectMeetingByUserIDForInvited", r -> "[]");

			routes.soap(path, "ChangeMeetingStatus", r -> {
				synchronized (Meetings.class) {
					meeting(r.text("MeetingID")).status = Integer.parseInt(r.text("Status").trim());
				}
				return "1";
			});

			routes.soap(path, "UpdateMeetingStatusForDate", r -> {
				synchronized (Meetings.class) {
					Meeting m = meeting(r.text("MeetingID"));
					for (MeetingDate d : m.dates) {
						if (String.valueOf(d.id).equals(r.text("MeetingDatesID").trim())) {
							d.status = Integer.parseInt(r.text("Status").trim());
							m.status = 1;
							return "1";
						}
					}
				}
				throw new Soap.Fault("No date " + r.text("MeetingDatesID") + " in meeting " + r.text("MeetingID"));
			});

			routes.soap(path, "ChangeReadUnreadStatusForMeeting",
					r -> setReadFlag(r.text("MeetingUserMapID"), r.text("ReadUnreadFlag")));
			routes.soap(path, "UpdateMeetingReadUnreadFlagForMeeting",
					r -> setReadFlag(r.text("MeetingUserMapID"), r.text("MeetingReadUnreadFlag")));
		}

		// For tests only: records an invitee's answers, which no app call sends, e.g.
		// POST /test/answer?meeting=7&email=ann@x.com&answers=1,3&comments=Fine,
		// (answers per proposed date: 0 none, 1 yes, 2 no, 3 maybe).
		routes.http("/test/answer", r -> {
			if (!"POST".equals(r.method)) {
				return Routes.Reply.text(405, "text/plain", "POST only\n");
			}
			if (r.query("meeting") == null || r.query("email") == null || r.query("answers") == null) {
				return Routes.Reply.text(400, "text/plain", "meeting, email and answers are required\n");
			}
			String[] answers = r.query("answers").split(",");
			String[] comments = (r.query("comments") == null ? "" : r.query("comments")).split(",", -1);
			synchronized (Meetings.class) {
				Meeting m = meeting(r.query("meeting"));
				for (Invitee i : m.invitees) {
					if (i.email.equalsIgnoreCase(r.query("email"))) {
						for (int k = 0; k < m.dates.size(); k++) {
							i.answers.set(k, k < answers.length ? Integer.parseInt(answers[k].trim()) : 0);
							i.comments.set(k, k < comments.length ? comments[k] : "");
						}
						i.status = 1;
						i.readFlag = 1;
						return Routes.Reply.json(Json.obj("MeetingUserMapID", i.mapId));
					}
				}
			}
			return Routes.Reply.text(404, "text/plain", "No such invitee\n");
		});
	}

	/** The meeting of a CreateMeeting body, not yet stored (ids 0). */
	private static Meeting read(Element call) throws Soap.Fault {
		Meeting m = new Meeting(0, Integer.parseInt(child(call, "CreatedBy").trim()), System.currentTimeMillis());
		m.title = child(call, "Title");
		m.where = child(call, "WhereToMeet");
		m.details = child(call, "DetailsToKnow");
		for (Element part : Soap.children(call)) {
			if ("MeetingDates".equals(part.getLocalName())) {
				for (Element d : Soap.children(part)) {
					MeetingDate date = new MeetingDate(0, child(d, "Date").trim(), child(d, "StartDateTime").trim(),
							child(d, "EndDateTime").trim());
					millis(date.day, date.start);
					millis(date.day, date.end);
					m.dates.add(date);
				}
			} else if ("PersonsInvited".equals(part.getLocalName())) {
				for (Element p : Soap.children(part)) {
					String email = child(p, "EmailID").trim();
					if (!email.isEmpty()) {
						m.invitees.add(new Invitee(0, email));
					}
				}
			}
		}
		return m;
	}

	/** Stores a new meeting; every date pending and every invitee without an answer. Returns its id. */
	private static synchronized int create(Meeting sent) throws Soap.Fault {
		// The app parses a meeting with no date or no invitee by cutting the last character of
		// empty strings, which aborts the user's whole list; such a meeting is not stored.
		if (sent.title.isEmpty() || sent.dates.isEmpty() || sent.invitees.isEmpty()) {
			throw new Soap.Fault("A meeting needs a title, at least one date and at least one invitee");
		}
		Meeting m = new Meeting(nextId++, sent.createdBy, sent.created);
		m.title = sent.title;
		m.where = sent.where;
		m.details = sent.details;
		for (MeetingDate d : sent.dates) {
			m.dates.add(new MeetingDate(nextId++, d.day, d.start, d.end));
		}
		for (Invitee i : sent.invitees) {
			invite(m, i.email);
		}
		meetings.add(m);
		return m.id;
	}

	/**
	 * The resend carries no MeetingID: it is the host's meeting (not cancelled) with the same dates,
	 * the one with the same title if several; its title, place and details are replaced by those sent
	 * and any new invitee is added. With no such meeting it is a new one.
	 */
	private static synchronized int resend(Meeting sent) throws Soap.Fault {
		Meeting match = null;
		for (Meeting m : meetings) {
			if (m.createdBy == sent.createdBy && m.status != 2 && sameDates(m, sent)
					&& (match == null || m.title.equals(sent.title))) {
				match = m;
			}
		}
		if (match == null) {
			return create(sent);
		}
		match.title = sent.title;
		match.where = sent.where;
		match.details = sent.details;
		for (Invitee i : sent.invitees) {
			boolean known = false;
			for (Invitee k : match.invitees) {
				known |= k.email.equalsIgnoreCase(i.email);
			}
			if (!known) {
				invite(match, i.email);
			}
		}
		return match.id;
	}

	private static void invite(Meeting m, String email) {
		Invitee invitee = new Invitee(nextId++, email);
		for (int k = 0; k < m.dates.size(); k++) {
			invitee.answers.add(0);
			invitee.comments.add("");
		}
		m.invitees.add(invitee);
	}

	private static boolean sameDates(Meeting a, Meeting b) throws Soap.Fault {
		if (a.dates.size() != b.dates.size()) {
			return false;
		}
		for (int k = 0; k < a.dates.size(); k++) {
			MeetingDate x = a.dates.get(k);
			MeetingDate y = b.dates.get(k);
			if (millis(x.day, x.start) != millis(y.day, y.start) || millis(x.day, x.end) != millis(y.day, y.end)) {
				return false;
			}
		}
		return true;
	}

	/** The meetings the user hosts or is invited to (by e-mail), cancelled ones left out. */
	private static synchronized List<Object> list(int userId, String email) throws Soap.Fault {
		List<Object> list = new ArrayList<>();
		for (Meeting m : meetings) {
			boolean invited = false;
			for (Invitee i : m.invitees) {
				invited |= email != null && i.email.equalsIgnoreCase(email);
			}
			if (m.status != 2 && (m.createdBy == userId || invited)) {
				list.add(json(m));
			}
		}
		return list;
	}

	private static Map<String, Object> json(Meeting m) throws Soap.Fault {
		List<Object> dates = new ArrayList<>();
		for (MeetingDate d : m.dates) {
			dates.add(Json.obj("MeetingDatesID", String.valueOf(d.id), "MeetingDate", date(millis(d.day, "0:00")),
					"StartDateTime", date(millis(d.day, d.start)), "EndDateTime", date(millis(d.day, d.end)),
					"Status", String.valueOf(d.status)));
		}
		List<Object> users = new ArrayList<>();
		for (Invitee i : m.invitees) {
			List<Object> answers = new ArrayList<>();
			for (int k = 0; k < m.dates.size(); k++) {
				answers.add(Json.obj("MeetingDatesID", String.valueOf(m.dates.get(k).id), "Status",
						String.valueOf(i.answers.get(k)), "Comments", i.comments.get(k)));
			}
			users.add(Json.obj("MeetingUserMapID", String.valueOf(i.mapId), "EmailID", i.email, "Status",
					String.valueOf(i.status), "ReadUnreadFlag", String.valueOf(i.readFlag), "DateRetrival", answers));
		}
		return Json.obj("MeetingID", m.id, "Title", m.title, "CreatedBy", String.valueOf(m.createdBy),
				"DetailsToKnow", m.details, "WhereToMeet", m.where, "Status", String.valueOf(m.status),
				"CreatedDate", date(m.created), "MeetingDatesRetrival", dates, "UserRetrival", users);
	}

	private static String setReadFlag(String mapId, String flag) throws Soap.Fault {
		synchronized (Meetings.class) {
			for (Meeting m : meetings) {
				for (Invitee i : m.invitees) {
					if (String.valueOf(i.mapId).equals(mapId.trim())) {
						i.readFlag = Integer.parseInt(flag.trim());
						return "1";
					}
				}
			}
		}
		throw new Soap.Fault("No invitee " + mapId);
	}

	private static Meeting meeting(String id) throws Soap.Fault {
		for (Meeting m : meetings) {
			if (String.valueOf(m.id).equals(id.trim())) {
				return m;
			}
		}
		throw new Soap.Fault("No meeting " + id);
	}

	/** The wall-clock day and time taken as UTC (.NET "Unspecified"), so the app shows them as entered. */
	private static long millis(String day, String time) throws Soap.Fault {
		try {
			return LocalDate.parse(day, DAY).atTime(LocalTime.parse(time, TIME)).toInstant(ZoneOffset.UTC)
					.toEpochMilli();
		} catch (RuntimeException e) {
			throw new Soap.Fault("Unreadable date " + day + " " + time);
		}
	}

	private static String date(long millis) {
		return "/Date(" + millis + ")/";
	}

	private static String child(Element parent, String name) {
		for (Element e : Soap.children(parent)) {
			if (name.equals(e.getLocalName())) {
				return e.getTextContent();
			}
		}
		return "";
	}
}
