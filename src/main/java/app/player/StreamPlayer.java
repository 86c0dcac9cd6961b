/*
 * Extends an ExoPlayer adapter to play one Stream at a time over unicast or multicast, and shows
 * live playback as a position within the current event. setStream sets buffering, track
 * preferences and the media source for each stream type; a null stream cancels any pending unicast
 * fallback. On live windows, positions, durations and seeks are measured from eventStart and
 * eventDuration, which arrive through onEventStart and onEventDuration after an onEventRequested
 * call. Multicast pause and seek only record a wall-clock time in pausedAt; the next play, like a
 * multicast rewind, asks the stream listener for a new stream through requestStream. The inner
 * listener schedules or cancels the fallback to unicast on buffering and ready states, and applies
 * the selected audio track by pid once tracks appear after a multicast start.
 */
package app.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import app.auth.IdBlacklist;
import player.SurfaceController;
import app.model.SourceType;
import app.model.StreamType;
import app.tvui.BufferLoadControl;

import androidx.leanback.media.PlaybackGlueHost;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

import eu.obvano.data.model.Stream;
import eu.obvano.data.model.Track;
import eu.obvano.data.model.VideoProfile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class StreamPlayer extends ExoPlayerAdapter implements PlayerEventListener {
    /**
     * Receives the buffer durations chosen in setStream; each unicast or multicast stream resets
     * the player's buffering through it before its source is prepared.
     */
    public final BufferLoadControl bufferPolicy;
    /**
     * Called by requestStream with a start date (null for now) and a seeking flag; the flag set
     * alongside that call stays up until the next setStream clears it.
     */
    public final DateFlagCallback streamRequestListener;
    /**
     * Called from getCurrentPosition with the current live time when the position falls outside
     * the known event; either event callback ends that request.
     */
    public final DateCallback eventRequestListener;
    /**
     * The stream's edgeId is blacklisted here when a playback error is not turned into an
     * immediate unicast fallback.
     */
    public final IdBlacklist edgeSession;
    /**
     * Gets the stream's unicast channel id as sequence number on every setStream, and null when
     * the stream is cleared.
     */
    public final WidevineProxyCallback widevineProxy;

    /**
     * fallbackTask is posted, delayed and removed only through this main-looper handler, so a
     * single removeCallbacks here cancels any pending fallback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered on the player only while attached to a host; it drives the unicast fallback timer
     * and the pending audio selection.
     */
    public final PlayerListener playerListener2 = new PlayerListener();

    /**
     * Raised after a multicast stream is set; the next onTracksChanged lowers it before trying to
     * force the stream's selected audio pid, so a failed attempt is not retried.
     */
    public boolean pendingTrackSelection2;

    /**
     * Posted at once on a multicast or broadcast playback error, or after the fallback delay while
     * buffering; removed when playback gets ready or the stream is cleared.
     * It asks for the same
     * channel again over unicast.
     */
    public final Runnable fallbackTask = () -> requestStream(this, null, true, 1);

    /**
     * Hands the playback dependencies to the adapter and keeps here the callbacks and buffer
     * policy that stream switching, fallback and event tracking need.
     */
    public StreamPlayer(AdViewProvider adViewProvider,
                        DataSource.Factory dataSourceFactory,
                        IdBlacklist edgeSession,
                        ErrorMessageProvider<ExoPlaybackException> errorMessageProvider,
                        DateCallback onEventRequestedListener,
                        DateFlagCallback onStreamRequestedListener,
                        ImaAdsLoader.Builder adsLoaderBuilder,
                        BufferLoadControl bufferPolicy,
                        MarlinRuntime marlinHelper,
                        SimpleExoPlayer player,
                        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector,
                        WidevineProxyCallback widevineProxyCallback
    ) {
        super(adViewProvider, dataSourceFactory, errorMessageProvider, adsLoaderBuilder, marlinHelper, player, trackSelector, widevineProxyCallback);

        this.edgeSession = edgeSession;
        this.eventRequestListener = onEventRequestedListener;
        this.streamRequestListener = onStreamRequestedListener;
        this.bufferPolicy = bufferPolicy;
        this.widevineProxy = widevineProxyCallback;
    }

    @Override
    public void setStream(Stream stream) {
        super.setStream(stream);

        // A new stream ends any request started by requestStream; until this runs, buffering never
        // schedules the unicast fallback.
        setStreamRequestInProgress(false);

        widevineProxy.setSequenceNumber(stream == null ? null : stream.remoteChannelUnicastId);

        if (stream != null) {
            switch (stream.streamType) {
                case Unicast: {
                    // The unicast durations 15000, 50000, 2500 and 5000 ms are passed in the same
                    // order the multicast branch uses for its minimum, maximum and playback
                    // buffers.
                    this.bufferPolicy.setBufferDurations(player, 15000, 50000, 2500, 5000);

                    // Language preferences follow the stream's selected audio and subtitle tracks;
                    // a missing track passes null.
                    setPreferredAudioLanguage(stream.selectedAudioTrack == null ? null : stream.selectedAudioTrack.language);
                    setPreferredTextLanguage(stream.selectedSubtitleTrack == null ? null : stream.selectedSubtitleTrack.language);
                    setVideoSize(stream.maxVideoSize);

                    String url = stream.url;
                    // A unicast stream must carry a URL; a null URL throws NullPointerException
                    // here, before anything is loaded.
                    Objects.requireNonNull(url);
                    StreamType manifestType = stream.manifestType;
                    String widevineDrm = stream.widevineDrm;
                    String adVmapUrl = stream.adVmapUrl;
                    // Only live streams pass a duration to loadMediaSource; every other type keeps
                    // 0.
                    long durationMs = 0;

                    // A positive follow wins over offset, both in seconds; e.g. follow 0 and
                    // offset 90 give 90000 ms.
                    if (stream.type == SurfaceController.Live) {
                        if (stream.follow != null && stream.follow > 0) {
                            durationMs = TimeUnit.SECONDS.toMillis(stream.follow);
                        } else {
                            durationMs = TimeUnit.SECONDS.toMillis(stream.offset);
                        }
                    }

                    loadMediaSource(url, manifestType, widevineDrm, adVmapUrl, durationMs);

                    // Recordings start at a positive follow, else at a positive offset, else at
                    // the beginning; the seek goes through this class's seekTo, which hands
                    // unicast positions on a non-live window straight to the adapter.
                    if (stream.type == SurfaceController.Recording) {
                        if (stream.follow != null && stream.follow > 0) {
                            seekTo(TimeUnit.SECONDS.toMillis(stream.follow));
                        } else if (stream.offset != null && stream.offset > 0) {
                            seekTo(TimeUnit.SECONDS.toMillis(stream.offset));
                        }
                    }
                    break;
                }

                case Broadcast: {
                    // Nothing is prepared for broadcast, yet play below is still called.
                    Timber.w("Broadcast not supported");
                    break;
                }

                case Multicast: {
                    Integer bufferForPlayback = stream.bufferForMulticastPlaybackMs;
                    // With no value from the stream the multicast playback buffer is 2500 ms.
                    int bufferForPlaybackMs = bufferForPlayback == null ? 2500 : bufferForPlayback;
                    // buffer sizes scale with the playback buffer, clamped to fixed bounds
                    int minBufferMs = Math.max(3000, Math.min(10000, bufferForPlaybackMs * 5));
                    // Example: a 2500 ms playback buffer gives min 10000 (capped from 12500) and
                    // max 20000; 1000 gives 5000 and 10000; 400 gives the floors 3000 and 6000.
                    this.bufferPolicy.setBufferDurations(player, minBufferMs, Math.max(6000, Math.min(20000, minBufferMs * 2)), bufferForPlaybackMs, bufferForPlaybackMs);
                    // Multicast passes Integer.MAX_VALUE for both sides instead of the stream's
                    // maxVideoSize used by unicast.
                    setVideoSize(new Size(Integer.MAX_VALUE, Integer.MAX_VALUE));

                    // Only for interlaced streams on devices the delegate reports as Amlogic, two
                    // media properties are set through reflection; any failure is logged and the
                    // stream still plays.
                    if ((Boolean) isAmlogicDevice$delegate.getValue() && stream.isInterlaced) {
                        try {
                            Method settingMethod = MediaSettingBridge.setMediaPropertyMethod;
                            if (settingMethod != null) {
                                settingMethod.invoke(MediaSettingBridge.mediaSettingService, "media.omx.display_mode", "1");
                            }
                            Timber.i("Switched to video layer");
                            if (settingMethod != null) {
                                settingMethod.invoke(MediaSettingBridge.mediaSettingService, "/sys/class/video/screen_mode", "1");
                            }
                            Timber.i("Full screen aspect ratio set");
                        } catch (Throwable e) {
                            Timber.e("Unable to switch to video layer");
                            e.printStackTrace();
                        }
                    }

                    // Marlin needs both bbToken and marlinContentId; preparation then runs in a
                    // coroutine launched on scope instead of inline, and without them it is only
                    // logged, while the flag and play below still run.
                    if (stream.isMarlin) {
                        if (stream.bbToken != null && stream.marlinContentId != null) {
                            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MarlinPrepareCoroutine(this,
                                    Objects.requireNonNull(stream.url),
                                    stream.marlinContentId,
                                    stream.adVmapUrl,
                                    stream.hasAccessUnitDelimiters,
                                    stream.hasCeaCaptions,
                                    stream.bbToken,
                                    null
                            ));
                        } else {
                            Timber.e("Unable to prepare marlin bb stream because bbToken or marlinContentId is null");
                        }
                    } else {
                        // Plain multicast reads the URL over UDP into a progressive source; the
                        // extractor gets the stream's delimiter and CEA caption flags, DRM is
                        // turned off, and the load check runs every 1 MiB.
                        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                                UdpDataSource::new,
                                new ExtractorFactory(stream.hasAccessUnitDelimiters, stream.hasCeaCaptions))
                                .setDrmSessionManager(DrmSessionManager.DRM_UNSUPPORTED)
                                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                                .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                                .createMediaSource(MediaItem.fromUri(Uri.parse(Objects.requireNonNull(stream.url))));

                        // With a VMAP URL the content is wrapped in an AdsMediaSource served by a
                        // fresh IMA loader built from adsLoaderBuilder; a null builder or
                        // playerListener throws before the player is prepared.
                        if (stream.adVmapUrl != null) {
                            ImaAdsLoader.Builder builder = adsLoaderBuilder;
                            Objects.requireNonNull(builder);
                            Objects.requireNonNull(playerListener);
                            builder.setAdEventListener(playerListener);
                            ImaAdsLoader adsLoader = builder.build();
                            adsLoader.setPlayer(player);

                            mediaSource = new AdsMediaSource(
                                    mediaSource, new DataSpec(Uri.parse(stream.adVmapUrl)), stream.adVmapUrl,
                                    new DefaultMediaSourceFactory(dataSourceFactory),
                                    adsLoader,
                                    this.adsLoader
                            );
                        }

                        player.prepare(mediaSource);
                    }
                    // Raised for both Marlin and plain multicast, so the first track change after
                    // preparing applies the selected audio pid.
                    pendingTrackSelection2 = true;
                    break;
                }
            }
            // Starts through the adapter directly, because this class's play would ask for a new
            // multicast stream instead of playing the one just set.
            super.play();

        } else {
            // Clearing the stream cancels a pending fallback so it cannot request a stream after
            // playback ended.
            mainHandler.removeCallbacks(fallbackTask);
        }
    }

    /**
     * Broadcast or multicast streams with a positive fallbackToUnicastDurationMs post the unicast
     * fallback at once and skip both the adapter's error handling and the edge blacklist; every
     * other error goes to the adapter and, when the stream has an edgeId, blacklists that edge.
     */
    @Override
    public void onPlaybackError(ExoPlaybackException error) {
        SourceType sourceType;
        long fallbackDuration;

        Stream stream0 = stream;
        sourceType = stream0 == null ? null : stream0.streamType;
        // Here the duration only decides whether to fall back; it is used as a delay only by the
        // buffering listener.
        fallbackDuration = stream0 != null && stream0.fallbackToUnicastDurationMs != null ? stream0.fallbackToUnicastDurationMs : 0;

        if ((sourceType == SourceType.Broadcast || sourceType == SourceType.Multicast) && fallbackDuration > 0) {
            mainHandler.post(fallbackTask);
        } else {
            super.onPlaybackError(error);
            if (stream != null && stream.edgeId != null) {
                edgeSession.blacklist(stream.edgeId.longValue());
            }
        }
    }

    /*
     *  Event
     */
    public Date eventStart;
    /**
     * Event length in the same milliseconds as positions; getDuration returns it for live windows,
     * and it stays null, giving -1, until the first report.
     */
    public Long eventDuration;
    /**
     * Stops onEventRequested from being sent again on every position poll; raised when a request
     * goes out, lowered by either event callback.
     */
    public boolean eventRequestInProgress;

    public final void setEventRequestInProgress(boolean value) {
        this.eventRequestInProgress = value;
        Timber.d("eventRequestInProcess -> %b", value);
    }
    @Override
    public void onEventStart(Date value) {
        // A new event start shifts every live and buffered position, so both callbacks fire to let
        // the host redraw them.
        this.eventStart = value;
        Timber.d("eventStart: %s", value);
        setEventRequestInProgress(false);
        if (getCallback() != null) {
            getCallback().onCurrentPositionChanged(this);
        }
        if (getCallback() != null) {
            getCallback().onBufferedPositionChanged(this);
        }
    }
    @Override
    public void onEventDuration(Long value) {
        // Only the duration changes here, so only the duration callback fires.
        this.eventDuration = value;
        Timber.d("eventDuration: %s", value);
        setEventRequestInProgress(false);
        if (getCallback() != null) {
            getCallback().onDurationChanged(this);
        }
    }

    /**
     * Returns -1 before preparation. Ads and non-live windows use the adapter's value; live
     * windows convert the buffered point to wall-clock time and subtract eventStart. Example:
     * content start 1000000, buffered 60000, window offset 5000 and eventStart 1030000 give 35000.
     */
    @Override
    public long getBufferedPosition() {
        long bufferedPosition = -1;

        if (!isPrepared()) {
            return bufferedPosition;
        }

        if (!isCurrentWindowLive() || isPlayingAd()) {
            bufferedPosition = super.getBufferedPosition();

        } else {
            long eventStartMs = eventStart == null ? 0 : eventStart.getTime();
            if (eventStartMs > 0) {
                if ((stream == null ? null : stream.type) == SurfaceController.Live) {
                    if (contentStartDate != null) {
                        long startTime = contentStartDate.getTime();

                        long bufferedPositionMs = player.getBufferedPosition();

                        // -9223372036854775807L is ExoPlayer's TIME_UNSET
                        if (bufferedPositionMs != -9223372036854775807L) {
                            // The window offset comes from lastWindowStartMs, windowStartUs and
                            // contentPositionMs exactly as in getLivePosition, keeping buffered
                            // and current positions on the same scale.
                            long timeToEndMs = lastWindowStartMs - windowStartUs - contentPositionMs;
                            bufferedPosition = bufferedPositionMs + timeToEndMs;
                        }
                        bufferedPosition += startTime;
                    }
                }
                bufferedPosition -= eventStartMs;
            }
        }

        return bufferedPosition;
    }

    /**
     * Returns -1 before preparation and the adapter's value for ads or non-live windows; on a live
     * window it returns live time minus eventStart, and stays -1 while either is missing.
     */
    @Override
    public long getCurrentPosition() {
        long currentPosition = -1;

        if (!isPrepared()) {
            return currentPosition;
        }

        if (!isCurrentWindowLive() || isPlayingAd()) {
            currentPosition = super.getCurrentPosition();

        } else {
            long livePosition = getLivePosition();
            long eventStartMs = eventStart == null ? 0 : eventStart.getTime();
            if (livePosition > 0 && eventStartMs > 0) {
                currentPosition = livePosition - eventStartMs;

                // Outside the event, the event at the current live time is requested once. E.g.
                // live 1100000, start 1000000 and duration 60000 give 100000, which is past the
                // end. While no duration is known getDuration is -1, so any position triggers the
                // request.
                if (currentPosition < 0 || getDuration() <= currentPosition) {
                    if (isPrepared() && !eventRequestInProgress) {
                        setEventRequestInProgress(true);
                        eventRequestListener.onEventRequested(new Date(livePosition));
                    }
                }
            }
        }

        return currentPosition;
    }

    /**
     * Live windows outside ads report the event duration, or -1 until onEventDuration has supplied
     * one.
     */
    @Override
    public long getDuration() {
        long duration = -1;

        if (!isPrepared()) {
            return duration;
        }

        if (!isCurrentWindowLive() || isPlayingAd()) {
            duration = super.getDuration();

        } else {
            if (eventDuration != null) {
                duration = eventDuration;
            }
        }
        return duration;
    }

    /**
     * Wall-clock time in ms of the playback point, only for Live streams with a content start
     * date: the start time plus the player position plus the window offset; otherwise -1.
     */
    @Override
    public long getLivePosition() {
        long livePosition = -1;

        if ((stream == null ? null : stream.type) == SurfaceController.Live) {
            if (contentStartDate != null) {
                long startTime = contentStartDate.getTime();

                long bufferedPositionMs = player.getCurrentPosition();
                // -9223372036854775807L is ExoPlayer's TIME_UNSET
                if (bufferedPositionMs != -9223372036854775807L) {
                    long timeToEndMs = lastWindowStartMs - windowStartUs - contentPositionMs;
                    livePosition = bufferedPositionMs + timeToEndMs;
                }
                livePosition += startTime;
            }
        }

        return livePosition;
    }

    /**
     * For Live streams this skips the prepared, live-window and ad checks of getCurrentPosition
     * and never sends an event request; with no eventStart or live time it gives -1.
     */
    @Override
    public long getPosition() {
        long position;
        if (((stream == null ? null : stream.type) == SurfaceController.Live)) {
            long livePosition = getLivePosition();
            Long eventStartMs = eventStart == null ? null : eventStart.getTime();

            position = (livePosition > 0 && eventStartMs != null) ? livePosition - eventStartMs : -1;

        } else {
            position = getCurrentPosition();
        }

        return position;
    }


    @Override
    public long getSupportedActions() {
        long capabilities = super.getSupportedActions();

        // drop the audio and text track actions when there are no such tracks
        if ((capabilities & 2L) == 2L) {
            if (getAudioTracks().isEmpty()) {
                // Each flag is subtracted only when its bit is set, so no other bit is touched and
                // the value cannot go below zero.
                capabilities -= 2L;
            }
        }

        if ((capabilities & 4L) == 4L) {
            if (getTextTracks().isEmpty()) {
                capabilities -= 4L;
            }
        }

        return capabilities;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        super.onAttachedToHost(host);
        player.addListener(playerListener2);
    }

    @Override
    public void onDetachedFromHost() {
        super.onDetachedFromHost();
        player.removeListener(playerListener2);
    }

    /**
     * Wall-clock time to resume from: set by multicast pause and seek, and cleared by play after
     * asking for a stream that starts there.
     */
    public Date pausedAt;
    /**
     * True from requestStream until the next setStream; while true, buffering does not schedule
     * the unicast fallback.
     */
    public boolean streamRequestInProgress;

    public final void setStreamRequestInProgress(boolean value) {
        streamRequestInProgress = value;
        Timber.d("streamRequestInProcess -> %b", value);
    }


    @Override
    public void pause() {
        super.pause();
        // Only multicast remembers the pause time so play can ask for the stream from that moment;
        // other types just pause in the adapter.
        if (((stream == null ? null : stream.streamType) == SourceType.Multicast)) {
            pausedAt = new Date();
            if (getCallback() != null) {
                getCallback().onPlayStateChanged(this);
            }
        }
    }

    @Override
    public void play() {
        // Multicast always, and any stream with a remembered pausedAt, resumes by asking for a new
        // stream from pausedAt (null means now); mask 2 forces seeking false.
        if (((stream == null ? null : stream.streamType) == SourceType.Multicast) || pausedAt != null) {
            requestStream(this, pausedAt, false, 2);
            pausedAt = null;
        } else {
            super.play();
        }
    }

    @Override
    public void fastForward() {
        // Multicast ignores fast-forward. Other types skip ahead only while over 10 s remain;
        // nearer the end the player pauses and a stream is requested from now, with mask 3
        // clearing both date and seeking.
        if (((stream == null ? null : stream.streamType) != SourceType.Multicast)) {
            if (player.getCurrentPosition() + 10000 < player.getDuration()) {
                super.fastForward();
            } else {
                super.pause();
                requestStream(this, null, false, 3);
            }
        }
    }

    @Override
    public void rewind() {
        // Multicast rewinds by asking for the stream starting 10 s before now rather than seeking
        // the local source.
        if (((stream == null ? null : stream.streamType) == SourceType.Multicast)) {
            super.pause();
            Date date = new Date();
            date.setTime(date.getTime() - 10000);
            requestStream(this, date, false, 2);
        } else {
            super.rewind();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        SourceType sourceType = stream == null ? null : stream.streamType;
        // With no stream the seek is ignored, and Broadcast matches no case below, so it does
        // nothing either.
        if (sourceType == null) {
            return;
        }
        switch (sourceType) {
            case Multicast: {
                // Only pausedAt is set, and nothing is requested until play: a seek 30 s back sets
                // it 30 s before now, and any forward seek resolves to now.
                long offset = positionMs - getCurrentPosition();
                if (offset < 0) {
                    Date date = new Date();
                    date.setTime(date.getTime() + offset);
                    pausedAt = date;
                } else {
                    pausedAt = new Date();
                }
                break;
            }
            case Unicast: {
                if (isCurrentWindowLive()) {
                    // Moves by the same offset on the player's own timeline, clamped to
                    // 0..duration. E.g. event position 100000, target 40000 and player position
                    // 700000 give 640000.
                    long offset = positionMs - getCurrentPosition();
                    positionMs = Math.max(0, Math.min(player.getCurrentPosition() + offset, player.getDuration()));
                }
                super.seekTo(positionMs);
                break;
            }
        }
    }

    /**
     * Bit 1 of mask replaces date with null and bit 2 replaces seeking with false: the fallback
     * task passes 1 (now, seeking true), play and multicast rewind 2, fastForward 3. The
     * in-progress flag is then raised to hold off fallback scheduling until setStream.
     */
    public static void requestStream(StreamPlayer streamPlayer, Date date, boolean seeking, int mask) {
        if ((mask & 1) != 0) {
            date = null;
        }
        if ((mask & 2) != 0) {
            seeking = false;
        }
        streamPlayer.streamRequestListener.onStreamRequested(date, seeking);
        streamPlayer.setStreamRequestInProgress(true);
    }

    @Override
    public List<ExoPlayerTrack> getAudioTracks() {
        List<ExoPlayerTrack> tracks = super.getAudioTracks();
        Stream stream0 = stream;
        if (stream0 == null) {
            return tracks;
        }
        ArrayList<ExoPlayerTrack> result;
        switch (stream0.streamType) {
            case Multicast: {
                // keep only the tracks announced by the stream, matched by pid
                result = new ArrayList<>();
                for (Track track : stream0.audios) {
                    ExoPlayerTrack match = null;
                    for (ExoPlayerTrack candidate : tracks) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.id, track.parsedPid)) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        result.add(ExoPlayerTrack.copy(match, null, 0, null, false, null, null, track.order, null, null, 0, null, 1983));
                    }
                }
                tracks = result;
                break;
            }
            case Unicast: {
                result = new ArrayList<>(tracks.size());
                for (ExoPlayerTrack candidate : tracks) {
                    Track match = null;
                    for (Track track : stream0.audios) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(com.google.android.exoplayer2.util.Util.normalizeLanguageCode(track.language), candidate.language)) {
                            match = track;
                            break;
                        }
                    }
                    if (match != null) {
                        candidate = ExoPlayerTrack.copy(candidate, null, 0, null, false, null, null, match.order, null, null, 0, null, 1983);
                    }
                    result.add(candidate);
                }
                tracks = result;
                break;
            }
            default:
                break;
        }
        return CollectionsKt.sortedWith(tracks, new AudioTrackComparator<>());
    }

    @Override
    public Stream getStream() {
        return stream;
    }

    @Override
    public List<ExoPlayerTrack> getTextTracks() {
        List<ExoPlayerTrack> tracks = super.getTextTracks();
        Stream stream0 = stream;
        if (stream0 == null) {
            return tracks;
        }
        ArrayList<ExoPlayerTrack> result;
        switch (stream0.streamType) {
            case Multicast: {
                result = new ArrayList<>();
                for (ExoPlayerTrack candidate : tracks) {
                    Track match = null;
                    for (Track track : stream0.subtitles) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(track.parsedPid, candidate.id)) {
                            match = track;
                            break;
                        }
                    }
                    ExoPlayerTrack kept;
                    if (match != null) {
                        kept = ExoPlayerTrack.copy(candidate, null, 0, null, false, null, null, match.order, null, null, 0, null, 1983);
                    } else if (!kotlin.jvm.internal.Intrinsics.areEqual(candidate.sampleMimeType, "application/cea-608") && !kotlin.jvm.internal.Intrinsics.areEqual(candidate.sampleMimeType, "application/cea-708")) {
                        kept = null;
                    } else {
                        // closed captions are kept even without a matching stream track
                        kept = candidate;
                    }
                    if (kept != null) {
                        result.add(kept);
                    }
                }
                tracks = result;
                break;
            }
            case Unicast: {
                result = new ArrayList<>(tracks.size());
                for (ExoPlayerTrack candidate : tracks) {
                    Track match = null;
                    for (Track track : stream0.subtitles) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(com.google.android.exoplayer2.util.Util.normalizeLanguageCode(track.language), candidate.language)) {
                            match = track;
                            break;
                        }
                    }
                    if (match != null) {
                        candidate = ExoPlayerTrack.copy(candidate, null, 0, null, false, null, null, match.order, null, null, 0, null, 1983);
                    }
                    result.add(candidate);
                }
                tracks = result;
                break;
            }
            default:
                break;
        }
        return CollectionsKt.sortedWith(tracks, new TextTrackComparator<>());
    }

    @Override
    public List<ExoPlayerTrack> getVideoTracks() {
        List<ExoPlayerTrack> tracks = super.getVideoTracks();
        Stream stream0 = stream;
        if (stream0 == null) {
            return tracks;
        }
        switch (stream0.streamType) {
            case Unicast: {
                // keep only the tracks that match one of the stream's video profiles by bitrate
                ArrayList<ExoPlayerTrack> result = new ArrayList<>();
                for (ExoPlayerTrack candidate : tracks) {
                    VideoProfile match = null;
                    for (VideoProfile profile : stream0.videoProfiles) {
                        if (profile.bitrate == (candidate.bitrate == null ? 0 : candidate.bitrate) / 1000) {
                            match = profile;
                            break;
                        }
                    }
                    if (match != null) {
                        result.add(ExoPlayerTrack.copy(candidate, null, 0, null, false, match.label, null, 0, null, null, 0, null, 2031));
                    }
                }
                tracks = result;
                break;
            }
            default:
                break;
        }
        return tracks;
    }

    /*
     *  Listeners
     */

    public final class PlayerListener implements Player.EventListener {
        /**
         * Buffering on a non-unicast stream with a positive fallbackToUnicastDurationMs and no
         * pending stream request restarts the fallback timer; reaching ready cancels it, so the
         * fallback fires only if buffering outlasts that delay.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 2 = buffering
            if (playbackState == 2 && !streamRequestInProgress) {
                Long fallbackDuration = null;
                Stream stream0 = stream;
                if (stream0 == null) {
                    return;
                }
                Number number = stream0.streamType != SourceType.Unicast ? stream0.fallbackToUnicastDurationMs : null;
                if (number == null) {
                    return;
                }
                long duration = number.longValue();
                if (duration > 0) {
                    fallbackDuration = Long.valueOf(duration);
                }
                if (fallbackDuration == null) {
                    return;
                }
                StreamPlayer streamPlayer = StreamPlayer.this;
                long fallbackDurationMs = fallbackDuration.longValue();
                Timber.d("canceling pending fallback to unicast");
                Timber.d("scheduling fallback to unicast in %d ms", fallbackDurationMs);
                // Removing first keeps at most one pending fallback; each new buffering event
                // pushes the deadline back rather than adding another task.
                streamPlayer.mainHandler.removeCallbacks(streamPlayer.fallbackTask);
                streamPlayer.mainHandler.postDelayed(streamPlayer.fallbackTask, fallbackDurationMs);
                return;
            }

            // 3 = ready
            if (playbackState == 3) {
                Timber.d("canceling pending fallback to unicast");
                mainHandler.removeCallbacks(fallbackTask);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onRepeatModeChanged(int value) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {
        }

        @Override
        public void onPositionDiscontinuity(int value) {
        }

        @Override
        public void onLoadingChanged(boolean enabled) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (pendingTrackSelection2) {
                pendingTrackSelection2 = false;
                Track track = stream == null ? null : stream.selectedAudioTrack;
                String pid = track == null ? null : track.parsedPid;
                String targetPid = null;
                if (pid != null && StringsKt.startsWith(pid, "0x", false)) {
                    // strip the 0x prefix and convert the hex pid to decimal
                    int startIndex = StringsKt.indexOf(pid, "0x", 0, false);
                    if (startIndex >= 0) {
                        int endIndex = startIndex + 2;
                        if (endIndex < startIndex) {
                            throw new IndexOutOfBoundsException("End index (" + endIndex + ") is less than start index (" + startIndex + ").");
                        }
                        pid = new StringBuilder().append(pid, 0, startIndex).append((CharSequence) "").append(pid, endIndex, pid.length())
                                .toString();
                    }
                    try {
                        kotlin.text.CharsKt.checkRadix(16);
                        targetPid = String.valueOf(Integer.parseInt(pid, 16));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    targetPid = pid;
                }
                if (targetPid != null) {
                    DefaultTrackSelector selector = trackSelector;
                    int rendererIndex = rendererIndex(player, 1);
                    MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = selector.getCurrentMappedTrackInfo();
                    if (currentMappedTrackInfo != null) {
                        TrackGroupArray rendererTrackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
                        int groupCount = rendererTrackGroups.length;
                        int groupIndex = 0;
                        while (groupIndex < groupCount) {
                            TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                            int formatCount = trackGroup.length;
                            for (int formatIndex = 0; formatIndex < formatCount; formatIndex++) {
                                Format format = trackGroup.getFormat(formatIndex);
                                if (kotlin.jvm.internal.Intrinsics.areEqual(pidOf(format), targetPid)) {
                                    DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, formatIndex);
                                    DefaultTrackSelector.ParametersBuilder parametersBuilder = selector.buildUponParameters();
                                    parametersBuilder.setSelectionOverride(rendererIndex, rendererTrackGroups, selectionOverride);
                                    selector.setParameters(parametersBuilder);
                                    return;
                                }
                            }
                            groupIndex++;
                        }
                    }
                }
            }
        }
    }
}
