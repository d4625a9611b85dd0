/*
 * Shows the same two-panel chooser as the brush screen, but for paint colour. Tapping the palette
 * panel tags the extras with PickPaintColor as parent and opens ColorPaintBitmap. Tapping the
 * picker panel tags the forward target as PaintBitmap and the parent as PickPaintColor, then opens
 * PickerActivity. Back returns to Working. Each transition finishes this screen and passes the
 * shared extras Bundle on.
 */
package com.dorlatec.dulanjala.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlatec.sameera.icolorvisualizer.ColorPaintBitmap;
import com.dorlatec.sameera.icolorvisualizer.R;
import com.dorlatec.sameera.icolorvisualizer.Working;

public class PickPaintColor extends Activity {
	protected Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, since window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// settings for keep the screen on, not the turn off
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		extras = getIntent().getExtras();
		DisplayMetrics DisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DisplayMetrics);

		setContentView(R.layout.picker_type);

		LinearLayout llbtn = (LinearLayout) findViewById(R.id.llbtn3);
		// For a 720 px wide screen, widt is 180, so the container is 360 wide and 720 tall.
		int widt = DisplayMetrics.widthPixels / 4;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llbtn
				.getLayoutParams();
		lp.width = widt * 2;
		lp.height = DisplayMetrics.widthPixels;
		llbtn.setLayoutParams(lp);

		RelativeLayout EX = (RelativeLayout) findViewById(R.id.tables);
		RelativeLayout IN = (RelativeLayout) findViewById(R.id.picker);

		IN.setBackgroundResource(R.drawable.color_picker);
		EX.setBackgroundResource(R.drawable.color_palette);

		EX.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;

				// Claiming DOWN is required for the UP event, which carries the action, to reach
				// this listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent i = new Intent();
					// Unlike the brush screen's palette path, this path also records the parent,
					// so ColorPaintBitmap gets "parantClass" in its extras.
					extras.putString("parantClass", "PickPaintColor");
					i.putExtras(extras);
					i.setClass(PickPaintColor.this, ColorPaintBitmap.class);
					startActivity(i);
					overridePendingTransition(R.anim.animation,R.anim.animation2);
					finish();
					result = true;
				}
				return result;
			}
		});

		IN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// "classToforward" is carried in the extras through PickerActivity to the next
					// screen in the chain.
					extras.putString("classToforward", "PaintBitmap");
					extras.putString("parantClass", "PickPaintColor");
					Intent i = new Intent();
					i.putExtras(extras);
					i.setClass(PickPaintColor.this, PickerActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.animation,R.anim.animation2);
					finish();
					result = true;
				}
				return result;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The base call finishes the activity first; the explicit start of Working then takes the
		// user there rather than to the previous task entry.
		super.onBackPressed();

		Intent i = new Intent();
		i.putExtras(extras);
		i.setClass(PickPaintColor.this, Working.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.animation,R.anim.animation2);
	}
}
