package app.di;

import app.network.api.VodApi;
import app.retrofit.RestClient;
import functions.Function2;
import parameters.ParametersHolder;
import qualifier.Qualifier;
import runtime.Lambda;
import runtime.Reflection;
import scope.Scope;

public final class ContentServiceSingle extends Lambda implements Function2 {
    public static final ContentServiceSingle INSTANCE = new ContentServiceSingle();

    public ContentServiceSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        Qualifier validator = QualifierFactory.qualifierOf(it, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        VodApi contentService = (VodApi) ((RestClient) it.get(Reflection.getOrCreateKotlinClass(RestClient.class), validator, null)).create(VodApi.class);
        return contentService;
    }
}
