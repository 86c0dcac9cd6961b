/*
 * Binds WebViewBinding to the root view for XVideosFragment's view-binding delegate. requireView
 * throws if no view exists.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import app.binding.WebViewBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class XVideosViewBinder extends Lambda implements Function1 {

    @Override
    public Object invoke(Object o) {
        Fragment fragment = (Fragment) o;
        return WebViewBinding.bind(fragment.requireView());
    }

    public XVideosViewBinder() {
        super(1);
    }

}
