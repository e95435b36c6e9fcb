/*
 * Sends form-encoded POSTs and plain GETs over HttpURLConnection, returns the reply body as UTF-8
 * text, and checks connectivity. post and get each open one connection with the same 15-second
 * connect and 30-second read timeouts and hand it to readReply, which turns any status of 400 or
 * more into an IOException. The connection is disconnected in a finally block whether reading
 * succeeds or throws, and nothing is kept between calls.
 */
package common.android.app.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's form posts to its server, and tells whether a network is connected.
 */
public class HttpPoster {

    /** The callers hand in their screen; posting needs nothing from it. */
    public HttpPoster(Context context) {
    }

    /**
     * Posts the fields form-encoded and returns the reply body; an HTTP error status throws.
     */
    public String post(String url, HashMap<String, String> params) throws IOException {
        // Pairs are joined with '&' in the HashMap's iteration order, so the field order is not
        // fixed; a null value is sent as an empty string, so {name="A B", city=null} gives
        // "name=A+B&city=" or "city=&name=A+B".
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            // Turns on the request body; writing to getOutputStream below opens the connection, so
            // every request setting has to come before it.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readReply(connection, url);
        } finally {
            connection.disconnect();
        }
    }

    /** Fetches the URL with a GET and returns the reply body; an HTTP error status throws. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            return readReply(connection, url);
        } finally {
            connection.disconnect();
        }
    }

    private static String readReply(HttpURLConnection connection, String url) throws IOException {
        int status = connection.getResponseCode();
        // Statuses below 400 count as success and their body is returned; a 404, for instance,
        // throws "HTTP 404 from " plus the URL before getInputStream is reached.
        if (status >= 400) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 and decodes only at the end, so a
        // multi-byte UTF-8 character split across two chunks stays whole.
        for (int n; (n = in.read(buffer)) != -1; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        return reply.toString("UTF-8");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
