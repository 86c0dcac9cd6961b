/*
 * Holds the state of one suspended emit call on a ChannelsUpdateCollector. t stores the value it
 * is given in result, sets the highest bit of label, and calls emit again with this object.
 */
package app.fragments;

@yc.e_2(c = "eu.obvano.tv.fragments.ChannelsFragment$bindUi$8$1", f = "ChannelsFragment.kt", l = 182, m = "emit")
public final class ChannelsAltEmitContinuation extends yc.c_2 {
    public final ChannelsUpdateCollector<Object> emitter;
    public Object result;
    public int label;
    public Object recv;

    public ChannelsAltEmitContinuation(ChannelsUpdateCollector<Object> channelsUpdateCollector, wc.d_2<? super ChannelsAltEmitContinuation> continuation) {
        super((wc.d_2) continuation);
        this.emitter = channelsUpdateCollector;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        // The lower bits are kept, so a label of 1 becomes 1 | 0x80000000, which is -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(this);
    }
}
