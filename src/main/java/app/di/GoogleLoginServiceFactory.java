/*
 * Builds a GoogleApisRepository from the client id and client secret string resources, a
 * GoogleAuthApi resolved from the Koin scope, and the IO dispatcher.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.network.api.GoogleAuthApi;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.GoogleApisRepository;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleLoginServiceFactory extends Lambda implements Function2 {
    public static final GoogleLoginServiceFactory INSTANCE = new GoogleLoginServiceFactory();

    public GoogleLoginServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        // Both resources are read from the same Android context on each call. They are passed as
        // two plain strings, so their order here is the only thing that tells them apart; swapping
        // them would still compile.
        return new GoogleApisRepository(
                ModuleExtKt.androidContext((Scope) $this$single).getString(mg.izytv.izytv.R.string.google_login_client_id),
                ModuleExtKt.androidContext((Scope) $this$single).getString(mg.izytv.izytv.R.string.google_login_client_secret),
                (GoogleAuthApi) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(GoogleAuthApi.class), null, null),
                Dispatchers.getIO());
    }
}
