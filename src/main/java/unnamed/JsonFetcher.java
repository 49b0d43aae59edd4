/*
 * Blocking HTTP GET that parses the response body as a JSON object. The connection gets 15-second
 * connect and read timeouts, and only status 200 is accepted. The whole body is read into memory
 * and decoded as UTF-8. Any exception, from a malformed URL to malformed JSON, is caught, and the
 * connection is disconnected in every case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Fetches a JSON document over HTTP. Runs on the caller's thread.
 */
public class JsonFetcher {

    private static final int TIMEOUT_MS = 15000;

    /**
     * GETs the url and parses the body. Returns null when the server can't be reached, answers with an
     * error, or the body isn't a JSON object.
     */
    public JSONObject fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request. Any status but 200, even another 2xx, yields
            // null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    body.write(buffer, 0, n);
            }
            // The body is buffered completely before parsing, so a large response is held in
            // memory twice, as bytes and as a String.
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
