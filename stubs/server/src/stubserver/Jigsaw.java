// Part of the stand-in server for the app's backend: Jigsaw's (Data.com's) contact API on www.jigsaw.com,
// over the outside people the server ships (data/people.tsv, read by Search).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET /rest/searchContact.json?firstname=&lastname=&companyName=: the directory entries of the people who
 * match every criterion given (none given: nobody), without phone or e-mail, which are what Data.com sells.
 * GET /rest/partnerContacts/<contactId>.json: that contact in full, phone and e-mail included (the app calls
 * it on its checkout screen and writes the contact to the phone only after a Google Play purchase).
 * A contact's id is its people.tsv id; a company's id is its number in the order companies first appear
 * there. The token and the end user are not looked at.
 */
final class Jigsaw {

	private Jigsaw() {
	}

	static void register(Routes routes, Store store) {
		routes.http("/rest/searchContact.json", r -> {
			String first = value(r.query("firstname"));
			String last = value(r.query("lastname"));
			String company = value(r.query("companyName"));
			List<Object> contacts = new ArrayList<>();
			if (!(first + last + company).trim().isEmpty()) {
				for (Map<String, String> p : Search.people()) {
					if ((first.isEmpty() || p.get("first_name").equalsIgnoreCase(first))
							&& (last.isEmpty() || p.get("last_name").equalsIgnoreCase(last))
							&& low(p.get("company")).contains(low(company))) {
						contacts.add(contact(p, false));
					}
				}
			}
			return Routes.Reply.json(Json.obj("totalHits", contacts.size(), "contacts", contacts));
		});

		routes.httpPrefix("/rest/partnerContacts/", r -> {
			String id = r.path.substring("/rest/partnerContacts/".length()).replaceFirst("\\.json$", "");
			List<Object> contacts = new ArrayList<>();
			for (Map<String, String> p : Search.people()) {
				if (p.get("id").equalsIgnoreCase(id)) {
					contacts.add(contact(p, true));
				}
			}
			return Routes.Reply.json(Json.obj("totalHits", contacts.size(), "contacts", contacts));
		});
	}

	/** A person as Jigsaw describes a contact; phone and e-mail only when bought. */
	private static Map<String, Object> contact(Map<String, String> p, boolean bought) {
		Map<String, Object> contact = Json.obj("contactId", p.get("id"), "companyId", companyId(p.get("company")),
				"firstname", p.get("first_name"), "lastname", p.get("last_name"), "title", p.get("title"),
				"companyName", p.get("company"), "city", p.get("city"), "state", p.get("state"),
				"zip", p.get("zip"), "country", p.get("country"), "contactURL", p.get("profile_url"));
		if (bought) {
			contact.put("phone", p.get("phone"));
			contact.put("email", p.get("email"));
		}
		return contact;
	}

	private static String companyId(String company) {
		Map<String, Integer> ids = new LinkedHashMap<>();
		for (Map<String, String> p : Search.people()) {
			ids.putIfAbsent(low(p.get("company")), ids.size() + 1);
		}
		return String.valueOf(ids.get(low(company)));
	}

	private static String low(String s) {
		return s.trim().toLowerCase(Locale.ROOT);
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}
}
