/*
 * Plays Stream objects on top of an ExoPlayer adapter. setStream sets the audio, text and video
 * preferences, loads the URL with its DRM and ad settings, seeks to a start point and plays. A
 * main-looper Handler runs a ticker that reports position and progress once per second while the
 * player is prepared; notifyReady starts and stops it. A playback error blacklists the stream's
 * edge id. The track getters merge player tracks with the Stream's metadata to set order or
 * labels. The listener methods attach and detach a PlayerAdapterBase session's surface callback.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import app.auth.IdBlacklist;
import app.common.Intrinsics;

import media.MediaPlayer2;
import media.PlaybackSession;

import com.google.android.exoplayer2.ExoPlaybackException;

import eu.obvano.data.model.Stream;
import eu.obvano.data.model.Track;
import eu.obvano.data.model.VideoProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import selection.TrackSelector;

import locale.LanguageUtils;

import collections.CollectionJoiner;
import collections.CollectionUtils;

import engine.Player;

import session.PlaybackConnector;

import util.ErrorMessageProvider;

public final class PlaybackStateFlow extends ExoPlayerAdapter {

    /**
     * Receives the current stream's edge id whenever playback fails.
     */
    public final IdBlacklist edgeSession;
    public final Handler handler;
    public final Runnable progressTicker;
    /**
     * Set only when the added listener is a PlayerAdapterBase, and cleared by removeListener.
     */
    public PlayerAdapterBase session;
    /**
     * Its sequenceNumber tracks the current stream's remoteChannelUnicastId.
     */
    public final WidevineProxyCallback widevineProxy;

    public PlaybackStateFlow(com.google.android.exoplayer2.source.ads.b_2.a_2 adViewProvider, com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory, IdBlacklist edgeSession, ErrorMessageProvider<ExoPlaybackException> errorMessageProvider, PlaybackConnector.Listener listener, MarlinRuntime marlinHelper, Player player, TrackSelector trackSelector, WidevineProxyCallback widevineProxyCallback) {
        super(adViewProvider, dataSourceFactory, errorMessageProvider, listener, marlinHelper, player, trackSelector, widevineProxyCallback);
        Intrinsics.checkParameterNotNull(adViewProvider, "adViewProvider");
        Intrinsics.checkParameterNotNull(dataSourceFactory, "dataSourceFactory");
        Intrinsics.checkParameterNotNull(edgeSession, "edgeSession");
        Intrinsics.checkParameterNotNull(errorMessageProvider, "errorMessageProvider");
        Intrinsics.checkParameterNotNull(marlinHelper, "marlinHelper");
        Intrinsics.checkParameterNotNull(player, "player");
        Intrinsics.checkParameterNotNull(trackSelector, "trackSelector");
        Intrinsics.checkParameterNotNull(widevineProxyCallback, "widevineProxyCallback");
        this.edgeSession = edgeSession;
        this.widevineProxy = widevineProxyCallback;
        // Reports position first and progress second, reading the listener each time so a listener
        // removed in between is skipped.
        Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MediaPlayer2.Listener positionListener;
                MediaPlayer2.Listener progressListener;
                positionListener = PlaybackStateFlow.this.listener;
                if (positionListener != null) {
                    positionListener.onPositionChanged(PlaybackStateFlow.this);
                }
                progressListener = PlaybackStateFlow.this.listener;
                if (progressListener != null) {
                    progressListener.onProgressChanged(PlaybackStateFlow.this);
                }
                // Reposting itself keeps the ticker alive at one-second intervals until
                // removeCallbacks is called.
                PlaybackStateFlow.this.handler.postDelayed(this, 1000);
            }
        };
        this.progressTicker = runnable;
        // The handler is assigned after the runnable is built, which is fine because the runnable
        // reads it only when it runs.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setStream(Stream stream) {
        super.setStream(stream);
        WidevineProxyCallback widevineProxy = this.widevineProxy;
        String subtitleLanguage = null;
        // A null stream clears sequenceNumber and skips loading and playing.
        widevineProxy.sequenceNumber = stream != null ? stream.remoteChannelUnicastId : null;
        if (stream != null) {
            setVideoSize(stream.maxVideoSize);
            Track track = stream.selectedAudioTrack;
            setPreferredAudioLanguage(track != null ? track.language : null);
            Track subtitleTrack = stream.selectedSubtitleTrack;
            if (subtitleTrack != null) {
                subtitleLanguage = subtitleTrack.language;
            }
            setPreferredTextLanguage(subtitleLanguage);
            String url = stream.url;
            Intrinsics.checkNotNullValue(url);
            // Loading always starts at position 0, and any start point is applied afterwards by
            // seekTo.
            loadMediaSource(url, stream.manifestType, stream.widevineDrm, stream.adVmapUrl, 0L);
            Integer follow = stream.follow;
            // follow wins over offset. With follow=30 and offset=10, seekTo(30000) is called. A
            // follow of null or 0 falls back to offset, and if both are missing or 0 no seek
            // happens.
            if (follow != null && follow.intValue() > 0) {
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Integer followSeconds = stream.follow;
                Intrinsics.checkNotNullValue(followSeconds);
                seekTo(timeUnit.toMillis((long) followSeconds.intValue()));
            } else {
                Integer offset = stream.offset;
                if (offset != null && offset.intValue() > 0) {
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    Integer offsetSeconds = stream.offset;
                    Intrinsics.checkNotNullValue(offsetSeconds);
                    seekTo(timeUnit.toMillis((long) offsetSeconds.intValue()));
                }
            }
            // Runs for every non-null stream, after any seek.
            play();
        }
    }

    @Override
    public void onPlaybackError(ExoPlaybackException exoPlaybackException) {
        super.onPlaybackError(exoPlaybackException);
        Stream stream = this.stream;
        if (stream != null) {
            // Nothing is blacklisted when there is no stream or no edgeId.
            Number number = stream.edgeId;
            Long edgeId = number != null ? Long.valueOf(number.longValue()) : null;
            if (edgeId != null) {
                this.edgeSession.blacklist(edgeId.longValue());
            }
        }
    }

    @Override
    public void notifyReady() {
        super.notifyReady();
        // A ready notification while not prepared stops the ticker.
        if (isPrepared()) {
            this.handler.postDelayed(this.progressTicker, 1000);
        } else {
            this.handler.removeCallbacks(this.progressTicker);
        }
    }

    @Override
    public void addListener(PlaybackSession playbackSession) {
        super.addListener(playbackSession);
        PlayerAdapterBase host;
        // Any other session type leaves session null, so no surface callback is attached.
        if (playbackSession instanceof PlayerAdapterBase) {
            host = (PlayerAdapterBase) playbackSession;
        } else {
            host = null;
        }
        this.session = host;
        if (host != null) {
            // The session's surface is wired to playerListener before it is shown.
            host.setSurfaceCallback(this.playerListener);
        }
        PlayerAdapterBase currentSession = this.session;
        if (currentSession != null) {
            currentSession.showSurface();
        }
    }

    @Override
    public void removeListener() {
        super.removeListener();
        PlayerAdapterBase playerAdapterBase = this.session;
        if (playerAdapterBase != null) {
            // Detaches the callback before dropping the reference.
            playerAdapterBase.setSurfaceCallback(null);
        }
        this.session = null;
    }

    @Override
    public List<ExoPlayerTrack> getAudioTracks() {
        List<ExoPlayerTrack> audioTracks = super.getAudioTracks();
        Stream stream = this.stream;
        // Without a stream, the player's list is returned unsorted and unchanged.
        if (stream == null) {
            return audioTracks;
        }
        Collection<ExoPlayerTrack> destination = new ArrayList<>(CollectionUtils.mapCapacity(audioTracks, 10));
        for (ExoPlayerTrack track : audioTracks) {
            Track matchingTrack = null;
            // The first stream audio whose normalized language equals the track's language wins.
            for (Track audio : stream.audios) {
                if (Intrinsics.areEqual(LanguageUtils.normalizeLanguage(audio.language), track.language)) {
                    matchingTrack = audio;
                    break;
                }
            }
            if (matchingTrack != null) {
                // Only the order from the stream's metadata is copied in; unmatched tracks keep
                // their own order.
                track = ExoPlayerTrack.copy(track, null, 0, null, false, null, null, matchingTrack.order, null, null, 0, null, 1983);
            }
            destination.add(track);
        }
        // Sorted ascending by order.
        return CollectionJoiner.sortWith(destination, new TrackRankComparator<>());
    }

    @Override
    public Stream getStream() {
        return this.stream;
    }

    @Override
    public List<ExoPlayerTrack> getTextTracks() {
        List<ExoPlayerTrack> textTracks = super.getTextTracks();
        Stream stream = this.stream;
        // Without a stream, the player's text tracks come back as is.
        if (stream == null) {
            return textTracks;
        }
        Collection<ExoPlayerTrack> destination = new ArrayList<>(CollectionUtils.mapCapacity(textTracks, 10));
        for (ExoPlayerTrack track : textTracks) {
            Track matchingTrack = null;
            // Subtitles are matched by normalized language, and the first match is used.
            for (Track subtitle : stream.subtitles) {
                if (Intrinsics.areEqual(LanguageUtils.normalizeLanguage(subtitle.language), track.language)) {
                    matchingTrack = subtitle;
                    break;
                }
            }
            if (matchingTrack != null) {
                track = ExoPlayerTrack.copy(track, null, 0, null, false, null, null, matchingTrack.order, null, null, 0, null, 1983);
            }
            destination.add(track);
        }
        // Sorted ascending by order, in the same way as the audio tracks.
        return CollectionJoiner.sortWith(destination, new SecondaryTrackComparator<>());
    }

    @Override
    public long getStartOffsetMs() {
        // Reported as 0 even when setStream seeked by follow or offset.
        return 0;
    }

    @Override
    public List<ExoPlayerTrack> getVideoTracks() {
        ExoPlayerTrack exoPlayerTrack;
        List<ExoPlayerTrack> videoTracks = super.getVideoTracks();
        Stream stream = this.stream;
        // Without a stream, every player video track is returned unfiltered.
        if (stream == null) {
            return videoTracks;
        }
        List<ExoPlayerTrack> list = new ArrayList<>();
        for (ExoPlayerTrack track : videoTracks) {
            Iterator<VideoProfile> it = stream.supportedVideoProfiles.iterator();
            VideoProfile matchingProfile;
            while (true) {
                if (it.hasNext()) {
                    VideoProfile videoProfile = it.next();
                    int profileBitrate = videoProfile.bitrate;
                    Integer trackBitrate = track.bitrate;
                    // Integer division truncates. Track bitrates 3000000 and 3000999 both give
                    // 3000 and match a profile with bitrate 3000, while a null track bitrate
                    // counts as 0.
                    if (profileBitrate == (trackBitrate != null ? trackBitrate.intValue() : 0) / 1000) {
                        matchingProfile = videoProfile;
                        break;
                    }
                } else {
                    matchingProfile = null;
                    break;
                }
            }
            // Tracks with no matching profile are dropped, and kept tracks take the profile's
            // label.
            exoPlayerTrack = matchingProfile != null ? ExoPlayerTrack.copy(track, null, 0, null, false, matchingProfile.label, null, 0, null, null, 0, null, 2031) : null;
            if (exoPlayerTrack != null) {
                list.add(exoPlayerTrack);
            }
        }
        // Keeps the player's order, since this list is not sorted.
        return list;
    }
}
