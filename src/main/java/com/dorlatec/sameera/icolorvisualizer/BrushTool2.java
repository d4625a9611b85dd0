/*
 * Shows a cut-out selection over the captured photo, lets the user drag, pinch-zoom and two-finger
 * rotate it, and saves the combined picture. onCreate decodes the "selImage" bytes into bmp and
 * loads the "take" photo into original, scaled to the display size. It then composites the unmoved
 * selection onto the photo and writes that to "E4". After that, every touch on the overlay updates
 * the shared matrix, reads the moved overlay back from the view's drawing cache and rebuilds
 * composite. The gesture fields mode, savedMatrix, start, mid, oldDist, d and lastEvent carry
 * state from one touch event to the next.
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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Registered as the touch listener of the overlay view only, so onTouch sees touches on the
 * selection and nothing else.
 */
public class BrushTool2 extends Activity implements View.OnTouchListener{


	///////////////////////
	RelativeLayout relativeLayout1,Redo,Undo,brushTool,saveButton,unsaveButton,restButton,Dot1,Dot2,Dot3,Dot4,Dot3bg,Dot4bg,mainLay,changeImageClr;

	////////////////

	String PATH2,ColorType,KEY; 
	ListView listView1;

	LinearLayout layout;
	FrameLayout frame1;
	////////////////
	ImageView iv;
	
	Paint paintcut;
	Bitmap original,movedSelection,composite;
	float fx,fy;
	Rect rec;
	float FIX;
	ImageView view,BasicPaint;
	
	Bitmap ori,output,bmp,bitmap;

	SaveData savedata;

	int w;
	Path drawPath;
	Canvas canvas;
	Canvas can;
	float x,y;
	String PATH = "sdcard/nippon/image/take";

	private Sensor myGravitySensor;
	private SensorManager mySensorManager;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;

	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private float d = 0f;
	private float newRot = 0f;
	private float[] lastEvent = null;


