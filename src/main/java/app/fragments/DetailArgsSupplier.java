/*
 * Each call returns the five values taken from a TvPlaybackFragment (the fragment, its subtitle
 * view, its two date listeners and its playback host), combined by i3.d_2.o.
 */
package app.fragments;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DetailArgsSupplier extends Lambda implements Function0 {
    public final TvPlaybackFragment owner;

    public DetailArgsSupplier(TvPlaybackFragment tvPlaybackFragment) {
        super(0);
        this.owner = tvPlaybackFragment;
    }

    @Override
    public Object invoke() {
        // The fields are read at call time, not at construction, so listeners or a host replaced
        // later are picked up. Slots 0 to 4 always hold the values in this order.
        Object[] objArr = new Object[5];
        BasePlayerFragment basePlayerFragment = this.owner;
        objArr[0] = basePlayerFragment;
        objArr[1] = basePlayerFragment.getSubtitleView();
        TvPlaybackFragment tvPlaybackFragment = this.owner;
        objArr[2] = tvPlaybackFragment.dateListener;
        objArr[3] = tvPlaybackFragment.dateBooleanListener;
        objArr[4] = tvPlaybackFragment.getPlaybackHost();
        return i3.d_2.o(objArr);
    }
}
