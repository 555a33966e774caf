// Part of the stand-in server for the app's backend: job seekers' stored profiles (the résumé an
// H-Card shows), their public H-Card pages and QR codes.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * /createprofiles/createprofile.asmx NewProfile; /h-card/hcard.asmx JSON;
 * /editprofiles/editprofile.asmx Edit; GET /hcard/<user id>/<profile>, the public H-Card page, and
 * GET /hcard/<user id>/<profile>/qr.png, its QR code.
 */
final class HCards {

	/** One position held. */
	static final class Employer {
		String name = "";
		String title = "";
		final String start;

		Employer(String start) {
			this.start = start;
		}
	}

	/** A stored profile's résumé. */
	static final class Resume {
		final Store.User owner;
		/** The full profile name, e.g. "bob@x.com_Default". */
		final String profile;
		String status = "Active";
		String municipality = "";
		String postalCode = "";
		/** The current position first. */
		final List<Employer> employers = new ArrayList<>();

		Resume(Store.User owner, String profile) {
			this.owner = owner;
			this.profile = profile;
		}

		/** The public H-Card page. */
		String url() {
			return Media.BASE + "/hcard/" + owner.id + "/" + profile.substring(profile.indexOf('_') + 1);
		}
	}

	/** By lower-cased full profile name. */
	private static final Map<String, Resume> resumes = new LinkedHashMap<>();

	private HCards() {
	}

	/**
	 * The full name of the profile a call names: as sent when it carries its user
	 * ("bob@x.com_Default"), otherwise the caller's ("Default" from bob@x.com).
	 */
	static String fullName(String caller, String profileName) {
		String name = profileName.trim();
		return name.contains("_") ? name : caller.trim() + "_" + name;
	}

	static synchronized Resume resume(String fullName) {
		return resumes.get(fullName.toLowerCase(Locale.ROOT));
	}

	/** The user's first stored profile, or null. */
	static synchronized Resume first(Store.User user) {
		for (Resume r : resumes.values()) {
			if (r.owner == user) {
				return r;
			}
		}
		return null;
	}

	/**
	 * The stored profile's current title and employer, its place, its page and its status, as a row
	 * with the outside people's columns (Search.people()); all "" without a résumé.
	 */
	static synchronized Map<String, String> row(String fullName) {
		Resume r = resume(fullName);
		Map<String, String> row = new HashMap<>(Map.of("title", "", "company", "", "description", "", "city", "",
				"state", "", "zip", "", "country", "", "url", "", "status", ""));
		if (r != null) {
			row.putAll(Map.of("city", r.municipality, "zip", r.postalCode, "url", r.url(), "status", r.status));
		}
		if (r != null && !r.employers.isEmpty()) {
			row.putAll(Map.of("title", r.employers.get(0).title, "company", r.employers.get(0).name));
		}
		return row;
	}

