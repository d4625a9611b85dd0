/*
 * Opens the system chooser for an image as soon as the screen is created and shows the decoded
 * result. Each touch is mapped back through the ImageView's matrix to a bitmap pixel, and that
 * pixel's colour becomes the selection. The pick button passes that colour to ColorPicker in the
 * same extras bundle: parantClass moves into oldparantClass, and this screen is named as the new
 * parent. Back restores the earlier parent and returns to PickerActivity. Touches before an image
 * arrives are ignored.
 */
package com.dorlatec.dulanjala.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatec.sameera.icolorvisualizer.R;

import java.io.FileNotFoundException;

/**
 * Gallery twin of CameraPickerActivity: shows a picked image, and a touch on it takes the colour
 * under the finger, which the pick button passes on to ColorPicker.
 */
public class GalleryImagePicker extends Activity {
	private Bundle extras;
	private String oldParent;
	private ImageView image;
	private Bitmap bitmap;
	private TextView color;
	private ImageButton ibPick;
	private ProgressWheel wheel;
	/**
	 * Stays 0, which is fully transparent black, until a touch lands inside the bitmap; the pick
	 * button sends whatever value it holds.
	 */
	private int select_color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		oldParent = extras.getString("oldparantClass");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery_picker);
		image = (ImageView) findViewById(R.id.ivGalleryImage);
		color = (TextView) findViewById(R.id.tvColor);
		ibPick = (ImageButton) findViewById(R.id.ibPick);
		wheel = (ProgressWheel) findViewById(R.id.progress_wheel);

		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (bitmap == null)
					return false;
				// The touch point is taken back through the view's image matrix to a bitmap pixel.
				float[] point = { event.getX(), event.getY() };
				Matrix inverse = new Matrix();
				image.getImageMatrix().invert(inverse);
				inverse.mapPoints(point);
				// Casting truncates, so with the image shown at twice its size a touch at (101,
				// 51) maps to (50.5, 25.5) and reads pixel (50, 25).
				int x = (int) point[0], y = (int) point[1];
				// A touch that maps outside the bitmap leaves the previous colour in place but
				// still consumes the event.
				if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
					select_color = bitmap.getPixel(x, y);
					color.setBackgroundColor(select_color);
				}
				return true;
			}
		});

		ibPick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ibPick.setImageResource(R.drawable.button_click);
				wheel.spin();
				Intent i = new Intent(GalleryImagePicker.this, ColorPicker.class);
				// The old parent has to be read before parantClass is overwritten on the next
				// line.
				extras.putString("oldparantClass", extras.getString("parantClass"));
				extras.putString("parantClass", "GalleryImagePicker");
				extras.putInt("select_color", select_color);
				i.putExtras(extras);
				startActivity(i);
				finish();
			}
		});

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chosen image arrives in onActivityResult; a cancel leaves bitmap null, so touches
		// stay ignored.
		startActivityForResult(Intent.createChooser(intent, "Select "), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null)
			return;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(
					data.getData()));
			image.setImageBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent();
		// Restores the parent from before this screen, as CameraPickerActivity does.
		if (oldParent != null)
			extras.putString("parantClass", oldParent);
		i.putExtras(extras);
		i.setClass(this, PickerActivity.class);
		startActivity(i);
		finish();
	}
}
