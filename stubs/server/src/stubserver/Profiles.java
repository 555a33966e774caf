// Part of the stand-in server for the app's backend: the user's profile list and the social
// profiles ("<e-mail>_Mobile<XX>").
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * /userprofiles/userprofiles.asmx JSON; /mobileprofile_ws/mobileprofile_ws.asmx MobileProfile*;
 * GET /social/<user id>/<XX>, the public page a social card's url points to.
 */
final class Profiles {

	private Profiles() {
	}

	static void register(Routes routes, Store store) {
		routes.soap("/userprofiles/userprofiles.asmx", "JSON", r -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Store.Profile p : store.profiles(r.text("DNNusername"))) {
				list.add(Json.obj("Profilename", p.name));
			}
			return Json.write(Json.obj("Profiles", list.isEmpty() ? Json.obj() : Json.obj("Profile", list)));
		});

		// MobileProfileFB, LI, TW, Google, Yahoo; HomeActivity also sends MobileProfileMobile<XX>.
		routes.soapPrefix("/mobileprofile_ws/mobileprofile_ws.asmx", "MobileProfile", r -> {
			Store.User user = store.user(r.text("DNNUsername"));
			if (user == null) {
				throw new Soap.Fault("Unknown user " + r.text("DNNUsername"));
			}
			String social = r.method.substring("MobileProfile".length());
			if (social.startsWith("Mobile")) {
				social = social.substring("Mobile".length());
			}
			if (social.equals("Yahoo")) {
				social = "YAH";
			}
			store.saveProfile(user, user.email + "_Mobile" + social, social);
			return Json.write(card(user, social));
		});

		routes.httpPrefix("/social/", r -> {
			String[] parts = r.path.split("/");
			Store.User user = parts.length == 4 && parts[2].matches("\\d+")
					? store.userById(Integer.parseInt(parts[2])) : null;
			if (user == null) {
				return Routes.Reply.text(404, "text/plain", "Not found\n");
			}
			return Routes.Reply.text(200, "text/html", "<html><body><h1>" + Soap.escape(user.fullName())
					+ "</h1><p>" + Soap.escape(user.email) + "</p></body></html>\n");
		});
	}

	/** The Janrain-like card of a social profile, from the user's stored data. */
	private static Map<String, Object> card(Store.User user, String social) {
		String url = Media.BASE + "/social/" + user.id + "/" + social;
		return Json.obj("rsp", Json.obj(
				"profile", Json.obj("preferredUsername", user.displayName,
						"name", Json.obj("formatted", user.fullName()),
						"photo", Media.PHOTO, "url", url),
				"merged_poco", Json.obj("profileUrl", url,
						"emails", Json.obj("value", user.email),
						"organizations", List.of())));
	}
}
