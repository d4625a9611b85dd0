package com.dorlatec.sameera.icolorvisualizer;

import static com.dorlatec.sameera.icolorvisualizer.TestSupport.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job 18: the store locator; jobs 19 and 20: About, sign-in and registration. */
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

	@Test
	public void storeLocatorMarksEachStoreAndFitsTheCameraToThem() throws Exception {
		final MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
		final TextView map = (TextView) ((ViewGroup) maps.getSupportFragmentManager()
				.findFragmentById(R.id.map).getView()).getChildAt(0);
		idleUntil(() -> map.getText().toString().contains("bounds"));
		assertEquals("Harbour Paints: 6.935, 79.85\n"
				+ "Hill Street Hardware: 6.9, 79.86\n"
				+ "Lakeside Colour House: 6.87, 79.91\n"
				+ "camera: bounds (6.87, 79.85) - (6.935, 79.91) padding 50", map.getText().toString());
	}

	@Test
	public void storeLocatorWithoutStoresSaysSo() throws Exception {
		Files.write(Paths.get("target/no-stores.json"), "{\"data\":[]}".getBytes());
		System.setProperty("standin.stores", "target/no-stores.json");
		final MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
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
		about.findViewById(R.id.signIn).performClick();
		started(about, Reg.class);
	}

	private Reg signIn(String email, String password) {
		Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
		reg.userName.performClick();
		reg.userName.setText(email);
		reg.checkPass.performClick();
		reg.checkPass.setText(password);
		reg.signButton.performClick();
		return reg;
	}

	@Test
	public void registeredUserSignsInAndIsStored() throws Exception {
		final String email = "ann" + System.nanoTime() + "@example.com";
		Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
		reg.regButton.performClick();
		assertEquals(View.VISIBLE, reg.mainRegLayer.getVisibility());
		assertEquals(View.GONE, reg.mainsigninLayer.getVisibility());
		reg.fName.setText("Ann");
		reg.sName.setText("Perera");
		reg.eMail.setText(email);
		reg.Pass.setText("secret");
		reg.Rpass.setText("secret");
		reg.radioButton.setChecked(true);
		reg.submit.performClick();
		assertEquals("Registration has been sucessful !", alertMessage());
		final String login = "http://www.studio.example/clients/PaintingApp/index_android.php?tag=login&email="
				+ email + "&password=secret";
		idleUntil(() -> new JSONParser().getJSONFromUrl(login).toString().contains("\"success\":\"1\""));

		Reg signedIn = signIn(email, "secret");
		assertEquals("Login has been sucessful !!", alertMessage());
		List<UserTable> users = new ColorSQLiteHelper(signedIn).getAllUser();
		assertEquals(1, users.size());
		assertEquals("YES", users.get(0).getLog());
		assertEquals(LoginCheck.I_D, users.get(0).getLogID());
		assertEquals(email, LoginCheck.E_mail);

		signIn(email, "wrong");
		assertEquals("Login has been Failed !", alertMessage());
		assertEquals(1, new ColorSQLiteHelper(signedIn).getAllUser().size());
	}

	@Test
	public void signInWithUntouchedOrEmptyFieldsAsksForDetails() {
		Reg reg = Robolectric.buildActivity(Reg.class).setup().get();
		reg.signButton.performClick();
		assertEquals("Enter Login Details Correctly !", alertMessage());
		signIn("someone@example.com", "");
		assertEquals("Enter Login Details Correctly !", alertMessage());
	}
}
