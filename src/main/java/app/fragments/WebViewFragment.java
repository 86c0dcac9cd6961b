package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.auth.Screen;
import by.kirich1409.viewbindingdelegate.d_2;
import databinding.FragmentWebviewBinding;
import delegates.EmptyViewBindingCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import ktx.FragmentExtensionsKt;
import mg.izytv.izytv.R;

/**
 * Web page screen. The "url" argument is required, and an optional "close_url" ends the screen
 * when a navigation hits it.
 */
public final class WebViewFragment extends BaseFragment {
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(WebViewFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentWebviewBinding;", 0);
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public final d_2 viewBinding = FragmentExtensionsKt.viewBinding(this, new WebViewFragmentBinder(), EmptyViewBindingCallback.INSTANCE);

    public final Screen screen = Screen.WebViewScreen.instance;

    @Override
    public Screen getScreenType() {
        return screen;
    }

    @Override
    public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_webview, viewGroup, false);
    }

    @Override
    public void d0() {
        // Focus goes to the WebView on each resume so that D-pad input reaches the page.
        super.d0();
        ((FragmentWebviewBinding) this.viewBinding.a(this, $$delegatedProperties[0])).webView.requestFocus();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void f0(View view,  Bundle savedInstanceState) {
        String url = w0().getString("url");
        // Fails at once if the "url" argument is missing, rather than loading nothing.
        Intrinsics.checkNotNull(url);
        String closeUrl = w0().getString("close_url");
        WebView webView = ((FragmentWebviewBinding) this.viewBinding.a(this, $$delegatedProperties[0])).webView;
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets media autoplay without a tap, since on TV a tap may be unavailable.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        webView.setWebViewClient(new CloseUrlWebViewClient(closeUrl, this));
        webView.loadUrl(url);
    }

}
