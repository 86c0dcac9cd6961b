package app.fragments;

import app.viewmodels.TvGuideViewModel;

/**
 * Lazily resolves the TvGuideViewModel for owner; the qualifier and parameters arguments are not
 * used.
 */
public final class TvGuideFragment$special$$inlined$viewModel$default$1 extends fd.i_2 implements ed.a_2 {
    public final androidx.lifecycle.k0_2 owner;

    @Override
    public Object e() {
        return ve.a_2.a(owner, null, fd.s_2.a(TvGuideViewModel.class), null);
    }

    public TvGuideFragment$special$$inlined$viewModel$default$1(androidx.lifecycle.k0_2 storeOwner, ff.a_2 qualifier, ed.a_2 parametersProvider) {
        super(0);
        owner = storeOwner;
    }
}
