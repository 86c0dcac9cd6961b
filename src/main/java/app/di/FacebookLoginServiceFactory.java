/*
 * Assembles a FacebookRepository from three inputs: a string resource read from the scope's
 * Android context, a FacebookAuthApi resolved from the same scope, and the IO dispatcher. Each
 * call builds a new repository, and this class caches nothing.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.network.api.FacebookAuthApi;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.FacebookRepository;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginServiceFactory extends Lambda implements Function2 {
    public static final FacebookLoginServiceFactory INSTANCE = new FacebookLoginServiceFactory();

    public FacebookLoginServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        // The resource string is read again on every call. The API lookup passes no qualifier, so
        // it takes the unqualified FacebookAuthApi definition.
        return new FacebookRepository(
                ModuleExtKt.androidContext((Scope) $this$single).getString(mg.izytv.izytv.R.string.facebook_access_token),
                (FacebookAuthApi) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(FacebookAuthApi.class), null, null),
                Dispatchers.getIO());
    }
}
