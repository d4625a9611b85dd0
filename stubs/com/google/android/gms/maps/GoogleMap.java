/*
 * Stand-in for Google Maps' GoogleMap (a renderer, not served here). It draws no map: its view
 * lists each marker's title and position, then where the camera was last sent, as plain text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final TextView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraUpdate camera;

	GoogleMap(TextView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		show();
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	private void show() {
		StringBuilder text = new StringBuilder();
		for (Marker marker : markers)
			text.append(marker).append('\n');
		if (camera != null)
			text.append("camera: ").append(camera);
		view.setText(text);
	}
}
