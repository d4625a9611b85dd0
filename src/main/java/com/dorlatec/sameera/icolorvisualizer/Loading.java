/*
 * A splash screen plays a slide-up animation and checks whether the main color table holds any
 * row. If the table is empty and a network is up, the user is sent to Dataupdate. With no network,
 * a blocking dialog appears whose OK button finishes this activity. With data present, an intent
 * extra "per" set to true finishes the screen at once. Otherwise IntentLauncher opens MainMenu
 * after a three-second wait.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class Loading extends Activity {

	RelativeLayout iconmove;
	/**
	 * Given in seconds; run multiplies it by 1000 for Thread.sleep.
	 */
	private final static long SLEEP_TIME = 3;
	Animation animFadein;
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this);
	Intent intent;
	boolean off = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		iconmove = (RelativeLayout) findViewById(R.id.move);

		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_up);
		iconmove.startAnimation(animFadein);

		SQLiteDatabase dbcheck = sqLiteHelper.getReadableDatabase();

		// Only whether a row exists matters, so one constant column and LIMIT 1 are enough.
		String selectQuery = "SELECT 1 FROM " + ColorSQLiteHelper.MAIN_TABLE + " LIMIT 1";


		Cursor cursor = dbcheck.rawQuery(selectQuery, null);
		if (!cursor.moveToFirst()) {
			System.out.println("1");
			if (connectionAvailable()) {
				Intent intent = new Intent(this, Dataupdate.class);
				startActivity(intent);
				overridePendingTransition(R.anim.animation,
						R.anim.animation2);
				finish();

			} else {
				System.out.println("13");
				final AlertDialog alertDialog1 = new AlertDialog.Builder(this)
						.create();
				alertDialog1.setTitle("Alert Dialog");
				alertDialog1.setMessage("No network available !");
				// With cancel disabled, only the OK button closes the dialog, and that button
				// finishes the activity.
				alertDialog1.setCancelable(false);
				alertDialog1.setIcon(R.drawable.ic_launcher);
				alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog1.setCancelable(true);
						finish();
					}
				});
				alertDialog1.show();
			}
		} else {
			try {
				// With no extras, getExtras() returns null and the call throws; the catch leaves
				// off false, so a plain launch goes on to the timer.
				off = getIntent().getExtras().getBoolean("per");
			} catch (Exception e) {
			}

			if (off) {
				finish();
			} else {

				IntentLauncher launcher = new IntentLauncher();
				launcher.start();

			}
		}
		cursor.close();
		dbcheck.close();
	}

	private class IntentLauncher extends Thread {
		/**
		 * Sleep for some time and than start new activity.
		 */
		@Override
		public void run() {
			try {
				// Sleeping
				Thread.sleep(SLEEP_TIME * 1000);
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			}

			// Start main activity
			intent = new Intent(Loading.this, MainMenu.class);
			startActivity(intent);
			overridePendingTransition(R.anim.animation, R.anim.animation2);
		}
	}

	private boolean connectionAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself connected; with no
		// active network it returns false.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

}
