/*
 * Shows a web page in a WebView. onViewCreated reads the url and optional close_url arguments,
 * turns on DOM storage, JavaScript and media autoplay without a user gesture, installs a
 * CloseUrlWebViewClient and loads the page. That client pops this fragment and posts a result when
 * navigation reaches close_url. The WebView takes focus on each resume.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.auth.Screen;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import app.binding.WebViewBinding;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import mg.izytv.izytv.R;

public final class WebViewFragment extends BaseFragment {
    /**
     * The property reference passed as the key argument to viewBinding.getValue.
     */
    public static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(WebViewFragment.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentWebviewBinding;", 0);
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public final ViewBindingProperty viewBinding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new WebViewFragmentBinder(), UtilsKt.emptyVbCallback());

    public final Screen screen = Screen.WebViewScreen.INSTANCE;

    @Override
    public Screen getScreenType() {
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_webview, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebViewBinding) this.viewBinding.getValue(this, $$delegatedProperties[0])).webView.requestFocus();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        String url = requireArguments().getString("url");
        // url is required, so a missing argument throws here before the WebView is touched.
        Intrinsics.checkNotNull(url);
        // May be null, and then the client never closes the fragment on redirect.
        String closeUrl = requireArguments().getString("close_url");
        WebView webView = ((WebViewBinding) this.viewBinding.getValue(this, $$delegatedProperties[0])).webView;
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets media in the page start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        webView.setWebViewClient(new CloseUrlWebViewClient(closeUrl, this));
        webView.loadUrl(url);
    }

}
