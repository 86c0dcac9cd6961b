package app.di;

import app.network.api.DeviceApi;
import app.auth.InstallationInfo;
import app.navigation.DeviceUtils;
import app.player.WidevineProxyCallback;
import retrofit.RetrofitFactory;

public final class WidevineProxyProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final WidevineProxyProvider INSTANCE = new WidevineProxyProvider();

    public WidevineProxyProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$factory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new WidevineProxyCallback((RetrofitFactory.Builder) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RetrofitFactory.Builder.class), DeviceUtils.qualifier("WidevineProxy"), null), (DeviceApi) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceApi.class), null, null), (InstallationInfo) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null));
    }
}
