package app.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import app.auth.IdBlacklist;
import app.model.ContentType;
import app.model.SourceType;
import app.model.StreamType;
import app.tvui.BufferLoadControl;

import b1.d_2;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import eu.obvano.data.model.Stream;
import eu.obvano.data.model.Track;
import eu.obvano.data.model.VideoProfile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Player wrapper that picks buffer sizes, media source and track lists by source type, and maps
 * live positions onto the current event's time range.
 */
public final class StreamPlayer extends ExoPlayerAdapter implements PlayerEventListener {
    public final BufferLoadControl bufferPolicy;
    public final DateFlagCallback streamRequestListener;
    public final DateCallback eventRequestListener;
    public final IdBlacklist edgeSession;
    public final WidevineProxyCallback widevineProxy;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerListener playerListener2 = new PlayerListener();

    public boolean pendingTrackSelection2;

    /**
     * Posted at once on a multicast or broadcast playback error, or after the fallback delay while
     * buffering; removed when playback gets ready or the stream is cleared.
     */
    public final Runnable fallbackTask = new androidx.emoji2.text.l_2(this, 17);

    public StreamPlayer(com.google.android.exoplayer2.source.ads.b_2.a_2 adViewProvider,
                        com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory,
                        IdBlacklist edgeSession,
                        r5.g_2<ExoPlaybackException> errorMessageProvider,
                        DateCallback onEventRequestedListener,
                        DateFlagCallback onStreamRequestedListener,
                        d4.a_2.c_2 adsLoaderBuilder,
                        BufferLoadControl bufferPolicy,
                        MarlinRuntime marlinHelper,
                        x3.c0_2 player,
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

        // A new stream ends any pending stream request, so buffering callbacks may schedule the
        // fallback again.
        setStreamRequestInProgress(false);

        widevineProxy.setSequenceNumber(stream == null ? null : stream.remoteChannelUnicastId);

        if (stream != null) {
            switch (stream.getSourceType()) {
                case Unicast: {
                    // Fixed unicast buffers: 15 s minimum, 50 s maximum, 2.5 s to start and 5 s
                    // after a rebuffer.
                    this.bufferPolicy.setBufferDurations(player, 15000, 50000, 2500, 5000);

                    setPreferredAudioLanguage(stream.selectedAudioTrack == null ? null : stream.selectedAudioTrack.getLanguage());
                    setPreferredTextLanguage(stream.selectedSubtitleTrack == null ? null : stream.selectedSubtitleTrack.getLanguage());
                    setVideoSize(stream.maxVideoSize);

                    String url = stream.url;
                    Objects.requireNonNull(url);
                    StreamType manifestType = stream.manifestType;
                    String widevineDrm = stream.widevineDrm;
                    String adVmapUrl = stream.adVmapUrl;
                    // Stays 0 for anything but live content.
                    long durationMs = 0;

                    if (stream.type == ContentType.Live) {
                        if (stream.follow != null && stream.follow > 0) {
                            // Live streams hand follow, or else offset, to the source load as a
                            // duration; recordings seek to it after loading instead.
                            durationMs = TimeUnit.SECONDS.toMillis(stream.follow);
                        } else {
                            // Unboxes offset with no null check, so a live stream needs follow > 0
                            // or a non-null offset.
                            durationMs = TimeUnit.SECONDS.toMillis(stream.offset);
                        }
                    }

                    loadMediaSource(url, manifestType, widevineDrm, adVmapUrl, durationMs);

                    if (stream.type == ContentType.Recording) {
                        if (stream.follow != null && stream.follow > 0) {
                            o(TimeUnit.SECONDS.toMillis(stream.follow));
                        } else if (stream.offset != null && stream.offset > 0) {
                            o(TimeUnit.SECONDS.toMillis(stream.offset));
                        }
                    }
                    break;
                }

                case Broadcast: {
                    nf.a_2.a.j("Broadcast not supported");
                    break;
                }

                case Multicast: {
                    Integer bufferForPlayback = stream.bufferForPlaybackMs;
                    int bufferForPlaybackMs = bufferForPlayback == null ? 2500 : bufferForPlayback;
                    // buffer sizes scale with the playback buffer, clamped to fixed bounds
                    int minBufferMs = Math.max(3000, Math.min(10000, bufferForPlaybackMs * 5));
                    this.bufferPolicy.setBufferDurations(player, minBufferMs, Math.max(6000, Math.min(20000, minBufferMs * 2)), bufferForPlaybackMs, bufferForPlaybackMs);
                    // No size cap for multicast; the stream's maxVideoSize is only applied to
                    // unicast.
                    setVideoSize(new Size(Integer.MAX_VALUE, Integer.MAX_VALUE));

                    // The two settings switch interlaced output to the video layer and full-screen
                    // aspect; any failure is logged and playback goes on.
                    if ((Boolean) isAmlogicDevice.getValue() && stream.isInterlaced) {
                        try {
                            Method settingMethod = MediaSettingBridge.settingMethod;
                            if (settingMethod != null) {
                                settingMethod.invoke(MediaSettingBridge.settingTarget, "media.omx.display_mode", "1");
                            }
                            nf.a_2.a.a("Switched to video layer");
                            if (settingMethod != null) {
                                settingMethod.invoke(MediaSettingBridge.settingTarget, "/sys/class/video/screen_mode", "1");
                            }
                            nf.a_2.a.a("Full screen aspect ratio set");
                        } catch (Throwable e) {
                            nf.a_2.a.c("Unable to switch to video layer");
                            e.printStackTrace();
                        }
                    }

                    if (stream.isMarlin) {
                        if (stream.bbToken != null && stream.marlinContentId != null) {
                            // Marlin streams are prepared in a coroutine and need both bbToken and
                            // marlinContentId; without them nothing is loaded.
                            pd.f_2.h(scope, null, 0, new MarlinPrepareCoroutine(this,
                                    Objects.requireNonNull(stream.url),
                                    stream.marlinContentId,
                                    stream.adVmapUrl,
                                    stream.hasAccessUnitDelimiters,
                                    stream.hasCeaCaptions,
                                    stream.bbToken,
                                    null
                            ), 3, null);
                        } else {
                            nf.a_2.a.c("Unable to prepare marlin bb stream because bbToken or marlinContentId is null");
                        }
                    } else {
                        com.google.android.exoplayer2.source.a_2 mediaSource = new com.google.android.exoplayer2.source.k_2(Uri.parse(Objects.requireNonNull(stream.url)),
                                UdpDataSource::new,
                                new MulticastExtractorsFactory(stream.hasAccessUnitDelimiters, stream.hasCeaCaptions),
                                com.google.android.exoplayer2.drm.b_2.a,
                                loadErrorPolicy,
                                null,
                                1024 * 1024,
                                null);

                        if (stream.adVmapUrl != null) {
                            d4.a_2.c_2 builder = adsLoaderBuilder;
                            Objects.requireNonNull(builder);
                            Objects.requireNonNull(playerListener);
                            // The loader builder must carry the player listener before the ads
                            // loader is built from it.
                            builder.b = playerListener;
                            d4.a_2 adsLoader = builder.a(Uri.parse(stream.adVmapUrl));
                            adsLoader.y(player);

                            mediaSource = new AdsMediaSource(
                                    mediaSource,
                                    dataSourceFactory,
                                    adsLoader,
                                    adViewProvider
                            );
                        }

                        player.z(mediaSource);
                    }
                    // Makes the next track-change callback apply the stream's selected audio pid
                    // once.
                    pendingTrackSelection2 = true;
                    break;
                }
            }
            // Calls the base start directly, bypassing this class's m(), which would request a new
            // stream for multicast.
            super.m();

        } else {
            // With no stream, a pending fallback must not fire.
            mainHandler.removeCallbacks(fallbackTask);
        }
    }

