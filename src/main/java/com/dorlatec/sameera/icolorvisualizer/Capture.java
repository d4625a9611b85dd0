/*
 * Shows the photo named by the "path" extra, stretched to the screen width and four thirds of that
 * width in height. It saves that scaled copy as "take" under sdcard/nippon/image/, the file
 * BrushTool2 later reads. Exterior and Interior buttons open Working with the matching "move"
 * value. Back opens MainMenu and ends this activity.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Capture extends Activity {

	Bitmap mainBitmap;
	String PATH;
	float FIX;
	ImageView imageView;
	float H;
	int w;
	RelativeLayout back, cam;
	File img;
	String PATH2 = "sdcard/nippon/image/";

	///////////////////////
	RelativeLayout EX, IN;
	SaveData savedata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		PATH = getIntent().getExtras().getString("path");
		setContentView(R.layout.capture);

		LinearLayout llbtn = (LinearLayout) findViewById(R.id.llbtn);

		// The button strip is half the screen width wide and one screen width tall. Example: 1080
		// px gives 540 by 1080.
		int widt = (metrics.widthPixels / 4);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llbtn
				.getLayoutParams();
		lp.width = widt * 2;
		lp.height = metrics.widthPixels;
		llbtn.setLayoutParams(lp);
		imageView = (ImageView) findViewById(R.id.imageView1);

		EX = (RelativeLayout) findViewById(R.id.exteriorbutto); // exterior exterior
		IN = (RelativeLayout) findViewById(R.id.interior);
		IN.setBackgroundResource(R.drawable.interior);
		EX.setBackgroundResource(R.drawable.exteriorbutton);

		// A press shows the highlighted drawable and a release restores it and launches Working.
		// Both branches return true so the release reaches this listener. This activity is not
		// finished, so it stays on the back stack.
		EX.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent me) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					EX.setBackgroundResource(R.drawable.exteriorbuttonclick);
					return true;
				} else if (me.getAction() == MotionEvent.ACTION_UP) {
					EX.setBackgroundResource(R.drawable.exteriorbutton);

					Intent i = new Intent();
					savedata = new SaveData(SaveData.CAPTURE, SaveData.JUST_RUN);
					i.putExtra("move", "exterior");
					i.setClass(Capture.this, Working.class);
					startActivity(i);
					overridePendingTransition(R.anim.animation, R.anim.animation2);
					return true;
				}

				return false;
			}
		});

		IN.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent me) {

				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					IN.setBackgroundResource(R.drawable.interiorclick);
					return true;
				} else if (me.getAction() == MotionEvent.ACTION_UP) {
					IN.setBackgroundResource(R.drawable.interior);

					Intent i = new Intent();
					i.putExtra("move", "interior");
					savedata = new SaveData(SaveData.CAPTURE, SaveData.JUST_RUN);
					i.setClass(Capture.this, Working.class);
					startActivity(i);
					overridePendingTransition(R.anim.animation, R.anim.animation2);
					return true;
				}

				return false;
			}
		});

		try {
			w = metrics.widthPixels;
			// A 4:3 portrait height: w 720 gives H 960.
			FIX = 1.3333334f;
			H = FIX * w;
			System.out.println("-------------------" + w + " -------------- "
					+ H);
		} catch (Exception e) {
			System.out.println(e.getMessage() + "bitmap size");
		}

		// If the file is missing or unreadable, decodeFile gives null and the scaling throws. The
		// catch only prints, so the image stays empty and "take" is not written.
		try {
			File image = new File(PATH);
			Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
			bitmap = Bitmap.createScaledBitmap(bitmap, w, (int) H, false);
			imageView.setImageBitmap(bitmap);
			bitmapSave(bitmap, PATH2, "take");
		} catch (Exception e) {
			System.out.println("error here with set image");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back starts MainMenu and finishes this screen; returning true consumes the key. Other
		// keys fall through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intback = new Intent(Capture.this, MainMenu.class);
			startActivity(intback);
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Errors are only printed and nothing is returned, so a caller cannot tell whether "take" was
	 * written. The file is overwritten under the exact name, with no extension.
	 */
	public void bitmapSave(Bitmap bmap, String path, String name) {

		File img = new File(path);
		if (!img.exists()) {
			img.mkdirs();
		}
		try {

			File file = new File(path, name);
			file.createNewFile();
			try (OutputStream fOut = new FileOutputStream(file)) {
				bmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);

				fOut.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
