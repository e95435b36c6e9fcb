/*
 * A WebViewClient that leaves every URL load to the WebView itself. On a certificate error it
 * shows a dialog whose two buttons each carry an SslChoice bound to the same handler. The load
 * stays paused until the user picks one, and the choice decides whether the handler proceeds or
 * cancels.
 */
package in.cdac.mhealth.m_raktkosh.lookup;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the portal's links inside the WebView, and asks the user before opening a page whose
 * certificate is not trusted.
 */
public class SslWebViewClient extends WebViewClient {

    private final Context context;

    public SslWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL in place instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Because the dialog is not cancellable, back presses and outside touches cannot dismiss
        // it, so one of the two buttons always settles the handler.
        new AlertDialog.Builder(context)
                .setTitle("Certificate not trusted")
                .setMessage("The site's security certificate is not trusted. Continue anyway?")
                .setPositiveButton("Continue", new SslChoice(handler, true))
                .setNegativeButton("Cancel", new SslChoice(handler, false))
                .setCancelable(false)
                .show();
    }

    /**
     * One listener class serves both buttons. The proceed flag, fixed at construction, picks the
     * action, and the clicked button index is ignored.
     */
    static class SslChoice implements DialogInterface.OnClickListener {
        final SslErrorHandler handler;
        final boolean proceed;

        SslChoice(SslErrorHandler handler, boolean proceed) {
            this.handler = handler;
            this.proceed = proceed;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (proceed) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }
    }
}
