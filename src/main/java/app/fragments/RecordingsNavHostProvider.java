package app.fragments;

import eu.obvano.tv.fragments.RecordingsFragment;
import mg.izytv.izytv.R;

public final class RecordingsNavHostProvider extends fd.i_2 implements ed.a_2 {
    public final RecordingsFragment fragment;

    public RecordingsNavHostProvider(RecordingsFragment recordingsFragment) {
        super(0);
        this.fragment = recordingsFragment;
    }

    @Override // ed.a_2
    public Object e() {
        androidx.fragment.app.s_2 activity = this.fragment.u();
        // Returns null while the fragment is detached from its activity, so callers must handle a
        // missing controller.
        if (activity == null) {
            return null;
        }
        return d.a_2.e(activity, R.id.nav_host_fragment_container_view);
    }
}
