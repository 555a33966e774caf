// Part of the stand-in server for the app's backend: reads SOAP 1.1 requests and writes ASMX-style
// replies and faults.
package stubserver;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/** One SOAP call: the method (first child of Body) and its parameters, read leniently. */
final class Soap {

	/** Thrown by an operation to answer with a SOAP Fault (HTTP 500) carrying this message. */
	static final class Fault extends Exception {
		private static final long serialVersionUID = 1L;

		Fault(String message) {
			super(message);
		}
	}

	/** Lower-cased URL path, without the query. */
	final String path;
	/** The SOAPAction header as sent (quotes removed), or "". */
	final String action;
	/** Local name of the first child element of Body. */
	final String method;
	/** That element itself, for operations with nested parameters. */
	final Element call;
	/** Text of each child element of the call, by local name (any case); an i:null one is empty. */
	private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	private Soap(String path, String action, Element call) {
		this.path = path;
		this.action = action;
		this.call = call;
		this.method = call.getLocalName();
		for (Element child : children(call)) {
			params.put(child.getLocalName(), child.getTextContent());
		}
	}

	/** The parameter's text, "" when it is missing or i:null. */
	String text(String name) {
		return params.getOrDefault(name, "");
	}

	static Soap parse(String path, String action, byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
		Element envelope = builder.parse(new ByteArrayInputStream(body)).getDocumentElement();
		for (Element part : children(envelope)) {
			if ("Body".equals(part.getLocalName())) {
				for (Element call : children(part)) {
					return new Soap(path, action, call);
				}
			}
		}
		throw new IllegalArgumentException("no element in the SOAP Body");
	}

	static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** <{M}Response xmlns="http://tempuri.org/"><{M}Result>text</{M}Result></{M}Response> */
	static String result(String method, String text) {
		return envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
				+ escape(text) + "</" + method + "Result></" + method + "Response>");
	}

	/** code is soap:Client or soap:Server. */
	static String fault(String code, String message) {
		return envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
