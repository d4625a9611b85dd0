/*
 * Shows a full-screen chooser with two panels for picking a brush colour, keeping the screen awake
 * while it is shown. The palette panel opens ColorsWheel, and the picker panel opens
 * PickerActivity with the forward target set to BrushTool and the parent set to PickBrushColor.
 * Back returns to Working. Every screen it opens receives the same extras Bundle that this one was
 * started with.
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

import com.dorlatec.sameera.icolorvisualizer.ColorsWheel;
import com.dorlatec.sameera.icolorvisualizer.R;
import com.dorlatec.sameera.icolorvisualizer.Working;

public class PickBrushColor extends Activity {
	protected Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView below, because Android rejects window feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// settings for keep the screen on, not the turn off
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// This Bundle is reused as the extras of every Intent this screen starts, so the values it
		// arrived with travel on to the next screen.
		extras = getIntent().getExtras();
		DisplayMetrics DisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DisplayMetrics);
		setContentView(R.layout.picker_type);

		LinearLayout llbtn = (LinearLayout) findViewById(R.id.llbtn3);
		// The button container is half the screen width wide and one full screen width tall; with
		// 1080 px, widt is 270, giving 540 by 1080.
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

				// Returning true on DOWN claims the gesture, which is what lets this listener
				// receive the matching UP that does the navigation.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent i = new Intent();
					i.putExtras(extras);
					i.setClass(PickBrushColor.this, ColorsWheel.class);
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
					// PickerActivity reads "parantClass" when Back is pressed there to rebuild
					// this screen.
					extras.putString("classToforward", "BrushTool");
					extras.putString("parantClass", "PickBrushColor");
					Intent i = new Intent();
					i.putExtras(extras);
					i.setClass(PickBrushColor.this, PickerActivity.class);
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
		// The base call finishes this activity, and Working is then started with the same extras.
		super.onBackPressed();

		Intent i = new Intent();
		i.putExtras(extras);
		i.setClass(PickBrushColor.this, Working.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.animation,R.anim.animation2);
	}
}
