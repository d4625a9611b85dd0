/*
 * Lays out an adapter's views side by side in one LinearLayout, the scroll view's only child, each
 * as wide as the display and as tall as the row.
 */
package com.dorlatec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows an adapter's views side by side, each one screen wide, in a horizontal scroll.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// Clearing first makes a second call replace the pages rather than add to them.
		row.removeAllViews();
		int width = getResources().getDisplayMetrics().widthPixels;
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row), width,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}
}
