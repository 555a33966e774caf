// Part of the stand-in for the Google Maps Android API v2, written for this project: no map
// tiles can be had here, so the view draws the whole world as a plain rectangle (longitude
// across, latitude down) and a red dot with its title at each marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.MarkerOptions;

/** A view showing a GoogleMap; the lifecycle calls the real one needs do nothing here. */
public class MapView extends View {
	private final GoogleMap map = new GoogleMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoogleMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xCF, 0xE3, 0xF0));
		paint.setTextSize(24);
		for (MarkerOptions marker : map.getMarkers()) {
			float x = (float) ((marker.getPosition().longitude + 180) / 360 * getWidth());
			float y = (float) ((90 - marker.getPosition().latitude) / 180 * getHeight());
			paint.setColor(Color.RED);
			canvas.drawCircle(x, y, 10, paint);
			if (marker.getTitle() != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(marker.getTitle(), x + 14, y + 8, paint);
			}
		}
	}
}
