// Part of the stand-in server for the app's backend: job and people search, over the outside postings
// and people the server ships (data/postings.tsv, data/people.tsv) and over what the app stored.
package stubserver;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * /listalljobs/listalljobs.asmx JSON: the iJobs job orders.
 * /ijobsjobsearch/ijobsjobsearch.asmx and /jobsearch/jobsearch.asmx JobSearchJson: the outside postings.
 * /selectijobsprofiles/ijobsprofiles.asmx and /selectprofiles/profiles.asmx ListAllProfilesJSON: the
 * job seekers' stored profiles.
 * POST /services/home/search: the outside people of the sources asked for (LI, FB, JS = Data.com).
 * GET /ads/apisearch (api.indeed.com): the Indeed.com postings.
 * Every search needs at least one criterion (what or where); an empty one finds nothing.
 */
final class Search {

	private static List<Map<String, String>> postings;
	private static List<Map<String, String>> people;

	private Search() {
	}

	static void register(Routes routes, Store store) throws IOException {
		postings = table("postings.tsv");
		people = table("people.tsv");

		routes.soap("/listalljobs/listalljobs.asmx", "JSON", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, String> job : jobOrders(store)) {
				if (jobMatches(job, r.text("JobTitle"), r.text("Keywords"), r.text("Company"), r.text("Country"),
						r.text("State"), r.text("Zipcode"), r.text("Radius"))) {
					list.add(Json.obj("JOBTITLE", job.get("title"), "COMPANY", job.get("company"),
							"LOCATION", job.get("city") + ", " + job.get("state"), "SOURCE", "iJobs",
							"DATE", job.get("date"), "URL", job.get("url"), "SOURCETEXT", job.get("description"),
							"EMAIL", job.get("email")));
				}
			}
			return Json.write(Json.obj("Jobs", Json.obj("JobOrder", list)));
		});

		for (String path : List.of("/ijobsjobsearch/ijobsjobsearch.asmx", "/jobsearch/jobsearch.asmx")) {
			routes.soap(path, "JobSearchJson", r -> jobSearch(r.text("lclXml")));
		}

		for (String path : List.of("/selectijobsprofiles/ijobsprofiles.asmx", "/selectprofiles/profiles.asmx")) {
			routes.soap(path, "ListAllProfilesJSON", r -> Json.write(Json.obj("Profiles",
					Json.obj("Profile", profiles(store, r)))));
		}

		routes.http("/services/home/search", r -> Routes.Reply.json(people(r)));

		routes.http("/ads/apisearch", r -> Routes.Reply.json(indeed(r)));
	}

	/** The outside postings: columns id, source, title, company, city, state, zip, country, date, url, description. */
	static List<Map<String, String>> postings() {
		return postings;
	}

	/**
	 * The outside people: columns id, source, first_name, last_name, title, company, city, state, zip,
	 * country, email, phone, department, level, summary, profile_url.
	 */
	static List<Map<String, String>> people() {
		return people;
	}

	/**
	 * The job orders recruiters created through the app (createjoborder Create), as rows with the
	 * postings' columns plus email and keywords.
	 */
	static List<Map<String, String>> jobOrders(Store store) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Store.User user : store.users()) {
			synchronized (JobOrders.class) {
				for (JobOrders.JobOrder o : JobOrders.of(user)) {
					rows.add(o.row());
				}
			}
		}
		return rows;
	}

	/** JobSearchJson: the request's iJobsSearchRequest criteria over the outside postings. */
	private static String jobSearch(String lclXml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Element request = factory.newDocumentBuilder().parse(new InputSource(new StringReader(lclXml)))
				.getDocumentElement();
		Map<String, String> ask = new LinkedHashMap<>();
		for (Element e : Soap.children(request)) {
			ask.put(e.getTagName(), e.getTextContent().trim());
		}
		String title = ask.getOrDefault("JobTitle", "");
		String keywords = ask.getOrDefault("Keywords", "");
		String company = ask.getOrDefault("Company", "");
		String where = ask.getOrDefault("CityState", "");
		List<Object> jobs = new ArrayList<>();
		for (Map<String, String> job : postings) {
			if (jobMatches(job, title, keywords, company, ask.getOrDefault("CountryCode", ""), "", where,
					ask.getOrDefault("Radius", ""))) {
				jobs.add(Json.obj("JobTitle", job.get("title"), "Company", job.get("company"),
						"Location", job.get("city") + ", " + job.get("state"), "SearchEngine", job.get("source"),
						"EntryDate", job.get("date"), "URL", job.get("url"), "JobDescription", job.get("description")));
			}
		}
		return Json.write(Json.obj("iJobsJobSearchResponse", Json.obj("Jobs", Json.obj("job", jobs))));
	}

	/** Indeed's apisearch: q ("words company:Name"), l and radius, co, start and limit, over its postings. */
	private static Map<String, Object> indeed(Routes.Request r) {
		String q = value(r.query("q"));
		String words = q;
		String company = "";
		int at = q.toLowerCase(Locale.ROOT).indexOf("company:");
		if (at >= 0) {
			words = q.substring(0, at);
			company = q.substring(at + "company:".length());
		}
		String where = value(r.query("l"));
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> job : postings) {
			if (job.get("source").equals("Indeed.com") && jobMatches(job, "", words, company,
					value(r.query("co")), "", where, r.query("radius") == null ? "25" : r.query("radius"))) {
				found.add(job);
			}
		}
		int start = Math.min(number(r.query("start"), 0), found.size());
		int end = Math.min(found.size(), start + Math.min(number(r.query("limit"), 10), 25));
		List<Object> results = new ArrayList<>();
		for (Map<String, String> job : found.subList(start, end)) {
			String date = LocalDate.parse(job.get("date")).atStartOfDay().atOffset(ZoneOffset.UTC)
					.format(DateTimeFormatter.RFC_1123_DATE_TIME);
			results.add(Json.obj("jobtitle", job.get("title"), "company", job.get("company"), "city", job.get("city"),
					"date", date, "snippet", job.get("description"), "url", job.get("url")));
		}
		return Json.obj("totalResults", found.size(), "results", results);
	}

	/** /services/home/search: the outside people of the sources asked for, by name, title, company and place. */
	private static Map<String, Object> people(Routes.Request r) {
		String first = value(r.query("first"));
		String last = value(r.query("last"));
		String title = value(r.query("title"));
		String company = value(r.query("company"));
		String keywords = value(r.query("keywords"));
		String zip = value(r.query("zip"));
		String level = value(r.query("level"));
		String departments = value(r.query("departments"));
		Map<String, Integer> counts = new LinkedHashMap<>();
		counts.put("LinkedInCount", 0);
		counts.put("FacebookCount", 0);
		counts.put("JigSawCount", 0);
		List<Object> result = new ArrayList<>();
		boolean asked = !(first + last + title + company + keywords + zip).trim().isEmpty();
		for (Map<String, String> p : asked ? people : List.<Map<String, String>>of()) {
			String source = p.get("source");
			String flag = source.equals("LinkedIn") ? "LI" : source.equals("Facebook") ? "FB" : "JS";
			if (!"1".equals(r.query(flag))
					|| !norm(p.get("first_name")).startsWith(norm(first))
					|| !norm(p.get("last_name")).startsWith(norm(last))
					|| !hasWords(p.get("title"), title)
					|| !norm(p.get("company")).contains(norm(company))
					|| !hasWords(p.get("title") + " " + p.get("summary") + " " + p.get("company"), keywords)
					|| !country(p.get("country"), value(r.query("country")))
					|| !near(p, zip, value(r.query("distance")))
					|| !oneOf(level, p.get("level")) || !oneOf(departments, p.get("department"))) {
				continue;
			}
			String count = flag.equals("LI") ? "LinkedInCount" : flag.equals("FB") ? "FacebookCount" : "JigSawCount";
			counts.put(count, counts.get(count) + 1);
			// The source names the app's screens know: Jigsaw is shown as Data.com.
			String industry = flag.equals("LI") ? "Linkedin" : flag.equals("FB") ? "Facebook" : "Jigsaw";
			result.add(Json.obj("Name", p.get("first_name") + " " + p.get("last_name"),
					"FirstName", p.get("first_name"), "LastName", p.get("last_name"),
					"Location", Json.obj("Name", p.get("city") + ", " + p.get("state")),
					"Positions", List.of(Json.obj("Title", p.get("title"), "Company", Json.obj("Name", p.get("company")))),
					"PictureUrl", Media.PHOTO, "PublicProfileUrl", p.get("profile_url"),
					"sPublicProfileUrl", p.get("profile_url"), "Summary", p.get("summary"), "Industry", industry));
		}
		return Json.obj("Counts", counts, "Result", result);
	}

	/** ListAllProfilesJSON: the job seekers' profiles, by name and by their H-Cards' title, employer and place. */
	private static List<Object> profiles(Store store, Soap r) {
		String first = r.text("FirstName");
		String last = r.text("LastName");
		String zip = r.text("Zip");
		List<Object> list = new ArrayList<>();
		if ((first + last + r.text("Company") + r.text("JobTitle") + r.text("Keywords") + zip).trim().isEmpty()) {
			return list;
		}
		for (Store.User user : store.users()) {
			if (!user.role.equals("JobSeeker")
					|| !norm(user.firstName).startsWith(norm(first)) || !norm(user.lastName).startsWith(norm(last))) {
				continue;
			}
			for (Store.Profile profile : store.profiles(user.email)) {
				// Title, employer and place are the profile's H-Card's; a social profile has none.
				Map<String, String> card = HCards.row(profile.name);
				String title = card.get("title");
				String employer = card.get("company");
				String city = card.get("city");
				if (!hasWords(title, r.text("JobTitle")) || !norm(employer).contains(norm(r.text("Company")))
						|| !hasWords(title + " " + employer, r.text("Keywords")) || !near(card, zip, r.text("Radius"))) {
					continue;
				}
				// A stored profile's page is its H-Card's, a social profile's its social card's.
				String page = profile.social == null ? card.get("url") : Media.BASE + "/social/" + user.id + "/" + profile.social;
				list.add(Json.obj("Resume", Json.obj(
						"StructuredXMLResume", Json.obj("Status", card.get("status"), "HCARDID", page,
								"ContactInfo", Json.obj(
										"PersonName", Json.obj("PreferredGivenName", user.firstName, "MiddleName", user.lastName),
										"ContactMethod", List.of(Json.obj("PostalAddress", Json.obj("Municipality", city)),
												Json.obj("InternetEmailAddress", user.email))),
								"EmploymentHistory", Json.obj("EmployerOrg", List.of(Json.obj("EmployerOrgName", employer,
										"PositionHistory", Json.obj("Title", title, "Description", ""))))),
						"UserArea", Json.obj("UserPersonal", Json.obj("Photo", Media.PHOTO, "HCARDID", page)))));
			}
		}
		return list;
	}

	/** Whether a job row meets every criterion given; an empty criterion asks nothing, all empty find nothing. */
	static boolean jobMatches(Map<String, String> job, String title, String keywords, String company,
			String country, String state, String where, String radius) {
		return !(title + keywords + company + state + where).trim().isEmpty()
				&& hasWords(job.get("title"), title)
				&& hasWords(job.get("title") + " " + job.get("description") + " " + job.get("company") + " "
						+ job.getOrDefault("keywords", ""), keywords)
				&& norm(job.get("company")).contains(norm(company))
				&& country(job.get("country"), country)
				&& (state.isEmpty() || state.equalsIgnoreCase(job.get("state")))
				&& near(job, where, radius);
	}

	/** Whether a row's country code is the country asked for, by code or name ("US", "United States"). */
	private static boolean country(String code, String asked) {
		Geocode.Place place = Geocode.byAddress(asked);
		return asked.trim().isEmpty() || asked.trim().equalsIgnoreCase(code)
				|| (place != null && place.countryCode.equalsIgnoreCase(code));
	}

	/**
	 * Whether a row (zip, city, state) lies within radius miles (25 when not a number) of the place
	 * "where" names, both found in the geocoder's places; a place it lacks is matched by its words
	 * instead. "" is anywhere.
	 */
	private static boolean near(Map<String, String> row, String where, String radius) {
		if (where.trim().isEmpty()) {
			return true;
		}
		Geocode.Place origin = Geocode.byAddress(where);
		Geocode.Place at = Geocode.byAddress(row.get("zip"));
		if (origin == null || origin.zip == null || at == null) {
			return hasWords(row.get("city") + " " + row.get("state") + " " + row.get("zip"), where);
		}
		double miles;
		try {
			miles = Double.parseDouble(radius.trim());
		} catch (NumberFormatException e) {
			miles = 25;
		}
		double dLat = Math.toRadians(at.lat - origin.lat);
		double dLng = Math.toRadians(at.lng - origin.lng);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(origin.lat))
				* Math.cos(Math.toRadians(at.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 3958.8 * 2 * Math.asin(Math.sqrt(h)) <= miles;
	}

	/** Whether every word asked for is in the text (case and punctuation ignored). */
	private static boolean hasWords(String text, String words) {
		String in = " " + norm(text) + " ";
		for (String word : norm(words).split(" ")) {
			if (!in.contains(word)) {
				return false;
			}
		}
		return true;
	}

	/** Whether a comma-separated choice ("" or "None": any) holds the value. */
	private static boolean oneOf(String choice, String value) {
		if (choice.trim().isEmpty() || choice.trim().equals("None")) {
			return true;
		}
		for (String one : choice.split(",")) {
			if (one.trim().equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	private static String norm(String s) {
		return (s == null ? "" : s).toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** The rows of a tab-separated file in stubs/server/data: its first line not starting with # names the columns. */
	static List<Map<String, String>> table(String name) throws IOException {
		Path file = Paths.get(System.getProperty("stubserver.data"), name);
		List<String> columns = null;
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (columns == null) {
				columns = List.of(cells);
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.size(); i++) {
				row.put(columns.get(i), i < cells.length ? cells[i] : "");
			}
			rows.add(Collections.unmodifiableMap(row));
		}
		return Collections.unmodifiableList(rows);
	}
}