    @Override
    public void onPlaybackError(ExoPlaybackException error) {
        SourceType sourceType;
        long fallbackDuration;

        Stream stream0 = stream;
        sourceType = stream0 == null ? null : stream0.getSourceType();
        fallbackDuration = stream0 != null && stream0.fallbackToUnicastDurationMs != null ? stream0.fallbackToUnicastDurationMs : 0;

        // Multicast and broadcast with a fallback delay switch to unicast at once instead of
        // reporting the error; only the other path blacklists the edge.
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
    public Long eventDuration;
    public boolean eventRequestInProgress;

    public final void setEventRequestInProgress(boolean value) {
        this.eventRequestInProgress = value;
        nf.a_2.a.a("eventRequestInProcess -> %b", value);
    }
    @Override
    public void onEventStart(Date value) {
        this.eventStart = value;
        nf.a_2.a.a("eventStart: %s", value);
        setEventRequestInProgress(false);
        // Listeners are told of the new start, then refreshed, so positions recomputed against it.
        if (this.a != null) {
            this.a.c(this);
        }
        if (this.a != null) {
            this.a.a(this);
        }
    }
    @Override
    public void onEventDuration(Long value) {
        this.eventDuration = value;
        nf.a_2.a.a("eventDuration: %s", value);
        setEventRequestInProgress(false);
        if (this.a != null) {
            this.a.d(this);
        }
    }

    @Override
    public long d() {
        // -1 means unknown; also returned when i() is false.
        long bufferedPosition = -1;

        if (!i()) {
            return bufferedPosition;
        }

        // Outside a live window, or during ads, the base positions apply unchanged.
        if (!isCurrentWindowLive() || isPlayingAd()) {
            bufferedPosition = super.d();

        } else {
            long eventStartMs = eventStart == null ? 0 : eventStart.getTime();
            if (eventStartMs > 0) {
                if ((stream == null ? null : stream.type) == ContentType.Live) {
                    if (contentStartDate != null) {
                        long startTime = contentStartDate.getTime();

                        long bufferedPositionMs = player.x();

                        // -9223372036854775807L is ExoPlayer's TIME_UNSET
                        if (bufferedPositionMs != -9223372036854775807L) {
                            // Shifts a window-relative buffered position into content time before
                            // adding the content start date.
                            long timeToEndMs = lastWindowStartMs - windowStartUs - contentPositionMs;
                            bufferedPosition = bufferedPositionMs + timeToEndMs;
                        }
                        // Added even when the buffered position is unset, so the result is then
                        // based on -1.
                        bufferedPosition += startTime;
                    }
                }
                // Makes the buffered position relative to the event start, in ms.
                bufferedPosition -= eventStartMs;
            }
        }

        return bufferedPosition;
    }

    @Override
    public long e() {
        long currentPosition = -1;

        if (!i()) {
            return currentPosition;
        }

        if (!isCurrentWindowLive() || isPlayingAd()) {
            currentPosition = super.e();

        } else {
            long livePosition = getLivePosition();
            long eventStartMs = eventStart == null ? 0 : eventStart.getTime();
            if (livePosition > 0 && eventStartMs > 0) {
                currentPosition = livePosition - eventStartMs;

                // Outside the current event (before start or past duration): ask once for the
                // event at this live time; the flag blocks repeats until onEventStart or
                // onEventDuration clears it.
                if (currentPosition < 0 || f() <= currentPosition) {
                    if (i() && !eventRequestInProgress) {
                        setEventRequestInProgress(true);
                        eventRequestListener.onRequested(new Date(livePosition));
                    }
                }
            }
        }

        return currentPosition;
    }

    @Override
    public long f() {
        long duration = -1;

        if (!i()) {
            return duration;
        }

        if (!isCurrentWindowLive() || isPlayingAd()) {
            duration = super.f();

        } else {
            if (eventDuration != null) {
                // Stays -1 until an event duration arrives.
                duration = eventDuration;
            }
        }
        return duration;
    }

    @Override
    public long getLivePosition() {
        long livePosition = -1;

        if ((stream == null ? null : stream.type) == ContentType.Live) {
            if (contentStartDate != null) {
                long startTime = contentStartDate.getTime();

                long bufferedPositionMs = player.s();
                // -9223372036854775807L is ExoPlayer's TIME_UNSET
                if (bufferedPositionMs != -9223372036854775807L) {
                    long timeToEndMs = lastWindowStartMs - windowStartUs - contentPositionMs;
                    livePosition = bufferedPositionMs + timeToEndMs;
                }
                // Added even when the player position is unset, so the result is then based on -1.
                livePosition += startTime;
            }
        }

        return livePosition;
    }

    @Override
    public long getPosition() {
        long position;
        if (((stream == null ? null : stream.type) == ContentType.Live)) {
            long livePosition = getLivePosition();
            Long eventStartMs = eventStart == null ? null : eventStart.getTime();

            // -1 until both a positive live position and an event start are known.
            position = (livePosition > 0 && eventStartMs != null) ? livePosition - eventStartMs : -1;

        } else {
            position = e();
        }

        return position;
    }


    @Override
    public long g() {
        long capabilities = super.g();

        // drop the audio and text track actions when there are no such tracks
        if ((capabilities & 2L) == 2L) {
            if (getAudioTracks().isEmpty()) {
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
    public void j(d_2 host) {
        super.j(host);
        // Paired with the removal in k(), so the listener is only attached between j() and k().
        player.n(playerListener2);
    }

    @Override
    public void k() {
        super.k();
        player.a(playerListener2);
    }

    public Date pausedAt;
    public boolean streamRequestInProgress;

    public final void setStreamRequestInProgress(boolean value) {
        streamRequestInProgress = value;
        nf.a_2.a.a("streamRequestInProcess -> %b", value);
    }


    @Override
    public void l() {
        super.l();
        if (((stream == null ? null : stream.getSourceType()) == SourceType.Multicast)) {
            // Multicast can't be paused in place; the pause time is kept so resuming requests a
            // stream from that moment.
            pausedAt = new Date();
            if (a != null) {
                a.g(this);
            }
        }
    }

    @Override
    public void m() {
        // Any pending pause time also leads to a new stream request rather than a plain resume.
        if (((stream == null ? null : stream.getSourceType()) == SourceType.Multicast) || pausedAt != null) {
            requestStream(this, pausedAt, false, 2);
            pausedAt = null;
        } else {
            super.m();
        }
    }

    @Override
    public void c() {
        if (((stream == null ? null : stream.getSourceType()) != SourceType.Multicast)) {
            // Forward seek stays within the current stream only with more than 10 s left;
            // otherwise playback pauses and a new stream is requested.
            if (player.s() + 10000 < player.getDuration()) {
                super.c();
            } else {
                super.l();
                requestStream(this, null, false, 3);
            }
        }
    }

    @Override
    public void n() {
        if (((stream == null ? null : stream.getSourceType()) == SourceType.Multicast)) {
            super.l();
            Date date = new Date();
            // Multicast rewind requests a stream starting 10 s before now.
            date.setTime(date.getTime() - 10000);
            requestStream(this, date, false, 2);
        } else {
            super.n();
        }
    }

    @Override
    public void o(long positionMs) {
        SourceType sourceType = stream == null ? null : stream.getSourceType();
        if (sourceType == null) {
            return;
        }
        switch (sourceType) {
            case Multicast: {
                // Multicast seeks only set a start time: negative offsets move it back from now,
                // forward seeks are capped at now; playback picks it up on the next m().
                long offset = positionMs - e();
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
                    long offset = positionMs - e();
                    // Maps the event-relative target to a player position, clamped to 0 and the
                    // player's t() bound.
                    positionMs = Math.max(0, Math.min(player.c() + offset, player.t()));
                }
                super.o(positionMs);
                break;
            }
        }
    }

    /**
     * Mask bit 1 drops the date and bit 2 forces seeking to false, as with default arguments; the
     * in-progress flag holds back the buffering fallback.
     */
    public static void requestStream(StreamPlayer streamPlayer, Date date, boolean seeking, int mask) {
        if ((mask & 1) != 0) {
            date = null;
        }
        if ((mask & 2) != 0) {
            seeking = false;
        }
        streamPlayer.streamRequestListener.onRequested(date, seeking);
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
        switch (stream0.getSourceType()) {
            case Multicast: {
                // keep only the tracks announced by the stream, matched by pid
                result = new ArrayList<>();
                // Stream order is kept; tracks with no pid match are dropped and take the stream
                // track's order.
                for (Track track : stream0.audioTracks) {
                    ExoPlayerTrack match = null;
                    for (ExoPlayerTrack candidate : tracks) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.id, track.parsedPid)) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        result.add(ExoPlayerTrack.copy$default(match, null, 0, null, false, null, null, track.order, null, null, 0, null, 1983));
                    }
                }
                tracks = result;
                break;
            }
            case Unicast: {
                // Unicast keeps every player track; only language matches get the stream track's
                // order.
                result = new ArrayList<>(tc.j_2.M(tracks, 10));
                for (ExoPlayerTrack candidate : tracks) {
                    Track match = null;
                    for (Track track : stream0.audioTracks) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(qa.f_2.a(track.getLanguage()), candidate.language)) {
                            match = track;
                            break;
                        }
                    }
                    if (match != null) {
                        candidate = ExoPlayerTrack.copy$default(candidate, null, 0, null, false, null, null, match.order, null, null, 0, null, 1983);
                    }
                    result.add(candidate);
                }
                tracks = result;
                break;
            }
            default:
                break;
        }
        // Final list is sorted by order.
        return tc.m_2.c0(tracks, new AudioTrackComparator<>());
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
        switch (stream0.getSourceType()) {
            case Multicast: {
                result = new ArrayList<>();
                for (ExoPlayerTrack candidate : tracks) {
                    Track match = null;
                    for (Track track : stream0.subtitleTracks) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(track.parsedPid, candidate.id)) {
                            match = track;
                            break;
                        }
                    }
                    ExoPlayerTrack kept;
                    // Multicast subtitles need a pid match, except CEA-608/708 captions.
                    if (match != null) {
                        kept = ExoPlayerTrack.copy$default(candidate, null, 0, null, false, null, null, match.order, null, null, 0, null, 1983);
                    } else if (!kotlin.jvm.internal.Intrinsics.areEqual(candidate.mimeType, "application/cea-608") && !kotlin.jvm.internal.Intrinsics.areEqual(candidate.mimeType, "application/cea-708")) {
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
                result = new ArrayList<>(tc.j_2.M(tracks, 10));
                for (ExoPlayerTrack candidate : tracks) {
                    Track match = null;
                    for (Track track : stream0.subtitleTracks) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(qa.f_2.a(track.getLanguage()), candidate.language)) {
                            match = track;
                            break;
                        }
                    }
                    if (match != null) {
                        candidate = ExoPlayerTrack.copy$default(candidate, null, 0, null, false, null, null, match.order, null, null, 0, null, 1983);
                    }
                    result.add(candidate);
                }
                tracks = result;
                break;
            }
            default:
                break;
        }
        return tc.m_2.c0(tracks, new TextTrackComparator<>());
    }

    @Override
    public List<ExoPlayerTrack> getVideoTracks() {
        List<ExoPlayerTrack> tracks = super.getVideoTracks();
        Stream stream0 = stream;
        if (stream0 == null) {
            return tracks;
        }
        switch (stream0.getSourceType()) {
            case Unicast: {
                // keep only the tracks that match one of the stream's video profiles by bitrate
                ArrayList<ExoPlayerTrack> result = new ArrayList<>();
                for (ExoPlayerTrack candidate : tracks) {
                    VideoProfile match = null;
                    for (VideoProfile profile : stream0.videoProfiles) {
                        // Profile bitrates are in kbit/s and track bitrates in bit/s; a track
                        // without a bitrate compares as 0.
                        if (profile.bitrate == (candidate.bitrate == null ? 0 : candidate.bitrate) / 1000) {
                            match = profile;
                            break;
                        }
                    }
                    if (match != null) {
                        result.add(ExoPlayerTrack.copy$default(candidate, null, 0, null, false, match.name, null, 0, null, null, 0, null, 2031));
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

    public final class PlayerListener implements x3.v.b_2 {
        @Override
        public void d(boolean playWhenReady, int playbackState) {
            // 2 = buffering
            if (playbackState == 2 && !streamRequestInProgress) {
                Long fallbackDuration = null;
                Stream stream0 = stream;
                if (stream0 == null) {
                    return;
                }
                Number number = stream0.getSourceType() != SourceType.Unicast ? stream0.fallbackToUnicastDurationMs : null;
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
                nf.a_2.a.a("canceling pending fallback to unicast");
                nf.a_2.a.a("scheduling fallback to unicast in %d ms", fallbackDurationMs);
                streamPlayer.mainHandler.removeCallbacks(streamPlayer.fallbackTask);
                streamPlayer.mainHandler.postDelayed(streamPlayer.fallbackTask, fallbackDurationMs);
                return;
            }

            // 3 = ready
            if (playbackState == 3) {
                nf.a_2.a.a("canceling pending fallback to unicast");
                mainHandler.removeCallbacks(fallbackTask);
            }
        }

        @Override
        public void J(x3.u_2 parameters) {
        }

        @Override
        public void o() {
        }

        @Override
        public void N(x3.d0_2 timeline, Object manifest, int reason) {
        }

        @Override
        public void M(x3.d0_2 timeline, int reason) {
            x3.w_2.a(this, timeline, reason);
        }

        @Override
        public void f(int value) {
        }

        @Override
        public void Q(boolean enabled) {
        }

        @Override
        public void c(int value) {
        }

        @Override
        public void e(boolean enabled) {
        }

        @Override
        public void k(ExoPlaybackException exoPlaybackException) {
        }

        @Override
        public void B(w4.m_2 trackGroups, n5.g_2 trackSelections) {
            if (pendingTrackSelection2) {
                pendingTrackSelection2 = false;
                Track track = stream == null ? null : stream.selectedAudioTrack;
                String pid = track == null ? null : track.parsedPid;
                String targetPid = null;
                // Example: "0x1F" becomes "31"; pids without the prefix are matched as they are,
                // and bad hex is skipped.
                if (pid != null && nd.h_2.n0(pid, "0x", false, 2)) {
                    // strip the 0x prefix and convert the hex pid to decimal
                    int startIndex = nd.l_2.w0(pid, "0x", 0, false, 2);
                    if (startIndex >= 0) {
                        int endIndex = startIndex + 2;
                        if (endIndex < startIndex) {
                            throw new IndexOutOfBoundsException("End index (" + endIndex + ") is less than start index (" + startIndex + ").");
                        }
                        pid = new StringBuilder().append(pid, 0, startIndex).append((CharSequence) "").append(pid, endIndex, pid.length())
                                .toString();
                    }
                    try {
                        ea.i_2.e(16);
                        targetPid = String.valueOf(Integer.parseInt(pid, 16));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    targetPid = pid;
                }
                if (targetPid != null) {
                    com.google.android.exoplayer2.trackselection.DefaultTrackSelector selector = trackSelector;
                    // Only the audio renderer's groups are searched; the first format whose id
                    // matches gets the override.
                    int rendererIndex = u7.f_2.F(player, 1);
                    n5.e_2.a_2 currentMappedTrackInfo = selector.c;
                    if (currentMappedTrackInfo != null) {
                        w4.m_2 rendererTrackGroups = currentMappedTrackInfo.c[rendererIndex];
                        int groupCount = rendererTrackGroups.a;
                        int groupIndex = 0;
                        while (groupIndex < groupCount) {
                            w4.l_2 trackGroup = rendererTrackGroups.b[groupIndex];
                            int formatCount = trackGroup.a;
                            for (int formatIndex = 0; formatIndex < formatCount; formatIndex++) {
                                x3.n_2 format = trackGroup.b[formatIndex];
                                if (kotlin.jvm.internal.Intrinsics.areEqual(u7.f_2.N(format), targetPid)) {
                                    com.google.android.exoplayer2.trackselection.DefaultTrackSelector.f_2 selectionOverride = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.f_2(groupIndex, formatIndex);
                                    com.google.android.exoplayer2.trackselection.DefaultTrackSelector.e_2 parametersBuilder = selector.d();
                                    parametersBuilder.f(rendererIndex, rendererTrackGroups, selectionOverride);
                                    selector.n(parametersBuilder);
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
