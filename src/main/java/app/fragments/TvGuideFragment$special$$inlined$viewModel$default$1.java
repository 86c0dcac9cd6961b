package app.fragments;

import app.viewmodels.TvGuideViewModel;
import app.viewmodels.TvGuideViewModel;

/**
 * Lazily resolves the TvGuideViewModel for owner; the qualifier and parameters arguments are not
 * used.
 */
public final class TvGuideFragment$special$$inlined$viewModel$default$1 extends DecompiledLambda0 {
    public final androidx.lifecycle.ViewModelStoreOwner owner;

    @Override
    public Object e() {
        return org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt.getStateViewModel((androidx.fragment.app.Fragment) owner, null, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TvGuideViewModel.class), android.os.Bundle::new, () -> owner, null);
    }

    public TvGuideFragment$special$$inlined$viewModel$default$1(androidx.lifecycle.ViewModelStoreOwner storeOwner, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        super(0);
        owner = storeOwner;
    }
}
