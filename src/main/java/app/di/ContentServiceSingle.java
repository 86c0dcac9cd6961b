/*
 * Exposes VodApi by asking a qualified Retrofit instance to generate an implementation of the
 * interface. The qualifier comes from QualifierFactory.
 */
package app.di;

import app.network.api.VodApi;
import retrofit2.Retrofit;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ContentServiceSingle extends Lambda implements Function2 {
    public static final ContentServiceSingle INSTANCE = new ContentServiceSingle();

    public ContentServiceSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        // QualifierFactory receives the scope, the parameters and the names used for its checks,
        // and returns the qualifier that picks the Retrofit definition. RecordingApi and VendorApi
        // are built with the same call.
        Qualifier validator = QualifierFactory.qualifierOf(it, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        // Retrofit.create returns a proxy whose methods use that instance's base URL, HTTP client
        // and converters.
        VodApi contentService = (VodApi) ((Retrofit) it.get(Reflection.getOrCreateKotlinClass(Retrofit.class), validator, null)).create(VodApi.class);
        return contentService;
    }
}
