/*
 * Gathers nine repositories from the Koin scope into one list of Flushable and gives that list to
 * a new RepositoryManager. Each repository is resolved without a qualifier, so the manager gets
 * whatever instances the scope holds for those types.
 */
package app.di;

import app.auth.Flushable;
import app.repository.ChannelCategoryRepository;
import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.EventRepository;
import app.repository.NotificationCleaner;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.repository.RepositoryManager;
import app.repository.VodRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ContentSourcesDef extends Lambda implements Function2 {
    public static final ContentSourcesDef INSTANCE = new ContentSourcesDef();

    public ContentSourcesDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The list order is channel categories, channels, customer, events, notification cleaner,
        // ratings, recommendations, recordings, then VOD, and any work the manager does in list
        // order follows this sequence. Each element is cast to Flushable, so a resolved type that
        // does not implement it fails here with a ClassCastException. A new repository joins the
        // manager only if its lookup is added to this array.
        return new RepositoryManager(kotlin.collections.CollectionsKt.listOf(new Flushable[]{
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(ChannelCategoryRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(NotificationCleaner.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null),
                (Flushable) scope.get(Reflection.getOrCreateKotlinClass(VodRepository.class), null, null)
        }));
    }
}
