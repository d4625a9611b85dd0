/*
 * Checks both colour-picking paths from the menu's Color Picker entry. PickerActivity opens either
 * CameraPickerActivity, whose frames come from the file named by the opencv.camera.frame property,
 * or GalleryImagePicker, which shows the colour under a touch in a swatch. Either one passes the
 * colour as select_color to ColorPicker. ColorPicker must list the nearest catalogue colour first;
 * picking it flags that row and returns to MainMenu with the colour. Colours are seeded before
 * each test and read back through the helper.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlatec.dulanjala.icolorvisualizer.CameraPickerActivity;
import com.dorlatec.dulanjala.icolorvisualizer.ColorPicker;
import com.dorlatec.dulanjala.icolorvisualizer.ColorUtil;
import com.dorlatec.dulanjala.icolorvisualizer.GalleryImagePicker;
import com.dorlatec.dulanjala.icolorvisualizer.PickerActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** A colour from the camera or a gallery image, matched to the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/**
	 * Opened on the seeded database to work out the expected nearest colour and to read the pick
	 * flag.
	 */
	private ColorSQLiteHelper db;

	@Before
	public void colours() throws Exception {
		seedColors(RuntimeEnvironment.getApplication());
		db = new ColorSQLiteHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * Swatches and list rows are read as a plain ColorDrawable background; any other background
	 * would fail the cast.
	 */
	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** Menu, Color Picker, then the button with the given id. */
	private PickerActivity openPicker() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		ListView list = menu.getListView();
		tap(list.getAdapter().getView(5, null, list));
		return next(menu, PickerActivity.class);
	}

	/** The catalogue colour nearest to the given one. */
	private ColorTable nearest(int colour) {
		// A linear scan with strict less-than, so of two equally near colours the one earlier in
		// the table wins.
		ColorTable best = null;
		for (ColorTable c : db.getAllColors())
			if (best == null || ColorUtil.getColorDifference(colour, rgb(c))
					< ColorUtil.getColorDifference(colour, rgb(best)))
				best = c;
		return best;
	}

	/** ColorPicker lists the nearest colour first; its pick marks it and returns to the menu. */
	private void assertPickedNearest(Intent toPicker, int colour) {
		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, toPicker).setup().get();
		ColorTable expected = nearest(colour);
		ListView list = (ListView) picker.findViewById(R.id.listView1);
		// Row 0 of ColorPicker's list must be painted in the expected colour.
		assertEquals(rgb(expected), background(list.getAdapter().getView(0, null, list)));

		picker.findViewById(R.id.pick).performClick();
		assertEquals(expected.GetName(), db.getPickColors("YES").get(0).GetName());
		// The return to the menu is delayed, so the clock is moved on 800 ms before checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		Intent forwarded = started(picker, MainMenu.class);
		// The forwarded color extra is a colour string that parses back to the picked colour.
		assertEquals(rgb(expected), Color.parseColor(forwarded.getStringExtra("color")));
	}

	@Test
	public void cameraFrameColourGivesTheNearestCatalogueColours() throws Exception {
		// Row 54 of the seeded catalogue supplies the frame colour, so its nearest match should be
		// that row.
		final int teal = rgb(db.getAllColors().get(54));
		// A 64x48 frame of one colour, saved to a file that the system property points the camera
		// frame source at.
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		frame.eraseColor(teal);
		save(frame, "target/frame.png");
		System.setProperty("opencv.camera.frame", "target/frame.png");

		PickerActivity choose = openPicker();
		// The view with id gallery is the one that starts the camera screen.
		tap(choose.findViewById(R.id.gallery));
		// The camera screen resizes its views before every frame, which asks for another frame:
		// frames run only as the clock moves on, and the swatch is set between them.
		ShadowChoreographer.setPaused(true);
		ActivityController<CameraPickerActivity> camera = Robolectric.buildActivity(
				CameraPickerActivity.class, started(choose, CameraPickerActivity.class)).setup();
		final View swatch = camera.get().findViewById(R.id.tvColor);
		try {
			// The colour can drift slightly on its way through the camera path, so a difference
			// under 6 is accepted.
			idleUntil(() -> ColorUtil.getColorDifference(background(swatch), teal) < 6);
			camera.get().findViewById(R.id.ibPick).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		} finally {
			// The camera screen is paused, stopped and destroyed even if the wait fails.
			camera.pause().stop().destroy();
		}
		Intent toPicker = started(camera.get(), ColorPicker.class);
		assertEquals("CameraPickerActivity", toPicker.getStringExtra("parantClass"));
		assertEquals("MainMenu", toPicker.getStringExtra("oldparantClass"));
		// The colour actually sent is the target, since it may differ slightly from row 54's.
		assertPickedNearest(toPicker, toPicker.getIntExtra("select_color", 0));
		// That colour is still close enough for the picked row to be row 54 itself.
		assertEquals(rgb(db.getAllColors().get(54)), rgb(db.getPickColors("YES").get(0)));
	}

	@Test
	public void galleryImageColourUnderTheFingerGivesTheNearestCatalogueColours() throws Exception {
		File image = new File("target/gallery.png");
		save(PhotoTest.photo(), image.getPath());
		PickerActivity choose = openPicker();
		tap(choose.findViewById(R.id.camera));
		GalleryImagePicker gallery = next(choose, GalleryImagePicker.class);
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		shadowOf(Looper.getMainLooper()).idle();

		ImageView shown = (ImageView) gallery.findViewById(R.id.ivGalleryImage);
		View swatch = gallery.findViewById(R.id.tvColor);
		// The image shows the test photo, so the quarter and three-quarter points on the middle
		// line fall in the red and blue halves.
		float middle = shown.getHeight() / 2f;
		touch(shown, MotionEvent.ACTION_DOWN, shown.getWidth() * 0.25f, middle);
		// A down event alone updates the swatch.
		assertEquals(Color.RED, background(swatch));
		touch(shown, MotionEvent.ACTION_DOWN, shown.getWidth() * 0.75f, middle);
		assertEquals(Color.BLUE, background(swatch));

		gallery.findViewById(R.id.ibPick).performClick();
		Intent toPicker = started(gallery, ColorPicker.class);
		assertEquals("GalleryImagePicker", toPicker.getStringExtra("parantClass"));
		// The last colour touched, blue, is the one passed on.
		assertEquals(Color.BLUE, toPicker.getIntExtra("select_color", 0));
		assertPickedNearest(toPicker, Color.BLUE);
	}
}
