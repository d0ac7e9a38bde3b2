/*
 * Sends one POST whose form body is deflate-compressed and returns the response body as UTF-8
 * text. The single static method joins the params into a form string, writes it through a
 * DeflaterOutputStream, checks the status code and only then reads the answer. Values go into the
 * body exactly as given, so URL-encoding is up to the caller.
 */
package com.misarel.gsp.android.dc;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

/**
 * Posts DC batches.
 */
public class DataHelper {

    /**
     * POSTs the params as a form body ("k=v&k2=v2", values as given: the caller encodes them),
     * deflated, and returns the answer text. Throws IOException unless the status is 2xx.
     */
    public static String respFromPostDeflate(String url, Map<String, String> params) throws IOException {
        // Entries are joined in the map's iteration order, so {a=1, b=2} may give "a=1&b=2" or
        // "b=2&a=1". An empty map gives an empty body.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(entry.getKey()).append('=').append(entry.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Encoding", "deflate");
        OutputStream out = new DeflaterOutputStream(conn.getOutputStream());
        out.write(form.toString().getBytes("UTF-8"));
        // Closing the deflater writes the final compressed block. Without it the server would
        // receive a truncated stream.
        out.close();
        int status = conn.getResponseCode();
        // Any status outside 200..299 fails before the body is read, e.g. 404 gives "Response
        // status is 404, not correct".
        if (status < 200 || status >= 300) {
            throw new IOException("Response status is " + status + ", not correct");
        }
        InputStream in = conn.getInputStream();
        try {
            return IOUtils.toString(in, "UTF-8");
        } finally {
            // The stream is closed quietly, so an error while closing cannot replace the text
            // already returned.
            IOUtils.closeQuietly(in);
        }
    }
}
