/*
 * Times heartbeat sends for the current stream on a Handler bound to the main looper. setStream
 * with a stream clears beatPending and posts the beat runnable 5000 ms ahead; setStream with null
 * removes both queued runnables, so no further beat runs. The posted runnables pass this scheduler
 * to HeartbeatBeatKt.sendBeat, which can read the shared fields such as the content ids and beat
 * flags. scheduleNextBeat2 is the form that drops any queued beat or retry before posting.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import app.auth.ControlledRunner;
import app.auth.InstallationInfo;
import app.network.api.LoggerApi;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

import eu.obvano.data.model.Stream;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScopeKt;

public final class HeartbeatScheduler {
    public final InstallationInfo deviceInfo;
    /**
     * Has no replay and no buffer, with SUSPEND: an emit waits until every active collector has
     * taken the error, and returns at once when none is collecting.
     */
    public final MutableSharedFlow<Throwable> errorHandler;
    public final CoroutineDispatcher ioDispatcher;
    public final LoggerApi loggerService;
    public final BasePlayer<?> playerAdapter;
    public final CoroutineScope scope;
    public final ControlledRunner<Object> queue = new ControlledRunner<>();
    /**
     * Bound to the main looper, so both runnables run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The posted runnable marks a beat as due and sends it.
     */
    public final Runnable beat = () -> { this.beatPending = true; HeartbeatBeatKt.sendBeat(this); };
    /** Sends a beat again (the retry after a failure). */
    public final Runnable beatRunnable = () -> HeartbeatBeatKt.sendBeat(this);
    /** Ids of what plays, for the beat's body; the playback screens set the one that applies. */
    public Long channelId;
    public Long vodId;
    public Long recordingId;
    public Long currentEventDuration;
    public int beatState = 3;
    public boolean beatPending;
    public Long lastBeatTime;
    public Stream stream;

    public HeartbeatScheduler(InstallationInfo installationInfo, LoggerApi loggerApi, BasePlayer<?> basePlayer, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(installationInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(loggerApi, "loggerService");
        Intrinsics.checkNotNullParameter(basePlayer, "playerAdapter");
        Intrinsics.checkNotNullParameter(dispatcher, "ioDispatcher");
        this.deviceInfo = installationInfo;
        this.loggerService = loggerApi;
        this.playerAdapter = basePlayer;
        this.ioDispatcher = dispatcher;
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus((Job) job, mainDispatcher));
        this.errorHandler = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    public final void setStream(Stream stream2) {
        this.stream = stream2;
        if (stream2 != null) {
            this.beatPending = false;
            scheduleNextBeat(5000);
            return;
        }
        // A null stream only removes the Handler posts; the stored ids and flags keep their
        // values.
        Timber.d("cancelScheduledBeats()");
        this.handler.removeCallbacks(this.beat);
        this.handler.removeCallbacks(this.beatRunnable);
    }

    /**
     * Resets beatState and posts beat after delayMs without removing earlier posts, so two calls
     * leave two beats queued.
     */
    public final void scheduleNextBeat(long delayMs) {
        Timber.d("scheduleNextBeat()");
        this.beatState = 3;
        this.handler.postDelayed(this.beat, delayMs);
    }

    /** Schedules the next regular beat, replacing any beat or retry still queued. */
    public final void scheduleNextBeat2(long delayMs) {
        this.handler.removeCallbacks(this.beat);
        this.handler.removeCallbacks(this.beatRunnable);
        scheduleNextBeat(delayMs);
    }
}
