package com.melvazo.ijobs.locationlistener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.zalvarex.ijobs.R;

/**
 * The device position at construction: the last known fix of the GPS provider, else of the
 * network provider, taken from those that are enabled.
 */
public class GPSTracker {
	Context context;
	Location location;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	/** True when an enabled provider has a fix. */
	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	/** Offers the location settings; the context must be an Activity. */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getString(R.string.gps_settings));
		alertDialog.setMessage(context.getString(R.string.gps_not_enabled));
		alertDialog.setPositiveButton(context.getString(R.string.settings), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
