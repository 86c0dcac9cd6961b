/*
 * Koin definition that turns a qualified Retrofit instance into an EdgeApi implementation.
 */
package app.di;

import app.network.api.EdgeApi;
import retrofit2.Retrofit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SecondaryProviderFactory extends Lambda implements Function2 {
    public static final SecondaryProviderFactory INSTANCE;

    static {
        INSTANCE = new SecondaryProviderFactory();
    }

    public SecondaryProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        Qualifier qualifier = QualifierFactory.qualifierOf(single, "$this$single", (ParametersHolder) o1, "it", "Mw");
        // Uses the same qualifier name as PrimaryProviderFactory, so EdgeApi and DeviceApi come
        // from the same Retrofit definition and share its configuration. Retrofit.create returns a
        // generated proxy.
        Retrofit rfAdapter = (Retrofit) single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null);
        return rfAdapter.create(EdgeApi.class);
    }
}
