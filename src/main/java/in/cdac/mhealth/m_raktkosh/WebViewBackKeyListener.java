/*
 * Key listener for a WebView that turns the back key into browser-style back navigation while the
 * page history has an earlier entry. The stored object is not used by onKey.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewBackKeyListener implements View.OnKeyListener {

    final Object activity;

    WebViewBackKeyListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only ACTION_DOWN is handled, so one press moves back one page instead of two.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            // The cast means this listener must be attached to a WebView.
            WebView webView = (WebView) v;

            switch(keyCode){
                case KeyEvent.KEYCODE_BACK:
                    if(webView.canGoBack()){
                        webView.goBack();
                        return true;
                    }
            }
        }

        // Returning false, for example when the history is empty, lets the host handle back as
        // usual.
        return false;
    }
}
