/*
 * Lets the user choose an image source: one panel opens GalleryImagePicker and the other opens
 * CameraPickerActivity, each with the incoming extras passed on unchanged. Back returns to the
 * screen named by the "parantClass" extra, which the colour pickers set before opening this
 * screen. The class is found by reflection, first in the sameera package and then in the dulanjala
 * package.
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

import com.dorlatec.sameera.icolorvisualizer.R;

public class PickerActivity extends Activity {

	private DisplayMetrics DisplayMetrics;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// settings for keep the screen on, not the turn of
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The extras must hold "parantClass" for Back to work, and they are handed on to whichever
		// image picker is opened.
		extras = getIntent().getExtras();
		DisplayMetrics DisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(DisplayMetrics);
		setContentView(R.layout.picker_choose);
		LinearLayout llbtn = (LinearLayout) findViewById(R.id.llbtn2);

		// Half the screen width wide and a full width tall, the same sizing the colour-picker
		// screens use; for example, 1080 px gives 540 by 1080.
		int widt = DisplayMetrics.widthPixels / 4;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llbtn
				.getLayoutParams();
		lp.width = widt * 2; // llbtn
		lp.height = DisplayMetrics.widthPixels;
		llbtn.setLayoutParams(lp);

		// Go by the code, not the ids: the view with id camera shows gallery_btn_new and opens
		// GalleryImagePicker, while the view with id gallery shows camera_btn and opens
		// CameraPickerActivity.
		RelativeLayout EX = (RelativeLayout) findViewById(R.id.camera);
		RelativeLayout IN = (RelativeLayout) findViewById(R.id.gallery);
		IN.setBackgroundResource(R.drawable.camera_btn);
		EX.setBackgroundResource(R.drawable.gallery_btn_new);

		EX.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				// Returning true on DOWN keeps the gesture, so the UP that starts the next screen
				// is delivered here.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					result = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent i = new Intent();
					i.putExtras(extras);
					i.setClass(PickerActivity.this, GalleryImagePicker.class);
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
					Intent i = new Intent();
					i.putExtras(extras);
					i.setClass(PickerActivity.this, CameraPickerActivity.class);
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
		super.onBackPressed();

		// ****** settings for go back to previous **********

		String className = extras.getString("parantClass");

		// If neither package has the class, the inner catch discards the error and no screen is
		// started, even though super.onBackPressed has already finished this activity.
		try {
			Intent i = new Intent();
			i.putExtras(extras);
			i.setClass(PickerActivity.this, Class
					.forName("com.dorlatec.sameera.icolorvisualizer." + className));
			startActivity(i);
			finish();
			Runtime.getRuntime().gc();
			System.gc();
		} catch (ClassNotFoundException e) {
			// not in the first package, try this one
			try {
				Intent i = new Intent();
				i.putExtras(extras);
				i.setClass(PickerActivity.this, Class
						.forName("com.dorlatec.dulanjala.icolorvisualizer."
								+ className));
				startActivity(i);
				finish();
				Runtime.getRuntime().gc();
				System.gc();
			} catch (ClassNotFoundException e1) {
			}
		}
	}
}
