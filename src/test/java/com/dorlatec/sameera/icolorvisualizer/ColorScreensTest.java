/*
 * Robolectric tests that seed the catalogue before each test and drive the colour screens through
 * clicks. They check that a scene tile leads through the palette to a tinted scene, that the card
 * and palette tabs show and name colours, and that recycled grid cells keep their own colour. They
 * also check that favourites are stored locally and, with a user row present, are recorded by
 * StandInServer.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatec.dulanjala.icolorvisualizer.ColorUtil;
import com.dorlatec.dulanjala.icolorvisualizer.PickBrushColor;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Scenes, the colour card and the colour tabs. */
@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {

	private ColorSQLiteHelper db;

	@Before
	public void colours() throws Exception {
		seedColors(RuntimeEnvironment.getApplication());
		db = new ColorSQLiteHelper(RuntimeEnvironment.getApplication());
	}

	/** From a scene screen's tile: a colour from the palette, then the tinted scene. */
	private void assertSceneTinted(Activity scenes, View tile, int scene) {
		tile.performClick();
		ColorsWheelFix fix = next(scenes, ColorsWheelFix.class);
		// Cell 44 on the first page is clicked and the palette's own hex string is parsed, so the
		// check uses whatever colour the palette reports.
		colourCell(fix, 0, 44).performClick();
		int chosen = Color.parseColor(fix.getColorItem());
		fix.addColor.performClick();
		FiXcolor tinted = next(fix, FiXcolor.class);

		Bitmap shown = ((BitmapDrawable) tinted.BasicPaint.getDrawable()).getBitmap();
		// The reference pixel comes from the plain scene resource, at (60, 45) in its own
		// orientation.
		int wall = BitmapFactory.decodeResource(tinted.getResources(), scene).getPixel(60, 45);
		// The scene is shown turned a quarter, so its middle is at (45, 60).
		int now = shown.getPixel(45, 60);
		// The shown pixel must be strictly nearer the chosen colour than the original wall was, so
		// any tint passes but an unchanged pixel fails.
		assertTrue(ColorUtil.getColorDifference(now, chosen) < ColorUtil.getColorDifference(wall, chosen));
	}

	@Test
	public void interiorSceneIsTintedInTheChosenColour() {
		ISecnes scenes = Robolectric.buildActivity(ISecnes.class).setup().get();
		assertSceneTinted(scenes, scenes.TWOI, R.drawable.intwo);
	}

	@Test
	public void exteriorSceneIsTintedInTheChosenColour() {
		ESecnes scenes = Robolectric.buildActivity(ESecnes.class).setup().get();
		assertSceneTinted(scenes, scenes.TWOE, R.drawable.extwo);
	}

	@Test
	public void colourCardShowsEveryColourAndTheTappedOnesNameAndCode() {
		ColorCard card = Robolectric.buildActivity(ColorCard.class).setup().get();
		GridView grid = (GridView) card.findViewById(R.id.gridView);
		// The grid must hold 100 cells; then index 4 is clicked as a user tap, and the name and
		// code fields must follow it.
		assertEquals(100, grid.getAdapter().getCount());
		View cell = grid.getChildAt(4);
		grid.performItemClick(cell, 4, 0);
		assertEquals("Bright Red", card.nameTextView.getText().toString());
		assertEquals("IC 1005", card.colorTextView.getText().toString());
		// The inner swatch is found by a numeric id, and its background must equal the fifth
		// stored colour's value.
		int inner = ((ColorDrawable) cell.findViewById(1122532).getBackground()).getColor();
		assertEquals(rgb(db.getAllColors().get(4)), inner);
	}

	private ColorsWheelFix tab(String which) {
		// Each tab is built from an intent carrying move, color (ALL, FAV or PICK in these tests)
		// and pic.
		return Robolectric.buildActivity(ColorsWheelFix.class, new Intent().putExtra("move", "Interia")
				.putExtra("color", which).putExtra("pic", 0)).setup().get();
	}

	@Test
	public void allTabPagesEightyFourColoursAndIgnoresTapsPastTheLast() {
		ColorsWheelFix fix = tab("ALL");
		ViewGroup pages = (ViewGroup) ((ViewGroup) fix.findViewById(R.id.listview)).getChildAt(0);
		// The list's first child holds one child per page, and the ALL tab must have two.
		assertEquals(2, pages.getChildCount());
		// Index 20 on the second page lies past the last colour, so the tap must leave the name
		// empty and the favourite button must store nothing.
		colourCell(fix, 1, 20).performClick();
		assertEquals("", fix.colorName.getText().toString());
		fix.addFAV.performClick();
		assertTrue(db.getFavColors("YES").isEmpty());
		colourCell(fix, 1, 5).performClick();
		assertEquals("Dusk Violet - IC 1090", fix.colorName.getText().toString());
	}

	private ColorsWheel brushTab(String which) {
		return Robolectric.buildActivity(ColorsWheel.class, new Intent().putExtra("move", "interior")
				.putExtra("color", which).putExtra("imagePath", DIR + "take")).setup().get();
	}

	@Test
	public void recycledCellsShowAndChooseTheirOwnColour() {
		ColorTable third = db.getAllColors().get(2);
		for (Activity screen : new Activity[] { tab("ALL"), brushTab("ALL") }) {
			// As the grid scrolls, it hands its adapter a cell it made before.
			GridView grid = (GridView) colourCell(screen, 0, 0).getParent().getParent();
			// Views 0 and 1 are made fresh, then position 2 is asked to reuse the view made for
			// position 0. Its swatch and its click must both show the third colour, not the first.
			View first = grid.getAdapter().getView(0, null, grid);
			grid.getAdapter().getView(1, null, grid);
			View reused = grid.getAdapter().getView(2, first, grid).findViewById(R.id.color);
			assertEquals(rgb(third), ((ColorDrawable) reused.getBackground()).getColor());
			reused.performClick();
			assertEquals(third.GetName() + " - " + third.GetMap(),
					((TextView) screen.findViewById(R.id.TextColorName)).getText().toString());
		}
	}

	@Test
	public void addingAFavouriteBeforeAColourIsChosenChangesNothing() throws Exception {
		// Three presses are made with nothing chosen: the FAV tab, the brush palette after its
		// past-the-end cell, and the paint palette on a blank E2. None may store a favourite or
		// open a dialog.
		tab("FAV").addFAV.performClick();
		ColorsWheel wheel = brushTab("ALL");
		colourCell(wheel, 1, 20).performClick();
		wheel.addFAV.performClick();
		save(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), DIR + "E2");
		Robolectric.buildActivity(ColorPaintBitmap.class, new Intent().putExtra("move", "interior")
				.putExtra("color", "ALL")).setup().get().findViewById(R.id.afavbutton).performClick();
		assertTrue(db.getFavColors("YES").isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void favouriteIsStoredAndSentWithTheSignedInUser() throws Exception {
		// The server is started before anything is sent. The user row built with YES and 42
		// supplies the id that must appear in the upload.
		StandInServer.start();
		db.addUserName(new UserTable("YES", "42"));
		// A colour picked from the camera or a photo shows on the Picked tab, and stays there
		// once it is a favourite too.
		ColorTable picked = db.getAllColors().get(3);
		picked.setPick("YES");
		db.updateColorName(picked);
		ColorsWheelFix fix = tab("ALL");
		colourCell(fix, 0, 3).performClick();
		fix.addFAV.performClick();
		// The success alert is checked first; idleUntil then polls until the server holds the
		// expected user, id and name.
		assertEquals("Color uploading has been sucessful !", alertMessage());
		idleUntil(() -> containsFavourite("42", "4", "Fresh Red"));

		fix.favItem.performClick();
		ColorsWheelFix favourites = next(fix, ColorsWheelFix.class);
		// Exactly one name is expected on each list, so any other favourite or pick in the data
		// would fail here.
		assertEquals(Arrays.asList("Fresh Red"), Arrays.asList(favourites.itemsname));
		assertEquals(Arrays.asList("Fresh Red"), Arrays.asList(tab("PICK").itemsname));
	}

	@Test
	public void paletteFavouriteIsSentWithTheSignedInUser() throws Exception {
		StandInServer.start();
		db.addUserName(new UserTable("YES", "43"));
		// A name with characters that mean something in a URL reaches the server as it is.
		db.addColorName(new ColorTable("101", "Sand & Sea #2", "-4000000", "IC 2001", "NO", "NO"));
		Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		save(photo, DIR + "E2");
		ColorPaintBitmap palette = Robolectric.buildActivity(ColorPaintBitmap.class,
				new Intent().putExtra("move", "interior").putExtra("color", "ALL")).setup().get();
		// The second page's cell 16 must hold the added colour, and its id 101 and raw name must
		// reach the server unchanged.
		colourCell(palette, 1, 16).performClick();
		palette.findViewById(R.id.afavbutton).performClick();
		idleUntil(() -> containsFavourite("43", "101", "Sand & Sea #2"));
		assertEquals("YES", db.getFavColors("YES").get(0).GetFav());
	}

	@Test
	public void brushPaletteFavouriteIsSentWithTheSignedInUser() throws Exception {
		StandInServer.start();
		db.addUserName(new UserTable("YES", "44"));
		PickBrushColor pick = Robolectric.buildActivity(PickBrushColor.class, new Intent().putExtra("move", "interior")
				.putExtra("color", "ALL").putExtra("imagePath", DIR + "take")).setup().get();
		tap(pick.findViewById(R.id.tables));
		ColorsWheel wheel = next(pick, ColorsWheel.class);
		// First-page cell 7 must upload as id 8, Rich Red.
		colourCell(wheel, 0, 7).performClick();
		wheel.addFAV.performClick();
		assertEquals("Color uploading has been sucessful !", alertMessage());
		idleUntil(() -> containsFavourite("44", "8", "Rich Red"));
	}

	private static boolean containsFavourite(String user, String id, String name) {
		// Iterating while holding the list's monitor keeps the scan consistent with any code that
		// locks the list to change it.
		synchronized (StandInServer.favourites) {
			for (String[] f : StandInServer.favourites)
				if (Arrays.asList(f).equals(Arrays.asList(user, id, name)))
					return true;
		}
		return false;
	}
}
