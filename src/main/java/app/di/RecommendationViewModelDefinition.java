/*
 * A Koin definition lambda that builds a RecommendationsViewModel from two call-site parameters,
 * an id and a RecommendationType. It adds the scope's RecommendationRepository and the Default
 * dispatcher.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import eu.obvano.data.model.RecommendationType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.viewmodels.RecommendationsViewModel;
import kotlinx.coroutines.Dispatchers;
import app.repository.RecommendationRepository;

public final class RecommendationViewModelDefinition extends Lambda implements Function2 {
    public static final RecommendationViewModelDefinition INSTANCE = new RecommendationViewModelDefinition();

    public RecommendationViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        // The id arrives boxed; casting to Number before longValue accepts any numeric box, so an
        // Integer 5 becomes 5L.
        long id = ((Number) params.elementAt(0, Reflection.getOrCreateKotlinClass(Long.class))).longValue();
        RecommendationType type = (RecommendationType) params.elementAt(1, Reflection.getOrCreateKotlinClass(RecommendationType.class));
        // Unlike the single definitions here, the scope and holder are not null-checked first. A
        // call without both parameters fails inside elementAt.
        return new RecommendationsViewModel(id, type, (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null), Dispatchers.getDefault());
    }
}
