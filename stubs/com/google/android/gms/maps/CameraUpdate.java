/*
 * Stand-in for Google Maps' CameraUpdate (the maps renderer is not served here): says where the
 * camera goes.
 */
package com.google.android.gms.maps;

public class CameraUpdate {

	private final String target;

	CameraUpdate(String target) {
		this.target = target;
	}

	@Override
	public String toString() {
		return target;
	}
}
