/*
 * Reacts to navigation destination changes in the two player fragments, chosen by kind: 0 handles
 * TvPlayerFragment and any other value handles VodPlayerFragment. Both branches follow the same
 * steps. They log the destination, then call the fragment's K0 when the u7.f_2.n check of the
 * destination against "empty" holds and the fragment's one-shot flag is clear. They pass that same
 * check's result to the embedded playback fragment's U0, and finally clear the flag.
 */
package app.fragments;

import android.os.Bundle;

import eu.obvano.tv.fragments.VodPlaybackFragment;

public final class NavDestinationListener implements k1.j_2.b_2 {
    public final int kind;
    public final Object owner;

    public NavDestinationListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.owner = baseFragment;
    }

    @Override // k1.j_2.b_2
    public final void a(k1.j_2 navController, k1.s_2 destination, Bundle bundle) {
        switch (this.kind) {
            case 0: {
                TvPlayerFragment this$0 = (TvPlayerFragment) this.owner;
                ld.f_2<Object>[] properties = TvPlayerFragment.delegatedProperties;
                u7.f_2.s(this$0, "this$0");
                u7.f_2.s(destination, "destination");
                nf.a_2.a.a("onDestinationChanged(destination: %s)", destination);
                // The flag is cleared only after this check, so the first change handled while
                // firstStart is set never calls K0.
                if (u7.f_2.n(destination.i, "empty") && !this$0.firstStart) {
                    this$0.K0();
                }
                TvPlaybackFragment playbackFragment = this$0.playerFragment;
                // Skipped when no playback fragment is attached yet.
                if (playbackFragment != null) {
                    playbackFragment.U0(u7.f_2.n(destination.i, "empty"));
                }
                if (this$0.firstStart) {
                    this$0.firstStart = false;
                }
                return;
            }
            default: {
                VodPlayerFragment this$0 = (VodPlayerFragment) this.owner;
                ld.f_2<Object>[] properties = VodPlayerFragment.delegatedProperties;
                u7.f_2.s(this$0, "this$0");
                u7.f_2.s(destination, "destination");
                nf.a_2.a.a("onDestinationChanged(destination: %s)", destination);
                // autoPlayEnabled plays the same one-shot role here that firstStart plays above.
                if (u7.f_2.n(destination.i, "empty") && !this$0.autoPlayEnabled) {
                    this$0.K0();
                }
                VodPlaybackFragment vodPlaybackFragment = this$0.playbackFragment;
                if (vodPlaybackFragment != null) {
                    vodPlaybackFragment.U0(u7.f_2.n(destination.i, "empty"));
                }
                if (this$0.autoPlayEnabled) {
                    this$0.autoPlayEnabled = false;
                    return;
                }
                return;
            }
        }
    }
}
