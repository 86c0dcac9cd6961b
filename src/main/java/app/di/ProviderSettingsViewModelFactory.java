package app.di;

import app.repository.ChannelCategoryRepository;
import app.viewmodels.ChannelCategoriesViewModel;
import coroutines.Dispatchers;
import coroutines.IoDispatcher;
import functions.Function2;
import params.ParametersHolder;
import runtime.Lambda;
import runtime.Reflection;
import scopes.Scope;
import support.AppSupport;

public final class ProviderSettingsViewModelFactory extends Lambda implements Function2 {
    public static final ProviderSettingsViewModelFactory INSTANCE = new ProviderSettingsViewModelFactory();

    public ProviderSettingsViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        AppSupport.checkNotNullParameter(scope, "$this$viewModel");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");

        ChannelCategoryRepository channelCategoryRepository = (ChannelCategoryRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelCategoryRepository.class), null, null);
        IoDispatcher ioDispatcher = Dispatchers.main;
        return new ChannelCategoriesViewModel(channelCategoryRepository, ioDispatcher);

    }
}
