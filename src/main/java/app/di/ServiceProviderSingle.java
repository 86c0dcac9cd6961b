package app.di;

import app.network.api.RecordingApi;
import app.retrofit.RestClient;
import functions.Function2;
import parameters.ParametersHolder;
import qualifier.Qualifier;
import runtime.Lambda;
import runtime.Reflection;
import scope.Scope;

public final class ServiceProviderSingle extends Lambda implements Function2 {
    public static final ServiceProviderSingle INSTANCE = new ServiceProviderSingle();

    public ServiceProviderSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        Qualifier validator = QualifierFactory.qualifierOf(it, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        RecordingApi recordingService = (RecordingApi) ((RestClient) it.get(Reflection.getOrCreateKotlinClass(RestClient.class), validator, null)).create(RecordingApi.class);
        return recordingService;
    }
}
