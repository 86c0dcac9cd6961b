/*
 * Watches the page's console for a readiness message. The first time that message appears, it
 * reschedules the fragment's hideCallback to run one second later.
 */
package app.fragments;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.text.StringsKt;

public final class XVideosChromeClient extends WebChromeClient {
    public boolean videoReady;
    public final WebView webView;

    public final XVideosFragment fragment;


    public XVideosChromeClient(WebView webView, XVideosFragment xVideosFragment) {
        this.webView = webView;
        this.fragment = xVideosFragment;
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        if (!videoReady && message != null && StringsKt.contains((CharSequence)message, "VideoEvent: Can Play at 0", false)) {
            // Set before rescheduling so later matching messages are ignored. removeCallbacks
            // ensures only one run is pending.
            videoReady = true;
            webView.removeCallbacks(fragment.hideCallback);
            webView.postDelayed(fragment.hideCallback, 1000L);
        }
        return super.onConsoleMessage(consoleMessage);
    }

}
