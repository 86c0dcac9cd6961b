package app.fragments;

import app.viewmodels.TvGuideViewModel;

/**
 * Lazily resolves the TvGuideViewModel for owner; the qualifier and parameters arguments are not
 * used.
 */
public final class TvGuideFragment$special$$inlined$viewModel$default$1 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final androidx.lifecycle.k0_2 owner;

    @Override
    public Object e() {
        return ve.a_2.a(owner, null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TvGuideViewModel.class), null);
    }

    public TvGuideFragment$special$$inlined$viewModel$default$1(androidx.lifecycle.k0_2 storeOwner, ff.a_2 qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        super(0);
        owner = storeOwner;
    }
}
