/*
 * Shows one web page in a WebView that it creates as its own view. The url travels in the
 * fragment's arguments, which the system keeps when it recreates the fragment, and onKeyDown lets
 * the host use Back for the page history first.
 */
package cn16163.waqu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page tab: shows the url of its arguments and keeps its links inside.
 */
public class WebViewFragment extends Fragment {
    private static final String ARG_URL = "url";

    private WebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is made each time the view is created, so the page loads again whenever
        // the fragment's view is rebuilt.
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }

    /** Back goes back in the page history; true when it did. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // false leaves the key to the caller: it was not Back, there is no view yet, or there is
        // no page to go back to.
        return false;
    }
}
