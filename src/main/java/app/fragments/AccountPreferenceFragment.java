/*
 * Preference screen that, once its view exists, starts two coroutines tied to the fragment's
 * lifecycle. One binds supported-decoder information into the UI and the other loads it. Both are
 * launched with launchWhenStarted, so their bodies run only while the fragment is at least started
 * and are suspended otherwise. The category-list view model is created lazily on first access.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import org.koin.core.qualifier.Qualifier;
import app.viewmodels.CategoryListViewModel;

public final class AccountPreferenceFragment extends BasePreferenceFragment {
    /**
     * A synchronized lazy, so the view model is resolved from Koin once, on the first getValue,
     * even if several threads touch it first.
     */
    public final Lazy<CategoryListViewModel> viewModel = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInitializer(this, null, null));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base class has already tinted the title bar. The
        // scope here belongs to the fragment, not to its view lifecycle.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> SupportedDecodersBindUiKt.bindSupportedDecodersUi(this, continuation));
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> new SupportedDecodersLoader(this).invoke(continuation));
    }

    /**
     * Factory handed to the lazy. Each call asks Koin for a state view model scoped to the owner
     * fragment, with an empty Bundle as its default state.
     */
    public static final class ViewModelInitializer extends Lambda implements Function0 {
        public final ViewModelStoreOwner $this_viewModel;

        @Override
        public Object invoke() {
            return FragmentStateVMKt.getStateViewModel((androidx.fragment.app.Fragment) this.$this_viewModel, null, Reflection.getOrCreateKotlinClass(CategoryListViewModel.class), android.os.Bundle::new, () -> this.$this_viewModel, null);
        }

        public ViewModelInitializer(ViewModelStoreOwner it, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.$this_viewModel = it;
        }
    }
}
