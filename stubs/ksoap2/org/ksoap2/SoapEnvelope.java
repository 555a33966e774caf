// Stand-in for the ksoap2-android library, written for this project: only the members the app
// calls, plus the few HttpTransportSE needs. Speaks SOAP 1.1 only.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A SOAP 1.1 envelope: the request object goes out in the Body, and the first element of the
 * reply's Body comes back in bodyIn.
 */
public abstract class SoapEnvelope {

	public static final int VER11 = 110;

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The reply body, set by HttpTransportSE.call. */
	public Object bodyIn;

	protected Object bodyOut;

	/** Only SOAP 1.1 is spoken, so the version is not kept. */
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The whole request document; used by HttpTransportSE. */
	public String createRequest() {
		StringBuilder out = new StringBuilder();
		out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"");
		out.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"");
		out.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"");
		out.append(" xmlns:v=\"").append(ENV).append("\">");
		out.append("<v:Header /><v:Body>");
		writeBody(out);
		out.append("</v:Body></v:Envelope>");
		return out.toString();
	}

	/**
	 * Reads a reply and returns its body object; used by HttpTransportSE. A SOAP Fault is thrown
	 * as an IOException carrying the fault code and string.
	 */
	public Object parseResponse(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "Envelope");
		while (parser.nextTag() == XmlPullParser.START_TAG
				&& !"Body".equals(parser.getName())) {
			skip(parser);
		}
		parser.require(XmlPullParser.START_TAG, null, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		if ("Fault".equals(parser.getName())) {
			throw readFault(parser);
		}
		return readBody(parser);
	}

	/** Writes the request object, the only child of the Body. */
	protected abstract void writeBody(StringBuilder out);

	/** Reads the element the parser stands on (the first child of the Body) up to its end tag. */
	protected abstract Object readBody(XmlPullParser parser) throws IOException,
			XmlPullParserException;

	private IOException readFault(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String code = null;
		String message = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("faultcode".equals(parser.getName())) {
				code = parser.nextText();
			} else if ("faultstring".equals(parser.getName())) {
				message = parser.nextText();
			} else {
				skip(parser);
			}
		}
		return new IOException("SOAP Fault " + code + ": " + message);
	}

	/** Skips the element the parser stands on, with everything inside it. */
	private static void skip(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				depth++;
				break;
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.END_DOCUMENT:
				throw new XmlPullParserException("Unexpected end of the reply");
			}
		}
	}
}
