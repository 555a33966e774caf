package com.zalvarex.ijobs.support;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalvarex.ijobs.GlobalData;
import com.zalvarex.ijobs.LoginActivity;
import com.zalvarex.ijobs.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/** Users on the stand-in server, and a session in the app begun through its own LoginActivity. */
public final class Accounts {

	public static final String PASSWORD = "secret12";

	private Accounts() {
	}

	/** Registers a new user with the given role ("JobSeeker" or "Recruiter"); returns the e-mail. */
	public static String newUser(String role) throws Exception {
		String email = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "@mail.example";
		SoapObject request = new SoapObject("http://tempuri.org/", "userRegistration");
		request.addProperty("firstName", "Test");
		request.addProperty("lastName", role);
		request.addProperty("displayName", "Test " + role);
		request.addProperty("Email", email);
		request.addProperty("userName", email);
		request.addProperty("password", PASSWORD);
		request.addProperty("userRole", role);
		request.addProperty("authToken", "");
		request.addProperty("socType", "");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE("http://sb1.careerportal.example/desktopmodules/ijobsservice.asmx?op", 20000)
				.call("http://tempuri.org/userRegistration", envelope);
		return email;
	}

	/** The stand-in server's test-only call: gives the user a 30-day plan. */
	public static void givePlan(String email) throws Exception {
		URL url = new URL("http://sb1.careerportal.example/test/plan?user=" + URLEncoder.encode(email, "UTF-8")
				+ "&name=Gold%20-%20Monthly&usd=9.99&days=30&period=Monthly");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		if (connection.getResponseCode() != 200) {
			throw new AssertionError("plan not given: " + connection.getResponseCode());
		}
	}

	/** Logs the user in through LoginActivity and waits until it hands on to the next screen. */
	public static GlobalData logIn(String email) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.userNameId)).setText(email);
		((EditText) login.findViewById(R.id.passwordId)).setText(PASSWORD);
		login.findViewById(R.id.loginBtnId).performClick();
		Wait.until(login::isFinishing);
		shadowOf(login).getNextStartedActivity();
		return (GlobalData) login.getApplication();
	}

	/** A new user with a plan and a LinkedIn profile on the server, as a social sign-in adds it; returns the e-mail. */
	public static String withLinkedInProfile(String role) throws Exception {
		String email = newUser(role);
		givePlan(email);
		Server.soap("http://search.careerportal.example/mobileprofile_ws/mobileprofile_ws.asmx?op", "MobileProfileLI",
				"DNNUsername", email);
		return email;
	}

	/** A new user with a plan, logged in. */
	public static GlobalData subscribedSession(String role) throws Exception {
		String email = newUser(role);
		givePlan(email);
		return logIn(email);
	}
}
