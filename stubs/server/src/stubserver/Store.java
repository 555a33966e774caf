// Part of the stand-in server for the app's backend: the in-memory data several service areas
// read and write; each area keeps the rest of its data in its own file.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Users, their profiles, social identities and subscription plans, shared by all handlers. */
final class Store {

	static final class User {
		final int id;
		final String email;
		final String password;
		final String firstName;
		final String lastName;
		final String displayName;
		final String role;

		User(int id, String email, String password, String firstName, String lastName, String displayName,
				String role) {
			this.id = id;
			this.email = email;
			this.password = password;
			this.firstName = firstName;
			this.lastName = lastName;
			this.displayName = displayName;
			this.role = role;
		}

		String fullName() {
			String name = (firstName + " " + lastName).trim();
			return name.isEmpty() ? displayName : name;
		}
	}

	/** One profile name as userprofiles lists it, e.g. "bob@x.com_Default" or "bob@x.com_MobileLI". */
	static final class Profile {
		final String name;
		/** FB, LI, TW, Google or YAH for a social profile; null otherwise. */
		final String social;

		Profile(String name, String social) {
			this.name = name;
			this.social = social;
		}
	}

	/** A subscription plan, granted at a time for a number of days. */
	static final class Plan {
		final String name;
		final String usd;
		final int days;
		final String period;
		final long granted;

		Plan(String name, String usd, int days, String period, long granted) {
			this.name = name;
			this.usd = usd;
			this.days = days;
			this.period = period;
			this.granted = granted;
		}

		/** Whole days left; 0 or less once expired. */
		long daysLeft(long now) {
			return days - (now - granted) / 86_400_000L;
		}
	}

	/** By lower-cased e-mail. */
	private final Map<String, User> users = new LinkedHashMap<>();
	/** By social identifier (Janrain identifier / auth token). */
	private final Map<String, User> socialIdentities = new HashMap<>();
	/** By lower-cased e-mail, in creation order. */
	private final Map<String, List<Profile>> profiles = new HashMap<>();
	/**
	 * One user's call reaching another user's profile or job order: "targeted" when a dashboard
	 * listed it, "viewed" when it was opened (its H-Card).
	 */
	static final class Check {
		final String kind;
		/** The profile reached, by its full name, e.g. "bob@x.com_Default" or "rita@x.com_100001". */
		final String profile;
		final User by;
		final long at;

		Check(String kind, String profile, User by, long at) {
			this.kind = kind;
			this.profile = profile;
			this.by = by;
			this.at = at;
		}
	}

	/** By lower-cased e-mail. */
	private final Map<String, Plan> plans = new HashMap<>();
	private final List<Check> checks = new ArrayList<>();
	private int nextUserId = 1;

	private static String key(String email) {
		return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
	}

	/** Creates a user; null when the e-mail is already registered. */
	synchronized User addUser(String email, String password, String firstName, String lastName,
			String displayName, String role) {
		if (users.containsKey(key(email))) {
			return null;
		}
		User user = new User(nextUserId++, email.trim(), password, firstName, lastName, displayName, role);
		users.put(key(email), user);
		return user;
	}

	/** The user with this e-mail (any case), or null. */
	synchronized User user(String email) {
		return users.get(key(email));
	}

	/** Every user, in registration order (a copy). */
	synchronized List<User> users() {
		return new ArrayList<>(users.values());
	}

	synchronized User userById(int id) {
		for (User u : users.values()) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	synchronized void linkSocialIdentity(String identifier, User user) {
		socialIdentities.put(identifier, user);
	}

	synchronized User socialIdentityUser(String identifier) {
		return socialIdentities.get(identifier);
	}

	/** Adds the profile to the end of the user's list; returns the existing one of that name if any. */
	synchronized Profile saveProfile(User user, String name, String social) {
		List<Profile> list = profiles.computeIfAbsent(key(user.email), k -> new ArrayList<>());
		for (Profile p : list) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		Profile profile = new Profile(name, social);
		list.add(profile);
		return profile;
	}

	/** The user's profiles in creation order (a copy). */
	synchronized List<Profile> profiles(String email) {
		return new ArrayList<>(profiles.getOrDefault(key(email), List.of()));
	}

	synchronized void setPlan(String email, Plan plan) {
		plans.put(key(email), plan);
	}

	/** The plan a test granted this e-mail, or null. */
	synchronized Plan plan(String email) {
		return plans.get(key(email));
	}

	/**
	 * Records that a user's call reached another user's profile or job order: kind "targeted" or
	 * "viewed"; profile is its full name.
	 */
	synchronized void recordCheck(String kind, String profile, User by) {
		checks.add(new Check(kind, profile, by, System.currentTimeMillis()));
	}

	/** The checks of that kind recorded for the profile (full name, any case), oldest first. */
	synchronized List<Check> checks(String kind, String profile) {
		List<Check> list = new ArrayList<>();
		for (Check c : checks) {
			if (c.kind.equals(kind) && c.profile.equalsIgnoreCase(profile)) {
				list.add(c);
			}
		}
		return list;
	}
}
