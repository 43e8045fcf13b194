/*
 * Fetches push parameters from a URL on a background thread, then hands them to the handler
 * registered for the action. doInBackground returns the response or null on IOException.
 * onPostExecute, on the main thread, flattens a JSON object from the body into a string map, asks
 * the handler to validate it, and on success copies the entries into the intent's extras before
 * calling handle.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.lib.push.PushActionIntent;

import util.NotificationTypeValidator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadDownloadTask extends AsyncTask<String, Void, HttpResponse>
{
	public final Context context;
	public final Intent intent;
	public final PushActionIntent actionIntent;
	public final String action;

	public PayloadDownloadTask(Context context, Intent intent, PushActionIntent actionIntent, String action) {
		this.actionIntent = actionIntent;
		this.action = action;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final HttpResponse doInBackground(String... params) {
		HttpResponse response = null;
		try {
			response = HttpClient.execute(new HttpRequest(params[0]));
		} catch (IOException e) {
			Log.e("NorroVio", "Failed to download payload from endpoint", e);
		}
		return response;
	}

	@Override
	public final void onPostExecute(HttpResponse jsonResponse) {
		super.onPostExecute(jsonResponse);

		// Only status 200 is processed; a null response or any other status does nothing.
		if (null != jsonResponse && jsonResponse.statusCode == 200) {
			String jsonString = null;
			try {
				jsonString = new String(jsonResponse.body, "UTF-8");
			} catch (UnsupportedEncodingException ue) {
				// quiet
			}
			if (NotificationTypeValidator.isValid(jsonString)) {
				HashMap<String, String> params = new HashMap<>();
				try {
					JSONObject jSONObject = new JSONObject(jsonString);
					Iterator<String> iterator = jSONObject.keys();
					// On a JSON error the map keeps the keys read before the failure, and
					// validation still runs on that partial map.
					while (iterator.hasNext()) {
						String key = iterator.next();
						params.put(key, jSONObject.getString(key));
					}
				} catch (JSONException e) {
					Log.e("NorroVio", "Cannot parse json string to map", e);
				}

				if (PushDispatcher.handlers.get(action).validate(params)) {
					for (Map.Entry<String, String> param : params.entrySet()) {
						// Downloaded values overwrite intent extras with the same keys before
						// handling.
						this.intent.putExtra(param.getKey(), param.getValue());
					}
					PushDispatcher.handlers.get(action).handle(context, intent.getExtras());
				}
			}
		}
	}
}
