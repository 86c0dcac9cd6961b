/*
 * Full-screen web view that plays one embedded video whose id arrives in the "pornhub_id"
 * argument. It enables JavaScript, DOM storage and autoplay without a user gesture, and keeps only
 * URLs that match the embed pattern inside the view. It requests focus for the web view on resume
 * and one second after each page finishes loading. The pending delayed focus request is removed on
 * pause.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import app.auth.Screen;
import app.binding.WebViewBinding;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import by.kirich1409.viewbindingdelegate.internal.UtilsKt;
import mg.izytv.izytv.R;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;

public final class WebViewFragment2 extends BaseFragment {
    public static final KProperty<Object>[] $$delegatedProperties;
    public final Screen screenInfo;
    public final ViewBindingProperty viewBinding;

    // Metadata of the delegated view binding property.
    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(WebViewFragment2.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentWebviewBinding;", 0);
        Reflection.property1(property);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public WebViewFragment2() {
        // The binding is built from the fragment's view on first read.
        this.viewBinding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new BindingFactory(), UtilsKt.emptyVbCallback());
        // A fixed screen identity, returned by getScreenType.
        this.screenInfo = Screen.PornhubWebViewScreen.INSTANCE;
    }

    public final WebViewBinding getViewBinding() {
        return (WebViewBinding) this.viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public Screen getScreenType() {
        return this.screenInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the web view key focus so that remote-control input reaches the page.
        getViewBinding().webView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending delayed focus request so it does not run while the fragment is paused.
        getViewBinding().webView.removeCallbacks(focusRunnable);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The argument is required: a missing bundle throws in requireArguments, and a missing id
        // throws in checkNotNull.
        String pornhubId = requireArguments().getString("pornhub_id");
        Intrinsics.checkNotNull(pornhubId);

        // The id is appended to the fixed embed prefix to form the page to load.
        var url = "https://www.pornhub.com/embed/" + pornhubId;
        WebView webView = getViewBinding().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "viewBinding.webView");
        // The background is set to the app's background colour resource.
        webView.setBackgroundColor(ContextCompat.getColor(webView.getContext(), R.color.background));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Allows the embedded video to start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Only embed pages stay inside the web view; every other URL is left to the system.
        webView.setWebViewClient(new WebViewClient() {
            // Accepts http or https, one word-character subdomain, the embed path, then at least
            // one more character. matches() requires the whole URL to fit the pattern, not just a
            // part of it.
            public final Regex pornhubPattern = new Regex("(http|https)://(\\w+).pornhub.com/embed/([\\w\\W]+)");

            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Posted with a 1000 ms delay after every finished load, so redirects can queue
                // several requests; onPause removes all of them.
                view.postDelayed(focusRunnable, 1000L);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                String requestUrl = request.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(requestUrl, "request.url.toString()");
                // Returning false lets the web view load the URL itself. Returning true stops this
                // view from loading it, so only matching URLs load here.
                return !this.pornhubPattern.matches(requestUrl);
            }

            // The string-based overload, which older Android versions call instead of the
            // request-based one. It applies the same rule.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                return !this.pornhubPattern.matches(url);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Reads the binding only when it runs, so it must run only while the view exists.
     */
    public final Runnable focusRunnable = new Runnable() {
        public final void run() {
            getViewBinding().webView.requestFocus();
        }
    };

    public static final class BindingFactory extends Lambda implements Function1 {
        public BindingFactory() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            Fragment fragment = (Fragment) o;
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            // Uses the binding class's own bind method on the fragment's view.
            return WebViewBinding.bind(fragment.requireView());
        }
    }
}
