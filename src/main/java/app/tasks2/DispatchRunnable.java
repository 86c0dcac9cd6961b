/*
 * Packs one of several deferred actions into a single Runnable. The type code given at
 * construction selects a branch in run, which casts first and second to the types that branch
 * expects and then performs the action. The casts are unchecked, so the pair passed in must match
 * the code, and a mismatch surfaces as ClassCastException only when run executes. The branches
 * cover a strict-mode violation, query delegation, listener notification, player message delivery,
 * decoder and surface callbacks, ad playback state, a messaging token lookup, quality and playback
 * rate changes, and preview loading. Any code other than 0 to 11 falls through to the preview
 * branch.
 */
package app.tasks2;

import android.util.Log;
import android.view.Surface;

import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.q;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.firebase.messaging.FirebaseMessaging;

import app.youtube.listeners.PlayerWebView;

import app.detail.VodDetailsPresenterWithPreview;
import app.detail.VodPreviewLoader;

import coroutines.Cancellable;

import app.tasks.QueryDelegate;

import app.tv.cards.HeaderDetailsView;

import util.Util;
import util.Logger;

import runtime.Intrinsics;

import player.Player;
import player.ListenerRegistry;
import player.ListenerSet;
import player.PlayerMessage;
import player.MessageData;

import tasks.TaskSource;

import playback.PlaybackQuality;
import playback.PlaybackRate;
import playback.QualityListenerHolder;

import listeners.AbstractPlaybackListener;

import state.PlayerState;

import media.DashPlaybackPreview;

import extensions.FragmentExtensionsKt;

