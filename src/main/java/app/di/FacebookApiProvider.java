package app.di;

import app.network.api.FacebookAuthApi;
import app.retrofit.RetrofitClient;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import qualifiers.QualifierValue;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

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
