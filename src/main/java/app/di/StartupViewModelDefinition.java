/*
 * DI definition that returns a new CategoryListViewModel given Dispatchers.Default; it resolves
 * nothing from the scope and only null-checks the receiver and parameters.
 */
package app.di;

import app.viewmodels.CategoryListViewModel;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class StartupViewModelDefinition extends Lambda implements Function2 {
    public static final StartupViewModelDefinition INSTANCE = new StartupViewModelDefinition();

    public StartupViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$viewModel = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // A fresh view model on each call; the container decides when this runs.
        return new CategoryListViewModel(Dispatchers.getDefault());
    }
}
