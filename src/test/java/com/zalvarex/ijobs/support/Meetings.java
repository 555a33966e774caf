package com.zalvarex.ijobs.support;

import com.zalvarex.ijobs.GlobalData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Meetings on the stand-in server, posted as NewMeeting posts them. */
public final class Meetings {

	/** Two proposed dates, a month ahead, as StartDatesEndDatesActivity hands them on: "MM/dd/yyyy" and "HH:mm-HH:mm". */
	public static final String[] DAYS = { day(30), day(31) };
	/**
	 * Each entry is split at "-" into start and end, so "09:30-10:00" gives StartDateTime 09:30
	 * and EndDateTime 10:00.
	 */
	public static final String[] TIMES = { "09:30-10:00", "14:00-15:00" };

	private Meetings() {
	}

	private static String day(int fromToday) {
		// Calendar.add carries past the end of a month or year, so 30 days on always yields a real
		// date.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("MM/dd/yyyy").format(day.getTime());
	}

	/** Posts a meeting the user hosts on both dates, as NewMeeting does (raw CreateMeeting); returns its id. */
	public static int create(GlobalData host, String title, String... invitees) throws Exception {
		StringBuilder dates = new StringBuilder();
		// One Dates block per index, pairing DAYS[i] with TIMES[i].
		for (int i = 0; i < DAYS.length; i++) {
			dates.append("<Dates><Date>").append(DAYS[i]).append("</Date><StartDateTime>")
					.append(TIMES[i].split("-")[0]).append("</StartDateTime><EndDateTime>")
					.append(TIMES[i].split("-")[1]).append("</EndDateTime></Dates>");
		}
		StringBuilder persons = new StringBuilder();
		// With no invitees the PersonsInvited element is sent empty.
		for (String invitee : invitees) {
			persons.append("<PersonsInvited><EmailID>").append(invitee).append("</EmailID></PersonsInvited>");
		}
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<CreateMeeting xmlns=\"http://tempuri.org/\"><Title>" + title + "</Title><WhereToMeet>Office</WhereToMeet>"
				+ "<DetailsToKnow>Bring your CV</DetailsToKnow><CreatedBy>" + host.userID + "</CreatedBy><MeetingDates>"
				+ dates + "</MeetingDates><PersonsInvited>" + persons + "</PersonsInvited><strSenderEmailID>"
				+ host.dnsUser + "</strSenderEmailID></CreateMeeting></soap:Body></soap:Envelope>";
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://search.meetingsvc.example/actsrv/service.asmx?op").openConnection();
		connection.setRequestMethod("POST");
		// Without setDoOutput, getOutputStream would throw.
		connection.setDoOutput(true);
		connection.setRequestProperty("SOAPAction", "http://tempuri.org/CreateMeeting");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws an IOException here if the server answers with an error status.
		String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Only the first numeric result counts; a reply without one fails with the whole reply in
		// the message.
		Matcher id = Pattern.compile("<CreateMeetingResult>(\\d+)</CreateMeetingResult>").matcher(reply);
		if (!id.find()) {
			throw new AssertionError("meeting not created: " + reply);
		}
		return Integer.parseInt(id.group(1));
	}
}
