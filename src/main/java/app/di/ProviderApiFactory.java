/*
 * Creates an AppConfigApi implementation from the Retrofit instance found in the Koin scope. The
 * lookup uses the qualifier that QualifierFactory builds from the label Provider.
 */
package app.di;

import app.network.api.AppConfigApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class ProviderApiFactory extends Lambda implements Function2 {
    public static final ProviderApiFactory INSTANCE = new ProviderApiFactory();

    public ProviderApiFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        // The qualifier is built on each call from the scope, the parameters and the label.
        // Retrofit.create then returns a proxy implementing AppConfigApi.
        return ((Retrofit) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(Retrofit.class),
                QualifierFactory.qualifierOf(
                        (Scope) $this$single,
                        "$this$single",
                        (ParametersHolder) it,
                        "it",
                        "Provider"), null)).create(AppConfigApi.class);
    }
}
