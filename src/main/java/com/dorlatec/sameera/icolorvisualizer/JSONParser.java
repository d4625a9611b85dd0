package com.dorlatec.sameera.icolorvisualizer;

import android.util.Log;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Requests a URL and parses the body as one JSON object.
 */
public class JSONParser {

	/**
	 * A failed request or a body that is not a JSON object is logged and gives an empty object,
	 * so the caller's reads fail with a JSONException.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			String json = EntityUtils.toString(httpClient.execute(new HttpGet(url))
					.getEntity());
			return new JSONObject(json);
		} catch (Exception e) {
			Log.e("JSON Parser", "Error getting " + url + ": " + e);
		}
		return new JSONObject();
	}
}
