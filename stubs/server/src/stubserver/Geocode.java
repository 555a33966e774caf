// Part of the stand-in server for the app's backend: Google's geocoding API, answered from the
// table of places in stubs/server/data/places.csv.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * /maps/api/geocode/xml?latlng=lat,lng: the nearest place (none beyond 1000 km).
 * /maps/api/geocode/json?address=zip-or-city[, region or country]: the place with that zip or city,
 * the one in the named region or country first; a country alone gives the country.
 * Any HTTP method; the replies hold the parts of Google's the app reads: the address components (and
 * in JSON the position).
 */
final class Geocode {

	private static final double MAX_KM = 1000;

	/** One row of places.csv; zip, city, county and region are null for a country. */
	static final class Place {
		final String zip, city, county, regionCode, region, countryCode, country;
		final double lat, lng;

		Place(String[] f) {
			zip = f[0];
			city = f[1];
			county = f[2];
			regionCode = f[3];
			region = f[4];
			countryCode = f[5];
			country = f[6];
			lat = Double.parseDouble(f[7]);
			lng = Double.parseDouble(f[8]);
		}

		boolean named(String s) {
			return zip != null && (squeeze(zip).equalsIgnoreCase(squeeze(s)) || city.equalsIgnoreCase(s));
		}

		boolean inCountry(String s) {
			return countryCode.equalsIgnoreCase(s) || squeeze(country).equalsIgnoreCase(squeeze(s));
		}

		boolean inRegionOrCountry(String s) {
			return inCountry(s) || regionCode.equalsIgnoreCase(s) || region.equalsIgnoreCase(s);
		}

		Place countryOnly() {
			return new Place(new String[] { null, null, null, null, null, countryCode, country,
					String.valueOf(lat), String.valueOf(lng) });
		}

		/** Components as Google lists them, most specific first: long name, short name, types. */
		List<String[]> components() {
			List<String[]> list = new ArrayList<>();
			if (zip != null) {
				list.add(new String[] { zip, zip, "postal_code" });
				list.add(new String[] { city, city, "locality", "political" });
				list.add(new String[] { county, county, "administrative_area_level_2", "political" });
				list.add(new String[] { region, regionCode, "administrative_area_level_1", "political" });
			}
			list.add(new String[] { country, countryCode, "country", "political" });
			return list;
		}
	}

	private static final List<Place> PLACES = new ArrayList<>();

	private Geocode() {
	}

	static void register(Routes routes, Store store) throws IOException {
		load(Paths.get(System.getProperty("stubserver.data"), "places.csv"));

		routes.http("/maps/api/geocode/json", r -> {
			Place place = byAddress(r.query("address"));
			List<Object> results = new ArrayList<>();
			if (place != null) {
				List<Object> components = new ArrayList<>();
				for (String[] c : place.components()) {
					components.add(Json.obj("long_name", c[0], "short_name", c[1],
							"types", List.of(c).subList(2, c.length)));
				}
				results.add(Json.obj("address_components", components,
						"geometry", Json.obj("location", Json.obj("lat", place.lat, "lng", place.lng))));
			}
			return Routes.Reply.json(Json.obj("results", results));
		});

		routes.http("/maps/api/geocode/xml", r -> {
			Place place = nearest(r.query("latlng"));
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n");
			if (place != null) {
				xml.append(" <result>\n");
				for (String[] c : place.components()) {
					xml.append("  <address_component>\n   <long_name>").append(escape(c[0]))
							.append("</long_name>\n   <short_name>").append(escape(c[1])).append("</short_name>\n");
					for (int i = 2; i < c.length; i++) {
						xml.append("   <type>").append(c[i]).append("</type>\n");
					}
					xml.append("  </address_component>\n");
				}
				xml.append(" </result>\n");
			}
			xml.append("</GeocodeResponse>\n");
			return Routes.Reply.text(200, "application/xml", xml.toString());
		});
	}

	private static void load(Path file) throws IOException {
		List<Place> places = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				places.add(new Place(line.split(",", -1)));
			}
		}
		synchronized (PLACES) {
			PLACES.addAll(places);
		}
	}

	private static List<Place> places() {
		synchronized (PLACES) {
			return new ArrayList<>(PLACES);
		}
	}

	/** "10001, United States", "Chicago, IL", "SW1A 1AA", ", United States" (the country). */
	static Place byAddress(String address) {
		List<String> parts = new ArrayList<>();
		for (String part : (address == null ? "" : address).split(",")) {
			if (!part.isBlank()) {
				parts.add(part.trim());
			}
		}
		if (parts.isEmpty()) {
			return null;
		}
		Place first = null;
		for (Place p : places()) {
			if (p.named(parts.get(0))) {
				for (String rest : parts.subList(1, parts.size())) {
					if (p.inRegionOrCountry(rest)) {
						return p;
					}
				}
				if (first == null) {
					first = p;
				}
			}
		}
		if (first != null) {
			return first;
		}
		for (Place p : places()) {
			for (String part : parts) {
				if (p.inCountry(part)) {
					return p.countryOnly();
				}
			}
		}
		return null;
	}

	/** The place nearest to "lat,lng", or null if none lies within MAX_KM or the text is no position. */
	static Place nearest(String latlng) {
		String[] ll = latlng == null ? new String[0] : latlng.split(",");
		double lat, lng;
		try {
			lat = Double.parseDouble(ll[0].trim());
			lng = Double.parseDouble(ll[1].trim());
		} catch (RuntimeException e) {
			return null;
		}
		Place best = null;
		double bestKm = MAX_KM;
		for (Place p : places()) {
			double km = km(lat, lng, p.lat, p.lng);
			if (km <= bestKm) {
				best = p;
				bestKm = km;
			}
		}
		return best;
	}

	/** Great-circle distance. */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String squeeze(String s) {
		return s.replace(" ", "");
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
