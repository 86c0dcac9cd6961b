/*
 * Supplies the NavController of the nav host in VodsFragment's activity. It returns null when the
 * fragment has no activity, such as when it is detached.
 */
package app.fragments;

import androidx.fragment.app.FragmentActivity;

import eu.obvano.tv.fragments.VodsFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.Navigation;
import mg.izytv.izytv.R;

public final class VodsNavHostFinder extends Lambda implements Function0 {
    public final VodsFragment fragment;

    @Override
    public Object invoke() {
        FragmentActivity activity = fragment.getActivity();
        return activity == null ? null : Navigation.findNavController(activity, R.id.nav_host_fragment_container_view);
    }

    public VodsNavHostFinder(VodsFragment vodsFragment) {
        super(0);
        fragment = vodsFragment;
    }
}
