package app.di;

import retrofit.Retrofit;

import app.network.api.EpgRatingApi;

import params.ParametersHolder;

import qualifier.Qualifier;

import runtime.Lambda;
import runtime.Reflection;

import functions.Function2;

import scope.Scope;

/**
 * Single-instance definition of EpgRatingApi, built by the Retrofit instance registered under the
 * "Mw" qualifier.
 */
public final class RemoteServiceDefinition extends Lambda implements Function2 {
    public static final RemoteServiceDefinition INSTANCE = new RemoteServiceDefinition();

    public RemoteServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        // Null-checks both arguments and returns the qualifier for the name "Mw".
        Qualifier named = QualifierLookup.checkedNamed($this$single, "$this$single", (ParametersHolder) values, "it", "Mw");
        return (EpgRatingApi) ((Retrofit) $this$single.get(Reflection.getOrCreateKotlinClass(Retrofit.class), named, null)).create(EpgRatingApi.class);
    }
}
