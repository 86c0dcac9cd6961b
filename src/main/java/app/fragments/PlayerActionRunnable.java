/*
 * Runs one deferred UI action chosen by kind. Kinds 0 and 1 smoothly select a position in a
 * HorizontalGridView, and any other kind sets a web player's volume through JavaScript. The
 * position field doubles as the volume for the web player, and the target must be of the class its
 * kind casts to.
 */
package app.fragments;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.leanback.widget.HorizontalGridView;

import app.youtube.listeners.PlayerWebView;

import eu.obvano.tv.fragments.VodPlaybackFragment;

public final class PlayerActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int position;

    public PlayerActionRunnable(ViewGroup target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((HorizontalGridView) this.target).setSelectedPositionSmooth(this.position);
                return;
            case 1: {
                HorizontalGridView view = (HorizontalGridView) this.target;
                int index = this.position;
                int defaultIndex = VodPlaybackFragment.DEFAULT_INDEX;
                view.setSelectedPositionSmooth(index);
                return;
            }
            default: {
                WebView webView = (PlayerWebView) this.target;
                int volume = this.position;
                int defaultFlags = PlayerWebView.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "this$0");
                // The int is concatenated into the script, so volume 50 runs
                // "javascript:setVolume(50)" in the page.
                webView.loadUrl("javascript:setVolume(" + volume + ")");
                return;
            }
        }
    }
}
