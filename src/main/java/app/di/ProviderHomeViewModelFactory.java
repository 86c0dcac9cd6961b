package app.di;

import app.repository.RecommendationRepository;
import app.viewmodels.RecommendationListViewModel;
import coroutines.Dispatchers;
import coroutines.IoDispatcher;
import functions.Function2;
import params.ParametersHolder;
import runtime.Lambda;
import runtime.Reflection;
import scopes.Scope;
import support.AppSupport;

public final class ProviderHomeViewModelFactory extends Lambda implements Function2 {
    public static final ProviderHomeViewModelFactory INSTANCE = new ProviderHomeViewModelFactory();

    public ProviderHomeViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        AppSupport.checkNotNullParameter(scope, "$this$viewModel");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");

        Object channelCategoryRepository = scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        Object ioDispatcher = Dispatchers.main;
        return new RecommendationListViewModel((RecommendationRepository)channelCategoryRepository,(IoDispatcher) ioDispatcher);

    }
}
