/*
 * Loads a base photo from a fixed path and an overlay photo named by the intent, both scaled to
 * the screen width and a 4:3 height. The base copy, original, is desaturated and then tinted with
 * the intent's color in three blend passes. Touches on the overlay view erase pixels to
 * transparent in an editable copy of the overlay, output. Save draws output over the tinted
 * original, so erased areas keep the tint and untouched areas keep the overlay, then writes a PNG
 * on a worker thread and reports on the main thread. A rotation-vector sensor turns the controls
 * by 0 or 90 degrees.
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
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlatec.dulanjala.icolorvisualizer.PickBrushColor;
import com.dorlatec.dulanjala.icolorvisualizer.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Every drawing object is created once in onCreate and then shared by the erase listener and the
 * save listener; onCreate must finish before either runs.
 */
public class BrushTool extends Activity implements SensorEventListener {

	ImageView BasicPaint;
	/**
	 * Fixed location of the base photo, resolved with File.getAbsolutePath; it is the bitmap that
	 * gets tinted.
	 */
	String PATH = "sdcard/nippon/image/take";

	/**
	 * Stroke width in pixels for the erase brush: 40 at start, then 60, 40, 25 or 10 from the four
	 * dot controls.
	 */
	int DOTESIZE;
	String KEY;

	/**
	 * FIX is the 4:3 ratio; H is the bitmap height derived from the screen width w.
	 */
	float x, y, FIX, H;

	int w;

	/**
	 * Overlay photo from PATH2, scaled to w by H; it is the source copied into output.
	 */
	Bitmap ori;

	RelativeLayout Undo, Redo, brushTool;

	RelativeLayout saveButton;

	ImageView iv;
	
	private ProgressWheel wheel;

	String ColorType;
	
