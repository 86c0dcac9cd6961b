/*
 * Builds a RecommendationViewModel from the unqualified CustomerRepository and
 * RecommendationRepository bindings of the calling scope and the Default coroutine dispatcher; the
 * parameters holder is null-checked and ignored.
 */
package app.di;

import app.repository.CustomerRepository;
import app.repository.RecommendationRepository;
import app.viewmodels.RecommendationViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SessionViewModelDefinition extends Lambda implements Function2 {
    /**
     * Stateless shared instance.
     */
    public static final SessionViewModelDefinition instance = new SessionViewModelDefinition();

    public SessionViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope viewModel = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Object customerRepository = viewModel.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null);
        Object recommendationRepository = viewModel.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        // With coreModule loaded, both repositories resolve to its singletons, so every
        // RecommendationViewModel built here shares them. Constructor order is customer
        // repository, recommendation repository, dispatcher.
        return new RecommendationViewModel((CustomerRepository)customerRepository, (RecommendationRepository)recommendationRepository, Dispatchers.getDefault());
    }
}
