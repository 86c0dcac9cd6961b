package app.di;

import android.content.Context;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import helpers.Checks;
import java.io.File;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import storage.MediaDatabaseProvider;

/**
 * Builds a caching data source factory over a media cache in the app cache directory.
 */
public final class MediaCacheDefinition extends Lambda implements Function2 {
    public static final MediaCacheDefinition instance = new MediaCacheDefinition();

    public MediaCacheDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Checks.checkNotNullParameter(single, "$this$single");
        Checks.checkNotNullParameter(parameters, "it");
        Context cx = Checks.androidContext(single);
        // 128 MiB media cache
        LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(134217728L);
        // SimpleCache locks its directory, so this definition has to stay a single instance per
        // process.
        SimpleCache mediaCache = new SimpleCache(new File(cx.getCacheDir(), "media"), cacheEvictor, new MediaDatabaseProvider(cx));
        Object upstreamFactory = single.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null);
        // The upstream factory is the unqualified DataSource.Factory binding; the flag value 2 is
        // passed straight to CacheDataSourceFactory.
        return new CacheDataSourceFactory(mediaCache, (DataSource.Factory)upstreamFactory, 2);
    }
}
