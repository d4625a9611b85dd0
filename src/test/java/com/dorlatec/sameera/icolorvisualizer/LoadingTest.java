/*
 * Checks the launch path. Loading is the launcher activity; on a first start it hands over to
 * Dataupdate, which fills the colour table from StandInServer and then opens MainMenu. Once
 * colours are seeded, Loading opens the menu itself after a wait. With no network, or an empty
 * colour download, only an alert appears and no screen is started. The empty-download test points
 * the server at an empty file through a system property and clears it in finally.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import standin.StandInServer;

/** Splash, first-run colour download, offline alert, then the menu. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	@Test
	public void firstStartDownloadsTheCatalogueThenOpensTheMenu() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The package's launch intent must resolve to Loading, and that same intent is used to
		// build it.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Loading.class.getName(), launcher.getComponent().getClassName());
		Loading loading = Robolectric.buildActivity(Loading.class, launcher).setup().get();
		assertNotNull(loading.findViewById(R.id.move));
		// No colours are seeded, so Loading takes the first-start path: it starts Dataupdate and
		// finishes itself.
		final Dataupdate update = next(loading, Dataupdate.class);
		assertTrue(loading.isFinishing());
		// The download does not finish within setup, so the test idles until Dataupdate finishes
		// after storing the rows.
		idleUntil(() -> update.isFinishing());
		started(update, MainMenu.class);

		List<ColorTable> colors = new ColorSQLiteHelper(update).getAllColors();
		// The served catalogue gives 100 rows. The first row keeps its name, value and map code,
		// and both flags start as NO.
		assertEquals(100, colors.size());
		ColorTable first = colors.get(0);
		assertEquals("Pale Red", first.GetName());
		assertEquals("-859165", first.GetValue());
		assertEquals("IC 1001", first.GetMap());
		assertEquals("NO", first.GetFav());
		assertEquals("NO", first.getPick());
	}

	@Test
	public void laterStartOpensTheMenuAfterItsWait() throws Exception {
		// Seeded colours make this a later start, so no download takes place.
		seedColors(RuntimeEnvironment.getApplication());
		final Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		// Nothing is started straight after setup; the menu comes only once Loading's wait has run
		// out.
		assertNull(shadowOf(loading).peekNextStartedActivity());
		idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
		started(loading, MainMenu.class);
	}

	@Test
	public void firstStartWithoutNetworkOnlyAlerts() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network makes the connection check fail before any download is tried.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		assertEquals("No network available !", alertMessage());
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void emptyDownloadAlertsAndOkCloses() throws Exception {
		StandInServer.start();
		// An empty file gives a download with no rows. Clearing the property afterwards gives
		// later tests the normal file again.
		Files.write(Paths.get("target/no-colors.csv"), new byte[0]);
		System.setProperty("standin.colors", "target/no-colors.csv");
		try {
			final Dataupdate update = Robolectric.buildActivity(Dataupdate.class).setup().get();
			idleUntil(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("Colour download failed !", alertMessage());
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// OK on the failure alert closes Dataupdate without opening the menu.
			assertTrue(update.isFinishing());
			assertNull(shadowOf(update).getNextStartedActivity());
		} finally {
			System.clearProperty("standin.colors");
		}
	}
}
