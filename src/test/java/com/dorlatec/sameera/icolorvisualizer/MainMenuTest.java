/*
 * Exercises MainMenu's list of nine entries by tapping the row views its adapter builds and
 * checking each intent started. The camera and gallery entries start implicit intents, so they are
 * checked by action; the others are checked by class. Back first raises an exit question, and only
 * its OK finishes the menu and sends an intent to Loading. The About entry starts nothing and
 * alerts when no network is active.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dorlatec.dulanjala.icolorvisualizer.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The menu's nine entries and Back; About only with a connection. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Builds the adapter's view for that position and taps it, so the tap goes through whatever
	 * click handling the row view carries.
	 */
	private void tapEntry(MainMenu menu, int position) {
		ListView list = menu.getListView();
		tap(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void eachEntryOpensItsScreen() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Entries 1 and 2 start implicit intents, so their slots are null and they are checked by
		// action in the loop.
		Class<?>[] screens = { Howtouse.class, null, null, ISecnes.class, ESecnes.class,
				PickerActivity.class, ColorCard.class, MapsActivity.class, About.class };
		assertEquals(9, menu.getListView().getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			tapEntry(menu, i);
			Intent started = shadowOf(menu).getNextStartedActivity();
			// The camera entry starts an ACTION_IMAGE_CAPTURE intent.
			if (i == 1) {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
			} else if (i == 2) {
				// The gallery entry wraps a GET_CONTENT request for any image in a chooser, so the
				// inner intent is read from EXTRA_INTENT.
				Intent chooser = started.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
				assertEquals("image/*", chooser.getType());
			} else {
				assertEquals(screens[i].getName(), started.getComponent().getClassName());
			}
		}
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		// Colours are seeded so that the Loading built from the returned intent does not take the
		// first-start download path.
		seedColors(RuntimeEnvironment.getApplication());
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Really Exit ?", alertMessage());
		// The question alone leaves the menu open; only its positive button closes it.
		assertFalse(menu.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(menu).getNextStartedActivity();
		assertEquals(Loading.class.getName(), back.getComponent().getClassName());
		assertTrue(menu.isFinishing());
		// Loading, asked to close, closes instead of opening the menu again.
		Loading closing = Robolectric.buildActivity(Loading.class, back).setup().get();
		assertTrue(closing.isFinishing());
	}

	@Test
	public void aboutWithoutConnectionOnlyAlerts() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// The network is removed after setup, so only the About tap meets the failed check.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Position 8, the last of the nine entries, is About.
		tapEntry(menu, 8);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("No network available !", alertMessage());
	}
}
