/*
 * Holds the suspended state of the collector's emit call. When it is resumed, it re-enters
 * scheduleRefresh with itself, so that call continues from its saved label.
 */
package app.fragments;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "eu.obvano.tv.fragments.TvChannelsFragment$bindUi$4$1", f = "TvChannelsFragment.kt", l = {211}, m = "emit")
public final class EmitContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public int label;
    public final TvChannelsFlowCollector<Object> collector;

    public EmitContinuation(TvChannelsFlowCollector<Object> tvChannelsFlowCollector, Continuation<? super EmitContinuation> continuation) {
        super((Continuation) continuation);
        this.collector = tvChannelsFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.second = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention that tells the
        // re-entered function it is resuming with this existing continuation rather than being
        // called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.collector.scheduleRefresh(this);
    }
}
