/*
 * Builds the EdgeRepository singleton from the vendor id of the resolved Provider, the EdgeApi
 * client and the IO dispatcher.
 */
package app.di;

import app.network.api.EdgeApi;
import app.repository.EdgeRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class VendorRepositorySingle extends Lambda implements Function2 {
    public static final VendorRepositorySingle INSTANCE = new VendorRepositorySingle();

    public VendorRepositorySingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The vendor id is read once, when the single is first created, so the repository gets
        // whatever id the Provider holds at that moment. Provider must already be resolvable.
        final EdgeRepository edgeRepository = new EdgeRepository(((Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null)).getVendorId(), (EdgeApi) scope.get(Reflection.getOrCreateKotlinClass(EdgeApi.class), null, null), Dispatchers.getIO());
        return edgeRepository;
    }
}
