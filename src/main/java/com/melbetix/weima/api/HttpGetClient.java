/*
 * Runs a blocking HTTP GET with HttpURLConnection. httpGet opens and configures the connection,
 * and hands its input stream to readStream, which collects the text. The finally blocks then
 * release the reader and the connection. Because it blocks for up to two 3-second waits, it should
 * be called off the main thread.
 */
package com.melbetix.weima.api;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain GET helper. Any failure comes back as null, so callers must check for null.
 */
public class HttpGetClient {

    /**
     * Returns the whole body as one string without line breaks. It returns null on a malformed or
     * null URL, a timeout, an I/O error or a non-2xx status. An empty body gives "", not null.
     */
    public static String httpGet(String serverUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Both waits are capped at 3 seconds. A slow server gives null, not a late reply.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            // The body is fully read before finally disconnects, because the return value is
            // computed first.
            return readStream(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(connection);
        }
        // This is reached only after an exception, including non-2xx replies that make
        // getInputStream throw.
        return null;
    }

    /**
     * Reads the stream to its end. A null stream makes the InputStreamReader constructor throw,
     * which is caught here, so null is returned and br stays null.
     */
    static String readStream(InputStream inputStream) {
        BufferedReader br = null;
        // StringBuffer collects the lines. Each append is synchronized, which has no effect here
        // because the buffer never leaves this method.
        StringBuffer buffer = new StringBuffer();
        String line;

        try {
            // No charset is given, so the platform default charset decodes the body.
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                // readLine strips line ends, so "a\nb" becomes "ab".
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped stream.
            closeReader(br);
        }

        // Reached only when reading threw. Any text read before the error is discarded.
        return null;
    }

    /**
     * Errors are printed and swallowed so cleanup never hides the result.
     */
    private static void closeConnection(HttpURLConnection connection) {
        if (connection != null)
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * A null reader, as after a failed constructor, is skipped. Close errors are printed and
     * swallowed, as in closeConnection.
     */
    private static void closeReader(BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
