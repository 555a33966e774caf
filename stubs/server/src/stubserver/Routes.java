// Part of the stand-in server for the app's backend: the route table and the request dispatcher
// shared by the http and https listeners.
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

/**
 * SOAP operations by lower-cased path + method local name, plain HTTP operations by lower-cased
 * path. The host name is never looked at: every name the app calls resolves to this server.
 */
final class Routes implements HttpHandler {

	/** A SOAP operation: returns the text of the {M}Result element (never empty). */
	interface SoapOp {
		String call(Soap request) throws Exception;
	}

	/** A plain HTTP operation. */
	interface HttpOp {
		Reply handle(Request request) throws Exception;
	}

	/** A plain HTTP request. */
	static final class Request {
		final String method;
		/** Lower-cased path. */
		final String path;
		private final Map<String, String> query = new LinkedHashMap<>();

		Request(String method, String path, String rawQuery) {
			this.method = method;
			this.path = path;
			if (rawQuery != null) {
				for (String pair : rawQuery.split("&")) {
					if (pair.isEmpty()) {
						continue;
					}
					int eq = pair.indexOf('=');
					String name = decode(eq < 0 ? pair : pair.substring(0, eq));
					query.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}

		/** The first value of a query parameter, or null. */
		String query(String name) {
			return query.get(name);
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}
	}

	/** An HTTP reply. */
	static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Reply text(int status, String contentType, String body) {
			return new Reply(status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object value) {
			return text(200, "application/json", Json.write(value));
		}
	}

	private final Map<String, SoapOp> soap = new HashMap<>();
	private final Map<String, SoapOp> soapPrefixes = new LinkedHashMap<>();
	private final Map<String, HttpOp> http = new HashMap<>();
	private final Map<String, HttpOp> httpPrefixes = new LinkedHashMap<>();
	/** "http" or "https" for the last request to each "path", or "path Method" for SOAP. */
	private final Map<String, String> schemes = new ConcurrentHashMap<>();

	// For tests only: how the last request reached an operation, e.g. GET /test/scheme?op=/services/home/search
	{
		http("/test/scheme", r -> Reply.text(200, "text/plain", String.valueOf(schemes.get(r.query("op")))));
	}

	/** Registers a SOAP method at a path (any case; "?op" and other queries are ignored). */
	void soap(String path, String method, SoapOp op) {
		soap.put(path.toLowerCase(Locale.ROOT) + " " + method, op);
	}

	/** Registers every SOAP method whose name starts with methodPrefix at a path. */
	void soapPrefix(String path, String methodPrefix, SoapOp op) {
		soapPrefixes.put(path.toLowerCase(Locale.ROOT) + " " + methodPrefix, op);
	}

	/** Registers a plain HTTP handler at a path (any case, any HTTP method). */
	void http(String path, HttpOp op) {
		http.put(path.toLowerCase(Locale.ROOT), op);
	}

	/** Registers a plain HTTP handler for every path starting with pathPrefix. */
	void httpPrefix(String pathPrefix, HttpOp op) {
		httpPrefixes.put(pathPrefix.toLowerCase(Locale.ROOT), op);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
		String host = exchange.getRequestHeaders().getFirst("Host");
		String action = exchange.getRequestHeaders().getFirst("SOAPAction");
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Reply reply;
		String what = "";
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			HttpOp op = httpOp(path);
			if (op != null) {
				reply = op.handle(new Request(method, path, exchange.getRequestURI().getRawQuery()));
			} else if (action != null || (type != null && type.contains("xml"))) {
				try {
					Soap request = Soap.parse(path, action == null ? "" : action.replace("\"", ""), body);
					what = " " + request.method;
					reply = soap(request);
				} catch (Exception e) {
					what = " unreadable SOAP: " + e;
					reply = fault("soap:Client", "Unreadable SOAP request");
				}
			} else {
				reply = Reply.text(404, "text/plain", "Not found: " + path + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, "text/plain", e + "\n");
		}
		schemes.put(path + what, exchange instanceof HttpsExchange ? "https" : "http");
		System.out.println(method + " " + host + exchange.getRequestURI() + what + " -> " + reply.status);
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private HttpOp httpOp(String path) {
		HttpOp op = http.get(path);
		for (Map.Entry<String, HttpOp> e : httpPrefixes.entrySet()) {
			if (op == null && path.startsWith(e.getKey())) {
				op = e.getValue();
			}
		}
		return op;
	}

	private Reply soap(Soap request) {
		SoapOp op = soap.get(request.path + " " + request.method);
		for (Map.Entry<String, SoapOp> e : soapPrefixes.entrySet()) {
			if (op == null && (request.path + " " + request.method).startsWith(e.getKey())) {
				op = e.getValue();
			}
		}
		if (op == null) {
			return fault("soap:Client", "No operation " + request.method + " at " + request.path);
		}
		try {
			String result = op.call(request);
			if (result == null || result.isEmpty()) {
				throw new IllegalStateException(request.method + " produced an empty result");
			}
			return Reply.text(200, "text/xml", Soap.result(request.method, result));
		} catch (Soap.Fault e) {
			return fault("soap:Client", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return fault("soap:Server", e.toString());
		}
	}

	private static Reply fault(String code, String message) {
		return Reply.text(500, "text/xml", Soap.fault(code, message));
	}
}
