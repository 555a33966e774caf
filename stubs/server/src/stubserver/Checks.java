// Part of the stand-in server for the app's backend: how often a profile or job order was
// targeted, and who checked it, from the checks the store recorded (Store.recordCheck).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /Targeted/Targeted.asmx TargetedCount; /whocheckedme/whocheckedme.asmx WhoChecked (who viewed a
 * job seeker's profile, with the viewer's first job order); /whocheckedmeR/whocheckedmer.asmx
 * WhoChecked (the job seekers whose dashboards listed a recruiter's job order).
 */
final class Checks {

	private Checks() {
	}

	static void register(Routes routes, Store store) {
		routes.soap("/Targeted/Targeted.asmx", "TargetedCount", r -> {
			String profile = HCards.fullName(r.text("DNNusername"), r.text("ProfileName"));
			int targeted = store.checks("targeted", profile).size();
			return Json.write(Json.obj("Profiles", Json.obj("Profile", Json.obj("Targeted", String.valueOf(targeted)))));
		});

		routes.soap("/whocheckedme/whocheckedme.asmx", "WhoChecked", r -> {
			List<Object> list = new ArrayList<>();
			String profile = HCards.fullName(r.text("DNNusername"), r.text("ProfileName"));
			for (Store.Check c : latest(store.checks("viewed", profile))) {
				List<JobOrders.JobOrder> own = JobOrders.of(c.by);
				JobOrders.JobOrder job = own.isEmpty() ? null : own.get(0);
				synchronized (JobOrders.class) {
					list.add(Json.obj("JobTitle", job == null ? "" : job.title, "Recruiter", c.by.fullName(),
							"RecruiterEmail", c.by.email, "Company", job == null ? "" : job.company,
							"Location", job == null ? "" : job.location(),
							"Description", job == null ? "" : job.shortDescription, "DateCreated", date(c.at),
							"JobID", List.of(job == null ? "" : job.id, job == null ? "" : job.url())));
				}
			}
			return Json.write(Json.obj("RecruiterCheckJobs", list.isEmpty() ? null : Json.obj("RecruiterCheckJob", list)));
		});

		routes.soap("/whocheckedmeR/whocheckedmer.asmx", "WhoChecked", r -> {
			List<Object> list = new ArrayList<>();
			String job = HCards.fullName(r.text("DNNusername"), r.text("JobNumber"));
			for (Store.Check c : latest(store.checks("targeted", job))) {
				HCards.Resume resume = HCards.first(c.by);
				synchronized (HCards.class) {
					HCards.Employer current = resume == null || resume.employers.isEmpty() ? null
							: resume.employers.get(0);
					list.add(Json.obj("UserID", String.valueOf(c.by.id), "Name", c.by.fullName(),
							"URL", resume == null ? "" : resume.url(), "City", resume == null ? "" : resume.municipality,
							"Zip", resume == null ? "" : resume.postalCode,
							"Experience", "",
							"JobTitle", current == null ? "" : current.title, "Education", "",
							"Company", current == null ? "" : current.name, "Email", c.by.email));
				}
			}
			return Json.write(Json.obj("RecruiterCheckJobs", list.isEmpty() ? null : Json.obj("WhoCheckJob", list)));
		});
	}

	/** The latest of the checks by each user, oldest first. */
	private static List<Store.Check> latest(List<Store.Check> checks) {
		Map<Store.User, Store.Check> latest = new LinkedHashMap<>();
		for (Store.Check c : checks) {
			latest.remove(c.by);
			latest.put(c.by, c);
		}
		return new ArrayList<>(latest.values());
	}

	private static String date(long at) {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date(at));
	}
}
