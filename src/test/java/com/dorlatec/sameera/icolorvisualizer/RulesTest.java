/*
 * Pins down rules the screens depend on. Given select_color, ColorPicker lists 25 distinct
 * catalogue colours in non-decreasing distance, and after a drag it names and picks the row it
 * settles on. updateColorName sets the fav and pick flags of every row sharing the given value and
 * leaves other fields alone. Working opens the take image whatever SaveData holds. Database checks
 * go through one ColorSQLiteHelper on the test application.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatec.dulanjala.icolorvisualizer.ColorPicker;
import com.dorlatec.dulanjala.icolorvisualizer.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: nearest-first order, the stored flags, the editor's image. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final ColorSQLiteHelper db = new ColorSQLiteHelper(RuntimeEnvironment.getApplication());

	@Test
	public void colorPickerListsTwentyFiveColoursNearestFirst() throws Exception {
		seedColors(RuntimeEnvironment.getApplication());
		int olive = Color.rgb(128, 128, 64);
		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, new Intent()
				.putExtra("select_color", olive)).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listView1);
		double last = 0;
		List<Integer> shown = new ArrayList<Integer>();
		List<Double> distances = new ArrayList<Double>();
		// Each of the first 25 rows must be no nearer than the one before it, and no colour may
		// repeat.
		for (int i = 0; i < 25; i++) {
			int colour = ((ColorDrawable) list.getAdapter().getView(i, null, list).getBackground()).getColor();
			double distance = ColorUtil.getColorDifference(olive, colour);
			assertTrue(distance >= last);
			assertFalse(shown.contains(colour));
			shown.add(colour);
			distances.add(distance);
			last = distance;
		}
		// A catalogue colour left out is as far as the last one shown, or ties with one shown.
		for (ColorTable c : db.getAllColors()) {
			int colour = rgb(c);
			double distance = ColorUtil.getColorDifference(olive, colour);
			assertTrue(shown.contains(colour) || distance >= last || distances.contains(distance));
		}
		// A colour's difference from itself is 0, so 0 is the right starting bound for last.
		assertEquals(0, ColorUtil.getColorDifference(olive, olive), 0);
	}

	/** A slow finger drag up the list by the given distance, let go where it stopped. */
	private static void dragUp(ListView list, int distance) {
		// The gesture sets its own timestamps. Ten moves 50 ms apart cover the distance in tenths,
		// then a move at the same point 2000 ms in brings the speed near zero, so lifting the
		// finger starts no fling.
		long start = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50, MotionEvent.ACTION_MOVE, x,
					y - distance * i / 10f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_MOVE, x, y - distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, x, y - distance, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colorPickerNamesAndPicksTheRowItSnapsTo() throws Exception {
		seedColors(RuntimeEnvironment.getApplication());
		ColorPicker picker = Robolectric.buildActivity(ColorPicker.class, new Intent()
				.putExtra("select_color", Color.rgb(128, 128, 64))).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listView1);
		// One row step is a row's height plus the divider.
		int row = list.getChildAt(0).getHeight() + list.getDividerHeight();
		// Let go with the top row more than half off: the list moves on to the next row.
		dragUp(list, 3 * row + 10);
		// After the drag the first visible child is the row the list settled on; its background
		// identifies the catalogue colour.
		int top = ((ColorDrawable) list.getChildAt(0).getBackground()).getColor();
		ColorTable shown = null;
		// Rows are matched by colour value; if several share it, the last one wins.
		for (ColorTable c : db.getAllColors())
			if (rgb(c) == top)
				shown = c;
		// The name label and the pick both refer to that same row.
		assertEquals(shown.GetName(), ((TextView) picker.findViewById(R.id.tvColorName)).getText().toString());
		picker.findViewById(R.id.pick).performClick();
		assertEquals(shown.GetName(), db.getPickColors("YES").get(0).GetName());
	}

	@Test
	public void updateColorNameWritesOnlyTheFlagsOfEveryRowWithThatValue() {
		// Rows 1 and 2 share one value and row 3 has another; row 2 starts with pick YES.
		db.addColorName(new ColorTable("1", "Sea", "-16776961", "C1", "NO", "NO"));
		db.addColorName(new ColorTable("2", "Navy", "-16776961", "C2", "NO", "YES"));
		db.addColorName(new ColorTable("3", "Snow", "-1", "C3", "NO", "NO"));

		// The update is keyed on value alone. The argument's id, name and map are ignored, and
		// both matching rows take fav YES and pick NO.
		db.updateColorName(new ColorTable("9", "Other", "-16776961", "C9", "YES", "NO"));
		List<ColorTable> favourites = db.getFavColors("YES");
		assertEquals(2, favourites.size());
		assertEquals("Sea", favourites.get(0).GetName());
		assertEquals("C2", favourites.get(1).GetMap());
		assertEquals("NO", favourites.get(1).getPick());
		// Row 2's pick is cleared, so no row is picked.
		assertTrue(db.getPickColors("YES").isEmpty());

		// A value that matches no row changes nothing, even though the id and name match row 3.
		db.updateColorName(new ColorTable("3", "Snow", "12345", "C3", "YES", "YES"));
		assertEquals("NO", db.getAllColors().get(2).GetFav());
	}

	@Test
	public void editorShowsTheCaptureAfterAnyOtherState() throws Exception {
		save(PhotoTest.photo(), DIR + "take");
		// Constructing SaveData sets the shared states here to CUT and NOT_PAINTED, not the pair
		// Capture leaves.
		new SaveData(SaveData.CUT, SaveData.NOT_PAINTED);
		Working working = Robolectric.buildActivity(Working.class,
				new Intent().putExtra("move", "interior")).setup().get();
		assertEquals("take", working.current);
	}
}
