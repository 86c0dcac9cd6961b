package app.di;

import android.content.ContentResolver;
import dispatch.DispatcherProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.SystemNotificationRepository;
import support.SupportFunctions;

/**
 * Singleton wrapping the application context's ContentResolver for SystemNotificationRepository.
 */
public final class ContentResolverRepositoryFactory extends Lambda implements Function2 {
    public static final ContentResolverRepositoryFactory INSTANCE = new ContentResolverRepositoryFactory();

    public ContentResolverRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        SupportFunctions.checkNotNullParameter((Scope) $this$single, "$this$single");
        SupportFunctions.checkNotNullParameter(it2, "it");
        // This Companion reference is not used in the construction below.
        SystemNotificationRepository.Companion companion = SystemNotificationRepository.Companion;
        ContentResolver contentResolver = SupportFunctions.androidContext((Scope) $this$single).getContentResolver();
        // A null ContentResolver fails here with a descriptive message instead of failing later
        // inside the repository.
        SupportFunctions.checkNotNullExpressionValue(contentResolver, "androidContext().contentResolver");
        return new SystemNotificationRepository(contentResolver, DispatcherProvider.ioDispatcher);
    }
}
