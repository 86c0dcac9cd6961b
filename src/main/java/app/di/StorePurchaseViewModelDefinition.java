/*
 * Builds a RowListViewModel from a boolean flag, the unqualified LauncherAppRepository binding and
 * the Default coroutine dispatcher; the parameters holder is null-checked and ignored.
 */
package app.di;

import app.repository.LauncherAppRepository;
import app.viewmodels.RowListViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StorePurchaseViewModelDefinition extends Lambda implements Function2 {
    public static final StorePurchaseViewModelDefinition instance = new StorePurchaseViewModelDefinition();

    public StorePurchaseViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope viewModel = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Object launcherAppRepository = viewModel.get(Reflection.getOrCreateKotlinClass(LauncherAppRepository.class), null, null);
        // StringsKt.equals with true compares ignoring case. "sampleGooglePlayStore" and
        // "AtvLauncher" differ in more than case, so the first argument is false on every call.
        return new RowListViewModel(StringsKt.equals("sampleGooglePlayStore", "AtvLauncher", true), (LauncherAppRepository)launcherAppRepository, Dispatchers.getDefault());
    }
}
