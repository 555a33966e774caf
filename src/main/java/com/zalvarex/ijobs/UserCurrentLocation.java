/*
 * Gets the device position from GPSTracker, stores latitude and longitude on GlobalData, then
 * reverse-geocodes them in the background to fill GlobalData's postal code and country code. When
 * no location is available it shows the tracker's settings prompt instead, and no lookup runs. The
 * task reads mGlobalData, which is set in findCurrentLocation.
 */
package com.zalvarex.ijobs;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melvazo.ijobs.locationlistener.GPSTracker;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

public class UserCurrentLocation {
	Context context;
	GlobalData mGlobalData;
	GPSTracker gps;

	public UserCurrentLocation(Context context) {
		this.context = context;
	}

	public void findCurrentLocation() {
		// The cast requires context to be an Activity whose application is GlobalData.
		mGlobalData = (GlobalData) ((Activity) context).getApplication();

		// create class object
		gps = new GPSTracker(context);

		// check if a location can be obtained
		if (gps.canGetLocation()) {

			mGlobalData.currLat = gps.getLatitude();
			mGlobalData.currLang = gps.getLongitude();

			new getCurrentLocationZipCode().execute();

		} else {
			// can't get location
			// Ask user to enable it in settings
			gps.showSettingsAlert();
		}
	}

	class getCurrentLocationZipCode extends AsyncTask<Object, Object, Object> {

		@Override
		public Object doInBackground(Object... params) {

			try {
				XPath xpath = XPathFactory.newInstance().newXPath();

				// Selects the long_name of the postal_code address component and the short_name of
				// the country component. When nothing matches, evaluating as STRING yields an
				// empty string.
				String expression = "//GeocodeResponse/result/address_component[type=\"postal_code\"]/long_name/text()";
				String expressionCountry = "//GeocodeResponse/result/address_component[type=\"country\"]/short_name/text()";

				Log.e("mGlobalData.currLat ", "mGlobalData.currLat : " + mGlobalData.currLat);
				Log.e("mGlobalData.currLang ", "mGlobalData.currLang : " + mGlobalData.currLang);

				// The system id is the geocoding XML URL built from the stored coordinates, for
				// example latlng=40.4,-3.7.
				InputSource inputSource = new InputSource(
						"https://maps.googleapis.com/maps/api/geocode/xml?latlng="
								+ mGlobalData.currLat + ","
								+ mGlobalData.currLang + "&sensor=true");

				mGlobalData.currentZipcode = (String) xpath.evaluate(
						expression, inputSource, XPathConstants.STRING);

				mGlobalData.currentCountry = (String) xpath.evaluate(
						expressionCountry, inputSource, XPathConstants.STRING);

				Log.e("mGlobalData.zipcode ", "mGlobalData.zipcode : " + mGlobalData.currentZipcode);

			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			// Nothing is returned; the results exist only as the fields written to GlobalData.
			return null;
		}

	}

}
