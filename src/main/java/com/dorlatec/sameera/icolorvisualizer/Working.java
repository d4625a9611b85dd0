/*
 * Loads the current image from the shared image folder, choosing the file by SaveData's static
 * states, and scales it to screen width. Each finger stroke becomes a closed Path and is added to
 * the select list or, in cut mode, to the cut list. Both lists go into a PaintData, and outlines
 * are drawn on a mutable copy so the scaled image itself stays clean. Each tool button starts
 * another activity with the move key, the ALL colour tab and the current image path, then finishes
 * this screen.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorlatec.dulanjala.icolorvisualizer.PickBrushColor;
import com.dorlatec.dulanjala.icolorvisualizer.PickPaintColor;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor hub. It shows the current image, turns finger strokes on it into closed select or
 * cut areas, and opens the paint, brush, erase and move tools on it.
 */
public class Working extends Activity {

	String pathOfF = "sdcard/nippon/image/";
	String KEY;
	String current;// file name of the current image in pathOfF
	Bitmap image;// the current image at screen width, 4:3
	Bitmap shown;// image with the strokes outlined
	Canvas canShown;
	ImageView IMAGE;
	Button select, cut;
	Path drawPath;
	boolean CUT = false;
	ArrayList<Path> DRAWROW = new ArrayList<Path>();
	ArrayList<Path> CUTROW = new ArrayList<Path>();
	PaintData paintdata = new PaintData();
	SaveData savedata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.working);
		KEY = getIntent().getStringExtra("move");

		// The last tool's saved state tells which file holds the latest result.
		current = "take";
		// Only two combinations are recognised: JUST_RUN with BRUSHED selects E4, and CUT with
		// PAINTED selects E3. Any other state keeps take.
		if (SaveData.JUST_RUN.equals(SaveData.bSTATE) && SaveData.BRUSHED.equals(SaveData.cSTATE))
			current = "E4";
		else if (SaveData.CUT.equals(SaveData.bSTATE) && SaveData.PAINTED.equals(SaveData.cSTATE))
			current = "E3";

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		image = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(pathOfF + current),
				w, (int) (w * 4f / 3f), false);
		// A Canvas can only draw into a mutable bitmap, and drawing the outlines here keeps image
		// free of them for saving and cut-outs.
		shown = image.copy(Bitmap.Config.ARGB_8888, true);
		canShown = new Canvas(shown);
		IMAGE = (ImageView) findViewById(R.id.mainpic);
		IMAGE.setImageBitmap(shown);

		final Paint outline = new Paint();
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(3);
		outline.setAntiAlias(true);

		IMAGE.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					drawPath = new Path();
					drawPath.moveTo(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					drawPath.lineTo(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					drawPath.lineTo(event.getX(), event.getY());
					// Closing joins the last point back to the first, so a rough loop becomes an
					// area that can be filled or clipped.
					drawPath.close();
					// The lists only grow, and the whole list is handed to PaintData after every
					// stroke, so it holds every area drawn so far in that mode.
					if (CUT) {
						CUTROW.add(drawPath);
						paintdata.setCutPath(CUTROW);
					} else {
						DRAWROW.add(drawPath);
						paintdata.setPath(DRAWROW);
						// Only select strokes record a SaveData; it is marked SELECTED and keeps
						// the current cSTATE.
						savedata = new SaveData(SaveData.SELECTED, SaveData.cSTATE, drawPath);
					}
					outline.setColor(CUT ? Color.RED : Color.GREEN);
					canShown.drawPath(drawPath, outline);
					IMAGE.invalidate();
					break;
				default:
					return false;
				}
				return true;
			}
		});

		select = (Button) findViewById(R.id.select);
		cut = (Button) findViewById(R.id.cut);
		setMode(false);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(false);
			}
		});
		cut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode(true);
			}
		});

		findViewById(R.id.paint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The outline-free image is written to E2 before the paint tool opens; a
					// failed write is only logged, and the tool still opens.
					FileOutputStream out = new FileOutputStream(pathOfF + "E2");
					image.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// PaintBitmap paints on the editable copy, on the palette and the picker route.
				new PaintData(0, DRAWROW, CUTROW, image,
						image.copy(Bitmap.Config.ARGB_8888, true));
				openTool(tool(PickPaintColor.class));
			}
		});
		findViewById(R.id.brush).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTool(tool(PickBrushColor.class));
			}
		});
		findViewById(R.id.erase).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTool(tool(EraseTool.class));
			}
		});
		findViewById(R.id.move).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cut-out to move: the selected areas of the image, or all of it.
				Bitmap sel = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canSel = new Canvas(sel);
				// With no select strokes nothing is clipped and the whole image is copied; cut
				// strokes play no part here. Outside the clip the new bitmap stays transparent.
				if (!DRAWROW.isEmpty()) {
					Path area = new Path();
					for (Path p : DRAWROW)
						area.addPath(p);
					canSel.clipPath(area);
				}
				canSel.drawBitmap(image, 0, 0, null);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				sel.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				openTool(tool(BrushTool2.class).putExtra("selImage", bytes.toByteArray()));
			}
		});
	}

	private void setMode(boolean cutMode) {
		CUT = cutMode;
		// The active mode's button takes #dd7612 and the other button takes #696c70.
		select.setBackgroundColor(Color.parseColor(cutMode ? "#696c70" : "#dd7612"));
		cut.setBackgroundColor(Color.parseColor(cutMode ? "#dd7612" : "#696c70"));
	}

	private Intent tool(Class<?> toolClass) {
		Intent i = new Intent(this, toolClass);
		i.putExtra("move", KEY);
		i.putExtra("color", "ALL");
		i.putExtra("imagePath", pathOfF + current);
		return i;
	}

	private void openTool(Intent i) {
		startActivity(i);
		overridePendingTransition(R.anim.animation, R.anim.animation2);
		// Because this screen finishes, returning to the editor builds a new instance, which picks
		// its file again from SaveData.
		finish();
	}
}
