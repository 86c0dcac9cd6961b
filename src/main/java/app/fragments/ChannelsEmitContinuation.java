/*
 * Holds the same kind of state for a ChannelsRefreshCollector. t saves its argument in result,
 * sets the top bit of label, and calls emit with a null first argument and this object.
 */
package app.fragments;

@yc.e_2(c = "eu.obvano.tv.fragments.ChannelsFragment$bindUi$7$1", f = "ChannelsFragment.kt", l = 173, m = "emit")
public final class ChannelsEmitContinuation extends yc.c_2 {
    public final ChannelsRefreshCollector emitter;
    public Object result;
    public int label;
    public Object recv;

    public ChannelsEmitContinuation(ChannelsRefreshCollector channelsRefreshCollector, wc.d_2<? super ChannelsEmitContinuation> continuation) {
        super((wc.d_2) continuation);
        this.emitter = channelsRefreshCollector;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
