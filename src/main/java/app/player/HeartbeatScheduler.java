package app.player;

import android.os.Handler;
import android.os.Looper;

import app.auth.ControlledRunner;
import app.auth.InstallationInfo;
import app.network.api.LoggerApi;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import coroutines.CoroutineHelpers;
import kotlinx.coroutines.CoroutineScope;
import coroutines.DispatcherHolder;
import kotlinx.coroutines.Job;
import coroutines.MainDispatcher;

import dispatchers.MainDispatcherHolder;

import eu.obvano.data.model.Stream;

import flow.MutableFlow;

import flows.SharedFlows;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import scopes.CoroutineUtils;

/**
 * Schedules heartbeat ticks on the main looper for the current stream.
 */
public final class HeartbeatScheduler {
    public final InstallationInfo deviceInfo;
    public final MutableFlow<Throwable> errorHandler;
    public final CoroutineDispatcher ioDispatcher;
    public final LoggerApi loggerService;
    public final BasePlayer<?> playerAdapter;
    public final CoroutineScope scope;
    public final ControlledRunner<Object> queue = new ControlledRunner<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The posted runnable only sets beatPending; it does not send anything itself.
     */
    public final Runnable beat = () -> this.beatPending = true;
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
        CompletableJob job = CoroutineHelpers.createJob(null, 1);
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.dispatcher;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        this.scope = CoroutineUtils.createScope(CoroutineContext.Element.DefaultImpls.plus((Job) job, mainDispatcher));
        // Shared flow created with no replay and no extra buffer.
        this.errorHandler = SharedFlows.create(0, 0, null, 7);
    }

    public final void setStream(Stream stream2) {
        this.stream = stream2;
        // A new stream clears any pending beat and schedules the first one 5 seconds later.
        if (stream2 != null) {
            this.beatPending = false;
            scheduleNextBeat(5000);
            return;
        }
        Timber.d("cancelScheduledBeats()");
        // A null stream removes every queued beat callback.
        this.handler.removeCallbacks(this.beat);
    }

    public final void scheduleNextBeat(long delayMs) {
        Timber.d("scheduleNextBeat()");
        // Resets beatState to 3 before each beat is posted.
        this.beatState = 3;
        this.handler.postDelayed(this.beat, delayMs);
    }
}
