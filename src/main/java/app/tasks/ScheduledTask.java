/*
 * Runs one deferred action chosen by the int type, casting two untyped fields that the constructor
 * sets once. The cases report an empty query result, finish a scheduled job, and forward audio and
 * video events. Others deliver a value to a provider once, pass an event to a handler, process an
 * intent, or request a single camera preview frame. The rest notify playback listeners, adjust the
 * home rows' top padding, and start card preview jobs.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import eu.obvano.tv.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.detail.CardPreviewPresenter;
import app.detail.CategoryDetailsPresenterWithPreview;
import app.detail.PreviewLoadCoroutine;
import app.detail.StartPreviewCoroutine;
import app.home.HomeRowModel;
import app.model.ProgramType;
import app.state.IntentProcessor;
import app.tv.cards.HeaderDetailsView;
import app.tv.cards.PreviewCardView;
import audio.AudioEventInfo;
import bridge.PlayerState;
import bridge.QualityListenerHolder;
import camera.CameraController;
import camera.CameraSession;
import camera.FrameCallback;
import collections.CollectionJoiner;
import components.EmptyValueProvider;
import components.OptionalValueProvider;
import coroutines.Cancellable;
import events.Event;
import events.EventHandler;
import extensions.FragmentExtensionsKt;
import listeners.AbstractPlaybackListener;
import player.Player;
import player.VideoEventInfo;
import providers.DeferredValue;
import providers.ValueProvider;
import util.Util;

public final class ScheduledTask implements Runnable {

    public final int type;

    public final Object target;
    public final Object argument;

    public ScheduledTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;

        // These locals are shared by several cases. topPadding stays 0 and result stays null
        // unless a case sets them, and those defaults decide the padding in case 9 and the stored
        // preview job in cases 10 and the default.
        Object lifecycleScope = null;
        Object result = null;
        int topPadding = 0;
        switch (type) {
            case 0:
                ((QueryDelegate) this.target).delegate.onQuery((String) this.argument, new ArrayList(0));
                return;
            case 1:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerValue = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the scheduler the job is done and should not
                // be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 2:
                com.google.android.exoplayer2.audio.a_2.a_3 audioDispatcher = (com.google.android.exoplayer2.audio.a_2.a_3) this.target;
                AudioEventInfo audioEventInfo = (AudioEventInfo) this.argument;
                com.google.android.exoplayer2.audio.a_2 audioListener = audioDispatcher.b;
                int sdkVersion = Util.sdkVersion;
                audioListener.L(audioEventInfo);
                return;
            case 3:
                com.google.android.exoplayer2.video.a_2.a_3 videoDispatcher = (com.google.android.exoplayer2.video.a_2.a_3) this.target;
                VideoEventInfo videoEventInfo = (VideoEventInfo) this.argument;
                com.google.android.exoplayer2.video.a_2 videoListener = videoDispatcher.b;
                int sdkVersion2 = Util.sdkVersion;
                videoListener.I(videoEventInfo);
                return;
            case 4:
                OptionalValueProvider optionalProvider = (OptionalValueProvider) this.target;
                ValueProvider valueProvider = (ValueProvider) this.argument;
                // The delegate starts as the EmptyValueProvider sentinel, so only the first
                // provide succeeds. A second call finds the real provider there and throws
                // IllegalStateException.
                if (optionalProvider.delegate == EmptyValueProvider.INSTANCE) {
                    DeferredValue.Handler handler;
                    // The handler is captured and cleared and the delegate is replaced under the
                    // provider's lock, and the handler is then called outside the lock with the
                    // new provider.
                    synchronized (optionalProvider) {
                        handler = optionalProvider.handler;
                        optionalProvider.handler = null;
                        optionalProvider.delegate = valueProvider;
                    }
                    handler.handle(valueProvider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 5:
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 6:
                ((IntentProcessor) this.target).process((Intent) this.argument);
                return;
            case 7:
                CameraSession cameraSession = (CameraSession) this.target;
                FrameCallback frameCallback = (FrameCallback) this.argument;
                CameraController controller = cameraSession.controller;
                Camera camera = controller.camera;
                // The frame request is dropped without notice when the camera is absent or not
                // previewing.
                if (camera != null && controller.previewing) {
                    CameraController.FramePreviewCallback previewCallback = controller.previewCallback;
                    // The single shared preview callback object is given the new frame callback
                    // before it is registered, so the next preview frame goes to the most recently
                    // requested callback.
                    previewCallback.callback = frameCallback;
                    camera.setOneShotPreviewCallback(previewCallback);
                }
                return;
            case 8:
                QualityListenerHolder qualityListenerHolder = (QualityListenerHolder) this.target;
                PlayerState playerState = (PlayerState) this.argument;
                // Every listener gets the same host instance and state, in the order getListeners
                // returns them.
                for (AbstractPlaybackListener abstractPlaybackListener : qualityListenerHolder.host.getListeners()) {
                    abstractPlaybackListener.onStateChange(qualityListenerHolder.host.getInstance(), playerState);
                }
                return;
            case 9:
                HomeFragment.RowsFragment rowsFragment = (HomeFragment.RowsFragment) this.target;
                List<HomeRowModel> list = (List) this.argument;
                int rowsFlag = HomeFragment.RowsFragment.DEFAULT_ROWS_FLAG;
                ViewGroup viewGroup = rowsFragment.rowsContainer;
                // Without a rows container the new list changes no padding.
                if (viewGroup != null) {
                    int paddingLeft = viewGroup.getPaddingLeft();
                    HomeRowModel homeRowModel = (HomeRowModel) CollectionJoiner.firstOrNull(list);
                    if (homeRowModel != null) {
                        result = homeRowModel.rowStyle;
                    }
                    // An empty list leaves result null, which is not FullWidth, so paddingTop is
                    // applied; if the first row's style is FullWidth, the top padding stays 0 and
                    // the rows start at the top edge.
                    if (result != ProgramType.FullWidth) {
                        topPadding = rowsFragment.paddingTop;
                    }
                    // Only the top padding changes; the left, right and bottom values are read
                    // back from the container and kept.
                    viewGroup.setPadding(paddingLeft, topPadding, rowsFragment.rowsContainer.getPaddingRight(), rowsFragment.rowsContainer.getPaddingBottom());
                    return;
                }
                return;
            case 10:
                CategoryDetailsPresenterWithPreview.PreviewViewHolder previewViewHolder = (CategoryDetailsPresenterWithPreview.PreviewViewHolder) this.target;
                HeaderDetailsView headerDetailsView = (HeaderDetailsView) this.argument;
                Player player = previewViewHolder.player;
                // A preview starts only when both a player and a stream loader are present;
                // otherwise the holder's previewJob is left unchanged.
                if (player != null && previewViewHolder.streamLoader != null) {
                    androidx.lifecycle.q lifecycleOwner = FragmentExtensionsKt.findLifecycleOwner(previewViewHolder.view);
                    if (lifecycleOwner != null) {
                        lifecycleScope = FragmentExtensionsKt.getLifecycleScope(lifecycleOwner);
                    }
                    if (lifecycleScope != null) {
                        result = ((androidx.lifecycle.l_2) lifecycleScope).g(new PreviewLoadCoroutine(previewViewHolder.streamLoader, previewViewHolder, headerDetailsView, player, null));
                    }
                    // If no lifecycle owner or scope is found, result stays null and previewJob is
                    // set to null, replacing any earlier job reference.
                    previewViewHolder.previewJob = (Cancellable) result;
                    return;
                }
                return;
            default:
                CardPreviewPresenter.PreviewViewHolder previewViewHolder2 = (CardPreviewPresenter.PreviewViewHolder) this.target;
                PreviewCardView previewCardView = (PreviewCardView) this.argument;
                Player player2 = previewViewHolder2.player;
                if (player2 != null) {
                    // The player's volume is copied before the stream-loader check, so it is
                    // recorded even when no preview is started.
                    previewViewHolder2.volume = player2.volume;
                    if (previewViewHolder2.streamLoader != null) {
                        androidx.lifecycle.q lifecycleOwner2 = FragmentExtensionsKt.findLifecycleOwner(previewViewHolder2.view);
                        if (lifecycleOwner2 != null) {
                            lifecycleScope = FragmentExtensionsKt.getLifecycleScope(lifecycleOwner2);
                        }
                        if (lifecycleScope != null) {
                            result = ((androidx.lifecycle.l_2) lifecycleScope).g(new StartPreviewCoroutine(previewViewHolder2.streamLoader, previewViewHolder2, previewCardView, player2, null));
                        }
                        // As in case 10, a missing lifecycle scope leaves result null and clears
                        // previewJob.
                        previewViewHolder2.previewJob = (Cancellable) result;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
