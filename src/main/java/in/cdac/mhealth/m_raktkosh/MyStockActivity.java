/*
 * Screen that shows a bloodstock web page inside a WebView with JavaScript, script-opened windows
 * and plugins enabled, and passes the WebView's key events to WebViewBackKeyListener.
 */
package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyStockActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stock);
        webView = findViewById(R.id.myStock_webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://bloodbank-portal.example/BLDAHIMS/bloodstockformp?key=YOUR_API_KEY&hospCode=6001");

        // Key events on the WebView go to WebViewBackKeyListener, which is given this activity.
        webView.setOnKeyListener(new WebViewBackKeyListener(MyStockActivity.this));
    }
}
