/*
 * A Koin definition lambda that builds a RecommendationRepository from the RecommendationApi
 * resolved in the calling scope, the IO dispatcher and a false flag.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlinx.coroutines.Dispatchers;
import app.network.api.RecommendationApi;
import app.repository.RecommendationRepository;

public final class ConfigDefinition extends Lambda implements Function2 {
    public static final ConfigDefinition INSTANCE = new ConfigDefinition();

    public ConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // The API is resolved by class alone, with no qualifier and no parameters. So an
        // unqualified RecommendationApi must be registered, or Koin's get throws instead of
        // returning.
        return new RecommendationRepository(false, (RecommendationApi) scope.get(Reflection.getOrCreateKotlinClass(RecommendationApi.class), null, null), Dispatchers.getIO());
    }
}
