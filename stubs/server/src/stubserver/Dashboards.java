// Part of the stand-in server for the app's backend: the dashboards' matches, the jobs for a job
// seeker's profile and the candidates for a recruiter's job order.
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * /dashboardmobile/dashboard_v2.asmx JSON: the jobs matching a stored profile's H-Card (its title,
 * near its zip). /dashboard1/dashboard_v3.asmx JSON: the jobs matching a social profile, by the
 * search-agent values sent. /deletedjobs/deletedjobs.asmx Deleted: a job removed from a profile's
 * matches stays out of them. /rdash/recdash.asmx JSON: the stored profiles and outside people whose
 * title has the job order's, within the radius of the zip sent (else the job order's).
 * Jobs are the iJobs job orders first, then the outside postings. A job order listed to a job
 * seeker, and a stored profile listed to a recruiter, is recorded as targeted by that caller.
 */
final class Dashboards {

	/** Removed jobs: full profile name, title, company and location, lower-cased. */
	private static final Set<List<String>> deleted = new HashSet<>();

	private Dashboards() {
	}

	static void register(Routes routes, Store store) {
		routes.soap("/dashboardmobile/dashboard_v2.asmx", "JSON", r -> {
			String profile = HCards.fullName(r.text("DNNusername"), r.text("Profile"));
			Map<String, String> card = HCards.row(profile);
			return jobs(store, r.text("DNNusername"), profile, card.get("title"), "", "", card.get("zip"), "");
		});

		// SocialNetType is LI, FB, TW, Google, or YH for the profile "<e-mail>_MobileYAH".
		routes.soap("/dashboard1/dashboard_v3.asmx", "JSON", r -> {
			String social = r.text("SocialNetType").equals("YH") ? "YAH" : r.text("SocialNetType");
			return jobs(store, r.text("DNNusername"), r.text("DNNusername").trim() + "_Mobile" + social,
					r.text("OptionalJobTitle"), r.text("OptionalKeyword"), r.text("OptionalCompany"),
					r.text("OptionalZip"), r.text("OptionalRadius"));
		});

		routes.soap("/deletedjobs/deletedjobs.asmx", "Deleted", r -> {
			String profile = HCards.fullName(r.text("DNNusername"), r.text("ProfileName"));
			synchronized (deleted) {
				deleted.add(key(profile, r.text("JobTitle"), r.text("Company"), r.text("Location")));
			}
			return Json.write(Json.obj("Profilename", profile, "Status", "Deleted"));
		});

		routes.soap("/rdash/recdash.asmx", "JSON", r -> {
			Store.User recruiter = store.user(r.text("DNNusername"));
			JobOrders.JobOrder order = JobOrders.get(r.text("JobNumber"));
			List<Object> list = new ArrayList<>();
			if (order == null) {
				return Json.write(Json.obj("DocumentElement", Json.obj("Dashboard", list)));
			}
			String title;
			String where = r.text("OptionalZip");
			synchronized (JobOrders.class) {
				title = order.title;
				where = where.trim().isEmpty() ? order.zip : where;
			}
			for (Store.User user : store.users()) {
				if (!user.role.equals("JobSeeker")) {
					continue;
				}
				for (Store.Profile profile : store.profiles(user.email)) {
					Map<String, String> card = HCards.row(profile.name);
					if (!card.get("url").isEmpty()
							&& Search.jobMatches(card, title, "", "", "", "", where, r.text("JobRadius"))) {
						list.add(candidate(card, "iJobs", user.fullName(), card.get("url"), user.email));
						if (recruiter != null) {
							store.recordCheck("targeted", profile.name, recruiter);
						}
					}
				}
			}
			for (Map<String, String> p : Search.people()) {
				if (Search.jobMatches(p, title, "", "", "", "", where, r.text("JobRadius"))) {
					// The sources as the app's filter names them: Data.com is JS.
					String source = p.get("source").equals("LinkedIn") ? "Linkedin"
							: p.get("source").equals("Facebook") ? "Facebook" : "JS";
					list.add(candidate(p, source, p.get("first_name") + " " + p.get("last_name"),
							p.get("profile_url"), p.get("email")));
				}
			}
			return Json.write(Json.obj("DocumentElement", Json.obj("Dashboard", list)));
		});
	}

	/** The jobs matching the criteria, but those removed from the profile's matches, as DashboardDV rows. */
	private static String jobs(Store store, String caller, String profile, String title, String keywords,
			String company, String where, String radius) {
		Store.User user = store.user(caller);
		List<Map<String, String>> all = new ArrayList<>(Search.jobOrders(store));
		all.addAll(Search.postings());
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> job : all) {
			String location = job.get("city") + ", " + job.get("state");
			boolean removed;
			synchronized (deleted) {
				removed = deleted.contains(key(profile, job.get("title"), job.get("company"), location));
			}
			if (removed || !Search.jobMatches(job, title, keywords, company, "", "", where, radius)) {
				continue;
			}
			rows.add(Json.obj("JOBTITLE", job.get("title"), "COMPANY", job.get("company"), "LOCATION", location,
					"COUNTRY", job.get("country"), "SOURCE", job.get("source"), "DATE", job.get("date"),
					"SOURCETEXT", job.get("description"), "URL", job.get("url"),
					"RECRUITEREMAIL", job.getOrDefault("email", "")));
			if (user != null && job.get("source").equals("iJobs")) {
				store.recordCheck("targeted", job.get("email") + "_" + job.get("id"), user);
			}
		}
		return Json.write(Json.obj("DocumentElement", Json.obj("NumberOfRecords", rows.size(), "DashboardDV", rows)));
	}

	private static Map<String, Object> candidate(Map<String, String> row, String source, String name, String page,
			String email) {
		return Json.obj("JOBTITLE", row.get("title"), "COMPANY", row.get("company"),
				"LOCATION", row.get("city") + ", " + row.get("state"), "SOURCE", source, "NAME", name,
				"HCARDID", page, "EMAIL", email);
	}

	private static List<String> key(String profile, String title, String company, String location) {
		List<String> key = new ArrayList<>();
		for (String part : new String[] { profile, title, company, location }) {
			key.add(part.trim().toLowerCase(Locale.ROOT));
		}
		return key;
	}
}
