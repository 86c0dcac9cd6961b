/*
 * A Koin definition lambda that resolves the Retrofit instance under the qualifier from
 * QualifierFactory, and returns a Retrofit-generated ChannelCategoryApi.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import app.network.api.ChannelCategoryApi;

public final class WbProviderDefinition extends Lambda implements Function2 {
    public static final WbProviderDefinition INSTANCE = new WbProviderDefinition();

    public WbProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Qualifier qualifier = QualifierFactory.qualifierOf(scope, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        // Retrofit is looked up with a qualifier but no parameters, so get throws unless Retrofit
        // is bound under that qualifier.
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null)).create(ChannelCategoryApi.class);
    }
}
