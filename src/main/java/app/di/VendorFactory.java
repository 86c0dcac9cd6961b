package app.di;

import app.network.api.VendorApi;
import app.repository.VendorRepository;
import checks.Checks;
import coroutines.TaskDispatchers;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import jvm.ClassReferences;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton factory for VendorRepository. It resolves Provider unconditionally, so it fails when
 * no Provider is registered.
 */
public final class VendorFactory extends Lambda implements Function2 {
    public static final VendorFactory INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Checks.checkParameter(single, "$this$single");
        Checks.checkParameter(it, "it");
        // Only the vendor id of the Provider is taken; the repository work runs on the IO
        // dispatcher.
        return new VendorRepository(((Provider)single.get(ClassReferences.of(Provider.class), null, null)).getVendorId(), (VendorApi)single.get(ClassReferences.of(VendorApi.class), null, null), TaskDispatchers.IO);
    }

    public VendorFactory() {
        super(2);
    }

    static {
        VendorFactory instance = new VendorFactory();
        INSTANCE = instance;
    }
}
