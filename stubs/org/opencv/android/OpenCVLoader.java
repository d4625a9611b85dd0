/*
 * Stand-in for OpenCV for Android's OpenCVLoader (the Android part of OpenCV is not served here).
 * initDebug loads the native library that org.openpnp:opencv brings for this machine. There is no
 * OpenCV Manager app to load it asynchronously, so initAsync reports failure.
 */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

	public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

	public static boolean initDebug() {
		try {
			nu.pattern.OpenCV.loadLocally();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public static boolean initAsync(String Version, Context AppContext,
			LoaderCallbackInterface Callback) {
		Callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
		return false;
	}
}
