package app.di;

import app.auth.ConnectivityObserver;
import app.repository.EdgeRepository;
import app.viewmodels.DiagnosticViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderUrlsViewModelFactory extends Lambda implements Function2 {
    public static final ProviderUrlsViewModelFactory INSTANCE = new ProviderUrlsViewModelFactory();

    public ProviderUrlsViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        Provider provider = (Provider) scope.getOrNull(Reflection.getOrCreateKotlinClass(Provider.class), null, null);
        String smsUrl;
        if (provider != null && (smsUrl = provider.getSmsUrl()) != null) {
            // do nothing, we have the right value
        } else {
            smsUrl = ModuleExtKt.androidContext(scope).getResources().getString(R.string.api_csms_base);
            Intrinsics.checkNotNullExpressionValue(smsUrl, "androidContext().resourc\u2026g(R.string.api_csms_base)");
        }
        String mwUrl;
        if (provider != null && (mwUrl = provider.getMwUrl()) != null) {
            // do nothing, we have the right value
        } else {
            mwUrl = ModuleExtKt.androidContext(scope).getResources().getString(R.string.api_mw_base);
            Intrinsics.checkNotNullExpressionValue(mwUrl, "androidContext().resourc\u2026ing(R.string.api_mw_base)");
        }
        EdgeRepository edgeRepository = null;
        boolean useEdge = scope.getOrNull(Reflection.getOrCreateKotlinClass(Provider.class), null, null) != null;
        if (useEdge) {
            edgeRepository = (EdgeRepository) scope.get(Reflection.getOrCreateKotlinClass(EdgeRepository.class), null, null);
        }
        ConnectivityObserver connectivityObserver = (ConnectivityObserver) scope.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient httpClient = builder.build();

        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        CoroutineDispatcher mainDispatcher = Dispatchers.getDefault();
        return new DiagnosticViewModel(
                smsUrl,
                mwUrl,
                edgeRepository,
                connectivityObserver,
                httpClient,
                ioDispatcher,
                mainDispatcher);

    }
}
