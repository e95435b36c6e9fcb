/*
 * Fragment that shows a remote login portal in a WebView. When HttpPoster.isNetworkAvailable
 * returns false, it shows a "No Network Connection" message instead. onCreateView inflates the
 * layout, binds the two views and makes the first attempt. loadPortal repeats the check and load
 * later and makes the WebView visible again. A back-key listener lets the hardware back button
 * move back through the page history before leaving.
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

public class ThalaReqActivity extends Fragment {

    private WebView webView;
    private TextView noRecordText;

    /**
     * Must run only after onCreateView, since it uses the two views bound there.
     */
    public void loadPortal() {
        boolean network = HttpPoster.isNetworkAvailable(getActivity());
        if (!network) {
            noRecordText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            noRecordText.setText("No Network Connection");
        } else {

            // Visibility is reset explicitly because an earlier offline check may have hidden the
            // WebView and shown the message.
            webView.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);
            webView.setWebViewClient(new SslWebViewClient(getContext()));
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl("https://eraktkosh.in/BLDAHIMS/bloodbank/portalThalassemiaLogin.cnt");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.thala_req_webview, container, false);

        noRecordText = view.findViewById(R.id.no_record_bb);
        webView = view.findViewById(R.id.webView2);

        // Offline at creation means nothing is loaded. Only a later loadPortal call retries.
        boolean network = HttpPoster.isNetworkAvailable(getActivity());
        if (!network) {
            noRecordText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            noRecordText.setText("No Network Connection");
        } else {

            webView.setWebViewClient(new SslWebViewClient(getContext()));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // A WebChromeClient lets the page use features such as JavaScript dialogs and progress
            // reporting, which a WebView without one ignores.
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl("https://eraktkosh.in/BLDAHIMS/bloodbank/portalThalassemiaLogin.cnt");

        }

        // The listener is attached in both branches, so back navigation still works once a later
        // loadPortal call has loaded the page.
        webView.setOnKeyListener(new WebViewBackKeyListener(this));

        return view;

    }
}