	TextView textView1,textView2,textView3,textView4,textView5;



	
	Button CallSlider;
	int DOTESIZE;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brush2);

		// getExtras() is null when the intent has no extras, so these calls need the starting
		// intent to carry them; KEY and PATH2 are passed back unchanged when changeImageClr
		// reopens ColorsWheel.
		PATH2= getIntent().getExtras().getString("imagePath");
		ColorType = getIntent().getExtras().getString("color");
		KEY = getIntent().getExtras().getString("move");

		// bmp is the overlay image; it is decoded from bytes handed over in the intent rather than
		// read from a file.
		byte[] byteArray = getIntent().getExtras().getByteArray("selImage");
		bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = BitmapFactory.decodeFile(PATH2, options);


		try
		{

			changeImageClr = (RelativeLayout)findViewById(R.id.changeImageClr);
			Undo = (RelativeLayout) findViewById(R.id.undo); //undoButton
			Redo = (RelativeLayout) findViewById(R.id.redo); //redoButton
			brushTool = (RelativeLayout) findViewById(R.id.selecttool);
			saveButton = (RelativeLayout)findViewById(R.id.saveImage);
			unsaveButton =(RelativeLayout)findViewById(R.id.undone);
			restButton = (RelativeLayout)findViewById(R.id.restImage);
			Dot1 = (RelativeLayout)findViewById(R.id.dotone);
			Dot2 = (RelativeLayout)findViewById(R.id.dottwo);
			Dot3 = (RelativeLayout)findViewById(R.id.dotthree);
			Dot4 = (RelativeLayout)findViewById(R.id.dotfour);
			Dot3bg = (RelativeLayout)findViewById(R.id.dotthreedot);
			Dot4bg = (RelativeLayout)findViewById(R.id.dotfourdot);
			////
			iv = (ImageView) findViewById(R.id.mainpic);
			BasicPaint = (ImageView)findViewById(R.id.mainpicc);
			view = (ImageView)findViewById(R.id.imageView1);
			
			
			
			///////////// Popup Slider Layout/////

			layout = (LinearLayout) findViewById(R.id.slider);
			mainLay = (RelativeLayout) findViewById(R.id.clickslider);
			layout.setVisibility(LinearLayout.VISIBLE); 
		}
		catch(Exception e)
		{}

		// The overlay view starts with bmp under an identity matrix, which is why the first
		// composite below can draw bmp at the origin.
		view.setImageBitmap(bmp); 
		view.setOnTouchListener(this);
		
		
		restButton.setBackgroundResource(R.drawable.removeall);
		Undo.setBackgroundResource(R.drawable.undo);
		Redo.setBackgroundResource(R.drawable.redo);
		Dot1.setBackgroundResource(R.drawable.doatbig);
		DOTESIZE = 40;
		Dot2.setBackgroundResource(R.drawable.doatlargey);
		Dot3bg.setBackgroundResource(R.drawable.doat);
		Dot4bg.setBackgroundResource(R.drawable.doatsmall);
		saveButton.setBackgroundResource(R.drawable.done);
		unsaveButton.setBackgroundResource(R.drawable.wrong);
		brushTool.setBackgroundResource(R.drawable.brushy);
		
		changeImageClr.setBackgroundResource(R.drawable.undo);
		
		// Goes back to ColorsWheel with color "ALL" and the same path and move key; finish() keeps
		// this screen off the back stack.
		changeImageClr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("move", KEY);
				i.putExtra("color", "ALL");
				i.putExtra("imagePath", PATH2);
				i.setClass(BrushTool2.this, ColorsWheel.class);
				startActivity(i);
				finish();

			}
		});
		
		
		// Undo and Redo only hide or show the overlay; neither resets the matrix nor rebuilds
		// composite. Save leaves a hidden overlay out.
		Undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.setVisibility(ImageView.INVISIBLE);
			}
		});

		

		Redo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.setVisibility(ImageView.VISIBLE);
			}
		});

		
		// Saving happens on the press itself; returning true for ACTION_DOWN and ACTION_UP
		// consumes the whole gesture, so no click event follows.
		saveButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent me) {
				if(me.getAction()==MotionEvent.ACTION_DOWN){
					saveButton.setBackgroundResource(R.drawable.doney);
					// Writes the latest composite to the same "E4" file that onCreate writes,
					// replacing it; while Undo hides the cut-out, the photo alone. A failed save
					// says so and stays here.
					final boolean saved = bitmapSave(BrushTool2.this.view.getVisibility() == ImageView.VISIBLE
							? composite : original, "sdcard/nippon/image/", "E4");
					// The dialog cannot be cancelled, so only OK closes it. On failure, OK just
					// returns and the user stays here. On success it records SaveData(JUST_RUN,
					// BRUSHED), then opens Working with move "exterior" and finishes.
					final AlertDialog alertDialog1 = new AlertDialog.Builder(BrushTool2.this).create();
					alertDialog1.setTitle("Save");
					alertDialog1.setMessage(saved ? "Save has been done !" : "Save has been Failed !");
					alertDialog1.setCancelable(false);
					alertDialog1.setIcon(R.drawable.ic_launcher);
					alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog1.setCancelable(true);
							if (!saved)
								return;
							Intent i = new Intent();
							i.putExtra("move", "exterior");
							i.setClass(BrushTool2.this, Working.class);
							savedata = new SaveData(SaveData.JUST_RUN,SaveData.BRUSHED);
							startActivity(i);
							finish();

						}
					});
					alertDialog1.show(); 
					return true;
				}
				else if(me.getAction()==MotionEvent.ACTION_UP){

					return true;
				} 

				return false;
			}
		});
		
		
		


		 ////////Slider Visibility action////////////
		
		mainLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping mainLay hides the slider and plays the slide-back animation; CallSlider
				// below reverses this.
				layout.setVisibility(LinearLayout.INVISIBLE);
				Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.sliderbackanimation);
				layout.startAnimation(animFadein);
			}
		});
