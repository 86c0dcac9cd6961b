package app.di;

import app.network.api.FacebookAuthApi;
import app.retrofit.RetrofitClient;
import functions.Function2;
import params.ParametersHolder;
import qualifiers.QualifierValue;
import runtime.Lambda;
import runtime.Reflection;
import scopes.Scope;

public final class FacebookApiProvider extends Lambda implements Function2 {
    public static final FacebookApiProvider INSTANCE = new FacebookApiProvider();

    public FacebookApiProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        QualifierValue qualifier = QualifierFactory.qualifierOf(scope, "$this$single", (ParametersHolder) obj2, "it", "FacebookApis");
        Object retrofitClient = scope.get(Reflection.getOrCreateKotlinClass(RetrofitClient.class), qualifier, null);
        return (FacebookAuthApi) ((RetrofitClient) retrofitClient).create(FacebookAuthApi.class);
    }
}
