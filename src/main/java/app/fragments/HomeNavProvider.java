/*
 * Returns the navigation controller for the app's main nav host container, taken from the
 * fragment's activity. It returns null while the fragment has no activity.
 */
package app.fragments;

import eu.obvano.tv.fragments.HomeFragment;

import mg.izytv.izytv.R;

public final class HomeNavProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    @Override
    public Object invoke() {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return null;
        }
        return androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_container_view);
    }

    public HomeNavProvider(HomeFragment fragment) {
        // The arity passed to Lambda is 0, which matches invoke taking no arguments.
        super(0);
        this.fragment = fragment;
    }
}
