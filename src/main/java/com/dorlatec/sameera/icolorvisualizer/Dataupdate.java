/*
 * Spins the wheel, then fetches a JSON object from the catalogue URL in a background task. Each
 * element of its result array is written as a new row in the colour table, and only a non-empty
 * array counts as success. Back on the UI thread the wheel stops. Success opens MainMenu and
 * closes this screen; anything else shows a non-cancelable alert whose OK button closes it.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dorlatec.dulanjala.icolorvisualizer.ProgressWheel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First run: downloads the colour catalogue into color_main_table, then opens the main menu.
 */
public class Dataupdate extends Activity {

	private static final String URL = "http://paintingapp.example/clients/PaintingApp/index_android.php?tag=get_Colors";
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this);
	ProgressWheel wheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataupdate);
		wheel = (ProgressWheel) findViewById(R.id.progress_wheel_update);
		wheel.spin();
		new GetColors().execute();
	}

	private class GetColors extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// JSONParser returns an empty object when the request or parse fails, so getJSONArray
			// throws and the task returns false.
			JSONObject json = new JSONParser().getJSONFromUrl(URL);
			try {
				JSONArray colors = json.getJSONArray("result");
				for (int i = 0; i < colors.length(); i++) {
					JSONObject c = colors.getJSONObject(i);
					// Every colour starts as neither favourite nor picked.
					sqLiteHelper.addColorName(new ColorTable(c.getString("id"),
							c.getString("name"), c.getString("value"),
							c.getString("mapped_value"), "NO", "NO"));
				}
				// An empty result array counts as a failure even though nothing threw.
				return colors.length() > 0;
			} catch (JSONException e) {
				// Rows already added before a bad element stay in the table.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			wheel.stopSpinning();
			if (done) {
				startActivity(new Intent(Dataupdate.this, MainMenu.class));
				overridePendingTransition(R.anim.animation, R.anim.animation2);
				finish();
				return;
			}
			final AlertDialog alertDialog1 = new AlertDialog.Builder(Dataupdate.this)
					.create();
			alertDialog1.setTitle("Alert Dialog");
			alertDialog1.setMessage("Colour download failed !");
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
	}
}