import decoder.DecoderStats;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 11 all reach the default branch.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Argument order is payloads first, then the type code.
     */
    public DispatchRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        DashPlaybackPreview item;
        switch (this.type) {
            case 0:
                String str = (String) this.first;
                Violation violation = (Violation) this.second;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // Logs the violation with the fragment name and then rethrows it, so the thread
                // running this task ends with that violation.
                Log.e("FragmentStrictMode", Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", str), violation);
                throw violation;
            case 1:
                QueryDelegate queryDelegate = (QueryDelegate) this.second;
                String str2 = (String) this.first;
                // Forwards the query string with an empty argument list.
                queryDelegate.delegate.query(str2, Collections.emptyList());
                return;
            case 2:
                ListenerSet.notifyListeners((CopyOnWriteArrayList) this.first, (ListenerRegistry.Listener) this.second);
                return;
            case 3:
                PlayerMessage playerMessage = (PlayerMessage) this.first;
                MessageData messageData = (MessageData) this.second;
                Objects.requireNonNull(playerMessage);
                try {
                    // ExoPlaybackException is checked and run cannot declare it, so the exception
                    // is logged and rethrown unchecked.
                    playerMessage.deliver(messageData);
                    return;
                } catch (ExoPlaybackException e) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 4:
                com.google.android.exoplayer2.audio.a_2.a_3 audioDispatcher = (com.google.android.exoplayer2.audio.a_2.a_3) this.first;
                DecoderStats decoderStats = (DecoderStats) this.second;
                Objects.requireNonNull(audioDispatcher);
                // taking the monitor makes the latest counter values visible to this thread
                synchronized (decoderStats) {
                }
                com.google.android.exoplayer2.audio.a_2 audioListener = audioDispatcher.b;
                int sdkInt = Util.SDK_INT;
                // Hands the decoder counters to the listener held by the dispatcher after the
                // monitor handshake above.
                audioListener.E(decoderStats);
                return;
            case 5:
                AdsMediaSource adsMediaSource = (AdsMediaSource) this.first;
                AdsMediaSource.c_2 adsListener = (AdsMediaSource.c_2) this.second;
                adsMediaSource.k.b(adsListener, adsMediaSource.l);
                return;
            case 6:
                AdsMediaSource.c_2 adsListener2 = (AdsMediaSource.c_2) this.first;
                com.google.android.exoplayer2.source.ads.a_2 adPlaybackState = (com.google.android.exoplayer2.source.ads.a_2) this.second;
                // When the listener's b flag is set, the new ad state is dropped and nothing
                // changes.
                if (!adsListener2.b) {
                    AdsMediaSource adsMediaSource2 = adsListener2.this$0;
                    // On the first state only, r gets one slot per count in a. For example, a of 3
                    // gives three slots that share one zero-length array, which is harmless
                    // because an empty array cannot be written to.
                    if (adsMediaSource2.q == null) {
                        adsMediaSource2.r = new AdsMediaSource.a_2[adPlaybackState.a][];
                        Arrays.fill(adsMediaSource2.r, new AdsMediaSource.a_2[0]);
                    }
                    // The state is stored before t runs, so t sees the new value.
                    adsMediaSource2.q = adPlaybackState;
                    adsMediaSource2.t();
                    return;
                }
                return;
            case 7:
                PlayerState.Callback callback = (PlayerState.Callback) this.first;
                PlayerState playerState = (PlayerState) this.second;
                PlayerState.Callback defaultCallback = PlayerState.Callback.DEFAULT;
                // Passes the state straight to the supplied callback.
                callback.handle(playerState);
                return;
            case 8:
                com.google.android.exoplayer2.video.a_2.a_3 videoDispatcher = (com.google.android.exoplayer2.video.a_2.a_3) this.first;
                Surface surface = (Surface) this.second;
                com.google.android.exoplayer2.video.a_2 videoListener = videoDispatcher.b;
                int currentSdk = Util.SDK_INT;
                // Passes the surface to the listener held by the dispatcher.
                videoListener.z(surface);
                return;
            case 9:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                TaskSource taskSource = (TaskSource) this.second;
                com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.l;
                Objects.requireNonNull(firebaseMessaging);
                try {
                    // The token is fetched synchronously on the running thread. Success completes
                    // the task with it, and any Exception fails the task instead of escaping run,
                    // so waiters on the task are released either way.
                    String token = firebaseMessaging.a();
                    taskSource.task.setResult(token);
                    return;
                } catch (Exception e2) {
                    taskSource.task.setException(e2);
                    return;
                }
            case 10:
                QualityListenerHolder qualityListenerHolder = (QualityListenerHolder) this.first;
                PlaybackQuality playbackQuality = (PlaybackQuality) this.second;
                Intrinsics.checkNotNullParameter(qualityListenerHolder, "this$0");
                Intrinsics.checkNotNullParameter(playbackQuality, "$playbackQuality");
                // Every registered listener is told of the change, together with the owner's
                // player instance.
                for (AbstractPlaybackListener listener : qualityListenerHolder.owner.getListeners()) {
                    listener.onPlaybackQualityChange(qualityListenerHolder.owner.getInstance(), playbackQuality);
                }
                return;
            case 11:
                final PlayerWebView playerWebView = (PlayerWebView) this.first;
                final PlaybackRate playbackRate = (PlaybackRate) this.second;
                final int flags = PlayerWebView.flags;
                Intrinsics.checkNotNullParameter(playerWebView, "this$0");
                Intrinsics.checkNotNullParameter(playbackRate, "$playbackRate");
                // Builds a javascript: URL that calls setPlaybackRate in the loaded page.
                StringBuilder append = new StringBuilder().append("javascript:setPlaybackRate(");
                float rate = 1.0f;
                // Maps the rate enum by position: 0 and 3 keep 1.0, 1 gives 0.25, 2 gives 0.5, 4
                // gives 1.5 and 5 gives 2.0. For example, ordinal 4 loads
                // "javascript:setPlaybackRate(1.5)". Any other ordinal throws.
                switch (playbackRate.ordinal()) {
                    case 0:
                        break;
                    case 1:
                        rate = 0.25f;
                        break;
                    case 2:
                        rate = 0.5f;
                        break;
                    case 3:
                        break;
                    case 4:
                        rate = 1.5f;
                        break;
                    case 5:
                        rate = 2.0f;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                playerWebView.loadUrl(append.append(rate).append(')').toString());
                return;
            default:
                final VodDetailsPresenterWithPreview.PreviewHolder previewHolder = (VodDetailsPresenterWithPreview.PreviewHolder) this.first;
                final HeaderDetailsView headerDetailsView = (HeaderDetailsView) this.second;
                Intrinsics.checkNotNullParameter(previewHolder, "this$0");
                Intrinsics.checkNotNullParameter(headerDetailsView, "$cardView");
                Player player = previewHolder.player;
                // Loading starts only when the holder has both a player and an item; item is read
                // into the local here so the same value reaches the loader.
                if (!(player == null || (item = previewHolder.item) == null)) {
                    q lifecycleOwner = FragmentExtensionsKt.findLifecycleOwner(previewHolder.context);
                    androidx.lifecycle.l_2 lifecycleScope;
                    // Without a lifecycle owner or its scope, no loader is launched and
                    // loadingView is set to null.
                    if (lifecycleOwner == null) {
                        lifecycleScope = null;
                    } else {
                        lifecycleScope = FragmentExtensionsKt.getLifecycleScope(lifecycleOwner);
                    }
                    Cancellable deferred;
                    if (lifecycleScope == null) {
                        deferred = null;
                    } else {
                        // The loader runs in the owner's lifecycle scope, and the returned handle
                        // is kept in loadingView.
                        deferred = lifecycleScope.g(new VodPreviewLoader(item, previewHolder, headerDetailsView, player, null));
                    }
                    previewHolder.loadingView = deferred;
                }
                return;
        }
    }
}
