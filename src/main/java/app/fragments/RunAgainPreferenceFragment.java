package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.k0_2;
import androidx.preference.Preference;

import callables.NoArgFunction;
import checks.Checks;
import extensions.FragmentExtensionsKt;
import functions.BaseLambda;
import functions.Reflections;
import injection.ViewModelResolver;
import lazies.Lazies;
import lazy.LazyRef;
import qualifiers.InjectionQualifier;
import app.viewmodels.DiagnosticViewModel;

public final class RunAgainPreferenceFragment extends BasePreferenceFragment {
    /**
     * The view model is resolved on the first read of this property and reused afterwards.
     */
    public final LazyRef viewModel = Lazies.create(1, new ViewModelInitializer(this, null, null));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both coroutines run while the fragment is at least started. The second one also runs
        // once on the first view creation.
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new ConnectivityBindUiCoroutine(this, null));
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new ConnectivityRefreshContinuation(this, null));
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Only the "pref_run_again" key starts another run and consumes the click. Every other key
        // goes to the default handling.
        if (Checks.areEqual(preference.k, "pref_run_again")) {
            // Each click launches a new coroutine, so clicking several times can run several
            // refreshes at once.
            FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new ConnectivityRefreshContinuation(this, null));
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Resolves the DiagnosticViewModel against the given owner. The qualifier and parameters are
     * accepted but ignored.
     */
    public static final class ViewModelInitializer extends BaseLambda implements NoArgFunction {
        public final k0_2 $this_viewModel;

        @Override
        public Object invoke() {
            return ViewModelResolver.getViewModel(this.$this_viewModel, null, Reflections.kotlinClass(DiagnosticViewModel.class), null);
        }

        public ViewModelInitializer(k0_2 owner, InjectionQualifier qualifier, NoArgFunction parameters) {
            super(0);
            this.$this_viewModel = owner;
        }
    }
}
