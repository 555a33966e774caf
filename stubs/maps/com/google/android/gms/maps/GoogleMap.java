// Part of the stand-in for the Google Maps Android API v2, written for this project: the map a
// MapView shows, holding its markers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the markers added and has its view draw them. */
public final class GoogleMap {
	private final MapView view;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	GoogleMap(MapView view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
		view.invalidate();
	}

	/** The markers added, oldest first. */
	public List<MarkerOptions> getMarkers() {
		return new ArrayList<MarkerOptions>(markers);
	}
}
