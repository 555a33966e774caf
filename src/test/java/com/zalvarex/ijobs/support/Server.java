package com.zalvarex.ijobs.support;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** A SOAP call to the stand-in server as an app would send it, for what another user does in a test. */
public final class Server {

	private Server() {
	}

	/** Calls the method at the URL with the parameters (name, value, name, value...); returns the result text. */
	public static String soap(String url, String method, String... namesAndValues) throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", method);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			request.addProperty(namesAndValues[i], namesAndValues[i + 1]);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(url, 60000).call("http://tempuri.org/" + method, envelope);
		return ((SoapObject) envelope.bodyIn).getProperty(0).toString();
	}

	/** "https" or "http": how the last request to a path ("/x.asmx Method" for SOAP) reached the stand-in server. */
	public static String scheme(String op) throws Exception {
		try (InputStream in = new URL("http://search.jobportal.example/test/scheme?op="
				+ URLEncoder.encode(op, "UTF-8")).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
