/*
 * Stand-in for Google Maps' Marker (the maps renderer is not served here): a placed marker.
 */
package com.google.android.gms.maps.model;

public class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	@Override
	public String toString() {
		return options.title + ": " + options.position;
	}
}
