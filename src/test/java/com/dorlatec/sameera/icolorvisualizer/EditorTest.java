/*
 * Robolectric tests that save a photo, red on the left and blue on the right, and take it through
 * Capture into the editor. They drive the paint, brush, erase and move tools with strokes and
 * clicks, then read E3 and E4 pixel by pixel. Paint must tint the selection but not its cut, brush
 * and erase must change only the pixels along the stroke, and move must carry the cut-out. A
 * folder in place of E4 must bring a failure alert and no next screen.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorlatec.dulanjala.icolorvisualizer.ColorUtil;
import com.dorlatec.dulanjala.icolorvisualizer.PickBrushColor;
import com.dorlatec.dulanjala.icolorvisualizer.PickPaintColor;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The editor hub and its tools, from Capture with a red and blue photo. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** Catalogue colour 45, "Bright Green", on the first page of the palette. */
	private static final int GREEN_CELL = 44;

	@Before
	public void colours() throws Exception {
		seedColors(RuntimeEnvironment.getApplication());
	}

	/** Captures the photo (red left half, blue right half) and opens the editor on it. */
	private Working openEditor() throws Exception {
		save(PhotoTest.photo(), DIR + "test");
		Capture capture = Robolectric.buildActivity(Capture.class,
				new Intent().putExtra("path", DIR + "test")).setup().get();
		// A tap at (1, 1), down then up, moves Capture on to the editor.
		touch(capture.IN, MotionEvent.ACTION_DOWN, 1, 1);
		touch(capture.IN, MotionEvent.ACTION_UP, 1, 1);
		return next(capture, Working.class);
	}

	/** Paint, then Bright Green from the palette: the intent that opens PaintBitmap. */
	private Intent paintGreen(Working working) {
		working.findViewById(R.id.paint).performClick();
		PickPaintColor pick = next(working, PickPaintColor.class);
		tap(pick.findViewById(R.id.tables));
		ColorPaintBitmap palette = next(pick, ColorPaintBitmap.class);
		// GREEN_CELL and then acolorbutton are clicked. The intent is returned without building
		// PaintBitmap, so a test can change files first.
		colourCell(palette, 0, GREEN_CELL).performClick();
		palette.findViewById(R.id.acolorbutton).performClick();
		return started(palette, PaintBitmap.class);
	}

	@Test
	public void paintTintsTheSelectedAreaButNotItsCut() throws Exception {
		Working working = openEditor();
		// The select stroke covers x 20 to 140 and y 20 to 200, and the cut rectangle, 60 to 100
		// by 80 to 140, lies inside it.
		stroke(working.IMAGE, 20, 20, 140, 20, 140, 200, 20, 200);
		working.cut.performClick();
		stroke(working.IMAGE, 60, 80, 100, 80, 100, 140, 60, 140);
		Intent toPaint = paintGreen(working);
		int green = Color.parseColor(toPaint.getStringExtra("color"));
		PaintBitmap paint = Robolectric.buildActivity(PaintBitmap.class, toPaint).setup().get();

		Bitmap e3 = load(DIR + "E3");
		// (30, 100) is selected but not cut, so it must move toward green. (80, 110) is in the cut
		// and (30, 300) is below the selection, so both stay red. (250, 100) is on the blue half.
		int painted = e3.getPixel(30, 100);
		assertTrue(ColorUtil.getColorDifference(painted, green)
				< ColorUtil.getColorDifference(Color.RED, green));
		assertEquals(Color.RED, e3.getPixel(80, 110));
		assertEquals(Color.RED, e3.getPixel(30, 300));
		assertEquals(Color.BLUE, e3.getPixel(250, 100));

		paint.findViewById(R.id.button1).performClick();
		// Working picks E3 only for the CUT and PAINTED states, so the done button must leave
		// SaveData in those.
		assertEquals("E3", next(paint, Working.class).current);
	}

	@Test
	public void paintWithoutThePhotoGoesBackToTheColourChoice() throws Exception {
		Intent toPaint = paintGreen(openEditor());
		// Deleting the photo after the intent is built must make PaintBitmap finish at once and
		// reopen PickPaintColor.
		new File(DIR + "test").delete();
		PaintBitmap paint = Robolectric.buildActivity(PaintBitmap.class, toPaint).setup().get();
		assertTrue(paint.isFinishing());
		started(paint, PickPaintColor.class);
	}

	/** Brush, then Bright Green from the palette. */
	private BrushTool brushGreen(Working working) {
		working.findViewById(R.id.brush).performClick();
		PickBrushColor pick = next(working, PickBrushColor.class);
		tap(pick.findViewById(R.id.tables));
		ColorsWheel wheel = next(pick, ColorsWheel.class);
		colourCell(wheel, 0, GREEN_CELL).performClick();
		wheel.findViewById(R.id.acolorbutton).performClick();
		return next(wheel, BrushTool.class);
	}

	@Test
	public void brushColoursAlongTheStrokeAndUndoDropsIt() throws Exception {
		BrushTool brush = brushGreen(openEditor());

		stroke(brush.iv, 20, 100, 60, 100, 100, 100);
		saveBrush(brush);
		Bitmap take = load(DIR + "take"), e4 = load(DIR + "E4");
		// The stroke's midpoint must change, while a pixel far below it and one on the blue half
		// must still match take.
		assertNotEquals(take.getPixel(60, 100), e4.getPixel(60, 100));
		assertEquals(take.getPixel(60, 300), e4.getPixel(60, 300));
		assertEquals(take.getPixel(250, 100), e4.getPixel(250, 100));

		// A second identical stroke is undone. Undo restarts BrushTool, and saving from it must
		// give exactly take, so the restarted tool holds no stroke at all.
		stroke(brush.iv, 20, 100, 60, 100, 100, 100);
		brush.Undo.performClick();
		BrushTool again = next(brush, BrushTool.class);
		saveBrush(again);
		assertTrue(take.sameAs(load(DIR + "E4")));
		alertOk();
		assertEquals("E4", next(again, Working.class).current);
	}

	private void saveBrush(BrushTool brush) throws Exception {
		assertEquals("Save has been done !", pressSave(brush.saveButton));
	}

	/** Presses a tool's save button: the alert that answers it. */
	private String pressSave(View save) throws Exception {
		// The dialog present before the press is kept, so idleUntil waits for a different one
		// instead of reading a stale alert.
		final Dialog before = ShadowDialog.getLatestDialog();
		touch(save, MotionEvent.ACTION_DOWN, 1, 1);
		idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		return alertMessage();
	}

	@Test
	public void brushAndMoveSayWhenTheirResultCannotBeWritten() throws Exception {
		// Two editors are opened: the brush tool comes from the first, and the move tool from the
		// second after a select stroke.
		BrushTool brush = brushGreen(openEditor());
		Working working = openEditor();
		stroke(working.IMAGE, 20, 50, 120, 50, 120, 150, 20, 150);
		working.findViewById(R.id.move).performClick();
		BrushTool2 move = next(working, BrushTool2.class);
		// A folder stands where the result file goes.
		File e4 = new File(DIR + "E4");
		e4.delete();
		// A directory named E4 makes any attempt to open that path as a file for writing fail.
		e4.mkdirs();
		try {
			assertEquals("Save has been Failed !", pressSave(brush.saveButton));
			alertOk();
			assertNull(shadowOf(brush).getNextStartedActivity());
			assertEquals("Save has been Failed !", pressSave(move.saveButton));
			alertOk();
			assertNull(shadowOf(move).getNextStartedActivity());
		} finally {
			e4.delete();
		}
	}

	private void alertOk() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eraseBringsThePhotoBackAlongTheStroke() throws Exception {
		openEditor();
		// A brush tool's saved result, all green.
		Bitmap brushed = load(DIR + "take").copy(Bitmap.Config.ARGB_8888, true);
		brushed.eraseColor(Color.GREEN);
		save(brushed, DIR + "E4");
		// Constructing SaveData with JUST_RUN and BRUSHED is what makes the next Working load E4.
		new SaveData(SaveData.JUST_RUN, SaveData.BRUSHED);
		Working working = Robolectric.buildActivity(Working.class,
				new Intent().putExtra("move", "exterior")).setup().get();
		assertEquals("E4", working.current);

		working.findViewById(R.id.erase).performClick();
		EraseTool erase = next(working, EraseTool.class);
		stroke(erase.iv, 20, 100, 60, 100, 100, 100);
		touch(erase.saveButton, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals("Erase has been done !", alertMessage());
		Bitmap e4 = load(DIR + "E4");
		assertEquals(Color.RED, e4.getPixel(60, 100));
		assertEquals(Color.GREEN, e4.getPixel(60, 300));
	}

	@Test
	public void moveDragsTheSelectedCutOut() throws Exception {
		Working working = openEditor();
		stroke(working.IMAGE, 20, 50, 120, 50, 120, 150, 20, 150);
		working.findViewById(R.id.move).performClick();
		BrushTool2 move = next(working, BrushTool2.class);

		// The drag runs from (70, 100), inside the selected rectangle 20 to 120 by 50 to 150, to
		// (270, 100), which is 200 pixels right on the blue half.
		touch(move.view, MotionEvent.ACTION_DOWN, 70, 100);
		touch(move.view, MotionEvent.ACTION_MOVE, 270, 100);
		touch(move.view, MotionEvent.ACTION_UP, 270, 100);
		// Undo hides the cut-out: only the photo is saved.
		move.Undo.performClick();
		assertEquals("Save has been done !", pressSave(move.saveButton));
		assertEquals(Color.BLUE, load(DIR + "E4").getPixel(250, 100));
		// After Redo, (250, 100) must turn red under the moved cut-out, while (250, 300) below it
		// stays blue and the source spot (60, 100) keeps the photo's red.
		move.Redo.performClick();
		assertEquals("Save has been done !", pressSave(move.saveButton));
		Bitmap e4 = load(DIR + "E4");
		assertEquals(Color.RED, e4.getPixel(250, 100));
		assertEquals(Color.BLUE, e4.getPixel(250, 300));
		assertEquals(Color.RED, e4.getPixel(60, 100));
	}
}
