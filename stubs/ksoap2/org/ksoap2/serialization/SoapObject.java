// Stand-in for the ksoap2-android library, written for this project: only the members the app
// calls, plus the fields SoapSerializationEnvelope reads.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * A named XML element with an ordered list of named properties: the request method with its
 * parameters, or a reply element with its children.
 */
public class SoapObject {

	final String namespace;
	final String name;
	final ArrayList<String> propertyNames = new ArrayList<String>();
	final ArrayList<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	/**
	 * In a reply, a property is a String holding the element's unescaped text, or a SoapObject
	 * when the element has child elements.
	 */
	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyNames.size(); i++) {
			text.append(propertyNames.get(i)).append('=')
					.append(propertyValues.get(i)).append("; ");
		}
		return text.append('}').toString();
	}
}
