package com.dorlatec.sameera.icolorvisualizer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MapsActivity extends FragmentActivity {

	// Google Map
	private GoogleMap mMap;

	// HTTP request method codes
	public static final int GET = 1;
	public static final int POST = 2;

	// JSON Node names
	private static final String TAG_LOCATORS = "data";
	private static final String TAG_HWNAME = "HW_NAME";
	private static final String TAG_TELNO = "TELEPHONE_NO";
	private static final String TAG_ADDRESS = "ADDRESS";
	/**
	 * These key strings must match the server's JSON field names exactly, spelling included.
	 */
	private static final String TAG_LATITUDE = "LATIITUDE";
	private static final String TAG_LONGITUDE = "LONGITUDE";
	private static final String TAG_WEBONE = "NO_WEB_ONE";
	private static final String TAG_WEBTWO = "NO_WEB_TWO";
	private static final String TAG_CODE = "CUS_CODE";

	// URL to get the store locator JSON
	private static String url = "http://www.store-locator.example/api/connect.php";
	/**
	 * The body of the last request; a failed request leaves it null.
	 */
	private static String response = null;

	private ProgressDialog pDialog;
	private double[] latitudeValues;
	private double[] longitudeValues;
	private String[] hwNames;

	private List<Marker> mMarkers = new ArrayList<Marker>();
	private GetStores fetch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		// Markers can be placed only after this fetch finishes; onPostExecute then calls
		// setUpMapIfNeeded.
		fetch = new GetStores();
		fetch.execute();
	}

	/**
	 * A screen that goes while the fetch runs (turning the device recreates it) closes its wait
	 * dialog and cancels its fetch, so that neither outlives it; the new screen fetches again.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		fetch.cancel(true);
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets up the map if it has not already been instantiated. This will
	 * ensure that we only ever call {@link #setUpMap()} once when
	 * {@link #mMap} is not null.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Adds a marker for each store and moves the camera to show them.
	 * <p>
	 * This should only be called once and when we are sure that {@link #mMap}
	 * is not null.
	 */
	private void setUpMap() {

		final LatLngBounds.Builder b = new LatLngBounds.Builder();
		if (latitudeValues != null) {
		for (int i = 0; i < latitudeValues.length && hwNames[i] != null; i++) {
			Marker currentM = mMap.addMarker(new MarkerOptions()
					.position(new LatLng(latitudeValues[i], longitudeValues[i]))
					.title(hwNames[i]));
			b.include(currentM.getPosition());
			
		}
		}
		
		
		// This is the fallback zoom. When at least one store exists, the bounds animation below
		// replaces it.
		mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
		// build() needs at least one included point, hence the length check.
		if (latitudeValues != null && latitudeValues.length > 0) {
			LatLngBounds bounds = b.build();

			LatLng sw = bounds.southwest;
			LatLng ne = bounds.northeast;
			double deltaLat = Math.abs(sw.latitude - ne.latitude);
			double deltaLon = Math.abs(sw.longitude - ne.longitude);

			final double zoomN = 0.001; // minimum zoom coefficient
			double sw_latitude = sw.latitude, sw_longitude = sw.longitude;
			double ne_latitude = ne.latitude, ne_longitude = ne.longitude;

			// A span under 0.001 degrees is padded so the camera doesn't close in on a single
			// point. Each side moves by 0.001 - delta/2, so the span becomes exactly 0.002.
			// Example: stores all at one spot get 0.001 on either side. Because of the else-if,
			// only latitude is widened when both spans are small.
			if (deltaLat < zoomN) {
				sw_latitude = sw.latitude - (zoomN - deltaLat / 2);
				ne_latitude = ne.latitude + (zoomN - deltaLat / 2);
			} else if (deltaLon < zoomN) {
				sw_longitude = sw.longitude - (zoomN - deltaLon / 2);
				ne_longitude = ne.longitude + (zoomN - deltaLon / 2);
			}

			bounds = new LatLngBounds(new LatLng(sw_latitude, sw_longitude),
					new LatLng(ne_latitude, ne_longitude));

			// The padding keeps edge markers 50 pixels inside the map view.
			final int padding = 50; // offset from edges of the map in pixels
			mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
					padding));

		}

	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	private class GetStores extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(MapsActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Making a request to url and getting response
			String jsonStr = makeServiceCall(url, GET, null);

			// A null body leaves the arrays null, so onPostExecute shows the no-data alert.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					JSONArray locators = jsonObj.getJSONArray(TAG_LOCATORS);

					// The three arrays share one length and index. A store with a missing field or a
					// coordinate that is not a number ends the loop: the stores before it are kept,
					// and the later slots stay null and get no marker.
					latitudeValues = new double[locators.length()];
					longitudeValues = new double[locators.length()];
					hwNames = new String[locators.length()];
					// looping through all locators
					for (int i = 0; i < locators.length(); i++) {
						JSONObject c = locators.getJSONObject(i);

						String hwName = c.getString(TAG_HWNAME);
						String latitude = c.getString(TAG_LATITUDE);
						String longitude = c.getString(TAG_LONGITUDE);

						latitudeValues[i] = Double.parseDouble(latitude);
						longitudeValues[i] = Double.parseDouble(longitude);
						hwNames[i] = hwName;

					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;

		}

		/**
		 * Performs an HTTP GET or POST request and returns the response body.
		 */
		protected String makeServiceCall(String url, int method,
				List<NameValuePair> params) {
			response = null;
			try {
				// http client
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = null;

				// Checking http request method type
				if (method == POST) {
					HttpPost httpPost = new HttpPost(url);
					// adding post params
					if (params != null) {
						httpPost.setEntity(new UrlEncodedFormEntity(params));
					}

					httpResponse = httpClient.execute(httpPost);

				} else if (method == GET) {
					// appending params to url
					if (params != null) {
						String paramString = URLEncodedUtils
								.format(params, "utf-8");
						// GET parameters go on the query string, UTF-8 encoded; POST sends them as
						// a form body instead.
						url += "?" + paramString;
					}
					HttpGet httpGet = new HttpGet(url);

					httpResponse = httpClient.execute(httpGet);

				}
				response = EntityUtils.toString(httpResponse.getEntity());

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			

			// An empty or missing list shows an alert whose only button closes this screen.
			if (hwNames != null && hwNames.length != 0 && hwNames[0] != null)
				setUpMapIfNeeded();
			else {
				final AlertDialog alertDialog1 = new AlertDialog.Builder(
						MapsActivity.this).create();

				alertDialog1.setTitle("Alert Dialog");

				alertDialog1.setMessage("no data received..!");

				alertDialog1.setCancelable(false);
				alertDialog1.setIcon(R.drawable.ic_launcher);
				alertDialog1.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								alertDialog1.setCancelable(true);
								finish();
							}
						});
				alertDialog1.show();

			}

		}
	}
}
