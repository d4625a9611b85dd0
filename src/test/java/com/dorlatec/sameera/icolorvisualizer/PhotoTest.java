/*
 * Follows a photo from MainMenu through RotateActivity and Capture to Working. A camera or gallery
 * result is turned a quarter clockwise, written to DIR + "test" and handed to RotateActivity by
 * path. RotateActivity turns the view in 90-degree steps and writes the turn to that file before
 * Capture starts. Capture shows the image at the screen width with a height of four thirds of it,
 * saves DIR + "take", and a tap opens Working. The two-coloured photo lets a turn be checked from
 * two pixels.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A photo from the camera or the gallery, turned, then captured for the editor. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/** 80 by 60, red on the left half and blue on the right. */
	static Bitmap photo() {
		// Filled blue first; the 40-column red bitmap is then drawn over the left half.
		Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		new Canvas(photo).clipRect(0, 0, 40, 60);
		Bitmap left = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		left.eraseColor(Color.RED);
		new Canvas(photo).drawBitmap(left, 0, 0, null);
		return photo;
	}

	/**
	 * Taps the menu row and returns the intent the menu started for a result, which is the request
	 * a camera or gallery app would answer.
	 */
	private Intent chooseEntry(MainMenu menu, int position) {
		ListView list = menu.getListView();
		tap(list.getAdapter().getView(position, null, list));
		return shadowOf(menu).getNextStartedActivityForResult().intent;
	}

	/** The photo turned a quarter clockwise: red on top, blue below. */
	private void assertTurned(Bitmap test) {
		// A quarter turn swaps 80x60 to 60x80, and the red left half becomes the top 40 rows, so
		// (30,10) is red and (30,70) is blue.
		assertEquals(60, test.getWidth());
		assertEquals(80, test.getHeight());
		assertEquals(Color.RED, test.getPixel(30, 10));
		assertEquals(Color.BLUE, test.getPixel(30, 70));
	}

	@Test
	public void cameraPhotoIsTurnedSavedAndOpenedForRotating() throws Exception {
		final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Intent camera = chooseEntry(menu, 1);
		// The photo is written where the camera intent asked for output, as a camera app would,
		// before RESULT_OK arrives with no data.
		Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		save(photo(), output.getPath());
		shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, null);
		// The turn and save happen after the result arrives, so the test waits until the menu has
		// started something.
		idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertEquals(DIR + "test", started(menu, RotateActivity.class).getStringExtra("path"));
		assertTurned(load(DIR + "test"));
	}

	@Test
	public void galleryPhotoIsTurnedSavedAndOpenedForRotating() throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Intent gallery = chooseEntry(menu, 2);
		File picked = new File("target/picked.png");
		save(photo(), picked.getPath());
		// A gallery result carries the picked file's URI as its data.
		shadowOf(menu).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		started(menu, RotateActivity.class);
		assertTurned(load(DIR + "test"));
	}

	@Test
	public void rotatingTurnsAndSavesThenOpensCapture() throws Exception {
		save(photo(), DIR + "test");
		final RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class,
				new Intent().putExtra("path", DIR + "test")).setup().get();
		final ImageView pic = (ImageView) rotate.findViewById(R.id.iv_view_pic);
		// Clicks before the picture is shown are covered by the next test, so this one waits for
		// the drawable.
		idleUntil(() -> pic.getDrawable() != null);
		rotate.findViewById(R.id.rotate).performClick();
		// Each click adds 90 degrees; after four clicks the rotation reads 0 rather than 360.
		assertEquals(90f, pic.getRotation(), 0);
		for (int i = 0; i < 3; i++)
			rotate.findViewById(R.id.rotate).performClick();
		assertEquals(0f, pic.getRotation(), 0);
		// One more click leaves a 90-degree turn, which Next writes into the file before starting
		// Capture.
		rotate.findViewById(R.id.rotate).performClick();
		rotate.findViewById(R.id.next).performClick();
		idleUntil(() -> shadowOf(rotate).peekNextStartedActivity() != null);
		started(rotate, Capture.class);
		assertTurned(load(DIR + "test"));
	}

	@Test
	public void nextBeforeThePhotoIsShownIsIgnored() throws Exception {
		save(photo(), DIR + "test");
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// A crash on a background thread would not fail the test by itself, so a collecting
		// handler records it. The previous handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class,
					new Intent().putExtra("path", DIR + "test")).setup().get();
			rotate.findViewById(R.id.next).performClick();
			// Half a second gives any work set off by the early Next time to run and fail.
			Thread.sleep(500);
			assertEquals(new ArrayList<Throwable>(), crashes);
			assertNull(shadowOf(rotate).getNextStartedActivity());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void captureShowsThePhotoAtFourThirdsAndOpensTheEditor() throws Exception {
		save(photo(), DIR + "test");
		Capture capture = Robolectric.buildActivity(Capture.class,
				new Intent().putExtra("path", DIR + "test")).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) capture.findViewById(R.id.imageView1))
				.getDrawable()).getBitmap();
		int w = capture.getResources().getDisplayMetrics().widthPixels;
		assertEquals(w, shown.getWidth());
		// For a screen w pixels wide the shown bitmap is w by w*4/3; for example, 480 wide gives
		// 640 high.
		assertEquals((int) (w * 4f / 3f), shown.getHeight());
		Bitmap take = load(DIR + "take");
		// The saved take has the shown height, with the photo's red and blue halves at its left
		// and right edges.
		assertEquals(shown.getHeight(), take.getHeight());
		assertEquals(Color.RED, take.getPixel(10, 10));
		assertEquals(Color.BLUE, take.getPixel(w - 10, 10));

		// A down and an up at (1,1) on the IN view make a tap that opens Working.
		touch(capture.IN, MotionEvent.ACTION_DOWN, 1, 1);
		touch(capture.IN, MotionEvent.ACTION_UP, 1, 1);
		Working working = next(capture, Working.class);
		assertEquals("interior", working.getIntent().getStringExtra("move"));
		// Capture leaves the shared SaveData states at CAPTURE and JUST_RUN, and Working opens the
		// take image.
		assertEquals(SaveData.CAPTURE, SaveData.bSTATE);
		assertEquals(SaveData.JUST_RUN, SaveData.cSTATE);
		assertEquals("take", working.current);
	}
}
