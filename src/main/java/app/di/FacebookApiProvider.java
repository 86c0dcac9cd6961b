/*
 * Koin single that turns the Retrofit instance registered under the FacebookApis qualifier into a
 * FacebookAuthApi proxy.
 */
package app.di;

import app.network.api.FacebookAuthApi;
import retrofit2.Retrofit;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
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
        // qualifierOf runs the scope and parameter null checks and returns the StringQualifier.
        // The Retrofit resolved is therefore the one registered under that exact name, not the
        // default one.
        Qualifier qualifier = QualifierFactory.qualifierOf(scope, "$this$single", (ParametersHolder) obj2, "it", "FacebookApis");
        Object retrofitClient = scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null);
        return (FacebookAuthApi) ((Retrofit) retrofitClient).create(FacebookAuthApi.class);
    }
}
