/*
 * Runs one of two actions on TvPlayerFragment, chosen by kind when the runnable is built.
 */
package app.fragments;

import android.view.View;

public final class FragmentActionRunnable implements Runnable {
    public final TvPlayerFragment fragment;
    /**
     * 0 hides the channel-number text view; any other value starts the playback collector.
     */
    public final int kind;

    public FragmentActionRunnable(TvPlayerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /** Posted by TvPlayerListener.onPlaybackPrepared: a prepared stream hides the typed channel number. */
    public FragmentActionRunnable(TvPlayerFragment fragment) {
        this(fragment, 0);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TvPlayerFragment this$0 = this.fragment;
                kotlin.reflect.KProperty<Object>[] properties = TvPlayerFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                View textView = this$0.getViewBinding().textViewRcuNumber;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.textViewRcuNumber");
                // 8 is View.GONE, so the number also stops taking layout space.
                textView.setVisibility(8);
                return;
            }
            default: {
                TvPlayerFragment this$0 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // launchWhenStarted keeps the TvPlayerPlaybackCollector3 work suspended while the
                // fragment is below STARTED, and the lifecycle scope cancels it when the fragment
                // is destroyed.
                androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this$0).launchWhenStarted((scope, continuation) -> new TvPlayerPlaybackCollector3(this$0).invoke(continuation));
                return;
            }
        }
    }
}
