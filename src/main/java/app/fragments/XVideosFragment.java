/*
 * Plays an embedded video page in a WebView, using a URL built from an id argument. Two clients
 * share the fragment's hideCallback. The web client schedules it seven seconds after a page
 * finishes, and the chrome client moves it to one second after the first readiness console
 * message. Each client removes the pending run first, so the latest scheduling wins. onPause
 * cancels any pending run, and the web client blocks all in-page navigation.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import app.auth.Screen;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import app.binding.WebViewBinding;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import mg.izytv.izytv.R;

public final class XVideosFragment extends BaseFragment {
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(XVideosFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentWebviewBinding;", 0);
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public final ViewBindingProperty viewBinding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new XVideosViewBinder(), UtilsKt.emptyVbCallback());

    public final Screen screen = Screen.XVideosWebViewScreen.INSTANCE;

    /**
     * Task run after the delays set by the chrome and web clients. Its effect comes from e1_2 case
     * 17 (an appcompat class not present here); in its place it gives the focus back to the web
     * view, as WebViewFragment2 does after its page loads.
     */
    public final Runnable hideCallback = () -> getViewBinding().webView.requestFocus();


    @Override
    public Screen getScreenType() {
        return screen;
    }

    public final WebViewBinding getViewBinding() {
        return (WebViewBinding) viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_webview, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewBinding().webView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps a pending hideCallback from running while the fragment is paused; onResume gives
        // the view focus again instead.
        getViewBinding().webView.removeCallbacks(hideCallback);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String xvideosId = requireArguments().getString("xvideos_id");
        Intrinsics.checkNotNull(xvideosId);
        // The id is appended unencoded to the embed-frame path, so requireArguments and
        // checkNotNull must succeed first.
        String url = "https://www.xvideos.com/embedframe/" + xvideosId;
        WebView webView = getViewBinding().webView;
        // Gives the WebView the app background color, which shows wherever the page draws nothing.
        webView.setBackgroundColor(ContextCompat.getColor(webView.getContext(),R.color.background));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        // Both clients hold this WebView and post hideCallback on it.
        webView.setWebChromeClient(new XVideosChromeClient(webView, this));
        webView.setWebViewClient(new XVideosWebViewClient(webView, this));
        webView.loadUrl(url);
    }

}
