// Stand-in for the ksoap2-android library, written for this project: only the members the app
// calls, plus the body writer and reader HttpTransportSE needs.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes a SoapObject request as the method element with one child per property, and reads the
 * reply's body element into a SoapObject.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * .NET style: the method element and its parameters are in the request's namespace (default
	 * xmlns). Every caller sets it; the body is always written this way.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	protected void writeBody(StringBuilder out) {
		SoapObject request = (SoapObject) bodyOut;
		out.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace));
		out.append("\" id=\"o0\" c:root=\"1\">");
		for (int i = 0; i < request.propertyNames.size(); i++) {
			String name = request.propertyNames.get(i);
			Object value = request.propertyValues.get(i);
			out.append('<').append(name);
			if (value == null) {
				out.append(" i:null=\"true\" />");
				continue;
			}
			String type = "d:string";
			if (value instanceof Integer) {
				type = "d:int";
			} else if (value instanceof Boolean) {
				type = "d:boolean";
			}
			out.append(" i:type=\"").append(type).append("\">");
			out.append(escape(value.toString()));
			out.append("</").append(name).append('>');
		}
		out.append("</").append(request.name).append('>');
	}

	/** The body element always becomes a SoapObject, its children its properties. */
	@Override
	protected Object readBody(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			body.addProperty(parser.getName(), readValue(parser));
		}
		return body;
	}

	/**
	 * Reads the element the parser stands on: its text as a String, or a SoapObject when it has
	 * child elements.
	 */
	private Object readValue(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		StringBuilder text = new StringBuilder();
		SoapObject object = null;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				object.addProperty(parser.getName(), readValue(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of the reply");
			}
		}
		if (object != null) {
			return object;
		}
		return text.toString();
	}

	private static String escape(String value) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}
}