////////

		
		CallSlider = (Button) findViewById(R.id.button1);
		CallSlider.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.slideranimation);
				layout.startAnimation(animFadein);
				layout.setVisibility(LinearLayout.VISIBLE); 
			}
		});


			// H and w become the full display height and width in pixels. original, and therefore
			// composite and the saved E4, take exactly this size.
			try{
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			H = metrics.heightPixels;
			w = metrics.widthPixels;
			}catch (Exception e) {
				System.out.println(e.getMessage()+"bitmap size");
			}


			Path patherase = new Path(); 
			patherase.moveTo(0, 0);
			patherase.lineTo(0, H);
			patherase.lineTo(w, H);
			patherase.lineTo(w, 0);
			patherase.lineTo(0, 0);


			//////////////////////////////////////////////
		File image = new File(PATH);
		// PATH is the "take" file that Capture writes. The copy is mutable so that the Canvas can
		// draw into it.
		original = BitmapFactory.decodeFile(image.getAbsolutePath()) .copy(Bitmap.Config.ARGB_8888, true);
		// Stretched without keeping the aspect ratio: a 1080 by 1440 "take" on a display reporting
		// 1080 by 1920 becomes 1080 by 1920.
		original = Bitmap.createScaledBitmap(original, w, (int) H, false);

		can=new Canvas(original);
		BasicPaint.setImageBitmap(original);

		// The first composite uses bmp at the origin and is saved at once, so E4 exists even if
		// the user never touches the overlay.
		composite=overlay2(original, bmp);
		bitmapSave(composite,"sdcard/nippon/image/","E4");
		
	}




	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		float scale;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: 

			// Moves are applied to this snapshot rather than to the running matrix, so each move
			// event replaces the last offset instead of adding to it.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			lastEvent = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only when the two fingers are more than 10 px apart, which keeps oldDist
			// away from zero for the division below. lastEvent and the start angle d are recorded
			// either way.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}

			lastEvent = new float[4];
			lastEvent[0] = event.getX(0);
			lastEvent[1] = event.getX(1);
			lastEvent[2] = event.getY(0);
			lastEvent[3] = event.getY(1);
			d = rotation(event);
			break;
		// Lifting any finger ends the gesture. A finger still down does nothing until a fresh
		// ACTION_DOWN, because moves in NONE mode are ignored.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			lastEvent = null;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a touch that started at (100,200) and is now at (130,180) translates the
			// saved matrix by (30,-20).
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				float dx = event.getX() - start.x;
				float dy = event.getY() - start.y;
				matrix.postTranslate(dx, dy); 
			} else if (mode == ZOOM) {
				// Scale is the ratio of the current finger spacing to the spacing at the second
				// finger's touch. A spread from 200 to 300 px gives 1.5 about the midpoint fixed
				// at that touch.
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}

				// Rotation is applied only in ZOOM mode, by the change in finger angle since the
				// second finger went down. The pivot is the translation plus half the view size
				// times values[0]. Example: view 400 wide, values[0] 1.5, tx 10 gives xc 300 and
				// pivot x 310; width/2 is integer division.
				if (lastEvent != null && event.getPointerCount() == 2) {
					newRot = rotation(event);
					float r = newRot - d;
					float[] values = new float[9];
					matrix.getValues(values);
					float tx = values[2];
					float ty = values[5];
					float sx = values[0];
					float xc = (view.getWidth() / 2) * sx;
					float yc = (view.getHeight() / 2) * sx;
					matrix.postRotate(r, tx + xc, ty + yc);
				}
			}
			break;
		}

		// This runs after every event. The transformed overlay is read back as screen pixels and
		// composited onto original, and that composite is what Save writes.
		view.setImageMatrix(matrix); 
		// The drawing cache holds the view's own pixels after the matrix is applied. overlay2
		// draws it at the origin of original, so view coordinates map straight onto photo pixels.
		view.buildDrawingCache();
		movedSelection = view.getDrawingCache();
	
		composite=overlay2(original, movedSelection);

		/////////////////////////


		fx=event.getX();
		fy=event.getY();


		// Returning true keeps the move and up events coming after ACTION_DOWN.
		return true; 
	}




	/**
	 * Straight-line distance between pointers 0 and 1, so at least two pointers must be down.
	 * Example: (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Calculate the mid point of the first two fingers
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// Example: fingers at (100,100) and (300,500) give the midpoint (200,300).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Calculate the degree to be rotated by.
	 *
	 * @param event
	 * @return Degrees
	 */
	private float rotation(MotionEvent event) {
		// atan2 of pointer 0 minus pointer 1 gives an angle between -180 and 180 degrees. Example:
		// dx 100 and dy 100 give 45.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}


	/**
	 * Creates the folder if needed and overwrites the file under the exact name given, with no
	 * extension added. PNG ignores the quality 90. Errors are only printed; the result tells
	 * whether the file was written.
	 */
	public boolean bitmapSave(Bitmap bmap,String path,String name){

		File img = new File(path);
		if(!img.exists()){
			img.mkdirs();
		}
		try {

			File file = new File(path, name);
			// createNewFile does nothing when the file already exists; the FileOutputStream
			// truncates it in either case, so the old image is replaced.
			file.createNewFile();
			try (OutputStream fOut = new FileOutputStream(file)) {
				bmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				

				fOut.flush();
			}
			// Reached only when creating the file, compressing and flushing threw nothing. Any
			// exception lands in the catch and returns false.
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * The result covers the larger width and the larger height of the two inputs. Both are drawn
	 * at the origin with bmp2 on top, in bmp1's config. Example: 100x200 and 150x50 give 150x200.
	 * Any exception returns null.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		try {
			int h;
			int w;
			if(bmp1.getWidth()>bmp2.getWidth())
				w=bmp1.getWidth();
			else
				w=bmp2.getWidth();
			if(bmp1.getHeight()>bmp2.getHeight())
				h=bmp1.getHeight();
			else
				h=bmp2.getHeight();
			Bitmap bmOverlay = Bitmap.createBitmap(w, h, bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, 0, 0, null);
			canvas.drawBitmap(bmp2, 0, 0, null);
			return bmOverlay;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The result takes bmp1's size, so any part of bmp2 beyond it is clipped. The identity
	 * matrices place both bitmaps at the origin, with bmp2 drawn last and on top.
	 */
	private Bitmap overlay2(Bitmap bmp1, Bitmap bmp2) {
	    Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
	    Canvas canvas = new Canvas(bmOverlay);
	    canvas.drawBitmap(bmp1, new Matrix(), null);
	    canvas.drawBitmap(bmp2, new Matrix(), null);
	    return bmOverlay;
	}

	
	/**
	 * Display height as a float; it is cast to int when original is scaled.
	 */
	float H;
}