	/**
	 * Overlay image path taken from the "imagePath" extra.
	 */
	String PATH2;

	
	/**
	 * Set only after a successful save, using the SaveData constants JUST_RUN and BRUSHED.
	 */
	SaveData savedata;
	
	
	/**
	 * Kept so onBackPressed can hand the same extras to PickBrushColor.
	 */
	private Bundle extras;

	
	LinearLayout layout;
	RelativeLayout mainLay;
	RelativeLayout unsaveButton;
	RelativeLayout Dot1;
	RelativeLayout Dot2;
	RelativeLayout Dot3;
	RelativeLayout Dot4;
	RelativeLayout Dot3bg;
	RelativeLayout Dot4bg;
	RelativeLayout restButton;
	private Sensor myGravitySensor;
	private SensorManager mySensorManager;
	
	
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.brush);
	     extras = getIntent().getExtras();
	     
	     // The "move", "color" and "imagePath" extras are read here and passed forward again by
	     // the Undo control.
	     KEY = getIntent().getExtras().getString("move");
	     ColorType=getIntent().getExtras().getString("color");
	     PATH2 = getIntent().getExtras().getString("imagePath");
	     
	     wheel = (ProgressWheel) findViewById(R.id.progress_wheel_worker2);
			
	     
	        // findViewById returns null for an id missing from R.layout.brush, and these views are
	        // used without checks below, so every id must exist in that layout.
	        try{
	        	Undo = (RelativeLayout) findViewById(R.id.undo);
	   		 	Redo = (RelativeLayout) findViewById(R.id.redo);
	   		    brushTool = (RelativeLayout) findViewById(R.id.selecttool);
	   		 	saveButton = (RelativeLayout) findViewById(R.id.saveImage);
	   		 	unsaveButton = (RelativeLayout) findViewById(R.id.undone);
	   		 	restButton = (RelativeLayout) findViewById(R.id.restImage);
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
	        }catch (Exception e) {
			}	
	        // The rotation-vector sensor only gets a listener in onResume; here it is just looked
	        // up.
	        mySensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			myGravitySensor = mySensorManager
					.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			
			restButton.setBackgroundResource(R.drawable.removeall);
			Undo.setBackgroundResource(R.drawable.undo);
			Redo.setBackgroundResource(R.drawable.redo);
			Dot1.setBackgroundResource(R.drawable.doatbig);
			// Dot2 starts highlighted, matching the starting width of 40.
			DOTESIZE = 40;
			Dot2.setBackgroundResource(R.drawable.doatlargey);
			Dot3bg.setBackgroundResource(R.drawable.doat);
			Dot4bg.setBackgroundResource(R.drawable.doatsmall);
			saveButton.setBackgroundResource(R.drawable.done);
			unsaveButton.setBackgroundResource(R.drawable.wrong);
			brushTool.setBackgroundResource(R.drawable.brushy);

			
		
			
	        // Undo restarts this activity with the same three extras, so both photos are reloaded
	        // from disk and every erase stroke is gone.
	        Undo.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Undo.setBackgroundResource(R.drawable.undoy);
					Intent i=new Intent();
					i.putExtra("move", KEY);
					i.putExtra("color", ColorType);
					i.putExtra("imagePath", PATH2);
					i.setClass(BrushTool.this, BrushTool.class);
					finish();
	    	        startActivity(i);
				}
				
			});
	        // Leaves for Working with "exterior" and writes nothing.
	        unsaveButton.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					unsaveButton.setBackgroundResource(R.drawable.wrongy);
					Intent i=new Intent();
					i.putExtra("move", "exterior");
					i.setClass(BrushTool.this, Working.class);
					startActivity(i);
					finish();
                    
				}
				
			});
	        // Down starts the save and up is consumed; any other action returns false and is not
	        // handled.
	        saveButton.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 boolean consumed = true;
		             if (event.getAction() == MotionEvent.ACTION_DOWN){
		            	 wheel.spin();
		            	 saveButton.setBackgroundResource(R.drawable.doney);
		            	 final Paint paintAgain = new Paint();
							// Runs on the main thread before the worker starts, so the composite
							// is complete when the worker compresses original. Transparent pixels
							// of output leave original's tinted pixels, and opaque ones replace
							// them with the overlay.
							can.drawBitmap(output, rec, rec, paintAgain);
		            	 // The Handler is made in a touch callback on the main thread, so the
		            	 // posted dialog code runs on that thread.
		            	 final Handler hndl = new Handler();
		            	 
		            	 new Thread(new Runnable() {

					        	public void run()
					        	{
					        		try {
					        			
										// The worker waits 200 ms before writing; an interrupt
										// only cuts the wait short.
										Thread.sleep(200);
									} catch (InterruptedException e) {
										
									}
					        		// Always writes to the same file name "E4", replacing any
					        		// earlier save. A failed save says so and leaves the state as it was.
					        		final boolean saved = bitmapSave(original, "sdcard/nippon/image/", "E4");
					        		// savedata changes only on success; a failed write leaves the
					        		// earlier value.
					        		if (saved)
					        			savedata=new SaveData(SaveData.JUST_RUN,SaveData.BRUSHED);
					        		// The dialog and spinner are UI objects, so they are handled
					        		// from the posted Runnable and not from the worker.
					        		hndl.post(new Runnable() {
		
					        			public void run()
					        			{
					        				final AlertDialog alertDialog1 = new AlertDialog.Builder(BrushTool.this).create();
					        				alertDialog1.setTitle("Save");
					        				alertDialog1.setMessage(saved ? "Save has been done !" : "Save has been Failed !");
					        				alertDialog1.setCancelable(false);
					        				alertDialog1.setIcon(R.drawable.ic_launcher);
					        				alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {     
					        					public void onClick(DialogInterface dialog, int which) {
					        					alertDialog1.setCancelable(true);
					        					// After a failed save OK only closes the dialog, and
					        					// the user stays here with the strokes still in
					        					// place.
					        					if (!saved)
					        						return;
					        					Intent i=new Intent();
					           					i.putExtra("move", "exterior");
					           					i.setClass(BrushTool.this,Working.class);
					           					startActivity(i);
					           					finish();
					        					}
					        				});
					        				wheel.stopSpinning();
					        				alertDialog1.show();
					        			}
					        		});
		        					}
		        				}).start();
		
		                  }
		                  else if (event.getAction() != MotionEvent.ACTION_UP){
		                	  consumed = false;
		                 }

						return consumed;
					
				}
				
			});
	        
	        // On down, goes to Working with "exterior" and discards the edit, as the cancel
	        // control does.
	        restButton.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 boolean consumed = true;
					 if (event.getAction() == MotionEvent.ACTION_DOWN){
		                   Intent i=new Intent();
						i.putExtra("move", "exterior");
						i.setClass(BrushTool.this, Working.class);
						finish();
						startActivity(i);
		                  }
		                  else if (event.getAction() != MotionEvent.ACTION_UP){
		                	  consumed = false;
		                 }
					
					return consumed;
				}
				
			});
	        
	        // Each dot listener sets DOTESIZE and highlights its own control while putting the
	        // plain drawable back on the other three. The width applies from the next touch event
	        // on the overlay.
	        Dot1.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 boolean consumed = true;
					 if (event.getAction() == MotionEvent.ACTION_DOWN){
		                   Dot1.setBackgroundResource(R.drawable.doatbigy);
		                   DOTESIZE = 60;
		                   Dot2.setBackgroundResource(R.drawable.doatlarge);
		      	     	   Dot3bg.setBackgroundResource(R.drawable.doat);
		      	     	   Dot4bg.setBackgroundResource(R.drawable.doatsmall);
		                  }
		                  else if (event.getAction() != MotionEvent.ACTION_UP){
		                	  consumed = false;
		                 }
					
					return consumed;
				}
				
			});
	        
	        
	        Dot2.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 boolean consumed = true;
					 if (event.getAction() == MotionEvent.ACTION_DOWN){
		                   Dot1.setBackgroundResource(R.drawable.doatbig);
		                   DOTESIZE = 40;
		                   Dot2.setBackgroundResource(R.drawable.doatlargey);
		      	     	   Dot3bg.setBackgroundResource(R.drawable.doat);
		      	     	   Dot4bg.setBackgroundResource(R.drawable.doatsmall);
		                  }
		                  else if (event.getAction() != MotionEvent.ACTION_UP){
		                	  consumed = false;
		                 }
					
					return consumed;
				}

			});
	        
	        Dot3.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					 boolean consumed = true;
					 if (event.getAction() == MotionEvent.ACTION_DOWN){
		                   Dot1.setBackgroundResource(R.drawable.doatbig);
		                   DOTESIZE = 25;
		                   Dot2.setBackgroundResource(R.drawable.doatlarge);
		      	     	   Dot3bg.setBackgroundResource(R.drawable.doaty);
		      	     	   Dot4bg.setBackgroundResource(R.drawable.doatsmall);
		                  }
		                  else if (event.getAction() != MotionEvent.ACTION_UP){
		                	  consumed = false;
		                 }
					
					return consumed;
				}

			});
	        
	        Dot4.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					 boolean consumed = true;
					 if (event.getAction() == MotionEvent.ACTION_DOWN){
		                   Dot1.setBackgroundResource(R.drawable.doatbig);
		                   DOTESIZE = 10;
		                   Dot2.setBackgroundResource(R.drawable.doatlarge);
		      	     	   Dot3bg.setBackgroundResource(R.drawable.doat);
		      	     	   Dot4bg.setBackgroundResource(R.drawable.doatsmally);
		                  }
		                  else if (event.getAction() != MotionEvent.ACTION_UP){
		                	  consumed = false;
		                 }
					
					return consumed;
				}
    
			});
	        
	        
	        // Tapping the outer area hides the slider first and then plays the slide-back
	        // animation on it.
	        mainLay.setOnClickListener(new OnClickListener() {
				
			

				public void onClick(View v) {
			            
					layout.setVisibility(View.INVISIBLE);
					Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
			                R.anim.sliderbackanimation);  
					layout.startAnimation(animFadein);
			    }
			
			});

	        CallSlider = (Button) findViewById(R.id.button1);
	        // The animation starts before the slider becomes visible again.
	        CallSlider.setOnClickListener(new OnClickListener() {
				
				

				public void onClick(View v) {
					Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				                R.anim.slideranimation);  
					layout.startAnimation(animFadein);
					layout.setVisibility(View.VISIBLE);
	                
	            }
	    
	        });

	        
	        
			
	        try {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				w = metrics.widthPixels;
				// Example: a 1080 pixel wide screen gives H = 4/3 * 1080 = 1440.
				FIX = (float) 4 / 3;
				H = FIX * w;
			} catch (Exception e) {
				System.out.println(e.getMessage() + "bitmap size");
			}

			
			// A closed rectangle covering w by H; the desaturation mask and the three tint passes
			// all fill this same shape.
			Path patherase = new Path();
			patherase.moveTo(0, 0);
			patherase.lineTo(0, H);
			patherase.lineTo(w, H);
			patherase.lineTo(w, 0);
			patherase.lineTo(0, 0);
		
	        // The decoded bitmap is copied as ARGB_8888 and mutable, since a Canvas can only draw
	        // on a mutable bitmap. The scale uses no filtering.
	        original = BitmapFactory.decodeFile(new File(PATH).getAbsolutePath())
					.copy(Bitmap.Config.ARGB_8888, true);
			original = Bitmap.createScaledBitmap(original, w, (int) H, false);
			can = new Canvas(original);
			BasicPaint.setImageBitmap(original);
			
			// TopSelect builds a grey copy: the rectangle is first filled so the next draw has
			// opaque destination pixels to keep.
			Bitmap TopSelect = Bitmap.createBitmap(original.getWidth(),
					original.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canTopSelect = new Canvas(TopSelect);
			rec = new Rect(0, 0, original.getWidth(), original.getHeight());

			Paint pSatutrate = new Paint();
			pSatutrate.setAntiAlias(true);

			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
					colorMatrix);
			pSatutrate.setColorFilter(filter);

			canTopSelect.drawPath(patherase, pSatutrate);
			
			// SRC_IN keeps the source only where the destination is opaque, so the saturation-0
			// filter yields a grey copy of original inside the rectangle.
			pSatutrate.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canTopSelect.drawBitmap(original, rec, rec, pSatutrate);
			final Paint paintAgain = new Paint();
			// The grey copy is drawn over original, so the tint passes below start from a grey
			// image.
			can.drawBitmap(TopSelect, rec, rec, paintAgain);

			BasicPaint.setImageBitmap(original);
			
			// Holds the overlay image at the same size, so the erase coordinates and rec line up
			// with original.
			ori = BitmapFactory.decodeFile(new File(PATH2).getAbsolutePath())
					.copy(Bitmap.Config.ARGB_8888, true);
			ori = Bitmap.createScaledBitmap(ori, w, (int) H, false);
			iv.setImageBitmap(ori);
	
			
			
			Paint paint = new Paint();
			Paint paint2 = new Paint();
			Paint paint33 = new Paint();

			// ColorType must be a string Color.parseColor accepts, such as "#RRGGBB"; other input
			// makes it throw IllegalArgumentException.
			int srcColor = Color.parseColor(ColorType);
			
			paint2.setColor(srcColor);
			paint2.setAntiAlias(true);
			


			int contrast2 = 1;
			int brightness2 = -100;
			// Contrast 1 with offset -100 lowers each RGB channel of the paint color by 100,
			// floored at 0. For example 150 becomes 50 and 80 becomes 0.
			ColorMatrix cm2 = new ColorMatrix(new float[] { 
				contrast2, 0, 0, 0, brightness2, 
				0, contrast2, 0, 0, brightness2,
				0, 0, contrast2, 0, brightness2, 
				0, 0, 0, 1, 0, 
				});


			// A single SCREEN pass of the darkened color at alpha 20 slightly lightens the grey
			// base.
			paint2.setXfermode(new PorterDuffXfermode(Mode.SCREEN));
			paint2.setAlpha(20);
			paint2.setColorFilter(new ColorMatrixColorFilter(cm2));
			for (int i = 0; i < 1; i++) {
				can.drawPath(patherase, paint2);
				System.out.println(i + "----------" + paint);
			}

			
			paint33.setColor(srcColor);
			paint33.setAntiAlias(true);
			int contrasttt = 1;
			int brightnessttt = 80;
			// Offset +80 raises each channel, capped at 255. For example 100 becomes 180 and 200
			// becomes 255.
			ColorMatrix cmr = new ColorMatrix(new float[] { 
			contrasttt, 0, 0, 0, brightnessttt, 
			0, contrasttt, 0, 0, brightnessttt,
			0, 0, contrasttt, 0, brightnessttt, 
			0, 0, 0, 1, 0, 
			});

			// A fully opaque MULTIPLY pass with the lightened color tints the grey base while
			// keeping its shading.
			paint33.setXfermode(new PorterDuffXfermode(Mode.MULTIPLY));
			paint33.setAlpha(255);
			paint33.setColorFilter(new ColorMatrixColorFilter(cmr));
			
			
			for (int i = 0; i < 1; i++) {
				can.drawPath(patherase, paint33);
			}
			
			
			paint.setColor(srcColor);
			paint.setAntiAlias(true);
			int contrast = 1;
			int brightness = 0;
			// An identity matrix, so the OVERLAY pass uses the chosen color unchanged.
			ColorMatrix cm = new ColorMatrix(new float[] { 
			contrast, 0, 0, 0, brightness, 
			0, contrast, 0, 0, brightness,
			0, 0, contrast, 0, brightness, 
			0, 0, 0, 1, 0, 
			});

			paint.setXfermode(new PorterDuffXfermode(Mode.OVERLAY));
			paint.setAlpha(255);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			for (int i = 0; i < 1; i++) {
				can.drawPath(patherase, paint);
				System.out.println(i + "----------" + paint);
			}

			BasicPaint.setImageBitmap(original);
			
			
			// drawPath holds the current erase stroke; it is cleared on every ACTION_UP.
			drawPath = new Path();

			paintcut = new Paint();

			Rect rect = new Rect(0, 0, original.getWidth(),
					original.getHeight());

			Paint paint3 = new Paint();
						
			// CLEAR sets the pixels under the stroke to fully transparent, so the paint color has
			// no effect on the result.
			paintcut.setColor(0xff424242);
			paintcut.setAntiAlias(true);
			paintcut.setStyle(Paint.Style.STROKE);
			paintcut.setStrokeJoin(Paint.Join.ROUND);
			paintcut.setStrokeCap(Paint.Cap.ROUND);
			paintcut.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

			// output starts as an exact copy of ori and takes every erase stroke; ori itself is
			// not changed.
			output = Bitmap.createBitmap(original.getWidth(),original.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(output);
			canvas.drawBitmap(ori, rect, rect, paint3);

			iv.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					String touchevent = "Touch coordinates : "+
							String.valueOf(event.getX()) + "x" + String.valueOf(event.getY());
						
											
						// The width is read on every event, so a new DOTESIZE takes effect on the
						// next touch event.
						paintcut.setStrokeWidth(DOTESIZE);
						
						float touchX = event.getX();
						float touchY = event.getY();

						// The whole path so far is drawn again on each event. With CLEAR this is
						// harmless, because clearing a pixel twice gives the same result.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							drawPath.moveTo(touchX, touchY);
							canvas.drawPath(drawPath, paintcut);
							iv.setImageBitmap(output);
							break;
						case MotionEvent.ACTION_MOVE:
							drawPath.lineTo(touchX, touchY);
							canvas.drawPath(drawPath, paintcut);
							iv.setImageBitmap(output);
							break;
						// The final point is added and drawn before the reset, so the next down
						// starts a separate stroke.
						case MotionEvent.ACTION_UP:
							drawPath.lineTo(touchX, touchY);
							canvas.drawPath(drawPath, paintcut);
							iv.setImageBitmap(output);
							drawPath.reset();
							break;
						// Other actions are not consumed and leave drawPath as it is.
						default:
							return false;
						}
						System.out.println(touchevent);
						
					return true;
				}
			});
	        
	        
	}

	
	/**
	 * canvas draws into output and can draws into original; both are set once in onCreate.
	 */
	Canvas canvas;
	Bitmap output;
	Path drawPath;

	Paint paintcut;

	/**
	 * Covers the whole bitmap, so the save draw copies output onto original one to one.
	 */
	Rect rec;

	Canvas can;

	Bitmap original;

	Button CallSlider;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down is consumed here and never passed to the superclass. It is tracked, so
		// that its key-up runs onBackPressed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates the directory if needed and writes bmap as PNG. Exceptions are printed and not
	 * rethrown; the result tells the caller whether the file was written.
	 */
	public boolean bitmapSave(Bitmap bmap, String path, String name) {
		// mkdirs creates any missing parent directories too.
		File img = new File(path);

		if (!img.exists()) {
			img.mkdirs();
		}

		try {

			// An existing file of the same name is overwritten by the stream.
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

	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Only the sign of the first rotation-vector component is used: negative turns the
		// controls by 90 degrees, and zero or positive puts them back to 0.
		float Xvaluechange = event.values[0];
		System.out.println("----------------" + Xvaluechange);
		if (Xvaluechange < 0) {
			brushTool.setRotation(90);
			unsaveButton.setRotation(90);
			Dot1.setRotation(90);
			Dot2.setRotation(90);
			Dot3bg.setRotation(90);
			restButton.setRotation(90);
			Undo.setRotation(90);
			Redo.setRotation(90);
			saveButton.setRotation(90);
			Dot4bg.setRotation(90);
			
			
		} else {
			brushTool.setRotation(0);
			unsaveButton.setRotation(0);
			Dot1.setRotation(0);
			Dot2.setRotation(0);
			Dot3bg.setRotation(0);
			restButton.setRotation(0);
			Undo.setRotation(0);
			Redo.setRotation(0);
			saveButton.setRotation(0);
			Dot4bg.setRotation(0);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so sensor events arrive only while this
		// activity is in the foreground.
		mySensorManager.unregisterListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mySensorManager.registerListener(this, myGravitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	
	public void onBackPressed(){
		// The superclass finishes this activity, and then PickBrushColor is opened with the extras
		// this activity received.
		super.onBackPressed();
		Intent i = new Intent();
		i.putExtras(extras);
		i.setClass(BrushTool.this, PickBrushColor.class);
		startActivity(i);
		finish();
		// Called after finish, so the given enter and exit animations replace the default
		// transition.
		overridePendingTransition(R.anim.animation,R.anim.animation2);
		
	}
	
}
