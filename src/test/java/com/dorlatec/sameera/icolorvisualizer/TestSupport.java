package com.dorlatec.sameera.icolorvisualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers that play the user's and the device's part in the tests. */
public class TestSupport {

	public static final String DIR = "sdcard/nippon/image/";

	/** Runs the main looper, its clock moving on, until the condition holds, while background work goes on. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	/** Fills the colour table from the stand-in server's catalogue file. */
	public static void seedColors(Context context) throws Exception {
		ColorSQLiteHelper helper = new ColorSQLiteHelper(context);
		for (String line : Files.readAllLines(Paths.get("stubs/data/colors.csv"))) {
			String[] c = line.split(",");
			helper.addColorName(new ColorTable(c[0], c[1], c[2], c[3], "NO", "NO"));
		}
	}

	/** The intent of the activity that the given one started, which must be of that type. */
	public static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A catalogue colour as an opaque colour int, as the screens read its value. */
	public static int rgb(ColorTable colour) {
		return 0xFF000000 | (int) (0xFFFFFF & Long.valueOf(colour.GetValue()));
	}

	/** The activity that the given one started, created from its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** A colour cell of a colour screen: the page's grid, then the cell in it. */
	public static View colourCell(Activity screen, int page, int cell) {
		ViewGroup pages = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.listview)).getChildAt(0);
		GridView grid = (GridView) pages.getChildAt(page).findViewById(R.id.gridViewCustom);
		return grid.getChildAt(cell).findViewById(R.id.color);
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap in the middle of the view. */
	public static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
		touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A finger stroke through the points (x0, y0, x1, y1, ...). */
	public static void stroke(View view, float... xy) {
		touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length - 2; i += 2)
			touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	public static void save(Bitmap bitmap, String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public static Bitmap load(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The message of the alert that is showing. */
	public static String alertMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull("no alert", dialog);
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
