/*
 * Each invoke returns a new, empty HashMap keyed by Long. VendorRepository hands the singleton to
 * lazy, so its cache map is built on first use.
 */
package app.repository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class CacheFactory extends Lambda<HashMap<Long, Object>> implements Function0<HashMap<Long, Object>> {
    public static final CacheFactory INSTANCE = new CacheFactory();

    public CacheFactory() {
        super(0);
    }

    @Override
    public final HashMap<Long, Object> invoke() {
        return new HashMap<>();
    }
}
