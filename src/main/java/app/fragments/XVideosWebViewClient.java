/*
 * Web client for XVideosFragment. It schedules the fragment's hideCallback seven seconds after
 * each page finishes and refuses every in-page navigation.
 */
package app.fragments;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class XVideosWebViewClient extends WebViewClient {
    public final WebView webView;
    public final XVideosFragment fragment;


    public XVideosWebViewClient(WebView webView, XVideosFragment xVideosFragment) {
        this.webView = webView;
        this.fragment = xVideosFragment;
    }


    @Override
    public void onPageFinished(WebView webView, String str) {
        this.webView.removeCallbacks(fragment.hideCallback);
        this.webView.postDelayed(fragment.hideCallback, 7000L);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true cancels the navigation, so the WebView does not follow links or redirects
        // on its own. Both overloads do the same.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return true;
    }
}
