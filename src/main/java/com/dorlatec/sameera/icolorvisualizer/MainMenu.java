/*
 * Shows the app's main menu as a list of nine rows, each built from parallel arrays of label, icon
 * and two background colours indexed by row position, and opens a screen when a row is released.
 * The camera and gallery rows start activities for a result. onActivityResult then decodes the
 * returned image at reduced size, rotates it 90 degrees, and writes it as a PNG to path + "test".
 * It then opens RotateActivity with that path and finishes this menu. Camera decoding runs in
 * TAkePhoto behind a progress dialog, and the back key asks before returning to Loading.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.dorlatec.dulanjala.icolorvisualizer.PickerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainMenu extends ListActivity {

	/**
	 * Holds the last camera image decoded by TAkePhoto; onActivityResult recycles it before a new
	 * capture is decoded into it.
	 */
	Bitmap bitmap;
	File file;
	/**
	 * saveBitmap writes path + "test", and the same string is handed to RotateActivity, so both
	 * must keep using this field.
	 */
	String path = "sdcard/nippon/image/";
	/**
	 * Reassigned on every getOutputMediaFile call, which always builds the same file name, so each
	 * capture overwrites the previous one.
	 */
	private static File mediaFile;
	private Uri mImageCaptureUri;

	/**
	 * The touch handler compares mainList[position] against fixed indexes 0 to 8, so reordering
	 * labels changes which screen a row opens; picList and both colour arrays must keep the same
	 * nine-entry order.
	 */
	String mainList[] = { "How to use", "Take a Photo", "Photo Gallery",
			"Interior Scenes", "Exterior Scenes", "Color Picker",
			"Color Card", "Store Locator", "About" };

	int picList[] = { R.drawable.qq, R.drawable.takephoto, R.drawable.gallery,
			R.drawable.light, R.drawable.sun, R.drawable.picker,
			R.drawable.palette, R.drawable.map, R.drawable.iconlist };

	/**
	 * colorsMain is the resting row background and colorsSecond the pressed one; only rows 0 and 1
	 * have their own pair.
	 */
	String colorsMain[] = { "#7d8071", "#dd7612", "#696c70", "#696c70",
			"#696c70", "#696c70", "#696c70", "#696c70", "#696c70", };
	String colorsSecond[] = { "#acb09b", "#ff8815", "#a6abb1", "#a6abb1",
			"#a6abb1", "#a6abb1", "#a6abb1", "#a6abb1", "#a6abb1", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// getView inflates R.layout.list_item itself, so rows are not built from the layout id
		// passed here.
		setListAdapter(new MyAdapter(this,
				android.R.layout.simple_expandable_list_item_1, R.id.textView1,
				mainList));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees when this screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// EXIT

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True when the back key is consumed by showing the dialog, so default back handling does
		// not close the menu before the user answers; other keys go to super.
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			{

				new AlertDialog.Builder(this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle("Exit")
						.setMessage("Really Exit ?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intback = new Intent(
												MainMenu.this, Loading.class);
										// FLAG_ACTIVITY_CLEAR_TOP removes activities above an
										// existing Loading in the task, and finish then closes
										// this menu as well.
										intback.putExtra("per", true);
										intback.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intback);
										finish();

									}
								}).setNegativeButton("No", null).show();
				result = true;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	// EXIT

	private class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int resource,
				int textViewResourceId, String[] strings) {
			super(context, resource, textViewResourceId, strings);
		}

		/**
		 * Inflates a fresh row on every call instead of reusing convertView, so each row replays
		 * the fade-in animation whenever it is drawn.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.list_item, parent, false);

			TextView textView = (TextView) row.findViewById(R.id.textView1);
			textView.setText(mainList[position]);

			ImageView imageView = (ImageView) row.findViewById(R.id.imageView1);
			imageView.setImageResource(picList[position]);

			final RelativeLayout layout = (RelativeLayout) row
					.findViewById(R.id.ListButtonlayer);

			Animation animFadein = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.animation);

			layout.startAnimation(animFadein);

			layout.setBackgroundColor(Color.parseColor(colorsMain[position]));

			// Returning true from every event consumes the whole gesture, so MOVE and UP reach
			// this listener. Example: DOWN paints colorsSecond, any MOVE restores colorsMain, and
			// UP still opens the screen.
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent arg1) {
					boolean result = true;
					System.out.println(arg1.getAction() + "");
					if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						System.out.println("done donw");
						layout.setBackgroundColor(Color
								.parseColor(colorsSecond[position]));

					} else if (arg1.getAction() == MotionEvent.ACTION_MOVE) {
						System.out.println("move up");

						System.out.println(arg1.getAction() + "");
						layout.setBackgroundColor(Color
								.parseColor(colorsMain[position]));
					} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
						System.out.println("done up");
						layout.setBackgroundColor(Color
								.parseColor(colorsMain[position]));

						// Shared by every branch that opens an activity by class.
						Intent i = new Intent();
						// 0 - How to use
						if (mainList[0].equalsIgnoreCase(mainList[position])) {
							i.setClass(MainMenu.this, Howtouse.class);
							startActivity(i);
							overridePendingTransition(R.anim.animation,
									R.anim.animation2);
						}
						// 1 - Take Photo
						if (mainList[1].equalsIgnoreCase(mainList[position])) {

							Intent intentCam = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera is told to write to the fixed file from
							// getOutputMediaFile; request code 0 routes its result to the camera
							// branch of onActivityResult.
							mImageCaptureUri = getOutputMediaFileUri();
							intentCam.putExtra(MediaStore.EXTRA_OUTPUT,
									mImageCaptureUri);
							startActivityForResult(intentCam, 0);

						}
						// 2 - Photo Gallery
						if (mainList[2].equalsIgnoreCase(mainList[position])) {

							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							// Request code 1; onActivityResult treats any code other than 0 as a
							// gallery result.
							startActivityForResult(Intent.createChooser(intent,
									"Select "), 1);

						}
						// 3 - Interior Scenes
						if (mainList[3].equalsIgnoreCase(mainList[position])) {
							i.setClass(MainMenu.this, ISecnes.class);
							startActivity(i);
							overridePendingTransition(R.anim.animation,
									R.anim.animation2);
						}
						// 4 - Exterior Scenes
						if (mainList[4].equalsIgnoreCase(mainList[position])) {
							i.setClass(MainMenu.this, ESecnes.class);
							startActivity(i);
							overridePendingTransition(R.anim.animation,
									R.anim.animation2);
						}
						// 5 - Color Picker
						if (mainList[5].equalsIgnoreCase(mainList[position])) {
							// PickerActivity receives "MainMenu" as both extras.
							i.putExtra("classToforward", "MainMenu");
							i.putExtra("parantClass", "MainMenu");
							i.setClass(MainMenu.this, PickerActivity.class);
							startActivity(i);
							overridePendingTransition(R.anim.animation,
									R.anim.animation2);
						}
						// 6 - Color Card
						if (mainList[6].equalsIgnoreCase(mainList[position])) {
							i.setClass(MainMenu.this, ColorCard.class);
							startActivity(i);
							overridePendingTransition(R.anim.animation,
									R.anim.animation2);
						}
						// 7 - Store Locator
						if (mainList[7].equalsIgnoreCase(mainList[position])) {
							i.setClass(MainMenu.this, MapsActivity.class);
							startActivity(i);
							overridePendingTransition(R.anim.animation,
									R.anim.animation2);
						}
						// 8 - About
						if (mainList[8].equalsIgnoreCase(mainList[position])) {

							// About opens only with an active connection; otherwise a
							// non-cancelable dialog is shown, and its OK button finishes this
							// menu.
							if (connectionAvailable()) {
								i.setClass(MainMenu.this, About.class);
								startActivity(i);
								overridePendingTransition(R.anim.animation,
										R.anim.animation2);
							}

							else {
								final AlertDialog alertDialog1 = new AlertDialog.Builder(
										MainMenu.this).create();

								alertDialog1.setTitle("Alert Dialog");

								alertDialog1.setMessage("No network available !");

								alertDialog1.setCancelable(false);
								alertDialog1
										.setIcon(R.drawable.ic_launcher);
								alertDialog1.setButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												alertDialog1.setCancelable(true);
												finish();
											}
										});
								alertDialog1.show();
							}

						}

					} else {
						System.out.println("move up");

						System.out.println(arg1.getAction() + "");
						layout.setBackgroundColor(Color
								.parseColor(colorsMain[position]));
					}
					return result;
				}
			});

			return row;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) { // Cam
			if (resultCode == Activity.RESULT_OK) {

				try {

					// Frees the previous capture's pixels before TAkePhoto assigns a new bitmap.
					if (bitmap != null) {
						// We need to recycle unused bitmaps
						bitmap.recycle();

					}
					// Decoding and saving a full-size camera file runs off the main thread.
					new TAkePhoto().execute();

				} catch (Exception e) {

				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT)
						.show();
			}
		} else { // Gallery

			// Any exception from decoding or saving is caught and printed here, leaving the menu
			// open.
			try {
				final Uri imageUri = data.getData();
				final Bitmap yourSelectedImage = decodeUri(imageUri);
				saveBitmap(yourSelectedImage);
				Intent movei = new Intent();
				movei.setClass(MainMenu.this, RotateActivity.class);
				// Points RotateActivity at the file saveBitmap just wrote.
				movei.putExtra("path", path + "test");
				startActivity(movei);
				overridePendingTransition(R.anim.animation,
						R.anim.animation2);
				Runtime.getRuntime().gc();
				
				System.gc();
				finish();

			} catch (Exception e) {
				System.out.println("errorrr here fail bitmap");

			}
		}
	}

	/**
	 * Creates the directory if needed, then overwrites path + "test" with a PNG; PNG is lossless,
	 * so the quality value 100 has no effect. Any failure, including a null bitmap, is caught and
	 * logged.
	 */
	public void saveBitmap(Bitmap bm) {
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			{

				try (FileOutputStream out = new FileOutputStream(path + "test")) {
					bm.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				}
			}
		} catch (Exception e) {
			Log.e("Could not save", e.toString());
		}
	}

	private static Uri getOutputMediaFileUri() {
		return Uri.fromFile(getOutputMediaFile());
	}

	/**
	 * Returns the fixed file MyCameraApp/IMG_ under the image directory, or null when that
	 * directory cannot be created.
	 */
	private static File getOutputMediaFile() {
		File mediaStorageDir = new File("sdcard/nippon/image/", "MyCameraApp");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}

		}
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_");
		return mediaFile;
	}

	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {

			BitmapFactory.Options o = new BitmapFactory.Options();
			// A bounds-only pass reads the image size without allocating pixels; the stream is
			// opened again for the real decode because this pass consumes it.
			o.inJustDecodeBounds = true;

			try (FileInputStream fis = new FileInputStream(f)) {
				BitmapFactory.decodeStream(fis, null, o);
			}
			DisplayMetrics displaymetrics = new DisplayMetrics();

			// The target size is the screen size in pixels.
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int REQUIRED_WIDTH = displaymetrics.widthPixels;

			int REQUIRED_HIGHT = displaymetrics.heightPixels;
			System.out.println("sssssssssssss" + REQUIRED_HIGHT
					+ " dddddd " + REQUIRED_WIDTH);

			// Doubles the sample size while both sampled sides still reach the screen size.
			// Example: a 3264x2448 photo on a 1080x1920 screen gives scale 2 (1632 < 1080 is
			// false, but 1224 < 1920 stops it), decoding 1632x1224.
			int scale = 1;
			while (true) {
				if (o.outWidth / scale >= REQUIRED_WIDTH
						&& o.outHeight / scale >= REQUIRED_HIGHT)
					scale *= 2;
				else
					break;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();

			o2.inSampleSize = scale;

			Bitmap bm1;
			try (FileInputStream fis2 = new FileInputStream(f)) {
				bm1 = BitmapFactory.decodeStream(fis2, null, o2);
			}

			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			Runtime.getRuntime().gc();
			
			System.gc();
			// Rotates the sampled image 90 degrees with filtering, so 1632x1224 becomes 1224x1632;
			// an IOException makes the method return null instead.
			return b = Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth(),
					bm1.getHeight(), matrix, true);

		} catch (IOException e) {
			//
		}
		return b;
	}

	private Bitmap decodeUri(Uri selectedImage) throws IOException {

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
			BitmapFactory.decodeStream(in, null, o);
		}

		// The new size we want to scale to
		final int REQUIRED_SIZE = 512;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		// Halves while both halved sides stay at least 512, so the smaller side remains at least
		// 512 when the source has it. Example: 3000x2000 halves once to 1500x1000, and the next
		// halving stops at 500, giving scale 2.
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Bitmap bm1;
		try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
			// Reopens the stream because the bounds pass consumed it; IOException propagates to
			// onActivityResult's catch.
			bm1 = BitmapFactory.decodeStream(in, null, o2);
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(90);

		Runtime.getRuntime().gc();
		
		System.gc();
		// Rotates 90 degrees, so the 1500x1000 example becomes 1000x1500.
		return Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth(),
				bm1.getHeight(), matrix, true);

	}

	private boolean connectionAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Runs the camera path in order: show a blocking dialog, decode and save in the background,
	 * then open RotateActivity and finish this menu.
	 */
	class TAkePhoto extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;

		public TAkePhoto() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MainMenu.this,
					ProgressDialog.THEME_HOLO_DARK);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			// Neither back nor an outside touch can dismiss the wait dialog while decoding runs.
			dialog.setCancelable(false);

			dialog.setCanceledOnTouchOutside(false);

			dialog.setTitle("   Please wait");
			dialog.setMessage("  Loading ...                                                                                                      ");
			dialog.setIcon(R.drawable.ic_launcher);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... f_url) {
			// Calls getOutputMediaFile again, which yields the same file the camera was told to
			// write.
			bitmap = decodeFile(MainMenu.getOutputMediaFile());

			// Writes to the same path + "test" as the gallery branch, so RotateActivity always
			// reads one location.
			saveBitmap(bitmap);

			return null;
		}

		protected void onProgressUpdate(String... progress) {

			System.out.println("updating");

		}

		protected void onPostExecute(String string) {

			Intent movei = new Intent();
			movei.setClass(MainMenu.this, RotateActivity.class);
			// The path must match what saveBitmap wrote in doInBackground.
			movei.putExtra("path", path + "test");

			startActivity(movei);

			Runtime.getRuntime().gc();
			
			System.gc();

			finish();

		}

	}

}
