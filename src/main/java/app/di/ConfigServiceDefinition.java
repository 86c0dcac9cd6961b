/*
 * DI definition that creates a Retrofit implementation of RecommendationApi. It builds a qualifier
 * with QualifierFactory.qualifierOf, resolves the Retrofit registered under that qualifier in the
 * scope and calls create on it.
 */
package app.di;

import app.network.api.RecommendationApi;
import retrofit2.Retrofit;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

public final class ConfigServiceDefinition extends Lambda implements Function2 {
    public static final ConfigServiceDefinition INSTANCE = new ConfigServiceDefinition();

    public ConfigServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        // The qualifier selects which Retrofit registration is used; RemoteServiceDefinition makes
        // the identical call, so both APIs depend on that registration.
        Qualifier named = QualifierFactory.qualifierOf($this$single, "$this$single", (ParametersHolder) values, "it", "Mw");
        return (RecommendationApi) ((Retrofit) $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), named, null)).create(RecommendationApi.class);
    }
}
