// Part of the stand-in server for the app's backend: accounts (registration, log-in, social
// identities) and subscriptions.
package stubserver;

import java.util.List;

/**
 * /desktopmodules/ijobsservice.asmx: userRegistration, userLogin, userAssociation, userSocialLogin.
 * /userrolesandsubscriptions/userrolesandsubscriptions.asmx: Subscriptions.
 * POST /test/plan: for tests only, nothing in the app calls it.
 */
final class Accounts {

	private static final String SERVICE = "/desktopmodules/ijobsservice.asmx";
	private static final String SUBSCRIPTIONS = "/UserRolesAndSubscriptions/UserRolesAndSubscriptions.asmx";

	private Accounts() {
	}

	static void register(Routes routes, Store store) {
		routes.soap(SERVICE, "userRegistration", r -> {
			Store.User user = store.addUser(r.text("Email"), r.text("password"),
					r.text("firstName"), r.text("lastName"), r.text("displayName"), r.text("userRole"));
			if (user == null) {
				return error("A user with the e-mail " + r.text("Email") + " is already registered.");
			}
			if (!r.text("authToken").isEmpty()) {
				store.linkSocialIdentity(r.text("authToken"), user);
			}
			return userData(user);
		});

		routes.soap(SERVICE, "userLogin", r -> {
			Store.User user = store.user(r.text("userName"));
			if (user == null || !user.password.equals(r.text("password"))) {
				return error("Invalid user name or password.");
			}
			return userData(user);
		});

		routes.soap(SERVICE, "userAssociation", r -> {
			Store.User user = store.user(r.text("DNNUserName"));
			if (user == null) {
				throw new Soap.Fault("Unknown user " + r.text("DNNUserName"));
			}
			store.linkSocialIdentity(r.text("authToken"), user);
			return user.id + " OK";
		});

		routes.soap(SERVICE, "userSocialLogin", r -> {
			Store.User user = store.socialIdentityUser(r.text("authToken"));
			if (user == null) {
				return error("No account is linked to this " + r.text("socialType") + " sign-in.");
			}
			return userData(user);
		});

		routes.soap(SUBSCRIPTIONS, "Subscriptions", r -> {
			Store.Plan plan = store.plan(r.text("DNNusername"));
			return Json.write(Json.obj("Subscriptions", Json.obj("Subscription", subscription(plan))));
		});

		// The forgot-password page LoginActivity shows: a form for the e-mail, then whether an account uses it.
		routes.http("/desktopmodules/forgotpassword", r -> {
			String email = r.query("email");
			String page = email == null
					? "<form method=\"get\">E-mail: <input name=\"email\"> <input type=\"submit\" value=\"Send\"></form>"
					: store.user(email) == null ? "<p>No account uses " + Soap.escape(email) + ".</p>"
					: "<p>A link to reset the password was sent to " + Soap.escape(email) + ".</p>";
			return Routes.Reply.text(200, "text/html", "<html><body>" + page + "</body></html>\n");
		});

		// For tests only: gives a user a plan, e.g.
		// POST /test/plan?user=bob@x.com&name=Gold%20-%20Monthly&usd=9.99&days=30&period=Monthly
		routes.http("/test/plan", r -> {
			if (!"POST".equals(r.method)) {
				return Routes.Reply.text(405, "text/plain", "POST only\n");
			}
			if (r.query("user") == null || r.query("days") == null) {
				return Routes.Reply.text(400, "text/plain", "user and days are required\n");
			}
			Store.Plan plan = new Store.Plan(value(r.query("name")), value(r.query("usd")),
					Integer.parseInt(r.query("days")), value(r.query("period")), System.currentTimeMillis());
			store.setPlan(r.query("user"), plan);
			return Routes.Reply.json(Json.obj("Subscription", subscription(plan)));
		});
	}

	/** What GlobalData.findUserRoleData reads. */
	private static String userData(Store.User user) {
		return Json.write(Json.obj("Email", user.email, "UserID", user.id, "Roles", List.of(user.role),
				"Profile", Json.obj("FullName", user.fullName())));
	}

	/** Told apart from userData by its missing "UserID". */
	private static String error(String message) {
		return Json.write(Json.obj("Error", message));
	}

	private static Object subscription(Store.Plan plan) {
		if (plan == null) {
			return Json.obj("Name", "None", "USD", "0", "DaysToExpiration", "Expired", "Period", "");
		}
		long left = plan.daysLeft(System.currentTimeMillis());
		return Json.obj("Name", plan.name, "USD", plan.usd, "DaysToExpiration",
				left > 0 ? String.valueOf(left) : "Expired", "Period", plan.period);
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}
}
