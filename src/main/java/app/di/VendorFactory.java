/*
 * Koin definition that builds a VendorRepository for the resolved Provider's vendor id, with
 * VendorApi and the IO dispatcher.
 */
package app.di;

import app.network.api.VendorApi;
import app.repository.VendorRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class VendorFactory extends Lambda implements Function2 {
    public static final VendorFactory INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Provider is fetched with a plain get, so this fails when none is registered.
        // LoginViewStateFactory's getOrNull(Provider) check keeps it from requesting a
        // VendorRepository in that case.
        return new VendorRepository(((Provider)single.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null)).getVendorId(), (VendorApi)single.get(Reflection.getOrCreateKotlinClass(VendorApi.class), null, null), Dispatchers.getIO());
    }

    public VendorFactory() {
        super(2);
    }

    static {
        VendorFactory instance = new VendorFactory();
        INSTANCE = instance;
    }
}
