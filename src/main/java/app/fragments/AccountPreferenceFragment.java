package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.k0_2;

import callables.NoArgFunction;
import checks.Checks;
import extensions.FragmentExtensionsKt;
import functions.BaseLambda;
import functions.Reflections;
import injection.ViewModelResolver;
import lazies.Lazies;
import lazy.LazyRef;
import qualifiers.InjectionQualifier;
import app.viewmodels.CategoryListViewModel;

public final class AccountPreferenceFragment extends BasePreferenceFragment {
    public final LazyRef viewModel = Lazies.create(1, new ViewModelInitializer(this, null, null));

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both coroutines run while the fragment is started. The loader fills what the UI
        // coroutine shows.
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new SupportedDecodersBindUi(this, null));
        FragmentExtensionsKt.lifecycleScope(this).launchWhenStarted(new SupportedDecodersLoader(this, null));
    }

    /**
     * Resolves CategoryListViewModel for this owner on the first access. The qualifier and
     * parameters are ignored.
     */
    public static final class ViewModelInitializer extends BaseLambda implements NoArgFunction {
        public final k0_2 $this_viewModel;

        @Override
        public Object invoke() {
            return ViewModelResolver.getViewModel(this.$this_viewModel, null, Reflections.kotlinClass(CategoryListViewModel.class), null);
        }

        public ViewModelInitializer(k0_2 it, InjectionQualifier qualifier, NoArgFunction parameters) {
            super(0);
            this.$this_viewModel = it;
        }
    }
}
