/*
 * DI definition that creates a Retrofit implementation of EpgRatingApi from the Retrofit
 * registered under the qualifier built by QualifierFactory.qualifierOf.
 */
package app.di;

import retrofit2.Retrofit;

import app.network.api.EpgRatingApi;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

public final class RemoteServiceDefinition extends Lambda implements Function2 {
    public static final RemoteServiceDefinition INSTANCE = new RemoteServiceDefinition();

    public RemoteServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        // ConfigServiceDefinition makes the identical qualifier call, so both APIs depend on the
        // same Retrofit registration and a change there affects both.
        Qualifier named = QualifierFactory.qualifierOf($this$single, "$this$single", (ParametersHolder) values, "it", "Mw");
        return (EpgRatingApi) ((Retrofit) $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), named, null)).create(EpgRatingApi.class);
    }
}
