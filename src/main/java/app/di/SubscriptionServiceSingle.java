/*
 * Produces VendorApi from the Retrofit instance selected by QualifierFactory. It uses the same
 * arguments as the VodApi and RecordingApi definitions.
 */
package app.di;

import app.network.api.VendorApi;
import retrofit2.Retrofit;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class SubscriptionServiceSingle extends Lambda implements Function2 {
    public static final SubscriptionServiceSingle INSTANCE = new SubscriptionServiceSingle();

    public SubscriptionServiceSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        Qualifier validator = QualifierFactory.qualifierOf(it, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        // Retrofit.create generates the implementation at runtime, so VendorApi must be an
        // interface whose methods Retrofit can map to HTTP calls, or this call throws.
        VendorApi subscriptionService = (VendorApi) ((Retrofit) it.get(Reflection.getOrCreateKotlinClass(Retrofit.class), validator, null)).create(VendorApi.class);
        return subscriptionService;
    }
}
