/*
 * Supplies a SystemNotificationRepository that is given the ContentResolver of the scope's Android
 * context and the IO dispatcher. Apart from the null checks, the parameters holder plays no part.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import android.content.ContentResolver;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.SystemNotificationRepository;
import kotlin.jvm.internal.Intrinsics;

public final class ContentResolverRepositoryFactory extends Lambda implements Function2 {
    public static final ContentResolverRepositoryFactory INSTANCE = new ContentResolverRepositoryFactory();

    public ContentResolverRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        ContentResolver contentResolver = ModuleExtKt.androidContext((Scope) $this$single).getContentResolver();
        // This is a Kotlin null check on a platform value. A null resolver throws here, with the
        // expression named in the message, instead of reaching the repository constructor.
        Intrinsics.checkNotNullExpressionValue(contentResolver, "androidContext().contentResolver");
        return new SystemNotificationRepository(contentResolver, Dispatchers.getIO());
    }
}
