/*
 * Supplies RecordingsFragment with the NavController of the activity's
 * nav_host_fragment_container_view, wrapped as a Kotlin function.
 */
package app.fragments;

import eu.obvano.tv.fragments.RecordingsFragment;
import mg.izytv.izytv.R;

public final class RecordingsNavHostProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RecordingsFragment fragment;

    public RecordingsNavHostProvider(RecordingsFragment recordingsFragment) {
        super(0);
        this.fragment = recordingsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            // A fragment with no activity yields null, so callers must allow for it.
            return null;
        }
        // Navigation.findNavController throws IllegalStateException if that view has no
        // NavController.
        return androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_container_view);
    }
}
