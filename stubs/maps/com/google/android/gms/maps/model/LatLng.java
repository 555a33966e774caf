// Part of the stand-in for the Google Maps Android API v2, written for this project: a point.
package com.google.android.gms.maps.model;

/** Latitude and longitude in degrees. */
public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
