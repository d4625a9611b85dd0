/*
 * Lets the user erase parts of one picture so another shows through, then saves the combined
 * result. onCreate loads a base image from the fixed PATH into original, shown in BasicPaint, and
 * the image named by the "imagePath" extra into ori, shown in iv, both scaled to screen width and
 * a 4:3 height. Touches on iv cut transparent strokes into output, a copy of ori, with a CLEAR
 * brush whose width comes from the dot buttons. Save draws output over original and writes
 * original to disk before returning to Working. Undo restarts the screen from the same files.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class EraseTool extends Activity {

	/**
	 * Copy of ori that erase strokes punch transparent; it is what iv shows while the user erases.
	 */
	Bitmap output;
	Rect rect;
	Paint paintcut;
	Path drawPath;
	ImageView iv;
	Canvas canvas;
	float x;
	float y;
	/**
	 * Base image from PATH; on save, output is painted onto it through can, and it is the bitmap
	 * written to disk.
	 */
	Bitmap original;
	Bitmap ori;
	Canvas can;
	RelativeLayout Undo;
	RelativeLayout Redo;
	RelativeLayout restButton;
	RelativeLayout Dot1;
	RelativeLayout Dot2;
	RelativeLayout Dot3;
	RelativeLayout Dot4;
	RelativeLayout Dot4bg;
	RelativeLayout Dot3bg;
	/**
	 * Brush width in pixels: 60, 40, 25 or 10 depending on the last dot pressed, read again on
	 * every touch event.
	 */
	int DOTESIZE;
	LinearLayout layout;
	RelativeLayout saveButton;
	RelativeLayout mainLay;
	Button CallSlider;
	int w;
	/**
	 * Bitmap height, kept at 4:3 of the screen width w.
	 */
	float H;
	float FIX;

	/**
	 * Fixed relative path of the base image; saving writes to a different file ("E4") in the
	 * parent folder.
	 */
	String PATH = "sdcard/nippon/image/take";
	ImageView BasicPaint;
	RelativeLayout unsaveButton;
	String PATH2;
	String KEY;
	String ColorType;

	SaveData savedata;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erase);

		// getExtras() is null when the intent carries no extras, so this screen needs an
		// "imagePath" extra naming a readable image.
		PATH2 = getIntent().getExtras().getString("imagePath");
		try {
			saveButton = (RelativeLayout) findViewById(R.id.saveImage);
			restButton = (RelativeLayout) findViewById(R.id.restImage);
			unsaveButton = (RelativeLayout) findViewById(R.id.undone);
			Undo = (RelativeLayout) findViewById(R.id.undo);
			Redo = (RelativeLayout) findViewById(R.id.redo);
			Dot1 = (RelativeLayout) findViewById(R.id.dotone);
			Dot2 = (RelativeLayout) findViewById(R.id.dottwo);
			Dot3 = (RelativeLayout) findViewById(R.id.dotthree);
			Dot4 = (RelativeLayout) findViewById(R.id.dotfour);
			Dot3bg = (RelativeLayout) findViewById(R.id.dotthreedot);
			Dot4bg = (RelativeLayout) findViewById(R.id.dotfourdot);
			iv = (ImageView) findViewById(R.id.mainpic);
			BasicPaint = (ImageView) findViewById(R.id.mainpicc);
			layout = (LinearLayout) findViewById(R.id.slider);
			mainLay = (RelativeLayout) findViewById(R.id.clickslider);
			layout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		saveButton.setBackgroundResource(R.drawable.done);
		unsaveButton.setBackgroundResource(R.drawable.wrong);
		Undo.setBackgroundResource(R.drawable.undo);
		Redo.setBackgroundResource(R.drawable.redo);
		Dot1.setBackgroundResource(R.drawable.doatbig);
		// Starts at 40 to match Dot2, the dot drawn as selected just below.
		DOTESIZE = 40;
		Dot2.setBackgroundResource(R.drawable.doatlargey);
		Dot3bg.setBackgroundResource(R.drawable.doat);
		Dot4bg.setBackgroundResource(R.drawable.doatsmall);

		// Undo discards every stroke at once: output is rebuilt from the files, so restarting the
		// activity with the same path is a full reset.
		Undo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Undo.setBackgroundResource(R.drawable.undoy);

				Intent i = new Intent();
				i.putExtra("imagePath", PATH2);
				i.setClass(EraseTool.this, EraseTool.class);
				finish();
				startActivity(i);
			}

		});
		unsaveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				unsaveButton.setBackgroundResource(R.drawable.wrongy);

				Intent i = new Intent();
				i.putExtra("move", "exterior");
				i.setClass(EraseTool.this, Working.class);
				startActivity(i);
				finish();
			}
		});
		
		/**
		 * save button and save images
		 */

		saveButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					saveButton.setBackgroundResource(R.drawable.doney);
					Paint paintAgain = new Paint();
					// With the default source-over paint, pixels cleared in output leave original
					// showing, while untouched pixels of ori cover it; rect as source and
					// destination keeps the draw 1:1.
					can.drawBitmap(output, rect, rect, paintAgain);
					// A failed save says so and stays here.
					final boolean saved = bitmapSave(original, "sdcard/nippon/image/", "E4");

					final AlertDialog alertDialog1 = new AlertDialog.Builder(EraseTool.this)
							.create();
					alertDialog1.setTitle("Erase");
					alertDialog1.setMessage(saved ? "Erase has been done !" : "Erase has been Failed !");
					alertDialog1.setCancelable(false);
					alertDialog1.setIcon(R.drawable.ic_launcher);
					alertDialog1.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog1.setCancelable(true);
									// On failure the OK button only dismisses the dialog, leaving
									// the user on this screen.
									if (!saved)
										return;
									Intent i = new Intent();
									i.putExtra("move", "exterior");
									i.setClass(EraseTool.this, Working.class);
									// Records a SaveData built from JUST_RUN and BRUSHED before
									// leaving for Working.
									savedata = new SaveData(
											SaveData.JUST_RUN, SaveData.BRUSHED);
									startActivity(i);
									finish();
								}
							});
					alertDialog1.show();
					// The down event is consumed so the listener also receives the up event; up is
					// consumed too, and any other action returns false.
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});
		
		/**
		 * Exit button
		 */

		restButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					Intent i = new Intent();
					i.putExtra("move", "exterior");
					i.setClass(EraseTool.this, Working.class);
					startActivity(i);
					finish();
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});

		// setOnTouchListener keeps a single listener, so this one replaces the listener set just
		// above; it finishes before starting Working.
		restButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent i = new Intent();
					i.putExtra("move", "exterior");
					i.setClass(EraseTool.this, Working.class);
					finish();
					startActivity(i);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});

		/**
		 * Drawn dot / pen
		 */
		Dot1.setOnTouchListener(new View.OnTouchListener() {

			// Largest brush: selects Dot1's highlighted drawable and width 60, and resets the
			// other three dot images to their plain versions.
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Dot1.setBackgroundResource(R.drawable.doatbigy);
					DOTESIZE = 60;
					Dot2.setBackgroundResource(R.drawable.doatlarge);
					Dot3bg.setBackgroundResource(R.drawable.doat);
					Dot4bg.setBackgroundResource(R.drawable.doatsmall);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});

		Dot2.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Dot1.setBackgroundResource(R.drawable.doatbig);
					DOTESIZE = 40;
					Dot2.setBackgroundResource(R.drawable.doatlargey);
					Dot3bg.setBackgroundResource(R.drawable.doat);
					Dot4bg.setBackgroundResource(R.drawable.doatsmall);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});

		Dot3.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Dot3 and Dot4 take the touch, but their highlight is drawn on the separate
				// Dot3bg and Dot4bg views.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					Dot1.setBackgroundResource(R.drawable.doatbig);
					DOTESIZE = 25;
					Dot2.setBackgroundResource(R.drawable.doatlarge);
					Dot3bg.setBackgroundResource(R.drawable.doaty);
					Dot4bg.setBackgroundResource(R.drawable.doatsmall);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});

		Dot4.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					Dot1.setBackgroundResource(R.drawable.doatbig);
					DOTESIZE = 10;
					Dot2.setBackgroundResource(R.drawable.doatlarge);
					Dot3bg.setBackgroundResource(R.drawable.doat);
					Dot4bg.setBackgroundResource(R.drawable.doatsmally);
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return true;
				}
				return false;
			}
		});

		// Tapping mainLay hides the slider panel and plays the slide-back animation.
		mainLay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layout.setVisibility(View.INVISIBLE);
				Animation animFadein = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.sliderbackanimation);
				layout.startAnimation(animFadein);

			}
		});

		CallSlider = (Button) findViewById(R.id.button1);
		// Reshows the slider panel that mainLay hides.
		CallSlider.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Animation animFadein = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slideranimation);

				layout.startAnimation(animFadein);
				layout.setVisibility(View.VISIBLE);
			}
		});

		try {

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			w = metrics.widthPixels;
			// Example: a screen 1080 pixels wide gives H = 1080 × 4/3 = 1440.
			FIX = (float) 4 / 3;
			H = w * FIX;
		} catch (Exception e) {
			System.out.println(e.getMessage() + "bitmap size");
		}

		File image = new File(PATH);
		// decodeFile returns null when the file can't be decoded, so the copy call needs a
		// readable image at PATH; the copy makes the bitmap mutable so can may draw into it.
		original = BitmapFactory.decodeFile(image.getAbsolutePath()).copy(
				Bitmap.Config.ARGB_8888, true);
		// Scaled without filtering to exactly w by H; ori gets the same size so one rect fits
		// both.
		original = Bitmap.createScaledBitmap(original, w, (int) H, false);
		can = new Canvas(original);
		BasicPaint.setImageBitmap(original);
		File ima = new File(PATH2);
		ori = BitmapFactory.decodeFile(ima.getAbsolutePath()).copy(
				Bitmap.Config.ARGB_8888, true);
		ori = Bitmap.createScaledBitmap(ori, w, (int) H, false);
		iv.setImageBitmap(ori);
		drawPath = new Path();
		paintcut = new Paint();
		// Covers the whole of original; used as both source and destination so bitmaps are copied
		// without scaling.
		rect = new Rect(0, 0, original.getWidth(), original.getHeight());
		Paint paint3 = new Paint();
		paintcut.setColor(0xFF424242);
		paintcut.setAntiAlias(true);
		paintcut.setStyle(Paint.Style.STROKE);
		paintcut.setStrokeJoin(Paint.Join.ROUND);
		paintcut.setStrokeCap(Paint.Cap.ROUND);
		// With CLEAR the brush colour has no effect: every pixel under the stroke becomes fully
		// transparent.
		paintcut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		output = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(output);
		// Seeds output with ori's pixels; strokes then clear this copy and never touch ori.
		canvas.drawBitmap(ori, rect, rect, paint3);
		iv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				String info = ("Touch coordinates : "
						+ String.valueOf(event.getX()) + "x" + String
							.valueOf(event.getY()));

				// Set per event, so a dot pressed mid-session takes effect on the next stroke.
				paintcut.setStrokeWidth(DOTESIZE);
				// View coordinates are used directly as bitmap pixels, with no scaling between
				// them.
				float xx = event.getX();
				float yy = event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					drawPath.moveTo(xx, yy);
					canvas.drawPath(drawPath, paintcut);
					iv.setImageBitmap(output);
					break;
				}
				case MotionEvent.ACTION_UP: {
					drawPath.lineTo(xx, yy);
					canvas.drawPath(drawPath, paintcut);
					iv.setImageBitmap(output);
					// Resetting after the last segment makes the next ACTION_DOWN start a new path
					// instead of joining the old one.
					drawPath.reset();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					drawPath.lineTo(xx, yy);
					// The whole path so far is redrawn on each move; clearing already cleared
					// pixels changes nothing.
					canvas.drawPath(drawPath, paintcut);
					iv.setImageBitmap(output);
					break;
				}
				default:
					// Other actions, such as cancel, are left unhandled.
					return false;
				}
				System.out.println(info);
				return true;
			}
		});
	}

	/**
	 * Writes bmap as PNG to path/name, making the directory if needed. Errors are printed, not
	 * thrown; the result tells whether the file was written.
	 */
	public boolean bitmapSave(Bitmap bmap, String path, String name) {
		// Creates the folder if it is missing; the result is true only when creating, writing and
		// closing the file raise no exception.
		File img = new File(path);
		if (!img.exists()) {
			img.mkdirs();
		}
		try {
			File file2 = new File(path, name);
			file2.createNewFile();
			try (OutputStream fOut = new FileOutputStream(file2)) {
				// PNG is lossless, so the quality value 90 has no effect.
				bmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				fOut.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
