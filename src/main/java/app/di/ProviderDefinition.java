/*
 * A Koin definition lambda that fetches the Retrofit instance bound under a qualifier from
 * QualifierFactory, then returns a Retrofit-generated ChannelApi implementation.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import app.network.api.ChannelApi;

public final class ProviderDefinition extends Lambda implements Function2 {
    public static final ProviderDefinition INSTANCE = new ProviderDefinition();

    public ProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Qualifier qualifier = QualifierFactory.qualifierOf(scope, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        // If no Retrofit is registered under that qualifier, get throws. Retrofit's create builds
        // a proxy whose methods turn into HTTP calls.
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null)).create(ChannelApi.class);
    }
}
