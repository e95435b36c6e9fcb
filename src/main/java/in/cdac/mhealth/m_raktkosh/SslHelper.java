/*
 * Sets the process-wide default socket factory that HttpsURLConnection uses, so it affects every
 * later HTTPS connection.
 */
package in.cdac.mhealth.m_raktkosh;

import android.content.Context;
import android.util.Log;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Makes HTTPS connections use a TLS 1.2 context with the platform's trusted certificates.
 */
public class SslHelper {

    public static void installDefaultSslSocketFactory(Context context) {
        try {
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            // Null managers and random source make the context use the default key and trust
            // managers and the default SecureRandom.
            tls.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception e) {
            // On failure the previous default factory stays in place.
            Log.e("SslHelper", "TLS 1.2 not available", e);
        }
    }
}
