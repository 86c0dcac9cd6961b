/*
 * Holds what SystemNotificationLoader needs to read system notifications. PROJECTION fixes the
 * column order the loader reads by index. iconDecoder defers creating the IconConverter until the
 * first row is decoded.
 */
package app.repository;

import android.content.ContentResolver;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.LazyKt;

public final class SystemNotificationRepository {
    /**
     * Reordering these names shifts every index the loader reads.
     */
    public static final String[] PROJECTION = {"sbn_key", "title", "text", "dismissible", "small_icon"};
    public final ContentResolver contentResolver;
    public final CoroutineDispatcher ioDispatcher;
    public final Lazy iconDecoder;

    public SystemNotificationRepository(ContentResolver contentResolver, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.contentResolver = contentResolver;
        this.ioDispatcher = ioDispatcher;
        this.iconDecoder = LazyKt.lazy(IconDecoderFactory.INSTANCE);
    }
}
