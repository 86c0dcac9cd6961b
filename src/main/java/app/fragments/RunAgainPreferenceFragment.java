/*
 * Preference screen for a diagnostic check. It binds connectivity results into the UI and runs a
 * refresh when the view is created, then again each time the "pref_run_again" entry is clicked.
 * Each refresh is a new coroutine on the fragment's lifecycle scope and runs only while the
 * fragment is at least started. The DiagnosticViewModel is resolved lazily from Koin.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.preference.Preference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import org.koin.core.qualifier.Qualifier;
import app.viewmodels.DiagnosticViewModel;

public final class RunAgainPreferenceFragment extends BasePreferenceFragment {
    public final Lazy<DiagnosticViewModel> viewModel = LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInitializer(this, null, null));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs first, so the base class tints the title bar before the coroutines start.
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> ConnectivityBindUiCoroutineKt.bindConnectivityUi(this, continuation));
        // The initial run. A click on run again starts another refresh coroutine, which may begin
        // while this one is still active.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> ConnectivityRefreshContinuationKt.refresh(this, continuation));
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Returning true consumes the click, so the base class does not handle it as well. Any
        // other key falls through to the default handling.
        if (Intrinsics.areEqual(preference.getKey(), "pref_run_again")) {
            LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted((scope, continuation) -> ConnectivityRefreshContinuationKt.refresh(this, continuation));
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    public static final class ViewModelInitializer extends Lambda implements Function0 {
        public final ViewModelStoreOwner $this_viewModel;

        @Override
        public Object invoke() {
            // The owner serves both as the fragment and as the view model store owner, with an
            // empty Bundle as the default state.
            return FragmentStateVMKt.getStateViewModel((androidx.fragment.app.Fragment) this.$this_viewModel, null, Reflection.getOrCreateKotlinClass(DiagnosticViewModel.class), android.os.Bundle::new, () -> this.$this_viewModel, null);
        }

        public ViewModelInitializer(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.$this_viewModel = owner;
        }
    }
}