	static void register(Routes routes, Store store) {
		routes.soap("/createprofiles/createprofile.asmx", "NewProfile", r -> {
			Store.User user = store.user(r.text("sDNNUsername"));
			if (user == null) {
				throw new Soap.Fault("Unknown user " + r.text("sDNNUsername"));
			}
			Store.Profile profile = store.saveProfile(user, user.email + "_Default", null);
			synchronized (HCards.class) {
				resumes.computeIfAbsent(profile.name.toLowerCase(Locale.ROOT), k -> new Resume(user, profile.name));
			}
			return Json.write(Json.obj("Profilename", profile.name));
		});

		// Another user's call opens the profile: it is recorded as viewed by that user.
		routes.soap("/h-card/hcard.asmx", "JSON", r -> {
			Resume resume = resume(fullName(r.text("DNNusername"), r.text("ProfileName")));
			if (resume == null) {
				throw new Soap.Fault("No profile " + r.text("ProfileName"));
			}
			Store.User caller = store.user(r.text("DNNusername"));
			if (caller != null && caller != resume.owner) {
				store.recordCheck("viewed", resume.profile, caller);
			}
			synchronized (HCards.class) {
				return Json.write(json(resume));
			}
		});

		// The app always sends ExperienceSummary, JobObjective, Details, Accomplishments and
		// OptionalCountry empty; they are not stored.
		routes.soap("/editprofiles/editprofile.asmx", "Edit", r -> {
			Resume resume = resume(fullName(r.text("DNNusername"), r.text("ProfileName")));
			if (resume == null || !resume.owner.email.equalsIgnoreCase(r.text("DNNusername").trim())) {
				throw new Soap.Fault("No profile " + r.text("ProfileName") + " of " + r.text("DNNusername"));
			}
			synchronized (HCards.class) {
				resume.status = r.text("Status");
				String title = r.text("JobTitle");
				String employer = r.text("CurrentEmployer");
				if (resume.employers.isEmpty() && !(title.isEmpty() && employer.isEmpty())) {
					resume.employers.add(new Employer(YearMonth.now().toString()));
				}
				if (!resume.employers.isEmpty()) {
					Employer current = resume.employers.get(0);
					current.title = title;
					current.name = employer;
				}
				resume.postalCode = r.text("OptionalZip");
				resume.municipality = r.text("OptionalCity");
			}
			return Json.write(Json.obj("Profilename", resume.profile, "Status", "Updated"));
		});

		routes.httpPrefix("/hcard/", r -> {
			String[] parts = r.path.split("/");
			Store.User user = parts.length >= 4 && parts[2].matches("\\d+")
					? store.userById(Integer.parseInt(parts[2])) : null;
			Resume resume = user == null ? null : resume(user.email + "_" + parts[3]);
			if (resume == null || parts.length > 5 || (parts.length == 5 && !parts[4].equals("qr.png"))) {
				return Routes.Reply.text(404, "text/plain", "Not found\n");
			}
			if (parts.length == 5) {
				return new Routes.Reply(200, "image/png", qr(resume.url()));
			}
			synchronized (HCards.class) {
				return Routes.Reply.text(200, "text/html", page(resume));
			}
		});
	}

	/** The résumé as the app reads it (HR-XML converted to JSON). */
	static Map<String, Object> json(Resume r) {
		List<Object> employers = new ArrayList<>();
		for (Employer e : r.employers) {
			employers.add(Json.obj("EmployerOrgName", e.name,
					"PositionHistory", Json.obj("Title", e.title, "Description", "",
							"StartDate", Json.obj("YearMonth", e.start), "EndDate", Json.obj("YearMonth", "")),
					"EmployerContactInfo", Json.obj("ContactMethod", null)));
		}
		return Json.obj("Resume", Json.obj(
				"StructuredXMLResume", Json.obj("Objective", "", "Status", r.status,
						"Accomplishments", "", "HCARDID", r.url(),
						"ContactInfo", Json.obj(
								"PersonName", Json.obj("PreferredGivenName", r.owner.firstName,
										"MiddleName", r.owner.lastName),
								"ContactMethod", List.of(
										Json.obj("WhenAvailable", "", "PostalAddress",
												Json.obj("Municipality", r.municipality, "Region", "",
														"PostalCode", r.postalCode)),
										Json.obj("InternetEmailAddress", r.owner.email))),
						"EmploymentHistory", Json.obj("EmployerOrg", employers),
						// Nothing the app sends fills education in.
						"EducationHistory", Json.obj("SchoolOrInstitution", List.of())),
				"UserArea", Json.obj("UserPersonal", Json.obj("Photo", Media.PHOTO,
						"QRTag", r.url() + "/qr.png", "HCARDID", r.url()))));
	}

	private static String page(Resume r) {
		StringBuilder html = new StringBuilder("<html><body><h1>")
				.append(Soap.escape(r.owner.fullName())).append("</h1><p>")
				.append(Soap.escape(r.owner.email)).append("</p><p>").append(Soap.escape(r.status))
				.append("</p><p>").append(Soap.escape(r.municipality)).append(" ")
				.append(Soap.escape(r.postalCode)).append("</p>");
		for (Employer e : r.employers) {
			html.append("<p>").append(Soap.escape(e.title)).append(", ").append(Soap.escape(e.name))
					.append("</p>");
		}
		return html.append("</body></html>\n").toString();
	}

	/** A QR code holding the text, as a PNG. */
	private static byte[] qr(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
