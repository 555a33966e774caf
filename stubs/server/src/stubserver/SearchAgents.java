// Part of the stand-in server for the app's backend: the search agents users register for alerts.
package stubserver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * /jobsearch/jobsearch.asmx and /ijobsjobsearch/ijobsjobsearch.asmx AddJobSearchAgent: stores the
 * iJobsCreateSearchAgent sent (jsaXML) for its UserName, a registered user; the reply is the stored
 * agent. Nothing in the app reads agents back.
 * GET /test/agents?user=<e-mail>: for tests only, nothing in the app calls it; the user's agents.
 */
final class SearchAgents {

	/** By lower-cased e-mail, in the order sent: each agent's fields by element name. */
	private static final Map<String, List<Map<String, String>>> AGENTS = new HashMap<>();

	private SearchAgents() {
	}

	static void register(Routes routes, Store store) {
		for (String path : List.of("/jobsearch/jobsearch.asmx", "/ijobsjobsearch/ijobsjobsearch.asmx")) {
			routes.soap(path, "AddJobSearchAgent", r -> {
				Element sent = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(r.text("jsaXML")))).getDocumentElement();
				Map<String, String> agent = new LinkedHashMap<>();
				for (Element e : Soap.children(sent)) {
					agent.put(e.getTagName(), e.getTextContent().trim());
				}
				Store.User user = store.user(agent.getOrDefault("UserName", ""));
				if (user == null) {
					throw new Soap.Fault("No such user: " + agent.getOrDefault("UserName", ""));
				}
				synchronized (AGENTS) {
					AGENTS.computeIfAbsent(user.email.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(agent);
				}
				return Json.write(agent);
			});
		}

		// For tests only: the agents a user registered, e.g. GET /test/agents?user=bob@x.com
		routes.http("/test/agents", r -> {
			String user = r.query("user") == null ? "" : r.query("user").toLowerCase(Locale.ROOT);
			synchronized (AGENTS) {
				return Routes.Reply.json(new ArrayList<>(AGENTS.getOrDefault(user, List.of())));
			}
		});
	}
}
