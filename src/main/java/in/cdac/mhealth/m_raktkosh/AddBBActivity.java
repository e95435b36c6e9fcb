package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.lookup.SslWebViewClient;

public class AddBBActivity
        extends AppCompatActivity {

    private WebView webView;
    private TextView networkMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bb);
        networkMessage = findViewById(R.id.Network_Not_available);
        webView = findViewById(R.id.webView_add_bb);
        // When offline the message takes the web view's place, and no page is loaded.
        if (!HttpPoster.isNetworkAvailable(this)) {
            networkMessage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            networkMessage.setText("No Network Connection");
        } else {
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // This replaces the client set two lines above, so SslWebViewClient handles the page
            // loads.
            webView.setWebViewClient(new SslWebViewClient(this));
            webView.loadUrl("https://www.eraktkosh.in/BLDAHIMS/bloodbank/bbOnboard.cnt?hmode=GETONBOARDFORMESSENTIAL");
        }
        // This is attached in both branches, so the back key is handled even when the page never
        // loaded.
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
    }

}
