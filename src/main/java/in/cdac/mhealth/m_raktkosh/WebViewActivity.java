/*
 * Fragment that hosts a donor login portal in a WebView, or shows "No Network Connection" when
 * HttpPoster.isNetworkAvailable returns false. onCreateView binds the views and makes the first
 * load attempt. loadPortal can be called afterwards to retry, and it restores the WebView's
 * visibility when the network is back. A back-key listener maps the back button to WebView history
 * navigation.
 */
package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.lookup.SslWebViewClient;

public class WebViewActivity extends Fragment {

    private WebView webView;
    private TextView noRecordText;

    /**
     * Uses the webView and noRecordText fields set in onCreateView, so it cannot be called before
     * the view exists.
     */
    public void loadPortal() {
        boolean network = HttpPoster.isNetworkAvailable(getActivity());
        if (!network) {
            noRecordText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            noRecordText.setText("No Network Connection");
        } else {

            // Both views are set explicitly, because the offline path in either method may have
            // swapped which one is visible.
            webView.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);
            webView.setWebViewClient(new SslWebViewClient(getContext()));
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://www.eraktkosh.in/BLDAHIMS/bloodbank/portalDonorLogin.cnt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_view, container, false);

        noRecordText = view.findViewById(R.id.no_record_bb);
        webView = view.findViewById(R.id.webView1);


        // When there is no network, the WebView is hidden and left empty. Nothing retries
        // automatically; only loadPortal loads it later.
        boolean network = HttpPoster.isNetworkAvailable(getActivity());
        if (!network) {
            noRecordText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            noRecordText.setText("No Network Connection");
        } else {

            webView.setWebViewClient(new SslWebViewClient(getContext()));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Without a WebChromeClient, page features such as JavaScript alerts and progress
            // updates are dropped.
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl("https://www.eraktkosh.in/BLDAHIMS/bloodbank/portalDonorLogin.cnt");

        }


        // Set regardless of network state, so back navigation is ready if the portal is loaded
        // later through loadPortal.
        webView.setOnKeyListener(new WebViewBackKeyListener(this));

        return view;

    }
}
