package app.di;

import app.network.api.EdgeApi;
import app.repository.EdgeRepository;
import checks.Intrinsics;
import coroutines.Dispatchers;
import eu.obvano.data.model.Provider;
import functions.Function2;
import parameters.ParametersHolder;
import runtime.Lambda;
import runtime.Reflection;
import scope.Scope;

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
        final EdgeRepository edgeRepository = new EdgeRepository(((Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null)).getVendorId(), (EdgeApi) scope.get(Reflection.getOrCreateKotlinClass(EdgeApi.class), null, null), Dispatchers.IO);
        return edgeRepository;
    }
}
