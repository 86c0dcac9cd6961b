/*
 * Builds a caching DataSource.Factory. Reads go through a SimpleCache stored under "media" in the
 * app's cache directory, which evicts least-recently-used entries once the size cap is reached.
 * Misses fall through to the unqualified DataSource.Factory binding.
 */
package app.di;

import android.content.Context;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import org.koin.android.ext.koin.ModuleExtKt;
import java.io.File;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;

public final class MediaCacheDefinition extends Lambda implements Function2 {
    public static final MediaCacheDefinition instance = new MediaCacheDefinition();

    public MediaCacheDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(single, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The context supplies both the cache directory and the database that holds the cache
        // index.
        Context cx = ModuleExtKt.androidContext(single);
        // 128 MiB media cache
        LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(134217728L);
        // SimpleCache locks its folder, so creating a second one on the same "media" directory in
        // one process throws; this definition must run at most once while the cache is open.
        SimpleCache mediaCache = new SimpleCache(new File(cx.getCacheDir(), "media"), cacheEvictor, new ExoDatabaseProvider(cx));
        Object upstreamFactory = single.get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null);
        // The trailing literal is CacheDataSource's flags bitmask. Data fetched through
        // upstreamFactory on a miss is also written into mediaCache for later reads.
        return new CacheDataSourceFactory(mediaCache, (DataSource.Factory)upstreamFactory, 2);
    }
}
