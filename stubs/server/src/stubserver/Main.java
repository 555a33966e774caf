// Part of the stand-in server for the app's backend: starts the http and https listeners.
package stubserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Usage: java stubserver.Main <keystore.p12> <password>
 * Answers the same routes on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), for every host name.
 */
public final class Main {

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Store store = new Store();
		Routes routes = new Routes();
		// One line per service area.
		Accounts.register(routes, store);
		Profiles.register(routes, store);
		Media.register(routes, store);
		Geocode.register(routes, store);
		Meetings.register(routes, store);
		Search.register(routes, store);
		HCards.register(routes, store);
		JobOrders.register(routes, store);
		Checks.register(routes, store);
		Jigsaw.register(routes, store);
		SearchAgents.register(routes, store);
		Dashboards.register(routes, store);

		ExecutorService threads = Executors.newCachedThreadPool();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", routes);
		http.setExecutor(threads);

		char[] password = args[1].toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[0])) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", routes);
		https.setExecutor(threads);

		http.start();
		https.start();
		System.out.println("Stand-in server listening on 127.0.0.1:80 and 127.0.0.1:443");
	}
}
