/*
 * Turns the Retrofit instance registered under the "Mw" qualifier into a ProfileApi client.
 */
package app.di;

import app.network.api.ProfileApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class ConfigDef extends Lambda implements Function2 {
    public static final ConfigDef INSTANCE = new ConfigDef();

    public ConfigDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // QualifierFactory receives the scope, the parameters, their labels and the name "Mw". Its
        // result selects which Retrofit instance is used.
        org.koin.core.qualifier.Qualifier qualifierOf = QualifierFactory.qualifierOf(scope, "$this$single", (org.koin.core.parameter.ParametersHolder) obj2, "it", "Mw");
        // Retrofit.create returns a proxy that implements the calls declared on ProfileApi.
        return (ProfileApi) ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifierOf, null)).create(ProfileApi.class);
    }
}
