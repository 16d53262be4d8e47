/*
 * Wraps an HttpURLConnection to turn a failed response into a readable message and to disconnect
 * on close. buildErrorMessage returns null for any 2xx status; otherwise it joins the URL, status
 * code and error body. On I/O or null-stream failures it falls back to the exception message or a
 * short URL message.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpConnectionWrapper implements Closeable {
    public final HttpURLConnection httpConnection;

    public HttpConnectionWrapper(HttpURLConnection httpConnection) {
        this.httpConnection = httpConnection;
    }

    /**
     * Every line gets a trailing newline, and the reader is closed even when reading fails, with
     * close errors swallowed. A response without an error body gives a null stream, which makes
     * the reader constructor throw NullPointerException.
     */
    public static String readErrorStream(HttpURLConnection httpConnection) throws IOException {
        InputStream errStream = httpConnection.getErrorStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(errStream));

        StringBuilder errorResult = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                errorResult.append(line).append('\n');

            }
        } finally  {
            try {
                reader.close();
            } catch (Exception ignore) {}
        }

        return errorResult.toString();
    }

    @Override
    public void close() {
        httpConnection.disconnect();
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    public final String buildErrorMessage() {
        HttpURLConnection connection = this.httpConnection;

        try {
            boolean isHealthy;

            try {
                // Integer division keeps the hundreds digit, so 204 gives 2 (healthy) and 404
                // gives 4; a status that cannot be read counts as a failure.
                isHealthy = connection.getResponseCode() / 100 == 2;
            } catch (IOException e) {
                isHealthy = false;
            }

            if (isHealthy) {
                return null;
            }

                return "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode()
                    + "\n" + readErrorStream(connection);
        } catch (IOException | NullPointerException ex) {
            AppLog.error("get error failed ", ex);
            // Falls back to a generic message when the exception carries none.
            return ex.getMessage() != null ? ex.getMessage() : "Unable to fetch " + connection.getURL();
        }
    }
}
