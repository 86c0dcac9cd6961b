/*
 * Stateless Koin view-model definition; each call null-checks its arguments and builds a new
 * SearchViewModel with the scope's unqualified RecommendationRepository and the default
 * dispatcher.
 */
package app.di;

import app.repository.RecommendationRepository;
import app.viewmodels.SearchViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * View-model definition of the search screen: the recommendation repository answers the queries;
 * the reducer runs on the default dispatcher.
 */
public final class SearchViewModelDefinition extends Lambda implements Function2 {
    public static final SearchViewModelDefinition INSTANCE = new SearchViewModelDefinition();

    public SearchViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // Dispatchers.getDefault() is the Java accessor for Dispatchers.Default; if the repository
        // definition is missing, scope.get throws before the view model exists.
        return new SearchViewModel((RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null), Dispatchers.getDefault());
    }
}
