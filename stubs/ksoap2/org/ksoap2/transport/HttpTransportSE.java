// Stand-in for the ksoap2-android library, written for this project: only the members the app
// calls. A SOAP 1.1 client over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** Posts an envelope to one URL and reads the reply into it. */
public class HttpTransportSE {

	private final String url;
	private final int timeout;

	/** timeout in milliseconds, for connecting and for reading the reply each. */
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * POSTs the envelope's request and sets envelope.bodyIn to the reply's body object. Throws
	 * IOException on a connection failure, an HTTP error or a SOAP Fault, and
	 * XmlPullParserException when the reply cannot be parsed.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException,
			XmlPullParserException {
		byte[] request = envelope.createRequest().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				envelope.bodyIn = read(envelope, connection.getInputStream());
				return;
			}
			// A SOAP 1.1 server sends a Fault with status 500; reading it throws the fault.
			InputStream error = connection.getErrorStream();
			if (status == HttpURLConnection.HTTP_INTERNAL_ERROR && error != null) {
				try {
					read(envelope, error);
				} catch (XmlPullParserException e) {
					// not a SOAP reply; reported as the HTTP error below
				}
			}
			throw new IOException("HTTP " + status + " from " + url);
		} finally {
			connection.disconnect();
		}
	}

	private static Object read(SoapEnvelope envelope, InputStream in) throws IOException,
			XmlPullParserException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			return envelope.parseResponse(parser);
		} finally {
			in.close();
		}
	}
}
