/*
 * Shows the picture named by the "path" extra, decoded off the UI thread at a reduced size, and
 * lets the user turn it in 90-degree steps. Turning only rotates the view. onNext bakes the angle
 * into a new bitmap, writes it over the file as PNG on a worker thread, then opens Capture with
 * the incoming extras. hndl is created on the UI thread and carries each worker's result back, so
 * views are touched only there.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlatec.dulanjala.icolorvisualizer.ProgressWheel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RotateActivity extends Activity {

	private ImageView pic;
	private Bundle extras;
	private Handler hndl;
	private String path;
	/**
	 * Angle in degrees, one of 0, 90, 180 or 270; saveRotatedImage reads it.
	 */
	private int rotation;
	private ProgressWheel wheel, wheelUseBtn;
	private Matrix matrix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rotate);
		//assign the views
		pic = (ImageView)findViewById(R.id.iv_view_pic);
		wheel = (ProgressWheel) findViewById(R.id.progress_wheel_rotate);
		wheelUseBtn = (ProgressWheel) findViewById(R.id.progress_wheel_use);
		extras = getIntent().getExtras();
		// The same extras are later passed on unchanged to Capture or MainMenu.
		path = extras.getString("path");
		wheel.spin();
		hndl = new Handler();

		//decode the image off the UI thread
		new Thread(new Runnable() {
			public void run() {
				try {

					// If the sleep is interrupted, nothing is posted back, so the wheel keeps
					// spinning and no picture appears.
					Thread.sleep(200);
					final Bitmap bmp = decodeFile(new File(path));
					hndl.post(new Runnable() {
						public void run() {
							wheel.stopSpinning();
							pic.setImageBitmap(bmp);
						}
					});
				} catch (InterruptedException ex) {
				}
			}
		}).start();

		rotation = 0;

	}

	public void onRotate(View v)
	{
		// Cycles 0, 90, 180, 270, then back to 0; the file stays unchanged until Next.
		if (rotation==270) rotation=0;
		else
			rotation +=90;

		pic.setRotation(rotation);
	}

	//when pressing the next button save the rotated image in the background
	//and then move on to the next screen; until the picture is shown there is nothing to save
	public void onNext(View v)
	{
		if (pic.getDrawable() == null)
			return;
		wheelUseBtn.spin();

		new Thread(new Runnable() {
			public void run() {
				try {

					Thread.sleep(0);
					final boolean saved = saveRotatedImage();
					hndl.post(new Runnable() {
						public void run() {
							if (saved)
								gotoNextActivity();
							else
								Toast.makeText(RotateActivity.this, "Save has been Failed !", Toast.LENGTH_LONG).show();
							wheelUseBtn.stopSpinning();
						}
					});
				} catch (InterruptedException ex) {
				}
			}
		}).start();

	}

	//rotate the image and save it by overwriting the existing file; false if it could not be saved
	private boolean saveRotatedImage() 
	{
		Bitmap myImg = ((BitmapDrawable) pic.getDrawable()).getBitmap();
		Matrix matrix = new Matrix();
		// Rotates by the same angle the view shows; at 90 or 270 the output's sides swap, so
		// 2000x1500 becomes 1500x2000.
		matrix.postRotate(rotation);
		Bitmap rotBitmap = Bitmap.createBitmap(myImg, 0, 0,myImg . getWidth(), myImg.getHeight(), matrix, true);

		FileOutputStream out = null;

		try {
			// Writes over the source file, so a later screen that reads the same path gets the
			// rotated image.
			out = new FileOutputStream(path);
			rotBitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try{
				// out is null when opening the file failed, so there is nothing to close.
				if(out != null )
				{
					out.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();

			}
		}

	}

	private Bitmap decodeFile(File f){
		Bitmap b = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions into o; the file is opened again for the
			// real decode.
			o.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, o);
			}
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			final int REQUIRED_WIDTH = metrics.widthPixels;
			final int REQUIRED_HIGHT = metrics.heightPixels;
			int scale = 1;
			// Doubles the sample size while both scaled sides are still at least the screen's
			// size. On a 1080x1920 screen, a 4000x3000 image passes at scale 1; at scale 2 it
			// gives 2000x1500, and 1500 < 1920 stops the loop, so it decodes at 2000x1500.
			while (o.outWidth / scale >= REQUIRED_WIDTH
					&& o.outHeight / scale >= REQUIRED_HIGHT)
				scale *= 2;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(f)) {
				b = BitmapFactory.decodeStream(in, null, o2);
			}

			return b;

		} catch (IOException e) {
		}
		// Null when reading the file threw IOException.
		return b;

	}


	//go to the capture screen with the same extras
	private void gotoNextActivity()
	{
		Intent movei=new Intent();
		movei.setClass(RotateActivity.this, Capture.class);
		movei.putExtras(extras);
		startActivity(movei);
		// These calls only request a collection; this activity is not finished and stays on the
		// back stack.
		Runtime.getRuntime().gc();
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		//go to main menu with the same extras
		Intent movei=new Intent();
		movei.setClass(RotateActivity.this, MainMenu.class);
		movei.putExtras(extras);
		startActivity(movei);
		Runtime.getRuntime().gc();
		System.gc();

	}
}
