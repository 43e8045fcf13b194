/*
 * Runs off the main thread as an AsyncTask, fetches only the first url it is given, and decodes
 * the body as UTF-8.
 */
package network;

import android.os.AsyncTask;
import android.util.Log;

import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Downloads an in-app message's JSON from its address; null when the download fails. */
public final class InAppContentFetcher extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpResponse response = HttpClient.execute(new HttpRequest(urls[0]));
            // Any status other than 200, for example 204 or 404, gives null, and so does an
            // IOException, which is logged first.
            return response.statusCode == 200 ? new String(response.body, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            Log.e("NorroVio", "Failed to download in-app content", e);
            return null;
        }
    }
}
