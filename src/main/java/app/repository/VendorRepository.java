package app.repository;

import app.network.api.VendorApi;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import support.Lazies;

/**
 * Keeps an in-memory map keyed by Long, created lazily on first access.
 */
public final class VendorRepository {
    public final Lazy cache;
    public final CoroutineDispatcher ioDispatcher;
    public final long vendorId;
    public final VendorApi vendorService;

    public VendorRepository(long j, VendorApi vendorApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(vendorApi, "vendorService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.vendorId = j;
        this.vendorService = vendorApi;
        this.ioDispatcher = ioDispatcher;
        // The map is built on first use and lives as long as this repository.
        this.cache = Lazies.lazy(CacheFactory.INSTANCE);
    }
}
