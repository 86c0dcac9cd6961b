/*
 * Binds WebViewBinding to a fragment's root view for the view-binding delegate. requireView throws
 * if the fragment has no view yet.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import app.binding.WebViewBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WebViewFragmentBinder extends Lambda implements Function1 {

    @Override
    public Object invoke(Object o) {
        Fragment fragment = (Fragment) o;
        return WebViewBinding.bind(fragment.requireView());
    }

    public WebViewFragmentBinder() {
        super(1);
    }

}
