/*
 * Stand-in for OpenCV for Android's LoaderCallbackInterface (the Android part of OpenCV is not
 * served here; the core is org.openpnp:opencv).
 */
package org.opencv.android;

public interface LoaderCallbackInterface {

	int SUCCESS = 0;
	int INIT_FAILED = 0xff;

	void onManagerConnected(int status);
}
