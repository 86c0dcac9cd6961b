/*
 * Builds a RatingRepository from a RatingDao and an EpgRatingApi resolved through the calling Koin
 * scope, plus the IO coroutine dispatcher.
 */
package app.di;

import app.network.api.EpgRatingApi;
import app.repository.RatingRepository;
import kotlinx.coroutines.Dispatchers;
import app.epg.RatingDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ProviderFactory extends Lambda implements Function2 {

    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups use no qualifier and no parameters, so each matches only an unqualified
        // bean of that exact class. Koin throws if none resolves.
        RatingDao ratingDao = (RatingDao) single.get(Reflection.getOrCreateKotlinClass(RatingDao.class), null, null);
        // This matches the unqualified root-scope EpgRatingApi singleton that ModuleDefinitions
        // registers.
        EpgRatingApi epgRatingApi = (EpgRatingApi) single.get(Reflection.getOrCreateKotlinClass(EpgRatingApi.class), null, null);
        return new RatingRepository(ratingDao, epgRatingApi, Dispatchers.getIO());
    }
}
