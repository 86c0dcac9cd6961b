package app.repository;

import app.network.api.VendorApi;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.LazyKt;

/**
 * Keeps a vendor id, the VendorApi client and a lazily created map for caching vendors. The map is
 * built by CacheFactory on the first getCache call, and every later call returns that same
 * instance.
 */
public final class VendorRepository {
    public final Lazy cacheHolder;
    public final CoroutineDispatcher ioDispatcher;
    public final long vendorId;
    public final VendorApi vendorService;

    public VendorRepository(long j, VendorApi vendorApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(vendorApi, "vendorService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.vendorId = j;
        this.vendorService = vendorApi;
        this.ioDispatcher = ioDispatcher;
        // lazy with no mode argument synchronizes initialization, so concurrent first calls still
        // create only one map.
        this.cacheHolder = LazyKt.lazy(CacheFactory.INSTANCE);
    }

    /** The vendors fetched so far with their fetch time, by vendor id. */
    @SuppressWarnings("unchecked")
    public java.util.HashMap<Long, app.model.CachedValue<eu.obvano.data.model.Vendor>> getCache() {
        // An unchecked cast: CacheFactory builds a map of Object values, so entries of any other
        // type would fail only when read as CachedValue.
        return (java.util.HashMap<Long, app.model.CachedValue<eu.obvano.data.model.Vendor>>) cacheHolder.getValue();
    }
}
