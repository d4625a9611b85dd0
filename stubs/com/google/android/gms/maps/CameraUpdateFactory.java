/*
 * Stand-in for Google Maps' CameraUpdateFactory (the maps renderer is not served here).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate("zoom " + zoom);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate("bounds " + bounds + " padding " + padding);
	}
}
