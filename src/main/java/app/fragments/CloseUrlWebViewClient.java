package app.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;

public final class CloseUrlWebViewClient extends WebViewClient {
    public final String closeUrl;

    public final WebViewFragment fragment;

    public CloseUrlWebViewClient(String str, WebViewFragment webViewFragment) {
        closeUrl = str;
        fragment = webViewFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // API 24+ goes through the WebResourceRequest overload
            if (Build.VERSION.SDK_INT >= 24) {
                return false;
            }
            // This is a substring match, so closeUrl anywhere in the URL counts. A null closeUrl
            // turns this rule off.
            if (closeUrl != null && url.contains(closeUrl)) {
                FragmentKt.setFragmentResult(fragment, "WebViewFragment.OnRedirectToCloseUrl", Bundle.EMPTY);
                NavHostFragment.findNavController(fragment).popBackStack();
                return true;
            }
            if (url.startsWith("intent://")) {
                Intent parseUri = Intent.parseUri(url, 1);
                String str = null;
                if (parseUri != null) {
                    str = parseUri.getStringExtra("browser_fallback_url");
                }
                // Without a fallback extra, the URL falls through to the default handling below.
                if (str != null) {
                    view.loadUrl(str);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,  WebResourceRequest request) {
        try {
            Intent parseUri;
            String URL = request.getUrl().toString();
            // Same rules as the string overload, with the URL taken from request.getUrl().
            if (closeUrl != null && URL.contains(closeUrl)) {
                FragmentKt.setFragmentResult(fragment, "WebViewFragment.OnRedirectToCloseUrl", Bundle.EMPTY);
                NavHostFragment.findNavController(fragment).popBackStack();
                return true;
            } else if (!URL.startsWith("intent://")) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                String stringExtra = (parseUri = Intent.parseUri(URL, 1)) == null ? null : parseUri.getStringExtra("browser_fallback_url");
                if (stringExtra != null) {
                    view.loadUrl(stringExtra);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from Intent.parseUri) without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
