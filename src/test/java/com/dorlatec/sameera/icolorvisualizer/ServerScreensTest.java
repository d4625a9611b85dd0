/*
 * Covers the screens that talk to StandInServer, which is started before each test. MapsActivity
 * fetches the stores, marks each on the map and fits the camera to their bounds with padding 50.
 * Its store file can be swapped through the standin.stores property, which is cleared after every
 * test. About leads to Reg, whose sign-in and registration reach the server off the main thread
 * and answer with an alert. A successful sign-in stores one user row and fills LoginCheck's shared
 * fields.
 */
package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The store locator; About, sign-in and registration. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

	@Before
	public void server() throws Exception {
		StandInServer.start();
	}

	@After
	public void storesFromTheDataFile() {
		System.clearProperty("standin.stores");
	}

	/** The map stand-in's view: each marker, then where the camera was sent. */
	private static TextView map(MapsActivity maps) {
		// Returns the first child of the map fragment's root view, the text the assertions
		// compare.
		return (TextView) ((ViewGroup) maps.getSupportFragmentManager()
				.findFragmentById(R.id.map).getView()).getChildAt(0);
	}

	@Test
	public void storeLocatorMarksEachStoreAndFitsTheCameraToThem() throws Exception {
		final MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
		final TextView map = map(maps);
		// The camera line comes after the markers, so waiting for bounds also waits for every
		// marker.
		idleUntil(() -> map.getText().toString().contains("bounds"));
		// The bounds take the smallest and largest marker values: latitude 6.87 to 6.935 and
		// longitude 79.85 to 79.91.
		assertEquals("Harbour Paints: 6.935, 79.85\n"
				+ "Hill Street Hardware: 6.9, 79.86\n"
				+ "Lakeside Colour House: 6.87, 79.91\n"
				+ "camera: bounds (6.87, 79.85) - (6.935, 79.91) padding 50", map.getText().toString());
	}

	@Test
	public void storeLocatorShowsTheStoresBeforeOneWithoutCoordinates() throws Exception {
		String stores = new String(Files.readAllBytes(Paths.get("stubs/data/stores.json")));
		// Blanking one store's latitude stops marking at that store, so the text runs from the
		// first marker straight to the camera line.
		Files.write(Paths.get("target/bad-store.json"), stores.replace("\"6.9000\"", "\"\"").getBytes());
		System.setProperty("standin.stores", "target/bad-store.json");
		final TextView map = map(Robolectric.buildActivity(MapsActivity.class).setup().get());
		idleUntil(() -> map.getText().toString().contains("bounds"));
		assertTrue(map.getText().toString().startsWith("Harbour Paints: 6.935, 79.85\ncamera: bounds"));
	}

	@Test
	public void storeLocatorTurnedWhileFetchingClosesTheOldWaitDialog() throws Exception {
		final List<Runnable> fetches = new ArrayList<Runnable>();
		// The executor only queues the fetch, so the wait dialog is still up when the activity is
		// recreated.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class).setup();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		maps.recreate();
		// Recreating the activity must dismiss the old one's wait dialog.
		assertFalse(waiting.isShowing());
		// The queued fetches then run on real threads, and the recreated activity must still reach
		// the camera bounds.
		for (Runnable fetch : fetches)
			new Thread(fetch).start();
		final TextView map = map(maps.get());
		idleUntil(() -> map.getText().toString().contains("bounds"));
	}

	@Test
	public void storeLocatorWithoutStoresSaysSo() throws Exception {
		// An empty data array is the no-stores case.
		Files.write(Paths.get("target/no-stores.json"), "{\"data\":[]}".getBytes());
		System.setProperty("standin.stores", "target/no-stores.json");
		final MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
		// The progress dialog shows first, so the wait skips it and stops at the alert.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		assertEquals("no data received..!", alertMessage());
	}

	@Test
	public void aboutOpensFromTheMenuAndLeadsToSignIn() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		ListView list = menu.getListView();
		tap(list.getAdapter().getView(8, null, list));
		About about = next(menu, About.class);
		assertEquals("iColor Visualizer", ((TextView) about.findViewById(R.id.appName)).getText().toString());
		// The sign-in button on About starts Reg.
		about.findViewById(R.id.signIn).performClick();
		started(about, Reg.class);
	}

	private void signIn(String email, String password) {
		Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
		// Fields are clicked before they are filled, as a user would, and the sign button then
		// sends them.
		reg.userName.performClick();
		reg.userName.setText(email);
		reg.checkPass.performClick();
		reg.checkPass.setText(password);
		reg.signButton.performClick();
	}

	private void register(String email, String password) {
		Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
		// The register button shows the registration layer and hides the sign-in layer.
		reg.regButton.performClick();
		assertEquals(View.VISIBLE, reg.mainRegLayer.getVisibility());
		assertEquals(View.GONE, reg.mainsigninLayer.getVisibility());
		reg.fName.setText("Ann & Co");
		reg.sName.setText("Perera");
		reg.eMail.setText(email);
		reg.Pass.setText(password);
		reg.Rpass.setText(password);
		reg.radioButton.setChecked(true);
		reg.submit.performClick();
	}

	/** The alert that answers the action, which comes only once the server has answered. */
	private static String reply(Runnable action) throws Exception {
		// Keeps the latest dialog from before the action. It must still be the latest right after
		// the action, which shows the reply comes later from the request; the wait then ends on
		// the first new dialog.
		final Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		assertSame("answered before the request was sent off the UI thread", before,
				ShadowDialog.getLatestDialog());
		idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		return alertMessage();
	}

	@Test
	public void registeredUserSignsInAndIsStored() throws Exception {
		// Characters that mean something in a URL reach the server as they were typed.
		final String email = "ann+" + System.nanoTime() + "@example.com";
		// The plus, percent sign and ampersand must arrive unchanged. The nanoTime part makes the
		// e-mail new on each run.
		final String password = "50%off&more";
		assertEquals("Registration has been sucessful !", reply(() -> register(email, password)));

		assertEquals("Login has been sucessful !!", reply(() -> signIn(email, password)));
		// Sign-in stores exactly one user row, marked logged in, with the id LoginCheck holds.
		List<UserTable> users = new ColorSQLiteHelper(RuntimeEnvironment.getApplication()).getAllUser();
		assertEquals(1, users.size());
		assertEquals("YES", users.get(0).getLog());
		assertEquals(LoginCheck.I_D, users.get(0).getLogID());
		assertEquals(email, LoginCheck.E_mail);
		assertEquals("Ann & Co", LoginCheck.F_name);

		// A wrong password fails and adds no second row.
		assertEquals("Login has been Failed !", reply(() -> signIn(email, "wrong")));
		assertEquals(1, new ColorSQLiteHelper(RuntimeEnvironment.getApplication()).getAllUser().size());
		// The server refuses a second account with the same e-mail.
		assertEquals("Registration has been Failed !", reply(() -> register(email, "other")));
	}

	@Test
	public void signInWithUntouchedOrEmptyFieldsAsksForDetails() {
		Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
		// Untouched fields count as empty, and so does an empty password with a filled e-mail.
		reg.signButton.performClick();
		assertEquals("Enter Login Details Correctly !", alertMessage());
		signIn("someone@example.com", "");
		assertEquals("Enter Login Details Correctly !", alertMessage());
	}
}
