/*
 * Retry delay for failed loads: the first error retries at once and later errors wait 1000 ms, so
 * errorCount 1 gives 0 and errorCount 3 gives 1000.
 */
package app.player;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class LoadErrorPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return errorCount > 1 ? 1000L : 0L;
    }
}
