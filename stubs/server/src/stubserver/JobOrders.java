// Part of the stand-in server for the app's backend: recruiters' job orders (their "positions")
// and the public page of each.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /recruiterjobs/recruiterjobs.asmx JSON; /createjoborder/createjoborder.asmx Create;
 * /editjoborder/editjoborder.asmx Edit; GET /job/<job id>, the public page of a job order.
 * A job order is also its recruiter's profile "<e-mail>_<job id>", so userprofiles lists the
 * positions in the order recruiterjobs does.
 */
final class JobOrders {

	static final class JobOrder {
		/** Six digits, so that no id contains another (HCardActivity matches with contains). */
		final String id;
		final Store.User owner;
		String title;
		String equivalent;
		String keywords;
		String country;
		String state;
		String city;
		String company;
		String zip;
		String salary;
		String shortDescription;
		String longDescription;
		final String date = LocalDate.now().toString();

		JobOrder(String id, Store.User owner) {
			this.id = id;
			this.owner = owner;
		}

		String url() {
			return Media.BASE + "/job/" + id;
		}

		/** As a row of the outside postings' columns (Search.postings()), plus the recruiter's email and the keywords. */
		Map<String, String> row() {
			Map<String, String> row = new LinkedHashMap<>();
			for (String[] cell : new String[][] { { "id", id }, { "source", "iJobs" }, { "title", title },
					{ "company", company }, { "city", city }, { "state", state }, { "zip", zip }, { "country", country },
					{ "date", date }, { "url", url() }, { "description", shortDescription }, { "email", owner.email },
					{ "keywords", keywords } }) {
				row.put(cell[0], cell[1]);
			}
			return row;
		}

		/** "City, State", or whichever of them is given. */
		String location() {
			return city.isEmpty() || state.isEmpty() ? city + state : city + ", " + state;
		}
	}

	/** By job id, in creation order. */
	private static final Map<String, JobOrder> orders = new LinkedHashMap<>();
	private static int nextId = 100001;

	private JobOrders() {
	}

	static synchronized JobOrder get(String id) {
		return orders.get(id == null ? "" : id.trim());
	}

	/** The recruiter's job orders in creation order. */
	static synchronized List<JobOrder> of(Store.User owner) {
		List<JobOrder> list = new ArrayList<>();
		for (JobOrder o : orders.values()) {
			if (o.owner == owner) {
				list.add(o);
			}
		}
		return list;
	}

	static void register(Routes routes, Store store) {
		routes.soap("/recruiterjobs/recruiterjobs.asmx", "JSON", r -> {
			List<Object> list = new ArrayList<>();
			synchronized (JobOrders.class) {
				for (JobOrder o : of(store.user(r.text("DNNusername")))) {
					list.add(json(o));
				}
			}
			return Json.write(Json.obj("Profiles", list.isEmpty() ? Json.obj() : Json.obj("Profile", list)));
		});

		routes.soap("/createjoborder/createjoborder.asmx", "Create", r -> {
			Store.User user = store.user(r.text("DNNusername"));
			if (user == null) {
				throw new Soap.Fault("Unknown user " + r.text("DNNusername"));
			}
			JobOrder order;
			synchronized (JobOrders.class) {
				order = new JobOrder(String.valueOf(nextId++), user);
				fill(order, r);
				orders.put(order.id, order);
			}
			store.saveProfile(user, user.email + "_" + order.id, null);
			return Json.write(Json.obj("JobID", order.id, "URL", order.url()));
		});

		routes.soap("/editjoborder/editjoborder.asmx", "Edit", r -> {
			JobOrder order = get(r.text("JobOrderID"));
			if (order == null || !order.owner.email.equalsIgnoreCase(r.text("DNNusername").trim())) {
				throw new Soap.Fault("No job order " + r.text("JobOrderID") + " of " + r.text("DNNusername"));
			}
			synchronized (JobOrders.class) {
				fill(order, r);
			}
			return Json.write(Json.obj("JobID", order.id, "URL", order.url()));
		});

		routes.httpPrefix("/job/", r -> {
			JobOrder o = get(r.path.substring("/job/".length()));
			if (o == null) {
				return Routes.Reply.text(404, "text/plain", "Not found\n");
			}
			synchronized (JobOrders.class) {
				return Routes.Reply.text(200, "text/html", "<html><body><h1>" + Soap.escape(o.title)
						+ "</h1><p>" + Soap.escape(o.company) + ", " + Soap.escape(o.location()) + " "
						+ Soap.escape(o.zip) + "</p><p>" + Soap.escape(o.salary) + "</p><p>"
						+ Soap.escape(o.longDescription) + "</p><p>" + Soap.escape(o.owner.fullName())
						+ " &lt;" + Soap.escape(o.owner.email) + "&gt;</p></body></html>\n");
			}
		});
	}

	/** The form's fields, as Create and Edit send them. */
	private static void fill(JobOrder o, Soap r) {
		o.title = r.text("JobTitle");
		o.equivalent = r.text("Equivalent");
		o.keywords = r.text("Keywords");
		o.country = r.text("Country");
		o.state = r.text("State");
		o.city = r.text("City");
		o.company = r.text("Company");
		o.zip = r.text("ZipCode");
		o.salary = r.text("Salary");
		o.shortDescription = r.text("ShortDescription");
		o.longDescription = r.text("LongDescription");
	}

	private static Map<String, Object> json(JobOrder o) {
		return Json.obj("JobID", o.id, "JobTitle", o.title, "Keywords", o.keywords, "Equivalent", o.equivalent,
				"Country", o.country, "State", o.state, "City", o.city, "Company", o.company, "Zipcode", o.zip,
				"Salary", o.salary, "ShortDescription", o.shortDescription, "LongDescription", o.longDescription,
				"URL", o.url());
	}
}
