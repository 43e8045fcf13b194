/*
 * Opens a connection to the request's url, waits for the status, copies the chosen stream into a
 * byte array, and disconnects even when reading throws.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs a request on the calling thread and reads the whole response. */
public final class HttpClient {
    public static HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            int status = connection.getResponseCode();
            // A status of 400 or more is read from the error stream, which may be null and then
            // gives an empty body; for example, a 404 with an error page returns 404 and that
            // page's bytes.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                in.close();
            }
            return new HttpResponse(status, out.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
