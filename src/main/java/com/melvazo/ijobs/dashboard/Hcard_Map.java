/*
 * The location extra becomes the title and is geocoded in an AsyncTask started from onCreate; a
 * found point becomes a marker on the MapView. Each activity lifecycle callback is forwarded to
 * the MapView, and onDestroy also cancels the look-up. Back pops this view from whichever group
 * openFrom names.
 */
package com.melvazo.ijobs.dashboard;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melvazo.ijobs.profile.ProfilesGroup;
import com.zalvarex.ijobs.R;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Shows on a map where an H-Card's location lies. The extra MRlocation is a zip or
 * "city,region"; it is geocoded through the Google geocoding service and marked. Lives inside
 * DashboardGroup or ProfilesGroup, chosen by openFrom ("dasboardhcard" or "profilehcard").
 */
public class Hcard_Map extends Activity implements View.OnClickListener {

	MapView mapView;
	String location, openFrom;
	/**
	 * Kept so onDestroy can cancel a look-up still in flight.
	 */
	AsyncTask<Object, Object, LatLng> geocodeTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hcard_map);

		location = getIntent().getExtras().getString("MRlocation");
		openFrom = getIntent().getExtras().getString("openFrom");
		((TextView) findViewById(R.id.txtTitle)).setText("" + location);
		findViewById(R.id.btnBack).setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.mapView_hcard);
		// MapView needs its owner to forward onCreate and the later lifecycle calls before it can
		// draw.
		mapView.onCreate(savedInstanceState);

		geocodeTask = new AsyncTask<Object, Object, LatLng>() {
			@Override
			protected LatLng doInBackground(Object... params) {
				// Nothing is marked when the place is not found or the service fails.
				try {
					// The location is URL-encoded, so a comma in "city,region" is sent as %2C.
					HttpPost post = new HttpPost("http://maps.googleapis.com/maps/api/geocode/json?address="
							+ URLEncoder.encode("" + location, "UTF-8") + "&sensor=true");
					JSONObject reply = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post)
							.getEntity()));
					// Only the first result is used; an empty results array throws here and the
					// task yields null.
					JSONObject point = reply.getJSONArray("results").getJSONObject(0)
							.getJSONObject("geometry").getJSONObject("location");
					return new LatLng(point.getDouble("lat"), point.getDouble("lng"));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(LatLng point) {
				if (point != null) {
					mapView.getMap().addMarker(new MarkerOptions().position(point).title(location));
				}
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		// cancel(true) interrupts the request, and a cancelled task skips onPostExecute, so no
		// marker is added to a destroyed map.
		geocodeTask.cancel(true);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Any other openFrom value makes the Back click do nothing.
		if (openFrom.equals("profilehcard")) {
			ProfilesGroup.group.back();
		} else if (openFrom.equals("dasboardhcard")) {
			DashboardGroup.group.back();
		}
	}
}
