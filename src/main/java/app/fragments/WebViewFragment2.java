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

import by.kirich1409.viewbindingdelegate.d_2;
import callables.OneArgFunction;
import checks.Checks;
import compat.ContextUtils;
import app.auth.Screen;
import databinding.FragmentWebviewBinding;
import extensions.FragmentExtensionsKt;
import functions.BaseLambda;
import functions.PropertyLink;
import functions.Reflections;
import hooks.EmptyCallback;
import mg.izytv.izytv.R;
import reflect.KotlinProperty;
import text.RegexMatcher;

public final class WebViewFragment2 extends BaseFragment {
    /**
     * Holds one entry for the viewBinding property, read by index 0 in getViewBinding.
     */
    public static final KotlinProperty<Object>[] $$delegatedProperties;
    public final Screen screenInfo;
    public final d_2 viewBinding;

    // Metadata of the delegated view binding property.
    static {
        KotlinProperty[] properties = new KotlinProperty[1];
        PropertyLink property = new PropertyLink(WebViewFragment2.class, "viewBinding",
                "getViewBinding()Leu/obvano/tv/databinding/FragmentWebviewBinding;", 0);
        Objects.requireNonNull(Reflections.factory);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public WebViewFragment2() {
        this.viewBinding = FragmentExtensionsKt.viewBinding(this, new BindingFactory(), EmptyCallback.INSTANCE);
        this.screenInfo = Screen.PornhubWebViewScreen.instance;
    }

    public final FragmentWebviewBinding getViewBinding() {
        // Valid only while the fragment has a view. Calls after the view is gone go through the
        // delegate with no view behind it.
        return (FragmentWebviewBinding) this.viewBinding.a(this, $$delegatedProperties[0]);
    }

    @Override
    public Screen getScreenType() {
        return this.screenInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void d0() {
        super.d0();
        // Focus goes to the web view so the remote can control the player at once.
        getViewBinding().webView.requestFocus();
    }

    @Override
    public void e0() {
        super.e0();
        // Drops a pending delayed focus request so it does not run once the view is paused or
        // gone.
        getViewBinding().webView.removeCallbacks(focusRunnable);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        // The "pornhub_id" argument is required. A missing id fails here before anything loads.
        String pornhubId = w0().getString("pornhub_id");
        Checks.checkNotNull(pornhubId);

        // For example, an id of "abc" produces ".../embed/abc".
        var url = "https://www.pornhub.com/embed/" + pornhubId;
        WebView webView = getViewBinding().webView;
        Checks.checkNotNullExpressionValue(webView, "viewBinding.webView");
        webView.setBackgroundColor(ContextUtils.getColor(webView.getContext(), R.color.background));
        // The embedded player needs DOM storage and JavaScript.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Allows playback to start without a user gesture, since the page is shown on a TV.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Only embed pages stay inside the web view; every other URL is left to the system.
        webView.setWebViewClient(new WebViewClient() {
            // Matches any subdomain and any path after /embed/. The unescaped dots match any
            // character.
            public final RegexMatcher pornhubPattern = new RegexMatcher("(http|https)://(\\w+).pornhub.com/embed/([\\w\\W]+)");

            public void onPageFinished(WebView view, String url) {
                Checks.checkNotNullParameter(view, "view");
                // Focus is taken again one second after each page load, because the page can take
                // focus away while it loads.
                view.postDelayed(focusRunnable, 1000L);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Checks.checkNotNullParameter(view, "view");
                Checks.checkNotNullParameter(request, "request");
                String requestUrl = request.getUrl().toString();
                Checks.checkNotNullExpressionValue(requestUrl, "request.url.toString()");
                // Returning false keeps matching URLs in the web view. Returning true stops the
                // load of any other URL.
                return !this.pornhubPattern.matches(requestUrl);
            }

            // Older overload kept so that the same rule applies on older API levels.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Checks.checkNotNullParameter(view, "view");
                Checks.checkNotNullParameter(url, "url");
                return !this.pornhubPattern.matches(url);
            }
        });
        webView.loadUrl(url);
    }

    public final Runnable focusRunnable = new Runnable() {
        public final void run() {
            getViewBinding().webView.requestFocus();
        }
    };

    public static final class BindingFactory extends BaseLambda implements OneArgFunction {
        public BindingFactory() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            Fragment fragment = (Fragment) o;
            Checks.checkNotNullParameter(fragment, "fragment");
            return FragmentWebviewBinding.bind(fragment.y0());
        }
    }
}
