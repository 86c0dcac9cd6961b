/*
 * Creates the ProfileRepository from the ProfileApi found in the Koin scope, giving it the
 * coroutine IO dispatcher.
 */
package app.di;

import app.network.api.ProfileApi;
import app.repository.ProfileRepository;

public final class ContentRepositoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ContentRepositoryProvider INSTANCE = new ContentRepositoryProvider();

    public ContentRepositoryProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The IO dispatcher is injected here rather than chosen inside the repository, so tests
        // can pass another dispatcher to the constructor.
        return new ProfileRepository((ProfileApi) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProfileApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO());
    }
}
