/*
 * Stand-in for Google Maps' MapView (a map renderer is not rebuilt): a plain panel that shows
 * where the camera is and lists the markers.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends View {
	private final GoogleMap map = new GoogleMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xffd8e8c8);
		paint.setTextSize(16 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Always returns the same map in this stub, while Google Maps' getMap can give null when the
	 * map is not ready.
	 */
	public GoogleMap getMap() {
		return map;
	}

	/**
	 * Writes the centre and the marker titles as text in this stub; Google Maps' MapView draws map
	 * tiles with each marker at its position.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		LatLng target = map.getCameraPosition().target;
		float line = paint.getTextSize() * 1.4f, y = line;
		paint.setColor(Color.DKGRAY);
		canvas.drawText(String.format("Map centre %.4f, %.4f", target.latitude, target.longitude), 8, y, paint);
		paint.setColor(Color.RED);
		for (MarkerOptions marker : map.markers)
			canvas.drawText("\u25BC " + marker.getTitle(), 8, y += line, paint);
	}
}
