package app.di;

import app.navigation.DeviceUtils;
import app.tvui.TrustAllSslHelper;
import app.curl.CurlInterceptor;
import kotlin.jvm.functions.Function2;
import http.HttpClient;
import okhttp3.Interceptor;
import interceptors.ResponseCheckInterceptor;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import support.AppSupport;
import text.Strings;

public final class ServiceRegistryProviderLite extends Lambda implements Function2 {
    public static final ServiceRegistryProviderLite INSTANCE = new ServiceRegistryProviderLite();

    public ServiceRegistryProviderLite() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        AppSupport.checkNotNullParameter(qualifier, "$this$single");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");

        HttpClient.Builder builder = new HttpClient.Builder();

        Interceptor responseCheckInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(ResponseCheckInterceptor.class), null, null);
        builder.addInterceptor(responseCheckInterceptor);

        if (Strings.endsWith("exampleGooglePlayStore", "Launcher", true) && !AppSupport.androidContext(qualifier).getResources().getBoolean(R.bool.verify_certificates)) {
            TrustAllSslHelper.trustAllCertificates(builder);
        }

        Interceptor curlInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null);
        DeviceUtils.attachInterceptor(builder, curlInterceptor);
        return new HttpClient(builder);
    }
}
