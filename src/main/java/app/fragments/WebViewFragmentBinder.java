package app.fragments;

import androidx.fragment.app.Fragment;

import databinding.FragmentWebviewBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the WebView layout from the fragment's root view. It requires the view to exist already.
 */
public final class WebViewFragmentBinder extends Lambda implements Function1 {

    @Override
    public Object invoke(Object o) {
        Fragment fragment = (Fragment) o;
        return FragmentWebviewBinding.bind(fragment.y0());
    }

    public WebViewFragmentBinder() {
        super(1);
    }

}
