/*
 * Stand-in for OpenCV for Android's BaseLoaderCallback (the Android part of OpenCV is not served
 * here). When OpenCV could not be loaded, the screen that needs it is closed.
 */
package org.opencv.android;

import android.app.Activity;
import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

	protected Context mAppContext;

	public BaseLoaderCallback(Context AppContext) {
		mAppContext = AppContext;
	}

	public void onManagerConnected(int status) {
		if (status != SUCCESS && mAppContext instanceof Activity)
			((Activity) mAppContext).finish();
	}
}
