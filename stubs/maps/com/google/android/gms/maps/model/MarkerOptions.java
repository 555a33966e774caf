// Part of the stand-in for the Google Maps Android API v2, written for this project: a marker to add.
package com.google.android.gms.maps.model;

/** Where a marker goes and the title it shows. */
public final class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
