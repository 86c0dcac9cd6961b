/*
 * Creates a ProviderApi implementation from a Retrofit instance that is looked up in the Koin
 * scope. The lookup uses a qualifier that QualifierFactory builds from the label MwProvider.
 */
package app.di;

import app.network.api.ProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class MwProviderApiFactory extends Lambda implements Function2 {
    public static final MwProviderApiFactory INSTANCE = new MwProviderApiFactory();

    public MwProviderApiFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        // Retrofit.create returns a generated proxy implementing the ProviderApi interface. Each
        // call to this factory resolves the Retrofit and creates a new proxy.
        return ((Retrofit) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(Retrofit.class),
                QualifierFactory.qualifierOf(
                        (Scope) $this$single,
                        "$this$single",
                        (ParametersHolder) it,
                        "it",
                        "MwProvider"), null)).create(ProviderApi.class);
    }
}
