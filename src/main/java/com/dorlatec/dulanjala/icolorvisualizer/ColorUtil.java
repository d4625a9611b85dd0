package com.dorlatec.dulanjala.icolorvisualizer;

import android.graphics.Color;

public class ColorUtil {

	/**
	 * Euclidean distance between two colours in RGB space: 0 for equal colours, up to about 441.7
	 * for black against white. Alpha is ignored.
	 */
	public static double getColorDifference(int a, int b) {
		int r = Color.red(a) - Color.red(b);
		int g = Color.green(a) - Color.green(b);
		int bl = Color.blue(a) - Color.blue(b);
		return Math.sqrt(r * r + g * g + bl * bl);
	}
}
