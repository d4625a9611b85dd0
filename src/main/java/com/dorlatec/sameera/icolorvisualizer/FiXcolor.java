/*
 * Shows a room photo tinted with a chosen paint colour next to a matching background image.
 * onCreate picks two drawables by the "pic" index, rotates both 90 degrees, and paints the "color"
 * extra over the whole photo in three passes (screen, multiply, overlay), each with its own
 * brightness shift. The photo goes to BasicPaint and the unchanged background to iv.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FiXcolor extends Activity {
	Bitmap original;
	
	Bitmap ori;
	Canvas can;
	Canvas canvas;
	Paint paintcut;
	Rect rec;
	ImageView BasicPaint;
	int w;
	float H;
	float FIX;
   
	/**
	 * Index into both PICARRAY and PICARRAY2; it must be 0 to 4.
	 */
	int Pic;
	int DOTESIZE;
	Bitmap output;
	
	 ImageView iv;
	 float x;
	    float y;
	    String PATH2;
	    String KEY;
	    String ColorType;
	    
	    SaveData savedata;

/**
 * Photos to tint; entry i pairs with entry i of PICARRAY2.
 */
int PICARRAY[] = {
			R.drawable.inone,
			R.drawable.intwo,
			R.drawable.inthree,
			R.drawable.exone,
			R.drawable.extwo,
			
			};
	
    int PICARRAY2[] = {
    		R.drawable.inonebg,
			R.drawable.intwobg,
			R.drawable.inthreebg,
			R.drawable.exonebg,
			R.drawable.extwobg,
    		
			};
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fixcolorbg);
		// Colour string later parsed by Color.parseColor, which throws IllegalArgumentException on
		// a format it does not know.
		ColorType = getIntent().getExtras().getString("color");
		 Pic = getIntent().getExtras().getInt("pic");
		/**
		 * Main image view
		 */
		try {
			iv = (ImageView) findViewById(R.id.mainpic);
			BasicPaint = (ImageView) findViewById(R.id.mainpicc);
		}catch(Exception e){
		}
		// The copy is mutable, so can may draw on the rotated result.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), PICARRAY[Pic]).copy(Bitmap.Config.ARGB_8888, true);
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		original = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,true);		
		can = new Canvas(original);
		
		Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), PICARRAY2[Pic]).copy(Bitmap.Config.ARGB_8888, true);
		Matrix matrix2 = new Matrix();
		matrix2.postRotate(90);
		// Rotated by the same 90-degree matrix as the photo, so both images keep the same
		// orientation.
		ori = Bitmap.createBitmap(bitmap2,0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix,true);
		
		
		
		iv.setImageBitmap(ori);
		BasicPaint.setImageBitmap(original);
		  
		// A 90-degree turn swaps the sides: an 800×600 source becomes 600 wide and 800 tall, so w
		// = 600 and H = 800 bound the rotated image.
		H=bitmap2.getWidth();
		w=bitmap2.getHeight();
	 
	     
	     // Closed rectangle over the whole rotated image, so every pass colours all of it.
	     Path patherase = new Path();
			
			patherase.moveTo(0, 0);
			patherase.lineTo(0, H);
			patherase.lineTo(w, H);
			patherase.lineTo(w, 0);
			patherase.lineTo(0, 0);
			 
			Paint paint = new Paint();
			Paint paint2 = new Paint();
	Paint paint33 = new Paint();
			
			int snag = Color.parseColor(ColorType);
			paint2.setColor(snag);
			paint2.setAntiAlias(true);
			int contrast2 =1;
			int brightness2 =-100;
			  // The fifth column adds an offset on the 0–255 scale to each RGB channel of the
			  // paint colour; −100 turns a channel of 128 into 28.
			  ColorMatrix cm2 = new ColorMatrix(new float[]
			      {
			          contrast2, 0, 0, 0, brightness2,
			          0, contrast2, 0, 0, brightness2,
			          0, 0, contrast2, 0, brightness2,
			          0, 0, 0, 1, 0
			      });
			paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
			// Set after setColor, so this alpha of 20 replaces the colour's own alpha and keeps
			// the screen pass faint.
			paint2.setAlpha(20);
			paint2.setColorFilter(new ColorMatrixColorFilter(cm2));
			// The loop runs once.
			for (int i=0;i<1;i++){
			can.drawPath(patherase, paint2);
			System.out.println(i+"----------"+paint);
			}
			
			
			
			paint33.setColor(snag);
			paint33.setAntiAlias(true);
			int contrasttt =1;
			int brightnessttt =80;
			  // +80 lightens the colour before multiplying: a channel of 128 becomes 208, and 200
			  // clamps to 255.
			  ColorMatrix cmr = new ColorMatrix(new float[]
			      {
			          contrasttt, 0, 0, 0, brightnessttt,
			          0, contrasttt, 0, 0, brightnessttt,
			          0, 0, contrasttt, 0, brightnessttt,
			          0, 0, 0, 1, 0
			      });
			paint33.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			
			paint33.setAlpha(255);
			paint33.setColorFilter(new ColorMatrixColorFilter(cmr));
			for (int i=0;i<1;i++){
			can.drawPath(patherase, paint33);
			}
			
			
			paint.setColor(snag);
			paint.setAntiAlias(true);
			int contrast =1;
			int brightness =0;
			  ColorMatrix cm = new ColorMatrix(new float[]
			      {
			          contrast, 0, 0, 0, brightness,
			          0, contrast, 0, 0, brightness,
			          0, 0, contrast, 0, brightness,
			          0, 0, 0, 1, 0
			      });
			// Final full-strength overlay with the colour unchanged, since the matrix is the
			// identity.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
			
			paint.setAlpha(255);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			for (int i=0;i<1;i++){
			can.drawPath(patherase, paint);
			System.out.println(i+"----------"+paint);
			}
			
			// Shows the images again after the three passes have drawn into original.
			iv.setImageBitmap(ori);
			BasicPaint.setImageBitmap(original);
			
	}
	
	/**
	 * Writes bmap as PNG to path/name, creating the folder if missing; errors are printed and not
	 * reported to the caller.
	 */
	public void bitmapSave(Bitmap bmap, String path, String name) {
		File img = new File(path);
		if (!img.exists()) {
			img.mkdirs();
		}
		try {
			File file2 = new File(path, name);
			file2.createNewFile();
			OutputStream fOut = new FileOutputStream(file2);
			bmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
