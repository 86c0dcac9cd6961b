/*
 * Builds the WidevineProxyCallback used by the player from three Koin dependencies: a Retrofit
 * builder registered under the "WidevineProxy" name, the DeviceApi, and the InstallationInfo.
 */
package app.di;

import app.network.api.DeviceApi;
import app.auth.InstallationInfo;
import app.navigation.DeviceUtils;
import app.player.WidevineProxyCallback;
import retrofit2.Retrofit;
import app.navigation.DeviceUtils;

public final class WidevineProxyProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final WidevineProxyProvider INSTANCE = new WidevineProxyProvider();

    public WidevineProxyProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        // The checked receiver name differs from the single-instance providers because this lambda
        // belongs to a factory-style definition.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$factory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The builder is taken before a Retrofit instance is built, so the callback can finish the
        // configuration itself; the named qualifier keeps it apart from any unnamed builder in the
        // scope.
        return new WidevineProxyCallback((Retrofit.Builder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Retrofit.Builder.class), org.koin.core.qualifier.QualifierKt.named("WidevineProxy"), null), (DeviceApi) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null), (InstallationInfo) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null));
    }
}
