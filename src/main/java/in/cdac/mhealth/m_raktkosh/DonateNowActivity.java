package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import common.android.app.util.net.HttpPoster;
import in.cdac.mhealth.m_raktkosh.lookup.SslWebViewClient;

public class DonateNowActivity
        extends Fragment {

    private TextView noRecordText;

    private WebView webView;

    /**
     * Call only after onCreateView has bound the views, or these fields are null. The network is
     * checked afresh on each call.
     */
    public void showDonationPage() {
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            noRecordText.setText("No Network Connection");
        } else {
            // Shown again here because an earlier offline check may have hidden it.
            webView.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);
            webView.setWebViewClient(new SslWebViewClient(getContext()));
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://eraktkosh.in/BLDAHIMS/bloodbank/onlineDonationRequest.cnt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.donate_now_webview, container, false);
        noRecordText = rootView.findViewById(R.id.no_record_bb);
        webView = rootView.findViewById(R.id.webView3);
        // Offline: the message takes the web view's place and nothing is loaded.
        if (!HttpPoster.isNetworkAvailable(getActivity())) {
            noRecordText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            noRecordText.setText("No Network Connection");
        } else {
            webView.setWebViewClient(new SslWebViewClient(getContext()));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl("https://eraktkosh.in/BLDAHIMS/bloodbank/onlineDonationRequest.cnt");
        }
        // This is set outside the branch, so the back key is handled whether or not the page
        // loaded.
        webView.setOnKeyListener(new WebViewBackKeyListener(this));
        return rootView;
    }

}
