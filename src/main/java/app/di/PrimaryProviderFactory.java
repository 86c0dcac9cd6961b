/*
 * Koin definition that turns a qualified Retrofit instance into a DeviceApi implementation.
 */
package app.di;

import app.network.api.DeviceApi;
import retrofit2.Retrofit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PrimaryProviderFactory extends Lambda implements Function2 {
    public static final PrimaryProviderFactory INSTANCE;

    static {
        INSTANCE = new PrimaryProviderFactory();
    }

    public PrimaryProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        Qualifier qualifier = QualifierFactory.qualifierOf(single, "$this$single", (ParametersHolder) o1, "it", "Mw");
        // Retrofit is looked up under the qualifier that QualifierFactory.qualifierOf builds from
        // a fixed name, so it must be registered under that same qualifier. Retrofit.create then
        // returns a generated proxy implementing DeviceApi.
        Retrofit rfAdapter = (Retrofit) single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null);
        return rfAdapter.create(DeviceApi.class);
    }
}
