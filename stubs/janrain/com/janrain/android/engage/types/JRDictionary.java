// Stand-in for the Janrain Engage for Android library, written for this project: only the members
// the app calls, plus put, which the stand-in JREngage uses to fill it.
package com.janrain.android.engage.types;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** String keys mapped to strings or nested dictionaries. */
public class JRDictionary {

	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public JRDictionary getAsDictionary(String key) {
		return (JRDictionary) values.get(key);
	}

	public String getAsString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public String toJSON() {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (json.length() > 1) {
				json.append(',');
			}
			json.append(JSONObject.quote(entry.getKey())).append(':');
			Object value = entry.getValue();
			if (value instanceof JRDictionary) {
				json.append(((JRDictionary) value).toJSON());
			} else {
				json.append(JSONObject.quote(String.valueOf(value)));
			}
		}
		return json.append('}').toString();
	}
}
